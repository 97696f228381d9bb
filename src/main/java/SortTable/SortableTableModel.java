package SortTable;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Table model that can be sorted by a column without moving its data: {@code indexes} maps each
 * shown row to the row of the data (null means unsorted). Subclasses read their data through it
 * in getValueAt.
 */
public abstract class SortableTableModel extends AbstractTableModel {
    public int[] indexes;

    /** Sorts the rows by the values of the model column, ascending or descending. */
    public void sortByColumn(final int column, boolean ascending) {
        int n = getRowCount();
        // Values are read in data order, so the mapping is dropped while reading them.
        indexes = null;
        final Object[] values = new Object[n];
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) {
            values[i] = getValueAt(i, column);
            order[i] = i;
        }
        Comparator<Integer> cmp = new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return compareValues(values[a], values[b]);
            }
        };
        Arrays.sort(order, ascending ? cmp : cmp.reversed());
        int[] sorted = new int[n];
        for (int i = 0; i < n; i++) sorted[i] = order[i];
        indexes = sorted;
        fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && a.getClass().equals(b.getClass()))
            return ((Comparable<Object>) a).compareTo(b);
        return a.toString().compareToIgnoreCase(b.toString());
    }

    /** A reload that changes the number of rows leaves the old sort order meaningless. */
    public void fireTableChanged(TableModelEvent e) {
        if (indexes != null && indexes.length != getRowCount()) indexes = null;
        super.fireTableChanged(e);
    }
}
