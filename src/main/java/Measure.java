import java.awt.Color;
import java.awt.Graphics;

/**
 * A measured or computed value. Its label preString + value + postString is drawn at (x,y) in
 * window pixels; (initx,inity) is the position from the script.
 */
public class Measure extends Element {

    double value, oldValue, initValue;
    double x, y, initx, inity;
    String preString, postString;

    /** "euclidian" or "spherical", set by Slate.initSlate */
    static String plane = "euclidian";
    /** number of decimals shown, set by Slate.setMeasureExactness */
    static int exactness = 3;

    double getValue() {
        return value;
    }

    /**
     * Rounds to the measure exactness, e.g. 3.14159 to 3.142 with 3 decimals; NaN and infinity
     * stay as they are.
     */
    double round(double v) {
        double f = Math.pow(10, exactness);
        return Math.floor(v * f + 0.5) / f;
    }

    protected void show(Graphics g) {
        if (hidden || preString == null) return;
        g.setPaintMode();
        g.setColor(Color.black);
        g.drawString(label(), (int) x, (int) y);
    }

    /** preString + value + postString; a whole value such as 4.0 is printed as "4" */
    String label() {
        String s = Math.abs(value) - Math.round(Math.abs(value)) == 0 ? "" + (long) value : "" + round(value);
        return preString + s + postString;
    }

    /** The label goes back to its place from the script. */
    protected void reset() {
        x = initx;
        y = inity;
    }
}
