package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class SaldosClientesAFavor extends JFrame {

    public SaldosClientesAFavor(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas Saldo A Favor Cliente");
        this.setSize(800, 600);
    }
}
