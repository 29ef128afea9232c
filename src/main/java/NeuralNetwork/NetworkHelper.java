/*
 * Splits layer-3 keys and values into their two parts, and copies layer maps into new HashMaps.
 */
package NeuralNetwork;

import java.util.HashMap;
import java.util.Map;

public class NetworkHelper {

	/**
	 * String.split treats CreateNNLayer3b.keySeparateInside as a regex and only the first two
	 * pieces of each string are kept; fewer than two pieces throws ArrayIndexOutOfBoundsException.
	 * With separator "#", key "A#B" and value "C#D" give {"A","B","C","D"}.
	 */
	public static String[] GetLayer3MemberValue(String key, String value) {
		String[] memberValue = new String[4];
		memberValue[0] = key.split(CreateNNLayer3b.keySeparateInside)[0];
		memberValue[1] = key.split(CreateNNLayer3b.keySeparateInside)[1];

		memberValue[2] = value.split(CreateNNLayer3b.keySeparateInside)[0];
		memberValue[3] = value.split(CreateNNLayer3b.keySeparateInside)[1];
		return memberValue;
	}

	// create AdjacencyList from layer1 (source -> destination -> value)
	public static Map<String, HashMap<String, Integer>> ReturnAdjacencyList(Map<String, Map<String, Integer>> layer1) {
		// Each source gets its own new inner map, so later changes to the result do not reach
		// layer1. A source with an empty map is never put, so it is missing from the result.
		Map<String, HashMap<String, Integer>> Adjacency_List = new HashMap<String, HashMap<String, Integer>>();
		for (Map.Entry<String, Map<String, Integer>> entry : layer1.entrySet()) {
			String source = entry.getKey();
			Map<String, Integer> destMap = entry.getValue();
			HashMap<String, Integer> copyDestMap = new HashMap<String, Integer>();
			for (Map.Entry<String, Integer> entry1 : destMap.entrySet()) {
				String dest = entry1.getKey();
				Integer value = entry1.getValue();

				copyDestMap.put(dest, value);
				Adjacency_List.put(source, copyDestMap);
			}
		}
		return Adjacency_List;
	}

	// create ListOfVertexWithOccurence from layer0a
	public static Map<String, Integer> ReturnListOfVertexWithOccurence(Map<String, Integer> layer0a) {

		Map<String, Integer> listOfVertexWithOccurents = new HashMap<String, Integer>();

		for (Map.Entry<String, Integer> entry : layer0a.entrySet()) {
			String activity = entry.getKey();
			Integer occurrence = entry.getValue();
			listOfVertexWithOccurents.put(activity, occurrence);
		}

		return listOfVertexWithOccurents;
	}
}
