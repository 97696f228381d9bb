/*
 * Turns a press on a table header into a sort. It marks the column in the shared
 * SortButtonRenderer, repaints the header, and then asks a SortableTableModel to reorder its rows;
 * mouseReleased clears the pressed look.
 */
package SortTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Header mouse listener: a click on a column header sorts the table's SortableTableModel by that
 * column, ascending first and descending on the next click.
 */
public class HeaderListener extends MouseAdapter {
    private final JTableHeader header;
    private final SortButtonRenderer renderer;

    public HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
        this.header = header;
        this.renderer = renderer;
    }

    public void mousePressed(MouseEvent e) {
        int col = header.columnAtPoint(e.getPoint());
        if (col < 0) return;
        JTable table = header.getTable();
        // setSelectedColumn runs before getState below, so the direction read there is already the
        // new one, and DOWN from the renderer means ascending to the model. The model gets a
        // converted column index, while the renderer keeps view indexes.
        renderer.setPressedColumn(col);
        renderer.setSelectedColumn(col);
        header.repaint();
        // Any open edit is stopped first, so the value being typed is committed before the rows
        // are reordered.
        if (table.isEditing()) table.getCellEditor().stopCellEditing();
        if (table.getModel() instanceof SortableTableModel) {
            ((SortableTableModel) table.getModel()).sortByColumn(table.convertColumnIndexToModel(col),
                                                                 renderer.getState(col) == SortButtonRenderer.DOWN);
        }
    }

    public void mouseReleased(MouseEvent e) {
        renderer.setPressedColumn(-1);
        header.repaint();
    }
}
