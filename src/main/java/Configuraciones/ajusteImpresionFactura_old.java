package Configuraciones;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ajusteImpresionFactura_old extends JFrame {

    public ajusteImpresionFactura_old(Connection conn, String idSucursal, String idTipoOperacion) {
        setTitle("Ajustes de Impresion");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}
