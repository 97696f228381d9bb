/*
 * Builds one JasperReports bean data source by running the same report query against every active
 * branch of the current branch's company, each in its own thread, and merging the rows. The caller
 * supplies a connection, a report name and the query parameters. getCollectionDataSource lists the
 * branches grouped by equipment address and starts a GetDataSource thread for each group. It then
 * spins until every thread has flagged its entry in hilos, and finally sorts the shared Vector.
 * Each thread rebuilds the query from the compiled report and lets the bean class matching the
 * report name append its rows.
 */
package ObveLix;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Reportes.Beans.beanReportesVentasProductos;
import Reportes.Beans.beanReportesVentasProductosConsolidado;
import Reportes.Beans.beansReportesComprasSugeridos;
import Reportes.Beans.beansReportesExistenciasGerencial;
import Reportes.Beans.beansReportesVentasPorFamilias;
import Reportes.Beans.beansReportesVentasPorFamiliasConsolidado;
import Reportes.Beans.beansReportesVentasProductosAnuales;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.GeneralTools;
import Tools.ReportesConstantes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

public class ReportesConsolidadosUtils {
    
    /**
     * Values substituted into the report query by loadQuery. The constructor replaces this empty
     * map with the caller's map, so its keys must match the parameter names inside the .jasper
     * query.
     */
    private Map<String, Object> parameters              =  new HashMap<String, Object>();
    /**
     * Maps a branch id to whether its thread has finished, successfully or not. It is concurrent
     * because the threads write to it while getCollectionDataSource reads it.
     */
    private Map<String, Boolean> hilos                  =  new ConcurrentHashMap<String, Boolean>();
    
    /**
     * Base name of the compiled report under /Tools/Reportes/, also compared with
     * ReportesConstantes to choose the bean class that loads and sorts rows.
     */
    private String nombreReporte    ;
    private boolean procesoCompleto =  false;
    
    /**
     * Used for the branch listing and lent to a thread whose branch
     * ConnectionTools.esConexionIgual reports as the same one; this class never closes it.
     */
    private Connection conn;
    
    private ApplicationMessages Ap        = new ApplicationMessages();
    private GeneralTools        Gt        = new GeneralTools();
    
    public ReportesConsolidadosUtils(Connection conn, String nombreReporte, Map<String,Object> parameters){
        this.conn            = conn;
        this.parameters      = parameters;
        this.nombreReporte   = nombreReporte;
    }
    
    /**
     * Blocks until every started branch thread reports back. If the branch query itself fails,
     * hilos stays empty, the wait ends at once, and an empty data source is returned.
     */
    public JRBeanCollectionDataSource getCollectionDataSource(){
        
        //Sucursales activas de la misma empresa, agrupadas por equipo
        String sql          = "SELECT min(ID_SUCURSAL) as id_sucursal, GROUP_CONCAT(NOMBRE_SUCURSAL) AS NOMBRE_SUCURSAL, PING_EQUIPO \n" +
                              "FROM far_sucursales \n" +
                              "WHERE ID_SUCURSAL <> 0 AND   PING_EQUIPO <> 'xxx/xxx' \n" + 
                              "and   id_empresa = (select id_empresa from far_sucursales where id_sucursal = "+FrameMain.IdSucursal +")\n" + 
                              "AND   ACTIVO = 'A' GROUP BY ping_equipo";
        
        // One Vector is handed to every thread and its bean loader, so rows from all branches land
        // in the same collection, in whatever order the threads add them.
        Vector data         = new Vector();
        PreparedStatement stmt = null;
        ResultSet rs           = null;
        try{
            stmt           = conn.prepareStatement(sql);
            
            rs = stmt.executeQuery();
            while(rs.next()){
                // One thread per distinct PING_EQUIPO. For example, branches 3 and 5 sharing one
                // address produce id "3" and the comma-joined names of both.
                GetDataSource getDataSource = new GetDataSource(rs.getString("id_sucursal"),rs.getString("nombre_sucursal"),rs.getString("PING_EQUIPO"),data);
                // The false entry is stored before start(); storing it afterwards could overwrite
                // a fast thread's true and leave the wait loop spinning forever.
                hilos.put(rs.getString("id_sucursal"),false);
                getDataSource.start();
            }
            
        }catch(Exception e){
            // Failures show an error dialog, and threads already started are still waited for
            // below.
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception err){
                    Ap.GetMessage(err.getMessage(), 1, "");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception err){
                    Ap.GetMessage(err.getMessage(), 1, "");
                }
            }
        }
        //Espera a que terminen todos los hilos de las sucursales
        while(!procesoCompleto){
            // Assume done, then let any unfinished entry reset the flag. For example, {3=true,
            // 7=false} yields false and the loop runs again, until all entries are true.
            procesoCompleto = true;
            for(Map.Entry<String,Boolean> entry : hilos.entrySet()){
                if(!entry.getValue()) procesoCompleto = false;
            }
        }
        
        
        
        // Sorting happens only after all branches have added rows. Both annual variants share one
        // bean, and so do the by-branch and by-warehouse detail reports. A name matching none of
        // these keeps thread arrival order.
        if(ReportesConstantes.REPORTE_EXISTENCIAS_INVENTARIO_GERENCIAL.equals(nombreReporte))  beansReportesExistenciasGerencial.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_ANUALES.equals(nombreReporte))          beansReportesVentasProductosAnuales.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_ANUALES_CONSOLIDADO.equals(nombreReporte)) beansReportesVentasProductosAnuales.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_SUCURSAL.equals(nombreReporte))   beanReportesVentasProductosConsolidado.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_BODEGAS.equals(nombreReporte))   beanReportesVentasProductosConsolidado.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_DOCUMENTO.equals(nombreReporte))   beanReportesVentasProductos.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_COMPRAS_SUGERIDOS.equals(nombreReporte))   beansReportesComprasSugeridos.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_VENTAS_POR_FAMILIAS.equals(nombreReporte))   beansReportesVentasPorFamilias.ordenarDataSource(data);
        if(ReportesConstantes.REPORTE_VENTAS_POR_FAMILIAS_CONSOLIDADO.equals(nombreReporte))   beansReportesVentasPorFamiliasConsolidado.ordenarDataSource(data);
        
        return new JRBeanCollectionDataSource(data);
        
    }
    
    /**
     * Reads the query text from the compiled .jasper on the classpath, for example
     * /Tools/Reportes/ReporteComprasSugeridas.jasper. $P!{name} becomes the raw toString text, and
     * $P{name} becomes an SQL literal. A null parameter value throws NullPointerException, which
     * run reports for that branch.
     */
    private String loadQuery(String nombreReporte,Map<String, Object> parameters) throws Exception{
        
        JasperReport jasperReport       = (JasperReport) JRLoader.loadObject(ReportesConsolidadosUtils.class.getResource("/Tools/Reportes/"+nombreReporte+".jasper"));
        String query                    = jasperReport.getQuery().getText();
        
        
        for(Map.Entry<String,Object> entry : parameters.entrySet()){
            query = query.replace("$P!{"+entry.getKey()+"}", entry.getValue().toString());
            query = query.replace("$P{"+entry.getKey()+"}", aLiteralSql(entry.getValue()));
        }
        
        return query;
    }
    
    /**
     * Numbers and booleans pass unquoted. Anything else uses its toString text with backslashes
     * and single quotes doubled, inside quotes. For example, O'Neil becomes 'O''Neil' and 2.5
     * stays 2.5.
     */
    private static String aLiteralSql(Object valor){
        if(valor instanceof Number || valor instanceof Boolean) return valor.toString();
        return "'" + valor.toString().replace("\\", "\\\\").replace("'", "''") + "'";
    }
    
    
    /**
     * Loads one branch group's rows. Each path that ends normally or catches an Exception sets its
     * hilos entry to true, which is what lets the wait in getCollectionDataSource end.
     */
    public class GetDataSource extends Thread{
        
        private Connection connSucursal;
        private String ipConexion, nombreSucursal;
        private Vector dataVector;
        private String query,idSucursal;
        
        public GetDataSource(String idSucursal, String nombreSucursal, String ipConexion,Vector data){
            this.ipConexion     = ipConexion;
            this.dataVector     = data;
            this.idSucursal     = idSucursal;
            this.nombreSucursal = nombreSucursal;
        }
        
        public void run(){
            // True when this thread opened the connection itself and must close it, false when it
            // borrows the shared conn.
            boolean bandDesconectar  = true;
            try{
                // Reusing conn avoids a second connection to the branch the caller is already on.
                if(ConnectionTools.esConexionIgual(conn, FrameMain.IdSucursal, idSucursal)){
                    connSucursal = conn;
                    bandDesconectar = false;
                }else{
                    connSucursal = LogIn.getcon(ipConexion);
                    bandDesconectar = true;
                }
                
                // Every thread rebuilds the same query text from the same report and parameters.
                query           = loadQuery(nombreReporte,parameters);
                System.out.println(query);
                // A null connection means the branch was unreachable; it is marked finished and
                // contributes no rows.
                if(connSucursal!=null){
                    
                    // The report names are distinct strings, so at most one loader runs. An
                    // unknown name loads nothing but still marks the branch finished.
                    if(ReportesConstantes.REPORTE_VENTAS_POR_FAMILIAS.equals(nombreReporte))
                        beansReportesVentasPorFamilias.loadTable(connSucursal,query,dataVector);
                    if(ReportesConstantes.REPORTE_VENTAS_POR_FAMILIAS_CONSOLIDADO.equals(nombreReporte))
                        beansReportesVentasPorFamiliasConsolidado.loadTable(connSucursal,query,dataVector);                    
                    if(ReportesConstantes.REPORTE_EXISTENCIAS_INVENTARIO_GERENCIAL.equals(nombreReporte))
                        beansReportesExistenciasGerencial.loadTable(connSucursal,query,dataVector);
                    if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_ANUALES.equals(nombreReporte))
                        beansReportesVentasProductosAnuales.loadTable(connSucursal,query,dataVector);
                    if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_ANUALES_CONSOLIDADO.equals(nombreReporte))
                        beansReportesVentasProductosAnuales.loadTable(connSucursal,query,dataVector);
                    if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_DOCUMENTO.equals(nombreReporte))
                        beanReportesVentasProductos.loadTable(connSucursal,query,dataVector);
                    if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_SUCURSAL.equals(nombreReporte))
                        beanReportesVentasProductosConsolidado.loadTable(connSucursal,query,dataVector);
                    if(ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_BODEGAS.equals(nombreReporte))
                        beanReportesVentasProductosConsolidado.loadTable(connSucursal,query,dataVector);
                    if(ReportesConstantes.REPORTE_COMPRAS_SUGERIDOS.equals(nombreReporte))
                        beansReportesComprasSugeridos.loadTable(connSucursal,query,dataVector);
                    
                    // The borrowed caller connection stays open for the caller.
                    if(bandDesconectar) connSucursal.close();
                    
                    System.out.println("Termino....");
                    hilos.put(idSucursal,true);
                    
                }else{
                    hilos.put(idSucursal,true);
                    Ap.GetMessage("Error de conexion a sucursal "+nombreSucursal, 1, "");
                }
            }catch(Exception e){
                // Only a connection this thread opened is closed. The report still completes with
                // the rows the other branches added.
                if(bandDesconectar && connSucursal!=null){
                    try{
                        connSucursal.close();
                    }catch(Exception err){
                        Ap.GetMessage(err.getMessage(), 1, "");
                    }
                }
                hilos.put(idSucursal,true);
                Ap.GetMessage("ERROR SUCURSAL "+nombreSucursal+":\n"+e.toString(), 1, "");
                e.printStackTrace();
            }
        }
    }
    
}
