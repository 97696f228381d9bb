package Pedidos;

import Beans.beanConfiguraciones;
import Beans.beanFarOperacionesDetalle;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.TextAreaEditorScrollBar;
import Tools.TextAreaRenderer3;
import Ventas.ToolsVentas;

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
 * Frame that lists the lines of one operation in an editable table and derives its totals
 * (gravadas, exentas, IVA, retention or perception, CESC) into the text fields below the table.
 */
public class pedidosNuevo extends JFrame {
    private JLabel jLabel4 = new JLabel();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JTextField idCliente = new JTextField();
    private JTextField clienteGranContribuyente = new JTextField();
    private JComboBox nombreTipoDocumento = new JComboBox<>();
    private JTextField totalMaximizado = new JTextField();
    private JScrollPane jScrollSinIva = new JScrollPane();
    private JTextField totalIva = new JTextField();
    private JTextField VentasGrabadaSinIva = new JTextField();
    private JCheckBox checkRetencion = new JCheckBox();
    private JTextField totalCIF = new JTextField();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabel212 = new JLabel();
    private JTextField txtTelefono1 = new JTextField();
    private JTextField VentasExentas = new JTextField();
    private JTextField SubTotal = new JTextField();
    private JTextField Retencion = new JTextField();
    private String IdSucursal = "";
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private String idOperacion = "";
    private String Usuario = "";
    private String granContribuyente = "";
    private double IVA = 0d;
    private SeguridadClase s = new SeguridadClase();
    /**
     * Holds "1" when the 1% is shown as a perception added to the total, and "-1" when it is a
     * retention subtracted from it. Set on every LoadTable run.
     */
    private String tipoRetencion = "";
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    private beanConfiguraciones configuracionVista;
    private ToolsVentas toolsVentas = new ToolsVentas();

    /**
     * Highest CORRELATIVO among the loaded lines, not the row count. Stays 0 when the operation
     * has no lines.
     */
    private int cantidadItems = 0;

    /**
     * Reloads the lines of idOperacion from the database, rebuilds the table model and recomputes
     * every total. setValueAt calls this again after each stored edit, so the table always shows
     * what was saved.
     */
    public void LoadTable() {
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            txtTelefono1.setVisible(true);
            jLabel212.setVisible(true);
        } else {
            txtTelefono1.setVisible(false);
            jLabel212.setVisible(false);
        }

        // Cleared before the query so repeated calls do not append duplicate lines.
        listaDetalleProductos.clear();
        try {
            if (GeneralTools.isNullOrEmpty(idOperacion)) {
                new Exception(" no hay datos para cargar");
            }
            // A PRESENTACION of 0 is read as 1, so the divisions by presentation in the table and
            // in setValueAt never divide by zero. A missing unit of measure falls back to id 1 and
            // the name 'Unidad'.
            String sql = "select ifnull(fod.LOTE,'') LOTE," +
                    "DATE_FORMAT(fod.FECHA_VENCIMIENTO,'%d/%m/%Y') AS FECHA_VENCIMIENTO, " +
                    "fod.ID_TRANSACCION," +
                    "if(fod.PRESENTACION=0,1,fod.PRESENTACION) AS PRESENTACION," +
                    "fod.UNIDADES_VENDIDAS,fod.DESCUENTO_GENERAL,fod.DESCRIPCION," +
                    "fod.DESCUENTO, fod.PRECIO_VENTA, fod.EXENTA, fod.GRAVADA," +
                    " fod.CODIGO_EQUIVALENTE, fod.CORRELATIVO, fod.CESC, fod.IVA," +
                    "fod.ID_PRODUCTO_FAMILIA, fod.ID_PRODUCTO, fs.NOMBRE_SUCURSAL," +
                    "ifnull(fod.ID_UNIDAD_MEDIDA_SALIDA,1) as ID_UNIDAD_MEDIDA_SALIDA,\n" +
                    "ifnull(pum.NOMBRE_UNIDAD_MEDIDA,'Unidad') as NOMBRE_UNIDAD_MEDIDA," +
                    "fod.ID_SUCURSAL,fod.ID_OPERACION,fod.ID_PRODUCTO_COMBO ";

            // SERIES is selected in both branches, as group_concat or as '', so reading it by name
            // further down works whatever the setting.
            if (configuracionVista.mostrarFacturaColumnSerie()) {
                sql += ",ifnull((select group_concat(CODIGO SEPARATOR ',\\n') from far_operaciones_garantias fog where fog.ID_OPERACION_TRANSACCION=fod.ID_TRANSACCION),'') as SERIES ";
            } else {
                sql += ", '' as SERIES ";
            }


            // ID_PROMOCION is selected only under configuration "5". The read inside the loop is
            // guarded by the same check, and the two must stay in step.
            if (Gt.validarConfiguracion(conn, "5")) {
                sql += ", fod.ID_PROMOCION ";
            }

            sql += " from far_operaciones_detalle fod inner join far_sucursales fs on fod.ID_SUCURSAL = fs.ID_SUCURSAL " +
                    "left join " +
                    "pro_unidades_medidas pum ON pum.ID_UNIDAD_MEDIDA=fod.ID_UNIDAD_MEDIDA_SALIDA " +
                    " where fod.ESTADO_ITEM!='E' AND  " +
                    "fod.ID_OPERACION= ?  ORDER BY fod.CORRELATIVO asc ";
            System.out.println(sql);
            long tiempo = System.currentTimeMillis();
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            cantidadItems = 0;
            beanFarOperacionesDetalle detalleProducto;
            double cesc = 0;
            while (rs.next()) {
                detalleProducto = new beanFarOperacionesDetalle();
                detalleProducto.setIdOperacion(rs.getLong("ID_OPERACION"));
                detalleProducto.setPresentacion(rs.getDouble("presentacion"));
                detalleProducto.setUnidadesVendidas(rs.getDouble("unidades_vendidas"));
                detalleProducto.setDescripcion(rs.getString("descripcion"));
                // The shown discount is the line discount plus the general discount.
                detalleProducto.setDescuento(rs.getDouble("descuento") + rs.getDouble("descuento_general"));
                detalleProducto.setPrecioVenta(rs.getDouble("precio_venta"));
                detalleProducto.setExenta(rs.getDouble("exenta"));
                detalleProducto.setGravada(rs.getDouble("gravada"));
                // A line with a lot shows "LOTE-dd/mm/yyyy", using the formatted expiry date. A
                // line without one shows an empty string.
                detalleProducto.setLote(rs.getString("LOTE").equals("") ? "" : rs.getString("LOTE") + "-" + rs.getString("fecha_vencimiento"));
                detalleProducto.setContador(rs.getInt("CORRELATIVO"));
                detalleProducto.setIdTransaccion(rs.getInt("ID_TRANSACCION"));
                detalleProducto.setIva(rs.getDouble("IVA"));
                detalleProducto.setIdProducto(rs.getString("ID_PRODUCTO"));
                detalleProducto.setIdProductoFamilia(rs.getString("ID_PRODUCTO_FAMILIA"));
                detalleProducto.setCesc(rs.getDouble("CESC"));
                detalleProducto.setNombreUnidadMedidaSalida(rs.getString("NOMBRE_UNIDAD_MEDIDA"));
                detalleProducto.setIdSucursal(rs.getString("ID_SUCURSAL"));
                detalleProducto.setSerie(rs.getString("SERIES"));
                detalleProducto.setIdCombo(rs.getString("ID_PRODUCTO_COMBO"));
                if (Gt.validarConfiguracion(conn, "5")) {
                    detalleProducto.setIdPromocion(rs.getString("ID_PROMOCION"));
                }
                cesc = cesc + rs.getDouble("cesc");
                // Rows are ordered by CORRELATIVO ascending, so the last row carries the highest
                // correlativo.
                if (rs.isLast()) {
                    cantidadItems = rs.getInt("correlativo");
                }
                listaDetalleProductos.add(detalleProducto);
            }
            rs.close();
            stmt.close();
            // Stored with two decimals; the final total reads this text back to add CESC.
            totalCesc.setText(GeneralTools.FormatValue("#.##", cesc));
            System.out.println("Tiempo de Seleccion de lista de producto: " + ((System.currentTimeMillis() - tiempo)) + " cantidad de items :" + listaDetalleProductos.size());
        } catch (Exception e) {
            System.out.println("Error al cargar detalle de factura \n" + e.toString());
        }
        try {
            jScrollSinIva.setEnabled(false);
            jScrollSinIva.setVisible(false);

            // When IVA is broken down for the selected document type, the Gravadas field is
            // hidden, and the price and gravada columns show amounts net of IVA.
            if (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) {

                jLabel4.setText("Gravadas:");
                VentasGrabadas.setVisible(false);
            } else {
                jLabel4.setText("Gravadas:");
                VentasGrabadas.setVisible(true);
            }


            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            DefaultTableCellRenderer rendererCenter = new DefaultTableCellRenderer();
            rendererCenter.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
            renderer.setBackground(new java.awt.Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());

            // The model reads listaDetalleProductos live and exposes 9 fixed columns. Hidden
            // columns are still present in it.
            jTable1.setModel(new DefaultTableModel() {
                @Override
                public int getColumnCount() {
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
                            return "Serie";
                        default:
                            return "";
                    }
                }

                @Override
                public Class getColumnClass(int c) {
                    return getValueAt(0, c).getClass();

                }

                @Override
                public boolean isCellEditable(int row, int col) {
                    // Only units (column 0) and price (column 3) can be edited.
                    if (col != 0 && col != 3)
                        return false;
                    else
                        return true;
                }

                @Override
                public Object getValueAt(int row, int col) {
                    beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                    switch (col) {
                        case 0:
                            // Units are shown per presentation. For example, 24 units sold with a
                            // presentation of 12 shows 2.
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnCantidad(), detalle.getUnidadesVendidas() / detalle.getPresentacion());
                        case 1:
                            return detalle.getDescripcion();
                        case 2:
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnDescuento(), detalle.getDescuento());
                        case 3:
                            // Price per presentation. With IVA broken down, it is divided by 1 +
                            // IVA, where IVA is a fraction. For example, 1.13 × 10 = 11.30 gross,
                            // and 11.30 / 1.13 = 10.00 net.
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnPrecio(), (!configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? (detalle.getPrecioVenta() * detalle.getPresentacion()) : ((detalle.getPrecioVenta() * detalle.getPresentacion()) / (1 + detalle.getIva()))));
                        case 4:
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnExcenta(), detalle.getExenta());
                        case 5:
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnGravada(), (!configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? (detalle.getGravada()) : (detalle.getGravada() / (1 + detalle.getIva()))));
                        case 6:
                            return detalle.getLote();
                        case 7:
                            return detalle.getNombreUnidadMedidaSalida();
                        case 8:
                            return detalle.getSerie();
                        default:
                            return detalle;
                    }
                }

                @Override
                public void setValueAt(Object aValue, int row, int column) {
                    beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                    if (column == 0) {
                        if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                            Ap.GetMessage("El valor de las unidades no puede ser cero.", 1, "");
                            return;
                        }
                        JTextField Existencia = new JTextField();
                        JTextField reservadas = new JTextField();
                        Gt.loadStock(conn, detalle.getIdProducto(), detalle.getIdSucursal(), detalle.getLote(), Existencia, reservadas, new JTextField());
                        // The stock check applies only when the current branch is flagged "Si".
                        // The units already on this line count as available, so a stock of 5 with
                        // 3 on the line allows up to 8.
                        if (FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("Si")) {
                            if ((GeneralTools.stringToDouble(Existencia) + (detalle.getUnidadesVendidas() * detalle.getPresentacion())) < Double.parseDouble(aValue.toString().replaceAll(",", ""))) {
                                Ap.GetMessage("No hay suficientes existencias. Disponibles (" + ((Double.parseDouble(Existencia.getText().replaceAll(",", "")) + (detalle.getUnidadesVendidas() * detalle.getPresentacion()))) + ").", 1, "");
                                return;
                            }
                        }


                        // Lines that belong to a mix and match promotion cannot change units; the
                        // promotion has to be added again.
                        if ((Gt.validarConfiguracion(conn, "5") && esMixAndMatch(detalle.getIdPromocion())) && !GeneralTools.isNullOrEmpty(detalle.getIdPromocion())) {
                            Ap.GetMessage("No se pueden modificar las unidades de productos que componen una promocion mix and mach," +
                                    "\npara agregar mas unidades debera agregar nuevamente una promocion", 1, "");
                            return;
                        }
                        GeneralTools.FormatValue("#.##", (toolsVentas.getDescuentoPromocion(conn, idCliente.getText(), detalle.getIdProducto(),
                                GeneralTools.stringToDouble(aValue.toString().replaceAll(",", "")),
                                detalle.getPrecioVenta(), FrameMain.IdSucursal).floatValue()));

                    }

                    if (column == 3) {

                        if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                            Ap.GetMessage("El precio digitado no es valido.", 1, "");
                            return;
                        }
                        // The typed price is per presentation and, with IVA broken down, net of
                        // IVA. It is turned back into a gross unit price before checking. For
                        // example, 10.00 × 1.13 / 10 = 1.13.
                        if (!Gt.validarPrecioMenor(conn, detalle.getIdProducto(), idCliente.getText(), IdSucursal, "" + (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? ((Double.parseDouble(aValue.toString().replaceAll(",", ""))) * (1 + detalle.getIva())) / detalle.getPresentacion() : (Double.parseDouble(aValue.toString().replaceAll(",", "")) / detalle.getPresentacion())))) {
                            // A price below the minimum needs the user's confirmation and then
                            // permission "22".
                            if (!Ap.GetMessage("El precio es menor al minimo precio de venta permitido, ¿Desea seguir agregando el producto?", 4, "")) {
                                return;
                            } else {
                                if (!s.ValidarOpcion("22", Usuario, conn, true, false)) {
                                    return;
                                }
                            }
                        }
                        if (Gt.validarPrecioCosto(conn, detalle.getIdProducto(), "" + (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? ((Double.parseDouble(aValue.toString().replaceAll(",", ""))) * (1 + detalle.getIva())) / detalle.getPresentacion() : (Double.parseDouble(aValue.toString().replaceAll(",", "")) / detalle.getPresentacion()))
                        )) {
                            // A price below cost needs the user's confirmation and then permission
                            // "181".
                            if (!Ap.GetMessage("El precio es menor al precio de costo, ¿Desea seguir agregando el producto?", 4, "")) {
                                return;
                            } else {
                                if (!s.ValidarOpcion("181", Usuario, conn, true, false)) {
                                    return;
                                }
                            }
                        }

                    }
                    try {

                        // Units are stored in base units, so 2 presentations × 12 = 24. The field
                        // that was not edited keeps its current stored value, and the discount is
                        // passed on unchanged.
                        Gt.actualizarTransaccionFactura(conn, detalle.getIdTransaccion() + "", (column == 0 ? (Double.parseDouble(aValue.toString().replaceAll(",", "")) * detalle.getPresentacion()) + "" : detalle.getUnidadesVendidas() + ""), (column == 3 ? (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) ?
                                        ((Double.parseDouble(aValue.toString().replaceAll(",", ""))) * (1 + detalle.getIva())) / detalle.getPresentacion() :
                                        (Double.parseDouble(aValue.toString().replaceAll(",", "")) / detalle.getPresentacion())
                                        : detalle.getPrecioVenta()),
                                detalle.getDescuento());
                        fireTableCellUpdated(row, column);
                        // Rebuilds the model and the totals from the stored data, so the displayed
                        // values match what was saved.
                        LoadTable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Columns are looked up by their header name, so these lookups depend on the names
            // returned by getColumnName.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(375);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(40);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(80);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(60);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);

            if (configuracionVista.mostrarFacturaColumnLote()) {
                jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(195);
            } else {
                // Optional columns are hidden rather than removed, so column indexes stay fixed.
                GeneralTools.ocultarColumna(jTable1, 6);
            }

            if (configuracionVista.mostrarFacturaColumnSiglasUnidadMedida()) {
                jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(195);
            } else {
                GeneralTools.ocultarColumna(jTable1, 7);
            }

            if (configuracionVista.mostrarFacturaColumnSerie()) {
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(195);
            } else {
                GeneralTools.ocultarColumna(jTable1, 8);
            }
            jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextAreaEditorScrollBar());
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));

            jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(rendererRight);
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(rendererCenter);

            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(rendererCenter);

            jTable1.clearSelection();


        } catch (Exception ex) {
            System.out.println("Error al mostrar detalle de factura\n" + ex.toString());
            ex.printStackTrace();
        }

        try {
            // An over-long document only produces a warning; the totals are still computed.
            if (limitePaginaExcedido()) {
                Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo item ingresado.", 1, "");

            }
            double VGrabadas = 0;
            double descuentos = 0;
            double VExentas = 0;
            double total = 0;
            for (beanFarOperacionesDetalle detalle : listaDetalleProductos) {
                descuentos = descuentos + detalle.getDescuento();
                VGrabadas = VGrabadas + detalle.getGravada();
                VExentas = VExentas + detalle.getExenta();
            }

            // Totals are read back from formatted text with the commas removed, so every field
            // used below must hold a parseable number.
            DecimalFormat format = new DecimalFormat("#0.00");

            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("101")) {
                VentasGrabadas.setText(GeneralTools.FormatValue("#.####", (VGrabadas)));
                VentasExentas.setText(GeneralTools.FormatValue("#.####", (VExentas)));
                SubTotal.setText(GeneralTools.FormatValue("#.##", (VExentas + (VGrabadas))));
                calcularTotalFobCif();
            } else {
                VentasGrabadas.setText(GeneralTools.FormatValue("#.####", (VGrabadas)));
                VentasExentas.setText(GeneralTools.FormatValue("#.####", (VExentas)));
                SubTotal.setText(GeneralTools.FormatValue("#.##", (VExentas + (VGrabadas))));
                calcularTotalFobCif();
            }

            // IVA is taken out of the gross gravadas. For example, 113 − 113 / 1.13 = 13.00.
            // Document type "103" uses a rate of 0, which gives no IVA.
            totalIva.setText(GeneralTools.FormatValue("#.##", (VGrabadas - (VGrabadas / (1 + ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) ? 0 : Gt.IVA))))));
            // The net amount always divides by Gt.IVA, including for type "103".
            VentasGrabadaSinIva.setText(GeneralTools.FormatValue("#.##", (VGrabadas / (1 + (Gt.IVA)))));
            // Must run before the total is built, because the total reads the Retencion field.
            calcularRetencion();
            // When granContribuyente is "Si": a client marked "No" has the 1% added as a
            // perception, "Gb" has it subtracted as a retention, and any other client gets
            // neither.
            if (granContribuyente.equals("Si")) {
                if (clienteGranContribuyente.getText().equals("No")) {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(Retencion.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Per.(1%):");
                    tipoRetencion = "1";
                } else if (clienteGranContribuyente.getText().equals("Gb")) {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    - Double.parseDouble(Retencion.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Ret.(1%):");
                    tipoRetencion = "-1";
                } else {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Per.(1%):");
                    tipoRetencion = "1";
                }
            } else {
                // When granContribuyente is not "Si": a client marked "No" gets no 1% adjustment,
                // and any other client has it subtracted as a retention.
                if (clienteGranContribuyente.getText().equals("No")) {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Ret.(1%):");
                    tipoRetencion = "-1";
                } else {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    - Double.parseDouble(Retencion.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Ret.(1%):");
                    tipoRetencion = "-1";
                }
            }
            // CESC is added after the retention or perception has been applied. totalMaximizado
            // mirrors the final total.
            Total.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(Total.getText().replaceAll(",", "")) + Double.parseDouble(totalCesc.getText().replaceAll(",", "")))));
            totalMaximizado.setText(Total.getText());

        } catch (Exception ex) {
            System.out.println("Error en calculo de sumatorias");
        }
    }
}
