package GraphML;

import ClassHelper.MessageHelper;

import Helper.DiaglogHelper;

import java.io.IOException;
import java.util.Map;

import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.graphstream.stream.file.FileSinkGraphML;

/**
 * Writes the graph as GraphML.
 */
public class Controller {
	/**
	 * Asks where to save, gives each node its occurrence (from listOfVertexWithOccurents, as the
	 * attribute "occurrence"; gates have none) and writes every node and arc with their attributes.
	 */
	public static void ExportGraphController(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		String filePath = DiaglogHelper.CallSaveDiaglog();
		if (filePath.equals("NONE")) {
			return;
		}
		for (Node node : graph) {
			Integer occurrence = listOfVertexWithOccurents.get(node.getId());
			if (occurrence != null) {
				node.addAttribute("occurrence", occurrence);
			}
		}
		try {
			new FileSinkGraphML().writeAll(graph, filePath);
			MessageHelper.Notice("Done! Saved to " + filePath, "Exported to GraphML format");
		} catch (IOException e) {
			MessageHelper.Error(e);
		}
	}
}
