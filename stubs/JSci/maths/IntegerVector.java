package JSci.maths;

/**
 * Stand-in for the older JSci.maths.IntegerVector, which JSci 1.2 keeps as
 * JSci.maths.vectors.IntegerVector.
 */
public class IntegerVector extends JSci.maths.vectors.IntegerVector {

    public IntegerVector(int[] array) { super(array); }
}
