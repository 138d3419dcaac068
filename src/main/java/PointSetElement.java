/*
 * Holds a set of pixel coordinates that points can be snapped onto. pointToPointSet moves a point
 * to the nearest member, either by scanning every member or, when a non-negative pixel tolerance
 * was given, by searching outward in square rings over a boolean grid of marked pixels.
 * PointToIntersectionWithCircle picks the nearest member lying on a circle, and show draws each
 * member as a small rectangle.
 */
import java.awt.Graphics;

public class PointSetElement extends Element {
	PointElement P;
	ProblemCondition condition;
	Measure mcond;
	int
	MAX_PIXEL=10000, num;
	int[] xPoints, yPoints;
	int best;
	double
	minDist, aktDist,dx,dy,Px,Py,n0,n1,bestX,bestY;
	int w=APPLET_WIDTH,h=APPLET_HEIGHT;
	boolean useOffscreenImage;
	boolean[][] offscreenImage;
	int PIXEL_TOLERANCE;

PointSetElement(int[] xPoints,int[] yPoints,int num, int pixelTolerance){
	dimension=2;
	this.xPoints=xPoints; this.yPoints=yPoints; this.num=num;
	// A negative tolerance leaves the grid unbuilt, so snapping falls back to the linear scan over
	// all num points.
	if(pixelTolerance>=0){
	    useOffscreenImage=true;
	    PIXEL_TOLERANCE=pixelTolerance;
		w=Slate.APPLET_WIDTH; h=Slate.APPLET_HEIGHT;
		offscreenImage=new boolean[w][h];
	// Every coordinate must lie inside the applet width and height, or indexing the grid throws
	// ArrayIndexOutOfBoundsException.
	for(int i=0;i<num;i++) 
		offscreenImage[xPoints[i]][yPoints[i]]=true;
	}
	else useOffscreenImage=false;
}

public String toString(){
	return "["+name+"]";
}

public void pointToPointSet(PointElement P){
	if(!useOffscreenImage){
	minDist=Double.MAX_VALUE;
	bestX=P.x;bestY=P.y;
	for(int i=0; i<num; i++){
		aktDist=Math.sqrt((xPoints[i]-P.x)*(xPoints[i]-P.x)+
			 			  (yPoints[i]-P.y)*(yPoints[i]-P.y));
		if(aktDist<minDist) {
			minDist=aktDist;
			bestX=xPoints[i];
			bestY=yPoints[i];
		}
	}
	P.x=bestX;
	P.y=bestY;
	} else {
	int x0=(int)Math.round(P.x);
	int y0=(int)Math.round(P.y);
	if (!checkPixel(x0,y0)) {
	// Rings grow from radius 1 to PIXEL_TOLERANCE-1; for each offset the columns x0-radius and
	// x0+radius and the rows y0+radius and y0-radius are tested, so tolerance 3 reaches pixels at
	// most 2 away on either axis.
	for(int radius = 1; radius < PIXEL_TOLERANCE; radius++) for(int i = -radius; i <= radius; i++) {
		if(checkPixel(x0-radius,y0+i)) { P.x=x0-radius; P.y=y0+i; return; }
		if(checkPixel(x0+i,y0+radius)) { P.x=x0+i; P.y=y0+radius; return; }
		if(checkPixel(x0+i,y0-radius)) { P.x=x0+i; P.y=y0-radius; return; }
		if(checkPixel(x0+radius,y0+i)) { P.x=x0+radius; P.y=y0+i; return; }
	}
	// the Point will not move
	P.x=P.xBackup; P.y=P.yBackup;
	}
	}
}

public void PointToIntersectionWithCircle(PointElement P,CircleElement c){
	if(!P.defined()){ P.x=0; P.y=0;} 
	minDist=Double.MAX_VALUE;
	bestX=P.x; bestY=P.y;
	double radius=c.radius();
	for(int i=0; i<num; i++){
		// A member counts as on the circle when its distance to the centre differs from the radius
		// by less than 1; if none qualifies, P keeps its position, or the origin when it was
		// undefined.
		if(Math.abs(radius-Math.sqrt((xPoints[i]-c.Center.x)*	
		                       	 	 (xPoints[i]-c.Center.x)+
		                       	 	 (yPoints[i]-c.Center.y)*
		                       	 	 (yPoints[i]-c.Center.y)))<1) {
		aktDist=Math.sqrt((xPoints[i]-P.x)*(xPoints[i]-P.x)+
			 (yPoints[i]-P.y)*(yPoints[i]-P.y));
		if(aktDist<minDist) {
			minDist=aktDist;
			bestX=xPoints[i];
			bestY=yPoints[i];
		}
		}
	}
	P.x=bestX;
	P.y=bestY;
}

protected void show(Graphics graph){
	if(hidden) return;
	if(vertexColor!=null){
		graph.setColor(vertexColor);
		for(int i=0; i<num; i++)
		graph.drawRect(xPoints[i],yPoints[i],1,1);
	}
}

private boolean checkPixel(int x, int y){
	// Pixels outside the grid count as unmarked, so rings may run past the edges.
	if (x >= 0 && y >= 0 && x < w && y < h) return(offscreenImage[x][y]);
	else return(false);
}

}
