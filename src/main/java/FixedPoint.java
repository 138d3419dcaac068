/**
 * A point that never moves (mobility 0). It is given in window coordinates like every other point
 * and keeps its world position, so it follows a zoom; it ignores the updates of a pole system.
 */
public class FixedPoint extends PointElement {

    double wx, wy;

    FixedPoint(double x, double y) {
        dimension = 0;
        dragable = false;
        mobility = 0;
        wx = X_WindowToWorld(x);
        wy = Y_WindowToWorld(y);
        update();
        initx = this.x;
        inity = this.y;
    }

    protected void update() {
        x = X_WorldToWindow(wx);
        y = Y_WorldToWindow(wy);
    }

    protected void update(PointElement P) {}

    protected void update(PointElement P1, PointElement P2) {}
}
