/*
 * Runs a dynamic-geometry applet. It reads a figure script and a layout template from URLs named
 * by applet parameters, builds a Slate drawing surface with a menu bar and a control panel, and
 * passes each script section to the Slate or to a Problem object. The sections are elements,
 * images, text boxes, help, conditions, answers, limits, hidden objects, point movers and
 * animation. init resolves the script, style and image base URLs, then either shows a Start button
 * or calls initGeometria at once; initGeometria is also re-run by the Open and Reload menu items.
 * Menu events reach actionPerformed and itemStateChanged, which tell items apart by comparing
 * against the label strings set by setLanguage, so those labels are shared state. savePosition and
 * correctElementListInScript rewrite the script file on disk after writing a "~" backup copy
 * beside it.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.StringTokenizer;

/**
* Erzeugung einer Malfläche und eines Ereignismanagers
**/

public class Geometria extends Applet
    implements ActionListener, KeyListener, ItemListener, WindowListener {
	
    /**
     * Inserted into the text returned by getAppletInfo, which the About menu item shows.
     */
    private String appletVersion = "1.0";
    /**
     * Set by the script key "inertupdatemode" and copied into the static Element.inertUpdateMode,
     * so it affects every Element, not only this applet's.
     */
    boolean inertUpdateMode = true;
    /**
     * The flags from here on are defaults; parseScriptForConstants may overwrite them from the
     * layout template and then from the script, and initGeometria applies them to the slate and
     * the checkbox menu states.
     */
    boolean snapToGrid = false;
    boolean showGrid = false;
    int GRID_SIZE = 10;
    Color GRID_COLOR = Color.pink;
    boolean showLabel = false;
    boolean showAxis = false;
    boolean allPointsDragable = true;
    /**
     * Only the exact strings "spherical" and "euclidian" are accepted from the script; the value
     * goes to slate.initSlate.
     */
    String plane = "euclidian";
    /**
     * Selects the menu labels in setLanguage; the script may set "german" or "english" in any case
     * because setLanguage lower-cases it.
     */
    String language = "German";
    /**
     * True puts the slate and control panel in their own Frame; false lays them out inside the
     * applet itself.
     */
    boolean useSeparateWindow = true;
    /**
     * Handed to slate.setMeasureExactness after all elements are built.
     */
    int MEASURE_EXACTNESS = 3;
    /**
     * When true, names, data, text-box lines, help text, comments, limits, hidden and move lines
     * pass through MathFunc.searchAndReplaceSymbols.
     */
    boolean checkSymbols = false;
    /**
     * Copied to slate.dragMeasure as soon as the script key is read.
     */
    boolean dragMeasure = false;
    /**
     * Set only when useSeparateWindow is true; the menu handlers call window.toFront and
     * window.dispose on it.
     */
    Frame window;
    /**
     * Non-null while a zoom window is open; itemStateChanged opens at most one and clears the
     * field when it is closed.
     */
    Frame zoomWindow;
    /**
     * Base URLs and paths resolved in init; scriptURL and scriptPath are replaced by the Open
     * dialog, and savePosition strips "file:" from scriptPath to get a local folder.
     */
    URL imageURL;
    String imagePath;
    URL scriptURL;
    String scriptPath;
    String scriptName;
    URL styleURL;
    String styleName;
    String stylePath;
    /**
     * Holds the read capacity (250) while the script is loaded and afterwards the number of kept
     * lines; every section loop in initGeometria uses the second meaning.
     */
    int MAX_SCRIPT_SIZE;
    /**
     * Window size in pixels; the frame is made 5 wider and 45 plus the control-panel height
     * taller.
     */
    int APPLET_WIDTH = 640;
    int APPLET_HEIGHT = 480;
    double WORLD_X_MAX = 16.0;
    double WORLD_X_MIN = -16.0;
    double WORLD_Y_MAX = 12.0;
    double WORLD_Y_MIN = -12.0;
    /**
     * Derived spans; with the defaults 16 - (-16) = 32 and 12 - (-12) = 24.
     * parseScriptForConstants recomputes them after reading new bounds.
     */
    double WORLD_WIDTH = Math.abs(WORLD_X_MAX - WORLD_X_MIN);
    double WORLD_HEIGHT = Math.abs(WORLD_Y_MAX - WORLD_Y_MIN);
    /**
     * Localized labels filled by setLanguage; the same String objects identify menu items in the
     * event handlers and in hidemenu/hidemenuitem lines.
     */
    String menuName_1;
    String menuName_1_1;
    String menuName_1_2;
    String menuName_2;
    String menuName_2_1;
    String menuName_2_2;
    String menuName_2_3;
    String menuName_3;
    String menuName_3_1;
    String menuName_3_2;
    String menuName_3_3;
    String menuName_3_4;
    String menuName_3_7;
    String menuName_4;
    String menuName_4_1;
    String menuName_4_2;
    String menuName_5;
    String menuName_5_1;
    String menuName_5_2;
    String menuName_5_3;
    String menuName_6;
    String menuName_6_1;
    String menuName_6_2;
    String menuName_7;
    String menuName_7_1;
    String menuName_7_2;
    String statusMessage01;
    String startButtonLabel;
    String zoomNotAllowedInfo;
    String helpDialogText;
    /**
     * Menus and items are rebuilt on every initGeometria run, so references held elsewhere go
     * stale after Open or Reload.
     */
    MenuBar mb;
    Menu m1;
    Menu m2;
    Menu m3;
    Menu m4;
    Menu m5;
    Menu m6;
    Menu m7;
    MenuItem m1_1;
    MenuItem m1_2;
    MenuItem m1_3;
    MenuItem m2_1;
    MenuItem m2_2;
    MenuItem m2_3;
    MenuItem m3_4;
    MenuItem m3_6;
    MenuItem m4_1;
    MenuItem m4_2;
    MenuItem m5_2;
    MenuItem m6_1;
    MenuItem m6_2;
    MenuItem m7_1;
    MenuItem m7_2;
    MenuItem m7_3;
    /**
     * Checkbox items report state changes through itemStateChanged rather than actionPerformed.
     */
    CheckboxMenuItem m3_1;
    CheckboxMenuItem m3_2;
    CheckboxMenuItem m3_3;
    CheckboxMenuItem m3_7;
    CheckboxMenuItem m5_1;
    CheckboxMenuItem m5_3;
    CheckboxMenuItem m5_4;
	
    /**
     * Becomes the script file name up to ".script", or the value of a "title" script line, and is
     * used as the frame caption.
     */
    String title = "Geometria";
    String font = "TimesRoman";
    int fontsize = 12;
    /**
     * Used for the slate, the frame and Element.setBgColor, and as the base for the
     * "backgroundColor", "brighter" and "darker" colour names.
     */
    Color backgroundColor = Color.black;
    /**
     * Background of the control panel; a "controlpanelcolor" script value replaces it.
     */
    Color CONTROLPANELCOLOR = Color.black;
    /**
     * Static, so the Debug-Info checkbox turns console tracing on or off for every caller of
     * showDebugInfo.
     */
    public static boolean showDebugInfo = false;
    /**
     * Red 255, green 150, blue 0; parseElement gives it to the vertex of a draggable point, other
     * than a PlaneSlider, when the options give no vertex colour.
     */
    static Color orange = new Color(255, 150, 000);
    /**
     * Created anew by each initGeometria run and set to null when the program exits.
     */
    Slate slate;
    /**
     * Collects error text appended by parseElement and the slate's construct calls; nothing in
     * this class clears it.
     */
    StringBuffer message = new StringBuffer(100);
    /**
     * defaultAlign is copied into every element built by parseElement.
     */
    int init, defaultAlign;
    int stage;
    /**
     * Created in initGeometria and handed to the slate; it receives help text, conditions, answer
     * keys and comments.
     */
    Problem problem;
    /**
     * Shared with the slate via slate.controlPanel; the final window size depends on how many
     * components end up in it.
     */
    Panel controlPanel;
    Button startButton;
    /**
     * Indexed [element class][construction][slot]; slots 0 to 3 hold name, vertex, edge and face
     * colours used as defaults in parseElement.
     */
    Color colorLayoutTable[][][];
    /**
     * Default point style per construction of element class 0, filled by loadLayoutTemplate and
     * addValueToLayoutTables.
     */
    String vertexStyleTable[];
    /**
     * Capacity 100 while the template is read, then the count of kept template lines.
     */
    int MAX_LAYOUT_TEMPLATE = 100;
    /**
     * Prepared template lines, parsed for constants and menu changes before the script, so script
     * values win.
     */
    String scriptLayoutTemplate[];
	
    /**
     * Static, so the MathParser warm-up call in init runs once per loaded class even if several
     * applet instances start.
     */
    private static boolean firstMathParser = true;
    /**
     * Parallel to constColor: the name at index i maps to the colour at index i in parseColor, so
     * both arrays must keep the same order and length.
     */
    static String colorName[] = { "black", "blue", "cyan", "darkGray",  
                                  "gray",  "green",  "lightGray", "magenta",    
                                  "orange",    "pink",    "red", "white", "yellow" };
    static Color constColor[] = { Color.black, Color.blue, Color.cyan, Color.darkGray,  
                                  Color.gray,  Color.green,  Color.lightGray, Color.magenta,   
                                  Color.orange, Color.pink, Color.red, Color.white, Color.yellow };
    /**
     * Names accepted by parseStyle; any other input falls back to "circle".
     */
    static String pointStyleName[] = { "cross", 
                                       "smallsquare",  "bigsquare", "square", 
                                       "circle", "smallcircle",  "bigcircle", "default"  };
    /**
     * Parallel to constAlign; parseAlign returns constAlign[i] for the exact name at index i.
     */
    static String alignName[] = { "central", 
                                  "left", "right", "above", "below" };
    static int constAlign[] = { 0, 1, 2, 3, 4 };
	
/**
* AWT Applet init
**/
    public void init() {
        // The first applet instance makes one throw-away parse; the flag is cleared before the
        // call so later instances skip it.
        if (firstMathParser) {
            firstMathParser = false;
            MathParser.parseString("1+1"); // Dummy-Aufruf
        }

        // A missing or empty parameter leaves the applet background as it is; otherwise the value
        // goes through parseColor, so names, hex RGB and "r,g,b" all work.
        String parameter = getParameter("backgroundColor");
        if (parameter != null && !parameter.equals(""))
            setBackground(parseColor(parameter));
        else
            setBackground(getBackground());

        // A null script name is allowed; initGeometria then builds an empty figure with an empty
        // title.
        scriptName = getParameter("script");
        scriptPath = getParameter("scriptPath");
        if (scriptPath == null || scriptPath == "") {
            scriptPath = "";
            try { scriptURL = new URL(getDocumentBase(), scriptPath); }
            catch (MalformedURLException e) {
                System.out.println("MalformedURLException " + e); }
        }
        else {
            if (scriptPath.startsWith("http://")) {
                try { scriptURL = new URL(scriptPath); }
                catch (MalformedURLException e) {
                    System.out.println("MalformedURLException " + e); }
            }
            else {
                try { scriptURL = new URL(getDocumentBase(), scriptPath); }
                catch (MalformedURLException e) {
                    System.out.println("MalformedURLException " + e); }
            }
        }
        
        // Same resolution as the script path; styleURL is the base for the "style" file or for
        // "default.style".
        stylePath = getParameter("stylePath");
        if (stylePath == null || stylePath == "") {
            stylePath = "";
            try { styleURL = new URL(getDocumentBase(), stylePath); }
            catch (MalformedURLException e) {
                System.out.println("MalformedURLException " + e); }
        }
        else {
            if (stylePath.startsWith("http://")) {
                try { styleURL = new URL(stylePath); }
                catch (MalformedURLException e) {
                    System.out.println("MalformedURLException " + e); }  
            }
            else {
                try { styleURL = new URL(getDocumentBase(), stylePath); }
                catch (MalformedURLException e) {
                    System.out.println("MalformedURLException " + e); }
            }
        }

        // Same resolution again; imageURL is the base for every getImage call in this class.
        imagePath = getParameter("imagePath");
        if (imagePath == null || imagePath == "") {
            imagePath = "";
            try { imageURL = new URL(getDocumentBase(), imagePath); }
            catch (MalformedURLException e) {
                System.out.println("MalformedURLException " + e); }
        }
        else {
            if (imagePath.startsWith("http://")) {
               try { imageURL = new URL(imagePath); }
               catch (MalformedURLException e) {
                   System.out.println("MalformedURLException " + e); }
            }
            else {
                try { imageURL = new URL(getDocumentBase(), imagePath); }
                catch (MalformedURLException e) {
                    System.out.println("MalformedURLException " + e); }
            }
        }

        // With no parameter or "1", a Start button is shown and its click reaches actionPerformed
        // under the command "Start"; any other value builds the figure right away.
        String startButtonParameter = getParameter("startButton");
        if (startButtonParameter == null || startButtonParameter.equals("1")) {
            if (startButton == null) {
                Button button = new Button("Start");
                button.addActionListener(this);
                add(button);
            }
        }
        else {
            initGeometria();
        }
    }

/**
* Geometria init
**/
    public void initGeometria() {
        int i, j, k, m;
        String eingabe;
	
        // The slate is created first because parseScriptForConstants passes sizes, world bounds and
        // grid values straight into it.
        slate = new Slate();
        // Reset before each load because loadLayoutTemplate shrinks it to the number of lines it
        // read, and initGeometria runs again on Open and Reload.
        MAX_LAYOUT_TEMPLATE = 100;
        scriptLayoutTemplate = loadLayoutTemplate();
        MAX_SCRIPT_SIZE = 250;
        // Scripts are limited to 250 kept lines; reading stops there.
        String scriptBuffer[] = new String[MAX_SCRIPT_SIZE];
        // Keeps the raw lines before prepareScript rewrites them; text boxes, help and image
        // headers are read from this copy so their original spacing and case survive.
        String scriptBackupBuffer[] = new String[MAX_SCRIPT_SIZE];
        i = 0;
        if (scriptName != null) {
            boolean connection = false;
            BufferedReader in = null;
            try {
                // scriptName is resolved against scriptURL, so a relative name is read from the
                // script folder.
                URL url = new URL(scriptURL, scriptName);
                in = new BufferedReader(new InputStreamReader(url.openStream()));
                // Any line containing "//" is dropped whole, not just from the marker on, and
                // blank lines are dropped too. For example, "e[1]=A;Point;free;1,2 // start" never
                // reaches the buffer.
                while (i < MAX_SCRIPT_SIZE && (eingabe = in.readLine()) != null) {
                    if (eingabe.indexOf("//") != -1) continue;
                    if (eingabe.trim().length() > 0) scriptBuffer[i++] = eingabe;
                }
            }
            catch (MalformedURLException e) {
                System.out.println("MalformedURLException " + e);
                System.out.println("new URL() failed");
                System.out.println("Geometria.initGeometria: Fehler beim Laden des Skriptes!");
                System.out.println("scriptName = " + scriptName);
                System.err.println(e);
                connection = true;
            }
            catch (IOException e2) {
                System.out.println("IOException " + e2);
                System.out.println("openConnection() failed");
                System.out.println("Geometria.initGeometria: Fehler beim Laden des Skriptes!");
                System.out.println("scriptName = " + scriptName);
                System.err.println(e2);
                connection = true;
            }
            catch (Exception e3) {
                System.out.println("Exception " + e3);
                System.out.println("Geometria.initGeometria: Fehler beim Laden des Skriptes!");
                System.out.println("scriptName = " + scriptName);
                System.err.println(e3);
                connection = true;
            }
            finally {
                try { if (in != null) in.close(); } catch (IOException e) { ; }
            }
            // After any failure of the plain stream, the code retries through a URLConnection,
            // prints its header data and keeps filling the buffer from index i, so lines already
            // read are kept.
            if (connection) {
                try {
                    URL url = new URL(scriptURL, scriptName);
                    System.out.println("protocol = " + url.getProtocol());
                    System.out.println("host = " + url.getHost());
                    System.out.println("scriptName = " + url.getFile());
                    System.out.println("port = " + url.getPort());
                    System.out.println("ref = " + url.getRef());
                    URLConnection urlConnection = url.openConnection();
                    System.out.println("URLConnection = " + urlConnection);
                    System.out.println("Inhaltstyp: " + urlConnection.getContentType());
                    System.out.println("Inhaltlänge: " + urlConnection.getContentLength());
                    System.out.println("Zuletzt geändert: " + new Date(urlConnection.getLastModified()));
                    System.out.println("Ablauf: " + urlConnection.getExpiration());
                    System.out.println("Inhaltscodierung: " + urlConnection.getContentEncoding());
                    in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // Same filtering and 250-line cap as the first attempt.
                    while (i < MAX_SCRIPT_SIZE && (eingabe = in.readLine()) != null) {
                        if (eingabe.indexOf("//") != -1) continue;
                        if (eingabe.trim().length() > 0) scriptBuffer[i++] = eingabe;
                    }
                }
                catch (MalformedURLException e) {
                    System.out.println("MalformedURLException " + e);
                    System.out.println("new URL() failed");
                    System.out.println("Geometria.initGeometria: Fehler beim Laden des Skriptes!");
                    System.out.println("scriptName = " + scriptName);
                    System.err.println(e);
                }
                catch (IOException e2) {
                    System.out.println("IOException " + e2);
                    System.out.println("openConnection() failed");
                    System.out.println("Geometria.initGeometria: Fehler beim Laden des Skriptes!");
                    System.out.println("scriptName = " + scriptName);
                    System.err.println(e2);
                }
                finally {
                    try { if (in != null) in.close(); } catch (IOException e) { ; }
                }
            }
            // scriptName must contain ".script"; for "tri.script" the title becomes "tri".
            title = scriptName.substring(0, scriptName.indexOf(".script"));
        }
        else { i = 0; scriptBuffer[0] = ""; title = ""; }
        // From here the capacity is replaced by the real line count; for a 37-line script every
        // later loop stops at index 37.
        MAX_SCRIPT_SIZE = i;
        // Only kept lines are copied, so index l in the backup and in the prepared buffer refer to
        // the same source line as long as prepareScript drops none of them.
        for (int l = 0; l < MAX_SCRIPT_SIZE; l++) scriptBackupBuffer[l] = new String(scriptBuffer[l]);
        // prepareScript returns an array one slot longer than the count; the trailing null stops
        // the look-ahead loops below when a numbered block runs to the end of the script.
        scriptBuffer = prepareScript(scriptBuffer, MAX_SCRIPT_SIZE);

        // Template first, then script: a key present in both ends with the script's value because
        // the later assignment wins.
        parseScriptForConstants(scriptLayoutTemplate, MAX_LAYOUT_TEMPLATE);
        parseScriptForConstants(scriptBuffer, MAX_SCRIPT_SIZE);

        // Runs after the constants are read so the slate sees the chosen plane.
        slate.initSlate(200, plane);         // Malfläche erzeugen
        slate.geometria = this;              // Geometrie-Objekt muß für Slate zugänglich sein
        slate.setFont(new Font(font, Font.PLAIN, fontsize));    // Fontdeklaration
        slate.setBackground(backgroundColor);
        slate.setGridColor(GRID_COLOR);
        slate.setGridSize(GRID_SIZE);
        // Element keeps its background colour in static state, shared by all elements.
        Element.setBgColor(backgroundColor);
        problem = new Problem();             // Problem-Objekt erzeugen
        slate.setProblem(problem);
        // Must follow the constant parsing, because a "language" line may change the language, and
        // must precede menu creation, which reads the labels.
        setLanguage(language);

        mb = new MenuBar(); // Menü-Objekte erzeugen
        m1 = new Menu (menuName_1);
        m1_1 = new MenuItem (menuName_1_1);
        // A MenuItem labelled "-" acts as a separator in AWT menus.
        m1_2 = new MenuItem ("-");
        m1_3 = new MenuItem (menuName_1_2);
        m1.add(m1_1);
        m1.add(m1_2);
        m1.add(m1_3);
	
        m2 = new Menu (menuName_2);
        m2_1 = new MenuItem (menuName_2_1);
        m2_2 = new MenuItem (menuName_2_2);
        m2.add(m2_2);
        m2_3 = new MenuItem (menuName_2_3);
        m2.add(m2_3);
	
        m3 = new Menu (menuName_3);
        m3_1 = new CheckboxMenuItem (menuName_3_1);
        m3_2 = new CheckboxMenuItem (menuName_3_2);
        m3_3 = new CheckboxMenuItem (menuName_3_3);
        m3_4 = new MenuItem (menuName_3_4);
        m3_6 = new MenuItem ("-");
        m3_7 = new CheckboxMenuItem (menuName_3_7);
        // Checkbox marks start in step with the grid and axis flags read from the script.
        if (showGrid) { slate.setShowGrid(true); m3_1.setState(true); }
        if (showAxis) { slate.setShowAxes(true); m3_3.setState(true); }
        m3.add(m3_1);
        m3.add(m3_2);
        m3.add(m3_3);
        m3.add(m3_4);
        m3.add(m3_6);
        m3.add(m3_7);
	
        m4 = new Menu (menuName_4);
        m4_1 = new MenuItem (menuName_4_1);
        m4_2 = new MenuItem (menuName_4_2);
        m4.add(m4_1);
        m4.add(m4_2);
		
        m5 = new Menu (menuName_5);
        m5_1 = new CheckboxMenuItem (menuName_5_1);
        m5_2 = new MenuItem ("Set Gridsize...");
        m5_2.setEnabled(false);
        // The debug checkbox m5_3 carries label menuName_5_2 and the drag checkbox m5_4 carries
        // menuName_5_3; itemStateChanged and hidemenuitem match on these labels, not on the field
        // names.
        m5_3 = new CheckboxMenuItem (menuName_5_2);
        if (snapToGrid) {
            slate.setSnapToGrid(true, GRID_SIZE);
            m5_1.setState(true);
        }
        m5_4 = new CheckboxMenuItem (menuName_5_3);
        if (allPointsDragable) m5_4.setState(true);
        slate.setAllPointsDragable(allPointsDragable);
        m5.add(m5_1);
        m5.add(m5_3);
        m5.add(m5_4);
		
        m6 = new Menu (menuName_6);
        m6_1 = new MenuItem (menuName_6_1);
        m6_2 = new MenuItem (menuName_6_2);
        // Both Problem items start disabled; the help block and the "<problem>" block enable them
        // further down.
        m6_1.setEnabled(false);
        m6_2.setEnabled(false);
        m6.add(m6_1);
        m6.add(m6_2);
	
        m7 = new Menu (menuName_7);
        m7_1 = new MenuItem (menuName_7_1);
        m7_2 = new MenuItem ("-");
        m7_3 = new MenuItem (menuName_7_2);
        m7.add(m7_1);
        m7.add(m7_2);
        m7.add(m7_3);
	
        // Every item uses this object as listener; actionPerformed and itemStateChanged work out
        // which item fired by its label.
        m1.addActionListener(this);
        m1_1.addActionListener(this);
        m1_3.addActionListener(this);
        m2.addActionListener(this);
        m2_1.addActionListener(this);
        m2_2.addActionListener(this);
        m2_3.addActionListener(this);
        m3.addActionListener(this);
        m3_1.addItemListener(this);
        m3_2.addItemListener(this);
        m3_3.addItemListener(this);
        m3_4.addActionListener(this);
        m3_7.addItemListener(this);
        m4.addActionListener(this);
        m4_1.addActionListener(this);
        m4_2.addActionListener(this);
        m5.addActionListener(this);
        m5_1.addItemListener(this);
        m5_3.addItemListener(this);
        m5_4.addItemListener(this);
        m6.addActionListener(this);
        m6_1.addActionListener(this);
        m6_2.addActionListener(this);
        m7.addActionListener(this);
        m7_1.addActionListener(this);
        m7_3.addActionListener(this);
	
        mb.add(m1);
        mb.add(m2);
        mb.add(m3);
        mb.add(m4);
        mb.add(m5);
        mb.add(m6);
        mb.add(m7);
        // Runs once the menu bar is complete, so a hidemenu or hidemenuitem line can remove any
        // menu or item; labels must be given in the active language.
        parseScriptForMenuModifikation(scriptLayoutTemplate, MAX_LAYOUT_TEMPLATE);
        parseScriptForMenuModifikation(scriptBuffer, MAX_SCRIPT_SIZE);

        controlPanel = new Panel();
        controlPanel.setBackground(CONTROLPANELCOLOR);
        controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // The slate receives the panel so it can place its own controls there; the final window
        // height depends on them.
        slate.controlPanel = controlPanel; // Kontroll-Panel für Figure sichtbar machen

        // Both branches first size the frame with a provisional 33 pixels for the control panel;
        // the end of initGeometria resizes to the real panel height.
        if (useSeparateWindow) {
            window = new Frame(title);
            window.setLayout(new BorderLayout());
            window.add("Center", slate); // ScreenObjekt slate einfügen
            window.add("South", controlPanel); // Panel für Buttons einfügen
            window.addWindowListener(this);
            window.setMenuBar(mb);
            window.setBackground(backgroundColor);
            window.setSize(APPLET_WIDTH + 5, APPLET_HEIGHT + 45 + 33);
            Rectangle winBounds = window.getBounds();
            Dimension screenDim = getToolkit().getScreenSize();
            // Centres the frame on screen. With defaults on a 1280x1024 screen the size is 645x558
            // and the location is ((1280-645)/2, (1024-558)/2) = (317, 233).
            window.setLocation((screenDim.width - winBounds.width) / 2,
                               (screenDim.height - winBounds.height) / 2);
            window.setVisible(true); // Window anzeigen
        } else {
            // The applet shows the slate and panel itself, with the same layout and provisional
            // size as the frame.
            setLayout(new BorderLayout());
            add("Center", slate); // ScreenObjekt slate einfügen
            add("South", controlPanel); // Panel für Buttons einfügen
            setBackground(backgroundColor);
            setSize(APPLET_WIDTH + 5, APPLET_HEIGHT + 45 + 33);
            Rectangle winBounds = this.getBounds();
            Dimension screenDim = getToolkit().getScreenSize();
            setLocation((screenDim.width - winBounds.width) / 2,
                        (screenDim.height - winBounds.height) / 2);
            setVisible(true); // Window anzeigen
        }
        stage = init;

        // Looks for the first line starting with "image[1]" in the backup, compared trimmed and
        // lower-cased; the pre-increment starts the search at index 1.
        i = 0;
        while (++i < MAX_SCRIPT_SIZE) { // Bild einlesen
            if (scriptBackupBuffer[i] == null) continue;
            if (scriptBackupBuffer[i].toLowerCase().trim().startsWith("image[1]")) {
                k = 1; 
                m = 0;
                do { // lese nächstes Bild
                    if (scriptBackupBuffer[i + k - 1] != null) {
                        // Image numbers must run without gaps; image[1], image[2], then any other
                        // line stops the block with two images numbered 1 and 2.
                        if (!scriptBackupBuffer[i + k - 1].toLowerCase().trim().startsWith("image[" + k + "]")) {
                            m = 1; 
                            i = MAX_SCRIPT_SIZE;
                        }
                        else {						
                            // The header is tested on the backup line, but the value is taken from
                            // the prepared line at the same index.
                            eingabe = MathFunc.grepSubString(scriptBuffer[i + k - 1]);
                            if (eingabe != "") parseAndConstructImage(eingabe, k);
                            k++;                             
                        }
                    }
                    else m = 1;
                } while ( m == 0 ); // for image[]
                // Only the first image block is read; setting i to the limit ends the outer
                // search.
                i = MAX_SCRIPT_SIZE;
            }
        };

        // Starts at -1 so that the post-increment tests index 0 first; the last pass reaches the
        // extra null slot at MAX_SCRIPT_SIZE.
        k = -1;
        while (k++ < MAX_SCRIPT_SIZE) {
            if (scriptBuffer[k] == null) continue;
            // Element lines are matched case-sensitively on the prepared buffer; e[1] starts the
            // only block that is read.
            if (scriptBuffer[k].startsWith("e[1]")) { // Element Datenbank
                m = 1; j = 0;
                do { // lese nächstes Element
                    // Reads e[1], e[2], ... in order until a line lacks the next number; with
                    // e[1], e[2], e[4] the element e[4] is never built.
                    if (scriptBuffer[k + m - 1] != null && scriptBuffer[k + m - 1].startsWith("e[" + m + "]")) {
                        eingabe = MathFunc.grepSubString(scriptBuffer[k + m - 1]);
                        if (eingabe != "") {
                            Element element = parseElement(eingabe, message);
                            // The parsed element is printed only for debugging; parseElement has
                            // already registered it with the slate through slate.constructElement,
                            // and a null result prints as "null".
                            eingabe = "e[" + m + "] = " + element;
                            showDebugInfo(eingabe);
                        }
                        m++;                         
                    }
                    else { j = 1; k = MAX_SCRIPT_SIZE; }
                } while ( j == 0 ); // Element Datenbank
            }
        };

        // These calls come after the element block, once the slate holds every element.
        slate.setMeasureExactness(MEASURE_EXACTNESS);
        slate.setSnapToGrid(snapToGrid, GRID_SIZE);
        slate.setWindowParameterToElement();
							
        // Scans the backup for text-box openers; the line after an opener is its position line and
        // the text starts two lines below it.
        int line = 0;
        int codeParameters[] = { 0, 0, 0, 0 };
        // A box holds at most 40 text lines, the size of this array.
        String text[] = new String[40];
        for (j = 0; ++line < MAX_SCRIPT_SIZE; ) {
            if (scriptBackupBuffer[line] == null) continue;
            // Three opener spellings are accepted, compared trimmed and lower-cased; each has its
            // matching closer below.
            if (scriptBackupBuffer[line].toLowerCase().trim().startsWith("<textboxbegin>") || 
 					scriptBackupBuffer[line].toLowerCase().trim().startsWith("<problemtext>") || 
 					scriptBackupBuffer[line].toLowerCase().trim().startsWith("<textbox>")) { // Textbox
                // A null result means a bad position line; an unrecognised position line yields
                // all zeros instead.
                codeParameters = parseSkriptForTextBox(scriptBackupBuffer[line + 1]);
                k = 2;
                m = 0;
                do {                             // lese Text bis </Textbox>
                    // The text runs until a closer or an empty slot; with an opener, a position
                    // line, "Hello", "World" and a closer, j ends at 2.
                    if (scriptBackupBuffer[line + k] != null) {
                        if (!(scriptBackupBuffer[line + k].toLowerCase().trim().startsWith("<textboxend>") ||
                              scriptBackupBuffer[line + k].toLowerCase().trim().startsWith("</problemtext>") ||
                              scriptBackupBuffer[line + k].toLowerCase().trim().startsWith("</textbox>"))) {
                            text[j] = scriptBackupBuffer[line + k];
                            if (checkSymbols) text[j] = MathFunc.searchAndReplaceSymbols(text[j]);
                            j++;
                            k++;
                        }
                        else m = 1;
                    }
                    else m = 1;
                } while ( m == 0 ); // for Text Zeilen
                // A box whose position line is bad is left out.
                if (codeParameters != null) slate.addTextBox(text, j, codeParameters[0], codeParameters[1], codeParameters[2], codeParameters[3]);
                // Each box gets a fresh array and j restarts at 0, so lines from one box never
                // carry over into the next.
                text = new String[40];
                j = 0;
            }
        }; // for i Zeilen
		
        // Collects the lines between each help opener and its closer, with a newline after each
        // line.
        String helpText = "";
        j = i = 0;
        if (problem != null) {
            while (++j < MAX_SCRIPT_SIZE) { // lese Hilfetext für die gesamte Aufgabe
                if (scriptBackupBuffer[j] != null) {
                    if (scriptBackupBuffer[j].toLowerCase().trim().startsWith("<problemhelp>") ||
                        scriptBackupBuffer[j].toLowerCase().trim().startsWith("<help>")) {
                        // k starts at 1 because help text begins on the line right after the
                        // opener, unlike text boxes, which have a position line.
                        k = 1; 
                        m = 0;
                        do { // lese nächste Hilfe Zeile
                            if (scriptBackupBuffer[j + k] == null) m = 1;
                            else {					
                                if (scriptBackupBuffer[j + k].toLowerCase().trim().startsWith("</problemhelp>") ||
                                    scriptBackupBuffer[j + k].toLowerCase().trim().startsWith("</help>")) m = 1;
                                else {
                                    helpText = helpText + scriptBackupBuffer[j + k] + "\n";
                                    k++;
                                }
                                // Replacement runs on the whole accumulated text after every line.
                                if (checkSymbols) helpText = MathFunc.searchAndReplaceSymbols(helpText);
                            }
                        } while ( m == 0 ); // for Hilfe Zeilen
                        // Each help block is passed separately and enables the Problem Help item;
                        // helpText is then cleared for the next block.
                        problem.setProblemHelp(helpText);
                        m6_1.setEnabled(true);
                        helpText = "";
                    }
                }
            }
        }

        // Reads the first "<problem>" block from the prepared buffer.
        eingabe = "";
        j = 0;
    
        while (j++ < MAX_SCRIPT_SIZE - 1) {
            if (scriptBuffer[j] != null) {
                if (scriptBuffer[j].toLowerCase().trim().startsWith("<problem>")) {
                    // The line after "<problem>" gives the maximum number of answers; a line
                    // grepInt cannot read yields Integer.MAX_VALUE, which is passed on unchanged.
                    int maxAnswers = MathFunc.grepInt(scriptBuffer[j + 1]);
                    problem.setMaxAnswer(maxAnswers);
                    k = 1; 
                    m = 0;
                    do { // hole Nebenbedingung für Aufgabe
                        // Conditions start two lines below the tag, at j + k + 1 with k = 1, and
                        // must be numbered condition[1], condition[2], ... without gaps.
                        if (scriptBuffer[j + k + 1] != null && scriptBuffer[j + k + 1].startsWith("condition[" + k + "]")) {
                            eingabe = MathFunc.grepSubString(scriptBuffer[j + k + 1]);
                            if (eingabe != "") { 
                                ProblemCondition condition = parseProblemCondition(eingabe, message);
                                problem.addProblemCondition(condition);
                            }
                            k++;                         
                        }
                        else { m = 1; j = MAX_SCRIPT_SIZE; }
                    } while ( m == 0 ); // for condition[]
                    // Evaluation is enabled once a problem block exists, even one with no
                    // conditions.
                    m6_2.setEnabled(true);
                }
            }
        };

        // Answer blocks must appear in order: answers starts at 1 and goes up only after a block's
        // comment list ends, so a "<answer3>" seen before "<answer2>" is skipped.
        eingabe = "";
        int answers = 1;
        k = 0;
        if (problem != null) {
            while (k++ < MAX_SCRIPT_SIZE - 1) { // Hole Werte für die Lösungseingabe
                if (scriptBuffer[k] != null) {
                    // Both spellings "<answerN>" and "<answereN>" are accepted, compared
                    // lower-cased.
                    if (scriptBuffer[k].toLowerCase().startsWith("<answer" + answers + ">") ||
                        scriptBuffer[k].toLowerCase().startsWith("<answere" + answers + ">")) {
                        // The line after the tag holds the answer key; its comment[1], comment[2],
                        // ... lines follow, and each comment is stored under the current answer
                        // number.
                        eingabe = MathFunc.grepSubString(scriptBuffer[k + 1]);
                        problem.addKey(eingabe);
                        m = 1; 
                        j = 0;
                        do { // lese Kommentar für jede Lösung
                            // With <answer1>, a key, comment[1], comment[2], <answer2>, two
                            // comments go to answer 1, and the search then looks for <answer2>.
                            if (scriptBuffer[k + m + 1] != null && scriptBuffer[k + m + 1].startsWith("comment[" + m + "]")) {
                                eingabe = MathFunc.grepSubString(scriptBuffer[k + m + 1]);
                                if (eingabe != "") { 
                                    if (checkSymbols) eingabe = MathFunc.searchAndReplaceSymbols(eingabe);
                                    problem.addComment(eingabe, answers);
                                }
                                m++;
                            }
                            else { j = 1; answers++; }
                        } while ( j == 0 ); // for:comment[]
                    }
                }
            } // for:answer<>
        }

        // Limits use the same numbered-block pattern; the slate's limit list is cleared first so
        // only this block's limits remain.
        eingabe = "";
        j = 0;
        while (j++ < MAX_SCRIPT_SIZE - 1) {
            if (scriptBuffer[j] != null) {
                // Only the first limit[1] block is read; each entry is parsed as a
                // ProblemCondition.
                if (scriptBuffer[j].startsWith("limit[1]")) {
                    slate.resetLimit();
                    k = 1; 
                    m = 0;
                    do { // lese nächstes Limit
                        if (scriptBuffer[j + k - 1] != null && scriptBuffer[j + k - 1].startsWith("limit[" + k + "]")) {
                            eingabe = MathFunc.grepSubString(scriptBuffer[j + k - 1]);
                            if (eingabe != "") {
                                if (checkSymbols) eingabe = MathFunc.searchAndReplaceSymbols(eingabe);
                                ProblemCondition condition = parseProblemCondition(eingabe, message);
                                slate.addLimit(condition);
                            }
                            k++;                         
                        }
                        else { m = 1; j = MAX_SCRIPT_SIZE; }
                    } while ( m == 0 );
                }
            }
        };

        // Hidden-object lines hidden[1], hidden[2], ... are handed one by one to the slate.
        eingabe = "";
        j = 0;
        while (j++ < MAX_SCRIPT_SIZE - 1) {
            if (scriptBuffer[j] != null) {
                if (scriptBuffer[j].startsWith("hidden[1]")) {
                    k = 1; 
                    m = 0;
                    do { // lese nächstes hidden Objekt
                        if (scriptBuffer[j + k - 1] != null && scriptBuffer[j + k - 1].startsWith("hidden[" + k + "]")) {
                            eingabe = MathFunc.grepSubString(scriptBuffer[j + k - 1]);
                            if (checkSymbols) eingabe = MathFunc.searchAndReplaceSymbols(eingabe);
                            if (eingabe != "") slate.parseAndConstructObjektHider(eingabe);
                            k++;                                                 
                        }
                        else { m = 1; j = MAX_SCRIPT_SIZE; }
                    } while ( m == 0 );
                }
            }
        };

        // Point movers follow the same pattern with move[1], move[2], ...
        eingabe = "";
        j = 0;
        while (j++ < MAX_SCRIPT_SIZE - 1) {
            if (scriptBuffer[j] != null) {
                if (scriptBuffer[j].startsWith("move[1]")) {
                    k = 1; 
                    m = 0;
                    do { // lese nächsten moving point
                        if (scriptBuffer[j + k - 1] != null && scriptBuffer[j + k - 1].startsWith("move[" + k + "]")) {
                            eingabe = MathFunc.grepSubString(scriptBuffer[j + k - 1]);
                            if (checkSymbols) eingabe = MathFunc.searchAndReplaceSymbols(eingabe);
                            if (eingabe != "") slate.parseAndConstructPointMover(eingabe);
                            k++;                                                 
                        }
                        else { m = 1; j = MAX_SCRIPT_SIZE; }
                    } while ( m == 0 );
                }
            }
        };

        // Only the first line starting with "animation" is used; later ones are ignored because j
        // jumps to the limit.
        eingabe = "";
        j = 0;
        while (j++ < MAX_SCRIPT_SIZE - 1) {
            if (scriptBuffer[j] != null) {
                if (scriptBuffer[j].startsWith("animation")) {
                    eingabe = MathFunc.grepSubString(scriptBuffer[j]);
                    if (checkSymbols) eingabe = MathFunc.searchAndReplaceSymbols(eingabe);
                    if (eingabe != "") slate.constructAnimation(eingabe);
                    j = MAX_SCRIPT_SIZE;
                }
            }
        }

        // The label flag is applied after all elements exist, and the checkbox mark is set to
        // match.
        if (showLabel) {
            slate.setShowLabel(true);
            m3_2.setState(true);
        }


        // The frame height becomes the tallest preferred height among the panel and its
        // components. With a panel of 33 and a button of 25, j = 33 and the height is 480 + 45 +
        // 33 = 558.
        if (useSeparateWindow) {
            if (controlPanel.getComponentCount() > 0) {
                j = controlPanel.getPreferredSize().height;
                for (i = 0;i < controlPanel.getComponentCount(); i++) {
                    Dimension prefSize = controlPanel.getComponent(i).getPreferredSize();
                    if (prefSize.height > j) j = prefSize.height;
                }
                window.setSize(APPLET_WIDTH + 5, APPLET_HEIGHT + 45 + j);
                controlPanel.validate();
                window.validate();
            }
            else {
                // An empty panel is removed and the frame loses the space reserved for it.
                window.remove(controlPanel);
                window.validate();
                window.setSize(APPLET_WIDTH + 5, APPLET_HEIGHT + 45);
            }
        }
        else {
            if (controlPanel.getComponentCount() > 0) {
                j = controlPanel.getPreferredSize().height;
                for (i = 0;i < controlPanel.getComponentCount(); i++) {
                    Dimension prefSize = controlPanel.getComponent(i).getPreferredSize();
                    if (prefSize.height > j) j = prefSize.height;
                }
                setSize(APPLET_WIDTH + 5, APPLET_HEIGHT + 45 + j);
                controlPanel.validate();
                this.validate();
            }
            else {
                this.remove(controlPanel);
                this.validate();
                this.setSize(APPLET_WIDTH + 5, APPLET_HEIGHT + 45);
            }
        }
          
        this.repaint();
}

/**
* AWT Applet getAppInfo
**/
    public String getAppletInfo() {
        // Multi-line text for the About dialog, ending with appletVersion.
        return " \n  Geometria\n  \n  (c) Jan Muster\n      jan.muster@mail.example\n  \n  1998-2001\n  Version: " + appletVersion; }

    private String getTip() {
        // Text for the tip dialog opened by the first Help-menu item.
        return " \n  Ein-/Ausschalten des \n  Ortsspurmodus bei\n  einem Punkt:\n  \n  <STRG + Mausklick>"; }

    public String[][] getParameterInfo() {
        // Each row gives a parameter name, its type and a description; "style" is read in
        // loadLayoutTemplate, the others in init.
        String paramInfo[][] = { { "script", "String", "Dateiname eines Skripts" },
                                 { "style", "String", "Dateiname einer Layout-Vorlage" },
                                 { "backgroundColor", "Color", "Hintergrundfarbe des Applets" },
                                 { "startButton", "boolean", "Starten des Applets durch Button" },
                                 { "scriptPath", "String", "Pfadangabe für Skriptdateien" },
                                 { "stylePath", "String", "Pfadangabe für Layout-Vorlagen" },
                                 { "imagePath", "String", "Pfadangabe für Bilddateien" } };
        return paramInfo;
    }

/**
* Berechne zufällige Farbe
** 
    * @return Color
    */
    Color randomColor() {	
        // Hue and saturation are random and brightness is fixed at 1.0, so the colour is never
        // darkened; a low saturation gives a near-white colour.
        return new Color(Color.HSBtoRGB((float)Math.random(), (float)Math.random(), 1.0f)); 
    }
	
/**
* Parser für String -> PointStyle
**/
    String parseStyle(String stylestring) {
        // Matches the lower-cased input against pointStyleName; "BigSquare" gives "bigsquare", and
        // an unknown name gives "circle". The input must not be null.
        String style = "circle";
        int i;
		
        for (i = 0; i < pointStyleName.length; i++) {
            if (pointStyleName[i].equals(stylestring.toLowerCase())) style = pointStyleName[i];
        }		
        return style;
    }

/**
* Parser für Boolean -> MeasuredParameter.showValue
**/
    int parseShowValue(String showString) {
        // grepInt signals an unreadable value with Integer.MAX_VALUE, which is mapped to 0 here.
        int showValue = MathFunc.grepInt(showString);
        if (showValue == Integer.MAX_VALUE) showValue = 0;
        return showValue;
    }

/**
* Parser für String -> Color
**/
    Color parseColor(String colorstring) {
        int i;

        // null, "none" and "0" all mean no colour; callers store null in that case.
        if (colorstring == null) return null;
        if ("none".equals(colorstring)) return null;
        if ("0".equals(colorstring)) return null;
        // The background-based names use backgroundColor as it is at the moment of the call, so a
        // background set later in the script does not change colours already parsed.
        if ("random".equals(colorstring)) return randomColor();
        if ("backgroundColor".equals(colorstring)) return backgroundColor;
        if ("brighter".equals(colorstring)) return backgroundColor.brighter();
        if ("darker".equals(colorstring)) return backgroundColor.darker();
        // Names are matched case-sensitively against colorName; "red" maps to Color.red, while
        // "Red" falls through to the numeric forms.
        for (i = 0; i < colorName.length; i++) {
            if (colorName[i].equals(colorstring)) return constColor[i];
        }

        // The string is read as a hex RGB number: "ff9600" gives (255, 150, 0). A short string
        // such as "12" is also taken as hex, giving 0x000012.
        try {
            return new Color(Integer.parseInt(colorstring, 16)); // Hexadezimale RGB Farbe
        }
        catch (NumberFormatException e) { 
            // If the hex form fails, the string is read as "r,g,b": "255,150,0" gives (255, 150,
            // 0). Fewer than three parts, or a non-integer part, gives null.
            StringTokenizer tokenizer = new StringTokenizer(colorstring, ",");
            if (!tokenizer.hasMoreTokens()) return null;
            try {
                int r, g, b;
                r = Integer.parseInt(tokenizer.nextToken());
                if (!tokenizer.hasMoreTokens()) return null;
                g = Integer.parseInt(tokenizer.nextToken());
                if (!tokenizer.hasMoreTokens()) return null;
                b = Integer.parseInt(tokenizer.nextToken());			
                // new Color rejects components outside 0 to 255 with an IllegalArgumentException,
                // which this catch does not handle.
                return new Color(r, g, b);
            }
            catch (NumberFormatException e1) { 
                return null;
            }
        }
    }
	
/**
* Parser für String -> Align
**/
    int parseAlign(String alignstring) {
        int i;

        // null or an unknown name gives 0, the value for "central".
        if (alignstring == null) return 0;
        for (i = 0; i < alignName.length; i++) {
            if (alignName[i].equals(alignstring)) return constAlign[i];
        }
        return 0;
    }	

/**
* Parse Element
** 
    * @param eingabe - Eingabe
    * @param msg - StringBuffer
    * @return Element
    */
    Element parseElement(String eingabe, StringBuffer msg) {
        // Expects "name;class;construction;data" followed by optional fields; each missing
        // required field appends a message to msg and returns null.
        StringTokenizer tokenizer = new StringTokenizer(eingabe, ";");
        if (!tokenizer.hasMoreTokens()) {
            msg.append("Parameter is empty."); return null; 
        }
        String elementName = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            msg.append("Parameter " + eingabe + " missing an element class.");
            return null; 
        }
        if (checkSymbols) elementName = MathFunc.searchAndReplaceSymbols(elementName);		
        String elementClass = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            msg.append("Parameter " + eingabe + " missing a construction.");
            return null; 
        }
        String construction = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            msg.append("Parameter " + eingabe + " missing construction data.");
            return null; 
        }
        String data = tokenizer.nextToken();
        if (checkSymbols) data = MathFunc.searchAndReplaceSymbols(data);
		
        // The slate builds and registers the element; a null result means it rejected the input
        // and wrote its reason to msg.
        Element element = slate.constructElement(elementName, elementClass,
                                                 construction, data, msg);
        if (element == null) return null;
		
        // Every element starts with the applet-wide default alignment.
        element.align = defaultAlign;
		
        // The layout tables supply the default colours for this class and construction pair.
        int elementClassNr = Slate.lookupElementClass(elementClass);
        int constructionNr = Slate.lookupConstructionMethod(elementClassNr, construction);
        element.nameColor = colorLayoutTable[elementClassNr][constructionNr][0]; // Element Array: 0 Color NameColor   1 Color VertexColor  2 Color EdgeColor  3 Color FaceColor
        element.vertexColor = colorLayoutTable[elementClassNr][constructionNr][1];
        element.edgeColor = colorLayoutTable[elementClassNr][constructionNr][2];
        element.faceColor = colorLayoutTable[elementClassNr][constructionNr][3];
        // Only class 0 carries a point style; the cast to PointElement relies on that class
        // holding points.
        if (elementClassNr == 0) {
            element.vertexStyle = vertexStyleTable[constructionNr];
            ((PointElement)element).setPointLayoutStyle();
        }			

// Optionen Parsen:
        if (!tokenizer.hasMoreTokens()) return element;
        String str;
        // First option: "hidden" or "hidelabel" ends option parsing, so no colour options may
        // follow them. Otherwise the value, with apostrophes removed, becomes the name colour.
        if (tokenizer.hasMoreTokens()) { // NameColor
            str = tokenizer.nextToken(); str = MathFunc.removeApostrophe(str);
            // The options are compared lower-cased, so "Hidden" works as well.
            if (str.toLowerCase().equals("hidden")) {
                element.hidden = true; return element; // keine weiteren Optionen
            }
            if (str.toLowerCase().equals("hidelabel")) {
                element.nameColor = null; return element; // keine weiteren Optionen
            }
            element.nameColor = parseColor(str);
        }			
        // Once options begin, a missing vertex colour no longer keeps the template value. A point
        // then gets red for a draggable PlaneSlider, orange for another draggable element, and
        // black otherwise.
        if (tokenizer.hasMoreTokens()) element.vertexColor = parseColor(tokenizer.nextToken()); // Vertex Color
        else {
            // For example, "A;Point;free;1,2;red" sets the name colour to red and, if A is
            // draggable, the vertex colour to orange.
            if (element.dimension == 0) element.vertexColor = element.dragable ? (element.inClass("PlaneSlider") ? Color.red : orange) : Color.black;
        }																								
        // A missing edge colour becomes black for any element with dimension above 0.
        if (tokenizer.hasMoreTokens()) element.edgeColor = parseColor(tokenizer.nextToken()); // Edge Color
        else {
            if (element.dimension > 0) element.edgeColor = Color.black;
        }																								
        // The fourth option is a point style for points and a face colour for everything else; a
        // missing one gives a face of dimension 2 backgroundColor.brighter().
        if (tokenizer.hasMoreTokens()) { // Face Color oder PointStyle
            if (element.inClass("PointElement")) element.vertexStyle = parseStyle(tokenizer.nextToken()); // PointStyle			
            else element.faceColor = parseColor(tokenizer.nextToken()); // Face Color
        }
        else if (element.dimension == 2) element.faceColor = backgroundColor.brighter();						
        // The fifth option controls value display; an unreadable value becomes 0.
        if (tokenizer.hasMoreTokens()) element.showValue = parseShowValue(tokenizer.nextToken()); // Element Value Ausgabe
        // Re-applied so that a style or colour from the options replaces the table default set
        // above.
        if (element.inClass("PointElement")) ((PointElement)element).setPointLayoutStyle();
        return element;
    }

/**
* Parse ProblemCondition
** 
    * @param data - Eingabe
    * @param msg - StringBuffer
    * @return ProblemCondition
    */
    ProblemCondition parseProblemCondition(String data, StringBuffer msg) {
        // When the text has no comparison sign, blanks are removed as well, so it becomes a single
        // token and takes the one-object path below.
        if (data.indexOf("<") == -1 && data.indexOf(">") == -1 && 
            data.indexOf("=") == -1 && data.indexOf("!=") == -1) data = MathFunc.removeBlank(MathFunc.removeApostrophe(data));
        data = MathFunc.removeApostrophe(data);
        // Tokens are split on whitespace. For "A = B" the result is object1 "A", parameter "=",
        // object2 "B", position "[100]"; "A=B" is one token and is treated as a point-set
        // condition.
        StringTokenizer tokenizer = new StringTokenizer(data);
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Parameter object1 is empty."); return null; 
        }
        String object1 = tokenizer.nextToken();		
        // A lone object calls constructCondition with empty parameter, second object and position.
        if (!tokenizer.hasMoreTokens()) return slate.constructCondition(object1, "", "", "", msg); // Nebenbedingung für eine Punktmenge		
        // Two tokens are rejected with null; the message goes to standard output, not to msg.
        String parameter = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Parameter object2 is empty."); return null; 
        }		
        String object2 = tokenizer.nextToken();
        // "[100]" is the position used when no fourth token is given.
        String answerPosition = "[100]";
        if (tokenizer.hasMoreTokens()) answerPosition = tokenizer.nextToken();		
        return slate.constructCondition(object1, parameter, object2, answerPosition, msg);		
    }
	
/**
* Sprache setzen
**/
    private void setLanguage(String language) {
        // The comparison ignores case; a language other than English or German leaves the labels
        // as they were, which on the first run means null.
        if (language.toLowerCase().equals("english")) {
            menuName_1 = "File";
            menuName_1_1 = "Open";
            menuName_1_2 = "Exit";
            menuName_2 = "Edit";
            menuName_2_1 = "Edit Source";
            menuName_2_2 = "Save Position";
            menuName_2_3 = "Check e[]-List";
            menuName_3 = "View";
            menuName_3_1 = "Show Grid";
            menuName_3_2 = "Show Label";
            menuName_3_3 = "Show Axis";
            menuName_3_4 = "Reset Tracepoints";
            menuName_3_7 = "Zoom...";
            menuName_4 = "Figure";
            menuName_4_1 = "Reset";
            menuName_4_2 = "Reload";
            menuName_5 = "Option";
            menuName_5_1 = "Snap to Grid";
            menuName_5_2 = "Debug-Info";
            menuName_5_3 = "All Points dragable";
            menuName_6 = "Problem";
            menuName_6_1 = "Help";
            menuName_6_2 = "Evalute";
            menuName_7 = "Help";
            menuName_7_1 = "Tip...";
            menuName_7_2 = "About...";
            statusMessage01 = "Geometria © 1998-2001 by Jan Muster http://www.project.example";
            zoomNotAllowedInfo = "Sorry, with this Figure zooming is not possible.";
            helpDialogText = "Sorry - \nThere is no more help available.";
        }
        // German labels; hidemenu and hidemenuitem lines in a script must use these strings when
        // the language is German.
        if (language.toLowerCase().equals("german")) {
            menuName_1 = "Datei";
            menuName_1_1 = "Öffnen";
            menuName_1_2 = "Beenden";
            menuName_2 = "Bearbeiten";
            menuName_2_1 = "Quelltext bearbeiten";
            menuName_2_2 = "Position speichern";
            menuName_2_3 = "Prüfe e[]-Liste";
            menuName_3 = "Ansicht";
            menuName_3_1 = "Zeige Hintergrundraster";
            menuName_3_2 = "Zeige Beschriftung";
            menuName_3_3 = "Zeige Koordinatenachsen";
            menuName_3_4 = "Lösche Ortslinien";
            menuName_3_7 = "Zoom...";
            menuName_4 = "Figur";
            menuName_4_1 = "Zurücksetzen";
            menuName_4_2 = "Neu laden";
            menuName_5 = "Einstellungen";
            menuName_5_1 = "Rasterfang";
            menuName_5_2 = "Fehlersuche";
            menuName_5_3 = "Alle Punkte ziehbar";
            menuName_6 = "Aufgaben";
            menuName_6_1 = "Hilfe";
            menuName_6_2 = "Auswerten";
            menuName_7 = "Hilfe";
            menuName_7_1 = "Ortsspurmodus";
            menuName_7_2 = "Über Geometria...";
            statusMessage01 = "Geometria © 1998-2001 by Jan Muster http://www.project.example";
            zoomNotAllowedInfo = "Leider ist ein Vergößern dieser Figur nicht möglich.";
            helpDialogText = "Ein weiterer Hilfetext steht \nleider nicht zur Verfügung.";
        }
    }

    // Geerbte Methoden von Component:

/**
* Wird vor der paint-Methode aufgerufen, um den Bildschirm neu zu zeichnen
** 
    * @param g - Graphics
    */
    public void update( Graphics g ) {
        // Does not clear the applet area; it re-initialises the slate, recomputes its coordinates
        // and asks it to repaint. Before initGeometria has run, slate is null and nothing happens.
        if (slate != null) {
            slate.init();
            slate.updateCoordinates(0);         // berechne Koordinaten neu
            slate.repaint();
        }    
    }

/**
* Wird aufgerufen, wenn die paint-Methode ausgeführt wird
** 
    * @param g - Graphics
    */
    public void paint( Graphics g ) {
        // Painting only schedules a repaint, so the drawing work happens in update.
        this.repaint();
    }

    // Geerbte Methoden von java.awt.event.KeyListener:

/**
* Event-Manager für Tastaturaktionen, wenn Taste losgelassen wird
** 
    * @param ev - KeyEvent
    */
    public void keyReleased (KeyEvent ev) { showDebugInfo("Geometria.keyReleased beginnt ..."); }

/**
* Wird aufgerufen, wenn ein Unicode-Zeichen eingegeben wird
** 
    * @param e - KeyEvent
    */
    public void keyTyped (KeyEvent e) { showDebugInfo("Geometria.keyTyped beginnt ..."); }

/**
* Wird aufgerufen, wenn eine Taste gedrückt wird
** 
    * @param ev - KeyEvent
    */
    public void keyPressed (KeyEvent ev) {	
		
        // Prints whether or not debugging is on, unlike the other two key handlers.
        System.out.println("Geometria.keyDown beginnt ...");
    }

    // Geerbte Methoden von ItemListener:

/**
* Wird aufgerufen, wenn das angegebene Element im Element-Broadcaster geändert wurde
** 
    * @param ev - ItemEvent
    */
    public void itemStateChanged(ItemEvent ev) {
        // For a CheckboxMenuItem, getItem returns the item's label, so a reference comparison with
        // the label string set by setLanguage picks the item.
        if (ev.getItem() == menuName_3_2) {
            if (ev.getStateChange() == ItemEvent.SELECTED) slate.setShowLabel(true);
            else slate.setShowLabel(false);
            slate.repaint();
        }
	
        // Grid and axis changes rebuild the off-screen background with prepareOffscreen before
        // repainting; a repaint alone would keep the old background.
        if (ev.getItem() == menuName_3_1) {
            if (ev.getStateChange() == ItemEvent.SELECTED) {
                slate.setShowGrid(true);
                slate.prepareOffscreen();
                slate.repaint();
 	    }
            else {
                slate.setShowGrid(false);
                slate.prepareOffscreen();
                slate.repaint();
            }
        }

        if (ev.getItem() == menuName_3_3) {
            if (ev.getStateChange() == ItemEvent.SELECTED) {
                slate.setShowAxes(true);
                slate.prepareOffscreen();
                slate.repaint();
            }
            else {
                slate.setShowAxes(false);
                slate.prepareOffscreen();
                slate.repaint();
            }
        }

        // Zoom opens a ZoomWindow only when none is open yet.
        if (ev.getItem() == menuName_3_7) {
            if (ev.getStateChange() == ItemEvent.SELECTED) {
                if (zoomWindow == null) {
                    Dimension zoomSize;
                    boolean zoom = true;
                    // Any element of class Dragable or PointSetElement blocks zooming; the loop
                    // stops at the first such element.
                    for (int i = 0; i < slate.eCount; i++) {
                        if (slate.element[i].inClass("Dragable")) { zoom = false; break; }
                        if (slate.element[i].inClass("PointSetElement")) { zoom = false; break; }
                    }
                    // The zoom window is placed 20 pixels from the left edge and centred
                    // vertically in the applet height.
                    if (zoom) {
                        zoomWindow = new Frame();
                        zoomSize = zoomWindow.getSize();
                        new ZoomWindow(zoomWindow, language, slate);
                        zoomWindow.setLocation(20, (APPLET_HEIGHT - zoomSize.height) / 2);
                        zoomWindow.setVisible(true);
                    }
                    else {
                        ((CheckboxMenuItem)ev.getItemSelectable()).setState(false);
                        Frame infoFrame = new Frame();
                        InfoDialog infoDialog = new InfoDialog(infoFrame, "Info", zoomNotAllowedInfo, true);
                        Rectangle winBounds = infoDialog.getBounds();
                        Dimension screenDim = getToolkit().getScreenSize();
                        infoDialog.setLocation((screenDim.width - winBounds.width) / 2,
                                               (screenDim.height - winBounds.height) / 2);
                        infoDialog.setVisible(true);
                        window.toFront();
                    }
                }
            }
            else {
                // Unchecking hides the zoom window and clears the field, so the next check opens a
                // new one.
                if (zoomWindow != null) {
                    zoomWindow.setVisible(false);
                    zoomWindow = null;
                    slate.repaint();
                }
            }
        }

        // The field is kept in step because initGeometria passes snapToGrid to the slate again on
        // Open and Reload.
        if (ev.getItem() == menuName_5_1) {
            if (ev.getStateChange() == ItemEvent.SELECTED) {
                snapToGrid = true; slate.setSnapToGrid(true, GRID_SIZE); }
            else { snapToGrid = false; slate.setSnapToGrid(false, GRID_SIZE); }
        }

        // The static flag changes tracing for every caller of showDebugInfo.
        if (ev.getItem() == menuName_5_2) {
            if (ev.getStateChange() == ItemEvent.SELECTED) showDebugInfo = true;
            else showDebugInfo = false;
        }
        
        // The Slate applies the change to its points; the field allPointsDragable is not updated
        // here.
        if (ev.getItem() == menuName_5_3) {
            if (ev.getStateChange() == ItemEvent.SELECTED) slate.setAllPointsDragable(true);
            else slate.setAllPointsDragable(false);
        }
    }

    // Geerbte Methoden von java.awt.event.ActionListener:

/**
* Wird aufgerufen, wenn eine Aktion gefeuert wurde
** 
    * @param ev - ActionEvent
    * @see java.awt.event.ActionEvent
    */
    public void actionPerformed(ActionEvent ev) {
	
        // The first Start click builds the figure; later clicks only raise the existing frame.
        // window is set only when useSeparateWindow is true, so in applet layout later clicks run
        // initGeometria again.
        if (ev.getActionCommand() == "Start") {
            if (window == null) initGeometria();
            else window.toFront();
            return;
        }

        // The command is the item's label, so labels from setLanguage identify each menu item.
        if (ev.getActionCommand() == menuName_1_1) {
            Frame openWin = new Frame("Open-Dialog");
            FileDialog fd = new FileDialog(openWin, "Open...");
            // The dialog opens in the current script folder, with the "file:" prefix removed for
            // the file system.
            String oldScriptPath = MathFunc.replaceSubString(scriptPath, "file:", "");        
            String oldScriptName = scriptName, oldPath = scriptPath;
            URL oldURL = scriptURL;
            fd.setDirectory(oldScriptPath);
            fd.setFile("*.script");
            fd.setVisible(true);
            // The chosen folder becomes a "file:" URL, so later reads and savePosition work on the
            // local file.
            String newScriptPath = fd.getDirectory();
            scriptPath = "file:" + newScriptPath;
            scriptName = fd.getFile();
            try { scriptURL = new URL(scriptPath); }
            catch (MalformedURLException e) {
                System.out.println("MalformedURLException " + e); }
            // A cancelled dialog returns a null file name. Like a name without ".script", it keeps
            // the previous script and its folder.
            if (scriptName == null || !scriptName.endsWith(".script")) {
                showDebugInfo("Geometria.actionPerformed: Die Datei " + scriptPath + " besitzt nicht die Endung >>.script<< !");
                scriptName = oldScriptName;
                scriptPath = oldPath;
                scriptURL = oldURL;
            }
            else {
                // The old frame is disposed before initGeometria builds a new one from the newly
                // chosen script.
                try {
                    window.dispose();
                    initGeometria();
                }
                catch (Exception e) { System.err.println("Geometria.actionPerformed: " + e); }
            }
        }
        
        // Exit drops the slate, closes the frame and ends the VM; any exception from System.exit,
        // such as a SecurityException, is ignored.
        if (ev.getActionCommand() == menuName_1_2) {
            slate = null;
            window.dispose();
            try { System.exit(0); }
            catch (Exception e) { }
        }
        
        // Both edit items rewrite the script file itself; see savePosition and
        // correctElementListInScript.
        if (ev.getActionCommand() == menuName_2_2) savePosition();
        if (ev.getActionCommand() == menuName_2_3) correctElementListInScript();
        // Clears trace points; an exception from the slate is ignored.
        if (ev.getActionCommand() == menuName_3_4) {
            try {
                slate.resetTracePoints();
                slate.repaint();
            }
            catch (Exception e) { }
        }
        // Reset works on the current slate without reloading the script.
        if (ev.getActionCommand() == menuName_4_1) { slate.reset(); slate.repaint(); }
        // Reload re-reads the script from the same scriptURL and scriptName, so unsaved drag
        // positions are lost.
        if (ev.getActionCommand() == menuName_4_2) {
            try {
                window.dispose();
                initGeometria();
            }
            catch (Exception e) { }
        }
        
        // Shows the problem help text, or helpDialogText when the problem has none.
        if (ev.getActionCommand() == menuName_6_1) {
            Frame infoFrame = new Frame();
            InfoDialog infoDialog;
            String help = problem.getHelp();
            if (!help.equals(""))
                infoDialog = new InfoDialog(infoFrame, "Help", help, true);
            else
                infoDialog = new InfoDialog(infoFrame, "Help", helpDialogText, true);
            Rectangle winBounds = infoDialog.getBounds();
            Dimension screenDim = getToolkit().getScreenSize();
            infoDialog.setLocation((screenDim.width - winBounds.width) / 2,
                                   (screenDim.height - winBounds.height) / 2);
            infoDialog.setVisible(true);
            window.toFront();
        }
        
        if (ev.getActionCommand() == menuName_6_2) {
            Frame infoFrame = new Frame();
            // A one-slot array acts as an output parameter: getEvaluation writes the report into
            // eval[0].
            String eval[] = { "" };
            boolean evaluation = problem.getEvaluation(eval);
            // The returned flag enables or disables the Evaluate item, so a false result blocks
            // further evaluation until the figure is reloaded.
            m6_2.setEnabled(evaluation);
            InfoDialog infoDialog = new InfoDialog(infoFrame, "Auswertung", eval[0], true);
            this.repaint();
            Rectangle winBounds = infoDialog.getBounds();
            Dimension screenDim = getToolkit().getScreenSize();
            // The evaluation dialog sits at the left screen edge, centred vertically, unlike the
            // other dialogs, which are centred both ways.
            infoDialog.setLocation(0, (screenDim.height - winBounds.height) / 2);
            infoDialog.setVisible(true);
            window.toFront();
        }
        
        // Tip and About dialogs show getTip and getAppletInfo in centred dialogs and then bring
        // the figure frame back to the front.
        if (ev.getActionCommand() == menuName_7_1) {
            Frame infoFrame = new Frame();
            InfoDialog infoDialog = new InfoDialog(infoFrame, "Ortsspurmodus", getTip(), true);
            Rectangle winBounds = infoDialog.getBounds();
            Dimension screenDim = getToolkit().getScreenSize();
            infoDialog.setLocation((screenDim.width - winBounds.width) / 2,
                                   (screenDim.height - winBounds.height) / 2);
            infoDialog.setVisible(true);
            window.toFront();
        }
        
        if (ev.getActionCommand() == menuName_7_2) {
            Frame infoFrame = new Frame();
            InfoDialog infoDialog = new InfoDialog(infoFrame, "About Geometria...", getAppletInfo(), true);
            Rectangle winBounds = infoDialog.getBounds();
            Dimension screenDim = getToolkit().getScreenSize();
            infoDialog.setLocation((screenDim.width - winBounds.width) / 2,
                                   (screenDim.height - winBounds.height) / 2);
            infoDialog.setVisible(true);
            window.toFront();
        }    
    }

    // Geerbte Methoden von WindowListener:

    public void windowClosing(WindowEvent ev) {
        // Closing the frame ends the program like the Exit item; an exception from System.exit is
        // ignored.
        slate = null;
        window.dispose();
        window = null;
        try { System.exit(0); } catch (Exception e) { }
    }

    public void windowClosed(WindowEvent ev) { }
    public void windowOpened(WindowEvent ev) { }
    public void windowIconified(WindowEvent ev) { }
    public void windowDeiconified(WindowEvent ev) { }
    public void windowActivated(WindowEvent ev) { }
    public void windowDeactivated(WindowEvent ev) { }

/**
* savePosition
**/
    private void savePosition() {
        // Reads at most 400 lines of the current script; a longer one, or one that cannot be read,
        // is left as it is. It first writes an unchanged copy named "~" + scriptName, then
        // rewrites draggable point positions and moved measures, and finally overwrites the
        // script itself. The file paths come from scriptPath with "file:" removed.
        String script[] = new String[400];
        // Counts the lines read; reading stops at end of file.
        int maxline = 0;
        String eingabe;
		
        BufferedReader in = null;
        try {
            URL url = new URL(scriptURL, scriptName);
            in = new BufferedReader(new InputStreamReader(url.openStream()));
            String eingabestring;
            while ((eingabestring = in.readLine()) != null) script[maxline++] = eingabestring;
        }
        catch (Exception e) {
            System.err.println("Geometria.savePosition: Fehler beim Dateizugriff! " + e);
            return;
        }
        finally {
            try { if (in != null) in.close(); } catch (IOException e) { ; }
        }		

        // The backup copy is written next to the script with "~" in front of the name:
        // "tri.script" gives "~tri.script".
        BufferedWriter out;
        try {
            File file = new File(MathFunc.replaceSubString(scriptPath, "file:", ""), "~" + scriptName);
            out = new BufferedWriter(new FileWriter(file));
            out.flush();
            // Every line, including the last, is written with a CRLF ending.
            for (int k = 0; k < maxline; k++) {
                out.write(script[k], 0, script[k].length());
                out.write("\r\n"); }
            out.close();
        }
        catch (Exception e) {
            // A failed backup is only logged; the rewrite and the final overwrite still run.
            System.err.println("Geometria.savePosition: Fehler beim Dateizugriff! " + e);
        }
		
// 1. Update: alle ziehbaren Punkte
        try {
            // Every draggable element is cast to PointElement; if the cast fails, the catch below
            // ends the method before the script is written.
            for (int i = 0; i < slate.eCount; i++) {
                String name = slate.element[i].name;
                if (slate.element[i].dragable) {
                    for (int j = 0; j < maxline; j++) {
                        // A line matches when its first field is e[n]=name (blanks aside). The
                        // coordinates are the fourth field.
                        // Example: "e[1]=A;Point;free;1.5,2.0;red" with A at world (3.14159, -2)
                        // becomes "e[1]=A;Point;free;\t3.14,-2.0;red".
                        int start = script[j].indexOf(name + ";");
                        if (start != -1 && start < script[j].indexOf(";")
                            && MathFunc.removeBlank(script[j].substring(0, start)).matches("e\\[\\d+\\]=")) { // Gefunden
                            // trstart ends on the third ';', the one before the data field, and
                            // start on the first ',' after it, which separates x from y.
                            int trstart = script[j].indexOf(";");
                            trstart = script[j].indexOf(";", trstart + 1);
                            trstart = script[j].indexOf(";", trstart + 1);
                            start = script[j].indexOf(",", trstart + 1);
                            int end = script[j].indexOf(",", start + 1);
                            int semicolon = script[j].indexOf(";", start + 1);
                            // end is the next ',' or ';' after y, whichever comes first, or the
                            // line end. With data "1,2,3" only "1,2" is replaced and End keeps
                            // ",3".
                            if (end == -1 || semicolon != -1 && semicolon < end) end = semicolon;
                            if (end == -1) end = script[j].length();
                            String xstart = script[j].substring(trstart+1, start);
                            String xend = script[j].substring(start+1, end);
                            // Start keeps everything up to and including the third ';'; the new
                            // coordinates are spliced between Start and End.
                            String Start = script[j].substring(0, trstart + 1);
                            String End = script[j].substring(end, script[j].length());
                            // Positions are kept in window coordinates and converted back to world
                            // units for the script.
                            double xDouble = Slate.X_WindowToWorld(((PointElement)slate.element[i]).x);
                            double yDouble = Slate.Y_WindowToWorld(((PointElement)slate.element[i]).y);
                            // Rounds to two decimals: -2.004 * 100 = -200.4, which rounds to -200
                            // and gives -2.0.
                            xDouble = Math.round(xDouble * Math.pow(10, 2)) / Math.pow(10, 2);
                            yDouble = Math.round(yDouble * Math.pow(10, 2)) / Math.pow(10, 2);
                            script[j] = Start + "\t" + xDouble + "," + yDouble + End;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            System.err.println("Geometria.savePosition: Fehler beim Dateizugriff! " + e);
            return;
        }
		
// 2. Update: alle Metriken
        try {
            // Measures are treated separately: their start and current positions decide whether
            // the line is rewritten.
            for (int i = 0; i < slate.eCount; i++) {
                String name = slate.element[i].name;
                if (slate.element[i].inClass("Measure")) {
                    Measure m = (Measure)slate.element[i];
                    // The start position is converted as it is, while the current position is
                    // rounded to a whole world unit.
                    double rStartX = Slate.X_WindowToWorld(m.initx);
                    double rStartY = Slate.Y_WindowToWorld(m.inity);
                    double rEndX = Math.round(Slate.X_WindowToWorld(m.x));
                    double rEndY = Math.round(Slate.Y_WindowToWorld(m.y));
		    // A measure whose rounded position matches its start within 0.0001 is left alone;
		    // MeasureSwitch measures are never rewritten.
		    if (Math.abs(rStartX - rEndX) < 0.0001 && 
			Math.abs(rStartY - rEndY) < 0.0001) continue; // Metrik wurde nicht verändert
		    if (m.inClass("MeasureSwitch")) continue;
                    for (int j = 0; j < maxline; j++) {
                        int start = script[j].indexOf(name + ";");
                        if (start != -1 && start < script[j].indexOf(";")
                            && MathFunc.removeBlank(script[j].substring(0, start)).matches("e\\[\\d+\\]=")) { // Gefunden					
                            // The edit works on the line as returned by removeBlank, which becomes
                            // the new line.
                            eingabe = MathFunc.removeBlank(script[j]);
                            // Only the first ",x," is replaced, and only if the start value
                            // appears exactly as Java prints it. A start of 2.0 matches ",2.0,"
                            // but not ",2,"; a move to world x 4.6 writes ",5.0,".
                            if (script[j].indexOf("," + rStartX + ",") != -1) {
                                eingabe = MathFunc.replaceFirstSubString(eingabe, "," + rStartX + ",", "," + rEndX + ",");
                                // The y value is replaced only when the x value was found.
                                if (script[j].indexOf("," + rStartY + ",") != -1) {                                
                                    eingabe = MathFunc.replaceFirstSubString(eingabe, "," + rStartY + ",", "," + rEndY + ",");
                                }
                                // A tab is added after every ';' and the line gets a two-space
                                // indent.
                                eingabe = MathFunc.replaceSubString(eingabe, ";", ";\t");
                                script[j] = "  " + eingabe;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            System.err.println("Geometria.savePosition: Fehler beim Dateizugriff! " + e);
            return;
        }

        try {
            // Overwrites the script itself with the updated lines, with the same CRLF endings.
            File file = new File(MathFunc.replaceSubString(scriptPath, "file:", ""), scriptName);
            out = new BufferedWriter(new FileWriter(file));
            out.flush();
            for (int k = 0; k < maxline; k++) {
                out.write(script[k], 0, script[k].length());
                out.write("\r\n"); }
            out.close();
        }
        catch (Exception e) {
            System.err.println("Geometria.savePosition: Fehler beim Dateizugriff! " + e);
            return;
        }
    }
	
/**
* correctElementListInScript
**/
    private void correctElementListInScript() {
        // The script is read in full before any writing.
        String script[] = new String[250];
        int maxline = 0;
		
        BufferedReader in = null;
        try {
            URL url = new URL(scriptURL, scriptName);
            in = new BufferedReader(new InputStreamReader(url.openStream()));
            String eingabestring;
            while ((eingabestring = in.readLine()) != null) script[maxline++] = eingabestring;
        }
        catch (Exception e) {
            System.err.println("Geometria.correctElementListInScript: Fehler beim Dateizugriff! " + e);
            return;
        }
        finally {
            try { if (in != null) in.close(); } catch (IOException e) { ; }
        }		

        BufferedWriter out;
        try {
            // The same "~" backup is written before renumbering.
            File file = new File(MathFunc.replaceSubString(scriptPath, "file:", ""), "~" + scriptName);
            out = new BufferedWriter(new FileWriter(file));
            out.flush();
            for (int k = 0; k < maxline; k++) {
                out.write(script[k], 0, script[k].length());
                out.write("\r\n"); }
            out.close();
        }
        catch (Exception e) {
            // A failed backup is only logged; renumbering and overwriting go ahead.
            System.err.println("1Geometria.correctElementListInScript: Fehler beim Dateizugriff! " + e);
        }
		
        // Renumbers e[] lines from 1 in file order and keeps everything from ']' on. Lines e[1],
        // e[3], e[4] become e[1], e[2], e[3]. Changed lines get a two-space indent. A "~" backup
        // is written first. A script of more than 250 lines, or one that cannot be read, is left
        // as it is.
        int elementCount = 1;
        for (int j = 0; j < maxline; j++) {
            if (script[j] != null) {
                // Lines are tested after trimming, so indented element lines are counted too.
                if ((script[j].trim()).startsWith("e[")) {
                    if (!(script[j].trim()).startsWith("e[" + elementCount + "]")) {                    
                        // Everything from the first ']' on is kept: "e[7]=B;..." with count 3
                        // becomes "  e[3]=B;...".
                        int pos = script[j].indexOf("]");
                        script[j] = "  e[" + elementCount + script[j].substring(pos);
                    }
                    elementCount++;
                }
            }
        }
		
        try {
            File file = new File(MathFunc.replaceSubString(scriptPath, "file:", ""), scriptName);
            out = new BufferedWriter(new FileWriter(file));
            out.flush();
            for (int k = 0; k < maxline; k++) {
                out.write(script[k], 0, script[k].length());
                out.write("\r\n"); }
            out.close();
        }
        catch (Exception e) {
            System.err.println("Geometria.correctElementListInScript: Fehler beim Dateizugriff! " + e);
        }
    }

/**
* loadLayoutTemplate
**/
    private String[] loadLayoutTemplate() {
        String eingabe;
        int i = 0;
        String scriptBuffer[] = new String[MAX_LAYOUT_TEMPLATE];
				
        // Without a "style" parameter, "default.style" is loaded from the same base URL.
        styleName = getParameter("style");	
        if (styleName != null) {
            try {
                URL url = new URL(styleURL, styleName);
                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                // The template is filtered like the script: lines containing "//" and blank lines
                // are dropped.
                while ((eingabe = in.readLine()) != null) {
                    if (eingabe.indexOf("//") != -1) continue;
                    if (eingabe.trim().length() > 0) scriptBuffer[i++] = eingabe;
                }
                in.close();
            }
            catch (Exception e) {
                System.out.println("scriptPath = " + scriptPath);
                System.out.println("scriptName = " + "default.style");
                System.err.println("Geometria.loadLayoutTemplate: Fehler beim Dateizugriff! " + e);
                System.err.println(e);
            }
        }
        else {
            try {
                // When the file cannot be read the error is printed, and the template keeps
                // whatever lines were read before the failure.
                URL url = new URL(styleURL, "default.style");
                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                while ((eingabe = in.readLine()) != null) { 
                    if (eingabe.indexOf("//") != -1) continue;
                    if (eingabe.trim().length() > 0) scriptBuffer[i++] = eingabe;
                }
                in.close();
            }
            catch (Exception e) {
                System.out.println("scriptPath = " + scriptPath);
                System.out.println("scriptName = " + "default.style");
                System.err.println("Geometria.loadLayoutTemplate: Fehler beim Dateizugriff! " + e);
            }
        }
        // From here MAX_LAYOUT_TEMPLATE is the number of kept template lines; initGeometria uses
        // it for the later template passes.
        MAX_LAYOUT_TEMPLATE = i;
		
        // Prepared the same way as the script, with a trailing null slot.
        scriptBuffer = prepareScript(scriptBuffer, MAX_LAYOUT_TEMPLATE);
		
        // The second dimension is sized by the construction count of class 0 and used for every
        // class.
        colorLayoutTable = new Color[Slate.elementClassName.length][Slate.constructionName[0].length][4];
		
        // The style table is rebuilt on each load, so styles from an earlier template do not
        // survive.
        vertexStyleTable = new String[Slate.constructionName[0].length];

        // Point:
        for (int k = 0; k < Slate.constructionName[0].length; k++) {
            // Built-in defaults before any template row: class 0 has a black name, blue vertex,
            // black edge, no face and the "smallcircle" style.
            colorLayoutTable[0][k][0] = Color.black;  // NameColor
            colorLayoutTable[0][k][1] = Color.blue;   // VertexColor
            colorLayoutTable[0][k][2] = Color.black;  // EdgeColor
            colorLayoutTable[0][k][3] = null;         // FaceColor
            vertexStyleTable[k] = "smallcircle";
        }
        // Classes 1 and 2 default to blue edges with no vertex or face colour.
        for (int k = 0; k < Slate.constructionName[1].length; k++) {
            colorLayoutTable[1][k][0] = Color.black;  // NameColor
            colorLayoutTable[1][k][1] = null;         // VertexColor
            colorLayoutTable[1][k][2] = Color.blue;   // EdgeColor
            colorLayoutTable[1][k][3] = null;         // FaceColor
        }
        for (int k = 0; k < Slate.constructionName[2].length; k++) {
            colorLayoutTable[2][k][0] = Color.black;  // NameColor
            colorLayoutTable[2][k][1] = null;         // VertexColor
            colorLayoutTable[2][k][2] = Color.blue;   // EdgeColor
            colorLayoutTable[2][k][3] = null;         // FaceColor
        }
        // Classes 3 and 4 default to black edges with no vertex or face colour.
        for (int k = 0; k < Slate.constructionName[3].length; k++) {
            colorLayoutTable[3][k][0] = Color.black;  // NameColor
            colorLayoutTable[3][k][1] = null;         // VertexColor
            colorLayoutTable[3][k][2] = Color.black;  // EdgeColor
            colorLayoutTable[3][k][3] = null;         // FaceColor
        }
        for (int k = 0; k < Slate.constructionName[4].length; k++) {
            colorLayoutTable[4][k][0] = Color.black;  // NameColor
            colorLayoutTable[4][k][1] = null;         // VertexColor
            colorLayoutTable[4][k][2] = Color.black;  // EdgeColor
            colorLayoutTable[4][k][3] = null;         // FaceColor
        }

        // Searches the prepared template for the first "<elementtable>" line, compared
        // lower-cased.
        for (int k = -1; k++ < MAX_LAYOUT_TEMPLATE; ) {
            if (scriptBuffer[k] != null) {
                // Every line up to "</elementtable>" or the first empty slot is one table row;
                // only the first table is read.
                if (scriptBuffer[k].toLowerCase().startsWith("<elementtable>")) {
                    int l = 1; 
                    int m = 0;
                    do { // lese Elemente Tabelle
                        if (scriptBuffer[k + l] != null) {
                            if (scriptBuffer[k + l].toLowerCase().startsWith("</elementtable>")) m = 1;
                            else {
                                addValueToLayoutTables(scriptBuffer[k + l]);
                                l++;                             
                            }
                        }
                        else m = 1;
                    } while ( m == 0 );
                    // Ends the search after the first table.
                    k = MAX_LAYOUT_TEMPLATE;
                }
            }
        }
        return scriptBuffer;
    }

/**
* addValueToLayoutTables
** 
    * @param row - Zeile
    */
    private void addValueToLayoutTables(String row) {
        // A row has the form class;construction;name;vertex;edge;face, with an optional seventh
        // vertex-style field; a row with fewer than six fields is reported and ignored.
        StringTokenizer tokenizer = new StringTokenizer(row, ";");
		
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Geometria.addValueToLayoutTables: 'elementClass' fehlt. " + row); return; 
        }
        String elementClass = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Geometria.addValueToLayoutTables: 'construction' fehlt. " + row); return; 
        }
        String construction = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Geometria.addValueToLayoutTables: 'nameColor' fehlt. " + row); return; 
        }
        String nameColor = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Geometria.addValueToLayoutTables: 'vertexColor' fehlt. " + row); return; 
        }
        String vertexColor = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Geometria.addValueToLayoutTables: 'edgeColor' fehlt. " + row); return; 
        }
        String edgeColor = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Geometria.addValueToLayoutTables: 'faceColor' fehlt. " + row); return; 
        }
        String faceColor = tokenizer.nextToken();
        String vertexStyle = "";
        // The style defaults to "", so a point row without a seventh field replaces "smallcircle"
        // with an empty style.
        if (tokenizer.hasMoreTokens()) vertexStyle = tokenizer.nextToken();

        // An unknown class or construction is reported and the row is skipped, leaving the
        // built-in defaults in place.
        int elementClassNr = Slate.lookupElementClass(elementClass);
        if (elementClassNr == -1) {
            System.out.println("Geometria.addValueToLayoutTables:");
            System.out.println("Element-Class " + elementClass + " ist unbekannt."); return; 
        }
        int constructionNr = Slate.lookupConstructionMethod(elementClassNr, construction);
        if (constructionNr == -1) {
            System.out.println("Geometria.addValueToLayoutTables:");
            System.out.println("Construction-Class " + construction + " ist unbekannt."); return; 
        }

        // Colours go through parseColor, so "none" or "0" leaves a slot empty. For class 0, a row
        // ending ";black;red;none;none;bigsquare" sets a red vertex, no edge or face, and the
        // "bigsquare" style.
        colorLayoutTable[elementClassNr][constructionNr][0] = parseColor(nameColor);
        colorLayoutTable[elementClassNr][constructionNr][1] = parseColor(vertexColor);
        colorLayoutTable[elementClassNr][constructionNr][2] = parseColor(edgeColor);
        colorLayoutTable[elementClassNr][constructionNr][3] = parseColor(faceColor);
        // Only element class 0 stores a vertex style.
        if (elementClassNr == 0) vertexStyleTable[constructionNr] = vertexStyle;
    }

/**
* prepareScript
** 
    * @param script - Script
    * @param length - Länge
    * @return String[]
    */
    private String[] prepareScript(String script[], int length) {
        // The result is one slot longer than the input so that look-ahead loops meet a null after
        // the last line.
        String buffer[] = new String[length + 1];
        int j = 0;
        for (int k = 0; k < length; k++) {
            if (script[k] != null) {
                if (script[k].trim().length() > 0) {
                    // Lines that MathFunc.compareString matches against "//" are dropped. The rest
                    // are trimmed, passed through removeBlank and packed to the front, so the
                    // indices shift when lines are dropped.
                    if (!MathFunc.compareString("//", script[k])) // Kommentar Zeile
                        buffer[j++] = MathFunc.removeBlank(script[k].trim());
                }
            }
        }
        return buffer;
    }
	
/**
* parseScriptForConstants
** 
    * @param script - Script
    * @param length - Länge
    */
    private void parseScriptForConstants(String script[], int length) {
        // Every key is matched as a lower-cased prefix of the line. A line is tested against all
        // keys, and a later line for the same key overrides an earlier one.
        String eingabe = "";
        double number = 0.0;
        int value = 0;
  
        // Slate setters are called at once for sizes, world bounds, grid size, spherical values
        // and dragMeasure; the other keys only set fields that initGeometria applies later.
        for (int m = 0; m < length; m++) {
            if (script[m] != null) {                
                // grepInt returns Integer.MAX_VALUE for an unreadable number, and such a line is
                // ignored.
                if (script[m].toLowerCase().startsWith("applet_width")) {            
                    value = MathFunc.grepInt(script[m]);
                    if (value != Integer.MAX_VALUE) {
                        APPLET_WIDTH = value;
                        slate.setAppletWidth(value);
                    }
                }
                
                if (script[m].toLowerCase().startsWith("applet_height")) {            
                    value = MathFunc.grepInt(script[m]);
                    if (value != Integer.MAX_VALUE) {
                        APPLET_HEIGHT = value;
                        slate.setAppletHeight(value);
                    }
                }
                                                
                // The world bounds use grepDouble, where NaN marks an unreadable value.
                if (script[m].toLowerCase().startsWith("world_x_max")) {            
                    number = MathFunc.grepDouble(script[m]);
                    if (!Double.isNaN(number)) {
                        WORLD_X_MAX = number;
                        slate.setWorldXMax(number);
                    }
                }
                
                if (script[m].toLowerCase().startsWith("world_y_max")) {            
                    number = MathFunc.grepDouble(script[m]);
                    if (!Double.isNaN(number)) {
                        WORLD_Y_MAX = number;
                        slate.setWorldYMax(number);
                    }
                }
                
                if (script[m].toLowerCase().startsWith("world_x_min")) {            
                    number = MathFunc.grepDouble(script[m]);
                    if (!Double.isNaN(number)) {
                        WORLD_X_MIN = number;
                        slate.setWorldXMin(number);
                    }
                }
                
                if (script[m].toLowerCase().startsWith("world_y_min")) {            
                    number = MathFunc.grepDouble(script[m]);
                    if (!Double.isNaN(number)) {
                        WORLD_Y_MIN = number;
                        slate.setWorldYMin(number);
                    }
                }
                
                // The grid size goes to the slate at once; the snap setting uses it later too.
                if (script[m].toLowerCase().startsWith("gridsize")) {            
                    value = MathFunc.grepInt(script[m]);
                    if (value != Integer.MAX_VALUE) {
                        GRID_SIZE = value;
                        slate.setGridSize(GRID_SIZE);
                    }
                }
                
                // An unrecognised colour string sets GRID_COLOR to null, since parseColor returns
                // null for it.
                if (script[m].toLowerCase().startsWith("gridcolor")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") GRID_COLOR = parseColor(eingabe);
                }
                                        
                if (script[m].toLowerCase().startsWith("backgroundcolor")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") backgroundColor = parseColor(eingabe);
                }
                
                // Changes the applet's own background, apart from backgroundColor.
                if (script[m].toLowerCase().startsWith("appletbgcolor")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") setBackground(parseColor(eingabe));
                }
                                
                // "fontsize" also starts with "font", so it is excluded here and handled below.
                if (script[m].toLowerCase().startsWith("font") && !script[m].toLowerCase().startsWith("fontsize")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") font = eingabe;
                    // Counts at most the first 20 installed font names; with 5 names, index 5
                    // throws, the empty catch absorbs it, and fonts stays 5.
                    String fontList[] = Toolkit.getDefaultToolkit().getFontList();
                    int fonts = 0;
                    try {
                        for (int i = 0; i < 20; i++) {
                            if (fontList[i] == null) break;
                            fonts++;
                        };
                    }
                    catch (Exception e) {
                    }
                    try {
                        // The requested font is kept only if it equals one of the counted names;
                        // otherwise, or with an empty value, the font becomes "TimesRoman".
                        for (int i = 0; i < fonts; i++) {
                            if (fontList[i].equals(eingabe)) {
                                font = eingabe; break; }
                            else font = "TimesRoman";
                        };
                    }
                    catch (Exception e) {
                        font = "TimesRoman";
                        System.out.println("Geometria.parseScriptForContants: Fehler beim Parsen der Schriftart!");
                    }
                }
                
                if (script[m].toLowerCase().startsWith("fontsize")) {            
                    value = MathFunc.grepInt(script[m]);
                    if (value != Integer.MAX_VALUE) fontsize = value;
                }
                
                // Apostrophes are removed from the title; this value replaces the name taken from
                // the file.
                if (script[m].toLowerCase().startsWith("title")) {            
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") title = MathFunc.removeApostrophe(eingabe);
                }
                
                if (script[m].toLowerCase().startsWith("showlabel")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") showLabel = MathFunc.grepBoolean(eingabe);
                }
                
                if (script[m].toLowerCase().startsWith("showgrid")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") showGrid = MathFunc.grepBoolean(eingabe);
                }
                
                if (script[m].toLowerCase().startsWith("showaxis")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") showAxis = MathFunc.grepBoolean(eingabe);
                }                
                
                if (script[m].toLowerCase().startsWith("snaptogrid")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") snapToGrid = MathFunc.grepBoolean(eingabe); 
                }
                
                if (script[m].toLowerCase().startsWith("allpointsdragable")) { 
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") 
                        allPointsDragable = MathFunc.grepBoolean(eingabe);                 
                }
                                  
                // The check is case-sensitive, so "Spherical" is ignored and the plane stays as it
                // was.
                if (script[m].toLowerCase().startsWith("plane")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe.equals("spherical") || eingabe.equals("euclidian")) plane = eingabe;
                }
                
                if (script[m].toLowerCase().startsWith("spherical_center_x")) { 
                    number = MathFunc.grepDouble(script[m]);
                    if (!Double.isNaN(number)) slate.setSphericalCenterX(number);
                }
                
                if (script[m].toLowerCase().startsWith("spherical_center_y")) { 
                    number = MathFunc.grepDouble(script[m]);
                    if (!Double.isNaN(number)) slate.setSphericalCenterY(number);
                }
                
                if (script[m].toLowerCase().startsWith("spherical_radius")) { 
                    number = MathFunc.grepDouble(script[m]);
                    if (!Double.isNaN(number)) slate.setSphericalRadius(number);
                }
                
                // Either case is accepted and stored as written; setLanguage lower-cases it again.
                if (script[m].toLowerCase().startsWith("language")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe.toLowerCase().equals("german") || eingabe.toLowerCase().equals("english")) language = eingabe;
                }
                
                if (script[m].toLowerCase().startsWith("useseparatewindow")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") useSeparateWindow = MathFunc.grepBoolean(eingabe);
                }
                
                if (script[m].toLowerCase().startsWith("measure_exactness")) {
                    value = MathFunc.grepInt(script[m]);
                    if (value != Integer.MAX_VALUE) MEASURE_EXACTNESS = value;
                }
                
                if (script[m].toLowerCase().startsWith("checksymbols")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") checkSymbols = MathFunc.grepBoolean(eingabe);
                }
                                
                // The slate gets the value at once, besides the field.
                if (script[m].toLowerCase().startsWith("dragmeasure")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") { 
                        dragMeasure = MathFunc.grepBoolean(eingabe);
                        slate.dragMeasure = dragMeasure;
                    }
                }
                
                if (script[m].toLowerCase().startsWith("controlpanelcolor")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") CONTROLPANELCOLOR = parseColor(eingabe);
                }
				
                // Also sets the static Element flag, so it affects all elements.
                if (script[m].toLowerCase().startsWith("inertupdatemode")) {
                    eingabe = MathFunc.grepSubString(script[m]);
                    if (eingabe != "") {
                        inertUpdateMode = MathFunc.grepBoolean(eingabe);
                        Element.inertUpdateMode = inertUpdateMode;
                    }
                }
            }
        }         
        
        // The spans are recomputed after each pass; bounds from -10 to 10 give a width of 20.
        WORLD_WIDTH = Math.abs(WORLD_X_MAX - WORLD_X_MIN);
        WORLD_HEIGHT = Math.abs(WORLD_Y_MAX - WORLD_Y_MIN);
    }

/**
* parseScriptForMenuModifikation
** 
    * @param script - Script
    * @param length - Länge
    */
    private void parseScriptForMenuModifikation(String script[], int length) {
        // Script lines may remove whole menus or single items by their visible label in the active
        // language.
        String expression = "";
		
        for (int m = 0; m < length; m++) {
            if (script[m] != null) {
                
                // The text between the first "(" and the next ")" is taken as the label, with
                // apostrophes removed; hidemenu("Edit") removes the Edit menu when English is
                // active.
                if (script[m].toLowerCase().startsWith("hidemenu(")) {
                    expression = MathFunc.removeApostrophe(MathFunc.grepStringBetween(script[m], "(", ")"));
                    if (expression.equals(menuName_1)) mb.remove(m1);
                    if (expression.equals(menuName_2)) mb.remove(m2);
                    if (expression.equals(menuName_3)) mb.remove(m3);
                    if (expression.equals(menuName_4)) mb.remove(m4);
                    if (expression.equals(menuName_5)) mb.remove(m5);
                    if (expression.equals(menuName_6)) mb.remove(m6);
                    if (expression.equals(menuName_7)) mb.remove(m7);
                }
                
                // Items are removed from their menu even if the menu itself stays visible.
                if (script[m].toLowerCase().startsWith("hidemenuitem(")) {
                    expression = MathFunc.removeApostrophe(MathFunc.grepStringBetween(script[m], "(", ")"));
                    // Removing Open also removes the separator after it; removing Exit removes
                    // that separator and the Exit item.
                    if (expression.equals(menuName_1_1)) { m1.remove(m1_1); m1.remove(m1_2); }
                    if (expression.equals(menuName_1_2)) { m1.remove(m1_2); m1.remove(m1_3); }
                    if (expression.equals(menuName_2_1)) { m2.remove(m2_1); }
                    if (expression.equals(menuName_2_2)) { m2.remove(m2_2); }
                    if (expression.equals(menuName_2_3)) { m2.remove(m2_3); }
                    if (expression.equals(menuName_3_1)) { m3.remove(m3_1); }
                    if (expression.equals(menuName_3_2)) { m3.remove(m3_2); }
                    if (expression.equals(menuName_3_3)) { m3.remove(m3_3); }
                    if (expression.equals(menuName_3_4)) { m3.remove(m3_4); }
                    if (expression.equals(menuName_3_7)) { m3.remove(m3_7); }
                    if (expression.equals(menuName_4_1)) { m4.remove(m4_1); }
                    if (expression.equals(menuName_4_2)) { m4.remove(m4_2); }
                    if (expression.equals(menuName_5_1)) { m5.remove(m5_1); }
                    // The debug label belongs to m5_3, the drag label to m5_4 and the About label
                    // to m7_3, matching how initGeometria built them.
                    if (expression.equals(menuName_5_2)) { m5.remove(m5_3); }
                    if (expression.equals(menuName_5_3)) { m5.remove(m5_4); }
                    if (expression.equals(menuName_6_1)) { m6.remove(m6_1); }
                    if (expression.equals(menuName_6_2)) { m6.remove(m6_2); }
                    if (expression.equals(menuName_7_1)) { m7.remove(m7_1); }
                    if (expression.equals(menuName_7_2)) { m7.remove(m7_3); }
                }
            }
          }
    }

/**
* parseSkriptForTextBox
** 
    * @param commandText - Text
    * @return int[]
    */
    private int[] parseSkriptForTextBox(String commandText) {
        // Returns {xstart, ystart, xend, yend}; a null line or one without the keyword yields all
        // zeros, which initGeometria passes on as a box at 0,0,0,0.
        int codeParameters[] = { 0, 0, 0, 0 };
        String eingabe = "";
		
        if (commandText != null) {
            // The position line may start with "textbox" or "position", compared trimmed and
            // lower-cased.
            if (commandText.toLowerCase().trim().startsWith("textbox") || 
                commandText.toLowerCase().trim().startsWith("position")) {
                // A ';' is appended before tokenizing; StringTokenizer skips empty tokens, so a
                // trailing ';' in the script adds no field.
                eingabe = MathFunc.removeBlank((MathFunc.grepSubString(commandText) + ";").trim());
                if (eingabe != "") {
                    StringTokenizer tokenizer = new StringTokenizer(eingabe, ";");
                    // Four integers are required: "10;20;300;120" gives {10, 20, 300, 120}, while
                    // "10;20;300" or a non-integer part gives null.
                    if (!tokenizer.hasMoreTokens()) return null; // xstart
                    try { 
                        codeParameters[0] = Integer.parseInt(tokenizer.nextToken());
                        if (!tokenizer.hasMoreTokens()) return null; // ystart
                        codeParameters[1] = Integer.parseInt(tokenizer.nextToken());
                        if (!tokenizer.hasMoreTokens()) return null; // xend;
                        codeParameters[2] = Integer.parseInt(tokenizer.nextToken());
                        if (!tokenizer.hasMoreTokens()) return null; // yend;
                        codeParameters[3] = Integer.parseInt(tokenizer.nextToken());
                    }
                    catch (NumberFormatException e) { return null; }
                }
            }
        }
        // Reached also when the keyword test fails, returning the zeros set above.
        return codeParameters;
    }	

/**
* parseDimension
** 
    * @param commandText - Text
    * @return int[]
    */
    private int[] parseDimension(String commandText)
    {
        // Same parsing as parseSkriptForTextBox, except that only the "position" keyword is
        // accepted.
        int codeParameters[] = { 0, 0, 0, 0 };
        String eingabe = "";

        if (commandText != null) {
            // A line without the keyword yields all zeros; missing or non-integer values yield
            // null.
            if (commandText.toLowerCase().trim().startsWith("position")) {
                eingabe = MathFunc.removeBlank((MathFunc.grepSubString(commandText) + ";").trim());
                if (eingabe != "") {
                    StringTokenizer tokenizer = new StringTokenizer(eingabe, ";");
                    if (!tokenizer.hasMoreTokens()) return null; // xstart
                    try {
                        codeParameters[0] = Integer.parseInt(tokenizer.nextToken());
                        if (!tokenizer.hasMoreTokens()) return null; // ystart
                        codeParameters[1] = Integer.parseInt(tokenizer.nextToken());
                        if (!tokenizer.hasMoreTokens()) return null; // xend;
                        codeParameters[2] = Integer.parseInt(tokenizer.nextToken());
                        if (!tokenizer.hasMoreTokens()) return null; // yend;
                        codeParameters[3] = Integer.parseInt(tokenizer.nextToken());
                    }
                    catch (NumberFormatException e) { return null; }
                }
            }
        }
        return codeParameters;
    }

/**
* showDebugInfo
**  
* @param s - String
*/
    public static void showDebugInfo(String s) { 
        // Output goes to standard output and only while the Debug-Info checkbox is on.
        if (showDebugInfo) System.out.println(s);
    }
	
/**
* parseAndConstructImage
** 
    * @param eingabe - Eingabe
    * @param imageNr - ImageNr
    */
    protected void parseAndConstructImage(String eingabe, int imageNr) {
        // The image line is split on commas after apostrophes are removed; the token count picks
        // the form.
        String data = MathFunc.removeApostrophe(eingabe);		
        StringTokenizer tokenizer = new StringTokenizer(data, ",");
        // Three tokens mean file,x,y at a fixed position; four mean file,point,dx,dy, placed
        // relative to a named point; any other count adds no image and prints nothing.
        int len = tokenizer.countTokens();
        Image image = null;		
		
        if (!tokenizer.hasMoreTokens()) {
            System.out.println("Geometria.parseAndConstructImage: Fehler beim Parsen des Dateinamens! " + data);
            return;
        }
        String filename = tokenizer.nextToken();
			
        // For "pic.gif,10,20" the image is placed at (10, 20) under number imageNr.
        if (len == 3) {
            if (!tokenizer.hasMoreTokens()) {
                System.out.println("Geometria.parseAndConstructImage: Fehler beim Parsen von xTop! " + data);
                return;
            }			
            int xtop = MathFunc.grepInt(tokenizer.nextToken());
            if (!tokenizer.hasMoreTokens()) {
                System.out.println("Geometria.parseAndConstructImage: Fehler beim Parsen von yTop! " + data);
                return;
            }			
            int ytop = MathFunc.grepInt(tokenizer.nextToken());

            // The file is resolved against imageURL; Applet.getImage returns without waiting for
            // the data to load.
            try { image = getImage(imageURL, filename); }
            catch (Exception e) {
                System.out.println("Geometria.parseAndConstructImage: Fehler beim Lesen der Grafik! " + eingabe);
                System.err.println(e);
                return;
            }
            slate.addImage(image, xtop, ytop, imageNr);
        }
	
        // For "pic.gif,A,5,-5" the image is tied to point A with offsets 5 and -5.
        if (len == 4) {
            String startPoint;
            int dx, dy;			
            if (!tokenizer.hasMoreTokens()) {
                System.out.println("Geometria.parseAndConstructImage: Fehler beim Parsen von PointElement! " + data);
                return;
            }			
            startPoint = tokenizer.nextToken();
            if (!tokenizer.hasMoreTokens()) {
                System.out.println("Geometria.parseAndConstructImage: Fehler beim Parsen von dx! " + data);
                return;
            }			
            dx = MathFunc.grepInt(tokenizer.nextToken());
            if (!tokenizer.hasMoreTokens()) {
                System.out.println("Geometria.parseAndConstructImage: Fehler beim Parsen von dy! " + data);
                return;
            }			
            dy = MathFunc.grepInt(tokenizer.nextToken());

            try { image = getImage(imageURL, filename); }
            catch (Exception e) {
                System.out.println("Geometria.parseAndConstructImage: Fehler beim Lesen der Grafik! " + eingabe);
                System.err.println(e);
                return;
            }
            // The slate receives the point name and resolves it itself.
            slate.addImage(image, startPoint, dx, dy, imageNr);
        }
    }
	
    public Image loadImage(String path) {
        Image image = null;
        // Resolves the path against imageURL; on failure the error is printed and null is
        // returned.
        try { image = getImage(imageURL, path); }
        catch (Exception e) { 
            System.out.println("Geometria.loadImage: Fehler beim Lesen der Grafik! ");
            System.err.println(e);
        }
        return image;
    }

    public void setValue(String measureName, double newValue) {
        // An unknown name does nothing; a non-Measure element is reported on the console.
        Element measure = slate.lookupElement(measureName);
        if (measure != null) {
            try {
                ((Measure)measure).value = newValue;
                // Dependants are marked first and then updated, so every element that depends on
                // the measure is recomputed before the repaint.
                measure.markChilds();
                measure.updateChilds();
                slate.repaint();
            }
            catch (Exception e) { 
                System.out.println("Geometria.setValue: " + measureName + " ist nicht " +
                                   "in der Klasse Measure definiert!"); }
        }
    }
	
/**
* getValue(String label)
** 
    * @param element - String
    * @return double
    */
    public double getValue(String element) {
        // Returns the measure's stored value.
        Element measure = slate.lookupElement(element);
        if (measure != null) {
            try { return ((Measure)measure).value; }
            catch (Exception e) { 
                System.out.println("Geometria.setValue: " + element + " ist nicht " +
                                   "in der Klasse Measure definiert!"); }
        }
        // Double.POSITIVE_INFINITY means an unknown name or an element that is not a Measure.
        return Double.POSITIVE_INFINITY;
    }
	
/**
* getValue(String label, String property)
*
*  
* @param element - String
* @param propertyToken - String
* @return double
*/
    public double getValue(String element, String propertyToken) {
        Element e = slate.lookupElement(element);
        if (e != null) {
            // getNumProperty maps the property token to an index, with -1 meaning unknown.
            int property = e.getNumProperty(propertyToken);
            if (property != -1) return e.getProperty(property);
        }
        // Double.POSITIVE_INFINITY also means an unknown element or property here.
        return Double.POSITIVE_INFINITY;
    }
}
