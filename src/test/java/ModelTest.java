import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The figure's model: dragging, intersections, propagation, measures, loaded classes, linkages. */
class ModelTest {

    static final double EPS = 1e-9;

    static void at(Slate s, String name, double x, double y) {
        PointElement P = Fig.P(s, name);
        assertEquals(x, Fig.wx(P), EPS, name + ".x");
        assertEquals(y, Fig.wy(P), EPS, name + ".y");
    }

    /** pixel distance of P to the line AB */
    static double offLine(PointElement P, PointElement A, PointElement B) {
        return Math.abs((B.x - A.x) * (P.y - A.y) - (B.y - A.y) * (P.x - A.x)) / A.distance(B);
    }

    @Test
    void draggedPointStaysOnItsObject() {
        Slate s = Fig.slate("A;Point;free;-4,0", "B;Point;free;4,0", "C;Point;free;0,6", "D;Point;free;1,3",
            "s;Line;segment;A,B", "r;Line;ray;A,C", "g;Line;line;C,D", "k;Circle;circle;D,B", "p;Polygon;polygon;A,B,C",
            "P1;Point;onsegment;0,0,s", "P2;Point;onray;-2,3,r", "P3;Point;online;0,6,g",
            "P4;Point;oncircle;4,0,k", "P5;Point;onpolygon;0,0,p");
        PointElement A = Fig.P(s, "A"), C = Fig.P(s, "C"), D = Fig.P(s, "D");
        Fig.drag(s, "P1", 30, 9);
        at(s, "P1", 4, 0);                                   // a segment clamps to its end
        Fig.drag(s, "P2", -9, 20);
        assertEquals(0, offLine(Fig.P(s, "P2"), A, C), 1e-6);
        Fig.drag(s, "P2", 0, -20);
        at(s, "P2", -4, 0);                                  // behind its start a ray stops there
        Fig.drag(s, "P3", 12, -11);
        assertEquals(0, offLine(Fig.P(s, "P3"), C, D), 1e-6);
        Fig.drag(s, "P4", -15, 11);
        assertEquals(((CircleElement) s.lookupElement("k")).radius(), Fig.P(s, "P4").distance(D), 1e-6);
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
        at(s, "S", 0.5, 0);
        at(s, "S1", -3, 0);                                  // num 1 lies on the side of A
        at(s, "S2", 5, 0);
        at(s, "T1", 4, -3);                                  // num 1 lies right of O -> Q on the screen
        at(s, "T2", 4, 3);
    }

    @Test
    void mirrorPointAndPerpendicularFoot() {
        Slate s = Fig.slate("P;Point;free;1,3", "G1;Point;free;0,0", "G2;Point;free;4,4",
            "Q;Point;linemirror;P,G1,G2", "d;Measure;distanceline;P,G1,G2");
        s.updateCoordinates(0);                              // as Geometria.update before painting
        at(s, "Q", 3, 1);
        PointElement F = ((MeasureDistance) s.lookupElement("d")).F;
        assertEquals(2, Fig.wx(F), EPS);
        assertEquals(2, Fig.wy(F), EPS);
        assertEquals(Math.sqrt(2), Fig.value(s, "d"), EPS);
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
            seen = a.x + b.x;
        }
    }

    @Test
    void dependentsFollowADrag() {
        Slate s = Fig.slate("A;Point;free;-5,0", "B;Point;free;6,0", "C;Point;free;1,1", "D;Point;free;3,5",
            "g;Line;line;A,B", "h;Line;line;C,D", "S;Point;intersection;g,h", "d;Measure;distance;S,B",
            "O;Point;free;0,0", "M1;Point;pointmirror;C,O", "M2;Point;pointmirror;C,D");
        Probe diamond = new Probe(Fig.P(s, "M1"), Fig.P(s, "M2"));
        Fig.drag(s, "C", 2, 1);
        at(s, "S", 1.75, 0);
        assertEquals(4.25, Fig.value(s, "d"), EPS);
        at(s, "M1", -2, -1);
        assertEquals(1, diamond.n);                          // once, and after both parents
        assertEquals(Fig.P(s, "M1").x + Fig.P(s, "M2").x, diamond.seen, EPS);
    }

    @Test
    void distanceSlopeAndCoordinates() {
        Slate s = Fig.slate("A;Point;free;1,2", "B;Point;free;4,6", "d;Measure;distance;A,B",
            "m;Measure;slope;A,B", "x;Measure;coordinatex;A", "y;Measure;coordinatey;A");
        assertEquals(5, Fig.value(s, "d"), EPS);
        assertEquals(4.0 / 3, Fig.value(s, "m"), EPS);
        assertEquals(1, Fig.value(s, "x"), EPS);
        assertEquals(2, Fig.value(s, "y"), EPS);
    }

    @Test
    void externalCurveAndFunctionalLoadByName() {
        Slate s = Fig.slate("A;Point;free;0,0", "B;Point;free;3,0", "T;Point;free;1,0", "N;Point;free;2,0",
            "n;Measure;coordinatex;N", "K;Curve;external;Curve_Kochkurve,A,B,n",
            "t;Measure;function;Functional_Teilverhaeltnis,A,B,T");
        CurveElement K = (CurveElement) s.lookupElement("K");
        assertEquals(4, K.numInterval);                      // depth 2: 4 pieces from A to B
        assertEquals(Math.round(Fig.P(s, "A").x), K.xPoint[0][0]);
        assertEquals(Math.round(Fig.P(s, "B").x), K.xPoint[3][1]);
        Fig.drag(s, "N", 3, 0);
        assertEquals(16, K.numInterval);
        assertEquals(0.5, Fig.value(s, "t"), EPS);           // |AT| / |BT|
    }

    @Test
    void classNamesPropertiesAndUndefinedPoints() {
        Slate s = Fig.slate("A;Point;free;0,0", "B;Point;free;3,0", "C;Point;free;0,1", "D;Point;free;3,1",
            "g;Line;line;A,B", "h;Line;line;C,D", "S;Point;intersection;g,h", "k;Circle;circle;A,B",
            "r;Measure;property;k,\"Radius\"", "u;Measure;property;k,\"volume\"", "d;Measure;distance;A,B");
        // inClass answers for superclasses too (Geometria picks point styles and measures by it)
        Element S = s.lookupElement("S");
        assertTrue(S.inClass("PointElement") && s.lookupElement("d").inClass("Measure"));
        assertFalse(S.inClass("LineElement"));
        // property names in any case; an unknown one gives -1 and so no value
        assertEquals(3, Fig.value(s, "r"), EPS);
        assertTrue(Double.isNaN(Fig.value(s, "u")));
        // parallel lines: the intersection is undefined and draws nothing
        assertFalse(S.defined());
        BufferedImage im = new BufferedImage(Slate.APPLET_WIDTH, Slate.APPLET_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, im.getWidth(), im.getHeight());
        S.vertexColor = S.nameColor = Color.black;
        S.show(g);
        for (int x = 0; x < im.getWidth(); x++)
            for (int y = 0; y < im.getHeight(); y++) assertEquals(Color.white.getRGB(), im.getRGB(x, y));
        PointElement N = new PointElement(Double.NaN, 0);
        assertFalse(N.defined());
    }

    @Test
    void worldAndWindowInvertExactly() {
        // Save Position looks for Double.toString of the converted start position in the script
        for (double v : new double[] { -6.0, 2.5, 1.5, -14.0, 10.0 }) {
            assertEquals(v, Slate.X_WindowToWorld(Element.X_WorldToWindow(v)), 0.0);
            assertEquals(v, Slate.Y_WindowToWorld(Element.Y_WorldToWindow(v)), 0.0);
        }
    }

    @Test
    void locusIsUpdatedInsideADrag() {
        Slate s = Fig.slate("G1;Point;free;-4,0", "G2;Point;free;4,0", "g;Line;line;G1,G2",
            "G;Point;online;0,0,g", "Z;Point;free;0,2", "L;Point;pointmirror;G,Z",
            "loc;Curve;locusline;L,G,G1,G2,11", "P;Point;onlocus;0,4,loc");
        Fig.drag(s, "Z", 1, 3);
        LocusElement loc = (LocusElement) s.lookupElement("loc");
        for (int i = 0; i < loc.num; i++) assertEquals((int) Element.Y_WorldToWindow(6), loc.yLocus[i]);
        at(s, "G", 0, 0);                                    // the generator is back in its place
        at(s, "L", 2, 6);
        assertEquals(Element.Y_WorldToWindow(6), Fig.P(s, "P").y, 1);
    }
}
