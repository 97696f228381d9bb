/*
 * Loads and saves a product's extra images around the grid inherited from GalroTix_TableImagenes,
 * whose getColumns list holds one dataGridImagenes per row. loadImagenFromDataBase appends the
 * stored images in orden order and sets cargaIncompleta when reading fails. guardar rewrites all
 * of the product's images from the grid, so it refuses to run after such a failure.
 */
package Ficheros;

import Farmacias.FrameMain;

import GalroTix.GalroTix_TableImagenes;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * The extra images of a product (far_productos_imagenes) behind a one-column table. The table,
 * adding and removing rows are those of GalroTix_TableImagenes; only loading and saving name
 * the product table.
 */
public class CatalogoProductos_TableImagenes extends GalroTix_TableImagenes {

    /**
     * Used by the load query; guardar uses the connection it is given instead.
     */
    private Connection conn;

    /**
     * Set when the last load threw. While it is true, guardar throws before deleting anything, so
     * a partial grid never replaces the stored images.
     */
    private boolean cargaIncompleta = false;

    public CatalogoProductos_TableImagenes(Connection conn, JTable jTableImagenes) {
        super(conn, jTableImagenes);
        this.conn = conn;
    }

    /** Appends one row per stored image of the product that has a non-null blob. */
    public void loadImagenFromDataBase(String idProducto) {
        String sql = "select b.id_producto_imagen, b.imagen, b.extension, b.orden \n"
                + "from far_productos_imagenes b \n"
                + "where b.id_producto = ? order by b.orden";
        cargaIncompleta = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            rs = stmt.executeQuery();
            while (rs.next()) {
                Blob blob = rs.getBlob("IMAGEN");
                // Rows without a blob are left out of the grid, so the next guardar does not
                // insert them again.
                if (blob == null) continue;
                byte[] bytes = blob.getBytes(1, (int) blob.length());
                dataGridImagenes bean = new dataGridImagenes();
                bean.setIdProductoImagen(rs.getString("id_producto_imagen"));
                bean.setExtension(rs.getString("extension"));
                bean.setOrden(rs.getInt("orden"));
                bean.setImagenGrande(new ImageIcon(bytes));
                // The grid shows a copy resized to 225x225, while the full-size icon and the
                // original blob are kept on the bean.
                bean.setImagen(new ImageIcon(FicherosTools.createResizedCopy(bytes, 225, 225, false, bean.getExtension())));
                bean.setBlobData(blob);
                getColumns().add(bean);
            }
            rs.close();
            stmt.close();
            // The table is refreshed only after every row is added; on an exception, rows already
            // appended stay and no refresh is fired here.
            fireTable();
        } catch (Exception ex) {
            cargaIncompleta = true;
            ex.printStackTrace();
        } finally {
            if (rs != null) {
                try { rs.close(); } catch (Exception ex) { ex.printStackTrace(); }
            }
            if (stmt != null) {
                try { stmt.close(); } catch (Exception ex) { ex.printStackTrace(); }
            }
        }
    }

    /**
     * Replaces the product's images: deletes them all, then inserts each row with orden = its
     * position. Returns every statement as SQL text (quoted literals, "?" for the image) with
     * the image bytes beside it, for the catalogue synchronisation.
     */
    public ArrayList<dataListImagenes> guardar(Connection conn, String idProducto) throws Exception {
        if (cargaIncompleta) {
            throw new Exception("No se cargaron todas las imagenes del producto; no se pueden guardar.");
        }
        ArrayList<dataListImagenes> list = new ArrayList<dataListImagenes>();
        PreparedStatement stmt = null;
        try {
            // Deleting first and then reinserting every row renumbers orden from 0 in grid order,
            // so removed rows disappear and moved rows keep their new place.
            stmt = conn.prepareStatement("delete from far_productos_imagenes where id_producto = ?");
            stmt.setString(1, idProducto);
            stmt.executeUpdate();
            stmt.close();
            // The delete is paired with a null image, and the list follows the order of execution.
            list.add(new dataListImagenes("delete from far_productos_imagenes where id_producto = '" + quoteText(idProducto) + "'", null));
            for (int i = 0; i < getColumns().size(); i++) {
                dataGridImagenes bean = getColumns().get(i);
                stmt = conn.prepareStatement("insert into far_productos_imagenes(id_producto,imagen,extension,orden,id_usuario_crea) values(?,?,?,?,?)");
                stmt.setString(1, idProducto);
                stmt.setBlob(2, bean.getBlobData());
                stmt.setString(3, bean.getExtension());
                stmt.setInt(4, i);
                stmt.setString(5, FrameMain.idUsuario);
                stmt.executeUpdate();
                stmt.close();
                // The same insert with literal values; only the image stays as "?" for the bytes
                // paired with it, and a null extension is written as SQL null.
                String sql = "insert into far_productos_imagenes(id_producto,imagen,extension,orden,id_usuario_crea) values("
                        + "'" + quoteText(idProducto) + "',"
                        + "?,"
                        + (bean.getExtension() == null ? "null" : "'" + quoteText(bean.getExtension()) + "'") + ","
                        + i + ","
                        + "'" + quoteText(FrameMain.idUsuario) + "')";
                list.add(new dataListImagenes(sql, bean.getBlobData().getBytes(1, (int) bean.getBlobData().length())));
            }
        } catch (Exception ex) {
            // On any failure the partial list is dropped and the exception is rethrown; writes
            // already executed are left to the caller's connection.
            list.clear();
            throw ex;
        } finally {
            if (stmt != null) {
                try { stmt.close(); } catch (Exception ex) { ex.printStackTrace(); }
            }
        }
        return list;
    }

    private static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}
