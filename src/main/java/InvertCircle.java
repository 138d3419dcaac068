/**
 * Derives a circle from parent circles C and D. update sets Center to D.Center plus (C.Center −
 * D.Center) scaled by D.radius2 / (centre distance2 − C.radius2), then places B on the ray from
 * D.Center through Center. translate and rotate move both points.
 */
public class InvertCircle extends CircleElement
{
	CircleElement C,D;

	InvertCircle(CircleElement c1, CircleElement c2)
	{
		super();
		this.dimension = 2;
		Center = new PointElement(c1.AP);
		A = Center;
		B = new PointElement(c1.AP);
		C = c1;
		D = c2;
		this.AP = C.AP;
		addParent(C,D);
	}
	protected void update()
	{
	    double d = C.Center.distance2(D.Center),
			   r1 = C.radius2();
		double factor = D.radius2()/(d-r1);
		Center.to(C.Center).minus(D.Center).times(factor).plus(D.Center);
		double b1 = Math.sqrt(r1/d)+1;
		B.to(Center).minus(D.Center).times(b1).plus(D.Center);
	}
	protected void translate(double x, double y)
	{
	    	Center.translate(x,y);
	    	B.translate(x,y);
	}
	protected void rotate(PointElement M, double a, double b)
	{
		 Center.rotate(M,a,b);
		 B.rotate(M,a,b);
	}
}
