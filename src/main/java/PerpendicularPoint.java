/**
* point obtained by turning a segment by a right angle
*/
public class PerpendicularPoint extends PointElement
{
/**
 * Type 1 and type 2 both turn the vector A→C by a right angle at A; type 3 applies the same turned
 * vector at B.
 */
int type;
PointElement A,B,C;

PerpendicularPoint (PointElement A, PointElement C) {
	type = 1;
	dimension = 0;
	this.A = A; this.C = C;
	addParent (A, C);
	update();
	initx = x;
	inity = y;
}
	
PerpendicularPoint (LineElement L) {
	type = 2;
	dimension = 0;
	this.A = L.A; this.C = L.B;
	addParent (A, C);
	update();
	initx = x;
	inity = y;
}

PerpendicularPoint (PointElement B, LineElement L) {
	type = 3;
	dimension = 0;
	this.A = L.A; this.C = L.B;
	this.B = B;
	addParent (A, B, C);
	update();
	initx = x;
	inity = y;
}

// updates the point	
protected void update() { 
	switch (type) {
		// The vector (dx, dy) from A to C becomes (dy, -dx) added to A. For example, A = (0, 0)
		// and C = (2, 1) give (1, -2).
		case 1: x = A.x + C.y - A.y; y = A.y - C.x + A.x; break;
		case 2: x = A.x + C.y - A.y; y = A.y - C.x + A.x; break;
		// Same turn of A→C, anchored at B: A = (0, 0), C = (2, 1) and B = (5, 5) give (6, 3).
		case 3: x = B.x + (C.y - A.y); y = B.y - (C.x - A.x); break;
	}
}
}
