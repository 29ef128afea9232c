/*
 * Converts a GraphStream graph into an undirected DOT graph. Each pair of opposite edges becomes
 * one line, labelled with the sum of their numeric ui.label values. Styling comes from Variables.
 */
package FenreRix;

import ZalreZa.ICNBuilderV1;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;

public class UndirectGraph {
    public static GenerateGraphViz GenerateGraphStreamToGraphVizCode(Graph graph){
        GenerateGraphViz gv = new GenerateGraphViz();
        gv.addln(gv.startUndirect_graph());
        
        gv.addln("rankdir = " + Variables.rankdir + ";");
        gv.addln("node [fixedsize=true];");
        gv.addln(gv.NodeFormatForGraph(Variables.nodeSizeString, Variables.nodeShape, Variables.nodeColor, Variables.nodeFillColor));
        
        // Keys of edges already emitted, in the form nodeA + keyConnectNode + nodeB.
        List<String> uniqueEdgeList = new LinkedList<String>();
        
        Iterator<Edge> edgeIterator = graph.getEdgeIterator();
        while(edgeIterator.hasNext()){
            Edge nextEdge = edgeIterator.next();
            String nodeA = nextEdge.getNode0().getId();
            String nodeB = nextEdge.getNode1().getId();
            
            // ui.label is cast to String, so a non-string label throws here. Whenever both labels
            // are present they must parse as integers.
            String edgeABValue = (String) nextEdge.getAttribute("ui.label");
            String edgeBAValue = "";
            // The reverse edge is looked up by an id built as nodeB + keyConnectNode + nodeA, so
            // the reverse is found only when edge ids follow that pattern.
            Edge edgeBA = graph.getEdge(nodeB+ICNBuilderV1.keyConnectNode+nodeA);
            if(edgeBA != null)
                edgeBAValue = (String) edgeBA.getAttribute("ui.label");
            
            String sumValueString = "";
            // If either label is null the edge label stays empty. Labels "3" and "2" on A-B and
            // B-A give "5". A missing reverse edge or a self-loop counts the forward label once.
            if(edgeABValue != null && edgeBAValue != null){
                Integer sumValueInteger;
                if(edgeBAValue.equals("") == true || nodeA.equals(nodeB) == true)
                    sumValueInteger = Integer.parseInt(edgeABValue);
                else
                    sumValueInteger = Integer.parseInt(edgeABValue) + Integer.parseInt(edgeBAValue);
                sumValueString = sumValueInteger.toString();
                
            }
            // Whichever direction is met first is emitted; its reverse is skipped later because
            // its key is already in the list.
            if(uniqueEdgeList.contains(nodeB+ICNBuilderV1.keyConnectNode+nodeA) == false) {
                uniqueEdgeList.add((nodeA+ICNBuilderV1.keyConnectNode+nodeB));
                String line = "\"" + nodeA + "\" -- \"" + nodeB + "\"";
                String label = " [label=\"" + sumValueString + "\"]";
                
                // each edge has a option can choose to display number of work on it or not
                if (Variables.showEdgeLabel == true) {
                    line += label;
                }

                gv.addln(line + ";");
            }
        }
        // end the graph
        gv.addln(gv.end_graph());
        return gv;
    }
}
