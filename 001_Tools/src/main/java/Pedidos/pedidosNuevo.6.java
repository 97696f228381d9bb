package Pedidos;
import Beans.beanFarClientesSucursales;
import Beans.beanFarOperacionesDetalle;
import Beans.beanFormasPago;
import Beans.beansDTE;
import Beans.beansSucursales;

import BeansRepository.beansTipoDocumentos;

import Cotizaciones.cotizacionesCargaVenta;
import Farmacias.FrameMain;

import Listas.ListaClienteDTE;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;

import Ventas.HistorialVentaCliente;
import Ventas.SalidaFacturaNuevo;
import Ventas.SalidaFormaPagoCheque;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

public class pedidosNuevo extends javax.swing.JFrame {
    private JTextField VentasGrabadas = new JTextField();
    private JTable jTableSinIva = new JTable();
    private JTextField idCliente = new JTextField();
    private JTextField CodigoBarra = new JTextField();
    private JCheckBox checkRetencion = new JCheckBox();


    private JComboBox nombreTipoDocumento = new JComboBox();
    private JButton jButton6 = new JButton();
    private JButton btnSeriales = new JButton();
    private Connection conn = null;
 
    GeneralTools Gt = new GeneralTools();

    private JCheckBox jCheckBox1 = new JCheckBox();

    private String idTipoOperacion = "";

    private double IVA = 0.0;
    private JButton btnCargarCotizacion = new JButton();
    private JButton jButton2 = new JButton();

    private String granContribuyente = "";

    private SeguridadClase s = new SeguridadClase();

    private boolean esNuevo = false;

    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();

    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos =
        new ArrayList<beanFarOperacionesDetalle>();
    public JTextField idClienteSucursal = new JTextField();
    private JTextField direccionSucursal = new JTextField();
    private JComboBox comboClienteSucursal = new JComboBox();
    private int cantidadItems = 0;

    private JTextField nombreCliente = new JTextField();
    private JButton jButton1 = new JButton();
    private JTextField Unidades = new JTextField();
    private JTextField Descuento = new JTextField();
    private JTextField Encontrado = new JTextField();
    private Vector idVendedorBusqueda = new Vector<>();
    private Vector nombreVendedorBusqueda = new Vector<>();
    private JTextField clienteGranContribuyente = new JTextField();
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JTextField clienteDiasCredito = new JTextField("0");
    private JTextField noRegistroCliente = new JTextField();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JTextField duiCliente = new JTextField();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JButton btnCargarConsiganacion = new JButton();
    private JButton jButton17 = new JButton();
    private JButton btnClienteExento = new JButton();
    private JComboBox bodega = new JComboBox();
    private JTextField noDocumento = new JTextField();
    private JButton btnDTE = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton3 = new JButton();
    private JTextField Retencion = new JTextField();
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField mostrarPrecio1 = new JTextField();
    private JTextField mostrarPrecio2 = new JTextField();
    private JTextField mostrarPrecio3 = new JTextField();
    private JTextField mostrarPrecio4 = new JTextField();
    private JTextField mostrarPrecio5 = new JTextField();
    private String IdSucursal = "";

    /**
     * The DTE check runs only when the sucursal issues electronic invoices. Client "1" may go on
     * without a send method after confirming, and a ticket entry is then added to columnsDTE. Any
     * other client must have at least one method. The mora check that follows stops the sale only
     * for forma de pago "2"; every other forma closes the document directly.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
        {
          if(columnsDTE.size()<1 && !idCliente.getText().equals("1")){
            Ap.GetMessage("Debe escoger al menos un metodo de envio de la factura. (DTE)",
                          1, "Error de registro.");
            return;
          }else if(columnsDTE.size()<1 && idCliente.getText().equals("1")){
           if (!Ap.getMensajePregunta("No ha agregado metodo de envio de la factura DTE, ¿Desea continuar?"))
           {
             return;
           }
           ListaClienteDTE dteCl =
           new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), columnsDTE,"");
           dteCl.agregarTicket();
          }
        }



        if (Gt.clienteEnMora(conn, idCliente.getText())) {
            // Mostramos el dialog con autorizacion
            if (((beanFormasPago)nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
                //solo para credito validamos
                if (!Ap.GetMessage("El cliente seleccionado tiene saldo en mora,\n ¿Desea seguir generando la venta ?.",
                                  4, "")) {
                    return;
                }
                if (!(s.ValidarOpcion("21", Usuario, conn, true, false))) {
                    return;
                }
                CierreFactura();
            } else {
                CierreFactura();
            }
        } else {

            CierreFactura();
        }
    }

 

    /**
     * An empty far_operaciones makes max return null, which is turned into "1". On an exception
     * the message is shown and "0" is returned.
     */
    private String LoadMaxId() {
        try {

            Statement stmt = conn.createStatement();
            String sql =
                "Select max(id_operacion) + 1 as max from far_operaciones ";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            return "0";
        }
    }

    private void LoadVendedores() {
        try {

            Statement stmt = conn.createStatement();
            String sql =
                "Select id_usuario,nombre_usuario from far_usuarios where activo = 'A' and es_vendedor = 'Si'";
            System.out.println(sql);

            // The blank entry at index 0 keeps nombreVendedorBusqueda and idVendedorBusqueda
            // aligned by position with the combo's empty choice. Every call appends rows again.
            nombreVendedorBusqueda.add("");
            idVendedorBusqueda.add("");
            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                codigo = rs.getString("id_usuario").toLowerCase();
                nombreVendedorBusqueda.add(rs.getString("nombre_usuario"));
                idVendedorBusqueda.add(codigo);
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
        }
    }

    private void jButton5_actionPerformed(ActionEvent e) {
        // && short-circuits, so permission "198" is asked only after the user confirms. The
        // procedure changes the stored document, and LoadTable then shows the result.
        if (this.Ap.GetMessage("Esta seguro de descontar el IVA, por CLIENTE EXENTO ?",
                                 4, "")
            && s.ValidarOpcion("198", Usuario, conn, true, false)) {
            try {
                CallableStatement cs =
                    conn.prepareCall("{call VENTAS_CLIENTE_EXENTO(?)}");
                cs.setString(1, idOperacion);
                cs.execute();
                cs.close();
                LoadTable();
                Ap.GetMessage("El IVA ha sido descontado del documento.",
                                        1, "");
            } catch (Exception e1) {
                FrameMain.Ap.GetMessage(e1.toString(), 1,
                                        "");
            }
        }
    }

    private void this_keyReleased(KeyEvent e) {
        System.out.println("333");
    }

    private void jButton8_actionPerformed(ActionEvent e) {
        nuevoDocumento("", true);
    }

    /**
     * The order matters here. An unsaved new document is deleted only after confirmation and
     * permission "204". The old operacion is then marked closed before the type dialog, and the
     * new header is inserted only after verificarTipoDocumento has set up the form for the chosen
     * type.
     */
    private void nuevoDocumento(String idTipoDocumento,
                                boolean mostrarOpciones) {
        idTipoOperacion = idTipoDocumento;
        //si existe un docuemnto no guardado se eliminar  productos y encabezado
        if (BandCierre && esNuevo) {
            if (!Ap.GetMessage("Aun no ha guardado el documento anterior, desea continuar ?",
                               4, "")) {
                return;
            }
            if (!(s.ValidarOpcion("204", FrameMain.idUsuario, conn, true,
                                  false))) {
                return;
            } else {
                eliminarDocumento();
                if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11"))
                {
                   Gt.cortarTicket();
                }

            }
        }
        Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion, false);
        if (mostrarOpciones) {
            SalidaFacturaNuevo sfn =
                new SalidaFacturaNuevo(this, "Tipo Documento", true,
                                       nombreTipoDocumento);
            sfn.setVisible(true);
        } else {
            nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoDocumento));
        }
        
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()) 
        {
            btnDTE.setEnabled(true);
        }
        else
        {
            btnDTE.setEnabled(false);
            }
        lps.lp.dispose();
        lps.dispose();

        LimpiarCampos();
        listaDetalleProductos.clear();
        
        idCliente.setText("");
        nombreCliente.setText("");
        nitCliente.setEditable(false);
        duiCliente.setEditable(false);
        direccionCliente.setEditable(false);
        jTable1.setEnabled(true);
        jTableSinIva.setEnabled(true);
        noRegistroCliente.setText("");
        nitCliente.setText("");
        duiCliente.setText("");
        direccionCliente.setText("");
        noDocumento.setText("");
        Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, conn,
                IdSucursal));
        DiasCredito.setText("0");
        DiasCredito.setEditable(false);
        clienteGranContribuyente.setText("");

        /*      Si la sucursal actual usa vendedor en la factura, se asocia
            automaticamente el usuario logueado como vendedor; si no, el
            vendedor queda en blanco.*/
        if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2"))
        { //a nivel de sucursal
            idVendedor.setText(Usuario);
            //aqui se coloca para que se carge el nombre

            for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                // idVendedorBusqueda holds lowercased ids, so Usuario matches only if it is
                // lowercase too.
                if (idVendedor.getText().equals(idVendedorBusqueda.elementAt(i))) {
                    nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                    break;
                }
            }
        } else {
            idVendedor.setText("");
            nombreVendedor.setText("");
        }
        idVendedor.setEditable(true);
        //FORMAS DE PAGOS
        idBanco.setText("0");
        numReferencia.setText("");
        titularReferencia.setText("");

        nombreFormasPago.setEnabled(true);
        BandCierre = true;
        jButton6.setEnabled(true);
        btnCargarCotizacion.setEnabled(true);
        btnClienteExento.setEnabled(true);
        btnCargarConsiganacion.setEnabled(true);
        jButton3.setEnabled(true);
        jButton4.setEnabled(true);
        jButton2.setEnabled(true);
        jButton1.setEnabled(true);
        jButton7.setEnabled(false);
        jButton17.setEnabled(true);
        btnSeriales.setEnabled(true);
        jButton9.setEnabled(false);

        if (idTipoOperacion.equals("")) {
            nombreTipoDocumento.setEnabled(true);
        }
        verificarTipoDocumento(); //para inhabilitar elementos segun sea el documento.
        insertarEncabezado();
        nombreFormasPago.setSelectedIndex(1);


        //para la factura electronica
        columnsDTE.clear();

        // Tipo "11" opens the product list right away, and tipo "3" triggers jButton1. This
        // happens after columnsDTE is cleared, so the new document starts with no send methods.
        if (idTipoDocumento.equals("11")) {
            jButton3.doClick();
        }
        if (idTipoDocumento.equals("3")) {
            jButton1.doClick();
        }

    }

    private void CodigoBarra_keyReleased(KeyEvent e) {
        // Encontrado is reset to "N" before the search, so only an "S" set during this search
        // counts as a hit. In quick mode (jCheckBox1), one unit with zero discount is assumed and
        // focus goes back to the barcode field.
        if (CodigoBarra.getText().length() > 0) {
            Encontrado.setText("N");
            cb.BuscarCodigoBarra(CodigoBarra.getText());
            if (Encontrado.getText().equals("S")) {
                if (jCheckBox1.isSelected()) {
                    Unidades.setText("1");
                    Descuento.setText("0");
                    CodigoBarra.grabFocus();
                } else
                    Unidades.grabFocus();
            }

        }

    }

    /**
     * BandCierre true means the document still has unsaved changes. JFrame applies its default
     * close operation after the window listeners run, so setting it here decides whether this same
     * close disposes the frame or leaves it open.
     */
    private void this_windowClosing(WindowEvent e) {
        try {


            if (BandCierre) {
                if (Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?",
                                  4, "Mensaje de Sistema")) {
                    Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion, false);
                    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    //se eliminan los datos
                    if (esNuevo) {
                        eliminarDocumento();
                    } else {
                        try {
                            //se eliminan todos lo queue tenga relacion con la operacion
                            Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion,
                                                                false);

                            CallableStatement cs =
                                conn.prepareCall("{call PEDIDOS_ELIMINAR_ITEMS(?)}");
                            cs.setString(1, idOperacion);
                            cs.execute();
                            cs.close();

                        } catch (SQLException e1) {
                            Ap.GetMessage(e1.toString(),
                                          1, "");
                        }
                    }

                    try {
                        if (parentPedidos != null) {
                            parentPedidos.LoadTable();
                        }
                    } catch (Exception e1) {
                        System.out.println(e1);
                    }

                    return;
                } else {
                    // The user chose to stay, so the window is kept and the document is marked
                    // open again.
                    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                    Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion, true);
                    return;
                }
            }
            Gt.actualizarEstadoDocumentoAbierto(conn, idOperacion, false);
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            try
            {
                if (parentPedidos != null) {
                    parentPedidos.LoadTable();
                }
            } catch (Exception e1) {
                System.out.println(e1);
            }
            
            
            return;

        } catch (Exception e1) {
            System.out.println(e1);
        }

    }
    private ApplicationMessages Ap = new ApplicationMessages();
    private String idOperacion = "";
    private String Usuario = "";
    private void Lote_actionPerformed(ActionEvent e) {
        Unidades.grabFocus();
    }
    public boolean BandCierre = true;
    CodigoBarraTool cb = null;

  private pedidosAdministrador parentPedidos = null;
    private void jButton10_actionPerformed(ActionEvent e) {
        HistorialVentaCliente hcv = new HistorialVentaCliente(conn, nombreCliente.getText()) ;
        hcv.setVisible(true);
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        if (idCliente.getText().length()==0) 
            { 
                Ap.GetMessage("Debe de seleccionar el Cliente", 1, "");
            return;}
        // Index 0 of bodega is the empty choice, so a real bodega must be chosen before products
        // can be added.
        if (bodega.getSelectedIndex()==0) 
            {
                Ap.GetMessage("Debe de elegir la bodega.", 1, "");
            return;}
        
        //Se hace un llamado a la clase listaProductosSalida
        lps.volverCargar.setText("Si");
        
        // The product list is reopened after each item until lps sets volverCargar to something
        // other than "Si". Its fields are cleared and the context is copied in again on every
        // pass, and the table is reloaded after each one.
        while (lps.volverCargar.getText().equals("Si")) {

            lps.PrecioVenta.setText("");
            lps.PrecioVentaIvaHidden.setText("");
            lps.PrecioVentaIva.setText("");
            lps.Descripcion.setText("");
            lps.Descuento.setText("");
            lps.Gravado.setSelectedIndex(0);
            lps.idFamilia.setText("");
            lps.Existencia.setText("");
            lps.idTipoProducto.setText("");
            lps.Descripcion.setText("");
            lps.idSucursal.setText(((beansSucursales)bodega.getSelectedItem()).getId()); 
            lps.nombreSucursal.setText(((beansSucursales)bodega.getSelectedItem()).getNombre());

            lps.reservadas.setText("");
            lps.idProducto.setText("");
            lps.Cantidad.setText("");
            lps.cantidadItems = cantidadItems;
            lps.mostrarPrecio1 = mostrarPrecio1.getText();
            lps.mostrarPrecio2 = mostrarPrecio2.getText();
            lps.mostrarPrecio3 = mostrarPrecio3.getText();
            lps.mostrarPrecio4 = mostrarPrecio4.getText();
            lps.mostrarPrecio5 = mostrarPrecio5.getText();
            lps.porcentajeRecargo = ((beanFormasPago)nombreFormasPago.getSelectedItem()).getRecargo();
            lps.idOperacion = idOperacion;
            lps.idCliente = idCliente.getText();
            lps.idTipoOperacion =
                    ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento();
            lps.jButton2.setEnabled(true);
            lps.idProducto.grabFocus();            
            lps.setVisible(true);
            LoadTable();
            lps.idProducto.grabFocus();
        }
}
    private void calcularRetencion() {

        if (granContribuyente.equals("Si")) {
            // && binds tighter than ||, so any tipo documento other than "3" always gives zero
            // retention when granContribuyente is "Si". On tipo "3", retention applies only to
            // clients marked "No" or "Gb", or when checkRetencion is selected.
            if ((!clienteGranContribuyente.getText().equals("No") &&
                 !clienteGranContribuyente.getText().equals("Gb")) &&
                !(checkRetencion.isSelected()) ||
                !(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3"))) {
                Retencion.setText("0.00");
            } else {

                // VentasGrabadas holds amounts with IVA and may contain thousands separators.
                // Stripping the commas and dividing by 1 + IVA gives the net base. For example,
                // with IVA 0.13, "1,130.00" gives 1000.00, which is at least 100.00, so Retencion
                // is 1000.00 * Gt.RETENCION. A checked checkRetencion applies retention at any
                // amount.
                if (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                      (1.00 + IVA)) >= 100.00) ||
                    (checkRetencion.isSelected()))
                    Retencion.setText(GeneralTools.FormatValue("#.##",
                                                               (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                        (1.00 + IVA)) *
                        Gt.RETENCION))));
                else
                    Retencion.setText("0.00");
            }

        } else { //si no lo es.
            // When granContribuyente is not "Si", retention applies to clients marked "Si" or
            // "Gb", or when checkRetencion is selected, with no restriction on tipo documento.
            if ((!clienteGranContribuyente.getText().equals("Si") &&
                 !clienteGranContribuyente.getText().equals("Gb")) &&
                !(checkRetencion.isSelected())) {
                Retencion.setText("0.00");
            } else {

                if (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                      (1.00 + IVA)) >= 100.00) ||
                    (checkRetencion.isSelected()))
                    Retencion.setText(GeneralTools.FormatValue("#.##",
                                                               (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                        (1.00 + IVA)) *
                        Gt.RETENCION))));
                else
                    Retencion.setText("0.00");
            }

        }

    }

    private JComboBox nombreFormasPago = new JComboBox();
    private JTextField DiasCredito = new JTextField();

    private void formasPago_actionPerformed(ActionEvent e) {
   
        if (nombreFormasPago.getItemCount() > 0) {
           
            if (Gt.IsCurrency(""+((beanFormasPago)nombreFormasPago.getSelectedItem()).getRecargo())) {
                   

                // Forma de pago "2" is credit. Credit days start from the client's days and are
                // editable only in that case; every other forma is fixed at "0".
                if (((beanFormasPago)nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) { //si es credito
                    DiasCredito.setEditable(true);
                    DiasCredito.setText(clienteDiasCredito.getText());
                } else {
                    DiasCredito.setEditable(false);
                    DiasCredito.setText("0");
                }

                if (((beanFormasPago)nombreFormasPago.getSelectedItem()).getPedirDatosBanco().equals("Si")) { //Para Pedir los datos del Banco, referencia y codigo del banco
                    //Mostramos el dialog correspondiente
                    if(getIdPedidoWeb()==null){//siendo venta por pedidos web no se abre esta ventana
                        SalidaFormaPagoCheque sfpc =
                            new SalidaFormaPagoCheque(this, "", true, conn,
                                                      idBanco, numReferencia,
                                                      titularReferencia);
                        sfpc.setVisible(true);
                    }


                }

                //    aplicar recargo
                calcularRegarcoFormaPago();
                // The table is reloaded only once its model has columns, so an empty table is not
                // loaded during setup.
                if (jTable1.getModel().getColumnCount() > 0)
                    LoadTable();
            }
        }
    }

    private void calcularLimiteYDiasCredito() {}

    // aplica al documento el recargo de la forma de pago seleccionada
    private void calcularRegarcoFormaPago() {
        // The elapsed time of the recargo update is printed to the console.
        long tiempo = System.currentTimeMillis();
        double recargo = ((beanFormasPago)nombreFormasPago.getSelectedItem()).getRecargo();
        Gt.recargoTarjetaCredito(conn, idOperacion, recargo);
        System.out.println("Tiempo de actualizacion tarjeta de credito: " + (System.currentTimeMillis() - tiempo));
    }

    private void jButton11_actionPerformed(ActionEvent e) {
   if (idCliente.getText().length()==0) 
            { 
                Ap.GetMessage("Debe de seleccionar el cliente.", 1, "");
            return;}
      // idClienteSucursal is handed to the cotizacion dialog as a text field, so the dialog's
      // value can be read back afterwards. "0" or empty means no sucursal.
      cotizacionesCargaVenta lps =
          new cotizacionesCargaVenta(new JFrame(), idOperacion, null,
                          cantidadItems, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),
                          mostrarPrecio1.getText() , mostrarPrecio2.getText(),
                          mostrarPrecio3.getText() , mostrarPrecio4.getText(),
                          mostrarPrecio5.getText() , idCliente.getText(),
                          idClienteSucursal);

      lps.setVisible(true);
      System.out.println(idClienteSucursal.getText()); 
      if(!idClienteSucursal.getText().equals("0")&&!idClienteSucursal.getText().equals("")) 
      {
          // The sucursal is selected through a bean built only from its id. The address is read
          // only if the selection landed past the empty entry at index 0.
          comboClienteSucursal.setSelectedItem(new beanFarClientesSucursales(Integer.parseInt(idClienteSucursal.getText().toString()),""));
          if (comboClienteSucursal.getSelectedIndex()>0) {direccionSucursal.setText(((beanFarClientesSucursales)comboClienteSucursal.getSelectedItem()).getDireccionSucursal());}
          }
          // The sucursal combo is enabled only when it holds more than one entry.
          comboClienteSucursal.setEnabled((comboClienteSucursal.getItemCount() > 1 ));
      LoadTable();


  }

}
