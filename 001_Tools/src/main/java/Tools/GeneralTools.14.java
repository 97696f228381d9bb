package Tools;

import Beans.beanClientes;
import Beans.beanProSolicitudColoresDetalles;
import Beans.beansGenericoString;
import Beans.beansSucursales;
import Beans.beansTiposProductos;

import BeansRepository.beansGenerico;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JComboBox;

/**
 * Shared helpers for Swing forms: they fill combo boxes from database tables and hold settings in
 * static fields. Errors are printed or shown and never passed to the caller, so each method
 * returns its fallback value or leaves the combo partly filled.
 */
public class GeneralTools {

  private static String nombrePrecio1 = "Precio #1";
  private static String nombrePrecio2 = "Precio #2";
  private static String nombrePrecio3 = "Precio #3";
  private static String nombrePrecio4 = "Precio #4";
  private static String nombrePrecio5 = "Precio #5";
  private static boolean FECHA_IVA_IGUAL_FECHA_CONTABLE = false;
  private static ApplicationMessages Ap = new ApplicationMessages();
  private static int codigoProductosManuales = 1;
  private static String FORMULA_CATALOGO_PRODUCTOS = "1";
  private static Boolean ENTREGAS_PARCIALES_TRANSFORMACIONES = false;

  /**
   * Returns null when the text or the pattern cannot be parsed. A new formatter is made per call,
   * so no SimpleDateFormat instance is shared.
   */
  public static Date convertirStringToDate(String fecha, String formato) {
    Date fechaDate = null;
    try {
      SimpleDateFormat formatoDelTexto = new SimpleDateFormat(formato);
      fechaDate = formatoDelTexto.parse(fecha);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return fechaDate;
  }

  public static String getNombrePrecio1() {
    return nombrePrecio1;
  }

  /**
   * This instance setter writes a static field, so the new name is seen by every caller of the
   * static getter.
   */
  public void setNombrePrecio1(String nombrePrecio1) {
    this.nombrePrecio1 = nombrePrecio1;
  }

  public static String getNombrePrecio2() {
    return nombrePrecio2;
  }

  public void setNombrePrecio2(String nombrePrecio2) {
    this.nombrePrecio2 = nombrePrecio2;
  }

  public static String getNombrePrecio3() {
    return nombrePrecio3;
  }

  public void setNombrePrecio3(String nombrePrecio3) {
    this.nombrePrecio3 = nombrePrecio3;
  }

  public static String getNombrePrecio4() {
    return nombrePrecio4;
  }

  public void setNombrePrecio4(String nombrePrecio4) {
    this.nombrePrecio4 = nombrePrecio4;
  }

  public static String getNombrePrecio5() {
    return nombrePrecio5;
  }

  public void setNombrePrecio5(String nombrePrecio5) {
    this.nombrePrecio5 = nombrePrecio5;
  }

  /**
   * @return the FECHA_IVA_IGUAL_FECHA_CONTABLE
   */
  public static boolean isFECHA_IVA_IGUAL_FECHA_CONTABLE() {
    return FECHA_IVA_IGUAL_FECHA_CONTABLE;
  }

  public String getSiglas(Connection conn, String idTipoOperacion) {
    String sql = "SELECT SIGLAS FROM far_tipo_operaciones WHERE ID_TIPO_OPERACION = ?";
    ResultSet rs;
    try {
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, idTipoOperacion);
      rs = stmt.executeQuery();
      // "" is returned both for an unknown operation type and on a database error.
      if (!rs.next()) {
        return "";
      }
      return rs.getString(1);
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return "";
  }

  /**
   * @param FECHA_IVA_IGUAL_FECHA_CONTABLE the FECHA_IVA_IGUAL_FECHA_CONTABLE to set
   */
  public static void setFECHA_IVA_IGUAL_FECHA_CONTABLE(boolean FECHA_IVA_IGUAL_FECHA_CONTABLE) {
    GeneralTools.FECHA_IVA_IGUAL_FECHA_CONTABLE = FECHA_IVA_IGUAL_FECHA_CONTABLE;
  }

  public void loadTipoClientes(Connection conn, JComboBox idTipoCliente, String valorPredeterminado) {
    String sql = "Select * from far_clientes_tipos where activo = 'A' ";
    try {
      // The placeholder has id "", which callers can test for "no selection".
      idTipoCliente.addItem(new beansGenericoString("", valorPredeterminado));
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        idTipoCliente.addItem(new beansGenericoString(rs.getString("ID_TIPO_CLIENTE"), rs.getString("NOMBRE_TIPO_CLIENTE")));
      }
      rs.close();
      stmt.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ArrayList<beanProSolicitudColoresDetalles> consultarComposicion(Connection conn, Integer valorPredeterminado, String idPantone) {
   // Each row's cantidad is the detail quantity as a percentage of the header quantity, e.g. 2.5
   // of a 10 unit composition gives 25. The same percentage is repeated for every material of the
   // color.
   String sql =
      " Select b.id_composicion,(b.cantidad/a.cantidad)*100 as cantidad,b.desperdicio,b.id_producto "
       + " FROM pro_composiciones a,pro_composiciones_detalle b "
       + " WHERE a.id_Composicion = b.id_composicion "
       + " and a.id_producto = ? ";
    ArrayList<beanProSolicitudColoresDetalles> listbean = new ArrayList();
    beanProSolicitudColoresDetalles bean = null;
    try {
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, idPantone);
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
       bean = new beanProSolicitudColoresDetalles();
       bean.setCantidad(rs.getDouble("cantidad"));
       bean.setDesperdicio(rs.getDouble("desperdicio"));
       bean.setIdMateriaPrima(rs.getString("id_producto"));
       // Every detail row is tagged with the request id passed in as valorPredeterminado.
       bean.setIdSolicituColores(valorPredeterminado);
       // LoadMaxId is asked once per row and its text is parsed as an int. A value that is not
       // numeric throws, and the rows built so far are still returned.
       bean.setIdSolicitudColoresDetalles(Integer.parseInt(bean.LoadMaxId(conn)));
       listbean.add(bean);
       bean = null;
      }
      rs.close();
      stmt.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return listbean;
  }

  public JComboBox permitirTodasLasSucursales(JComboBox comboSucursales) {
    // Si el host del resto de las sucursales, es igual entonces agregamos la opci[on de todas las sucursales
    boolean mismoHost = true;
    // The combo must hold at least two items, and every branch from index 1 on must have a
    // non-null connection. Index 1 sets the reference host and index 0 is never compared.
    String host = ((beansSucursales) comboSucursales.getItemAt(1)).getConexion();
    // The branches are copied before removeAllItems, since they are re-added after the clear.
    ArrayList<beansSucursales> lista = new ArrayList<beansSucursales>();

    for (int i = 1; i < comboSucursales.getItemCount(); i++) {
      lista.add((beansSucursales) comboSucursales.getItemAt(i));
      if (!((beansSucursales) comboSucursales.getItemAt(i)).getConexion().equals(host)) {
        mismoHost = false;
      }
    }

    if (mismoHost) {
      // The old index 0 item is dropped and replaced by the "Todas" entry, which has id "0" and
      // the shared host. If any host differs, the combo is returned unchanged.
      comboSucursales.removeAllItems();
      comboSucursales.addItem(new beansSucursales("0", " - Todas - ", host));
      for (beansSucursales bean : lista) {
        comboSucursales.addItem(bean);
      }
    }

    return comboSucursales;
  }

  public void cargarFormulas(Connection conn, JComboBox<beansGenericoString> comboFormula, String textoPredeterminado) {
    Statement stmt;
    try {
      stmt = conn.createStatement();
      String sql = "SELECT * FROM pro_formulas ";
      System.out.println("cargando equipos :: " + sql);
      comboFormula.addItem(new beansGenericoString("", textoPredeterminado));
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        beansGenericoString formula = new beansGenericoString();
        formula.setId(rs.getString("ID_FORMULA"));
        formula.setNombre(rs.getString("descripcion_formula"));
        comboFormula.addItem(formula);
      }
      rs.close();

      stmt.close();
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }
  
  public void cargarFormulasAsociadas(Connection conn, JComboBox<beansGenericoString> comboFormula, String textoPredeterminado,String idmaquina ) {
    PreparedStatement stmt;
    try {
      // The match is on the machine code, not the machine id. The newest formula numbers come
      // first, capped at 3000 rows, and no placeholder item is added.
      String sql = " SELECT a.ID_FORMULA,a.numero_formula,a.descripcion_formula  FROM pro_formulas a ,pro_formulas_maquinas b ,pro_maquinarias c "
              + "WHERE a.id_formula=b.id_formula "
              + " and b.id_maquina = c.id_maquinaria "
              + " AND c.codigo_maquina = ?  AND 1 = 1 ORDER BY numero_formula  DESC LIMIT 3000 ";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, idmaquina);
      System.out.println("cargando equipos :: " + sql);
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        beansGenericoString formula = new beansGenericoString();
        formula.setId(rs.getString("ID_FORMULA"));
        formula.setNombre(rs.getString("descripcion_formula"));
        comboFormula.addItem(formula);
      }
      rs.close();

      stmt.close();
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * @return the codigoProductosManuales
   */
  public static int getCodigoProductosManuales() {
    return codigoProductosManuales;
  }

  /**
   * @param codigoProductosManuales the codigoProductosManuales to set
   */
  public static void setCodigoProductosManuales(Integer codigoProductosManuales) {
    GeneralTools.codigoProductosManuales = codigoProductosManuales;
  }

  public static String getFORMULA_CATALOGO_PRODUCTOS() {
    return FORMULA_CATALOGO_PRODUCTOS;
  }

  public static void setFORMULA_CATALOGO_PRODUCTOS(String FORMULA_CATALOGO_PRODUCTOS) {
    GeneralTools.FORMULA_CATALOGO_PRODUCTOS = FORMULA_CATALOGO_PRODUCTOS;
  }

  public static Boolean getENTREGAS_PARCIALES_TRANSFORMACIONES() {
    return ENTREGAS_PARCIALES_TRANSFORMACIONES;
  }

  public static void setENTREGAS_PARCIALES_TRANSFORMACIONES(Boolean ENTREGAS_PARCIALES_TRANSFORMACIONES) {
    GeneralTools.ENTREGAS_PARCIALES_TRANSFORMACIONES = ENTREGAS_PARCIALES_TRANSFORMACIONES;
  }

  public static InputStream getNoImagenGrande() {
    InputStream imagen = null;
    try {
      // Returns null if the image resource cannot be opened. The caller owns the stream and must
      // close it.
      imagen = GeneralTools.class.getResource("/Ficheros/Imagenes/sinImagenGrande.gif").openStream();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return imagen;
  }

  /**
   * Asigna el modelo y la modalidad para el combobox de las salidas de los reportes
   * @param jComboSalidasReportes
   */
  public static void setRendererFormatosSalidasReportes(JComboBox<String> jComboSalidasReportes) {
    // Items are appended, so calling this twice on the same combo lists each format twice.
    jComboSalidasReportes.addItem(ConstantesSistema.getFORMATO_SALIDA_PREDETERMINADA());
    jComboSalidasReportes.addItem(ConstantesSistema.getFORMATO_SALIDA_EXCEL());
    jComboSalidasReportes.addItem(ConstantesSistema.getFORMATO_SALIDA_PDF());
    jComboSalidasReportes.addItem(ConstantesSistema.getFORMATO_SALIDA_EMAIL());
    jComboSalidasReportes.setRenderer(new ComboBoxRendererFormatosSalidasReportes());
  }

   public void cargarEmpresasEnvios(Connection conn, JComboBox<beansGenericoString> comboEmpresa, String textoPredeterminado) {
    Statement stmt;
    try {
      stmt = conn.createStatement();
      String sql = "SELECT * FROM far_empresas_envios WHERE ACTIVO = 'A' order by nombre_empresa_envio ";
      System.out.println("cargando equipos :: " + sql);
      // This placeholder uses id "0", unlike the "" used by the other loaders.
      comboEmpresa.addItem(new beansGenericoString("0", textoPredeterminado));
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        beansGenericoString bean = new beansGenericoString();
        bean.setId(rs.getString("ID_EMPRESA_ENVIO"));
        bean.setNombre(rs.getString("NOMBRE_EMPRESA_ENVIO"));
        comboEmpresa.addItem(bean);
      }
      rs.close();

      stmt.close();
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  
  public void cargarEstadoEnvios(Connection conn, JComboBox<beansGenericoString> comboEmpresa, String textoPredeterminado) {
    Statement stmt;
    try {
      stmt = conn.createStatement();
      String sql = "SELECT * FROM far_estados_envios WHERE ACTIVO = 'A' order by NOMBRE_ESTADO_ENVIO ";
      System.out.println("cargando equipos :: " + sql);
      // This placeholder also uses id "0".
      comboEmpresa.addItem(new beansGenericoString("0", textoPredeterminado));
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        beansGenericoString bean = new beansGenericoString();
        bean.setId(rs.getString("ID_ESTADO_ENVIO"));
        bean.setNombre(rs.getString("NOMBRE_ESTADO_ENVIO"));
        comboEmpresa.addItem(bean);
      }
      rs.close();

      stmt.close();
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }
  
  public void loadTipoModalidaEnvio(Connection conn,JComboBox nombreTipoDocumento ,String valorPredeterminado) {
    try {
      Statement stmt = conn.createStatement();
      String sql = "Select a.ID_MODALIDAD_ENVIO, a.NOMBRE_MODALIDAD_ENVIO,a.ACTIVO from far_modalidades_envio a where   a.ACTIVO = 'A' "
              + " order by ID_MODALIDAD_ENVIO";
      System.out.println(sql);
      beansGenerico bean = new beansGenerico();
      bean.setNombre(valorPredeterminado);
      bean.setId("");
      nombreTipoDocumento.addItem(bean);
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        bean = new beansGenerico();
        bean.setNombre(rs.getString("NOMBRE_MODALIDAD_ENVIO"));
        bean.setId(rs.getString("ID_MODALIDAD_ENVIO"));        
        nombreTipoDocumento.addItem(bean);
        
      }
      rs.close();
      stmt.close();
      System.out.println("* Fin de Seleccion de tipos de ventas *");
    }
    catch (Exception e) {
      // Errors here are shown as a message through Ap instead of being printed.
      Ap.GetMessage(e.toString(), 1, "Error");
    }
  }
  
  public void eliminarTransaccionBancariaCompra(Connection conn, String idOperacion) throws Exception {
			// The details are deleted first because their cheque id is found through aco_cheques.
			// Deleting the header first would leave its details behind. The subquery uses "=", so
			// an operation with more than one cheque makes this statement fail.
			String sql_1 = "delete from aco_cheques_detalle where id_cheque = (select id_cheque from aco_cheques where id_operacion = ? and id_operacion <> 0)";
			// The id_operacion <> 0 condition keeps rows of operation 0 out of both deletes.
			String sql_2 = "delete from aco_cheques where id_operacion = ? and id_operacion <> 0";
			PreparedStatement stmt = null;
			try {
				stmt = conn.prepareStatement(sql_1);
				stmt.setString(1, idOperacion);
				stmt.executeUpdate();
				stmt = conn.prepareStatement(sql_2);
				stmt.setString(1, idOperacion);
				stmt.executeUpdate();
			}
                        catch (Exception e) {
				// Failures are shown through Ap and not rethrown, so a failed first delete still
				// returns normally.
				Ap.GetMessage(e.getMessage(), 1, "");
			}
                        finally {
				if (stmt != null) {
					try {
						stmt.close();
					} catch (Exception e) {
						Ap.GetMessage(e.getMessage(), 1, "");
					}
				}
			}
	}
	  
    public String obtenerCorrelativoPorTipoDocumento(Connection conn,  String idSucursal,String idTipoOperacion){
		// The next number comes from the database function, not from Java. "" is returned when no
		// row comes back or the call fails.
		String sql = "select obtenerCorrelativoPorTipoDocumento(?,?) as vNumDocumento";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String MaxId = "";
		try{
		  stmt = conn.prepareStatement(sql);
                  stmt.setString(1, idSucursal);
                  stmt.setString(2,idTipoOperacion);
		  rs = stmt.executeQuery();
		  while (rs.next()) {
			  MaxId = rs.getString("vNumDocumento");
                         	}	
		}catch(Exception e){			
			Ap.GetMessage(e.getMessage(), 1, "");
		}finally {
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
	return MaxId;	
  }

  public beanClientes getDatosCliente(Connection conn, String idCliente) {
		String sql = "select id_cliente, nombre_cliente, telefono, email from far_clientes where id_cliente = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// When the client is not found, an empty bean comes back instead of null, with its fields
		// left at their defaults.
		beanClientes bean = new beanClientes();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, idCliente);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bean.setIdCliente(rs.getString("id_cliente"));
				bean.setNombreCliente(rs.getString("nombre_cliente"));
				bean.setTelefono(rs.getString("telefono"));
				bean.setEmail(rs.getString("email"));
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

		return bean;
	}

	public static boolean validarNumDocumentoExistente(Connection conn, String TipoDocumento,
			String noDocumento,String Fecha) {
		String sql = "SELECT ID_TIPO_OPERACION FROM far_tipo_operaciones fto WHERE fto.MOSTRAR_REPORTES='V'";
		// A document counts as existing only if an active operation has the same number, operation
		// type and date. Fecha is bound as text, so it must be in the format the database compares
		// against FECHA_OPERACION.
		String sql2 = "SELECT COUNT(*) as cantidad FROM far_operaciones fo  WHERE fo.NUM_DOCUMENTO=? AND fo.ID_TIPO_OPERACION="
				+ "? AND fo.ESTADO='A'  AND fo.FECHA_OPERACION=? ";
		System.out.println(sql2);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean band = false;
		try {
			stmt = conn.prepareStatement(sql2);
			stmt.setString(1, noDocumento);
			stmt.setString(2, TipoDocumento);
			stmt.setString(3, Fecha);
			rs = stmt.executeQuery();
			while (rs.next()) {
				System.out.println("cantidad " + rs.getInt("cantidad"));
				if (rs.getInt("cantidad") > 0) {
					band = true;
				}
				if (rs.getInt("cantidad") == 0) {
					band = false;
				}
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
		return band;
	}


  public static boolean validarDescuentoporProducto(Connection conn, String codigo){
    String sql = "select count(id_producto) as cantidad from far_descuentos_detalle where id_producto = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
      try {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, codigo);
        rs = stmt.executeQuery();
        Integer ca = 0;
        // Sin filas se considera que el producto tiene descuento
        if (!rs.next()) {
          return true;
        }
        ca = rs.getInt("cantidad");
        if (ca.intValue() != 0) {
          return true;
        }
        return false;
      } catch (Exception e) {
         System.out.println(e.getMessage());
         return false;
      }

  }

    public void loadTiposProductos(Connection conn,JComboBox idTipoProducto, String valorPredeterminado){
        String sql = "select id_tipo_producto, nombre_tipo_producto,activo from far_productos_tipos where ACTIVO = 'A' order by nombre_tipo_producto";
        try{
            idTipoProducto.addItem(new beansTiposProductos("",valorPredeterminado));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
                 idTipoProducto.addItem(new beansTiposProductos(rs.getString("id_tipo_producto"),rs.getString("nombre_tipo_producto")));
            }
            rs.close();
            stmt.close();
            // If only one real type is loaded after the placeholder, it is selected automatically.
            if(idTipoProducto.getItemCount()==2){
                idTipoProducto.setSelectedIndex(1);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
