package clientapp;

import gnu.io.CommPortIdentifier;
import gui.ExtensionFileFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ColorUIResource;
import ui.RoundBorder;

/**
 * 
 * Главное окно клиентского приложения.
 * 
 *
 */
public class MainWindow extends JFrame implements TableModelListener {
    
    /** IP-адрес сервера.
     *  По умолчанию не задано.
     */
    public static InetAddress IP = null;
    
    /** Port-адрес сервера.
     *  По умолчанию 3000.
     */
    public static Integer PORT = 3000;
    
    /** Время ожидания ответа от хоста.
     *  По умолчанию 0.
     */
    public static int seconds = 0;
    
    /**
     * Массив с языками, найденными в папке lang/ лежащей рядом.
     */
    public String[] langs = null;
    
    /**
     * Выбранный язык, который читается из "selected.ini", чтоб не выбирать язык заново при следующих запусках.
     */
    public static String selectedLang = null;
    
    /**
     * Массив с COM-портами найденными в системе и добавлен первым пустым символом " ".
     */
    String[] coms = null;
    
    /**
     * Массив с языками, но уже в виде иконок, найденными в папке pic/ лежащей рядом.
     */
    private ImageIcon[] langpics = null;
    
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
     * logo.png - лого.
     * fileIcon.png - иконка файла.
     * left, right - стрелочки в компоненте календарь, для переключения месяца назад, вперед.
     */
    public static BufferedImage logo;
    public static BufferedImage logo2;
    public static ArrayList <BufferedImage> logos = new ArrayList(2);
    /**
     * Both arrow icons are loaded once, when the class loads, from paths relative to the working
     * directory.
     */
    public static ImageIcon left = new ImageIcon("pic\\left.png");
    public static ImageIcon right = new ImageIcon("pic\\right.png");
    
    /**
     * Словарь из атм файлов, хранит Номер Атм и маcсив его смс-ок.
     */
    private HashMap <String, String[]> atmSms;
    public static JComboBox comBox;
    
    /** Конструктор.
     * Загружает поочередно все настройки, при помощи которых будет генерироваться интерфейс.
     * Сначала инициализируются все данные, а потом и интерфейс.
     * 
     */
    public MainWindow() {

        try 
        {
            logo = ImageIO.read(new File("pic\\logo.png"));
        } 
        catch (IOException e) 
            {
                e.printStackTrace();
            }
        
        try 
        {
            logo2 = ImageIO.read(new File("pic\\fileIcon.png"));
        } 
        catch (IOException e) 
            {
                e.printStackTrace();
            }
        
        // logos keeps the logo at index 0 and the file icon at index 1. If a read failed, a null
        // is added in its place.
        logos.add(logo);
        logos.add(logo2);
        
        try 
        {
            String fileName = Writables.getAppDir() + "lang\\selected.ini";
            InputStream is = new FileInputStream(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            // Only the first line of selected.ini is used.
            selectedLang = br.readLine();
        } 
        catch (IOException e2) {}
        
        /**
         * Если не удалось прочитать настройки клиента, то остаются значения по умолчанию
         */
        try 
        {
            String[] temp = ParseFiles.getClientSettings();
            if (temp != null)
            {
                // If the host cannot be resolved, the exception skips the remaining assignments,
                // so PORT and seconds keep their defaults. The settings array holds host, port and
                // wait seconds in that order.
                IP = InetAddress.getByName(temp[0]);
                PORT = Integer.parseInt(temp[1]);
                seconds = Integer.parseInt(temp[2]);
                // The new wait value is passed on to HostConnection as well as stored in seconds.
                HostConnection.setResponseWait(seconds);
            }
        } 
        catch (UnknownHostException e1) {}
        
        loadOperators();

        File dir = new File("lang/");
        
        String [] langstemp = dir.list();
        
        // If selected.ini could not be read, selectedLang stays null, "русский" is applied, and no
        // language is moved to the front below.
        if (selectedLang == null)
        {
            setLanguage("русский");
        }
        else 
        {
            try {
                setLanguage(selectedLang);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        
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
                // The selected language takes slot 0 and the old first entry moves to the end, so
                // the other languages are not kept in directory order. For example, with files
                // a.ini, b.ini, selected.ini and c.ini and selectedLang "c", the list becomes [c,
                // b, a]. If the list is still empty, the normal branch already puts the selected
                // language first.
                if (langstemp[i].split(".ini")[0].equals(selectedLang) && !tempLangs.isEmpty())
                {
                    tempLangs.add(tempLangs.get(0));
                    // langpics is reordered in step with langs, so the same index gives a language
                    // and its icon.
                    tempLangpics.add(tempLangpics.get(0));
                    tempLangs.set(0, langstemp[i].split(".ini")[0]);
                    // Each icon is read from pic\ under the language name, e.g. pic\русский.png.
                    tempLangpics.set(0, new ImageIcon("pic\\" + tempLangs.get(0) + ".png"));
                }
                else
                {
                    tempLangs.add(langstemp[i].split(".ini")[0]);
                    tempLangpics.add(new ImageIcon("pic\\" + tempLangs.get(tempLangs.size() - 1) + ".png"));
                }
            }
        }

        langs = new String [tempLangs.size()];
        langpics = new ImageIcon [tempLangpics.size()];
        tempLangs.toArray(langs);
        tempLangpics.toArray(langpics);
        
        try {
            atmSms = ParseFiles.getListOfAtmSms("sms", "sms.ini");
        } 
        catch (IOException ex) 
            {
                // A null atmSms means the sms file could not be read.
                atmSms = null;
            }
        
        ArrayList <String> comPorts = new ArrayList();
        Enumeration <CommPortIdentifier> portEnum = CommPortIdentifier.getPortIdentifiers();
        
        while (portEnum.hasMoreElements()) 
        {
            CommPortIdentifier portIdentifier = portEnum.nextElement();
            // Only serial ports are listed; other port types are skipped.
            if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL)
            {
                comPorts.add(portIdentifier.getName());
            }
        }
        
        // Slot 0 holds a blank entry, so port i in coms is comPorts entry i - 1.
        coms = new String [comPorts.size() + 1];
        coms[0] = " ";
        
        for (i = 1 ; i < coms.length; i++)
        {
            coms[i] = comPorts.get(i - 1);
        }
        
        // These defaults must be set before initComponents so the components created there pick
        // them up.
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
        UIManager.put("JXMonthView.font", new Font("Arial", 0, 11));
        UIManager.put("JXMonthView.selectedBackground", new Color(22,74,138));
        UIManager.put("JXMonthView.selectedForeground", Color.WHITE);
        UIManager.put("JXMonthView.boxPaddingX", 1 );
        UIManager.put("JXMonthView.boxPaddingY", 1 );
        UIManager.put("JXMonthView.monthDownFileName", left );
        UIManager.put("JXMonthView.monthUpFileName", right );
        
        // Preferred and minimum sizes are equal, so the content pane cannot shrink below 1092 x
        // 683.
        getContentPane().setPreferredSize(new Dimension(1092, 683));
        getContentPane().setMinimumSize(new Dimension(1092, 683));
        
        initComponents();
        
        // This runs after initComponents and replaces the combo box model with the port list,
        // which starts with the blank entry.
        comBox.setModel(new DefaultComboBoxModel(coms));
        
        tc65Filter = new ExtensionFileFilter("tc65", new String[] { "tc65" });
        atm2Filter = new ExtensionFileFilter("atm2", new String[] { "atm2" });
        firmFilter = new ExtensionFileFilter("bin", new String[] { "bin" });
    }

    /*
     * This method is called when information about an existing
     *  table value is updated.
     */
    @Override
    public void tableChanged(TableModelEvent e) {

    }

}
