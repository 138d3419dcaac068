import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
* switch for drawing a string: if m has value 1 (true), preString is drawn,
* if m has value 0 (false), postString is drawn
*/
public class MeasureSwitch extends Measure
{
Measure m;
int len;

MeasureSwitch (Measure m, double x,double y, String pS, String q) { 
	this.x = x; initx = x;
	this.y = y; inity = y;
	preString = MathFunc.removeApostrophe (pS); postString = MathFunc.removeApostrophe (q);
	this.m = m;
	addParent (this.m);
	this.update();
	initValue = value;
}
	
/**
 * Copies m's value. Only exactly 1 or exactly 0 makes show draw anything.
 */
protected void update() { value = m.getValue(); oldValue = value; }
 
// draws preString centered if the value equals 1 and postString centered if value == 0 
protected void show (Graphics graphing) {
    if (hidden) return;
    FontMetrics fm = graphing.getFontMetrics();
    graphing.setPaintMode();
    graphing.setColor(Color.black);
    // The text is centered horizontally on x by shifting it left by half its width. y is the
    // baseline.
    if (value == 1) {
	len = fm.stringWidth (preString)/2;
	graphing.drawString(preString,(int)x-len,(int)y);
    }
    if (value == 0) {
	len = fm.stringWidth (postString)/2;
	graphing.drawString(postString,(int)x-len,(int)y);
    }
}
}
