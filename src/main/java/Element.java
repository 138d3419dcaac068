import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Base class of every figure element: name, layout, property table and the parent/child links
 * along which dependent elements are recomputed. Coordinates are window pixels; the world
 * conversions use the world window held by Slate.
 */
public class Element {

    String name;
    /** 0 point, 1 line or curve, 2 area */
    int dimension;
    boolean hidden, dragable, marked;
    /** null means: this part is not drawn */
    Color nameColor, vertexColor, edgeColor, faceColor;
    String vertexStyle;
    /** 1 = the value is printed instead of the label */
    int showValue;
    boolean showLabel = true;
    /** label position: 0 central, 1 left, 2 right, 3 above, 4 below */
    int align;
    String property[];
    int numProperty;
    Dimension d;
    /** window size, taken from Slate when the element is built (see Slate.setWindowParameterToElement) */
    int APPLET_WIDTH = Slate.APPLET_WIDTH, APPLET_HEIGHT = Slate.APPLET_HEIGHT;

    static boolean inertUpdateMode = true;
    /** background colour, static and shared by all elements */
    static Color bgColor = Color.white;

    Vector parents = new Vector();
    Vector childs = new Vector();

    static void setBgColor(Color c) {
        bgColor = c;
    }

    /**
     * Registers this element as a child of each parent; the parents' updateChilds then
     * recompute it.
     */
    void addParent(Element... parent) {
        for (int i = 0; i < parent.length; i++) {
            Element p = parent[i];
            if (p == null) continue;
            if (!p.childs.contains(this)) p.childs.addElement(this);
            if (!parents.contains(p)) parents.addElement(p);
        }
    }

    /**
     * Marks every descendant (not this element) as waiting for an update.
     */
    void markChilds() {
        for (int i = 0; i < childs.size(); i++) {
            Element c = (Element) childs.elementAt(i);
            if (!c.marked) {
                c.marked = true;
                c.markChilds();
            }
        }
    }

    /**
     * Updates every marked descendant once, parents before children, and clears its mark.
     * Unmarked elements are left alone, so an update may start a propagation of its own.
     */
    void updateChilds() {
        for (int i = 0; i < childs.size(); i++) {
            Element c = (Element) childs.elementAt(i);
            if (c.marked && !c.hasMarkedParent()) {
                c.marked = false;
                c.update();
                c.updateChilds();
            }
        }
    }

    private boolean hasMarkedParent() {
        for (int i = 0; i < parents.size(); i++)
            if (((Element) parents.elementAt(i)).marked) return true;
        return false;
    }

    protected void update() {}

    protected boolean defined() { return true; }

    protected boolean backupDefined() { return defined(); }

    protected void doBackup() {}

    protected void undoBackup() {}

    protected void reset() {}

    protected void translate(double dx, double dy) {}

    protected void show(Graphics g) {}

    /**
     * Draws the name in nameColor at (x,y), placed by align. A vertex label (line == false)
     * keeps a few pixels away from its point; a line label is centred on (x,y).
     */
    void drawLabel(int x, int y, Graphics g, boolean line) {
        if (name == null || nameColor == null || !showLabel) return;
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(name), h = fm.getAscent();
        int gap = line ? 0 : 5;
        int lx = x + gap, ly = y - gap;
        switch (align) {
            case 1: lx = x - gap - w; ly = y + h/2; break;  // left
            case 2: lx = x + gap;     ly = y + h/2; break;  // right
            case 3: lx = x - w/2;     ly = y - gap; break;  // above
            case 4: lx = x - w/2;     ly = y + gap + h; break; // below
            default: if (line) { lx = x - w/2; ly = y + h/2; }
        }
        g.setColor(nameColor);
        g.drawString(name, lx, ly);
    }

    /**
     * Index of the property name (any case), -1 if the element has no such property.
     */
    int getNumProperty(String s) {
        if (property == null || s == null) return -1;
        for (int i = 0; i < property.length; i++)
            if (s.equalsIgnoreCase(property[i])) return i;
        return -1;
    }

    protected double getProperty(int index) { return Double.NaN; }

    /**
     * true for the class of this element and every superclass.
     */
    boolean inClass(String className) {
        for (Class c = getClass(); c != null; c = c.getSuperclass())
            if (c.getName().equals(className)) return true;
        return false;
    }

    static double X_WorldToWindow(double x) {
        return Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (x - Slate.WORLD_X_MIN);
    }

    static double Y_WorldToWindow(double y) {
        return Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (y - Slate.WORLD_Y_MIN);
    }

    static double X_WindowToWorld(double x) { return Slate.X_WindowToWorld(x); }

    static double Y_WindowToWorld(double y) { return Slate.Y_WindowToWorld(y); }

    void showDebugInfo(String s) {
        if (Geometria.showDebugInfo) System.out.println(s);
    }

    Vector newVector(Vector v) {
        return (Vector) v.clone();
    }

    public String toString() {
        return "[" + name + "]";
    }
}
