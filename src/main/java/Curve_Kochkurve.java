/**	
 *	Die Kochsche Kurve
 */
public class Curve_Kochkurve extends Curve{
	/**
	 * A and B are the window positions of the curve's two ends, and m supplies the level; all
	 * three are made parents so the curve is redrawn when they change.
	 */
	PointElement A, B;
	Measure m;
	/**
	 * stufe is the level of the segment being split; subPrg2 lowers it and raises it again, so
	 * once subPrg1 returns it holds the clamped measure value.
	 */
	int stufe;
	double r;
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
		stufe=(int)Math.round( m.getValue());
			if(stufe<1){stufe=1;}
			if(stufe>7){stufe=7;}
		// A curve of level n has 4^(n-1) segments, so 4^n slots leave room; level 7 gives 4096
		// segments in 16384 slots.
		int anzahlsegmente=(int)Math.round(Math.pow(4, stufe));
		
		numInterval=0;
		numPoints=new int[anzahlsegmente];
			numPoints[0]=0;
		xPoint=new int[anzahlsegmente][2];
		yPoint=new int[anzahlsegmente][2];
		xlinks=new double[10];
		ylinks=new double[10];
		xrechts=new double[10];
		yrechts=new double[10];
		
		// r is close to √3/6, so the new peak sits about 0.29·|AB| off the midpoint, which makes
		// the middle bump nearly an equilateral triangle on the middle third.
		r=0.29;
		xlinks[stufe]=A.x;
		ylinks[stufe]=A.y;
		xrechts[stufe]=B.x;
		yrechts[stufe]=B.y;
	
		
		subPrg1();
		
	}
	
	/**
	 * At level 1 the segment held at index 1 is stored as one two-point interval; numInterval is
	 * both the segment count and the next free slot.
	 */
	private void subPrg1(){
		if(stufe>1){
			subPrg2();
		}else{
			xPoint[numInterval][0]=(int)Math.round(xlinks[1]);
			yPoint[numInterval][0]=(int)Math.round(ylinks[1]);
			xPoint[numInterval][1]=(int)Math.round(xrechts[1]);
			yPoint[numInterval][1]=(int)Math.round(yrechts[1]);
			numPoints[numInterval]=2;
			numInterval=	numInterval+1;
		}
	}
	/**
	 * Splits the segment held at level stufe+1 into four at level stufe, at roughly 1/3, the peak,
	 * 2/3 and the end, and recurses on each before moving on.
	 */
	private void subPrg2(){
		stufe=stufe-1;
		xlinks[stufe]=xlinks[stufe+1];
		ylinks[stufe]=ylinks[stufe+1];
		xrechts[stufe]=0.333*xrechts[stufe+1]+0.667*xlinks[stufe+1];
		yrechts[stufe]=0.333*yrechts[stufe+1]+0.667*ylinks[stufe+1];
		subPrg1();
		xlinks[stufe]=xrechts[stufe];
		ylinks[stufe]=yrechts[stufe];
		// The peak is the midpoint shifted by r times the segment vector turned a quarter turn.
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
		stufe=stufe+1;
	}
}
