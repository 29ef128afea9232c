package BelneZa;

import java.nio.file.Paths;

/**
 * The XPDL settings (the XPDL part of ini/setting.xml, read by ReadXPDLSetting) and the state of
 * the layout that ZalreZa.GraphCoordinate computes for the XPDL export.
 */
public class Variables {
	public static String settingINIFullPath = Paths.get("").toAbsolutePath().toString() + "/ini/setting.xml";
	public static String XPDLXMLTag = "XPDL";

	public static Integer widthEmptySpace = 50;
	public static Integer heightEmptySpace = 50;
	public static Integer heightEmptyInsideGroup = 20;
	public static Integer nodeWidth = 90;
	public static Integer nodeHeight = 60;
	public static Integer xLeftBorder = 0;
	public static Integer xRightBorder = 1200;
	// Left, Right or Center
	public static String startPosition = "Left";

	// the node the layout starts from; the Filter sets it to its From node
	public static String _startActivity = "START";

	public static Integer startX = 30;
	public static Integer startY = 50;
	// E or W
	public static String currentDirection = "E";
	public static Integer optionHeightSpace = 0;
}
