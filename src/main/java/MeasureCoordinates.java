/*
 * Shows a parent point's world coordinates as text rather than as a numeric value, and measures
 * world distances from that point. update rebuilds the coordinate string, and show draws it in
 * black at (x, y) between preString and postString unless the measure is hidden. The two
 * getDistance methods serve conditions: one measures to the point of another coordinate measure,
 * the other to a target given in world units.
 */
import java.awt.Color;
import java.awt.Graphics;

public class MeasureCoordinates extends Measure
{
    //Attribute
    PointElement P;
    String coordinates;

    // Konstruktor
    MeasureCoordinates( 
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
    MeasureCoordinates( PointElement P )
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

    // Ermittelt Distanz zu einem anderen MeasureCoordinates - Messwert
    protected double getDistance( Measure M2 )
    {
        // NaN is returned when M2 is not a coordinate measure, so callers must be ready for NaN.
        double d = Double.NaN;
        if ( M2.inClass( "MeasureCoordinates" ) )
        {
            PointElement P2 = ( (MeasureCoordinates)M2 ).P;
            d = P.worldDistance( P2 );
        }
        return d;
    }

    // Ermittel Distanz zum Sollpunkt
    protected double getDistance( double x, double y )
    {
        double d = Double.NaN;
        // The world target is converted back to pixels before the distance is taken, and the y
        // part reverses the flip used in getCoordinates.
        PointElement P2 = new PointElement( X_WorldToWindow( x ), ( Slate.APPLET_HEIGHT - Slate.APPLET_HEIGHT / Slate.WORLD_HEIGHT * ( y - Slate.WORLD_Y_MIN ) ) );
        d = P.worldDistance( P2 );
        return d;
    }

    protected String getCoordinates()
    {
        double x, y, z;
        if ( P.defined() )
        {
            // A point with z equal to 0 shows two world coordinates passed through round. Any
            // other point shows three, each rounded to two decimals by multiplying by 100,
            // rounding and dividing, so 1.236 becomes 1.24.
            if ( P.z == 0 )
            {
                coordinates = "( " + round( P.x / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN ) + "," 
                                   + round( ( Slate.APPLET_HEIGHT - P.y ) / Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN ) + " )";
            }
            else
            {
                x = Math.round( ( P.x / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH  + Slate.WORLD_X_MIN )*100 )/100.0;
                y = Math.round( ( ( Slate.APPLET_HEIGHT - P.y ) / Slate.APPLET_HEIGHT * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN )*100 )/100.0;
                z = Math.round( ( P.z / Slate.APPLET_WIDTH * Slate.WORLD_WIDTH )*100 )/100.0;
                coordinates = "( " + x + "," + y + "," + z + " )";
            }
            return coordinates;
        }
        else
            return "( " + P.x + "," + P.y + " )";
    }
        
    protected void update()
    {
        // Only the string is refreshed here; this class never writes value.
        coordinates = getCoordinates();
    }
    
    protected void show( Graphics g )
    {
        if ( hidden )
            return;
        g.setPaintMode();
        g.setColor( Color.black );
        g.drawString( preString + coordinates + postString, (int)x, (int)y );
    }
}
