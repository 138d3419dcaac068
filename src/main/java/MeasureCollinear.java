/**
 * A measure that is 1 when the three parent points are collinear, as decided by
 * PointElement.isCollinear, and 0 otherwise. The full constructor places the label at (x, y) with
 * the given text around it. The short constructor puts it at (-100, -100) with empty text. Both
 * register the points as parents and evaluate once to set initValue.
 */
public class MeasureCollinear extends Measure
{
    //Attribute
    PointElement P0, P1, P2;

    // Konstruktor
    MeasureCollinear( 
        PointElement P0, PointElement P1, PointElement P2,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.P0 = P0;
        this.P1 = P1;
        this.P2 = P2;
        addParent( this.P0, this.P1, this.P2 );
        update();
        initValue = value;
    }

    // ueberladener Konstruktor
    MeasureCollinear( PointElement P0, PointElement P1, PointElement P2 )
    {
        x = -100; initx = -100;
        y = -100; inity = -100;
        preString  = "";
        postString = "";
        this.P0 = P0;
        this.P1 = P1;
        this.P2 = P2;
        addParent( this.P0, this.P1, this.P2 );
        update();
        initValue = value;
    }
    
    protected void update()
    {
        value = 0;
        if ( P0.isCollinear( P1, P2 ) )
            value = 1;
        oldValue = value;
    }
}
