/*
 * Wraps the JDBC work for DTE handling. It fills combo boxes with send types and establishment
 * types, and saves and reads the recipients (send type, address, contact name and position) kept
 * per client, per provider and per operation. It runs the stored procedures that build an
 * operation's JSON, document number and cancellation records, reads back receipt seals and states,
 * and hands the operation to SVFE or RICHOFE according to ConstantesSistema.getGESTOR_DTE().
 * Recipient rows carry an ENVIADO flag that the resend and copy methods set to 0 to leave them
 * pending. Several methods pick among three parallel table families by a type code "1", "2" or
 * "3". Database errors are generally caught and printed, and the method falls back to false, null,
 * "" or no result, while enviarDTE and anularDTE declare throws Exception.
 */
package Tools;

import Beans.beansDTE;
import Beans.beansGenericoString;

import Farmacias.FrameMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import sv.com.wingssystems.svfe.RICHOFE;
import sv.com.wingssystems.svfe.SVFE;

public class DTETools {

    /**
     * Classpath-style resource paths of icons under /Tools/Imagenes; they are public, static and
     * not final, so any class can read or reassign them.
     */
    public static String DTE = "/Tools/Imagenes/versions-dte.png";
    public static String REENVIO_DTE = "/Tools/Imagenes/open-dte.png";
    public static String ERRORES_DTE = "/Tools/Imagenes/delete-dte.png";
    public static String REENVIAR_DTE_CLIENTE = "/Tools/Imagenes/email-dte.png";
    public static String APLICA_DTE = "/Tools/Imagenes/aplicadte.png";
     public static String REGENERAR_DTE = "/Tools/Imagenes/rulesdte.png";
     public static String ERRORES_DTE_V2 = "/Tools/Imagenes/delete-adte16.png";

    private static ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Appends one beansGenericoString(id, nombre) to the combo for each row of
     * far_tipos_envios_dte whose ACTIVO is 'A'; items already in the combo are kept, so calling it
     * twice lists each type twice.
     */
    public void loadTipoEnviosDTE(Connection conn, JComboBox combo) {
        String sql = "select ID_TIPO_ENVIO_DTE AS id, NOMBRE_TIPO_ENVIO_DTE AS nombre from far_tipos_envios_dte where ACTIVO = 'A'";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            Ap.getMensajeError("Error al cargar los tipos de envio DTE.");
        }
    }
    
    /**
     * Runs CANCELAR_ANULACION_POR_DTE with the operation, user and operation-type ids as strings;
     * returns true when the call finishes without an exception and false when any exception is
     * thrown, after printing it.
     */
    public static boolean cancelarAnulacion(Connection conn,String IdOperacion,String IdUsuario, String IdTipoOperacion) {
        boolean band=false;
        try {
            CallableStatement cs = conn.prepareCall("{call CANCELAR_ANULACION_POR_DTE(?,?,?)}");
            cs.setString(1,IdOperacion);
            cs.setString(2,IdUsuario);
            cs.setString(3,IdTipoOperacion);
            cs.execute();
            cs.close();
            band=true;
        } catch (Exception e) {
            e.printStackTrace();
            band=false;
        }
        return band;
    }
    
    /**
     * Replaces the client's whole recipient list: it deletes every far_clientes_tipos_envios_dte
     * row for idCliente, then inserts one row per bean. An empty list therefore clears the
     * client's recipients.
     */
    public void guardarDetalleDTE(Connection conn, ArrayList<beansDTE> lista, String idCliente) {
        String sql, sqlE = "DELETE FROM far_clientes_tipos_envios_dte WHERE ID_CLIENTE = ?";
        PreparedStatement st;
        try {
            st = conn.prepareStatement(sqlE);
            st.setString(1, idCliente);
            st.executeUpdate();
            // Each bean needs non-null idEnvioDte and datoDeEnvio, because length() and trim() are
            // called on them. A null throws, the catch prints it, and the delete and the rows
            // inserted before it are not undone by this method.
            for (beansDTE arreglo : lista) {
                Boolean val = arreglo.getIdEnvioDte().length()>0;
                sql = "INSERT INTO `far_clientes_tipos_envios_dte` ("+(val?"ID_CLIENTE_TIPO_ENVIO_DTE,":"")+"ID_CLIENTE, ID_TIPO_ENVIO, ENVIO_A, NOMBRE_CONTACTO, CARGO_PUESTO_LAB) VALUES ("+(val?"?, ":"") + "?, ?, LOWER(?), ?, ?)";
                if (lista.size() > 0) {
                    try (PreparedStatement ps = conn.prepareStatement(sql)) {
                        // The parameter index counts from 1 and moves past the optional id, so the
                        // client id is parameter 2 when val is true and parameter 1 otherwise.
                        int index = 1;
                        if (val) {
                            ps.setString(index++, arreglo.getIdEnvioDte());
                        }
                        ps.setString(index++, idCliente);
                        ps.setString(index++, arreglo.getIdTipoEnvio());
                        ps.setString(index++, arreglo.getDatoDeEnvio().trim());
                        ps.setString(index++, arreglo.getNombreContacto());
                        ps.setString(index++, arreglo.getCargoContacto());
                        ps.executeUpdate();
                    }
                }
                sql = "";
            }

            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the recipients of an operation in far_operaciones_envios_dte with the beans in
     * lista, using one multi-row INSERT; the beans' own ids are not written.
     */
    public void guardarDetalleEnvioDTE(Connection conn, ArrayList<beansDTE> lista, String idOperacion) {
        String sqldel = "", sql = " INSERT INTO far_operaciones_envios_dte(ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, NOMBRE_CONTACTO, PUESTO_CONTACTO) VALUES";
        for (beansDTE arreglo : lista) {
            sql = sql + "(?, ?, ?, ?, ?),";
        }
        // Each bean adds one "(?, ?, ?, ?, ?)," group and the trailing comma is replaced by ";",
        // so two beans give ten placeholders filled in bean order.
        sql = sql.substring(0, sql.length() - 1) + ";";
        try {
            sqldel = " DELETE FROM far_operaciones_envios_dte where id_operacion = ?";
            PreparedStatement st = conn.prepareStatement(sqldel);
            // The delete runs only when existeOperacionDTE finds at least one row for the
            // operation; otherwise the prepared delete is closed unused.
            if (existeOperacionDTE(conn,idOperacion)) {
                    st.setString(1, idOperacion);
                    st.executeUpdate();
            }
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                int index = 1;
                // Binds five values per bean in the same column order as the VALUES groups:
                // operation id, send type, address, contact name, contact position.
                for (beansDTE arreglo : lista) {
                    ps.setString(index++, idOperacion);
                    ps.setString(index++, arreglo.getIdTipoEnvio());
                    ps.setString(index++, arreglo.getDatoDeEnvio());
                    ps.setString(index++, arreglo.getNombreContacto());
                    ps.setString(index++, arreglo.getCargoContacto());
                }
                ps.executeUpdate();
            }
            System.out.println(sql);
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when far_operaciones_envios_dte holds at least one recipient row for the
     * operation, and false when there is none or the query fails.
     */
    public boolean existeOperacionDTE(Connection conn, String idOperacion) {
        boolean val = false;
        String sql = "select * from far_operaciones_envios_dte where id_operacion = ?";
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                val = true;
            }
            st.close();
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    /**
     * Like existeOperacionDTE, but the row must also match the given DATO exactly as the database
     * compares it.
     */
    public boolean existeDatoOperacionDTE(Connection conn, String idOperacion,String dato) {
        boolean val = false;
        String sql = "select * from far_operaciones_envios_dte where id_operacion = ? AND DATO = ? ;";
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            st.setString(2, dato);
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                val = true;
            }
            st.close();
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    

    /**
     * Clears lista and refills it with the operation's recipients, joined to far_tipos_envios_dte
     * so each bean also carries the send type's display name. A recipient whose send type has no
     * row there is not returned.
     */
    public void llenarArregloDTE(Connection conn, ArrayList<beansDTE> lista,String idOperacion) {
        String sql = "SELECT op.ID_OPERACION_ENVIO_DTE, op.`ID_TIPO_ENVIO_DTE`, dte.`NOMBRE_TIPO_ENVIO_DTE`, op.`DATO`, op.NOMBRE_CONTACTO, op.PUESTO_CONTACTO,op.ENVIADO as ESTADO_ENVIO "
                + " FROM far_operaciones_envios_dte op, far_tipos_envios_dte dte\n"
                + " WHERE op.`ID_TIPO_ENVIO_DTE` = dte.`ID_TIPO_ENVIO_DTE` and id_operacion = ?";
        // The list is emptied before the query, so a failing query leaves it empty rather than
        // holding stale entries.
        lista.clear();
        System.out.println(sql);
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                beansDTE bean = new beansDTE();
                bean.setIdEnvioDte(rs.getString("ID_OPERACION_ENVIO_DTE"));
                bean.setIdTipoEnvio(rs.getString("ID_TIPO_ENVIO_DTE"));
                bean.setNombreEnvio(rs.getString("NOMBRE_TIPO_ENVIO_DTE"));
                bean.setDatoDeEnvio(rs.getString("DATO"));
                bean.setNombreContacto(rs.getString("NOMBRE_CONTACTO"));
                bean.setCargoContacto(rs.getString("PUESTO_CONTACTO"));
                // ENVIADO is read as a boolean through getBoolean, so 0 or NULL gives false and 1
                // gives true.
                bean.setEstadoEnvio(rs.getBoolean("ESTADO_ENVIO"));
                lista.add(bean);
            }
            
            st.close();
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the operation's DTE JSON through DTE_GENERAR_JSON and then updates its document
     * number; the result is true only when both calls succeed.
     */
    public static boolean generarDTE(Connection conn, String idOperacion) {
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_GENERAR_JSON(?)}");
            // The id must parse as an int; a non-numeric value throws NumberFormatException before
            // any call runs, and the method returns false.
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
            // Runs only after the JSON procedure has succeeded. A failure of the number update
            // makes the method return false.
            band = actualizarNumDocumento(conn, idOperacion);
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
        return band;
    }

    /**
     * Runs DTE_ACTUALIZAR_NUM_DOCUMENTO for the operation; true when the call completes, false
     * with the exception printed otherwise.
     */
    public static boolean actualizarNumDocumento(Connection conn, String idOperacion) {
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_ACTUALIZAR_NUM_DOCUMENTO(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
            band = true;
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
        return band;
    }

    /**
     * Runs DTE_GENERAR_ANULACION_JSON with the numeric operation id, the cancelling user and the
     * comment, returning true only when the call completes.
     */
    public static boolean generarAnulacionDTE(Connection conn, String idOperacion, String idUsuarioAnula, String comentario) {
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_GENERAR_ANULACION_JSON(?,?,?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.setString(2, idUsuarioAnula);
            cs.setString(3, comentario);
            cs.execute();
            cs.close();
            band = true;
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
        return band;
    }

    /**
     * Returns a binary stream over the formato_dte blob for the operation type, or null when no
     * row exists or an exception is raised.
     */
    public InputStream getBackGround(Connection conn, String idTipoOperacion) {
        String sql;
        sql = "select ifnull(formato_dte,'') as formato_dte  from far_tipo_operaciones_form_dte where id_tipo_operacion = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        System.out.println(sql);
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idTipoOperacion);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // The stream is returned straight from the open result set, before the close calls
                // that follow, so the caller reads it while the statement is still open.
                InputStream is=rs.getBlob("formato_dte").getBinaryStream();
                return is;
            } 
            rs.close();
            stmt.close();
        } catch (Exception e) {   
            Ap.GetMessage(e.getMessage(), 1, "");
        }
        return null;
    }
    
    /**
     * Writes the byte array into JASPER_PRINT of the far_operaciones_dte row for the operation;
     * when no row matches, nothing changes and no error is raised.
     */
    public void insertArregloDTE(Connection conn,byte[] arreglo,String idOperacion) {
       String sql = "update far_operaciones_dte set JASPER_PRINT = ? WHERE ID_OPERACION = ? ";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, arreglo);
            stmt.setString(2, idOperacion);            
            stmt.executeUpdate();
            } catch (Exception e) {
                Ap.GetMessage(e.getMessage(), 1, "");     
            }finally{
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
      
   
    /**
     * Asks the database function validarNombreClientes whether the given text is valid, using the
     * shared FrameMain.conn rather than a passed connection.
     */
    public static boolean validarNombreClientes(String cadena) {
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT validarNombreClientes(?)";        
        Boolean valido = false;
        try {
            st = FrameMain.conn.prepareStatement(sql);
            st.setString(1, cadena);
            rs = st.executeQuery();
            // The value of the last row read wins; with no row, or a NULL result, the method
            // returns false.
            while (rs.next()) {
                valido=rs.getBoolean(1);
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
        return valido;
    }
    
    /**
     * Appends every row of far_tipo_establecimiento_dte to the combo as beansGenericoString(id,
     * name), with no filter and without clearing existing items.
     */
    public void loadTipoEstablecimiento(Connection conn, JComboBox combo) {
        String sql = "SELECT ID_TIPO_ESTABLECIMIENTO_DTE, NOMBRE_TIPO_ESTABLECIMIENTO FROM far_tipo_establecimiento_dte";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("ID_TIPO_ESTABLECIMIENTO_DTE"),rs.getString("NOMBRE_TIPO_ESTABLECIMIENTO")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true when any recipient of the operation has ID_TIPO_ENVIO_DTE "3", compared as a
     * string; other types and an operation with no recipients give false.
     */
    public Boolean esSalidaQR(Connection conn, String idOperacion) {
        Boolean val = false;
        String sql = "SELECT ID_TIPO_ENVIO_DTE FROM far_operaciones_envios_dte where id_operacion = ?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idOperacion);
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    if("3".equals(rs.getString("ID_TIPO_ENVIO_DTE"))){
                        val = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    /**
     * Runs DTE_GENERAR_ANULACION_GASTOS_OFICINA_JSON with the same three arguments and result
     * rules as generarAnulacionDTE.
     */
    public static boolean generarAnulacionSujetoExcluidoDTE(Connection conn, String idOperacion, String idUsuarioAnula, String comentario) {
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_GENERAR_ANULACION_GASTOS_OFICINA_JSON(?,?,?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.setString(2, idUsuarioAnula);
            cs.setString(3, comentario);
            cs.execute();
            cs.close();
            band = true;
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
        return band;
    }
    
     /**
      * Unlike generarDTE, the result is set true as soon as the JSON procedure completes, because
      * the number update swallows its own errors; a failed number update still yields true.
      */
     public static boolean generarDTEGastosOficina(Connection conn, String idOperacion) {
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_GENERAR_JSON_GASTOS_OFICINA(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
            band = true;
            actualizarNumDocumentoGastoOficina(conn, idOperacion);
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
        return band;
    }

    /**
     * Runs DTE_ACTUALIZAR_NUM_DOCUMENTO_GASTOS_OFICINA and prints any exception instead of passing
     * it on, so callers cannot tell whether it worked.
     */
    private static void actualizarNumDocumentoGastoOficina(Connection conn, String idOperacion) {
         boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_ACTUALIZAR_NUM_DOCUMENTO_GASTOS_OFICINA(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
            band = true;
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
    }
    
    
    /**
     * Stores the byte array in JASPER_PRINT of the far_operaciones_dte_gastos_oficina row for the
     * operation, leaving the table unchanged when no row matches.
     */
    public void insertArregloDTEGastosOficina(Connection conn,byte[] arreglo,String idOperacion) {
       String sql = "update far_operaciones_dte_gastos_oficina set JASPER_PRINT = ? WHERE ID_OPERACION = ? ";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, arreglo);
            stmt.setString(2, idOperacion);            
            stmt.executeUpdate();
            } catch (Exception e) {
                Ap.GetMessage(e.getMessage(), 1, "");     
            }finally{
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Builds the retention-receipt JSON and then updates its number; as in
     * generarDTEGastosOficina, the result reflects only the JSON procedure.
     */
    public static boolean generarDTEComprobanteRetencion(Connection conn, String idOperacion) {
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_GENERAR_JSON_COMPROBANTE_RETENCION(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
            band = true;
            actualizarNumDocumentoComprobanteRetencion(conn, idOperacion);
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
        return band;
    }
    
    /**
     * Runs DTE_ACTUALIZAR_NUM_DOCUMENTO_COMPROBANTES_RETENCION and prints any failure without
     * reporting it to the caller.
     */
    private static void actualizarNumDocumentoComprobanteRetencion(Connection conn, String idOperacion) {
         boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_ACTUALIZAR_NUM_DOCUMENTO_COMPROBANTES_RETENCION(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
            band = true;
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
    }

    
    
    /**
     * Stores the byte array in JASPER_PRINT of the far_comprobantes_retencion_dte row for the
     * operation.
     */
    public void insertArregloDTEComprobanteRetencion(Connection conn,byte[] arreglo,String idOperacion) {
       String sql = "update far_comprobantes_retencion_dte set JASPER_PRINT = ? WHERE ID_OPERACION = ? ";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, arreglo);
            stmt.setString(2, idOperacion);            
            stmt.executeUpdate();
            } catch (Exception e) {
                Ap.GetMessage(e.getMessage(), 1, "");     
            }finally{
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Runs the same update on far_comprobantes_retencion_dte as
     * insertArregloDTEComprobanteRetencion.
     */
    public void insertArregloComprobanteRetencion(Connection conn,byte[] arreglo,String idOperacion) {
       String sql = "update far_comprobantes_retencion_dte set JASPER_PRINT = ? WHERE ID_OPERACION = ? ";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, arreglo);
            stmt.setString(2, idOperacion);            
            stmt.executeUpdate();
            } catch (Exception e) {
                Ap.GetMessage(e.getMessage(), 1, "");     
            }finally{
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Returns true when the client has at least one row in far_clientes_tipos_envios_dte; no rows
     * or a failed query give false.
     */
    public Boolean clienteTieneDTE(Connection conn, String idCliente){
        String sql = "SELECT IF(COUNT(dte.ID_CLIENTE) > 0, TRUE, FALSE) as VAL FROM `far_clientes_tipos_envios_dte` dte WHERE dte.ID_CLIENTE = ?";
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, idCliente);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    if(rs.getBoolean("VAL")){
                        return true;
                    }
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    
    /**
     * Reports whether the operation's far_operaciones_dte row has a SELLO_RECIBIDO value.
     */
    public static Boolean tieneSelloRecibidoOperacion(Connection conn, String idOperacion) {
        // When electronic invoicing is not enabled for the branch, the check is skipped and true
        // is returned without querying.
        if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            return true;
        }
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT IFNULL(SELLO_RECIBIDO,'0') FROM far_operaciones_dte WHERE ID_OPERACION = ?"; 
        System.out.println(sql);
        Boolean tieneSello = false;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            rs = st.executeQuery();
            while (rs.next()) {                
                // IFNULL turns a NULL seal into '0', so a NULL seal gives false and any other
                // stored value gives true; with several rows the last one decides, and with none
                // the result is false.
                tieneSello=!rs.getString(1).equals("0");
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
        return tieneSello;
    }
    
    /**
     * Same check as tieneSelloRecibidoOperacion, read from far_operaciones_dte_anulaciones for the
     * cancellation record.
     */
    public static Boolean tieneSelloRecibidoOperacionAnulacion(Connection conn, String idOperacion) {
        if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            return true;
        }
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT IFNULL(SELLO_RECIBIDO,'0') FROM far_operaciones_dte_anulaciones WHERE ID_OPERACION = ?"; 
        System.out.println(sql);
        Boolean tieneSello = false;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            rs = st.executeQuery();
            while (rs.next()) {                
                tieneSello=!rs.getString(1).equals("0");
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
        return tieneSello;
    }
    
    /**
     * Asks the database function ValidarDocumentosCierreCajaDTE about a cash-register closing and
     * maps a result of "0" to false and any other value to true.
     */
    public static Boolean tieneSelloRecibidoOperacionesCierre(Connection conn, String idCierre) {
        // Unlike the other seal checks, a branch without electronic invoicing returns false here.
        if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            return false;
        }
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT ValidarDocumentosCierreCajaDTE(?)";
        System.out.println(sql);
        Boolean tieneSello = false;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, idCierre);
            rs = st.executeQuery();
            while (rs.next()) {                
                tieneSello=!rs.getString(1).equals("0");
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
        return tieneSello;
    }
        
    /**
     * Returns DOCUMENTO_DTE configured for the operation type, or "" when no row exists or the
     * query fails.
     */
    public static String getDocumentoDte(Connection conn, String idTipoOperacion) {
        String sql;
        sql = "select DOCUMENTO_DTE from far_tipo_operaciones_form_dte where id_tipo_operacion = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        System.out.println(sql);
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idTipoOperacion);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return rs.getString("DOCUMENTO_DTE");
            } 
            rs.close();
            stmt.close();
        } catch (Exception e) {   
            Ap.GetMessage(e.getMessage(), 1, "");
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Sets ENVIADO = 0 on every recipient row of the operation, whatever its current value, so all
     * of them are pending again; true when the update runs, even if it matched no rows.
     */
    public static Boolean reenvioDTECliente(Connection conn, String idOperacion){
        String sql = "UPDATE far_operaciones_envios_dte SET ENVIADO = 0 WHERE ID_OPERACION = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");      
            e.printStackTrace();
            return false;
        }
        
    }
    
    /**
     * Checks the DTE header table chosen by idTipo ("1" operations, "2" office expenses, "3"
     * retention receipts) for a row of the operation whose TIPO_DTE is not '00'.
     */
    public static boolean existeOperacionDTE(Connection conn, String idOperacion,String idTipo) {
        boolean val = false;
        String tipoOperacion="";
        if("1".equals(idTipo))
            tipoOperacion = "far_operaciones_dte";
        if("2".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_gastos_oficina";
        if("3".equals(idTipo))
            tipoOperacion = "far_comprobantes_retencion_dte";
        // Any other idTipo leaves the table name empty, so the statement fails and the catch
        // leaves the result false.
        String sql = "select * from " + tipoOperacion + " where id_operacion = ? AND TIPO_DTE <> '00';";
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            ResultSet rs = st.executeQuery();
            System.out.println(sql);
            if (rs.next()) {
                System.out.println(sql);
                val = true;
            }
            st.close();
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    /**
     * Returns the database's answer to whether the given date is on or after FECHA_INICIO_DTE of
     * the company row with id_empresa = 1; no such row or a failed query gives false.
     */
    public Boolean valFechaDTE(Connection conn, String fecha){
        Boolean val = false;
        // The date is bound as a string, so it is compared with FECHA_INICIO_DTE by the database's
        // own conversion rules.
        String sql = "SELECT IF(? >= FECHA_INICIO_DTE, TRUE, FALSE) AS aplicaDTE\n" +
                        "FROM aco_empresas \n" +
                        "WHERE id_empresa = 1";
        System.out.print(sql);
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, fecha);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    val = rs.getBoolean("aplicaDTE");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    
    /**
     * Returns true when any row of the table chosen by idTipo already stores this SELLO_RECIBIDO
     * value, across all operations, not just one.
     */
    public boolean existeSelloRecibido(Connection conn,String idTipo,String selloRecibido){
        boolean val = false;
        String tipoOperacion="";
        if("1".equals(idTipo))
            tipoOperacion = "far_operaciones_dte";                
        if("2".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_gastos_oficina"; 
        if("3".equals(idTipo))
             tipoOperacion = "far_comprobantes_retencion_dte";
        
        String sql = "SELECT * from " + tipoOperacion + " where SELLO_RECIBIDO = ?";
        System.out.println(sql);
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, selloRecibido);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    val = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    /**
     * Records a seal entered by hand for the operation in the table chosen by idTipo.
     */
    public boolean actualizarSelloRecibido(Connection conn,String idOperacion,String idTipo,String selloRecibido){
        boolean val = false;
        String tipoOperacion="";
        if("1".equals(idTipo))
            tipoOperacion = "far_operaciones_dte";                
        if("2".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_gastos_oficina"; 
        if("3".equals(idTipo))
             tipoOperacion = "far_comprobantes_retencion_dte";
        
        // Besides the seal, the row is marked ESTADO 'PROCESADO' and PROCESADO_MANUAL = 1. The
        // method returns true once the update runs, even when no row matched the id.
        String sql = "UPDATE " + tipoOperacion + " SET SELLO_RECIBIDO = ?, ESTADO = 'PROCESADO', PROCESADO_MANUAL = 1 where id_operacion = ?";
        try {
            System.out.println(sql);
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, selloRecibido);
            st.setString(2, idOperacion);
            st.executeUpdate();
            st.close();
            val = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    /**
     * Same manual seal update as actualizarSelloRecibido, applied to the cancellation table of the
     * chosen family ("1", "2" or "3").
     */
    public boolean actualizarSelloRecibidoAnulacion(Connection conn,String idOperacion,String idTipo,String selloRecibido){
        boolean val = false;
        String tipoOperacion="";
        if("1".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_anulaciones";                
        if("2".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_anulaciones_gastos_oficina"; 
        if("3".equals(idTipo))
             tipoOperacion = "far_comprobantes_retencion_dte_anulaciones";
        
        String sql = "UPDATE " + tipoOperacion + " SET SELLO_RECIBIDO = ?, ESTADO = 'PROCESADO', PROCESADO_MANUAL = 1 where id_operacion = ?";
        try {
             PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, selloRecibido);
            st.setString(2, idOperacion);
            st.executeUpdate();
            st.close();
            val = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    
    /**
     * Returns true when the cancellation table chosen by idTipo holds a row for the operation;
     * only SQLException is caught here.
     */
    public Boolean existePeticionAnulacion(Connection conn,String idOperacion,String idTipo){
        String tipoOperacion="";
        if("1".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_anulaciones";                
        if("2".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_anulaciones_gastos_oficina"; 
        if("3".equals(idTipo))
            tipoOperacion = "far_comprobantes_retencion_dte_anulaciones";
        String sql = "SELECT * FROM "+tipoOperacion+" WHERE ID_OPERACION = ?";
        Boolean existe = false;
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, idOperacion);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    existe = true;
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();            
        } 
        return existe;
    }
    
    /**
     * Reads the cancellation seal from the chosen cancellation table: NULL becomes '0' and gives
     * false, any other value gives true, and the last row decides.
     */
    public Boolean tieneSelloAnulacionOperacion(Connection conn, String idOperacion,String idTipo) {
        String tipoOperacion="";
        if("1".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_anulaciones";                
        if("2".equals(idTipo))
            tipoOperacion = "far_operaciones_dte_anulaciones_gastos_oficina"; 
        if("3".equals(idTipo))
            tipoOperacion = "far_comprobantes_retencion_dte_anulaciones";
        
        String sql = "SELECT IFNULL(SELLO_RECIBIDO,'0') FROM "+tipoOperacion+" WHERE ID_OPERACION = ?";
        Boolean tieneSello = false;
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, idOperacion);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    tieneSello=!rs.getString(1).equals("0");
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();            
        } 
        return tieneSello;
    }
    
    /**
     * Returns true when far_cierres_caja_aperturas has at least one row for the closing id.
     */
    public Boolean existeCierreCaja(Connection conn, String idCierre){
        boolean val = false;
        String sql = "SELECT * from far_cierres_caja_aperturas where id_cierre_caja = ?";
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, idCierre);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    val = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    
    /**
     * Provider version of guardarDetalleDTE: deletes every far_proveedores_tipos_envios_dte row
     * for the provider, then inserts one row per bean with the same optional-id and trim/lowercase
     * rules.
     */
    public void guardarDetalleDTEProveedor(Connection conn, ArrayList<beansDTE> lista, String idProveedor) {
        String sql = "", sqlE = "DELETE FROM far_proveedores_tipos_envios_dte WHERE ID_PROVEEDOR = ?";
        System.out.println(sql);
        PreparedStatement st;
        try {
            st = conn.prepareStatement(sqlE);
            st.setString(1, idProveedor);
            st.executeUpdate();
            for (beansDTE arreglo : lista) {
                // A non-empty idEnvioDte is written back as ID_PROVEEDOR_TIPO_ENVIO_DTE, which
                // keeps the row's id; an empty one leaves the column out of the insert.
                Boolean val = arreglo.getIdEnvioDte().length()>0;
                sql = "INSERT INTO `far_proveedores_tipos_envios_dte` ("+(val?"ID_PROVEEDOR_TIPO_ENVIO_DTE,":"")+"ID_PROVEEDOR, ID_TIPO_ENVIO, ENVIO_A, NOMBRE_CONTACTO, CARGO_PUESTO_LAB) VALUES";
                sql += "(" + (val?"?, ":"") + "?, ?, LOWER(?), ?, ?)";
                if (lista.size() > 0) {
                    try (PreparedStatement ps = conn.prepareStatement(sql)) {
                        int index = 1;
                        if (val) {
                            ps.setString(index++, arreglo.getIdEnvioDte());
                        }
                        ps.setString(index++, idProveedor);
                        ps.setString(index++, arreglo.getIdTipoEnvio());
                        ps.setString(index++, arreglo.getDatoDeEnvio().trim());
                        ps.setString(index++, arreglo.getNombreContacto());
                        ps.setString(index++, arreglo.getCargoContacto());
                        ps.executeUpdate();
                    }
                }
                sql = "";
            }

            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the operation's already-sent recipients back to pending in the recipient table of the
     * family chosen by Tipo ("1", "2" or "3").
     */
    public static void reenviarCliente(Connection conn, String idOperacion, String Tipo) {
        String tipoOperacion = "";
        if ("1".equals(Tipo)) {
            tipoOperacion = "far_operaciones_envios_dte";
        } if ("2".equals(Tipo)) {
            tipoOperacion = "far_operaciones_envios_dte_gastos_oficina";
        } if ("3".equals(Tipo)) {
            tipoOperacion = "far_comprobantes_retencion_envios_dte";
        }
        // Only rows with ENVIADO = 1 change; pending rows are left as they are.
        String sql = "UPDATE " + tipoOperacion + " SET ENVIADO = 0 WHERE ENVIADO = 1 AND ID_OPERACION = ?";
        System.out.println(sql);
        try ( PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            System.out.println("enviado");
        } catch (Exception e) {
            Ap.GetMessage("Error al enviar a cliente. " + e, 1, "Error");
            e.printStackTrace();
        }
    }



            /**
             * Resets ENVIADO to 0 only for the operation's recipients whose DATO matches a bean's
             * datoDeEnvio, whatever their current ENVIADO value.
             */
            public static void reenviarCliente(Connection conn, String idOperacion, String Tipo,ArrayList<beansDTE> lista) {
            String tipoOperacion = "";
            if("1".equals(Tipo)){
                tipoOperacion = "far_operaciones_envios_dte";
            }if("2".equals(Tipo)){
                tipoOperacion = "far_operaciones_envios_dte_gastos_oficina";
            }if("3".equals(Tipo)){
                tipoOperacion = "far_comprobantes_retencion_envios_dte";
            }
            
            String sql = "";
            
            // One placeholder is added per bean, so two beans give "DATO IN(?,?)" with the
            // operation id as parameter 1 and the addresses as 2 and 3.
            sql = "UPDATE "+ tipoOperacion +" SET ENVIADO = 0 WHERE ID_OPERACION = ? AND DATO IN(";
            for (beansDTE arreglo : lista) {
                sql += "?,";
            }
            sql = sql.substring(0, sql.length() - 1) + ");";
            System.out.println(sql);
            try ( PreparedStatement stmt = conn.prepareStatement(sql)) {
                int index = 1;
                stmt.setString(index++, idOperacion);
                for (beansDTE arreglo : lista) {
                    stmt.setString(index++, arreglo.getDatoDeEnvio());
                }
                stmt.executeUpdate();
            } catch (Exception e) {
                Ap.GetMessage("Error al enviar a cliente. " + e, 1, "Error");
            e.printStackTrace();
            }
        }
            
    /**
     * Seal check for far_comprobantes_retencion_dte: true without querying when the branch has no
     * electronic invoicing, otherwise a non-'0' seal gives true.
     */
    public static Boolean tieneSelloRecibidoSolraLia(Connection conn, String idOperacion) {
        if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            return true;
        }
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT IFNULL(SELLO_RECIBIDO,'0') FROM far_comprobantes_retencion_dte WHERE ID_OPERACION = ?"; 
        Boolean tieneSello = false;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            rs = st.executeQuery();
            while (rs.next()) {                
                tieneSello=!rs.getString(1).equals("0");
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
        return tieneSello;
    }
    
    /**
     * Runs DTE_GENERAR_ANULACION_COMPROBANTE_RETENCION_JSON with the numeric operation id, user
     * and comment, returning true only when the call completes.
     */
    public static boolean generarAnulacionComprobanteRetencionDTE(Connection conn, String idOperacion, String idUsuarioAnula, String comentario) {
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call DTE_GENERAR_ANULACION_COMPROBANTE_RETENCION_JSON(?,?,?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.setString(2, idUsuarioAnula);
            cs.setString(3, comentario);
            cs.execute();
            cs.close();
            band = true;
        } catch (Exception e) {
            e.printStackTrace();
            band = false;
        }
        return band;
    }
    
    public static void enviarDTESujetosExcluidos(Connection conn, String idOperacion, String idProveedor){
        // Copies each recipient configured for the provider into the office-expense (sujeto
        // excluido) recipient table that SVFE.enviarDTEExcluidos reads, with ENVIADO = 0, so they
        // are pending. A provider with no configured recipients inserts
        // nothing.
        String sql = "INSERT INTO far_operaciones_envios_dte_gastos_oficina (ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, ENVIADO)\n"
                + "SELECT ?, ID_TIPO_ENVIO,ENVIO_A,0 FROM far_proveedores_tipos_envios_dte WHERE ID_PROVEEDOR = ?";
        try ( PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idOperacion);
            stmt.setString(2, idProveedor);
            stmt.executeUpdate();
        } catch (Exception e) {
            Ap.GetMessage("Error al enviar al guardar el envio. " + e, 3, "Error");
            e.printStackTrace();
        }
    }

    /**
     * Hands the operation to the configured sender with a fixed second argument of 1. A
     * non-numeric id throws NumberFormatException, which, like the senders' exceptions, reaches
     * the caller.
     */
    public static void enviarDTE(Connection conn, String idOperacion) throws Exception{
        switch (ConstantesSistema.getGESTOR_DTE()) {
            case "WINGS":
                SVFE.enviarDTE(Integer.parseInt(idOperacion), 1, conn);
                break;
            case "RICOH":
                RICHOFE.enviarDTE(Integer.parseInt(idOperacion), 1, conn);
                break;
            // A manager value other than the two named cases falls back to SVFE, the same as the
            // first case.
            default:
                SVFE.enviarDTE(Integer.parseInt(idOperacion), 1, conn);
                break;
        }
    }
    
    /**
     * Dispatches the cancellation to SVFE or RICHOFE by the configured manager in the same way as
     * enviarDTE, and also lets exceptions reach the caller.
     */
    public static void anularDTE(Connection conn, String idOperacion) throws Exception {
              switch (ConstantesSistema.getGESTOR_DTE()) {
            case "WINGS":
                SVFE.anularDTE(Integer.parseInt(idOperacion), 1, conn);
                break;
            case "RICOH":
                RICHOFE.anularDTE(Integer.parseInt(idOperacion), 1, conn);
                break;
            default:
                SVFE.anularDTE(Integer.parseInt(idOperacion), 1, conn);
                break;
        }
    }
    
    /**
     * Returns true only when the operation's far_operaciones_dte ESTADO equals "En Proceso"
     * exactly, with matching case; no row or a failed query gives false.
     */
    public static boolean estaEnProcesoRicoh(String idOperacion, Connection conn) {
        boolean val = false;
        String sql = "SELECT ESTADO FROM far_operaciones_dte WHERE ID_OPERACION = ?";
        try ( PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idOperacion);
            try (ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    val = "En Proceso".equals(rs.getString("ESTADO"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    /**
     * Runs INSERTAR_OPERACION_A_DTE for the numeric operation id; a failure is printed and not
     * reported to the caller.
     */
    public static void InsertarOperacionDTE(Connection conn, String idOperacion){
        boolean band = false;
        try {
            CallableStatement cs = conn.prepareCall("{call INSERTAR_OPERACION_A_DTE(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes the text to ruta/nombreArchivo.extension, creating the folder first when needed and
     * replacing any existing file.
     */
    public void generarArchivo(String cadena, String nombreArchivo, String ruta, boolean verCarpeta, String extension) {
        File f = new File(ruta);
        try {
            if (!f.exists()) {
                f.mkdirs();
            }
            OutputStream salida = new FileOutputStream(new File(ruta + "/" + nombreArchivo + "." + extension));
            int caracter;
            // Each '*' in the text is written as a CRLF line break
            for (int i = 0; i < cadena.length(); i++) {
                caracter = (int) cadena.charAt(i);
                if (caracter == 42) {
                    salida.write((char) 13);
                    salida.write((char) 10);
                } else {
                    // OutputStream.write keeps only the low eight bits of the value, so each other
                    // character becomes one byte.
                    salida.write((char) caracter);
                }
            }
            // When requested, the folder is opened through cmd.exe Start, and the method waits for
            // that command to return before closing the file.
            if(verCarpeta){
                String[] command = {"cmd.exe", "/C", "Start", ruta};
                Process child = Runtime.getRuntime().exec(command);
                child.waitFor();
            }
            salida.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Puts the operation's MOTIVO_ANULACION into the text area; with no cancellation row the area
     * keeps its current text.
     */
    public void ComentarioAnulacion(Connection conn, String idOperacion, JTextArea Comentario){
        String sql = "SELECT MOTIVO_ANULACION FROM far_operaciones_dte_anulaciones WHERE ID_OPERACION = ?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idOperacion);
            try (ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    Comentario.setText(rs.getString("MOTIVO_ANULACION"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true when the provider has at least one recipient in
     * far_proveedores_tipos_envios_dte.
     */
    public Boolean valDatosDTEProveedor(Connection conn, String idProveedor){
        Boolean val = false;
        String sql = "select count(1) as val from far_proveedores_tipos_envios_dte WHERE ID_PROVEEDOR = ?";
        System.out.print(sql);
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, idProveedor);
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    val = rs.getInt("val") > 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Copies each recipient configured for the provider into far_comprobantes_retencion_envios_dte
     * for the receipt, with ENVIADO = 0 so they are pending; a provider with none copies nothing.
     */
    public static void enviarDTEProveedores(Connection conn, String idComprobante, String idProveedor){
        String sql = "INSERT INTO far_comprobantes_retencion_envios_dte (ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, ENVIADO)\n"
                + "SELECT ?, ID_TIPO_ENVIO,ENVIO_A,0 FROM far_proveedores_tipos_envios_dte WHERE ID_PROVEEDOR = ?";
        try ( PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idComprobante);
            stmt.setString(2, idProveedor);
            stmt.executeUpdate();
        } catch (Exception e) {
            Ap.GetMessage("Error al enviar al guardar el envio. " + e, 3, "Error");
            e.printStackTrace();
        }
    }
    
     /**
      * Seal check against the header table chosen by idTipo, with no branch-flag shortcut: a NULL
      * seal gives false and any other value gives true.
      */
     public Boolean tieneSelloOperacion(Connection conn, String idOperacion, String idTipo) {
        String tipoOperacion = "";
        if ("1".equals(idTipo)) {
            tipoOperacion = "far_operaciones_dte";
        }
        if ("2".equals(idTipo)) {
            tipoOperacion = "far_operaciones_dte_gastos_oficina";
        }
        if ("3".equals(idTipo)) {
            tipoOperacion = "far_comprobantes_retencion_dte";
        }
        String sql = "SELECT IFNULL(SELLO_RECIBIDO,'0') FROM " + tipoOperacion + " WHERE ID_OPERACION = ?";
        Boolean tieneSello = false;
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, idOperacion);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    tieneSello = !rs.getString(1).equals("0");
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();            
        } 
        return tieneSello;
    }
     
    /**
     * Appends the beans as new recipients of the operation in one multi-row INSERT, without
     * deleting existing rows first, unlike guardarDetalleEnvioDTE.
     */
    public void guardarDetalleEnvioOperacionDTE(Connection conn, ArrayList<beansDTE> lista, String idOperacion) {
        String sql = " INSERT INTO far_operaciones_envios_dte(ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, NOMBRE_CONTACTO, PUESTO_CONTACTO) VALUES";
        for (beansDTE arreglo : lista) {
            sql = sql + "(?, ?, ?, ?, ?),";
        }
        sql = sql.substring(0, sql.length() - 1) + ";";
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            int index = 1;
            for (beansDTE arreglo : lista) {
                st.setString(index++, idOperacion);
                st.setString(index++, arreglo.getIdTipoEnvio());
                st.setString(index++, arreglo.getDatoDeEnvio());
                st.setString(index++, arreglo.getNombreContacto());
                st.setString(index++, arreglo.getCargoContacto());
            }
            System.out.println(sql);
            st.executeUpdate();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Upserts each bean one statement at a time into the recipient table chosen by Tipo; a failing
     * bean is reported and the loop goes on with the next one.
     */
    public static void reenviarClienteInsertActualiza(Connection conn, String idOperacion, String Tipo, ArrayList<beansDTE> lista) {
        String tipoOperacion = "";
        if ("1".equals(Tipo)) {
            tipoOperacion = "far_operaciones_envios_dte";
        } else if ("2".equals(Tipo)) {
            tipoOperacion = "far_operaciones_envios_dte_gastos_oficina";
        } else if ("3".equals(Tipo)) {
            tipoOperacion = "far_comprobantes_retencion_envios_dte";
        }

        for (beansDTE b : lista) {
            // The flag is inverted: a bean already sent (estadoEnvio true) is written with ENVIADO
            // 0, so it is pending again, and an unsent bean is written with ENVIADO 1.
            boolean enviar = !b.isEstadoEnvio();
            String sql = "INSERT INTO " + tipoOperacion + " (ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, NOMBRE_CONTACTO,PUESTO_CONTACTO, ENVIADO, ID_OPERACION_ENVIO_DTE) VALUES (?, ?, ?, ?, ?, ?, ?) "
                    + "ON DUPLICATE KEY UPDATE "
                    + "ID_OPERACION = VALUES(ID_OPERACION), "
                    + "ID_TIPO_ENVIO_DTE = VALUES(ID_TIPO_ENVIO_DTE), "
                    + "DATO = VALUES(DATO), "
                    + "NOMBRE_CONTACTO = VALUES(NOMBRE_CONTACTO), "
                    + "PUESTO_CONTACTO = VALUES(PUESTO_CONTACTO), "
                    + "ENVIADO = VALUES(ENVIADO)";

            try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
                pstmt.setString(1, idOperacion);
                pstmt.setString(2, b.getIdTipoEnvio());
                pstmt.setString(3, b.getDatoDeEnvio());
                pstmt.setString(4, b.getNombreContacto());
                pstmt.setString(5, b.getCargoContacto());
                pstmt.setBoolean(6, enviar);
                // An empty id is bound as NULL, so the row is inserted without an id of its own; a
                // known id can collide with the existing row, which is then updated in place.
                pstmt.setString(7, b.getIdEnvioDte().isEmpty() ? null : b.getIdEnvioDte());

                pstmt.executeUpdate();
            } catch (SQLException e) {
                Ap.GetMessage("Error en operación de envío: " + e, 3, "Error");
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs RE_INSERTAR_OPERACION_A_DTE for the numeric operation id, printing any failure without
     * reporting it.
     */
    public static void ReInsertarOperacionDTE(Connection conn, String idOperacion){
        try {
            CallableStatement cs = conn.prepareCall("{call RE_INSERTAR_OPERACION_A_DTE(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes the recipient rows whose ids are in columnsDel with one IN list; true when the
     * statement runs, false after reporting an error.
     */
    public Boolean eliminarEnvioClienteDTE(Connection conn, ArrayList<beansDTE> columnsDel){
        String sql = "DELETE FROM far_operaciones_envios_dte WHERE ID_OPERACION_ENVIO_DTE IN (%s)";
        // One "?" per bean, so three beans give "IN (?,?,?)", each bound to that bean's
        // idEnvioDte.
        String placeholders = String.join(",", Collections.nCopies(columnsDel.size(), "?"));
        sql = String.format(sql, placeholders);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            int index = 1;
            for (beansDTE bean : columnsDel) {
                ps.setObject(index++, bean.getIdEnvioDte());
            }
            ps.execute();
            return true;
        } catch (Exception e) {
            Ap.GetMessage("Error al borrar el envio.", 1, "");
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Saves the operation's recipients in one multi-row upsert that keeps existing ids and writes
     * each bean's send state.
     */
    public static void guardarDetalleEnvioDTEV2(Connection conn, ArrayList<beansDTE> lista, String idOperacion) {
        String sql = "INSERT INTO far_operaciones_envios_dte(ID_OPERACION_ENVIO_DTE,ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, NOMBRE_CONTACTO, PUESTO_CONTACTO, ENVIADO) VALUES";
        for (beansDTE arreglo : lista) {
            // ENVIADO is written into the SQL text as the literal true or false from estadoEnvio,
            // not as a parameter, so each group has six placeholders.
            sql = sql + "(?, ?, ?, ?, ?, ?, "+arreglo.isEstadoEnvio()+"),";
        }
        // On a key collision, only DATO, the contact fields and ENVIADO are replaced; the stored
        // ID_OPERACION and ID_TIPO_ENVIO_DTE stay as they were.
        sql = sql.substring(0, sql.length() - 1) + " ON DUPLICATE KEY UPDATE DATO = VALUES(DATO), NOMBRE_CONTACTO = VALUES(NOMBRE_CONTACTO), PUESTO_CONTACTO = VALUES(PUESTO_CONTACTO), ENVIADO = VALUES(ENVIADO);";
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            int index = 1;
            for (beansDTE arreglo : lista) {
                // An empty id is bound as NULL, which inserts the bean as a new row; a non-empty
                // id targets the existing row with that key.
                st.setString(index++, "".equals(arreglo.getIdEnvioDte()) ? null : arreglo.getIdEnvioDte());
                st.setString(index++, idOperacion);
                st.setString(index++, arreglo.getIdTipoEnvio());
                st.setString(index++, arreglo.getDatoDeEnvio());
                st.setString(index++, arreglo.getNombreContacto());
                st.setString(index++, arreglo.getCargoContacto());
            }
            st.executeUpdate();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
