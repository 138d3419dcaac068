/*
 * Checks the values of Measure elements built from script lines on a Slate made by Fig. These
 * cover geometric measures, conditions, calculations, control-panel widgets and Functional_
 * classes loaded by name. Each test builds a figure and reads values through Fig.value. It then
 * moves points with Fig.drag and checks that every dependent value has been recomputed. The both
 * helper adds each measure in its labelled and short forms, so both forms get the same checks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;

import org.junit.jupiter.api.Test;

/**
 * Measures and functionals built from script lines through Slate.constructElement. Widgets need
 * an X display (xvfb-run).
 */
class MeasureTest {

    /**
     * Tolerance for values that follow exactly from the coordinates.
     */
    static final double EPS = 1e-9;

    /**
     * Adds name in the labelled form (label at world (1,2), "<" and ">") and name_ in the short
     * form of the same construction.
     */
    private static void both(Slate s, String name, String con, String args) {
        Fig.add(s, name + ";Measure;" + con + ";" + args + ",1,2,\"<\",\">\"");
        Fig.add(s, name + "_;Measure;" + con + ";" + args);
    }

    private static Measure m(Slate s, String name) {
        return (Measure) s.lookupElement(name);
    }

    /**
     * Each geometric measure, labelled and short, has the right value after C moves from (3,4)
     * to (4,4); the labelled form carries its label, the short one stays off the canvas.
     */
    @Test
    void geometricMeasuresFollowADrag() {
        // k has centre M (7,0) and radius 2, and k2 has the same radius about N. T and T2 are
        // congruent right isosceles triangles with legs 4, while T3 has legs 8. U becomes a square
        // of side 4 once C moves to (4,4). f is the line y = x, sampled at steps of 0.1 for t in
        // [-10,10].
        Slate s = Fig.slate("A;Point;free;0,0", "B;Point;free;4,0", "C;Point;free;3,4", "D;Point;free;0,4",
            "F;Point;free;6,6", "M;Point;free;7,0", "R;Point;free;7,2", "k;Circle;circle;M,R",
            "N;Point;free;-10,5", "R2;Point;free;-10,7", "k2;Circle;circle;N,R2",
            "X;Point;free;-10,-10", "Y;Point;free;-6,-10", "Z;Point;free;-6,-6", "X3;Point;free;-10,0",
            "Y3;Point;free;-2,0", "Z3;Point;free;-2,8", "T;Polygon;polygon;A,B,C", "T2;Polygon;polygon;X,Y,Z",
            "T3;Polygon;polygon;X3,Y3,Z3", "U;Polygon;polygon;A,B,C,D", "s;Line;segment;A,C",
            "sec;Circle;sector;A,B,C", "f;Curve;parametric;\"t\",\"t\",-10,10,201", "K;Point;oncurve;1,1,f",
            "T4;Polygon;polygon;C,B,A", "W;Polygon;polygon;D,C,B,A", "H1;Point;free;2,5", "H2;Point;free;0,5",
            "H3;Point;free;-1,4", "H4;Point;free;0,3", "H5;Point;free;2,3", "H;Polygon;polygon;C,H1,H2,H3,H4,H5");
        // Values expected once C is at (4,4). distancecircle is |CM| - 2 = 5 - 2 = 3, and ratio is
        // |AC|/|AB| = 4√2/4. The sector angle is 45°, so its area is 16π·45/360 = 2π ≈ 6.28, which
        // the trailing 1 rounds to 6.3.
        Object[][] expected = {
            { "distance", "A,C", 4 * Math.sqrt(2) }, { "distanceline", "C,A,B", 4.0 }, { "distancecircle", "C,k", 3.0 },
            { "coordinatex", "C", 4.0 }, { "coordinatey", "C", 4.0 }, { "slope", "A,C", 1.0 },
            { "xvector", "A,C", 4.0 }, { "yvector", "A,C", 4.0 }, { "ratio", "A,C,A,B", Math.sqrt(2) },
            { "ratio3", "D,A,C", 1 / Math.sqrt(2) }, { "collinear", "A,C,F", 1.0 }, { "congruence", "T,T2", 1.0 },
            { "congruence", "T,T3", 0.0 }, { "congruence", "k,k2", 1.0 }, { "similarity", "T,T3", 1.0 },
            { "symmetryaxis", "U", 4.0 }, { "symmetryrotation", "U", 4.0 }, { "property", "T,\"area\"", 8.0 },
            { "property", "U,\"circumference\",1", 16.0 }, { "property", "s,\"distance\"", 4 * Math.sqrt(2) },
            { "property", "k,\"radius\"", 2.0 }, { "property", "C,\"x\"", 4.0 }, { "property", "sec,\"angle\"", 45.0 },
            { "property", "sec,\"area\",1", 6.3 }, { "property", "T,\"checkclass_4\"", 0.0 },
            // T4 and W run the other way round; H was affine-regular before C moved along x
            { "property", "T4,\"bestclass\"", 2.0 }, { "property", "W,\"isconvex\"", 1.0 },
            { "property", "H,\"isaffinregular\"", 0.0 } };
        // Each row becomes a labelled measure m<i> and a short one m<i>_.
        for (int i = 0; i < expected.length; i++) both(s, "m" + i, (String) expected[i][0], (String) expected[i][1]);
        both(s, "co", "coordinates", "C");
        both(s, "sy", "symmetry", "U");
        both(s, "cp", "curveparameter", "K");
        Fig.add(s, "pc;Measure;property;T,\"circumference\",1,1,2,\"<\",\">\"");
        // Moves C from (3,4) to (4,4), and K along y = x to (5,5).
        Fig.drag(s, "C", 4, 4);
        Fig.drag(s, "K", 5, 5);
        for (int i = 0; i < expected.length; i++) {
            assertEquals((Double) expected[i][2], Fig.value(s, "m" + i), EPS, expected[i][0] + ";" + expected[i][1]);
            assertEquals((Double) expected[i][2], Fig.value(s, "m" + i + "_"), EPS, expected[i][0] + " short");
        }
        // T's circumference is 8 + 4√2 ≈ 13.66, and the 1 after the property name rounds it to
        // 13.7.
        assertEquals(13.7, Fig.value(s, "pc"), EPS);
        assertEquals("( 4.0,4.0 )", ((MeasureCoordinates) m(s, "co")).coordinates);
        assertEquals("( 4.0,4.0 )", ((MeasureCoordinates) m(s, "co_")).coordinates);
        assertTrue(((MeasureSymmetry) m(s, "sy_")).sym.startsWith("D(Z,90)"), ((MeasureSymmetry) m(s, "sy")).sym);
        // On the line y = x the parameter equals x, so K reads t ≈ 5 within half the 0.1 sample
        // step.
        assertEquals(5, Fig.value(s, "cp"), 0.05);
        assertEquals(Fig.value(s, "cp"), Fig.value(s, "cp_"), EPS);
    }

    /** The spherical distance is the arc on the sphere, in both forms and after a drag. */
    @Test
    void sphericalDistanceIsTheArcLength() {
        // Fig.slate makes a euclidian slate, and initSlate then switches it to a sphere of radius
        // 5.
        Slate s = Fig.slate();
        s.initSlate(200, "spherical");
        s.setSphericalRadius(5);
        // A and B lie over (3,0) and (0,3), each at height 4 from the plane since 9 + 16 = 25.
        // Their dot product is 16, so the arc is 5·acos(16/25).
        for (String l : new String[] { "A;Point;onsphere;3,0", "B;Point;onsphere;0,3" }) Fig.add(s, l);
        both(s, "d", "distance", "A,B");
        assertEquals(5 * Math.acos(16.0 / 25), Fig.value(s, "d_"), EPS);
        Fig.drag(s, "B", -3, 0);
        // With B over (-3,0), the dot product becomes -9 + 16 = 7.
        assertEquals(5 * Math.acos(7.0 / 25), Fig.value(s, "d"), EPS);
        assertEquals(5 * Math.acos(7.0 / 25), Fig.value(s, "d_"), EPS);
        // Switches back to euclidian, the mode Fig.slate starts from.
        s.initSlate(200, "euclidian");
    }

    /** Every condition form is 1 when it holds and 0 otherwise, before and after C moves. */
    @Test
    void conditionsFollowADrag() {
        // Before the drag, d = 4 and e = 5, A, B and C are not collinear, C is at (3,4) and V is a
        // square of side 2.
        Slate s = Fig.slate("A;Point;free;0,0", "B;Point;free;4,0", "C;Point;free;3,4", "d;Measure;distance;A,B",
            "e;Measure;distance;A,C", "col;Measure;collinear;A,B,C", "co;Measure;coordinates;C",
            "P;Point;free;10,0", "Q;Point;free;12,0", "R;Point;free;12,2", "S;Point;free;10,2",
            "V;Polygon;polygon;P,Q,R,S", "sy;Measure;symmetry;V",
            "c0;Measure;condition;col", "c1;Measure;compare;d,e", "c2;Measure;compare;d,e,\"<\",2",
            "c3;Measure;compare;d,e,\">\",2", "c4;Measure;compare;d,e,\"!=\",2", "c5;Measure;comparevalue;e,5",
            "c6;Measure;comparevalue;e,4,\">\",2", "c7;Measure;comparevalue;e,4,\"<\",2", "c8;Measure;target;co,3,4",
            "c9;Measure;target;co,3,6", "c10;Measure;target;co,3,5", "c11;Measure;symmetrycount;sy,4,4");
        // Before the drag: c1 is 0 since 4 ≠ 5, c2 holds d < e, c5 holds e = 5, c8 finds C at
        // (3,4), and c11 holds for the square. After C moves to (2,0), e = 2 and the three points
        // are collinear, so the comparisons flip. S at (10,3) breaks the square.
        double before[] = { 0, 0, 1, 0, 1, 1, 1, 0, 1, 0, 0, 1 }, after[] = { 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 0 };
        for (int i = 0; i < before.length; i++) assertEquals(before[i], Fig.value(s, "c" + i), "c" + i);
        Fig.drag(s, "C", 2, 0);
        Fig.drag(s, "S", 10, 3);
        for (int i = 0; i < after.length; i++) assertEquals(after[i], Fig.value(s, "c" + i), "c" + i + " after the drag");
    }

    /** calculate puts the values of M0, M1 into its term; conditional picks by its condition. */
    @Test
    void calculateAndConditionalFollowADrag() {
        // At first d = 5 and x = 3. neg holds only while x < 0.
        Slate s = Fig.slate("A;Point;free;0,0", "B;Point;free;3,4", "d;Measure;distance;A,B",
            "x;Measure;coordinatex;B", "neg;Measure;comparevalue;x,0,\"<\",2",
            "k;Measure;calculate;\"2^3\"");
        // M0 and M1 take the values of d and x: 5·3 + 1 = 16, and after the drag 10·(-6) + 1 =
        // -59.
        both(s, "c", "calculate", "\"M0*M1+1\",d,x");
        // neg is false at first, so conditional gives x = 3. After B moves to (-6,8), neg holds
        // and it gives d = 10.
        both(s, "w", "conditional", "neg,d,x");
        assertEquals(16, Fig.value(s, "c"), EPS);
        assertEquals(3, Fig.value(s, "w_"), EPS);
        assertEquals(8, Fig.value(s, "k"), EPS);
        Fig.drag(s, "B", -6, 8);
        assertEquals(-59, Fig.value(s, "c_"), EPS);
        assertEquals(10, Fig.value(s, "w"), EPS);
    }

    /**
     * The slider and the checkbox in the control panel set their value; the curve y = v*cb*t
     * follows. The slider reaches its top value x1 even when (x1-x0)/step falls just short of a
     * whole number.
     */
    @Test
    void controllerAndCheckboxChangeTheFigure() {
        Slate s = Fig.slate();
        // The widgets need a Geometria on the slate and a control panel with native peers. The
        // peers are made here by adding the panel to a frame and calling addNotify, and the frame
        // is disposed in finally.
        s.geometria = new Geometria();
        Frame frame = new Frame();
        frame.add(s.controlPanel);
        frame.addNotify();
        try {
            // v starts at 1 with step 0.5 from 0 to 3, so scrollbar position 5 later gives 0 +
            // 5·0.5 = 2.5.
            Fig.add(s, "v;Measure;controller;1,0.5,0,3,10,\"v=\",\"\"");
            Fig.add(s, "cb;Measure;checkbox;\"on\",1");
            // f is y = v·t·cb for t in [0,1], so its last sample, at t = 1, sits at height v·cb.
            Fig.add(s, "f;Curve;parametric;\"t\",\"M0*t*M1\",v,cb,0,1,11");
            // w runs from 0 to 0.3 by 0.1, and 0.3/0.1 comes out as 2.9999999999999996 in doubles.
            Fig.add(s, "w;Measure;controller;0,0.1,0,0.3,10,\"\",\"\"");
            CurveElement f = (CurveElement) s.lookupElement("f");
            assertEquals(Element.Y_WorldToWindow(1), f.yPoint[0][10], 1);
            MeasureController v = (MeasureController) m(s, "v");
            v.sb.setValue(5);
            // Setting an AWT scrollbar's value from code sends no event, so the adjustment event
            // is passed to the listener by hand.
            v.adjustmentValueChanged(new AdjustmentEvent(v.sb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 5));
            assertEquals(2.5, v.getValue(), EPS);
            assertEquals("v=2.5", v.label.getText());
            assertEquals(Element.Y_WorldToWindow(2.5), f.yPoint[0][10], 1);
            MeasureCheckbox cb = (MeasureCheckbox) m(s, "cb");
            cb.cb.setState(false);
            // Likewise, setState sends no ItemEvent, so the deselection is delivered directly.
            cb.itemStateChanged(new ItemEvent(cb.cb, ItemEvent.ITEM_STATE_CHANGED, cb.cb, ItemEvent.DESELECTED));
            assertEquals(0, cb.getValue());
            assertEquals(Element.Y_WorldToWindow(0), f.yPoint[0][10], 1);
            MeasureController w = (MeasureController) m(s, "w");
            // The highest position a scrollbar accepts is its maximum minus its visible amount.
            int top = w.sb.getMaximum() - w.sb.getVisibleAmount();
            w.sb.setValue(top);
            w.adjustmentValueChanged(new AdjustmentEvent(w.sb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, top));
            assertEquals(0.3, w.getValue(), EPS);
        } finally {
            frame.dispose();
        }
    }

    /** Measure;function loads each Functional_* by its class name and shows its value. */
    @Test
    void functionalsCompute() {
        // f is y = t² between the measures a = 0 and b = 1. A, B and C form a right triangle with
        // legs 4. A, B, W and C supply the four sides for the Grashof checks, and F1, F2 and F3
        // feed Funktionsparameter.
        Slate s = Fig.slate("f;Curve;parametric;\"t\",\"t^2\",0,1,100", "a;Measure;calculate;\"0\"",
            "b;Measure;calculate;\"1\"", "A;Point;free;0,0", "B;Point;free;4,0", "C;Point;free;0,4",
            "T;Point;free;1,0", "W;Point;free;3,5", "P;Polygon;polygon;A,B,C", "d1;Measure;distance;A,B",
            "d2;Measure;distance;B,W", "d3;Measure;distance;W,C", "d4;Measure;distance;C,A",
            "F1;Point;free;1,3", "F2;Point;free;2,3", "F3;Point;free;4,6");
        // rows[i] is the row of the queen in column i. Q0 to Q6 stand on square centres (-7+2i,
        // -7+2·rows[i]), and Q7 starts off the board at (12,0).
        int rows[] = { 0, 4, 7, 5, 2, 6, 1, 3 };
        String queens = "";
        for (int i = 0; i < 8; i++) {
            Fig.add(s, "Q" + i + ";Point;free;" + (i < 7 ? (-7 + 2 * i) + "," + (-7 + 2 * rows[i]) : "12,0"));
            queens += ",Q" + i;
        }
        both(s, "I", "function", "Functional_Integral,f,a,b,10,simpson");
        Fig.add(s, "It;Measure;function;Functional_Integral,f,a,b,10,trapezium");
        both(s, "g1", "function", "Functional_GrashofSumme,d1,d2,d3,d4,1");
        Fig.add(s, "g0;Measure;function;Functional_GrashofSumme,d1,d2,d3,d4,0");
        both(s, "tv", "function", "Functional_Teilverhaeltnis,A,B,T");
        both(s, "pr", "function", "Functional_PickscheFormel,r,P");
        Fig.add(s, "pi;Measure;function;Functional_PickscheFormel,\"i\",P");
        both(s, "q", "function", "Functional_EightQueens" + queens + ",analyse");
        Fig.add(s, "qx;Measure;function;Functional_EightQueens" + queens + ",hint_x");
        Fig.add(s, "qy;Measure;function;Functional_EightQueens" + queens + ",hint_y");
        Fig.add(s, "fa;Measure;function;Functional_Funktionsparameter,F1,F2,F3,a,1,2,\"<\",\">\"");
        Fig.add(s, "fb;Measure;function;Functional_Funktionsparameter,F1,F2,F3,b");
        Fig.add(s, "fc;Measure;function;Functional_Funktionsparameter,F1,F2,F3,c");
        // Simpson's rule is exact for t², giving 1/3. The trapezium rule with 10 steps adds
        // h²/12·f''·(b-a) = 0.01/12·2 = 1/600, giving 0.335.
        assertEquals(1.0 / 3, Fig.value(s, "I"), 1e-6);
        assertEquals(0.335, Fig.value(s, "It"), 1e-6);
        // sides 4, 5.10, 3.16, 4 sorted: shortest + longest 3.16 + 5.10, middle two 4 + 4
        assertEquals(Math.sqrt(10) + Math.sqrt(26), Fig.value(s, "g1_"), EPS);
        // Flag 1 gives the shortest plus the longest side; flag 0 gives the middle two.
        assertEquals(8, Fig.value(s, "g0"), EPS);
        // T at (1,0) splits AB as 1 : 3. After T moves to (6,0), the ratio is 6 : (4-6) = -3.
        assertEquals(1.0 / 3, Fig.value(s, "tv"), EPS);
        // lattice of 10 px = 0.5 units: 8 steps per leg, area 32 = i + r/2 - 1
        assertEquals(24, Fig.value(s, "pr_"));
        // By Pick's formula, i = 32 - 24/2 + 1 = 21.
        assertEquals(21, Fig.value(s, "pi"));
        assertEquals(5, Fig.value(s, "q"));
        // The hints 8 and 4 are column 7 and row rows[7] = 3, counted from one. That is the square
        // Q7 is then dragged to, at world (7,-1).
        assertEquals(8, Fig.value(s, "qx"));
        assertEquals(4, Fig.value(s, "qy"));
        assertEquals(2, Fig.value(s, "fa"), EPS);
        assertEquals(4, Fig.value(s, "fb"), EPS);
        assertEquals(-3, Fig.value(s, "fc"), EPS);
        Fig.drag(s, "T", 6, 0);
        Fig.drag(s, "Q7", 7, -1);
        assertEquals(-3, Fig.value(s, "tv_"), EPS);
        assertEquals(6, Fig.value(s, "q_"));
        // The labelled form's "<" and ">" end up as fa's preString and postString.
        assertEquals("<>", m(s, "fa").preString + m(s, "fa").postString);
    }
}
