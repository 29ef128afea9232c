package ZalreZa;

import Helper.WTNBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;

public class GraphAlgorithm {
	public static void GetAllPath(Graph graph, String fromId, String toId, HashMap<Integer, List<String>> outPutListMap) {
		throw new UnsupportedOperationException("TODO");
	}

	public static boolean isReachable(Graph graph, String fromId, String toId) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void CopyGraph(Graph fromGraph, Graph toGraph) {
		throw new UnsupportedOperationException("TODO");
	}

	public static List<String> CreateListOrderToVisitBFS(Graph graph, String startId, String endId) {
		throw new UnsupportedOperationException("TODO");
	}

	/**
	 * Removes each pair of arcs A -> B and B -> A (A != B), keeps their ids in
	 * WTNBuilder._listOfEdgeDeliberateNoise, and returns the number of pairs.
	 */
	public static Integer RemoveDeliberateNoises(Graph graph) {
		Integer countPair = 0;
		List<Edge> edges = new LinkedList<Edge>(graph.getEdgeSet());
		for (Edge edge : edges) {
			String nodeA = edge.getNode0().getId();
			String nodeB = edge.getNode1().getId();
			Edge reverse = graph.getEdge(nodeB + ICNBuilderV1.keyConnectNode + nodeA);
			if (nodeA.equals(nodeB) || reverse == null || graph.getEdge(edge.getId()) == null) {
				continue;
			}
			graph.removeEdge(edge);
			graph.removeEdge(reverse);
			WTNBuilder._listOfEdgeDeliberateNoise.add(edge.getId());
			WTNBuilder._listOfEdgeDeliberateNoise.add(reverse.getId());
			countPair++;
		}
		WTNBuilder.flagRemoveDeliberateNoise = true;
		return countPair;
	}
}
