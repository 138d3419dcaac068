/**
 * Draws a recursive figure of straight segments built from five points A to E and a level read
 * from a measure. update clamps the level to 1..7 and derives three angles from E.angle2D and
 * three ratios of the distances of B, C and D from E to that of A. It stores the points at the
 * level's index in ten per-coordinate arrays, then starts the recursion. subPrg1 and subPrg2 call
 * each other: each step down one level builds three child point sets on the parent's D, C and B,
 * recurses into each, then emits the parent's A–E segment; at level 1 the four segments from A, B,
 * C and D to E are emitted. Every segment becomes its own two-point interval, counted by
 * numInterval.
 */
public class Curve_Baeume extends Curve {
    PointElement A, B, C, D, E;
    Measure levelMeasure;
    /**
     * The current recursion level; subPrg2 decrements it on entry and restores it on exit, so it
     * always names the array index being written.
     */
    int stufe;
    /**
     * The angles and ratios are computed once per update and applied unchanged at every level, so
     * each child copy repeats the same shape.
     */
    double alpha, step, beta, gamma, k1, k2, k3;
    /**
     * Point coordinates indexed by level (1..7, index 0 unused); a level's entries are rewritten
     * for each of the three children before recursing.
     */
    double[] Ax, Ay, Bx, By, Cx, Cy, Dx, Dy, Ex, Ey;

    public void init(int numElement, String elementList[], Slate slate,
                     CurveElement element) {
        this.slate = slate;
        this.numElement = numElement;
        this.elementList = elementList;
        A = (PointElement) slate.lookupElement(this.elementList[1]);
        B = (PointElement) slate.lookupElement(this.elementList[2]);
        C = (PointElement) slate.lookupElement(this.elementList[3]);
        D = (PointElement) slate.lookupElement(this.elementList[4]);
        E = (PointElement) slate.lookupElement(this.elementList[5]);
        levelMeasure = (Measure) slate.lookupElement(this.elementList[6]);
        element.addParent(A, B, C);
        element.addParent(D, E, levelMeasure);
    } // init


    public void update() {
        stufe = (int) Math.round(levelMeasure.getValue());
        if (stufe < 1) stufe = 1;
        if (stufe > 7) stufe = 7;

        // 5^level rows cover the (3^(level+1) - 1)/2 segments the recursion writes, e.g. 25 rows
        // for 13 segments at level 2, and 78125 for 3280 at level 7.
        int anzahlsegmente = (int) Math.round(Math.pow(5, stufe));
        // numInterval counts emitted segments and is the next free row.
        this.numInterval = 0;
        this.numPoints = new int[anzahlsegmente];
        this.numPoints[0] = 0;
        this.xPoint = new int[anzahlsegmente][2];
        this.yPoint = new int[anzahlsegmente][2];
        Ax = new double[10];
        Ay = new double[10];
        Bx = new double[10];
        By = new double[10];
        Cx = new double[10];
        Cy = new double[10];
        Dx = new double[10];
        Dy = new double[10];
        Ex = new double[10];
        Ey = new double[10];
        alpha = E.angle2D(A, B);
        beta = E.angle2D(A, C);
        gamma = E.angle2D(A, D);
        k1 = B.distance(E) / A.distance(E);
        k2 = C.distance(E) / A.distance(E);
        k3 = D.distance(E) / A.distance(E);
        // The input points fill the top level's slot; subPrg2 produces the lower slots.
        Ax[stufe] = A.x;
        Ay[stufe] = A.y;
        Bx[stufe] = B.x;
        By[stufe] = B.y;
        Cx[stufe] = C.x;
        Cy[stufe] = C.y;
        Dx[stufe] = D.x;
        Dy[stufe] = D.y;
        Ex[stufe] = E.x;
        Ey[stufe] = E.y;
        subPrg1();
    } // update


    private void subPrg1() {
        // Above level 1 the figure is subdivided; at level 1 the four spokes from A, B, C and D to
        // E are written as separate two-point intervals.
        if (stufe > 1) {
            subPrg2();
        } else {
            xPoint[numInterval][0] = (int) Math.round(Ax[1]);
            yPoint[numInterval][0] = (int) Math.round(Ay[1]);
            xPoint[numInterval][1] = (int) Math.round(Ex[1]);
            yPoint[numInterval][1] = (int) Math.round(Ey[1]);
            numPoints[numInterval] = 2;
            numInterval++;
            xPoint[numInterval][0] = (int) Math.round(Bx[1]);
            yPoint[numInterval][0] = (int) Math.round(By[1]);
            xPoint[numInterval][1] = (int) Math.round(Ex[1]);
            yPoint[numInterval][1] = (int) Math.round(Ey[1]);
            numPoints[numInterval] = 2;
            numInterval++;
            xPoint[numInterval][0] = (int) Math.round(Cx[1]);
            yPoint[numInterval][0] = (int) Math.round(Cy[1]);
            xPoint[numInterval][1] = (int) Math.round(Ex[1]);
            yPoint[numInterval][1] = (int) Math.round(Ey[1]);
            numPoints[numInterval] = 2;
            numInterval++;
            xPoint[numInterval][0] = (int) Math.round(Dx[1]);
            yPoint[numInterval][0] = (int) Math.round(Dy[1]);
            xPoint[numInterval][1] = (int) Math.round(Ex[1]);
            yPoint[numInterval][1] = (int) Math.round(Ey[1]);
            numPoints[numInterval] = 2;
            numInterval++;
        }
    } // subPrg1


    private void subPrg2() {
        // The entries at stufe + 1 belong to the parent and stay fixed while the three children
        // overwrite index stufe in turn.
        stufe--;
        // The first child starts at the parent's E with its hub at the parent's D. Its B, C and D
        // come from rotating the vector from the parent's D to its E by alpha, beta and gamma and
        // scaling it by k1, k2 and k3, anchored at the parent's D.
        Ax[stufe] = Ex[stufe + 1];
        Ay[stufe] = Ey[stufe + 1];
        Bx[stufe] = Dx[stufe + 1] + k1 * Math.cos(alpha) * (Ex[stufe + 1] - Dx[stufe + 1]) - k1 * Math.sin(alpha) * (Ey[stufe + 1] - Dy[stufe + 1]);
        By[stufe] = Dy[stufe + 1] + k1 * Math.sin(alpha) * (Ex[stufe + 1] - Dx[stufe + 1]) + k1 * Math.cos(alpha) * (Ey[stufe + 1] - Dy[stufe + 1]);
        Cx[stufe] = Dx[stufe + 1] + k2 * Math.cos(beta) * (Ex[stufe + 1] - Dx[stufe + 1]) - k2 * Math.sin(beta) * (Ey[stufe + 1] - Dy[stufe + 1]);
        Cy[stufe] = Dy[stufe + 1] + k2 * Math.sin(beta) * (Ex[stufe + 1] - Dx[stufe + 1]) + k2 * Math.cos(beta) * (Ey[stufe + 1] - Dy[stufe + 1]);
        Dx[stufe] = Dx[stufe + 1] + k3 * Math.cos(gamma) * (Ex[stufe + 1] - Dx[stufe + 1]) - k3 * Math.sin(gamma) * (Ey[stufe + 1] - Dy[stufe + 1]);
        Dy[stufe] = Dy[stufe + 1] + k3 * Math.sin(gamma) * (Ex[stufe + 1] - Dx[stufe + 1]) + k3 * Math.cos(gamma) * (Ey[stufe + 1] - Dy[stufe + 1]);
        Ex[stufe] = Dx[stufe + 1];
        Ey[stufe] = Dy[stufe + 1];
        subPrg1();
        // The second child uses the same construction, with the parent's C in place of D.
        Ax[stufe] = Ex[stufe + 1];
        Ay[stufe] = Ey[stufe + 1];
        Bx[stufe] = Cx[stufe + 1] + k1 * Math.cos(alpha) * (Ex[stufe + 1] - Cx[stufe + 1]) - k1 * Math.sin(alpha) * (Ey[stufe + 1] - Cy[stufe + 1]);
        By[stufe] = Cy[stufe + 1] + k1 * Math.sin(alpha) * (Ex[stufe + 1] - Cx[stufe + 1]) + k1 * Math.cos(alpha) * (Ey[stufe + 1] - Cy[stufe + 1]);
        Cx[stufe] = Cx[stufe + 1] + k2 * Math.cos(beta) * (Ex[stufe + 1] - Cx[stufe + 1]) - k2 * Math.sin(beta) * (Ey[stufe + 1] - Cy[stufe + 1]);
        Cy[stufe] = Cy[stufe + 1] + k2 * Math.sin(beta) * (Ex[stufe + 1] - Cx[stufe + 1]) + k2 * Math.cos(beta) * (Ey[stufe + 1] - Cy[stufe + 1]);
        Dx[stufe] = Cx[stufe + 1] + k3 * Math.cos(gamma) * (Ex[stufe + 1] - Cx[stufe + 1]) - k3 * Math.sin(gamma) * (Ey[stufe + 1] - Cy[stufe + 1]);
        Dy[stufe] = Cy[stufe + 1] + k3 * Math.sin(gamma) * (Ex[stufe + 1] - Cx[stufe + 1]) + k3 * Math.cos(gamma) * (Ey[stufe + 1] - Cy[stufe + 1]);
        Ex[stufe] = Cx[stufe + 1];
        Ey[stufe] = Cy[stufe + 1];
        subPrg1();
        // The third child is built on the parent's B.
        Ax[stufe] = Ex[stufe + 1];
        Ay[stufe] = Ey[stufe + 1];
        Bx[stufe] = Bx[stufe + 1] + k1 * Math.cos(alpha) * (Ex[stufe + 1] - Bx[stufe + 1]) - k1 * Math.sin(alpha) * (Ey[stufe + 1] - By[stufe + 1]);
        By[stufe] = By[stufe + 1] + k1 * Math.sin(alpha) * (Ex[stufe + 1] - Bx[stufe + 1]) + k1 * Math.cos(alpha) * (Ey[stufe + 1] - By[stufe + 1]);
        Cx[stufe] = Bx[stufe + 1] + k2 * Math.cos(beta) * (Ex[stufe + 1] - Bx[stufe + 1]) - k2 * Math.sin(beta) * (Ey[stufe + 1] - By[stufe + 1]);
        Cy[stufe] = By[stufe + 1] + k2 * Math.sin(beta) * (Ex[stufe + 1] - Bx[stufe + 1]) + k2 * Math.cos(beta) * (Ey[stufe + 1] - By[stufe + 1]);
        Dx[stufe] = Bx[stufe + 1] + k3 * Math.cos(gamma) * (Ex[stufe + 1] - Bx[stufe + 1]) - k3 * Math.sin(gamma) * (Ey[stufe + 1] - By[stufe + 1]);
        Dy[stufe] = By[stufe + 1] + k3 * Math.sin(gamma) * (Ex[stufe + 1] - Bx[stufe + 1]) + k3 * Math.cos(gamma) * (Ey[stufe + 1] - By[stufe + 1]);
        Ex[stufe] = Bx[stufe + 1];
        Ey[stufe] = By[stufe + 1];
        subPrg1();
        // After the three children, the parent's own stem from A to E is emitted, so the segment
        // count follows S(n) = 3*S(n-1) + 1 with S(1) = 4.
        xPoint[numInterval][0] = (int) Math.round(Ax[stufe + 1]);
        yPoint[numInterval][0] = (int) Math.round(Ay[stufe + 1]);
        xPoint[numInterval][1] = (int) Math.round(Ex[stufe + 1]);
        yPoint[numInterval][1] = (int) Math.round(Ey[stufe + 1]);
        numPoints[numInterval] = 2;
        numInterval++;
        // Restoring the level lets the caller's next sibling write to the same index.
        stufe++;
    } // subPrg2

} // class Curve_Baeume
