/**
 * Point the user can drag, held by type (1-13) to the plane or to its parent shape. Types 2-5 keep
 * their position as parameter k so the point follows when its parents move.
 */
public class Dragable extends PointElement {
  int type;

  PointElement A;
  PointElement B;                    //of parents

  Ray ray;
  CircleElement circle;
  CurveElement curve;
  LocusElement locus;
  PointSetElement pointSet;
  Conic conic;
  PolygonElement polygon;
  SectorElement sector;
  /**
   * One-element array so pointToCurve can hand the parameter back to the caller.
   */
  double t[] = new double[1];         //parameter value for curve-types 9,12

  boolean snapToGrid = false;
  int gridSize = 10;
  /**
   * For types 2-4, k is the fraction along A to B (0 at A, 1 at B); for type 5 it is an angle.
   */
  double k;

  double kBackup;
  double initk;   //for RESET

  /**movable point in plane, type 1
   */

  Dragable(double x, double y) {
    type = 1;
    dimension = 0;
    dragable = true;
    this.x = x;
    this.y = y;
    update();
    initx = this.x;    //for RESET
    inity = this.y;    //for RESET
  }

  /**movable point on line through e1 and e2, type 2
   */

  Dragable(double x, double y, StraightLine line) {
    type = 2;
    dimension = 0;
    dragable = true;
    this.A = line.A;
    this.B = line.B;
    addParent(A, B);
    this.x = x;
    this.y = y;
    calculateK();
    update();
    initx = this.x;    //for RESET
    inity = this.y;    //for RESET
    initk = k;         //for RESET
  }

  /**movable point on ray from parents1 to parents2,type 3*/
  Dragable(double x, double y, Ray ray) {

    type = 3;
    dimension = 0;
    dragable = true;
    this.ray = ray;
    addParent(this.ray);

    this.A = this.ray.A;
    this.B = this.ray.B;
    this.A.update();
    this.B.update();
    this.x = x;
    this.y = y;

    this.ray.pointToRay(this);

    calculateK();
    update();
    initx = this.x;		//for RESET
    inity = this.y;    	//for RESET
    initk = k;    		//for RESET
  }

  /**movable point on segment through parents, type 4*/

  Dragable(double x, double y, LineElement element) {
    type = 4;
    dimension = 0;
    dragable = true;
    this.A = element.A;
    this.B = element.B;
    addParent(A, B);
    A.update();
    B.update();
    this.x = x;                                     //initial coordinates
    this.y = y;
    toLine(A, B, true);
    calculateK();
    update();
    initx = this.x;    						//for RESET
    inity = this.y;    						//for RESET
    initk = k;    							//for RESET
  }

  /**rotatable point on circle through p1 and p2, type 5*/
  /**remark: anchor point A lies one radius above circle.Center */

  Dragable(double x, double y, CircleElement circle) {
    type = 5;
    dimension = 0;
    dragable = true;
    this.circle = circle;
    addParent(this.circle);
    this.x = x;                            //initial coordinates
    this.y = y;
    toCircle(this.circle);                   //project onto circle
    // This A is a private anchor, not a parent; drag and update move it with the circle.
    A = new PointElement(this.circle.Center.x, this.circle.Center.y + this.circle.radius());
    k = -this.circle.Center.angle2D(this, A);   //rotation angle relative to A
    update();
    initx = this.x;    //for RESET
    inity = this.y;    //for RESET
    initk = k;         //for RESET
  }

  /**movable point inside circle, type 6*/

  Dragable(double x, double y, CircleElement circle, String s) {
    type = 6;
    dimension = 0;
    dragable = true;
    this.circle = circle;
    addParent(this.circle);
    this.x = x;                                         //initial coordinates
    this.y = y;
    update();
    initx = this.x;					   //for RESET
    inity = this.y;					   //for RESET
  }

  /** movable point on convex polygon, type 7 */

  Dragable(double x, double y, PolygonElement polygon) {
    type = 7;
    dimension = 0;
    dragable = true;
    this.polygon = polygon;
    addParent(this.polygon);

    this.x = x;                                         //initial coordinates
    this.y = y;
    update();
    initx = this.x;
    inity = this.y;
  }

  /** movable point inside convex polygon, type 8 */

  Dragable(double x, double y, PolygonElement polygon, String s) {
    type = 8;
    dimension = 0;
    dragable = true;
    this.polygon = polygon;
    addParent(this.polygon);
    this.x = x;
    this.y = y;
    update();
    initx = this.x;   //for RESET
    inity = this.y;   //for RESET
  }

  /** movable point on parametric curve, type 9 */
  Dragable(double x, double y, CurveElement curve) {
    type = 9;
    dragable = true;
    dimension = 0;
    this.curve = curve;
    addParent(this.curve);
    this.x = x;
    this.y = y;
    update();
    initx = this.x;   //for RESET
    inity = this.y;   //for RESET
  }

  /** movable point on locus, type 10 */
  Dragable(double x, double y, LocusElement locus) {
    type = 10;
    dragable = true;
    dimension = 0;
    this.locus = locus;
    addParent(this.locus);
    this.x = x;
    this.y = y;
    update();
    initx = this.x;   //for RESET
    inity = this.y;   //for RESET
  }

  /** movable point on PointSet, type 11
   */

  Dragable(double x, double y, PointSetElement pointSet) {
    type = 11;
    dragable = true;
    dimension = 0;
    this.pointSet = pointSet;
    addParent(this.pointSet);
    this.x = x;
    this.y = y;
    update();
    initx = this.x;   //for RESET
    inity = this.y;   //for RESET
  }

  /** movable point on conic, type 12 */
  Dragable(double x, double y, Conic conic) {
    type = 12;
    dragable = true;
    dimension = 0;
    this.conic = conic;
    addParent(this.conic);
    this.x = x;
    this.y = y;
    update();
    initx = this.x;   //for RESET
    inity = this.y;   //for RESET
  }

  /** movable point on sector, type 13
   */
  Dragable(double x, double y, SectorElement sector) {
    type = 13;
    dragable = true;
    dimension = 0;
    this.sector = sector;
    addParent(this.sector);
    this.x = x;
    this.y = y;
    update();
    initx = this.x;   //for RESET
    inity = this.y;   //for RESET
  }

  protected void reset() {
    x = initx;
    y = inity;
    k = initk;
  }

  protected boolean drag(double x, double y) {
    if ( type == 1 ) {
      if ( snapToGrid ) {
        // Snaps to a grid that passes through the world origin. With gridSize 10, x = 37 and the
        // origin at window x 205: 37 - 7 + 5 = 35.
        this.x = x - (x % gridSize) + (X_WorldToWindow(0) % gridSize);
        // Same for y, with the origin's window row taken from the applet height and world bounds.
        this.y = y - (y % gridSize) +
            (( Slate.APPLET_HEIGHT -
                ( ( Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT ) *
                    (0 - Slate.WORLD_Y_MIN) ) ) %
                gridSize);
        return true;
      }
    } else if ( type == 2 ) {
      // k is recomputed after projecting, so a later update keeps the point at the same fraction
      // when A or B move.
      this.x = x;
      this.y = y;
      toLine(A, B, false);
      calculateK();
      return true;
    } else if ( type == 3 ) {
      this.x = x;
      this.y = y;
      ray.pointToRay(this);
      calculateK();
      return true;
    } else if ( type == 4 ) {
      this.x = x;
      this.y = y;
      toLine(A, B, true);
      calculateK();
      return true;
    } else if ( type == 5 ) {
      this.x = x;
      this.y = y;
      toCircle(circle);
      A.x = circle.Center.x;
      A.y = circle.Center.y + circle.radius();
      k = -circle.Center.angle2D(this, A);
      return true;
    } else if ( type == 11 ) {
      // Type 11 keeps its previous position before update pulls it onto the point set.
      xBackup = this.x;
      yBackup = this.y;
    }
    // Unsnapped type 1 and types 6-13 end here, where update pulls the point onto or into its
    // parent.
    this.x = x;
    this.y = y;
    update();
    return true;

  }

  /**
   * k is saved with x and y so undoing also restores the parametric position.
   */
  protected void doBackup() {
    xBackup = x;
    yBackup = y;
    kBackup = k;
  }

  protected void undoBackup() {
    x = xBackup;
    y = yBackup;
    k = kBackup;
  }

  protected void update() {
    switch ( type ) {
      case 1:
        return;
      case 2:
        // Normally the point is rebuilt from k and keeps its fraction along A to B. In inert mode
        // it stays where it is and is only projected back.
        if ( !inertUpdateMode ) {
          x = A.x + k * (B.x - A.x);
          y = A.y + k * (B.y - A.y);
        }
        else
          toLine(A, B, false);
        return;
      case 3:
        if ( !inertUpdateMode ) {
          x = A.x + k * (B.x - A.x);
          y = A.y + k * (B.y - A.y);
        }
        else
          ray.pointToRay(this);
        return;
      case 4:
        if ( !inertUpdateMode ) {
          x = A.x + k * (B.x - A.x);
          y = A.y + k * (B.y - A.y);
        }
        else
          toLine(A, B, true);
        return;
      case 5:
        // The anchor is rebuilt one radius above the current centre, then rotated by the stored
        // angle k.
        if ( !inertUpdateMode ) {
          A.x = circle.Center.x;
          A.y = circle.Center.y + circle.radius();
          rotate(A, circle.Center, Math.cos(k), Math.sin(k));
        }
        else
          toCircle(circle);
        return;
      case 6:
        if ( !circle.contains(this) )
          toCircle(circle);
        return;
      case 7:
        toPolygon(polygon);
        return;
      case 8:
        if ( !polygon.contains(this) )
          toPolygon(polygon);
        return;
      case 9:
        curve.pointToCurve(this, t);
        return;
      case 10:
        locus.pointToCurve(this);
        return;
      case 11:
        pointSet.pointToPointSet(this);
        return;
      case 12:
        conic.pointToCurve(this, t);
        return;
      case 13:
        sector.pointToSector(this);
        return;
    }
  }

  /**
   * Only types 9 and 12 pass t to their parent; for other types this stays 0.
   */
  protected double getParameter() {
    return t[0];
  }

  protected int getNum() {
    switch ( type ) {
      case 9:
        return curve.num;
      case 10:
        return locus.num;
      case 11:
        return pointSet.num;
      case 12:
        return conic.num;
      default:
        // Types other than 9-12 report 0.
        return 0;
    }
  }

  public void setSnapToGrid(boolean snapToGrid, int gridSize) {
    this.snapToGrid = snapToGrid;
    this.gridSize = gridSize;
  }

  /**
   * Solves x = A.x + k(B.x - A.x). It falls back to y only when the x ratio is NaN, e.g. A (2,0),
   * B (2,4), point (2,1): x gives 0/0 and y gives 1/4 = 0.25.
   */
  private void calculateK() {
    k = (x - A.x) / (B.x - A.x);
    if ( Double.isNaN(k) )
      k = (y - A.y) / (B.y - A.y);
  }
}
