/*
 * Builds the dependent net of an ICN graph in the shared static dependentMap, where each key
 * activity maps to the activities it depends on and their distance. FindDependenceMap resets the
 * map, then for each non-START node walks entering edges backwards through ChooseFather, which
 * depth-first extends a path of ancestors and asks DependenceHelper.BackTrace to record a
 * dependency when the path reaches an or-open gate or START. Loop groups are handled afterwards,
 * and the finished map is passed to ExportCalneVex. The map is static, so calls must not overlap.
 */
package CalneVex;

import ZalreZa.GraphAlgorithm;
import ZalreZa.ICNBuilderV1;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.xml.sax.SAXException;

/**
 * Build dependent net from ICN.
 * <p>
 * Main method: FindDependenceMap, ChooseFather.
 */
public class Controller {
    /**
     * Dependent net.
     */
    public static Map<String, Map<String, Integer>> dependentMap = new HashMap<>();

    /**
     * Build dependent net from ICN.
     *
     * @param graph
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    public static void FindDependenceMap(Graph graph) throws ParserConfigurationException, SAXException, IOException {
        // A fresh map per call keeps results from an earlier graph from leaking into this one.
        dependentMap = new HashMap<>();

        for (Node node : graph) {
            String nodeId = node.getId();
            // START is only a backtrace target, compared case-insensitively, and never gets its
            // own dependency entry.
            if (nodeId.toUpperCase().equals("START")) continue;
            List<String> listDependence = new LinkedList<>();
            listDependence.add(nodeId);
            // Each path starts as just the node itself, and BackTrace returns false for a
            // one-element path, so the first step always fetches fathers.
            ChooseFather(graph, listDependence);
        }

        // Runs after all backtraces, so loop distances overwrite any distance already stored for
        // the same pair.
        FindDependenceForLoopGroup(graph);
        FenreRix.Controller.ExportCalneVex(dependentMap);
    }

    /**
     * Choose Father of ListDependence/ Run backtrace of ListDependence
     *
     * @param graph
     * @param listDependence The list of nodes depend on each other (dependence for children).
     *                       It will stop the recursive call when the backtrace is completed.
     */
    public static void ChooseFather(Graph graph, List<String> listDependence) {
        // The last element is the frontier of the backward walk, the ancestor reached most
        // recently.
        String activityB = listDependence.get(listDependence.size() - 1);
        boolean addNewMemberSuccess = false;
        // BackTrace is tried only at an or-open gate or START; on a path X, C, G with C an
        // or-close and G an or-open, opens equal closes, so nothing is recorded and the walk
        // continues past G.
        if (ICNBuilderV1.CheckNodeIsOrOpenGate(activityB) || activityB.toUpperCase().equals("START")) {
            addNewMemberSuccess = DependenceHelper.BackTrace(listDependence, dependentMap);
        }
        // Once a dependency is recorded, this path stops, so X depends only on the nearest fitting
        // gate along that route.
        if (!addNewMemberSuccess) {
            String sonToGetFather = listDependence.get(listDependence.size() - 1);
            List<String> fatherList = DependenceHelper.GetFatherList(graph, sonToGetFather);
            Integer listSize = fatherList.size();
            for (Integer i = 0; i < listSize; i++) {
                String currentFather = fatherList.get(i);
                // Skipping nodes already on the path keeps each path free of repeats, so recursion
                // ends even when the graph has cycles.
                if (!listDependence.contains(currentFather)) {
                    listDependence.add(currentFather);
                    ChooseFather(graph, listDependence);
                    // Removes the father just added, restoring the list for the next sibling; the
                    // contains check guarantees it is the only occurrence.
                    listDependence.remove(currentFather);
                }
            }
        }
    }

    /**
     * Run backtrace of loop.
     *
     * @param graph
     */
    private static void FindDependenceForLoopGroup(Graph graph) {
        // loopOpenId is read as the number of loops, whose node ids run from 1 to that value.
        Integer numberOfLoop = ICNBuilderV1.loopOpenId;
        for (Integer i = 1; i <= numberOfLoop; i++) {
            // A missing loop-open node is logged and skipped rather than stopping the other loops.
            if (graph.getNode(ICNBuilderV1.loopOpenName + "#" + i.toString()) == null) {
                System.err.println("Loop Open " + i.toString() + " doesn't exist. Check the logic of algorithm");
            } else {
                String nodeA = ICNBuilderV1.loopOpenName + "#" + i.toString();
                String nodeB = ICNBuilderV1.loopCloseName + "#" + i.toString();
                HashMap<Integer, List<String>> listAtoB = new HashMap<>();
                // Both directions are collected, covering the paths that lead into the loop close
                // and those returning to the open.
                GraphAlgorithm.GetAllPath(graph, nodeA, nodeB, listAtoB);
                HashMap<Integer, List<String>> listBtoA = new HashMap<>();
                GraphAlgorithm.GetAllPath(graph, nodeB, nodeA, listBtoA);
                // Non-gate activities on either path set depend on the loop-open node, at distance
                // path length minus their index.
                DependenceHelper.AddDependentMapListInLoop(listAtoB, nodeA, dependentMap);
                DependenceHelper.AddDependentMapListInLoop(listBtoA, nodeA, dependentMap);
            }
        }
    }
}
