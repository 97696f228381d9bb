package Compras;

import Beans.beanComprasOtrosCif;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;
import Listas.ListaOtrosCif;
import Listas.ListaProductosCompra;
import Listas.ListaProveedorDTE;
import Listas.ListaProveedoresOrdenCompraF;
import Listas.ListaRetaceos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DocumentoCompraNuevo extends JFrame {
    private ApplicationMessages Ap  = new ApplicationMessages();
    private Connection conn = null; 
    GeneralTools Gt                 = new GeneralTools();   
    ArrayList<beanCompra> columnsParaEliminar = new ArrayList<beanCompra>();
    ArrayList<beanCompra> columnsProductos    = new ArrayList<beanCompra>();
    ArrayList<beanComprasOtrosCif> columnsGastosImportacion = new ArrayList<beanComprasOtrosCif>();
    ArrayList<beanComprasOtrosCif> columnsOtrosCif          = new ArrayList<beanComprasOtrosCif>();
    private boolean                personaJuridica = true;
    private boolean                emisorDTE = false;
    
    /**
     * Fills columnsProductos from the detail lines of operation idOrdenCompra. When
     * esCargaOrdenCompra is set, the lines are added to the existing list and come in as new lines
     * linked to the order line they came from. When esDuplicar is set, both transaction ids are
     * dropped, so the copies keep no link to the source.
     */
    private void LoadDatosDetalle(String idOrdenCompra, boolean esCargaOrdenCompra, boolean esDuplicar) {
        try {
            // The branch filter applies only when loading an order and the global flag is on.
            boolean restringirSucursal = esCargaOrdenCompra && GeneralTools.RESTRINGIR_OC_A_SUCURSAL;
            // The boolean is written into the SQL as the literal true or false. MySQL's if() then
            // subtracts the units already taken by active ('A') operations only when loading an
            // order. Example: 10 ordered and 4 in an active operation leaves 6.
            String sql = "select b.id_tipo_producto,a.presentacion, a.descripcion, a.descuento, a.precio_compra, a.iva," +
                         "       a.exenta, a.gravada, a.lote, a.fecha_vencimiento, a.id_producto, a.unidades_utilizadas," +
                         "        a.id_producto_familia, a.id_transaccion, a.no_sujetas, a.id_sucursal, a.isr," +
                         "        a.id_transaccion_orden_compra," +
                         "        a.unidades_ordenadas - if("+ esCargaOrdenCompra + ", ifnull((select sum(oc.unidades_ordenadas)" +
                         "                                       from far_operaciones_detalle oc, far_operaciones ocop" +
                         "                                       where oc.id_operacion = ocop.id_operacion" +
                         "                                       and   oc.id_transaccion_orden_compra = a.id_transaccion" +
                         "                                       and   ocop.estado = 'A'),0), 0) as unidades_ordenadas," +
                         "        b.nombre_producto,c.nombre_sucursal, d.nombre_unidad_medida as um_compra," +
                         "        e.nombre_unidad_medida as um_venta" +
                         " from far_operaciones_detalle a, far_productos b, far_sucursales c," +
                         "      pro_unidades_medidas d, pro_unidades_medidas e" +
                         " where a.id_producto = b.id_producto" +
                         " and   a.id_sucursal = c.id_sucursal" +
                         " and   b.id_unidad_medida_compra = d.id_unidad_medida" +
                         " and   b.id_unidad_medida_venta  = e.id_unidad_medida" +
                         " and   a.id_operacion= ? " +
                         (restringirSucursal ? 
                          "and a.id_sucursal in (select suc.id_sucursal from far_sucursales suc where suc.id_sucursal = ? or suc.id_sucursal_bodega = ?)" :
                          "");
            // Parameter 1 is the operation. Parameters 2 and 3 are both IdSucursal, matching the
            // branch itself or a branch whose warehouse it is.
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenCompra);
            if (restringirSucursal) {
                stmt.setString(2, IdSucursal);
                stmt.setString(3, IdSucursal);
            }
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            double presentacion = 0;

            // Not cleared on an order load, so order lines are appended to the lines already
            // entered.
            if(!esCargaOrdenCompra)
               columnsProductos.clear();
               
                while (rs.next()) {

                  beanCompra bean = new beanCompra();
                  presentacion = rs.getDouble("presentacion");
                  // Units are kept per presentation. Example: 24 base units with presentacion 12
                  // gives 2.
                  bean.setUnidades(rs.getDouble("unidades_ORDENADAS") / presentacion);
                  bean.setDescripcion(rs.getString("descripcion"));
                  bean.setDescuento(rs.getDouble("descuento"));
                  // precio_compra is per base unit with IVA included. It is scaled to the
                  // presentation and the IVA is taken out. Example: 1.13 × 12 / 1.13 = 12.00 with
                  // iva 0.13.
                  bean.setPrecioCompraSinImpuestos((rs.getDouble("precio_compra")*presentacion) / (1 + rs.getDouble("iva")));
                  bean.setExenta(rs.getDouble("exenta"));
                  bean.setGravada(rs.getDouble("gravada")/ (1 + rs.getDouble("iva")));
                  bean.setLote(rs.getString("lote"));
                  bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                  bean.setIdProducto(rs.getString("id_producto"));
                  bean.setPresentacion(presentacion);
                  bean.setUnidadesUtilizadas(rs.getDouble("unidades_utilizadas"));
                  bean.setIdFamilia(rs.getString("id_producto_familia"));
                  bean.setIdTransaccion(esCargaOrdenCompra ? "" : (esDuplicar ? "" :  rs.getString("id_transaccion")));
                  bean.setIva(rs.getDouble("iva"));
                  bean.setNoSujeto(rs.getDouble("NO_SUJETAS"));
                  bean.setIdSucursal(rs.getString("id_sucursal"));
                  bean.setNombreSucursal(rs.getString("nombre_sucursal"));
                  bean.setIsr(rs.getDouble("isr"));
                  bean.setIdTipoProducto(rs.getString("id_tipo_producto"));
                  // Presentation 1 is shown in the sale unit; any other presentation uses the
                  // purchase unit.
                  bean.setUnidadMedida(bean.getPresentacion() == 1 ? rs.getString("um_venta") : rs.getString("um_compra"));
                  // A line loaded from an order points back to that order line through its
                  // id_transaccion. Its own idTransaccion stays empty so it is treated as new.
                  bean.setIdTransaccionOrdenCompra(esCargaOrdenCompra ?
                                                   rs.getString("id_transaccion") :
                                                   (esDuplicar ? null : rs.getString("id_transaccion_orden_compra")));

                  
                  columnsProductos.add(bean);
                }
            rs.close();
            stmt.close();

            // Column 0 is overwritten row by row with the pending units. This relies on jTable1
            // rows following the order of columnsProductos.
            LoadTable();
            //ingresar a la tabla las unidades ordenadas
            if(esCargaOrdenCompra)
              for (int i=0; i < columnsProductos.size(); i++)
                jTable1.setValueAt(columnsProductos.get(i).getUnidades(), i, 0);
            
        } catch(Exception e){
            // Any error is only shown as a message, and the lines read before it stay in the list.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
 
    
    private JTextField NombreProveedor = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JTable jTable1 = new JTable();
    private JTextField CodigoProducto = new JTextField();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    private JTextField Costo = new JTextField();
    private JTextField Unidades = new JTextField();
    private JTextField Descuento = new JTextField();
    private JTextField Contacto = new JTextField();
    private JTextField Telefono = new JTextField();
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JTextField proveedorGranContribuyente = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTable tableGastosImportacion = new JTable();
    private JTextField RegistroProveedor = new JTextField();
    private JTextField idProveedor = new JTextField();
    private JTable tableOtrosCif = new JTable();
    private JComboBox tipoDocumento = new JComboBox();
    private JCheckBox chkRetencion = new JCheckBox();
    private JTextField DiasCredito = new JTextField();
    private JTextField Lote = new JTextField();
    private JTextField Retencion = new JTextField();
    private JTextField NumOrden = new JTextField();
    private JComboBox formasPago = new JComboBox();
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    private String IdSucursal="";
    private String idOperacion="";
    String dias_Credito = "";
    
    private void jButton2_actionPerformed(ActionEvent e) {
    }
    
    
    private void jButton1_actionPerformed(ActionEvent e) {
      // The dialog is handed the fields to fill, and DiasCredito is read only after setVisible
      // returns.
      ListaProveedoresOrdenCompraF a = new ListaProveedoresOrdenCompraF(new Frame(),"",true,conn,idProveedor,NombreProveedor,Contacto,Telefono,proveedorGranContribuyente,RegistroProveedor,new JTextField(),DiasCredito);
      a.setVisible(true);
      //obtame los dias de credito
      dias_Credito=DiasCredito.getText();
      cargarDatosProveedor();
      formasPago.grabFocus();
    } 
        
    /**
     * Reloads the provider flags and DTE list from idProveedor. The DTE list is always cleared,
     * but it is only reloaded for ids other than "0".
     */
    private void cargarDatosProveedor() {
    personaJuridica = Gt.proveedorPersonaJuridica(conn, idProveedor.getText());
    emisorDTE = Gt.proveedorEmiteDTE(conn, idProveedor.getText());
    AbilitarNumdoc();
    columnsDTE.clear();
    if (!"0".equals(idProveedor.getText())){
        ListaProveedorDTE dteCl = new ListaProveedorDTE(conn, idProveedor.getText(), NombreProveedor.getText(), columnsDTE,""); 
        dteCl.loadDatosDTE(idProveedor.getText());
    }
       
    LoadTable();
       
    // Retention is checked only when the text is exactly "Si".
    if (proveedorGranContribuyente.getText().equals("Si"))
        chkRetencion.setSelected(true);
    else
        chkRetencion.setSelected(false);
     
    cambiarEtiquetaParaDte();
            
    }
    
    private void jButton3_actionPerformed(ActionEvent e) {
       // Index 0 is the placeholder entry. Every later item is cast to beansTipoDocumentos below.
       if(tipoDocumento.getSelectedIndex() == 0 ){
             Ap.GetMessage("Debe de elegir el tipo de documento.", 1, "");
             return;
       }
      if (jTabbedPane1.getSelectedIndex() == 0 ) {
         JTextField volverCargar = new JTextField();
         volverCargar.setText("Si");
         
         // The dialog reopens for as long as it leaves volverCargar as "Si". Only the dialog can
         // end the loop by changing that text.
         while(volverCargar.getText().equals("Si")){
            ListaProductosCompra a = new ListaProductosCompra(new Frame(), "", true, conn, IdSucursal, 
                                                              columnsProductos, jTable1, idProveedor.getText(), 
                                                              volverCargar, 
                                                              ((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getAplicaIva(),
                                                              false);
            
            a.setVisible(true);
            System.out.println(volverCargar.getText());
            LoadTable();
         }
       }
       if (jTabbedPane1.getSelectedIndex() == 1 ) {
         
         JTextField volverCargar = new JTextField();
         volverCargar.setText("Si");
         
         while(volverCargar.getText().equals("Si")){
            ListaOtrosCif a = new ListaOtrosCif(new Frame(), "", true, conn, columnsOtrosCif,volverCargar);
            a.setVisible(true);
            LoadTable();
         }
       }
       if (jTabbedPane1.getSelectedIndex() == 2 ) {
         
         JTextField volverCargar = new JTextField();
         volverCargar.setText("Si");
         while(volverCargar.getText().equals("Si")){
            ListaRetaceos a = new ListaRetaceos(new Frame(), "", true, conn, 
                                                columnsGastosImportacion, volverCargar,
                                                columnsProductos);
            a.setVisible(true);
            System.out.println(volverCargar.getText());
            LoadTable();
         }
       }
    }
   
    private void Descuent1_keyReleased(KeyEvent e) {
    }

    private void LimpiarCampos() {        
         CodigoProducto.setText("");
         CodigoBarra.setText("");
         NombreProducto.setText("");
         Costo.setText("");
         Unidades.setText("");
         NumOrden.setText("");
         // Retention resets to "0.00" rather than empty.
         Retencion.setText("0.00");
         Lote.setText("");
    }                  

    private void Unidades_keyReleased(KeyEvent e) {
       if(e.getKeyCode() == KeyEvent.VK_ENTER) {
          if(Unidades.getText().length() == 0) {
             Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
             return;
          }
          // Only the exact text "0" is caught here, and the number check follows.
          if(Unidades.getText().equals("0")) {
             Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
             return;
          }
          if(!Gt.IsNumber(Unidades.getText())) {
             Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
             return;
          }
          Lote.grabFocus();
       }  
    }  

    private void Bonificacion_keyReleased(KeyEvent e) {
    }

    private void Descuento_keyReleased(KeyEvent e) {
      // An empty discount becomes "0" on every key release, not only on Enter.
      if (Descuento.getText().length() == 0) {
         Descuento.setText("0");
      }
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
         CodigoBarra.grabFocus();
      }
    }

    private void jButton4_actionPerformed(ActionEvent e) {
      // Only the table of the active tab must have a selection.
      if (jTable1.getSelectedRow() < 0 && jTabbedPane1.getSelectedIndex() == 0) {
         Ap.GetMessage("Debe de seleccionar un registro a eleminar.", 1, "");
         return;
      }
      if (tableOtrosCif.getSelectedRow() < 0 && jTabbedPane1.getSelectedIndex() == 1) {
         Ap.GetMessage("Debe de seleccionar un registro a eleminar.", 1, "");
         return;
      }
      if (tableGastosImportacion.getSelectedRow() < 0 && jTabbedPane1.getSelectedIndex() == 2) {
         Ap.GetMessage("Debe de seleccionar un registro a eleminar.", 1, "");
         return;
      }
      if (!Ap.GetMessage("Esta seguro de eliminar el registro?", 4, "")) {
               return;
      }
      if (jTabbedPane1.getSelectedIndex() == 0) EliminarProducto();
      if (jTabbedPane1.getSelectedIndex() == 1) EliminarCif();
      if (jTabbedPane1.getSelectedIndex() == 2) EliminarRetaceo();
      // The other two tables are cleared inside their own removal methods.
      jTable1.clearSelection();
    }
    
    private void EliminarRetaceo() {
      // Removes by selected row, assuming table rows follow the list order.
      columnsGastosImportacion.remove(tableGastosImportacion.getSelectedRow());
      tableGastosImportacion.clearSelection();
      LoadTable();
      LimpiarCampos();
    }
    
    private void EliminarCif() {
      columnsOtrosCif.remove(tableOtrosCif.getSelectedRow());
      tableOtrosCif.clearSelection();
      LoadTable();
      LimpiarCampos();
    }
    
    private void EliminarProducto() {
      int[] selRows = jTable1.getSelectedRows();
      // de la ultima a la primera fila, para no desplazar los indices pendientes
      for (int i = selRows.length - 1; i >= 0; i--) {
         // Removed lines are moved to columnsParaEliminar rather than dropped.
         columnsParaEliminar.add(columnsProductos.get(selRows[i]));
         columnsProductos.remove(selRows[i]);
      }
      jTable1.clearSelection();
      LoadTable();
      LimpiarCampos();
    }
    
    /**
     * Returns true when another active operation matches on provider, date, document number and
     * type. The current operation is excluded, with "0" used when none is loaded yet. A SQL error
     * is printed and the method returns false.
     */
    private boolean ComprobarExisteOrdenCompra(String idTipoDocumento) {
            boolean band = false;
            int cont=0;
            try {
                String sql = "select Count(*) as contador from far_operaciones where ID_PROVEEDOR = ? "+
                        " and FECHA_OPERACION = ? "+
                        " and FACTURA_PROVEEDOR = ? "+
                        " and ID_OPERACION <> ? "+
                        " and ID_TIPO_OPERACION = ? and estado = 'A' ";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idProveedor.getText());
                // The screen date dd/MM/yyyy is converted to yyyy/MM/dd before comparing.
                stmt.setString(2, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
                stmt.setString(3, noDocumento.getText());
                stmt.setString(4, idOperacion.equals("")?"0":idOperacion);
                stmt.setString(5, idTipoDocumento);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()){
                   cont = rs.getInt("contador");
                   if(cont<1){
                       band = false;
                   }
                   else{
                    band = true;
                   }
                }
                rs.close();
                stmt.close();
            }catch(SQLException e) {
                System.out.println(e);
            }
            return band;
    }
    
    private void cambiarIngresoInventario() {
        CompraInventario dialog = new CompraInventario(this);
        dialog.setVisible(true);
    }

}
