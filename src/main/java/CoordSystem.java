import java.awt.Graphics;

/**
 * Coordinate system with origin O (window pixels) and units xUnit = |OX|, yUnit = |OY| in pixels
 * per unit; x runs to the right and y upward, as curves in the system use it.
 */
public class CoordSystem extends Element {

    PointElement O, X, Y;
    double xUnit, yUnit;

    CoordSystem(PointElement O, PointElement X, PointElement Y) {
        dimension = 1;
        this.O = O;
        this.X = X;
        this.Y = Y;
        addParent(O, X, Y);
        update();
    }

    protected void update() {
        xUnit = O.distance(X);
        yUnit = O.distance(Y);
    }

    protected boolean defined() {
        return O.defined() && X.defined() && Y.defined();
    }

    /**
     * The axes are the horizontal and the vertical line through O across the window.
     */
    protected void show(Graphics g) {
        if (hidden || !defined() || edgeColor == null) return;
        int ox = (int) Math.round(O.x), oy = (int) Math.round(O.y);
        g.setColor(edgeColor);
        g.drawLine(0, oy, APPLET_WIDTH, oy);
        g.drawLine(ox, 0, ox, APPLET_HEIGHT);
    }
}
