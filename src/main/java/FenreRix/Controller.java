package FenreRix;

import ClassHelper.MessageHelper;

import Helper.TimeHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.ParserConfigurationException;

import org.graphstream.graph.Graph;
import org.xml.sax.SAXException;

/**
 * Entry points that fill Variables from the settings file, build DOT source and let the user pick
 * where to render it.
 */
public class Controller {

    /**
     * Settings are read on the calling thread before the worker starts. The graph reaches the
     * worker through a static field, so overlapping calls share that one slot.
     */
    public static void ExportGraphToGraphVizImage(Graph _graph) throws ParserConfigurationException, SAXException, IOException {
        ReadGraphSettingXML.ReadGraphVizSettingToVariables();   // load GraphViz settings into Variables
        ThreadGraphStreamToGraphViz._graph = _graph;
        ThreadGraphStreamToGraphViz threadGraphStreamToGraphVizClass = new ThreadGraphStreamToGraphViz();
        Thread graphStreamToGraphViz = new Thread(threadGraphStreamToGraphVizClass);
        graphStreamToGraphViz.start();
    }

    private static void SaveGraphViz(GenerateGraphViz gv) {
        JFrame parentFrame = new JFrame();
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Specify a file to save");

        // setFileFilter also selects the filter it adds, so the last one, PNG, is preselected.
        fileChooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
        fileChooser.setFileFilter(new FileNameExtensionFilter("GIF", "gif"));
        fileChooser.setFileFilter(new FileNameExtensionFilter("PNG", "png"));

        fileChooser.setSelectedFile(new File(TimeHelper.GetNameByDateTime())); // set default file name if saved
        Integer userSelection = fileChooser.showSaveDialog(parentFrame);
        parentFrame.dispose();
        if (userSelection == JFileChooser.APPROVE_OPTION) {
            File fileToSave = fileChooser.getSelectedFile();
            String filePath = fileToSave.getAbsolutePath();

            // this array is list all avaiable graph viz system can generate
         /*  dot - filter for drawing directed graphs 
            neato - filter for drawing undirected graphs 
            twopi - filter for radial layouts of graphs 
            circo - filter for circular layout of graphs 
            fdp - filter for drawing undirected graphs 
            sfdp - filter for drawing large undirected graphs 
            patchwork - filter for squarified tree maps 
            osage - filter for array-based layouts */
            String[] arrayTypeExport = {"dot", "neato", "fdp", "sfdp", "twopi", "circo", "osage", "patchwork"};

            // The extension is the lower-cased filter description, so "PDF" gives "pdf". The
            // all-files filter falls back to png.
            String fileType = fileChooser.getFileFilter().getDescription().toLowerCase();
            if (fileType.toUpperCase().equals("ALL FILES") == true) {
                fileType = "png";
            }
            // The extension is appended unless the typed name already ends with it.
            File out = new File(filePath.toLowerCase().endsWith("." + fileType) ? filePath : filePath + "." + fileType);
            // The layout engine is always dot, index 0 of the list above.
            if (gv.writeGraphToFile(gv.getGraph(gv.getDotSource(), fileType, arrayTypeExport[0]), out) == 1) {
                MessageHelper.Notice("Done!", "Exported Affiliation network");
            } else {
                MessageHelper.Warning("Could not write " + out.getPath(), "Error");
            }
        }
    }

    public static void ExportUndirectGraphToGraphViz(Graph graph) throws ParserConfigurationException, SAXException, IOException{
        GenerateGraphViz gv = UndirectGraph.GenerateGraphStreamToGraphVizCode(graph);
        System.out.println(gv.getDotSource());
        // run interface save as
        SaveGraphViz(gv);
    }
    
    /**
     * Order matters: the members must be collected before GenerateAffiliationGraph reads the
     * static lists and the loaded Variables.
     */
    public static void ExportAffiliationNetwork(List<String> xesLogListStrings, Integer[] arrayPrintXesLog) throws ParserConfigurationException, SAXException, IOException {
        AffiliationNetwork.FindListMember(xesLogListStrings, arrayPrintXesLog);
        ReadGraphSettingXML.ReadGraphVizSettingToVariables();   // load GraphViz settings into Variables
        
        // show Affiliation Network
        GenerateGraphViz gv = AffiliationNetwork.GenerateAffiliationGraph();
        System.out.println(gv.getDotSource());
        // run interface save as
        SaveGraphViz(gv);
    }
    
    public static void ExportCalneVex(Map<String,Map<String,Integer>> dependentMap) 
            throws ParserConfigurationException, SAXException, IOException {
        ReadGraphSettingXML.ReadGraphVizSettingToVariables();   // load GraphViz settings into Variables

        // show Dependent Net
        GenerateGraphViz gv = CalneVexGraph.GenerateCalneVexInGraphVizFormat(dependentMap);
        System.out.println(gv.getDotSource());
        // show interface for saving file
        SaveGraphViz(gv);
    }

}
