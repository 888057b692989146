/*
 * Checks how the configuration form maps to the entries of a .tc65 file, in both directions. The
 * first test fills two servers, each with a reserve, and two time windows, saves the file and
 * compares its entries. The second writes a file by hand, opens it and reads the form back.
 * Entries are separated by "%%%", each a name and a value split at the first "=".
 */
package clientapp;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;
import org.junit.BeforeClass;
import org.junit.Test;

import static clientapp.ConfFormTest.choose;
import static clientapp.ConfFormTest.press;
import static clientapp.ConfFormTest.select;
import static clientapp.ConfFormTest.type;
import static org.junit.Assert.assertEquals;

/**
 * The .tc65 format: which form field goes to which entry (the modem reads the entries by these
 * names), and back.
 */
public class Tc65FormatTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start();
    }

    @Test
    public void twoServersWithReservesAreWrittenInTheirSlots() throws Exception {
        // The buttons are clicked in order, starting with a new form.
        press("newConfFileButton", "serv2Radio", "useR1Box", "useR1Box1");
        select("operatorNameBox", "MTS");
        select("databitsBox2", "8-E-1");
        type("s1IPField", "10.0.0.1", "s2PortField", "5001", "s1rIPField", "10.0.1.1", "s1rPortField", "6001",
                "s1IPField1", "10.0.0.2", "s2PortField1", "5002", "s1rIPField1", "10.0.1.2", "s1rPortField1", "6002",
                "fromHourField1", "08", "fromMinuteField1", "00", "toHourField1", "12", "toMinuteField1", "00",
                "fromHourField2", "13", "fromMinuteField2", "00", "toHourField2", "17", "toMinuteField2", "30");
        Gui.edt(() -> {
            ((JComboBox) Gui.get("flowBox")).setSelectedIndex(2);
            return null;
        });
        File f = new File("slots.tc65").getAbsoluteFile();
        choose("saveConfFileButton", "saveConfFCh", f);
        Map<String, String> saved = new HashMap<>();
        // Only the first "=" separates name from value, since a value may hold one, as the
        // password "ab=cd" in the second test does.
        for (String e : ConfFormTest.entries(f).split("%%%")) {
            saved.put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
        }
        // Slots 1 and 2 hold the first server and its reserve, slots 3 and 4 the second server and
        // its reserve. Each reserve takes its server's time window, and "8-E-1" is split into
        // databits=8, parity=1 and stopbits=1.
        String[] expected = {"configuration=2", "ip1=10.0.0.1", "port1=5001", "ip2=10.0.1.1", "port2=6001",
            "ip3=10.0.0.2", "port3=5002", "ip4=10.0.1.2", "port4=6002", "start1=08:00", "stop1=12:00",
            "start2=08:00", "stop2=12:00", "start3=13:00", "stop3=17:30", "start4=13:00", "stop4=17:30",
            "period=", "onlycall=", "apn1=internet.mts.ru", "balance1=*100#", "databits=8", "parity=1",
            "stopbits=1", "flow=2", "iptype=true"};
        // A missing entry appears as "name=null" and fails the comparison.
        for (String e : expected) {
            String key = e.substring(0, e.indexOf('='));
            assertEquals(e, key + "=" + saved.get(key));
        }
    }

    @Test
    public void threeServersWithAReserveAreReadFromTheirSlots() throws Exception {
        File f = new File("read.tc65").getAbsoluteFile();
        // With configuration=2+1 the form must show three servers and the first reserve. Slots 1
        // and 2 go to the first server and its reserve, slot 3 to the second server and slot 4 to
        // the third. Their windows come from slots 1, 3 and 4.
        Files.write(f.toPath(), (MainWindow.versionPrefix + "apn1=internet.beeline.ru%%%username1=beeline%%%"
                + "pass1=beeline%%%ip1=10.0.0.1%%%port1=5001%%%baudrate=57600%%%databits=8%%%stopbits=1%%%"
                + "parity=2%%%pin1=%%%start1=01:00%%%stop1=02:00%%%otap=%%%apn2=%%%username2=%%%pass2=%%%pin2=%%%"
                + "period=%%%duration=%%%ip2=10.0.1.1%%%port2=6001%%%start2=01:00%%%stop2=02:00%%%ip3=10.0.0.2%%%"
                + "port3=5002%%%start3=03:00%%%stop3=04:00%%%start4=05:00%%%stop4=06:15%%%configuration=2+1%%%"
                + "ip4=10.0.0.3%%%port4=5003%%%modbus=%%%usermodbusdelay=%%%phone1=%%%phone2=%%%phone3=%%%"
                + "phone4=%%%balance1=*102#%%%csd1=%%%csd2=%%%csd3=%%%csd4=%%%flow=1%%%password=ab=cd%%%"
                + "onlycall=%%%iptype=false%%%csdmodbus=%%%csdusermodbusdelay=").getBytes("UTF-8"));
        choose("openConfFileButton", "openConfFCh", f);
        String[] fields = {"s1IPField", "s2PortField", "s1rIPField", "s1rPortField", "s1IPField1", "s2PortField1",
            "s1IPField2", "s2PortField2", "fromHourField1", "toMinuteField1", "fromHourField2", "toMinuteField2",
            "fromHourField3", "toMinuteField3", "serverPassField"};
        String[] shown = Gui.edt(() -> {
            String[] s = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                s[i] = ((JTextComponent) Gui.get(fields[i])).getText();
            }
            return s;
        });
        assertEquals(Arrays.asList("10.0.0.1", "5001", "10.0.1.1", "6001", "10.0.0.2", "5002", "10.0.0.3", "5003",
                "01", "00", "03", "00", "05", "15", "ab=cd"), Arrays.asList(shown));
        // parity=2 shows as "8-O-1", flow=1 as index 1 of flowBox, and the Beeline APN selects the
        // operator "Beeline".
        assertEquals(Arrays.asList(true, true, true, false, "Beeline", "57600", "8-O-1", 1), Gui.edt(() -> Arrays.asList(
                ((AbstractButton) Gui.get("serv3Radio")).isSelected(), ((AbstractButton) Gui.get("useR1Box")).isSelected(),
                ((AbstractButton) Gui.get("timetableRadio")).isSelected(), ((AbstractButton) Gui.get("jRadioButton2")).isSelected(),
                ((JComboBox) Gui.get("operatorNameBox")).getSelectedItem(), ((JComboBox) Gui.get("baudrateBox2")).getSelectedItem(),
                ((JComboBox) Gui.get("databitsBox2")).getSelectedItem(), ((JComboBox) Gui.get("flowBox")).getSelectedIndex())));
    }
}
