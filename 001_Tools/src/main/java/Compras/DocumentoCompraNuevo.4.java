package Compras;

import Beans.beanComprasOtrosCif;
import Beans.beanFormasPago;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

@SuppressWarnings("unchecked, deprecation")
public class DocumentoCompraNuevo extends JFrame {
    private JTextField NombreProveedor = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JTable jTable1 = new javax.swing.JTable();
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField proveedorGranContribuyente = new JTextField();
    private JTable tableGastosImportacion = new JTable();
    private JTextField totalRetaceo = new javax.swing.JTextField();
    private JTextField RegistroProveedor = new JTextField();
    private JTextField idProveedor = new JTextField();
    private JTable tableOtrosCif = new JTable();
    private JTextField totalCif = new javax.swing.JTextField();
    private JComboBox tipoDocumento = new JComboBox();
    private JComboBox cajaChica = new JComboBox();
    private JTextField isr = new javax.swing.JTextField();
    private JTextField totalCesc = new javax.swing.JTextField();
    private JTextField docTransporte = new JTextField();
    private JTextField contenedor = new JTextField();
    private JTextField VentasNoSujetas = new javax.swing.JTextField();
    private JTextField totalMaximizado = new javax.swing.JTextField();
    private JTextField txtSerie = new javax.swing.JTextField();
    private JTextField txtResolucion = new javax.swing.JTextField();
    private JTextField numReferencia = new javax.swing.JTextField();
    private JCheckBox chkRetencion = new javax.swing.JCheckBox();
    private JTextField totalIvaImportacion = new javax.swing.JTextField();
    private JTextField icvDocumentoUnico = new javax.swing.JTextField();
    private JTextField DiasCredito = new javax.swing.JTextField();
    private JTextField Total = new javax.swing.JTextField();
    private JTextField totalIva = new javax.swing.JTextField();
    private JTextField SubTotal = new javax.swing.JTextField();
    private JTextField VentasGravadas = new javax.swing.JTextField();
    private JTextField VentasExentas = new javax.swing.JTextField();
    private JTextField Retencion = new javax.swing.JTextField();
    private JTextArea CantidadLetras = new javax.swing.JTextArea();
    private JTextArea Comentario = new javax.swing.JTextArea();
    private JTextField NumOrden = new javax.swing.JTextField();
    private JTextField NumComprobanteRetencion = new javax.swing.JTextField();
    private JComboBox formasPago = new JComboBox();    
    private double TIVA=0;
    Double totalGravadoCif =0.00;
    Double ivaCif=0.00;
    private Connection conn=null;     
    private String granContribuyente="";
    private JTextField idBanco=new JTextField("0");
    private JTextField titularReferencia =new JTextField("");
    public String cargarInventario="0";
    private boolean personaJuridica=true;
    private boolean emisorDTE=false;
    ArrayList<beanCompra> columnsProductos = new ArrayList<beanCompra>();
    ArrayList<beanComprasOtrosCif> columnsGastosImportacion = new ArrayList<beanComprasOtrosCif>();
    ArrayList<beanComprasOtrosCif> columnsOtrosCif = new ArrayList<beanComprasOtrosCif>();
    private double valorIvaDocumento=0;
    private String tipoRetencion="";
    private double sumaAdValorem=0;    
    private double totalGastosImportacionAplicaCosto=0;
    private ApplicationMessages Ap  = new ApplicationMessages();    
    GeneralTools Gt     = new GeneralTools();

    /**
     * Recomputes every total from the product, import-expense and Otros CIF lists and writes them
     * into the form fields. It also resets sumaAdValorem, totalGastosImportacionAplicaCosto,
     * ivaCif and totalGravadoCif before summing.
     */
    private void LoadTable(){
        
        try{
            
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(65);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(65);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(340);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(45);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(11)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(75);
            //Columnas Costo y Totales
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".0000"));
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DoubleCellRenderer(".00"));
            jTable1.getColumn(jTable1.getColumnName(9)).setCellRenderer(new DoubleCellRenderer(".00"));
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(new DoubleCellRenderer(".00"));      
            jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(new DoubleCellRenderer(".00"));   
            jTable1.getColumn(jTable1.getColumnName(8)).setCellRenderer(new DoubleCellRenderer(".00"));        
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));

            //JTable Gastos de Importacion
            tableGastosImportacion.setModel(dataModelGastosImportacion);       
            tableGastosImportacion.getColumn(tableGastosImportacion.getColumnName(1)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableGastosImportacion.setRowHeight(20);
            tableGastosImportacion.setFont(new java.awt.Font("Tahoma", 0, 13));                           

            //JTable Otros CIF
            tableOtrosCif.setModel(dataModelOtrosCif);       
            tableOtrosCif.getColumn(tableOtrosCif.getColumnName(1)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableOtrosCif.setRowHeight(20);
            tableOtrosCif.setFont(new java.awt.Font("Tahoma", 0, 13));             
            
            
            double VGrabadas=0.00;
            double iva=0.00f;
            double descuentos=0.00;
            double t=0.00;
            double d=0.00;
            double totalIsr=0.00;
            double VExentas=0.00;
            double total=0.00;
            double valorSinIva=0.00;
            double cesc=0.00;
            // This local shadows the field TIVA, so the field is not written by this method.
            double TIVA=0.00;
            double vTotalIvaImportacion=0.00;
            double VNoSujetas=0.00;
            sumaAdValorem=0.00;
            for(int i=0;i<columnsProductos.size();i++){
                System.out.println(columnsProductos.get(i).getGravada());
                descuentos+=(columnsProductos.get(i).getDescuento()/100.00) * (columnsProductos.get(i).getUnidades() *columnsProductos.get(i).getPrecioCompraSinImpuestos());
                VGrabadas+=columnsProductos.get(i).getGravada();
                TIVA=TIVA+(columnsProductos.get(i).getGravada()*columnsProductos.get(i).getIva());
                // Import IVA uses the fixed rate Gt.IVA, not the row's own IVA rate used for TIVA.
                vTotalIvaImportacion=vTotalIvaImportacion+( columnsProductos.get(i).getGravada()* Gt.IVA );
                VExentas+=columnsProductos.get(i).getExenta();
                VNoSujetas+=columnsProductos.get(i).getNoSujeto();
                
                total+=columnsProductos.get(i).getGravada();                 
                // A row counts toward sumaAdValorem only when both the product id and the
                // description match exactly.
                if(columnsProductos.get(i).getIdProducto().equals("40109") && columnsProductos.get(i).getDescripcion().equals("AD-VALOREM")){
                    sumaAdValorem=sumaAdValorem+columnsProductos.get(i).getGravada(); 
                }
                // Read on every pass with the same result. When the product list is empty, cesc
                // stays 0 in SubTotal even if totalCesc holds a value.
                cesc=Double.parseDouble(totalCesc.getText());
                // ISR applies only to non-juridical providers and to rows of product type "3". The
                // rate from productoConIsr is a percentage of gravada plus exenta plus no sujeto.
                // Example: 80 + 20 + 0 at rate 10 gives 10.00. Every other row is reset to 0, so
                // no stale ISR survives a recalculation.
                if( !personaJuridica && columnsProductos.get(i).getIdTipoProducto().equals("3")){
                    valorSinIva=columnsProductos.get(i).getGravada()+columnsProductos.get(i).getExenta()+ columnsProductos.get(i).getNoSujeto();
                    columnsProductos.get(i).setIsr(valorSinIva * (Gt.productoConIsr(conn, columnsProductos.get(i).getIdProducto())/100.00));
                }else{
                    columnsProductos.get(i).setIsr(0.00);
                }
                totalIsr=totalIsr+ columnsProductos.get(i).getIsr();
            }
            // From here total holds the import-expense sum only; the product sums above do not
            // reach it.
            total=0.00f;
            double ivaAduana=0.00;

            totalGastosImportacionAplicaCosto=0.00;
            for(int i=0;i<columnsGastosImportacion.size();i++){
                total+=columnsGastosImportacion.get(i).getCostoSinImpuestos();
                ivaAduana=ivaAduana+ columnsGastosImportacion.get(i).getCostoSinImpuestos()*columnsGastosImportacion.get(i).getIva();
                // Expenses tied to a product are left out of the amount applied to cost. The same
                // rule holds for Otros CIF below.
                if( columnsGastosImportacion.get(i).getAplicaCosto() && columnsGastosImportacion.get(i).getIdProducto()==null){
                    totalGastosImportacionAplicaCosto+=columnsGastosImportacion.get(i).getCostoSinImpuestos();
                }
            }
            // The retaceo total includes the customs IVA.
            totalRetaceo.setText(GeneralTools.FormatValue("#.##",total+ivaAduana));
            vTotalIvaImportacion=vTotalIvaImportacion+ivaAduana;        
            
            double totCif = 0.00f;
            ivaCif=0.00;
            totalGravadoCif=0.00;
            for(int i=0;i<columnsOtrosCif.size();i++){
                totCif+=columnsOtrosCif.get(i).getCostoSinImpuestos();
                ivaCif=ivaCif+ (columnsOtrosCif.get(i).getCostoSinImpuestos()*columnsOtrosCif.get(i).getIva());  
                // Only rows with a positive IVA rate count toward the taxed CIF base.
                totalGravadoCif=totalGravadoCif+ (columnsOtrosCif.get(i).getIva().doubleValue()>0.00f?columnsOtrosCif.get(i).getCostoSinImpuestos():0.00);
                if( columnsOtrosCif.get(i).getAplicaCosto() && columnsOtrosCif.get(i).getIdProducto()==null){
                    totalGastosImportacionAplicaCosto+=columnsOtrosCif.get(i).getCostoSinImpuestos();
                }
            }
            totalCif.setText(GeneralTools.FormatValue("#.##",totCif));
            vTotalIvaImportacion=vTotalIvaImportacion+ivaCif;

            VentasGravadas.setText(GeneralTools.FormatValue("#.##",VGrabadas));
            VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
            VentasNoSujetas.setText(GeneralTools.FormatValue("#.##",VNoSujetas));
            SubTotal.setText(GeneralTools.FormatValue("#.##",VExentas+VGrabadas+TIVA+totCif+cesc+VNoSujetas));
            isr.setText(GeneralTools.FormatValue("#.##",totalIsr));
            // Customs IVA is not part of totalIva; it appears only in totalIvaImportacion.
            totalIva.setText(GeneralTools.FormatValue("#.##",TIVA+ivaCif));
            //Solo el tipo de documento 33 lleva el Total de IVA Importacion
            if(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("33"))
                totalIvaImportacion.setText(GeneralTools.FormatValue("#.##",vTotalIvaImportacion));
            else{
                totalIvaImportacion.setText("0.00");
            }
            
            // Runs before the Total formulas below, which read the Retencion field.
            calcularRetencion();
            // There are four cases. When granContribuyente is "Si", Retencion is subtracted only
            // if the provider's flag is "No" or "Md". Otherwise it is added unless the flag is
            // "No". Example: exentas 0, gravadas 100, no sujetas 0, IVA 10, CIF 0, Retencion 1 and
            // ISR 0 give 109 when subtracted and 111 when added.
            if(granContribuyente.equals("Si")){
                if(!proveedorGranContribuyente.getText().equals("No") && !proveedorGranContribuyente.getText().equals("Md")){
                    // Each term is parsed back from the text written above, with grouping commas
                    // removed, so Total sums the two-decimal rounded figures rather than the raw
                    // doubles.
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                }else{
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) -
                                                Double.parseDouble(Retencion.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                }
                chkRetencion.setText("Retenc.:");
                tipoRetencion="-1";
            }else{
                if(proveedorGranContribuyente.getText().equals("No")){
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                }else{
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) +
                                                Double.parseDouble(Retencion.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                    }

                chkRetencion.setText("Percep.:");
                tipoRetencion="1";
            }
            
            // CESC is added after the branch so all four cases include it; SubTotal also counts
            // cesc.
            Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(Total.getText().replaceAll(",","")) + Double.parseDouble(totalCesc.getText().replaceAll(",",""))));
            CantidadLetras.setText(Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",","")));
            totalMaximizado.setText(Total.getText());
        }catch (Exception e){
            System.out.println(e);
        }
    }

    /**
     * Fills the header fields of operation idOrdenCompra. With esDuplicar true, the order number,
     * dates and supplier invoice number are not loaded, so those fields keep what they held.
     */
    private void LoadDatosGeneral(String idOrdenCompra, boolean esDuplicar){        
        try{
            // Uses inner joins to provider and payment form, so if either is missing no row comes
            // back and the form stays unchanged. persona_juridica becomes true only for 'Si'. OC
            // and ICV_DOCUMENTO_UNICO1 fall back to an empty string.
            String sql = "select a.*, IFNULL(a.ICV_DOCUMENTO_UNICO,'') as ICV_DOCUMENTO_UNICO1,b.nombre_proveedor,b.credito_fiscal,c.nombre_forma_pago,b.gran_contribuyente,case b.persona_juridica when 'Si' then true else false end as persona_juridica, IFNULL((SELECT X.NUM_DOCUMENTO FROM far_operaciones X WHERE X.ID_OPERACION = a.ID_ORDEN_COMPRA),'') AS OC, b.EMITE_DTE from far_operaciones a, far_proveedores b, far_formas_pago c where a.id_proveedor = b.id_proveedor and a.id_forma_pago = c.id_forma_pago and a.id_operacion= ?";
            PreparedStatement stmt    = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenCompra);
            ResultSet rs      = stmt.executeQuery();
            // Every row overwrites the same fields, so if several rows came back the last one
            // wins.
            while(rs.next()){
                idProveedor.setText(rs.getString("id_proveedor"));
                NombreProveedor.setText(rs.getString("nombre_proveedor"));
                tipoDocumento.setSelectedItem(new beansTipoDocumentos(rs.getString("id_tipo_operacion")));
                RegistroProveedor.setText(rs.getString("credito_fiscal"));

                if(!esDuplicar){
                    NumOrden.setText(rs.getString("oc")); // OC = NUM_DOCUMENTO de la orden de compra
                    Fecha.setText(Gt.ConvertirFecha(rs.getString("fecha_operacion"),"yyyy/MM/dd","dd/MM/yyyy"));
                    

                    // A null or empty date leaves the field as it was.
                    if(rs.getString("fecha_iva")!=null && !rs.getString("fecha_iva").equals("")){
                        fechaIva.setText(Gt.ConvertirFecha(rs.getString("fecha_iva"),"yyyy/MM/dd","dd/MM/yyyy"));
                    }

                    if(rs.getString("fecha_contable")!=null && !rs.getString("fecha_contable").equals("")){
                        fechaContable.setText(Gt.ConvertirFecha(rs.getString("fecha_contable"),"yyyy/MM/dd","dd/MM/yyyy"));
                    }

                    noDocumento.setText(rs.getString("factura_proveedor"));
                }
                proveedorGranContribuyente.setText(rs.getString("gran_contribuyente"));
                totalCesc.setText(GeneralTools.FormatValue("#.##",rs.getDouble("total_cesc")));
                formasPago.setSelectedItem(new beanFormasPago(rs.getString("id_forma_pago")));
                DiasCredito.setText(rs.getString("dias_credito"));
                idBanco.setText(rs.getString("id_banco"));
                numReferencia.setText(rs.getString("numero_referencia"));
                titularReferencia.setText(rs.getString("titular_referencia"));
                NumComprobanteRetencion.setText(rs.getString("num_com_retencion"));
                Comentario.setText(rs.getString("comentarios"));       
                docTransporte.setText(rs.getString("DOC_TRANSPORTE") );
                contenedor.setText(rs.getString("CONTENEDOR"));
                // personaJuridica drives the ISR rule in LoadTable.
                personaJuridica=rs.getBoolean("persona_juridica");
                chkRetencion.setSelected(rs.getBoolean("forzar_retencion"));
                Retencion.setText(GeneralTools.FormatValue("#.##",rs.getDouble("retencion")));
                
                // A row with no cierre de caja selects the first entry of cajaChica.
                if(rs.getString("id_cierre_caja")!=null){
                    cajaChica.setSelectedItem(new beansGenericoString(rs.getString("id_cierre_caja"),""));
                }else{
                    cajaChica.setSelectedIndex(0);
                }
                valorIvaDocumento=rs.getDouble("iva");     
                cargarInventario=rs.getString("cargar_inventario");
                tipoDocumento.grabFocus();
                txtSerie.setText(rs.getString("ICV_SERIE"));
                txtResolucion.setText(rs.getString("ICV_RESOLUCION"));
                icvDocumentoUnico.setText(rs.getString("ICV_DOCUMENTO_UNICO1"));
                emisorDTE=rs.getBoolean("EMITE_DTE"); 
                // The documento único field is editable only when the serie ends in "U"; an empty
                // serie leaves it read-only.
                if(txtSerie.getText().length()>0 && "U".equals(txtSerie.getText().substring(txtSerie.getText().length()-1))){
                    icvDocumentoUnico.setEditable(true);
                }else{
                    icvDocumentoUnico.setEditable(false);
                }
                cambiarEtiquetaParaDte();
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            // Any failure is shown through Ap.GetMessage. Fields set before it keep their values.
            Ap.GetMessage(e.toString(),1,"");
        }
    }
}
