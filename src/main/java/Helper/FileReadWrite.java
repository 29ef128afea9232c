package Helper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class FileReadWrite {
	/**
	 * The first line of the file, or "" when the file is missing or empty.
	 */
	public static String FileReadline(String filePath) {
		List<String> lines = ReadTraceProcess(filePath);
		return lines.isEmpty() ? "" : lines.get(0);
	}

	/**
	 * Writes the six lines that ZalreZa.HighlightTrace reads: node colour, edge colour, edge
	 * width, delay, separator, trace.
	 */
	public static void WriteViewTraceInfo(String filePath, String nodeHexColor, String edgeHexColor, String edgeWidth,
			Integer timeDelay, String keyWordSeparate, String trace) throws IOException {
		WriteLines(filePath, Arrays.asList(nodeHexColor, edgeHexColor, edgeWidth, timeDelay.toString(), keyWordSeparate, trace));
	}

	public static void WriteLines(String filePath, List<String> lines) throws IOException {
		Files.createDirectories(Paths.get(filePath).toAbsolutePath().getParent());
		Files.write(Paths.get(filePath), lines, StandardCharsets.UTF_8);
	}

	/**
	 * The lines of the file, or an empty list when it cannot be read.
	 */
	public static List<String> ReadTraceProcess(String filePath) {
		try {
			return new LinkedList<String>(Files.readAllLines(Paths.get(filePath), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return new LinkedList<String>();
		}
	}
}
