import java.awt.Graphics;
import java.util.Vector;

/**
 * A point in window pixels (y grows downward); z is the third coordinate of the plane and space
 * constructions. The to... methods move this point onto a construction and mark it undefined
 * (x = y = +Infinity) when there is no solution. The vector helpers to, minus, plus and times
 * change this point and return it, so they can be chained.
 */
public class PointElement extends Element {

    double x, y, z;
    double initx, inity, initz;
    double xBackup, yBackup;
    /** plane of this point; null means the screen plane */
    PlaneElement AP;
    /** 0 fixed, 1 sliding, 2 free (pole systems and kinematics) */
    int mobility;
    /** points joined to this one by a pole */
    Vector Neighbor = new Vector();
    int numNeighbor;
    boolean isMemberOfPoleCircle;
    static Vector updatePoleList = new Vector();

    /** vertex style from setPointLayoutStyle: index into Geometria.pointStyleName, and half size in pixels */
    int pointStyle = 7, pointSize = 3;

    /** a point counts as collinear with two others when it is at most this many pixels off their line */
    static final double COLLINEAR_TOLERANCE = 1.0;

    PointElement() {
        dimension = 0;
        numProperty = 2;
        property = new String[numProperty];
        property[0] = "x";
        property[1] = "y";
    }

    PointElement(double x, double y) {
        this();
        this.x = x; initx = x;
        this.y = y; inity = y;
    }

    PointElement(double x, double y, double z) {
        this(x, y);
        this.z = z; initz = z;
    }

    /** a point of the plane P; its position is set by the owner */
    PointElement(PlaneElement P) {
        this();
        AP = P;
    }

    // --- vector arithmetic, in place on this ---

    PointElement to(PointElement P) {
        x = P.x; y = P.y; z = P.z;
        return this;
    }

    PointElement minus(PointElement P) {
        x -= P.x; y -= P.y; z -= P.z;
        return this;
    }

    PointElement plus(PointElement P) {
        x += P.x; y += P.y; z += P.z;
        return this;
    }

    PointElement times(double f) {
        x *= f; y *= f; z *= f;
        return this;
    }

    static double dot(PointElement P, PointElement Q) {
        return P.x*Q.x + P.y*Q.y + P.z*Q.z;
    }

    /** new point P+Q */
    static PointElement sum(PointElement P, PointElement Q) {
        return new PointElement(P.x+Q.x, P.y+Q.y, P.z+Q.z);
    }

    /** new vector P-Q */
    PointElement difference(PointElement P, PointElement Q) {
        return new PointElement(P.x-Q.x, P.y-Q.y, P.z-Q.z);
    }

    // --- metrics ---

    double distance(PointElement P) {
        return Math.sqrt(distance2(P));
    }

    double distance2(PointElement P) {
        return (P.x-x)*(P.x-x) + (P.y-y)*(P.y-y) + (P.z-z)*(P.z-z);
    }

    /** distance in world units; z is scaled like x */
    double worldDistance(PointElement P) {
        double dx = X_WindowToWorld(P.x) - X_WindowToWorld(x);
        double dy = Y_WindowToWorld(P.y) - Y_WindowToWorld(y);
        double dz = (P.z - z) / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH;
        return Math.sqrt(dx*dx + dy*dy + dz*dz);
    }

    /** slope of the line from this to P in world units, dy/dx */
    double worldSlope(PointElement P) {
        return (Y_WindowToWorld(P.y) - Y_WindowToWorld(y)) / (X_WindowToWorld(P.x) - X_WindowToWorld(x));
    }

    /** distance of the initial positions, e.g. the length a pole must keep */
    double initDistance(PointElement P) {
        return Math.sqrt((P.initx-initx)*(P.initx-initx) + (P.inity-inity)*(P.inity-inity)
                         + (P.initz-initz)*(P.initz-initz));
    }

    /**
     * Area of the triangle ABC in world units (this point is not used), unsigned: TriangleCenter
     * needs it positive for both orientations, and a fan over a convex polygon adds up either way.
     */
    double worldArea(PointElement A, PointElement B, PointElement C) {
        double ax = X_WindowToWorld(A.x), ay = Y_WindowToWorld(A.y);
        double bx = X_WindowToWorld(B.x), by = Y_WindowToWorld(B.y);
        double cx = X_WindowToWorld(C.x), cy = Y_WindowToWorld(C.y);
        return Math.abs((bx-ax)*(cy-ay) - (cx-ax)*(by-ay)) / 2;
    }

    /** unsigned area of the triangle ABC in pixels */
    static double area(PointElement A, PointElement B, PointElement C) {
        return Math.abs((B.x-A.x)*(C.y-A.y) - (C.x-A.x)*(B.y-A.y)) / 2;
    }

    static boolean isNearby(PointElement P, PointElement Q, double tolerance) {
        return P.distance(Q) < tolerance;
    }

    /** true if the triangle of this point, B and C is at most COLLINEAR_TOLERANCE pixels high over its longest side */
    boolean isCollinear(PointElement B, PointElement C) {
        double cross = (B.x-x)*(C.y-y) - (B.y-y)*(C.x-x);
        double longest = Math.max(Math.max(distance(B), distance(C)), B.distance(C));
        // |cross| is twice the area, so |cross|/longest is the height over the longest side
        return Math.abs(cross) <= COLLINEAR_TOLERANCE * longest;
    }

    // --- angles, in radians ---

    /**
     * Signed angle at this point from the direction to P to the direction to Q, in raw window
     * coordinates, in (-PI, PI]. Because y grows downward, a turn that looks counterclockwise on
     * the screen is negative.
     */
    double angle2D(PointElement P, PointElement Q) {
        double ax = P.x-x, ay = P.y-y, bx = Q.x-x, by = Q.y-y;
        return Math.atan2(ax*by - ay*bx, ax*bx + ay*by);
    }

    /** signed angle at this point from P to Q in the plane of this point */
    double angle(PointElement P, PointElement Q) {
        return angle(P, Q, AP);
    }

    /**
     * Signed angle at this point from P to Q within plane pl. In the screen plane this is
     * angle2D; otherwise it is measured about the plane normal S x T.
     */
    double angle(PointElement P, PointElement Q, PlaneElement pl) {
        if (pl == null || pl.isScreen) return angle2D(P, Q);
        double[] n = normal(pl);
        double ax = P.x-x, ay = P.y-y, az = P.z-z;
        double bx = Q.x-x, by = Q.y-y, bz = Q.z-z;
        double sin = (ay*bz - az*by)*n[0] + (az*bx - ax*bz)*n[1] + (ax*by - ay*bx)*n[2];
        return Math.atan2(sin, ax*bx + ay*by + az*bz);
    }

    // --- moves ---

    /** turns this point about M; cos and sin act on raw window coordinates */
    protected void rotate(PointElement M, double cos, double sin) {
        rotate(this, M, cos, sin);
    }

    /** this = M + R(P-M), with R = (cos -sin; sin cos) on raw window coordinates */
    void rotate(PointElement P, PointElement M, double cos, double sin) {
        double dx = P.x-M.x, dy = P.y-M.y;
        x = M.x + cos*dx - sin*dy;
        y = M.y + sin*dx + cos*dy;
    }

    /** new point M + R(P-M); this point is not changed */
    PointElement rotate2D(PointElement P, PointElement M, double cos, double sin) {
        PointElement R = new PointElement();
        R.rotate(P, M, cos, sin);
        return R;
    }

    protected void translate(double dx, double dy) {
        x += dx;
        y += dy;
    }

    // --- constructions ---

    /** orthogonal projection onto the line AB; with segment it is kept between A and B */
    void toLine(PointElement A, PointElement B, boolean segment) {
        double ux = B.x-A.x, uy = B.y-A.y, uz = B.z-A.z;
        double t = ((x-A.x)*ux + (y-A.y)*uy + (z-A.z)*uz) / (ux*ux + uy*uy + uz*uz);
        if (segment) {
            if (t < 0) t = 0;
            else if (t > 1) t = 1;
        }
        x = A.x + t*ux;
        y = A.y + t*uy;
        z = A.z + t*uz;
    }

    /** radial projection onto the circle line */
    void toCircle(CircleElement C) {
        double dx = x-C.Center.x, dy = y-C.Center.y;
        double f = C.radius() / Math.sqrt(dx*dx + dy*dy);
        x = C.Center.x + f*dx;
        y = C.Center.y + f*dy;
    }

    /** nearest point of the polygon's boundary */
    void toPolygon(PolygonElement P) {
        double bestX = x, bestY = y, best = Double.MAX_VALUE;
        for (int i = 0; i < P.n; i++) {
            PointElement A = P.V[i], B = P.V[(i+1) % P.n];
            double ux = B.x-A.x, uy = B.y-A.y;
            double t = ((x-A.x)*ux + (y-A.y)*uy) / (ux*ux + uy*uy);
            if (t < 0) t = 0;
            else if (t > 1) t = 1;
            double fx = A.x + t*ux, fy = A.y + t*uy;
            double d = (fx-x)*(fx-x) + (fy-y)*(fy-y);
            if (d < best) {
                best = d;
                bestX = fx;
                bestY = fy;
            }
        }
        x = bestX;
        y = bestY;
    }

    /** intersection of the lines AB and CD; undefined when they are parallel */
    void toIntersection(PointElement A, PointElement B, PointElement C, PointElement D, PlaneElement pl) {
        double ux = B.x-A.x, uy = B.y-A.y, vx = D.x-C.x, vy = D.y-C.y, wx = C.x-A.x, wy = C.y-A.y;
        if (pl == null || pl.isScreen) {
            double det = ux*vy - uy*vx;
            if (det == 0) { notDefined(); return; }
            double s = (wx*vy - wy*vx) / det;
            x = A.x + s*ux;
            y = A.y + s*uy;
            return;
        }
        // in space: A + s*u = C + t*v gives s = ((w x v).(u x v)) / |u x v|^2
        double uz = B.z-A.z, vz = D.z-C.z, wz = C.z-A.z;
        double cx = uy*vz - uz*vy, cy = uz*vx - ux*vz, cz = ux*vy - uy*vx;
        double det = cx*cx + cy*cy + cz*cz;
        if (det == 0) { notDefined(); return; }
        double s = ((wy*vz - wz*vy)*cx + (wz*vx - wx*vz)*cy + (wx*vy - wy*vx)*cz) / det;
        x = A.x + s*ux;
        y = A.y + s*uy;
        z = A.z + s*uz;
    }

    /**
     * Intersection of circle C with the line through L.A and L.B. With the line written as
     * L.A + t(L.B - L.A), num 1 is the solution with the smaller t (nearer the L.A side) and num 2
     * the one with the larger t; any other num also gives the larger.
     */
    void toIntersectionCircleLine(CircleElement C, LineElement L, int num) {
        double[] t = lineSphere(L.A, L.B, C.Center, C.radius());
        if (t == null) { notDefined(); return; }
        toLinePoint(L.A, L.B, num == 1 ? t[0] : t[1]);
    }

    /** intersection of the line AB with the circle (sphere) about Q with radius r, nearest to this point */
    void toIntersectionCircleLine(PointElement A, PointElement B, PointElement Q, double r) {
        double[] t = lineSphere(A, B, Q, r);
        if (t == null) { notDefined(); return; }
        PointElement P1 = new PointElement(), P2 = new PointElement();
        P1.toLinePoint(A, B, t[0]);
        P2.toLinePoint(A, B, t[1]);
        to(distance2(P1) <= distance2(P2) ? P1 : P2);
    }

    /**
     * Intersection of two circles. Seen on the screen and looking from C1.Center to C2.Center,
     * num 1 lies to the right and num 2 to the left (num 1 is the centre line turned by
     * n = (-dy, dx) in raw window coordinates); any other num also gives the left one.
     */
    void toIntersectionCircleCircle(CircleElement C1, CircleElement C2, int num) {
        double[] s = circleCircle(C1.Center, C1.radius(), C2.Center, C2.radius(), C1.AP);
        if (s == null) { notDefined(); return; }
        int i = num == 1 ? 0 : 3;
        x = s[i]; y = s[i+1];
        if (!(C1.AP == null || C1.AP.isScreen)) z = s[i+2];
    }

    /** intersection of the circles (P1,r1) and (P2,r2) in the plane of this point, nearest to this point */
    void toIntersectionCircle(PointElement P1, double r1, PointElement P2, double r2) {
        double[] s = circleCircle(P1, r1, P2, r2, AP);
        if (s == null) { notDefined(); return; }
        boolean screen = AP == null || AP.isScreen;
        double z1 = screen ? z : s[2], z2 = screen ? z : s[5];
        double d1 = (s[0]-x)*(s[0]-x) + (s[1]-y)*(s[1]-y) + (z1-z)*(z1-z);
        double d2 = (s[3]-x)*(s[3]-x) + (s[4]-y)*(s[4]-y) + (z2-z)*(z2-z);
        int i = d1 <= d2 ? 0 : 3;
        x = s[i]; y = s[i+1];
        if (!screen) z = s[i+2];
    }

    /** moves this point along the ray from P through this point to distance r from P */
    void toRadius(PointElement P, double r) {
        double f = r / distance(P);
        x = P.x + f*(x-P.x);
        y = P.y + f*(y-P.y);
        z = P.z + f*(z-P.z);
    }

    /** orthogonal projection onto the plane; the screen plane is z = 0 */
    void toPlane(PlaneElement pl) {
        if (pl == null || pl.isScreen) {
            z = 0;
            return;
        }
        double[] n = normal(pl);
        PointElement O = pl.O;
        double d = (x-O.x)*n[0] + (y-O.y)*n[1] + (z-O.z)*n[2];
        x -= d*n[0];
        y -= d*n[1];
        z -= d*n[2];
    }

    /** intersection of the line AB with the plane; undefined when AB is parallel to it */
    void toIntersectionPL(PlaneElement pl, PointElement A, PointElement B) {
        double[] n;
        double ox = 0, oy = 0, oz = 0;
        if (pl == null || pl.isScreen) n = new double[] { 0, 0, 1 };
        else {
            n = normal(pl);
            ox = pl.O.x; oy = pl.O.y; oz = pl.O.z;
        }
        double den = (B.x-A.x)*n[0] + (B.y-A.y)*n[1] + (B.z-A.z)*n[2];
        if (den == 0) { notDefined(); return; }
        toLinePoint(A, B, ((ox-A.x)*n[0] + (oy-A.y)*n[1] + (oz-A.z)*n[2]) / den);
    }

    /** image of A under inversion in circle C: on the ray from the centre, at distance r^2/|A-M| */
    void toInvertPoint(PointElement A, CircleElement C) {
        PointElement M = C.Center;
        double f = C.radius2() / M.distance2(A);
        x = M.x + f*(A.x-M.x);
        y = M.y + f*(A.y-M.y);
        z = M.z + f*(A.z-M.z);
    }

    /** reflection of P in the line G1G2 */
    void toSpiegelungAnGerade(PointElement P, PointElement G1, PointElement G2) {
        to(P).toLine(G1, G2, false);
        x = 2*x - P.x;
        y = 2*y - P.y;
        z = 2*z - P.z;
    }

    /** point where the ray from G1 through G2 leaves the window [0,APPLET_WIDTH] x [0,APPLET_HEIGHT] */
    void toRandKoordinate(PointElement G1, PointElement G2) {
        double dx = G2.x-G1.x, dy = G2.y-G1.y;
        double t = Double.POSITIVE_INFINITY;
        if (dx > 0) t = Math.min(t, (APPLET_WIDTH - G1.x) / dx);
        if (dx < 0) t = Math.min(t, -G1.x / dx);
        if (dy > 0) t = Math.min(t, (APPLET_HEIGHT - G1.y) / dy);
        if (dy < 0) t = Math.min(t, -G1.y / dy);
        if (t == Double.POSITIVE_INFINITY) { notDefined(); return; }
        x = G1.x + t*dx;
        y = G1.y + t*dy;
    }

    // --- pole systems ---

    void addNeighbor(PointElement P) {
        Neighbor.addElement(P);
        numNeighbor++;
    }

    boolean isNeighborOf(PointElement P) {
        return Neighbor.contains(P);
    }

    /** keeps the initial distance to P */
    protected void update(PointElement P) {
        toRadius(P, initDistance(P));
    }

    /** keeps the initial distances to P and Q */
    protected void update(PointElement P, PointElement Q) {
        toIntersectionCircle(P, initDistance(P), Q, initDistance(Q));
    }

    // --- element life cycle ---

    protected boolean drag(double x, double y) {
        this.x = x;
        this.y = y;
        return true;
    }

    protected boolean defined() {
        return !(Double.isNaN(x) || Double.isInfinite(x) || Double.isNaN(y) || Double.isInfinite(y));
    }

    protected boolean backupDefined() {
        return !(Double.isNaN(xBackup) || Double.isInfinite(xBackup)
                 || Double.isNaN(yBackup) || Double.isInfinite(yBackup));
    }

    protected void doBackup() {
        xBackup = x;
        yBackup = y;
    }

    protected void undoBackup() {
        x = xBackup;
        y = yBackup;
    }

    protected void reset() {
        x = initx;
        y = inity;
    }

    protected void update() {}

    /** world x and y */
    protected double getProperty(int index) {
        switch (index) {
            case 0: return X_WindowToWorld(x);
            case 1: return Y_WindowToWorld(y);
        }
        return Double.NaN;
    }

    /**
     * Takes vertexStyle (one of Geometria.pointStyleName) into pointStyle and pointSize. An
     * unknown or missing style gives "default".
     */
    void setPointLayoutStyle() {
        pointStyle = 7;
        for (int i = 0; i < Geometria.pointStyleName.length; i++)
            if (Geometria.pointStyleName[i].equals(vertexStyle)) pointStyle = i;
        switch (pointStyle) {
            case 1: case 5: pointSize = 2; break;   // smallsquare, smallcircle
            case 2: case 6: pointSize = 4; break;   // bigsquare, bigcircle
            default: pointSize = 3;
        }
    }

    /**
     * Squares and "default" are filled, circles are hollow (filled with the background colour),
     * the cross is a "+". The label follows through drawLabel.
     */
    protected void show(Graphics g) {
        if (hidden || vertexColor == null || !defined()) return;
        int ix = (int) Math.round(x), iy = (int) Math.round(y), s = pointSize;
        g.setPaintMode();
        switch (pointStyle) {
            case 0:   // cross
                g.setColor(vertexColor);
                g.drawLine(ix-s, iy, ix+s, iy);
                g.drawLine(ix, iy-s, ix, iy+s);
                break;
            case 1: case 2: case 3:   // squares
                g.setColor(vertexColor);
                g.fillRect(ix-s, iy-s, 2*s+1, 2*s+1);
                break;
            case 4: case 5: case 6:   // circles
                g.setColor(bgColor);
                g.fillOval(ix-s, iy-s, 2*s, 2*s);
                g.setColor(vertexColor);
                g.drawOval(ix-s, iy-s, 2*s, 2*s);
                break;
            default:
                g.setColor(vertexColor);
                g.fillOval(ix-s, iy-s, 2*s+1, 2*s+1);
        }
        drawLabel(ix, iy, g, false);
    }

    // --- helpers ---

    private void notDefined() {
        x = Double.POSITIVE_INFINITY;
        y = Double.POSITIVE_INFINITY;
    }

    /** this = A + t(B - A) */
    private void toLinePoint(PointElement A, PointElement B, double t) {
        x = A.x + t*(B.x-A.x);
        y = A.y + t*(B.y-A.y);
        z = A.z + t*(B.z-A.z);
    }

    /** parameters t1 <= t2 of A + t(B - A) at distance r from Q, null if there are none */
    private static double[] lineSphere(PointElement A, PointElement B, PointElement Q, double r) {
        double ux = B.x-A.x, uy = B.y-A.y, uz = B.z-A.z;
        double wx = A.x-Q.x, wy = A.y-Q.y, wz = A.z-Q.z;
        double a = ux*ux + uy*uy + uz*uz;
        double b = ux*wx + uy*wy + uz*wz;
        double c = wx*wx + wy*wy + wz*wz - r*r;
        double D = b*b - a*c;
        if (a == 0 || D < 0) return null;
        D = Math.sqrt(D);
        return new double[] { (-b - D) / a, (-b + D) / a };
    }

    /**
     * Both intersections of the circles (P1,r1) and (P2,r2) within plane pl, as
     * {x1,y1,z1, x2,y2,z2}; the first lies on the side of n x e, where e points from P1 to P2 and
     * n is the plane normal ((0,0,1) for the screen, where z is ignored). null if there are none.
     */
    private static double[] circleCircle(PointElement P1, double r1, PointElement P2, double r2, PlaneElement pl) {
        boolean screen = pl == null || pl.isScreen;
        double[] n = screen ? new double[] { 0, 0, 1 } : normal(pl);
        double ex = P2.x-P1.x, ey = P2.y-P1.y, ez = screen ? 0 : P2.z-P1.z;
        double d = Math.sqrt(ex*ex + ey*ey + ez*ez);
        if (d == 0) return null;
        ex /= d; ey /= d; ez /= d;
        double a = (d*d + r1*r1 - r2*r2) / (2*d);
        double h2 = r1*r1 - a*a;
        if (h2 < 0) return null;
        double h = Math.sqrt(h2);
        double wx = n[1]*ez - n[2]*ey, wy = n[2]*ex - n[0]*ez, wz = n[0]*ey - n[1]*ex;
        double bx = P1.x + a*ex, by = P1.y + a*ey, bz = P1.z + a*ez;
        return new double[] { bx + h*wx, by + h*wy, bz + h*wz, bx - h*wx, by - h*wy, bz - h*wz };
    }

    /** unit normal S x T of a plane */
    private static double[] normal(PlaneElement pl) {
        PointElement S = pl.S, T = pl.T;
        double nx = S.y*T.z - S.z*T.y, ny = S.z*T.x - S.x*T.z, nz = S.x*T.y - S.y*T.x;
        double l = Math.sqrt(nx*nx + ny*ny + nz*nz);
        return new double[] { nx/l, ny/l, nz/l };
    }
}
