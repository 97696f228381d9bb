/*
 * Stand-in for net.sf.jasperreports.view.JasperViewerDialog, a custom viewer that is not part of
 * JasperReports nor served by any registry: shows the report in JasperReports' own viewer panel
 * (JRViewer, the content of JasperViewer) inside a modal dialog.
 */
package net.sf.jasperreports.view;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

public class JasperViewerDialog {
    public static void viewReport(JasperPrint jasperPrint, boolean isExitOnClose) {
        JDialog dialog = new JDialog((java.awt.Frame) null, "JasperViewer", true);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.getContentPane().add(new JRViewer(jasperPrint));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setSize((int) (screen.width * 0.8), (int) (screen.height * 0.8));
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        if (isExitOnClose) System.exit(0);
    }
}
