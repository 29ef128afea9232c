package NeuralNetwork;

import Helper.WTNBuilder;

import MainProgram.StartForm;

import ZalreZa.ICNBuilderV1;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Counts the marked traces of a log into the layers of the network. n(A->B) is how often B
 * directly follows A, on the event field named by StartForm.typeNetwork.
 */
public class Controller {
	// name -> occurrences (START and END included)
	public static Map<String, Integer> layer0a = new HashMap<String, Integer>();
	// name -> n(A->A), with an entry for every name
	public static Map<String, Integer> layer0b = new HashMap<String, Integer>();
	// A -> (B -> n(A->B)) for A != B
	public static Map<String, Map<String, Integer>> layer1 = new HashMap<String, Map<String, Integer>>();
	// "A,B" -> "n(A->B),n(B->A)" for each unordered pair that follows at least once either way
	public static Map<String, String> layer3a = new HashMap<String, String>();
	// "A,B" -> the two shares of layer3a
	public static Map<String, String> layer3b = new HashMap<String, String>();
	// "A,B" -> n(A->B) / layer0a(A)
	public static Map<String, Double> layer4 = new HashMap<String, Double>();
	// layer4 entries at or above the threshold
	public static Map<String, Double> layer5 = new HashMap<String, Double>();

	public static void BuildLayers(List<String> xesLogListStrings, Integer[] arrayPrintXesLog, Double threshold) {
		BuildLayers(xesLogListStrings, arrayPrintXesLog, threshold, new LinkedList<String>());
	}

	/**
	 * As above, but a step between two events whose activities' arc is in listOfEdgeDeliberateNoise
	 * is not counted (the events themselves are).
	 */
	public static void BuildLayers(List<String> xesLogListStrings, Integer[] arrayPrintXesLog, Double threshold, List<String> listOfEdgeDeliberateNoise) {
		layer0a = new HashMap<String, Integer>();
		layer0b = new HashMap<String, Integer>();
		layer1 = new HashMap<String, Map<String, Integer>>();
		layer3a = new HashMap<String, String>();
		layer3b = new HashMap<String, String>();
		layer4 = new HashMap<String, Double>();
		layer5 = new HashMap<String, Double>();
		String sep = CreateNNLayer3b.keySeparateInside;
		Integer position = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.typeNetwork);
		Integer activityPosition = WTNBuilder.GetKeyPosition(StartForm.eventKeyToGet, StartForm.activityCode);

		for (Integer i = 0; i < xesLogListStrings.size(); i++) {
			if (arrayPrintXesLog[i] != 1 || xesLogListStrings.get(i).trim().isEmpty()) {
				continue;
			}
			String[] events = xesLogListStrings.get(i).split(StartForm.keyWordSeparate);
			String previous = null;
			String previousActivity = null;
			for (String event : events) {
				String[] fields = event.split(StartForm.keySeparateInside);
				String name = fields[position];
				String activity = fields[activityPosition];
				layer0a.merge(name, 1, Integer::sum);
				layer0b.putIfAbsent(name, 0);
				if (previous != null && !listOfEdgeDeliberateNoise.contains(previousActivity + ICNBuilderV1.keyConnectNode + activity)) {
					if (previous.equals(name)) {
						layer0b.merge(name, 1, Integer::sum);
					} else {
						layer1.computeIfAbsent(previous, k -> new HashMap<String, Integer>()).merge(name, 1, Integer::sum);
					}
				}
				previous = name;
				previousActivity = activity;
			}
		}

		for (Map.Entry<String, Map<String, Integer>> entry : layer1.entrySet()) {
			String a = entry.getKey();
			for (Map.Entry<String, Integer> entry1 : entry.getValue().entrySet()) {
				String b = entry1.getKey();
				Integer ab = entry1.getValue();
				Double proportion = ab.doubleValue() / layer0a.get(a);
				layer4.put(a + sep + b, proportion);
				if (proportion >= threshold) {
					layer5.put(a + sep + b, proportion);
				}
				if (layer3a.containsKey(b + sep + a)) {
					continue;
				}
				Integer ba = layer1.containsKey(b) ? layer1.get(b).getOrDefault(a, 0) : 0;
				layer3a.put(a + sep + b, ab + sep + ba);
				layer3b.put(a + sep + b, (ab.doubleValue() / (ab + ba)) + sep + (ba.doubleValue() / (ab + ba)));
			}
		}
	}
}
