/**
 * Kurve y^2 = a*x^4 + b*x^2
 */
public class Curve_Demo3 extends Curve {
	/**
	 * Measures supplying the coefficients a and b; they are read again on every update.
	 */
	Measure ma, mb;
	/**
	 * x0 and x1 bound the sampled range; delta starts as the grid step and is overwritten by
	 * update in the branches that resample.
	 */
	double x0, x1, delta;
	double a, b, t, s;
	/**
	 * x2 is the nonzero root of the radicand, nudged by 0.000001 toward the side where the
	 * radicand is positive.
	 */
	double x2;
	double[] x;
	/**
	 * Requested point count, kept so update can restore numPoints after a branch has shrunk it.
	 */
	int num;

	public void init(int in_numElement, String[] in_elementList, Slate in_slate, CurveElement curveElement) {
		slate = in_slate;
		numElement = in_numElement;
		elementList = in_elementList;

		ma = (Measure) slate.lookupElement(elementList[1]);
		mb = (Measure) slate.lookupElement(elementList[2]);
		curveElement.addParent(ma, mb);

		numInterval = 2;
		numPoints = new int[3];
		numPoints[0] = Integer.parseInt(elementList[3]);
		numPoints[1] = Integer.parseInt(elementList[3]);
		// The third polyline holds the origin alone and is drawn only in the case a > 0, b < 0.
		numPoints[2] = 2;

		num = Integer.parseInt(elementList[3]);
		xPoint = new int[3][numPoints[0]];
		yPoint = new int[3][numPoints[0]];

		x0 = MathFunc.grepDouble(elementList[4]);
		x1 = MathFunc.grepDouble(elementList[5]);
		// Spacing includes both ends: x0 = -2, x1 = 2, num = 5 gives -2, -1, 0, 1, 2.
		delta = (x1 - x0) / (numPoints[0] - 1);
		x = new double[numPoints[0]];

		for (int i = 0; i < numPoints[0]; i++) {
			x[i] = x0 + i * delta;
		}
	}

	public void update() {
		a = ma.getValue();
		b = mb.getValue();

		// Restores the counts a previous call may have set to 2 or rounded down to an even number.
		numPoints[0] = num;
		numPoints[1] = num;

		// With a, b >= 0 the radicand x^2(a·x^2 + b) is never negative, so the upper and lower
		// halves span the whole grid.
		if (a >= 0 && b >= 0) {
			numInterval = 2;
			for (int i = 0; i < numPoints[0]; i++) {
				xPoint[0][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (x[i] - Slate.WORLD_X_MIN));
				xPoint[1][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (x[i] - Slate.WORLD_X_MIN));
				yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (Math.sqrt(a * x[i] * x[i] * x[i] * x[i] + b * x[i] * x[i]) - Slate.WORLD_Y_MIN));
				yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (-Math.sqrt(a * x[i] * x[i] * x[i] * x[i] + b * x[i] * x[i]) - Slate.WORLD_Y_MIN));
			}
		} else if (a > 0 && b < 0) {
			// Here the radicand is negative for 0 < |x| < sqrt(-b/a), so the curve has two outer
			// branches plus the origin as an isolated point in interval 2.
			numInterval = 3;
			// Each half gets num / 2 points.
			numPoints[0] = numPoints[1] = num / 2 * 2;
			// Example: a = 1, b = -4 gives x2 = 2.000001, just outside the root, so the radicand
			// there is slightly positive.
			x2 = Math.sqrt(-(b / a)) + 0.000001;
			delta = (x1 - x2) / (num / 2 - 1);

			// The upper half runs from x1 inward to x2 and the next loop runs back out along the
			// lower half, so each interval is one unbroken line through the vertex at x2; interval
			// 1 mirrors it at -x.
			for (int i = 0; i < num / 2; i++) {
				t = x1 - i * delta;
				xPoint[0][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (t - Slate.WORLD_X_MIN));
				yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (Math.sqrt(a * t * t * t * t + b * t * t) - Slate.WORLD_Y_MIN));
				s = -t;
				xPoint[1][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (s - Slate.WORLD_X_MIN));
				yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (Math.sqrt(a * s * s * s * s + b * s * s) - Slate.WORLD_Y_MIN));
			}

			for (int i = num / 2; i < num / 2 * 2; i++) {
				t = x2 + (i - num / 2) * delta;
				xPoint[0][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (t - Slate.WORLD_X_MIN));
				yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (-Math.sqrt(a * t * t * t * t + b * t * t) - Slate.WORLD_Y_MIN));
				s = -t;
				xPoint[1][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (s - Slate.WORLD_X_MIN));
				yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (-Math.sqrt(a * s * s * s * s + b * s * s) - Slate.WORLD_Y_MIN));
			}

			xPoint[2][0] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (0 - Slate.WORLD_X_MIN));
			xPoint[2][1] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (0 - Slate.WORLD_X_MIN));
			yPoint[2][0] = (int) (Slate.APPLET_HEIGHT
					- (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT) * (0 - Slate.WORLD_Y_MIN));
			yPoint[2][1] = (int) (Slate.APPLET_HEIGHT
					- (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT) * (0 - Slate.WORLD_Y_MIN));

		} else if (a <= 0 && b <= 0) {
			// a*x^4 + b*x^2 with a, b <= 0 (not both 0) is zero only at x=0, so the curve is the
			// origin alone.
			numInterval = 1;
			numPoints[0] = 2;
			xPoint[0][0] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (0 - Slate.WORLD_X_MIN));
			xPoint[0][1] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (0 - Slate.WORLD_X_MIN));
			yPoint[0][0] = (int) (Slate.APPLET_HEIGHT
					- (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT) * (0 - Slate.WORLD_Y_MIN));
			yPoint[0][1] = (int) (Slate.APPLET_HEIGHT
					- (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT) * (0 - Slate.WORLD_Y_MIN));
		} else if (a < 0 && b > 0) {
			// For a < 0 < b the radicand is non-negative only for |x| <= sqrt(-b/a), giving two
			// closed loops that meet at the origin; x0 and x1 are not used.
			numInterval = 2;
			numPoints[0] = numPoints[1] = num / 2 * 2;
			x2 = Math.sqrt(-(b / a)) - 0.000001;
			// Example: a = -1, b = 4, num = 20 gives x2 just under 2 and delta about 2/9.
			delta = x2 / (num / 2 - 1);

			for (int i = 0; i < num / 2; i++) {
				t = x2 - i * delta;
				xPoint[0][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (t - Slate.WORLD_X_MIN));
				yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (Math.sqrt(a * t * t * t * t + b * t * t) - Slate.WORLD_Y_MIN));
				s = -t;
				xPoint[1][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (s - Slate.WORLD_X_MIN));
				yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (Math.sqrt(a * s * s * s * s + b * s * s) - Slate.WORLD_Y_MIN));
			}

			// The lower half goes from 0 back out to x2, closing the right loop; interval 1 is the
			// left loop.
			for (int i = num / 2; i < num / 2 * 2; i++) {
				t = (i - num / 2) * delta;
				xPoint[0][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (t - Slate.WORLD_X_MIN));
				yPoint[0][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (-Math.sqrt(a * t * t * t * t + b * t * t) - Slate.WORLD_Y_MIN));
				s = -t;
				xPoint[1][i] = (int) ((Slate.APPLET_WIDTH / Slate.WORLD_WIDTH) * (s - Slate.WORLD_X_MIN));
				yPoint[1][i] = (int) (Slate.APPLET_HEIGHT - (Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT)
						* (-Math.sqrt(a * s * s * s * s + b * s * s) - Slate.WORLD_Y_MIN));
			}
		} else {
			// Only a coefficient that is no number ends here; nothing is drawn.
			numInterval = 0;
		}
	}
}
