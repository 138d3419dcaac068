/*
 * Models a revolute joint linking two bodies at point P; KinematicElement.addJoint creates one for
 * each consecutive pair of bodies touched by a point with mobility 2. The constructor sets T to a
 * rotation about z by beta_i and aligns both local frames i and j with the global axes, and
 * toString prints the joint, its bodies and the pairwise dot products of the i-axes.
 */
import JSci.maths.DoubleSquareMatrix;
import JSci.maths.DoubleVector;
import JSci.maths.VectorMath;

public class KinematicRJoint extends KinematicJoint {

	// Konstruktoren ---------------------------------------------------------------------------------------
	// Drehgelenk: ein rotatorischer (relativer) Freiheitsgrad -------------------------------------------
	KinematicRJoint(PointElement p, KinematicBody body1, KinematicBody body2) {
        P = p;
		name = P.name;

		this.body1 = body1;
		this.body2 = body2;

		// Transformationsmatrix (Drehung um die z-Achse um beta_i)
    	double[][] t_default = new double[3][3];
            // beta_i has not been assigned at this point, so it is 0.0 and T starts as the
            // identity matrix.
            t_default[0][0] = Math.cos(beta_i);
          	t_default[0][1] = -Math.sin(beta_i);
          	t_default[0][2] = 0.0;
          	t_default[1][0] = Math.sin(beta_i);
          	t_default[1][1] = Math.cos(beta_i);
          	t_default[1][2] = 0.0;
          	t_default[2][0] = 0.0;
          	t_default[2][1] = 0.0;
          	t_default[2][2] = 1.0;
            T = new DoubleSquareMatrix(t_default);

        // rechtwinklige Einheitssysteme
        exi = new DoubleVector(1.0,0.0,0.0);
        eyi = new DoubleVector(0.0,1.0,0.0);
        ezi = new DoubleVector(0.0,0.0,1.0);

        exj = new DoubleVector(1.0,0.0,0.0);
        eyj = new DoubleVector(0.0,1.0,0.0);
        ezj = new DoubleVector(0.0,0.0,1.0);
	}


	// Methoden --------------------------------------------------------------------------------------------

	public String toString() {
		// For the orthogonal default axes all three dot products are 0, so the printed text
		// doubles as an orthogonality check.
		return "R-Joint = [" + name + " (" + body1.name + "," + body2.name + ")]" +
               " exi = " + exi + " eyi = " + eyi + " ezi = " + ezi + "\n" +
               " exi*eyi = " + VectorMath.scalarProduct( exi, eyi) +
               " ezi*eyi = " + VectorMath.scalarProduct( ezi, eyi) +
               " ezi*exi = " + VectorMath.scalarProduct( ezi, exi);
	}

// -------------------------------------------------------------------------------------------------------------

}
