package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: a fresh database, the program's config URL, Swing access on the event thread,
 * component look-up, and an answerer for the program's message dialogs (JOptionPane).
 */
public final class Gui {

    /** Text of every message dialog shown since the last {@link #clearMessages()}. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private static final Deque<Object> answers = new ArrayDeque<Object>();
    private static boolean started;

    private Gui() {
    }

    /**
     * Loads db/schema.sql and db/data.sql anew (once per test run), sets the printer stand-in up
     * and starts the dialog answerer.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Process p = new ProcessBuilder("bash", "db/setup", "--reset").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("db/setup failed");
        }
        Process printer = new ProcessBuilder("bash", "printer/setup").inheritIO().start();
        if (printer.waitFor() != 0) {
            throw new IllegalStateException("printer/setup failed");
        }
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(java.awt.AWTEvent event) {
                if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
                    final JOptionPane pane = find((JDialog) event.getSource(), JOptionPane.class, x -> true);
                    if (pane != null) {
                        messages.add(String.valueOf(pane.getMessage()));
                        final Object answer;
                        synchronized (answers) {
                            answer = answers.isEmpty() ? Integer.valueOf(JOptionPane.YES_OPTION) : answers.poll();
                        }
                        SwingUtilities.invokeLater(() -> pane.setValue(answer));
                    }
                }
            }
        }, java.awt.AWTEvent.WINDOW_EVENT_MASK);
        started = true;
    }

    /** The answer (a JOptionPane option value) given to the next message dialog; by default YES/OK. */
    public static void answerNext(int option) {
        synchronized (answers) {
            answers.add(Integer.valueOf(option));
        }
    }

    public static void clearMessages() {
        messages.clear();
        synchronized (answers) {
            answers.clear();
        }
    }

    public static String configUrl() {
        return new File("config.properties").toURI().toString();
    }

    /** A connection to the program's database, with the user of config.properties. */
    public static Connection db() throws Exception {
        Properties p = new Properties();
        try (java.io.InputStream in = new java.io.FileInputStream("config.properties")) {
            p.load(in);
        }
        return DriverManager.getConnection("jdbc:mysql://" + p.getProperty("servidor") + ":" + p.getProperty("puerto")
                + "/" + p.getProperty("basedatos") + "?useSSL=false", p.getProperty("user"), p.getProperty("password"));
    }

    /** Runs on the event thread and waits for the result. */
    public static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<T>();
        AtomicReference<Exception> err = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                err.set(e);
            }
        });
        if (err.get() != null) {
            throw err.get();
        }
        return r.get();
    }

    /** Runs on the event thread without waiting (for actions that open modal dialogs). */
    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Depth-first search of a component tree (menus included). */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        List<Component> children = new ArrayList<Component>();
        if (root instanceof JMenu) {
            Collections.addAll(children, ((JMenu) root).getMenuComponents());
        } else if (root instanceof Container) {
            Collections.addAll(children, ((Container) root).getComponents());
        }
        if (root instanceof javax.swing.RootPaneContainer && ((javax.swing.RootPaneContainer) root).getRootPane().getJMenuBar() != null) {
            children.add(((javax.swing.RootPaneContainer) root).getRootPane().getJMenuBar());
        }
        for (Component c : children) {
            T found = find(c, type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The button or menu item whose trimmed text is {@code text}. */
    public static <T extends AbstractButton> T button(Component root, Class<T> type, String text) {
        return find(root, type, b -> text.equals(b.getText() == null ? null : b.getText().trim()));
    }

    /** The menu item {@code item} under the menu-bar menu {@code menu} (texts trimmed). */
    public static JMenuItem menuItem(Component root, String menu, String item) {
        JMenuBar bar = find(root, JMenuBar.class, b -> true);
        JMenu m = find(bar, JMenu.class, x -> menu.equals(x.getText().trim()));
        return find(m, JMenuItem.class, x -> !(x instanceof JMenu) && item.equals(x.getText().trim()));
    }

    /** Waits up to {@code seconds} for a showing window of the given class. */
    public static <T extends Window> T waitWindow(Class<T> type, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            T w = showing(type);
            if (w != null) {
                return w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " window within " + seconds + " s; messages: " + messages);
    }

    /** Waits up to {@code seconds} for a showing window of the given class owned by {@code owner}. */
    public static <T extends Window> T waitOwned(Class<T> type, Window owner, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && w.getOwner() == owner) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " window of its owner within " + seconds + " s; messages: " + messages);
    }

    /** A showing window of the given class, or null. */
    public static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /** Waits until a message containing {@code text} was shown. */
    public static void waitMessage(String text, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            synchronized (messages) {
                for (String m : messages) {
                    if (m.contains(text)) {
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message \"" + text + "\"; messages: " + messages);
    }

    /** Opens the login window as FrameInicial does, types the user and password and presses Ingresar. */
    public static void logIn(String user, String password) throws Exception {
        LogIn login = edt(() -> {
            LogIn l = new LogIn(configUrl());
            l.setVisible(true);
            return l;
        });
        edt(() -> {
            find(login, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
            find(login, JPasswordField.class, f -> true).setText(password);
            return null;
        });
        later(() -> button(login, JButton.class, "Ingresar").doClick());
    }

    /** Logs in as admin, opens the menu item {@code item} under {@code menu} of FrameMain and waits up to {@code seconds} for the screen it opens. */
    public static <T extends Window> T openMenu(String menu, String item, Class<T> type, int seconds) throws Exception {
        logIn("admin", "admin");
        FrameMain main = waitWindow(FrameMain.class, 60);
        later(() -> menuItem(main, menu, item).doClick());
        return waitWindow(type, seconds);
    }

    /** Selects the item of a combo whose toString (or bean id through getId) equals {@code value}. */
    public static void choose(javax.swing.JComboBox<?> combo, String value) throws Exception {
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            String id = null;
            try {
                id = String.valueOf(item.getClass().getMethod("getId").invoke(item));
            } catch (NoSuchMethodException e) {
                // not a bean with an id
            }
            if (value.equals(String.valueOf(item)) || value.equals(id)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("no item " + value + " in combo");
    }

    /** Waits for a showing file chooser and approves {@code file} in it. */
    public static void chooseFile(File file, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            javax.swing.JFileChooser chooser = edt(() -> {
                for (Window w : Window.getWindows()) {
                    javax.swing.JFileChooser c = w.isShowing() ? find(w, javax.swing.JFileChooser.class, x -> true) : null;
                    if (c != null) {
                        return c;
                    }
                }
                return null;
            });
            if (chooser != null) {
                edt(() -> {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                    return null;
                });
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no file chooser within " + seconds + " s; messages: " + messages);
    }

    /** Closes every window without running its close handlers. */
    public static void disposeAll() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** {@link Datos#campo} for use inside a Runnable: a missing field becomes an unchecked error. */
    public static <T> T fieldOf(Object owner, String name) {
        try {
            return Datos.campo(owner, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Delivers a key press and release to the component's key listeners, as typing the key does. */
    public static void key(Component c, int keyCode) {
        long now = System.currentTimeMillis();
        char ch = keyCode == java.awt.event.KeyEvent.VK_ENTER ? '\n' : java.awt.event.KeyEvent.CHAR_UNDEFINED;
        for (java.awt.event.KeyListener l : c.getKeyListeners()) {
            l.keyPressed(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, now, 0, keyCode, ch));
        }
        for (java.awt.event.KeyListener l : c.getKeyListeners()) {
            l.keyReleased(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, now, 0, keyCode, ch));
        }
    }

    /** Waits up to {@code seconds} until {@code test} (run on the event thread) holds. */
    public static void waitUntil(String what, int seconds, Callable<Boolean> test) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(edt(test))) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not within " + seconds + " s: " + what + "; messages: " + messages);
    }
}
