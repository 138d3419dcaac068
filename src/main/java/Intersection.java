/**
 *	Ein Intersection definiert sich als Schnittpunkt
 *	zweier Geraden LineElements
 */

public class Intersection extends PointElement
{
	/**
	 * A, B and C, D hold the two defining point pairs for the line-line types 1 and 9. The
	 * circle-line types keep the line's points in G1, G2 instead.
	 */
	PointElement A;
	PointElement B;
	PointElement C;
	PointElement D;
        PointElement G1;
	PointElement G2;
	CircleElement Circle;
	CircleElement Circle1;
	CircleElement Circle2;
        LineElement line;
	PointSetElement pointSet;
	Conic conic;
	Ray ray;
	CurveElement plotCurve;

	/**
	 * type selects the branch of update: 1 is line-line, 2 and 11 are circle-line, 3 and 10 are
	 * circle-circle, 6 to 8 are delegated, and 9 is the segment check. subtype records which kinds
	 * of line take part and chooses the range test.
	 */
	int type;
	/**
	 * num chooses which of the two candidate intersections is taken. Types 10 and 11 overwrite it
	 * on every update.
	 */
	int num;
	int subtype;
	/**
	 * t1 and t2 hold the last teilverhaeltnis results of the computed point against A, B (or G1,
	 * G2) and against C, D.
	 */
	double t1,t2;
	/**
	 * The inClass checks run in sequence, so if several match, the last one decides A to D and
	 * subtype. Operands are swapped so that A, B come from the segment before a ray and from a ray
	 * before a straight line. Two rays and two straight lines keep a fixed order.
	 */
	Intersection(LineElement a, LineElement b, PlaneElement P)
	{
		this.dimension = 0;
		if ((a.inClass("LineElement"))&&(b.inClass("LineElement"))){
			A = a.A;
			B = a.B;
			C = b.A;
			D = b.B;
			subtype = 1;
		}
		if ((a.inClass("LineElement"))&&(b.inClass("Ray"))){
			A = a.A;
			B = a.B;
			C = b.A;
			D = b.B;
			subtype = 2;
		}
		if ((a.inClass("Ray"))&&(b.inClass("LineElement"))){
			A = b.A;
			B = b.B;
			C = a.A;
			D = a.B;
			subtype = 2;
		}
		if ((a.inClass("LineElement"))&&(b.inClass("StraightLine"))){
			A = a.A;
			B = a.B;
			C = b.A;
			D = b.B;
			subtype = 3;
		}
		if ((a.inClass("StraightLine"))&&(b.inClass("LineElement"))){
			A = b.A;
			B = b.B;
			C = a.A;
			D = a.B;
			subtype = 3;
		}
		if ((a.inClass("Ray"))&&(b.inClass("Ray"))){
			A = b.A;
			B = b.B;
			C = a.A;
			D = a.B;
			subtype = 4;
		}
		if ((a.inClass("StraightLine"))&&(b.inClass("Ray"))){
			A = b.A;
			B = b.B;
			C = a.A;
			D = a.B;
			subtype = 5;
		}
		if ((a.inClass("Ray"))&&(b.inClass("StraightLine"))){
			A = a.A;
			B = a.B;
			C = b.A;
			D = b.B;
			subtype = 5;
		}
		if ((a.inClass("StraightLine"))&&(b.inClass("StraightLine"))){
			A = a.A;
			B = a.B;
			C = b.A;
			D = b.B;
			subtype = 6;
		}
		// The plane comes from the argument here, whereas the other line constructors borrow it
		// from A or create a screen plane.
		this.AP = P;
		addParent(A,B,C,D);
		type = 1;
		update();
		// Each constructor stores the position from its first update as the initial coordinates.
		initx = x;
		inity = y;
	}
	/**
	 * No subtype is set, so it stays 0 and update applies no range test; both inputs act as
	 * unbounded lines.
	 */
	Intersection(LineElement a, LineElement b)
	{
		this.dimension = 0;
		A = a.A;
		B = a.B;
		C = b.A;
		D = b.B;
		AP = A.AP;
		// If A has no plane, a new plane flagged as screen is created so that toIntersection
		// always receives one.
		if (AP == null)
		{
			AP = new PlaneElement();
			AP.isScreen = true;
		}
		addParent(A,B,C,D);
		type = 1;
		update();
		initx = x;
		inity = y;
	}

	/**
	 * Works like the previous constructor but takes the four points directly, so no inClass test
	 * or subtype applies.
	 */
	Intersection(PointElement a, PointElement b,PointElement c,PointElement d)
	{
		this.dimension = 0;
		A = a;
		B = b;
		C = c;
		D = d;
		AP = A.AP;
		if (AP == null)
		{
			AP = new PlaneElement();
			AP.isScreen = true;
		}
		addParent(A,B,C,D);
		type = 1;
		update();
		initx = x;
		inity = y;
	}
	/**
	 * With num -1 the candidate is re-chosen on every update by getSecondPointNum (type 11);
	 * otherwise num stays fixed (type 2). Straight lines (subtype 3) get no range test in update.
	 */
	Intersection(LineElement a, CircleElement k, int num)
	{
		this.dimension = 0;
                this.num = num;
                line = a;
                G1 = a.A;
          		G2 = a.B;
                Circle = k;
          		A = new PointElement(0,0);
          		B = new PointElement(0,0);
          		if (num == -1) {
                    type = 11;
                    // If neither candidate lies on a defining point, the constructor returns
                    // before addParent and update, so no parents are registered and initx, inity
                    // are not set.
                    if (getSecondPointNum(line,Circle) == -1) return;
                    if (a.inClass("LineElement")) subtype = 1;
                    if (a.inClass("Ray")) subtype = 2;
                    if (a.inClass("StraightLine")) subtype = 3;
          		} else {
                    type = 2;
                    if (a.inClass("LineElement")) subtype = 1;
                    if (a.inClass("Ray")) subtype = 2;
                    if (a.inClass("StraightLine")) subtype = 3;
          		}
          		addParent(G1, G2, Circle);
          		update();
          		initx = x;
          		inity = y;
    }
	Intersection(CircleElement k1, CircleElement k2, int num)
	{
 		this.dimension = 0;
 		Circle1 = k1;
 		Circle2 = k2;
     	// A num of -1 is resolved once here to check that a usable point exists. Type 10 then
     	// recomputes it on every update.
     	if (num == -1) {
         	num = getSecondPointNum(Circle1,Circle2);
 			if (num == -1) return;
 			type = 10;
 		} else type = 3;
 		this.num = num;
 		A = new PointElement(0,0);
 		B = new PointElement(0,0);
 		addParent(Circle1,Circle2);
 		update();
 		initx = x;
 		inity = y;
 	}
	Intersection(LineElement a, PointElement p)
	{
		this.dimension = 0;
		A = a.A;
		B = a.B;
		C = p;
		addParent(A,B,C);
		type = 4;
		update();
		initx = x;
		inity = y;
	}
	Intersection(CircleElement k, PointElement p)
	{
		this.dimension = 0;
		Circle = k;
 		A=p;
 		addParent(Circle,A);
 		type = 5;
        update();
        initx = x;
        inity = y;
	}
	Intersection(CircleElement k, Conic c)
	{
 		this.dimension = 0;
 		Circle = k;
 		conic = c;
 		addParent(Circle,conic);
 		type = 6;
        update();
        initx = x;
        inity = y;
      }
 	Intersection(CircleElement k, PointSetElement P)
 	{
 		this.dimension = 0;
 		Circle = k;
 		pointSet = P;
 		addParent(Circle,pointSet);
 		type = 7;
        update();
        initx = x;
        inity = y;
 	}
 	Intersection(Ray t, CurveElement q)
 	{
 		this.dimension = 0;
 		plotCurve = q;
 		ray = t;

 		addParent(plotCurve,ray);
 		type = 8;
        update();
        initx = x;
        inity = y;
 	}
	/**
	 * The String argument only selects this overload. Type 9 tests membership in both segments by
	 * distances instead of by teilverhaeltnis.
	 */
	Intersection(LineElement a, LineElement b,String dummy)
	{
 		this.dimension = 0;
 		A = a.A;
 		B = a.B;
 		C = b.A;
 		D = b.B;
 		AP = A.AP;
 		if (AP == null)
 		{
 			AP = new PlaneElement();
 			AP.isScreen = true;
 		}
 		addParent(A,B,C,D);
 		type = 9;
        update();
        initx = x;
        inity = y;
 	}
    protected void update()
	{
		// The point is positioned from its parents according to type. A point outside the allowed
		// part of a segment or ray is marked undefined by setting x and y to positive infinity.
		switch(type)
		{
			case 1:	toIntersection(A, B, C, D, AP);
					t1 = teilverhaeltnis(A, B,this);
					t2 = teilverhaeltnis(C, D,this);
					// A point that coincides with an endpoint gives Double.MAX_VALUE and is kept
					// without any range test.
					if ((t1 == Double.MAX_VALUE)||(t2 == Double.MAX_VALUE)) return;
					switch(subtype)
					{
						// Subtype 1, two segments: the point is kept only if t1 and t2 are both
						// positive, i.e. strictly inside both segments.
						case 1: if ((t1>0.0)&&(t2 > 0.0)) return;
								x = Double.POSITIVE_INFINITY;
								y = Double.POSITIVE_INFINITY;
								break;
						// Subtype 2, segment AB and ray CD: the point is rejected when it lies
						// outside AB or when t2 is in (-1, 0), which is beyond C on the side away
						// from D.
						case 2: if ((t1<0.0)||((t2 < 0.0)&&(t2 > -1.0)))
								{
									x = Double.POSITIVE_INFINITY;
									y = Double.POSITIVE_INFINITY;
								}
								break;
						case 3: if (t1<0.0)
								{
									x = Double.POSITIVE_INFINITY;
									y = Double.POSITIVE_INFINITY;
								}
								break;
						// Subtype 4, two rays: values in (-1, 0) lie beyond the first point and
						// are rejected. Values below -1 lie past the second point and stay valid.
						case 4: if (((t1 < 0.0)&&(t1 > -1.0))||((t2 < 0.0)&&(t2 > -1.0)))
								{
									x = Double.POSITIVE_INFINITY;
									y = Double.POSITIVE_INFINITY;
								}
								break;
						case 5: if ((t1 < 0.0)&&(t1 > -1.0))
								{
									x = Double.POSITIVE_INFINITY;
									y = Double.POSITIVE_INFINITY;
								}
								break;
					}
					break;
			// For a segment (subtype 1) any negative t1 rejects the point; for a ray (subtype 2)
			// only values in (-1, 0) do. Straight lines are never clipped.
			case 2:	toIntersectionCircleLine(this.Circle,this.line, this.num);
 					t1 = teilverhaeltnis(G1, G2,this);
					if (t1 == Double.MAX_VALUE) return;
					switch(subtype)
					{
						case 1: if (t1<0.0)
								{
									x = Double.POSITIVE_INFINITY;
									y = Double.POSITIVE_INFINITY;
								}
								break;
						case 2: if ((t1 < 0.0)&&(t1 > -1.0))
								{
									x = Double.POSITIVE_INFINITY;
									y = Double.POSITIVE_INFINITY;
								}
								break;
					}
					break;
			case 3:	toIntersectionCircleCircle(this.Circle1,this.Circle2,this.num);
					break;
			case 4:	System.out.println("Intersection.update:");
					System.out.println("Die Klasse CurveSlider wurde gelöscht!");
					System.out.println("Unzulässiger Methodenaufruf!");
					break;
			case 5:	System.out.println("Intersection.update:");
					System.out.println("Die Klasse CurveSlider wurde gelöscht!");
					System.out.println("Unzulässiger Methodenaufruf!");
					break;
			// Types 6 to 8 delegate: the conic, point set or curve writes the coordinates into
			// this point.
			case 6:	conic.PointToIntersectionWithCircle(this,Circle);
					break;
			case 7:	pointSet.PointToIntersectionWithCircle(this,Circle);
					break;
			case 8:	plotCurve.PointToIntersectionWithRay(this,ray);
					break;
			case 9:	toIntersection(A, B, C, D,AP);
					// A point lies on segment AB exactly when its distances to A and B sum to
					// |AB|. For example, with A=(0,0), B=(2,0) and point (3,0), 3+1-2=2 > 1e-5, so
					// the point is undefined.
					if ((Math.abs(distance(A)+distance(B)-A.distance(B)) > 1e-5)||(Math.abs(distance(C)+distance(D)-C.distance(D))>1e-5))
					{
							x = Double.POSITIVE_INFINITY;
							y = Double.POSITIVE_INFINITY;
					}
					break;
			// Types 10 and 11 pick the candidate on each update, so the chosen branch follows the
			// parents as they move.
			case 10:	num =getSecondPointNum(Circle1,Circle2);
					toIntersectionCircleCircle(Circle1,Circle2,num);
					break;
			case 11:	num = getSecondPointNum(line,Circle);
          				toIntersectionCircleLine(Circle,line,num);
          				t1 = teilverhaeltnis(G1, G2,this);
          				if (t1 == Double.MAX_VALUE) return;
          				switch(subtype)
          				{
                          case 1: if (t1<0.0)
                                  {
                                  	x = Double.POSITIVE_INFINITY;
                                  	y = Double.POSITIVE_INFINITY;
                                  }
          							break;
            			  case 2: if ((t1 < 0.0)&&(t1 > -1.0))
          							{
          								x = Double.POSITIVE_INFINITY;
          								y = Double.POSITIVE_INFINITY;
          							}
          							break;
          				}
          				break;
		}
	}
	private void notDefined()
	{
					x = Double.POSITIVE_INFINITY;
					y = Double.POSITIVE_INFINITY;
	}
	/**
	 * For p on line ab, returns a signed ratio: d1/d2 when p is closer than |ab| to both ends,
	 * otherwise -d1/d2. With a=(0,0), b=(2,0): p=(1,0) gives 1, p=(-1,0) gives -1/3, p=(3,0) gives
	 * -3. So (-1, 0) means beyond a and values below -1 mean beyond b. Any two coinciding points
	 * (within 1e-5 in x and 1e-4 in y) return Double.MAX_VALUE.
	 */
	private double teilverhaeltnis(PointElement a, PointElement b, PointElement p)
	{
					double d1, d2, d;
					if (((Math.abs(a.x-b.x) < 1e-5)&&(Math.abs(a.y-b.y)< 1e-4))||
							((Math.abs(p.x-b.x) < 1e-5)&&(Math.abs(p.y-b.y)< 1e-4))||
							((Math.abs(a.x-p.x) < 1e-5)&&(Math.abs(a.y-p.y)< 1e-4)))
					{
								return Double.MAX_VALUE;
					}
					else
					{
							d = Math.sqrt((a.x-b.x)*(a.x-b.x)+(a.y-b.y)*(a.y-b.y));
							d1 = Math.sqrt((p.x-a.x)*(p.x-a.x)+(p.y-a.y)*(p.y-a.y));
							d2 = Math.sqrt((p.x-b.x)*(p.x-b.x)+(p.y-b.y)*(p.y-b.y));
							if ((d2 < d)&&(d1 < d))
							{
								return d1/d2;
							}
							else
							{
								return -d1/d2;
							}
					}
	}
 	/**
 	 * Computes candidates 1 and 2 and returns the number of the one that is not a defining point.
 	 * If candidate 1 lies within 1e-5 of A, B or Center of either circle, it returns 2. Otherwise,
 	 * if candidate 2 does, it returns 1; if neither does, it returns -1. Candidate 1 is tested
 	 * first, so when both coincide, 2 wins.
 	 */
 	private int getSecondPointNum(CircleElement k1, CircleElement k2)
  		{
           PointElement P = new PointElement();
           P.toIntersectionCircleCircle(k1,k2,1);
           PointElement Q = new PointElement();
           Q.toIntersectionCircleCircle(k1,k2,2);
           if (!(PointElement.isNearby(P,k1.A,1e-5) || PointElement.isNearby(P,k1.B,1e-5)
           	|| PointElement.isNearby(P,k1.Center,1e-5) || PointElement.isNearby(P,k2.A,1e-5)
           	|| PointElement.isNearby(P,k2.B,1e-5) || PointElement.isNearby(P,k2.Center,1e-5)))
           {
           			if (!(PointElement.isNearby(Q,k1.A,1e-5) || PointElement.isNearby(Q,k1.B,1e-5)
          		|| PointElement.isNearby(Q,k1.Center,1e-5) || PointElement.isNearby(Q,k2.A,1e-5)
          		|| PointElement.isNearby(Q,k2.B,1e-5) || PointElement.isNearby(Q,k2.Center,1e-5))) return -1;
           			return 1;
           }
   		return 2;
  		}

  	/**
  	 * Uses the same selection for a line and a circle, checking the line's A, B and the circle's
  	 * A, B and Center. It prints a message before returning -1.
  	 */
  	private int getSecondPointNum(LineElement l, CircleElement k)
  		{
           PointElement P = new PointElement();
           P.toIntersectionCircleLine(k,l,1);
           PointElement Q = new PointElement();
           Q.toIntersectionCircleLine(k,l,2);
           if (!(PointElement.isNearby(P,l.A,1e-5) || PointElement.isNearby(P,l.B,1e-5)
           	|| PointElement.isNearby(P,k.A,1e-5) || PointElement.isNearby(P,k.B,1e-5)
           	|| PointElement.isNearby(P,k.Center,1e-5)))
           {
           	if (!(PointElement.isNearby(Q,l.A,1e-5) || PointElement.isNearby(Q,l.B,1e-5)
           	|| PointElement.isNearby(Q,k.A,1e-5) || PointElement.isNearby(Q,k.B,1e-5)
           	|| PointElement.isNearby(Q,k.Center,1e-5)))
   			{
   				System.out.println("Fehler!");
                return -1;
            }
           	return 1;
           }
   		return 2;
  		}
}
