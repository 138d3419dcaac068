/*
 * Samples a conic section as 150 window-coordinate points and draws it, either as a polyline or,
 * for a degenerate conic, as two straight lines. Each constructor fixes one of four kinds of input
 * and fills the angle table phi. It then calls update() and doBackup() in that order, because
 * update() reads phi and writes xPoint/yPoint, and the backup copies that first result. update()
 * either traces the polar focus form r = p / (1 − ε cos φ) directly or hands the coefficients A to
 * F to calculateCurve(), which classifies them and fills the arrays or the lines g1 and g2.
 * show(), pointToCurve() and PointToIntersectionWithCircle() then work on those window-space
 * samples.
 */
import java.awt.Graphics;

public class Conic extends Element {

	/**
	 * Set once by the constructor and dispatched on in update(). The values are: 1 from p,
	 * epsilon, angle and shift; 2 from general coefficients; 3 from a² and b²; 4 from five
	 * points.
	 */
	int type;

	/**
	 * Sample count; the sample and angle arrays are indexed 0 to num−1.
	 */
	int num = 150;
	/**
	 * phi runs from 0 to 2π in num−1 equal steps, so phi[0] = 0 and phi[149] = 2π, and the first
	 * and last samples use the same cos and sin.
	 */
	double phi[] = new double[num];

	/**
	 * Window coordinates of the samples, truncated to int, filled by update() or calculateCurve().
	 */
	int[]	xPoint, yPoint;
	/**
	 * Copy taken by doBackup() and restored by undoBackup() and reset().
	 */
	int[]	xPointBackup, yPointBackup;
	/**
	 * Name of the kind of conic that calculateCurve() found last; types 1 and 3 never set it.
	 */
	String 	bestType;

	Measure measure_e, measure_p, measure_angle, measure_vx, measure_vy;
	Measure mA, mB, mC, mD, mE, mF;
	Measure ma2, mb2;
	/**
	 * Read in window coordinates by type 4.
	 */
	PointElement P1, P2, P3, P4, P5;
        
	/**
	 * Coefficients of A x² + 2B xy + C y² + 2D x + 2E y + F = 0, as type 4 sets them up and
	 * calculateCurve() reads them.
	 */
	double A, B, C, D, E, F; 
	double Q, G, S, W, M, P;
	double a2, b2;
	double u, v, alpha, beta, gamma;
	double m, p, q, a, b, t, xi, xi2, eta, eta2;	
	double epsilon, m1, m2, brennpunkt_p, e, e2, r, angle, vx, vy;
	
	/**
	 * Drawn instead of the polyline for a pair of lines; only types 2 to 4 create them, and
	 * calculateCurve() writes their endpoints.
	 */
	StraightLine g1, g2;
	/**
	 * Chooses in show() between g1/g2 and the polyline.
	 */
	boolean		 isStraightLine ;
	double 	x1,x2;
	double 	P1x, P2x, P3x, P4x, P5x;
	double 	P1y, P2y, P3y, P4y, P5y;
	double	tmpx, tmpy, tmp_x, tmp_y;

	/**
	 * Type 1: polar form from focal parameter, eccentricity, rotation angle and the shift (vx,
	 * vy).
	 */
	Conic(Measure p_, Measure e_, Measure a_, Measure vx_, Measure vy_) {
		type = 1;
		xPoint = new int[num];
		yPoint = new int[num];
		xPointBackup = new int[num];
		yPointBackup = new int[num];
		// phi must be filled before update(), which reads it.
		for (int i=0; i<num; i++) 
			phi[i] = 2*Math.PI / (num-1) * i;
		
		this.measure_p = p_;
		this.measure_vx = vx_;
		this.measure_vy = vy_;
		this.measure_e = e_;
		this.measure_angle = a_;
		
		addParent(measure_p, measure_e, measure_angle, measure_vx, measure_vy);
		// update() fills the sample arrays first, so that doBackup() stores this initial curve.
		update();
		doBackup();
	}

	/**
	 * Type 2: coefficients of the general second-degree equation, classified in calculateCurve().
	 */
	Conic(Measure A_, Measure B_, Measure C_, Measure D_, Measure E_, Measure F_) {

		type = 2;
		xPoint = new int[num];
		yPoint = new int[num];
		xPointBackup = new int[num];
		yPointBackup = new int[num];
		for (int i=0; i<num; i++) 
			phi[i] = 2*Math.PI / (num-1) * i;
			
		mA = A_;
		mB = B_;
		mC = C_;
		mD = D_;
		mE = E_;
		mF = F_;		

		// g1 and g2 must exist before update(), because calculateCurve() writes their endpoints
		// for line pairs.
		g1 = new StraightLine(new PointElement(), new PointElement());
		g2 = new StraightLine(new PointElement(), new PointElement());
			
		addParent(mA, mB, mC);
		addParent(mD, mE, mF);
		update();
		doBackup();
	}

	/**
	 * Type 3: an axis-aligned conic centred at the world origin; exactly one negative value gives
	 * a hyperbola.
	 */
	Conic(Measure a2_, Measure b2_) {

		type = 3;
		xPoint = new int[num];
		yPoint = new int[num];
		xPointBackup = new int[num];
		yPointBackup = new int[num];
		for (int i=0; i<num; i++) 
			phi[i] = 2*Math.PI / (num-1) * i;

		g1 = new StraightLine(new PointElement(), new PointElement());
		g2 = new StraightLine(new PointElement(), new PointElement());
			
		ma2 = a2_;
		mb2 = b2_;

		addParent(ma2, mb2);
		update();
		doBackup();
	}

	/**
	 * Type 4: a conic through five points; update() solves for A to E with F fixed at 1.
	 */
	Conic(PointElement P1_, PointElement P2_, PointElement P3_, PointElement P4_, PointElement P5_) {

		type = 4;

		P1 = P1_;
		P2 = P2_;
		P3 = P3_;
		P4 = P4_;
		P5 = P5_;
		
		xPoint = new int[num];
		yPoint = new int[num];
		xPointBackup = new int[num];
		yPointBackup = new int[num];
		for (int i=0; i<num; i++) 
				phi[i] = 2*Math.PI / (num-1) * i;

		g1 = new StraightLine(new PointElement(), new PointElement());
		g2 = new StraightLine(new PointElement(), new PointElement());
		
		addParent(P1, P2, P3, P4, P5);
		update();
		doBackup();
	}


	/**
	 * Saves the current samples so that a later undoBackup() or reset() can return to them.
	 */
	protected void doBackup() {
		for (int i=0; i<num; i++) {
			xPointBackup[i] = xPoint[i];
			yPointBackup[i] = yPoint[i];
		}
	}

	protected void undoBackup() {
		for (int i=0; i<num; i++) {
			xPoint[i] = xPointBackup[i];
			yPoint[i] = yPointBackup[i];
		}
	}

	/**
	 * Does the same restore as undoBackup(), then also calls markChilds().
	 */
	protected void reset() {
		for (int i=0; i<num; i++) {
			xPoint[i] = xPointBackup[i];
			yPoint[i] = yPointBackup[i];
		}
		markChilds();
	}

	/**
	 * Recomputes the samples from the parents' current values, dispatching on type; types 2 and 4
	 * end in calculateCurve().
	 */
	protected void update() {
			
		switch (type) {

			case 1:
				brennpunkt_p = measure_p.getValue();
				epsilon     = measure_e.getValue();
				angle        = measure_angle.getValue();
				vx       	 = measure_vx.getValue();
				vy       	 = measure_vy.getValue();
				
				if (Math.abs(epsilon) == 1) {
					e = brennpunkt_p/2;
				}
			
				if (Math.abs(epsilon) < 1) {
					e = brennpunkt_p/2;
				}
	
				if (Math.abs(epsilon) > 1) {
					e = brennpunkt_p*epsilon/ ((epsilon*epsilon) - 1);					
				}
				
				e = 0;
				
				// r = p / (1 − epsilon·cos φ) is the polar form about a focus. For epsilon ≥ 1
				// the denominator reaches zero or changes sign, giving huge or negative r.
				// drawPolyline skips segments with both ends off screen, which hides those jumps.
				for (int i=0; i<num; i++) {
					r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
					tmp_x = r*Math.cos(phi[i]) + e;
					tmp_y = r*Math.sin(phi[i]);
					

					// Rotates (tmp_x, tmp_y) by angle and moves it by (vx, vy), then maps world y
					// to window y with the axis flipped, so larger y appears higher on screen.
					xPoint[i] = (int) X_WorldToWindow(
					   Math.cos(angle)*tmp_x - Math.sin(angle)*tmp_y + vx);
					yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmp_x + Math.cos(angle)*tmp_y + vy - Slate.WORLD_Y_MIN));					   
				}
				break;
				
			case 2:						
				// Reset here because calculateCurve() sets it to true for line pairs but never
				// back to false.
				isStraightLine = false;
	
				A = mA.getValue();
				B = mB.getValue();
				C = mC.getValue();
				D = mD.getValue();
				E = mE.getValue();
				F = mF.getValue();
				calculateCurve();
				break;
			
			case 3:
				a2 = ma2.getValue();
				b2 = mb2.getValue();
				
				// By precedence this reads a2 == 0 || b2 == 0 || (a2 < 0 && b2 < 0), which has no
				// real curve, so every sample goes to −1000; drawPolyline treats these as off
				// screen and draws nothing.
				if (a2 == 0 || 
					b2 == 0 || 
					a2 < 0 && 
					b2 < 0) {
					System.out.println("Conic.update: type = 3. Fehler! " +
							"a^2=0 oder b^2=0 oder (a^2<0 && b^2<0)!");
					for (int i=0; i<num; i++) {
						xPoint[i] = -1000;
						yPoint[i] = -1000;
					}
					return;
				}	

				if (a2 < 0 || 
					b2 < 0) {
					// hyperbola: exactly one of a^2, b^2 is negative
					e2 = Math.abs(a2) + Math.abs(b2);
					e = Math.sqrt(e2);
					a = Math.sqrt(Math.abs(a2));
					b = Math.sqrt(Math.abs(b2));

					// Example a2 = 4, b2 = −5: e = 3, a = 2, epsilon = 1.5, brennpunkt_p = −2.5.
					if (b2 < 0) {
						epsilon = e/a;
						brennpunkt_p = b2/a;
						for (int i=0; i<num; i++) {
							r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
							xPoint[i] = (int) X_WorldToWindow(r*Math.cos(phi[i]) - e);
							yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
								 r*Math.sin(phi[i])- Slate.WORLD_Y_MIN));
						}
					} else {
						// Opens along y: swapping sin and cos for x and y turns the curve a
						// quarter turn, and −e moves its centre to the origin.
						epsilon = e/b;
						brennpunkt_p = a2/b;
						for (int i=0; i<num; i++) {
							r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
							xPoint[i] = (int) X_WorldToWindow(r*Math.sin(phi[i]));
							yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
								r*Math.cos(phi[i])-e- Slate.WORLD_Y_MIN));
						}
					}

				} else if (a2 > b2) {
					// Example a2 = 25, b2 = 9: e = 4, epsilon = 0.8, brennpunkt_p = 1.8. φ = 0
					// gives r = 9 and x = 5, and φ = π gives r = 1 and x = −5, the two vertices.
					e2 = a2 - b2;
					e = Math.sqrt(e2);
					a = Math.sqrt(a2);
					b = Math.sqrt(b2);
					epsilon = e/a;

					brennpunkt_p = b2/a;
					for (int i=0; i<num; i++) {
						r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
						xPoint[i] = (int) X_WorldToWindow(r*Math.cos(phi[i]) - e);
						yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
							 r*Math.sin(phi[i])- Slate.WORLD_Y_MIN));
					}

				} else {
				
					// Also taken when a2 equals b2. Then e and epsilon are 0 and r stays b, which
					// gives a circle. The axes are swapped by using sin for x and cos for y.
					e2 = b2 - a2;
					e = Math.sqrt(e2);
					a = Math.sqrt(a2);
					b = Math.sqrt(b2);
					epsilon = e/b;

					brennpunkt_p = a2/b;
					for (int i=0; i<num; i++) {
						r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
						xPoint[i] = (int) X_WorldToWindow(r*Math.sin(phi[i]));
						yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
							r*Math.cos(phi[i])-e- Slate.WORLD_Y_MIN));
					}
				}					
				break;

			case 4:								
				// Rows and columns 1 to 5 hold the system and column 6 its right side; index 0 is
				// unused.
				double[][] mat = new double[6][7];
				double[] erg = new double[6];

				// Converts each point from window to world coordinates; y is flipped because
				// window y grows downward.
				P1x = P1.x/(double)Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
				P1y = (Slate.APPLET_HEIGHT-P1.y)/(double)Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
				P2x = P2.x/(double)Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
				P2y = (Slate.APPLET_HEIGHT-P2.y)/(double)Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
				P3x = P3.x/(double)Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
				P3y = (Slate.APPLET_HEIGHT-P3.y)/(double)Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
				P4x = P4.x/(double)Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
				P4y = (Slate.APPLET_HEIGHT-P4.y)/(double)Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
				P5x = P5.x/(double)Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
				P5y = (Slate.APPLET_HEIGHT-P5.y)/(double)Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
													
				// Each row states that the point lies on A x² + 2B xy + C y² + 2D x + 2E y + 1 =
				// 0, with the constant moved to the right side as −1.
				mat[1][1] = P1x*P1x;
				mat[1][2] = 2*P1x*P1y;
				mat[1][3] = P1y*P1y;
				mat[1][4] = 2*P1x;
				mat[1][5] = 2*P1y;
				mat[1][6] = -1;
				
				mat[2][1] = P2x*P2x;
				mat[2][2] = 2*P2x*P2y;
				mat[2][3] = P2y*P2y;
				mat[2][4] = 2*P2x;
				mat[2][5] = 2*P2y;
				mat[2][6] = -1;

				mat[3][1] = P3x*P3x;
				mat[3][2] = 2*P3x*P3y;
				mat[3][3] = P3y*P3y;
				mat[3][4] = 2*P3x;
				mat[3][5] = 2*P3y;
				mat[3][6] = -1;

				mat[4][1] = P4x*P4x;
				mat[4][2] = 2*P4x*P4y;
				mat[4][3] = P4y*P4y;
				mat[4][4] = 2*P4x;
				mat[4][5] = 2*P4y;
				mat[4][6] = -1;

				mat[5][1] = P5x*P5x;
				mat[5][2] = 2*P5x*P5y;
				mat[5][3] = P5y*P5y;
				mat[5][4] = 2*P5x;
				mat[5][5] = 2*P5y;
				mat[5][6] = -1;

				// Gaussian elimination with partial pivoting, then back substitution
				int i,j,k;
				// For column i, finds the row with the largest magnitude from i down and swaps it
				// into row i before eliminating below it.
				for (i=1; i<=5; i++) {
  					k=i;
  					for (j=i+1; j<=5; j++) {
  			      			if (Math.abs(mat[j][i]) > Math.abs(mat[k][i])) k=j;
  					}
  					for (j=i; j<=6; j++) {
  						double temp = mat[i][j];
  						mat[i][j] = mat[k][j];
  						mat[k][j] = temp;
  					}
  					// k runs from column 6 down to i so that mat[j][i], the multiplier's
  					// numerator, is overwritten last and the same factor is used for every column.
  					for (j=i+1; j<=5; j++)
    						for (k=6; k>=i; k--)
    						{
    							mat[j][k] = mat [j][k] - mat[i][k] * mat[j][i] / mat[i][i];
    						}
  				}
  			
  				// Back substitution from row 5 upward, where each erg[j] with j > i is already
  				// known; a zero pivot makes the division give infinite or NaN coefficients.
  				for (i=5; i>=1; i--) {
  					double s=0;
  					for (j=i+1; j<=5; j++)
  					{
							s += mat[i][j] * erg[j];
  					}
  					erg[i] = (mat[i][6] - s)/mat[i][i];
  				}		
				
				this.A=erg[1];
				this.B=erg[2];
				this.C=erg[3];
				this.D=erg[4];
				this.E=erg[5]; 
				// Fixed at 1 because the right side was built from the constant 1; A to E are
				// scaled relative to it.
				this.F = 1.0;					
				calculateCurve();
				break;
		}
	}

	/**
	 * Draws nothing when hidden or when edgeColor is null.
	 */
	protected void show(Graphics g) {
		if (hidden)
			return;

		if (edgeColor != null) {
			g.setColor(edgeColor);
	
			if (isStraightLine) {
				g1.show(g);	
				g2.show(g);

			} else {
				drawPolyline(g);
			}
		}
	}	
		
	/**
	 * Draws segment i−1 to i when sample i lies strictly inside the window, plus the first segment
	 * that leaves it, and skips segments with both ends outside. For example, samples inside,
	 * inside, outside, outside draw two segments.
	 */
	private void drawPolyline(Graphics g) {
			int i_vor, j_vor;
			boolean wasInside;

			wasInside = false;
			i_vor = xPoint[0]; 
			j_vor = yPoint[0];
	
			for (int i=1; i<num; i++) {

				if (	xPoint[i] > 0 &&
					xPoint[i] < APPLET_WIDTH && 
					yPoint[i] > 0 &&
					yPoint[i] < APPLET_HEIGHT) {
					
					wasInside = true;
					
					g.drawLine(	i_vor, j_vor, 
									xPoint[i], yPoint[i]);
					
				} else if (	wasInside == true )	{ 
					// one more segment leaving the visible area
					wasInside = false;
						
					g.drawLine(	i_vor, j_vor, 
							xPoint[i], yPoint[i]);
						
				} else {
					wasInside = false;
				}
				i_vor = xPoint[i];
				j_vor = yPoint[i];	
			}
	}


	private void setAllVariablesToInfinity() {
		A = Double.POSITIVE_INFINITY;
		B = Double.POSITIVE_INFINITY;
		C = Double.POSITIVE_INFINITY;
		D = Double.POSITIVE_INFINITY;
		E = Double.POSITIVE_INFINITY;
		F = Double.POSITIVE_INFINITY;
		Q = Double.POSITIVE_INFINITY;
		G = Double.POSITIVE_INFINITY;
		S = Double.POSITIVE_INFINITY;
		W = Double.POSITIVE_INFINITY;
		M = Double.POSITIVE_INFINITY;
		P = Double.POSITIVE_INFINITY;
		a2 = Double.POSITIVE_INFINITY;
		b2 = Double.POSITIVE_INFINITY;
		u = Double.POSITIVE_INFINITY;
		v = Double.POSITIVE_INFINITY;
		alpha = Double.POSITIVE_INFINITY;
		beta = Double.POSITIVE_INFINITY;
		m = Double.POSITIVE_INFINITY;
		p = Double.POSITIVE_INFINITY;
		q = Double.POSITIVE_INFINITY;
		a = Double.POSITIVE_INFINITY;
		b = Double.POSITIVE_INFINITY;
		t = Double.POSITIVE_INFINITY;
		xi = Double.POSITIVE_INFINITY;
		xi2 = Double.POSITIVE_INFINITY;
		eta = Double.POSITIVE_INFINITY;
		eta2 = Double.POSITIVE_INFINITY;
		epsilon = Double.POSITIVE_INFINITY;
		m1 = Double.POSITIVE_INFINITY;
		m2 = Double.POSITIVE_INFINITY;
		brennpunkt_p = Double.POSITIVE_INFINITY;
		e = Double.POSITIVE_INFINITY;
		e2 = Double.POSITIVE_INFINITY;
		r = Double.POSITIVE_INFINITY;
		angle = Double.POSITIVE_INFINITY;
		vx = Double.POSITIVE_INFINITY;
		vy = Double.POSITIVE_INFINITY;
	}

	/**
	 * Moves point onto the sampled curve: it finds the nearest sample, then tests ten steps along
	 * the segment toward the nearer neighbour; t[0] receives that sample's phi.
	 */
	public void pointToCurve(PointElement point, double[] t) {
		int index = 0;
		double minDist = Double.MAX_VALUE;
		double pX = point.x;
		double pY = point.y;
		double dist;

		for (int i = 0; i < num; i++) {
			dist =
				Math.sqrt(
					(xPoint[i] - point.x) * (xPoint[i] - point.x)
						+ (yPoint[i] - point.y) * (yPoint[i] - point.y));
			if (dist < minDist) {
				minDist = dist;
				index = i;
				pX = xPoint[i];
				pY = yPoint[i];
			}
		}
		
		// End samples have only one neighbour, so they are used without refinement, and t is left
		// untouched.
		if (index == 0 || index == num-1) {
			point.x = pX;
			point.y = pY;
			return;
		}

		double incX, incY;
		double x, y;
		
		dist = Math.sqrt(
				Math.pow(
					xPoint[index-1] - point.x,2.0)
					+ Math.pow(yPoint[index-1]-point.y,2.0));
		
		double dist2 = Math.sqrt(
				Math.pow(xPoint[index+1]-point.x,2.0)
					+ Math.pow(yPoint[index+1]-point.y,2.0));
		
		// Steps are a tenth of the segment toward the closer neighbour, and i = 0..9 covers 0 to
		// 0.9 of it. For example, a sample at (100, 50) with a neighbour at (110, 50) tries x =
		// 100 to 109.
		if (dist < dist2) {		

			incX = (xPoint[index-1] - xPoint[index])/10.0;
			incY = (yPoint[index-1] - yPoint[index])/10.0;
			
		} else {
			incX = (xPoint[index+1] - xPoint[index])/10.0;
			incY = (yPoint[index+1] - yPoint[index])/10.0;
		}
		
		for (int i = 0; i < 10; i++) {
			x = xPoint[index] +           i*incX;
			y = yPoint[index] +           i*incY;
			
			dist = Math.sqrt((x-point.x)*(x-point.x) + (y-point.y)*(y-point.y));
			// Step 0 equals the sample and cannot beat minDist, so t[0] is written only when a
			// later step is strictly closer.
			if (dist < minDist) {
				minDist = dist;
				pX = x;
				pY = y;
				t[0] = phi[index];
			}
		}
		point.x = pX;
		point.y = pY;
	}

	
	/**
	 * Moves P to where the sampled curve crosses circle c, choosing the crossing nearest P's
	 * current position.
	 */
	public void PointToIntersectionWithCircle(PointElement P, CircleElement c) {

		int k0 = 0, nr_crosselements=0;
		int indizes[] = new int[10];
		double dist;
		double pX = P.x;
		double pY = P.y;
		double radius;
		boolean hit, hit_last;

		radius = c.radius();
		hit_last=false;
		
		// An undefined P counts as the window origin when choosing among crossings.
		if(!P.defined()){
			P.x = 0;
			P.y = 0;
		}
		
		// Records index i when sample i lies on the other side of the circle from sample i−1; at
		// most nine are kept, and the scan stops at a tenth.
		for (int i = 0; i < num; i++) {
            dist = Math.sqrt((xPoint[i]-c.Center.x)*(xPoint[i]-c.Center.x) + (yPoint[i]-c.Center.y)*(yPoint[i]-c.Center.y));
			if(dist<radius) hit= true;
			else hit= false; 
			if((hit^hit_last)&&i!=0) {
				if(nr_crosselements<9)	indizes[nr_crosselements++]= i;
				else break;
			}
			hit_last = hit;
		}
		
		// With no crossing, both coordinates of P become positive infinity.
		if(nr_crosselements==0){
			P.x = Double.POSITIVE_INFINITY;
			P.y = Double.POSITIVE_INFINITY;
			return;
		}

		double mindist2= Double.MAX_VALUE;
		for (int i = 0; i < nr_crosselements; i++) {
			dist = Math.sqrt((xPoint[indizes[i]]-P.x)*(xPoint[indizes[i]]-P.x) + (yPoint[indizes[i]]-P.y)*(yPoint[indizes[i]]-P.y));
			if (dist < mindist2) {
				mindist2 = dist;
				k0 = indizes[i];
			}
		}
		
		
		// Recorded indices are never 0, so this fires only if no compared distance fell below
		// MAX_VALUE.
		if(k0==0){
			P.x = xPoint[k0];
			P.y = yPoint[k0];
			return;
		}
			
        // The crossing lies between samples k0−1 and k0, so ten tenth-steps from k0 toward k0−1
        // are tested for the distance to the centre closest to the radius.
        double xkoord = (double) (xPoint[k0 - 1] - xPoint[k0]) / 10.0;
        double ykoord = (double) (yPoint[k0 - 1] - yPoint[k0]) / 10.0;
                
        double minDist2 = Double.MAX_VALUE;

        for (int i = 0; i < 10; i++) {
               double k_x = (xPoint[k0] + (double) i * xkoord);
               double k_y = (yPoint[k0] + (double)i * ykoord);
               
               dist = Math.abs(radius-Math.sqrt((k_x-c.Center.x)*(k_x-c.Center.x) + (k_y-c.Center.y)*(k_y-c.Center.y)));
               if (dist < minDist2) {
                   minDist2 = dist;
                   pX= k_x;
                   pY= k_y;
               }
        }   
		
		P.x = pX;
		P.y = pY;
	}
	
	/**
	 * Classifies A x² + 2B xy + C y² + 2D x + 2E y + F = 0 by Q = AC − B². Q near zero is
	 * parabolic (a parabola or two parallel lines); otherwise the centre value G decides between a
	 * line pair, a hyperbola (Q < 0) and an ellipse.
	 */
	private void calculateCurve() {
	
		Q = A*C - B*B;
		
		// Q within 1e-7 of zero counts as parabolic. This branch takes square roots of A, C and A
		// + C, so it yields NaN unless they are non-negative. The quadratic part is then
		// (√A x + sqrtC y)², where sqrtC takes the sign of B.
		if (Math.abs(Q) < 0.0000001) {
		
				double sqrtC = B < 0 ? -Math.sqrt(C) : Math.sqrt(C);
				m = sqrtC/Math.sqrt(A);
				
				angle = Math.atan(m);
				
				// q and p are the cos and sin of angle, with q² + p² = 1, and s = q x + p y is the
				// coordinate along that unit vector.
				p = sqrtC/Math.sqrt(A+C);
				q = Math.sqrt(A/(A+C));
							
				// Both near zero means D and E are proportional to √A and sqrtC, so the equation
				// becomes alpha s² + beta s + gamma = 0 in s alone; its roots x1 and x2 are the
				// lines q x + p y = s, and a negative discriminant gives NaN roots.
				if ( Math.abs(B*E  - C*D) < 0.0000001 &&
						Math.abs(B*D - A*E) < 0.0000001 )   {
						
				 	bestType = "Parallelenpaar";

				 	
					alpha = A + C;
				 	beta = 2 * (D * Math.sqrt(A) + E*sqrtC)/ Math.sqrt(A+C);

				 	gamma = F;
				 						
	  				x1 = ( (-beta + Math.sqrt( beta*beta - 4*alpha*gamma))/ (2*alpha));
					x2 = ( (-beta - Math.sqrt( beta*beta - 4*alpha*gamma))/ (2*alpha));

		System.out.println("m = "+m);
		System.out.println("p = "+p);
		System.out.println("q = "+q);
		System.out.println("alpha = "+alpha);
		System.out.println("beta = "+beta);
		System.out.println("gamma = "+gamma);
		System.out.println("G = "+G);
		System.out.println("x1 = "+x1);
		System.out.println("x2 = "+x2);

			// Each line q x + p y = s is drawn through its points at world x = 1 and x = 2, where
			// y = (s − q)/p and (s − 2q)/p; p = 0, that is C = 0, makes these infinite.
			g1.A.x = X_WorldToWindow(1);
			g1.A.y = Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*((x1-q)/ p- Slate.WORLD_Y_MIN);
			g1.B.x = X_WorldToWindow(2);
			g1.B.y = Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*((x1-q*2)/ p- Slate.WORLD_Y_MIN);
			
			g2.A.x = X_WorldToWindow(1);
			g2.A.y = Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*((x2-q)/ p- Slate.WORLD_Y_MIN);
			g2.B.x = X_WorldToWindow(2);
			g2.B.y = Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*((x2-q*2)/ p- Slate.WORLD_Y_MIN);
			
			g1.update();
			g2.update();						
			
			isStraightLine = true;
			g1.edgeColor = edgeColor;
			g2.edgeColor = edgeColor;
			
			System.out.println("Parallelenpaar");
			
			return;
				
		} else {

				 // With t = q y − p x, dividing by A + C gives s² + alpha s + beta t + F/(A+C) =
				 // 0, and completing the square gives (s − u)² = 2·brennpunkt_p·(t − v) with
				 // vertex (u, v). For example, y = x² (A = 1, E = −0.5) gives alpha = 0, beta =
				 // −1, brennpunkt_p = 0.5 and the vertex at 0.
				 alpha = (D*Math.sqrt(A) + E * sqrtC) / (Math.sqrt(A+C)*(A+C)) * 2;
				 beta = (E * Math.sqrt(A) - D * sqrtC) / (Math.sqrt(A+C)*(A+C)) * 2;
 				 
 				 brennpunkt_p = -beta/2;
 				 u = -alpha/2;
 				 v = -(F/(A+C) - (alpha*alpha)/4)/beta;
 				 bestType = "Parabel";

				 epsilon = 1;

				 // The focus sits at t = v + brennpunkt_p/2, so tmp_x is t and tmp_y is s;
				 // rotating by −angle puts world y in tmpx and world x in tmpy, hence the swap
				 // when mapping to the window. For y = x² the focus is at t = 0.25.
				 for (int i=0; i<num; i++) {
 					r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
					tmp_x = r*Math.cos(phi[i]) + v + brennpunkt_p/2;
					tmp_y = r*Math.sin(phi[i]) + u;
					

					tmpx =	Math.cos(-angle)*tmp_x - Math.sin(-angle)*tmp_y;
					tmpy =	Math.sin(-angle)*tmp_x + Math.cos(-angle)*tmp_y;
					
					xPoint[i] = (int) X_WorldToWindow(tmpy);
					yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
							    tmpx- Slate.WORLD_Y_MIN));					   
				}
				return;
		}
	
		} else {
		
			// The centre (u, v) solves A u + B v + D = 0 and B u + C v + E = 0, and G is the
			// equation's value there, so in axes through the centre it reads alpha X² + beta Y² +
			// G = 0.
			u = (B*E - C*D) / Q;
  			v = (B*D - A*E) / Q;
  			G = A*u*u + 2*B*u*v + C*v*v + 2*D*u + 2*E*v + F;

			// Slopes of the two principal axes, the roots of B m² + (A − C) m − B = 0; their
			// product is −1, so for B ≠ 0 one is positive and that one is taken.
			m1 = (-(A-C) + Math.sqrt((A-C)*(A-C) + 4*(B*B)) ) / (2*B);
			m2 = (-(A-C) - Math.sqrt((A-C)*(A-C) + 4*(B*B)) ) / (2*B);

			if ( m1 > 0 ) {
				m = m1;
			} else {
				m = m2;
			}
			// With B = 0 the axes are parallel to the coordinate axes.
			if ( B == 0 ) m = 0;

			// p and q are the sin and cos of angle = atan m; alpha and beta are the quadratic part
			// measured along that axis and across it.
			p = m/(Math.sqrt(1+m*m));
			q = 1/(Math.sqrt(1+m*m));

			alpha = A*q*q + 2*B*p*q + C*p*p;
			beta = A*p*p - 2*B*p*q + C*q*q;

			S = A + C;
			W = Math.sqrt(S*S - 4*Q);

			// Squared semi-axes along and across that axis; a negative value marks a hyperbola's
			// imaginary axis.
			a2 = -G/alpha;
			b2 = -G/beta;
						
			a = Math.sqrt(Math.abs(a2));
			b = Math.sqrt(Math.abs(b2));
					
		  	angle = Math.atan(m);
			
			// |G| below 0.01 counts as a line pair: alpha X² + beta Y² = 0 gives Y =
			// ±√(−alpha/beta)·X, which is real only when alpha and beta differ in sign.
			if ( Math.abs(G) < 0.01 ) {
			
				bestType = "Geradenpaar";
				isStraightLine = true;

				// Each line is fixed by its points at X = 1 and X = 2, rotated by angle and moved
				// to the centre (u, v).
				tmpx = 1;
				tmpy = Math.sqrt(-alpha/beta);
				g1.A.x =	X_WorldToWindow(Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
				g1.A.y =	Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN);					   

				tmpx = 2;
				tmpy = 2 * Math.sqrt(-alpha/beta);
				g1.B.x =	X_WorldToWindow(Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
				g1.B.y =	Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN);					   

				tmpx = 1;
				tmpy = -1 * Math.sqrt(-alpha/beta);
				g2.A.x =	X_WorldToWindow(Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
				g2.A.y =	Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN);					   

				tmpx = 2;
				tmpy = -2 * Math.sqrt(-alpha/beta);
				g2.B.x =	X_WorldToWindow(Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
				g2.B.y =	Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN);					   

				g1.update();
				g2.update();						
				
				g1.edgeColor = edgeColor;
				g2.edgeColor = edgeColor;
		
			} else if ( Q < 0 ) {
			
				bestType = "Hyperbel";


				e2 = Math.abs(a2) + Math.abs(b2);
				e = Math.sqrt(e2);

				// b2 < 0 opens along the X axis; shifting by −e moves the focus-based polar curve
				// so its centre lands at (u, v) after rotation.
				if (b2 < 0) {
				
					epsilon = e/a;
					brennpunkt_p = b2/a;
					
					for (int i=0; i<num; i++) {
				
					r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
					tmpx = r*Math.cos(phi[i]) - e;
					tmpy = r*Math.sin(phi[i]);
					
					xPoint[i] = (int) X_WorldToWindow(
					   Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
					yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN));					   
					}
					
				} else {
					// Otherwise a2 < 0 and the curve opens along Y, using the same sin/cos swap as
					// type 3.
					epsilon = e/b;
					brennpunkt_p = a2/b;
									
					for (int i=0; i<num; i++) {
				
					r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
					tmpx = r*Math.sin(phi[i]);
					tmpy = r*Math.cos(phi[i]) - e;
					
					xPoint[i] = (int) X_WorldToWindow(
					   Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
					yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN));					   
					}			
				}
		
			} else {
			
				bestType = "Ellipse";

				// The larger semi-axis lies along X; the polar form is taken about a focus, and −e
				// puts the centre at (u, v), as in the type-3 example.
				if (a2 > b2) {
					e2 = a2 - b2;
					e = Math.sqrt(e2);
					a = Math.sqrt(a2);
					b = Math.sqrt(b2);

					epsilon = e/a;
					brennpunkt_p = b2/a;
										
					for (int i=0; i<num; i++) {
					r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
					tmpx = r*Math.cos(phi[i]) - e;
					tmpy = r*Math.sin(phi[i]);
					
					xPoint[i] = (int) X_WorldToWindow(
					   Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
					yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN));
					}
					   
				} else {
					// b2 ≥ a2 puts the major axis along Y via the sin/cos swap; equal values give
					// a circle with e = 0.
					e2 = b2 - a2;
					e = Math.sqrt(e2);
					a = Math.sqrt(a2);
					b = Math.sqrt(b2);
					epsilon = e/b;
									
					brennpunkt_p = a2/b;
					for (int i=0; i<num; i++) {
					r = brennpunkt_p / (1-epsilon*Math.cos(phi[i]));
					tmpx = r*Math.sin(phi[i]);
					tmpy = r*Math.cos(phi[i])-e;
					
					xPoint[i] = (int) X_WorldToWindow(
					   Math.cos(angle)*tmpx - Math.sin(angle)*tmpy + u);
					yPoint[i] = (int) (Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(
					    Math.sin(angle)*tmpx + Math.cos(angle)*tmpy + v - Slate.WORLD_Y_MIN));
					}
				}
			}
		}
	}
}
