/**
 * A draggable point held on the line through A and B, or on segment AB when segment is true. The
 * constructor snaps the given position with toLine and stores that snapped position for reset.
 * drag projects the pointer onto the line, and update re-snaps the point after its parents move.
 */
public class LineSlider extends PointElement {
    
    PointElement A,B;
    boolean segment;
    
    LineSlider(PointElement A, PointElement B, double x, double y, double z, boolean segment) {
        mobility=1;
        dimension=0;
        dragable=true;
        this.A=A;
        this.B=B;
	this.x=x;
	this.y=y;
	this.z=z;
        this.segment=segment;
        // AP is taken from the parents only when both share the same one.
        if(this.A.AP==this.B.AP) this.AP=this.A.AP;
        addParent(this.A,this.B);
        toLine(this.A,this.B,this.segment);
        initx=this.x;
	inity=this.y;
	initz=this.z;
    }
    
    protected void reset() {
        this.x=initx;
	this.y=inity;
	this.z=initz;
        markChilds();
    }
    
    protected void update() {
        toLine(A,B,segment);
    }

    protected boolean drag(double nx, double ny) {
        double ux=nx-A.x;
        double uy=ny-A.y;
        double vx=B.x-A.x;
        double vy=B.y-A.y;
        // t is 0 at A and 1 at B; a pointer over the midpoint gives 0.5, and clamping keeps a
        // segment slider between the ends.
        double t=(ux*vx + uy*vy) / (vx*vx + vy*vy); // t ist Parameter auf Gerade
        if(segment) {
            if(t<0) t=0;
            else if(t>1) t=1; // t ist auch auf Strecke
        }
        
        nx=A.x+vx*t;
        ny=A.y+vy*t;
        // Moves with a squared distance under 0.5 pixel are rejected and return false.
        if((nx-x)*(nx-x)+(ny-y)*(ny-y) < 0.5) return false;  // wegen Numerik
        this.x=nx;
        this.y=ny;
        // z is interpolated with the same t as x and y.
        this.z=A.z+(B.z-A.z)*t;
        return true;
    }
    protected void update(PointElement Q) {
        toIntersectionCircleLine(A,B,Q,initDistance(Q));
    }
}
