package Tools;
import Beans.beansSucursales;
import BeansRepository.beansProductos;

import Farmacias.FrameMain;

import SortTable.HeaderListener;
import SortTable.SortButtonRenderer;
import SortTable.SortableTableModel;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class GeneralTools {

    /**
     * Static so that the static methods can show messages.
     */
    private static ApplicationMessages Ap = new ApplicationMessages();

    public void recalcularCostos(Connection conn, String idOperacion, boolean mostrarBarraProgreso, boolean esProduccion) {
        ArrayList<beansProductos> list = new ArrayList<beansProductos>();
        String fechaOperacion = "";
        String sql = "";
        if(esProduccion){
            // This mode groups by branch and product and takes the earliest operation date in each
            // group. A product moved in several operations of one production run is therefore
            // recalculated once per branch.
            sql = "SELECT b.id_sucursal, min(a.FECHA_OPERACION) as fecha_operacion, b.ID_PRODUCTO, c.NOMBRE_PRODUCTO FROM far_operaciones a, far_operaciones_detalle b, far_productos c "
                + "WHERE a.ID_OPERACION = b.ID_OPERACION "
                + "AND   b.ID_PRODUCTO = c.ID_PRODUCTO "
                + "AND   a.ID_OPERACION_produccion = ? group by b.id_sucursal, b.id_producto";
        }else{
            // Products with id_tipo_producto 3 are left out, in this mode only.
            sql = "SELECT b.id_sucursal, a.FECHA_OPERACION, b.ID_PRODUCTO, c.NOMBRE_PRODUCTO FROM far_operaciones a, far_operaciones_detalle b, far_productos c "
                + "WHERE a.ID_OPERACION = b.ID_OPERACION "
                + "AND   b.ID_PRODUCTO = c.ID_PRODUCTO "
                + "AND   c.id_tipo_producto <> 3 AND   a.ID_OPERACION = ?";
        }
        try {
            System.out.println(sql);
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beansProductos bean = new beansProductos();
                
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                bean.setIdSucursal(rs.getString("id_sucursal"));
                
                list.add(bean);

                fechaOperacion = rs.getString("fecha_operacion");
            }
            rs.close();
            stmt.close();
            
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
        // The recalculation runs on its own thread started here, so this method returns before
        // costs are recomputed. The thread starts even when the query failed or found no rows,
        // with an empty list and an empty date. The date passed is the one from the last row read.
        recarlcularCostoPromedio rp = new recarlcularCostoPromedio(conn, mostrarBarraProgreso, fechaOperacion, list);
        rp.start();
    }

      /**
       * Only null is replaced; an empty string is returned as is.
       */
      public String myNvl(String cadena, String cadenaRetorno) {
        if (cadena == null) {
            return cadenaRetorno;
        } else {
            return cadena;
        }
    }
    
      /**
       * Treats 0.0 and -0.0 as missing, so a real zero is replaced by the fallback. NaN passes
       * through.
       */
      public double myNvl(double cadena, double cadenaRetorno) {
        if (cadena == 0.0) {
            return cadenaRetorno;
        } else {
            return cadena;
        }
    }

    /**
     * 
     * @param conn
     * @param idOrdenProduccion
     * @param cantidad
     * @param correlativo
     * @return 
     * indica si se consumio mas del detalle de la orden de producccion
     */
    public boolean verificarSalidasOrdenProduccion(Connection conn, String idOrdenProduccion, String cantidad, String correlativo){
        String sql = "select sum(cantidad) as total from pro_ordenes_produccion_detalle where id_orden_produccion = ? "
                + "and correlativo = ?";
        boolean band = false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenProduccion);
            stmt.setString(2, correlativo);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                // SUM over no matching rows returns NULL, which getDouble reads as 0, so any
                // positive cantidad then yields true. Example: total 10 and cantidad "12" give
                // true. A non-numeric cantidad throws, is caught, and the method returns false.
                if(rs.getDouble("total") < Double.parseDouble(cantidad))
                    band = true;
            }
            
            rs.close();
            stmt.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return band;
    }
    
    public boolean verificarPerfilPrecios(Connection conn, String idClienteAnterior, String precio1, String precio2, 
            String precio3, String precio4, String precio5){
        // True when any of the five prices of the client's type differs from the given ones; false
        // when the client is not found.
        boolean band = false;
        
        String sql = "select b.PRECIO1,b.PRECIO2,b.PRECIO3,b.PRECIO4,b.PRECIO5 FROM far_clientes a, far_clientes_tipos b " +
            "WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = ?";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idClienteAnterior);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                // Prices are compared as text, so "10" and "10.00" count as different. A null
                // stored price throws, and the result is whatever band held at that point.
                if(!rs.getString("precio1").equals(precio1))
                    band = true;
                
                if(!rs.getString("precio2").equals(precio2))
                    band = true;
                
                if(!rs.getString("precio3").equals(precio3))
                    band = true;
                
                if(!rs.getString("precio4").equals(precio4))
                    band = true;
                
                if(!rs.getString("precio5").equals(precio5))
                    band = true;
            }
            
            rs.close();
            stmt.close();
            
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return band;
    }
    
    public void eliminarProductosIngresados(Connection conn, String idOperacion){
        // Removes every detail row of the operation; failures are only printed.
        String sql2 = "DELETE FROM far_operaciones_detalle wHERE ID_OPERACION = ?";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql2);
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    


    public static String obtenerNombrePc() {
        // Returned when the local host name cannot be resolved.
        String hostname = "Unknown";

        try {
            InetAddress addr;
            addr = InetAddress.getLocalHost();
            hostname = addr.getHostName();
        } catch (UnknownHostException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");
        }
        return hostname;
    }
    
    public void loadTiposCajaChica(Connection conn, ArrayList idTipoCaja, JComboBox nombreTipoCaja){
        String sql = "SELECT * FROM  far_sucursales_tipo_caja wHERE ACTIVO = 'A'";
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            
            // idTipoCaja and the combo are appended in step. Index i in one matches item i in the
            // other only if both were empty, or of equal size, before the call.
            while(rs.next()){
                idTipoCaja.add(rs.getString("id_tipo_caja"));
                nombreTipoCaja.addItem(rs.getString("nombre_tipo_caja"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    public void loadCajas(Connection conn, String idSucursal, JComboBox nombreCaja, boolean soloCajas, String valorDefault){
        String sql = "SELECT * FROM  far_sucursales_impresores WHERE ID_SUCURSAL = ? " +
                (soloCajas?"and es_caja = 'Si'":"");
        
        try{
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            // The default entry is added only once the query has run, and it goes before the
            // printers. Items already in the combo are kept.
            nombreCaja.addItem(valorDefault);
            while(rs.next()){
                nombreCaja.addItem(rs.getString("nombre_equipo"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    public void loadSucursales(Connection conn, String idSucursal, JComboBox nombreSucursal, boolean soloCajas, String valorDefault){
        String sql = "SELECT * FROM  far_sucursales WHERE `APLICA_FACTURA_ELECTRONICA` = 1  ";
        
        beansSucursales bean = new beansSucursales();
        
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The combo is cleared and always starts with "--Todas--" carrying id "0", ahead of
            // the branches read.
            nombreSucursal.removeAllItems();
            bean.setNombre("--Todas--");
            bean.setId("0");
            nombreSucursal.addItem(bean);
            while(rs.next()){
                bean = new beansSucursales();
                bean.setNombre(rs.getString("nombre_sucursal"));
                bean.setId(rs.getString("id_sucursal"));
                nombreSucursal.addItem(bean);
            }
            bean.setId(idSucursal);
            nombreSucursal.setSelectedItem(bean);
            
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public static boolean validarEmail(String email) {
        Boolean band = false;
        // Requires a top-level label of at least two letters. A null email throws from matcher.
        String EMAIL_PATTERN
                = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        band = matcher.matches();
        if (band == false) {
            return false;
        }
        String domain = email.substring(email.indexOf("@") + 1);
        // A blocked domain is rejected without a message. Excepted domains skip the DNS lookup
        // below, which may block while resolving.
        if(existeBloqueoEmail(domain))
            return false;
        if(!existeExcepcionEmail(domain)){
            try {                
                InetAddress.getByName(domain);
            } catch (Exception e) {
                Ap.GetMessage("El Dominio "+domain+" no existe.",1,"");
                band = false;
            }
        }
        return band;
    }

    public static String ConvertPassword(char[] c) {
        String s = "";
        // Gives the same text as new String(c); an empty array gives "".
        for (int i = 0; i < c.length; i++) {
            s += String.valueOf(c[i]);
        }
        return s;
    }
    
    /**
     * At most one row is read. "almacenar" holds a Boolean and the other keys hold Strings, so
     * callers must cast each one accordingly. An empty table or an error gives an empty map.
     */
    public Map loadStmp(Connection conn){
        Map map = new HashMap();
        String sql = "select * from far_smtp_config limit 1";
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
                map.put("smtp", rs.getString("smtp"));
                map.put("puerto", rs.getString("puerto"));
                map.put("correo", rs.getString("correo"));
                map.put("contrasena", rs.getString("contrasena"));
                map.put("ssl", rs.getString("P_ssl"));
                map.put("ttls", rs.getString("P_ttls"));
                
                map.put("almacenar", rs.getBoolean("ALMACENAR_ENVIADOS"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
        
        return map;
    }
    
     public static ArrayList<correosBean> loadCorreosAutomaticos(String idTipoReporte){
        // GROUP_CONCAT joins the report names with commas into one string per address. id_correo
        // is used only for grouping and is not kept in the bean.
        String sql = "SELECT a.DIRECCION,a.id_correo,GROUP_CONCAT(c.NOMBRE_JASPER) AS REPORTES\n" +
                    "FROM  far_correos a,  far_correos_reportes_automaticos b,  far_reportes_automaticos c\n" +
                    "WHERE a.ID_CORREO = b.ID_CORREO\n" +
                    "AND   b.ID_REPORTE = c.ID_REPORTE\n" +
                    "AND   c.TIPO = ? GROUP BY a.direccion,a.ID_CORREO";
        ArrayList<correosBean> list = new ArrayList<>();
        try{
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idTipoReporte);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                correosBean bean = new correosBean();
                bean.setEmail(rs.getString("direccion"));
                bean.setNombreReporte(rs.getString("REPORTES"));
                
                list.add(bean);
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
        
        return list;
    }

    public ArrayList<ImageIcon> loadImagenes(Connection conn) {
        String sql = "select imagen_principal, imagen_login, imagen_layer,imagen_reportes,imagen_frame, IMAGEN_PUNTOS from far_empresas";
        ArrayList<ImageIcon> list = new ArrayList();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // Each company row adds six icons, always in this order: principal, login, layer,
                // reportes, frame, puntos. Callers depend on these positions. Only reportes and
                // puntos fall back to a bundled image when the column is null.
                list.add(LoadImage(rs.getBlob("imagen_principal")));
                list.add(LoadImage(rs.getBlob("imagen_login")));
                list.add(LoadImage(rs.getBlob("imagen_layer")));
                list.add(rs.getBlob("imagen_reportes")==null?new ImageIcon(GeneralTools.class.getResource("/Reportes/Reporte.gif")):LoadImage(rs.getBlob("imagen_reportes")));
                list.add(LoadImage(rs.getBlob("imagen_frame")));
                list.add(rs.getBlob("IMAGEN_PUNTOS")==null?new ImageIcon(getClass().getResource("/Farmacias/Imagenes/medal.png")):LoadImage(rs.getBlob("IMAGEN_PUNTOS")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
            e.printStackTrace();

        }
        return list;
    }
    
    public static void setEventScheduler(Connection conn, String set) {
        try{
            // The value goes into the statement as is, so it must be a valid literal such as ON or
            // OFF. This changes a global server setting and needs the privilege to set global
            // variables.
            String sql = "set global event_scheduler = " + set;
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }  
    }
    
    public static void actualizarDescuentoGeneral(Connection conn, String idOperacion, double descuento) {
        try{
            // descuento is written into the statement as Java's text for a double; only the
            // operation id is bound.
            String sql = "update far_operaciones_detalle a, far_productos b "
                    + "set a.descuento_general = "+descuento+", "
                    + "a.gravada = CASE b.gravado WHEN 'No' THEN 0 ELSE round(a.precio_venta * a.unidades_vendidas,2) - round((a.precio_venta * a.unidades_vendidas) * ((a.descuento + "+descuento+")/100),2) END, "
                    + "a.EXENTA  = CASE b.gravado WHEN 'Si' THEN 0 ELSE round(a.precio_venta * a.unidades_vendidas,2) - round((a.precio_venta * a.unidades_vendidas) * ((a.descuento + "+descuento+")/100),2) END "
                    + "where a.id_producto = b.id_producto and   a.id_operacion = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }  
    }
    
    public static void setTableSorted(JTable jTable1, JTableHeader tj, int columnaOrden){
        SortButtonRenderer buttonRenderer = new SortButtonRenderer();
                ((SortableTableModel) jTable1.getModel()).indexes = null;
                jTable1.repaint();
                // Style 0 is Font.PLAIN. One renderer instance serves every column header.
                buttonRenderer.setFont(new Font("Tahoma", 0, 13));
                TableColumnModel model = jTable1.getColumnModel();
                buttonRenderer.setSelectedColumn(columnaOrden);
                for (int i = 0; i < jTable1.getModel().getColumnCount(); i++) {
                    model.getColumn(i).setHeaderRenderer(buttonRenderer);
                }
                // Each call adds one more listener to the header.
                tj.addMouseListener(new HeaderListener(tj, buttonRenderer));
                tj.repaint();
    }
    
    public void abrirCajaRegistradora(){
        try{
            // With no default printer this returns null and the next call throws; the exception is
            // only printed.
            PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
            System.out.println("Printer online:" + printService);
            DocPrintJob job = printService.createPrintJob();
            // The resource bytes are sent unchanged, with the flavor left to autosense.
            InputStream is = getClass().getResource("/Tools/Reportes/open.bat").openStream();
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            Doc doc = new SimpleDoc(is, flavor, null);
            job.print(doc, null);
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void cortarTicket(){
        try{
            PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            System.out.println("Printer online:" + printService);
            
            // feed.bat is sent before cut.bat, each as its own print job on the same printer.
            DocPrintJob job = printService.createPrintJob();
            InputStream is = getClass().getResource("/Tools/Reportes/feed.bat").openStream();
            
            Doc doc = new SimpleDoc(is, flavor, null);
            job.print(doc, null);
            is.close();
            
            DocPrintJob job2 = printService.createPrintJob();
            is = getClass().getResource("/Tools/Reportes/cut.bat").openStream();
            doc = new SimpleDoc(is, flavor, null);
            job2.print(doc, null);
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void ImprimirParteTicket(String parte, String idOperacion, Connection conn){
        try{
            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);
            
            ReportManager rp = new ReportManager();
            // Only "PP" and "CUP" end with cortarTicket; any other code prints nothing.
            if(parte.equals("EN")){
                rp.ExecuteReport("SalidaTicketEncabezado2", "ImprimirDirecto", map, conn, 0, new Vector<>()); 
            }
            if(parte.equals("PR"))
                rp.ExecuteReport("SalidaTicketProducto", "ImprimirDirecto", map, conn, 0, new Vector<>());
            if(parte.equals("PP")){
                rp.ExecuteReport("SalidaTicketPiePagina2", "ImprimirDirecto", map, conn, 0, new Vector<>());
                cortarTicket();
            }
            if(parte.equals("CUP")){
                rp.ExecuteReport("SalidaTicketCupon", "ImprimirDirecto", map, conn, 0, new Vector<>());
                cortarTicket();
            }
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1,"");
        }
    }

    public static PrintStream WriteLogToPrintStream(String pantallaError, Connection conn) {
        try {
            PrintStream ps;
            File directorio = new File("c://WIFIN-LOGS/");
            if (directorio.exists() == false) {
                directorio.mkdirs();
            }
            File
                    f = new File("c://WIFIN-LOGS/" + pantallaError + "-" + GeneralTools.ObtenerFechaHora(0, conn).replace('/', '-').replace(' ', '_').replace(':', '-') + ".txt");
            FileOutputStream fos = new FileOutputStream(f);
            ps = new PrintStream(fos);
            // The caller owns the stream and must close it. null comes back on any failure.
            return ps;
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
    }

    public static void WriteLogToFile(String pantallaError, String error, Connection conn) {
        try {
            File directorio = new File("c://WIFIN-LOGS/");
            if (directorio.exists() == false) {
                directorio.mkdirs();
            }
            File f = new File("c://WIFIN-LOGS/" + pantallaError + "-" + GeneralTools.ObtenerFechaHora(0, conn).replace('/', '-').replace(' ', '_').replace(':', '-') + ".txt");
            if (f.exists() == false) {
                f.createNewFile();
            }
            // FileWriter overwrites, so of two logs for the same screen with the same timestamp
            // only the last is kept.
            FileWriter file = new FileWriter(f);
            file.write(error);
            file.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public static String loadFamiliaDeProducto(Connection conn, String idProducto) {
        String sql = "select id_producto_familia from far_productos where id_producto=?";
        String idFamilia = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            rs = stmt.executeQuery();
            // The last row wins; the result is "" when the product is not found or the query
            // fails.
            while (rs.next()) {
                idFamilia = rs.getString("id_producto_familia");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null)
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            if(rs!=null)
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
        }
        return idFamilia;
    }

    public static String loadFamilia(Connection conn, String nombre) {
        String id = "";
        try {
            String sql = "SELECT ID_PRODUCTO_FAMILIA FROM far_productos_familias wHERE nombre_producto_familia = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombre);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                id = rs.getString("id_producto_familia");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return id;
    }

    public static String insertFamilia(Connection conn, String nombre) {
        String id = "";

        try {
            id = LoadMaxIdFamilia(conn);
            // The id is the max + 1 read just before, and it is written unquoted. If reading it
            // failed, "0" is used. The id is returned even when the insert fails.
            String sql = "insert into far_productos_familias(id_producto_familia,nombre_producto_familia) values(" + id + ",?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombre);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return id;
    }

    private static String LoadMaxIdFamilia(Connection conn) {
        try {
            Statement stmt;
            stmt = conn.createStatement();
            // ifnull makes an empty table give 1.
            String sql = "Select ifnull(max(id_producto_familia),0) + 1 as max from far_productos_familias";
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            String result = MaxId;
            return result;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    public static String loadPresentacion(Connection conn, int presentacion) {
        String id = "";
        try {
            // Matches names ending in "x " plus the number. Example: presentacion 12 matches "Caja
            // x 12" but not "Caja x 120". The last matching row wins, and the result is "" if none
            // match.
            String sql = "SELECT ID_UNIDAD_MEDIDA FROM pro_unidades_medidas wHERE nombre_UNIDAD_MEDIDA LIKE '%x " + presentacion + "'";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                id = rs.getString("id_unidad_medida");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return id;
    }

}
