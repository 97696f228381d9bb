package Listas;

import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JTextField;

/**
 * Asks for the contributor type of a supplier that has none (far_tipos_contribuyentes), stores it in
 * far_proveedores.GRAN_CONTRIBUYENTE and writes it into the caller's field.
 */
public class ListaProveedoresGranContribuyente extends ListaClientesSalidaFacturaGranContribuyente {
    public ListaProveedoresGranContribuyente(Frame parent, String title, boolean modal, Connection conn, String id, JTextField granContribuyente) {
        super(parent, title, modal, conn, id, granContribuyente);
    }

    protected String actualizacionContribuyente() {
        return "update far_proveedores set GRAN_CONTRIBUYENTE = ? where ID_PROVEEDOR = ?";
    }
}
