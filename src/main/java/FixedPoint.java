/**
 * A point that never moves (mobility 0), e.g. a reference point in window pixels. It ignores
 * every update, also those of a pole system.
 */
public class FixedPoint extends PointElement {

    FixedPoint(double x, double y) {
        dimension = 0;
        dragable = false;
        mobility = 0;
        this.x = x;
        this.y = y;
        initx = x;
        inity = y;
    }

    protected void update() {}

    protected void update(PointElement P) {}

    protected void update(PointElement P1, PointElement P2) {}
}
