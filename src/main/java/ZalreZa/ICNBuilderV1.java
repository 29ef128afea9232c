package ZalreZa;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

/**
 * Names, counters and checks of the ICN gates. A gate's id is its name + "#" + its counter, such
 * as "OR_OPEN#2". The checks also know the id once "#" has become "_" (GraphViz and XPDL ids).
 */
public class ICNBuilderV1 {
	// An arc's id is source + keyConnectNode + target. It never occurs in names and is literal as
	// a regular expression.
	public static String keyConnectNode = "=>";
	// joins the vertices of one occurrence group (ICNBuilderV2), literal as a regular expression
	public static String keySeperateRoom = "&&";

	public static String orOpenName = "OR_OPEN";
	public static String orCloseName = "OR_CLOSE";
	public static String andOpenName = "AND_OPEN";
	public static String andCloseName = "AND_CLOSE";
	public static String loopOpenName = "LOOP_OPEN";
	public static String loopCloseName = "LOOP_CLOSE";

	public static Integer orOpenId = 0;
	public static Integer orCloseId = 0;
	public static Integer andOpenId = 0;
	public static Integer andCloseId = 0;
	// a loop's open and close gates share this number
	public static Integer loopOpenId = 0;

	public static Map<String, Integer> listOfOrOpen = new HashMap<String, Integer>();
	public static Map<String, Integer> listOfOrClose = new HashMap<String, Integer>();
	public static Map<String, Integer> listOfAndOpen = new HashMap<String, Integer>();
	public static Map<String, Integer> listOfAndClose = new HashMap<String, Integer>();

	public static String orNodeColor = "#ff9999";
	public static String orNodeType = "diamond";
	public static String andNodeColor = "#333333";
	public static String andNodeType = "diamond";

	public static Integer _countOr = 0;
	public static Integer _countAnd = 0;
	public static Integer _countLoop = 0;

	public static void Initialize() {
		orOpenId = 0;
		orCloseId = 0;
		andOpenId = 0;
		andCloseId = 0;
		loopOpenId = 0;
		listOfOrOpen = new HashMap<String, Integer>();
		listOfOrClose = new HashMap<String, Integer>();
		listOfAndOpen = new HashMap<String, Integer>();
		listOfAndClose = new HashMap<String, Integer>();
		_countOr = 0;
		_countAnd = 0;
		_countLoop = 0;
	}

	/**
	 * Counts the gates made since Initialize by kind: open and close gates of OR and of AND, and
	 * both gates of each loop numbered up to loopOpenId.
	 */
	public static void ICNStatistics() {
		_countOr = orOpenId + orCloseId;
		_countAnd = andOpenId + andCloseId;
		_countLoop = 2 * loopOpenId;
	}

	/**
	 * Puts gates into the graph. An activity whose sons (itself aside) add up to its occurrence
	 * gets an OR open gate before them, one whose sons each occur as often as it does an AND open
	 * gate; the same with its fathers gives a close gate after them. So do a loop's close gate
	 * with its sons and its open gate with its fathers, the loop's way back aside. Arcs into and
	 * out of a new gate are labelled with the occurrences of their ends. At last every gate of the
	 * graph takes the colour of its kind.
	 */
	public static void BuildICN(Graph graph, Map<String, Integer> listOfVertexWithOccurents, String andGateColor,
			String orGateColor, String loopGateColor) {
		List<String> nodeIds = new LinkedList<String>();
		for (Node node : graph) {
			nodeIds.add(node.getId());
		}
		for (String nodeId : nodeIds) {
			if (CheckNodeIsGate(nodeId) && !CheckNodeIsLoopGate(nodeId)) {
				continue;
			}
			// an open gate between the node and its sons, then a close gate between its fathers and
			// it; a loop's close gate gets only the first, its open gate only the second
			for (boolean open : new boolean[] {true, false}) {
				if (CheckNodeIsLoopGate(nodeId) && open != CheckNodeIsLoopCloseGate(nodeId)) {
					continue;
				}
				List<String> neighbours = GetNeighbours(graph, graph.getNode(nodeId), open);
				String gate = neighbours.size() >= 2 ? ChooseGate(nodeId, neighbours, listOfVertexWithOccurents, open) : "";
				if (gate.equals("")) {
					continue;
				}
				graph.addNode(gate);
				listOfVertexWithOccurents.put(gate, listOfVertexWithOccurents.get(nodeId));
				for (String neighbour : neighbours) {
					Integer occurrence = listOfVertexWithOccurents.get(neighbour);
					if (open) {
						graph.removeEdge(nodeId + keyConnectNode + neighbour);
						AddLabelledEdge(graph, gate, neighbour, occurrence);
					} else {
						graph.removeEdge(neighbour + keyConnectNode + nodeId);
						AddLabelledEdge(graph, neighbour, gate, occurrence);
					}
				}
				AddLabelledEdge(graph, open ? nodeId : gate, open ? gate : nodeId, listOfVertexWithOccurents.get(nodeId));
			}
		}
		for (Node node : graph) {
			String nodeId = node.getId();
			if (CheckNodeIsOrGate(nodeId)) {
				node.addAttribute("ui.style", "shape: " + orNodeType + "; fill-color: " + orGateColor + ";");
			} else if (CheckNodeIsAndGate(nodeId)) {
				node.addAttribute("ui.style", "shape: " + andNodeType + "; fill-color: " + andGateColor + ";");
			} else if (CheckNodeIsLoopGate(nodeId)) {
				node.addAttribute("ui.style", "fill-color: " + loopGateColor + ";");
			}
		}
	}

	/**
	 * The sons (leaving) or fathers (entering) of a node, the node itself aside, and for a loop's
	 * gate its way back aside: the other gate of the loop, and an activity joined to that gate.
	 */
	private static List<String> GetNeighbours(Graph graph, Node node, boolean sons) {
		List<String> neighbours = new LinkedList<String>();
		String otherGate = CheckNodeIsLoopCloseGate(node.getId()) ? node.getId().replace(loopCloseName, loopOpenName)
				: node.getId().replace(loopOpenName, loopCloseName);
		Iterator<Edge> iterator = sons ? node.getLeavingEdgeIterator() : node.getEnteringEdgeIterator();
		while (iterator.hasNext()) {
			Edge edge = iterator.next();
			String neighbour = sons ? edge.getNode1().getId() : edge.getNode0().getId();
			boolean wayBack = CheckNodeIsLoopGate(node.getId()) && (neighbour.equals(otherGate)
					|| graph.getEdge(sons ? neighbour + keyConnectNode + otherGate : otherGate + keyConnectNode + neighbour) != null);
			if (!neighbour.equals(node.getId()) && !wayBack) {
				neighbours.add(neighbour);
			}
		}
		return neighbours;
	}

	/**
	 * A new OR gate when the neighbours' occurrences add up to the node's, a new AND gate when
	 * each of them equals it, otherwise "". Open gates for sons, close gates for fathers.
	 */
	private static String ChooseGate(String nodeId, List<String> neighbours, Map<String, Integer> listOfVertexWithOccurents,
			boolean open) {
		Integer occurrence = listOfVertexWithOccurents.get(nodeId);
		if (occurrence == null) {
			return "";
		}
		Integer sum = 0;
		boolean allEqual = true;
		for (String neighbour : neighbours) {
			Integer neighbourOccurrence = listOfVertexWithOccurents.get(neighbour);
			if (neighbourOccurrence == null) {
				return "";
			}
			sum += neighbourOccurrence;
			allEqual = allEqual && neighbourOccurrence.equals(occurrence);
		}
		if (sum.equals(occurrence)) {
			return open ? ICNBuilderV2.CreateOrOpenGate() : ICNBuilderV2.CreateOrCloseGate();
		}
		if (allEqual) {
			return open ? ICNBuilderV2.CreateAndOpenGate() : ICNBuilderV2.CreateAndCloseGate();
		}
		return "";
	}

	private static void AddLabelledEdge(Graph graph, String fromId, String toId, Integer count) {
		if (graph.getEdge(fromId + keyConnectNode + toId) == null) {
			graph.addEdge(fromId + keyConnectNode + toId, fromId, toId, true);
		}
		graph.getEdge(fromId + keyConnectNode + toId).addAttribute("ui.label", String.valueOf(count));
	}

	/**
	 * The id made fit for an XPDL Id: every character but letters, digits, "_", "-" and "." becomes
	 * "_".
	 */
	public static String RemoveSpecialCharacter(String id) {
		return id.replaceAll("[^A-Za-z0-9_.\\-]", "_");
	}

	/**
	 * The gate g with arcs a -> g and g -> b, or "" when there is none.
	 */
	public static String ScanGate(Graph graph, String node0Id, String node1Id) {
		Node node0 = graph.getNode(node0Id);
		if (node0 == null) {
			return "";
		}
		Iterator<Edge> iterator = node0.getLeavingEdgeIterator();
		while (iterator.hasNext()) {
			String gate = iterator.next().getNode1().getId();
			if (CheckNodeIsGate(gate) && graph.getEdge(gate + keyConnectNode + node1Id) != null) {
				return gate;
			}
		}
		return "";
	}

	private static boolean IsGateOf(String nodeId, String gateName) {
		return nodeId.matches(gateName + "[#_][0-9]+");
	}

	public static boolean CheckNodeIsOrOpenGate(String nodeId) {
		return IsGateOf(nodeId, orOpenName);
	}

	public static boolean CheckNodeIsOrCloseGate(String nodeId) {
		return IsGateOf(nodeId, orCloseName);
	}

	public static boolean CheckNodeIsAndOpenGate(String nodeId) {
		return IsGateOf(nodeId, andOpenName);
	}

	public static boolean CheckNodeIsANDCloseGate(String nodeId) {
		return IsGateOf(nodeId, andCloseName);
	}

	public static boolean CheckNodeIsLoopOpenGate(String nodeId) {
		return IsGateOf(nodeId, loopOpenName);
	}

	public static boolean CheckNodeIsLoopCloseGate(String nodeId) {
		return IsGateOf(nodeId, loopCloseName);
	}

	public static boolean CheckNodeIsOrGate(String nodeId) {
		return CheckNodeIsOrOpenGate(nodeId) || CheckNodeIsOrCloseGate(nodeId);
	}

	public static boolean CheckNodeIsAndGate(String nodeId) {
		return CheckNodeIsAndOpenGate(nodeId) || CheckNodeIsANDCloseGate(nodeId);
	}

	public static boolean CheckNodeIsLoopGate(String nodeId) {
		return CheckNodeIsLoopOpenGate(nodeId) || CheckNodeIsLoopCloseGate(nodeId);
	}

	public static boolean CheckNodeIsOpenGate(String nodeId) {
		return CheckNodeIsOrOpenGate(nodeId) || CheckNodeIsAndOpenGate(nodeId) || CheckNodeIsLoopOpenGate(nodeId);
	}

	public static boolean CheckNodeIsCloseGate(String nodeId) {
		return CheckNodeIsOrCloseGate(nodeId) || CheckNodeIsANDCloseGate(nodeId) || CheckNodeIsLoopCloseGate(nodeId);
	}

	public static boolean CheckNodeIsGate(String nodeId) {
		return CheckNodeIsOrGate(nodeId) || CheckNodeIsAndGate(nodeId) || CheckNodeIsLoopGate(nodeId);
	}
}
