/*
 * Opens Graficas › Comparativa Compras through the main menu with abrir and tests it in two ways:
 * through the scroll bars beside the two year fields, and through the report it builds from
 * purchases inserted by SQL. The report test reads the shown JasperPrint through support.Reports
 * and checks its texts and image elements. close disposes windows and clears messages after each
 * test.
 */
package Graficas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        return Gui.openMenu("Graficas", "Comparativa Compras", GraficaComparativaComprasAno.class, 60);
    }

    /** Each year's arrows move that year: up adds one, down takes one, from the first click on. */
    @Test
    public void theYearArrowsMoveTheirYear() throws Exception {
        // All reads and scroll changes run in one EDT task, so each year field is read after its
        // bar's change has been applied.
        GraficaComparativaComprasAno g = abrir();
        String[] anos = Gui.edt(() -> {
            JTextField ano = Datos.campo(g, "Ano");
            JTextField ano1 = Datos.campo(g, "Ano1");
            int inicio = Integer.parseInt(ano.getText());
            int fin = Integer.parseInt(ano1.getText());
            JScrollBar scroll = Datos.campo(g, "Scroll");
            JScrollBar scroll1 = Datos.campo(g, "Scroll1");
            // A bar value one lower raises its year by one: from 2020, for example, Ano reads
            // 2021, giving the difference 1.
            scroll.setValue(scroll.getValue() - 1);   // up arrow
            scroll1.setValue(scroll1.getValue() - 1); // up arrow of the other year
            String despuesSubir = (Integer.parseInt(ano.getText()) - inicio) + " " + (Integer.parseInt(ano1.getText()) - fin);
            // Raising Scroll back by one undoes only Ano, so the second pair is "0 1" while Ano1
            // keeps its +1.
            scroll.setValue(scroll.getValue() + 1);   // down arrow
            return new String[]{despuesSubir, (Integer.parseInt(ano.getText()) - inicio) + " " + (Integer.parseInt(ano1.getText()) - fin)};
        });
        assertEquals("1 1", anos[0]);
        assertEquals("0 1", anos[1]);
    }

    /** The chart of two years of purchases of the chosen branch; no branch chosen is refused. */
    @Test
    public void theChartComparesTwoYearsOfPurchases() throws Exception {
        // Purchases dated 2017 and 2018 with known totals, inserted at branch 1 with the next free
        // id.
        String[][] compras = {{"2017/03/15", "113.50"}, {"2018/03/20", "226.25"}};
        for (String[] compra : compras) {
            support.Catalogos.exec("insert into far_operaciones (id_operacion, id_tipo_operacion, id_tipo_devolucion, estado, fecha_operacion, num_documento, id_sucursal, TOTAL_CON_IVA) "
                    + "select ifnull(max(id_operacion),0)+1, 1, 1, 'A', ?, 'C-T11G', 1, ? from far_operaciones", compra[0], compra[1]);
        }
        GraficaComparativaComprasAno g = abrir();
        Gui.edt(() -> {
            ((JTextField) Datos.campo(g, "Ano")).setText("2017");
            ((JTextField) Datos.campo(g, "Ano1")).setText("2018");
            javax.swing.JComboBox<?> sucursal = Datos.campo(g, "nombreSucursal");
            // Index 0 is chosen first to get the refusal, and then the logged-in branch's index in
            // idCambioSucursal is set, so the second click builds the report.
            sucursal.setSelectedIndex(0);
            Gui.button(g, javax.swing.JButton.class, "Generar Reporte").doClick();
            sucursal.setSelectedIndex(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal));
            return null;
        });
        Gui.waitMessage("Debe de seleccionar una sucursal.", 10);
        Gui.later(() -> Gui.button(g, javax.swing.JButton.class, "Generar Reporte").doClick());
        net.sf.jasperreports.engine.JasperPrint jp = support.Reports.shown(60);
        java.util.List<String> textos = support.Reports.texts(jp);
        String todo = String.join("|", textos);
        assertTrue(todo, todo.contains("Comparativo de Compras 2017-2018"));
        // After the title, the texts must hold a 3 followed by 113.5 and 226.25, each with any
        // number of trailing zeros.
        assertTrue(todo, todo.matches(".*\\|3\\|113\\.50*\\|226\\.250*(\\|.*)?"));
        // The chart of the two years by month is in the report, as an image element.
        assertTrue("no chart in " + todo, jp.getPages().stream().flatMap(p -> p.getElements().stream())
                .anyMatch(e -> e instanceof net.sf.jasperreports.engine.JRPrintImage));
    }
}
