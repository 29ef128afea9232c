/*
 * Collects the log path, event separator, network type, layer 5 threshold and direction from the
 * user, then Visualize reads the log, marks every trace, clears what was worked out from an
 * earlier log, counts the Controller layers and opens a new ControlUI window. Export then writes
 * one of eleven reports from the list and marks stored by the last Visualize that got past the
 * reading checks, so it needs that call first. The static fields hold the log format and the
 * network choice that Controller, WTNBuilder and the exports read.
 */
package MainProgram;

import ClassHelper.MessageHelper;

import FenreRix.AffiliationNetwork;

import Helper.DiaglogHelper;
import Helper.ExcelHelper;
import Helper.TimeHelper;
import Helper.WTNBuilder;

import NeuralNetwork.Controller;
import NeuralNetwork.NetworkHelper;

import QuavaTo.ReadLog;

import ZalreZa.GraphFromLayer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import main.ControlUI;

import org.graphstream.graph.Graph;

/**
 * The start of the program: the user picks a log and how to read it, and Visualize opens the
 * graph in main.ControlUI. The static values here are read across the code.
 */
public class StartForm extends JFrame {
    // events of a trace are joined by this after ReadLog; fields of an event by keySeparateInside
    public static String keyWordSeparate = ";";
    /**
     * Matches CreateNNLayer3b.keySeparateInside, so layer keys such as "A,B" use the same comma;
     * the field positions read after splitting hold only while no field value contains this
     * separator.
     */
    public static String keySeparateInside = ",";
    public static String activityCode = "concept:name";
    public static String performerCode = "org:resource";
    public static String timeStampCode = "time:timestamp";
    // the fields of an event, in their order
    public static String[] eventKeyToGet = {activityCode, performerCode, timeStampCode};
    // the field the graph is drawn on: activityCode, or performerCode for the performer network
    public static String typeNetwork = activityCode;
    /**
     * Set from cbDirected on each Visualize.
     */
    public static boolean graphDirection = true;
    // performer1 + keyConnectNode + performer2 -> activity -> hand-overs
    public static Map<String, HashMap<String, Integer>> WTN = new HashMap<String, HashMap<String, Integer>>();
    /**
     * Static so other classes can read its state; this form only places it on the panel.
     */
    public static JCheckBox cbUseDetailFrame = new JCheckBox("Use detail frame");

    JTextField txtLogPath = new JTextField(30);
    JButton btnBrowse = new JButton("Browse...");
    /**
     * Taken literally when reading, because Visualize quotes it with Pattern.quote; only an empty
     * text is refused, so a single space is a valid separator.
     */
    JTextField txtSeparator = new JTextField(";", 5);
    /**
     * Index 1 switches typeNetwork to performerCode; any other index keeps activityCode.
     */
    JComboBox<String> cmbTypeNetwork = new JComboBox<>(new String[] {"Activities", "Performers"});
    JCheckBox cbDirected = new JCheckBox("Directed graph", true);
    /**
     * Layer 4 shares are positive, so the default 0 lets every arc into layer 5.
     */
    JTextField txtThreshold = new JTextField("0", 5);
    JButton btnVisualize = new JButton("Visualize");
    // The position of each entry is its case number in Export.
    JComboBox<String> cmbExportName = new JComboBox<>(new String[] {
            "Cases with activities",
            "Cases with performers",
            "List of activities and performers",
            "WTN with activities",
            "Traces with time",
            "Traces ordered by duration",
            "Category of traces",
            "Activities with performer proportional",
            "Neural network (layer 3b)",
            "All layers of neural network",
            "Redo activities"
    });
    JButton btnExport = new JButton("Export");
    // the log read by the last Visualize and its marks, on which the exports run
    List<String> xesLogListStrings;
    /**
     * One entry per trace; 1 means the trace is counted. Visualize sets every entry to 1.
     */
    Integer[] arrayPrintXesLog;

    public StartForm() {
        setTitle("Proofs and algorithms");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel logPanel = new JPanel(new BorderLayout(5, 5));
        logPanel.add(txtLogPath, BorderLayout.CENTER);
        logPanel.add(btnBrowse, BorderLayout.EAST);

        // Zero rows with two columns lets the grid grow as label and control pairs are added.
        JPanel settingPanel = new JPanel(new GridLayout(0, 2, 5, 5));
        settingPanel.setBorder(BorderFactory.createTitledBorder("Log"));
        settingPanel.add(new JLabel("Log file"));
        settingPanel.add(logPanel);
        settingPanel.add(new JLabel("Event separator"));
        settingPanel.add(txtSeparator);
        settingPanel.add(new JLabel("Network of"));
        settingPanel.add(cmbTypeNetwork);
        settingPanel.add(new JLabel("Layer 5 threshold"));
        settingPanel.add(txtThreshold);
        settingPanel.add(cbDirected);
        settingPanel.add(cbUseDetailFrame);
        // The empty label fills the left cell so Visualize sits in the right column.
        settingPanel.add(new JLabel());
        settingPanel.add(btnVisualize);

        JPanel exportPanel = new JPanel(new BorderLayout(5, 5));
        exportPanel.setBorder(BorderFactory.createTitledBorder("Export to Excel"));
        exportPanel.add(cmbExportName, BorderLayout.CENTER);
        exportPanel.add(btnExport, BorderLayout.EAST);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(settingPanel, BorderLayout.NORTH);
        getContentPane().add(exportPanel, BorderLayout.SOUTH);

        btnBrowse.addActionListener(e -> ChooseLogFile());
        btnVisualize.addActionListener(e -> Visualize());
        btnExport.addActionListener(e -> Export());
        pack();
        // A null parent centres the window on the screen.
        setLocationRelativeTo(null);
    }

    private void ChooseLogFile() {
        // Opens in the working directory; cancelling leaves the path field as it was.
        JFileChooser fileChooser = new JFileChooser(new File("").getAbsoluteFile());
        fileChooser.setDialogTitle("Choose a log file");
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            txtLogPath.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Reads the log, marks every trace, counts the layers and opens the graph window.
     */
    void Visualize() {
        String filePath = txtLogPath.getText().trim();
        if (filePath.isEmpty()) {
            MessageHelper.Warning("Please choose a log file first", "Warning");
            return;
        }
        if (txtSeparator.getText().isEmpty()) {
            MessageHelper.Warning("Please type the event separator", "Warning");
            return;
        }
        Double threshold;
        try {
            threshold = Double.parseDouble(txtThreshold.getText().trim());
        } catch (NumberFormatException e) {
            MessageHelper.Warning("The threshold is not a number", "Warning");
            return;
        }
        List<String> xesLogListStrings;
        try {
            // Each element of the returned list is one trace, with its events joined by
            // keyWordSeparate.
            xesLogListStrings = ReadLog.ReadXESLog(filePath, Pattern.quote(txtSeparator.getText()));
        } catch (FileNotFoundException e) {
            MessageHelper.Warning("The log file is not found: " + filePath, "Warning");
            return;
        }
        // allMatch is also true for a list with no lines, so a log without traces gets this
        // warning too.
        if (xesLogListStrings.stream().allMatch(line -> line.trim().isEmpty())) {
            MessageHelper.Warning("The log file is empty: " + filePath, "Warning");
            return;
        }
        Integer[] arrayPrintXesLog = new Integer[xesLogListStrings.size()];
        Arrays.fill(arrayPrintXesLog, 1);
        // ControlUI gets the same list and array objects, so a mark changed through either one is
        // seen by this form's exports.
        ControlUI.xesLogListStrings = xesLogListStrings;
        ControlUI.arrayPrintXesLog = arrayPrintXesLog;
        this.xesLogListStrings = xesLogListStrings;
        this.arrayPrintXesLog = arrayPrintXesLog;
        // what was worked out from the log before is not this log's
        AffiliationNetwork.flagCreatedAffiliationNetwork = false;
        WTNBuilder._listOfEdgeDeliberateNoise.clear();
        WTNBuilder.flagRemoveDeliberateNoise = false;

        // Set before BuildLayers, which reads typeNetwork to choose which event field becomes a
        // node.
        typeNetwork = cmbTypeNetwork.getSelectedIndex() == 1 ? performerCode : activityCode;
        graphDirection = cbDirected.isSelected();
        Controller.BuildLayers(xesLogListStrings, arrayPrintXesLog, threshold);
        // When nothing passes the threshold, no window opens, but the log, marks and layers are
        // already stored, so Export still works.
        if (Controller.layer5.isEmpty()) {
            MessageHelper.Warning("No arc is left at this threshold", "Warning");
            return;
        }
        ControlUI.Adjacency_List = NetworkHelper.ReturnAdjacencyList(Controller.layer1);
        ControlUI.listOfVertexWithOccurents = NetworkHelper.ReturnListOfVertexWithOccurence(Controller.layer0a);

        // These static settings are written before every build from this form; WTNBuilder's
        // display builds without setting them and uses whatever values were last left.
        GraphFromLayer.nodeType = "circle";
        GraphFromLayer.startEndType = "box";
        GraphFromLayer.nodeColour = "#6699ff";
        GraphFromLayer.nodeSize = 20;
        GraphFromLayer.showAvatar = false;
        GraphFromLayer.showNodeID = true;
        Graph graph = GraphFromLayer.BuildGraphFromLayer(Controller.layer5, Controller.layer0a, Controller.layer0b, Controller.layer1);
        // Each Visualize opens a further window; earlier ones are not closed here.
        new ControlUI(graph, null);
    }

    /**
     * Writes the export chosen in cmbExportName, on the log the form has read, to a file the user
     * picks (ExcelHelper adds ".xlsx").
     */
    void Export() {
        // The list is only set once Visualize has passed the file and empty-log checks.
        if (xesLogListStrings == null) {
            MessageHelper.Warning("Please read a log with Visualize first", "Warning");
            return;
        }
        String filePath = DiaglogHelper.CallSaveDiaglog();
        // "NONE" ends the export without writing anything.
        if (filePath.equals("NONE")) {
            return;
        }
        Integer exportId = cmbExportName.getSelectedIndex();
        switch (exportId) {
            case 0:
            case 1:
            case 2:
            case 3:
                // type 3 builds the WTN into the map it is given, so it starts from an empty one
                WTN = new HashMap<String, HashMap<String, Integer>>();
                // Replacing the static map means any class reading StartForm.WTN afterwards sees
                // the map this export filled.
                ExcelHelper.CreateExcel(filePath, xesLogListStrings, exportId, arrayPrintXesLog, eventKeyToGet, keyWordSeparate, WTN);
                break;
            case 4:
            case 5:
                ExportTimeInformation(filePath, exportId);
                break;
            case 6:
                ExcelHelper.ExportCategoryOfTraces(filePath, CategoryOfTraces());
                break;
            case 7:
                ExcelHelper.ActivitiesWithPerformerPorportional(filePath, ActivitiesWithPerformers());
                break;
            case 8:
                // Writes layer 3b from the latest BuildLayers run, whichever caller made it, which
                // may be later than this form's Visualize.
                ExcelHelper.ExportNeuralNetwork(filePath, Controller.layer3b);
                break;
            case 9:
                ExcelHelper.ExportAllLayerInNeuralNetwork(filePath);
                break;
            case 10:
                ExcelHelper.ExportRedoActivities(filePath, xesLogListStrings, arrayPrintXesLog);
                break;
        }
    }

    /**
     * The indexes of the marked traces that are not blank.
     */
    private List<Integer> MarkedTraces() {
        // Applies the same filter as Controller.BuildLayers, so the exports cover exactly the
        // traces the layers count, in ascending order.
        List<Integer> traces = new LinkedList<Integer>();
        for (Integer i = 0; i < xesLogListStrings.size(); i++) {
            if (arrayPrintXesLog[i] == 1 && !xesLogListStrings.get(i).trim().isEmpty()) {
                traces.add(i);
            }
        }
        return traces;
    }

    /**
     * Export type 4 (traces in log order) or 5 (by duration, shortest first): a trace starts at its
     * first event after START and ends at the event before END.
     */
    private void ExportTimeInformation(String filePath, Integer typeExport) {
        // With the event field order activity, performer, timestamp, this is 2.
        Integer posOfTimeStamp = WTNBuilder.GetKeyPosition(eventKeyToGet, timeStampCode);
        Map<Integer, ZonedDateTime> traceStartTimeMap = new LinkedHashMap<Integer, ZonedDateTime>();
        Map<Integer, ZonedDateTime> traceEndTimeMap = new LinkedHashMap<Integer, ZonedDateTime>();
        Map<Integer, Duration> traceDurationMap = new LinkedHashMap<Integer, Duration>();
        for (Integer i : MarkedTraces()) {
            String[] events = xesLogListStrings.get(i).split(keyWordSeparate);
            // For "START;A;B;END", events[1] is A and events[length - 2] is B, so the timestamps
            // of the START and END markers are never parsed. ZonedDateTime.parse needs ISO text
            // with an offset; otherwise a DateTimeParseException leaves Export.
            ZonedDateTime startTime = ZonedDateTime.parse(events[1].split(keySeparateInside)[posOfTimeStamp]);
            ZonedDateTime endTime = ZonedDateTime.parse(events[events.length - 2].split(keySeparateInside)[posOfTimeStamp]);
            traceStartTimeMap.put(i, startTime);
            traceEndTimeMap.put(i, endTime);
            // The duration is negative when the last real event is stamped before the first.
            traceDurationMap.put(i, Duration.between(startTime, endTime));
        }
        if (typeExport == 5) {
            // Only the duration map is reordered; the start and end maps keep log order.
            traceDurationMap = TimeHelper.SortByDuration(traceDurationMap);
        }
        ExcelHelper.CreateExcelWithTimeInformation(filePath, arrayPrintXesLog, typeExport, traceStartTimeMap, traceEndTimeMap, traceDurationMap);
    }

    /**
     * The traces grouped by their activities (START and END aside) joined by keySeparateInside,
     * each group holding its trace numbers joined by ",".
     */
    private Map<String, String> CategoryOfTraces() {
        Integer posOfActivity = WTNBuilder.GetKeyPosition(eventKeyToGet, activityCode);
        Map<String, String> traceCategoryMap = new LinkedHashMap<String, String>();
        for (Integer i : MarkedTraces()) {
            List<String> activities = new LinkedList<String>();
            for (String event : xesLogListStrings.get(i).split(keyWordSeparate)) {
                // An activity is dropped by its name alone, so a real activity named START or END
                // is also left out.
                String activity = event.split(keySeparateInside)[posOfActivity];
                if (!activity.equals("START") && !activity.equals("END")) {
                    activities.add(activity);
                }
            }
            // Example: traces 3 and 7, both "START;A;B;END", give the key "A,B" with the value
            // "3,7". Groups keep the order of their first trace, and a trace holding only START
            // and END falls under the empty key.
            traceCategoryMap.merge(String.join(keySeparateInside, activities), i.toString(), (a, b) -> a + "," + b);
        }
        return traceCategoryMap;
    }

    /**
     * Activity -> performer -> how often the performer did it, START and END aside.
     */
    private Map<String, Map<String, Double>> ActivitiesWithPerformers() {
        Integer posOfActivity = WTNBuilder.GetKeyPosition(eventKeyToGet, activityCode);
        Integer posOfPerformer = WTNBuilder.GetKeyPosition(eventKeyToGet, performerCode);
        Map<String, Map<String, Double>> performerProportionalMap = new LinkedHashMap<String, Map<String, Double>>();
        for (Integer i : MarkedTraces()) {
            for (String event : xesLogListStrings.get(i).split(keyWordSeparate)) {
                String[] fields = event.split(keySeparateInside);
                String activity = fields[posOfActivity];
                if (activity.equals("START") || activity.equals("END")) {
                    continue;
                }
                // Counts across all marked traces. Example: Check done twice by p1 and once by p2
                // gives Check -> {p1: 2.0, p2: 1.0}.
                performerProportionalMap.computeIfAbsent(activity, k -> new LinkedHashMap<String, Double>()).merge(fields[posOfPerformer], 1.0, Double::sum);
            }
        }
        return performerProportionalMap;
    }

    public static void main(String[] args) {
        // The form is built and shown on the Swing event dispatch thread.
        SwingUtilities.invokeLater(() -> new StartForm().setVisible(true));
    }
}
