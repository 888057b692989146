package clientapp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;

import reports.RemoteReportEntry;
import reports.WriteExcel;
import reports.WriteXML;

import ui.BareBonesBrowserLaunch;
import ui.ConfirmDialog;
import ui.InputDialog;

public class MainWindow extends javax.swing.JFrame implements TableModelListener {
    /**
     * Interface strings are looked up by fixed index. Valid indexes are 0 to 283.
     */
    public static String[] language = new String[284];
    String[] operators = null;
    public static JDialog instantDialog;
    private InstConfThread instConf = null;
    public static JDialog messageDialog;
    public static JDialog errorDialog;
    public static JDialog confirmDialog;
    public static JDialog inputDialog;
    FileFilter tc65Filter;
    FileFilter atm2Filter;
    /**
     * Shared by every report file name. DateFormat is not thread-safe, so other threads need their
     * own instance.
     */
    static DateFormat df = DateFormat.getDateInstance();
    private javax.swing.JRadioButton alwaysRadio;
    private javax.swing.JTextField balNumberField;
    private javax.swing.JRadioButton callsRadio;
    private javax.swing.JCheckBox changeServicePassBox;
    private javax.swing.JCheckBox csdCheckBox;
    private javax.swing.JTextField csdField1;
    private javax.swing.JTextField csdField2;
    private javax.swing.JTextField csdField3;
    private javax.swing.JTextField csdField4;
    public static javax.swing.JTable devicesTable;
    private javax.swing.JRadioButton enterRadio;
    private javax.swing.JRadioButton firmRadio;
    private org.jdesktop.swingx.JXDatePicker firstDateField;
    private org.jdesktop.swingx.JXDatePicker firstDateField1;
    private javax.swing.JTextField genServIPField;
    private javax.swing.JPasswordField inputField;
    private javax.swing.JFileChooser jFileChooser1;
    public static javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JCheckBox modbusCheckBox1;
    private javax.swing.JRadioButton newDevsRadio;
    private javax.swing.JTextField newServicePassField;
    private javax.swing.JLabel newServicePassLabel;
    private javax.swing.JRadioButton notEnterRadio;
    private javax.swing.JPanel notSavedPanel;
    private javax.swing.JTextField opApnField;
    private javax.swing.JTextField opLoginField;
    private javax.swing.JTextField opNameField;
    private javax.swing.JTextField opPassField;
    private javax.swing.JFileChooser openConfFCh;
    private javax.swing.JDialog operCreateDialog;
    private javax.swing.JComboBox operatorNameBox;
    private javax.swing.JCheckBox remBox;
    public static javax.swing.JTable remoteReportTable;
    private javax.swing.JTextField s1IPField;
    private org.jdesktop.swingx.JXDatePicker secondDateField;
    private org.jdesktop.swingx.JXDatePicker secondDateField1;
    private javax.swing.JRadioButton serv1Radio;
    private javax.swing.JTextField servicePassField;
    private javax.swing.JRadioButton setRadio;
    private JPanel singleServPanel;
    private JPanel singleServPanel1;
    private JPanel singleServPanel2;
    private JPanel singleServPanel3;
    private javax.swing.JDialog smsATMDialog;
    private javax.swing.JRadioButton smsRadio;
    private javax.swing.JLabel unsavedLabel;
    private javax.swing.JCheckBox useR1Box;
    // End of variables declaration                   
    
    private void csdCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (csdCheckBox.isSelected()) {
                csdField1.setEnabled(true);
                csdField2.setEnabled(true);
                csdField3.setEnabled(true);
                csdField4.setEnabled(true);
                modbusCheckBox1.setEnabled(true);
            }
            else {
                // Unchecking resets each CSD number to "+7" and turns Modbus off.
                csdField1.setEnabled(false);
                csdField1.setText("+7");
                csdField2.setEnabled(false);
                csdField2.setText("+7");
                csdField3.setEnabled(false);
                csdField3.setText("+7");
                csdField4.setEnabled(false);
                csdField4.setText("+7");
                modbusCheckBox1.setSelected(false);
                // The Modbus handler is called directly so that its dependent controls update even
                // when setSelected causes no state change.
                modbusCheckBox1ItemStateChanged(evt);
                modbusCheckBox1.setEnabled(false);                
            }
    }
    
    private void imeiFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }    

    private void instantConfButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String[] formedConf = validateConfigAndFormString();
        if (formedConf == null) {
            return;
        }
        String servicePass = "";
        if (!servicePassField.getText().equals("")) {
            servicePass = servicePassField.getText();
        }
        // Only the first element of the formed configuration is sent. An empty service field sends
        // an empty password.
        instConf = new InstConfThread(servicePass, formedConf[0]);
        // The thread is started before the dialog is shown. On a modal dialog, setVisible would
        // block until the dialog closes.
        instConf.start();
        instantDialog.setSize(instantDialog.getPreferredSize());
        instantDialog.setLocationRelativeTo(jTabbedPane1);
        instantDialog.setTitle(language[230]);
        instantDialog.setVisible(true);
    }
    
    private void callDeviceActionPerformed(java.awt.event.ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null || rows.length == 0) {
            return;
        }
        // Converts view indexes to model indexes so that sorting or filtering does not change
        // which devices are called.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
        }
        String[] imeis = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            imeis[i] = devicesTable.getModel().getValueAt(rows[i], 0).toString();
        }
        HostConnection.callDevices(imeis);
    }

    private void remote2excelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        WriteExcel remoteRep = new WriteExcel();
        String type = "";
        // The report type label comes from the first entry's entryType (0 to 3). Any other value
        // leaves the label empty.
        switch (((RemoteReportEntry) ((RemoteReportTableModel) remoteReportTable.getModel()).getData().getFirst()).entryType) {
                case 0: {
                    type = language[197];
                    break;
                }
                case 1: {
                    type = language[198];
                    break;
                }
                case 2: {
                    type = language[199];
                    break;
                }
                case 3: {
                    type = language[87];
                    break;
                }
        }
        // When both dates format the same, the file name carries one date instead of a range. The
        // XML export below always uses the range form.
        if (!df.format(firstDateField.getDate()).equals(df.format(secondDateField.getDate()))) {
            jFileChooser1.setSelectedFile(new File("Reports/" + type + " " + df.format(firstDateField.getDate())
                    + " - " + df.format(secondDateField.getDate()) + ".xls"));
        }
        else {
            jFileChooser1.setSelectedFile(new File("Reports/" + type + " " + df.format(firstDateField.getDate())  + ".xls"));
        }
        int returnVal = jFileChooser1.showDialog(this, language[90]);
        if (returnVal == jFileChooser1.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if (file.exists()) {
                prepareConfirm(language[178], language[179]);
                boolean res = ((ConfirmDialog)confirmDialog).showDialog();
                // When the user declines overwriting, the chooser is opened again by a recursive
                // call. The return stops this call from writing to the declined file.
                if (!res) {
                    remote2excelButtonActionPerformed(evt);
                    return;
                }
            }
            remoteRep.setOutputFile(file.getAbsolutePath());
            try {
                remoteRep.writeRemoteReport(((RemoteReportTableModel) remoteReportTable.getModel()).getData(), ((RemoteReportTableModel) remoteReportTable.getModel()).getColumnName(1));
            }
            catch (IOException | jxl.write.WriteException ex) {
                showError(language[136], language[12]);
            }
        }
    }

    private void remote2xmlButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String type = "";
        switch (((RemoteReportEntry) ((RemoteReportTableModel) remoteReportTable.getModel()).getData().getFirst()).entryType) {
                case 0: {
                    type = language[197];
                    break;
                }
                case 1: {
                    type = language[198];
                    break;
                }
                case 2: {
                    type = language[199];
                    break;
                }
                case 3: {
                    type = language[87];
                    break;
                }
        }
        jFileChooser1.setSelectedFile(new File("Reports/" + type + " " + df.format(firstDateField.getDate()) + " - " + df.format(secondDateField.getDate()) + ".xml"));
        int returnVal = jFileChooser1.showDialog(this, language[90]);
        if (returnVal == jFileChooser1.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if (file.exists()) {
                prepareConfirm(language[178], language[179]);
                boolean res = ((ConfirmDialog)confirmDialog).showDialog();
                if (!res) {
                    // Declining the overwrite reopens the chooser recursively. The return keeps
                    // this call from writing.
                    remote2xmlButtonActionPerformed(evt);
                    return;
                }
            }
            WriteXML.setOutputFile(file.getAbsolutePath());
            try {
                // The flag is true when the header of column 1 is language[77].
                WriteXML.writeRemoteReport(((RemoteReportTableModel) remoteReportTable.getModel()).getData(), ((RemoteReportTableModel) remoteReportTable.getModel()).getColumnName(1).equals(language[77]));
            }
            catch (FileNotFoundException ex) {
                showError(language[136], language[12]);
            }
        }
    }

    private void remoteSettingsActionPerformed(java.awt.event.ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null || rows.length < 1) {
            return;
        }
        String[] imeis = new String[rows.length];
        // Converts view indexes to model indexes so sorting or filtering of the table doesn't pick
        // the wrong devices. Column 0 holds the IMEI.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
        }
        // Column 15 equal to language[189] marks a TC65 device. All selected devices must be of
        // one kind, because one file and one file filter apply to all of them.
        boolean tc65First = Boolean.valueOf(devicesTable.getModel().getValueAt(rows[0], 15).equals(MainWindow.language[189]));
        imeis[0] = devicesTable.getModel().getValueAt(rows[0], 0).toString();
        if (rows.length > 0) {
            for (int i = 1; i < rows.length; i++) {
                imeis[i] = devicesTable.getModel().getValueAt(rows[i], 0).toString();
                // A selection that mixes kinds is refused before any file is chosen.
                if (devicesTable.getModel().getValueAt(rows[i], 15).equals(MainWindow.language[189]) != tc65First) {
                    showError(language[2], language[12]);
                    return;
                }
            }
        }
        if (tc65First) {
            openConfFCh.setFileFilter(tc65Filter);
        }
        else {
            openConfFCh.setFileFilter(atm2Filter);
        }
        openConfFCh.setVisible(true);
        int returnVal = openConfFCh.showOpenDialog(this);
        if(returnVal == openConfFCh.APPROVE_OPTION) {
            File file = openConfFCh.getSelectedFile();
            try (InputStream is = new FileInputStream(file)) {
                byte[] b = new byte[is.available()];
                is.read(b);
                // Returns one entry per IMEI, in the same order, with null where no service
                // password is stored.
                String[] saved = ParseFiles.getServicePass(imeis);
                int notSaved = 0;
                for (int i = 0; i < saved.length; i++) {
                    if (saved[i] == null) {
                        notSaved++;
                    }
                }
                if (notSaved > 0) {
                    // Only some devices lack a password, so the panel is shown to offer the
                    // choice, with "not enter" selected by default. The taller dialog (265) makes
                    // room for the panel. When every device lacks one (the else branch), entering
                    // is the only choice and the dialog is 170 high.
                    if (notSaved != imeis.length) {
                        unsavedLabel.setText(language[241] + " " + notSaved + " " + language[242]);
                        notSavedPanel.setVisible(true);
                        notEnterRadio.setSelected(true);
                        // The handler is called by hand so the controls tied to the radio choice
                        // update straight away. setSelected alone does not call action listeners.
                        notEnterRadioActionPerformed(new ActionEvent(notSavedPanel, 0, ""));
                        inputDialog.setPreferredSize(new Dimension(500, 265));
                        inputDialog.setSize(inputDialog.getPreferredSize());
                    }
                    else {
                        notSavedPanel.setVisible(false);
                        enterRadio.setSelected(true);
                        enterRadioActionPerformed(new ActionEvent(notSavedPanel, 0, ""));
                        inputDialog.setPreferredSize(new Dimension(500, 170));
                        inputDialog.setSize(inputDialog.getPreferredSize());
                    }
                    String pass = showInput(language[218]);
                    // Cancel leaves the result empty and sets the cancel flag. Nothing is sent.
                    if (((InputDialog)inputDialog).getCancel()) {
                        return;
                    }
                    int j = 0;
                    // Every device with no stored password gets the typed password. Those IMEIs
                    // are gathered into newIms, which has exactly notSaved slots, so they can be
                    // remembered if remBox is checked.
                    if (enterRadio.isSelected()){
                        String[] newIms = new String[notSaved];
                        for (int i = 0; i < saved.length; i++) {
                            if (saved[i] == null) {
                                saved[i] = pass;
                                newIms[j] = imeis[i];
                                j++;
                            }
                        }
                        if (remBox.isSelected()) {
                            ParseFiles.rememberServicePass(newIms, pass);
                        }
                    }
                    else {
                        String[] ims = new String[imeis.length - notSaved];
                        j = 0;
                        for (int i = 0; i < imeis.length; i++) {
                            if (saved[i] != null) {
                                ims[j] = imeis[i];
                                j++;
                            }
                        }
                        imeis = ims;
                    }
                }

                HostConnection.sendRemoteSettings(imeis, b, tc65First, saved);
            }
            catch (IOException e) {
                showError(language[169], language[12]);
            }
        }
    }

    private void changeServicePassBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // The new password is cleared on every toggle, so no text is kept while the field is
        // disabled.
        newServicePassField.setText("");
        if (changeServicePassBox.isSelected()) {
            newServicePassField.setEnabled(true);
            newServicePassLabel.setEnabled(true);
        }
        else {
            newServicePassField.setEnabled(false);
            newServicePassLabel.setEnabled(false);
        }
    }

    private void newDevsTableComponentShown(java.awt.event.ComponentEvent evt) {
		
    }

    private void newDevsTableMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void newDevsTableMouseEntered(java.awt.event.MouseEvent evt) {
		
    }

    private void jTabbedPane1ComponentShown(java.awt.event.ComponentEvent evt) {
			
    }

    private void smsATMActionPerformed(java.awt.event.ActionEvent evt) {
        smsATMDialog.setSize(smsATMDialog.getPreferredSize());
        smsATMDialog.setLocationRelativeTo(jTabbedPane1);
        smsATMDialog.setModal(true);
        smsATMDialog.setVisible(true);
    }

    private void rPopUpComponentShown(java.awt.event.ComponentEvent evt) {
			
    }

    private void formReportButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        int row = devicesTable.getSelectedRow();
        // With nothing selected, getSelectedRow gives -1. An out-of-range conversion is caught
        // here, and the action then does nothing.
        try {
            row = devicesTable.convertRowIndexToModel(row);
        }
        catch (IndexOutOfBoundsException e) {
            return;
        }
        String imei = ((DeviceTableModel) devicesTable.getModel()).getValueAt(row, 0).toString();
        Date d1 = firstDateField1.getDate();
        Date d2 = secondDateField1.getDate();
        Calendar c = Calendar.getInstance();
        c.setTime(d1);
        // The report period starts on the first day of the month picked in firstDateField1.
        c.set(Calendar.DAY_OF_MONTH, 1);
        d1 = c.getTime();
        c.setTime(d2);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Moves d2 to the first day of the month after the second date. One-day steps in
        // milliseconds are added to the 1st of that month, once for each day in the month. For
        // example, a 30-day month gives the 1st plus 30 days, which is the 1st of the next month.
        // The (long) cast is needed: 31 * 86,400,000 = 2,678,400,000, which overflows an int.
        c.setTime(new java.util.Date((c.getTime().getTime() + ((long) c.getActualMaximum(Calendar.DAY_OF_MONTH)) * 24L * 60L * 60L * 1000L)));
        d2 = c.getTime();
        HostConnection.getGPRSReport(d1, d2, imei);
    }

    private void formReportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Date one = firstDateField.getDate();
        Date two = secondDateField.getDate();
        // The end bound is pushed forward one day (86,400,000 ms) so the range takes in all of the
        // second picked day. It is computed before any report type is checked.
        two = new Date(two.getTime() + 24*60*60*1000);
        if (newDevsRadio.isSelected()) {
            if (!repDatesValid()) {
                return;
            }
            HostConnection.getDevicesReport(one, two);
        }
        else if (callsRadio.isSelected()) {
            if (!repDatesValid()) {
                return;
            }
            HostConnection.getCallReport(one, two);
        }
        else if (firmRadio.isSelected()) {
            if (!repDatesValid()) {
                return;
            }
            HostConnection.getUpdReport(one, two);
        }
        else if (setRadio.isSelected()) {
            if (!repDatesValid()) {
                return;
            }
            HostConnection.getSettingsReport(one, two);
        }
        else if (smsRadio.isSelected()) {
            if (!repDatesValid()) {
                return;
            }
            HostConnection.getSMSReport(one, two);
        }
    }

    private void radiofidLabelMouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-a.example/");
    }
	
    private void irzLabelMouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-b.example/");
    }
	
    private void editDeviceItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void deleteDeviceItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void updateDeviceItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void callDeviceItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void remoteSettingsItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void smsATMItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void radiofidLabel1MouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-a.example/");		
    }
	
    private void irzLabel1MouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-b.example/");
    }
    
    private void radiofidLabel2MouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-a.example/");		
    }    
	
    private void irzLabel2MouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-b.example/");
    }

    private void operCreateButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Resets the field backgrounds left by an earlier failed attempt before the dialog opens.
        balNumberField.setBackground(Color.WHITE);
        opNameField.setBackground(Color.WHITE);
        opApnField.setBackground(Color.WHITE);
        operCreateDialog.setSize(operCreateDialog.getPreferredSize());
        operCreateDialog.setLocationRelativeTo(jTabbedPane1);
        operCreateDialog.setModal(true);
        operCreateDialog.setVisible(true);
    }

    private void confOkActionPerformed(java.awt.event.ActionEvent evt) {
        ((ConfirmDialog)confirmDialog).setResult(true);
        confirmDialog.setVisible(false);
    }

    private void confCancelActionPerformed(java.awt.event.ActionEvent evt) {
        ((ConfirmDialog)confirmDialog).setResult(false);
        confirmDialog.setVisible(false);
    }

    private void errOkActionPerformed(java.awt.event.ActionEvent evt) {
        errorDialog.setVisible(false);
    }

    private void messOkActionPerformed(java.awt.event.ActionEvent evt) {
        messageDialog.setVisible(false);
    }	
	
    private void inputCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ((InputDialog)inputDialog).setResult("");
        inputDialog.setVisible(false);
        inputField.setText("");
        ((InputDialog)inputDialog).setCancel(true);
    }

    private void fileChooserComponentShown(java.awt.event.ComponentEvent evt) {
			
    }

    private void opCreateButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String name = opNameField.getText().trim();
        String balance = balNumberField.getText().trim();
        String apn = opApnField.getText().trim();
        String login = opLoginField.getText().trim();
        String pass = opPassField.getText().trim();
        // All marks are reset first, so errors from a previous attempt clear. Every check below
        // runs without returning early, so each bad field gets marked. Login and password are
        // optional.
        showValid(balNumberField, true);
        showValid(opNameField, true);
        showValid(opApnField, true);
        boolean valid = true;
        if (!Validation.isBalance(balance, false)) {
            valid = false;
            showValid(balNumberField, false);
        }
        if (name.isEmpty()) {
            valid = false;
            showValid(opNameField, false);
        }
        if (apn.isEmpty()) {
            valid = false;
            showValid(opApnField, false);
        }
        // After saving, the operator list is reloaded and the combo box gets a new model so the
        // new operator shows up.
        if (valid) {
            ParseFiles.rememberOperator(name, balance, apn, login, pass);
            operCreateDialog.setVisible(false);
            loadOperators();
            operatorNameBox.setModel(new DefaultComboBoxModel<>(operators));
        }		
    }
	
    private void radiofidLabel3MouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-a.example/");		
    }    
	
    private void irzLabel3MouseClicked(java.awt.event.MouseEvent evt) {
        BareBonesBrowserLaunch.openURL("http://www.vendor-b.example/");
    }	

    private void csdCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void inputOkButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ((InputDialog)inputDialog).setResult(new String(inputField.getPassword()).trim());
        inputField.setText("");
        ((InputDialog)inputDialog).setVisible(false);
    }

    private void newDevsPanelFocusGained(java.awt.event.FocusEvent evt) {
        
    }

    private void newDevsPanelComponentShown(java.awt.event.ComponentEvent evt) {
        
    }

    private void newDevsPanelComponentHidden(java.awt.event.ComponentEvent evt) {
        
    }

    private void genServIPFieldInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
        
    }

    private void genServIPFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Losing focus copies the general server IP into the server 1 field.
        s1IPField.setText(genServIPField.getText());
    }

    private void genServIPFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void genServIPFieldPropertyChange(java.beans.PropertyChangeEvent evt) {
        
    }

    private void genServIPFieldVetoableChange(java.beans.PropertyChangeEvent evt)throws java.beans.PropertyVetoException {
        
    }
    private void serv1RadioActionPerformed(java.awt.event.ActionEvent evt) {
        setGenAddressEnabled();
        // These changes apply only when the radio is selected. Only the single-server panel stays
        // visible.
        if(serv1Radio.isSelected()) {
            singleServPanel.setVisible(true);
            singleServPanel1.setVisible(false);
            singleServPanel2.setVisible(false);
            singleServPanel3.setVisible(false);
            useR1Box.setEnabled(true);
            alwaysRadio.setEnabled(true);
            clearServers(true, true, true);
        }
    }

    private void imeiFieldPropertyChange(java.beans.PropertyChangeEvent evt) {
        
    }
}
