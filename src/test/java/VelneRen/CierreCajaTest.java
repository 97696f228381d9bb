/*
 * Opens a cash box for this machine from Caja General, checks that a second opening on the same
 * machine is refused, then closes the box. It ends by checking that Deposito and Reabrir ask for a
 * row on the reloaded list. A box is matched by id_caja, the local host name, and counts as open
 * while fecha_cierre is empty. GeneralTools.loadCierreCaja is expected to return the open box's id
 * while it is open and "0" after the closing. Module 13 is on during the test and turned off in
 * @After.
 */
package VelneRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Farmacias.FrameMain;

import Tools.GeneralTools;

import java.sql.Connection;

import javax.swing.JButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.DatosVentas;
import support.Gui;

/** Cajas > Caja General: a box opened for this machine and closed again. */
public class CierreCajaTest {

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
    public void aBoxIsOpenedForThisMachineAndClosed() throws Exception {
        // Any box on this host with an empty fecha_cierre is first given a closing date of
        // '2000/01/01', so the opening below is the only open one.
        try (Connection c = Gui.db()) {
            // the cash box module (Gastos de Caja) this menu sits behind
            Datos.modulo(c, 13, true);
            // a box another test left open on this machine is closed first
            Datos.sql(c, "update far_cierres_caja_aperturas set fecha_cierre = '2000/01/01', hora_cierre = '00:00:00' where fecha_cierre = '' and id_caja = ?",
                    java.net.InetAddress.getLocalHost().getHostName());
        }
        cierreCajaAdministrador admin = Gui.openMenu("Cajas", "Caja General", cierreCajaAdministrador.class, 60);
        // The row count before opening lets the test check that the list grew by exactly one row.
        int filas = Gui.edt(() -> admin.jTable1.getRowCount());

        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton1").doClick());
        cierreCajaNuevo nuevo = Gui.waitWindow(cierreCajaNuevo.class, 20);
        Gui.edt(() -> {
            Datos.<JButton>campo(nuevo, "btnGuardar").doClick();
            return null;
        });
        String host = java.net.InetAddress.getLocalHost().getHostName();
        // max picks the newest open box of this host; after the clean-up at the start there is
        // exactly one.
        String id = Datos.valor("select max(id_cierre_caja) from far_cierres_caja_aperturas where id_caja = ? and fecha_cierre = ''", host);
        assertEquals("admin", Datos.valor("select ID_USUARIO from far_cierres_caja_aperturas where id_cierre_caja = ?", id));
        // FrameMain.conn and FrameMain.IdSucursal are static, so the check reads the same
        // connection and branch the screens use.
        assertEquals(id, new GeneralTools().loadCierreCaja(FrameMain.conn, FrameMain.IdSucursal));
        assertEquals(filas + 1, (int) Gui.edt(() -> admin.jTable1.getRowCount()));
        // The new box must appear in row 0, column 0 of the list.
        assertEquals(id, Gui.edt(() -> admin.jTable1.getValueAt(0, 0)));

        // a second box on the same machine is refused
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton1").doClick());
        cierreCajaNuevo otro = Gui.waitWindow(cierreCajaNuevo.class, 20);
        Gui.edt(() -> {
            Datos.<JButton>campo(otro, "btnGuardar").doClick();
            // The refused form is disposed in the same task, right after its Guardar click.
            otro.dispose();
            return null;
        });
        Gui.waitMessage("Ya existe una caja aperturada", 10);
        // Still one open box for this host after the refused attempt.
        assertEquals("1", Datos.valor("select count(*) from far_cierres_caja_aperturas where id_caja = ? and fecha_cierre = ''", host));

        Gui.edt(() -> {
            // Row 0, the box just opened, is selected before jButton3 opens the closing form.
            admin.jTable1.setRowSelectionInterval(0, 0);
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton3").doClick());
        cierreCajaNuevo cerrar = Gui.waitWindow(cierreCajaNuevo.class, 20);
        Gui.edt(() -> {
            Datos.<JButton>campo(cerrar, "btnGuardar").doClick();
            return null;
        });
        assertNotEquals("", Datos.valor("select hora_cierre from far_cierres_caja_aperturas where id_cierre_caja = ?", id));
        // The date is checked only for its yyyy/MM/dd shape, not for its value.
        assertTrue(Datos.valor("select fecha_cierre from far_cierres_caja_aperturas where id_cierre_caja = ?", id).matches("\\d{4}/\\d{2}/\\d{2}"));
        assertEquals("0", new GeneralTools().loadCierreCaja(FrameMain.conn, FrameMain.IdSucursal));
        // Row 0's column 5 must no longer be empty once the box is closed.
        assertNotEquals("", Gui.edt(() -> admin.jTable1.getValueAt(0, 5)));

        // the reloaded list has no row selected: Deposito asks for one
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "btnDepositoCaja").doClick());
        Gui.waitMessage("Debe de seleccionar un elemento de la lista", 10);
        // and so does Reabrir, which leaves the closing just done closed
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton7").doClick());
        // This message differs from Deposito's only in "De"; each text is awaited exactly as
        // written.
        Gui.waitMessage("Debe de Seleccionar un elemento de la lista", 10);
        // hora_cierre must still be filled, so the closing just done was not undone.
        assertNotEquals("", Datos.valor("select hora_cierre from far_cierres_caja_aperturas where id_cierre_caja = ?", id));
    }
}
