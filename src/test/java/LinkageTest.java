import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Pole linkages: bars (Line;pole) grouped by Linkage;polecircle|polechain|polesystem keep their
 * lengths while a point is dragged. The four-bar has fixed pivots A and D, the crank B and the
 * rocker C; both are PlaneSliders tied by a bar to a fixed point.
 */
class LinkageTest {

    static final String[] FOUR_BAR = { "E;Plane;screen;0", "A;Point;fixed;-4,-3", "D;Point;fixed;4,-3",
        "B;Point;planeslider;-4,0,E", "C;Point;planeslider;4,3,E",
        "a;Line;pole;A,B", "b;Line;pole;B,C", "c;Line;pole;C,D", "ring;Linkage;polecircle;A,B,C,D" };

    static Slate fourBar(String... more) {
        String lines[] = new String[FOUR_BAR.length + more.length];
        System.arraycopy(FOUR_BAR, 0, lines, 0, FOUR_BAR.length);
        System.arraycopy(more, 0, lines, FOUR_BAR.length, more.length);
        return Fig.slate(lines);
    }

    /** every bar "PQ" has its initial length within a pixel */
    static void assertBars(Slate s, String... bars) {
        for (String b : bars) {
            PointElement P = Fig.P(s, b.substring(0, 1)), Q = Fig.P(s, b.substring(1));
            assertEquals(P.initDistance(Q), P.distance(Q), 1.0, b);
        }
    }

    @Test
    void fourBarKeepsItsBarsWhileTheCrankIsDraggedRound() {
        Slate s = fourBar();
        PointElement B = Fig.P(s, "B"), C = Fig.P(s, "C");
        for (int k = 1; k <= 8; k++) {
            // the mouse runs round A at radius 4, one unit off the crank circle
            Fig.drag(s, "B", -4 + 4 * Math.sin(k * Math.PI / 4), -3 + 4 * Math.cos(k * Math.PI / 4));
            assertEquals(-4 + 3 * Math.sin(k * Math.PI / 4), Fig.wx(B), 1e-9);
            assertEquals(-3 + 3 * Math.cos(k * Math.PI / 4), Fig.wy(B), 1e-9);
            assertBars(s, "AB", "BC", "CD");
            if (k == 4) assertEquals(0.05, Fig.wx(C), 0.01);   // crank down: the rocker leans far left
        }
    }

    /** the topology reports printed, with Debug-Info on, while the four-bar and more are built */
    static String report(String... more) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        Geometria.showDebugInfo = true;
        try {
            fourBar(more);
        } finally {
            Geometria.showDebugInfo = false;
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    void topologyReportsOfAFourBarAndItsCoupler() {
        String r = report("K;Point;planeslider;1,5,E", "u;Line;pole;B,K", "v;Line;pole;C,K", "coupler;Linkage;polesystem;B,C,K");
        assertTrue(r.contains("R-Joint = [B (a,b)]") && r.contains("F-Joint = [D (c,ReferenceBody)]"), r);
        assertTrue(r.contains("numJoint = 4") && r.contains("numBody = 4") && r.contains("numLoop = 1"), r);
        assertTrue(r.contains("partLoop[0] : [ReferenceBody, a, b, c, ReferenceBody]"), r);
        // the coupler's report: B and C turn, though the ring made them cranks
        assertTrue(r.contains("R-Joint = [B (b,u)]") && !r.contains("P-Joint"), r);

        // a slider on a line falling to the right is a P-joint whose frame is orthonormal
        r = report("G;Point;fixed;-10,-4", "H;Point;fixed;10,-8", "S;Point;lineslider;8,-7.6,G,H",
            "e;Line;pole;C,S", "tail;Linkage;polechain;C,S");
        assertTrue(r.contains("P-Joint = [S (e,ReferenceBody)]"), r);
        Matcher m = Pattern.compile("(e.i)\\*(e.i) = (\\S+)").matcher(r.substring(r.indexOf("P-Joint")));
        for (int i = 0; i < 3; i++) {
            assertTrue(m.find(), r);
            assertEquals(0, Double.parseDouble(m.group(3)), 1e-9, m.group());
        }
    }

    @Test
    void aRockerDraggedPastItsRangeLeavesTheFigureAsItWas() {
        Slate s = fourBar();
        Fig.drag(s, "C", 9, -1);   // B cannot follow: the circles about C and A do not meet
        assertEquals(-4, Fig.wx(Fig.P(s, "B")), 1e-9);
        assertEquals(0, Fig.wy(Fig.P(s, "B")), 1e-9);
        assertEquals(4, Fig.wx(Fig.P(s, "C")), 1e-9);
        assertEquals(3, Fig.wy(Fig.P(s, "C")), 1e-9);
    }

    /** A free coupler point, tied to no fixed point, is dragged freely; the rigid triangle BCK takes both cranks along. */
    @Test
    void draggingTheCouplerPointTurnsBothCranks() {
        Slate s = fourBar("K;Point;planeslider;1,5,E", "u;Line;pole;B,K", "v;Line;pole;C,K",
            "coupler;Linkage;polesystem;B,C,K");
        Fig.drag(s, "K", 2, 4);
        assertTrue(Fig.wx(Fig.P(s, "B")) > -3.9 && Fig.wx(Fig.P(s, "C")) > 4.1);
        assertBars(s, "AB", "BC", "CD", "BK", "CK");
    }

    /** A chain that does not hold the dragged point follows because it shares C with the ring. */
    @Test
    void aNeighbouringChainWithASliderFollowsTheRing() {
        Slate s = fourBar("G;Point;fixed;-10,-8", "H;Point;fixed;10,-8", "S;Point;lineslider;8,-8,G,H",
            "e;Line;pole;C,S", "tail;Linkage;polechain;C,S");
        PointElement S = Fig.P(s, "S");
        Fig.drag(s, "B", -1, -3);
        assertBars(s, "AB", "BC", "CD", "CS");
        assertEquals(-8, Fig.wy(S), 1e-9);
        assertEquals(9.52, Fig.wx(S), 0.01);
    }
}
