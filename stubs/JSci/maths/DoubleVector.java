package JSci.maths;

/**
 * Stand-in for the older JSci.maths.DoubleVector, which JSci 1.2 keeps as
 * JSci.maths.vectors.DoubleVector; it adds the three-component constructor the code uses.
 */
public class DoubleVector extends JSci.maths.vectors.DoubleVector {

    public DoubleVector(int dim) { super(dim); }

    public DoubleVector(double[] array) { super(array); }

    public DoubleVector(double x, double y, double z) { super(new double[] {x, y, z}); }
}
