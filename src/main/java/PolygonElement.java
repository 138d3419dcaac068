/*
 * Models a polygon as an ordered list of point vertices, with an edge between each pair of
 * neighbours and one from the last vertex back to the first. It measures the polygon (area,
 * perimeter, centre, convexity, regularity, coincident vertices), compares it with other polygons
 * for similarity and congruence, and draws its face, edges and labels. It also finds the polygon's
 * rotation and mirror symmetries and can tabulate how they compose. getProperty exposes most of
 * these by numeric index. The symmetry routines share state in fields (counts, angles, axes, the
 * centre S and the symmetry array), so the search methods must run before the add methods that
 * read them.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**  Polygon. **/
public class PolygonElement extends Element {

    /**
     * Hold the result of the last isCongruent or isSimilar call and are overwritten on each call.
     */
    boolean    congruent, similar;        // hilfsvariablen
    /**
     * Hold the last rounded values computed by getArea and getCircumference.
     */
    double     area, circumference;       // hilfsvariablen fuer Ausgabe

    /**
     * Tolerance in pixel coordinates given to isNearby when matching vertices in findTupel,
     * isMirrorPoint and getNumIncidentPoints; the rotation test widens it by 3.
     */
    double     PIXEL_DISTANCE = 2; // Punkte, deren Distanz kleiner als der Wert ist, sind gleich.

    /**
     * Number of used slots in V; every vertex loop runs over 0..n-1, not over V.length.
     */
    int           n;              // Anzahl der Eckpunkte
    int           xCenter, yCenter; // Schwerpunkt-Koordinaten
    String        tmpString;      // temporaer verwendet
    /**
     * Vertices in drawing order; V[i] and V[(i+1)%n] form an edge, so the last vertex joins the
     * first.
     */
    PointElement[] V;              // Feld von Punkten
    /**
     * One line object reused by show for every edge by reassigning its endpoints.
     */
    LineElement   L = new LineElement();    // temporaer Linie
    /**
     * Counts filled by getRotationSymmetry, getAxesSymmetry and addSymmetry; numSymmetry is also
     * the next free index in symmetry.
     */
    int           numSymmetryAxes, numSymmetryRotation, numSymmetry;
    /**
     * symmetryAngle holds the numSymmetryRotation rotation angles in radians; angleV and ratioV
     * hold per-vertex values filled by updateAngleV and updateRatioV.
     */
    double []     symmetryAngle, angleV, ratioV;
    /**
     * Each row holds two points that define one mirror axis; getAxesSymmetry reallocates this with
     * the current n.
     */
    PointElement [][] symmetryAxes = new PointElement[n][2];
    /**
     * Rotation centre, set by getRotationSymmetry and then passed to addSymmetry for each rotation
     * found.
     */
    PointElement S;

    /**
     * Symmetries found so far; only the first numSymmetry entries are valid, and the capacity is
     * 2n.
     */
    Symmetry      [] symmetry;
    /**
     * Created on first use in getProperty when n is 4, then reused.
     */
    Quadrangle    quadrangle;
    /**
     * Created on first use in getProperty when n is 3, then reused.
     */
    Triangle      triangle;

    /**
     * Rebuilt from the current vertices on each contains call.
     */
    Polygon       Pg;
    /**
     * Starts empty with room for 17 vertices, which are then appended through addPointElement.
     */
    PolygonElement() {
        super();
        dimension = 2;
        n = 0; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[17];
        setProperty();
    }
    /**
     * V has exactly n slots and they start null, so each must be assigned before any method that
     * loops over the vertices.
     */
    PolygonElement(int n) {
        super();
        dimension = 2;
        this.n = n; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[n];
        setProperty();
    }
    /**
     * Each fixed-arity constructor stores its points in V in argument order and registers them as
     * parents of this element.
     */
    PolygonElement(PointElement A, PointElement B, PointElement C) {
        super();
        dimension = 2;
        n = 3; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[n];
        V[0] = A;
        V[1] = B;
        V[2] = C;
        addParent(A,B,C);
        setProperty();
    }
    PolygonElement(PointElement A, PointElement B, PointElement C, PointElement D) {
        super();
        dimension = 2;
        n = 4; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[n];
        V[0] = A;
        V[1] = B;
        V[2] = C;
        V[3] = D;
        addParent(A,B,C,D);
        setProperty();
    }
    PolygonElement(PointElement A, PointElement B, PointElement C,
                   PointElement D, PointElement E) {
        super();
        dimension = 2;
        n = 5; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[n];
        V[0] = A;
        V[1] = B;
        V[2] = C;
        V[3] = D;
        V[4] = E;
        addParent(A,B,C,D,E);
        setProperty();
    }
    PolygonElement(PointElement A, PointElement B, PointElement C,
                   PointElement D, PointElement E, PointElement F) {
        super();
        dimension = 2;
        n = 6; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[n];
        V[0] = A;
        V[1] = B;
        V[2] = C;
        V[3] = D;
        V[4] = E;
        V[5] = F;
        addParent(A,B,C);
        addParent(D,E,F);
        setProperty();
    }
    PolygonElement(PointElement A, PointElement B, PointElement C, PointElement D,
                   PointElement E, PointElement F, PointElement G, PointElement H) {
        super();
        dimension = 2;
        n = 8; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[n];
        V[0] = A;
        V[1] = B;
        V[2] = C;
        V[3] = D;
        V[4] = E;
        V[5] = F;
        V[6] = G;
        V[7] = H;
        addParent(A,B,C,D);
        addParent(E,F,G,H);
        setProperty();
    }
    PolygonElement(PointElement A, PointElement B, PointElement C, PointElement D,
                   PointElement E, PointElement F, PointElement G, PointElement H,
                   PointElement I, PointElement J, PointElement K, PointElement L,
                   PointElement M, PointElement N, PointElement O, PointElement P,
                   PointElement Q) {
        super();
        dimension = 2;
        n = 17; // Anzahl der Punkte, Grad des Polygons
        V = new PointElement[n];
        V[0] = A;
        V[1] = B;
        V[2] = C;
        V[3] = D;
        V[4] = E;
        V[5] = F;
        V[6] = G;
        V[7] = H;
        V[8] = I;
        V[9] = J;
        V[10] = K;
        V[11] = L;
        V[12] = M;
        V[13] = N;
        V[14] = O;
        V[15] = P;
        V[16] = M;
        V[16] = Q;
        addParent(A,B,C,D);
        addParent(E,F,G,H);
        addParent(I,J,K,L);
        addParent(M,N,O,P);
        addParent(Q);
        setProperty();
    }

    /**
     * Registers 12 property names; each array index matches the case with the same number in
     * getProperty.
     */
    private void setProperty() {
        numProperty = 12;
        property = new String[numProperty];
        property[0] = "area";
        property[1] = "circumference";
        property[2] = "center_x";
        property[3] = "center_y";
        property[4] = "numsymmetryaxis";
        property[5] = "numsymmetryrotation";
        property[6] = "isconvex";       // wenn property[6] == 1; dann ist Polygon konvex
        property[7] = "isregular";      // wenn property[7] == 1; dann ist Polygon regulaer
        property[8] = "isaffinregular"; // wenn property[8] == 1; dann ist Polygon affin-regulaer
        property[9] = "numincidentvertex"; // Anzahl der zusammenfallenden Punkte
        property[10] = "bestclass"; // Bei Dreiecken und Vierecken wird die beste Klasse angezeigt. Fuer andere Polygone wird "-1" zurückgegeben
         // Der Parameter gibt den Index der Klasse an.
         // Funktioniert bis jetzt nur für Vierecke und Dreiecke. Für andere Polygone wird "-1" zurückgegeben.
        property[11] = "checkclass"; // Bei anderen Polygonen wird "-1" zurückgegeben
    }

    /**
     * Uses class index 0 for the class check.
     */
    protected double getProperty(int index) {
        return getProperty(index, 0);
    }

    /**
     * Dispatches on the property index: yes/no tests come back as 1 or 0, and an unknown index
     * gives NaN. cl is used only by the class check (index 11).
     */
    protected double getProperty(int index, int cl) {
        double value = Double.NaN;
        switch(index) {
        case 0:
            value = getArea();
            break;
        case 1:
            value = getCircumference();
            break;
        case 2:
            value = getXCenter();
            // Converts pixel x to world x; for example, a centre at half the applet width maps to
            // WORLD_X_MIN + WORLD_WIDTH/2.
            value = value/Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
            break;
        case 3:
            value = getYCenter();
            // Screen y grows downward, so the value is flipped: pixel APPLET_HEIGHT maps to
            // WORLD_Y_MIN and pixel 0 maps to WORLD_Y_MIN + WORLD_HEIGHT.
            value = (Slate.APPLET_HEIGHT - value)/Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
            break;
        case 4:
            value = getNumSymmetryAxis();
            break;
        case 5:
            value = getNumSymmetryRotation();
            break;
        case 6:
            if (isConvex()) value = 1;
            else value = 0;
            break;
        case 7:
            if (isRegular()) value = 1;
            else value = 0;
            break;
        case 8:
            if (isAffinRegular()) value = 1;
            else value = 0;
            break;
        case 9:
            value = getNumIncidentPoints();
            break;
        case 10:
            // Only triangles and quadrangles are classified; any other n keeps -1.
            value = -1;
            if (n == 3) {
                if (triangle == null) triangle = new Triangle(this);
                value = triangle.getBestFigureClass();
            }
            else if (n == 4) {
                if (quadrangle == null) quadrangle = new Quadrangle(this);
                value = quadrangle.getBestFigureClass();
            }
            break;
        case 11:
            value = -1;
            if (n == 3) {
                if (triangle == null) triangle = new Triangle(this);
                value = triangle.checkClass(cl);
            }
            else if (n == 4) {
                if (quadrangle == null) quadrangle = new Quadrangle(this);
                value = quadrangle.checkClass(cl);
            }
            break;
        default:
            break;
        }
        return value;
    }

    /**
     * Appends at index n; V needs a free slot (n < V.length), otherwise the array store throws.
     */
    public void addPointElement(PointElement P) {
        V[n] = P;
        addParent(P);
        n++;
    }

    public String toString() {
        String s;
        s = "[" + name + ": ";
        s += "n=" + n + "]";
        return s;
    }
    protected void doBackup() {
        // Backup and restore are delegated vertex by vertex.
        for (int i = 0; i < n; i++) {
            V[i].doBackup();
        }
    }
    protected void undoBackup() {
        for (int i=0; i<n; i++) V[i].undoBackup();
    }

    /**
     * True only when every vertex is defined; a polygon with n = 0 counts as defined.
     */
    protected boolean defined() {
        for (int i = 0; i < n; i++) {
            if (! V[i].defined()) return false;
        }
        return true;
    }

    protected boolean backupDefined() {
        for (int i = 0; i < n; i++) {
            if (V[i].backupDefined() == false) return false;
        }
        return true;
    }

    /**
     * angleV[i] is the angle at V[i] between its previous and next neighbours; mod wraps index -1
     * to n-1 and index n to 0.
     */
    protected void updateAngleV() {
        angleV = new double [n];
        for (int i = 0; i < n; i++) angleV[i] = V[i].angle2D(V[mod(i-1,n)], V[mod(i+1,n)]);
    }

    /**
     * ratioV[i] is the distance to the previous vertex divided by the distance to the next, so a
     * zero-length next edge gives an infinite or NaN ratio.
     */
    protected void updateRatioV() { // Abstands-Verhaeltnis
        ratioV = new double [n];
        for (int i = 0; i < n; i++) ratioV[i] = V[i].worldDistance(V[mod(i-1,n)]) /
                                         V[i].worldDistance(V[mod(i+1,n)]);
    }

    /**
     * Compares both polygons' vertex angle and side-ratio sequences under a cyclic shift. Both
     * polygons' angleV and ratioV are recomputed first. Only shifts in the same vertex order are
     * tried, and it returns true at the first shift that matches every vertex within 0.01.
     */
    protected boolean isSimilar(PolygonElement P) {
        similar = false;
        if (n == P.n) {
            updateAngleV();
            P.updateAngleV();
            updateRatioV();
            P.updateRatioV();
            int [] possibleShift = new int [n];
            int n1=0;
            for (int i = 0; i < n; i++) {
                if (   (Math.abs(angleV[0]-P.angleV[i]) < 0.01)
                    || (Math.abs(ratioV[0]-P.ratioV[i]) < 0.01)) {
                    // Records shift i when P's vertex i matches this polygon's vertex 0. For
                    // example, with n = 4 and shift 2, this polygon's vertex i is later compared
                    // with P's vertex (i+2)%4.
                    possibleShift[n1] = i;
                    n1++;
                }
            }
            for (int j = 0; j < n1; j++) {
                similar = true;
                for (int i = 0; i < n; i++) {
                    if (   (Math.abs(angleV[i]-P.angleV[mod(i+possibleShift[j],n)]) > 0.01)
                        || (Math.abs(ratioV[i]-P.ratioV[mod(i+possibleShift[j],n)]) > 0.01)) {
                        similar = false;
                    }
                }
                if (similar == true) return similar;
            }
        }
        return similar;
    }

    /**
     * Congruence here means similarity plus rounded areas that differ by less than 0.01.
     */
    protected boolean isCongruent(PolygonElement P) {
        congruent = false;
        if (n != P.n)     return false; // wenn nicht die vergleichbare Anzahl an Punkten gegeben ist
        if (isSimilar(P) == false) return false;
        if (Math.abs(this.getArea() - P.getArea()) < 0.01) congruent = true;
        return congruent;
    }

    protected boolean isRegular() {
        for (int i = 2; i < n; i++) {
            // Every edge from V[1]V[2] onward must be within 1 of the length of edge V[0]V[1].
            if (Math.abs(V[0].distance(V[1]) - V[i-1].distance(V[i])) > 1) return false;
        }
        updateAngleV();
        for (int i = 1; i < n; i++) {
            // Every vertex angle must also be within 0.1 of the angle at V[0].
            if (Math.abs(angleV[0]-angleV[i]) > 0.1) return false;
        }
        return true;
    }

    /**
     * The signed angle, taken in the polygon's own sense of rotation (the sign of its shoelace
     * sum), is turned into whole degrees in 0..359 and the polygon counts as convex only if none
     * exceeds 180. Rounding lets 180.4 pass as a straight angle.
     */
    protected boolean isConvex() {
        double turn = 0;
        // Shoelace sum of the vertex coordinates; only its sign is used, to give the polygon's
        // orientation.
        for (int i=0; i<n; i++) turn += V[i].x*V[mod(i+1,n)].y - V[mod(i+1,n)].x*V[i].y;
        for (int i=0; i<n; i++) {
            int iAngle = (turn < 0 ? -1 : 1) * (int) Math.round(V[i].angle(V[mod(i+1,n)], V[mod(i-1,n)]) * 180/Math.PI);
            // For example, a corner measured as -90 degrees becomes 270, which exceeds 180 and
            // makes the polygon non-convex.
            if (iAngle < 0) iAngle += 360;
            if (iAngle > 180) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs at least 4 vertices. Takes the vector V[0]-V[1]+V[2] as a reference, and each later
     * triple V[i]-V[i+1]+V[i+2] (wrapping around) must match it within 1 in both x and y.
     */
    protected boolean isAffinRegular() {
        if (n < 4) return false;
        double refX = V[0].x - V[1].x + V[2].x;
        double refY = V[0].y - V[1].y + V[2].y;
        for (int i=1; i<n; i++) {
            if (   (Math.abs(V[mod(i,n)].x - V[mod(i+1,n)].x + V[mod(i+2,n)].x - refX) > 1)
                || (Math.abs(V[mod(i,n)].y - V[mod(i+1,n)].y + V[mod(i+2,n)].y - refY) > 1)) {
                return false;
            }
        }
        return true;
    }

    protected void drawName(Graphics G, Dimension d) {
        if ((nameColor == null) || (name == null) || (defined() == false)) return;
        G.setColor(nameColor);
        FontMetrics fm = G.getFontMetrics();
        int textWidth, textHeight;
        textWidth  = fm.stringWidth(name);
        textHeight = fm.getHeight();
        double x = 0, y = 0;
        // The label is centred on the plain average of the vertices, not on the area centroid.
        for (int i = 0; i < n; i++) {
            x += V[i].x;
            y += V[i].y;
        }
        x = x/n;
        y = y/n;
        // Moving up half the text height and down by the ascent places the middle of the text box
        // on that average point.
        G.drawString(name, (int) x - textWidth/2, (int) y - textHeight/2 + fm.getAscent());
    }


    protected void drawVertex(Graphics G) {
        if ((vertexColor == null) || (defined() == false)) return;
        for (int i = 0; i< n; i++) V[i].show(G);
    }

    protected void drawEdge(Graphics G) {
        if ((edgeColor == null) || (defined() == false)) return;
        for (int i = 0; i < n; i++) {
            // (i+1)%n gives the closing edge from V[n-1] back to V[0].
            LineElement.drawEdge(V[i],V[(i+1)%n], G, edgeColor);
        }
    }

    protected void drawFace(Graphics G) {
        drawFace(G, faceColor);
    }

    /**
     * Does nothing for a null colour or any undefined vertex; vertices are rounded to whole pixels
     * for fillPolygon.
     */
    protected void drawFace(Graphics G, Color col) {
        if ((col == null) || (defined() == false)) return;
        G.setColor(col);
        int [] V_xp = new int[n];
        int [] V_yp = new int[n];
        for (int i = 0; i < n; i++) {
            V_xp[i] = (int) Math.round(V[i].x);
            V_yp[i] = (int) Math.round(V[i].y);
        }
        G.fillPolygon(V_xp, V_yp, n);
    }

    /**
     * Splits the polygon into a fan of triangles (V[0], V[i+1], V[i+2]) and sums their world
     * areas; with fewer than 3 vertices the loop never runs and the area is 0.
     */
    protected double getArea() {
        area = 0;
        for (int i = 0; i < n-2; i++) {
            area += V[0].worldArea(V[0], V[i+1], V[i+2]);
        }
        // Rounds to one decimal: 12.345 becomes 123.45, then 123, then 12.3.
        area = java.lang.Math.round(area*10); // auf eine Nachkommastelle runden
        area = area/10;
        return area;
    }

    /**
     * Sums world lengths of all n edges, including the closing edge.
     */
    protected double getCircumference() {
        circumference = 0;
        for (int i = 0; i < n; i++) {
            circumference += V[i].worldDistance(V[(i+1)%n]);
        }
        // Rounds to two decimals: 7.0711 becomes 707.11, then 707, then 7.07.
        circumference = java.lang.Math.round(circumference*100); // auf zwei Nachkommastellen runden
        circumference = circumference/100;
        return circumference;
    }

    /**
     * Same fan sum as getArea but using PointElement.area, without rounding and without touching
     * the area field.
     */
    protected double area() {
        double area = 0;
        for (int i = 0; i < n-2; i++) {
            area += PointElement.area(V[0], V[i+1], V[i+2]);
        }
        return area;
    }

    /**
     * Vertex and test coordinates are truncated to int, not rounded, before java.awt.Polygon's
     * insideness test.
     */
    protected boolean contains(PointElement z) {
        Pg = new Polygon();
        for (int i = 0; i < n; i++) {
            Pg.addPoint((int) V[i].x, (int) V[i].y);
        }
        return Pg.contains((int) z.x, (int) z.y);
    }

    /**
     * Mean of the vertex x values, truncated to int; for x = 0, 10 and 5 this gives 15/3 = 5. With
     * n = 0 the division gives NaN, which casts to 0.
     */
    protected int getXCenter() {
        double xC = 0;
        for (int i=0; i<n; i++) {
            xC += V[i].x;
        }
        xCenter = (int) (xC / n);

        return xCenter;
    }

    /**
     * Same as getXCenter, for y.
     */
    protected int getYCenter() {
        double yC = 0;
        for (int i=0; i<n; i++) {
            yC += V[i].y;
        }
        yCenter = (int) (yC / n);

        return yCenter;
    }

    /**
     * Counts pairs of vertices closer than PIXEL_DISTANCE, so three coincident vertices give 3
     * pairs.
     */
    protected int getNumIncidentPoints() {
        int count = 0;
        for (int i=0; i<n; i++) {

            for (int j=i+1; j<n; j++) {
                if (PointElement.isNearby(V[i], V[j], PIXEL_DISTANCE)) count++;
            }
        }
        return count;
    }


    // routinen zur Symmetrie-Berechnung

    protected String getSymmetry() {
        // Finds all rotations and mirror axes and returns their text forms joined by spaces.
        String s = "";

        numSymmetry = 0;
        // At most n rotations plus at most n axes can be stored.
        symmetry = new Symmetry[2*n];

        // Rotations go first, because this call sets S for the rotation entries; mirror entries
        // follow them in symmetry.
        getRotationSymmetry();
        if (numSymmetryRotation > 0) {
            for (int i = 0; i < numSymmetryRotation; i++) {
                addSymmetry(S, symmetryAngle[i]);
            }
        }

        getAxesSymmetry();
        if (numSymmetryAxes > 0) {
            for (int i = 0; i < numSymmetryAxes; i++) {
                addSymmetry(symmetryAxes[i][0], symmetryAxes[i][1]);
            }
        }

        for (int i = 0; i < numSymmetry; i++) {
            s += symmetry[i] + "   ";
        }

        return s;
    }

    /**
     * Returns {rotation count, axis count}; numSymmetry is reset and the array is not filled.
     */
    protected int [] getNumSymmetry() {
        int [] symNum = new int[2];
        numSymmetry = 0;
        numSymmetryRotation = 0;
        numSymmetryAxes = 0;

        getRotationSymmetry();
        getAxesSymmetry();

        symNum[0] = numSymmetryRotation;
        symNum[1] = numSymmetryAxes;
        return symNum;
    }

    protected int getNumSymmetryAxis() {
        numSymmetry = 0;
        numSymmetryRotation = 0;
        numSymmetryAxes = 0;

        getAxesSymmetry();
        return numSymmetryAxes;
    }

    protected int getNumSymmetryRotation() {
        numSymmetry = 0;
        numSymmetryRotation = 0;
        numSymmetryAxes = 0;

        getRotationSymmetry();
        return numSymmetryRotation;
    }

    /**
     * Builds a (2n+2)-square table of strings. Row 0 and column 0 hold symmetry names, row 1 and
     * column 1 hold separators, and cell (i+2, j+2) holds the composition of symmetry i with
     * symmetry j. A composition with no stored match becomes null and prints as "null".
     */
    protected String [] [] getSymmetryTable() {
        numSymmetry = 0;
        symmetry = new Symmetry[2*n];

        getRotationSymmetry();
        if (numSymmetryRotation > 0) {
            for (int i = 0; i < numSymmetryRotation; i++) {
                addSymmetry(S, symmetryAngle[i]);
            }
        }

        getAxesSymmetry();
        if (numSymmetryAxes > 0) {
            for (int i = 0; i < numSymmetryAxes; i++) {
                addSymmetry(symmetryAxes[i][0], symmetryAxes[i][1]);
            }
        }

        String [] [] table;
        int k = 2;
        table = new String [k*n+k] [k*n+k];
        for (int m = 0; m < k*n+k; m++) {
            for (int l = 0; l < k*n+k; l++) {
                table[m] [l] = "";
            }
        }
        for (int i = 0; i < numSymmetry; i++) {
            table[i+k] [0] = symmetry[i] + " ";
            table[i+k] [1] = "-------";
        }
        for (int i = 0; i < numSymmetry; i++) {
            table[0] [i+k] = symmetry[i] + " ";
            table[1] [i+k] = " | ";
        }
        for (int i = 0; i < numSymmetry; i++) {
            for (int j = 0; j < numSymmetry; j++) {
                Symmetry symm1 = symmetry[i];
                Symmetry symm2 = symmetry[j];
                Tupel m = Tupel.multiply(symm1.tupel, symm2.tupel);
                Symmetry comp = tupelToSymmetry(m);
                table[i+k] [j+k] = comp + " ";
            }
        }

        return table;
    }

    /**
     * Measures the angle each edge spans around the centroid S and adds these into cumulative
     * angles a[i]. Each a[i] is tested as a rotation that should carry every V[j] onto V[j+i+1].
     * With n <= 1 it returns before S is set, leaving the count at 0.
     */
    private void getRotationSymmetry() {
        numSymmetryRotation = 0;
        symmetryAngle = new double[n];
        double angle = 0, angleSum = 0;
        double [] a = new double[n];
        PointElement W = new PointElement(0, 0);

        if (n <= 1) return;

        // The centre is the vertex average, truncated to whole pixels.
        S = new PointElement(getXCenter(), getYCenter());
        S.name = "Z";

        for (int i = 0; i < n; i++) { // Summe aller Winkel mit Zentrum Schwerpunkt
            angle = S.angle2D(V[i], V[mod(i+1, n)]);
            while (angle < 0) angle += 2*Math.PI;
            while (angle > 2*Math.PI) angle -= 2*Math.PI;
            a[i] = angle + angleSum;
            while (a[i] > 2*Math.PI) a[i] -= 2*Math.PI;
            angleSum += angle;
        }
        for (int i = 0; i < n; i++) { // Testen auf Drehsymmetrie
            boolean test = true;
            for (int j = 0; j < n; j++) {
                W = W.rotate2D(V[mod(j,n)], S, Math.cos(a[i]), Math.sin(a[i]) );
                W.name = "V(" + V[mod(j,n)].name + ")";
                // Rotation uses a looser tolerance (PIXEL_DISTANCE+3) than the mirror and matching
                // tests.
                if (PointElement.isNearby(W, V[mod(j + i+1, n)], PIXEL_DISTANCE+3) == false)  {
                    test = false;
                    break;
                }
            }
            if (test == true) {
                symmetryAngle[numSymmetryRotation] = a[i];
                numSymmetryRotation++;
            }
        }
    }

    /**
     * Tests candidate mirror axes and stores each passing axis as two points. For even n it tries
     * n/2 axes through opposite vertices and n/2 axes through midpoints of opposite edges. For odd
     * n it tries n axes, each through a vertex and the midpoint of the edge opposite it.
     */
    private void getAxesSymmetry()    {

        numSymmetryAxes = 0;
        symmetryAxes = new PointElement[n][2];
        PointElement P0, P0n, Pre, Pli;


        if ((n > 1) && ((n % 2) == 0)) {
            for (int i = 0; i < n/2; i++) {
                P0 = V[i];
                P0n = V[mod(i+n/2, n)];
                boolean test = true;
                // Pairs V[i+j] with V[i-j] on either side of the vertex axis; for n = 4 only j = 1
                // runs, comparing V[i+1] with V[i-1].
                for (int j = 1; j <= (n-2)/2; j++) {
                    Pre = V[mod(i+j, n)];
                    Pli = V[mod(i-j, n)];
                    if (isMirrorPoint(Pre, Pli, P0, P0n) == false) {
                        test = false;
                        break;
                    }
                }
                if (test == true) {
                    symmetryAxes[numSymmetryAxes][0] = P0;
                    symmetryAxes[numSymmetryAxes][1] = P0n;
                    numSymmetryAxes++;
                }
            }
            for (int i = 0; i < n/2; i++) {
                // Midpoint of edge V[i]V[i+1]; since i < n/2, i+1 never exceeds n/2, so no wrap is
                // needed.
                P0 = PointElement.sum(V[i], V[i+1]);
                P0 = new PointElement(1/2d * P0.x, 1/2d * P0.y, 1/2d * P0.z);
                P0.name = "Mp(" + V[i].name + "," + V[i+1].name + ")";
                P0n = PointElement.sum(V[mod(i+n/2, n)], V[mod(i+n/2+1, n)]);
                P0n = new PointElement(1/2d * P0n.x, 1/2d * P0n.y, 1/2d * P0n.z);
                P0n.name = "Mp(" + V[mod(i+n/2, n)].name + "," + V[mod(i+n/2+1, n)].name + ")";
                boolean test = true;
                // For an axis through edge midpoints, vertex V[i+j] must mirror onto V[i-j+1].
                for (int j = 1; j <= (n)/2; j++) {
                    Pre = V[mod(i+j, n)];
                    Pli = V[mod(i-j+1, n)];
                    if (isMirrorPoint(Pre, Pli, P0, P0n) == false) {
                        test = false;
                        break;
                    }
                }
                if (test == true) {
                    symmetryAxes[numSymmetryAxes][0] = P0;
                    symmetryAxes[numSymmetryAxes][1] = P0n;
                    numSymmetryAxes++;
                }
            }
            return;
        }

        for (int i = 0; i < n; i++) {
            P0 = V[i];
            // For odd n the edge opposite V[i] is V[i+n/2]V[i+n/2+1]; for example, with n = 5 and
            // i = 0 it is V[2]V[3].
            P0n = PointElement.sum(V[mod(i+n/2, n)], V[mod(i+n/2+1, n)]); // P0n ist Mittelpunkt zwischen V[i+n/2] und V[i+n/2+1]!!!
            P0n = new PointElement(1/2d * P0n.x, 1/2d * P0n.y, 1/2d * P0n.z);
            P0n.name = "Mp(" + V[mod(i+n/2, n)].name + "," + V[mod(i+n/2+1, n)].name + ")";
            boolean test = true;
            for (int j = 1; j <= (n-1)/2; j++) {
                Pre = V[mod(i+j, n)];
                Pli = V[mod(i-j, n)];
                if (isMirrorPoint(Pre, Pli, P0, P0n) == false) {
                    test = false;
                    break;
                }
            }
            if (test == true) {
                symmetryAxes[numSymmetryAxes][0] = P0;
                symmetryAxes[numSymmetryAxes][1] = P0n;
                numSymmetryAxes++;
            }
        }
    }

    /**
     * Mirrors every vertex in the line P1P2, turns the images into a vertex permutation and stores
     * the result as the next symmetry.
     */
    private void addSymmetry(PointElement P1, PointElement P2) {
        PointElement [] PMirror = new PointElement[n];
        int [] tupelPoints;

        for (int i = 0; i < n; i++) {
            PMirror[i] = new Mirror(V[i], P1, P2);
            PMirror[i].update();
        }

        tupelPoints = findTupel(PMirror);
        Tupel tup = new Tupel(tupelPoints, n);
        symmetry[numSymmetry++] = new Symmetry(tup, P1, P2);
    }

    /**
     * Rotates every vertex about P1 by angle (factor 1.0), then stores the resulting permutation
     * as for a mirror.
     */
    private void addSymmetry(PointElement P1, double angle) {
        PointElement [] PRotate = new PointElement[n];
        int [] tupelPoints;

        for (int i = 0; i < n; i++) {
            PRotate[i] = new Rotation(V[i], P1, angle, 1.0);
            PRotate[i].update();
        }

        tupelPoints = findTupel(PRotate);
        Tupel tup = new Tupel(tupelPoints, n);
        symmetry[numSymmetry++] = new Symmetry(tup, P1, angle);
    }

    /**
     * tuple[i] is the index of the first vertex within PIXEL_DISTANCE of image i, or
     * Integer.MAX_VALUE if no vertex is that close.
     */
    private int [] findTupel(PointElement [] Points) {
        int [] tuple = new int[n];

        for (int i = 0; i < n; i++) {
            tuple[i] = Integer.MAX_VALUE;
            for (int j = 0; j < n; j++) {
                if (PointElement.isNearby(Points[i], V[j], PIXEL_DISTANCE)) {
                    tuple[i] = j;
                    break;
                }
            }
        }
        return tuple;
    }

    /**
     * Looks up the stored symmetry whose permutation equals tup; returns null if there is none.
     */
    private Symmetry tupelToSymmetry(Tupel tup) {
        Symmetry sym = null;
        for (int i = 0; i < numSymmetry; i++) {
            if (tup.equals(symmetry[i].tupel)) {
                sym = symmetry[i];
                break;
            }
        }
        return sym;
    }

    /**
     * Reflects P in the line P1P2 and checks whether the image lies near Pref. An exception is
     * printed and treated as "not a mirror image".
     */
    private boolean isMirrorPoint(PointElement P, PointElement Pref,
                                  PointElement P1, PointElement P2) {
        PointElement m = new PointElement(0, 0);
        boolean test = false;
        try {
            m.toSpiegelungAnGerade(P, P1, P2);
            if (PointElement.isNearby(m, Pref, PIXEL_DISTANCE)) {
                test = true;
            }
        }
        catch (Exception e) {
            System.out.println("PolygonElement.isMirrorPoint: Fehler!");
        }
        return test;
    }

    /**
     * Always returns a value in 0..n-1; for example, mod(-1, 4) gives -1 % 4 = -1, and adding 4
     * gives 3.
     */
    private int mod(int i, int n) {
        int r = i%n;
        while (r < 0) r = r+n;
        return r;
    }

    protected void show(Graphics g) {
        // Hidden polygons draw nothing at all.
        if (hidden) return;
        if (faceColor != null) {
            g.setColor(faceColor);
            drawFace(g, faceColor);
        }
        L.edgeColor = edgeColor;
        for (int i = 0; i < n; i++) {
            L.A = V[i];
            L.B = V[(i+1) % n];
            L.show(g);
        }
        if (showValue == 1) {
            // Switches back from any XOR mode before drawing the area text at the vertex average.
            g.setPaintMode();
            g.setColor(nameColor);
            g.drawString(String.valueOf(getArea()), getXCenter(), getYCenter());
        }
        if (showLabel && (nameColor != null)) {
            drawName(g, d);
        }
    }
}
