package Ficheros;
import Beans.beansGenericoString;
import Beans.beansMarcasProductos;
import Beans.beansProductosCategoriasBien;
import Beans.beansProductosReferenciaLibros;
import Beans.beansPuntosPCP;
import Beans.beansSincronizacionCatalogos;
import Beans.beansTiposProductos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CatalogoProductos extends JFrame {

    private Connection conn = null;
    private JTextField Campo1 = new JTextField();
    String sqlRegistros = "";
    String sqlProdUbicaciones = "";
    private String imagenExtension = null;
    private JTable jTableFarProductosPorcentajesExtras = new JTable();
    private JTextField porcentaje1 = new JTextField();
    private JTextField Campo9 = new JTextField();
    private JComboBox Campo20 = new JComboBox<>();
    private JTextField Campo21 = new JTextField();
    private JTextField PrecioVenta1 = new JTextField();
    private JTextField Campo24 = new JTextField();
    private JComboBox Campo25 = new JComboBox<>();
    private JComboBox nombreFamiliaProductos = new JComboBox<>();
    private Vector IdUnidadesMedidasCompra = new Vector<>();
    private Vector IdUnidadesMedidasVenta = new Vector<>();
    private JTextField PrecioVenta2 = new JTextField();
    private JTextField porcentaje2 = new JTextField();
    private JTextField PrecioVenta3 = new JTextField();
    private JTextField porcentaje3 = new JTextField();
    private JTextField Descuento = new JTextField();
    private JTextField codigoBarra = new JTextField();
    private JComboBox Gravado = new JComboBox<>();
    private JTextField PrecioVenta4 = new JTextField();
    private JTextField porcentaje4 = new JTextField();
    private JTextField PrecioVenta5 = new JTextField();
    private JTextField porcentaje5 = new JTextField();
    private JTextArea nombreProducto = new JTextArea();
    private JTextArea nombreProductoAntiguo = new JTextArea();
    private JComboBox editarDescripcion = new JComboBox<>();
    private JTable jTableMinimosMaximos = new JTable();
    private JComboBox materiaPrima = new JComboBox<>();
    private JComboBox menosPrecioCosto = new JComboBox<>();
    private JComboBox unidadMedidaVenta = new JComboBox<>();
    private JComboBox unidadMedidaCompra = new JComboBox<>();
    private JTextField garantia = new JTextField();
    private JTextArea especificaciones = new JTextArea();
    private JTextField fovial = new JTextField();
    private JTextField cotrans = new JTextField();
    private JTextField isr = new JTextField();
    private JTextField fosalud = new JTextField();
    private JTable jTableRegistros = new JTable();
    private JComboBox cesc = new JComboBox<>();
    private byte[] imagenGrande = null;
    private byte[] imagenNormal = null;
    public boolean desglosarIva = false;
    private String idUsuario;
    private JComboBox nSerie = new JComboBox<>();
    private JComboBox idMarca = new JComboBox<>();
    private JTextField txtWeb = new JTextField();
    private JTable jTableAtributos = new JTable();
    private ArrayList<String> listAtributosPorEliminar = new ArrayList<>();
    private JComboBox categoriaBienes = new JComboBox<>();
    private JComboBox referenciaLibros = new JComboBox<>();
    private JCheckBox checkMostrarEcommerce = new JCheckBox();
    private JTextArea txtDescripcionSEO = new JTextArea();
    private JTextField txtKeywordsSEO = new JTextField();
    private JTextField txtRobotsSEO = new JTextField();
    private JCheckBox checkMostrarPrecioEcommerce = new JCheckBox();
    private JTextField urlVideo = new JTextField();
    private JTextField factorAnalisis = new JTextField();
    private JComboBox comboIva = new JComboBox<>();
    private JComboBox gastosIndirectos = new JComboBox<>();
    private JCheckBox cbMantenimiento = new JCheckBox();
    private JCheckBox cbPista = new JCheckBox();
    private JTextField txtOdEsfera = new JTextField();
    private JTextField txtOdCilindro = new JTextField();
    private JTextField txtOiCilindro = new JTextField();
    private JTextField txtOdAdicion = new JTextField();
    private JTextField txtOiEsfera = new JTextField();
    private JTextField txtOiAdicion = new JTextField();
    private JCheckBox cbValidarReferencia = new JCheckBox();
    private JTextArea tagsBusqueda = new JTextArea();
    private JTextField adValorem = new JTextField();
    private JTextField txtEstante = new JTextField();
    private JComboBox acumularPuntos = new JComboBox<>();
    private JComboBox cbPuntosEquivalencia = new JComboBox<>();
    

    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private CatalogoProductos_TablePorcentajesExtras classTablePorcentajesExtras;
    private CatalogoProductos_TableMinimosMaximos classTableMinimosMaximos;
    private CatalogoProductos_TableRegistrosSanitarios classTableRegistrosSanitarios;
    private CatalogoProductos_TableAtributos classTableAtributos;
    private CatalogoProductos_TableUbicaciones classTableUbicaciones;
    beansSincronizacionCatalogos beanSincronizacion;

    private static String texto(String valor) {
        return valor.replace("'", "''");
    }

    private static String numero(String valor) {
        return new BigDecimal(valor.trim()).toPlainString();
    }

    private boolean Actualizar() {

        try {
            jTableRegistros.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }

        try {
            jTableFarProductosPorcentajesExtras.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }
        try {
            jTableMinimosMaximos.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }

        try {
            jTableAtributos.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }

        boolean band = false;
        try {
            GeneralTools.START_TRANSACTION();
            String sql = "UPDATE  far_productos SET "
                    + "NOMBRE_producto = '" + nombreProducto.getText().replaceAll("'", "''") + "', "
                    + "codigo_barra = " + (codigoBarra.getText().length() == 0 ? "null" : "'" + texto(codigoBarra.getText()) + "'") + ", "
                    + "precio_venta_1 = ROUND(" + numero(PrecioVenta1.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_2 = ROUND(" + numero(PrecioVenta2.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_3 = ROUND(" + numero(PrecioVenta3.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_4 = ROUND(" + numero(PrecioVenta4.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_5 = ROUND(" + numero(PrecioVenta5.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "Descuento =" + numero(Descuento.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_1 =" + numero(porcentaje1.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_2 =" + numero(porcentaje2.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_3 =" + numero(porcentaje3.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_4 =" + numero(porcentaje4.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_5 =" + numero(porcentaje5.getText().replaceAll(",", "")) + ", "
                    + "presentacion =" + numero(Campo21.getText()) + ", "
                    + "garantia =" + numero(garantia.getText()) + ","
                    + "N_SERIE = '" + texto(String.valueOf(nSerie.getSelectedItem())) + "',"
                    + "especificaciones = '" + especificaciones.getText().replaceAll("'", "''") + "',"
                    + " porcentaje = " + numero(Campo24.getText()) + ", "
                    + "gravado = '" + Gravado.getSelectedItem() + "' , "
                    + "unidad_medida ='" + texto(Campo9.getText()) + "', "
                    + "editar_descripcion = '" + editarDescripcion.getSelectedItem() + "', "
                    + "PERMITIR_FACTURAR_MENOS_COSTO = '" + menosPrecioCosto.getSelectedItem() + "', "
                    + "materia_prima = '" + materiaPrima.getSelectedItem() + "', "
                    + "id_producto_familia = '" + ((beansGenericoString) nombreFamiliaProductos.getSelectedItem()).getId() + "', "
                    + "id_unidad_medida_compra = " + IdUnidadesMedidasCompra.elementAt(unidadMedidaCompra.getSelectedIndex()).toString() + ", "
                    + "id_unidad_medida_venta = " + IdUnidadesMedidasVenta.elementAt(unidadMedidaVenta.getSelectedIndex()).toString() + ", "
                    + "id_tipo_producto ='" + ((beansTiposProductos) Campo25.getSelectedItem()).getId() + "', "
                    + "IMAGEN = ? , "
                    + "IMAGEN_GRANDE = ? , "
                    + "IMAGEN_EXT = " + (imagenExtension == null ? null : "'" + imagenExtension + "'") + ", "
                    + "ISR = '" + texto(isr.getText()) + "', "
                    + "FOVIAL = '" + texto(fovial.getText()) + "', "
                    + "COTRANS = '" + texto(cotrans.getText()) + "', "
                    + "FOSALUD = '" + texto(fosalud.getText()) + "', "
                    + "APLICA_CESC = '" + cesc.getSelectedItem() + "', "
                    + "id_usuario_mod = '" + FrameMain.idUsuario + "', "
                    + "fecha_mod = CURRENT_TIMESTAMP, "
                    + "id_marca = " + ((beansMarcasProductos) idMarca.getSelectedItem()).getId() + ", "
                    + "PRECIO_ADVALOREM = ROUND(" + numero(adValorem.getText().replaceAll(",", "")) + ",10),"
                    + "ACTIVO = '" + Campo20.getSelectedItem().toString().substring(0, 1)
                    + "',ENLACE_WEB='" + texto(txtWeb.getText().trim())
                    + "',URL_VIDEO='" + texto(urlVideo.getText().trim())
                    + "',ID_CATEGORIA_BIEN ='" + ((beansProductosCategoriasBien) categoriaBienes.getSelectedItem()).getId()
                    + "', ID_REFERENCIA_LIBRO = '" + ((beansProductosReferenciaLibros) referenciaLibros.getSelectedItem()).getId()
                    + "',MOSTRAR_ECOMMERCE=" + checkMostrarEcommerce.isSelected()
                    + ",MOSTRAR_ECOMMERCE_precio=" + checkMostrarPrecioEcommerce.isSelected()
                    + ",DESCRIPCION_SEO='" + texto(txtDescripcionSEO.getText())
                    + "',KEYWORDS_SEO='" + texto(txtKeywordsSEO.getText())
                    + "',TAGS_BUSQUEDA='" + texto(tagsBusqueda.getText())
                    + "',ROBOTS_SEO='" + texto(txtRobotsSEO.getText())
                    + "',url_amigable = convertirUrlAmigable('" + nombreProducto.getText().replaceAll("'", "''") + "-" + texto(Campo1.getText()) + "')"
                    + ", FACTOR_ANALISIS='" + texto(factorAnalisis.getText())
                    + "',CALCULAR_GASTOS_IND='" + gastosIndirectos.getSelectedItem()
                    + "', VALIDAR_REFERENCIA = " + cbValidarReferencia.isSelected()
                    + ", ID_PORCENTAJE_IVA = " + ((beansGenericoString) comboIva.getSelectedItem()).getId() + " "
                    + (FrameMain.permisoModulos.isModuloZonaDigital() ? ", APLICA_MANTENIMIENTO = " + cbMantenimiento.isSelected() : "")
                    + (Gt.EsPista(conn, FrameMain.IdSucursal) ? ", VENTA_PISTA = " + cbPista.isSelected() : "")
                    //Graduaciones
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OD_ESFERA = " + (!txtOdEsfera.getText().equals("") ? numero(txtOdEsfera.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OD_CILINDRO = " + (!txtOdCilindro.getText().equals("") ? numero(txtOdCilindro.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OD_ADICION = " + (!txtOdAdicion.getText().equals("") ? numero(txtOdAdicion.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OI_ESFERA = " + (!txtOiEsfera.getText().equals("") ? numero(txtOiEsfera.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OI_CILINDRO = " + (!txtOiCilindro.getText().equals("") ? numero(txtOiCilindro.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OI_ADICION = " + (!txtOiAdicion.getText().equals("") ? numero(txtOiAdicion.getText()) : null) + "" : "")
                    + ", UBICACION_FISICA =  '" + texto(txtEstante.getText()) + "',  "
                    + " ID_PCP = " + ((beansGenericoString) acumularPuntos.getSelectedItem()).getId() + ", "
                    + " ID_PCP_EQUIVALENCIA = " +  (cbPuntosEquivalencia.getSelectedIndex()==0?null:((beansPuntosPCP) cbPuntosEquivalencia.getSelectedItem()).getId() ) + " "
                    + " where ID_producto = '" + texto(Campo1.getText()) + "'";
            System.out.println(sql);
            String sqlMaxMin = "";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setBinaryStream(1, new ByteArrayInputStream(imagenNormal));
            stmt.setBinaryStream(2, new ByteArrayInputStream(imagenGrande));
            stmt.executeUpdate();

            String sql3 = "";
            sqlMaxMin = classTableMinimosMaximos.insertarActualizarRegistros(conn, Campo1.getText());
            String sqlRegistros = classTableRegistrosSanitarios.insertarActualizarRegistros(conn, Campo1.getText());
            String sqlPorcExtras = classTablePorcentajesExtras.insertarActualizarRegistros(conn, Campo1.getText(), idUsuario);
            String sqlAtributos = classTableAtributos.insertarActualizarRegistros(conn, Campo1.getText());
            String sqlProdUbicaciones = classTableUbicaciones.insertarActualizarRegistros(conn, Campo1.getText(), idUsuario);
            String sqlAtributosDelete = classTableAtributos.eliminarRegistros(conn, Campo1.getText(), listAtributosPorEliminar);

            stmt.close();
            if (!nombreProducto.getText().equals(nombreProductoAntiguo.getText()) && Campo25.getSelectedIndex() != 3) {
            }
            guardarCodigosBarra();
            GeneralTools.COMMIT();

            if (sql3.length() > 0) {
                sql3 = sql3.substring(0, sql3.length() - 1);

            }

            if (beanSincronizacion.getProductos().equals("Si") || beanSincronizacion.getPortalProductos().equals("Si")) {
                if (beanSincronizacion.getProductos().equals("Si")) {
                    TrasladoCatalogos.insertQuery(conn, sql, imagenNormal, imagenGrande);
                    if (sqlPorcExtras.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlPorcExtras, null, null);
                    }
                    if (sqlMaxMin.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlMaxMin, null, null);
                    }

                    if (sqlRegistros.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlRegistros, null, null);
                    }
                    if (sqlAtributos.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlAtributos, null, null);
                    }
                    if (sqlProdUbicaciones.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlProdUbicaciones, null, null);
                    }

                }

                if (beanSincronizacion.getPortalProductos().equals("Si")) {
                    TrasladoCatalogos.insertQueryPortal(conn, sql, Campo1.getText(), imagenNormal, imagenGrande);
                    if (sqlAtributos.length() > 0) {
                        TrasladoCatalogos.insertQueryPortal(conn, sqlAtributos, "", null, null);
                    }
                    if (sqlAtributosDelete.length() > 0) {
                        TrasladoCatalogos.insertQueryPortal(conn, sqlAtributosDelete, "", null, null);
                    }

                }

                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();

            }
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        return false;
    }

    private boolean Eliminar() {
        boolean band = false;
        try {

            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            String sql = "delete from  far_productos where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql2 = "delete from  far_productos_proveedores where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql3 = "delete from  far_productos_clientes where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql5 = "delete from  far_productos_combos where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql6 = "delete from  far_productos_minimos_maximos where id_producto = '" + texto(Campo1.getText()) + "'";
            System.out.println(sql);
            stmt.executeUpdate(sql5);
            stmt.executeUpdate(sql6);
            stmt.executeUpdate(sql3);
            stmt.executeUpdate(sql2);
            stmt.executeUpdate(sql);
            stmt.close();
            GeneralTools.COMMIT();

            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            if (bean.getProductos().equals("Si") || bean.getPortalProductos().equals("Si")) {

                if (bean.getProductos().equals("Si")) {
                    TrasladoCatalogos.insertQuery(conn, sql5, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql6, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql3, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql2, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql, null, null);

                }

                if (bean.getPortalProductos().equals("Si")) {
                    TrasladoCatalogos.insertQueryPortal(conn, sql, Campo1.getText(), null, null);

                }

                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();

            }

            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
        return false;
    }

}
