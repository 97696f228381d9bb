/*
 * Stand-in for net.sf.jasperreports.view.JasperViewerCustom, a custom viewer that is not part of
 * JasperReports nor served by any registry: hands the report on to JasperReports' own JasperViewer.
 */
package net.sf.jasperreports.view;

import net.sf.jasperreports.engine.JasperPrint;

public class JasperViewerCustom {
    public static void viewReport(JasperPrint jasperPrint, boolean isExitOnClose) {
        JasperViewer.viewReport(jasperPrint, isExitOnClose);
    }
}
