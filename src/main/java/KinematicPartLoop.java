/**
 * Holds the two junction-body indices a part loop connects, larger first: (2, 5) and (5, 2) both
 * give numJunctionBody1 = 5 and numJunctionBody2 = 2, and toString prints both indices.
 */
public class KinematicPartLoop extends KinematicElement {
	int numJunctionBody1, numJunctionBody2;

	// Verbindung vom Körper mit Nummer 1 zum Körper mit Nummer 2
	KinematicPartLoop(int first, int last) {
		if ( first > last ) {
			numJunctionBody1 = first;
			numJunctionBody2 = last;
		} else {
			numJunctionBody1 = last;
			numJunctionBody2 = first;
		}
	}

	public String toString() {
		return "Teilschleife:  junctionBody[" + numJunctionBody1 + "] - junctionBody[" + numJunctionBody2 + "]";
	}

// -------------------------------------------------------------------------------------------------------------

}
