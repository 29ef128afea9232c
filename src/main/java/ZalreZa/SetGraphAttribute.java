package ZalreZa;

import Helper.WTNBuilder;

import java.util.Map;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

/**
 * Colours, labels and edits of the graph shown in main.ControlUI. Styles go into each element's
 * "ui.style", which GraphStream merges with the style it already has.
 */
public class SetGraphAttribute {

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

	public static void ChangeColorForAll(Graph graph, String nodeColor, String arcColor, String andColor, String orColor, String loopColor) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ChangeBackgroundColor(Graph graph, String hexColor) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ChangeAllEdgeColour(Graph graph, String hexColor) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void HightLightPersonId(Graph graph, String typeOfCompare, String hexColor, Integer length, String[] containsStrings) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ShowNodeOccurent(Graph graph, Map<String, Integer> listOfVertexWithOccurents, boolean flagUnfold) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ShowNodeId(Graph graph) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void SwitchAllEdgeGlobalValue(Graph graph, boolean show) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ChangeEdgeColorForGroup(Graph graph, String nodeId, String typeRelationShip, String arcColor,
			String fatherColor, String sonColor) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ChangeEdgeColorForBetweenness(Graph graph, Integer numberOfArc, String typeRelationShip, String typeOfCompare,
			String arcColor, String fatherColor, String sonColor, boolean firstTime) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void RemoveUnDisplayNode(Graph graph) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void ExportToExcel(Graph graph) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void RemoveEdge(Graph graph, String fromId, String toId) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void PrintEdgeValue(Graph graph, String fromId, String toId) {
		throw new UnsupportedOperationException("TODO");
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
