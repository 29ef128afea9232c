package ZalreZa;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.graphstream.graph.Edge;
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

	/**
	 * Removes the arcs between brothers below one OR open gate: exclusive branches never follow
	 * each other.
	 */
	public static void RemoveNoiseInOrGroup(Graph graph) {
		for (Node node : graph) {
			if (!ICNBuilderV1.CheckNodeIsOrOpenGate(node.getId())) {
				continue;
			}
			List<String> brothers = new LinkedList<String>();
			Iterator<Edge> iterator = node.getLeavingEdgeIterator();
			while (iterator.hasNext()) {
				brothers.add(iterator.next().getNode1().getId());
			}
			for (String brotherA : brothers) {
				for (String brotherB : brothers) {
					if (!brotherA.equals(brotherB) && graph.getEdge(brotherA + ICNBuilderV1.keyConnectNode + brotherB) != null) {
						graph.removeEdge(brotherA + ICNBuilderV1.keyConnectNode + brotherB);
					}
				}
			}
		}
	}
}
