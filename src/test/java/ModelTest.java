/*
 * Builds small figures from element lines with the Fig helpers, drags free and bound points, and
 * checks where the dependent elements end up in world coordinates. Positions are compared to EPS,
 * while distances measured on the points' window fields get a looser tolerance. The Probe element
 * registers two points as its parents, so a test can count how often, and after what, a drag
 * updates it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The figure's model: dragging, intersections, constructed points and lines, propagation, loci. */
class ModelTest {

    /**
     * Tolerance for world coordinates read back through Fig.wx and Fig.wy; checks made in window
     * pixels use 1e-6 instead.
     */
    static final double EPS = 1e-9;

    /**
     * Fails with the point's name and axis when its world position differs from (x,y) by more than
     * EPS.
     */
    static void at(Slate s, String name, double x, double y) {
        PointElement P = Fig.P(s, name);
        assertEquals(x, Fig.wx(P), EPS, name + ".x");
        assertEquals(y, Fig.wy(P), EPS, name + ".y");
    }

    /** pixel distance of P to the line AB */
    static double offLine(PointElement P, PointElement A, PointElement B) {
        // Cross product of AB and AP divided by |AB|, on the window fields: A=(0,0), B=(4,0),
        // P=(1,3) gives |4*3 - 0*1|/4 = 3.
        return Math.abs((B.x - A.x) * (P.y - A.y) - (B.y - A.y) * (P.x - A.x)) / A.distance(B);
    }

    @Test
    void draggedPointStaysOnItsObject() {
        Slate s = Fig.slate("A;Point;free;-4,0", "B;Point;free;4,0", "C;Point;free;0,6", "D;Point;free;1,3",
            "s;Line;segment;A,B", "r;Line;ray;A,C", "g;Line;line;C,D", "k;Circle;circle;D,B", "p;Polygon;polygon;A,B,C",
            "P1;Point;onsegment;0,0,s", "P2;Point;onray;-2,3,r", "P3;Point;online;0,6,g",
            "P4;Point;oncircle;4,0,k", "P5;Point;onpolygon;0,0,p");
        PointElement A = Fig.P(s, "A"), C = Fig.P(s, "C"), D = Fig.P(s, "D");
        // The foot of (30,9) on the x-axis lies beyond B=(4,0).
        Fig.drag(s, "P1", 30, 9);
        at(s, "P1", 4, 0);                                   // a segment clamps to its end
        Fig.drag(s, "P2", -9, 20);
        assertEquals(0, offLine(Fig.P(s, "P2"), A, C), 1e-6);
        // AP=(4,-20) against AC=(4,6) gives the dot product 16-120=-104, so the foot lies behind
        // A.
        Fig.drag(s, "P2", 0, -20);
        at(s, "P2", -4, 0);                                  // behind its start a ray stops there
        Fig.drag(s, "P3", 12, -11);
        assertEquals(0, offLine(Fig.P(s, "P3"), C, D), 1e-6);
        Fig.drag(s, "P4", -15, 11);
        assertEquals(((CircleElement) s.lookupElement("k")).radius(), Fig.P(s, "P4").distance(D), 1e-6);
        // The boundary point of triangle ABC nearest to (1,-11) lies on AB, straight above it.
        Fig.drag(s, "P5", 1, -11);
        at(s, "P5", 1, 0);
    }

    @Test
    void intersectionsOfLinesAndCircles() {
        Slate s = Fig.slate("A;Point;free;-5,0", "B;Point;free;6,0", "C;Point;free;1,1", "D;Point;free;3,5",
            "g;Line;line;A,B", "h;Line;line;C,D", "S;Point;intersection;g,h",
            "M;Point;free;1,3", "N;Point;free;1,8", "k;Circle;circle;M,N",
            "S1;Point;intersectionlinecircle;g,k,1", "S2;Point;intersectionlinecircle;g,k,2",
            "O;Point;free;0,0", "P;Point;free;0,5", "Q;Point;free;8,0", "R;Point;free;8,5",
            "k1;Circle;circle;O,P", "k2;Circle;circle;Q,R",
            "T1;Point;intersectioncircles;k1,k2,1", "T2;Point;intersectioncircles;k1,k2,2");
        // g is the x-axis and h is y=2x-1, so S=(0.5,0); k has centre (1,3) and radius 5, so
        // (x-1)²=16 gives x=-3 or 5; k1 and k2 both have radius 5 and meet on x=4 at y=±3.
        at(s, "S", 0.5, 0);
        at(s, "S1", -3, 0);                                  // num 1 lies on the side of A
        at(s, "S2", 5, 0);
        at(s, "T1", 4, -3);                                  // num 1 lies right of O -> Q on the screen
        at(s, "T2", 4, 3);
    }

    @Test
    void mirrorPerpendicularAndTriangleCentres() {
        Slate s = Fig.slate("P;Point;free;1,3", "G1;Point;free;0,0", "G2;Point;free;4,4",
            "Q;Point;linemirror;P,G1,G2", "E;Plane;screen;0", "C;Point;free;0,0", "D;Point;free;3,4",
            "R;Point;free;-6,0", "T;Point;free;0,0", "p;Line;perpendicular;C,D,E,R,T",
            "U2;Point;free;8,-8", "U1;Point;free;-4,-8", "U3;Point;free;0,0",
            "Zs;Point;trianglecenter;U2,U1,U3,\"b*c\",\"a*c\",\"a*b\"",
            "Zu;Point;trianglecenter;U2,U1,U3,\"cos(A)\",\"cos(B)\",\"cos(C)\"");
        s.updateCoordinates(0);                              // as Geometria.update before painting
        // Mirroring (1,3) in the line y=x through G1 and G2 swaps its coordinates.
        at(s, "Q", 3, 1);
        // from C across CD, as long as RT
        LineElement p = (LineElement) s.lookupElement("p");
        assertEquals(Element.X_WorldToWindow(0), p.A.x, EPS);
        // |RT| is 6 world units, turned into pixels with the x scale.
        assertEquals(6 * (Element.X_WorldToWindow(1) - Element.X_WorldToWindow(0)), p.A.distance(p.B), 1e-6);
        assertEquals(0, (p.B.x - p.A.x) * 3 - (p.B.y - p.A.y) * 4, 1e-6);
        // The weights act as trilinear coordinates: bc:ca:ab gives the centroid of (8,-8),
        // (-4,-8), (0,0), and cos A:cos B:cos C the circumcentre, on x=2 where 4+y²=36+(y+8)², so
        // y=-6.
        at(s, "Zs", 4.0 / 3, -16.0 / 3);                     // centroid
        at(s, "Zu", 2, -6);                                  // circumcentre
    }

    /** counts its updates and records the parents' positions it saw */
    static class Probe extends Element {
        PointElement a, b;
        int n;
        double seen;

        Probe(PointElement a, PointElement b) {
            this.a = a;
            this.b = b;
            addParent(a, b);
        }

        protected void update() {
            n++;
            // Summing the parents' x at update time lets the test see which positions the update
            // ran after.
            seen = a.x + b.x;
        }
    }

    @Test
    void dependentsFollowADrag() {
        Slate s = Fig.slate("A;Point;free;-5,0", "B;Point;free;6,0", "C;Point;free;1,1", "D;Point;free;3,5",
            "g;Line;line;A,B", "h;Line;line;C,D", "S;Point;intersection;g,h", "d;Measure;distance;S,B",
            "O;Point;free;0,0", "M1;Point;pointmirror;C,O", "M2;Point;pointmirror;C,D");
        // M1 and M2 both depend on C, so one drag reaches the probe along two paths.
        Probe diamond = new Probe(Fig.P(s, "M1"), Fig.P(s, "M2"));
        Fig.drag(s, "C", 2, 1);
        // With C at (2,1), h has slope 4 and meets y=0 at 2-1/4=1.75; d is then 6-1.75=4.25.
        at(s, "S", 1.75, 0);
        assertEquals(4.25, Fig.value(s, "d"), EPS);
        at(s, "M1", -2, -1);
        assertEquals(1, diamond.n);                          // once, and after both parents
        assertEquals(Fig.P(s, "M1").x + Fig.P(s, "M2").x, diamond.seen, EPS);
    }

    @Test
    void locusIsUpdatedInsideADrag() {
        Slate s = Fig.slate("G1;Point;free;-4,0", "G2;Point;free;4,0", "g;Line;line;G1,G2",
            "G;Point;online;0,0,g", "Z;Point;free;0,2", "L;Point;pointmirror;G,Z",
            "loc;Curve;locusline;L,G,G1,G2,11", "P;Point;onlocus;0,4,loc");
        // L = 2Z - G with G on the x-axis, so with Z at (1,3) every sample of L has y=6, whatever
        // G is.
        Fig.drag(s, "Z", 1, 3);
        LocusElement loc = (LocusElement) s.lookupElement("loc");
        for (int i = 0; i < loc.num; i++) assertEquals((int) Element.Y_WorldToWindow(6), loc.yLocus[i]);
        at(s, "G", 0, 0);                                    // the generator is back in its place
        at(s, "L", 2, 6);
        // Allowed one pixel, since the point sits on the locus's integer samples.
        assertEquals(Element.Y_WorldToWindow(6), Fig.P(s, "P").y, 1);
    }
}
