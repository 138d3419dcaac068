/////////////////////// Klasse Functional_Funktionsparameter  //////////////////////////

/**
 * Die Klasse <b>Functional_Funktionsparameter</b> bietet Methoden um aus drei <b>PointElement</b>en
 * mit denen eine Funktion die durch diese drei Punkte geht dargestellt wird, die drei Funktions
 * Parameter zu berechnen. Es muss sich dabei immer um eine Funktion der Form y=ax+b/x+c handeln.
 */


public class Functional_Funktionsparameter extends Functional
{

    PointElement P1,P2,P3;          // die Punkte, durch die die Funktion geht
    double P1x,P1y;                 // Koordinaten des ersten Punktes
    double P2x,P2y;                 // Koordinaten des zweiten Punktes
    double P3x,P3y;                 // Koordinaten des dritten Punktes

    int type;

    /** Die Methode <i>init()</i> wird nach der Konstruktorfunktion automatisch aufgerufen und dient
     *  dem zuweisen von Lokalen Parametern.
     *  @param numElem  enthaelt den globalen Elemente Index Zeiger von diesem Funktional auf das
     *                  uebergeordnete Element (Measure Objekt) auf das es sich bezieht.
     *  @param elemList enthaelt die Parameter die im String Array elemList[] uebergeordneten
     *                  Elementen uebergeben wurden.
     *  @param slate    ist die Arbeitsflaeche auf der gearbeitet wird.
     *  @param meas     ist das uebergeordnete Measure Element auf das sich dieses Functional bezieht.
     */

    public void init(int numElem,String[] elemList,Slate slate,Measure meas)
    {
        this.slate=slate;
        this.numElement=numElem;
        this.elementList=elemList;

        P1 = (PointElement)this.slate.lookupElement(this.elementList[1]);
        P2 = (PointElement)this.slate.lookupElement(this.elementList[2]);
        P3 = (PointElement)this.slate.lookupElement(this.elementList[3]);

        meas.addParent(P1,P2,P3);

        // Any key other than a, b or c leaves type at -1, so getValue returns NaN.
        type = -1;
        if (this.elementList[4].equals("a")) type = 0;
        if (this.elementList[4].equals("b")) type = 1;
        if (this.elementList[4].equals("c")) type = 2;

    }

    /** Die Funktion <i>getValue()</i> berechnet wie anhand der Koordinaten der drei AuswertungsPunkte
     *  sich die angeforderte Funktionsvariable darstellen laesst.
     *  @return Im Fehlerfall NaN sonst die angeforderte Funktionsvariable
     */

    public double getValue()
    {
        double result;

        // Umwandlung der Bildschirmkoordinaten in reale Koordinaten.

        P1x = P1.x/(double)Slate.APPLET_WIDTH;
        // Positions are not rounded before the mapping. y is flipped because screen y grows
        // downwards.
        P1x = P1x * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
        P1y = P1.y;
        P1y = (Slate.APPLET_HEIGHT-P1y)/(double)Slate.APPLET_HEIGHT;
        P1y = P1y * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;

        P2x = P2.x/(double)Slate.APPLET_WIDTH;
        P2x = P2x * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
        P2y = P2.y;
        P2y = (Slate.APPLET_HEIGHT-P2y)/(double)Slate.APPLET_HEIGHT;
        P2y = P2y * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;

        P3x = P3.x/(double)Slate.APPLET_WIDTH;
        P3x = P3x * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
        P3y = P3.y;
        P3y = (Slate.APPLET_HEIGHT-P3y)/(double)Slate.APPLET_HEIGHT;
        P3y = P3y * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;


        // Multiplying y=ax+b/x+c by x gives the linear system x*y = a*x*x + c*x + b for the three
        // points. For example, (1,1), (2,2) and (3,3) give a=1, b=0, c=0.
        switch (type)
        {
            case 0: // parameter a

                // The denominator is zero when two points share an x value. The double division
                // then yields infinity or NaN instead of throwing.
                result =  (   P2y*P2x*P1x-P2y*P2x*P3x+P1y*P1x*P3x-
                            P1x*P3y*P3x+P2x*P3y*P3x-P2x*P1y*P1x
                        ) /
                        (   P2x*P2x*P1x-P2x*P2x*P3x+P1x*P1x*P3x-
                            P1x*P3x*P3x+P2x*P3x*P3x-P2x*P1x*P1x
                        );

                break;
            case 1: // parameter b


                result =  (   -(P2x*P1y-P2x*P3y-P2y*P1x+P1x*P3y+P2y*P3x-P1y*P3x)*P3x*P2x*P1x
                        ) /
                        (   (P1x-P3x)*(P1x*P3x-P2x*P1x+P2x*P2x-P2x*P3x)
                        );

                break;
            case 2: // parameter c
                result =  -( P1x*P1x*P2y*P2x-P3y*P3x*P1x*P1x-P1x*P1y*P2x*P2x+
                            P1y*P1x*P3x*P3x-P3x*P3x*P2y*P2x+P3y*P3x*P2x*P2x
                        ) /
                        (   (P1x-P3x)*(P1x*P3x-P2x*P1x+P2x*P2x-P2x*P3x)
                        );
                break;
            default:
                    result = Double.NaN;
        }
        return result;
    }
}
