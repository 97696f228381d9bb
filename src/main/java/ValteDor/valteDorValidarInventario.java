/*
 * Shows the detail lines of one internal requisition (idOperacion) in a modal dialog, lets the
 * user confirm units and pick a lot per line, and turns the requisition into a shipping order. The
 * constructor runs the lot procedure, then loadTable fills `columns`, which the anonymous
 * dataModel reads and writes back to the database cell by cell. Whether toolsWms finds a shipping
 * order for idOperacion decides which buttons are enabled: before the order exists, lines can be
 * added and removed; after it exists, scanning, printing and completing picking are offered. Every
 * change to the lines is followed by LoadProductosGuardados, loadTable and
 * despachoWmstableConteo.loadTable, in that order.
 */
package ValteDor;

import Beans.beanLotes;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaRequisicionInterna;

import Permisos.SeguridadClase;

import RalviLio.beanRalviLio;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Component;
import java.awt.Font;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Formulario que muestra la informacion del abastecimiento y aqui se confirma
 * la cantidad de cada producto para enviar
 *
 */
public class valteDorValidarInventario extends javax.swing.JDialog {

    /**
     * Connection used by every query here. It is also handed to lps, the lot editor, the count
     * table and the scanner dialog, so all of them work on the same session and transaction state.
     */
    private Connection conn;
    /**
     * Id of the requisition whose detail lines are shown. Every select and update in this class
     * filters on it.
     */
    private String idOperacion;
    private Boolean bandConfirmacion = false;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private SeguridadClase s = new SeguridadClase();
    /**
     * Row data behind dataModel, in the order the loadTable query returns (product name, then
     * transaction id). Indexes are model indexes, so code that starts from a selected view row
     * must convert first, because the table has a row sorter.
     */
    ArrayList<beanDatos> columns = new ArrayList<>();
    /**
     * getRowCount and getValueAt are overridden to read `columns`, so the rows come from that list
     * and not from DefaultTableModel's own storage. Any column index used below refers to the
     * positions in colNames.
     */
    DefaultTableModel dataModel = new DefaultTableModel() {
        // Twelve headers. Their positions must stay in step with the branches in getValueAt,
        // setValueAt and isCellEditable, where 9 is U.Confirmadas, 10 is Lote and 11 is F.Vence.
        String[] colNames = {"Codigo", "Descripcion", "c.Anual", "c.Mensual", "Ex.Maxima", "Ex.Minima", "Ex.Tienda", "Ex.", "U.Solicitadas", "U.Confirmadas", "Lote", "F.Vence"};

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public int getRowCount() {
            return columns.size();
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // The column type is taken from the first row. An empty table or a null there falls
            // back to String.
            Object valor = getRowCount() > 0 ? getValueAt(0, c) : null;
            return valor == null ? String.class : valor.getClass();
        }

        // Only the confirmed units (9) and the lot (10) can be edited. The expiry date in column
        // 11 changes only as a side effect of choosing a lot.
        @Override
        public boolean isCellEditable(int row, int col) {
            if (col == 9 || col == 10) {
                return true;
            } else {
                return false;
            }
        }

        // Maps each column index to one bean getter. `row` is a model index into `columns`, and
        // any column outside 0 to 11 yields an empty string.
        @Override
        public Object getValueAt(int row, int column) {
            beanDatos bean = columns.get(row);
            if (column == 0) {
                return bean.getIdProducto();
            } else if (column == 1) {
                return bean.getNombreProducto();
            } else if (column == 2) {
                return bean.getConsumoAnual();
            } else if (column == 3) {
                return bean.getConsumoMensual();
            } else if (column == 4) {
                return bean.getExMaxima();
            } else if (column == 5) {
                return bean.getExMinima();
            } else if (column == 6) {
                return bean.getExistencia();
            } else if (column == 7) {
                return bean.getExistenciaCD();
            } else if (column == 8) {
                return bean.getUnidadesSolicitadas();
            } else if (column == 9) {
                return bean.getUnidadesConfirmadas();
            } else if (column == 10) {
                return bean.getLote();
            } else if (column == 11) {
                return bean.getFechaVencimiento();
            }
            return "";
        }

        // Updates the bean first, then persists it. Both editable columns end in the same two
        // writes, so every edit stores the bean's current confirmed units, lot and expiry
        // together.
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            beanDatos bean = columns.get(row);
            if (column == 9) {
                // Text that isCurrencyByJava rejects shows an error and returns before the bean or
                // the database is touched, so the cell keeps its old value.
                if(!GeneralTools.isCurrencyByJava(aValue.toString())){
                    Ap.getMensajeError("El valor no es valido.");
                    return;
                }
                bean.setUnidadesConfirmadas(Double.parseDouble(aValue.toString()));
            }
            if (column == 10) {
                // The value comes from JComboLotesEditor.getCellEditorValue, which returns the
                // selected combo item. A null selection leaves the row unchanged and skips all
                // writes.
                beanLotes lote = (beanLotes) aValue;
                if (lote == null) {
                    return;
                }
                // Copying the expiry date together with the lot keeps column 11 consistent with
                // the chosen lot.
                bean.setLote(lote.getLote());
                bean.setFechaVencimiento(lote.getFechaVencimiento());
            }
            // Writes the requisition detail line identified by the bean's transaction id.
            updateUnidadesCofirmadas(bean.getIdTransaccion(), bean.getUnidadesConfirmadas(), bean.getLote(), bean.getFechaVencimiento());
            // The order lookup runs on every edit. An empty string means no shipping order exists
            // yet, so only the requisition detail is written; once an order exists, its matching
            // line is kept in step as well.
            String idOrdenEnvio = toolsWms.getIdOperacionFromOrdenAbastecimiento(conn, idOperacion);
            if (!"".equals(idOrdenEnvio)) {
                updateDetalleOrdenEnvio(bean.getIdTransaccion(), idOrdenEnvio, bean.getUnidadesConfirmadas(), bean.getLote(), bean.getFechaVencimiento());
            }
            // Fired after the database writes, so the refreshed cell shows what was stored in the
            // bean.
            fireTableCellUpdated(row, column);
        }
    };
    private String idUsuario;
    private JTextField nombreUsuario = new JTextField();
    /**
     * Set by loadTable to the correlativo of the last row read and handed to lps before each
     * display. Rows are ordered by product name, so this is the last row's value, not necessarily
     * the largest one.
     */
    private int cantidadItems = 0;
    /**
     * Created in the constructor once conn and idOperacion are set.
     * jButton1ActionPerformed assigns lps.idOperacion before each display.
     */
    ListaProductosSalidaRequisicionInterna lps;
    /**
     * Icons are loaded from the classpath under /ValteDor/Imagenes when the dialog is built and
     * assigned to the buttons in the constructor.
     */
    private Icon guardar = new ImageIcon(getClass().getResource("/ValteDor/Imagenes/disk_blue.png"));
    private Icon delete = new ImageIcon(getClass().getResource("/ValteDor/Imagenes/row_delete.png"));
    private Icon add = new ImageIcon(getClass().getResource("/ValteDor/Imagenes/row_add.png"));
    private Icon barcode = new ImageIcon(getClass().getResource("/ValteDor/Imagenes/barcode.png"));
    private Icon completar = new ImageIcon(getClass().getResource("/ValteDor/Imagenes/bookmark_preferences.png"));
    /**
     * Wraps the "Conteo de Productos" tab (tableConteo). It is reloaded after every change to the
     * lines, and btnCompletarPicking asks it whether the count is complete.
     */
    protected valteDor_TableConteo despachoWmstableConteo;
    /**
     * Field initializers run before the constructor body, so this icon is already loaded when
     * initComponents assigns it to btnOrdenDespacho.
     */
    Icon Print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    /**
     * Set to true by the constructor when a shipping order already exists for idOperacion.
     */
    private Boolean tieneOrdenEnvio = false;
    /**
     * Creates new form valteDorValidarInventario
     */
    public valteDorValidarInventario(java.awt.Frame parent, boolean modal, Connection conn, String idOperacion, String idUsuario) {
        super(parent, modal);
        this.conn = conn;
        this.idOperacion = idOperacion;
        this.idUsuario = idUsuario;
        // Built once, before initComponents, with this dialog as owner. jButton1ActionPerformed
        // resets and reuses the same instance on each pass.
        lps = new ListaProductosSalidaRequisicionInterna(null, this, "", true, conn, "0", new JTextField("Si"), "0", idOperacion, 0, "No", "No", "No", "No", "No", null);
        initComponents();
        // REQUISICIONES_VALIDAR_LOTES runs before the first loadTable, so any lot or expiry values
        // the procedure writes to the detail lines appear in the initial rows.
        generarLotesSugeridos();
        loadTable();
        // Must come after initComponents, which creates tableConteo.
        despachoWmstableConteo = new valteDor_TableConteo(conn, tableConteo);
        despachoWmstableConteo.loadTable(idOperacion);
        jButton1.setText(Gt.underlineString("Agregar", 0));
        jButton2.setText(Gt.underlineString("Quitar", 0));
        btnGuardar.setText(Gt.underlineString("Guardar", 0));
        setIconImage(GeneralTools.iconoWifin);
        btnGuardar.setIcon(guardar);
        jButton1.setIcon(add);
        jButton2.setIcon(delete);
        btnScanner.setIcon(barcode);
        // The two branches enable complementary sets of buttons. With an order, the add, remove
        // and generate buttons are off; without one, the scanner, print and complete buttons are
        // off. btnGuardarActionPerformed flips them the same way after creating the order.
        if (!"".equals(toolsWms.getIdOperacionFromOrdenAbastecimiento(conn, idOperacion))) {
            btnGuardar.setEnabled(false);
            jButton1.setEnabled(false);
            jButton2.setEnabled(false);
            tieneOrdenEnvio = true;
        }else{
            btnScanner.setEnabled(false);
            btnOrdenDespacho.setEnabled(false);
            btnCompletarPicking.setEnabled(false);
        }
        // Replaces the "Guardar" label set a few lines above.
        btnGuardar.setText(Gt.underlineString("Generar<br>O.Envio", 1));
        btnOrdenDespacho.setText(Gt.underlineString("Orden<br>Almac.", 1));
        btnCompletarPicking.setText(Gt.underlineString("Complet.<br>Picking", 1));
        btnCompletarPicking.setIcon(completar);
        Gt.centerFrame(this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnGuardar = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        btnScanner = new javax.swing.JButton();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        JScrollPane3 = new javax.swing.JScrollPane();
        tableConteo = new javax.swing.JTable();
        btnOrdenDespacho = new javax.swing.JButton();
        btnCompletarPicking = new javax.swing.JButton();

        // Closing the dialog disposes it, which is the same end state btnCompletarPicking reaches
        // through dispose().
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnGuardar.setText("Guardar");
        btnGuardar.setActionCommand("");
        btnGuardar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnGuardar.setMargin(new java.awt.Insets(1, 2, 1, 2));
        btnGuardar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setWrapStyleWord(true);
        jScrollPane2.setViewportView(jTextArea1);

        jTabbedPane1.addTab("Comentarios", jScrollPane2);

        jButton1.setText("Agregar");
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Quitar");
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        btnScanner.setText("Scanner");
        btnScanner.setActionCommand("");
        btnScanner.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnScanner.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnScanner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnScannerActionPerformed(evt);
            }
        });

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Placeholder model. loadTable replaces it with dataModel.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        jTabbedPane2.addTab("Productos Confirmados", jScrollPane1);

        JScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        tableConteo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        JScrollPane3.setViewportView(tableConteo);

        jTabbedPane2.addTab("Conteo de Productos", JScrollPane3);

        // The Print icon field is already loaded here (see its declaration).
        btnOrdenDespacho.setIcon(Print);
        btnOrdenDespacho.setText("Orden");
        btnOrdenDespacho.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnOrdenDespacho.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnOrdenDespacho.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOrdenDespachoActionPerformed(evt);
            }
        });

        // The constructor replaces this label and adds the icon.
        btnCompletarPicking.setText("jButton3");
        btnCompletarPicking.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnCompletarPicking.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnCompletarPicking.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCompletarPickingActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 1254, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnGuardar, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnScanner, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnOrdenDespacho, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCompletarPicking, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 488, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnGuardar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnScanner, javax.swing.GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
                    .addComponent(btnOrdenDespacho, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnCompletarPicking, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jTabbedPane2.getAccessibleContext().setAccessibleName("Productos Confirmados");

        pack();
    }// </editor-fold>//GEN-END:initComponents
    private void btnGuardarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGuardarActionPerformed
        // Ending an open edit first pushes a pending cell value through setValueAt and into the
        // database, so the validation and conversion below see it.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
            // validarInventario returns false when its procedure raises an SQLException. It has
            // already shown the message, so nothing is created.
            if(validarInventario()){
                try {
                    // The header insert and the conversion commit together. Any exception in
                    // either one rolls both back.
                    GeneralTools.START_TRANSACTION();
                    // Creates the header of the new operation for the current branch, dated with
                    // Gt.ObtenerFecha(0, conn). The returned id is the operation that the next
                    // call fills from the requisition.
                    String idOrdenEnvio = Gt.insertarEncabezadoOperaciones(conn, "104", Gt.ObtenerFecha(0, conn), FrameMain.IdSucursal);
                    toolsWms.transformarAbastecimientoToOrdenEnvio(conn, idOperacion, idOrdenEnvio, FrameMain.IdSucursal, idUsuario);
                    GeneralTools.COMMIT();
                    // Puts the buttons in the same state the constructor uses when an order
                    // already exists.
                    btnScanner.setEnabled(true);
                    btnOrdenDespacho.setEnabled(true);
                    btnGuardar.setEnabled(false);
                    btnCompletarPicking.setEnabled(true);
                    jButton1.setEnabled(false);
                    jButton2.setEnabled(false);
                } catch (Exception e) {
                    GeneralTools.ROLLBACK();
                    Ap.GetMessage(e.toString(), 1, "");
                }
            }
    }//GEN-LAST:event_btnGuardarActionPerformed
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // With no selection, EliminarProducto would index `columns` with -1, so the action is
        // stopped here.
        if (jTable1.getSelectedRow() < 0) {
            Ap.getMensajeError("Debe seleccionar un registro");
            return;
        }
        EliminarProducto();
    }//GEN-LAST:event_jButton2ActionPerformed
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Forces at least one pass. The loop repeats while lps leaves volverCargar at "Si" when
        // setVisible returns, so lps decides when adding stops.
        lps.volverCargar.setText("Si");
        while (lps.volverCargar.getText().equals("Si")) {
            // Each pass clears the fields of the shared lps instance so values from the previous
            // product do not carry over.
            lps.PrecioVenta.setText("");
            lps.PrecioVentaIvaHidden.setText("");
            lps.PrecioVentaIva.setText("");
            lps.PrecioVentaIva2.setText("");
            lps.PrecioVentaIva3.setText("");
            lps.PrecioVentaIva4.setText("");
            lps.PrecioVentaIva5.setText("");
            lps.Descripcion.setText("");
            lps.Descuento.setText("");
            lps.Gravado.setSelectedIndex(0);
            lps.idFamilia.setText("");
            lps.imagenFoto.setIcon(lps.noImagen);
            lps.Existencia.setText("");
            lps.EsServicio.setText("");
            lps.Descripcion.setText("");
            // Uses the requisition's own branch, not the logged-in branch, and sends "0" if no
            // requisition row is found.
            lps.idSucursal.setText(getIdSucursalRequisicion(conn) + "");
            lps.nombreSucursal.setText(FrameMain.NombreSucursal);
            lps.reservadas.setText("");
            lps.idProducto.setText("");
            lps.Cantidad.setText("");
            lps.idOperacion = "";
            // Takes the correlativo left by the most recent loadTable.
            lps.cantidadItems = cantidadItems;
            lps.mostrarPrecio1 = "No";
            lps.mostrarPrecio2 = "No";
            lps.mostrarPrecio3 = "No";
            lps.mostrarPrecio4 = "No";
            lps.mostrarPrecio5 = "No";
            // After loadTable has installed dataModel this is 12.
            lps.numeroColumnas = jTable1.getModel().getColumnCount();
            // This is the value lps sees when shown, because it overrides the empty string set a
            // few lines above.
            lps.idOperacion = idOperacion;
            lps.idCliente = "0";
            lps.idTipoOperacion = "501";
            lps.idProducto.grabFocus();
            lps.setVisible(true);
            // Runs ENVIOS_GUARDAR_ITEMS_REQ and then reloads both tabs, so lines added through lps
            // appear before the next pass.
            LoadProductosGuardados();
            loadTable();
            despachoWmstableConteo.loadTable(idOperacion);
        }
    }//GEN-LAST:event_jButton1ActionPerformed
    private void btnScannerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnScannerActionPerformed
        // Opens a modal scanner dialog on the same connection and requisition.
        new valteDorScanner(this, true, conn, idOperacion).setVisible(true);
    }//GEN-LAST:event_btnScannerActionPerformed

    private void btnOrdenDespachoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOrdenDespachoActionPerformed
        Map<String, Object> map = new HashMap<>();
        // The report is called with the requisition id, not the shipping order id.
        map.put("IdOperacion", idOperacion);
        ReportManager rp = new ReportManager();
        rp.ExecuteReport("DespachoOrdenPicking", "VistaDialog", map, conn, 0, new Vector<>());
    }//GEN-LAST:event_btnOrdenDespachoActionPerformed

    private void btnCompletarPickingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCompletarPickingActionPerformed
        // A true result from validarConteo leads to the "count is not complete" question.
        // Continuing after that also requires ValidarOpcion to pass for the current user; refusing
        // either one stops the action.
        if(despachoWmstableConteo.validarConteo()){
            if(Ap.GetMessage("El conteo no esta completo, esta seguro que desea continuar?", 4, "")){
                if(!s.ValidarOpcion("1055", idUsuario, conn, true, false)){
                    return;
                }
            }else{
                return;
            }
        }
        // Both updates run only after the final confirmation, and the dialog closes afterwards.
        if (Ap.getMensajePregunta("Esta seguro de finalizar el picking?")) {
            // The first update targets the requisition.
            toolsWms.updateEstadoWMS(conn, "far_requisiciones_internas", idOperacion, toolsWms.ESTADO_WMS_COMPLETO);
            // The second update targets the shipping order, whose id is looked up again from the
            // requisition.
            toolsWms.updateEstadoWMS(conn, "far_operaciones", toolsWms.getIdOperacionFromOrdenAbastecimiento(conn, idOperacion), toolsWms.ESTADO_WMS_COMPLETO);
            this.dispose();
        }
    }//GEN-LAST:event_btnCompletarPickingActionPerformed

    private void guardar() {
        String sql = "";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.executeUpdate();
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
        }
    }

    /**
     * The inner join with far_productos_minimos_maximos on product and line branch drops any line
     * whose product has no min/max record for that branch. consumo_anual and consumo_mensual are
     * constants of 0.00. existencia is the stock at the requisition line's branch, and
     * existencia_cd is the stock at FrameMain.IdSucursal.
     */
    private void loadTable() {
        String sql = "select a.correlativo, a.id_transaccion, a.id_producto, b.nombre_producto, a.unidades_vendidas, "
                + "       max.existencia_minima, a.lote, a.fecha_vencimiento, a.unidades_confirmadas, "
                + "       max.existencia_maxima, b.id_tipo_producto, (SELECT z.`es_generado` FROM `far_requisiciones_internas` z WHERE z.`ID_OPERACION` = a.`ID_OPERACION`) es_generado,"
                + "0.00 as consumo_anual, 0.00 as consumo_mensual, obtenerStock(a.id_sucursal,a.id_producto) AS existencia, obtenerStock(" + FrameMain.IdSucursal + ",a.id_producto) as existencia_cd "
                + "from far_requisiciones_internas_detalle a, far_productos b, far_productos_minimos_maximos max "
                + "where a.id_producto = b.id_producto "
                + " and   b.id_producto = max.id_producto"
                + " and   a.id_sucursal = max.id_sucursal"
                + " and   a.id_operacion = ? "
                + "order by b.nombre_producto, a.id_transaccion";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            System.out.println(stmt.toString());
            rs = stmt.executeQuery();
            // Cleared only after the query has succeeded, so a failing query leaves the previous
            // rows in place.
            columns.clear();
            int cont = 0;
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                // Overwritten on every row, so it ends with the last row's correlativo. It keeps
                // its earlier value when no rows come back.
                cantidadItems = rs.getInt("correlativo");
                bean.setIdTransaccion(rs.getString("id_transaccion"));
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                bean.setUnidadesSolicitadas(rs.getDouble("unidades_vendidas"));
                // A generated requisition shows its stored confirmed units; otherwise the
                // requested units are shown as the default. For example, with 10 requested and 0
                // stored on a non-generated requisition, 10 is displayed. This only sets the bean;
                // the database changes only when a cell is edited.
                bean.setUnidadesConfirmadas((rs.getBoolean("es_generado")?rs.getDouble("UNIDADES_CONFIRMADAS"):rs.getDouble("unidades_vendidas")));
                bean.setConsumoAnual(rs.getDouble("CONSUMO_ANUAL"));
                bean.setConsumoMensual(rs.getDouble("CONSUMO_MENSUAL"));
                bean.setExistencia(rs.getDouble("EXISTENCIA"));
                bean.setExistenciaCD(rs.getDouble("existencia_cd"));
                bean.setExMaxima(rs.getDouble("EXistencia_MAXIMA"));
                bean.setExMinima(rs.getDouble("EXistencia_MINIMA"));
                bean.setLote(rs.getString("lote"));
                bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                columns.add(bean);
            }

            // setModel makes JTable rebuild its columns from the model, which drops renderers,
            // editors and widths. That is why the lines below reapply them on every load.
            jTable1.setModel(dataModel);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", 0, 13));
            // Column 3 (c.Mensual) is shown with the ".00" pattern.
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".00"));
            // Lot choices come from the logged-in branch FrameMain.IdSucursal, not from the
            // requisition's branch.
            jTable1.getColumn(jTable1.getColumnName(10)).setCellEditor(new JComboLotesEditor(conn, Gt, FrameMain.IdSucursal));
            // Enabling the sorter makes view rows differ from model rows, which EliminarProducto
            // accounts for.
            jTable1.setAutoCreateRowSorter(true);
            Gt.ajustarColumnasTablas(jTable1);
            // Set after ajustarColumnasTablas so the lot column's 125-pixel width is not
            // overwritten by the automatic sizing.
            jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(125);
            jTable1.clearSelection();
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
    }

    /**
     * Calls ENVIOS_GUARDAR_ITEMS_REQ for the requisition. Errors are only printed to the console,
     * and callers go on to reload the tables either way.
     */
    private void LoadProductosGuardados() {
        CallableStatement cs = null;
        try {
            cs = conn.prepareCall("{call ENVIOS_GUARDAR_ITEMS_REQ(?)}");
            cs.setString(1, idOperacion);
            cs.execute();
            cs.close();
        } catch (SQLException e) {
            System.out.println(e);
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * Returns true only when ABASTECIMIENTO_VALIDAR_INVENTARIO runs without an SQLException. The
     * procedure can therefore block order creation by raising an error, whose text is shown to the
     * user.
     */
    private Boolean validarInventario() {
        Boolean band = false;
        CallableStatement cs = null;
        try {
            cs = conn.prepareCall("{call ABASTECIMIENTO_VALIDAR_INVENTARIO(?,?)}");
            cs.setString(1, idOperacion);
            cs.setString(2, FrameMain.IdSucursal);
            cs.execute();
            cs.close();
            band = true;
        } catch (SQLException e) {
            Ap.getMensajeError(e.toString());
            band = false;
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (SQLException e) {
                }
            }
        }
        return band;
    }
    
    /**
     * Called only from the constructor. It passes the requisition and the logged-in branch to
     * REQUISICIONES_VALIDAR_LOTES, and shows any SQL error without stopping construction.
     */
    private void generarLotesSugeridos() {
        CallableStatement cs = null;
        try {
            cs = conn.prepareCall("{call REQUISICIONES_VALIDAR_LOTES(?,?)}");
            cs.setString(1, idOperacion);
            cs.setString(2, FrameMain.IdSucursal);
            cs.execute();
            cs.close();
        } catch (SQLException e) {
            Ap.getMensajeError(e.toString());
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    private void EliminarProducto() {
        // la tabla puede estar ordenada, se convierte al indice del modelo
        beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

        // Marks the line with estado_item 'E' instead of deleting it, matching it by operation and
        // transaction id.
        String sql = "update far_requisiciones_internas_detalle set estado_item = 'E' where id_operacion = ? and id_transaccion = ?";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            stmt.setString(2, bean.getIdTransaccion());
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                }
            }
        }
        // The reload runs even when the update failed, because that failure is only printed to the
        // console.
        LoadProductosGuardados();
        loadTable();
        despachoWmstableConteo.loadTable(idOperacion);
    }

    /**
     * When idTransaccion is "0", the condition if(?=0, id_transaccion, ?) matches every line of
     * the operation, so all lines receive the same units, lot and expiry. Any other id, for
     * example "57", updates only that line.
     */
    private void updateUnidadesCofirmadas(String idTransaccion, Double cantidadConfirmada, String lote, String fechaVencimiento) {
        String sql = "update far_requisiciones_internas_detalle set unidades_confirmadas = ?, lote = ?, fecha_vencimiento = ? where id_operacion = ? and   id_transaccion = if(?=0,id_transaccion,?) ";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setDouble(1, cantidadConfirmada);
            stmt.setString(2, lote);
            stmt.setString(3, fechaVencimiento);
            stmt.setString(4, idOperacion);
            stmt.setString(5, idTransaccion);
            stmt.setString(6, idTransaccion);
            int cont = stmt.executeUpdate();
            System.out.println(cont + " registros actualizados");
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
        }
    }
    
    /**
     * Here `idOperacion` is the shipping order's id and hides the field of the same name. The
     * order line is found through id_transaccion_orden_abastecimiento, which holds the requisition
     * line's transaction id, and the confirmed units are written to its unidades_vendidas.
     */
    private void updateDetalleOrdenEnvio(String idTransaccion, String idOperacion, Double cantidadConfirmada, String lote, String fechaVencimiento) {
        String sql = "update far_operaciones_detalle set unidades_vendidas = ?, lote = ?, fecha_vencimiento = ? where id_operacion = ? and   id_transaccion_orden_abastecimiento = ? ";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setDouble(1, cantidadConfirmada);
            stmt.setString(2, lote);
            stmt.setString(3, fechaVencimiento);
            stmt.setString(4, idOperacion);
            stmt.setString(5, idTransaccion);
            int cont = stmt.executeUpdate();
            System.out.println(cont + " registros actualizados en orden de envio.");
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
        }
    }

    public Boolean getConfirmacion() {
        return bandConfirmacion;
    }

    /**
     * Reads the branch of the requisition in the idOperacion field. It returns 0 when no row is
     * found or the query fails, and the last row's value if several match.
     */
    private Integer getIdSucursalRequisicion(Connection conn) {
        ResultSet rs = null;
        PreparedStatement st = null;
        String sql = "SELECT ID_SUCURSAL FROM far_requisiciones_internas wHERE ID_OPERACION = ?";
        Integer idSucursal = 0;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            rs = st.executeQuery();
            while (rs.next()) {
                idSucursal = rs.getInt("ID_SUCURSAL");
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
        return idSucursal;
    }

    /**
     * Inserts one line per bean in multi-row INSERT statements of up to 500 rows. Each row binds
     * six values in the order the params list is filled. For example, 1200 beans execute at counts
     * 500, 1000 and 1200, the last with 200 rows. An exception stops the remaining batches, but
     * earlier batches stay written.
     */
    public void insertDataColumns(Connection conn, ArrayList<beanRalviLio> list) {
        String sql = "INSERT INTO far_requisiciones_internas_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,"
                + "lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,"
                + "descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN)"
                + "values";
        String sqlDet = "";
        ArrayList<Object> params = new ArrayList<>();
        PreparedStatement stmt = null;
        int cont = 0;
        try {
            for (beanRalviLio bean : list) {
                cont++;
                // Every row in the call gets columns.size() as its correlativo, taken before any
                // insert and without reloading. The trailing comma after each row is removed
                // before the statement is prepared.
                sqlDet += "(?,?,?,"
                        + columns.size() + ",'',"
                        + "0,0,"
                        + "0,?,"
                        + "0,0,?"
                        + ",'',?,"
                        + "null," + Gt.IVA + ",'',0.00),";
                params.add(idOperacion);
                // The requisition's branch is queried once per bean.
                params.add(getIdSucursalRequisicion(conn));
                params.add(bean.getIdProducto());
                params.add(bean.getUnidades());
                params.add(idUsuario);
                params.add(bean.getNombreProducto());
                // se inserta en bloques de 500 registros
                if(cont % 500 == 0||cont == list.size()){
                   // Closes the previous batch's statement before preparing the next one. The last
                   // statement is closed in finally.
                   if (stmt != null) {
                       stmt.close();
                   }
                   stmt = conn.prepareStatement(sql + sqlDet.substring(0, sqlDet.length() - 1));
                   for (int i = 0; i < params.size(); i++) {
                       stmt.setObject(i + 1, params.get(i));
                   }
                   stmt.executeUpdate();
                   sqlDet = "";
                   params.clear();
                } 
            }
                // Reloading happens even for an empty list, in which case no INSERT runs.
                loadTable();
                despachoWmstableConteo.loadTable(idOperacion);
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
        }
    }
    
    /**
     * Inserts a single line with the same column layout as the list version. The branch comes from
     * a subquery on the requisition, and the user id comes from FrameMain.idUsuario rather than
     * the idUsuario field. Unlike the list version, it does not reload the tables afterwards.
     */
    public void insertDataColumns(Connection conn, String idProducto, String descripcion, Double unidades) {
        String sql = "";
        PreparedStatement stmt = null;
        try {
            sql = "INSERT INTO far_requisiciones_internas_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,"
                + "lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,"
                + "descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN)"
                + "values (?,"
                + "(SELECT ID_SUCURSAL FROM far_requisiciones_internas wHERE ID_OPERACION = ?),"
                + "?,"
                + columns.size() + ",'',"
                + "0,0,"
                + "0,?,"
                + "0,0,?"
                + ",'',?,"
                + "null," + Gt.IVA + ",'',0.00),";
                // Strips the trailing comma appended when the SQL text was built.
                stmt = conn.prepareStatement(sql.substring(0, sql.length() - 1));
                stmt.setString(1, idOperacion);
                stmt.setString(2, idOperacion);
                stmt.setString(3, idProducto);
                stmt.setObject(4, unidades);
                stmt.setString(5, String.valueOf(FrameMain.idUsuario));
                stmt.setString(6, descripcion);
                stmt.executeUpdate();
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
        }
    }

    /**
     * Holds one displayed detail line. loadTable fills it, dataModel reads it, and setValueAt
     * changes the confirmed units, lot and expiry. As a non-static inner class, it can only be
     * created through an instance of the dialog.
     */
    public class beanDatos {

        private String idProducto;
        private String idTransaccion;
        private String nombreProducto;
        private Double unidadesSolicitadas;
        private Double unidadesConfirmadas;
        private Double consumoAnual;
        private Double consumoMensual;
        private Double existencia;
        private Double existenciaCD;
        private Double multiploRelleno;
        private Double exMaxima;
        private Double exMinima;
        private double transito;
        private double transitoCompras;
        private String lote;
        private String fechaVencimiento;

        public void setTransitoCompras(double transitoCompras) {
            this.transitoCompras = transitoCompras;
        }

        public double getTransitoCompras() {
            return transitoCompras;
        }

        public void setTransito(double transito) {
            this.transito = transito;
        }

        public double getTransito() {
            return transito;
        }

        public String getIdProducto() {
            return idProducto;
        }

        public void setIdProducto(String idProducto) {
            this.idProducto = idProducto;
        }

        public String getIdTransaccion() {
            return idTransaccion;
        }

        public void setIdTransaccion(String idTransaccion) {
            this.idTransaccion = idTransaccion;
        }

        public String getNombreProducto() {
            return nombreProducto;
        }

        public void setNombreProducto(String nombreProducto) {
            this.nombreProducto = nombreProducto;
        }

        public Double getUnidadesSolicitadas() {
            return unidadesSolicitadas;
        }

        public void setUnidadesSolicitadas(Double unidadesSolicitadas) {
            this.unidadesSolicitadas = unidadesSolicitadas;
        }

        public Double getUnidadesConfirmadas() {
            return unidadesConfirmadas;
        }

        public void setUnidadesConfirmadas(Double unidadesConfirmadas) {
            this.unidadesConfirmadas = unidadesConfirmadas;
        }

        public Double getConsumoAnual() {
            return consumoAnual;
        }

        public void setConsumoAnual(Double consumoAnual) {
            this.consumoAnual = consumoAnual;
        }

        public Double getConsumoMensual() {
            return consumoMensual;
        }

        public void setConsumoMensual(Double consumoDiario) {
            this.consumoMensual = consumoDiario;
        }

        public Double getExistencia() {
            return existencia;
        }

        public void setExistencia(Double existencia) {
            this.existencia = existencia;
        }

        public Double getExistenciaCD() {
            return existenciaCD;
        }

        public void setExistenciaCD(Double existenciaCD) {
            this.existenciaCD = existenciaCD;
        }

        public Double getMultiploRelleno() {
            return multiploRelleno;
        }

        public void setMultiploRelleno(Double multiploRelleno) {
            this.multiploRelleno = multiploRelleno;
        }

        public Double getExMaxima() {
            return exMaxima;
        }

        public void setExMaxima(Double exMaxima) {
            this.exMaxima = exMaxima;
        }

        public Double getExMinima() {
            return exMinima;
        }

        public void setExMinima(Double exMinima) {
            this.exMinima = exMinima;
        }
        
        public String getLote() {
            return lote;
        }
        
        public void setLote(String lote) {
            this.lote = lote;
        }

        public String getFechaVencimiento() {
            return fechaVencimiento;
        }
        
        public void setFechaVencimiento(String fechaVencimiento) {
            this.fechaVencimiento = fechaVencimiento;
        }

        @SuppressWarnings("CloneDeclaresCloneNotSupported")
        @Override
        public Object clone() {
            Object obj = null;
            try {
                obj = super.clone();
            } catch (CloneNotSupportedException ex) {
                System.out.println(" no se puede duplicar");
            }
            return obj;
        }
    }

    /**
     * Cell editor for the Lote column. It refills its combo each time editing starts, so the list
     * matches the product of the row being edited.
     */
    public class JComboLotesEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * A single combo is shared across all edits and emptied at the start of each one.
         */
        public JComboBox myEditor = new JComboBox();
        private GeneralTools Gt;
        private Connection conn = null;
        private String idSucursal;

        public JComboLotesEditor(Connection conn, GeneralTools Gt, String idSucursal) {
            this.conn = conn;
            this.Gt = Gt;
            this.idSucursal = idSucursal;
            myEditor.setFont(new Font("Tahoma", 0, 13));
            myEditor.setBorder(null);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            myEditor.removeAllItems();
            // JTable.getValueAt takes view coordinates, so column 0 gives the Codigo shown in that
            // row even when the rows are sorted.
            Gt.loadLotes(conn, table.getValueAt(row, 0).toString(), idSucursal, myEditor,"");
            // A non-editable JComboBox selects an object only if an equal item is in its list;
            // otherwise the selection stays where loadLotes left it. The match is decided by
            // beanLotes.equals on this temporary instance, which carries only the current lot
            // text.
            myEditor.setSelectedItem(new beanLotes(value.toString(), "", "", 0.00));
            return myEditor;
        }

        @Override
        public Object getCellEditorValue() {
            // Returns the selected beanLotes, or null, which setValueAt receives for column 10.
            return myEditor.getSelectedItem();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane JScrollPane3;
    private javax.swing.JButton btnCompletarPicking;
    private javax.swing.JButton btnGuardar;
    private javax.swing.JButton btnOrdenDespacho;
    private javax.swing.JButton btnScanner;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    /**
     * Shows dataModel once loadTable has run.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTable tableConteo;
    // End of variables declaration//GEN-END:variables
}
