import JSci.maths.DoubleSquareMatrix;
import JSci.maths.DoubleVector;
import JSci.maths.IntegerSquareMatrix;
import JSci.maths.IntegerVector;
import JSci.maths.VectorMath;

import java.util.Vector;

/**
 * Holds the bodies and joints of one mechanism. body[0] is always the reference body, and every
 * array has a fixed size, so adding past MAXBODY or MAXJOINT throws
 * ArrayIndexOutOfBoundsException.
 */
public class KinematicElement {
	/**
	 * MAXBODY sizes body[] and the scratch array in addJoint. MAXJOINT sizes joint[],
	 * partLoopIndex and cutPartLoop, and partLoop/partChain at twice its value (40).
	 */
	private int MAXBODY  = 20;
	private int MAXJOINT = 20;

	String name;
	private int numLoop;							// Anzahl der Schleifen
	
	// werden bei der partLoop-Suche gefüllt
	private int numPartLoop;
	private Vector partLoop[];
    
	// werden bei der partChain-Suche gefüllt
    private int numPartChain;
	private Vector partChain[];

	// Referenzkörper, der mit alle Boden-Gelenken verbunden ist
	private int numReferenceBody;
    // junctionBody[] bzw. numJunctionBody werden via getNumJunctionBody() gefüllt bzw. berechnet
	private int numJunctionBody;				// Anzahl der verzweigten Körper (inkl. Referenzkörper!)
	private KinematicBody junctionBody[];
	
	// eigentliche Kinematikdaten
	private int numBody;
	private KinematicBody body[];				// Speicherung aller Körper
	KinematicBody ReferenceBody;			// Referenzkörper
	
	private int numJoint;
	private KinematicJoint joint[];				// Speicherung aller Gelenke
    private KinematicPartLoop pLoop[];			// Speicherung der Teilschleifen

    /**
     * Filled by searchLoop. Row k holds the junctionBody indices of the first [0] and last [1]
     * body of partLoop[k], and analyseTopology uses them to pick rows of P.
     */
    private int   partLoopIndex[][]  = new int[MAXJOINT][2];
    /**
     * analyseTopology replaces this array with one of length numPartLoop, but only when it gets as
     * far as choosing loops.
     */
    private boolean cutPartLoop[] = new boolean[MAXJOINT];

	// den Körpern werden feste Bezugssysteme zugeordnet:
    // Rotatrionsmatrix eines Bezugssystems relativ zu einem beliebigen zweiten System,
    // + Einheitsmatrix der allgemeinen Lage B (bezogen auf das globale G-System!)
    DoubleSquareMatrix I;
    // + Einheitsmatrix der Lage E (bezogen auf das lokale B-System des übergeordneten Gelenks!)
    DoubleSquareMatrix E;
    // + lokale Einheitsvektoren
    DoubleVector e_x, e_y, e_z;

	// Konstruktoren ---------------------------------------------------------------------------------------

	KinematicElement() {
		name            =  "KinematicElement";
		numLoop         = 0;

		numReferenceBody  = 0;

		numBody         = 0;
		numJoint        = 0;
		joint           = new KinematicJoint[MAXJOINT];
		body            = new KinematicBody[MAXBODY];
		
		// globale Einheitsmatrix
    	double[][] I_array = new double[3][3];
        // A new double[3][3] starts all zero, so setting the diagonal is enough for the identity.
        I_array[0][0] = 1.0;
        I_array[1][1] = 1.0;
        I_array[2][2] = 1.0;
    	// Einheitsmatrix der allgemeinen Lage
        I = new DoubleSquareMatrix(I_array);
	}

	// Methoden --------------------------------------------------------------------------------------------

	
	// fügt einen Körper (relativer Freiheitsgrad != 0, verzweigter Körper (inkl. Referenzkörper)) ein, alternativ
	// kann der betreffende Parameter per Vector oder Pole übergeben werden
	public void addBody(Vector v) {
		// der Referenzkörper (Boden) wird als erster Körper in body[0] gespeichert
		if ( ReferenceBody == null ) {
			// The first addBody call of either kind creates the reference body in slot 0, so the
			// first real body gets index 1.
			ReferenceBody = new KinematicBody();
			body[numBody++] = ReferenceBody;
		}
		// anderen Körper anlegen
		body[numBody] = new KinematicBody(v);
		// den Elementen dieses Körpers wird die Nummer (Platz im Array) zugewiesen
		for (int i=0; i < v.size(); i++) {
			((Pole)v.elementAt(i)).memberOfBody = numBody;
		}
		// The counter is increased only after memberOfBody is set, so each Pole's memberOfBody
		// equals its body's slot in body[].
		numBody++;
	}

	public void addBody(Pole p) {
		// der Referenzkörper (Boden) wird als erster Körper in body[0] gespeichert
		if ( ReferenceBody == null ) {
			ReferenceBody = new KinematicBody();
			body[numBody++] = ReferenceBody;
		}
		// anderen Körper anlegen
		body[numBody] = new KinematicBody(p);
		// den Elementen dieses Körpers wird die Nummer (Platz im Array) zugewiesen
		p.memberOfBody = numBody;
		numBody++;
	}

	/**
	 * Counts how many bodies contain p and adds joints by mobility: 0 fixed, 1 prismatic, 2
	 * revolute. If no body contains p, nothing is added. With one body and mobility 2, nothing is
	 * added either.
	 */
	public void addJoint(PointElement p) {
		int i = 0;
		// in bodys[] stehen soviele Elemente,wie Körper (!) von p berührt werden
		KinematicBody bodys[] = new KinematicBody[MAXBODY];
		// Bodies are collected in body[] order. That order decides which pairs the R-joints below
		// connect.
		for (int j=0; j < numBody; j++) {
			if ( body[j].contains(p) ) {
				bodys[i] = body[j];
				i++;
			}
		}
		// es handelt sich um ein Bodengelenk
		if ( i == 1 ) {
			// F-Joint
			if ( p.mobility == 0 ) {
				joint[numJoint++] = new KinematicFJoint(p,bodys[0],ReferenceBody);
				// wird ein F-Joint gefunden, ist der Referenzkörper auf alle Fälle an einem Bodengelenk befestigt
				numReferenceBody = 1;
			}
			// P-Joint (direkt in den Referenzkörper)
			if ( p.mobility == 1 ) {
				joint[numJoint++] = new KinematicPJoint(p,bodys[0],ReferenceBody);
				// wird ein P-Joint gefunden, ist der Referenzkörper auf alle Fälle an einem Bodengelenk befestigt
				numReferenceBody = 1;
				// direkt hier abbrechen
				return;
			}
		}
		// es handelt sich um kein Bodengelenk (auch verzweigte Bodengelenke)
		else if ( i > 1 ) {
			// F-Joints: jeder berührte Körper wird mit dem Referenzkörper verbunden
			if ( p.mobility == 0 ) {
				for (int j=1; j <= i; j++) {
					joint[numJoint++] = new KinematicFJoint(p,bodys[j-1],ReferenceBody);
				}
				// wird ein F-Joint gefunden, ist der Referenzkörper auf alle Fälle an diesem Gelenk befestigt
				numReferenceBody = 1;
			}
			// P-Joint (direkt in den Referenzkörper)
			if ( p.mobility == 1 ) {
				for (int j=1; j <= i; j++) {
					joint[numJoint++] = new KinematicPJoint(p,bodys[j-1],ReferenceBody);
				}
				// wird ein P-Joint gefunden, ist der Referenzkörper auf alle Fälle an diesem Gelenk befestigt
				numReferenceBody = 1;
			}
			// R-Joints: jeweils zwei aufeinanderfolgende Körper werden verbunden, ohne Referenzkörper
			if ( p.mobility == 2 ) {
				// Consecutive bodies are linked as a chain, not a ring. For p in three bodies this
				// gives two R-joints: (b0,b1) and (b1,b2).
				for (int j=1; j < i; j++) {
					joint[numJoint++] = new KinematicRJoint(p,bodys[j-1],bodys[j]);
				}
			}
		}
	}


	/**
	 * Must run after all addJoint calls. It registers every joint with each body it touches,
	 * including the reference body in body[0].
	 */
	public void initConnectionJointToBody() {
		for (int i=0; i < numJoint; i++) {
			for (int j=0; j < numBody; j++) {
				if ( joint[i].isConnectedWith(body[j]) ) {
					body[j].addJoint(joint[i]);
				}
			}
		}
	}


	/**
	 * Rebuilds junctionBody[] on every call. searchLoop reads that array, so this must run before
	 * it.
	 */
	private int getNumJunctionBody() {
		// zunächst Anzahl bestimmen
		numJunctionBody = 0;
		for (int i=0; i < numBody; i++) {
			if ( body[i].isJunctionBody() ) {
				numJunctionBody++;
			}
		}
		junctionBody = new KinematicBody[numJunctionBody];

		// Array mit Körperzeigern füllen
		int i = 0;
		for (int j=0; j < numBody; j++) {
			if ( body[j].isJunctionBody() ) {
				junctionBody[i++] = body[j];
			}
		}
		return numJunctionBody;
	}


	/**
	 * Checks equality as sets of names in both directions, ignoring order. A loop walked from its
	 * other end therefore counts as already known.
	 */
	private boolean isKnownPartLoop(Vector vi) {
		boolean found;
		for (int j=0; j < numPartLoop; j++) {
			found = true;
			found = found && isVector1InVector2(partLoop[j],vi);
			found = found && isVector1InVector2(vi,partLoop[j]);
			if ( found ) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Resets and refills partLoop/partChain. From every neighbour of every junction body it
	 * collects the names reached. If both ends are junction bodies the walk is a part loop;
	 * otherwise it is an open chain.
	 */
	private void searchLoop() {
		// ---- partLoop bestimmen (= Teilschleife ohne innere Gelenke mit mehr als 1 Knoten) ---------------------
		numPartLoop = 0;
		// genauso groß wie partChain
		partLoop       = new Vector[2*MAXJOINT];

		// ---- partChain bestimmen (= Kette ohne innere Knoten) ---------------------------------------------
        // ---- numPartChain -------------------------------------------------------------------------------
		numPartChain        = 0;
		partChain       = new Vector[2*MAXJOINT];

		// über alle Knoten (Reference + Junction)
		for (int i=0; i < numJunctionBody; i++) {
			// Startpunkt: von Knoten junctionBody[i] des Systems aus alle angrenzenden Knoten besuchen
			for (int j=0; j < junctionBody[i].numNeighborBody; j++) {
				// Arbeitsvariable für die Teilschleife
                Vector vi = new Vector();
				// den Knoten, von dem aus die Suche nach angrenzenden Knoten ausgeht, speichern
				vi.addElement(junctionBody[i].name);
				// visitOppositeNeighbor() findet dann rekursiv alle zusammengehörenden Knoten
				junctionBody[i].neighborBody[j].visitOppositeNeighbor(junctionBody[i],vi);
				// nur ausführen, wenn diese (Teil)schleife vi bisher nicht gefunden wurde
				if ( !isKnownPartLoop(vi) ) {
                    // index in junctionBody[i] des ersten und letzten Elements von vi
                    // zur Speicherung, bzw. -1 wenn es sich um keine Teilschleife handelt
                    int first_index = getIndexOfBodyArray( (String)vi.elementAt(0) );
                    // -1 here means that end is not a junction body, which sends vi to partChain.
                    int last_index  = getIndexOfBodyArray( (String)vi.lastElement() );

					// Anfang oder Ende ist kein verzweigter Körper
					// --> komplett offene Kette (partChain)
					if ( (first_index==-1) || (last_index==-1) ) {
						// --> neue Kette
						partChain[numPartChain] = vi;
						numPartChain++;
					}
					// ansonsten eindeutig Teilschleife
					else {
						// --> neuer Schleife
						partLoop[numPartLoop] = vi;
                        partLoopIndex[numPartLoop][0] = first_index;
                        partLoopIndex[numPartLoop][1] = last_index;
						numPartLoop++;
					}
				}
			}
		}
	}

	
	 
	public String toString() {
		return "[" + name + "]";
	}

	public void printBodies() {
		for (int i=0; i < numBody; i++) {
			showDebugInfo("Body[" + i + "] : " );
			showDebugInfo(body[i].toString());
		}
	}
	public void printJoints() {
		for (int i=0; i < numJoint; i++) {
			showDebugInfo("Joint[" + i + "] : " );
			showDebugInfo(joint[i].toString());
		}
	}

	public void printLoops() {
		for (int i=0; i < numPartLoop; i++) {
			showDebugInfo("partLoop[" + i + "] : " + partLoop[i]);
		}
	}


	public void printTopology() {
		// Cyclomatic number. For a four-bar with 4 bodies (reference included) and 4 joints: 4 - 4
		// + 1 = 1 loop.
		numLoop = numJoint - numBody + 1;
		showDebugInfo("numJoint = " + numJoint);
		showDebugInfo("numBody = " + numBody);
        showDebugInfo("numReferenceBody = " + numReferenceBody );
        // Besides printing, this call fills junctionBody[], which the searchLoop call below
        // depends on.
        showDebugInfo("numJunctionBody = " + getNumJunctionBody() );
		showDebugInfo("numLoop = " + numLoop);
		// Printed before searchLoop runs, so it shows the previous search's count (0 on the first
		// call).
		showDebugInfo("numPartLoop = " + numPartLoop);
        showDebugInfo("");
		// Hauptteil: Schleifen-Suche
		searchLoop();
		printLoops();
		// das Ganze Matrizenzeugs
		analyseTopology();
	}


	/**
	 * Builds the same report as printTopology as a string. It keeps the order getNumJunctionBody,
	 * then searchLoop, then analyseTopology, and runs analyseTopology only when numLoop > 0.
	 */
	public String getKinematicInformation() {

		String s = "";

		numLoop = numJoint - numBody + 1;
		s = s + "numJoint = " + numJoint + "\n";
		for (int i=0; i < numJoint; i++) {
			s = s + "Joint[" + i + "] : " + joint[i].toString() + "\n";
		}
		s = s + " " + "\n";
		s = s + "numBody = " + numBody + "\n";
		for (int i=0; i < numBody; i++) {
			s = s + "Body[" + i + "] : " + body[i].toString() + "\n";
		}
		s = s + " " + "\n";
		s = s + "numJunctionBody = " + getNumJunctionBody() + "\n";
		for (int i=0; i < numJunctionBody; i++) {
			s = s + "junctionBody[" + i + "] : " + junctionBody[i].toString() + "\n";
		}
		s = s + " " + "\n";
		s = s + "numLoop = " + numLoop + "\n";
		s = s + "numPartLoop = " + numPartLoop + "\n";
		// Hauptteil: Schleifen-Suche
		searchLoop();
		for (int i=0; i < numPartLoop; i++) {
			s = s + "partLoop[" + i + "] : " + partLoop[i] + "\n";
		}
		s = s + " " + "\n";
		if ( numLoop > 0 ) {
			analyseTopology();
		}
		for (int i=0; i < numPartLoop; i++) {
			// Entries are true only if analyseTopology chose a combination. Otherwise the array
			// keeps its earlier contents or its initial false values.
			if ( cutPartLoop[i] ) {
				s = s + "Geschnitten wird partLoop[" + i + "] : " + partLoop[i] + "\n";
			}
		}
		s = s + " " + "\n";
        return s;
	}

	// Gelenkdaten vorab allokieren
	private void initializeComputation() {
		// die Gelenkdaten initialisieren
		for (int i=0; i < numJoint; i++) {
			// Call only after all bodies are added: every joint sizes its r arrays to numBody.
			joint[i].init(numBody);
		}
	}

	/**
	 * P gives each junction body a row: row 0 is zero and row i has a 1 in column i-1. Each loop's
	 * X is P[last] - P[first]. The first N loops whose X rows form a nonsingular N×N matrix are
	 * marked in cutPartLoop.
	 */
	private void analyseTopology() {
		// Größe der Matrizen (von der Rang-Einsparung verursacht werden die numJunctionBody Knoten zu (numJunctionBody-1) Gleichungen!)
		int M = numJunctionBody;
		// N = M - 1 independent equations. With M = 3: P0=(0,0), P1=(1,0), P2=(0,1), and a loop
		// from body 1 to body 2 gives X=(-1,1).
		int N =numJunctionBody-1;
		// Abbrechen bei SINGLE Körper -> keine Matrizen gebraucht
		if ( N < 1 ) {
			return;
		}
		// ---- Matrizen --------------------------------------------------------------------------------------------
		// ---- Inzidenzmatrix (P) ----------------------------------------------------------------------------------
		int k[][] = new int[M][N];
		IntegerVector P[] = new IntegerVector[M];
		for (int i=0; i < M; i++) {
			P[i] = new IntegerVector(k[i]);
		}
		for (int i=1; i < M; i++) {
			P[i].setComponent(i-1,1);
		}
		// ---- Verknüpfungsvektoren (X) ----------------------------------------------------------------------------
		int K = numPartLoop;
		int l[][] = new int[K][N];
		IntegerVector X[] = new IntegerVector[K];
		for (int i=0; i < K; i++) {
			X[i] = new IntegerVector(l[i]);
		}

		for (int i=0; i < K; i++) {
			X[i] = VectorMath.subtract(P[partLoopIndex[i][1]],P[partLoopIndex[i][0]]);
		}
		// ---- Bearbeiten der Matrizen -----------------------------------------------------------------------------
		// X verwenden, um zu bestimmen, welche Teilschleifen geschnitten werden muessen
		// braucht mindestens N Teilschleifen
		if ( K < N ) {
			return;
		}
		cutPartLoop             = new boolean[K];
		int m[][] = new int[N][N];
		// Dimension der Matrix (IntegerSquareMatrix!)
		kombi:
		switch (N) {
			case 1 : {
				// ---- alle moeglichen Kombinationen (müssen in 1 vorkommen) ---------------------------------------------
				// A_a ----------------------------------------------------------------------------------------
				for (int a=0; a < K; a++) {
					m[0][0] = X[a].getComponent(0);
					// wenn A_a nichtsingulaer wird, wird die Teilschleife markiert
					if ( new IntegerSquareMatrix(m).determinant() != 0 ) {
						cutPartLoop[a] = true;
						// This break leaves only the for loop; the break after it then leaves the
						// switch.
						break;
					}
				}
				break;
			}
			case 2 : {
				// ---- alle moeglichen Kombinationen (müssen in 2 vorkommen) ---------------------------------------------
				// A_ab ---------------------------------------------------------------------------------------
				for (int a=0; a < K; a++) {
					for (int b=0; b < K; b++) {
						// erst ab der Hauptdiagonale sinnvoll
						if (a < b) {
							m[0][0] = X[a].getComponent(0);
							m[0][1] = X[a].getComponent(1);
							m[1][0] = X[b].getComponent(0);
							m[1][1] = X[b].getComponent(1);
							// wenn A_ab nichtsingulaer wird, werden die Teilschleifen markiert
							if ( new IntegerSquareMatrix(m).determinant() != 0 ) {
								cutPartLoop[a] = true;
								cutPartLoop[b] = true;
								break kombi;
							}
						}
					}
				}
				break;
			}
			case 3 : {
				// ---- alle moeglichen Kombinationen (müssen in 3 vorkommen) ---------------------------------------------
				// A_abc --------------------------------------------------------------------------------------
				for (int a=0; a < K; a++) {
					for (int b=0; b < K; b++) {
						// erst ab der Hauptdiagonale sinnvoll
						for (int c=0; c < K; c++) {
							if ( (a < b) && (b < c)) {
								m[0][0] = X[a].getComponent(0);
								m[0][1] = X[a].getComponent(1);
								m[0][2] = X[a].getComponent(2);
								m[1][0] = X[b].getComponent(0);
								m[1][1] = X[b].getComponent(1);
								m[1][2] = X[b].getComponent(2);
								m[2][0] = X[c].getComponent(0);
								m[2][1] = X[c].getComponent(1);
								m[2][2] = X[c].getComponent(2);
								// wenn A_abc nichtsingulaer wird, werden die Teilschleifen markiert
								if ( new IntegerSquareMatrix(m).determinant() != 0 ) {
									cutPartLoop[a] = true;
									cutPartLoop[b] = true;
									cutPartLoop[c] = true;
									break kombi;
								}
							}
						}
					}
				}
				break;
			}
			// For more than three equations no combination is tested, so nothing is marked.
			default : {
				break;
			}

		}

        // --------------------------------------------------------
        for (int i=0; i < M; i++) {
            showDebugInfo("P[" + i + "] = " + P[i].toString());
    	}
        showDebugInfo("");
        for (int i=0; i < K; i++) {
			showDebugInfo("X[" + i + "] = " + X[i].toString());
    	}
        showDebugInfo("");

          for (int i=0; i < K; i++) {
            // Printed for every part loop that was not marked in cutPartLoop.
            if ( !cutPartLoop[i] ) {
                showDebugInfo("Geschnitten werden muss die Teilschleife " + partLoop[i]);
            }
          }

	}



	// Hilfsmethoden ---------------------------------------------------------------------------------------

	private static boolean isVector1InVector2(Vector vi, Vector vj) {
		// Subset test using Vector.contains, which compares with equals. An empty vi always
		// returns true.
		for (int i=0; i < vi.size(); i++) {
			if ( !vj.contains( (String)vi.elementAt(i) ) ) {
				return false;
			}
		}
		return true;
	}

    private int getIndexOfBodyArray(String s) {
        for (int i=0; i< numJunctionBody; i++) {
            // Names are compared with ==. Only the identical String object matches, and equal text
            // in another object returns -1.
            if ( junctionBody[i].name == s ) {
                return i;
            }
        }
        String err = "Achtung: Fehler in KinematicElement.getIndexOfBodyArray! \n" +
                     " Der Body " + s + " wurde im Array junctionBody[] nicht gefunden!";
        showDebugInfo(err);
        return -1;
    }

    public void showDebugInfo(String s) {
		// Output appears only while the global flag Geometria.showDebugInfo is set.
		if ( Geometria.showDebugInfo ) {
			System.out.println(s);
		}
	}




// -------------------------------------------------------------------------------------------------------------

}
