package Tools;
import Beans.beanFarOperacionesDetalle;
import Beans.beansDatosClientePromotor;
import Beans.beansGenericoString;
import Beans.beansGenericosString;
import Beans.beansPuntosPCP;

import Farmacias.FrameMain;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;

public class GeneralTools {

	/**
	 * Product id that marks points-redemption lines on an operation.
	 */
	public static String idProductoCajePuntos = "PCP001";
	
	private static ApplicationMessages Ap = new ApplicationMessages();
	
	/**
	 * Returns 0.0 when the query fails.
	 */
	public static double validarSaldoGiftcard(Connection conn, String numGiftcard)
	{
		Double val = 0.0;
		// The balance is what was loaded minus what was spent. Active sales of the card add their
		// rounded purchase price, and active payments of classification 5 that reference the card
		// and have a holder subtract. For example, loads of 25.00 and 10.00 with a 15.00 payment
		// give 20.00.
		String sql = "SELECT SUM(monto) AS saldo FROM( "
				+ "SELECT ROUND(PRECIO_COMPRA,2) AS monto\n" + 
				"FROM far_operaciones_detalle det, far_operaciones  op, far_transacciones_cupones cup\n" + 
				"WHERE det.`ID_OPERACION` = op.`ID_OPERACION`\n" + 
				"AND det.`ID_TRANSACCION` = cup.`ID_TRANSACCION`\n" + 
				"AND cup.NO_CUPON = ?\n" + 
				"AND op.`ESTADO` = 'A' \n"
				+ "UNION ALL\n" + 
				"SELECT IFNULL(SUM(fop.MONTO),0) * -1 AS monto\n" + 
				"FROM far_operaciones_formas_pago fop, far_operaciones  op, far_formas_pago fp\n" + 
				"WHERE fop.ID_OPERACION = op.ID_OPERACION\n" + 
				"AND fop.ID_FORMA_PAGO = fp.ID_FORMA_PAGO\n" + 
				"AND fp.ID_FORMA_PAGO_CLASIFICACION = 5\n" + 
				"AND fop.NUMERO_REFERENCIA = ?\n" + 
				"AND fop.TITULAR_REFERENCIA <> '' \n" + 
				"AND op.ESTADO = 'A'\n"
				+ ") AS tabla";
		System.out.println(sql);
		try (
			PreparedStatement st = conn.prepareStatement(sql)
		) {
			// Both subqueries filter on the same card number.
			st.setString(1, numGiftcard);
			st.setString(2, numGiftcard);
			try (ResultSet rs = st.executeQuery()) {
				if(rs.next())
				{
					val = rs.getDouble("saldo");
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
	
	//F.-Factura R.-Remision E.-Exito
	public String validarNumGiftcard(Connection conn, String numGiftcard, String precio)
	{
		String msj = "";
		String sql = "SELECT COUNT(*) cantidad \n" + 
				"FROM `far_operaciones_detalle` a, far_operaciones b, far_productos c, far_transacciones_cupones d, far_productos_tipos e\n" + 
				"WHERE a.ID_OPERACION = b.ID_OPERACION\n" + 
				"AND a.`ID_PRODUCTO` = c.`ID_PRODUCTO`\n" + 
				"AND b.ESTADO = 'A'\n" +
				"and a.`ID_TRANSACCION` = d.`ID_TRANSACCION`\n" + 
				"and c.ID_TIPO_PRODUCTO = e.`ID_TIPO_PRODUCTO`\n" + 
				"AND e.`ID_TIPO_PRODUCTO_ESPECIAL` = 2\n" + 
				"AND d.`NO_CUPON` = ?"; 
		try {
			PreparedStatement st = conn.prepareStatement(sql);
			st.setString(1, numGiftcard);
			ResultSet rs = st.executeQuery();
			while(rs.next())
			{
				// COUNT always yields one row. "F" means the card was already sold on an active
				// operation, and in that case the price is not checked.
				if(rs.getInt("cantidad") != 0)
				{
					msj = "F";
					break;
				}
				else
				{
					// A price of zero, a negative price or NaN gives "R". An unparsable price
					// throws and leaves the result empty.
					if(!(Double.parseDouble(precio) > 0))
					{
						msj = "R";
						break;
					}
					else
					{
						msj = "E";
					}

				}
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return msj;
		
	}
	
	
	public void loadtipoServicios(Connection conn, JComboBox combo, String etiquetaPredeterminada, String nuevo) {
		try {
			// Each load method puts a placeholder item with an empty id first, ahead of the
			// database rows.
			combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
			Statement stmt = conn.createStatement();
			// nuevo is appended verbatim after the table name, so it must be empty or a complete
			// SQL clause.
			ResultSet rs = stmt.executeQuery("SELECT ID_TIPO_SERVICIO as id, NOMBRE as nombre from far_ordenes_trabajo_tipo_servicios " + nuevo);
			while (rs.next()) {
				combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}


	}

	public void insertarCombo(Connection conn, ArrayList<beanFarOperacionesDetalle> lista) throws Exception {

		Boolean val = validarConfiguracion(conn, "5");
		String sql = "INSERT INTO far_operaciones_detalle(ID_OPERACION, ID_SUCURSAL, id_producto, correlativo, lote, precio_COMPRA, PRECIO_VENTA, descuento,"
				+ " unidades_VENDIDAS, UNIDADES_RECIBIDAS, exenta, gravada, id_usuario, fecha_vencimiento, descripcion, ID_PRODUCTO_FAMILIA, iva, CODIGO_EQUIVALENTE,"
				+ " PRECIO_VENTA_ORIGEN, garantia, CESC, id_producto_combo, unidades_vendidas_combo, ID_CENTRO_COSTO, PRESENTACION, "
				+ "ID_UNIDAD_MEDIDA_SALIDA, ID_MP_UTILIZACION, CODIGO_REFERENCIA, PRECIO_ADVALOREM, ADVALOREM";
		
		// ID_PROMOCION and VENDEDOR are appended in this order to the columns, the placeholders
		// and the bindings alike, so the three blocks must stay in step.
		if(val)
		{
			sql += ", ID_PROMOCION";
		}
		if (ConstantesSistema.getES_PRODUCTO_VENDEDOR()) {
			sql += ", VENDEDOR";
		}
		// Placeholders must follow the column list one for one. The 16th is the product id again,
		// which the subquery uses to look up the family, and the 21st (CESC) is rounded to 6
		// decimals.
		sql += ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, (SELECT prod.id_producto_familia FROM far_productos prod WHERE prod.id_producto = ?),"
				+ " ?, ?, ?, ?, round(?, 6), ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		if(val)
		{
			sql += ", ?";
		}
		if (ConstantesSistema.getES_PRODUCTO_VENDEDOR()) {
			sql += ", ?";
		}
		sql += ")";

		PreparedStatement stmt = conn.prepareStatement(sql);
		for (beanFarOperacionesDetalle beanDet : lista) {
			stmt.setLong(1, beanDet.getIdOperacion());
			stmt.setString(2, beanDet.getIdSucursal());
			stmt.setString(3, beanDet.getIdProducto());
			stmt.setInt(4, beanDet.getContador());
			stmt.setString(5, (beanDet.getLote() == null ? "" : beanDet.getLote()));
			stmt.setString(6, beanDet.getPrecioCompra());
			stmt.setDouble(7, beanDet.getPrecioVenta());
			stmt.setDouble(8, beanDet.getDescuento());
			stmt.setDouble(9, beanDet.getUnidadesVendidas());
			stmt.setString(10, beanDet.getUnidadesRecibidas());
			stmt.setDouble(11, beanDet.getExenta());
			stmt.setDouble(12, beanDet.getGravada());
			stmt.setString(13, FrameMain.idUsuario);
			stmt.setString(14, (beanDet.getFechaVencimiento() == null ? "" : beanDet.getFechaVencimiento()));
			// A non-empty reference is appended in parentheses, e.g. "Item" with reference "ABC"
			// becomes "Item (ABC)".
			stmt.setString(15, beanDet.getDescripcion() + (beanDet.getNumRef() != null && !beanDet.getNumRef().equals("") ? " (" + beanDet.getNumRef() + ")" : ""));
			stmt.setString(16, beanDet.getIdProducto());
			stmt.setDouble(17, beanDet.getIva());
			stmt.setString(18, beanDet.getCodigoEquivalente() == null ? "" : beanDet.getCodigoEquivalente());
			stmt.setDouble(19, beanDet.getPrecioVentaOrigen());
			stmt.setString(20, beanDet.getGarantia());
			stmt.setDouble(21, beanDet.getCesc());
			stmt.setString(22, beanDet.getIdCombo() == null ? null : beanDet.getIdCombo());
			// The combo quantity is stored only when the line belongs to a combo; otherwise both
			// combo columns are NULL.
			stmt.setObject(23, beanDet.getIdCombo() == null ? null : beanDet.getCantidadCombo(), java.sql.Types.DOUBLE);
			stmt.setString(24, beanDet.getIdCentroCosto());
			stmt.setDouble(25, beanDet.getPresentacion());
			stmt.setInt(26, beanDet.getIdUnidadMedidaSalida());
			stmt.setObject(27, beanDet.getIdMpUtilizion(), java.sql.Types.BIGINT);
			stmt.setString(28, beanDet.getNumRef());
			stmt.setDouble(29, beanDet.getValPrecioAdvaloren());
			stmt.setDouble(30, beanDet.getValAdValoren());
			// Optional values start after the 30 fixed placeholders: promotion at 31, then the
			// seller at 31 or 32 depending on whether promotion is present.
			int paramIndex = 31;
			if(val)
			{
				stmt.setString(paramIndex++, beanDet.getIdPromocion());
			}
			if (ConstantesSistema.getES_PRODUCTO_VENDEDOR()) {
				stmt.setString(paramIndex, beanDet.getVendedor());
			}
			stmt.addBatch();
		}

		// All lines go in one batch with the same statement shape, so every row gets the same
		// optional columns.
		stmt.executeBatch();
		stmt.close();
		
	}

	public void loadDepartamentosDTE(Connection conn, JComboBox depto, String predeterminada) {
		depto.addItem(new beansGenericosString("", predeterminada, ""));
		String sql = "select * from far_departamentos where activo = 'A' order by nombre_departamento";
		try {
			Statement stmt = conn.createStatement();
			System.out.println(sql);
			ResultSet rs = stmt.executeQuery(sql);
			while(rs.next()) {
				depto.addItem(new beansGenericosString(rs.getString("id_departamento"), rs.getString("nombre_departamento"), rs.getString("codigo_mh")));
			}
			rs.close();
			stmt.close();
		}catch(Exception e) {
			System.out.println(e);
		}
		
	}
	
	public void loadMunicipioDTE(Connection conn, JComboBox municipio, JComboBox depto, String predeterminado) {

		String sql = "select * from far_departamentos_ciudades where id_departamento = ? "
				+ " and activo = 'A' order by nombre_ciudad";
		try {
			// Clearing first lets this run again on each department change without stacking old
			// cities.
			municipio.removeAllItems();
			municipio.addItem(new beansGenericosString("", predeterminado, ""));
			PreparedStatement stmt = conn.prepareStatement(sql);
			// The selected department must be a beansGenericosString. The placeholder's empty id
			// lists only cities whose department id is empty.
			stmt.setString(1, ((beansGenericosString)depto.getSelectedItem()).getId());
			ResultSet rs = stmt.executeQuery();
			while(rs.next()) {
				municipio.addItem(new beansGenericosString(rs.getString("id_ciudad"), rs.getString("nombre_ciudad"), rs.getString("codigo_mh")));
			}
			rs.close();
			stmt.close();
		}catch(Exception e) {
			System.out.println(e);
		}
		
	}
	
	/**
	 * Always returns four slots: id, name, address and NIT. They stay null when the branch's
	 * company has no active client with its NIT, or when the query fails. Only the first match is
	 * used.
	 */
	public String[] infoClienteEmpresa(Connection conn) {
		String val[] = new String[4];
		String sql = "SELECT ID_CLIENTE, NOMBRE_CLIENTE, DIRECCION, NIT\n" + 
				"FROM far_clientes \n" + 
				"WHERE NIT = (\n" + 
				"SELECT NIT FROM aco_empresas emp\n" + 
				"WHERE ID_EMPRESA = (\n" + 
				"SELECT ID_EMPRESA \n" + 
				"FROM far_sucursales \n" + 
				"WHERE ID_SUCURSAL = " + FrameMain.IdSucursal + "))\n" + 
				"AND ACTIVO = 'A' ";
		System.out.println(sql);
		try (
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery(sql)
		) {
			if(rs.next())
			{
				val[0] = rs.getString("ID_CLIENTE");
				val[1] = rs.getString("NOMBRE_CLIENTE");
				val[2] = rs.getString("DIRECCION");
				val[3] = rs.getString("NIT");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
	
	/**
	 * The domain must match exactly. Errors report false, i.e. not blocked.
	 */
	public static Boolean existeBloqueoEmail(String dominio) {
		Boolean val = false;
		String sql = "SELECT COUNT(1) as cant FROM far_bloqueos_email_dte WHERE DOMINIO_BLOQUEADO = ?";
		try (
			PreparedStatement st = FrameMain.conn.prepareStatement(sql)
		) {
			st.setString(1, dominio);
			try (ResultSet rs = st.executeQuery()) {
				if(rs.next() && rs.getInt("cant") > 0) {
					val = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return val;
		
	}
	
	public beansDatosClientePromotor buscarNumeroClientePromotor(String noClientePromotor) {
		
		//  Buscar el numero de cliente
		String sql = "select b.CONVERSION_PUNTOS_PCP, a.no_cliente_promotor," +
					 "a.id_cliente," +
					 "        a.nombre_cliente, puntosClientePromotorAcumulados(a.no_cliente_promotor) as puntos from far_clientes a, far_clientes_tipos b where a.id_tipo_cliente = b.id_tipo_cliente and " +
					 "  a.no_cliente_promotor = ? and " +
					 "  a.no_cliente_promotor <> '' and " +
					 "  a.activo = 'A' ";
		
		
		// An empty client id tells callers no active promoter client was found. When several rows
		// match, the last one wins.
		beansDatosClientePromotor idCliente = new beansDatosClientePromotor();
		idCliente.setIdCliente("");
		
		
		try {
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, noClientePromotor);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				idCliente.setIdCliente(rs.getString("id_cliente"));
				idCliente.setNoClientePromotor(rs.getString("no_cliente_promotor"));
				idCliente.setNombreCliente(rs.getString("nombre_cliente"));
				idCliente.setPuntos(rs.getDouble("puntos"));
				idCliente.setTipoCambioPuntos(rs.getDouble("CONVERSION_PUNTOS_PCP"));
			}
			stmt.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return idCliente;
	}
	
	/**
	 * True when the operation has at least one line for the points-redemption product.
	 */
	public boolean tienePuntosParaCanjear(String idOperacion) {
		
		// Verificar si la factura tiene puntos para gastar
		String sql = "select id_operacion from far_operaciones_detalle where id_operacion = ? and id_producto = ?";
		boolean band= false;
		try {
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, idOperacion);
			stmt.setString(2, idProductoCajePuntos);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				band= true;
			}
			stmt.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return band;
	}
	
	public String buscarUsuarioPorContrasena(Connection conn, JPasswordField contrasena) {
		// Stays empty when no active user matches. With several matches, the last user read is
		// returned.
		String idUsuario = "";
		String sql = "";
		
		try {
			sql = "select * from far_usuarios where contrasena = ? and ACTIVO = 'A'";
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			// The typed password is converted before comparison because the stored column holds
			// the converted form.
			stmt.setString(1, GeneralTools.ConvertPassword(contrasena.getPassword()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				idUsuario = rs.getString("id_usuario");
			}
			rs.close();
			stmt.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return idUsuario;
		
	}
	
	public void loadProgramaClientePromotor(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
		try {
			combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT id_pcp, nombre_pcp from far_productos_pcp");
			while(rs.next()) {
				combo.addItem(new beansGenericoString(rs.getString("id_pcp"),rs.getString("nombre_pcp")));
			}
			rs.close();
			stmt.close();
		}catch(SQLException e) {
			System.out.println(e);
		}
	}
	
	public static void loadUbicacionesConciliacion(Connection conn, JComboBox<beansGenericoString> idUbicacion, String valorPredeterminado){

		String sql = "select ID_PRODUCTO_UBICACION_TIPO, DESCRIPCION from far_productos_ubicaciones_tipos where ESTADO = 'A' order by descripcion";
		
		try {
			idUbicacion.addItem(new beansGenericoString("",valorPredeterminado));
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			System.out.println(sql);
			while(rs.next()) {
				idUbicacion.addItem(new beansGenericoString(rs.getString("ID_PRODUCTO_UBICACION_TIPO"),rs.getString("DESCRIPCION")));
			
			}rs.close();
			stmt.close();
			// Exactly two items means the placeholder plus a single location, which is then
			// preselected.
			if(idUbicacion.getItemCount() == 2) {
				idUbicacion.setSelectedIndex(1);
			}	
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Defaults to false when no row comes back or the query fails; failures are shown through the
	 * application message box.
	 */
	public Boolean esProductoLote(Connection conn, String idProducto, String idSucursal) {
		final String sql = "select ProductoConLote(?,?) as lote";
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Boolean lote = false;
		
		try {
			stmt = conn.prepareStatement(sql);
			// ProductoConLote takes the branch first, then the product
			stmt.setString(2,idProducto);
			stmt.setString(1,idSucursal);
			
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				lote = rs.getBoolean(1);
			}
			
		}catch(Exception e) {
			Ap.GetMessage(e.getMessage(), 1, "");
			
		}finally {
			if(stmt != null) {
				try {
					stmt.close();
				}catch (Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
				}
			}
			if(rs != null) {
				try {
					rs.close();
				}catch (Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
				}
			}
		}
		return lote;
	}
	
	public void loadRangosPuntos(JComboBox cbRangosPuntos, String tipo, String valorDefecto) {
        boolean filtrarTipo = tipo!="";
        // ACTIVO is tested as a boolean, so only active ranges are listed. The type filter and its
        // parameter are added together.
        String sql = "SELECT ID_OPERACION_PUNTO_RANGOS, CONCAT(NOMBRE_RANGO,' (',CANTIDAD_PUNTOS,')') AS NOMBRE_RANGO, CANTIDAD_PUNTOS, TIPO, DESCUENTO, TIPO_PRODUCTO FROM far_operaciones_puntos_rangos WHERE ACTIVO "+(filtrarTipo?" AND TIPO = ?":"");
        try {
        	cbRangosPuntos.addItem(new beansPuntosPCP("",valorDefecto));
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            if (filtrarTipo) {
            	stmt.setString(1, tipo);
            }
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
            	cbRangosPuntos.addItem(new beansPuntosPCP(rs.getString("ID_OPERACION_PUNTO_RANGOS"),rs.getString("NOMBRE_RANGO"),rs.getDouble("CANTIDAD_PUNTOS"),rs.getString("TIPO"),rs.getDouble("DESCUENTO"),rs.getString("TIPO_PRODUCTO")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
