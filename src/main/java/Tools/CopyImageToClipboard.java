/*
 * Loads a product's large image in the constructor and, if one decodes, puts this object itself on
 * the system clipboard. When pasted, the clipboard calls the Transferable methods, which offer
 * only the image flavor and hand back the stored Image. A missing row, a null blob or bytes that
 * ImageIO cannot read all show the no-image message instead; any exception shows its text.
 */
package Tools;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.imageio.ImageIO;

/** Puts the product's large image (far_productos.IMAGEN_GRANDE) on the system clipboard. */
public class CopyImageToClipboard implements Transferable {
    private ApplicationMessages Ap = new ApplicationMessages();
    private Image imagen;

    public CopyImageToClipboard(Connection conn, String idProducto) {
        String sql = "select IMAGEN_GRANDE from far_productos where ID_PRODUCTO = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                Blob b = rs.getBlob("IMAGEN_GRANDE");
                if (b != null) {
                    // Blob offsets start at 1. ImageIO.read returns null when no installed reader
                    // recognises the bytes, and that case falls to the no-image message below.
                    imagen = ImageIO.read(new ByteArrayInputStream(b.getBytes(1, (int) b.length())));
                }
            }
            rs.close();
            stmt.close();
            if (imagen == null) {
                Ap.GetMessage("El producto no tiene imagen.", 2, "");
                return;
            }
            // This is the last step, so the clipboard only ever receives an object whose image is
            // set; the null owner means nothing is told when other content replaces it.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(this, null);
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return imagen;
    }
}
