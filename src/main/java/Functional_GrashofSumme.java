/////////////////////// Klasse Functional_GrashofSumme  //////////////////////////

public class Functional_GrashofSumme extends Functional
{

    /**
     * Each Measure's current value is read afresh in every getValue call.
     */
    Measure d1,d2,d3,d4; // die vier Seitenlaengen
    int choice;

    public void init(int numElem,String[] elemList,Slate slate,Measure meas)
    {

        this.slate=slate;
        this.numElement=numElem;
        this.elementList=elemList;

        d1 = (Measure)this.slate.lookupElement(this.elementList[1]);
        d2 = (Measure)this.slate.lookupElement(this.elementList[2]);
        d3 = (Measure)this.slate.lookupElement(this.elementList[3]);
        d4 = (Measure)this.slate.lookupElement(this.elementList[4]);
        // 1 selects shortest plus longest side, 0 the sum of the two middle sides; other values
        // make getValue return 0.0.
        choice = MathFunc.grepInt(this.elementList[5]);

        meas.addParent(d1,d2,d3,d4);

    }

    public double getValue()
    {
        int i,j;
        double [] d = new double [4];

        d[0] = d1.getValue();
        d[1] = d2.getValue();
        d[2] = d3.getValue();
        d[3] = d4.getValue();

        // aufsteigend sortieren
        for (i=1;i<=3;i++) {
          // Bubble sort over the four values; after pass i the i smallest sit in front, e.g.
          // 3,1,4,2 becomes 1,2,3,4, giving 5 for choice 1 and 5 for choice 0.
          for (j=3;j>=i;j--) {
            // Equal neighbours are swapped too, which leaves the result unchanged.
            if (!(d[j-1] < d[j]))
            {
               double temp = d[j-1];
               d[j-1] = d[j];
               d[j] = temp;
            }
          }
        }

         // kuerzeste plus laengste Seite
         if (choice==1)
           return d[0]+d[3];

         // Summe der beiden mittleren Seiten
         if (choice==0)
           return d[1]+d[2];

        return 0.0;
    }
}
