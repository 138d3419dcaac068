/**
 * Shows the value of a Functional. params[0] names the Functional_* class, the other entries
 * are its arguments (element names or numbers).
 */
public class MeasureFunction extends Measure {

    Functional functional;

    MeasureFunction(int nParams, String params[], Slate slate, double x, double y, String pre, String post) {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString = MathFunc.removeApostrophe(pre); postString = MathFunc.removeApostrophe(post);
        for (int i = 0; i < nParams; i++)
            params[i] = MathFunc.removeApostrophe(params[i]);
        try {
            functional = (Functional) Class.forName(params[0]).newInstance();
            functional.init(nParams, params, slate, this);
        } catch (Exception e) {
            System.out.println("MeasureFunction.init: Die Klasse " + params[0] + " konnte nicht erzeugt werden.");
            e.printStackTrace();
        }
        update();
        initValue = value;
    }

    protected void update() {
        value = functional == null ? Double.NaN : functional.getValue();
        oldValue = value;
    }
}
