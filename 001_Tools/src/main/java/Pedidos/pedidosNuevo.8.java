package Pedidos;
import Beans.beanFarClientesSucursales;
import Beans.beanIncoterms;
import Beans.beansDTE;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;

import Consultas.consultaPreciosExistencias;

import DespachosGarantias.despachosPantalla;
import Farmacias.FrameMain;

import Listas.ListaClienteDTE;
import Listas.ListaVendedores;

import GalroTix.ordenTrabajoCargarVenta;

import PedidosEnLinea.pedidosEnLineaAdministrador;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;
import Ventas.SalidaFacturaAnticipos;
import Ventas.SalidaFacturaImportarConsignaciones;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class pedidosNuevo extends JFrame {

    private JTextField nombreCliente = new JTextField();

    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JTextField idCliente = new JTextField();

    /**
     * Parallel lists: the name at index i belongs to the id at index i, so both must be filled and
     * changed together.
     */
    private Vector idVendedorBusqueda = new Vector();
    private Vector nombreVendedorBusqueda = new Vector();
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");

    private JComboBox nombreTipoDocumento = new JComboBox();
  
    private JTextField direccionCliente = new JTextField();
  
    private JTextField nitCliente = new JTextField();
    /**
     * Starts at "0.0" so the balance procedures can parse it before a client is loaded.
     */
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField noRegistroCliente = new JTextField();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();

    private JTextField noDocumento = new JTextField();

    private JComboBox cmbIncoterms = new JComboBox();
    private JLabel jLabelTotalCIF = new JLabel();
    private JTextField totalCIF = new JTextField();
    private JComboBox comboClienteSucursal = new JComboBox();
 
    private JCheckBox cbxEnvio = new JCheckBox();
  
    private JTextField txtPersonaRecibe = new JTextField();
   
    private JTextField txtTelefono = new JTextField();

    private JTextField txtDireccion = new JTextField();
 
    private JTextField txtPuntoReferencia = new JTextField();

    private JComboBox cbxEmpresasEnvio = new JComboBox();

    private JComboBox cbxEstadoEnvio = new JComboBox();

    private JComboBox cbxDepto = new JComboBox();
    private JComboBox cbxMunicipio = new JComboBox();

    private JTextField direccionSucursal = new JTextField();

    private JTextField txtTelefono1 = new JTextField();

    private JTextField DescuentoFactura = new JTextField();

    private JComboBox nombreFormasPago = new JComboBox();
   
    private String IdSucursal = "";
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    private String idOperacion = "";
    private String Usuario = "";

    private SeguridadClase s = new SeguridadClase();

    private String idPedidoWeb;
    private Connection connServerWeb;
    /**
     * This same list is handed to the DTE dialog on every open.
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    private Double totalMontoPedidoWeb = 0.0;
    private pedidosEnLineaAdministrador pedidosEnLineaParent;

    private int cantidadItems = 0;



    /**
     * Commas are stripped before parsing, so "1,234.50" is sent as 1234.50. Any failure, including
     * unparsable text, shows a message and returns 0.0, which callers cannot tell from a real
     * zero.
     */
    private double obtenerSaldoCliente() {
        double saldo = 0.0;
        try {
            CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_CLIENTE(?,?,?,?)}");
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, java.sql.Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        return saldo;
    }

    /**
     * Same inputs and failure rule as obtenerSaldoCliente: a failed call yields 0.0 available.
     */
    private double obtenerSaldoDisponibleCliente() {
        double saldo = 0.0;
        System.out.println(idCliente.getText());
        System.out.println(Total.getText());
        System.out.println(clienteLimiteCredito.getText());
        try {
            CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_DISPONIBLE_CLIENTE(?,?,?,?)}");
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, java.sql.Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        return saldo;
    }

    /**
     * Any key other than Enter clears the name, and the loop refills it only while the typed id
     * matches a loaded id, ignoring case. A partial id therefore leaves the name blank.
     */
    private void idVendedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            DescuentoFactura.grabFocus();
            DescuentoFactura.setSelectionStart(0);

        } else {
            nombreVendedor.setText("");
        }
        for (int i = 0; i < idVendedorBusqueda.size(); i++) {
            if (idVendedor.getText().equalsIgnoreCase(idVendedorBusqueda.elementAt(i).toString()))
            {
                nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                break;
            }
        }
    }

    /**
     * Enter moves focus to the first field still open: document type, then NIT, then payment form.
     */
    private void duiCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (nombreTipoDocumento.isEnabled())
            {
                nombreTipoDocumento.grabFocus();

            }
            else if(nitCliente.isEditable())
                nitCliente.grabFocus();
            else
                nombreFormasPago.grabFocus();

        }
    }


    /**
     * The report template and printer both come from the selected document type, so the combo must
     * hold beansTipoDocumentos items. Errors go only to the console.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        //Imprimir Todo.
        try {
            
            Map map = new HashMap();

            String facturas = "";
            map.put("IdOperacion", idOperacion);
            map.put("numEmision", noDocumento.getText());
            
            ReportManager rp = new ReportManager();
            rp.imprimirImpresorSeleccionadoCustom(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), "IMPRIMIR", map, conn, 0, new Vector(),
                    Gt.loadImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getImpresor()));

            System.out.println("Paso 5.1");
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * The order preview also receives the total written in words, taken from the Total field text.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        try {
            
            Map map = new HashMap();

            String facturas = "";
            map.put("IdOperacion", idOperacion);
            map.put("numEmision", noDocumento.getText());
            map.put("CantidadLetras",Gt.ConvertirNumerosATexto(Total.getText()));

            ReportManager rp = new ReportManager();
        
             rp.ExecuteReport("ordenPedido", "Vista", map, conn, 0, new Vector());

            System.out.println("Paso 5.1");
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void jButton12_actionPerformed(ActionEvent e) {
        nuevoDocumento("11",false);
    }

    private void jButton13_actionPerformed(ActionEvent e) {
        nuevoDocumento("2",false);
    }

    private void jButton14_actionPerformed(ActionEvent e) {
        nuevoDocumento("3",false);
    }

    private void jButton15_actionPerformed(ActionEvent e) {
        consultaPreciosExistencias c = new consultaPreciosExistencias(this,"",true, conn);
        c.setVisible(true);
    }

    /**
     * A client id of "1" is treated as no client chosen, and the import is refused.
     */
    private void btnCargarConsiganacion_actionPerformed(ActionEvent e) {

        if(idCliente.getText().equals("1")){
            Ap.GetMessage("Debe de seleccionar al cliente.", 1, "");
            return;
        }
        
        SalidaFacturaImportarConsignaciones sfic = new SalidaFacturaImportarConsignaciones(IdSucursal,idOperacion, idCliente.getText(), nombreCliente.getText(), cantidadItems,true,false);
        sfic.setVisible(true);
        // The table is reloaded after the dialog's setVisible returns, so imported lines appear in
        // the grid.
        LoadTable();
    }

    /**
     * The dispatch screen opens only if the permission check passes. When the guarantees module is
     * on, guarantees are registered first, and a failure there stops before the screen opens.
     */
    private void jButton18_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("23",Usuario,conn,true,false))
        {   
            try {
                if(FrameMain.permisoModulos.isModuloGarantias()){
                    
                    CallableStatement cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                    cs1.setString(1, idOperacion);
                    cs1.execute();
                    cs1.close();
                }
            } catch (Exception e1) {
                Ap.GetMessage(e1.toString(), 1, "");
                return;
            }
            
            despachosPantalla dpc = new despachosPantalla(null, conn, idOperacion);
            dpc.setVisible(true);

        }
    }

    private void jButton17_actionPerformed(ActionEvent e) {
        ordenTrabajoCargarVenta oc = new ordenTrabajoCargarVenta(new JFrame(),idOperacion,null,cantidadItems, new JTextField());
        oc.setVisible(true);
        LoadTable();
    }

    private void bodega_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        jButton3_actionPerformed(null);
        }
    }

    private void checkRetencion_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * CIF total is freight plus insurance, e.g. 10.50 + 2.25 gives "12.75". Format "#.##" drops
     * trailing zeros, so 12.50 shows "12.5" and 12.00 shows "12". If freight, insurance or
     * VentasGrabadas fails the currency check, the total is "0.00".
     */
    private void calcularTotalFobCif(){
        try {
            if(GeneralTools.isCurrencyByJava(flete.getText()) && GeneralTools.isCurrencyByJava(seguro.getText()) && GeneralTools.isCurrencyByJava(VentasGrabadas.getText()))
                totalCIF.setText(GeneralTools.FormatValue("#.##",(GeneralTools.stringToDouble(flete) + GeneralTools.stringToDouble(seguro))));
            else
                totalCIF.setText("0.00");
        } catch (NumberFormatException e) {}
    }

    /**
     * The CIF total is recomputed before the table reloads on each key.
     */
    private void flete_keyReleased(KeyEvent e) {
        calcularTotalFobCif();
        LoadTable();
    }

    private void seguro_keyReleased(KeyEvent e) {
        calcularTotalFobCif();
        LoadTable();
    }

    /**
     * Invalid freight text is reset to "0.00" when focus leaves, so later sums parse.
     */
    private void flete_focusLost(FocusEvent e) {
        if(!GeneralTools.isCurrencyByJava(flete.getText()))flete.setText("0.00");
    }

    /**
     * Invalid insurance text is reset to "0.00" when focus leaves.
     */
    private void seguro_focusLost(FocusEvent e) {
        if(!GeneralTools.isCurrencyByJava(seguro.getText()))seguro.setText("0.00");
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        asignarSeriales();
    }

    private void asignarSeriales() {
    }

    private void jTable1_keyReleased(KeyEvent e) {
        asignarSeriales();
    }

    /**
     * Both fields are first made read-only. Index 1 zeroes them and hides the label, and index
     * above 1 re-enables them. At index 0 they stay read-only with their old values, and the
     * label's visibility is left unchanged.
     */
    private void cmbIncoterms_actionPerformed(ActionEvent e) {
        
        flete.setEditable(false);
        seguro.setEditable(false);
        
        if(cmbIncoterms.getSelectedIndex() == 1){//PuntoNavegacion...
            jLabelTotalCIF.setVisible(false);
            flete.setEditable(false);
            seguro.setEditable(false);
            flete.setText("0.00");
            seguro.setText("0.00");
        }

        if(cmbIncoterms.getSelectedIndex()>1){//Otros multimodales exceptuando PuntoNAvegacion.
            jLabelTotalCIF.setVisible(true);
            jLabelTotalCIF.setText("Total " + ((beanIncoterms)cmbIncoterms.getSelectedItem()).getNombreIncoterms() + ":");
            flete.setEditable(true);
            seguro.setEditable(true);
        }
        

    }

    private void loadVendedores(ActionEvent e) {

        new ListaVendedores(this, "Lista vendedores", true, conn, idVendedor, nombreVendedor).setVisible(true);
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    public JComboBox getComboTipoDocumento() {
        return nombreTipoDocumento;
    }

    public JComboBox getComboFormasPago() {
        return nombreFormasPago;
    }

    /**
     * Client lookup runs only for a non-empty registration number. Shipping fields are filled only
     * when the home-delivery module is enabled, and the address and client name are reused as the
     * delivery address and receiver.
     */
    public void setDatosEncabezado(String cliente, String direccion, String noRegistro,
                                   String telefono, String puntoReferencia,
                                   String idDepartamentoEnvio, String idCiudadEnvio, Boolean esDomicilio) {
        nombreCliente.setText(cliente);
        direccionCliente.setText(direccion);
        noRegistroCliente.setText(noRegistro);
        if(!noRegistro.equals(""))
            buscarCliente();

        if(FrameMain.permisoModulos.isModuloEnviosDomicilio())
        {
            cbxEnvio.setSelected(esDomicilio);
            // AbstractButton.setSelected fires no ActionEvent, so the handler is called directly
            // to bring the shipping fields' enabled and editable state in line with the new
            // checkbox value.
            cbxEnvio_actionPerformed(null);

            txtDireccion.setText(direccion);
            txtPersonaRecibe.setText(cliente);
            txtTelefono.setText(telefono);
            txtPuntoReferencia.setText(puntoReferencia);

            // setSelectedItem only selects an entry the model holds as equal to this probe, which
            // is built from the id with an empty name. If no entry matches, the current selection
            // stays.
            cbxDepto.setSelectedItem(new beansGenericoString(idDepartamentoEnvio, ""));
            cbxMunicipio.setSelectedItem(new beansGenericoString(idCiudadEnvio, ""));
        }
    }

    /**
     * Argument order is bank, holder, reference, which differs from the order the fields are
     * assigned.
     */
    public void setDatosBancarios(String idBanco, String titular, String referencia) {
        this.idBanco.setText(idBanco);
        this.numReferencia.setText(referencia);
        this.titularReferencia.setText(titular);
    }

    public String getIdPedidoWeb() {
        return idPedidoWeb;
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

    private void cbxEnvio_actionPerformed(ActionEvent e) {

        if(cbxEnvio.isSelected())
        {
            cbxEmpresasEnvio.setEnabled(true);
            txtPersonaRecibe.setEditable(true);
            txtTelefono.setEditable(true);
            txtDireccion.setEditable(true);
            txtPuntoReferencia.setEditable(true);
            cbxEstadoEnvio.setEnabled(true);
            cbxDepto.setEnabled(true);
            cbxMunicipio.setEnabled(true);
        }
        else
        {
            cbxEmpresasEnvio.setEnabled(false);
            txtPersonaRecibe.setEditable(false);
            txtTelefono.setEditable(false);
            txtDireccion.setEditable(false);
            txtPuntoReferencia.setEditable(false);
            cbxEstadoEnvio.setEnabled(false);
            cbxDepto.setEnabled(false);
            cbxMunicipio.setEnabled(false);
        }
    }

    /**
     * Client id "1" counts as no client, so advances cannot be loaded for it.
     */
    private void btnAnticipoCliente_actionPerformed(ActionEvent e) {
        
        if(idCliente.getText().equals("1")){
            Ap.GetMessage("Debe de elegir un cliente.", 1, "");
            return;
        }
        
        SalidaFacturaAnticipos ant = new SalidaFacturaAnticipos(this,conn,idOperacion,idCliente.getText(),cantidadItems);
        ant.setVisible(true);
    }

    /**
     * Municipalities are loaded only when the department combo has items, so events fired while it
     * is empty do nothing.
     */
    private void cbxDepto_actionPerformed(ActionEvent e) {
        if(cbxDepto.getItemCount() > 0)
            Gt.loadMunicipio(conn, cbxMunicipio, cbxDepto, "-- Municipio --");
    }

    private void comboClienteSucursal_actionPerformed(ActionEvent e) {
        direccionSucursal.setText(((beanFarClientesSucursales)comboClienteSucursal.getSelectedItem()).getDireccionSucursal());
    }

    /**
     * Only digits (codes 48 to 57) and backspace (8) are accepted. Once the field holds 8
     * characters, every further typed character is consumed.
     */
    private void txtTelefono1_keyTyped(KeyEvent evt) {
        int key = evt.getKeyChar();//Devuelve el valor del caracter presionado.
        boolean numeros = key >= 48 && key <= 57;//Si el caracter ingresado es un número entre 0 y 9.
        if(key == 8)
            numeros = true;
            
        if (!numeros)
            evt.consume();//ignorar el evento de teclado.
                
        if (txtTelefono1.getText().length()>=8)
            evt.consume();//ignorar el evento de teclado.  
    }

    private void btnDTE_actionPerformed(ActionEvent e) {
        ListaClienteDTE dte = new ListaClienteDTE(conn,idCliente.getText(), nombreCliente.getText(),columnsDTE,"");
        dte.setVisible(true);
    }


    /**
     * Returns true if any promotion row with this id has type 3. A query error is printed and
     * yields false.
     */
    private boolean esMixAndMatch(String id_promocion) {

        boolean val = false;
        String sql = " SELECT id_tipo_promocion from far_productos_promociones where id_producto_promocion = ?";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id_promocion);
            ResultSet rs = stmt.executeQuery();

            while(rs.next()){
                if(rs.getInt("id_tipo_promocion") == 3){
                    val = true;
                }
            }
            stmt.close();
        } catch (Exception e) {
         e.printStackTrace();

        }

        return val;
    }
}
