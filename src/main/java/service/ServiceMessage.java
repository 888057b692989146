/*
 * Each factory passes its arguments to request, which serializes them as one Object[] into data
 * and stores that byte count as length. serialize then writes the whole message, including the
 * nested data bytes, as a second serialized object, and Deserialize reads one back. A reader of
 * data gets the Object[] with values in the order each factory lists them, and requests without
 * arguments carry an empty array.
 */
package service;

import enums.ServiceMessageType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

/**
 * A message between the client and the channel server, sent by Java serialization. The factories
 * build the client's requests; their arguments travel in data as a serialized Object[].
 */
public class ServiceMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Tells the receiver which request this is and so what the Object[] in data holds.
     */
    private final ServiceMessageType type;
    /**
     * Equals data.length for messages built by request; the public constructor does not check it.
     */
    private final int length;
    private final byte[] data;

    public ServiceMessage(ServiceMessageType type, int length, byte[] data) {
        this.type = type;
        this.length = length;
        this.data = data;
    }

    public ServiceMessageType getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Serializes this whole object, so data is nested inside the outer stream.
     */
    public byte[] serialize() throws IOException {
        return toBytes(this);
    }

    /**
     * Reads one message. Bytes of another serialized object give ClassCastException, plain text
     * StreamCorruptedException.
     */
    public static ServiceMessage Deserialize(byte[] b) throws IOException, ClassNotFoundException {
        // try-with-resources closes the stream after the single read.
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b))) {
            return (ServiceMessage) ois.readObject();
        }
    }

    /**
     * Closing the ObjectOutputStream before toByteArray flushes its buffered bytes; read earlier,
     * the array could be cut short.
     */
    private static byte[] toBytes(Object o) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(o);
        }
        return bos.toByteArray();
    }

    /**
     * args is always an Object[], even with no arguments, e.g. GETDEVICELIST sends an empty array.
     */
    private static ServiceMessage request(ServiceMessageType type, Object... args) {
        byte[] b;
        try {
            b = toBytes(args);
        } catch (IOException ex) { // only serializable values are passed
            // Rethrown unchecked so the factories need no throws clause.
            throw new IllegalArgumentException(ex);
        }
        return new ServiceMessage(type, b.length, b);
    }

    public static ServiceMessage getAuthorization(String login, String pass) {
        return request(ServiceMessageType.AUTHORIZATION, login, pass);
    }

    public static ServiceMessage getDeviceList() {
        return request(ServiceMessageType.GETDEVICELIST);
    }

    public static ServiceMessage getNewList() {
        return request(ServiceMessageType.GETNEWLIST);
    }

    /**
     * The two booleans are boxed to Boolean in the array.
     */
    public static ServiceMessage getDeviceApproved(String imei, String pass, String description,
            boolean ipType, String address, boolean atm) {
        return request(ServiceMessageType.DEVICEAPPROVED, imei, pass, description, ipType, address, atm);
    }

    public static ServiceMessage getDeviceRejected(String imei) {
        return request(ServiceMessageType.DEVICEREJECTED, imei);
    }

    public static ServiceMessage getCallDevices(String[] imeis) {
        // The cast makes the String[] a single argument; without it the array itself would become
        // args, and data would hold the IMEIs directly instead of a one-element Object[] holding
        // them.
        return request(ServiceMessageType.CALLDEVICES, (Object) imeis);
    }

    public static ServiceMessage getRemoteSettings(String[] imeis, byte[] file, boolean tc65, String[] pass) {
        // Sent as {imeis, file, tc65, pass}; other arguments sit beside the arrays, so no cast is
        // needed.
        return request(ServiceMessageType.REMOTESETTINGS, imeis, file, tc65, pass);
    }

    public static ServiceMessage getFirmwareUpdate(String[] imeis, String[] servicePass, byte[] file) {
        return request(ServiceMessageType.FIRMWAREUPDATE, imeis, servicePass, file);
    }

    public static ServiceMessage getSMSDevices(ArrayList<String> numbers, String sms) {
        return request(ServiceMessageType.SMSDEVICES, numbers, sms);
    }

    public static ServiceMessage getPDUSMSDevices(ArrayList<String> sms) {
        return request(ServiceMessageType.PDUSMSDEVICES, sms);
    }

    public static ServiceMessage getSetDelSet(LinkedList<String> set) {
        return request(ServiceMessageType.SETDELSET, set);
    }

    public static ServiceMessage getGetDelSet() {
        return request(ServiceMessageType.GETDELSET);
    }

    public static ServiceMessage getGetProgressMessage() {
        return request(ServiceMessageType.GETPROGRESS);
    }

    public static ServiceMessage getDeviceAddress() {
        return request(ServiceMessageType.GETDEVICEADDRESS);
    }

    public static ServiceMessage getSetOTAPandTimetable(String imei, String otap, String timetable, String modbus, String pass) {
        // Five strings in this order: imei, otap, timetable, modbus, pass.
        return request(ServiceMessageType.SETOTAP, imei, otap, timetable, modbus, pass);
    }

    /**
     * The report period is sent as two dates, one then two, as in the other dated reports.
     */
    public static ServiceMessage getDeviceReport(Date one, Date two) {
        return request(ServiceMessageType.DEVICEREPORT, one, two);
    }

    public static ServiceMessage getCallReport(Date one, Date two) {
        return request(ServiceMessageType.CALLREPORT, one, two);
    }

    public static ServiceMessage getUpdReport(Date one, Date two) {
        return request(ServiceMessageType.UPDREPORT, one, two);
    }

    public static ServiceMessage getSettingsReport(Date one, Date two) {
        return request(ServiceMessageType.SETTINGSREPORT, one, two);
    }

    public static ServiceMessage getSMSReport(Date one, Date two) {
        return request(ServiceMessageType.SMSREPORT, one, two);
    }

    public static ServiceMessage getRawSmsReport() {
        return request(ServiceMessageType.RAWSMSREPORT);
    }

    /**
     * Like the other dated reports, with the IMEI as a third element.
     */
    public static ServiceMessage getGPRSReport(Date one, Date two, String imei) {
        return request(ServiceMessageType.GPRSREPORT, one, two, imei);
    }
}
