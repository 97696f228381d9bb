/*
 * Table cell renderer that right-aligns values and formats them with a fixed NumberFormat;
 * instances come only from getCurrencyRenderer, since the constructor is private.
 */
package Tools;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Right-aligned renderer for numbers with a given format (currency: $1,234.56). */
public class NumberRenderer extends DefaultTableCellRenderer {
    private final NumberFormat formato;

    private NumberRenderer(NumberFormat formato) {
        super();
        this.formato = formato;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setText(formato.format(value));
        } else if (value == null) {
            setText("");
        } else {
            try {
                // Text values are parsed after grouping commas are stripped, e.g. "1,234.5" shows
                // as $1,234.50; text that still fails to parse is shown unchanged.
                setText(formato.format(Double.parseDouble(value.toString().replaceAll(",", ""))));
            } catch (NumberFormatException e) {
                setText(value.toString());
            }
        }
    }

    public static NumberRenderer getCurrencyRenderer() {
        return new NumberRenderer(NumberFormat.getCurrencyInstance(Locale.US));
    }
}
