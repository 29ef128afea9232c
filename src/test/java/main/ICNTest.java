/*
 * Checks the functions that turn a plain arc graph into one with gate nodes named OR_, AND_ and
 * LOOP_ with OPEN or CLOSE and a #n number. Each test writes a log from space-separated traces,
 * opens it, then presses Build ICN or runs an entry of the function combo through doFunc. It
 * asserts which arcs vanish, the count labels on the new gate arcs and the gate colours. Some
 * tests also read the static occurrence map ControlUI.listOfVertexWithOccurents or call ICNChecker
 * directly. After each test the windows are closed and recorded messages cleared.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import MainProgram.StartFormDriver;
import ZalreZa.ICNChecker;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Dialogs;
import support.Gui;
import support.Logs;

public class ICNTest {
    @BeforeClass
    public static void watchDialogs() {
        Dialogs.start();
    }

    @After
    public void close() {
        Gui.closeAll();
        Dialogs.clear();
    }

    /** A window on a log with one trace per argument, activities split by spaces. */
    private static ControlUI window(String... traces) {
        String[] lines = new String[traces.length];
        for (int i = 0; i < traces.length; i++) {
            lines[i] = Logs.trace(i, traces[i].split(" "));
        }
        return StartFormDriver.visualize(Logs.write(lines));
    }

    /**
     * The index is a position in cBFunctionName; each test's name says which function it expects
     * at that position.
     */
    private static void doFunc(ControlUI window, int index) {
        Gui.edt(() -> {
            window.cBFunctionName.setSelectedIndex(index);
            window.btnDoFunc.doClick();
        });
    }

    /**
     * Fails with the edge id as the message when the edge is absent, instead of a bare
     * NullPointerException, and returns the count label such as "2".
     */
    private static String label(Graph graph, String edgeId) {
        Edge edge = graph.getEdge(edgeId);
        assertNotNull(edgeId, edge);
        return edge.getAttribute("ui.label").toString();
    }

    /**
     * A missing style comes back as "", so tests can use equals and contains without null checks.
     */
    private static String style(Graph graph, String nodeId) {
        Node node = graph.getNode(nodeId);
        assertNotNull(nodeId, node);
        Object style = node.getAttribute("ui.style");
        return style == null ? "" : style.toString();
    }

    @Test
    public void buildICNPutsOrAndAndGatesInTheChosenColours() {
        // X occurs twice and its sons A and B once each, so 1 + 1 matches X's 2 and an OR gate
        // replaces X's direct arcs. The gate's own occurrence, 2, is stored in the static map.
        ControlUI choice = window("X A", "X B");
        Gui.edt(() -> {
            choice.lblColorOfOrGate.setForeground(new Color(0x12, 0x34, 0x56));
            choice.btnBuildICN.doClick();
        });
        Graph graph = Gui.field(choice, "graph");
        assertNull(graph.getEdge("X=>A"));
        assertEquals("2", label(graph, "X=>OR_OPEN#1"));
        assertEquals("1", label(graph, "OR_OPEN#1=>A"));
        assertEquals("1", label(graph, "OR_OPEN#1=>B"));
        assertEquals("1", label(graph, "B=>OR_CLOSE#1"));
        assertEquals("2", label(graph, "OR_CLOSE#1=>END"));
        assertEquals(Integer.valueOf(2), ControlUI.listOfVertexWithOccurents.get("OR_OPEN#1"));
        assertTrue(style(graph, "OR_OPEN#1").contains("#123456"));
        assertTrue(style(graph, "OR_CLOSE#1").contains("#123456"));

        // In X A B and X B A, A and B follow each other both ways. The pair is removed first, so
        // the dialog counts 1 pair, and building then puts A and B between AND gates whose arcs
        // all carry 2.
        ControlUI parallel = window("X A B", "X B A");
        Gui.edt(() -> parallel.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("1 pairs deleted");
        Gui.edt(() -> {
            parallel.lblColorOfAndGate.setForeground(new Color(0x65, 0x43, 0x21));
            parallel.btnBuildICN.doClick();
        });
        graph = Gui.field(parallel, "graph");
        assertNull(graph.getEdge("X=>B"));
        assertEquals("2", label(graph, "X=>AND_OPEN#1"));
        assertEquals("2", label(graph, "AND_OPEN#1=>A"));
        assertEquals("2", label(graph, "AND_OPEN#1=>B"));
        assertEquals("2", label(graph, "A=>AND_CLOSE#1"));
        assertEquals("2", label(graph, "AND_CLOSE#1=>END"));
        assertTrue(style(graph, "AND_OPEN#1").contains("#654321"));
        assertTrue(style(graph, "AND_CLOSE#1").contains("#654321"));
    }

    @Test
    public void highlightColoursBranchesUntilTheICNIsBuilt() {
        ControlUI window = window("X A", "X B");
        Graph graph = Gui.field(window, "graph");
        // Before any build, function 6 reports that the graph cannot be exported and marks X and
        // END with ICNChecker's not-processed colour, leaving A unstyled.
        doFunc(window, 6);
        Dialogs.waitFor("The current graph is not able to export.");
        assertTrue(style(graph, "X").contains(ICNChecker.colorOfNodeNotProcess));
        assertTrue(style(graph, "END").contains(ICNChecker.colorOfNodeNotProcess));
        assertEquals("", style(graph, "A"));

        // After the build the styles are wiped by hand so only what the highlight button writes
        // remains. Nothing gets coloured, and the direct ICNChecker call returns true.
        Gui.edt(() -> window.btnBuildICN.doClick());
        for (Node node : graph) {
            node.removeAttribute("ui.style");
        }
        Gui.edt(() -> window.btnHighlightWrongICNNode.doClick());
        for (Node node : graph) {
            assertEquals(node.getId(), "", style(graph, node.getId()));
        }
        assertTrue(ICNChecker.HighLightNodeNotProcess(graph, ControlUI.listOfVertexWithOccurents));
    }

    @Test
    public void highlightedTraceWidensBothArcsThroughAGate() {
        ControlUI window = window("X A", "X B");
        Gui.edt(() -> {
            window.btnBuildICN.doClick();
            // A synthetic click reaches the trace combo before trace "0" is selected, as a user's
            // click would. Applying the setting must produce the "press Space bar" message before
            // the trace can be highlighted.
            window.cmbTraceNumber.dispatchEvent(new MouseEvent(window.cmbTraceNumber, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            window.cmbTraceNumber.setSelectedItem("0");
            window.btnApplySettingRunningProcess.doClick();
        });
        Dialogs.waitFor("press Space bar");
        Gui.edt(() -> window.btnHightlightTrace.doClick());
        Graph graph = Gui.field(window, "graph");
        // Trace 0 is X A, so every arc it takes through the OR gate, in and out of both gates,
        // gets a size in its style.
        for (String arc : new String[] {"X=>OR_OPEN#1", "OR_OPEN#1=>A", "A=>OR_CLOSE#1", "OR_CLOSE#1=>END"}) {
            assertTrue(arc, graph.getEdge(arc).getAttribute("ui.style").toString().contains("size"));
        }
    }

    @Test
    public void selfLoopBecomesLoopGates() {
        // A A contains the self-loop A=>A, which becomes loop gates. The trace enters once (1),
        // runs the body twice because A occurs twice (2), goes back once (1) and leaves once (1),
        // and LOOP_OPEN#1's stored occurrence is 1.
        ControlUI self = window("A A");
        doFunc(self, 0);
        Graph graph = Gui.field(self, "graph");
        assertNull(graph.getEdge("A=>A"));
        assertEquals("1", label(graph, "START=>LOOP_OPEN#1"));
        assertEquals("2", label(graph, "LOOP_OPEN#1=>A"));
        assertEquals("2", label(graph, "A=>LOOP_CLOSE#1"));
        assertEquals("1", label(graph, "LOOP_CLOSE#1=>LOOP_OPEN#1"));
        assertEquals("1", label(graph, "LOOP_CLOSE#1=>END"));
        assertEquals(Integer.valueOf(1), ControlUI.listOfVertexWithOccurents.get("LOOP_OPEN#1"));
    }

    @Test
    public void pairLoopBodyIsTheMoreFrequentArc() {
        // B=>A is taken twice and A=>B once, so the more frequent B=>A stays as the loop body. The
        // single A=>B becomes the way back, LOOP_CLOSE#1=>LOOP_OPEN#1 with count 1, and the exit
        // to C carries 1.
        ControlUI window = window("B A B A C");
        doFunc(window, 1);
        Graph graph = Gui.field(window, "graph");
        assertNull(graph.getEdge("A=>B"));
        assertEquals("2", label(graph, "B=>A"));
        assertEquals("1", label(graph, "START=>LOOP_OPEN#1"));
        assertEquals("2", label(graph, "LOOP_OPEN#1=>B"));
        assertEquals("2", label(graph, "A=>LOOP_CLOSE#1"));
        assertEquals("1", label(graph, "LOOP_CLOSE#1=>LOOP_OPEN#1"));
        assertEquals("1", label(graph, "LOOP_CLOSE#1=>C"));
    }

    @Test
    public void pairLoopLeftFromItsFirstActivityClosesThere() {
        // B occurs 2 + 1 + 3 = 6 times, and A=>B, B=>D, B=>C and C=>B each count 3. The loop
        // closes right after B, with exits to D (3) and C (3), and C leads back to LOOP_OPEN#1.
        // There is no direct way back, and a later build adds no OR gate.
        ControlUI window = window("A B C B D", "A B D", "A B C B C B D");
        doFunc(window, 1);
        Graph graph = Gui.field(window, "graph");
        assertNull(graph.getEdge("B=>D"));
        assertNull(graph.getEdge("LOOP_CLOSE#1=>LOOP_OPEN#1"));
        assertEquals("3", label(graph, "A=>LOOP_OPEN#1"));
        assertEquals("6", label(graph, "LOOP_OPEN#1=>B"));
        assertEquals("6", label(graph, "B=>LOOP_CLOSE#1"));
        assertEquals("3", label(graph, "LOOP_CLOSE#1=>D"));
        assertEquals("3", label(graph, "LOOP_CLOSE#1=>C"));
        assertEquals("3", label(graph, "C=>LOOP_OPEN#1"));
        Gui.edt(() -> window.btnBuildICN.doClick());
        assertNull(graph.getNode("OR_OPEN#1"));
    }

    @Test
    public void choiceAfterALoopGetsAnOpenGateBesideTheWayBack() {
        // B=>B occurs in two traces, giving a way back of 2. All four traces leave the loop (4),
        // then choose C or D twice each behind a new OR_OPEN#1, and a single OR close leads to END
        // with 4.
        ControlUI window = window("A B B C", "A B B D", "A B C", "A B D");
        doFunc(window, 0);
        Gui.edt(() -> window.btnBuildICN.doClick());
        Graph graph = Gui.field(window, "graph");
        assertEquals("4", label(graph, "LOOP_CLOSE#1=>OR_OPEN#1"));
        assertEquals("2", label(graph, "OR_OPEN#1=>C"));
        assertEquals("2", label(graph, "OR_OPEN#1=>D"));
        assertEquals("2", label(graph, "LOOP_CLOSE#1=>LOOP_OPEN#1"));
        assertEquals("4", label(graph, "OR_CLOSE#1=>END"));
        assertNull(graph.getNode("OR_CLOSE#2"));
        doFunc(window, 9);
        // Function 9 reports the statistics, and its dialog text must count 2 OR gates: the open
        // and the close.
        assertTrue(Dialogs.waitFor("Individual Activity").contains("Or-Gate: 2\n"));
    }

    @Test
    public void removeNoiseInOrGroupDropsArcsBetweenBrothers() {
        // X's sons A (1) and B (2) add up to X (3), its self-loop aside; B fits no close gate.
        ControlUI window = window("X X A B", "X B");
        Gui.edt(() -> window.btnBuildICN.doClick());
        Graph graph = Gui.field(window, "graph");
        assertNotNull(graph.getEdge("OR_OPEN#1=>A"));
        assertNotNull(graph.getEdge("OR_OPEN#1=>B"));
        assertNotNull(graph.getEdge("A=>B"));
        assertNotNull(graph.getEdge("X=>X"));
        assertNull(graph.getNode("OR_CLOSE#1"));
        // Function 3 removes the arc between the brothers A and B and keeps the gate arcs, so B
        // then runs straight to END.
        doFunc(window, 3);
        assertNull(graph.getEdge("A=>B"));
        assertNotNull(graph.getEdge("OR_OPEN#1=>A"));
        assertNotNull(graph.getEdge("OR_OPEN#1=>B"));
        assertNotNull(graph.getEdge("B=>END"));
    }

    @Test
    public void connectGroupByGateJoinsBrothersSharingTheirSons() {
        // F's sons A (2), B (2) and C (3) each lead to D and E.
        ControlUI window = window("F A D", "F A E", "F B D", "F B E", "F C D", "F C E", "F C D");
        // A and B, two each with the same sons, go between AND gates, and C's 3 goes through an OR
        // gate. Both groups meet in AND_CLOSE#2, which feeds AND_OPEN#2 splitting into D (4 of 7
        // traces) and E (3).
        doFunc(window, 4);
        Graph graph = Gui.field(window, "graph");
        assertNull(graph.getEdge("F=>A"));
        assertNull(graph.getEdge("A=>D"));
        assertNotNull(graph.getEdge("F=>AND_OPEN#1"));
        assertNotNull(graph.getEdge("AND_OPEN#1=>A"));
        assertNotNull(graph.getEdge("B=>AND_CLOSE#1"));
        assertNotNull(graph.getEdge("F=>OR_OPEN#1"));
        assertEquals("3", label(graph, "OR_OPEN#1=>C"));
        assertNotNull(graph.getEdge("C=>OR_CLOSE#1"));
        assertNotNull(graph.getEdge("OR_CLOSE#1=>AND_CLOSE#2"));
        assertNotNull(graph.getEdge("AND_CLOSE#1=>AND_CLOSE#2"));
        assertNotNull(graph.getEdge("AND_CLOSE#2=>AND_OPEN#2"));
        assertEquals("4", label(graph, "AND_OPEN#2=>D"));
        assertEquals("3", label(graph, "AND_OPEN#2=>E"));
    }

    @Test
    public void connectGroupByGateJoinsEqualBrothersThroughTheirOneGate() {
        ControlUI window = window("A X U", "A X V", "A Y U", "A Y V", "A Z U", "A Z V");
        // X, Y and Z each occur twice and all share the sons U and V, so they close in one gate
        // AND_CLOSE#1 and no second close gate is made.
        doFunc(window, 4);
        Graph graph = Gui.field(window, "graph");
        assertNotNull(graph.getEdge("Z=>AND_CLOSE#1"));
        assertNotNull(graph.getEdge("AND_CLOSE#1=>AND_OPEN#2"));
        assertNotNull(graph.getEdge("AND_OPEN#2=>U"));
        assertNotNull(graph.getEdge("AND_OPEN#2=>V"));
        assertNull(graph.getNode("AND_CLOSE#2"));
    }

    @Test
    public void icnStatisticsCountsActivitiesAndGates() {
        // The A and B pair is removed first, function 0 turns Z's self-loop into loop gates, and
        // the build adds the rest. The six activities are X, A, B, Y, Z and W. LOOP_OPEN#1 is
        // expected in #ffcc00 although this test sets no colour.
        ControlUI window = window("X A B Y Z Z", "X B A Y Z", "W");
        Gui.edt(() -> window.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("1 pairs deleted");
        doFunc(window, 0);
        Gui.edt(() -> window.btnBuildICN.doClick());
        Graph graph = Gui.field(window, "graph");
        // the loop around Z counts as entered twice, so END's fathers add up for an OR close
        assertNotNull(graph.getEdge("LOOP_CLOSE#1=>OR_CLOSE#1"));
        assertNotNull(graph.getEdge("X=>AND_OPEN#1"));
        assertTrue(style(graph, "LOOP_OPEN#1").contains("#ffcc00"));
        doFunc(window, 9);
        assertEquals("Individual Activity: 6\n Or-Gate: 2\n And-Gate: 2\n Loop-Gate: 2",
                Dialogs.waitFor("Individual Activity"));
    }
}
