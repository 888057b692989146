package clientapp;

import channelserver.Device;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.CharBuffer;
import java.text.DateFormat;
import java.util.HashMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;

import jxl.write.WriteException;

import org.jdesktop.swingx.JXDatePicker;
import reports.WriteExcel;
import reports.WriteXML;
import ui.ComboboxRenderer;
import ui.ConfirmDialog;

public class MainWindow extends JFrame 
    implements TableModelListener {
    
    /**
     * Fixed size of 284; this class reads indices up to 281.
     */
    public static String[] language = new String[284];
    public String[] langs = null;
    private ComboboxRenderer rend;
    private String curFile = "";
    static DateFormat df = DateFormat.getDateInstance();
    public static ImageIcon wait = new ImageIcon("pic\\10.gif");
    private JRadioButton alwaysRadio;
    private JCheckBox changeServicePassBox;
    public static JDialog confirmDialog;
    private JTextField curFileLabel;   
    private JTextArea descriptionArea;    
    public static JTable devicesReportTable;
    public static JTable devicesTable;
    private JMenuItem editDevice;
    private JXDatePicker firstDateField;
    public static JTable gprsTable;
    public static JTextField imeiField;
    private JCheckBox includeInDel;
    private JTextField ipField;
    private JLabel ipLabel;
    private JFileChooser jFileChooser1;
    private JRadioButton jRadioButton2;
    public static JTabbedPane jTabbedPane1;  
    private JComboBox languageBox1;
    private JTextField nameField;
    private JTextField newServicePassField;
    private JTextField otapField;
    private JPasswordField passField;    
    private JTextField portField;
    private JLabel portLabel;
    public static JCheckBox randomBox;
    public static JTable remoteReportTable;
    private JXDatePicker secondDateField;
    private JRadioButton serv1Radio;
    public static JTextField serverPassField;
    private JTextField servicePassField;
    private JMenuItem setPass;
    private JTextField simPhoneField;
    private static JLabel smsProgrIcon;
    private static JLabel smsProgrLabel;
    private static JFrame smsProgressFrame;
    private JCheckBox useR1Box;
    private JLabel virtLabel;
    private JDialog waitDialog;
  
    private void formWindowOpened(WindowEvent evt) {                                  
        HostConnection conn = new HostConnection();
        conn.start();              
    }  

    private void serverPortFieldActionPerformed(ActionEvent evt) {
    }

    private void formComponentShown(ComponentEvent evt) {                                    
        //write last user login
        String name = ParseFiles.getLastUser();
        if(name != null && !name.isEmpty()){
            nameField.setText(name);
            // This runs the same handling as when the name field loses focus, so a prefilled name
            // is treated as if the user had typed it.
            nameFieldFocusLost(new FocusEvent(passField, 0, true));
        }
        //write last opened config file
        String lastFile = ParseFiles.getLastFile();  
        HashMap<String, String> result = new HashMap<>();
        if(lastFile != null){
            File file = new File(lastFile);
            if(file.exists()){
                curFileLabel.setText(file.getName());
                curFile = file.getAbsolutePath();
                //file parsing            
                try(
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8");){                                 
                      
                    // Only what a single read returns is parsed, at most 1000 characters; anything
                    // beyond that is never seen.
                    CharBuffer c = CharBuffer.allocate(1000);

                    isr.read(c);         
                    // flip moves the buffer from writing to reading, so toString yields the
                    // characters just read rather than the unused remainder.
                    c.flip();
                    String s = c.toString();                      
                    // The limit of -1 keeps trailing empty entries, and each entry is split at its
                    // first "=", so values may themselves contain "=". Every entry must contain
                    // "=", otherwise the exception lands in the empty catch and fillConfig is
                    // never called.
                    String[] conf = s.split("%%%", -1);            
                    for(int i = 0; i < conf.length; i++)
                        result.put(conf[i].substring(0, conf[i].indexOf("=")), 
                                conf[i].substring(conf[i].indexOf("=") + 1));                          
                    fillConfig(result);
                }catch(Exception e){
                }
            }
        }
    }

    
    private void devicesTableComponentShown(ComponentEvent evt) {                                            
    }


    private void languageBox1ActionPerformed(ActionEvent evt) {
        // The language is applied before it is saved. The saved file holds one line, the selected
        // name.
        setLanguage(languageBox1.getSelectedItem().toString(), true);
        //saving updated selected language
        try(
            PrintWriter pw = new PrintWriter(
                new OutputStreamWriter(
                    new FileOutputStream(Writables.getAppDir()+"lang\\selected.ini"), "UTF-8"));
        ){
            pw.println(languageBox1.getSelectedItem().toString());
        }catch(IOException ex){
            ex.printStackTrace();
        }
        // The language list is reloaded and the model rebuilt after the switch, and the custom
        // renderer is set again.
        fillLangs();
        languageBox1.setModel(new DefaultComboBoxModel<String>(langs));
        languageBox1.setRenderer(rend);        
    }                                           

    private void languageBox1PropertyChange(PropertyChangeEvent evt) {                                            
    }                                           

    private void excelDevicesReportButtonActionPerformed(ActionEvent evt) {                                                         
        WriteExcel devicesRep = new WriteExcel();
        // Both date pickers must hold a date, because each is formatted into the suggested file
        // name.
        jFileChooser1.setSelectedFile(new File("Reports/" + language[85] + " " + df.format(firstDateField.getDate()) + " - " + df.format(secondDateField.getDate()) + ".xls"));
        int returnVal = jFileChooser1.showDialog(MainWindow.this, language[90]);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if(file.exists()){
                prepareConfirm(language[178], language[179]);
                boolean res = ((ui.ConfirmDialog)confirmDialog).showDialog();
                if(!res){
                    // Declining the overwrite reopens the chooser by calling this handler again;
                    // the return stops the outer call from writing once the nested one finishes.
                    excelDevicesReportButtonActionPerformed(evt);
                    return;
                }
            }
            devicesRep.setOutputFile(file.getAbsolutePath());
            try {
                devicesRep.writeDevicesReport(((DevicesReportTableModel)devicesReportTable.getModel()).getData());
            } catch (IOException | WriteException ex) {
                showError(language[136], language[12]);
            }
    }
    }                                                        

    private void firmwareFileChooserActionPerformed(ActionEvent evt) {
    }

    private void gprsToExcelButtonActionPerformed(ActionEvent evt) {                                                  
        WriteExcel gprsRep = new WriteExcel();        
        int row = devicesTable.getSelectedRow();
        // The selected view row is mapped to the model row so sorting or filtering does not pick
        // the wrong device. A row must be selected, and column 0 supplies the IMEI.
        row = devicesTable.convertRowIndexToModel(row);
        String imei = ((DeviceTableModel)devicesTable.getModel()).getValueAt(row, 0).toString();
        jFileChooser1.setSelectedFile(new File("Reports/" + language[121] + " " + imei + ".xls"));        
        int returnVal = jFileChooser1.showDialog(MainWindow.this, language[90]);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if(file.exists()){
                prepareConfirm(language[178], language[179]);
                boolean res = ((ui.ConfirmDialog)confirmDialog).showDialog();
                if(!res){
                    gprsToExcelButtonActionPerformed(evt);
                    return;
                }
            } 
            gprsRep.setOutputFile(file.getAbsolutePath());
            try {
                gprsRep.writeGPRSReport(((GPRSTableModel)gprsTable.getModel()).getData());
            } catch (IOException | WriteException ex) {                
                showError(language[136], language[12]);
            }
    }
    }                                                 

    private void gprsToXmlButtonActionPerformed(ActionEvent evt) {                                                
        int row = devicesTable.getSelectedRow();
        row = devicesTable.convertRowIndexToModel(row);
        String imei = ((DeviceTableModel)devicesTable.getModel()).getValueAt(row, 0).toString();
        jFileChooser1.setSelectedFile(new File("Reports/" + language[121] + " " + imei + ".xml"));        
        int returnVal = jFileChooser1.showDialog(MainWindow.this, language[90]);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if(file.exists()){
                prepareConfirm(language[178], language[179]);
                boolean res = ((ui.ConfirmDialog)confirmDialog).showDialog();
                if(!res){
                    gprsToXmlButtonActionPerformed(evt);
                    return;
                }
            }
            // The output file is set statically on WriteXML, so it must be set before each write.
            WriteXML.setOutputFile(file.getAbsolutePath());
            try {
                WriteXML.writeGPRSReport(((GPRSTableModel)gprsTable.getModel()).getData(), imei);
            } catch (FileNotFoundException ex) {                
                showError(language[136], language[12]);
            }
    }
    }                                     

    private void xmlDevicesReportButtonActionPerformed(ActionEvent evt) {                                                       
        jFileChooser1.setSelectedFile(new File("Reports/" + language[85] + " " + df.format(firstDateField.getDate()) + " - " + df.format(secondDateField.getDate()) + ".xml"));        
        int returnVal = jFileChooser1.showDialog(MainWindow.this, language[90]);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if(file.exists()){
                prepareConfirm(language[178], language[179]);
                boolean res = ((ui.ConfirmDialog)confirmDialog).showDialog();
                if(!res){
                    xmlDevicesReportButtonActionPerformed(evt);
                    return;
                }
            }
            WriteXML.setOutputFile(file.getAbsolutePath());
            try {
                WriteXML.writeDevicesReport(((DevicesReportTableModel)devicesReportTable.getModel()).getData());
            } catch (FileNotFoundException ex) {                
                showError(language[136], language[12]);
            }
    }
    }                                                      

    private void simPhoneFieldActionPerformed(ActionEvent evt) {                                              
    }                                             

    private void jRadioButton1ActionPerformed(ActionEvent evt) {                                              
        portField.setVisible(false);
        ipField.setVisible(false);
        portField.setText(null);
        ipLabel.setVisible(false);
        portLabel.setVisible(false);
        virtLabel.setVisible(false);        
    }                                             

    private void jRadioButton2ActionPerformed(ActionEvent evt) {                                              
        portField.setVisible(true);
        ipField.setVisible(true);                
        ipField.setText("");
        portField.setText("");
        portLabel.setVisible(true);
        ipLabel.setVisible(true);
        virtLabel.setVisible(true);
    }                                             

    private void saveButtonActionPerformed(ActionEvent evt) {                                           
        // Saving runs off the event thread so the wait dialog can show. SaveConfThread hides the
        // dialog in its finally block, so every exit from run closes it.
        new Thread(new SaveConfThread()).start();
        waitDialog.setSize(waitDialog.getPreferredSize());
        waitDialog.setLocationRelativeTo(jTabbedPane1);
        waitDialog.setVisible(true); 
    }     

    public static void smsSendingStarted(int left) {                                         
        // language[281] must contain "..." because the count replaces those three dots. For
        // example, "Left ... SMS" with 5 becomes "Left 5 SMS"; without the dots, indexOf gives -1
        // and substring throws.
        smsProgrLabel.setText(language[281].substring(0, language[281].indexOf("...")) 
                    + left + language[281].substring(language[281].indexOf("...") + 3));
        smsProgressFrame.setSize(smsProgressFrame.getPreferredSize());
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension window = smsProgressFrame.getSize();        
        // This centres the frame on the screen. For a 1920x1080 screen and a 400x100 frame, the
        // position is (760, 490).
        smsProgressFrame.setLocation((scr.width - window.width)/2, (scr.height - window.height)/2);              
        smsProgressFrame.setVisible(true);
        smsProgrIcon.setIcon(wait);
    }  
    
    public static void setSmsProgress(String val){
        // After trimming, a value of "0" ends the progress display; any other value only updates
        // the label.
        if(val.trim().equals("0")){
            RefreshData.stopProgress();
        }else{        
            final String s = val;      
            // The label update is queued on the event dispatch thread, so this method can be
            // called from any thread.
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run(){
                    smsProgrLabel.setText(language[281].substring(0, language[281].indexOf("...")) 
                        + s + language[281].substring(language[281].indexOf("...") + 3));
                }
            });            
        }            
    } 
    
    public static void set2HeaderImei(boolean imei){
        ((RemoteReportTableModel)remoteReportTable.getModel()).set2columnImei(imei);
    }

    private boolean useGeneralSettings(){
        // General settings apply only with serv1 and always selected and R1 unchecked.
        return serv1Radio.isSelected() && alwaysRadio.isSelected() && !useR1Box.isSelected();        
    }
    
    /**
     * Runnable procedure of saving configuration
     */
    class SaveConfThread implements Runnable {

        @Override
        public void run(){
            try{            
                // Borders from a previous attempt are cleared before validation marks fields
                // again.
                resetBorders();
                // A null result means validation failed, so nothing is sent or written.
                String[] formedConf = validateConfigAndFormString();
                if(formedConf == null)
                    return;
                String description = descriptionArea.getText().trim();
                // Apostrophes are stripped, and the text is capped at 100 characters.
                description = description.replace("'", "");
                if(description.length() > 100)
                    description = description.substring(0, 100);
                String ip = ipField.getText().trim();
                String p = portField.getText().trim();
                String pass = serverPassField.getText().trim();
                boolean deliver = includeInDel.isSelected();
                boolean type = false;
                // The second radio button selects IP mode, the one that shows the IP and port
                // fields.
                if(jRadioButton2.isSelected())
                    type = true;
                String devPhone = simPhoneField.getText().trim();
                if(!Validation.isPhone(devPhone, true)){
                    showValid(simPhoneField, false);                                  
                    return;
                }
                // "+7" on its own counts as no phone, which lets the stored phone be reused below.
                if(devPhone.equals("+7"))
                    devPhone = "";
                String servicePass = "";
                if(!servicePassField.getText().isEmpty())
                    servicePass = servicePassField.getText();
                String imei = null;
                try{
                    // An interruption abandons the save silently; the finally block still hides
                    // the dialog.
                    imei = DeviceConfig.getImei();  
                }catch(InterruptedException e){
                    return;
                }
                // A null IMEI has two causes: a rejected password, flagged by wrongpass, or a
                // general failure. Each gets its own message.
                if(imei == null && !DeviceConfig.wrongpass){
                    showError(language[8], language[12]); 
                    return;
                }else if(imei == null){
                    showError(language[185], language[12]); 
                    return;    
                }
                imeiField.setText(imei);
                String[] s = ParseFiles.getServicePass(new String[]{imei});
                // The password typed in the field wins; the stored one for this IMEI is used only
                // when the field is empty.
                if(s[0] != null && servicePass.isEmpty())
                    servicePass = s[0];
                int port = 0;
                if(type){
                    try{
                        port = Integer.parseInt(p);                        
                    }catch(NumberFormatException e){
                    }
                }else{
                    // Outside IP mode the address is cleared, and the port stays 0.
                    ip = "";
                }                
                Device dev = ((DeviceTableModel)devicesTable.getModel()).getDevice(imei); 
                if(type){//ip
                    if(dev == null){
                        if(!SetAddress.checkAvailable(ip, port)){
                            showError(language[21], language[12]);
                            return;
                        }
                    }else if(!SetAddress.checkAvailable(ip, port, dev.getImei())){
                        showError(language[21], language[12]);
                        return;
                    }
                }
                boolean tc65 = true;
                String otap = "";
                if(otapField.getText() != null)
                    otap = otapField.getText().trim();
                // Fields left empty fall back to the values already stored for this device.
                if(dev != null){
                    //take old param values
                    if(description.isEmpty())
                        description = dev.getDescription();
                    if(ip.isEmpty())
                        ip = dev.getIP();
                    // A port of 0 means none was parsed or IP mode is off, so the stored port is
                    // kept.
                    if(port == 0)
                        port = dev.getPort();
                    if(devPhone.isEmpty())
                        devPhone = dev.getPhone1();
                    tc65 = dev.isTC65();
                    boolean curSim = dev.useFirstSim();
                    Device dev2 = new Device(imei, ip, 
                            (description.equals("")? dev.getDescription() : description), 0, port, type, 
                            new Integer(0), curSim,  
                            devPhone,  "", otap, formedConf[1], pass, tc65, false, 
                            null, deliver, new Integer(0), "232", dev.getHardware());
                    // The server is contacted only when something differs, and a failed edit is
                    // ignored.
                    if(!dev.isEqual(dev2)){
                       try{
                            HostConnection.editDevice(dev2, true);
                        }catch(Exception e){                    
                        }
                    }
                }
                else{
                    // A new device starts on the first SIM, with hardware "-".
                    dev = new Device(imei, ip, 
                        description, 0, port, type, 
                        new Integer(0), true, devPhone, 
                        "", otap, formedConf[1], pass, tc65, false, null, deliver, new Integer(0), "232", "-");
                    try{                       
                        HostConnection.registerDevice(dev, true);
                    }catch(Exception e){                    
                        e.printStackTrace();
                    }
                }  
                try{
                    // The configuration is written with the current service password before any
                    // password change, since setPass below also needs the current one.
                    DeviceConfig.setConfiguration(servicePass, formedConf[0]);
                    if(changeServicePassBox.isSelected()){
                        DeviceConfig.setPass(servicePass, newServicePassField.getText().trim());
                        String[] ss = ParseFiles.getServicePass(new String[]{imei});                                
                        // The new password is remembered only when a password for this IMEI was
                        // already stored.
                        if(ss[0] != null)
                            ParseFiles.rememberServicePass(new String[]{imei}, newServicePassField.getText().trim());
                    }
                }catch(InterruptedException e){
                    return;
                }
                // Re-running the random box handler and fetching data refreshes the view after the
                // save.
                randomBoxActionPerformed(new ActionEvent(randomBox, 0, ""));
                HostConnection.getData();
            }finally{
                waitDialog.setVisible(false);
            }
        }            
    }
 
}
