/*
 * Drives the main window through the Gui helper to send a settings file and a firmware file to
 * chosen device rows, answering the service password dialog on the way. It then forms a report
 * over a date range and saves that report as a spreadsheet and as XML. The tests run in name
 * order, a_ to d_, because they share one running window and the passwords each one stores.
 */
package clientapp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import jxl.Workbook;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A settings file and firmware to the selected devices, asking the service
 * passwords that are not stored, and the reports of these commands, shown by themselves and
 * formed for a date range, to Excel and XML.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommandsTest {

    /** The usual devices and one more online TC65 (model row 3) and ATM (row 4) device. */
    @BeforeClass
    public static void start() throws Exception {
        // Two extra device lines are passed at login so that model rows 3 and 4 exist. The first
        // one's description holds an ampersand and angle brackets, whose escaping in the XML is
        // checked in c_.
        Gui.loggedIn("device;356789012345673;Boiler 2 & <b>;1;ip;10.0.0.13;5003;+;+79001110005;;;;3;12;TC65i;-;g7h8",
                "device;356789012345674;Meter 2;1;com;COM4;0;-;+79001110006;;;;2;5;ATM2;-;i9j0");
    }

    /** Sends to these model rows with the stored passwords alone ("not enter" for the others). */
    private static void sendStoredOnly(String command, File file, int... rows) throws Exception {
        // The password dialog is confirmed without changing its choice. The report then lists only
        // devices whose password is already remembered, as the one-row waits of the callers show.
        Gui.select(rows);
        Gui.click(command);
        Gui.choose("openConfFCh", file);
        Gui.waitFor(() -> MainWindow.inputDialog.isShowing());
        Gui.click("inputOkButton");
    }

    /**
     * There is a short pause after the report dialog appears. Callers still wait for their own
     * expected row count before reading cells.
     */
    private static JTable report() throws Exception {
        Gui.waitFor(() -> MainWindow.remoteDialog.isShowing());
        Thread.sleep(300);
        return MainWindow.remoteReportTable;
    }

    /**
     * The dialog is hidden on the event thread so the next step or test starts with the report
     * closed.
     */
    private static void closeReport() throws Exception {
        Gui.edt(() -> {
            MainWindow.remoteDialog.setVisible(false);
            return null;
        });
    }

    @Test
    public void a_settingsFileAsksThePasswordsNotStored() throws Exception {
        File conf = new File("remote.tc65");
        Files.write(conf.toPath(), (MainWindow.versionPrefix + "apn1=internet").getBytes(StandardCharsets.UTF_8));
        // the device kept goes with its own password
        ParseFiles.rememberServicePass(new String[] {"356789012345673"}, "g7h8");
        // Rows 0 and 3 are chosen, but only row 3's device has a stored password, so the report
        // waited for next has a single row.
        sendStoredOnly("remoteSettings", conf, 0, 3);
        Gui.waitFor(() -> MainWindow.remoteDialog.isShowing() && MainWindow.remoteReportTable.getRowCount() == 1);
        assertEquals(MainWindow.language[112], Gui.edt(() -> MainWindow.remoteReportTable.getValueAt(0, 3)));
        closeReport();
        // A password is now stored for row 0's device but not for row 1's. The typed password,
        // with remBox selected, must be remembered for row 1, as the getServicePass check below
        // proves.
        ParseFiles.rememberServicePass(new String[] {"356789012345670"}, "x1y2");
        Gui.select(0, 1);
        Gui.click("remoteSettings");
        Gui.choose("openConfFCh", conf);
        Gui.waitFor(() -> MainWindow.inputDialog.isShowing());
        Gui.edt(() -> {
            ((javax.swing.AbstractButton) Gui.get("enterRadio")).doClick();
            ((JPasswordField) Gui.get("inputField")).setText("c3d4");
            ((javax.swing.AbstractButton) Gui.get("remBox")).setSelected(true);
            return null;
        });
        Gui.click("inputOkButton");
        JTable t = report();
        assertEquals(MainWindow.language[199], Gui.edt(() -> MainWindow.remoteDialog.getTitle()));
        // The report now has three rows, and rows 1 and 2 show two different result entries in
        // column 3.
        Gui.waitFor(() -> t.getRowCount() == 3);
        assertEquals(MainWindow.language[185], Gui.edt(() -> t.getValueAt(1, 3)));
        assertEquals(MainWindow.language[196], Gui.edt(() -> t.getValueAt(2, 3)));
        assertArrayEquals(new String[] {"x1y2", "c3d4"},
                ParseFiles.getServicePass(new String[] {"356789012345670", "356789012345671"}));
        closeReport();
    }

    @Test
    public void b_firmwareToAtmDevices() throws Exception {
        File bin = new File("firmware.bin");
        Files.write(bin.toPath(), new byte[] {1, 2, 3});
        ParseFiles.rememberServicePass(new String[] {"356789012345674"}, "i9j0");
        // Rows 2 and 4 are chosen with only row 4's password stored, so again one report row is
        // expected.
        sendStoredOnly("updateDevice", bin, 2, 4);
        Gui.waitFor(() -> MainWindow.remoteDialog.isShowing() && MainWindow.remoteReportTable.getRowCount() == 1);
        assertEquals(MainWindow.language[112], Gui.edt(() -> MainWindow.remoteReportTable.getValueAt(0, 3)));
        closeReport();
        Gui.select(2);
        Gui.click("updateDevice");
        Gui.choose("openConfFCh", bin);
        Gui.waitFor(() -> MainWindow.inputDialog.isShowing());
        // Only the password is typed here. The choice radio and remBox are left as the dialog
        // shows them.
        Gui.edt(() -> {
            ((JPasswordField) Gui.get("inputField")).setText("e5f6");
            return null;
        });
        Gui.click("inputOkButton");
        JTable t = report();
        assertEquals(MainWindow.language[198], Gui.edt(() -> MainWindow.remoteDialog.getTitle()));
        Gui.waitFor(() -> t.getRowCount() == 2);
        assertEquals(MainWindow.language[112], Gui.edt(() -> t.getValueAt(1, 3)));
        closeReport();
    }

    @Test
    public void c_reportForDatesToExcelAndXml() throws Exception {
        Gui.click("setRadio");
        Gui.click("formReportButton");
        JTable t = report();
        // Forming the report with setRadio chosen must put exactly three rows in the report table.
        assertEquals(3, (int) Gui.edt(() -> t.getRowCount()));
        File xls = new File("settings.xls");
        Gui.click("remote2excelButton");
        Gui.choose("jFileChooser1", xls);
        // The file is polled until it is non-empty, then given a pause so writing can finish
        // before jxl opens it.
        Gui.waitFor(() -> xls.length() > 0);
        Thread.sleep(500);
        // getCell takes the column first, so this reads column 1 of row 3 on the first sheet.
        assertEquals("356789012345671", Workbook.getWorkbook(xls).getSheet(0).getCell(1, 3).getContents());
        File xml = new File("settings.xml");
        Gui.click("remote2xmlButton");
        Gui.choose("jFileChooser1", xml);
        Gui.waitFor(() -> xml.length() > 0);
        Thread.sleep(300);
        String x = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // The description must appear with the ampersand and the angle brackets written as XML
        // entities.
        assertTrue(x.contains("356789012345671") && x.contains("<description>Boiler 2 &amp; &lt;b&gt;</description>"));
        closeReport();
    }

    @Test
    public void d_noDataForTheRangeIsSaid() throws Exception {
        // Both date pickers are set to a range for which forming the calls report shows the
        // message dialog, not the report.
        Gui.edt(() -> {
            ((org.jdesktop.swingx.JXDatePicker) Gui.get("firstDateField")).setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-01"));
            ((org.jdesktop.swingx.JXDatePicker) Gui.get("secondDateField")).setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"));
            return null;
        });
        Gui.click("callsRadio");
        Gui.click("formReportButton");
        Gui.waitFor(() -> MainWindow.messageDialog.isShowing());
        assertEquals(MainWindow.language[217], Gui.edt(() -> MainWindow.messageDialog.getTitle()));
        Gui.click("messOk");
    }
}
