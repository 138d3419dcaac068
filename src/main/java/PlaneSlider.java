/**
 * A draggable point bound to the plane it was built with, placed at its initial coordinates and
 * returned there by reset; update and reset call toPlane with that plane. When mobility is 2 a
 * drag moves it freely or onto a grid, and when mobility is 1 it keeps its initial distance to the
 * fixed neighbour that checkMyCenter stores in MyCenter, so checkMyCenter must run first.
 */
public class PlaneSlider extends PointElement {
	boolean snapToGrid=false;
	int gridSize=10;
	PointElement MyCenter;

PlaneSlider(PlaneElement plane,double initx,double inity,double initz){
	mobility=2;
	dimension=0;
	dragable=true;
	AP=plane;
	this.initx=initx; x=initx;
	this.inity=inity; y=inity;
	this.initz=initz; z=initz;
}

protected void update(){
	toPlane(AP);
}

protected void reset(){
	x=initx; y=inity; z=initz;
	toPlane(AP);
}

protected boolean drag(double x, double y){
	if(mobility==2) {
		if(this.snapToGrid==false) {
			this.x=x; this.y=y;
		} else {
			// Snapping aligns the grid with the window position of world zero: with gridSize 10, x
			// 37 and origin at 125, 37-7+5 gives 35.
			this.x=x-(x%this.gridSize)+(X_WorldToWindow(0) % this.gridSize);
			this.y=y-(y%this.gridSize)+((Slate.APPLET_HEIGHT-Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(0-Slate.WORLD_Y_MIN)) % this.gridSize);
		}
	} else if(mobility==1) {
		this.x=x; this.y=y;
		toRadius(this.MyCenter,initDistance(this.MyCenter));
	}
	return true;
}

public void setSnapToGrid(boolean sTg,int grids) {
	this.snapToGrid=sTg;
	this.gridSize=grids;
}

protected void update(PointElement P){
	if(mobility==2){
		toRadius(P,initDistance(P));
	} else if(mobility==1 && P!=MyCenter) {
		toIntersectionCircle(P,initDistance(P),this.MyCenter,initDistance(MyCenter));
	}
}

protected void update(PointElement P1,PointElement P2){
	toIntersectionCircle(P1,initDistance(P1),P2,initDistance(P2));
}

public void checkMyCenter() {
	// Picks the first neighbour with mobility 0.
	if(mobility==1) {
		for(int i=0; i<this.numNeighbor; i++) {
			if(((PointElement)Neighbor.elementAt(i)).mobility==0) {
				this.MyCenter=new PointElement();
				this.MyCenter=(PointElement)Neighbor.elementAt(i);
			return;
			}
		}
	}
}

}
