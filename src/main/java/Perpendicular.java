/**
* line in plane P starting at the projection of C, perpendicular to the direction towards D,
* scaled using the distance of E and F
*/
public class Perpendicular extends LineElement
{
PointElement C,D,E,F;
PlaneElement P;

Perpendicular (PointElement C,PointElement D, PlaneElement P, PointElement E, PointElement F) { 
	dimension = 1;
	this.P = P;
	// A and B are owned points in plane P, not parents. update overwrites both each time.
	this.A = new PointElement(P);
	this.B = new PointElement(P);
	this.C = C;
	this.D = D;
	this.E = E;
	this.F = F;
	addParent (C, D, E, F);
	this.update();
}
protected void translate (double dx, double dy) { A.translate(dx, dy); B.translate(dx, dy); }
protected void rotate (PointElement P, double v, double a) { A.rotate(P, v, a); B.rotate(P, v, a); }
// updates the line		
protected void update() { 			
    double r, s, t;
    // A = C projected onto the plane, B = D - A
    A.to(C).toPlane(P);
    B.to(D).minus(A);

    // components of B along S and T, swapped and one negated to get a perpendicular direction
    s = -PointElement.dot(B, P.S);
    t = PointElement.dot(B, P.T);

    // scale factor from the distance of E and F
    r = Math.sqrt(E.distance2(F) / (s*s + t*t));
    s *= r;
    t *= r;

    // berechne B = t*S + s*T + A
    B.x = t*P.S.x + s*P.T.x + A.x; 
    B.y = t*P.S.y + s*P.T.y + A.y;
    B.z = t*P.S.z + s*P.T.z + A.z; 
}

}
