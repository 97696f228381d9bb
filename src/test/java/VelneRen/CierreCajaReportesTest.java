/*
 * Opens the three report views of a cash opening from the Caja General list. The test inserts a
 * closed opening for this machine directly into far_cierres_caja_aperturas. Then, for each report
 * button, it searches again, selects that opening and waits for a JasperViewer, which it disposes
 * before the next button. Module 13 is turned on inside the test and turned off in @After.
 */
package VelneRen;

import java.sql.Connection;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Cajas > Caja General (far_modulos 13): the reports of a cash opening (Vista Corte, Detalle, Documentos). */
public class CierreCajaReportesTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 13, false);
        }
    }

    @Test
    public void theReportsOfAnOpeningAreShown() throws Exception {
        // The reports these buttons fill (with configurations 8 and 22 off, as shipped).
        for (String r : new String[] { "ReporteCierreCajaAperturas2", "ReporteCierreCajaAperturaDetalleV2",
                                       "ReporteCierreCajaAperturaDocumentos", "ReporteCierreCajaAperturaDocumentosSinTotales" }) {
            // Assume stops the test as skipped, not failed, at the first report not found under
            // /Tools/Reportes on the classpath.
            Assume.assumeNotNull(getClass().getResource("/Tools/Reportes/" + r + ".jasper"));
        }
        String id;
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 13, true);
            // The next id after the largest (1 on an empty table) is also used as
            // correlativo_sucursal. id_caja is this machine's host name, and the row gets today's
            // closing date and 18:00:00, so the opening is already closed.
            id = Datos.valor(c, "select ifnull(max(id_cierre_caja),0) + 1 from far_cierres_caja_aperturas");
            // Openings are made by cierreCajaNuevo, which is not part of this source.
            Datos.sql(c, "insert into far_cierres_caja_aperturas (id_cierre_caja, id_sucursal, fecha_apertura, hora_apertura, fecha_cierre, hora_cierre, "
                         + "id_caja, id_usuario, correlativo_sucursal) values (?, 1, curdate(), curtime(), date_format(curdate(),'%Y/%m/%d'), '18:00:00', ?, 'admin', ?)",
                      id, java.net.InetAddress.getLocalHost().getHostName(), id);
        }
        cierreCajaAdministrador lista = Gui.openMenu("Cajas", "Caja General", cierreCajaAdministrador.class, 30);
        // Buscar runs before every button, so the list includes the inserted row and that row can
        // be selected again each time.
        for (String boton : new String[] { "VistaCorte", "VistaDetalle", "VistaDocume." }) {
            Gui.edt(() -> {
                Datos.boton(lista, "Buscar").doClick();
                return null;
            });
            Datos.seleccionar(lista.jTable1, Datos.fila(lista.jTable1, 0, id));
            Gui.later(() -> Datos.boton(lista, boton).doClick());
            // Only the appearance of a report viewer within 30 seconds is checked, not its
            // content.
            JasperViewer vista = Gui.waitWindow(JasperViewer.class, 30);
            Gui.edt(() -> {
                vista.dispose();
                return null;
            });
        }
    }
}
