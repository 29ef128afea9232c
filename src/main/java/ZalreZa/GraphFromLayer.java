package ZalreZa;

import ClassHelper.MessageHelper;

import java.util.Map;

import org.graphstream.graph.Graph;
import org.graphstream.graph.implementations.SingleGraph;

/**
 * Builds a directed graph from layer5 keys "source,dest". Node labels come from layer0a counts,
 * self-loop labels from layer0b, and edge labels from layer1.
 */
public class GraphFromLayer {
    protected static String keySeparateInside = ",";
    protected static String styleOffsetForSelfLoop = "text-offset: 15, -15;";
    // for creating new graph
    public static String nodeType;
    public static String startEndType;
    public static String nodeColour;
    public static Integer nodeSize;
    public static boolean showAvatar;
    public static boolean showNodeID;
	public static Graph BuildGraphFromLayer(Map<String, Double> layer5, Map<String, Integer> layer0a, Map<String, Integer> layer0b, Map<String, Map<String, Integer>> layer1) {
		Graph graph = new SingleGraph("Graph filter noise");
		
		// loop through layer5
		for (Map.Entry<String, Double> entry : layer5.entrySet()) {
			// Each key must contain keySeparateInside, or key[1] throws
			// ArrayIndexOutOfBoundsException.
			String[] key = entry.getKey().split(keySeparateInside);
			String source = key[0];
			String dest = key[1];
			// node source
			Integer numberOccurenceOfSource = 0;
			Integer numberSelfLoopOfSource = 0;
			Integer numberOccurenceOfDest = 0;
			Integer numberSelfLoopOfDest = 0;
			Integer edgeValue = 0;
			// Counts are read only when a node is first added, so a node that appears in many keys
			// is labelled once.
			if (graph.getNode(source) == null) {
				graph.addNode(source);
				numberOccurenceOfSource = layer0a.get(source);
				// layer0b needs an entry for every node; a null count fails when unboxed for the >
				// 0 test.
				numberSelfLoopOfSource = layer0b.get(source);
				graph.getNode(source).addAttribute("ui.label", source + ": " + numberOccurenceOfSource);
				// if has self-loop, create an edge
				if (numberSelfLoopOfSource > 0) {
					// create the self-loop edge if it does not exist yet
					if (graph.getEdge(source + ICNBuilderV1.keyConnectNode + source) == null) {
						graph.addEdge(source + ICNBuilderV1.keyConnectNode + source, source, source, true);
					}
					graph.getEdge(source + ICNBuilderV1.keyConnectNode + source).addAttribute("ui.label", numberSelfLoopOfSource.toString());
					// The offset moves the count label off the loop curve.
					graph.getEdge(source + ICNBuilderV1.keyConnectNode + source).addAttribute("ui.style", "text-alignment: justify;" + styleOffsetForSelfLoop);
				}
			}// end add node source
			// node dest
			if (graph.getNode(dest) == null) {
				graph.addNode(dest);
				numberOccurenceOfDest = layer0a.get(dest);
				numberSelfLoopOfDest = layer0b.get(dest);
				graph.getNode(dest).addAttribute("ui.label", dest + ": " + numberOccurenceOfDest);
				// if has self-loop, create an edge
				if (numberSelfLoopOfDest > 0) {
					// create the self-loop edge if it does not exist yet
					if (graph.getEdge(dest + ICNBuilderV1.keyConnectNode + dest) == null) {
						graph.addEdge(dest + ICNBuilderV1.keyConnectNode + dest, dest, dest, true);
					}
					graph.getEdge(dest + ICNBuilderV1.keyConnectNode + dest).addAttribute("ui.label", numberSelfLoopOfDest.toString());
					graph.getEdge(dest + ICNBuilderV1.keyConnectNode + dest).addAttribute("ui.style", "text-alignment: justify;" + styleOffsetForSelfLoop);
				}
			}// end add node dest
			// if no edge from source to dest --> add edge			
			if (graph.getEdge(source + ICNBuilderV1.keyConnectNode + dest) == null) {
				// Edge ids are source + keyConnectNode + dest, the same form HighlightTrace uses
				// for lookups.
				graph.addEdge(source + ICNBuilderV1.keyConnectNode + dest, source, dest, true);
				Map<String, Integer> tempDestWithEdgeValue;
				// If layer1 has no count from source to dest, a warning is shown and the edge label
				// stays 0.
				try {
					tempDestWithEdgeValue = layer1.get(source);
					edgeValue = tempDestWithEdgeValue.get(dest).intValue();
				}
				catch (Exception e) {
					MessageHelper.Warning("Something wrong in Edge value from " + source + " to " + dest, "Error");
				}
				graph.getEdge(source + ICNBuilderV1.keyConnectNode + dest).addAttribute("ui.label", Integer.toString(edgeValue));				
			}
		}
		// Styling is applied once all nodes and edges exist. The static style fields must be set
		// before this call.
		graph = SetGraphAttribute.SetDefaultGraphAttribute(graph, nodeType, startEndType, nodeColour, nodeSize, showAvatar, showNodeID);
		return graph;
	}
}
