/**
 *	Ein IntersectionPL definiert sich als Schnittpunkt
 *	einer Geraden LineElement und einer Ebene PlaneElement
 */
public class IntersectionPL extends PointElement
{
	PointElement A,B;

	IntersectionPL(PlaneElement P, PointElement a, PointElement b)
	{
		super();
		this.dimension = 0;
		A = a;
		B = b;
		AP = P;
		addParent(A,B);
	}
	/**
	 * Recomputed from the plane and the line through A and B on every update.
	 */
	protected void update()
	{
		toIntersectionPL(AP, A, B);
	}
}
