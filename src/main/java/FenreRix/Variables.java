/*
 * These are the defaults used until the settings file is read, and every read overwrites each
 * field with the text as written. The strings go into the DOT text unchanged.
 */
package FenreRix;

/**
 * The GraphViz settings, read from the GraphViz part of ini/setting.xml by
 * ReadGraphSettingXML.ReadGraphVizSettingToVariables.
 */
public class Variables {
    public static String rankdir = "LR";
    public static String nodesep = "0.5";
    public static String ranksep = "0.5";

    public static String leftSubGraphStyle = "filled";
    public static String leftSubGraphFillcolor = "#eeeeee";
    public static String rightSubGraphStyle = "filled";
    public static String rightSubGraphFillColor = "#ddeeff";

    /**
     * "--" leaves the width out of the node line.
     */
    public static String nodeSizeString = "1.5";
    public static String nodeShape = "box";
    public static String nodeColor = "#333333";
    public static String nodeFillColor = "#6699ff";

    public static String orGateSizeString = "0.5";
    public static String orGateShape = "diamond";
    public static String orGateColor = "#333333";
    public static String orGateFillColor = "#ff9999";

    public static String andGateSizeString = "0.5";
    public static String andGateShape = "diamond";
    public static String andGateColor = "#333333";
    public static String andGateFillColor = "#999999";

    public static String loopGateSizeString = "0.5";
    public static String loopGateShape = "circle";
    public static String loopGateColor = "#333333";
    public static String loopGateFillColor = "#ffcc00";

    /**
     * Only the text "true", in any case, turns this on when it is read.
     */
    public static boolean showEdgeLabel = true;
}
