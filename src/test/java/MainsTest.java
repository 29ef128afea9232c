/*
 * Runs two default-package main methods and checks what they show: Graph.main must open a visible
 * JFrame, and TestTime.main must print its maps to System.err in the orders its durations imply.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

import org.junit.Test;

import support.Gui;

/**
 * The default package's mains, run as the README starts them.
 */
public class MainsTest {
    @Test
    public void graphOpensItsDemoWindow() throws Exception {
        List<JFrame> before = Gui.frames(JFrame.class);
        Graph.main(new String[0]);
        JFrame frame = Gui.newFrame(JFrame.class, before);
        Gui.sleep(500);
        assertTrue(frame.isShowing());
        Gui.closeAll();
    }

    @Test
    public void testTimePrintsItsMapsUnsortedThenSorted() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is swapped for a buffer and restored in finally, even if main throws.
        System.setErr(new PrintStream(out, true, "UTF-8"));
        try {
            TestTime.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        String[] parts = out.toString("UTF-8").split("Sorted Map......By Value|Unsort Start time....|Sorted Start time....");
        // The three headings split the output into four parts: the text before the first heading
        // and the text after each one; the unsorted start times in part 2 are not checked.
        assertEquals(4, parts.length);
        // durations by key: 0 -> PT139H3M15S, 1 -> PT23H11S, 2 -> -13 days, 3 -> 16 days, 4 -> 0
        assertEquals(List.of(0, 1, 2, 3, 4), keys(parts[0]));
        // Ascending by value: -13 days, 0, 23 hours, 139 hours, 16 days.
        assertEquals(List.of(2, 4, 1, 0, 3), keys(parts[1]));
        assertEquals(List.of(3, 0, 1, 2, 4), keys(parts[3]));
    }

    private static List<Integer> keys(String printed) {
        List<Integer> keys = new ArrayList<>();
        // Multiline, so ^ matches each printed line that starts with a key followed by " : ".
        Matcher matcher = Pattern.compile("(?m)^(\\d+) : ").matcher(printed);
        while (matcher.find()) {
            keys.add(Integer.parseInt(matcher.group(1)));
        }
        return keys;
    }
}
