/**
 *  Diese Klasse erzeugt eine Teilverhaeltins Funktion, bezogen auf drei Punkte.
 */

public class Functional_Teilverhaeltnis extends Functional
{
    PointElement A,B,T;


    /** Die Methode <i>init()</i> weist die Lokalen Funktionalen Parameter zu.
	 *  @param numElem  enthaelt den globalen Elemente Index Zeiger von diesem Funktional auf das
	 *                  uebergeordnete Element (Measure Objekt) auf das es sich bezieht.
	 *  @param elemList enthaelt die Parameter die im String Array elemList[] uebergeordneten
	 *                  Elementen uebergeben wurden.
	 *  @param slate    ist die Arbeitsflaeche auf der gearbeitet wird.
	 *  @param meas     ist das uebergeordnete Measure Element Auf das sich dieses Functional bezieht.
	 */

    public void init(int numElem,String[] elemList,Slate slate,Measure meas)
    {
        this.slate=slate;
        this.numElement=numElem;
        this.elementList=elemList;

        A=(PointElement)this.slate.lookupElement(this.elementList[1]);
        B=(PointElement)this.slate.lookupElement(this.elementList[2]);
        T=(PointElement)this.slate.lookupElement(this.elementList[3]);

        meas.addParent(A,B,T);
    }

    /** Die Methode <i>getValue()</i> liefert das Teilverhaeltnis AT/BT des Punktes T bezueglich
	 *  der Strecke AB. Liegt T zwischen A und B, ist der Wert positiv, sonst negativ.
	 *  Fallen zwei der Punkte zusammen, wird unendlich zurueckgeliefert.
	 */

    public double getValue()
    {
      double AB,AT,BT;

      // Coincidence uses a tolerance of 1e-5 in x and 1e-4 in y.
      if( (Math.abs(A.x-B.x)<1.e-05 && Math.abs(A.y-B.y)<1.e-04) ||
          (Math.abs(T.x-B.x)<1.e-05 && Math.abs(T.y-B.y)<1.e-04) ||
          (Math.abs(A.x-T.x)<1.e-05 && Math.abs(A.y-T.y)<1.e-04) )
          return Double.POSITIVE_INFINITY;



      AB = Math.sqrt( (A.x-B.x)*(A.x-B.x)+ (A.y-B.y)*(A.y-B.y) );
      AT = Math.sqrt( (T.x-A.x)*(T.x-A.x)+ (T.y-A.y)*(T.y-A.y) );
      BT = Math.sqrt( (T.x-B.x)*(T.x-B.x)+ (T.y-B.y)*(T.y-B.y) );

      // T counts as between A and B when both distances are shorter than AB. Collinearity is not
      // checked. For example, with A=(0,0) and B=(4,0), T=(1,0) gives 1/3 and T=(6,0) gives -6/2 =
      // -3.
      if (BT<AB && AT<AB)
          return AT/BT;
      else
          return (-AT/BT);
  }
}
