/*
 * Drives the supplier catalogue screen through the GUI and checks the rows it writes to
 * far_proveedores. The class setup starts the application once and inserts a department, a city
 * and a supplier type, and every test shares their ids through the static fields. proveedor() uses
 * those ids to seed a supplier row for the two editing tests. Each test opens the screen from the
 * menu, fills components looked up by name through Datos.campo, clicks a button and then reads the
 * database back. After each test all windows are disposed and the collected messages cleared, so
 * one test's dialogs and messages do not leak into the next.
 */
package Ficheros;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Catalogos;
import support.Datos;
import support.Gui;

/** The supplier catalogue as Ficheros › Proveedores opens it: a new supplier and an update. */
public class CatalogoProveedoresTest {

    /**
     * Ids of the rows seeded once for the class, kept as strings because they go straight into SQL
     * parameters and expected concatenations.
     */
    private static String departamento;
    private static String ciudad;
    private static String tipoProveedor;

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
        // The value Catalogos.exec returns for this insert is used as the new department's id, so
        // the city insert below can point at it.
        departamento = String.valueOf(Catalogos.exec("insert into far_departamentos (nombre_departamento, activo) values ('Depto T11V', 'A')"));
        // The city id is one more than the highest in the whole table, or 1 when the table is
        // empty, so it cannot clash with an existing city.
        Catalogos.exec("insert into far_departamentos_ciudades (id_departamento, ID_CIUDAD, nombre_ciudad, activo) "
                + "select ?, ifnull(max(ID_CIUDAD),0)+1, 'Ciudad T11V', 'A' from far_departamentos_ciudades", departamento);
        // The city id is read back by the name given just above, since the insert-select itself
        // returns no id here.
        ciudad = Datos.valor("select ID_CIUDAD from far_departamentos_ciudades where nombre_ciudad = 'Ciudad T11V'");
        // This id is expected later in id_tipo_proveedor, which shows that an update leaves the
        // supplier type as seeded.
        tipoProveedor = String.valueOf(Catalogos.exec("insert into far_proveedores_tipos (NOMBRE_TIPO_PROVEEDOR, ACTIVO) values ('Tipo T11V', 'A')"));
    }

    @After
    public void close() throws Exception {
        // Runs even when a test fails, so a failed test's open windows and messages do not break
        // the tests after it.
        Gui.disposeAll();
        Gui.clearMessages();
    }

    private static CatalogoProveedores abrir() throws Exception {
        return Gui.openMenu("Ficheros", "Proveedores", CatalogoProveedores.class, 60);
    }

    /**
     * Throws ClassCastException if the named component is not a text component, which makes a
     * renamed or retyped field fail loudly.
     */
    private static void texto(Object screen, String campo, String valor) throws Exception {
        ((JTextComponent) Datos.campo(screen, campo)).setText(valor);
    }

    @Test
    public void aNewSupplierIsEntered() throws Exception {
        CatalogoProveedores cp = abrir();
        // The click is queued with Gui.later instead of run through Gui.edt, so the test thread is
        // free to wait for the IngresarProveedor window it opens.
        Gui.later(() -> {
            try {
                ((JButton) Datos.campo(cp, "jButton3")).doClick();
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a failed field lookup is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        });
        IngresarProveedor nuevo = Gui.waitWindow(IngresarProveedor.class, 30);
        // All fields are filled in one EDT task; the lambda returns null only because Gui.edt
        // expects a value.
        Gui.edt(() -> {
            texto(nuevo, "txtNombre", "Drogueria T11V");
            texto(nuevo, "txtDireccion", "Boulevard T11");
            texto(nuevo, "txtNoRegistro", "11011-1");
            Catalogos.contribuyente(nuevo, "No");
            Gui.choose(Datos.campo(nuevo, "personaJuridica"), "Si");
            texto(nuevo, "txtDiasCredito", "30");
            return null;
        });
        Gui.later(() -> Gui.button(nuevo, JButton.class, "Guardar").doClick());
        // Only the confirmation message proves that the save finished; the database is queried
        // only after it appears.
        Gui.waitMessage("Proveedor ingresado con el codigo", 30);
        String id = Datos.valor("select id_proveedor from far_proveedores where nombre_proveedor = 'Drogueria T11V'");
        // The expected text shows where each input lands: the register number goes to
        // credito_fiscal, then persona_juridica Si, gran_contribuyente No and 30 credit days.
        assertEquals("11011-1 Si No 30", Datos.valor("select concat(credito_fiscal, ' ', persona_juridica, ' ', gran_contribuyente, ' ', dias_credito) from far_proveedores where id_proveedor = ?", id));
        // A new supplier must also get exactly one linked row in far_proveedores_empresas.
        assertEquals("1", Datos.valor("select count(*) from far_proveedores_empresas where id_proveedor = ?", id));
    }

    /** A natural person supplier of El Salvador with a giro, as the catalogue stores one. */
    private static String proveedor(String nombre, String dui) throws Exception {
        // The id is the table maximum plus one, or 1 on an empty table; giro, id_giro 46491 and
        // both No flags are fixed, so the editing tests can check that a save keeps them.
        Catalogos.exec("insert into far_proveedores (ID_PROVEEDOR, NOMBRE_PROVEEDOR, DIRECCION, ID_PAIS, ID_DEPARTAMENTO, ID_CIUDAD, DUI, GIRO, ID_GIRO, "
                + "GRAN_CONTRIBUYENTE, PERSONA_JURIDICA, DIAS_CREDITO, ACTIVO, ID_TIPO_PROVEEDOR) "
                + "select ifnull(max(ID_PROVEEDOR),0)+1, ?, 'Calle T11', 2, ?, ?, ?, 'Venta de medicamentos', '46491', 'No', 'No', 15, 'A', ? from far_proveedores",
                nombre, departamento, ciudad, dui, tipoProveedor);
        // Read back by name, which works because each test passes its own supplier name.
        return Datos.valor("select id_proveedor from far_proveedores where nombre_proveedor = ?", nombre);
    }

    @Test
    public void aSupplierIsUpdatedKeepingItsGiro() throws Exception {
        String id = proveedor("Laboratorio T11V", "02345678-9");
        CatalogoProveedores cp = abrir();
        Catalogos.editar(cp, id);
        Gui.edt(() -> {
            texto(cp, "Campo4", "Ana T11");
            texto(cp, "Campo7", "2250-1100");
            ((JButton) Datos.campo(cp, "jButton1")).doClick();
            return null;
        });
        // The message log is the assertion text, so a failed save shows its dialogs; ifnull makes
        // a cleared giro show up as the word null instead of an empty field.
        assertEquals(Gui.messages.toString(), "Ana T11 2250-1100 46491 02345678-9 " + tipoProveedor,
                Datos.valor("select concat(contacto, ' ', telefono1, ' ', ifnull(id_giro, 'null'), ' ', dui, ' ', id_tipo_proveedor) from far_proveedores where id_proveedor = ?", id));
    }

    @Test
    public void aNaturalPersonNeedsAValidDui() throws Exception {
        String id = proveedor("Farmacia T11V", "03456789-0");
        CatalogoProveedores cp = abrir();
        Catalogos.editar(cp, id);
        Gui.edt(() -> {
            // A four-digit DUI must be refused; the contact is changed too, so that a save that
            // goes through anyway would show in the check below.
            texto(cp, "dui", "0345");
            texto(cp, "Campo4", "Luis T11");
            ((JButton) Datos.campo(cp, "jButton1")).doClick();
            return null;
        });
        Gui.waitMessage("El dui de el Cliente debe de ser valido", 10);
        // proveedor() leaves contacto null, so a null here proves the refused save wrote nothing.
        assertEquals(null, Datos.valor("select contacto from far_proveedores where id_proveedor = ?", id));
    }
}
