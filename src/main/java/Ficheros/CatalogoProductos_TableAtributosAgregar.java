/*
 * A modal dialog that offers only the attributes the given table lacks. loadAtributos reads the
 * active attributes of far_atributos in name order and skips every id that existeAtributo already
 * finds. On Agregar, once an attribute is selected and a non-blank value is typed, it passes the
 * id, the name and the trimmed value to agregarRegistro and closes. The table then holds that row
 * as unsaved.
 */
package Ficheros;

import Beans.beansGenericoString;

import Tools.ApplicationMessages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Picks an active attribute of far_atributos that the product does not have yet and its value,
 * and adds it as a new row of the product's attribute table. Nothing is stored until the product
 * is saved.
 */
public class CatalogoProductos_TableAtributosAgregar extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private Connection conn;
    /**
     * The table being edited: read when the combo is filled, and the only place the new row goes.
     */
    private CatalogoProductos_TableAtributos tableAtributos;
    private JComboBox<beansGenericoString> comboAtributo = new JComboBox<beansGenericoString>();
    private JTextField txtValor = new JTextField();
    private JButton btnAgregar = new JButton("Agregar");
    private JButton btnCancelar = new JButton("Cancelar");

    public CatalogoProductos_TableAtributosAgregar(Connection conn, String idProducto, CatalogoProductos_TableAtributos tableAtributos) {
        this.conn = conn;
        this.tableAtributos = tableAtributos;
        // Modal without an owner frame; it is centred on the screen below.
        this.setModal(true);
        this.setTitle("Agregar Atributo - Producto " + idProducto);
        JPanel campos = new JPanel(new GridLayout(2, 2, 5, 5));
        campos.add(new JLabel("Atributo:"));
        campos.add(comboAtributo);
        campos.add(new JLabel("Valor:"));
        campos.add(txtValor);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAgregar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnAgregar.addActionListener(e -> btnAgregar_actionPerformed(e));
        btnCancelar.addActionListener(e -> this.dispose());
        // Must run after tableAtributos is set, since it filters by the rows already in that
        // table.
        loadAtributos();
        this.setSize(400, 140);
        this.setLocationRelativeTo(null);
    }

    /**
     * Skipping ids already in the table keeps a product from getting the same attribute twice;
     * when all are used the combo stays empty.
     */
    private void loadAtributos() {
        String sql = "select ID_ATRIBUTO, NOMBRE_ATRIBUTO from far_atributos where ESTADO = 'A' order by NOMBRE_ATRIBUTO";
        try (PreparedStatement stmt = conn.prepareStatement(sql);
             ResultSet rs = stmt.executeQuery()) {
            while (rs.next()) {
                if (!tableAtributos.existeAtributo(rs.getString("ID_ATRIBUTO"))) {
                    comboAtributo.addItem(new beansGenericoString(rs.getString("ID_ATRIBUTO"), rs.getString("NOMBRE_ATRIBUTO")));
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            // If the error leaves the combo empty, Agregar then reports that no attributes are
            // available.
            Ap.GetMessage("Error al cargar los atributos: " + e.getMessage(), 2, "");
        }
    }

    private void btnAgregar_actionPerformed(ActionEvent e) {
        // The index is -1 only when the combo is empty, because a combo selects its first added
        // item.
        if (comboAtributo.getSelectedIndex() < 0) {
            Ap.GetMessage("No hay atributos disponibles para agregar.", 2, "");
            return;
        }
        // A value of only spaces counts as empty, and the stored value is trimmed, so " 10 mg "
        // becomes "10 mg".
        if (txtValor.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar el valor del atributo.", 2, "");
            return;
        }
        beansGenericoString atributo = (beansGenericoString) comboAtributo.getSelectedItem();
        tableAtributos.agregarRegistro(atributo.getId(), atributo.getNombre(), txtValor.getText().trim());
        this.dispose();
    }
}
