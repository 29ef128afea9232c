package FenreRix;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ReadGraphSettingXML {
    public static void ReadGraphVizSettingToVariables() throws ParserConfigurationException, SAXException, IOException {
        throw new UnsupportedOperationException("TODO");
    }
}
