package clientapp;

/**
 * Asks the server for the devices waiting for approval every MainWindow.seconds, beside
 * RefreshData.
 */
public class CheckNewPassThread extends Thread {

    @Override
    public void run() {
        while (true) {
            HostConnection.checkNewDevices();
            try {
                Thread.sleep(MainWindow.seconds * 1000);
            } catch (InterruptedException ex) {
            }
        }
    }
}
