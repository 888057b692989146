package gui;

import javax.swing.JDialog;

public class RawSmsDialog extends JDialog {

    public RawSmsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    public void setLanguage(String[] language) {
    }
}
