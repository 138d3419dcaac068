/*
 * Drives the whole program through its menus, mouse events and start button, and checks screen
 * pixels, element values and the script files it writes. Each test first calls start with the
 * script text and applet-style parameters, and start writes that script as t.script in dir. The
 * test then acts through g, the Geometria under test. Window pixels map to world units at 20 per
 * unit, with world (0,0) at pixel (320,240) and y pointing up, so A at (-6,-4) sits at pixel
 * (200,320).
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The user's jobs through Geometria as the Launcher starts it. */
class GeometriaTest extends AppletTest {

    /**
     * Triangle ABC has base 12 on y = -4 and apex height 10. Circle k is centred on C and runs
     * through A. The fields after A's and E's coordinates give the magenta label, the red and
     * green marks, and the big-square and cross shapes that the pixel checks look for.
     */
    static final String FIGURE = "title=\"Dreieck\"\nbackgroundcolor=white\ngridcolor=pink\nlanguage=English\n"
        + "showgrid=true\nshowaxis=true\nshowlabel=true\n"
        + "e[1]=A;Point;free;-6.0,-4.0;magenta;red;black;bigsquare\n"
        + "e[2]=B;Point;free;6.0,-4.0\n"
        + "e[3]=C;Point;free;1.0,6.0\n"
        + "e[4]=D;Polygon;polygon;A,B,C\n"
        + "e[5]=k;Circle;circle;C,A\n"
        + "e[6]=area;Measure;property;D,\"area\",-14.0,9.0,\"area = \",\"\"\n"
        + "e[7]=E;Point;free;10.0,8.0;black;green;black;cross\n";
    /**
     * Holds only a fixed point and a parametric circle of radius 4 about the origin, which is the
     * kind of figure the zoom accepts.
     */
    static final String FIXED = "backgroundcolor=white\nlanguage=English\n"
        + "e[1]=A;Point;fixed;-6.0,-4.0\ne[2]=k;Curve;parametric;\"4*cos(t)\",\"4*sin(t)\",0,6.2832,80\n";

    @Test
    void opensWithTheFigureDrawnAsTheScriptSays() throws Exception {
        // The figure below still draws as the script says, even though the script runs past 250
        // lines.
        start(FIGURE + "showlabel=true\n".repeat(250), "startButton=0");   // lines past the 250th are not read
        assertTrue(g.window.isShowing());
        assertEquals("Dreieck", g.window.getTitle());
        BufferedImage im = shot();
        // A (200,320): red big square; E (520,80): green cross; C (340,120): the table's blue circle
        assertEquals(Color.red.getRGB(), im.getRGB(204, 324));
        // E at world (10,8) is pixel (520,80). Pixel (523,80) lies on an arm of the cross, while
        // (522,78) lies on neither arm.
        assertEquals(Color.green.getRGB(), im.getRGB(523, 80));
        assertNotEquals(Color.green.getRGB(), im.getRGB(522, 78));
        assertEquals(Color.blue.getRGB(), im.getRGB(340, 118));
        assertTrue(count(im, Color.magenta) > 0, "A's label in magenta");
        // The area is 12·10/2 = 60 for the triangle as loaded.
        assertEquals(60, ((Measure) g.slate.lookupElement("area")).getValue(), 1e-9);
    }

    @Test
    void draggingAFreePointMovesWhatIsBuiltOnIt() throws Exception {
        start(FIGURE, "startButton=0");
        CircleElement k = (CircleElement) g.slate.lookupElement("k");
        drag("C", 380, 90);   // to world (3, 7.5)
        assertEquals(3.0, Slate.X_WindowToWorld(P("C").x), 1e-9);
        // k's centre follows C to x = 380. Its radius is the pixel distance to A at (200,320): dx
        // 180, dy 230.
        assertEquals(380, k.Center.x, 1e-9);
        assertEquals(Math.hypot(180, 230), k.radius(), 1e-9);
        // C now stands 11.5 units above AB, so the area is 12·11.5/2 = 69.
        assertEquals(12 * 11.5 / 2, ((Measure) g.slate.lookupElement("area")).getValue(), 1e-9);
        mouse(MouseEvent.MOUSE_PRESSED, 446, 320, 0);   // 6 pixels beside B: nothing moves
        mouse(MouseEvent.MOUSE_DRAGGED, 600, 400, 0);
        // B stays at 320 + 20·6 = 440, because a press 6 pixels away picks up no point.
        assertEquals(440, P("B").x, 1e-9);
    }

    @Test
    void fileOpenLoadsTheChosenScript() throws Exception {
        start(FIGURE, "startButton=0");
        Frame old = g.window;
        Path other = Files.createDirectory(dir.resolve("other"));
        Files.writeString(other.resolve("square.script"), "title=\"Quadrat\"\nbackgroundcolor=white\ne[1]=F;Point;fixed;1.0,1.0\n");
        // a file that is no script is refused; Save Position still writes beside the figure's script
        Thread choice = later(() -> menu(g.menuName_1_1));
        FileDialog fd = waitFor(FileDialog.class);
        fd.setDirectory(other + File.separator);
        fd.setFile("notes.txt");
        fd.setVisible(false);
        choice.join(10000);
        // The text file is refused, and the same window stays open.
        assertSame(old, g.window);
        menu(g.menuName_2_2);
        assertTrue(Files.exists(dir.resolve("~t.script")));
        assertFalse(Files.exists(other.resolve("~t.script")));

        choice = later(() -> menu(g.menuName_1_1));
        fd = waitFor(FileDialog.class);
        fd.setDirectory(other + File.separator);
        fd.setFile("square.script");
        fd.setVisible(false);
        choice.join(10000);
        // Loading another script disposes the old window and opens a new one with that script's
        // title.
        assertFalse(old.isDisplayable());
        assertEquals("Quadrat", g.window.getTitle());
        assertNotNull(g.slate.lookupElement("F"));
    }

    /** Exit ends the program: a child JVM starts the figure and chooses Exit. */
    @Test
    void fileExitEndsTheProgram() throws Exception {
        Files.writeString(dir.resolve("t.script"), FIGURE);
        // Exit ends the whole JVM, so it runs in a child JVM on the same class path. The child's
        // output is discarded, and it is killed if it has not ended within 60 seconds.
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ExitChild.class.getName(),
                                       "script=t.script", "scriptPath=" + dir + "/", "startButton=0")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        assertTrue(ended, "Exit ended the program");
        assertEquals(0, p.exitValue());
    }

    static class ExitChild {
        public static void main(String args[]) throws Exception {
            Geometria g = Launcher.launch(args);
            // Sends the Exit command straight to actionPerformed, with the menu label as the
            // command string.
            g.actionPerformed(new ActionEvent(g, ActionEvent.ACTION_PERFORMED, g.menuName_1_2));
        }
    }

    @Test
    void savePositionWritesACopyThenTheNewPositions() throws Exception {
        // CC is fixed and F is free with a colour field, which shows which lines Save Position
        // rewrites.
        String script = FIGURE + "e[8]=CC;Point;fixed;-10.0,-8.0\ne[9]=F;Point;free;10.0,-8.0;255,0,0\n";
        start(script, "startButton=0");
        drag("C", 380, 90);
        menu(g.menuName_2_2);
        // ~t.script holds the script exactly as it stood before saving.
        assertEquals(script, String.join("\n", Files.readAllLines(dir.resolve("~t.script"))) + "\n");
        List<String> lines = Files.readAllLines(dir.resolve("t.script"));
        // Each free point's line is rewritten with a tab before its coordinates, even F's, though
        // F never moved. Fixed CC keeps its text unchanged.
        assertTrue(lines.contains("e[3]=C;Point;free;\t3.0,7.5"));
        assertTrue(lines.contains("e[8]=CC;Point;fixed;-10.0,-8.0"));      // not C's line
        assertTrue(lines.contains("e[9]=F;Point;free;\t10.0,-8.0;255,0,0"));   // its colour kept
        menu(g.menuName_4_2);   // reload: the saved position is the new start
        assertEquals(380, P("C").x, 1e-9);
    }

    @Test
    void checkElementListRenumbersTheELines() throws Exception {
        // Moves k and area to e[7] and e[8], so the numbering jumps from 4 to 7 and e[7] appears
        // twice.
        String gap = FIGURE.replace("e[5]=k", "e[7]=k").replace("e[6]=area", "e[8]=area");
        start(gap, "startButton=0");
        assertNull(g.slate.lookupElement("k"));   // the list ends at the gap
        menu(g.menuName_2_3);
        List<String> lines = Files.readAllLines(dir.resolve("t.script"));
        // Check Element List writes the renumbered lines, indented by two spaces, into t.script
        // and keeps the unchanged script in ~t.script.
        assertTrue(lines.contains("  e[5]=k;Circle;circle;C,A"));
        assertTrue(lines.contains("  e[6]=area;Measure;property;D,\"area\",-14.0,9.0,\"area = \",\"\""));
        assertEquals(gap, String.join("\n", Files.readAllLines(dir.resolve("~t.script"))) + "\n");
    }

    @Test
    void viewGridLabelsAxesAndTraces() throws Exception {
        start(FIGURE, "startButton=0");
        BufferedImage on = shot();
        // Unticking the first three View items removes the pink grid, the magenta labels and the
        // black axes.
        check(g.m3_1, false);
        check(g.m3_2, false);
        check(g.m3_3, false);
        BufferedImage off = shot();
        assertTrue(count(on, Color.pink) > 1000);
        assertEquals(0, count(off, Color.pink));
        assertTrue(count(on, Color.magenta) > 0);
        assertEquals(0, count(off, Color.magenta));
        // Pixel column 320 is world x = 0, where the y axis runs.
        assertEquals(Color.black.getRGB(), on.getRGB(320, 5));   // y axis
        assertEquals(Color.white.getRGB(), off.getRGB(320, 5));

        // Ctrl+click on C switches its trace on; dragging leaves it; Reset Tracepoints wipes it
        mouse(MouseEvent.MOUSE_PRESSED, 340, 120, InputEvent.CTRL_DOWN_MASK);
        drag("C", 380, 90);
        // The trace keeps C's blue mark at its old place (340,120) after C has moved away.
        assertEquals(Color.blue.getRGB(), shot().getRGB(340, 120));
        menu(g.menuName_3_4);
        assertEquals(Color.white.getRGB(), shot().getRGB(340, 120));
        mouse(MouseEvent.MOUSE_PRESSED, 380, 90, InputEvent.CTRL_DOWN_MASK);   // and off again
        drag("C", 300, 100);
        // With its trace switched off, C leaves nothing behind at (380,90) when dragged away.
        assertEquals(Color.white.getRGB(), shot().getRGB(380, 90));
    }

    @Test
    void zoomIsRefusedWithDraggablePoints() throws Exception {
        start(FIGURE, "startButton=0");
        // Ticking Zoom while free points exist shows the refusal text, leaves the item unticked
        // and opens no zoom window.
        assertEquals(g.zoomNotAllowedInfo + "\n", infoText(later(() -> check(g.m3_7, true))));
        assertFalse(g.m3_7.getState());
        assertNull(g.zoomWindow);
    }

    @Test
    void zoomScalesAFigureOfFixedPointsAndCurves() throws Exception {
        start(FIXED, "startButton=0");
        CurveElement k = (CurveElement) g.slate.lookupElement("k");
        check(g.m3_7, true);
        assertTrue(g.zoomWindow.isShowing());
        Button in = (Button) g.zoomWindow.getComponent(0), out = (Button) g.zoomWindow.getComponent(1);
        assertEquals("Zoom in", in.getLabel());
        press(in);
        // After zooming in, the left edge of the view is world -8, and every pixel distance from
        // (320,240) doubles.
        assertEquals(-8, Slate.WORLD_X_MIN);
        assertEquals(80, P("A").x, 1e-9);   // (-6,-4) twice as far from the centre (320,240)
        assertEquals(400, P("A").y, 1e-9);
        // The curve's first sample, world (4,0), moves from pixel 320 + 4·20 = 400 to 480.
        assertEquals(480, k.xPoint[0][0]);  // t = 0: (4,0)
        press(out);
        // Zoom out undoes the step, so A is back at 200 and the curve sample at 400.
        assertEquals(200, P("A").x, 1e-9);
        assertEquals(400, k.xPoint[0][0]);
        Frame zoom = g.zoomWindow;
        check(g.m3_7, false);
        assertFalse(zoom.isShowing());
        // its own close button does what unticking does, so the next tick opens it again
        check(g.m3_7, true);
        zoom = g.zoomWindow;
        Frame closing = zoom;
        // Sends WINDOW_CLOSING on the event thread, the same event the window's close box sends.
        edt(() -> closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING)));
        assertFalse(zoom.isShowing() || g.m3_7.getState());
        check(g.m3_7, true);
        assertTrue(g.zoomWindow.isShowing());
    }

    @Test
    void figureResetAndReload() throws Exception {
        // The inertupdatemode=false line sets the static Element.inertUpdateMode, so the finally
        // block sets it back to true for the other tests. P slides along segment AB.
        start("inertupdatemode=false\n" + FIGURE + "e[8]=s;Line;segment;A,B\ne[9]=P;Point;onsegment;0.0,-4.0,s\n", "startButton=0");
        try {
            drag("C", 380, 90);
            drag("P", 380, 320);
            // Reset puts each point back where the script started it.
            menu(g.menuName_4_1);
            assertEquals(340, P("C").x, 1e-9);
            assertEquals(320, P("P").x, 1e-9);   // also its place along AB, from which it is rebuilt
            assertEquals(60, ((Measure) g.slate.lookupElement("area")).getValue(), 1e-9);
        } finally {
            Element.inertUpdateMode = true;
        }

        // Writes C at (3,7.5) into the script. Reload reads the file anew, so C now starts at
        // pixel 380.
        Files.writeString(dir.resolve("t.script"), FIGURE.replace("1.0,6.0", "3.0,7.5"));
        Frame old = g.window;
        menu(g.menuName_4_2);
        assertFalse(old.isDisplayable());
        assertTrue(g.window.isShowing());
        assertEquals(380, P("C").x, 1e-9);
    }

    @Test
    void optionsSnapDebugAndAllPointsDraggable() throws Exception {
        start(FIGURE, "startButton=0");
        // With snap on, C dropped at (383,93) lands on (380,90).
        check(g.m5_1, true);
        drag("C", 383, 93);
        assertEquals(380, P("C").x, 1e-9);
        assertEquals(90, P("C").y, 1e-9);
        check(g.m5_1, false);
        drag("C", 383, 93);
        assertEquals(383, P("C").x, 1e-9);

        // While m5_4 is unticked, the free point C does not follow the drag.
        check(g.m5_4, false);
        drag("C", 300, 100);
        assertEquals(383, P("C").x, 1e-9);
        check(g.m5_4, true);
        drag("C", 300, 100);
        assertEquals(300, P("C").x, 1e-9);

        check(g.m5_3, true);   // debug output: each element as it is built
        // Captures the debug output from System.out during a reload and restores the stream
        // afterwards.
        PrintStream stdout = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try { menu(g.menuName_4_2); }
        finally { System.setOut(stdout); }
        assertTrue(buf.toString().contains("e[6] = "), buf.toString());
    }

    @Test
    void helpTipAndAbout() throws Exception {
        start(FIGURE, "startButton=0");
        assertTrue(infoText(later(() -> menu(g.menuName_7_1))).contains("<STRG + Mausklick>"));
        assertTrue(infoText(later(() -> menu(g.menuName_7_2))).contains("Version: 1.0"));
    }

    @Test
    void startButtonBuildsTheFigureOnce() throws Exception {
        // Without startButton=0, no window opens until the first component, the start button, is
        // pressed. A second press keeps the same window.
        start(FIGURE);
        Button start = (Button) g.getComponent(0);
        assertNull(g.window);
        press(start);
        Frame w = g.window;
        assertTrue(w.isShowing());
        press(start);
        assertSame(w, g.window);
    }

    @Test
    void germanAndEnglishMenus() throws Exception {
        String labels[] = { "File", "Edit", "View", "Figure", "Option", "Problem", "Help" };
        start(FIGURE, "startButton=0");
        for (int i = 0; i < labels.length; i++) assertEquals(labels[i], g.mb.getMenu(i).getLabel());
        assertEquals("Save Position", g.m2.getItem(0).getLabel());

        labels = new String[] { "Datei", "Bearbeiten", "Ansicht", "Figur", "Einstellungen", "Aufgaben", "Hilfe" };
        // Leaving out language=English gives the German menu labels.
        start(FIGURE.replace("language=English\n", ""), "startButton=0");
        for (int i = 0; i < labels.length; i++) assertEquals(labels[i], g.mb.getMenu(i).getLabel());
    }
}
