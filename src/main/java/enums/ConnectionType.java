package enums;

/**
 * How the server reaches a device: over the network or over a serial (CSD) line.
 */
public enum ConnectionType {
    IP, COM
}
