package Tools;

import Beans.beansSucursales;

import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows the name of the branch/warehouse whose id is the cell value (or the bean's own name). */
public class JComboBodegasRenderer extends DefaultTableCellRenderer {
    private final Vector<beansSucursales> bodegas;

    public JComboBodegasRenderer(Vector<beansSucursales> bodegas) {
        super();
        this.bodegas = bodegas;
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof beansSucursales) {
            setText(value.toString());
            return;
        }
        String id = value == null ? "" : value.toString();
        for (beansSucursales b : bodegas) {
            if (id.equals(b.getId())) {
                setText(b.toString());
                return;
            }
        }
        setText(id);
    }
}
