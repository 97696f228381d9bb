/*
 * Wraps an in-memory PDF in a small window with three buttons. The constructor writes the bytes
 * once to a temporary file under GeneralTools.DIRECCION_REPORTES, which the JVM deletes on exit.
 * Abrir passes that file to cmd.exe's start command. Guardar writes the same in-memory array to a
 * path the user picks, and Cerrar disposes the window. If the temporary file cannot be written,
 * Abrir is disabled, but Guardar still works because it reads from the array rather than from the
 * file.
 */
package Tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The DTE document as PDF: kept in a temporary file, opened in the system's PDF viewer
 * (cmd /C start, as ReportManager does for PDF output) or saved where the user chooses.
 */
public class visorDocumentosDTE extends JFrame {
    private ApplicationMessages Ap = new ApplicationMessages();
    private byte[] pdf;
    private File archivo;
    private JButton abrir = new JButton("Abrir");
    private JButton guardar = new JButton("Guardar");
    private JButton cerrar = new JButton("Cerrar");

    public visorDocumentosDTE(byte[] pdf) {
        this.pdf = pdf;
        setTitle("Documento Tributario Electronico");
        try {
            // createTempFile inserts a unique part between the DTE_ prefix and the .pdf suffix, so
            // two windows open at once write to different files.
            archivo = File.createTempFile("DTE_", ".pdf", new File(GeneralTools.DIRECCION_REPORTES));
            archivo.deleteOnExit();
            Files.write(archivo.toPath(), pdf);
        } catch (Exception e) {
            e.printStackTrace();
            abrir.setEnabled(false);
            Ap.GetMessage(e.toString(), 1, "");
        }
        // Integer division plus one: 1500 bytes gives 1 + 1 = 2 KB, and an array shorter than 1024
        // bytes still shows 1 KB.
        JLabel info = new JLabel("Documento generado (" + (pdf.length / 1024 + 1) + " KB)", SwingConstants.CENTER);
        JPanel botones = new JPanel();
        botones.add(abrir);
        botones.add(guardar);
        botones.add(cerrar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(info, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        abrir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                abrir_actionPerformed();
            }
        });
        guardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guardar_actionPerformed();
            }
        });
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setSize(400, 140);
        setLocationRelativeTo(null);
    }

    private void abrir_actionPerformed() {
        try {
            String[] command = { "cmd.exe", "/C", "Start", archivo.getPath() };
            // waitFor waits only for cmd.exe, which start lets return once it has launched the
            // program associated with .pdf.
            Runtime.getRuntime().exec(command).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void guardar_actionPerformed() {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
        fc.setSelectedFile(new File("DTE.pdf"));
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File destino = fc.getSelectedFile();
        // A name typed without the extension gets .pdf appended, so "factura" becomes
        // "factura.pdf". The check is case-insensitive, so a name ending in .PDF is kept as it is.
        if (!destino.getName().toLowerCase().endsWith(".pdf")) {
            destino = new File(destino.getPath() + ".pdf");
        }
        try {
            // Files.write with no options creates the file or truncates an existing one, so
            // picking an existing file replaces its contents without a prompt.
            Files.write(destino.toPath(), pdf);
            Ap.GetMessage("Archivo guardado: " + destino.getPath(), 3, "");
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
