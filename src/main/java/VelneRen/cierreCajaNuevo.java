/*
 * Shows a small window whose single button either opens a cash box for this machine, branch and
 * user or closes an existing one, chosen by whether idCierre is empty. The constructor uses that
 * same test for the title, label and button text. The handler runs its SQL on the parent's
 * connection, then reloads the parent's list and disposes the window. Any exception is shown as a
 * message, and the window stays open.
 */
package VelneRen;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Screen not part of this source, given what its caller and the readers of
 * far_cierres_caja_aperturas need: with an empty idCierre it opens a box for this machine, branch
 * and user (empty fecha_cierre and hora_cierre mean open); with an id it closes that box (closing
 * date and hour). Either way the administrator's list is reloaded.
 */
public class cierreCajaNuevo extends JFrame {
    private cierreCajaAdministrador parent;
    private String idCierre;
    private String idUsuario;
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JButton btnGuardar = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();

    /**
     * idCierre must not be null, because equals is called on it; an empty string selects the
     * opening mode.
     */
    public cierreCajaNuevo(cierreCajaAdministrador parent, String idCierre, String idUsuario, boolean bandera) {
        this.parent = parent;
        this.idCierre = idCierre;
        this.idUsuario = idUsuario;
        setTitle(idCierre.equals("") ? "Nuevo Corte" : "Cerrar Caja");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(xYLayout1);
        xYLayout1.setWidth(400);
        xYLayout1.setHeight(130);
        setSize(400, 130);
        jLabel1.setText(idCierre.equals("") ? "Caja: " + GeneralTools.obtenerNombrePc() + "   Usuario: " + idUsuario
                                            : "Cierre No. " + idCierre);
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnGuardar.setText(idCierre.equals("") ? "Aperturar Caja" : "Cerrar Caja");
        btnGuardar.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnGuardar_actionPerformed(e);
                }
            });
        getContentPane().add(jLabel1, new XYConstraints(10, 10, 370, 20));
        getContentPane().add(btnGuardar, new XYConstraints(120, 45, 150, 30));
        setLocationRelativeTo(null);
    }

    private void btnGuardar_actionPerformed(ActionEvent e) {
        try {
            PreparedStatement ps;
            // Before inserting, it looks for a box on this branch and machine whose fecha_cierre
            // is still the empty string. If one exists, it warns and returns without writing, so a
            // machine holds at most one open box through this screen.
            if (idCierre.equals("")) {
                ps = parent.conn.prepareStatement("SELECT id_cierre_caja FROM far_cierres_caja_aperturas WHERE id_sucursal = ? AND id_caja = ? AND fecha_cierre = ''");
                ps.setString(1, FrameMain.IdSucursal);
                ps.setString(2, GeneralTools.obtenerNombrePc());
                ResultSet rs = ps.executeQuery();
                boolean abierta = rs.next();
                rs.close();
                ps.close();
                if (abierta) {
                    Ap.GetMessage("Ya existe una caja aperturada en este equipo.", 1, "");
                    return;
                }
                // The branch's next correlative is the numeric maximum plus one, and 1 when the
                // branch has no rows. With correlatives "9" and "10" the cast gives 11; a text
                // maximum would be "9" and give 10. The empty fecha_cierre and hora_cierre mark
                // the row as open, which is what the check above looks for.
                ps = parent.conn.prepareStatement("INSERT INTO far_cierres_caja_aperturas (ID_SUCURSAL, id_caja, ID_USUARIO, FECHA_APERTURA, hora_apertura, fecha_cierre, hora_cierre, correlativo_sucursal) " +
                                                  "SELECT ?, ?, ?, CURDATE(), CURTIME(), '', '', IFNULL(MAX(CAST(correlativo_sucursal AS UNSIGNED)), 0) + 1 " +
                                                  "FROM far_cierres_caja_aperturas WHERE ID_SUCURSAL = ?");
                ps.setString(1, FrameMain.IdSucursal);
                ps.setString(2, GeneralTools.obtenerNombrePc());
                ps.setString(3, idUsuario);
                ps.setString(4, FrameMain.IdSucursal);
            } else {
                // Closing stamps the date as yyyy/mm/dd and the time as hh:mm:ss on that one row,
                // so it no longer matches the open-box check.
                ps = parent.conn.prepareStatement("UPDATE far_cierres_caja_aperturas SET fecha_cierre = DATE_FORMAT(CURDATE(), '%Y/%m/%d'), hora_cierre = DATE_FORMAT(NOW(), '%H:%i:%s') WHERE id_cierre_caja = ?");
                ps.setString(1, idCierre);
            }
            ps.executeUpdate();
            ps.close();
            // Reached only after the write succeeds; a failed write skips the reload and the
            // dispose.
            parent.LoadTable();
            dispose();
        } catch (Exception ex) {
            Ap.GetMessage("Error:\n" + ex, 1, "");
        }
    }
}
