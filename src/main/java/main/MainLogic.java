package main;

import org.graphstream.graph.Graph;
import org.graphstream.ui.swingViewer.Viewer;

/**
 * Holds the graph of a window and makes the GraphStream viewer that draws it.
 */
public class MainLogic {
    private Graph graph;

    /**
     * A viewer of the graph for a Swing view; the graph stays in this thread and the viewer
     * follows its changes.
     */
    public Viewer simulate_graph(Graph g) {
        graph = g;
        return new Viewer(g, Viewer.ThreadingModel.GRAPH_IN_ANOTHER_THREAD);
    }

    public Graph getGraph() {
        return graph;
    }
}
