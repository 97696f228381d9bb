/*
 * Table cell editor that edits with a combo of beansSucursales. Each edit selects the combo item
 * whose id matches the cell, and the chosen bean itself is returned as the new cell value, so the
 * model then holds a bean rather than an id.
 */
package Tools;

import Beans.beansSucursales;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Combo editor over the branches/warehouses. It opens on the entry whose id is the cell value and
 * hands back the chosen beansSucursales.
 */
public class JComboBodegasEditor extends DefaultCellEditor {
    private final JComboBox<beansSucursales> combo;

    public JComboBodegasEditor(Vector<beansSucursales> bodegas) {
        super(new JComboBox<beansSucursales>(bodegas));
        combo = (JComboBox<beansSucursales>) getComponent();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        String id = value instanceof beansSucursales ? ((beansSucursales) value).getId()
                                                     : (value == null ? "" : value.toString());
        // When no item matches, for example on an empty cell, the combo keeps whatever was
        // selected in the previous edit.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (id.equals(combo.getItemAt(i).getId())) {
                combo.setSelectedIndex(i);
                break;
            }
        }
        combo.setFont(table.getFont());
        return combo;
    }

    @Override
    public Object getCellEditorValue() {
        return combo.getSelectedItem();
    }
}
