package ui;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Modal yes/no dialog. The buttons placed on it by the caller report the answer through
 * setResult and then hide the dialog, which lets showDialog return.
 */
public class ConfirmDialog extends JDialog {

    private boolean result = false;

    public ConfirmDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Shows the dialog and waits until it is hidden. Closing the window without pressing a
     * button counts as "no".
     */
    public boolean showDialog() {
        result = false;
        setVisible(true);
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
