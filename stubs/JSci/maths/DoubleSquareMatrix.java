package JSci.maths;

/**
 * Stand-in for the older JSci.maths.DoubleSquareMatrix, which JSci 1.2 keeps as
 * JSci.maths.matrices.DoubleSquareMatrix.
 */
public class DoubleSquareMatrix extends JSci.maths.matrices.DoubleSquareMatrix {

    public DoubleSquareMatrix(double[][] array) { super(array); }
}
