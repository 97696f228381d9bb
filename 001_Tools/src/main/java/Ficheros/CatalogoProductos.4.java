package Ficheros;
import Beans.beansCategoriasProductos;
import Beans.beansGenericoString;
import Beans.beansMarcasProductos;
import Beans.beansProductosCategoriasBien;
import Beans.beansProductosReferenciaLibros;
import Beans.beansPuntosPCP;
import Beans.beansTiposProductos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Product catalogue form. SelectValue fills it from one product row, and SetEditableUpdate unlocks
 * it for editing that product. Both rely on conn being open and on the table helper fields being
 * set first.
 */
public class CatalogoProductos extends JFrame {
    private Connection conn = null;
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JPanel jPanel1 = new JPanel();
    private String imagenExtension = null;
    private JTextField porcentaje1 = new JTextField();
    private JTextField Campo9 = new JTextField();
    private JComboBox Campo20 = new JComboBox();
    private JTextField Campo21 = new JTextField();
    private JTextField PrecioVenta1 = new JTextField();
    private JTextField Campo24 = new JTextField();
    private JComboBox Campo25 = new JComboBox();
    private JComboBox nombreFamiliaProductos = new JComboBox();
    private JTextField PrecioVenta2 = new JTextField();
    private JTextField porcentaje2 = new JTextField();
    private JTextField PrecioVenta3 = new JTextField();
    private JTextField porcentaje3 = new JTextField();
    private JTextField Descuento = new JTextField();
    private JTextField codigoBarra = new JTextField();
    private JComboBox Gravado = new JComboBox();
    private JTextField PrecioVenta4 = new JTextField();
    private JTextField porcentaje4 = new JTextField();
    private JTextField PrecioVenta5 = new JTextField();
    private JTextField porcentaje5 = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel5 = new JPanel();
    private JLabel imagenFoto = new JLabel();
    private JTextArea nombreProducto = new JTextArea();
    private JTextArea nombreProductoAntiguo = new  JTextArea();
    private JComboBox editarDescripcion = new JComboBox();
    private JTable jTableMinimosMaximos = new JTable();
    private JComboBox materiaPrima = new JComboBox();
    private JComboBox menosPrecioCosto = new JComboBox();
    private JComboBox unidadMedidaVenta = new JComboBox();
    private JComboBox unidadMedidaCompra = new JComboBox();
    private JTextField ultimoCosto = new JTextField();
    private JTextField garantia = new JTextField();
    private JTextField ultimoCostoSinIva = new JTextField();
    private JTextArea especificaciones = new JTextArea();
    private JTextField fovial = new JTextField();
    private JTextField cotrans = new JTextField();
    private JTextField isr = new JTextField();
    private JTextField fosalud = new JTextField();
    private JComboBox cesc = new JComboBox();
    private Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.gif"));
    private byte[] imagenGrande = null;
    private byte[] imagenNormal = null;

    public boolean desglosarIva = false;
    private String decimales = "##";
    private JComboBox nSerie = new JComboBox();
    private JComboBox idMarca = new JComboBox();
    private JTextField txtWeb = new JTextField();
    private ArrayList<String> listAtributosPorEliminar = new ArrayList<>();
    private JComboBox categoriaBienes = new JComboBox();
    private JComboBox referenciaLibros = new JComboBox();
    private JCheckBox checkMostrarEcommerce = new JCheckBox();
    private JTextArea txtDescripcionSEO = new JTextArea();
    private JTextField txtKeywordsSEO = new JTextField();
    private JTextField txtRobotsSEO = new JTextField();
    private JCheckBox checkMostrarPrecioEcommerce = new JCheckBox();
    private JTextField urlVideo = new JTextField();
    private JTextField factorAnalisis = new JTextField();
    private JComboBox comboIva = new JComboBox();
    private JComboBox gastosIndirectos = new JComboBox();
    private JCheckBox cbMantenimiento = new JCheckBox();
    private JCheckBox cbPista = new JCheckBox();
    private JTextField txtOdEsfera = new JTextField();
    private JTextField txtOdCilindro = new JTextField();
    private JTextField txtOiCilindro = new JTextField();
    private JTextField txtOdAdicion = new JTextField();
    private JTextField txtOiEsfera = new JTextField();
    private JTextField txtOiAdicion = new JTextField();
    private JCheckBox cbValidarReferencia = new JCheckBox();
    private JComboBox idCategoria = new JComboBox();
    private JComboBox idGrupo = new JComboBox();
    private JTextArea tagsBusqueda = new JTextArea();
    private JTextField adValorem = new JTextField();
    private JTextField txtEstante = new JTextField();
    private JComboBox acumularPuntos = new JComboBox();
    private JComboBox cbPuntosEquivalencia = new JComboBox();

    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private CatalogoProductos_TablePorcentajesExtras classTablePorcentajesExtras;
    private CatalogoProductos_TableMinimosMaximos classTableMinimosMaximos;
    private CatalogoProductos_TableRegistrosSanitarios classTableRegistrosSanitarios;
    private CatalogoProductos_TableAtributos classTableAtributos;
    private CatalogoProductos_TableUbicaciones classTableUbicaciones;

    /** Loads the product with the given id into the form fields and tables. */
    public void SelectValue(String code) {
        try {
            
            try{
                // JTable.getCellEditor() returns null when no cell is being edited. The catch
                // absorbs that case. Cancelling first stops a pending edit from being written into
                // the rows about to be reloaded.
                jTableMinimosMaximos.getCellEditor().cancelCellEditing();
            }catch(Exception ex){
                
            }
            // far_productos_familias is joined twice. c is the product's own family, and grp is
            // the row that c.id_grupo points to, which supplies id_producto_categoria.
            // pro_unidades_medidas is joined as d for the sale unit and e for the purchase unit.
            // All of these are inner joins, so a product missing any of them returns no row.
            String sql = "SELECT a.*,VENTA_PISTA,"
                    + " IFNULL(a.PRINCIPIO_ACTIVO, ' ')AS PRINCIPIO,"
                    + " c.NOMBRE_PRODUCTO_FAMILIA,d.NOMBRE_UNIDAD_MEDIDA,e.NOMBRE_UNIDAD_MEDIDA,"
                    + "IFNULL(a.OD_ESFERA,'') AS OD_ESFERA, IFNULL(a.OD_CILINDRO,'') AS OD_CILINDO, IFNULL(a.OD_ADICION,'') AS OD_ADICION,"
                    + " IFNULL(a.OI_ESFERA,'') AS OI_ESFERA, IFNULL(a.OI_CILINDRO,'') AS OI_CILINDO, IFNULL(a.OI_ADICION,'') AS OI_ADICION,"
                    + "c.id_grupo, grp.id_producto_categoria,"
                    + " IFNULL(a.ID_PCP_EQUIVALENCIA, '') AS ID_PCP_EQUIVALENCIA2"
                    + " FROM far_productos a, far_productos_familias c, pro_unidades_medidas d, pro_unidades_medidas e, far_productos_familias grp "
                    + "WHERE a.ID_PRODUCTO_FAMILIA = c.ID_PRODUCTO_FAMILIA AND a.ID_UNIDAD_MEDIDA_COMPRA = e.ID_UNIDAD_MEDIDA AND a.ID_UNIDAD_MEDIDA_VENTA = d.ID_UNIDAD_MEDIDA and c.id_grupo = grp.id_producto_familia AND a.ID_PRODUCTO = ? ORDER BY a.NOMBRE_PRODUCTO ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, code);
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            // Zero rows leave every field with what it showed before. If several rows came back,
            // the last one would win.
            while (rs.next()) {
                cbPista.setSelected(rs.getBoolean("VENTA_PISTA"));
                Campo1.setText(rs.getString("ID_producto"));
                nombreProducto.setText(rs.getString("NOMBRE_producto"));
                nombreProductoAntiguo.setText(rs.getString("NOMBRE_producto"));
                codigoBarra.setText(rs.getString("codigo_barra"));
                especificaciones.setText(rs.getString("especificaciones"));
                // JComboBox selects the list item equal to this placeholder bean. If no item is
                // equal, the current selection stays unchanged.
                comboIva.setSelectedItem(new beansGenericoString(rs.getString("ID_PORCENTAJE_IVA"),""));
                idMarca.setSelectedItem(new beansMarcasProductos(rs.getString("id_marca"),""));
                // With pattern "#.##", 12.5 shows as "12.5" and 12.0 shows as "12". No trailing
                // zeros are forced.
                porcentaje1.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_1")));
                porcentaje2.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_2")));
                porcentaje3.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_3")));
                porcentaje4.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_4")));
                porcentaje5.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_5")));
                Descuento.setText(Gt.FormatValue("#.####", rs.getDouble("descuento")));
                // Sale prices are shown with VAT unless VAT is broken down separately
                PrecioVenta1.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_1") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                // Example: a stored price of 10.00, with Gt.IVA at 0.13 and desglosarIva false,
                // shows as 11.30. With desglosarIva true it shows as 10.00.
                PrecioVenta2.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_2") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                PrecioVenta3.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_3") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                PrecioVenta4.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_4") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                PrecioVenta5.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_5") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                // The cost is the average price plus the average retaceo, and unlike sale prices
                // it always includes VAT. Example: 8.00 + 2.00 with Gt.IVA at 0.13 shows 11.30
                // here and 10.00 in ultimoCostoSinIva.
                ultimoCosto.setText(Gt.FormatValue("#." + decimales, (rs.getDouble("precio_promedio") + rs.getDouble("precio_promedio_retaceo")) * (1.0 + Gt.IVA)));
                ultimoCostoSinIva.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_promedio") + rs.getDouble("precio_promedio_retaceo")));
                cbValidarReferencia.setSelected(rs.getBoolean("VALIDAR_REFERENCIA"));
                Gravado.setSelectedItem(rs.getString("gravado"));
                cesc.setSelectedItem(rs.getString("APLICA_CESC"));
                adValorem.setText(rs.getString("PRECIO_ADVALOREM"));
                Campo9.setText(rs.getString("unidad_medida"));
                Campo21.setText(rs.getString("presentacion"));
                editarDescripcion.setSelectedItem(rs.getString("editar_descripcion"));
                menosPrecioCosto.setSelectedItem(rs.getString("PERMITIR_FACTURAR_MENOS_COSTO"));
                materiaPrima.setSelectedItem(rs.getString("materia_prima"));
                idCategoria.setSelectedItem(new beansCategoriasProductos(rs.getString("id_producto_categoria"),""));
                idGrupo.setSelectedItem(new beansGenericoString(rs.getString("id_grupo"),""));
                nombreFamiliaProductos.setSelectedItem(new beansGenericoString(rs.getString("id_producto_familia"),""));  
                // The sale and purchase unit names come from the two unit aliases, so these labels
                // must keep the d and e prefixes used in the query.
                unidadMedidaCompra.setSelectedItem(rs.getString("e.nombre_unidad_medida"));
                Campo24.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje")));
                Campo25.setSelectedItem(new beansTiposProductos( rs.getString("id_tipo_producto"),""));
                garantia.setText(rs.getString("garantia"));
                nSerie.setSelectedItem(rs.getString("N_SERIE"));
                isr.setText(rs.getString("ISR"));
                fovial.setText(rs.getString("FOVIAL"));
                cotrans.setText(rs.getString("COTRANS"));
                fosalud.setText(rs.getString("FOSALUD"));
                categoriaBienes.setSelectedItem(new beansProductosCategoriasBien(rs.getString("ID_CATEGORIA_BIEN"),""));
                referenciaLibros.setSelectedItem(new beansProductosReferenciaLibros(rs.getString("ID_REFERENCIA_LIBRO"),""));
                if (rs.getBoolean("VALIDAR_REFERENCIA")) {
                    cbValidarReferencia.setSelected(true);
                } else {
                    cbValidarReferencia.setSelected(false);
                }
                // "A" maps to "Activo", and any other value maps to "Inactivo".
                if (rs.getString("ACTIVO").equals("A")) {
                    Campo20.setSelectedItem("Activo");
                } else {
                    Campo20.setSelectedItem("Inactivo");
                }
                if (rs.getBoolean("APLICA_MANTENIMIENTO")) {
                    cbMantenimiento.setSelected(true);
                } else {
                    cbMantenimiento.setSelected(false);
                }
                // A product without a stored image shows the noImagen icon instead.
                if (rs.getBlob("imagen") != null) {
                    Gt.LoadImageToLabel(rs.getBlob("imagen"), imagenFoto);
                } else {
                    imagenFoto.setIcon(noImagen);
                }
                // After a load both byte arrays are never null. A missing image of either size is
                // replaced by the bytes of the large placeholder image.
                imagenGrande = (rs.getBlob("imagen_GRANDE") != null ? Gt.InputStream_To_Byte(rs.getBlob("imagen_GRANDE").getBinaryStream()) : Gt.InputStream_To_Byte(GeneralTools.getNoImagenGrande()));
                imagenNormal = (rs.getBlob("imagen") != null ? Gt.InputStream_To_Byte(rs.getBlob("imagen").getBinaryStream()) : Gt.InputStream_To_Byte(GeneralTools.getNoImagenGrande()));
                imagenExtension = rs.getString("IMAGEN_EXT");
                // The sale unit is set last among the combos, just before
                // actualizarPorcentajePorPrecio. That call runs only after all five price fields
                // hold the loaded values.
                unidadMedidaVenta.setSelectedItem(rs.getString("d.nombre_unidad_medida"));
                actualizarPorcentajePorPrecio();
                txtWeb.setText(rs.getString("ENLACE_WEB"));
                checkMostrarEcommerce.setSelected(rs.getBoolean("MOSTRAR_ECOMMERCE"));
                checkMostrarPrecioEcommerce.setSelected(rs.getBoolean("MOSTRAR_ECOMMERCE_precio"));
                txtDescripcionSEO.setText(rs.getString("DESCRIPCION_SEO"));
                txtKeywordsSEO.setText(rs.getString("KEYWORDS_SEO"));
                txtRobotsSEO.setText(rs.getString("ROBOTS_SEO"));
                tagsBusqueda.setText(rs.getString("TAGS_BUSQUEDA"));
                urlVideo.setText(rs.getString("URL_VIDEO"));
                factorAnalisis.setText(rs.getString("FACTOR_ANALISIS"));
                gastosIndirectos.setSelectedItem(rs.getString("CALCULAR_GASTOS_IND"));
               
                txtOdEsfera.setText(rs.getString("OD_ESFERA"));
                txtOdCilindro.setText(rs.getString("OD_CILINDRO"));
                txtOdAdicion.setText(rs.getString("OD_ADICION"));
                txtOiEsfera.setText(rs.getString("OI_ESFERA"));
                txtOiCilindro.setText(rs.getString("OI_CILINDRO"));
                txtOiAdicion.setText(rs.getString("OI_ADICION"));
                
                
                txtEstante.setText(rs.getString("UBICACION_FISICA"));
                
                // The query turns a null ID_PCP_EQUIVALENCIA into '' as ID_PCP_EQUIVALENCIA2, so a
                // null maps to index 0 here. A non-empty value selects by the raw column.
                if("".equals(rs.getString("ID_PCP_EQUIVALENCIA2"))){
                    cbPuntosEquivalencia.setSelectedIndex(0);
                }else{
                    cbPuntosEquivalencia.setSelectedItem(new beansPuntosPCP(rs.getString("ID_PCP_EQUIVALENCIA"),""));
                }
                acumularPuntos.setSelectedItem(new beansGenericoString(rs.getString("ID_PCP"),""));
                
                
            }
            rs.close();
            stmt.close();
            // This hides the tab at position 9 on every load. Adding or reordering tabs changes
            // which one is hidden.
            jTabbedPane1.getComponentAt(9).setVisible(false);

            // Barcodes are loaded by the requested code. The tables below use Campo1's text, which
            // matches that code only when a row was found.
            loadCodigosBarra(code);

            // Costs and suppliers are only shown to users allowed option 187
            if (FrameMain.s.ValidarOpcion("187", FrameMain.idUsuario, conn, false, false)) {
                LoadTableProveedores();
                ultimoCosto.setVisible(true);
                ultimoCostoSinIva.setVisible(true);
            } else {
                ultimoCosto.setVisible(false);
                ultimoCostoSinIva.setVisible(false);
            }
            classTableMinimosMaximos.LoadTableMaximosMinimos(Campo1.getText(),false);
            classTablePorcentajesExtras.LoadTableFarProductosPorcentajesExtras(Campo1.getText());
            classTableRegistrosSanitarios.LoadTableRegistrosSanitarios(Campo1.getText(),false);
            classTableAtributos.LoadTableAtributos(Campo1.getText());
            classTableUbicaciones.LoadTableFarProductosUbicaciones(Campo1.getText());
            // Pending attribute deletions belong to the previously shown product. Clearing them
            // after the attribute table reloads keeps them from being applied to this one.
            listAtributosPorEliminar.clear();
        } catch (SQLException e) {
            e.printStackTrace();
            Ap.getMensajeError(e.toString());
            Gt.setDefaultValueCamposFicheros(jPanel1);
            Gt.setDefaultValueCamposFicheros(jPanel5);

        }
    }
    
    /**
     * Switches the form into edit mode for an existing product. comboIva stays disabled, jButton1
     * is shown and jButton2 is hidden. Run it after the product is loaded, because several rules
     * below read the loaded product type.
     */
    private void SetEditableUpdate(){
        cbPista.setEnabled(true);
        idMarca.setEnabled(true);
        nombreProducto.setEditable(true);
        codigoBarra.setEditable(true);
        comboIva.setEnabled(false);
        especificaciones.setEditable(true);
        
        jTableMinimosMaximos.setEnabled(true);
        jTableRegistros.setEnabled(true);
        jTableAtributos.setEnabled(true);
        jTableFarProductosPorcentajesExtras.setEnabled(true);
        jTableProductosUbicaciones.setEnabled(true);
        // This requires a beansTiposProductos to be selected in Campo25, or the cast or getNombre
        // fails. The check only ever enables cbValidarReferencia and never disables it.
        if (((beansTiposProductos)Campo25.getSelectedItem()).getNombre().equals("Servicio")) {
            cbValidarReferencia.setEnabled(true);
        }
        // For product type index 4, prices are editable only if the branch allows it
        if (Campo25.getSelectedIndex() != 4) {
            porcentaje1.setEditable(true);
            porcentaje2.setEditable(true);
            porcentaje3.setEditable(true);
            porcentaje4.setEditable(true);
            porcentaje5.setEditable(true);
            PrecioVenta1.setEditable(true);
            PrecioVenta2.setEditable(true);
            PrecioVenta3.setEditable(true);
            PrecioVenta4.setEditable(true);
            PrecioVenta5.setEditable(true);         
            factorAnalisis.setEditable(true);
            gastosIndirectos.setEnabled(true);
            adValorem.setEditable(true);
        } else {
            // If the branch does not allow price edits, the percentage, price, factor,
            // indirect-cost and ad valorem fields keep whatever editable state they had.
            if (GeneralTools.modificarPrecioFicheroProductos(conn, FrameMain.IdSucursal)) {
                porcentaje1.setEditable(true);
                porcentaje2.setEditable(true);
                porcentaje3.setEditable(true);
                porcentaje4.setEditable(true);
                porcentaje5.setEditable(true);
                PrecioVenta1.setEditable(true);
                PrecioVenta2.setEditable(true);
                PrecioVenta3.setEditable(true);
                PrecioVenta4.setEditable(true);
                PrecioVenta5.setEditable(true);         
                factorAnalisis.setEditable(true);
                gastosIndirectos.setEnabled(true);
                adValorem.setEditable(true);
            }
        }
        Campo9.setEditable(true);
        garantia.setEditable(true);
        nSerie.setEnabled(true);
        Campo24.setEditable(true);
        Campo25.setEnabled(true);
        nombreFamiliaProductos.setEnabled(true);
        idCategoria.setEnabled(true);
        idGrupo.setEnabled(true);
        unidadMedidaVenta.setEnabled(true);
        unidadMedidaCompra.setEnabled(true);
        editarDescripcion.setEnabled(true);
        menosPrecioCosto.setEnabled(true);
        materiaPrima.setEnabled(true);
        Descuento.setEditable(true);
        Gravado.setEnabled(true);
        Campo20.setEnabled(true);
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
        jButton6.setEnabled(true);
        jButton7.setEnabled(true);
        isr.setEditable(true);
        fovial.setEditable(true);
        cotrans.setEditable(true);
        fosalud.setEditable(true);
        jTableFarProductosPorcentajesExtras.setEnabled(true);
        jTableProductosUbicaciones.setEnabled(true);
        cesc.setEnabled(true);
        txtWeb.setEditable(true);
        btnAgregarAtributo.setEnabled(true);
        btnBorrarAtributo.setEnabled(true);
        categoriaBienes.setEnabled(true);
        referenciaLibros.setEnabled(true);
        checkMostrarEcommerce.setEnabled(true);
        checkMostrarPrecioEcommerce.setEnabled(true);
        txtDescripcionSEO.setEnabled(true);
        txtKeywordsSEO.setEditable(true);
        txtRobotsSEO.setEditable(true);
        urlVideo.setEditable(true);
        factorAnalisis.setEditable(true);
        btnAgregar.setEnabled(true);
        btnEliminar.setEnabled(true);
        txtEstante.setEditable(true);
        // The points combos are enabled only when the points module is licensed, and disabled
        // otherwise.
        acumularPuntos.setEnabled((FrameMain.permisoModulos.isModuloPuntosWings()));
        cbPuntosEquivalencia.setEnabled((FrameMain.permisoModulos.isModuloPuntosWings()));
        // cbMantenimiento is only ever enabled here. Without the module it keeps its earlier
        // state.
        if(FrameMain.permisoModulos.isModuloZonaDigital()){
            cbMantenimiento.setEnabled(true);
        }
    }
}
