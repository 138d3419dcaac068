/** 
 *	Hilbert Kurve
 */
public class Curve_Hilbertkurve extends Curve{
	PointElement A, B;
	Measure m;
	int stufe;
	double[] xlinks,ylinks,xrechts,yrechts;
	
	public void init(int in_numElement, String[] in_elementList, Slate in_slate, CurveElement curveElement){
		slate=in_slate;
		numElement=in_numElement;
		elementList=in_elementList;

		A=(PointElement)slate.lookupElement(elementList[1]);
		B=(PointElement)slate.lookupElement(elementList[2]);
		m=(Measure)slate.lookupElement(elementList[3]);
		curveElement.addParent(A, B, m);
	}

	public void update(){
		// Rounded and clamped to 1..7, so there are at most 4^7 = 16384 segment slots.
		stufe=(int)Math.round( m.getValue());
			if(stufe<1){stufe=1;}
			if(stufe>7){stufe=7;}
		int anzahlsegmente=(int)Math.round(Math.pow(4, stufe));
		
		numInterval=0;
		numPoints=new int[anzahlsegmente];
			numPoints[0]=0;
		xPoint=new int[anzahlsegmente][2];
		yPoint=new int[anzahlsegmente][2];
		// Ten entries cover every level used, 0 to stufe.
		xlinks=new double[10];
		ylinks=new double[10];
		xrechts=new double[10];
		yrechts=new double[10];
		
		xlinks[stufe]=A.x;
		ylinks[stufe]=A.y;
		xrechts[stufe]=B.x;
		yrechts[stufe]=B.y;
		
		hilbert(stufe, (int)Math.round(Math.pow(2, stufe))-1, 1);
	}
	
	
	/**
	 * Stores the segment from (xlinks[0], ylinks[0]) to (xrechts[0], yrechts[0]). numInterval is
	 * both the segment count and the next free slot.
	 */
	public void subPrg1(){ // zeichnet Segment
		xPoint[numInterval][0]=(int)Math.round(xlinks[0]);
		yPoint[numInterval][0]=(int)Math.round(ylinks[0]);
		xPoint[numInterval][1]=(int)Math.round(xrechts[0]);
		yPoint[numInterval][1]=(int)Math.round(yrechts[0]);
  		numPoints[numInterval]=2;
		numInterval=numInterval+1;
	}

	/**
	 * Draws the Hilbert curve of order n from (xlinks[n], ylinks[n]) to (xrechts[n], yrechts[n])
	 * through the centres of the cells of a square, randlaenge cells apart along its side. The
	 * square lies left of the way from start to end (as seen in world coordinates) for richtung 1,
	 * right of it for -1. Its four quarters are curves of order n-1, written at level n-1 and
	 * joined by three segments at level 0; the first and last quarter run across the way.
	 */
	public void hilbert(int n, int randlaenge,int richtung)	{
		if (n > 0)
		{
			int h = randlaenge / 2;
			// Zellen (entlang, quer) von Anfang und Ende jedes Viertels
			int[][] ecke = {{0, 0, 0, h}, {0, h+1, h, h+1}, {h+1, h+1, randlaenge, h+1}, {randlaenge, h, randlaenge, 0}};
			double x0 = xlinks[n], y0 = ylinks[n];
			// one cell along the way and one cell across it, in window pixels (y grows downward)
			double ux = (xrechts[n]-x0)/randlaenge, uy = (yrechts[n]-y0)/randlaenge;
			double vx = richtung*uy, vy = -richtung*ux;
			for (int k = 0; k < 4; k++) {
				double xa = x0+ecke[k][0]*ux+ecke[k][1]*vx, ya = y0+ecke[k][0]*uy+ecke[k][1]*vy;
				// join from the end of the previous quarter, still held at level n-1
				if (k > 0) {
					xlinks[0]=xrechts[n-1];
					ylinks[0]=yrechts[n-1];
					xrechts[0]=xa;
					yrechts[0]=ya;
					subPrg1();
				}
				xlinks[n-1]=xa;
				ylinks[n-1]=ya;
				xrechts[n-1]=x0+ecke[k][2]*ux+ecke[k][3]*vx;
				yrechts[n-1]=y0+ecke[k][2]*uy+ecke[k][3]*vy;
				hilbert(n-1, h, k == 0 || k == 3 ? -richtung : richtung);
			}
		}
	}

}
