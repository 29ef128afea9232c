package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import MainProgram.StartForm;
import MainProgram.StartFormDriver;

import java.util.List;

import org.graphstream.graph.Graph;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Dialogs;
import support.Gui;
import support.Logs;

public class ControlUITest {
    @BeforeClass
    public static void watchDialogs() {
        Dialogs.start();
    }

    @After
    public void close() {
        Gui.closeAll();
        Dialogs.clear();
    }

    @Test
    public void visualizeOpensTheGraphWithCounts() {
        ControlUI window = StartFormDriver.visualize(Logs.write(
                Logs.trace(0, "A", "B", "C"),
                Logs.trace(1, "A", "C"),
                Logs.trace(2, "A", "B", "C")));
        Graph graph = Gui.field(window, "graph");
        assertEquals("A: 3", graph.getNode("A").getAttribute("ui.label"));
        assertEquals("2", graph.getEdge("A=>B").getAttribute("ui.label"));
        assertEquals("1", graph.getEdge("A=>C").getAttribute("ui.label"));
        assertNotNull(graph.getEdge("START=>A"));
    }

    @Test
    public void visualizeWithoutAFileWarns() {
        StartForm form = StartFormDriver.open();
        StartFormDriver.fill(form, null, false, true, false);
        List<ControlUI> before = Gui.frames(ControlUI.class);
        StartFormDriver.pressVisualize(form);
        Dialogs.waitFor("choose a log file");
        assertEquals(before, Gui.frames(ControlUI.class));
    }
}
