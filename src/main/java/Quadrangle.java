/**
 * Sorts the quadrilateral held in PG into the classes of the "Haus der Vierecke", numbered from
 * the most special:
 *   1 Quadrat, 2 Rechteck, 3 Raute, 4 Parallelogramm, 5 Drachenviereck,
 *   6 gleichschenkliges Trapez, 7 Trapez; 0 fits none of them.
 * checkClass(i) also holds for every more general class (a square is a trapezoid, a rectangle an
 * isosceles trapezoid). Sides are compared in pixels and angles in degrees, both with the same
 * tolerance, as in Triangle.
 */
public class Quadrangle extends PolygonElement {

    PolygonElement PG;

    PointElement A, B, C, D;

    /**
     * Sides ab, bc, cd, da and diagonals ac, bd in pixels. wA is the angle at A between AB and
     * AD, pAB the angle between the vectors AB and DC, pAD the one between AD and BC, all in
     * degrees in [0, 180]. A pair of opposite sides is parallel only if it points the
     * same way round the figure (pAB or pAD near 0), which leaves out crossed quadrilaterals.
     */
    double ab, bc, cd, da, ac, bd, wA, pAB, pAD;

    // Toleranz in Pixel bzw. Grad
    double PIXEL_DISTANCE = 1.0;

    // Konstruktor der Klasse Quadrangle
    Quadrangle(PolygonElement PG) {
        this.PG = PG;
        // PG.V must hold at least four points; only the first four are used.
        this.A = this.PG.V[0];
        this.B = this.PG.V[1];
        this.C = this.PG.V[2];
        this.D = this.PG.V[3];
    }

    // Liefert Zahl der Klasse, auf die das Viereck am besten passt.
    // '0' sagt uns, dass es nicht in eine Klasse passt.
    public int getBestFigureClass() {

        // -1: incident points, or three vertices on a line.
        if (degenerate()) return -1;

        updateValues();

        for (int i = 1; i <= 7; i++)
            if (checkClass_(i)) return i;

        return 0;
    }


    // ueberprueft ob das Viereck in die gegebene Klasse passt
    public int checkClass(int i) {

        // 1 for a match, 0 for no match or an unknown i, -1 for the rejected shapes.
        if (degenerate()) return -1;

        updateValues();

        if (checkClass_(i)) return 1;
        return 0;
    }


    private boolean degenerate() {
        if (PG.getNumIncidentPoints() != 0) return true;
        return A.isCollinear(B, C) || B.isCollinear(C, D)
            || C.isCollinear(D, A) || D.isCollinear(A, B);
    }


    // Aktualisiert die Winkel und Seitenlaengen
    private void updateValues() {
        ab = A.distance(B);
        bc = B.distance(C);
        cd = C.distance(D);
        da = D.distance(A);
        ac = A.distance(C);
        bd = B.distance(D);
        wA = angle(A, B, A, D);
        pAB = angle(A, B, D, C);
        pAD = angle(A, D, B, C);
    }


    // Winkel in Grad zwischen den Vektoren P1P2 und Q1Q2 (Fensterkoordinaten)
    private double angle(PointElement P1, PointElement P2, PointElement Q1, PointElement Q2) {
        double ux = P2.x - P1.x, uy = P2.y - P1.y, vx = Q2.x - Q1.x, vy = Q2.y - Q1.y;
        return Math.abs(Math.atan2(ux*vy - uy*vx, ux*vx + uy*vy)) * 180 / Math.PI;
    }


    private boolean equal(double value_1, double value_2) {
        return Math.abs(value_1 - value_2) < PIXEL_DISTANCE;
    }


    private boolean checkClass_(int i) {
        switch (i) {
        case 1: // Quadrat
            return checkClass_(2) && checkClass_(3);
        case 2: // Rechteck
            return checkClass_(4) && equal(wA, 90);
        case 3: // Raute
            return checkClass_(4) && equal(ab, bc);
        case 4: // Parallelogramm
            return equal(pAB, 0) && equal(pAD, 0);
        case 5: // Drachenviereck: eine Diagonale ist Symmetrieachse
            return (equal(ab, bc) && equal(cd, da)) || (equal(ab, da) && equal(bc, cd));
        case 6: // gleichschenkliges Trapez: parallele Seiten, gleich lange Diagonalen
            return checkClass_(7) && equal(ac, bd);
        case 7: // Trapez
            return equal(pAB, 0) || equal(pAD, 0);
        default:
            return false;
        }
    }

}
