package Ficheros;

import Beans.beanFarCodigosBarra;
import Beans.beansCategoriasProductos;
import Beans.beansGenericoString;
import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;

/**
 * Product catalogue window. Campo1 holds the id of the current product, and actions that need a
 * product check it first.
 */
public class CatalogoProductos extends JFrame {

    private Connection conn = null;
    private JTextField Campo1 = new JTextField();
    private JTextField NombreBusqueda = new JTextField();
    private JTextField IdFam = new JTextField();
    private JTextField estado = new JTextField("A");
    private JComboBox nombreFamiliaProductos = new JComboBox();
    private JTextArea nombreProducto = new JTextArea();
    private JTextField idProductoBusqueda = new JTextField();
    private JTextField upcBusqueda = new JTextField();

    private byte[] imagenNormal = null;
    private String idUsuario;
    private JTable jTableAtributos = new JTable();
    private ArrayList<String> listAtributosPorEliminar = new ArrayList<String>();
    private JTextField txtBuscar = new JTextField();
    private JComboBox idCategoria = new JComboBox();
    private JComboBox idGrupo = new JComboBox();
    private JTable jTable3 = new JTable();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private CatalogoProductos_TableAtributos classTableAtributos;

    beansSincronizacionCatalogos beanSincronizacion;
    ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra = new ArrayList<beanFarCodigosBarra>();

    //Abre la ventana de importacion de productos
    private void jButton14_actionPerformed(ActionEvent e) {
        CatalogoProductosImportar cpi = new CatalogoProductosImportar(this, this.conn, this.idUsuario);
        cpi.setVisible(true);
    }

    private void garantia_keyReleased(KeyEvent e) {

    }

    private void PrecioVentaIva5_actionPerformed(ActionEvent e) {

    }

    //Boton para cambiar el codigo del producto.
    private void btnCambiarCodigoProducto_actionPerformed(ActionEvent e) {
        if (this.Campo1.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar un producto.", 1, "");
            return;
        }

        // The dialog is modal, so the table reload and detail clearing run only after it closes,
        // once the code change is done.
        CatalogoProductosCambioCodigo camcodigo = new CatalogoProductosCambioCodigo(this, "", true, this.conn, this.Campo1.getText(), this.idUsuario);
        camcodigo.setVisible(true);
        this.LoadTable();
        
        this.CleanDetail();

    }

    public JComboBox getComboFamilias() {

        return nombreFamiliaProductos;
    }

    /**
     * With FORMULA_CATALOGO_PRODUCTOS = "1" the percentage is a margin on the sale price: cost 80
     * at 20% gives 80 / 0.8 = 100. Otherwise it is a markup on cost: 80 * 1.2 = 96. Returns 0 when
     * cost is not positive or the percentage text is not a valid amount.
     */
    public Double calcularPrecioPorPorcentaje(double costo, JTextField porcentaje) {
        double precioVenta = 0;
        if (costo > 0 && GeneralTools.isCurrencyByJava(porcentaje.getText())) {
            if ("1".equals(GeneralTools.getFORMULA_CATALOGO_PRODUCTOS())) {
                precioVenta = costo / (1 - (GeneralTools.stringToDouble(porcentaje) / 100));
            } else {
                precioVenta = costo * (1 + (GeneralTools.stringToDouble(porcentaje) / 100));
            }

        } else {
            precioVenta = 0.00d;
        }

        return precioVenta;
    }
    
    /**
     * This is the inverse of calcularPrecioPorPorcentaje, using the same formula switch. Margin:
     * 100 - (80 / 100) * 100 = 20. Markup: (96 / 80 - 1) * 100 = 20. Returns 0 when the price is
     * invalid or zero.
     */
    public Double calcularPorcentajePorPrecio(double costo, JTextField precioVenta){
        double porcentaje = 0;
        // A zero cost is replaced by a tiny value so the markup branch never divides by zero. With
        // a zero cost the margin branch gives about 100.
        if(costo == 0)
            costo = 0.00001d;
        
        if(GeneralTools.isCurrencyByJava(precioVenta.getText()) && GeneralTools.stringToDouble(precioVenta) != 0){
            if("1".equals(GeneralTools.getFORMULA_CATALOGO_PRODUCTOS())){
                    porcentaje = 100 - ( (costo/GeneralTools.stringToDouble(precioVenta)) * 100 );
            }else{
                porcentaje = ((GeneralTools.stringToDouble(precioVenta) / costo)-1)*100;
            }
        }
        return porcentaje;
    }
    private void btnAgregarAtributo_actionPerformed(ActionEvent e) {
        new CatalogoProductos_TableAtributosAgregar(this.conn, this.Campo1.getText(), this.classTableAtributos).setVisible(true);

    }

    private void btnBorrarAtributo_actionPerformed(ActionEvent e) {
        if (jTableAtributos.getSelectedRows().length == 0) {
            this.Ap.GetMessage("Debe de seleccionar un registros a eliminar.", 1, "");
            return;
        }
        if (this.Ap.GetMessage("Esta seguro de eliminar el registro?", 4, "")) {
            // Only the first selected row is passed on, even when several are selected.
            classTableAtributos.agregarRegistrosPorEliminar(listAtributosPorEliminar, jTableAtributos.getSelectedRow());
        }
    }

    private void jButton7_actionPerformed(ActionEvent e) {
        CatalogoProductosImagenes ct = new CatalogoProductosImagenes(new Frame(), "", false, this.conn, this.Campo1.getText(), imagenNormal, this.beanSincronizacion);
        ct.setVisible(true);
        ct.setDefaultImage();
    }

    private void Campo25_actionPerformed(ActionEvent e) {

    }

    private void txtBuscar_keyReleased(KeyEvent e) {

        // Key code 10 is Enter. It opens the search dialog, and the table filter below is applied
        // on every key release.
        if (e != null && e.getKeyCode() == 10) {
            CatalogoProductosBusqueda cbusq = new CatalogoProductosBusqueda(this, "Busqueda", true, this.conn, this.idProductoBusqueda, this.NombreBusqueda, this.IdFam, this.estado, this.upcBusqueda);
            cbusq.setVisible(true);
        }

        // A new sorter is installed on each key release, so any column sort the user chose is
        // reset while typing.
        TableRowSorter modeloOrdenado = new TableRowSorter(this.jTable1.getModel());
        this.jTable1.setRowSorter(modeloOrdenado);

        if (!this.txtBuscar.getText().trim().equals("")) {
            String filtro;
            LinkedList listaOr = new LinkedList();
            // Comma-separated terms are ORed, so "abc,123" shows rows matching either one. Each
            // term is matched case-insensitively against columns 0 to 6. The term goes into the
            // regex as typed, so characters like "." or "(" act as regex syntax.
            for (String splitBusqueda : this.txtBuscar.getText().split(",")) {
                filtro = splitBusqueda;
                String regex = "(?i)[\\w]*" + filtro + "[\\w]*";
                RowFilter orFilter = RowFilter.regexFilter(regex, new int[]{0, 1, 2, 3, 4, 5, 6});
                listaOr.add(orFilter);
            }
            RowFilter filtroMaestro = RowFilter.orFilter(listaOr);
            modeloOrdenado.setSortsOnUpdates(true);
            modeloOrdenado.setRowFilter(filtroMaestro);
            this.jTable1.repaint();
        } else {
            // Empty search text removes the filter and shows all rows.
            modeloOrdenado.setRowFilter(null);
        }

    }

    private void jTextField1_actionPerformed(ActionEvent e) {
    }

    private void btnEditarPreciosCsv_actionPerformed(ActionEvent e) {
        productoPreciosCargaCSV cpcsv = new productoPreciosCargaCSV(this, this.conn, this.idUsuario);
        cpcsv.setVisible(true);
    }

    private void btnCargarCsvGraduaciones_actionPerformed(ActionEvent e) {
        productosGraduacionesCargaCSV cpcsv1 = new productosGraduacionesCargaCSV(this, this.conn, this.idUsuario);
        cpcsv1.setVisible(true);
    }

    private void idGrupo_actionPerformed(ActionEvent e) {
        // Index 0 is the "- Elija -" placeholder. Only a real group refills the family combo, and
        // the selected item must be a beansGenericoString.
        if (idGrupo.getSelectedIndex() > 0) {
            nombreFamiliaProductos.removeAllItems();
            Gt.loadFamiliasProductosByGrupo(conn, nombreFamiliaProductos, ((beansGenericoString)idGrupo.getSelectedItem()).getId(), "- Elija -");
        }
    }

    private void idCategoria_actionPerformed(ActionEvent e) {
        // Choosing a real category refills the group combo. That fires idGrupo_actionPerformed,
        // which refills the families in cascade.
        if (idCategoria.getSelectedIndex() > 0) {
            idGrupo.removeAllItems();
            Gt.loadGruposByCategoria(conn, idGrupo, ((beansCategoriasProductos)idCategoria.getSelectedItem()).getId(), "- Elija -");
        }
    }

    public void loadCodigosBarra(String code) {
        final String sql = "select ID_CODIGO_BARRA, CODIGO_BARRA from far_codigos_barra where ID_PRODUCTO = ?";
        beanFarCodigosBarra bean;
        // The list is cleared first so codes from the previously shown product do not remain. The
        // table is refreshed even when the product has no codes.
        columnsFarCodigosBarra.clear();

        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, code);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    bean = new beanFarCodigosBarra();
                    bean.setIdCodigoBarra(rs.getInt("ID_CODIGO_BARRA"));
                    bean.setCodigoBarra(rs.getString("CODIGO_BARRA"));
                    columnsFarCodigosBarra.add(bean);
                }

                reloadCodigoBarras();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Resets the model on jTable3 and reapplies its column width, fonts and centred grey header.
     * It must be called after every change to columnsFarCodigosBarra.
     */
    public void reloadCodigoBarras() {
        jTable3.setModel(dataModelFarCodigosBarra);
        jTable3.getColumn(jTable3.getColumnName(0)).setPreferredWidth(150);
        jTable3.setRowHeight(20);
        jTable3.setFont(new java.awt.Font("Tahoma", 0, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTable3.getBorder());
        JTableHeader tj = jTable3.getTableHeader();
        tj.setDefaultRenderer(renderer);
    }

    private void btnAgregar_actionPerformed(ActionEvent e) {
        columnsFarCodigosBarra.add(new beanFarCodigosBarra(""));
        reloadCodigoBarras();
    }

    /**
     * Saving replaces the product's barcodes: all existing rows are deleted, then every non-empty
     * entry is inserted again. Blank rows added with btnAgregar are dropped.
     */
    public void guardarCodigosBarra() {
        beanFarCodigosBarra bean = new beanFarCodigosBarra();
        final String sql = "INSERT INTO far_codigos_barra(CODIGO_BARRA,ID_PRODUCTO)values(?,?)";

        try (PreparedStatement st = conn.prepareStatement(sql)) {
            bean.deleteAllChilds(conn, Campo1.getText());
            for (beanFarCodigosBarra x : columnsFarCodigosBarra) {
                if (x.getCodigoBarra().length() > 0) {
                    st.setString(1, x.getCodigoBarra());
                    st.setString(2, Campo1.getText());
                    st.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.getLocalizedMessage(), 2, "");
        }
    }

    private void btnEliminar_actionPerformed(ActionEvent e) {
        if (jTable3.getSelectedRow() < 0) {
            return;
        }
        // The selected table row is used directly as the list index, so table rows must stay in
        // the same order as columnsFarCodigosBarra.
        columnsFarCodigosBarra.remove(jTable3.getSelectedRow());
        reloadCodigoBarras();
    }

    private void jButton8_actionPerformed(ActionEvent e) {
        if (jTable3.getSelectedRow() < 0) {
            return;
        }
        CatalogoProductosImprimirEtiquetas1 ct = new CatalogoProductosImprimirEtiquetas1(this.conn, columnsFarCodigosBarra.get(jTable3.getSelectedRow()).toString(), FrameMain.IdSucursal);
        ct.setVisible(true);
    }


    private class beanProducto {

        String IdProducto;
        String CodigoBarra;
        String NombreProducto;
        String Familia;
        String Categoria;
        String Grupo;
        String Tipo;
    }

    /**
     * Loads products from the first sheet of an .xls workbook on its own thread. The columns are:
     * 0 id, 1 barcode, 2 name, 3 family, 4 cost, 5 presentation, 6 to 10 prices. Row 0 is the
     * header.
     */
    public class importarProductos extends Thread {

        private File f;

        public importarProductos(File f) {
            this.f = f;
        }

        public void run() {

            iniciarCarga();
        }

        public void iniciarCarga() {
            String sql = "";
            String idFamilia = "";
            String nombreFamilia = "";
            String barra = "";
            String precio2 = "";
            String idProducto = "";
            String nombreProducto = "";
            String precio = "";
            String precio3 = "";
            String precio4 = "";
            String precio5 = "";
            String costo = "";
            String idPresentacion = "";
            double presentacion = 0;
            int cont = 1;
            int i = 1;//Solo para saber que linea da el error.
            CatalogoProductosBarraProgreso barraProgreso = new CatalogoProductosBarraProgreso(new Frame(), "", true);
            barraProgreso.setVisible(true);


            try {


                POIFSFileSystem poiStream = new POIFSFileSystem(new FileInputStream(f.getAbsolutePath()));


                HSSFWorkbook wb = new HSSFWorkbook(poiStream);


                HSSFSheet sheet = wb.getSheetAt(0);


                HSSFRow row = null;



                row = sheet.getRow(1);//obtiene la linea


                // First pass only counts rows. It starts at row 1 because row 0 is the header, and
                // stops at the first row whose id cell is missing or empty. A missing row makes
                // getRow return null, and the exception ends the count, so cont ends up as the
                // index of the first row that is not a product.
                try {
                    while (row.getCell(0) != null) {
                        //los id de producto solo numeros, se los toma como string, para comprobar que no lleguen vacios
                        if ((row.getCell(0)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            // Numeric ids and barcodes go through long so they keep all digits.
                            // Double.toString would give "7.501E12" or a trailing ".0" instead.
                            idProducto = (Long.toString((new Double(row.getCell(0).getNumericCellValue())).longValue()));
                        } else {
                            idProducto = row.getCell(0).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                        if (idProducto.equals("")) {
                            break;
                        }


                        cont++;
                        row = sheet.getRow(cont);


                    }
                } catch (Exception e) {
                }

                barraProgreso.jProgressBar1.setMaximum(cont);//Obtiene el numero de filas
                Gt.centerFrame(barraProgreso);//centra el frame en la pantalla

                GeneralTools.START_TRANSACTION();
                System.out.println(cont);
                // Everything from here to COMMIT runs as one transaction. Any failure that is not
                // a duplicate key rolls back every row inserted so far.
                for (i = 1; i < cont; i++) {

                    row = sheet.getRow(i);//obtiene la fila
                    //los id de productos se obtienen en tipo string, para validar que no vengan vacios, solo numeros
                    if ((row.getCell(0)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        idProducto = (Long.toString((new Double(row.getCell(0).getNumericCellValue())).longValue()));
                    } else {
                        idProducto = row.getCell(0).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                    }

                    if (row.getCell(1) != null) {
                        if ((row.getCell(1)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            barra = (Long.toString((new Double(row.getCell(1).getNumericCellValue())).longValue()));
                        } else {
                            barra = row.getCell(1).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        barra = "";
                    }


                    if (row.getCell(2) != null) {
                        if ((row.getCell(2)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            nombreProducto = (Integer.toString((new Double(row.getCell(2).getNumericCellValue())).intValue()));
                        } else {
                            nombreProducto = row.getCell(2).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        nombreProducto = "";
                    }


                    //familia de productos: Se obtiene todo como String, solo hay que validar que no salga vacio por alguna razon
                    if ((row.getCell(3)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        nombreFamilia = Integer.toString((new Double(row.getCell(3).getNumericCellValue()).intValue()));
                    } else {
                        nombreFamilia = row.getCell(3).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                    }

                    // A family is looked up by name and created if missing. This happens even for
                    // rows later skipped because their name cell is empty.
                    idFamilia = GeneralTools.loadFamilia(conn, nombreFamilia);
                    if (idFamilia.equals("")) {
                        idFamilia = GeneralTools.insertFamilia(conn, nombreFamilia);
                    }


                    //costo
                    if (row.getCell(4) != null) {
                        if ((row.getCell(4)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            // A missing cost cell defaults to "0.00". Price cells 6 to 10 follow
                            // the same rule.
                            costo = (new Double(row.getCell(4).getNumericCellValue())).toString();
                        } else {
                            costo = row.getCell(4).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        costo = "0.00";
                    }


                    //presentacion
                    if ((row.getCell(5)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        presentacion = row.getCell(5).getNumericCellValue();
                    } else {
                        presentacion = 0d;
                    }



                    if (presentacion != 1) {
                        idPresentacion = GeneralTools.loadPresentacion(conn, (int) presentacion);
                        if (idPresentacion.equals("")) {
                            idPresentacion = GeneralTools.insertPresentacion(conn, (int) presentacion);
                        }
                    } else {
                        idPresentacion = "1";
                    }




                    //precio de venta
                    if (row.getCell(6) != null) {
                        if ((row.getCell(6)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio = (new Double(row.getCell(6).getNumericCellValue())).toString();
                        } else {
                            precio = row.getCell(6).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio = "0.00";
                    }



                    //precio de venta 2
                    if (row.getCell(7) != null) {
                        if ((row.getCell(7)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio2 = (new Double(row.getCell(7).getNumericCellValue())).toString();
                        } else {
                            precio2 = row.getCell(7).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio2 = "0.00";
                    }



                    //precio de venta 3
                    if (row.getCell(8) != null) {
                        if ((row.getCell(8)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio3 = (new Double(row.getCell(8).getNumericCellValue())).toString();
                        } else {
                            precio3 = row.getCell(8).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio3 = "0.00";
                    }



                    //precio de venta 4
                    if (row.getCell(9) != null) {
                        if ((row.getCell(9)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio4 = (new Double(row.getCell(9).getNumericCellValue())).toString();
                        } else {
                            precio4 = row.getCell(9).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio4 = "0.00";
                    }



                    //precio de venta 5
                    if (row.getCell(10) != null) {
                        if ((row.getCell(10)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio5 = (new Double(row.getCell(10).getNumericCellValue())).toString();
                        } else {
                            precio5 = row.getCell(10).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio5 = "0.00";
                    }



                    // Rows with no name cell are not inserted, but they still advance the progress
                    // bar.
                    if (row.getCell(2) != null) {


                        try {

                            //insercion de producto; si el codigo del producto ya existe no se detiene la carga,
                            //el producto no se inserta y se muestra un mensaje para saber que producto fallo
                            sql = "INSERT INTO  far_productos"
                                    + "(id_producto,"
                                    + "codigo_barra,"
                                    + "nombre_producto,"
                                    + "precio_venta_1,"
                                    + "precio_venta_2,"
                                    + "precio_venta_3,"
                                    + "precio_venta_4,"
                                    + "precio_venta_5, "
                                    + "ubicacion_fisica,"
                                    + "existencia_minima,"
                                    + "existencia_maxima,"
                                    + "unidad_medida,"
                                    + "presentacion,"
                                    + "porcentaje,"
                                    + "ID_TIPO_PRODUCTO,"
                                    + "ID_PRODUCTO_FAMILIA,"
                                    + "Descuento,"
                                    + "gravado,"
                                    + "imagen,"
                                    + "editar_descripcion,"
                                    + "materia_prima,"
                                    + "id_unidad_medida_venta,"
                                    + "id_unidad_medida_compra,"
                                    + "precio_promedio)"
                                    + "VALUES("
                                    + "?,"
                                    + "?,"
                                    + "?,"
                                    + "round(?/1.13,5),"
                                    + "round(?/1.13,5),"
                                    + "0,"
                                    + "0,"
                                    + "0,"
                                    + "'"
                                    + "','"
                                    + "0','"
                                    + "0','"
                                    + "',"
                                    + "?,"
                                    + "0,"
                                    + "2,"
                                    + "?,"
                                    + "0,"
                                    + "'Si',"
                                    + "null,"
                                    + "'No',"
                                    + "'No',"
                                    + "1,"
                                    + "?,"
                                    + "round((?/?)*1.13,5))";


                            System.out.println(sql);
                            // Prices 1 and 2 are stored divided by 1.13 and rounded to 5 decimals,
                            // so 11.30 becomes 10.00000. precio_promedio is (cost / presentation)
                            // * 1.13, so cost 24 with presentation 12 gives 2.26000.
                            try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
                                pstmt.setString(1, idProducto);
                                pstmt.setString(2, barra);
                                pstmt.setString(3, nombreProducto);
                                pstmt.setString(4, precio.equals("") ? "0.00" : precio);
                                pstmt.setString(5, precio2.equals("") ? "0.00" : precio2);
                                pstmt.setDouble(6, presentacion);
                                pstmt.setString(7, idFamilia);
                                pstmt.setString(8, idPresentacion);
                                pstmt.setString(9, costo);
                                pstmt.setDouble(10, presentacion);
                                pstmt.executeUpdate();//inserta el producto
                            }

                            //insercion en minimos y maximos
                            sql = "INSERT INTO  far_productos_minimos_maximos "
                                    + "sELECT ?,"
                                    + "id_sucursal,"
                                    + "0,"
                                    + "0,"
                                    + "0,"
                                    + "0 from far_sucursales where id_sucursal <> 0";


                            try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
                                pstmt.setString(1, idProducto);
                                pstmt.executeUpdate();//inserta las existencias en las sucursales
                            }
                        } catch (SQLException e) {

                            // Error 1062 is the MySQL duplicate-key code. A repeated product id
                            // only reports that row with its sheet line and moves on. Any other
                            // SQL error is rethrown, which jumps to the outer catch and rolls back
                            // the whole load.
                            if (e.getErrorCode() == 1062) {
                                Ap.GetMessage("Error en producto " + idProducto + " - " + nombreProducto + ", linea " + i + ": " + e.getMessage(), 1, "");
                                System.out.println("Error en producto " + idProducto + " - " + nombreProducto + ", linea " + i);

                            } else {
                                throw new Exception(e);
                            }
                        }

                    }


                    barraProgreso.jProgressBar1.setValue(barraProgreso.jProgressBar1.getValue() + 1);
                }//end for

                GeneralTools.COMMIT();
                // The family combo is refilled because the import may have created new families.
                Gt.loadFamiliasProductos(conn, nombreFamiliaProductos, "- Elija -");
            } catch (Exception e) {
                // On failure the message shows the last row index and name reached. The product
                // table is reloaded whether or not the load succeeded.
                GeneralTools.ROLLBACK();
                Ap.GetMessage("Error en producto " + nombreProducto + ", linea " + i + ": " + e.getMessage(), 1, "");
            }
            LoadTable();

            barraProgreso.dispose();
        }
    }

    /**
     * Copies the product name from the form into every operation detail line for the product in
     * Campo1. Lines whose product has tipo '3' are left unchanged.
     */
    public class actualizarNombresProductos extends Thread {

        public void run() {
            actualizarNombres();
        }

        public void actualizarNombres() {
            String sql = "UPDATE far_operaciones_detalle a, far_productos b "
                    + "SET a.DESCRIPCION = ? "
                    + "WHERE a.id_producto = b.id_producto and  "
                    + " a.ID_PRODUCTO = ? and  "
                    + " b.id_tipo_producto <> '3' ";

            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, nombreProducto.getText());
                stmt.setString(2, Campo1.getText());
                stmt.executeUpdate();
                stmt.close();
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
            }
        }
    }
}
