package ZalreZa;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

/**
 * Turns the loops of the graph into LOOP_OPEN#i / LOOP_CLOSE#i gate pairs.
 */
public class ICNLoopProcess {
	/**
	 * Each arc A -> A becomes a loop: arcs into A enter LOOP_OPEN#i, LOOP_OPEN#i -> A ->
	 * LOOP_CLOSE#i, LOOP_CLOSE#i -> LOOP_OPEN#i with the self-loop's count, and A's arcs out leave
	 * from LOOP_CLOSE#i.
	 */
	public static void ProcessForSelfLoop(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		List<String> loopNodes = new LinkedList<String>();
		for (Node node : graph) {
			if (!ICNBuilderV1.CheckNodeIsGate(node.getId())
					&& graph.getEdge(node.getId() + ICNBuilderV1.keyConnectNode + node.getId()) != null) {
				loopNodes.add(node.getId());
			}
		}
		for (String nodeId : loopNodes) {
			MakeLoop(graph, listOfVertexWithOccurents, nodeId, nodeId, graph.getEdge(nodeId + ICNBuilderV1.keyConnectNode + nodeId));
		}
	}

	/**
	 * Each pair A -> B, B -> A becomes a loop with A -> B as its body: arcs into A enter
	 * LOOP_OPEN#i, LOOP_OPEN#i -> A -> B -> LOOP_CLOSE#i, LOOP_CLOSE#i -> LOOP_OPEN#i with the count
	 * of B -> A, and B's arcs out leave from LOOP_CLOSE#i. The body is the arc with the larger
	 * count; on a tie, the one from the activity that occurs more often. A loop left only from A
	 * has A alone as its body: LOOP_OPEN#i -> A -> LOOP_CLOSE#i -> B -> LOOP_OPEN#i.
	 */
	public static void ProcessForPairLoop(Graph graph, Map<String, Integer> listOfVertexWithOccurents) {
		List<Edge> bodies = new LinkedList<Edge>();
		for (Edge edge : graph.getEdgeSet()) {
			String nodeA = edge.getNode0().getId();
			String nodeB = edge.getNode1().getId();
			Edge reverse = graph.getEdge(nodeB + ICNBuilderV1.keyConnectNode + nodeA);
			if (nodeA.equals(nodeB) || reverse == null || ICNBuilderV1.CheckNodeIsGate(nodeA)
					|| ICNBuilderV1.CheckNodeIsGate(nodeB) || bodies.contains(edge) || bodies.contains(reverse)) {
				continue;
			}
			Integer count = Integer.parseInt(edge.getAttribute("ui.label").toString());
			Integer reverseCount = Integer.parseInt(reverse.getAttribute("ui.label").toString());
			Integer occurrenceA = listOfVertexWithOccurents.get(nodeA);
			Integer occurrenceB = listOfVertexWithOccurents.get(nodeB);
			if (count > reverseCount || (count.equals(reverseCount) && occurrenceA >= occurrenceB)) {
				bodies.add(edge);
			} else {
				bodies.add(reverse);
			}
		}
		for (Edge body : bodies) {
			String nodeA = body.getNode0().getId();
			String nodeB = body.getNode1().getId();
			// an earlier loop may have moved one of the two arcs
			Edge back = graph.getEdge(nodeB + ICNBuilderV1.keyConnectNode + nodeA);
			if (graph.getEdge(body.getId()) != null && back != null) {
				// a loop left from A only has A alone as its body, and B on its way back
				String last = !LeavesPair(graph, nodeB, nodeA) && LeavesPair(graph, nodeA, nodeB) ? nodeA : nodeB;
				MakeLoop(graph, listOfVertexWithOccurents, nodeA, last, back);
			}
		}
	}

	/**
	 * Whether an arc leaves node to neither itself nor other.
	 */
	private static boolean LeavesPair(Graph graph, String node, String other) {
		for (Edge edge : graph.getNode(node).getEachLeavingEdge()) {
			String target = edge.getNode1().getId();
			if (!target.equals(node) && !target.equals(other)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds loop number ++loopOpenId around the body first ... last, to which the arc back leads
	 * again, from last or from an activity on the way back. Arcs from outside into first now enter
	 * the open gate, arcs from last to outside leave from the close gate, both keeping their
	 * counts, and back now enters the open gate. The gates' occurrences are the times the loop is
	 * entered and left.
	 */
	private static void MakeLoop(Graph graph, Map<String, Integer> listOfVertexWithOccurents, String first, String last, Edge back) {
		ICNBuilderV1.loopOpenId++;
		String openGate = ICNBuilderV1.loopOpenName + "#" + ICNBuilderV1.loopOpenId.toString();
		String closeGate = ICNBuilderV1.loopCloseName + "#" + ICNBuilderV1.loopOpenId.toString();
		graph.addNode(openGate);
		graph.addNode(closeGate);

		String backFrom = back.getNode0().getId().equals(last) ? closeGate : back.getNode0().getId();
		Object backLabel = back.getAttribute("ui.label");
		Integer backCount = Integer.parseInt(backLabel.toString());
		graph.removeEdge(back);
		Integer occurrenceFirst = listOfVertexWithOccurents.get(first);
		Integer occurrenceLast = listOfVertexWithOccurents.get(last);
		listOfVertexWithOccurents.put(openGate, occurrenceFirst - backCount);
		listOfVertexWithOccurents.put(closeGate, occurrenceLast - backCount);

		List<Edge> entering = new LinkedList<Edge>();
		Iterator<Edge> enteringIterator = graph.getNode(first).getEnteringEdgeIterator();
		while (enteringIterator.hasNext()) {
			Edge edge = enteringIterator.next();
			String source = edge.getNode0().getId();
			if (!source.equals(first) && !source.equals(last)) {
				entering.add(edge);
			}
		}
		for (Edge edge : entering) {
			MoveEdge(graph, edge, edge.getNode0().getId(), openGate);
		}

		List<Edge> leaving = new LinkedList<Edge>();
		Iterator<Edge> leavingIterator = graph.getNode(last).getLeavingEdgeIterator();
		while (leavingIterator.hasNext()) {
			Edge edge = leavingIterator.next();
			String target = edge.getNode1().getId();
			if (!target.equals(first) && !target.equals(last)) {
				leaving.add(edge);
			}
		}
		for (Edge edge : leaving) {
			MoveEdge(graph, edge, closeGate, edge.getNode1().getId());
		}

		AddEdge(graph, openGate, first, occurrenceFirst.toString());
		AddEdge(graph, last, closeGate, occurrenceLast.toString());
		AddEdge(graph, backFrom, openGate, backLabel);
	}

	private static void MoveEdge(Graph graph, Edge edge, String fromId, String toId) {
		Object label = edge.getAttribute("ui.label");
		graph.removeEdge(edge);
		AddEdge(graph, fromId, toId, label);
	}

	private static void AddEdge(Graph graph, String fromId, String toId, Object label) {
		graph.addEdge(fromId + ICNBuilderV1.keyConnectNode + toId, fromId, toId, true);
		graph.getEdge(fromId + ICNBuilderV1.keyConnectNode + toId).addAttribute("ui.label", label);
	}
}
