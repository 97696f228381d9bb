package Tools;
import Beans.beansSincronizacionCatalogos;

import BeansRepository.beansGenerico;

import Farmacias.FrameMain;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Helpers that each run one query or update and turn the result into a plain value or fill a Swing
 * control. Exceptions are caught inside each method and only printed or shown, so callers get a
 * default value (false, 0, "", null) instead of an error.
 */
public class GeneralTools {
    
    /**
     * Tax rate used by validarPrecioCosto to remove tax from a price: a taxed price of 113.00
     * becomes 113.00 / 1.13 = 100.00.
     */
    public double IVA =0.13;
    /**
     * Shared message helper for the instance methods. The static methods take their own Ap or use
     * FrameMain.Ap.
     */
    private static ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Creates a unit named "Caja x N" plus an equivalence row linking it to N units of 'Unidad'.
     * For presentacion 12 and a current max id of 40, both rows get id 41. The id is worked out
     * before the inserts and insert errors are only printed, so the id is returned whether or not
     * the rows were written.
     */
    public static String insertPresentacion(Connection conn,int presentacion) {
        String id = "";
        String sql = "";
        String sql2 = "";
        try {
            // Both inserts reuse this one id, so it must be fetched once, before either statement
            // runs.
            id = LoadMaxIdPresentacion(conn);
            sql="insert into pro_unidades_medidas values("+id+",'Caja x "+presentacion+"','A')";
            sql2="insert into pro_unidades_medidas_equivalencias values("+id+",1,1,'Unidad',"+presentacion+",'A')";
            System.out.println(sql);
            System.out.println(sql2);
            Statement stmt = conn.createStatement();            
            // The unit row goes in before the equivalence row that carries the same id.
            stmt.executeUpdate(sql);
            stmt.executeUpdate(sql2);
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

        return id;
    }
    
    /**
     * Next unit id as text: max + 1, and 1 when the table is empty (ifnull turns the NULL max into
     * 0). Returns "0" if the query throws.
     */
    private static String LoadMaxIdPresentacion(Connection conn){
        try {
            Statement stmt = conn.createStatement();
            String sql ="Select ifnull(max(id_unidad_medida),0) + 1 as max from pro_unidades_medidas";
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {                
                MaxId = rs.getString("max");
            }
            // Falls back to "1" if no row was read or the value came back null.
            if (MaxId==null) {
                MaxId="1";
            }
            if (MaxId.equals("")) {
               MaxId="1"; 
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);            
            return "0";
        }
    }
    
    /**
     * Looks up a supplier id by exact name. If several rows match, the last one read wins. Returns
     * "" when nothing matches or on error.
     */
    public static String loadProveedor(Connection conn,String nombreProveedor) {
        String id = "";
        try {
            String sql = "SELECT ID_proveedor FROM far_proveedores wHERE nombre_proveedor =  ?";

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombreProveedor);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {                
                id =  rs.getString("id_proveedor");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

        return id;
    }

    /**
     * These three run plain SQL on FrameMain.conn only. Work sent through another Connection
     * object is not covered by this transaction. Failures are shown but not rethrown, so the
     * caller cannot tell whether the statement took effect.
     */
    public static void START_TRANSACTION() {

        String sql = "start transaction";
        try {
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }

    }

    public static void COMMIT() {

        String sql = "COMMIT";

        try {
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }
    
    public static void ROLLBACK() {

        String sql = "ROLLBACK";

        try {
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }
    
    
    /**
     * Fills the combo with two entries per product. The purchase unit's value is PRESENTACION and
     * the sale unit's value is "1". With PRESENTACION 24, the entries are ("24", purchase unit
     * name) and ("1", sale unit name).
     */
    public static void obtenerUnidadMedidaProducto(Connection conn,ApplicationMessages Ap,String idProducto,JComboBox combo){
        String sql="SELECT a.ID_UNIDAD_MEDIDA_COMPRA, b.NOMBRE_UNIDAD_MEDIDA AS UMC,   " +
                "    a.ID_UNIDAD_MEDIDA_VENTA, c.NOMBRE_UNIDAD_MEDIDA AS UMV, " +
                "       a.PRESENTACION " +
                "FROM far_productos a, pro_unidades_medidas b, pro_unidades_medidas c " +
                "WHERE a.ID_UNIDAD_MEDIDA_COMPRA = b.ID_UNIDAD_MEDIDA " +
                "AND   a.ID_UNIDAD_MEDIDA_VENTA = c.ID_UNIDAD_MEDIDA " +
                "AND   a.ID_PRODUCTO = ?";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            // Cleared before reading so units from a previous product never remain. If the product
            // is not found, the combo ends up empty.
            combo.removeAllItems();
            while(rs.next()){
                combo.addItem(new beansGenerico(rs.getString("presentacion"), rs.getString("UMC")));
                combo.addItem(new beansGenerico("1", rs.getString("UMV")));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * True if at least one payment master with ESTADO 'A' lists this operation. Errors are shown
     * and give false.
     */
    public static boolean tieneAbonosCxC(Connection conn,ApplicationMessages Ap,String idOperacion){
        String sql="select b.id_operacion " +
                            "from far_operaciones_abonos_maestro a, far_operaciones_abonos b " +
                            "where a.id_abono = b.id_abono " +
                            "and   a.ESTADO = 'A' " +
                            "and   b.id_operacion = ?";
        boolean band=false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()){
                band=true;
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return band;
    }
    
    /**
     * Balance from the database function obtenerSaldoDocumento. No row, SQL NULL and an error all
     * give 0, so 0 alone does not mean the document is settled.
     */
    public static double obtenerSaldoDocumento(Connection conn,ApplicationMessages Ap,String idOperacion){
        String sql="select obtenerSaldoDocumento(?) AS SALDO";
        double saldo=0;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                saldo=rs.getDouble("saldo");
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return saldo;
    }
    
    /**
     * The branch id is parsed as an int. Text that is not a number throws inside the try, so the
     * method returns the default "No". A NULL column value is returned as null.
     */
    public static String opcionesGps(ApplicationMessages Ap, String idSucursal) {
        String sql = "SELECT opciones_gps FROM far_sucursales wHERE ID_SUCURSAL = ?";
        String val = "No";
        try {
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(idSucursal));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                val=rs.getString("opciones_gps");
            }
            rs.next();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");

        }
        return val;
    }
    
    /**
     * True when the count of active (estado 'A') operations for this sent order at the receiving
     * branch is 1 or more. Errors are printed and give false.
     */
    public boolean ComprobarExisteRecepcion(Connection conn,String idSucursal,String idOrdenEnvio) {
        boolean band = false;
        int cont=0;
        try {
            String sql = "select Count(*) as contador " +
                        "from far_operaciones " +
                        "where id_operacion_envio = ? " +
                        "and id_sucursal_recibe = ? " +
                        "and estado = 'A'";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenEnvio);
            stmt.setString(2, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {                
                cont = rs.getInt("contador");
                if(cont<1){
                    band=false;
                }else{
                    band=true;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }

        return band;
    }
    
    /**
     * The query is fixed to client id 1 with ACTIVO 'A'. If no row matches, the five fields keep
     * whatever text they already had.
     */
    public void obtenerPerfilPreciosClienteNuevo(Connection conn,JTextField mostrarPrecio1,JTextField mostrarPrecio2,JTextField mostrarPrecio3,
                                                 JTextField mostrarPrecio4,JTextField mostrarPrecio5){
        String sql="select b.precio1, b.precio2,b.precio3,b.precio4,b.precio5 " +
                "from far_clientes a, far_clientes_tipos b " +
                "where a.id_tipo_cliente = b.id_tipo_cliente AND a.ACTIVO = 'A' " +
                "AND a.id_cliente = 1";
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
                mostrarPrecio1.setText(rs.getString("precio1"));
                mostrarPrecio2.setText(rs.getString("precio2"));
                mostrarPrecio3.setText(rs.getString("precio3"));
                mostrarPrecio4.setText(rs.getString("precio4"));
                mostrarPrecio5.setText(rs.getString("precio5"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * Returns true when the sale price, with tax removed, is below the purchase cost. The cost is
     * the rounded average price plus the rounded retaceo price. Only product types 1 and 2 are
     * checked; any other type, an unknown product, or an unparseable price gives false.
     */
    public boolean validarPrecioCosto(Connection conn,String idProducto, String PrecioVentaIva) {
        String sql = "SELECT ROUND(a.PRECIO_PROMEDIO,4) + ROUND(a.PRECIO_PROMEDIO_RETACEO,4) AS PRECIO_COMPRA, a.gravado " +
                "FROM far_productos a " +
                "WHERE a.ID_PRODUCTO = ? and a.id_tipo_producto in (1,2)";
        boolean band = false;
        System.out.println(sql);
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
               // Commas are removed before parsing, so "1,130.00" parses as 1130.00. Tax is
               // divided out only when gravado is "Si". For example, 11.30 / 1.13 = 10.00, and a
               // cost of 10.50 then gives true.
               if(Double.parseDouble(PrecioVentaIva.replaceAll(",","")) / (1 + (rs.getString("gravado").equals("Si") ? IVA : 0))<rs.getDouble("PRECIO_COMPRA")){
                   band=true;
               }
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return band;
    }
    
    /**
     * True if any row has this id.
     */
    public boolean existeProducto(Connection conn,String idProducto){
        String sql="select id_producto from far_productos where id_producto = ?";
        boolean band=false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                band=true;
            }
            rs.next();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return band ;
    }
    
    /**
     * Copies the branch's per-catalog sync settings into a new bean. Discounts are read as a JDBC
     * boolean, and all other settings are kept as strings. If there is no row or an error, the
     * bean keeps its constructor defaults.
     */
    public beansSincronizacionCatalogos obtenerCatalogosSincronizados(Connection conn,String idSucursal){
        String sql="select SINCRONIZAR_PRODUCTOS,SINCRONIZAR_CLIENTES, SINCRONIZAR_BANCOS," +
                    "SINCRONIZAR_USUARIOS,        SINCRONIZAR_TIPOS_CLIENTES, SINCRONIZAR_FAMILIAS, " +
                    "SINCRONIZAR_GASTOS,        SINCRONIZAR_INGRESOS, SINCRONIZAR_COMBOS, SINCRONIZAR_PROVEEDORES , SINCRONIZAR_UNIDADES_MEDIDA," +
                    "       SINCRONIZAR_EQUIVALENCIAS, SINCRONIZAR_MARCAS, SINCRONIZAR_PORTAL_MARCAS, " +
                    "       SINCRONIZAR_PORTAL_PRODUCTOS, SINCRONIZAR_PORTAL_CLIENTES, SINCRONIZAR_PORTAL_TIPOS_CLIENTES, SINCRONIZAR_PORTAL_FAMILIAS," +
                    "       SINCRONIZAR_DESCUENTOS " +
                    "FROM far_sucursales " +
                    "WHERE ID_SUCURSAL = ?";
        beansSincronizacionCatalogos bean = new beansSincronizacionCatalogos();
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                bean.setProductos(rs.getString("SINCRONIZAR_PRODUCTOS"));
                bean.setClientes(rs.getString("SINCRONIZAR_CLIENTES"));
                bean.setBancos(rs.getString("SINCRONIZAR_BANCOS"));
                bean.setTiposClientes(rs.getString("SINCRONIZAR_TIPOS_CLIENTES"));
                bean.setFamilias(rs.getString("SINCRONIZAR_FAMILIAS"));
                bean.setGastos(rs.getString("SINCRONIZAR_GASTOS"));
                bean.setIngresos(rs.getString("SINCRONIZAR_INGRESOS"));
                bean.setProductosCombos(rs.getString("SINCRONIZAR_COMBOS"));
                bean.setProveedores(rs.getString("SINCRONIZAR_PROVEEDORES"));
                bean.setUnidadesMedida(rs.getString("SINCRONIZAR_UNIDADES_MEDIDA"));
                bean.setUnidadesMedidaEquivalencias(rs.getString("SINCRONIZAR_EQUIVALENCIAS"));
                bean.setUsuarios(rs.getString("SINCRONIZAR_USUARIOS"));
                bean.setMarcas(rs.getString("SINCRONIZAR_MARCAS"));
                bean.setDescuentos(rs.getBoolean("SINCRONIZAR_DESCUENTOS"));
                bean.setPortalProductos(rs.getString("SINCRONIZAR_PORTAL_PRODUCTOS"));
                bean.setPortalClientes(rs.getString("SINCRONIZAR_PORTAL_CLIENTES"));
                bean.setPortalTiposClientes(rs.getString("SINCRONIZAR_PORTAL_TIPOS_CLIENTES"));
                bean.setPortalFamilias(rs.getString("SINCRONIZAR_PORTAL_FAMILIAS"));
                bean.setPortalMarcas(rs.getString("SINCRONIZAR_PORTAL_MARCAS"));
            }
            rs.next();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return bean;
    }
    
    /**
     * Report template stored for this operation type and branch. Returns null when none is stored
     * or the query fails.
     */
    public Blob obtenerJasper(Connection conn,String idTipoOperacion,String idSucursal){
        String sql="select jasper from far_tipo_operaciones_impresiones where id_tipo_operacion = ? and id_sucursal = ?";
        Blob blob=null;
        System.out.println(sql);
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idTipoOperacion);
            stmt.setString(2, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                blob=rs.getBlob("jasper");
            }
            rs.next();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return blob;
    }
    
    /**
     * Same active-payment check as tieneAbonosCxC, but based on a count, which always yields one
     * row. Errors are only printed, not shown to the user.
     */
    public boolean tieneAbonosDeCredito(Connection conn,String idOperacion){
        String sql="SELECT ifnull(COUNT(1),0) as cantidad " +
                "FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b " +
                "WHERE a.id_abono = b.id_abono " +
                "and   b.id_operacion = ? " +
                "AND   a.estado = 'A'";
        boolean band = false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                if(rs.getInt("cantidad")>0){
                    band=true;
                }
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return band;
    }
    
    /**
     * True only when the product's type is 3. An unknown product or an error gives false.
     */
    public boolean esProductoServicio(Connection conn,String idProducto){
        boolean band = false;
        try{
            String sql="SELECT ID_TIPO_PRODUCTO from far_productos where ID_PRODUCTO = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                if(rs.getInt("ID_TIPO_PRODUCTO")==3){
                    band=true;
                }
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            System.out.println(e);
        }
        return band;
    }
    
    /**
     * Returns "" when the branch has no row, and null when the column is NULL.
     */
    public String obtenerCondicionesCotizacion(Connection conn,String idSucursal){
        String sql="select condiciones_cotizacion from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("condiciones_cotizacion");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        
        return condiciones;
    }
    
    /**
     * True only when the column equals "Si" exactly, case-sensitive. Any other value, or no row,
     * gives false.
     */
    public boolean obtenerDesglosarIvaCcf(Connection conn,String idSucursal){
        String sql="select DESGLOSAR_IVA_CCF from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("DESGLOSAR_IVA_CCF");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        
        return condiciones.equals("Si");
    }
    
    /**
     * Same "Si" rule as obtenerDesglosarIvaCcf, applied to a different branch column.
     */
    public boolean enVentaAgregarPreciosSinIva(Connection conn,String idSucursal){
        String sql="select VENTA_AGREGAR_PRECIO_SIN_IVA from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("VENTA_AGREGAR_PRECIO_SIN_IVA");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        return condiciones.equals("Si");
    }
    
    /**
     * Same "Si" rule, applied to the product-file tax breakdown column.
     */
    public boolean desglosarIvaFicheroProducto(Connection conn,String idSucursal){
        String sql="select DESGLOSAR_IVA_FICHEROS_PRODUCTOS from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("DESGLOSAR_IVA_FICHEROS_PRODUCTOS");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        
        return condiciones.equals("Si");
    }

    /**
     * Returns "" when the branch has no row or the query fails.
     */
    public String obtenerPingEquipo(Connection conn, String idSucursal) {
        String sql = "select ping_equipo from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String pingEquipo = "";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while (rs.next()) {
                pingEquipo = rs.getString("ping_equipo");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return pingEquipo;
    }

    
}
