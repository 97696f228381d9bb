package Tools;
import Beans.beansCategoriasProductos;
import Beans.beansGenericoString;
import Beans.beansMarcasProductos;

import Portal.beanConfiguraciones;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import javax.swing.JComboBox;

public class GeneralTools {

	/**
	 * This single message helper is shared by every instance of this class.
	 */
	private static ApplicationMessages Ap = new ApplicationMessages();
	
	/*
	 * Si la sucursal utiliza gaveta registradora
	 */
	public boolean tieneCajaRegistradora(Connection conn, String idSucursal)
	{
		String sql = "select TIENE_CAJA_REGISTRADORA from far_sucursales where id_sucursal = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean band = false;
		
		try 
		{
				stmt =  conn.prepareStatement(sql);
				stmt.setString(1,idSucursal);
				rs = stmt.executeQuery();
				// The result is true if any matching row holds exactly "Si", which is
				// case-sensitive. A NULL value or no matching branch leaves it false, as does a
				// query error.
				while(rs.next())
				{
						if("Si".equals(rs.getString("TIENE_CAJA_REGISTRADORA")))
								band =true;						
				}		
				
				
		} catch(Exception e){e.printStackTrace();}
		finally
		{
				if(stmt!=null)
				{
						try
						{
								stmt.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
				
				if(rs!=null)
				{
						try
						{
								rs.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
		}
		
		return band;
	}
	
	/*
	 * Si la sucursal muestra el IVA desglosado en las cotizaciones
	 */
	
	public boolean cotizacionDesglosarIva(Connection conn, String idSucursal)
	{
		String sql = "select MOSTRAR_IVA_COTIZACION from far_sucursales where id_sucursal = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean band = false;
		
		try 
		{
				stmt =  conn.prepareStatement(sql);
				stmt.setString(1,idSucursal);
				rs = stmt.executeQuery();
				// The rules are the same as for the cash drawer flag. Only an exact "Si" enables
				// the breakdown, and a missing branch or an error gives false.
				while(rs.next())
				{
						if("Si".equals(rs.getString("MOSTRAR_IVA_COTIZACION")))
								band =true;						
				}		
				
		} catch(Exception e){e.printStackTrace();}
		finally
		{
				if(stmt!=null)
				{
						try
						{
								stmt.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
				
				if(rs!=null)
				{
						try
						{
								rs.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
		}
		
		return band;
	}
	
	/*
	 * Si la sucursal muestra el IVA desglosado en las requisiciones
	 * (se toma de la misma configuracion que las cotizaciones)
	 */
	
	public boolean requisicionDesglosarIva(Connection conn, String idSucursal)
	{
		String sql = "select MOSTRAR_IVA_COTIZACION from far_sucursales where id_sucursal = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean band = false;
		
		try 
		{
				stmt =  conn.prepareStatement(sql);
				stmt.setString(1,idSucursal);
				rs = stmt.executeQuery();
				while(rs.next())
				{
						if("Si".equals(rs.getString("MOSTRAR_IVA_COTIZACION")))
								band =true;						
				}		
				
		} catch(Exception e){e.printStackTrace();}
		finally
		{
				if(stmt!=null)
				{
						try
						{
								stmt.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
				
				if(rs!=null)
				{
						try
						{
								rs.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
		}
		
		return band;
	}
	
		//Obtener configuracion para saber si mostrar solo la bodega preasignada del usuario
		//o mostrar las demás
	
	public boolean permitirElegirBodega(Connection conn, String idSucursal)
	{
		String sql = "select permitir_elegir_bodega from far_sucursales where id_sucursal = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean band = false;
		
		try 
		{
				stmt =  conn.prepareStatement(sql);
				stmt.setString(1,idSucursal);
				rs = stmt.executeQuery();
				while(rs.next())
				{							
						// A value other than "Si", or a branch that does not exist, limits the
						// user to the preassigned warehouse.
						if("Si".equals(rs.getString("permitir_elegir_bodega")))
								band = true;						
				}		
				
		}catch(Exception e){e.printStackTrace();}
		finally
		{
				if(stmt != null)
				{
						try
						{
								stmt.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
				
				if(rs != null)
				{
						try
						{
								rs.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
		}
		
		return band;
	}
	/*
	 * Obtener id producto por codigo interno o codigo de barra o cualquier codigo
	 */
	
	public String getProductosPorCodigos(Connection conn, String codigoBusqueda)
	{
		// The same search code is bound to all three placeholders below.
		String sql = "SELECT a.id_producto\n"
				+ "FROM far_productos a\n"
				+ "WHERE a.ID_PRODUCTO = ? OR a.CODIGO_BARRA = ? OR\n"
				+ "      a.ID_PRODUCTO IN (SELECT b.id_producto FROM far_codigos_barra b WHERE b.codigo_barra = ?)";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String idProducto = null;
		
		try
		{
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, codigoBusqueda);
				stmt.setString(2, codigoBusqueda);
				stmt.setString(3, codigoBusqueda);
				rs = stmt.executeQuery();
				// The code can match the product id, the main barcode or an alternate barcode. If
				// several products match, the last row read wins. The result is null when nothing
				// matches or the query fails.
				while(rs.next())
				{
						idProducto = rs.getString("id_producto");
				}	
				
		}catch(Exception e)
		{
				Ap.GetMessage(e.getMessage(), 1,"");
		}
		finally
		{
				if(stmt != null)
				{
						try
						{
								stmt.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
				
				if(rs != null)
				{
						try
						{
								rs.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
		}
		
		return idProducto;
	}
		
	/**
	 * Returns the name of the column used to identify a scanned product, not a value from that
	 * column.
	 */
	public String tipoLecturaProducto(Connection conn, String idSucursal)
	{
		String sql = "select LEER_CODIGO_PRODUCTO from far_sucursales where id_sucursal = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String nombreCampo = "";
		
		try 
		{
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, idSucursal);
				rs = stmt.executeQuery();
				while(rs.next())
				{							
						// Any value other than "1", including null, selects CODIGO_BARRA. An empty
						// string is returned only when the branch has no row or the query fails.
						if("1".equals(rs.getString("LEER_CODIGO_PRODUCTO")))
								nombreCampo = "ID_PRODUCTO";
						else
								nombreCampo = "CODIGO_BARRA";
				}
				
		} catch(Exception e)
		{
				e.printStackTrace();
		}
		finally
		{
				if(stmt!=null)
				{
						try
						{
								stmt.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
				
				if(rs != null)
				{
						try
						{
								rs.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
		}
		return nombreCampo;
	}
	
	/**
	 * Marks the warranty changes of every work order linked to the operation. The <> 0 filter
	 * skips detail lines with no work order. Errors reach the caller instead of being caught here.
	 */
	public void ventasFacturarGarantias(Connection conn, String idOperacion, String estado) throws Exception 
	{	
		String sql = "" +
				"UPDATE far_ordenes_trabajo_detalle_cambios SET " +
				"FACTURADO = ? " +
				"WHERE ID_ORDEN_TRABAJO IN " +
					"(SELECT ID_ORDEN_TRABAJO FROM far_operaciones_detalle " +
					"WHERE ID_OPERACION = ? " +
					"AND ID_ORDEN_TRABAJO <> 0)";
			
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, estado);
			stmt.setString(2, idOperacion);
			stmt.executeUpdate();
			
			stmt.close();
	}
	
	public void loadPerfiles (Connection conn, JComboBox perfil, String valorPredeterminado)
	{
		String sql = "select * from far_usuarios_perfiles";
		
		try
		{		
				perfil.addItem(new beansGenericoString("",valorPredeterminado));
				
		    	Statement	stmt = conn.createStatement();
		    	ResultSet rs = stmt.executeQuery(sql);						
				while (rs.next() ) {
	
    				perfil.addItem(new beansGenericoString(rs.getString("id_perfil_usuario"),rs.getString("nombre_perfil_usuario")));
				}
				rs.close();
				stmt.close(); 
								
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void loadGrupos(Connection conn, JComboBox grupo, String valorPredeterminado)
	{
		loadGrupos(conn, grupo, valorPredeterminado, null, "No");
	}
	/**
	 * Expense groups are selected with es_gasto = 'Si'. The other overloads pass "No".
	 */
	public void loadGruposParaGastos(Connection conn, JComboBox grupo, String valorPredeterminado)
	{
		loadGrupos(conn, grupo, valorPredeterminado, null, "Si");
	}
	public void loadGruposByCategoria(Connection conn, JComboBox grupo, String idProductoCategoria, String valorPredeterminado)
	{
		loadGrupos(conn, grupo, valorPredeterminado, idProductoCategoria, "No");
	}
	
	public void loadGrupos(Connection conn, JComboBox grupo, String valorPredeterminado, String idProductoCategoria, String esGasto)
	{
		// Groups are the families rows whose id_grupo is null. A null category lists the groups of
		// every category.
		String sql = "select id_producto_familia, nombre_producto_familia from far_productos_familias "
				+ "where id_grupo is null "
				+ "and ACTIVO = 'A' "
				+ (idProductoCategoria == null ? "" : "and id_producto_categoria = ? ")
				+ "and es_gasto = ? "
				+ "order by nombre_producto_familia";
		try
		{		
				// The placeholder item with an empty id is added before the query runs, so it is
				// present even if loading fails. Items are appended, never cleared, so a second
				// call duplicates entries.
				grupo.addItem(new beansGenericoString("",valorPredeterminado));
				
		    	PreparedStatement	stmt = conn.prepareStatement(sql);
		    	// La categoria es opcional, por eso el indice del parametro varia
		    	int indice = 1;
		    	if (idProductoCategoria != null)
		    		stmt.setString(indice++, idProductoCategoria);
		    	stmt.setString(indice, esGasto);
		    	ResultSet rs = stmt.executeQuery();						
				while (rs.next() ) 
				{
					grupo.addItem(new beansGenericoString(rs.getString("id_producto_familia"),rs.getString("nombre_producto_familia")));
				}
				System.out.println(sql);
				rs.close();
				stmt.close(); 
								
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void loadFamiliasProductos(Connection conn, JComboBox idFamilia, String valorPredeterminado)
	{
		loadFamiliasProductosByGrupo(conn, idFamilia, null, valorPredeterminado);
	}
	public void loadFamiliasProductosByGrupo(Connection conn, JComboBox<beansGenericoString> idFamilia, String idGrupo, String valorPredeterminado)
	{
		// Families are the rows that have an id_grupo. A null idGrupo lists the active non-expense
		// families of every group.
		String sql = "select id_producto_familia, nombre_producto_familia from far_productos_familias "
				+ "where id_grupo is not null "
				+ "and   es_gasto = 'No' "
				+ "AND   ACTIVO = 'A' "
				+ (idGrupo == null ? "" : "AND id_grupo = ? ")
				+ "order by nombre_producto_familia";
		try
		{		
				idFamilia.addItem(new beansGenericoString("",valorPredeterminado));
				
		    	PreparedStatement	stmt = conn.prepareStatement(sql);
		    	if (idGrupo != null)
		    		stmt.setString(1, idGrupo);
		    	ResultSet rs = stmt.executeQuery();						
				while (rs.next() ) 
					idFamilia.addItem(new beansGenericoString(rs.getString("id_producto_familia"),rs.getString("nombre_producto_familia")));
				
				rs.close();
				stmt.close(); 
								
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void loadCategoriasProductos(Connection conn, JComboBox<beansCategoriasProductos> idProductoCategoria, String valorPredeterminado)
	{
		String sql = "select ID_PRODUCTO_CATEGORIA, NOMBRE_PRODUCTO_CATEGORIA from far_productos_categorias "
				+ "where ACTIVO = 'A' "
				+ "order by nombre_producto_categoria";
		try
		{		
				idProductoCategoria.addItem(new beansCategoriasProductos("", valorPredeterminado));
				
		    	Statement	stmt = conn.createStatement();
		    	ResultSet rs = stmt.executeQuery(sql);	
		    	
		    	System.out.println(sql);
				while (rs.next() ) 
					idProductoCategoria.addItem(new beansCategoriasProductos(
							rs.getString("ID_PRODUCTO_CATEGORIA"),rs.getString("NOMBRE_PRODUCTO_CATEGORIA")));
				
				rs.close();
				stmt.close(); 
				
				// Si solo hay una categoria ademas del valor predeterminado, se selecciona
				if (idProductoCategoria.getItemCount() == 2)
					idProductoCategoria.setSelectedIndex(1);
								
		} catch(Exception e){e.printStackTrace();}
	}
	
	public void loadMarcasProductos(Connection conn, JComboBox<beansMarcasProductos> idMarca, String valorPredeterminado)
	{
		String sql = "select id_marca, nombre_marca from far_marcas "
				+ "where ACTIVO = 'A' "
				+ "order by nombre_marca";
		try
		{		
				idMarca.addItem(new beansMarcasProductos("", valorPredeterminado));
				
		    	Statement	stmt = conn.createStatement();
		    	ResultSet rs = stmt.executeQuery(sql);	
		    	
				while (rs.next() ) 
					idMarca.addItem(new beansMarcasProductos(
							rs.getString("id_marca"),rs.getString("nombre_marca")));
				
				rs.close();
				stmt.close(); 
				
				// Si solo hay una marca ademas del valor predeterminado, se selecciona
				if (idMarca.getItemCount() == 2)
					idMarca.setSelectedIndex(1);
								
		} catch(Exception e){e.printStackTrace();}
	}
	
	public void loadFamiliasGastos(Connection conn, JComboBox idFamilia, String valorPredeterminado)
	{
		// Unlike the product lists, this query does not filter on ACTIVO, so inactive expense
		// families are included as well.
		String sql = "select * from far_productos_familias where id_grupo is not null and es_gasto = 'Si' order by nombre_producto_familia";
		try
		{		
				idFamilia.addItem(new beansGenericoString("",valorPredeterminado));
				
		    	Statement	stmt = conn.createStatement();
		    	ResultSet rs = stmt.executeQuery(sql);						
				while (rs.next() ) 
					idFamilia.addItem(new beansGenericoString(rs.getString("id_producto_familia"),rs.getString("nombre_producto_familia")));
				
				rs.close();
				stmt.close(); 
								
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void loadGruposGastos(Connection conn, JComboBox idGrupo, String valorPredeterminado)
	{
		String sql = "select * from far_productos_familias where id_grupo is null and es_gasto = 'Si' order by nombre_producto_familia";
		try
		{		
				idGrupo.addItem(new beansGenericoString("",valorPredeterminado));
				
		    	Statement	stmt = conn.createStatement();
		    	ResultSet rs = stmt.executeQuery(sql);						
				while (rs.next() ) 
					idGrupo.addItem(new beansGenericoString(rs.getString("id_producto_familia"),rs.getString("nombre_producto_familia")));
				
				rs.close();
				stmt.close(); 
								
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void cargarConfiguracionesPortal(Connection conn, beanConfiguraciones beanConfig)
	{
		String sql = "select * from xportal_configuraciones";
		
		try
		{
				Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
				while(rs.next())
				{
						// If the table has several rows, the values from the last row overwrite
						// the earlier ones.
						beanConfig.setNombreBase(rs.getString("NOMBRE_BASE_DATOS"));
						beanConfig.setUsuarioBase(rs.getString("USUARIO"));
						beanConfig.setUrlFtp(rs.getString("URL_FTP"));
						beanConfig.setUsuarioFtp(rs.getString("USUARIO_FTP"));
						beanConfig.setPassFtp(rs.getString("PASS_FTP"));
						beanConfig.setPassBaseDatos(rs.getString("pass_base"));
						// The host and database name are joined with "/", giving a value such as
						// "host/base".
						beanConfig.setIpConexion(rs.getString("HOST_BASE_DATOS") + "/"+ rs.getString("NOMBRE_BASE_DATOS"));
						beanConfig.setFolderBanners(rs.getString("folder_banners"));
						beanConfig.setIdPLantilla(rs.getInt("id_plantilla"));
				}
				rs.close();
				stmt.close();
		
		} catch(SQLException e1){
				Ap.GetMessage(e1.toString(),1, "");}
	}
	
	public int obtenerPrecioDeListaPortal(Connection conn){
		
		String sql = "select * from xportal_configuraciones";
		// The value stays 1 when the table is empty or the query fails. A NULL precio_lista is
		// read by getInt as 0.
		int precio = 1;
		try
		{
				Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
				while(rs.next())
				{
						precio = rs.getInt("precio_lista");
				}
				rs.close();
				stmt.close();
		
		} catch(SQLException e1){
				Ap.GetMessage(e1.toString(),1, "");}
		
		return precio;
	}
		
	public String[] obtenerCorreoUsuario(Connection conn, String idUsuario){
		
		String sql = "SELECT email FROM far_usuarios where id_usuario = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Slot 0 holds the email and slot 1 a newly generated key. Both stay null when no user
		// matches or the query fails, so callers must check for null.
		String[] dat = new String[2];
		
		try
		{
				stmt = conn.prepareStatement(sql);
				stmt.setString(1,idUsuario);
				rs = stmt.executeQuery();
				while(rs.next())
				{
						dat[0] = rs.getString("email");
						// Nueva clave aleatoria de 32 caracteres hexadecimales
						byte[] bytes = new byte[16];
						new SecureRandom().nextBytes(bytes);
						// BigInteger(1, bytes) reads the 16 bytes as a positive number, and %032x
						// pads with leading zeros, so the key is always exactly 32 hex characters.
						// For example, bytes starting with 0x00 still give a string that starts
						// with "00".
						dat[1] = String.format("%032x", new BigInteger(1, bytes));
				}
				
		}catch(Exception e)
		{
				Ap.GetMessage(e.getMessage(), 1,"");
		}
		finally
		{
				if(stmt!=null)
				{
						try
						{
								stmt.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
				
				if(rs != null)
				{
						try
						{
								rs.close();
						} catch(Exception e)
						{
								Ap.GetMessage(e.getMessage(), 1,"");
						}
				}
		}	
		return dat;
	}
	
	
}
