/*
 * Parses report lines straight into the report entry classes, with no window, connection or
 * server.
 */
package clientapp;

import enums.ConnectionType;
import org.junit.BeforeClass;
import org.junit.Test;
import reports.DevicesReportEntry;
import reports.GPRSReportEntry;
import reports.RemoteReportEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the reports rest on: how the report lines are parsed.
 */
public class ProtocolTest {

    @BeforeClass
    public static void texts() {
        // Each text becomes "L" plus its index, so "L185" below means the entry at index 185 was
        // chosen.
        for (int i = 0; i < MainWindow.language.length; i++) {
            MainWindow.language[i] = "L" + i;
        }
    }

    @Test
    public void reportLinesAreParsed() {
        // disconnected takes the seventh field; the balance comes out empty though no field of
        // this line is.
        GPRSReportEntry g = new GPRSReportEntry("21;-1.0;03.11.2026 08:00:00;1;3;12;03.11.2026 20:00:00;1024");
        assertEquals("", g.balance);
        assertEquals("03.11.2026 20:00:00", g.disconnected);
        // A two-field line still parses, its second field becoming the traffic.
        GPRSReportEntry end = new GPRSReportEntry("03.11.2026 20:00:00;99");
        assertEquals("99", end.trafic);
        // A line with its first four fields empty counts as empty.
        assertTrue(new GPRSReportEntry(";;;;3;12").isEmpty());

        DevicesReportEntry d = new DevicesReportEntry("01.12.2026 10:00:00;2;1;Pump;1;0;COM3;0;+7900;;;");
        assertEquals(enums.ActionType.EDIT, d.action);
        assertEquals(ConnectionType.COM, d.type);
        // The port and the next field are joined with a comma and a space.
        assertEquals("COM3, 0", d.address);

        // The result text depends on both the code in the last field and the report kind.
        assertEquals("L185", new RemoteReportEntry("0;1;d;5", RemoteReportEntry.UPDATE).result);
        assertEquals("L193", new RemoteReportEntry("0;1;d;2", RemoteReportEntry.CALL).result);
        assertEquals("L195", new RemoteReportEntry("0;1;d;1", RemoteReportEntry.SMS).result);
    }
}
