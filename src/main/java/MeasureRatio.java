/**
* calculates the ratio of 2 lengths
*/
public class MeasureRatio extends Measure
{
/**
 * The value is the world distance A0–A1 divided by the world distance B0–B1. If B0 and B1
 * coincide, the divisor is 0 and double arithmetic yields Infinity or NaN.
 */
PointElement A0,A1,B0,B1;

MeasureRatio (PointElement A0, PointElement A1, PointElement B0, PointElement B1, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.A0 = A0;
	this.A1 = A1;
	this.B0 = B0;
	this.B1 = B1;
	addParent (this.A0, this.A1, this.B0, this.B1);
	update();
	initValue = value;
}
	
/**
 * Note the argument order A0, B0, A1. B1 is set to A1, so the ratio is |A0A1| / |B0A1|, and only
 * three parents are registered.
 */
MeasureRatio (PointElement A0,PointElement B0,PointElement A1, double x,double y, String pS, String q) {
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.A0 = A0;
	this.A1 = A1;
	this.B0 = B0;
	this.B1 = A1;
	addParent (A0, A1, B0);
	update ();
	initValue = value;
}
	
/**
 * Without a given position, the measure is placed at (-100, -100) with empty pre/post strings.
 */
MeasureRatio (PointElement A0,PointElement A1, PointElement B0, PointElement B1) 
	{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
	  this.A0 = A0;
	  this.A1 = A1;
	  this.B0 = B0;
	  this.B1 = B1;
	  addParent (A0, A1, B0, B1);
	  update();
	  initValue = value;
	}

/**
 * Same three-point ratio |A0A1| / |B0A1| as above, at the default position (-100, -100).
 */
MeasureRatio (PointElement A0,PointElement B0,PointElement A1) 
{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
  this.A0 = A0;
  this.A1 = A1;
  this.B0 = B0;
  this.B1 = A1;
  addParent (A0, A1, B0);
  update();
  initValue = value;
}

// updates the value
protected void update() { value = A0.worldDistance(A1)/B0.worldDistance(B1); oldValue = value; }
}
