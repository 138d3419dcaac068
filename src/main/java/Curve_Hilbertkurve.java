/** 
 *	Hilbert Kurve
 */
public class Curve_Hilbertkurve extends Curve{
	PointElement A, B;
	Measure m;
	int stufe;
	double r,step;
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
		// Ten entries cover every index used, up to stufe+1 = 8.
		xlinks=new double[10];
		ylinks=new double[10];
		xrechts=new double[10];
		yrechts=new double[10];
		
		r=0.29;
		xlinks[stufe]=A.x;
		ylinks[stufe]=A.y;
		xrechts[stufe]=B.x;
		yrechts[stufe]=B.y;
		
		subPrg1();
	}
	
	
	/**
	 * Stores one two-point segment per call, and only at level 1. numInterval is both the segment
	 * count and the next free slot.
	 */
	public void subPrg1(){ // zeichnet Segment
		if (stufe<=1){
			step=(xrechts[1]-xlinks[1])/(2*stufe);
			xPoint[numInterval][0]=(int)Math.round(xlinks[1]+step);
			yPoint[numInterval][0]=(int)Math.round(ylinks[1]+step);
			xPoint[numInterval][1]=(int)Math.round(xrechts[1]);
			yPoint[numInterval][1]=(int)Math.round(yrechts[1]);
	  		numPoints[numInterval]=2;
			numInterval=numInterval+1;
		}
	}

	/**
	 * Splits the segment at level stufe+1 into four pieces written at level stufe. Each piece
	 * starts where the previous one ended, so they join.
	 */
	public void hilbert(int n, int randlaenge,int richtung)	{
		if (n > 0)
		{
			double winkel = -richtung * Math.PI;
			hilbert(n-1,randlaenge,-richtung);
			xlinks[stufe]=xlinks[stufe+1];
			ylinks[stufe]=ylinks[stufe+1];
			xrechts[stufe]=0.333*xrechts[stufe+1]+0.667*xlinks[stufe+1];
			yrechts[stufe]=0.333*yrechts[stufe+1]+0.667*ylinks[stufe+1];
			subPrg1();
			xlinks[stufe]=xrechts[stufe];
			ylinks[stufe]=yrechts[stufe];
			// The peak is the chord midpoint shifted sideways by r times the chord. For the chord
			// (0,0) to (3,0), the pieces end at x=0.999, then (1.5, -0.87), then x=2.001 and 3.
			xrechts[stufe]=0.5*xrechts[stufe+1]+0.5*xlinks[stufe+1]-r*(ylinks[stufe+1]-yrechts[stufe+1]);
			yrechts[stufe]=0.5*yrechts[stufe+1]+0.5*ylinks[stufe+1]+r*(xlinks[stufe+1]-xrechts[stufe+1]);
			subPrg1();

			xlinks[stufe]=xrechts[stufe];
			ylinks[stufe]=yrechts[stufe];
			xrechts[stufe]=0.667*xrechts[stufe+1]+0.333*xlinks[stufe+1];
			yrechts[stufe]=0.667*yrechts[stufe+1]+0.333*ylinks[stufe+1];
			subPrg1();

			xlinks[stufe]=xrechts[stufe];
			ylinks[stufe]=yrechts[stufe];
			xrechts[stufe]=xrechts[stufe+1];
			yrechts[stufe]=yrechts[stufe+1];
			subPrg1();
		}
	}

}
