package support;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Test helper for reports: the filled report a JasperViewer window shows, the texts it holds, and
 * the PDF files the printer stand-in (printer/setup) writes.
 */
public final class Reports {

    private Reports() {
    }

    /**
     * Waits for a showing report viewer (a JasperViewer, or the modal dialog titled JasperViewer
     * that JasperViewerDialog opens), returns the report it shows and closes the window.
     */
    public static JasperPrint shown(int seconds) throws Exception {
        java.awt.Window[] visor = new java.awt.Window[1];
        Gui.waitUntil("a report viewer", seconds, () -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && (w instanceof JasperViewer
                        || (w instanceof java.awt.Dialog && "JasperViewer".equals(((java.awt.Dialog) w).getTitle())))) {
                    visor[0] = w;
                }
            }
            return visor[0] != null;
        });
        JasperPrint jp = Gui.edt(() -> {
            Field f = JRViewer.class.getDeclaredField("viewerContext");
            f.setAccessible(true);
            JRViewer v = Gui.find(visor[0], JRViewer.class, x -> true);
            return ((net.sf.jasperreports.swing.JRViewerController) f.get(v)).getJasperPrint();
        });
        Gui.edt(() -> {
            visor[0].dispose();
            return null;
        });
        return jp;
    }

    /** The texts of every page of the report, in order. */
    /** Fails unless every text stands in the report. */
    public static void muestra(JasperPrint jp, String... textos) {
        String todo = String.join(" | ", texts(jp));
        for (String t : textos) {
            org.junit.Assert.assertTrue(t + " not in " + jp.getName() + ": " + todo, todo.contains(t));
        }
    }

    public static List<String> texts(JasperPrint jp) {
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : jp.getPages()) {
            collect(page.getElements(), texts);
        }
        return texts;
    }

    private static void collect(List<JRPrintElement> elements, List<String> texts) {
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintText) {
                texts.add(((JRPrintText) e).getFullText());
            } else if (e instanceof JRPrintFrame) {
                collect(((JRPrintFrame) e).getElements(), texts);
            }
        }
    }

    /** The text of a PDF file (poppler's pdftotext), every run of white space made one space and U+2212 a '-'. */
    public static String pdfTexto(File pdf) throws Exception {
        Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").redirectErrorStream(true).start();
        String texto = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        p.waitFor();
        return texto.replaceAll("\\s+", " ").replace('\u2212', '-');
    }

    /** Whether a PDF file holds an image (poppler's pdfimages), waiting up to {@code seconds} for the file to be whole. */
    public static boolean tieneImagen(File pdf, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            Process p = new ProcessBuilder("pdfimages", "-list", pdf.getPath()).redirectErrorStream(true).start();
            String lista = new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
            p.waitFor();
            if (lista.matches("(?s).*\\n\\s*\\d+\\s+\\d+\\s+image\\s.*")) {
                return true;
            }
            Thread.sleep(200);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The folder the printer stand-in writes a job of this user to. */
    public static File printedFolder() {
        return new File(System.getProperty("user.home"), "PDF");
    }

    /**
     * Waits for a PDF file in the printer stand-in's folder written at or after {@code since} (a
     * time in milliseconds) whose name holds {@code titulo}: cups-pdf names the file after the
     * job's title, which Java's print path makes "JasperReports - REPORT NAME" (a later job of the
     * same title overwrites the file).
     */
    public static File printed(long since, String titulo, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            File[] files = printedFolder().listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getName().endsWith(".pdf") && f.getName().contains(titulo) && f.lastModified() >= since - 1000 && f.length() > 0) {
                        return f;
                    }
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no PDF of " + titulo + " printed in " + printedFolder() + " within " + seconds + " s; messages: " + Gui.messages);
    }
}
