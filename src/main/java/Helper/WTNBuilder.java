package Helper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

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

	public static void BuildWTNwithActivitiesWithoutNoises(List<String> xesLogListStrings, Integer[] arrayPrintXesLog,
			List<String> listOfEdgeDeliberateNoise, Map<String, HashMap<String, Integer>> WTN) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void CalculateWTNEdgewithActivitiesInvlove(Map<String, HashMap<String, Integer>> WTN) {
		throw new UnsupportedOperationException("TODO");
	}

	public static void BuildWTNWithoutDeliberateNoiseAndDisplay(List<String> xesLogListStrings, List<String> listOfEdgeDeliberateNoise) {
		throw new UnsupportedOperationException("TODO");
	}
}
