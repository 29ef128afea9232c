/*
 * Drives the start form from tests: every change to the form runs inside Gui.edt, and visualize
 * chains open, fill and the Visualize click into one call that hands back the newly opened graph
 * window.
 */
package MainProgram;

import java.io.File;
import java.util.List;

import main.ControlUI;
import support.Gui;

/**
 * Uses the start form as a user does: types the log and its settings, presses Visualize, and
 * returns the window that opens.
 */
public class StartFormDriver {
    public static StartForm open() {
        // A one-element array is used because the lambda may only capture effectively final locals
        // but must hand the new form out.
        StartForm[] form = new StartForm[1];
        Gui.edt(() -> {
            form[0] = new StartForm();
            form[0].setVisible(true);
        });
        return form[0];
    }

    public static void fill(StartForm form, File log, boolean performers, boolean directed, boolean detailFrame) {
        Gui.edt(() -> {
            form.txtLogPath.setText(log == null ? "" : log.getAbsolutePath());
            // Network type index 1 picks performers and 0 picks activities.
            form.cmbTypeNetwork.setSelectedIndex(performers ? 1 : 0);
            form.cbDirected.setSelected(directed);
            StartForm.cbUseDetailFrame.setSelected(detailFrame);
        });
    }

    public static ControlUI visualize(File log, boolean performers, boolean directed, boolean detailFrame) {
        StartForm form = open();
        fill(form, log, performers, directed, detailFrame);
        // Frames are listed before the click so that newFrame can pick out the window the click
        // added.
        List<ControlUI> before = Gui.frames(ControlUI.class);
        pressVisualize(form);
        return Gui.newFrame(ControlUI.class, before);
    }

    public static void pressVisualize(StartForm form) {
        Gui.edt(() -> form.btnVisualize.doClick());
    }

    public static ControlUI visualize(File log) {
        return visualize(log, false, true, false);
    }
}
