/*
 * Shows an AWT checkbox as a measure whose value is 1.0 when it is checked and 0.0 when it is not.
 * The constructor creates the checkbox in its starting state, puts it below an empty label in a
 * sub-panel of the given control panel, and registers itself as the listener. Each toggle stores
 * the new value, marks and updates the dependent measures, and repaints the slate.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MeasureCheckbox extends Measure implements ItemListener
{
    Slate slate;
    String caption;
    Panel controlPanel, subPanel;
    Checkbox cb;
    Label label;

    public MeasureCheckbox( String caption, int startState, Panel controlPanel, Slate slate )
    {
        this.slate = slate;
        this.caption = caption;
        this.controlPanel = controlPanel;
        this.label = new Label();

        if ( startState == 1 )
        {
            cb = new Checkbox( this.caption, true );
            value = 1.0;
        }
        else
        {
            cb = new Checkbox( this.caption, false );
            value = 0.0;
        }

        cb.setBackground( this.slate.geometria.backgroundColor );
        cb.addItemListener( this );

        subPanel = new Panel( new BorderLayout() );
        subPanel.add( "Center", label );
        subPanel.add( "South", cb );

        this.controlPanel.add( subPanel );
        this.controlPanel.validate();
    }

    public void itemStateChanged( ItemEvent e )
    {
        if ( e.getStateChange() == ItemEvent.SELECTED )
        {
            // The two branches differ only in the value they write. The order of the steps (set
            // the value, mark the children, update the children, repaint) lets the dependents
            // recompute from the new value before anything is drawn.
            marked = false;
            value = 1.0;
            markChilds();
            updateChilds();
            slate.repaint();
        }
        else
        {
            marked = false;
            value = 0.0;
            markChilds();
            updateChilds();
            slate.repaint();
        }
    }
}
