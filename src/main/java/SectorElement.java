import java.awt.Graphics;

/**
 * Circular sector with centre M and radius |MA|. It runs counter-clockwise (as seen on the
 * screen, i.e. in world orientation) from the ray MA to the ray MB; B only gives the direction.
 * B on the ray MA gives the angle 0.
 */
public class SectorElement extends Element {

    PointElement M, A, B;

    SectorElement(PointElement M, PointElement A, PointElement B) {
        dimension = 2;
        this.M = M;
        this.A = A;
        this.B = B;
        addParent(M, A, B);
        setProperty();
    }

    private void setProperty() {
        numProperty = 4;
        property = new String[numProperty];
        property[0] = "area";
        property[1] = "angle";
        property[2] = "arclength";
        property[3] = "radius";
    }

    /**
     * World units, angle in degrees; any other index gives NaN.
     */
    protected double getProperty(int index) {
        double r = M.worldDistance(A), w = sweep();
        switch (index) {
            case 0: return r * r * w / 2;           // area
            case 1: return w * 180 / Math.PI;       // angle
            case 2: return r * w;                   // arclength
            case 3: return r;                       // radius
            default: return Double.NaN;
        }
    }

    /** radius in pixels */
    private double radius() {
        return Math.sqrt((A.x-M.x)*(A.x-M.x) + (A.y-M.y)*(A.y-M.y));
    }

    /** direction of P seen from M, counter-clockwise on the screen (window y points down) */
    private double direction(double px, double py) {
        return Math.atan2(M.y - py, px - M.x);
    }

    /** angle from MA to MB in [0, 2PI) */
    private double sweep() {
        double w = direction(B.x, B.y) - direction(A.x, A.y);
        while (w < 0) w += 2 * Math.PI;
        while (w >= 2 * Math.PI) w -= 2 * Math.PI;
        return w;
    }

    protected boolean defined() {
        return M.defined() && A.defined() && B.defined();
    }

    protected boolean backupDefined() {
        return M.backupDefined() && A.backupDefined() && B.backupDefined();
    }

    protected void doBackup() {
        M.doBackup();
        A.doBackup();
        B.doBackup();
    }

    protected void undoBackup() {
        M.undoBackup();
        A.undoBackup();
        B.undoBackup();
    }

    /**
     * Moves P to the nearest point of the closed sector (pixels); a point inside stays.
     */
    void pointToSector(PointElement P) {
        double r = radius(), a = direction(A.x, A.y), w = sweep();
        double dx = P.x - M.x, dy = P.y - M.y, d = Math.sqrt(dx*dx + dy*dy);
        double t = direction(P.x, P.y) - a;
        while (t < 0) t += 2 * Math.PI;
        while (t >= 2 * Math.PI) t -= 2 * Math.PI;
        if (t <= w && d <= r) return;
        // Kandidaten: die beiden Radien und (falls im Winkelbereich) der Bogen
        double bx = M.x, by = M.y, best = Double.MAX_VALUE;
        for (int i = 0; i < 2; i++) {
            double e = (i == 0) ? a : a + w;
            double ux = Math.cos(e), uy = -Math.sin(e);
            double s = Math.max(0, Math.min(r, dx*ux + dy*uy));
            double qx = M.x + s*ux, qy = M.y + s*uy;
            double q = (P.x-qx)*(P.x-qx) + (P.y-qy)*(P.y-qy);
            if (q < best) { best = q; bx = qx; by = qy; }
        }
        if (t <= w && d > 0) {
            double qx = M.x + dx * r / d, qy = M.y + dy * r / d;
            double q = (P.x-qx)*(P.x-qx) + (P.y-qy)*(P.y-qy);
            if (q < best) { bx = qx; by = qy; }
        }
        P.x = bx;
        P.y = by;
    }

    /**
     * Face, then the two radii and the arc in edgeColor; the label sits halfway along the
     * bisector.
     */
    protected void show(Graphics g) {
        if (hidden || !defined()) return;
        double r = radius(), a = direction(A.x, A.y), w = sweep();
        int x = (int) Math.round(M.x - r), y = (int) Math.round(M.y - r);
        int d = (int) Math.round(2 * r);
        int start = (int) Math.round(a * 180 / Math.PI), arc = (int) Math.round(w * 180 / Math.PI);
        if (faceColor != null) {
            g.setColor(faceColor);
            g.fillArc(x, y, d, d, start, arc);
        }
        if (edgeColor != null) {
            g.setColor(edgeColor);
            g.drawArc(x, y, d, d, start, arc);
            g.drawLine((int) Math.round(M.x), (int) Math.round(M.y),
                       (int) Math.round(M.x + r * Math.cos(a)), (int) Math.round(M.y - r * Math.sin(a)));
            g.drawLine((int) Math.round(M.x), (int) Math.round(M.y),
                       (int) Math.round(M.x + r * Math.cos(a + w)), (int) Math.round(M.y - r * Math.sin(a + w)));
        }
        if (nameColor != null)
            drawLabel((int) Math.round(M.x + r / 2 * Math.cos(a + w / 2)),
                      (int) Math.round(M.y - r / 2 * Math.sin(a + w / 2)), g, true);
    }
}
