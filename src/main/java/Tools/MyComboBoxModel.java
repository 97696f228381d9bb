package Tools;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model over a fixed list of texts. With mode NONE the model opens with nothing selected;
 * any other mode opens on the first item.
 */
public class MyComboBoxModel extends DefaultComboBoxModel<String> {
    public static final int NONE = 0;

    public MyComboBoxModel(int modo, String... items) {
        super(items);
        if (modo == NONE) {
            super.setSelectedItem(null);
        }
    }
}
