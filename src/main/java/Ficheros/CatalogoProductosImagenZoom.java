/*
 * Opens a dialog with one image in a scroll pane, sized to that image. Both constructors follow
 * one path: from the query's first row it takes IMAGEN_GRANDE when it is non-empty, else IMAGEN,
 * and turns it into an icon with GeneralTools.LoadImage. With no row, no picture or a database
 * error, the large "no image" picture is shown.
 */
package Ficheros;

import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Shows a product's large picture (far_productos.IMAGEN_GRANDE, else IMAGEN) at its own size,
 * or the "no image" picture when the product has none.
 */
public class CatalogoProductosImagenZoom extends JDialog {

    private GeneralTools Gt = new GeneralTools();
    private JLabel imagen = new JLabel();

    public CatalogoProductosImagenZoom(Frame parent, String title, boolean modal, Connection conn, String idProducto) {
        // The title passed in is replaced by one that names the product.
        this(parent, "Imagen del Producto " + idProducto, modal, conn, idProducto,
                "select IMAGEN_GRANDE, IMAGEN from far_productos where ID_PRODUCTO = ?");
    }

    /**
     * The large picture of another catalogue's row: sql selects its IMAGEN_GRANDE and IMAGEN by
     * the one parameter id.
     */
    public CatalogoProductosImagenZoom(Frame parent, String title, boolean modal, Connection conn, String idProducto, String sql) {
        super(parent, title, modal);
        imagen.setHorizontalAlignment(SwingConstants.CENTER);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(new JScrollPane(imagen), BorderLayout.CENTER);

        ImageIcon icono = null;
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                // A null or zero-length blob counts as no picture, so an empty IMAGEN_GRANDE falls
                // back to IMAGEN.
                if (rs.getBlob("IMAGEN_GRANDE") != null && rs.getBlob("IMAGEN_GRANDE").length() > 0) {
                    icono = Gt.LoadImage(rs.getBlob("IMAGEN_GRANDE"));
                } else if (rs.getBlob("IMAGEN") != null && rs.getBlob("IMAGEN").length() > 0) {
                    icono = Gt.LoadImage(rs.getBlob("IMAGEN"));
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (icono == null) {
            icono = new ImageIcon(Gt.InputStream_To_Byte(GeneralTools.getNoImagenGrande()));
        }
        imagen.setIcon(icono);
        // Each side is the image size but at least 200, plus 40 wide and 60 high, capped at 1000
        // by 750: a 300x100 image gives 340x260, and a 2000x2000 one gives 1000x750.
        this.setSize(new Dimension(Math.min(Math.max(icono.getIconWidth(), 200) + 40, 1000), Math.min(Math.max(icono.getIconHeight(), 200) + 60, 750)));
        // Centred on the screen rather than on the parent.
        this.setLocationRelativeTo(null);
    }
}
