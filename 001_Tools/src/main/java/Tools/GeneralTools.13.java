package Tools;
import Beans.beanFarEquipos;
import java.awt.Component;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Helpers that run on a Connection supplied by the caller and never close it. Most errors are
 * reported through Ap and the method then returns its default value.
 */
public class GeneralTools {

    /**
     * One shared instance reports errors for every GeneralTools object.
     */
    private static ApplicationMessages Ap = new ApplicationMessages();

    /**
     * The database function decides the result. No row or any error gives false.
     */
    public boolean validarSumatoriasDocumentoCompra(Connection conn, String idOperacion) {
        String Sql = "SELECT validarSumatoriasDocumentoCompra(?) as val";

        PreparedStatement pstm = null;
        ResultSet res = null;

        boolean band = false;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idOperacion);

            res = pstm.executeQuery();

            System.out.println(pstm.toString());

            // The query yields a single row; if more came back, the last one would win.
            while (res.next()) {
                band = res.getBoolean("val");
            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return band;

    }

    /**
     * Sales counterpart of validarSumatoriasDocumentoCompra, with the same false default on no row
     * or error.
     */
    public boolean validarSumatoriasDocumentoVenta(Connection conn, String idOperacion) {
        String Sql = "SELECT validarSumatoriasDocumentoVenta(?) as val";

        PreparedStatement pstm = null;
        ResultSet res = null;

        boolean band = false;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idOperacion);

            res = pstm.executeQuery();

            while (res.next()) {
                band = res.getBoolean("val");
            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return band;

    }

    /**
     * Returns 0.00 when no row comes back, when the function yields SQL NULL, or on error.
     */
    public double obtenerPorcentajeprontoPago(Connection conn, Long idCompra) {
        String Sql = "select obtenerPorcentajeDescuentoProntoPago(?) as descuento";

        PreparedStatement pstm = null;
        ResultSet res = null;

        double descuento = 0.00;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setLong(1, idCompra);

            res = pstm.executeQuery();

            while (res.next()) {
                descuento = res.getDouble("descuento");
            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return descuento;

    }

    public boolean validarPrecioMenor(Connection conn, String idProducto, String idCliente, String idSucursal, String precio) {
        String Sql = "select validarPrecioMenor(?,?,?,?) as val";

        PreparedStatement pstm = null;
        ResultSet res = null;

        boolean band = false;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idProducto);
            pstm.setLong(2, Long.parseLong(idCliente));
            pstm.setInt(3, Integer.parseInt(idSucursal));
            // Thousands separators are stripped before parsing, so "1,250.50" becomes 1250.50. A
            // null or non-numeric idCliente, idSucursal or precio throws, is reported, and the
            // method returns false.
            pstm.setDouble(4, Double.parseDouble(precio.replaceAll(",", "")));

            res = pstm.executeQuery();

            while (res.next()) {
                band = res.getBoolean("val");
            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return band;

    }

    /**
     * Converts presentation units to single units. For example, 2 packs of 12 at 60 each become 24
     * units at 5 each. presentacion must be non-zero, and a null argument throws
     * NullPointerException here, before the try, so it reaches the caller.
     */
    public void actualizarTransaccionCotizacion(Connection conn, Long idTransaccion, Double unidades, Double precio, Double presentacion) {

        Double totalUnidades = unidades * presentacion;
        Double totalPrecio = precio / presentacion;

        // Only whichever of EXENTA or GRAVADA is already non-zero is recalculated; a zero one
        // stays zero. GRAVADA uses the pack price times the pack count, so 2 x 60 with 10%
        // discount gives 108, rounded to the branch's C.DECIMALES.
        String strSql = "UPDATE far_cotizaciones_detalle A, far_cotizaciones B, far_sucursales C "
                + "SET A.UNIDADES_VENDIDAS = " + totalUnidades + ", A.PRECIO_VENTA_ORIGEN = " + totalPrecio + ", A.PRECIO_VENTA = " + totalPrecio + ", "
                + "A.EXENTA = CASE A.EXENTA <> 0 WHEN TRUE THEN ROUND(" + unidades + " * A.PRECIO_VENTA * (1 - A.DESCUENTO/100),C.DECIMALES) ELSE 0 END, "
                + "A.GRAVADA = CASE A.GRAVADA <> 0 WHEN TRUE THEN ROUND(" + unidades + " * " + precio + " * (1 - A.DESCUENTO/100),C.DECIMALES) ELSE 0 END "
                + "WHERE A.ID_OPERACION = B.ID_OPERACION AND   "
                + "B.ID_SUCURSAL = C.ID_SUCURSAL AND   "
                + "A.id_transaccion = " + idTransaccion + "";

        try {

            Statement st = conn.createStatement();
            int i = st.executeUpdate(strSql);

            System.out.println("filas actualizadas: " + i);

            st.close();

        } catch (Exception ee) {
            Ap.GetMessage(ee.toString(), 1, "");
        }

    }

    /**
     * A null unidades or precio is bound as SQL NULL. Non-numeric unidades throws
     * NumberFormatException, which is reported, and nothing is updated.
     */
    public void actualizarTransaccionRequisicionProduccion(Connection conn, String idTransaccion, String unidades, Double precio) {

        String strSql = "UPDATE far_requisiciones_produccion_detalle A, far_requisiciones_produccion B, far_sucursales C "
                + "SET A.UNIDADES_VENDIDAS = ?, A.PRECIO_VENTA_ORIGEN = ?, A.PRECIO_VENTA = ?, "
                + "A.EXENTA = CASE A.EXENTA <> 0 WHEN TRUE THEN ROUND(? * A.PRECIO_VENTA * (1 - A.DESCUENTO/100),C.DECIMALES) ELSE 0 END, "
                + "A.GRAVADA = CASE A.GRAVADA <> 0 WHEN TRUE THEN ROUND(? * A.PRECIO_VENTA * (1 - A.DESCUENTO/100),C.DECIMALES) ELSE 0 END "
                + "WHERE A.ID_OPERACION = B.ID_OPERACION AND   "
                + "B.ID_SUCURSAL = C.ID_SUCURSAL AND   "
                + "A.id_transaccion = ?";

        System.out.println(strSql);

        try {

            // Los valores se enlazan como decimales para conservar la aritmética exacta en el redondeo
            BigDecimal cantidad = unidades == null ? null : new BigDecimal(unidades.trim());
            // BigDecimal.valueOf goes through Double.toString, so 0.1 is bound as 0.1 rather than
            // its binary expansion.
            BigDecimal valor = precio == null ? null : BigDecimal.valueOf(precio);

            // Placeholders follow the SET order: 1, 4 and 5 take the quantity, 2 and 3 the price,
            // and 6 the transaction id.
            PreparedStatement st = conn.prepareStatement(strSql);
            st.setBigDecimal(1, cantidad);
            st.setBigDecimal(2, valor);
            st.setBigDecimal(3, valor);
            st.setBigDecimal(4, cantidad);
            st.setBigDecimal(5, cantidad);
            st.setString(6, idTransaccion);
            int i = st.executeUpdate();

            System.out.println("filas actualizadas: " + i);

            st.close();

        } catch (Exception ee) {
            Ap.GetMessage(ee.toString(), 1, "");
        }

    }

    /**
     * Same update as the production version but against the far_requisiciones tables, with the
     * same placeholder order.
     */
    public void actualizarTransaccionRequisicion(Connection conn, String idTransaccion, String unidades, Double precio) {

        String strSql = "UPDATE far_requisiciones_detalle A, far_requisiciones B, far_sucursales C "
                + "SET A.UNIDADES_VENDIDAS = ?, A.PRECIO_VENTA_ORIGEN = ?, A.PRECIO_VENTA = ?, "
                + "A.EXENTA = CASE A.EXENTA <> 0 WHEN TRUE THEN ROUND(? * A.PRECIO_VENTA * (1 - A.DESCUENTO/100),C.DECIMALES) ELSE 0 END, "
                + "A.GRAVADA = CASE A.GRAVADA <> 0 WHEN TRUE THEN ROUND(? * A.PRECIO_VENTA * (1 - A.DESCUENTO/100),C.DECIMALES) ELSE 0 END "
                + "WHERE A.ID_OPERACION = B.ID_OPERACION AND   "
                + "B.ID_SUCURSAL = C.ID_SUCURSAL AND   "
                + "A.id_transaccion = ?";

        System.out.println(strSql);

        try {

            // Los valores se enlazan como decimales para conservar la aritmética exacta en el redondeo
            BigDecimal cantidad = unidades == null ? null : new BigDecimal(unidades.trim());
            BigDecimal valor = precio == null ? null : BigDecimal.valueOf(precio);

            PreparedStatement st = conn.prepareStatement(strSql);
            st.setBigDecimal(1, cantidad);
            st.setBigDecimal(2, valor);
            st.setBigDecimal(3, valor);
            st.setBigDecimal(4, cantidad);
            st.setBigDecimal(5, cantidad);
            st.setString(6, idTransaccion);
            int i = st.executeUpdate();

            System.out.println("filas actualizadas: " + i);

            st.close();

        } catch (Exception ee) {
            Ap.GetMessage(ee.toString(), 1, "");
        }

    }

    /**
     * Each column gets the width of its widest rendered cell plus the intercell spacing, never
     * below its minimum or above its maximum. For example, min 15 and cells of 40 and 70 with
     * spacing 1 give 71. Header text is not measured, and an empty table leaves every column at
     * its minimum.
     */
    public void ajustarColumnasTablas(JTable tabla) {

        for (int column = 0; column < tabla.getColumnCount(); column++) {

            TableColumn tableColumn = tabla.getColumnModel().getColumn(column);

            int preferredWidth = tableColumn.getMinWidth();
            int maxWidth = tableColumn.getMaxWidth();

            for (int row = 0; row < tabla.getRowCount(); row++) {

                TableCellRenderer cellRenderer = tabla.getCellRenderer(row, column);
                Component c = tabla.prepareRenderer(cellRenderer, row, column);
                int width = c.getPreferredSize().width + tabla.getIntercellSpacing().width;
                preferredWidth = Math.max(preferredWidth, width);

                //  Si el anchura preferida supera el mayor tamaño disponible,
                //  se toma esta y se deja de comprobar más celdas.
                if (preferredWidth >= maxWidth) {
                    preferredWidth = maxWidth;
                    break;
                }
            }

            tableColumn.setPreferredWidth(preferredWidth);
        }

    }

    /**
     * True when at least one warranty line of a product with N_SERIE 'Si' still has no codigo.
     * count never returns NULL, so ifnull does not change the result. Errors give false.
     */
    public boolean ValidarNSerie(Connection conn, String idOperacion) {
        String Sql = "SELECT ifnull(count(1),0) as cantidad FROM far_operaciones_garantias A, far_productos B "
                + "WHERE A.ID_PRODUCTO = B.ID_PRODUCTO AND "
                + "B.N_SERIE = 'Si' and A.codigo is null AND A.ID_OPERACION = ?";

        PreparedStatement pstm = null;
        ResultSet res = null;

        boolean band = false;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idOperacion);

            res = pstm.executeQuery();

            while (res.next()) {

                if (res.getInt("cantidad") > 0) {
                    band = true;
                }

            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return band;

    }

    /**
     * Same check as ValidarNSerie against the purchase warranty table.
     */
    public boolean ValidarNSerieCompras(Connection conn, String idOperacion) {
        String Sql = "SELECT ifnull(count(1),0) as cantidad FROM far_operaciones_garantias_compras A, far_productos B "
                + "WHERE A.ID_PRODUCTO = B.ID_PRODUCTO AND "
                + "B.N_SERIE = 'Si' and A.codigo is null AND A.ID_OPERACION = ?";

        PreparedStatement pstm = null;
        ResultSet res = null;

        boolean band = false;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idOperacion);

            res = pstm.executeQuery();

            while (res.next()) {

                if (res.getInt("cantidad") > 0) {
                    band = true;
                }

            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return band;

    }

    public void loadDepartamentosPorNombre(Connection conn, JComboBox<String> depto, String predeterminada) {

        // The default text is added first, so it is index 0. Existing items are not cleared, so a
        // second call appends duplicates.
        depto.addItem(predeterminada);

        String Sql = "select * from far_departamentos where activo = 'A' order by nombre_departamento";

        try {

            Statement st = conn.createStatement();

            ResultSet rs = st.executeQuery(Sql);

            while (rs.next()) {

                depto.addItem(rs.getString("nombre_departamento"));

            }

            rs.close();
            st.close();

        } catch (Exception e) {

            System.out.println(e);

        }

    }

    /**
     * The second block repeats the widths through the header's column model, which by default is
     * the table's own model. setMaxWidth never goes below the current minimum and
     * setPreferredWidth is clamped between both, so width only reaches 0 on this second pass,
     * after the first block set the minimum to 0.
     */
    public static void ocultarColumna(JTable tabla, int... columna) {
        for (int col : columna) {
            tabla.getColumn(tabla.getColumnName(col)).setPreferredWidth(0);
            tabla.getColumn(tabla.getColumnName(col)).setMaxWidth(0);
            tabla.getColumn(tabla.getColumnName(col)).setMinWidth(0);
            tabla.getTableHeader().getColumnModel().getColumn(col).setMaxWidth(0);
            tabla.getTableHeader().getColumnModel().getColumn(col).setMinWidth(0);
            tabla.getTableHeader().getColumnModel().getColumn(col).setPreferredWidth(0);
        }

    }

    /**
     * Verificar si el String es nulo o vacio
     *
     * @param param parametros a verificar
     * @return verdadero o falso
     */
    public static boolean isNullOrEmpty(String param) {
        // A string of only whitespace counts as empty.
        return param == null || param.trim().length() == 0;
    }

    /**
     * True when at least one operation with estado 'A' has id_compra equal to the given id. Errors
     * give false.
     */
    public boolean compraTieneRecepciones(Connection conn, String idOperacion) {
        String Sql = "select ifnull(count(1),0) as cant from far_operaciones where id_compra = ? and estado = 'A'";

        PreparedStatement pstm = null;
        ResultSet res = null;

        boolean band = false;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idOperacion);

            res = pstm.executeQuery();

            while (res.next()) {

                if (res.getInt("cant") > 0) {
                    band = true;
                }

            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return band;

    }

    /**
     * Setting estado_seriales to 1 makes permitirEditarSeriales return false for this operation
     * afterwards. An id with no row changes nothing and reports nothing.
     */
    public void actualizarEstadoSeriales(Connection conn, String idOperacion) {
        String Sql = "update far_operaciones set estado_seriales = 1 where id_operacion = ?";

        PreparedStatement pstm = null;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idOperacion);

            pstm.executeUpdate();

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

    }

    /**
     * Returns true only when the row exists and estado_seriales reads as false; getBoolean gives
     * false for 0 and for SQL NULL. No row or an error also gives false, so the Boolean is never
     * null.
     */
    public Boolean permitirEditarSeriales(Connection conn, String idOperacion) {
        String Sql = "select estado_seriales from far_operaciones where id_operacion = ?";

        PreparedStatement pstm = null;
        ResultSet res = null;

        boolean band = false;

        try {

            pstm = conn.prepareStatement(Sql);

            pstm.setString(1, idOperacion);

            res = pstm.executeQuery();

            while (res.next()) {

                band = res.getBoolean("estado_seriales") == false;

            }

        } catch (Exception f) {
            Ap.GetMessage(f.getMessage(), 1, "");
        } finally {
            if (pstm != null) {
                try {
                    pstm.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }

            if (res != null) {
                try {
                    res.close();
                } catch (Exception f) {
                    Ap.GetMessage(f.getMessage(), 1, "");
                }
            }
        }

        return band;
    }

    /**
     * Only equipment with ESTADO 'A' is loaded, in the order the database returns it. Errors are
     * printed to the console only.
     */
    public void cargarEquipos(Connection conn, JComboBox<beanFarEquipos> comboEquipo, String textoPredeterminado) {

        try {

            Statement st = conn.createStatement();

            String Sql = "SELECT * FROM far_equipos where ESTADO='A'";

            System.out.println("cargando equipos :: " + Sql);

            // The placeholder bean has an empty id and is added before the query runs, so it stays
            // even if loading fails. The combo is not cleared first.
            comboEquipo.addItem(new beanFarEquipos("", textoPredeterminado));

            ResultSet rs = st.executeQuery(Sql);

            while (rs.next()) {

                beanFarEquipos equipo = new beanFarEquipos();

                equipo.setIdEquipo(rs.getInt("ID_EQUIPO"));
                equipo.setNoPlaca(rs.getString("NO_PLACA"));
                equipo.setMarca(rs.getString("MARCA"));
                equipo.setModelo(rs.getString("MODELO"));
                equipo.setYear(rs.getInt("YEAR"));

                comboEquipo.addItem(equipo);

            }

            rs.close();
            st.close();
        } catch (Exception e) {
            System.out.println(e);
        }

    }

}
