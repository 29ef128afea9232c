/*
 * Exercises the graph window opened by Visualize through its Swing controls and the GraphStream
 * view. It covers the labels and arcs of the built graph, the warnings for an absent or empty log,
 * a real mouse click on a node sent with Robot, highlighting and stepping through a trace, zoom by
 * wheel and keys, and a screen setting. Private fields are read with Gui.field, and each test
 * closes every window and clears recorded dialogs afterward.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Helper.FileReadWrite;

import MainProgram.StartForm;
import MainProgram.StartFormDriver;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.List;

import org.graphstream.graph.Graph;
import org.graphstream.ui.graphicGraph.GraphicElement;
import org.graphstream.ui.j2dviewer.Camera;
import org.graphstream.ui.swingViewer.View;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Dialogs;
import support.Gui;
import support.Logs;

public class ControlUITest {
    /**
     * Relative to the working directory, this is the same file NodeClickListener writes.
     */
    private static final String NODE_ID_FILE = "ini/nodeid.txt";

    @BeforeClass
    public static void watchDialogs() {
        Dialogs.start();
    }

    @After
    public void close() {
        Gui.closeAll();
        Dialogs.clear();
    }

    private static File threeTraces() {
        return Logs.write(
                Logs.trace(0, "A/Ann", "B/Bob", "C/Ann"),
                Logs.trace(1, "A/Ann", "C/Cid"),
                Logs.trace(2, "A/Bob", "B/Bob", "C/Ann"));
    }

    @Test
    public void visualizeOpensTheGraphWithCounts() {
        ControlUI window = StartFormDriver.visualize(threeTraces());
        Graph graph = Gui.field(window, "graph");
        // A starts all three traces; A to B occurs in traces 0 and 2, and A to C only in trace 1.
        assertEquals("A: 3", graph.getNode("A").getAttribute("ui.label"));
        assertEquals("2", graph.getEdge("A=>B").getAttribute("ui.label"));
        assertEquals("1", graph.getEdge("A=>C").getAttribute("ui.label"));
        // The five arcs are START to A, A to B, B to C, A to C and C to END.
        assertEquals(5, graph.getEdgeCount());
        assertNotNull(Gui.field(window, "vw"));
    }

    @Test
    public void visualizeWarnsWithoutAReadableLog() {
        StartForm form = StartFormDriver.open();
        List<ControlUI> before = Gui.frames(ControlUI.class);
        StartFormDriver.fill(form, null, false, true, false);
        StartFormDriver.pressVisualize(form);
        // The log is given as no path, then a nonexistent file, then a file of two empty lines;
        // none of them may open a window.
        Dialogs.waitFor("choose a log file");
        StartFormDriver.fill(form, new File("no-such-log.txt"), false, true, false);
        StartFormDriver.pressVisualize(form);
        Dialogs.waitFor("not found");
        StartFormDriver.fill(form, Logs.write("", ""), false, true, false);
        StartFormDriver.pressVisualize(form);
        Dialogs.waitFor("empty");
        assertEquals(before, Gui.frames(ControlUI.class));
    }

    /** Where the view draws the node, found as the view itself finds a clicked node. */
    private static Point locate(View view, String nodeId) {
        Point[] found = new Point[1];
        Gui.edt(() -> {
            // Steps of 3 pixels, using the view's own hit test, stop at the first point that finds
            // the node; the result is null if none does.
            for (int x = 0; x < view.getWidth() && found[0] == null; x += 3) {
                for (int y = 0; y < view.getHeight() && found[0] == null; y += 3) {
                    GraphicElement element = view.findNodeOrSpriteAt(x, y);
                    if (element != null && element.getId().equals(nodeId)) {
                        // Robot moves in screen coordinates, so the view's screen origin is added.
                        found[0] = new Point(x + view.getLocationOnScreen().x, y + view.getLocationOnScreen().y);
                    }
                }
            }
        });
        return found[0];
    }

    @Test
    public void clickedNodeFillsCurrentNodeFromAndTo() throws Exception {
        // Removes an id left by an earlier run so the loop below cannot end before a real click.
        new File(NODE_ID_FILE).delete();
        ControlUI window = StartFormDriver.visualize(threeTraces());
        View view = Gui.field(window, "vw");
        Robot robot = new Robot();
        // Up to 20 tries half a second apart, since the layout may still be moving the node; the
        // loop ends once the file reads B.
        for (int tries = 0; tries < 20 && !FileReadWrite.FileReadline(NODE_ID_FILE).equals("B"); tries++) {
            Gui.sleep(500);
            Point point = locate(view, "B");
            if (point != null) {
                robot.mouseMove(point.x, point.y);
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            }
        }
        Gui.sleep(300);
        Gui.edt(() -> window.btnGetCurrentNode.doClick());
        assertEquals("B", window.txtNodeId.getText());
        Gui.edt(() -> {
            // A mouse click on each field copies the stored node id into it.
            window.txtFromNode.dispatchEvent(new MouseEvent(window.txtFromNode, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            window.txtToNode.dispatchEvent(new MouseEvent(window.txtToNode, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        });
        assertEquals("B", window.txtFromNode.getText());
        assertEquals("B", window.txtToNode.getText());
    }

    private static String style(org.graphstream.graph.Element element) {
        // The cast selects the Object overload of String.valueOf for the generic getAttribute
        // result.
        return String.valueOf((Object) element.getAttribute("ui.style"));
    }

    private static void press(View view, char key) {
        // Only a KEY_PRESSED event is sent, carrying the character with an undefined key code.
        Gui.edt(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, key)));
    }

    @Test
    public void runningTraceIsHighlightedAndSteppedWithTheDetailStrip() {
        ControlUI window = StartFormDriver.visualize(threeTraces(), false, true, true);
        Graph graph = Gui.field(window, "graph");
        View view = Gui.field(window, "vw");
        Gui.edt(() -> {
            window.cmbTraceNumber.dispatchEvent(new MouseEvent(window.cmbTraceNumber, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            window.cmbTraceNumber.setSelectedItem("1");
            // The label's foreground is the highlight colour: trace 1 runs START, A, C, END, so
            // those nodes get #123456 and B does not.
            window.lblColorOfNodeTrack.setForeground(new java.awt.Color(0x12, 0x34, 0x56));
            window.btnApplySettingRunningProcess.doClick();
        });
        Dialogs.waitFor("press Space bar");
        Gui.edt(() -> window.btnHightlightTrace.doClick());
        for (String id : new String[] {"START", "A", "C", "END"}) {
            assertTrue(id, style(graph.getNode(id)).contains("#123456"));
        }
        assertFalse(style(graph.getNode("B")).contains("#123456"));
        assertTrue(style(graph.getEdge("A=>C")).contains("size"));

        // Space and then n move to trace 1's C, done by Cid; p goes back to A.
        press(view, ' ');
        press(view, 'n');
        assertTrue(ControlUI.txtDetailArea.getText(), ControlUI.txtDetailArea.getText().contains("concept:name: C"));
        assertTrue(ControlUI.txtDetailArea.getText().contains("org:resource: Cid"));
        press(view, 'p');
        assertTrue(ControlUI.txtDetailArea.getText().contains("concept:name: A"));
        press(view, 'p');
        press(view, 'p');
        // Two more presses of p from A leave the position at 0, so stepping back stops at the
        // first entry.
        assertEquals(Integer.valueOf(0), DetailPanelHelper.positionOfViewer);
    }

    @Test
    public void wheelAndKeysZoomTheView() {
        ControlUI window = StartFormDriver.visualize(threeTraces());
        View view = Gui.field(window, "vw");
        // Scroll amount 1 with wheel rotation -1 at (500, 400) zooms in to 90 percent of the view.
        Gui.edt(() -> view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, 0, 0, 500, 400, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
        assertEquals(0.9, view.getCamera().getViewPercent(), 1e-9);
        press(view, '+');
        assertEquals(0.9 * 0.85, view.getCamera().getViewPercent(), 1e-9);
        press(view, '-');
        // '+' multiplies the view percent by 0.85 and '-' multiplies it by 1.05.
        assertEquals(0.9 * 0.85 * 1.05, view.getCamera().getViewPercent(), 1e-9);
        Camera camera = (Camera) view.getCamera();
        // Zooming turned auto fit off, and '0' turns it back on.
        assertFalse(camera.autoFit());
        press(view, '0');
        assertTrue(camera.autoFit());
    }

    @Test
    public void fitOnSecondScreenWarnsWithOneScreen() {
        ControlUI window = StartFormDriver.visualize(threeTraces());
        Gui.edt(() -> {
            // Setting 4 fits the view on a second screen; the test expects a machine with one
            // screen.
            window.cmbSetting.setSelectedIndex(4);
            window.btnSetting.doClick();
        });
        Dialogs.waitFor("only 1 screen");
    }
}
