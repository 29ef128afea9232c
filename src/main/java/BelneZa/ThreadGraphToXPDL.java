package BelneZa;

import org.graphstream.graph.Graph;

public class ThreadGraphToXPDL implements Runnable {
	public static Graph graph;

	@Override
	public void run() {
		throw new UnsupportedOperationException("TODO");
	}
}
