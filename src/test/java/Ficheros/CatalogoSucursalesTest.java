/*
 * Drives the branch catalogue through the GUI and checks what it writes to far_sucursales. The
 * class setup starts the application and inserts one department and one city, whose ids every test
 * shares. sucursal() makes each test its own branch by copying branch 1 through a temporary table,
 * then gives the copy its own id, name and cash type. Each test opens the catalogue from the menu
 * and loads a branch with Catalogos.editar. It then changes fields on the EDT, saves with
 * confirmar and reads the row back. After each test the windows are disposed and the messages
 * cleared.
 */
package Ficheros;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Catalogos;
import support.Datos;
import support.Gui;

/** The branch catalogue as Ficheros › Sucursales opens it: updating a branch and its checks. */
public class CatalogoSucursalesTest {

    private static String departamento;
    private static String ciudad;

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
        // The value Catalogos.exec returns for the insert is taken as the department id for the
        // city below.
        departamento = String.valueOf(Catalogos.exec("insert into far_departamentos (nombre_departamento, activo) values ('Depto T11S', 'A')"));
        // The city id is the table-wide maximum plus one, or 1 when the table is empty, and is
        // then read back by its name.
        Catalogos.exec("insert into far_departamentos_ciudades (id_departamento, ID_CIUDAD, nombre_ciudad, activo) "
                + "select ?, ifnull(max(ID_CIUDAD),0)+1, 'Ciudad T11S', 'A' from far_departamentos_ciudades", departamento);
        ciudad = Datos.valor("select ID_CIUDAD from far_departamentos_ciudades where nombre_ciudad = 'Ciudad T11S'");
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /** A new branch copied from the initial one, with its own id, name and cash type, not offered at login. */
    private static String sucursal(String nombre, int idTipoCaja) throws Exception {
        // Every statement runs on one connection because a MySQL temporary table is visible only
        // to the session that created it.
        try (Connection conn = Gui.db(); Statement st = conn.createStatement()) {
            // The copy takes all of branch 1's columns; without a branch 1 the table is empty,
            // nothing is inserted and the final lookup finds no branch.
            st.execute("create temporary table t11_sucursal as select * from far_sucursales where id_sucursal = 1");
            // An id of its own range, and no logins at it (accesa_wifin), so the other tests'
            // logins and branch lists stay as they were.
            st.execute("update t11_sucursal set id_sucursal = (select greatest(max(id_sucursal) + 1, 1101) from far_sucursales), nombre_sucursal = '" + nombre
                    + "', id_tipo_caja = " + idTipoCaja + ", accesa_wifin = 0");
            // select * lines up because the temporary table was built from far_sucursales and has
            // the same columns in the same order.
            st.execute("insert into far_sucursales select * from t11_sucursal");
            // Dropped before the connection closes, so the name is free again for the next call.
            st.execute("drop temporary table t11_sucursal");
        }
        return Datos.valor("select id_sucursal from far_sucursales where nombre_sucursal = ?", nombre);
    }

    private static CatalogoSucursales editar(String id) throws Exception {
        CatalogoSucursales cs = Gui.openMenu("Ficheros", "Sucursales", CatalogoSucursales.class, 60);
        Catalogos.editar(cs, id);
        return cs;
    }

    /**
     * Gui.edt runs the click on the EDT and returns a value, so when confirmar returns the save
     * and any message it raised have already happened.
     */
    private static void confirmar(CatalogoSucursales cs) throws Exception {
        Gui.edt(() -> {
            ((JButton) Datos.campo(cs, "jButton1")).doClick();
            return null;
        });
    }

    @Test
    public void aBranchIsUpdated() throws Exception {
        String id = sucursal("SUCURSAL T11 NORTE", 1);
        CatalogoSucursales cs = editar(id);
        Gui.edt(() -> {
            ((JTextComponent) Datos.campo(cs, "pbx")).setText("2500-1111");
            ((JTextComponent) Datos.campo(cs, "email")).setText("norte@t11.example");
            // An apostrophe in the address is saved as typed.
            ((JTextComponent) Datos.campo(cs, "direccion")).setText("Calle D'Leon 5");
            // The department and municipality combos are chosen by the ids seeded in the class
            // setup.
            Gui.choose(Datos.campo(cs, "departamento"), departamento);
            Gui.choose(Datos.campo(cs, "municipio"), ciudad);
            return null;
        });
        confirmar(cs);
        // Traced: cash type 1 stays as sucursal() set it, and the two trailing 1s are MySQL's true
        // for gerente and supervisor being null, so the save leaves those columns null.
        assertEquals(Gui.messages.toString(), "2500-1111 norte@t11.example Calle D'Leon 5 1 " + departamento + " " + ciudad + " 1 1",
                Datos.valor("select concat(pbx, ' ', email, ' ', direccion, ' ', id_tipo_caja, ' ', id_departamento, ' ', id_ciudad, ' ', gerente_sucursal is null, ' ', supervisor_sucursal is null) from far_sucursales where id_sucursal = ?", id));
    }

    /** The shipped branch, saved with only its phone changed, keeps its department and municipality. */
    @Test
    public void theShippedBranchIsSavedWithItsPlace() throws Exception {
        // concat_ws skips null columns, so a department or municipality cleared by the save would
        // shorten the text and fail the comparison.
        String sql = "select concat_ws(' ', pbx, id_departamento, departamento, id_ciudad, municipio) from far_sucursales where id_sucursal = 1";
        // Branch 1 is shared with other tests and is the template for sucursal(), so its phone is
        // saved here and put back in the finally block.
        String pbx = Datos.valor("select pbx from far_sucursales where id_sucursal = 1");
        try {
            CatalogoSucursales cs = editar("1");
            Gui.edt(() -> {
                ((JTextComponent) Datos.campo(cs, "pbx")).setText("2200-0001");
                return null;
            });
            confirmar(cs);
            assertEquals(Gui.messages.toString(), "2200-0001 6 San Salvador 623 San Salvador Centro", Datos.valor(sql));
        } finally {
            // Runs even when the save or the assertion fails, so branch 1 always gets its phone
            // back.
            Catalogos.exec("update far_sucursales set pbx = ? where id_sucursal = 1", pbx);
        }
    }

    @Test
    public void theUpdateNeedsANameAndACashType() throws Exception {
        // According to the second message expected below, the form does not count cash type 99 as
        // selected, so the save stops at that check.
        String id = sucursal("SUCURSAL T11 SUR", 99);
        // ifnull turns a null phone into an empty string, so it can be matched with the
        // concatenation at the end.
        String pbx = Datos.valor("select ifnull(pbx, '') from far_sucursales where id_sucursal = ?", id);
        CatalogoSucursales cs = editar(id);
        Gui.edt(() -> {
            ((JTextComponent) Datos.campo(cs, "Campo2")).setText("");
            ((JTextComponent) Datos.campo(cs, "pbx")).setText("2500-2222");
            return null;
        });
        confirmar(cs);
        Gui.waitMessage("El nombre no puede ser vacia", 10);
        Gui.edt(() -> {
            ((JTextComponent) Datos.campo(cs, "Campo2")).setText("SUCURSAL T11 SUR");
            return null;
        });
        confirmar(cs);
        Gui.waitMessage("Debe de seleccionar el tipo de caja chica", 10);
        // The phone and cash type 99 are still as seeded, so neither refused save reached the
        // database.
        assertEquals(pbx + " 99", Datos.valor("select concat(ifnull(pbx, ''), ' ', id_tipo_caja) from far_sucursales where id_sucursal = ?", id));
    }
}
