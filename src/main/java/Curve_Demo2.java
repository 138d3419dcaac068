/**
 * Demo program for curve with measure element
 */
public class Curve_Demo2 extends Curve {
    Measure measure;

    public void init(int numElement, String elementList[], Slate slate,
                     CurveElement element) {
        this.slate = slate;
        this.numElement = numElement;
        this.elementList = elementList;
        // The measure named at index 1 is registered as this curve's parent.
        measure = (Measure) this.slate.lookupElement(this.elementList[1]);
        element.addParent(measure);
    }

    public void update() {
        // There is always exactly one interval; its points depend only on Math.random.
        this.numInterval = 1;
        this.numPoints = new int[numInterval];
        for (int i = 0; i < numInterval; i++)
            numPoints[i] = (int) Math.round(Math.random() * 10);
        this.xPoint = new int[numInterval][10];
        this.yPoint = new int[numInterval][10];
        for (int i = 0; i < numInterval; i++)
            for (int j = 0; j < this.numPoints[i]; j++) {
                // Each point falls anywhere in 0..640 by 0..480.
                this.xPoint[i][j] = (int) Math.round(Math.random() * 640);
                this.yPoint[i][j] = (int) Math.round(Math.random() * 480);
            }
    }
}
