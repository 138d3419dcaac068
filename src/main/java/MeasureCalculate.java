/*
 * Computes a numeric measure in one of two ways: it puts the current values of its parent measures
 * into an arithmetic term and parses the result, or it picks one of two parent values according to
 * a condition measure. Each constructor registers its inputs as parents and fixes the kind of
 * evaluation in type. It then calls update once, so initValue holds the starting result. update is
 * the only evaluation path, and it writes both value and oldValue.
 */
import java.util.Vector;

/**
 * Klasse fuer berechnete Messwerte
 */

public class MeasureCalculate extends Measure 
{
    //Attribute
    int n, type;
    Measure[] measureList;
    Measure mCondition, mAlternative1, mAlternative2;
    double v;
    String term, expression;
    String[] subTerm;

    // Konstruktor fuer gewoehnliche Messwerte
    MeasureCalculate( 
        String term, Vector measureList,
        double x, double y, 
        String s1, String s2 )
    {
        type = 1;
        this.x = x; initx = x;
        this.y = y; inity = y;
        this.term = MathFunc.removeApostrophe( term );
        preString = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        n = measureList.size();
        this.measureList = new Measure[ n ];
        for ( int i=0; i<n; ++i )
        {
            this.measureList[ i ] = (Measure)measureList.elementAt( i );
            addParent( (Measure)measureList.elementAt( i ) );
        }
        // The term is cut at the placeholders "M0" to "M(n-1)" into n+1 literal pieces, so that
        // update can rebuild it by putting a parent value between each pair of pieces. With n = 2,
        // the pieces are the text before "M0", the text between "M0" and "M1", and the text after
        // "M1".
        subTerm = new String[ n + 1 ];
        subTerm[ 0 ] = MathFunc.grepStringBetween( this.term, "", "M" + 0 );
        for ( int i=1; i<n; ++i )
        {
            subTerm[ i ] = MathFunc.grepStringBetween( this.term, "M" + (i-1), "M" + i );
        }
        subTerm[ n ] = MathFunc.grepStringBetween( this.term, "M" + (n-1), "" );
        // With no parents the term never changes, so it is parsed once here and cached in v. If
        // the parse fails, v is left at 0.
        if ( n==0 )
        {
            try 
            { v = MathParser.parseString( this.term ); }
            catch ( Exception pe ) 
            { ; }
        }
        update();
        initValue = value;
    }

    // Konstruktor fuer Messwerte bestehend aus mCondition?mAlternative1:mAlternative2
    MeasureCalculate( 
        Measure mCondition, Measure mAlternative1, Measure mAlternative2,
        double x, double y, 
        String s1, String s2 )
    {
        this.x = x; initx = x;
        this.y = y; inity = y;
        preString  = MathFunc.removeApostrophe( s1 );
        postString = MathFunc.removeApostrophe( s2 );
        type = 2;
        this.mCondition = mCondition;
        this.mAlternative1 = mAlternative1;
        this.mAlternative2 = mAlternative2;
        addParent( this.mCondition, this.mAlternative1, this.mAlternative2 );
        update();
        initValue = value;
    }
    
    protected void update()
    {
        switch ( type )
        {
            case 1:
                if ( n != 0 )
                {
                    expression = "";
                    for ( int i=0; i<n; ++i )
                    {
                        // The expression is rebuilt from the current parent values on every
                        // update. For example, the pieces "2*", "+" and "" with values 3.0 and 1.5
                        // give "2*3.0+1.5".
                        expression = expression + subTerm[ i ] + measureList[ i ].getValue();
                    }
                    expression = expression + subTerm[ n ];
                    try 
                    { value = MathParser.parseString( expression ); }
                    catch ( Exception pe ) 
                    { System.out.println( "MeasureCalculate.getValue: Fehler im MathParser!" ); value = 0; }
                }
                else
                {
                    value = v;
                }
                break;
            case 2:
                // The condition counts as true only when its value is exactly 1.0; any other value
                // selects mAlternative2.
                if ( mCondition.getValue() == 1.0 )
                    value = mAlternative1.getValue();
                else
                    value = mAlternative2.getValue();
                break;
        }
        oldValue = value;
    }
}
