/*
 * Feeds a three-trace log to Controller.BuildLayers and reads back its static layer maps. The
 * Integer array picks which traces count, and the last argument is the share an arc needs to stay
 * in layer5.
 */
package NeuralNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MainProgram.StartForm;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import support.Logs;

public class ControllerTest {
    private static final List<String> LOG = Arrays.asList(
            Logs.trace(0, "A/Ann", "A/Bob", "B/Ann"),
            Logs.trace(1, "A/Ann", "B/Ann", "A/Cid"),
            Logs.trace(2, "C/Ann"));

    @After
    public void activities() {
        // typeNetwork is static and the second test switches it to performers, so it is put back
        // after every test.
        StartForm.typeNetwork = StartForm.activityCode;
    }

    @Test
    public void layersCountTheMarkedTraces() {
        Controller.BuildLayers(LOG, new Integer[] {1, 1, 0}, 0.0);
        // Traces 0 and 1 hold two A each, and C appears only in unmarked trace 2.
        assertEquals(Integer.valueOf(4), Controller.layer0a.get("A"));
        assertEquals(Integer.valueOf(2), Controller.layer0a.get("START"));
        assertFalse(Controller.layer0a.containsKey("C"));
        assertEquals(Integer.valueOf(1), Controller.layer0b.get("A"));
        assertEquals(Integer.valueOf(0), Controller.layer0b.get("B"));
        assertFalse(Controller.layer1.get("A").containsKey("A"));
        // A is followed by B once in each marked trace.
        assertEquals(Integer.valueOf(2), Controller.layer1.get("A").get("B"));
        // one key for the pair A, B, whichever way it was met first
        boolean ab = Controller.layer3a.containsKey("A,B");
        assertFalse(Controller.layer3a.containsKey(ab ? "B,A" : "A,B"));
        // A comes before B in both traces and after it once, in trace 1.
        assertEquals(ab ? "2,1" : "1,2", Controller.layer3a.get(ab ? "A,B" : "B,A"));
        String[] shares = Controller.layer3b.get(ab ? "A,B" : "B,A").split(",");
        assertEquals(2.0 / 3, Double.parseDouble(shares[ab ? 0 : 1]), 1e-9);
        // Of A's four occurrences, two are followed by B, one by A and one by END.
        assertEquals(0.5, Controller.layer4.get("A,B"), 1e-9);
        assertEquals(0.25, Controller.layer4.get("A,END"), 1e-9);
        assertEquals(Controller.layer4, Controller.layer5);
    }

    @Test
    public void thresholdKeepsTheStrongerArcsAndPerformersAreCountedTheSameWay() {
        StartForm.typeNetwork = StartForm.performerCode;
        Controller.BuildLayers(LOG, new Integer[] {1, 1, 1}, 0.5);
        // Ann appears twice in traces 0 and 1 and once in trace 2.
        assertEquals(Integer.valueOf(5), Controller.layer0a.get("Ann"));
        assertEquals(Integer.valueOf(1), Controller.layer1.get("Ann").get("Bob"));
        assertTrue(Controller.layer5.containsKey("START,Ann"));
        assertTrue(Controller.layer4.containsKey("Ann,Bob"));
        // START leads to Ann in all 3 traces, a share of 1, while Ann to Bob is 1 of Ann's 5
        // occurrences, 0.2, which is below the 0.5 threshold.
        assertFalse(Controller.layer5.containsKey("Ann,Bob"));
    }
}
