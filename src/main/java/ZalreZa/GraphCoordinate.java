/*
 * Lays out the nodes of a directed graph in a snake pattern and returns each node id mapped to an
 * "x;y" string. SetNodeCoordinate marks every node unvisited, loads layout settings into
 * Variables, places the start activity and then walks the graph recursively from it. For each
 * father, BFS places its still-unvisited sons one column further in the current direction, stacked
 * vertically. When the next column would cross the border, the sons go one row down instead and
 * the direction flips. All state is static (the two maps here plus direction and spacing fields in
 * Variables), so each run overwrites what the previous run left.
 */
package ZalreZa;

import BelneZa.ReadXPDLSetting;
import BelneZa.Variables;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.xml.sax.SAXException;

public class GraphCoordinate {

	// ********************************************************************************************************************
	// REGION ATTRIBUTES
	// ********************************************************************************************************************
	public static Map<String, String> nodeCoordinateMap = new HashMap<String, String>();
	/**
	 * True once a node has a coordinate. GetSonList and the Move methods unbox these values, so
	 * every node id needs an entry, which SetNodeCoordinate seeds with false.
	 */
	static HashMap<String, Boolean> isVisited = new HashMap<String, Boolean>();

	// END REGION ATTRIBUTES

	private static void MoveRight(String fatherId, List<String> sonList) {
		Integer x = 0;
		Integer y = 0;
		// All sons share one column, for example a father at "100;50" with widthEmptySpace 40 and
		// nodeWidth 60 gives x = 200.
		x = GetXCoordinate(fatherId) + Variables.widthEmptySpace + Variables.nodeWidth;
		y = GetYCoordinate(fatherId);
		for (Integer j = 0; j < sonList.size(); j++) {
			String sonId = sonList.get(j);
			if (isVisited.get(sonId) == false) {
				// Each son after the first goes one heightEmptyInsideGroup (H) lower, and
				// optionHeightSpace grows by H times j; three sons add H and then 2H, 3H in total,
				// which the next MoveDown uses as its row gap. j also counts sons skipped as
				// visited.
				if (j > 0) {
					y += Variables.heightEmptyInsideGroup;
					Variables.optionHeightSpace += Variables.heightEmptyInsideGroup * j;
				}
				nodeCoordinateMap.put(sonId, x.toString() + ";" + y.toString());
				isVisited.put(sonId, true);
			}
		}
	}// end move right function

	private static void MoveLeft(String fatherId, List<String> sonList) {
		Integer x = 0;
		Integer y = 0;
		// Mirror of MoveRight: the sons' column is one node width plus gap to the left of the
		// father.
		x = GetXCoordinate(fatherId) - Variables.widthEmptySpace - Variables.nodeWidth;
		y = GetYCoordinate(fatherId);

		for (Integer j = 0; j < sonList.size(); j++) {
			String sonId = sonList.get(j);
			if (isVisited.get(sonId) == false) {
				if (j > 0) {
					y += Variables.heightEmptyInsideGroup;
					Variables.optionHeightSpace += Variables.heightEmptyInsideGroup * j;
				}
				nodeCoordinateMap.put(sonId, x.toString() + ";" + y.toString());
				isVisited.put(sonId, true);
			}
		}

	}// end MoveLeft

	private static void MoveDown(String fatherId, List<String> sonList) {
		Integer x = 0;
		Integer y = 0;
		x = GetXCoordinate(fatherId);
		// The row gap is the larger of the normal gap and the height collected from earlier
		// stacked sons, so the new row clears a tall stack; the collected height is cleared after
		// this row.
		y = GetYCoordinate(fatherId) + GetMaxInt(Variables.heightEmptySpace, Variables.optionHeightSpace);
		for (Integer j = 0; j < sonList.size(); j++) {
			String sonId = sonList.get(j);
			if (isVisited.get(sonId) == false) {
				if (j > 0) {
					y += Variables.heightEmptyInsideGroup;
					Variables.optionHeightSpace += Variables.heightEmptyInsideGroup * j;
				}
				nodeCoordinateMap.put(sonId, x.toString() + ";" + y.toString());
				isVisited.put(sonId, true);
			}
		}
		// reset the extra height space collected from grouped sons
		Variables.optionHeightSpace = 0;
	}// end MovedDown

	private static Integer GetMaxInt(Integer a, Integer b) {
		if (a > b) {
			return a;
		} else {
			return b;
		}
	}

	private static Integer GetXCoordinate(String activityId) {
		Integer x = 0;
		// The id must already have a coordinate; for an id missing from nodeCoordinateMap, get
		// returns null and split throws NullPointerException.
		if (nodeCoordinateMap.get(activityId).split(";")[0] != null) {
			x = Integer.parseInt(nodeCoordinateMap.get(activityId).split(";")[0]);
		}
		return x;
	}

	private static Integer GetYCoordinate(String activityId) {
		Integer y = 0;
		if (nodeCoordinateMap.get(activityId).split(";")[1] != null) {
			y = Integer.parseInt(nodeCoordinateMap.get(activityId).split(";")[1]);
		}
		return y;
	}

	public static Map<String, String> SetNodeCoordinate(Graph _graph)
			throws ParserConfigurationException, SAXException, IOException {
		// reset all to false
		for (Node node : _graph) {
			String nodeId = node.getId();
			isVisited.put(nodeId, false);
		}// end set all to false

		nodeCoordinateMap = new HashMap<String, String>();
		// start from start node
		String fatherId = Variables._startActivity;
		ReadXPDLSetting.ReadXPDLSettingToVariables();
		// nodeHeight is added to both gaps after the settings are read, so every vertical step
		// covers a node plus its gap.
		Variables.heightEmptyInsideGroup += Variables.nodeHeight;
		Variables.heightEmptySpace += Variables.nodeHeight;
		// If startPosition matches none of the cases, startX, startY and currentDirection keep
		// whatever values they already had.
		switch (Variables.startPosition) {
			case "Left":
				Variables.startX = Variables.xLeftBorder + 30;
				Variables.startY = 50;
				Variables.currentDirection = "E";// Turn left at border, turn right at down border
				break;
			case "Right":
				Variables.startX = Variables.xRightBorder - 30;
				Variables.startY = 50;
				Variables.currentDirection = "W";// Turn right at border, turn left at down border
				break;
			case "Center":
				Variables.startX = (Variables.xLeftBorder + Variables.xRightBorder) / 2;
				Variables.startY = 50;
				Variables.currentDirection = "E";// Turn left at border, turn right at down border
				break;
		}// end switch

		// BFS reads its father's coordinate, so the start node must be placed and marked visited
		// before the walk begins.
		nodeCoordinateMap.put(fatherId, Variables.startX.toString() + ";" + Variables.startY.toString());
		isVisited.put(fatherId, true);

		BFS(_graph, fatherId, isVisited);
		return nodeCoordinateMap;
	}// end function

	private static void BFS(Graph _graph, String fatherId, HashMap<String, Boolean> isVisited) {
		boolean turnLeft = false;
		boolean turnRight = false;

		List<String> sonList = GetSonList(_graph, fatherId);

		// if direction is east, check if still inside the right border
		if (Variables.currentDirection.endsWith("E")) {
			if ((GetXCoordinate(fatherId) + Variables.widthEmptySpace + Variables.nodeWidth) < Variables.xRightBorder) {
				MoveRight(fatherId, sonList);
			} else {
				MoveDown(fatherId, sonList);
				turnLeft = true;
			}
		}// end if East

		// if direction is west, check if still inside the left border
		if (Variables.currentDirection.endsWith("W")) {
			if ((GetXCoordinate(fatherId) - Variables.widthEmptySpace - Variables.nodeWidth) > Variables.xLeftBorder) {
				MoveLeft(fatherId, sonList);
			} else {
				MoveDown(fatherId, sonList);
				turnRight = true;
			}
		}// end if West

		// turn around direction
		if (turnLeft) {
			Variables.currentDirection = "W";// west
			turnLeft = false;
		}
		if (turnRight) {
			Variables.currentDirection = "E";// east
			turnRight = false;
		}

		// father node is set, repeat the procedure for all sons
		for (Integer i = 0; i < sonList.size(); i++) {
			// the son becomes the next father
			fatherId = sonList.get(i);

			List<String> newSonList = GetSonList(_graph, fatherId);
			if (newSonList.size() > 0) {
				BFS(_graph, fatherId, isVisited);
			}
		}
	}// end BFS function

	private static List<String> GetSonList(Graph _graph, String fatherId) {
		List<String> sonList = new LinkedList<String>();
		Node fatherNode = _graph.getNode(fatherId);
		Iterator<Edge> iteratorEdge = fatherNode.getLeavingEdgeIterator();
		while (iteratorEdge.hasNext()) {
			Edge next = iteratorEdge.next();
			// getNode1 is the target of the leaving edge; self-loops and nodes that already have a
			// coordinate are dropped because they are marked visited.
			String sonId = next.getNode1().getId();
			if (isVisited.get(sonId) == false) {
				sonList.add(sonId);
			}
		}
		return sonList;
	}
}
