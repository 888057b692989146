/*
 * Tests the device dialogs: editing a device's description and address, refusing an address
 * another device has, and validating and sending raw SMS. It also sends an SMS command to one
 * device and starts an update on two. The tests run in name order, because b_ expects the address
 * saved in a_. Results are read from the devices table and the report table, whose status column
 * is compared with entries of MainWindow.language.
 */
package clientapp;

import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Editing a device, the TC65 update, SMS commands to ATM devices and raw SMS with its report,
 * through the device dialogs against the server stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceDialogsTest {

    /**
     * PUMP is the IMEI of the device in model row 1, used to fetch that device from the table
     * model.
     */
    private static final String PUMP = "356789012345671";

    @BeforeClass
    public static void start() throws Exception {
        Gui.loggedIn();
    }

    /** A component of one of the dialogs. */
    private static <T> T in(String dialog, String field) {
        // The field is looked up inside the named dialog, so names shared by several dialogs, such
        // as okButton or sendButton, reach the right component.
        return Gui.get(Gui.get(dialog), field);
    }

    private static void open(String menuItem, String dialog) throws Exception {
        Gui.click(menuItem);
        Gui.waitFor(() -> ((JDialog) Gui.get(dialog)).isShowing());
    }

    private static void openRawSms() throws Exception {
        // rawSmsBut is a JLabel, so a mouse release is dispatched in place of doClick. It is
        // queued with Gui.later because its handler shows the dialog.
        Gui.later(() -> {
            JLabel b = Gui.get("rawSmsBut");
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        });
        Gui.waitFor(() -> ((JDialog) Gui.get("rawSmsDialog")).isShowing());
    }

    private static Object cell(int row, int col) throws Exception {
        return Gui.edt(() -> MainWindow.devicesTable.getModel().getValueAt(row, col));
    }

    private static Object report(int row, int col) throws Exception {
        return Gui.edt(() -> MainWindow.remoteReportTable.getModel().getValueAt(row, col));
    }

    private static String progress(int left) {
        String s = MainWindow.language[281];
        // The first three dots of the language text are replaced by the count. A text A...B with
        // left 2 gives A2B.
        return s.substring(0, s.indexOf("...")) + left + s.substring(s.indexOf("...") + 3);
    }

    private static void edit(String address, String port) throws Exception {
        Gui.edt(() -> {
            ((JTextField) in("changeDialog", "addressField")).setText(address);
            ((JTextField) in("changeDialog", "portField")).setText(port);
            ((AbstractButton) in("changeDialog", "okButton")).doClick();
            return null;
        });
    }

    @Test
    public void a_editedDeviceComesBackFromTheServer() throws Exception {
        Gui.select(1);
        open("editDevice", "changeDialog");
        // The dialog opens holding the selected row's current description and address.
        assertEquals("Pump", Gui.edt(() -> ((JTextField) in("changeDialog", "descrField")).getText()));
        assertEquals("10.0.0.12", Gui.edt(() -> ((JTextField) in("changeDialog", "addressField")).getText()));
        // The description gets a semicolon and an apostrophe. The table later shows them turned
        // into a dot and dropped, as the wait below checks.
        Gui.edt(() -> {
            ((JTextField) in("changeDialog", "descrField")).setText("Pump; O'Neil");
            ((AbstractButton) in("changeDialog", "deliveryBox")).doClick();
            return null;
        });
        edit("10.0.0.13", "5003");
        Object edited = in("changeDialog", "dev");
        // a device that is not the edited object comes from a list the server sent afterwards
        Gui.waitFor(() -> ((DeviceTableModel) MainWindow.devicesTable.getModel()).getDevice(PUMP) != edited
                && cell(1, 1).equals("Pump. ONeil"));
        // Column 3 joins address and port, and column 16 shows + after deliveryBox was toggled.
        assertEquals("10.0.0.13:5003", cell(1, 3));
        assertEquals("+", cell(1, 16));
    }

    @Test
    public void b_addressOfAnotherDeviceIsRefused() throws Exception {
        Gui.select(1);
        open("editDevice", "changeDialog");
        // The address and port given belong to another device, so saving must end in the error
        // dialog.
        edit("10.0.0.11", "5001");
        Gui.waitFor(() -> MainWindow.errorDialog.isShowing());
        assertTrue(Gui.edt(() -> ((JLabel) Gui.get("errMessage")).getText().contains(MainWindow.language[14])));
        Object edited = in("changeDialog", "dev");
        Gui.click("errOk");
        // Even after the refusal a new list replaces the edited object, and the address saved in
        // a_ remains.
        Gui.waitFor(() -> ((DeviceTableModel) MainWindow.devicesTable.getModel()).getDevice(PUMP) != edited);
        assertEquals("10.0.0.13:5003", cell(1, 3));
    }

    @Test
    public void c_badRawSmsIsMarkedAndNotSent() throws Exception {
        openRawSms();
        // Each call reports which of numbersField and smsArea is marked. A number with letters
        // marks the first, while Cyrillic text and 141 characters mark the second.
        assertEquals("true false", rawSms("+79005550001, 12a", "STATUS"));
        assertEquals("false true", rawSms("+79005550001", "Статус"));
        // new char[141] holds 141 NUL characters, which replace turns into 141 letters A.
        assertEquals("false true", rawSms("+79005550001", new String(new char[141]).replace('\0', 'A')));
        assertTrue(Gui.edt(() -> ((JDialog) Gui.get("rawSmsDialog")).isShowing()));
        // None of the three sends passed validation, so the dialog stays open and the progress
        // label never appears.
        assertFalse(Gui.edt(() -> ((JComponent) Gui.get("smsProgrLabel")).isShowing()));
        Gui.edt(() -> {
            ((AbstractButton) in("rawSmsDialog", "cancelButton")).doClick();
            return null;
        });
    }

    /** Sends from the raw SMS dialog; tells which of its two fields are marked. */
    private static String rawSms(String numbers, String sms) throws Exception {
        return Gui.edt(() -> {
            ((JTextField) in("rawSmsDialog", "numbersField")).setText(numbers);
            ((JTextArea) in("rawSmsDialog", "smsArea")).setText(sms);
            ((AbstractButton) in("rawSmsDialog", "sendButton")).doClick();
            // The marks are read in the same edt call as the click, so validation in the send
            // handler has already run.
            return Gui.marked((JComponent) in("rawSmsDialog", "numbersField")) + " "
                    + Gui.marked((JComponent) in("rawSmsDialog", "smsArea"));
        });
    }

    @Test
    public void d_rawSmsIsSentAndReported() throws Exception {
        openRawSms();
        // Both numbers are valid, so neither field is marked and the progress starts at 2, one per
        // number.
        assertEquals("false false", rawSms("+79005550001, +79005550002", "STATUS"));
        assertEquals(progress(2), Gui.edt(() -> ((JLabel) Gui.get("smsProgrLabel")).getText()));
        // The report gets one row per number, with the second number in row 1.
        Gui.waitFor(() -> MainWindow.remoteDialog.isShowing() && MainWindow.remoteReportTable.getRowCount() == 2);
        assertEquals("+79005550002", report(1, 1));
        assertEquals(MainWindow.language[194], report(1, 3));
        // Once both are sent, the progress label ends on a different language entry.
        Gui.waitFor(() -> ((JLabel) Gui.get("smsProgrLabel")).getText().equals(MainWindow.language[283]));
    }

    @Test
    public void e_smsCommandGoesToTheAtmDevice() throws Exception {
        Gui.select(2);
        open("smsATM", "smsATMDialog");
        Gui.edt(() -> {
            ((JComboBox) in("smsATMDialog", "commandBox")).setSelectedItem("Connect to the server");
            ((AbstractButton) in("smsATMDialog", "sendButton")).doClick();
            return null;
        });
        assertTrue(Gui.edt(() -> ((JComponent) Gui.get("smsProgrLabel")).isShowing()));
        assertEquals(progress(2), Gui.edt(() -> ((JLabel) Gui.get("smsProgrLabel")).getText()));
        // The first-row device is checked too, so the two-row report left by d_ is not mistaken
        // for this one.
        Gui.waitFor(() -> MainWindow.remoteReportTable.getRowCount() == 2 && report(0, 1).equals("356789012345672"));
        assertEquals(MainWindow.language[87], Gui.edt(() -> MainWindow.remoteDialog.getTitle()));
        assertEquals(MainWindow.language[194], report(1, 3));
        Gui.waitFor(() -> ((JLabel) Gui.get("smsProgrLabel")).getText().equals(MainWindow.language[283]));
    }

    @Test
    public void f_updateStartsOnTheTc65Devices() throws Exception {
        Gui.select(0, 1);
        open("updateDevice", "updDialog");
        Gui.edt(() -> {
            ((AbstractButton) in("updDialog", "startButton")).doClick();
            return null;
        });
        // Rows 0 and 1 are both selected, and the wait checks row 0's device so an earlier report
        // cannot satisfy it.
        Gui.waitFor(() -> MainWindow.remoteReportTable.getRowCount() == 2 && report(0, 1).equals("356789012345670"));
        assertEquals(MainWindow.language[198], Gui.edt(() -> MainWindow.remoteDialog.getTitle()));
        assertEquals("356789012345671", report(1, 1));
        assertEquals(MainWindow.language[194], report(0, 3));
        // The two devices finish with two different status entries in column 3.
        assertEquals(MainWindow.language[195], report(1, 3));
    }
}
