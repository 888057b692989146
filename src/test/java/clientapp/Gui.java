package clientapp;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import org.apache.commons.io.FileUtils;

import static org.junit.Assert.fail;

/**
 * Drives the program through its own components for the tests. Each test class runs in a JVM of
 * its own (see the surefire settings), whose working directory is target/test-app.
 */
public class Gui {

    /**
     * A fresh copy of app/, then the program.
     */
    static void start(String... args) throws Exception {
        fresh();
        launch(args);
    }

    /**
     * Puts a fresh copy of app/ in the working directory.
     */
    static void fresh() throws Exception {
        File wd = new File(".").getCanonicalFile();
        if (!wd.getName().equals("test-app") || !wd.getParentFile().getName().equals("target")) {
            fail("the tests run in target/test-app, not in " + wd);
        }
        FileUtils.cleanDirectory(wd);
        FileUtils.copyDirectory(new File(wd.getParentFile().getParentFile(), "app"), wd);
    }

    /**
     * Starts the program through MainWindow.main and accepts the licence through its dialog.
     */
    static void launch(String... args) throws Exception {
        MainWindow.main(args);
        waitFor(() -> ((JDialog) get("licenseDialog")).isShowing());
        later(() -> {
            ((AbstractButton) get("licenseBox")).doClick();
            ((AbstractButton) get("licenseOk")).doClick();
        });
        waitFor(() -> MainWindow.mw != null && MainWindow.mw.isShowing());
    }

    /**
     * The value of a field of MainWindow (of the window for instance fields).
     */
    @SuppressWarnings("unchecked")
    static <T> T get(String name) {
        try {
            Field f = MainWindow.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(Modifier.isStatic(f.getModifiers()) ? null : MainWindow.mw);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * The value of a field of another object, e.g. a component of one of the dialogs.
     */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Runs on the event thread and waits for the result.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return c.call();
        }
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> e = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        if (e.get() != null) {
            throw e.get();
        }
        return r.get();
    }

    /**
     * Runs on the event thread without waiting, for actions that open a modal dialog.
     */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /**
     * Clicks the button or menu item of that field, without waiting.
     */
    static void click(String name) {
        later(() -> ((AbstractButton) get(name)).doClick());
    }

    /**
     * A fresh copy of app/, the channel server stand-in with its usual data and these further
     * lines, the program, and the login.
     */
    static void loggedIn(String... more) throws Exception {
        fresh();
        String[] data = java.util.Arrays.copyOf(Server.DATA, Server.DATA.length + more.length);
        System.arraycopy(more, 0, data, Server.DATA.length, more.length);
        Server.start(data);
        launch();
        login();
    }

    /**
     * Logs in as admin through the login panel and waits for the device table.
     */
    static void login() throws Exception {
        edt(() -> {
            ((javax.swing.JTextField) get("nameField")).setText("admin");
            ((javax.swing.JPasswordField) get("passField")).setText("admin");
            return null;
        });
        click("enterButton");
        waitFor(() -> MainWindow.devicesTable.getRowCount() > 0);
    }

    /**
     * Selects these model rows of the device table.
     */
    static void select(int... rows) throws Exception {
        edt(() -> {
            MainWindow.devicesTable.clearSelection();
            for (int r : rows) {
                int v = MainWindow.devicesTable.convertRowIndexToView(r);
                MainWindow.devicesTable.addRowSelectionInterval(v, v);
            }
            return null;
        });
    }

    /**
     * Releases the mouse over the component of that field, as a click on a label does.
     */
    static void release(String name) {
        later(() -> {
            java.awt.Component c = get(name);
            c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED,
                    System.currentTimeMillis(), 0, 1, 1, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
    }

    /**
     * Answers the file chooser of that field, once it shows, with the file.
     */
    static void choose(String chooser, File file) throws Exception {
        waitFor(() -> ((javax.swing.JFileChooser) get(chooser)).isShowing());
        edt(() -> {
            javax.swing.JFileChooser c = get(chooser);
            c.setSelectedFile(file.getAbsoluteFile());
            c.approveSelection();
            return null;
        });
    }

    /**
     * True when showValid marked each of the components of these fields invalid.
     */
    static boolean marked(String... names) throws Exception {
        for (String n : names) {
            if (!marked((javax.swing.JComponent) get(n))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when showValid marked the component invalid (a combo box gets a plain InvalidBorder).
     */
    static boolean marked(javax.swing.JComponent c) throws Exception {
        return edt(() -> {
            javax.swing.border.Border b = c.getBorder();
            return b instanceof ui.InvalidBorder || b instanceof javax.swing.border.CompoundBorder
                    && ((javax.swing.border.CompoundBorder) b).getOutsideBorder() instanceof ui.InvalidBorder;
        });
    }

    /**
     * Waits up to 15 s until the condition, checked on the event thread, holds.
     */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                if (edt(cond)) {
                    return;
                }
            } catch (NullPointerException ex) {
                // not built yet
            }
            Thread.sleep(100);
        }
        fail("condition not met in time");
    }
}
