import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Zoom-Steuerung: füllt den übergebenen Frame mit Buttons zum Vergrößern und Verkleinern
**/

public class ZoomWindow implements ActionListener {

    Frame frame;
    Slate slate;
    Button zoomInButton, zoomOutButton, closeButton;

    /**
     * Fills and packs the given frame. Language "english" (any case) gives English labels,
     * anything else German.
     */
    public ZoomWindow(Frame frame, String language, Slate slate) {
        this.frame = frame;
        this.slate = slate;
        frame.setTitle("Zoom");
        if (language.toLowerCase().equals("english")) {
            zoomInButton = new Button("Zoom in");
            zoomOutButton = new Button("Zoom out");
            closeButton = new Button("Close");
        }
        else {
            zoomInButton = new Button("Vergrößern");
            zoomOutButton = new Button("Verkleinern");
            closeButton = new Button("Schließen");
        }
        zoomInButton.addActionListener(this);
        zoomOutButton.addActionListener(this);
        closeButton.addActionListener(this);

        frame.setLayout(new FlowLayout(FlowLayout.CENTER));
        frame.add(zoomInButton);
        frame.add(zoomOutButton);
        frame.add(closeButton);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) { close(); }
        });
        frame.pack();
    }

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == zoomInButton) zoom(0.5);
        if (ev.getSource() == zoomOutButton) zoom(2.0);
        if (ev.getSource() == closeButton) close();
    }

    /**
     * Scales the world window by factor about its centre (factor 0.5 shows half the width and
     * height, i.e. zooms in) and redraws the slate.
     */
    void zoom(double factor) {
        double xCenter = (Slate.WORLD_X_MIN + Slate.WORLD_X_MAX) / 2;
        double yCenter = (Slate.WORLD_Y_MIN + Slate.WORLD_Y_MAX) / 2;
        double xHalf = (Slate.WORLD_X_MAX - Slate.WORLD_X_MIN) / 2 * factor;
        double yHalf = (Slate.WORLD_Y_MAX - Slate.WORLD_Y_MIN) / 2 * factor;
        slate.setWorldXMin(xCenter - xHalf);
        slate.setWorldXMax(xCenter + xHalf);
        slate.setWorldYMin(yCenter - yHalf);
        slate.setWorldYMax(yCenter + yHalf);
        slate.updateCoordinates(0);
        slate.prepareOffscreen();
        slate.repaint();
    }

    /** Closing the window does what unticking View > Zoom... does. */
    void close() {
        frame.setVisible(false);
        frame.dispose();
        slate.geometria.m3_7.setState(false);
        slate.geometria.zoomWindow = null;
    }
}
