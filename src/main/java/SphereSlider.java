/**
 * A point dragged on the sphere whose outline is the circle S: x and y stay within the disk,
 * z = S.Center.z + sqrt(r^2 - dx^2 - dy^2) puts it on the front half of the sphere (pixels).
 */
public class SphereSlider extends PointElement {

    CircleElement S;

    SphereSlider(double x, double y, CircleElement S) {
        dimension = 0;
        dragable = true;
        this.S = S;
        addParent(S);
        this.x = x;
        this.y = y;
        update();
        initx = this.x;
        inity = this.y;
        initz = z;
    }

    protected boolean drag(double x, double y) {
        this.x = x;
        this.y = y;
        update();
        return true;
    }

    protected void reset() {
        x = initx;
        y = inity;
        update();
    }

    /**
     * A point outside the disk is put on the outline (z = centre z).
     */
    protected void update() {
        if (!S.contains(this)) toCircle(S);
        double dx = x - S.Center.x, dy = y - S.Center.y;
        z = S.Center.z + Math.sqrt(Math.max(0, S.radius2() - dx*dx - dy*dy));
    }
}
