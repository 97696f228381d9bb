package ComprasRecepciones;

import java.awt.Frame;
import javax.swing.JDialog;

/** Screen not part of this source: the plainest window that the partial-receipt offer after saving a purchase opens. */
public class comprasRecepcionesNueva extends JDialog {

    public comprasRecepcionesNueva(Frame parent, String idOperacion, String titulo, String idProveedor, String iva) {
        super(parent, "Recepciones Parciales", true);
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}
