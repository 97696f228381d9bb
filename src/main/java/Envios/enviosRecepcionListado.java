package Envios;

import java.awt.Frame;
import java.sql.Connection;
import javax.swing.JDialog;

/** Screen not part of this source: the plainest window that the "Por Listado" entry of the receptions list opens. */
public class enviosRecepcionListado extends JDialog {

    public enviosRecepcionListado(Frame parent, boolean modal, Connection conn, String idSucursal) {
        super(parent, "Recepcion de Envios por Listado", modal);
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}
