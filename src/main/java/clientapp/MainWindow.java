package clientapp;

import channelserver.Device;
import gnu.io.CommPortIdentifier;
import gui.ButtonColumn;
import gui.ChangeDialog;
import gui.DescriptionCellEditor;
import gui.ExtensionFileFilter;
import gui.RawSmsDialog;
import gui.SmsAtmDialog;
import gui.UpdDialog;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import jxl.write.WriteException;
import org.jdesktop.swingx.JXDatePicker;
import reports.RemoteReportEntry;
import reports.WriteExcel;
import reports.WriteXML;
import ui.BareBonesBrowserLaunch;
import ui.CheckboxRenderer;
import ui.ComboboxRenderer;
import ui.ConfirmDialog;
import ui.DefaultTableHeaderCellRenderer;
import ui.InputDialog;
import ui.InvalidBorder;
import ui.RoundBorder;
import ui.VertHeaderRenderer;

/**
 * Main application window: shared state, configuration values, image
 * resources and the Swing components of its panels, tabs and dialogs.
 *
 * Главное окно клиентского приложения.
 *
 * Main client window. Connection settings, the language array and several widgets are static, so
 * other classes reach them without an instance.
 *
 * Главная форма программы.
 *
 * Class which represents main window of the application
 *
 * Widgets and dialogs are static so the static helpers and RefreshData can reach them without an
 * instance. They must exist before any of these are called.
 */
public class MainWindow extends javax.swing.JFrame implements TableModelListener {
    
    /**
     * The single window instance, set in main before the window is shown. Static methods such as
     * fillDelSet call instance handlers through it, so they must not run before main assigns it.
     */
    static MainWindow mw;
    /**
     * IP адрес сервера
     *
     * IP-адрес сервера.
     * По умолчанию не задано.
     *
     * глобальные значения
     */
    public static InetAddress IP = null;
    /**
     * Порт сервера
     *
     * Port-адрес сервера.
     * По умолчанию 3000.
     *
     * The default port until saved settings replace it.
     */
    public static Integer PORT = 3000;

    /** Список активных устройств */
    private ArrayList<Device> devices = new ArrayList<Device>();

    /**
     * Дополнительная переменная для работы с тайм-аутами между отправляемыми командами
     *
     * Время ожидания ответа от хоста.
     * По умолчанию 0.
     */
    public static int seconds = 0;
    /**
     * Резерв под несколько языков интерфейса
     *
     * Fixed size of 284; this class reads indices up to 281.
     *
     * Holds the UI texts, read by fixed index throughout, so entries must not be reordered.
     *
     * Texts for the form, looked up by fixed index. The array is static
     * and sized 284, so valid indices are 0 to 283 and every window shares it.
     *
     * Message texts are looked up by index everywhere in this class, so valid indices are 0 to
     * 283.
     *
     * Interface strings are looked up by fixed index. Valid indexes are 0 to 283.
     *
     * Constant strings
     *
     * The size sets how many lines setLanguage reads, and every index used in setLanguage must
     * stay below it.
     *
     * Language array
     */
    public static String[] language = new String[284];

    /**
     * Список языков
     *
     * Массив с языками, найденными в папке lang/ лежащей рядом.
     */
    public String[] langs = null;
    /**
     * Выбранный язык
     *
     * Выбранный язык, который читается из "selected.ini", чтоб не выбирать язык заново при следующих запусках.
     */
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
    /**
     * массив доступных COM-портов
     *
     * Массив с COM-портами найденными в системе и добавлен первым пустым символом " ".
     */
    String[] coms = null;
    /** Варианты количества используемых серверов */
    public static final String FOURSERVERS="4";
    /**
     * These are the values stored under the "configuration" key. getConfig picks one of them for
     * config[0], and fillConfig and validateConfigAndFormString switch on them, so the strings
     * must stay equal to those in saved files. FOURSERVERS, declared above with "4", is also used
     * for the single general server.
     */
    public static final String TWOONESERVERS="2+1";
    /**
     * Marks two main servers, each with a reserve. getConfig chooses it only when both reserve
     * boxes are ticked.
     */
    public static final String TWOTWOSERVERS="2";
    /** Массив доступных операторов сотовой связи */
    String[] operators = null;
    /**
     * The renderer shared by languageBox1 and licenseLangBox, which draws each language with its
     * icon. It pairs langpics and langs by index, so fillLangs builds a new one whenever it
     * rebuilds those arrays.
     */
    private ComboboxRenderer rend;
    public static final boolean mainMode = true; // main mode switch

    /**
     * Empty for a new form. Saving or opening a file stores the bare file name here, while
     * formComponentShown stores the absolute path of the last file.
     * saveConfFileButtonActionPerformed offers this value as the default file.
     */
    private String curFile = ""; // current config file
    /**
     * setLanguage appends it after language[10] in the window title.
     */
    private final String version="1.5.3"; // software & config version
    
    /**
     * Массив с языками, но уже в виде иконок, найденными в папке pic/ лежащей рядом.
     */
    private ImageIcon[] langpics=null; // language icons
    
    /**
     * The latest thread started by instantConfButtonActionPerformed; each press replaces it.
     */
    private InstConfThread instConf = null;
    
    /**
     * Фильтр tc65 файлов.
     */
    FileFilter tc65Filter;
    /**
     * Фильтр atm2 файлов.
     */
    FileFilter atm2Filter;
    /**
     * Фильтр bin файлов.
     */
    FileFilter firmFilter;
    
    /**
     * The disabled grey (153 on every channel) is lighter than the enabled colour, whose channels
     * are 88, 99 and 105.
     *
     * Foreground colour that makes the access-time row labels look disabled.
     */
    private Color disColor=new Color(153, 153, 153); // disabled label color
    private Color enColor=new Color(88, 99, 105); // enabled label color
    
    /**
     * logo.png - лого.
     * fileIcon.png - иконка файла.
     * left, right - стрелочки в компоненте календарь, для переключения месяца назад, вперед.
     */
    public static BufferedImage logo;
    /**
     * Read in the constructor from pic/fileIcon.png, and null if that read failed.
     */
    public static BufferedImage logo2;
    /**
     * The constructor fills it with logo and then logo2, so index 0 is the logo and index 1 the
     * file icon. Either entry may be null, and each construction adds two entries.
     */
    public static ArrayList<BufferedImage> logos = new ArrayList<BufferedImage>(2);
    
    /**
     * Both formats use the default locale and style as they stand when the class is initialised.
     * DateFormat is not synchronized, so each shared static instance must only be used from one
     * thread at a time.
     *
     * Shared by every report file name. DateFormat is not thread-safe, so other threads need their
     * own instance.
     */
    static DateFormat df = DateFormat.getDateInstance();
    /**
     * Date and time format for the time stamp that showConnLost adds to validDataLabel.
     */
    static DateFormat dtf = DateFormat.getDateTimeInstance();
    
 
    private static final Color lButStartCol = new Color(250,250,250);
    private static final Color lButEndCol = new Color(210,210,210);
    
    /**
     * Paths are resolved against the process working directory and use the slash separator as
     * written. These icons load during class initialisation, before any window is built. ImageIcon
     * does not throw on a missing file; it records an errored load status and holds an image with
     * no size.
     */
    public static  ImageIcon radio = new ImageIcon("pic/radio.png");
    public static  ImageIcon radioChecked = new ImageIcon("pic/radioChecked.png");
    public static  ImageIcon wait = new ImageIcon("pic/10.gif");
    public static  ImageIcon unchecked = new ImageIcon("pic/uncheck.png");
    public static  ImageIcon checked = new ImageIcon("pic/check.png");
    /**
     * left and right are put into UIManager as the JXMonthView month arrow icons before any date
     * picker is built.
     */
    public static  ImageIcon left = new ImageIcon("pic/left.png");
    public static  ImageIcon right = new ImageIcon("pic/right.png");
    
    /**
     * The pattern is the full month name followed by a four-digit year, formatted in the default
     * locale.
     */
    public static SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMMMMMMM yyyy");
    
    /**
     * The prefix is two key=value pairs, each ended by the "%%%" separator. Anything that splits
     * on "%%%" gets "version=0101", "paramsnumber=49" and then whatever follows. The 49 should
     * agree with the count of parameters after the prefix, so change both together.
     *
     * version of configuration file format
     */
    public static String versionPrefix = "version=0101%%%paramsnumber=49%%%";
    
    /**
     * Set by startRefreshing, which stores a new RefreshData thread here on every call.
     */
    private static Thread refreshThread;
    /**
     * Set by startRefreshing together with refreshThread.
     */
    private static Thread checkNewThread;
    
    /**
     * Словарь из атм файлов, хранит Номер Атм и маcсив его смс-ок.
     */
    private HashMap<String, String[]> atmSms; // tc65 sms rules for atm2
    
    /**
     * When true, editDeviceActionPerformed disables ChangeDialog.jRadioButton4 before it shows the
     * change dialog.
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
     * Static, like the other delivery fields, because the static fillDelSet and clearDelSet write
     * to it.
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
    /**
     * Public and static. The constructor sets its model from coms, which has a blank first entry.
     */
    public static JComboBox comBox;
    private JTextPane comPane;
    private JPanel comPanel;
    private ButtonGroup conTypeGroup;
    private JPanel confButPanel;
    private JButton confCancel;
    private JLabel confIcon;
    private JLabel confIcon1;
    /**
     * Static so that the static prepareConfirm can set the message before a caller shows
     * confirmDialog.
     */
    private static JLabel confMessage;
    private JButton confOk;
    private JTabbedPane configPane;
    /**
     * A modal ConfirmDialog. Callers prepare it with prepareConfirm, then call its showDialog and
     * act on the boolean it returns.
     */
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
    /**
     * setLanguage fills its text from DeviceTableModel.getCurText.
     */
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
    /**
     * Hidden after creation; setLanguage gives it language[145].
     */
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
    /**
     * Public and static so that RefreshData, selectRows and other static helpers can reach it. It
     * has a row sorter, so view and model row indexes can differ, and every handler converts an
     * index before it reads the model.
     */
    public static JTable devicesTable;
    private JMenuItem editDevice;
    private JButton enterButton;
    private JRadioButton enterRadio;
    private javax.swing.JLabel errLabel;
    private static JLabel errMessage;
    private JButton errOk;
    /**
     * Modal, so showError blocks its caller until errOk hides the dialog.
     */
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
    /**
     * The modal InputDialog behind showInput. Its cancel flag tells callers whether a password was
     * entered.
     */
    public static JDialog inputDialog;
    private JPasswordField inputField;
    private JButton inputOkButton;
    private JButton instantConfButton;
    /**
     * Non-modal, so instantConfButtonActionPerformed returns right after showing it.
     */
    public static JDialog instantDialog;
    /**
     * Reset to 0 each time instantDialog is shown.
     */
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
    /**
     * Holds the four tabs in a fixed order: device table, server settings, configuration, new
     * devices. setLanguage sets the titles by these indexes and main selects the configuration tab
     * by index 2.
     */
    public static javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JComboBox languageBox1;
    private JCheckBox licenseBox;
    private JButton licenseCancel;
    /**
     * Modal and static, shown by showLicense. Its close button does nothing.
     */
    private static JDialog licenseDialog;
    private JComboBox licenseLangBox;
    private JButton licenseOk;
    private static JTextPane licensePane;
    private JPanel licensePanel;
    private JButton loadDevConfButton;
    /**
     * Shown over the devices tab until hideLogin runs.
     */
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
    /**
     * The fourth tab, which is created disabled.
     */
    public static JPanel newDevsPanel;
    private JRadioButton newDevsRadio;
    public static JTable newDevsTable;
    private JTextField newServicePassField;
    private JLabel newServicePassLabel;
    /**
     * Created red and hidden.
     */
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
    /**
     * The context menu of devicesTable. devicesTableMouseClicked enables its items and shows it on
     * a right click.
     */
    public static JPopupMenu rPopUp;
    private JLabel radiofidLabel;
    private JLabel radiofidLabel1;
    private JLabel radiofidLabel2;
    private JLabel radiofidLabel3;
    /**
     * When ticked, serverPassField is filled with a generated password and made read-only.
     */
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
    /**
     * Read-only; it shows the description of the single selected device.
     */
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
    /**
     * Public and static. It is filled by randomBoxActionPerformed or by typing, and is saved under
     * the "password" key.
     */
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
    /**
     * A separate top-level frame that shows SMS sending progress. Hiding it stops progress polling
     * through RefreshData.stopProgress.
     */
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
    /**
     * Hidden until showConnLost shows it with a time stamp. formComponentResized and
     * dbStatsLabelMouseReleased keep it 30 pixels above reportsPanel.
     */
    public static JLabel validDataLabel;
    private JLabel virtLabel;
    private JPanel virtPanel;
    private JTextPane virtualPane;
    /**
     * A non-modal wait dialog. The save and load handlers show it after starting their thread, and
     * that thread hides it.
     */
    private JDialog waitDialog;
    private JButton xmlDevicesReportButton;


    /** Конструктор.
     * Загружает поочередно все настройки, при помощи которых будет генерироваться интерфейс.
     * Сначала инициализируются все данные, а потом и интерфейс.
     * 
     */
    public MainWindow() {

        // A missing or unreadable logo only prints the trace and leaves logo null; the window is
        // still built.
        try 
        {
            logo = ImageIO.read(new File("pic/logo.png"));
        } 
        catch (IOException e) 
            {
                e.printStackTrace();
            }
        
        try 
        {
            logo2 = ImageIO.read(new File("pic/fileIcon.png"));
        } 
        catch (IOException e) 
            {
                e.printStackTrace();
            }
        
        // Both images are added even when null, so later code that reads logos must allow null
        // entries.
        logos.add(logo);
        logos.add(logo2);
        
        try 
        {
            // The selection file is read from the application directory given by Writables, while
            // setLanguage reads the language files from lang/ under the working directory. Only
            // the first line is used. A missing file leaves selectedLang null, and the default
            // language below is used instead.
            String fileName = Writables.getAppDir() + "lang/selected.ini";
            InputStream is = new FileInputStream(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            selectedLang = br.readLine();
            br.close();
        } 
        catch (IOException e2) {}
        
        /**
         * Если не удалось прочитать настройки клиента, то остаются значения по умолчанию
         */
        try 
        {
            // When getClientSettings returns null, IP stays null and PORT and seconds keep their
            // defaults.
            String[] clientSettings = ParseFiles.getClientSettings();
            if (clientSettings != null)
            {
                // If the host cannot be resolved or a number is not one, the exception skips the
                // remaining assignments, so PORT and seconds keep their defaults. The settings
                // array holds host, port and wait seconds in that order.
                IP = InetAddress.getByName(clientSettings[0]);
                PORT = Integer.parseInt(clientSettings[1]);
                seconds = Integer.parseInt(clientSettings[2]);
                // Reached only when host, port and seconds all parsed, so the response wait is set
                // only from complete settings.
                HostConnection.setResponseWait(seconds);
            }
        } 
        catch (UnknownHostException | NumberFormatException e1) {}
        
        // Must run before initComponents, which builds operatorNameBox from operators.
        loadOperators();

        // lang/ must exist, because File.list returns null for a missing directory and the loop
        // below reads the length of the result.
        File dir = new File("lang/");
        
        String [] langstemp = dir.list();
        
        // With no saved choice, a fixed default language name is used. setLanguage stores the name
        // in selectedLang, so selectedLang is set before initComponents calls the two-argument
        // setLanguage.
        if (selectedLang == null)
        {
            setLanguage("русский");
        }
        else 
        {
            try {
                // The one-argument setLanguage fills language, parity and flow without touching
                // any widget, since none exist yet. parity must be non-null before initComponents,
                // because the two-argument version writes into that array.
                setLanguage(selectedLang);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        
        // Names and icons are kept in two lists in step, so index i of both always describes the
        // same language.
        ArrayList <String> tempLangs = new ArrayList();
        ArrayList <ImageIcon> tempLangpics= new ArrayList();
        
        int i = 0;
        
        for (i = 0; i < langstemp.length; i++)
        {
            /**
             * Выбранный язык ставится первым в списке.
             */
            if (!langstemp[i].contains("selected"))
            {
                // split(".ini") takes a regular expression in which the dot matches any character;
                // element 0 is the name before the extension, so "english.ini" gives "english".
                // When the saved language comes after others, the current first entry is copied to
                // the end and then replaced. For files a, b and c with c saved, the order becomes
                // c, b, a. If the saved language is read first, the list is still empty and the
                // else branch already puts it at index 0.
                if (langstemp[i].split(".ini")[0].equals(selectedLang) && !tempLangs.isEmpty())
                {
                    tempLangs.add(tempLangs.get(0));
                    tempLangpics.add(tempLangpics.get(0));
                    tempLangs.set(0, langstemp[i].split(".ini")[0]);
                    // Each icon is read from pic/ under the language name, e.g. pic/русский.png.
                    tempLangpics.set(0, new ImageIcon("pic/" + tempLangs.get(0) + ".png"));
                }
                else
                {
                    tempLangs.add(langstemp[i].split(".ini")[0]);
                    tempLangpics.add(new ImageIcon("pic/" + tempLangs.get(tempLangs.size() - 1) + ".png"));
                }
            }
        }

        // These arrays feed languageBox1, licenseLangBox and the renderer that initComponents
        // creates.
        langs = new String [tempLangs.size()];
        langpics = new ImageIcon [tempLangpics.size()];
        tempLangs.toArray(langs);
        tempLangpics.toArray(langpics);
        
        // A failed read leaves atmSms null. setLanguage reads the same file again on every
        // language change.
        try {
            atmSms = ParseFiles.getListOfAtmSms("sms", "sms.ini");
        } 
        catch (IOException ex) 
            {
                atmSms = null;
            }
        
        ArrayList <String> comPorts = new ArrayList();
        Enumeration <CommPortIdentifier> portEnum = CommPortIdentifier.getPortIdentifiers();
        
        // Only serial ports are offered; ports of any other type are skipped.
        while (portEnum.hasMoreElements()) 
        {
            CommPortIdentifier portIdentifier = portEnum.nextElement();
            if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL)
            {
                comPorts.add(portIdentifier.getName());
            }
        }
        
        // Index 0 is a blank entry, so the combo starts with no port chosen. Two serial ports
        // found give a length of 3: the blank entry and both names in enumeration order.
        coms = new String [comPorts.size() + 1];
        coms[0] = " ";
        
        for (i = 1 ; i < coms.length; i++)
        {
            coms[i] = comPorts.get(i - 1);
        }
        
        // These defaults must be set before initComponents, because Swing components take their UI
        // defaults when they are created.
        UIManager.put("TabbedPane.contentBorderInsets", new Insets(0,0,0,0));
        UIManager.put("ToolTip.foreground", new Color(122,121,121));
        UIManager.put("ToolTip.background", new Color(242,242,242));
        UIManager.put("ToolTip.border", BorderFactory.createCompoundBorder(new ui.RoundBorder(), BorderFactory.createEmptyBorder(1, 2, 1, 2)));
        UIManager.put("ComboBox.Background",  new Color(40,40,40));
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        UIManager.put("Label.disabledForeground", new ColorUIResource(153,153,153));
        UIManager.put("ProgressBar.border", BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(164,168,169)), BorderFactory.createEmptyBorder(-1, -1, -1, -1)));
        UIManager.put("Separator.foreground",  new Color(130,130,130));
        UIManager.put("Button.margin", new Insets(4, 2, 4, 2));
        UIManager.put("JXMonthView.monthStringBackground", new Color(58,118,188));
        UIManager.put("JXMonthView.monthStringForeground", Color.WHITE);
        UIManager.put("JXMonthView.background", new Color(245,245,245));
        UIManager.put("JXMonthView.daysOfTheWeekForeground", new Color(70,70,70));
        UIManager.put("JXMonthView.font", new Font("Arial", Font.PLAIN, 11));
        UIManager.put("JXMonthView.selectedBackground", new Color(22,74,138));
        UIManager.put("JXMonthView.selectedForeground", Color.WHITE);
        UIManager.put("JXMonthView.boxPaddingX", 1 );
        UIManager.put("JXMonthView.boxPaddingY", 1 );
        // The month arrow keys receive the static left and right icons loaded from pic/.
        UIManager.put("JXMonthView.monthDownFileName", left );
        UIManager.put("JXMonthView.monthUpFileName", right );
        
        // The same size as jTabbedPane1 and jLayeredPane4 in initComponents; pack sizes the frame
        // from it.
        getContentPane().setPreferredSize(new Dimension(1092, 683));
        getContentPane().setMinimumSize(new Dimension(1092, 683));
        
        // Builds every widget and dialog, applies the texts of the selected language and resets
        // the configuration form.
        initComponents();
        
        // comBox exists only after initComponents, so its model is set here.
        comBox.setModel(new DefaultComboBoxModel(coms));
        
        // tc65Filter is used for configuration files and for the remote settings of language[189]
        // devices, atm2Filter for the remote settings of other devices, and firmFilter for
        // firmware in updateDeviceActionPerformed. All three are created before any handler can
        // use them.
        tc65Filter = new ExtensionFileFilter("tc65", new String[] { "tc65" });
        atm2Filter = new ExtensionFileFilter("atm2", new String[] { "atm2" });
        firmFilter = new ExtensionFileFilter("bin", new String[] { "bin" });
    }

    /**
     * Creates the components of the window, its four tabs and its dialogs, and connects their
     * handlers. The tabs are laid out by hand (formComponentResized), the panels inside them by
     * layout managers. The texts come from setLanguage at the end.
     */
    private void initComponents() {
        // The dialogs are created first because later code adds panels to them. confirmDialog,
        // inputDialog, errorDialog, messageDialog, licenseDialog, savePassDialog,
        // operCreateDialog, gprsReportDialog and the four custom dialogs are modal and block their
        // caller while shown. waitDialog, instantDialog, searchSetDialog, devicesReportDialog and
        // remoteDialog are not modal.
        confirmDialog = new ConfirmDialog(this, true);
        inputDialog = new InputDialog(this, true);
        errorDialog = new JDialog(this, true);
        messageDialog = new JDialog(this, true);
        licenseDialog = new JDialog(this, true);
        savePassDialog = new JDialog(this, true);
        operCreateDialog = new JDialog(this, true);
        waitDialog = new JDialog(this, false);
        instantDialog = new JDialog(this, false);
        searchSetDialog = new JDialog(this, false);
        devicesReportDialog = new JDialog(this, false);
        remoteDialog = new JDialog(this, false);
        gprsReportDialog = new JDialog(this, true);
        changeDialog = new ChangeDialog(this, true);
        rawSmsDialog = new RawSmsDialog(this, true);
        smsATMDialog = new SmsAtmDialog(this, true);
        updDialog = new UpdDialog(this, true);
        smsProgressFrame = new JFrame();
        // Uses langs and langpics, so the constructor must build them before it calls
        // initComponents.
        rend = new ComboboxRenderer(langpics, langs);
        jFileChooser1 = new JFileChooser();
        openConfFCh = new JFileChooser();
        saveConfFCh = new JFileChooser();

        // devices tab: login over it, then the status line, the table and the reports
        jPanel1 = new JPanel(null) {
            @Override
            public boolean isOptimizedDrawingEnabled() {
                return false; // the login panels overlap the others
            }
        };
        nameLabel = new JLabel();
        nameField = new JTextField(15);
        passLabel = new JLabel();
        passField = new JPasswordField(15);
        saveCheck = new JCheckBox();
        enterButton = new JButton();
        noConnLabel = new JLabel();
        noConnLabel.setForeground(Color.RED);
        noConnLabel.setVisible(false);
        // loginPanel is added first to jPanel1, so it lies above servConnectPanel, which covers
        // the rest of the tab until hideLogin runs.
        loginPanel = column(new JPanel(), row(nameLabel, nameField), row(passLabel, passField), row(saveCheck),
                row(enterButton, noConnLabel));
        loginPanel.setBorder(new RoundBorder());
        servConnectLabel = new JLabel();
        servConnectLabel.setFont(new Font("Arial", Font.BOLD, 14));
        servConnectLabel.setHorizontalAlignment(JLabel.CENTER);
        servConnectPanel = new JPanel(null);
        servConnectPanel.add(servConnectLabel);
        // The message is centred at a fixed position inside the cover panel.
        servConnectLabel.setBounds(296, 160, 500, 25);
        // covers the table until login; its listener keeps the clicks from the components below
        servConnectPanel.addMouseListener(new java.awt.event.MouseAdapter() {
        });
        // Lists the language names in langs order, with the saved one first, drawn by the shared
        // renderer.
        languageBox1 = new JComboBox(new DefaultComboBoxModel(langs));
        languageBox1.setRenderer(rend);
        curLabel = new JLabel();
        searchField = new JTextField(12);
        // These link labels get their texts in setLanguage; their mouse listeners are added
        // further down.
        searchButton = link("");
        searchSetButton = link("");
        saveCurStateIc = link("");
        rawSmsBut = link("");
        rawSmsBut.setForeground(new Color(157, 157, 157));
        curPanel = row(curLabel, searchField, searchButton, searchSetButton, saveCurStateIc, rawSmsBut);
        // The row sorter lets users sort by any column, so view rows and model rows differ.
        // Handlers call convertRowIndexToModel before they read the model.
        devicesTable = new JTable(new DeviceTableModel(devices));
        devicesTable.setAutoCreateRowSorter(true);
        jScrollPane1 = new JScrollPane(devicesTable);
        jScrollPane1.setPreferredSize(new Dimension(1000, 340));
        // JLayeredPane has no layout manager, so the scroll pane needs explicit bounds.
        jLayeredPane1 = new JLayeredPane();
        jLayeredPane1.add(jScrollPane1);
        jScrollPane1.setBounds(0, 0, 1000, 340);
        validDataLabel = new JLabel();
        validDataLabel.setForeground(Color.RED);
        validDataLabel.setVisible(false);
        dbStatsLabel = link("");
        devStatsLabel = link("");
        reportHeaderPanel = new JPanel(new GridLayout(1, 2));
        reportHeaderPanel.add(dbStatsLabel);
        reportHeaderPanel.add(devStatsLabel);
        reportLabel = new JLabel();
        newDevsRadio = new JRadioButton();
        callsRadio = new JRadioButton();
        firmRadio = new JRadioButton();
        smsRadio = new JRadioButton();
        setRadio = new JRadioButton();
        reportGroup = new ButtonGroup();
        reportGroup.add(newDevsRadio);
        reportGroup.add(callsRadio);
        reportGroup.add(firmRadio);
        reportGroup.add(smsRadio);
        reportGroup.add(setRadio);
        // The new-devices report is the default choice.
        newDevsRadio.setSelected(true);
        fromLabel = new JLabel();
        // Both date pickers start at the current date.
        firstDateField = new JXDatePicker(new Date());
        tillLabel = new JLabel();
        secondDateField = new JXDatePicker(new Date());
        formReportButton = new JButton();
        report1Panel = column(new JPanel(), row(reportLabel, newDevsRadio, callsRadio), row(firmRadio, setRadio),
                row(smsRadio), row(fromLabel, firstDateField, tillLabel, secondDateField), row(formReportButton));
        deviceLabel = new JLabel();
        selImeiLabel = new JLabel();
        selImei = new JTextField(15);
        selImei.setEditable(false);
        selDescrLabel = new JLabel();
        selDescription = new JTextArea(2, 25);
        selDescription.setEditable(false);
        selDescription.setLineWrap(true);
        fromLabel1 = new JLabel();
        firstDateField1 = new JXDatePicker(new Date());
        tillLabel1 = new JLabel();
        secondDateField1 = new JXDatePicker(new Date());
        formReportButton1 = new JButton();
        report1Panel1 = column(new JPanel(), row(deviceLabel), row(selImeiLabel, selImei), row(selDescrLabel, selDescription),
                row(fromLabel1, firstDateField1, tillLabel1, secondDateField1), row(formReportButton1));
        JPanel reports = new JPanel(new GridLayout(1, 2));
        reports.add(report1Panel);
        reports.add(report1Panel1);
        reportsPanel = new JPanel(new BorderLayout());
        reportsPanel.add(reportHeaderPanel, BorderLayout.NORTH);
        reportsPanel.add(reports, BorderLayout.CENTER);
        // Footer links that are repeated on each tab at the same bounds. formComponentResized
        // keeps them 28 pixels above the bottom edge.
        radiofidLabel = link("www.vendor-a.example");
        irzLabel = link("www.vendor-b.example");
        // the first added is drawn on top
        jPanel1.add(loginPanel);
        loginPanel.setBounds(346, 190, 400, 160);
        jPanel1.add(languageBox1);
        languageBox1.setBounds(876, 8, 120, 24);
        jPanel1.add(radiofidLabel);
        radiofidLabel.setBounds(10, 639, 200, 16);
        jPanel1.add(irzLabel);
        irzLabel.setBounds(882, 639, 200, 16);
        jPanel1.add(servConnectPanel);
        // Sized to the whole screen so that it covers the tab at any window size.
        servConnectPanel.setBounds(new java.awt.Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
        jPanel1.add(curPanel);
        curPanel.setBounds(46, 5, 1000, 32);
        jPanel1.add(jLayeredPane1);
        jLayeredPane1.setBounds(46, 40, 1000, 340);
        jPanel1.add(validDataLabel);
        validDataLabel.setBounds(46, 385, 700, 20);
        jPanel1.add(reportsPanel);
        // The report area sits under the table. dbStatsLabelMouseReleased moves it by 185 pixels
        // when the report panels are hidden or shown.
        reportsPanel.setBounds(96, 415, 900, 215);

        // server settings tab: connection and delivery settings
        servSetTab = new JPanel(null);
        servHeaderLabel = new JLabel();
        servHeaderLabel.setFont(new Font("Arial", Font.BOLD, 14));
        servHeaderPanel = row(servHeaderLabel);
        jLabel20 = new JLabel();
        serverIPField = new JTextField(15);
        jLabel21 = new JLabel();
        serverPortField = new JTextField(6);
        refreshLabel = new JLabel();
        refreshField = new JTextField(4);
        sekLabel = new JLabel();
        jLabel8 = new JLabel();
        jLabel8.setPreferredSize(new Dimension(680, 36)); // the html wraps within the panel
        saveSysButton = new JButton();
        settingsSavedLabel = new JLabel();
        settingsSavedLabel.setVisible(false);
        deliveryHeaderLabel = new JLabel();
        deliveryHeaderLabel.setFont(new Font("Arial", Font.BOLD, 14));
        deliveryOn = new JCheckBox();
        delPhoneText = new JLabel();
        delPhoneField = new JTextField(30);
        // A fixed example of the comma-separated phone list that saveDelSetButActionPerformed
        // accepts.
        telExample = new JLabel("+79001234567, +79007654321");
        delTimeCheck = new JCheckBox();
        jLabel7 = new JLabel();
        delSinceHField = new JTextField(2);
        delSinceMField = new JTextField(2);
        jLabel10 = new JLabel();
        delTillHField = new JTextField(2);
        delTillMField = new JTextField(2);
        onlineInfCheck = new JCheckBox();
        afterText = new JLabel();
        afterField = new JTextField(5);
        afterMin = new JLabel();
        saveDelSetBut = new JButton();
        delSetSavedLabel = new JLabel();
        delSetSavedLabel.setVisible(false);
        // The rows of the delivery settings, which saveDelSetBut saves and fillDelSet fills.
        deliveryPanel = column(new JPanel(), row(deliveryHeaderLabel), row(deliveryOn), row(delPhoneText, delPhoneField),
                row(telExample), row(delTimeCheck, jLabel7, delSinceHField, new JLabel(":"), delSinceMField, jLabel10,
                delTillHField, new JLabel(":"), delTillMField), row(onlineInfCheck), row(afterText, afterField, afterMin),
                row(saveDelSetBut, delSetSavedLabel));
        servSetInTab = column(new JPanel(), row(jLabel20, serverIPField), row(jLabel21, serverPortField),
                row(refreshLabel, refreshField, sekLabel), row(jLabel8), row(saveSysButton, settingsSavedLabel),
                new JSeparator(), deliveryPanel);
        radiofidLabel1 = link("www.vendor-a.example");
        irzLabel1 = link("www.vendor-b.example");
        servSetTab.add(servHeaderPanel);
        servHeaderPanel.setBounds(296, 10, 500, 30);
        servSetTab.add(servSetInTab);
        servSetInTab.setBounds(196, 45, 700, 560);
        servSetTab.add(radiofidLabel1);
        radiofidLabel1.setBounds(10, 639, 200, 16);
        servSetTab.add(irzLabel1);
        irzLabel1.setBounds(882, 639, 200, 16);

        // configuration tab: the form in configPane, its files and the modem
        tc65Panel = new JPanel(null);
        newConfFileButton = new JButton();
        openConfFileButton = new JButton();
        saveConfFileButton = new JButton();
        curFileLabel = new JTextField(10);
        curFileLabel.setEditable(false);
        loadDevConfButton = new JButton();
        instantConfButton = new JButton();
        saveButton = new JButton();
        confButPanel = row(newConfFileButton, openConfFileButton, saveConfFileButton, curFileLabel, loadDevConfButton,
                instantConfButton, saveButton);
        modemLabel = new JLabel();
        comBox = new JComboBox();
        servicePassLabel = new JLabel();
        servicePassField = new JTextField(6);
        changeServicePassBox = new JCheckBox();
        newServicePassLabel = new JLabel();
        // The new service password label and field stay disabled until changeServicePassBox is
        // ticked.
        newServicePassLabel.setEnabled(false);
        newServicePassField = new JTextField(6);
        newServicePassField.setEnabled(false);
        jLabel1 = new JLabel();
        imeiField = new JTextField(15);
        descrLabel = new JLabel();
        descriptionArea = new JTextArea(3, 40);
        descriptionArea.setLineWrap(true);
        jScrollPane2 = new JScrollPane(descriptionArea);
        groupLabel = new JLabel();
        jRadioButton2 = new JRadioButton();
        jRadioButton1 = new JRadioButton();
        // jRadioButton2 is the IP connection type. Selecting it shows ipField and portField, while
        // jRadioButton1 hides them.
        conTypeGroup = new ButtonGroup();
        conTypeGroup.add(jRadioButton2);
        conTypeGroup.add(jRadioButton1);
        ipLabel = new JLabel();
        ipField = new JTextField(15);
        portLabel = new JLabel();
        portField = new JTextField(6);
        virtLabel = new JLabel();
        includeInDel = new JCheckBox();
        sim1HeaderLabel = new JLabel();
        sim1HeaderLabel.setFont(new Font("Arial", Font.BOLD, 13));
        operatorNameLabel = new JLabel();
        // Built from operators. Index 0 is a blank entry that validGenParams rejects.
        operatorNameBox = new JComboBox(new DefaultComboBoxModel(operators));
        operatorLabel = new JLabel();
        operCreateButton = new JButton();
        phone1Label = new JLabel();
        simPhoneField = new JTextField(14);
        pinLabel3 = new JLabel();
        pinField3 = new JTextField(5);
        serverPassLabel = new JLabel();
        serverPassField = new JTextField(16);
        randomBox = new JCheckBox();
        genServLabel = new JLabel();
        genServLabel.setFont(new Font("Arial", Font.BOLD, 13));
        addrLabel = new JLabel();
        genServIPLabel = new JLabel();
        genServIPField = new JTextField(15);
        genServPortLabel = new JLabel();
        genServPortField = new JTextField(6);
        // The general tab of the configuration form.
        generalTab = column(new JPanel(), row(modemLabel, comBox),
                row(servicePassLabel, servicePassField, changeServicePassBox, newServicePassLabel, newServicePassField),
                row(jLabel1, imeiField), row(descrLabel, jScrollPane2), row(groupLabel, jRadioButton2, jRadioButton1),
                row(ipLabel, ipField, portLabel, portField, virtLabel), row(includeInDel), row(sim1HeaderLabel),
                row(operatorNameLabel, operatorNameBox, operatorLabel, operCreateButton), row(phone1Label, simPhoneField, pinLabel3, pinField3),
                row(serverPassLabel, serverPassField, randomBox), row(genServLabel),
                row(addrLabel, genServIPLabel, genServIPField, genServPortLabel, genServPortField));

        servConfHeader = new JLabel();
        servConfHeader.setFont(new Font("Arial", Font.BOLD, 13));
        servNumLabel = new JLabel();
        serv1Radio = new JRadioButton();
        serv2Radio = new JRadioButton();
        serv3Radio = new JRadioButton();
        serv4Radio = new JRadioButton();
        // Chooses one to four servers; each radio shows the matching number of server panels.
        servNumGroup = new ButtonGroup();
        servNumGroup.add(serv1Radio);
        servNumGroup.add(serv2Radio);
        servNumGroup.add(serv3Radio);
        servNumGroup.add(serv4Radio);
        accessHeader = new JLabel();
        accessHeader.setFont(new Font("Arial", Font.BOLD, 13));
        alwaysRadio = new JRadioButton();
        timetableRadio = new JRadioButton();
        periodRadio = new JRadioButton();
        callRadio = new JRadioButton();
        // The access modes: always, timetable, periodic and call only.
        modeGroup = new ButtonGroup();
        modeGroup.add(alwaysRadio);
        modeGroup.add(timetableRadio);
        modeGroup.add(periodRadio);
        modeGroup.add(callRadio);
        sLabel = new JLabel();
        sLabel.setFont(new Font("Arial", Font.BOLD, 13));
        serv1Lab = new JLabel();
        s1IPLab = new JLabel();
        s1IPField = new JTextField(12);
        s1PortLab = new JLabel();
        s2PortField = new JTextField(5);
        jLabel17 = new JLabel();
        phoneField1 = new JTextField(12);
        accTimeLabel = new JLabel();
        from1 = new JLabel();
        fromHourField1 = new JTextField(2);
        // The separators of row 1. changeForPeriodic swaps their text for language[148], and
        // changeForTimetable sets ":" again.
        jLabel14 = new JLabel(":");
        fromMinuteField1 = new JTextField(2);
        to1 = new JLabel();
        toHourField1 = new JTextField(2);
        jLabel16 = new JLabel(":");
        toMinuteField1 = new JTextField(2);
        useR1Box = new JCheckBox();
        s1rIPLab = new JLabel();
        s1rIPField = new JTextField(12);
        s1rPortLab = new JLabel();
        s1rPortField = new JTextField(5);
        // Panels 1 and 2 have a reserve row; panels 3 and 4 have none.
        singleServPanel = column(new JPanel(), row(serv1Lab, s1IPLab, s1IPField, s1PortLab, s2PortField, jLabel17, phoneField1),
                row(accTimeLabel, from1, fromHourField1, jLabel14, fromMinuteField1, to1, toHourField1, jLabel16, toMinuteField1),
                row(useR1Box, s1rIPLab, s1rIPField, s1rPortLab, s1rPortField));
        serv1Lab1 = new JLabel();
        s1IPLab1 = new JLabel();
        s1IPField1 = new JTextField(12);
        s1PortLab1 = new JLabel();
        s2PortField1 = new JTextField(5);
        jLabel19 = new JLabel();
        phoneField2 = new JTextField(12);
        accTimeLabel1 = new JLabel();
        from2 = new JLabel();
        fromHourField2 = new JTextField(2);
        jLabel15 = new JLabel(":");
        fromMinuteField2 = new JTextField(2);
        to2 = new JLabel();
        toHourField2 = new JTextField(2);
        jLabel18 = new JLabel(":");
        toMinuteField2 = new JTextField(2);
        useR1Box1 = new JCheckBox();
        s1rIPLab1 = new JLabel();
        s1rIPField1 = new JTextField(12);
        s1rPortLab1 = new JLabel();
        s1rPortField1 = new JTextField(5);
        singleServPanel1 = column(new JPanel(), row(serv1Lab1, s1IPLab1, s1IPField1, s1PortLab1, s2PortField1, jLabel19, phoneField2),
                row(accTimeLabel1, from2, fromHourField2, jLabel15, fromMinuteField2, to2, toHourField2, jLabel18, toMinuteField2),
                row(useR1Box1, s1rIPLab1, s1rIPField1, s1rPortLab1, s1rPortField1));
        serv1Lab2 = new JLabel();
        s1IPLab2 = new JLabel();
        s1IPField2 = new JTextField(12);
        s1PortLab2 = new JLabel();
        s2PortField2 = new JTextField(5);
        jLabel24 = new JLabel();
        phoneField3 = new JTextField(12);
        accTimeLabel2 = new JLabel();
        from3 = new JLabel();
        fromHourField3 = new JTextField(2);
        jLabel22 = new JLabel(":");
        fromMinuteField3 = new JTextField(2);
        to3 = new JLabel();
        toHourField3 = new JTextField(2);
        jLabel23 = new JLabel(":");
        toMinuteField3 = new JTextField(2);
        singleServPanel2 = column(new JPanel(), row(serv1Lab2, s1IPLab2, s1IPField2, s1PortLab2, s2PortField2, jLabel24, phoneField3),
                row(accTimeLabel2, from3, fromHourField3, jLabel22, fromMinuteField3, to3, toHourField3, jLabel23, toMinuteField3));
        serv1Lab3 = new JLabel();
        s1IPLab3 = new JLabel();
        s1IPField3 = new JTextField(12);
        s1PortLab3 = new JLabel();
        s2PortField3 = new JTextField(5);
        jLabel27 = new JLabel();
        phoneField4 = new JTextField(12);
        accTimeLabel3 = new JLabel();
        from4 = new JLabel();
        fromHourField4 = new JTextField(2);
        jLabel25 = new JLabel(":");
        fromMinuteField4 = new JTextField(2);
        to4 = new JLabel();
        toHourField4 = new JTextField(2);
        jLabel26 = new JLabel(":");
        toMinuteField4 = new JTextField(2);
        singleServPanel3 = column(new JPanel(), row(serv1Lab3, s1IPLab3, s1IPField3, s1PortLab3, s2PortField3, jLabel27, phoneField4),
                row(accTimeLabel3, from4, fromHourField4, jLabel25, fromMinuteField4, to4, toHourField4, jLabel26, toMinuteField4));
        serverPanel = column(new JPanel(), row(servConfHeader), row(servNumLabel, serv1Radio, serv2Radio, serv3Radio, serv4Radio),
                row(accessHeader), row(alwaysRadio, timetableRadio, periodRadio, callRadio), row(sLabel),
                singleServPanel, singleServPanel1, singleServPanel2, singleServPanel3);
        // The server panels scroll when they do not fit.
        scrollPanes = new JScrollPane(serverPanel);

        virtualPane = htmlPane();
        csdCheckBox = new JCheckBox();
        csdNumberLabel = new JLabel();
        csdField1 = new JTextField(12);
        csdField2 = new JTextField(12);
        csdField3 = new JTextField(12);
        csdField4 = new JTextField(12);
        modbusCheckBox1 = new JCheckBox();
        modbusDelayLabel1 = new JLabel();
        modbusDelayField1 = new JTextField(5);
        msLabel1 = new JLabel();
        virtPanel = column(new JPanel(), virtualPane, row(csdCheckBox), row(csdNumberLabel),
                row(csdField1, csdField2, csdField3, csdField4),
                row(modbusCheckBox1, modbusDelayLabel1, modbusDelayField1, msLabel1));
        comPane = htmlPane();
        baudrateLabel2 = new JLabel();
        // newConfFileButtonActionPerformed sets the baud rate to 9600 by default.
        baudrateBox2 = new JComboBox(new DefaultComboBoxModel(baudrates));
        databitsLabel2 = new JLabel();
        // Each entry in modes has the form "databits-parity-stopbits". validateConfigAndFormString
        // reads the entries by character position, and parity holds a hint for each index.
        databitsBox2 = new JComboBox(new DefaultComboBoxModel(modes));
        modeHint = new JLabel();
        flowLabel = new JLabel();
        // Empty until setLanguage installs the flow model. newConfFileButtonActionPerformed
        // selects index 0 only after that has happened.
        flowBox = new JComboBox();
        modbusCheckBox = new JCheckBox();
        modbusDelayLabel = new JLabel();
        modbusDelayField = new JTextField(5);
        msLabel = new JLabel();
        comPanel = column(new JPanel(), comPane, row(baudrateLabel2, baudrateBox2), row(databitsLabel2, databitsBox2, modeHint),
                row(flowLabel, flowBox), row(modbusCheckBox, modbusDelayLabel, modbusDelayField, msLabel));
        otapPane = htmlPane();
        otapLabel = new JLabel();
        otapField = new JTextField(15);
        otapPanel = column(new JPanel(), otapPane, row(otapLabel, otapField));
        // setLanguage titles these tabs by index 0 to 3, so the order in which they are added must
        // match.
        additionalPane = new JTabbedPane();
        additionalPane.addTab("", scrollPanes);
        additionalPane.addTab("", virtPanel);
        additionalPane.addTab("", comPanel);
        additionalPane.addTab("", otapPanel);
        additionalTab = new JPanel(new BorderLayout());
        additionalTab.add(additionalPane);
        // setLanguage titles tabs 0 and 1 by index.
        configPane = new JTabbedPane();
        configPane.addTab("", generalTab);
        configPane.addTab("", additionalTab);
        radiofidLabel3 = link("www.vendor-a.example");
        irzLabel3 = link("www.vendor-b.example");
        tc65Panel.add(confButPanel);
        confButPanel.setBounds(46, 2, 1000, 62);
        tc65Panel.add(configPane);
        configPane.setBounds(46, 66, 1000, 565);
        tc65Panel.add(radiofidLabel3);
        radiofidLabel3.setBounds(10, 639, 200, 16);
        tc65Panel.add(irzLabel3);
        irzLabel3.setBounds(882, 639, 200, 16);

        // new devices tab
        newDevsPanel = new JPanel(null);
        // resetNewDevsHeader sets its header and cell renderers later.
        newDevsTable = new JTable(new NewDevsTableModel());
        jScrollPane3 = new JScrollPane(newDevsTable);
        jScrollPane3.setPreferredSize(new Dimension(1030, 400));
        radiofidLabel2 = link("www.vendor-a.example");
        irzLabel2 = link("www.vendor-b.example");
        newDevsPanel.add(jScrollPane3);
        jScrollPane3.setBounds(31, 20, 1030, 400);
        newDevsPanel.add(radiofidLabel2);
        radiofidLabel2.setBounds(10, 639, 200, 16);
        newDevsPanel.add(irzLabel2);
        irzLabel2.setBounds(882, 639, 200, 16);

        jTabbedPane1 = new JTabbedPane();
        jTabbedPane1.addTab("", jPanel1);
        jTabbedPane1.addTab("", servSetTab);
        jTabbedPane1.addTab("", tc65Panel);
        jTabbedPane1.addTab("", newDevsPanel);
        // The new-devices tab starts disabled. setLanguage refreshes its model only while it is
        // enabled.
        jTabbedPane1.setEnabledAt(3, false);
        jLayeredPane4 = new JLayeredPane();
        jLayeredPane4.add(jTabbedPane1);
        jTabbedPane1.setBounds(0, 0, 1092, 683);
        // A null layout; formComponentResized resizes jLayeredPane4 and jTabbedPane1 to the
        // content size.
        getContentPane().setLayout(null);
        getContentPane().add(jLayeredPane4);
        jLayeredPane4.setBounds(0, 0, 1092, 683);

        // context menu of the device table
        editDevice = new JMenuItem();
        deleteDevice = new JMenuItem();
        callDevice = new JMenuItem();
        updateDevice = new JMenuItem();
        remoteSettings = new JMenuItem();
        smsATM = new JMenuItem();
        setPass = new JMenuItem();
        // This is the order of the items in the context menu.
        rPopUp = new JPopupMenu();
        rPopUp.add(editDevice);
        rPopUp.add(deleteDevice);
        rPopUp.add(callDevice);
        rPopUp.add(updateDevice);
        rPopUp.add(remoteSettings);
        rPopUp.add(smsATM);
        rPopUp.add(setPass);

        // message dialogs
        errLabel = new JLabel();
        errMessage = new JLabel();
        errOk = new JButton();
        // JDialog content panes use BorderLayout, so a component added without a position goes to
        // the centre.
        errorDialog.add(row(errLabel), BorderLayout.NORTH);
        errorDialog.add(errMessage);
        errorDialog.add(row(errOk), BorderLayout.SOUTH);
        messageText = new JLabel();
        messOk = new JButton();
        messageDialog.add(messageText);
        messageDialog.add(row(messOk), BorderLayout.SOUTH);
        confMessage = new JLabel();
        confOk = new JButton();
        confCancel = new JButton();
        confirmDialog.add(confMessage);
        confirmDialog.add(row(confOk, confCancel), BorderLayout.SOUTH);
        // the messages wrap in these sizes
        for (JDialog d : new JDialog[] {errorDialog, messageDialog, confirmDialog}) {
            d.setPreferredSize(new Dimension(420, 170));
            ((JPanel) d.getContentPane()).setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        }
        // Shown only when some, but not all, selected devices lack a stored service password. Its
        // radios choose between typing a password and skipping those devices.
        unsavedLabel = new JLabel();
        notEnterRadio = new JRadioButton();
        enterRadio = new JRadioButton();
        passGroup = new ButtonGroup();
        passGroup.add(notEnterRadio);
        passGroup.add(enterRadio);
        notSavedPanel = column(new JPanel(), row(unsavedLabel), row(notEnterRadio), row(enterRadio));
        inputField = new JPasswordField(20);
        remBox = new JCheckBox();
        inputOkButton = new JButton();
        inputCancelButton = new JButton();
        jPanel13 = column(new JPanel(), notSavedPanel, row(inputField), row(remBox), row(inputOkButton, inputCancelButton));
        inputDialog.add(jPanel13);
        inputDialog.setPreferredSize(new Dimension(500, 170));
        // The animated wait icon loaded from pic/.
        waitDialog.add(row(new JLabel(wait)));
        waitDialog.setPreferredSize(new Dimension(300, 100));
        instantProgress = new JProgressBar();
        stopInstant = new JButton();
        instantDialog.add(column(new JPanel(), row(instantProgress), row(stopInstant)));
        instantDialog.setPreferredSize(new Dimension(300, 130));

        // licence, search settings, service passwords and new operator
        licenseLangBox = new JComboBox(new DefaultComboBoxModel(langs));
        licenseLangBox.setRenderer(rend);
        licensePane = htmlPane();
        // Switched to plain text after htmlPane set HTML, so the licence text is shown as written.
        // The caret policy on the next line keeps setText from moving the view, so showLicense can
        // scroll to the top itself.
        licensePane.setContentType("text/plain");
        ((javax.swing.text.DefaultCaret) licensePane.getCaret()).setUpdatePolicy(javax.swing.text.DefaultCaret.NEVER_UPDATE);
        jScrollPane9 = new JScrollPane(licensePane);
        jScrollPane9.setPreferredSize(new Dimension(560, 360));
        licenseBox = new JCheckBox();
        licenseOk = new JButton();
        // Enabled only while licenseBox is ticked.
        licenseOk.setEnabled(false);
        licenseCancel = new JButton();
        licensePanel = column(new JPanel(), row(licenseLangBox), jScrollPane9, row(licenseBox), row(licenseOk, licenseCancel));
        licenseDialog.add(licensePanel);
        // The close button does nothing. The dialog is left only through Ok, which records the
        // answer, or Cancel, which exits the program.
        licenseDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        licenseDialog.pack();
        imeiCheck = new JCheckBox();
        descrCheck = new JCheckBox();
        connCheck = new JCheckBox();
        addressCheck = new JCheckBox();
        servAddressCheck = new JCheckBox();
        firmCheck = new JCheckBox();
        simCheck = new JCheckBox();
        phoneCheck = new JCheckBox();
        timeCheck = new JCheckBox();
        otapCheck = new JCheckBox();
        devCheck = new JCheckBox();
        ccidCheck = new JCheckBox();
        saveSearchSet = new JButton();
        // The order must match ParseFiles.rememberSearchSettings and the indexes 0 to 11 read in
        // searchSetDialogComponentShown.
        JPanel checks = new JPanel(new GridLayout(0, 2));
        for (JCheckBox c : new JCheckBox[] {imeiCheck, descrCheck, connCheck, addressCheck, servAddressCheck, firmCheck,
                simCheck, phoneCheck, timeCheck, otapCheck, devCheck, ccidCheck}) {
            checks.add(c);
        }
        searchSetDialog.add(column(new JPanel(), checks, row(saveSearchSet)));
        passDevsLabel = new JLabel();
        // A read-only list of the selected IMEIs, filled by savePassDialogComponentShown.
        passDevsImeis = new JTextArea(3, 30);
        passDevsImeis.setEditable(false);
        passDevsImeis.setLineWrap(true);
        jScrollPane8 = new JScrollPane(passDevsImeis);
        passHint = new JLabel();
        savePassLabel = new JLabel();
        jPasswordField1 = new JPasswordField(6);
        delPassBox = new JCheckBox();
        passSaveButton = new JButton();
        passCancelButton = new JButton();
        savePassDialog.add(column(new JPanel(), row(passDevsLabel), row(jScrollPane8), row(passHint),
                row(savePassLabel, jPasswordField1), row(delPassBox), row(passSaveButton, passCancelButton)));
        opNameLabel = new JLabel();
        opNameField = new JTextField(15);
        balNumberLabel = new JLabel();
        balNumberField = new JTextField(10);
        opApnLabel = new JLabel();
        opApnField = new JTextField(15);
        opLoginLabel = new JLabel();
        opLoginField = new JTextField(15);
        opPassLabel = new JLabel();
        opPassField = new JTextField(15);
        opCreateButton = new JButton();
        opCancelButton = new JButton();
        // The new-operator form. opCreateButtonActionPerformed requires the name, balance number
        // and APN.
        operCreatePanel = column(new JPanel(), row(opNameLabel, opNameField), row(balNumberLabel, balNumberField),
                row(opApnLabel, opApnField), row(opLoginLabel, opLoginField), row(opPassLabel, opPassField),
                row(opCreateButton, opCancelButton));
        operCreateDialog.add(operCreatePanel);

        // reports and the SMS progress
        devicesReportTable = new JTable(new DevicesReportTableModel(new ArrayList<>()));
        jScrollPane5 = new JScrollPane(devicesReportTable);
        jScrollPane5.setPreferredSize(new Dimension(960, 400));
        excelDevicesReportButton = new JButton();
        xmlDevicesReportButton = new JButton();
        devicesReportDialog.add(jScrollPane5);
        devicesReportDialog.add(row(excelDevicesReportButton, xmlDevicesReportButton), BorderLayout.SOUTH);
        // Starts with an empty list. remote2excel and remote2xml read the first entry of the list
        // to name the file.
        remoteReportTable = new JTable(new RemoteReportTableModel(new LinkedList(), 0));
        jScrollPane6 = new JScrollPane(remoteReportTable);
        jScrollPane6.setPreferredSize(new Dimension(700, 400));
        remote2excelButton = new JButton();
        remote2xmlButton = new JButton();
        remoteDialog.add(jScrollPane6);
        remoteDialog.add(row(remote2excelButton, remote2xmlButton), BorderLayout.SOUTH);
        gprsTable = new JTable(new GPRSTableModel(new ArrayList<>()));
        jScrollPane7 = new JScrollPane(gprsTable);
        jScrollPane7.setPreferredSize(new Dimension(670, 400));
        gprsToExcelButton = new JButton();
        gprsToXmlButton = new JButton();
        gprsReportDialog.add(jScrollPane7);
        gprsReportDialog.add(row(gprsToExcelButton, gprsToXmlButton), BorderLayout.SOUTH);
        smsProgrIcon = new JLabel();
        smsProgrLabel = new JLabel();
        smsProgressFrame.add(row(smsProgrIcon, smsProgrLabel));
        smsProgressFrame.setPreferredSize(new Dimension(350, 90));

        // Each anonymous listener below forwards its event to a named handler method.
        alwaysRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alwaysRadioActionPerformed(evt);
            }
        });
        callDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                callDeviceActionPerformed(evt);
            }
        });
        callRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                callRadioActionPerformed(evt);
            }
        });
        changeServicePassBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeServicePassBoxActionPerformed(evt);
            }
        });
        confCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confCancelActionPerformed(evt);
            }
        });
        confOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confOkActionPerformed(evt);
            }
        });
        // The CSD box uses an item listener, so it also reacts when code changes its state with
        // setSelected, as in newConfFileButtonActionPerformed and fillConfig.
        csdCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                csdCheckBoxItemStateChanged(evt);
            }
        });
        databitsBox2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                databitsBox2ActionPerformed(evt);
            }
        });
        dbStatsLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                dbStatsLabelMouseReleased(evt);
            }
        });
        delPassBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delPassBoxActionPerformed(evt);
            }
        });
        delTimeCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delTimeCheckActionPerformed(evt);
            }
        });
        deleteDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDeviceActionPerformed(evt);
            }
        });
        deliveryOn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveryOnActionPerformed(evt);
            }
        });
        devStatsLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                devStatsLabelMouseReleased(evt);
            }
        });
        devicesTable.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                devicesTableMouseClicked(evt);
            }
        });
        editDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editDeviceActionPerformed(evt);
            }
        });
        enterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enterButtonActionPerformed(evt);
            }
        });
        enterRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enterRadioActionPerformed(evt);
            }
        });
        errOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                errOkActionPerformed(evt);
            }
        });
        excelDevicesReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                excelDevicesReportButtonActionPerformed(evt);
            }
        });
        formReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formReportButtonActionPerformed(evt);
            }
        });
        formReportButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formReportButton1ActionPerformed(evt);
            }
        });
        genServIPField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                genServIPFieldFocusLost(evt);
            }
        });
        genServPortField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                genServPortFieldFocusLost(evt);
            }
        });
        gprsToExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gprsToExcelButtonActionPerformed(evt);
            }
        });
        gprsToXmlButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gprsToXmlButtonActionPerformed(evt);
            }
        });
        // It reacts to input method events only; setText called from code does not trigger it.
        imeiField.addInputMethodListener(new java.awt.event.InputMethodListener() {
            @Override
            public void inputMethodTextChanged(InputMethodEvent evt) {
                imeiFieldInputMethodTextChanged(evt);
            }
            @Override
            public void caretPositionChanged(InputMethodEvent evt) {
            }
        });
        inputCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputCancelButtonActionPerformed(evt);
            }
        });
        inputDialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                inputDialogWindowClosed(evt);
            }
        });
        inputField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputFieldActionPerformed(evt);
            }
        });
        inputOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputOkButtonActionPerformed(evt);
            }
        });
        instantConfButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                instantConfButtonActionPerformed(evt);
            }
        });
        instantDialog.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                instantDialogComponentShown(evt);
            }
        });
        irzLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                irzLabelMouseClicked(evt);
            }
        });
        irzLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                irzLabel1MouseClicked(evt);
            }
        });
        irzLabel2.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                irzLabel2MouseClicked(evt);
            }
        });
        irzLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                irzLabel3MouseClicked(evt);
            }
        });
        jPanel13.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                jPanel13ComponentShown(evt);
            }
        });
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });
        languageBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                languageBox1ActionPerformed(evt);
            }
        });
        licenseBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licenseBoxActionPerformed(evt);
            }
        });
        licenseCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licenseCancelActionPerformed(evt);
            }
        });
        licenseLangBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licenseLangBoxActionPerformed(evt);
            }
        });
        licenseOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licenseOkActionPerformed(evt);
            }
        });
        loadDevConfButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadDevConfButtonActionPerformed(evt);
            }
        });
        messOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                messOkActionPerformed(evt);
            }
        });
        // Item listeners also run when code changes the state with setSelected, so the delay
        // fields follow the box even where a handler is not called directly.
        modbusCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                modbusCheckBoxItemStateChanged(evt);
            }
        });
        modbusCheckBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                modbusCheckBox1ItemStateChanged(evt);
            }
        });
        nameField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                nameFieldFocusLost(evt);
            }
        });
        newConfFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newConfFileButtonActionPerformed(evt);
            }
        });
        notEnterRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notEnterRadioActionPerformed(evt);
            }
        });
        opCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                opCancelButtonActionPerformed(evt);
            }
        });
        opCreateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                opCreateButtonActionPerformed(evt);
            }
        });
        openConfFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openConfFileButtonActionPerformed(evt);
            }
        });
        operCreateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                operCreateButtonActionPerformed(evt);
            }
        });
        passCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passCancelButtonActionPerformed(evt);
            }
        });
        passField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passFieldActionPerformed(evt);
            }
        });
        passSaveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passSaveButtonActionPerformed(evt);
            }
        });
        periodRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periodRadioActionPerformed(evt);
            }
        });
        radiofidLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                radiofidLabelMouseClicked(evt);
            }
        });
        radiofidLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                radiofidLabel1MouseClicked(evt);
            }
        });
        radiofidLabel2.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                radiofidLabel2MouseClicked(evt);
            }
        });
        radiofidLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                radiofidLabel3MouseClicked(evt);
            }
        });
        randomBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                randomBoxActionPerformed(evt);
            }
        });
        // The hover, press and release colours make the raw SMS label behave like a button;
        // releasing the mouse opens the dialog.
        rawSmsBut.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                rawSmsButMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                rawSmsButMouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                rawSmsButMousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                rawSmsButMouseReleased(evt);
            }
        });
        remote2excelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remote2excelButtonActionPerformed(evt);
            }
        });
        remote2xmlButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remote2xmlButtonActionPerformed(evt);
            }
        });
        remoteSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remoteSettingsActionPerformed(evt);
            }
        });
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        saveConfFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveConfFileButtonActionPerformed(evt);
            }
        });
        saveCurStateIc.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                saveCurStateIcMouseReleased(evt);
            }
        });
        saveDelSetBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDelSetButActionPerformed(evt);
            }
        });
        savePassDialog.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                savePassDialogComponentShown(evt);
            }
        });
        saveSearchSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSearchSetActionPerformed(evt);
            }
        });
        saveSysButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSysButtonActionPerformed(evt);
            }
        });
        searchButton.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                searchButtonMouseReleased(evt);
            }
        });
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchFieldActionPerformed(evt);
            }
        });
        searchSetButton.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                searchSetButtonMouseReleased(evt);
            }
        });
        searchSetDialog.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                searchSetDialogComponentShown(evt);
            }
        });
        serv1Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serv1RadioActionPerformed(evt);
            }
        });
        serv2Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serv2RadioActionPerformed(evt);
            }
        });
        serv3Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serv3RadioActionPerformed(evt);
            }
        });
        serv4Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serv4RadioActionPerformed(evt);
            }
        });
        // JTabbedPane shows a tab's component when that tab is selected, so the saved client
        // settings are reloaded each time the server settings tab opens.
        servSetTab.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                servSetTabComponentShown(evt);
            }
        });
        servSetTab.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                servSetTabFocusGained(evt);
            }
        });
        setPass.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setPassActionPerformed(evt);
            }
        });
        smsATM.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                smsATMActionPerformed(evt);
            }
        });
        smsProgressFrame.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent evt) {
                smsProgressFrameComponentHidden(evt);
            }
        });
        stopInstant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopInstantActionPerformed(evt);
            }
        });
        // Runs when the configuration tab opens and brings the CSD fields in line with their box.
        tc65Panel.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                tc65PanelComponentShown(evt);
            }
        });
        // Resizing the frame runs formComponentResized, which places the null-layout panels.
        // Showing the frame runs formComponentShown, which restores the last user and the last
        // configuration file.
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // The first opening of the window starts a HostConnection thread.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        timetableRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timetableRadioActionPerformed(evt);
            }
        });
        updateDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateDeviceActionPerformed(evt);
            }
        });
        useR1Box.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useR1BoxActionPerformed(evt);
            }
        });
        useR1Box1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useR1Box1ActionPerformed(evt);
            }
        });
        xmlDevicesReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xmlDevicesReportButtonActionPerformed(evt);
            }
        });
        // Closing the main window ends the program.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Needs every widget created above. It must run before newConfFileButtonActionPerformed,
        // which selects flowBox index 0: flowBox has no items until this call installs the flow
        // model, and JComboBox rejects an index past its size.
        setLanguage(selectedLang, true);
        // Resets the configuration form to its defaults. The handler does not read its event, so
        // null is passed.
        newConfFileButtonActionPerformed(null);
        // deliveryOn is unticked at this point, so this call disables the delivery fields.
        deliveryOnActionPerformed(null);
        // displayable dialogs know the room of their frame when first sized to their content
        for (java.awt.Window w : getOwnedWindows()) {
            w.pack();
        }
        pack();
    }

    /**
     * A panel that shows its components in one line from the left.
     */
    private static JPanel row(Component... cs) {
        // FlowLayout.LEFT keeps each component at its preferred size and wraps to a new line when
        // the panel is too narrow.
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (Component c : cs) {
            p.add(c);
        }
        return p;
    }

    /**
     * Lays rows out in p from the top, each in its preferred height, and returns p.
     */
    private static JPanel column(JPanel p, Component... rows) {
        JPanel box = new JPanel();
        // The Y_AXIS box stacks the rows from top to bottom.
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        for (Component c : rows) {
            box.add(c);
        }
        p.setLayout(new BorderLayout());
        // In the NORTH slot the box keeps its preferred height, so the rows stay at the top
        // instead of stretching into the extra space.
        p.add(box, BorderLayout.NORTH);
        return p;
    }

    /**
     * A clickable label.
     */
    private static JLabel link(String text) {
        JLabel l = new JLabel(text);
        // The blue foreground and the hand cursor mark the label as clickable; initComponents adds
        // the click handlers.
        l.setForeground(new Color(58, 118, 188));
        l.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        return l;
    }

    /**
     * A read-only pane for the HTML hints of the form.
     */
    private static JTextPane htmlPane() {
        JTextPane p = new JTextPane();
        p.setContentType("text/html");
        p.setEditable(false);
        // Not opaque, so the background of the parent panel shows through the text.
        p.setOpaque(false);
        // A preferred size of 900 by 60 pixels; longer HTML wraps within that width.
        p.setPreferredSize(new Dimension(900, 60));
        return p;
    }

    /*
     * This method is called when information about an existing
     *  table value is updated.
     */
    @Override
    public void tableChanged(TableModelEvent e) {

    }

    /**
     * Runs when the window first opens and starts a new HostConnection thread.
     */
    private void formWindowOpened(WindowEvent evt) {                                  
        HostConnection conn = new HostConnection();
        conn.start();              
    }  

    private void serverPortFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Runs each time the frame is shown; the first time is main's setVisible.
     */
    private void formComponentShown(ComponentEvent evt) {                                    
        //write last user login
        String name = ParseFiles.getLastUser();
        if(name != null && !name.isEmpty()){
            nameField.setText(name);
            // A synthetic focus event makes nameFieldFocusLost fill the stored password for that
            // user. The handler ignores the event itself.
            nameFieldFocusLost(new FocusEvent(passField, 0, true));
        }
        //write last opened config file
        String lastFile = ParseFiles.getLastFile();  
        HashMap<String, String> result = new HashMap<>();
        if(lastFile != null){
            File file = new File(lastFile);
            if(file.exists()){
                // The label shows only the file name, while curFile keeps the absolute path.
                curFileLabel.setText(file.getName());
                curFile = file.getAbsolutePath();
                //file parsing            
                try(
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8");){                                 
                      
                    // The whole file is read; it has no more characters than bytes.
                    CharBuffer c = CharBuffer.allocate((int) file.length());

                    while (isr.read(c) > 0);
                    // flip switches the buffer from writing to reading, so toString returns only
                    // the characters that were read.
                    c.flip();
                    String s = c.toString();                      
                    // A limit of -1 keeps trailing empty pieces. Each piece is split at its first
                    // "=", so "apn1=internet" maps "apn1" to "internet". The version prefix adds
                    // "version" and "paramsnumber" entries as well.
                    String[] conf = s.split("%%%", -1);            
                    // A piece without "=" makes substring throw. The empty catch below then skips
                    // fillConfig, so the form keeps its defaults.
                    for(int i = 0; i < conf.length; i++)
                        result.put(conf[i].substring(0, conf[i].indexOf("=")), 
                                conf[i].substring(conf[i].indexOf("=") + 1));                          
                    // Fills the form from the map; fillConfig does not read the version and
                    // paramsnumber keys.
                    fillConfig(result);
                }catch(Exception e){
                }
            }
        }
    }

    private void devicesTableComponentShown(ComponentEvent evt) {                                            
    }

    /**
     * Applies the chosen language to every widget, saves the choice, and then rebuilds the
     * language list.
     */
    private void languageBox1ActionPerformed(ActionEvent evt) {
        setLanguage(languageBox1.getSelectedItem().toString(), true);
        //saving updated selected language
        try(
            PrintWriter pw = new PrintWriter(
                new OutputStreamWriter(
                    new FileOutputStream(Writables.getAppDir()+"lang/selected.ini"), "UTF-8"));
        ){
            // Written before fillLangs runs, because fillLangs reads selected.ini back to put the
            // chosen language first in the rebuilt list.
            pw.println(languageBox1.getSelectedItem().toString());
        }catch(IOException ex){
            ex.printStackTrace();
        }
        fillLangs();
        // A new model lists the languages in the new order, with the chosen one first and
        // selected.
        languageBox1.setModel(new DefaultComboBoxModel<String>(langs));
        languageBox1.setRenderer(rend);        
    }                                           

    private void languageBox1PropertyChange(PropertyChangeEvent evt) {                                            
    }                                           

    private void excelDevicesReportButtonActionPerformed(ActionEvent evt) {                                                         
        WriteExcel devicesRep = new WriteExcel();
        // The proposed name joins language[85] and the two picker dates in the default date
        // format, under a relative Reports folder.
        jFileChooser1.setSelectedFile(new File("Reports/" + language[85] + " " + df.format(firstDateField.getDate()) + " - " + df.format(secondDateField.getDate()) + ".xls"));
        int returnVal = jFileChooser1.showDialog(MainWindow.this, language[90]);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if(file.exists()){
                // An existing file requires confirmation before it is overwritten.
                prepareConfirm(language[178], language[179]);
                boolean res = ((ui.ConfirmDialog)confirmDialog).showDialog();
                if(!res){
                    // Declining calls this handler again, which opens the chooser anew. Each
                    // refusal adds one call to the stack until a file is accepted or the chooser
                    // is cancelled.
                    excelDevicesReportButtonActionPerformed(evt);
                    return;
                }
            }
            devicesRep.setOutputFile(file.getAbsolutePath());
            try {
                // The rows come from the model of the report table. A write failure shows
                // language[136] with language[12] as the title.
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
        // Needs a selected row in devicesTable; the IMEI of that device goes into the proposed
        // file name.
        int row = devicesTable.getSelectedRow();
        row = devicesTable.convertRowIndexToModel(row);
        String imei = devicesTable.getModel().getValueAt(row, DeviceTableModel.IMEIcolumn).toString();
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
                // Writes the rows of gprsTable, not those of devicesTable.
                gprsRep.writeGPRSReport(((GPRSTableModel)gprsTable.getModel()).getData());
            } catch (IOException | WriteException ex) {                
                showError(language[136], language[12]);
            }
    }
    }                                                 

    private void gprsToXmlButtonActionPerformed(ActionEvent evt) {                                                
        int row = devicesTable.getSelectedRow();
        row = devicesTable.convertRowIndexToModel(row);
        String imei = devicesTable.getModel().getValueAt(row, DeviceTableModel.IMEIcolumn).toString();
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
            // WriteXML is used through static methods, so the output file is set before the write.
            WriteXML.setOutputFile(file.getAbsolutePath());
            try {
                // The IMEI is passed along with the rows.
                WriteXML.writeGPRSReport(((GPRSTableModel)gprsTable.getModel()).getData(), imei);
            } catch (FileNotFoundException ex) {                
                showError(language[136], language[12]);
            }
    }
    }                                     

    private void xmlDevicesReportButtonActionPerformed(ActionEvent evt) {                                                       
        // Uses the same naming as the Excel report, with an .xml extension.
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
        // Hides the IP and port controls. portField is cleared while ipField keeps its text; both
        // are ignored on save because jRadioButton2 is not selected.
        portField.setVisible(false);
        ipField.setVisible(false);
        portField.setText(null);
        ipLabel.setVisible(false);
        portLabel.setVisible(false);
        virtLabel.setVisible(false);        
    }                                             

    private void jRadioButton2ActionPerformed(ActionEvent evt) {                                              
        // Showing the controls also clears both fields, so no earlier value is kept.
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
        // dialog in its finally block, on the event thread after this show, so every exit from run
        // closes it.
        new Thread(new SaveConfThread()).start();
        // waitDialog is non-modal, so setVisible returns and this handler ends while the thread is
        // still working.
        waitDialog.setSize(waitDialog.getPreferredSize());
        waitDialog.setLocationRelativeTo(jTabbedPane1);
        waitDialog.setVisible(true); 
    }     

    /**
     * Static, so callers without an instance can announce the start of SMS sending.
     */
    public static void smsSendingStarted(int left) {                                         
        // language[281] must contain "...", because the count replaces its first occurrence: a
        // text "Left ... to send" with left 5 becomes "Left 5 to send". Without "...", substring
        // is given -1 and throws.
        smsProgrLabel.setText(language[281].substring(0, language[281].indexOf("...")) 
                    + left + language[281].substring(language[281].indexOf("...") + 3));
        smsProgressFrame.setSize(smsProgressFrame.getPreferredSize());
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension window = smsProgressFrame.getSize();        
        // Centres the frame on the screen.
        smsProgressFrame.setLocation((scr.width - window.width)/2, (scr.height - window.height)/2);              
        smsProgressFrame.setVisible(true);
        // The wait icon is set after the frame is shown; stopProgress removes it again.
        smsProgrIcon.setIcon(wait);
    }  
    
    public static void setSmsProgress(String val){
        // A value of "0" after trimming ends progress; any other value replaces the count in the
        // label. val must not be null.
        if(val.trim().equals("0")){
            RefreshData.stopProgress();
        }else{        
            // The label is changed on the event thread through invokeLater, with the same "..."
            // substitution as smsSendingStarted.
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run(){
                    smsProgrLabel.setText(language[281].substring(0, language[281].indexOf("...")) 
                        + val + language[281].substring(language[281].indexOf("...") + 3));
                }
            });            
        }            
    } 
    
    /**
     * The flag is handed to the remote report model's set2columnImei, which remote2excel and
     * remote2xml later read back through the header of column 1.
     */
    public static void set2HeaderImei(boolean imei){
        ((RemoteReportTableModel)remoteReportTable.getModel()).set2columnImei(imei);
    }

    private boolean useGeneralSettings(){
        // True only for one server, the always-on mode and no reserve. In that case the general
        // server fields are used instead of the server panels, getTimes returns null and getConfig
        // sends a single address.
        return serv1Radio.isSelected() && alwaysRadio.isSelected() && !useR1Box.isSelected();        
    }
    
    /**
     * Runnable procedure of saving configuration
     */
    class SaveConfThread implements Runnable {

        /**
         * The whole save: validate the form, read the modem IMEI, register or edit the device
         * through HostConnection, write the configuration to the modem, then request fresh data.
         * Every return and any exception passes through finally, which hides waitDialog.
         */
        @Override
        public void run(){
            try{            
                // Clears the marks left by an earlier save; validateConfigAndFormString resets
                // them again.
                resetBorders();
                String[] formedConf = validateConfigAndFormString();
                if(formedConf == null)
                    return;
                String description = descriptionArea.getText().trim();
                // Apostrophes are removed and the text is capped at 100 characters, so a
                // 130-character description keeps its first 100.
                description = description.replace("'", "");
                if(description.length() > 100)
                    description = description.substring(0, 100);
                String ip = ipField.getText().trim();
                String p = portField.getText().trim();
                String pass = serverPassField.getText().trim();
                boolean deliver = includeInDel.isSelected();
                // type true means the IP connection type chosen by jRadioButton2.
                boolean type = false;
                if(jRadioButton2.isSelected())
                    type = true;
                String devPhone = simPhoneField.getText().trim();
                if(!Validation.isPhone(devPhone, true)){
                    showValid(simPhoneField, false);                                  
                    return;
                }
                // "+7", the value a new form starts with, counts as no phone.
                if(devPhone.equals("+7"))
                    devPhone = "";
                // A typed service password takes priority over one stored for this IMEI.
                String servicePass = "";
                if(!servicePassField.getText().isEmpty())
                    servicePass = servicePassField.getText();
                String imei = null;
                try{
                    // An interruption ends the save quietly; finally still hides the dialog.
                    imei = DeviceConfig.getImei();  
                }catch(InterruptedException e){
                    return;
                }
                // Without an IMEI the save stops. DeviceConfig.wrongpass chooses the message:
                // language[185] when it is set and language[8] otherwise, both with language[12]
                // as the title.
                if(imei == null && !DeviceConfig.wrongpass){
                    showError(language[8], language[12]); 
                    return;
                }else if(imei == null){
                    showError(language[185], language[12]); 
                    return;    
                }
                imeiField.setText(imei);
                // Looks up a stored service password for this IMEI; s[0] is null when none is
                // stored.
                String[] s = ParseFiles.getServicePass(new String[]{imei});
                if(s[0] != null && servicePass.isEmpty())
                    servicePass = s[0];
                int port = 0;
                if(type){
                    // A port that does not parse leaves 0, which is replaced by the stored port of
                    // a known device below.
                    try{
                        port = Integer.parseInt(p);                        
                    }catch(NumberFormatException e){
                    }
                }else{
                    // For the other connection type the IP is emptied.
                    ip = "";
                }                
                // null when the table holds no device with this IMEI. The branches below register
                // a new device or edit the known one.
                Device dev = ((DeviceTableModel)devicesTable.getModel()).getDevice(imei); 
                if(type){//ip
                    if(dev == null){
                        // For a new device only the address and port are checked; for a known
                        // device its IMEI is passed as well. A failure shows language[21] and
                        // stops before anything is sent.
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
                // An empty description, IP or phone, or a port of 0, falls back to the stored
                // value of the device. Its isTC65 value and its SIM choice are kept.
                if(dev != null){
                    //take old param values
                    if(description.isEmpty())
                        description = dev.getDescription();
                    if(ip.isEmpty())
                        ip = dev.getIP();
                    if(port == 0)
                        port = dev.getPort();
                    if(devPhone.isEmpty())
                        devPhone = dev.getPhone1();
                    tc65 = dev.isTC65();
                    boolean curSim = dev.useFirstSim();
                    // formedConf[1] is the timetable string from validateConfigAndFormString, and
                    // deliver comes from includeInDel.
                    Device dev2 = new Device(imei, ip, 
                            (description.equals("")? dev.getDescription() : description), 0, port, type, 
                            new Integer(0), curSim,  
                            devPhone,  "", otap, formedConf[1], pass, tc65, false, 
                            null, deliver, new Integer(0), "232", dev.getHardware());
                    // Sent only when the rebuilt device differs from the stored one; errors are
                    // ignored.
                    if(!dev.isEqual(dev2)){
                       try{
                            HostConnection.editDevice(dev2, true);
                        }catch(Exception e){                    
                        }
                    }
                }
                else{
                    // A new device starts on the first SIM with hardware "-". Registration errors
                    // only print a trace.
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
                    // The configuration string goes to the modem together with the service
                    // password. An interruption ends the save before the password change and the
                    // refresh.
                    DeviceConfig.setConfiguration(servicePass, formedConf[0]);
                    if(changeServicePassBox.isSelected()){
                        // The new password is remembered only for an IMEI that already had a
                        // stored password.
                        DeviceConfig.setPass(servicePass, newServicePassField.getText().trim());
                        String[] ss = ParseFiles.getServicePass(new String[]{imei});                                
                        if(ss[0] != null)
                            ParseFiles.rememberServicePass(new String[]{imei}, newServicePassField.getText().trim());
                    }
                }catch(InterruptedException e){
                    return;
                }
                // With randomBox ticked, this generates a fresh password for the next save. With
                // it unticked, it only makes the field editable.
                randomBoxActionPerformed(new ActionEvent(randomBox, 0, ""));
                // Asks HostConnection for fresh data after the save.
                HostConnection.getData();
            }finally{
                // on the event thread, so the hide comes after saveButtonActionPerformed's show
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        waitDialog.setVisible(false);
                    }
                });
            }
        }            
    }

    /**
     * Returns null after marking the first failing group of fields. Otherwise index 0 holds the
     * parameter string for files and modems, and index 1 the timetable string.
     */
    private String[] validateConfigAndFormString() {
        
        // Each check below returns at its first failure, so the resetBorders inside a later check
        // never clears the marks of an earlier one.
        resetBorders();
        
        // The general server fields are checked only in the single always-on mode; in every other
        // mode the server panels are checked.
        if (!useGeneralSettings()) {
            if (!validServConf()) return null;
        }
        else {
            if (!validGenServer()) return null;
        }
        
        if (!validAddParams()) return null;
        
        if (!validGenParams()) return null;
        
        // Overlap or period checks apply only with two or more servers and outside call mode. In
        // periodic mode the period fields are marked; otherwise language[152] is shown.
        if ((!useGeneralSettings()) && ((serv2Radio.isSelected()) || (serv3Radio.isSelected()) || (serv4Radio.isSelected())) && (!callRadio.isSelected())) {
            if (!validTimes(periodRadio.isSelected())) {
                if (periodRadio.isSelected()) {
                    showValid(fromHourField1, false);
                    showValid(toHourField1, false);
                }
                else showError(MainWindow.language[152], MainWindow.language[12]);
                return null;
            }
        }
        
        // The new password is checked only when a change is requested.
        if (changeServicePassBox.isSelected()) {
            if (!Validation.isPassword(newServicePassField.getText(), false)) {
                showValid(newServicePassField, false);
                return null;
            }
        }
        
        String ip = ipField.getText().trim();
        String p = portField.getText().trim();
        // The operator entry is read by index: 0 balance, 1 APN, 2 user name and 3 password, as
        // used in the string below.
        String[] oper = ParseFiles.getOperator(operatorNameBox.getSelectedItem().toString());
        String pass = serverPassField.getText().trim();
        String baudrate = baudrateBox2.getSelectedItem().toString();
        String mode = databitsBox2.getSelectedItem().toString();
        // Characters 0, 2 and 4 of the mode hold data bits, parity and stop bits. "8-N-1" gives 8,
        // parity 0 and 1. "7-O-1" gives 7, parity 2 (any letter other than E or N) and 1.
        String databits = mode.substring(0, 1);
        String stopbits = mode.substring(4, 5);
        char par = mode.charAt(2);
        Integer parity;
        switch (par) {
            case 'E': {
                parity = 1;
                break;
            }
            case 'N': {
                parity = 0;
                break;
            }
            default: parity = 2;
        }
        String delay = modbusDelayField.getText().trim();
        String csddelay = modbusDelayField1.getText().trim();
        // The flow choice is stored as its list index, for example "0" for the first entry.
        String flowControl = flowBox.getSelectedIndex() +"";
        String pin = "";
        if (pinField3.getText() != null) pin = pinField3.getText().trim();
        // The second-SIM values are always sent empty.
        String pin2 = "";
        String modbus = "";
        if (modbusCheckBox.isSelected()) modbus = "+";
        String csdmodbus = "";
        if (modbusCheckBox1.isSelected()) csdmodbus = "+";
        String secondApn = "";
        String secondUsername = "";
        String secondPassword = "";
        
        // null in the general mode and in the always-on and call modes. Otherwise it holds four
        // values per shown server, in from-hour, from-minute, to-hour, to-minute order.
        String[] times = getTimes();
        boolean periodic = periodRadio.isSelected();
        
        String time1 = "", time2 = "", time11 = "", time12 = "", time21 = "", time22 = "", time31 = "", time32 = "",
                period1 = "", duration1 = "", timetable = "";
        
        String[] config = getConfig();
        
        if (times != null) {
            if (periodic) {
                // Periodic mode uses only row 1: the period from fromHourField1 and the duration
                // from toHourField1. A period of 30 and a duration of 5 give the timetable "30.5".
                period1 = times[0];
                duration1 = times[2];
                timetable = period1 + "." + duration1;
            }
            else {
                // Each window is "HH:MM". From 08:00 to 17:30 gives the timetable "08:00-17:30".
                time1 = times[0] + ":" + times[1];
                time2 = times[2] + ":" + times[3];
                timetable = time1 + "-" + time2;
                switch (config[0]) {
                    // With four main servers, start2 to start4 come from panels 2 to 4, each read
                    // only if getTimes returned that many values.
                    case FOURSERVERS: {
                        if (times.length > 4) {
                            time11 = times[4] + ":" + times[5];
                            time12 = times[6] + ":" + times[7];
                        }
                        if (times.length > 8) {
                            time21 = times[8] + ":" + times[9];
                            time22 = times[10] + ":" + times[11];
                        }
                        if (times.length > 12) {
                            time31 = times[12] + ":" + times[13];
                            time32 = times[14] + ":" + times[15];
                        }
                        break;
                    }
                    // With one pair and its reserve, the reserve (start2) shares window 1, and the
                    // next two main servers take panels 2 and 3.
                    case TWOONESERVERS: {
                        time11 = time1;
                        time12 = time2;
                        if (times.length > 4) {
                            time21 = times[4] + ":" + times[5];
                            time22 = times[6] + ":" + times[7];
                        }
                        if (times.length > 8) {
                            time31 = times[8] + ":" + times[9];
                            time32 = times[10] + ":" + times[11];
                        }
                        break;
                    }
                    // With two pairs, each reserve shares the window of its main server. The
                    // second pair reads times[4..7] without a length check.
                    case TWOTWOSERVERS: {
                        time11 = time1;
                        time12 = time2;
                        time21 = times[4] + ":" + times[5];
                        time22 = times[6] + ":" + times[7];
                        time31 = time21;
                        time32 = time22;
                        break;
                    }
                }
                
                // An empty hour and minute join to ":", which is one character long, and are sent
                // as "".
                if (time1.length() == 1) time1 = "";
                if (time2.length() == 1) time2 = "";
                if (time11.length() == 1) time11 = "";
                if (time12.length() == 1) time12 = "";
                if (time21.length() == 1) time21 = "";
                if (time22.length() == 1) time22 = "";
                if (time31.length() == 1) time31 = "";
                if (time32.length() == 1) time32 = "";
            }
        }
        
        // Phones and CSD numbers shorter than three characters, such as "+7", become "".
        String[] phone = getPhones();
        String[] csd = getCSD();
        boolean type = false;
        if (jRadioButton2.isSelected()) type = true;
        String otap = "";
        if (otapField.getText() != null) otap = otapField.getText().trim();
        
        int port = 0;
        if (type) {
            try {
                port = Integer.parseInt(p);
            }
            catch (NumberFormatException ex) {
            }
        }
        else {
            ip = "";
        }
        
        String onlyCall = "";
        if (callRadio.isSelected()) onlyCall = "+";

        String[] res = new String[2];
        // 49 key=value pairs joined by "%%%", matching paramsnumber in versionPrefix.
        // saveConfFileButtonActionPerformed puts that prefix in front, and fillConfig reads the
        // keys back.
        res[0] = formString("apn1=" + oper[1],
                "username1=" + oper[2],
                "pass1=" + oper[3],
                "ip1=" + config[1],
                "port1=" + config[2],
                "baudrate=" + baudrate,
                "databits=" + databits,
                "stopbits=" + stopbits,
                "parity=" + parity,
                "pin1=" + pin,
                "start1=" + time1,
                "stop1=" + time2,
                "otap=" + otap,
                "apn2=" + secondApn,
                "username2=" + secondUsername,
                "pass2=" + secondPassword,
                "pin2=" + pin2,
                "period=" + period1,
                "duration=" + duration1,
                "ip2=" + config[3],          //Для второго соединения
                "port2=" + config[4],
                "start2=" + time11,
                "stop2=" + time12,
                "ip3=" + config[5],
                "port3=" + config[6],
                "start3=" + time21,
                "stop3=" + time22,
                "start4=" + time31,
                "stop4=" + time32,
                "configuration=" + config[0],
                "ip4=" + config[7],
                "port4=" + config[8],
                "modbus=" + modbus,
                "usermodbusdelay=" + delay,
                "phone1=" + phone[0],
                "phone2=" + phone[1],
                "phone3=" + phone[2],
                "phone4=" + phone[3],
                "balance1=" + oper[0],
                "csd1=" + csd[0],
                "csd2=" + csd[1],
                "csd3=" + csd[2],
                "csd4=" + csd[3],
                "flow=" + flowControl,
                "password=" + pass,
                "onlycall=" + onlyCall,
                "iptype=" + type,
                "csdmodbus=" + csdmodbus,
                "csdusermodbusdelay=" + csddelay);
        // The timetable goes into the Device record and not into the parameter string.
        res[1] = timetable;
        return res;
    }
    
    /**
     * Joins the pieces with "%%%" and no trailing separator, so ("a=1", "b=2") gives "a=1%%%b=2".
     * At least one piece is required, because the last piece is read by index.
     */
    private String formString(String... pars) {
        String res = "";
        for (int i = 0; i < pars.length - 1; i++) {
            res += pars[i] + "%%%";
        }
        res += pars[pars.length - 1];
        return res;
    }
    
    private void modbusCheckBoxItemStateChanged(ItemEvent evt) {
        // Ticking shows the delay controls. Unticking hides them and empties the delay, so a
        // hidden delay is not saved.
        if (modbusCheckBox.isSelected()) {
            modbusDelayLabel.setVisible(true);
            modbusDelayField.setVisible(true);
            modbusDelayLabel.setVisible(true);
            msLabel.setVisible(true);
        }
        else {
            modbusDelayLabel.setVisible(false);
            modbusDelayField.setVisible(false);
            modbusDelayLabel.setVisible(false);
            msLabel.setVisible(false);
            modbusDelayField.setText("");
        }
    }

    /**
     * Resets the whole configuration form to the defaults of a new file. The handlers it calls
     * ignore their event argument, so placeholder events are passed.
     */
    private void newConfFileButtonActionPerformed(ActionEvent evt) {
        //очистить все поля
        resetBorders();
        // The radio is selected before its handler runs, because the handler reads the selection
        // to show a single server panel.
        serv1Radio.setSelected(true);
        serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        alwaysRadio.setSelected(true);
        genServIPField.setText("");
        genServPortField.setText("");
        
        s1IPField.setText("");
        s2PortField.setText("");
        fromHourField1.setText("");
        fromMinuteField1.setText("");
        toHourField1.setText("");
        toMinuteField1.setText("");
        phoneField1.setText("+7");
        s1rIPField.setText("");
        s1rPortField.setText("");
        useR1Box.setSelected(false);
        // The always-on handler disables and empties the time rows. changeForTimetable then
        // restores the ":" separators and minute fields that periodic mode may have hidden.
        alwaysRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        changeForTimetable();
        
        s1IPField1.setText("");
        s2PortField1.setText("");
        fromHourField2.setText("");
        fromMinuteField2.setText("");
        toHourField2.setText("");
        toMinuteField2.setText("");
        phoneField2.setText("+7");
        s1rIPField1.setText("");
        s1rPortField1.setText("");
        useR1Box1.setSelected(false);
        
        s1IPField2.setText("");
        s2PortField2.setText("");
        fromHourField3.setText("");
        fromMinuteField3.setText("");
        toHourField3.setText("");
        toMinuteField3.setText("");
        phoneField3.setText("+7");
        
        s1IPField3.setText("");
        s2PortField3.setText("");
        fromHourField4.setText("");
        fromMinuteField4.setText("");
        toHourField4.setText("");
        toMinuteField4.setText("");
        phoneField4.setText("+7");
        // Index 0 is the blank operator entry.
        operatorNameBox.setSelectedIndex(0);
        simPhoneField.setText("+7");
        pinField3.setText("");
        // Defaults to 9600 baud and 8-N-1. Selecting a mode also updates modeHint through the
        // listener of databitsBox2.
        baudrateBox2.setSelectedItem("9600");
        databitsBox2.setSelectedItem("8-N-1");
        flowBox.setSelectedIndex(0);
        modbusCheckBox.setSelected(false);
        modbusCheckBoxItemStateChanged(new ItemEvent(modbusCheckBox, 2, "olo", ItemEvent.DESELECTED));
        modbusDelayField.setText("");
        
        modbusCheckBox1.setSelected(false);
        // The CSD modbus handler does not read its event, so null is passed.
        modbusCheckBox1ItemStateChanged(null);
        modbusDelayField1.setText("");
        
        otapField.setText("");
        randomBox.setSelected(false);
        // The box is unticked, so the handler makes serverPassField editable again.
        randomBoxActionPerformed(new ActionEvent(randomBox, 0, ""));
        serverPassField.setText("");
        // The form is no longer tied to a file.
        curFile = "";
        curFileLabel.setText(curFile);
        
        imeiField.setText("");
        descriptionArea.setText("");
        includeInDel.setSelected(false);
        
        jRadioButton2.setSelected(true);
        jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
        jRadioButton1.setSelected(false);

        csdCheckBox.setSelected(false);
        // csdCheckBoxActionPerformed is empty. Unticking the box fires its item listener only when
        // it was ticked before, and the "+7" values are set here either way.
        csdCheckBoxActionPerformed(new ActionEvent("olo", 2, "olo"));
        csdField1.setText("+7");
        csdField2.setText("+7");
        csdField3.setText("+7");
        csdField4.setText("+7");
        
        // These handlers run again at the end because the calls above changed the enabled states;
        // the always-on handler leaves every time field disabled.
        serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        alwaysRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        // serv1RadioActionPerformed enabled the reserve box; it is disabled again here, together
        // with its fields.
        useR1Box.setEnabled(false);
        s1rIPField.setEnabled(false);
        s1rPortField.setEnabled(false);
        
    }

    private void saveConfFileButtonActionPerformed(ActionEvent evt) {
        
        // Nothing is written unless the form passes validation.
        String[] formedConf = validateConfigAndFormString();
        if (formedConf == null) return;

        // Proposes configuration.tc65 for a new form, and the current file otherwise.
        if (curFile == null || curFile.equals("")) saveConfFCh.setSelectedFile(new File("configuration.tc65"));
        else saveConfFCh.setSelectedFile(new File(curFile));
        saveConfFCh.setVisible(true);
        int returnVal = saveConfFCh.showDialog(this, MainWindow.language[210]);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = saveConfFCh.getSelectedFile();
            if (file.exists()) {
                prepareConfirm(MainWindow.language[178], MainWindow.language[179]);
                boolean res = ((ConfirmDialog) confirmDialog).showDialog();
                if (!res) {
                    // Declining the overwrite reopens the chooser by calling this handler again.
                    saveConfFileButtonActionPerformed(evt);
                    return;
                }
            }
            try {
                // FileOutputStream truncates an existing file, so its old content is replaced.
                file.createNewFile();
                try (OutputStream os = new FileOutputStream(file);
                        OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8")) {
                    // The prefix ends with "%%%", so the first key follows without a gap:
                    // "...paramsnumber=49%%%apn1=...".
                    osw.write(versionPrefix);
                    osw.write(formedConf[0]);
                    // Only the name is kept in curFile, while the absolute path is remembered for
                    // the next start.
                    curFile = file.getName();
                    curFileLabel.setText(curFile);
                    ParseFiles.rememberLastFile(file.getAbsolutePath());
                }
            }
            catch (IOException ex) {
                showError(MainWindow.language[168], MainWindow.language[12]);
            }
        }
    }

    private void openConfFileButtonActionPerformed(ActionEvent evt) {
        resetBorders();
        // The chooser offers only configuration files.
        openConfFCh.setFileFilter(tc65Filter);
        openConfFCh.setVisible(true);
        int returnVal = openConfFCh.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = openConfFCh.getSelectedFile();
            HashMap<String, String> result = loadConfFromFile(file.getAbsolutePath());
            // null means reading failed, and loadConfFromFile has already shown language[169]. An
            // empty map means no key=value pair was found.
            if (result == null || result.isEmpty()) showError(MainWindow.language[248], MainWindow.language[12]);
            else {
                // The form is cleared first, as before a load from the modem, so nothing of the
                // previous configuration stays; New also clears the file name, so it is set again.
                newConfFileButtonActionPerformed(evt);
                curFile = file.getName();
                curFileLabel.setText(curFile);
                fillConfig(result);
            }
        }
    }
    
    private HashMap<String, String> loadConfFromFile(String filePath) {
        HashMap<String, String> result = new HashMap<>();
        File file = new File(filePath);
        // The file is remembered and shown as current before it is read, so a failed read still
        // changes the last-file record.
        ParseFiles.rememberLastFile(file.getAbsolutePath());
        curFileLabel.setText(file.getName());
        curFile = file.getName();
        try {
            try (InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                // The whole file is read; it has no more characters than bytes.
                CharBuffer c = CharBuffer.allocate((int) file.length());
                while (isr.read(c) > 0);
                c.flip();
                // Without a limit, split drops trailing empty pieces.
                String[] conf = c.toString().split("%%%");
                for (int i = 0; i < conf.length; i++) {
                    // Pieces with no "=", or that start with "=", are skipped. Only the first "="
                    // splits, so "a=b=c" maps "a" to "b=c".
                    if (conf[i].indexOf("=") > 0) result.put(conf[i].substring(0, conf[i].indexOf("=")), conf[i].substring(conf[i].indexOf("=") + 1));
                }
            }
            // The map also holds the version and paramsnumber keys from the file prefix.
            return result;
        }
        catch (IOException ex) {
            showError(MainWindow.language[169], MainWindow.language[12]);
        }
        return null;
    }

    /**
     * Fills the form from a key map like the one validateConfigAndFormString produces. Several
     * keys are read with isEmpty or switch without a null check (configuration, period, start1,
     * onlycall, phone1 to phone4, and the ip keys of the chosen layout), so they must be present.
     */
    private void fillConfig(HashMap<String, String> conf) {
        // The operator is found by its balance number, APN, user name and password; when none
        // matches, the blank entry is selected.
        String oper = ParseFiles.getOperator(conf.get("balance1"), conf.get("apn1"), conf.get("username1"), conf.get("pass1"));
        if(oper != null)
        operatorNameBox.setSelectedItem(oper);
        else
            operatorNameBox.setSelectedIndex(0);
        baudrateBox2.setSelectedItem(conf.get("baudrate"));
        // Rebuilds the mode text from three keys: databits 8, parity 2 and stopbits 1 give
        // "8-O-1", and a missing parity or "0" gives N. A text that is not in the list leaves the
        // combo's selection as it was.
        String mode = conf.get("databits") + "-";
        if (conf.get("parity") == null || conf.get("parity").equals("0")) {
            mode += "N-";
        } else if (conf.get("parity").equals("1")) {
            mode += "E-";
        } else if (conf.get("parity").equals("2")) {
            mode += "O-";
        }
        mode += conf.get("stopbits");
        databitsBox2.setSelectedItem(mode);
        // A missing flow key selects index 0.
        flowBox.setSelectedIndex(Integer.parseInt(conf.get("flow") == null ? "0" : conf.get("flow")));
        modbusDelayField.setText(conf.get("usermodbusdelay"));
        // The handler reads only isSelected, so the event it receives does not matter in either
        // branch.
        if (conf.get("modbus") == null || conf.get("modbus").isEmpty()) {
            modbusCheckBox.setSelected(false);
            modbusCheckBoxItemStateChanged(new ItemEvent(modbusCheckBox, 2, "olo", ItemEvent.DESELECTED));
        } else {
            modbusCheckBox.setSelected(true);
            modbusCheckBoxItemStateChanged(new ItemEvent(modbusCheckBox, 2, "olo", ItemEvent.DESELECTED));
        }
        
        if (conf.get("csdmodbus") == null || conf.get("csdmodbus").isEmpty()) {
            modbusCheckBox1.setSelected(false);
            modbusCheckBox1ItemStateChanged(null);
        } else {
            modbusCheckBox1.setSelected(true);
            modbusCheckBox1ItemStateChanged(null);
            modbusDelayField1.setText(conf.get("csdusermodbusdelay"));
        }
        // A missing iptype, or any value other than "true", selects jRadioButton1.
        boolean ipType = Boolean.parseBoolean(conf.get("iptype"));
        if (ipType) {
            jRadioButton2.setSelected(true);
            jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
        } else {
            jRadioButton1.setSelected(true);
            jRadioButton1ActionPerformed(new ActionEvent("olo", 2, "olo"));
        }
        pinField3.setText(conf.get("pin1"));
        // The layout key decides which panel each ip/port pair goes to, mirroring getConfig.
        switch (conf.get("configuration")) {
            case TWOTWOSERVERS:
                // Two pairs: ip1/port1 is main 1, ip2/port2 its reserve, ip3/port3 main 2 and
                // ip4/port4 its reserve. A non-empty reserve address ticks its box, and a
                // non-empty ip3 selects two servers.
                s1IPField.setText(conf.get("ip1"));
                s2PortField.setText(conf.get("port1"));
                s1rIPField.setText(conf.get("ip2"));
                s1rPortField.setText(conf.get("port2"));
                s1IPField1.setText(conf.get("ip3"));
                s2PortField1.setText(conf.get("port3"));
                s1rIPField1.setText(conf.get("ip4"));
                s1rPortField1.setText(conf.get("port4"));
                if(!conf.get("ip2").isEmpty())
                {
                    useR1Box.setSelected(true);
                    useR1BoxActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                if(!conf.get("ip4").isEmpty())
                {
                    useR1Box1.setSelected(true);
                    useR1Box1ActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                if(!conf.get("ip3").isEmpty())
                {
                    serv2Radio.setSelected(true);
                    serv2RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }else
                {
                    serv1Radio.setSelected(true);
                    serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                break;
            case TWOONESERVERS:
                // A pair with a reserve: ip1 is main 1, ip2 its reserve, and ip3 and ip4 are main
                // servers 2 and 3. The server count follows the last non-empty address of ip3 and
                // ip4.
                s1IPField.setText(conf.get("ip1"));
                s2PortField.setText(conf.get("port1"));
                s1rIPField.setText(conf.get("ip2"));
                s1rPortField.setText(conf.get("port2"));
                s1IPField1.setText(conf.get("ip3"));
                s2PortField1.setText(conf.get("port3"));
                s1IPField2.setText(conf.get("ip4"));
                s2PortField2.setText(conf.get("port4"));
                if(!conf.get("ip4").isEmpty())        
                {
                    serv3Radio.setSelected(true);
                    serv3RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }else
                    if(!conf.get("ip3").isEmpty())
                    {
                        serv2Radio.setSelected(true);
                        serv2RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                    }
                if(!conf.get("ip2").isEmpty())
                {
                    useR1Box.setSelected(true);
                    useR1BoxActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                break;
            case FOURSERVERS:
                // Four main servers go into panels 1 to 4, and the count is the highest non-empty
                // address. When all four are empty, no count is selected here.
                s1IPField.setText(conf.get("ip1"));
                s2PortField.setText(conf.get("port1"));
                s1IPField1.setText(conf.get("ip2"));
                s2PortField1.setText(conf.get("port2"));
                s1IPField2.setText(conf.get("ip3"));
                s2PortField2.setText(conf.get("port3"));
                s1IPField3.setText(conf.get("ip4"));
                s2PortField3.setText(conf.get("port4"));
                if(!conf.get("ip4").isEmpty())        
                {
                    serv4Radio.setSelected(true);
                    serv4RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                else
                if(!conf.get("ip3").isEmpty())        
                {
                    serv3Radio.setSelected(true);
                    serv3RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }else
                    if(!conf.get("ip2").isEmpty())        
                    {
                        serv2Radio.setSelected(true);
                        serv2RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                    }else
                        if(!conf.get("ip1").isEmpty())        
                        {
                            serv1Radio.setSelected(true);
                            serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                        }
                break;
        }
        // A non-empty period selects periodic mode. The period and duration go into fromHourField1
        // and toHourField1, where getTimes reads them.
        if (!conf.get("period").isEmpty()) {
            periodRadio.setSelected(true);
            periodRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
            fromHourField1.setText(conf.get("period"));
            toHourField1.setText(conf.get("duration"));
        } else {
            // Restores the timetable layout before the fields are filled, because it empties
            // fromHourField1 and toHourField1.
            changeForTimetable();
            String t1 = conf.get("start1");
            String t2 = conf.get("stop1");
            String t11 = conf.get("start2");
            String t12 = conf.get("stop2");
            String t21 = conf.get("start3");
            String t22 = conf.get("stop3");
            String t31 = conf.get("start4");
            String t32 = conf.get("stop4");
            // A start1 value means timetable mode. Each "HH:MM" value is split at ":", so "08:30"
            // gives 08 and 30.
            if (!t1.isEmpty()) {
                timetableRadio.setSelected(true);
                timetableRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                switch (conf.get("configuration")) {
                    // Two pairs: start3/stop3 hold the window of the second pair, which is shown
                    // in row 2.
                    case TWOTWOSERVERS:
                        if (!t1.isEmpty()) {
                            fromHourField1.setText(t1.split(":")[0]);
                            fromMinuteField1.setText(t1.split(":")[1]);
                        }
                        if (!t2.isEmpty()) {
                            toHourField1.setText(t2.split(":")[0]);
                            toMinuteField1.setText(t2.split(":")[1]);
                        }
                        if (!t21.isEmpty()) {
                            fromHourField2.setText(t21.split(":")[0]);
                            fromMinuteField2.setText(t21.split(":")[1]);
                        }
                        if (!t22.isEmpty()) {
                            toHourField2.setText(t22.split(":")[0]);
                            toMinuteField2.setText(t22.split(":")[1]);
                        }
                        break;
                    // A pair with a reserve: start3/stop3 go to row 2 and start4/stop4 to row 3,
                    // while start2 repeats row 1.
                    case TWOONESERVERS:
                        if (!t1.isEmpty()) {
                            fromHourField1.setText(t1.split(":")[0]);
                            fromMinuteField1.setText(t1.split(":")[1]);
                        }
                        if (!t2.isEmpty()) {
                            toHourField1.setText(t2.split(":")[0]);
                            toMinuteField1.setText(t2.split(":")[1]);
                        }
                        if (!t21.isEmpty()) {
                            fromHourField2.setText(t21.split(":")[0]);
                            fromMinuteField2.setText(t21.split(":")[1]);
                        }
                        if (!t22.isEmpty()) {
                            toHourField2.setText(t22.split(":")[0]);
                            toMinuteField2.setText(t22.split(":")[1]);
                        }
                        if (!t31.isEmpty()) {
                            fromHourField3.setText(t31.split(":")[0]);
                            fromMinuteField3.setText(t31.split(":")[1]);
                        }
                        if (!t32.isEmpty()) {
                            toHourField3.setText(t32.split(":")[0]);
                            toMinuteField3.setText(t32.split(":")[1]);
                        }
                        break;
                    // Four servers: start1 to start4 fill rows 1 to 4.
                    case FOURSERVERS:
                        if (!t1.isEmpty()) {
                            fromHourField1.setText(t1.split(":")[0]);
                            fromMinuteField1.setText(t1.split(":")[1]);
                        }
                        if (!t2.isEmpty()) {
                            toHourField1.setText(t2.split(":")[0]);
                            toMinuteField1.setText(t2.split(":")[1]);
                        }
                        if (!t11.isEmpty()) {
                            fromHourField2.setText(t11.split(":")[0]);
                            fromMinuteField2.setText(t11.split(":")[1]);
                        }
                        if (!t12.isEmpty()) {
                            toHourField2.setText(t12.split(":")[0]);
                            toMinuteField2.setText(t12.split(":")[1]);
                        }
                        if (!t21.isEmpty()) {
                            fromHourField3.setText(t21.split(":")[0]);
                            fromMinuteField3.setText(t21.split(":")[1]);
                        }
                        if (!t22.isEmpty()) {
                            toHourField3.setText(t22.split(":")[0]);
                            toMinuteField3.setText(t22.split(":")[1]);
                        }
                        if (!t31.isEmpty()) {
                            fromHourField4.setText(t31.split(":")[0]);
                            fromMinuteField4.setText(t31.split(":")[1]);
                        }
                        if (!t32.isEmpty()) {
                            toHourField4.setText(t32.split(":")[0]);
                            toMinuteField4.setText(t32.split(":")[1]);
                        }
                        break;
                }
            } else {
                // With no window, a non-empty onlycall selects call mode; otherwise the mode is
                // always-on.
                if (!conf.get("onlycall").isEmpty()) {
                    callRadio.setSelected(true);
                    callRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                } else {
                    alwaysRadio.setSelected(true);
                    alwaysRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
            }
        }
        // In the single always-on mode the general fields show the address of server 1.
        if(useGeneralSettings())
        {
            genServIPField.setText(conf.get("ip1"));
            genServPortField.setText(conf.get("port1"));
        }
        otapField.setText(conf.get("otap"));
        // Any non-empty CSD number ticks the box, whose item listener enables the fields. Missing
        // numbers become "".
        if (conf.get("csd1") != null && !conf.get("csd1").isEmpty()
                || conf.get("csd2") != null && !conf.get("csd2").isEmpty()
                || conf.get("csd3") != null && !conf.get("csd3").isEmpty()
                || conf.get("csd4") != null && !conf.get("csd4").isEmpty()) {
            csdCheckBox.setSelected(true);
            csdField1.setText(conf.get("csd1") == null ? "" : conf.get("csd1"));
            csdField2.setText(conf.get("csd2") == null ? "" : conf.get("csd2"));
            csdField3.setText(conf.get("csd3") == null ? "" : conf.get("csd3"));
            csdField4.setText(conf.get("csd4") == null ? "" : conf.get("csd4"));
        }
        else {
            csdCheckBox.setSelected(false);
        }

        // A phone is set only when it is non-empty, so otherwise the "+7" default stays.
        if (!conf.get("phone1").isEmpty()) {
            phoneField1.setText(conf.get("phone1"));
        }
        if (!conf.get("phone2").isEmpty()) {
            phoneField2.setText(conf.get("phone2"));
        }
        if (!conf.get("phone3").isEmpty()) {
            phoneField3.setText(conf.get("phone3"));
        }
        if (!conf.get("phone4").isEmpty()) {
            phoneField4.setText(conf.get("phone4"));
        }
        serverPassField.setText(conf.get("password"));
        // Only the box is unticked. Its handler is not called here, so the field keeps its
        // editable state.
        randomBox.setSelected(false);
        // Brings the general server fields and server 1 into line with the loaded mode.
        setGenAddressEnabled();
    }
    
    /**
     * Turns row 1 into period and duration inputs, and disables and clears rows 2 to 4. The minute
     * fields and the from label of row 1 are hidden, and both separators show language[148] in
     * italics.
     */
    private void changeForPeriodic()
    {
        accTimeLabel.setText(language[123]);
        from1.setEnabled(false);
        fromHourField1.setEnabled(true);
        toHourField1.setEnabled(true);
        
        fromHourField1.setText("");
        fromMinuteField1.setText("");
        toHourField1.setText("");
        toMinuteField1.setText("");
        
        fromMinuteField1.setVisible(false);
        jLabel14.setFont(new Font("Arial", Font.ITALIC, 13));
        // The separator is widened by 30 pixels for its longer text; changeForTimetable narrows it
        // again.
        jLabel14.setSize(new Dimension(jLabel14.getPreferredSize().width + 30, jLabel14.getPreferredSize().height));
        jLabel14.setText(language[148]);
        toMinuteField1.setVisible(false);
        jLabel16.setFont(new Font("Arial", Font.ITALIC, 13));
        jLabel16.setSize(new Dimension(jLabel16.getPreferredSize().width + 30, jLabel16.getPreferredSize().height));
        jLabel16.setText(language[148]);
        from1.setVisible(false);
        // disColor greys the labels of rows 2 to 4.
        accTimeLabel1.setForeground(disColor);
        from2.setEnabled(false);
        fromHourField2.setEnabled(false);
        fromMinuteField2.setEnabled(false);
        fromHourField2.setText("");
        fromMinuteField2.setText("");
        toHourField2.setText("");
        toMinuteField2.setText("");
        jLabel15.setEnabled(false);
        to2.setEnabled(false);
        toHourField2.setEnabled(false);
        toMinuteField2.setEnabled(false);
        jLabel18.setEnabled(false);
        accTimeLabel2.setForeground(disColor);
        from3.setEnabled(false);
        fromHourField3.setEnabled(false);
        fromMinuteField3.setEnabled(false);
        to3.setEnabled(false);
        toHourField3.setEnabled(false);
        toMinuteField3.setEnabled(false);
        fromMinuteField3.setEnabled(false);
        fromHourField3.setText("");
        fromMinuteField3.setText("");
        toHourField3.setText("");
        toMinuteField3.setText("");
        jLabel20.setEnabled(false);
        jLabel22.setEnabled(false);
        jLabel23.setEnabled(false);
        accTimeLabel3.setForeground(disColor);
        from4.setEnabled(false);
        fromHourField4.setEnabled(false);
        fromMinuteField4.setEnabled(false);
        to4.setEnabled(false);
        toHourField4.setEnabled(false);
        toMinuteField4.setEnabled(false);
        fromMinuteField4.setEnabled(false);
        fromHourField4.setText("");
        fromMinuteField4.setText("");
        toHourField4.setText("");
        toMinuteField4.setText("");
        jLabel25.setEnabled(false);
        jLabel26.setEnabled(false);
    }
    
    /**
     * Undoes changeForPeriodic: row 1 gets its minute fields and ":" separators back, and rows 2
     * to 4 are enabled. It does not change label colours; enableTimes and clearDisableTimes do
     * that.
     */
    private void changeForTimetable()
    {
        accTimeLabel.setText(language[122]);
        from1.setEnabled(true);
        // Only the hour fields of row 1 are cleared here.
        fromHourField1.setText("");
        fromMinuteField1.setVisible(true);
        jLabel14.setFont(new Font("Arial", Font.BOLD, 13));
        jLabel14.setSize(new Dimension(jLabel14.getPreferredSize().width - 30, jLabel14.getPreferredSize().height));
        jLabel14.setText(":");
        toHourField1.setText("");
        toMinuteField1.setVisible(true);
        jLabel16.setFont(new Font("Arial", Font.BOLD, 13));
        jLabel16.setSize(new Dimension(jLabel16.getPreferredSize().width - 30, jLabel16.getPreferredSize().height));
        jLabel16.setText(":");
        from1.setVisible(true);
        from2.setEnabled(true);
        fromHourField2.setEnabled(true);
        fromMinuteField2.setEnabled(true);
        jLabel15.setEnabled(true);
        to2.setEnabled(true);
        toHourField2.setEnabled(true);
        toMinuteField2.setEnabled(true);
        jLabel18.setEnabled(true);
        from3.setEnabled(true);
        fromHourField3.setEnabled(true);
        fromMinuteField3.setEnabled(true);
        to3.setEnabled(true);
        toHourField3.setEnabled(true);
        toMinuteField3.setEnabled(true);
        jLabel20.setEnabled(true);
        jLabel22.setEnabled(true);
        jLabel23.setEnabled(true);
        from4.setEnabled(true);
        fromHourField4.setEnabled(true);
        fromMinuteField4.setEnabled(true);
        to4.setEnabled(true);
        toHourField4.setEnabled(true);
        toMinuteField4.setEnabled(true);
        jLabel25.setEnabled(true);
        jLabel26.setEnabled(true);
    }
    
    /**
     * Empties and disables all four time rows and greys their labels, for the always-on and call
     * modes.
     */
    private void clearDisableTimes()
    {
        accTimeLabel.setForeground(disColor);
        fromHourField1.setEnabled(false);
        fromMinuteField1.setEnabled(false);
        toHourField1.setEnabled(false);
        toMinuteField1.setEnabled(false);
        fromHourField1.setText("");
        fromMinuteField1.setText("");
        toHourField1.setText("");
        toMinuteField1.setText("");
        from1.setEnabled(false);
        to1.setEnabled(false);
        jLabel14.setEnabled(false);
        jLabel16.setEnabled(false);
        accTimeLabel1.setForeground(disColor);
        fromHourField2.setEnabled(false);
        fromMinuteField2.setEnabled(false);
        toHourField2.setEnabled(false);
        toMinuteField2.setEnabled(false);
        fromHourField2.setText("");
        fromMinuteField2.setText("");
        toHourField2.setText("");
        toMinuteField2.setText("");
        from2.setEnabled(false);
        to2.setEnabled(false);
        jLabel15.setEnabled(false);
        jLabel18.setEnabled(false);
        accTimeLabel2.setForeground(disColor);
        fromHourField3.setEnabled(false);
        fromMinuteField3.setEnabled(false);
        toHourField3.setEnabled(false);
        toMinuteField3.setEnabled(false);
        fromHourField3.setText("");
        fromMinuteField3.setText("");
        toHourField3.setText("");
        toMinuteField3.setText("");
        from3.setEnabled(false);
        to3.setEnabled(false);
        jLabel22.setEnabled(false);
        jLabel23.setEnabled(false);
        accTimeLabel3.setForeground(disColor);
        fromHourField4.setEnabled(false);
        fromMinuteField4.setEnabled(false);
        toHourField4.setEnabled(false);
        toMinuteField4.setEnabled(false);
        fromHourField4.setText("");
        fromMinuteField4.setText("");
        toHourField4.setText("");
        toMinuteField4.setText("");
        from4.setEnabled(false);
        to4.setEnabled(false);
        jLabel25.setEnabled(false);
        jLabel26.setEnabled(false);
    }

    // End of variables declaration//GEN-END:variables

    class LoadDevConfThread extends Thread {

        /**
         * Passed on to newConfFileButtonActionPerformed, which does not read it.
         */
        ActionEvent evt;

        public LoadDevConfThread(ActionEvent evt) {
            this.evt = evt;
        }

        /**
         * Reads the modem: resets the form, gets the IMEI, chooses the service password, reads the
         * configuration, then fills the form and the device data on the event thread. Every exit
         * passes through finally, which hides waitDialog.
         */
        @Override
        public void run() {
            try {
                //заготовки
                resetBorders();
                HashMap<String, String> config;
                String servicePass = "";
                //сервисный пароль задан в настройках?
                if (!servicePassField.getText().equals("")) {
                    servicePass = servicePassField.getText();
                }
                //сбрасываем поля
                newConfFileButtonActionPerformed(evt);
                //пытаемся получить имейку
                final String imei;
                try {
                    imei = DeviceConfig.getImei();
                } catch (InterruptedException ex) {
                    return;
                }
                if (imei == null && !DeviceConfig.wrongpass) {
                    showError(language[8], language[12]);
                    return;
                } else if (imei == null) {
                    showError(language[185], language[12]);
                    return;
                }
                //проверяем базу сервисных паролей
                String[] s = ParseFiles.getServicePass(new String[]{imei});
                if (s[0] != null && servicePass.isEmpty()) { //если пароль не задан в поле, то пробуем взять его из базы
                    servicePass = s[0];
                }
                //если всё ок, берем конфигурацию
                try {
                    // Waits 400 ms between the IMEI request and the configuration request. An
                    // interrupt during this wait does not cancel the load.
                    Thread.sleep(400);
                } catch (InterruptedException ex) {
                }
                try {
                    config = DeviceConfig.getConfiguration(servicePass);
                } catch (InterruptedException ex) {
                    return;
                }
                // As for the IMEI, DeviceConfig.wrongpass chooses between the two messages.
                if (config == null && !DeviceConfig.wrongpass) {
                    showError(language[8], language[12]);
                    return;
                } else if (config == null) {
                    showError(language[185], language[12]);
                    return;
                }
                //отображаем результат
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        imeiField.setText(imei);
                        fillConfig(config);
                    }
                });
                //пытаемся получить описание
                try {
                    // For a known device, the table data supplies the description, type, address
                    // and phone; an unknown IMEI ends the load here.
                    final Device dev = ((DeviceTableModel) devicesTable.getModel()).getDevice(imei);
                    if (dev == null) {
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            descriptionArea.setText(dev.getDescription());
                            // Type 1 selects the IP connection type.
                            if (dev.getType() == 1) {
                                jRadioButton2.setSelected(true);
                                jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
                            } else {
                                jRadioButton1.setSelected(true);
                                jRadioButton1ActionPerformed(new ActionEvent("olo", 2, "olo"));
                            }
                            ipField.setText(dev.getIP());
                            portField.setText(dev.getPort().toString());
                            simPhoneField.setText(dev.getPhone1());
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                // on the event thread, so the hide comes after loadDevConfButtonActionPerformed's show
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        waitDialog.setVisible(false);
                    }
                });
            }

        }
    }

    /**
     * Enables all four time rows and colours their labels with enColor. Unlike changeForTimetable,
     * it leaves texts alone.
     */
    private void enableTimes() {
        fromHourField1.setEnabled(true);
        fromMinuteField1.setEnabled(true);
        toHourField1.setEnabled(true);
        toMinuteField1.setEnabled(true);
        from1.setEnabled(true);
        to1.setEnabled(true);
        jLabel14.setEnabled(true);
        jLabel16.setEnabled(true);
        accTimeLabel.setForeground(enColor);
        //1
        fromHourField2.setEnabled(true);
        fromMinuteField2.setEnabled(true);
        toHourField2.setEnabled(true);
        toMinuteField2.setEnabled(true);
        from2.setEnabled(true);
        to2.setEnabled(true);
        jLabel15.setEnabled(true);
        jLabel18.setEnabled(true);
        accTimeLabel1.setForeground(enColor);
        //2
        fromHourField3.setEnabled(true);
        fromMinuteField3.setEnabled(true);
        toHourField3.setEnabled(true);
        toMinuteField3.setEnabled(true);
        from3.setEnabled(true);
        to3.setEnabled(true);
        jLabel22.setEnabled(true);
        jLabel23.setEnabled(true);
        accTimeLabel2.setForeground(enColor);
        //3
        fromHourField4.setEnabled(true);
        fromMinuteField4.setEnabled(true);
        toHourField4.setEnabled(true);
        toMinuteField4.setEnabled(true);
        from4.setEnabled(true);
        to4.setEnabled(true);
        jLabel25.setEnabled(true);
        jLabel26.setEnabled(true);
        accTimeLabel3.setForeground(enColor);
    }

    /**
     * Validates the server address, port and refresh seconds, applies and saves them, then
     * disconnects and empties the table.
     */
    private void saveSysButtonActionPerformed(ActionEvent evt) {
        String ip = serverIPField.getText().trim();
        String port = serverPortField.getText().trim();
        String secs = refreshField.getText().trim();
        // The marks are reset first, so only the current failures stay marked.
        showValid(serverIPField, true);
        showValid(serverPortField, true);
        showValid(refreshField, true);

        if (!Validation.isIP(ip, false) || !Validation.isPort(port, false) || !Validation.isSeconds(secs)) {
            //отмечаем неверные поля
            if (!Validation.isIP(ip, false)) {
                showValid(serverIPField, false);
            }
            if (!Validation.isPort(port, false)) {
                showValid(serverPortField, false);
            }
            if (!Validation.isSeconds(secs)) {
                showValid(refreshField, false);
            }
            return;
        }

        // seconds is set before the address is resolved, so a failed lookup still leaves the new
        // refresh time in use. RefreshData reads it for its sleep.
        seconds = Integer.parseInt(secs);
        HostConnection.setResponseWait(seconds);

        try {
            // InetAddress.getByName may look the name up in DNS. An unknown host shows
            // language[41] and stops.
            IP = InetAddress.getByName(ip);
            PORT = Integer.parseInt(port);
            HostConnection.IP = IP;
            HostConnection.PORT = PORT;
        } catch (UnknownHostException ex) {
            showError(language[41], language[12]);
            return;
        }

        try {
            // Order: persist the settings, reset wasConnectedOnce, flash the label, disconnect,
            // then empty the table. An IOException from rememberClientSettings skips all of these
            // and is shown, while the new IP and PORT are already set on HostConnection.
            ParseFiles.rememberClientSettings(ip, port, seconds + "");
            HostConnection.wasConnectedOnce = false;
            new Thread() {

                @Override
                public void run() {
                    // A worker thread shows the saved label for 3 seconds.
                    settingsSavedLabel.setVisible(true);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                    }
                    settingsSavedLabel.setVisible(false);
                }
            }.start();
            // Disconnects; the table is then emptied.
            HostConnection.disconnect();
            //очищаем таблицу
            ((DeviceTableModel) devicesTable.getModel()).setDataVector(new ArrayList<>());
        } catch (IOException ex) {
            showError(language[136], language[12]);
        }

    }

    /**
     * Each time the configuration tab opens, the CSD fields follow the box. When it is unticked,
     * they are disabled and reset to "+7".
     */
    private void tc65PanelComponentShown(ComponentEvent evt) {
        if (csdCheckBox.isSelected()) {
            csdField1.setEnabled(true);
            csdField2.setEnabled(true);
            csdField3.setEnabled(true);
            csdField4.setEnabled(true);
        } else {
            csdField1.setEnabled(false);
            csdField1.setText("+7");
            csdField2.setEnabled(false);
            csdField2.setText("+7");
            csdField3.setEnabled(false);
            csdField3.setText("+7");
            csdField4.setEnabled(false);
            csdField4.setText("+7");
        }
    }

    /**
     * Refills the three fields from the saved settings each time the tab opens, which replaces any
     * unsaved edits.
     */
    private void servSetTabComponentShown(ComponentEvent evt) {
        String[] clientSettings = ParseFiles.getClientSettings();
        if (clientSettings != null) {
            serverIPField.setText(clientSettings[0]);
            serverPortField.setText(clientSettings[1]);
            refreshField.setText(clientSettings[2]);
        }
    }

    private void loadDevConfButtonActionPerformed(ActionEvent evt) {
        // The load runs on LoadDevConfThread, and that thread's finally block hides waitDialog on
        // the event thread, after this show.
        new LoadDevConfThread(evt).start();
        waitDialog.setSize(waitDialog.getPreferredSize());
        waitDialog.setLocationRelativeTo(jTabbedPane1);
        waitDialog.setVisible(true);

    }

    /**
     * A blank or whitespace-only IMEI, or one of no listed device, does nothing. Type 0 selects
     * jRadioButton1. Any other type selects jRadioButton2 and also fills the IP and port.
     */
    private void imeiFieldInputMethodTextChanged(InputMethodEvent evt) {
        String imei = imeiField.getText().trim();
        if (!imei.equals("")) {
            // Looks the IMEI up in the model of the device table.
            Device dev = ((DeviceTableModel) devicesTable.getModel()).getDevice(imei);
            if (dev == null) {
                return;
            }
            descriptionArea.setText(dev.getDescription());
            if (dev.getType() == 0) {
                jRadioButton1.setSelected(true);
                jRadioButton1ActionPerformed(new ActionEvent("olo", 2, "olo"));
            } else {
                jRadioButton2.setSelected(true);
                jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
                // Only the IP type fills the address and port.
                ipField.setText(dev.getIP());
                portField.setText(dev.getPort() + "");
            }
        }
    }

    /**
     * Acts only when exactly one row is selected.
     */
    private void editDeviceActionPerformed(ActionEvent evt) {

        int[] rows = devicesTable.getSelectedRows();
        if (rows.length != 1) {
            return;
        }
        if (devicesTable.getSelectedRow() < 0) {
            return;
        }

        // With serv64 set, ChangeDialog.jRadioButton4 is disabled before the modal dialog opens.
        if (serv64) {
            ChangeDialog.jRadioButton4.setEnabled(false);
        } else {
            ChangeDialog.jRadioButton4.setEnabled(true);
        }
        changeDialog.setSize(changeDialog.getPreferredSize());
        changeDialog.setLocationRelativeTo(jTabbedPane1);
        changeDialog.setVisible(true);
    }

    /**
     * The rows are converted to model indexes before the confirmation is asked.
     */
    private void deleteDeviceActionPerformed(ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null) {
            return;
        }
        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) { //преобразовываем индексы
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
            }
            //запрашиваем подтверждение
            prepareConfirm(language[17], language[18]);
            boolean res = ((ConfirmDialog) confirmDialog).showDialog();
            if (res) { //удаляем и отправляем
                // The table's monitor is held while rows are hidden and the IMEIs are read, so
                // code that synchronises on the same table waits.
                synchronized (devicesTable) {
                    ((DeviceTableModel) devicesTable.getModel()).hideRow(rows);
                    String[] imeis = new String[rows.length];
                    for (int i = 0; i < rows.length; i++) {
                        imeis[i] = devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.IMEIcolumn).toString();
                    }
                    HostConnection.removeDevice(imeis);
                }
            }
        }
        // The selection is cleared in every case, whether the deletion was confirmed or not.
        devicesTable.clearSelection();
    }

    /**
     * All selected devices must be of one type; the value language[189] in the type column marks
     * one of the types. A mixed selection shows language[2].
     */
    private void updateDeviceActionPerformed(ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null) { //нет выделения
            return;
        }
        boolean tc65First = false;
        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) { //преобразовываем индексы
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
            }
            //проверяем единообразие выбранного
            tc65First = devicesTable.getModel().getValueAt(rows[0], DeviceTableModel.devTypeColumn).equals(language[189]);
            for (int i = 1; i < rows.length; i++) {
                if (devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.devTypeColumn).equals(language[189]) != tc65First) {
                    showError(language[2], language[12]);
                    return;
                }
            }
        }
        // Devices of the language[189] type open updDialog; other devices receive a firmware file.
        if (tc65First) {
            updDialog.setSize(updDialog.getPreferredSize());
            updDialog.setLocationRelativeTo(jTabbedPane1);
            updDialog.setModal(true);
            updDialog.setVisible(true);
        } else {
            //получаем имейки выбранных
            String[] imeis = new String[rows.length];
            for (int i = 0; i < imeis.length; i++) {
                imeis[i] = devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.IMEIcolumn).toString();
            }
            // Firmware images are picked with the .bin filter.
            openConfFCh.setFileFilter(firmFilter);
            openConfFCh.setVisible(true);
            int returnVal = openConfFCh.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = openConfFCh.getSelectedFile();
                try (InputStream is = new FileInputStream(file)) {
                    // The buffer is sized from available() and filled by a single read.
                    byte[] b = new byte[is.available()];
                    is.read(b);
                    // One entry per IMEI, null where no service password is stored.
                    String[] saved = ParseFiles.getServicePass(imeis);
                    //проверяем сервисные пароли
                    int notSaved = 0;
                    for (int i = 0; i < saved.length; i++) {
                        if (saved[i] == null) {
                            notSaved++;
                        }
                    }
                    if (notSaved > 0) {
                        //выясняем количество
                        if (notSaved != imeis.length) {
                            unsavedLabel.setText(language[241] + " " + notSaved + " " + language[242]);
                            notSavedPanel.setVisible(true);
                            notEnterRadio.setSelected(true);
                            notEnterRadioActionPerformed(new ActionEvent(notSavedPanel, 0, ""));
                            inputDialog.setPreferredSize(new Dimension(500, 265));
                            inputDialog.setSize(inputDialog.getPreferredSize());
                        } else {
                            notSavedPanel.setVisible(false);
                            enterRadio.setSelected(true);
                            enterRadioActionPerformed(new ActionEvent(notSavedPanel, 0, ""));
                            inputDialog.setPreferredSize(new Dimension(500, 170));
                            inputDialog.setSize(inputDialog.getPreferredSize());
                        }
                        //спрашиваем пароль и заполняем для дальнейшей отправки
                        String pass = showInput(language[218]);
                        // Cancelling sends nothing.
                        if (((InputDialog) inputDialog).getCancel()) {
                            return;
                        } else {
                            //изменяем массив паролей или имеек
                            int j = 0;
                            // With enterRadio, the typed password fills every null slot, and
                            // newIms collects exactly those notSaved IMEIs for the optional
                            // remembering. Otherwise, only the IMEIs with a stored password are
                            // kept, with their passwords. For example, 5 selected with 2 missing
                            // leaves 3.
                            if (enterRadio.isSelected()) {
                                //массив для запоминания
                                String[] newIms = new String[notSaved];
                                for (int i = 0; i < saved.length; i++) {
                                    if (saved[i] == null) { //пароль не сохранен
                                        saved[i] = pass;
                                        newIms[j] = imeis[i];
                                        j++;
                                    }
                                }
                                if (remBox.isSelected()) {
                                    ParseFiles.rememberServicePass(newIms, pass);
                                }
                            } else {
                                //удаляем имейки без сервисного пароля
                                String[] ims = new String[imeis.length - notSaved];
                                j = 0;
                                for (int i = 0; i < imeis.length; i++) {
                                    if (saved[i] != null) {
                                        ims[j] = imeis[i];
                                        saved[j] = saved[i];
                                        j++;
                                    }
                                }
                                imeis = ims;
                                saved = Arrays.copyOf(saved, j);
                            }
                        }

                    }
                    //посылаем
                    HostConnection.firmwareATM(imeis, b, saved);
                } catch (IOException ex) {
                    showError(language[169], language[12]);
                }
            }
        }
    }

    /**
     * A right click first enables or disables the menu items by connection state; when connected,
     * the type checks below adjust them further.
     */
    private void devicesTableMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON3) {
            if (!HostConnection.isConnected()) {
                editDevice.setEnabled(false);
                callDevice.setEnabled(false);
                deleteDevice.setEnabled(false);
                smsATM.setEnabled(false);
                updateDevice.setEnabled(false);
                remoteSettings.setEnabled(false);
            } else {
                editDevice.setEnabled(true);
                callDevice.setEnabled(true);
                deleteDevice.setEnabled(true);
                smsATM.setEnabled(true);
                updateDevice.setEnabled(true);
                remoteSettings.setEnabled(true);
            }
        }

        // The row comes from the y position and the fixed row height, so y 95 with 16-pixel rows
        // gives view row 5. Clicks below the last row return.
        int row = evt.getY() / devicesTable.getRowHeight(); //берем из y координаты
        if (row >= devicesTable.getRowCount() || row < 0) { //проверяем корректность
            return;
        }

        int[] rows = devicesTable.getSelectedRows(); //выделения
        boolean contains = false;
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == row) {
                contains = true;
                break;
            }
        }
        // A plain click on an unselected row selects only that row and shows its IMEI and
        // description.
        if (!contains && !evt.isControlDown()) { //если выделение еще не было сделано и control не нажат
            devicesTable.clearSelection();
            devicesTable.changeSelection(row, 0, false, false);
            //выводим строку
            int modelRow = devicesTable.convertRowIndexToModel(row);
            selImei.setText(devicesTable.getModel().getValueAt(modelRow, DeviceTableModel.IMEIcolumn).toString());
            selDescription.setText(devicesTable.getModel().getValueAt(modelRow, DeviceTableModel.descrColumn).toString());
        }

        //выводим значения, если клиент подключен
        int[] r = devicesTable.getSelectedRows(); //нужно снова взять (для контекстного меню)
        // Only the first index is converted here; the others are converted in the type loop.
        if (r.length > 0) //конвертируем
        {
            r[0] = devicesTable.convertRowIndexToModel(r[0]);
        }
        if (HostConnection.isConnected()) {

            // The details and the per-device report are available only when a single device is
            // selected.
            if (r.length == 1) { //только для одного устройства
                selImei.setText(devicesTable.getModel().getValueAt(r[0], DeviceTableModel.IMEIcolumn).toString());
                selDescription.setText(devicesTable.getModel().getValueAt(r[0], DeviceTableModel.descrColumn).toString());
                formReportButton1.setEnabled(true);
            } else {
                selImei.setText("");
                selDescription.setText("");
                formReportButton1.setEnabled(false);
            }

            // With nothing selected (a Ctrl click) the items stay as enabled above.
            if (evt.getButton() == MouseEvent.BUTTON3 && r.length > 0) { //нажата правая кнопка
                //определяем, что выбран только tc65
                //проверка равенств выбранных типов
                boolean sameType = true;
                boolean tc65, curTC65;
                // Each selected row's type is compared with the type of the first.
                if (devicesTable.getModel().getValueAt(r[0], DeviceTableModel.devTypeColumn).toString().equals(language[189])) {
                    tc65 = true;
                } else {
                    tc65 = false;
                }
                for (int i = 1; i < r.length; i++) {
                    r[i] = devicesTable.convertRowIndexToModel(r[i]);
                    if (devicesTable.getModel().getValueAt(r[i], DeviceTableModel.devTypeColumn).toString().equals(language[189])) {
                        curTC65 = true;
                    } else {
                        curTC65 = false;
                    }
                    if (tc65 != curTC65) {
                        sameType = false;
                        break;
                    }
                }
                //только один выбран - возможно изменение
                if (r.length > 1) {
                    editDevice.setEnabled(false);
                } else {
                    editDevice.setEnabled(true);
                }
                //в зависимости от отношения к tc65 разрешаем типы команд
                if (!sameType) {
                    smsATM.setEnabled(false);
                    updateDevice.setEnabled(false);
                    remoteSettings.setEnabled(false);
                    callDevice.setEnabled(true);
                } else if (tc65) {
                    smsATM.setEnabled(false);
                    callDevice.setEnabled(true);
                    updateDevice.setEnabled(true);
                    remoteSettings.setEnabled(true);
                } else {
                    callDevice.setEnabled(true);
                    smsATM.setEnabled(true);
                    updateDevice.setEnabled(true);
                    remoteSettings.setEnabled(true);
                }
            }

        }
        // The menu is shown on every right click, with its items disabled when not connected.
        if (evt.getButton() == MouseEvent.BUTTON3) { //нажата правая кнопка
            rPopUp.show(devicesTable, evt.getX(), evt.getY());
        }
    }

    // End of variables declaration                   
    
    private void csdCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // Ticking enables the four CSD numbers and their modbus box. Unticking resets the numbers
        // to "+7", unticks the modbus box and runs its handler, which clears the delay.
        if (csdCheckBox.isSelected()) {
                csdField1.setEnabled(true);
                csdField2.setEnabled(true);
                csdField3.setEnabled(true);
                csdField4.setEnabled(true);
                modbusCheckBox1.setEnabled(true);
            }
            else {
                csdField1.setEnabled(false);
                csdField1.setText("+7");
                csdField2.setEnabled(false);
                csdField2.setText("+7");
                csdField3.setEnabled(false);
                csdField3.setText("+7");
                csdField4.setEnabled(false);
                csdField4.setText("+7");
                modbusCheckBox1.setSelected(false);
                modbusCheckBox1ItemStateChanged(evt);
                modbusCheckBox1.setEnabled(false);                
            }
    }
    
    private void imeiFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }    

    /**
     * Validates the form, then starts InstConfThread with the service password and the parameter
     * string.
     */
    private void instantConfButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String[] formedConf = validateConfigAndFormString();
        if (formedConf == null) {
            return;
        }
        String servicePass = "";
        if (!servicePassField.getText().equals("")) {
            servicePass = servicePassField.getText();
        }
        // Replaces instConf. Only the parameter string is passed, not the timetable.
        instConf = new InstConfThread(servicePass, formedConf[0]);
        instConf.start();
        instantDialog.setSize(instantDialog.getPreferredSize());
        instantDialog.setLocationRelativeTo(jTabbedPane1);
        instantDialog.setTitle(language[230]);
        // Non-modal, so this handler returns while the thread runs.
        instantDialog.setVisible(true);
    }
    
    /**
     * Converts the selected rows and sends the IMEIs of all selected devices.
     */
    private void callDeviceActionPerformed(java.awt.event.ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null || rows.length == 0) {
            return;
        }
        for (int i = 0; i < rows.length; i++) {
            rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
        }
        String[] imeis = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            imeis[i] = devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.IMEIcolumn).toString();
        }
        HostConnection.callDevices(imeis);
    }

    private void remote2excelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        WriteExcel remoteRep = new WriteExcel();
        String type = "";
        // The type of the first entry names the file, so the report must hold at least one entry;
        // getFirst throws on an empty list.
        switch (((RemoteReportEntry) ((RemoteReportTableModel) remoteReportTable.getModel()).getData().getFirst()).entryType) {
                case RemoteReportEntry.CALL: {
                    type = language[197];
                    break;
                }
                case RemoteReportEntry.UPDATE: {
                    type = language[198];
                    break;
                }
                case RemoteReportEntry.SETTINGS: {
                    type = language[199];
                    break;
                }
                case RemoteReportEntry.SMS: {
                    type = language[87];
                    break;
                }
        }
        // The dates are compared as formatted strings: two picks on the same day put one date in
        // the name, otherwise a range.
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
                if (!res) {
                    remote2excelButtonActionPerformed(evt);
                    return;
                }
            }
            remoteRep.setOutputFile(file.getAbsolutePath());
            try {
                // The header of column 1 is passed along; set2HeaderImei decides that header.
                remoteRep.writeRemoteReport(((RemoteReportTableModel) remoteReportTable.getModel()).getData(), remoteReportTable.getModel().getColumnName(1));
            }
            catch (IOException | jxl.write.WriteException ex) {
                showError(language[136], language[12]);
            }
        }
    }

    private void remote2xmlButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String type = "";
        // Uses the same file naming as the Excel export, but always with a date range.
        switch (((RemoteReportEntry) ((RemoteReportTableModel) remoteReportTable.getModel()).getData().getFirst()).entryType) {
                case RemoteReportEntry.CALL: {
                    type = language[197];
                    break;
                }
                case RemoteReportEntry.UPDATE: {
                    type = language[198];
                    break;
                }
                case RemoteReportEntry.SETTINGS: {
                    type = language[199];
                    break;
                }
                case RemoteReportEntry.SMS: {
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
                    remote2xmlButtonActionPerformed(evt);
                    return;
                }
            }
            WriteXML.setOutputFile(file.getAbsolutePath());
            try {
                // The flag is true when the header of column 1 equals language[77].
                WriteXML.writeRemoteReport(((RemoteReportTableModel) remoteReportTable.getModel()).getData(), remoteReportTable.getModel().getColumnName(1).equals(language[77]));
            }
            catch (FileNotFoundException ex) {
                showError(language[136], language[12]);
            }
        }
    }

    /**
     * All selected devices must share a type. The type chooses the file filter and is sent along
     * with the file, and missing service passwords are handled as in updateDeviceActionPerformed.
     */
    private void remoteSettingsActionPerformed(java.awt.event.ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null || rows.length < 1) {
            return;
        }
        String[] imeis = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
        }
        // The type of the first row is the reference for the others.
        boolean tc65First = devicesTable.getModel().getValueAt(rows[0], DeviceTableModel.devTypeColumn).equals(MainWindow.language[189]);
        imeis[0] = devicesTable.getModel().getValueAt(rows[0], DeviceTableModel.IMEIcolumn).toString();
        if (rows.length > 0) {
            for (int i = 1; i < rows.length; i++) {
                imeis[i] = devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.IMEIcolumn).toString();
                if (devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.devTypeColumn).equals(MainWindow.language[189]) != tc65First) {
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
                // The whole file is read into a buffer sized by available().
                byte[] b = new byte[is.available()];
                is.read(b);
                String[] saved = ParseFiles.getServicePass(imeis);
                int notSaved = 0;
                for (int i = 0; i < saved.length; i++) {
                    if (saved[i] == null) {
                        notSaved++;
                    }
                }
                if (notSaved > 0) {
                    // The dialog is sized as in updateDeviceActionPerformed: 265 pixels with the
                    // skip option and 170 with only the password.
                    if (notSaved != imeis.length) {
                        unsavedLabel.setText(language[241] + " " + notSaved + " " + language[242]);
                        notSavedPanel.setVisible(true);
                        notEnterRadio.setSelected(true);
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
                    if (((InputDialog)inputDialog).getCancel()) {
                        return;
                    }
                    int j = 0;
                    // Typing fills every missing password and can remember it for those IMEIs;
                    // skipping drops the devices that have none.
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
                                saved[j] = saved[i];
                                j++;
                            }
                        }
                        imeis = ims;
                        saved = Arrays.copyOf(saved, j);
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
        // The new password field is emptied on every toggle.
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
        // Modal. The dialog's texts and SMS list come from setLanguage.
        smsATMDialog.setSize(smsATMDialog.getPreferredSize());
        smsATMDialog.setLocationRelativeTo(jTabbedPane1);
        smsATMDialog.setModal(true);
        smsATMDialog.setVisible(true);
    }

    private void rPopUpComponentShown(java.awt.event.ComponentEvent evt) {
			
    }

    private void formReportButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The report needs one selected row; with none, convertRowIndexToModel throws and the
        // handler returns.
        int row = devicesTable.getSelectedRow();
        try {
            row = devicesTable.convertRowIndexToModel(row);
        }
        catch (IndexOutOfBoundsException e) {
            return;
        }
        String imei = devicesTable.getModel().getValueAt(row, DeviceTableModel.IMEIcolumn).toString();
        Date d1 = firstDateField1.getDate();
        Date d2 = secondDateField1.getDate();
        // With an empty date there is no period, and the action does nothing.
        if (d1 == null || d2 == null) {
            return;
        }
        // The period is widened to whole months: the start becomes day 1 of its month, and the end
        // becomes day 1 of the month after the second pick. A pick on day 20 of a 30-day month
        // ends 30 days of 24 hours after that month's day 1. The time of day of the picks is kept.
        Calendar c = Calendar.getInstance();
        c.setTime(d1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        d1 = c.getTime();
        c.setTime(d2);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.setTime(new java.util.Date((c.getTime().getTime() + ((long) c.getActualMaximum(Calendar.DAY_OF_MONTH)) * 24L * 60L * 60L * 1000L)));
        d2 = c.getTime();
        // Requested for the selected IMEI.
        HostConnection.getGPRSReport(d1, d2, imei);
    }

    private void formReportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Date one = firstDateField.getDate();
        Date two = secondDateField.getDate();
        // The end bound is pushed forward one day (86,400,000 ms) so the range takes in all of the
        // second picked day. It is computed before any report type is checked; an empty second
        // date stays null, and repDatesValid marks it.
        if (two != null) {
            two = new Date(two.getTime() + 24*60*60*1000);
        }
        // Each report type validates the dates first and then sends its own request.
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

    /**
     * The footer links on all four tabs pass one of two fixed addresses to
     * BareBonesBrowserLaunch.openURL.
     */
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
        // The backgrounds are reset to white before the dialog opens; validation marks use
        // borders.
        balNumberField.setBackground(Color.WHITE);
        opNameField.setBackground(Color.WHITE);
        opApnField.setBackground(Color.WHITE);
        operCreateDialog.setSize(operCreateDialog.getPreferredSize());
        operCreateDialog.setLocationRelativeTo(jTabbedPane1);
        // Modal, so this handler returns only after the dialog closes.
        operCreateDialog.setModal(true);
        operCreateDialog.setVisible(true);
    }

    private void confOkActionPerformed(java.awt.event.ActionEvent evt) {
        ((ConfirmDialog)confirmDialog).setResult(true);
        // The result is stored before the dialog is hidden.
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
        // An empty result and the cancel flag tell callers that nothing was entered. The field is
        // cleared so its text is not shown next time.
        inputDialog.setVisible(false);
        inputField.setText("");
        ((InputDialog)inputDialog).setCancel(true);
    }

    private void fileChooserComponentShown(java.awt.event.ComponentEvent evt) {
			
    }

    private void opCreateButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The name, balance number and APN are required, and all failures are marked at once;
        // login and password may be empty.
        String name = opNameField.getText().trim();
        String balance = balNumberField.getText().trim();
        String apn = opApnField.getText().trim();
        String login = opLoginField.getText().trim();
        String pass = opPassField.getText().trim();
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
        if (valid) {
            // The operator is saved and the list reloaded. The new model selects its first entry,
            // which is the blank one.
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
        // The typed password has been stored trimmed; the field is cleared afterwards.
        inputField.setText("");
        inputDialog.setVisible(false);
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
        // The general server address is mirrored into server 1; setGenAddressEnabled keeps the two
        // in line in the same way.
        s1IPField.setText(genServIPField.getText());
    }

    private void genServIPFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void genServIPFieldPropertyChange(java.beans.PropertyChangeEvent evt) {
        
    }

    private void genServIPFieldVetoableChange(java.beans.PropertyChangeEvent evt)throws java.beans.PropertyVetoException {
        
    }
    /**
     * setGenAddressEnabled runs before the panels change, using the new selection.
     */
    private void serv1RadioActionPerformed(java.awt.event.ActionEvent evt) {
        setGenAddressEnabled();
        // One server: only panel 1 is shown, and the reserve and the always-on mode are allowed.
        // Panels 2 to 4 are emptied.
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

    private void serv2RadioActionPerformed(ActionEvent evt) {                                           
        setGenAddressEnabled();
        // Two servers: always-on is not allowed, so it switches to timetable. The second reserve
        // box is enabled only when the first is ticked, and panels 3 and 4 are emptied.
        if(serv2Radio.isSelected()){
            singleServPanel.setVisible(true);
            singleServPanel1.setVisible(true);
            singleServPanel2.setVisible(false);
            singleServPanel3.setVisible(false);
            
            if(alwaysRadio.isSelected()){
                timetableRadio.setSelected(true);
                timetableRadioActionPerformed(new ActionEvent("olo", 2, "3"));
            }
            
            alwaysRadio.setEnabled(false);
            
            useR1Box.setEnabled(true);
            if(useR1Box.isSelected()){
                useR1Box1.setEnabled(true);
            }
            
            clearServers(false, true, true);
        }
    }                                          

    private void serv3RadioActionPerformed(ActionEvent evt) {                                           
        setGenAddressEnabled();
        // Three servers: the second reserve is turned off and only the first stays allowed. Panel
        // 4 is emptied.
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
            
                useR1Box1.setEnabled(false);
                useR1Box1.setSelected(false);
                useR1Box1ActionPerformed(evt);
            
            useR1Box.setEnabled(true);
            
            clearServers(false, false, true);
        }
    }                                          

    private void serv4RadioActionPerformed(ActionEvent evt) {                  
        setGenAddressEnabled();
        // Four servers: both reserves are turned off, and their handlers clear the reserve fields.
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
     * empties that server's reserve fields.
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
        // The always-on mode uses no time windows.
        clearDisableTimes();
    }                                           

    private void timetableRadioActionPerformed(ActionEvent evt) {                                               
        setGenAddressEnabled();
        // Enables every row, then restores the clock layout.
        enableTimes();
        changeForTimetable();
    }                                              

    private void periodRadioActionPerformed(ActionEvent evt) {                                            
        setGenAddressEnabled();
        // Enables every row, then changeForPeriodic leaves only row 1 for period and duration.
        enableTimes();
        changeForPeriodic();
    }                                           

    private void callRadioActionPerformed(ActionEvent evt) {                                          
        setGenAddressEnabled();
        // changeForTimetable restores the layout first; then every row is cleared and disabled.
        changeForTimetable();
        clearDisableTimes();
    }                                         

    private void useR1BoxActionPerformed(ActionEvent evt) {                                         
        setGenAddressEnabled();
        // Ticking enables reserve 1, and also reserve 2 when two servers are chosen. Unticking
        // clears and disables reserve 1 and, if reserve 2 was enabled, unticks, clears and
        // disables it too.
        if(useR1Box.isSelected()){
            s1rIPField.setEnabled(true);
            s1rPortField.setEnabled(true);
            s1rIPLab.setEnabled(true);
            s1rPortLab.setEnabled(true);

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
        // Enables the second reserve row, or clears and disables it.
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

    private void genServPortFieldFocusLost(FocusEvent evt) {                                           
        // The port is mirrored into server 1.
        s2PortField.setText(genServPortField.getText());
    }                                          

    private void stopInstantActionPerformed(ActionEvent evt) {                                            
        // Hides the progress dialog; this handler does not touch instConf.
        instantDialog.setVisible(false);
    }                                           

    private void instantDialogComponentShown(ComponentEvent evt) {                                             
        // The bar restarts at 0 whenever the dialog is shown.
        instantProgress.setValue(0);    
    }                                            

    private void licenseBoxActionPerformed(ActionEvent evt) {                                           
        // Ok is usable only while the box is ticked.
        if(licenseBox.isSelected()){
            licenseOk.setEnabled(true);
        } else {
            licenseOk.setEnabled(false);
        }
    }                                          

    private void licenseCancelActionPerformed(ActionEvent evt) {                                              
        // Declining the licence ends the program with status 0.
        System.exit(0);
    }                                             

    private void licenseOkActionPerformed(ActionEvent evt) {                                          
        // Records that the licence was answered before the dialog is hidden.
        ParseFiles.licenseAsked();
        licenseDialog.setVisible(false);
    }                                         

    private void inputFieldActionPerformed(ActionEvent evt) {                                           
        // Pressing Enter in the password field acts as Ok.
        inputOkButtonActionPerformed(evt);
    }                                          

    private void inputDialogWindowClosed(WindowEvent evt) {                                         
        // The password field is cleared when the dialog is closed.
        inputField.setText("");
    }                                        

    private void dbStatsLabelMouseClicked(MouseEvent evt) {                                          
        
    }                                         

    private void devStatsLabelMouseClicked(MouseEvent evt) {                                           
        
    }                                          

    private void firstDateFieldActionPerformed(ActionEvent evt) {                                               
        
    }                                              

    private void licenseLangBoxActionPerformed(ActionEvent evt) {                                               
        // Works like languageBox1ActionPerformed, but both language boxes get the rebuilt list.
        setLanguage(licenseLangBox.getSelectedItem().toString(), true);
        
        try {
            String fileName = Writables.getAppDir() + "lang/selected.ini";
            try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"))) {
                pw.println(licenseLangBox.getSelectedItem().toString());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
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
     * Lays out the null-layout tabs for the new window size.
     */
    private void formComponentResized(ComponentEvent evt) {                                      
        int w = getContentPane().getSize().width;
        // h is the frame height including its border, while w is the content width.
        int h = this.getHeight();
        
        jLayeredPane4.setPreferredSize(new Dimension(w, h));
        jLayeredPane4.setSize(jLayeredPane4.getPreferredSize());
        
        jTabbedPane1.setPreferredSize(new Dimension(w, h));
        jTabbedPane1.setSize(jTabbedPane1.getPreferredSize());
        
        // The status row is centred, the language box is kept 50 pixels from its right end, and
        // the table is aligned with the row.
        curPanel.setLocation((w - curPanel.getWidth()) / 2, curPanel.getLocation().y);
        languageBox1.setLocation(curPanel.getLocation().x + curPanel.getWidth() - languageBox1.getWidth() - 50, languageBox1.getLocation().y);
        jLayeredPane1.setLocation(curPanel.getLocation().x, jLayeredPane1.getLocation().y);
        
        //keep the table size preferable if its height is less than maximum possible
        if((devicesTable.getHeight() + devicesTable.getTableHeader().getHeight()) < 
                (h - (reportsPanel.getHeight() + 85 + 82))){
            // The room kept is the report area plus 85 and 82 pixels. With h 720 and a 215-pixel
            // report area the limit is 720 - 382 = 338; a shorter table and header get 340 pixels,
            // or their own height if that is larger.
            int height = 340; //approximate table size preference
            if((devicesTable.getHeight() + devicesTable.getTableHeader().getHeight()) >
                    height){
                height = devicesTable.getHeight() + devicesTable.getTableHeader().getHeight();
            }
            
                // With the report panels hidden, 185 more pixels go to the table, the height
                // dbStatsLabelMouseReleased frees.
                if(!report1Panel.isVisible()){
                    jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, height + 185));
                } else {
                    jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, height));
                }

        } else {
            // A taller table fills what is left. Hidden reports add 185 pixels; shown reports
            // subtract the report area, its header and 100 pixels (40 + 32 + 28) from the content
            // height.
            if(!report1Panel.isVisible()){
                jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, 
                        h - (reportsPanel.getHeight() + 85 + 82) + 185));
            } else {
                jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getPreferredSize().width, 
                    getContentPane().getHeight() - (reportsPanel.getHeight() + reportHeaderPanel.getHeight() + 
                    40 + 32 + 28)));
            }
        }
        // The layered pane and the scroll pane take the same size.
        jLayeredPane1.setPreferredSize(jScrollPane1.getPreferredSize());
        jLayeredPane1.setSize(jLayeredPane1.getPreferredSize());
        jScrollPane1.setSize(jScrollPane1.getPreferredSize());

        // The report area sits 75 pixels under the table and 50 pixels right of the status row;
        // validDataLabel stays 30 pixels above it.
        reportsPanel.setLocation(curPanel.getLocation().x + 50, jScrollPane1.getLocation().y + 
                jScrollPane1.getHeight() + 75);
        
        validDataLabel.setLocation(curPanel.getLocation().x, reportsPanel.getLocation().y - 30);
        
        java.awt.Dimension contSize = getContentPane().getSize();
        int x = 10;
        // The footer links sit 28 pixels above the content bottom and 10 pixels from either side,
        // at the same spots on each tab.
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
        
        // The new-devices table keeps its size while it fits within h - 135; otherwise its scroll
        // pane is h - 95 high.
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
        // The twelve flags are passed in the order that searchSetDialogComponentShown reads them
        // back.
        ParseFiles.rememberSearchSettings(imeiCheck.isSelected(), descrCheck.isSelected(), connCheck.isSelected(),
                addressCheck.isSelected(), servAddressCheck.isSelected(), firmCheck.isSelected(), simCheck.isSelected(),
                phoneCheck.isSelected(), timeCheck.isSelected(), otapCheck.isSelected(), devCheck.isSelected(), ccidCheck.isSelected());
        searchSetDialog.setVisible(false);
    }                                             

    private void searchButtonMouseClicked(MouseEvent evt) {                                          
        
    }                                         

    private void searchSetDialogComponentShown(ComponentEvent evt) {                                               
        // Each opening reloads the saved flags, so unsaved ticks are dropped.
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

    private void searchFieldActionPerformed(ActionEvent evt) {                                            
        // Enter runs the same search; the search handler does not read the event.
        searchButtonMouseReleased(new MouseEvent(searchField, 1, 0L, 
                1, 1, 1, 1, true));
    }                                           

    private void opCancelButtonActionPerformed(ActionEvent evt) {                                               
        operCreateDialog.setVisible(false);
    }                                              

    private void notEnterRadioActionPerformed(ActionEvent evt) {                                              
        // Skipping devices needs no password, so the field and the remember box are cleared and
        // disabled.
        inputField.setText("");
        inputField.setEnabled(false);
        remBox.setEnabled(false);
        remBox.setSelected(false);
    }                                             

    private void enterRadioActionPerformed(ActionEvent evt) {                                           
        // Typing a password enables the field and the remember box.
        inputField.setEnabled(true);
        remBox.setEnabled(true);
    }                                          

    private void setPassActionPerformed(ActionEvent evt) {                                        
        // Modal, so this handler returns only after the dialog closes.
        savePassDialog.setSize(savePassDialog.getPreferredSize());
        savePassDialog.setModal(true);
        savePassDialog.setVisible(true);
    }                                       

    private void passCancelButtonActionPerformed(ActionEvent evt) {                                                 
        savePassDialog.setVisible(false);
    }                                                

    private void savePassDialogComponentShown(ComponentEvent evt) {                                              
        // Resets the dialog, then lists the selected IMEIs: three rows give "a, b, c", with the
        // final ", " cut off. With no selection the list keeps its previous text.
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
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
            }

            String devices = "";
            for(int i = 0; i < rows.length; i++){
                devices += devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.IMEIcolumn) + ", ";
            }
            devices = devices.substring(0, devices.length() - 2);
            passDevsImeis.setText(devices);
        }
    }                                             

    private void passSaveButtonActionPerformed(ActionEvent evt) {                                               
        // Checks the password unless deletion is ticked, then stores it for every selected IMEI or
        // deletes theirs.
        int[] rows = devicesTable.getSelectedRows();
        if(rows == null){
            return;
        }
        if(rows.length > 0){
            if(!delPassBox.isSelected()){
                if(!Validation.isServicePassword(new String(jPasswordField1.getPassword()).trim())){
                    showValid(jPasswordField1, false);
                    return;
                } else {
                    showValid(jPasswordField1, true);
                }
            }

            String pass = new String(jPasswordField1.getPassword()).trim();
            String[] imeis = new String[rows.length];
            for(int i = 0; i < rows.length; i++){
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
                imeis[i] = devicesTable.getModel().getValueAt(rows[i], DeviceTableModel.IMEIcolumn).toString();
            }
            if(delPassBox.isSelected()){
                ParseFiles.deleteServicePass(imeis);
            } else {
                ParseFiles.rememberServicePass(imeis, pass);
            }
        }
        savePassDialog.setVisible(false);
    }                                              

    private void delPassBoxActionPerformed(ActionEvent evt) {                                           
        // Deleting needs no password, so the field is emptied and disabled.
        if(delPassBox.isSelected()){
            jPasswordField1.setText("");
            jPasswordField1.setEnabled(false);
        } else {
            jPasswordField1.setEnabled(true);
        }
    }                                          

    private void randomBoxActionPerformed(ActionEvent evt) {                                          
        // A ticked box puts Pass.generate(4, 16) into the field and makes it read-only.
        if(randomBox.isSelected()){
            serverPassField.setEditable(false);
            serverPassField.setText(Pass.generate(4, 16));
        } else {
            serverPassField.setEditable(true);
        }
    }                                         

    private void servConnectLabelMouseClicked(MouseEvent evt) {                                              
        
    }                                             

    private void enterButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Both name and password are required; empty ones are marked and nothing is sent.
        String name = nameField.getText().trim();
        String pass = new String(passField.getPassword()).trim();
        if (name.isEmpty() || pass.isEmpty()) {
            if (name.isEmpty()) {
                showValid(nameField, false);
            }
            if (pass.isEmpty()) {
                showValid(passField, false);
            }
            return;
        } else {
            showValid(nameField, true);
            showValid(passField, true);
        }
        try {
            // The last user is remembered, and formComponentShown fills the name at the next
            // start.
            ParseFiles.rememberLastUser(name);
        } catch (IOException ex) {
        }
        // The login data is passed to HostConnection.rememberLoginData before the login request,
        // and the delivery settings are requested right after.
        HostConnection.rememberLoginData(nameField.getText().trim(), new String(passField.getPassword()).trim());
        HostConnection.login(nameField.getText().trim(), new String(passField.getPassword()).trim(), true);
        HostConnection.getDeliverySet();
        // The account is stored when save is ticked and deleted otherwise.
        if (saveCheck.isSelected()) {
            try {
                ParseFiles.rememberAccount(nameField.getText().trim(), new String(passField.getPassword()).trim());
            } catch (IOException ex) {
            }
        } else {
            ParseFiles.deleteAccount(nameField.getText().trim());
        }
    }

    private void nameFieldFocusLost(java.awt.event.FocusEvent evt) {
        // A stored password for the typed name fills the password field and ticks save.
        // getAccountPass must return an empty string, not null, for unknown names.
        if (!nameField.getText().isEmpty()) {
            String pass = ParseFiles.getAccountPass(nameField.getText().trim());
            if (!pass.isEmpty()) {
                passField.setText(pass);
                saveCheck.setSelected(true);
            }
        }
    }

    private void passFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Pressing Enter in the password field logs in.
        enterButtonActionPerformed(evt);
    }

    private void loginPanelComponentShown(java.awt.event.ComponentEvent evt) {
    }

    private void jPanel13ComponentHidden(java.awt.event.ComponentEvent evt) {
    }

    private void jPanel13ComponentShown(java.awt.event.ComponentEvent evt) {
        // Typing a password is the preselected choice whenever the panel is shown.
        enterRadio.setSelected(true);
    }

    private void dbStatsLabelMouseReleased(java.awt.event.MouseEvent evt) {
        // Toggles the two report panels and shifts the report area and the table by 185 pixels,
        // the same amount formComponentResized adds when the panels are hidden.
        if (report1Panel.isVisible()) {
            report1Panel.setVisible(false);
            report1Panel1.setVisible(false);
            Point r = reportsPanel.getLocation();
            r.y += 185;
            reportsPanel.setLocation(r);
            validDataLabel.setLocation(curPanel.getLocation().x, r.y - 30);
            jScrollPane1.setSize(jScrollPane1.getWidth(), jScrollPane1.getHeight() + 185);
            devicesTable.setSize(devicesTable.getWidth(), devicesTable.getHeight() + 185);
            jLayeredPane1.setSize(jLayeredPane1.getWidth(), jLayeredPane1.getHeight() + 185);
        } else {
            report1Panel.setVisible(true);
            report1Panel1.setVisible(true);
            Point r = reportsPanel.getLocation();
            r.y -= 185;
            reportsPanel.setLocation(r);
            validDataLabel.setLocation(curPanel.getLocation().x, r.y - 30);
            jScrollPane1.setSize(jScrollPane1.getWidth(), jScrollPane1.getHeight() - 185);
            devicesTable.setSize(devicesTable.getWidth(), devicesTable.getHeight() - 185);
            jLayeredPane1.setSize(jLayeredPane1.getWidth(), jLayeredPane1.getHeight() - 185);
        }
    }

    private void devStatsLabelMouseReleased(java.awt.event.MouseEvent evt) {
        // Both header links toggle the same panels.
        dbStatsLabelMouseReleased(evt);
    }

    private void searchButtonMouseReleased(java.awt.event.MouseEvent evt) {
        // Empty search text does nothing.
        String search = searchField.getText().trim();
        if (search.isEmpty()) {
            return;
        }
        devicesTable.clearSelection();
        // The model returns the matching model rows. selectRows converts them to view rows and
        // adds them to the selection on the event thread.
        Integer[] r = ((DeviceTableModel) devicesTable.getModel()).search(search);
        selectRows(r);
        if (r.length > 0) {
            // Scrolls to the first match, converted to its view row.
            devicesTable.scrollRectToVisible(devicesTable
                    .getCellRect(devicesTable.convertRowIndexToView(r[0].intValue()), 0, true));
        }
    }

    private void searchSetButtonMouseReleased(java.awt.event.MouseEvent evt) {
        // Not modal; searchSetDialogComponentShown loads the saved flags.
        searchSetDialog.setSize(searchSetDialog.getPreferredSize());
        searchSetDialog.setLocationRelativeTo(this);
        searchSetDialog.setVisible(true);
    }

    private void saveCurStateIcMouseReleased(java.awt.event.MouseEvent evt) {
        // The file name joins language[13] with today's date. If the overwrite is declined, the
        // empty saveCurStateIcMouseClicked runs and nothing is written.
        jFileChooser1.setSelectedFile(new File(MainWindow.language[13] + " " + df.format(new Date()) + ".xls"));
        int returnVal = jFileChooser1.showDialog(this, MainWindow.language[90]);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if (file.exists()) {
                prepareConfirm(MainWindow.language[178], MainWindow.language[179]);
                boolean res = ((ui.ConfirmDialog) confirmDialog).showDialog();
                if (!res) {
                    saveCurStateIcMouseClicked(evt);
                    return;
                }
            }
            WriteExcel cur = new WriteExcel();
            cur.setOutputFile(file.getAbsolutePath());
            try {
                // Writes the static DeviceTableModel.devices list.
                cur.writeCurrentReport(DeviceTableModel.devices);
            } catch (IOException | WriteException ex) {
                showError(MainWindow.language[136], MainWindow.language[12]);
            }
        }
    }

    private void databitsBox2ActionPerformed(java.awt.event.ActionEvent evt) {
        // parity[i] describes modes[i]: entries with E use language[67], those with O use
        // language[68], those with N use language[66], and "8-N-2" has 2 before language[63]. The
        // array must exist before the first selection event, so the constructor's setLanguage
        // builds it.
        modeHint.setText("<html>" + parity[databitsBox2.getSelectedIndex()] + "</html>");
    }

    private void saveDelSetButActionPerformed(java.awt.event.ActionEvent evt) {
        // Only enabled delivery is checked: the time window when ticked, every comma-separated
        // phone, and minutes from 2 to 10080. Failures are marked, and nothing is sent while any
        // remain.
        boolean valid = true;
        if (deliveryOn.isSelected()) {
            if (delTimeCheck.isSelected()) {
                if (!Validation.isTime(delSinceHField.getText(), delSinceMField.getText(), false)) {
                    showValid(delSinceHField, false);
                    showValid(delSinceMField, false);
                    valid = false;
                }
                if (!Validation.isTime(delTillHField.getText(), delTillMField.getText(), false)) {
                    showValid(delTillHField, false);
                    showValid(delTillMField, false);
                    valid = false;
                }
            }
            // "+79001234567, +79007654321" gives two numbers, and each is trimmed before the
            // check.
            String[] phones = delPhoneField.getText().trim().split(",");
            for (String n : phones) {
                if (!Validation.isPhone(n.trim(), false)) {
                    showValid(delPhoneField, false);
                    valid = false;
                    break;
                }
            }
            try {
                int minutes = Integer.parseInt(afterField.getText().trim());
                if (minutes < 2 || minutes > 10080) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                showValid(afterField, false);
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        // Sent as five strings in this order: on flag, phones, window, online flag, minutes.
        // fillDelSet reads them in the same order.
        LinkedList<String> set = new LinkedList<>();
        if (deliveryOn.isSelected()) {
            set.add("+");
        } else {
            set.add("-");
        }
        set.add(delPhoneField.getText());
        if (delTimeCheck.isSelected()) {
            // The window is written till first, then since, so till 08:00 and since 20:00 give
            // "08:00-20:00". fillDelSet splits it back in that order.
            String window = delTillHField.getText() + ":" + delTillMField.getText()
                    + "-" + delSinceHField.getText() + ":" + delSinceMField.getText();
            set.add(window);
        } else {
            set.add("");
        }
        if (onlineInfCheck.isSelected()) {
            set.add("+");
        } else {
            set.add("-");
        }
        set.add(afterField.getText());
        // The values are sent even when delivery is off, with "-" as the flag.
        HostConnection.setDeliverySet(set);
    }

    private void delPanelComponentShown(java.awt.event.ComponentEvent evt) {
    }

    private void deliveryOnActionPerformed(java.awt.event.ActionEvent evt) {
        // Enables or disables the delivery fields. Turning delivery off also unticks the time
        // window, and the time handler then disables its fields.
        if (deliveryOn.isSelected()) {
            delPhoneField.setEnabled(true);
            delTimeCheck.setEnabled(true);
            afterField.setEnabled(true);
            onlineInfCheck.setEnabled(true);
            afterText.setEnabled(true);
            afterMin.setEnabled(true);
            telExample.setEnabled(true);
            delTimeCheckActionPerformed(evt);
        } else {
            delPhoneField.setEnabled(false);
            delTimeCheck.setEnabled(false);
            afterField.setEnabled(false);
            onlineInfCheck.setEnabled(false);
            afterText.setEnabled(false);
            afterMin.setEnabled(false);
            telExample.setEnabled(false);
            delTimeCheck.setSelected(false);
            delTimeCheckActionPerformed(evt);
        }
    }

    private void delTimeCheckActionPerformed(java.awt.event.ActionEvent evt) {
        // The four time fields follow the box.
        if (delTimeCheck.isSelected()) {
            delSinceHField.setEnabled(true);
            delSinceMField.setEnabled(true);
            delTillHField.setEnabled(true);
            delTillMField.setEnabled(true);
        } else {
            delSinceHField.setEnabled(false);
            delSinceMField.setEnabled(false);
            delTillHField.setEnabled(false);
            delTillMField.setEnabled(false);
        }
    }

    private void servSetTabFocusGained(java.awt.event.FocusEvent evt) {
        // Asks for the delivery settings when the tab gains focus.
        HostConnection.getDeliverySet();
    }

    private void modbusCheckBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        // Unticking clears and disables the CSD modbus delay.
        if (modbusCheckBox1.isSelected()) {
            modbusDelayField1.setEnabled(true);
        } else {
            modbusDelayField1.setText("");
            modbusDelayField1.setEnabled(false);
        }
    }

    private void modbusCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void rawSmsButMouseReleased(java.awt.event.MouseEvent evt) {
        // Modal. After it closes, the label keeps its hover colour until the mouse leaves.
        rawSmsDialog.setSize(rawSmsDialog.getPreferredSize());
        rawSmsDialog.setLocationRelativeTo(this);
        rawSmsDialog.setModal(true);
        rawSmsDialog.setVisible(true);
        rawSmsBut.setForeground(new Color(134, 134, 134));
    }

    private void smsProgressFrameComponentHidden(java.awt.event.ComponentEvent evt) {
        // Closing the progress frame stops progress polling.
        RefreshData.stopProgress();
    }

    private void rawSmsButMouseEntered(java.awt.event.MouseEvent evt) {
        // The label is 134 grey on hover, 157 normally and 112 while pressed.
        rawSmsBut.setForeground(new Color(134, 134, 134));
    }

    private void rawSmsButMouseExited(java.awt.event.MouseEvent evt) {
        rawSmsBut.setForeground(new Color(157, 157, 157));
    }

    private void rawSmsButMousePressed(java.awt.event.MouseEvent evt) {
        rawSmsBut.setForeground(new Color(112, 112, 112));
    }

    public static void fillDelSet(LinkedList<String> res) {
        // Reads five values in the order saveDelSetButActionPerformed sends them; fewer values
        // make next throw. mw must be set, because instance handlers are called through it.
        Iterator<String> it = res.iterator();
        deliveryOn.setSelected(it.next().equals("+"));
        delPhoneField.setText(it.next());
        String window = it.next();
        // An empty window leaves delTimeCheck as it was. A window of "08:00-20:00" fills till with
        // 08 and 00 and since with 20 and 00.
        if (window != null && !window.isEmpty()) {
            delTimeCheck.setSelected(true);
            String[] parts = window.split("-");
            delTillHField.setText(parts[0].split(":")[0]);
            delTillMField.setText(parts[0].split(":")[1]);
            delSinceHField.setText(parts[1].split(":")[0]);
            delSinceMField.setText(parts[1].split(":")[1]);
            mw.delTimeCheckActionPerformed(null);
        }
        onlineInfCheck.setSelected(it.next().equals("+"));
        // Brings the enabled states in line with the loaded on flag; an off flag also unticks the
        // time window.
        mw.deliveryOnActionPerformed(new ActionEvent(onlineInfCheck, 0, null));
        afterField.setText(it.next());
    }

    public static void clearDelSet() {
        // Only the values are cleared; the enabled states stay as they are until
        // deliveryOnActionPerformed runs.
        deliveryOn.setSelected(false);
        delPhoneField.setText("");
        delTimeCheck.setSelected(false);
        delTillHField.setText("");
        delTillMField.setText("");
        delSinceHField.setText("");
        delSinceMField.setText("");
        onlineInfCheck.setSelected(false);
        afterField.setText("");
    }

    public static void hideLogin() {
        // Removes the cover panel and the login form from the devices tab.
        servConnectPanel.setVisible(false);
        loginPanel.setVisible(false);
    }

    public static void showLogin() {
        servConnectPanel.setVisible(true);
        loginPanel.setVisible(true);
    }

    public static void startRefreshing() {
        // Requests data once, then starts RefreshData and CheckNewPassThread. Each call starts two
        // new threads and stores them in the static fields.
        HostConnection.getData();
        refreshThread = new RefreshData();
        refreshThread.start();
        checkNewThread = new CheckNewPassThread();
        checkNewThread.start();
    }

    private void setGenAddressEnabled() {
        // Outside the single always-on mode, the general fields are emptied and disabled, and
        // server 1 is edited directly.
        if (!useGeneralSettings()) {
            genServIPField.setText("");
            genServPortField.setText("");
            genServIPField.setEnabled(false);
            genServPortField.setEnabled(false);
            s1IPField.setEditable(true);
            s2PortField.setEditable(true);
            phoneField1.setEnabled(true);
            jLabel17.setForeground(enColor);
        } else {
            // In that mode server 1 is read-only and mirrors the general fields: if the general
            // address is empty it is filled from server 1, otherwise server 1 takes the general
            // values. The phone of server 1 is disabled.
            genServIPField.setEnabled(true);
            genServPortField.setEnabled(true);
            s1IPField.setEditable(false);
            s2PortField.setEditable(false);
            if (genServIPField.getText().isEmpty()) {
                genServIPField.setText(s1IPField.getText());
                genServPortField.setText(s2PortField.getText());
            } else {
                s1IPField.setText(genServIPField.getText());
                s2PortField.setText(genServPortField.getText());
            }
            phoneField1.setEnabled(false);
            jLabel17.setForeground(disColor);
        }
    }
    
    public void loadOperators() {
        // oper/ under the application directory must exist, as listFiles returns null otherwise.
        // Files A.ini and B.ini give "", "A", "B", in the order listFiles returns them.
        File op = new File(Writables.getAppDir() + "oper/");
        File[] ops = op.listFiles();
        operators = new String[ops.length+1];
        operators[0] = "";
        for (int i=1; i<ops.length+1; i++) {
            operators[i] = ops[i-1].getName().split(".ini")[0];
        }
    }

    private String[] getTimes() {
        // Row 1 always comes first, followed by one group of four values per further server.
        String[] times = null;
        if (!useGeneralSettings()) {
            if (alwaysRadio.isSelected() || callRadio.isSelected()) {
                return null;
            }
            if (serv1Radio.isSelected()) {
                times = new String[4];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
            } else if (serv2Radio.isSelected()) {
                times = new String[8];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
                times[4] = fromHourField2.getText().trim();
                times[5] = fromMinuteField2.getText().trim();
                times[6] = toHourField2.getText().trim();
                times[7] = toMinuteField2.getText().trim();
            } else if (serv3Radio.isSelected()) {
                times = new String[12];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
                times[4] = fromHourField2.getText().trim();
                times[5] = fromMinuteField2.getText().trim();
                times[6] = toHourField2.getText().trim();
                times[7] = toMinuteField2.getText().trim();
                times[8] = fromHourField3.getText().trim();
                times[9] = fromMinuteField3.getText().trim();
                times[10] = toHourField3.getText().trim();
                times[11] = toMinuteField3.getText().trim();
            } else if (serv4Radio.isSelected()) {
                times = new String[16];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
                times[4] = fromHourField2.getText().trim();
                times[5] = fromMinuteField2.getText().trim();
                times[6] = toHourField2.getText().trim();
                times[7] = toMinuteField2.getText().trim();
                times[8] = fromHourField3.getText().trim();
                times[9] = fromMinuteField3.getText().trim();
                times[10] = toHourField3.getText().trim();
                times[11] = toMinuteField3.getText().trim();
                times[12] = fromHourField4.getText().trim();
                times[13] = fromMinuteField4.getText().trim();
                times[14] = toHourField4.getText().trim();
                times[15] = toMinuteField4.getText().trim();
            }
        }
        return times;
    }

    public static void main(String args[]) {
        // Everything in main runs on the event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The writable files are imported before the window reads files from the
                // application directory.
                if (Writables.needImportWritables()) {
                    try {
                        Writables.importWritables();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                MainWindow.mw = new MainWindow();
                // The licence dialog is modal, so the window is shown only after the licence is
                // answered.
                if (ParseFiles.askLicense()) {
                    MainWindow.showLicense();
                }
                //Move to center
                Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
                // Centres the frame on the screen.
                Dimension window = MainWindow.mw.getSize();
                MainWindow.mw.setLocation((scr.width - window.width) / 2, (scr.height - window.height) / 2);
                MainWindow.mw.setVisible(true);
                if (args != null && args.length != 0) {
                    try {
                        // The characters of the argument are taken as ISO-8859-1 bytes and decoded
                        // again with the default charset.
                        args[0] = new String(args[0].getBytes("ISO-8859-1"), Charset.defaultCharset());
                        // The file is loaded and remembered as current, and the configuration tab
                        // is selected.
                        mw.loadConfFromFile(args[0]);
                        jTabbedPane1.setSelectedIndex(2);
                    } catch (UnsupportedEncodingException ex) {
                    }
                }
            }
        });
    }

//Validation

    private boolean validTimes(boolean periodic) {
        // Non-periodic windows must not overlap. Periodic mode checks the period and duration for
        // two to four servers.
        String[] times = getTimes();
        if (!periodic) {
            return !Validation.crossTimes(times);
        } else {
            int servCount = 2;
            if (serv3Radio.isSelected()) {
                servCount = 3;
            }
            if (serv4Radio.isSelected()) {
                servCount = 4;
            }
            return Validation.isPeriodAndDuration(fromHourField1.getText(), toHourField1.getText(), servCount);
        }
    }

    private boolean validGenServer() {
        // Checks the general server address and port, marking each failure.
        boolean passed = true;
        resetBorders();
        if (!Validation.isIP(genServIPField.getText().trim(), false)) {
            showValid(genServIPField, false);
            passed = false;
        }
        if (!Validation.isPort(genServPortField.getText().trim(), false)) {
            showValid(genServPortField, false);
            passed = false;
        }
        return passed;
    }

    private boolean validGenParams() {
        // Checks the PIN, the server password and the operator; the blank operator entry fails.
        boolean passed = true;
        resetBorders();
        String pin = pinField3.getText().trim();
        String pass = serverPassField.getText().trim();
        if (!Validation.isPin(pin)) {
            showValid(pinField3, false);
            passed = false;
        }
        if (!Validation.isPassword(pass, true)) {
            showValid(serverPassField, false);
            passed = false;
        }
        if (operatorNameBox.getSelectedIndex() == 0) {
            showValid(operatorNameBox, false);
            passed = false;
        }
        return passed;
    }

    private boolean validAddParams () {
        
        // IP and port are required only for the IP type; otap and the modbus delay are always
        // checked, and the delay may not be empty while modbus is ticked.
        boolean passed = true;
        String ip = ipField.getText().trim();
        String port = portField.getText().trim();
        String mode = databitsBox2.getSelectedItem().toString();
        String databits = mode.substring(0, 1);
        String stopbits = mode.substring(4, 5);
        // 'E' (69) = even -> 1; 'N' (78) = none -> 0; anything else -> 2
        char par = mode.charAt(3);
        Integer parity;
        switch (par) {
            case 'E': parity = 1; break;
            case 'N': parity = 0; break;
            default: parity = 2; break;
        }
        String delay = modbusDelayField.getText().trim();
        String modbus;
        if (modbusCheckBox.isSelected()) modbus = "+"; else modbus = "";
        resetBorders();
        String otap = "";
        if (otapField.getText() != null) otap = otapField.getText().trim();
        if (jRadioButton2.isSelected()) {
            if (!Validation.isIP(ip, true)) {
                showValid(ipField, false);
                passed = false;
            }
            if (!Validation.isPort(port, true)) {
                showValid(portField, false);
                passed = false;
            }
        }
        if (!Validation.isOTAP(otap)) {
            showValid(otapField, false);
            passed = false;
        }
        if (!Validation.isDelay(delay) || (modbus.equals("+") && delay.equals(""))) {
            showValid(modbusDelayField, false);
            passed = false;
        }
        return passed;
    }
    
    /**
     * Fills language from lang/<lang>.ini, a path relative to the working directory. Line N of the
     * file goes to language[N].
     */
    final void setLanguage (String lang) {
        // selectedLang changes even if the file is missing; in that case every entry keeps its old
        // text.
        selectedLang = lang;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
           String fileName = "lang/" + lang + ".ini";
           is = new FileInputStream(fileName);
           isr = new InputStreamReader(is, "UTF-8");
           br = new BufferedReader(isr);
            // Exactly language.length lines are read, and missing lines become "".
            for (int i = 0; i < language.length; i ++) {
                String s = br.readLine();
                if (s == null) language[i] = "";
                else {
                    // Each line is "key text". The key before the first space is dropped and the
                    // rest is kept, spaces included. A line with no space gives an empty text.
                    String [] str = s.trim().split(" ", 2);
                    language[i] = str.length > 1 ? str[1] : "";
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } 
        // parity and flow are rebuilt from the new texts; only the two-argument version installs
        // the flow model.
        parity = new String[6];
        parity[0] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[1] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[2] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[3] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[66];
        parity[4] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[5] = "8 " + language[62] + "<br>2 " + language[63] + "<br>" + language[66];
        
        flow = new String[3];
        flow[0] = language[174];
        flow[1] = language[175];
        flow[2] = language[176];
        
        try {
            // The readers are closed in reverse order of opening; null ones were never opened.
            if (br != null) br.close();
            if (isr != null) isr.close();
            if (is != null) is.close();
        } catch (IOException ex) {}
    }
    
    /**
     * Converts model rows to view rows on the event thread, writes the view indexes back into the
     * passed array, and adds each row to the current selection.
     */
    public static void selectRows(final Integer [] rows) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < rows.length; i ++) {
                    rows[i] = devicesTable.convertRowIndexToView(rows[i]);
                    devicesTable.getSelectionModel().addSelectionInterval(rows[i], rows[i]);
                }
            }
        });  
    }
    
    public static void resetDevicesReportHeader () {
        
        // A grey header with white text. Columns 4 and 5 get vertical headers and the others bold
        // ones, so the bold list skips 4 and 5.
        devicesReportTable.getTableHeader().setBackground(new Color(0xa0a6aa));
        devicesReportTable.getTableHeader().setForeground(Color.WHITE);
        devicesReportTable.getTableHeader().setFont(new Font("Arial", Font.PLAIN, 12));
        // Eleven widths for the eleven columns; auto resize is off so they hold.
        int [] columnWidths = {110, 97, 97, 247, 37, 37, 122, 80, 80, 65, 70};
        devicesReportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < columnWidths.length; i ++) {
            devicesReportTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        devicesReportTable.getTableHeader().setResizingAllowed(false);
        devicesReportTable.getTableHeader().setReorderingAllowed(false);
        devicesReportTable.getColumnModel().getColumn(4).setHeaderRenderer(new VertHeaderRenderer());
        devicesReportTable.getColumnModel().getColumn(5).setHeaderRenderer(new VertHeaderRenderer());
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < devicesReportTable.getColumnModel().getColumnCount(); i ++) {
            devicesReportTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
        }
        DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
        headerRenderer.setFont(new Font("Arial", Font.BOLD, 12));
        int [] boldColumns = {0, 1, 2, 3, 6, 7, 8, 9, 10};
        for (int i = 0; i < boldColumns.length; i ++) {
            devicesReportTable.getColumnModel().getColumn(boldColumns[i]).setHeaderRenderer(headerRenderer);
        }
    }
    
    public static void resetGPRSHeader () {
        
        gprsTable.getTableHeader().setBackground(new Color(0xa0a6aa));
        gprsTable.getTableHeader().setForeground(Color.WHITE);
        gprsTable.getTableHeader().setFont(new Font("Arial", Font.PLAIN, 12));
        // Seven widths; every header is bold and rows cannot be selected.
        int [] columnWidths = {105, 57, 131, 71, 60, 131, 98};
        gprsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < columnWidths.length; i ++) {
            gprsTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        gprsTable.getTableHeader().setResizingAllowed(false);
        gprsTable.getTableHeader().setReorderingAllowed(false);
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < gprsTable.getColumnModel().getColumnCount(); i ++) {
            gprsTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
        }
        DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
        headerRenderer.setFont(new Font("Arial", Font.BOLD, 12));
        for (int i = 0; i < gprsTable.getColumnModel().getColumnCount(); i ++) {
            gprsTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }   
        gprsTable.setRowSelectionAllowed(false);
    }
    
     public static void resetDevicesTable () {
         // Posted to the event thread. Columns 2, 4, 5, 7, 8, 9, 10, 15 and 16 get vertical
         // headers and 0, 1, 3, 6 and 11 to 14 bold ones, 17 columns in all, matching the 17
         // widths. Column 4 keeps its own cell renderer.
         javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {    
                devicesTable.getColumnModel().getColumn(2).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(4).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(5).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(7).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(8).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(9).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(10).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(15).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(16).setHeaderRenderer(new VertHeaderRenderer());
                
                int [] boldColumns = {0, 1, 3, 6, 11, 12, 13, 14};
                DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
                headerRenderer.setFont(new Font("Arial", Font.BOLD, 12));
                DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
                centerRenderer.setHorizontalAlignment(JLabel.CENTER);  
                for (int i = 0; i < devicesTable.getColumnModel().getColumnCount(); i ++) {
                    if (i == 4) continue;
                    devicesTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
                }
                
                for (int i = 0; i < boldColumns.length; i ++) {
                    devicesTable.getColumnModel().getColumn(boldColumns[i]).setHeaderRenderer(headerRenderer);
                }
                devicesTable.getTableHeader().setBackground(new Color(0xa0a6aa));
                devicesTable.getTableHeader().setForeground(Color.WHITE);
                int [] columnWidths = {100, 237, 30, 122, 24, 23, 122, 39, 28, 29,
                                        13, 89, 87, 68, 45, 40, 20};
                devicesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for (int i = 0; i < columnWidths.length; i ++) {
                    devicesTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
                }
            }
         });
    }
    
    public static void resetNewDevsHeader () {
         
         javax.swing.SwingUtilities.invokeLater(new Runnable() {
             @Override
             public void run() {
                 
                // Column 5 keeps a checkbox renderer instead of centring, and columns 4 and 6 are
                // edited with DescriptionCellEditor.
                DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
                headerRenderer.setFont(new Font("Arial", Font.BOLD, 12));
                DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
                centerRenderer.setHorizontalAlignment(JLabel.CENTER);
                for (int i = 0; i < newDevsTable.getColumnModel().getColumnCount(); i ++) {
                    if (i == 5) continue;
                    newDevsTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
                }
                for (int i = 0; i < newDevsTable.getColumnCount(); i ++) {
                    newDevsTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                }
                
                newDevsTable.getTableHeader().setBackground(new Color(0xa0a6aa));
                newDevsTable.getTableHeader().setForeground(Color.WHITE);
                int [] columnWidths = {106, 150, 60, 60, 299, 115, 128, 110};
                newDevsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for (int i = 0; i < columnWidths.length; i ++) {
                    newDevsTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
                }
                newDevsTable.getColumnModel().getColumn(4).setCellEditor(
                    new DescriptionCellEditor());
                newDevsTable.getColumnModel().getColumn(6).setCellEditor(
                    new DescriptionCellEditor());
                newDevsTable.getColumnModel().getColumn(5).setCellRenderer(
                    new CheckboxRenderer());
                newDevsTable.getTableHeader().setReorderingAllowed(false);
                // The add action goes to column 2 and the reject action to column 3.
                ButtonColumn buttonColumn = new ButtonColumn(newDevsTable, HostConnection.addAction, 2, true);
                buttonColumn = new ButtonColumn(newDevsTable, HostConnection.rejAction, 3, false);
                
             }
         });
         
    }
    
    public static void resetRemoteHeader () {
        
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                remoteReportTable.getTableHeader().setBackground(new Color(0xa0a6aa));
                remoteReportTable.getTableHeader().setForeground(Color.WHITE);
                remoteReportTable.getTableHeader().setFont(new Font("Arial", Font.PLAIN, 12));
                // Four widths for the four columns.
                int [] columnWidths = {131, 105, 247, 201};
                remoteReportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for (int i = 0; i < columnWidths.length; i ++) {
                    remoteReportTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
                }
                DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
                centerRenderer.setHorizontalAlignment(JLabel.CENTER);
                for (int i = 0; i < remoteReportTable.getColumnModel().getColumnCount(); i ++) {
                    remoteReportTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
                }
                DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
                headerRenderer.setFont(new Font("Arial", Font.BOLD, 12));
                for (int i = 0; i < remoteReportTable.getColumnModel().getColumnCount(); i ++) {
                    remoteReportTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                }
            }
        });
         
    }

    /**
     * Loads the language file and applies its texts to the UI
     */
    void setLanguage(String lang, boolean b) {
        // Reads the same file format as the one-argument version, then sets every widget text. The
        // widgets must exist, so initComponents calls it only after building them.
        selectedLang = lang;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // This path is relative to the working directory and uses a slash separator. The
            // language name must match a file base name in lang.
            String fileName = "lang/" + lang + ".ini";
            is = new FileInputStream(fileName);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            for (int i = 0; i < language.length; i++) {
                String s = br.readLine();
                if (s != null) {
                    // Each line is expected as a key, a space, then the text. Only the part after
                    // the first space is kept, so "12 Open file" becomes "Open file". The key
                    // itself is ignored. A line with no space after trimming gives an empty text.
                    String[] str = s.trim().split(" ", 2);
                    language[i] = str.length > 1 ? str[1] : "";
                }
                else {
                    language[i]="";
                }
            }
            
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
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
        // Tab titles are set by index: 0 device table, 1 server settings, 2 configuration, 3 new
        // devices.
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
        // HTML with a leading line break and centred text, for the tall file buttons.
        loadDevConfButton.setText("<html><br><div align=\"center\">" + language[166] + "</div></html>");
        instantConfButton.setText("<html><br><div align=\"center\">" + language[167] + "</div></html>");
        saveButton.setText("<html><br><div align=\"center\">" + language[0] + "</div></html>");
        additionalPane.setTitleAt(0, language[110]);
        additionalPane.setTitleAt(1, language[111]);
        additionalPane.setTitleAt(2, language[57]);
        additionalPane.setTitleAt(3, language[128]);
        includeInDel.setText(language[257]);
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
        // parity must already exist here; the constructor's one-argument call creates it. A new
        // array replaces it further down.
        parity[0] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[1] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[2] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[3] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[66];
        parity[4] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[5] = "8 " + language[62] + "<br>2 " + language[63] + "<br>" + language[66];
        // The hint follows the current mode.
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
        // The status text comes from the table model.
        curLabel.setText(DeviceTableModel.getCurText());
        tillLabel.setText(language[97]);
        fromLabel.setText(language[94]);
        reportLabel.setText(language[93]);
        formReportButton.setText(language[126]);
        ((DeviceTableModel) (devicesTable.getModel())).modelChanged();
        dbStatsLabel.setText(language[204]);
        devStatsLabel.setText(language[205]);
        setTitle(language[10] + " " + version);
        jTabbedPane1.setTitleAt(0, language[13]);
        // The new-devices model is refreshed only while its tab is enabled.
        if (jTabbedPane1.isEnabledAt(3)) {
            ((NewDevsTableModel) (newDevsTable.getModel())).modelChanged();
        }

        try {
            // The ATM SMS list is re-read from sms/sms.ini on every language change. If parsing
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
        // The flow list is rebuilt on every call and installed as a new combo model, which selects
        // its first item; the previous flow choice is then selected again.
        flow = new String[3];
        flow[0] = language[174];
        flow[1] = language[175];
        flow[2] = language[176];
        int flowChoice = flowBox.getSelectedIndex();
        flowBox.setModel(new DefaultComboBoxModel<>(flow));
        flowBox.setSelectedIndex(Math.max(flowChoice, 0));

        flowLabel.setText(language[173]);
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
        unsavedLabel.setText(language[241] + " " + language[242]);
        enterRadio.setText(language[184]);
        notEnterRadio.setText(language[243]);

        inputOkButton.setText(language[114]);
        inputCancelButton.setText(language[1]);
        jFileChooser1.setDialogTitle(language[90]);
        licenseBox.setText(language[234]);
        licenseOk.setText(language[235]);
        licenseCancel.setText(language[1]);
        // The licence text is loaded again from ParseFiles.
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

        // Set to the raw template with "..."; smsSendingStarted and setSmsProgress replace the
        // "..." with a count.
        smsProgrLabel.setText(language[281]);
        smsProgressFrame.setTitle(language[282]);
        noConnLabel.setText(language[34]);
        delSetSavedLabel.setText(language[145]);
        remBox.setText(language[238]);
        stopInstant.setText(language[1]);
        searchButton.setText(language[40]);
        searchSetButton.setText(language[240]);
        saveCurStateIc.setText(language[81]);
        ((RawSmsDialog) rawSmsDialog).setLanguage(language);
    }

    /**
     * Reads the selected language and builds the list of available languages,
     * the selected one first
     */
    private void fillLangs() {
        // Rebuilds langs, langpics and rend, with the saved language first, in the same way as the
        // constructor.
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            String fileName = Writables.getAppDir() + "lang/selected.ini";
            is = new FileInputStream(fileName);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            // Reads the saved language that the language box handlers have just written.
            selectedLang = br.readLine();
        }
        catch (IOException ex) {
        }
        // catch Exception also covers readers that were never opened because the file was missing.
        try {
            br.close();
            isr.close();
            is.close();
        }
        catch (Exception ex) {
        }
        // lang must exist; a missing directory gives null and the loop below fails.
        File dir = new File("lang");
        String[] langstemp = dir.list();
        ArrayList<String> tempLangs = new ArrayList<>();
        ArrayList<ImageIcon> tempLangpics = new ArrayList<>();
        for (int i = 0; i < langstemp.length; i++) {
            if (!langstemp[i].contains("selected")) {
                if (langstemp[i].split(".ini")[0].equals(selectedLang) && !tempLangs.isEmpty()) {
                    tempLangs.add(tempLangs.get(0));
                    tempLangpics.add(tempLangpics.get(0));
                    tempLangs.set(0, langstemp[i].split(".ini")[0]);
                    // The icon list is swapped in step with the names, so index i of both lists
                    // always refers to the same language. Icons are looked up as pic/<name>.png.
                    tempLangpics.set(0, new ImageIcon("pic/" + tempLangs.get(0) + ".png"));
                }
                else {
                    tempLangs.add(langstemp[i].split(".ini")[0]);
                    tempLangpics.add(new ImageIcon("pic/" + tempLangs.get(tempLangs.size() - 1) + ".png"));
                }
            }
        }
        langs = new String[tempLangs.size()];
        langpics = new ImageIcon[tempLangpics.size()];
        tempLangs.toArray(langs);
        tempLangpics.toArray(langpics);
        // A new renderer, because the old one holds the old arrays; callers set it on their combos
        // again.
        rend = new ComboboxRenderer(langpics, langs);

    }

    public static void showLicense() {
        // Centres the dialog at its preferred size, scrolls to the top and loads the text again
        // before showing it modally.
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension window = licenseDialog.getPreferredSize();
        jScrollPane9.getVerticalScrollBar().setValue(0);
        licenseDialog.setBounds((scr.width - window.width) / 2, (scr.height - window.height) / 2, window.width, window.height);
        licensePane.setText(ParseFiles.getLicenseText());
        licenseDialog.setVisible(true);
    }

	/**
	 * A background thread that refreshes the device table every seconds, keeps the selection and
	 * scroll position, and polls SMS progress while that is needed.
	 */
	protected static class RefreshData extends Thread {
		/**
		 * Read and written from several threads, hence volatile.
		 */
		private static volatile boolean needProgressFlag = false;

		/**
		 * Can only set the flag. Once true, it stays true until stopProgress; a call with false
		 * while it is false, or any call while it is true, changes nothing.
		 */
		public static void setNeedProgressFlag(boolean needProgress) {
			if (!needProgressFlag)
				needProgressFlag = needProgress;
		}

		protected static void stopProgress() {
			// Clears the flag, then removes the icon and shows language[283] on the event thread.
			needProgressFlag = false;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					smsProgrIcon.setIcon(null);
					smsProgrLabel.setText(language[283]);
				}
			});
		}

		@Override
		public void run() {
			// Starts false, so the first pass sets it to true and polls.
			boolean pollNow = false;
			while (true) {
				try {
					// seconds is read on each pass, so saveSysButtonActionPerformed changes the
					// interval; 0 means no pause.
					Thread.sleep(seconds * 1000);
				} catch (InterruptedException ex) {
				}
				// The scroll positions and selected view rows are captured before the data request
				// and restored on the event thread afterwards.
				final int scroll = jScrollPane1.getVerticalScrollBar()
						.getValue();
				final int scrollHor = jScrollPane1.getHorizontalScrollBar()
						.getValue();
				final int[] rows = devicesTable.getSelectedRows();
				HostConnection.getData();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The selection is rebuilt row by row, and only when the table has at
						// least as many rows as were selected.
						if (rows.length > 0) {
							devicesTable.clearSelection();
							if (devicesTable.getModel().getRowCount() >= rows.length) // если
								// количество
								// строк
								// совпадает
								// или
								// больше,
								// чем
								// то,
								// которое
								// имеет массив
								// rows
								for (int i = 0; i < rows.length; i++) {
									// rows beyond the refreshed list are not selected again
									if (rows[i] < devicesTable.getRowCount())
										devicesTable
												.addRowSelectionInterval(rows[i],
														rows[i]);
								}
						}
						if (devicesTable.getModel().getRowCount() >= rows.length) // установим
							// предыдущую
							// прокрутку
							// если
							// данные
							// обновились
							// так,
							// что
							// длина
							// данных
							// таблицы
							// не
							// изменилась
						{
							// The scroll positions are restored under the same row-count
							// condition.
							jScrollPane1.getVerticalScrollBar().setValue(scroll);
							jScrollPane1.getHorizontalScrollBar().setValue(
									scrollHor);
						}
					}
				});

				// pollNow flips on every pass, so progress is polled only on every second pass, e.g.
				// every 10 s when seconds is 5, and only while the flag is set.
				pollNow = !pollNow;
				if (pollNow && needProgressFlag)
					HostConnection.getProgress();
			}
		}
	}

    /**
     * Static and modal, so it blocks the caller until OK. The message is wrapped in html so that
     * it wraps within the dialog, which is placed relative to the first frame of the application.
     */
    public static void showError(String message, String title) {
        errorDialog.setSize(errorDialog.getPreferredSize());
        errMessage.setText("<html>" + message + "</html>");

        errorDialog.setTitle(title);
        errorDialog.setLocationRelativeTo(JFrame.getFrames()[0]);
        errorDialog.setVisible(true);
    }

    /**
     * Sets a rounded border or a red invalid border. Text components get an extra inner margin of
     * 1 by 5 pixels and combo boxes do not; the cast test identifies combo boxes.
     */
    public static void showValid(final JComponent c, boolean valid) {
        boolean combo = true;
        try {
            JComboBox j = (JComboBox) c;
        } catch (Exception e) {
            combo = false;
        }
        if (!valid) {
            if (!combo) {
                c.setBorder(BorderFactory.createCompoundBorder(
                        new InvalidBorder(), BorderFactory.createEmptyBorder(1,
                                5, 1, 5)));
            } else {
                c.setBorder(new InvalidBorder(true));
            }
        } else {
            if (!combo) {
                c.setBorder(BorderFactory.createCompoundBorder(
                        new RoundBorder(), BorderFactory.createEmptyBorder(1,
                                5, 1, 5)));
            } else {
                c.setBorder(new RoundBorder());
            }
        }
        if (!valid) {
            // select every tab on the way up so the invalid field is shown
            Container parent = c.getParent();
            Container panel = null;
            while (parent != null) {
                boolean tab = true;
                JTabbedPane tp = null;
                try {
                    tp = (JTabbedPane) parent;
                } catch (Exception e) {
                    tab = false;
                }
                if (tab) {
                    // panel is the child on the path from c, so each tabbed pane on the way up
                    // shows the tab that holds c. A field in the server panels selects the servers
                    // tab, the additional tab and the configuration tab.
                    tp.setSelectedComponent(panel);
                }
                panel = parent;
                parent = parent.getParent();
            }
        }
    }

    public static void showConnLost() {
        // Acts only after HostConnection reports that the connection limit is reached.
        if (HostConnection.connLimitReached()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The visibility check keeps the time stamp from changing on repeated calls.
                    // The label is shown only if a connection succeeded earlier, and both report
                    // buttons are then disabled.
                    if (!validDataLabel.isVisible()) // чтобы не было бесконечного
                        // моргания
                        if (HostConnection.wasConnectedOnce) {
                            validDataLabel.setText(language[100] + " "
                                    + dtf.format(new Date()));
                            validDataLabel.setVisible(true);
                            formReportButton.setEnabled(false);
                            formReportButton1.setEnabled(false);
                        }
                }
            });
        }
    }

    public static void hideConnLost() {
        // Hides the warning and enables both report buttons again.
        validDataLabel.setVisible(false);
        formReportButton.setEnabled(true);
        formReportButton1.setEnabled(true);
    }

    public static void showMessage(String message, String title) {
        // Works like showError, but for messageDialog.
        messageDialog.setSize(messageDialog.getPreferredSize());

        messageText.setText("<html>" + message + "</html>");

        messageDialog.setTitle(title);
        messageDialog.setLocationRelativeTo(JFrame.getFrames()[0]);
        messageDialog.setVisible(true);
    }

    public static String showInput(String title) {
        // Returns what InputDialog.showDialog returns. Callers check getCancel to tell a cancel
        // from an empty password.
        inputDialog.setTitle(title);
        inputDialog.setSize(inputDialog.getPreferredSize());

        inputDialog.setLocationRelativeTo(JFrame.getFrames()[0]);

        return ((InputDialog) inputDialog).showDialog();
    }

    public static void prepareConfirm(String message, String header) {
        // Only prepares the dialog; callers show it with ConfirmDialog.showDialog and read the
        // result.
        confirmDialog.setSize(confirmDialog.getPreferredSize());

        confMessage.setText("<html>" + message + "</html>");

        confirmDialog.setTitle(header);
        confirmDialog.setLocationRelativeTo(JFrame.getFrames()[0]);
    }

    private boolean repDatesValid() {
        // Unfinished edits in either picker fail first. After that, both dates must exist and the
        // second may not come before the first; failures turn the pickers pink.
        if (!firstDateField.isEditValid()) {
            firstDateField.setBackground(Color.PINK);
            return false;
        }

        if (!secondDateField.isEditValid()) {
            secondDateField.setBackground(Color.PINK);
            return false;
        }

        firstDateField.setBackground(Color.WHITE);
        secondDateField.setBackground(Color.WHITE);

        Date one = firstDateField.getDate();
        Date two = secondDateField.getDate();
        // An empty date is marked as well.
        if (one == null || two == null || two.before(one)) {
            secondDateField.setBackground(Color.PINK);
            firstDateField.setBackground(Color.PINK);
            return false;
        }
        return true;
    }

	private boolean validServConf() {
		// Checks every server field, reserve, CSD number, time window and phone, marking each
		// failure and carrying on, so all problems show at once.
		boolean passed = true;
        // use2, use3 and use4 tell whether server 2, 3 or 4 is in use; their fields are checked
        // with the negated flag.
        boolean use2 = serv2Radio.isSelected() || serv3Radio.isSelected() || serv4Radio.isSelected();
        boolean use3 = serv3Radio.isSelected() || serv4Radio.isSelected();
        boolean use4 = serv4Radio.isSelected();
		if (!Validation.isIP(s1IPField.getText().trim(), false)) {
			passed = false;
			showValid(s1IPField, false);
		}

        if (!Validation.isIP(s1IPField1.getText().trim(), !use2)) {
			passed = false;
			showValid(s1IPField1, false);
		}

        if (!Validation.isIP(s1IPField2.getText().trim(), !use3)) {
			passed = false;
			showValid(s1IPField2, false);
		}

        if (!Validation.isIP(s1IPField3.getText().trim(), !use4)) {
			passed = false;
			showValid(s1IPField3, false);
		}
		// The reserve address and port are checked only when the reserve is ticked.
		if (useR1Box.isSelected()) {
			if (!Validation.isIP(s1rIPField.getText().trim(), false)) {
				passed = false;
				showValid(s1rIPField, false);
			}
			if (!Validation.isPort(s1rPortField.getText().trim(), false)) {
				passed = false;
				showValid(s1rPortField, false);
			}
		}
		if (useR1Box1.isSelected()) {
			if (!Validation.isIP(s1rIPField1.getText().trim(), false)) {
				passed = false;
				showValid(s1rIPField1, false);
			}
			if (!Validation.isPort(s1rPortField1.getText().trim(), false)) {
				passed = false;
				showValid(s1rPortField1, false);
			}
		}
		if (!Validation.isPort(s2PortField.getText().trim(), false)) {
			passed = false;
			showValid(s2PortField, false);
		}

        if (!Validation.isPort(s2PortField1.getText().trim(), !use2)) {
			passed = false;
			showValid(s2PortField1, false);
		}

        if (!Validation.isPort(s2PortField2.getText().trim(), !use3)) {
			passed = false;
			showValid(s2PortField2, false);
		}

        if (!Validation.isPort(s2PortField3.getText().trim(), !use4)) {
			passed = false;
			showValid(s2PortField3, false);
		}

		// When Validation.hostsCross reports a clash among the main and reserve addresses, all
		// twelve fields are marked and language[151] is shown.
		if (Validation.hostsCross(s1IPField.getText(), s2PortField.getText(),
				s1rIPField.getText(), s1rPortField.getText(), s1IPField1
						.getText(), s2PortField1.getText(), s1rIPField1
						.getText(), s1rPortField1.getText(), s1IPField2
						.getText(), s2PortField2.getText(), s1IPField3
						.getText(), s2PortField3.getText())) {
			passed = false;
			showValid(s1IPField, false);
			showValid(s2PortField, false);
			showValid(s1rIPField, false);
			showValid(s1rPortField, false);
			showValid(s1IPField1, false);
			showValid(s2PortField1, false);
			showValid(s1rIPField1, false);
			showValid(s1rPortField1, false);
			showValid(s1IPField2, false);
			showValid(s2PortField2, false);
			showValid(s1IPField3, false);
			showValid(s2PortField3, false);
			showError(language[151], language[12]);
		}
		// With CSD on, the first number is checked with false and the others with true.
		if (csdCheckBox.isSelected()) {
			if (!Validation.isPhone(csdField1.getText().trim(), false)) {
				showValid(csdField1, false);
				passed = false;
			}
			if (!Validation.isPhone(csdField2.getText().trim(), true)) {
				showValid(csdField2, false);
				passed = false;
			}
			if (!Validation.isPhone(csdField3.getText().trim(), true)) {
				showValid(csdField3, false);
				passed = false;
			}
			if (!Validation.isPhone(csdField4.getText().trim(), true)) {
				showValid(csdField4, false);
				passed = false;
			}
		}
		if ((!alwaysRadio.isSelected() && !callRadio.isSelected())) // time windows apply only outside the always-on and call modes
		{
			boolean periodic = periodRadio.isSelected();
			// Periodic mode checks the period and duration in row 1; otherwise the from and to
			// times of each row in use are checked.
			if (periodic) {
				if (!Validation.isTime(fromHourField1.getText().trim(), toHourField1.getText().trim(), periodic)) {
					passed = false;
					showValid(fromHourField1, false);
					showValid(toHourField1, false);
				}
			} else {
				if (!Validation.isTime(fromHourField1.getText().trim(),fromMinuteField1.getText().trim(), periodic)) {
					passed = false;
					showValid(fromHourField1, false);
					showValid(fromMinuteField1, false);
				}
				if (!Validation.isTime(toHourField1.getText().trim(),toMinuteField1.getText().trim(), periodic)) {
					passed = false;
					showValid(toHourField1, false);
					showValid(toMinuteField1, false);
				}
				if (serv2Radio.isSelected() || serv3Radio.isSelected() || serv4Radio.isSelected()) {
					if (!Validation.isTime(fromHourField2.getText().trim(), fromMinuteField2.getText().trim(), periodic)) {
						passed = false;
						showValid(fromHourField2, false);
						showValid(fromMinuteField2, false);
					}
					if (!Validation.isTime(toHourField2.getText().trim(), toMinuteField2.getText().trim(), periodic)) {
						passed = false;
						showValid(toHourField2, false);
						showValid(toMinuteField2, false);
					}
				}
				if (serv3Radio.isSelected() || serv4Radio.isSelected()) {
					if (!Validation.isTime(fromHourField3.getText().trim(),fromMinuteField3.getText().trim(), periodic)) {
						passed = false;
						showValid(fromHourField3, false);
						showValid(fromMinuteField3, false);
					}
					if (!Validation.isTime(toHourField3.getText().trim(), toMinuteField3.getText().trim(), periodic)) {
						passed = false;
						showValid(toHourField3, false);
						showValid(toMinuteField3, false);
					}
				}
				if (serv4Radio.isSelected()) {
					if (!Validation.isTime(fromHourField4.getText().trim(),fromMinuteField4.getText().trim(), periodic)) {
						passed = false;
						showValid(fromHourField4, false);
						showValid(fromMinuteField4, false);
					}
					if (!Validation.isTime(toHourField4.getText().trim(), toMinuteField4.getText().trim(), periodic)) {
						passed = false;
						showValid(toHourField4, false);
						showValid(toMinuteField4, false);
					}
				}
			}
		}
		// Outside call mode every phone is checked with true. In call mode phone 1 is checked with
		// false and the others by whether their server is in use.
		if (!callRadio.isSelected()) {
			if (!Validation.isPhone(phoneField1.getText().trim(), true)) {
				showValid(phoneField1, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField2.getText().trim(), true)) {
				showValid(phoneField2, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField3.getText().trim(), true)) {
				showValid(phoneField3, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField4.getText().trim(), true)) {
				showValid(phoneField4, false);
				passed = false;
			}
		}
		else {
			if (!Validation.isPhone(phoneField1.getText().trim(), false)) {
				showValid(phoneField1, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField2.getText().trim(), !use2)) {
				showValid(phoneField2, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField3.getText().trim(), !use3)) {
				showValid(phoneField3, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField4.getText().trim(), !use4)) {
				showValid(phoneField4, false);
				passed = false;
			}
		}
		// The four phones must differ; a repeated phone shows language[156].
		if (!Validation.checkNotEquals(phoneField1.getText().trim(), phoneField2.getText().trim(), phoneField3.getText().trim(), phoneField4.getText().trim())) {
			showError(language[156], language[12]);
			passed = false;
		}
		return passed;
	}

	private void visiblePanel(JPanel panel, boolean b) {
		// Sets the panel and its direct children, but not deeper components.
		panel.setVisible(b);
		Component[] c = panel.getComponents();
		for (int i = 0; i < c.length; i++)
			c[i].setVisible(b);
	}

	private String[] getConfig() {
		// Index 0 holds the layout, followed by four ip/port pairs at indexes 1-2, 3-4, 5-6 and
		// 7-8.
		String[] config = new String[9];
		if (!useGeneralSettings()) {
			// Both reserves: main 1, reserve 1, main 2, reserve 2.
			if (useR1Box.isSelected() && useR1Box1.isSelected()) // main 1 with its reserve,
				// main 2 with its reserve
			{
				config[0] = TWOTWOSERVERS;
				config[1] = s1IPField.getText();
				config[2] = s2PortField.getText();
				config[3] = s1rIPField.getText();
				config[4] = s1rPortField.getText();
				// line 2
				config[5] = s1IPField1.getText();
				config[6] = s2PortField1.getText();
				config[7] = s1rIPField1.getText();
				config[8] = s1rPortField1.getText();
			} else if (!useR1Box.isSelected() && !useR1Box1.isSelected()) // main 1 to main 4
			{
				// No reserve: main servers 1 to 4.
				config[0] = FOURSERVERS;
				config[1] = s1IPField.getText();
				config[2] = s2PortField.getText();
				// line 2
				config[3] = s1IPField1.getText();
				config[4] = s2PortField1.getText();
				// line 3
				config[5] = s1IPField2.getText();
				config[6] = s2PortField2.getText();
				// line 4
				config[7] = s1IPField3.getText();
				config[8] = s2PortField3.getText();
			} else
            // main 1 with its reserve and main 2, or main 1 and main 2 with its reserve
            {
				config[0] = TWOONESERVERS;
				// One reserve: the server that has the reserve comes first with it, then the other
				// main server, then server 3. With only reserve 2 ticked, panel 2 and its reserve
				// come first and panel 1 follows.
				if (useR1Box.isSelected()) {
					config[1] = s1IPField.getText();
					config[2] = s2PortField.getText();
					config[3] = s1rIPField.getText();
					config[4] = s1rPortField.getText();
					// line 2
					config[5] = s1IPField1.getText();
					config[6] = s2PortField1.getText();
					// line 3
					config[7] = s1IPField2.getText();
					config[8] = s2PortField2.getText();
				} else {
					config[1] = s1IPField1.getText();
					config[2] = s2PortField1.getText();
					config[3] = s1rIPField1.getText();
					config[4] = s1rPortField1.getText();
					// line 2
					config[5] = s1IPField.getText();
					config[6] = s2PortField.getText();
					// line 3
					config[7] = s1IPField2.getText();
					config[8] = s2PortField2.getText();
				}
			}
		} else {
			// The general fields fill pair 1 and the rest stays empty.
			config[0] = FOURSERVERS;
			config[1] = genServIPField.getText();
			config[2] = genServPortField.getText();
			config[3] = "";
			config[4] = "";
			config[5] = "";
			config[6] = "";
			config[7] = "";
			config[8] = "";
		}
		return config;
	}

	private String[] getPhones() {
		// Trimmed values; any phone shorter than three characters becomes "".
		String[] phone = new String[4];
		phone[0] = phoneField1.getText().trim();
		phone[1] = phoneField2.getText().trim();
		phone[2] = phoneField3.getText().trim();
		phone[3] = phoneField4.getText().trim();
		for (int i = 0; i < 4; i++)
			if (phone[i].length() < 3)
				phone[i] = "";
		return phone;
	}

	private String[] getCSD() {
		// Not trimmed, unlike getPhones, so spaces count towards the three-character test.
		String[] csd = new String[4];
		csd[0] = csdField1.getText();
		csd[1] = csdField2.getText();
		csd[2] = csdField3.getText();
		csd[3] = csdField4.getText();
		for (int i = 0; i < 4; i++)
			if (csd[i].length() < 3)
				csd[i] = "";
		return csd;
	}

	private void resetBorders() {
		// Gives every field that the validators mark its normal border. No tab is selected,
		// because showValid walks up the tabs only for invalid fields.
		showValid(genServIPField, true);
		showValid(genServPortField, true);
        showValid(operatorNameBox, true);
		showValid(simPhoneField, true);
        showValid(fromHourField1, true);
		showValid(toHourField1, true);
        showValid(newServicePassField, true);

		showValid(ipField, true);
		showValid(portField, true);
		showValid(refreshField, true);

        showValid(pinField3, true);
        showValid(serverPassField, true);

        showValid(operatorNameBox, true);
        showValid(databitsBox2, true);

		showValid(ipField, true);
		showValid(portField, true);
		showValid(otapField, true);
		showValid(modbusDelayField, true);

		showValid(s1IPField, true);
		showValid(s1IPField1, true);
		showValid(s1IPField2, true);
		showValid(s1IPField3, true);
		showValid(s1rIPField, true);
		showValid(s1rPortField, true);
		showValid(s1rIPField1, true);
		showValid(s1rPortField1, true);
		showValid(s2PortField, true);
		showValid(s2PortField1, true);
		showValid(s2PortField2, true);
		showValid(s2PortField3, true);
		showValid(csdField1, true);
		showValid(csdField2, true);
		showValid(csdField3, true);
		showValid(csdField4, true);
		showValid(fromHourField1, true);
		showValid(toHourField1, true);
		showValid(fromHourField1, true);
		showValid(fromMinuteField1, true);
		showValid(toMinuteField1, true);
		showValid(fromHourField2, true);
		showValid(fromMinuteField2, true);
		showValid(toHourField2, true);
		showValid(toMinuteField2, true);
		showValid(fromHourField3, true);
		showValid(fromMinuteField3, true);
		showValid(toHourField3, true);
		showValid(toMinuteField3, true);
		showValid(fromHourField4, true);
		showValid(fromMinuteField4, true);
		showValid(toHourField4, true);
		showValid(toMinuteField4, true);
		showValid(phoneField1, true);
		showValid(phoneField2, true);
		showValid(phoneField3, true);
		showValid(phoneField4, true);
	}
}
