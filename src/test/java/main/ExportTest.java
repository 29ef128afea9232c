/*
 * Drives the graph window's Do Func exports and its GraphViz and XPDL settings forms, then checks
 * each result by reading it back: PNG pixels, the DOT source the exports print, and XPDL and
 * GraphML parsed as XML. Standard output and error are teed into one shared buffer at class start;
 * tests read it with printed() and the after-method empties it. ini/setting.xml is copied first
 * and written back after every test, so settings saved in one test do not reach the next. Some
 * tests insert OR gates into the built graph with addOrGates before exporting.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import FenreRix.SetupGraphvizProperties;
import BelneZa.SetupXPDLProperties;
import MainProgram.StartFormDriver;
import ZalreZa.ICNBuilderV1;
import ZalreZa.ICNBuilderV2;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import support.Dialogs;
import support.Gui;
import support.Logs;

/** The exports of Do Func and their settings forms, used through the graph window. */
public class ExportTest {
    /**
     * Holds a copy of everything printed to standard output and error; its own monitor guards it,
     * since the tee writes from whichever thread prints.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The bytes of ini/setting.xml as they were when the class started.
     */
    private static byte[] settings;

    @BeforeClass
    public static void start() throws Exception {
        Dialogs.start();
        settings = Files.readAllBytes(Paths.get("ini/setting.xml"));
        // the exports print their DOT source: keep a copy of what is printed
        System.setOut(new PrintStream(tee(System.out), true));
        System.setErr(new PrintStream(tee(System.err), true));
    }

    @After
    public void close() throws Exception {
        Gui.closeAll();
        Dialogs.clear();
        // Reset under the same lock the tee writes under.
        synchronized (printed) {
            printed.reset();
        }
        // Undoes any setting saved by the test.
        Files.write(Paths.get("ini/setting.xml"), settings);
    }

    @Test
    public void graphVizSettingIsShownAgainAndUsedByTheNextImage() throws Exception {
        ControlUI window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "A", "B")));
        // Setting 2 opens the GraphViz form, and reopening it shows the value just saved.
        SetupGraphvizProperties form = openSetting(window, 2, SetupGraphvizProperties.class);
        save(form, "nodeFillColor", "#12ab34");
        assertEquals("#12ab34", fields(openSetting(window, 2, SetupGraphvizProperties.class)).get("nodeFillColor").getText());

        BufferedImage image = ImageIO.read(export(window, 7, "Done!", ".png"));
        // The saved fill reaches the image, and 0x6699ff, which appears beside the gate colour in
        // the gate test's default image, is gone.
        assertTrue(hasColour(image, 0x12ab34));
        assertTrue(!hasColour(image, 0x6699ff));
    }

    @Test
    public void xpdlSettingIsShownAgainAndUsedByTheNextExport() throws Exception {
        ControlUI window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "A", "B")));
        // typed with spaces: ReadXPDLSetting parses the saved text untrimmed
        save(openSetting(window, 3, SetupXPDLProperties.class), "nodeWidth", " 123 ");
        // Setting 3 is the XPDL form; the reopened form shows the width without its spaces.
        assertEquals("123", fields(openSetting(window, 3, SetupXPDLProperties.class)).get("nodeWidth").getText());

        // Do Func 6 writes XPDL to the chosen path itself, with no suffix.
        Document xpdl = read(export(window, 6, "Saved to", ""));
        assertEquals("123", ((Element) activity(xpdl, "A").getElementsByTagName("xpdl:NodeGraphicsInfo").item(0)).getAttribute("Width"));
        // START at x 30, A one node width and one gap (50) further
        assertEquals("203", coordinates(xpdl, "A")[0]);
    }

    @Test
    public void graphVizImageStylesGatesByKindAndUndirectedSumsCounts() throws Exception {
        // orLog plus the gates gives A, OR_OPEN_1, then B or C, OR_CLOSE_1, D.
        ControlUI window = StartFormDriver.visualize(orLog());
        addOrGates(Gui.field(window, "graph"));
        BufferedImage image = ImageIO.read(export(window, 7, "Done!", ".png"));
        String dot = printed();
        // The gate label drops its counter, and gates are drawn 1.5 wide at a fixed size in
        // #ff9999.
        assertTrue(dot.contains("\"OR_OPEN_1\" [width=1.5, fixedsize=true, label=\"OR_OPEN\", fillcolor=\"#ff9999\""));
        assertTrue(dot.contains("\"OR_CLOSE_1\" [width=1.5, fixedsize=true, label=\"OR_CLOSE\", fillcolor=\"#ff9999\""));
        assertTrue(dot.contains("\"A\" -> \"OR_OPEN_1\""));
        assertTrue(hasColour(image, 0xff9999) && hasColour(image, 0x6699ff));
        // Closes the first window and resets the buffer and settings before the undirected case.
        close();

        // With directed off, A then B twice and B then A once become one undirected edge counted
        // 3, in either orientation.
        window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "A", "B"), Logs.trace(1, "A", "B"), Logs.trace(2, "B", "A")),
                false, false, false);
        assertNotNull(ImageIO.read(export(window, 7, "Done!", ".png")));
        dot = printed();
        assertTrue(dot.contains("graph G {"));
        assertTrue(dot.contains("\"A\" -- \"B\" [label=\"3\"];") || dot.contains("\"B\" -- \"A\" [label=\"3\"];"));
        assertTrue(!dot.contains("->"));
    }

    @Test
    public void affiliationNetworkDrawsActivitiesAndPerformersInTwoClusters() throws Exception {
        // Ann does A twice and B once, which makes 3, and A is done twice, both times by Ann.
        ControlUI window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "A/Ann", "B/Bob"), Logs.trace(1, "A/Ann", "B/Ann")));
        // Do Func 12 draws the affiliation network.
        assertNotNull(ImageIO.read(export(window, 12, "Done!", ".png")));
        String dot = printed();
        int activities = dot.indexOf("\"A\" [label=\"A: 2\"];");
        int performers = dot.indexOf("\"Ann\" [label=\"Ann: 3\"];");
        // Each node line must fall between its cluster's opening and its cluster label; a line
        // that is not found gives -1 and fails the first comparison.
        assertTrue(dot.indexOf("subgraph cluster_0") < activities && activities < dot.indexOf("label = \"Activities\";"));
        assertTrue(dot.indexOf("subgraph cluster_1") < performers && performers < dot.indexOf("label = \"Performers\";"));
        assertTrue(dot.contains("\"A\" -- \"Ann\" [label=\"2\"];"));
        assertTrue(dot.contains("\"B\" -- \"Bob\" [label=\"1\"];"));
    }

    @Test
    public void activityDependentNetLinksEachActivityToWhatItDependsOn() throws Exception {
        ControlUI window = StartFormDriver.visualize(orLog());
        addOrGates(Gui.field(window, "graph"));
        // Do Func 14 turns each arc to point at what an activity depends on and labels it with the
        // distance.
        assertNotNull(ImageIO.read(export(window, 14, "Done!", ".png")));
        String dot = printed();
        assertTrue(dot.contains("\"A\" -> \"START\" [label=\"1\"];"));
        // In this net the gate appears as OR_OPEN#1, not as OR_OPEN_1 as in the graph.
        assertTrue(dot.contains("\"B\" -> \"OR_OPEN#1\" [label=\"1\"];"));
        assertTrue(dot.contains("\"C\" -> \"OR_OPEN#1\" [label=\"1\"];"));
        // D's way back passes a closed OR, so it depends on START, five arcs away
        assertTrue(dot.contains("\"D\" -> \"START\" [label=\"5\"];"));
    }

    @Test
    public void xpdlHasEveryNodeAsActivityAtItsPlaceAndEveryArcAsTransition() throws Exception {
        ControlUI window = StartFormDriver.visualize(orLog());
        Graph graph = Gui.field(window, "graph");
        addOrGates(graph);
        Document xpdl = read(export(window, 6, "Saved to", ""));

        assertEquals("2.1", xpdl.getElementsByTagName("xpdl:XPDLVersion").item(0).getTextContent());
        Set<String> ids = new HashSet<>();
        NodeList activities = xpdl.getElementsByTagName("xpdl:Activity");
        for (int i = 0; i < activities.getLength(); i++) {
            ids.add(((Element) activities.item(i)).getAttribute("Id"));
        }
        assertEquals(new HashSet<>(Arrays.asList("START", "A", "OR_OPEN_1", "B", "C", "OR_CLOSE_1", "D", "END")), ids);
        // START sits at x 30, y 50, and A sits 140 to its right: the default width of 90 plus the
        // 50 gap.
        assertEquals(Arrays.asList("30", "50"), Arrays.asList(coordinates(xpdl, "START")));
        assertEquals(Arrays.asList("170", "50"), Arrays.asList(coordinates(xpdl, "A")));

        Set<String> arcs = new HashSet<>();
        for (Edge edge : graph.getEachEdge()) {
            // Graph arcs are keyed by ids after RemoveSpecialCharacter so they can be compared
            // with the From and To attributes.
            arcs.add(ICNBuilderV1.RemoveSpecialCharacter(edge.getNode0().getId()) + ">" + ICNBuilderV1.RemoveSpecialCharacter(edge.getNode1().getId()));
        }
        Set<String> transitions = new HashSet<>();
        NodeList list = xpdl.getElementsByTagName("xpdl:Transition");
        for (int i = 0; i < list.getLength(); i++) {
            transitions.add(((Element) list.item(i)).getAttribute("From") + ">" + ((Element) list.item(i)).getAttribute("To"));
        }
        // The 8 arcs are START to A, A to OR_OPEN_1, OR_OPEN_1 to B and to C, B and C to
        // OR_CLOSE_1, OR_CLOSE_1 to D, and D to END; the count catches duplicate transitions that
        // the set would hide.
        assertEquals(8, list.getLength());
        assertEquals(arcs, transitions);
    }

    @Test
    public void graphMLHasEveryNodeWithItsOccurrenceAndEveryArc() throws Exception {
        ControlUI window = StartFormDriver.visualize(Logs.write(Logs.trace(0, "A", "B", "C"), Logs.trace(1, "A", "C"), Logs.trace(2, "A", "B", "C")));
        Graph graph = Gui.field(window, "graph");
        // Do Func 5 writes GraphML at the chosen path.
        Document graphML = read(export(window, 5, "Saved to", ""));

        String key = "";
        NodeList keys = graphML.getElementsByTagName("key");
        for (int i = 0; i < keys.getLength(); i++) {
            Element element = (Element) keys.item(i);
            // Finds the id of the node key named occurrence, which the node data elements refer
            // to.
            if (element.getAttribute("attr.name").equals("occurrence") && element.getAttribute("for").equals("node")) {
                key = element.getAttribute("id");
            }
        }
        NodeList nodes = graphML.getElementsByTagName("node");
        assertEquals(graph.getNodeCount(), nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            Element node = (Element) nodes.item(i);
            String occurrence = "";
            NodeList data = node.getElementsByTagName("data");
            for (int j = 0; j < data.getLength(); j++) {
                if (((Element) data.item(j)).getAttribute("key").equals(key)) {
                    occurrence = data.item(j).getTextContent();
                }
            }
            // Each node's occurrence must equal the count ControlUI keeps for that id.
            assertEquals(ControlUI.listOfVertexWithOccurents.get(node.getAttribute("id")).toString(), occurrence);
        }
        // A starts all three traces.
        assertEquals("3", ControlUI.listOfVertexWithOccurents.get("A").toString());
        assertEquals(graph.getEdgeCount(), graphML.getElementsByTagName("edge").getLength());
    }

    @Test
    public void graphVizMainDrawsTheTemplateIntoTmp() throws Exception {
        // Files already in tmp are listed first so that only the new image is picked.
        List<String> before = Arrays.asList(new File("tmp").list());
        FenreRix.Main.main(new String[0]);
        File[] made = new File("tmp").listFiles((dir, name) -> name.matches("dot_.*\\.png") && !before.contains(name));
        // Exactly one new dot_*.png must appear, and it is deleted after checking that it decodes.
        assertEquals(1, made.length);
        assertNotNull(ImageIO.read(made[0]));
        made[0].delete();
    }

    /** A→{B|C}→D: A is followed by B or by C, both by D. */
    private static File orLog() {
        return Logs.write(Logs.trace(0, "A", "B", "D"), Logs.trace(1, "A", "C", "D"));
    }

    /** Puts an OR_OPEN gate between A and {B, C} and an OR_CLOSE gate between {B, C} and D. */
    private static void addOrGates(Graph graph) {
        Gui.edt(() -> {
            // Initialize runs before the gates are made; the tests expect the ids OR_OPEN_1 and
            // OR_CLOSE_1 from these two calls.
            ICNBuilderV1.Initialize();
            route(graph, ICNBuilderV2.CreateOrOpenGate(), new String[] {"A"}, new String[] {"B", "C"});
            route(graph, ICNBuilderV2.CreateOrCloseGate(), new String[] {"B", "C"}, new String[] {"D"});
        });
    }

    private static void route(Graph graph, String gate, String[] from, String[] to) {
        graph.addNode(gate);
        for (String f : from) {
            for (String t : to) {
                // Drops every direct arc from a source to a target so the path runs only through
                // the gate. For A and {B, C}, the arcs A to B and A to C go, and A to gate, gate
                // to B and gate to C are added.
                graph.removeEdge(f + ICNBuilderV1.keyConnectNode + t);
            }
            graph.addEdge(f + ICNBuilderV1.keyConnectNode + gate, f, gate, true);
        }
        for (String t : to) {
            graph.addEdge(gate + ICNBuilderV1.keyConnectNode + t, gate, t, true);
        }
    }

    private static <T> T openSetting(ControlUI window, int index, Class<T> type) {
        // Frames of the form's type are listed before the click so the new form can be picked out.
        List<T> before = Gui.frames(type);
        Gui.edt(() -> {
            window.cmbSetting.setSelectedIndex(index);
            window.btnSetting.doClick();
        });
        return Gui.newFrame(type, before);
    }

    private static Map<String, JTextField> fields(Object form) {
        // The form's text fields, keyed by setting name.
        return Gui.field(form, "fields");
    }

    private static void save(Object form, String setting, String value) {
        // Setting the text and pressing Save run in one event-thread block, so Save sees the new
        // text.
        Gui.edt(() -> {
            fields(form).get(setting).setText(value);
            ((JButton) Gui.field(form, "btnSave")).doClick();
        });
    }

    /** Runs Do Func n, saving to a new path; the file written (the path plus the suffix). */
    private static File export(ControlUI window, int function, String notice, String suffix) {
        // A fresh temp path, handed to Dialogs for the save dialog before the click.
        File file = Logs.tempFile("");
        Dialogs.choose(file.getAbsolutePath());
        Gui.edt(() -> {
            window.cBFunctionName.setSelectedIndex(function);
            window.btnDoFunc.doClick();
        });
        Dialogs.waitFor(notice);
        File written = new File(file.getAbsolutePath() + suffix);
        written.deleteOnExit();
        // Beyond the notice, the file itself must exist.
        assertTrue(written.isFile());
        return written;
    }

    private static Document read(File file) throws Exception {
        // A default factory is not namespace aware, so names such as xpdl:Activity are matched as
        // written, prefix included.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }

    private static Element activity(Document xpdl, String id) {
        NodeList activities = xpdl.getElementsByTagName("xpdl:Activity");
        for (int i = 0; i < activities.getLength(); i++) {
            if (((Element) activities.item(i)).getAttribute("Id").equals(id)) {
                return (Element) activities.item(i);
            }
        }
        throw new AssertionError("no activity " + id);
    }

    private static String[] coordinates(Document xpdl, String id) {
        Element coordinates = (Element) activity(xpdl, id).getElementsByTagName("xpdl:Coordinates").item(0);
        return new String[] {coordinates.getAttribute("XCoordinate"), coordinates.getAttribute("YCoordinate")};
    }

    private static boolean hasColour(BufferedImage image, int rgb) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // The low 24 bits hold the RGB colour and the top 8 hold the alpha, which must be
                // 0xff, fully opaque; the scan returns on the first match.
                if ((image.getRGB(x, y) & 0xffffff) == rgb && (image.getRGB(x, y) >>> 24) == 0xff) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String printed() {
        // Read under the lock so that a concurrent tee write cannot interleave.
        synchronized (printed) {
            return printed.toString();
        }
    }

    private static OutputStream tee(PrintStream original) {
        return new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                synchronized (printed) {
                    printed.write(b, off, len);
                }
            }
        };
    }
}
