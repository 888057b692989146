package clientapp;

import channelserver.Device;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXDatePicker;
import ui.ComboboxRenderer;

/**
 * Main application window: shared state, configuration values, image
 * resources and the Swing components of its panels, tabs and dialogs.
 */
public class MainWindow extends javax.swing.JFrame implements TableModelListener{
    
    /**
     * Static, so it holds at most one window reference for the whole class. Nothing in this
     * declaration assigns it, so it is null until code stores a window in it.
     */
    static MainWindow mw;
    /** IP адрес сервера*/
    public static InetAddress IP = null;
    /** Порт сервера */
    public static Integer PORT = 3000;

    /** Список активных устройств */
    private ArrayList<Device> devices = new ArrayList<Device>();

    /** Дополнительная переменная для работы с тайм-аутами между отправляемыми командами */
    public static int seconds = 0;
    /** Резерв под несколько языков интерфейса */
    public static String[] language = new String[284];

    /** Список языков*/
    public String[] langs = null;
    /** Выбранный язык*/
    public static String selectedLang = null;
    /** Стандартизированный набор наиболее распространённых скоростей */
    String[] baudrates = {"300","600","1200","2400","4800","9600","14400","19200","28800","38400","57600","115200","230400","460800","921600"};
    /** Стандартизированный набор режимов передачи данных */
    String[] modes = {"7-E-1","7-O-1","8-E-1","8-N-1","8-O-1","8-N-2"};
    /** Режимы управления потоком */
    String[] flow = null;
    /** Режим контроля четности */
    String[] parity = null;
    /** Режим - дейчтвие с настройками */
    Integer action = null;
    /** массив доступных COM-портов */
    String[] coms = null;
    /** Варианты количества используемых серверов */
    public static final String FOURSERVERS="4";
    /**
     * Compare these with equals(), not by prefix. TWOTWOSERVERS is "2", which is also the start of
     * "2+1", so startsWith("2") would match both.
     */
    public static final String TWOONESERVERS="2+1";
    public static final String TWOTWOSERVERS="2";
    /** Массив доступных операторов сотовой связи */
    String[] operators = null;
    private ComboboxRenderer rend;
    /**
     * Compile-time constant, so javac folds it into every class that reads it and drops the code
     * of any branch it disables. Changing it means recompiling all of those classes, not just this
     * one.
     */
    public static final boolean mainMode = true; // main mode switch

    /**
     * Always holds a string, never null, so calls on it need no null check.
     */
    private String curFile = ""; // current config file
    /**
     * Declared final, so it is fixed for the life of each window. It is the one value both the
     * software and the saved configuration use as their version.
     */
    private final String version="1.5.3"; // software & config version
    
    private ImageIcon[] langpics=null; // language icons
    
    /**
     * Starts as null; code that uses it has to allow for no configuration thread existing yet.
     */
    private InstConfThread instConf = null;
    
    FileFilter tc65Filter;
    FileFilter atm2Filter;
    FileFilter firmFilter;
    
    /**
     * The disabled grey (153 on every channel) is lighter than the enabled colour, whose channels
     * are 88, 99 and 105.
     */
    private Color disColor=new Color(153, 153, 153); // disabled label color
    private Color enColor=new Color(88, 99, 105); // enabled label color
    
    public static BufferedImage logo;
    public static BufferedImage logo2;
    /**
     * Initial capacity 2 matches the two logo fields above. The capacity is only a starting size
     * and does not cap the list, which grows if more images are added.
     */
    public static ArrayList<BufferedImage> logos = new ArrayList<BufferedImage>(2);
    
    /**
     * Both formats use the default locale and style as they stand when the class is initialised.
     * DateFormat is not synchronized, so each shared static instance must only be used from one
     * thread at a time.
     */
    static DateFormat df = DateFormat.getDateInstance();
    static DateFormat dtf = DateFormat.getDateTimeInstance();
    
 
    /**
     * Both are neutral greys (equal red, green and blue). The start colour is 40 units per channel
     * lighter than the end colour, 250 against 210.
     */
    private static final Color lButStartCol = new Color(250,250,250);
    private static final Color lButEndCol = new Color(210,210,210);
    
    /**
     * Paths are resolved against the process working directory and use the backslash separator as
     * written. These icons load during class initialisation, before any window is built. ImageIcon
     * does not throw on a missing file; it records an errored load status and holds an image with
     * no size.
     */
    public static  ImageIcon radio = new ImageIcon("pic\\radio.png");
    public static  ImageIcon radioChecked = new ImageIcon("pic\\radioChecked.png");
    public static  ImageIcon wait = new ImageIcon("pic\\10.gif");
    public static  ImageIcon unchecked = new ImageIcon("pic\\uncheck.png");
    public static  ImageIcon checked = new ImageIcon("pic\\check.png");
    public static  ImageIcon left = new ImageIcon("pic\\left.png");
    public static  ImageIcon right = new ImageIcon("pic\\right.png");
    
    /**
     * Four or more M letters give the full month name, so this prints the month name in the
     * default locale, a space, then a four-digit year. As a static SimpleDateFormat it is not
     * synchronized, so concurrent calls must not share it.
     */
    public static SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMMMMMMM yyyy");
    
    /**
     * The prefix is two key=value pairs, each ended by the "%%%" separator. Anything that splits
     * on "%%%" gets "version=0101", "paramsnumber=49" and then whatever follows. The 49 should
     * agree with the count of parameters after the prefix, so change both together.
     */
    public static String versionPrefix = "version=0101%%%paramsnumber=49%%%";
    
    /**
     * Static, so there is one slot per field for the whole class; a new Thread stored here
     * replaces the previous reference without stopping that thread. Both fields start as null.
     */
    private static Thread refreshThread;
    private static Thread checkNewThread;
    
    private HashMap<String, String[]> atmSms; // tc65 sms rules for atm2
    
    /**
     * Static and mutable, so switching it affects every reader in the class at once. It starts as
     * false.
     */
    public static boolean serv64=false; // server version switch (24/64)
    
    private JLabel accTimeLabel;
    private JLabel accTimeLabel1;
    private JLabel accTimeLabel2;
    private JLabel accTimeLabel3;
    private JLabel accessHeader;
    private JTabbedPane additionalPane;
    private JPanel additionalTab;
    private JLabel addrLabel;
    private JCheckBox addressCheck;
    /**
     * Static components like this one are shared by the whole class rather than owned by one
     * window. Like all Swing components, they are meant to be read and changed only on the event
     * dispatch thread.
     */
    private static JTextField afterField;
    private JLabel afterMin;
    private JLabel afterText;
    private JRadioButton alwaysRadio;
    private JTextField balNumberField;
    private JLabel balNumberLabel;
    private JComboBox baudrateBox2;
    private JLabel baudrateLabel2;
    private ButtonGroup buttonGroup1;
    private JMenuItem callDevice;
    private JRadioButton callRadio;
    private JRadioButton callsRadio;
    private JCheckBox ccidCheck;
    private JDialog changeDialog;
    private JCheckBox changeServicePassBox;
    private JLabel clockLabel;
    public static JComboBox comBox;
    private JTextPane comPane;
    private JPanel comPanel;
    private ButtonGroup conTypeGroup;
    private JPanel confButPanel;
    private JButton confCancel;
    private JLabel confIcon;
    private JLabel confIcon1;
    private static JLabel confMessage;
    private JButton confOk;
    private JTabbedPane configPane;
    public static JDialog confirmDialog;
    private JCheckBox connCheck;
    private JCheckBox csdCheckBox;
    private JLabel csdNumberLabel;
    private JTextField csdField1;
    private JTextField csdField2;
    private JTextField csdField3;
    private JTextField csdField4;
    private JSeparator csdSeparator;
    private JPanel csdPanel;
    private JTextField curFileLabel;
    public static JLabel curLabel;
    private JPanel curPanel;
    private JPanel curPanel1;
    private JPanel curPanel2;
    private JComboBox databitsBox2;
    private JLabel databitsLabel2;
    private JLabel dbStatsLabel;
    private ButtonGroup delModeGroup;
    private JPanel delPanel;
    private JCheckBox delPassBox;
    private static JTextField delPhoneField;
    private JLabel delPhoneText;
    public static JLabel delSetSavedLabel;
    private static JTextField delSinceHField;
    private static JTextField delSinceMField;
    private static JTextField delTillHField;
    private static JTextField delTillMField;
    private static JCheckBox delTimeCheck;
    private JMenuItem deleteDevice;
    private JLabel deliveryHeaderLabel;
    private static JCheckBox deliveryOn;
    private JPanel deliveryPanel;
    private JCheckBox descrCheck;
    private JLabel descrLabel;
    private JTextArea descriptionArea;
    private JCheckBox devCheck;
    private JLabel devStatsLabel;
    private JLabel deviceLabel;
    public static JDialog devicesReportDialog;
    public static JTable devicesReportTable;
    public static JTable devicesTable;
    private JMenuItem editDevice;
    private JButton enterButton;
    private JRadioButton enterRadio;
    private javax.swing.JLabel errLabel;
    private static JLabel errMessage;
    private JButton errOk;
    public static JDialog errorDialog;
    private JButton excelDevicesReportButton;
    private javax.swing.JDialog fileChooser;
    private JCheckBox firmCheck;
    private JRadioButton firmRadio;
    private javax.swing.JFileChooser firmwareFileChooser;
    private JXDatePicker firstDateField;
    private JXDatePicker firstDateField1;
    private JComboBox flowBox;
    private JLabel flowLabel;
    public static JButton formReportButton;
    public static JButton formReportButton1;
    private JLabel from1;
    private JLabel from2;
    private JLabel from3;
    private JLabel from4;
    private JTextField fromHourField1;
    private JTextField fromHourField2;
    private JTextField fromHourField3;
    private JTextField fromHourField4;
    private JLabel fromLabel;
    private JLabel fromLabel1;
    private JTextField fromMinuteField1;
    private JTextField fromMinuteField2;
    private JTextField fromMinuteField3;
    private JTextField fromMinuteField4;
    private JTextField genServIPField;
    private JLabel genServIPLabel;
    private JLabel genServLabel;
    private JTextField genServPortField;
    private JLabel genServPortLabel;
    private JPanel generalPanel;
    private JPanel generalTab;
    private JPanel gerServPanel;
    public static JDialog gprsReportDialog;
    public static JTable gprsTable;
    private JButton gprsToExcelButton;
    private JButton gprsToXmlButton;
    private JLabel groupLabel;
    private ButtonGroup identGroup;
    private JCheckBox imeiCheck;
    public static JTextField imeiField;
    private ButtonGroup immedGroup;
    private JCheckBox includeInDel;
    private JButton inputCancelButton;
    public static JDialog inputDialog;
    private JPasswordField inputField;
    private JButton inputOkButton;
    private JButton instantConfButton;
    public static JDialog instantDialog;
    public static JProgressBar instantProgress;
    private JTextField ipField;
    private JLabel ipLabel;
    private JLabel irzLabel;
    private JLabel irzLabel1;
    private JLabel irzLabel2;
    private JLabel irzLabel3;
    private javax.swing.JFileChooser jFileChooser1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLayeredPane jLayeredPane1;
    private JLayeredPane jLayeredPane4;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel26;
    private JPanel jPanel27;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPasswordField jPasswordField1;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    public static JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    public static JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    public static JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private static JScrollPane jScrollPane9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator11;
    private JSeparator jSeparator4;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    public static javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JComboBox languageBox1;
    private JCheckBox licenseBox;
    private JButton licenseCancel;
    private static JDialog licenseDialog;
    private JComboBox licenseLangBox;
    private JButton licenseOk;
    private static JTextPane licensePane;
    private JPanel licensePanel;
    private JButton loadDevConfButton;
    public static JPanel loginPanel;
    private JButton messOk;
    public static JDialog messageDialog;
    private static JLabel messageText;
    private JCheckBox modbusCheckBox;
    private JCheckBox modbusCheckBox1;
    private JTextField modbusDelayField;
    private JTextField modbusDelayField1;
    private JLabel modbusDelayLabel;
    private JLabel modbusDelayLabel1;
    private ButtonGroup modeGroup;
    private JLabel modeHint;
    private JPanel modePanel;
    private JComboBox modemBox;
    private JLabel modemLabel;
    private JLabel msLabel;
    private JLabel msLabel1;
    private JTextField nameField;
    private JLabel nameLabel;
    private JButton newConfFileButton;
    public static JPanel newDevsPanel;
    private JRadioButton newDevsRadio;
    public static JTable newDevsTable;
    private JTextField newServicePassField;
    private JLabel newServicePassLabel;
    public static JLabel noConnLabel;
    private JRadioButton notEnterRadio;
    private JPanel notSavedPanel;
    private static JCheckBox onlineInfCheck;
    private JTextField opApnField;
    private JLabel opApnLabel;
    private JButton opCancelButton;
    private JButton opCreateButton;
    private JTextField opLoginField;
    private JLabel opLoginLabel;
    private JTextField opNameField;
    private JLabel opNameLabel;
    private JTextField opPassField;
    private JLabel opPassLabel;
    private javax.swing.JFileChooser openConfFCh;
    private JButton openConfFileButton;
    private JButton operCreateButton;
    private JDialog operCreateDialog;
    private JPanel operCreatePanel;
    private javax.swing.JPopupMenu operPopup;
    private JLabel operatorLabel;
    private JComboBox operatorNameBox;
    private JLabel operatorNameLabel;
    private JPanel operatorPanel;
    private JCheckBox otapCheck;
    private JTextField otapField;
    private JLabel otapLabel;
    private JTextPane otapPane;
    private JPanel otapPanel;
    private JPanel paramsPanel;
    private ButtonGroup passButtonGroup;
    private JButton passCancelButton;
    public static JTextArea passDevsImeis;
    private JLabel passDevsLabel;
    private JPasswordField passField;
    private ButtonGroup passGroup;
    private JLabel passHint;
    private JLabel passLabel;
    private JPanel passPanel;
    private JButton passSaveButton;
    private JRadioButton periodRadio;
    private JLabel phone1Label;
    private JCheckBox phoneCheck;
    private JTextField phoneField1;
    private JTextField phoneField2;
    private JTextField phoneField3;
    private JTextField phoneField4;
    private JTextField pinField3;
    private JLabel pinLabel3;
    private JTextField portField;
    private JLabel portLabel;
    public static JPopupMenu rPopUp;
    private JLabel radiofidLabel;
    private JLabel radiofidLabel1;
    private JLabel radiofidLabel2;
    private JLabel radiofidLabel3;
    public static JCheckBox randomBox;
    private JLabel rawSmsBut;
    private JDialog rawSmsDialog;
    private JTextField refreshField;
    private JLabel refreshLabel;
    private JCheckBox remBox;
    private JButton remote2excelButton;
    private JButton remote2xmlButton;
    public static JDialog remoteDialog;
    public static JTable remoteReportTable;
    private JMenuItem remoteSettings;
    private JPanel report1Panel;
    private JPanel report1Panel1;
    private JPanel report2HeaderPanel;
    private ButtonGroup reportGroup;
    private JPanel reportHeaderPanel;
    private JLabel reportLabel;
    private JPanel reportsPanel;
    private JTextField s1IPField;
    private JTextField s1IPField1;
    private JTextField s1IPField2;
    private JTextField s1IPField3;
    private JLabel s1IPLab;
    private JLabel s1IPLab1;
    private JLabel s1IPLab2;
    private JLabel s1IPLab3;
    private JLabel s1PortLab;
    private JLabel s1PortLab1;
    private JLabel s1PortLab2;
    private JLabel s1PortLab3;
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
    private JLabel sLabel;
    private JButton saveButton;
    private JCheckBox saveCheck;
    private javax.swing.JFileChooser saveConfFCh;
    private JButton saveConfFileButton;
    private JLabel saveCurStateIc;
    private JButton saveDelSetBut;
    private JDialog savePassDialog;
    private JLabel savePassLabel;
    private JButton saveSearchSet;
    private JButton saveSysButton;
    private JScrollPane scrollPanes;
    private JLabel searchButton;
    private JTextField searchField;
    private JLabel searchSetButton;
    private JDialog searchSetDialog;
    private JXDatePicker secondDateField;
    private JXDatePicker secondDateField1;
    private JLabel sekLabel;
    private JLabel selDescrLabel;
    public static JTextArea selDescription;
    public static JTextField selImei;
    private JLabel selImeiLabel;
    private JLabel serv1Lab;
    private JLabel serv1Lab1;
    private JLabel serv1Lab2;
    private JLabel serv1Lab3;
    private JRadioButton serv1Radio;
    private JRadioButton serv2Radio;
    private JRadioButton serv3Radio;
    private JRadioButton serv4Radio;
    private JCheckBox servAddressCheck;
    private JLabel servConfHeader;
    private JLabel servConnectLabel;
    private static JPanel servConnectPanel;
    private JLabel servHeaderLabel;
    private JPanel servHeaderPanel;
    private ButtonGroup servNumGroup;
    private JLabel servNumLabel;
    private JPanel servSetInTab;
    private JPanel servSetTab;
    private JPanel serverHeaderLabel;
    private JTextField serverIPField;
    private JPanel serverPanel;
    public static JTextField serverPassField;
    private JLabel serverPassLabel;
    private JTextField serverPortField;
    private JTextField servicePassField;
    private JLabel servicePassLabel;
    private JPanel servsPanel;
    private JMenuItem setPass;
    private JRadioButton setRadio;
    private JLabel settingsSavedLabel;
    private JLabel sim1HeaderLabel;
    private JCheckBox simCheck;
    private JTextField simPhoneField;
    private JPanel singleServPanel;
    private JPanel singleServPanel1;
    private JPanel singleServPanel2;
    private JPanel singleServPanel3;
    private javax.swing.JMenuItem smsATM;
    private javax.swing.JDialog smsATMDialog;
    private static javax.swing.JLabel smsProgrIcon;
    private static javax.swing.JLabel smsProgrLabel;
    private static JFrame smsProgressFrame;
    private JRadioButton smsRadio;
    private JButton stopInstant;
    private ButtonGroup sysConfButtonGroup;
    private ButtonGroup tc65Group;
    private JPanel tc65Panel;
    private JLabel telExample;
    private JLabel tillLabel;
    private JLabel tillLabel1;
    private JCheckBox timeCheck;
    private JRadioButton timetableRadio;
    private JLabel to1;
    private JLabel to2;
    private JLabel to3;
    private JLabel to4;
    private JTextField toHourField1;
    private JTextField toHourField2;
    private JTextField toHourField3;
    private JTextField toHourField4;
    private JTextField toMinuteField1;
    private JTextField toMinuteField2;
    private JTextField toMinuteField3;
    private JTextField toMinuteField4;
    private JLabel unsavedLabel;
    private ButtonGroup updButtonGroup;
    private ButtonGroup updButtonGroup1;
    private JDialog updDialog;
    private JMenuItem updateDevice;
    private JCheckBox useR1Box;
    private JCheckBox useR1Box1;
    public static JLabel validDataLabel;
    private JLabel virtLabel;
    private JPanel virtPanel;
    private JTextPane virtualPane;
    private JDialog waitDialog;
    private JButton xmlDevicesReportButton;

}
