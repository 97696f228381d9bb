/*
 * Table cell editor on a text field that starts editing on one click, uses the table's font, and
 * selects the existing text so typing replaces it.
 */
package Tools;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Text cell editor that starts on one click and selects the current text. */
public class TextFieldEditor extends DefaultCellEditor {

    public TextFieldEditor() {
        super(new JTextField());
        // Default text cell editing needs two clicks; one click starts it here.
        setClickCountToStart(1);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        final JTextField campo = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        campo.setFont(table.getFont());
        campo.selectAll();
        return campo;
    }
}
