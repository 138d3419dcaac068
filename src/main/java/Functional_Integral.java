import JSci.maths.Complex;
import JSci.maths.Mapping;
import JSci.maths.NumericalMath;

/**
 *  Diese Klasse bedient sich der Klassen <b>CurveElement</b> und
 *  <b>NumericalMath</b>. Die Klasse <b>CurveElement</b> hat als
 *  <i>Methode</i> <i>getFunctionValue</i>. Diese wird
 *  von <b>map</b> verwendet. Die Klasse
 *  <b>NumericalMath</b> verwendet dann jene
 *  Funktionswerte um ein bestimmtes Integral zu
 *  schaetzen.
 *  <b>Funktional_Integral</b> implementiert das Interface
 *  <b>JSci.maths.Mapping</b> d.h. es muessen die Methoden
 *  <b>map</b> implementiert werden.
 */


public class Functional_Integral extends Functional implements Mapping
{

    private int           N;
    private int           choice;
    private Measure       a2,a1,a0,a,b;
    private CurveElement  function;

    /** Die Methode <i>init()</i> wird nach der Konstruktorfunktion
      * automatisch aufgerufen, indem er den von dem uerbergeordneten
      * Element <b>Measure</b> elemList, sowie die Anzahl der Elemente
      * in ihm uebergeben wird.
      * @param numElem  enthaelt den globalen Elemente Index Zeiger
      *                 auf das uebergeordnete Element.
      * @param elemList enthaelt die Parameter die High/Level Elementen
      *                 uebergeben wurden.
      * @param sl       ist die Arbeitsflaeche auf der gearbeitet wird.
      * @param meas     ist das uebergeordnete Measure Element.
      */

    public void init(int numElem,String[] elemList,Slate sl,Measure meas)
    {
        super.slate=sl;
        super.numElement=numElem;
        super.elementList=elemList;

        function    =(CurveElement)super.slate.lookupElement(super.elementList[1]);
        a           =(Measure)super.slate.lookupElement(super.elementList[2]);
        b           =(Measure)super.slate.lookupElement(super.elementList[3]);
        // N is passed to NumericalMath as its first argument. The bounds are read again on every
        // getValue call.
        N           =MathFunc.grepInt(super.elementList[4]);
        String type     = super.elementList[5];

        meas.addParent(function,a,b);

        // Names compare case-insensitively. An unknown name leaves choice at 0, so the trapezium
        // rule is used and the -1 below is not reached.
        if (type.toLowerCase().equals("trapezium"))    {  choice = 0; }
        if (type.toLowerCase().equals("simpson"))      {  choice = 1; }
        if (type.toLowerCase().equals("richardson"))   {  choice = 2; }
        if (type.toLowerCase().equals("gaussian4"))   {  choice = 3; }
        if (type.toLowerCase().equals("gaussian8"))   {  choice = 4; }
    }

    /**
     * 	   Berechnet das Integral einer Funktion im Intervall [a,b] unter
     *     verwendung von vorgegebener stuetzstellen zahl N. Eingabe
     *     muss positive INTEGER sein.
     *	   @return Gibt im Fehlerfall -1 zurueck sonst den Wert des Integrals
     */
    public double getValue()
    {
        switch (choice)
        {
            // Passing this makes NumericalMath sample the curve through map(double).
            case 0:return(NumericalMath.trapezium(N,this,a.getValue(),b.getValue()));
            case 1:return(NumericalMath.simpson(N,this,a.getValue(),b.getValue()));
            case 2:return(NumericalMath.richardson(N,this,a.getValue(),b.getValue()));
            case 3:return(NumericalMath.gaussian4(N,this,a.getValue(),b.getValue()));
            case 4:return(NumericalMath.gaussian8(N,this,a.getValue(),b.getValue()));
        }
        return -1.0;
    }

    /**
     * 	Diese Methode wird von <strong>NumericalMath</strong>
     *   benoetigt um ueber eine Unbekannte x zu integrieren.
     *	   @param d ist ein Double Wert.
     */
    public double map(double d)
    {
        // Called for each sample point of the integration.
        return function.getFunctionValue(d); // ..berechnet F(d);
    }

    public Complex map(Complex c)
    {
        return null;
    }
}
