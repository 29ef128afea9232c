/*
 * Runs on a worker thread that Controller starts after setting the static _graph. It turns the
 * GraphStream graph into GraphViz and saves a rendered image. When StartForm.graphDirection is
 * false it hands the work to Controller.ExportUndirectGraphToGraphViz and returns. Otherwise it
 * builds a digraph from a default node style line, one attribute line per gate node, one labelled
 * edge per leaving edge and an optional level block. It then asks for a file and renders the DOT
 * with the dot layout.
 */
package FenreRix;

import ClassHelper.MessageHelper;

import ZalreZa.ICNBuilderV1;

import Helper.TimeHelper;

import MainProgram.StartForm;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.ParserConfigurationException;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.xml.sax.SAXException;

public class ThreadGraphStreamToGraphViz implements Runnable{

    /**
     * Shared static input that must be assigned before the thread starts, since run reads it
     * directly.
     */
    public static Graph _graph;
    /**
     * Handed to AddNodeLevel only when it is not empty; nothing in this class fills it.
     */
    public static List<String> _listNodeLevel = new LinkedList<>();

    // some template of graphviz
    private static final String edgeLineTemplateWithLabel = "\"#from\" -> \"#to\"[label=\"#label\"];";
    /**
     * Placeholders are filled with replaceFirst, one occurrence each. "#node" is a prefix of
     * "#nodeSize", so "#node" replaces correctly only because the leading "#node" is its first
     * match. Replacement values containing "$" or "\" would be read as group references.
     */
    private static final String nodeLineFormatForAll = "#node [width=#nodeSize, fixedsize=true, fillcolor=\"#fillcolor\", style=\"rounded,filled\",shape=\"#shape\", color=\"#color\"];";
    private static final String nodeLineTemplateWithLabel = "#node [width=#nodeSize, fixedsize=true, label=\"#label\", fillcolor=\"#fillcolor\", style=\"rounded,filled\",shape=\"#shape\", color=\"#color\"];";

    /**
     * Maps every "-" and "#" to "_", so "task-1#a" becomes "task_1_a". Gate checks and edge ends
     * both use the mapped id, so node and edge lines name the same node.
     */
    private String ReplaceSpecialCharacter(String nodeId) {
        String result = nodeId.replaceAll("-", "_");
        result = result.replaceAll("#", "_");
        return result;
    }

    @Override
    public void run() {
        // false selects the undirected path. That path loads nothing itself and builds and saves
        // its own graph, so nothing below runs. Its checked exceptions are only logged.
        if (StartForm.graphDirection == false) {
            try {
                Controller.ExportUndirectGraphToGraphViz(_graph);
            } catch (ParserConfigurationException ex) {
                Logger.getLogger(ThreadGraphStreamToGraphViz.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SAXException ex) {
                Logger.getLogger(ThreadGraphStreamToGraphViz.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(ThreadGraphStreamToGraphViz.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }
        GenerateGraphViz gv = new GenerateGraphViz();

        gv.addln(gv.startDirect_graph());

        // formating the node and asign style for each shape
        String nodeAttributes = ThreadGraphStreamToGraphViz.nodeLineFormatForAll;
        // default attribute line for all nodes
        nodeAttributes = nodeAttributes.replaceFirst("#shape", Variables.nodeShape);
        // A node size of "--" means no fixed width, so width and fixedsize are removed from the
        // default line before the other placeholders are filled.
        if (Variables.nodeSizeString.equals("--")) {
            nodeAttributes = nodeAttributes.replaceFirst("width=#nodeSize, fixedsize=true, ", "");
        }
        nodeAttributes = nodeAttributes.replaceFirst("#nodeSize", Variables.nodeSizeString);
        // Turning "#node" into the bare keyword "node" makes this line the default style for every
        // node in the graph.
        nodeAttributes = nodeAttributes.replaceFirst("#node", "node");
        nodeAttributes = nodeAttributes.replaceFirst("#color", Variables.nodeColor);
        nodeAttributes = nodeAttributes.replaceFirst("#fillcolor", Variables.nodeFillColor);

        gv.addln(nodeAttributes);

        // foreach all node, write an attribute line only for gate nodes
        for (Node node : _graph) {
            String currentNodeId = node.getId();
            currentNodeId = this.ReplaceSpecialCharacter(currentNodeId);

            boolean isGate = false;
            
            // replace node Attributes with new attribute
            if (ICNBuilderV1.CheckNodeIsOrGate(currentNodeId)) {
                isGate = true;
                nodeAttributes = ThreadGraphStreamToGraphViz.nodeLineTemplateWithLabel;
                nodeAttributes = nodeAttributes.replaceFirst("#node", "\"" + currentNodeId + "\"");
                nodeAttributes = nodeAttributes.replaceFirst("#nodeSize", Variables.orGateSizeString);
                if (ICNBuilderV1.CheckNodeIsOrOpenGate(currentNodeId)) {
                    nodeAttributes = nodeAttributes.replaceFirst("#label", "OR_OPEN");
                } else {
                    nodeAttributes = nodeAttributes.replaceFirst("#label", "OR_CLOSE");
                }
                nodeAttributes = nodeAttributes.replaceFirst("#shape", Variables.orGateShape);
                nodeAttributes = nodeAttributes.replaceFirst("#color", Variables.orGateColor);
                nodeAttributes = nodeAttributes.replaceFirst("#fillcolor", Variables.orGateFillColor);
            }
            if (ICNBuilderV1.CheckNodeIsAndGate(currentNodeId)) {
                isGate = true;
                nodeAttributes = ThreadGraphStreamToGraphViz.nodeLineTemplateWithLabel;
                nodeAttributes = nodeAttributes.replaceFirst("#node", "\"" + currentNodeId + "\"");
                nodeAttributes = nodeAttributes.replaceFirst("#nodeSize", Variables.andGateSizeString);
                if (ICNBuilderV1.CheckNodeIsAndOpenGate(currentNodeId)) {
                    nodeAttributes = nodeAttributes.replaceFirst("#label", "AND_OPEN");
                } else {
                    nodeAttributes = nodeAttributes.replaceFirst("#label", "AND_CLOSE");
                }
                nodeAttributes = nodeAttributes.replaceFirst("#shape", Variables.andGateShape);
                nodeAttributes = nodeAttributes.replaceFirst("#color", Variables.andGateColor);
                nodeAttributes = nodeAttributes.replaceFirst("#fillcolor", Variables.andGateFillColor);
            }
            if (ICNBuilderV1.CheckNodeIsLoopGate(currentNodeId)) {
                isGate = true;
                nodeAttributes = ThreadGraphStreamToGraphViz.nodeLineTemplateWithLabel;
                nodeAttributes = nodeAttributes.replaceFirst("#node", "\"" + currentNodeId + "\"");
                nodeAttributes = nodeAttributes.replaceFirst("#nodeSize", Variables.loopGateSizeString);
                if (ICNBuilderV1.CheckNodeIsLoopOpenGate(currentNodeId)) {
                    nodeAttributes = nodeAttributes.replaceFirst("#label", "LOOP_OPEN");
                } else {
                    nodeAttributes = nodeAttributes.replaceFirst("#label", "LOOP_CLOSE");
                }
                nodeAttributes = nodeAttributes.replaceFirst("#shape", Variables.loopGateShape);
                nodeAttributes = nodeAttributes.replaceFirst("#color", Variables.loopGateColor);
                nodeAttributes = nodeAttributes.replaceFirst("#fillcolor", Variables.loopGateFillColor);
            }
            
            if (isGate == true) {
                gv.addln(nodeAttributes);
            }
        }

        // create edges
        // foreach all edge have Leave from current Node
        for (Node node : _graph) {
            String fromId = node.getId();
            fromId = this.ReplaceSpecialCharacter(fromId);
            // Each leaving edge is written as from -> getNode1, so getNode1 is used as the head of
            // the arrow.
            Iterator<Edge> edgeLeavingIterator = node.getLeavingEdgeIterator();
            while (edgeLeavingIterator.hasNext()) {
                Edge next = edgeLeavingIterator.next();
                String toId = next.getNode1().getId();
                toId = this.ReplaceSpecialCharacter(toId);
                // edge label comes from ui.label, empty if missing
                String weightString;
                // A missing ui.label gives an empty label, and the label text is also passed
                // through ReplaceSpecialCharacter. For example, an edge A to B with label "5"
                // becomes "A" -> "B"[label="5"];
                if (next.getAttribute("ui.label") != null) {
                    weightString = next.getAttribute("ui.label").toString();
                } else {
                    weightString = "";
                }
                weightString = this.ReplaceSpecialCharacter(weightString);
                String currentLineString = ThreadGraphStreamToGraphViz.edgeLineTemplateWithLabel;
                currentLineString = currentLineString.replaceFirst("#from", fromId);
                currentLineString = currentLineString.replaceFirst("#to", toId);
                currentLineString = currentLineString.replaceFirst("#label", weightString);
                gv.addln(currentLineString);
            }
        }

        // The level block goes in after all edges and before the closing brace.
        if (_listNodeLevel.size() > 0) {
            gv.AddNodeLevel(_listNodeLevel);
        }
        // end the graph
        gv.addln(gv.end_graph());

        // The full DOT source is printed to standard error.
        System.err.println(gv.getDotSource());
        // run interface save as
        JFrame parentFrame = new JFrame();

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Specify a file to save");

        // Each setFileFilter call changes the selected filter, so PNG is the filter shown first.
        // Its lowercased description, "png", becomes the output type.
        fileChooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
        fileChooser.setFileFilter(new FileNameExtensionFilter("GIF", "gif"));
        fileChooser.setFileFilter(new FileNameExtensionFilter("PNG", "png"));
        
        // The suggested file name is a timestamp string.
        fileChooser.setSelectedFile(new File(TimeHelper.GetNameByDateTime())); // set default file name if saved
        Integer userSelection = fileChooser.showSaveDialog(parentFrame);
        // The frame serves only as the dialog's parent and is disposed as soon as the dialog
        // closes.
        parentFrame.dispose();
        if (userSelection == JFileChooser.APPROVE_OPTION) {
            File fileToSave = fileChooser.getSelectedFile();
            String filePath = fileToSave.getAbsolutePath();

            String[] arrayTypeExport = {"dot", "neato", "fdp", "sfdp", "twopi", "circo", "osage", "patchwork"};

            String fileType = fileChooser.getFileFilter().getDescription().toLowerCase();
            // When the user picks the all-files filter, the output falls back to PNG.
            if (fileType.toUpperCase().equals("ALL FILES") == true) {
                fileType = "png";
            }
            
            // For example, "graph" with the PNG filter becomes "graph.png", while "graph.PNG" is
            // kept as typed because the check ignores case.
            File out = new File(filePath.toLowerCase().endsWith("." + fileType) ? filePath : filePath + "." + fileType);
            // Renders with the dot layout, the first entry of the array. A return value of 1 from
            // writeGraphToFile counts as success; anything else shows the warning.
            if (gv.writeGraphToFile(gv.getGraph(gv.getDotSource(), fileType, arrayTypeExport[0]), out) == 1) {
                MessageHelper.Notice("Done!", "Exported to GraphViz format");
            } else {
                MessageHelper.Warning("Could not write " + out.getPath(), "Error");
            }
        }
    }

}
