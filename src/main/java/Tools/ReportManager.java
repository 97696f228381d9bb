/*
 * Fills compiled JasperReports templates and sends the result to a viewer, a printer, a PDF or
 * spreadsheet file opened through cmd.exe, an email window or the DTE tables. A template comes
 * from the classpath folder Reportes, from a caller's Blob, or from the far_reportes_sistema
 * table. A caller may first call setReporteDesdeBd to put a database template into
 * jasperInputStream, or setJrdatasource to supply bean rows; ExecuteReport then uses those instead
 * of the classpath template and the JDBC query. The methods that target a named printer make it
 * the Windows default with rundll32 printui.dll, print, then set back the printer that was default
 * before. Several methods write print date, time, branch name and locale into the caller's map, so
 * that map is changed in place.
 */
package Tools;

import Email.envioReportes;

import Farmacias.FrameMain;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.view.JasperViewerCustom;
import net.sf.jasperreports.view.JasperViewerDialog;

public class ReportManager {
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Optional bean data source; when set, ExecuteReport fills from these beans and does not pass
     * conn to the fill, so the template's own query does not run.
     */
    private JRBeanCollectionDataSource jrdatasource ;
    /**
     * Holds the jrxml text read from far_reportes_sistema while setReporteDesdeBd compiles it.
     */
    private InputStream jasperXml;
    /**
     * Compiled report built by setReporteDesdeBd before it is saved to a file in the reports
     * folder.
     */
    private JasperReport jasperReport;
    /**
     * Compiled template stream set only by setReporteDesdeBd; while non-null, ExecuteReport fills
     * from it instead of the classpath .jasper named ReportName. Nothing in this class clears it,
     * so it stays set for later calls on the same instance.
     */
    private InputStream jasperInputStream;
    
    /**
     * Used by the DTEGO and DTECR formats to store the generated PDF bytes in the database.
     */
    DTETools dt = new DTETools(); 

    /**
     * Extension, without the dot, used for the Excel export's file name and for the file opened
     * afterwards.
     */
    private String extensionExcel = "xlsx"; 
    /**
     * Set by envioPdf for the EnviarPDF format to a one-file list; null until then.
     */
    public ArrayList<File> pdf = null;  

    public void setPdf(ArrayList<File> pdf) {
        this.pdf = pdf;
    }

    public ArrayList<File> getPdf() {
        return pdf;
    }
    
    /**
     * Fills one report and then tests formato against each known value in turn, so an unknown
     * value fills the report and outputs nothing. MAX_PAGINAS is not read. An exception from the
     * fill or from a view, print, email or DTE branch is printed and shown through Ap.GetMessage,
     * not thrown. The Pdf and Excel branches catch their own errors and show a message asking to
     * close the open file.
     */
    public void ExecuteReport(String ReportName, String formato,Map<String, Object> map, Connection conn,int MAX_PAGINAS,Vector subReportes)
    {        
        try 
        {           
            // Makes sure the output folder exists before the Pdf or Excel branch writes into it.
            crearDirectorio();
            String fechaImpresion = Gt.ObtenerFecha(0, conn);
            // Keeps everything after the first ten characters of the date-time string, trimmed; a
            // string shorter than ten characters throws and ends the method through the outer
            // catch.
            map.put("HoraImpresion", GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
        // Reorders the date by fixed positions: a value shaped like YYYY-MM-DD becomes DD/MM/YYYY,
        // and a shorter string throws.
        map.put("FechaImpresion", fechaImpresion.substring(8,10) + "/"+ fechaImpresion.substring(5,7)+"/"+fechaImpresion.substring(0,4));
            // A branch name the caller put in the map wins; only a missing key falls back to
            // FrameMain.NombreSucursal.
            if (!map.containsKey("NombreSucursal")) {
                map.put("NombreSucursal",FrameMain.NombreSucursal);
            }
            // REPORT_LOCALE makes the filled report format numbers and dates with US conventions
            // whatever the machine's locale is.
            map.put("REPORT_LOCALE", Locale.US);
            if (formato.equals("Excel"))
            {
                // Excel output ignores pagination so the data forms one continuous body, and the
                // template gets mostrarFirmas set to No.
                map.put("IS_IGNORE_PAGINATION", true);
                map.put("mostrarFirmas", "No");
            }
            // Iva is passed as the multiplier 1+IVA as a string; for example an IVA of 0.13 gives
            // "1.13". SalidaCreditoFiscal gets no Iva entry from here.
            if (!ReportName.equals("SalidaCreditoFiscal")) map.put("Iva", Double.toString(1+Gt.IVA));
            if (subReportes != null  )
            {
                // Subreports become parameters Reporte1, Reporte2 and so on in Vector order, each
                // an open stream to its .jasper; a missing resource makes getResource return null,
                // openStream throws a NullPointerException and the outer catch reports it.
                for (int i = 0; i < subReportes.size(); i++) {
                    map.put("Reporte" + (i+1), getClass().getResource("Reportes/" +subReportes.elementAt(i).toString()+".jasper").openStream());
                }
            }
            // Resolves the classpath template even when a database stream is set, so a missing
            // ReportName.jasper throws here before any fill.
            System.out.println(getClass().getResource("Reportes/" +ReportName+".jasper").getPath());
            // Only SalidaConsultaDocumento gets the extra reporteAbonos stream, found by an
            // absolute classpath path.
            if(ReportName.equals("SalidaConsultaDocumento")){
            map.put("reporteAbonos",getClass().getResource("/Tools/Reportes/SalidaConsultaDocumento_Abonos.jasper").openStream());
            }
            JasperPrint jp = null;
            // The classpath template is opened only when no database stream is set; otherwise
            // instream stays null and the finally skips it.
            InputStream instream = jasperInputStream == null ? getClass().getResource("Reportes/" +ReportName+".jasper").openStream() : null;
            try
            {
            if(jrdatasource == null)
            {
                jp =JasperFillManager.fillReport(jasperInputStream == null ? instream : jasperInputStream, map, conn);
            }
            else
            {
               jp =JasperFillManager.fillReport(jasperInputStream == null ? instream : jasperInputStream, map, jrdatasource);    
            }
            }
            finally
            {
                // Runs whether the fill succeeds or throws, closing the template stream and the
                // subreport streams this method put in the map.
                if (instream != null) instream.close();
                if (subReportes != null) for (int i = 0; i < subReportes.size(); i++) ((InputStream) map.get("Reporte" + (i+1))).close();
                if (ReportName.equals("SalidaConsultaDocumento")) ((InputStream) map.get("reporteAbonos")).close();
            }
            // Vista and VistaDialog open the custom viewer window or dialog; Imprimir prints after
            // showing the print dialog, ImprimirDirecto prints to the default printer without it.
            if (formato.equals("Vista")) 
                JasperViewerCustom.viewReport(jp, false);
            
            if (formato.equals("VistaDialog")) 
                JasperViewerDialog.viewReport(jp, false);
            
            if (formato.equals("Imprimir")) 
                JasperPrintManager.printReport(jp, true);
            
            if (formato.equals("ImprimirDirecto")) 
                JasperPrintManager.printReport(jp, false);

            if (formato.equals("Pdf")) {
                try {
                    // The PDF is written to DIRECCION_REPORTES plus ReportName.pdf, so each run of
                    // the same report reuses that file name.
                    String nombreArchivo = GeneralTools.DIRECCION_REPORTES  + ReportName + ".pdf";
                    JasperExportManager.exportReportToPdfFile(jp, nombreArchivo);
                    // cmd.exe Start opens the file with the application Windows associates with
                    // .pdf; waitFor returns once cmd.exe exits, which Start does after launching.
                    String[] command =
                    {
                        "cmd.exe", "/C", "Start", nombreArchivo
                    };
                    Process process = Runtime.getRuntime().exec(command);
                    process.waitFor();
                } catch (Exception e) {
                    // Any exception in this branch, including the export failing on a file held
                    // open by a viewer, shows this message instead of the exception text.
                    FrameMain.Ap.GetMessage("El archivo se encuentra abierto pdf, favor cerrarlo.",1,"");
                }
            }
            
            if (formato.equals("Email")) 
            {
                // Hands the filled print, the connection and the report name to an envioReportes
                // window owned by a new Frame, which is not shown.
                envioReportes  env = new envioReportes (new Frame(),true);
                env.setConn(conn);
                env.setJp(jp);
                env.setNombreReporte(ReportName);
                env.setVisible(true);        
            }
            if (formato.equals("EnviarPDF")) 
            {
                 // EnviarPDF exports under the fixed name Orden_trabajo, not ReportName, and
                 // leaves the file list in pdf for the caller to read with getPdf.
                 envioPdf(jp, "Orden_trabajo"); 
            }
            if (formato.equals("Excel")) 
            {
                 try
                {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The spreadsheet is written to DIRECCION_REPORTES plus ReportName, a dot and
                // extensionExcel, so each run of the same report reuses that file name.
                OutputStream outputfile = new FileOutputStream(new File(GeneralTools.DIRECCION_REPORTES  + ReportName + "."+extensionExcel));

                    JRXlsxExporter exporterXLS = new JRXlsxExporter();
                    

                        
                        exporterXLS.setParameter(JRXlsExporterParameter.JASPER_PRINT,jp);
                        exporterXLS.setParameter(JRXlsExporterParameter.OUTPUT_STREAM, outputfile);

                        
                        // All pages go to one sheet, cell types are detected from the values, the
                        // white page background is not painted and empty space between rows is
                        // removed.
                        exporterXLS.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                        exporterXLS.setParameter(
                        JRXlsExporterParameter.IS_DETECT_CELL_TYPE,
                        Boolean.TRUE);
                        exporterXLS.setParameter(
                        JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND,
                        Boolean.FALSE);
                        exporterXLS.setParameter(
                        JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,
                        Boolean.TRUE);
                        
                        exporterXLS.exportReport();


                        // The file is closed before Windows opens it, so the spreadsheet
                        // application reads the finished file.
                        outputfile.close();
                        String[] command =
                        {
                            "cmd.exe", "/C", "Start", GeneralTools.DIRECCION_REPORTES + ReportName+"."+extensionExcel
                        };
                        Process process = Runtime.getRuntime().exec(command);
                        process.waitFor();
                }
                catch (Exception e)
                {
                     FrameMain.Ap.GetMessage("El archivo se encuentra abierto excel, favor cerrarlo.",1,"");
                }
            }
        if(formato.equals("DTE"))
        {
                // DTE shows the PDF bytes in a visorDocumentosDTE window instead of writing a
                // file.
                byte[] pdfBytes=JasperExportManager.exportReportToPdf(jp);   
                visorDocumentosDTE vis=new visorDocumentosDTE(pdfBytes);
                vis.setVisible(true);

        }
        
        if(formato.equals("DTEGO"))
        {
            
            // DTEGO stores the PDF bytes under the idGasto parameter; without that key, toString
            // on null throws and the outer catch reports it.
            byte[] pdfBytes=JasperExportManager.exportReportToPdf(jp);              
                    dt.insertArregloDTEGastosOficina(conn, pdfBytes, map.get("idGasto").toString());        
            

        }
        
        if("DTECR".equals(formato)){
            // DTECR stores the PDF bytes the same way, keyed by the IdOperacion parameter, which
            // must be in the map.
            byte[] pdfBytes=JasperExportManager.exportReportToPdf(jp);  
            dt.insertArregloComprobanteRetencion(conn, pdfBytes, map.get("IdOperacion").toString());   
        }
        
         }
        catch (Exception m){
            m.printStackTrace();
            Ap.GetMessage(m.toString(),1,"");
        }
        

    }
    /**
     * Shorter path for a classpath template with no subreports, bean data or file exports: only
     * the four view and print formats produce output. Unlike ExecuteReport it always overwrites
     * NombreSucursal and adds no Iva; errors are shown through Ap.GetMessage.
     */
    public void imprimirDocumentoSinImpresor(String ReportName, String formato,java.util.Map map, Connection conn)
    {
        try 
        {
            crearDirectorio();
            String fechaImpresion = Gt.ObtenerFecha(0, conn);
    
            map.put("HoraImpresion", GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
	    map.put("FechaImpresion", fechaImpresion.substring(8,10) + "/"+ fechaImpresion.substring(5,7)+"/"+fechaImpresion.substring(0,4));
            map.put("NombreSucursal",FrameMain.NombreSucursal);
            map.put("REPORT_LOCALE", Locale.US);
              System.out.println(getClass().getResource("Reportes/" +ReportName+".jasper").getPath());

           
            // Fills straight from the classpath stream with the JDBC query; a missing template
            // makes the getPath call above throw first.
            JasperPrint jp =JasperFillManager.fillReport(getClass().getResource("Reportes/" +ReportName+".jasper").openStream(),map, conn);
            
            if (formato.equals("Vista")) JasperViewerCustom.viewReport(jp, false);
            if (formato.equals("VistaDialog")) JasperViewerDialog.viewReport(jp, false);
            if (formato.equals("Imprimir")) JasperPrintManager.printReport(jp, true);
            if (formato.equals("ImprimirDirecto")) JasperPrintManager.printReport(jp, false);
            
        }
        catch(Exception e)
        {
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    /**
     * Same as imprimirDocumentoSinImpresor, but the template is the Blob's binary stream, which
     * fillReport reads as a compiled report, not as jrxml text.
     */
    public void imprimirDocumentoBlobSinImpresor(Blob jasper, String formato,java.util.Map map, Connection conn){
    try 
        {
            crearDirectorio();
            String fechaImpresion = Gt.ObtenerFecha(0, conn);
    
            map.put("HoraImpresion", GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
	    map.put("FechaImpresion", fechaImpresion.substring(8,10) + "/"+ fechaImpresion.substring(5,7)+"/"+fechaImpresion.substring(0,4));
            map.put("NombreSucursal",FrameMain.NombreSucursal);
            map.put("REPORT_LOCALE", Locale.US);
           
            JasperPrint jp =JasperFillManager.fillReport(jasper.getBinaryStream(),map, conn);
            
            if (formato.equals("Vista")) JasperViewerCustom.viewReport(jp, false);
            if (formato.equals("VistaDialog")) JasperViewerDialog.viewReport(jp, false);
            if (formato.equals("Imprimir")) JasperPrintManager.printReport(jp, true);
            if (formato.equals("ImprimirDirecto")) JasperPrintManager.printReport(jp, false);
            
        }
        catch(Exception e)
        {
            Ap.GetMessage(e.toString(),1,"");
        }    
    }
    
    /**
     * Prints a classpath report on a named printer by making it the Windows default for the length
     * of the call; formato, MAX_PAGINAS and subReportes are not read. The current branch's print
     * mode, read from FrameMain.modoImpresionFacturas at the index of IdSucursal in
     * idCambioSucursal, picks the output: 1 prints without a dialog, 2 prints with the dialog, 3
     * opens the viewer. Errors are only printed to the console.
     */
    public void imprimirImpresorSeleccionado(String ReportName, String formato,java.util.Map <String,Object> map, Connection conn,int MAX_PAGINAS,Vector subReportes, String nombreImpresor, String idTipoOperacion)
    {
            try 
            {
                
                System.out.println("Nombre Impresor: " + nombreImpresor);
                // An empty printer name stops here with a message, before the default printer is
                // changed.
                if (nombreImpresor.equals(""))
                {
                    Ap.GetMessage("No se ha seleccionado ningun impresor, en el catalogo de sucursales.",1,"");
                    return;
                }

                map.put("REPORT_LOCALE", Locale.US);
                map.put("HoraImpresion", GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
                // Unlike ExecuteReport, FechaImpresion is the string from ObtenerFecha as is, not
                // reordered to day/month/year.
                map.put("FechaImpresion", Gt.ObtenerFecha(0, conn));
                map.put("REPORT_LOCALE", Locale.US);

                if (!ReportName.equals("SalidaCreditoFiscal")) map.put("Iva", Double.toString(1+Gt.IVA));

                System.out.println(getClass().getResource("Reportes/" +ReportName+".jasper").getPath());

                java.io.InputStream is = null;
                // Remembers the current default printer so the finally can set it back; with none,
                // the name stays empty.
                PrintService service =  PrintServiceLookup.lookupDefaultPrintService();
                String printServiceName = "";
                
                if (service != null) 
                {
                   printServiceName = service.getName();
                } 
                else 
                {
                   System.out.println("No default print service found.");
                }

                System.out.println("rundll32 printui.dll,PrintUIEntry /y /q /n \"" + nombreImpresor + "\"");
                

                // Make the selected printer the Windows default printer
                String[] command =
                {
                    "rundll32", "printui.dll,PrintUIEntry", "/y", "/q", "/n", nombreImpresor
                };
                
                Process child = Runtime.getRuntime().exec(command);
                int processComplete = child.waitFor();
                // A non-zero exit code from the switch only shows a warning; the report is still
                // filled and printed on whatever printer is default.
                if (processComplete != 0)
                {
                    Ap.GetMessage("Error al seleccionar el impresor",1,"");
                }
                try
                {

                JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/" +ReportName+".jasper").openStream(), map, conn);               

                // If IdSucursal is not in idCambioSucursal, indexOf gives -1 and the lookup
                // throws; the finally still runs before the outer catch prints the error.
                if (FrameMain.modoImpresionFacturas.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1"))
                {
                    JasperPrintManager.printReport(jp, false);
                  
                    // For operation types "11" and "13" the ticket is cut after printing; the same
                    // holds for mode 2 below.
                    if ("11".equals(idTipoOperacion) || "13".equals(idTipoOperacion)) Gt.cortarTicket();
                }
                
                if (FrameMain.modoImpresionFacturas.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2"))
                {
                    JasperPrintManager.printReport(jp, true);
                    
                    if ("11".equals(idTipoOperacion) || "13".equals(idTipoOperacion)) Gt.cortarTicket();
                }
                
                if (FrameMain.modoImpresionFacturas.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) 
                    JasperViewerCustom.viewReport(jp, false);
                
                }
                finally
                {
                // Restore the previous default printer
                String [] command2 =
                {
                   "rundll32", "printui.dll,PrintUIEntry", "/y", "/q", "/n", printServiceName
                };
                
                // Being in the finally, this runs even when the fill or the print throws.
                Process child2 = Runtime.getRuntime().exec(command2);
                int processComplete2 = child2.waitFor();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();            
            }
    }
    
    /**
     * Fills the report only to count its pages; any failure is printed and gives 1, so callers
     * always get at least one page.
     */
    public int contabilizarPaginas(String ReportName, java.util.Map map, Connection conn)
    {
        try 
        {         
            GeneralTools Gt = new GeneralTools();
            ApplicationMessages Ap = new ApplicationMessages();
            System.out.println(getClass().getResource("Reportes/" +ReportName+".jasper").getPath());
            java.io.InputStream is = null;
            JasperPrint jp =JasperFillManager.fillReport(getClass().getResource("Reportes/" +ReportName+".jasper").openStream(),map, conn);
            List l = jp.getPages();
            return l.size();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 1;
        }
    }
    
    /**
     * Blob-template variant of imprimirImpresorSeleccionado. The special printer name XML_POST
     * skips printing and calls XmlPost.generarXML with the IdOperacion parameter instead. No date,
     * time or branch parameters are added here, only the locale; formato, MAX_PAGINAS and
     * subReportes are not read.
     */
    public void imprimirImpresorSeleccionadoCustom(Blob ReportJrxml, String formato,java.util.Map  map, Connection conn,int MAX_PAGINAS,Vector subReportes, String nombreImpresor)
    {
                try 
                {
                      map.put("REPORT_LOCALE", Locale.US);
                      System.out.println(map);
                      if (nombreImpresor.equals(""))
                       {
                         Ap.GetMessage("No se ha seleccionado ningun impresor, en el catalogo de sucursales.",1,"");
                         return;
                       }
                       if(nombreImpresor.equals("XML_POST"))
                       {
                       System.out.println("impresion por xml post");
                       // The XML_POST path needs IdOperacion in the map; without it toString on
                       // null throws and the catch prints the error.
                       XmlPost.generarXML(map.get("IdOperacion").toString());   
                       }else{
                       System.out.println("IMPRESOR POR BLOB");
                       PrintService service =  PrintServiceLookup.lookupDefaultPrintService();
                       String printServiceName = "";
                       if (service != null) 
                       {
                          printServiceName = service.getName();
                       } 
                       else 
                       {
                          System.out.println("No default print service found.");
                       }

                       System.out.println("rundll32 printui.dll,PrintUIEntry /y /q /n \"" + nombreImpresor + "\"");


                           String[] command =
                           {
                               "rundll32", "printui.dll,PrintUIEntry", "/y", "/q", "/n", nombreImpresor
                           };
                           Process child = Runtime.getRuntime().exec(command);
                           // The exit code of the switch is read but not checked, so printing goes
                           // ahead either way.
                           int processComplete = child.waitFor();

                           JasperPrint jp = JasperFillManager.fillReport(ReportJrxml.getBinaryStream(), map, conn); 

                // Same mode lookup as imprimirImpresorSeleccionado: 1 prints without a dialog, 2
                // with the dialog, 3 opens the viewer; no ticket is cut here.
                if (FrameMain.modoImpresionFacturas.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1"))
                    JasperPrintManager.printReport(jp, false);

                if (FrameMain.modoImpresionFacturas.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2"))
                    JasperPrintManager.printReport(jp, true);

                if (FrameMain.modoImpresionFacturas.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) 
                    JasperViewerCustom.viewReport(jp, false);


                    // Sets back the printer that was default before the switch; this is only
                    // reached when the fill and print did not throw.
                    String [] command2 =
                    {
                       "rundll32", "printui.dll,PrintUIEntry", "/y", "/q", "/n", printServiceName
                    };
                    Process child2 = Runtime.getRuntime().exec(command2);
                    int processComplete2 = child2.waitFor();
                       }

            }
            catch(Exception e)
            {
               e.printStackTrace();
            }
    }
    /**
     * Prints the fixed SalidaListaAnexa report for one operation on the named printer without a
     * dialog, cuts the ticket, then sets back the previous default printer. The map holds only
     * IdOperacion, so no date, branch or locale parameters reach the template. Errors are shown
     * through Ap.GetMessage.
     */
    public void imprimirListaAnexa(Connection conn, String idOperacion, String nombreImpresor)
    {
        try 
        {
                if (nombreImpresor.equals(""))
                {
                    Ap.GetMessage("No se ha seleccionado ningun impresor, en el catalogo de sucursales.",1,"");
                    return;
                }


                PrintService service =  PrintServiceLookup.lookupDefaultPrintService();
                String printServiceName = "";
                if (service != null) 
                {
                   printServiceName = service.getName();
                } 
                else 
                {
                   System.out.println("No default print service found.");
                }

                System.out.println("rundll32 printui.dll,PrintUIEntry /y /q /n \"" + nombreImpresor + "\"");


                String[] command =
                {
                    "rundll32", "printui.dll,PrintUIEntry", "/y", "/q", "/n", nombreImpresor
                };
                Process child = Runtime.getRuntime().exec(command);
                int processComplete = child.waitFor();

                Map  map = new HashMap<>();
                map.put("IdOperacion", idOperacion);
                
                // The fill and print happen after the printer switch without checking its exit
                // code.
                JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/SalidaListaAnexa.jasper").openStream(), map, conn);
                
                JasperPrintManager.printReport(jp, false);
                
                Gt.cortarTicket();
                
                String [] command2 =
                {
                   "rundll32", "printui.dll,PrintUIEntry", "/y", "/q", "/n", printServiceName
                };
                Process child2 = Runtime.getRuntime().exec(command2);
                int processComplete2 = child2.waitFor();
            }
            catch(Exception e)
            {
               Ap.GetMessage(e.toString(),1,"");
            }
    }
    
    /**
     * Blob counterpart of contabilizarPaginas; it also returns 1 on any failure.
     */
    public int contabilizarPaginasCustomReport(Blob jrxml, java.util.Map map, Connection conn)
    {
        try 
        {
            System.out.println("CONTABILIDZANDO PAGINAS POR BLOB");
            JasperPrint jp =JasperFillManager.fillReport(jrxml.getBinaryStream(),map, conn);
            List l = jp.getPages();
            System.out.println("Paginas: " + l.size());
            return l.size();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 1;
        }
    }
    
    /**
     * Counts pages like contabilizarPaginas, but a failure gives 0 instead of 1.
     */
    public int getReportPages(String ReportName, java.util.Map map, Connection conn)
    {
        try 
        {         
            System.out.println(getClass().getResource("Reportes/" +ReportName+".jasper").getPath());
            java.io.InputStream is = null;
            JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/" + ReportName + ".jasper").openStream(), map, conn);
            List l = jp.getPages();
            return l.size();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }
    
        /**
         * Copies the bundled Manual.pdf from the classpath into the reports folder in 1024-byte
         * chunks, then opens it with the Windows .pdf application; errors are only printed.
         */
        public void  mostrarManual()
    {
            GeneralTools Gt = new GeneralTools();
     try
     {
         crearDirectorio();
         File f = new File(GeneralTools.DIRECCION_REPORTES);
         
          InputStream inputStream = getClass().getResource("Reportes/Manual/Manual.pdf").openStream();
          OutputStream out = new FileOutputStream(GeneralTools.DIRECCION_REPORTES + "/Manual.pdf");
         byte[] buf = new byte[1024];
         int len;
         
         // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
         // blocks instead of returning 0.
         while ((len = inputStream.read(buf)) > 0)
         {
             out.write(buf, 0, len);
         }
         
         // The copy is closed before the open command, so the viewer gets the whole file.
         out.close();
         inputStream.close();

        System.out.println("\nFile is created...................................");     
        
        // Uses the folder's absolute path so cmd.exe does not resolve the file against its own
        // working directory.
        String[] command =
        {
             "cmd.exe", "/C", "Start", f.getAbsolutePath() + "/Manual.pdf"
        };
        Runtime.getRuntime().exec(command);
                   
     }
    catch(Exception e)
    {
    System.out.println(e);
    }    
    }

    /**
     * Preview only: fills a Blob template with US locale and opens the viewer; errors are printed.
     */
    public void  imprimirImpresorSeleccionadoCustomVistaPrevia(Blob ReportJrxml, java.util.Map  map, Connection conn)
    {
                try 
                {
                      map.put("REPORT_LOCALE", Locale.US);
                      JasperPrint jp = JasperFillManager.fillReport(ReportJrxml.getBinaryStream(), map, conn);     
                      JasperViewerCustom.viewReport(jp, false);
            }
            catch(Exception e)
            {
               System.out.println(e);
            }
    }

    /**
     * Creates DIRECCION_REPORTES and any missing parent folders; the mkdirs result is not checked.
     */
    public void crearDirectorio()
    {
        
        File f = new File(GeneralTools.DIRECCION_REPORTES); 
        if (!f.exists())f.mkdirs();
    }

    public JRBeanCollectionDataSource getJrdatasource() {
        return jrdatasource;
    }

    public void setJrdatasource(JRBeanCollectionDataSource jrdatasource) {
        this.jrdatasource = jrdatasource;
    }
        
       /**
        * Prints a classpath report without a dialog on a label printer whose name is written into
        * the command, then sets back the previous default printer. Unlike the other switches, this
        * one passes the whole rundll32 line to cmd.exe as one string with the printer name quoted.
        */
       public void imprimirEtiquetasCodigoBarra(String ReportName, java.util.Map map, Connection conn)
    {
        try 
        {
            java.io.InputStream is = null;
            PrintService service =  PrintServiceLookup.lookupDefaultPrintService();
            String printServiceName = "";
            if (service != null) 
            {
               printServiceName = service.getName();
            } 
            else 
            {
               System.out.println("No default print service found.");
            }

            System.out.println("rundll32 printui.dll,PrintUIEntry /y /q /n \"DYMO LabelWriter 450\"");


            String[] command =
            {
                "cmd.exe", "/C", "rundll32 printui.dll,PrintUIEntry /y /q /n \"DYMO LabelWriter 450\""
            };
            Process child = Runtime.getRuntime().exec(command);
            int processComplete = child.waitFor();
            // A failed switch only warns; the labels still print on whatever printer is default.
            if (processComplete != 0)
            {
                Ap.GetMessage("Error al seleccionar el impresor",1,"");
            }


            
            System.out.println(getClass().getResource("Reportes/" +ReportName+".jasper").getPath());
           JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/" +ReportName+".jasper").openStream(),map, conn);  

          JasperPrintManager.printReport(jp, false);

         
            
            String [] command2 =
            {
               "rundll32", "printui.dll,PrintUIEntry", "/y", "/q", "/n", printServiceName
            };
            Process child2 = Runtime.getRuntime().exec(command2);
            int processComplete2 = child2.waitFor();

        }
        catch(Exception e)
        {
           System.out.println(e);
        }

    }
    
    /**
     * Loads the template for this module and codigoReporte from far_reportes_sistema into
     * jasperInputStream for the next ExecuteReport. A stored compiled jasper is used as is unless
     * the column is null or the compilar flag is set; then the jrxml text is compiled, saved as
     * jasperFile_ plus the code in the reports folder, and written back to the table. With several
     * matching rows the last one wins; with none, jasperInputStream keeps its earlier value.
     * Errors are shown, not thrown.
     */
    public void setReporteDesdeBd(Connection conn, String codigoReporte)
    {
       String sql = "select codigo_reporte, jrxml, jasper, compilar from far_reportes_sistema where id_modulo = ? and codigo_reporte = ?";
       PreparedStatement stmt = null;
       ResultSet rs = null;
       
       try
       {
           stmt = conn.prepareStatement(sql);
           stmt.setString(1,ConstantesSistema.getID_MODULO());
           stmt.setString(2,codigoReporte);
           rs = stmt.executeQuery();
           
           while (rs.next())
           {
               if (rs.getBlob("jasper") != null && !rs.getBoolean("compilar"))
               {
                   jasperInputStream = rs.getBlob("jasper").getBinaryStream();
               }
               else
               {
                   // Compile the stored jrxml and save the compiled report back to the database
                   jasperXml = new ByteArrayInputStream(rs.getString("jrxml").toString().getBytes("UTF-8"));
                   jasperReport = JasperCompileManager.compileReport(jasperXml);
                   
                   // The compiled file stays in the reports folder; one stream over it becomes
                   // jasperInputStream and a second one, closed by try-with-resources, feeds the
                   // update, so the two reads do not share a position.
                   File myFile = new File(GeneralTools.DIRECCION_REPORTES + "jasperFile_"+ rs.getString("codigo_reporte"));
                   JRSaver.saveObject(jasperReport, myFile);
                   
                   jasperInputStream = new FileInputStream(myFile);
                   try (InputStream updateStream = new FileInputStream(myFile))
                   {
                       updateReporteBd(conn, codigoReporte, updateStream);
                   }
               }
           }
           
       }
       catch (Exception e)
       {
           Ap.GetMessage(e.getMessage(),1,"");
       }
       finally
       {
           // Closing the statement also closes its result set under JDBC, and closing a closed
           // ResultSet has no effect, so the order of these two closes does no harm.
           if (stmt != null)
           {
               try
               {
                   stmt.close();
               }
               catch (Exception e1)
               {
                   Ap.GetMessage(e1.getMessage(),1,"");
               }
           }
           
           if (rs != null)
           {
               try
               {
                   rs.close();
               }
               catch (Exception e1)
               {
                   Ap.GetMessage(e1.getMessage(),1,"");
               }
           }
       }
    }
    
    /**
     * Stores the compiled bytes in the jasper column, clears compilar so later loads skip
     * compiling, and stamps FECHA_COMPILACION. The caller owns and closes the stream; errors are
     * shown, so setReporteDesdeBd goes on with the compiled file either way.
     */
    private void updateReporteBd(Connection conn,String codigoReporte, InputStream jasperInputStream)
    {
        String sql = "update far_reportes_sistema set jasper = ?, compilar = false, FECHA_COMPILACION = current_timestamp where id_modulo = ? and codigo_reporte = ? ";
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setBinaryStream(1, jasperInputStream);
            stmt.setString(2,ConstantesSistema.getID_MODULO());
            stmt.setString(3, codigoReporte);
            stmt.executeUpdate();
        }
        catch (Exception e)
        {
            Ap.GetMessage(e.getMessage(),1,"");
        }
        finally
        {
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
    }
    
    /**
     * Looks up a report's name by code in far_empresas_reportes; no match or an error gives the
     * empty string, and several matches give the last row's name.
     */
    public String getReportePorCodigo(Connection conn,String codigoReporte)
    {
        String sql = "select nombre_reporte from far_empresas_reportes where codigo_reporte = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String nombreReporte = "";
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,codigoReporte);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                nombreReporte = rs.getString("nombre_reporte");
            }
        }
        catch (Exception e)
        {
            Ap.GetMessage(e.getMessage(),1,"");
        }
        finally
        {
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        return nombreReporte;
    }
    
    /**
     * Returns the SQL of a classpath report with parameters put in as text: both $P!{name} and
     * $P{name} become the value's toString, with no quoting added; for example the map {id=5}
     * turns where x = $P{id} into where x = 5. A null value, or a report with no query, throws to
     * the caller.
     */
    public String loadQuery(String nombreReporte, Map<String,Object> parameters) 
        throws Exception
    {
        JasperReport jasperReport = (JasperReport) 
        JRLoader.loadObject(ReportManager.class.getResource
                (("/Tools/Reportes/"+ nombreReporte + ".jasper")));
        String query = jasperReport.getQuery().getText();
        
        for(Map.Entry<String,Object> entry : parameters.entrySet())
        {
            query = query.replace(("$P!{" + entry.getKey() + "}"), entry.getValue().toString());
            query = query.replace(("$P{" + entry.getKey() + "}"), entry.getValue().toString());
        }
        
        
        return query;
    }
    
    /**
     * Affects only later Excel exports on this instance; pass the extension without the dot, since
     * ExecuteReport adds it.
     */
    public void setExtensionExcel(String ext)
    {
        extensionExcel = ext;
    }
    
    /**
     * Exports to DIRECCION_REPORTES plus nombreReporte.pdf and replaces pdf with a one-element
     * list holding that file; on failure pdf keeps its old value and the error is only printed.
     */
    private void envioPdf(JasperPrint jp, String nombreReporte)
    {
        try
        {
            String nombreArchivo = GeneralTools.DIRECCION_REPORTES  + nombreReporte + ".pdf";
            JasperExportManager.exportReportToPdfFile(jp, nombreArchivo);
            
            ArrayList<File> reportes = new ArrayList<>();
            reportes.add(new File(nombreArchivo));
            
            setPdf(reportes);
           
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
