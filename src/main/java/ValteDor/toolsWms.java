package ValteDor;

import Beans.beansCategoriasProductos;
import Beans.beansGenerico;
import Beans.beansSucursales;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

/**
 * Static WMS helpers. Nothing here commits, rolls back or closes the given connection, so the
 * caller owns it and its transaction.
 */
public class toolsWms {
    /**
     * Shared by the query helpers to show errors as messages instead of throwing them.
     */
    private   static ApplicationMessages Ap = new ApplicationMessages();
    
    // CONSTANTES o ID's de los tipos de estados de un documento, especialmente orientado al WMS
    protected static String ESTADO_WMS_PENDIENTE = "1";
    protected static String ESTADO_WMS_PREPARANDO = "2";
    /**
     * State 1 is what documentoConPicking and conPicking treat as pending, and state 3 is the
     * literal that esPickingCompleto checks as complete.
     */
    protected static String ESTADO_WMS_COMPLETO = "3";
    
    /**
     * Transforma el abastecimiento en entrada y orden de salida de forma automática
     * @param conn
     * @param idAbastecimiento
     * @param idOperacion
     * @param idSucursalOrigen
     * @param idUsuario
     * @throws Exception 
     */
    public static void transformarAbastecimientoToOrdenEnvio(
                Connection conn,
                String idAbastecimiento,
                String idOperacion,
                String idSucursalOrigen,
                String idUsuario                
            ) throws Exception {
        
            // Ingreso de traslado a sucursal central y traslado a farmacia
            CallableStatement cs = conn.prepareCall("{call ABASTECIMIENTO_TO_ORDEN_ENVIO(?,?,?,?)}");
            try {
            // Each id is parsed before the call runs. A null or non-numeric value throws
            // NumberFormatException to the caller, and nothing is sent to the database.
            cs.setInt(1, Integer.parseInt(idAbastecimiento));
            cs.setInt(2, Integer.parseInt(idOperacion));
            cs.setInt(3, Integer.parseInt(idSucursalOrigen));
            cs.setString(4, idUsuario);
            System.out.println(cs);
            cs.execute();
            } finally {
            cs.close();
            }
             
    }  
    
    /**
     * Anula el picking de un documento
     * @param conn
     * @param idOperacion
     * @param idUsuario
     * @throws Exception 
     */
    public static void anularPicking(
            Connection conn,
            String idOperacion,
            String idUsuario
            ) throws Exception{
    
        CallableStatement cs = conn.prepareCall("{call WMS_ANULAR_PICKING(?,?)}");
        cs.setInt(1, Integer.parseInt(idOperacion));
        cs.setString(2, idUsuario);
        cs.execute();
        cs.close();
    
    }
    
    /**
     * V2 de la función de anulación de reservas de un documentos
     * @param conn
     * @param idOperacion
     * @param idUsuario
     * @throws Exception 
     */
    public static void anularPickingV2(
            Connection conn,
            String idOperacion,
            String idUsuario
            ) throws Exception{
    
        CallableStatement cs = conn.prepareCall("{call WMS_ANULAR_PICKING_V2(?,?,?)}");
        try {
        cs.setInt(1, Integer.parseInt(idOperacion));
        cs.setString(2, idUsuario);
        // The third argument is the session branch from FrameMain.IdSucursal, not a parameter. A
        // non-numeric value throws before execution.
        cs.setInt(3,Integer.parseInt(FrameMain.IdSucursal));
        cs.execute();
        } finally {
        cs.close();
        }
    
    }
    
    /**
     * Indica si todos los registros de un documento de WMS tienen picking
     * (ninguno con estado nulo o pendiente)
     * @param conn
     * @param idOperacion
     * @param nombreTabla
     * @return 
     */
    public static Boolean documentoConPicking(Connection conn,String idOperacion,String nombreTabla){
        // Table names cannot be bound as parameters, so nombreTabla is spliced into the SQL text.
        // It must name a table with id_estado_wms and id_operacion columns.
        String sql = "select id_estado_wms from " + nombreTabla + " where id_operacion = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Boolean band = true;
        try {
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, idOperacion);
           rs = stmt.executeQuery();
           while (rs.next()) {
               // The string check has to come first because getInt returns 0 for SQL NULL, which
               // could not be told apart from a real 0. A single NULL or pending (1) row makes the
               // result false. With no rows at all the result stays true.
               if(rs.getString(1) == null || rs.getInt(1) == 1){
                   band = false;
               }               
           }
        } catch (Exception ex) {
            // On error the exception is only printed, and the method returns false.
            band = false;
            ex.printStackTrace();
        } finally {
            if (stmt!=null)
                try {
                    stmt.close();
                } catch (Exception ex) {
                   ex.printStackTrace();
                }
            if (rs!=null)
                try {
                    rs.close();
                } catch (Exception ex) {
                     ex.printStackTrace();
                }
        }
        return band;
    
    }
    
    /**
     * Obtiene el id_operacion de la nota de entrada resultante de una orden de abastecimiento
     * @param conn
     * @param idAbastecimiento
     * @return 
     */
    public static String getIdOperacionFromOrdenAbastecimiento(Connection conn,String idAbastecimiento){
    
        String sql = "select id_operacion from far_operaciones where id_requisicion_interna = ? and estado = 'A'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String id = "";
        try {
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, idAbastecimiento);
           rs = stmt.executeQuery();
           while (rs.next()) {
               // If several active operations point to the same requisition, the last row read
               // wins. If there are none, the empty string is returned.
               id = rs.getString(1);
           }
        } catch (Exception ex) {
            // Errors are shown to the user and swallowed, so the caller sees "" as if nothing were
            // found.
            Ap.GetMessage(ex.getMessage(), 1, "");                       
        } finally {
            if (stmt!=null)
                try {
                    stmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");                                                   
                }
            if (rs!=null)
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");                                                   
                }
        }
        return id;
    
    
    }
    
    /**
     * Valida si una sucursal 
     * depende de un WMS central o propio
     * @param conn
     * @param idSucursal
     * @return 
     */
    public static boolean sucursalDependeWms(Connection conn,String idSucursal){

        String sql = "select IFNULL(b.APLICA_WMS,0)  from far_sucursales a " +
                     "LEFT JOIN far_sucursales b ON IFNULL(a.ID_SUCURSAL_WMS,-1) = b.ID_SUCURSAL " +
                     " where a.ID_SUCURSAL = ?";
         
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean id = false;
        try {
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, idSucursal);
           rs = stmt.executeQuery();
           while (rs.next()) {
               // A branch with no WMS branch assigned finds no match in the join, and IFNULL turns
               // that into 0, so the string is never null here. The result is true only when the
               // last row reads "Si" or "1". An unknown branch returns no row and leaves false.
               id = rs.getString(1).equals("Si") || rs.getString(1).equals("1");
               
           }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");                       
        } finally {
            if (stmt!=null)
                try {
                    stmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");                                                   
                }
            if (rs!=null)
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");                                                   
                }
        }
        return id;
        
    
    }
    
    /**
     * Indica si el estado del detalle de un documento de WMS
     * es completo o no
     * @param conn
     * @param nombreTabla
     * @param idOperacion
     * @return 
     */
    public static boolean esPickingCompleto(Connection conn,String nombreTabla,String idOperacion){
        
        // In MySQL, IF with a NULL id_estado_wms takes the false branch, so NULL counts as not
        // complete. Any row not complete makes the result false, and no rows gives false.
        String sql = "SELECT MIN(if(id_estado_wms=3,true,false)) FROM " + nombreTabla + " wHERE ID_OPERACION = ?";         
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean id = false;
        try {
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, idOperacion);
           rs = stmt.executeQuery();
           while (rs.next()) {
               id = rs.getBoolean(1);               
           }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");                       
        } finally {
            if (stmt!=null)
                try {
                    stmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");                                                   
                }
            if (rs!=null)
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");                                                   
                }
        }
        return id;        
    }
    
    /**
     * Funcion que traslada las ubicaciones de una orden de despacho a documento fiscal
     * @param conn
     * @param idOperacion
     * @throws SQLException 
     */
    public static void trasladarUbicacionesFactura(Connection conn,String idOperacion) throws SQLException{
        CallableStatement cs = conn.prepareCall("{call GUARDAR_UBICACIONES_DOCUMENTO_FISCAL(?)}");
        // A non-numeric idOperacion throws NumberFormatException before the procedure runs.
        // SQLException is passed on to the caller.
        cs.setInt(1, Integer.parseInt(idOperacion));
        cs.execute();
        cs.close();
    }
    
    /**
     * Valida si el tipo de la ubicación seleccionada permite picking
     * @param conn
     * @param idUbicacion
     * @return 
     */
    public static boolean ubicacionAplicaPicking(Connection conn,String idUbicacion){    
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT PERMITIR_PICKING FROM far_sucursales_ubicaciones a INNER JOIN far_sucursales_ubicaciones_tipos b ON a.ID_SUCURSAL_UBICACION_TIPO = b.ID_SUCURSAL_UBICACION_TIPO WHERE ID_SUCURSAL_UBICACION = ?";
        boolean permite = false;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, idUbicacion);
            rs = st.executeQuery();
            while (rs.next()) {
                // A NULL PERMITIR_PICKING, an unknown location or a query error all leave the
                // result false.
                permite = rs.getBoolean(1);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            if (st != null) {
                try {
                    st.close();
                } catch (Exception e) {
                }
            }
        }
        return permite;
    }
    
    /**
     * Indica si todos los registros de un documento de WMS tienen picking
     * (ninguno con estado nulo o pendiente)
     * @param conn
     * @param idOperacion
     * @param nombreTabla
     * @return 
     */
    public static Boolean conPicking(Connection conn, String idOperacion, String nombreTabla) {
        String sql = "select id_estado_wms from " + nombreTabla + " where id_operacion = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Boolean band = true;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Same rule as documentoConPicking: NULL or pending (1) on any row gives false,
                // and an empty detail gives true. Errors are printed and give false.
                if (rs.getString(1) == null || rs.getInt(1) == 1) {
                    band = false;
                }
            }
        } catch (Exception ex) {
            band = false;
            ex.printStackTrace();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return band;

    }
    
    /**
     * Cantidad de reservas con WMS en un documento
     * @param conn
     * @param idOperacion
     * @return 
     */
    public static Integer cantidadWms(Connection conn,String idOperacion){
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT obtenerCantidadReservasWms(?)";
        Integer cantidad = 0;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            rs = st.executeQuery();
            while (rs.next()) {
                // getInt returns 0 for a NULL function result. No row or an error also yields 0.
                cantidad = rs.getInt(1);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            if (st != null) {
                try {
                    st.close();
                } catch (Exception e) {
                }
            }
        }
        return cantidad;
    }
    
    /**
     * Carga los estados del WMS usando un bean específico
     * @param conn
     * @param id
     * @param textoPredeterminado 
     */
    public static void loadEstadosWMSByBean(Connection conn,JComboBox<beansGenerico> id,String textoPredeterminado) {
        String sql = "SELECT ID_ESTADO_WMS, NOMBRE_ESTADO_WMS FROM far_estados_wms";        
        
        Statement stmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            beansGenerico bean = new beansGenerico();

            // Id "0" is the placeholder entry at index 0. Items are appended, so the caller must
            // clear the box first to avoid duplicates.
            bean.setId("0");
            bean.setNombre(textoPredeterminado);
            id.addItem(bean);
            
            while(rs.next()){
                bean = new beansGenerico();
                bean.setId(String.valueOf(rs.getInt("ID_ESTADO_WMS")));                
                bean.setNombre(rs.getString("NOMBRE_ESTADO_WMS"));
                id.addItem(bean);
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            // Errors are only printed, so the box may be left holding just the placeholder or a
            // partial list.
            System.out.println(e);
        }finally{
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (stmt != null) stmt.close(); } catch (Exception e) { }
        }
    }
    
    public static void loadSucursalesWms(Connection conn, JComboBox idSucursal, String valorPredeterminado) {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            String sql = "select id_sucursal, nombre_sucursal from far_sucursales where aplica_wms = true and activo = 'A' ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // The placeholder with id "0" always goes first, so real branches start at index 1.
            beansSucursales bean = new beansSucursales("0", valorPredeterminado, "");
            idSucursal.addItem(bean);
            int index = -1;
            int cont = 1;
            while (rs.next()) {
                bean = new beansSucursales(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), "");
                cont++;
                idSucursal.addItem(bean);
            }
            rs.close();
            stmt.close();

            // The count includes the placeholder and anything already in the box. When the query
            // adds a single branch to an otherwise empty box, that branch is selected
            // automatically.
            if (idSucursal.getItemCount() == 2) {
                idSucursal.setSelectedIndex(1);
            }
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (stmt != null) stmt.close(); } catch (Exception e) { }
        }
    }
    
    public static void loadCategoriasSucursalesWms(Connection conn, String idSucursal, JComboBox categoria, String valorPredeterminado) {
        try {
            // Because SELECCION = 1 sits in the INNER JOIN condition, only active categories
            // marked as selected for this branch are returned, and seleccion is always 1.
            String sql = "SELECT a.id_producto_categoria, a.nombre_producto_categoria, ifnull(b.`SELECCION`,false) as seleccion\n"
                    + "from far_productos_categorias a inner join `far_sucursales_productos_categorias` b on  a.`ID_PRODUCTO_CATEGORIA` = b.`ID_PRODUCTO_CATEGORIA` \n"
                    + "                                                             and b.`ID_SUCURSAL` = ? and b.`SELECCION` = 1\n"
                    + "where a.`ACTIVO` = 'A'";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            beansCategoriasProductos bean = new beansCategoriasProductos("0", valorPredeterminado);
            categoria.addItem(bean);
            int index = -1;
            int cont = 1;
            while (rs.next()) {
                bean = new beansCategoriasProductos(rs.getString("id_producto_categoria"), rs.getString("nombre_producto_categoria"));
                cont++;
                categoria.addItem(bean);
            }
            rs.close();
            stmt.close();

            // Same rule as the branch list: if the placeholder plus exactly one category are
            // present, the category is preselected.
            if (categoria.getItemCount() == 2) {
                categoria.setSelectedIndex(1);
            }
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    public static void updateEstadoWMS(Connection conn, String tabla, String idOperacion, String idEstadoWMS) {
        // This updates every detail row of the operation, and the table name is spliced in the
        // same way as in the queries above. Matching no rows is silent.
        String sql = "update " + tabla + " set id_estado_wms = ? where id_operacion = ?";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEstadoWMS);
            stmt.setString(2, idOperacion);
            stmt.executeUpdate();
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }
        }
    }
    
}
