package Listas;

import Farmacias.FrameMain;

import Tools.GeneralTools;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Product browser opened by "Agregar Servicio": active products whose name, code or specifications
 * match every word typed, with their brand and sale price without and with IVA. It hands nothing
 * back to the caller.
 */
public class ListaProductosFiltros extends ListaProductos {

    public ListaProductosFiltros(Frame parent, boolean modal, Connection conn) {
        super(parent, "Productos", modal, conn, null, null, null, null);
    }

    protected boolean seleccionable() {
        return false;
    }

    protected Connection conexion() {
        return conn;
    }

    protected String camposExtra() {
        return ", a.precio_venta_1";
    }

    protected void agregarExtras(Vector<Object> fila, ResultSet rs) throws SQLException {
        fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("precio_venta_1")));
        fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("precio_venta_1") * (1 + FrameMain.Gt.IVA)));
    }

    protected void agregarNombresExtra(Vector<String> nombres) {
        nombres.add("Precio s/Iva");
        nombres.add("Precio c/Iva");
    }
}
