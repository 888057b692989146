/*
 * Stand-in for the channel server, which these machines lack: a plain program that speaks the
 * client's own protocol on loopback (a service.ServiceMessage by Java serialization for each
 * request, one write for each answer). Its users, registered devices, new devices and GPRS
 * sessions come from a data file (stubs/channel-server.txt); everything else it answers is
 * computed from what the client sent. It commands no modems.
 *
 * Start (after the build):  java -cp target/classes stubs/ChannelServer.java [port] [data file]
 * (port 3000 and stubs/channel-server.txt unless told otherwise).
 */

import channelserver.Device;
import enums.ServiceMessageType;
import service.ServiceMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChannelServer {

    private final Map<String, String> users = new LinkedHashMap<>();
    private final ArrayList<Device> registry = new ArrayList<>();
    /** imei -> service password, of the devices of the data file */
    private final Map<String, String> servicePass = new LinkedHashMap<>();
    /** imei;password;description;iptype;address;type */
    private final List<String> newDevices = new ArrayList<>();
    /** imei, connected time, then the 8 fields of a GPRS report line */
    private final List<String[]> gprs = new ArrayList<>();
    /** time, then the 12 fields of a devices report line */
    private final List<Object[]> devicesLog = new ArrayList<>();
    /** report type (0 call, 1 update, 2 settings, 3 SMS, 4 raw SMS), time, "imei;description;code" */
    private final List<Object[]> remoteLog = new ArrayList<>();
    private final List<ServiceMessageType> notices = new ArrayList<>();
    private String delSet;
    private int smsLeft;

    private static final SimpleDateFormat DATA_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat REPORT_DATE = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        ChannelServer server = new ChannelServer();
        server.load(args.length > 1 ? args[1] : "stubs/channel-server.txt");
        try (ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("listening on " + ss.getLocalPort());
            while (true) {
                Socket s = ss.accept();
                new Thread(() -> server.serve(s)).start();
            }
        }
    }

    /**
     * Lines "user;login;password", "device;imei;description;online(1/0);ip/com;address;port;
     * tc65(+/-);phone1;phone2;timetable;otap;firmware;revision;hardware;delivery(+/-);service password",
     * "new;imei;password;description;iptype(+/-);address;tc65(+/-)" and "gprs;imei;connected
     * (yyyy-MM-dd HH:mm);signal;balance;sim;firmware;revision;disconnected;traffic".
     */
    private void load(String file) throws Exception {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String[] f = line.split(";", -1);
            switch (f[0]) {
                case "user":
                    users.put(f[1], f[2]);
                    break;
                case "device":
                    registry.add(new Device(f[1], f[5], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[6]),
                            f[4].equals("ip"), Integer.valueOf(f[12]), true, f[8], f[9], f[11], f[10], "",
                            f[7].equals("+"), false, null, f[15].equals("+"), Integer.valueOf(f[13]), "232", f[14]));
                    servicePass.put(f[1], f[16]);
                    break;
                case "new":
                    newDevices.add(line.substring(4));
                    break;
                case "gprs":
                    gprs.add(new String[] {f[1], f[2], f[3] + ";" + f[4] + ";" + REPORT_DATE.format(DATA_DATE.parse(f[2]))
                            + ";" + f[5] + ";" + f[6] + ";" + f[7] + ";" + f[8] + ";" + f[9]});
                    break;
                default: // comments and empty lines
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            while (true) {
                ServiceMessage request = (ServiceMessage) new ObjectInputStream(in).readObject();
                byte[] answer;
                synchronized (this) {
                    answer = answer(request);
                }
                out.write(answer);
                out.flush();
            }
        } catch (IOException | ClassNotFoundException ex) {
            // the client went away
        }
    }

    @SuppressWarnings("unchecked")
    private byte[] answer(ServiceMessage m) throws IOException, ClassNotFoundException {
        final Object[] a = m.getType() == ServiceMessageType.UNREGISTERDEVICE ? null
                : m.getType() == ServiceMessageType.REGISTERDEVICE || m.getType() == ServiceMessageType.EDITDEVICE
                ? new Object[] {read(m.getData())} : (Object[]) read(m.getData());
        switch (m.getType()) {
            case AUTHORIZATION:
                return message(a[1].equals(users.get(a[0])) ? ServiceMessageType.ACCESS : ServiceMessageType.REJECT, "");
            case GETDEVICELIST:
                if (!notices.isEmpty()) {
                    return message(notices.remove(0), "");
                }
                return registry.isEmpty() ? message(ServiceMessageType.NODATA, "") : bytes(new ArrayList<>(registry));
            case GETNEWLIST:
                return newDevices.isEmpty() ? message(ServiceMessageType.NODATA, "")
                        : (String.join("\n", newDevices) + "\n").getBytes(StandardCharsets.UTF_8);
            case DEVICEAPPROVED: {
                String[] address = ((String) a[4]).split(":");
                Device d = new Device((String) a[0], address[0], (String) a[2], 1,
                        address.length > 1 ? Integer.parseInt(address[1]) : 0, (Boolean) a[3], 0, true, "", "", "", "",
                        (String) a[1], !(Boolean) a[5], false, null, false, 0, "232", "-");
                newDevices.removeIf(n -> n.startsWith(a[0] + ";"));
                registry.add(d);
                log("0", d);
                return message(ServiceMessageType.OK, "");
            }
            case DEVICEREJECTED:
                newDevices.removeIf(n -> n.startsWith(a[0] + ";"));
                return message(ServiceMessageType.OK, "");
            case REGISTERDEVICE:
            case EDITDEVICE: {
                Device d = (Device) a[0];
                for (Device o : registry) {
                    if (d.getType() == 1 && o.getType() == 1 && !o.getImei().equals(d.getImei())
                            && o.getIP().equals(d.getIP()) && o.getPort().equals(d.getPort())) {
                        return message(ServiceMessageType.WRONGPORT, "");
                    }
                }
                Device old = device(d.getImei());
                if (old != null) {
                    d.setState(old.getState());
                    d.setFirmware(old.getFirmware());
                    registry.set(registry.indexOf(old), d);
                } else {
                    registry.add(d);
                }
                // an edit is logged as the client reads it: the old data, then the altered data
                if (old != null) {
                    log("2", old);
                }
                log(old == null ? "0" : "", d);
                return message(ServiceMessageType.OK, "");
            }
            case UNREGISTERDEVICE:
                for (String imei : new String(m.getData(), StandardCharsets.UTF_8).split(";")) {
                    Device d = device(imei);
                    if (d != null) {
                        registry.remove(d);
                        log("1", d);
                    }
                }
                return message(ServiceMessageType.OK, "");
            case CALLDEVICES:
                return command(0, (String[]) a[0], null, "0", "2", null);
            case REMOTESETTINGS:
                if ((Boolean) a[2] && !new String((byte[]) a[1], StandardCharsets.UTF_8).startsWith("version=")) {
                    return message(ServiceMessageType.ERRORFILEFORMAT, "");
                }
                return command(2, (String[]) a[0], (String[]) a[3], "0", "2", "3");
            case FIRMWAREUPDATE:
                return command(1, (String[]) a[0], (String[]) a[1], "2", "3", "5");
            case PDUSMSDEVICES: {
                List<String> imeis = new ArrayList<>();
                for (Object sms : (List<?>) a[0]) {
                    imeis.add(sms.toString().split(";")[0]);
                }
                return command(1, imeis.toArray(new String[0]), null, "0", "1", null);
            }
            case SMSDEVICES: {
                List<?> numbers = (List<?>) a[0];
                smsLeft += numbers.size();
                Date now = new Date();
                for (Object n : numbers) {
                    Device d = null;
                    for (Device o : registry) {
                        if (n.equals(o.getPhone1())) {
                            d = o;
                        }
                    }
                    if (d != null) {
                        remoteLog.add(new Object[] {3, now, d.getImei() + ";" + d.getDescription() + ";" + (d.getState() == 1 ? "0" : "1")});
                        notice(ServiceMessageType.SMSREPORTREADY);
                    } else {
                        remoteLog.add(new Object[] {4, now, n + ";;0"});
                        notice(ServiceMessageType.RAWSMSREPORTREADY);
                    }
                }
                return message(ServiceMessageType.OK, "");
            }
            case GETPROGRESS:
                byte[] progress = message(ServiceMessageType.SMSPROGRESS, smsLeft + "");
                smsLeft = Math.max(0, smsLeft - 1);
                return progress;
            case SETDELSET:
                delSet = String.join(";", (List<String>) a[0]);
                return message(ServiceMessageType.OK, "");
            case GETDELSET:
                return delSet == null ? message(ServiceMessageType.NODATA, "") : message(ServiceMessageType.DELSET, delSet);
            case DEVICEREPORT: {
                StringBuilder sb = new StringBuilder();
                for (Object[] e : devicesLog) {
                    if (inRange((Date) e[0], a)) {
                        sb.append(e[1]).append('\n');
                    }
                }
                return lines(sb);
            }
            case CALLREPORT:
                return report(0, a);
            case UPDREPORT:
                return report(1, a);
            case SETTINGSREPORT:
                return report(2, a);
            case SMSREPORT:
                return report(3, a);
            case RAWSMSREPORT:
                return report(4, null);
            case GPRSREPORT: {
                StringBuilder sb = new StringBuilder();
                for (String[] g : gprs) {
                    try {
                        if (g[0].equals(a[2]) && inRange(DATA_DATE.parse(g[1]), a)) {
                            sb.append(g[2]).append('\n');
                        }
                    } catch (java.text.ParseException ex) {
                        throw new IOException(ex);
                    }
                }
                return lines(sb);
            }
            default:
                return message(ServiceMessageType.OK, "");
        }
    }

    /**
     * A command done at once: one report entry per device, failed when the device is offline,
     * wrongPass when service passwords come and the device's differs from the one sent for it,
     * else done; the client is told at its next device list request.
     */
    private byte[] command(int type, String[] imeis, String[] pass, String done, String failed, String wrongPass)
            throws IOException {
        Date now = new Date();
        for (int i = 0; i < imeis.length; i++) {
            Device d = device(imeis[i]);
            remoteLog.add(new Object[] {type, now, imeis[i] + ";" + (d == null ? "" : d.getDescription()) + ";"
                    + (d == null || d.getState() != 1 ? failed
                    : pass != null && !Objects.equals(servicePass.get(imeis[i]), pass[i]) ? wrongPass : done)});
        }
        notice(new ServiceMessageType[] {ServiceMessageType.CALLREPORTREADY, ServiceMessageType.UPDREPORTREADY,
            ServiceMessageType.SETTINGSREPORTREADY}[type]);
        return message(ServiceMessageType.OK, "");
    }

    private byte[] report(int type, Object[] range) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object[] e : remoteLog) {
            if ((Integer) e[0] == type && (range == null || inRange((Date) e[1], range))) {
                sb.append(((Date) e[1]).getTime()).append(';').append(e[2]).append('\n');
            }
        }
        return lines(sb);
    }

    private void notice(ServiceMessageType type) {
        if (!notices.contains(type)) {
            notices.add(type);
        }
    }

    private void log(String action, Device d) {
        Date now = new Date();
        devicesLog.add(new Object[] {now, REPORT_DATE.format(now) + ";" + action + ";" + d.getImei() + ";" + d.getDescription()
                + ";" + (d.isTC65() ? "1" : "0") + ";" + d.getType() + ";" + d.getIP() + ";" + d.getPort() + ";"
                + d.getPhone1() + ";" + d.getPhone2() + ";" + d.getTimetable() + ";" + d.getOTAP()});
    }

    private Device device(String imei) {
        for (Device d : registry) {
            if (d.getImei().equals(imei)) {
                return d;
            }
        }
        return null;
    }

    private static boolean inRange(Date d, Object[] range) {
        return !d.before((Date) range[0]) && d.before((Date) range[1]);
    }

    private static byte[] lines(StringBuilder sb) throws IOException {
        return sb.length() == 0 ? message(ServiceMessageType.NODATA, "") : sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] message(ServiceMessageType type, String data) throws IOException {
        byte[] b = data.getBytes(StandardCharsets.UTF_8);
        return new ServiceMessage(type, b.length, b).serialize();
    }

    private static Object read(byte[] b) throws IOException, ClassNotFoundException {
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b))) {
            return ois.readObject();
        }
    }

    private static byte[] bytes(Object o) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(o);
        }
        return bos.toByteArray();
    }
}
