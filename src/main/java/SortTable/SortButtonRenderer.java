/*
 * Paints every header cell with one shared button. It keeps track of which view column is sorted,
 * in which direction, and which column is held down. HeaderListener updates that state and
 * repaints, and each paint rebuilds the button from it.
 */
package SortTable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Column header drawn as a button; the sorted column shows an arrow for its direction.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {
    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    private int selectedColumn = -1;
    private int state = NONE;
    private int pressedColumn = -1;

    public SortButtonRenderer() {
        setMargin(new java.awt.Insets(0, 0, 0, 0));
        setHorizontalTextPosition(SwingConstants.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        // Text, icon and pressed state are set on every call because the same button is reused for
        // every column; anything left unset would carry over from the previous cell.
        setText(value == null ? "" : value.toString());
        setIcon(column == selectedColumn && state != NONE ? new Arrow(state == DOWN) : null);
        getModel().setPressed(column == pressedColumn);
        getModel().setArmed(column == pressedColumn);
        return this;
    }

    /** Selects the sorted column: a new column sorts ascending, the same one again flips it. */
    public void setSelectedColumn(int col) {
        if (col < 0) {
            selectedColumn = -1;
            state = NONE;
            return;
        }
        // Example: with selectedColumn -1, clicking column 2 gives DOWN, clicking it again gives
        // UP, a third click gives DOWN, and then clicking column 4 gives DOWN.
        state = (col == selectedColumn && state == DOWN) ? UP : DOWN;
        selectedColumn = col;
    }

    public void setPressedColumn(int col) {
        pressedColumn = col;
    }

    /**
     * Any column other than the selected one reports NONE, whatever the stored state is.
     */
    public int getState(int col) {
        return col == selectedColumn ? state : NONE;
    }

    private static class Arrow implements Icon {
        private final boolean ascending;

        Arrow(boolean ascending) {
            this.ascending = ascending;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            int[] xs = {x, x + 8, x + 4};
            // DOWN maps to ascending, which draws a triangle with its tip at the top (y+1) and its
            // base at the bottom (y+6); descending flips it.
            int[] ys = ascending ? new int[] {y + 6, y + 6, y + 1} : new int[] {y + 1, y + 1, y + 6};
            g.fillPolygon(xs, ys, 3);
        }

        public int getIconWidth() {
            return 10;
        }

        public int getIconHeight() {
            return 8;
        }
    }
}
