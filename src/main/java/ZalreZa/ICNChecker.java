package ZalreZa;

import java.util.Map;

import org.graphstream.graph.Graph;

public class ICNChecker {
	public static boolean HighLightNodeNotProcess(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void RemoveNoiseInOrGroup(Graph graph) {
		throw new UnsupportedOperationException("TODO");
	}
}
