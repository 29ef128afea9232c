package CalneVex;

import ZalreZa.ICNBuilderV1;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

public class DependenceHelper {
    /**
     * Get father of activityID.
     *
     * @param graph
     * @param activityID
     * @return listFatherNode.
     */
    public static List<String> GetFatherList(Graph graph, String activityID) {
        // A father is the source of an entering edge, so two edges from one source list it twice.
        // activityID must be in the graph, or getNode yields null.
        List<String> fatherList = new LinkedList<>();
        //Get list of edge enter this ID;
        Node node = graph.getNode(activityID);
        Iterator<Edge> iterator = node.getEnteringEdgeIterator();
        while (iterator.hasNext()) {
            Edge nextEdge = iterator.next();
            String node0Id = nextEdge.getNode0().getId();
            fatherList.add(node0Id);
        }
        return fatherList;
    }

    /**
     * Check if the last node of the path suits the depend criterion of the first node, and if so add it as
     * dependent activity of the first node.
     *
     * @param listDependence Path of nodes, each one entering the previous one.
     * @param dependentMap Dependent net to which the pair is added if it suits the criterion.
     * @return true if suit and add node to dependentMap. Otherwise false.
     */
    public static boolean BackTrace(List<String> listDependence, Map<String, Map<String, Integer>> dependentMap) {
        // A one-element path has nothing for the activity to depend on.
        if (listDependence.size() == 1) return false;

        boolean fitCondition = false;
        Integer countOrOpen = 0;
        Integer countOrClose = 0;
        Integer listSize = listDependence.size();

        //Check CalneVex criterion;
        for (Integer i = 0; i < listSize; i++) {
            if (ICNBuilderV1.CheckNodeIsOrOpenGate(listDependence.get(i))) countOrOpen++;
            if (ICNBuilderV1.CheckNodeIsOrCloseGate(listDependence.get(i))) countOrClose++;
        }

        String activity = listDependence.get(0); //Dependent
        String dependActivity = listDependence.get(listSize - 1); //depend
        // The end node counts as one open here. For example, [X, orClose, orOpen] counts 1 open
        // and 1 close and is rejected, while [X, Y, orOpen] has no close and is accepted.
        if (ICNBuilderV1.CheckNodeIsOrOpenGate(dependActivity)) {
            if (countOrClose == 0) fitCondition = true;
            else if (countOrOpen > countOrClose) fitCondition = true;
        }

        // START is always accepted as an end, regardless of the gates on the path.
        if (dependActivity.toUpperCase().equals("START")) fitCondition = true;

        // This checks the reverse pair: the path is rejected if dependActivity is already recorded
        // as depending on activity.
        if (CheckA_AlreadydependOn_B(activity, dependActivity, dependentMap))
            fitCondition = false;

        if (fitCondition) {
            // The distance is the number of edges on the path, for example 2 for [X, Y, orOpen].
            AddDependentMember(activity, dependActivity, listSize - 1, dependentMap);
            return true;
        } else return false;
    }

    /**
     * Check if activity A has already depended on activityB.
     *
     * @param activityA
     * @param activityB
     * @return
     */
    public static boolean CheckA_AlreadydependOn_B(String activityA, String activityB, Map<String, Map<String, Integer>> dependentMap) {
        Map<String, Integer> tempNodeDepend = dependentMap.get(activityB);
        if (tempNodeDepend == null) return false;
        if (tempNodeDepend.get(activityA) != null) return true;
        else return false;
    }

    /**
     * Record that activity depends on dependActivity, with the distance between them.
     * @param activity
     * @param dependActivity
     * @param n distance between activity A and B in the dependent net
     */
    public static void AddDependentMember(String activity, String dependActivity, Integer n, Map<String, Map<String, Integer>> dependentMap) {
        Map<String, Integer> dependParamater = dependentMap.get(activity);
        if (dependParamater == null) {
            dependParamater = new HashMap<>();
            dependParamater.put(dependActivity, n);
        } else {
            // An existing distance for the same pair is overwritten, so the last call wins rather
            // than the shortest.
            dependParamater.put(dependActivity, n);
        }
        // This is needed for a new inner map. For an existing one, it stores the same object
        // again.
        dependentMap.put(activity, dependParamater);
    }

    /**
     * Retrace all paths in a loop, making every non-gate activity on them depend on dependActivity.
     *
     * @param dependentMap
     * @param MaplistDependence
     * @param dependActivity
     */
    public static void AddDependentMapListInLoop(HashMap<Integer, List<String>> MaplistDependence,
                                                 String dependActivity, Map<String, Map<String, Integer>> dependentMap) {
        for (Map.Entry<Integer, List<String>> entry : MaplistDependence.entrySet()) {
            List<String> listDependence = entry.getValue();
            Integer listSize = listDependence.size();

            for (Integer i = 0; i < listSize; i++) {
                String activity = listDependence.get(i);
                if (!ICNBuilderV1.CheckNodeIsGate(activity)) {
                    // The distance counts down along the path: in a 4-element path, index 0 gets 4
                    // and index 3 gets 1. Gate nodes get no entry.
                    AddDependentMember(activity, dependActivity, listSize - i, dependentMap);
                }
            }
        }
    }
}
