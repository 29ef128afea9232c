/*
 * Callers build DOT text in this instance's buffer through add and addln, using the fragment
 * methods, which return text without appending it. getDotSource hands the text to getGraph, which
 * pipes it through an external dot process at the current dpi and returns the drawn bytes.
 * writeGraphToFile then saves those bytes. readSource swaps the whole buffer for a file's
 * contents, and the buffer and the dpi position are kept per instance.
 */
package FenreRix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Builds DOT text and has Graphviz's dot program draw it.
 */
public class GenerateGraphViz {
    /**
     * The program is started by its bare name, so it must be runnable as a command on the machine.
     */
    private static final String DOT = "dot";
    private static final int[] dpiSizes = {46, 51, 57, 63, 70, 78, 86, 96, 106, 116, 128, 141, 155, 170, 187, 206, 226, 249};
    /**
     * Index 7 starts drawing at 96 dpi.
     */
    private int currentDpiPos = 7;

    /**
     * Every add call appends to this buffer, but readSource replaces it rather than adding to it.
     */
    private StringBuilder graph = new StringBuilder();

    public String getDotSource() {
        return graph.toString();
    }

    public void add(String line) {
        graph.append(line);
    }

    public void addln(String line) {
        graph.append(line).append("\n");
    }

    public void addln() {
        graph.append("\n");
    }

    public String startDirect_graph() {
        return "digraph G {";
    }

    public String startUndirect_graph() {
        return "graph G {";
    }

    public String end_graph() {
        return "}";
    }

    /**
     * Graphviz draws a subgraph as a boxed cluster only when its name starts with "cluster".
     */
    public String start_subgraph(int clusterId) {
        return "subgraph cluster_" + clusterId + " {";
    }

    public String end_subgraph() {
        return "}";
    }

    public String label_subgraph(String label) {
        return "label = \"" + label + "\";";
    }

    public String format_graph(String style, String fillcolor) {
        return "style=" + style + "; fillcolor=\"" + fillcolor + "\";";
    }

    /**
     * The default node line of a graph or cluster. A size of "--" sets no width.
     */
    public String NodeFormatForGraph(String size, String shape, String color, String fillcolor) {
        // A size of "1.5" gives "width=1.5, " inside the node line.
        String width = size.equals("--") ? "" : "width=" + size + ", ";
        return "node [" + width + "shape=\"" + shape + "\", color=\"" + color + "\", fillcolor=\"" + fillcolor
                + "\", style=\"rounded,filled\"];";
    }

    /**
     * Each entry is one level: its node ids, separated by spaces, go on one rank.
     */
    public void AddNodeLevel(List<String> listNodeLevel) {
        for (String level : listNodeLevel) {
            // A level of "A B" becomes {rank = same; A B;}.
            addln("{rank = same; " + level + ";}");
        }
    }

    public void readSource(String input) {
        try {
            // When the read fails, the old buffer is left as it was and only the error is printed.
            graph = new StringBuilder(new String(Files.readAllBytes(new File(input).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("Error: " + e.getMessage());
        }
    }

    public void increaseDpi() {
        // This stops at the last index, 17, so the dpi never goes past 249.
        if (currentDpiPos < dpiSizes.length - 1) {
            currentDpiPos++;
        }
    }

    /**
     * Runs dot on the source with the output type (png, pdf, ...) and layout engine (dot, neato,
     * ...) and returns what it drew, or null when dot failed.
     */
    public byte[] getGraph(String dotSource, String type, String layout) {
        try {
            // With type png and layout dot, the arguments are -Tpng -Kdot -Gdpi=96.
            Process process = new ProcessBuilder(DOT, "-T" + type, "-K" + layout, "-Gdpi=" + dpiSizes[currentDpiPos])
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Closing the stream tells dot that the input is complete.
            try (OutputStream in = process.getOutputStream()) {
                in.write(dotSource.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream result = process.getInputStream()) {
                result.transferTo(out);
            }
            // A non-zero exit returns null even when some output was read.
            if (process.waitFor() != 0) {
                System.err.println("Error: dot exited with " + process.exitValue());
                return null;
            }
            return out.toByteArray();
        } catch (IOException | InterruptedException e) {
            System.err.println("Error: " + e.getMessage());
            return null;
        }
    }

    public int writeGraphToFile(byte[] img, File to) {
        // A null from a failed getGraph writes nothing and returns -1, the same code as a write
        // failure.
        if (img == null) {
            return -1;
        }
        try {
            Files.write(to.toPath(), img);
        } catch (IOException e) {
            System.err.println("Error: " + e.getMessage());
            return -1;
        }
        return 1;
    }
}
