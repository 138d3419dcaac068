///////////////////////////////// Analyse Funktionen //////////////////////////////////

/**
 * <b>Die Funktionale Funktion** Pick'sche Formel **zur Analyse von Polygon Flaechen</b>
 */

public class Functional_PickscheFormel extends Functional
{

  int    type;
  int    numBorder,numInside;
  /**
   * choice 0 counts grid points on the edges, 1 those strictly inside; step is the grid spacing in
   * screen pixels.
   */
  int    n,step,choice;
  String term;
  PolygonElement polygon;

  PointElement[] V;
  int minX,maxX,minY,maxY;

  PointElement P;


  public void init(int numElem,String[] elemList,Slate slate,Measure meas)
  {
    this.slate = slate;
    this.numElement = numElem;
    this.elementList = elemList;

    String key = this.elementList[1];

    polygon=(PolygonElement)this.slate.lookupElement(this.elementList[2]);
    meas.addParent(polygon);

    step    =  slate.GRID_SIZE;
    V       =  polygon.V;
    n       =  polygon.n;

    // One scratch point is reused for every grid position tested in getValue.
    P = new PointElement();

    // bedeutung ermitteln: r = Randpunkte, i = innere Punkte

    if (key.equals("r")) { choice = 0; }
    // A key other than r or i leaves choice at 0, so border points are counted.
    if (key.equals("i"))  { choice = 1; }
  }

  public double getValue()
  {

    // The bounding box of the vertices is recomputed on each call so that moved vertices are
    // followed.
    minX=Integer.MAX_VALUE; minY=Integer.MAX_VALUE;
    maxX=Integer.MIN_VALUE; maxY=Integer.MIN_VALUE;

    for (int i=0;i<n;i++)
    {
      if (V[i].x<minX) minX=(int)Math.round(V[i].x);
      if (V[i].y<minY) minY=(int)Math.round(V[i].y);
      if (V[i].x>maxX) maxX=(int)Math.round(V[i].x);
      if (V[i].y>maxY) maxY=(int)Math.round(V[i].y);
    }

    double error=0.0001;

    switch (choice)
    {
      case 0:
              numBorder=0;
              // Tested points are minX plus multiples of step, up to maxX and maxY inclusive; for
              // a square from (0,0) to (40,40) with step 20 this gives 8 border and 1 inner point,
              // and Pick's formula then yields 1 + 8/2 - 1 = 4 grid cells.
              for (int x=minX;x<=maxX;x=x+step)
                for (int y=minY;y<=maxY;y=y+step)
                {
                  P.x=x;
                  P.y=y;
                  for (int i=0;i<n;i++)
                  {
                    // A point counts as on an edge when it is collinear with the edge and its
                    // distances to both ends add up to the edge length within 1e-4, which keeps it
                    // between the ends.
                    if (P.isCollinear(V[i],V[(i+1)%n]))
                       if ( Math.abs( V[i].distance(P)+V[(i+1)%n].distance(P) - V[i].distance(V[(i+1)%n]))<error)
                       {
                         numBorder++;
                         // The break counts a vertex only once although it lies on two edges.
                         break;
                       }
                  }
                }
            return (double)numBorder;

      case 1:
              numInside=0;
              for (int x=minX;x<=maxX;x=x+step)
                for (int y=minY;y<=maxY;y=y+step)
                {
                  P.x=x;
                  P.y=y;
                  // Border points are excluded first so that contains cannot count them a second
                  // time as inner points.
                  if ( !isPointOnBorder(P) )
                    if (polygon.contains(P))
                      numInside++;
                }
            return (double)numInside;
    }

    return -1.0;
  }

  private boolean isPointOnBorder(PointElement testP)
  {
      double error=0.0001;

      for (int i=0;i<n;i++)
      {
         if (testP.isCollinear(V[i],V[(i+1)%n]))
           if ( Math.abs( V[i].distance(testP)+V[(i+1)%n].distance(testP) - V[i].distance(V[(i+1)%n]))<error)
             return true;
      }
     return false;
  }
}
