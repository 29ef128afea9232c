package BelneZa;

import ClassHelper.MessageHelper;

import Helper.DiaglogHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Worker that writes the static graph as an XPDL 2.1 file: one process with an activity for every
 * node, at the coordinates GraphCoordinate gives it, and a transition for every arc.
 */
public class ThreadGraphToXPDL implements Runnable {
	/**
	 * Set by Controller just before the thread starts.
	 */
	public static Graph graph;

	@Override
	public void run() {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// lays the nodes out and writes the package down to WorkflowProcesses
			Element workflowProcessesElement = GenerateXPDL.GenerateHeader(doc, graph, "2.1");

			// the process the pool "pool1" shows
			Map<String, String> tempKeyValue = new HashMap<String, String>();
			tempKeyValue.put("Id", "pool1");
			tempKeyValue.put("Name", "pool1");
			Element workflowProcessElement = GenerateXPDL.CreateChild(doc, workflowProcessesElement, "xpdl:WorkflowProcess",
					tempKeyValue);
			GenerateXPDL.CreateChild(doc, workflowProcessElement, "xpdl:ProcessHeader", null);

			// AddActivity takes the raw node id: it looks the coordinates up by it
			Element activitiesElement = GenerateXPDL.CreateChild(doc, workflowProcessElement, "xpdl:Activities", null);
			for (Node node : graph) {
				GenerateXPDL.AddActivity(doc, activitiesElement, node.getId(), node.getId());
			}

			Element transitionsElement = GenerateXPDL.CreateChild(doc, workflowProcessElement, "xpdl:Transitions", null);
			for (Edge edge : graph.getEachEdge()) {
				GenerateXPDL.AddTransition(doc, transitionsElement, edge.getId(), edge.getNode0().getId(),
						edge.getNode1().getId());
			}

			String filePath = DiaglogHelper.CallSaveDiaglog();
			if (filePath.equals("NONE")) {
				return;
			}
			try (OutputStream out = new FileOutputStream(filePath)) {
				GenerateXPDL.printDocument(doc, out);
			}
			MessageHelper.Notice("Done! Saved to " + filePath, "Exported to XPDL format");
		} catch (ParserConfigurationException | SAXException | IOException | TransformerException e) {
			MessageHelper.Error(e);
		}
	}
}
