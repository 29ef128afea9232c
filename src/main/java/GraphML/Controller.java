package GraphML;

import java.util.Map;

import org.graphstream.graph.Graph;

public class Controller {
	public static void ExportGraphController(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		throw new UnsupportedOperationException("TODO");
	}
}
