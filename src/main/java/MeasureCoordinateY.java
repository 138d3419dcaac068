/**
 * A measure holding the world y coordinate of a parent point. The pixel y is flipped first because
 * pixel rows grow downward, so P.y = APPLET_HEIGHT maps to WORLD_Y_MIN and P.y = 0 maps to
 * WORLD_Y_MIN + WORLD_HEIGHT. The constructors place the label at (x, y) or at (-100, -100) and
 * evaluate once.
 */
public class MeasureCoordinateY extends Measure
{
    //Attribute
    PointElement P;

    // Konstruktor
    MeasureCoordinateY( 
        PointElement P,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.P = P;
        addParent( this.P );
        update();
        initValue = value;
    }

    // ueberladener Konstruktor
    MeasureCoordinateY( PointElement P )
    {
        x = -100; initx = -100;
        y = -100; inity = -100;
        preString  = "";
        postString = "";
        this.P = P;
        addParent( this.P );
        update();
        initValue = value;
    }
    
    protected void update()
    {
        value =   ( Slate.APPLET_HEIGHT - P.y ) / Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;
        oldValue = value;
    }
}
