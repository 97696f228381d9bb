package Ventas;
import Beans.beanFarClientesSucursales;
import Beans.beanFarOperacionesDetalle;
import Beans.beanIncoterms;
import Beans.beansCorrelativoString;
import Beans.beansDTE;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import Listas.DatosClientesPCP;
import Listas.ListaClienteDTE;
import Listas.ListaVendedores;

import PedidosEnLinea.pedidosEnLineaAdministrador;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class SalidaFactura extends JFrame {

    private JTextField nombreCliente = new JTextField(), idCliente = new JTextField(), idBanco = new JTextField("0"),
	    numReferencia = new JTextField(""), titularReferencia = new JTextField("");
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JTextField direccionCliente = new JTextField(), nitCliente = new JTextField(),
	    noRegistroCliente = new JTextField();
    private JTextField idVendedor = new JTextField(),
	    nombreVendedor = new JTextField();
    private JTextField duiCliente = new JTextField();
    private JTextField flete = new JTextField(), seguro = new JTextField();
    private String idRecepcion = "";
    private String idRecepcionFactura;
    private JComboBox cmbIncoterms = new JComboBox();
    private JLabel jLabelTotalCIF = new JLabel();
    private Boolean esDevolucionFactura;
    private JComboBox comboClienteSucursal = new JComboBox();
    private JCheckBox cbxEnvio = new JCheckBox();
    private JComboBox cbxEmpresaEnvio = new JComboBox();
    private JTextField txtPersonaRecibe = new JTextField(), txtDireccion = new JTextField(),
	    txtPuntoReferencia = new JTextField(), txtTelefono = new JTextField(),
	    txtTelefonoCliente = new JTextField();
    private JComboBox cbxEstadoEnvio = new JComboBox();
    private JComboBox cbxDepto = new JComboBox(), cbxMunicipio = new JComboBox();
    private JTextField direccionSucursal = new JTextField();
    private JTextField txtEquipo = new JTextField();
    private JComboBox formaPago = new JComboBox();

    private JTextField Email = new JTextField(), idClientePromotor = new JTextField();

    private Connection conn = null;
    private String idOperacion = "";
    private double puntosPCP;
    private String idPedidoWeb;
    private Connection connServerWeb;
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();

    private Double totalMontoPedidoWeb = 0.0;
    private pedidosEnLineaAdministrador pedidosEnLineaParent;

    ArrayList<beansDTE> columnsDTE = new ArrayList<>();

    private JComboBox<beansCorrelativoString> comboCorrelativo = new JComboBox<beansCorrelativoString>();

    private ApplicationMessages Ap = new ApplicationMessages();

    GeneralTools Gt = new GeneralTools();
    private JPopupMenu puntosWings = new JPopupMenu();

    private int cantidadItems = 0;

    public String getIdOperacion() {
	return idOperacion;
    }

    /**
     * Totals and the table are recomputed on every keystroke, so partial input is used until focus
     * is lost.
     */
    private void flete_keyReleased(KeyEvent e) {
	calcularTotalFobCif();
	LoadTable();
    }

    private void seguro_keyReleased(KeyEvent e) {
	calcularTotalFobCif();
	LoadTable();
    }

    private void flete_focusLost(FocusEvent e) {
	// Text that is not a currency amount is replaced by 0.00 when focus leaves.
	if (!GeneralTools.isCurrencyByJava(flete.getText())) {
	    flete.setText("0.00");
	}
    }

    private void seguro_focusLost(FocusEvent e) {
	if (!GeneralTools.isCurrencyByJava(seguro.getText())) {
	    seguro.setText("0.00");
	}
    }

    public String getIdRecepcion() {
	return idRecepcion;
    }

    public void setIdRecepcion(String idRecepcion) {
	this.idRecepcion = idRecepcion;
    }

    public void setIdRecepcionFactura(String idRecepcionOPeracion) {
	this.idRecepcionFactura = idRecepcionOPeracion;
    }

    public String getIdRecepcionFactura() {
	return idRecepcionFactura;
    }

    /**
     * Links a reception to the invoicing operation under the current user. Failures are only
     * printed, and the caller is not told.
     */
    private void InsertarRecepciones(String idRecepcion, String idRecepcionOperacion) {
	String sql = "insert into far_recepciones_facturadas(ID_RECEPCION, ID_OPERACION,ID_USUARIO)values(?,?,?)";
	try {
	    System.out.println(sql);
	    PreparedStatement stmt = this.conn.prepareStatement(sql);
	    stmt.setString(1, idRecepcion);
	    stmt.setString(2, idRecepcionOperacion);
	    stmt.setString(3, String.valueOf(FrameMain.idUsuario));
	    stmt.executeUpdate();
	    stmt.close();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    private void cmbIncoterms_actionPerformed(ActionEvent e) {
	// Both fields are locked first, so index 0 leaves them read-only without changing the label's
	// visibility. Only indexes above 1 unlock them.
	flete.setEditable(false);
	seguro.setEditable(false);

	// con el incoterms del indice 1 no hay flete ni seguro
	if (this.cmbIncoterms.getSelectedIndex() == 1) {
	    this.jLabelTotalCIF.setVisible(false);
	    this.flete.setEditable(false);
	    this.seguro.setEditable(false);
	    this.flete.setText("0.00");
	    this.seguro.setText("0.00");
	}

	// para los demas incoterms se muestra el total y se habilitan flete y seguro
	if (this.cmbIncoterms.getSelectedIndex() > 1) {
	    this.jLabelTotalCIF.setVisible(true);
	    this.jLabelTotalCIF
		    .setText("Total " + ((beanIncoterms) this.cmbIncoterms.getSelectedItem()).getNombreIncoterms() + ":");
	    this.flete.setEditable(true);
	    this.seguro.setEditable(true);
	}
    }

    private void loadVendedor(ActionEvent e) {
	new ListaVendedores(this, "Lista vendedores", true, this.conn, idVendedor, nombreVendedor).setVisible(true);
    }

    public void setIdCliente(String idCliente) {
	this.idCliente.setText(idCliente);
    }

    public void setEsDevolucionFactura(Boolean esDevolucionFactura) {
	this.esDevolucionFactura = esDevolucionFactura;
    }

    public JComboBox getComboTipoDocumento() {
	return this.nombreTipoDocumento;
    }

    public JComboBox getComboFormasPago() {
	return this.formaPago;
    }

    public void setIdPedidoWeb(String idPedidoWeb) {
	this.idPedidoWeb = idPedidoWeb;
    }

    public void setConnServerWeb(Connection conn) {
	this.connServerWeb = conn;
    }

    public void setTotalMontoPedidoWeb(Double totalMontoPedidoWeb) {
	this.totalMontoPedidoWeb = totalMontoPedidoWeb;
    }

    public void setPedidosEnLineaParent(pedidosEnLineaAdministrador pedidosEnLineaParent) {
	this.pedidosEnLineaParent = pedidosEnLineaParent;
    }

    /**
     * Establece en la ficha del cliente los datos del pedido en linea
     * 
     * @param cliente             nombre del cliente en el pedido en linea
     * @param direccion           direccion del cliente y de envio
     * @param noRegistro
     * @param telefono            telefono del cliente en el pedido
     * @param puntoReferencia
     * @param idDepartamentoEnvio
     * @param idCiudadEnvio
     * @param esDomicilio
     * @param email               correo electronico del cliente en el pedido
     */
    public void setDatosEncabezado(String cliente, String direccion, String noRegistro, String telefono,
	    String puntoReferencia, String idDepartamentoEnvio, String idCiudadEnvio, Boolean esDomicilio,
	    String email) {
	nombreCliente.setText(cliente);
	direccionCliente.setText(direccion);
	noRegistroCliente.setText(noRegistro);

	// buscarCliente runs only when a registration number came with the order. noRegistro must not
	// be null, or equals throws.
	if (!noRegistro.equals("")) {
	    buscarCliente(true);
	}

	if (FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
	    cbxEnvio.setSelected(esDomicilio);
	    // JCheckBox.setSelected does not fire an ActionEvent, so the handler is called directly to
	    // enable or lock the shipping fields to match the new state. The event argument is unused,
	    // so null is passed.
	    cbxEnvio_actionPerformed(null);
	    txtDireccion.setText(direccion);
	    txtPersonaRecibe.setText(cliente);
	    txtTelefono.setText(telefono);
	    txtPuntoReferencia.setText(puntoReferencia);
	    // JComboBox.setSelectedItem finds the item with equals. A new bean carrying only the id is
	    // used as the key, and if nothing matches, the current selection is left unchanged.
	    cbxDepto.setSelectedItem(new beansGenericoString(idDepartamentoEnvio, ""));
	    cbxMunicipio.setSelectedItem(new beansGenericoString(idCiudadEnvio, ""));
	}
	// The email is set even when home delivery is off.
	Email.setText(email);
    }

    public void setDatosBancarios(String idBanco, String titular, String referencia) {
	this.idBanco.setText(idBanco);
	this.numReferencia.setText(referencia);
	this.titularReferencia.setText(titular);
    }

    private void cbxEnvio_actionPerformed(ActionEvent e) {
	if (this.cbxEnvio.isSelected()) {
	    cbxEmpresaEnvio.setEnabled(true);
	    txtPersonaRecibe.setEditable(true);
	    txtTelefono.setEditable(true);
	    txtDireccion.setEditable(true);
	    txtPuntoReferencia.setEditable(true);
	    cbxEstadoEnvio.setEnabled(true);
	    this.cbxDepto.setEnabled(true);
	    this.cbxMunicipio.setEnabled(true);
	} else {
	    cbxEmpresaEnvio.setEnabled(false);
	    txtPersonaRecibe.setEditable(false);
	    txtTelefono.setEditable(false);
	    txtDireccion.setEditable(false);
	    txtPuntoReferencia.setEditable(false);
	    cbxEstadoEnvio.setEnabled(false);
	    this.cbxDepto.setEnabled(false);
	    this.cbxMunicipio.setEnabled(false);
	}

    }

    private void this_windowActivated(WindowEvent e) {
	// This runs on every activation, so the old entries are cleared first. Without that,
	// correlatives for the current document type and vendor would pile up. A document type must be
	// selected, or the cast value is null and getIdTipoDocumento throws.
	this.comboCorrelativo.removeAllItems();
	Gt.loadCorrelativos(conn, this.comboCorrelativo,
		((beansTipoDocumentos) this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),
		idVendedor.getText());
    }

    private void cbxDepto_actionPerformed(ActionEvent e) {
	// While cbxDepto is empty, for example during a reload, no municipalities are loaded.
	if (this.cbxDepto.getItemCount() > 0) {
	    Gt.loadMunicipio(conn, cbxMunicipio, cbxDepto, "-- Municipio --");
	}

    }

    private void comboClienteSucursal_actionPerformed(ActionEvent e) {
	// This assumes a branch is selected; a null item throws on getDireccionSucursal.
	direccionSucursal.setText(
		((beanFarClientesSucursales) this.comboClienteSucursal.getSelectedItem()).getDireccionSucursal());
    }

    public void LlenarCampoEquipo() throws UnknownHostException {
	// Puts the local host name in the equipment field; UnknownHostException propagates to the
	// caller.
	String NombreEquipo = InetAddress.getLocalHost().getHostName();
	this.txtEquipo.setText(NombreEquipo);
    }

    private void btnDTE_actionPerformed(ActionEvent e) {
	// The shared columnsDTE list is handed to the dialog.
	ListaClienteDTE dte = new ListaClienteDTE(this.conn, idCliente.getText(), this.nombreCliente.getText(),
		columnsDTE, "");
	dte.setVisible(true);
    }

    private boolean esMixAndMatch(String id_promocion) {
	boolean val = false;
	String sql = " SELECT id_tipo_promocion from far_productos_promociones where id_producto_promocion = ?";

	try {

	    PreparedStatement stmt = this.conn.prepareStatement(sql);
	    stmt.setString(1, id_promocion);
	    ResultSet rs = stmt.executeQuery();

	    while (rs.next()) {
		// Returns true if any row for the promotion has type 3. It returns false when no rows
		// match or when the query fails.
		if (rs.getInt("id_tipo_promocion") == 3) {
		    val = true;
		}

	    }

	    stmt.close();

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return val;
    }

    private void loadDatosCliente(String idCliente) {

	// Dashes are stripped from the phone, and a null phone becomes ''. If no row is found, both
	// fields keep their previous text.
	String sql = "SELECT NO_CLIENTE_PROMOTOR, IFNULL(TRIM(REPLACE(CELULAR,'-','')),'') AS CELULAR FROM far_clientes WHERE ID_CLIENTE = ?; ";

	try (PreparedStatement st = this.conn.prepareStatement(sql)) {
	    st.setString(1, idCliente);
	    try (ResultSet rs = st.executeQuery()) {
		if (rs.next()) {
		    idClientePromotor.setText(rs.getString("NO_CLIENTE_PROMOTOR"));
		    txtTelefonoCliente.setText(rs.getString("CELULAR"));
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void btnRedimirPuntos_mousePressed(MouseEvent e) {
	if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
	    // The points popup opens only when electronic invoicing applies to the branch.
	    puntosWings.show((JButton) e.getSource(), (((JButton) e.getSource()).getBounds().height - 32), 0);
	}
    }

    private void AgregarCliente_actionPerformed(ActionEvent e) {
	// A customer id of "1" is refused, the same as no customer chosen.
	if ("1".equals(idCliente.getText())) {
	    Ap.getMensajeInformacion("Debe seleccionar a un cliente para afiliarlo al sistema de puntos.");
	} else {

	    // An empty promoter number means the customer is not yet affiliated. DUI, NRC and NIT are
	    // passed with dashes removed.
	    if ("".equals(idClientePromotor.getText().trim())) {
		DatosClientesPCP puntos = new DatosClientesPCP(this.conn, idCliente.getText(), nombreCliente.getText(),
			idOperacion);
		puntos.duiCliente = duiCliente.getText().trim().replace("-", "");
		puntos.telefonoCliente = txtTelefonoCliente.getText().trim();
		puntos.nrcCliente = noRegistroCliente.getText().trim().replace("-", "");
		puntos.nitCliente = nitCliente.getText().trim().replace("-", "");
		puntos.llenarCriterio();
		puntos.setVisible(true);
		// generado and noGenerado are read as soon as setVisible returns, and the promoter number
		// is filled only on success.
		if (puntos.generado) {
		    idClientePromotor.setText(puntos.noGenerado);
		}
	    } else {
		Ap.getMensajeInformacion("El cliente ya se encuentra afiliado al sistema de puntos.");
	    }
	}
    }

    private void ConsultaPuntos_actionPerformed(ActionEvent e) {

	// After the dialog closes, the table is reloaded to show any changes it made.
	SalidaFacturaCanjearPuntosPCP pcp = new SalidaFacturaCanjearPuntosPCP(idOperacion, cantidadItems, idClientePromotor,
		1, 0, 0.0, null);
	pcp.setVisible(true);
	LoadTable();
    }

    private void RedimirPuntos_actionPerformed(ActionEvent e) {
	if ("".equals(idClientePromotor.getText()) || "1".equals(idCliente.getText())) {
	    Ap.getMensajeInformacion("Este cliente no esta afiliado al sistema de puntos.");
	} else {
	    int idequivalencia = 0;
	    double auxPrecioVenta = 0;
	    String auxIdTransaccion = null;
	    // Only a selected row with a non-empty equivalence id passes its equivalence, price and
	    // transaction. Otherwise the dialog gets 0, 0.0 and null. The id must be an integer
	    // string, or Integer.valueOf throws.
	    if (jTable1.getSelectedRow() >= 0)
		if (!"".equals(listaDetalleProductos.get(jTable1.getSelectedRow()).getIdPcpEquivalencia())) {
		    idequivalencia = Integer
			    .valueOf(listaDetalleProductos.get(jTable1.getSelectedRow()).getIdPcpEquivalencia());
		    auxPrecioVenta = Double
			    .valueOf(listaDetalleProductos.get(jTable1.getSelectedRow()).getPrecioVenta().doubleValue());
		    auxIdTransaccion = String
			    .valueOf(listaDetalleProductos.get(jTable1.getSelectedRow()).getIdTransaccion());
		}
	    SalidaFacturaCanjearPuntosPCP pcp = new SalidaFacturaCanjearPuntosPCP(idOperacion, cantidadItems,
		    idClientePromotor, 0, idequivalencia, auxPrecioVenta, auxIdTransaccion);
	    pcp.setVisible(true);
	    // puntosPCP changes only when the dialog reports a redemption and left a value; otherwise
	    // it keeps its previous value. The text must parse as a number.
	    if (!"".equals(pcp.puntosCanjear.getText()) && pcp.redimio == true) {
		puntosPCP = Double.valueOf(pcp.puntosCanjear.getText());
	    }

	    LoadTable();
	}

    }

    /**
     * Routes the button's action to the private handler of the enclosing frame.
     */
    final class SalidaFactura_AgregarCliente_actionAdapter implements ActionListener {
	private SalidaFactura adaptee;

	SalidaFactura_AgregarCliente_actionAdapter(SalidaFactura adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.AgregarCliente_actionPerformed(e);
	}
    }

    final class SalidaFactura_RedimirPuntos_actionAdapter implements ActionListener {
	private SalidaFactura adaptee;

	SalidaFactura_RedimirPuntos_actionAdapter(SalidaFactura adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.RedimirPuntos_actionPerformed(e);
	}
    }

    final class SalidaFactura_ConsultaPuntos_actionAdapter implements ActionListener {
	private SalidaFactura adaptee;

	SalidaFactura_ConsultaPuntos_actionAdapter(SalidaFactura adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.ConsultaPuntos_actionPerformed(e);
	}
    }
}
