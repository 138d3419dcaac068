/**
 * A measure holding the world x coordinate of a parent point, mapped linearly from pixels as P.x /
 * APPLET_WIDTH * WORLD_WIDTH + WORLD_X_MIN. Pixel 0 gives WORLD_X_MIN and pixel APPLET_WIDTH gives
 * WORLD_X_MIN + WORLD_WIDTH. The constructors place the label and evaluate once.
 */
public class MeasureCoordinateX extends Measure
{
    //Attribute
    PointElement P;

    // Konstruktor
    MeasureCoordinateX( 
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
    MeasureCoordinateX( PointElement P )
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
        value = P.x / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
        oldValue = value;
    }
}
