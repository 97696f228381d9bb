package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * One extra bar code of a product (far_codigos_barra).
 */
public class beanFarCodigosBarra {

    private int idCodigoBarra;
    private String codigoBarra = "";

    public beanFarCodigosBarra() {
    }

    public beanFarCodigosBarra(String codigoBarra) {
        this.codigoBarra = codigoBarra;
    }

    public int getIdCodigoBarra() {
        return idCodigoBarra;
    }

    public void setIdCodigoBarra(int idCodigoBarra) {
        this.idCodigoBarra = idCodigoBarra;
    }

    public String getCodigoBarra() {
        return codigoBarra;
    }

    public void setCodigoBarra(String codigoBarra) {
        this.codigoBarra = codigoBarra;
    }

    public String toString() {
        return codigoBarra;
    }

    /**
     * Deletes every bar code of the product, before the screen writes its list again.
     */
    public void deleteAllChilds(Connection conn, String idProducto) throws Exception {
        PreparedStatement stmt = conn.prepareStatement("DELETE FROM far_codigos_barra WHERE ID_PRODUCTO = ?");
        stmt.setString(1, idProducto);
        stmt.execute();
        stmt.close();
    }
}
