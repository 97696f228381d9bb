package Tools;
import Beans.beanFormasPago;
import Beans.beansCanalVenta;
import Beans.beansCorrelativoString;
import Beans.beansGenericoString;

import Farmacias.FrameMain;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;

public class GeneralTools {
	/**
	 * The rate is a fraction (0.13, not 13) and is written to the iva column of every new header.
	 */
	public double IVA = .13;
	/**
	 * One message helper is shared by all instances and by the static methods.
	 */
	private static ApplicationMessages Ap = new ApplicationMessages();

	public double ObtenerPorcentajeIntagible(final Connection conn,
			final String idSucursal, final String tipo) {
		final String sql = "select porcentaje_bienes,porcentaje_isr from aco_empresas a, far_sucursales b where a.id_empresa = b.id_empresa and id_sucursal = ?";
		// This stays 0.0 when the branch has no row or the query fails. If several rows match, the
		// last one wins.
		double porcentaje = 0.00;
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idSucursal);
			final ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// The match is exact and case-sensitive. Only "Intangibles" reads
				// porcentaje_bienes; any other value reads porcentaje_isr. A null tipo throws
				// inside the try and yields 0.0.
				if (tipo.equals("Intangibles")) {
					porcentaje = rs.getDouble("porcentaje_bienes");
				} else {
					porcentaje = rs.getDouble("porcentaje_isr");
				}
			}
			rs.close();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return porcentaje;
	}

	/***
	 * Cargar los canales de venta disponibles
	 * 
	 * @param conn
	 * @param idCanalVenta
	 */
	public void loadCanalVenta(final Connection conn,
			final JComboBox idCanalVenta) {
		// Predeterminado = 1 DESC sorts the default channel to the top, ahead of the others.
		final String sql = "SELECT * FROM far_operaciones_canales_venta WHERE activo = 'A' ORDER BY Predeterminado = 1 DESC ";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		int selectedIndex = 0;
		int cont = 0;
		beansCanalVenta bcanal = new beansCanalVenta();

		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();

			// The "- Elija -" placeholder (id 0) is added even when the module is off. The item
			// count below relies on this.
			idCanalVenta.addItem(new beansCanalVenta(0, "- Elija -"));

			if (FrameMain.permisoModulos.isModuloCanalesVenta()) {

				while (rs.next()) {

					idCanalVenta.addItem(new beansCanalVenta(rs
							.getInt("id_canal_venta"), rs
							.getString("nombre_canal_venta")));

					if (rs.getBoolean("predeterminado")) { // Canal
															// predeterminado
						idCanalVenta.setSelectedItem(new beansCanalVenta(rs
								.getInt("id_canal_venta"), rs
								.getString("nombre_canal_venta")));
					}
				}

			}

		} catch (final Exception e) {
			Ap.GetMessage(e.getMessage(), 1, "");
		} finally {// objeto que se ejecuta siempre
			if (stmt != null) {
				try {
					stmt.close();
				} catch (final Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (final Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
				}
			}
		}

		// Only the placeholder remains when the module is off, when no channel is active, or when
		// the query failed. In all three cases the combo is disabled.
		if (idCanalVenta.getItemCount() == 1) { // Si hay un solo elemento (- Elija -) y ninguno mas se deshabilita el combo
			idCanalVenta.setEnabled(false);
		}
	}

	public static Color HexToColor(String hex) {
		hex = hex.replace("#", "");
		// Six digits are RGB and eight are RGBA, with the last pair as alpha. "#FF8000" gives
		// (255, 128, 0). Any other length returns null. A non-hex digit throws
		// NumberFormatException.
		switch (hex.length()) {
		case 6:
			return new Color(Integer.valueOf(hex.substring(0, 2), 16),
					Integer.valueOf(hex.substring(2, 4), 16),
					Integer.valueOf(hex.substring(4, 6), 16));
		case 8:
			return new Color(Integer.valueOf(hex.substring(0, 2), 16),
					Integer.valueOf(hex.substring(2, 4), 16),
					Integer.valueOf(hex.substring(4, 6), 16),
					Integer.valueOf(hex.substring(6, 8), 16));
		}
		return null;
	}

	public static String ColorToHex(final Color color) {
		// Alpha is dropped and the digits are lowercase: (255, 128, 0) gives "#ff8000".
		final String hex = String.format("#%02x%02x%02x", color.getRed(),
				color.getGreen(), color.getBlue());
		return hex;
	}

	public String LoadMaxIdOperacion(final Connection conn) {
		try {
			final Statement stmt = conn.createStatement();
			// ifnull covers an empty table, where max() is NULL, so the first id is 1. With a max
			// of 41 the result is "42". Any exception also yields "1", which the insert then
			// resolves through its duplicate-key retry.
			final String sql = "Select ifnull(max(id_operacion) + 1,1) as max from far_operaciones ";
			System.out.println(sql);
			String MaxId = "";
			final ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				MaxId = rs.getString("max");
			}
			if (MaxId == null) {
				MaxId = "1";
			}
			if (MaxId.equals("")) {
				MaxId = "1";
			}
			rs.close();
			stmt.close();
			return MaxId;

		} catch (final Exception e) {
			System.out.println(e);
			return "1";
		}
	}

	/**
	 * * Inserta un nuevo encabezado de Operaciones para una transaccion.
	 * 
	 * @param conn
	 *            Connection
	 * @param idTipoOperacion
	 *            String
	 * @param fechaOperacion
	 *            String
	 * @param idSucursal
	 *            String
	 * @return String
	 */
	public String insertarEncabezadoOperaciones(final Connection conn,
			final String idTipoOperacion, final String fechaOperacion,
			final String idSucursal) {
		PreparedStatement stmt = null;
		// The id is max(id_operacion) + 1 and is read before the insert, with no lock. Concurrent
		// callers can therefore get the same value, and only the duplicate-key retry below settles
		// it.
		String idOperacion = LoadMaxIdOperacion(conn);
		// The placeholder order is fixed by this column list: branch, id, type, both dates,
		// id_vendedor, iva, ID_CAJA, id_usuario. All other columns get literal defaults, such as
		// ID_FORMA_PAGO = 1 and tipo_retencion = 1.
		final String sql = "INSERT INTO far_operaciones(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS,NUM_DOCUMENTO,hora_operacion,id_vendedor,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NOMBRE_CLIENTE,total_gravado,total_exento,iva,NO_ORDEN_COMPRA,tipo_retencion,DIRECCION_CLIENTE,NIT_CLIENTE, ID_CIERRE_CAJA,ID_CAJA,FECHA_CREACION,id_usuario)VALUES(?,?,?,?,?,0,0,0,'','','','',?,0.0,0.0,1,0,'','','',0,0,?,'',1,'','',0,?,CURRENT_TIMESTAMP,?)";
		try {

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, idSucursal);
			stmt.setString(2, idOperacion);
			stmt.setString(3, idTipoOperacion);
			stmt.setString(4, fechaOperacion);
			// The same date is written as both FECHA_OPERACION and FECHA_CONTABLE.
			stmt.setString(5, fechaOperacion);
			// The current user fills id_vendedor here and id_usuario in slot 9.
			stmt.setString(6, FrameMain.idUsuario);
			stmt.setDouble(7, IVA);
			stmt.setString(8, obtenerNombrePc());
			stmt.setString(9, FrameMain.idUsuario);

			stmt.executeUpdate();
			stmt.close();
			return idOperacion;
		} catch (final SQLException ex) {
			// MySQL error 1062 is a duplicate key. Another session took the same id between
			// reading the max and inserting, so the call repeats itself and reads a fresh max. It
			// keeps retrying for as long as the id collides. Any other error returns "".
			if (ex.getErrorCode() == 1062) {
				idOperacion = insertarEncabezadoOperaciones(conn,
						idTipoOperacion, fechaOperacion, idSucursal);
				return idOperacion;
			} else {
				idOperacion = "";
				Ap.GetMessage(ex.getMessage(), 1, "");
				return idOperacion;
			}
		} finally {// objeto que se ejecuta siempre

			if (stmt != null) {
				try {
					stmt.close();
				} catch (final Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
				}
			}
		}

	}

	/**
	 * * Carga los Tipos de Documentos para que sean capturados por la aplicacion
	 * 
	 * @param conn
	 *            Connection
	 * @param tipoDocExtrangero
	 *            JComboBox
	 */
	public void loadTiposDocumentos(final Connection conn,
			final JComboBox tipoDocExtrangero, final String descripcion) {
		final String sql = "SELECT * FROM tipo_doc_extranjero ";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		beansGenericoString bcanal = new beansGenericoString();
		// The caller's placeholder with id "0" is added before the query, so it appears even if
		// loading fails. Items are appended, never cleared.
		tipoDocExtrangero.addItem(new beansGenericoString("0", descripcion));

		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				tipoDocExtrangero.addItem(new beansGenericoString(rs
						.getString("id_doc_extranjero"), rs
						.getString("docextranjero")));
			}
		} catch (final Exception e) {
			Ap.GetMessage(e.getMessage(), 1, "");
		}
	}

	/**
	 * * Compara una fecha con la fecha de la operacion existente en la BD.
	 * 
	 * @param conn
	 *            Connection
	 * @param fecha
	 *            String (fecha a comparar con el id_operacion)
	 * @param id_operacion
	 *            String (ID_OPERACION a verificar)
	 * @return boolean (retorna TRUE si son distintas y FALSE si son iguales.
	 */
	public boolean fechaDistinta(final Connection conn, final String fecha,
			final String id_operacion) {
		final String sql = "select fecha_operacion as fecha from far_operaciones where id_operacion = ?";
		boolean band = false;
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, id_operacion);
			final ResultSet rs = stmt.executeQuery();

			while (rs.next()) {
				// The comparison is plain text, so dates must be in the same format as the stored
				// value. If no operation is found, the result is false, meaning "not different".
				if (rs.getString("fecha").compareTo(fecha) != 0) {
					band = true;
				}
			}
			rs.next();
			stmt.close();
		} catch (final Exception e) {
			Ap.GetMessage(e.toString(), 1, "");
		}
		return band;
	}

	/**
	 * * Carga las Formas de Pago.
	 * 
	 * @param conn
	 *            Connection
	 * @param formaPago
	 *            JList
	 */
	public void loadFormasPagoParaVenta(final Connection conn,
			final JList formaPago) {
		try {
			final Vector<beanFormasPago> formas = new Vector<beanFormasPago>();
			final Statement stmt = conn.createStatement();
			final String sql = "SELECT c.id_forma_pago,C.NOMBRE_FORMA_PAGO, C.RECARGO, C.PEDIR_DATOS_BANCO FROM FAR_FORMAS_PAGO C WHERE C.VENTA = 'Si'";
			System.out.println(sql);
			final ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {

				formas.add(new beanFormasPago(rs.getString("id_forma_Pago"), rs
						.getString("nombre_forma_pago"), rs
						.getString("pedir_datos_banco"), rs.getDouble("recargo")));
			}
			rs.close();
			stmt.close();
			// setListData replaces the whole list, so repeated calls do not duplicate entries.
			// ResultSet column labels are case-insensitive, so "id_forma_Pago" finds
			// id_forma_pago.
			formaPago.setListData(formas);
		} catch (final Exception e) {

			Ap.GetMessage(e.toString(), 1, "");
		}
	}

	/**
	 * * Cuenta los items de devolucion que sean gravados.
	 * 
	 * @param conn
	 *            Connection
	 * @param idOperacion
	 *            String
	 * @return boolean
	 */
	public boolean devolucionConItems(final Connection conn,
			final String idOperacion) {

		final String sql = " select ifnull(count(1),0) as cant  from far_operaciones_detalle a  where (SELECT id_operacion FROM far_operaciones_detalle WHERE id_transaccion = ?)  and  a.estado_item = 'G'";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		boolean band = false;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, idOperacion);
			rs = stmt.executeQuery();
			while (rs.next()) {
				if (rs.getInt("cant") > 0) {
					band = true;
				}
			}
		} catch (final Exception e) {
			Ap.GetMessage(e.getMessage(), 1, "");
		} finally {// objeto que se ejecuta siempre
			if (stmt != null) {
				try {
					stmt.close();
				} catch (final Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (final Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
				}
			}
		}

		return band;
	}

	public void loadIvaPorcentajes(final Connection conn,
			final JComboBox<beansGenericoString> comboIva) {

		try {
			final Statement stmt = conn.createStatement();
			final String sql = "SELECT * FROM aco_porcentajes_iva WHERE ESTADO = 'A' ";
			System.out.println("cargando equipos :: " + sql);
			final ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				final beansGenericoString bean = new beansGenericoString();
				bean.setId(rs.getString("ID_IVA"));
				// The display name holds the raw PORCENTAJE_IVA text. Rows are appended to the
				// existing items.
				bean.setNombre(rs.getString("PORCENTAJE_IVA"));
				comboIva.addItem(bean);
			}
			rs.close();
			stmt.close();

		} catch (final Exception e) {
			System.out.println(e);
		}

	}

	public void loadCorrelativos(final Connection conn,
			final JComboBox<beansCorrelativoString> comboCorrelativo, final String idTipoOperacion, final String idVendedor) {

		try {
			// NO_ACTUAL + 1 is the next number the user would issue. Correlatives that would pass
			// HASTA are left out. With NO_ACTUAL 99 and HASTA 100, "100" is listed; at NO_ACTUAL
			// 100 the row is dropped. Rows are appended to whatever the combo already holds.
			final String sql = " SELECT b.`ID_CORRELATIVO`, b.`NO_ACTUAL` + 1 AS NO_ACTUAL  FROM far_usuarios_por_documentos_correlativos a, `far_sucursales_correlativos` b WHERE a.`id_correlativo` = b.`ID_CORRELATIVO`  AND b.id_tipo_operacion = ? AND a.id_usuario =  ?  AND b.`NO_ACTUAL` + 1 <= b.HASTA";
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idTipoOperacion);
			stmt.setString(2, idVendedor);
			System.out.println("cargando equipos :: " + sql);
			final ResultSet rs = stmt.executeQuery();

			while (rs.next()) {
				final beansCorrelativoString bean = new beansCorrelativoString();
				bean.setId(rs.getString("ID_CORRELATIVO"));
				bean.setCorrelativo(rs.getString("NO_ACTUAL"));
				comboCorrelativo.addItem(bean);
			}

			rs.close();
			stmt.close();

		} catch (final Exception e) {
			System.out.println(e);
		}

	}

	public static boolean loadValidarUsuarioDocumento(final Connection conn,
			final String idVendedor) {

		final String sql = " SELECT count(id_usuario) as cantidad FROM far_usuarios_por_documentos_correlativos WHERE id_usuario = ? ";
		System.out.println(sql);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, idVendedor);
			rs = stmt.executeQuery();
			Integer cantidad = 0;
			// count() always returns exactly one row, so the result is true only when the user has
			// at least one correlative. A query error gives false.
			while (rs.next()) {
				cantidad = rs.getInt("cantidad");
				if (cantidad != 0) {
					return true;
				} else {
					return false;
				}
			}
			return true;
		} catch (final Exception e) {
			System.out.println(e.getMessage());
			return false;
		}
	}

	/**
	 * FUNCION PARA VALIDAR SI ES WORK ORDER O OPERACION
	 * 
	 * @param conn
	 * @param idOperacion
	 * @return
	 */
	public static boolean ValidarOperacionPorcentual(final Connection conn, final String idOperacion) {

		final String sql = " SELECT ORDEN_PRODUCCION_PORCENTUAL  FROM far_operaciones WHERE id_operacion = ? ";
		System.out.println(sql);

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, idOperacion);
			rs = stmt.executeQuery();
			boolean valido = false;
			// The flag of the first row is returned. An operation that is not found returns true,
			// and a query error returns false.
			while (rs.next()) {
				valido = rs.getBoolean("ORDEN_PRODUCCION_PORCENTUAL");
				return valido;
			}
			return true;
		} catch (final Exception e) {
			System.out.println(e.getMessage());
			return false;
		}

	}

	/**
	 * Funcion para obtener el vendedor de un pedido a facturar
	 * 
	 * @param conn
	 * @param idOperacion
	 * @return
	 */

	public static String obtenerVendedorPedido(final Connection conn,
			final String idOperacion) {

		final String sqlvendedor = " SELECT id_vendedor as vendedor FROM far_operaciones WHERE id_operacion = ? ";
		String vendedor = "";
		System.out.println(sqlvendedor);

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sqlvendedor);
			stmt.setString(1, idOperacion);
			rs = stmt.executeQuery();
			// The first row wins. Both a missing operation and an error give "". A NULL
			// id_vendedor comes back as null.
			while (rs.next()) {
				vendedor = rs.getString("vendedor");
				return vendedor;
			}
			return vendedor;
		} catch (final Exception e) {
			System.out.println(e.getMessage());
			return "";
		}

	}

	/**
	 * FUNCION PARA VERIFICAR SI UTILIZA VENTANA DUPLICADA EN CAJA O NIVEL
	 * LOGICO
	 * 
	 * @param conn
	 * @param Equipo
	 * @return
	 */
	public static boolean loadVentanaDuplicada(final Connection conn,
			final String Equipo, final String idSucursal) {
		boolean val = false;
		final String sql = " SELECT *  FROM far_sucursales_impresores WHERE ES_CAJA = 'Si'  AND nombre_equipo = ? AND id_sucursal = ?  AND PANTALLA_DUPLICADA = TRUE ";
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, Equipo);
			stmt.setString(2, idSucursal);
			final ResultSet rs = stmt.executeQuery();
			// The result is true only when this machine is a cash register of this branch with
			// PANTALLA_DUPLICADA set. Errors give false.
			if (rs.next()) {
				val = true;
			}

			rs.close();
			stmt.close();

		} catch (final Exception e) {
			System.out.println(e);
		}

		return val;
	}

	/**
	 * FUNCTION PARA VERIFICAR SI SE BLOQUEA O NO PRECIO UNITARIO DE SERVICIOS
	 * PARA TODAS LAS SUCURSALES ASOCIADAS AL MISMO NEGOCIO
	 * 
	 * @param conn
	 * @param idSucursal
	 * @return
	 */
	public static boolean modificarPrecioServicio(final Connection conn,
			final String idSucursal) {
		boolean val = false;
		final String sql = " SELECT bloquear_precio_venta_servicio  FROM far_empresas WHERE id_empresa =  (select id_empresa from far_sucursales where id_sucursal =  ?)";
		System.out.println(sql);
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idSucursal);
			final ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// The result is false when the branch has no company row, the flag is off, or the
				// query fails.
				if (rs.getBoolean("bloquear_precio_venta_servicio")) {
					val = true;
				}
			}
			rs.close();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return val;

	}

	/**
	 * FUNCTION PARA VERIFICAR SI SE BLOQUEA O NO PRECIO UNITARIO DE FICHERO DE
	 * PRODUCTOS PARA TODAS LAS SUCURSALES ASOCIADAS AL MISMO NEGOCIO
	 * 
	 * @return
	 */
	public static boolean modificarPrecioFicheroProductos(
			final Connection conn, final String idSucursal) {
		boolean val = false;
		final String sql = " SELECT BLOQUEAR_PRECIO_VENTA_FICHERO  FROM far_empresas WHERE id_empresa =  (select id_empresa from far_sucursales where id_sucursal =  ?)";
		System.out.println(sql);
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idSucursal);
			final ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// The result is false when the branch has no company row, the flag is off, or the
				// query fails.
				if (rs.getBoolean("BLOQUEAR_PRECIO_VENTA_FICHERO")) {
					val = true;
				}
			}
			rs.close();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return val;

	}

	/**
	 * FUNCTION PARA VERIFICAR SI SE EXCLUYE EL CODIGO MANUAL DE GASTOS
	 * GENERALES
	 * 
	 * @param conn
	 * @param idSucursal
	 * @return
	 */
	public static boolean codigoManualExcluirGasto(final Connection conn,
			final String idSucursal) {
		boolean val = false;
		final String sql = " SELECT bloquear_precio_venta_servicio  FROM far_empresas WHERE id_empresa =  (select id_empresa from far_sucursales where id_sucursal =  ?)";
		System.out.println(sql);
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idSucursal);
			final ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				if (rs.getBoolean("bloquear_precio_venta_servicio")) {
					val = true;
				}
			}
			rs.close();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return val;
	}

	/***
	 * Funcion para obtener el registro del cliente
	 * 
	 * @param conn
	 * @param idCliente
	 * @return el REGISTRO del cliente, o vacio si no existe o hay un error
	 */
	public String clienteRegistro(final Connection conn,
			final String idCliente) {
		// IFNULL turns a NULL REGISTRO into "", so a client without a registro looks the same as a
		// missing client.
		final String sql = "SELECT IFNULL(REGISTRO, '') AS REGISTRO FROM far_clientes  WHERE ID_CLIENTE = ? ";
		String Mensaje = "";
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idCliente);
			final ResultSet rs = stmt.executeQuery();
			System.out.println(sql);
			while (rs.next()) {
				Mensaje = rs.getString("REGISTRO");
			}
			rs.next();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();

		}

		return Mensaje;
	}

	public Boolean validarPais(final Connection conn, final String idCliente) {
		final String sql = "SELECT ID_PAIS FROM far_clientes  WHERE ID_CLIENTE = ? ";
		String Mensaje = "";
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idCliente);
			final ResultSet rs = stmt.executeQuery();
			System.out.println(sql);
			while (rs.next()) {
				Mensaje = rs.getString("ID_PAIS");
			}
			rs.next();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();

		}
		// The result is true only when ID_PAIS is exactly "2".
		if (Mensaje.equals("2")) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean mostrarLogoReporte(final Connection conn,
			final String idSucursal) {
		boolean val = false;
		final String sql = " SELECT MOSTRAR_LOGO_REPORTE  FROM far_empresas WHERE id_empresa =  (select id_empresa from far_sucursales where id_sucursal =  ?)";
		System.out.println(sql);
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idSucursal);
			final ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// The result is false when the branch has no company row, the flag is off, or the
				// query fails.
				if (rs.getBoolean("MOSTRAR_LOGO_REPORTE")) {
					val = true;
				}
			}
			rs.close();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return val;
	}

	/**
	 * FUNCTION PARA OBTENER EL SIGUIENTE DOCUMENTO UNICO DE UN CORRELATIVO
	 * 
	 * @param conn
	 * @return
	 */

	public static String obtenerDocUnico(final Connection conn,
			final String idCorrelativo, final String idOperacion) {

		// correlativo + 1 is the next number to issue. A stored 500 yields "501". Nothing is
		// reserved or incremented here.
		final String sql = "SELECT (correlativo + 1) as correlativo FROM far_correlativos_documentos_unicos\t\n"
				+ "WHERE id_correlativo = ? AND id_tipo_operacion =  ?";
		String DocUni = "";

		final String sqlA = "SELECT id_tipo_operacion FROM far_sucursales_correlativos\t\n"
				+ "WHERE id_correlativo = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PreparedStatement stmtA = null;
		ResultSet rsA = null;

		try {

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, idCorrelativo);
			stmt.setString(2, idOperacion);
			rs = stmt.executeQuery();
			System.out.println(sql);
			stmtA = conn.prepareStatement(sqlA);
			stmtA.setString(1, idCorrelativo);
			rsA = stmtA.executeQuery();
			System.out.println(sqlA);

			if (rsA.next()) {

				// A number is returned only when the correlative's operation type is "999" or
				// "998". For every other type, and when the correlative is missing, the result is
				// "".
				if (rsA.getString("id_tipo_operacion").equals("999")
						|| rsA.getString("id_tipo_operacion").equals("998")) {

					while (rs.next()) {
						DocUni = rs.getString("correlativo");
					}

				}

			}

			rs.close();
			stmt.close();
			return DocUni;

		} catch (final Exception e) {
			System.out.println(e.getMessage());
			return "";
		}

	}

	public static boolean mostrarChekRetencion(final Connection conn,
			final String idSucursal) {
		boolean val = false;
		final String sql = " SELECT CALCULAR_RETENCION_NOTA_CREDITO  FROM far_empresas WHERE id_empresa =  (select id_empresa from far_sucursales where id_sucursal =  ?)";
		System.out.println(sql);
		try {
			final PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idSucursal);
			final ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// The result is false when the branch has no company row, the flag is off, or the
				// query fails.
				if (rs.getBoolean("CALCULAR_RETENCION_NOTA_CREDITO")) {
					val = true;
				}
			}
			rs.close();
			stmt.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return val;
	}

}
