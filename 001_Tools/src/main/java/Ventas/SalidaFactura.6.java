package Ventas;
import Beans.beanEmpresaTransporte;
import Beans.beanFarClientesSucursales;
import Beans.beanFarOperacionesDetalle;
import Beans.beanFarOperacionesFormasPago;
import Beans.beanFormasPago;
import Beans.beanIncoterms;
import Beans.beanPuertoDestino;
import Beans.beanPuertoEmbarque;
import Beans.beanViaTransporte;
import Beans.beansCanalVenta;
import Beans.beansCorrelativoString;
import Beans.beansDTE;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import Pedidos.MesajeErrorDTE;

import PedidosEnLinea.pedidosEnLineaAdministrador;
import PedidosEnLinea.pedidosEnLineaTools;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.EmpresaConfiguracionClass;
import Tools.GeneralTools;
import Tools.Historial;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import com.toedter.calendar.JDateChooser;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Sale-invoice form.
 */
public class SalidaFactura extends JFrame
{
    
    private JTextField nombreCliente = new JTextField();
    private JTextField noDocumento = new JTextField();
    public JButton btnBuscarCliente = new JButton();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JTextField idCliente =   new JTextField();
    
    private JButton jButton2 = new JButton();
    private JTextField idBanco = new JTextField("0");
    // Numero de referencia del Banco
    private JTextField numReferencia = new JTextField("");
    // Titular de la referencia
    private JTextField titularReferencia = new JTextField("");
    private JComboBox nombreTipoDocumento = new JComboBox();
    // Campo para Ingresar el efectivo y calcular el vuelto
    public JTextField efectivo = new JTextField();
    public JTextField vuelto = new JTextField();
    private String tipoRetencion = "";
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JTextField duiCliente = new JTextField();
    private JTextField noOrdenCompra = new JTextField();
    private JButton btnCargarConsiganacion = new JButton();
    private JButton btnAsignarSeriales = new JButton();
    private JComboBox idPuertoEmbarque = new JComboBox();
    private JComboBox idPuertoDestino = new JComboBox();
    private JComboBox idViaTransporte = new JComboBox();
    private JComboBox idEmpresaTransporte = new JComboBox();
    private JTable jTableSinIva = new JTable();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JButton btnAgregarAnticipo = new JButton();
    private JTextField totalCesc = new JTextField();
    private String idRecepcion   = "";
    private String idRecepcionFactura;
    private JComboBox cmbIncoterms = new JComboBox();
    private JTextField totalCIF = new JTextField();
    private JTextField peso = new JTextField();
    private JTextField numCajas = new JTextField();
    private JTextField pesoNeto = new JTextField();
    private Boolean esDevolucionFactura;
    private JComboBox comboClienteSucursal = new JComboBox();
    private JCheckBox cbxEnvio = new JCheckBox();
    private JComboBox cbxEmpresaEnvio = new JComboBox();
    private JTextField txtPersonaRecibe = new JTextField();
    private JTextField txtDireccion =new JTextField();
    private JTextField txtPuntoReferencia = new JTextField();
    private JTextField txtTelefono = new JTextField();
    private JComboBox cbxEstadoEnvio = new JComboBox();
    private JTextArea   comentario = new JTextArea();
    private JComboBox cbxDepto = new JComboBox();
    private JComboBox cbxMunicipio = new JComboBox();
    private JComboBox idCanalVenta= new  JComboBox();
    private JDateChooser fechaEntrega = new JDateChooser();
    private JTextField descuentoGeneral = new JTextField();
    private JTextField VentasExentas = new JTextField();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton(); 
    private JButton jButton3 = new JButton();
    private JTextField Retencion = new JTextField();
    private JTextField DiasCredito = new JTextField();
    private JComboBox formaPago = new JComboBox();
    private JButton btnClienteExento = new JButton();
    private JTextField Email = new  JTextField();
    private JTextField idClientePromotor = new JTextField();
    private String IdSucursal = "";
    private Connection conn = null;
    private String idOperacion = "";
    private String Usuario = ""; 
    /**
     * Permite o impide editar el documento
     */
    public boolean BandCierre = true;
    private double IVA =0.00;
    // Tipo de operacion que se esta realizando
    private String idTipoOperacion = "";
    private String idPedido = "";
    /**
     * Clase que se instancia para verificar  la seguridad, si puede ejecutar una accion en el programa
     */
    private SeguridadClase s = new SeguridadClase();
    
    private double puntosPCP;
      private ArrayList<beanFarOperacionesFormasPago> listFormasPago = new ArrayList<>();
      private String idPedidoWeb;
      private Connection connServerWeb;
     private String idOperacionDevolucion;
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new  ArrayList<>();
    private Double totalMontoPedidoWeb=0.0;
    private pedidosEnLineaAdministrador pedidosEnLineaParent;
     private String docuni = "";
     private EmpresaConfiguracionClass conf= new EmpresaConfiguracionClass();
     ArrayList<beansDTE> columnsDTE=new ArrayList();
     DTETools dt=new DTETools();
    Boolean emitidoDTE=false;
    private JComboBox<beansCorrelativoString> comboCorrelativo=new JComboBox<>();
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private boolean bandEditar = false;
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaEmbarque = new JPanelDatePicker("yyyy/MM/dd");

    /**
     * Appends the value to the parameter list and returns a "?" placeholder, so each placeholder
     * in the SQL text lines up with its bound value. Java evaluates string concatenation left to
     * right, so the calls must appear in the same order as their placeholders. Values concatenated
     * straight into the text, such as iva, CAJAS, PESO_BRUTO, ID_MODALIDAD_ENVIO or the literal
     * null, add no entry to the list.
     */
    private String agregarParametro(ArrayList<Object> parametros, Object valor)
    {
        parametros.add(valor);
        return "?";
    }
   
    /**
     * Closes the invoice. It checks the form and returns with a message at the first failed rule.
     * Then, inside a transaction, it updates the header row, inserts the payment rows and runs the
     * sales procedures. After the commit it handles the DTE, printing, promoter points and return
     * liquidation. The header row for idOperacion must already exist, because the header is
     * written with an UPDATE.
     */
    private void CierreFactura()
    {
        CallableStatement cs = null;
        // Ends any cell edit still in progress so the typed value reaches the table model before
        // totals are checked. getCellEditor returns null when no cell is being edited, and the
        // resulting exception is ignored.
        try{jTable1.getCellEditor().stopCellEditing(); }catch(Exception e){}
        if(nombreCliente.getText().length()==0&&(Double.parseDouble(VentasGrabadas.getText().replaceAll(",",""))/(1.+IVA))<=200.00&&!((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2"))
        {
        }  
        
        if(Fecha.getText().length() == 0)
        {
             Ap.GetMessage("Debe de Seleccionar la fecha del documento.",3,"Mensaje");
             return;
         }
         
        // A blocked date stops the close silently. This method shows no message for it.
        if (Gt.esFechaBloqueada(conn, Fecha.getText()))
            return;

          if(!Gt.IsNumber(DiasCredito.getText()))
        {
             Ap.GetMessage("Digite un numero valido en los dias de credito",3,"Mensaje");
             return;
        }
        
         if(nombreTipoDocumento.getSelectedIndex() == 0)
         {
             Ap.GetMessage("Debe de seleccionar el tipo de documento fiscal.",3,"Mensaje");
             nombreTipoDocumento.grabFocus();
             return;
         }
         
    // Under configuration "1", payment form "101" requires the client's advance balance to cover
    // the document total.
    if(conf.validarConfiguracion(conn, "1")&&
         ((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("101"))
     {
         if(Gt.getSaldoAnticipoCliente(conn, idCliente.getText())<Double.valueOf(Total.getText()))
         {
         
       Ap.GetMessage("El saldo del cliente no es suficiente",1,"Mensaje");
         return;
         }
              
         
     }              
         
         
         
         // Payment form "2" needs credit days other than empty or "0". This runs before the
         // index-0 check below, so the placeholder item at index 0 must also be castable to
         // beanFormasPago.
         if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("2")&&(DiasCredito.getText().length()==0||DiasCredito.getText().equals("0")))
         {
             Ap.GetMessage("Debe de Digitar los dias de Crédito.",1,"Mensaje");
             return;
         }
         
         if(formaPago.getSelectedIndex() == 0)
         {
             Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO.",1,"Mensaje");
            return;
         }
         
         
         // Forms "3" and "4" need the bank, reference and holder. The dialog opens to fill them
         // and the close stops, so the user has to close again. Web orders, where idPedidoWeb is
         // not null, skip this check.
         if(((((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("3")||((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("4")))
               &&
                (idBanco.getText().equals("0")||numReferencia.getText().equals("")||titularReferencia.getText().equals("")))       
      {
          if(idPedidoWeb==null){
         Ap.GetMessage("Debe de completar los datos de la forma de pago.",3,"Mensaje");
         SalidaFormaPagoCheque sfpc = new SalidaFormaPagoCheque(this, "", true, conn, idBanco, numReferencia, titularReferencia);
         sfpc.setVisible(true);
         return;
         }
      }
        
         // Identification is required only when the setting is "Si", taxed sales net of IVA exceed
         // 200.00, and the document type is "2" or "11". Example with IVA = 0.13: 230.00 / 1.13 =
         // 203.54, which is over the limit, so DUI or NIT is needed. 226.00 / 1.13 = 200.00 is not
         // over the limit. The address is required here whatever validarPais returns.
         if(ConstantesSistema.getPEDIR_DUI_VENTAS().equals("Si")&&(Double.parseDouble(VentasGrabadas.getText().replaceAll(",",""))/(1.+IVA))>200.00&&(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")||((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")))
        {
                if(Gt.validarPais(this.conn,idCliente.getText())){

                 if(duiCliente.getText().equals("")&&nitCliente.getText().equals("")){
                    Ap.GetMessage("Debe de digitar el dui o el nit del cliente.",1,"");
                    return;
                 } 
                 if (nitCliente.getText().trim().length()>0) {
                     if (!GeneralTools.validarNit(nitCliente.getText().trim())) {
               Ap.GetMessage("El nit no es valido.",1,"");
                    return ;
                }   
                 }
                     if (duiCliente.getText().trim().length()>0) {
               
                    // A DUI must have exactly 9 characters once dashes are removed. For example,
                    // "00008789-8" becomes "000087898", which has 9 characters.
                    if(duiCliente.getText().replaceAll("-", "").length()!=9)
                    {
                    Ap.GetMessage("El dui no es valido, ingrese los ceros a la izquierda tambien ej.: 00008789-8.",1,"");
                    return ;
                    }
                     }
               
             }
                    if(direccionCliente.getText().equals("")){
                    Ap.GetMessage("Debe de digitar la direccion.",1,"");
                    return;
                 }  
            
               
        }
       if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true) {
          if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true) {
              if (!DTETools.validarNombreClientes(nombreCliente.getText())==true) {
                  Ap.getMensajeError("El nombre del cliente contiene palabras o caracteres no validos"); 
                  return;
              }
              // At least one delivery method for the DTE is required, except for client "1", which
              // the credit check below treats as the generic client. The web-order email is added
              // to columnsDTE only later, inside the transaction, so it does not count toward this
              // check.
              if (columnsDTE.size()<1&&!idCliente.getText().equals("1")) {
                 Ap.GetMessage("Debe escoger al menos un metodo de envio de la factura. (DTE)", 1, "Error de registro.");
            
                 return ;
              }
          }
       }
          if(nombreVendedor.getText().length() == 0)
        {
             Ap.GetMessage("Debe de seleccionar el vendedor.",3,"Mensaje");
             return;
         }
          // Client "1" cannot use a payment form whose AplicaCxC is "Si".
          if(idCliente.getText().equals("1")&&((beanFormasPago) formaPago.getSelectedItem()).getAplicaCxC().equals("Si"))
            {
                Ap.GetMessage("No se puede generar ventas al credito, a clientes genericos, favor de crear un cliente.",3,"Mensaje");
                jButton1_actionPerformed(null);
                return;
            }
            // Payment form "2" needs a non-zero approved limit. A positive value from
            // obtenerSaldoCliente is the amount by which this sale goes over the limit, and the
            // user is asked to remove it. An exception from that lookup is only reported, and the
            // close continues.
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("2"))
            {
                if(Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",","")) == 0.)
                {
                    Ap.GetMessage("El Cliente no tiene limite de credito aprobado.",1,"");
                    return;
                }
                try{
                    double saldo = obtenerSaldoCliente();
                    if(saldo>0)
                    {
                        Ap.GetMessage("El limite de credito del cliente esta execedido, restar a la venta actual "+ GeneralTools.FormatValue("#.##", saldo)+", para continuar.",1,"");
                        return;
                    }
            }catch(Exception e){

                    Ap.GetMessage(e.toString(),1,"");
                    e.printStackTrace();
                }
            }
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("8")&&Gt.sucursalNoPermiteTransito(conn, FrameMain.IdSucursal))
            {
                Ap.GetMessage("La sucursal no tiene permiso para emitir documentos en contra entrega.",1,"");
                return;
            }
               // A client with unpaid documents in transit blocks form "8" unless permission "213"
               // is granted.
               if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("8")&&Gt.verificarDocumentosEnTransitoNoPagados(conn, idCliente.getText())&&!s.ValidarOpcion("213", Usuario, conn, true, false, "No se puede facturar, cliente presenta documentos en contra entrega pendientes de pago de mas de 5 dias."))
            {
                return;
            }
          
          // Document type "103" requires all shipping selections plus numeric freight, insurance,
          // boxes and gross weight.
          if(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103"))
          {
                 if(idPuertoEmbarque.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el puerto de embarque.",1,"");
                     idPuertoEmbarque.grabFocus();
                    return;
                  }
                  if(idPuertoDestino.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el puerto de destino.",1,"");
                    idPuertoDestino.grabFocus();
                    return;
                  }
                   if(idViaTransporte.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el medio de transporte.",1,"");
                   
                    return;
                  }
                    if(cmbIncoterms.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el Incoterms.",1,"");
                
                    return;
                  }
                      if(idEmpresaTransporte.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar la empresa de transporte.",1,"");
                   
                    return;
                  }
                       if(fechaEmbarque.getText().equals(""))
                  {
                    Ap.GetMessage("Debe de seleccionar la fecha de embarque.",1,"");
                    return;
                  }
                      if(!GeneralTools.isCurrencyByJava(flete.getText()))
                  {
                    Ap.GetMessage("El valor del flete no es valido.",1,"");
                    flete.grabFocus();
                    return;
                  }
                  if(!GeneralTools.isCurrencyByJava(seguro.getText()))
                  {
                    Ap.GetMessage("El valor del seguro no es valido.",1,"");
                    seguro.grabFocus();
                    return;
                  }
                    if(!GeneralTools.isCurrencyByJava(numCajas.getText()))
                  {
                    Ap.GetMessage("El numero de Cajas no es valido.",1,"");
                    numCajas.grabFocus();
                    return;
                  }
                 if(!GeneralTools.isCurrencyByJava(peso.getText()))
                  {
                    Ap.GetMessage("El valor del Peso no es valido.",1,"");
                    peso.grabFocus();
                    return;
                  }
          }
          if(idCanalVenta.isEnabled()&&idCanalVenta.getSelectedIndex()==0)
          {
              Ap.getMensajeError("Debe de seleccionar el canal de venta.");
              return;
          }
          // A discount greater than zero needs permission "197". Text that is not a valid number
          // skips this check.
          if(GeneralTools.isCurrencyByJava(descuentoGeneral.getText())&&Double.parseDouble(descuentoGeneral.getText())>0&&!s.ValidarOpcion("197", Usuario, conn, true, false, "La Venta tiene descuento, ingrese contrase\u00f1a de Administrador"))
          {
              return;
          }
          // A payment form that has NCuotas set needs permission "365".
          if(((beanFormasPago)formaPago.getSelectedItem()).getNCuotas()!=null&&!s.ValidarOpcion("365",Usuario, conn, true, false, "Debe proporcionar permisos para facturar en cuotas."))  
          {
              Ap.GetMessage("No es posible facturar con la forma de pago seleccionada."
                      ,1,"");
              return;
          }
          
          String correlativo[] = Gt.LoadMaxCorrelativo(IdSucursal,((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),idVendedor.getText());
          // docuni is read before the electronic-invoice branch below overwrites the correlativo
          // array. It therefore keeps the loaded value, which later decides the 999/998
          // unique-number path. As used in this method, element 0 is the document number, element
          // 1 is the correlativo id and element 2 is docuni.
          docuni = correlativo[2];
       
          // For documents sent as DTE, the loaded correlativo is replaced with "1", "0", "1",
          // except when the operation type is "9". This makes the null check further down always
          // pass for these documents. The branch at the end of the transaction also skips
          // actualizarCorrelativo for them, so no sequence is advanced here.
          if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&!idTipoOperacion.equals("9"))
          {
             if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true) 
          {correlativo[0]="1";
          correlativo[1]="0";
          correlativo[2]="1";}
          
          }
          
                    // The cash-box type of the current branch is looked up in two parallel lists
                    // that share an index. If IdSucursal is not in idCambioSucursal, indexOf
                    // returns -1 and get throws IndexOutOfBoundsException. Type "3" takes the
                    // number from comboCorrelativo; every other type uses the loaded correlativo
                    // or the number typed in by hand.
                    if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3"))
            {
                if (ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")) {
                    if(correlativo[0]==null||correlativo[1]==null)
              {
                Ap.GetMessage("Los correlativos asignados se han terminado,"
                  + " favor cargar nuevos correlativos al sistema"
                  ,1,"");
                return;
              }  
                }
                else{
                    // With manual numbering, the typed number becomes the document number and the
                    // correlativo id is null, so ID_CORRELATIVO is written as NULL.
                    if(noDocumento.getText().length()==0){
                    Ap.GetMessage("Debe de digitar el No de Documento",1,"");
                    return;
                }
                    correlativo[0]=noDocumento.getText( );
                    correlativo[1]=null;
                    
                }
              
            }
            else
            {   if (ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")) {
                  if(comboCorrelativo.getItemCount()==0)
              {
                Ap.GetMessage("Los correlativos asignados se han terminado,"
                  + " favor cargar nuevos correlativos al sistema"
                  ,1,"");
                return;
              }
            }
            else{
                    if(noDocumento.getText().length()==0){
                    Ap.GetMessage("Debe de digitar el No de Documento",1,"");
                    return;
                }
                }
           
            }
          
      // "0" means the branch has no open cash box. The id returned is stored on the header.
      String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);
      if(idCierre.equals("0"))
      {
          Ap.GetMessage("No se ha aperturado caja.",1,"");
      return;
      }
            
            if(cbxEnvio.isSelected())
            {
                if(cbxEmpresaEnvio.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar la empresa de envio.",1,"");
                    return;
                }
                 if(cbxEstadoEnvio.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar el estado de envio.",1,"");
                    return;
                }
                  if(cbxDepto.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar el Departamento de envio.",1,"");
                    return;
                }
                   if(cbxMunicipio.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar el Municipio de envio.",1,"");
                    return;
                }
                 if(txtTelefono.getText().length()==0)
                {
                    Ap.GetMessage("Debe de digitar el telefono de la persona que recibe.",1,"");
                    return;
                }
                 if(txtPersonaRecibe.getText().length()==0)
                {
                    Ap.GetMessage("Debe de digitar la persona que recibe.",1,"");
                    return;
                }
                 if(txtDireccion.getText().length()==0)
                {
                    Ap.GetMessage("Debe de digitar la direccion de envio.",1,"");
                    return;
                }
            }  
            // Payment form "11" skips the page-size limit. Any other form must fit on the printed
            // document, otherwise the message at the end is shown.
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("11")||!limitePaginaExcedido())
            {
            // If the table sums do not match the totals shown, the table is reloaded and the user
            // has to close again.
            if(Gt.sumatoriasNoValidas(jTable1, Double.parseDouble(VentasGrabadas.getText().replaceAll(",","")), Double.parseDouble(VentasExentas.getText().replaceAll(",","")))){
                Ap.GetMessage("Error en las sumatorias del documento, el sistema volvera a calcularlos, favor revisar.",1,"");
                LoadTable();
                return;
            }
                
            if(listaDetalleProductos.isEmpty()){
                Ap.getMensajeInformacion("El documento no tiene ningun producto o servicio");
                return;
            }
             if(FrameMain.permisoModulos.isModuloGarantias())
            {
                 try
                {
                    // Runs before the serial check below and before the transaction is started.
                    cs=conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                    cs.setInt(1, Integer.parseInt(idOperacion));
                   
                    cs.execute();
                    cs.close();
                }
                catch(Exception e)
                {
                Ap.GetMessage(e.toString(),1,"");
                e.printStackTrace();
                }
                if(GeneralTools.serialesObligatorios.equals("Si"))
                {
                if(Gt.ValidarNSerie(conn, idOperacion))
                {
                    Ap.GetMessage("Debe asignar los Numeros de Serie a los productos.",1,"");
                    return;
                }
                 }
            }
             if (Gt.validarConfiguracion(conn, "16")) {
            // Under configuration "16", correlativo[0] must not already exist for this document
            // type.
            if(Gt.existeDocumento(correlativo[0],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())){
                Ap.getMensajeError("El numero de documento ya se encuentra ingresado, porfavor verificar los correlativos");
                return;
            }
            }
            
            String sqlEncabezado = "";
            // Payment form "1" opens the change dialog before the header is built, except when the
            // operation type is "101". EFECTIVO and VUELTO are read from the efectivo and vuelto
            // fields further down.
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("1") && !idTipoOperacion.equals("101"))
            {
                SalidaFacturaVueltoEfectivo efec = new SalidaFacturaVueltoEfectivo(this, "", true, conn, Total.getText().replaceAll(",",""));
                efec.setVisible(true);
                efec.efectivo.grabFocus();
                efec.efectivo.setSelectionStart(0);
            }
             // Cleared on every attempt so that a close retried after an earlier return does not
             // insert duplicate payment rows.
             listFormasPago.clear();
            // With form "100", the split total rounded to 2 decimals must equal the document
            // total. Any change is stored as an extra row of form 1 with a negative amount. For
            // example, change of 10.00 is stored as monto -10.00.
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("100"))
            {
               
                SalidaFacturaVueltos efec = new SalidaFacturaVueltos(this, "", true, conn,GeneralTools.stringToDouble(Total));
                efec.setVisible(true);
                if(Gt.round(GeneralTools.stringToDouble(Total), 2)!=Gt.round(efec.getTotalFormaPago(), 2))
                {
                Ap.GetMessage("El total de las formas de pago no coincide con el total del documento.",1,"");
                return;
                }
                listFormasPago =  efec.getColumns(); 
                if(efec.getVuelto()>0)
                {
                    beanFarOperacionesFormasPago bean = new beanFarOperacionesFormasPago();
                        bean.setIdFormaPago(1);
                        bean.setMonto(efec.getVuelto()*-1);
                        bean.setIdBanco(0);
                        bean.setNumeroReferencia("");
                        bean.setTitularReferencia("");
                        listFormasPago.add(bean);  
                }
            }else{
                // Any other payment form gives a single row for the whole document total, carrying
                // the bank and reference fields.
                beanFarOperacionesFormasPago bean = new beanFarOperacionesFormasPago();
                        bean.setIdFormaPago(Integer.parseInt(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago()));
                        bean.setMonto(GeneralTools.stringToDouble(Total));
                        bean.setIdBanco(Integer.parseInt(idBanco.getText()));
                        bean.setTitularReferencia(titularReferencia.getText());
                        bean.setNumeroReferencia(numReferencia.getText());
                        listFormasPago.add(bean);  
            }
            
             
            try
            {
                
                
                // Everything up to COMMIT belongs to one transaction. The catch at the end calls
                // ROLLBACK.
                GeneralTools.START_TRANSACTION();
                Statement stmt = this.conn.createStatement();
                
                
                ArrayList<Object> parametros = new ArrayList<>();
                sqlEncabezado = "UPDATE far_operaciones SET ID_TIPO_OPERACION = "+agregarParametro(parametros, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) + ", ";
                sqlEncabezado += "FECHA_OPERACION = "+agregarParametro(parametros, Fecha.getText())+", FECHA_CONTABLE = "+agregarParametro(parametros, Fecha.getText())+", FECHA_IVA = "+agregarParametro(parametros, Fecha.getText())+", ID_CLIENTE= "+agregarParametro(parametros, idCliente.getText())+
                        ",DIAS_CREDITO = "+agregarParametro(parametros, DiasCredito.getText())+","+"FECHA_ENTREGA = '"+"' ,";
                sqlEncabezado += "ESTADO = 'A' ,COMENTARIOS = "+agregarParametro(parametros, comentario.getText())+" , NO_ORDEN_COMPRA = "+agregarParametro(parametros, noOrdenCompra.getText())+", ";
                
                         
               // When docuni is "999" or "998", the number comes from obtenerDocUnico using the
               // correlativo id. Otherwise it is correlativo[0]. For cash-box type "3" it is the
               // selected combo entry.
               if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3"))
                 sqlEncabezado += "NUM_DOCUMENTO = "+agregarParametro(parametros, ("999".equals(docuni)||"998".equals(docuni)?GeneralTools.obtenerDocUnico(conn, correlativo[1],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()):correlativo[0]))+", "; 
               else sqlEncabezado += "NUM_DOCUMENTO = "+agregarParametro(parametros, ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo())+","; 
                                sqlEncabezado += "hora_operacion= "+agregarParametro(parametros, GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim())+", id_vendedor = "+agregarParametro(parametros, idVendedor.getText())+", id_usuario = "+agregarParametro(parametros, Usuario)+", TOTAL_CON_IVA = "+agregarParametro(parametros, Total.getText().replaceAll(",",""))+",total_cesc = "+agregarParametro(parametros, totalCesc.getText().replaceAll(",",""))+",RETENCION = "+agregarParametro(parametros, Retencion.getText().replaceAll(",",""))+",";
                sqlEncabezado += "ID_FORMA_PAGO= "+agregarParametro(parametros, ((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago())+", ID_BANCO= "+agregarParametro(parametros, idBanco.getText())+",NUMERO_REFERENCIA= "+agregarParametro(parametros, numReferencia.getText())+",TITULAR_REFERENCIA = "+agregarParametro(parametros, titularReferencia.getText())+",NOMBRE_CLIENTE = "+agregarParametro(parametros, nombreCliente.getText())+",total_gravado = "+agregarParametro(parametros, VentasGrabadas.getText().replaceAll(",",""))+",";
                // IVA goes into the text directly, not as a parameter. It is written as 0.00 when
                // the document type does not apply IVA.
                sqlEncabezado += "total_exento = "+agregarParametro(parametros, VentasExentas.getText().replaceAll(",",""))+",iva = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getAplicaIva()?IVA:0.00)+",tipo_retencion = "+agregarParametro(parametros, tipoRetencion)+",";
                sqlEncabezado += "DIRECCION_CLIENTE = "+agregarParametro(parametros, direccionCliente.getText())+", NIT_CLIENTE = "+agregarParametro(parametros, nitCliente.getText())+", DUI_CLIENTE = "+agregarParametro(parametros, duiCliente.getText())+", ID_CIERRE_CAJA = "+agregarParametro(parametros, idCierre)+", ";
                if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3"))
                sqlEncabezado += "ID_CORRELATIVO = "+agregarParametro(parametros, correlativo[1])+",";
                else sqlEncabezado += "ID_CORRELATIVO = "+agregarParametro(parametros, ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId())+",";
                sqlEncabezado += "EFECTIVO = "+agregarParametro(parametros, efectivo.getText().replaceAll(",",""))+", ";
                // For types other than "103", this and the next four columns get a literal null
                // with no parameter added.
                sqlEncabezado += "id_destino = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanPuertoDestino)idPuertoDestino.getSelectedItem()).getIdPuertoDestino()):"null")+",";
                sqlEncabezado += "id_embarque = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanPuertoEmbarque)idPuertoEmbarque.getSelectedItem()).getIdPuertoEmbarque()):"null")+",";
                sqlEncabezado += "id_empresa_transporte = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanEmpresaTransporte)idEmpresaTransporte.getSelectedItem()).getIdEmpresaTransporte()):"null")+",";
                sqlEncabezado += "id_via_transporte = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanViaTransporte)idViaTransporte.getSelectedItem()).getIdViaTransporte()):"null")+",";
                sqlEncabezado += "ID_INCOTERMS = " +(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanIncoterms)cmbIncoterms.getSelectedItem()).getIdIncoterms()):"null")+",";
                // For types other than "103", this column is bound to the text "null", not to SQL
                // NULL.
                sqlEncabezado += "fecha_embarque = " +agregarParametro(parametros, (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?fechaEmbarque.getText():"null"))+",";
                sqlEncabezado+= "VALOR_FLETE = "+ (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, flete.getText().replaceAll(",", "")):"0.00") + ", ";
                sqlEncabezado+= "VALOR_SEGURO = "+ (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, seguro.getText().replaceAll(",", "")):"0.00") + ", ";
                sqlEncabezado+= "TOTAL_CIF="+ (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, totalCIF.getText().replaceAll(",","")):"0.00") +",";
                sqlEncabezado+= "PESO_NETO="+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, pesoNeto.getText().replaceAll(",","")):"0.00") +",";
                // The export comment, CAJAS and PESO_BRUTO are written for every document type,
                // taken from whatever the boxes and weight fields contain.
                sqlEncabezado+= "COMENTARIO_EXPORTACION= "+ agregarParametro(parametros, numCajas.getText() + " CAJAS CARTON CORRUGADO, PESO BRUTO: "+ peso.getText() +"kg APROX.") +",";
                sqlEncabezado+= "CAJAS="+ GeneralTools.stringToDouble(numCajas) +",";
                sqlEncabezado+= "PESO_BRUTO="+ GeneralTools.stringToDouble(peso) +",";
                sqlEncabezado+= "VUELTO = "+agregarParametro(parametros, vuelto.getText().replaceAll(",","")) +",";
                // An empty branch combo writes NULL. Otherwise the selected client branch id is
                // written.
                sqlEncabezado+= "ID_CLIENTE_SUCURSAL="+ (comboClienteSucursal.getItemCount()>0?agregarParametro(parametros, ((beanFarClientesSucursales)comboClienteSucursal.getSelectedItem()).getIdClienteSucursal()):"null")+", ";
                sqlEncabezado+= "id_pedido_web = "+agregarParametro(parametros, idPedidoWeb) + " , ID_USUARIO_MOD = " + agregarParametro(parametros, Usuario) + ", FECHA_MOD = CURRENT_TIMESTAMP, ";
                // ID_MODALIDAD_ENVIO is 2 when shipping is checked and 1 otherwise. Disabled
                // shipping combos write NULL.
                sqlEncabezado+="ID_MODALIDAD_ENVIO = " + (cbxEnvio.isSelected()?2:1) + ", ID_EMPRESA_ENVIO = " + (cbxEmpresaEnvio.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxEmpresaEnvio.getSelectedItem()).getId()):"NULL")+",";
                 sqlEncabezado+="ENVIO_PERSONA_RECIBE = " + agregarParametro(parametros, txtPersonaRecibe.getText()) + ", ENVIO_TELEFONO = " + agregarParametro(parametros, txtTelefono.getText()) + ",";
                  sqlEncabezado+="ENVIO_DIRECCION = " + agregarParametro(parametros, txtDireccion.getText()) + ",ENVIO_PUNTO_REFERENCIA = " + agregarParametro(parametros, txtPuntoReferencia.getText()) +", id_canal_venta = "+
                  ( idCanalVenta.isEnabled() ? agregarParametro(parametros, ((beansCanalVenta)idCanalVenta.getSelectedItem()).getId()) : "null")+", ";
                    sqlEncabezado+="ENVIO_DEPARTAMENTO  = " + (cbxDepto.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxDepto.getSelectedItem()).getId()):"NULL")+" , ";
                     sqlEncabezado+="ENVIO_MUNICIPIO  = " + (cbxMunicipio.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxMunicipio.getSelectedItem()).getId()):"NULL")+" , ";
                    sqlEncabezado+="ID_ESTADO_ENVIO  = " +  (cbxEstadoEnvio.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxEstadoEnvio.getSelectedItem()).getId()):"NULL") +", ";
                  sqlEncabezado+=" ID_CLIENTE_PROMOTOR = " + agregarParametro(parametros, idClientePromotor.getText());
                // The WHERE parameter is added last, so it is also the last bound value.
                sqlEncabezado += " WHERE ID_OPERACION = "+agregarParametro(parametros, idOperacion);
                System.out.println(sqlEncabezado);
                
               
              
                PreparedStatement stmtEncabezado = conn.prepareStatement(sqlEncabezado);
                // Binds by position. Index i in the list is placeholder i+1.
                for(int i=0;i<parametros.size();i++)
                {
                    stmtEncabezado.setObject(i+1, parametros.get(i));
                }
                stmtEncabezado.executeUpdate();
                stmtEncabezado.close();
                /*==============================================Formas de Pago======================================================*/
                sqlEncabezado = "insert into far_operaciones_formas_pago(id_operacion,id_forma_pago,monto,id_banco,NUMERO_REFERENCIA,TITULAR_REFERENCIA)values(?,?,?,?,?,?)";
                
                PreparedStatement stmtFormasPago=conn.prepareStatement(sqlEncabezado);
                for(int i=0;i<listFormasPago.size();i++)
                {
                    stmtFormasPago.setString(1, idOperacion);
                    stmtFormasPago.setInt(2, listFormasPago.get(i).getIdFormaPago());
                    stmtFormasPago.setDouble(3, listFormasPago.get(i).getMonto());
                    stmtFormasPago.setInt(4, listFormasPago.get(i).getIdBanco());
                    stmtFormasPago.setString(5, listFormasPago.get(i).getNumeroReferencia());
                    stmtFormasPago.setString(6, listFormasPago.get(i).getTitularReferencia());
                    stmtFormasPago.executeUpdate();
                }
                /*==========================================FIN FORMAS PAGO=========================================================*/
                
                 if(idPedidoWeb!=null&&Email.getText().length()>0){
                    columnsDTE.add(new beansDTE("2", "EMAIL",Email.getText(), nombreCliente.getText(),"PEDIDO WEB"));
               } 
                 
                cs=this.conn.prepareCall("{call REORDENAR_CORRELATIVO_DETALLE(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
               
                cs.execute();
                cs.close();
                
               
                 cs=this.conn.prepareCall("{call VENTAS_INGRESAR_ENTREGAS(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
               
                cs.execute();
                cs.close();
                
                cs=this.conn.prepareCall("{call VENTAS_CALCULO_CUOTAS(?)}");
                cs.setString(1, idOperacion);
                cs.execute();
                cs.close();
                // DTE documents save their delivery methods and do not advance a correlativo.
                // Other documents set the number on screen and advance the loaded correlativo.
                // Type "3" advances the combo's correlativo.
                if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true){
                 dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
                }
                else if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){   
              noDocumento.setText(correlativo[0]);
                Gt.actualizarCorrelativo(conn,correlativo[1],correlativo[0],correlativo[2],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                if ("999".equals(docuni)||"998".equals(docuni))
                {
                   String sql="UPDATE far_operaciones \n" +
                    "SET NUM_DOCUMENTO_UNICO = (SELECT NO_ACTUAL FROM far_sucursales_correlativos WHERE ID_CORRELATIVO = "+correlativo[1]+")  \n" +
                    "and ID_OPERACION= "+idOperacion+" \n"; 
                   System.out.println(sql);
                   stmt.executeUpdate(sql);
                }
                  }
                
                else {
              comboCorrelativo.setSelectedItem(new beansCorrelativoString(((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(),((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo()));
                Gt.actualizarCorrelativo(conn,((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(),
                        ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo(),
                        Gt.obtenerDocUnico(conn,((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(),((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()),
                        correlativo[2],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                                   
                }
                
                // The history amount is the total plus the retention. For example, 100.00 + 1.00
                // is stored as "101.0".
                Historial h = new Historial(conn, "Generacion de "+((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getNombreTipoDocumento(),noDocumento.getText(),nombreCliente.getText(),Double.toString(Double.parseDouble(Total.getText().replaceAll(",",""))+ Double.parseDouble(Retencion.getText().replaceAll(",",""))),Usuario);
                h.start();
                
                // The cash drawer opens only for payment form "1" when a cash register is
                // configured. This happens before the commit.
                if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("1") &&  ConstantesSistema.getTIENE_CAJA_REGISTRADORA())
                    Gt.abrirCajaRegistradora();
                 System.out.println("Paso 6");
                 
                // Marks the purchased serials that match this operation's warranty rows as 'P/E'.
                if(FrameMain.permisoModulos.isModuloGarantias())
                {
                    // Reserva los seriales de los productos vendidos
                    String sql="UPDATE far_operaciones_garantias_compras AS compra \n" +
                        "JOIN (SELECT CODIGO,ID_PRODUCTO,ID_OPERACION FROM far_operaciones_garantias WHERE ID_OPERACION="+idOperacion+") AS producto\n" +
                        "ON compra.ID_PRODUCTO=producto.ID_PRODUCTO AND compra.CODIGO=producto.CODIGO\n" +
                        "SET compra.VENDIDO='P/E'";
                    System.out.println("Reserva de seriales :: "+sql);
                    stmt.executeUpdate(sql);
                }
                
                if(!idPedido.equals(""))
                {
                    actualizarPedido();
                }
                
                stmt.close();
                
                if(FrameMain.permisoModulos.isModuloGarantias()){
                    Gt.ventasFacturarGarantias(conn,idOperacion,"Si");
                }
                
                if(!idRecepcion.equals("")){
                    InsertarRecepciones(idRecepcion,idRecepcionFactura);
                }
                
                if(idPedidoWeb != null && connServerWeb != null){
                    if(pedidosEnLineaTools.pedidoFacturadoCompleto(this.conn, idPedidoWeb, totalMontoPedidoWeb))
                    {
                        pedidosEnLineaTools.actualizarEstadoPedido(this.conn,connServerWeb,idPedidoWeb, true,((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getSiglas()+" "+noDocumento.getText(), (cbxEstadoEnvio.isEnabled()?((beansGenericoString)cbxEstadoEnvio.getSelectedItem()).getId():null) , (cbxEmpresaEnvio.isEnabled()?((beansGenericoString)cbxEmpresaEnvio.getSelectedItem()).getNombre():null), fechaEntrega.getDate() );
                        pedidosEnLineaParent.LoadTable();
                    }
                }
                
                
                // Locks the form after a successful save. BandCierre false marks the document as
                // no longer editable.
                BandCierre = false;
                bandEditar=false;
                jButton6.setEnabled(false);
                btnCargarCotizacion.setEnabled(false);
                btnClienteExento.setEnabled(false);
                btnCargarConsiganacion.setEnabled(false);
                btnAgregarAnticipo.setEnabled(false);
                jTable1.setEnabled(false);
                jTableSinIva.setEnabled(false);
                jButton3.setEnabled(false);
                jButton4.setEnabled(false);
                jButton2.setEnabled(false);
                btnBuscarCliente.setEnabled(false);
                jButton7.setEnabled(true);
                if(FrameMain.permisoModulos.isModuloGarantias() == false)
                    btnAsignarSeriales.setEnabled(false);
                    
                    
                 jButton9.setEnabled(true);
                 descuentoGeneral.setEditable(false);
                 formaPago.setEnabled(false);
                 nombreTipoDocumento.setEnabled(false);
                 comboClienteSucursal.setEditable(false);
                  // The commit comes before DTE generation, sending and printing. A failure in
                  // those later steps leaves the sale saved.
                  GeneralTools.COMMIT();
                  
                   // The DTE record is inserted only if it does not already exist. enviarDTE is
                   // attempted even when generarDTE returns false. Only a normal return from
                   // enviarDTE sets emitidoDTE to true.
                   if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true)
               {
                   if (!dt.existeOperacionDTE(conn, idOperacion,"1")) {
                       dt.InsertarOperacionDTE(conn, idOperacion);
                   }
                  boolean generado = dt.generarDTE(conn, idOperacion);
                  
                  if (generado==false) {
                      emitidoDTE=false;
                      Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                      
                  }
                  
                   try {
                      dt.enviarDTE(conn, idOperacion);
                      emitidoDTE=true;
                      Ap.GetMessage("DTE aceptado por Ministerio de Hacienda", 3, "Informacion"); 
                  } catch (Exception ex) {
                      MesajeErrorDTE  mensaje = new MesajeErrorDTE(ex.toString()); 
                     mensaje.setVisible(true);
                      ex.printStackTrace();
                  }
                 
               
               }    
               
                        // A DTE document prints only when it was emitted and has a received seal,
                        // or when contingency mode is on. If it was emitted but has no seal,
                        // nothing prints and no message is shown. Non-DTE documents always print.
                        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true) {
                           if (emitidoDTE==true||ConstantesSistema.getMODO_CONTINGENCIA()) {
                          
                           if  (dt.tieneSelloRecibidoOperacion(conn, idOperacion)||ConstantesSistema.getMODO_CONTINGENCIA()) {
                        
                           PrintForm();
                           }
                           }
                 else {
                     Ap.getMensajeError("ERROR EN LA EMISION DEL DTE");
                 }
                        }
                        else {
                            PrintForm();
                        }
                        //GUARDAR PUNTOS PROMOTOR 
                        if(!idClientePromotor.getText().equals("")&&!((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("2")){
                        try{
                        cs = this.conn.prepareCall("{call VENTAS_CLIENTE_PROMOTOR_ACUMULAR_PTS(?,?)}");
                            cs.setInt(1, Integer.parseInt(idOperacion));
                            cs.setString(2, idClientePromotor.getText());
                            cs.execute();
                            cs.close();
                        }catch(SQLException e)
                        {
                            Ap.GetMessage("Error al guardar puntos Cliente Promotor: "+e.toString(),1,"");
                            e.printStackTrace();
                        }
                        }
                        if(Gt.tienePuntosParaCanjear(idOperacion)){
                        try{
                       cs = this.conn.prepareCall("{call VENTAS_CLIENTE_PROMOTOR_CANJEAR_PTS(?,?,?)}");
                            cs.setInt(1, Integer.parseInt(idOperacion));
                            cs.setString(2, idClientePromotor.getText());
                            cs.setDouble(3, puntosPCP);
                            cs.execute();
                            cs.close();
                        }catch(SQLException e)
                        {
                            Ap.GetMessage("Error al Canjear los putnos del Cliente Promotor: "+e.toString(),1,"");
                        }
                        }
                        
                        // esDevolucionFactura is a Boolean and must be set before closing. A null
                        // value throws NullPointerException when it is unboxed here.
                        if (esDevolucionFactura)
                        {
                            Gt.recalcularCostos(conn, idOperacion, true);
                        }
                        
                        // Runs only when this invoice comes from a return. The decimal out
                        // parameter is read and not used.
                        if(idOperacionDevolucion != null)
                        {
                           cs=this.conn.prepareCall("{call VENTAS_LIQUIDACION_POR_DEVOLUCION(?,?,?,?)}");
                            cs.setString(1, IdSucursal);
                            cs.setString(2, idOperacionDevolucion);
                            cs.setString(3, Usuario);
                            cs.registerOutParameter(4, java.sql.Types.DECIMAL);
                        
                            cs.execute();
                            cs.getBigDecimal(4);
                            cs.close();
                        }
                        
            }catch(Exception e)
            {
                // Any exception in the try block ends here, including exceptions raised after the
                // COMMIT above in DTE handling, printing or the promoter-points steps.
                GeneralTools.ROLLBACK();
                Ap.GetMessage(e.toString(),1,"Error");
                e.printStackTrace();
            }
        
              }
              else{
            Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo producto ingresado.",1,"");
            return;
                  }
    }
    
    
}
