package Ficheros;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Loads the lens graduations of many products (the catalogue's "Graduaciones" tab) from a .csv
 * file: a header line, then one line per product
 * "ID_PRODUCTO,OD_ESFERA,OD_CILINDRO,OD_ADICION,OI_ESFERA,OI_CILINDRO,OI_ADICION" (comma or
 * semicolon). An empty value is stored as no value (NULL), as the catalogue does. The file is
 * shown first; "Aplicar" updates far_productos in one transaction.
 */
public class productosGraduacionesCargaCSV extends productoPreciosCargaCSV {

    public productosGraduacionesCargaCSV(CatalogoProductos catalogo, Connection conn, String idUsuario) {
        super(catalogo, conn, idUsuario, "Cargar Graduaciones desde CSV");
    }

    protected String formato() {
        return "ID_PRODUCTO,OD_ESFERA,OD_CILINDRO,OD_ADICION,OI_ESFERA,OI_CILINDRO,OI_ADICION";
    }

    protected String[] columnas() {
        return new String[]{"Codigo", "Producto", "OD Esfera", "OD Cilindro", "OD Adicion", "OI Esfera", "OI Cilindro", "OI Adicion"};
    }

    protected String descripcion() {
        return "las graduaciones";
    }

    protected String nombreValor() {
        return "Valor";
    }

    protected String mensajeFinal() {
        return "Graduaciones actualizadas.";
    }

    protected String sqlActualizar() {
        return "update far_productos set OD_ESFERA = ?, OD_CILINDRO = ?, OD_ADICION = ?, "
                + "OI_ESFERA = ?, OI_CILINDRO = ?, OI_ADICION = ? where id_producto = ?";
    }

    /** An empty graduation is stored as NULL. */
    protected String[] asignarValores(PreparedStatement stmt, Object[] r) throws SQLException {
        String[] valores = new String[6];
        for (int i = 1; i <= 6; i++) {
            if (r[i + 1] == null) {
                stmt.setNull(i, java.sql.Types.DOUBLE);
            } else {
                stmt.setDouble(i, (Double) r[i + 1]);
            }
            valores[i - 1] = r[i + 1] == null ? "null" : r[i + 1].toString();
        }
        return valores;
    }
}
