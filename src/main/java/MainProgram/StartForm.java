package MainProgram;

import ClassHelper.MessageHelper;

import NeuralNetwork.Controller;
import NeuralNetwork.NetworkHelper;

import QuavaTo.ReadLog;

import ZalreZa.GraphFromLayer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashMap;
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
    public static String keySeparateInside = ",";
    public static String activityCode = "concept:name";
    public static String performerCode = "org:resource";
    public static String timeStampCode = "time:timestamp";
    // the fields of an event, in their order
    public static String[] eventKeyToGet = {activityCode, performerCode, timeStampCode};
    // the field the graph is drawn on: activityCode, or performerCode for the performer network
    public static String typeNetwork = activityCode;
    public static boolean graphDirection = true;
    // performer1 + keyConnectNode + performer2 -> activity -> hand-overs
    public static Map<String, HashMap<String, Integer>> WTN = new HashMap<String, HashMap<String, Integer>>();
    public static JCheckBox cbUseDetailFrame = new JCheckBox("Use detail frame");

    JTextField txtLogPath = new JTextField(30);
    JButton btnBrowse = new JButton("Browse...");
    JTextField txtSeparator = new JTextField(";", 5);
    JComboBox<String> cmbTypeNetwork = new JComboBox<>(new String[] {"Activities", "Performers"});
    JCheckBox cbDirected = new JCheckBox("Directed graph", true);
    JTextField txtThreshold = new JTextField("0", 5);
    JButton btnVisualize = new JButton("Visualize");

    public StartForm() {
        setTitle("Proofs and algorithms");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel logPanel = new JPanel(new BorderLayout(5, 5));
        logPanel.add(txtLogPath, BorderLayout.CENTER);
        logPanel.add(btnBrowse, BorderLayout.EAST);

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
        settingPanel.add(new JLabel());
        settingPanel.add(btnVisualize);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(settingPanel, BorderLayout.NORTH);

        btnBrowse.addActionListener(e -> ChooseLogFile());
        btnVisualize.addActionListener(e -> Visualize());
        pack();
        setLocationRelativeTo(null);
    }

    private void ChooseLogFile() {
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
            xesLogListStrings = ReadLog.ReadXESLog(filePath, Pattern.quote(txtSeparator.getText()));
        } catch (FileNotFoundException e) {
            MessageHelper.Warning("The log file is not found: " + filePath, "Warning");
            return;
        }
        if (xesLogListStrings.stream().allMatch(line -> line.trim().isEmpty())) {
            MessageHelper.Warning("The log file is empty: " + filePath, "Warning");
            return;
        }
        Integer[] arrayPrintXesLog = new Integer[xesLogListStrings.size()];
        Arrays.fill(arrayPrintXesLog, 1);
        ControlUI.xesLogListStrings = xesLogListStrings;
        ControlUI.arrayPrintXesLog = arrayPrintXesLog;

        typeNetwork = cmbTypeNetwork.getSelectedIndex() == 1 ? performerCode : activityCode;
        graphDirection = cbDirected.isSelected();
        Controller.BuildLayers(xesLogListStrings, arrayPrintXesLog, threshold);
        if (Controller.layer5.isEmpty()) {
            MessageHelper.Warning("No arc is left at this threshold", "Warning");
            return;
        }
        ControlUI.Adjacency_List = NetworkHelper.ReturnAdjacencyList(Controller.layer1);
        ControlUI.listOfVertexWithOccurents = NetworkHelper.ReturnListOfVertexWithOccurence(Controller.layer0a);

        GraphFromLayer.nodeType = "circle";
        GraphFromLayer.startEndType = "box";
        GraphFromLayer.nodeColour = "#6699ff";
        GraphFromLayer.nodeSize = 20;
        GraphFromLayer.showAvatar = false;
        GraphFromLayer.showNodeID = true;
        Graph graph = GraphFromLayer.BuildGraphFromLayer(Controller.layer5, Controller.layer0a, Controller.layer0b, Controller.layer1);
        new ControlUI(graph, null);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new StartForm().setVisible(true));
    }
}
