/**
 * A world-distance measure whose kind is chosen by the constructor. Type 0 is the distance between
 * two points. Type 1 is the distance from A to a foot point F built from A, B and C, refreshed
 * before use. Type 2 is |distance to the center − radius|, so a point 5 from a center with radius
 * 3 gives 2. When plane is not "euclidian", the two-point constructors choose type 3 instead: the
 * angle at the sphere center M between A and B, times the radius r. For type 3, A must be a
 * SphereSlider, and the plane through M, A and B is added as a parent.
 */
public class MeasureDistance extends Measure
{
    //Attribute
    PointElement A, B, C, F;
    CircleElement C0;
    int type;   // 0 - Distanz PointElement - PointElement
                // 1 - Distanz LineElement - PointElement
                // 2 - Distanz CircleElement - PointElement
                // 3 - Spherische Raum: Abstand A B -> Kugel

    PointElement M;
    double r;
    PlaneElement pl;


    // Konstruktor fuer zwei Punkte
    MeasureDistance( 
        PointElement A, PointElement B,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.A = A;
        this.B = B;
        addParent( this.A, this.B );
        if ( plane.equals( "euclidian" ) )
            type = 0;
        else
        {
            type = 3;
            M = ((SphereSlider)this.A).S.Center;
            r = ((SphereSlider)this.A).S.worldRadius();
            pl = new PlaneElement( this.M, this.A, this.B );
            addParent( pl );
        }
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer zwei Punkte
    MeasureDistance( PointElement A, PointElement B )
    {
        x = -100; initx = -100;
        y = -100; inity = -100;
        preString  = "";
        postString = "";
        this.A = A;
        this.B = B;
        addParent( this.A, this.B );
        type = 0;
        if ( plane.equals( "euclidian" ) )
            type = 0;
        else
        {
            type = 3;
            M = ((SphereSlider)this.A).S.Center;
            r = ((SphereSlider)this.A).S.worldRadius();
            pl = new PlaneElement( this.M, this.A, this.B );
            addParent( pl );
        }
        update();
        initValue = value;
    }

    // Konstruktor fuer einen Punkt und eine LineElement
    MeasureDistance( 
        PointElement A, PointElement B, PointElement C,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.A = A;
        this.B = B;
        this.C = C;
        addParent( this.A, this.B, this.C );
        type = 1;
        F = new Foot( this.A, this.B, this.C );
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer einen Punkt und eine LineElement
    MeasureDistance( PointElement A, PointElement B, PointElement C )
    {
        x = -100; initx = -100;
        y = -100; inity = -100;
        preString  = "";
        postString = "";
        this.A = A;
        this.B = B;
        this.C = C;
        addParent( this.A, this.B, this.C );
        type = 1;
        F = new Foot( this.A, this.B, this.C );
        update();
        initValue = value;
    }

    // Konstruktor fuer einen Punkt und einen CircleElement
    MeasureDistance( 
        PointElement A, CircleElement C,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        this.A = A;
        this.C0 = C;
        addParent( this.A, this.C0 );
        type = 2;
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer einen Punkt und einen CircleElement
    MeasureDistance( PointElement A, CircleElement C )
    {
        x = -100; initx = -100;
        y = -100; inity = -100;
        preString  = "";
        postString = "";
        this.A = A;
        this.C0 = C;
        addParent( this.A, this.C0 );
        type = 2;
        update();
        initValue = value;
    }
    
    protected void update()
    {
        switch ( type )
        {
            case 0:
                value = A.worldDistance( B );
                break;
            case 1:
                F.update();
                value = A.worldDistance( F );
                break;
            case 2:
                value = Math.abs( A.worldDistance( C0.Center ) - C0.worldRadius() );
                break;
            case 3:
                value = M.angle( A, B, pl ) * r;
                break;
        }
        oldValue = value;
    }
}
