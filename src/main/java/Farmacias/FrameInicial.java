package Farmacias;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Inicio del sistema: define el color de los marcos y abre la pantalla de ingreso.
 */
public class FrameInicial {

    /**
     * Color de los totales de las pantallas de documentos: rojo, verde y azul separados por espacios.
     */
    public static String colorMarco = "0 82 0";

    /**
     * @param args ubicacion (URL) del archivo config.properties; si no se indica se usa
     * config.properties de la carpeta de trabajo.
     */
    public static void main(String[] args) {
        final String urlWebConfig = args.length > 0 ? args[0] : new File("config.properties").toURI().toString();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new LogIn(urlWebConfig).setVisible(true);
            }
        });
    }
}
