/*
 * Drives the visualiser window end to end. Each test writes a small event log with Logs, opens it
 * through StartFormDriver.visualize and reads the window's private graph through Gui.field. It
 * then presses buttons on the event dispatch thread and checks the GraphStream attributes
 * ui.style, ui.label, ui.hide and ui.stylesheet that result, or the exported workbook. Dialogs
 * records message dialogs and answers file choosers; it is started once for the class and cleared
 * after each test, and Gui.closeAll disposes the windows so no test sees another's frames. The
 * last test calls the GraphAlgorithm path, reachability and breadth-first helpers directly on a
 * hand-built graph.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import MainProgram.StartFormDriver;

import ZalreZa.GraphAlgorithm;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.graphstream.graph.implementations.SingleGraph;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Dialogs;
import support.Gui;
import support.Logs;

public class GraphEditTest {
    /**
     * Runs once before the first test; the per-test cleanup only clears what Dialogs has collected
     * and does not start it again.
     */
    @BeforeClass
    public static void watchDialogs() {
        Dialogs.start();
    }

    /**
     * Closing every window and clearing the recorded messages keeps Gui.frames and Dialogs.waitFor
     * in the next test from matching leftovers. Resetting the start activity to START undoes what
     * a filter run can leave behind.
     */
    @After
    public void close() {
        Gui.closeAll();
        Dialogs.clear();
        // the Filter makes its From node the start of the XPDL layout
        BelneZa.Variables._startActivity = "START";
    }

    /** START -> A -> B -> C -> END and A -> C: C has two fathers. */
    private static ControlUI abc() {
        // Three traces with ids 0, 1 and 2. A occurs 3 times, arc A=>B is taken twice and A=>C
        // once, which is where the expected label "A: 3" and arc label "2" come from.
        return StartFormDriver.visualize(Logs.write(Logs.trace(0, "A", "B", "C"), Logs.trace(1, "A", "C"), Logs.trace(2, "A", "B", "C")));
    }

    /**
     * The colour pickers are labels whose foreground holds the chosen colour, so setting it on the
     * EDT stands in for a choice without opening a chooser.
     */
    private static void colour(JLabel label, String hex) {
        Gui.edt(() -> label.setForeground(Color.decode(hex)));
    }

    /**
     * Returns null when the node carries no style, which several tests assert for untouched nodes.
     * A node id that is not in the graph makes getNode return null, and the next call then throws
     * NullPointerException.
     */
    private static String style(Graph graph, String nodeId) {
        Node node = graph.getNode(nodeId);
        return node.getAttribute("ui.style");
    }

    /**
     * Builds the exact string the window writes, so fill("#010101") gives "fill-color: #010101;"
     * and assertEquals can compare whole style values.
     */
    private static String fill(String hex) {
        return "fill-color: " + hex + ";";
    }

    /**
     * Setting index 0 applies the node, arc and gate colours in one click, and setting index 1
     * changes only the background through a colour chooser dialog.
     */
    @Test
    public void settingColoursNodesGatesArcsAndTheBackground() {
        ControlUI window = abc();
        Graph graph = Gui.field(window, "graph");
        Gui.edt(() -> {
            // These three gate nodes exist only so that their ids place them in the AND, OR and
            // LOOP gate colour classes. Ordinary nodes such as A and START both get the node
            // colour.
            graph.addNode("AND_OPEN#1");
            graph.addNode("OR_CLOSE#1");
            graph.addNode("LOOP_OPEN#1");
        });
        colour(window.lblColorOfNode, "#010101");
        colour(window.lblColorOfArc, "#020202");
        colour(window.lblColorOfAndGate, "#030303");
        colour(window.lblColorOfOrGate, "#040404");
        colour(window.lblColorOfLoopGate, "#050505");
        Gui.edt(() -> window.cmbSetting.setSelectedIndex(0));
        Gui.edt(() -> window.btnSetting.doClick());
        assertEquals(fill("#010101"), style(graph, "A"));
        assertEquals(fill("#010101"), style(graph, "START"));
        assertEquals(fill("#030303"), style(graph, "AND_OPEN#1"));
        assertEquals(fill("#040404"), style(graph, "OR_CLOSE#1"));
        assertEquals(fill("#050505"), style(graph, "LOOP_OPEN#1"));
        assertEquals(fill("#020202"), graph.getEdge("A=>B").getAttribute("ui.style"));

        // Background color: the user picks a colour in the chooser and presses OK.
        Gui.edt(() -> window.cmbSetting.setSelectedIndex(1));
        // invokeLater is used instead of Gui.edt so the test thread is not held while the chooser
        // dialog is open. The loop below can then find the dialog and press its OK button.
        SwingUtilities.invokeLater(() -> window.btnSetting.doClick());
        // One-element arrays let the lambda running on the EDT hand the found chooser and button
        // back to the test thread.
        JColorChooser[] chooser = new JColorChooser[1];
        JButton[] ok = new JButton[1];
        // Polls every 100 ms for up to 20 seconds for a showing dialog that contains a
        // JColorChooser. If none appears, ok[0] stays null and the later doClick throws
        // NullPointerException.
        long end = System.currentTimeMillis() + 20000;
        while (ok[0] == null && System.currentTimeMillis() < end) {
            Gui.sleep(100);
            Gui.edt(() -> {
                for (Window dialog : Window.getWindows()) {
                    if (dialog instanceof JDialog && dialog.isShowing() && Dialogs.find(dialog, JColorChooser.class) != null) {
                        chooser[0] = Dialogs.find(dialog, JColorChooser.class);
                        // The OK button is matched by the look-and-feel's own text under the
                        // UIManager key ColorChooser.okText, so the search follows whatever label
                        // the dialog shows.
                        ok[0] = findButton(dialog, UIManager.getString("ColorChooser.okText"));
                    }
                }
            });
        }
        Gui.edt(() -> {
            chooser[0].setColor(Color.decode("#123456"));
            ok[0].doClick();
        });
        // Gives the OK action time to write the stylesheet after the dialog closes.
        Gui.sleep(500);
        String sheet = graph.getAttribute("ui.stylesheet");
        // The sheet is passed as the failure message so a mismatch prints it whole. The background
        // rule must be the last rule in it.
        assertTrue(sheet, sheet.endsWith("graph { fill-color: #123456; }"));
        // The node rules stay in the sheet, so a new view of this graph still has them.
        assertTrue(sheet.contains("node {"));
    }

    /**
     * Depth-first search of the component tree that returns the first JButton whose text equals
     * text, or null if none does. Text must not be null because text.equals is called on it.
     */
    private static JButton findButton(java.awt.Container container, String text) {
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof java.awt.Container) {
                JButton found = findButton((java.awt.Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changeNodeColorByLengthAndTextsThenWithEmptyFields() {
        // One trace gives ids of length 2, 3, 3 and 4, plus START (5 characters) and END (3), so
        // each length condition splits the nodes in a known way.
        ControlUI window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "Ab", "Abc", "Xyz", "Abcd")));
        Graph graph = Gui.field(window, "graph");
        colour(window.lblColorOfArc, "#0000aa");

        colour(window.lblColorOfNode, "#000001");
        Gui.edt(() -> {
            // Length 3 with Equal selects Abc, Xyz and END, which get #000001. Ab, Abcd and START
            // stay unstyled.
            window.txtIDLength.setText("3");
            window.cmbCompareLength.setSelectedItem("Equal");
            window.btnHightLightPersonID.doClick();
        });
        for (String id : Arrays.asList("Abc", "Xyz", "END")) {
            assertEquals(id, fill("#000001"), style(graph, id));
        }
        for (String id : Arrays.asList("Ab", "Abcd", "START")) {
            assertNull(id, style(graph, id));
        }
        // The node highlight also leaves the arcs in the arc colour chosen beforehand.
        assertEquals(fill("#0000aa"), graph.getEdge("Ab=>Abc").getAttribute("ui.style"));

        // With Less than 4 and exclusions Ab and EN, the short nodes are Ab, Abc, Xyz and END. Ab
        // and Abc contain "Ab" and END contains "EN", so only Xyz turns #000002. Abc and END keep
        // the earlier #000001 and Ab stays unstyled, so excluded nodes are skipped, not cleared.
        colour(window.lblColorOfNode, "#000002");
        Gui.edt(() -> {
            window.txtIDLength.setText("4");
            window.cmbCompareLength.setSelectedItem("Less than");
            window.txtNotContain.setText("Ab,EN");
            window.btnHightLightPersonID.doClick();
        });
        assertEquals(fill("#000002"), style(graph, "Xyz"));
        assertEquals(fill("#000001"), style(graph, "Abc"));
        assertEquals(fill("#000001"), style(graph, "END"));
        assertNull(style(graph, "Ab"));

        // Both fields empty: no length condition and nothing excluded, so every node is coloured.
        colour(window.lblColorOfNode, "#000003");
        Gui.edt(() -> {
            window.txtIDLength.setText("");
            window.cmbCompareLength.setSelectedItem("Equal");
            window.txtNotContain.setText("");
            window.btnHightLightPersonID.doClick();
        });
        // Iterating a Graph visits every node, START and END included.
        for (Node node : graph) {
            assertEquals(node.getId(), fill("#000003"), node.getAttribute("ui.style"));
        }
    }

    @Test
    public void occurrenceAndArcLabelsSwitchOnAndOff() {
        ControlUI window = abc();
        Graph graph = Gui.field(window, "graph");
        // Turning on the node label adds the occurrence count ("A: 3"), and turning it off
        // restores the bare id.
        Gui.edt(() -> window.cbShowNodeLabel.doClick());
        assertEquals("A: 3", graph.getNode("A").getAttribute("ui.label"));
        Gui.edt(() -> window.cbShowNodeLabel.doClick());
        assertEquals("A", graph.getNode("A").getAttribute("ui.label"));
        assertEquals("END", graph.getNode("END").getAttribute("ui.label"));

        // The arc label toggle switches text-mode in the arc's ui.style, while the label itself
        // stays the count "2" for A=>B.
        Gui.edt(() -> window.cbShowArcLabel.doClick());
        assertEquals("text-mode: normal;", graph.getEdge("A=>B").getAttribute("ui.style"));
        Gui.edt(() -> window.cbShowArcLabel.doClick());
        assertEquals("text-mode: hidden;", graph.getEdge("A=>B").getAttribute("ui.style"));
        assertEquals("2", graph.getEdge("A=>B").getAttribute("ui.label"));
    }

    @Test
    public void currentNodeThenChangeColorForEachRelationship() {
        ControlUI window = abc();
        Graph graph = Gui.field(window, "graph");
        // A click on node B in the view.
        NodeClickListener click = Gui.field(window, "clisten");
        click.buttonPushed("B");
        Gui.edt(() -> window.btnGetCurrentNode.doClick());
        assertEquals("B", window.txtNodeId.getText());

        // Each row holds a relationship, then the arc, father and son colours set before applying
        // it.
        String[][] steps = {{"From Father", "#100000", "#200000", "#300000"},
            {"To Son", "#110000", "#210000", "#310000"},
            {"Both Father and Son", "#120000", "#220000", "#320000"}};
        // Every step recolours around B. Only the last, "Both Father and Son", shows in the
        // asserts because it repaints father A, son C and both of B's arcs over the two earlier
        // steps. B itself, A=>C and END are never touched.
        for (String[] step : steps) {
            colour(window.lblCorlorOfArcBetweenFatherAndSon, step[1]);
            colour(window.lblColorOfFather, step[2]);
            colour(window.lblColorOfSon, step[3]);
            Gui.edt(() -> {
                window.cmbNodeRelationShip.setSelectedItem(step[0]);
                window.btnChangeArcColor.doClick();
            });
        }
        assertEquals(fill("#220000"), style(graph, "A"));
        assertEquals(fill("#320000"), style(graph, "C"));
        assertEquals(fill("#120000"), graph.getEdge("A=>B").getAttribute("ui.style"));
        assertEquals(fill("#120000"), graph.getEdge("B=>C").getAttribute("ui.style"));
        assertNull(style(graph, "B"));
        assertNull(graph.getEdge("A=>C").getAttribute("ui.style"));
        assertNull(style(graph, "END"));
    }

    /**
     * Reads the first sheet, skips header row 0, and returns the set of column-0 ids. It fills
     * rows with each row's remaining cells as strings, and a repeated id keeps its last row. Every
     * cell up to getLastCellNum must be present and hold text, or getCell or getStringCellValue
     * fails.
     */
    private static Set<String> firstColumn(File xlsx, HashMap<String, List<String>> rows) throws Exception {
        Set<String> ids = new HashSet<>();
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(xlsx))) {
            Sheet sheet = book.getSheetAt(0);
            for (Row row : sheet) {
                if (row.getRowNum() == 0) {
                    continue;
                }
                String id = row.getCell(0).getStringCellValue();
                ids.add(id);
                List<String> cells = new java.util.ArrayList<>();
                for (int i = 1; i < row.getLastCellNum(); i++) {
                    cells.add(row.getCell(i).getStringCellValue());
                }
                rows.put(id, cells);
            }
        }
        return ids;
    }

    /**
     * arcs is boxed to an Integer, and an uneditable JComboBox ignores setSelectedItem for an
     * object that is not in its model. The combo must therefore hold Integer items for the count
     * to take effect.
     */
    private static void show(ControlUI window, String relationship, String compare, int arcs) {
        Gui.edt(() -> {
            window.cmbNodeRelationShip.setSelectedItem(relationship);
            window.cmbCompareNumberOfArc.setSelectedItem(compare);
            window.cmbNumberOfArc.setSelectedItem(arcs);
            window.btnShowBetweenness.doClick();
        });
    }

    @Test
    public void betweennessShowColoursAndExportsTheShownNodes() throws Exception {
        ControlUI window = abc();
        Graph graph = Gui.field(window, "graph");
        assertEquals(4, window.cmbNumberOfArc.getItemCount());

        // Nothing shown yet: every node is exported.
        File before = Logs.tempFile("");
        Dialogs.choose(before.getPath());
        Gui.edt(() -> window.btnExportExcel.doClick());
        assertEquals(new HashSet<>(Arrays.asList("START", "A", "B", "C", "END")),
                firstColumn(new File(before.getPath() + ".xlsx"), new HashMap<>()));

        // From Father, Equal, 2 picks C, the only node with two fathers (A and B). C and its
        // incoming arc A=>C take the arc colour, fathers A and B take the father colour, and END,
        // with one father, stays unstyled.
        colour(window.lblCorlorOfArcBetweenFatherAndSon, "#ff0000");
        colour(window.lblColorOfFather, "#00ff00");
        show(window, "From Father", "Equal", 2);
        assertEquals(fill("#ff0000"), style(graph, "C"));
        assertEquals(fill("#00ff00"), style(graph, "A"));
        assertEquals(fill("#00ff00"), style(graph, "B"));
        assertEquals(fill("#ff0000"), graph.getEdge("A=>C").getAttribute("ui.style"));
        assertNull(style(graph, "END"));

        File shown = Logs.tempFile("");
        Dialogs.choose(shown.getPath());
        Gui.edt(() -> window.btnExportExcel.doClick());
        Dialogs.waitFor(shown.getPath() + ".xlsx was created");
        // After a Show only the shown nodes A, B and C are exported. Each row lists son and
        // arc-count pairs: A has B with 2 and C with 1, compared as a set since the order is not
        // fixed, and C has END with 3.
        HashMap<String, List<String>> rows = new HashMap<>();
        assertEquals(new HashSet<>(Arrays.asList("A", "B", "C")), firstColumn(new File(shown.getPath() + ".xlsx"), rows));
        assertEquals(new HashSet<>(Arrays.asList("B", "2", "C", "1")), new HashSet<>(rows.get("A")));
        assertEquals(Arrays.asList("END", "3"), rows.get("C"));

        // A path beneath the temp file, which is a file and not a directory, cannot be opened for
        // writing. The export should then report the I/O error text and no success message; the
        // clear beforehand drops the earlier "was created" message.
        String missing = new File(Logs.tempFile(""), "x").getPath();
        Dialogs.clear();
        Dialogs.choose(missing);
        Gui.edt(() -> window.btnExportExcel.doClick());
        Dialogs.waitFor(missing + ".xlsx (No such file or directory)");
        assertFalse(Dialogs.messages.stream().anyMatch(message -> message.contains("was created")));
    }

    @Test
    public void eachBetweennessShowHidesWhatItDoesNotShowAndDeleteOthersRemovesIt() {
        ControlUI window = abc();
        Graph graph = Gui.field(window, "graph");
        // Less than 1 father selects only START, so A and the arc A=>B are hidden while START
        // stays shown.
        show(window, "From Father", "Less than", 1);
        assertFalse(graph.getNode("START").hasAttribute("ui.hide"));
        assertTrue(graph.getNode("A").hasAttribute("ui.hide"));
        assertTrue(graph.getEdge("A=>B").hasAttribute("ui.hide"));

        // The second Show recomputes the hidden set instead of adding to it. A, hidden just
        // before, is shown again along with B, C and the arcs among them, and only START, END and
        // their arcs are hidden.
        show(window, "From Father", "Equal", 2);
        Set<String> hidden = new HashSet<>();
        for (Node node : graph) {
            if (node.hasAttribute("ui.hide")) {
                hidden.add(node.getId());
            }
        }
        for (Edge edge : graph.getEdgeSet()) {
            if (edge.hasAttribute("ui.hide")) {
                hidden.add(edge.getId());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("START", "END", "START=>A", "C=>END")), hidden);

        // Delete the other removes the hidden part and leaves exactly the nodes the last Show
        // displayed.
        Gui.edt(() -> window.btnDeleteTheOther.doClick());
        Set<String> left = new HashSet<>();
        for (Node node : graph) {
            left.add(node.getId());
        }
        assertEquals(new HashSet<>(Arrays.asList("A", "B", "C")), left);
    }

    @Test
    public void filterOpensOnlyThePathNodesOrSaysWhyNot() {
        // C -> B makes a cycle between B and C; D only leads into C.
        ControlUI window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "A", "B", "C"), Logs.trace(1, "A", "C", "B", "C"),
                Logs.trace(2, "D", "C")));
        // Snapshot of the open frames, so Gui.newFrame can pick out the one window the filter
        // opens.
        List<ControlUI> before = Gui.frames(ControlUI.class);
        Gui.edt(() -> {
            window.txtFromNode.setText("A");
            window.txtToNode.setText("C");
            window.btnFilterAPartOfGraph.doClick();
        });
        ControlUI filtered = Gui.newFrame(ControlUI.class, before);
        Graph sub = Gui.field(filtered, "graph");
        Set<String> ids = new HashSet<>();
        for (Node node : sub) {
            ids.add(node.getId());
        }
        // D is left out because it only leads into C and lies on no path from A. B stays because
        // of the cycle through C=>B.
        assertEquals(new HashSet<>(Arrays.asList("A", "B", "C")), ids);
        // Trace 0 is the only one taking A=>B, so its label is 1. The sub-graph keeps directed
        // arcs and its own stylesheet, and the original graph keeps D.
        assertEquals("1", sub.getEdge("A=>B").getAttribute("ui.label"));
        assertNotNull(sub.getEdge("C=>B"));
        assertTrue(sub.getEdge("A=>C").isDirected());
        assertNotNull(sub.getAttribute("ui.stylesheet"));
        Graph graph = Gui.field(window, "graph");
        assertNotNull(graph.getNode("D"));

        List<ControlUI> now = Gui.frames(ControlUI.class);
        Gui.edt(() -> {
            window.txtFromNode.setText("C");
            window.txtToNode.setText("D");
            window.btnFilterAPartOfGraph.doClick();
        });
        // C to D has no path since D has no incoming arcs. A to A is refused as equal ends, and
        // neither case opens a window, so the frame list is unchanged.
        Dialogs.waitFor("No path to filter");
        Gui.edt(() -> {
            window.txtFromNode.setText("A");
            window.txtToNode.setText("A");
            window.btnFilterAPartOfGraph.doClick();
        });
        Dialogs.waitFor("From Node and To Node is equal");
        assertEquals(now, Gui.frames(ControlUI.class));
    }

    @Test
    public void removeDeliberateNoisesCountsPairsThenNone() {
        // A B C takes A=>B once and B A C takes B=>A once, giving one pair of opposite arcs. Both
        // arcs go and the dialog counts 1 pair, while A=>C, taken in the second trace, stays. A
        // second press finds no pair.
        ControlUI window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "A", "B", "C"), Logs.trace(1, "B", "A", "C")));
        Graph graph = Gui.field(window, "graph");
        Gui.edt(() -> window.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("1 pairs deleted");
        assertNull(graph.getEdge("A=>B"));
        assertNull(graph.getEdge("B=>A"));
        assertNotNull(graph.getEdge("A=>C"));
        Gui.edt(() -> window.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("No pair deleted");
    }

    @Test
    public void doFuncRemovesTheEdgeFromAToBOrWarns() {
        ControlUI window = abc();
        Graph graph = Gui.field(window, "graph");
        Gui.edt(() -> {
            window.txtFromNode.setText("A");
            window.txtToNode.setText("B");
            // Function index 2 removes the arc from the From node to the To node and keeps both
            // nodes. Pressing again with the same fields finds no such arc and warns instead.
            window.cBFunctionName.setSelectedIndex(2);
            window.btnDoFunc.doClick();
        });
        assertNull(graph.getEdge("A=>B"));
        assertNotNull(graph.getNode("B"));
        Gui.edt(() -> window.btnDoFunc.doClick());
        Dialogs.waitFor("no arc from A to B");
    }

    @Test
    public void pathsAndBreadthFirstOrderFollowArcDirection() {
        // S leads to A and B, A and B lead to each other, and both lead to E. This gives four
        // simple paths from S to E and no arc out of E.
        Graph graph = new SingleGraph("g");
        for (String id : Arrays.asList("S", "A", "B", "E")) {
            graph.addNode(id);
        }
        for (String arc : Arrays.asList("S=>A", "S=>B", "A=>B", "B=>A", "A=>E", "B=>E")) {
            String[] ends = arc.split("=>");
            graph.addEdge(arc, ends[0], ends[1], true);
        }
        HashMap<Integer, List<String>> paths = new HashMap<>();
        GraphAlgorithm.GetAllPath(graph, "S", "E", paths);
        // GetAllPath fills the map keyed 0 to 3, one key per path. The key order is not fixed, so
        // the paths are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3)), paths.keySet());
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("S", "A", "E"), Arrays.asList("S", "B", "E"),
                Arrays.asList("S", "A", "B", "E"), Arrays.asList("S", "B", "A", "E"))), new HashSet<>(paths.values()));
        assertTrue(GraphAlgorithm.isReachable(graph, "S", "E"));
        assertFalse(GraphAlgorithm.isReachable(graph, "E", "S"));
        // Breadth-first order starts at S, visits A and B in either order at depth 1, and ends
        // with E.
        List<String> order = GraphAlgorithm.CreateListOrderToVisitBFS(graph, "S", "E");
        assertEquals("S", order.get(0));
        assertEquals(new HashSet<>(Arrays.asList("A", "B")), new HashSet<>(order.subList(1, 3)));
        assertEquals("E", order.get(3));
    }
}
