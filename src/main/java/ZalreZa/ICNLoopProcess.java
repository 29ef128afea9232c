package ZalreZa;

import java.util.Map;

import org.graphstream.graph.Graph;

public class ICNLoopProcess {
	public static void ProcessForSelfLoop(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ProcessForPairLoop(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		throw new UnsupportedOperationException("TODO");
	}
}
