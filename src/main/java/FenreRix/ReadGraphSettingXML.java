package FenreRix;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the GraphViz part of the settings file (the element tagged graphVizXMLTag) into Variables.
 */
public class ReadGraphSettingXML {
    /** The tag of the GraphViz part of ini/setting.xml. */
    static final String graphVizXMLTag = "GraphViz";

    /**
     * Reads every element tagged graphVizXMLTag in BelneZa.Variables.settingINIFullPath, so a later
     * element overwrites an earlier one. Each child holds the value of the Variables field of the
     * same name; a missing child throws NullPointerException.
     */
    public static void ReadGraphVizSettingToVariables() throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // do not resolve external entities
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new File(BelneZa.Variables.settingINIFullPath));
        document.getDocumentElement().normalize();

        NodeList nList = document.getElementsByTagName(graphVizXMLTag);
        for (int temp = 0; temp < nList.getLength(); temp++) {
            Node node = nList.item(temp);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element eElement = (Element) node;
                Variables.rankdir = GetValue(eElement, "rankdir");
                Variables.nodesep = GetValue(eElement, "nodesep");
                Variables.ranksep = GetValue(eElement, "ranksep");

                Variables.leftSubGraphStyle = GetValue(eElement, "leftSubGraphStyle");
                Variables.leftSubGraphFillcolor = GetValue(eElement, "leftSubGraphFillcolor");
                Variables.rightSubGraphStyle = GetValue(eElement, "rightSubGraphStyle");
                Variables.rightSubGraphFillColor = GetValue(eElement, "rightSubGraphFillColor");

                Variables.nodeSizeString = GetValue(eElement, "nodeSizeString");
                Variables.nodeShape = GetValue(eElement, "nodeShape");
                Variables.nodeColor = GetValue(eElement, "nodeColor");
                Variables.nodeFillColor = GetValue(eElement, "nodeFillColor");

                Variables.orGateSizeString = GetValue(eElement, "orGateSizeString");
                Variables.orGateShape = GetValue(eElement, "orGateShape");
                Variables.orGateColor = GetValue(eElement, "orGateColor");
                Variables.orGateFillColor = GetValue(eElement, "orGateFillColor");

                Variables.andGateSizeString = GetValue(eElement, "andGateSizeString");
                Variables.andGateShape = GetValue(eElement, "andGateShape");
                Variables.andGateColor = GetValue(eElement, "andGateColor");
                Variables.andGateFillColor = GetValue(eElement, "andGateFillColor");

                Variables.loopGateSizeString = GetValue(eElement, "loopGateSizeString");
                Variables.loopGateShape = GetValue(eElement, "loopGateShape");
                Variables.loopGateColor = GetValue(eElement, "loopGateColor");
                Variables.loopGateFillColor = GetValue(eElement, "loopGateFillColor");

                // anything but "true" (any case) turns the labels off
                Variables.showEdgeLabel = Boolean.parseBoolean(GetValue(eElement, "showEdgeLabel"));
            }
        }
    }

    /** The text of the first child element with the tag, kept as written. */
    private static String GetValue(Element eElement, String tag) {
        return eElement.getElementsByTagName(tag).item(0).getTextContent();
    }
}
