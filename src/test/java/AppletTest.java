import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts Geometria as the Launcher does, on a script written into a temporary folder, and drives
 * it: menus through actionPerformed and itemStateChanged with the menu labels (Geometria compares
 * them by reference), the mouse through Slate's listener methods. Modal dialogs are opened on a
 * thread of their own. Needs a display.
 */
abstract class AppletTest {

    @TempDir Path dir;
    Geometria g;

    /** writes t.script and starts it like `java Launcher script=t.script scriptPath=DIR/ ...` */
    Geometria start(String script, String... more) throws Exception {
        Files.writeString(dir.resolve("t.script"), script);
        List<String> args = new ArrayList<>(List.of("script=t.script", "scriptPath=" + dir + "/", "stylePath=" + dir + "/"));
        args.addAll(List.of(more));
        return g = Launcher.launch(args.toArray(new String[0]));
    }

    @AfterEach
    void closeAll() {
        for (Window w : Window.getWindows()) w.dispose();
        Slate.WORLD_X_MIN = -16; Slate.WORLD_X_MAX = 16; Slate.WORLD_Y_MIN = -12; Slate.WORLD_Y_MAX = 12;
        Slate.WORLD_WIDTH = 32; Slate.WORLD_HEIGHT = 24;
        Geometria.showDebugInfo = false;
    }

    /** runs r on the event thread, where menus and the mouse act (and repaints recompute) */
    static void edt(Runnable r) {
        try { EventQueue.invokeAndWait(r); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /** runs r on a thread of its own, for choices that open a modal dialog */
    static Thread later(Runnable r) {
        Thread t = new Thread(r);
        t.start();
        return t;
    }

    void menu(String label) { edt(() -> g.actionPerformed(new ActionEvent(g, ActionEvent.ACTION_PERFORMED, label))); }

    void check(CheckboxMenuItem item, boolean on) {
        edt(() -> {
            item.setState(on);
            g.itemStateChanged(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(),
                                             on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    static void press(Button b) {
        edt(() -> b.getActionListeners()[0].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        throw new AssertionError("no " + type.getName() + " shown");
    }

    static String text(Container c) {
        String s = "";
        for (Component k : c.getComponents())
            s += k instanceof Label ? ((Label) k).getText() + "\n" : k instanceof Container ? text((Container) k) : "";
        return s;
    }

    /** the info dialog a running menu choice opened: its text; OK closes it */
    static String infoText(Thread choice) throws Exception {
        InfoDialog d = waitFor(InfoDialog.class);
        String s = text(d);
        d.actionPerformed(null);
        choice.join(5000);
        assertFalse(choice.isAlive());
        return s;
    }

    PointElement P(String name) { return (PointElement) g.slate.lookupElement(name); }

    void mouse(int id, double x, double y, int modifiers) {
        MouseEvent e = new MouseEvent(g.slate, id, 0, modifiers, (int) Math.round(x), (int) Math.round(y), 1, false);
        edt(() -> { if (id == MouseEvent.MOUSE_PRESSED) g.slate.mousePressed(e);
                    else if (id == MouseEvent.MOUSE_DRAGGED) g.slate.mouseDragged(e);
                    else g.slate.mouseReleased(e); });
    }

    /** drags the named point with the mouse to window pixel (x,y) */
    void drag(String name, double x, double y) {
        mouse(MouseEvent.MOUSE_PRESSED, P(name).x, P(name).y, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, x, y, 0);
        mouse(MouseEvent.MOUSE_RELEASED, x, y, 0);
    }

    BufferedImage shot() {
        BufferedImage im = new BufferedImage(Slate.APPLET_WIDTH, Slate.APPLET_HEIGHT, BufferedImage.TYPE_INT_RGB);
        edt(() -> g.slate.paint(im.getGraphics()));
        return im;
    }

    static int count(BufferedImage im, Color c) {
        int n = 0;
        for (int x = 0; x < im.getWidth(); x++)
            for (int y = 0; y < im.getHeight(); y++) if (im.getRGB(x, y) == c.getRGB()) n++;
        return n;
    }
}
