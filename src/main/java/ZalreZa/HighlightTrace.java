/*
 * Colours the path of one recorded trace on an already built graph. A settings file under the
 * working directory supplies, line by line, the node colour, edge colour, edge width, a delay, the
 * separator between trace events and the trace itself. Each event is split into fields, and the
 * field at the key position chosen by WTNBuilder becomes the node id. Consecutive nodes are
 * coloured together with the edge between them, or with the two edges through a gate node when no
 * direct edge exists.
 */
package ZalreZa;

import Helper.FileReadWrite;
import Helper.WTNBuilder;

import MainProgram.StartForm;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import main.ControlUI;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;

public class HighlightTrace {
	public static void HightLightTrace(Graph graph) {
		// load setting file to highlight node
		// Node/ Edge hex color. space - width
			String NodehexColor = "";
			Integer delayTime = 0;
			String keyWordSeparate = "";
			String edgeHexColor = "";
			String edgeWidthString = "";			
			// find current absolute Path
			Path currentRelativePath = Paths.get("");
			String currentPath = currentRelativePath.toAbsolutePath().toString();
			List<String> fileContentTraceProcess = FileReadWrite.ReadTraceProcess(currentPath + ControlUI.fileViewTraceProcessPath);
			NodehexColor = fileContentTraceProcess.get(0);
			edgeHexColor = fileContentTraceProcess.get(1);
			edgeWidthString = fileContentTraceProcess.get(2);
			// The width line must contain "px"; only the number before it is used, e.g. "2.5px"
			// gives 2.5.
			double edgeWidth = Double.parseDouble(edgeWidthString.substring(0, edgeWidthString.indexOf("px")));
			delayTime = Integer.parseInt(fileContentTraceProcess.get(3));
			keyWordSeparate = fileContentTraceProcess.get(4);
			// split treats the separator as a regular expression.
			String[] arrayTrace = fileContentTraceProcess.get(5).split(keyWordSeparate);
			
			// colourize
			for (Integer i = 0; i < arrayTrace.length - 1; i++) {
				// set color of current node
				String[] arrayCurrentNode = arrayTrace[i].split(StartForm.keySeparateInside);
				Integer position = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.typeNetwork);
				String currentNode = arrayCurrentNode[position];
				SetGraphAttribute.ChangeNodeColour(graph, currentNode, NodehexColor);
				// set color of next edge
				// get node 0 == > node 1
				String node0Id = currentNode;
				// The loop pairs each event with the next, so a trace a, b, c colours a and b plus
				// edges a to b and b to c, and c is coloured after the loop.
				String[] arrayNextNode = arrayTrace[i + 1].split(StartForm.keySeparateInside);
				String node1Id = arrayNextNode[position];
				// Edge ids follow the source + keyConnectNode + dest scheme used when the graph
				// was built.
				Edge edge = graph.getEdge(node0Id + ICNBuilderV1.keyConnectNode + node1Id);
				if (edge != null) {
					SetGraphAttribute.ChangeEdgeColour(graph, node0Id, node1Id, edgeHexColor);
					SetGraphAttribute.ChangeEdgeSize(graph, node0Id, node1Id, edgeWidth);
				} else {
					// find gate between 2 nodes
					String gate = ICNBuilderV1.ScanGate(graph, node0Id, node1Id);
					// An empty gate means no route through a gate was found, and the pair is left
					// uncoloured.
					if (!gate.equals("")) {
						SetGraphAttribute.ChangeEdgeColour(graph, node0Id, gate, edgeHexColor);
						SetGraphAttribute.ChangeEdgeSize(graph, node0Id, gate, edgeWidth);
						SetGraphAttribute.ChangeEdgeColour(graph, gate, node1Id, edgeHexColor);
						SetGraphAttribute.ChangeEdgeSize(graph, gate, node1Id, edgeWidth);
					}
				}				
			}
			// set color of last node, using the same key position as the other nodes
			String[] arrayLastNode = arrayTrace[arrayTrace.length - 1].split(StartForm.keySeparateInside);
			Integer lastPosition = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.typeNetwork);
			// A single-event trace skips the loop and colours only this node; if the key position
			// is out of range, the whole event string is used as the id.
			String lastNode = (lastPosition >= 0 && lastPosition < arrayLastNode.length) ? arrayLastNode[lastPosition] : arrayTrace[arrayTrace.length - 1];
			SetGraphAttribute.ChangeNodeColour(graph, lastNode, NodehexColor);					
	}
}
