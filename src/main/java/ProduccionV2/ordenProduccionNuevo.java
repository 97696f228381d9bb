/*
 * Shows, in a scrollable table, the external expense beans that callers put into the public list
 * columnsGastoExterno. The table model reads that list directly each time the table asks for a
 * row, so a caller changes the list and then calls fireTableGastosExternos to make the table show
 * the change.
 */
package ProduccionV2;

import Beans.beanProPellaVioGastosExternos;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Screen not part of this source: the plainest window that its caller opens. It keeps the external
 * expenses (purchase documents) that DocumentoCompraNuevo adds to the production order.
 */
public class ordenProduccionNuevo extends JFrame {

    /**
     * This is the live backing list of the table, shared with callers. It starts empty and the
     * window keeps no other copy.
     */
    public ArrayList<beanProPellaVioGastosExternos> columnsGastoExterno = new ArrayList<beanProPellaVioGastosExternos>();
    private String[] colNames = {"Fecha", "No.Doc", "Proveedor", "Gasto", "Costo"};

    private AbstractTableModel dataModelGastosExternos = new AbstractTableModel() {
        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columnsGastoExterno.size();
        }

        // Columns follow colNames in order, and the default branch serves column 4, Costo.
        public Object getValueAt(int row, int col) {
            beanProPellaVioGastosExternos bean = columnsGastoExterno.get(row);
            switch (col) {
                case 0:
                    return bean.getFecha();
                case 1:
                    return bean.getNumDocumento();
                case 2:
                    return bean.getProveedor();
                case 3:
                    return bean.getNombreGasto();
                default:
                    return bean.getCosto();
            }
        }

        public String getColumnName(int column) {
            return colNames[column];
        }
    };
    private JTable tableGastosExternos = new JTable(dataModelGastosExternos);

    public ordenProduccionNuevo() {
        setTitle("Orden de Producción");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new JScrollPane(tableGastosExternos), BorderLayout.CENTER);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }

    /**
     * Call this after every change to columnsGastoExterno, otherwise the table keeps showing its
     * previous rows.
     */
    public void fireTableGastosExternos() {
        dataModelGastosExternos.fireTableDataChanged();
    }
}
