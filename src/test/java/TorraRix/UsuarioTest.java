/*
 * Creates a user through the security screens and then edits it. The form receives a login, name,
 * password, commission, DUI, branch, seller flag, state, access to one warehouse and two profiles.
 * A first save with a malformed e-mail must be refused and write no row. A second save, with an
 * address on a domain listed in far_excepciones_email_dte, must store the user, its profiles and
 * its warehouse access. The edit then changes the commission and removes one profile, and the
 * database is checked after each save.
 */
package TorraRix;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Seguridad > Usuarios: a user with two profiles and a branch, then edited. */
public class UsuarioTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /**
     * Opens the profile dialog from the form's Agregar button, picks the profile combo entry at
     * indice, and confirms with the dialog's own Agregar inside one Gui.edt task. The test calls
     * it with 1 and 2, which end up as profile ids 1 and 2 according to the "1,2" assertion.
     */
    static void perfil(torraRixNuevo nuevo, int indice) throws Exception {
        Gui.later(() -> Datos.boton(nuevo, "Agregar").doClick());
        torraRixPerfilesDetNuevo perfiles = Gui.waitWindow(torraRixPerfilesDetNuevo.class, 20);
        Gui.edt(() -> {
            ((JComboBox<?>) Datos.campo(perfiles, "perfil")).setSelectedIndex(indice);
            Datos.boton(perfiles, "Agregar").doClick();
            return null;
        });
    }

    @Test
    public void aUserWithProfilesAndBranchesIsSavedAndEdited() throws Exception {
        // The user key also names the e-mail domain, so the exception row inserted below covers
        // only this run's address.
        String usuario = Datos.unico("u").toLowerCase();
        String dominio = usuario + ".sv";
        try (Connection c = Gui.db()) {
            // The e-mail check looks domains up; this one is excepted (no network here).
            Datos.sql(c, "insert into far_excepciones_email_dte (dominio) values (?)", dominio);
        }
        torraRixAdministrador lista = Gui.openMenu("Seguridad", "Usuarios", torraRixAdministrador.class, 30);
        Gui.later(() -> Datos.boton(lista, "Nuevo").doClick());
        torraRixNuevo nuevo = Gui.waitWindow(torraRixNuevo.class, 30);
        Datos.texto(nuevo, "codUsuario", usuario);
        Datos.texto(nuevo, "nombreUsuario", "Maria Lopez");
        Datos.texto(nuevo, "contrasena", "clave1");
        Datos.texto(nuevo, "comision", "2.5");
        Datos.texto(nuevo, "dui", "01234567-8");
        JTable bodegas = Datos.campo(nuevo, "tableBodegas");
        // The warehouse row is found by branch name in column 0. Setting column 1 to TRUE grants
        // access, which is checked later as a far_usuarios_bodegas row for branch 1 with acceso
        // set.
        int matriz = Datos.fila(bodegas, 0, "Casa Matriz");
        // The branch is chosen by position (index 1), while the seller flag and state are chosen
        // by item text.
        Gui.edt(() -> {
            ((JComboBox<?>) Datos.campo(nuevo, "idSucursal")).setSelectedIndex(1);
            ((JComboBox<?>) Datos.campo(nuevo, "esVendedor")).setSelectedItem("Si");
            ((JComboBox<?>) Datos.campo(nuevo, "activo")).setSelectedItem("A");
            bodegas.setValueAt(Boolean.TRUE, matriz, 1);
            return null;
        });
        perfil(nuevo, 1);
        perfil(nuevo, 2);

        // A non-empty address that is not an e-mail is refused.
        Datos.texto(nuevo, "email", "maria.lopez");
        // This click must bring a message containing "Correo Electronico" within 10 seconds, and
        // afterwards no far_usuarios row may exist for the key.
        Gui.edt(() -> {
            Datos.boton(nuevo, "Guardar").doClick();
            return null;
        });
        Gui.waitMessage("Correo Electronico", 10);
        try (Connection c = Gui.db()) {
            assertEquals("0", Datos.valor(c, "select count(*) from far_usuarios where id_usuario = ?", usuario));
        }

        Datos.texto(nuevo, "email", "maria@" + dominio);
        Gui.edt(() -> {
            Datos.boton(nuevo, "Guardar").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            // The commission typed as 2.5 comes back as 2.500000 and the password comes back as
            // typed, all joined by single spaces.
            assertEquals("Maria Lopez clave1 Si A 2.500000", Datos.valor(c, "select concat(nombre_usuario, ' ', contrasena, ' ', es_vendedor, ' ', activo, ' ', comision) "
                                                                              + "from far_usuarios where id_usuario = ?", usuario));
            assertEquals("1,2", Datos.valor(c, "select group_concat(id_perfil_usuario order by id_perfil_usuario) from far_usuarios_perfiles_det where id_usuario = ?", usuario));
            // acceso is used directly as a true/false condition, so the count is 1 only if the
            // ticked warehouse row was saved with access.
            assertEquals("1", Datos.valor(c, "select count(*) from far_usuarios_bodegas where id_usuario = ? and id_sucursal = 1 and acceso", usuario));
        }

        // Edited: another commission, one profile less.
        Datos.seleccionar(lista.jTable1, Datos.fila(lista.jTable1, 0, usuario));
        Gui.later(() -> Datos.boton(lista, "Editar").doClick());
        // The first form is passed to Datos.otra as well, so the edit form returned is a different
        // torraRixNuevo from that earlier one.
        torraRixNuevo edicion = Datos.otra(torraRixNuevo.class, nuevo, 30);
        Datos.texto(edicion, "comision", "3");
        JTable perfiles = Datos.campo(edicion, "jTableTorraRixPerfilesDet");
        // Selecting row 0 of the profile table makes Borrar remove one of the two profiles. Delete
        // and save then run in the same Gui.edt task, in that order.
        Datos.seleccionar(perfiles, 0);
        Gui.edt(() -> {
            Datos.boton(edicion, "Borrar").doClick();
            Datos.boton(edicion, "Guardar").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            // The commission 3 reads back as 3.000000, and one profile row remains.
            assertEquals("3.000000", Datos.valor(c, "select comision from far_usuarios where id_usuario = ?", usuario));
            assertEquals("1", Datos.valor(c, "select count(*) from far_usuarios_perfiles_det where id_usuario = ?", usuario));
        }
    }
}
