package ClassHelper;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Helper class to show Dialog (class MessageHelper contain some static methods)
 */
public class MessageHelper {
    /**
     * Show Error Dialog
     * @param e
     */
    public static void Error(Exception e) {
        // An invisible always-on-top frame serves as the dialog parent, so the dialog opens above
        // other windows.
        JFrame jfrm = new JFrame();
        jfrm.setAlwaysOnTop(true);
        // The dialog shows the exception's class name and message, with a warning icon rather than
        // an error icon.
        JOptionPane.showMessageDialog(jfrm, e.toString(), "Error", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Show Warning Dialog
     * @param content
     * @param title
     */
    public static void Warning(String content, String title) {
        JFrame jfrm = new JFrame();
        jfrm.setAlwaysOnTop(true);
        JOptionPane.showMessageDialog(jfrm, content, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Show Information Dialog
     * @param content
     * @param title
     */
    public static void Notice(String content, String title) {
        JFrame jfrm = new JFrame();
        jfrm.setAlwaysOnTop(true);
        JOptionPane.showMessageDialog(jfrm, content, title, JOptionPane.INFORMATION_MESSAGE);

    }
}
