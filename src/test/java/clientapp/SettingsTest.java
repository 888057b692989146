/*
 * Tests the server connection settings and the delivery settings in name order on one logged-in
 * client. Each test first enters values that must be marked invalid, then valid ones, and checks
 * what was kept. The connection settings are checked in serv/serverclient.ini, the delivery
 * settings by clearing the fields and loading them again. b_ leaves delivery switched on, and c_
 * switches it off with the same click.
 */
package clientapp;

import java.awt.event.FocusEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The server connection settings and the delivery settings of the server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.loggedIn();
    }

    /**
     * Sets the text on the event thread, where Swing components are meant to be changed.
     */
    private static void set(String field, String text) throws Exception {
        Gui.edt(() -> {
            ((JTextField) Gui.get(field)).setText(text);
            return null;
        });
    }

    /**
     * The server settings tab gaining the focus loads the delivery settings.
     */
    private static void loadDelivery() throws Exception {
        // Calls the tab's focus listeners directly with a made-up event, so the load does not
        // depend on which window holds the keyboard focus.
        Gui.edt(() -> {
            JComponent tab = Gui.get("servSetTab");
            for (java.awt.event.FocusListener l : tab.getFocusListeners()) {
                l.focusGained(new FocusEvent(tab, FocusEvent.FOCUS_GAINED));
            }
            return null;
        });
    }

    @Test
    public void a_serverSettingsAreValidatedAndSaved() throws Exception {
        Gui.edt(() -> {
            MainWindow.jTabbedPane1.setSelectedIndex(1);
            return null;
        });
        assertEquals("" + Server.port, Gui.edt(() -> ((JTextField) Gui.get("serverPortField")).getText()));
        set("serverIPField", "abc");
        set("serverPortField", "70000");
        set("refreshField", "x");
        Gui.click("saveSysButton");
        // All three are invalid: "abc" is no address, 70000 is above 65535 and "x" is no number.
        Gui.waitFor(() -> Gui.marked("serverIPField") && Gui.marked("serverPortField") && Gui.marked("refreshField"));
        set("serverIPField", "localhost");
        set("serverPortField", "" + Server.port);
        set("refreshField", "2");
        Gui.click("saveSysButton");
        // The mark clears and the saved label shows only after a valid save.
        Gui.waitFor(() -> !Gui.marked("serverIPField") && ((JComponent) Gui.get("settingsSavedLabel")).isVisible());
        assertEquals(Arrays.asList("address=localhost", "port=" + Server.port, "seconds=2"),
                Files.readAllLines(new File("serv/serverclient.ini").toPath(), StandardCharsets.UTF_8));
        Gui.waitFor(() -> MainWindow.devicesTable.getRowCount() == 3);
    }

    @Test
    public void b_deliverySettingsAreSavedAndLoaded() throws Exception {
        Gui.click("deliveryOn");
        set("delPhoneField", "+79001234567, 12a");
        Gui.click("delTimeCheck");
        set("delSinceHField", "08");
        set("delSinceMField", "00");
        set("delTillHField", "25");
        set("delTillMField", "00");
        set("afterField", "1");
        Gui.click("saveDelSetBut");
        // "12a" is no phone, hour 25 does not exist and "1" is refused in afterField, so all three
        // must be marked.
        Gui.waitFor(() -> Gui.marked("delPhoneField") && Gui.marked("delTillHField") && Gui.marked("afterField"));
        set("delPhoneField", "+79001234567,+79007654321");
        set("delTillHField", "20");
        set("afterField", "30");
        Gui.click("saveDelSetBut");
        Gui.waitFor(() -> MainWindow.delSetSavedLabel.isVisible());
        Gui.edt(() -> {
            // Clears the fields, so the values checked next can only come from the load.
            MainWindow.clearDelSet();
            return null;
        });
        loadDelivery();
        Gui.waitFor(() -> ((JTextField) Gui.get("afterField")).getText().equals("30"));
        assertTrue(Gui.edt(() -> ((JCheckBox) Gui.get("deliveryOn")).isSelected()));
        assertEquals("+79001234567,+79007654321", Gui.edt(() -> ((JTextField) Gui.get("delPhoneField")).getText()));
        assertEquals("20", Gui.edt(() -> ((JTextField) Gui.get("delTillHField")).getText()));
        // The start hour comes back as "08", its leading zero kept.
        assertEquals("08", Gui.edt(() -> ((JTextField) Gui.get("delSinceHField")).getText()));
    }

    @Test
    public void c_deliveryOffWithEmptyFieldsLoadsBack() throws Exception {
        // b_ left delivery on, so this click turns it off.
        Gui.click("deliveryOn");
        set("delPhoneField", "");
        set("afterField", "");
        Gui.click("saveDelSetBut");
        Gui.waitFor(() -> MainWindow.delSetSavedLabel.isVisible());
        set("afterField", "5");
        loadDelivery();
        Gui.waitFor(() -> ((JTextField) Gui.get("afterField")).getText().isEmpty());
    }
}
