/*
 * Validates the two inputs, then gets a connection to the sending branch. That is the current
 * connection when ConnectionTools reports both branches share it, otherwise a new one from LogIn.
 * The order is searched there and checked against this branch's receptions through GeneralTools.
 * The reception screen then receives both connections and a flag saying whether the second must be
 * closed. On every early exit after connecting, cerrar closes that second connection only when it
 * was opened here.
 */
package Envios;

import Beans.beansSucursales;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window to receive a shipment order by its number: the user picks the sending branch and
 * types the order number. The order is looked up in the sending branch's database and, when it
 * was not received yet, the reception screen opens with its lines. The order number found and its
 * RECIBIDA state are written into the two fields handed in.
 */
public class enviosRecepcionNoOrden extends JDialog {

    private Frame parent;
    private Connection conn;
    private String IdSucursal;
    private JTextField noOrdenEnvioDestino;
    private JTextField recibidaDestino;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JComboBox sucursalEnvia = new JComboBox();
    private JTextField noOrden = new JTextField();
    private JButton btnAceptar = new JButton("Aceptar");

    public enviosRecepcionNoOrden(Frame parent, String title, boolean modal, Connection conn, String IdSucursal, JTextField noOrdenEnvio, JTextField recibida) {
        super(parent, title, modal);
        this.parent = parent;
        this.conn = conn;
        this.IdSucursal = IdSucursal;
        this.noOrdenEnvioDestino = noOrdenEnvio;
        this.recibidaDestino = recibida;
        setTitle("Recepcion por No. de Orden");
        Gt.loadSucursales(conn, sucursalEnvia, "-- Sucursal que Envia --");
        jPanel1.add(new JLabel("Sucursal Envia:"), new XYConstraints(10, 10, 110, 20));
        jPanel1.add(sucursalEnvia, new XYConstraints(125, 10, 230, 20));
        jPanel1.add(new JLabel("No. Orden Envio:"), new XYConstraints(10, 40, 110, 20));
        jPanel1.add(noOrden, new XYConstraints(125, 40, 120, 20));
        jPanel1.add(btnAceptar, new XYConstraints(255, 75, 100, 25));
        btnAceptar.addActionListener(e -> aceptar());
        getContentPane().add(jPanel1);
        setSize(new Dimension(380, 145));
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void aceptar() {
        beansSucursales sucursal = (beansSucursales) sucursalEnvia.getSelectedItem();
        if (sucursal == null || sucursal.getId().equals("0")) {
            Ap.GetMessage("Debe seleccionar la sucursal que envia.", 1, "");
            return;
        }
        if (noOrden.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar el numero de la orden de envio.", 1, "");
            return;
        }
        // true only when a separate connection must be opened, and it also marks that this
        // connection has to be closed later; the shared connection is never closed here.
        boolean desconectar = !ConnectionTools.esConexionIgual(conn, IdSucursal, sucursal.getId());
        Connection connSucursalEnvio = desconectar ? LogIn.getcon(sucursal.getConexion()) : conn;
        // A failed connection leaves nothing to close, so the method returns straight away.
        if (connSucursalEnvio == null) {
            Ap.GetMessage("Imposible conectarse a la sucursal que envia.", 1, "Error");
            return;
        }
        String idOrdenEnvio = null;
        // Matches only active orders (estado A) of operation type 104 sent from the chosen branch
        // to this one with exactly the typed, trimmed number.
        try (PreparedStatement ps = connSucursalEnvio.prepareStatement("select id_operacion, num_documento, recibida from far_operaciones "
                    + "where id_tipo_operacion = 104 and estado = 'A' and id_sucursal = ? and id_sucursal_recibe = ? and num_documento = ?")) {
            ps.setString(1, sucursal.getId());
            ps.setString(2, IdSucursal);
            ps.setString(3, noOrden.getText().trim());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    idOrdenEnvio = rs.getString("id_operacion");
                    // The caller's fields are written as soon as a row is found, before the
                    // reception check, so they hold the number and RECIBIDA value even when the
                    // order turns out to be received already.
                    noOrdenEnvioDestino.setText(rs.getString("num_documento"));
                    recibidaDestino.setText(rs.getString("recibida"));
                }
            }
        } catch (Exception e) {
            // After a query error idOrdenEnvio is still null, so the not-found message follows and
            // the extra connection is closed.
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        if (idOrdenEnvio == null) {
            Ap.GetMessage("No existe la orden de envio " + noOrden.getText().trim() + " hacia esta sucursal.", 1, "");
            cerrar(connSucursalEnvio, desconectar);
            return;
        }
        // The check runs on this branch's connection, keyed by the sending branch and the order id
        // read from the other database.
        if (Gt.ComprobarExisteRecepcion(conn, sucursal.getId(), idOrdenEnvio)) {
            Ap.GetMessage("La orden de envio ya esta recibida.", 1, "");
            cerrar(connSucursalEnvio, desconectar);
            return;
        }
        // The reception screen closes the sending branch's connection itself when told to.
        enviosRecepcionNuevo recepcion = new enviosRecepcionNuevo(parent, conn, connSucursalEnvio, IdSucursal, FrameMain.idUsuario, FrameMain.NombreSucursal, false, "", FrameMain.granContribuyente, idOrdenEnvio, desconectar);
        // This dialog is disposed before the reception screen appears; from here on the sending
        // connection belongs to that screen, and cerrar is not called.
        dispose();
        recepcion.setVisible(true);
    }

    /**
     * Does nothing for the shared connection; close errors are ignored because the lookup is
     * already over.
     */
    private void cerrar(Connection connSucursalEnvio, boolean desconectar) {
        if (desconectar) {
            try {
                connSucursalEnvio.close();
            } catch (Exception e) {
            }
        }
    }
}
