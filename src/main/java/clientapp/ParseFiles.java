package clientapp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes the local text files of the client: saved accounts, service passwords,
 * operators, client settings and a few remembered values. All files are UTF-8, one record per
 * line. Writable files live under Writables.getAppDir().
 */
public class ParseFiles {

    private static final String ACCOUNTS = "acc/accounts.ini";
    private static final String SERVICE_PASS = "pass/pass.ini";
    private static final String OPER_DIR = "oper/";
    private static final String CLIENT_SETTINGS = "serv/serverclient.ini";
    private static final String LAST_USER = "serv/lastuser.ini";
    private static final String LAST_FILE = "serv/lastfile.ini";
    private static final String SEARCH = "serv/search.ini";
    private static final String LICENSE_MARK = "serv/license.ini";

    private static final int SEARCH_COUNT = 12;

    /**
     * Returns the stored password of the account, or "" when none is stored.
     */
    public static String getAccountPass(String name) {
        try {
            String pass = findValue(readLines(Writables.getAppDir() + ACCOUNTS), ";", name);
            return pass == null ? "" : pass;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Stores the account as a "name;password" line, replacing an older line of that name.
     */
    public static void rememberAccount(String name, String pass) throws IOException {
        String fileName = Writables.getAppDir() + ACCOUNTS;
        List<String> lines = readLinesOrEmpty(fileName);
        putValue(lines, ";", name, pass == null ? "" : pass);
        writeLines(fileName, lines);
    }

    /**
     * Removes the account line if there is one. Errors are only printed.
     */
    public static void deleteAccount(String name) {
        String fileName = Writables.getAppDir() + ACCOUNTS;
        if (!new File(fileName).exists()) {
            return;
        }
        try {
            List<String> lines = readLines(fileName);
            if (removeKey(lines, ";", name)) {
                writeLines(fileName, lines);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service passwords of the IMEIs, parallel to imeis. An entry is null when no
     * password is stored for that IMEI.
     */
    public static String[] getServicePass(String[] imeis) {
        String[] res = new String[imeis.length];
        List<String> lines;
        try {
            lines = readLines(Writables.getAppDir() + SERVICE_PASS);
        } catch (IOException e) {
            return res;
        }
        for (int i = 0; i < imeis.length; i++) {
            if (imeis[i] != null) {
                res[i] = findValue(lines, ";", imeis[i]);
            }
        }
        return res;
    }

    /**
     * Stores the password for each IMEI as an "imei;password" line. Errors are only printed.
     */
    public static void rememberServicePass(String[] imeis, String pass) {
        String fileName = Writables.getAppDir() + SERVICE_PASS;
        try {
            List<String> lines = readLinesOrEmpty(fileName);
            for (String imei : imeis) {
                putValue(lines, ";", imei, pass);
            }
            writeLines(fileName, lines);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the lines of these IMEIs. Errors are only printed.
     */
    public static void deleteServicePass(String[] imeis) {
        String fileName = Writables.getAppDir() + SERVICE_PASS;
        if (!new File(fileName).exists()) {
            return;
        }
        try {
            List<String> lines = readLines(fileName);
            boolean changed = false;
            for (String imei : imeis) {
                changed |= removeKey(lines, ";", imei);
            }
            if (changed) {
                writeLines(fileName, lines);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {balance, apn, username, password} from oper/name.ini. All four are "" when the file
     * cannot be read; a missing key leaves its entry "".
     */
    public static String[] getOperator(String name) {
        String[] res = {"", "", "", ""};
        if (name == null || name.isEmpty()) {
            return res;
        }
        try {
            List<String> lines = readLines(Writables.getAppDir() + OPER_DIR + name + ".ini");
            String[] keys = {"balance", "apn", "username", "password"};
            for (int i = 0; i < keys.length; i++) {
                String value = findValue(lines, "=", keys[i]);
                if (value != null) {
                    res[i] = value;
                }
            }
        } catch (IOException e) {
            // keep the empty values
        }
        return res;
    }

    /**
     * Returns the name of the first operator (by file name) whose four values equal the given
     * ones, or null. Null arguments count as "".
     */
    public static String getOperator(String balance, String apn, String username, String password) {
        String[] wanted = {nvl(balance), nvl(apn), nvl(username), nvl(password)};
        File[] files = new File(Writables.getAppDir() + OPER_DIR).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File f : files) {
            String fileName = f.getName();
            if (!f.isFile() || !fileName.endsWith(".ini")) {
                continue;
            }
            String name = fileName.substring(0, fileName.length() - 4);
            if (Arrays.equals(wanted, getOperator(name))) {
                return name;
            }
        }
        return null;
    }

    /**
     * Writes oper/name.ini as four key=value lines. Errors are only printed.
     */
    public static void rememberOperator(String name, String balance, String apn, String login, String pass) {
        List<String> lines = new ArrayList<>();
        lines.add("balance=" + nvl(balance));
        lines.add("apn=" + nvl(apn));
        lines.add("username=" + nvl(login));
        lines.add("password=" + nvl(pass));
        try {
            writeLines(Writables.getAppDir() + OPER_DIR + name + ".ini", lines);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {address, port, seconds}, or null when the file is missing or a value is absent.
     */
    public static String[] getClientSettings() {
        try {
            List<String> lines = readLines(Writables.getAppDir() + CLIENT_SETTINGS);
            String address = findValue(lines, "=", "address");
            String port = findValue(lines, "=", "port");
            String seconds = findValue(lines, "=", "seconds");
            if (address == null || port == null || seconds == null) {
                return null;
            }
            return new String[]{address.trim(), port.trim(), seconds.trim()};
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the client settings as address=, port= and seconds= lines.
     */
    public static void rememberClientSettings(String ip, String port, String seconds) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add("address=" + nvl(ip));
        lines.add("port=" + nvl(port));
        lines.add("seconds=" + nvl(seconds));
        writeLines(Writables.getAppDir() + CLIENT_SETTINGS, lines);
    }

    /**
     * Returns the name of the last logged in user, or null.
     */
    public static String getLastUser() {
        return readFirstLine(Writables.getAppDir() + LAST_USER);
    }

    /**
     * Stores the name of the last logged in user.
     */
    public static void rememberLastUser(String name) throws IOException {
        writeLines(Writables.getAppDir() + LAST_USER, Arrays.asList(nvl(name)));
    }

    /**
     * Returns the path of the last opened or saved configuration file, or null.
     */
    public static String getLastFile() {
        return readFirstLine(Writables.getAppDir() + LAST_FILE);
    }

    /**
     * Stores the path of the last opened or saved configuration file. Errors are only printed.
     */
    public static void rememberLastFile(String path) {
        try {
            writeLines(Writables.getAppDir() + LAST_FILE, Arrays.asList(nvl(path)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the 12 search settings in the order of rememberSearchSettings. All are true when
     * nothing is saved.
     */
    public static boolean[] getSearch() {
        boolean[] res = new boolean[SEARCH_COUNT];
        Arrays.fill(res, true);
        String line = readFirstLine(Writables.getAppDir() + SEARCH);
        if (line == null) {
            return res;
        }
        line = line.trim();
        for (int i = 0; i < SEARCH_COUNT; i++) {
            res[i] = line.charAt(i) == '+';
        }
        return res;
    }

    /**
     * Saves the search settings as one line of 12 "+"/"-" characters. Errors are only printed.
     */
    public static void rememberSearchSettings(boolean imei, boolean descr, boolean conn, boolean address,
            boolean servAddress, boolean firm, boolean sim, boolean phone, boolean time, boolean otap,
            boolean dev, boolean ccid) {
        boolean[] set = {imei, descr, conn, address, servAddress, firm, sim, phone, time, otap, dev, ccid};
        StringBuilder sb = new StringBuilder();
        for (boolean b : set) {
            sb.append(b ? '+' : '-');
        }
        try {
            writeLines(Writables.getAppDir() + SEARCH, Arrays.asList(sb.toString()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the license has not been accepted, i.e. serv/license.ini does not exist.
     */
    public static boolean askLicense() {
        return !new File(Writables.getAppDir() + LICENSE_MARK).exists();
    }

    /**
     * Creates the serv/license.ini mark. Errors are only printed.
     */
    public static void licenseAsked() {
        try {
            writeLines(Writables.getAppDir() + LICENSE_MARK, Arrays.asList("accepted"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the license text from license/&lt;selected language&gt;.txt, or "" if it cannot be
     * read.
     */
    public static String getLicenseText() {
        try {
            List<String> lines = readLines("license/" + MainWindow.selectedLang + ".txt");
            return String.join("\n", lines);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Reads the ATM SMS commands from dir/file. Each line "name=text 1;text 2" becomes an entry
     * name -> {text 1, text 2}. Empty lines and lines without "=" are skipped.
     */
    public static HashMap<String, String[]> getListOfAtmSms(String dir, String file) throws IOException {
        HashMap<String, String[]> res = new HashMap<>();
        for (String line : readLines(dir + "/" + file)) {
            int pos = line.indexOf('=');
            if (line.trim().isEmpty() || pos < 0) {
                continue;
            }
            res.put(line.substring(0, pos), line.substring(pos + 1).split(";"));
        }
        return res;
    }

    /**
     * Reads all lines of a UTF-8 file.
     */
    private static List<String> readLines(String fileName) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Same as readLines, but a missing file gives an empty list.
     */
    private static List<String> readLinesOrEmpty(String fileName) throws IOException {
        if (!new File(fileName).exists()) {
            return new ArrayList<>();
        }
        return readLines(fileName);
    }

    /**
     * Returns the first line of the file, or null when it is missing, unreadable or empty.
     */
    private static String readFirstLine(String fileName) {
        try {
            List<String> lines = readLines(fileName);
            if (lines.isEmpty() || lines.get(0).isEmpty()) {
                return null;
            }
            return lines.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the lines as UTF-8, creating the parent folders first.
     */
    private static void writeLines(String fileName, List<String> lines) throws IOException {
        File parent = new File(fileName).getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"))) {
            for (String line : lines) {
                bw.write(line);
                bw.newLine();
            }
        }
    }

    /**
     * Returns the value of the first "key&lt;sep&gt;value" line with this key, or null.
     */
    private static String findValue(List<String> lines, String sep, String key) {
        for (String line : lines) {
            int pos = line.indexOf(sep);
            if (pos >= 0 && line.substring(0, pos).equals(key)) {
                return line.substring(pos + sep.length());
            }
        }
        return null;
    }

    /**
     * Replaces the line of this key in place, or adds one at the end.
     */
    private static void putValue(List<String> lines, String sep, String key, String value) {
        String newLine = key + sep + value;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int pos = line.indexOf(sep);
            if (pos >= 0 && line.substring(0, pos).equals(key)) {
                lines.set(i, newLine);
                return;
            }
        }
        lines.add(newLine);
    }

    /**
     * Removes every line of this key and returns true if one was found.
     */
    private static boolean removeKey(List<String> lines, String sep, String key) {
        boolean found = false;
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i);
            int pos = line.indexOf(sep);
            if (pos >= 0 && line.substring(0, pos).equals(key)) {
                lines.remove(i);
                found = true;
            }
        }
        return found;
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
