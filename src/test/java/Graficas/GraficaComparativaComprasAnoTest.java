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
}
