/**
 * Models a joint with no relative freedom between two bodies at point P, named after P;
 * KinematicElement.addJoint creates one for each touched body when P's mobility is 0, pairing it
 * with the reference body.
 */
public class KinematicFJoint extends KinematicJoint {


	// Konstruktoren ---------------------------------------------------------------------------------------
	// festes Gelenk -------------------------------------------------------------------------------------
	KinematicFJoint(PointElement p, KinematicBody body1, KinematicBody body2) {
        P = p;
		this.body1 = body1;
		this.body2 = body2;
		// Name so setzen wie der Name des Punkts P
		name = P.name;
	}



	// Methoden --------------------------------------------------------------------------------------------

	public String toString() {
		return "F-Joint = [" + name + " (" + body1.name + "," + body2.name + ")]";
	}

// -------------------------------------------------------------------------------------------------------------

}
