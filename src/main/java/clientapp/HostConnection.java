/*
 * Runs network requests from the GUI one at a time on a background thread. Static request methods
 * wrap each request in a Callable and add it to a shared blocking queue, and run() takes the tasks
 * in order and calls them. A task opens the socket if needed, writes a serialized ServiceMessage,
 * polls the input stream until an answer arrives, and turns the answer into a success flag, a
 * dialog or rows for a MainWindow table. The socket, its streams, the connected flag, the
 * disconnect count and the timeout values are static and shared by all tasks. Every failure path
 * that calls disconnect() resets that state and updates the connection widgets.
 */
package clientapp;

import channelserver.Device;

import enums.ServiceMessageType;

import gui.ButtonColumn;

import java.awt.event.ActionEvent;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import reports.DevicesReportEntry;
import reports.GPRSReportEntry;
import reports.RemoteReportEntry;

import service.ServiceMessage;

/**
 * Extending Thread lets start() launch run() as the queue consumer. All fields are static, so any
 * instance works on the same socket, streams and queue.
 */
public class HostConnection extends Thread {

    // server IP address
    public static InetAddress IP = MainWindow.IP;
    // server port
    public static Integer PORT = MainWindow.PORT;
    // command socket
    static Socket socket = null;
    // input stream
    static InputStream is = null;
    // output stream
    static OutputStream os = null;
    // whether we are connected to server now
    private static boolean connected = false;
    // whether login has succeeded at least once
    public static boolean wasConnectedOnce = false;
    // number of disconnects since the last successful connection
    static int noConnCount = 0;
    // number of no-connection attempts before giving up and displaying a message
    static final int noConnLimit = 3;
    // login and password
    static String login, password;
    // result of the last get data request
    static Boolean lastGetData;
    // tasks for processing connections, etc.
    private static final BlockingQueue<Callable> tasks = new LinkedBlockingQueue<>();
    // time to wait for response in ms
    public static int responseWait = 3000;
    // maximum possible response time
    public static final int maxResponseWait = 15000;
    // the name of version mismatch message
    private static final byte[] VERSIONERROR = "VERSIONERROR".getBytes();
    // whether there was a version mismatch message
    private static boolean vmismatch = false;
    // number of timeout pieces when reading an answer
    private static final int toutPieces = 7;
    // number of ms to wait in one timeout piece = timeout in ms * 0.005
    private static int toutPiece;
    // the maximum number of ms to wait in one timeout piece
    private static final int maxToutPiece = 1000;

    /**
     * Stores the credentials that connect() uses to log in again by itself whenever it opens a new
     * socket.
     */
    public static void rememberLoginData(String name, String password) {
        login = name;
        HostConnection.password = password;
    }

    public static boolean connLimitReached() {
        // True once noConnCount has reached 3. In run() this makes queued tasks be dropped instead
        // of retried while there is no connection.
        return noConnCount >= noConnLimit;
    }

    /**
     * Set response timeout (seconds): 0.6*t for waiting, and 0.005*t for every timeout piece
     *
     * @param seconds timeout in seconds
     */
    public static void setResponseWait(int seconds) {
        // Worked example: 10 s gives 10 * 1000 * 0.6 = 6000 ms. 30 s would give 18000 ms, which is
        // capped at 15000.
        responseWait = (int) (seconds * 1000 * 0.6);
        if (responseWait > maxResponseWait) {
            responseWait = maxResponseWait;
        }
        // The assignment sits inside the condition. 10 s gives a 50 ms piece, 30 s gives 150 ms,
        // and 250 s would give 1250 ms, which is capped at 1000.
        if ((toutPiece = (int) (seconds * 1000 * 0.005)) > maxToutPiece) {
            toutPiece = maxToutPiece;
        }
    }

    /**
     * Устанавливает соединение с сервером
     */
    public synchronized static boolean connect() throws IOException {
        // Opens a socket only when none exists. An existing socket is reused without checking that
        // it still works. If new Socket() throws, socket stays null, connected is unchanged and
        // the IOException reaches the calling task.
        if (socket == null) {
            socket = new Socket(IP, PORT);
            is = socket.getInputStream();
            os = socket.getOutputStream();
            MainWindow.noConnLabel.setVisible(false);
            MainWindow.formReportButton.setEnabled(true);
            MainWindow.formReportButton1.setEnabled(true);
            // The connected flag and the reset counter are set before login. A refused or
            // timed-out login then goes through disconnect(), which clears the flag again and
            // raises the counter to 1.
            connected = true;
            noConnCount = 0;
            // Logs in synchronously, with startRefresh false, so no dialogs appear. LoginThread
            // calls connect(false), which takes the same class lock again in this thread, finds
            // the socket set and returns false. The login result is not checked, so true is
            // returned even when login fails.
            new LoginThread(login, password, false).call();
            return true;
        }
        return false;
    }

    /**
     * Устанавливает соединение с сервером
     */
    public synchronized static boolean connect(boolean needLogIn) throws IOException {
        // Same as connect(), but the caller decides whether to log in. LoginThread passes false so
        // that opening the socket does not start a second, nested login.
        if (socket == null) {
            socket = new Socket(IP, PORT);
            is = socket.getInputStream();
            os = socket.getOutputStream();
            MainWindow.noConnLabel.setVisible(false);
            MainWindow.formReportButton.setEnabled(true);
            MainWindow.formReportButton1.setEnabled(true);
            connected = true;
            noConnCount = 0;
            if (needLogIn) {
                new LoginThread(login, password, false).call();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true if we are connected to server
     *
     * @return true if we are connected to server
     */
    public static boolean isConnected() {
        // Reports only the flag kept by connect() and disconnect(), not the live state of the
        // socket.
        return connected;
    }

    /**
     * Прерывает соединение с сервером
     */
    public synchronized static void disconnect() {
        // Closes the input stream, the output stream and then the socket. If one close throws, the
        // remaining closes are skipped, but the finally block still resets the state.
        try {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ex) {
            // state is reset below in any case
        } finally {
            connected = false;
            // Every call counts toward the limit in connLimitReached(), whatever the cause of the
            // disconnect.
            noConnCount++;
            socket = null;
            // The "no connection" label appears only before the first successful login and only
            // while the login panel is hidden. After LoginThread has set wasConnectedOnce, later
            // disconnects are shown by GetDataThread through showConnLost() instead.
            if (!wasConnectedOnce && !MainWindow.loginPanel.isVisible()) {
                MainWindow.noConnLabel.setVisible(true);
                MainWindow.validDataLabel.setVisible(false);
            }
            // Tab 3 is the tab that checkNew enables when the new-device list has rows. Losing the
            // connection disables it, and if it is selected the view moves to tab 0.
            if (MainWindow.jTabbedPane1.isEnabledAt(3)) {
                MainWindow.jTabbedPane1.setEnabledAt(3, false);
                if (MainWindow.jTabbedPane1.getSelectedIndex() == 3) {
                    MainWindow.jTabbedPane1.setSelectedIndex(0);
                }
            }
        }
    }

    public static void getData() {
        // Only enqueues the request. run() lets GetDataThread through even while disconnected,
        // because its connect() call reopens the socket.
        tasks.add(new GetDataThread());
    }

    public static void login(String name, String pass, boolean startRefresh) {
        // Login tasks also run while disconnected. Passing true makes a successful login start
        // refreshing and hide the login panel, and makes failures show dialogs.
        tasks.add(new LoginThread(name, pass, startRefresh));
    }

    public static void setDeliverySet(LinkedList<String> set) {
        tasks.add(new SetDeliverySetTask(set));
    }

    public static void getDeliverySet() {
        tasks.add(new GetDeliverySetTask());
    }

    public static void sendRemoteSettings(String[] imeis, byte[] file, boolean tc65, String[] pass) {
        tasks.add(new SetRemoteSettingsThread(imeis, file, tc65, pass));
    }

    public static void getDevicesReport(Date one, Date two) {
        tasks.add(new GetDeviceReportThread(one, two));
    }

    public static void getCallReport(Date one, Date two) {
        tasks.add(new GetRemoteReportThread(one, two, RemoteReportEntry.CALL));
    }

    public static void getUpdReport(Date one, Date two) {
        tasks.add(new GetRemoteReportThread(one, two, RemoteReportEntry.UPDATE));
    }

    public static void getSettingsReport(Date one, Date two) {
        tasks.add(new GetRemoteReportThread(one, two, RemoteReportEntry.SETTINGS));
    }

    public static void getSMSReport(Date one, Date two) {
        tasks.add(new GetRemoteReportThread(one, two, RemoteReportEntry.SMS));
    }

    public static void getRawSmsReport() {
        tasks.add(new GetRemoteReportThread(RemoteReportEntry.SMS));
    }

    public static void getDeviceAddress() {
        tasks.add(new GetDeviceAddressThread());
    }

    public static void firmwareATM(String[] imeis, byte[] b, String[] servicePass) {
        tasks.add(new FirmwareATMThread(imeis, b, servicePass));
    }

    public static void smsDevices(ArrayList<String> numbers, String sms, boolean needProgress) {
        // The list is stored by reference. A change the caller makes before the task runs is what
        // gets sent.
        tasks.add(new SMSDevicesThread(numbers, sms));
        // The progress flag is set at once on the caller's thread, before the queued SMS task has
        // run.
        MainWindow.RefreshData.setNeedProgressFlag(needProgress);
    }

    public static void getProgress() {
        tasks.add(new GetSmsProgressTask());
    }

    public static void getGPRSReport(Date one, Date two, String imei) {
        tasks.add(new GetGPRSReportThread(one, two, imei));
    }

    public static void pduSMSDevices(ArrayList<String> sms) {
        tasks.add(new PDUSMSDevicesThread(sms));
    }

    /**
     * The field's initial empty list is replaced by the caller's list in the constructor, without
     * copying it.
     */
    static class PDUSMSDevicesThread implements Callable<Boolean> {

        ArrayList<String> sms = new ArrayList<>();

        public PDUSMSDevicesThread(ArrayList<String> sms) {
            this.sms = sms;
        }

        @Override
        public Boolean call() {
            // Sent through processMessageWaitOK, so the task returns false at once if the
            // connection flag is down when it runs.
            ServiceMessage sm = ServiceMessage.getPDUSMSDevices(sms);
            return processMessageWaitOK(sm, MainWindow.language[92]);
        }
    };

    static class SMSDevicesThread implements Callable<Boolean> {

        ArrayList<String> numbers = new ArrayList<>();
        String sms;

        public SMSDevicesThread(ArrayList<String> numbers, String sms) {
            this.numbers = numbers;
            this.sms = sms;
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getSMSDevices(numbers, sms);
            return processMessageWaitOK(sm, MainWindow.language[70]);
        }
    };

    /**
     * Holds the caller's arrays by reference until the task runs on the worker thread.
     */
    static class SetRemoteSettingsThread implements Callable<Boolean> {

        String[] imeis;
        byte[] file;
        boolean tc65;
        String[] pass;

        public SetRemoteSettingsThread(String[] imeis, byte[] file, boolean tc65, String[] pass) {
            this.imeis = imeis;
            this.file = file;
            this.tc65 = tc65;
            this.pass = pass;
        }

        @Override
        public Boolean call() {
            // The IMEIs, the settings file bytes, the tc65 flag and the passwords are packed into
            // one message by ServiceMessage.getRemoteSettings.
            ServiceMessage sm = ServiceMessage.getRemoteSettings(imeis, file, tc65, pass);
            return processMessageWaitOK(sm, MainWindow.language[53]);
        }
    };

    /**
     * Sends the delivery set and, on success, shows the "saved" label for a short time.
     */
    static class SetDeliverySetTask implements Callable<Boolean> {

        LinkedList<String> set;

        public SetDeliverySetTask(LinkedList<String> s) {
            set = s;
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getSetDelSet(set);
            // processMessageWaitOK also returns true for NOMODEM and ERRORFILEFORMAT, so the saved
            // label appears in those cases too, after their error dialogs.
            boolean res = processMessageWaitOK(sm, MainWindow.language[268]);
            if (res) {
                // A separate short-lived thread keeps the label visible for 3 s without blocking
                // the queue consumer for that time.
                new Thread() {
                    @Override
                    public void run() {
                        MainWindow.delSetSavedLabel.setVisible(true);
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException ex) {
                        }
                        MainWindow.delSetSavedLabel.setVisible(false);
                    }
                }.start();
            }
            return res;
        }
    };

    /**
     * Shared request and answer step for tasks whose only outcome is OK or not. It does nothing
     * and returns false while not connected. Otherwise it sends the message, waits up to
     * responseWait for the first byte, reads what has arrived, and maps the answer type to a
     * boolean, showing errorMessage on failure.
     */
    private static boolean processMessageWaitOK(ServiceMessage sm, String errorMessage) {
        if (!connected) {
            return false;
        }
        try {
            // No-op when the socket is already open. Otherwise it opens the socket and logs in
            // with the remembered credentials before the message is written.
            connect();
            os.write(sm.serialize());
            // Polls ten times. A timeout counts as a lost connection: the socket is closed and the
            // caller's error text is shown.
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(responseWait / 10);
                } catch (InterruptedException ex) {
                }
                if (is.available() > 0) {
                    break;
                } else if (i == 9) {
                    disconnect();
                    MainWindow.showError(errorMessage, MainWindow.language[12]);
                    return false;
                }
            }
            // The answer is exactly the bytes available at this moment, so this step expects the
            // reply to arrive as one short block.
            byte[] answer = new byte[is.available()];
            is.read(answer);
            // Checked before deserializing, because the server sends this mismatch as plain bytes
            // rather than as a serialized message.
            if (Arrays.equals(answer, VERSIONERROR)) {
                if (!vmismatch) {
                    MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                    vmismatch = true;
                }
                disconnect();
                return false;
            }
            // Any answer that is not a mismatch re-arms the one-time version dialog.
            vmismatch = false;
            ServiceMessage ans;
            ans = ServiceMessage.Deserialize(answer);
            // NOMODEM and ERRORFILEFORMAT get their own dialogs but still return true. The caller
            // treats them as handled, not as failures.
            if (ans.getType().equals(ServiceMessageType.NOMODEM)) {
                MainWindow.showError(MainWindow.language[193], MainWindow.language[12]);
                return true;
            } else if (ans.getType().equals(ServiceMessageType.ERRORFILEFORMAT)) {
                MainWindow.showError(MainWindow.language[272], MainWindow.language[12]);
                return true;
            }
            // Any type other than those two and OK shows the caller's error text and returns
            // false, keeping the connection open.
            if (!ans.getType().equals(ServiceMessageType.OK)) {
                MainWindow.showError(errorMessage, MainWindow.language[12]);
                return false;
            }
            return true;
        } catch (IOException ex) {
            disconnect();
            MainWindow.showError(errorMessage, MainWindow.language[12]);
            return false;
        } catch (ClassNotFoundException ex) {
            MainWindow.showError(errorMessage, MainWindow.language[12]);
            return false;
        }
    };

    /**
     * Fetches the delivery set and fills the GUI with it. Unlike processMessageWaitOK, a timeout
     * here closes the connection without showing any dialog.
     */
    static class GetDeliverySetTask implements Callable<Boolean> {

        public GetDeliverySetTask() {
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getGetDelSet();
            try {
                ServiceMessage ans;
                connect();
                os.write(sm.serialize());
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                byte[] answer = new byte[is.available()];
                is.read(answer);
                if (Arrays.equals(answer, VERSIONERROR)) {
                    if (!vmismatch) {
                        MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                        vmismatch = true;
                    }
                    disconnect();
                    return false;
                }
                vmismatch = false;
                ans = ServiceMessage.Deserialize(answer);
                // NODATA empties the GUI set. Any answer type other than NODATA or DELSET leaves
                // the GUI as it is, but the task still returns true.
                if (ans.getType() == ServiceMessageType.NODATA) {
                    MainWindow.clearDelSet();
                } else if (ans.getType() == ServiceMessageType.DELSET) {
                    LinkedList<String> set = new LinkedList<>();
                    // The data is split on ';' with limit -1, so trailing empty entries are kept.
                    // For example, "a;b;" gives "a", "b" and "".
                    String[] data = new String(ans.getData()).split(";", -1);
                    set.addAll(Arrays.asList(data));
                    MainWindow.fillDelSet(set);
                }
                return true;
            } catch (IOException ex) {
                disconnect();
            } catch (ClassNotFoundException ex) {
            }
            return false;
        }
    };

    /**
     * Asks for the SMS sending progress and passes the answer text to MainWindow unchanged.
     */
    static class GetSmsProgressTask implements Callable<Boolean> {

        public GetSmsProgressTask() {
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getGetProgressMessage();
            try {
                ServiceMessage ans;
                connect();
                os.write(sm.serialize());
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                byte[] answer = new byte[is.available()];
                is.read(answer);
                if (Arrays.equals(answer, VERSIONERROR)) {
                    if (!vmismatch) {
                        MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                        vmismatch = true;
                    }
                    disconnect();
                    return false;
                }
                vmismatch = false;
                ans = ServiceMessage.Deserialize(answer);
                // Only an SMSPROGRESS answer updates the display. Any other message type is
                // ignored and still counts as success.
                if (ans.getType() == ServiceMessageType.SMSPROGRESS) {
                    MainWindow.setSmsProgress(new String(ans.getData()));
                }
                return true;
            } catch (IOException ex) {
                disconnect();
            } catch (ClassNotFoundException ex) {
            }
            return false;
        }
    };

    /**
     * Sends the device-address request and returns true for any answer other than the version
     * mismatch.
     */
    static class GetDeviceAddressThread implements Callable<Boolean> {

        public GetDeviceAddressThread() {
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getDeviceAddress();
            try {
                connect();
                os.write(sm.serialize());
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                byte[] answer = new byte[is.available()];
                is.read(answer);
                if (Arrays.equals(answer, VERSIONERROR)) {
                    if (!vmismatch) {
                        MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                        vmismatch = true;
                    }
                    disconnect();
                    return false;
                }
                vmismatch = false;
                // Deserialize failures of the listed kinds are swallowed here, while other
                // IOExceptions from it reach the outer handler and close the connection.
                try {
                    ServiceMessage.Deserialize(answer);
                } catch (ClassCastException | StreamCorruptedException | EOFException | ClassNotFoundException cce) {
                    // an answer that is no message is taken as it is
                }
                return true;
            } catch (IOException ex) {
                disconnect();
            }
            return false;
        }
    };

    public static void callDevices(String[] imeis) {
        // Only enqueues. The IMEI array is copied when the task is built.
        tasks.add(new CallDevicesThread(imeis));
    }

    static class CallDevicesThread implements Callable<Boolean> {

        String[] imeis;

        public CallDevicesThread(String[] imeis) {
            // Copies the IMEIs, so later changes to the caller's array do not affect the queued
            // request. A null array throws here, on the caller's thread.
            this.imeis = new String[imeis.length];
            System.arraycopy(imeis, 0, this.imeis, 0, imeis.length);
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getCallDevices(imeis);
            return processMessageWaitOK(sm, MainWindow.language[187]);
        }
    };

    public static void devApproved(String imei, String pass, String description,
            boolean ipType, String address, boolean tc65, boolean showDialogs) {
        tasks.add(new ApproveDevice(imei, pass, description, ipType, address, tc65, showDialogs));
    }

    /**
     * Approves a pending device on the server. addAction builds the values from a row of the
     * new-devices table.
     */
    static class ApproveDevice implements Callable<Boolean> {

        String imei, description = "";
        boolean ipType;
        String address = "";
        boolean tc65;
        String pass;
        boolean showDialogs;

        public ApproveDevice(String imei, String pass, String description,
                boolean ipType, String address, boolean tc65, boolean showDialogs) {
            this.imei = imei;
            this.showDialogs = showDialogs;
            // A null description or address becomes the empty string, so the message builder never
            // receives null for these two fields.
            if (description != null) {
                this.description = description;
            }
            this.ipType = ipType;
            if (address != null) {
                this.address = address;
            }
            this.tc65 = tc65;
            this.pass = pass;
        }

        @Override
        public Boolean call() {
            // The message receives the negation of the tc65 flag, not the flag itself.
            ServiceMessage sm = ServiceMessage.getDeviceApproved(imei, pass, description, ipType,
                    address, !tc65);
            // The error text names the IMEI, so each failed approval is identifiable when several
            // are queued.
            return processMessageWaitOK(sm, MainWindow.language[182] + ": " + imei);
        }
    };

    public static void devRejected(String imei, boolean showDialogs) {
        tasks.add(new RejectDevice(imei, showDialogs));
    }

    /**
     * Tells the server to reject the pending device with this IMEI, through the shared OK-or-error
     * step.
     */
    static class RejectDevice implements Callable<Boolean> {

        String imei;
        boolean showDialogs;

        public RejectDevice(String imei, boolean showDialogs) {
            this.imei = imei;
            this.showDialogs = showDialogs;
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getDeviceRejected(imei);
            return processMessageWaitOK(sm, MainWindow.language[183] + ": " + imei);

        }
    };

    public static void registerDevice(Device dev, boolean showDialogs) {
        // The Device object is kept by reference and is serialized only when the task runs.
        tasks.add(new RegisterDevice(dev, showDialogs));
    }

    /**
     * Declared with a raw Callable, but call() still returns a Boolean. run() casts results only
     * for GetDataThread, so the raw type does not matter there.
     */
    static class FirmwareATMThread implements Callable {

        String[] imeis;
        byte[] b;
        String[] servicePass;

        public FirmwareATMThread(String[] imeis, byte[] b, String[] servicePass) {
            this.imeis = imeis;
            this.b = b;
            this.servicePass = servicePass;
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getFirmwareUpdate(imeis, servicePass, b);
            return processMessageWaitOK(sm, MainWindow.language[92]);
        }

    };

    /**
     * Registers a new device. It differs from the shared helper by reading into a fixed buffer and
     * by showing dialogs only when showDialogs is set.
     */
    static class RegisterDevice implements Callable<Boolean> {

        Device dev; // the device to register
        boolean showDialogs;

        public RegisterDevice(Device dev, boolean showDialogs) {
            this.dev = dev;
            this.showDialogs = showDialogs;
        }

        @Override
        public Boolean call() {
            byte[] devSerialized;
            ServiceMessage ans;
            try {
                // Serialization happens before any network access. If it fails, no message is sent
                // and the connection is not touched.
                devSerialized = dev.serialize();
            } catch (IOException ex) {
                if (showDialogs) {
                    MainWindow.showError(MainWindow.language[11] + ": " + dev.getImei(), MainWindow.language[12]);
                }
                return false;
            }
            // The payload length is taken from the serialized byte array.
            ServiceMessage sm = new ServiceMessage(ServiceMessageType.REGISTERDEVICE,
                    devSerialized.length, devSerialized);
            try {
                connect();
                os.write(sm.serialize());
                int q;
                // At most 500 bytes of the answer are read. Only the q bytes actually read are
                // copied, so the comparison and deserialization see no trailing zero bytes.
                byte[] answer = new byte[500];
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                q = is.read(answer);
                byte[] actual = new byte[q];
                System.arraycopy(answer, 0, actual, 0, q);
                // Uses the trimmed copy, so the exact-length comparison with VERSIONERROR can
                // succeed.
                if (Arrays.equals(actual, VERSIONERROR)) {
                    if (!vmismatch) {
                        MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                        vmismatch = true;
                    }
                    disconnect();
                    return false;
                }
                vmismatch = false;
                ans = ServiceMessage.Deserialize(actual);
                // WRONGPORT has its own message and returns false without closing the connection.
                if (ans.getType().equals(ServiceMessageType.WRONGPORT)) {
                    if (showDialogs) {
                        MainWindow.showError(MainWindow.language[21], MainWindow.language[12]);
                    }
                    return false;
                }
                if (!ans.getType().equals(ServiceMessageType.OK)) {
                    if (showDialogs) {
                        MainWindow.showError(MainWindow.language[11] + ": " + dev.getImei(), MainWindow.language[12]);
                    }
                    return false;
                }
                return true;
            } catch (IOException ex) {
                disconnect();
                return false;
            } catch (ClassNotFoundException ex) {
                if (showDialogs) {
                    MainWindow.showError(MainWindow.language[11] + ": " + dev.getImei(), MainWindow.language[12]);
                }
                return false;
            }
        }
    };

    public static void editDevice(Device dev, boolean showDialogs) {
        tasks.add(new EditDevice(dev, showDialogs));
    }

    /**
     * Only enqueues a refresh of the pending-devices list.
     */
    public static void checkNewDevices() {
        tasks.add(new checkNew());
    }

    /**
     * Varargs, so one call can remove several devices in a single message.
     */
    public static void removeDevice(String... imei) {
        tasks.add(new RemoveDeviceThread(imei));
    }

    /**
     * Requests the list of new devices and fills the new devices table
     */
    static class checkNew implements Callable<Boolean> {

        public checkNew() {
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getNewList();
            // Collects the raw answer chunks. bCount is their combined length, used to build one
            // array later.
            ArrayList<byte[]> temp = new ArrayList<>();
            int bCount = 0;
            byte[] actByte;
            try {
                connect();
                os.write(sm.serialize());
                // Waits up to responseWait for the first byte. A timeout closes the connection and
                // leaves the table as it is.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                // Each pass either reads another chunk or, when nothing is waiting, treats the
                // chunks collected so far as the complete list and returns.
                while (true) {
                    // The body always returns, so this loop runs at most once per call.
                    while (is.available() <= 0) {
                        // Joins the chunks in arrival order. For chunks of 3 and 5 bytes, all has
                        // 8 bytes and the second chunk starts at position 3.
                        byte[] all = new byte[bCount];
                        int pos = 0;
                        for (int i = 0; i < temp.size(); i++) {
                            System.arraycopy(temp.get(i), 0, all, pos, temp.get(i).length);
                            pos += temp.get(i).length;
                        }
                        // One device per line and six ';' fields per device. "-" in field 3 means
                        // IP type false, and "-" in field 5 means device type true. For example,
                        // "123;pw;kiosk;-;;-" gives IP type false, an empty address and device
                        // type true.
                        String[] parts = new String(all).split("\n");
                        ArrayList<Object[]> l = new ArrayList<>();
                        for (int i = 0; i < parts.length; i++) {
                            // row columns: IMEI, password, approve, reject, description, IP type, address, device type
                            String[] dev = parts[i].split(";", -1);
                            String descr = dev[2];
                            boolean iptype = !dev[3].equals("-");
                            String address = dev[4];
                            boolean atmtype = dev[5].equals("-");
                            // Values the user has already entered in description, IP type or
                            // address override the server's values for the row at the same index,
                            // so a refresh does not erase them. Rows are matched by position, not
                            // by IMEI.
                            if (MainWindow.newDevsTable.getRowCount() >= i + 1) {
                                if (MainWindow.newDevsTable.getValueAt(i, 4) != null && !MainWindow.newDevsTable.getValueAt(i, 4).equals("")) {
                                    descr = MainWindow.newDevsTable.getValueAt(i, 4).toString();
                                }
                                if (MainWindow.newDevsTable.getValueAt(i, 5) != null) {
                                    iptype = (boolean) MainWindow.newDevsTable.getValueAt(i, 5);
                                }
                                if (MainWindow.newDevsTable.getValueAt(i, 6) != null && !MainWindow.newDevsTable.getValueAt(i, 6).equals("")) {
                                    address = MainWindow.newDevsTable.getValueAt(i, 6).toString();
                                }
                            }
                            Object[] o = {dev[0], dev[1], MainWindow.language[180], MainWindow.language[4],
                                descr, iptype, address, atmtype};
                            l.add(o);
                        }
                        if (!l.isEmpty()) {
                            // Table changes are posted to the Swing event thread. The list l is
                            // built on the worker thread and handed over unchanged.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    if (!MainWindow.jTabbedPane1.isEnabledAt(3)) {
                                        MainWindow.jTabbedPane1.setEnabledAt(3, true);
                                        // headers of the chosen language, with their style and widths
                                        ((NewDevsTableModel) MainWindow.newDevsTable.getModel()).modelChanged();
                                    }
                                    // Locks the same table object that addAction and rejAction
                                    // lock, so a button handler never reads a row while the data
                                    // is being replaced.
                                    synchronized (MainWindow.newDevsTable) {
                                        // The scroll position and the selected rows are saved
                                        // before setData and restored after it, so a refresh does
                                        // not move the user's view.
                                        int scroll = MainWindow.jScrollPane3.getVerticalScrollBar().getValue();
                                        int[] rows = MainWindow.newDevsTable.getSelectedRows();
                                        int col = MainWindow.devicesTable.getSelectedColumn();
                                        ((NewDevsTableModel) MainWindow.newDevsTable.getModel()).setData(l);
                                        // The two button columns are installed again after every
                                        // data change: column 2 runs addAction and column 3 runs
                                        // rejAction.
                                        ButtonColumn buttonColumn = new ButtonColumn(MainWindow.newDevsTable, addAction, 2, true);
                                        buttonColumn = new ButtonColumn(MainWindow.newDevsTable, rejAction, 3, false);
                                        for (int i = 0; i < rows.length; i++) {
                                            MainWindow.newDevsTable.addRowSelectionInterval(rows[i], rows[i]);
                                        }
                                        MainWindow.jScrollPane3.getVerticalScrollBar().setValue(scroll);
                                    }
                                }
                            });
                        } else {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    MainWindow.jTabbedPane1.setEnabledAt(3, false);
                                    if (MainWindow.jTabbedPane1.getSelectedIndex() == 3) {
                                        MainWindow.jTabbedPane1.setSelectedIndex(0);
                                    }
                                }
                            });
                        }
                        return true;
                    }
                    // Reads whatever is available. A chunk that deserializes as a message ends the
                    // request: NODATA hides the tab and returns true, and any other message type
                    // returns false.
                    actByte = new byte[is.available()];
                    is.read(actByte);
                    try {
                        sm = ServiceMessage.Deserialize(actByte);
                        if (sm.getType() == ServiceMessageType.NODATA) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    MainWindow.jTabbedPane1.setEnabledAt(3, false);
                                    if (MainWindow.jTabbedPane1.getSelectedIndex() == 3) {
                                        MainWindow.jTabbedPane1.setSelectedIndex(0);
                                    }
                                }
                            });
                            return true;
                        }
                        return false;
                    } catch (ClassCastException | StreamCorruptedException cce) {
                        // not a service message: a chunk of the device list
                    }
                    temp.add(actByte);
                    bCount += actByte.length;
                    // Waits up to toutPieces * toutPiece for more data and stops early when bytes
                    // arrive. With a 50 ms piece, that is at most 7 * 50 = 350 ms. If nothing
                    // arrives, the next pass parses the list.
                    for (int i = 0; i < toutPieces; i++) {
                        try {
                            Thread.sleep(toutPiece);
                        } catch (InterruptedException ex) {
                        }
                        if (is.available() > 0) {
                            break;
                        }
                    }
                }
            } catch (IOException ex) {
                disconnect();
                return false;
            } catch (ClassNotFoundException ex) {
                return false;
            }
        }
    };

    /**
     * Saves an edited device. The local table row is updated before the server has answered.
     */
    static class EditDevice implements Callable<Boolean> {

        Device dev; // the modified device
        boolean showDialogs;

        public EditDevice(Device dev, boolean showDialogs) {
            this.dev = dev;
            this.showDialogs = showDialogs;
        }

        @Override
        public Boolean call() {
            byte[] devSerialized;
            try {
                // A serialization failure stops the task before both the table update and any
                // network access.
                devSerialized = dev.serialize();
            } catch (IOException ex) {
                ex.printStackTrace();
                if (showDialogs) {
                    MainWindow.showError(MainWindow.language[14] + ": " + dev.getImei(), MainWindow.language[12]);
                }
                return false;
            }
            // Posted to the event thread, so the table shows the edit even if the server then
            // refuses it.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ((DeviceTableModel) MainWindow.devicesTable.getModel()).updateRow(dev);
                }
            }
            );
            ServiceMessage sm = new ServiceMessage(ServiceMessageType.EDITDEVICE,
                    devSerialized.length, devSerialized);
            // The error text carries the IMEI. The answer is handled by the shared OK-or-error
            // step.
            return processMessageWaitOK(sm, MainWindow.language[14] + ": " + dev.getImei());
        }
    };

    static class SetOTAP implements Callable<Boolean> {

        private String imei, otap, timetable;
        private String modbus;
        private String pass;

        public SetOTAP(String imei, String otap, String timetable, String modbus, String pass) {
            this.imei = imei;
            this.otap = otap;
            this.timetable = timetable;
            this.modbus = modbus;
            this.pass = pass;
        }

        @Override
        public Boolean call() {
            // Blank OTAP or timetable text becomes null before the message is built.
            if (otap.trim().equals("")) {
                otap = null;
            }
            if (timetable.trim().equals("")) {
                timetable = null;
            }
            ServiceMessage sm = ServiceMessage.getSetOTAPandTimetable(imei, otap, timetable, modbus, pass);
            byte[] actByte;
            int q;
            try {
                connect();
                os.write(sm.serialize());
                byte[] answer = new byte[500];
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        // A timeout is raised as an IOException so that it goes through the same
                        // disconnect path as a read failure.
                        throw new IOException("no answer");
                    }
                }
                q = is.read(answer);
                actByte = new byte[q];
                System.arraycopy(answer, 0, actByte, 0, q);
                if (Arrays.equals(actByte, VERSIONERROR)) {
                    if (!vmismatch) {
                        MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                        vmismatch = true;
                    }
                    disconnect();
                    return false;
                }
                vmismatch = false;
                // Any answer that deserializes counts as success. Its message type is not
                // examined.
                ServiceMessage.Deserialize(actByte);
                return true;
            } catch (IOException ex) {
                disconnect();
                return false;
            } catch (ClassNotFoundException ex) {
                return false;
            }
        }
    };

    static class RemoveDeviceThread implements Callable<Boolean> {

        private String[] imei;

        public RemoveDeviceThread(String... imei) {
            this.imei = imei;
        }

        @Override
        public Boolean call() {
            // Builds the IMEI list with a ';' after each entry. For example, {"111", "222"}
            // becomes "111;222;", which is 8 characters.
            String ims = "";
            for (int i = 0; i < imei.length; i++) {
                ims += imei[i] + ";";
            }
            ServiceMessage sm = new ServiceMessage(ServiceMessageType.UNREGISTERDEVICE,
                    ims.length(), ims.getBytes());
            // Lists longer than 100 characters are left out of the error text. Shorter ones are
            // shown without the last ';', such as "111;222".
            if (ims.length() > 100) {
                return processMessageWaitOK(sm, MainWindow.language[20]);
            }
            return processMessageWaitOK(sm, MainWindow.language[20] + ": "
                    + ims.substring(0, ims.length() - 1));
        }
    };

    /**
     * Streams the GPRS report for one IMEI as newline-separated text. A line cut across two chunks
     * is carried over in beginning and joined to the front of the next chunk.
     */
    static class GetGPRSReportThread implements Callable<Boolean> {

        private Date one, two;
        private String imei;
        boolean noData = false;

        public GetGPRSReportThread(Date one, Date two, String imei) {
            this.one = one;
            this.two = two;
            this.imei = imei;
        }

        @Override
        public Boolean call() {
            ArrayList<GPRSReportEntry> data = new ArrayList<>();
            String beginning = "";
            try {
                GPRSReportEntry en;
                byte[] buf;
                int numRead;
                connect();
                ServiceMessage sm = ServiceMessage.getGPRSReport(one, two, imei);
                os.write(sm.serialize());
                numRead = 0;
                boolean wholeline;
                // Waits up to responseWait for the first byte. Timing out closes the connection,
                // and the finally block then shows nothing.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                while (true) {
                    wholeline = true;
                    // Sleeps only while nothing is available, up to toutPieces * toutPiece in
                    // total. Once bytes arrive, the remaining pieces pass without sleeping.
                    for (int i = 0; i < toutPieces; i++) {
                        if (is.available() < 1) {
                            try {
                                Thread.sleep(toutPiece);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                    // Silence after the wait means the report is complete. The last partial line,
                    // if any, is parsed as the final entry.
                    if (is.available() < 1) {
                        if (!beginning.equals("")) {
                            GPRSReportEntry rep = new GPRSReportEntry(beginning);
                            if (!rep.isEmpty()) {
                                data.add(rep);
                            }
                        }
                        return true;
                    }
                    buf = new byte[is.available()];
                    numRead = is.read(buf);
                    try {
                        // A chunk that deserializes as NODATA ends the report with no data. Any
                        // other message type reaches the break below, and the task returns false.
                        sm = ServiceMessage.Deserialize(buf);
                        if (sm.getType() == ServiceMessageType.NODATA) {
                            noData = true;
                            return true;
                        }
                    } catch (ClassCastException | StreamCorruptedException cce) {
                        String part = new String(buf, "UTF-8");
                        // split with limit 0 drops trailing empty strings. For example, "a\nb"
                        // gives "a" and "b", and since it does not end in a newline, "b" is held
                        // back. A next chunk of "c\n" then yields the line "bc".
                        String[] lines = part.split("\n", 0);
                        if (!beginning.equals("")) {
                            lines[0] = beginning + lines[0];
                            beginning = "";
                        }
                        if (!part.endsWith("\n")) {
                            beginning = lines[lines.length - 1];
                            wholeline = false;
                        }
                        int iterations = lines.length;
                        if (!wholeline) {
                            iterations--;
                        }
                        // Empty lines are skipped. A line whose entry throws is printed and
                        // dropped, and entries that report isEmpty() are not added.
                        for (int i = 0; i < iterations; i++) {
                            if (!lines[i].equals("")) {
                                en = null;
                                try {
                                    en = new GPRSReportEntry(lines[i]);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (en != null && !en.isEmpty()) {
                                    data.add(en);
                                }
                            }
                        }
                        continue;
                    }
                    break;
                }
                return false;
            } catch (IOException ex) {
                disconnect();
                return false;
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
                return false;
            } finally {
                // Runs on every exit. Entries gathered before a failure still open the dialog,
                // titled with the IMEI. Only NODATA with no entries shows the "no data" message.
                if (!data.isEmpty()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ((GPRSTableModel) MainWindow.gprsTable.getModel()).setDataVector(data);
                            MainWindow.gprsReportDialog.setSize(MainWindow.gprsReportDialog.getPreferredSize());
                            MainWindow.gprsReportDialog.setLocationRelativeTo(MainWindow.jTabbedPane1);
                            MainWindow.gprsReportDialog.setTitle(MainWindow.language[43] + " " + imei);
                            MainWindow.gprsReportDialog.setVisible(true);
                        }
                    });
                } else if (noData) {
                    MainWindow.showMessage(MainWindow.language[52], MainWindow.language[217]);
                }
            }
        }
    };

    /**
     * Streams the devices report over a date range as newline-separated text and shows it in the
     * devices report dialog, using the same carry-over of partial lines as the GPRS report.
     */
    static class GetDeviceReportThread implements Callable<Boolean> {

        private Date one, two;
        boolean noData = false;

        public GetDeviceReportThread(Date one, Date two) {
            this.one = one;
            this.two = two;
        }

        @Override
        public Boolean call() {
            ArrayList<DevicesReportEntry> data = new ArrayList<>();

            try {
                byte[] buf;
                int numRead;
                connect();
                ServiceMessage sm = ServiceMessage.getDeviceReport(one, two);
                os.write(sm.serialize());
                numRead = 0;
                boolean wholeline;
                String beginning = "";
                // Waits up to responseWait for the first byte. Timing out closes the connection
                // and returns false.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                while (true) {
                    wholeline = true;
                    for (int i = 0; i < toutPiece; i++) {
                        if (is.available() < 1) {
                            try {
                                Thread.sleep(7);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                    // Silence means the report is complete. The held-back partial line, if any,
                    // becomes the last entry, without the emptiness check the GPRS report uses.
                    if (is.available() < 1) {
                        if (!beginning.equals("")) {
                            DevicesReportEntry rep = new DevicesReportEntry(beginning);
                            data.add(rep);
                        }
                        return true;
                    }
                    buf = new byte[is.available()];
                    numRead = is.read(buf);
                    try {
                        // A NODATA message ends the report as empty. Any other message type leads
                        // to the break and returns false.
                        sm = ServiceMessage.Deserialize(buf);
                        if (sm.getType() == ServiceMessageType.NODATA) {
                            noData = true;
                            return true;
                        }
                    } catch (ClassCastException | StreamCorruptedException cce) {
                        String part = new String(buf, "UTF-8");
                        String[] lines = part.split("\n");
                        if (!beginning.equals("")) {
                            lines[0] = beginning + lines[0];
                            beginning = "";
                        }
                        if (!part.endsWith("\n")) {
                            beginning = lines[lines.length - 1];
                            wholeline = false;
                        }
                        int iterations = lines.length;
                        if (!wholeline) {
                            iterations--;
                        }
                        // Every line left in the array becomes an entry, with no filter for empty
                        // lines or parse errors.
                        for (int i = 0; i < iterations; i++) {
                            data.add(new DevicesReportEntry(lines[i]));
                        }
                        continue;
                    }
                    break;
                }
                return false;
            } catch (IOException ex) {
                ex.printStackTrace();
                disconnect();
                return false;
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
                return false;
            } finally {
                // Only NODATA with no entries shows the "no data" message. Every other exit,
                // including a timeout or an error, opens the dialog with whatever entries were
                // collected, possibly none.
                if (noData && data.isEmpty()) {
                    MainWindow.showMessage(MainWindow.language[89], MainWindow.language[217]);
                } else {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ((DevicesReportTableModel) MainWindow.devicesReportTable.getModel()).setDataVector(data);
                            MainWindow.devicesReportDialog.setSize(MainWindow.devicesReportDialog.getPreferredSize());
                            MainWindow.devicesReportDialog.setLocationRelativeTo(MainWindow.jTabbedPane1);
                            MainWindow.devicesReportDialog.setVisible(true);
                        }
                    });
                }
            }
        }
    };

    /**
     * Sends the credentials and interprets the answer. It runs both as a queued task and
     * synchronously inside connect(), where startRefresh is false and no dialogs appear.
     */
    static class LoginThread implements Callable<Boolean> {

        String login;
        String pass;
        boolean startRefresh = false; // whether we must start refreshing on success and show messages in case of error

        public LoginThread(String login, String pass, boolean startRefresh) {
            this.login = login;
            this.pass = pass;
            this.startRefresh = startRefresh;
        }

        @Override
        public Boolean call() {
            ServiceMessage sm = ServiceMessage.getAuthorization(login, pass);
            ServiceMessage ans;
            try {
                // connect(false) opens a socket without starting a nested login. If a socket
                // already exists, it is used as it is.
                if (!connect(false)) {
                    if (startRefresh) {
                        MainWindow.noConnLabel.setVisible(true);
                    }
                }
                os.write(sm.serialize());
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        // The timeout dialog appears only for a login the user started. Automatic
                        // logins from connect() fail silently.
                        if (startRefresh) {
                            MainWindow.showError(MainWindow.language[6],
                                    MainWindow.language[12]);
                        }
                        disconnect();
                        return false;
                    }
                }
                byte[] answer = new byte[is.available()];
                is.read(answer);
                if (Arrays.equals(answer, VERSIONERROR)) {
                    if (!vmismatch) {
                        MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                        vmismatch = true;
                    }
                    disconnect();
                    return false;
                }
                vmismatch = false;
                ans = ServiceMessage.Deserialize(answer);
                // ACCESS sets wasConnectedOnce, which from then on keeps disconnect() from showing
                // the "no connection" label. A user-started login also starts the refresh and
                // hides the login panel.
                if (ans.getType().equals(ServiceMessageType.ACCESS)) {
                    if (startRefresh) {
                        MainWindow.startRefreshing();
                        MainWindow.hideLogin();
                    }
                    wasConnectedOnce = true;
                    return true;
                } else if (ans.getType().equals(ServiceMessageType.REJECT)) {
                    if (startRefresh) {
                        MainWindow.showError(MainWindow.language[251],
                                MainWindow.language[12]);
                    }
                    disconnect();
                    return false;
                } else {
                    disconnect();
                    return false;
                }
            } catch (IOException ex) {
                // An I/O failure shows the "no connection" label for a user-started login, closes
                // the socket, and falls through to return false.
                if (startRefresh) {
                    MainWindow.noConnLabel.setVisible(true);
                }
                disconnect();
            } catch (ClassNotFoundException kex) {
                return false;
            }
            return false;
        }
    }

    /**
     * Fetches one kind of remote report and fills the shared remote report dialog. The type picks
     * the request, the dialog title and the "no data" text.
     */
    static class GetRemoteReportThread implements Callable<Boolean> {

        private Date one, two;
        private int type;
        boolean noData = false;

        /**
         * Leaves both dates null. For the SMS type, that selects the raw SMS report instead of a
         * dated one.
         */
        public GetRemoteReportThread(int type) {
            this.type = type;
        }

        public GetRemoteReportThread(Date one, Date two, int type) {
            this.one = one;
            this.two = two;
            this.type = type;
        }

        @Override
        public Boolean call() {
            LinkedList<RemoteReportEntry> data = new LinkedList<>();
            try {
                RemoteReportEntry rep;
                byte[] buf;
                int numRead;
                connect();
                ServiceMessage sm = null;
                // The IMEI header is switched on by default, and only the raw SMS report switches
                // it off.
                MainWindow.set2HeaderImei(true);
                switch (type) {
                    case RemoteReportEntry.CALL:
                        sm = ServiceMessage.getCallReport(one, two);
                        MainWindow.remoteDialog.setTitle(MainWindow.language[197]);
                        break;
                    case RemoteReportEntry.UPDATE:
                        sm = ServiceMessage.getUpdReport(one, two);
                        MainWindow.remoteDialog.setTitle(MainWindow.language[198]);
                        break;
                    case RemoteReportEntry.SETTINGS:
                        MainWindow.remoteDialog.setTitle(MainWindow.language[199]);
                        sm = ServiceMessage.getSettingsReport(one, two);
                        break;
                    case RemoteReportEntry.SMS:
                        MainWindow.remoteDialog.setTitle(MainWindow.language[87]);
                        // Both dates must be set for the dated SMS request. The one-argument
                        // constructor leaves them null, so it gets the raw report.
                        if (one != null && two != null) {
                            sm = ServiceMessage.getSMSReport(one, two);
                        } else {
                            sm = ServiceMessage.getRawSmsReport();
                            MainWindow.set2HeaderImei(false);
                        }
                        break;
                    default:
                }
                os.write(sm.serialize());
                numRead = 0;
                boolean wholeline;
                String beginning = "";
                // Waits up to responseWait for the first byte. A timeout closes the connection and
                // returns false.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        disconnect();
                        return false;
                    }
                }
                while (true) {
                    wholeline = true;
                    for (int i = 0; i < toutPieces; i++) {
                        if (is.available() < 1) {
                            try {
                                Thread.sleep(toutPiece);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                    // Silence after the wait ends the report. The held-back partial line becomes
                    // the last entry.
                    if (is.available() < 1) {
                        if (!beginning.equals("")) {
                            rep = new RemoteReportEntry(beginning, type);
                            data.add(rep);
                        }
                        return true;
                    }
                    buf = new byte[is.available()];
                    numRead = is.read(buf);
                    System.out.println("read: " + new String(buf));
                    try {
                        // NODATA marks the report as empty. Any other message type reaches the
                        // break and returns false.
                        sm = ServiceMessage.Deserialize(buf);
                        if (sm.getType() == ServiceMessageType.NODATA) {
                            noData = true;
                            return true;
                        }
                    } catch (ClassCastException | StreamCorruptedException cce) {
                        String part = new String(buf, "UTF-8");
                        // Splits a chunk into lines and carries the unfinished last line over to
                        // the next chunk, in the same way as the GPRS report.
                        String[] lines = part.split("\n");
                        if (!beginning.equals("")) {
                            lines[0] = beginning + lines[0];
                            beginning = "";
                        }
                        if (!part.endsWith("\n")) {
                            beginning = lines[lines.length - 1];
                            wholeline = false;
                        }
                        int iterations = lines.length;
                        if (!wholeline) {
                            iterations--;
                        }
                        for (int i = 0; i < iterations; i++) {
                            data.add(new RemoteReportEntry(lines[i], type));
                        }
                        continue;
                    }
                    break;
                }
                return false;
            } catch (IOException ex) {
                ex.printStackTrace();
                disconnect();
                return false;
            } catch (ClassNotFoundException cnfe) {
                return false;
            } finally {
                // The "no data" text depends on the report type. Every other exit fills the table,
                // records the type in the model and brings the dialog to the front.
                if (noData && data.isEmpty()) {
                    switch (type) {
                        case RemoteReportEntry.CALL:
                            MainWindow.showMessage(MainWindow.language[7], MainWindow.language[217]); //nodata
                            break;
                        case RemoteReportEntry.UPDATE:
                            MainWindow.showMessage(MainWindow.language[51], MainWindow.language[217]);
                            break;
                        case RemoteReportEntry.SETTINGS:
                            MainWindow.showMessage(MainWindow.language[44], MainWindow.language[217]);
                            break;
                        case RemoteReportEntry.SMS:
                            MainWindow.showMessage(MainWindow.language[88], MainWindow.language[217]);
                            break;
                        default:
                    }
                } else {
                    ((RemoteReportTableModel) MainWindow.remoteReportTable.getModel()).setDataVector(data);
                    ((RemoteReportTableModel) MainWindow.remoteReportTable.getModel()).reportType = type;
                    MainWindow.remoteDialog.setSize(MainWindow.remoteDialog.getPreferredSize());
                    MainWindow.remoteDialog.setLocationRelativeTo(MainWindow.jTabbedPane1);
                    MainWindow.remoteDialog.setVisible(true);
                    MainWindow.remoteDialog.toFront();
                }
            }
        }
    };

    /**
     * Refreshes the device list. The server answers either with serialized device data, possibly
     * in several chunks, or with one service message that announces a report ready to fetch.
     */
    static class GetDataThread implements Callable<Boolean> {

        /**
         * Marks a failed refresh. The event-thread code in finally then keeps the current label
         * unchanged.
         */
        boolean notConnectedThisTime = false;

        @Override
        public Boolean call() {
            notConnectedThisTime = false;
            ArrayList<Device> dev = new ArrayList<>();
            byte[] buf = null;
            try {
                connect();
                ServiceMessage sm = ServiceMessage.getDeviceList();
                os.write(sm.serialize());
                ArrayList<byte[]> temp = new ArrayList<>();
                // A timeout marks this refresh as failed and closes the connection.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(responseWait / 10);
                    } catch (InterruptedException ex) {
                    }
                    if (is.available() > 0) {
                        break;
                    } else if (i == 9) {
                        notConnectedThisTime = true;
                        disconnect();
                        return false;
                    }
                }
                // Reads chunks until no more data comes within the short chunk wait.
                while (is.available() > 0) {
                    buf = new byte[is.available()];
                    is.read(buf);
                    try {
                        sm = ServiceMessage.Deserialize(buf);
                        Calendar cal = Calendar.getInstance();
                        Calendar cal2 = Calendar.getInstance();
                        // The window is the last 24 hours. 1000 * 60 * 60 * 24 = 86,400,000 ms,
                        // which fits in an int. cal2 stays at the current time.
                        cal.setTime(new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24));
                        switch (sm.getType()) {
                            case NODATA:
                                return true;
                            // A report-ready message queues that report for the last 24 hours and
                            // then queues another getData(), because this answer carried no device
                            // list.
                            case CALLREPORTREADY:
                                getCallReport(cal.getTime(), cal2.getTime());
                                getData();
                                return true;
                            case UPDREPORTREADY:
                                getUpdReport(cal.getTime(), cal2.getTime());
                                getData();
                                return true;
                            case SETTINGSREPORTREADY:
                                getSettingsReport(cal.getTime(), cal2.getTime());
                                getData();
                                return true;
                            case SMSREPORTREADY:
                                getSMSReport(cal.getTime(), cal2.getTime());
                                getData();
                                return true;
                            case RAWSMSREPORTREADY:
                                getRawSmsReport();
                                getData();
                                return true;
                            // Any other message type counts as a failed refresh.
                            default:
                                notConnectedThisTime = true;
                                return false;
                        }
                    } catch (ClassCastException | StreamCorruptedException | EOFException cce) {
                    }
                    temp.add(buf);
                    // Waits up to toutPieces * toutPiece for the next chunk and stops as soon as
                    // bytes appear. If none arrive, the while condition fails and the data is
                    // assembled.
                    for (int i = 0; i < toutPieces; i++) {
                        try {
                            Thread.sleep(toutPiece);
                        } catch (InterruptedException ex) {
                        }
                        if (is.available() > 0) {
                            break;
                        }
                    }
                }
                // Joins the chunks into one array. For chunks of 4 and 6 bytes, actualSize is 10
                // and the second chunk is copied at position 4.
                int actualSize = 0;
                for (int i = 0; i < temp.size(); i++) {
                    actualSize += temp.get(i).length;
                }
                int curpos = 0;
                byte[] devicesFinally = new byte[actualSize];
                for (int i = 0; i < temp.size(); i++) {
                    System.arraycopy(temp.get(i), 0, devicesFinally, curpos, temp.get(i).length);
                    curpos += temp.get(i).length;
                }
                dev = Device.deserializeDevices(devicesFinally);
                return true;
            } catch (IOException ex) {
                notConnectedThisTime = true;
                disconnect();
                return false;
            } catch (Exception cce) {
                if (Arrays.equals(buf, VERSIONERROR)) {
                    if (!vmismatch) {
                        MainWindow.showError(MainWindow.language[269], MainWindow.language[12]);
                        vmismatch = true;
                    }
                    disconnect();
                    return false;
                }
                vmismatch = false;
                notConnectedThisTime = true;
                return false;
            } finally {
                ((DeviceTableModel) MainWindow.devicesTable.getModel()).setDataVector(dev);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The connected flag is read when the Runnable runs on the event thread.
                        // While connected, the "connection lost" indicator is hidden even after a
                        // failed refresh.
                        if (connected) {
                            if (!notConnectedThisTime) {
                                MainWindow.curLabel.setText(DeviceTableModel.getCurText());
                            }
                            MainWindow.hideConnLost();
                        } else {
                            MainWindow.showConnLost();
                        }
                    }
                }
                );
            }
        }
    };

    @Override
    public void run() {
        Callable t;
        while (true) {
            try {
                t = tasks.take();
                // While connected, every task runs. The result is kept only for device-list
                // refreshes.
                if (connected) {
                    if (t instanceof GetDataThread) {
                        lastGetData = (Boolean) t.call();
                    } else {
                        t.call();
                    }
                } else if (t instanceof GetDataThread || t instanceof LoginThread) {
                    if (t instanceof GetDataThread) {
                        lastGetData = (Boolean) t.call();
                    } else {
                        t.call();
                    }
                } else if (!connLimitReached()) {
                    // Other tasks go back to the tail of the queue while the disconnect limit is
                    // not reached. Once it is reached, they are dropped.
                    tasks.put(t); // put back to retry later
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the approve button in column 2 of the new-devices table. The action command holds
     * the model row index.
     */
    public static Action addAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            boolean ipType;
            String password;
            String description;
            String imei;
            String address;
            boolean tc65, valid = true;
            // Reads the row and hides it under the table lock that checkNew uses, so a refresh
            // cannot replace the data between the reads.
            synchronized (MainWindow.newDevsTable) {
                int modelRow = Integer.valueOf(e.getActionCommand());
                imei = MainWindow.newDevsTable.getModel().getValueAt(modelRow, 0).toString();
                description = MainWindow.newDevsTable.getModel().getValueAt(modelRow, 4).toString();
                // ';' becomes '.' and single quotes are removed, so the description cannot break
                // the ';'-separated fields used in the device lists.
                description = description.replace(";", ".");
                description = description.replace("\'", "");
                password = MainWindow.newDevsTable.getModel().getValueAt(modelRow, 1).toString();
                ipType = (boolean) MainWindow.newDevsTable.getModel().getValueAt(modelRow, 5);
                address = MainWindow.newDevsTable.getModel().getValueAt(modelRow, 6).toString();
                // tc65 is true only when column 7 equals the language entry with index 189.
                tc65 = MainWindow.newDevsTable.getModel().getValueAt(modelRow, 7).equals(MainWindow.language[189]);
                ((NewDevsTableModel) MainWindow.newDevsTable.getModel()).hideRow(modelRow);
                // The address is split at the first ':'. For example, "abc:1234" gives ip "abc"
                // and port "1234", and either part failing validation clears the whole address.
                if (ipType && address != null && address.contains(":")) {
                    String ip = address.substring(0, address.indexOf(":"));
                    if (!Validation.isIP(ip, true)) {
                        valid = false;
                    }
                    String port = address.substring(address.indexOf(":") + 1);
                    if (!Validation.isPort(port, true)) {
                        valid = false;
                    }
                } else if (ipType && address != null && !address.contains(":")) {
                    address = "";
                }
            }
            if (!valid) {
                address = "";
            }
            // Only enqueues the approval, with dialogs on. The worker thread sends it later.
            HostConnection.devApproved(imei, password, description, ipType, address, tc65, true);
        }
    };

    /**
     * Handles the reject button in column 3. It reads the IMEI and hides the row under the same
     * table lock as addAction.
     */
    public static Action rejAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String imei;
            synchronized (MainWindow.newDevsTable) {
                int modelRow = Integer.valueOf(e.getActionCommand());
                imei = MainWindow.newDevsTable.getModel().getValueAt(modelRow, 0).toString();
                ((NewDevsTableModel) MainWindow.newDevsTable.getModel()).hideRow(modelRow);
            }
            // Enqueues the rejection, with dialogs on. The server request runs later on the worker
            // thread.
            HostConnection.devRejected(imei, true);
        }
    };
}
