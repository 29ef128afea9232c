/*
 * Builds a two-node directed GraphStream graph with a self loop on A and edges both ways between A
 * and B. It gives nodes and edges labels and CSS-like styles, then opens a viewer window.
 */
import org.graphstream.graph.Edge;
import org.graphstream.graph.Node;
import org.graphstream.graph.implementations.SingleGraph;

public class Graph {

	public static void main(String args[]) throws InterruptedException {
		// The renderer property has to be set before display is called for the J2D viewer to be
		// used.
		System.setProperty("org.graphstream.ui.renderer", "org.graphstream.ui.j2dviewer.J2DGraphRenderer");

		org.graphstream.graph.Graph graph = new SingleGraph("Tutorial 1");

		graph.addNode("A");
		graph.addNode("B");

		// The last argument marks each edge as directed, so AB and BA are separate edges.
		graph.addEdge("AA", "A", "A", true);
		graph.addEdge("AB", "A", "B", true);
		graph.addEdge("BA", "B", "A", true);

		// Set vertex.
		Node nodeA = graph.getNode("A");
		nodeA.setAttribute("ui.label", "Node A");
		nodeA.addAttribute("ui.style", "shape:circle;"
				+ "fill-color: yellow;"
				+ "size: 30px; text-alignment: right;");

		Node nodeB = graph.getNode("B");
		nodeB.setAttribute("ui.label", "Node B");
		// Set edge
		Edge edgeAA = graph.getEdge("AA");
		edgeAA.setAttribute("ui.label", "aaaaTOaaaa");
		// text-offset shifts the label in pixels from its default place on the edge.
		graph.getEdge("AA").addAttribute("ui.style", "fill-color: blue; text-offset: 50, -50; text-alignment: justify; ");

		graph.getEdge("AB").setAttribute("ui.label", "AAAAAtoBBBBB");
		graph.getEdge("AB").addAttribute("ui.style", "fill-color: blue; text-offset: 50, 50; " +
				"text-alignment: along; text-color:blue;");

		graph.getEdge("BA").setAttribute("ui.label", "BBBBBtoAAAAA");
		graph.getEdge("BA").addAttribute("ui.style", "fill-color: yellow; text-offset: -50, -50; " +
				"text-alignment: along; text-color:yellow; ");

		graph.display();
	}
}
