package clientapp;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.SwingUtilities;

/**
 * Instant configuration: writes the configuration to the modem on the chosen port, without the
 * server, while MainWindow.instantDialog shows the progress. Hiding the dialog (its stop button)
 * interrupts the thread; when done, the thread hides the dialog and shows any error.
 */
public class InstConfThread extends Thread {

    private final String servicePass;
    private final String conf;
    private final ComponentAdapter stop = new ComponentAdapter() {
        @Override
        public void componentHidden(ComponentEvent evt) {
            interrupt();
        }
    };

    public InstConfThread(String servicePass, String conf) {
        this.servicePass = servicePass;
        this.conf = conf;
        MainWindow.instantDialog.addComponentListener(stop);
    }

    @Override
    public void run() {
        String error = null;
        try {
            // The IMEI shows that a modem answers before the configuration is sent to it.
            if (DeviceConfig.getImei() == null) {
                error = MainWindow.language[8];
            } else {
                MainWindow.instantProgress.setValue(50);
                if (DeviceConfig.setConfiguration(servicePass, conf) == null) {
                    error = MainWindow.language[DeviceConfig.wrongpass ? 185 : 8];
                } else {
                    MainWindow.instantProgress.setValue(100);
                }
            }
        } catch (InterruptedException ex) {
            // stopped
        }
        final String message = error;
        // Queued, so it runs after instantConfButtonActionPerformed has shown the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainWindow.instantDialog.removeComponentListener(stop);
                MainWindow.instantDialog.setVisible(false);
                if (message != null) {
                    MainWindow.showError(message, MainWindow.language[12]);
                }
            }
        });
    }
}
