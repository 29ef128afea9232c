package FenreRix;

import java.util.Map;

/**
 * Draws the dependent net of CalneVex.Controller as GraphViz DOT.
 */
public class CalneVexGraph {
    /**
     * A directed graph with an arc from each activity to each activity (or gate, or START) it
     * depends on, labelled with their distance when Variables.showEdgeLabel is on. Reads the loaded
     * Variables for the layout and the node style.
     */
    public static GenerateGraphViz GenerateCalneVexInGraphVizFormat(Map<String, Map<String, Integer>> dependentMap) {
        GenerateGraphViz gv = new GenerateGraphViz();
        gv.addln(gv.startDirect_graph());
        gv.addln("rankdir = " + Variables.rankdir + ";");
        gv.addln("graph [nodesep=" + Variables.nodesep + ", ranksep= " + Variables.ranksep + "];");
        gv.addln(gv.NodeFormatForGraph(Variables.nodeSizeString, Variables.nodeShape, Variables.nodeColor, Variables.nodeFillColor));

        for (Map.Entry<String, Map<String, Integer>> entry : dependentMap.entrySet()) {
            String activity = entry.getKey();
            for (Map.Entry<String, Integer> depend : entry.getValue().entrySet()) {
                String line = "\"" + activity + "\" -> \"" + depend.getKey() + "\"";
                // the distance is the number of arcs between the two in the ICN
                if (Variables.showEdgeLabel == true) {
                    line += " [label=\"" + depend.getValue().toString() + "\"]";
                }
                gv.addln(line + ";");
            }
        }
        gv.addln(gv.end_graph());
        return gv;
    }
}
