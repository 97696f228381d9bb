package Tools;
import Beans.beansRetaceosOtrosCif;
import Beans.beansSerieDatos;
import Beans.beansTipoGravamenes;
import Beans.beansTiposDocumentosGastos;
import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;
import Farmacias.LogIn;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JComboBox;

/**
 * General utility class: database lookup helpers for countries, document types,
 * taxes, series, and related combo-box loaders, plus configuration loading and
 * date formatting helpers.
 */
public class GeneralTools {
    private static ApplicationMessages Ap = new ApplicationMessages();
    
    public void loadPaises(Connection conn, Vector idPais, JComboBox nombrePais) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select id_pais, nombre_pais from far_paises where activo = 'A' ORDER BY NOMBRE_pais";
            System.out.println(sql);
            // The empty id goes in with the prompt text so that idPais and the combo stay
            // index-aligned: position n in the Vector is the id of item n in the combo.
            idPais.add("");
            nombrePais.addItem("--- Elija un Pais ---");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idPais.add(rs.getString("id_pais"));
                nombrePais.addItem(rs.getString("nombre_pais"));
            }
            rs.close();
            stmt.close();
            // Selects the entry whose id is "2". If that id is not in the list, indexOf gives -1
            // and the combo is left with no selection.
            nombrePais.setSelectedIndex(idPais.indexOf("2"));
        } catch (Exception e) {System.out.println(e);}
    }
    
     public beansTipoDocumentos loadTipoImpresionDocumento(Connection conn, String idTipoOperacion) {
        beansTipoDocumentos bean = new beansTipoDocumentos();
        try {
            // Builds one "?" per comma-separated id, so "'3','5'" becomes "?,?" and binds 3 and 5.
            // An empty string still gives one placeholder, bound to "".
            String[] ids = idTipoOperacion.split(",");
            StringBuilder marcadores = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                marcadores.append(i == 0 ? "?" : ",?");
            }
            String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion,b.documento_impresion,a.columna_correlativo,b.documento_impresion,b.jasper,a.maximo_lineas, ifnull(a.impresor,'') as impresor from far_tipo_operaciones a, far_tipo_operaciones_impresiones b "
                    + "where a.id_tipo_operacion=b.id_tipo_operacion "
                    + "and   b.id_sucursal=? "
                    + "and   a.id_tipo_operacion in (" + marcadores + ") "
                    + "order by id_TIPO_OPERACION";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, String.valueOf(FrameMain.IdSucursal));
            for (int i = 0; i < ids.length; i++) {
                // The offset is 2 because parameter 1 is the branch id.
                stmt.setString(i + 2, valorLista(ids[i]));
            }
            ResultSet rs = stmt.executeQuery();
            // Every row overwrites the same bean, so when several rows match, the bean holds the
            // last row in id order. With no rows, or on error, the bean comes back empty.
            while (rs.next()) {
                bean.setNombreTipoDocumento(rs.getString("nombre_TIPO_OPERACION"));
                bean.setIdTipoDocumento(rs.getString("id_TIPO_OPERACION"));
                bean.setJasperPreCompilado(rs.getString("documento_impresion"));
                bean.setImpresor(rs.getString("IMPRESOR"));

                bean.setJasperBlob(rs.getBlob("jasper"));
                bean.setImpresor(rs.getString("impresor"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
        }
        return bean;

    }

    /**
     * Strips one pair of surrounding single quotes, so callers can pass an SQL-style list and
     * still bind raw values. For example, " '12' " gives 12. A lone "'" is left as is.
     */
    private static String valorLista(String valor) {
        String v = valor.trim();
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    
     /**
      * A URL, when given, is used instead of the local file. Returns null when the file does not
      * exist, when nothing could be opened, or when opening fails. Callers must check for null.
      */
     public static Properties cargarConfiguracion(String urlWebConfig){
        Properties prop = null;
        InputStream input = null;
        File f = null;
        try {
            if(urlWebConfig != null){
                input = new URL(urlWebConfig).openStream();
            }else{
                String absolutePath = LogIn.class.getProtectionDomain().getCodeSource().getLocation().getPath();
                // Drops the last path segment, the jar name, to keep only its folder.
                absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf("/")); // Ruta Donde esta ubicado el *.jar
                // Only encoded spaces are decoded. Other percent-escapes in the path stay as they
                // are.
                absolutePath = absolutePath.replaceAll("%20", " ");
                // The file name is joined with a backslash separator.
                f = new File(absolutePath + "\\config.properties");
                if (f.exists()) {
                    input = new FileInputStream(absolutePath + "\\config.properties");
                }
            }
            if (input != null) {
                prop = new Properties();
                prop.load(input);
            }           
        }catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return prop;
    }// fin del metodo.
    
    
    /**
     * Returns 0.0 when the function yields no row or the query fails. Errors are reported and not
     * thrown.
     */
    public double obtenerProductoPorcentajeExtra(Connection conn, String idSucursal, String idProducto){
        String sql = "select obtenerProductoPorcentajeExtra(?,?) as porcentaje";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double porcentaje = 0.0;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            stmt.setString(2, idProducto);
            rs = stmt.executeQuery();
            while(rs.next()){
                porcentaje = rs.getDouble("porcentaje");
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return porcentaje;
    }
    
    /**
     * Returns 0.0 when the product is not found or the query fails.
     */
    public double obtenerPrecioPromedio (Connection conn, String idSucursal, String idProducto){
        String sql = "select PRECIO_PROMEDIO FROM far_productos where ID_PRODUCTO = ?";
        System.out.println(sql);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double precioPromedio = 0.0;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            rs = stmt.executeQuery();
            while(rs.next()){
                precioPromedio = rs.getDouble("PRECIO_PROMEDIO");
                System.out.println(precioPromedio);
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return precioPromedio;
        
    }
    
    /**
     * True only when a row has empty_combustible equal to 1. A missing company or an error gives
     * false. The finally block still runs after the early return.
     */
    public boolean esEmpresaCombustible(Connection conn, String idEmpresa){
        String sql = "select empresa_combustible from aco_empresas where id_empresa = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while(rs.next()){
                if (rs.getInt("empresa_combustible") == 1) {
                    band = true;
                }
            }
        }catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }
    
    /**
     * True when the operation exists with documento_abierto = 1. A missing operation or an error
     * gives false.
     */
    public boolean esDocumentoAbierto(Connection conn, String idOperacion){
        String sql = "select id_operacion from far_operaciones where id_operacion = ? and documento_abierto = 1";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            rs = stmt.executeQuery();
            while(rs.next()){
                band = true;
            }
        }catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
        
    }
    
    /**
     * Writes the flag as a boolean parameter. The update count is not checked, so an unknown id
     * changes nothing and reports nothing.
     */
    public void actualizarEstadoDocumentoAbierto(Connection conn, String idOperacion, boolean estaAbierto){
        String sql = "update far_operaciones set documento_abierto = ? where id_operacion = ?";
        PreparedStatement stmt = null;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setBoolean(1, estaAbierto);
            stmt.setString(2, idOperacion);
            stmt.executeUpdate();
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Clears the open flag on every open operation of this user in one statement.
     */
    public void actualizarEstadoDocumentoAbiertosPorVendedor (Connection conn, String idVendedor){
        String sql = "update far_operaciones set documento_abierto = 0 where id_usuario = ? and documento_abierto = 1";
        PreparedStatement stmt = null;
         
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idVendedor);
            stmt.executeUpdate();
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Joins every matching employee as "id - nombreapellidos" with commas and drops the trailing
     * comma. There is no space between first and last names. Returns "" when no employee matches
     * or the query fails.
     */
    public String validarEmpleadosAsociados(Connection conn, String usuario)
    {
      String sql = " SELECT CONCAT(id_empleado,' - ',nombre_empleado,apellidos_empleado) empleado "
              + "  FROM per_empleados_admon "
              + "WHERE id_vendedor = ?  ";
      String EsAsociado = "";
      try {
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, usuario);
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          EsAsociado = EsAsociado + rs.getString("empleado") + ",";
        }
        rs.close();
        stmt.close();
        return EsAsociado.equals("") ? EsAsociado : EsAsociado.substring(0, EsAsociado.length() - 1);
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
      return EsAsociado;
    }
    
    /**
     * Defaults to "Si" when the branch is not found or the query fails. Otherwise returns the
     * column value unchanged, which may be null.
     */
    public String validarDuiSucursal(Connection conn, String idSucursal)
    {
      String sql = "select DUI_OBLIGATORIO from far_sucursales where id_sucursal = ?  ";
      String EsObligatorio = "Si";
      try {
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, idSucursal);
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          EsObligatorio = rs.getString("DUI_OBLIGATORIO");
        }
        rs.close();
        stmt.close();
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
      return EsObligatorio;
    }
    
    /**
     * Defaults to true when the branch is not found or the query fails. Only the exact value "Si"
     * turns it true from the column. A null column raises an exception that is caught, so band
     * keeps its value from before that row.
     */
    public Boolean validarCalcularRetencionCompras(Connection conn, String idSucursal)
    {
      String sql = "select CALCULAR_RETENCION_COMPRAS from far_sucursales where id_sucursal = ?";
      PreparedStatement stmt = null;
      ResultSet rs = null;
        boolean band = true;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while(rs.next()){
                // If several rows match, the last row decides the result.
                band = rs.getString("CALCULAR_RETENCION_COMPRAS").equals("Si");
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return band;
    }
   
   /**
    * Fixed list. The first item, with an empty code, is the "choose" prompt. Si, No and Ns are the
    * codes paired with each label.
    */
   public void loadTipoGravamenes(Connection conn, javax.swing.JComboBox tipoGravamen) {
        tipoGravamen.addItem(new beansTipoGravamenes("","- Elija -"));
        tipoGravamen.addItem(new beansTipoGravamenes("Si","Gravado"));
        tipoGravamen.addItem(new beansTipoGravamenes("No","Exento"));
        tipoGravamen.addItem(new beansTipoGravamenes("Ns","No Sujeto"));
    }
      
  /**
   * Clears the combo first, so repeated calls do not duplicate items. Item 0 is the default with
   * id "0", rate 0.00 and "No".
   */
  public void loadTipoDocumentosGastos(Connection conn, JComboBox idTipoDocumento, String valorPredeterminado) {
        try {
            Statement stmt = conn.createStatement();
            // The percentage is turned into a fraction, so a stored 13 becomes 0.13.
            String sql="Select a.ID_TIPO_DOCUMENTO, a.NOMBRE_TIPO_DOCUMENTO, a.PORCENTAJE_RETENCION/100 AS PR, a.aplica_iva "
                    + "FROM  far_gastos_tipos_documentos a "
                    + "WHERE a.ACTIVO = 'A' ";
            System.out.println(sql);
            idTipoDocumento.removeAllItems();
            idTipoDocumento.addItem(new beansTiposDocumentosGastos("0",valorPredeterminado,0.00, "No"));
            String codigo="";
            ResultSet rs=stmt.executeQuery(sql);
            while(rs.next()) 
                idTipoDocumento.addItem(new beansTiposDocumentosGastos(rs.getString("ID_TIPO_DOCUMENTO"), rs.getString("NOMBRE_TIPO_DOCUMENTO"), rs.getDouble("pr"), rs.getString("aplica_iva")));
            rs.close();
            stmt.close();
        } catch (Exception e) {Ap.GetMessage(e.toString(), 1, "");}
    }  // fin del metodo.
  
  /**
   * Both halves of the UNION filter on the same serial, so the same value is bound twice, once per
   * half. The first half reads sale warranties against customers, the second reads purchase
   * warranties against suppliers.
   */
  public beansSerieDatos loadSerieDatos(Connection conn, String numSerie) {
        beansSerieDatos bsd = new  beansSerieDatos();
        String sql="";
        // DOC is the linked purchase's acronym plus its supplier invoice when ID_COMPRA > 0, and
        // '' otherwise.
        sql="SELECT a.descripcion AS descripcion,d.nombre_cliente AS nombre,b.num_Documento,b.fecha_operacion, c.tipo,c.siglas,IF(b.ID_COMPRA>0,(SELECT CONCAT((SELECT SIGLAS FROM far_tipo_operaciones WHERE ID_TIPO_OPERACION=prov.ID_TIPO_OPERACION),' ',prov.FACTURA_PROVEEDOR)  FROM far_operaciones prov WHERE prov.ID_OPERACION=b.ID_COMPRA),'') AS DOC " +
            "FROM far_operaciones_garantias a, far_operaciones b ,far_tipo_operaciones c,far_clientes d "
                + "WHERE b.id_tipo_operacion = c.id_tipo_operacion "
                 +  "and a.id_operacion = b.id_operacion "
                + "AND b.id_cliente = d.id_cliente "
                      +   "AND c.tipo != 'x'"
                + "and a.codigo = ?  "+
              " union all  " +
          "SELECT a.descripcion AS descripcion,d.nombre_proveedor as nombre,b.num_Documento,b.fecha_operacion,c.tipo,c.siglas "
                +",IF(b.ID_COMPRA>0,(SELECT CONCAT((SELECT SIGLAS FROM far_tipo_operaciones WHERE ID_TIPO_OPERACION=prov.ID_TIPO_OPERACION),' ',prov.FACTURA_PROVEEDOR)  " +
                "FROM far_operaciones prov WHERE prov.ID_OPERACION=b.ID_COMPRA),'') AS DOC "
                + "FROM  far_operaciones b ,far_tipo_operaciones c,far_operaciones_garantias_compras a,far_proveedores d "
                + "WHERE b.id_tipo_operacion = c.id_tipo_operacion "
                 + "AND a.id_operacion = b.id_operacion "
                 + "AND b.id_proveedor = d.id_proveedor "
                  + "AND c.tipo != 'x' "
                 + "AND a.codigo = ?";
        //proveedor:  far_proveedores.id_proveedor
        System.out.println(sql);
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, numSerie);
            stmt.setString(2, numSerie);
            ResultSet rs=stmt.executeQuery();
            while(rs.next()) {
                bsd.setProducto(rs.getString("descripcion"));
                // Rows with tipo "E" fill the purchase fields, all others fill the sale fields. A
                // later row of the same kind overwrites an earlier one. A null tipo raises an
                // exception that is caught and reported.
                if(rs.getString("tipo").equals("E")) {//El documento es una operacion de entrada.
                    // Format: acronym + document number + two spaces + DOC, for example "FC" +
                    // "100" + "  " + "" gives "FC100  ".
                    bsd.setFacturaCompra(rs.getString("siglas")+rs.getString("num_documento")+"  "+rs.getString("DOC"));
                    bsd.setProveedor(rs.getString("nombre"));
                    bsd.setFechaCompra(rs.getString("fecha_operacion"));
                }
                else {//El documento es una operacion de salida.
                    bsd.setFacturaVenta(rs.getString("siglas")+rs.getString("num_documento")+"  "+rs.getString("DOC"));
                    bsd.setCliente(rs.getString("nombre"));
                    bsd.setFechaVenta(rs.getString("fecha_operacion"));
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {Ap.GetMessage(e.toString(), 1, "");}
        return bsd;
    }
  
  public void loadRecatecosCif(Connection conn, JComboBox retaceo, String textoPredeterminado) {
        String sql = "select * from far_retaceos where activo = 'A'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The default item is added before the query, so index 0 is always the prompt, even when
        // the query fails. aplicaCosto is not set on it.
        beansRetaceosOtrosCif bean = new beansRetaceosOtrosCif();
        bean.setId("");
        bean.setNombre(textoPredeterminado);
        bean.setAplicaIvaCif(false);
        bean.setImportarPartidaContable(false);
        retaceo.addItem(bean);
        try{
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while(rs.next()){
                // A new bean is made for each row, because the combo holds references and reusing
                // one bean would make every item the same.
                bean = new beansRetaceosOtrosCif();
                bean.setId(rs.getString("id_retaceo"));
                bean.setNombre(rs.getString("nombre_retaceo"));
                bean.setAplicaIvaCif(rs.getBoolean("APLICA_IVA_CIF"));
                bean.setImportarPartidaContable(rs.getBoolean("IMPORTAR_PARTIDA_CONTABLE_COMPRA"));
                bean.setAplicaCosto(rs.getBoolean("aplica_costo"));
                retaceo.addItem(bean);
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } 
        finally
        {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) {Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
    }

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public static String convertDateToString(java.util.Date date, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        String s = f.format(date);
        return s;
    }//fin del metodo.
    
    public static String convertDateToString(java.util.Date date) {
        // The default pattern gives a four-digit year, a two-digit month and a two-digit day,
        // separated by slashes.
        return convertDateToString(date, "yyyy/MM/dd");
    }//fin del metodo.
    
    
}
