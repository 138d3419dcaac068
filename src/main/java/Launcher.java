import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Stands in for the applet viewer: runs Geometria as an application.
 * Arguments are the applet's parameters as name=value, e.g.
 *   java Launcher script=demo.script startButton=0
 * (script, scriptPath, style, stylePath, imagePath, backgroundColor, startButton).
 * The document base is the current directory.
 */
public class Launcher implements AppletStub, AppletContext {

    Hashtable parameters = new Hashtable();
    URL documentBase;
    Frame frame;

    public static void main(String args[]) throws MalformedURLException {
        launch(args);
    }

    /** Starts Geometria with the parameters as main does and returns it (used by the tests). */
    static Geometria launch(String args[]) throws MalformedURLException {
        Launcher launcher = new Launcher();
        for (int i = 0; i < args.length; i++) {
            int pos = args[i].indexOf('=');
            if (pos > 0)
                launcher.parameters.put(args[i].substring(0, pos), args[i].substring(pos + 1));
        }
        launcher.documentBase = new File(System.getProperty("user.dir")).toURI().toURL();

        Geometria geometria = new Geometria();
        geometria.setStub(launcher);

        // The frame holds the applet (its Start button). It is made displayable before init,
        // because with startButton != "1" init builds the figure at once.
        Frame frame = launcher.frame = new Frame("Geometria");
        frame.add("Center", geometria);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) { System.exit(0); }
        });
        frame.pack();
        geometria.init();
        geometria.start();
        frame.pack();
        frame.setVisible(true);
        return geometria;
    }

    // AppletStub

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    public URL getCodeBase() { return documentBase; }
    public String getParameter(String name) { return (String)parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {
        Insets in = frame.getInsets();
        frame.setSize(width + in.left + in.right, height + in.top + in.bottom);
    }

    // AppletContext

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
