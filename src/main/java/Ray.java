import java.awt.Graphics;

/**
 * The ray from A through B. R is where it leaves the window, recomputed by update().
 */
public class Ray extends LineElement {

    PointElement R = new PointElement();

    Ray(PointElement A, PointElement B) {
        super(A, B);
        update();
    }

    protected void update() {
        R.toRandKoordinate(A, B);
    }

    /**
     * Orthogonal projection of P onto the line AB; a foot behind A is moved to A (t >= 0).
     */
    void pointToRay(PointElement P) {
        double ux = B.x-A.x, uy = B.y-A.y;
        double t = ((P.x-A.x)*ux + (P.y-A.y)*uy) / (ux*ux + uy*uy);
        if (t < 0) t = 0;
        P.x = A.x + t*ux;
        P.y = A.y + t*uy;
    }

    protected void show(Graphics g) {
        if (hidden || !defined()) return;
        if (edgeColor != null) {
            drawEdge(A, R, g, edgeColor);
            A.show(g);
            B.show(g);
        }
        if (nameColor != null && showLabel)
            drawLabel((int) Math.round((A.x+B.x)/2), (int) Math.round((A.y+B.y)/2), g, true);
    }
}
