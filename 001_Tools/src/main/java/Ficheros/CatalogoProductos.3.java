package Ficheros;

import Permisos.SeguridadClase;
import Tools.GeneralTools;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * La aplicacion permite a los usuarios consultar
 * la informacion de los productos
 */
public class CatalogoProductos extends javax.swing.JFrame {

    private Connection conn = null;
    private JTextField Campo1 = new JTextField();
    private JTextField NombreBusqueda = new JTextField();
    private JTextField IdFam = new JTextField();
    /**
     * Starts as "A", so only rows whose ACTIVO matches "A" are listed until this field is cleared.
     */
    private JTextField estado = new JTextField("A");
    private JTable jTable2 = new JTable();
    private JTextField idProductoBusqueda = new JTextField();
    private JTextField upcBusqueda = new JTextField();

    private String decimales = "##";

    Icon lista = new javax.swing.ImageIcon(getClass().getResource("/Pedidos/Imagenes/printer.png"));

    Vector columns2 = new Vector();
    Vector Nombrecolumns2 = new Vector();
    public static SeguridadClase s = new SeguridadClase();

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
     * Funcion para cargar el listado de productos disponibles
     */
    public void LoadTable() {
        try {
            // Expense items and the listed special product codes never appear in the catalogue.
            // ifnull turns a missing barcode into an empty string, so the barcode column is never
            // null.
            String sql = "SELECT a.ID_PRODUCTO,ifnull(a.CODIGO_BARRA,'') as CODIGO_BARRA,a.NOMBRE_PRODUCTO,\n" +
                    "       fpf.NOMBRE_PRODUCTO_FAMILIA as FAMILIA,\n" +
                    "       fpg.NOMBRE_PRODUCTO_FAMILIA as GRUPO,\n" +
                    "       fpc.NOMBRE_PRODUCTO_CATEGORIA as CATEGORIA,\n" +
                    "       fpt.NOMBRE_TIPO_PRODUCTO as TIPO, a.UBICACION_FISICA " +
                    " FROM far_productos a " +
                    "INNER JOIN far_productos_familias fpf on a.ID_PRODUCTO_FAMILIA = fpf.ID_PRODUCTO_FAMILIA\n" +
                    "INNER JOIN far_productos_familias fpg ON fpg.ID_PRODUCTO_FAMILIA=fpf.ID_GRUPO\n" +
                    "INNER JOIN far_productos_categorias fpc on fpg.ID_PRODUCTO_CATEGORIA = fpc.ID_PRODUCTO_CATEGORIA\n" +
                    "INNER JOIN far_productos_tipos fpt on a.ID_TIPO_PRODUCTO = fpt.ID_TIPO_PRODUCTO where a.es_gasto = 'No' and " +
                    "  a.id_producto not in ('FOVIAL', 'COTRANS', 'FOSALUD','ANTICIPO','COSTOENVECOM','DESCUENTOECOM')";
            // valores de los filtros, en el orden de los parametros de la consulta
            ArrayList<String> parametros = new ArrayList<>();

            if (NombreBusqueda.getText().length() > 0) {
                // Each added fragment ends with a space, so the next clause or ORDER BY can be
                // appended directly after it.
                sql += "and (";
                // The name is split on spaces and commas, and every word must appear. "ACE 500"
                // becomes two LIKE terms joined by AND. Doubled separators give an empty word,
                // which becomes "%%" and matches any name.
                String[] nombre = NombreBusqueda.getText().replace(' ', ',').split(",");
                for (int i = 0; i < nombre.length; i++) {
                    if (i > 0) {
                        sql += " and ";
                    }
                    sql = sql + "Ucase(a.nombre_producto) like ? ";
                    parametros.add("%" + nombre[i].toUpperCase() + "%");
                }
                sql += ") ";
            }
            if (idProductoBusqueda.getText().length() > 0) {
                sql += "AND Ucase(a.ID_PRODUCTO) = ? ";
                parametros.add(idProductoBusqueda.getText().toUpperCase());
            }
            if (upcBusqueda.getText().length() > 0) {
                // Matches either the product's own barcode or an extra barcode in
                // far_codigos_barra. There are two placeholders, so the value is added twice.
                sql = sql + "AND (Ucase(a.codigo_barra) = ? or a.`ID_PRODUCTO` in (select b.id_producto from `far_codigos_barra` b where b.codigo_barra = ?)) ";
                parametros.add(upcBusqueda.getText().toUpperCase());
                parametros.add(upcBusqueda.getText().toUpperCase());
            }

            if (IdFam.getText().length() > 0) {
                sql = sql + "AND Ucase(a.ID_PRODUCTO_FAMILIA) = ? ";
                parametros.add(IdFam.getText().toUpperCase());
            }
            if (estado.getText().length() > 0) {
                sql = sql + "AND Ucase(a.ACTIVO) = ? ";
                parametros.add(estado.getText().toUpperCase());
            }
            sql = sql + "ORDER BY a.NOMBRE_PRODUCTO ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Parameters are bound in the order they were added. Every filter must append its "?"
            // and its value together, or the values shift onto the wrong placeholders.
            for (int i = 0; i < parametros.size(); i++) {
                stmt.setString(i + 1, parametros.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            // This local list hides the icon field of the same name. It is final because the table
            // model below reads it.
            final java.util.ArrayList<beanProducto> lista = new java.util.ArrayList<beanProducto>();
            lista.clear();
            while (rs.next()) {
                beanProducto bean = new beanProducto();
                bean.IdProducto = rs.getString("ID_PRODUCTO");
                bean.NombreProducto = rs.getString("NOMBRE_PRODUCTO");
                bean.Familia = rs.getString("FAMILIA");
                bean.Grupo = rs.getString("GRUPO");
                bean.Categoria = rs.getString("CATEGORIA");
                bean.Tipo = rs.getString("TIPO");
                bean.CodigoBarra = rs.getString("CODIGO_BARRA");
                lista.add(bean);
            }
            System.out.println(lista.size());
            rs.close();
            stmt.close();

            // Read-only model over the loaded list, with seven string columns. An unknown column
            // index returns the whole bean.
            jTable1.setModel(new javax.swing.table.DefaultTableModel() {
                @Override
                public int getColumnCount() {
                    return 7;
                }

                @Override
                public int getRowCount() {
                    return lista.size();
                }

                @Override
                public String getColumnName(int column) {
                    switch (column) {
                        case 0:
                            return "Código";
                        case 1:
                            return "Nombre";
                        case 2:
                            return "Familia";
                        case 3:
                            return "Grupo";
                        case 4:
                            return "Categoria";
                        case 5:
                            return "Tipo";
                        case 6:
                            return "Código Barra";
                        default:
                            return "";
                    }
                }

                @Override
                public Class getColumnClass(int c) {
                    return java.lang.String.class;
                }

                @Override
                public boolean isCellEditable(int row, int col) {
                    return false;
                }

                @Override
                public Object getValueAt(int row, int col) {
                    try {
                        beanProducto bean = lista.get(row);
                        switch (col) {
                            case 0:
                                return bean.IdProducto;
                            case 1:
                                return bean.NombreProducto;
                            case 2:
                                return bean.Familia;
                            case 3:
                                return bean.Grupo;
                            case 4:
                                return bean.Categoria;

                            case 5:
                                return bean.Tipo;
                            case 6:
                                return bean.CodigoBarra;
                            default:
                                return bean;
                        }
                    } catch (Exception e) {
                        System.err.println("Error al obtener lista de productos");
                    }
                    return null;
                }
            });

            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(285);
            // Columns 2 to 6 (family through barcode) are passed to ocultarColumna, so only code
            // and name are given widths here.
            GeneralTools.ocultarColumna(this.jTable1, 2, 3, 4, 5, 6);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));

            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }


    /**
     * Carga las ultimas compras del producto con su proveedor y costos
     */
    private void LoadTableProveedores() {
        try {
            // The cost removes VAT and applies the discount. iva is a fraction and descuento a
            // percent. For example, 11.30 / 1.13 * (1 - 10/100) = 9.000000. Only the ten most
            // recent purchases are returned, from operations with estado 'A', a report type of 'C'
            // and a nonzero provider.
            String sql = "select b.PRECIO_RETACEO, a.id_proveedor, b.IVA, DATE_FORMAT(a.FECHA_OPERACION,'%d/%m/%y') AS FECHA, " +
                    "      round((b.precio_compra/(1+b.iva)) * (1-b.descuento/100) ,6) as precio_costo, " +
                    "      c.nombre_proveedor, a.id_operacion FROM far_operaciones a, far_operaciones_detalle b, far_proveedores c, far_tipo_operaciones d " +
                    "WHERE a.id_operacion = b.id_operacion and " +
                    "  a.id_proveedor = c.id_proveedor and " +
                    "  a.id_tipo_operacion = d.id_tipo_operacion AND " +
                    "  a.estado = 'A' AND " +
                    "  d.mostrar_reportes = 'C' and " +
                    "  a.id_proveedor <> 0 and " +
                    "  b.Id_producto   = ? " +
                    "order by a.fecha_operacion desc limit 10";


            PreparedStatement stmt = conn.prepareStatement(sql);
            // The product id is bound as typed, without the upper-casing used in LoadTable.
            stmt.setString(1, Campo1.getText());
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            // columns2 is one flat list holding six values per purchase, in the same order as the
            // headers below. It is cleared first so an earlier product's rows do not remain.
            columns2.removeAllElements();

            Nombrecolumns2.removeAllElements();
            Nombrecolumns2.add("Fecha");
            Nombrecolumns2.add("Proveedor");
            Nombrecolumns2.add("s/IVA");
            Nombrecolumns2.add("Cos.+Ret.");
            Nombrecolumns2.add("c/Final");
            Nombrecolumns2.add("id");
            double valor = 0;
            while (rs.next()) {

                valor = rs.getDouble("precio_costo");
                columns2.add(rs.getString("fecha"));
                columns2.add(rs.getString("nombre_proveedor"));
                // With decimales "##" the pattern is "#.##". Cost 9.00 plus retaceo 1.00 gives
                // 10.00. With iva 0.13 the final value is 11.30.
                columns2.add(GeneralTools.FormatValue("#." + decimales, valor));
                columns2.add(GeneralTools.FormatValue("#." + decimales, (valor+rs.getDouble("precio_retaceo"))));

                columns2.add(GeneralTools.FormatValue("#." + decimales, ((valor+rs.getDouble("precio_retaceo")) * (1 + rs.getDouble("iva")))));

                columns2.add(rs.getString("id_Operacion"));
            }
            rs.close();
            stmt.close();
            jTable2.setModel(dataModel2);
            jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(55);
            jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(205);
            jTable2.getColumn(jTable2.getColumnName(2)).setPreferredWidth(60);
            jTable2.getColumn(jTable2.getColumnName(3)).setPreferredWidth(60);
            jTable2.getColumn(jTable2.getColumnName(4)).setPreferredWidth(60);
            jTable2.setRowHeight(20);
            jTable2.setFont(new java.awt.Font("Tahoma", 0, 13));

            jTable2.clearSelection();

        } catch (SQLException e) {
            System.out.println(e);
        }
    }

}
