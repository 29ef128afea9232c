package Helper;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class DiaglogHelper {
	/**
	 * A save dialog: the chosen path, or "NONE" when the user cancels.
	 */
	public static String CallSaveDiaglog() {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Specify a file to save");
		if (fileChooser.showSaveDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile().getAbsolutePath();
		}
		return "NONE";
	}
}
