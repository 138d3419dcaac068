/**
 * Sierpinski curve. parent1, parent2, parent3 corner points,
 * parent4 recursion depth
 */

public class Curve_Sierpinski extends Curve {
  /**
   * Corners of the outermost triangle, looked up by name in init; update reads their coordinates
   * on each call.
   */
  PointElement A;
  PointElement B;
  PointElement C;
  /**
   * Depth source: update rounds its value and clamps it to the range 1..7.
   */
  Measure m;
  /**
   * Current recursion level: update sets it to the depth, subPrg2 lowers it by one while working
   * on sub-triangles and raises it again afterwards.
   */
  int stufe;
  double r;
  double step;
  /**
   * Left, right and top corner coordinates per level; index stufe holds the triangle being split,
   * and index 1 holds the triangle whose edges are drawn.
   */
  double xlinks[];
  double ylinks[];
  double xrechts[];
  double yrechts[];
  double xoben[];
  double yoben[];

  public Curve_Sierpinski() {
  }

  public void init(int numElement, String elementList[], Slate slate, CurveElement element) {
    this.slate = slate;
    this.numElement = numElement;
    this.elementList = elementList;
    // Entries 1 to 3 of elementList name the corner points and entry 4 names the depth measure;
    // the casts assume those element types.
    A = (PointElement)this.slate.lookupElement(this.elementList[1]);
    B = (PointElement)this.slate.lookupElement(this.elementList[2]);
    C = (PointElement)this.slate.lookupElement(this.elementList[3]);
    m = (Measure)this.slate.lookupElement(this.elementList[4]);
    element.addParent(A, B, C, m);
  }

  public void update() {
    // For example, a value of 9.4 rounds to 9 and is clamped to 7, and 0 is raised to 1.
    stufe = (int)Math.round(m.getValue());
    if ( stufe < 1)
      stufe = 1;
    if ( stufe > 7)
      stufe = 7;
    // Depth s yields 3^s segments (depth 2 gives 9), so 4^s slots (16) are enough.
    int anzahlsegmente = (int)Math.round(Math.pow(4., stufe));
    numInterval = 0;
    numPoints = new int[anzahlsegmente];
    numPoints[0] = 0;
    xPoint = new int[anzahlsegmente][2];
    yPoint = new int[anzahlsegmente][2];
    xlinks = new double[10];
    ylinks = new double[10];
    xrechts = new double[10];
    yrechts = new double[10];
    xoben = new double[10];
    yoben = new double[10];
    r = 0.29;
    // The starting triangle is stored at the level equal to the depth, so each recursion step one
    // level down reads from index stufe + 1.
    xlinks[stufe] = A.x;
    ylinks[stufe] = A.y;
    xrechts[stufe] = B.x;
    yrechts[stufe] = B.y;
    xoben[stufe] = C.x;
    yoben[stufe] = C.y;
    subPrg1();
  }

  private void subPrg1() {
    if ( stufe > 1)
      subPrg2();
    else {
      // At level 1 the three edges left-right, right-top and top-left are appended as two-point
      // intervals, rounded to ints.
      xPoint[numInterval][0] = (int)Math.round(xlinks[1]);
      yPoint[numInterval][0] = (int)Math.round(ylinks[1]);
      xPoint[numInterval][1] = (int)Math.round(xrechts[1]);
      yPoint[numInterval][1] = (int)Math.round(yrechts[1]);
      numPoints[numInterval] = 2;
      numInterval++;
      xPoint[numInterval][0] = (int)Math.round(xrechts[1]);
      yPoint[numInterval][0] = (int)Math.round(yrechts[1]);
      xPoint[numInterval][1] = (int)Math.round(xoben[1]);
      yPoint[numInterval][1] = (int)Math.round(yoben[1]);
      numPoints[numInterval] = 2;
      numInterval++;
      xPoint[numInterval][0] = (int)Math.round(xoben[1]);
      yPoint[numInterval][0] = (int)Math.round(yoben[1]);
      xPoint[numInterval][1] = (int)Math.round(xlinks[1]);
      yPoint[numInterval][1] = (int)Math.round(ylinks[1]);
      numPoints[numInterval] = 2;
      numInterval++;
      return;
    }
  }
  private void subPrg2() {
    // Example with corners (0,0), (8,0), (0,8) at level 2: the first sub-triangle is (0,0), (4,0),
    // (0,4).
    stufe--;
    xlinks[stufe] = xlinks[stufe + 1];
    ylinks[stufe] = ylinks[stufe + 1];
    xrechts[stufe] = xlinks[stufe + 1] + 0.5 * (xrechts[stufe + 1] - xlinks[stufe + 1]);
    yrechts[stufe] = ylinks[stufe + 1] + 0.5 * (yrechts[stufe + 1] - ylinks[stufe + 1]);
    xoben[stufe] = xlinks[stufe + 1] + 0.5 * (xoben[stufe + 1] - xlinks[stufe + 1]);
    yoben[stufe] = ylinks[stufe + 1] + 0.5 * (yoben[stufe + 1] - ylinks[stufe + 1]);
    subPrg1();
    // The second sub-triangle keeps the right corner and uses the midpoints of the right-left and
    // right-top edges.
    xlinks[stufe] = xlinks[stufe + 1] + 0.5 * (xrechts[stufe + 1] - xlinks[stufe + 1]);
    ylinks[stufe] = ylinks[stufe + 1] + 0.5 * (yrechts[stufe + 1] - ylinks[stufe + 1]);
    xrechts[stufe] = xrechts[stufe + 1];
    yrechts[stufe] = yrechts[stufe + 1];
    xoben[stufe] = xrechts[stufe + 1] + 0.5 * (xoben[stufe + 1] - xrechts[stufe + 1]);
    yoben[stufe] = yrechts[stufe + 1] + 0.5 * (yoben[stufe + 1] - yrechts[stufe + 1]);
    subPrg1();
    // The third sub-triangle keeps the top corner; the middle triangle is never filled.
    xlinks[stufe] = xlinks[stufe + 1] + 0.5 * (xoben[stufe + 1] - xlinks[stufe + 1]);
    ylinks[stufe] = ylinks[stufe + 1] + 0.5 * (yoben[stufe + 1] - ylinks[stufe + 1]);
    xrechts[stufe] = xrechts[stufe + 1] + 0.5 * (xoben[stufe + 1] - xrechts[stufe + 1]);
    yrechts[stufe] = yrechts[stufe + 1] + 0.5 * (yoben[stufe + 1] - yrechts[stufe + 1]);
    xoben[stufe] = xoben[stufe + 1];
    yoben[stufe] = yoben[stufe + 1];
    subPrg1();
    // Restoring the level lets the caller's next sub-triangle write to the same index.
    stufe++;
    return;
  }
}
