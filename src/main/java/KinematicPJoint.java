import JSci.maths.DoubleVector;
import JSci.maths.VectorMath;

public class KinematicPJoint extends KinematicJoint {
	

	// Konstruktoren ---------------------------------------------------------------------------------------
	// lineares Gelenk: ein Freiheitsgrad ----------------------------------------------------------------
	KinematicPJoint(PointElement p, KinematicBody body1, KinematicBody body2) {
        P              = p;
		this.body1     = body1;
		this.body2     = body2;
		// Name so setzen wie der Name des Punkts P
		name = P.name;
		T = I;
		
		// P-Joint hat genau 1 translatorischen Freiheitsgrad; die Gleitrichtung ergibt sich aus P und Q
        
        // Pol oder andere Geometrie
        try { Q = ((LineSlider)P).A; }
        // sonst Ersatzpunkt aus den Koordinaten von P
        catch(Exception e) { Q = new PointElement( 1.0/P.x, -1.0/P.y, 0.0 ); }

        // Q is A of P when P is a LineSlider; any exception while casting falls back to a point
        // built from 1/P.x and -1/P.y.
        Pi  = new DoubleVector( P.x, P.y, 0.0 );
        Pj  = new DoubleVector( P.x, P.y, 0.0 );

        DoubleVector P_DV = new DoubleVector( P.x, P.y, 0.0 );
        DoubleVector Q_DV = new DoubleVector( Q.x, Q.y, 0.0 );

        DoubleVector u = VectorMath.subtract( Q_DV, P_DV);
        DoubleVector e_z_p = VectorMath.scalarDivide(u, u.norm() );

        // z_max is the index of the component of e_z_p largest in size, max its value.
        double max = 0.0;
        int z_max = -1;
        for (int i=0; i < 3; i++) {
            if ( Math.abs(e_z_p.getComponent(i)) > Math.abs(max))  {
                max = e_z_p.getComponent(i);
                z_max = i;
            }
        }

        // --------------------------------------------------------
        double sum = 0.0;
        for (int i=0; i < 3; i++) {
            if ( i != z_max ) sum = sum + e_z_p.getComponent(i);
        }

        // --------------------------------------------------------
        DoubleVector e_x_p = new DoubleVector(3);
        // e_x_p is orthogonal to e_z_p. Example: e_z_p = (0.6, 0.8, 0) gives max = 0.8, z_max = 1,
        // sum = 0.6, so e_x_p = (1, -0.75, 1).
        for (int i=0; i < 3; i++) {
            if ( i != z_max ) {
                e_x_p.setComponent( i, 1.0 );
            } else
                e_x_p.setComponent( i, -sum/max );
        }
        // --------------------------------------------------------
        ezi = e_z_p;
        exi = VectorMath.scalarDivide(e_x_p, e_x_p.norm());
        // eyi = ezi × exi.
        eyi = VectorMath.crossProduct(ezi,exi);
        
        // das 2. Koord.-system (das am körperfesten Bezugspunkt()=P) ist symmetrisch
        
        exj = exi;
        eyj = eyi;
        ezj = ezi;
	}


	// Methoden --------------------------------------------------------------------------------------------

	public String toString() {
		return "P-Joint = [" + name + " (" + body1.name + "," + body2.name + ")]" +
               " exi = " + exi + " eyi = " + eyi + " ezi = " + ezi + "\n" +
               " exi*eyi = " + VectorMath.scalarProduct( exi, eyi) +
               " ezi*eyi = " + VectorMath.scalarProduct( ezi, eyi) +
               " ezi*exi = " + VectorMath.scalarProduct( ezi, exi);
	}

// -------------------------------------------------------------------------------------------------------------

}
