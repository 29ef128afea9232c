package ZalreZa;

import ClassHelper.MessageHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import main.ControlUI;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

public class ICNBuilderV2 {

    public static String CreateOrOpenGate() {
        // The counter is increased before the name is built, so each call yields a fresh "#"
        // suffix. The gate is only registered here; callers add the graph node.
        ICNBuilderV1.orOpenId++;
        String gateName = ICNBuilderV1.orOpenName + "#" + ICNBuilderV1.orOpenId.toString();
        ICNBuilderV1.listOfOrOpen.put(gateName,1);
        return gateName;
    }

    public static String CreateOrCloseGate() {
        ICNBuilderV1.orCloseId++;
        String gateName = ICNBuilderV1.orCloseName + "#" + ICNBuilderV1.orCloseId.toString();
        ICNBuilderV1.listOfOrClose.put(gateName,1);
        return gateName;
    }

    public static String CreateAndOpenGate() {
        ICNBuilderV1.andOpenId++;
        String gateName = ICNBuilderV1.andOpenName + "#" + ICNBuilderV1.andOpenId.toString();
        ICNBuilderV1.listOfAndOpen.put(gateName,1);
        return gateName;
    }

    public static String CreateAndCloseGate() {
        ICNBuilderV1.andCloseId++;
        String gateName = ICNBuilderV1.andCloseName + "#" + ICNBuilderV1.andCloseId.toString();
        ICNBuilderV1.listOfAndClose.put(gateName,1);
        return gateName;
    }


    public static void CreateEdgeBetweenTwoGroup(Graph graph, Map<String,Integer> groupA, Map<String,Integer> groupB, Integer type) {
        for (Map.Entry<String, Integer> mapA : groupA.entrySet()) {
            // Get current father
            Integer edgeValue = mapA.getValue();

            String currentNodeAId = mapA.getKey();

            // Loop each son of current father
            for (Map.Entry<String, Integer> mapB : groupB.entrySet()){
                String currentNodeBId = mapB.getKey();
                // With type 2 the label comes from the group B value of each pair. Otherwise it
                // comes from the group A value.
                if(type == 2) edgeValue = mapB.getValue();
                // Create an edge between fatherid and sonid
                if (graph.getEdge(currentNodeAId + ICNBuilderV1.keyConnectNode + currentNodeBId) == null) {
                    graph.addEdge(currentNodeAId + ICNBuilderV1.keyConnectNode + currentNodeBId, currentNodeAId, currentNodeBId, true);
                    Edge newEdge = graph.getEdge(currentNodeAId + ICNBuilderV1.keyConnectNode + currentNodeBId);
                    newEdge.setAttribute("ui.label", edgeValue.toString());
                }
            }
        }
    }

    public static void CreateEdgeBetweenNodeAndGroup(Graph graph, String nodeId, Map<String,Integer> groupA, Integer type) {
        if (graph.getNode(nodeId) == null) {
            MessageHelper.Notice("Error", "Missing create a node to connect: " + nodeId);
            return;
        }
        Integer edgeValue = ControlUI.listOfVertexWithOccurents.get(nodeId);
        for (Map.Entry<String, Integer> mapA : groupA.entrySet()) {
            // Get current son
            String sonId = mapA.getKey();
            // With type 2 each edge is labelled with the son's occurrence. Otherwise every edge
            // carries nodeId's occurrence. Each label vertex must be in listOfVertexWithOccurents,
            // or toString fails on null.
            if(type == 2) edgeValue = ControlUI.listOfVertexWithOccurents.get(sonId);
            // Create an edge between node and sonid
                if (graph.getEdge(nodeId + ICNBuilderV1.keyConnectNode + sonId) == null) {
                    graph.addEdge(nodeId + ICNBuilderV1.keyConnectNode + sonId, nodeId, sonId, true);
                    graph.getEdge(nodeId + ICNBuilderV1.keyConnectNode + sonId).addAttribute("ui.label", edgeValue.toString());
                }
        }
    }

    public static void CreateEdgeBetweenGroupAndNode(Graph graph,Map<String,Integer> groupA, String nodeId, Integer type) {
        if (graph.getNode(nodeId) == null) {
            MessageHelper.Notice("Error", "Missing create a node to connect: " + nodeId);
            return;
        }
        Integer edgeValue = 0;
        for (Map.Entry<String, Integer> mapA : groupA.entrySet()) {
            // Get current father
            String fatherId = mapA.getKey();
            edgeValue = ControlUI.listOfVertexWithOccurents.get(fatherId);
            // With type 2 every edge is labelled with nodeId's occurrence. Otherwise it uses the
            // father's occurrence.
            if(type == 2) edgeValue = ControlUI.listOfVertexWithOccurents.get(nodeId);
            // Create an edge between fatherid and node
            if (graph.getEdge(fatherId + ICNBuilderV1.keyConnectNode + nodeId) == null) {
                graph.addEdge(fatherId + ICNBuilderV1.keyConnectNode + nodeId, fatherId, nodeId, true);
                graph.getEdge(fatherId + ICNBuilderV1.keyConnectNode + nodeId).addAttribute("ui.label", edgeValue.toString());
            }
        }
    }

    public static void RemoveEdgeBetweenTwoGroup(Graph graph, Map<String,Integer> groupA, Map<String,Integer> groupB){
        for (Map.Entry<String, Integer> mapA : groupA.entrySet() ) {
            String currentNodeAId = mapA.getKey();

            for (Map.Entry<String, Integer> mapB: groupB.entrySet()) {
                String currentNodeBId = mapB.getKey();

                if (graph.getEdge(currentNodeAId + ICNBuilderV1.keyConnectNode + currentNodeBId) != null)
                {
                    graph.removeEdge(currentNodeAId + ICNBuilderV1.keyConnectNode + currentNodeBId);
                }
            }
        }
    }

    public static void ConnectGroupByGate(Graph graph) {
        // Get list of vertex to visit
        // Tao danh sach cac dinh tu START -> END
        // List of vertex order to visit by BFS
        List<String> listVertexOrder = GraphAlgorithm.CreateListOrderToVisitBFS(graph, "START", "END");

        // The BFS order is computed once before any gates are added, so gate nodes created in this
        // pass are never visited.
        Integer listSize = listVertexOrder.size();
        for (Integer i = 0; i < listSize; i++) {
            String currentNodeId = listVertexOrder.get(i);
            Node currentNode = graph.getNode(currentNodeId);
            List<String> brotherList = new LinkedList<>();
            Iterator<Edge> edgeLeavingIterator = currentNode.getLeavingEdgeIterator();
            // Create list of son of current father
            while (edgeLeavingIterator.hasNext()) {
                Edge next = edgeLeavingIterator.next();
                String brotherId = next.getNode1().getId();
                brotherList.add(brotherId);
            }

            // Only fathers with more than two leaving edges are regrouped.
            if (brotherList.size() > 2) {
                // A failed check ends the whole pass with return, so later nodes in the BFS order
                // are not processed either.
                if (!CheckBrotherHasSameSon(graph, brotherList)) {
                    return;
                }
                List<String> sonList = new LinkedList<>();

                // Get first brother
                String firstBrother = brotherList.get(0);
                Node brotherNode = graph.getNode(firstBrother);

                Iterator<Edge> edgeLeavingIt = brotherNode.getLeavingEdgeIterator();
                while (edgeLeavingIt.hasNext()){
                    Edge next = edgeLeavingIt.next();
                    // Only the first brother's sons are read. This is enough because
                    // CheckBrotherHasSameSon already required every brother to have an edge to
                    // every son of any brother.
                    String sonId = next.getNode1().getId();
                    sonList.add(sonId);
                }

                Map<String,Integer> groupA = GetVertexOccurence(graph, brotherList);
                Map<String,Integer> groupB = GetVertexOccurence(graph, sonList);

                ProcessICNForTwoGroup(graph, currentNodeId, groupA, groupB);
            }
        }
    }

    public static void ProcessICNForTwoGroup(Graph graph, String grandFatherId, Map<String,Integer> groupA, Map<String,Integer> groupB) {
        // Dinh gom la dinh AND_CLOSE
        Map<String, Integer> gateMap =new HashMap<>();   // Danh sach dinh XOR duoc tao ra
        // Chia tách nhóm A theo tần suất xuất hiện
        Map<Integer, String> houseOfGroupA = LuaBoVaoChuong(groupA);

        Iterator<Map.Entry<Integer, String>> iterator = houseOfGroupA.entrySet().iterator();
        Integer maxOccurence = 0;

        // Tạo cổng XOR từ nhóm A theo tần suất xuất hiện
        while (iterator.hasNext()){
            Map.Entry<Integer, String> entry = iterator.next();
            Integer key = entry.getKey();
            // The separator is passed to String.split as a regular expression, so vertex ids must
            // not contain text matching it, or one id splits into several.
            String[] value = entry.getValue().split(ICNBuilderV1.keySeperateRoom);
            // maxOccurence ends as the largest occurrence in group A, or 0 if group A is empty.
            if (key > maxOccurence) maxOccurence = key;

            Map<String,Integer> subGroup = new HashMap<>();
            Map<String,Integer> middleGroup = new HashMap<>();

            for (Integer j = 0 ; j < value.length ; j++ ) {
                subGroup.put(value[j],ControlUI.listOfVertexWithOccurents.get(value[j]));
            }


            // Several brothers sharing one occurrence are wrapped in an AND close/open pair. A
            // brother alone with its occurrence gets an OR pair.
            if (value.length > 1 ) // And Gate case
            {
                // Create and close Gate
                String gateName = CreateAndCloseGate();
                gateMap.put(gateName,key);
                if (graph.getNode(gateName) == null) {
                    graph.addNode(gateName);
                    ControlUI.listOfVertexWithOccurents.put(gateName,key);
                }
                middleGroup.put(gateName,key);
                // Ket noi cac dinh con lai so voi AND GATE TRUNG GIAN
                CreateEdgeBetweenTwoGroup(graph, subGroup, middleGroup, 1);
                // Xoa tat ca cac ket noi giua cac dinh con lai toi nhom B
                RemoveEdgeBetweenTwoGroup(graph,subGroup,groupB);

                // And Open
                String newAndOpenGate = CreateAndOpenGate();
                if (graph.getNode(newAndOpenGate) == null) {
                    graph.addNode(newAndOpenGate);
                    // The open gate takes the grandfather's occurrence, since it replaces the
                    // grandfather's direct edges.
                    ControlUI.listOfVertexWithOccurents.put(newAndOpenGate, ControlUI.listOfVertexWithOccurents.get(grandFatherId));
                }

                // Tạo kết nối từ AND_OPEN vừa tạo tới nhóm con lai (với AND_OPEN nằm ở giữa nhóm gồm (AND_CLOSE TRUNG GIAN và AND_X_CONSTANT))
                // Subgroup present for AND_X_CONSTANT - X = occurence
                CreateEdgeBetweenNodeAndGroup(graph,newAndOpenGate,subGroup, 1);

                Map<String,Integer> tempLeftGroup = new HashMap<>();
                tempLeftGroup.put(grandFatherId, ControlUI.listOfVertexWithOccurents.get(grandFatherId));
                // Xóa tất cả dàu nút từ dinh cha tới các dinh con
                RemoveEdgeBetweenTwoGroup(graph,tempLeftGroup,groupA);
                // Lien ket Father node vs And open
                graph.addEdge(grandFatherId + ICNBuilderV1.keyConnectNode + newAndOpenGate, grandFatherId, newAndOpenGate, true);
            }
            else // Or Gate case
            {
                // Xu ly dinh con con lai la OR Gate
                // Create or close Gate
                String gateName = CreateOrCloseGate();
                gateMap.put(gateName,key);
                if (graph.getNode(gateName) == null) {
                    graph.addNode(gateName);
                    ControlUI.listOfVertexWithOccurents.put(gateName,key);
                }

                middleGroup.put(gateName,key);
                // Ket noi cac dinh con lai so voi OR GATE TRUNG GIAN
                CreateEdgeBetweenTwoGroup(graph, subGroup, middleGroup, 1);
                // Xoa tat ca cac ket noi giua cac dinh con lai toi nhom B
                RemoveEdgeBetweenTwoGroup(graph,subGroup,groupB);

                // OR Open Gate
                String newOrOpenGate = CreateOrOpenGate();
                if (graph.getNode(newOrOpenGate) == null) {
                    graph.addNode(newOrOpenGate);
                    ControlUI.listOfVertexWithOccurents.put(newOrOpenGate, ControlUI.listOfVertexWithOccurents.get(grandFatherId));
                }

                // Tạo kết nối từ OR OPEN vừa tạo tới nhóm con lai (với OR OPEN nằm ở giữa nhóm gồm (OR_CLOSE TRUNG GIAN và AND_X_CONSTANT))
                // Subgroup present for AND_X_CONSTANT - X = occurence
                CreateEdgeBetweenNodeAndGroup(graph,newOrOpenGate,subGroup, 2);
                // Tạo kết nối từ OR OPEN TỚI OR CLOSE
                graph.addEdge(newOrOpenGate + ICNBuilderV1.keyConnectNode + gateName, newOrOpenGate, gateName, true);

                Map<String,Integer> tempGrandFatherMap = new HashMap<>();
                tempGrandFatherMap.put(grandFatherId, ControlUI.listOfVertexWithOccurents.get(grandFatherId));
                // Xóa tất cả dàu nút từ dinh cha tới các dinh con
                RemoveEdgeBetweenTwoGroup(graph, tempGrandFatherMap, subGroup);
                // Lien ket Father node vs OR open
                graph.addEdge(grandFatherId + ICNBuilderV1.keyConnectNode + newOrOpenGate, grandFatherId, newOrOpenGate, true);
            }
        }

        // Ket noi tat ca cac cac cổng OR_XOR vừa tạo tới một new AND Close
        String newGateCloseName = gateMap.size() > 1 ? CreateAndCloseGate() : gateMap.keySet().iterator().next();
        // TODO: Cho hien ket noi de tu tinh xem no co dung khong
        if (gateMap.size() > 1) {
            if (graph.getNode(newGateCloseName) == null) {
                graph.addNode(newGateCloseName);
                ControlUI.listOfVertexWithOccurents.put(newGateCloseName, maxOccurence);
            }
            Map<String,Integer> tempDestMap = new HashMap<>();
            tempDestMap.put(newGateCloseName,maxOccurence);
            CreateEdgeBetweenTwoGroup(graph, gateMap, tempDestMap, 1);
        }


        // Create a gate to connect AND GATE AND Group son node
        String newGateOpenName = "";

        // Neu tong nhom B == max occurence cua gate truoc thi ta tao ra OR OpenGate
        Map<Integer, String> houseOfGroupB = LuaBoVaoChuong(groupB);
        Integer sumOfGroupB = 0;
        for (Map.Entry<Integer,String> oneGroup: houseOfGroupB.entrySet() ) {
            Integer key = oneGroup.getKey();
            sumOfGroupB += key;
        }
        // houseOfGroupB is keyed by occurrence, so this sums distinct occurrence values, not each
        // son. For sons {X:3, Y:3, Z:2} the houses are {3, 2} and the sum is 5. An OR open gate is
        // used only when that sum equals the largest occurrence in group A; otherwise an AND open
        // gate is used.
        if (Objects.equals(sumOfGroupB, maxOccurence)) {
            newGateOpenName = CreateOrOpenGate();
           if (graph.getNode(newGateOpenName) == null) {
               graph.addNode(newGateOpenName);
           }
            ControlUI.listOfVertexWithOccurents.put(newGateOpenName,maxOccurence);
        }
        else {
            newGateOpenName = CreateAndOpenGate();
            if (graph.getNode(newGateOpenName) == null) {
                graph.addNode(newGateOpenName);
            }
            ControlUI.listOfVertexWithOccurents.put(newGateOpenName,maxOccurence);
        }

        Map<String,Integer> tempGroupLeft = new HashMap<>();
        tempGroupLeft.put(newGateCloseName,ControlUI.listOfVertexWithOccurents.get(newGateCloseName));
        Map<String,Integer> tempGroupMiddle = new HashMap<>();
        tempGroupMiddle.put(newGateOpenName, ControlUI.listOfVertexWithOccurents.get(newGateOpenName));

        CreateEdgeBetweenTwoGroup(graph, tempGroupLeft, tempGroupMiddle,1);
        // Type 2 labels each edge from the open gate with that son's own occurrence.
        CreateEdgeBetweenTwoGroup(graph, tempGroupMiddle, groupB, 2);
    }

    /**
     * Groups vertices by occurrence: {A:2, B:2, C:5} gives {2:"A" + keySeperateRoom + "B", 5:"C"}.
     * Order within a house and between houses follows HashMap iteration, so it is not fixed.
     */
    private static Map<Integer,String> LuaBoVaoChuong(Map<String,Integer> group) {
        Map<Integer,String> houseOfGroup = new HashMap<>();

        for (Map.Entry<String, Integer> role : group.entrySet()) {
            String vertex = role.getKey();
            Integer occurence = role.getValue();

            if (houseOfGroup.get(occurence) == null) {

                houseOfGroup.put(occurence, vertex);
            }
            else{
                houseOfGroup.put(occurence, houseOfGroup.get(occurence) + ICNBuilderV1.keySeperateRoom + vertex);
            }
        }
        return houseOfGroup;
    }

    /**
     * Vertices with no recorded occurrence are stored with a null value.
     */
    public static Map<String,Integer> GetVertexOccurence(Graph graph, List<String> list){
        Map<String,Integer> group = new HashMap<>();

        Iterator<String> iterator = list.iterator();

        while (iterator.hasNext()){
            String currentVertext = iterator.next();
            Integer occurence = ControlUI.listOfVertexWithOccurents.get(currentVertext);
            group.put(currentVertext,occurence);
        }
        return group;
    }
    public static boolean CheckBrotherHasSameSon(Graph graph, List<String> brotherList) {
        boolean result =true;
        // Two or fewer brothers always count as not sharing sons.
        if (brotherList.size() <= 2) {
            return false;
        }

        List<String> generalSonList = new LinkedList<>();

        for (Integer i = 0;i < brotherList.size() ; i++) {
            String currentNodeId = brotherList.get(i);
            Node currentNode = graph.getNode(currentNodeId);
            Iterator<Edge> edgeLeavingIterator = currentNode.getLeavingEdgeIterator();
            // Create list of son of current father
            while (edgeLeavingIterator.hasNext()){
                Edge next = edgeLeavingIterator.next();
                String sonId = next.getNode1().getId();
                generalSonList.add(sonId);
            }
        }

        // generalSonList keeps duplicates. Each brother must have an edge to every son collected
        // from any brother, looked up by the edge id father + keyConnectNode + son.
        for (Integer i = 0; i < brotherList.size(); i++) {
            String currentNodeId = brotherList.get(i);

            Iterator<String> iterator = generalSonList.iterator();
            while (iterator.hasNext()){
                String sonId = iterator.next();
                if (graph.getEdge(currentNodeId + ICNBuilderV1.keyConnectNode + sonId) == null) {
                    return false;
                }
            }
        }
        return result;
    }
}
