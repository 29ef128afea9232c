/*
 * Starts the XPDL export on a new thread, handing over the graph through a static field of
 * ThreadGraphToXPDL.
 */
package BelneZa;

import org.graphstream.graph.Graph;

public class Controller {

	public static void ExportGraphController(Graph _graph) {
		ThreadGraphToXPDL.graph = _graph;
		    ThreadGraphToXPDL threadGraphToXPDL = new ThreadGraphToXPDL();
		    Thread graphToXPDLThread = new Thread(threadGraphToXPDL);
		    graphToXPDLThread.start();
	}

}
