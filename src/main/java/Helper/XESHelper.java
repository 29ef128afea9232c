package Helper;

import java.util.List;

public class XESHelper {
	/**
	 * The whole line of the trace, all its events with all their fields.
	 */
	public static String GetAllInformationInOneTraceInXESLog(List<String> xesLogListStrings, Integer traceNumber) {
		return xesLogListStrings.get(traceNumber).trim();
	}
}
