/*
 * Builds a different window for each modo: modo 1 only shows the client and the value of his
 * balance, and modo 0 adds the points field, its live value label and the Redimir button. The
 * client is looked up once, from the text of the field handed in, when the window is built. When
 * idEquivalencia names a range, the constructor fixes the points and their money value before
 * anything is shown. Otherwise valorCanje converts the typed points at the client type's rate.
 * redimir checks the client, the points and the balance, then inserts one negative sale line
 * through GeneralTools and closes.
 */
package Ventas;

import Beans.beanFarOperacionesDetalle;
import Beans.beansDatosClientePromotor;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window of the points programme: shows the promoter client's points and their value
 * (modo 1) or redeems points on the sale (modo 0). Redeeming adds a line of the points product
 * (GeneralTools.idProductoCajePuntos) whose negative price is the value redeemed: the typed
 * points times the client type's conversion, or, for the selected line of a product with a points
 * equivalence (far_operaciones_puntos_rangos), that range's points for its discount on the
 * line's price. puntosCanjear holds the points and redimio tells whether it was done.
 */
public class SalidaFacturaCanjearPuntosPCP extends JDialog {

    /**
     * Holds the typed points, or the range's fixed points, which are left in place after the
     * window closes.
     */
    public JTextField puntosCanjear = new JTextField();
    public boolean redimio = false;

    private Connection conn = FrameMain.conn;
    private String idOperacion;
    private int cantidadItems;
    private beansDatosClientePromotor promotor;
    /**
     * A value of -1 means there is no equivalence, so valorCanje falls back to points times rate;
     * any loaded value, even 0 from a 0% discount, is used as is.
     */
    private double valorEquivalencia = -1;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private JLabel valor = new JLabel();

    public SalidaFacturaCanjearPuntosPCP(String idOperacion, int cantidadItems, JTextField idClientePromotor, int modo, int idEquivalencia, double precio, String idTransaccion) {
        // Any modo other than 1 gets the redeem title; only modo 0 adds the redeem controls below.
        super((java.awt.Frame) null, modo == 1 ? "Consulta de Puntos" : "Redimir Puntos", true);
        this.idOperacion = idOperacion;
        this.cantidadItems = cantidadItems;
        promotor = Gt.buscarNumeroClientePromotor(idClientePromotor.getText());
        JPanel jPanel1 = new JPanel(new XYLayout());
        // An empty client id is shown as "-" and later stops redimir.
        jPanel1.add(new JLabel("Cliente: " + (promotor.getIdCliente().equals("") ? "-" : promotor.getNoClientePromotor() + " " + promotor.getNombreCliente())), new XYConstraints(10, 10, 380, 20));
        // The value is balance times the rate: 1,250 points at 0.02 show as $25.00.
        jPanel1.add(new JLabel("Puntos disponibles: " + GeneralTools.FormatValue("#,##0.##", promotor.getPuntos())
                + "   Valor: $" + GeneralTools.FormatValue("#,##0.00", promotor.getPuntos() * promotor.getTipoCambioPuntos())), new XYConstraints(10, 35, 380, 20));
        if (modo == 0) {
            // When idEquivalencia is 0 or below, or when no range row is found, the field stays
            // editable and valorEquivalencia stays -1.
            if (idEquivalencia > 0) {
                try {
                    PreparedStatement ps = conn.prepareStatement("select cantidad_puntos, descuento from far_operaciones_puntos_rangos where id_operacion_punto_rangos = ?");
                    ps.setInt(1, idEquivalencia);
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        puntosCanjear.setText(GeneralTools.FormatValue("#.##", rs.getDouble("cantidad_puntos")));
                        // The discount is a percentage of the line's price: a price of 20.00 with
                        // descuento 15 gives 3.00.
                        valorEquivalencia = precio * rs.getDouble("descuento") / 100.0;
                        // Locked so the points redeemed always match the range whose value was
                        // computed.
                        puntosCanjear.setEditable(false);
                    }
                    rs.close();
                    ps.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JButton btnRedimir = new JButton("Redimir");
            btnRedimir.addActionListener(e -> redimir());
            // Recomputes the shown value after each key, so the user sees the money before
            // pressing Redimir.
            puntosCanjear.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent e) {
                    mostrarValor();
                }
            });
            jPanel1.add(new JLabel("Puntos a canjear:"), new XYConstraints(10, 65, 120, 20));
            jPanel1.add(puntosCanjear, new XYConstraints(130, 65, 100, 22));
            jPanel1.add(valor, new XYConstraints(240, 65, 150, 20));
            jPanel1.add(btnRedimir, new XYConstraints(290, 100, 100, 25));
            // Shows the fixed range value at once, before any key is typed.
            mostrarValor();
        }
        getContentPane().add(jPanel1);
        setSize(new Dimension(410, modo == 0 ? 170 : 105));
        setResizable(false);
        Gt.centerFrame(this);
    }

    /**
     * Commas are stripped before parsing, so "1,500" at a rate of 0.02 gives 30.0.
     */
    private double valorCanje() {
        if (valorEquivalencia >= 0)
            return valorEquivalencia;
        return GeneralTools.stringToDouble(puntosCanjear.getText().replaceAll(",", "")) * promotor.getTipoCambioPuntos();
    }

    /**
     * Text that does not parse leaves the label at its last value instead of clearing it.
     */
    private void mostrarValor() {
        if (Gt.IsCurrency(puntosCanjear.getText().replaceAll(",", "")))
            valor.setText("= $" + GeneralTools.FormatValue("#,##0.00", valorCanje()));
    }

    /**
     * The checks run in order: client first, then a positive number, then the balance; the first
     * failure shows its message and nothing is inserted.
     */
    private void redimir() {
        if (promotor.getIdCliente().equals("")) {
            Ap.getMensajeError("El cliente no esta afiliado al sistema de puntos.");
            return;
        }
        if (!Gt.IsCurrency(puntosCanjear.getText().replaceAll(",", "")) || GeneralTools.stringToDouble(puntosCanjear.getText().replaceAll(",", "")) <= 0) {
            Ap.getMensajeError("Los puntos a canjear no son validos.");
            return;
        }
        double puntos = GeneralTools.stringToDouble(puntosCanjear.getText().replaceAll(",", ""));
        // Checked against the balance read when the window opened.
        if (puntos > promotor.getPuntos()) {
            Ap.getMensajeError("El cliente no tiene suficientes puntos.");
            return;
        }
        // Rounded to cents before it is negated: 3.456 becomes a line price of -3.46.
        double monto = Gt.round(valorCanje(), 2);
        try {
            beanFarOperacionesDetalle det = new beanFarOperacionesDetalle();
            // A non-numeric idOperacion throws here, and the catch below leaves redimio false and
            // the window open.
            det.setIdOperacion(Long.parseLong(idOperacion));
            det.setIdSucursal(FrameMain.IdSucursal);
            det.setIdProducto(GeneralTools.idProductoCajePuntos);
            // Takes the next line number; since the count was passed by value, the caller's own
            // counter does not move.
            det.setContador(++cantidadItems);
            det.setLote("");
            det.setFechaVencimiento("");
            det.setDescripcion("Canje de " + GeneralTools.FormatValue("#.##", puntos) + " puntos");
            det.setIdProductoFamilia(Gt.loadFamiliaDeProducto(conn, GeneralTools.idProductoCajePuntos));
            // One unit at the negative price makes the line total equal to -monto.
            det.setUnidadesVendidas(1.0);
            det.setPresentacion(1);
            det.setPrecioVenta(-monto);
            det.setPrecioVentaOrigen(-monto);
            det.setDescuento(0.0);
            // The whole amount is booked as exempt, with no taxable part and no IVA.
            det.setExenta(-monto);
            det.setGravada(0.0);
            det.setIva(0.0);
            det.setCesc(0.0);
            det.setGarantia("0");
            det.setNumRef("");
            det.setVendedor("");
            Gt.insertarDetalleFactura(conn, det);
            // Set only after the insert returns, so a failed insert leaves redimio false and the
            // window open.
            redimio = true;
            dispose();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }
}
