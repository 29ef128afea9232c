/*
 * Checks the start form's Export button against each workbook it can write. A log is read with
 * Visualize first, then each combo entry is exported to a fresh temp path and the named sheet is
 * read back as comma-joined rows. Dialogs answers the save dialog and records messages, so each
 * test clears it afterward along with the open windows.
 */
package MainProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Helper.WTNBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.ControlUI;
import support.Dialogs;
import support.Gui;
import support.Logs;
import support.Sheets;

/**
 * The start form's Excel exports, each read back from the file it writes. Trace 0 redoes B
 * (Bob then Cid, an hour apart) and lasts 3 hours; traces 1 and 2 are both A, C, trace 3 is C, A,
 * and each lasts 1 hour.
 */
public class StartFormExportTest {
    private StartForm form;

    @BeforeClass
    public static void watchDialogs() {
        Dialogs.start();
    }

    @Before
    public void open() {
        // The list is static and outlives a test, so it is emptied before each one.
        WTNBuilder._listOfEdgeDeliberateNoise.clear();
        form = StartFormDriver.open();
    }

    @After
    public void close() {
        Gui.closeAll();
        Dialogs.clear();
    }

    /** Presses Export with the entry chosen and returns the rows of the sheet, cells joined by ",". */
    private List<String> export(int index, String sheetName) throws Exception {
        // The export adds .xlsx to the chosen path, so only the longer name is waited for and
        // read.
        File file = Logs.tempFile("");
        File written = new File(file.getPath() + ".xlsx");
        written.deleteOnExit();
        Dialogs.choose(file.getPath());
        Gui.edt(() -> {
            form.cmbExportName.setSelectedIndex(index);
            form.btnExport.doClick();
        });
        Dialogs.waitFor(written.getPath() + " was created");
        return Sheets.rows(written, sheetName);
    }

    private static List<String> column(List<String> rows, int column) {
        List<String> values = new ArrayList<>();
        // Skips the header row; the limit -1 keeps trailing empty cells so the column index still
        // lands on a cell.
        rows.subList(1, rows.size()).forEach(row -> values.add(row.split(",", -1)[column]));
        return values;
    }

    @Test
    public void eachExportWritesItsWorkbook() throws Exception {
        StartFormDriver.fill(form, Logs.write(
                Logs.trace(0, "A/Ann", "B/Bob", "B/Cid", "C/Ann"),
                Logs.trace(1, "A/Ann", "C/Bob"),
                Logs.trace(2, "A/Ann", "C/Ann"),
                Logs.trace(3, "C/Bob", "A/Ann")), false, true, false);
        List<ControlUI> before = Gui.frames(ControlUI.class);
        StartFormDriver.pressVisualize(form);
        Gui.newFrame(ControlUI.class, before);

        // These two sheets have no header: row 0 is case 0, with trace 0's redone B listed twice.
        assertEquals("Case 0,START,A,B,B,C,END", export(0, "Cases with Activities").get(0));
        assertEquals("Case 1,START,Ann,Bob,END", export(1, "Cases with Performers").get(1));
        // Each trace has one START, and A and C appear in all four traces, while B's 2 are both in
        // trace 0.
        assertTrue(export(2, "List of Activities").containsAll(List.of("A,4", "B,2", "C,4", "START,4")));

        List<String> wtn = export(3, "Per2Per with Activities involve");
        // START to Ann by A counts traces 0, 1 and 2; trace 3 opens with Bob.
        assertTrue(wtn.containsAll(List.of("START,Ann,A,3", "Bob,Cid,B,1", "Ann,Ann,C,1", "Ann,Bob,C,1")));

        List<String> inLogOrder = export(4, "Traces in Date range");
        assertEquals(List.of("0", "1", "2", "3"), column(inLogOrder, 0));
        assertEquals("0,2018-06-21T10:00+09:00,2018,6,21,2018-06-21T13:00+09:00,PT3H,0,3", inLogOrder.get(1));
        // Traces 1 to 3 all last one hour and keep their log order ahead of trace 0's three hours.
        assertEquals(List.of("1", "2", "3", "0"), column(export(5, "Traces with duration order"), 0));

        List<String> categories = export(6, "Category of traces");
        // Compares every row after the header, so the number of categories is checked as well.
        assertEquals(List.of("1,1,0,4", "2,2,1,2,2", "3,1,3,2"), categories.subList(1, categories.size()));

        List<String> proportional = export(7, "Activities with performer propo");
        // Bob and Cid each did one of B's two runs, 0.5 apiece, and Ann did all four A's.
        assertTrue(proportional.contains("2,B,2,Bob,0.5,Cid,0.5"));
        assertTrue(proportional.contains("1,A,4,Ann,1"));

        List<String> layer3 = export(8, "Layer 3");
        // A precedes C in traces 1 and 2 and follows it in trace 3, giving 2/3 and 1/3 in
        // whichever order the pair is keyed.
        assertTrue(layer3.toString(), layer3.stream().anyMatch(row -> row.matches("\\d+,A,C,0\\.666\\d*,0\\.333\\d*")
                || row.matches("\\d+,C,A,0\\.333\\d*,0\\.666\\d*")));
        // A is followed by B once among its four occurrences: 1/4.
        assertTrue(export(9, "Layer 4").stream().anyMatch(row -> row.matches("\\d+,A,B,0\\.25")));
        // Trace 0's B redo: 60 minutes, done by two different performers, in a 180-minute trace.
        assertEquals(List.of("#Trace,Activity name,Duraction (minutes),Performer 1,Performer 2,Same Performer,#Total Trace Duration(minutes)",
                "0,B,60,Bob,Cid,FALSE,180"), export(10, "Redo-Activities"));
    }

    @Test
    public void eachExportWarnsAndClaimsNoFileWhenItCannotWrite() {
        StartFormDriver.fill(form, Logs.write(Logs.trace(0, "A/Ann", "B/Bob")), false, true, false);
        List<ControlUI> before = Gui.frames(ControlUI.class);
        StartFormDriver.pressVisualize(form);
        Gui.newFrame(ControlUI.class, before);
        // This is a child of a plain file, so no workbook can be created there.
        String missing = new File(Logs.tempFile(""), "x").getPath();
        // one entry for each ExcelHelper method the combo reaches
        for (int index : new int[] {0, 4, 6, 7, 8, 9, 10}) {
            Dialogs.choose(missing);
            Gui.edt(() -> {
                form.cmbExportName.setSelectedIndex(index);
                form.btnExport.doClick();
            });
            Dialogs.waitFor(missing + ".xlsx (No such file or directory)");
            assertFalse("entry " + index, Dialogs.messages.stream().anyMatch(message -> message.contains("was created")));
            // Cleared for each entry so that a message from one entry cannot satisfy the next.
            Dialogs.clear();
        }
    }

    @Test
    public void exportWarnsBeforeALogAndStopsWhenCancelled() throws Exception {
        Gui.edt(() -> form.btnExport.doClick());
        Dialogs.waitFor("Please read a log with Visualize first");

        StartFormDriver.fill(form, Logs.write(Logs.trace(0, "A/Ann")), false, true, false);
        List<ControlUI> before = Gui.frames(ControlUI.class);
        StartFormDriver.pressVisualize(form);
        Gui.newFrame(ControlUI.class, before);
        // No path is handed to Dialogs here, so the save dialog is cancelled; the pause leaves
        // time for any message to appear.
        Gui.edt(() -> form.btnExport.doClick());
        Gui.sleep(500);
        assertFalse(Dialogs.messages.stream().anyMatch(message -> message.contains("was created")));
    }
}
