/**
 * A symmetry of a polygon: the reflection in the axis P1P2 or the rotation about Z by angle
 * (radians in raw window coordinates, as from angle2D), with tupel giving the vertex permutation
 * it causes. Printed as "S(P1,P2)" for the axis (Spiegelung) and "D(Z,90)" for a rotation
 * (Drehung), in whole degrees counter-clockwise as seen on the screen, 0 to 359.
 */
class Symmetry {

    Tupel tupel;
    PointElement P1, P2, Z;
    double angle;

    Symmetry(Tupel tupel, PointElement P1, PointElement P2) {
        this.tupel = tupel;
        this.P1 = P1;
        this.P2 = P2;
    }

    Symmetry(Tupel tupel, PointElement Z, double angle) {
        this.tupel = tupel;
        this.Z = Z;
        this.angle = angle;
    }

    public String toString() {
        if (Z == null) return "S(" + P1.name + "," + P2.name + ")";
        // window y points down, so the screen angle is the negative one
        long deg = Math.round(-angle * 180 / Math.PI) % 360;
        if (deg < 0) deg += 360;
        return "D(" + Z.name + "," + deg + ")";
    }
}
