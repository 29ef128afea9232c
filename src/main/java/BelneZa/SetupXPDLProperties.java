package BelneZa;

import FenreRix.SetupGraphvizProperties;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The "XPDL format" settings form: one field for each setting of the XPDL part of
 * ini/setting.xml, saved back to the file for the next XPDL export.
 */
public class SetupXPDLProperties extends SetupGraphvizProperties {
	public SetupXPDLProperties() throws ParserConfigurationException, SAXException, IOException {
		super("XPDL format", Variables.XPDLXMLTag);
	}
}
