/**
 *
 * Curve i.c.m. Measure is used to create the graph of
 * the algebraic curve y^2 = a*x^4 + b*x^2.
 *
 * <PRE>
 * numElement   the number of this curve.
 * elementList  specs of this curve:
 *
 *   1. "curve"
 *   2. "algebraic"
 *   3. name of Measure A
 *   4. name of Measure B
 *   5. number of samples
 *   6. lower bound of x-axis
 *   7. upper bound x-axis
 *
 * This function creates an algebraic curve and samples it with the given number of points (5).
 * </PRE>
 */
public class Curve_Algebraic extends Curve {

    /**
     * Supply the coefficients a and b of y^2 = a*x^4 + b*x^2; each update reads their current
     * values.
     */
    Measure measureA, measureB;
    /**
     * xStart and xEnd come from the spec; stepX, xSplit, paramT and paramS are scratch values that
     * update overwrites in the cases where the curve's domain is split or bounded.
     */
    double xStart, xEnd, stepX, valueA, valueB, paramT, paramS, xSplit;
    /**
     * Sample abscissas, fixed once in init and used only by the case where both coefficients are
     * non-negative.
     */
    double[] xValues;
    int numSamples;

    public void init(int numElement, String elementList[], Slate slate,
                     CurveElement element) {
        this.slate = slate;
        this.numElement = numElement;
        this.elementList = elementList;
        // The spec is read from index 1: indices 1 and 2 name the coefficient measures, 3 the
        // sample count, 4 and 5 the x bounds.
        measureA = (Measure) this.slate.lookupElement(this.elementList[1]);
        measureB = (Measure) this.slate.lookupElement(this.elementList[2]);
        element.addParent(measureA,measureB);
        // Three point rows are allocated, but only two intervals are used at first; row 2 holds
        // the two-point origin marker needed when a > 0 and b < 0.
        this.numInterval = 2;
        this.numPoints = new int[3];
        numPoints[0] = Integer.parseInt(this.elementList[3]);
        numPoints[1] = Integer.parseInt(this.elementList[3]);
        numPoints[2] = 2;
        numSamples = Integer.parseInt(this.elementList[3]);
        // Every row gets numSamples columns, so row 2 needs a sample count of at least 2 to hold
        // its two points.
        xPoint = new int[3][numPoints[0]];
        yPoint = new int[3][numPoints[0]];
        xStart = MathFunc.grepDouble(this.elementList[4]);
        xEnd = MathFunc.grepDouble(this.elementList[5]);
        // The samples include both bounds: with bounds -2 and 2 and 5 samples, stepX is 1 and
        // xValues are -2, -1, 0, 1, 2.
        stepX = (xEnd - xStart) / (numPoints[0] - 1);
        xValues = new double[numPoints[0]];
        for (int i = 0; i < numPoints[0]; i++) xValues[i] = xStart + i * stepX;
    }


    public void update() {
        valueA = measureA.getValue();
        valueB = measureB.getValue();
        // The point counts are reset from numSamples because the split and origin-only cases below
        // lower them on an earlier call.
        this.numPoints[0] = numSamples;
        this.numPoints[1] = numSamples;
        // With both coefficients non-negative, the radicand a*x^4 + b*x^2 is never negative, so
        // every sample has a real y; row 0 gets the upper half (+sqrt) and row 1 its mirror below
        // the x-axis.
        if (valueA >= 0 && valueB >= 0) {
            this.numInterval = 2;
            for (int i = 0; i < this.numPoints[0]; i++) {
                // x is shifted by WORLD_X_MIN and scaled from world width to applet width; y is
                // scaled and subtracted from APPLET_HEIGHT, so larger world y is drawn higher.
                this.xPoint[0][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (xValues[i] - Slate.WORLD_X_MIN));
                this.xPoint[1][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (xValues[i] - Slate.WORLD_X_MIN));
                this.yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (Math.sqrt(valueA * xValues[i] * xValues[i] * xValues[i] * xValues[i] + valueB * xValues[i] * xValues[i]) - Slate.WORLD_Y_MIN));
                this.yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (-Math.sqrt(valueA * xValues[i] * xValues[i] * xValues[i] * xValues[i] + valueB * xValues[i] * xValues[i]) - Slate.WORLD_Y_MIN));
            }
        } else if (valueA > 0 && valueB < 0) {
            // For a > 0 and b < 0, the radicand a*x^2*(x^2 + b/a) is non-negative only at x = 0
            // and for |x| >= sqrt(-b/a), giving two separate branches plus an isolated origin,
            // which is drawn as a third interval.
            this.numInterval = 3;
            // Rounding down to an even count gives each row two equal halves, e.g. 11 samples
            // become 10, five per half.
            this.numPoints[0] = this.numPoints[1] = numSamples / 2 * 2;
            // The tiny offset keeps the samples just inside the domain, so rounding cannot make
            // the radicand negative and sqrt return NaN. Example: a = 1, b = -4 gives xSplit =
            // 2.000001; with xEnd = 4 and 10 samples, stepX is about 0.5.
            xSplit = Math.sqrt(-(valueB / valueA)) + 0.000001;
            stepX = (xEnd - xSplit) / (numSamples / 2 - 1);
            // Only xEnd bounds this case, and the left branch is the mirror image (paramS =
            // -paramT). The first half walks the upper branch from xEnd down to xSplit, e.g. 4,
            // 3.5, 3, 2.5, 2.000001.
            for (int i = 0; i < numSamples / 2; i++) {
                this.paramT = xEnd - i * stepX;
                this.xPoint[0][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramT - Slate.WORLD_X_MIN));
                this.yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (Math.sqrt(valueA * paramT * paramT * paramT * paramT + valueB * paramT * paramT) - Slate.WORLD_Y_MIN));
                paramS = -paramT;
                this.xPoint[1][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramS - Slate.WORLD_X_MIN));
                this.yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (Math.sqrt(valueA * paramS * paramS * paramS * paramS + valueB * paramS * paramS) - Slate.WORLD_Y_MIN));
            }
            // The second half walks back out along the lower branch from xSplit to xEnd, so each
            // row traces one connected branch that turns at its vertex on the x-axis.
            for (int i = numSamples / 2; i < numSamples / 2 * 2; i++) {
                this.paramT = xSplit + (i - numSamples / 2) * stepX;
                this.xPoint[0][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramT - Slate.WORLD_X_MIN));
                this.yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (-Math.sqrt(valueA * paramT * paramT * paramT * paramT + valueB * paramT * paramT) - Slate.WORLD_Y_MIN));
                paramS = -paramT;
                this.xPoint[1][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramS - Slate.WORLD_X_MIN));
                this.yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (-Math.sqrt(valueA * paramS * paramS * paramS * paramS + valueB * paramS * paramS) - Slate.WORLD_Y_MIN));
            }
            // Row 2 is the isolated origin, stored as two identical points.
            xPoint[2][0] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (0.0 - Slate.WORLD_X_MIN));
            xPoint[2][1] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (0.0 - Slate.WORLD_X_MIN));
            yPoint[2][0] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (0.0 - Slate.WORLD_Y_MIN));
            yPoint[2][1] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (0.0 - Slate.WORLD_Y_MIN));
        } else if (valueA <= 0 && valueB <= 0) {
            // y^2 = a*x^4 + b*x^2 with a, b <= 0 (not both 0) has only the origin as a real point.
            this.numInterval = 1;
            this.numPoints[0] = 2;
            this.xPoint[0][0] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (0.0 - Slate.WORLD_X_MIN));
            this.xPoint[0][1] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (0.0 - Slate.WORLD_X_MIN));
            this.yPoint[0][0] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (0.0 - Slate.WORLD_Y_MIN));
            this.yPoint[0][1] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (0.0 - Slate.WORLD_Y_MIN));
        } else if (valueA < 0 && valueB > 0) {
            // For a < 0 and b > 0, the radicand is non-negative only for |x| <= sqrt(-b/a), giving
            // two closed lobes that meet at the origin, one per row; xStart and xEnd are not used.
            this.numInterval = 2;
            this.numPoints[0] = this.numPoints[1] = numSamples / 2 * 2;
            // Here the offset pulls xSplit inside the domain edge. Example: a = -1, b = 4 with 10
            // samples gives xSplit = 1.999999 and stepX of about 0.5.
            xSplit = Math.sqrt(-(valueB / valueA)) - 0.000001;
            stepX = (xSplit) / (numSamples / 2 - 1);
            // The first half runs from xSplit down to 0 on the upper branch, roughly 2, 1.5, 1,
            // 0.5, 0.
            for (int i = 0; i < numSamples / 2; i++) {
                this.paramT = xSplit - i * stepX;
                this.xPoint[0][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramT - Slate.WORLD_X_MIN));
                this.yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (Math.sqrt(valueA * paramT * paramT * paramT * paramT + valueB * paramT * paramT) - Slate.WORLD_Y_MIN));
                paramS = -paramT;
                this.xPoint[1][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramS - Slate.WORLD_X_MIN));
                this.yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (Math.sqrt(valueA * paramS * paramS * paramS * paramS + valueB * paramS * paramS) - Slate.WORLD_Y_MIN));
            }
            // The second half returns from 0 to xSplit on the lower branch, closing the lobe; row
            // 1 is its mirror for negative x.
            for (int i = numSamples / 2; i < numSamples / 2 * 2; i++) {
                this.paramT = (i - numSamples / 2) * stepX;
                this.xPoint[0][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramT - Slate.WORLD_X_MIN));
                this.yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (-Math.sqrt(valueA * paramT * paramT * paramT * paramT + valueB * paramT * paramT) - Slate.WORLD_Y_MIN));
                paramS = -paramT;
                this.xPoint[1][i] = (int) (Slate.APPLET_WIDTH / Slate.WORLD_WIDTH * (paramS - Slate.WORLD_X_MIN));
                this.yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * (-Math.sqrt(valueA * paramS * paramS * paramS * paramS + valueB * paramS * paramS) - Slate.WORLD_Y_MIN));
            }
        } else {
            // Only a coefficient that is no number ends here; nothing is drawn.
            this.numInterval = 0;
        }
    }

} // class Curve_Algebraic
