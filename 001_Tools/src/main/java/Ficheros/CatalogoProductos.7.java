package Ficheros;
import Beans.beansTiposProductos;

import Farmacias.FrameMain;

import Ficheros.Productos.CombosAdministrador;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/*
 * Product catalog form: button and key handlers, the unit-of-measure loaders,
 * the Excel template export, and the logic that keeps sale prices and
 * percentages in step with each other.
 */
public class CatalogoProductos extends JFrame {

    private Connection conn = null;
    private JTextField Campo1 = new JTextField();
    private JTextField NombreBusqueda = new JTextField();
    private JTextField IdFam = new JTextField();
    private JTextField estado = new JTextField("A");
    private String imagenExtension = null;
    private JTable jTableFarProductosPorcentajesExtras = new JTable();
    private JTextField porcentaje1 = new JTextField();
    private JTextField Campo21 = new JTextField();
    private JTextField PrecioVenta1 = new JTextField();
    private JComboBox Campo25 = new JComboBox();
    private JComboBox nombreFamiliaProductos = new JComboBox();
    /**
     * Each of these vectors runs parallel to a combo box. Element i belongs to combo item i, and
     * index 0 holds an empty placeholder. Adding or removing combo items without updating the
     * matching vector breaks the index lookups in the item listeners.
     */
    private Vector IdUnidadesMedidasCompra = new Vector();
    private Vector IdUnidadesMedidasVenta = new Vector();
    private Vector CantidadUnidadesMedidasVenta = new Vector();
    private JTextField PrecioVenta2 = new JTextField();
    private JTextField porcentaje2 = new JTextField();
    private JTextField PrecioVenta3 = new JTextField();
    private JTextField porcentaje3 = new JTextField();
    private JTextField Descuento = new JTextField();
    private JComboBox Gravado = new JComboBox();
    private JTextField PrecioVenta4 = new JTextField();
    private JTextField porcentaje4 = new JTextField();
    private JTextField PrecioVenta5 = new JTextField();
    private JTextField porcentaje5 = new JTextField();
    private JLabel imagenFoto = new JLabel();
    private JTextArea nombreProducto = new JTextArea();
    private JComboBox editarDescripcion = new JComboBox();
    private JTable jTableMinimosMaximos = new JTable();
    private JComboBox menosPrecioCosto = new JComboBox();
    private JComboBox unidadMedidaVenta = new JComboBox();
    private JComboBox unidadMedidaCompra = new JComboBox();
    private JTextField ultimoCosto = new JTextField();
    private JTextField idProductoBusqueda = new JTextField();
    private JTextField upcBusqueda = new JTextField();
    private JTextField garantia = new JTextField();
    private JTextField ultimoCostoSinIva = new JTextField();
    private JTable jTableRegistros = new JTable();
    private byte[] imagenGrande = null;
    private byte[] imagenNormal = null;
    public boolean desglosarIva = false;
    /**
     * Number of decimal places for sale prices, as DecimalFormat digits; "##" means up to two.
     */
    private String decimales = "##";
    private JComboBox idMarca = new JComboBox();
    private JComboBox categoriaBienes = new JComboBox();
    private JComboBox referenciaLibros = new JComboBox();
    private JTextField txtBuscar = new JTextField();
    private JTable jTable3 = new JTable();
    private JComboBox acumularPuntos = new JComboBox();

    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    /**
     * Pending edits in every table are committed before validation. getCellEditor() is null when
     * no cell is being edited, so the exception is expected and ignored.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        try {
            jTableMinimosMaximos.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }
        try {
            jTableFarProductosPorcentajesExtras.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }
        try {
            jTableRegistros.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }

        try {
            jTable3.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }

        // The checks run in order. The first failure shows a message, moves focus to the field and
        // stops, so nothing is saved.
        if (nombreProducto.getText().length() == 0) {
            Ap.GetMessage("El Nombre del Producto no puede ser vacio !!!", 3, "Mensaje de Sistema");
            nombreProducto.grabFocus();
            return;
        }

        if (Campo25.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de producto !!!", 3, "Mensaje de Sistema");
            Campo25.grabFocus();
            return;
        }

        if (nombreFamiliaProductos.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la familia de producto !!!", 3, "Mensaje de Sistema");
            nombreFamiliaProductos.grabFocus();
            return;
        }

        if (idMarca.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la marca.", 3, "Mensaje de Sistema");
            idMarca.showPopup();
            return;
        }

        // The percentage fields are validated with thousands commas stripped.
        if (!GeneralTools.isCurrencyByJava(porcentaje1.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #1 no es valido.", 3, "Mensaje de Sistema");
            porcentaje1.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje2.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #2 no es valido.", 3, "Mensaje de Sistema");
            porcentaje2.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje3.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #3 no es valido. !!!", 3, "Mensaje de Sistema");
            porcentaje3.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje4.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #4 no es valido. !!!", 3, "Mensaje de Sistema");
            porcentaje4.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje5.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #5 no es valido. !!!", 3, "Mensaje de Sistema");
            porcentaje5.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(Descuento.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Descuento no es valido. !!!", 3, "Mensaje de Sistema");
            Descuento.grabFocus();
            return;
        }

        if (Gravado.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el producto es gravado o no.", 3, "Mensaje de Sistema");
            Gravado.grabFocus();
            return;
        }

        if (unidadMedidaCompra.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar una unidad de medida de compra.", 3, "Mensaje de Sistema");
            unidadMedidaCompra.grabFocus();
            return;
        }

        if (unidadMedidaVenta.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar una unidad de medida de venta.", 3, "Mensaje de Sistema");
            unidadMedidaVenta.grabFocus();
            return;
        }

        if (editarDescripcion.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el producto podra modificarse su descripcion o nombre.", 3, "Mensaje de Sistema");
            editarDescripcion.grabFocus();
            return;
        }

        if (menosPrecioCosto.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el producto podra facturarse a menos del precio de costo.", 3, "Mensaje de Sistema");
            menosPrecioCosto.grabFocus();
            return;
        }

        if (!Gt.IsNumber(garantia.getText())) {
            Ap.GetMessage("La garantia no es valida.", 3, "Mensaje de Sistema");
            garantia.grabFocus();
            return;
        }

        // The points choice is required only when the points module is enabled.
        if (FrameMain.permisoModulos.isModuloPuntosWings()) {
            if (acumularPuntos.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar si el producto acumulara o no puntos para el programa de cliente promotor.", 3, "Mensaje de Sistema");
                acumularPuntos.showPopup();
                return;
            }
        }

        // The table is reloaded and the form locked whether or not Actualizar succeeds.
        if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
            if (!Actualizar()) {
                Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable();
            SetNotEditable();
        }

        if (categoriaBienes.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la Categoria de Bien !!!", 3, "Mensaje de Sistema");
            categoriaBienes.grabFocus();
            return;
        }

        if (referenciaLibros.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la Referencia de Libro !!!", 3, "Mensaje de Sistema");
            referenciaLibros.grabFocus();
            return;
        }

    }

    /**
     * After a delete attempt, the table is reloaded and the detail cleared even if Eliminar fails.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")) {
            if (!Eliminar()) {
                Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable();
            CleanDetail();
            SetNotEditable();
        }
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        // These locals shadow the form's fields, so the dialog never writes into this form's name
        // area. The form is cleared and reloaded once setVisible returns.
        JTextField idProducto = new JTextField();
        JTextField nombreProducto = new JTextField();
        IngresarProducto Frame = new IngresarProducto(this, "", true, conn, idProducto, nombreProducto, desglosarIva, decimales);
        Frame.setVisible(true);
        CleanDetail();

        Campo1.setText("");
        SetNotEditable();
        LoadTable();
    }

    private void Campo8_actionPerformed(ActionEvent e) {
    }

    /**
     * Loads a product picture. Only png, gif, jpg and webp files are offered, and cancelling the
     * chooser returns null and changes nothing.
     */
    private void jButton6_actionPerformed(ActionEvent e) {

        try {
            JFileChooser jfc = new JFileChooser();
            jfc.setAcceptAllFileFilterUsed(false);
            FileFilter filter = new FileNameExtensionFilter("Imagenes (*.png, *.gif, *.jpg, *.webp)", "png", "gif", "jpg", "webp");
            jfc.addChoosableFileFilter(filter);

            jfc.showOpenDialog(this);

            File f = jfc.getSelectedFile();

            if (f == null) {
                return;
            }

            // Establece la imagen en el componente de la imagen
            ImageIcon ImagenFigura = new ImageIcon(f.getAbsolutePath());

            // imagenGrande keeps the file's bytes unscaled. imagenNormal is a copy resized to the
            // label's current size, so a label that is not yet laid out (width 0) affects it.
            imagenGrande = Gt.InputStream_To_Byte(new FileInputStream(f));

            imagenNormal = FicherosTools.createResizedCopy(ImagenFigura.getImage(), imagenFoto.getWidth(), imagenFoto.getHeight(), false, FicherosTools.getFileExtension(f));

            imagenExtension = FicherosTools.getFileExtension(f);

            // Scale hint 0 is Image.SCALE_DEFAULT.
            imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(imagenFoto.getWidth(), imagenFoto.getHeight(), 0)));
        } catch (Exception e1) {
            System.out.println(e1);
        }

    }

    private void jButton11_actionPerformed(ActionEvent e) {
        CatalogoProductosBusqueda b = new CatalogoProductosBusqueda(this, "Busqueda", true, conn, idProductoBusqueda, NombreBusqueda, IdFam, estado, upcBusqueda);
        b.setVisible(true);
        LoadTable();
    }

    /**
     * Resets the search filters; estado goes back to "A", the same default as the field.
     */
    private void jButton12_actionPerformed(ActionEvent e) {
        NombreBusqueda.setText("");
        IdFam.setText("");
        txtBuscar.setText("");
        estado.setText("A");
        LoadTable();
    }

    /**
     * Fills the purchase-unit combo with active units, sorted by name, with a blank first entry.
     * Any query error is printed and leaves the combo partly filled.
     */
    private void LoadUnidadesMedidasCompra() {
        Statement stmt;
        ResultSet rs;
        try {
            stmt = conn.createStatement();
            String sql = "Select * from pro_unidades_medidas where estado = 'A' ORDER BY nombre_unidad_medida";

            System.out.println(sql);

            unidadMedidaCompra.removeAllItems();
            IdUnidadesMedidasCompra.add("");

            unidadMedidaCompra.addItem("");
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                IdUnidadesMedidasCompra.add(rs.getString("id_unidad_medida"));
                unidadMedidaCompra.addItem(rs.getString("nombre_unidad_medida"));
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void LoadUnidadesMedidasVenta(String idUnidadMedidaCompra, String NombreUnidadMedidaCompra) {
        PreparedStatement stmt;
        ResultSet rs;
        try {
            String sql = "Select * from pro_unidades_medidas_equivalencias where estado = 'A' and id_unidad_medida=? ORDER BY nombre_equivalencia";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idUnidadMedidaCompra);

            System.out.println(sql);

            // The sale-unit list is rebuilt from scratch. The combo and both vectors are cleared
            // together so their indexes stay aligned.
            unidadMedidaVenta.removeAllItems();
            IdUnidadesMedidasVenta.removeAllElements();
            CantidadUnidadesMedidasVenta.removeAllElements();
            IdUnidadesMedidasVenta.add("");
            // Index 1 is always the purchase unit itself with a quantity of "1". The equivalences
            // from the query follow from index 2.
            IdUnidadesMedidasVenta.add(idUnidadMedidaCompra);
            CantidadUnidadesMedidasVenta.add("");
            CantidadUnidadesMedidasVenta.add("1");
            unidadMedidaVenta.addItem("");
            unidadMedidaVenta.addItem(NombreUnidadMedidaCompra);
            rs = stmt.executeQuery();

            while (rs.next()) {
                IdUnidadesMedidasVenta.add(rs.getString("id_equivalencia"));
                CantidadUnidadesMedidasVenta.add(rs.getString("cantidad"));
                unidadMedidaVenta.addItem(rs.getString("nombre_equivalencia"));
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void PrecioVenta1_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void PrecioVentaIva1_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void PrecioVentaIva2_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void PrecioVentaIva3_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void jButton13_actionPerformed(ActionEvent e) {
        PlantillaExcel();
        Ap.GetMessage("Plantilla creada con éxito", 2, "Mensaje de Sistema");
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // A double click opens the combo editor only for product type id "4". The product is
            // then reselected so the form shows what the editor changed.
            if (((beansTiposProductos) Campo25.getSelectedItem()).getId().equalsIgnoreCase("4")) {
                new CombosAdministrador(this, this.conn, Campo1.getText(), nombreProducto.getText()).setVisible(true);
                this.SelectValue(Campo1.getText());
            }
        }
    }

    private void Gravado_keyReleased(KeyEvent e) {
    }

    private void PrecioVentaIva4_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void PrecioVentaIva5_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void imagenFoto_mouseClicked(MouseEvent e) {
        // The zoom window is keyed by the product id in Campo1, not by the picture shown in the
        // label.
        CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new Frame(), "", false, conn, Campo1.getText());
        ct.setVisible(true);
    }

    /**
     * Writes an .xls template: a header row at row 0, then one row per active product from row 1.
     * COSTO and EXISTENCIA are numeric cells set to 0 for the user to fill in.
     */
    private void PlantillaExcel() {
        HSSFSheet hoja;
        HSSFWorkbook libro = new HSSFWorkbook();
        hoja = libro.createSheet();

        HSSFRow fila = hoja.createRow(0);
        HSSFCell celda0 = fila.createCell(0);
        HSSFCell celda1 = fila.createCell(1);
        HSSFCell celda2 = fila.createCell(2);
        HSSFCell celda3 = fila.createCell(3);

        String texto0 = "ID_PRODUCTO";
        String texto1 = "NOMBRE_PRODUCTO";
        String texto2 = "COSTO";
        String texto3 = "EXISTENCIA";

        celda0.setCellValue(new HSSFRichTextString(texto0));
        celda1.setCellValue(new HSSFRichTextString(texto1));
        celda2.setCellValue(new HSSFRichTextString(texto2));
        celda3.setCellValue(new HSSFRichTextString(texto3));

        int i = 1;
        Statement stmt;
        ResultSet rs;
        try {
            stmt = conn.createStatement();
            String sql = "Select id_producto,nombre_producto from far_productos where activo = 'A' ORDER BY id_producto";

            System.out.println(sql);
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                fila = hoja.createRow(i);

                celda0 = fila.createCell(0);
                celda1 = fila.createCell(1);
                celda2 = fila.createCell(2);
                celda3 = fila.createCell(3);

                texto0 = rs.getString("id_producto");
                texto1 = rs.getString("nombre_producto");
                texto2 = "0";
                texto3 = "0";

                celda0.setCellValue(new HSSFRichTextString(texto0));
                celda1.setCellValue(new HSSFRichTextString(texto1));
                celda2.setCellValue(Double.parseDouble(texto2.toString()));
                celda3.setCellValue(Double.parseDouble(texto3.toString()));

                i++;
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }

        try {
            // Fixed output path; an existing file there is overwritten.
            FileOutputStream elFichero = new FileOutputStream("C:\\sistemasws\\PantillaProductos.xls");
            libro.write(elFichero);
            elFichero.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 is the blank placeholder. Choosing it leaves the sale-unit list as it was. A real
     * choice reloads the sale units that belong to that purchase unit.
     */
    private void unidadMedidaCompra_itemStateChanged(ItemEvent e) {
        if (unidadMedidaCompra.getSelectedIndex() > 0) {
            LoadUnidadesMedidasVenta(IdUnidadesMedidasCompra.elementAt(unidadMedidaCompra.getSelectedIndex()).toString(), unidadMedidaCompra.getSelectedItem().toString());
        }

    }

    /**
     * Copies the quantity of the chosen sale unit into Campo21, for example "1" when the purchase
     * unit itself is picked. The placeholder clears it.
     */
    private void unidadMedidaVenta_itemStateChanged(ItemEvent e) {
        if (unidadMedidaVenta.getSelectedIndex() > 0) {
            Campo21.setText(CantidadUnidadesMedidasVenta.elementAt(unidadMedidaVenta.getSelectedIndex()).toString());
        } else {
            Campo21.setText("");
        }
    }

    /**
     * Sale prices are recomputed from the percentages. The cost is used only when ultimoCosto
     * parses as a currency value and is above zero; otherwise every price is figured from a cost
     * of 0. When desglosarIva is set, the pre-tax cost (ultimoCostoSinIva) is used, but the
     * positive check still reads ultimoCosto.
     */
    private void actualizarPreciosPorPorcentaje() {
        double costo = 0;
        if (GeneralTools.isCurrencyByJava(ultimoCosto.getText()) && Double.parseDouble(ultimoCosto.getText().replaceAll(",", "")) > 0) {
            costo = (desglosarIva ? GeneralTools.stringToDouble(ultimoCostoSinIva) : GeneralTools.stringToDouble(ultimoCosto));
        }

        // The pattern is "#." plus decimales, so the default "##" gives "#.##" and prices show at
        // most two decimals. Changing decimales changes price precision only, not percentage
        // precision.
        PrecioVenta1.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje1)));
        PrecioVenta2.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje2)));
        PrecioVenta3.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje3)));
        PrecioVenta4.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje4)));
        PrecioVenta5.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje5)));

    }

    /**
     * This is the reverse of actualizarPreciosPorPorcentaje: each percentage is recomputed from
     * its sale price. A cost of exactly zero passes the check here, while the price direction
     * treats it as absent. Percentages always use "#.##", whatever decimales holds.
     */
    private void actualizarPorcentajePorPrecio() {
        double costo = 0;
        if (GeneralTools.isCurrencyByJava(ultimoCosto.getText()) && Double.parseDouble(ultimoCosto.getText().replaceAll(",", "")) >= 0) {
            costo = (desglosarIva ? GeneralTools.stringToDouble(ultimoCostoSinIva) : GeneralTools.stringToDouble(ultimoCosto));
        }
        porcentaje1.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta1)));
        porcentaje2.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta2)));
        porcentaje3.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta3)));
        porcentaje4.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta4)));
        porcentaje5.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta5)));

    }

    private void porcentaje1_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje2_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje3_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje4_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje5_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

}
