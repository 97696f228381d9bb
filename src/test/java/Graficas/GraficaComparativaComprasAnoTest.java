package Graficas;

import static org.junit.Assert.assertEquals;

import Farmacias.FrameMain;

import javax.swing.JScrollBar;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Graficas › Comparativa Compras: the two years and the chart. */
public class GraficaComparativaComprasAnoTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    private static GraficaComparativaComprasAno abrir() throws Exception {
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        Gui.later(() -> Gui.menuItem(main, "Graficas", "Comparativa Compras").doClick());
        return Gui.waitWindow(GraficaComparativaComprasAno.class, 60);
    }

    /** Each year's arrows move that year: up adds one, down takes one, from the first click on. */
    @Test
    public void theYearArrowsMoveTheirYear() throws Exception {
        GraficaComparativaComprasAno g = abrir();
        String[] anos = Gui.edt(() -> {
            JTextField ano = Datos.campo(g, "Ano");
            JTextField ano1 = Datos.campo(g, "Ano1");
            int inicio = Integer.parseInt(ano.getText());
            int fin = Integer.parseInt(ano1.getText());
            JScrollBar scroll = Datos.campo(g, "Scroll");
            JScrollBar scroll1 = Datos.campo(g, "Scroll1");
            scroll.setValue(scroll.getValue() - 1);   // up arrow
            scroll1.setValue(scroll1.getValue() - 1); // up arrow of the other year
            String despuesSubir = (Integer.parseInt(ano.getText()) - inicio) + " " + (Integer.parseInt(ano1.getText()) - fin);
            scroll.setValue(scroll.getValue() + 1);   // down arrow
            return new String[]{despuesSubir, (Integer.parseInt(ano.getText()) - inicio) + " " + (Integer.parseInt(ano1.getText()) - fin)};
        });
        assertEquals("1 1", anos[0]);
        assertEquals("0 1", anos[1]);
    }

    /** The chart of two years of purchases of the chosen branch; no branch chosen is refused. */
    @Test
    public void theChartComparesTwoYearsOfPurchases() throws Exception {
        for (String fecha : new String[]{"2024/03/15", "2025/03/15"}) {
            support.Catalogos.exec("insert into far_operaciones (id_operacion, id_tipo_operacion, id_tipo_devolucion, estado, fecha_operacion, num_documento, id_sucursal) "
                    + "select ifnull(max(id_operacion),0)+1, 1, 1, 'A', ?, 'C-T11G', 1 from far_operaciones", fecha);
            support.Catalogos.exec("insert into far_operaciones_detalle (id_operacion, id_producto, id_sucursal, unidades_recibidas, precio_compra) "
                    + "select max(id_operacion), 'T11G', 1, 10, 5 from far_operaciones");
        }
        GraficaComparativaComprasAno g = abrir();
        Gui.edt(() -> {
            ((JTextField) Datos.campo(g, "Ano")).setText("2024");
            ((JTextField) Datos.campo(g, "Ano1")).setText("2025");
            javax.swing.JComboBox<?> sucursal = Datos.campo(g, "nombreSucursal");
            sucursal.setSelectedIndex(0);
            Gui.button(g, javax.swing.JButton.class, "Generar Reporte").doClick();
            sucursal.setSelectedIndex(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal));
            return null;
        });
        Gui.waitMessage("Debe de seleccionar una sucursal.", 10);
        Datos.vista("GraficaComparativoComprasAno", () -> Gui.button(g, javax.swing.JButton.class, "Generar Reporte").doClick());
    }
}
