package Helper;

import MainProgram.StartForm;

import NeuralNetwork.Controller;
import NeuralNetwork.NetworkHelper;

import ZalreZa.GraphFromLayer;
import ZalreZa.ICNBuilderV1;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import main.ControlUI;

import org.graphstream.graph.Graph;

public class WTNBuilder {
	// arc ids A + keyConnectNode + B of the deliberate noises removed from the activity graph
	public static List<String> _listOfEdgeDeliberateNoise = new LinkedList<String>();
	public static boolean flagRemoveDeliberateNoise = false;
	// WTN arc id -> the text of its activities with their counts
	public static Map<String, String> _mapEdgeActivitiesInvolve = new HashMap<String, String>();

	/**
	 * The index of key in the array, -1 when absent.
	 */
	public static Integer GetKeyPosition(String[] array, String key) {
		for (Integer i = 0; i < array.length; i++) {
			if (array[i].equals(key)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * For each two events that follow each other in a marked trace, unless their activities' arc is
	 * in listOfEdgeDeliberateNoise, adds 1 to WTN[performer1 + keyConnectNode + performer2][the
	 * second event's activity]. The START and END marker events take part, as they do in the
	 * layers, so the keys are the arcs of the performer graph.
	 */
	public static void BuildWTNwithActivitiesWithoutNoises(List<String> xesLogListStrings, Integer[] arrayPrintXesLog,
			List<String> listOfEdgeDeliberateNoise, Map<String, HashMap<String, Integer>> WTN) {
		Integer posOfActivity = GetKeyPosition(StartForm.eventKeyToGet, StartForm.activityCode);
		Integer posOfPerformer = GetKeyPosition(StartForm.eventKeyToGet, StartForm.performerCode);
		for (Integer i = 0; i < xesLogListStrings.size(); i++) {
			if (arrayPrintXesLog[i] != 1 || xesLogListStrings.get(i).trim().isEmpty()) {
				continue;
			}
			String[] events = xesLogListStrings.get(i).split(StartForm.keyWordSeparate);
			for (Integer j = 0; j < events.length - 1; j++) {
				String[] event1 = events[j].split(StartForm.keySeparateInside);
				String[] event2 = events[j + 1].split(StartForm.keySeparateInside);
				String activity2 = event2[posOfActivity];
				if (listOfEdgeDeliberateNoise.contains(event1[posOfActivity] + ICNBuilderV1.keyConnectNode + activity2)) {
					continue;
				}
				String edge = event1[posOfPerformer] + ICNBuilderV1.keyConnectNode + event2[posOfPerformer];
				WTN.computeIfAbsent(edge, k -> new HashMap<String, Integer>()).merge(activity2, 1, Integer::sum);
			}
		}
	}

	/**
	 * Refills _mapEdgeActivitiesInvolve: for each WTN arc, its activities with their counts, such as
	 * "Check: 1, Register: 2", by activity name.
	 */
	public static void CalculateWTNEdgewithActivitiesInvlove(Map<String, HashMap<String, Integer>> WTN) {
		_mapEdgeActivitiesInvolve.clear();
		for (Map.Entry<String, HashMap<String, Integer>> entry : WTN.entrySet()) {
			StringBuilder text = new StringBuilder();
			for (Map.Entry<String, Integer> entry1 : new TreeMap<String, Integer>(entry.getValue()).entrySet()) {
				if (text.length() > 0) {
					text.append(", ");
				}
				text.append(entry1.getKey()).append(": ").append(entry1.getValue());
			}
			_mapEdgeActivitiesInvolve.put(entry.getKey(), text.toString());
		}
	}

	/**
	 * Counts the layers of the marked traces on StartForm.typeNetwork (the caller switches it to the
	 * performers), leaving out the hand-overs whose activities' arc is a deliberate noise, and shows
	 * the graph of every hand-over (threshold 0) in a new window, as StartForm.Visualize does.
	 */
	public static void BuildWTNWithoutDeliberateNoiseAndDisplay(List<String> xesLogListStrings, List<String> listOfEdgeDeliberateNoise) {
		Controller.BuildLayers(xesLogListStrings, ControlUI.arrayPrintXesLog, 0.0, listOfEdgeDeliberateNoise);
		ControlUI.Adjacency_List = NetworkHelper.ReturnAdjacencyList(Controller.layer1);
		ControlUI.listOfVertexWithOccurents = NetworkHelper.ReturnListOfVertexWithOccurence(Controller.layer0a);
		Graph graph = GraphFromLayer.BuildGraphFromLayer(Controller.layer5, Controller.layer0a, Controller.layer0b, Controller.layer1);
		new ControlUI(graph, null);
	}
}
