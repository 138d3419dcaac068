/**
 * Sorts the triangle held in PG into one of eight figure classes. Side lengths and angles are
 * compared with the same tolerance.
 */
public class Triangle extends PolygonElement {

    PolygonElement PG;

    PointElement A, B, C, S;

    int bestClass;
    /**
     * Angles in degrees, in [0, 180]. Here a = |AB|, b = |BC| and c = |CA|, so a side is named
     * after the vertex it starts from, not the one it faces.
     */
    double wA, wB, wC, a, b, c;

    // Toleranz in Pixel
    double PIXEL_DISTANCE = 1.0;

    // Konstruktor der Klasse Triangle
    Triangle(PolygonElement PG) {
        this.PG = PG;
        // PG.V must hold at least three points; only the first three are used.
        this.A = this.PG.V[0];
        this.B = this.PG.V[1];
        this.C = this.PG.V[2];
        this.S = new PointElement();
    }

    // Liefert Zahl der Klasse, auf die das Dreieck am besten passt.
    // '0' sagt uns, dass es nicht in eine Klasse passt.
    public int getBestFigureClass() {

        // -1 means "not classifiable": the polygon has incident points or is degenerate. 0 is kept
        // for a real triangle that fits no class.
        if (PG.getNumIncidentPoints() != 0) return -1;

        if (A.isCollinear(B, C)) return -1;

        // Must run before any test below, which read only the cached fields.
        updateValues();

        // TEST DER KLASSE 1, gleichseitig
        if ( (Math.abs(a - b) <  PIXEL_DISTANCE) &&
             (Math.abs(b - c) <  PIXEL_DISTANCE) &&
             (Math.abs(c - a) <  PIXEL_DISTANCE) )
            return 1;

        // TEST DER KLASSE 2, gleichschenklig & rechtwinklig
        if ( (Math.abs(wA - 90) <  PIXEL_DISTANCE) ||
             (Math.abs(wB - 90) <  PIXEL_DISTANCE) ||
             (Math.abs(wC - 90) <  PIXEL_DISTANCE) )
            if ( (Math.abs(a - b) <  PIXEL_DISTANCE) ||
                 (Math.abs(b - c) <  PIXEL_DISTANCE) ||
                 (Math.abs(a - c) <  PIXEL_DISTANCE) )
                return 2;

        // TEST DER KLASSE 3, gleichschenklig & stumpfwinklig
        if (checkClass_3()) return 3;

        // TEST DER KLASSE 4, gleichschenklig & nicht rechtwinklig
        if (checkClass_4()) return 4;

        // TEST DER KLASSE 5, rechtwinklig
        if (  (Math.abs(wA - 90) <  PIXEL_DISTANCE) ||
              (Math.abs(wB - 90) <  PIXEL_DISTANCE) ||
              (Math.abs(wC - 90) <  PIXEL_DISTANCE) )
            return 5;

        // TEST DER KLASSE 6, stumpfwinklig
        if ( (wA > 90) ||
             (wB > 90) ||
             (wC > 90) )
            return 6;

        // TEST DER KLASSE 7, spitzwinklig
        if ( (wA < 90) &&
             (wB < 90) &&
             (wC < 90) )
         return 7;

        // TEST DER KLASSE 8, gleichschenklig
        if ( (Math.abs(a - b) <  PIXEL_DISTANCE) ||
             (Math.abs(b - c) <  PIXEL_DISTANCE) ||
             (Math.abs(a - c) <  PIXEL_DISTANCE) )
            return 8;

        // Muss nicht gegeben sein
        return 0;

    }


    // ueberprueft ob das Dreieck in die gegebene Klasse passt
    public int checkClass(int i) {

        // Unlike getBestFigureClass, this returns 1 for a match, 0 for no match or an unknown i,
        // and -1 for the same rejected shapes.
        if (PG.getNumIncidentPoints() != 0)
            return -1;

        if (A.isCollinear(B, C))
            return -1;

        updateValues();

        switch (i) {
        case 1:
            // ueberpruefen der Fragmente Klasse 1
            if ((Math.abs(a - b) <  PIXEL_DISTANCE) &&
                (Math.abs(b - c) <  PIXEL_DISTANCE) &&
                (Math.abs(c - a) <  PIXEL_DISTANCE))
                return 1;
            break;

        case 2:
            // ueberpruefen der Fragmente Klasse 2
            if (((Math.abs(wA - 90) <  PIXEL_DISTANCE) ||
                 (Math.abs(wB - 90) <  PIXEL_DISTANCE) ||
                 (Math.abs(wC - 90) <  PIXEL_DISTANCE)) &&
                ((Math.abs(a - b) <  PIXEL_DISTANCE) ||
                 (Math.abs(c - b) <  PIXEL_DISTANCE) ||
                 (Math.abs(a - c) <  PIXEL_DISTANCE)))
                return 1;
            break;

        case 3:
            // ueberpruefen der Fragmente Klasse 3
            if (checkClass_3())
                return 1;
            break;

        case 4:
            // ueberpruefen der Fragmente Klasse 4
            if (checkClass_4())
                return 1;
            break;

        case 5:
            // ueberpruefen der Fragmente Klasse 5
            if ((Math.abs(wA - 90) <  PIXEL_DISTANCE) ||
                (Math.abs(wB - 90) <  PIXEL_DISTANCE) ||
                (Math.abs(wC - 90) <  PIXEL_DISTANCE))
                return 1;
            break;

        case 6:
            // ueberpruefen der Fragmente Klasse 6
            if ((wA > 90) ||
                (wB > 90) ||
                (wC > 90))
                return 1;
            break;

        case 7:
            // ueberpruefen der Fragmente Klasse 7
            if ((wA < 90) &&
                (wB < 90) &&
                (wC < 90))
                return 1;
            break;

        case 8:
            // ueberpruefen der Fragmente Klasse 8
            if ((Math.abs(a - b) <  PIXEL_DISTANCE) ||
                (Math.abs(c - b) <  PIXEL_DISTANCE) ||
                (Math.abs(a - c) <  PIXEL_DISTANCE))
                return 1;
            break;

        default:
            break;
        }
        return 0;
    }


    // Aktualisiert die Winkel und Seitenlaengen
    private void updateValues() {
        // The angle from angle2D, in radians, is negated and turned into degrees. Negative results,
        // from a triangle running the other way round, are turned positive. Example: -PI/2 gives
        // 90, and +PI/2 gives -90, which becomes 90.
        wA = -(A.angle2D(B, C) * 180 / Math.PI);
        if (wA < 0) wA = -wA;
        wB = -(B.angle2D(C, A) * 180 / Math.PI);
        if (wB < 0) wB = -wB;
        wC = -(C.angle2D(A, B) * 180 / Math.PI);
        if (wC < 0) wC = -wC;
        a = this.A.distance(this.B);
        b = this.C.distance(this.B);
        c = this.C.distance(this.A);
    }


    // ueberprueft ob es eine gleichseitiges Dreieck ist
    private boolean checkClass_1() {

        if ( (Math.abs(a - b) <  PIXEL_DISTANCE) &&
             (Math.abs(b - c) <  PIXEL_DISTANCE) &&
             (Math.abs(c - a) <  PIXEL_DISTANCE) )
            return true;
        else
            return false;

    }


    // ueberprueft ob es gleichschenkliges, rechtwinkliges Dreieck ist
    private boolean checkClass_2() {

        if (((Math.abs(wA - 90) <  PIXEL_DISTANCE) ||
             (Math.abs(wB - 90) <  PIXEL_DISTANCE) ||
             (Math.abs(wC - 90) <  PIXEL_DISTANCE)) &&
            ((Math.abs(a - b) <  PIXEL_DISTANCE) ||
             (Math.abs(c - b) <  PIXEL_DISTANCE) ||
             (Math.abs(a - c) <  PIXEL_DISTANCE)))
            return true;
        else
            return false;

    }


    // ueberprueft ob es gleichschenkliges, stumpfwinkliges Dreieck ist
    private boolean checkClass_3() {

        if (((wA > 90) ||
             (wB > 90) ||
             (wC > 90)) &&
            ((Math.abs(a - b) <  PIXEL_DISTANCE) ||
             (Math.abs(c - b) <  PIXEL_DISTANCE) ||
             (Math.abs(a - c) <  PIXEL_DISTANCE)))
            return true;
        else
            return false;

    }


    // ueberprueft ob es gleichschenkliges, nicht rechtwinkliges Dreieck ist
    private boolean checkClass_4() {

        if (((Math.abs(wA - 90) >= PIXEL_DISTANCE) &&
             (Math.abs(wB - 90) >= PIXEL_DISTANCE) &&
             (Math.abs(wC - 90) >= PIXEL_DISTANCE)) &&
            ((Math.abs(a - b) <  PIXEL_DISTANCE) ||
             (Math.abs(c - b) <  PIXEL_DISTANCE) ||
             (Math.abs(a - c) <  PIXEL_DISTANCE)))
            return true;
        else
            return false;

    }


	    // ueberprueft ob es ein rechtwinkliges Dreieck ist
	    private boolean checkClass_5() {

        if ((Math.abs(wA - 90) <  PIXEL_DISTANCE) ||
            (Math.abs(wB - 90) <  PIXEL_DISTANCE) ||
            (Math.abs(wC - 90) <  PIXEL_DISTANCE))
            return true;
        else
            return false;
	    }


	    // ueberprueft ob es ein stumpfwinkliges Dreieck ist
	    private boolean checkClass_6() {

	        if ((wA > 90) ||
	            (wB > 90) ||
	            (wC > 90))
	            return true;
	        else
	        	return false;
	    }


	    // ueberprueft ob es ein spitzwinkliges Dreieck ist
	    private boolean checkClass_7() {

	        if ((wA < 90) &&
	            (wB < 90) &&
	            (wC < 90))
	            return true;
	        else
	        	return false;
	    }


	    // ueberprueft ob es ein gleichschenkliges Dreieck ist
	    private boolean checkClass_8() {

	        if ((Math.abs(a - b) <  PIXEL_DISTANCE) ||
	            (Math.abs(c - b) <  PIXEL_DISTANCE) ||
	            (Math.abs(a - c) <  PIXEL_DISTANCE))
	            return true;
	        else
	        	return false;
	    }


	    // ueberprueft ob 2 double Werte aequivalent sind
	    private boolean equal(double value_1, double value_2) {
	        // Strict comparison: a difference of exactly 1.0 does not count as equal.
	        if (Math.abs(value_1 - value_2) <  PIXEL_DISTANCE)
	            return true;
	        else
	            return false;
	    }

}
