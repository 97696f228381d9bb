package Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Writes one audit row (far_historial) for a document action: what was done, the document number,
 * the client or supplier name, the amount and the user. Runs as its own thread.
 */
public class Historial extends Thread {
    private Connection conn;
    private String accion;
    private String documento;
    private String nombre;
    private String monto;
    private String usuario;

    public Historial(Connection conn, String accion, String documento, String nombre, String monto, String usuario) {
        this.conn = conn;
        this.accion = accion;
        this.documento = documento;
        this.nombre = nombre;
        this.monto = monto;
        this.usuario = usuario;
    }

    @Override
    public void run() {
        String sql = "INSERT INTO far_historial(ACCION, NO_DOCUMENTO, NOMBRE, MONTO, ID_USUARIO, FECHA) VALUES (?,?,?,?,?,NOW())";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, accion);
            stmt.setString(2, documento);
            stmt.setString(3, nombre);
            stmt.setString(4, monto);
            stmt.setString(5, usuario);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
