/*
 * Reads a log file as UTF-8, one list entry per "\n"-separated piece, replacing every match of
 * keyConnect with StartForm.keyWordSeparate.
 */
package QuavaTo;

import MainProgram.StartForm;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

public class ReadLog {

	public static List<String> ReadXESLog(String filePath, String keyConnect) throws FileNotFoundException {
		List<String> listXESLog = new LinkedList<String>();
		Paths.get(filePath);
		File f = new File(filePath);
		try (Scanner scan = new Scanner(f, "UTF-8")) {
			scan.useDelimiter("\n");
			String line = "";
			while (scan.hasNext()) {
				line = scan.next();
				// keyConnect is treated as a regex, and a "\r" before each "\n" stays on its line.
				line = line.replaceAll(keyConnect, StartForm.keyWordSeparate);
				listXESLog.add(line);
			}
		}
		return listXESLog;
	}
}
