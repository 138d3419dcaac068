/**
 * Demo program for curve
 */
public class Curve_Demo extends Curve {

    public void init(int numElement, String elementList[], Slate slate,
                     CurveElement element) {
        this.slate = slate;
        this.numElement = numElement;
        this.elementList = elementList;
        element.addParent((PointElement) slate.lookupElement(this.elementList[1]));
    }

    public void update() {
        // Each update draws a fresh random figure with 0 to 10 intervals, each having 0 to 10
        // points, so the ten columns per row always suffice.
        this.numInterval = (int) Math.round(Math.random() * 10);
        this.numPoints = new int[numInterval];
        for (int i = 0; i < numInterval; i++)
            numPoints[i] = (int) Math.round(Math.random() * 10);
        this.xPoint = new int[numInterval][10];
        this.yPoint = new int[numInterval][10];
        for (int i = 0; i < numInterval; i++)
            for (int j = 0; j < this.numPoints[i]; j++) {
                // Rounding the scaled random values places points anywhere in 0..640 by 0..480.
                this.xPoint[i][j] = (int) Math.round(Math.random() * 640);
                this.yPoint[i][j] = (int) Math.round(Math.random() * 480);
            }
    }

}
