package gui;

import java.util.HashMap;
import javax.swing.JDialog;

public class SmsAtmDialog extends JDialog {

    public SmsAtmDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    public void setLanguage(String[] language, HashMap<String, String[]> atmSms) {
    }
}
