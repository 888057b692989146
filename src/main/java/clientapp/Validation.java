package clientapp;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;

/**
 * Methods for checking user input. 
 */
public class Validation {

    /**
     * Check is string parm is correct IMEI
     *
     * @param imei
     * @return true if IMEI is correct
     */
    public static boolean isImei(String imei) {
        // Throws on null. The value is trimmed first, so surrounding spaces pass. It must then be
        // 15 characters, the first a digit (no sign), that parse as a long.
        imei=imei.trim();
        if (imei.length() == 15 && Character.isDigit(imei.charAt(0))) {
            try {
                Long.parseLong(imei);
            } catch (NumberFormatException ex) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Check is string parm is correct ConnTime
     *
     * @param t
     * @return true if t is correct
     */
    public static boolean isConnTime(String t) {
        // Accepts 1 to 255. Anything that is not an integer is rejected.
        try {
            int i = Integer.parseInt(t);
            if(i>0 && i<256){
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * Check is string parm is correct TCP/UDP parm
     *
     * @param p
     * @return true if p is correct
     */
    public static boolean isInetParam(String p) {
        // The empty string also matches.
        return p.matches("[a-zA-Z0-9.]*");
    }

    // Только английские буквы, цифры и символы : \" .
    public static boolean isValidRawSms(String text) {
        // The empty string also passes.
        return text.matches("[a-zA-Z0-9.:\"]*");
    }

    // Не больше 140 символов
    public static boolean isValidLengthSms(String text) {
        return (text.length() <= 140);
    }

    /**
     * Check is string parm is correct PIN
     *
     * @param pin
     * @return true if pin is correct
     */
    public static boolean isPin(String pin) {
        // Only this blank check trims, so " 12" fails to parse. Otherwise the value must be 0 to
        // 9999.
        if (pin.trim().equals("")) {
            // Пустое это тоже правильно
            return true;
        }
        try {
            Integer i = Integer.parseInt(pin);
            if (i <= -1 || i >= 10000) {
                return false;
            }
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * Check is string parm is correct IP
     *
     * @param ip
     * @return true if IP is correct
     */
    private static boolean isIP(String ip) {
        // Null, blank and values shorter than 5 characters are rejected. Any name that getByName
        // resolves is accepted, which may wait on a name lookup.
        if ((ip == null) || (ip.trim().equals("")) || (ip.length() < 5)) {
            return false;
        }
        try {
            InetAddress.getByName(ip);
        } catch (UnknownHostException ex) {
            String[] s = ip.split(".");
            if (s.length == 4) {
                for (int i = 0; i < 4; i++) {
                    try {
                        int k = Integer.parseInt(s[i]);
                        if (k < 0 || k > 255) {
                            return false;
                        }
                    } catch (NumberFormatException ex2) {
                        return false;
                    }
                    return true;
                }
            }
            if (ip.charAt(0) == '[' && ip.charAt(ip.length() - 1) == ']') {
                int k;
                int endZeros = 0;
                // The -1 limit keeps trailing empty groups, so "[1:2:]" counts one empty group.
                // Each other group must be hex 0 to FFFF, and at most one empty group is allowed.
                s = ip.substring(1, ip.length() - 1).split(":", -1);
                for (int i = 0; i < s.length; i++) {
                    if (s[i] == null || s[i].equals("")) {
                        endZeros++;
                        continue;
                    }
                    try {
                        k = Integer.parseInt(s[i], 16);
                        if (k < 0 || k > 0xFFFF) {
                            return false;
                        }
                    } catch (NumberFormatException ex2) {
                        return false;
                    }
                }
                if (endZeros > 1) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Check is string parm is correct Balance
     *
     * @param balance
     * @param optional
     * @return true if Balance is correct
     */
    public static boolean isBalance(String balance, boolean optional) {
        if ((optional) && (balance.equals(""))) {
            return true;
        }

        // Digits with optional * or # around them, e.g. "*100#". At least one digit is required.
        return balance.matches("[\\*#]*\\d+[\\*#]*");
    }

    /**
     * Check is string parm is correct Password
     *
     * @param pass
     * @param optional
     * @return true if Password is correct
     */
    public static boolean isPassword(String pass, boolean optional) {
        if ((optional) && (pass.equals(""))) {
            return true;
        }

        if (pass.equals("")) {
            return false;
        }

        // Allows 4 to 16 ASCII letters, digits or underscores, and underscores are then refused.
        // So only letters and digits remain. An empty value is refused unless optional.
        boolean b = pass.matches("[\\w]{4,16}");
        b &= !pass.contains("_");
        return b;
    }

    /**
     * Check is string parm is correct Service password
     *
     * @param pass
     * @return true if Service password is correct
     */
    public static boolean isServicePassword(String pass) {
        // Exactly 4 letters or digits, with no underscore.
        boolean b = pass.matches("[\\w]{4}");
        b &= !pass.contains("_");
        return b;
    }

    /**
     * Check is string parm is correct PORT
     *
     * @param port
     * @return true if PORT is correct
     */
    private static boolean isPort(String port) {
        try {
            int p = Integer.parseInt(port);
            // Accepts 0 to 65535.
            if ((p <= -1) || (p >= 65536)) {
                return false;
            }
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * Check is string parm is correct IP
     *
     * @param ip
     * @param optional
     * @return true if IP is correct
     */
    public static boolean isIP(String ip, boolean optional) {
        // Empty passes only when optional. Null throws here.
        if ((optional) && (ip.equals(""))) {
            return true;
        }
        return isIP(ip);
    }

    public static boolean isPort(String port, boolean optional) {
        if ((optional) && (port.equals(""))) {
            return true;
        }
        return isPort(port);
    }

    /**
     * Check is string parm is correct Seconds
     *
     * @param seconds
     * @return true if Seconds is correct
     */
    public static boolean isSeconds(String seconds) {
        try {
            Integer.parseInt(seconds);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * Null or empty passes. Otherwise it must be 3 to 15 characters, digits only.
     */
    public static boolean isOTAP(String otap) {
        if(otap==null || otap.isEmpty()){
            return true;
        }
        if (otap.length() >2 && otap.length()<16) {
            for (int i = 0; i < otap.length(); i++) {
                if (otap.charAt(i) < '0' || otap.charAt(i) > '9' || (otap.charAt(i) >= 'A' && otap.charAt(i) <= 'Z') || (otap.charAt(i) >= 'a' && otap.charAt(i) <= 'z')) {
                    return false;
                }

            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Check is string parm is correct COM-port speed
     *
     * @param com
     * @return true if COM-port speed is correct
     */
    public static boolean isCom(String com) {
        try {
            Integer.parseInt(com);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * With 8 data bits, 1 stop bit fits any parity, and other stop bits need parity 0. Any other
     * data bits need 1 stop bit and parity 1 or 2.
     */
    public static boolean isValidCOMPort(String databits, String stopbits, Integer parity) {
        if (databits.equals("8")) {
            if (stopbits.equals("1")) {
                return true;
            }
            if (parity == 0) {
                return true;
            }
        } else {
            if (stopbits.equals("1")) {
                if (parity == 1 || parity == 2) {
                    return true;
                }
            }
        } 
        return false;
    }

    // Hosts come in pairs (host, port); true if two non-empty pairs are equal
    public static boolean hostsCross(String... h) {
        // Trims host entries in the caller's array in place, but ports are compared untrimmed. An
        // even count is expected, since h[i + 1] and h[j + 1] are read.
        for (int i = 0; i < h.length; i += 2) {
            h[i] = h[i].trim();
            if (h[i].isEmpty()) {
                continue;
            }
            for (int j = i + 2; j < h.length; j += 2) {
                h[j] = h[j].trim();
                if (h[j].isEmpty()) {
                    continue;
                }

                if (h[i].equals(h[j]) && h[i + 1].equals(h[j + 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The four numbers must differ from each other. Equal values of at most 2 characters, such as
     * two empty fields, are tolerated.
     */
    public static boolean checkNotEquals(String ph1, String ph2, String ph3, String ph4) {
        boolean notEqual = true;
        if (ph1.equals(ph2) || ph1.equals(ph3) || ph1.equals(ph4)) {
            if (ph1.length() > 2) {
                notEqual = false;
            }
        }
        if (ph2.equals(ph3) || ph2.equals(ph4)) {
            if (ph2.length() > 2) {
                notEqual = false;
            }
        }
        if (ph3.equals(ph4)) {
            if (ph3.length() > 2) {
                notEqual = false;
            }
        }
        return notEqual;
    }

    /**
     * Check is string parm is correct Phone
     *
     * @param number
     * @param optional
     * @return true if Phone is correct
     */
    public static boolean isPhone(String number, boolean optional) {
        // A leading '+' is dropped and the rest must parse as a long. A required number needs at
        // least 2 characters after that, an optional one at least 1. So "+" alone fails even when
        // optional.
        if (number.trim().equals("")) {
            if (optional) {
                return true;
            } else {
                return false;
            }
        }
        String numberCut;
        if (number.charAt(0) == '+') {
            numberCut = number.substring(1, number.length());
        } else {
            numberCut = number;
        }
        if (optional) {
            if (numberCut.length() < 1) {
                return false;
            }
        } else if (numberCut.length() < 2) {
            return false;
        }
        try {
            Long.parseLong(numberCut);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * Check is pair of string parms is correct simple or periodic Time
     *
     * @param h (Hours)
     * @param m (Minutes)
     * @param periodic
     * @return true if Time is correct
     */
    public static boolean isTime(String h, String m, boolean periodic) {
        int hour, minute;
        try {
            hour = Integer.parseInt(h);
            minute = Integer.parseInt(m);
        } catch (NumberFormatException e) {
            return false;
        }
        // Plain time: first value 0 to 23, second 0 to 59.
        if ((!periodic)) {
            if ((minute < 0) || (minute >= 60)) {
                return false;
            }
            if ((hour < 0) || (hour >= 24)) {
                return false;
            }
            return true;
        } else {
            // Periodic: the first value must be strictly greater than the second. 10 and 5 pass, 5
            // and 5 fail.
            if (hour > minute) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Empty passes. Otherwise 0 to 359.
     */
    public static boolean isIRZTime(String time) {
        if (time.isEmpty()) {
            return true;
        }
        int i;
        try {
            i = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            return false;
        }
        if (i > -1 && i < 360) {
            return true;
        }
        return false;
    }

    /**
     * Empty passes. Otherwise 0 to 60000.
     */
    public static boolean isDelay(String s) {
        if (s.equals("")) {
            return true;
        }
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        if (i >= 0 && i <= 60000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both values are required and must be at least 1. The period must fit one duration per
     * server: 60, 20 and 3 pass (60 >= 60), but 4 servers fail.
     */
    public static boolean isPeriodAndDuration(String period, String duration, int servers) {
        if (period.equals("") || duration.equals("")) {
            return false;
        }
        int per, dur;
        try {
            per = Integer.parseInt(period);
            dur = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            return false;
        }
        if (per < 1 || dur < 1) {
            return false;
        }
        return per >= dur * servers;
    }

    /**
     * Compares interval h1:m1–h2:m2 with h3:m3–h4:m4. It returns false if the first has no end
     * hour or the second no start hour. All other fields must be integers, or parseInt throws.
     */
    private static boolean cross2Times(String h1, String m1, String h2, String m2, String h3, String m3, String h4, String m4) {
        if (h2.isEmpty() || h3.isEmpty()) {
            return false;
        }
        // Each calendar is a copy of the first, so only the set hours and minutes differ. No
        // interval wraps past midnight.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = (Calendar) c1.clone();
        Calendar c3 = (Calendar) c1.clone();
        Calendar c4 = (Calendar) c1.clone();
        c1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h1));
        c1.set(Calendar.MINUTE, Integer.parseInt(m1));
        c2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h2));
        c2.set(Calendar.MINUTE, Integer.parseInt(m2));
        c3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h3));
        c3.set(Calendar.MINUTE, Integer.parseInt(m3));
        c4.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h4));
        c4.set(Calendar.MINUTE, Integer.parseInt(m4));

        if (c1.getTimeInMillis() == c2.getTimeInMillis()) {
            return true;
        }
        if (c3.getTimeInMillis() == c4.getTimeInMillis()) {
            return true;
        }
        if ((c1.after(c3) && c1.before(c4)) || c1.getTimeInMillis() == c3.getTimeInMillis()) {
            return true;
        }
        if ((c2.after(c3) && c2.before(c4)) || c2.getTimeInMillis() == c4.getTimeInMillis()) {
            return true;
        }

        if (c3.after(c1) && c3.before(c2)) {
            return true;
        }
        if (c4.after(c1) && c4.before(c2)) {
            return true;
        }
        return false;
    }

    /**
     * Each interval takes four strings: hour and minute of start, then of end. 12 values are three
     * intervals checked as 1–2, 2–3, 3–1. 16 values are four intervals checked as 1–2, 2–3, 3–4,
     * 4–1.
     */
    public static Boolean crossTimes(String... times) {
        if (times.length == 8) {
            return cross2Times(times[0], times[1], times[2], times[3], times[4], times[5], times[6], times[7]);
        } else {
            if (times.length == 12) {
                boolean cross = cross2Times(times[0], times[1], times[2], times[3], times[4], times[5], times[6], times[7]);
                cross = cross || cross2Times(times[4], times[5], times[6], times[7], times[8], times[9], times[10], times[11]);
                cross = cross || cross2Times(times[8], times[9], times[10], times[11], times[0], times[1], times[2], times[3]);
                return cross;
            } else {
                if (times.length == 16) {
                    boolean cross = cross2Times(times[0], times[1], times[2], times[3], times[4], times[5], times[6], times[7]);
                    cross = cross || cross2Times(times[4], times[5], times[6], times[7], times[8], times[9], times[10], times[11]);
                    cross = cross || cross2Times(times[8], times[9], times[10], times[11], times[12], times[13], times[14], times[15]);
                    cross = cross || cross2Times(times[12], times[13], times[14], times[15], times[0], times[1], times[2], times[3]);
                    return cross;
                } else {
                    // Any other count returns null, so a caller that unboxes must check for it
                    // first.
                    return null; //error
                }
            }
        }
    }

}
