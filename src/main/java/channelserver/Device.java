/*
 * Holds one modem's settings and reported status as a Java-serializable value that crosses between
 * the channel server and the client. serialize turns a single Device into bytes, while
 * deserializeDevices reads back an entire list of devices from one stream. isEqual compares only
 * the fields a dispatcher can change, so a device whose reported state, firmware or revision
 * changed still counts as equal. The accessors read and write the fields directly, with no checks.
 */
package channelserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A modem registered on the channel server, as the server sends it to the client by Java
 * serialization.
 */
public class Device implements Serializable {

    /**
     * Both ends must have the same value here and compatible fields, or readObject throws
     * InvalidClassException instead of giving a Device.
     */
    private static final long serialVersionUID = 1L;

    private String imei;
    private String ip;
    private String description;
    /** 0 offline, 1 online */
    private int state;
    private int port;
    /** true for IP, false for COM (CSD) */
    private boolean type;
    /**
     * Boxed, so unlike port it can hold null; the same holds for revision.
     */
    private Integer firmware;
    private boolean firstSim;
    private String phone1;
    private String phone2;
    private String otap;
    /** "HH:MM-HH:MM" or "period.duration" */
    private String timetable;
    private String password;
    private boolean tc65;
    private boolean servMode;
    private String servAddress;
    private boolean delivery;
    /**
     * Set only by the constructor; the class has a getter for it but no setter.
     */
    private Integer revision;
    private String iface;
    private String hardware;

    /**
     * Stores every argument as given, in field order, without checking ranges or nulls.
     */
    public Device(String imei, String ip, String description, int state, int port, boolean type,
            Integer firmware, boolean firstSim, String phone1, String phone2, String otap,
            String timetable, String password, boolean tc65, boolean servMode, String servAddress,
            boolean delivery, Integer revision, String iface, String hardware) {
        this.imei = imei;
        this.ip = ip;
        this.description = description;
        this.state = state;
        this.port = port;
        this.type = type;
        this.firmware = firmware;
        this.firstSim = firstSim;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.otap = otap;
        this.timetable = timetable;
        this.password = password;
        this.tc65 = tc65;
        this.servMode = servMode;
        this.servAddress = servAddress;
        this.delivery = delivery;
        this.revision = revision;
        this.iface = iface;
        this.hardware = hardware;
    }

    /**
     * True when every setting the dispatcher can change is the same; state, firmware and
     * revision, which the device reports itself, are not compared.
     */
    public boolean isEqual(Device d) {
        // Objects.equals counts two null strings as equal, but d itself must not be null, or
        // reading d.imei throws NullPointerException. For example, two devices that differ only in
        // state 0 against 1, or in firmware 5 against 6, give true.
        return Objects.equals(imei, d.imei) && Objects.equals(ip, d.ip)
                && Objects.equals(description, d.description) && port == d.port && type == d.type
                && firstSim == d.firstSim && Objects.equals(phone1, d.phone1)
                && Objects.equals(phone2, d.phone2) && Objects.equals(otap, d.otap)
                && Objects.equals(timetable, d.timetable) && Objects.equals(password, d.password)
                && tc65 == d.tc65 && servMode == d.servMode && Objects.equals(servAddress, d.servAddress)
                && delivery == d.delivery && Objects.equals(iface, d.iface) && Objects.equals(hardware, d.hardware);
    }

    /**
     * The stream is closed before toByteArray so that anything ObjectOutputStream still buffers is
     * flushed into bos; reading bos inside the try block could miss the end of the object.
     */
    public byte[] serialize() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(this);
        }
        return bos.toByteArray();
    }

    /**
     * The cast below cannot check the element type, so the compiler warning is silenced here.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Device> deserializeDevices(byte[] b) throws IOException, ClassNotFoundException {
        // Reads exactly one object from the bytes and casts it to a list. If that object is not an
        // ArrayList, the cast throws ClassCastException. If it is a list of something else, the
        // failure only comes later, when an element is used as a Device.
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b))) {
            return (ArrayList<Device>) ois.readObject();
        }
    }

    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getIP() { return ip; }
    public void setIP(String ip) { this.ip = ip; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    /**
     * Boxes the int field, so the result is never null even though the return type allows it.
     */
    public Integer getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    /** 1 for IP, 0 for COM */
    public int getType() { return type ? 1 : 0; }
    public void setType(boolean type) { this.type = type; }
    public Integer getFirmware() { return firmware; }
    public void setFirmware(Integer firmware) { this.firmware = firmware; }
    public boolean getFirstSim() { return firstSim; }
    /**
     * Gives the same value as getFirstSim.
     */
    public boolean useFirstSim() { return firstSim; }
    public void setFirstSim(boolean firstSim) { this.firstSim = firstSim; }
    public String getPhone1() { return phone1; }
    public void setPhone1(String phone1) { this.phone1 = phone1; }
    public String getPhone2() { return phone2; }
    public void setPhone2(String phone2) { this.phone2 = phone2; }
    public String getOTAP() { return otap; }
    public void setOTAP(String otap) { this.otap = otap; }
    public String getTimetable() { return timetable; }
    public void setTimetable(String timetable) { this.timetable = timetable; }
    public boolean isTC65() { return tc65; }
    public void setTC65(boolean tc65) { this.tc65 = tc65; }
    /**
     * Reads servMode; its setter is named setServMode.
     */
    public boolean isServerMode() { return servMode; }
    public void setServMode(boolean servMode) { this.servMode = servMode; }
    public String getServAddress() { return servAddress; }
    public void setServAddress(String servAddress) { this.servAddress = servAddress; }
    public boolean getDelivery() { return delivery; }
    public void setDelivery(boolean delivery) { this.delivery = delivery; }
    public Integer getRevision() { return revision; }
    public String getInterface() { return iface; }
    public void setInterface(String iface) { this.iface = iface; }
    public String getHardware() { return hardware; }
    public void setHardware(String hardware) { this.hardware = hardware; }
}
