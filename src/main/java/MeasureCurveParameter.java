/**
 * A measure that mirrors the parameter reported by a draggable parent through getParameter. type
 * is fixed at 1, which is the only case update handles. The short constructor hides the measure
 * and does not set its position or text, while the long one places the label at (x, y).
 */
public class MeasureCurveParameter extends Measure
{
    //Attribute
    Dragable C;
    int type = 1;

    // Konstruktor
    MeasureCurveParameter( 
        Dragable C,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.C = C;
        addParent( this.C );
        update();
        initValue = value;
    }

    // ueberladener Konstruktor
    MeasureCurveParameter( Dragable C )
    {
        hidden = true;
        this.C = C;
        addParent( this.C );
        update();
        initValue = value;
    }
    
    protected void update()
    {
        switch ( type )
        {
            case 1:
                value = C.getParameter();
                oldValue = value;
                break;
        }
    }
}
