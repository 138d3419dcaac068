/*
 * Builds a geometry figure from script lines, keeps its elements in construction order, and
 * redraws and drags them. constructElement splits a line's data into the shared field d and
 * dispatches on the construction name through construct and constructCurveOrMeasure; the helpers
 * E, P, M, num, X and Y read their arguments from d. A mouse press picks the nearest draggable
 * point or a measure label. Each drag step goes through dragPoint, which backs up the elements,
 * moves the point, recomputes the figure via updateCoordinates, lets the pole groups place their
 * linked points, and restores the backup when a limit fails or the linkage cannot follow. paint
 * composes the cached background, images, traces, elements and text boxes into an offscreen buffer
 * before copying it to the screen.
 */
import java.awt.*;
import java.awt.event.*;
import java.util.Vector;

/**
 * Die Malflaeche: haelt die Elemente der Figur, baut sie aus den e[]-Zeilen des Skripts, zeichnet
 * sie doppelt gepuffert und laesst ziehbare Punkte mit der Maus bewegen. Die Weltkoordinaten und
 * die Appletgroesse sind statisch, so rechnen alle Elemente mit denselben Werten zwischen Welt
 * und Fensterpixeln um.
 */
public class Slate extends Canvas implements MouseListener, MouseMotionListener {

    /**
     * With the defaults, 640 pixels span 32 world units horizontally and 480 pixels span 24
     * vertically, so one world unit is 20 pixels in both directions.
     */
    static int APPLET_WIDTH = 640, APPLET_HEIGHT = 480;
    /**
     * WORLD_WIDTH and WORLD_HEIGHT are only derived once, here; the setWorld* setters recompute
     * them, so the bounds must be changed through those setters and not assigned directly.
     */
    static double WORLD_X_MIN = -16, WORLD_X_MAX = 16, WORLD_Y_MIN = -12, WORLD_Y_MAX = 12;
    static double WORLD_WIDTH = WORLD_X_MAX - WORLD_X_MIN, WORLD_HEIGHT = WORLD_Y_MAX - WORLD_Y_MIN;

    /**
     * Element classes and their constructions, as a script names them in
     * e[n]=name;class;construction;data. Class 0 has the most constructions (Geometria sizes its
     * layout table by that row); classes 0-4 get Geometria's default colours.
     */
    static String elementClassName[] = { "Point", "Line", "Circle", "Polygon", "Curve", "Measure", "Plane", "Linkage" };
    /**
     * Indexed as [class][construction]. constructElement passes the spelling from this table to
     * construct, so a case-insensitive match in the script still reaches the exact lower-case case
     * label. "invert" appears in classes 0 and 2, and construct tells the two apart by the class
     * index.
     */
    static String constructionName[][] = {
        { "free", "online", "onray", "onsegment", "oncircle", "incircle", "onpolygon", "inpolygon",
          "oncurve", "onlocus", "onpointset", "onconic", "onsector", "intersection", "intersectionplane",
          "intersectionpoints", "intersectionlinecircle", "intersectioncircles", "intersectioncircleconic",
          "intersectioncirclepointset", "intersectionraycurve", "intersectionsegments", "intersectionplaneline",
          "invert", "layoff", "lineslider", "pointmirror", "stretch", "linemirror", "linemirrorshift",
          "perpendicularpoint", "perpendicularsegment", "perpendicularpointline", "planeslider",
          "trianglecenter", "fixed", "onsphere" },
        { "segment", "segmentlength", "line", "ray", "perpendicular", "pole" },
        { "circle", "radius", "invert", "sector" },
        { "polygon" },
        { "parametric", "parametric2", "parametric3", "polar", "parametriccoord", "polarcoord", "external",
          "conicfocus", "conic", "conicaxes", "conicpoints", "locusline", "locuscircle", "locuslocus",
          "locuscurve", "locusconic", "pointset", "coordsystem" },
        { "calculate", "conditional", "checkbox", "controller", "collinear", "condition", "compare",
          "comparevalue", "target", "symmetrycount", "congruence", "coordinatex", "coordinatey",
          "coordinates", "curveparameter", "distance", "distanceline", "distancecircle", "property",
          "problemproperty", "time", "ratio", "ratio3", "similarity", "slope", "switch", "symmetry",
          "symmetryaxis", "symmetryrotation", "xvector", "yvector", "function" },
        { "screen", "points" },
        { "polesystem", "polechain", "polecircle" } };

    /**
     * Spacing in pixels of the drawn grid, and the default snap spacing handed to each new
     * Dragable and PlaneSlider.
     */
    int GRID_SIZE = 10;
    Color gridColor = Color.pink;
    /**
     * allPointsDragable gates the point search in mousePressed; dragMeasure, false by default, is
     * the only way a measure label can be dragged.
     */
    boolean showGrid, showAxes, showLabel, snapToGrid, allPointsDragable = true, dragMeasure;
    /**
     * Centre and radius in world units. sphere() reads them once and then caches the circle, so
     * changing them after the first onsphere point is built has no effect on that circle.
     */
    double sphericalCenterX, sphericalCenterY, sphericalRadius = 8;
    CircleElement sphere;

    Geometria geometria;
    Panel controlPanel;
    Problem problem;

    /**
     * Only element[0..eCount-1] is valid. The order is construction order, which is also drawing
     * order and the order lookupElement searches.
     */
    Element element[];
    int eCount;

    /**
     * background holds grid and axes and is rebuilt only by prepareOffscreen; buffer is the
     * offscreen image paint draws into, recreated whenever the canvas size changes.
     */
    Image background, buffer;
    /**
     * images holds Object[]{Image, point name or null, x, y}; textBoxes holds Object[]{lines,
     * {x1,y1,x2,y2}}; limits holds ProblemConditions; each entry of hiders is an Element[] whose
     * first entry is the controlling measure.
     */
    Vector images = new Vector(), textBoxes = new Vector(), limits = new Vector(), hiders = new Vector();
    /**
     * tracePoints and traces are parallel: the Vector of Points at index i in traces is the trail
     * of the point at index i in tracePoints. poles collects every PoleElement group in the order
     * it was built.
     */
    Vector tracePoints = new Vector(), traces = new Vector(), poles = new Vector();
    /**
     * Set by mousePressed and cleared by mouseReleased; at most one of the two is non-null during
     * a drag.
     */
    PointElement dragged;
    Measure draggedMeasure;

    /**
     * A starting capacity of 200; initSlate replaces the array, and constructElement grows it when
     * full.
     */
    Slate() {
        element = new Element[200];
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Example with the defaults: x = 320 gives 320/640*32 - 16 = 0, the world origin.
     */
    static double X_WindowToWorld(double x) {
        return x / APPLET_WIDTH * WORLD_WIDTH + WORLD_X_MIN;
    }

    /**
     * The y axis is flipped: y = 0 (top of the window) gives 480/480*24 - 12 = 12 = WORLD_Y_MAX,
     * and y = 480 gives WORLD_Y_MIN.
     */
    static double Y_WindowToWorld(double y) {
        return (APPLET_HEIGHT - y) / APPLET_HEIGHT * WORLD_HEIGHT + WORLD_Y_MIN;
    }

    /**
     * @param size Anzahl der Elemente, die die Figur hoechstens hat
     * @param plane "euclidian" oder "spherical"
     */
    void initSlate(int size, String plane) {
        // Drops every earlier element. Because constructElement doubles the array when it fills,
        // size acts as the starting capacity.
        element = new Element[size];
        eCount = 0;
        // Measure.plane is static, so this switches the plane for every measure at once.
        Measure.plane = plane;
    }

    /** Called before every recomputation of the figure: lets the pole groups move again. */
    void init() {
        // Uses the current contents of poles; propagate calls this before each round of group
        // updates so every group may move again in that round.
        PoleElement.resetUpdateCounter(poleGroups(), poles.size());
    }

    /**
     * A fresh array on each call, in the order the groups were added.
     */
    private PoleElement[] poleGroups() {
        PoleElement groups[] = new PoleElement[poles.size()];
        poles.copyInto(groups);
        return groups;
    }

    void setAppletWidth(int w) { APPLET_WIDTH = w; }
    void setAppletHeight(int h) { APPLET_HEIGHT = h; }
    /**
     * Each world-bound setter recomputes the matching width or height so the static conversions
     * stay consistent.
     */
    void setWorldXMin(double v) { WORLD_X_MIN = v; WORLD_WIDTH = WORLD_X_MAX - WORLD_X_MIN; }
    void setWorldXMax(double v) { WORLD_X_MAX = v; WORLD_WIDTH = WORLD_X_MAX - WORLD_X_MIN; }
    void setWorldYMin(double v) { WORLD_Y_MIN = v; WORLD_HEIGHT = WORLD_Y_MAX - WORLD_Y_MIN; }
    void setWorldYMax(double v) { WORLD_Y_MAX = v; WORLD_HEIGHT = WORLD_Y_MAX - WORLD_Y_MIN; }
    void setGridSize(int g) { GRID_SIZE = g; }
    void setGridColor(Color c) { gridColor = c; }
    void setSphericalCenterX(double v) { sphericalCenterX = v; }
    void setSphericalCenterY(double v) { sphericalCenterY = v; }
    void setSphericalRadius(double v) { sphericalRadius = v; }
    void setProblem(Problem p) { problem = p; }
    void setShowGrid(boolean b) { showGrid = b; }
    void setShowAxes(boolean b) { showAxes = b; }
    void setAllPointsDragable(boolean b) { allPointsDragable = b; }
    void setMeasureExactness(int e) { Measure.exactness = e; }

    /**
     * The flag is applied to the existing elements and kept for later ones, which constructElement
     * copies it into.
     */
    void setShowLabel(boolean b) {
        showLabel = b;
        for (int i = 0; i < eCount; i++) element[i].showLabel = b;
    }

    /**
     * Existing elements get gridSize, while elements built later get the slate's GRID_SIZE, which
     * this method does not change.
     */
    void setSnapToGrid(boolean b, int gridSize) {
        snapToGrid = b;
        for (int i = 0; i < eCount; i++) {
            if (element[i] instanceof Dragable) ((Dragable) element[i]).setSnapToGrid(b, gridSize);
            if (element[i] instanceof PlaneSlider) ((PlaneSlider) element[i]).setSnapToGrid(b, gridSize);
        }
    }

    /** Gives every element the window size of the slate. */
    void setWindowParameterToElement() {
        // Copies the static size into each element's own fields; it has to run again after
        // setAppletWidth or setAppletHeight for existing elements to see the change.
        for (int i = 0; i < eCount; i++) {
            element[i].APPLET_WIDTH = APPLET_WIDTH;
            element[i].APPLET_HEIGHT = APPLET_HEIGHT;
        }
    }

    /**
     * A linear search in construction order, so with duplicate names the earliest element wins;
     * unknown names and unnamed elements give null.
     */
    Element lookupElement(String name) {
        for (int i = 0; i < eCount; i++)
            if (element[i].name != null && element[i].name.equals(name)) return element[i];
        return null;
    }

    /**
     * Case-insensitive; -1 for an unknown class name.
     */
    static int lookupElementClass(String s) {
        for (int i = 0; i < elementClassName.length; i++)
            if (elementClassName[i].equalsIgnoreCase(s)) return i;
        return -1;
    }

    /**
     * An out-of-range class, including the -1 from lookupElementClass, gives -1 without touching
     * the table.
     */
    static int lookupConstructionMethod(int c, String s) {
        if (c < 0 || c >= constructionName.length) return -1;
        for (int i = 0; i < constructionName[c].length; i++)
            if (constructionName[c][i].equalsIgnoreCase(s)) return i;
        return -1;
    }

    // ------------------------------------------------------------------ Konstruktion

    /** the data of the element being built, split at commas outside quotes */
    private String d[];

    /**
     * Builds the element of one e[] line, names it and appends it to element[]. Data holds element
     * names, numbers in world units and quoted strings; see the README for each construction.
     * Returns null and appends the reason to msg when the class, the construction or the data is
     * wrong.
     */
    Element constructElement(String name, String cls, String construction, String data, StringBuffer msg) {
        int c = lookupElementClass(cls);
        int k = lookupConstructionMethod(c, construction);
        // The single test covers an unknown class too, since lookupConstructionMethod already
        // returns -1 for c = -1.
        if (c == -1 || k == -1) {
            msg.append("Unknown element class or construction: " + cls + ";" + construction + ". ");
            return null;
        }
        // d is shared state: every helper below reads it, and parseAndConstructObjektHider,
        // parseAndConstructPointMover and constructAnimation overwrite it, so these calls must not
        // interleave.
        d = split(data);
        Element e;
        // Any failure while building is caught here: ClassCastException for a wrong element type,
        // NumberFormatException for a bad number, ArrayIndexOutOfBoundsException for too few
        // tokens, or the IllegalArgumentException from E. Nothing is appended then.
        try {
            e = construct(constructionName[c][k], c);
        } catch (Exception ex) {
            msg.append("Bad data for " + name + " (" + cls + ";" + construction + ";" + data + "): " + ex + ". ");
            return null;
        }
        // Name, label flag and snapping are set only after the constructor returns, so a
        // constructor cannot rely on them.
        e.name = name;
        e.showLabel = showLabel;
        if (e instanceof Dragable) ((Dragable) e).setSnapToGrid(snapToGrid, GRID_SIZE);
        if (e instanceof PlaneSlider) ((PlaneSlider) e).setSnapToGrid(snapToGrid, GRID_SIZE);
        // Every new group makes all groups recount their neighbours from zero, so setAllNeighbor
        // always sees the complete list of groups, including the new one.
        if (e instanceof PoleElement) {
            poles.addElement(e);
            PoleElement groups[] = poleGroups();
            for (int i = 0; i < groups.length; i++) groups[i].numNeighbor = 0;
            PoleElement.setAllNeighbor(groups, groups.length);
            PoleElement g = (PoleElement) e;
            // Only for debugging output; it builds a separate KinematicElement and does not change
            // the figure.
            if (Geometria.showDebugInfo) {
                // Topologie der Gruppe: jeder Pol ein Koerper, jeder Punkt ein Gelenk
                KinematicElement ke = new KinematicElement();
                for (int i = 0; i < eCount; i++)
                    if (element[i] instanceof Pole && g.include(((Pole) element[i]).A) && g.include(((Pole) element[i]).B))
                        ke.addBody((Pole) element[i]);
                for (int i = 0; i < g.n; i++) {
                    // Its planesliders are rotating joints, also those an earlier group made cranks.
                    PointElement p = (PointElement) g.source.elementAt(i);
                    // This mobility 2 is overwritten for cranks by the loop below, which runs
                    // after the debug block.
                    if (p instanceof PlaneSlider) p.mobility = 2;
                    ke.addJoint(p);
                }
                ke.initConnectionJointToBody();
                ke.showDebugInfo(ke.getKinematicInformation());
            }
            // Ein PlaneSlider, den ein Pol an einen festen Punkt bindet, laeuft als Kurbel um diesen Punkt.
            for (int i = 0; i < g.n; i++) {
                if (!(g.source.elementAt(i) instanceof PlaneSlider)) continue;
                PlaneSlider s = (PlaneSlider) g.source.elementAt(i);
                s.mobility = 1;
                s.checkMyCenter();
                if (s.MyCenter == null) s.mobility = 2;
            }
        }
        // Doubling keeps appends cheap; for example, a full array of 200 becomes 400 with the 200
        // entries copied.
        if (eCount == element.length) {
            Element bigger[] = new Element[2 * eCount];
            System.arraycopy(element, 0, bigger, 0, eCount);
            element = bigger;
        }
        element[eCount++] = e;
        return e;
    }

    private Element construct(String con, int cls) {
        // n counts the data tokens, including any label tokens at the end.
        int n = d.length;
        // Measures may end with their label: world x, world y, "pre", "post".
        boolean L = cls == 5 && n >= 4 && quoted(n - 1) && quoted(n - 2) && isNumber(n - 4) && isNumber(n - 3);
        int m = L ? n - 4 : n;
        double lx = L ? X(n - 4) : 0, ly = L ? Y(n - 3) : 0;
        String pre = L ? d[n - 2] : "", post = L ? d[n - 1] : "";
        switch (con) {
            // Punkte; ziehbare beginnen mit ihrer Weltposition x,y
            case "free": return new Dragable(X(0), Y(1));
            case "online": return new Dragable(X(0), Y(1), (StraightLine) E(2));
            case "onray": return new Dragable(X(0), Y(1), (Ray) E(2));
            case "onsegment": return new Dragable(X(0), Y(1), (LineElement) E(2));
            case "oncircle": return new Dragable(X(0), Y(1), (CircleElement) E(2));
            case "incircle": return new Dragable(X(0), Y(1), (CircleElement) E(2), "in");
            case "onpolygon": return new Dragable(X(0), Y(1), (PolygonElement) E(2));
            case "inpolygon": return new Dragable(X(0), Y(1), (PolygonElement) E(2), "in");
            case "oncurve": return new Dragable(X(0), Y(1), (CurveElement) E(2));
            case "onlocus": return new Dragable(X(0), Y(1), (LocusElement) E(2));
            case "onpointset": return new Dragable(X(0), Y(1), (PointSetElement) E(2));
            case "onconic": return new Dragable(X(0), Y(1), (Conic) E(2));
            case "onsector": return new Dragable(X(0), Y(1), (SectorElement) E(2));
            case "intersection": return new Intersection((LineElement) E(0), (LineElement) E(1));
            case "intersectionplane": return new Intersection((LineElement) E(0), (LineElement) E(1), (PlaneElement) E(2));
            case "intersectionpoints": return new Intersection(P(0), P(1), P(2), P(3));
            case "intersectionlinecircle": return new Intersection((LineElement) E(0), (CircleElement) E(1), I(2));
            case "intersectioncircles": return new Intersection((CircleElement) E(0), (CircleElement) E(1), I(2));
            case "intersectioncircleconic": return new Intersection((CircleElement) E(0), (Conic) E(1));
            case "intersectioncirclepointset": return new Intersection((CircleElement) E(0), (PointSetElement) E(1));
            case "intersectionraycurve": return new Intersection((Ray) E(0), (CurveElement) E(1));
            case "intersectionsegments": return new Intersection((LineElement) E(0), (LineElement) E(1), "segments");
            case "intersectionplaneline": return new IntersectionPL((PlaneElement) E(0), P(1), P(2));
            // The class decides the result: a point (class 0) inverts a point P(0); otherwise the
            // first token is a circle that is inverted.
            case "invert": return cls == 0 ? new InvertPoint(P(0), (CircleElement) E(1))
                                           : new InvertCircle((CircleElement) E(0), (CircleElement) E(1));
            case "layoff": return new Layoff(P(0), P(1), P(2), P(3), P(4));
            // Data layout: x, y, A, B and an optional fifth token "segment", which restricts the
            // slider to the segment.
            case "lineslider": return new LineSlider(P(2), P(3), X(0), Y(1), 0, n > 4 && d[4].equalsIgnoreCase("segment"));
            case "pointmirror": return new Mirror(P(0), P(1));
            case "stretch": return new Mirror(P(0), P(1), num(2));
            case "linemirror": return new Mirror(P(0), P(1), P(2));
            case "linemirrorshift": return new Mirror(P(0), P(1), P(2), num(3), num(4));
            case "perpendicularpoint": return new PerpendicularPoint(P(0), P(1));
            case "perpendicularsegment": return new PerpendicularPoint((LineElement) E(0));
            case "perpendicularpointline": return new PerpendicularPoint(P(0), (LineElement) E(1));
            // Data layout: x, y, then the plane in the third token.
            case "planeslider": return new PlaneSlider((PlaneElement) E(2), X(0), Y(1), 0);
            case "trianglecenter": return new TriangleCenter(P(0), P(1), P(2), unquote(3), unquote(4), unquote(5));
            case "fixed": return new FixedPoint(X(0), Y(1));
            case "onsphere": return new SphereSlider(X(0), Y(1), sphere());
            // Linien
            case "segment": return new LineElement(P(0), P(1));
            case "segmentlength": return new LineElement(P(0), P(1), unquote(2), unquote(3));
            case "line": return new StraightLine(P(0), P(1));
            case "ray": return new Ray(P(0), P(1));
            case "perpendicular": return new Perpendicular(P(0), P(1), (PlaneElement) E(2), P(3), P(4));
            case "pole": return new Pole(P(0), P(1));
            // Kreise
            case "circle": return new CircleElement(P(0), P(1));
            case "radius": return new CircleElement(P(0), P(1), P(2));
            case "sector": return new SectorElement(P(0), P(1), P(2));
            // Polygone
            case "polygon": {
                PolygonElement p = new PolygonElement();
                // Every token names a vertex, and the order of the tokens is the order of the
                // vertices.
                for (int i = 0; i < n; i++) p.addPointElement(P(i));
                return p;
            }
            // Ebenen
            case "screen": {
                PlaneElement p = new PlaneElement();
                p.isScreen = true;
                return p;
            }
            case "points": return new PlaneElement(P(0), P(1), P(2));
            // Polgestaenge aus Punkten
            case "polesystem": return new PoleSystem(list(0, n));
            case "polechain": return new PoleChain(list(0, n));
            case "polecircle": {
                Vector v = list(0, n);
                // The points are marked before the group is built.
                for (int i = 0; i < v.size(); i++) ((PointElement) v.elementAt(i)).isMemberOfPoleCircle = true;
                return new PoleCircle(v);
            }
        }
        // Names not handled above are curves or measures; an unknown one ends in the
        // IllegalArgumentException there.
        return constructCurveOrMeasure(con, n, L, m, lx, ly, pre, post);
    }

    private Element constructCurveOrMeasure(String con, int n, boolean L, int m, double lx, double ly, String pre, String post) {
        switch (con) {
            // Kurven: Terme in x(t), y(t) oder r(t), gefolgt von den Messwerten M0, M1, ...
            case "parametric": case "parametric2": case "parametric3": case "parametriccoord": {
                int s = con.equals("parametriccoord") ? 1 : 0;
                // The y-term is the first quoted token after the x-term, so measure names must not
                // be quoted. Without such a token, next runs past the end, and the exception is
                // reported by constructElement.
                int y = next(s + 1);
                int t = firstNumber(y + 1);
                Vector xl = measures(s + 1, y), yl = measures(y + 1, t);
                if (s == 1) return new CurveElement(d[1], xl, d[y], yl, (CoordSystem) E(0), num(t), num(t + 1), I(t + 2));
                if (con.equals("parametric")) return new CurveElement(d[0], xl, d[y], yl, num(t), num(t + 1), I(t + 2));
                if (con.equals("parametric2")) return new CurveElement(d[0], xl, d[y], yl, num(t), num(t + 1), num(t + 2), num(t + 3), I(t + 4));
                return new CurveElement(d[0], xl, d[y], yl, num(t), num(t + 1), num(t + 2), num(t + 3), num(t + 4), num(t + 5), I(t + 6));
            }
            // The term is d[0], the measures follow up to the first numeric token, and a number
            // and an int come last.
            case "polar": {
                int t = firstNumber(1);
                return new CurveElement(d[0], measures(1, t), num(t), I(t + 1));
            }
            // The same as polar, shifted by one token for the coordinate system in d[0].
            case "polarcoord": {
                int t = firstNumber(2);
                return new CurveElement(d[1], measures(2, t), (CoordSystem) E(0), num(t), I(t + 1));
            }
            // The external curve gets the token count, its own copy of the tokens, and the slate.
            case "external": return new CurveElement(n, d.clone(), this);
            case "conicfocus": return new Conic(M(0), M(1), M(2), M(3), M(4));
            case "conic": return new Conic(M(0), M(1), M(2), M(3), M(4), M(5));
            case "conicaxes": return new Conic(M(0), M(1));
            case "conicpoints": return new Conic(P(0), P(1), P(2), P(3), P(4));
            // Locus elements receive element and eCount as they are now, so only elements built
            // earlier than this one are counted.
            case "locusline": return new LocusElement(P(0), P(1), P(2), P(3), I(4), element, eCount);
            case "locuscircle": return new LocusElement(P(0), P(1), (CircleElement) E(2), I(3), element, eCount);
            case "locuslocus": return new LocusElement(P(0), (Dragable) E(1), (LocusElement) E(2), element, eCount);
            case "locuscurve": return new LocusElement(P(0), (Dragable) E(1), (CurveElement) E(2), element, eCount);
            case "locusconic": return new LocusElement(P(0), (Dragable) E(1), (Conic) E(2), element, eCount);
            // Layout: an int, then x,y pairs in world units rounded to pixels. For example, n = 7
            // gives 3 pairs from d[1..6]; with an even n such as 6, (n-1)/2 = 2 and the last token
            // is ignored.
            case "pointset": {
                int num = (n - 1) / 2;
                int xs[] = new int[num], ys[] = new int[num];
                for (int i = 0; i < num; i++) {
                    xs[i] = (int) Math.round(X(1 + 2 * i));
                    ys[i] = (int) Math.round(Y(2 + 2 * i));
                }
                return new PointSetElement(xs, ys, num, I(0));
            }
            case "coordsystem": return new CoordSystem(P(0), P(1), P(2));
            // Messwerte; jede Form mit Beschriftung (x, y, "pre", "post") oder ohne
            case "calculate": return new MeasureCalculate(d[0], measures(1, m), L ? lx : -100, L ? ly : -100, pre, post);
            case "conditional": return new MeasureCalculate(M(0), M(1), M(2), L ? lx : -100, L ? ly : -100, pre, post);
            // checkbox and controller place their widgets in controlPanel, which has to be set
            // before the script is read.
            case "checkbox": return new MeasureCheckbox(unquote(0), I(1), controlPanel, this);
            case "controller": return new MeasureController(num(0), num(1), num(2), num(3), I(4), unquote(5), unquote(6), controlPanel, this);
            case "collinear": return L ? new MeasureCollinear(P(0), P(1), P(2), lx, ly, pre, post) : new MeasureCollinear(P(0), P(1), P(2));
            case "condition": return new MeasureCondition(M(0));
            // With more than two tokens, the third is the operator and the fourth an int;
            // otherwise the two-argument form is used.
            case "compare": return n > 2 ? new MeasureCondition(M(0), M(1), unquote(2), I(3)) : new MeasureCondition(M(0), M(1));
            case "comparevalue": return n > 2 ? new MeasureCondition(M(0), num(1), unquote(2), I(3)) : new MeasureCondition(M(0), num(1));
            case "target": return new MeasureCondition(M(0), num(1), num(2));
            case "symmetrycount": return new MeasureCondition(M(0), I(1), I(2));
            // The type of the first element chooses between circles and polygons; a mismatched
            // second element throws a ClassCastException.
            case "congruence":
                if (E(0) instanceof CircleElement)
                    return L ? new MeasureCongruence((CircleElement) E(0), (CircleElement) E(1), lx, ly, pre, post)
                             : new MeasureCongruence((CircleElement) E(0), (CircleElement) E(1));
                return L ? new MeasureCongruence((PolygonElement) E(0), (PolygonElement) E(1), lx, ly, pre, post)
                         : new MeasureCongruence((PolygonElement) E(0), (PolygonElement) E(1));
            case "coordinatex": return L ? new MeasureCoordinateX(P(0), lx, ly, pre, post) : new MeasureCoordinateX(P(0));
            case "coordinatey": return L ? new MeasureCoordinateY(P(0), lx, ly, pre, post) : new MeasureCoordinateY(P(0));
            case "coordinates": return L ? new MeasureCoordinates(P(0), lx, ly, pre, post) : new MeasureCoordinates(P(0));
            case "curveparameter": return L ? new MeasureCurveParameter((Dragable) E(0), lx, ly, pre, post) : new MeasureCurveParameter((Dragable) E(0));
            case "distance": return L ? new MeasureDistance(P(0), P(1), lx, ly, pre, post) : new MeasureDistance(P(0), P(1));
            case "distanceline": return L ? new MeasureDistance(P(0), P(1), P(2), lx, ly, pre, post) : new MeasureDistance(P(0), P(1), P(2));
            case "distancecircle": return L ? new MeasureDistance(P(0), (CircleElement) E(1), lx, ly, pre, post) : new MeasureDistance(P(0), (CircleElement) E(1));
            // A third token before the label is read as the rounding passed to property; without
            // it, -1 stands for "none".
            case "property": return property(E(0), unquote(1), m > 2 ? I(2) : -1, L, lx, ly, pre, post);
            case "problemproperty": return new MeasureProperty(problem, unquote(0));
            // Without a label, lx and ly are 0 and pre and post are empty.
            case "time": return new MeasureProperty("time", lx, ly, pre, post);
            case "ratio": return L ? new MeasureRatio(P(0), P(1), P(2), P(3), lx, ly, pre, post) : new MeasureRatio(P(0), P(1), P(2), P(3));
            case "ratio3": return L ? new MeasureRatio(P(0), P(1), P(2), lx, ly, pre, post) : new MeasureRatio(P(0), P(1), P(2));
            case "similarity": return L ? new MeasureSimilarity((PolygonElement) E(0), (PolygonElement) E(1), lx, ly, pre, post)
                                        : new MeasureSimilarity((PolygonElement) E(0), (PolygonElement) E(1));
            case "slope": return L ? new MeasureSlope(P(0), P(1), lx, ly, pre, post) : new MeasureSlope(P(0), P(1));
            // switch always uses the labelled constructor, with zeros and empty strings when there
            // is no label.
            case "switch": return new MeasureSwitch(M(0), lx, ly, pre, post);
            case "symmetry": return L ? new MeasureSymmetry((PolygonElement) E(0), lx, ly, pre, post) : new MeasureSymmetry((PolygonElement) E(0));
            case "symmetryaxis": return L ? new MeasureSymmetryAxis((PolygonElement) E(0), lx, ly, pre, post) : new MeasureSymmetryAxis((PolygonElement) E(0));
            case "symmetryrotation": return L ? new MeasureSymmetryRotation((PolygonElement) E(0), lx, ly, pre, post) : new MeasureSymmetryRotation((PolygonElement) E(0));
            case "xvector": return L ? new MeasureXVector(P(0), P(1), lx, ly, pre, post) : new MeasureXVector(P(0), P(1));
            case "yvector": return L ? new MeasureYVector(P(0), P(1), lx, ly, pre, post) : new MeasureYVector(P(0), P(1));
            // All tokens except the label are passed on to the function.
            case "function": {
                String params[] = new String[m];
                System.arraycopy(d, 0, params, 0, m);
                return new MeasureFunction(m, params, this, L ? lx : -100, L ? ly : -100, pre, post);
            }
        }
        // Reached only for a name that is in constructionName but has no case above;
        // constructElement reports it.
        throw new IllegalArgumentException(con);
    }

    /** the sphere of the spherical plane as its outline circle, which points on the sphere keep to; it is not drawn */
    private CircleElement sphere() {
        // Built on the first call from the world centre and a rim point sphericalRadius to the
        // right, then reused for every later call.
        double cy = Element.Y_WorldToWindow(sphericalCenterY);
        if (sphere == null)
            sphere = new CircleElement(new FixedPoint(Element.X_WorldToWindow(sphericalCenterX), cy),
                                       new FixedPoint(Element.X_WorldToWindow(sphericalCenterX + sphericalRadius), cy));
        return sphere;
    }

    /** MeasureProperty of a point, line, circle, polygon or sector, with or without a rounding. */
    private Measure property(Element e, String p, int ex, boolean L, double lx, double ly, String pre, String post) {
        // A sector always gets the labelled form; a missing rounding becomes Integer.MAX_VALUE.
        if (e instanceof SectorElement) return new MeasureProperty((SectorElement) e, p, ex < 0 ? Integer.MAX_VALUE : ex, lx, ly, pre, post);
        if (e instanceof PointElement) {
            PointElement E = (PointElement) e;
            if (!L) return new MeasureProperty(E, p);
            return ex < 0 ? new MeasureProperty(E, p, lx, ly, pre, post) : new MeasureProperty(E, p, ex, lx, ly, pre, post);
        }
        if (e instanceof LineElement) {
            LineElement E = (LineElement) e;
            if (!L) return new MeasureProperty(E, p);
            return ex < 0 ? new MeasureProperty(E, p, lx, ly, pre, post) : new MeasureProperty(E, p, ex, lx, ly, pre, post);
        }
        if (e instanceof CircleElement) {
            CircleElement E = (CircleElement) e;
            if (!L) return new MeasureProperty(E, p);
            return ex < 0 ? new MeasureProperty(E, p, lx, ly, pre, post) : new MeasureProperty(E, p, ex, lx, ly, pre, post);
        }
        PolygonElement E = (PolygonElement) e;
        if (!L) return new MeasureProperty(E, p);
        return ex < 0 ? new MeasureProperty(E, p, lx, ly, pre, post) : new MeasureProperty(E, p, ex, lx, ly, pre, post);
    }

    /** Splits at commas that are not inside double quotes; the quotes stay. */
    static String[] split(String data) {
        // Example: a,"x,y", b gives [a, "x,y", b], with the quotes kept. A trailing comma adds an
        // empty last token, and an empty string gives one empty token, because the end of the
        // input always closes a token.
        Vector v = new Vector();
        boolean inQuote = false;
        int start = 0;
        for (int i = 0; i <= data.length(); i++) {
            if (i == data.length() || (data.charAt(i) == ',' && !inQuote)) {
                v.addElement(data.substring(start, i).trim());
                start = i + 1;
            } else if (data.charAt(i) == '"') inQuote = !inQuote;
        }
        String s[] = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    /**
     * Unknown names throw with the name in the message; an index past the end throws
     * ArrayIndexOutOfBoundsException. Both are caught by the callers.
     */
    private Element E(int i) {
        Element e = lookupElement(d[i]);
        if (e == null) throw new IllegalArgumentException("unknown element " + d[i]);
        return e;
    }

    private PointElement P(int i) { return (PointElement) E(i); }
    private Measure M(int i) { return (Measure) E(i); }
    private double num(int i) { return Double.parseDouble(d[i]); }
    private int I(int i) { return Integer.parseInt(d[i]); }
    /**
     * Both read a world coordinate and return pixels, using Element's conversion.
     */
    private double X(int i) { return Element.X_WorldToWindow(num(i)); }
    private double Y(int i) { return Element.Y_WorldToWindow(num(i)); }
    /**
     * Only the first character is checked.
     */
    private boolean quoted(int i) { return d[i].startsWith("\""); }
    private String unquote(int i) { return MathFunc.removeApostrophe(d[i]); }

    /**
     * Anything Double.parseDouble accepts counts, for example 1e3 or NaN, so such tokens end a
     * measure list in firstNumber.
     */
    private boolean isNumber(int i) {
        try { num(i); return true; }
        catch (NumberFormatException e) { return false; }
    }

    /** index of the next quoted token after i */
    private int next(int i) {
        while (!quoted(i)) i++;
        return i;
    }

    private int firstNumber(int i) {
        while (!isNumber(i)) i++;
        return i;
    }

    /** the measures named by d[from..to-1] */
    private Vector measures(int from, int to) {
        Vector v = new Vector();
        for (int i = from; i < to; i++) v.addElement(M(i));
        return v;
    }

    private Vector list(int from, int to) {
        Vector v = new Vector();
        for (int i = from; i < to; i++) v.addElement(P(i));
        return v;
    }

    // ------------------------------------------------------------------ Berechnung

    /**
     * Recomputes every element from index from on, each once and after its parents, together
     * with the helper elements that hang on them.
     */
    void updateCoordinates(int from) {
        // All elements from index from on are marked, together with everything marked through
        // markChilds, and attached to a throwaway root. The root's updateChilds then walks them,
        // so with from = 0 the whole figure is recomputed.
        Element all = new Element();
        for (int i = from; i < eCount; i++) {
            element[i].marked = true;
            element[i].markChilds();
            all.childs.addElement(element[i]);
        }
        all.updateChilds();
    }

    /** Every element back to its start; the figure is then recomputed. */
    void reset() {
        // The backups are taken first: a curve restores its backup, which must fit its present size.
        for (int i = 0; i < eCount; i++) element[i].doBackup();
        // reset runs only after every backup has been taken, then the full recomputation places
        // the dependent elements.
        for (int i = 0; i < eCount; i++) element[i].reset();
        updateCoordinates(0);
    }

    /**
     * Moves P to (x,y) in window pixels, recomputes the whole figure, as Geometria.update does, and
     * rolls the move back when a limit would break.
     */
    void dragPoint(PointElement P, double x, double y) {
        // Backups are only needed where a limit or a linkage may roll the drag back.
        if (!limits.isEmpty() || !poles.isEmpty())
            for (int i = 0; i < eCount; i++) element[i].doBackup();
        // When the point refuses the position, nothing is recomputed and no trace is recorded.
        if (!P.drag(x, y)) return;
        propagate(P);
        // The first failing limit restores every element, and the remaining limits are not
        // checked.
        for (int i = 0; i < limits.size(); i++) {
            if (!((ProblemCondition) limits.elementAt(i)).isFulfilled()) {
                for (int j = 0; j < eCount; j++) element[j].undoBackup();
                // Recomputing after the restore brings the dependent elements back into line with
                // the restored positions.
                propagate(P);
                break;
            }
        }
        // Traces are recorded even after a rollback, which adds the unmoved position again.
        recordTraces();
    }

    /**
     * Whenever this passes the early return, poles is not empty, so dragPoint has taken backups
     * for the undoBackup below.
     */
    private void propagate(PointElement P) {
        updateCoordinates(0);
        if (poles.isEmpty()) return;
        // Pole groups hold their bar lengths: the groups holding P place their other points.
        init();
        for (int i = 0; i < poles.size(); i++) {
            PoleElement g = (PoleElement) poles.elementAt(i);
            // Only the groups that contain P are driven by it; the empty array and 0 are passed
            // unchanged.
            if (g.include(P)) g.update(P, new PointElement[0], 0);
        }
        // Kann das Gestaenge nicht folgen, bleibt die ganze Figur, wie sie war.
        if (!PoleElement.valid(poleGroups(), poles.size()))
            for (int i = 0; i < eCount; i++) element[i].undoBackup();
        // A second full recomputation lets elements that depend on the points moved by the groups,
        // or on the restored backup, follow.
        updateCoordinates(0);
    }

    // ------------------------------------------------------------------ Zeichnen

    /** Builds the background with grid and axes. */
    void prepareOffscreen() {
        // createImage gives null while the canvas is not displayable; background then stays null
        // and paint tries again.
        background = createImage(APPLET_WIDTH, APPLET_HEIGHT);
        if (background == null) return;
        Graphics g = background.getGraphics();
        g.setColor(getBackground());
        g.fillRect(0, 0, APPLET_WIDTH, APPLET_HEIGHT);
        // Pixel position of the world origin. For example, x0 = 325 with GRID_SIZE 10 starts the
        // vertical lines at 5, so one of them passes through 325.
        int x0 = (int) Math.round(Element.X_WorldToWindow(0)), y0 = (int) Math.round(Element.Y_WorldToWindow(0));
        if (showGrid && gridColor != null && GRID_SIZE > 0) {
            // Das Raster geht durch den Ursprung der Welt, wie das Einrasten der Punkte.
            g.setColor(gridColor);
            for (int x = x0 % GRID_SIZE; x < APPLET_WIDTH; x += GRID_SIZE) g.drawLine(x, 0, x, APPLET_HEIGHT);
            for (int y = y0 % GRID_SIZE; y < APPLET_HEIGHT; y += GRID_SIZE) g.drawLine(0, y, APPLET_WIDTH, y);
        }
        if (showAxes) {
            g.setColor(Color.black);
            g.drawLine(0, y0, APPLET_WIDTH, y0);
            g.drawLine(x0, 0, x0, APPLET_HEIGHT);
        }
        g.dispose();
    }

    /**
     * Overridden so AWT does not clear the canvas before paint, because the buffer already covers
     * it completely.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension size = getSize();
        if (size.width <= 0 || size.height <= 0) return;
        // The buffer follows the real component size, while the background uses APPLET_WIDTH and
        // APPLET_HEIGHT.
        if (buffer == null || buffer.getWidth(this) != size.width || buffer.getHeight(this) != size.height)
            buffer = createImage(size.width, size.height);
        if (background == null) prepareOffscreen();
        Graphics bg = buffer.getGraphics();
        bg.setColor(getBackground());
        bg.fillRect(0, 0, size.width, size.height);
        if (background != null) bg.drawImage(background, 0, 0, this);
        bg.setFont(getFont());
        // Images with a point name are offset from that point's pixel position and are skipped
        // while the point is missing or undefined.
        for (int i = 0; i < images.size(); i++) {
            Object im[] = (Object[]) images.elementAt(i);
            int x = ((Integer) im[2]).intValue(), y = ((Integer) im[3]).intValue();
            if (im[1] != null) {
                // An image tied to a point follows it, once the point exists.
                Element e = lookupElement((String) im[1]);
                if (!(e instanceof PointElement) || !e.defined()) continue;
                x += (int) Math.round(((PointElement) e).x);
                y += (int) Math.round(((PointElement) e).y);
            }
            bg.drawImage((Image) im[0], x, y, this);
        }
        // Hiding is decided at paint time from the measure's current value, without updating it
        // first.
        for (int i = 0; i < hiders.size(); i++) {
            Element h[] = (Element[]) hiders.elementAt(i);
            for (int j = 1; j < h.length; j++) h[j].hidden = ((Measure) h[0]).getValue() == 1;
        }
        // Traces are drawn before the elements, so elements cover them; a point without a vertex
        // colour traces in black.
        for (int i = 0; i < tracePoints.size(); i++) {
            PointElement P = (PointElement) tracePoints.elementAt(i);
            Vector t = (Vector) traces.elementAt(i);
            bg.setColor(P.vertexColor != null ? P.vertexColor : Color.black);
            for (int j = 0; j < t.size(); j++) {
                Point p = (Point) t.elementAt(j);
                bg.fillRect(p.x, p.y, 1, 1);
            }
        }
        // Later elements are drawn over earlier ones.
        for (int i = 0; i < eCount; i++) element[i].show(bg);
        bg.setColor(Color.black);
        FontMetrics fm = bg.getFontMetrics();
        for (int i = 0; i < textBoxes.size(); i++) {
            Object tb[] = (Object[]) textBoxes.elementAt(i);
            String lines[] = (String[]) tb[0];
            int box[] = (int[]) tb[1];
            // The baseline of line j lies j+1 font heights below y1, so the first line fits under
            // the corner.
            for (int j = 0; j < lines.length; j++)
                bg.drawString(lines[j], box[0], box[1] + (j + 1) * fm.getHeight());
        }
        bg.dispose();
        g.drawImage(buffer, 0, 0, this);
    }

    void addImage(Image image, int x, int y, int nr) {
        images.addElement(new Object[] { image, null, Integer.valueOf(x), Integer.valueOf(y) });
    }

    void addImage(Image image, String point, int dx, int dy, int nr) {
        images.addElement(new Object[] { image, point, Integer.valueOf(dx), Integer.valueOf(dy) });
    }

    /** A text box: the first n lines, drawn from its upper left corner (x1,y1) in pixels. */
    void addTextBox(String text[], int n, int x1, int y1, int x2, int y2) {
        // n must not exceed text.length.
        String lines[] = new String[n];
        System.arraycopy(text, 0, lines, 0, n);
        textBoxes.addElement(new Object[] { lines, new int[] { x1, y1, x2, y2 } });
    }

    // ------------------------------------------------------------------ Ortsspur

    private void toggleTrace(PointElement P) {
        // A second Ctrl-click on a point removes its trace; a new trace starts at once with the
        // point's current position.
        int i = tracePoints.indexOf(P);
        if (i >= 0) {
            tracePoints.removeElementAt(i);
            traces.removeElementAt(i);
        } else {
            tracePoints.addElement(P);
            traces.addElement(new Vector());
            recordTraces();
        }
    }

    /**
     * Adds one pixel per traced point for each call; undefined points add nothing.
     */
    private void recordTraces() {
        for (int i = 0; i < tracePoints.size(); i++) {
            PointElement P = (PointElement) tracePoints.elementAt(i);
            if (P.defined()) ((Vector) traces.elementAt(i)).addElement(new Point((int) Math.round(P.x), (int) Math.round(P.y)));
        }
    }

    /**
     * The trails are cleared, but the points stay traced.
     */
    void resetTracePoints() {
        for (int i = 0; i < traces.size(); i++) ((Vector) traces.elementAt(i)).removeAllElements();
    }

    // ------------------------------------------------------------------ Maus

    /** the point within 6 pixels of (x,y) that is nearest, among draggable points only if asked */
    private PointElement pointAt(int x, int y, boolean onlyDragable) {
        // The distance has to be strictly below 6 pixels, and the nearest point wins; on a tie the
        // earlier element is kept.
        PointElement best = null;
        double min = 6;
        for (int i = 0; i < eCount; i++) {
            if (!(element[i] instanceof PointElement) || element[i].hidden) continue;
            if (onlyDragable && !element[i].dragable) continue;
            PointElement P = (PointElement) element[i];
            double dist = Math.sqrt((P.x - x) * (P.x - x) + (P.y - y) * (P.y - y));
            if (dist < min) { min = dist; best = P; }
        }
        return best;
    }

    /**
     * Searches from the last element back, matching the drawing order, so the label drawn on top
     * is found first.
     */
    private Measure measureAt(int x, int y) {
        FontMetrics fm = getFontMetrics(getFont());
        for (int i = eCount - 1; i >= 0; i--) {
            if (!(element[i] instanceof Measure) || element[i].hidden) continue;
            Measure m = (Measure) element[i];
            if (m.preString == null) continue;
            // (m.x, m.y) is the left end of the baseline, so the hit box reaches up by the font
            // ascent.
            if (x >= m.x && x <= m.x + fm.stringWidth(m.label()) && y <= m.y && y >= m.y - fm.getAscent()) return m;
        }
        return null;
    }

    public void mousePressed(MouseEvent e) {
        // A Ctrl-click only toggles a trace and never starts a drag.
        if (e.isControlDown()) {
            PointElement P = pointAt(e.getX(), e.getY(), false);
            if (P != null) toggleTrace(P);
            repaint();
            return;
        }
        // With allPointsDragable false, dragged keeps the null from the last release, so only a
        // measure label can be caught.
        if (allPointsDragable) dragged = pointAt(e.getX(), e.getY(), true);
        if (dragged == null && dragMeasure) draggedMeasure = measureAt(e.getX(), e.getY());
    }

    public void mouseDragged(MouseEvent e) {
        if (dragged != null) {
            // The event coordinates are window pixels, the same unit dragPoint expects.
            dragPoint(dragged, e.getX(), e.getY());
            repaint();
        } else if (draggedMeasure != null) {
            draggedMeasure.x = e.getX();
            draggedMeasure.y = e.getY();
            repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        dragged = null;
        draggedMeasure = null;
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}

    // ------------------------------------------------------------------ Aufgaben, Grenzen, Regeln

    void resetLimit() {
        limits.removeAllElements();
    }

    void addLimit(ProblemCondition c) {
        // A null condition is ignored.
        if (c != null) limits.addElement(c);
    }

    /**
     * A condition of the form "object1 operator object2 [answerPosition]" with =, !=, < or >,
     * the objects being measure names or numbers; or one measure that holds when it is 1. A
     * single token such as d1<3 is split at its operator. Bad input gives a condition that
     * never holds, with the reason in msg.
     */
    ProblemCondition constructCondition(String o1, String param, String o2, String answerPos, StringBuffer msg) {
        // The single-token form is tried only without an operator. "!=" is checked before "=", so
        // d1!=3 is not split at its "=". Because k must be above 0, an operator in the first
        // position is not split off. Example: d1<3 becomes the call with "d1", "<", "3".
        if (param.equals("")) {
            String ops[] = { "!=", "<", ">", "=" };
            for (int i = 0; i < ops.length; i++) {
                int k = o1.indexOf(ops[i]);
                if (k > 0) return constructCondition(o1.substring(0, k), ops[i], o1.substring(k + ops[i].length()), answerPos, msg);
            }
        }
        try {
            Element e1 = lookupElement(o1);
            // With an unknown name e1 is null, which gives a condition that never holds and adds
            // no message.
            if (param.equals("")) return new ProblemCondition((Measure) e1);
            // Example: "[2]" gives 2; with no answer position, 100 is used.
            int exactness = answerPos.equals("") ? 100 : Integer.parseInt(answerPos.replace("[", "").replace("]", ""));
            Element e2 = lookupElement(o2);
            // Example: 3<d1 becomes d1>3; "=" and "!=" stay as they are.
            if (e1 == null) {
                // number operator measure: the operator turns round
                String turned = param.equals("<") ? ">" : param.equals(">") ? "<" : param;
                return new ProblemCondition(new MeasureCondition((Measure) e2, Double.parseDouble(o1), turned, exactness));
            }
            // When the second object is not an element, it must parse as a number; otherwise the
            // catch below reports it.
            if (e2 == null) return new ProblemCondition(new MeasureCondition((Measure) e1, Double.parseDouble(o2), param, exactness));
            return new ProblemCondition(new MeasureCondition((Measure) e1, (Measure) e2, param, exactness));
        } catch (Exception ex) {
            msg.append("Bad condition " + o1 + " " + param + " " + o2 + ": " + ex + ". ");
            return new ProblemCondition(null);
        }
    }

    /**
     * hidden[k]=c,A,B,...: the elements A, B, ... are hidden while the measure c is 1 and shown
     * otherwise.
     */
    void parseAndConstructObjektHider(String s) {
        // The first token must be a measure. Any bad token drops the whole hider, with only a
        // console message.
        d = split(s);
        Element h[] = new Element[d.length];
        try {
            h[0] = M(0);
            for (int i = 1; i < d.length; i++) h[i] = E(i);
            hiders.addElement(h);
        } catch (Exception e) {
            System.out.println("Slate.parseAndConstructObjektHider: " + s + ": " + e);
        }
    }

    /**
     * move[k]=c,P,x,y: once the condition c holds, the point P moves to the world position (x,y).
     */
    void parseAndConstructPointMover(String s) {
        d = split(s);
        try {
            // The mover is built from a condition, a point and a position in pixels, and it is not
            // kept here.
            new PointMover((MeasureCondition) E(0), P(1), X(2), Y(3));
        } catch (Exception e) {
            System.out.println("Slate.parseAndConstructPointMover: " + s + ": " + e);
        }
    }

    /**
     * animation=P[,ms]: the point P, held on a curve, locus, point set or conic, runs through the
     * samples of its path, one every ms milliseconds (default 100), again and again.
     */
    void constructAnimation(String s) {
        // Arguments are read before the thread starts, so the thread itself never touches the
        // shared d.
        d = split(s);
        final Dragable P;
        final int delay;
        try {
            P = (Dragable) E(0);
            delay = d.length > 1 ? I(1) : 100;
        } catch (Exception e) {
            System.out.println("Slate.constructAnimation: " + s + ": " + e);
            return;
        }
        Thread animation = new Thread() {
            public void run() {
                // The loop runs while no Geometria is set or this slate is still its slate, so
                // replacing the slate ends the loop; as a daemon thread it does not keep the
                // program alive.
                for (int i = 0; geometria == null || geometria.slate == Slate.this; i++) {
                    // The sample count is read in every round, so a path that changes size is
                    // followed; i % num cycles through the samples.
                    int num = P.getNum();
                    if (num > 0) {
                        // The sample is taken on this thread, but the drag and the repaint run on
                        // the event dispatch thread, where mouse drags also change the figure.
                        final int xy[] = sample(P, i % num);
                        EventQueue.invokeLater(new Runnable() {
                            public void run() {
                                dragPoint(P, xy[0], xy[1]);
                                repaint();
                            }
                        });
                    }
                    try { sleep(delay); }
                    catch (InterruptedException e) { return; }
                }
            }
        };
        animation.setDaemon(true);
        animation.start();
    }

    /** sample i of the path P is held on */
    private static int[] sample(Dragable P, int i) {
        // Type 9 reads row 0 of the curve's samples, 10 the locus, 11 the point set; every other
        // type is read as a conic.
        switch (P.type) {
            case 9: return new int[] { P.curve.xPoint[0][i], P.curve.yPoint[0][i] };
            case 10: return new int[] { P.locus.xLocus[i], P.locus.yLocus[i] };
            case 11: return new int[] { P.pointSet.xPoints[i], P.pointSet.yPoints[i] };
            default: return new int[] { P.conic.xPoint[i], P.conic.yPoint[i] };
        }
    }
}
