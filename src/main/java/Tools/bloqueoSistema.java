package Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * System lock checked at login: the system is locked while far_bloqueo_sistema holds an active
 * lock (ESTADO 'A') whose FECHA_BLOQUEO has come. If the lock cannot be read, entry is refused.
 */
public class bloqueoSistema {

    public static boolean getBloqueoSistema(Connection conn) {
        String sql = "SELECT COUNT(*) AS total FROM far_bloqueo_sistema WHERE ESTADO = 'A' AND FECHA_BLOQUEO <= CURDATE()";
        boolean bloqueado = true;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                bloqueado = rs.getInt("total") > 0;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bloqueado;
    }
}
