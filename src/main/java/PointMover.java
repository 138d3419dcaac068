/**
 * When its measure condition reports 1 on update, drags P to the fixed coordinates (Px, Py) and
 * then marks and updates P's children so dependent elements follow.
 */
public class PointMover extends Element {
	MeasureCondition condition;
	PointElement P;
	double Px, Py;

public PointMover(MeasureCondition m, PointElement P, double Px, double Py) {
	this.condition=m;
	this.P=P; this.Px=Px; this.Py=Py;
	addParent(this.condition);
}

public String toString() {
	return "[ PointRemover: "+P.name+" -> ("+Px+","+Py+")"+"]";
}

protected void update(){
	if(condition.getValue()==1) {
		P.drag(Px,Py);
		P.markChilds();
		P.updateChilds();
	}
}

}
