/*
 * Modal dialog that takes a work-order number and turns that order into sale lines of an existing
 * operation. Pressing Enter in the number field runs cargarVenta, which calls a stored procedure
 * with the code G01 and then reads one union query of changed parts, paid services and negated G01
 * warranty credits for the order. Each row goes through AgregarProductos, which may check stock
 * via loadStock and log a lost sale, and then through cargarVectorFactura, which packs the row
 * into a Vector and inserts it into far_operaciones_detalle with the next correlative. The
 * constructor's idOperacion, cantidadItems and idCotizacion are shared state that every inserted
 * row uses or updates.
 */
package GalroTix;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ordenTrabajoCargarVenta extends JDialog
{
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JTextField noOrdenTrabajo = new JTextField();
    /**
     * Never placed on the panel. loadStock writes the current product's available and reserved
     * stock here as text, and AgregarProductos parses that text with Double.parseDouble, so these
     * fields must hold numbers when the stock check runs.
     */
    private JTextField Existencia = new JTextField();
    private JTextField reservadas = new JTextField();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Replaced with a new Vector for every row by cargarVectorFactura. It holds that row's twelve
     * values at fixed positions, which the insert reads back by index.
     */
    private Vector vectorFactura = new Vector();
    private String idOperacion = "";
    /**
     * Count of detail lines already in the operation. It is pre-incremented for each inserted row
     * to give the next correlativo, so if it starts at 3, three rows get 4, 5 and 6.
     */
    private int cantidadItems = 0;
    /**
     * Field passed in by the caller. It receives the order number each time a row is added, so it
     * stays unchanged when no row gets through.
     */
    private JTextField idCotizacion = new JTextField();


    /**
     * Builds a modal dialog over parent and stores the shared state before jbInit builds the UI.
     * Any exception during setup is only printed, so the dialog is still created, possibly without
     * its layout.
     */
    public ordenTrabajoCargarVenta(JFrame parent,String idOperacion,Vector vectorFactura,int cantidadItems,JTextField idCotizacion) 
    {
        super(parent, "", true);
        try 
        {
            this.vectorFactura = vectorFactura;
            this.idOperacion = idOperacion;
            this.idCotizacion = idCotizacion;
            this.cantidadItems = cantidadItems;
            jbInit();
            this.setResizable(false);
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoWifin);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts an absolute layout on the content pane with one etched panel holding the label and the
     * number field. Only the number field has a listener.
     */
    private void jbInit() throws Exception 
    {
        this.getContentPane().setLayout( null );
        this.setSize( new Dimension(321, 83) );
        this.setTitle( "Buscar Orden Trabajo" );
        jLabel1.setText( "No.Orden:" );
        jLabel1.setFont( new Font("Tahoma", 0, 13) );
        jPanel2.setBounds( new Rectangle(5, 5, 310, 35) );
        jPanel2.setBorder( BorderFactory.createEtchedBorder(1) );
        jPanel2.setLayout( xYLayout2 );
        noOrdenTrabajo.setFont( new Font("Tahoma", 0, 13) );
        // The listener reacts on key release, so Enter is handled after the key is let go. The
        // handler ignores every other key.
        noOrdenTrabajo.addKeyListener( new KeyAdapter()
        {
            public void keyReleased(KeyEvent e ) 
            {
                noCotizacion_keyReleased( e );
            }
        });
        jPanel2.add( noOrdenTrabajo, new XYConstraints(68, 3, 225, 20));
        jPanel2.add( jLabel1, new XYConstraints(3, 8, 90, 15));
        this.getContentPane().add( jPanel2, null );
    }

    /**
     * Enter loads the order and then closes the dialog, whether or not any row was added.
     * Disposing ends the caller's modal wait.
     */
    private void noCotizacion_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            cargarVenta();
            this.dispose();
        }
    }

    public void cargarVenta()
    {
        // An empty order number shows a message and returns before the stored procedure or the
        // query runs.
        if(noOrdenTrabajo.getText().length() == 0){
            Ap.GetMessage("Debe de digitar el numero de cotizacion.", 1, "");
            return;
        }

        // the order number is bound four times: once per sub-query and once inside the CONCAT
        String sql = "select 'No' as reservado,b.id_producto as id_combo,b.id_producto,c.id_tipo_producto, " +
                     "      b.cantidad as unidades_vendidas,b.precio as precio_venta, " +
                     "      0 as descuento,b.descripcion,b.id_producto_familia, " +
                     "      case c.gravado when 'No' then round(b.cantidad * b.precio,2) else 0 end as exenta, " +
                     "      case c.gravado when 'Si' then round(b.cantidad * b.precio,2) else 0 end as gravada, " +
                     "      "+Gt.IVA+" as iva,b.garantia,a.id_orden_trabajo, a.activo as estado from far_ordenes_trabajo a, far_ordenes_trabajo_detalle_cambios b, " +
                     "     far_productos c where a.id_orden_trabajo = b.id_orden_trabajo and "+
                     "  b.id_producto = c.id_producto and " +
                     "  a.id_orden_trabajo= ?" +
                     " UNION ALL " +
                     "select 'No' as reservado,'MANTENIMIENTO' as id_combo,'MANTENIMIENTO' as id_producto, " +
                     "      3 as id_tipo_producto, " +
                     "      1 as unidades_vendidas,b.precio as precio_venta, " +
                     "      0 as descuento,b.descripcion as descripcion, " +
                     "      (select c.id_producto_familia from far_productos c where c.id_producto = 'MANTENIMIENTO'), " +
                     "      case (select c.gravado from far_productos c where c.id_producto = 'MANTENIMIENTO') when 'No' then b.precio else 0 end as exenta, " +
                     "      case (select c.gravado from far_productos c where c.id_producto = 'MANTENIMIENTO') when 'Si' then b.precio else 0 end as gravada, " +
                     "      "+Gt.IVA+" as iva, " +
                     "      0 as garantia, a.id_orden_trabajo, a.activo as estado from far_ordenes_trabajo a, far_ordenes_trabajo_servicios b where a.id_orden_trabajo = b.id_orden_trabajo and   b.precio > 0 and   a.id_orden_trabajo= ?" +
                     " UNION ALL " +
                     "select 'No' as reservado,'G01' as id_combo,'G01' as id_producto,3 as id_tipo_producto, " +
                     "      1 as unidades_vendidas,b.precio * -1 as precio_venta, " +
                     "      0 as descuento,CONCAT(b.descripcion,' (Cambio por Garantia OT:',?,')') AS descripcion, " +
                     "       (select id_producto_familia from far_productos where id_producto = 'G01') as id_producto_familia, " +
                     "      case c.gravado when 'No' then round(-1 * b.precio,2) else 0 end as exenta, " +
                     "      case c.gravado when 'Si' then round(-1 * b.precio,2) else 0 end as gravada, " +
                     "      "+Gt.IVA+" as iva,b.garantia,a.id_orden_trabajo, a.activo as estado from far_ordenes_trabajo a, far_ordenes_trabajo_detalle b, " +
                     "     far_productos c where a.id_orden_trabajo = b.id_orden_trabajo and "+
                     "  b.id_producto = c.id_producto and " +
                     "  a.id_orden_trabajo= ?";
        // The union yields three kinds of row for the order. Parts come from
        // far_ordenes_trabajo_detalle_cambios, with exenta or gravada set to
        // round(cantidad*precio,2) by the product's gravado flag, so 3 at 4.50, untaxed, gives
        // exenta 13.5. Each service priced above zero becomes one MANTENIMIENTO unit of type 3,
        // taxed by the MANTENIMIENTO product's flag. Each far_ordenes_trabajo_detalle line becomes
        // one G01 unit of type 3 at minus its price, so 25.00 becomes -25.00, with the order
        // number appended to its description.
        try
        {
            // Runs once per load, before the select, with G01, the same product code whose family
            // the third sub-query reads.
            CallableStatement cs = FrameMain.conn.prepareCall("{call GARANTIAS_AGREGAR_PRODUCTO(?)}");
            cs.setString(1,"G01");
            cs.execute();
            System.out.println(cs);
            System.out.println(sql);
            cs.close();

            // The finally closes the statement even when reading the rows throws. That exception,
            // and any from the procedure call, reaches the outer catch and is only printed.
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            try {
            for(int i = 1; i <= 4; i++){
                stmt.setString(i, noOrdenTrabajo.getText());
            }
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            String idTransaccion = "";
            while(rs.next())
            {
                // estado comes from the order header, so every row of one order carries the same
                // value. If it is not F, the message shows and the loop stops. A null estado
                // throws and lands in the outer catch.
                if(!rs.getString("estado").equals("F"))
                {
                    FrameMain.Ap.GetMessage("La orden de trabajo no esta finalizada.",1,"");
                    break;
                }
                // idTransaccion is the order id, which is stored in each detail line's
                // id_orden_trabajo column.
                idTransaccion = rs.getString("id_orden_trabajo");
                // The two average prices are passed as a fixed 0.00. All three sub-queries set
                // reservado to No, so rows from here never reach the reserved-stock branch in
                // AgregarProductos.
                AgregarProductos(rs.getString("id_producto"),        //idproducto
                                 rs.getString("id_tipo_producto"),        //tipo de producto
                                 rs.getString("unidades_vendidas"),        //cantiad
                                 rs.getString("precio_venta"),        //precio
                                 rs.getString("descuento"),        //descuento
                                 rs.getString("descripcion"),        //descripcion
                                 rs.getString("id_producto_familia"),        //idfamilia
                                 rs.getString("exenta"),        //exneta
                                 rs.getString("gravada"),        //gravada
                                 rs.getString("iva"),        //iva
                                 rs.getString("id_combo"),        //id_combo
                                 rs.getString("garantia"),        //garantia
                                 rs.getString("reservado"),        //reservado
                                 "0.00",//precio promedio
                                 "0.00",//precio promedio del retaceo
                                 idTransaccion);
             }
             rs.close();
            } finally {
             stmt.close();
            }
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Adds one sale line, after a stock check when FACTURAR_CON_EXISTENCIAS is on. In that case
     * loadStock refreshes Existencia and reservadas for the product, and types 3 and 4 skip the
     * check, which covers every MANTENIMIENTO and G01 row. A shortage shows a message, logs the
     * missing quantity and returns without inserting. Otherwise the line is inserted, the caller's
     * field gets the order number and the dialog is disposed, once per row.
     */
    public void AgregarProductos(String idProducto,String esServicio,String cantidad,String Precio,String descuento,String descripcion,String idFamilia,String exenta,String gravada,String iva,String idCombo,String garantia,String reservado,String precioPromedio,String precioPromedioRetaceo,String idTransaccion)
    {
        if(GeneralTools.FACTURAR_CON_EXISTENCIAS){
            loadStock(idProducto);
            if(!esServicio.equals("3") && !esServicio.equals("4"))
            {
                // Example: selling 5 with 2 available and reservado No logs a lost sale of 3. When
                // reservado is not No, reserved units count as well, so 5 against 2 available plus
                // 4 reserved passes.
                if(Double.parseDouble(cantidad) > Double.parseDouble(Existencia.getText())){
                    if(reservado.equals("No")){
                        Ap.GetMessage("No hay suficientes existencias de "+ descripcion +" (Disponibles = " + Existencia.getText() + ", Reservadas = " + reservadas.getText()+").", 3, "Mensaje");
                        insertarVentasPerdidas(idProducto, Double.parseDouble(cantidad) - Double.parseDouble(Existencia.getText()));
                        return;
                    }else{
                        // The logged shortfall still subtracts only the available stock, so 7
                        // against 2 available plus 4 reserved logs 5.
                        if(Double.parseDouble(cantidad) > Double.parseDouble(Existencia.getText()) + Double.parseDouble(reservadas.getText())){
                            Ap.GetMessage("No hay suficientes existencias de "+ descripcion +" (Disponibles = " + Existencia.getText() + ", Reservadas = " + reservadas.getText()+").", 3, "Mensaje");
                            insertarVentasPerdidas(idProducto, Double.parseDouble(cantidad) - Double.parseDouble(Existencia.getText()));
                            return;
                        }
                    }
                 }
            }
        }

        String Af = "";
        cargarVectorFactura(cantidad,descripcion,descuento,Precio,idFamilia,idProducto,exenta,gravada,iva,idCombo,garantia,precioPromedio,precioPromedioRetaceo,idTransaccion);
        idCotizacion.setText(noOrdenTrabajo.getText());
        this.dispose();
    }

    /**
     * Packs the values into a new Vector in a fixed order: 0 quantity, 1 description, 2 discount,
     * 3 price with up to five decimals, 4 exenta and 5 gravada with up to two, 6 blank, 7 blank
     * expiry, 8 origin price, 9 iva, 10 family, 11 product. It then inserts them as one
     * far_operaciones_detalle row. The bind steps read these positions, so reordering the adds
     * changes what each column receives.
     */
    private void cargarVectorFactura(String cantidad,String descripcion,String descuento,String precio,String idFamilia,String idProducto,String exenta,String gravada,String iva,String idCombo,String garantia,String precioPromedio,String precioPromedioRetaceo,String idTransaccion){
        vectorFactura = new Vector();
        vectorFactura.add(cantidad);
        vectorFactura.add(descripcion);
        vectorFactura.add(descuento);
        vectorFactura.add(Gt.FormatValue("#.#####", Double.parseDouble(precio)));
        
        double totalcobrar = Double.parseDouble(cantidad) * Double.parseDouble(precio);

        vectorFactura.add(Gt.FormatValue("#.##", Double.parseDouble(exenta)));

        vectorFactura.add(Gt.FormatValue("#.##", Double.parseDouble(gravada)));

        vectorFactura.add("");
        vectorFactura.add("");//fecha vencimiento
        vectorFactura.add(Gt.FormatValue("#.#####", Double.parseDouble(precio)));//precio venta origen
        vectorFactura.add(iva);
        vectorFactura.add(idFamilia);
        vectorFactura.add(idProducto);
        // The pre-increment happens before the insert, so the counter moves on even if the insert
        // fails, and the next row gets the following number.
        int contador = ++cantidadItems;
        // The branch id is concatenated into the text, lote and CODIGO_EQUIVALENTE are blank
        // literals and precio_COMPRA is 0. The remaining sixteen placeholders are bound below in
        // column order.
        String sql = "INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto," +
                     "correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva," +
                     "CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN,garantia,id_orden_trabajo)" +
                     "values(?,"+FrameMain.IdSucursal+",?,?,'',"+0+",?,?,?,?,?,?,?,?,?,?,'',?,?,?)";
        // A failed insert shows the exception text and nothing more. AgregarProductos still fills
        // idCotizacion and disposes afterwards.
        try{
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            stmt.setString(2, vectorFactura.elementAt(11).toString());
            stmt.setInt(3, contador);
            // Commas are stripped from the formatted amounts before binding, so text such as
            // 1,234.5 is sent as 1234.5.
            stmt.setString(4, vectorFactura.elementAt(3).toString().replaceAll(",", ""));
            stmt.setString(5, vectorFactura.elementAt(2).toString().replaceAll(",", ""));
            stmt.setString(6, vectorFactura.elementAt(0).toString().replaceAll(",", ""));
            stmt.setString(7, vectorFactura.elementAt(4).toString().replaceAll(",", ""));//exenta
            stmt.setString(8, vectorFactura.elementAt(5).toString().replaceAll(",", ""));
            stmt.setString(9, String.valueOf(FrameMain.idUsuario));
            stmt.setString(10, vectorFactura.elementAt(7).toString());
            stmt.setString(11, vectorFactura.elementAt(1).toString());
            stmt.setString(12, vectorFactura.elementAt(10).toString());//familia
            stmt.setString(13, vectorFactura.elementAt(9).toString());
            stmt.setString(14, vectorFactura.elementAt(8).toString().replaceAll(",", ""));
            stmt.setString(15, garantia);
            stmt.setString(16, idTransaccion);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception ex) {ex.printStackTrace(); Ap.GetMessage(ex.toString(), 1, "");}
    }

    /**
     * Delegates to GeneralTools.loadStock for this branch, which writes into Existencia and
     * reservadas. A fresh JTextField takes the third output and is thrown away. On failure the
     * error is printed and the two fields keep their previous text.
     */
    private void loadStock(String IdProducto){
        try
        {
            Gt.loadStock(FrameMain.conn, IdProducto, FrameMain.IdSucursal, Existencia, reservadas, new JTextField());
        }catch(Exception e) { System.out.println(e);}
    }

    /**
     * Records the shortfall for this product and branch. The date comes from Gt.ObtenerFecha with
     * the connection and is bound as text. Errors are only printed, so the sale is refused whether
     * or not the log row gets written.
     */
    private void insertarVentasPerdidas(String idProducto, double cantidad){
        String sql = "insert into far_operaciones_ventas_perdidas(id_producto,id_sucursal,fecha,cantidad)values(" +
                     "?,"+FrameMain.IdSucursal+",?,?)";
        String fecha = String.valueOf(Gt.ObtenerFecha(0, FrameMain.conn));
        try
        {
           PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
           stmt.setString(1, idProducto);
           stmt.setString(2, fecha);
           stmt.setDouble(3, cantidad);
           stmt.executeUpdate();
           stmt.close();
        } catch (Exception ex) {ex.printStackTrace();}
    }

    /**
     * Returns true when Precio is below the lowest nonzero of the five prices. The starting value
     * is the first nonzero in the order given, and any smaller nonzero among prices 2 to 5 then
     * replaces it. Example: 0, 10, 8, 0, 12 gives 8, so Precio 9 returns false and 7 returns true.
     * If all five are zero the floor is 0, and only a negative Precio returns true. Any text that
     * cannot be parsed throws NumberFormatException.
     */
    public boolean validarPrecioMenor(String Precio,String PrecioVentaIvaHidden,String PrecioVentaIva2,String PrecioVentaIva3,String PrecioVentaIva4,String PrecioVentaIva5)
    {
       double precioMenor = Double.parseDouble(PrecioVentaIvaHidden);
       if(precioMenor==0) precioMenor = Double.parseDouble(PrecioVentaIva2);
       if(precioMenor==0) precioMenor = Double.parseDouble(PrecioVentaIva3);
       if(precioMenor==0) precioMenor = Double.parseDouble(PrecioVentaIva4);
       if(precioMenor==0) precioMenor = Double.parseDouble(PrecioVentaIva5);
       if(precioMenor > Double.parseDouble(PrecioVentaIva2) && Double.parseDouble(PrecioVentaIva2)!=0) precioMenor = Double.parseDouble(PrecioVentaIva2);
       if(precioMenor > Double.parseDouble(PrecioVentaIva3) && Double.parseDouble(PrecioVentaIva3)!=0) precioMenor = Double.parseDouble(PrecioVentaIva3);
       if(precioMenor > Double.parseDouble(PrecioVentaIva4) && Double.parseDouble(PrecioVentaIva4)!=0) precioMenor = Double.parseDouble(PrecioVentaIva4);
       if(precioMenor > Double.parseDouble(PrecioVentaIva5) && Double.parseDouble(PrecioVentaIva5)!=0) precioMenor = Double.parseDouble(PrecioVentaIva5);

       if(precioMenor > Double.parseDouble(Precio)) return true;
      return false;
    }

    /**
     * Same Enter handling as the order-number field: load the order, then close.
     */
    private void nombreSucursal_keyReleased(KeyEvent e){
          if(e.getKeyCode()==KeyEvent.VK_ENTER){
              cargarVenta();
              this.dispose();
          }
    }


	/**
	 * Pre-fills the order number so cargarVenta can run without typing.
	 */
	public void setNoOrdenTrabajo(String noOrden) {
		noOrdenTrabajo.setText(noOrden);
	}

}
