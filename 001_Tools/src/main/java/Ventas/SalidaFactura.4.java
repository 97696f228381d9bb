package Ventas;

import Beans.beanConfiguraciones;
import Beans.beanFarOperacionesDetalle;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.TextAreaEditorScrollBar;
import Tools.TextAreaRenderer3;

import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Invoice entry window that lists the detail lines of an operation and derives the gravada,
 * exenta, IVA, retention, CESC and total fields from them.
 */
public class SalidaFactura extends JFrame
{
    private JLabel jLabel4 = new JLabel();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JTextField idCliente = new JTextField();
    private JTextField clienteGranContribuyente = new JTextField();
    private JComboBox nombreTipoDocumento = new JComboBox();
    /**
     * Set by LoadTable: "1" when Retencion is added as a perception, "-1" when it is labelled a
     * retention.
     */
    private String tipoRetencion = "";
    private JTextField totalMaximizado = new JTextField();    
    private JCheckBox checkRetencion = new JCheckBox();  
    private JScrollPane jScrollSinIva = new JScrollPane();    
    private JTextField totalIva = new JTextField();
    private JTextField VentasGrabadasSinIva = new JTextField();       
    private JTextField totalCesc = new JTextField();
    private JTextField totalCIF = new JTextField();
    /**
     * Returns require negative units and take warranty series from the purchase table.
     */
    private Boolean esDevolucionFactura;
    
    private JTextField txtEquipo = new JTextField();
    private JTextField VentasExentas = new JTextField();
    private JTextField SubTotal = new JTextField();   
    private JTextField Retencion = new JTextField();
    
    private String IdSucursal = "";
    private Connection conn = null;
    private String idOperacion = "";    
    private String Usuario = "";
    
    
    private String granContribuyente="";
    private double IVA = 0.0;
    private String idTipoOperacion="";
    
    private SeguridadClase s = new SeguridadClase();
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    
     private beanConfiguraciones configuracionVista;
    
    SalidaFacturaVentanaCliente frameCliente = null;
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private ToolsVentas toolsVentas = new ToolsVentas();
    GeneralTools Gt = new GeneralTools();
    
    /**
     * Holds the correlativo of the last loaded line, not the number of rows.
     */
    private int cantidadItems=0;
    
    /**
     * Rebuilds the line list from the database, replaces the table model and recalculates every
     * total. Each cell edit calls it again after saving.
     */
    public void LoadTable()
    {
        // The list is cleared first so a reload after an edit does not duplicate lines.
        listaDetalleProductos.clear();
        boolean valTemp = false;
        if (Gt.validarConfiguracion(conn, "5")) {
            valTemp = true;
        }
        
        
        try
            {                                                   
                if(GeneralTools.isNullOrEmpty(idOperacion))
                {
                    new Exception(" no hay datos para cargar");
                }

                String sql = "select "
                        
                        + "fod.LOTE,"
                        + "DATE_FORMAT(fod.FECHA_VENCIMIENTO,'%d/%m/%Y') AS FECHA_VENCIMIENTO, "                
                        + "fod.ID_TRANSACCION," 
                        + "if(fod.PRESENTACION=0,1,fod.PRESENTACION) AS PRESENTACION," 
                        + "fod.UNIDADES_VENDIDAS,"
                        + "fod.DESCUENTO_GENERAL,"
                        + "fod.DESCRIPCION," 
                        + "fod.DESCUENTO, " 
                        + "fod.PRECIO_VENTA, " 
                        + "fod.EXENTA, " 
                        + "fod.GRAVADA, " 
                        + "fod.CODIGO_EQUIVALENTE, " 
                        + "fod.CORRELATIVO, " 
                        + "fod.CESC, " 
                        + "fod.IVA,"
                        + "fod.ID_PRODUCTO_FAMILIA, "
                        + "fod.ID_PRODUCTO, " 
                        + "fs.NOMBRE_SUCURSAL,"
                        + "ifnull(fod.ID_UNIDAD_MEDIDA_SALIDA,1) as ID_UNIDAD_MEDIDA_SALIDA,\n"
                        + "ifnull(pum.NOMBRE_UNIDAD_MEDIDA,'Unidad') as NOMBRE_UNIDAD_MEDIDA,"
                        + "fod.ID_SUCURSAL,"
                        + "fod.ID_OPERACION,"
                        + "fod.ID_PRODUCTO_COMBO,pr.imagen_GRANDE, "
                        + "IFNULL(pr.ID_PCP_EQUIVALENCIA,'') as ID_PCP_EQUIVALENCIA ";
               
                        // SERIES is always selected, as an empty string when the column is hidden,
                        // because every row reads it.
                        if (configuracionVista.mostrarFacturaColumnSerie()) 
                        {
                            // Series de garantia: en devoluciones se toman las de compras
                            if (esDevolucionFactura) 
                            {
                                sql = sql+",ifnull((select group_concat(CODIGO SEPARATOR ',\\n') "
                                               + "from far_operaciones_garantias_compras fog "
                                               + "where fog.ID_OPERACION_TRANSACCION=fod.ID_TRANSACCION),'') as SERIES ";
                            } 
                            else 
                            {
                                sql = sql+",ifnull((select group_concat(CODIGO SEPARATOR ',\\n') "
                                               + "from far_operaciones_garantias fog "
                                               + "where fog.ID_OPERACION_TRANSACCION=fod.ID_TRANSACCION),'') as SERIES ";
                            }
                            
                            
                        }
                        else
                            sql = sql + ", '' as SERIES ";
                        
                        // ID_PROMOCION is only selected when configuration "5" is on. The row loop
                        // reads it under the same flag, so both checks must stay in step.
                        if (valTemp) {
                            sql = sql + ", fod.ID_PROMOCION ";
                        }
                
                sql=sql+" from far_operaciones_detalle fod "
                        + "inner join far_sucursales fs "
                        + "on fod.ID_SUCURSAL = fs.ID_SUCURSAL "
                        + "left join pro_unidades_medidas pum ON pum.ID_UNIDAD_MEDIDA=fod.ID_UNIDAD_MEDIDA_SALIDA  "
                        + "left join far_productos pr on fod.ID_PRODUCTO = pr.ID_PRODUCTO  "
                        + "where   "
                        + "fod.ID_OPERACION= ?  "
                        + "ORDER BY fod.CORRELATIVO asc ";
                                    
                System.out.println(sql);
                                                                                                      
                long tiempo = System.currentTimeMillis();                
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idOperacion);
                ResultSet rs = stmt.executeQuery();                                

                cantidadItems=0;
                double cesc = 0.0;
                while (rs.next()) 
                {  
                    beanFarOperacionesDetalle detalleProducto=new beanFarOperacionesDetalle();
                    detalleProducto.setIdOperacion(rs.getLong("ID_OPERACION"));
                    detalleProducto.setPresentacion(rs.getDouble("presentacion"));
                    detalleProducto.setUnidadesVendidas(rs.getDouble("unidades_vendidas"));
                    detalleProducto.setDescripcion(rs.getString("descripcion"));
                    detalleProducto.setDescuento(rs.getDouble("descuento"));
                    detalleProducto.setDescuentoGeneral(rs.getDouble("descuento_general"));
                    detalleProducto.setPrecioVenta(rs.getDouble("precio_venta"));
                    detalleProducto.setExenta(rs.getDouble("exenta"));
                    detalleProducto.setGravada(rs.getDouble("gravada"));
                    // Lot is stored as "LOTE-fecha", or as an empty string when there is no lot.
                    // The stock lookup in setValueAt splits it at the first hyphen to recover the
                    // lot.
                    detalleProducto.setLote(rs.getString("LOTE").equals("") ? "" : rs.getString("LOTE") + "-" + rs.getString("fecha_vencimiento"));
                    detalleProducto.setContador(rs.getInt("correlativo"));
                    detalleProducto.setIdTransaccion(rs.getInt("id_transaccion"));
                    detalleProducto.setIva(rs.getDouble("IVA"));
                    detalleProducto.setIdProducto(rs.getString("ID_PRODUCTO"));
                    detalleProducto.setIdProductoFamilia(rs.getString("ID_PRODUCTO_FAMILIA"));
                    detalleProducto.setCesc(rs.getDouble("cesc")); 
                    detalleProducto.setNombreUnidadMedidaSalida(rs.getString("NOMBRE_UNIDAD_MEDIDA"));
                    detalleProducto.setIdSucursal(rs.getString("ID_SUCURSAL"));
                    detalleProducto.setSerie(rs.getString("SERIES"));
                    detalleProducto.setIdCombo(rs.getString("ID_PRODUCTO_COMBO"));
                                        
                    detalleProducto.setImagen(rs.getBlob("imagen_GRANDE"));
                    detalleProducto.setIdPcpEquivalencia(rs.getString("ID_PCP_EQUIVALENCIA"));
                    if (valTemp)
                        detalleProducto.setIdPromocion(rs.getString("ID_PROMOCION"));
                                        
                    // The CESC sum feeds totalCesc, which is added to Total after retention is
                    // applied.
                    cesc += rs.getDouble("cesc");                    
                    
                    // cantidadItems takes the correlativo of the last row, not the number of rows.
                    if (rs.isLast())
                          cantidadItems=rs.getInt("correlativo");
                    
                        listaDetalleProductos.add(detalleProducto);
                }                            
                rs.close();
                stmt.close(); 
                
            totalCesc.setText(GeneralTools.FormatValue("#.##",cesc));
                    
            System.out.println("Tiempo de Seleccion de lista de producto: "+ (System.currentTimeMillis()-tiempo)+" cantidad de items :"+listaDetalleProductos.size());
              
            }
            catch (Exception e){ System.err.println("Error al cargar detalle de factura \n"+e.toString());}
        
                    
        try                                                            
            {     
                jScrollSinIva.setEnabled(false);
                jScrollSinIva.setVisible(false);      
                                
                
                // Document types that break IVA out show gravada without IVA. The price and
                // gravada columns follow the same rule.
                if(configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()))
                {
                    jLabel4.setText("Gravada s/Iva:");
                    VentasGrabadas.setVisible(false);
                    VentasGrabadasSinIva.setVisible(true);               
                }
                else
                {
                    jLabel4.setText("Gravada c/Iva:");
                    VentasGrabadas.setVisible(true);
                    VentasGrabadasSinIva.setVisible(false);
                }                                                                                 
                
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
                DefaultTableCellRenderer rendererCenter = new DefaultTableCellRenderer();
                rendererCenter.setHorizontalAlignment(SwingConstants.CENTER);
                renderer.setHorizontalAlignment(SwingConstants.CENTER);
                rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
                renderer.setBackground(new Color(224,223,227));
                renderer.setFont(new Font("Verdana", Font.BOLD, 10));
                renderer.setBorder(jTable1.getBorder());
                
                jTable1.setModel(new DefaultTableModel() {                                                                                   
                    @Override
                    public int getColumnCount() {
                        // Nine fixed columns. Their indices must match getColumnName, getValueAt,
                        // the widths and the hide calls below.
                        return 9;
                    }

                    @Override
                    public int getRowCount() {
                        return listaDetalleProductos.size();
                    }

                    @Override
                    public String getColumnName(int column) {
                        switch (column) {
                            case 0:
                                return "Uni.";
                            case 1:
                                return "Nombre";
                            case 2:
                                return "D(%)";
                            case 3:
                                return "Precio";
                            case 4:
                                return "Exenta";
                            case 5:
                                return "Gravada";
                            case 6:
                                return "Lote/Vencimiento";
                            case 7:
                                return "Unidad Medida";
                            case 8:
                                return "Serie"; //GARANTIA_CODIGO
                        }

                        return "";
                    }

                    @Override
                    public Class getColumnClass(int c) {
                        return getValueAt(0, c).getClass();
                    }

                    @Override
                    public boolean isCellEditable(int row, int col) {
                        // Only units (0) and price (3) are editable, and setValueAt handles just
                        // those two.
                        if (col == 0 || col == 3) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public Object getValueAt(int row, int col) {
                        beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                        
                        switch (col) {
                            case 0:
                                // Units are shown in presentations, not base units. For example,
                                // 24 units sold with presentation 12 shows 2.
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnCantidad()), (detalle.getUnidadesVendidas() / detalle.getPresentacion()));
                            case 1:
                                return detalle.getDescripcion();
                            case 2:
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnDescuento()), (detalle.getDescuento() + detalle.getDescuentoGeneral()));
                            case 3:
                                // The price column shows the price per presentation. When the
                                // document type breaks IVA out, the price is shown without IVA.
                                // For example, 1.13 × 10 / 1.13 = 10.00 with IVA 0.13.
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnPrecio()), !configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())?(detalle.getPrecioVenta()*detalle.getPresentacion()):(detalle.getPrecioVenta()*detalle.getPresentacion()/(1+detalle.getIva())));
                            case 4:
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnExcenta()), detalle.getExenta());
                            case 5:
                                // Gravada is shown without IVA under the same document-type rule
                                // as the price column.
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnGravada()), !configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())?detalle.getGravada():(detalle.getGravada()/(1+detalle.getIva())));
                            case 6:                                
                                return detalle.getLote();
                            case 7:
                                return detalle.getNombreUnidadMedidaSalida();
                            case 8:
                                return detalle.getSerie();
                        }

                        // Any column index outside 0–8 gets the whole bean.
                        return detalle;
                    }

                    @Override
                    @SuppressWarnings("UnusedAssignment")
                    public void setValueAt(Object aValue, int row, int column) {
                        beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                        if (column == 0) {
                            
                            // Lines belonging to a combo cannot change units. The whole combo has
                            // to be added again.
                            if(!GeneralTools.isNullOrEmpty(detalle.getIdCombo())){
                                Ap.GetMessage("No se pueden modificar las unidades de productos que componen un combo,\n"
                                        + "para agregar mas unidades del combo debera agregar nuevamente el combo",1,"");
                                return;
                            }                                                        
                            //PROMOCION
                            if (Gt.validarConfiguracion(conn, "5")) {
                                // Lines in a mix and match promotion are locked the same way, but
                                // only when promotions (configuration "5") are enabled.
                                if (esMixAndMatch(detalle.getIdPromocion())
                                            && !GeneralTools.isNullOrEmpty(detalle.getIdPromocion())) {
                                    Ap.GetMessage("No se pueden modificar las unidades de productos que componen una promocion mix and mach,\n"
                                            + "para agregar mas unidades debera agregar nuevamente una promocion",1,"");
                                    return;
                                }
                            }
                            //END PROMOCION
                                                                                    
                            if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                                Ap.GetMessage("El valor de las unidades no puede ser cero.",1,"");
                                return;
                            }
                            else if(esDevolucionFactura && Double.parseDouble(aValue.toString())>=0.0)
                            {
                                Ap.GetMessage("El valor de las unidades en una devolucion debe de ser negativo.",1,"");
                                return;
                            }
                            
                            JTextField Existencia = new JTextField();
                            JTextField StockMinimo = new JTextField();
                            JTextField reservadas_txt = new JTextField();
                             
                            String resultado = ""; 
                            // Recovers the lot code by cutting at the first hyphen, which removes
                            // the "-fecha" suffix added when loading. A lot code that itself
                            // contains a hyphen is cut at that hyphen.
                            int guionPos = detalle.getLote().indexOf('-');
                            if (guionPos != -1) {
                                resultado = detalle.getLote().substring(0, guionPos);
                            } else {
                                resultado = detalle.getLote();
                            }
                            
                            Gt.loadStock(conn,detalle.getIdProducto(), detalle.getIdSucursal(), resultado,Existencia,reservadas_txt,StockMinimo);
                            // Allowed quantity is current stock plus the base units this line
                            // already holds. For example, stock 10 and a line of 2 units ×
                            // presentation 1 allows up to 12. Operation type "101" skips the check
                            // unless VALIDAR_EXISTENCIAS_NOTA_REMISION is on.
                            if( (  ConstantesSistema.getVALIDAR_EXISTENCIAS_NOTA_REMISION() || !idTipoOperacion.equals("101") ) && (GeneralTools.stringToDouble(Existencia)+(detalle.getUnidadesVendidas())*(detalle.getPresentacion()))<Double.parseDouble(aValue.toString().replaceAll(",", "")))
                            {
                                Ap.GetMessage("No hay suficientes existencias. Disponibles (" + ((Double.parseDouble(Existencia.getText().replaceAll(",", "")) + detalle.getUnidadesVendidas()*detalle.getPresentacion())) + ").",1,"");
                                return;
                            }
                            //PROMOCION                        
                            String descuento = "0.00";
                            if (Gt.validarConfiguracion(conn, "5")) {
                                descuento = GeneralTools.FormatValue("#.##", toolsVentas.getDescuentoPromocion(conn, idCliente.getText(), detalle.getIdProducto(), GeneralTools.stringToDouble(aValue.toString().replaceAll(",", "")), detalle.getPrecioVenta(), FrameMain.IdSucursal).floatValue());
                            }
                            
                            try {
                                // Units are typed in presentations but stored in base units. For
                                // example, 3 typed with presentation 12 stores 36. LoadTable then
                                // rereads the lines from the database, so the table and all totals
                                // reflect the saved row.
                                Gt.actualizarTransaccionFactura(conn, "" + detalle.getIdTransaccion(), "" +  (Double.parseDouble(aValue.toString().replaceAll(",", "")) * detalle.getPresentacion()), detalle.getPrecioVenta(), Double.parseDouble(descuento.replace(",", "")));
                                this.fireTableCellUpdated(row, column);
                                LoadTable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }                            
                        }

                        if (column == 3) {
                            if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                                Ap.GetMessage("El precio digitado no es valido.",1,"");
                                return;
                            }                       
                            // The entered price is per presentation, and without IVA when the
                            // document type breaks IVA out. It is turned back into a per-unit
                            // price with IVA. For example, 10.00 entered with IVA 0.13 and
                            // presentation 10 gives 10 × 1.13 / 10 = 1.13. The cost check and the
                            // stored price use the same conversion.
                            if (!Gt.validarPrecioMenor(conn, detalle.getIdProducto(),  idCliente.getText(), IdSucursal, (configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem())
                                        .getIdTipoDocumento())? "" + (Double.parseDouble(aValue.toString().replaceAll(",", ""))*(1+detalle.getIva()))/detalle.getPresentacion():""+Double.parseDouble(aValue.toString().replaceAll(",", ""))/detalle.getPresentacion() )))
                            {
                                if(Ap.GetMessage("El precio es menor al minimo precio de venta permitido, \u00bfDesea seguir agregando el producto?", 4, ""))
                                {
                                    // Continuing below the minimum price still requires permission
                                    // option "22" for the user.
                                    if(!s.ValidarOpcion("22",Usuario,conn,true,false)){ return; }
                                }
                                else
                                    return;
                            }
                            if (Gt.validarPrecioCosto(conn, detalle.getIdProducto(), (configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem())
                                        .getIdTipoDocumento())? "" + (Double.parseDouble(aValue.toString().replaceAll(",", ""))*(1+detalle.getIva()))/detalle.getPresentacion():""+Double.parseDouble(aValue.toString().replaceAll(",", ""))/detalle.getPresentacion() ))) 
                            {
                                if(Ap.GetMessage("El precio es menor al precio de costo, \u00bfDesea seguir agregando el producto?", 4, "")) 
                                {
                                    // Continuing below cost still requires permission option "181"
                                    // for the user.
                                    if(!s.ValidarOpcion("181", Usuario, conn, true, false)){ return; }
                                }
                                else
                                    return;
                            }

                            try 
                            {                                
                                // A price edit keeps the stored base units and the line's own
                                // discount, and only replaces the unit price.
                                Gt.actualizarTransaccionFactura(conn, "" + detalle.getIdTransaccion(), "" + detalle.getUnidadesVendidas(), (configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())? (Double.parseDouble(aValue.toString().replaceAll(",", ""))*(1+detalle.getIva()))/detalle.getPresentacion():Double.parseDouble(aValue.toString().replaceAll(",", ""))/detalle.getPresentacion()), detalle.getDescuento());
                                this.fireTableCellUpdated(row, column);
                                LoadTable();
                            }catch (Exception e){ e.printStackTrace(); }                                             
                        }
                    }
                });
              
                // Widths are set by column index. Optional columns 6–8 are hidden instead of sized
                // when their configuration is off.
                jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
                jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(375);
                jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(40);
                jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(80);
                jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(60);
                jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100); 
                
                if (configuracionVista.mostrarFacturaColumnLote())
                    jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(195); 
                else
                    GeneralTools.ocultarColumna(jTable1, 6);
                
                if (configuracionVista.mostrarFacturaColumnSiglasUnidadMedida())
                    jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(195);
                else
                    GeneralTools.ocultarColumna(jTable1, 7);
               
                if (configuracionVista.mostrarFacturaColumnSerie())
                    jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(195);
                else
                    GeneralTools.ocultarColumna(jTable1, 8);
                
                // With lot, unit and series all hidden, the description column takes the freed
                // width.
                if (!configuracionVista.mostrarFacturaColumnLote() && !configuracionVista.mostrarFacturaColumnSiglasUnidadMedida() &&  !configuracionVista.mostrarFacturaColumnSerie())
                    jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(570); 
                
                jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer( new TextAreaRenderer3() );
                jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextAreaEditorScrollBar());
                
                jTable1.setRowHeight(20);                
                jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
                jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(rendererRight);
                jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(rendererCenter);
                jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
                jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
                jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
                jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(rendererCenter);
                jTable1.clearSelection();
            }
            catch (Exception ex) 
            {
                System.out.println("Error al mostrar detalle de factura\n"+ex.toString());
                ex.printStackTrace();
            }
        
            try
            {             
                // Exceeding the printable page only warns, and the totals are still computed.
                if(limitePaginaExcedido())
                    Ap.GetMessage("El total de productos, excede el tama\u00f1o del documento a imprimir, favor de eliminar el ultimo item ingresado.", 1, "");

                double VGrabadas       = 0.0;
                double Descuentos      = 0.0;                
                double VExentas        = 0.0;                 
                double total           = 0.0;  
                                
                for (beanFarOperacionesDetalle detalle : listaDetalleProductos)
                {
                    Descuentos       += detalle.getDescuento();
                    VGrabadas        += detalle.getGravada();
                    VExentas         += detalle.getExenta();                   
                }                
                                                              
                DecimalFormat df = new DecimalFormat("#0.00");
                
                if(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3") || ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("101") ){
                    VentasGrabadas.setText(GeneralTools.FormatValue("#.##",VGrabadas));
                    VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
                    SubTotal.setText(GeneralTools.FormatValue("#.##",VExentas + VGrabadas ));
                    calcularTotalFobCif();
                }else{
                    VentasGrabadas.setText(GeneralTools.FormatValue("#.##",VGrabadas)); 
                    VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
                    SubTotal.setText(GeneralTools.FormatValue("#.##",VExentas + VGrabadas )); 
                    calcularTotalFobCif();
                }
                    
                
                // Extracts the IVA contained in the gross gravada total. For example, 113.00 at
                // Gt.IVA 0.13 gives 113 − 100 = 13.00. Document type "103" uses a rate of 0, so
                // its IVA is always 0.
                totalIva.setText(GeneralTools.FormatValue("#.##",(VGrabadas - (VGrabadas / (1 + (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?0.00:Gt.IVA))))));                
                
                // Gravada without IVA always uses Gt.IVA, including document type "103".
                VentasGrabadasSinIva.setText(GeneralTools.FormatValue("#.##",(VGrabadas/(1+Gt.IVA))));
                
                // calcularRetencion must run before the total branches below, because they read
                // the Retencion field. Operation type "101" keeps whatever Retencion already
                // holds.
                if(!"101".equals(idTipoOperacion)) calcularRetencion();                
                
                // When granContribuyente is "Si", a client marked "No" or "Md" has Retencion added
                // as a perception ("1"). A client marked "Gb" has it subtracted as a retention
                // ("-1"). Any other client gets no amount but still the perception label.
                if(granContribuyente.equals("Si"))
                {
                    if(clienteGranContribuyente.getText().equals("No") || clienteGranContribuyente.getText().equals("Md") )
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) + Double.parseDouble(Retencion.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Per.(1%):");
                        tipoRetencion = "1";
                    }
                    else if(clienteGranContribuyente.getText().equals("Gb"))
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) - Double.parseDouble(Retencion.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Ret.(1%):");
                        tipoRetencion = "-1";
                    }
                    else
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Per.(1%):");
                        tipoRetencion = "1";
                    }
                }        
                else
                {

                    // When granContribuyente is not "Si", a client marked "No" pays no retention.
                    // Every other client has Retencion subtracted. Both branches label it a
                    // retention ("-1").
                    if(clienteGranContribuyente.getText().equals("No"))
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Ret.(1%):");
                        tipoRetencion = "-1";
                    }
                    else
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) - Double.parseDouble(Retencion.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Ret.(1%):");
                        tipoRetencion = "-1";
                    }
                }    
                // CESC is added after the retention branch. This reparses Total, so Total must
                // already hold the subtotal plus the retention/perception and CIF amount. Commas
                // are stripped first so thousands separators do not break parseDouble.
                Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(Total.getText().replaceAll(",", ""))+ Double.parseDouble(totalCesc.getText().replaceAll(",", "")))); 
                // Mirrors the final total into the enlarged display.
                totalMaximizado.setText(Total.getText());   
                
                // The customer-facing window is refreshed only when a duplicated window is
                // configured for this equipment and branch. It shows the last line loaded.
                if(GeneralTools.loadVentanaDuplicada(conn,txtEquipo.getText(),IdSucursal))
                {
                    frameCliente.LoadTable(listaDetalleProductos);
                    //Update Label Gran total
                    frameCliente.setTotalMaximizado(Total.getText());
                    //Actualizar el Label con el Nombre Precio y Unidades                                                        
                    frameCliente.setNombre(listaDetalleProductos.get((listaDetalleProductos.size()-1)).getDescripcion());
                    frameCliente.setUnidades(GeneralTools.FormatValue("#.##",listaDetalleProductos.get((listaDetalleProductos.size()-1)).getUnidadesVendidas()).toString());
                    frameCliente.setPrecio(GeneralTools.FormatValue("#.##",listaDetalleProductos.get((listaDetalleProductos.size()-1)).getPrecioVenta()).toString());
                    frameCliente.setImagen(lps.imagenFoto.getIcon());
                }      

            } 
            catch (Exception ex) 
            {
                // Any failure while totalling is only logged, and the fields keep whatever they
                // had already been set to.
                System.out.println("Error en calculo de sumatorias");
            }


    }
    
}
