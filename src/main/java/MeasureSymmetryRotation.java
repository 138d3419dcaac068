/**
* calculates rotation symmetries
*/
public class MeasureSymmetryRotation extends Measure
{
/**
 * update() copies the polygon's rotation-symmetry count into value and oldValue.
 */
PolygonElement polygon;

MeasureSymmetryRotation (PolygonElement polygon, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.polygon = polygon;
	addParent (this.polygon);
	update();
	initValue = value;
}
	
/**
 * Default placement at (-100, -100) with empty pre/post strings.
 */
MeasureSymmetryRotation (PolygonElement polygon) 
	{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
	  this.polygon = polygon;
	  addParent (this.polygon);
	  update();
	  initValue = value;
	}

protected void update() { value = polygon.getNumSymmetryRotation (); oldValue = value; }
}
