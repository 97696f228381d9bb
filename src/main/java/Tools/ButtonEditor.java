package Tools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Button column of a table. The cell value is a JButton (or any value, shown as text); a click on
 * the cell ends editing and calls actionPerformed, which the screen supplies.
 */
public abstract class ButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
    private final JButton boton = new JButton();
    private Object valor;

    public ButtonEditor() {
        boton.setFocusPainted(false);
        boton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireEditingStopped();
                ButtonEditor.this.actionPerformed(e);
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        valor = value;
        if (value instanceof JButton) {
            boton.setIcon(((JButton) value).getIcon());
            boton.setText(((JButton) value).getText());
        } else {
            boton.setIcon(null);
            boton.setText(value == null ? "" : value.toString());
        }
        return boton;
    }

    public Object getCellEditorValue() {
        return valor;
    }

    /** Renderer for the same column: the cell's JButton itself, or a button with the value's text. */
    public static TableCellRenderer getRenderer() {
        return new TableCellRenderer() {
            private final JButton boton = new JButton();
            private final DefaultTableCellRenderer vacio = new DefaultTableCellRenderer();

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                if (value instanceof JButton) {
                    return (JButton) value;
                }
                if (value == null) {
                    return vacio.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
                }
                boton.setText(value.toString());
                return boton;
            }
        };
    }
}
