package Helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Statistics {
	public static Integer _countInvidiualActivity = 0;

	/**
	 * The number of distinct activities in the adjacency list, sources and targets, START and END
	 * aside.
	 */
	public static void CountInvidiualActivity(Map<String, HashMap<String, Integer>> adjacencyList) {
		Set<String> activities = new HashSet<String>();
		for (Map.Entry<String, HashMap<String, Integer>> entry : adjacencyList.entrySet()) {
			activities.add(entry.getKey());
			activities.addAll(entry.getValue().keySet());
		}
		activities.remove("START");
		activities.remove("END");
		_countInvidiualActivity = activities.size();
	}
}
