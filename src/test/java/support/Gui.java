package support;

import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class Gui {
    /** Runs the action on the Swing thread and waits for it. */
    public static void edt(Runnable action) {
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The frames of a type that exist now, oldest first. */
    public static <T> List<T> frames(Class<T> type) {
        return Arrays.stream(Frame.getFrames()).filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** Waits for a frame of the type that was not among the ones given. */
    public static <T> T newFrame(Class<T> type, List<T> before) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (T frame : frames(type)) {
                if (!before.contains(frame)) {
                    return frame;
                }
            }
            sleep(100);
        }
        throw new AssertionError("no new " + type.getSimpleName());
    }

    /** A private field of the program's object, read as the window holds it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("no field " + name);
    }

    public static void closeAll() {
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }
}
