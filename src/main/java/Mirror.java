/**
* mirrors a point on another point, a value or an axis (given in world units)
*/
public class Mirror extends PointElement
{
PointElement P,Z,G1,G2,H;
double dx,dy,s;
/**
 * Chooses the update rule: 0 point reflection in Z, 1 rotate2D about Z with -s, 2
 * toSpiegelungAnGerade with G1 and G2, 3 the same plus a world offset (dx, dy).
 */
int type;

Mirror (PointElement P, PointElement Z) 
	{ type = 0; this.P = P; this.Z = Z; addParent(P,Z); dx = 0; dy = 0; s = 1;}

Mirror (PointElement P, PointElement Z, double s) 
	{ type = 1; this.P = P; this.Z = Z; this.s = s; addParent(P,Z); dx = 0; dy = 0; }

Mirror (PointElement P, PointElement G1, PointElement G2) 
	{ type = 2; this.P = P; this.G1 = G1; this.G2 = G2; addParent(P,G1, G2); dx = 0; dy = 0;}
    
Mirror (PointElement P, PointElement G1, PointElement G2, double dx, double dy) 
	{ type = 3; this.P = P; this.G1 = G1; this.G2 = G2; addParent(P,G1, G2); this.dx = dx; this.dy = dy; }
// updates the point
protected void update() {     
    switch (type) {
	// Point reflection: P = (1, 2) and Z = (3, 3) give (5, 4).
	case 0: x = 2*Z.x - P.x; y = 2*Z.y - P.y; break;
	case 1: H = rotate2D(P, Z, -s,0); x = H.x; y = H.y; break;
	case 2: toSpiegelungAnGerade(P, G1, G2); break;
	// The offset is added as the window position of (dx, dy) minus the window centre, so dx = dy =
	// 0 only shifts if the world origin lies off-centre.
	case 3: toSpiegelungAnGerade(P, G1, G2); x += X_WorldToWindow(dx) - APPLET_WIDTH/2;
	    y += Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT*(dy-Slate.WORLD_Y_MIN) - APPLET_HEIGHT/2;
    }
}
}
