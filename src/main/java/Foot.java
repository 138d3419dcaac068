/**
 * Foot of the perpendicular from A onto the line BC.
 */
public class Foot extends PointElement {

    PointElement A, B, C;

    Foot(PointElement A, PointElement B, PointElement C) {
        dimension = 0;
        this.A = A;
        this.B = B;
        this.C = C;
        addParent(A, B, C);
        update();
        initx = x;
        inity = y;
    }

    protected void update() {
        to(A);
        toLine(B, C, false);
    }
}
