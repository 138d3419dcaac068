/**
* calculates some property of geometric object
*/
public class MeasureProperty extends Measure
{
PointElement P; 
CircleElement C; 
LineElement L;
PolygonElement PG;
Problem problem;
SectorElement sector;
/**
 * Selects the source that update() reads: 0 point, 1 line, 2 circle, 3 polygon, 4 problem, 5
 * system property, 6 sector; each constructor sets only the reference field that matches its type.
 */
int type=0;
int numProperty; 
/**
 * Number of decimal places update() rounds to; the default Integer.MAX_VALUE means the value is
 * left unrounded.
 */
int spez_exactness = Integer.MAX_VALUE; 
/**
 * Class number passed to the polygon's getProperty; it is set only for "checkclass" property names
 * and otherwise stays 0.
 */
int numClassToCheck; 
int numSystemProperty; 
/**
 * Set only by the system-property constructor; the "time" property reports seconds elapsed since
 * this moment.
 */
long startTime;
long actualTime;
String systemProperty;

/**
 * Each constructor stores the source and sets type and numProperty before calling update(),
 * because update() reads all three; the first result is then copied into initValue.
 */
MeasureProperty (PointElement P, String s, double x,double y, String pS, String q) { 
	type = 0;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.P = P;
	numProperty = P.getNumProperty (s);
	addParent (P);
	update();
	initValue = value;
}
	
MeasureProperty (PointElement P,String s, int spez_exactness, double x,double y, String pS, String q) {
	type = 0;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.P = P;
	this.spez_exactness = spez_exactness;
	numProperty = P.getNumProperty (s);
	addParent (P);
	update();
	initValue = value;
}
	
/**
 * The two-argument constructors mark the measure hidden and leave its position and pre/post
 * strings unset.
 */
MeasureProperty (PointElement P, String s) 
	{ hidden = true;
	  this.P = P;
	  addParent (P);
	  type = 0;
	  numProperty = P.getNumProperty (s);
	  update();
	  initValue = value;
	}

MeasureProperty (LineElement L, String s, double x,double y, String pS, String q) { 
	type = 1;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.L = L;
	numProperty = L.getNumProperty (s);
	addParent (L);
	update();
	initValue = value;
}

MeasureProperty (LineElement L,String s, int spez_exactness, double x,double y, String pS, String q) {
	type = 1;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.L = L;
	this.spez_exactness = spez_exactness;
	numProperty = L.getNumProperty (s);
	addParent (L);
	update();
	initValue = value;
}

MeasureProperty (LineElement L, String s) 
	{ hidden = true;
	  this.L = L;
	  addParent (L);
	  type = 1;
	  numProperty = L.getNumProperty (s);
	  update();
	  initValue = value;
	}

MeasureProperty (CircleElement C, String s, double x,double y, String pS, String q) { 
	type = 2;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.C = C;
	numProperty = C.getNumProperty (s);
	addParent (C);
	update();
	initValue = value;
}

MeasureProperty (CircleElement C,String s, int spez_exactness, double x,double y, String pS, String q) {
	type = 2;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.C = C;
	this.spez_exactness = spez_exactness;
	numProperty = C.getNumProperty (s);
	addParent (C);
	update();
	initValue = value;
}

MeasureProperty (CircleElement C, String s) 
	{ hidden = true;
	  this.C = C;
	  addParent (C);
	  type = 2;
	  numProperty = C.getNumProperty (s);
	  update();
	  initValue = value;
	}

MeasureProperty (PolygonElement PG,String s, double x,double y, String pS, String q) { 
	type = 3;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.PG = PG;
	// The prefix test ignores case, so "CheckClass_3" looks up the "checkclass" property and sets
	// numClassToCheck to 3.
	if (s.toLowerCase().startsWith("checkclass")) {
	    numProperty = PG.getNumProperty ("checkclass");
	    setNumClassToCheck (s);
	}
	else numProperty = PG.getNumProperty (s);
	addParent (PG);
	update();
	initValue = value;
}

MeasureProperty (PolygonElement PG,String s, int spez_exactness, double x,double y, String pS, String q) {
	type = 3;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.PG = PG;
	this.spez_exactness = spez_exactness;
	if (s.toLowerCase().startsWith("checkclass")) {
	    numProperty = PG.getNumProperty ("checkclass");
	    setNumClassToCheck (s);
	}
	else numProperty = PG.getNumProperty (s);
	addParent (PG);
	update();
	initValue = value;
}

MeasureProperty (PolygonElement PG, String s) 
	{ hidden = true;
	  this.PG = PG;
	  addParent (PG);
	  type = 3;
	  if (s.toLowerCase().startsWith("checkclass")) {
	    numProperty = PG.getNumProperty ("checkclass");
	    setNumClassToCheck (s);
	}
	else numProperty = PG.getNumProperty (s);
	  update();
	  initValue = value;
	}

MeasureProperty (Problem problem, String s) 
	{ hidden = true;
	  this.problem = problem;
	  addParent (this.problem);
	  type = 4;
	  numProperty = this.problem.getNumProperty (s);
	  update();
	  initValue = value;
	}

/**
 * No parent is registered and numProperty is fixed at 1, so the value changes only when update()
 * is invoked from elsewhere.
 */
MeasureProperty (String s, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	startTime = System.currentTimeMillis();
	systemProperty = s;
	type = 5;
	numProperty = 1;
	update();
	initValue = value;
}

/**
 * The sector form always takes an exactness argument and registers the sector as its only parent.
 */
MeasureProperty (SectorElement sector,String s, int spez_exactness, double x,double y, String pS, String q) {
	type = 6;
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.sector = sector;	
	numProperty = this.sector.getNumProperty (s);
	this.spez_exactness = spez_exactness;
	addParent (this.sector);
	update();
	initValue = value;
}
// updates the value by getting the measured property
protected void update() { 
    // An unknown type matches no case, so value keeps its previous content, although rounding
    // still applies.
    switch (type) {
	case 0: 
	    value = P.getProperty (numProperty); 
	    break;
	case 1: 
	    value = L.getProperty (numProperty); 
	    break;
	case 2: 
	    value = C.getProperty (numProperty); 
	    break;
	case 3: 
	    value = PG.getProperty (numProperty, numClassToCheck); 
	    break;
	case 4: 
	    value = problem.getProperty (numProperty); 
	    break;
	case 5: 
	    // The name is compared case-insensitively, and "time" is the only one recognised; any
	    // other system property yields -1.
	    if (systemProperty.toLowerCase().equals("time")) {
		actualTime = System.currentTimeMillis();
		// The long division by 1000 truncates before Math.round, so 2999 ms gives 2, not 3.
		value = Math.round((actualTime - startTime)/1000); 	
		break;
	    }
	    value = - 1;
	    break;
	case 6: 
	    value = sector.getProperty (numProperty);
	    break;
	default: 
	    break;
    }
    // Rounding example: with value 3.14159 and spez_exactness 2, round(314.159) = 314, and 314 /
    // 100 gives 3.14.
    if (spez_exactness == Integer.MAX_VALUE ) return;
    else value = Math.round(value *Math.pow(10,spez_exactness))/Math.pow(10,spez_exactness);
}

/**
 * The class number is read from the text after the last underscore, so "checkclass_12" gives 12.
 * Without an underscore the whole string is parsed. That fails for "checkclass", the exception is
 * swallowed, and numClassToCheck keeps its previous value.
 */
private void setNumClassToCheck (String s) {
    try {
	numClassToCheck = Integer.parseInt (s.substring (s.lastIndexOf("_")+1, s.length()));
    }
    catch (Exception e) {  }
}
}
