/*
 * Loads layout settings from the XML file at Variables.settingINIFullPath into static fields of
 * Variables, which the XPDL export uses for node size and spacing.
 */
package BelneZa;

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

public class ReadXPDLSetting {

	public static void ReadXPDLSettingToVariables() throws ParserConfigurationException, SAXException, IOException {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(Variables.settingINIFullPath));

		// optional, but recommended
		document.getDocumentElement().normalize();

		// Every element named Variables.XPDLXMLTag is read in document order. If there are
		// several, the values from the last one remain.
		NodeList nList = document.getElementsByTagName(Variables.XPDLXMLTag);

		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node node = nList.item(temp);
			// Prints one blank line to standard output for each matching node.
			System.out.println(""); // Just a separator
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element eElement = (Element) node;
				// Each setting is the text of the first descendant with that tag name. A missing
				// tag makes item(0) null and throws NullPointerException, and text that is not an
				// integer throws NumberFormatException. In both cases the fields set before the
				// failure keep their new values.
				Variables.widthEmptySpace = Integer
						.parseInt(eElement.getElementsByTagName("widthEmptySpace").item(0).getTextContent());
				Variables.heightEmptySpace = Integer
						.parseInt(eElement.getElementsByTagName("heightEmptySpace").item(0).getTextContent());
				Variables.heightEmptyInsideGroup = Integer
						.parseInt(eElement.getElementsByTagName("heightEmptyInsideGroup").item(0).getTextContent());
				Variables.nodeWidth = Integer.parseInt(eElement.getElementsByTagName("nodeWidth").item(0).getTextContent());
				Variables.nodeHeight = Integer
						.parseInt(eElement.getElementsByTagName("nodeHeight").item(0).getTextContent());
				Variables.xLeftBorder = Integer
						.parseInt(eElement.getElementsByTagName("xLeftBorder").item(0).getTextContent());
				Variables.xRightBorder = Integer
						.parseInt(eElement.getElementsByTagName("xRightBorder").item(0).getTextContent());
				// startPosition is kept as raw text, without parsing.
				Variables.startPosition = eElement.getElementsByTagName("startPosition").item(0).getTextContent();
			}
		}
	}

}
