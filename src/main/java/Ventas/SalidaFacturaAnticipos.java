package Ventas;

import java.awt.Frame;
import java.sql.Connection;
import javax.swing.JDialog;

/** Screen not part of this source: the plainest window that its button opens. */
public class SalidaFacturaAnticipos extends JDialog {

    public SalidaFacturaAnticipos(Frame parent, Connection conn, String idOperacion, String idCliente, int cantidadItems) {
        super(parent, "Anticipo Cliente", true);
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}
