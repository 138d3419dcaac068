/**
* tests similarity of 2 polygons 
* sets value = 1, if the polygons are similar, otherwise value = 0
*/
public class MeasureSimilarity extends Measure
{
PolygonElement P0,P1;

/**
 * The value is 1 when P0.isSimilar(P1) holds, else 0. oldValue is kept equal to value on every
 * update.
 */
MeasureSimilarity (PolygonElement P0,PolygonElement P1, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.P0 = P0;
	this.P1 = P1;
	addParent (this.P0, this.P1);
	update();
	initValue = value;
}
	
MeasureSimilarity (PolygonElement P0,PolygonElement P1) 
	{ x =-100; initx =-100; y =-100; inity =-100; preString = ""; postString = "";
	  this.P0 = P0;
	  this.P1 = P1;
	  addParent (this.P0, this.P1);
	  update();
	  initValue = value;
	}

// updates the value by testing the 2 polygons 
protected void update() { value = 0; if (P0.isSimilar (P1)) value = 1; oldValue = value; }
}
