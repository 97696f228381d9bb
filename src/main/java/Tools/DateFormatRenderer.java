package Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/** Table renderer that shows java.util.Date values as dd/MM/yyyy; other values as their text. */
public class DateFormatRenderer extends DefaultTableCellRenderer {
    private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

    public DateFormatRenderer() {
        super();
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Date) {
            setText(formato.format((Date) value));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
