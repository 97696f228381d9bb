package Tools;
import Beans.beanFormasPago;
import Beans.beansGenericoString;

import Farmacias.FrameMain;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Helpers that fill Swing combo boxes and answer yes/no checks against the far_ tables. Every
 * method catches its own exceptions, shows or prints them, and returns its default value instead
 * of throwing.
 */
public class GeneralTools {
    private static ApplicationMessages Ap = new ApplicationMessages();
    
    // <editor-fold defaultstate="collapsed" desc="COMPRAS">    
    public boolean esOperacionConsignacionUtilizada(Connection conn, String idOperacion) {
        // The result is true when some detail row of an operation with estado 'A' moved a
        // consignment transaction that also appears on this operation's rows. The row must have a
        // transaction different from its consignment transaction. An error gives false.
        String sql = "select a.id_operacion from far_operaciones_detalle a, far_operaciones b "
                + "where a.id_operacion = b.id_operacion"
                + " and   a.id_transaccion <> a.id_transaccion_consignacion"
                + " and   b.estado = 'A'"
                + " and   a.id_transaccion_consignacion in (select b.id_transaccion_consignacion from far_operaciones_detalle b where b.id_operacion = ?)";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            rs = stmt.executeQuery();
            
            // Only the presence of a row matters; its content is never read.
            while (rs.next()) {
                band = true;
            }            
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }
    
    /**
     * The combo is not cleared, so the placeholder and branch boxes append to any existing items.
     */
    public void loadTiposCajaChicaPorSucural(Connection conn, String idSucursal,  JComboBox combo, String textoPredeterminado)
    {
        String sql = "SELECT * FROM  far_sucursales_caja_chica wHERE id_sucursal = ? AND  ACTIVO = 'A'";
        combo.addItem(new  beansGenericoString("",textoPredeterminado));
        
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs=stmt.executeQuery();
            
            while(rs.next())
            {
                combo.addItem(new  beansGenericoString(rs.getString("id_caja_chica"), rs.getString("nombre_caja_chica")));
            }
            
            rs.close();
            stmt.close();
        }
        catch (Exception e)
        {
           FrameMain.Ap.GetMessage(e.toString(), 1, "");
        } 
        
        // The count of 2 means the placeholder plus exactly one box, which is then preselected.
        // This holds only if the combo was empty on entry.
        if (combo.getItemCount() == 2)
        {
            combo.setSelectedIndex(1);
        }
    }
    
    /**
     * Open closures are those whose fecha_cierre is an empty string, not NULL. Item text joins
     * name and id: "Caja 1" with id 7 shows "Caja 1 No.7".
     */
    public void loadCajaChicaAbiertasPorSucural(Connection conn, String idSucursal, JComboBox combo, String textoPredeterminado)
    {
		String sql ="select a.id_cierre_caja, b.nombre_caja_chica from  far_cierres_caja_chica a, far_sucursales_caja_chica b" +
					" where a.id_caja_chica = b.id_caja_chica" +
					" and a.fecha_cierre = ''" +
					" and a.id_sucursal = ? ";

    	System.out.println(sql);
		combo.removeAllItems();
        combo.addItem(new  beansGenericoString("",textoPredeterminado));
        
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs=stmt.executeQuery();
            
            while(rs.next())
            {
                combo.addItem(new  beansGenericoString(rs.getString("id_cierre_caja"), rs.getString("nombre_caja_chica") + " No." + rs.getString("id_cierre_caja") ));
            }
            
            rs.close();
            stmt.close();
            
            // A single open closure is selected and locked, so the placeholder cannot be chosen.
            // On an exception this step is skipped and the enabled state is left as it was.
            if (combo.getItemCount() == 2)
            {
	            combo.setSelectedIndex(1);
	            combo.setEnabled(false);
	        }
	        else{
	            combo.setEnabled(true);

	        }
        }
        catch (Exception e)
        {
           FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    /**
     * The default is true: the result is false only when the expense's petty-cash closure has
     * fecha_cierre stored as an empty string. A missing row, a NULL date or a query error all
     * count as closed.
     */
    public boolean esCajaChicaCerradaGastos(Connection conn, String idGasto)
    {
        String sql = "select a.fecha_cierre " +
                    " from far_cierres_caja_chica a, far_gastos b"+
                    " where a.id_cierre_caja = b.id_cierre_caja" +
                    " and   b.id_gasto = ?";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = true;
        
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idGasto);
            rs = stmt.executeQuery();
            
            while (rs.next()) {
                if ("".equals(rs.getString("fecha_cierre")))
                {
                    band = false;
                }
            }            
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }
    
    /**
     * This follows the same rule as esCajaChicaCerradaGastos, but joins through
     * id_cierre_caja_general to the general cash openings.
     */
    public boolean esCajaGeneralCerradaGastos(Connection conn, String idGasto)
    {	

        String sql = "select a.fecha_cierre" +
                    " from far_cierres_caja_aperturas a, far_gastos b"+
                    " where a.id_cierre_caja = b.id_cierre_caja_general" +
                    " and   b.id_gasto = ?";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = true;
        
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idGasto);
            rs = stmt.executeQuery();
            
            while (rs.next()) {
                if ("".equals(rs.getString("fecha_cierre")))
                {
                    band = false;
                }
            }            
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }
    
    /**
     * The default is false, the opposite of the two expense checks. It is true only when the
     * operation used forma de pago 10 and its closure has a non-empty fecha_cierre. A NULL
     * fecha_cierre also counts as closed. No row or an error means not closed.
     */
    public boolean esCajaChicaCerradaCompras(Connection conn, String idOperacion)
    {
        String sql = "select a.fecha_cierre" +
                    " from far_cierres_caja_chica a, far_operaciones b"+
                    " where a.id_cierre_caja = b.id_cierre_caja" +
                    " and   b.id_operacion = ?" +
                    " and   b.id_forma_pago = 10 ";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            rs = stmt.executeQuery();
            
            while (rs.next()) {
                if (!"".equals(rs.getString("fecha_cierre")))
                {
                    band = true;
                }
            }            
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }
    
	public void loadFormasPagoParaCompras(Connection conn, JComboBox formasPago) {
            
            loadFormasPagoPorTipo(conn, formasPago, "compras");
	}
	
	public void loadFormasPagoParaAbonos(Connection conn, JComboBox formasPago) {                        
                    loadFormasPagoPorTipo(conn, formasPago, "abonos");
	}
	
	public void loadFormasPagoParaAbonosCxP(Connection conn, JComboBox formasPago) {                        
                    loadFormasPagoPorTipo(conn, formasPago, "abonos_cxp");
	}
	
	public void loadFormasPagoParaDevolucionVenta(Connection conn, JComboBox formasPago) {                        
                    loadFormasPagoPorTipo(conn, formasPago, "devolucion");
	}
	
	public void loadFormasPagoParaVenta(Connection conn, JComboBox formasPago) {                        
                    loadFormasPagoPorTipo(conn, formasPago, "VENTA");
	}  
	
	public void loadFormasPagoPorTipo(Connection conn, JComboBox formasPago, String nombreCampo) {
            try {
                    Statement stmt = conn.createStatement();

                    // nombreCampo is concatenated as a column name, so it must name a flag column
                    // of far_formas_pago that holds 'Si' for forms allowed in that context.
                    String sql = "Select * from far_formas_pago where activo = 'A' and " + nombreCampo + " ='Si' order by id_forma_pago";

                    System.out.println(sql);
                    formasPago.removeAllItems();

                    // The placeholder has an empty id, zero recargo and "No" flags, so listeners
                    // reading the selected item find defined values. Its cuotas and bank fields
                    // stay unset.
                    beanFormasPago bean = new beanFormasPago();
                    bean.setIdFormaPago("");
                    bean.setNombreFormaPago("- Seleccione -");
                    bean.setPedirDatosBanco("No");
                    bean.setRecargo(0.0);
                    bean.setAplicaCxC("No");
                    
                    formasPago.addItem(bean);

                    ResultSet rs=stmt.executeQuery(sql);

                    while(rs.next()) {
                        bean = new beanFormasPago();    
                        bean.setIdFormaPago(rs.getString("id_forma_Pago"));
                        bean.setNombreFormaPago(rs.getString("nombre_forma_pago"));
                        bean.setPedirDatosBanco(rs.getString("pedir_datos_banco"));
                        bean.setRecargo(rs.getDouble("recargo"));
                        bean.setAplicaCxC(rs.getString("aplica_cxc"));
                        // getInt returns 0 for SQL NULL, so the getObject check keeps "no
                        // installments defined" distinct from zero.
                        bean.setNCuotas(rs.getObject("n_cuotas") == null? null : rs.getInt("n_cuotas"));
                        bean.setIdCuentaBancaria(rs.getString("id_cuenta_bancaria"));
                        bean.setIdTransaccionBancaria(rs.getString("id_transaccion_bancaria"));
                        bean.setIdClasificacion(rs.getString("ID_FORMA_PAGO_CLASIFICACION"));        
                        formasPago.addItem(bean);
                        System.out.println(rs);
                    }

                    rs.close();
                    stmt.close();
            }
            catch (Exception e)
            {
                System.out.println(e);
            }
	}
	
	/**
	 * The placeholder id is "0", matching the excluded id_banco 0, rather than the empty id the
	 * other loaders use.
	 */
	public void loadBancos(Connection conn, JComboBox formasPago) {
            try
            {
                Statement stmt = conn.createStatement();

                String sql = "Select * from far_bancos where activo = 'A' and id_banco <> 0 order by nombre_banco";
                System.out.println(sql);
                
                formasPago.removeAllItems();
                formasPago.addItem(new  beansGenericoString("0","- Seleccione -"));
                
                ResultSet rs=stmt.executeQuery(sql);

                while(rs.next()){
                    formasPago.addItem(new  beansGenericoString(rs.getString("id_banco"),rs.getString("nombre_banco")));
                }

                rs.close();
                stmt.close();
            }
            catch (Exception e) {
                System.out.println(e);
            }
        }
	
	public boolean proveedorPersonaJuridica(Connection conn, String idProveedor) {
		String sql = "select persona_juridica from far_proveedores where id_proveedor = ?";
		boolean band=false;
		
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idProveedor);
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next())
			{
				// Only the exact value "Si" counts. If several rows match, the last one decides;
				// no row gives false.
				band = ("Si".equals(rs.getString("persona_juridica"))) ? true : false;
			}
			rs.next();
			
			stmt.close();
		}
		catch(Exception e)
		{
			Ap.GetMessage(e.toString(), 1, "");
		}
		
		return band;
	} 
	
	public boolean proveedorEmiteDTE(Connection conn, String idProveedor) {
		String sql = "select EMITE_DTE from far_proveedores where id_proveedor = ?";
		boolean band=false;
            System.out.println(sql);
		
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idProveedor);
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next())
			{
				// Only the exact value "1" counts as emitting DTE; no row or an error gives false.
				band = ("1".equals(rs.getString("EMITE_DTE"))) ? true : false;
			}
			rs.next();
			
			stmt.close();
		}
		catch(Exception e)
		{
			Ap.GetMessage(e.toString(), 1, "");
		}
		
		return band;
		
	}
	
	public double productoConIsr(Connection conn, String idProducto) {
		String sql = "select isr from far_productos where id_producto = ?";
		double porcentaje=0.0;
		
		try {
			
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idProducto);
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next())
			{
				// A NULL isr reads as 0.0, as do a missing product and an error.
				porcentaje = rs.getDouble("isr");
			}
			rs.next();
			
			stmt.close();
		}
		catch(Exception e)
		{
			Ap.GetMessage(e.toString(), 1, "");
		}
		
		return porcentaje;
	}
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="VENTAS">
    public static void setSqlMode(Connection conn) {
       
        // Session strict mode and the global function-creator flag are set only when the version
        // string contains "5.7" or "8.0". For example, "5.7.30" matches and "8.1.0" does not. The
        // global SET runs second and needs server privilege. If it fails, the session mode already
        // applied stays in force.
        PreparedStatement stmtVersion = null;
        ResultSet rs = null;
        
        try {
            String version = "";
            String sqlVersion = "SHOW VARIABLES LIKE 'version'";
            
            stmtVersion = conn.prepareStatement(sqlVersion);
            rs = stmtVersion.executeQuery();
            
            while(rs.next()) {
                version = rs.getString("value");
            }
            
            System.out.println(version);
            
            if(version.indexOf("5.7") >= 0 || version.indexOf("8.0") >= 0) {
                String sql = "";
                
                sql = "set session sql_mode = 'STRICT_TRANS_TABLES,NO_ZERO_IN_DATE,NO_ZERO_DATE,ERROR_FOR_DIVISION_BY_ZERO,NO_ENGINE_SUBSTITUTION'";
    
                Statement stmt = conn.createStatement();
                stmt.executeUpdate(sql);
                stmt.close();
                
                System.out.println(sql);
                
                sql = "SET global log_bin_trust_function_creators = 1";
                
                Statement stmt1 = conn.createStatement();
                stmt1.executeUpdate(sql);
                stmt1.close();
                
                System.out.println(sql);
            }
        }
        catch(Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println("Error al configurar variables de session y globales :: " + e.toString());
        }
        finally {
            if(stmtVersion != null) {
                try {
                    stmtVersion.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Only thousands separators are removed, so "1,234.50" gives 1234.50. Empty or non-numeric
     * text throws NumberFormatException, unlike stringToDouble.
     */
    public static BigDecimal stringToDecimal(JTextField jt) {
        return new BigDecimal(jt.getText().replaceAll(",",""));
    }
    
    /**
     * Text rejected by isCurrencyByJava yields 0.0 instead of an exception. "1,250.75" gives
     * 1250.75.
     */
    public static double stringToDouble(JTextField jt) {
        return (GeneralTools.isCurrencyByJava(jt.getText())) ? 
            new Double(jt.getText().replaceAll(",","").trim()) : 0.0;
    }
    
    public static double stringToDouble(String value) {
        return (GeneralTools.isCurrencyByJava(value)) ? 
            new Double(value.replaceAll(",","").trim()) : 0.0;
    }
    
	// <editor-fold defaultstate="collapsed" desc="FECHAS">
	public boolean esFechaBloqueada(Connection conn, String Fecha)
	{
		return esFechaBloqueada(conn, Fecha, true);
	}
		
	/**
	 * The latest blocked date and fecha are compared as strings, so both must use the same
	 * year-first, zero-padded format. A date equal to the blocked one is blocked. With no rows,
	 * ifnull yields '', which sorts before any non-empty fecha, so nothing is blocked.
	 */
	public boolean esFechaBloqueada(Connection conn, String fecha, boolean mostrarMensaje)
	{
		String sql = "select ifnull(max(fecha),'') as fecha from far_fechas_bloqueadas";
		boolean band = false;
		
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next())
			{
				if(rs.getString("fecha").compareTo(fecha) >= 0) band = true;
			}
			rs.next();
			
			stmt.close();
		}
		catch(Exception e)
		{
			Ap.GetMessage(e.toString(), 1, "");
		}
		
		if(band && mostrarMensaje)
			Ap.GetMessage("No se puede guardar el movimiento, debido a que la fecha selecciona ya ha sido bloqueada por el administrador.", 1, "");
		
		return band;
	}
	
	public boolean validarFechaMenor3Meses(Connection conn, String fecha)
	{
		String Meses = "";
		// TIMESTAMPDIFF counts whole months only. The result is true only when more than 3 full
		// months separate fecha from today: exactly 3 gives false, and a future fecha gives a
		// negative count and false.
		String sql = "SELECT TIMESTAMPDIFF(MONTH,?,CURDATE()) AS MESES";
                System.out.println(sql);
                boolean band = false;
		
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, fecha);
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next())
			{
				Meses=rs.getString("MESES");
                                if(Double.parseDouble(Meses)>3)
                                    band = true;		
                            }
			rs.next();
			
			stmt.close();
		}
		catch(Exception e)
		{
			Ap.GetMessage(e.toString(), 1, "");
		}
		
		return band;
	}
	// </editor-fold>
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="TIENDA">
    public void loadDepartamentos(Connection conn, JComboBox depto, String predeterminada) {
        // The combo is not cleared, so repeated calls add duplicate entries.
        depto.addItem(new beansGenericoString("",predeterminada));
        String sql = "select * from far_departamentos where activo = 'A' order by nombre_departamento";
        
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs=stmt.executeQuery(sql);
            
            while(rs.next())
                depto.addItem(new  beansGenericoString(rs.getString("id_departamento"), rs.getString("nombre_departamento")));
            
            rs.close();
            stmt.close();
        }
        catch (Exception e){
            System.out.println(e);
        }
    }
    
    public void loadMunicipio(Connection conn, JComboBox municipio, JComboBox depto, String predeterminado)
    {
        // This runs before the try, so an empty department combo (null selection) throws instead
        // of being caught. The placeholder's empty id simply finds no cities.
        String idDepartamento = ((beansGenericoString)depto.getSelectedItem()).getId();
        String sql = "select * from far_departamentos_ciudades where id_departamento = ? "
                    + " and activo = 'A' order by nombre_ciudad";
        try
        {
            municipio.removeAllItems();
            municipio.addItem(new beansGenericoString("",predeterminado));
            
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idDepartamento);
            ResultSet rs=stmt.executeQuery();
            
            while(rs.next())
                municipio.addItem(new  beansGenericoString(rs.getString("id_ciudad"),rs.getString("nombre_ciudad")));
            
            rs.close();
            stmt.close();
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }
    
    public void loadZona(Connection conn, JComboBox zona, String predeterminado) {
        // The combo is not cleared before the placeholder is added.
        zona.addItem(new beansGenericoString("",predeterminado));
        String sql = "select * from far_zonas_ciudades where activo = 'A' order by nombre_zona";
        
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs=stmt.executeQuery(sql);
            
            while(rs.next())
                zona.addItem(new  beansGenericoString(rs.getString("id_zona"), rs.getString("nombre_zona")));
            
            rs.close();
            stmt.close();
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }
    
    public void loadZonaMunicipio(Connection conn, JTextField zona, JComboBox municipio, String predeterminado)
    {
        // This runs outside the try: a null selection in the municipio combo throws to the caller.
        String idCiudad = ((beansGenericoString)municipio.getSelectedItem()).getId();
        String sql = "SELECT IFNULL(b.ID_ZONA,0) AS IDZONA, IFNULL(b.NOMBRE_ZONA,0) AS ZONA " +
                    " FROM far_departamentos_ciudades a, far_zonas_ciudades b " +
                    " WHERE a.ID_ZONA = b.ID_ZONA AND a.id_ciudad = ? "
                    + " and b.activo = 'A'";
        try
        {
            zona.setText("");
            // predeterminado stays in the field when the city has no active zone. With several
            // rows, the last zone name wins.
            zona.setText(predeterminado);
            
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCiudad);
            ResultSet rs=stmt.executeQuery();
            
            while(rs.next())
                zona.setText(rs.getString("ZONA"));
            
            rs.close();
            stmt.close();
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }
    // </editor-fold>
}
