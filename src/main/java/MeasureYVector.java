/**
* calculates y vector between 2 points
*/
public class MeasureYVector extends Measure
{
PointElement A,B;

MeasureYVector (PointElement A, PointElement B, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.A = A;
	this.B = B;
	addParent (this.A, this.B);
	update();
	initValue = value;
}
	
MeasureYVector (PointElement A, PointElement B) 
	{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
	  this.A = A;
	  this.B = B;
	  addParent (A, B);
	  update();
	  initValue = value;
	}

// updates the value
protected void update() { 
    // Screen y grows downward, so each y is flipped via APPLET_HEIGHT - y before scaling. With A.y
    // = 300, B.y = 200, height 500 and world height 10, the result is 2, positive when B is higher
    // on screen.
    value = (Slate.APPLET_HEIGHT - B.y)/Slate.APPLET_HEIGHT*Slate.WORLD_HEIGHT +  Slate.WORLD_Y_MIN - ( (Slate.APPLET_HEIGHT - A.y)/Slate.APPLET_HEIGHT*Slate.WORLD_HEIGHT +  Slate.WORLD_Y_MIN); 
    oldValue = value; 
}
}
