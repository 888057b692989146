/*
 * Reports whether an ip and port pair is still free by scanning the address column of
 * MainWindow.devicesTable for a "host:port" entry with the same host and port. A null or empty ip,
 * or port 0, always counts as free. The three-argument version skips any clash on a row whose IMEI
 * column equals the given imei, so a device does not conflict with its own address.
 */
package clientapp;

public class SetAddress {

    public static boolean checkAvailable(String ip, int port) {
        if (ip == null || ip.equals("") || port == 0) {
            return true;
        }

        for (int i = 0; i < MainWindow.devicesTable.getRowCount(); i++) {
            if (((String) MainWindow.devicesTable.getModel().getValueAt(i, DeviceTableModel.locAddrColumn)).indexOf(":") >= 0) {
                String address = (String) MainWindow.devicesTable.getModel().getValueAt(i, DeviceTableModel.locAddrColumn);
                if (address.substring(0, address.lastIndexOf(":")).equals(ip) &&
                        Integer.parseInt(address.substring(address.lastIndexOf(":") + 1, address.length())) == port) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean checkAvailable(String ip, int port, String imei) {
        if (ip == null || ip.equals("") || port == 0) {
            return true;
        }

        for (int i = 0; i < MainWindow.devicesTable.getRowCount(); i++) {
            if (((String) MainWindow.devicesTable.getModel().getValueAt(i, DeviceTableModel.locAddrColumn)).indexOf(":") >= 0) {
                String address = (String) MainWindow.devicesTable.getModel().getValueAt(i, DeviceTableModel.locAddrColumn);
                if (address.substring(0, address.lastIndexOf(":")).equals(ip) &&
                        Integer.parseInt(address.substring(address.lastIndexOf(":") + 1, address.length())) == port) {
                    // A match on a row holding the same IMEI is not a conflict.
                    if (!MainWindow.devicesTable.getModel().getValueAt(i, DeviceTableModel.IMEIcolumn).equals(imei)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

}
