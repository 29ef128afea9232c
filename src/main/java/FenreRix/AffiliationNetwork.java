/*
 * Builds a two-mode network that links activities to the performers who carried them out, from the
 * cases of an event log that are marked as selected. It then renders that network as an undirected
 * GraphViz graph. FindListMember resets and fills the shared static lists and count maps.
 * GenerateAffiliationGraph only reads those maps and the styling in Variables, so it gives a
 * current graph only after FindListMember has run for the wanted selection.
 * ExportAffiliationNetworkToExel only asks for a target path and passes it to ExcelHelper.
 */
package FenreRix;

import ZalreZa.ICNBuilderV1;

import Helper.ExcelHelper;
import Helper.WTNBuilder;

import MainProgram.StartForm;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class AffiliationNetwork {

    /**
     * Distinct names in first-seen order; this order is the order in which nodes and edges appear
     * in the DOT output.
     */
    public static List<String> activitiesList = new LinkedList<String>();
    public static List<String> performersList = new LinkedList<String>();
    public static List<String> edgeList = new LinkedList<String>();
    /**
     * Keyed by the same strings as the matching list: a key is added exactly when its name is
     * first added to the list, so a get on any listed name returns a count of at least 1.
     */
    public static Map<String, Integer> countActivitiesMap = new HashMap<String, Integer>();
    public static Map<String, Integer> countPerformersMap = new HashMap<String, Integer>();
    public static Map<String, Integer> countEdgeMap = new HashMap<String, Integer>();

    /**
     * FindListMember sets this to true but never sets it back to false, so it stays true after the
     * first selected case of any call.
     */
    public static boolean flagCreatedAffiliationNetwork = false;

    /**
     * xesLogListStrings holds one string per case, and arrayPrintXesLog is a parallel array of
     * flags. A case is used only when its flag is 1, so the array must be at least as long as the
     * list, and a null flag at a visited index throws on unboxing.
     */
    public static void FindListMember(List<String> xesLogListStrings, Integer[] arrayPrintXesLog) {
        // Fresh collections on every call keep the counts of an earlier selection from adding up
        // with this one.
        activitiesList = new LinkedList<String>();
        performersList = new LinkedList<String>();
        edgeList = new LinkedList<String>();
        countActivitiesMap = new HashMap<String, Integer>();
        countPerformersMap = new HashMap<String, Integer>();
        countEdgeMap = new HashMap<String, Integer>();

        Integer posOfConceptName = 0;
        Integer posOfOrgResourceName = 0;

        // Field indexes of the activity and the performer inside one event, looked up from the
        // event key order kept on StartForm.
        posOfConceptName = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.activityCode);
        posOfOrgResourceName = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.performerCode);
        Integer i = 0;
        Integer lengthOfLog = xesLogListStrings.size();
        for (; i < lengthOfLog; i++) {
            if (arrayPrintXesLog[i] == 1) {
                String currentCase = xesLogListStrings.get(i);
                // Both split calls take regular expressions, so the separators on StartForm are
                // read as patterns. Each event must have enough fields for both positions, or the
                // array access throws.
                String[] listEvent = currentCase.split(StartForm.keyWordSeparate);
                Integer j = 0;
                Integer lengthOfEvent = listEvent.length;
                for (; j < lengthOfEvent; j++) {
                    String[] currentEvent = listEvent[j].split(StartForm.keySeparateInside);
                    String currentActivity = currentEvent[posOfConceptName];
                    
                    // START and END marker events are skipped before the performer is read, so
                    // they add no node, count or edge.
                    if (currentActivity.equals("START") == true || currentActivity.equals("END") == true) {
                        continue;
                    }
                    String currentPerformer = currentEvent[posOfOrgResourceName];
                    // contains on a LinkedList scans the whole list. For events (A,p1), (A,p1),
                    // (B,p1) the counts end as A:2, B:1, p1:3, edge A-p1:2 and edge B-p1:1.
                    if (activitiesList.contains(currentActivity) == false) {
                        activitiesList.add(currentActivity);
                        countActivitiesMap.put(currentActivity, 1);
                    } else {
                        countActivitiesMap.put(currentActivity, countActivitiesMap.get(currentActivity) + 1);
                    }
                    if (performersList.contains(currentPerformer) == false) {
                        performersList.add(currentPerformer);
                        countPerformersMap.put(currentPerformer, 1);
                    } else {
                        countPerformersMap.put(currentPerformer, countPerformersMap.get(currentPerformer) + 1);
                    }
                    // The edge key joins activity and performer with keyConnectNode, and
                    // GenerateAffiliationGraph splits it back apart. Names must therefore not
                    // contain that separator, or the two ends come back wrong.
                    String edge = currentActivity + ICNBuilderV1.keyConnectNode + currentPerformer;
                    if (edgeList.contains(edge) == false) {
                        edgeList.add(edge);
                        countEdgeMap.put(edge, 1);
                    } else {
                        countEdgeMap.put(edge, countEdgeMap.get(edge) + 1);
                    }
                }
                // Set for every selected case, even one that holds only START and END events.
                flagCreatedAffiliationNetwork = true;
            }
        }
    }

    /**
     * Emits a DOT undirected graph with two clusters, activities as subgraph 0 and performers as
     * subgraph 1, each with its own node style. After the clusters comes one edge per
     * activity-performer pair. Layout and style come from Variables, which ReadGraphSettingXML is
     * expected to have loaded beforehand.
     */
    public static GenerateGraphViz GenerateAffiliationGraph() {
        GenerateGraphViz gv = new GenerateGraphViz();
        gv.addln(gv.startUndirect_graph());
        gv.addln("rankdir = " + Variables.rankdir + ";");
        gv.addln("graph [nodesep=" + Variables.nodesep + ", ranksep= " + Variables.ranksep + "];");
        gv.addln("node [fixedsize=true];");
        
        gv.addln(gv.start_subgraph(0));
        // Activity nodes reuse the AND-gate size, shape and colours.
        gv.addln(gv.format_graph(Variables.leftSubGraphStyle, Variables.leftSubGraphFillcolor));
        gv.addln(gv.NodeFormatForGraph(Variables.andGateSizeString, 
                                       Variables.andGateShape, 
                                       Variables.andGateColor, 
                                       Variables.andGateFillColor));
        Integer i = 0;
        while (i < activitiesList.size()) {
            String currentActivity = activitiesList.get(i);
            // for nodes     
            String line = "\"" + currentActivity + "\" ";
            // For example, an activity "Review" seen 4 times gets the label "Review: 4". The label
            // is attached only when showEdgeLabel is set, so the same flag controls both node
            // counts and edge counts.
            String label = "[label=\"" + currentActivity + ": " + countActivitiesMap.get(currentActivity).toString()+"\"];";
            
            // each node has a option can choose to display number of work on it or nott
            if (Variables.showEdgeLabel == true) {
                line += label;
            }
            gv.add(line);
            i++;
        }
        gv.addln();
        gv.addln(gv.label_subgraph("Activities"));
        gv.addln(gv.end_subgraph());
        
        gv.addln(gv.start_subgraph(1));
        gv.addln(gv.format_graph(Variables.rightSubGraphStyle, Variables.rightSubGraphFillColor));
        // Performer nodes reuse the OR-gate size, shape and colours.
        gv.addln(gv.NodeFormatForGraph(Variables.orGateSizeString, Variables.orGateShape, Variables.orGateColor, Variables.orGateFillColor));
        i = 0;
        while (i < performersList.size()) {
            String currentPerformer = performersList.get(i);
            String line = "\"" + currentPerformer + "\" ";
            String label = "[label=\"" + currentPerformer + ": " + countPerformersMap.get(currentPerformer).toString()+"\"];";

            if (Variables.showEdgeLabel == true) {
                line += label;
            }
            gv.add(line);
            i++;
        }
        gv.addln();
        gv.addln(gv.label_subgraph("Performers"));
        gv.addln(gv.end_subgraph());

        i = 0;
        while (i < edgeList.size()) {
            String edge = edgeList.get(i);
            // split reads keyConnectNode as a regular expression; index 0 is the activity and
            // index 1 is the performer.
            String[] arrayNode = edge.split(ICNBuilderV1.keyConnectNode);
            String nodeA = arrayNode[0];
            String nodeB = arrayNode[1];
            
            //for edges
            // nodeA & nodeB is Id of 2 node
            String line = "\"" + nodeA + "\" -- \"" + nodeB + "\"";
            // The label is the number of events that pair shares, e.g. 3 for an activity done three
            // times by one performer.
            String label = " [label=\"" + countEdgeMap.get(edge).toString()+"\"]";

            // each edge has a option can choose to display number of work on it or not
            if (Variables.showEdgeLabel == true) {
                line += label;
            }
            // Each edge statement is closed with ";" whether or not a label was added.
            gv.addln(line + ";");
            i++;
        }
        // end the graph
        gv.addln(gv.end_graph());
        return gv;
    }

    /**
     * Opens a Swing save dialog. Cancelling it writes nothing, and on approval only the absolute
     * path is handed to ExcelHelper.
     */
    public static void ExportAffiliationNetworkToExel() {
        JFrame parentFrame = new JFrame();
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Specify a file to save");
        Integer userSelection = fileChooser.showSaveDialog(parentFrame);
        if (userSelection == JFileChooser.APPROVE_OPTION) {
            File fileToSave = fileChooser.getSelectedFile();
            String filePath = fileToSave.getAbsolutePath();
            ExcelHelper.ExportAffiationNetwork(filePath);
        }
    }
}
