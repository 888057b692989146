package clientapp;
import gui.ChangeDialog;
import gui.RawSmsDialog;
import gui.SmsAtmDialog;
import gui.UpdDialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.event.TableModelListener;
import ui.ComboboxRenderer;

/**
 * Class which represents main window of the application
 */
public class MainWindow extends javax.swing.JFrame implements TableModelListener {

    /**
     * Language array
     */
    public static String[] language = new String[284];
    public static String selectedLang = null;
    String[] flow = null;
    String[] parity = null;
    private HashMap<String, String[]> atmSms;
    private JLabel accTimeLabel;
    private JLabel accTimeLabel1;
    private JLabel accTimeLabel2;
    private JLabel accTimeLabel3;
    private JLabel accessHeader;
    private JTabbedPane additionalPane;
    private JPanel additionalTab;
    private JLabel addrLabel;
    private JCheckBox addressCheck;
    private JLabel afterMin;
    private JLabel afterText;
    private JRadioButton alwaysRadio;
    private JLabel balNumberLabel;
    private JLabel baudrateLabel2;
    private JMenuItem callDevice;
    private JRadioButton callRadio;
    private JRadioButton callsRadio;
    private JCheckBox ccidCheck;
    private JDialog changeDialog;
    private JCheckBox changeServicePassBox;
    private JTextPane comPane;
    private JPanel comPanel;
    private JButton confCancel;
    private JButton confOk;
    private JTabbedPane configPane;
    private JCheckBox connCheck;
    private JCheckBox csdCheckBox;
    private JLabel csdNumberLabel;
    public static JLabel curLabel;
    private JComboBox databitsBox2;
    private JLabel databitsLabel2;
    private JLabel dbStatsLabel;
    private JCheckBox delPassBox;
    private JLabel delPhoneText;
    private static JCheckBox delTimeCheck;
    private JMenuItem deleteDevice;
    private JLabel deliveryHeaderLabel;
    private static JCheckBox deliveryOn;
    private JCheckBox descrCheck;
    private JLabel descrLabel;
    private JCheckBox devCheck;
    private JLabel devStatsLabel;
    private JLabel deviceLabel;
    public static JDialog devicesReportDialog;
    public static JTable devicesReportTable;
    public static JTable devicesTable;
    private JMenuItem editDevice;
    private JButton enterButton;
    private JRadioButton enterRadio;
    private JLabel errLabel;
    private JButton errOk;
    private JButton excelDevicesReportButton;
    private JCheckBox firmCheck;
    private JRadioButton firmRadio;
    private JComboBox flowBox;
    private JLabel flowLabel;
    public static JButton formReportButton;
    public static JButton formReportButton1;
    private JLabel from1;
    private JLabel from2;
    private JLabel from3;
    private JLabel from4;
    private JLabel fromLabel;
    private JLabel fromLabel1;
    private JLabel genServIPLabel;
    private JLabel genServLabel;
    private JLabel genServPortLabel;
    private JPanel generalTab;
    public static JDialog gprsReportDialog;
    public static JTable gprsTable;
    private JButton gprsToExcelButton;
    private JButton gprsToXmlButton;
    private JLabel groupLabel;
    private JCheckBox imeiCheck;
    private JCheckBox includeInDel;
    private JButton inputCancelButton;
    private JButton inputOkButton;
    private JButton instantConfButton;
    public static JDialog instantDialog;
    private JLabel ipLabel;
    private JFileChooser jFileChooser1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel24;
    private JLabel jLabel27;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    public static JTabbedPane jTabbedPane1;
    private JCheckBox licenseBox;
    private JButton licenseCancel;
    private JButton licenseOk;
    private static JTextPane licensePane;
    private JButton loadDevConfButton;
    private JButton messOk;
    private JCheckBox modbusCheckBox;
    private JCheckBox modbusCheckBox1;
    private JLabel modbusDelayLabel;
    private JLabel modbusDelayLabel1;
    private JLabel modeHint;
    private JLabel modemLabel;
    private JLabel msLabel;
    private JLabel msLabel1;
    private JLabel nameLabel;
    private JButton newConfFileButton;
    private JRadioButton newDevsRadio;
    public static JTable newDevsTable;
    private JLabel newServicePassLabel;
    private JRadioButton notEnterRadio;
    private static JCheckBox onlineInfCheck;
    private JLabel opApnLabel;
    private JButton opCancelButton;
    private JButton opCreateButton;
    private JLabel opLoginLabel;
    private JLabel opNameLabel;
    private JLabel opPassLabel;
    private JButton openConfFileButton;
    private JButton operCreateButton;
    private JDialog operCreateDialog;
    private JLabel operatorLabel;
    private JLabel operatorNameLabel;
    private JCheckBox otapCheck;
    private JLabel otapLabel;
    private JTextPane otapPane;
    private JPanel otapPanel;
    private JButton passCancelButton;
    private JLabel passDevsLabel;
    private JLabel passHint;
    private JLabel passLabel;
    private JButton passSaveButton;
    private JLabel portLabel;

    /**
     * Loads the language file and applies its texts to the UI
     */
    void setLanguage(String lang, boolean b) {
        // The selection is recorded before the file is opened, so selectedLang changes even when
        // the file cannot be read.
        selectedLang = lang;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // This path is relative to the working directory and uses a backslash separator. The
            // language name must match a file base name in lang.
            String fileName = "lang\\" + lang + ".ini";
            is = new FileInputStream(fileName);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            // Entries are filled by position, not by key: the n-th line of the file becomes
            // language[n]. Reordering, inserting or deleting a line shifts every later text. When
            // the file has fewer than 284 lines, the remaining entries become empty strings.
            for (int i = 0; i < language.length; i++) {
                String s = br.readLine();
                if (s != null) {
                    // Each line is expected as a key, a space, then the text. Only the part after
                    // the first space is kept, so "12 Open file" becomes "Open file". The key
                    // itself is ignored. A line with no space after trimming has no second part,
                    // and indexing it throws ArrayIndexOutOfBoundsException, which the IOException
                    // handler below does not catch.
                    language[i] = s.trim().split(" ", 2)[1];
                }
                else {
                    language[i]="";
                }
            }
            
        }
        catch (IOException ex) {
            // If reading fails partway, entries already read hold the new language. The rest keep
            // whatever they held before, which on a first call is null.
            ex.printStackTrace();
        }
        // These closes run whether or not reading succeeded. Closing the BufferedReader already
        // closes the readers beneath it, so the later closes are repeats. Close failures are
        // ignored.
        try {
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (is != null) {
                is.close();
            }
        }
        catch (IOException ex) {
        }
        jTabbedPane1.setTitleAt(3, language[33]);
        rawSmsBut.setText(language[60]);
        imeiCheck.setText(language[22]);
        descrCheck.setText(language[78]);
        connCheck.setText(language[253]);
        addressCheck.setText(language[254]);
        servAddressCheck.setText(language[256]);
        firmCheck.setText(language[95]);
        simCheck.setText(language[98]);
        phoneCheck.setText(language[157]);
        timeCheck.setText(language[209]);
        otapCheck.setText(language[128]);
        devCheck.setText(language[188]);
        ccidCheck.setText(language[239]);
        saveSearchSet.setText(language[210]);
        searchSetDialog.setTitle(language[240]);
        configPane.setTitleAt(0, language[108]);
        configPane.setTitleAt(1, language[109]);
        // The HTML wrapper centres the caption, and the leading <br> adds an empty line above it.
        loadDevConfButton.setText("<html><br><div align=\"center\">" + language[166] + "</div></html>");
        instantConfButton.setText("<html><br><div align=\"center\">" + language[167] + "</div></html>");
        saveButton.setText("<html><br><div align=\"center\">" + language[0] + "</div></html>");
        additionalPane.setTitleAt(0, language[110]);
        additionalPane.setTitleAt(1, language[111]);
        additionalPane.setTitleAt(2, language[57]);
        additionalPane.setTitleAt(3, language[128]);
        includeInDel.setText(language[257]);
        // HTML with a fixed font, size and colour lets the long hint text wrap inside the pane.
        virtualPane.setText("<html><font size=\"3\" face=\"Arial\" color=\"#586369\">" + language[142] + "</font></html>");
        virtLabel.setText(language[162]);
        portLabel.setText(language[25]);
        ipLabel.setText(language[35]);
        groupLabel.setText(language[24]);
        remoteSettings.setText(language[42]);
        callDevice.setText(language[186]);
        updateDevice.setText(language[91]);
        deleteDevice.setText(language[4]);
        editDevice.setText(language[3]);
        smsATM.setText(language[60]);
        setPass.setText(language[244]);
        jTabbedPane1.setTitleAt(1, language[32]);
        additionalTab.setName(language[109]);
        generalTab.setName(language[108]);
        serverPanel.setName(language[110]);
        operatorLabel.setText(language[129]);
        virtPanel.setName(language[111]);
        comPanel.setName(language[57]);
        operCreateButton.setText(language[213]);
        servHeaderLabel.setText(language[203]);
        otapPanel.setName(language[128]);
        otapPane.setText("<html><font size=\"3\" face=\"Arial\" color=\"#586369\">" + language[133] + "</font></html>");
        otapLabel.setText(language[127]);
        modemLabel.setText(language[119]);
        jLabel1.setText(language[22]);
        descrLabel.setText("<html><div align=\"right\">" + language[23] + "</div></html>");
        ipLabel.setText(language[46]);
        jRadioButton2.setText(language[35]);
        jRadioButton1.setText(language[36]);
        phone1Label.setText(language[101]);
        pinLabel3.setText(language[72]);
        comPane.setText("<html><font size=\"3\" face=\"Arial\" color=\"#586369\">" + language[130] + "</font></html>");
        modbusCheckBox.setText(language[153]);
        modbusDelayLabel.setText(language[155]);
        csdCheckBox.setText(language[161]);
        baudrateLabel2.setText(language[61]);
        databitsLabel2.setText(language[252]);
        // These six entries are the texts offered for the serial mode, in the same order as the
        // items of databitsBox2. Each entry is a number and language[62], then a number and
        // language[63], then one of language[66], [67] or [68], joined by HTML line breaks.
        parity[0] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[1] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[2] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[3] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[66];
        parity[4] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[5] = "8 " + language[62] + "<br>2 " + language[63] + "<br>" + language[66];
        // The selected index of databitsBox2 picks the hint, so it must be within 0 to 5.
        modeHint.setText("<html>" + parity[databitsBox2.getSelectedIndex()] + "</html>");


        modbusDelayLabel.setText(language[155]);
        msLabel.setText(language[150]);
        openConfFileButton.setText("<html><br><div align=\"center\">" + language[163] + "</div></html>");
        saveConfFileButton.setText("<html><br><div align=\"center\">" + language[164] + "</div></html>");
        newConfFileButton.setText("<html><br><div align=\"center\">" + language[165] + "</div></html>");
        serverPassLabel.setText("<html><div align=\"right\">" + language[59] + "</div></html>");
        csdNumberLabel.setText("<html>" + language[211] + "</html>");
        servConfHeader.setText(language[223]);
        accessHeader.setText(language[224]);
        serv1Radio.setText(language[226]);
        serv2Radio.setText(language[227]);
        serv3Radio.setText(language[228]);
        serv4Radio.setText(language[229]);
        alwaysRadio.setText(language[137]);
        timetableRadio.setText(language[138]);
        periodRadio.setText(language[143]);
        callRadio.setText(language[144]);
        servNumLabel.setText(language[225]);
        sLabel.setText(language[110]);
        serv1Lab.setText(language[110] + " 1");
        s1IPLab.setText(language[37]);
        s1PortLab.setText(language[38]);
        accTimeLabel.setText(language[122]);
        from1.setText(language[94]);
        to1.setText(language[97]);
        jLabel17.setText(language[125]);
        useR1Box.setText(language[124]);
        s1rIPLab.setText(language[37]);
        s1rPortLab.setText(language[38]);
        serv1Lab1.setText(language[110] + " 2");
        s1IPLab1.setText(language[37]);
        s1PortLab1.setText(language[38]);
        accTimeLabel1.setText(language[122]);
        from2.setText(language[94]);
        to2.setText(language[97]);
        jLabel19.setText(language[125]);
        useR1Box1.setText(language[124]);
        s1rIPLab1.setText(language[37]);
        s1rPortLab1.setText(language[38]);
        serv1Lab2.setText(language[110] + " 3");
        s1IPLab2.setText(language[37]);
        s1PortLab2.setText(language[38]);
        accTimeLabel2.setText(language[122]);
        from3.setText(language[94]);
        to3.setText(language[97]);
        jLabel24.setText(language[125]);
        serv1Lab3.setText(language[110] + " 4");
        s1IPLab3.setText(language[37]);
        s1PortLab3.setText(language[38]);
        accTimeLabel3.setText(language[122]);
        from4.setText(language[94]);
        to4.setText(language[97]);
        jLabel27.setText(language[125]);
        modbusCheckBox1.setText(language[153]);
        modbusDelayLabel1.setText(language[155]);
        msLabel1.setText(language[150]);
        validDataLabel.setText(language[100]);
        fromLabel1.setText(language[94]);
        tillLabel1.setText(language[97]);
        formReportButton1.setText(language[126]);
        selDescrLabel.setText(language[78]);
        selImeiLabel.setText(language[22]);
        deviceLabel.setText(language[132]);
        newDevsRadio.setText(language[74]);
        callsRadio.setText(language[197]);
        firmRadio.setText(language[198]);
        smsRadio.setText(language[99]);
        setRadio.setText(language[199]);
        // This text comes from DeviceTableModel, not directly from the language array.
        curLabel.setText(DeviceTableModel.getCurText());
        tillLabel.setText(language[97]);
        fromLabel.setText(language[94]);
        reportLabel.setText(language[93]);
        formReportButton.setText(language[126]);
        ((DeviceTableModel) (devicesTable.getModel())).modelChanged();
        dbStatsLabel.setText(language[204]);
        devStatsLabel.setText(language[205]);
        setTitle(language[10] + " " + "1.5.3");
        jTabbedPane1.setTitleAt(0, language[13]);
        // The new-devices table is refreshed only while tab 3 is enabled.
        if (jTabbedPane1.isEnabledAt(3)) {
            ((NewDevsTableModel) (newDevsTable.getModel())).modelChanged();
        }

        try {
            // The ATM SMS list is re-read from sms\sms.ini on every language change. If parsing
            // throws, the SMS ATM dialog is not updated and keeps its previous texts.
            atmSms = ParseFiles.getListOfAtmSms("sms", "sms.ini");
            ((SmsAtmDialog) smsATMDialog).setLanguage(language, atmSms);
        }
        catch (IOException ex) {
        }


        ((RawSmsDialog) rawSmsDialog).setLanguage(language);
        ((ChangeDialog) changeDialog).setLanguage(language);

        addrLabel.setText("<html><div align=\"right\">" + language[200] + "</div></html>");
        jTabbedPane1.setTitleAt(2, language[19]);
        jLabel20.setText(language[37]);
        jLabel21.setText(language[38]);
        refreshLabel.setText("<html><div align=\"right\">" + language[47] + "</div></html>");
        jLabel8.setText("<html>" + language[48] + "</html>");
        sekLabel.setText(language[201]);
        saveSysButton.setText(language[202]);
        settingsSavedLabel.setText(language[145]);

        waitDialog.setTitle(language[45]);

        devicesReportDialog.setTitle(language[39]);
        excelDevicesReportButton.setText(language[81]);
        xmlDevicesReportButton.setText(language[135]);
        ((DevicesReportTableModel) (devicesReportTable.getModel())).modelChanged();

        remote2xmlButton.setText(language[135]);
        remote2excelButton.setText(language[81]);
        ((RemoteReportTableModel) (remoteReportTable.getModel())).modelChanged();

        jFileChooser1.setDialogTitle(language[90]);

        ((UpdDialog) updDialog).setLanguage(language);

        gprsReportDialog.setTitle(language[43]);
        gprsToExcelButton.setText(language[81]);
        gprsToXmlButton.setText(language[135]);
        ((GPRSTableModel) (gprsTable.getModel())).modelChanged();
        csdCheckBox.setText(language[161]);
        // The flow list is rebuilt on every call and installed as a new combo model. A non-empty
        // DefaultComboBoxModel selects its first item, so the previous flow choice is not kept.
        flow = new String[3];
        flow[0] = language[174];
        flow[1] = language[175];
        flow[2] = language[176];
        flowBox.setModel(new DefaultComboBoxModel<>(flow));

        flowLabel.setText(language[173]);
        // parity is replaced by a new six-entry array holding the same texts. Its index order must
        // stay aligned with databitsBox2.
        parity = new String[6];
        parity[0] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[1] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[2] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[3] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[66];
        parity[4] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[5] = "8 " + language[62] + "<br>2 " + language[63] + "<br>" + language[66];


       instantDialog.setTitle(language[54]);

        sim1HeaderLabel.setText(language[9]);
        operatorNameLabel.setText(language[58]);
        genServIPLabel.setText(language[37]);
        genServPortLabel.setText(language[38]);
        randomBox.setText(language[65]);
        servicePassLabel.setText(language[49]);
        changeServicePassBox.setText(language[5]);
        newServicePassLabel.setText(language[50]);
        genServLabel.setText(language[110]);

        opNameLabel.setText(language[214]);
        balNumberLabel.setText(language[215]);
        opApnLabel.setText(language[29]);
        opLoginLabel.setText(language[30]);
        opPassLabel.setText(language[31]);
        operCreateDialog.setTitle(language[129]);
        opCreateButton.setText(language[213]);
        opCancelButton.setText(language[1]);
        confOk.setText(language[15]);
        confCancel.setText(language[16]);

        errLabel.setText(language[216] + ":");
        errOk.setText(language[114]);
        messOk.setText(language[114]);
        // This message is built from two language entries joined by a space.
        unsavedLabel.setText(language[241] + " " + language[242]);
        enterRadio.setText(language[184]);
        notEnterRadio.setText(language[243]);

        inputOkButton.setText(language[114]);
        inputCancelButton.setText(language[1]);
        jFileChooser1.setDialogTitle(language[90]);
        licenseBox.setText(language[234]);
        licenseOk.setText(language[235]);
        licenseCancel.setText(language[1]);
        // The license text is fetched again, so it follows the current language state.
        licensePane.setText(ParseFiles.getLicenseText());

        delPassBox.setText(language[246]);
        passHint.setText(language[245]);
        passSaveButton.setText(language[114]);
        passCancelButton.setText(language[1]);
        savePassDialog.setTitle(language[218]);
        passDevsLabel.setText(language[247]);
        savePassLabel.setText(language[31]);
        saveCheck.setText(language[238]);
        passLabel.setText(language[31]);
        nameLabel.setText(language[30]);
        servConnectLabel.setText(language[249]);
        enterButton.setText(language[250]);

        deliveryOn.setText(language[259]);
        delPhoneText.setText("<html><div align=\"right\">" + language[267] + "</div></html>");
        delTimeCheck.setText(language[265]);
        jLabel7.setText(language[94]);
        jLabel10.setText(language[97]);
        afterText.setText(language[262]);
        afterMin.setText(language[154]);
        onlineInfCheck.setText(language[264]);
        deliveryHeaderLabel.setText(language[266]);
        saveDelSetBut.setText(language[202]);

        smsProgrLabel.setText(language[281]);
        smsProgressFrame.setTitle(language[282]);
        ((RawSmsDialog) rawSmsDialog).setLanguage(language);
    }

    /**
     * Reads the selected language and builds the list of available languages,
     * the selected one first
     */
    private void fillLangs() {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // selected.ini is read from the application directory, while the language files below
            // are listed from a relative lang directory. Only its first line is used, as the
            // language name.
            String fileName = Writables.getAppDir() + "lang\\selected.ini";
            is = new FileInputStream(fileName);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            selectedLang = br.readLine();
        }
        catch (IOException ex) {
        }
        // When selected.ini could not be opened, the streams are still null. The first close then
        // throws, and the broad catch absorbs it, leaving selectedLang at its previous value.
        try {
            br.close();
            isr.close();
            is.close();
        }
        catch (Exception ex) {
        }
        // The order of names from File.list() is not guaranteed. Apart from the selected language,
        // the combo order follows whatever order list() returns.
        File dir = new File("lang");
        String[] langstemp = dir.list();
        ArrayList<String> tempLangs = new ArrayList<>();
        ArrayList<ImageIcon> tempLangpics = new ArrayList<>();
        for (int i = 0; i < langstemp.length; i++) {
            // Any file whose name contains "selected" is left out, so selected.ini never appears
            // as a language.
            if (!langstemp[i].contains("selected")) {
                // split takes a regular expression, so ".ini" strips the extension, and "de.ini"
                // gives "de". When the selected language turns up after other entries, the current
                // first entry moves to the end and the selected one takes index 0. When the list
                // is still empty, it is simply appended and lands at index 0 anyway.
                if (langstemp[i].split(".ini")[0].equals(selectedLang) && !tempLangs.isEmpty()) {
                    tempLangs.add(tempLangs.get(0));
                    tempLangpics.add(tempLangpics.get(0));
                    tempLangs.set(0, langstemp[i].split(".ini")[0]);
                    // The icon list is swapped in step with the names, so index i of both lists
                    // always refers to the same language. Icons are looked up as pic\<name>.png.
                    tempLangpics.set(0, new ImageIcon("pic\\" + tempLangs.get(0) + ".png"));
                }
                else {
                    tempLangs.add(langstemp[i].split(".ini")[0]);
                    tempLangpics.add(new ImageIcon("pic\\" + tempLangs.get(tempLangs.size() - 1) + ".png"));
                }
            }
        }
        // langs and langpics are parallel arrays of equal length. The renderer pairs each name
        // with the icon at the same index.
        langs = new String[tempLangs.size()];
        langpics = new ImageIcon[tempLangpics.size()];
        tempLangs.toArray(langs);
        tempLangpics.toArray(langpics);
        rend = new ComboboxRenderer(langpics, langs);

    }

   

    /**
     * Shows the license dialog centred on the screen, scrolled to the top, with freshly loaded
     * text.
     */
    public static void showLicense() {
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension window = licenseDialog.getPreferredSize();
        // The scroll position is reset before showing, so a second opening does not start where
        // the previous reading stopped.
        jScrollPane9.getVerticalScrollBar().setValue(0);
        // For a 1920x1080 screen and a 600x400 dialog, the dialog is placed at x = (1920 - 600) /
        // 2 = 660 and y = (1080 - 400) / 2 = 340.
        licenseDialog.setBounds((scr.width - window.width) / 2, (scr.height - window.height) / 2, window.width, window.height);
        licensePane.setText(ParseFiles.getLicenseText());
        licenseDialog.setVisible(true);
    }

}
