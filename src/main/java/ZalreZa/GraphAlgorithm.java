package ZalreZa;

import Helper.WTNBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Element;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

public class GraphAlgorithm {
	/**
	 * Puts every simple path fromId -> toId, as its ids from first to last, into outPutListMap under
	 * the next free keys 0, 1, ...
	 */
	public static void GetAllPath(Graph graph, String fromId, String toId, HashMap<Integer, List<String>> outPutListMap) {
		if (graph.getNode(fromId) == null || graph.getNode(toId) == null) {
			return;
		}
		LinkedList<String> path = new LinkedList<String>();
		path.add(fromId);
		ExtendPath(graph, path, toId, outPutListMap);
	}

	private static void ExtendPath(Graph graph, LinkedList<String> path, String toId, HashMap<Integer, List<String>> outPutListMap) {
		String lastId = path.getLast();
		if (lastId.equals(toId)) {
			outPutListMap.put(outPutListMap.size(), new LinkedList<String>(path));
			return;
		}
		for (Edge edge : graph.getNode(lastId).getLeavingEdgeSet()) {
			String nextId = edge.getNode1().getId();
			if (!path.contains(nextId)) {
				path.add(nextId);
				ExtendPath(graph, path, toId, outPutListMap);
				path.removeLast();
			}
		}
	}

	/**
	 * Whether toId can be reached from fromId along the arcs.
	 */
	public static boolean isReachable(Graph graph, String fromId, String toId) {
		if (graph.getNode(fromId) == null || graph.getNode(toId) == null) {
			return false;
		}
		return CreateListOrderToVisitBFS(graph, fromId, null).contains(toId);
	}

	/**
	 * Copies the graph's, the nodes' and the directed arcs' ui.* attributes, nodes and arcs into
	 * toGraph.
	 */
	public static void CopyGraph(Graph fromGraph, Graph toGraph) {
		CopyUIAttributes(fromGraph, toGraph);
		for (Node node : fromGraph) {
			CopyUIAttributes(node, toGraph.addNode(node.getId()));
		}
		for (Edge edge : fromGraph.getEdgeSet()) {
			Edge newEdge = toGraph.addEdge(edge.getId(), edge.getNode0().getId(), edge.getNode1().getId(), edge.isDirected());
			CopyUIAttributes(edge, newEdge);
		}
	}

	private static void CopyUIAttributes(Element fromElement, Element toElement) {
		for (String key : fromElement.getAttributeKeySet()) {
			if (key.startsWith("ui.")) {
				toElement.addAttribute(key, (Object) fromElement.getAttribute(key));
			}
		}
	}

	/**
	 * The ids in breadth-first order along the arcs from startId; the arcs leaving endId are not
	 * followed.
	 */
	public static List<String> CreateListOrderToVisitBFS(Graph graph, String startId, String endId) {
		List<String> listOrder = new LinkedList<String>();
		if (graph.getNode(startId) == null) {
			return listOrder;
		}
		LinkedList<String> queue = new LinkedList<String>();
		queue.add(startId);
		listOrder.add(startId);
		while (!queue.isEmpty()) {
			String currentId = queue.poll();
			if (currentId.equals(endId)) {
				continue;
			}
			for (Edge edge : graph.getNode(currentId).getLeavingEdgeSet()) {
				String nextId = edge.getNode1().getId();
				if (!listOrder.contains(nextId)) {
					listOrder.add(nextId);
					queue.add(nextId);
				}
			}
		}
		return listOrder;
	}

	/**
	 * Removes each pair of arcs A -> B and B -> A (A != B), keeps their ids in
	 * WTNBuilder._listOfEdgeDeliberateNoise, and returns the number of pairs.
	 */
	public static Integer RemoveDeliberateNoises(Graph graph) {
		Integer countPair = 0;
		List<Edge> edges = new LinkedList<Edge>(graph.getEdgeSet());
		for (Edge edge : edges) {
			String nodeA = edge.getNode0().getId();
			String nodeB = edge.getNode1().getId();
			Edge reverse = graph.getEdge(nodeB + ICNBuilderV1.keyConnectNode + nodeA);
			if (nodeA.equals(nodeB) || reverse == null || graph.getEdge(edge.getId()) == null) {
				continue;
			}
			graph.removeEdge(edge);
			graph.removeEdge(reverse);
			WTNBuilder._listOfEdgeDeliberateNoise.add(edge.getId());
			WTNBuilder._listOfEdgeDeliberateNoise.add(reverse.getId());
			countPair++;
		}
		WTNBuilder.flagRemoveDeliberateNoise = true;
		return countPair;
	}
}
