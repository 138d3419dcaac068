/**
* calculates slope between 2 points
*/
public class MeasureSlope extends Measure
{
/**
 * The value is A.worldSlope(B), recomputed on every update and mirrored into oldValue.
 */
PointElement A,B;

MeasureSlope (PointElement A, PointElement B, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.A = A;
	this.B = B;
	addParent (this.A, this.B);
	update();
	initValue = value;
}
	
/**
 * Default placement at (-100, -100) with empty pre/post strings.
 */
MeasureSlope (PointElement A, PointElement B) 
	{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
	  this.A = A;
	  this.B = B;
	  addParent (A, B);
	  update();
	  initValue = value;
	}

// updates the value
protected void update() { value = A.worldSlope(B); oldValue = value; }
}
