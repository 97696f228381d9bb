package Tools;
import Beans.beanFarOperacionesDetalle;
import Beans.beanTipoContribuyente;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;

public class GeneralTools {

    /**
     * Declaracion de variables de uso general.
     */
    private static ApplicationMessages Ap = new ApplicationMessages();
	

	/** Cargar tipo de contribuyente **/
	public void loadTipoContribuyente(Connection conn,JComboBox tipoContribuyente, String valorPredeterminado) {
		Statement stmt;
		try {
			stmt = conn.createStatement();
			String sql = "Select id_tipo_contribuyente, nombre_tipo_contribuyente from far_tipos_contribuyentes where activo = 'A'";
			System.out.println(sql);
			// The entry with id "0" goes first so index 0 is the default choice. Items are
			// appended without clearing, so a second call duplicates the list. On error the entry
			// stays and the exception is only printed.
			tipoContribuyente.addItem(new beanTipoContribuyente("0", valorPredeterminado));
            String codigo = "";
            ResultSet  rs = stmt.executeQuery(sql);
             while(rs.next()){
            	 
            	 tipoContribuyente.addItem(new beanTipoContribuyente(rs.getString("id_tipo_contribuyente"), rs.getString("nombre_tipo_contribuyente")));
             }
             rs.close();
             stmt.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void insertarDetalleFactura( Connection conn,String idOperacion,String idSucursal,  int contador, String lote, String fechaVencimiento,
    		String precioPromedio, String precioPromedioRetaceo,String garantia, Vector vectorFactura, Double valorCesc, String idCombo, String cantidadCombo) throws Exception {

        // There are 23 columns but only 22 placeholders, because precio_COMPRA is always the
        // literal 0. The bindings below follow the column order, not the vector order.
        String sql=  "INSERT INTO far_operaciones_detalle("
                + "ID_OPERACION,"
                + "ID_SUCURSAL,"
                + "id_producto,"
                + "correlativo,"
                + "lote,"
                + "precio_COMPRA,"
                + "PRECIO_VENTA,"
                + "descuento,"
                + "unidades_VENDIDAS,"
                + "exenta,"
                + "gravada,"
                + "id_usuario,"
                + "fecha_vencimiento,"
                + "descripcion,"
                + "ID_PRODUCTO_FAMILIA,"
    			+ "iva,"
    			+ "CODIGO_EQUIVALENTE,"
    			 + " PRECIO_VENTA_ORIGEN,"
        		+ " garantia,CESC,id_producto_combo, unidades_vendidas_combo,ID_CENTRO_COSTO)"
                + "values("
                 + "?,"
                 + "?,"
                 + "?,"
                + "?,"
                + "?,"
                + "0" + ","
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
    			+ "?,"
    			+ "?,"
                 + "?,"
                 + "?,"
                 + "round(?,6),"
                + "?,"
                + "?,"
                + "?"
                 + ")";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, idOperacion);
        stmt.setString(2, idSucursal);
        // vectorFactura is read by position: 0 units, 1 description, 2 discount, 3 sale price, 4
        // exempt, 5 taxed, 6 equivalent code, 8 origin price, 9 iva, 10 family, 11 product and
        // optional 12 cost centre. Index 7 is never read, and fewer than 12 elements throws.
        stmt.setString(3, vectorFactura.elementAt(11).toString());
        stmt.setInt(4, contador);
        stmt.setString(5, lote);
        // Commas are stripped as thousand separators, so "1,234.50" is sent as "1234.50".
        stmt.setString(6, vectorFactura.elementAt(3).toString().replaceAll(",",""));
        stmt.setString(7, vectorFactura.elementAt(2).toString().replaceAll(",",""));
        stmt.setString(8, vectorFactura.elementAt(0).toString().replaceAll(",",""));
        stmt.setString(9, vectorFactura.elementAt(4).toString().replaceAll(",",""));
        stmt.setString(10, vectorFactura.elementAt(5).toString().replaceAll(",",""));
        stmt.setString(11, String.valueOf(FrameMain.idUsuario));
        stmt.setString(12, fechaVencimiento);
        stmt.setString(13, vectorFactura.elementAt(1).toString());
        stmt.setString(14, vectorFactura.elementAt(10).toString());
        stmt.setString(15, vectorFactura.elementAt(9).toString());
        stmt.setString(16, vectorFactura.elementAt(6).toString());
        stmt.setString(17, vectorFactura.elementAt(8).toString().replaceAll(",",""));
        stmt.setString(18, garantia);
        stmt.setObject(19, valorCesc);
        stmt.setString(20, idCombo);
        // The combo quantity is stored only when a combo id is present, otherwise NULL.
        stmt.setString(21, idCombo == null ? null : cantidadCombo);
        // El centro de costo solo viene cuando el vector trae 13 elementos
        Object centroCosto = vectorFactura.size() == 13 ? vectorFactura.elementAt(12) : null;
        stmt.setString(22, centroCosto == null ? null : centroCosto.toString());
		System.out.println(sql);
		stmt.executeUpdate();

		stmt.close();
    }

    public void insertarDetalleFactura(Connection conn, beanFarOperacionesDetalle beanDet) throws Exception {

    	boolean validacion = false;
    	// The result decides whether ID_PROMOCION is written at all.
    	validacion = validarConfiguracion(conn,"5");
        String sql=  "INSERT INTO far_operaciones_detalle("
                + "ID_OPERACION,"
                + "ID_SUCURSAL,"
                + "id_producto,"
                + "correlativo,"
                + "lote,"
                + "precio_COMPRA,"
                + "PRECIO_VENTA,"
                + "descuento,"
                + "unidades_VENDIDAS,"
                + "UNIDADES_RECIBIDAS,"
                + "exenta,"
                + "gravada,"
                + "id_usuario,"
                + "fecha_vencimiento,"
                + "descripcion,"
                + "ID_PRODUCTO_FAMILIA,"
                + "iva,"
                + "CODIGO_EQUIVALENTE,"
                + " PRECIO_VENTA_ORIGEN,"
                + " garantia,"
                + "CESC,"
                + "id_producto_combo,"
                + "unidades_vendidas_combo,"
                + "ID_CENTRO_COSTO,"
                + "PRESENTACION,"
                + "ID_UNIDAD_MEDIDA_SALIDA,"
                + "ID_MP_UTILIZACION,"
                + "CODIGO_REFERENCIA,"
                + "PRECIO_ADVALOREM,"
                + "ADVALOREM";
                // The optional ID_PROMOCION and VENDEDOR columns are appended here, at 181/183 as
                // placeholders and at 220/222 as bindings, in the same order and under the same
                // tests. Both flags must give the same answer all three times or the placeholder
                // count will not match the columns.
                if(validacion)
                	sql = sql + ",ID_PROMOCION";
                if(ConstantesSistema.getES_PRODUCTO_VENDEDOR())
                	sql = sql + ",VENDEDOR";
                sql = sql + ") VALUES ("
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "(SELECT prod.id_producto_familia FROM far_productos prod WHERE prod.id_producto = ?),"
                + "?,?,?,?,"
                + "round(?,6),"
                + "?,?,?,?,?,?,?,?,?";

                if(validacion)
                	sql = sql + ",?";
                if(ConstantesSistema.getES_PRODUCTO_VENDEDOR())
                	sql = sql + ",?";

                sql = sql + ")";

        PreparedStatement stmt = conn.prepareStatement(sql);
        int i = 1;
        stmt.setObject(i++, beanDet.getIdOperacion());
        stmt.setObject(i++, beanDet.getIdSucursal());
        stmt.setString(i++, String.valueOf(beanDet.getIdProducto()));
        stmt.setObject(i++, beanDet.getContador());
        // A null lot, expiry date or equivalent code is stored as an empty string, not SQL NULL.
        stmt.setString(i++, beanDet.getLote() == null ? "" : String.valueOf(beanDet.getLote()));
        stmt.setObject(i++, beanDet.getPrecioCompra());
        stmt.setObject(i++, beanDet.getPrecioVenta());
        stmt.setObject(i++, beanDet.getDescuento());
        stmt.setObject(i++, beanDet.getUnidadesVendidas());
        stmt.setObject(i++, beanDet.getUnidadesRecibidas());
        stmt.setObject(i++, beanDet.getExenta());
        stmt.setObject(i++, beanDet.getGravada());
        stmt.setString(i++, String.valueOf(FrameMain.idUsuario));
        stmt.setString(i++, beanDet.getFechaVencimiento() == null ? "" : String.valueOf(beanDet.getFechaVencimiento()));
        // A non-empty reference is appended in brackets, so description "Jarabe" with reference
        // "AB12" is stored as "Jarabe (AB12)".
        stmt.setString(i++, beanDet.getDescripcion() + (beanDet.getNumRef() != null && !beanDet.getNumRef().equals("")?" ("+beanDet.getNumRef()+")":""));
        stmt.setString(i++, String.valueOf(beanDet.getIdProducto()));
        stmt.setObject(i++, beanDet.getIva());
        stmt.setString(i++, beanDet.getCodigoEquivalente() == null ? "" : String.valueOf(beanDet.getCodigoEquivalente()));
        stmt.setObject(i++, beanDet.getPrecioVentaOrigen());
        stmt.setObject(i++, beanDet.getGarantia());
        stmt.setObject(i++, beanDet.getCesc());
        stmt.setString(i++, beanDet.getIdCombo() == null ? null : String.valueOf(beanDet.getIdCombo()));
        // As with the vector version, the combo quantity goes in only alongside a combo id.
        stmt.setObject(i++, beanDet.getIdCombo() == null ? null : beanDet.getCantidadCombo());
        stmt.setObject(i++, beanDet.getIdCentroCosto());
        stmt.setObject(i++, beanDet.getPresentacion());
        stmt.setObject(i++, beanDet.getIdUnidadMedidaSalida());
        stmt.setObject(i++, beanDet.getIdMpUtilizion());
        stmt.setString(i++, String.valueOf(beanDet.getNumRef()));
        stmt.setObject(i++, beanDet.getValPrecioAdvaloren());
        stmt.setObject(i++, beanDet.getValAdValoren());
        if(validacion)
        	stmt.setObject(i++, beanDet.getIdPromocion());
        if(ConstantesSistema.getES_PRODUCTO_VENDEDOR())
        	stmt.setString(i++, String.valueOf(beanDet.getVendedor()));
		System.out.println(sql);
		stmt.executeUpdate();
		stmt.close();
    }
    
    public String getFamiliaAnticipo(Connection conn) {
    	String idFamilia = "";
    	String sql = "select id_producto_familia from far_productos "
    			+ "where id_producto = 'ANTICIPO'";
    	
    	PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			System.out.println(sql);
			
			// If several rows match, the last one wins. Without an ANTICIPO product, or on error,
			// the result is "".
			while(rs.next()) {
				idFamilia = rs.getString("id_producto_familia");
			}
			
		}catch (Exception e) {
			Ap.GetMessage(e.getMessage(), 1, "");
		}
		finally{
			if(stmt != null)
				try
			  {
			    stmt.close();
			  }catch (Exception e) {
				  Ap.GetMessage(e.getMessage(), 1, "");
			}
			
			if(rs != null)
				try
			  {
			    rs.close();
			  }catch (Exception e) {
				 Ap.GetMessage(e.getMessage(), 1, "");
			}
		}
    	
    	return idFamilia;
    }
    
    public double getSaldoAnticipoCliente(Connection conn, String idCliente) {
    	// The cut-off date is taken from ObtenerFecha(0, conn).
    	return getSaldoAnticipoClientePorCorte(conn, idCliente, ObtenerFecha(0,conn));
    }
    
    public double getSaldoAnticipoClientePorCorte(Connection conn, String idCliente, String fecha) {
    	double saldo = 0.00;
    	// The balance is rounded to 2 decimals in SQL.
    	String sql = "select round(obtenerSaldoAnticipoCliente(?,?),2) as saldo";
    	PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			
			stmt = conn.prepareStatement(sql);
			// A null or non-numeric client id makes Long.valueOf throw. The error is caught and
			// 0.00 is returned, the same as a zero balance.
			stmt.setLong(1, Long.valueOf(idCliente));
			stmt.setString(2, fecha);
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				saldo = rs.getDouble("saldo");
			}
			
		}catch (Exception e) {
			Ap.GetMessage(e.getMessage(), 1, "");
			e.printStackTrace();
		}
		finally{
			if(stmt != null) {
				try
				{
					stmt.close();
				}catch (Exception e) {
					Ap.GetMessage(e.getMessage(), 1, "");
					e.printStackTrace();
				}
			}
			
			if(rs != null)
				try
			  {
			    rs.close();
			  }catch (Exception e) {
				  Ap.GetMessage(e.getMessage(), 1, "");
				  e.printStackTrace();
			}
		}
    	
    	return saldo;
    }
    
	/**
	 * Only direct children whose class is exactly one of these types are changed, so subclasses
	 * and nested panels are skipped. Inside a JScrollPane only a JTextArea in its viewport is
	 * reached. Text components toggle editable, while buttons, combos and check boxes toggle
	 * enabled.
	 */
	public void habilitarCamposFicheros(JPanel panel, boolean val){
    	Component[] components = panel.getComponents();
      for (Component component : components){
    	if (component.getClass().equals (JTextField.class)){
			 ((JTextField) component).setEditable(val);
	 }
	 if (component.getClass().equals (JPanelDatePicker.class)){
		 ((JPanelDatePicker) component).setButtonEnabled(val);
	 }
	 if (component.getClass().equals (JButton.class)){
		 ((JButton) component).setEnabled(val);
	 }
	 if (component.getClass().equals (JFormattedTextField.class)){
		 ((JFormattedTextField) component).setEditable(val);
	 }
	 if (component.getClass().equals (JTextArea.class)){
		 ((JTextArea) component).setEditable(val);
	 }
	 if (component.getClass().equals (JComboBox.class)){
		 ((JComboBox) component).setEnabled(val);;
	 }
	 if (component.getClass().equals (JCheckBox.class)){
		 ((JCheckBox) component).setEnabled(val);;
	 }
	 if(component.getClass().equals(JPasswordField.class)){
		 ((JPasswordField) component).setEditable(val);;
	 }
	 if (component.getClass().equals (JScrollPane.class)){
		  Component[] cmp =  ((JScrollPane) component).getComponents();
		  for(Component objetos:cmp){
			  if( objetos.getClass().equals(JViewport.class)){
				  Component[] cmp2 =  ((JViewport) objetos).getComponents();
				  for(Component objetos2 : cmp2)
					  if(objetos2.getClass().equals(JTextArea.class))
						  ((JTextArea) objetos2).setEditable(val);
			  }
		  }
	 }
      }
}

public void setDefaultValueCamposFicheros(JPanel panel){
	Component[] components = panel.getComponents();
  	for (Component component : components){
  		if (component.getClass().equals (JTextField.class)){
  			 ((JTextField) component).setText("");
  	 }
  	 if (component.getClass().equals (JTextArea.class)){
  		 ((JTextArea) component).setText("");
  	 }
  	 if (component.getClass().equals (JComboBox.class)){
  		 ((JComboBox) component).setSelectedIndex(0);
  	 }
  	 if (component.getClass().equals (JCheckBox.class)){
		 ((JCheckBox) component).setSelected(false);;
	 }
	 if(component.getClass().equals(JPasswordField.class)){
  		 ((JPasswordField) component).setText("");
  	 }
  	 if (component.getClass().equals (JScrollPane.class)){
		  Component[] cmp =  ((JScrollPane) component).getComponents();
		  for(Component objetos:cmp){
			  if( objetos.getClass().equals(JViewport.class)){
				  Component[] cmp2 =  ((JViewport) objetos).getComponents();
				  for(Component objetos2 : cmp2)
					  if(objetos2.getClass().equals(JTextArea.class))
						  ((JTextArea) objetos2).setText("");
			  }
  	 	}
  	}
  }
}

/**
 * This probes whether the table exists. Any query failure counts as absent, and the rows are
 * ignored. The finally block still closes the statement after the return in catch.
 */
public static boolean existeTablaTipoCampos(Connection conn) {
	
	String sql = "select count(1) from far_tipo_operaciones_impresiones_campos_tipos";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	
	try{
		stmt = conn.prepareStatement(sql);
		rs = stmt.executeQuery();
		while(rs.next()){
			
		}
	}catch (Exception e) {
		return false;
	}
	finally{
		if(stmt != null)
			try
		  {
		    stmt.close();
		  }catch (Exception e) {
			  Ap.GetMessage(e.getMessage(), 1, "");
		}
		if(rs != null)
			try
		  {
		    rs.close();
		  }catch (Exception e) {
			  Ap.GetMessage(e.getMessage(), 1, "");
		}
	}
	
	return true;
}

public boolean obtenerCampoLimiteFactura(Connection conn) {
	
	boolean val = false;
	// True when the limite_pagina column exists in the schema returned by LogIn.getBaseDatos().
	String sql = "SELECT DISTINCT COLUMN_NAME\n"
			+ "  FROM INFORMATION_SCHEMA.COLUMNS\n"
			+ " WHERE table_name = 'far_tipo_operaciones_impresiones'\n"
			+ " and   table_schema = ?"
			+ "  AND   column_name = 'limite_pagina' ";
	System.out.println(sql);
	
	PreparedStatement stmt = null;
	ResultSet rs = null;
	
	try{
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, String.valueOf(LogIn.getBaseDatos()));
		rs = stmt.executeQuery();
		while(rs.next()){
			val = true;
		}
	}catch (Exception e) {
		Ap.GetMessage(e.getMessage(), 1, "");
	}
	finally{
		if(stmt != null)
			try
		  {
		   stmt.close();
		  }catch(Exception e)
		    {
		   Ap.GetMessage(e.getMessage(), 1, "");
		    }
		
		if(rs != null)
			try
         {
			  rs.close();
		   }catch(Exception e)
		    {
			  Ap.GetMessage(e.getMessage(), 1, "");
		    }
	}
	
	return val;
}

public void actualizarTransaccionFactura(Connection conn, String idTransaccion, String unidades, Double precio, Double descuento) throws Exception {
    // The units value is bound three times: as the new quantity and in both amount formulas. An
    // amount is recomputed only when it is non-zero, so a line keeps its exempt or taxed side.
    // Example: 3 units at 10.00 with discounts 5 and 0 gives 3 × 10 × 0.95 = 28.50, rounded to the
    // branch's C.DECIMALES.
    String sql =
    "UPDATE far_operaciones_detalle A, far_operaciones B, far_sucursales C "
    + "SET A.UNIDADES_VENDIDAS = ?" 
    + ", A.PRECIO_VENTA_ORIGEN = ?" 
    + ", A.PRECIO_VENTA = ?" 
    + ", A.DESCUENTO = ?" 
    + ", A.EXENTA = CASE A.EXENTA <> 0 WHEN TRUE THEN ROUND(? * A.PRECIO_VENTA * (1 - (A.DESCUENTO+A.DESCUENTO_GENERAL)/100),C.DECIMALES) ELSE 0 END, "
    + "A.GRAVADA = CASE A.GRAVADA <> 0 WHEN TRUE THEN ROUND(? * A.PRECIO_VENTA * (1 - (A.DESCUENTO+A.DESCUENTO_GENERAL)/100),C.DECIMALES) ELSE 0 END "
    + "WHERE A.ID_OPERACION = B.ID_OPERACION AND "
    + "  B.ID_SUCURSAL = C.ID_SUCURSAL AND "
    + "  A.id_transaccion = ?";

	  try {
		  
		  PreparedStatement stmt = conn.prepareStatement(sql);
		  stmt.setString(1, unidades);
		  stmt.setObject(2, precio);
		  stmt.setObject(3, precio);
		  stmt.setObject(4, descuento);
		  stmt.setString(5, unidades);
		  stmt.setString(6, unidades);
		  stmt.setString(7, idTransaccion);
		  int i = stmt.executeUpdate();
		  
		  System.out.println("filas actualizadas: "+i);
		  
		  stmt.close();
		  
	} catch (Exception e) {
		Ap.GetMessage(e.toString(), 1, "");
		// The message is shown and the exception is still rethrown, so the caller decides about
		// the transaction.
		throw e;
	}
}

public String obtenerIdSucursalPorTransaccion(Connection conn, String idTransaccion) {
	
	String sql = "select id_sucursal from far_operaciones_detalle where id_transaccion = ?";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	String idSucursal = "";
	
	try {
		
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, idTransaccion);
		rs = stmt.executeQuery();
		
		// The last matching row wins. The result is "" when nothing matches or the query fails.
		while(rs.next()) {
			idSucursal = rs.getString("id_sucursal");
		}
		
	} catch (Exception e) {
		Ap.GetMessage(e.getMessage(), 1, "");
	}
	finally{
		if(stmt != null)
			try
		  {
		   stmt.close();
		  }catch(Exception e)
		    {
		   Ap.GetMessage(e.getMessage(), 1, "");
		    }
		
		if(rs != null)
			try
         {
			  rs.close();
		   }catch(Exception e)
		    {
			  Ap.GetMessage(e.getMessage(), 1, "");
		    }
	}
	
	
	return idSucursal;
}

/**
 * The default is true: no matching rows still means there is a limit. Only an exact "No" turns it
 * off. Any error, including a NULL limite_pagina, returns false.
 */
public static boolean documentoTieneLimitePagina(Connection conn, String idSucursal, String idTipoOperacion) {
	
	String sql = "select limite_pagina from far_tipo_operaciones_impresiones "
			+ "where id_sucursal = ? and id_tipo_operacion = ?";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	boolean band = true;
	
	try {
		
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, idSucursal);
		stmt.setString(2, idTipoOperacion);
		rs = stmt.executeQuery();
		
		while(rs.next()) {
			if(rs.getString("limite_pagina").equals("No"))
				band = false;
		}
		
	} catch (Exception e) {
		return false;
	} 
	finally {
		if(stmt != null)
			try {
				stmt.close();
			} catch (Exception e) {
				Ap.GetMessage(e.getMessage(), 1, "");
			}
		if(rs != null)
			try {
				rs.close();
			} catch (Exception e) {
				Ap.GetMessage(e.getMessage(), 1, "");
			}
	}
	
	return band;
}

public boolean permitirEditarUnidadMedidaCompras(Connection conn, String idSucursal) {
	
	// Only the exact value "Si" allows editing. No row, another value, NULL or an error all give
	// false.
	String sql = "select PERMITIR_EDITAR_UMEDIDA_COMPRAS from far_sucursales where id_sucursal = ?";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	boolean band = false;
	
	try {
		
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, idSucursal);
		rs = stmt.executeQuery();
		
		while(rs.next()) {
			if(rs.getString("PERMITIR_EDITAR_UMEDIDA_COMPRAS").equals("Si"))
				band = true;
		}
		
	} catch (Exception e) {
		return false;
	} 
	finally {
		if(stmt != null)
			try {
				stmt.close();
			} catch (Exception e) {
				Ap.GetMessage(e.getMessage(), 1, "");
			}
		if(rs != null)
			try {
				rs.close();
			} catch (Exception e) {
				Ap.GetMessage(e.getMessage(), 1, "");
			}
	}
	
	return band;
	
}

}
