package ui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Modal dialog asking for one line of text. The buttons placed on it by the caller store the
 * text with setResult (or mark the dialog as cancelled) and then hide it.
 */
public class InputDialog extends JDialog {

    private String result = "";
    private boolean cancel = false;

    public InputDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Closing the window with its close button is treated like the cancel button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel = true;
            }
        });
    }

    /**
     * Shows the dialog and waits until it is hidden. Returns the entered text, or "" when
     * nothing was set; check getCancel to tell a cancel from an empty input.
     */
    public String showDialog() {
        result = "";
        cancel = false;
        setVisible(true);
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean getCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
