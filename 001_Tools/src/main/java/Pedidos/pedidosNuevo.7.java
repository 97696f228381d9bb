package Pedidos;
import Beans.beanEmpresaTransporte;
import Beans.beanFarClientesSucursales;
import Beans.beanFarOperacionesDetalle;
import Beans.beanFormasPago;
import Beans.beanIncoterms;
import Beans.beanPuertoDestino;
import Beans.beanPuertoEmbarque;
import Beans.beanViaTransporte;
import Beans.beansCanalVenta;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;
import Farmacias.LogIn;

import Ficheros.FarClientesSucursales.farClientesSucursalesAdministrador;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jrDataSource.beanTamanoPagina;

public class pedidosNuevo extends JFrame{
    private JTextField nombreCliente = new JTextField();
    private JTextField Total = new JTextField();
    private JTabbedPane tabContainer = new JTabbedPane();
    private JTextField idCliente = new JTextField();
    private JTextField clienteGranContribuyente = new JTextField();
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JComboBox nombreTipoDocumento = new JComboBox<>();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField noRegistroCliente = new JTextField();
    private JTextField clienteSaldo = new JTextField();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JTextField duiCliente = new JTextField();
    private JPanel panelExportacion = new JPanel();
    private JComboBox idPuertoEmbarque = new JComboBox<>();
    private JComboBox idPuertoDestino = new JComboBox<>();
    private JComboBox idViaTransporte = new JComboBox<>();
    private JComboBox idEmpresaTransporte = new JComboBox<>();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JTextField noOrden = new JTextField();
    private JTextField numCajas = new JTextField();
    private JTextField peso = new JTextField();
    private JComboBox cmbIncoterms = new JComboBox<>();
    private JTextArea comentario = new JTextArea();
    private JTextField pesoNeto = new JTextField();
    private JComboBox comboClienteSucursal = new JComboBox<>();
    private JCheckBox cbxEnvio = new JCheckBox();
    private JTextField txtPersonaRecibe = new JTextField();
    private JTextField txtTelefono = new JTextField();
    private JTextField txtDireccion = new JTextField();
    private JTextField txtPuntoReferencia = new JTextField();
    private JComboBox cbxEmpresasEnvio = new JComboBox<>();
    private JComboBox cbxEstadoEnvio = new JComboBox<>();
    private JComboBox cbxDepto = new JComboBox<>();
    private JComboBox cbxMunicipio = new JComboBox<>();
    private JComboBox idCanalVenta = new JComboBox<>();
    private JTextField txtTelefono1 = new JTextField();
    private JTextField DescuentoFactura = new JTextField();
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaEmbarque = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField DiasCredito = new JTextField();
    private JComboBox nombreFormasPago = new JComboBox<>();
    private JTextField mostrarPrecio1 = new JTextField();
    private JTextField mostrarPrecio2 = new JTextField();
    private JTextField mostrarPrecio3 = new JTextField();
    private JTextField mostrarPrecio4 = new JTextField();
    private JTextField mostrarPrecio5 = new JTextField();
      
    private String IdSucursal = "";    
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    
    private String idOperacion = "";
    
    private double IVA = 0;    
    
    private boolean esNuevo = false;    
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList();
    
    private void LoadDatosGeneral(){        
        try{    
            String sql="select a.id_cliente,a.nombre_cliente,a.fecha_operacion,a.num_documento,a.id_canal_venta," +
                        "a.dui_cliente,a.nit_cliente,a.direccion_cliente,a.dias_credito," +
                        "b.registro,a.id_banco,a.numero_referencia,a.iva,a.titular_referencia," +
                        "a.id_vendedor,c.ID_FORMA_PAGO,c.nombre_forma_pago,b.gran_contribuyente, a.ID_TIPO_PEDIDO, d.NOMBRE_USUARIO," +
                        "f.precio1, f.precio2,f.precio3,f.precio4,f.precio5,b.limite_credito," +
                        "a.ID_EMBARQUE,a.ID_DESTINO,a.ID_VIA_TRANSPORTE,a.ID_EMPRESA_TRANSPORTE,a.ID_INCOTERMS,a.FECHA_EMBARQUE,a.COMENTARIOS,a.VALOR_FLETE,a.VALOR_SEGURO,a.CAJAS, a.PESO_BRUTO AS PESO,a.PESO_NETO,a.ID_CLIENTE_SUCURSAL,a.NO_ORDEN_COMPRA," +
                        "a.ID_MODALIDAD_ENVIO, a.ID_EMPRESA_ENVIO, a.ENVIO_PERSONA_RECIBE, a.ENVIO_TELEFONO, a.ENVIO_DIRECCION, a.ENVIO_PUNTO_REFERENCIA ,a.ID_ESTADO_ENVIO,a.ENVIO_DEPARTAMENTO,a.ENVIO_MUNICIPIO, a.TELEFONO_PEDIDO " +
                        "from far_operaciones a, far_clientes b, far_formas_pago c, " +
                        "      far_usuarios d, far_tipo_operaciones e, far_clientes_tipos f " +
                        " where a.id_cliente = b.id_cliente and a.id_forma_pago = c.id_forma_pago " +
                        "AND a.ID_VENDEDOR = d.ID_USUARIO " +
                        "AND a.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION " +
                        "and b.id_tipo_cliente = f.id_tipo_cliente " +
                        "and a.id_operacion= " + idOperacion; 
            
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
                     System.out.println(sql);
            int sucursalCliente = -1;
                     
            while (rs.next()){
                 nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(rs.getString("id_tipo_PEDIDO")));
                 nombreCliente.setText(rs.getString("nombre_cliente"));
                 Fecha.setText(rs.getString("fecha_operacion"));
                 nitCliente.setText(rs.getString("nit_cliente"));
                 clienteLimiteCredito.setText(rs.getString("limite_credito"));
                 duiCliente.setText(rs.getString("dui_cliente"));
                 direccionCliente.setText(rs.getString("direccion_cliente"));
                 noDocumento.setText(rs.getString("num_documento"));
                 idVendedor.setText(rs.getString("id_vendedor"));
                 nombreVendedor.setText(rs.getString("nombre_usuario"));
                 clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                 
                 comentario.setText(rs.getString("comentarios"));
                 
                 nombreFormasPago.setSelectedItem(new beanFormasPago(rs.getString("ID_FORMA_PAGO")));
                 DiasCredito.setText(rs.getString("dias_credito"));
                 idBanco.setText(rs.getString("id_banco"));
                 numReferencia.setText(rs.getString("numero_referencia"));
                 titularReferencia.setText(rs.getString("titular_referencia"));
                 
                 noRegistroCliente.setText(rs.getString("registro"));
                 IVA = rs.getDouble("iva");
                 idCliente.setText(rs.getString("id_cliente"));
                 mostrarPrecio1.setText(rs.getString("precio1"));
                 mostrarPrecio2.setText(rs.getString("precio2"));
                 mostrarPrecio3.setText(rs.getString("precio3"));
                 mostrarPrecio4.setText(rs.getString("precio4"));
                 mostrarPrecio5.setText(rs.getString("precio5"));
                 txtTelefono1.setText(rs.getString("TELEFONO_PEDIDO"));
                 noOrden.setText(rs.getString("NO_ORDEN_COMPRA"));
                 
                 if (LogIn.getBaseDatos().indexOf("ventura") > 0){
                    idCanalVenta.setEnabled(true);
                    idCanalVenta.setSelectedItem(new beansCanalVenta( rs.getInt("id_canal_venta"), ""));
                 }else{
                    if (rs.getString("id_canal_venta") == null){
                        idCanalVenta.setEnabled(false);
                    }else{
                        idCanalVenta.setEnabled(true);
                        idCanalVenta.setSelectedItem(new beansCanalVenta( rs.getInt("id_canal_venta"), "") );
                    }
                 }
                 
                 if ((!rs.getString("id_tipo_pedido").equals("2")) && (!rs.getString("id_tipo_pedido").equals("9"))){
                    nombreCliente.setEditable(false);
                    noRegistroCliente.setEditable(true);
                    direccionCliente.setEditable(false);
                    nitCliente.setEditable(false);
                    duiCliente.setEditable(false);
                    noRegistroCliente.grabFocus();
                 }else{
                     nombreCliente.setEditable(true);
                     noRegistroCliente.setEditable(false);
                     direccionCliente.setEditable(true);
                     nitCliente.setEditable(true);
                     duiCliente.setEditable(true);
                     nombreCliente.grabFocus();
                 }                 
                 
                 if (rs.getString("id_tipo_pedido").equals("103")){
                     try {
                         idPuertoEmbarque.setSelectedItem(new beanPuertoEmbarque(rs.getString("ID_EMBARQUE"), ""));
                         idPuertoDestino.setSelectedItem(new beanPuertoDestino(rs.getString("ID_DESTINO"), ""));
                         idViaTransporte.setSelectedItem(new beanViaTransporte(rs.getString("ID_VIA_TRANSPORTE"), ""));
                         idEmpresaTransporte.setSelectedItem(new beanEmpresaTransporte(rs.getString("ID_EMPRESA_TRANSPORTE"), ""));
                         cmbIncoterms.setSelectedItem(new beanIncoterms(rs.getString("ID_INCOTERMS"), ""));

                         fechaEmbarque.setText(rs.getString("FECHA_EMBARQUE"));
                         flete.setText(rs.getString("VALOR_FLETE"));
                         seguro.setText(rs.getString("VALOR_SEGURO"));
                         numCajas.setText(rs.getString("CAJAS"));
                         peso.setText(rs.getString("PESO"));
                         pesoNeto.setText(rs.getString("PESO_NETO"));

                         calcularTotalFobCif();
                     } catch (NullPointerException npe){
                        Ap.getMensajeError("Los datos de exportación no se han especificado,\npor favor ingresarlos");
                        tabContainer.setSelectedComponent(panelExportacion);
                    }                     
                 }                 
                 clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));
                 
                 cbxEnvio.setSelected( rs.getInt("ID_MODALIDAD_ENVIO") == 2);
                 if (cbxEnvio.isSelected()){
                     cbxEmpresasEnvio.setSelectedItem(new beansGenericoString(  rs.getString("id_empresa_envio"), ""));
                     txtPersonaRecibe.setText( rs.getString("ENVIO_PERSONA_RECIBE"));
                     txtTelefono.setText(rs.getString("ENVIO_TELEFONO"));
                     txtDireccion.setText(rs.getString("ENVIO_DIRECCION"));
                     txtPuntoReferencia.setText(rs.getString("ENVIO_PUNTO_REFERENCIA"));
                     cbxEstadoEnvio.setSelectedItem(new beansGenericoString(  rs.getString("ID_ESTADO_ENVIO"), ""));
                     cbxDepto.setSelectedItem(new beansGenericoString(  rs.getString("ENVIO_DEPARTAMENTO"), ""));
                     cbxMunicipio.setSelectedItem(new beansGenericoString(  rs.getString("ENVIO_MUNICIPIO"), ""));                     
                     cbxEnvio_actionPerformed(null);
                 }
                 
                 LoadTable();
                 sucursalCliente = rs.getInt("ID_CLIENTE_SUCURSAL");
             }
             rs.close();
             stmt.close();
             
             for (beanFarClientesSucursales clienteSucursal : farClientesSucursalesAdministrador.getSucursalesCliente(idCliente.getText(), conn)){                 
                 if ( clienteSucursal.getActivo().substring(0, 1).equalsIgnoreCase("A")){
                     comboClienteSucursal.addItem( clienteSucursal );
                 }
             }
             comboClienteSucursal.setSelectedItem(new beanFarClientesSucursales(sucursalCliente, ""));
             comboClienteSucursal.setEnabled(comboClienteSucursal.getItemCount() > 1);
        
        }catch(Exception e){ Ap.GetMessage(e.toString() , 1, "Error" );}        
    }  
    
    private void nombreTipoDocumento_actionPerformed(ActionEvent e) {        
        verificarTipoDocumento();
        if (!idCliente.getText().equals("") && !nombreCliente.getText().equals("")
                && Gt.clienteRegistro(conn, idCliente.getText()).equals("") 
                && (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) ){
                Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, " , 1 ,"" );
                idCliente.setText("") ;
                nombreCliente.setText("") ;
                nitCliente.setEditable(false) ;
                duiCliente.setEditable(false) ;
                direccionCliente.setEditable(false) ;

                noRegistroCliente.setText("") ;
                nitCliente.setText("") ;
                duiCliente.setText("") ;
                direccionCliente.setText("") ;
                noDocumento.setText("") ;
                Fecha.setText(Gt.ObtenerFecha(0,conn)) ;
                DiasCredito.setText("0") ;
                DiasCredito.setEditable(false) ;
                idBanco.setText("0") ;
                numReferencia.setText("") ;
                titularReferencia.setText("") ;
                return;
             }
        LoadTable();
        
    }

    private void Vendedor_keyReleased(KeyEvent e) {                
        if (e.getKeyCode() == 10) DescuentoFactura.grabFocus(); 
    }

    private void formasPago_keyReleased(KeyEvent e) {
         if (e.getKeyCode() == 10){
            if (DiasCredito.isEditable()) DiasCredito.grabFocus();                        
            else if (idVendedor.isEditable()) idVendedor.grabFocus();
            else DescuentoFactura.grabFocus();
         }
    }

    private void DescuentoFactura_keyReleased(KeyEvent e) {
        
        if (GeneralTools.isCurrencyByJava(DescuentoFactura.getText())){
            GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, Double.parseDouble(DescuentoFactura.getText()));
        }
        else GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, 0.0);
        
        LoadTable();
        
        if (e.getKeyCode() == 10) jButton3_actionPerformed(null);
    }

    private void DiasCredito_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10){
            if (direccionCliente.isEditable()) direccionCliente.grabFocus();            
            else if (nombreTipoDocumento.isEnabled()) nombreTipoDocumento.grabFocus();
            else DescuentoFactura.grabFocus();
        }
    }

    private void efectivo_keyReleased(KeyEvent e) {
        
    }

    private void nitCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10){
            if (nombreTipoDocumento.isEnabled()) nombreTipoDocumento.grabFocus();
            else if (direccionCliente.isEditable()) direccionCliente.grabFocus();
            else nombreFormasPago.grabFocus();            
        }
    }

    private void direccionCliente_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == 10) nombreFormasPago.grabFocus();
    }

    private void noOrdenCompra_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) jButton3_actionPerformed(null);
    }

    private void NombreProveedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10){
            if (duiCliente.isEditable()) duiCliente.grabFocus();
            else nombreFormasPago.grabFocus();            
        }
    }

    private void nombreTipoDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10){
            if (direccionCliente.isEnabled()) direccionCliente.grabFocus();
            else nombreFormasPago.grabFocus();
        }
    }
    
    private void insertarEncabezado(){
        idOperacion ="";
        idOperacion=LoadMaxId();
        String sql= "INSERT INTO far_operaciones" +
                    "(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION," +
                    "FECHA_OPERACION,FECHA_CONTABLE,ID_CLIENTE," +
                    "ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS," +
                    "NUM_DOCUMENTO,hora_operacion,id_vendedor,TOTAL_CON_IVA," +
                    "RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA," +
                    "TITULAR_REFERENCIA,NOMBRE_CLIENTE,total_gravado," +
                    "total_exento,iva,NO_ORDEN_COMPRA,tipo_retencion," +
                    "DIRECCION_CLIENTE,NIT_CLIENTE,DUI_CLIENTE, ID_CIERRE_CAJA,RESERVADO,ID_USUARIO,DOCUMENTO_ABIERTO,ID_PEDIDO_WEB, TELEFONO_PEDIDO)" +
                    "VALUES(" +
                     IdSucursal +"," + idOperacion +",100,?,?," +
                            "0,0,0,'','','','','" +FrameMain.idUsuario  +"'," +
                            "0.0,0.0,1,0,'','','',0,0,"+ IVA +",'',1,'','','',0,'Si','"+ FrameMain.idUsuario +"','1'," + getIdPedidoWeb() + " , ?)";
         try {   
            PreparedStatement stmt = conn.prepareStatement(sql);
             stmt.setString(1, Fecha.getText());
             stmt.setString(2, Fecha.getText());
             stmt.setString(3, txtTelefono1.getText());
             stmt.executeUpdate();
             stmt.close();
             esNuevo = true;             
        }catch(Exception ex){ Ap.GetMessage(ex.getMessage(), 1, "");ex.printStackTrace();
                                 insertarEncabezado(); }
    }    
    
    
    public void eliminarDocumento(){
        try {
            CallableStatement cs = conn.prepareCall("{call ELIMINAR_DOCUMENTO(?)}");

            cs.setString(1, idOperacion);
            cs.execute();
            cs.close(); 
        } catch (SQLException e){ Ap.GetMessage(e.toString(), 1, "Error");}        
    }
    
    private boolean limitePaginaExcedido(){        
        if (listaDetalleProductos.isEmpty()) return false;        
        if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")) return false;
        if (Gt.obtenerCampoLimiteFactura(conn) && !GeneralTools.documentoTieneLimitePagina(conn, IdSucursal, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) return false;
        long tiempo = System.currentTimeMillis();
        Vector collection = new Vector();
        Map map = new HashMap();
        int paginas = 0;
        ReportManager rp = new ReportManager();
        
        for (beanFarOperacionesDetalle bean : listaDetalleProductos ) collection.add(new beanTamanoPagina(1, bean.getDescripcion(), 0, 0, 0, "", ""));
        
        map.put("IdOperacion", idOperacion);
        map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",", "")));
        
        if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob() == null)
                    paginas = rp.contabilizarPaginas(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(), map, conn);
                else paginas = rp.contabilizarPaginasCustomReport(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob(), map, conn);
        
        System.out.println("Tiempo de verificacion de tamano de pagina: " + (System.currentTimeMillis() - tiempo) );
        if (paginas <= 1)  return false;
        return true;
    }
    
    private void formasPago_inputMethodTextChanged(InputMethodEvent e) {
        System.out.println("***********************");
    }

    private void noRegistroCliente_keyReleased(KeyEvent e) {
         if (e.getKeyCode() == 10){
             clienteSaldo.setText("0.00");
             buscarCliente() ;
         }
    }
}
