package Tools;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligned numeric renderer. The pattern gives the decimals (".00", ".0000"); thousands are
 * grouped. Text values are parsed first (commas removed); text that is not a number is shown as is.
 */
public class DoubleCellRenderer extends DefaultTableCellRenderer {
    private final DecimalFormat formato;

    public DoubleCellRenderer(String patron) {
        super();
        formato = new DecimalFormat("#,##0" + patron);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setText(formato.format(((Number) value).doubleValue()));
        } else if (value == null) {
            setText("");
        } else {
            try {
                setText(formato.format(Double.parseDouble(value.toString().replaceAll(",", ""))));
            } catch (NumberFormatException e) {
                setText(value.toString());
            }
        }
    }
}
