/**
 * A value computed from other elements, loaded by MeasureFunction by its class name
 * (Functional_*). init() is called right after the object is built.
 */
public abstract class Functional {

    Slate slate;
    int numElement;
    String elementList[];

    public abstract void init(int numElem, String elemList[], Slate slate, Measure meas);

    public abstract double getValue();
}
