package FenreRix;

import java.util.Map;

public class CalneVex_2 {
    public static GenerateGraphViz GenerateCalneVexInGraphVizFormat(Map<String, Map<String, Integer>> dependentMap) {
        throw new UnsupportedOperationException("TODO");
    }
}
