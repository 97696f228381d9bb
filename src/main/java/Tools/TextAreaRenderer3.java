/*
 * Renders table cells as word-wrapped text areas and makes a row taller when its text needs more
 * lines than the row shows. One instance serves every cell, so colours, font, border and text are
 * set again on each call.
 */
package Tools;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Multi-line cell renderer: wraps the text at word boundaries and grows the row so that the whole
 * text is visible.
 */
public class TextAreaRenderer3 extends JTextArea implements TableCellRenderer {

    public TextAreaRenderer3() {
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setFont(table.getFont());
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
        setText(value == null ? "" : value.toString());

        // Giving the area the column width and a very large height lets getPreferredSize report
        // the wrapped text height; for example, text needing 48 pixels in a 16-pixel row raises
        // that row to 48.
        setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
        int alto = getPreferredSize().height;
        // This renderer only raises a row's height; shorter text does not lower it again.
        if (alto > table.getRowHeight(row)) {
            table.setRowHeight(row, alto);
        }
        return this;
    }
}
