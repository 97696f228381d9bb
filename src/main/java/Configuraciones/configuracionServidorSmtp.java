package Configuraciones;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class configuracionServidorSmtp extends JFrame {

    public configuracionServidorSmtp() {
        setTitle("Servidor SMTP");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}
