import JSci.maths.DoubleSquareMatrix;
import JSci.maths.DoubleVector;

public abstract class KinematicJoint extends KinematicElement {
      PointElement  P, Q;                   // Gelenkpunkt, 2. Punkt wegen Gelenkachsen (etwa der Pol)
  	  KinematicBody body1, body2;           // die beiden, durch *this verbundenen Körper
	  DoubleSquareMatrix T;                     // Transformationsmatrix
      DoubleVector r[];							// Verlängerungsvektor, Absolutlage von exi, eyi bezogen auf B-Systeme
      DoubleVector r_init[];					// wie r[] am Anfang der Simulationsschleife (= aktualisiertes r)
      double beta_0;							// konstanter Winkel zwischen exi und exj, alle Ableitungen verschwinden
      double beta_1;                            // dynamische(r) Anteil des Winkels beta_i (beta = beta_0 + beta_1)
      double beta_i;                            // Winkel beta_i

 // diese Vekoren hängen nicht von t ab
    	DoubleVector	exi,eyi,ezi,				 // Koordinatensystem i bezogen auf das B-System
                        exj,eyj,ezj;                 // Koordinatensystem j bezogen auf das B-System

      DoubleVector Pi,Pj;							// Lage von P bezogen auf B-System i bzw. j


	// Methoden --------------------------------------------------------------------------------------------

	public String toString() {
		return "";
	}

	/**
	 * True when v is either end. This is a reference comparison, not equals.
	 */
	public boolean isConnectedWith(KinematicBody v) {
		if ( (body1 != v) && (body2 != v) ) {
			return false;
		} else
			return true;
	}

	/**
	 * Returns null when b is neither end of this joint.
	 */
	public KinematicBody getOppositeBody(KinematicBody b) {
		if ( body1 == b ) {
			return body2;
		}
		else if ( body2 == b ) {
			return body1;
		}
		else
			return null;
	}


	// reserviert die DoubleVector-Arrays und setzt Winkel, Einheitsvektoren und Lage von P
	// auf Default-Werte
	protected void init(int n) {
        // Sizes r and r_init to one slot per body. It also resets all angles and both frames to
        // unit axes, replacing any frames a subclass constructor set.
        r      = new DoubleVector[n];
		r_init = new DoubleVector[n];

        beta_0 = 0;
        beta_1 = 0;
        beta_i = 0;

        exi = new DoubleVector(1.0,0.0,0.0);
        eyi = new DoubleVector(0.0,1.0,0.0);
        ezi = new DoubleVector(0.0,0.0,1.0);

        exj = new DoubleVector(1.0,0.0,0.0);
        eyj = new DoubleVector(0.0,1.0,0.0);
        ezj = new DoubleVector(0.0,0.0,1.0);

        // Both local positions start at P's coordinates with z = 0, so the joint is treated as
        // planar.
        Pi = new DoubleVector( P.x, P.y, 0.0 );
        Pj = new DoubleVector( P.x, P.y, 0.0 );
	}


// -------------------------------------------------------------------------------------------------------------

}
