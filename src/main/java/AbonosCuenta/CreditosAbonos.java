package AbonosCuenta;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entries open ("Cuentas por Pagar - Abonos" with true, "Cuentas por Cobrar - Abonos" with false). */
public class CreditosAbonos extends JFrame {

    public CreditosAbonos(Connection conn, String idSucursal, boolean cuentasPorPagar) {
        super(cuentasPorPagar ? "Cuentas por Pagar - Abonos" : "Cuentas por Cobrar - Abonos");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}
