/*
 * Models a segment between two point elements and draws it. It reports distance, slope, intercept
 * and three coefficients as numbered properties, and can print its own length at its midpoint. It
 * has no coordinates of its own. Backup, restore and definedness are all handed to the two
 * endpoints.
 */
import java.awt.Color;
import java.awt.Graphics;

public class LineElement extends Element {

    /**
     * The endpoints are the only geometry; every drawing and property call reads their current
     * window coordinates.
     */
    PointElement A,B;
    /**
     * length holds the last world distance computed by getLength; l holds the rounded value that
     * show prints.
     */
    double length, l;
    int ix, iy;
    /**
     * Text placed before and after the printed length; used only when showValue is 1.
     */
    String pre="",post="";
    
    LineElement(PointElement A,PointElement B) {
        dimension=1;
        this.A=A;
        this.B=B;
        addParent(A,B);
        setProperty();
    }
    
    /**
     * Builds a measuring segment: with showValue set to 1 and the label off, show prints the
     * length at the midpoint instead of the name.
     */
    LineElement(PointElement A,PointElement B, String pre, String post){
        dimension=1;
	this.A=A;
     	this.B=B;
     	this.pre=pre;
	this.post= post;
     	showValue=1;  
     	showLabel= false;     
     	addParent(A,B);
     	setProperty();       
    }
    
    /**
     * Leaves A and B unset, so they must be assigned before any method that reads the endpoints.
     */
    LineElement(){
        setProperty();
        dimension=1;
    }
        
 protected void setProperty() {
	numProperty=6;
	property=new String[numProperty]; 	
	
	property[0]="distance";
	property[1]="slope";
	property[2]="b";
	property[3]="param_a";
	property[4]="param_b";
	property[5]="param_c";
 }
 
 /**
  * Indices follow the names set in setProperty, and any other index gives NaN. Index 5 is the
  * world cross product Ax·By − Bx·Ay; for A=(1,2) and B=(3,4) it gives 1·4 − 3·2 = −2.
  */
 protected double getProperty(int index){
 	switch(index) { 
 		case  0: return getLength();	// distance
 		case  1: return A.worldSlope(B);	// slope
 		// The intercept is A's world y minus slope times A's world x; for A=(2,5) and slope 3 it
 		// gives 5 − 6 = −1.
 		case  2: return  Y_WindowToWorld(A.y) - A.worldSlope(B)*X_WindowToWorld(A.x);	// y-intercept b
 		case  3: return  Y_WindowToWorld(A.y);
 		case  4: return -X_WindowToWorld(A.x);	// -x
 		case  5: return  Y_WindowToWorld(B.y)*X_WindowToWorld(A.x)
 		                -X_WindowToWorld(B.x)*Y_WindowToWorld(A.y);
 		default: return Double.NaN;
 	}                            
 }
    

    public String toString() { 
        return "["+name+": "+A+" "+B+"]"; 
    }

    protected void doBackup() { 
        A.doBackup(); 
        B.doBackup(); 
    }

    protected void undoBackup() { 
        A.undoBackup(); 
        B.undoBackup(); 
    }
    
    protected boolean defined() { 
        if(A.defined() && B.defined()) return true;
        return false;
    }
    
    protected boolean backupDefined() { 
        if(A.backupDefined() && B.backupDefined()) return true;
        return false;
    }
    
    /**
     * The shift is ignored because the segment moves only through its endpoints; it just
     * recomputes.
     */
    protected void translate(double dx, double dy) {
        update();
    }
    
    /**
     * Static so any two points can be joined. A null colour or an undefined endpoint draws
     * nothing, and window coordinates are rounded to the nearest pixel.
     */
    public static void drawEdge(PointElement A, PointElement B, Graphics g, Color c) {
        if(c!=null && A.defined() && B.defined()) {
            g.setColor(c);
            g.drawLine((int)Math.round(A.x),(int)Math.round(A.y),(int)Math.round(B.x),(int)Math.round(B.y));
        }
    }
    
    protected void drawEdge(Graphics g) { 
        drawEdge(A,B,g,edgeColor); 
    }
    
    protected double getLength() { 
        // Also caches the result in length as a side effect.
        length=A.worldDistance(B); 
    	return length;
    }
    
    protected void show(Graphics g) {
        if (hidden || !defined()) return;
        
        // The endpoints are drawn only together with the edge.
        if(edgeColor!=null) {
            g.setColor(edgeColor);
            g.drawLine((int)Math.round(A.x),(int)Math.round(A.y),(int)Math.round(B.x),(int)Math.round(B.y));
            A.show(g);
            B.show(g);
        }
        
        if (nameColor!=null) {
        	if(showValue==1) {
        		g.setColor(nameColor);
			ix=  (int) Math.round((A.x+B.x)/2);
			iy=  (int) Math.round((A.y+B.y)/2);
			// rounded to two decimals
			l= (Math.round(getLength()*Math.pow(10,2))/Math.pow(10,2));
			// Whole values print without a decimal part, so 5.0 shows as "5".
			if (Math.abs(l)-Math.round(Math.abs(l))==0)
				g.drawString(pre + (int) l + post,  ix, iy );
			else g.drawString(pre + l + post,ix,iy);
			// Clearing showLabel keeps the label check below from also drawing the name at the
			// same midpoint.
			showLabel=false;
		}
		if(nameColor!=null && showLabel) {
			ix=  (int) Math.round((A.x+B.x)/2);        
			iy=  (int) Math.round((A.y+B.y)/2);
            		drawLabel(ix,iy,g,true);
            	}
        }
        
    }
    
}
