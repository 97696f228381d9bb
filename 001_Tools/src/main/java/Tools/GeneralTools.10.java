package Tools;
import Beans.beansComposicionesProduccion;
import Beans.beansGenericoString;
import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class GeneralTools {

    /**
     * Shared by all methods to report errors.
     */
    private static ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Este metodo se utiliza para obtener la fecha y/o hora actual del sistema en base a lo definido como "CURRENT_TIMESTAMP" en MYSQL
     * @param conn Conexion a la base de datos
     * @return Fecha y hora nomenclatura sql YYYY-MM-DD HH:mm:ss
     */
    public static String getTimeStamp(Connection conn) {
        // Uses the database clock, not the local one. If the query fails, the error is reported
        // and an empty string is returned.
        String sql = "SELECT TIMESTAMP(NOW()) as t";
        String t = "";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();

            // The query yields one row, and the loop keeps the last value read.
            while (rs.next()) {
                t = rs.getString("t");
            }

            rs.next();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }

        return t;
    }

    /**
     * Reads the blob bytes, builds an image and scales it to ancho by alto. Any failure, including
     * a null blob, clears the label instead of propagating.
     */
    public void LoadImage(Blob blob, JLabel imagen, int ancho, int alto) {
        try {
            InputStream input = blob.getBinaryStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[127];
            int ch = 0;
            // read may fill only part of the buffer, so only ch bytes are written; 300 bytes
            // arrive as 127, 127 and 46.
            while ((ch = input.read(rb)) != -1) {
                output.write(rb, 0, ch);
            }
            byte[] b = output.toByteArray();
            input.close();
            output.close();
            ImageIcon ByteImage = new ImageIcon(b);
            imagen.setIcon(new ImageIcon(ByteImage.getImage().getScaledInstance(ancho, alto, 0)));
        } catch (Exception e) {
            imagen.setIcon(null);
        }
    }

    /**
     * Appends to the combo without clearing it. The first item has an empty id and carries
     * etiquetaPredeterminada, and it stays even if the query fails. On SQLException the error is
     * only printed and the combo keeps what was already added.
     */
    public void loadIdLineaProduccion(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_LINEA_PRODUCCION as id, NOMBRE_LINEA_PRODUCCION as nombre from pro_lineas_produccion");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadComposiciones(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {

            Statement stmt = conn.createStatement();
            // The first branch lists compositions as name plus quantity, for example "X(2)", and
            // CONVERT gives that text the utf8 character set. The second branch adds detail lines
            // of quotes in estado 'A'. ORDER BY sorts the whole union. Ids come from two different
            // tables, so the same id can appear in both branches.
            String sql = " SELECT a.id_composicion AS id, CONVERT( CONCAT(b.nombre_producto, \"(\", a.CANTIDAD, \")\")USING utf8) AS nombreComercial,"
                    + " b.id_producto AS ID_PRODUCTO, b.id_producto_familia AS ID_PRODUCTO_FAMILIA,a.CANTIDAD AS CANTIDAD,b.nombre_producto AS NOMBRE_PRODUCTO " 
                    + " FROM pro_composiciones a, far_productos b  WHERE a.id_producto = b.id_producto "
                    + " UNION ALL \n"
                    + " SELECT a.ID_COTIZACION_DETALLE AS id, c.NOMBRE_COMERCIAL AS nombreComercial,"
                    + " c.id_producto AS ID_PRODUCTO, d.id_producto_familia AS ID_PRODUCTO_FAMILIA,c.CANTIDAD AS CANTIDAD,d.nombre_producto AS NOMBRE_PRODUCTO "
                    + " FROM pro_cotizaciones_detalles a, pro_cotizaciones b, pro_solicitudes c, far_productos d "
                    + " WHERE a.ID_COTIZACION = b.ID_COTIZACION "
                    + " AND a.ID_SOLICITUD = c.ID_SOLICITUD "
                    + " AND c.ID_PRODUCTO = d.ID_PRODUCTO "
                    + " AND b.ESTADO = 'A' "
                    + " ORDER BY nombreComercial";

            System.out.println(sql);

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // Column labels are matched without regard to case, so "id_producto" reads the
                // ID_PRODUCTO alias.
                combo.addItem(new beansComposicionesProduccion(rs.getString("id"), rs.getString("nombreComercial"), 
                        rs.getString("id_producto"),rs.getString("id_producto_familia")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Este metodo obtiene la cantidad de registros de un ResultSet.
     *
     * @param rs el ResultSet a analizar
     * @return int El valor con la cantidad de registros.
     *
     * @throws Exception si se produce algún error.
     *
     */
    public int obtenerCantidadRegistrosResultSet(ResultSet rs) throws Exception {
        // The ResultSet must be scrollable, because a forward-only one fails on beforeFirst. A
        // null or empty set gives 0, since getRow returns 0 when there is no current row. The
        // cursor is left before the first row so the caller can still iterate with next().
        int cont = 0;
        if (rs != null) {
            rs.beforeFirst();
            rs.last();
            cont = rs.getRow();
            rs.beforeFirst();
        }
        return cont;
    }

    public void loadDestinosProduccion(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_DESTINO_PRODUCCION as id, NOMBRE_DESTINO_PRODUCCION as nombre from pro_destinos_produccion");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadUtilizacionMP(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_MP_utilizacion as id, NOMBRE_MP_UTILIZACION as nombre from pro_materia_prima_utilizacion");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadVendedores(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            // Loads only active users marked as sellers, sorted by name.
            ResultSet rs = stmt.executeQuery("SELECT id_usuario as id, NOMBRE_usuario as nombre from far_usuarios where activo = 'A'  and es_vendedor = 'Si' order by nombre_usuario");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Returns true when the closing has at least one active operation whose num_documento is
     * empty. COUNT always returns one row. On any failure the message is shown and false is
     * returned.
     */
    public boolean existenDocumentosSinProcesarEnCorte(Connection conn, String idCierre) {
        String sql = "select ifnull(count(1),0) as total from far_operaciones where ID_CIERRE_CAJA = ? and estado = 'A' and num_documento = ''";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;

        try {
            stmt = conn.prepareStatement(sql);

            stmt.setString(1, idCierre);

            rs = stmt.executeQuery();

            while (rs.next()) {
                if (rs.getInt("total") > 0) {
                    band = true;
                }
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // Under JDBC, closing the statement also closes its result set, so the later
            // rs.close() has nothing left to do and does not fail.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        return band;
    }

    public void loadIdEtapa(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_ETAPA as id, NOMBRE_ETAPA as nombre from pro_lineas_produccion_etapas");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadIdEtapaActividad(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_ETAPA_ACTIVIDAD as id, NOMBRE_ETAPA_ACTIVIDAD as nombre from pro_lineas_produccion_etapas_actividades");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadIdEtapaActividadPorOrden(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idOperacion) {
        try {
            // Lists the active activities of the stages linked to idOperacion, each shown as
            // "stage - activity".
            String sql = "SELECT ID_ETAPA_ACTIVIDAD as id, concat(b.nombre_etapa, ' - ', c.NOMBRE_ETAPA_ACTIVIDAD) as nombre "
                    + "from pro_ordenes_produccion_etapas a, pro_lineas_produccion_etapas b, pro_lineas_produccion_etapas_actividades c "
                    + "where a.id_etapa = b.id_etapa "
                    + "and   b.id_etapa = c.id_etapa "
                    + "and   c.activo = 'A' "
                    + "and   a.id_operacion = ?";

            // Cleared first so the list can be reloaded for another order without repeating items.
            combo.removeAllItems();

            System.out.println(sql);

            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Cargar las actividades que estan disponibles relacionadas por linea sin importar la orden de produccion
     *
     * @param conn
     * @param combo
     * @param etiquetaPredeterminada
     * @param idOperacion
     */
    public void loadIdEtapaActividad(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idOperacion) {
        try {
            String sql = "SELECT ID_ETAPA_ACTIVIDAD AS id, "
                    + "CONCAT(b.nombre_etapa, ' - ', c.NOMBRE_ETAPA_ACTIVIDAD) AS nombre "
                    + "FROM  pro_lineas_produccion_etapas b, pro_lineas_produccion_etapas_actividades c "
                    + "WHERE  b.id_etapa = c.id_etapa "
                    + "AND   c.activo = 'A' ";

            // Cleared before loading, unlike the three-argument overload, which appends and does
            // not filter on activo.
            combo.removeAllItems();

            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Para cargar el combo de tipo de operaciones por tipo
     *
     * @param conn Debe recibar el objeto conexion de la conexion actual
     * @param combo Debe recibir el objeto Combo Box a llenar
     * @param etiquetaPredeterminada Debe recibir el texto que se visualizara de forma predeterminada
     * @param mostrarReportes, estados cargar en el combo V, C o R,.. etc.
     */
    public void loadTipoOperacionesPorTipo(Connection conn, JComboBox combo, String etiquetaPredeterminada, String mostrarReportes) {
        try {
            String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion "
                    + "from far_tipo_operaciones a "
                    + "where a.mostrar_reportes = ? "
                    + "order by a.nombre_TIPO_OPERACION";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, mostrarReportes);

            System.out.println(sql);

            // The placeholder has an empty id, an empty jasper and impresor, and no blob; the row
            // beans below set only name and id.
            beansTipoDocumentos bean = new beansTipoDocumentos();
            bean.setNombreTipoDocumento(etiquetaPredeterminada);
            bean.setIdTipoDocumento("");
            bean.setJasperPreCompilado("");
            bean.setImpresor("");
            bean.setJasperBlob(null);

            combo.addItem(bean);

            String codigo = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                bean = new beansTipoDocumentos();
                bean.setNombreTipoDocumento(rs.getString("nombre_TIPO_OPERACION"));
                bean.setIdTipoDocumento(rs.getString("id_TIPO_OPERACION"));

                combo.addItem(bean);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
        }
    }

    /**
     * @param conn
     * @param combo cargar los combos con los datos de las operaciones de
     * producción
     * @param etiquetaPredeterminada
     */
    public void loadOperacionProduccion(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idOperacion) {
        try {

            // A null LOTE shows as '0', for example "0 - name(OP# 15)". The "?" is appended only
            // for a non-empty idOperacion, and line 380 binds it under the same test, so the two
            // must change together.
            String sql = "SELECT a.ID_OPERACION as id, concat(IFNULL(a.LOTE,'0'), ' - ', b.nombre_producto, '(OP# ', a.id_operacion, ')') as nombre "
                    + "from far_operaciones a, far_productos b "
                    + "where a.id_producto_producir = b.id_producto "
                    + "and   a.ID_TIPO_OPERACION = 400 "
                    + "AND a.ID_ESTADO_PRODUCCION NOT IN ('CER', 'FIN')  "
                    + (idOperacion.equals("") ? "" : "AND a.ID_OPERACION = ?");

            // With an empty idOperacion, the placeholder and every open operation of type 400 are
            // loaded. With an id, there is no placeholder and at most that one operation, and only
            // if it is not CER or FIN. idOperacion must not be null: equals would throw, and only
            // SQLException is caught.
            if (idOperacion.equals("")) {
                combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            }

            PreparedStatement stmt = conn.prepareStatement(sql);
            if (!idOperacion.equals("")) {
                stmt.setString(1, idOperacion);
            }
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void produccionFinalizarActividad(Connection conn, String idHombreActividad) {
        // MySQL applies the SET assignments of a single-table UPDATE from left to right. By the
        // time total_horas and valor_total read fecha_hora_fin, it already holds the new
        // timestamp, and moving that assignment later would measure against the old value.
        // TIMESTAMPDIFF counts whole minutes: 90 minutes gives 1.5 hours and a total of 1.5 times
        // valor_hora, while 89 minutes 59 seconds counts as 89.
        String sql = "update `pro_ordenes_produccion_horas_hombre` set fecha_hora_fin = current_timestamp,"
                + "total_horas = TIMESTAMPDIFF(MINUTE, fecha_hora_inicio, fecha_hora_fin)/60, "
                + "valor_total = TIMESTAMPDIFF(MINUTE, fecha_hora_inicio, fecha_hora_fin)/60 * valor_hora "
                + "where id_hora_hombre = ?";
        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idHombreActividad);
            stmt.executeUpdate();
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    public void produccionFinalizarActividadMaquinaria(Connection conn, String idActividad) {
        // The same left-to-right rule applies here: fecha_hora_fin must stay the first assignment
        // so both totals use the closing timestamp.
        String sql = "update `pro_ordenes_produccion_horas_maquinaria` set fecha_hora_fin = current_timestamp,"
                + "total_horas = TIMESTAMPDIFF(MINUTE, fecha_hora_inicio, fecha_hora_fin)/60, "
                + "valor_total = TIMESTAMPDIFF(MINUTE, fecha_hora_inicio, fecha_hora_fin)/60 * valor_hora "
                + "where id_hora_maquina = ?";
        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idActividad);
            stmt.executeUpdate();
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * A NULL from produccionObtenerCostoUnitario reads as 0 through getDouble, and any failure
     * also yields 0. A result of 0 therefore does not by itself mean a zero cost.
     */
    public double obtenerCostoUnitarioProduccion(Connection conn, String idOperacion) {
        String sql = "select produccionObtenerCostoUnitario(?) as costo";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double costo = 0;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            rs = stmt.executeQuery();
            while (rs.next()) {
                costo = rs.getDouble("costo");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        return costo;
    }

    public void loadTipoOperacionesParaVenta(Connection conn, JComboBox nombreTipoDocumento, String valorPredeterminado) {
        try {
            Statement stmt = conn.createStatement();
            System.out.println("Aplica DTE: "+ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
            // Inside the subquery the alias c names far_tipo_operaciones_form_dte, not the outer
            // far_tipo_operaciones_conf_dte. That subquery must yield at most one row per type, or
            // MySQL rejects the query. VERSION_DOC is 2 when the sucursal has configuration 11
            // assigned, otherwise 1. Without electronic invoicing for the sucursal, DOCUMENTO_DTE
            // is an empty string. A label of "Nota de Remision", in any case, limits
            // mostrar_reportes to 'R'; otherwise 'V' and 'R' are both loaded.
            String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion,b.documento_impresion,a.columna_correlativo,"
                    + "b.documento_impresion,b.jasper,a.maximo_lineas, a.impresor, a.aplica_iva, a.siglas,c.ENVIA_DTE, "+
                    (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()?
                    "( SELECT c.`DOCUMENTO_DTE` FROM far_tipo_operaciones_form_dte c "
                    + "WHERE a.id_tipo_operacion = c.`ID_TIPO_OPERACION` "
                    + "AND VERSION_DOC = (SELECT IF(COUNT(1) > 0,2, 1) FROM far_sucursales_configuraciones_asignaciones "
                    + "WHERE ID_SUCURSAL_CONFIGURACION =  11 AND ID_SUCURSAL = b.`ID_SUCURSAL`))"
                    : "''")+" AS DOCUMENTO_DTE \n" +
                    "from far_tipo_operaciones a, far_tipo_operaciones_impresiones b,   far_tipo_operaciones_form_dte d,far_tipo_operaciones_conf_dte c "
                    + "WHERE a.id_tipo_operacion = b.id_tipo_operacion "
                    + "and b.id_sucursal=" + FrameMain.IdSucursal + " "
                    + "and a.mostrar_reportes IN(" + ("Nota de Remision".equalsIgnoreCase(valorPredeterminado)
                            ? "'R')" : "'V','R')") + " " +
                    " AND d.`ID_TIPO_OPERACION` = a.`ID_TIPO_OPERACION` "
                    + " AND d.`JASPER` IS NOT NULL   AND a.`ID_TIPO_OPERACION` = c.`ID_TIPO_OPERACION` "                                        
                    + " order by ID_TIPO_OPERACION ";

            System.out.println(sql);
            // This placeholder entry, with an empty id, is always the first item in the combo.
            beansTipoDocumentos bean = new beansTipoDocumentos();
            bean.setNombreTipoDocumento(valorPredeterminado);
            bean.setIdTipoDocumento("");
            bean.setJasperPreCompilado("");
            bean.setImpresor("");
            bean.setJasperBlob(null);

            nombreTipoDocumento.addItem(bean);

            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {

                bean = new beansTipoDocumentos();
                bean.setNombreTipoDocumento(rs.getString("nombre_TIPO_OPERACION"));
                bean.setIdTipoDocumento(rs.getString("id_TIPO_OPERACION"));
                bean.setJasperPreCompilado(rs.getString("documento_impresion"));
                bean.setImpresor(rs.getString("IMPRESOR"));
                bean.setJasperBlob(rs.getBlob("jasper"));
                // A null aplica_iva throws here, and the catch below reports it; the combo keeps
                // the types added up to that row. Only "Si" sets the flag.
                bean.setAplicaIva(rs.getString("aplica_iva").equals("Si"));
                bean.setSiglas(rs.getString("siglas"));
                ////EVALUAR LA ASIGNACION PARA DOCUMENTOS ELECTRONICOS SEGUN SUCURSAL//////
                bean.setDocumentoDTE(rs.getString("DOCUMENTO_DTE"));
                bean.setEnviaDte(rs.getBoolean("ENVIA_DTE"));
                nombreTipoDocumento.addItem(bean);
            }
            rs.close();
            stmt.close();
            System.out.println("* Fin de Seleccion de tipos de ventas *");
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
        }
    }

}
