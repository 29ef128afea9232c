/*
 * Tells whether Integer.parseInt accepts the text, by catching its NumberFormatException.
 */
package Helper;

public class ToolsHelper {
	public static boolean isStringInteger(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
