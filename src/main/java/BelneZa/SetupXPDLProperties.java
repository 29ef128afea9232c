package BelneZa;

import java.io.IOException;

import javax.swing.JFrame;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SetupXPDLProperties extends JFrame {
	public SetupXPDLProperties() throws ParserConfigurationException, SAXException, IOException {
		throw new UnsupportedOperationException("TODO");
	}
}
