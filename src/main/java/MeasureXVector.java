/**
* calculates x vector between 2 points
*/
public class MeasureXVector extends Measure
{
PointElement A,B;

MeasureXVector (PointElement A, PointElement B, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.A = A;
	this.B = B;
	addParent (this.A, this.B);
	update();
	initValue = value;
}
	
MeasureXVector (PointElement A, PointElement B) 
	{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
	  this.A = A;
	  this.B = B;
	  addParent (A, B);
	  update();
	  initValue = value;
	}

// updates the value
protected void update() { 
    // Each screen x is mapped to world x as x / APPLET_WIDTH * WORLD_WIDTH + WORLD_X_MIN. The
    // offset cancels, so a 100-pixel gap with width 500 and world width 10 gives 2.
    value = B.x/Slate.APPLET_WIDTH*Slate.WORLD_WIDTH +  Slate.WORLD_X_MIN - (A.x/Slate.APPLET_WIDTH*Slate.WORLD_WIDTH +  Slate.WORLD_X_MIN); 
    oldValue = value; 
}
}
