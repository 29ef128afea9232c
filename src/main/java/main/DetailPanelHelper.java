package main;

import ClassHelper.MessageHelper;

import Helper.FileReadWrite;
import Helper.WTNBuilder;

import MainProgram.StartForm;

import ZalreZa.ICNBuilderV1;
import ZalreZa.SetGraphAttribute;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.graphstream.graph.Graph;

/**
 * Steps through the trace that Apply wrote to ini/view-trace-process.txt and fills the detail
 * strip of ControlUI with the event reached.
 */
public class DetailPanelHelper {
    // the step of the trace shown last; Apply sets it back to 0 (the first event)
    public static Integer positionOfViewer = 0;

    private static String imageFolder() {
        return Paths.get("").toAbsolutePath().toString() + "/images/Cook/";
    }

    /**
     * Moves step events along the trace (+1 forward, -1 back, kept inside the trace), colours the
     * node reached and the arc into it with the file's colours and width, and shows the event.
     */
    public static void ViewTraceProcessOnMap(Graph graph, Integer step) {
        String filePath = Paths.get("").toAbsolutePath().toString() + ControlUI.fileViewTraceProcessPath;
        List<String> setting = FileReadWrite.ReadTraceProcess(filePath);
        if (setting.size() < 6) {
            MessageHelper.Notice("Please choose a trace number and press Apply first", "Notice");
            return;
        }
        String nodeHexColor = setting.get(0);
        String edgeHexColor = setting.get(1);
        String edgeWidthString = setting.get(2);
        double edgeWidth = Double.parseDouble(edgeWidthString.substring(0, edgeWidthString.indexOf("px")));
        String[] arrayTrace = setting.get(5).split(setting.get(4));

        positionOfViewer = Math.max(0, Math.min(arrayTrace.length - 1, positionOfViewer + step));
        Integer position = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.typeNetwork);
        String[] currentEvent = arrayTrace[positionOfViewer].split(StartForm.keySeparateInside);
        String currentNode = currentEvent[position];
        SetGraphAttribute.ChangeNodeColour(graph, currentNode, nodeHexColor);
        if (positionOfViewer > 0) {
            String previousNode = arrayTrace[positionOfViewer - 1].split(StartForm.keySeparateInside)[position];
            String gate = "";
            if (graph.getEdge(previousNode + ICNBuilderV1.keyConnectNode + currentNode) == null) {
                gate = ICNBuilderV1.ScanGate(graph, previousNode, currentNode);
            }
            String from = gate.equals("") ? previousNode : gate;
            SetGraphAttribute.ChangeEdgeColour(graph, from, currentNode, edgeHexColor);
            SetGraphAttribute.ChangeEdgeSize(graph, from, currentNode, edgeWidth);
        }

        String detail = "Event " + positionOfViewer + " of " + (arrayTrace.length - 1) + "\n";
        for (Integer i = 0; i < StartForm.eventKeyToGet.length && i < currentEvent.length; i++) {
            detail += StartForm.eventKeyToGet[i] + ": " + currentEvent[i] + "\n";
        }
        ControlUI.txtDetailArea.setText(detail);
        Integer activityPosition = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.activityCode);
        InitJListImageToView(currentEvent[activityPosition]);
    }

    /**
     * Lists the pictures in images/Cook/ whose names begin with the activity; null empties the
     * list.
     */
    public static void InitJListImageToView(String activity) {
        DefaultListModel<String> model = new DefaultListModel<String>();
        String[] names = new File(imageFolder()).list();
        if (activity != null && names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.startsWith(activity)) {
                    model.addElement(name);
                }
            }
        }
        ControlUI.jImageListToViewDetail.setModel(model);
    }

    /**
     * Shows the picture in ControlUI.panelDisplayImages, scaled to the panel's height.
     */
    public static void DisplayImage(String imagePath) {
        ImageIcon icon = new ImageIcon(imagePath);
        int height = Math.max(ControlUI.panelDisplayImages.getHeight(), 1);
        int width = Math.max(icon.getIconWidth() * height / Math.max(icon.getIconHeight(), 1), 1);
        JLabel picture = new JLabel(new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH)));
        ControlUI.panelDisplayImages.removeAll();
        ControlUI.panelDisplayImages.setLayout(new BorderLayout());
        ControlUI.panelDisplayImages.add(picture, BorderLayout.CENTER);
        ControlUI.panelDisplayImages.revalidate();
        ControlUI.panelDisplayImages.repaint();
    }
}
