package ZalreZa;

import ClassHelper.MessageHelper;

import Helper.DiaglogHelper;
import Helper.ExcelHelper;
import Helper.WTNBuilder;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Element;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

/**
 * Colours, labels and edits of the graph shown in main.ControlUI. Styles go into each element's
 * "ui.style", which GraphStream merges with the style it already has.
 */
public class SetGraphAttribute {
	private static final String fromFather = "From Father";
	private static final String toSon = "To Son";

	/**
	 * The nodes the last betweenness Show showed (id -> "Node", "Father" or "Son"), and the graph
	 * it showed them in; null until a Show.
	 */
	private static Map<String, String> mapStoreCurrentDisplayNode = null;
	private static Graph graphOfDisplayNode = null;

	/**
	 * The style of a new graph: plain nodes in nodeType, START and END in startEndType, all in
	 * nodeColour and nodeSize pixels; a picture inside each node with showAvatar; labels hidden
	 * without showNodeID.
	 */
	public static Graph SetDefaultGraphAttribute(Graph graph, String nodeType, String startEndType, String nodeColour,
			Integer nodeSize, boolean showAvatar, boolean showNodeID) {
		String nodeStyle = "shape: " + nodeType + "; fill-color: " + nodeColour + "; size: " + nodeSize + "px;"
				+ " text-alignment: under; text-size: 12;";
		if (showAvatar) {
			nodeStyle += " fill-mode: image-scaled; fill-image: url('images/avatar.png');";
		}
		if (!showNodeID) {
			nodeStyle += " text-mode: hidden;";
		}
		graph.addAttribute("ui.stylesheet", "graph { fill-color: #ffffff; padding: 40px; }"
				+ " node { " + nodeStyle + " }"
				+ " node#START { shape: " + startEndType + "; } node#END { shape: " + startEndType + "; }"
				+ " edge { arrow-size: 8px, 4px; fill-color: #666666; text-size: 11; text-color: #333333; }");
		graph.addAttribute("ui.quality");
		graph.addAttribute("ui.antialias");
		return graph;
	}

	public static void ChangeNodeColour(Graph graph, String nodeId, String hexColor) {
		Node node = graph.getNode(nodeId);
		if (node != null) {
			node.addAttribute("ui.style", "fill-color: " + hexColor + ";");
		}
	}

	public static void ChangeEdgeColour(Graph graph, String node0Id, String node1Id, String hexColor) {
		Edge edge = graph.getEdge(node0Id + ICNBuilderV1.keyConnectNode + node1Id);
		if (edge != null) {
			edge.addAttribute("ui.style", "fill-color: " + hexColor + ";");
		}
	}

	public static void ChangeEdgeSize(Graph graph, String node0Id, String node1Id, double width) {
		Edge edge = graph.getEdge(node0Id + ICNBuilderV1.keyConnectNode + node1Id);
		if (edge != null) {
			edge.addAttribute("ui.style", "size: " + width + "px;");
		}
	}

	/**
	 * A node's betweenness here is its number of arcs; returns the largest.
	 */
	public static Integer ComputeBetweenness(Graph graph) {
		Integer max = 0;
		for (Node node : graph) {
			max = Math.max(max, node.getDegree());
		}
		return max;
	}

	/**
	 * Plain nodes in nodeColor, AND, OR and LOOP gates in their own colours, every arc in arcColor.
	 */
	public static void ChangeColorForAll(Graph graph, String nodeColor, String arcColor, String andColor, String orColor, String loopColor) {
		for (Node node : graph) {
			String nodeId = node.getId();
			String color = nodeColor;
			if (ICNBuilderV1.CheckNodeIsAndGate(nodeId)) {
				color = andColor;
			} else if (ICNBuilderV1.CheckNodeIsOrGate(nodeId)) {
				color = orColor;
			} else if (ICNBuilderV1.CheckNodeIsLoopGate(nodeId)) {
				color = loopColor;
			}
			ChangeNodeColour(graph, nodeId, color);
		}
		ChangeAllEdgeColour(graph, arcColor);
	}

	/**
	 * GraphStream reads a graph's style only from "ui.stylesheet", so the rule is appended to the
	 * sheet the graph already has; a later viewer of this graph then still gets the whole sheet.
	 */
	public static void ChangeBackgroundColor(Graph graph, String hexColor) {
		Object styleSheet = graph.getAttribute("ui.stylesheet");
		String oldSheet = (styleSheet instanceof String) ? (String) styleSheet + " " : "";
		graph.addAttribute("ui.stylesheet", oldSheet + "graph { fill-color: " + hexColor + "; }");
	}

	public static void ChangeAllEdgeColour(Graph graph, String hexColor) {
		for (Edge edge : graph.getEdgeSet()) {
			edge.addAttribute("ui.style", "fill-color: " + hexColor + ";");
		}
	}

	/**
	 * Colours the nodes whose id length compares (typeOfCompare: "Equal", "Large than", "Less than")
	 * to length and whose id contains none of containsStrings.
	 */
	public static void HightLightPersonId(Graph graph, String typeOfCompare, String hexColor, Integer length, String[] containsStrings) {
		// An empty length field (0) sets no length condition, and an empty text ("") excludes nothing.
		for (Node node : graph) {
			String nodeId = node.getId();
			if (length > 0 && !Compare(nodeId.length(), typeOfCompare, length)) {
				continue;
			}
			boolean containsOne = false;
			for (String text : containsStrings) {
				if (text.length() > 0 && nodeId.contains(text)) {
					containsOne = true;
					break;
				}
			}
			if (!containsOne) {
				ChangeNodeColour(graph, nodeId, hexColor);
			}
		}
	}

	/**
	 * Labels each node "id: count" with its count in listOfVertexWithOccurents; a node without a
	 * count keeps its plain id. No caller sets flagUnfold, and it changes nothing here.
	 */
	public static void ShowNodeOccurent(Graph graph, Map<String, Integer> listOfVertexWithOccurents, boolean flagUnfold) {
		for (Node node : graph) {
			Integer occurrence = listOfVertexWithOccurents.get(node.getId());
			if (occurrence != null) {
				node.addAttribute("ui.label", node.getId() + ": " + occurrence);
			} else {
				node.addAttribute("ui.label", node.getId());
			}
		}
	}

	public static void ShowNodeId(Graph graph) {
		for (Node node : graph) {
			node.addAttribute("ui.label", node.getId());
		}
	}

	/**
	 * Shows or hides every arc label; the labels themselves stay, since the exports read them.
	 */
	public static void SwitchAllEdgeGlobalValue(Graph graph, boolean show) {
		for (Edge edge : graph.getEdgeSet()) {
			edge.addAttribute("ui.style", show ? "text-mode: normal;" : "text-mode: hidden;");
		}
	}

	/**
	 * For "From Father", "To Son" or "Both Father and Son", colours the fathers and/or sons of
	 * nodeId and the arcs between them and the node.
	 */
	public static void ChangeEdgeColorForGroup(Graph graph, String nodeId, String typeRelationShip, String arcColor,
			String fatherColor, String sonColor) {
		Node node = graph.getNode(nodeId);
		if (node == null) {
			return;
		}
		ColourRelatives(graph, node, typeRelationShip, arcColor, fatherColor, sonColor, null);
	}

	/**
	 * Colours each node whose number of arcs (entering for "From Father", leaving for "To Son", all
	 * for "Both Father and Son") is Equal, Large than or Less than numberOfArc, in arcColor like its
	 * arcs, with its fathers or sons in their colours. These nodes and their relatives become the
	 * nodes shown, replacing those of the Show before: every other node and every arc that does not
	 * join two shown nodes is hidden, and what the Show before hid is shown again if it is shown
	 * now, so the window's first Show (firstTime) needs nothing more.
	 */
	public static void ChangeEdgeColorForBetweenness(Graph graph, Integer numberOfArc, String typeRelationShip, String typeOfCompare,
			String arcColor, String fatherColor, String sonColor, boolean firstTime) {
		mapStoreCurrentDisplayNode = new LinkedHashMap<String, String>();
		graphOfDisplayNode = graph;
		List<Node> centres = new LinkedList<Node>();
		for (Node node : graph) {
			Integer numberOfNodeArc = node.getDegree();
			if (typeRelationShip.equals(fromFather)) {
				numberOfNodeArc = node.getInDegree();
			} else if (typeRelationShip.equals(toSon)) {
				numberOfNodeArc = node.getOutDegree();
			}
			if (Compare(numberOfNodeArc, typeOfCompare, numberOfArc)) {
				centres.add(node);
				mapStoreCurrentDisplayNode.put(node.getId(), "Node");
			}
		}
		for (Node node : centres) {
			ColourRelatives(graph, node, typeRelationShip, arcColor, fatherColor, sonColor, mapStoreCurrentDisplayNode);
		}
		// The nodes found are coloured last, so a relative that is found too keeps the arc colour.
		for (Node node : centres) {
			ChangeNodeColour(graph, node.getId(), arcColor);
		}
		for (Node node : graph) {
			ShowOrHide(node, mapStoreCurrentDisplayNode.containsKey(node.getId()));
		}
		for (Edge edge : graph.getEdgeSet()) {
			ShowOrHide(edge, mapStoreCurrentDisplayNode.containsKey(edge.getNode0().getId())
					&& mapStoreCurrentDisplayNode.containsKey(edge.getNode1().getId()));
		}
	}

	private static void ShowOrHide(Element element, boolean show) {
		if (show) {
			element.removeAttribute("ui.hide");
		} else {
			element.addAttribute("ui.hide");
		}
	}

	/**
	 * Delete Others: removes every node the last Show hid (none when nothing was shown).
	 */
	public static void RemoveUnDisplayNode(Graph graph) {
		if (mapStoreCurrentDisplayNode == null || graphOfDisplayNode != graph) {
			return;
		}
		List<String> nodesToRemove = new LinkedList<String>();
		for (Node node : graph) {
			if (!mapStoreCurrentDisplayNode.containsKey(node.getId())) {
				nodesToRemove.add(node.getId());
			}
		}
		for (String nodeId : nodesToRemove) {
			graph.removeNode(nodeId);
		}
	}

	/**
	 * Asks where to save and writes the nodes the last Show showed, or every node when nothing was
	 * shown, with their targets and counts to an .xlsx file.
	 */
	public static void ExportToExcel(Graph graph) {
		String filePath = DiaglogHelper.CallSaveDiaglog();
		if (filePath.equals("NONE")) {
			return;
		}
		Map<String, String> nodesToExport = mapStoreCurrentDisplayNode;
		if (nodesToExport == null || graphOfDisplayNode != graph) {
			nodesToExport = new LinkedHashMap<String, String>();
			for (Node node : graph) {
				nodesToExport.put(node.getId(), "Node");
			}
		}
		ExcelHelper.ExportGraph(graph, nodesToExport, filePath);
	}

	/**
	 * Removes the arc fromId => toId, or warns when there is none.
	 */
	public static void RemoveEdge(Graph graph, String fromId, String toId) {
		String edgeId = fromId + ICNBuilderV1.keyConnectNode + toId;
		if (graph.getEdge(edgeId) == null) {
			MessageHelper.Warning("There is no arc from " + fromId + " to " + toId, "Notice");
			return;
		}
		graph.removeEdge(edgeId);
	}

	/**
	 * Shows the count of the arc fromId => toId, or warns when there is none.
	 */
	public static void PrintEdgeValue(Graph graph, String fromId, String toId) {
		Edge edge = graph.getEdge(fromId + ICNBuilderV1.keyConnectNode + toId);
		if (edge == null) {
			MessageHelper.Warning("There is no arc from " + fromId + " to " + toId, "Notice");
			return;
		}
		MessageHelper.Notice(fromId + " -> " + toId + ": " + edge.getAttribute("ui.label"), "Arc value");
	}

	/**
	 * Colours the fathers (From Father), sons (To Son) or both of node and the arcs between them and
	 * node; adds the relatives to shownNodes when it is given.
	 */
	private static void ColourRelatives(Graph graph, Node node, String typeRelationShip, String arcColor, String fatherColor,
			String sonColor, Map<String, String> shownNodes) {
		String nodeId = node.getId();
		if (!typeRelationShip.equals(toSon)) {
			for (Edge edge : node.getEnteringEdgeSet()) {
				String fatherId = edge.getOpposite(node).getId();
				if (fatherId.equals(nodeId)) {
					continue;
				}
				ChangeNodeColour(graph, fatherId, fatherColor);
				ChangeEdgeColour(graph, fatherId, nodeId, arcColor);
				if (shownNodes != null && !shownNodes.containsKey(fatherId)) {
					shownNodes.put(fatherId, "Father");
				}
			}
		}
		if (!typeRelationShip.equals(fromFather)) {
			for (Edge edge : node.getLeavingEdgeSet()) {
				String sonId = edge.getOpposite(node).getId();
				if (sonId.equals(nodeId)) {
					continue;
				}
				ChangeNodeColour(graph, sonId, sonColor);
				ChangeEdgeColour(graph, nodeId, sonId, arcColor);
				if (shownNodes != null && !shownNodes.containsKey(sonId)) {
					shownNodes.put(sonId, "Son");
				}
			}
		}
	}

	/**
	 * value "Equal", "Large than" or "Less than" number, as the compare combos name it.
	 */
	private static boolean Compare(Integer value, String typeOfCompare, Integer number) {
		if (typeOfCompare.equals("Large than")) {
			return value > number;
		}
		if (typeOfCompare.equals("Less than")) {
			return value < number;
		}
		return value.equals(number);
	}

	/**
	 * Labels each arc of the performer graph with the activities handed over on it, as
	 * WTNBuilder.CalculateWTNEdgewithActivitiesInvlove wrote them.
	 */
	public static void ShowActivitiesInvolvements(Graph graph) {
		for (Edge edge : graph.getEdgeSet()) {
			String activities = WTNBuilder._mapEdgeActivitiesInvolve.get(edge.getId());
			if (activities != null) {
				edge.addAttribute("ui.label", activities);
			}
		}
	}
}
