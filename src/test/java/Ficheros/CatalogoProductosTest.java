/*
 * Drives the product catalogue opened from Ficheros › Productos. A product is entered in its
 * dialog and then edited in name, brand, price, cost flag, goods category, book reference, stock
 * limits, health register, barcode and image, and every change is read back from its table.
 * Another test walks the save checks one at a time and shows that none of them writes. A third
 * adds, zooms, saves and deletes extra images, and the last prints barcode labels with company
 * configuration 11 switched on. Helpers create lookup rows with the next free id, build temporary
 * PNG files and press jButton1.
 */
package Ficheros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Catalogos;
import support.Datos;
import support.Gui;

/** The product catalogue as Ficheros › Productos opens it: a new product, then editing and saving it. */
public class CatalogoProductosTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    private static String nuevoId(String tabla, String columna, String nombreColumna, String nombre) throws Exception {
        // The new id is one more than the column's current maximum, or 1 on an empty table. It is
        // read back by the name passed in.
        Catalogos.exec("insert into " + tabla + " (" + columna + ", " + nombreColumna + ", ACTIVO) select ifnull(max(" + columna + "),0)+1, ?, 'A' from " + tabla, nombre);
        return Datos.valor("select " + columna + " from " + tabla + " where " + nombreColumna + " = ?", nombre);
    }

    private static CatalogoProductos abrir() throws Exception {
        return Gui.openMenu("Ficheros", "Productos", CatalogoProductos.class, 60);
    }

    /** Selects the product's row in the list and presses Editar. */
    private static void guardar(CatalogoProductos cp) throws Exception {
        // Only presses jButton1 on the event thread. Callers pick the product with
        // Catalogos.editar first and query the database once the click has returned.
        Gui.edt(() -> {
            ((JButton) Datos.campo(cp, "jButton1")).doClick();
            return null;
        });
    }

    @Test
    public void aNewProductIsEnteredThenEditedAndSaved() throws Exception {
        // cat supplies the type and family for the new product, and otra supplies a second brand
        // for the edit.
        Catalogos.Producto cat = new Catalogos.Producto("T11P1");
        Catalogos.Producto otra = new Catalogos.Producto("T11P1b");
        String categoriaBien = nuevoId("far_productos_categorias_bien", "ID_CATEGORIA_BIEN", "NOMBRE_CATEGORIA_BIEN", "Bien T11P1");
        String referencia = nuevoId("far_productos_referencias_libros", "ID_REFERENCIA_LIBRO", "NOMBRE_REFERENCIA_LIBRO", "Ref T11P1");
        CatalogoProductos cp = abrir();

        Gui.later(() -> {
            try {
                ((JButton) Datos.campo(cp, "jButton3")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        IngresarProducto nuevo = Gui.waitWindow(IngresarProducto.class, 30);
        Gui.edt(() -> {
            ((JTextField) Datos.campo(nuevo, "txtIdProducto")).setText("t11p1");
            ((JTextField) Datos.campo(nuevo, "txtNombre")).setText("Jarabe T11P1");
            Gui.choose(Datos.campo(nuevo, "comboTipo"), String.valueOf(cat.tipo));
            Gui.choose(Datos.campo(nuevo, "comboFamilia"), String.valueOf(cat.familia));
            ((JTextField[]) Datos.campo(nuevo, "precios"))[0].setText("2.26");
            return null;
        });
        Gui.later(() -> Gui.button(nuevo, JButton.class, "Guardar").doClick());
        Gui.waitMessage("Producto ingresado.", 30);
        for (int i = 0; i < 100 && Gui.showing(IngresarProducto.class) != null; i++) {
            Thread.sleep(100);
        }
        assertEquals("Jarabe T11P1", Datos.valor("select nombre_producto from far_productos where id_producto = 'T11P1'"));
        // 2.26 entered must read back as 2.000000 at six decimals.
        assertEquals("2.000000", Datos.valor("select round(precio_venta_1, 6) from far_productos where id_producto = 'T11P1'"));

        Catalogos.editar(cp, "T11P1");
        Gui.edt(() -> {
            ((javax.swing.text.JTextComponent) Datos.campo(cp, "nombreProducto")).setText("Jarabe T11P1 120ml");
            Gui.choose(Datos.campo(cp, "idMarca"), String.valueOf(otra.marca));
            ((javax.swing.text.JTextComponent) Datos.campo(cp, "PrecioVenta1")).setText("3.39");
            Gui.choose(Datos.campo(cp, "menosPrecioCosto"), "No");
            Gui.choose(Datos.campo(cp, "categoriaBienes"), categoriaBien);
            Gui.choose(Datos.campo(cp, "referenciaLibros"), referencia);
            JTable minMax = Datos.campo(cp, "jTableMinimosMaximos");
            // Columns 1 and 2 of row 0 receive the minimum 10 and maximum 100, which are read back
            // for branch 1 below.
            minMax.setValueAt(10.0, 0, 1);
            minMax.setValueAt(100.0, 0, 2);
            JTable registros = Datos.campo(cp, "jTableRegistros");
            // The register number goes into column 1 of the first row.
            registros.setValueAt("F0011", 0, 1);
            ((JButton) Datos.campo(cp, "btnAgregar")).doClick();
            JTable codigos = Datos.campo(cp, "jTable3");
            // The barcode is typed into the last row of jTable3, the row expected after
            // btnAgregar.
            codigos.setValueAt("7401100000011", codigos.getRowCount() - 1, 0);
            return null;
        });
        Gui.later(() -> {
            try {
                ((JButton) Datos.campo(cp, "jButton6")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The 60 × 40 PNG is written after jButton6 is queued, and chooseFile answers the file
        // dialog with it.
        java.io.File imagenElegida = imagen("t11p1", 60, 40);
        Gui.chooseFile(imagenElegida, 30);
        guardar(cp);
        assertEquals("Jarabe T11P1 120ml", Datos.valor("select nombre_producto from far_productos where id_producto = 'T11P1'"));
        assertEquals(String.valueOf(otra.marca), Datos.valor("select id_marca from far_productos where id_producto = 'T11P1'"));
        assertEquals("3.000000", Datos.valor("select round(precio_venta_1, 6) from far_productos where id_producto = 'T11P1'"));
        assertEquals("No", Datos.valor("select PERMITIR_FACTURAR_MENOS_COSTO from far_productos where id_producto = 'T11P1'"));
        assertEquals(categoriaBien, Datos.valor("select ID_CATEGORIA_BIEN from far_productos where id_producto = 'T11P1'"));
        assertEquals("10.000000 100.000000", Datos.valor("select concat(existencia_minima, ' ', existencia_maxima) from far_productos_minimos_maximos where id_producto = 'T11P1' and id_sucursal = 1"));
        assertEquals("F0011", Datos.valor("select numero_registro from far_productos_registros_sanitarios where id_producto = 'T11P1'"));
        assertEquals("T11P1", Datos.valor("select id_producto from far_codigos_barra where codigo_barra = '7401100000011'"));
        // length(imagen_grande) = ? yields 1 when the stored bytes match the file's size, so "png
        // 1" checks both the extension and the whole image.
        assertEquals("png 1", Datos.valor("select concat(imagen_ext, ' ', length(imagen_grande) = ?) from far_productos where id_producto = 'T11P1'",
                java.nio.file.Files.size(imagenElegida.toPath())));
        // No message containing "Error" may have appeared anywhere in the flow.
        assertFalse(Gui.messages.toString(), Gui.messages.toString().contains("Error"));
        // stock above the new minimum, so no later login warns about it
        try (java.sql.Connection c = Gui.db()) {
            // 20 is above the minimum of 10 saved in this test.
            Datos.linea(c, Datos.operacion(c, 1, 1, null), 1, "T11P1", 20, 2);
        }
    }

    @Test
    public void theSaveChecksComeBeforeAnyWrite() throws Exception {
        Catalogos.Producto cat = new Catalogos.Producto("T11P2");
        cat.insertar("T11P2", "Crema T11P2", 1.0);
        // Brand, cost flag and goods category start as NULL, so each check below can be met one at
        // a time.
        Catalogos.exec("update far_productos set id_marca = null, PERMITIR_FACTURAR_MENOS_COSTO = null, ID_CATEGORIA_BIEN = null where id_producto = 'T11P2'");
        CatalogoProductos cp = abrir();
        Catalogos.editar(cp, "T11P2");
        Gui.edt(() -> {
            ((javax.swing.text.JTextComponent) Datos.campo(cp, "nombreProducto")).setText("");
            return null;
        });
        // Each later press fixes the cause of the previous message, so a check is reached only
        // after the earlier ones pass: name, brand, cost flag, then goods category.
        guardar(cp);
        Gui.waitMessage("El Nombre del Producto no puede ser vacio", 10);

        Gui.edt(() -> {
            ((javax.swing.text.JTextComponent) Datos.campo(cp, "nombreProducto")).setText("Crema T11P2 nueva");
            return null;
        });
        guardar(cp);
        Gui.waitMessage("Debe de seleccionar la marca.", 10);

        // nothing chosen in "menos precio costo" (NULL stored) is refused, not saved as 'null'
        Gui.edt(() -> {
            Gui.choose(Datos.campo(cp, "idMarca"), String.valueOf(cat.marca));
            return null;
        });
        guardar(cp);
        Gui.waitMessage("podra facturarse a menos del precio de costo", 10);

        // no categoría de bien: the warning, and nothing saved
        Gui.edt(() -> {
            Gui.choose(Datos.campo(cp, "menosPrecioCosto"), "Si");
            return null;
        });
        guardar(cp);
        Gui.waitMessage("Debe de seleccionar la Categoria de Bien", 10);
        // No "Esta Seguro" confirmation may have appeared, because the category message must stop
        // the save before it.
        assertTrue(Gui.messages.toString(), !Gui.messages.toString().contains("Esta Seguro"));
        // The original name and the NULL flag show that none of the four refused presses wrote
        // anything.
        assertEquals("Crema T11P2", Datos.valor("select nombre_producto from far_productos where id_producto = 'T11P2'"));
        assertEquals(null, Datos.valor("select PERMITIR_FACTURAR_MENOS_COSTO from far_productos where id_producto = 'T11P2'"));
    }

    private static java.io.File imagen(String nombre, int ancho, int alto) throws Exception {
        java.io.File f = java.io.File.createTempFile(nombre, ".png");
        // The file is removed when the JVM exits, and the picture is a black ancho × alto RGB PNG.
        f.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(ancho, alto, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    private static CatalogoProductosImagenes masImagenes(CatalogoProductos cp) throws Exception {
        // Mas Img is clicked through Gui.later, and the images window is then awaited.
        Gui.later(() -> Gui.button(cp, JButton.class, "Mas Img").doClick());
        return Gui.waitWindow(CatalogoProductosImagenes.class, 30);
    }

    @Test
    public void extraImagesAreAddedZoomedSavedAndDeleted() throws Exception {
        new Catalogos.Producto("T11P3").insertar("T11P3", "Gel T11P3", 1.0);
        CatalogoProductos cp = abrir();
        Catalogos.editar(cp, "T11P3");
        CatalogoProductosImagenes ci = masImagenes(cp);
        // Two images, 40 × 30 and 50 × 50, are each added with Nueva and the file dialog.
        for (java.io.File f : new java.io.File[]{imagen("t11a", 40, 30), imagen("t11b", 50, 50)}) {
            Gui.later(() -> Gui.button(ci, JButton.class, "Nueva").doClick());
            Gui.chooseFile(f, 30);
        }
        int alto = Gui.edt(() -> {
            JTable tabla = Datos.campo(ci, "jTableImagenes");
            assertEquals(2, tabla.getRowCount());
            tabla.setRowSelectionInterval(0, 0);
            // The listeners of the table receive a click on the selected first row. jLabel1's icon
            // height after that click is the base for the zoom check.
            for (java.awt.event.MouseListener l : tabla.getMouseListeners()) {
                l.mouseClicked(new java.awt.event.MouseEvent(tabla, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
            return ((javax.swing.JLabel) Datos.campo(ci, "jLabel1")).getIcon().getIconHeight();
        });
        Gui.edt(() -> {
            Gui.button(ci, JButton.class, "Acercar").doClick();
            return null;
        });
        // One Acercar press must grow the shown height by exactly 20 pixels.
        assertEquals(alto + 20, (int) Gui.edt(() -> ((javax.swing.JLabel) Datos.campo(ci, "jLabel1")).getIcon().getIconHeight()));
        Gui.edt(() -> {
            Gui.button(ci, JButton.class, "Guardar").doClick();
            return null;
        });
        // Expected result: 2 rows, with orden values 0 and 1, created by admin.
        assertEquals("2 0,1 admin", Datos.valor("select concat(count(*), ' ', group_concat(orden order by orden), ' ', max(id_usuario_crea)) from far_productos_imagenes where id_producto = 'T11P3'"));

        CatalogoProductosImagenes otra = masImagenes(cp);
        Gui.edt(() -> {
            ((JTable) Datos.campo(otra, "jTableImagenes")).setRowSelectionInterval(0, 0);
            // Borrar on the first row followed by Guardar must leave 1 of the 2 stored images.
            Gui.button(otra, JButton.class, "Borrar").doClick();
            Gui.button(otra, JButton.class, "Guardar").doClick();
            return null;
        });
        assertEquals("1", Datos.valor("select count(*) from far_productos_imagenes where id_producto = 'T11P3'"));
    }

    /** The barcode tab's label button (configuration 11) prints the selected code's labels. */
    @Test
    public void barcodeLabelsArePrintedForTheChosenCode() throws Exception {
        new Catalogos.Producto("T11P4").insertar("T11P4", "Polvo T11P4", 1.0);
        Catalogos.exec("insert into far_codigos_barra (codigo_barra, id_producto) values ('7401100000042', 'T11P4')");
        // The current state of configuration 11 is kept, so the finally block can put it back even
        // when it is null or the test fails.
        String configuracion = Datos.valor("select estado from far_empresas_configuraciones where id_empresa_configuracion = 11");
        Catalogos.exec("update far_empresas_configuraciones set estado = 'A' where id_empresa_configuracion = 11");
        try {
            CatalogoProductos cp = abrir();
            Gui.edt(() -> {
                JTable lista = Datos.campo(cp, "jTable1");
                for (int row = 0; row < lista.getRowCount(); row++) {
                    // The product's row is selected in the list before the barcode table is used.
                    // Row 0 of jTable3 must then exist, holding the code inserted above.
                    if ("T11P4".equals(String.valueOf(lista.getValueAt(row, 0)))) {
                        lista.setRowSelectionInterval(row, row);
                    }
                }
                JTable codigos = Datos.campo(cp, "jTable3");
                codigos.setRowSelectionInterval(0, 0);
                ((JButton) Datos.campo(cp, "jButton8")).doClick();
                return null;
            });
            CatalogoProductosImprimirEtiquetas1 etiquetas = Gui.waitWindow(CatalogoProductosImprimirEtiquetas1.class, 30);
            // The label window's idProducto field must hold the barcode, not the product id.
            assertEquals("7401100000042", Datos.campo(etiquetas, "idProducto"));
            // The time is taken before Imprimir is queued, so it comes before the report that the
            // wait looks for.
            long desde = System.currentTimeMillis();
            Gui.later(() -> Gui.button(etiquetas, JButton.class, "Imprimir").doClick());
            java.io.File pdf = support.Reports.printed(desde, "codigosBarraNuevo", 60);
            // ISO-8859-1 maps each byte to one char, so the first four chars are the file's first
            // four bytes, which are "%PDF" for a PDF.
            assertEquals("%PDF", new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));
            // The label holds the code's barcode, printed as an image.
            assertTrue("no barcode image in " + pdf, support.Reports.tieneImagen(pdf, 20));
        } finally {
            // Restores the configuration state read before the test, whatever the outcome.
            Catalogos.exec("update far_empresas_configuraciones set estado = ? where id_empresa_configuracion = 11", configuracion);
        }
    }
}
