/*
 * Keeps catalogue statements in step across branch databases through a queue table. encolar stores
 * each statement's text and up to two image arrays, plus its destination label, origin branch and
 * user. The constructor starts a background thread that reads the target branches. For each branch
 * it replays, in id order, every SUCURSALES entry that has no far_traslados_catalogos_envios row
 * for that branch, and logs progress to the text area. An entry counts as delivered only once its
 * envios row exists, so a branch that was unreachable or failed midway gets the remaining entries
 * on a later run.
 */
package Traslados;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Tools.ConnectionTools;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Carries catalogue changes (products, clients, suppliers, groups, branches...) to the other
 * branches' databases. The catalogue screens queue each statement they ran, with the images it
 * binds, in far_traslados_catalogos; this window then runs the statements still pending on every
 * other branch and records each one applied in far_traslados_catalogos_envios. Statements for
 * the web portal are queued with destination PORTAL, for the portal to take.
 */
public class TrasladoCatalogos extends JFrame {

    /**
     * Connection to this branch's database, which holds both queue tables; it is used from the
     * worker thread.
     */
    private Connection conn;
    private JTextArea log = new JTextArea();

    /** Queues a statement for the other branches; its "?" take the images given, in order. */
    public static void insertQuery(Connection conn, String sql, byte[] imagen1, byte[] imagen2) throws Exception {
        // Branch entries carry an empty reference id; only portal entries set one.
        encolar(conn, "SUCURSALES", sql, "", imagen1, imagen2);
    }

    /** Queues a statement for the web portal, with the id of the record it concerns. */
    public static void insertQueryPortal(Connection conn, String sql, String idReferencia, byte[] imagen1, byte[] imagen2) throws Exception {
        encolar(conn, "PORTAL", sql, idReferencia, imagen1, imagen2);
    }

    private static void encolar(Connection conn, String destino, String sql, String idReferencia, byte[] imagen1, byte[] imagen2) throws Exception {
        // now() and the origin branch and user are filled in here, so callers pass only the
        // statement and its images.
        PreparedStatement ps = conn.prepareStatement("insert into far_traslados_catalogos(destino, sql_texto, imagen1, imagen2, id_referencia, id_sucursal_origen, id_usuario, fecha_creacion) "
                + "values(?,?,?,?,?,?,?,now())");
        ps.setString(1, destino);
        ps.setString(2, sql);
        // setBytes accepts null, so a statement with no images stores null in both columns, and
        // the replay then binds no parameters for them.
        ps.setBytes(3, imagen1);
        ps.setBytes(4, imagen2);
        ps.setString(5, idReferencia);
        ps.setString(6, FrameMain.IdSucursal);
        ps.setString(7, FrameMain.idUsuario);
        ps.executeUpdate();
        ps.close();
    }

    public TrasladoCatalogos(Connection conn) {
        super("Traslado de Catalogos");
        this.conn = conn;
        log.setEditable(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(log), BorderLayout.CENTER);
        setSize(600, 350);
        setLocationRelativeTo(null);
        setIconImage(GeneralTools.iconoWifin);
        // The transfer runs off the Swing event thread, so the window can paint and show the log
        // while remote connections and statements run.
        new Thread(this::trasladar).start();
    }

    private void mensaje(String texto) {
        // log is a Swing component and mensaje is called from the worker thread, so each append is
        // queued onto the event thread.
        SwingUtilities.invokeLater(() -> log.append(texto + "\n"));
    }

    private void trasladar() {
        try {
            ArrayList<String[]> sucursales = new ArrayList<String[]>();
            // Targets are active branches with no id_sucursal_bodega, excluding ids 0 and 500 and
            // the branch running the transfer.
            PreparedStatement ps = conn.prepareStatement("select id_sucursal, nombre_sucursal, ping_equipo from far_sucursales "
                    + "where activo = 'A' and id_sucursal_bodega is null and id_sucursal not in (0, 500) and id_sucursal <> ? order by id_sucursal");
            ps.setString(1, FrameMain.IdSucursal);
            ResultSet rs = ps.executeQuery();
            // The branch list is read in full and its result set closed before any branch is
            // contacted.
            while (rs.next())
                sucursales.add(new String[] { rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), rs.getString("ping_equipo") });
            rs.close();
            ps.close();
            for (String[] sucursal : sucursales)
                trasladarSucursal(sucursal[0], sucursal[1], sucursal[2]);
            mensaje("Proceso terminado.");
        } catch (Exception e) {
            mensaje(e.toString());
            e.printStackTrace();
        }
    }

    private void trasladarSucursal(String idSucursal, String nombreSucursal, String pingEquipo) throws Exception {
        // The not exists clause makes the pending set per branch: an entry already recorded for
        // branch 3 is skipped for 3 but is still pending for every branch without an envios row.
        PreparedStatement pendientes = conn.prepareStatement("select a.id_traslado, a.sql_texto, a.imagen1, a.imagen2 from far_traslados_catalogos a "
                + "where a.destino = 'SUCURSALES' and not exists (select 1 from far_traslados_catalogos_envios b where b.id_traslado = a.id_traslado and b.id_sucursal = ?) "
                + "order by a.id_traslado");
        pendientes.setString(1, idSucursal);
        ResultSet rs = pendientes.executeQuery();
        PreparedStatement enviado = conn.prepareStatement("insert into far_traslados_catalogos_envios(id_traslado, id_sucursal, fecha_envio) values(?,?,now())");
        // A branch on this same database already has the change.
        boolean mismaBase = ConnectionTools.esConexionIgual(conn, FrameMain.IdSucursal, idSucursal);
        Connection destino = null;
        int cantidad = 0;
        try {
            while (rs.next()) {
                if (!mismaBase) {
                    // The remote connection is opened once, and only when at least one entry is
                    // pending, so a branch with nothing pending is never contacted.
                    if (destino == null) {
                        mensaje("Conectandose a " + nombreSucursal + "...");
                        destino = LogIn.getcon(pingEquipo);
                        if (destino == null) {
                            mensaje("Imposible conectarse a " + nombreSucursal + ", se enviara en el proximo traslado.");
                            // Returning before any envios row is written leaves all of that
                            // branch's entries pending; the finally block still closes the local
                            // statements.
                            return;
                        }
                    }
                    PreparedStatement st = destino.prepareStatement(rs.getString("sql_texto"));
                    int parametro = 1;
                    byte[] imagen1 = rs.getBytes("imagen1");
                    byte[] imagen2 = rs.getBytes("imagen2");
                    // Parameters are numbered only for images that are present: with imagen1 null
                    // and imagen2 set, imagen2 binds to the first ?. Queued statements must put
                    // their image placeholders in that same order.
                    if (imagen1 != null)
                        st.setBinaryStream(parametro++, new ByteArrayInputStream(imagen1), imagen1.length);
                    if (imagen2 != null)
                        st.setBinaryStream(parametro++, new ByteArrayInputStream(imagen2), imagen2.length);
                    st.executeUpdate();
                    st.close();
                }
                // The envios row is written on the local database after the remote statement
                // succeeds. It is also written for a branch on the same database, where nothing
                // runs, so that branch is not offered the entry again.
                enviado.setLong(1, rs.getLong("id_traslado"));
                enviado.setString(2, idSucursal);
                enviado.executeUpdate();
                cantidad++;
            }
            mensaje(nombreSucursal + ": " + cantidad + " cambios trasladados.");
        } catch (Exception e) {
            // The statements after a failed one wait for the next transfer, keeping their order.
            mensaje(nombreSucursal + ": " + e.getMessage());
            e.printStackTrace();
        } finally {
            rs.close();
            pendientes.close();
            enviado.close();
            if (destino != null)
                try {
                    destino.close();
                } catch (Exception e) {
                }
        }
    }
}
