/*
 * Creates a product group through the group catalogue's entry dialog, renames it from the
 * catalogue, then stores a picture for it and opens the zoom window from the photo label. The
 * group's id is read back by name among rows with no id_grupo. The rename and the photo steps both
 * select and check that id. The category created at the start is the one the group must carry.
 */
package Ficheros;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Catalogos;
import support.Datos;
import support.Gui;

/** Product groups as Ficheros › Productos › Grupos opens them: a new group, its rename and its photo. */
public class CatalogoGruposTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    @Test
    public void aGroupIsEnteredRenamedAndItsPhotoZoomed() throws Exception {
        // exec's result serves as the new category's id, and the dialog's category combo is chosen
        // by that value.
        int categoria = Catalogos.exec("insert into far_productos_categorias (nombre_producto_categoria, activo) values ('Cat T11G', 'A')");
        CatalogoGrupos cg = Gui.openMenu("Ficheros", "Grupos", CatalogoGrupos.class, 60);
        Gui.later(() -> {
            try {
                ((JButton) Datos.campo(cg, "jButton3")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        IngresarGrupo nuevo = Gui.waitWindow(IngresarGrupo.class, 30);
        Gui.edt(() -> {
            ((JTextField) Datos.campo(nuevo, "txtNombre")).setText("Grupo T11G");
            Gui.choose(Datos.campo(nuevo, "idProductoCategoria"), String.valueOf(categoria));
            return null;
        });
        Gui.later(() -> Gui.button(nuevo, JButton.class, "Guardar").doClick());
        Gui.waitMessage("Grupo ingresado.", 30);
        // Waits up to 100 × 100 ms for the entry dialog to close before querying, without failing
        // if it stays open.
        for (int i = 0; i < 100 && Gui.showing(IngresarGrupo.class) != null; i++) {
            Thread.sleep(100);
        }
        // The id read here is the one the rename and the photo steps select below.
        String id = Datos.valor("select id_producto_familia from far_productos_familias where nombre_producto_familia = 'Grupo T11G' and id_grupo is null");
        assertEquals(String.valueOf(categoria), Datos.valor("select id_producto_categoria from far_productos_familias where id_producto_familia = ?", id));

        Gui.edt(() -> {
            JTable lista = Datos.campo(cg, "jTable1");
            for (int row = 0; row < lista.getRowCount(); row++) {
                // The list's first column is compared as text with the id. The matching row is
                // selected before jButton5 and jButton1 are pressed in the same call.
                if (id.equals(String.valueOf(lista.getValueAt(row, 0)))) {
                    lista.setRowSelectionInterval(row, row);
                }
            }
            ((JButton) Datos.campo(cg, "jButton5")).doClick();
            ((JTextComponent) Datos.campo(cg, "Campo2")).setText("Grupo T11G D'Renombrado");
            ((JButton) Datos.campo(cg, "jButton1")).doClick();
            return null;
        });
        // The apostrophe in the new name must come back unchanged from the database.
        assertEquals("Grupo T11G D'Renombrado", Datos.valor("select nombre_producto_familia from far_productos_familias where id_producto_familia = ?", id));

        // the photo zooms the group's own picture
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 37 × 21 black PNG is built in memory. Only its width is checked in the zoom window.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(37, 21, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        Catalogos.exec("update far_productos_familias set imagen_grande = ? where id_producto_familia = ?", png.toByteArray(), id);
        Gui.edt(() -> {
            JLabel foto = Datos.campo(cg, "imagenFoto");
            // mouseClicked is called directly on every listener of the label, instead of posting
            // an event.
            for (java.awt.event.MouseListener l : foto.getMouseListeners()) {
                l.mouseClicked(new java.awt.event.MouseEvent(foto, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
            return null;
        });
        CatalogoProductosImagenZoom zoom = Gui.waitWindow(CatalogoProductosImagenZoom.class, 10);
        // A width of 37 shows that the zoom drew the picture stored for this group at its own
        // size.
        assertEquals(37, (int) Gui.edt(() -> ((JLabel) Datos.campo(zoom, "imagen")).getIcon().getIconWidth()));
    }
}
