/*
 * Calls the static checks of Validation directly with edge values. Where a check takes a final
 * boolean, true lets an empty field pass, as the address, port, phone and password cases show.
 */
package clientapp;

import org.junit.Test;

import static clientapp.Validation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the configuration form and the operator dialog check their fields by.
 */
public class ValidationTest {

    @Test
    public void serverAddressesAndPorts() {
        assertTrue(isIP("192.168.0.1", false));
        // An IPv6 address passes inside square brackets; a second "::" or a group of five hex
        // digits fails.
        assertTrue(isIP("[2001:db8::1]", false));
        assertFalse(isIP("[1::2::3]", false));
        assertFalse(isIP("[12345::1]", false));
        assertFalse(isIP("1.2.", false));
        assertFalse(isIP("", false));
        assertTrue(isIP("", true));
        // 65535 is the highest port that passes.
        assertTrue(isPort("65535", false));
        assertFalse(isPort("65536", false));
        assertFalse(isPort("", false));
        assertTrue(isPort("", true));
    }

    @Test
    public void hostsMayNotRepeatAServerAndPort() {
        // True when two address and port pairs repeat; pairs without an address are not compared.
        assertTrue(hostsCross("10.0.0.1", "5000", "", "", "10.0.0.1", "5000"));
        assertFalse(hostsCross("10.0.0.1", "5000", "", "", "10.0.0.1", "5001"));
        assertFalse(hostsCross("", "5000", "", "5000"));
    }

    @Test
    public void timesWindowsAndPeriods() {
        // Hours pass from 0 to 23 and minutes from 0 to 59.
        assertTrue(isTime("23", "59", false));
        assertFalse(isTime("24", "00", false));
        assertFalse(isTime("12", "60", false));
        assertFalse(isTime("1a", "00", false));
        // With the flag set, 60 passes as the first value and equal values fail.
        assertTrue(isTime("60", "20", true));
        assertFalse(isTime("20", "20", true));
        // Overlap and containment count as crossing; windows that only share 12:00 do not.
        assertTrue(crossTimes("08", "00", "12", "00", "11", "00", "14", "00"));
        assertTrue(crossTimes("08", "00", "12", "00", "09", "00", "10", "00"));
        assertFalse(crossTimes("08", "00", "12", "00", "12", "00", "14", "00"));
        // windows that only touch, compared by hour and minute alone while the clock ticks
        for (long end = System.currentTimeMillis() + 100; System.currentTimeMillis() < end;) {
            assertFalse(crossTimes("12", "00", "14", "00", "08", "00", "12", "00"));
        }
        // Three windows are compared in pairs: 04:00 to 05:30 overlaps 00:00 to 05:00.
        assertFalse(crossTimes("00", "00", "05", "00", "06", "00", "11", "00", "12", "00", "17", "00"));
        assertTrue(crossTimes("00", "00", "05", "00", "06", "00", "11", "00", "04", "00", "05", "30"));
        // A single window has nothing to cross and gives null.
        assertEquals(null, crossTimes("00", "00", "05", "00"));
        // The same 60 and 20 pass with 3 and fail with 4; an empty period fails.
        assertTrue(isPeriodAndDuration("60", "20", 3));
        assertFalse(isPeriodAndDuration("60", "20", 4));
        assertFalse(isPeriodAndDuration("", "20", 2));
    }

    @Test
    public void phoneNumbers() {
        assertTrue(isPhone("+79001112233", false));
        // A bare "+7" passes only with the flag set; a space inside a number fails.
        assertTrue(isPhone("+7", true));
        assertFalse(isPhone("+7", false));
        assertFalse(isPhone("", false));
        assertFalse(isPhone("+7 900", true));
        // Repeated "+7" does not count as a repeat, a repeated full number does.
        assertTrue(checkNotEquals("+7", "+7", "+7", "+7"));
        assertFalse(checkNotEquals("+79001112233", "+7", "+7", "+79001112233"));
    }

    @Test
    public void simAndOperatorFields() {
        // An empty PIN passes, as does 9999; 10000 and letters fail.
        assertTrue(isPin(""));
        assertTrue(isPin("9999"));
        assertFalse(isPin("10000"));
        assertFalse(isPin("12a"));
        // Four letters and digits pass; three or seventeen characters, an underscore or Cyrillic
        // letters fail.
        assertTrue(isPassword("Abc1", false));
        assertTrue(isPassword("", true));
        assertFalse(isPassword("", false));
        assertFalse(isPassword("Abc", false));
        assertFalse(isPassword("Abcdefgh12345678x", false));
        assertFalse(isPassword("Ab_c1", false));
        assertFalse(isPassword("пароль1", false));
        assertTrue(isBalance("*100#", false));
        assertFalse(isBalance("*#", false));
        assertFalse(isBalance("12ab", false));
    }

    @Test
    public void otapAndModbusDelay() {
        // An empty OTAP or fifteen digits pass; two digits or a letter fail. The delay may be
        // empty or run from 0 to 60000.
        assertTrue(isOTAP(""));
        assertTrue(isOTAP("123456789012345"));
        assertFalse(isOTAP("12"));
        assertFalse(isOTAP("12a4"));
        assertTrue(isDelay(""));
        assertTrue(isDelay("60000"));
        assertFalse(isDelay("60001"));
        assertFalse(isDelay("-1"));
    }
}
