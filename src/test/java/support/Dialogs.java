/*
 * Runs a daemon thread that every 100 ms scans the showing dialogs on the Swing thread. A message
 * pane's text is appended to messages and its dialog closed; a file chooser is approved with the
 * next queued path, or cancelled if the queue is empty. Tests queue paths with choose before the
 * action that opens a chooser, then block in waitFor until a matching message appears. Messages
 * and paths are static, so clear must run between tests or old messages will satisfy waitFor.
 */
package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the program's modal dialogs as a user would, from a watcher thread: each message
 * dialog is recorded and closed, each file chooser gets the next queued path (or is cancelled).
 */
public class Dialogs {
    /**
     * Written on the Swing thread and read by the test thread; copy-on-write lets waitFor iterate
     * while entries are being added.
     */
    public static final List<String> messages = new CopyOnWriteArrayList<>();
    private static final Queue<String> paths = new ConcurrentLinkedQueue<>();
    private static Thread watcher;

    /**
     * Synchronized together with the null check, so repeated calls share one watcher.
     */
    public static synchronized void start() {
        if (watcher != null) {
            return;
        }
        watcher = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    // Swing components are touched only on the event thread; a modal dialog keeps
                    // that thread dispatching, so the scan still runs while the program waits on
                    // it.
                    SwingUtilities.invokeAndWait(Dialogs::answerShowing);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "Dialogs");
        // A daemon thread, so the endless loop does not keep the JVM alive.
        watcher.setDaemon(true);
        watcher.start();
    }

    /** The next file chooser is approved with this path. */
    public static void choose(String path) {
        paths.add(path);
    }

    public static void clear() {
        messages.clear();
        paths.clear();
    }

    /** Waits until a dialog whose text contains the words has been answered. */
    public static String waitFor(String words) {
        // Polls for up to 30 seconds, which covers the wait for the next 100 ms scan.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (String message : messages) {
                if (message.contains(words)) {
                    return message;
                }
            }
            Gui.sleep(100);
        }
        throw new AssertionError("no dialog with \"" + words + "\"; seen: " + messages);
    }

    private static void answerShowing() {
        for (Window window : Window.getWindows()) {
            if (!(window instanceof JDialog) || !window.isShowing()) {
                continue;
            }
            JOptionPane pane = find(window, JOptionPane.class);
            JFileChooser chooser = find(window, JFileChooser.class);
            if (pane != null) {
                messages.add(String.valueOf(pane.getMessage()));
                // The message is recorded first, then the pane is answered with OK and its dialog
                // disposed.
                pane.setValue(JOptionPane.OK_OPTION);
                window.dispose();
            } else if (chooser != null) {
                String path = paths.poll();
                if (path == null) {
                    chooser.cancelSelection();
                } else {
                    chooser.setSelectedFile(new File(path));
                    chooser.approveSelection();
                }
            }
        }
    }

    /**
     * A depth-first search that returns the component itself, or its first matching descendant, or
     * null.
     */
    public static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
