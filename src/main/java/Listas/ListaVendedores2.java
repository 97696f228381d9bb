package Listas;

import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JTextField;

/**
 * Picks a user for a branch's manager or supervisor: any active user of far_usuarios. The chosen user's id and name are written into the caller's two fields.
 */
public class ListaVendedores2 extends ListaVendedores {
    public ListaVendedores2(Frame parent, String title, boolean modal, Connection conn, JTextField idVendedor, JTextField nombreVendedor) {
        super(parent, title, modal, conn, idVendedor, nombreVendedor);
    }

    protected String consultaUsuarios() {
        return "select id_usuario, nombre_usuario from far_usuarios"
                + " where activo = 'A' and Ucase(nombre_usuario) like ? order by nombre_usuario";
    }
}
