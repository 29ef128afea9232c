package Helper;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TimeHelper {
	/**
	 * A default file name from the current time, such as 20181221_093005_123.
	 */
	public static String GetNameByDateTime() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS"));
	}

	public static String GetCurrentDateTime() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * A copy of the map ordered by duration, shortest first.
	 */
	public static Map<Integer, Duration> SortByDuration(Map<Integer, Duration> map) {
		return SortByValue(map);
	}

	/**
	 * A copy of the map ordered by time, earliest first.
	 */
	public static Map<Integer, ZonedDateTime> SortByTime(Map<Integer, ZonedDateTime> map) {
		return SortByValue(map);
	}

	private static <V extends Comparable<? super V>> Map<Integer, V> SortByValue(Map<Integer, V> map) {
		List<Map.Entry<Integer, V>> entries = new LinkedList<>(map.entrySet());
		entries.sort(Map.Entry.comparingByValue());
		Map<Integer, V> sorted = new LinkedHashMap<>();
		for (Map.Entry<Integer, V> entry : entries) {
			sorted.put(entry.getKey(), entry.getValue());
		}
		return sorted;
	}
}
