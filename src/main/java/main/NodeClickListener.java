/*
 * Turns node clicks in the graph view into a file that other controls read. The constructor starts
 * a daemon thread that calls pump on the viewer pipe every 50 ms, which delivers queued viewer
 * events to the pipe's listeners, and buttonPushed then overwrites the id file. The volatile loop
 * flag is the one piece of state shared between that thread and whichever thread calls viewClosed.
 */
package main;

import Helper.FileReadWrite;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;

import org.graphstream.graph.Graph;
import org.graphstream.ui.swingViewer.View;
import org.graphstream.ui.swingViewer.ViewerListener;
import org.graphstream.ui.swingViewer.ViewerPipe;

/**
 * Pumps the window's viewer pipe until viewClosed. A click on a node writes its id as the first
 * line of ini/nodeid.txt, which Current Node and the From and To fields read.
 */
public class NodeClickListener implements ViewerListener {
    /**
     * This is appended to the absolute working directory, so the leading slash is what separates
     * the two.
     */
    public static String fileNodeIdPath = "/ini/nodeid.txt";

    private final ViewerPipe fromViewer;
    private final View view;
    private final Graph graph;
    private volatile boolean loop = true;

    public NodeClickListener(ViewerPipe fromViewer, View view, Graph graph) {
        this.fromViewer = fromViewer;
        this.view = view;
        this.graph = graph;
        Thread pump = new Thread(() -> {
            while (loop) {
                fromViewer.pump();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt ends the pump thread at once.
                    return;
                }
            }
        }, "NodeClickListener");
        pump.setDaemon(true);
        pump.start();
    }

    @Override
    public void viewClosed(String viewName) {
        loop = false;
    }

    @Override
    public void buttonPushed(String id) {
        try {
            FileReadWrite.WriteLines(Paths.get("").toAbsolutePath().toString() + fileNodeIdPath, Collections.singletonList(id));
        } catch (IOException e) {
            System.err.println(e.toString());
        }
    }

    @Override
    public void buttonReleased(String id) {
    }
}
