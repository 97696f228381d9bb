package Tools;

import Farmacias.FrameMain;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Barcode lookup: the product that owns a barcode (far_productos or far_codigos_barra). */
public class CodigoBarraTool {

    /** The product id for the barcode, or null when no product has it. */
    public String BuscarCodigoBarra(String codigoBarra) {
        String sql = "SELECT a.ID_PRODUCTO FROM far_productos a WHERE a.CODIGO_BARRA = ? "
                   + "UNION SELECT b.ID_PRODUCTO FROM far_codigos_barra b WHERE b.CODIGO_BARRA = ? LIMIT 1";
        String idProducto = null;
        try (PreparedStatement stmt = FrameMain.conn.prepareStatement(sql)) {
            stmt.setString(1, codigoBarra);
            stmt.setString(2, codigoBarra);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                idProducto = rs.getString("ID_PRODUCTO");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idProducto;
    }
}
