/*
 * Runs on its own: reads Template/GraphViz/5.dot from the working directory, raises its DPI, and
 * renders it with the dot layout to a timestamp-named PNG under tmp.
 */
package FenreRix;

import Helper.TimeHelper;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Main {

    public Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        Main p = new Main();
        p.start();
    }

    public void start() throws InterruptedException {
        GenerateGraphViz gv = new GenerateGraphViz();

        Path currentRelativePath = Paths.get("");
        String currentPathString = currentRelativePath.toAbsolutePath().toString();

        String filePath = currentPathString + "/Template/GraphViz/5.dot";
        gv.readSource(filePath);
        System.out.println(gv.getDotSource());
        gv.increaseDpi();
        String[] arrayFileType = {"gif", "dot", "fig", "pdf", "ps", "svg", "png", "plain"};
        // Index 6 selects "png"; the index 0 entry of typeArray used below selects the "dot"
        // layout engine.
        String type = arrayFileType[6];
        String[] typeArray = {"dot","neato","fdp","sfdp","twopi","circo","osage","patchwork"};

        String fileName = TimeHelper.GetNameByDateTime();

        // For example, the output becomes <working dir>/tmp/dot_<timestamp name>.png.
        File out = new File(currentPathString + "/tmp/"+typeArray[0]+"_" + fileName + "." + type);
        gv.writeGraphToFile(gv.getGraph(gv.getDotSource(), type,typeArray[0]), out);
        System.out.println("Done");
    }
}
