package Tools;
import Beans.beanFarOperacionesDetalle;

import Farmacias.FrameMain;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.InputMap;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

public class GeneralTools {

    public double IVA = 0.13;
    public String DIRECCION_ARCHIVO_PLANTILLA = "C:/CAMBIOPRECIO/";
    private static ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Inserta un nuevo registro de venta en la tabla de detalle
     * de las ventas.
     * @param conn            Conexi&oacute;n con la BD.
     * @param Gravado         "No" para exentar el producto o art&iacute;culo
     */
    public void cargarFactura(Connection conn, String idOperacion, String idSucursal, String idTipoOperacion,
                              String Gravado, double porcentajeRecargo,String cantidad,
                              String descripcion, double descuento, String precio,
                              String idFamilia, String idProducto, String lote, String fechaVencimiento,
                              String garantia, String idCombo, String cantidadCombo, String numREF, int cantidadItems,
                              String idPromocion) {
        long tiempo=System.currentTimeMillis();
        double precioRecargo = Double.parseDouble(precio) * (1 + (porcentajeRecargo / 100));
        beanFarOperacionesDetalle beanDetalle = new beanFarOperacionesDetalle();
        beanDetalle.setIdOperacion(Long.parseLong(idOperacion));
        beanDetalle.setIdSucursal(idSucursal);
        beanDetalle.setPresentacion(1);
        beanDetalle.setUnidadesVendidas(Double.parseDouble(cantidad));
        double valorCesc = 0;
        beanDetalle.setDescripcion(descripcion.replaceAll("'", "''"));
        beanDetalle.setDescuento(descuento);

beanDetalle.setPrecioVenta(round(precioRecargo, ConstantesSistema.getDECIMALES_SUCURSAL_INT_VALUE().intValue()));


        double totalcobrar = beanDetalle.getUnidadesVendidas() * precioRecargo;
        if (Gravado.equals("No")) {
            beanDetalle.setExenta(round(totalcobrar - (totalcobrar * (descuento / 100)), ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE().intValue()));
            beanDetalle.setGravada(0.0);
        } else {
            beanDetalle.setExenta(0.0);
            beanDetalle.setGravada(round(totalcobrar - (totalcobrar * (descuento / 100)), ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE().intValue()));
        }
        beanDetalle.setPrecioVentaOrigen(Double.parseDouble(precio));
        beanDetalle.setIva((Gravado.equals("No") || idTipoOperacion.equals("103")) ? 0 : IVA);
        beanDetalle.setIdProductoFamilia(idFamilia);
        beanDetalle.setIdProducto(idProducto);
        cantidadItems++;
        beanDetalle.setContador(cantidadItems);
        beanDetalle.setLote(lote);
        beanDetalle.setFechaVencimiento(fechaVencimiento);
        beanDetalle.setGarantia(garantia);
        beanDetalle.setIdCombo(idCombo);
        beanDetalle.setNumRef(numREF);
        beanDetalle.setIdPromocion(idPromocion);
        beanDetalle.setCesc(valorCesc);

        try {
            insertarDetalleFactura(conn, beanDetalle);

            // imprimir parte del ticket si idTipoOperacion y tipoImpresion son los correctos
            if (idTipoOperacion.equals("11") && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("2"))
                ImprimirParteTicket("PR", idOperacion, conn);

            actualizarCodigosEquivalentes(conn, beanDetalle.getIdProducto(), "0", precio);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        System.out.println("Tiempo de Ingreso de Producto: "+(System.currentTimeMillis()-tiempo));
    }

    public void cargarVectorFactura(Connection conn, String idOperacion, String idSucursal, String idSucursalVenta,
            String idTipoOperacion, String idTipoPedido, String Gravado, int cantidadItems, double porcentajeRecargo,
            String cantidad, String descripcion, String descuento, String precio, String idFamilia, String idProducto,
            String idCombo, String idAutorizacion, String idCliente, String descuentoAcumulable, String no_cupon,
            String nombre_cupon, String fechaCupon,boolean actualizarFilaOperacion,Boolean esProductoClientePrecioAdhoc,String adValorem) {
   long tiempo=System.currentTimeMillis();
    double totalDescuento = 0.0; 
    if("".equals(adValorem)){
        adValorem = "0.0" ;
    }
  Vector vectorFactura = new Vector();
    vectorFactura.removeAllElements();
    vectorFactura.add(cantidad);
    vectorFactura.add(descripcion);
    vectorFactura.add(descuento);
    if(idTipoOperacion.equals("103") || idTipoPedido.equals("103") || Gravado.equals("No")){
        if("62665".equals(idCliente)){
            precio = FormatValue("#.##", (Double.parseDouble(precio)/(1 + IVA)));
        }else{
        precio = Double.toString((Double.parseDouble(precio)/(1 + IVA)));
        }
    }

	vectorFactura.add(FormatValue("#.#####", Double.parseDouble(precio)));
    double totalcobrar = (Double.parseDouble(cantidad) * Double.parseDouble(precio));
	totalDescuento = totalcobrar * (Double.parseDouble((descuento)) / 100);
    if(Gravado.equals("No")) {
	    vectorFactura.add(FormatValue("#.##",(Double.parseDouble(cantidad) * Double.parseDouble(precio)) - ((Double.parseDouble(cantidad) * Double.parseDouble(precio)) * (Double.parseDouble((descuento)) / 100))));
		vectorFactura.add("0.00");
    } else {
	    vectorFactura.add("0.00");
	    vectorFactura.add(Double.toString(round((totalcobrar - totalDescuento), 2)));
        
	}
    vectorFactura.add("");
    vectorFactura.add("");
    vectorFactura.add(FormatValue("#.#####", Double.parseDouble(precio)));
    vectorFactura.add((idTipoOperacion.equals("103") || idTipoPedido.equals("103")) ? "0" : Double.toString(IVA));
    vectorFactura.add(idFamilia);
    vectorFactura.add(idProducto);
    double totalAdvalorem = Double.parseDouble(adValorem)*Double.parseDouble(cantidad);
    
    
    cantidadItems++;
    int contador = cantidadItems;
    if(actualizarFilaOperacion){
        actualizarTransaccionFacturaPorCodigoRepetido(conn,idOperacion,idProducto,cantidad);
    }else{
		String sql  = "INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,"
	    + "precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,"
	    + "id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN, ID_COMBO, ID_AUTORIZACION, DESCUENTO_ACUMULABLE, ID_SUCURSAL_VENTA, NO_CUPON, NOMBRE_CUPON, FECHA_EMISION_CUPON,ADVALOREM,PRECIO_ADVALOREM)"
	    + "values(?,?,?,?,'',0,?,?,?,?,?,?,?,?,?,?,'',?,?,?,?,?,?,?,?,?,"
	    + "(select PRECIO_ADVALOREM from far_productos where id_producto = ?))";		

		
		try {
		    System.out.println(sql+"\n aqui error XD");
		    PreparedStatement stmt = conn.prepareStatement(sql);
		    setValorSql(stmt, 1, idOperacion);
		    setValorSql(stmt, 2, idSucursal);
		    stmt.setString(3, vectorFactura.elementAt(11).toString());
		    stmt.setInt(4, contador);
		    setValorSql(stmt, 5, vectorFactura.elementAt(3).toString().replaceAll(",", ""));
		    setValorSql(stmt, 6, vectorFactura.elementAt(2).toString().replaceAll(",", ""));
		    setValorSql(stmt, 7, vectorFactura.elementAt(0).toString().replaceAll(",", ""));
		    setValorSql(stmt, 8, vectorFactura.elementAt(4).toString().replaceAll(",", ""));
		    setValorSql(stmt, 9, vectorFactura.elementAt(5).toString().replaceAll(",", ""));
		    stmt.setString(10, String.valueOf(FrameMain.idUsuario));
		    stmt.setString(11, vectorFactura.elementAt(7).toString());
		    stmt.setString(12, vectorFactura.elementAt(1).toString());
		    setValorSql(stmt, 13, vectorFactura.elementAt(10).toString());
		    setValorSql(stmt, 14, vectorFactura.elementAt(9).toString());
		    setValorSql(stmt, 15, vectorFactura.elementAt(8).toString().replaceAll(",", ""));
		    stmt.setString(16, idCombo);
		    setValorSql(stmt, 17, idAutorizacion);
		    setValorSql(stmt, 18, descuentoAcumulable);
		    setValorSql(stmt, 19, idSucursalVenta);
		    stmt.setString(20, String.valueOf(no_cupon));
		    stmt.setString(21, String.valueOf(nombre_cupon));
		    stmt.setString(22, String.valueOf(fechaCupon));
		    stmt.setDouble(23, totalAdvalorem);
		    stmt.setString(24, vectorFactura.elementAt(11).toString());
		    stmt.executeUpdate();
		    stmt.close();
		    recargoTarjetaCredito(conn, idOperacion, porcentajeRecargo);
		        if (idCliente != null) actualizarCodigosEquivalentes(conn, vectorFactura.elementAt(11).toString(), idCliente, precio);
		    
		} catch (Exception ex) {
		    Ap.GetMessage(ex.toString(), 1, "");
		    ex.printStackTrace();
		}  	
	}
  System.out.println("Tiempo de Ingreso de Producto: "+(System.currentTimeMillis()-tiempo));
}

private static void setValorSql(PreparedStatement stmt, int indice, String valor) throws SQLException {
    if (valor == null || valor.trim().equalsIgnoreCase("null")) stmt.setNull(indice, Types.VARCHAR);
    else stmt.setString(indice, valor.trim());
}
    
public void actualizarTransaccionFacturaPorCodigoRepetido(Connection conn,String idOperacion,String idProducto,String unidades){
    String sql = "UPDATE FAR_OPERACIONES_DETALLE A "
            + " SET A.UNIDADES_VENDIDAS = A.UNIDADES_VENDIDAS + ?, "
            + "A.EXENTA            = CASE A.EXENTA <> 0 "
            + "WHEN TRUE THEN ROUND(A.UNIDADES_VENDIDAS * A.PRECIO_VENTA * (1 - A.DESCUENTO/100),2) "
            + "ELSE 0 END, "
            + "A.GRAVADA           = CASE A.GRAVADA <> 0 "
            + "WHEN TRUE THEN ROUND(A.UNIDADES_VENDIDAS * A.PRECIO_VENTA * (1 - A.DESCUENTO/100),2) "
            + "ELSE 0 END "
            + "WHERE A.ID_OPERACION = ? AND A.id_producto = ?";
   try{
        PreparedStatement stmt = conn.prepareStatement(sql);
        setValorSql(stmt, 1, unidades);
        setValorSql(stmt, 2, idOperacion);
        stmt.setString(3, String.valueOf(idProducto));
        int i = stmt.executeUpdate();
        System.out.println("filas actualizadas: "+i);
        stmt.close();
    }catch(Exception e){
        Ap.GetMessage(e.toString() , 1 , "");
    }
    
}

    /**
     * Castea a double el valor almacenado en el
     * JTextField.
     * @param campo  Nombre del control que se va utilizar
     * como el referente para realizar el parseo respectivo.
     * @return double
     */
    public double toDouble(JTextField campo) {
        return Double.parseDouble(campo.getText().replaceAll(",", ""));
    }

    /**
     * Valida si le corresponde un descuento por MIX AND
     * MATCH, para el producto solicitado.
     */
    public String aplicaMixAndMatch(Connection conn,String idProducto,String idSucursal,Long idCliente,Double cantidad){
        
        String sql = "SELECT existeMyM(?, ?, ?, ?)";
        
        try {
            
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            if (idCliente == null) stmt.setNull(1, Types.BIGINT);
            else stmt.setLong(1, idCliente);
            stmt.setString(2, String.valueOf(idProducto));
            setValorSql(stmt, 3, idSucursal);
            if (cantidad == null) stmt.setNull(4, Types.DOUBLE);
            else stmt.setDouble(4, cantidad);
            ResultSet rs = stmt.executeQuery();
            
            if(!rs.next()) return "0";
            else return rs.getString(1)==null? "0" : rs.getString(1);
            
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        
        return "0";
        
    }
    
    /**
     * Obtiene el saldo de la venta indicada mediante obtenerSaldoVenta.
     * @return saldo obtenido, 0 si no hay resultado
     */
    public Double loadAnticipoWeb(Connection conn, String idOperacion) {
    	String sql = "select obtenerSaldoVenta(?) as stock";
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	Double stock = 0.0;
    	
    	try {
    		stmt = conn.prepareStatement(sql);
    		stmt.setString(1, idOperacion);
    		rs = stmt.executeQuery();
    		
    		while (rs.next()) stock = rs.getDouble(1);
    		
    	} catch (Exception e) {
    		Ap.GetMessage(e.getMessage(), 1, "");
    	} finally {
    		if (stmt != null) try { stmt.close(); } catch (Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
    		if (rs != null) try { rs.close(); } catch (Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
    	}
    	
    	return stock;
    }

    public void generarPlantillaGraduaciones(String IdClasificacion,String NombreArchivo,boolean VerCarpeta,String separador){
        String Cadena="";
        File f=new File(DIRECCION_ARCHIVO_PLANTILLA);
        try{
            if(IdClasificacion.equals("1")){
                Cadena = "CODIGO PRODUCTO"+separador+"OD ESFERA"+separador+"OD CILINDRO"+separador+"OD ADICION"+separador+"OI ESFERA"+separador+"OI CILINDRO"+separador+"OI ADICION";
            }
            
            if(!f.exists()){
                f.mkdirs();
            }
            OutputStream salida =new FileOutputStream(f.getAbsolutePath()+"/"+NombreArchivo+".csv");
            int car;
            for(int i=0;i<Cadena.length();i++){
                car=Cadena.charAt(i);
                // '*' se escribe como salto de linea (CR LF)
                if(car==42){
                    salida.write(13);
                    salida.write(10);
                }else{
                    salida.write(car);
                }
            }
        if(VerCarpeta == true){
          String[] command = new String[]{"cmd.exe", "/C", "Start",DIRECCION_ARCHIVO_PLANTILLA};
            Process child = Runtime.getRuntime().exec(command);
            child.waitFor();
            }  
        }catch(Exception e){
            e.printStackTrace();
        }    
    }   
    

    public boolean esProveedorExtranjero(Connection conn, String idProveedor) {
        String cad = "", sql = "select id_pais from far_proveedores where id_proveedor = ?";
        PreparedStatement stmt;
        ResultSet rs;
        int valor = 0;
        
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProveedor);
            rs = stmt.executeQuery();
            
            while (rs.next())
                valor = rs.getInt("id_pais");
            
            rs.next();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString() ,1,"");
        }
        return valor != 2;
    }
    
    public boolean VerificarUsuario(Connection conn , JTextField Usuario,JPasswordField contrasena){
        String sql = "select * from far_usuarios where id_usuario = ? and contrasena = ? and activo = 'A'";
        boolean band = false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Usuario.getText());
            stmt.setString(2, ConvertPassword(contrasena.getPassword()));
            ResultSet rs = stmt.executeQuery();
            if(rs.next())
            band = true;
            rs.close();
            stmt.close();
        }catch(Exception e){
            System.out.println(e);
        }
        return band;
    }
     
    public String loadDatosUsuario(Connection conn,String idUsuario){
        String nombreUsuario="";
        String sql ="select nombre_usuario as nombre from far_usuarios where id_usuario = ?";
        System.out.println(sql);
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idUsuario);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()){
                    nombreUsuario = rs.getString("nombre");
            System.out.println(nombreUsuario);
            }
            rs.close();
            stmt.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return nombreUsuario;
    }   
     
    
    public int ObtenerFechaMayor(String Fecha1,String Fecha2,Connection conn) {
        String FechaNew = "";
        String sql = "select DATEDIFF(?,?) as fecha";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, String.valueOf(Fecha1));
            stmt.setString(2, String.valueOf(Fecha2));
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            
        }
        return Integer.parseInt(FechaNew);
    }


public void actualizarCorrelativo (Connection conn,String idCorrelativo,String noActual){
    String sql = "update far_sucursales_correlativos set no_actual = ? where id_correlativo = ?";
    try{
        PreparedStatement stmt = conn.prepareStatement(sql);
        setValorSql(stmt, 1, noActual);
        setValorSql(stmt, 2, idCorrelativo);
        stmt.executeUpdate();
        stmt.close();
    }catch(Exception ex){
        ex.printStackTrace();
    }
}

// Las siguientes funciones son para validar el correo electronico
    public static Boolean existeExcepcionEmail(String dominio){
        Boolean val=false;
        
        String sql="SELECT COUNT(1) as cant FROM far_excepciones_email_dte WHERE DOMINIO = ?";
        
        try (PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, dominio);
            
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) System.out.println("dominio exist " + rs.getInt("cant")); 
                
                if (rs.getInt("cant") > 0) val=true;
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
        return val;
    }       

    // Bloquea (o vuelve a permitir) el pegado con Ctrl+V en el campo
    public static void bloquearPegar(JTextField campo,Boolean bloquear) {
        InputMap map2 = campo.getInputMap(0);
        map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK), "null");
        
        if (!bloquear) map2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK));
    }
    
    public static void agregarExcepcionCorreos(String dominio){
        String sql="INSERT INTO `far_excepciones_email_dte` (`DOMINIO`) VALUES (?)";        
        
        try (PreparedStatement st = FrameMain.conn.prepareStatement(sql)){
            st.setString(1, dominio);
            st.executeUpdate();
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "Error");
            e.printStackTrace();
            
        }
        
    }    
    
    public static boolean validarEmail(String email, Boolean agr) {
        Boolean band = false;

        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        band = matcher.matches();

        if (!band) return false;

        String domain = email.substring(email.indexOf("@") + 1);
        
        if(agr) agregarExcepcionCorreos(domain);
        
        if (!existeExcepcionEmail(domain)) {
            try {
                InetAddress.getByName(domain);
            } catch (Exception e) {
                Ap.GetMessage("El Dominio " + domain + " no existe.", 1, "");
                band = false;
            }            
        }
        
        return band;
    }  
    /**
     * Valida si en base de datos existe un producto con ese c&oacute;digo de barras.
     * @param conn
     * @param codigoBarra
     * @return TRUE, En caso de que no exista un producto con el c&oacute;digo de barras
     */
    public Boolean validarCodigoBarraProducto(Connection conn, String codigoBarra) {
        Boolean val=false;
        
        String sql="SELECT COUNT(1) AS contador \n"
        		+ "FROM far_productos prod\n"
        		+ "LEFT JOIN far_codigos_barra barra ON barra.`ID_PRODUCTO` = prod.`ID_PRODUCTO`\n"
        		+ "WHERE (barra.`codigo_barra` = ? OR prod.`CODIGO_BARRA` = ?)";
        
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, codigoBarra);
            st.setString(2, codigoBarra);
            
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) val = rs.getInt("contador") == 0;
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
        return val;
    }
        
    public String loadQueryJasper(String nombreReporte, Map<String, Object> parameters) throws Exception {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(
            GeneralTools.class.getResource("/ApplicationTools/Reportes/"+ nombreReporte +".jasper"));
        
        String query = jasperReport.getQuery().getText();
        
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            query = query.replace("$P!{" + entry.getKey() + "}", entry.getValue().toString());
            query = query.replace("$P{" + entry.getKey() + "}", entry.getValue().toString());
        }
        
        return query;
    }
}
