package FenreRix;

import ClassHelper.MessageHelper;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The "GraphViz format" settings form: one field for each setting of the GraphViz part of
 * ini/setting.xml. Save writes the fields back to the file, which the next export reads.
 */
public class SetupGraphvizProperties extends JFrame {
    /** The field of each setting, by the tag of its element, in the file's order. */
    Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();
    JButton btnSave = new JButton("Save");

    // the tag of the part of ini/setting.xml this form shows
    private final String settingTag;

    public SetupGraphvizProperties() throws ParserConfigurationException, SAXException, IOException {
        this("GraphViz format", ReadGraphSettingXML.graphVizXMLTag);
    }

    /**
     * A form for the part of ini/setting.xml tagged settingTag (BelneZa.SetupXPDLProperties shows
     * the XPDL part so).
     */
    protected SetupGraphvizProperties(String title, String settingTag) throws ParserConfigurationException, SAXException, IOException {
        super(title);
        this.settingTag = settingTag;
        Element settingElement = GetSettingElement(ReadSettingDocument());

        JPanel panelFields = new JPanel(new GridLayout(0, 2, 8, 4));
        panelFields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        NodeList children = settingElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) children.item(i);
                JTextField field = new JTextField(child.getTextContent(), 12);
                fields.put(child.getTagName(), field);
                panelFields.add(new JLabel(child.getTagName()));
                panelFields.add(field);
            }
        }

        btnSave.addActionListener(e -> Save());

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(btnSave);

        getContentPane().add(panelFields, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Puts each field's text (trimmed, as ReadXPDLSetting parses numbers untrimmed) into its element of the settings file as it is now, writes
     * the file back and closes the form.
     */
    void Save() {
        try {
            Document document = ReadSettingDocument();
            Element settingElement = GetSettingElement(document);
            for (Map.Entry<String, JTextField> entry : fields.entrySet()) {
                settingElement.getElementsByTagName(entry.getKey()).item(0).setTextContent(entry.getValue().getText().trim());
            }
            try (OutputStream out = new FileOutputStream(new File(BelneZa.Variables.settingINIFullPath))) {
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
            }
            dispose();
        } catch (ParserConfigurationException | SAXException | IOException | TransformerException e) {
            MessageHelper.Error(e);
        }
    }

    private static Document ReadSettingDocument() throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(new File(BelneZa.Variables.settingINIFullPath));
    }

    /** The first element of the settings document tagged settingTag. */
    private Element GetSettingElement(Document document) {
        return (Element) document.getElementsByTagName(settingTag).item(0);
    }

    /**
     * Opens the link in the desktop's browser; shows an error when there is no browser to use.
     */
    public static void OpenWebpage(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException | URISyntaxException | UnsupportedOperationException e) {
            MessageHelper.Error(e);
        }
    }
}
