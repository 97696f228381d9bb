package AjustesInventario;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ajusteSalidasAdministrador extends JFrame {

    public ajusteSalidasAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, String idTipoOperacion, String opciones, boolean bandera, String titulo) {
        setTitle(titulo.length() > 0 ? titulo : idTipoOperacion.equals("107") ? "Por Donaciones (Salidas)" : idTipoOperacion.equals("106") ? "Por Consumo Interno (Salidas)" : "Por Requisiciones (Salidas)");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}
