package Tools;

import AjustesInventario.ajusteAverias;
import AjustesInventario.ajusteExcedentes;
import AjustesInventario.ajusteSalidas;
import Beans.beanFarSucursales;

import Envios.enviosNuevo;

import Farmacias.FrameMain;

import Pedidos.pedidosNuevo;

import Ventas.SalidaFactura;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Shared lookups and invoice-line helpers. Most methods catch every exception and fall back to a
 * default value (false, 0.0, "" or an unfilled bean), so callers cannot tell a failure from an
 * empty result.
 */
public class GeneralTools {

    /**
     * Tax rate used as (1 + IVA) to strip tax from prices and written as the iva column of detail
     * rows.
     */
    public double   IVA                             = 0.13;

    /**
     * Folder for price-change templates, also passed to the shell to open it.
     */
    public String DIRECCION_ARCHIVO_PLANTILLA   = "C:/CAMBIOPRECIO/";
    
    private static ApplicationMessages Ap = new ApplicationMessages();

    public static boolean esProductoPerecedero(Connection conn, String idProducto) {
        boolean val = false;
        String sql = " SELECT id_tipo_producto  FROM far_productos WHERE id_producto =  ?";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();

            // Any matching row with id_tipo_producto 1 makes the result true; no row or a failure
            // gives false.
            while (rs.next()) {
                if (rs.getInt("id_tipo_producto") == 1) {
                    val = true;
                }
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    public boolean validarConfiguracion(Connection conn, String idConfiguracion){
        
        boolean val = false;
        String sql = "select estado from far_empresas_configuraciones where id_empresa_configuracion = ?";
        
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, idConfiguracion);
            ResultSet rs = st.executeQuery();
            
            // Only an "A" state on the first row counts as active; no row or a failure gives
            // false.
            if (rs.next() && "A".equals(rs.getString("estado"))) {
                val = true;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return val;
    }


    public boolean EsPista(Connection conn, String Sucursal) {

        String sql = "Select ACCESO_PISTA from aco_empresas where ID_EMPRESA = (SELECT id_empresa FROM far_sucursales WHERE id_sucursal = ?) ";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, Sucursal);
            ResultSet rs = st.executeQuery();

            // No company row for the sucursal, or a failure, gives false.
            if (rs.next()) {
                return rs.getBoolean("ACCESO_PISTA");
            }

        } catch (Exception e) {
            System.out.print(e);

        }
        return false;
    }

    public void generarPlantillaCambioPrecio(String IdClasificacion, String NombreArchivo, boolean VerCarpeta, String separador) {

        String Cadena = "";
        File f = new File(DIRECCION_ARCHIVO_PLANTILLA);

        try {

            // Only clasificacion "1" gets a header line; any other value writes an empty file. A
            // null IdClasificacion throws here, and the exception is caught and only printed.
            if (IdClasificacion.equals("1")) {
                Cadena = "Codigo Producto" + separador + "Precio 1 " + separador + "Precio 2" + separador + "Precio 3" + separador + "Precio 4" + separador + "Precio 5";
            }

            if (!f.exists()) {
                // mkdirs creates any missing parent folders as well.
                f.mkdirs();
            }
            OutputStream salida = new FileOutputStream(f.getAbsolutePath() + "/" + NombreArchivo + ".csv");

            // '*' en la cadena se escribe como salto de linea CRLF
            for (int i = 0; i < Cadena.length(); i++) {
                int caracter = (int) Cadena.charAt(i);
                if (caracter == 42) {
                    salida.write((char) 13);
                    salida.write((char) 10);

                } else {
                    // write(int) keeps only the low 8 bits of each char, so only single-byte
                    // characters survive unchanged.
                    salida.write(caracter);
                }

            }
            // Opens the template folder through the Windows shell, and waitFor blocks until
            // cmd.exe returns.
            if (VerCarpeta == true) {
                String command[] = new String[4];
                command[0] = "cmd.exe";
                command[1] = "/C";
                command[2] = "Start";
                command[3] = DIRECCION_ARCHIVO_PLANTILLA;
                Process child = Runtime.getRuntime().exec(command);
                child.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean tabGraduaciones(Connection conn, String Sucursal) {

        boolean val = false;

        String sql = "Select TAB_GRADUACIONES from aco_empresas where ID_EMPRESA = (SELECT id_empresa FROM far_sucursales WHERE id_sucursal = ?) ";

        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, Sucursal);
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            // Only the value 1 enables the tab; no row or a failure gives false.
            if (rs.next() && rs.getInt("TAB_GRADUACIONES") == 1) {
                val = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    public boolean existePantallasVentasAbiertas() {
        Boolean band = false;
        Frame frames[] = JFrame.getFrames();

        // Stops at the first visible frame of a listed type and shows one message. Hidden frames
        // of those types do not block closing.
        for (int i = 0; i < frames.length; i++) {

            String specificFrameName = frames[i].getClass().getName();
            System.out.println(specificFrameName + ": " + frames[i].isVisible());

            if (frames[i] instanceof SalidaFactura && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de facturacion, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof pedidosNuevo && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Pedidos, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof enviosNuevo && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ordenes de Envio, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof ajusteAverias && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ajustes por Averias, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof ajusteExcedentes && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ajustes por Excedentes, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof ajusteSalidas && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ajustes de Inventario, antes de cerrar la aplicacion");
                band = true;
                break;
            }
        }

        return band;
    }

    public Double loadStock(Connection conn, String idProducto, String idSucursal) {

        String sql = "select obtenerstock(?,?) as stock";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Returns 0.0 when the function yields no row or the query fails. If several rows come
        // back, the last one wins.
        Double stock = 0.0;

        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            stmt.setString(2, idSucursal);
            rs = stmt.executeQuery();
            
            while(rs.next()){
                stock = rs.getDouble(1);
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return stock;
    }

    public void loadStock(Connection conn, String idProducto, String idSucursal, JTextField total, JTextField reservadas) {
        // Sucursal "220" gets fixed values (1000 available, 0.00 reserved) with no query.
        if (idSucursal.equals("220")) {

            Connection connNav = null;
            PreparedStatement stmtCD = null;
            ResultSet rsCD = null;

            try {
                total.setText("1000");
                reservadas.setText("0.00");

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rsCD != null) {
                    try {
                        rsCD.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (stmtCD != null) {
                    try {
                        stmtCD.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (connNav != null) {
                    try {
                        connNav.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                long tiempo = System.currentTimeMillis();
                // Both fields are reset to "0" first, so they read 0 when no row comes back or the
                // query fails.
                total.setText("0");
                reservadas.setText("0");
                String sql = queryCentral.queryStock(idSucursal, idProducto, true, false, ".", "", "", "", false, "",false);
                //Recuperando Stock 

                Statement stmt = conn.createStatement();
                System.out.println(sql);
                ResultSet rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    // The available figure is existencias minus reservadas; for example, 10 - 3
                    // shows "7.0". If several rows come back, the last one wins.
                    total.setText(Double.toString(rs.getDouble("existencias") - rs.getDouble("reservadas")));
                    reservadas.setText(rs.getString("reservadas"));
                }
                rs.close();
                stmt.close();
                System.out.println("Existencias: " + total.getText());
                System.out.println("reservadas: " + reservadas.getText());
                System.out.println("Tiempo: " + (System.currentTimeMillis() - tiempo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public beanFarSucursales getSucursalById(Connection conn, String idSucursal) {

        String sql = "select a.id_sucursal, a.nombre_sucursal, a.sucursal_propia, b.conexion, a.id_sucursal_wms,b.cod_empresa,a.ping_equipo, a.id_centro_costo "
                + "from far_sucursales a, far_empresas b "
                + "where a.id_empresa = b.id_empresa and "
                + "  a.id_sucursal = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        // A bean is always returned. It is left unfilled when the sucursal is not found or the
        // query fails.
        beanFarSucursales bean = new beanFarSucursales();
        
        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            
            while(rs.next()){
                bean.setIdSucursal(rs.getInt(1));
                bean.setNombreSucursal(rs.getString(2));
                bean.setSucursalPropia(rs.getString(3));
                bean.setIpConexion(rs.getString(4));
                // cod_empresa comes from the joined far_empresas row, not from the sucursal.
                bean.setCodigoSucursal(rs.getString("cod_empresa"));
                bean.setIdSucursalWms(rs.getString("id_sucursal_wms"));
                bean.setPingEquipo(rs.getString("ping_equipo"));
                bean.setIdCentroCosto(rs.getString("id_centro_costo"));
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return bean;
    }

    public void cargarVectorFactura(Connection conn, String idOperacion, String idSucursal, String idSucursalVenta, String idTipoOperacion, String idTipoPedido, String Gravado, int cantidadItems, double porcentajeRecargo,
            String cantidad, String descripcion, String descuento, String precio, String idFamilia, String idProducto, String idCombo, String idAutorizacion, String idCliente, String descuentoAcumulable, String no_cupon, String nombre_cupon, String fechaCupon, boolean actualizarFilaOperacion) {

        // Forwards with null and "" for the two trailing arguments.
        cargarVectorFactura(conn, idOperacion, idSucursal, idSucursalVenta, idTipoOperacion, idTipoPedido,
                Gravado, cantidadItems, porcentajeRecargo,
                cantidad, descripcion, descuento,
                precio, idFamilia, idProducto,
                idCombo, idAutorizacion, idCliente,
                descuentoAcumulable, no_cupon,
                nombre_cupon, fechaCupon,
                actualizarFilaOperacion, null, "");
    }

    public boolean productoTieneTintes(Connection conn, String idProducto) {

        String sql = "select distinct id_producto from far_productos_tintes where id_producto = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        boolean band = false;
        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            rs = stmt.executeQuery();
            
            // At least one tint row is enough to return true.
            while(rs.next()){
                band = true;
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return band;
    }

    public String obtenerFechaCorteInventario(Connection conn, String fecha) {

        String fechaCorte = "";

        // The cut-off date is computed by the database for its own current date; the result is ""
        // when no row comes back or the query fails.
        String sql = "select obtenerFechaCorteInventario(curdate()) as fecha";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            
            while(rs.next()){
                fechaCorte = rs.getString("fecha");
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return fechaCorte;
    }


    public void cargarVectorFacturaMoust(Connection conn, String idOperacion, String idSucursal, String idSucursalVenta, String idTipoOperacion, String idTipoPedido,
            String Gravado, int cantidadItems, double porcentajeRecargo,
            String cantidad, String descripcion, String descuento,
            String precio, String idFamilia, String idProducto,
            String idCombo, String idAutorizacion, String idCliente,
            String descuentoAcumulable, String no_cupon,
            String nombre_cupon, String fechaCupon, boolean actualizarFilaOperacion, Boolean esProductoClientePrecioAdhoc, String adValorem, String vendedor) {
        long tiempo = System.currentTimeMillis();

        PreparedStatement stmt;
        double totalDescuento = 0;
        Vector vectorFactura = new Vector();
        vectorFactura.removeAllElements();
        vectorFactura.add(cantidad);   // &0  Cantidad Requerida
        vectorFactura.add(descripcion);   // &1  Descripcion del Producto
        vectorFactura.add(descuento);   // &2  Descuento
        // For operation or order type "103", or an untaxed line, the incoming price includes IVA
        // and is divided back out. For example, 11.30 / 1.13 = 10.0. Client "62665" gets that
        // result rounded with "#.##"; every other client keeps full precision.
        if (idTipoOperacion.equals("103") || idTipoPedido.equals("103") || Gravado.equals("No") ) {
        
           if("62665".equals(idCliente))
                precio = FormatValue("#.##", Double.parseDouble(precio) / (1 + IVA));
            else
                precio = Double.toString( Double.parseDouble(precio) / (1 + IVA) );
        }
                
        vectorFactura.add(FormatValue("#.#####",Double.parseDouble(precio)));   // &3  PRECIO DE VENTA

        //Calculando el Total a Cobrar
        double totalcobrar = Double.parseDouble(cantidad) * Double.parseDouble(precio);
        totalDescuento = totalcobrar * (Double.parseDouble(descuento) / 100);
        // An untaxed line puts the net amount in exenta (&4) and "0.00" in gravada (&5). A taxed
        // line does the reverse, rounded to 2 decimals.
        if (Gravado.equals("No")) {

            vectorFactura.add(FormatValue("#.##",totalcobrar - (totalcobrar * (Double.parseDouble(descuento) / 100))));   // &4  Excenta
            vectorFactura.add("0.00");   // &5  Gravada
        } else {

            vectorFactura.add("0.00");   // &4  Excenta
            vectorFactura.add(Double.toString(round((totalcobrar - totalDescuento), 2)));   // &5  totalGravada
        }

        vectorFactura.add("");   // &6
        vectorFactura.add("");   // &7  Fecha de Vencimiento
        vectorFactura.add(FormatValue("#.#####",Double.parseDouble(precio) ));   // &8  Precio origen

        // Only type "103" writes 0 to the iva column. An untaxed line that is not type "103" still
        // records 0.13 here.
        if (idTipoOperacion.equals("103") || idTipoPedido.equals("103")) {
            vectorFactura.add("0");   // &9  IVA
        } else {
            vectorFactura.add(Double.toString(IVA));   // &9  IVA
        }
        vectorFactura.add(idFamilia);   // &10  Familia
        vectorFactura.add(idProducto);   // &11  idProducto
        
        // cantidad, precio, descuento and adValorem must parse as numbers. A NumberFormatException
        // from these parses happens outside the try, so it reaches the caller before anything is
        // written. For example, 0.25 × 4 units = 1.0 stored as ADVALOREM.
        double totalAdvalorem = Double.parseDouble(adValorem) * Double.parseDouble(cantidad);
        
        // correlativo is cantidadItems + 1. The increment is on a copy of the int, so the caller's
        // count is unchanged.
        int contador = (cantidadItems += 1);
        if (actualizarFilaOperacion == true) {
            // A repeated code updates the existing row instead of inserting one. On that path the
            // card surcharge and equivalent-code steps below are not run.
            actualizarTransaccionFacturaPorCodigoRepetido(conn, idOperacion, idProducto, cantidad);
        } else {
            //Ingresando el Vector a DetalleFactura
            String sql = "INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN, ID_COMBO, ID_AUTORIZACION, DESCUENTO_ACUMULABLE, ID_SUCURSAL_VENTA, NO_CUPON, NOMBRE_CUPON, FECHA_EMISION_CUPON,ADVALOREM,PRECIO_ADVALOREM,VENDEDOR)"
                    + "values("
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,'',"
                    + "0,"
                    + "?," // Precio
                    + "?," // Descuento
                    + "?," // Cantidad
                    + "?," // Excenta
                    + "?," // Gravada
                    + "?,"
                    + "?," // Fecha Vencimiento
                    + "?," // Nombre Producto
                    + "?," // Id Familia
                    + "?," // IVA
                    + "'',"
                    + "?," // Precio ORIGEN
                    + "?,"
                    + "?,?,?,?,?,?,"
                    + "?,"
                    + "(select PRECIO_ADVALOREM from far_productos where id_producto = ?),"
                    + "?"
                    + ")";

            try {
                System.out.println(sql + "\n aqui error XD");
                stmt = conn.prepareStatement(sql);
                setParametro(stmt, 1, idOperacion);
                setParametro(stmt, 2, idSucursal);
                // Placeholder positions are tied to the vector slots: &11 is the product, &3 the
                // price, &2 the discount, &0 the quantity, &4 and &5 are exenta and gravada.
                stmt.setString(3, vectorFactura.elementAt(11).toString());
                stmt.setInt(4, contador);
                // Commas are removed so the numeric text reaches the database with no comma
                // separators.
                setParametro(stmt, 5, vectorFactura.elementAt(3).toString().replaceAll(",", ""));
                setParametro(stmt, 6, vectorFactura.elementAt(2).toString().replaceAll(",", ""));
                setParametro(stmt, 7, vectorFactura.elementAt(0).toString().replaceAll(",", ""));
                setParametro(stmt, 8, vectorFactura.elementAt(4).toString().replaceAll(",", ""));
                setParametro(stmt, 9, vectorFactura.elementAt(5).toString().replaceAll(",", ""));
                stmt.setString(10, String.valueOf(FrameMain.idUsuario));
                stmt.setString(11, vectorFactura.elementAt(7).toString());
                stmt.setString(12, vectorFactura.elementAt(1).toString());
                setParametro(stmt, 13, vectorFactura.elementAt(10).toString());
                setParametro(stmt, 14, vectorFactura.elementAt(9).toString());
                setParametro(stmt, 15, vectorFactura.elementAt(8).toString().replaceAll(",", ""));
                if (idCombo == null) {
                    stmt.setNull(16, Types.VARCHAR);
                } else {
                    stmt.setString(16, idCombo);
                }
                setParametro(stmt, 17, idAutorizacion);
                setParametro(stmt, 18, descuentoAcumulable);
                setParametro(stmt, 19, idSucursalVenta);
                // String.valueOf turns a null coupon value into the text "null", not SQL NULL,
                // because these three skip setParametro.
                stmt.setString(20, String.valueOf(no_cupon));
                stmt.setString(21, String.valueOf(nombre_cupon));
                stmt.setString(22, String.valueOf(fechaCupon));
                stmt.setDouble(23, totalAdvalorem);
                // Position 24 repeats idProducto to feed the PRECIO_ADVALOREM subquery.
                stmt.setString(24, vectorFactura.elementAt(11).toString());
                // vendedor must not be null. The NullPointerException would be caught below, and
                // the row is not inserted.
                setParametro(stmt, 25, vendedor.toString());
                stmt.executeUpdate();
                stmt.close();

                // The surcharge runs only after a successful insert, once per inserted line.
                recargoTarjetaCredito(conn, idOperacion, porcentajeRecargo);

                // Equivalent codes receive the price after any IVA removal, and only when a client
                // is given.
                if(idCliente != null)
                actualizarCodigosEquivalentes(conn, vectorFactura.elementAt(11).toString(), idCliente, precio);
            } catch (Exception ex) {

                // Insert failures are shown and logged but not rethrown, so the caller cannot tell
                // the line was not stored.
                Ap.GetMessage(ex.toString(), 1, "");
                ex.printStackTrace();
            }

        }
        System.out.println("Tiempo de Ingreso de Producto: " + (System.currentTimeMillis() - tiempo));
    }

    /**
     * A null value, or the text "null" in any case with surrounding spaces, binds SQL NULL.
     * Anything else is bound trimmed, so "  5.00 " becomes "5.00".
     */
    private static void setParametro(PreparedStatement stmt, int indice, String valor) throws SQLException {
        if (valor == null || "null".equalsIgnoreCase(valor.trim())) {
            stmt.setNull(indice, Types.NULL);
        } else {
            stmt.setString(indice, valor.trim());
        }
    }

   
}
