/*
 * Lets the user set a numeric measure with a horizontal scrollbar, and shows the current value in
 * a label above it. The scrollbar counts whole steps from x0, so an integer position p stands for
 * the value x0 + p*step. Its maximum is round((x1 - x0)/step + 0.5 + 1e-9). For example, x0 = 0,
 * x1 = 10 and step = 1 give 11, and with a visible amount of 1 the positions run from 0 to 10.
 * Every slider movement recomputes value, propagates it to the dependents, repaints the slate and
 * refreshes the label. reset restores only value and the label text.
 */
import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class MeasureController extends Measure implements AdjustmentListener
{
    Slate slate;
    String praefix, suffix;
    Panel controlPanel, subPanel;
    Label label;
    Scrollbar sb;

    double x0, step;

    public MeasureController( double value, double step, double x0, double x1, 
        int minWidth, String praefix, String suffix, Panel controlPanel, Slate slate )
    {
        //Attribute initialisieren
        this.controlPanel = controlPanel;
        this.slate = slate;
        this.value = value;
        this.initValue = value;
        this.x0 = x0;
        this.step = step;
        
        //Scrollbar erzeugen -> snap using round
        sb = new Scrollbar( 
            Scrollbar.HORIZONTAL,
            (int)Math.round( ( value - this.x0 ) / this.step ),
            1,
            0,
            (int)Math.round( ( x1 - x0 ) / this.step + 0.5 + 1e-9 ));
        sb.addAdjustmentListener( this );
        
        //Label erzeugen
        this.praefix = praefix;
        this.suffix = suffix;
        // The text is padded with one space on each side per pass until its pixel width reaches
        // minWidth. This relies on the control panel already being displayable, because it calls
        // getGraphics.
        FontMetrics fm = this.controlPanel.getGraphics().getFontMetrics();
        int width = fm.stringWidth( this.praefix + this.value + this.suffix );
        while ( width < minWidth )
        {
            this.praefix = " " + this.praefix;
            this.suffix  = this.suffix + " ";
            width = fm.stringWidth( this.praefix + this.value + this.suffix );
        }
        label = new Label( this.praefix + this.value + this.suffix, Label.CENTER );
        updateLabel();
        
        //Scrollbar und Label in ein Panel setzen
        subPanel = new Panel( new BorderLayout() );
        subPanel.add( "Center", label );
        subPanel.add( "South",  sb );
        this.controlPanel.add( subPanel );
        this.controlPanel.validate();
    }
    
    public void reset()
    {
        value = initValue;
        updateLabel();
    }

    public void adjustmentValueChanged( AdjustmentEvent e )
    {
        switch ( e.getAdjustmentType() )
        {
            case AdjustmentEvent.UNIT_INCREMENT: //int UNIT_INCREMENT = 1;
            case AdjustmentEvent.UNIT_DECREMENT: //int UNIT_DECREMENT = 2;
            case AdjustmentEvent.BLOCK_DECREMENT: //int BLOCK_DECREMENT = 3;
            case AdjustmentEvent.BLOCK_INCREMENT: //int BLOCK_INCREMENT = 4;
            case AdjustmentEvent.TRACK: //int TRACK = 5;
                // For example, x0 = 0, step = 0.5 and scrollbar position 7 give a value of 3.5.
                value = x0 + sb.getValue() * step;
                marked = false;
                markChilds();
                updateChilds();
                slate.repaint();
                break;
        }
        updateLabel();
    }

    private void updateLabel()
    {
        // Whole numbers are shown without a decimal part, so 3.0 appears as "3"; every other value
        // goes through round.
        if ( Math.abs( value ) - Math.round( Math.abs( value ) ) == 0.0 )
            label.setText( praefix + (int)value + suffix );
        else
            label.setText( praefix + round( value ) + suffix );
    }
}
