/*
 * Starts the applet through AppletTest with a script text and parameters, then works it as a user
 * would, by dragging C, choosing menu items and taking screenshots, and checks measures, element
 * flags, pixels and menus. TRIANGLE fixes A and B and leaves C free at (2,5); PROBLEM adds two
 * conditions, two answer keys and two help texts to it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * What a script holds besides its elements: a problem with answers and help, limits, hidden
 * objects, point movers, animation, text boxes, images, the style template, hidden menus, and
 * the page's getValue/setValue.
 */
class ScriptTest extends AppletTest {

    /**
     * a equals b only when C is on x=0; up is true above y=8 and left for negative x, and these
     * drive the problem, hidden and move rules below.
     */
    static final String TRIANGLE = "backgroundcolor=white\nlanguage=English\n"
        + "e[1]=A;Point;fixed;-6.0,-4.0\ne[2]=B;Point;fixed;6.0,-4.0\ne[3]=C;Point;free;2.0,5.0\n"
        + "e[4]=T;Polygon;polygon;A,B,C\n"
        + "e[5]=a;Measure;distance;B,C\ne[6]=b;Measure;distance;A,C\ne[7]=h;Measure;coordinatey;C\n"
        + "e[8]=xc;Measure;coordinatex;C\ne[9]=up;Measure;comparevalue;h,8.0,\">\",100\n"
        + "e[10]=left;Measure;comparevalue;xc,0.0,\"<\",100\ne[11]=S;Point;fixed;12.0,-10.0\n"
        + "e[12]=shown;Measure;problemproperty;\"showproblemsolution\"\n";

    /**
     * answer1 needs both conditions, answer2 exactly one of them.
     */
    static final String PROBLEM = TRIANGLE
        + "<problem>\nmaxanswers=3\ncondition[1]=\"a = b\"\ncondition[2]=\"h > 0\"\n"
        + "<answer1>\nkey=condition[1] AND condition[2]\ncomment[1]=\"Right.\"\n"
        + "<answer2>\nkey=condition[1] XOR condition[2]\ncomment[1]=\"Not yet.\"\ncomment[2]=\"Still not.\"\n"
        + "<help>\nfirst help\n</help>\n<help>\nsecond help\n</help>\n";

    /**
     * Reads a measure's current value by element name; the cast fails for an element of another
     * type.
     */
    double value(String name) { return ((Measure) g.slate.lookupElement(name)).getValue(); }

    /** drags C to the world position (x,y) */
    void dragC(double x, double y) { drag("C", Element.X_WorldToWindow(x), Element.Y_WorldToWindow(y)); }

    @Test
    void problemCommentsRightAndWrongAnswersAndGivesHelpInTurn() throws Exception {
        start(PROBLEM, "startButton=0");
        assertEquals("Not yet.\n", infoText(later(() -> menu(g.menuName_6_2))));   // only the XOR key holds
        assertTrue(g.m6_2.isEnabled());
        // (0,6) puts C on the y-axis, so a=b and h>0 both hold.
        dragC(0, 6);
        assertEquals("Right.\n", infoText(later(() -> menu(g.menuName_6_2))));
        assertFalse(g.m6_2.isEnabled());   // the key's last comment ends the evaluation
        assertEquals(1, value("shown"));   // the figure may show the solution now

        assertTrue(infoText(later(() -> menu(g.menuName_6_1))).contains("no more help"));   // nor further help
        // A fresh start shows the help texts from the first again, one per menu choice.
        start(PROBLEM, "startButton=0");
        assertEquals("first help\n\n", infoText(later(() -> menu(g.menuName_6_1))));
        assertEquals("second help\n\n", infoText(later(() -> menu(g.menuName_6_1))));
        assertTrue(infoText(later(() -> menu(g.menuName_6_1))).contains("no more help"));
    }

    @Test
    void conditionsCompareMeasuresAndNumbersAndNeverFailToExist() throws Exception {
        start(TRIANGLE, "startButton=0");
        StringBuffer msg = new StringBuffer();
        Slate s = g.slate;
        // With C at (2,5), h is 5.
        assertTrue(s.constructCondition("h", ">", "4", "[100]", msg).isFulfilled());
        assertTrue(s.constructCondition("4", "<", "h", "[100]", msg).isFulfilled());   // number first: turned round
        // a is √97 and b is √145.
        assertFalse(s.constructCondition("a", "=", "b", "[100]", msg).isFulfilled());
        assertTrue(s.constructCondition("a!=b", "", "", "", msg).isFulfilled());      // one token, split at the operator
        // xc is 2, so left's comparison with 0 is false.
        assertFalse(s.constructCondition("left", "", "", "", msg).isFulfilled());
        assertEquals("", msg.toString());
        // An unknown name still yields a condition, unfulfilled, and writes to msg.
        assertFalse(s.constructCondition("nothing", "<", "1", "[100]", msg).isFulfilled());
        assertTrue(msg.length() > 0);
    }

    @Test
    void aLimitRollsBackTheDrag() throws Exception {
        start(TRIANGLE + "limit[1]=\"xc > -10\"\n", "startButton=0");
        dragC(-8, 3);
        assertEquals(-8, value("xc"), 1e-9);
        // x=-12 breaks the limit, so the drag is undone and C stays at (-8,3).
        dragC(-12, 2);
        assertEquals(-8, value("xc"), 1e-9);
        assertEquals(3, value("h"), 1e-9);
    }

    @Test
    void hiddenObjectsFollowTheirRuleAndAPointMovesOnItsCondition() throws Exception {
        // hidden[1] hides S while left holds; move[1] sends C to (0,6) while up holds.
        start(TRIANGLE + "hidden[1]=left,S\nmove[1]=up,C,0.0,6.0\n", "startButton=0");
        Element S = g.slate.lookupElement("S");
        shot();
        assertFalse(S.hidden);
        dragC(-3, 5);
        BufferedImage im = shot();
        assertTrue(S.hidden);
        // The pixel at S's window position shows the white background, so S was not drawn.
        assertEquals(Color.white.getRGB(), im.getRGB((int) P("S").x, (int) P("S").y));
        dragC(3, 9);   // higher than 8: C is moved to (0,6)
        assertEquals(0, value("xc"), 1e-9);
        assertEquals(6, value("h"), 1e-9);
    }

    @Test
    void animationRunsThePointAlongItsPath() throws Exception {
        // The curve is the ellipse x=6cos t, y=4sin t over one full turn in 100 samples;
        // animation=P,10 moves P along it.
        start("backgroundcolor=white\ne[1]=c;Curve;parametric;\"6*cos(t)\",\"4*sin(t)\",0,6.2832,100\n"
            + "e[2]=P;Point;oncurve;6.0,0.0,c\nanimation=P,10\n", "startButton=0");
        double x = P("P").x;
        Thread.sleep(500);
        edt(() -> {});
        assertNotEquals(x, P("P").x);
        // P's world position must satisfy (x/6)²+(y/4)²=1 within 0.03.
        assertEquals(1, Math.pow(Slate.X_WindowToWorld(P("P").x) / 6, 2) + Math.pow(Slate.Y_WindowToWorld(P("P").y) / 4, 2), 0.03);
    }

    @Test
    void textBoxesAndImagesAppearWhereTheScriptPutsThem() throws Exception {
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // An 8x8 all-red PNG, written to the test directory and found through the imagePath
        // parameter.
        for (int i = 0; i < 64; i++) red.setRGB(i % 8, i / 8, Color.red.getRGB());
        ImageIO.write(red, "png", dir.resolve("red.png").toFile());
        // a box with a bad position line is left out; what follows it still counts
        start(TRIANGLE + "<textbox>\ntextbox=20;abc;200;60\nBad.\n</textbox>\n<textbox>\ntextbox=20;400;300;460\nDrag C.\n</textbox>\n"
            + "image[1]=red.png,100,50\nimage[2]=red.png,C,5,-20\n", "startButton=0", "imagePath=" + dir + "/");
        BufferedImage im = shot();
        // Screenshots are retaken every 20 ms, up to 100 times, until the red of image 1 appears.
        for (int i = 0; i < 100 && im.getRGB(103, 53) != Color.red.getRGB(); i++, Thread.sleep(20)) im = shot();
        assertEquals(Color.red.getRGB(), im.getRGB(103, 53));
        // (103,53) lies inside image 1 drawn from (100,50); C+(8,-17) lies inside image 2 drawn
        // from C+(5,-20).
        assertEquals(Color.red.getRGB(), im.getRGB((int) P("C").x + 8, (int) P("C").y - 17));
        int black = 0;
        // The valid box starts at (20,400); its text must leave black pixels in the strip x
        // 20..99, y 400..419.
        for (int x = 20; x < 100; x++) for (int y = 400; y < 420; y++) if (im.getRGB(x, y) == Color.black.getRGB()) black++;
        assertTrue(black > 10, "text in the box");
        // Only the box with a valid position line is kept.
        assertEquals(1, g.slate.textBoxes.size());
        dragC(-2, 3);   // the tied image follows its point
        assertEquals(Color.red.getRGB(), shot().getRGB((int) P("C").x + 8, (int) P("C").y - 17));
    }

    @Test
    void aStyleFileChangesDefaultColours() throws Exception {
        // The template's polygon row ends in yellow, which the test later expects inside the
        // triangle, and sets a pink grid and the Serif font.
        Files.writeString(dir.resolve("default.style"), "<elementtable>\nPolygon;polygon;black;none;black;yellow\n"
            + "</elementtable>\ngridcolor=pink\nfont=Serif\n");
        start(TRIANGLE + "showgrid=true\nfontsize=20\n", "startButton=0");
        assertEquals("Serif", g.slate.getFont().getName());   // the script's font size keeps the template's font
        assertEquals(20, g.slate.getFont().getSize());
        BufferedImage im = shot();
        assertEquals(Color.yellow.getRGB(), im.getRGB(320, 300));   // inside the triangle
        // Over 1000 pink pixels show the grid drawn in the template's colour.
        assertTrue(count(im, Color.pink) > 1000);
    }

    @Test
    void hiddenMenusAreGone() throws Exception {
        start(TRIANGLE + "hidemenu(\"Edit\")\nhidemenuitem(\"Debug-Info\")\nhidemenuitem(\"All Points dragable\")\n"
            + "hidemenuitem(\"About...\")\n", "startButton=0");
        // No menu labelled Edit may remain.
        for (int i = 0; i < g.mb.getMenuCount(); i++) assertNotEquals("Edit", g.mb.getMenu(i).getLabel());
        assertEquals(1, g.m5.getItemCount());       // Snap to Grid only
        assertEquals(g.menuName_5_1, g.m5.getItem(0).getLabel());
        assertEquals(2, g.m7.getItemCount());       // Tip and the separator
    }

    @Test
    void getValueAndSetValueWorkOnARunningFigure() throws Exception {
        start(TRIANGLE + "e[13]=m;Measure;controller;2,1,0,10,60,\"m = \",\"\"\ne[14]=n;Measure;calculate;\"M0*3\",m\n", "startButton=0");
        assertEquals(Math.hypot(4, 9), g.getValue("a"), 1e-9);   // |BC|
        // A and B lie on y=-4 and C on y=5, so the area is 12*9/2=54.
        assertEquals(54, g.getValue("T", "area"), 1e-9);
        assertEquals(-6, g.getValue("A", "x"), 1e-9);
        // An unknown property or name gives positive infinity rather than an exception.
        assertEquals(Double.POSITIVE_INFINITY, g.getValue("T", "volume"));
        assertEquals(Double.POSITIVE_INFINITY, g.getValue("nothing"));
        // n computes M0*3 from the controller m, so setting m to 5 must give 15.
        edt(() -> g.setValue("m", 5));
        assertEquals(15, g.getValue("n"), 1e-9);
    }
}
