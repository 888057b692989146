package gui;

import javax.swing.JDialog;
import javax.swing.JRadioButton;

public class ChangeDialog extends JDialog {

    public static JRadioButton jRadioButton4 = new JRadioButton();

    public ChangeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    public void setLanguage(String[] language) {
    }
}
