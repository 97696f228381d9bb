package Tools;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer of the report output combo: the items are the format codes ReportManager takes
 * ("Vista", "Excel", "Pdf", "Email"); the list shows them by their plain names.
 */
public class ComboBoxRendererFormatosSalidasReportes extends DefaultListCellRenderer {

    public ComboBoxRendererFormatosSalidasReportes() {
        super();
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        String texto = value == null ? "" : value.toString();
        if (texto.equals(ConstantesSistema.getFORMATO_SALIDA_PREDETERMINADA())) {
            texto = "Vista Previa";
        } else if (texto.equals(ConstantesSistema.getFORMATO_SALIDA_PDF())) {
            texto = "PDF";
        } else if (texto.equals(ConstantesSistema.getFORMATO_SALIDA_EXCEL())) {
            texto = "Excel";
        } else if (texto.equals(ConstantesSistema.getFORMATO_SALIDA_EMAIL())) {
            texto = "Correo Electronico";
        }
        return super.getListCellRendererComponent(list, texto, index, isSelected, cellHasFocus);
    }
}
