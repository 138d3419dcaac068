/**
 * Image of P under the rotation about Z by angle (radians, in window coordinates like angle2D)
 * followed by the dilation from Z with factor. Not registered with its parents; the owner calls
 * update().
 */
public class Rotation extends PointElement {

    PointElement P, Z;
    double angle, factor;

    Rotation(PointElement P, PointElement Z, double angle, double factor) {
        dimension = 0;
        this.P = P;
        this.Z = Z;
        this.angle = angle;
        this.factor = factor;
        update();
    }

    protected void update() {
        double c = factor * Math.cos(angle), s = factor * Math.sin(angle);
        double dx = P.x - Z.x, dy = P.y - Z.y;
        x = Z.x + c * dx - s * dy;
        y = Z.y + s * dx + c * dy;
        z = P.z;
    }
}
