/**
 * A measure that is 1 when two parent shapes are congruent and 0 otherwise. It works for a pair of
 * polygons (type 1) or a pair of circles (type 2), and the test itself is done by the isCongruent
 * method of the shape class. The constructors that take a position and text place the label at (x,
 * y); the short ones put it at (-100, -100) with empty text. Every constructor registers both
 * shapes as parents, sets type, and then calls update, so initValue records the starting result.
 * The pair that does not match type stays null, so update must read only the pair selected by
 * type.
 */
public class MeasureCongruence extends Measure
{
    //Attribute
    PolygonElement P0, P1;
    CircleElement C0, C1;
    int type;   // 1 - PolygonElement
                // 2 - CircleElement

    // Konstruktor fuer zwei Polygone
    MeasureCongruence( 
        PolygonElement P0, PolygonElement P1,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.P0 = P0;
        this.P1 = P1;
        addParent( P0, P1 );
        type = 1;
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer zwei Polygone
    MeasureCongruence( PolygonElement P0, PolygonElement P1 )
    {
        x = -100; initx = -100;
        y = -100; inity = -100;
        preString  = "";
        postString = "";
        this.P0 = P0;
        this.P1 = P1;
        addParent( P0, P1 );
        type = 1;
        update();
        initValue = value;
    }

    // Konstruktor fuer zwei Kreise
    MeasureCongruence( 
        CircleElement C0, CircleElement C1,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.C0 = C0;
        this.C1 = C1;
        addParent( C0, C1 );
        type = 2;
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer zwei Kreise
    MeasureCongruence( CircleElement C0, CircleElement C1 )
    {
        x = -100; initx = -100;
        y = -100; inity = -100;
        preString  = "";
        postString = "";
        this.C0 = C0;
        this.C1 = C1;
        addParent( C0, C1 );
        type = 2;
        update();
        initValue = value;
    }
    
    protected void update()
    {
        switch ( type )
        {
            case 1:
                if ( P0.isCongruent( P1 ) )
                    value = 1;
                else
                    value = 0;
                break;
            case 2:
                if ( C0.isCongruent( C1 ) )
                    value = 1;
                else
                    value = 0;
                break;
        }
        oldValue = value;
    }
}
