/*
 * Loads up to 100 inventory-moving operations for one product at the current branch and shows them
 * as a kardex in a supplied JTable, newest first. loadConsultaKardex runs the query, rebuilds the
 * shared columns list of beanDatos rows, and then installs dataModel, renderers and a button
 * editor on the table. dataModel reads that same list on every repaint, so the list must be filled
 * before the model is set. The button in the last column opens a document report for the selected
 * row after a permission check.
 */
package Consultas;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ButtonEditor;
import Tools.ConstantesSistema;
import Tools.DateFormatRenderer;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class consultaPreciosExistenciasKardex {

    final Connection conn;
    private JTable table;
    private String idSucursal;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Icon view = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/view.png"));
    private SeguridadClase s = new SeguridadClase();
    /**
     * Row store shared by dataModel and the button editor. It is cleared and refilled on each
     * load, and each table row index is the index into this list.
     */
    ArrayList<beanDatos> columns = new ArrayList<beanDatos>();
    /**
     * Read-only view over columns: each cell is read from the bean at that row index, and only
     * column 5, which holds the bean's JButton, is editable.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] columnNames = {"Fecha", "Sucursal/Bodega", "No.Doc.", "Entradas", "Salidas", ""};

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);
            if (col == 0) {
                return bean.getFechaOperacion();
            } else if (col == 1) {
                return bean.getNombreSucursal();
            } else if (col == 2) {
                return bean.getNumDocumento();
            } else if (col == 3) {
                return bean.getUnidadesEntradas();
            } else if (col == 4) {
                return bean.getUnidadesSalidas();
            } else if (col == 5) {
                return bean.getBotonConsulta();
            } else {
                return "";
            }
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        // Takes the class from row 0 of the same column, so at least one row must be loaded when
        // this is called. For a loaded list, column 3 gives Double and column 5 gives JButton.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Only the button column accepts edits, so the ButtonEditor installed on column 5 receives
        // the clicks and the other columns cannot be edited.
        public boolean isCellEditable(int row, int col) {
            if (col == 5) {
                return true;
            } else {
                return false;
            }
        }

        // Left empty on purpose, so the button editor's edits never change the row data.
        public void setValueAt(Object aValue, int row, int column) {
        }
    };

    public consultaPreciosExistenciasKardex(Connection conn, JTable table) {
        super();
        this.conn = conn;
        this.table = table;
    }

    /**
     * The branch filter binds FrameMain.IdSucursal, not the idSucursal field. Only active
     * operations with ID_TIPO_DEVOLUCION 1 whose type is flagged for inventory are returned.
     */
    public void loadConsultaKardex(Connection conn,
            String idProducto) {
        // Each quantity is multiplied by 1 when the type's SUMA is 'Si' and by -1 otherwise, and
        // it goes into only one column based on TIPO. For example, TIPO 'S', SUMA 'No' and 3 units
        // sold give SALIDAS -3 and RECIBIDAS 0. The document text is the type's siglas, a space,
        // and then factura_proveedor when mostrar_reportes is 'C' or NUM_DOCUMENTO otherwise, with
        // '' when that is null.
        String sql = "SELECT b.id_tipo_operacion, b.fecha_operacion AS fecha, suc.nombre_sucursal, a.id_operacion, \n"
                + "       CONCAT(c.siglas,' ', ifnull(CASE c.mostrar_reportes WHEN 'C' THEN b.factura_proveedor ELSE b.`NUM_DOCUMENTO` END,'')) AS num_documento,\n"
                + "       CASE c.SUMA WHEN 'Si' THEN 1 ELSE -1 END * CASE c.TIPO WHEN 'E' THEN UNIDADES_RECIBIDAS ELSE 0 END AS RECIBIDAS,\n"
                + "       CASE c.SUMA WHEN 'Si' THEN 1 ELSE -1 END * CASE c.TIPO WHEN 'S' THEN UNIDADES_VENDIDAS ELSE 0 END AS SALIDAS\n"
                + "FROM far_operaciones_detalle a, far_operaciones b, far_tipo_operaciones c, far_productos prod , far_sucursales suc\n"
                + "WHERE a.ID_OPERACION = b.ID_OPERACION \n"
                + "AND   b.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION\n"
                + "AND   a.id_producto = prod.id_producto\n"
                + "AND   a.id_sucursal = suc.id_sucursal\n"
                + "AND   b.ID_TIPO_DEVOLUCION = 1\n"
                + "AND   b.ESTADO = 'A' \n"
                + "AND   c.inventario = 'Si'\n"
                + "AND   a.ID_SUCURSAL = ?\n"
                + "AND   a.id_producto = ?\n"
                + "ORDER BY b.fecha_operacion DESC limit 100";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, String.valueOf(FrameMain.IdSucursal));
            stmt.setString(2, idProducto);
            rs = stmt.executeQuery();
            // The list is cleared only after the query succeeds, so a failing query leaves the
            // previous rows in place. Rows are replaced on each load, never appended.
            columns.clear();
            beanDatos bean;
            while (rs.next()) {
                bean = new beanDatos();
                bean.setFechaOperacion(rs.getDate("fecha"));
                bean.setNombreSucursal(rs.getString("NOMBRE_sucursal"));
                bean.setUnidadesSalidas(rs.getDouble("salidas"));
                bean.setUnidadesEntradas(rs.getDouble("RECIBIDAS"));
                bean.setNumDocumento(rs.getString("num_documento"));
                bean.setIdOperacion(rs.getLong("id_operacion"));
                bean.setIdTipoOperacion(rs.getInt("id_tipo_operacion"));
                columns.add(bean);
            }

            // Closing here and again in finally does no harm, because calling close on an
            // already-closed JDBC object has no effect.
            rs.close();
            stmt.close();

            //atributos de la tabla
            table.setModel(dataModel);
            // Columns are looked up by header text, which the model returns as the identifier.
            // Column 5 is therefore found under the empty name "".
            table.getColumn(table.getColumnName(0)).setPreferredWidth(75);
            table.getColumn(table.getColumnName(1)).setPreferredWidth(159);
            table.getColumn(table.getColumnName(2)).setPreferredWidth(75);
            table.getColumn(table.getColumnName(3)).setPreferredWidth(60);

            table.getColumn(table.getColumnName(4)).setPreferredWidth(60);

            table.getColumn(table.getColumnName(5)).setPreferredWidth(25);
            
            
            table.getColumn(table.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
            table.getColumn(table.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".00"));
            table.getColumn(table.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".00"));

            // Column 5 needs both a renderer to draw each row's button and an editor to react to
            // clicks, because a cell renderer alone cannot receive events.
            table.getColumn(table.getColumnName(5)).setCellRenderer(ButtonEditor.getRenderer());

            table.getColumn(table.getColumnName(5)).setCellEditor(
                    new ButtonEditor() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // The clicked row is taken from the table selection and used as an index into
                    // columns. This works because the model maps row indexes to that list in
                    // order.
                    Long idOperacion = columns.get(table.getSelectedRow()).getIdOperacion();
                    // Rows with positive entries are refused with a message. Entries come out
                    // positive for entry-type operations whose SUMA is 'Si'.
                    if (columns.get(table.getSelectedRow()).getUnidadesEntradas() > 0) {
                        Ap.GetMessage("No es posible consultar una compra.",1,"");
                        return;
                    }

                    // Operation type 104 is checked against permission option "100" on the
                    // method's connection and opens the shipping-order report. Every other type is
                    // checked against option "18" on FrameMain.conn and opens
                    // "SalidaConsultaDocumento". In both cases the operation id is passed as the
                    // IdOperacion parameter.
                    if (columns.get(table.getSelectedRow()).getIdTipoOperacion() == 104) {
                        boolean opcionFacturar = s.ValidarOpcion("100", FrameMain.idUsuario, conn, true, false);
                        if (opcionFacturar) {

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("IdOperacion", idOperacion);
                            ReportManager rp = new ReportManager();
                            rp.ExecuteReport(ConstantesSistema.getREPORTE_ORDEN_ENVIO(),
                                    "Vista",
                                    map,
                                    conn,
                                    0,
                                    new Vector());
                        }

                    } else {

                        boolean opcionFacturar = s.ValidarOpcion("18", FrameMain.idUsuario, FrameMain.conn, true, false);
                        if (opcionFacturar) {

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("IdOperacion", idOperacion);
                            ReportManager rp = new ReportManager();
                            rp.ExecuteReport("SalidaConsultaDocumento",
                                    "Vista",
                                    map,
                                    FrameMain.conn,
                                    0,
                                    new Vector());
                        }

                    }
                }
            });

            table.setRowHeight(20);
            table.setFont(new Font("Tahoma", Font.PLAIN, 13));

            // Clears any selection left from an earlier load, because a stale index could point
            // past the end of the refilled list.
            table.clearSelection();

        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
            System.out.println(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    /**
     * One kardex line. Numeric fields are boxed and filled from ResultSet getters, so SQL NULL
     * quantities arrive as 0.0 instead of null.
     */
    private class beanDatos {

        private Date fechaOperacion;
        private Double unidadesEntradas;
        private Double unidadesSalidas;
        private String nombreSucursal;
        /**
         * Each row owns its own button, created with the bean, so the renderer can draw a separate
         * component for every row.
         */
        private JButton botonConsulta = new JButton();
        private Long idOperacion;
        private String numDocumento;
        private Integer idTipoOperacion;

        /**
         * Sets the shared view icon on the row's button at construction, before the row is added
         * to the list.
         */
        private beanDatos() {
            getBotonConsulta().setIcon(view);
        }

        public Date getFechaOperacion() {
            return fechaOperacion;
        }

        public void setFechaOperacion(Date fechaOperacion) {
            this.fechaOperacion = fechaOperacion;
        }

        public Double getUnidadesEntradas() {
            return unidadesEntradas;
        }

        public void setUnidadesEntradas(Double unidadesEntradas) {
            this.unidadesEntradas = unidadesEntradas;
        }

        public Double getUnidadesSalidas() {
            return unidadesSalidas;
        }

        public void setUnidadesSalidas(Double unidadesSalidas) {
            this.unidadesSalidas = unidadesSalidas;
        }

        public JButton getBotonConsulta() {
            return botonConsulta;
        }

        public void setBotonConsulta(JButton boton) {
            this.botonConsulta = boton;
        }

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setNombreSucursal(String nombreSucursal) {
            this.nombreSucursal = nombreSucursal;
        }

        public Long getIdOperacion() {
            return idOperacion;
        }

        public void setIdOperacion(Long idOperacion) {
            this.idOperacion = idOperacion;
        }

        public String getNumDocumento() {
            return numDocumento;
        }

        public void setNumDocumento(String numDocumento) {
            this.numDocumento = numDocumento;
        }

        public Integer getIdTipoOperacion() {
            return idTipoOperacion;
        }

        public void setIdTipoOperacion(Integer idTipoOperacion) {
            this.idTipoOperacion = idTipoOperacion;
        }


    }
}
