package gui;

import javax.swing.JDialog;

public class UpdDialog extends JDialog {

    public UpdDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    public void setLanguage(String[] language) {
    }
}
