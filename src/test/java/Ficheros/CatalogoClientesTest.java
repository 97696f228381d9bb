/*
 * Exercises the customer catalogue and its entry dialogs as the Ficheros › Clientes menu opens
 * them. Class setup inserts one department and one city, and their ids go into every customer the
 * tests create. ingresar fills the entry dialog field by field, while cliente inserts a row
 * straight into far_clientes for the edit tests. Each test reads the stored columns back with one
 * concatenated query, and passes the recorded messages as the assertion text so that a failure
 * shows what the program displayed.
 */
package Ficheros;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Catalogos;
import support.Datos;
import support.Gui;

/** The customer catalogue as Ficheros › Clientes opens it: a new customer and an update. */
public class CatalogoClientesTest {

    /**
     * Ids of the department and city created in setup, shared by every test of the class.
     */
    private static String departamento;
    private static String ciudad;

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
        // The value returned by exec is used as the new department's id.
        departamento = String.valueOf(Catalogos.exec("insert into far_departamentos (nombre_departamento, activo) values ('Depto T11C', 'A')"));
        // The city id is one more than the highest ID_CIUDAD in the whole table, or 1 when the
        // table is empty. The city is tied to the new department.
        Catalogos.exec("insert into far_departamentos_ciudades (id_departamento, ID_CIUDAD, nombre_ciudad, activo) "
                + "select ?, ifnull(max(ID_CIUDAD),0)+1, 'Ciudad T11C', 'A' from far_departamentos_ciudades", departamento);
        // The city is found again by its name alone.
        ciudad = Datos.valor("select ID_CIUDAD from far_departamentos_ciudades where nombre_ciudad = 'Ciudad T11C'");
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    private static CatalogoClientes abrir() throws Exception {
        return Gui.openMenu("Ficheros", "Clientes", CatalogoClientes.class, 60);
    }

    private static void texto(Object screen, String campo, String valor) throws Exception {
        ((JTextComponent) Datos.campo(screen, campo)).setText(valor);
    }

    /** Nuevo in the catalogue: a natural person (taxpayer type Na) of the country, entered with Ingresar. */
    private static void ingresar(String nombre, String pais, String telefono, String pasaporte) throws Exception {
        CatalogoClientes cc = abrir();
        // Any exception from Datos.campo is rethrown as a RuntimeException because the lambda
        // cannot declare one.
        Gui.later(() -> {
            try {
                ((JButton) Datos.campo(cc, "jButton3")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        IngresarCliente nuevo = Gui.waitWindow(IngresarCliente.class, 30);
        Gui.edt(() -> {
            texto(nuevo, "Campo2", nombre);
            texto(nuevo, "Campo3", "Calle 1, " + pais);
            texto(nuevo, "Campo4", telefono);
            Gui.choose(Datos.campo(nuevo, "nombrePais"), pais);
            Catalogos.contribuyente(nuevo, "Na");
            // Department and city are chosen by the ids made in setup, so every entered customer
            // refers to them.
            Gui.choose(Datos.campo(nuevo, "depto"), departamento);
            Gui.choose(Datos.campo(nuevo, "municipio"), ciudad);
            Gui.choose(Datos.campo(nuevo, "personaJuridica"), "No");
            ((JComboBox<?>) Datos.campo(nuevo, "nombreTipoCliente")).setSelectedIndex(1);
            Gui.choose(Datos.campo(nuevo, "nombreVendedor"), "admin");
            texto(nuevo, "pasaporte", pasaporte);
            return null;
        });
        Gui.later(() -> Gui.button(nuevo, JButton.class, "Ingresar").doClick());
        // Waits up to 100 × 100 ms, about 10 seconds, for the entry dialog to close. The loop
        // carries on without failing if the dialog stays open.
        for (int i = 0; i < 100 && Gui.showing(IngresarCliente.class) != null; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void aNewForeignCustomerIsEntered() throws Exception {
        // The new country's id is part of the expected row: an id of 7, for example, expects
        // "P-T11C-77 7 No admin 5555-0101".
        String pais = String.valueOf(Catalogos.exec("insert into far_paises (NOMBRE_PAIS, activo) values ('PAIS T11C', 'A')"));
        ingresar("Cliente T11C Extranjero", "PAIS T11C", "5555-0101", "P-T11C-77");
        assertEquals(Gui.messages.toString(), "P-T11C-77 " + pais + " No admin 5555-0101",
                Datos.valor("select concat(pasaporte, ' ', id_pais, ' ', persona_juridica, ' ', id_vendedor, ' ', telefono) from far_clientes where nombre_cliente = 'Cliente T11C Extranjero'"));
        assertEquals(null, Datos.valor("select id_giro from far_clientes where nombre_cliente = 'Cliente T11C Extranjero'"));
    }

    @Test
    public void aNaturalPersonOfElSalvadorIsEnteredWithoutNrc() throws Exception {
        ingresar("Cliente T18 Natural", "EL SALVADOR", "2200-1818", "");
        // concat_ws joins gran_contribuyente and registro, and ifnull turns a NULL registro into
        // '-'. So "Na -" means type Na with no registro stored.
        assertEquals(Gui.messages.toString(), "Na -",
                Datos.valor("select concat_ws(' ', gran_contribuyente, ifnull(registro, '-')) from far_clientes where nombre_cliente = 'Cliente T18 Natural'"));
    }

    @Test
    public void aCustomersDteContactIsStored() throws Exception {
        // Inserted directly with id 110000033, the DUI without its hyphen.
        String id = cliente("Cliente T18 Contactos", "11000003-3");
        // Dte.apagar in the finally block undoes Dte.encender whatever the outcome.
        support.Dte.encender();
        try {
            CatalogoClientes cc = abrir();
            Catalogos.editar(cc, id);
            Gui.later(() -> {
                try {
                    ((JButton) Datos.campo(cc, "btnAgregarDTE")).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            IngresarInformacionDTE contacto = Gui.waitWindow(IngresarInformacionDTE.class, 30);
            Gui.edt(() -> {
                ((JComboBox<?>) Datos.campo(contacto, "comboTipoEnvio")).setSelectedIndex(0);
                texto(contacto, "txtDatoEnvio", "77771818");
                texto(contacto, "txtNombreContacto", "Rosa Compras");
                texto(contacto, "txtCargoContacto", "Jefa de compras");
                // Agregar in the contact window and jButton1 in the catalogue run in the same
                // event-thread call, so jButton1 is pressed only after the contact has been added.
                Gui.button(contacto, JButton.class, "Agregar").doClick();
                ((JButton) Datos.campo(cc, "jButton1")).doClick();
                return null;
            });
            assertEquals(Gui.messages.toString(), "1 77771818 Rosa Compras Jefa de compras",
                    Datos.valor("select concat_ws(' ', id_tipo_envio, envio_a, nombre_contacto, cargo_puesto_lab) from far_clientes_tipos_envios_dte where id_cliente = ?", id));
        } finally {
            support.Dte.apagar();
        }
    }

    /** A natural person as the program enters one: its id is its DUI without the hyphen. */
    private static String cliente(String nombre, String dui) throws Exception {
        // ID_cliente is the DUI without its hyphen, while the dui column keeps the hyphen. id_pais
        // is 2, and the 'Na' and 'No' flags match a natural person.
        Catalogos.exec("insert into far_clientes (ID_cliente, NOMBRE_cliente, direccion, telefono, id_pais, id_departamento, ID_CIUDAD, dui, "
                + "gran_contribuyente, persona_juridica, id_tipo_cliente, id_vendedor, limite_credito, dias_credito, activo, id_sucursal, ID_EMPRESA) "
                + "values (?, ?, 'Colonia T11', '2200-0000', 2, ?, ?, ?, 'Na', 'No', 1, 'admin', 0, 0, 'A', 1, 1)",
                dui.replace("-", ""), nombre, departamento, ciudad, dui);
        // Parsing drops leading zeros: "11000001-1" gives 110000011, and "01000001-1" would give
        // 10000011.
        return String.valueOf(Integer.parseInt(dui.replace("-", "")));
    }

    @Test
    public void aCustomerIsUpdated() throws Exception {
        String id = cliente("Cliente T11C Editado", "11000001-1");
        CatalogoClientes cc = abrir();
        Catalogos.editar(cc, id);
        Gui.edt(() -> {
            texto(cc, "Campo4", "2222-1111");
            texto(cc, "limiteCredito", "750.00");
            texto(cc, "diasCredito", "45");
            ((JButton) Datos.campo(cc, "jButton1")).doClick();
            return null;
        });
        // The expected text is the phone, the limit with six decimals, the days, the unchanged
        // 'No' flag and admin as the modifying user.
        assertEquals(Gui.messages.toString(), "2222-1111 750.000000 45 No admin",
                Datos.valor("select concat(telefono, ' ', limite_credito, ' ', dias_credito, ' ', persona_juridica, ' ', id_usuario_mod) from far_clientes where id_cliente = ?", id));
    }

    @Test
    public void theUpdateChecksTheName() throws Exception {
        String id = cliente("Cliente T11C Sin Nombre", "11000002-2");
        CatalogoClientes cc = abrir();
        Catalogos.editar(cc, id);
        Gui.edt(() -> {
            // The name is emptied and the phone changed together. The untouched phone 2200-0000
            // below then shows that the refused save wrote nothing.
            texto(cc, "Campo2", "");
            texto(cc, "Campo4", "2999-0000");
            ((JButton) Datos.campo(cc, "jButton1")).doClick();
            return null;
        });
        Gui.waitMessage("El nombre de el Cliente no puede ser vacio", 10);
        assertEquals("Cliente T11C Sin Nombre 2200-0000", Datos.valor("select concat(nombre_cliente, ' ', telefono) from far_clientes where id_cliente = ?", id));
    }
}
