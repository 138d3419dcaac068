/**
 * An external curve, loaded by CurveElement by its class name (Curve_*). update() fills
 * numInterval polylines of numPoints[i] window points each.
 */
public abstract class Curve {

    Slate slate;
    int numElement;
    String elementList[];

    int numInterval;
    int numPoints[];
    int xPoint[][], yPoint[][];
    /** curve parameter of each point, may stay null */
    double param_t[][];

    public abstract void init(int numElement, String elementList[], Slate slate, CurveElement element);

    public abstract void update();
}
