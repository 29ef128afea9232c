package ZalreZa;

import java.util.HashMap;
import java.util.List;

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

	public static Integer RemoveDeliberateNoises(Graph graph) {
		throw new UnsupportedOperationException("TODO");
	}
}
