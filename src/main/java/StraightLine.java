import java.awt.Graphics;

/**
 * The whole line through A and B. R1 and R2 are where it leaves the window, recomputed by
 * update() after A or B have moved.
 */
public class StraightLine extends LineElement {

    PointElement R1 = new PointElement(), R2 = new PointElement();

    StraightLine(PointElement A, PointElement B) {
        super(A, B);
        update();
    }

    protected void update() {
        R1.toRandKoordinate(A, B);
        R2.toRandKoordinate(B, A);
    }

    protected void show(Graphics g) {
        if (hidden || !defined()) return;
        if (edgeColor != null) {
            drawEdge(R1, R2, g, edgeColor);
            A.show(g);
            B.show(g);
        }
        if (nameColor != null && showLabel)
            drawLabel((int) Math.round((A.x+B.x)/2), (int) Math.round((A.y+B.y)/2), g, true);
    }
}
