import java.awt.Panel;

/**
 * Test helper: builds a figure from the bodies of e[] lines (name;class;construction;data), the
 * way Geometria.parseElement hands them to Slate.constructElement, and drags in world units.
 */
class Fig {

    static Slate slate(String... lines) {
        Slate s = new Slate();
        s.initSlate(200, "euclidian");
        s.controlPanel = new Panel();
        for (String l : lines) add(s, l);
        return s;
    }

    static Element add(Slate s, String line) {
        String f[] = line.split(";", 4);
        StringBuffer msg = new StringBuffer();
        Element e = s.constructElement(f[0], f[1], f[2], f[3], msg);
        if (e == null) throw new AssertionError(line + ": " + msg);
        return e;
    }

    static PointElement P(Slate s, String name) {
        return (PointElement) s.lookupElement(name);
    }

    static double value(Slate s, String name) {
        return ((Measure) s.lookupElement(name)).getValue();
    }

    /** drags the point to the world position (x,y) as the mouse does */
    static void drag(Slate s, String name, double x, double y) {
        s.dragPoint(P(s, name), Element.X_WorldToWindow(x), Element.Y_WorldToWindow(y));
    }

    static double wx(PointElement P) { return Slate.X_WindowToWorld(P.x); }

    static double wy(PointElement P) { return Slate.Y_WindowToWorld(P.y); }
}
