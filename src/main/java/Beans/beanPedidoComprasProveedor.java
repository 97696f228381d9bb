/*
 * Holds one product's stock levels and order quantity and writes them to the xpedido table through
 * JDBC, keyed by ID_PRODUCTO. Callers fill the fields with the setters, then call insert, update,
 * anular or delete on an open Connection that they own. Each of these methods prepares one
 * statement, binds values from the getters and closes the statement in a finally block. LoadMaxId
 * proposes the next product key from the table's current maximum. The price, tax, family,
 * presentation and unit fields travel with the object, but none of the SQL here reads them.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanPedidoComprasProveedor
{
	private String idProducto=null;
	private String nombreProducto=null;
	/**
	 * The four quantity fields are boxed and start as null, while their getters return primitive
	 * double. Calling a getter before its setter unboxes null and throws NullPointerException, and
	 * insert and update call all four getters.
	 */
	private Double existenciaMinima=null;
	private Double existenciaMaxima=null;
	private Double existenciaActual=null;
	private Double pedido=null;
	
	private Double precioCompra;
	private String gravado;
	private String idFamilia;
	
	/**
	 * Primitive, so it reads 0.0 until set, unlike the boxed precioCompra, which reads null.
	 */
	private double presentacion;
	private String unidadMedida;
	
	public beanPedidoComprasProveedor()
	{
		
	}

	public void setIdProducto(String idProducto)
	{
		this.idProducto = idProducto;
	}

	public String getIdProducto() 
	{
		return idProducto;
	}

	public void setNombreProducto(String nombreProducto)
	{
		this.nombreProducto = nombreProducto;
	}

	public String getNombreProducto() 
	{
		return nombreProducto;
	}

	public void setExistenciaMinima(double existenciaMinima) 
	{
		this.existenciaMinima = existenciaMinima;
	}

	public double getExistenciaMinima() 
	{
		
		return existenciaMinima;
	}

	public void setExistenciaMaxima(double existenciaMaxima)
	{
		this.existenciaMaxima = existenciaMaxima;
		
	}

	public double getExistenciaMaxima()
	{
		return existenciaMaxima;
	}

	public void setExistenciaActual(double existenciaActual)
	{
		this.existenciaActual = existenciaActual;
	}

	public double getExistenciaActual()
	{
		return existenciaActual;
	}

	public void setPedido(double pedido) 
	{
		this.pedido = pedido;
	}

	public double getPedido() 
	{
		return pedido;
	}
	
	 /**
	  * Placeholders 1 to 6 follow the column list, so adding a column means renumbering the
	  * bindings below. Whether the row is committed here depends on the commit mode of the
	  * caller's connection.
	  */
	 public void insert(Connection conn, String idUsuario)throws Exception
	{
		 String sql = "INSERT INTO xpedido(ID_PRODUCTO,NOMBRE_PRODUCTO,EXISTENCIA_MINIMA,EXISTENCIA_MAXIMA,EXISTENCIA_ACTUAL,PEDIDO)" +
				"values(?,?,?,?,?,?)";
		 PreparedStatement stmt = conn.prepareStatement(sql);
		 try {
	        stmt.setString(1, this.getIdProducto());
	        stmt.setString(2, this.getNombreProducto());
	        stmt.setDouble(3, this.getExistenciaMinima());
	        stmt.setDouble(4, this.getExistenciaMaxima());
	        stmt.setDouble(5, this.getExistenciaActual());
	        stmt.setDouble(6, this.getPedido());
	        stmt.execute();
		 } finally {
	        stmt.close();
		 }
	}
	 
/**
 * The key is the last placeholder (6) even though it is bound first; the explicit indexes make the
 * order of the set calls irrelevant. An ID_PRODUCTO with no row updates nothing and raises no
 * error.
 */
public void update(Connection conn, String idUsuario)throws Exception
{
        String sql = "UPDATE xpedido SET NOMBRE_PRODUCTO = ?" +
        ",EXISTENCIA_MINIMA = ?" +
        ",EXISTENCIA_MAXIMA = ?" +
        ",EXISTENCIA_ACTUAL = ?" +
        ",PEDIDO = ?" +
                " WHERE ID_PRODUCTO = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        stmt.setString(6, this.getIdProducto());
        stmt.setString(1, this.getNombreProducto());
        stmt.setDouble(2, this.getExistenciaMinima());
        stmt.setDouble(3, this.getExistenciaMaxima());
        stmt.setDouble(4, this.getExistenciaActual());
        stmt.setDouble(5, this.getPedido());
        stmt.execute();
        } finally {
        stmt.close();
        }
}
	
	/**
	 * Marks the row inactive by setting activo to 'N' instead of removing it, so its key stays in
	 * the table and LoadMaxId still counts it.
	 */
	public void anular(Connection conn) throws Exception 
	 {
		 String sql="update xpedido set activo = 'N' WHERE ID_PRODUCTO = ?";
		 PreparedStatement stmt = conn.prepareStatement(sql);
		 try {
		 stmt.setString(1, this.getIdProducto());
		 stmt.execute();
		 } finally {
		 stmt.close();
		 }

	 }
	
	 /**
	  * Removes the row outright. If it held the highest key, the next LoadMaxId can hand that key
	  * out again.
	  */
	 public void delete(Connection conn) throws Exception 
	 {
		 String sql="DELETE FROM xpedido WHERE ID_PRODUCTO = ?";
		 PreparedStatement stmt = conn.prepareStatement(sql);
		 try {
	        stmt.setString(1, this.getIdProducto());
	        stmt.execute();
		 } finally {
	        stmt.close();
		 }

	 }
	 
	 public void deleteAllChilds(Connection conn, String id) throws Exception 
	 {

	 }
	 
	 /**
	  * Returns max(ID_PRODUCTO)+1 as a string, for example "42" when the highest key is 41. On an
	  * empty table max is NULL, getString yields null and the method returns "1". Any exception is
	  * printed and "0" is returned instead of thrown, so callers must treat "0" as failure.
	  */
	 public String LoadMaxId(Connection conn)
	 {
		 String MaxId="";
		 
		 try
		 {
			 Statement stmt = conn.createStatement();
			 try {
			 String sql="Select max(ID_PRODUCTO) + 1 as max from xpedido";
			 System.out.println(sql);
			 MaxId = "";
			 ResultSet rs = stmt.executeQuery(sql);
			 while(rs.next()) 
				 {MaxId=rs.getString("max");}
			 
			 if(MaxId==null)MaxId="1";
			 if(MaxId.equals(""))MaxId="1";
			 rs.close();
			 stmt.close();
			return MaxId;
			 } finally { stmt.close(); }
		 
		 }
		 catch (Exception e) {System.out.println(e);return "0";}
	 }

	public Double getPrecioCompra() {
		return precioCompra;
	}

	public void setPrecioCompra(Double precioCompra) {
		this.precioCompra = precioCompra;
	}

	public String getGravado() {
		return gravado;
	}

	public void setGravado(String gravado) {
		this.gravado = gravado;
	}

	public String getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(String idFamilia) {
		this.idFamilia = idFamilia;
	}

	public double getPresentacion() {
		return presentacion;
	}

	public void setPresentacion(double presentacion) {
		this.presentacion = presentacion;
	}

	public String getUnidadMedida() {
		return unidadMedida;
	}

	public void setUnidadMedida(String unidadMedida) {
		this.unidadMedida = unidadMedida;
	}

}
