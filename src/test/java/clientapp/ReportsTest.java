/*
 * Builds the devices report and the GPRS report on the logged-in client and exports each to Excel
 * and XML, checking table cells and file contents. The tests run in name order. a_ edits then
 * deletes the device in row 1, leaving two rows, and b_ and c_ use row 0.
 */
package clientapp;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import jxl.Workbook;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The devices report (added, edited, deleted) and the GPRS report of a device by
 * months, to Excel and XML.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.loggedIn();
    }

    /**
     * A non-zero length only shows that writing has begun, so the half-second pause lets it finish
     * before the test opens the file.
     */
    private static void export(String button, File file) throws Exception {
        Gui.click(button);
        Gui.choose("jFileChooser1", file);
        Gui.waitFor(() -> file.length() > 0);
        Thread.sleep(500);
    }

    @Test
    public void a_devicesReport() throws Exception {
        Gui.select(1);
        Gui.click("editDevice");
        Gui.waitFor(() -> ((JDialog) Gui.get("changeDialog")).isShowing());
        // The ampersand in the description must come out escaped in the XML export, as checked at
        // the end of this test.
        Gui.edt(() -> {
            ((JTextField) Gui.get(Gui.get("changeDialog"), "descrField")).setText("Pump & 2");
            ((AbstractButton) Gui.get(Gui.get("changeDialog"), "okButton")).doClick();
            return null;
        });
        // The table changes only after the edit has gone through the server, so this waits for the
        // new description.
        Gui.waitFor(() -> MainWindow.devicesTable.getModel().getValueAt(1, 1).equals("Pump & 2"));
        Gui.select(1);
        Gui.click("deleteDevice");
        Gui.waitFor(() -> MainWindow.confirmDialog.isShowing());
        Gui.click("confOk");
        // Three devices before the deletion, two after.
        Gui.waitFor(() -> MainWindow.devicesTable.getRowCount() == 2);
        Gui.click("newDevsRadio");
        Gui.click("formReportButton");
        // the edit, the line of its altered data, the deletion
        Gui.waitFor(() -> MainWindow.devicesReportDialog.isShowing() && MainWindow.devicesReportTable.getRowCount() == 3);
        assertEquals(MainWindow.language[84], Gui.edt(() -> MainWindow.devicesReportTable.getValueAt(0, 1)));
        assertEquals(MainWindow.language[83], Gui.edt(() -> MainWindow.devicesReportTable.getValueAt(2, 1)));
        assertEquals("356789012345671", Gui.edt(() -> MainWindow.devicesReportTable.getValueAt(2, 2)));
        // The edit's row shows the device's address joined with its port.
        assertEquals("10.0.0.12:5002", Gui.edt(() -> MainWindow.devicesReportTable.getValueAt(0, 6)));
        File xls = new File("devices-report.xls");
        export("excelDevicesReportButton", xls);
        // Cell (3, 1) of the first sheet holds "Pump", the description before the edit.
        assertEquals("Pump", Workbook.getWorkbook(xls).getSheet(0).getCell(3, 1).getContents());
        File xml = new File("devices-report.xml");
        export("xmlDevicesReportButton", xml);
        String x = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        assertTrue(x.contains("<data type=\"alteration\">\n<description>Pump &amp; 2</description>"));
        // The deleted device appears with its IMEI inside a delete change.
        assertTrue(x.contains("<change type=\"delete\">\n<data>\n<imei>356789012345671</imei>"));
    }

    @Test
    public void b_gprsReportByMonths() throws Exception {
        // The two days chosen exclude 3 November, the date of the only session in Server.DATA, yet
        // one row is expected, because the report works by months.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Gui.select(0);
        Gui.edt(() -> {
            ((JXDatePicker) Gui.get("firstDateField1")).setDate(f.parse("2026-11-20"));
            ((JXDatePicker) Gui.get("secondDateField1")).setDate(f.parse("2026-11-21"));
            return null;
        });
        Gui.click("formReportButton1");
        Gui.waitFor(() -> MainWindow.gprsReportDialog.isShowing() && MainWindow.gprsTable.getRowCount() == 1);
        // modal, so the device selection the report was made for stays until it is saved
        assertTrue(Gui.edt(() -> MainWindow.gprsReportDialog.isModal()));
        // 150.5 and 1024 are values of the session line in Server.DATA.
        assertEquals("150.5", Gui.edt(() -> MainWindow.gprsTable.getValueAt(0, 1)));
        assertEquals("3.12", Gui.edt(() -> MainWindow.gprsTable.getValueAt(0, 4)));
        assertEquals("1024", Gui.edt(() -> MainWindow.gprsTable.getValueAt(0, 6)));
        File xls = new File("gprs.xls");
        export("gprsToExcelButton", xls);
        // Cell (0, 1) holds 21, the third field of that session line.
        assertEquals("21", Workbook.getWorkbook(xls).getSheet(0).getCell(0, 1).getContents());
        File xml = new File("gprs.xml");
        export("gprsToXmlButton", xml);
        assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains("1024"));
    }

    @Test
    public void c_anEmptyDateIsMarked() throws Exception {
        // Both reports are asked for in one event-thread task with a date missing; only the
        // devices report's empty field is checked for the pink mark.
        Gui.select(0);
        Gui.edt(() -> {
            ((JXDatePicker) Gui.get("secondDateField")).setDate(null);
            ((AbstractButton) Gui.get("formReportButton")).doClick();
            ((JXDatePicker) Gui.get("firstDateField1")).setDate(null);
            ((AbstractButton) Gui.get("formReportButton1")).doClick();
            return null;
        });
        assertEquals(Color.PINK, Gui.edt(() -> ((JXDatePicker) Gui.get("secondDateField")).getBackground()));
    }
}
