/*
 * Drives the program's graph window as a user would: each test loads a three-trace log through
 * StartFormDriver and clicks the window's buttons on the Swing thread. It then checks the dialogs
 * the Dialogs watcher answered, the frames that appear, the graph's labels or the rows of the
 * exported workbooks. The noise removal button must be clicked before the performer network can be
 * shown; until then that function only warns. StartForm.typeNetwork is static and shared by all
 * tests, so it is reset after each one.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import MainProgram.StartForm;
import MainProgram.StartFormDriver;

import java.io.File;
import java.util.List;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Dialogs;
import support.Gui;
import support.Logs;
import support.Sheets;

/**
 * The performer network (WTN) functions of the graph window: B and C follow each other both
 * ways, so Remove D noises takes out B=>C and C=>B, and the hand-overs Bob -> Cid (B, C) and
 * Cid -> Bob (C, B) are left out.
 */
public class WTNTest {
    /**
     * The window opened for the current test's log; a test may open further windows from it.
     */
    private ControlUI window;

    /**
     * The watcher must run for the whole class, because the program's modal dialogs would
     * otherwise block every test.
     */
    @BeforeClass
    public static void watchDialogs() {
        Dialogs.start();
    }

    @Before
    public void open() {
        // Ann does A in all three traces, B and C come in both orders in traces 0 and 1, and trace
        // 2 gives Bob a second activity, D.
        window = StartFormDriver.visualize(Logs.write(
                Logs.trace(0, "A/Ann", "B/Bob", "C/Cid"),
                Logs.trace(1, "A/Ann", "C/Cid", "B/Bob"),
                Logs.trace(2, "A/Ann", "D/Bob")));
    }

    @After
    public void close() {
        Gui.closeAll();
        Dialogs.clear();
        // Showing the performer network switches this static setting to performerCode, and the
        // next test expects the activity network again.
        StartForm.typeNetwork = StartForm.activityCode;
    }

    /**
     * Picks a function by its position in the window's function list and runs it; both steps
     * happen on the Swing thread, and the call returns once the click handler has finished.
     */
    private static void doFunc(ControlUI window, int index) {
        Gui.edt(() -> {
            window.cBFunctionName.setSelectedIndex(index);
            window.btnDoFunc.doClick();
        });
    }

    private ControlUI removeNoisesAndShowWTN() {
        Gui.edt(() -> window.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("1 pairs deleted");
        // Listing the frames before the click lets newFrame pick out the one the function opens.
        List<ControlUI> before = Gui.frames(ControlUI.class);
        doFunc(window, 8);
        return Gui.newFrame(ControlUI.class, before);
    }


    @Test
    public void showWTNWithoutDeliberateNoiseOpensThePerformerNetwork() {
        List<ControlUI> before = Gui.frames(ControlUI.class);
        doFunc(window, 8);
        Dialogs.waitFor("remove the deliberate noises first");
        // Without noise removal the function opens no window, so the frame list is unchanged.
        assertEquals(before, Gui.frames(ControlUI.class));

        ControlUI wtn = removeNoisesAndShowWTN();
        Graph graph = Gui.field(wtn, "graph");
        // Ann appears in all three traces, so her node and the START arc read 3; she hands over to
        // Bob in traces 0 and 2 and to Cid only in trace 1.
        assertEquals("Ann: 3", graph.getNode("Ann").getAttribute("ui.label"));
        assertEquals("3", graph.getEdge("START=>Ann").getAttribute("ui.label"));
        assertEquals("2", graph.getEdge("Ann=>Bob").getAttribute("ui.label"));
        assertEquals("1", graph.getEdge("Ann=>Cid").getAttribute("ui.label"));
        assertNull(graph.getEdge("Bob=>Cid"));
        assertNull(graph.getEdge("Cid=>Bob"));
        assertEquals(StartForm.performerCode, StartForm.typeNetwork);

        // Running the same function from the performer window is refused.
        doFunc(wtn, 8);
        Dialogs.waitFor("You are visualizing performers");
    }

    @Test
    public void showActivitiesInvolvementsLabelsThePerformerArcs() {
        // Before any performer network exists, this function reports the wrong network type.
        doFunc(window, 10);
        Dialogs.waitFor("Wrong type of network");

        ControlUI wtn = removeNoisesAndShowWTN();
        doFunc(wtn, 10);
        Graph graph = Gui.field(wtn, "graph");
        assertEquals("A: 3", graph.getEdge("START=>Ann").getAttribute("ui.label"));
        assertEquals("B: 1, D: 1", graph.getEdge("Ann=>Bob").getAttribute("ui.label"));
        // Traces 1 and 2 end with Bob, hence END: 2.
        assertEquals("END: 2", graph.getEdge("Bob=>END").getAttribute("ui.label"));
        for (Edge edge : graph.getEdgeSet()) {
            // Every arc, those to END included, must now carry activity counts instead of plain
            // numbers.
            assertTrue(edge.getId(), ((String) edge.getAttribute("ui.label")).contains(": "));
        }
    }

    @Test
    public void exportWTNToExcelWritesTheHandOversWithoutNoise() throws Exception {
        Gui.edt(() -> window.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("1 pairs deleted");
        // A path with no file behind it; the program adds .xlsx, and the path is queued before the
        // click so the watcher approves the chooser with it.
        File file = Logs.tempFile("");
        Dialogs.choose(file.getPath());
        doFunc(window, 11);
        Dialogs.waitFor("was created");
        List<String> rows = Sheets.rows(new File(file.getPath() + ".xlsx"), "Per2Per with Activities involve");
        new File(file.getPath() + ".xlsx").delete();
        assertEquals("From,To,Activity name,Occurrences", rows.get(0));
        assertTrue(rows.contains("START,Ann,A,3"));
        assertTrue(rows.contains("Ann,Bob,B,1"));
        assertTrue(rows.contains("Ann,Bob,D,1"));
        assertTrue(rows.contains("Bob,END,END,2"));
        assertFalse(rows.stream().anyMatch(row -> row.startsWith("Bob,Cid") || row.startsWith("Cid,Bob")));
        // The header plus six hand-overs: START to Ann, Ann to Bob once for each of two
        // activities, Ann to Cid, Bob to END and Cid to END.
        assertEquals(7, rows.size());
    }

    @Test
    public void excelExportsOfTheNetworksWarnAndClaimNoFileWhenTheyCannotWrite() {
        Gui.edt(() -> window.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("1 pairs deleted");
        // The temp file is deleted as soon as it is created, so this path lies in a directory that
        // does not exist and both writes fail.
        String missing = new File(Logs.tempFile(""), "x").getPath();
        for (int function : new int[] {11, 13}) {
            // Clearing before each function keeps the "was created" check from seeing the other
            // export's messages.
            Dialogs.clear();
            Dialogs.choose(missing);
            doFunc(window, function);
            Dialogs.waitFor(missing + ".xlsx (No such file or directory)");
            assertFalse(Dialogs.messages.stream().anyMatch(message -> message.contains("was created")));
        }
    }

    /** AffiliationNet to Excel: the rows it writes, the header aside, sorted. */
    private static List<String> affiliationRows(ControlUI window) throws Exception {
        File file = Logs.tempFile("");
        Dialogs.choose(file.getPath());
        doFunc(window, 13);
        Dialogs.waitFor("was created");
        List<String> rows = Sheets.rows(new File(file.getPath() + ".xlsx"), "Affiliation Network");
        new File(file.getPath() + ".xlsx").delete();
        assertEquals("Activity name,Performer name,Occurence", rows.get(0));
        // Sorting makes the comparison independent of the order in which rows are written.
        return rows.subList(1, rows.size()).stream().sorted().toList();
    }

    @Test
    public void affiliationNetToExcelWritesActivityPerformerRows() throws Exception {
        // B and C each occur in two traces; D occurs only in the third, also done by Bob.
        assertEquals(List.of("A,Ann,3", "B,Bob,2", "C,Cid,2", "D,Bob,1"), affiliationRows(window));
    }

    @Test
    public void aSecondLogKeepsNoNetworkOrNoisesOfTheFirst() throws Exception {
        affiliationRows(window);
        Gui.edt(() -> window.btnDeleteFakeArc.doClick());
        Dialogs.waitFor("1 pairs deleted");
        // The second log is loaded after the first one was exported and cleaned of noise, and it
        // must inherit neither.
        ControlUI second = StartFormDriver.visualize(Logs.write(Logs.trace(0, "E/Eve", "F/Fay")));
        List<ControlUI> before = Gui.frames(ControlUI.class);
        doFunc(second, 8);
        Dialogs.waitFor("remove the deliberate noises first");
        assertEquals(before, Gui.frames(ControlUI.class));
        assertEquals(List.of("E,Eve,1", "F,Fay,1"), affiliationRows(second));
    }
}
