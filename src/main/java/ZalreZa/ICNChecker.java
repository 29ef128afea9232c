package ZalreZa;

import java.util.Map;

import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

public class ICNChecker {
	public static String colorOfNodeNotProcess = "#ff0000";

	/**
	 * Colours each activity (not a gate) that still has more than one arc leaving or entering it.
	 * True only when there is none, so the graph is an ICN that XPDL can take.
	 */
	public static boolean HighLightNodeNotProcess(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		boolean result = true;
		for (Node node : graph) {
			if (ICNBuilderV1.CheckNodeIsGate(node.getId())) {
				continue;
			}
			if (node.getOutDegree() > 1 || node.getInDegree() > 1) {
				SetGraphAttribute.ChangeNodeColour(graph, node.getId(), colorOfNodeNotProcess);
				result = false;
			}
		}
		return result;
	}

	public static void RemoveNoiseInOrGroup(Graph graph) {
		throw new UnsupportedOperationException("TODO");
	}
}
