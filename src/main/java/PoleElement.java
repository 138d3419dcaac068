import java.util.Vector;

/**
*	Ein Element zum Zusammenfassen von PointElements, wie z.B. ein Kreis oder als
*   Punktemenge. Ermoeglicht, das Zuruecksetzen bzw. die Neuberechnung aller zur
*	ursprünglichen Konstruktion gehörenden PointElement 's.
*/
public abstract class PoleElement extends PointElement {
	/**
	 * Fixed capacity: a list of more than 20 elements, more than 20 neighbours, or more than 20
	 * shared points overflows the arrays sized here.
	 */
	static int MAX_POLE_ELEMENT = 20;
	Vector source; // urspruengliche PE's
	String className; // z.B. poleSystem
	boolean done;
	int id;
	int n;
	/**
	 * Limits how deep update() recurses; resetUpdateCounter must clear it before each new
	 * propagation.
	 */
	int updateCounter;
	int numP0,numP1,numP2;
	int numNeighbor;
	PointElement P0[],P1[],P2[];
	/**
	 * Neighbor, commonPoint and numCommonPoint share index k and are filled together by
	 * addNeighbor; numCommonPoint[k] counts the filled slots of commonPoint[k].
	 */
	int numCommonPoint[] = new int[MAX_POLE_ELEMENT];
	PointElement commonPoint[][] = new PointElement[MAX_POLE_ELEMENT][];
	PoleElement Neighbor[] = new PoleElement[MAX_POLE_ELEMENT];
    PointElement P;


    /**
    *	setzt updateCounter aller PoleElement der gegebenen PoleElement-Liste
    *	auf 0.
	*/
	public static void resetUpdateCounter(PoleElement a[], int n) {
	    for (int i=0;i<n;i++) {
	        a[i].updateCounter = 0;
	    }
    }

    /**
    *	Prueft ob die PoleElement-Liste korrekt ist, und die Abstaende einzelner
    *	Punkte konstant geblieben sind.
    */
    public static boolean valid(PoleElement a[], int n) {
	    boolean valid;
	    int i;

	    valid = true;

        // Every element is checked even after a failure, so each isValid() call always runs.
        for (i=0;i<n;i++)
            if (!a[i].isValid()) valid =false;

        return valid;
    }

	/**
	*	Analysiert die PoleElement-Liste auf moegliche Nachbarn und
	*	fuegt diese zum Nachbarn-Feld des PoleElements hinzu.
	*/
	public static void setAllNeighbor(PoleElement a[], int n) {
	    int i,j;

        // Every ordered pair is tried, so a neighbour relation is recorded on both sides; nothing
        // is cleared, so a second call records each neighbour again.
        for (i=0;i<n;i++) {
            for (j=0;j<n;j++)
                a[i].addNeighbor(a[j]);
        }
    }

    private void addNeighbor(PoleElement P) {
        int k;

        k = getNumCommonPoints(P);
        // The element itself is skipped; only elements sharing at least one point become
        // neighbours.
        if (P!=this && k>0) {
            Neighbor[numNeighbor] = P;
            commonPoint[numNeighbor] = getCommonPoint(P);
            numCommonPoint[numNeighbor] = k;
            numNeighbor++;
        }
    }

    private int getNumCommonPoints(PoleElement P) {
	    int i,num;
	    num = 0;
	    // Only the first P.n entries of P.source are examined.
	    for (i = 0;i<P.n;i++) {
	        if (include((PointElement) P.source.elementAt(i))) {
	            num++;
            }

        }
        return num;
    }

    private PointElement[] getCommonPoint(PoleElement P) {
	    int i,num;
	    // Always MAX_POLE_ELEMENT slots; only the first getNumCommonPoints(P) are filled and the
	    // rest stay null.
	    PointElement pe,A[] = new PointElement[MAX_POLE_ELEMENT];
	    num = 0;
	    for (i = 0;i<P.n;i++) {
	        pe = (PointElement) P.source.elementAt(i);
	        if (include(pe)) {
	            A[num] = pe;
				num++;
            }

        }
        return A;
    }

    /**
    *	Prueft ob der Abstand der zu diesem PoleElement gehoerenden PointElement
    *	in korrekter Beziehung zueinander stehen.
    */
	public boolean isValid() {
	    PointElement pe1,pe2;
	    int i,j;
	    boolean valid;

	    valid = true;
        for (i=0;i<n;i++) {
            pe1 = (PointElement) source.elementAt(i);
            for (j=0;j<pe1.numNeighbor;j++) {
                // Here Neighbor is the PointElement's own Vector, not this class's array.
                pe2 = (PointElement) pe1.Neighbor.elementAt(j);
                if (include(pe2)) {
                    // Distances are compared after rounding to whole units, e.g. 10.4 and 9.6 both
                    // give 10 and pass, while 10.4 and 10.6 give 10 and 11 and fail.
                    if (Math.round(pe1.distance(pe2)) !=
                        Math.round(pe1.initDistance(pe2)))
                            valid = false;
                }
            }
		}
		return valid;
	}

	/**
	*	Gibt an, ob ein gegebenes PointElement zu diesem PoleElement gehoert.
	*/
	public boolean include(PointElement pe) {
	    return source.contains(pe);
	}

	public void print() {
	    p(className+" : ");
	    String str = ""; int i;
	    for (i=0;i<n;i++) {
	        str += ((PointElement) source.elementAt(i)).name + " ";
	    }
	    p(str);
	    p("");
    }

	public void printDetailed() {
	    p(className+" : ");
	    String str = ""; int i;
	    for (i=0;i<n;i++) {
	        P = (PointElement) source.elementAt(i);
	        if (P.defined())
		        str += P.name+"=["+ Math.round(P.x*10.0)/10.0+","+Math.round(P.y*10.0)/10.0+"] ";
	        else
	            str += P.name+"=["+ "NaN,NaN"+"] ";
	    }
	    p(str);
	    p("");
    }

    public void printNeighbor() {
	    String str = "";
	    int i;
	    str += "Das PoleElement ";
	    for (i=0;i<n;i++) str += ((PointElement) source.elementAt(i)).name+" ";
	    p(str);
	    p("besitzt "+numNeighbor+" Nachbarn.");
	    str="";
	    for (i=0;i<numNeighbor;i++) {
			Neighbor[i].print();
			str += "commonPoint = ";
			for (int j=0;j<numCommonPoint[i];j++)
			    str += commonPoint[i][j].name + " ";

        }

	    p(str);
	    p("");
    }

    public void printSorted() {
        p(className+" : ");
        String str = "";int i;

        str += "numP0="+numP0+" "+"P0: ";
        for (i=0;i<numP0;i++) str += P0[i].name + " ";
        p(str);p("");
        str ="";
        str += "numP1="+numP1+" "+"P1: ";
        for (i=0;i<numP1;i++) str += P1[i].name + " ";
        p(str);p("");
        str ="";
        str += "numP2="+numP2+" "+"P2: ";
        for (i=0;i<numP2;i++) str += P2[i].name + " ";
        p(str);p("");
    }

    /**
	*	Durchlaeuft die Punkte des PoleElements bis zum ersten
    *   nicht definierten Punkt.
    */
	public boolean defined() {
		int i;
		boolean defined;
		defined = true;
		for (i=0;i<n;i++) {
		    P = (PointElement) source.elementAt(i);
		    if (!P.defined()) {
		        defined = false;
                break;
            }
        }
        return defined;
	}

    /**
    *	berechnet die Koordinaten der neu bestimmten PointElement
    *	in P0, P1 und P2 neu, oder berechnet sich mit Hilfe von
    *	neu definierten Nachbar(n) neu.
    */
	public void updateCoord(PointElement P, PointElement PE[], int n) {

	}


	/**
	*	beruecksichtigt berechnete PE's
	*	 und schraenkt updateCounter zum Schutz gegen rekursive Endlosschleifen ein.
	*/
    public void update(PointElement P, PointElement Common[], int n) {
		 // Each element recomputes at most twice until the counter is reset; a third call only
		 // logs.
		 if (updateCounter<2) {
			updateCounter++;
			updateCoord(P,Common,n);
			// Neighbours are pushed only when this element is defined, and only those that are
			// defined but no longer valid; the first shared point is passed as P.
			if (defined()) {
				for (int i=0;i<numNeighbor;i++)
					if (Neighbor[i].defined() && !Neighbor[i].isValid())
						Neighbor[i].update(commonPoint[i][0],commonPoint[i], numCommonPoint[i]);
			 }
		 } else {
		 	p("PoleElement.update: Abbruch durch updateCounter = "+updateCounter+" !");
		 }
	 }

	 /**
	 *	prueft, ob PointElement P im PointElement-Array A enthalten ist.
	 */
	protected boolean isPointInArray(PointElement P, PointElement A[], int arrayLength) {
		int i;
		boolean b;

		b=false;
		// Only the first arrayLength entries are scanned, compared by identity.
		for (i=0;i<arrayLength;i++)
			if (A[i]==P) b=true;

		return b;
	}

    protected void p(String s) {
        showDebugInfo(s);
    }

}
