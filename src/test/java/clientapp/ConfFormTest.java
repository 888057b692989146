/*
 * Tests the configuration form: clearing it with New, saving a filled form to a .tc65 file and
 * opening it back, and refusing to save bad fields. It also covers reopening a file at start and
 * an IMEI matching no device. Helpers do each step on the event thread through Gui.edt. form()
 * walks the configPane tree into a list of strings that serves as a snapshot, so two states of the
 * form are compared by list equality. Each test starts from New, either directly or through fill,
 * so fields left by another test are cleared first.
 */
package clientapp;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The configuration form: New, Save (validated) and Open of .tc65 files.
 */
public class ConfFormTest {

    @BeforeClass
    public static void start() throws Exception {
        // Gui.fresh runs before the operator file is written and Gui.launch after it, so the extra
        // operator is present when the window starts.
        Gui.fresh();
        // an operator whose access point name makes a configuration longer than 1000 characters
        Files.write(new File("oper/Long.ini").toPath(), Arrays.asList("balance=*100#",
                "apn=" + String.join(".", Collections.nCopies(100, "internet")), "username=long", "password=long"));
        Gui.launch();
        Gui.edt(() -> {
            // Tab 2 is selected so the configuration pane is the one on screen.
            MainWindow.jTabbedPane1.setSelectedIndex(2);
            return null;
        });
    }

    /** Types into fields given as name, text, name, text..., leaving each as the user does. */
    static void type(String... nameText) throws Exception {
        Gui.edt(() -> {
            // Arguments come in name and text pairs, so an odd count makes nameText[i + 1] throw.
            // focusLost is sent to every listener by hand because setText moves no focus, and the
            // field's leave handlers would not run otherwise.
            for (int i = 0; i < nameText.length; i += 2) {
                JTextComponent c = Gui.get(nameText[i]);
                c.setText(nameText[i + 1]);
                for (FocusListener l : c.getFocusListeners()) {
                    l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
                }
            }
            return null;
        });
    }

    /** Clicks buttons that open no modal dialog, and waits for their handlers. */
    static void press(String... names) throws Exception {
        // doClick runs each handler synchronously on the event thread, so the handlers have
        // finished when edt returns. A button that opens a modal dialog would block here, so those
        // go through Gui.click.
        Gui.edt(() -> {
            for (String n : names) {
                ((AbstractButton) Gui.get(n)).doClick();
            }
            return null;
        });
    }

    static void select(String combo, Object item) throws Exception {
        Gui.edt(() -> {
            ((JComboBox) Gui.get(combo)).setSelectedItem(item);
            return null;
        });
    }

    /** Clicks the button whose handler shows the chooser, then picks the file in it. */
    static void choose(String button, String chooser, File f) throws Exception {
        Gui.click(button);
        // Gui.click returns before the chooser is shown, so this waits for it, then sets and
        // approves the file. Waiting for the chooser to close keeps the caller from acting while
        // it is still open.
        Gui.waitFor(() -> ((JFileChooser) Gui.get(chooser)).isShowing());
        Gui.edt(() -> {
            JFileChooser ch = Gui.get(chooser);
            ch.setSelectedFile(f);
            ch.approveSelection();
            return null;
        });
        Gui.waitFor(() -> !((JFileChooser) Gui.get(chooser)).isShowing());
    }

    /** What the form shows: every text, check and choice in the configuration tabs, in order. */
    static List<String> form() throws Exception {
        return Gui.edt(() -> {
            List<String> l = new ArrayList<>();
            walk(Gui.get("configPane"), l);
            return l;
        });
    }

    /**
     * The walk is depth first. Text components other than editor panes add their text, plus
     * (read-only) when not editable. Toggle buttons such as check boxes and radios add
     * text=selected, and combo boxes add the selected item. Plain JButtons add nothing. The order
     * follows getComponents, so moving a component changes the list.
     */
    private static void walk(Component c, List<String> l) {
        if (c instanceof JTextComponent && !(c instanceof JEditorPane)) {
            JTextComponent t = (JTextComponent) c;
            l.add(t.getText() + (t.isEditable() ? "" : "(read-only)"));
        } else if (c instanceof AbstractButton && !(c instanceof JButton)) {
            l.add(((AbstractButton) c).getText() + "=" + ((AbstractButton) c).isSelected());
        } else if (c instanceof JComboBox) {
            l.add(String.valueOf(((JComboBox) c).getSelectedItem()));
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                walk(k, l);
            }
        }
    }

    static String entries(File f) throws Exception {
        // Reads the whole saved file as UTF-8 text.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void newClearsTheForm() throws Exception {
        // The snapshot taken after the first New is the reference. After toggles and fields are
        // changed, a second New must give the same list back.
        press("newConfFileButton");
        List<String> empty = form();
        press("serv2Radio", "periodRadio", "randomBox", "csdCheckBox");
        type("s1IPField", "10.0.0.1", "fromHourField1", "60", "otapField", "12345", "csdField1", "+79001110000");
        press("newConfFileButton");
        assertEquals(empty, form());
    }

    /** Fills the form in one server layout and schedule; the four cover all layouts and schedules. */
    private void fill(int layout) throws Exception {
        // Each layout begins with New, so nothing of a previously filled layout reaches its
        // snapshot.
        press("newConfFileButton");
        select("operatorNameBox", "MTS");
        type("pinField3", "1234", "serverPassField", "Abc123");
        switch (layout) {
            case 0: // "4", always: the general server
                type("genServIPField", "10.0.0.1", "genServPortField", "5000", "otapField", "12345");
                select("baudrateBox2", "19200");
                select("databitsBox2", "7-O-1");
                press("modbusCheckBox");
                type("modbusDelayField", "100");
                break;
            case 1: // "4", timetable: four servers
                press("serv4Radio");
                type("s1IPField", "10.0.0.1", "s2PortField", "5001", "s1IPField1", "10.0.0.2", "s2PortField1", "5002",
                        "s1IPField2", "10.0.0.3", "s2PortField2", "5003", "s1IPField3", "10.0.0.4", "s2PortField3", "5004",
                        "fromHourField1", "00", "fromMinuteField1", "00", "toHourField1", "05", "toMinuteField1", "00",
                        "fromHourField2", "06", "fromMinuteField2", "00", "toHourField2", "11", "toMinuteField2", "00",
                        "fromHourField3", "12", "fromMinuteField3", "00", "toHourField3", "17", "toMinuteField3", "00",
                        "fromHourField4", "18", "fromMinuteField4", "00", "toHourField4", "23", "toMinuteField4", "30",
                        "phoneField1", "+79001112233", "phoneField4", "+79001112244");
                break;
            case 2: // "2", periodic: two servers with their reserves
                // The radios and check boxes are pressed before the text is typed into the fields
                // that go with them.
                press("serv2Radio", "useR1Box", "useR1Box1", "periodRadio", "csdCheckBox", "modbusCheckBox1");
                type("s1IPField", "10.0.0.1", "s2PortField", "5001", "s1rIPField", "10.0.1.1", "s1rPortField", "6001",
                        "s1IPField1", "10.0.0.2", "s2PortField1", "5002", "s1rIPField1", "10.0.1.2", "s1rPortField1", "6002",
                        "fromHourField1", "60", "toHourField1", "20", "csdField1", "+79001110000", "csdField2", "+79001112222",
                        "csdField3", "+79001113333", "csdField4", "+79001114444",
                        "modbusDelayField1", "250");
                break;
            default: // "2+1", calls only: three servers, the first with a reserve, and the long operator
                // Long is the operator written in start. Its access point name alone is 100 copies
                // of internet joined by dots, 899 characters.
                select("operatorNameBox", "Long");
                press("serv3Radio", "useR1Box", "callRadio");
                type("s1IPField", "10.0.0.1", "s2PortField", "5001", "s1rIPField", "10.0.1.1", "s1rPortField", "6001",
                        "s1IPField1", "10.0.0.2", "s2PortField1", "5002", "s1IPField2", "10.0.0.3", "s2PortField2", "5003",
                        "phoneField1", "+79001112231", "phoneField2", "+79001112232", "phoneField3", "+79001112233");
        }
    }

    @Test
    public void saveThenOpenGivesTheFormBackInEachLayoutAndSchedule() throws Exception {
        // These are the expected configuration entries for layouts 0 to 3, indexed in step with
        // fill(layout).
        String[] configuration = {"4", "4", "2", "2+1"};
        List<List<String>> filled = new ArrayList<>();
        for (int layout = 0; layout < 4; layout++) {
            fill(layout);
            filled.add(form());
            File f = new File("layout" + layout + ".tc65").getAbsoluteFile();
            choose("saveConfFileButton", "saveConfFCh", f);
            String saved = entries(f);
            assertTrue(saved.startsWith(MainWindow.versionPrefix));
            // After the version prefix the entries are separated by %%%. The split limit of -1
            // keeps empty trailing pieces, so every layout must give exactly 49 pieces, empty ones
            // included.
            assertEquals(49, saved.substring(MainWindow.versionPrefix.length()).split("%%%", -1).length);
            // With %%% on both sides the whole entry must match, so a value of 2 is not found
            // inside 2+1.
            assertTrue(saved.contains("%%%configuration=" + configuration[layout] + "%%%"));
        }
        // each file is opened over the form the one before left
        for (int layout = 0; layout < 4; layout++) {
            // Any field that Open fails to set shows as a difference from the snapshot taken while
            // filling, since each open starts from the previous layout's form.
            choose("openConfFileButton", "openConfFCh", new File("layout" + layout + ".tc65").getAbsoluteFile());
            assertEquals("layout " + layout, filled.get(layout), form());
        }
    }

    @Test
    public void badFieldsAreMarkedAndNothingIsWritten() throws Exception {
        press("newConfFileButton", "serv2Radio");
        type("s1IPField", "abc", "s2PortField", "70000", "s1IPField1", "10.0.0.2", "s2PortField1", "5002",
                "fromHourField1", "25", "fromMinuteField1", "00", "toHourField1", "05", "toMinuteField1", "00",
                "fromHourField2", "06", "fromMinuteField2", "00", "toHourField2", "07", "toMinuteField2", "00",
                "phoneField2", "12a", "pinField3", "12345", "serverPassField", "ab");
        // The first save must mark the non-address IP, the port 70000, the hour 25 and the phone
        // containing a letter.
        Gui.click("saveConfFileButton");
        Gui.waitFor(() -> Gui.marked("s1IPField", "s2PortField", "fromHourField1", "phoneField2"));
        // These four fields are corrected and the phone is emptied, and a second save is made. It
        // must mark pinField3, serverPassField and operatorNameBox, clear the IP mark and never
        // show the save chooser.
        type("s1IPField", "10.0.0.1", "s2PortField", "5001", "fromHourField1", "00", "phoneField2", "");
        Gui.click("saveConfFileButton");
        Gui.waitFor(() -> Gui.marked("pinField3", "serverPassField", "operatorNameBox"));
        assertFalse(Gui.edt(() -> Gui.marked("s1IPField") || ((JFileChooser) Gui.get("saveConfFCh")).isShowing()));
    }

    @Test
    public void aFileNamedOnTheCommandLineOpensAndTheLastOpenedComesBackAtNextStart() throws Exception {
        // Layout 1 is saved as last.tc65 so its ip1 entry can be rewritten into a second file
        // whose server can be told apart.
        fill(1);
        File last = new File("last.tc65").getAbsoluteFile();
        choose("saveConfFileButton", "saveConfFCh", last);
        File named = new File("named.tc65").getAbsoluteFile();
        Files.write(named.toPath(), entries(last).replace("%%%ip1=10.0.0.1%%%", "%%%ip1=10.9.9.9%%%").getBytes("UTF-8"));
        // Driver.run starts a separate run with the named file as argument. Its output must report
        // tab 2, that file's name and the rewritten server.
        String started = Driver.run(new File("."), null, named.getPath());
        assertTrue(started, started.contains("\ntab=2\nfile=named.tc65\nserver=10.9.9.9\n"));
        // Opening last.tc65 here makes it the file a start without any argument comes back to, on
        // tab 0.
        choose("openConfFileButton", "openConfFCh", last);
        started = Driver.run(new File("."), null);
        assertTrue(started, started.contains("\ntab=0\nfile=last.tc65\nserver=10.0.0.1\n"));
    }

    @Test
    public void anImeiOfNoListedDeviceLeavesTheForm() throws Exception {
        press("newConfFileButton");
        String description = Gui.edt(() -> {
            JTextField imei = Gui.get("imeiField");
            imei.setText("356789012345699");
            // setText alone does not reach the IMEI field's input method listeners, so they are
            // called with a text-changed event. An IMEI of no listed device must then leave
            // descriptionArea empty.
            for (InputMethodListener l : imei.getInputMethodListeners()) {
                l.inputMethodTextChanged(new InputMethodEvent(imei, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, null, 0, null, null));
            }
            return ((JTextComponent) Gui.get("descriptionArea")).getText();
        });
        assertEquals("", description);
    }
}
