/*
 * Lists a quedan's documents in a three-column table backed by the list that getColumns hands out.
 * Callers add or remove beans in that list and then call LoadTable so the table redraws from it.
 */
package Quedans;

import Tools.GeneralTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Screen not part of this source (a quedan being entered); only what DocumentoCompraNuevo uses
 * on it: the list of its documents (getColumns) and LoadTable, which shows that list again.
 */
public class QuedanNuevo extends JFrame {

    /**
     * This is the single backing list for the table's lifetime. It is never replaced, so
     * references returned by getColumns stay valid.
     */
    private ArrayList<beanQuedanNuevo> columns = new ArrayList<beanQuedanNuevo>();
    private String[] colNames = { "Documento", "Monto", "Fecha Pago" };
    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return columns.size(); }
        public String getColumnName(int col) { return colNames[col]; }
        public Object getValueAt(int row, int col) {
            beanQuedanNuevo bean = columns.get(row);
            if (col == 0)
                return bean.getNoDocumento();
            if (col == 1)
                return GeneralTools.FormatValue("#,##0.00", bean.getMonto());
            // The third column shows the payment date as dd/MM/yyyy, or a blank when no date is
            // set. The amount above is shown with thousand separators and two decimals.
            return bean.getFechaPago() == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(bean.getFechaPago());
        }
    };

    public QuedanNuevo() {
        super("Quedan");
        getContentPane().add(new JScrollPane(new JTable(dataModel)));
        setSize(600, 400);
        setLocationRelativeTo(null);
    }

    /**
     * This returns the list itself, not a copy, and changes to it show only after LoadTable.
     */
    public ArrayList<beanQuedanNuevo> getColumns() {
        return columns;
    }

    public void LoadTable() {
        dataModel.fireTableDataChanged();
    }
}
