/*
 * Parses five ISO-8601 timestamps with offsets and stores them by index as start times, and stores
 * the gap from each to the next as durations. Each map is printed as it is and again after being
 * replaced by the map TimeHelper returns from sorting.
 */
import Helper.MapHelper;
import Helper.TimeHelper;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestTime {
    public static void main(String[] args) throws InterruptedException {
        Map<Integer, Duration> traceDurationMap = new HashMap<>();
        Map<Integer, ZonedDateTime> traceStartTimeMap = new HashMap<>();

        String[] s = {"2018-06-21T00:53:28.027+09:00",
                "2018-06-26T19:56:43.027+09:00",
                "2018-06-27T18:56:54.027+09:00",
                "2018-06-14T18:56:57.027+09:00",
                "2018-06-30T18:56:29.027+09:00"};

        List<ZonedDateTime> time = new ArrayList<>();

        for (Integer i = 0; i < s.length ; i++) {
            ZonedDateTime e = ZonedDateTime.parse(s[i]);
            time.add(e);
            traceStartTimeMap.put(i, e);
        }

        Integer n = time.size();
        for (Integer i = 0; i < n - 1; i++) {
            // A gap is negative when the next timestamp is earlier, as from index 2 on the 27th to
            // index 3 on the 14th.
            traceDurationMap.put(i , Duration.between(time.get(i), time.get(i + 1)));
        }
        // The last index has no successor, so it gets the zero duration between its timestamp and
        // itself.
        traceDurationMap.put(n -1 , Duration.between(time.get(n -1), time.get(n -1)));

        System.err.println("Unsort Map......");
        MapHelper.printMap(traceDurationMap);

        Thread.sleep(10);
        System.err.println("\nSorted Map......By Value");
        // The local variable is reassigned to the returned map, so the next print shows the order
        // of the sorted result.
        traceDurationMap = TimeHelper.SortByDuration(traceDurationMap);
        MapHelper.printMap(traceDurationMap);

        Thread.sleep(10);
        System.err.println("Unsort Start time....");
        MapHelper.printMap(traceStartTimeMap);

        Thread.sleep(10);
        System.err.println("\nSorted Start time....");
        traceStartTimeMap = TimeHelper.SortByTime(traceStartTimeMap);
        MapHelper.printMap(traceStartTimeMap);

    }
}
