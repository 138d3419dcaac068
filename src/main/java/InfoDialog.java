import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Dialog mit mehrzeiligem Text und OK-Button
**/

public class InfoDialog extends Dialog implements ActionListener {

    /**
     * The dialog is packed here, so the caller can read getBounds() to centre it before
     * setVisible(true). Each "\n" starts a new line, leading spaces are kept; null shows nothing.
     */
    public InfoDialog(Frame owner, String title, String text, boolean modal) {
        super(owner, title, modal);
        if (text == null) text = "";

        Panel textPanel = new Panel();
        textPanel.setLayout(new GridLayout(0, 1));
        int start = 0;
        int end = text.indexOf('\n');
        while (end >= 0) {
            textPanel.add(new Label(text.substring(start, end)));
            start = end + 1;
            end = text.indexOf('\n', start);
        }
        textPanel.add(new Label(text.substring(start)));

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        Button okButton = new Button("OK");
        okButton.addActionListener(this);
        buttonPanel.add(okButton);

        setLayout(new BorderLayout());
        add("Center", textPanel);
        add("South", buttonPanel);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) { dispose(); }
        });
        pack();
    }

    public void actionPerformed(ActionEvent ev) {
        dispose();
    }
}
