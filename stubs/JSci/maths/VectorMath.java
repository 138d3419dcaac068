/*
 * Vector results are rebuilt component by component into this package's classes; the cross product
 * uses only the first three components of each argument.
 */
package JSci.maths;

import JSci.maths.vectors.AbstractDoubleVector;
import JSci.maths.vectors.AbstractIntegerVector;
import JSci.maths.vectors.Double3Vector;

/**
 * Stand-in for the older static JSci.maths.VectorMath; each method hands on to the vector
 * methods of JSci 1.2 and returns the stand-in vector types.
 */
public final class VectorMath {

    private VectorMath() {}

    public static IntegerVector subtract(IntegerVector a, IntegerVector b) {
        AbstractIntegerVector v = a.subtract((JSci.maths.vectors.IntegerVector) b);
        int[] c = new int[v.dimension()];
        for (int i = 0; i < c.length; i++) c[i] = v.getComponent(i);
        return new IntegerVector(c);
    }

    public static DoubleVector subtract(DoubleVector a, DoubleVector b) {
        return copy(a.subtract((JSci.maths.vectors.DoubleVector) b));
    }

    public static DoubleVector scalarDivide(DoubleVector a, double s) {
        return copy(a.scalarDivide(s));
    }

    public static DoubleVector crossProduct(DoubleVector a, DoubleVector b) {
        return copy(new Double3Vector(a.getComponent(0), a.getComponent(1), a.getComponent(2))
            .multiply(new Double3Vector(b.getComponent(0), b.getComponent(1), b.getComponent(2))));
    }

    public static double scalarProduct(DoubleVector a, DoubleVector b) {
        return a.scalarProduct((JSci.maths.vectors.DoubleVector) b);
    }

    private static DoubleVector copy(AbstractDoubleVector v) {
        double[] c = new double[v.dimension()];
        for (int i = 0; i < c.length; i++) c[i] = v.getComponent(i);
        return new DoubleVector(c);
    }
}
