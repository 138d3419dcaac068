/*
 * Builds figures from construction lines through Fig.slate, reads the pixel samples that curves,
 * conics and loci store, and compares them with values worked out from each closed formula, mapped
 * to window pixels by X and Y. Drags through Fig.drag move points, and the test then checks that
 * dependent samples and bound points follow. The static helpers check whole sample arrays at once:
 * assertInside against a box, assertOnConic against a conic equation, assertLocusOnCircle against
 * a circle. Most tolerances are about one pixel.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Curves, conics, loci, point sets, sectors and coordinate systems, built from e[] lines as
 * Geometria hands them to Slate.constructElement. Positions are compared in window pixels.
 */
class CurveTest {

    /**
     * Uses the figure's own world-to-window mapping, so expected values follow whatever world
     * window is current when the test runs.
     */
    static double X(double x) { return Element.X_WorldToWindow(x); }

    static double Y(double y) { return Element.Y_WorldToWindow(y); }

    static CurveElement curve(Slate s, String name) { return (CurveElement) s.lookupElement(name); }

    @Test
    void parametricCurvesSampleTheirTermsOverEachInterval() {
        // The test expects M0 in the x term to take the value of a, so the x samples are 2*cos(t).
        Slate s = Fig.slate("a;Measure;calculate;\"2\"",
            "c;Curve;parametric;\"M0*cos(t)\",a,\"sin(t)\",0,3.1416,11",
            "d;Curve;parametric3;\"(t)\",\"(t)*(t)\",-3,-2,-1,1,2,3,5");
        CurveElement c = curve(s, "c");
        for (int j = 0; j < 11; j++) {
            // Eleven samples over 0..3.1416 are spaced (3.1416 - 0) / (11 - 1) = 0.31416 apart.
            double t = 0.31416 * j;
            assertEquals(X(2 * Math.cos(t)), c.xPoint[0][j], 1);
            assertEquals(Y(Math.sin(t)), c.yPoint[0][j], 1);
        }
        // the third interval runs from t4 = 2 to t5 = 3
        CurveElement d = curve(s, "d");
        // The six bounds pair up as (-3,-2), (-1,1), (2,3), so interval 2 starts at t = 2.
        assertEquals(X(2), d.xPoint[2][0], 1);
        // With 5 samples, index 4 is the end t = 3, where y = t*t = 9.
        assertEquals(X(3), d.xPoint[2][4], 1);
        assertEquals(Y(9), d.yPoint[2][4], 1);
    }

    @Test
    void polarAndCoordinateSystemFormsPlaceTheirSamples() {
        Slate s = Fig.slate("r;Curve;polar;\"(t)\",3,4",
            "O;Point;free;1,1", "X;Point;free;3,1", "Y;Point;free;1,2", "K;Curve;coordsystem;O,X,Y",
            "p;Curve;parametriccoord;K,\"(t)\",\"2*(t)\",0,1,3",
            "q;Curve;polarcoord;K,\"1\",3.1416,3");
        // The test expects sample 3 at t = 3, where r = t = 3.
        assertEquals(X(3 * Math.cos(3)), curve(s, "r").xPoint[0][3], 1);
        assertEquals(Y(3 * Math.sin(3)), curve(s, "r").yPoint[0][3], 1);
        // units: |OX| = 2 world, |OY| = 1 world
        assertEquals(X(3), curve(s, "p").xPoint[0][2], 1);
        assertEquals(Y(3), curve(s, "p").yPoint[0][2], 1);
        // The middle sample is at angle pi/2, along OY, so r = 1 unit of |OY| = 1 lifts y from 1
        // to 2.
        assertEquals(Y(2), curve(s, "q").yPoint[0][1], 1);
        Fig.drag(s, "X", 5, 1);
        // With X at (5,1), |OX| becomes 4, so the same sample moves to x = 1 + 1*4 = 5.
        assertEquals(X(5), curve(s, "p").xPoint[0][2], 1);
    }

    @Test
    void curveClassesCompute() {
        Slate s = Fig.slate("n;Measure;calculate;\"2\"", "m;Measure;calculate;\"1\"", "b;Measure;calculate;\"-4\"",
            "A;Point;free;-6,0", "B;Point;free;6,0", "C;Point;free;0,8",
            "koch;Curve;external;\"Curve_Kochkurve\",A,B,n",
            "sier;Curve;external;\"Curve_Sierpinski\",A,B,C,n",
            "E;Point;free;0,3", "D;Point;free;2,5",
            "tree;Curve;external;\"Curve_Baeume\",A,B,C,D,E,m",
            "alg;Curve;external;\"Curve_Algebraic\",m,b,21,-3,3",
            "demo3;Curve;external;\"Curve_Demo3\",m,b,21,-3,3",
            "a;Measure;calculate;\"-1\"", "f;Measure;calculate;\"4\"",
            "alg2;Curve;external;\"Curve_Algebraic\",a,f,21,-3,3",
            "demo4;Curve;external;\"Curve_Demo3\",a,f,21,-3,3",
            "hil;Curve;external;\"Curve_Hilbertkurve\",A,B,n",
            "P1;Point;free;1,2", "P2;Point;free;2,1", "P3;Point;free;4,3",
            "fg;Curve;external;\"Curve_Funktionsgraph\",P1,P2,P3,1,4,13",
            "demo;Curve;external;\"Curve_Demo\",A", "demo2;Curve;external;\"Curve_Demo2\",m");
        CurveElement koch = curve(s, "koch");
        // Each external curve is loaded by class name; at depth n = 2 the Koch curve is expected
        // to have 4 intervals.
        assertEquals(4, koch.numInterval);
        assertEquals(Math.round(X(-6)), koch.xPoint[0][0]);
        // Interval 3 is the last one, and it ends at B.
        assertEquals(Math.round(X(6)), koch.xPoint[3][1]);
        // Sierpinski at depth 2 gives 3 * 3 = 9 intervals.
        assertEquals(9, curve(s, "sier").numInterval);
        assertEquals(4, curve(s, "tree").numInterval);
        assertEquals(Math.round(X(0)), curve(s, "tree").xPoint[3][1]);   // D -> E
        // y² = x⁴ - 4x² on 2 <= |x| <= 3 and y² = -x⁴ + 4x² on |x| <= 2, each half with 21 / 2 points
        for (String c : new String[] { "alg", "demo3" }) {
            assertEquals(3, curve(s, c).numInterval);
            // At |x| = 3, y² = 81 - 36 = 45, so |y| reaches 3√5.
            assertInside(curve(s, c), 2, 3, -3 * Math.sqrt(5), 3 * Math.sqrt(5));
        }
        // With a = -1 and f = 4, y² = -x⁴ + 4x² peaks at x² = 2 with y² = 4, so |y| <= 2.
        for (String c : new String[] { "alg2", "demo4" }) assertInside(curve(s, c), 0, 2, -2, 2);
        // depth 2: 15 segments through the 16 cell centres of the square above AB, from A to B
        CurveElement hil = curve(s, "hil");
        assertEquals(15, hil.numInterval);
        boolean visited[][] = new boolean[4][4];
        for (int i = 0; i <= 15; i++) {
            // Point i is the start of segment i; the sixteenth point is the end of segment 14.
            int x = i < 15 ? hil.xPoint[i][0] : hil.xPoint[14][1], y = i < 15 ? hil.yPoint[i][0] : hil.yPoint[14][1];
            if (i > 0 && i < 15) assertTrue(x == hil.xPoint[i - 1][1] && y == hil.yPoint[i - 1][1], "joined at " + i);
            // The lattice has spacing 4 world units: A at (-6,0) falls in cell (0,0) and B at
            // (6,0) in cell (3,0).
            int col = (int) Math.round((Slate.X_WindowToWorld(x) + 6) / 4), row = (int) Math.round(Slate.Y_WindowToWorld(y) / 4);
            // Sixteen points that never share a cell cover all 4 x 4 cells once.
            assertFalse(visited[col][row], "twice at " + col + "," + row);
            visited[col][row] = true;
        }
        assertEquals(Math.round(X(-6)), hil.xPoint[0][0]);
        assertEquals(Math.round(X(6)), hil.xPoint[14][1]);
        assertEquals(Math.round(Y(0)), hil.yPoint[14][1]);
        CurveElement fg = curve(s, "fg");
        assertEquals(Y(1), fg.yPoint[0][4], 1);   // x = 2 passes through P2
        // Thirteen samples over 1..4 are 0.25 apart, so sample 12 is x = 4, the abscissa of P3,
        // where y = 3.
        assertEquals(Y(3), fg.yPoint[0][12], 1);
        // Curve_Demo draws 0 to 10 random polylines; none may break the build
        for (int i = 0; i < 100; i++) Fig.add(s, "demo" + i + ";Curve;external;\"Curve_Demo\",A");
    }

    /** every point of the first interval lies within x0..x1 (either sign) and y0..y1, world units */
    static void assertInside(CurveElement c, double x0, double x1, double y0, double y1) {
        // Only the first interval is checked, up to its own sample count.
        for (int i = 0; i < c.nInterval[0]; i++) {
            // Taking |x| lets samples from both mirrored branches pass against one range; 0.1
            // world units of slack absorb pixel rounding.
            double x = Math.abs(Slate.X_WindowToWorld(c.xPoint[0][i])), y = Slate.Y_WindowToWorld(c.yPoint[0][i]);
            assertTrue(x > x0 - 0.1 && x < x1 + 0.1 && y > y0 - 0.1 && y < y1 + 0.1, c.name + " point " + i + ": " + x + "," + y);
        }
    }

    /** dist of the sample (px) from A x² + 2B xy + C y² + 2D x + 2E y + F = 0, world units */
    static double residual(int px, int py, double... k) {
        double x = Slate.X_WindowToWorld(px), y = Slate.Y_WindowToWorld(py);
        // The doubled B, D and E terms match the argument order of the conic lines, A,B,C,D,E,F.
        double f = k[0]*x*x + 2*k[1]*x*y + k[2]*y*y + 2*k[3]*x + 2*k[4]*y + k[5];
        double gx = 2*(k[0]*x + k[1]*y + k[3]), gy = 2*(k[1]*x + k[2]*y + k[4]);
        // |f| divided by the gradient's length is a first-order distance, accurate near the curve:
        // for x² + y² - 1 at (1.1,0), f = 0.21 and |grad| = 2.2, about 0.095 against a true 0.1.
        return Math.abs(f) / Math.sqrt(gx*gx + gy*gy);
    }

    static void assertOnConic(Slate s, String name, double... k) {
        Conic c = (Conic) s.lookupElement(name);
        int seen = 0;
        for (int i = 0; i < c.num; i++) {
            // Samples outside the 640 x 480 pixel area are skipped.
            if (c.xPoint[i] <= 0 || c.xPoint[i] >= 640 || c.yPoint[i] <= 0 || c.yPoint[i] >= 480) continue;
            seen++;
            assertEquals(0, residual(c.xPoint[i], c.yPoint[i], k), 0.1, name + " sample " + i);
        }
        // Demanding more than 20 visible samples stops a conic that draws nothing from passing.
        assertTrue(seen > 20, name + " draws");
    }

    @Test
    void conicOfEachFormSatisfiesItsEquation() {
        Slate s = Fig.slate("p;Measure;calculate;\"2\"", "e;Measure;calculate;\"0.5\"", "z;Measure;calculate;\"0\"",
            "q;Measure;calculate;\"0.25\"", "o;Measure;calculate;\"1\"", "m;Measure;calculate;\"-1\"",
            "h;Measure;calculate;\"0.5\"", "w;Measure;calculate;\"-2\"", "v;Measure;calculate;\"-0.5\"",
            "a2;Measure;calculate;\"4\"",
            "focus;Curve;conicfocus;p,e,z,z,z",
            "ellipse;Curve;conic;q,z,o,z,z,m",
            "hyperbola;Curve;conic;z,h,z,z,z,w",
            "parabola;Curve;conic;o,z,z,z,v,z", "tilted;Curve;conic;o,m,o,z,v,z",
            "axes;Curve;conicaxes;a2,m",
            "P1;Point;free;4,1", "P2;Point;free;1,4", "P3;Point;free;-2,1", "P4;Point;free;1,-2",
            "P5;Point;free;3.1213,3.1213",
            "five;Curve;conicpoints;P1,P2,P3,P4,P5",
            "n8;Measure;calculate;\"-8\"", "n64;Measure;calculate;\"-64\"", "pair;Curve;conic;o,z,m,z,n8,n64");
        // r = p/(1 - e cos phi) about the focus (0,0): (1-e²)x² + y² - 2pe x - p² = 0
        assertOnConic(s, "focus", 0.75, 0, 1, -1, 0, -4);
        // 0.25x² + y² - 1 = 0 is the ellipse with semi-axes 2 and 1.
        assertOnConic(s, "ellipse", 0.25, 0, 1, 0, 0, -1);
        // 2*0.5xy - 2 = 0 is the hyperbola xy = 2.
        assertOnConic(s, "hyperbola", 0, 0.5, 0, 0, 0, -2);
        // With 2E = -1 the equation is x² - y = 0.
        assertOnConic(s, "parabola", 1, 0, 0, 0, -0.5, 0);
        assertOnConic(s, "tilted", 1, -1, 1, 0, -0.5, 0);           // (x - y)² - y = 0
        // The test expects conicaxes with 4 and -1 to give x²/4 - y² = 1.
        assertOnConic(s, "axes", 0.25, 0, -1, 0, 0, -1);
        // x² + y² - 2x - 2y - 7 = 0 is the circle about (1,1) with radius 3, through all five
        // points; P5 lies at angle 45 degrees.
        assertOnConic(s, "five", 1, 0, 1, -1, -1, -7);
        // x² - (y+8)² = 0 is a pair of lines, also when it is drawn again before the next drag
        Conic pair = (Conic) s.lookupElement("pair");
        assertTrue(pair.isStraightLine);
        pair.edgeColor = Color.black;
        // Drawing on a 10 x 10 image runs show without a window.
        pair.show(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertTrue(pair.isStraightLine);
        // P1 is dragged to its own position, which recomputes the figure without moving anything.
        Fig.drag(s, "P1", 4, 1);
        assertTrue(pair.isStraightLine);
    }

    /** every sample of the locus lies on the circle (world units) */
    static void assertLocusOnCircle(Slate s, String name, double cx, double cy, double r) {
        LocusElement l = (LocusElement) s.lookupElement(name);
        assertTrue(l.num > 10);
        for (int i = 0; i < l.num; i++) {
            double dx = l.xLocus[i] - X(cx), dy = l.yLocus[i] - Y(cy);
            // X(r) - X(0) turns the world radius into horizontal pixels; 1.5 px of slack covers
            // rounding of the stored samples.
            assertEquals(X(r) - X(0), Math.sqrt(dx*dx + dy*dy), 1.5, name + " sample " + i);
        }
    }

    @Test
    void locusOfEachFormHoldsTheTracedPositions() {
        // L = midpoint of F and the generator, so each locus is the generator's path halved towards F
        Slate s = Fig.slate("F;Point;free;2,0",
            "G1;Point;free;-4,-8", "G2;Point;free;4,-8", "g;Line;line;G1,G2", "G;Point;online;0,-8,g",
            "L1;Point;stretch;G,F,-0.5", "line;Curve;locusline;L1,G,G1,G2,50",
            "M;Point;free;-6,4", "R;Point;free;-2,4", "k;Circle;circle;M,R", "C;Point;oncircle;-2,4,k",
            "L2;Point;stretch;C,F,-0.5", "circle;Curve;locuscircle;L2,C,k,60",
            "S;Point;onlocus;0,2,circle", "L3;Point;stretch;S,F,-0.5", "locus;Curve;locuslocus;L3,S,circle",
            "c;Curve;parametric;\"6+2*cos(t)\",\"2*sin(t)\",0,6.2832,60", "T;Point;oncurve;8,0,c",
            "L4;Point;stretch;T,F,-0.5", "curve;Curve;locuscurve;L4,T,c",
            "a;Measure;calculate;\"4\"", "q;Curve;conicaxes;a,a", "K;Point;onconic;2,0,q",
            "L5;Point;stretch;K,F,-0.5", "conic;Curve;locusconic;L5,K,q");
        LocusElement line = (LocusElement) s.lookupElement("line");
        // G stays on y = -8, so the midpoint with F (y = 0) stays on y = -4.
        for (int i = 0; i < line.num; i++) assertEquals(Y(-4), line.yLocus[i], 1);
        // The mapping is affine, so the midpoint in pixels is half the sum of G's edge pixel 0 and
        // F's pixel.
        assertEquals((0 + X(2)) / 2, line.xLocus[0], 1);   // G ran from edge to edge
        // The last of 50 samples has G at the right edge, pixel 640.
        assertEquals((640 + X(2)) / 2, line.xLocus[49], 1);
        assertEquals(X(0), Fig.P(s, "G").x, 1e-6);   // and is back
        // k has centre (-6,4) and radius 4; halving towards F(2,0) gives centre (-2,2) and radius
        // 2.
        assertLocusOnCircle(s, "circle", -2, 2, 2);
        // Halving the circle locus again gives centre (0,1) and radius 1.
        assertLocusOnCircle(s, "locus", 0, 1, 1);
        // c has centre (6,0) and radius 2, which halves to centre (4,0) and radius 1.
        assertLocusOnCircle(s, "curve", 4, 0, 1);
        assertLocusOnCircle(s, "conic", 1, 0, 1);
    }

    @Test
    void draggedPointStaysOnItsPath() {
        Slate s = Fig.slate("c;Curve;parametric;\"3*cos(t)\",\"3*sin(t)\",0,6.2832,60", "P;Point;oncurve;3,0,c",
            "a;Measure;calculate;\"4\"", "q;Curve;conicaxes;a,a", "K;Point;onconic;2,0,q",
            "M;Point;free;-6,4", "R;Point;free;-2,4", "k;Circle;circle;M,R", "C;Point;oncircle;-2,4,k",
            "F;Point;free;-6,0", "L;Point;stretch;C,F,-0.5", "l;Curve;locuscircle;L,C,k,60",
            "S;Point;onlocus;-4,2,l",
            "ps;Curve;pointset;-1,5,5,7,5", "U;Point;onpointset;5,5,ps",
            "pt;Curve;pointset;3,-5,5,-7,5", "V;Point;onpointset;-5,5,pt",
            "O;Point;free;8,-8", "A;Point;free;12,-8", "B;Point;free;8,-4", "sec;Circle;sector;O,A,B",
            "W;Point;onsector;9,-7,sec",
            "P1;Point;free;1,2", "P2;Point;free;2,1", "P3;Point;free;4,3",
            "fg;Curve;external;\"Curve_Funktionsgraph\",P1,P2,P3,1,4,13", "Q;Point;oncurve;2,1,fg");
        Fig.drag(s, "P", 0, 5);
        // The nearest point of the radius-3 circle to (0,5) is (0,3), at parameter pi/2.
        assertEquals(0, Fig.wx(Fig.P(s, "P")), 0.1);
        assertEquals(3, Fig.wy(Fig.P(s, "P")), 0.1);
        assertEquals(Math.PI / 2, ((Dragable) Fig.P(s, "P")).getParameter(), 0.01);
        Fig.drag(s, "K", 3, 3);
        // Towards (3,3), the radius-2 circle is met at (√2,√2).
        assertEquals(Math.sqrt(2), Fig.wx(Fig.P(s, "K")), 0.1);
        assertEquals(Math.sqrt(2), Fig.wy(Fig.P(s, "K")), 0.1);
        Fig.drag(s, "S", -6, 7);   // the locus is the circle about (-6,2) with radius 2
        assertEquals(-6, Fig.wx(Fig.P(s, "S")), 0.1);
        assertEquals(4, Fig.wy(Fig.P(s, "S")), 0.1);
        Fig.drag(s, "U", 6.5, 6);   // nearest of the two points
        assertEquals(7, Fig.wx(Fig.P(s, "U")), 1e-9);
        Fig.drag(s, "V", -6.9, 5.1);   // within 3 px of (-7,5)
        assertEquals(-7, Fig.wx(Fig.P(s, "V")), 1e-9);
        Fig.drag(s, "V", 0, 0);   // too far from the set: it stays
        assertEquals(-7, Fig.wx(Fig.P(s, "V")), 1e-9);
        Fig.drag(s, "W", 12, -4);   // outside the quarter sector: onto its arc
        // O(8,-8), A(12,-8) and B(8,-4) span a quarter sector of radius 4, so W must end at
        // distance 4 from O.
        assertEquals(4, Math.hypot(Fig.wx(Fig.P(s, "W")) - 8, Fig.wy(Fig.P(s, "W")) + 8), 0.05);
        Fig.drag(s, "W", 9, -7);   // inside: stays
        assertEquals(9, Fig.wx(Fig.P(s, "W")), 1e-9);
        Fig.drag(s, "Q", 3, 1.78);   // the graph's parameter is x
        // The drag ends near x = 3 on the graph, so the parameter read back is about 3.
        assertEquals(3, ((Dragable) Fig.P(s, "Q")).getParameter(), 0.05);
        Fig.drag(s, "Q", 5, 4);   // past the last sample of an external curve
        assertEquals(Math.round(X(4)), Fig.P(s, "Q").x, 1e-9);
    }

    @Test
    void rayMeetsCurveAtTheCrossingNearestB() {
        Slate s = Fig.slate("c;Curve;parametric;\"3*cos(t)\",\"3*sin(t)\",0,6.2832,60",
            "A;Point;free;6,1", "B;Point;free;5,1", "r;Line;ray;A,B", "X;Point;intersectionraycurve;r,c",
            "h;Curve;parametric;\"3*cos(t)\",\"3*sin(t)\",-1.5708,1.5708,31",
            "C;Point;free;0,0", "D;Point;free;1,0", "g;Line;ray;C,D", "Y;Point;intersectionraycurve;g,h");
        // The ray runs left from A(6,1); on y = 1 the circle has x = ±√8, and +√8 is nearer B.
        assertEquals(Math.sqrt(8), Fig.wx(Fig.P(s, "X")), 0.2);   // the nearer of two crossings
        // h starts at t = -pi/2, the point (0,-3), while the ray from (0,0) to the right meets h
        // only at (3,0).
        assertEquals(3, Fig.wx(Fig.P(s, "Y")), 0.2);   // the only crossing, not the curve's start
    }
}
