/**
 * Draws the graph of y = a·x + b/x + c between x0 and x1, with a, b and c derived in each update
 * from three points on the slate. init reads the three points, the range and the sample count,
 * makes the curve depend on the points, and fixes num evenly spaced x values, shared with
 * CurveElement through super.param_t. update turns the points' window coordinates into world
 * coordinates (window y grows downward, hence the flip), computes the coefficients by closed
 * formulas, and rebuilds a single polyline of num points, mapping x through P1.X_WorldToWindow and
 * y by hand.
 */
public class Curve_Funktionsgraph extends Curve {
	PointElement P1, P2, P3;
	double P1x, P1y, P2x, P2y, P3x, P3y, x0, x1, a, b, c;
	int num;
	double[] param_t;

	public void init(int in_numElement, String[] in_elementList, Slate in_slate, CurveElement curveElement) {
		slate = in_slate;
		numElement = in_numElement;
		elementList = in_elementList;

		P1 = (PointElement) slate.lookupElement(elementList[1]);
		P2 = (PointElement) slate.lookupElement(elementList[2]);
		P3 = (PointElement) slate.lookupElement(elementList[3]);

		x0 = MathFunc.grepDouble(elementList[4]);
		x1 = MathFunc.grepDouble(elementList[5]);

		num = Integer.parseInt(elementList[6]);
		curveElement.addParent(P1, P2, P3);

		double step = (x1 - x0) / (num - 1);
		param_t = new double[num];
		for (int i = 0; i < num; i++) {
			param_t[i] = x0 + i * step;
		}
		// Curve.param_t is hidden by the field above; CurveElement reads the parameters there.
		super.param_t = new double[][] { param_t };
	}

	public void update() {
		P1x = P1.x / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
		P1y = (Slate.APPLET_HEIGHT - P1.y) / Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
		P2x = P2.x / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
		P2y = (Slate.APPLET_HEIGHT - P2.y) / Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
		P3x = P3.x / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
		P3y = (Slate.APPLET_HEIGHT - P3.y) / Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;

		a = (P2y * P2x * P1x - P2y * P2x * P3x + P1y * P1x * P3x - P1x * P3y * P3x + P2x * P3y * P3x
				- P2x * P1y * P1x)
				/ (P2x * P2x * P1x - P2x * P2x * P3x + P1x * P1x * P3x - P1x * P3x * P3x + P2x * P3x * P3x
						- P2x * P1x * P1x);
		b = (-P2x * P1y + P2x * P3y + P2y * P1x - P1x * P3y - P2y * P3x + P1y * P3x) * P3x * P2x * P1x / (P1x - P3x)
				/ (P1x * P3x - P2x * P1x + P2x * P2x - P2x * P3x);
		c = -(P1x * P1x * P2y * P2x - P3y * P3x * P1x * P1x - P1x * P1y * P2x * P2x + P1y * P1x * P3x * P3x
				- P3x * P3x * P2y * P2x + P3y * P3x * P2x * P2x)
				/ ((P1x - P3x) * (P1x * P3x - P2x * P1x + P2x * P2x - P2x * P3x));

		numInterval = 1;
		numPoints = new int[1];
		numPoints[0] = num;
		xPoint = new int[1][num];
		yPoint = new int[1][num];

		for (int i = 0; i < num; i++) {
			xPoint[0][i] = (int) P1.X_WorldToWindow(param_t[i]);
			yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
					* (a * param_t[i] + b / param_t[i] + c - Slate.WORLD_Y_MIN));
		}
	}
}
