/*
 * Shows a polygon's symmetry as text and tests its symmetry counts against required minimums.
 * update() refreshes the sym text from the polygon, and show() draws it between preString and
 * postString. getDistance asks the polygon for its counts directly, so its answer does not depend
 * on update() having run.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
* calculates symmetry of a polygon
*/
public class MeasureSymmetry extends Measure
{
PolygonElement polygon;
/**
 * The text drawn by show(). update() sets this instead of the numeric value.
 */
String sym;
String oldSym;

MeasureSymmetry (PolygonElement polygon, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.polygon = polygon;
	addParent (this.polygon);
	update();
	initValue = value;
}
	
MeasureSymmetry (PolygonElement polygon) 
	{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
	  this.polygon = polygon;
	  addParent (this.polygon);
	  update();
	  initValue = value;
	}

protected void update() { sym = polygon.getSymmetry (); oldSym = sym; }
 
protected void show (Graphics graph) {
    if (hidden) return;
    graph.setPaintMode();
    graph.setColor(Color.black);
    graph.drawString(preString + sym + postString,(int)x,(int)y);
}

// returns 0 if both symmetry counts of the polygon reach the given numbers (or these are negative), otherwise 1
protected double getDistance (int num1, int num2) {
    // Example: num1 = -1, num2 = 2 and counts {4, 2}. rotationOk is true because num1 is negative,
    // axesOk is true because 2 >= 2, so the result is 0.
    boolean rotationOk = false;
    boolean axesOk = false;
    if (num1 < 0) rotationOk = true;
    if (num2 < 0) axesOk = true;
    // The first entry is compared with the rotation requirement and the second with the axis
    // requirement.
    int[] pair = polygon.getNumSymmetry ();
    if (pair[0] >= num1) rotationOk = true;  
    if (pair[1] >= num2) axesOk = true;
    if (rotationOk && axesOk) return 0;
    return 1;
}
}
