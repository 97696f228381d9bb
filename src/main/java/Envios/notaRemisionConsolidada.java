package Envios;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its button opens. */
public class notaRemisionConsolidada extends JFrame {

    public notaRemisionConsolidada(Connection conn) {
        super("Nota de Remision Consolidada");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}
