/*
 * Read-only dialog that shows a JSON text in a monospaced, wrapping text area, with Guardar and
 * Cerrar buttons below it. Guardar opens a save chooser and writes the shown text to the chosen
 * file as UTF-8; Cerrar disposes the dialog. The dialog title also seeds the suggested file name.
 */
package Tools;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

/** Shows a DTE's JSON and saves it to a .json file. */
public class GenerarJson extends JDialog {
    private ApplicationMessages Ap = new ApplicationMessages();
    private JTextArea texto = new JTextArea();
    private JButton guardar = new JButton("Guardar");
    private JButton cerrar = new JButton("Cerrar");
    private String titulo;

    public GenerarJson(String json, Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.titulo = title;
        // A null json shows as empty text, so saving then writes an empty file.
        texto.setText(json == null ? "" : json);
        texto.setEditable(false);
        texto.setLineWrap(true);
        texto.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // Moves the caret to the start so the scroll pane opens at the top of a long JSON rather
        // than at its end.
        texto.setCaretPosition(0);
        JPanel botones = new JPanel();
        botones.add(guardar);
        botones.add(cerrar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(texto), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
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
        setSize(700, 500);
        setLocationRelativeTo(parent);
    }

    private void guardar_actionPerformed() {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("JSON", "json"));
        // Every character other than a letter, digit, underscore or hyphen becomes an underscore,
        // e.g. title "DTE 01/2" suggests DTE_01_2.json.
        fc.setSelectedFile(new File(titulo.replaceAll("[^A-Za-z0-9_-]", "_") + ".json"));
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File archivo = fc.getSelectedFile();
        // The check ignores case, so "a.JSON" is kept as is, while "a" becomes a.json and "a.txt"
        // becomes a.txt.json.
        if (!archivo.getName().toLowerCase().endsWith(".json")) {
            archivo = new File(archivo.getPath() + ".json");
        }
        try {
            // Files.write creates or overwrites the file; any failure is printed and reported
            // through Ap instead of propagating.
            Files.write(archivo.toPath(), texto.getText().getBytes(StandardCharsets.UTF_8));
            Ap.GetMessage("Archivo guardado: " + archivo.getPath(), 3, "");
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
