package clientapp;

import channelserver.Device;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;
import ui.ComboboxRenderer;

/** Главная форма программы. */
public class MainWindow extends javax.swing.JFrame implements TableModelListener {
    
    
    
    private ArrayList<Device> devices = new ArrayList<>();
    
    public static JTable devicesTable;
    
    public static JTable newDevsTable;
        
    public String[] langs = null;
    
    private ComboboxRenderer rend;
    
    public static JDialog instantDialog;
    public static JProgressBar instantProgress;
    
    private JCheckBox addressCheck;
    private JRadioButton alwaysRadio;
    private JCheckBox ccidCheck;
    private JTabbedPane configPane;
    private JCheckBox connCheck;
    private JPanel curPanel;
    private JCheckBox delPassBox;
    private JCheckBox descrCheck;
    private JCheckBox devCheck;
    private JCheckBox firmCheck;
    private JTextField genServPortField;
    private JCheckBox imeiCheck;
    private JPasswordField inputField;
    private JLabel irzLabel;
    private JLabel irzLabel1;
    private JLabel irzLabel2;
    private JLabel irzLabel3;
    private JLayeredPane jLayeredPane1;
    private JLayeredPane jLayeredPane4;
    private javax.swing.JPasswordField jPasswordField1;
    public static JScrollPane jScrollPane1;
    public static JScrollPane jScrollPane3;
    public static JTabbedPane jTabbedPane1;
    private JComboBox languageBox1;
    private javax.swing.JCheckBox licenseBox;
    private static JDialog licenseDialog;
    private JComboBox licenseLangBox;
    private JButton licenseOk;
    private JDialog operCreateDialog;
    private JCheckBox otapCheck;
    public static JTextArea passDevsImeis;
    private JCheckBox phoneCheck;
    private JLabel radiofidLabel;
    private JLabel radiofidLabel1;
    private JLabel radiofidLabel2;
    private JLabel radiofidLabel3;
    public static JCheckBox randomBox;
    private JCheckBox remBox;
    private JPanel report1Panel;
    private JPanel reportHeaderPanel;
    private JPanel reportsPanel;
    private JTextField s1IPField1;
    private JTextField s1IPField2;
    private JTextField s1IPField3;
    private JTextField s1rIPField;
    private JTextField s1rIPField1;
    private JLabel s1rIPLab;
    private JLabel s1rIPLab1;
    private JTextField s1rPortField;
    private JTextField s1rPortField1;
    private JLabel s1rPortLab;
    private JLabel s1rPortLab1;
    private JTextField s2PortField;
    private JTextField s2PortField1;
    private JTextField s2PortField2;
    private JTextField s2PortField3;
    private JDialog savePassDialog;
    private JTextField searchField;
    private JDialog searchSetDialog;
    private JRadioButton serv2Radio;
    private JRadioButton serv3Radio;
    private JRadioButton serv4Radio;
    private JCheckBox servAddressCheck;
    private JPanel servHeaderPanel;
    private JPanel servSetInTab;
    public static JTextField serverPassField;
    private JCheckBox simCheck;
    private JPanel singleServPanel;
    private JPanel singleServPanel1;
    private JPanel singleServPanel2;
    private JPanel singleServPanel3;
    private JCheckBox timeCheck;
    private JRadioButton timetableRadio;
    private JCheckBox useR1Box;
    private JCheckBox useR1Box1;
    public static JLabel validDataLabel;
    

    /**
     * Two-server mode: shows the first two server panels and hides the third and fourth.
     */
    private void serv2RadioActionPerformed(ActionEvent evt) {                                           
        setGenAddressEnabled();
        if(serv2Radio.isSelected()){
            singleServPanel.setVisible(true);
            singleServPanel1.setVisible(true);
            singleServPanel2.setVisible(false);
            singleServPanel3.setVisible(false);
            
            // "Always" is not allowed with more than one server, so the schedule switches to
            // timetable. setSelected does not fire an action event, so the handler is called by
            // hand; it ignores its event argument.
            if(alwaysRadio.isSelected()){
                timetableRadio.setSelected(true);
                timetableRadioActionPerformed(new ActionEvent("olo", 2, "3"));
            }
            
            alwaysRadio.setEnabled(false);
            
            // The first reserve stays available. The second reserve is re-enabled only if the
            // first reserve is already ticked, matching the rule in useR1BoxActionPerformed.
            useR1Box.setEnabled(true);
            if(useR1Box.isSelected()){
                useR1Box1.setEnabled(true);
            }
            
            // Clears the third and fourth servers, whose panels are now hidden, so their old
            // values are not kept.
            clearServers(false, true, true);
        }
    }                                          

    /**
     * Three-server mode: the second reserve is only allowed in two-server mode, so it is turned
     * off here.
     */
    private void serv3RadioActionPerformed(ActionEvent evt) {                                           
        setGenAddressEnabled();
        if(serv3Radio.isSelected()){
            singleServPanel.setVisible(true);
            singleServPanel1.setVisible(true);
            singleServPanel2.setVisible(true);
            singleServPanel3.setVisible(false);
            
            if(alwaysRadio.isSelected()){
                timetableRadio.setSelected(true);
                timetableRadioActionPerformed(new ActionEvent("olo", 2, "3"));
            }
            
            alwaysRadio.setEnabled(false);
            
                // Unticking by code fires no event. The handler is called so the second reserve
                // fields are disabled and emptied as well.
                useR1Box1.setEnabled(false);
                useR1Box1.setSelected(false);
                useR1Box1ActionPerformed(evt);
            
            
            useR1Box.setEnabled(true);
            
            // Only the fourth server is hidden, so only its fields are cleared.
            clearServers(false, false, true);
        }
    }                                          

    /**
     * Four-server mode: all panels are shown and neither reserve is allowed. Both handlers are
     * called after unticking so their fields are disabled and emptied.
     */
    private void serv4RadioActionPerformed(ActionEvent evt) {                  
        setGenAddressEnabled();
        if(serv4Radio.isSelected()){
            singleServPanel.setVisible(true);
            singleServPanel1.setVisible(true);
            singleServPanel2.setVisible(true);
            singleServPanel3.setVisible(true);
            
            if(alwaysRadio.isSelected()){
                timetableRadio.setSelected(true);
                timetableRadioActionPerformed(new ActionEvent("olo", 2, "3"));
            }
            
            alwaysRadio.setEnabled(false);
            
            useR1Box.setEnabled(false);
            useR1Box1.setEnabled(false);
            useR1Box.setSelected(false);
            useR1Box1.setSelected(false);
            useR1BoxActionPerformed(evt);
            useR1Box1ActionPerformed(evt);
            
            
        }
    }                                         

    /**
     * Empties the address and port fields of the chosen servers. The second-server flag also
     * empties that server's reserve fields. No caller here passes true for it.
     */
    private void clearServers(boolean second, boolean third, boolean fourth){
        if(second){
            s1IPField1.setText("");
            s2PortField1.setText("");
            
            s1rIPField1.setText("");
            s1rPortField1.setText("");
        }
        if(third){
            s1IPField2.setText("");
            s2PortField2.setText("");
        }
        if(fourth){
            s1IPField3.setText("");
            s2PortField3.setText("");
        }
    }
    
    private void alwaysRadioActionPerformed(ActionEvent evt) {                                            
        setGenAddressEnabled();
        clearDisableTimes();
    }                                           

    private void timetableRadioActionPerformed(ActionEvent evt) {                                               
        setGenAddressEnabled();
        enableTimes();
        changeForTimetable();
    }                                              

    private void periodRadioActionPerformed(ActionEvent evt) {                                            
        setGenAddressEnabled();
        enableTimes();
        changeForPeriodic();
    }                                           

    private void callRadioActionPerformed(ActionEvent evt) {                                          
        setGenAddressEnabled();
        changeForTimetable();
        clearDisableTimes();
    }                                         


    /**
     * Turning the first reserve off also turns off the second reserve and empties its fields,
     * because the second reserve depends on the first.
     */
    private void useR1BoxActionPerformed(ActionEvent evt) {                                         
        setGenAddressEnabled();
        if(useR1Box.isSelected()){
            s1rIPField.setEnabled(true);
            s1rPortField.setEnabled(true);
            s1rIPLab.setEnabled(true);
            s1rPortLab.setEnabled(true);

            // The second reserve can be enabled only in two-server mode.
            if(serv2Radio.isSelected()){
                useR1Box1.setEnabled(true);
        }
        } else {
            s1rIPField.setEnabled(false);
            s1rPortField.setEnabled(false);
            s1rIPField.setText("");
            s1rPortField.setText("");
            s1rIPLab.setEnabled(false);
            s1rPortLab.setEnabled(false);
            
            if(useR1Box1.isEnabled()){
                useR1Box1.setEnabled(false);
                useR1Box1.setSelected(false);
                s1rIPLab1.setEnabled(false);
                s1rIPField1.setEnabled(false);
                s1rIPField1.setText("");
                s1rPortLab1.setEnabled(false);
                s1rPortField1.setEnabled(false);
                s1rPortField1.setText("");
            }
        }
    }                                        

    private void useR1Box1ActionPerformed(ActionEvent evt) {                                          
        setGenAddressEnabled();
        if(useR1Box1.isSelected()){
            s1rIPField1.setEnabled(true);
            s1rPortField1.setEnabled(true);
            s1rIPLab1.setEnabled(true);
            s1rPortLab1.setEnabled(true);
        } else {
            s1rIPField1.setEnabled(false);
            s1rPortField1.setEnabled(false);
            s1rIPField1.setText("");
            s1rPortField1.setText("");
            s1rIPLab1.setEnabled(false);
            s1rPortLab1.setEnabled(false);
        }
    }                                         

    private void formComponentHidden(ComponentEvent evt) {                                     

    }                                    

    

    /**
     * Copies the port on focus loss only, so typing alone does not update s2PortField.
     */
    private void genServPortFieldFocusLost(FocusEvent evt) {                                           
        s2PortField.setText(genServPortField.getText());
    }                                          

    private void stopInstantActionPerformed(ActionEvent evt) {                                            
        instantDialog.setVisible(false);
    }                                           

    /**
     * Resets the progress bar each time the dialog opens, so an earlier run's value is not shown.
     */
    private void instantDialogComponentShown(ComponentEvent evt) {                                             
        instantProgress.setValue(0);    
    }                                            

    private void licenseBoxActionPerformed(ActionEvent evt) {                                           
        if(licenseBox.isSelected()){
            licenseOk.setEnabled(true);
        } else {
            licenseOk.setEnabled(false);
        }
    }                                          

    /**
     * Declining the license ends the whole JVM with status 0.
     */
    private void licenseCancelActionPerformed(ActionEvent evt) {                                              
        System.exit(0);
    }                                             

    private void licenseOkActionPerformed(ActionEvent evt) {                                          
        ParseFiles.licenseAsked();
        licenseDialog.setVisible(false);
    }                                         

    private void inputFieldActionPerformed(ActionEvent evt) {                                           
        inputOkButtonActionPerformed(evt);
    }                                          

    /**
     * Clears the entered text on close so it is not shown again when the dialog reopens.
     */
    private void inputDialogWindowClosed(WindowEvent evt) {                                         
        inputField.setText("");
    }                                        

    private void dbStatsLabelMouseClicked(MouseEvent evt) {                                          
        
    }                                         

    private void devStatsLabelMouseClicked(MouseEvent evt) {                                           
        
    }                                          

    private void firstDateFieldActionPerformed(ActionEvent evt) {                                               
        
    }                                              

    /**
     * The selection is read before the models are replaced below. A new DefaultComboBoxModel
     * selects its first item, so reading it later would give a different language.
     */
    private void licenseLangBoxActionPerformed(ActionEvent evt) {                                               
        setLanguage(licenseLangBox.getSelectedItem().toString(), true);
        
        try {
            // Overwrites the stored choice in UTF-8 under the app directory. On an IOException the
            // trace is only printed, and the language is still applied for this session.
            String fileName = Writables.getAppDir() + "lang\\selected.ini";
            try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"))) {
                pw.println(licenseLangBox.getSelectedItem().toString());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        // Both combo boxes get new models built from the same refreshed langs array and share one
        // renderer.
        fillLangs();
        licenseLangBox.setModel(new DefaultComboBoxModel(langs));
        licenseLangBox.setRenderer(rend);
        languageBox1.setModel(new DefaultComboBoxModel(langs));
        languageBox1.setRenderer(rend);
    }                                              

    private void licenseLangBoxPropertyChange(PropertyChangeEvent evt) {                                              
                      
    }                                             

    private void saveCurStateIcMouseClicked(MouseEvent evt) {                                            
        
    }                                           

    /**
     * Lays out all tabs by hand from the content width w and the frame height h. The order
     * matters, because later positions read sizes set earlier.
     */
    private void formComponentResized(ComponentEvent evt) {                                      
        int w = getContentPane().getSize().width;
        int h = this.getHeight();
        
        jLayeredPane4.setPreferredSize(new Dimension(w, h));
        jLayeredPane4.setSize(jLayeredPane4.getPreferredSize());
        
        jTabbedPane1.setPreferredSize(new Dimension(w, h));
        jTabbedPane1.setSize(jTabbedPane1.getPreferredSize());
        
        // Centres curPanel, e.g. w=1000 and width 800 give x=100. The language box is then placed
        // 50 px in from its right edge.
        curPanel.setLocation((w - curPanel.getWidth()) / 2, curPanel.getLocation().y);
        languageBox1.setLocation(curPanel.getLocation().x + curPanel.getWidth() - languageBox1.getWidth() - 50, languageBox1.getLocation().y);
        jLayeredPane1.setLocation(curPanel.getLocation().x, jLayeredPane1.getLocation().y);
        
        
        //keep the table size preferable if its height is less than maximum possible
        if((devicesTable.getHeight() + devicesTable.getTableHeader().getHeight()) < 
                (h - (int)(reportsPanel.getHeight() + 85 + 82))){
            // Worked example: h=900 and reportsPanel height 200 give a limit of 900-367=533. A 300
            // px table plus a 20 px header is 320, so height stays at 340, or 525 when
            // report1Panel is hidden.
            int height = 340; //approximate table size preference
            if((devicesTable.getHeight() + devicesTable.getTableHeader().getHeight()) >
                    height){
                height = devicesTable.getHeight() + devicesTable.getTableHeader().getHeight();
            }
            
                // When the report panel is hidden, the table gets its 185 px of space.
                if(!report1Panel.isVisible()){
                    jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, height + 185));
                } else {
                    jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, height));
                }

            
        } else {
            if(!report1Panel.isVisible()){
                jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, 
                        h - (int)(reportsPanel.getHeight() + 85 + 82) + 185));
            } else {
                jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, 
                    getContentPane().getHeight() - (int)(reportsPanel.getHeight() + reportHeaderPanel.getHeight() + 
                    40 + 32 + 28)));
            }
        }
        // The layered pane is kept the same size as the scroll pane it holds.
        jLayeredPane1.setPreferredSize(jScrollPane1.getPreferredSize());
        jLayeredPane1.setSize(jLayeredPane1.getPreferredSize());
        jScrollPane1.setSize(jScrollPane1.getPreferredSize());

        // Must run after the scroll pane is resized: the reports panel sits 75 px below its new
        // bottom, and the label above it sits 30 px higher.
        reportsPanel.setLocation(curPanel.getLocation().x + 50, (int)jScrollPane1.getLocation().y + 
                (int)jScrollPane1.getHeight() + 75);
        
        validDataLabel.setLocation(curPanel.getLocation().x, reportsPanel.getLocation().y - 30);
        
        java.awt.Dimension contSize = getContentPane().getSize();
        int x = 10;
        // Footer labels sit 28 px above the bottom edge, 10 px in from each side, and use the same
        // spot on every tab.
        int y = contSize.height - radiofidLabel.getHeight() - 28;
        int ix = contSize.width - irzLabel.getSize().width - 10;
        
        radiofidLabel.setLocation(x, y);
        irzLabel.setLocation(ix, y);
        servHeaderPanel.setLocation((w - servHeaderPanel.getWidth()) / 2, servHeaderPanel.getLocation().y);
        servSetInTab.setLocation((w - servSetInTab.getWidth()) / 2, servSetInTab.getLocation().y);
        radiofidLabel1.setLocation(x, y);
        irzLabel1.setLocation(ix, y);
        configPane.setLocation((w - configPane.getWidth()) / 2, configPane.getLocation().y);
        radiofidLabel3.setLocation(x, y);
        irzLabel3.setLocation(ix, y);
        jScrollPane3.setLocation((w - jScrollPane3.getWidth()) / 2, jScrollPane3.getLocation().y);
        
        // The new-devices list keeps its preferred height while the table plus 20 px fits under
        // h-135. Otherwise it is capped at h-95.
        if(newDevsTable.getHeight() + 20 < h - 135){
            jScrollPane3.setPreferredSize(new Dimension(jScrollPane3.getPreferredSize().width, jScrollPane3.getPreferredSize().height));
        } else {
            jScrollPane3.setPreferredSize(new Dimension(jScrollPane3.getPreferredSize().width, h - 95));
        }
        
        jScrollPane3.setSize(jScrollPane3.getPreferredSize());
        radiofidLabel2.setLocation(x, y);
        irzLabel2.setLocation(ix, y);
        
    }                                     

    private void searchSetButtonMouseClicked(MouseEvent evt) {                                             
        
    }                                            

    private void devCheckActionPerformed(ActionEvent evt) {                                         
        
    }                                        

    private void saveSearchSetActionPerformed(ActionEvent evt) {                                              
        ParseFiles.rememberSearchSettings(imeiCheck.isSelected(), descrCheck.isSelected(), connCheck.isSelected(),
                addressCheck.isSelected(), servAddressCheck.isSelected(), firmCheck.isSelected(), simCheck.isSelected(),
                phoneCheck.isSelected(), timeCheck.isSelected(), otapCheck.isSelected(), devCheck.isSelected(), ccidCheck.isSelected());
        searchSetDialog.setVisible(false);
    }                                             

    private void searchButtonMouseClicked(MouseEvent evt) {                                          
        
    }                                         

    /**
     * The indexes must follow the argument order of rememberSearchSettings. The array needs at
     * least 12 entries.
     */
    private void searchSetDialogComponentShown(ComponentEvent evt) {                                               
        searchSetDialog.setSize(searchSetDialog.getPreferredSize());
        boolean[] s = ParseFiles.getSearch();
        imeiCheck.setSelected(s[0]);
        descrCheck.setSelected(s[1]);
        connCheck.setSelected(s[2]);
        addressCheck.setSelected(s[3]);
        servAddressCheck.setSelected(s[4]);
        firmCheck.setSelected(s[5]);
        simCheck.setSelected(s[6]);
        phoneCheck.setSelected(s[7]);
        timeCheck.setSelected(s[8]);
        otapCheck.setSelected(s[9]);
        devCheck.setSelected(s[10]);
        ccidCheck.setSelected(s[11]);
    }                                              

    /**
     * Enter in the search field runs the same code as releasing the search button, using a made-up
     * mouse event.
     */
    private void searchFieldActionPerformed(ActionEvent evt) {                                            
        searchButtonMouseReleased(new MouseEvent(searchField, 1, 0L, 
                1, 1, 1, 1, true));
    }                                           

    private void opCancelButtonActionPerformed(ActionEvent evt) {                                               
        operCreateDialog.setVisible(false);
    }                                              

    /**
     * Without a password there is nothing to remember, so the remember box is unticked and
     * disabled.
     */
    private void notEnterRadioActionPerformed(ActionEvent evt) {                                              
        inputField.setText("");
        inputField.setEnabled(false);
        remBox.setEnabled(false);
        remBox.setSelected(false);
    }                                             

    private void enterRadioActionPerformed(ActionEvent evt) {                                           
        inputField.setEnabled(true);
        remBox.setEnabled(true);
    }                                          


    /**
     * Modal is set before showing, so setVisible blocks until the dialog is closed.
     */
    private void setPassActionPerformed(ActionEvent evt) {                                        
        savePassDialog.setSize(savePassDialog.getPreferredSize());
        savePassDialog.setModal(true);
        savePassDialog.setVisible(true);
    }                                       

    private void passCancelButtonActionPerformed(ActionEvent evt) {                                                 
        savePassDialog.setVisible(false);
    }                                                

    /**
     * Resets the dialog on every open. Unticking by code fires no event, so the handler is called
     * to re-enable the password field.
     */
    private void savePassDialogComponentShown(ComponentEvent evt) {                                              
        showValid(jPasswordField1, true);
        jPasswordField1.setText("");
        delPassBox.setSelected(false);
        delPassBoxActionPerformed(new ActionEvent(delPassBox, 1, ""));
        int[] rows = devicesTable.getSelectedRows();
        if(rows == null){
            savePassDialog.setVisible(false);
            return;
        }
        if(rows.length > 0){
            for(int i = 0; i < rows.length; i++){
                // Selected rows are view indexes. They are converted to model indexes so sorting
                // or filtering does not pick the wrong device.
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
            }

            String devices = "";
            for(int i = 0; i < rows.length; i++){
                devices += ((DeviceTableModel)devicesTable.getModel()).getValueAt(rows[i], 0) + ", ";
            }
            // Drops the trailing ", " added after the last IMEI, e.g. "A, B, " becomes "A, B".
            // This runs only when at least one row is selected, so the string is never too short.
            devices = devices.substring(0, devices.length() - 2);
            passDevsImeis.setText(devices);
        }
    }                                             

    /**
     * With no rows selected, the dialog closes and nothing is saved.
     */
    private void passSaveButtonActionPerformed(ActionEvent evt) {                                               
        int[] rows = devicesTable.getSelectedRows();
        if(rows == null){
            return;
        }
        if(rows.length > 0){
            // The password is checked only when saving. Deleting needs no password.
            if(!delPassBox.isSelected()){
                if(!Validation.isServicePassword(new String(jPasswordField1.getPassword()).trim())){
                    showValid(jPasswordField1, false);
                    return;
                } else {
                    showValid(jPasswordField1, true);
                }
            }

            String pass = new String(jPasswordField1.getPassword()).trim();
            // Column 0 of the model is taken as the device IMEI, read at the converted model
            // index.
            String[] newIms = new String[rows.length];
            for(int i = 0; i < rows.length; i++){
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
                newIms[i] = ((DeviceTableModel)devicesTable.getModel()).getValueAt(rows[i], 0).toString();
            }
            if(delPassBox.isSelected()){
                ParseFiles.deleteServicePass(newIms);
            } else {
                ParseFiles.rememberServicePass(newIms, pass);
            }
        }
        savePassDialog.setVisible(false);
    }                                              

    private void delPassBoxActionPerformed(ActionEvent evt) {                                           
        if(delPassBox.isSelected()){
            jPasswordField1.setText("");
            jPasswordField1.setEnabled(false);
        } else {
            jPasswordField1.setEnabled(true);
        }
    }                                          

    /**
     * While a random password is used, the field is read-only so the generated value is not edited
     * by hand.
     */
    private void randomBoxActionPerformed(ActionEvent evt) {                                          
        if(randomBox.isSelected()){
            serverPassField.setEditable(false);
            serverPassField.setText(Pass.generate(4, 16));
        } else {
            serverPassField.setEditable(true);
        }
    }                                         

    private void servConnectLabelMouseClicked(MouseEvent evt) {                                              
        
    }                                             

    
}
