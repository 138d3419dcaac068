// Klasse fuer Bedingungen
// type bezeichnet den Typ der Bedingung, so dass d = 0
// type = 0, M1: d = 1 - M1
// type = 1, M1 + M2: d = | M1 - M2 |
// type = 2, M1 + targetValue: d = | M1 - targetvalue |
// type = 3, M1 + x + y: d = Abstand von Messwert M1 zu (x, y)
// type = 4, M1 + numDS + numAS: d = Abstand des Symmetrie-Messwerts M1 bezueglich numDS und numAS

public class MeasureCondition extends Measure
{
    //Attribute
    Measure M1, M2;
    String connection = "=";
    int exactness = 100;
    double targetValue = Double.POSITIVE_INFINITY, x, y, d;
    int type;
    int numDS, numAS;

    // Konstruktor fuer Messwert M 
    // type = 0
    MeasureCondition( Measure M )
    {
        M1 = M;
        type = 0;
        addParent( M );
        update();
        initValue = value;
    }

    // Konstruktor fuer zwei Messwerte M1, M2
    // type = 1, | M1 - M2 | = 0, wahr, | M1 - M2 | > 0, falsch
    MeasureCondition( Measure M1, Measure M2 )
    {
        this.M1 = M1;
        this.M2 = M2;
        this.type = 1;
        addParent( this.M1, this.M2 );
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer zwei Messwerte M1, M2, mit Attributen connection [=, !=, <, >] und exactness
    // type = 1, ...
    MeasureCondition( Measure M1, Measure M2, String connection, int exactness )
    {
        this.M1 = M1;
        this.M2 = M2;
        this.exactness = exactness;
        this.connection = connection;
        this.type = 1;
        addParent( this.M1, this.M2 );
        update();
        initValue = value;
    }


    // Konstruktor fuer einen Messwert M und Vergleichswert targetValue
    // type = 2, | M1 - targetValue | = 0, wahr, | M1 - targetValue | > 0, falsch
    MeasureCondition( Measure M, double targetValue )
    {
        this.M1 = M;
        this.targetValue = targetValue;
        this.type = 2;
        addParent( this.M1 );
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer einen Messwert M und Vergleichswert targetValue, mit Attributen connection [=, !=, <, >] und exactness
    // type = 2, ...
    MeasureCondition( Measure M, double targetValue, String connection, int exactness )
    {
        this.M1 = M;
        this.exactness = exactness;
        this.connection = connection;
        this.targetValue = targetValue;
        this.type = 2;
        addParent( this.M1 );
        update();
        initValue = value;
    }

    // Konstruktor fuer einen Messwert M und Punkt (x, y)
    // type = 3, | M - (x, y) | = 0, wahr, sonst falsch
    MeasureCondition( Measure M, double x, double y )
    {
        M1 = M;
        this.x = x;
        this.y = y;
        this.type = 3;
        addParent( M1 );
        update();
        initValue = value;
    }

    // ueberladener Konstruktor fuer einen Messwerte M und Spiegelachse aus numDS und numAS
    // type = 4,
    MeasureCondition( Measure M1, int numDS, int numAS )
    {
        this.M1 = M1;
        this.numDS = numDS;
        this.numAS = numAS;
        type = 4;
        addParent( this.M1 );
        update();
        initValue = value;
    }


    public String toString()
    {
        String s = "";
        switch ( type )
        {
            case 0:
                s = "MeasureCondition = [ " + M1 + " ], type = 0";
                break;
            case 1:
                s = "MeasureCondition = [ " + M1 + " " + connection + " " + M2 + " ], type = 1";
                break;
            case 2:
                s = "MeasureCondition = [ " + M1 + " " + connection + " " + targetValue + " ], type = 2";
                break;
            case 3:
                s = "MeasureCondition = [ " + M1 + ", [" + x + ", " + y + " ], type = 3";
                break;
            case 4:
                s = "MeasureCondition = [ " + M1 + ", [" + numDS + ", " + numAS + " ], type = 4";
                break;
            default:
                s = "MeasureCondition = nicht definiert!";
        }
        return s;
    }

    // Auswerten der Bedingung
    // d wird aktualisiert wenn sich ein Messwert geaendert hat
    public void update()
    {
        // d starts at 0, so an unknown type or connection string matches no branch and the
        // condition ends up true (value 1).
        d = 0;
        switch ( type )
        {
            case 0:
                // d is 0 only when M1 is exactly 1.0.
                d = 1.0 - M1.getValue();
                break;
            case 1:
                // Equality uses an absolute tolerance of 0.01: 3.004 and 3.0 count as equal, 3.02
                // and 3.0 do not.
                if ( this.connection.equals( "=" ) )
                {
                    if ( Math.abs( M1.getValue() - M2.getValue() ) < 0.01 )
                        d = 0;
                    else
                        d = 1;
                }
                if ( this.connection.equals( "!=" ) )
                {
                    if ( Math.abs( M1.getValue() - M2.getValue() ) < 0.01 )
                        d = 1;
                    else
                        d = 0;
                }
                if ( this.connection.equals( "<" ) )
                {
                    // Strict less-than also needs a gap above 1e-7, so values closer than that
                    // count as not less.
                    if ( M1.getValue() < M2.getValue() && Math.abs( M1.getValue() - M2.getValue() ) > 0.0000001 )
                        d = 0;
                    else
                        d = 1;
                }
                // Same rule as "<", with the sides swapped.
                if ( this.connection.equals( ">" ) )
                {
                    if ( M1.getValue() > M2.getValue() && Math.abs( M1.getValue() - M2.getValue() ) > 0.0000001 )
                        d = 0;
                    else
                        d = 1;
                }
                break;
            case 2:
                // Same 0.01 tolerance as in type 1, measured against the fixed targetValue.
                if ( this.connection.equals( "=" ) )
                {
                    if ( Math.abs( M1.getValue() - targetValue ) < 0.01 )
                        d = 0;
                    else
                        d = 1;
                }
                if ( this.connection.equals( "!=" ) )
                {
                    if ( Math.abs( M1.getValue() - targetValue ) < 0.01 )
                        d = 1;
                    else
                        d = 0;
                }
                // Unlike type 1, the comparison with targetValue has no minimum gap.
                if ( this.connection.equals( "<" ) )
                {
                    if ( M1.getValue() < targetValue )
                        d = 0;
                    else
                        d = 1;
                }
                if ( this.connection.equals( ">" ) )
                {
                    if ( M1.getValue() > targetValue )
                        d = 0;
                    else
                        d = 1;
                }
                break;
            case 3:
                // For type 3, M1 must be a MeasureCoordinates, or the cast throws
                // ClassCastException.
                d = ( (MeasureCoordinates)M1 ).getDistance( x, y );
                break;
            case 4:
                // For type 4, M1 must be a MeasureSymmetry, or the cast throws ClassCastException.
                d = ( (MeasureSymmetry)M1 ).getDistance( numDS, numAS );
                break;
        }
        // The condition holds (value 1) when d is 0 within 0.01, as the header says; otherwise 0.
        if ( Math.abs( d ) >= 0.01 )
        value = 0;
        else
        value = 1;
        oldValue = value;
    }
}
