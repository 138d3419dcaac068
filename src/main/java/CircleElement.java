import java.awt.Graphics;

/**
 * A circle with centre Center and radius |AB| in window pixels. "Centre and point on the circle"
 * sets A = Center and B = the point; "centre and radius" takes A and B as the ends of the radius
 * segment. AP is the plane the circle lies in.
 */
public class CircleElement extends Element {

    PointElement Center, A, B;
    PlaneElement AP;

    CircleElement() {
        dimension = 2;
        setProperty();
    }

    // Kreis um Center durch den Punkt P
    CircleElement(PointElement Center, PointElement P) {
        dimension = 2;
        this.Center = Center;
        this.A = Center;
        this.B = P;
        AP = Center.AP;
        addParent(Center, P);
        setProperty();
    }

    // Kreis um Center mit dem Radius |AB|
    CircleElement(PointElement Center, PointElement A, PointElement B) {
        dimension = 2;
        this.Center = Center;
        this.A = A;
        this.B = B;
        AP = Center.AP;
        addParent(Center, A, B);
        setProperty();
    }

    private void setProperty() {
        numProperty = 5;
        property = new String[numProperty];
        property[0] = "radius";
        property[1] = "circumference";
        property[2] = "area";
        property[3] = "center_x";
        property[4] = "center_y";
    }

    /**
     * World units; any other index gives NaN.
     */
    protected double getProperty(int index) {
        double r = worldRadius();
        switch (index) {
            case 0: return r;                                   // radius
            case 1: return 2 * Math.PI * r;                     // circumference
            case 2: return Math.PI * r * r;                     // area
            case 3: return X_WindowToWorld(Center.x);           // center_x
            case 4: return Y_WindowToWorld(Center.y);           // center_y
            default: return Double.NaN;
        }
    }

    /** radius in pixels */
    double radius() {
        return A.distance(B);
    }

    double radius2() {
        return A.distance2(B);
    }

    double worldRadius() {
        return A.worldDistance(B);
    }

    /**
     * true if P lies in the closed disk (window x and y only).
     */
    boolean contains(PointElement P) {
        double dx = P.x - Center.x, dy = P.y - Center.y;
        return dx*dx + dy*dy <= radius2();
    }

    /**
     * Radii equal within one pixel, the tolerance Triangle uses for its sides.
     */
    boolean isCongruent(CircleElement C) {
        return Math.abs(radius() - C.radius()) < 1.0;
    }

    protected void doBackup() {
        Center.doBackup();
        A.doBackup();
        B.doBackup();
    }

    protected void undoBackup() {
        Center.undoBackup();
        A.undoBackup();
        B.undoBackup();
    }

    protected boolean defined() {
        return Center.defined() && A.defined() && B.defined();
    }

    protected boolean backupDefined() {
        return Center.backupDefined() && A.backupDefined() && B.backupDefined();
    }

    /**
     * dx and dy are ignored; the circle follows its points. InvertCircle moves its own points.
     */
    protected void translate(double dx, double dy) {
        update();
    }

    protected void rotate(PointElement M, double cos, double sin) {
        update();
    }

    /**
     * Face first, then the circle line; the label sits at the upper right of the circle.
     */
    protected void show(Graphics g) {
        if (hidden || !defined()) return;
        double r = radius();
        int x = (int) Math.round(Center.x - r), y = (int) Math.round(Center.y - r);
        int d = (int) Math.round(2 * r);
        if (faceColor != null) {
            g.setColor(faceColor);
            g.fillOval(x, y, d, d);
        }
        if (edgeColor != null) {
            g.setColor(edgeColor);
            g.drawOval(x, y, d, d);
        }
        if (nameColor != null)
            drawLabel((int) Math.round(Center.x + r * Math.sqrt(0.5)),
                      (int) Math.round(Center.y - r * Math.sqrt(0.5)), g, false);
    }
}
