package JSci.maths;

/**
 * Stand-in for the older JSci.maths.IntegerSquareMatrix, which JSci 1.2 keeps as
 * JSci.maths.matrices.IntegerSquareMatrix; determinant() is 1.2's det().
 */
public class IntegerSquareMatrix extends JSci.maths.matrices.IntegerSquareMatrix {

    public IntegerSquareMatrix(int[][] array) { super(array); }

    public int determinant() { return det(); }
}
