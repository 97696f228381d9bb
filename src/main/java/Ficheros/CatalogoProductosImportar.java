/*
 * A modal dialog over the catalogue that shows the expected sheet layout, lets the user pick one
 * .xls file and then hands that file to the catalogue. Importar stays disabled until a file is
 * chosen, so importar always has a file. When the user confirms, this dialog closes first, and
 * then the catalogue's inner importarProductos is created with the file and its start() is called.
 */
package Ficheros;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import Tools.ApplicationMessages;

/**
 * Chooses the .xls workbook of products to import and starts the product catalogue's own import
 * (CatalogoProductos.importarProductos), which inserts the products, shows its progress and
 * reloads the catalogue when it ends.
 */
public class CatalogoProductosImportar extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Owner of this dialog and the instance whose inner importarProductos does the work.
     */
    private CatalogoProductos catalogo;
    private File archivo;
    private JTextField txtArchivo = new JTextField(35);
    private JButton btnArchivo = new JButton("Seleccionar archivo");
    private JButton btnImportar = new JButton("Importar");
    private JButton btnCerrar = new JButton("Cerrar");

    public CatalogoProductosImportar(CatalogoProductos catalogo, Connection conn, String idUsuario) {
        super(catalogo, "Importar Productos de Excel", true);
        this.catalogo = catalogo;
        txtArchivo.setEditable(false);
        JPanel formato = new JPanel(new GridLayout(3, 1));
        formato.setBorder(BorderFactory.createTitledBorder("Formato (.xls, primera hoja, fila 1: encabezado)"));
        formato.add(new JLabel("A: Codigo  B: Codigo de barra  C: Nombre  D: Familia  E: Costo  F: Presentacion"));
        formato.add(new JLabel("G a K: Precios de venta 1 a 5 (con IVA)"));
        formato.add(new JLabel("Los codigos que ya existen se reportan y no se importan."));
        JPanel archivoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        archivoPanel.add(txtArchivo);
        archivoPanel.add(btnArchivo);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnImportar);
        botones.add(btnCerrar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(formato, BorderLayout.NORTH);
        this.getContentPane().add(archivoPanel, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        // Enabled only by seleccionarArchivo, so importar never runs with archivo still null.
        btnImportar.setEnabled(false);
        btnArchivo.addActionListener(e -> seleccionarArchivo());
        btnImportar.addActionListener(e -> importar());
        btnCerrar.addActionListener(e -> this.dispose());
        this.setSize(600, 220);
        this.setLocationRelativeTo(catalogo);
    }

    private void seleccionarArchivo() {
        JFileChooser jfc = new JFileChooser();
        // With the accept-all filter removed, the chooser offers only the .xls filter.
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.addChoosableFileFilter(new FileNameExtensionFilter("Libros de Excel 97-2003 (*.xls)", "xls"));
        // Cancelling the chooser keeps the earlier file and the button state unchanged.
        if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            archivo = jfc.getSelectedFile();
            txtArchivo.setText(archivo.getAbsolutePath());
            btnImportar.setEnabled(true);
        }
    }

    private void importar() {
        if (!Ap.GetMessage("Se importaran los productos de " + archivo.getName() + ". Desea continuar?", 4, "")) {
            return;
        }
        // Disposed before the import starts, so this modal dialog no longer blocks the catalogue
        // while the import runs.
        this.dispose();
        // The qualified creation binds the new importarProductos to this catalogue instance.
        catalogo.new importarProductos(archivo).start();
    }
}
