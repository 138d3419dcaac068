/*
 * Samples parametric, polar, coordinate-system and externally supplied curves into integer screen
 * polylines, then draws them and snaps points onto them. The constructors for types 1 to 5 and 7
 * fill param_t with evenly spaced parameter values per interval, split the terms around measure
 * placeholders in prepareTermStrings, and then call update and doBackup in that order. update
 * rebuilds each term with the current measure values, evaluates it at every rounded parameter with
 * MathParser and maps the result to pixels in xPoint and yPoint. The type field selects that
 * mapping. pointToCurve, PointToIntersectionWithRay and drawPolyline only read the sampled arrays,
 * while the backup methods copy the arrays to and from their backups.
 */
import java.awt.Graphics;
import java.util.Vector;

/**
 * The type codes are 1 to 3 for a parametric curve with that many intervals, 4 for polar, 5 for
 * parametric in a CoordSystem, 6 for external and 7 for polar in a CoordSystem; update switches on
 * this code.
 */
public class CurveElement extends Element {  
  int numInterval;
  int numIntervalBackup;
  int nX;
  int nY;
  int num;
  /**
   * Samples per interval; for type 6 update replaces this with the external curve's numPoints
   * array.
   */
  int nInterval[];
  int nIntervalBackup[];

  double t;
  double t0;
  double t1;
  double t2;
  double t3;
  double t4;
  double t5;
  double delta;
  double tx;
  double ty;
  double tdx;
  double tdy;

  double r;
  double rd;
  
  String xTerm;
  String xTermPrep;
  String yTerm;
  String yTermPrep;
  String rTerm;
  String rTermPrep;
  Measure xList[];
  Measure yList[];
  
  /**
   * Literal pieces of xTerm around the placeholders; with nX measures there are nX+1 pieces, and
   * update interleaves the measure values between them.
   */
  String xSubTerm[];
  String ySubTerm[];

  /**
   * Parameter value of each sample, indexed [interval][sample]; pointToCurve reports the parameter
   * from here.
   */
  double param_t[][];
  
  int numPoints[];
  int xPoint[][];
  int yPoint[][];  
  int xPointBackup[][]; 
  int yPointBackup[][];  
    
  boolean usePolarCoordinates;
  int type;
  
  CoordSystem coordSystem;
  Curve extCurve;
  

  CurveElement(String xchain, Vector xlist, String ychain, Vector ylist, double t0, double t1, int n) {
    super();
    type = 1;
    numInterval = 1;
    num = n; 
    nInterval = new int[1];
    nInterval[0] = num;
    usePolarCoordinates = false;
    xTerm = MathFunc.removeApostrophe(xchain); 
    yTerm = MathFunc.removeApostrophe(ychain);
   
    this.t0 = t0;
    this.t1 = t1;  
    // Samples include both ends: num=5, t0=0, t1=2 gives delta 0.5 and the values 0, 0.5, 1, 1.5,
    // 2.
    delta = (this.t1-this.t0)/(num-1);
    
    
    param_t = new double[numInterval][num];
    
    for (int i=0; i<num; i++)
      param_t[0][i]=this.t0+i*delta;
    
    prepareTermStrings(xlist, ylist);
    
    update();
    doBackup();
  }
  
  
  CurveElement(String xchain, Vector xlist, String ychain, Vector ylist, double t0, double t1, double t2, double t3, int n) {
    super();
    type = 2;
    numInterval = 2;
    num = n; 
    nInterval = new int[numInterval];
    nInterval[0] = num;
    nInterval[1] = num;
    
    usePolarCoordinates = false;
    xTerm = MathFunc.removeApostrophe(xchain); 
    yTerm = MathFunc.removeApostrophe(ychain);
   
    this.t0 = t0;
    this.t1 = t1;            
    this.t2 = t2;
    this.t3 = t3;            
    // Rows are num+1 long, but only num slots are filled; every loop stops at nInterval[k]=num, so
    // the last slot stays 0 and is never read.
    param_t = new double[numInterval][num+1];
    
    
    delta = (this.t1-this.t0)/(num-1.0);
    for (int i=0; i<num; i++)
      param_t[0][i]=this.t0+i*delta;    
    
    delta = (this.t3-this.t2)/(num-1.0);
    for (int i=0; i<num; i++)
      param_t[1][i]=this.t2+i*delta;
        
    prepareTermStrings(xlist, ylist);    
    update();
    doBackup();
  }
  
  
  CurveElement(String xchain, Vector xlist, String ychain, Vector ylist,
               double t0, double t1, double t2, double t3, double t4, double t5, int n) {
    super();
    
    type = 3;
    numInterval = 3;
    num = n; 
    nInterval = new int[numInterval];
    nInterval[0] = num;
    nInterval[1] = num;
    nInterval[2] = num;
    
    usePolarCoordinates = false;
    xTerm = MathFunc.removeApostrophe(xchain); 
    yTerm = MathFunc.removeApostrophe(ychain);
   
    this.t0 = t0;
    this.t1 = t1;            
    this.t2 = t2;
    this.t3 = t3;            
    this.t4 = t4;
    this.t5 = t5;             
    param_t = new double[numInterval][num];
    
    
    delta = (this.t1-this.t0)/(num-1);
    for (int i=0; i<num; i++)
      param_t[0][i]=this.t0+i*delta;    
    
    delta = (this.t3-this.t2)/(num-1);
    for (int i=0; i<num; i++)
      param_t[1][i]=this.t2+i*delta;
    
    delta = (t5-this.t4)/(num-1);
    for (int i=0; i<num; i++)
      param_t[2][i]=this.t4+i*delta;
          
    prepareTermStrings(xlist, ylist);    
    update();
    doBackup();
  }  
  
  
  /**
   * Polar form: xTerm holds the radius term, the angle runs from 0 to t1, and the y side has no
   * term and no measures.
   */
  CurveElement(String xchain, Vector xlist, double t1, int n) {
    super();
    type = 4;
    numInterval = 1;
    num = n;
    nInterval = new int[numInterval];
    nInterval[0] = num;
    usePolarCoordinates = true;
    xTerm = MathFunc.removeApostrophe(xchain); 
    yTerm = "";
    t0 = 0;
    this.t1 = t1;  
    delta = (this.t1-t0)/(num-1);
    
    param_t = new double[numInterval][num];
    
    for (int i=0; i<num; i++)
      param_t[0][i]=t0+i*delta;
    
    prepareTermStrings(xlist, new Vector());
    
    update();
    doBackup();
  }
    

  CurveElement(String xchain, Vector xlist, String ychain, Vector ylist, CoordSystem sys, double t0, double t1, int n) {
    super();
    
    type = 5;
    numInterval = 1;
    num = n; 
    nInterval = new int[numInterval];
    nInterval[0] = num;
    usePolarCoordinates = false;
    coordSystem = sys;
    xTerm = MathFunc.removeApostrophe(xchain); 
    yTerm = MathFunc.removeApostrophe(ychain);
   
    this.t0 = t0;
    this.t1 = t1;  
    delta = (this.t1-this.t0)/(num-1);
    
    param_t = new double[numInterval][num];
    
    for (int i=0; i<num; i++)
      param_t[0][i]=this.t0+i*delta;
      
    addParent(coordSystem);
    prepareTermStrings(xlist, ylist);
    
    update();
    doBackup();
  }  


  /**
   * params[0] names the Curve class, which is built by reflection and given this element in init;
   * the array entries are stripped in place. If creation fails, extCurve stays null and update
   * leaves the points unset.
   */
  CurveElement(int nParams, String params[], Slate slate) {
    super();
    type = 6;
    
    for (int i=0; i < nParams; i++)
      params[i] = MathFunc.removeApostrophe(params[i]);
    
    String className = params[0];
    try {
      extCurve = (Curve) Class.forName(className).newInstance();     
      extCurve.init(nParams, params, slate, this);
            
    } catch (Exception e) {
      System.out.println("MeasureFunction.init: Die Klasse "+className+" konnte nicht erzeugt werden.");
      e.printStackTrace();
    }
    
    // No prepareTermStrings here, so nX and nY stay 0 and update only copies the external curve's
    // arrays before the backup is sized from them.
    update();   
    doBackup(); 
  } 


  CurveElement(String xchain, Vector xlist, CoordSystem sys, double t1, int n) {
    super();
    
    type = 7;
    numInterval = 1;
    num = n; 
    nInterval = new int[numInterval];
    nInterval[0] = num;
    usePolarCoordinates = true;
    xTerm = MathFunc.removeApostrophe(xchain); 
    yTerm = "";
    t0=0;
    this.t1 = t1;  
    delta = (this.t1-t0)/(num-1);
    
    param_t = new double[numInterval][num];
    
    for (int i=0; i<num; i++)
      param_t[0][i]=t0+i*delta;
    coordSystem = sys;
    addParent(coordSystem);
    prepareTermStrings(xlist, new Vector());
    
    update();
    doBackup();
  }      
    
  
  public String toString() {
    return "["+name+")]"; 
  }  

    
  /**
   * Backups are reallocated to the longest interval so that intervals of different lengths fit:
   * nInterval {3,5} gives two rows of 5.
   */
  protected void doBackup() {
    int i,j;
    int maxN = 0;

    for (i=0; i<numInterval; i++)
      if (nInterval[i] > maxN)
        maxN = nInterval[i];
        
    xPointBackup = new int[numInterval][maxN];
    yPointBackup = new int[numInterval][maxN];
    
    for (i=0; i<numInterval; i++)
      for (j=0; j<nInterval[i]; j++)  {
        xPointBackup[i][j] = xPoint[i][j];
        yPointBackup[i][j] = yPoint[i][j];
      }
   } 

    
  /**
   * Restores the points without calling markChilds, unlike reset.
   */
  protected void undoBackup() {
    int i,j;

    for (i=0; i<numInterval; i++)
      for (j=0; j<nInterval[i]; j++) {
        xPoint[i][j] = xPointBackup[i][j];
        yPoint[i][j] = yPointBackup[i][j];
      }  
  }  
    
    
  protected void reset() {
    int i,j;

    for (i=0; i<numInterval; i++)
      for (j=0; j<nInterval[i]; j++)  {
        xPoint[i][j] = xPointBackup[i][j];
        yPoint[i][j] = yPointBackup[i][j];
      }
    
    markChilds(); 
  }
   
     
  protected void update() {
    int i;
    int j;
    double param;
    
    // Reassembles the term with live measure values: pieces P0 and P1 around one measure with
    // value 1.5 give P0 + "1.5" + P1.
    if (nX > 0) {
      xTerm = "";
      for (i=0; i<nX; i++)
        xTerm = xTerm + xSubTerm[i] + xList[i].getValue();
      xTerm = xTerm+xSubTerm[nX];
    }
    
    if (nY > 0) {
      yTerm = "";
      for (i=0; i<nY; i++)
        yTerm = yTerm + ySubTerm[i] + yList[i].getValue();
      yTerm = yTerm+ySubTerm[nY];
    }
        
    switch (type) {
      // parametric curve with one, two or three intervals
      case 1:
      case 2:
      case 3:
      
        for (int k=0; k<numInterval; k++) {  
          for (j=0; j<num; j++) {   
            param = param_t[k][j];
            // Rounds to four decimals before substitution, so 0.123456 becomes 0.1235.
            t = Math.round(param*10000.0)/10000.0;
            xTermPrep = MathFunc.prepareString(xTerm, t);
            yTermPrep = MathFunc.prepareString(yTerm, t);
            try {       
              // If parsing throws, tdx and tdy keep their values from the previous evaluation, so
              // the point repeats an earlier position.
              tdx = MathParser.parseString(xTermPrep);
              tdy = MathParser.parseString(yTermPrep);
            }
            catch (Exception e) {
              showDebugInfo("Fehler im MathParser! xTermPrep = "+xTermPrep);
              showDebugInfo("Fehler im MathParser! yTermPrep = "+yTermPrep);
            } 
        
            xPoint[k][j]=(int)X_WorldToWindow (tdx);
            // Flips the y axis: a world y equal to WORLD_Y_MIN lands at APPLET_HEIGHT, the bottom
            // edge.
            yPoint[k][j]=(int)(Slate.APPLET_HEIGHT-(Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT)*(tdy-Slate.WORLD_Y_MIN));
            
          }
        }

        break;
   



      // parametric curve in a coordinate system
      case 5:
        
        for (int k=0; k<numInterval; k++)  { 
          for (j=0; j<num; j++) {                 
            param = param_t[k][j];
          
            t = Math.round(param*10000.0)/10000.0;
            xTermPrep = MathFunc.prepareString(xTerm, t);
            yTermPrep = MathFunc.prepareString(yTerm, t);
            try {           
              tdx = MathParser.parseString(xTermPrep);
              tdy = MathParser.parseString(yTermPrep);
            } catch (Exception e) {
              showDebugInfo("Fehler im MathParser! xTermPrep = "+xTermPrep);
              showDebugInfo("Fehler im MathParser! yTermPrep = "+yTermPrep);
            } 
          
            // Origin pixel plus scaled offsets, with y subtracted because screen y grows downward:
            // O=(100,200), unit 20 and (1,2) give (120,160).
            xPoint[k][j]=(int) (coordSystem.O.x+coordSystem.xUnit*tdx);
            yPoint[k][j]=(int) (coordSystem.O.y-coordSystem.yUnit*tdy);
            
          }   
        }
        break;         
    
      
      // polar curve
      case 4:
        
        for (j=0; j<num; j++) {   
          param = param_t[0][j];
          // This case rounds to two decimals, and the rounded t also serves as the angle: pi/2
          // becomes 1.57.
          t = Math.round(param*100.0)/100.0;
          rTermPrep = MathFunc.prepareString(xTerm, t);
          try {       
            rd = MathParser.parseString(rTermPrep);
          }
          catch (Exception e) {
            showDebugInfo("Fehler im MathParser! rTermPrep = "+rTermPrep);
          } 
      
          // Converts the polar pair (radius rd, angle t) to Cartesian with x = rd·cos t and y =
          // rd·sin t before the same world-to-window mapping as cases 1 to 3.
          xPoint[0][j]=(int)X_WorldToWindow(rd*Math.cos(t));
          yPoint[0][j]=(int)(Slate.APPLET_HEIGHT-(Slate.APPLET_HEIGHT/Slate.WORLD_HEIGHT)*(rd*Math.sin(t)-Slate.WORLD_Y_MIN));
        }
        
        break; 


      // polar curve in a coordinate system
      case 7:
        
        for (j=0; j<num; j++) {   
          // Same polar conversion as case 4, but with four-decimal rounding and the CoordSystem's
          // origin and units.
          t = Math.round(param_t[0][j]*10000.0)/10000.0;
          rTermPrep = MathFunc.prepareString(xTerm, t);
          
          try {       
            rd = MathParser.parseString(rTermPrep);
          }
          catch (Exception e) {
            showDebugInfo("Fehler im MathParser! rTermPrep = "+rTermPrep);
          } 
      
          xPoint[0][j]=(int) (coordSystem.O.x+rd*Math.cos(t)*coordSystem.xUnit);
          yPoint[0][j]=(int) (coordSystem.O.y-rd*Math.sin(t)*coordSystem.yUnit);
        }
        
        break; 

        
        // curve supplied by an external class
        case 6:
          // A class that could not be loaded leaves the curve empty.
          if (extCurve == null) break;
          // The arrays are shared by reference with extCurve, so undoBackup and reset write
          // straight into the external curve's point arrays.
          extCurve.update();
          numInterval = extCurve.numInterval;
          nInterval = extCurve.numPoints;
          xPoint = extCurve.xPoint;
          yPoint = extCurve.yPoint;
        
          param_t = extCurve.param_t;
          // Without parameters from the external curve, a zero-filled array of the points' shape
          // stands in and pointToCurve reports 0 as the parameter.
          if (param_t == null)
            param_t = new double[xPoint.length][xPoint.length == 0 ? 0 : xPoint[0].length];
            
          break;
    }
  }


  /**
   * Moves p to the nearest sample and writes that sample's parameter into d[0], then refines along
   * the segment towards the closer neighbour in 20 steps. Example: sample (100,50) with t=1 and
   * neighbour (119,50) with t=2 give step 1 and dt 1/19; p at (105,52) snaps to (105,50) with
   * t≈1.263.
   */
  public void pointToCurve (PointElement p, double[] d) {
    int index=0;
    int intervalIndex = 0;
    double mindist = Double.MAX_VALUE;
    double dist;
    double xx;
    double yy;
    double dx, dy, dt;
     
    
    xx=p.x;
    yy=p.y;
   
    for (int k=0; k<numInterval; k++) 
      for (int j=0; j<nInterval[k]; j++) {  
        dist=Math.sqrt((xPoint[k][j]-p.x)*(xPoint[k][j]-p.x)+(yPoint[k][j]-p.y)*(yPoint[k][j]-p.y));                     
        if (dist < mindist) {
          index = j;
          intervalIndex = k;
          mindist = dist;  
          xx = xPoint[k][j];
          yy = yPoint[k][j];
          d[0] = param_t[k][j];
        }    
      }
        
    
    // Refinement reads index-1 and index+1, so the end samples and intervals with fewer than 3
    // samples stop at the plain nearest sample.
    if ((index == 0) || (index == nInterval[intervalIndex]-1) || (nInterval[intervalIndex] < 3)) { 
      p.x = xx;
      p.y = yy;
      return;
    } 
       
    // refine towards the closer neighbour of the nearest curve point
    if (Math.sqrt(Math.pow(xPoint[intervalIndex][index-1]-p.x, 2.0)+Math.pow(yPoint[intervalIndex][index-1]-p.y, 2.0))
         < Math.sqrt(Math.pow(xPoint[intervalIndex][index+1]-p.x, 2.0)+Math.pow(yPoint[intervalIndex][index+1]-p.y, 2.0))) {
      // Dividing by 19 makes step i=19 land exactly on the neighbour sample.
      dx = (xPoint[intervalIndex][index-1]-xPoint[intervalIndex][index])/19.0;
      dy = (yPoint[intervalIndex][index-1]-yPoint[intervalIndex][index])/19.0;
      dt = (param_t[intervalIndex][index-1]-param_t[intervalIndex][index])/19.0;
    } else {
      dx = (xPoint[intervalIndex][index+1]-xPoint[intervalIndex][index])/19.0;
      dy = (yPoint[intervalIndex][index+1]-yPoint[intervalIndex][index])/19.0;
      dt = (param_t[intervalIndex][index+1]-param_t[intervalIndex][index])/19.0;
    }
    
    for (int i=0; i<20; i++) {
      double sx = xPoint[intervalIndex][index]+i*dx;
      double sy = yPoint[intervalIndex][index]+i*dy;
      dist = Math.sqrt((sx-p.x)*(sx-p.x)+(sy-p.y)*(sy-p.y));
      // mindist carries over from the search, so a step replaces the result only when it is
      // strictly closer; step 0 is the sample itself and never does.
      if (dist < mindist) {
        mindist = dist;
        xx = sx;
        yy = sy;
        d[0] = param_t[intervalIndex][index]+i*dt;
      }
    }
    
    p.x = xx;
    p.y = yy;
  }


  /**
   * Overwrites xTerm and yTerm, where they hold measures, with the values rounded to one decimal.
   * update() rebuilds them from the pieces.
   */
  protected String getEquation() {
    if (nX > 0) {
      xTerm = "";
      for (int i=0; i<nX; i++)
        xTerm = xTerm + xSubTerm[i] + Math.round(xList[i].getValue()*10.0)/10.0;
      xTerm = xTerm+xSubTerm[nX];
    }
    
    if (nY > 0) {
      yTerm = "";
      for (int i=0; i<nY; i++)
        yTerm = yTerm + ySubTerm[i] + Math.round(yList[i].getValue()*10.0)/10.0;
      yTerm = yTerm+ySubTerm[nY];
    }
    
    return name+" = [ "+xTerm+" , "+yTerm+" ] mit t = "+t0+" ... "+t1;
  }


  // splits the terms at the measure placeholders M0, M1, ...
  private void prepareTermStrings(Vector xlist, Vector ylist) {
    // Allocates the arrays that update writes into, so this must run before update. doBackup
    // reallocates the backups afterwards.
    xPoint = new int[numInterval][num];
    yPoint = new int[numInterval][num];
    xPointBackup = new int[numInterval][num];
    yPointBackup = new int[numInterval][num];
    nX = xlist.size();
    nY = ylist.size();
    
    xList = new Measure[nX];
    if (nX > 0) {
      for (int i=0; i<nX; i++) {
        xList[i] = (Measure) xlist.elementAt(i);
        // Registers each measure as a parent of this curve.
        addParent((Measure) xlist.elementAt(i));
      }
      xSubTerm = new String[nX+1];
      // Piece 0 lies before M0, piece i between M(i-1) and Mi, and the last piece after M(nX-1).
      // The measures in xlist are matched to the placeholders by position.
      xSubTerm[0] = MathFunc.grepStringBetween(xTerm, "", "M0");
      for (int i=1; i<nX; i++)
        xSubTerm[i] = MathFunc.grepStringBetween(xTerm, "M"+(i-1), "M"+i);
      xSubTerm[nX] = MathFunc.grepStringBetween(xTerm, "M"+(nX-1), "");
    }
    
    yList = new Measure[nY];
    if (nY > 0) {
      for (int i=0; i<nY; i++) {
        yList[i] = (Measure) ylist.elementAt(i);
        addParent((Measure) ylist.elementAt(i));
      }
      ySubTerm = new String[nY+1];
      ySubTerm[0] = MathFunc.grepStringBetween(yTerm, "", "M0");
      for (int i=1; i<nY; i++)
        ySubTerm[i] = MathFunc.grepStringBetween(yTerm, "M"+(i-1), "M"+i);
      ySubTerm[nY] = MathFunc.grepStringBetween(yTerm, "M"+(nY-1), "");
    }
  }
 
  
  /**
   * Scans only interval 0 for samples where the side relative to line A-B changes, keeping at most
   * 9, and moves the point to the recorded sample nearest r.B. If there is no crossing, both
   * coordinates are set to positive infinity.
   */
  public void PointToIntersectionWithRay(PointElement isectPoint, Ray r) {
    int ccw;
    int count=0; 
    int index[] = new int[10];
    int prevCCW=-1;
    
    if (!isectPoint.defined()) {isectPoint.x=0; isectPoint.y=0;}
    for (int j=0; j<num; j++) {    
        ccw = ccw(r.A.x, r.A.y, r.B.x, r.B.y, xPoint[0][j], yPoint[0][j]);
        // The j!=0 test ignores the initial prevCCW, so orientations -1,-1,+1,+1,-1 record the
        // indices 2 and 4.
        if ( (ccw != prevCCW) && (j!=0)) {
          index[count++]=j;
          if (count > 8) break;
        }    
        prevCCW=ccw;
    }  
    
    if (count == 0) {
     isectPoint.x=Double.POSITIVE_INFINITY;
     isectPoint.y=Double.POSITIVE_INFINITY;
     return;
    }
                      
    double mindst = Double.MAX_VALUE;
    double mx,my,sx,sy;
    sx=sy=mx=my=0;
    for (int j=0; j<count; j++) {
      sx=xPoint[0][index[j]];
      sy=yPoint[0][index[j]];
      double dst=Math.sqrt((sx-r.B.x)*(sx-r.B.x) + (sy-r.B.y)*(sy-r.B.y));
      if (dst < mindst) { 
       mindst = dst; mx=sx; my=sy;}
    }

    isectPoint.x=mx;
    isectPoint.y=my;
    return;

  }
  
  /**
   * Gives the sign of the cross product AB×AC: A(0,0), B(1,0), C(0,1) gives +1. For collinear
   * points it returns -1 when C lies behind A, 0 when C lies within AB, and +1 when C lies beyond
   * B.
   */
  private int ccw (double ax, double ay, double bx, double by, double cx, double cy) {
   double dx1=bx-ax;
   double dy1=by-ay;
   double dx2=cx-ax;
   double dy2=cy-ay;
   if (dx1*dy2 > dy1*dx2) return +1;
   if (dx1*dy2 < dy1*dx2) return -1;
   if ((dx1*dx2 <0) || (dy1*dy2 < 0)) return -1;
   if ((dx1*dx1+dy1*dy1) >= (dx2*dx2+dy2*dy2)) return 0;
   return +1;
  } 
  
  /**
   * Draws only when the curve is visible and an edge colour is set.
   */
  protected void show(Graphics graph) {
    
    if (hidden)
      return;
      
    if (edgeColor != null) {
      graph.setColor(edgeColor);
      drawPolyline(graph);
    }  
  }
  

/**
 * Each interval is drawn segment by segment; a segment is drawn when its end lies strictly inside
 * the window, and also when it leaves the window. Segments between two outside points are skipped,
 * and coordinates of 0 or at the width or height count as outside.
 */
private void drawPolyline(Graphics g) {
  int orgx;
  int orgy;
  boolean inside;
  
  for (int k=0; k<numInterval; k++) {
    orgx = xPoint[k][0];
    orgy = yPoint[k][0];
    inside = false;
    for (int i=1; i<nInterval[k]; i+=1) {
    if (((xPoint[k][i] > 0) && (xPoint[k][i] < APPLET_WIDTH)) && 
        ((yPoint[k][i] > 0) && (yPoint[k][i] < APPLET_HEIGHT))) { 
        g.drawLine(orgx, orgy, xPoint[k][i], yPoint[k][i]);
        inside=true;
    } else {
        // the segment leaving the visible area is still drawn
        if (inside) {
          g.drawLine(orgx, orgy, xPoint[k][i], yPoint[k][i]);
        }  
        inside=false;
      } 
      orgx = xPoint [k][i];
      orgy = yPoint [k][i];
    }  
  }
} 
    
  
  /**
   * Evaluates only the y term, with x as the parameter, after rebuilding it from the current
   * measure values.
   */
  public double getFunctionValue(double x) {

   if (nY > 0) {
      yTerm = "";
      for (int i=0; i<nY; i++)
        yTerm = yTerm + ySubTerm[i] + yList[i].getValue();
      yTerm = yTerm+ySubTerm[nY];
    }
   
   x = Math.round(x*10000.0)/10000.0;
   yTermPrep = MathFunc.prepareString(yTerm,x);
   try {           
     tdy = MathParser.parseString(yTermPrep);
   }
   catch (Exception e) {
     showDebugInfo("CurveElement.getFunctionValue: Fehler im MathParser! yTermPrep = "+yTermPrep);
   }
   // If parsing fails, the last successfully computed tdy is returned.
   return tdy;
  }


}
