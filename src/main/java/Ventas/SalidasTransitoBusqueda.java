package Ventas;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class SalidasTransitoBusqueda extends JFrame {

    public SalidasTransitoBusqueda(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones, String granContribuyente) {
        super("Documentos en Contra Entrega");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}
