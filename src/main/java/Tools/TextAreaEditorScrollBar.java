/*
 * Table cell editor for long text: it edits in a word-wrapping text area inside a scroll pane
 * whose vertical bar always shows. The same area and pane are reused for every cell, and the
 * edited text is returned as a String.
 */
package Tools;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/** Cell editor for long text: a wrapping text area inside a scroll pane. */
public class TextAreaEditorScrollBar extends AbstractCellEditor implements TableCellEditor {
    private final JTextArea textArea = new JTextArea();
    private final JScrollPane scroll = new JScrollPane(textArea);

    public TextAreaEditorScrollBar() {
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        textArea.setFont(table.getFont());
        // A null cell starts as empty text, so saving an untouched null cell stores an empty
        // string rather than null.
        textArea.setText(value == null ? "" : value.toString());
        return scroll;
    }

    public Object getCellEditorValue() {
        return textArea.getText();
    }
}
