/**
 * Point on the ray from vertex that divides the angle side1-vertex-side2 (the one below 180
 * degrees) into n equal parts, the first part next to side1; n = 2 gives the bisector. The point
 * lies as far from vertex as side1. Computed in window x and y.
 */
public class AngleDivider extends PointElement {

    /** plane handed to the constructor by callers that have none of their own (never set) */
    static PlaneElement AP;

    PointElement side1, vertex, side2;
    int n;

    AngleDivider(PointElement side1, PointElement vertex, PointElement side2, PlaneElement plane, int n) {
        dimension = 0;
        this.side1 = side1;
        this.vertex = vertex;
        this.side2 = side2;
        this.n = n;
        super.AP = plane;
        addParent(side1, vertex, side2);
        update();
        initx = x;
        inity = y;
    }

    protected void update() {
        double dx = side1.x - vertex.x, dy = side1.y - vertex.y;
        double a1 = Math.atan2(dy, dx);
        double w = Math.atan2(side2.y - vertex.y, side2.x - vertex.x) - a1;
        // auf (-PI, PI] bringen, damit der Winkel unter 180 Grad geteilt wird
        while (w > Math.PI) w -= 2 * Math.PI;
        while (w <= -Math.PI) w += 2 * Math.PI;
        double phi = a1 + w / n, r = Math.sqrt(dx*dx + dy*dy);
        x = vertex.x + r * Math.cos(phi);
        y = vertex.y + r * Math.sin(phi);
        z = vertex.z;
    }
}
