package FenreRix;

import java.io.IOException;

import javax.swing.JFrame;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SetupGraphvizProperties extends JFrame {
    public SetupGraphvizProperties() throws ParserConfigurationException, SAXException, IOException {
        throw new UnsupportedOperationException("TODO");
    }

    public static void OpenWebpage(String url) {
        throw new UnsupportedOperationException("TODO");
    }
}
