package Helper;

import java.util.Map;

public class MapHelper {
	/**
	 * One "key : value" line per entry, in the map's own order, on stderr like the callers' titles.
	 */
	public static <K, V> void printMap(Map<K, V> map) {
		for (Map.Entry<K, V> entry : map.entrySet()) {
			System.err.println(entry.getKey() + " : " + entry.getValue());
		}
	}
}
