/**
 *	Ein InvertPoint definiert sich als Spiegelung
 *	eines Punktes an einem Kreis
 */
public class InvertPoint extends PointElement
{
		PointElement A;
		CircleElement C;

		InvertPoint(PointElement a, CircleElement c)
		{
			super();
			this.dimension = 0;
			A = a;
			C = c;
			this.AP = C.AP;
			addParent(A,C);
		}
	    protected void update()
		{
			// Recomputed from the current point and circle on every update.
			toInvertPoint(A,C);
		}
}
