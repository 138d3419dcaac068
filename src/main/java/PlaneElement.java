/**
 * A plane in pixel space (x, y, z): base point O and the orthonormal direction vectors S and T.
 * The plain constructor gives the screen plane z = 0 (callers mark it with isScreen); the other
 * runs through three points and follows them.
 */
public class PlaneElement extends Element {

    boolean isScreen;
    PointElement O, S, T;
    PointElement M, A, B;

    PlaneElement() {
        O = new PointElement(0, 0, 0);
        S = new PointElement(1, 0, 0);
        T = new PointElement(0, 1, 0);
    }

    // Ebene durch M, A und B; S zeigt von M nach A
    PlaneElement(PointElement M, PointElement A, PointElement B) {
        this.M = M;
        this.A = A;
        this.B = B;
        O = new PointElement();
        S = new PointElement();
        T = new PointElement();
        addParent(M, A, B);
        update();
    }

    /**
     * S = (A-M)/|A-M|, T = the part of B-M orthogonal to S, normalised. Collinear points make T
     * (or S) NaN. The screen plane has no points and stays as it is.
     */
    protected void update() {
        if (M == null) return;  // Bildschirmebene: fest
        O.to(M);
        S.to(A).minus(M);
        S.times(1 / Math.sqrt(PointElement.dot(S, S)));
        T.to(B).minus(M);
        double st = PointElement.dot(S, T);
        T.x -= st * S.x;
        T.y -= st * S.y;
        T.z -= st * S.z;
        T.times(1 / Math.sqrt(PointElement.dot(T, T)));
    }
}
