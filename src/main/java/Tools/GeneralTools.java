package Tools;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import Farmacias.FrameMain;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.JLabel;
import Beans.beanFarOperacionesDetalle;
import Beans.beanLotes;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import Beans.beansSucursales;
import BeansRepository.beansProductos;
import SortTable.HeaderListener;
import SortTable.SortButtonRenderer;
import SortTable.SortableTableModel;
import java.awt.Font;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import Beans.beansSincronizacionCatalogos;
import BeansRepository.beansGenerico;
import Beans.beansCategoriasProductos;
import Beans.beansGenericoString;
import Beans.beansMarcasProductos;
import Portal.beanConfiguraciones;
import java.math.BigInteger;
import java.security.SecureRandom;
import Beans.beanEmpresaTransporte;
import Beans.beanIncoterms;
import Beans.beanPuertoDestino;
import Beans.beanPuertoEmbarque;
import Beans.beanViaTransporte;
import BeansRepository.beansTipoDocumentos;
import Beans.beanFormasPago;
import Beans.beansModulos;
import Beans.beansComposicionesProduccion;
import Beans.beanTipoContribuyente;
import Farmacias.LogIn;
import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.Component;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import Beans.beansRetaceosOtrosCif;
import Beans.beansSerieDatos;
import Beans.beansTipoGravamenes;
import Beans.beansTiposDocumentosGastos;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import Beans.beanFarEquipos;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import Beans.beanClientes;
import Beans.beanProSolicitudColoresDetalles;
import Beans.beansTiposProductos;
import Beans.beansCanalVenta;
import Beans.beansCorrelativoString;
import java.awt.Color;
import javax.swing.JList;
import AjustesInventario.ajusteAverias;
import AjustesInventario.ajusteExcedentes;
import AjustesInventario.ajusteSalidas;
import Beans.beanFarSucursales;
import Envios.enviosNuevo;
import Pedidos.pedidosNuevo;
import Ventas.SalidaFactura;
import java.io.OutputStream;
import java.sql.Types;
import javax.swing.JFrame;
import java.awt.event.InputEvent;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import Beans.beansDatosClientePromotor;
import Beans.beansGenericosString;
import Beans.beansPuntosPCP;

/**
 * Static fields are shared by every instance, while the others belong to each object, so changing
 * an instance field affects only that object.
 */
public class GeneralTools 
{	
	
	/**
	 * Rates are fractions: 0.13 means 13%, so a base of 100 carries 13 of IVA.
	 */
	public double IVA=0.13;
	public double CESC=0.05;
	public double ISR=0.10;	
		
	public int MAX_FACTURA_PRODUCTOS_CREDITO=132;

	public int MAX_FACTURA_PRODUCTOS=132;
	

	
	public String IMAGEN_NUEVO="Imagenes/add.png";
	public String IMAGEN_CERRAR="Imagenes/delete.png";
	public String IMAGEN_GUARDAR="/Farmacias/Imagenes/guardar.png";
	public String IMAGEN_OK="Imagenes/Ok.gif";
	public String IMAGEN_VISTA_PREVIA="Imagenes/view.png";
	public String IMAGEN_LEER_DISCO="Imagenes/data_disk.png";
	public String IMAGEN_IMPRIMIR="Imagenes/printer.png";
	public String IMAGEN_EDITAR="Imagenes/edit.png";
	public String IMAGEN_ELIMINAR="Imagenes/eliminar.png";
	public String IMAGEN_BUSCAR="Imagenes/find.png";
	public String IMAGEN_RELOAD="Imagenes/refresh.png";
	/**
	 * Computed once at class load from java.io.tmpdir, always ending in "/".
	 */
	public static String DIRECCION_REPORTES=new File(System.getProperty("java.io.tmpdir")).getAbsolutePath()+"/";	
	public String DIRECCION_REPORTES_BUSQUEDA="c:/PharmacySolutions/Reportes/";
	public String IMAGEN_DERECHA="Imagenes/navigate_right.png";
	public String IMAGEN_DERECHA2="Imagenes/navigate_right2.png";
	public String IMAGEN_IZQUIERDA="Idmagenes/navigate_left.png";
	public String IMAGEN_IZQUIERDA2="Imagenes/navigate_left2.png";
	public String RUEDA_CARGA="Imagenes/carga2.gif";
	public double RETENCION=0.01;
	public static boolean FACTURAR_CON_EXISTENCIAS=true;
	public static String idProductoCajePuntos="PCP001";
	
	public String FICHEROS_IMAGEN_NUEVO="/Ficheros/Imagenes/index_add.png";
	public String FICHEROS_IMAGEN_EDITAR="/Ficheros/Imagenes/index_edit.png";
	public String FICHEROS_IMAGEN_ELIMINAR="/Ficheros/Imagenes/index_delete.png";
	public String FICHEROS_IMAGEN_BUSCAR="/Ficheros/Imagenes/index_view.png";
	public String FICHEROS_IMAGEN_RELOAD="/Ficheros/Imagenes/index_refresh.png";
	public String FICHEROS_IMAGEN_REEMPLAZAR_CODIGO="/Ficheros/Imagenes/replace2.png";
	public String FICHEROS_IMAGEN_OK="/Ficheros/Imagenes/check2.png";
	
	/**
	 * Held separately from CESC, so changing one leaves the other as it is.
	 */
	public double IMPUESTO_CESC=0.05;
	
	private static String nombrePrecio1="Precio #1";
	private static String nombrePrecio2="Precio #2";
	private static String nombrePrecio3="Precio #3";
	private static String nombrePrecio4="Precio #4";
	private static String nombrePrecio5="Precio #5";
	
	private static boolean FECHA_IVA_IGUAL_FECHA_CONTABLE=false;
	
	public static boolean RESTRINGIR_OC_A_SUCURSAL=true;
	
	public String DIRECCION_ARCHIVO_PLANTILLA="C:/CAMBIOPRECIO/";

	public static boolean tienePortal = false;
	
	/**
	 * Loaded when the class initialises; a missing resource makes getResource return null and
	 * initialisation fail.
	 */
	public static Image iconoWifin = new ImageIcon(GeneralTools.class.getResource("/Farmacias/Imagenes/icono.png")).getImage();
	/**
	 * Loaded per instance, so a missing resource makes the constructor throw.
	 */
	public Icon layer = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/layer.png"));
	
	private static ApplicationMessages Ap = new ApplicationMessages();
	
	public static String validarExistenciaSeriales="Si";
	/**
	 * Null until assigned, and unboxing it before then throws NullPointerException.
	 */
	public static Boolean PERMITIR_MODIFICAR_COSTO_RECEPCION;
	public static String serialesObligatorios="Si";
	public static String serialesObligatoriosC="Si";
	public static String ICVserieObligatorio="No";
	
	private static int codigoProductosManuales=1;
	private static String FORMULA_CATALOGO_PRODUCTOS="1";
	private static Boolean ENTREGAS_PARCIALES_TRANSFORMACIONES=false;
	
	public void centerFrame(Frame frame) 
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		
		// Clamping a copy of the size places an oversized window at 0,0 instead of a negative
		// offset; the window itself is not resized.
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		
		frame.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
	}
	
	public void centerFrame(JDialog frame) 
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		
		frame.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
	}
	
	public String underlineString(String s,int key)
	{
		String cad="<html><center><font>";
		
		for(int i=0;i<s.length();i++)
		{
			// key is 1-based, so 0 or a value past the end underlines nothing. The HTML wrapper
			// lets Swing components show the underline.
			if(i==(key-1))
			{
				cad+="<u>"+s.substring(i, i+1)+"</u>";
			}
			else
			{
				cad+=""+s.substring(i, i+1)+"";
			}
			
		}
		
		return cad+"</font></center></html>";
	}
	
	public boolean IsNumber(KeyEvent e)
	{
		if(e.getKeyChar()=='1' || e.getKeyChar()=='2' || e.getKeyChar()=='3' || e.getKeyChar()=='4' || 
				e.getKeyChar()=='5' ||e.getKeyChar()=='6' || e.getKeyChar()=='7' || e.getKeyChar()=='8' || e.getKeyChar()=='9' || e.getKeyChar()=='0')
			{
				
				return true;
			}
		
		return false;
	}
	
	public boolean IsNumber(String Cadena)
	{
		boolean band=false;
		int puntos=0;
		
		// Commas are removed first, so "1,000" passes. Only ASCII digits count, with no sign or
		// point, and null throws.
		Cadena=Cadena.replaceAll(",","");
		
		if(Cadena.length()==0)
			return false;
		
		for(int i=0; i<Cadena.length();i++)
		{
			if(Cadena.substring(i,i+1).equals("0") || Cadena.substring(i,i+1).equals("1")|| Cadena.substring(i,i+1).equals("2") 
					|| Cadena.substring(i,i+1).equals("3") || Cadena.substring(i,i+1).equals("4") || Cadena.substring(i,i+1).equals("5") 
						|| Cadena.substring(i,i+1).equals("6") || Cadena.substring(i,i+1).equals("7") || Cadena.substring(i,i+1).equals("8") 
					 || Cadena.substring(i,i+1).equals("9"))	{
				
				
				band=true;
			}
			else
			{
					band=false;
					return band;
			}
		}
		
		return true;
	}
		
	public boolean IsCurrency(String Cadena)
	{
		boolean band=false;
		// After commas are removed, only digits and at most one '.' are accepted; signs are
		// rejected.
		Cadena=Cadena.replaceAll(",","");
		int puntos=0;
		
		if(Cadena.length()==0)
			return false;
		
		for(int i=0; i<Cadena.length();i++)
		{
			if(Cadena.substring(i,i+1).equals("0") || Cadena.substring(i,i+1).equals("1")|| Cadena.substring(i,i+1).equals("2") 
					|| Cadena.substring(i,i+1).equals("3") || Cadena.substring(i,i+1).equals("4") || Cadena.substring(i,i+1).equals("5") 
						|| Cadena.substring(i,i+1).equals("6") || Cadena.substring(i,i+1).equals("7") || Cadena.substring(i,i+1).equals("8") 
					 || Cadena.substring(i,i+1).equals("9") || Cadena.substring(i,i+1).equals("."))	{
				
				
				band=true;
			}
			else
			{
					band=false;
					return band;
			}
			
			if(Cadena.substring(i,i+1).equals("."))
			{
				puntos++;
			}
			
			if(puntos>1)
			{
				return false;
			}
		}
		
		return true;
	}
	
	
	public static boolean isCurrencyByJava(String Cadena)
	{
		
		// Commas are dropped and blanks trimmed; Double.parseDouble still accepts a sign, an
		// exponent, "NaN" and "Infinity".
		Cadena=Cadena.replaceAll(",","").trim();
		
		try
		{
			Double.parseDouble(Cadena);
			
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
		
	}
	
	public boolean isIntegerByJava(String Cadena)
	{
		
		// Not trimmed, so surrounding blanks fail, as do values outside the int range.
		Cadena=Cadena.replaceAll(",","");
		
		try
		{
			Integer.parseInt(Cadena);
			
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
		
	}
	
	public String ObtenerHoraMaquima(int dias,String Formato)
    {
        Date hoy = new Date();

        // Adds whole 24-hour spans to the local clock, so across a daylight-saving change the wall
        // time shifts by an hour. Negative dias moves backwards.
        long millis = 86400000L * dias;

        millis += hoy.getTime();

        String FechaNew =(new SimpleDateFormat(Formato)).format(new Date(millis));
		
        return FechaNew;
    }
	
	public String ObtenerFecha(int dias,Connection conn)
	{
		String FechaNew="";
		// dias is an int concatenated into the SQL, so only whole-day offsets, positive or
		// negative, reach it.
		String sql="SELECT DATE_ADD(CURDATE() , INTERVAL "+ dias +" DAY) as fecha";
		
		try
		{
			Statement stmt = conn.createStatement();	
			ResultSet rs = stmt.executeQuery(sql); 		
			
			while(rs.next())
			{
				FechaNew=rs.getString("fecha");
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}					
		
		// Reformats YYYY-MM-DD to YYYY/MM/DD. A failed query leaves "" and substring throws.
		return FechaNew.substring(0, 4)+"/"+FechaNew.substring(5, 7)+"/"+FechaNew.substring(8, 10);
	}
	
	public String ObtenerFecha2(String Fecha,int dias,Connection conn)
	{
		String FechaNew="";
		String sql="select date_add(? , INTERVAL "+ dias +" DAY) as fecha";
		
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, Fecha);
			ResultSet rs = stmt.executeQuery(); 		
			
			while(rs.next())
			{
				FechaNew=rs.getString("fecha");
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception e)
		{
		  System.out.println(e);
		}					
		
		// If date_add returns NULL for an unparseable Fecha, FechaNew is null and this throws
		// NullPointerException.
		return FechaNew.substring(0, 4)+"/"+FechaNew.substring(5, 7)+"/"+FechaNew.substring(8, 10);
	}
	
	
	public String ConvertirFechaATextoCompleto(String cadena)
	{		
				
		// The month is read from positions 5-6, the year from 0-3 and the day from 8-9, with any
		// separators. An unknown month returns "", and input shorter than ten characters throws.
		if(cadena.substring(5,7).equals("01"))
		{
			return cadena.substring(8,10)+" de Enero de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("02"))
		{
			return cadena.substring(8,10)+" de Febrero de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("03"))
		{
			return cadena.substring(8,10)+" de Marzo de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("04"))
		{
			return cadena.substring(8,10)+" de Abril de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("05"))
		{
			return cadena.substring(8,10)+" de Mayo de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("06"))
		{
			return cadena.substring(8,10)+" de Junio de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("07"))
		{
			return cadena.substring(8,10)+" de Julio de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("08"))
		{
			return cadena.substring(8,10)+" de Agosto de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("09"))
		{
			return cadena.substring(8,10)+" de Septiembre de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("10"))
		{
			return cadena.substring(8,10)+" de Octubre de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("11"))
		{
			return cadena.substring(8,10)+" de Noviembre de "+cadena.substring(0,4);
		}
		else if(cadena.substring(5,7).equals("12"))
		{
			return cadena.substring(8,10)+" de Diciembre de "+cadena.substring(0,4);
		}
		
		return "";
	}
	
	public String ConvertirMesATextoCompleto(String cadena)
	{
		// Same layout as ConvertirFechaATextoCompleto, but only the month name is returned, so
		// seven characters suffice.
		if(cadena.substring(5,7).equals("01"))
		{
			return "Enero";
		}
		else if(cadena.substring(5,7).equals("02"))
		{
			return "Febrero";
		}
		else if(cadena.substring(5,7).equals("03"))
		{
			return "Marzo";
		}
		else if(cadena.substring(5,7).equals("04"))
		{
			return "Abril";
		}
		else if(cadena.substring(5,7).equals("05"))
		{
			return "Mayo";
		}
		else if(cadena.substring(5,7).equals("06"))
		{
			return "Junio";
		}
		else if(cadena.substring(5,7).equals("07"))
		{
			return "Julio";
		}
		else if(cadena.substring(5,7).equals("08"))
		{
			return "Agosto";
		}
		else if(cadena.substring(5,7).equals("09"))
		{
			return "Septiembre";
		}
		else if(cadena.substring(5,7).equals("10"))
		{
			return "Octubre";
		}
		else if(cadena.substring(5,7).equals("11"))
		{
			return "Noviembre";
		}
		else if(cadena.substring(5,7).equals("12"))
		{
			return "Diciembre";
		}
		
		return "";
	}
	
	public boolean clienteEnMora(Connection conn, String idCliente)
	{
		boolean band=false;
		// Counts the client's unpaid, active documents on receivable forms of payment, other than
		// operation type 100. A document counts when its due date (FECHA_OPERACION plus
		// DIAS_CREDITO) is before today and obtenerSaldoDocumento is above zero.
		String sql="SELECT IFNULL(COUNT(1),0) as total " +
				   "FROM ( " +
				   		  "SELECT a.FECHA_OPERACION," +
				   		  				"a.TOTAL_CON_IVA," +
				   		  				" DATE_ADD(a.FECHA_OPERACION , INTERVAL a.DIAS_CREDITO DAY) , " +
				   		  				" DATEDIFF(CURDATE(), DATE_ADD(a.FECHA_OPERACION , INTERVAL a.DIAS_CREDITO DAY)) AS DIFERENCIA, " +
				   		  				"obtenerSaldoDocumento(a.ID_OPERACION) AS ABONOS " +
				   		  				"FROM far_operaciones a, far_formas_pago e " +
				   		  				"WHERE a.id_forma_pago = e.id_forma_pago " +
				   		  				"and a.id_cliente = ? " +
				   		  				"AND a.id_tipo_operacion <> 100 " +
				   		  				"AND e.aplica_cxc = 'Si' " +
				   		  				"AND a.PAGADO = 'N' " +
				   		  				"AND a.ESTADO = 'A' " +
				   		  				"AND DATEDIFF(CURDATE(), DATE_ADD(a.FECHA_OPERACION , INTERVAL a.DIAS_CREDITO DAY)) > 0 " +
				   ") AS TABLA WHERE ABONOS > 0";
		
				
			
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idCliente);
			ResultSet rs = stmt.executeQuery(); 		
			
			while(rs.next())
			{
				if(rs.getDouble("total")>0)
				{
					band=true;
				}
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception ex)
		{		
			// On a database error the client is reported as not overdue.
			ex.printStackTrace();
		}
		
		return band;
	}
	
	public int obtenerDiasDiferencia(String fechaMayor,String fechaMenor,Connection conn)
	{
		String FechaNew="";
		// DATEDIFF gives the first date minus the second in days, so swapped arguments give a
		// negative count.
		String sql="select DATEDIFF(?,?) as fecha";
		
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, fechaMayor);
			stmt.setString(2, fechaMenor);
			ResultSet rs = stmt.executeQuery(); 		
			
			while(rs.next())
			{
				FechaNew=rs.getString("fecha");
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception e)
		{}		
		
		// A failed query leaves "" and an invalid date gives null; both make parseInt throw
		// NumberFormatException.
		return Integer.parseInt(FechaNew);
	}
	
	public String ObtenerFechaUltimoMes(String Fecha,Connection conn)
	{
		String FechaNew="";
		// LAST_DAY returns the last day of Fecha's month, which is reformatted below to
		// YYYY/MM/DD.
		String sql="select LAST_DAY(?) as fecha";
		
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, Fecha);
			ResultSet rs = stmt.executeQuery(); 		
			
			while(rs.next())
			{
				FechaNew=rs.getString("fecha");
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception e)
		{}		
		
		return FechaNew.substring(0, 4)+"/"+FechaNew.substring(5, 7)+"/"+FechaNew.substring(8, 10);
	}
	
	public static String ObtenerFechaHora(int dias,Connection conn)
	{
		String FechaNew="";
		String sql="select concat(curdate() + "+ dias + ",' ',curtime()) as fecha";
		
		try
		{
			Statement stmt = conn.createStatement();	
			ResultSet rs = stmt.executeQuery(sql); 		
			
			while(rs.next())
			{
				FechaNew=rs.getString("fecha");
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception e)
		{}		
		
		// The query returns curdate()+dias as a plain YYYYMMDD number followed by the time.
		// Slashes go in after offsets 4 and 6, giving YYYY/MM/DD hh:mm:ss. A failed query leaves
		// "" and substring throws.
		return FechaNew.substring(0, 4)+"/"+FechaNew.substring(4, 6)+"/"+FechaNew.substring(6, 8)+FechaNew.substring(8);
	}
	
	public String GetWeek(int dias,Connection conn)
	{
		String FechaNew="";
		String sql="select curdate() + "+ dias +" as fecha";
		
		try
		{
			Statement stmt = conn.createStatement();	
			ResultSet rs = stmt.executeQuery(sql); 		
			
			while(rs.next())
			{
				FechaNew=rs.getString("fecha");
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception e)
		{}		
		
		// Buckets the first two characters of the result: 1-7 gives "1", 8-15 "2", 16-23 "3" and
		// 24-31 "4". Other numbers are returned unchanged, and text shorter than two characters or
		// not numeric throws.
		if(Integer.parseInt(FechaNew.substring(0,2))>=1 && Integer.parseInt(FechaNew.substring(0,2))<=7)		
		{
		return "1";
		}
		else if(Integer.parseInt(FechaNew.substring(0,2))>=8 && Integer.parseInt(FechaNew.substring(0,2))<=15)		
		{
		return "2";
		}
		else if(Integer.parseInt(FechaNew.substring(0,2))>=16 && Integer.parseInt(FechaNew.substring(0,2))<=23)		
		{
		return "3";
		}
		else if(Integer.parseInt(FechaNew.substring(0,2))>=24 && Integer.parseInt(FechaNew.substring(0,2))<=31)		
		{
		return "4";
		}
		
		return FechaNew;		
	}
	
	/**
	 * Maps a weekday abbreviation from the database to "1" (Monday) through "7" (Sunday), per the
	 * table below.
	 */
	public String obtener_dia_semana(int dias,Connection conn)
	{
		String FechaNew="";
		String sql="select date_format(curdate() + "+ dias +",' %a') as fecha";
		
		try
		{
			Statement stmt = conn.createStatement();	
			ResultSet rs = stmt.executeQuery(sql); 		
			
			while(rs.next())
			{
				FechaNew=rs.getString("fecha");
			}	
			
			rs.close ();         	
            stmt.close ();         			
		}
		catch (Exception e)
		{}		
		
		//MON LUN 1
		//TUE MAR 2
		//WED MIE 3
		//THU JUE 4
		//FRI VIE 5
		//SAT SAB 6
		//SUN DOM 7
		
		
		if(FechaNew.toUpperCase().equals("MON") || FechaNew.toUpperCase().equals("LUN"))
			return "1";
		
		if(FechaNew.toUpperCase().equals("TUE") || FechaNew.toUpperCase().equals("MAR"))
			return "2";
		
		if(FechaNew.toUpperCase().equals("WED") || FechaNew.toUpperCase().equals("MIE"))
			return "3";
		
		if(FechaNew.toUpperCase().equals("THU") || FechaNew.toUpperCase().equals("JUE"))
			return "4";
		
		if(FechaNew.toUpperCase().equals("FRI") || FechaNew.toUpperCase().equals("VIE"))
			return "5";
		
		if(FechaNew.toUpperCase().equals("SAT") || FechaNew.toUpperCase().equals("SAB"))
			return "6";
		
		if(FechaNew.toUpperCase().equals("SUN") || FechaNew.toUpperCase().equals("DOM"))
			return "7";
		
		// Reached when the text matches no English or Spanish abbreviation, including after a
		// failed query.
		return "0";
	}

	public static String FormatValue(String pattern,double value)
	{		
		// The pattern is appended as given, so "#.00" yields "###,###,###,###.00".
		DecimalFormat myFormatter = new  DecimalFormat("###,###,###,##"+pattern);
		myFormatter.setRoundingMode(RoundingMode.HALF_UP);

		value=new Double(String.valueOf(value));
		
		String output = myFormatter.format( new BigDecimal(value)   );
			
		// Output always ends with ',' grouping and '.' decimals. When the grouping separator is
		// already ',', it is only padded; otherwise it is padded and then swapped.
		if(myFormatter.getDecimalFormatSymbols().getGroupingSeparator()==',')
        {
        	// Pads to two decimals only when none or one digit follows the separator: "5" gives
        	// "5.00" and "5.5" gives "5.50". Longer tails stay as formatted.
        	if(output.indexOf(".")<0)
        		output+=".00";
        	else
        		if(output.substring(output.indexOf("."), output.length()).length()==2 )
      			  output+="0";
        }
        else
        {
      	  if(output.indexOf(",")<0)
      		output+=",00";
              else
          		if(output.substring(output.indexOf(","), output.length()).length()==2 )
        			  output+="0";
          
          // The placeholder 'c' is needed because swapping ',' and '.' directly would turn both
          // into the same character. For example "1.234,50" becomes "1c234,50", then "1c234.50",
          // then "1,234.50".
          output=output.replace(',','c');
          output=output.replace('.', ',');
          output=output.replace('c', '.');
          	
        }
		
		return output;
	}
	
	public String FormatValueToString(int decimales,double value)
	{		
		String formato="";
		for(int i=0;i<decimales;i++)
			formato+="0";
		
		// With decimales 2 the pattern is "###,###,###,###.00", which fixes exactly two decimals.
		DecimalFormat myFormatter = new  DecimalFormat("###,###,###,###."+formato);
		myFormatter.setRoundingMode(RoundingMode.HALF_UP);

		
		// The value is narrowed to float, so only about seven significant digits survive before
		// rounding.
		String output = myFormatter.format( new BigDecimal(String.format("%."+decimales+"f", (float)value))   );
			
		return output;
	}
	
	//LADO DONDE SE RELLENA: (I) IZQUIERDA, CUALQUIER OTRO VALOR DERECHA
	public static String RellenarCadena(String Cadena,int Longitud,String Lado,String Relleno)
	{		
		// A string already at or past Longitud is returned unchanged, never cut. Each step adds
		// the whole Relleno, so a multi-character Relleno overshoots Longitud.
		Longitud-=Cadena.length();
		
		for(int i=0;i<Longitud;i++)
		{
			if(Lado.equals("I"))			
			Cadena=Relleno+Cadena;		
			else					
			Cadena=Cadena+Relleno;	
		}
		
		return Cadena;
	}
	
	/**
	 * Strips the decimal point and pads to two implied decimals before filling. With Longitud 8,
	 * "I" and "0", "12.5" gives "00001250".
	 */
	public String RellenarCadenaCantidad(String Cadena,int Longitud,String Lado,String Relleno)
	{
		String CadModificada=Cadena;
		Cadena="";
		int contador=0;
		boolean band=false;
		
		for(int i=0;i<CadModificada.length();i++)
		{
			if(!CadModificada.substring(i, i+1).equals("."))
			{
				Cadena+=CadModificada.substring(i, i+1);
			}
			
			if(band)
			{
				contador++;
			}
			
			if(CadModificada.substring(i, i+1).equals("."))
			{
				band=true;
			}
		}
		
		// "12" becomes "1200", "12.5" becomes "1250" and "12.50" stays "1250". More than two
		// decimals are kept as they are.
		if(contador==0)
		{
			Cadena+="00";
		}
		
		if(contador==1)
		{
			Cadena+="0";
		}		
		
		Longitud-=Cadena.length();
		
		for(int i=0;i<Longitud;i++)
		{
			if(Lado.equals("I"))			
			Cadena=Relleno+Cadena;		
			else					
			Cadena=Cadena+Relleno;	
		}
		
		return Cadena;
	}



    public String ConvertirNumerosATexto(String Cadena) {
        Vector CadenaVector = new Vector();
        String Elemento = "", CadenaValue = "";
        String CadenaDolares = "", CadenaCentavos;
        boolean band = true;
        try {
            if (Cadena.indexOf(".") >= 0) //if the number has a decimal point, take only the integer part
            {
                CadenaDolares = RellenarCadena(Cadena.substring(0, Cadena.indexOf(".")), 9, "I", "0"); //pad the integer part to 9 digits
            } else {
                CadenaDolares = RellenarCadena(Cadena, 9, "I", "0"); //no decimal point, pad the whole number
            }
            CadenaCentavos = ""; //initialization of the String that saves the cents of the Dollar

            if (Cadena.indexOf(".") >= 0) //if the number has a decimal point, the digits after it are the cents
            {
                CadenaCentavos = Cadena.substring(Cadena.indexOf(".") + 1, Cadena.length());
            }
            if (CadenaCentavos.length() == 1) {
                CadenaCentavos = CadenaCentavos + "0"; //a single cents digit gets a trailing zero
            }
            for (int i = 0; i < CadenaDolares.length(); i++) //fill the CadenaVector with the digits of the CadenaDolares string
            {
                CadenaVector.add(CadenaDolares.substring(i, i + 1));
            }

            String All = "";
            for (int i = 0; i < CadenaVector.size(); i += 3) {
                if (!CadenaValue.equals("") && i == 3) {
                    All += " Millones ";
                }
                if (!CadenaValue.equals("") && i == 6) {
                    All += " Mil ";
                }
                CadenaValue = "";
                band = true;

                Elemento = CadenaVector.elementAt(i).toString();
                //If it'start with 1 then make the interpretation according to what's next
                if (Elemento.equals("1")) {
                    if (CadenaVector.elementAt(i + 1).toString().equals("0") && CadenaVector.elementAt(i + 2).toString().equals("0")) {
                        CadenaValue = "Cien " + CadenaValue; //if the next values are zero, it means that the number is a hundred.
                    } else {
                        CadenaValue = "Ciento " + CadenaValue; //otherwise the number is 101-199
                    }
                }
                //if it starts with 2 then it means the number its a 200-299
                if (Elemento.equals("2")) {
                    CadenaValue = "Doscientos " + CadenaValue;
                }

                //if it starts with 3 then it means the number its a 300-399
                if (Elemento.equals("3")) {
                    CadenaValue = "Trecientos " + CadenaValue;
                }

                //if it starts with 4 then it means the number its a 400-499
                if (Elemento.equals("4")) {
                    CadenaValue = "Cuatrocientos " + CadenaValue;
                }

                //if it starts with 5 then it means the number its a 500-599
                if (Elemento.equals("5")) {
                    CadenaValue = "Quinientos " + CadenaValue;
                }

                //if it starts with 6 then it means the number its a 600-699
                if (Elemento.equals("6")) {
                    CadenaValue = "Seiscientos " + CadenaValue;
                }

                //if it starts with 7 then it means the number its a 700-799
                if (Elemento.equals("7")) {
                    CadenaValue = "Setecientos " + CadenaValue;
                }

                //if it starts with 8 then it means the number its a 800-899
                if (Elemento.equals("8")) {
                    CadenaValue = "Ochocientos " + CadenaValue;
                }

                //if it starts with 9 then it means the number its a 900-999
                if (Elemento.equals("9")) {
                    CadenaValue = "Novecientos " + CadenaValue;
                }

                //the middle digit of the group of three (tens)
                Elemento = CadenaVector.elementAt(i + 1).toString();

                //if the one of the middle is one, then the system interpretate this one in a different way
                if (Elemento.equals("1")) {
                    band = false;
                    if (CadenaVector.elementAt(i + 2).toString().equals("0")) {
                        CadenaValue = CadenaValue + "Diez ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("1")) {
                        CadenaValue = CadenaValue + "Once ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("2")) {
                        CadenaValue = CadenaValue + "Doce ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("3")) {
                        CadenaValue = CadenaValue + "Trece ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("4")) {
                        CadenaValue = CadenaValue + "Catorce ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("5")) {
                        CadenaValue = CadenaValue + "Quince ";
                    }
                    if (Integer.parseInt(CadenaVector.elementAt(i + 2).toString()) > 5) {
                        CadenaValue = CadenaValue + "dieci";
                        band = true;
                    }
                }
                //if the one of the middle is 2 then the number is in the twenties
                if (Elemento.equals("2")) {
                    CadenaValue = CadenaValue + "Veinti";
                }

                if (Elemento.equals("3")) {
                    CadenaValue = CadenaValue + "Treinta y ";
                }
                if (Elemento.equals("4")) {
                    CadenaValue = CadenaValue + "Cuarenta y ";
                }
                if (Elemento.equals("5")) {
                    CadenaValue = CadenaValue + "Cincuenta y ";
                }
                if (Elemento.equals("6")) {
                    CadenaValue = CadenaValue + "Sesenta y ";
                }
                if (Elemento.equals("7")) {
                    CadenaValue = CadenaValue + "Setenta y ";
                }
                if (Elemento.equals("8")) {
                    CadenaValue = CadenaValue + "Ochenta y ";
                }
                if (Elemento.equals("9")) {
                    CadenaValue = CadenaValue + "Noventa y ";
                }

                //the last digit of the group of three (units)
                Elemento = CadenaVector.elementAt(i + 2).toString();
                if (band == true) {
                    if (Elemento.equals("1")) {
                        CadenaValue = CadenaValue + "Un";
                    }
                    if (Elemento.equals("2")) {
                        CadenaValue = CadenaValue + "Dos";
                    }
                    if (Elemento.equals("3")) {
                        CadenaValue = CadenaValue + "Tres";
                    }
                    if (Elemento.equals("4")) {
                        CadenaValue = CadenaValue + "Cuatro";
                    }
                    if (Elemento.equals("5")) {
                        CadenaValue = CadenaValue + "Cinco";
                    }
                    if (Elemento.equals("6")) {
                        CadenaValue = CadenaValue + "Seis";
                    }
                    if (Elemento.equals("7")) {
                        CadenaValue = CadenaValue + "Siete";
                    }
                    if (Elemento.equals("8")) {
                        CadenaValue = CadenaValue + "Ocho";
                    }
                    if (Elemento.equals("9")) {
                        CadenaValue = CadenaValue + "Nueve";
                    }
                }
                All = All + CadenaValue;
            }
            CadenaValue = All;

            if (CadenaValue.trim().equals("Veinti")) {
                CadenaValue = "Veinte";
            }

            if (CadenaValue.length() >= 3) {
                if (CadenaValue.substring(CadenaValue.length() - 3, CadenaValue.length()).equals(" y ")) {
                    CadenaValue = CadenaValue.substring(0, CadenaValue.length() - 3);
                }
            }

            if (CadenaValue.equals("")) {
                CadenaValue = "";
            }
            CadenaValue = CadenaValue + " " + CadenaCentavos + "/100 Dolares (US).";
            String CadenaValueCentavos = "";
            CadenaValue = CadenaValue.substring(0, 1).toUpperCase() + CadenaValue.substring(1);
        } catch (Exception e) {
            System.out.println(e);
        }
        return CadenaValue.toUpperCase();
    }

    public void actualizarPrecioProveedor(String idProveedor, String idProducto, double precio, double precioRetaceo, Statement stmt) {
        String sql = "INSERT INTO  far_productos_proveedores"
                + "(ID_PRODUCTO,ID_PROVEEDOR,PRECIO_COSTO,PRECIO_RETACEO)"
                + "VALUES "
                + "(?,"
                + "?,"
                + "?,"
                + "?)";
        try {
            Connection conn = stmt.getConnection();
            System.out.println("actualizando precios: " + sql);
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, idProducto);
                ps.setString(2, idProveedor);
                ps.setDouble(3, precio);
                ps.setDouble(4, precioRetaceo);
                ps.executeUpdate();
                System.out.println("actualizando precios: " + sql);
            } catch (Exception e) {
                sql = "update  far_productos_proveedores set precio_costo = ?, precio_RETACEO = ? "
                        + "where id_producto = ? and id_proveedor = ?";
                try (PreparedStatement ps = conn.prepareStatement(sql)) {
                    ps.setDouble(1, precio);
                    ps.setDouble(2, precioRetaceo);
                    ps.setString(3, idProducto);
                    ps.setString(4, idProveedor);
                    ps.executeUpdate();
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public double loadProductosReservados(Connection conn, String idProducto) {
        String sql = "select sum(unidades_vendidas) as cantidad from far_operaciones a, far_operaciones_detalle b where a.id_operacion = b.id_operacion and a.estado = 'A' AND a.ID_OPERACION_FACTURA = 0 AND a.RESERVADO = 'Si' AND b.ID_PRODUCTO = ?";
        double cantidad = 0;
        try {
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, idProducto);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    cantidad = rs.getDouble("cantidad");
                }

                rs.close();
                stmt.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return cantidad;
    }

    public void actualizarMaximoLineasDocumento(Connection conn, String idTipoOperacion, int cantidad) {
        String sql = "update far_tipo_operaciones set maximo_lineas = ? where id_tipo_operacion = ?";

        try {
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setInt(1, cantidad);
                stmt.setString(2, idTipoOperacion);
                stmt.executeUpdate();
                stmt.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public void abrirCajon() {
        try {
            FileOutputStream os = new FileOutputStream("");
            PrintStream ps = new PrintStream(os);
            char[] c = {};
            ps.print(c);
            ps.close();
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
            System.out.println("Exception occurred: " + e);
        }
    }

    public String loadImpresorSeleccionado(String tipoImpresor) {
        String impresor = "";
        if (tipoImpresor.equals("IMPRESOR_TICKETS")) {
            impresor = FrameMain.impresoras[1].toString();
        } else if (tipoImpresor.equals("IMPRESOR_FACTURAS")) {
            impresor = FrameMain.impresoras[0].toString();
        } else if (tipoImpresor.equals("XML_POST")) {
            impresor = "XML_POST";
        } else {
            impresor = "";
        }

        return impresor;
    }

    public void actualizarCodigosEquivalentes(Connection conn, String idProducto, String idCliente, String precio) {
        String sql = "insert into  far_productos_clientes(id_producto, id_cliente, ultimo_precio) values (?,?,?) ";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            stmt.setString(2, idCliente);
            stmt.setString(3, precio.replaceAll(",", ""));
            stmt.executeUpdate();
            stmt.close();
        } catch (SQLException e) {
            // duplicate key: the row already exists, update the last price instead
            if (e.getErrorCode() == 1062) {
                sql = "update  far_productos_clientes set ultimo_precio = ? where id_producto = ? and id_cliente = ?";
                try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                    stmt.setString(1, precio.replaceAll(",", ""));
                    stmt.setString(2, idProducto);
                    stmt.setString(3, idCliente);
                    stmt.executeUpdate();
                    stmt.close();
                } catch (SQLException ex) {
                }
            }
        }
    }

    public String[] loadCuentasEmpresa(Connection conn, String idEmpresa) {
        String[] cuentas = new String[40];
        try {
            String sql = "select * from aco_empresas where id_empresa = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet res = stmt.executeQuery();
            if (res.next()) {
                cuentas[0] = res.getString("cuenta_iva_compras");
                cuentas[1] = res.getString("");
                cuentas[2] = res.getString("");
                cuentas[3] = res.getString("cuenta_iva_retencion");
                cuentas[4] = res.getString("cuenta_IVA_COBRAR");
                cuentas[5] = res.getString("CUENTA_RESULTADOS");
                cuentas[6] = res.getString("CUENTA_RESERVA_LEGAL");
                cuentas[7] = res.getString("RESERVA_LEGAL");
                cuentas[8] = res.getString("cuenta_UTILIDADES");
                cuentas[9] = res.getString("cuenta_DEFICIT");

                cuentas[10] = res.getString("pago_cuenta");
                cuentas[11] = res.getString("impuesto_por_pagar");

                cuentas[13] = res.getString("ACTIVO_CORRIENTE");
                cuentas[14] = res.getString("PASIVO_CORRIENTE");
                cuentas[15] = res.getString("INVENTARIOS");
                cuentas[16] = res.getString("CAJA");
                cuentas[29] = res.getString("CAJA_CHICA");

                cuentas[17] = res.getString("BANCOS");
                cuentas[18] = res.getString("CUENTAS_COBRAR");
                cuentas[19] = res.getString("VENTAS_CREDITO");
                cuentas[20] = res.getString("VENTAS");
                cuentas[21] = res.getString("COSTO_VENTAS");
                cuentas[22] = res.getString("CUENTAS_PAGAR");
                cuentas[23] = res.getString("COMPRAS_PROVEEDORES");

                cuentas[24] = res.getString("ACTIVO_TOTAL");
                cuentas[25] = res.getString("ACTIVO_FIJO");
                cuentas[26] = res.getString("PASIVO_TOTAL");
                cuentas[27] = res.getString("PATRIMONIO");
                cuentas[28] = res.getString("UTILIDAD_NETA");
            }

            res.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return cuentas;
    }

    public void eliminarContabilidadAbonos(Connection conn, String idAbono) {
        String sql = "select * from aco_partidas_detalle where id_abono = ? order by linea DESC ";
        try {
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, idAbono);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {

                }

                rs.close();
                stmt.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public BufferedImage iconToImage(Icon icon) {
        BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();

        return BufferedImageBuilder.toBufferedImage(img);
    }

    public void LoadImageToLabel(Blob blob, JLabel imagen) {
        try {
            InputStream input = blob.getBinaryStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[127];
            int ch = 0;

            while ((ch = input.read(rb)) != -1) {
                output.write(rb, 0, ch);
            }

            byte[] b = output.toByteArray();
            input.close();
            output.close();

            ImageIcon ByteImage = new ImageIcon(b);

            imagen.setIcon(new javax.swing.ImageIcon(ByteImage.getImage().getScaledInstance(imagen.getWidth(), imagen.getHeight(), BufferedImage.SCALE_DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            imagen.setIcon(null);

        }
    }

    public ImageIcon LoadImage(Blob blob) {
        ImageIcon ByteImage = null;
        try {
            InputStream input = blob.getBinaryStream();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[100000];
            int ch = 0;

            while ((ch = input.read(rb)) > 0) {
                output.write(rb, 0, ch);
            }

            byte[] b = output.toByteArray();
            input.close();
            output.close();

            ByteImage = new ImageIcon(b);
            return ByteImage;
        } catch (Exception e) {
            System.out.println("GeneralTools :: Error al cargar Imagenes");
        }
        return ByteImage;
    }

    public byte[] InputStream_To_Byte(InputStream input) {
        byte[] b = null;
        try {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[100000];
            int ch = 0;

            while ((ch = input.read(rb)) > 0) {
                output.write(rb, 0, ch);
            }
            output.flush();
            b = output.toByteArray();
            input.close();
            output.close();
        } catch (Exception e) {
            System.out.println("GeneralTools :: Error al cargar Imagenes");
        }
        return b;
    }

    public void LoadImage(Blob blob, JLabel imagen) {
        try {
            InputStream input = blob.getBinaryStream();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[127];
            int ch = 0;
            while ((ch = input.read(rb)) != -1) {
                output.write(rb, 0, ch);
            }
            byte[] b = output.toByteArray();
            input.close();
            output.close();
            ImageIcon ByteImage = new ImageIcon(b);
            imagen.setIcon(new ImageIcon(ByteImage.getImage()));
        } catch (Exception e) {
            imagen.setIcon(null);
        }
    }

    public String loadCierreCaja(Connection conn, String idSucursal) {
        String idCierre = "0";

        try {

            CallableStatement cs = conn.prepareCall("{call OBTENER_CIERRE_CAJA(?,?,?,?)}");
            cs.setString(1, idSucursal);

            cs.setString(2, GeneralTools.obtenerNombrePc());
            cs.setString(3,
                    FrameMain.idTipoCajaCambioSucursal.get(
                            FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString());

            cs.registerOutParameter(4, java.sql.Types.INTEGER);
            cs.execute();

            idCierre = Integer.toString(cs.getInt(4));
            cs.close();
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return idCierre;
    }

    public double LoadMaxCaja(Connection conn, String idSucursal) {
        double Maximo = 0.00;
        try {
            String sql = " Select LIMITE_CAJA from far_sucursales where id_sucursal = ? ";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Maximo = rs.getDouble("LIMITE_CAJA");
            }
            rs.close();
            stmt.close();
            return Maximo;
        } catch (Exception e) {
            System.out.println(e);
        }
        return Maximo;
    }

    public boolean montoCajaV(Connection conn, String IdSucursal, String idCierre, String montoOperacion) {
        double monto = 0, limite = 0;
        try {
            String sql = " SELECT SUM(a.monto) AS monto, b.limite_caja  "
                    + "FROM (  SELECT a.id_sucursal, IFNULL(Entregado_100*100,0.0) + IFNULL(Entregado_50*50,0.0) + IFNULL(entregado_20*20,0.0) +IFNULL(entregado_10*10,0.0)+IFNULL(entregado_5*5,0)+IFNULL(entregado_1,0.0)+IFNULL(monedas,0.0)+IFNULL(cheques,0.0) AS monto "
                    + " FROM far_cierres_caja_aperturas a WHERE a.id_sucursal = ? "
                    + " AND a.id_cierre_caja = ?    "
                    + "UNION ALL  SELECT a.id_sucursal, IFNULL(SUM(monto),0.0) AS monto "
                    + " FROM far_ingresos a "
                    + " WHERE a.id_sucursal = ? "
                    + " AND a.id_cierre_caja = ? "
                    + " and a.activo = 'A' "
                    + " UNION ALL  SELECT a.id_sucursal, IFNULL(SUM(monto)*-1,0.0) AS monto "
                    + " FROM far_gastos a "
                    + " WHERE a.id_sucursal = ? "
                    + " AND a.id_cierre_caja = ? "
                    + " and a.id_forma_pago = 1 "
                    + " and a.activo = 'A' "
                    + " UNION ALL  SELECT  a.id_sucursal, IFNULL(SUM(a.total_con_iva * CASE a.id_cierre_caja IS NULL WHEN TRUE THEN -1 ELSE 1 END),0.0) AS monto  \n"
                    + " FROM far_operaciones a, far_operaciones_formas_pago b  "
                    + " WHERE a.id_operacion = b.id_operacion  "
                    + " AND (a.id_cierre_caja = ? OR a.id_cierre_caja_general = ?)  "
                    + " AND b.id_forma_pago = 1  "
                    + " AND a.estado = 'A' "
                    + " UNION ALL \n"
                    + "     SELECT b.id_Sucursal,((SUM(IFNULL(a.D20*20,0.0))*-1) +(SUM(IFNULL(a.D10*10,0.0)))*-1+(SUM(IFNULL(a.D5*5,0)))*-1+(SUM(IFNULL(a.D1,0.0)))*-1+(SUM(IFNULL(a.Dmonedas,0.0)))*-1+(SUM(IFNULL(a.Dcheques,0.0)))*-1) AS monto\n"
                    + "     FROM far_cierres_caja_devoluciones a JOIN far_cierres_caja_aperturas b ON a.id_cierre_caja = b.id_cierre_caja\n"
                    + "     WHERE a.activo= 'A'\n"
                    + "     AND fecha_cierre = ''\n"
                    + "     AND a.id_cierre_caja =?) AS a, far_sucursales b "
                    + "WHERE a.id_sucursal = b.id_sucursal "
                    + "GROUP BY b.limite_caja";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, IdSucursal);
            stmt.setString(2, idCierre);
            stmt.setString(3, IdSucursal);
            stmt.setString(4, idCierre);
            stmt.setString(5, IdSucursal);
            stmt.setString(6, idCierre);
            stmt.setString(7, idCierre);
            stmt.setString(8, idCierre);
            stmt.setString(9, idCierre);
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                monto = rs.getDouble("monto");
                limite = rs.getDouble("Limite_caja");
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        monto = monto + Double.parseDouble(montoOperacion);
        if (monto > limite) {
            return true;
        } else {
            return false;
        }
    }


    public String[] LoadMaxCorrelativo(String idSucursal, String idTipoOperacion, String idVendedor){
        String cad[] = new String[3];
        try{
            String vendedor = "";
            String sqlv = "SELECT ID_TIPO_CAJA FROM far_sucursales WHERE id_sucursal = ?";
            String sql = "";
            PreparedStatement stmtv = FrameMain.conn.prepareStatement(sqlv);
            stmtv.setObject(1, FrameMain.IdSucursal);
            ResultSet rs1 = stmtv.executeQuery();
            rs1.next();
            ArrayList<Object> params = new ArrayList<>();
            if(rs1.getString("ID_TIPO_CAJA").equals("3")){
                boolean porCaja = FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2");
                sql = "SELECT T.MAX, T.id_correlativo, T.id_tipo_operacion  from ( "
                        + "SELECT a.no_actual + 1 AS MAX, a.id_correlativo, a.id_tipo_operacion   FROM far_sucursales_correlativos a, far_usuarios_por_documentos_correlativos b, far_usuarios c "
                        + " where a.id_sucursal = ?"
                        + "  AND a.id_correlativo = b.id_correlativo "
                        + " AND b.id_usuario = c.id_usuario "
                      + " and id_tipo_operacion = ? AND b.id_usuario = ? "
                        + (porCaja?"and a.id_caja = ? ":" ")
                        +"and a.hasta <> a.no_actual "
                        + "UNION ALL "
                        + " SELECT g.Correlativo + 1 AS MAX, d.id_correlativo, d.id_tipo_operacion   FROM far_sucursales_correlativos d, far_usuarios_por_documentos_correlativos e, far_usuarios f, far_correlativos_documentos_unicos g "
                        + " where d.id_sucursal = ?"
                        + "  AND d.id_correlativo = e.id_correlativo "
                        + " AND e.id_usuario = f.id_usuario "
                        + ((idTipoOperacion.equals("103"))?"and d.id_tipo_operacion = 998 ":" and d.id_tipo_operacion = 999 ")
                        + "and g.id_tipo_operacion = ? AND e.id_usuario = ?"
                        + " AND d.id_correlativo = g.id_correlativo "
                        + (porCaja?"and d.id_caja = ? ":" ")
                        + "and d.hasta <> d.no_actual "
                        + " ) AS T order by T.id_correlativo asc ";
                params.add(idSucursal);
                params.add(idTipoOperacion);
                params.add(idVendedor);
                if(porCaja)
                    params.add(obtenerNombrePc());
                params.add(idSucursal);
                params.add(idTipoOperacion);
                params.add(idVendedor);
                if(porCaja)
                    params.add(obtenerNombrePc());
                System.out.println(sql);
            }else{
                boolean porCaja = FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2");
                sql = " Select T.max, T.id_correlativo, T.id_tipo_operacion from "
                        + "(Select a.no_actual + 1 as max, a.id_correlativo, a.id_tipo_operacion from far_sucursales_correlativos a where a.id_sucursal = ? "
                        + " and a.id_tipo_operacion = ? "
                        + (porCaja?" and a.id_caja = ? ":" ")
                        + " and a.hasta <> a.no_actual "
                        + " union all Select c.correlativo + 1 as max, b.id_correlativo, b.id_tipo_operacion from far_sucursales_correlativos b, far_correlativos_documentos_unicos c "
                        + " where b.id_sucursal = ? "+((idTipoOperacion.equals("103"))?"and b.id_tipo_operacion = 998 ":" and b.id_tipo_operacion = 999")
                        + " AND c.id_tipo_operacion = ? "
                        + (porCaja?" and b.id_caja = ? ":" ")
                        + " and b.hasta <> b.no_actual ) AS T order by T.id_correlativo asc ";
                params.add(idSucursal);
                params.add(idTipoOperacion);
                if(porCaja)
                    params.add(obtenerNombrePc());
                params.add(idSucursal);
                params.add(idTipoOperacion);
                if(porCaja)
                    params.add(obtenerNombrePc());
            }
            System.out.println(sql);
            String MaxId = "";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setObject(i + 1, params.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            if (rs.next()){
                cad[0] = rs.getString("max");
                cad[1] = rs.getString("id_correlativo");
                cad[2] = rs.getString("id_tipo_operacion");
            }
            rs.close();
            stmt.close();
            rs1.close();
            stmtv.close();
            return cad;
        }catch(Exception e){
            System.out.println(e);
        }
        return cad;
    }

    public void actualizarCorrelativo(Connection conn, String idCorrelativo, String noActual, String docUni, String idTipoOperacion, String idDocumento){
        String sql = "update far_sucursales_correlativos set no_actual = ? where id_correlativo = ?";
        String sqlv = "update far_sucursales_correlativos set no_actual = no_actual + 1 where id_correlativo = ?";
        String correlativoDocUn = "select correlativo + 1 as correlativo from far_correlativos_documentos_unicos where id_correlativo = ? and id_tipo_operacion = ?";
        try {
            if(docUni.equals("999") || docUni.equals("998")){
                PreparedStatement stmt = conn.prepareStatement(sqlv);
                stmt.setString(1, idCorrelativo);
                stmt.executeUpdate();
                stmt.close();
            }else{
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, noActual);
                stmt.setString(2, idCorrelativo);
                stmt.executeUpdate();
                stmt.close();
            }
            if(idTipoOperacion.equals("999") || docUni.equals("999") || idTipoOperacion.equals("998") || docUni.equals("998")){
                PreparedStatement stb = conn.prepareStatement(correlativoDocUn);
                stb.setString(1, idCorrelativo);
                stb.setString(2, idDocumento);
                ResultSet rs = stb.executeQuery();
                if(rs.next()){
                    docUni = rs.getString("correlativo");
                }
                stb.close();
                String sqlDC = "update far_correlativos_documentos_unicos set correlativo = ? where id_correlativo = ? and id_tipo_operacion = ?";
                PreparedStatement st = conn.prepareStatement(sqlDC);
                st.setString(1, docUni);
                st.setString(2, idCorrelativo);
                st.setString(3, idDocumento);
                st.execute();
                st.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int GenerarCodigo(Connection conn, String ID, String Tabla){
        int NextValue = 0;
        String sql = "select ifnull(MAX("+ID+") + 1,1) as maximo from "+Tabla;
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            rs = stmt.executeQuery(sql);
            while (rs.next()){
                NextValue = rs.getInt("maximo");
            }
            rs.close();
            stmt.close();
            if(NextValue == 0)
                NextValue = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NextValue;
    }

    public void loadStock(Connection conn, String idProducto, String idSucursal, JTextField total, JTextField reservadas, JTextField consignacion) {
        loadStock(conn, idProducto, idSucursal, "", total, reservadas, consignacion);
    }

    public void loadStock(Connection conn, String idProducto, String idSucursal, String lote, JTextField total, JTextField reservadas, JTextField consignacion) {
        try {
            long tiempo = System.currentTimeMillis();
            total.setText("0");
            reservadas.setText("0");
            String sql = queryCentral.querystock(idSucursal, idProducto, lote, true, "");
            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            double stock        = 0;
            double reserv       = 0;
            double consig       = 0;
            while (rs.next()) {
                stock += (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion"));
                reserv += rs.getDouble("reservadas");
                consig += rs.getDouble("consignacion");
            }
            rs.close();
            stmt.close();
            total.setText(Double.toString(stock));
            reservadas.setText(Double.toString(reserv));
            consignacion.setText(Double.toString(consig));
            System.out.println("Existencias: "+total.getText());
            System.out.println("reservadas: "+reservadas.getText());
            System.out.println("Tiempo: "+(System.currentTimeMillis() - tiempo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Double getStockLoteFechaVencimiento(Connection conn, String idProducto, String idSucursal, String lote, String fechaVence){
        String sql = "select obtenerStockLote(?,?,?,?)";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Double stock = 0.0;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,idSucursal);
            stmt.setString(2,idProducto);
            stmt.setString(3, lote);
            stmt.setString(4, fechaVence);
            rs = stmt.executeQuery();
            while (rs.next()) {
                stock = rs.getDouble(1);
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt!=null){
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs!=null){
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return stock;
    }

    public void InsertarLotesSugeridos(Connection conn, String idProducto, String idSucursal, Integer idCargaTotal, Double cantidadProducto, Integer idTurnoSucursal) {
        ArrayList<beanLotes> lotes = loadLotesLista(conn, idProducto, idSucursal);

        for (beanLotes bean : lotes) {
            if(bean.getExistencias() >= cantidadProducto){
                return;
            }
            cantidadProducto -= bean.getExistencias();
        }
    }

    public ArrayList<beanLotes> loadLotes(Connection conn, String idProducto, String idSucursal) {
        try {
            String sql = queryCentral.querystock(idSucursal, idProducto, "", true, "");
            ArrayList<beanLotes> listaLotes = new ArrayList<>();
            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                if((rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) > 0){
                    beanLotes bean = new beanLotes(rs.getString("lote"), rs.getString("fecha_vencimiento"), rs.getString("lote") + " - " + rs.getString("fecha_vencimiento") + " (" + (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) + ")", (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")));
                    listaLotes.add(bean);
                }
            }
            rs.close();
            stmt.close();
            return listaLotes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadLotes(Connection conn, String idProducto, String idSucursal, JComboBox combo, String fecha) {
        try {
            String sql = queryCentral.querystock(idSucursal, idProducto, "", true, fecha);

            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            combo.removeAllItems();
            combo.addItem(new beanLotes("", "", "S/L", 0.0));
            while (rs.next()) {
                if((rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) > 0){
                    beanLotes bean = new beanLotes(rs.getString("lote"), rs.getString("fecha_vencimiento"), rs.getString("lote") + " - " + rs.getString("fecha_vencimiento") + " (" + (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) + ")", (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")));
                    combo.addItem(bean);
                }
            }
            rs.close();
            stmt.close();
            if(combo.getItemCount() == 2){
                combo.setSelectedIndex(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<beanLotes> loadLotesLista(Connection conn, String idProducto, String idSucursal) {
        ArrayList<beanLotes> list = new ArrayList<>();
        try {
            String sql = queryCentral.querystock(idSucursal, idProducto, "", true, "");
            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            list.clear();
            while (rs.next()) {
                if((rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) > 0){
                    beanLotes bean = new beanLotes(rs.getString("lote"), rs.getString("fecha_vencimiento"), rs.getString("lote") + " - " + rs.getString("fecha_vencimiento") + " (" + (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) + ")", (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")));
                    list.add(bean);
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list.size() == 0)
            list.add(new beanLotes("", "", "", 0.0, ""));
        return list;
    }

    public void cancelarDocumentosPagados(Connection conn, int idAbono, boolean esCompra, String idUsuario) throws Exception{
        CallableStatement cs = conn.prepareCall("{call CXC_GUARDAR_RECIBO(?,?,?)}");
        cs.setInt(1, idAbono);
        cs.setBoolean(2, esCompra);
        cs.setString(3, idUsuario);
        cs.execute();
        cs.close();
    }

    public String ConvertirFecha(String Fecha, String FormatEntrada, String FormatSalida) {
        Format f = new SimpleDateFormat(FormatSalida);
        SimpleDateFormat formato = new SimpleDateFormat(FormatEntrada);
        Date d = null;
        try {
           d = formato.parse(Fecha);
        } catch (ParseException e) {
        }
        String s = f.format(d);
        return s;
    }

    public boolean esFechaValida(String fecha, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = sdf.parse(fecha);
        } catch (ParseException e) {
            return false;
        }
        if ( !sdf.format(d).equals(fecha) ) {
            return false;
        }
        return true;
    }

    public boolean productoRepetido(String idProducto, String nombreSucursal, Vector columns, int posicion, int numeroColumnas) {
        boolean band = false;
        for (int i = 0; i < columns.size(); i += numeroColumnas) {
            if(idProducto.equals(columns.elementAt(i+posicion).toString()) && nombreSucursal.equals(columns.elementAt(i+6).toString())){
                band = true;
                break;
            }
        }
        return band;
    }

    public boolean verificarDocumentosEnTransitoNoPagados(Connection conn, String idCliente) {
        String sql = "SELECT COUNT(1) as cantidad FROM far_operaciones WHERE id_cliente = ? AND id_forma_pago = 8 AND PAGO_TRANSITO = 'No' AND estado = 'A' AND ID_TIPO_OPERACION IN (2,3,4) AND DATEDIFF(CURDATE(),fecha_operacion) > (5 + diasRango(fecha_operacion,CURDATE(),1))";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCliente);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                if(rs.getInt("cantidad") > 0){
                    band = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return band;
    }

    public void recargoTarjetaCredito(Connection conn, String idOperacion, double recargo) {
        String sql = "UPDATE far_operaciones_detalle sET PRECIO_VENTA = ROUND(PRECIO_VENTA_ORIGEN * (1+("+recargo+"/100)),5), "
                + "EXENTA       = CASE EXENTA <> 0 WHEN TRUE THEN ROUND(UNIDADES_VENDIDAS * (PRECIO_VENTA_ORIGEN*(1-((DESCUENTO+DESCUENTO_GENERAL)/100))) * (1+("+recargo+"/100))," + ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE() + ") ELSE 0 END, "
                + "GRAVADA      = CASE GRAVADA <> 0 WHEN TRUE THEN ROUND(UNIDADES_VENDIDAS * (PRECIO_VENTA_ORIGEN*(1-((DESCUENTO+DESCUENTO_GENERAL)/100))) * (1+("+recargo+"/100))," + ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE() + ") ELSE 0 END "
                + "WHERE ID_OPERACION = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public boolean sucursalNoPermiteTransito(Connection conn, String idSucursal) {
        String sql = "select permitir_transito from far_sucursales where id_sucursal = ?";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                if(rs.getString("permitir_transito").equals("No")){
                    band = true;
                }else
                    band = false;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return band;
    }

    public boolean sumatoriasNoValidas(JTable jTable, Vector columns, double totalGravada, double totalExenta) {
        boolean band = false;
        float gravada = 0;
        float exenta = 0;
        for (int i = 0; i < columns.size(); i+=jTable.getModel().getColumnCount()) {
            gravada += Double.parseDouble(columns.elementAt(i+5).toString().replaceAll(",", ""));
            exenta += Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""));
        }

        if(round(totalGravada, 2) != round(gravada, 2) || round(totalExenta, 2) != round(exenta, 2)) {
            band = true;
        }
        return band;
    }

    public boolean sumatoriasNoValidas(JTable jTable, double totalGravada, double totalExenta) {
        boolean band    = false;
        double gravada  = 0.0;
        double exenta   = 0.0;

        for (int i = 0; i < jTable.getRowCount(); i++) {
            beanFarOperacionesDetalle detalle = (beanFarOperacionesDetalle)jTable.getValueAt(i,-1);
            gravada += detalle.getGravada();
            exenta  += detalle.getExenta();
        }

        double difGravada   = round(totalGravada - gravada, 2);
        double difExenta    = round(totalExenta - exenta, 2);

        if (difGravada > 0.01 || difGravada < -0.01 || difExenta > 0.01 || difExenta < -0.01)
            band = true;

        return band;
    }

    public double round(double d, int decimalPlace){
        return round(d, decimalPlace, false);
    }

    public double round(double d, int decimalPlace, boolean redondearHaciaAbajo) {
        String valor = Double.toString(d);
        BigDecimal bd = new BigDecimal(valor);
        bd = bd.setScale(decimalPlace, redondearHaciaAbajo?BigDecimal.ROUND_HALF_DOWN:BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public void copiarComboBox(JComboBox comboVacio, JComboBox comboLLeno){
        for (int i = 0; i < comboLLeno.getItemCount(); i++) {
            comboVacio.addItem(comboLLeno.getItemAt(i));
        }
    }

    public static boolean validarNit(String nit){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
            Calendar cal = Calendar.getInstance();
            String ano = nit.replaceAll("-", "").substring(8, 10);
            if(ano.equals("00"))
                ano = "2000";
            if(nit.replaceAll("-", "").length() != 14)
                return false;
            cal.set(Integer.parseInt(ano), Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1, Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)));
            if(sdf.format(cal.getTime()).equals(nit.replaceAll("-", "").substring(4, 10))){
                return true;
            }else
                return false;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return false;
    }

    public void recalcularCostos(Connection conn, String idOperacion, boolean mostrarBarraProgreso) {
        recalcularCostos(conn, idOperacion, mostrarBarraProgreso, false);
    }


    /**
     * Static so that the static methods can show messages.
     */

    public void recalcularCostos(Connection conn, String idOperacion, boolean mostrarBarraProgreso, boolean esProduccion) {
        ArrayList<beansProductos> list = new ArrayList<beansProductos>();
        String fechaOperacion = "";
        String sql = "";
        if(esProduccion){
            // This mode groups by branch and product and takes the earliest operation date in each
            // group. A product moved in several operations of one production run is therefore
            // recalculated once per branch.
            sql = "SELECT b.id_sucursal, min(a.FECHA_OPERACION) as fecha_operacion, b.ID_PRODUCTO, c.NOMBRE_PRODUCTO FROM far_operaciones a, far_operaciones_detalle b, far_productos c "
                + "WHERE a.ID_OPERACION = b.ID_OPERACION "
                + "AND   b.ID_PRODUCTO = c.ID_PRODUCTO "
                + "AND   a.ID_OPERACION_produccion = ? group by b.id_sucursal, b.id_producto";
        }else{
            // Products with id_tipo_producto 3 are left out, in this mode only.
            sql = "SELECT b.id_sucursal, a.FECHA_OPERACION, b.ID_PRODUCTO, c.NOMBRE_PRODUCTO FROM far_operaciones a, far_operaciones_detalle b, far_productos c "
                + "WHERE a.ID_OPERACION = b.ID_OPERACION "
                + "AND   b.ID_PRODUCTO = c.ID_PRODUCTO "
                + "AND   c.id_tipo_producto <> 3 AND   a.ID_OPERACION = ?";
        }
        try {
            System.out.println(sql);
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beansProductos bean = new beansProductos();
                
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                bean.setIdSucursal(rs.getString("id_sucursal"));
                
                list.add(bean);

                fechaOperacion = rs.getString("fecha_operacion");
            }
            rs.close();
            stmt.close();
            
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
        // The recalculation runs on its own thread started here, so this method returns before
        // costs are recomputed. The thread starts even when the query failed or found no rows,
        // with an empty list and an empty date. The date passed is the one from the last row read.
        recarlcularCostoPromedio rp = new recarlcularCostoPromedio(conn, mostrarBarraProgreso, fechaOperacion, list);
        rp.start();
    }

      /**
       * Only null is replaced; an empty string is returned as is.
       */
      public String myNvl(String cadena, String cadenaRetorno) {
        if (cadena == null) {
            return cadenaRetorno;
        } else {
            return cadena;
        }
    }
    
      /**
       * Treats 0.0 and -0.0 as missing, so a real zero is replaced by the fallback. NaN passes
       * through.
       */
      public double myNvl(double cadena, double cadenaRetorno) {
        if (cadena == 0.0) {
            return cadenaRetorno;
        } else {
            return cadena;
        }
    }

    /**
     * 
     * @param conn
     * @param idOrdenProduccion
     * @param cantidad
     * @param correlativo
     * @return 
     * indica si se consumio mas del detalle de la orden de producccion
     */
    public boolean verificarSalidasOrdenProduccion(Connection conn, String idOrdenProduccion, String cantidad, String correlativo){
        String sql = "select sum(cantidad) as total from pro_ordenes_produccion_detalle where id_orden_produccion = ? "
                + "and correlativo = ?";
        boolean band = false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenProduccion);
            stmt.setString(2, correlativo);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                // SUM over no matching rows returns NULL, which getDouble reads as 0, so any
                // positive cantidad then yields true. Example: total 10 and cantidad "12" give
                // true. A non-numeric cantidad throws, is caught, and the method returns false.
                if(rs.getDouble("total") < Double.parseDouble(cantidad))
                    band = true;
            }
            
            rs.close();
            stmt.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return band;
    }
    
    public boolean verificarPerfilPrecios(Connection conn, String idClienteAnterior, String precio1, String precio2, 
            String precio3, String precio4, String precio5){
        // True when any of the five prices of the client's type differs from the given ones; false
        // when the client is not found.
        boolean band = false;
        
        String sql = "select b.PRECIO1,b.PRECIO2,b.PRECIO3,b.PRECIO4,b.PRECIO5 FROM far_clientes a, far_clientes_tipos b " +
            "WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = ?";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idClienteAnterior);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                // Prices are compared as text, so "10" and "10.00" count as different. A null
                // stored price throws, and the result is whatever band held at that point.
                if(!rs.getString("precio1").equals(precio1))
                    band = true;
                
                if(!rs.getString("precio2").equals(precio2))
                    band = true;
                
                if(!rs.getString("precio3").equals(precio3))
                    band = true;
                
                if(!rs.getString("precio4").equals(precio4))
                    band = true;
                
                if(!rs.getString("precio5").equals(precio5))
                    band = true;
            }
            
            rs.close();
            stmt.close();
            
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return band;
    }
    
    public void eliminarProductosIngresados(Connection conn, String idOperacion){
        // Removes every detail row of the operation; failures are only printed.
        String sql2 = "DELETE FROM far_operaciones_detalle wHERE ID_OPERACION = ?";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql2);
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    


    public static String obtenerNombrePc() {
        // Returned when the local host name cannot be resolved.
        String hostname = "Unknown";

        try {
            InetAddress addr;
            addr = InetAddress.getLocalHost();
            hostname = addr.getHostName();
        } catch (UnknownHostException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");
        }
        return hostname;
    }
    
    public void loadTiposCajaChica(Connection conn, ArrayList idTipoCaja, JComboBox nombreTipoCaja){
        String sql = "SELECT * FROM  far_sucursales_tipo_caja wHERE ACTIVO = 'A'";
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            
            // idTipoCaja and the combo are appended in step. Index i in one matches item i in the
            // other only if both were empty, or of equal size, before the call.
            while(rs.next()){
                idTipoCaja.add(rs.getString("id_tipo_caja"));
                nombreTipoCaja.addItem(rs.getString("nombre_tipo_caja"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    public void loadCajas(Connection conn, String idSucursal, JComboBox nombreCaja, boolean soloCajas, String valorDefault){
        String sql = "SELECT * FROM  far_sucursales_impresores WHERE ID_SUCURSAL = ? " +
                (soloCajas?"and es_caja = 'Si'":"");
        
        try{
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            // The default entry is added only once the query has run, and it goes before the
            // printers. Items already in the combo are kept.
            nombreCaja.addItem(valorDefault);
            while(rs.next()){
                nombreCaja.addItem(rs.getString("nombre_equipo"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    public void loadSucursales(Connection conn, String idSucursal, JComboBox nombreSucursal, boolean soloCajas, String valorDefault){
        String sql = "SELECT * FROM  far_sucursales WHERE `APLICA_FACTURA_ELECTRONICA` = 1  ";
        
        beansSucursales bean = new beansSucursales();
        
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The combo is cleared and always starts with "--Todas--" carrying id "0", ahead of
            // the branches read.
            nombreSucursal.removeAllItems();
            bean.setNombre("--Todas--");
            bean.setId("0");
            nombreSucursal.addItem(bean);
            while(rs.next()){
                bean = new beansSucursales();
                bean.setNombre(rs.getString("nombre_sucursal"));
                bean.setId(rs.getString("id_sucursal"));
                nombreSucursal.addItem(bean);
            }
            bean = new beansSucursales(idSucursal, "", "");
            nombreSucursal.setSelectedItem(bean);
            
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public static boolean validarEmail(String email) {
        Boolean band = false;
        // Requires a top-level label of at least two letters. A null email throws from matcher.
        String EMAIL_PATTERN
                = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        band = matcher.matches();
        if (band == false) {
            return false;
        }
        String domain = email.substring(email.indexOf("@") + 1);
        // A blocked domain is rejected without a message. Excepted domains skip the DNS lookup
        // below, which may block while resolving.
        if(existeBloqueoEmail(domain))
            return false;
        if(!existeExcepcionEmail(domain)){
            try {                
                InetAddress.getByName(domain);
            } catch (Exception e) {
                Ap.GetMessage("El Dominio "+domain+" no existe.",1,"");
                band = false;
            }
        }
        return band;
    }

    public static String ConvertPassword(char[] c) {
        String s = "";
        // Gives the same text as new String(c); an empty array gives "".
        for (int i = 0; i < c.length; i++) {
            s += String.valueOf(c[i]);
        }
        return s;
    }
    
    /**
     * At most one row is read. "almacenar" holds a Boolean and the other keys hold Strings, so
     * callers must cast each one accordingly. An empty table or an error gives an empty map.
     */
    public Map loadStmp(Connection conn){
        Map map = new HashMap();
        String sql = "select * from far_smtp_config limit 1";
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
                map.put("smtp", rs.getString("smtp"));
                map.put("puerto", rs.getString("puerto"));
                map.put("correo", rs.getString("correo"));
                map.put("contrasena", rs.getString("contrasena"));
                map.put("ssl", rs.getString("P_ssl"));
                map.put("ttls", rs.getString("P_ttls"));
                
                map.put("almacenar", rs.getBoolean("ALMACENAR_ENVIADOS"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
        
        return map;
    }
    
     public static ArrayList<correosBean> loadCorreosAutomaticos(String idTipoReporte){
        // GROUP_CONCAT joins the report names with commas into one string per address. id_correo
        // is used only for grouping and is not kept in the bean.
        String sql = "SELECT a.DIRECCION,a.id_correo,GROUP_CONCAT(c.NOMBRE_JASPER) AS REPORTES\n" +
                    "FROM  far_correos a,  far_correos_reportes_automaticos b,  far_reportes_automaticos c\n" +
                    "WHERE a.ID_CORREO = b.ID_CORREO\n" +
                    "AND   b.ID_REPORTE = c.ID_REPORTE\n" +
                    "AND   c.TIPO = ? GROUP BY a.direccion,a.ID_CORREO";
        ArrayList<correosBean> list = new ArrayList<>();
        try{
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idTipoReporte);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                correosBean bean = new correosBean();
                bean.setEmail(rs.getString("direccion"));
                bean.setNombreReporte(rs.getString("REPORTES"));
                
                list.add(bean);
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
        
        return list;
    }

    public ArrayList<ImageIcon> loadImagenes(Connection conn) {
        String sql = "select imagen_principal, imagen_login, imagen_layer,imagen_reportes,imagen_frame, IMAGEN_PUNTOS from far_empresas";
        ArrayList<ImageIcon> list = new ArrayList();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // Each company row adds six icons, always in this order: principal, login, layer,
                // reportes, frame, puntos. Callers depend on these positions. Only reportes and
                // puntos fall back to a bundled image when the column is null.
                list.add(LoadImage(rs.getBlob("imagen_principal")));
                list.add(LoadImage(rs.getBlob("imagen_login")));
                list.add(LoadImage(rs.getBlob("imagen_layer")));
                list.add(rs.getBlob("imagen_reportes")==null?new ImageIcon(GeneralTools.class.getResource("/Reportes/Reporte.gif")):LoadImage(rs.getBlob("imagen_reportes")));
                list.add(LoadImage(rs.getBlob("imagen_frame")));
                list.add(rs.getBlob("IMAGEN_PUNTOS")==null?new ImageIcon(getClass().getResource("/Farmacias/Imagenes/medal.png")):LoadImage(rs.getBlob("IMAGEN_PUNTOS")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
            e.printStackTrace();

        }
        return list;
    }
    
    public static void setEventScheduler(Connection conn, String set) {
        try{
            // The value goes into the statement as is, so it must be a valid literal such as ON or
            // OFF. This changes a global server setting and needs the privilege to set global
            // variables.
            String sql = "set global event_scheduler = " + set;
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }  
    }
    
    public static void actualizarDescuentoGeneral(Connection conn, String idOperacion, double descuento) {
        try{
            // descuento is written into the statement as Java's text for a double; only the
            // operation id is bound.
            String sql = "update far_operaciones_detalle a, far_productos b "
                    + "set a.descuento_general = "+descuento+", "
                    + "a.gravada = CASE b.gravado WHEN 'No' THEN 0 ELSE round(a.precio_venta * a.unidades_vendidas,2) - round((a.precio_venta * a.unidades_vendidas) * ((a.descuento + "+descuento+")/100),2) END, "
                    + "a.EXENTA  = CASE b.gravado WHEN 'Si' THEN 0 ELSE round(a.precio_venta * a.unidades_vendidas,2) - round((a.precio_venta * a.unidades_vendidas) * ((a.descuento + "+descuento+")/100),2) END "
                    + "where a.id_producto = b.id_producto and   a.id_operacion = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }  
    }
    
    public static void setTableSorted(JTable jTable1, JTableHeader tj, int columnaOrden){
        SortButtonRenderer buttonRenderer = new SortButtonRenderer();
                ((SortableTableModel) jTable1.getModel()).indexes = null;
                jTable1.repaint();
                // Style 0 is Font.PLAIN. One renderer instance serves every column header.
                buttonRenderer.setFont(new Font("Tahoma", 0, 13));
                TableColumnModel model = jTable1.getColumnModel();
                buttonRenderer.setSelectedColumn(columnaOrden);
                for (int i = 0; i < jTable1.getModel().getColumnCount(); i++) {
                    model.getColumn(i).setHeaderRenderer(buttonRenderer);
                }
                // Each call adds one more listener to the header.
                tj.addMouseListener(new HeaderListener(tj, buttonRenderer));
                tj.repaint();
    }
    
    public void abrirCajaRegistradora(){
        try{
            // With no default printer this returns null and the next call throws; the exception is
            // only printed.
            PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
            System.out.println("Printer online:" + printService);
            DocPrintJob job = printService.createPrintJob();
            // The resource bytes are sent unchanged, with the flavor left to autosense.
            InputStream is = getClass().getResource("/Tools/Reportes/open.bat").openStream();
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            Doc doc = new SimpleDoc(is, flavor, null);
            job.print(doc, null);
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void cortarTicket(){
        try{
            PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            System.out.println("Printer online:" + printService);
            
            // feed.bat is sent before cut.bat, each as its own print job on the same printer.
            DocPrintJob job = printService.createPrintJob();
            InputStream is = getClass().getResource("/Tools/Reportes/feed.bat").openStream();
            
            Doc doc = new SimpleDoc(is, flavor, null);
            job.print(doc, null);
            is.close();
            
            DocPrintJob job2 = printService.createPrintJob();
            is = getClass().getResource("/Tools/Reportes/cut.bat").openStream();
            doc = new SimpleDoc(is, flavor, null);
            job2.print(doc, null);
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void ImprimirParteTicket(String parte, String idOperacion, Connection conn){
        try{
            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);
            
            ReportManager rp = new ReportManager();
            // Only "PP" and "CUP" end with cortarTicket; any other code prints nothing.
            if(parte.equals("EN")){
                rp.ExecuteReport("SalidaTicketEncabezado2", "ImprimirDirecto", map, conn, 0, new Vector<>()); 
            }
            if(parte.equals("PR"))
                rp.ExecuteReport("SalidaTicketProducto", "ImprimirDirecto", map, conn, 0, new Vector<>());
            if(parte.equals("PP")){
                rp.ExecuteReport("SalidaTicketPiePagina2", "ImprimirDirecto", map, conn, 0, new Vector<>());
                cortarTicket();
            }
            if(parte.equals("CUP")){
                rp.ExecuteReport("SalidaTicketCupon", "ImprimirDirecto", map, conn, 0, new Vector<>());
                cortarTicket();
            }
        }catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(), 1,"");
        }
    }

    public static PrintStream WriteLogToPrintStream(String pantallaError, Connection conn) {
        try {
            PrintStream ps;
            File directorio = new File("c://WIFIN-LOGS/");
            if (directorio.exists() == false) {
                directorio.mkdirs();
            }
            File
                    f = new File("c://WIFIN-LOGS/" + pantallaError + "-" + GeneralTools.ObtenerFechaHora(0, conn).replace('/', '-').replace(' ', '_').replace(':', '-') + ".txt");
            FileOutputStream fos = new FileOutputStream(f);
            ps = new PrintStream(fos);
            // The caller owns the stream and must close it. null comes back on any failure.
            return ps;
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
    }

    public static void WriteLogToFile(String pantallaError, String error, Connection conn) {
        try {
            File directorio = new File("c://WIFIN-LOGS/");
            if (directorio.exists() == false) {
                directorio.mkdirs();
            }
            File f = new File("c://WIFIN-LOGS/" + pantallaError + "-" + GeneralTools.ObtenerFechaHora(0, conn).replace('/', '-').replace(' ', '_').replace(':', '-') + ".txt");
            if (f.exists() == false) {
                f.createNewFile();
            }
            // FileWriter overwrites, so of two logs for the same screen with the same timestamp
            // only the last is kept.
            FileWriter file = new FileWriter(f);
            file.write(error);
            file.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public static String loadFamiliaDeProducto(Connection conn, String idProducto) {
        String sql = "select id_producto_familia from far_productos where id_producto=?";
        String idFamilia = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            rs = stmt.executeQuery();
            // The last row wins; the result is "" when the product is not found or the query
            // fails.
            while (rs.next()) {
                idFamilia = rs.getString("id_producto_familia");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null)
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            if(rs!=null)
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
        }
        return idFamilia;
    }

    public static String loadFamilia(Connection conn, String nombre) {
        String id = "";
        try {
            String sql = "SELECT ID_PRODUCTO_FAMILIA FROM far_productos_familias wHERE nombre_producto_familia = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombre);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                id = rs.getString("id_producto_familia");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return id;
    }

    public static String insertFamilia(Connection conn, String nombre) {
        String id = "";

        try {
            id = LoadMaxIdFamilia(conn);
            // The id is the max + 1 read just before, and it is written unquoted. If reading it
            // failed, "0" is used. The id is returned even when the insert fails.
            String sql = "insert into far_productos_familias(id_producto_familia,nombre_producto_familia) values(" + id + ",?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombre);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return id;
    }

    private static String LoadMaxIdFamilia(Connection conn) {
        try {
            Statement stmt;
            stmt = conn.createStatement();
            // ifnull makes an empty table give 1.
            String sql = "Select ifnull(max(id_producto_familia),0) + 1 as max from far_productos_familias";
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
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
            String result = MaxId;
            return result;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    public static String loadPresentacion(Connection conn, int presentacion) {
        String id = "";
        try {
            // Matches names ending in "x " plus the number. Example: presentacion 12 matches "Caja
            // x 12" but not "Caja x 120". The last matching row wins, and the result is "" if none
            // match.
            String sql = "SELECT ID_UNIDAD_MEDIDA FROM pro_unidades_medidas wHERE nombre_UNIDAD_MEDIDA LIKE '%x " + presentacion + "'";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                id = rs.getString("id_unidad_medida");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return id;
    }

/**
 * Helpers that each run one query or update and turn the result into a plain value or fill a Swing
 * control. Exceptions are caught inside each method and only printed or shown, so callers get a
 * default value (false, 0, "", null) instead of an error.
 */

    
    /**
     * Tax rate used by validarPrecioCosto to remove tax from a price: a taxed price of 113.00
     * becomes 113.00 / 1.13 = 100.00.
     */
    /**
     * Shared message helper for the instance methods. The static methods take their own Ap or use
     * FrameMain.Ap.
     */
    /**
     * Creates a unit named "Caja x N" plus an equivalence row linking it to N units of 'Unidad'.
     * For presentacion 12 and a current max id of 40, both rows get id 41. The id is worked out
     * before the inserts and insert errors are only printed, so the id is returned whether or not
     * the rows were written.
     */
    public static String insertPresentacion(Connection conn,int presentacion) {
        String id = "";
        String sql = "";
        String sql2 = "";
        try {
            // Both inserts reuse this one id, so it must be fetched once, before either statement
            // runs.
            id = LoadMaxIdPresentacion(conn);
            sql="insert into pro_unidades_medidas values("+id+",'Caja x "+presentacion+"','A')";
            sql2="insert into pro_unidades_medidas_equivalencias values("+id+",1,1,'Unidad',"+presentacion+",'A')";
            System.out.println(sql);
            System.out.println(sql2);
            Statement stmt = conn.createStatement();            
            // The unit row goes in before the equivalence row that carries the same id.
            stmt.executeUpdate(sql);
            stmt.executeUpdate(sql2);
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

        return id;
    }
    
    /**
     * Next unit id as text: max + 1, and 1 when the table is empty (ifnull turns the NULL max into
     * 0). Returns "0" if the query throws.
     */
    private static String LoadMaxIdPresentacion(Connection conn){
        try {
            Statement stmt = conn.createStatement();
            String sql ="Select ifnull(max(id_unidad_medida),0) + 1 as max from pro_unidades_medidas";
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {                
                MaxId = rs.getString("max");
            }
            // Falls back to "1" if no row was read or the value came back null.
            if (MaxId==null) {
                MaxId="1";
            }
            if (MaxId.equals("")) {
               MaxId="1"; 
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);            
            return "0";
        }
    }
    
    /**
     * Looks up a supplier id by exact name. If several rows match, the last one read wins. Returns
     * "" when nothing matches or on error.
     */
    public static String loadProveedor(Connection conn,String nombreProveedor) {
        String id = "";
        try {
            String sql = "SELECT ID_proveedor FROM far_proveedores wHERE nombre_proveedor =  ?";

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombreProveedor);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {                
                id =  rs.getString("id_proveedor");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

        return id;
    }

    /**
     * These three run plain SQL on FrameMain.conn only. Work sent through another Connection
     * object is not covered by this transaction. Failures are shown but not rethrown, so the
     * caller cannot tell whether the statement took effect.
     */
    public static void START_TRANSACTION() {

        String sql = "start transaction";
        try {
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }

    }

    public static void COMMIT() {

        String sql = "COMMIT";

        try {
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }
    
    public static void ROLLBACK() {

        String sql = "ROLLBACK";

        try {
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }
    
    
    /**
     * Fills the combo with two entries per product. The purchase unit's value is PRESENTACION and
     * the sale unit's value is "1". With PRESENTACION 24, the entries are ("24", purchase unit
     * name) and ("1", sale unit name).
     */
    public static void obtenerUnidadMedidaProducto(Connection conn,ApplicationMessages Ap,String idProducto,JComboBox combo){
        String sql="SELECT a.ID_UNIDAD_MEDIDA_COMPRA, b.NOMBRE_UNIDAD_MEDIDA AS UMC,   " +
                "    a.ID_UNIDAD_MEDIDA_VENTA, c.NOMBRE_UNIDAD_MEDIDA AS UMV, " +
                "       a.PRESENTACION " +
                "FROM far_productos a, pro_unidades_medidas b, pro_unidades_medidas c " +
                "WHERE a.ID_UNIDAD_MEDIDA_COMPRA = b.ID_UNIDAD_MEDIDA " +
                "AND   a.ID_UNIDAD_MEDIDA_VENTA = c.ID_UNIDAD_MEDIDA " +
                "AND   a.ID_PRODUCTO = ?";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            // Cleared before reading so units from a previous product never remain. If the product
            // is not found, the combo ends up empty.
            combo.removeAllItems();
            while(rs.next()){
                combo.addItem(new beansGenerico(rs.getString("presentacion"), rs.getString("UMC")));
                combo.addItem(new beansGenerico("1", rs.getString("UMV")));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * True if at least one payment master with ESTADO 'A' lists this operation. Errors are shown
     * and give false.
     */
    public static boolean tieneAbonosCxC(Connection conn,ApplicationMessages Ap,String idOperacion){
        String sql="select b.id_operacion " +
                            "from far_operaciones_abonos_maestro a, far_operaciones_abonos b " +
                            "where a.id_abono = b.id_abono " +
                            "and   a.ESTADO = 'A' " +
                            "and   b.id_operacion = ?";
        boolean band=false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()){
                band=true;
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return band;
    }
    
    /**
     * Balance from the database function obtenerSaldoDocumento. No row, SQL NULL and an error all
     * give 0, so 0 alone does not mean the document is settled.
     */
    public static double obtenerSaldoDocumento(Connection conn,ApplicationMessages Ap,String idOperacion){
        String sql="select obtenerSaldoDocumento(?) AS SALDO";
        double saldo=0;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                saldo=rs.getDouble("saldo");
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return saldo;
    }
    
    /**
     * The branch id is parsed as an int. Text that is not a number throws inside the try, so the
     * method returns the default "No". A NULL column value is returned as null.
     */
    public static String opcionesGps(ApplicationMessages Ap, String idSucursal) {
        String sql = "SELECT opciones_gps FROM far_sucursales wHERE ID_SUCURSAL = ?";
        String val = "No";
        try {
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(idSucursal));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                val=rs.getString("opciones_gps");
            }
            rs.next();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");

        }
        return val;
    }
    
    /**
     * True when the count of active (estado 'A') operations for this sent order at the receiving
     * branch is 1 or more. Errors are printed and give false.
     */
    public boolean ComprobarExisteRecepcion(Connection conn,String idSucursal,String idOrdenEnvio) {
        boolean band = false;
        int cont=0;
        try {
            String sql = "select Count(*) as contador " +
                        "from far_operaciones " +
                        "where id_operacion_envio = ? " +
                        "and id_sucursal_recibe = ? " +
                        "and estado = 'A'";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenEnvio);
            stmt.setString(2, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {                
                cont = rs.getInt("contador");
                if(cont<1){
                    band=false;
                }else{
                    band=true;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }

        return band;
    }
    
    /**
     * The query is fixed to client id 1 with ACTIVO 'A'. If no row matches, the five fields keep
     * whatever text they already had.
     */
    public void obtenerPerfilPreciosClienteNuevo(Connection conn,JTextField mostrarPrecio1,JTextField mostrarPrecio2,JTextField mostrarPrecio3,
                                                 JTextField mostrarPrecio4,JTextField mostrarPrecio5){
        String sql="select b.precio1, b.precio2,b.precio3,b.precio4,b.precio5 " +
                "from far_clientes a, far_clientes_tipos b " +
                "where a.id_tipo_cliente = b.id_tipo_cliente AND a.ACTIVO = 'A' " +
                "AND a.id_cliente = 1";
        try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
                mostrarPrecio1.setText(rs.getString("precio1"));
                mostrarPrecio2.setText(rs.getString("precio2"));
                mostrarPrecio3.setText(rs.getString("precio3"));
                mostrarPrecio4.setText(rs.getString("precio4"));
                mostrarPrecio5.setText(rs.getString("precio5"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * Returns true when the sale price, with tax removed, is below the purchase cost. The cost is
     * the rounded average price plus the rounded retaceo price. Only product types 1 and 2 are
     * checked; any other type, an unknown product, or an unparseable price gives false.
     */
    public boolean validarPrecioCosto(Connection conn,String idProducto, String PrecioVentaIva) {
        String sql = "SELECT ROUND(a.PRECIO_PROMEDIO,4) + ROUND(a.PRECIO_PROMEDIO_RETACEO,4) AS PRECIO_COMPRA, a.gravado " +
                "FROM far_productos a " +
                "WHERE a.ID_PRODUCTO = ? and a.id_tipo_producto in (1,2)";
        boolean band = false;
        System.out.println(sql);
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
               // Commas are removed before parsing, so "1,130.00" parses as 1130.00. Tax is
               // divided out only when gravado is "Si". For example, 11.30 / 1.13 = 10.00, and a
               // cost of 10.50 then gives true.
               if(Double.parseDouble(PrecioVentaIva.replaceAll(",","")) / (1 + (rs.getString("gravado").equals("Si") ? IVA : 0))<rs.getDouble("PRECIO_COMPRA")){
                   band=true;
               }
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return band;
    }
    
    /**
     * True if any row has this id.
     */
    public boolean existeProducto(Connection conn,String idProducto){
        String sql="select id_producto from far_productos where id_producto = ?";
        boolean band=false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                band=true;
            }
            rs.next();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return band ;
    }
    
    /**
     * Copies the branch's per-catalog sync settings into a new bean. Discounts are read as a JDBC
     * boolean, and all other settings are kept as strings. If there is no row or an error, the
     * bean keeps its constructor defaults.
     */
    public beansSincronizacionCatalogos obtenerCatalogosSincronizados(Connection conn,String idSucursal){
        String sql="select SINCRONIZAR_PRODUCTOS,SINCRONIZAR_CLIENTES, SINCRONIZAR_BANCOS," +
                    "SINCRONIZAR_USUARIOS,        SINCRONIZAR_TIPOS_CLIENTES, SINCRONIZAR_FAMILIAS, " +
                    "SINCRONIZAR_GASTOS,        SINCRONIZAR_INGRESOS, SINCRONIZAR_COMBOS, SINCRONIZAR_PROVEEDORES , SINCRONIZAR_UNIDADES_MEDIDA," +
                    "       SINCRONIZAR_EQUIVALENCIAS, SINCRONIZAR_MARCAS, SINCRONIZAR_PORTAL_MARCAS, " +
                    "       SINCRONIZAR_PORTAL_PRODUCTOS, SINCRONIZAR_PORTAL_CLIENTES, SINCRONIZAR_PORTAL_TIPOS_CLIENTES, SINCRONIZAR_PORTAL_FAMILIAS," +
                    "       SINCRONIZAR_DESCUENTOS " +
                    "FROM far_sucursales " +
                    "WHERE ID_SUCURSAL = ?";
        beansSincronizacionCatalogos bean = new beansSincronizacionCatalogos();
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                bean.setProductos(rs.getString("SINCRONIZAR_PRODUCTOS"));
                bean.setClientes(rs.getString("SINCRONIZAR_CLIENTES"));
                bean.setBancos(rs.getString("SINCRONIZAR_BANCOS"));
                bean.setTiposClientes(rs.getString("SINCRONIZAR_TIPOS_CLIENTES"));
                bean.setFamilias(rs.getString("SINCRONIZAR_FAMILIAS"));
                bean.setGastos(rs.getString("SINCRONIZAR_GASTOS"));
                bean.setIngresos(rs.getString("SINCRONIZAR_INGRESOS"));
                bean.setProductosCombos(rs.getString("SINCRONIZAR_COMBOS"));
                bean.setProveedores(rs.getString("SINCRONIZAR_PROVEEDORES"));
                bean.setUnidadesMedida(rs.getString("SINCRONIZAR_UNIDADES_MEDIDA"));
                bean.setUnidadesMedidaEquivalencias(rs.getString("SINCRONIZAR_EQUIVALENCIAS"));
                bean.setUsuarios(rs.getString("SINCRONIZAR_USUARIOS"));
                bean.setMarcas(rs.getString("SINCRONIZAR_MARCAS"));
                bean.setDescuentos(rs.getBoolean("SINCRONIZAR_DESCUENTOS"));
                bean.setPortalProductos(rs.getString("SINCRONIZAR_PORTAL_PRODUCTOS"));
                bean.setPortalClientes(rs.getString("SINCRONIZAR_PORTAL_CLIENTES"));
                bean.setPortalTiposClientes(rs.getString("SINCRONIZAR_PORTAL_TIPOS_CLIENTES"));
                bean.setPortalFamilias(rs.getString("SINCRONIZAR_PORTAL_FAMILIAS"));
                bean.setPortalMarcas(rs.getString("SINCRONIZAR_PORTAL_MARCAS"));
            }
            rs.next();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return bean;
    }
    
    /**
     * Report template stored for this operation type and branch. Returns null when none is stored
     * or the query fails.
     */
    public Blob obtenerJasper(Connection conn,String idTipoOperacion,String idSucursal){
        String sql="select jasper from far_tipo_operaciones_impresiones where id_tipo_operacion = ? and id_sucursal = ?";
        Blob blob=null;
        System.out.println(sql);
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idTipoOperacion);
            stmt.setString(2, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                blob=rs.getBlob("jasper");
            }
            rs.next();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
        return blob;
    }
    
    /**
     * Same active-payment check as tieneAbonosCxC, but based on a count, which always yields one
     * row. Errors are only printed, not shown to the user.
     */
    public boolean tieneAbonosDeCredito(Connection conn,String idOperacion){
        String sql="SELECT ifnull(COUNT(1),0) as cantidad " +
                "FROM far_operaciones_abonos_maestro a, far_operaciones_abonos b " +
                "WHERE a.id_abono = b.id_abono " +
                "and   b.id_operacion = ? " +
                "AND   a.estado = 'A'";
        boolean band = false;
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                if(rs.getInt("cantidad")>0){
                    band=true;
                }
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return band;
    }
    
    /**
     * True only when the product's type is 3. An unknown product or an error gives false.
     */
    public boolean esProductoServicio(Connection conn,String idProducto){
        boolean band = false;
        try{
            String sql="SELECT ID_TIPO_PRODUCTO from far_productos where ID_PRODUCTO = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                if(rs.getInt("ID_TIPO_PRODUCTO")==3){
                    band=true;
                }
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            System.out.println(e);
        }
        return band;
    }
    
    /**
     * Returns "" when the branch has no row, and null when the column is NULL.
     */
    public String obtenerCondicionesCotizacion(Connection conn,String idSucursal){
        String sql="select condiciones_cotizacion from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("condiciones_cotizacion");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        
        return condiciones;
    }
    
    /**
     * True only when the column equals "Si" exactly, case-sensitive. Any other value, or no row,
     * gives false.
     */
    public boolean obtenerDesglosarIvaCcf(Connection conn,String idSucursal){
        String sql="select DESGLOSAR_IVA_CCF from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("DESGLOSAR_IVA_CCF");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        
        return condiciones.equals("Si");
    }
    
    /**
     * Same "Si" rule as obtenerDesglosarIvaCcf, applied to a different branch column.
     */
    public boolean enVentaAgregarPreciosSinIva(Connection conn,String idSucursal){
        String sql="select VENTA_AGREGAR_PRECIO_SIN_IVA from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("VENTA_AGREGAR_PRECIO_SIN_IVA");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        return condiciones.equals("Si");
    }
    
    /**
     * Same "Si" rule, applied to the product-file tax breakdown column.
     */
    public boolean desglosarIvaFicheroProducto(Connection conn,String idSucursal){
        String sql="select DESGLOSAR_IVA_FICHEROS_PRODUCTOS from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String condiciones="";
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs=stmt.executeQuery();
            while(rs.next()){
                condiciones= rs.getString("DESGLOSAR_IVA_FICHEROS_PRODUCTOS");
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        
        return condiciones.equals("Si");
    }

    /**
     * Returns "" when the branch has no row or the query fails.
     */
    public String obtenerPingEquipo(Connection conn, String idSucursal) {
        String sql = "select ping_equipo from far_sucursales where id_sucursal = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String pingEquipo = "";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while (rs.next()) {
                pingEquipo = rs.getString("ping_equipo");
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
        return pingEquipo;
    }


	/**
	 * This single message helper is shared by every instance of this class.
	 */
	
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



  /**
   * The placeholders are bound out of order: 1 is the new password and 2 is the user id. Errors
   * are only shown to the user, so the caller cannot tell whether the update happened.
   */
  public void udpateContrasenaUsuario(Connection conn, String idUsuario, String pass){
    String sql = "update far_usuarios set contrasena = ? where id_usuario = ?";
    PreparedStatement stmt = null;
    try{
      stmt = conn.prepareStatement(sql);
      stmt.setString(2,idUsuario);
      stmt.setString(1,pass);
      stmt.executeUpdate();
    }catch(Exception e){
      Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  /**
   * Returns the combo's items in order, including the "- Elija -" placeholder (id "0") at position
   * 0. It is filtered by the current user's warehouse permissions.
   */
  public Vector<beansSucursales> loadBodegasPorSucursal(Connection conn, String idSucursal){
    Vector<beansSucursales> beanBodegas = new Vector<beansSucursales>();
    JComboBox combo = new JComboBox();
    loadSucursalesBodegas(conn, idSucursal, combo, "- Elija -", false, true, true);
    for (int i = 0; i < combo.getItemCount(); i++){
        beanBodegas.add((beansSucursales) combo.getItemAt(i));
    }
    return beanBodegas;
  }


  /**
   * Same as loadBodegasPorSucursal without a branch filter; the placeholder is still at position
   * 0.
   */
  public Vector<beansSucursales> loadBodegasTodas(Connection conn){
    Vector<beansSucursales> beanBodegas = new Vector<beansSucursales>();
    JComboBox combo = new JComboBox();
    loadBodegasTodas(conn, combo, "- Elija -", false);
    for (int i = 0; i < combo.getItemCount(); i++){
        beanBodegas.add((beansSucursales) combo.getItemAt(i));
    }
    return beanBodegas;
  }


  public void loadBodegasTodas(Connection conn, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, elegirBodegaPredeterminada, true, true);
  }


  public void loadBodegasTodas(Connection conn, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada, boolean aplicarPermisoUsuario){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, elegirBodegaPredeterminada, true, aplicarPermisoUsuario);
  }


  public void loadBodegasPorSucursal(Connection conn, String idSucursal, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada){
    loadSucursalesBodegas(conn, idSucursal, nombreBodega, valorDefault, elegirBodegaPredeterminada, true, true);
  }


  /**
   * Passes mostrarBodegas false, so only branches without an id_sucursal_bodega are listed.
   */
  public void loadSucursales(Connection conn, JComboBox nombreBodega, String valorDefault){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, false, false, true);
  }


  /**
   * The user-permission filter is off, so every active warehouse is listed regardless of the
   * current user's access.
   */
  public void loadBodegasRecepcionTodas(Connection conn, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, elegirBodegaPredeterminada, true, false);
  }


  /**
   * Fills the combo with a placeholder at index 0, then active branches and warehouses, sorted by
   * name. The first union branch lists warehouses (rows with id_sucursal_bodega set) and the
   * second lists branches without one. idSucursal must not be null, and an empty string means no
   * branch filter.
   */
  public void loadSucursalesBodegas(Connection conn, String idSucursal, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada, boolean mostrarBodegas, boolean aplicarPermisoUsuario){
    // When mostrarBodegas is false the literal comparison becomes 'true' = 'false', so the first
    // branch returns no rows and only branches are listed. The user-permission clause limits only
    // the first branch, never the second.
    String sql = "select a.id_sucursal, a.nombre_sucursal, b.ping_equipo, a.bodega_predeterminada, "+
                 "      ifnull(a.id_sucursal_bodega, a.id_sucursal) as id_sucursal_bodega from far_sucursales a, far_sucursales b where a.id_sucursal_bodega = b.id_sucursal "+

                 (idSucursal.equals("") ? "" : "and   a.id_sucursal_bodega = (select ifnull(x.id_sucursal_bodega,x.id_sucursal) from far_sucursales x where x.id_sucursal = ?) ")+

                 "and   a.id_sucursal_bodega is not null "+
                 "and   a.activo = 'A' "+
                 "and   'true' = '"+mostrarBodegas+"' "+
                 "and   a.id_sucursal not in (0,500) "+(aplicarPermisoUsuario ? "and   a.id_sucursal in (select bod.id_sucursal from far_usuarios_bodegas bod where bod.id_usuario = ? and bod.acceso = true)" : "")+

                 "union all "+
                 "select id_sucursal, nombre_sucursal, ping_equipo, bodega_predeterminada, "+
                 "      ifnull(id_sucursal_bodega, id_sucursal) as id_sucursal_bodega from far_sucursales where activo = 'A' "+

                 (idSucursal.equals("") ? "" : "and id_sucursal = (select ifnull(x.id_sucursal_bodega,x.id_sucursal) from far_sucursales x where x.id_sucursal = ?) ")+

                 "and   id_sucursal_bodega is null "+
                 "and   id_sucursal not in (0,500) "+
                 "order by nombre_sucursal ";
    System.out.println(sql);

    try{
      PreparedStatement stmt  = conn.prepareStatement(sql);
      // parameters follow the order of the optional clauses in the query
      int param = 1;
      // The bound values follow the placeholders in the SQL text. With a branch filter its id is
      // bound twice, once per union branch. When the user filter is on, FrameMain.idUsuario goes
      // between those two because its clause closes the first branch.
      if (!idSucursal.equals("")){
        stmt.setString(param++, idSucursal);
      }
      if (aplicarPermisoUsuario){
        stmt.setString(param++, String.valueOf(FrameMain.idUsuario));
      }
      if (!idSucursal.equals("")){
        stmt.setString(param++, idSucursal);
      }
      ResultSet rs = stmt.executeQuery();
      beansSucursales bean = new beansSucursales("0",valorDefault,"0.0.0.0");
      nombreBodega.addItem(bean);
      int index = -1;
      // Starts at 1 because the placeholder holds index 0, so cont matches each row's combo index.
      // If several rows are marked "Si", the last one wins.
      int cont = 1;
      while (rs.next()){
        bean = new beansSucursales(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), rs.getString("ping_equipo"));
        bean.setIdSucursalBodega(rs.getString("id_sucursal_bodega"));
        nombreBodega.addItem(bean);

        if ("Si".equals(rs.getString("bodega_predeterminada")) && elegirBodegaPredeterminada) {
          index = cont;
        }
        cont++;
      }
      rs.close();
      stmt.close();

      if (!permitirElegirBodega(conn, idSucursal) && !idSucursal.equals("")){
        // JComboBox.setSelectedItem looks for an equal item in the list. If the combo is not
        // editable and no item is equal, the selection stays as it was. In either case the combo
        // is locked.
        nombreBodega.setSelectedItem(new beansSucursales(idSucursal, "", ""));
        nombreBodega.setEnabled(false);
      } else {
       nombreBodega.setSelectedIndex(0);
       nombreBodega.setEnabled(true);
       // With exactly one real entry besides the placeholder, that entry is chosen for the user.
       if (nombreBodega.getItemCount() == 2){
        nombreBodega.setSelectedIndex(1);
       }
      }

      // Runs after the lock/unlock step, so a default warehouse overrides that selection, even on
      // a locked combo.
      if (index > 0){
        nombreBodega.setSelectedIndex(index);
      }

    }catch(Exception e){
      FrameMain.Ap.GetMessage(e.toString(), 1, "");
    }
  }


  /**
   * The placeholder with an empty id is added before the query runs, so it stays at index 0 even
   * when the query fails. Items are appended, so a combo that is not empty ends up with repeated
   * entries.
   */
  public void loadPuertosDestino(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_destino, nombre_destino from far_puerto_destino order by nombre_destino";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanPuertoDestino("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanPuertoDestino(rs.getString("id_destino"),rs.getString("nombre_destino")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadPuertosEmbarque(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_embarque as id, nombre_embarque as nombre from far_puerto_embarque order by nombre_embarque";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanPuertoEmbarque("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanPuertoEmbarque(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadEmpresaTransporte(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_empresa_transporte as id, nombre_empresa_transporte as nombre from far_empresas_transporte order by nombre_empresa_transporte";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanEmpresaTransporte("", valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanEmpresaTransporte(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadViaTransporte(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_via_transporte as id, nombre_via_transporte as nombre from far_vias_transporte order by nombre_via_transporte";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanViaTransporte("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanViaTransporte(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadIncoterms(Connection conn, JComboBox combo, String valorPredeterminado){
    // Sorted by id rather than by name, unlike the other lookup lists.
    String sql = "SELECT ID_INCOTERMS AS ID, NOMBRE_INCOTERMS AS NOMBRE FROM far_incoterms ORDER by ID_INCOTERMS";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanIncoterms("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanIncoterms(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  /**
   * Only operation types with mostrar_reportes = 'C' are listed, in no fixed order. aplica_iva is
   * true only for the text "Si", while importar_libros_iva is read as a SQL boolean.
   */
  public void loadTipoDocumentosCompra(Connection conn, JComboBox tipoDocumento, String textoPredeterminado){
    String sql = "select id_tipo_operacion, nombre_tipo_operacion, "+
                 "       aplica_iva, importar_libros_iva, siglas, TIPO, SUMA from far_tipo_operaciones where mostrar_reportes = 'C' ";
    PreparedStatement pst = null;
    ResultSet rs = null;
    beansTipoDocumentos bean = new beansTipoDocumentos();
    bean.setIdTipoDocumento("");
    bean.setNombreTipoDocumento(textoPredeterminado);
    bean.setAplicaIva(false);
    bean.setImportarLibrosIva(false);
    tipoDocumento.addItem(bean);
    try{
       pst = conn.prepareStatement(sql);
       rs = pst.executeQuery();
       while(rs.next()){
        bean = new beansTipoDocumentos();
        bean.setIdTipoDocumento(rs.getString("id_tipo_operacion"));
        bean.setNombreTipoDocumento(rs.getString("nombre_tipo_operacion"));
        bean.setAplicaIva("Si".equals(rs.getString("aplica_iva")));
        bean.setImportarLibrosIva(rs.getBoolean("importar_libros_iva"));
        bean.setSiglas(rs.getString("siglas"));
        bean.setTipo(rs.getString("TIPO"));
        bean.setSuma(rs.getString("SUMA"));
        tipoDocumento.addItem(bean);
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (pst != null){
       try {pst.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  /**
   * True when an active operation (estado 'A') has a detail line that points to this transaction
   * as its consignment. Lines whose own transaction equals the consignment are ignored. A query
   * failure returns false.
   */
  public boolean esConsignacionUtilizada(Connection conn, String idTransaccion){
    String sql = "select a.id_operacion from far_operaciones_detalle a, far_operaciones b "+
                 "where a.id_operacion = b.id_operacion "+
                 "and   a.id_transaccion <> a.id_transaccion_consignacion "+
                 "and   b.estado = 'A' "+
                 "and   a.id_transaccion_consignacion = ?";

    PreparedStatement pst = null;
    ResultSet rs = null;
    boolean band = false;
    try{
      pst = conn.prepareStatement(sql);
      pst.setString(1, idTransaccion);
      rs = pst.executeQuery();
      // Any single row is enough; the remaining rows only repeat the same result.
      while(rs.next()){
        band = true;
      }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (pst != null){
        try {pst.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1,"");}
      }
      if (rs != null){
        try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1,"");}
      }
    }
    return band;
  }

/**
 * Helpers that fill Swing combo boxes and answer yes/no checks against the far_ tables. Every
 * method catches its own exceptions, shows or prints them, and returns its default value instead
 * of throwing.
 */

    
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

/*
 *Clase que contiene los metodos y variables usadas en todo el sistema 
 */

    /**
     * These are instance fields, unlike the rest. Values loaded by setConstantesSistema are seen
     * only through the instance that loaded them. Other instances see these default fractions.
     */
    /**
     * These names are static and shared by every instance. A NULL column overwrites them with
     * null.
     */
    //Indica si la fecha de fechaIVA o de recepcion de compras es la misma que la fecha contable en las ventas
    //true = es la misma
    //false = no es la misma
    //Restringe si se puede realzar una recepcion o factura a una OC que no sea de la misma sucursal
    //Variable que hace llamado al objeto que contienelos mensajes de la aplicacion
    /**
     * This is null until setConstantesSistema runs, so unboxing it earlier throws.
     */
    /**
     * A NULL CODIGO_PRODUCTO_MANUAL overwrites this default with 0.
     */

    /*
     *Metodo: isAlphaNumeric
     *Entrada: String
     *Tipo:pubñlico
     *Salida: Boolean
     *Descripcion: regex para evaluar si una cadena es alfa-numerica
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        // Hyphens are stripped before matching, so "AB-12" passes. The * also lets an empty string
        // pass. A null s throws.
        return s.replaceAll("-", "").matches(pattern);
    }

    /*
     *Metodo: obtenerNumeroOcurrenciasString
     *Entrada: 
     *Tipo:pubñlico
     *Salida: int
     *Descripcion: obtiene el número de ocurrencias que hay de una
     * cadena en otra
     */
    public int obtenerNumeroOcurrenciasString(String line, String val) {
        // The result is the number of characters removed, not the number of matches. For example,
        // "a-b-c" with "-" gives 5 - 3 = 2, while "abab" with "ab" gives 4 - 0 = 4. An empty val
        // removes nothing and returns 0.
        int cont = line.length() - line.replace(val, "").length();
        return cont;
    }

    /*
     *Metodo: setConstantesSistema
     *Entrada: Connection
     *Tipo:pubñlico
     *Salida: 
     *Descripcion: asigna las constantes del sistema del objeto ConstantesSistema
     */
    public void setConstantesSistema(Connection conn, String idSucursal) {
        String sql = ("select a.porcentaje_iva, a.porcentaje_retencion, a.porcentaje_isr,a.ANULACION_POR_DEVOLUCION,"
                + "        a.NOMBRE_PRECIO_1, a.NOMBRE_PRECIO_2, a.NOMBRE_PRECIO_3,"
                + "        a.NOMBRE_PRECIO_4, a.NOMBRE_PRECIO_5, b.config_fecha_iva_compras,"
                + "        b.VALIDAR_EXISTENCIAS_SERIALES,b.SERIALES_OBLIGATORIOS, a.CODIGO_PRODUCTO_MANUAL,"
                + "       a.FORMULA_PORCENTAJE_CATALOGO_PRODUCTOS,b.PERMITIR_MODIFICAR_COSTO_RECEPCION,"
                + "       b.ENTREGAS_PARCIALES_TRANSFORMACIONES,b.RESTRINGIR_OC_A_SUCURSAL, b.PEDIR_DUI ,"
                + "       b.departamento, b.id_empresa,a.NOMBRE_EMPRESA, b.dui_obligatorio, b.utilizar_correlativos,"
                + "       a.base_centralizada, b.UTILIZAR_CENTROS_COSTO, b.decimales, b.decimales_gravadas,b.UTILIZAR_CENTROS_COSTO_VENTA,"
                + "       a.ESTADO_INSERT_OPERACION, b.SERIALES_OBLIGATORIOS_COMPRAS, b.UTILIZAR_CORRELATIVOS_ABONOS,b.DESGLOSAR_IVA_REQUISICIONES,"
                + "       b.MOSTRAR_SIN_SERIAL, b.TIENE_CAJA_REGISTRADORA,        (SELECT id_canal_venta from far_operaciones_canales_venta where predeterminado = 1) AS ID_CANAL_VENTA,b.TIPO_CARGA_MP ,"
                + "       b.TELEFONO_OBLIGATORIO_PEDIDO,IFNULL(b.LOGO,'') as LOGO , ICV_SERIE_OBLIGATORIOS, a.REPORTE_COMPROBANTE_RETENCION ");

        //si la base de datos tiene los modulos que le aplican haga la consulta
        if (validarConfiguracion(conn, "8")) {
            // These two columns are selected only when validarConfiguracion(conn, "8") holds. Any
            // read of them must sit behind the same check, because reading a column the query did
            // not return throws.
            sql += ", b.APLICA_FACTURA_ELECTRONICA, a.ESTADO_CONTINGENCIA_DTE ";
        }

        // The branch id is bound as a parameter. The company data comes from the row joined
        // through id_empresa.
        sql += " from aco_empresas a, far_sucursales b where a.id_empresa = b.id_empresa and   b.id_sucursal = ?";
        System.out.println(sql);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            // At most one row is expected per sucursal. If several match, the last one wins. If
            // none match, every field keeps its earlier value.
            while (rs.next()) {
                IVA = rs.getDouble("porcentaje_iva");
                RETENCION = rs.getDouble("porcentaje_retencion");
                ISR = rs.getDouble("porcentaje_isr");
                nombrePrecio1 = rs.getString("NOMBRE_PRECIO_1");
                nombrePrecio2 = rs.getString("NOMBRE_PRECIO_2");
                nombrePrecio3 = rs.getString("NOMBRE_PRECIO_3");
                nombrePrecio4 = rs.getString("NOMBRE_PRECIO_4");
                nombrePrecio5 = rs.getString("NOMBRE_PRECIO_5");
                // Only the value 2 means true. Any other number gives false, and so does NULL,
                // which getInt reads as 0.
                FECHA_IVA_IGUAL_FECHA_CONTABLE = rs.getInt("config_fecha_iva_compras") == 2 ? true : false;
                validarExistenciaSeriales = rs.getString("VALIDAR_EXISTENCIAS_SERIALES");
                serialesObligatorios = rs.getString("SERIALES_OBLIGATORIOS");
                serialesObligatoriosC = rs.getString("SERIALES_OBLIGATORIOS_COMPRAS");
                ICVserieObligatorio = rs.getString("ICV_SERIE_OBLIGATORIOS");
                codigoProductosManuales = rs.getInt("CODIGO_PRODUCTO_MANUAL");
                setFORMULA_CATALOGO_PRODUCTOS(rs.getString("FORMULA_PORCENTAJE_CATALOGO_PRODUCTOS"));
                PERMITIR_MODIFICAR_COSTO_RECEPCION = rs.getBoolean("PERMITIR_MODIFICAR_COSTO_RECEPCION");
                // A NULL in this column throws on equals. The catch then abandons the rest of the
                // row and the two calls that follow the loop.
                ENTREGAS_PARCIALES_TRANSFORMACIONES = rs.getString("ENTREGAS_PARCIALES_TRANSFORMACIONES").equals("Si") ? true : false;
                ENTREGAS_PARCIALES_TRANSFORMACIONES = rs.getString("ENTREGAS_PARCIALES_TRANSFORMACIONES").equals("Si") ? true : false;
                RESTRINGIR_OC_A_SUCURSAL = rs.getBoolean("RESTRINGIR_OC_A_SUCURSAL");
                ConstantesSistema.setPEDIR_DUI_VENTAS(rs.getString("pedir_dui"));
                ConstantesSistema.setDEPARTAMENTO_SUCURSAL(rs.getString("DEPARTAMENTO"));
                ConstantesSistema.setID_EMPRESA(rs.getString("id_empresa"));
                ConstantesSistema.setDUI_OBLIGATORIO_FICHERO_CLIENTES(rs.getString("DUI_OBLIGATORIO"));
                ConstantesSistema.setUTILIAR_CORRELATIVOS_SISTEMA(rs.getString("utilizar_correlativos"));
                ConstantesSistema.setES_BASE_CENTRALIZADA(rs.getBoolean("base_centralizada"));
                ConstantesSistema.setUTILIZAR_CENTROS_COSTOS(rs.getBoolean("UTILIZAR_CENTROS_COSTO"));
                // Two or fewer decimals all map to the same "##" pattern. Larger counts build the
                // pattern with RellenarCadena. The raw integer is stored separately below without
                // that floor.
                ConstantesSistema.setDECIMALES_SUCURSAL(rs.getInt("decimales") <= 2 ? "##" : RellenarCadena("", rs.getInt("decimales"), "I", "#"));
                ConstantesSistema.setDECIMALES_GRAVADAS(rs.getInt("decimales_gravadas") <= 2 ? "##" : RellenarCadena("", rs.getInt("decimales_gravadas"), "I", "#"));
                ConstantesSistema.setDECIMALES_GRAVADAS_INT_VALUE(rs.getInt("decimales_gravadas"));
                ConstantesSistema.setDECIMALES_SUCURSAL_INT_VALUE(rs.getInt("decimales"));
                ConstantesSistema.setUTILIZAR_CENTROS_COSTOS_VENTAS(rs.getBoolean("UTILIZAR_CENTROS_COSTO_VENTA"));
                ConstantesSistema.setESTADO_INSERT_OPERACION(rs.getString("ESTADO_INSERT_OPERACION"));
                ConstantesSistema.setUTILIAR_CORRELATIVOS_ABONOS(rs.getString("UTILIZAR_CORRELATIVOS_ABONOS"));
                ConstantesSistema.setDESGLOSAR_IVA_REQUISICIONES(rs.getString("DESGLOSAR_IVA_REQUISICIONES"));
                ConstantesSistema.setMOSTRAR_SIN_SERIAL(rs.getString("MOSTRAR_SIN_SERIAL"));
                ConstantesSistema.setID_CANAL_VENTA_PREDETERMINADO(rs.getString("id_canal_venta"));
                ConstantesSistema.setTIPO_CARGA_MP(rs.getString("TIPO_CARGA_MP"));
                // The literal comes first, so a NULL column gives false instead of throwing.
                ConstantesSistema.setTIENE_CAJA_REGISTRADORA("Si".equals(rs.getString("TIENE_CAJA_REGISTRADORA")));
                ConstantesSistema.setANULACION_POR_DEVOLUCION(rs.getBoolean("ANULACION_POR_DEVOLUCION"));
                ConstantesSistema.setNOMBRE_EMPRESA(rs.getString("NOMBRE_EMPRESA"));
                ConstantesSistema.setTelefono_obligatorio_pedido(rs.getBoolean("TELEFONO_OBLIGATORIO_PEDIDO"));
                ConstantesSistema.setLOGO(rs.getBlob("LOGO"));
                ConstantesSistema.setCOMPROBANTE_RETENCION(rs.getString("REPORTE_COMPROBANTE_RETENCION"));

                //si la base de datos tiene los modulos que le aplican haga la consulta
                if (validarConfiguracion(conn, "8")) {
                    ConstantesSistema.setAPLICA_FACTURA_ELECTRONICA_SUCURSAL(rs.getBoolean("APLICA_FACTURA_ELECTRONICA"));
                    ConstantesSistema.setMODO_CONTINGENCIA(rs.getBoolean("ESTADO_CONTINGENCIA_DTE"));
                }

            }

            // These calls run only when every read above succeeded.
            setConstantesSistemaNew(conn, idSucursal);
            setConstantesSistemaSucursal(conn, idSucursal);
        } catch (Exception e) {
            //Se llama al metodo GetMessage y se envian los parametros del mensaje
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // A failure closing one resource is reported and does not stop the other from being
            // closed.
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
            
            // This runs in the finally block, so the defaults from setConstantesSistemaNew are
            // still applied when the branch query throws before it reaches the call inside the
            // try.
            setConstantesSistemaNew(conn, idSucursal);
        }

    }

    /**
     * Asigna nuevas constantes de sistema desde la tabla
     * far_empresas_configuraciones_constantes
     */
    public void setConstantesSistemaNew(Connection conn, String idSucursal) {
        // The company is resolved through the branch. An unknown branch matches no rows and leaves
        // every constant at the defaults set below.
        String sql = "select `ID_EMPRESA_CONFIGURACION`, ACTIVO, VALOR FROM `far_empresas_configuraciones_constantes` WHERE ID_EMPRESA = (SELECT ID_EMPRESA FROM far_sucursales WHERE ID_SUCURSAL =  ?);";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        //Resetea los valores de las constantes a sus valores por defecto
        ConstantesSistema.setUSA_ADMINISTRADOR_DOCUMENTOS(false);
        ConstantesSistema.setAPLICA_FACTURA_ELECTRONICA(false);
        ConstantesSistema.setRESERVA_EN_TICKET(false);
        ConstantesSistema.setASOCIAR_EMPLEADOS_Y_USUARIOS(false);
        ConstantesSistema.setGESTOR_DTE("WINGS");
        ConstantesSistema.setGENERARQRALFINALIZARVENTA(false);
        ConstantesSistema.setGENERARRGALFINALIZARVENTA(false);
        ConstantesSistema.setREALIZARQUEDANSSINDOCASOC(false);
        ConstantesSistema.setMOSTRAR_ESPECIFICACIONES(false);
        ConstantesSistema.setMODULO_INVENTARIOS_V2(false);
        ConstantesSistema.setSALIDA_TICKETQR("SalidaGoogleQR");
        ConstantesSistema.setSALIDA_TICKETSIMPLE("");
        ConstantesSistema.setSALIDA_TICKETSIMPLE_ACTIVO(false);
        // The limit is kept as text, so callers parse it themselves.
        ConstantesSistema.setLIMITE_LINEAS_LISTADO_PRODUCTOS("50");
        ConstantesSistema.setAGREGA_NOMBRE_TRANSFORMACION(false);
        ConstantesSistema.setIMPRIME_ORDEN_ENVIO_TICKET(false);
        ConstantesSistema.setBONIFICACIONES_ORDEN_COMPRA(false);
        ConstantesSistema.setCONTEO_PRODUCTO_RECEPCION_ENVIO(false);

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Every row is tested against each id. Ids not listed are ignored, and an inactive
                // row leaves its default in place.
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 1 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setUSA_ADMINISTRADOR_DOCUMENTOS(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 2 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setAPLICA_FACTURA_ELECTRONICA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 4 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setRESERVA_EN_TICKET(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 9 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setASOCIAR_EMPLEADOS_Y_USUARIOS(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 11 && rs.getBoolean("ACTIVO")) {
                    // Ids 11, 18, 19 and 21 take their value from VALOR rather than a flag. A NULL
                    // VALOR is stored as null.
                    ConstantesSistema.setGESTOR_DTE(rs.getString("VALOR"));
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 12 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setGENERARQRALFINALIZARVENTA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 13 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setGENERARRGALFINALIZARVENTA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 14 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setREALIZARQUEDANSSINDOCASOC(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 15 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setES_PRODUCTO_VENDEDOR(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 16 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setMOSTRAR_ESPECIFICACIONES(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 17 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setMODULO_INVENTARIOS_V2(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 18 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setSALIDA_TICKETQR(rs.getString("VALOR"));
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 19 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setSALIDA_TICKETSIMPLE(rs.getString("VALOR"));
                    ConstantesSistema.setSALIDA_TICKETSIMPLE_ACTIVO(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 20 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setVALIDAR_EXISTENCIAS_NOTA_REMISION(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 21 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setLIMITE_LINEAS_LISTADO_PRODUCTOS(rs.getString("VALOR"));
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 22 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setAGREGA_NOMBRE_TRANSFORMACION(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 23 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setIMPRIME_ORDEN_ENVIO_TICKET(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 24 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setBONIFICACIONES_ORDEN_COMPRA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 30 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setCONTEO_PRODUCTO_RECEPCION_ENVIO(true);
                }

            }
        } catch (Exception ex) {
            // On failure the constants stay at the reset defaults, plus whatever rows were applied
            // before the error.
            Ap.GetMessage(ex.getMessage(), 1, "");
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
    }

    /*
     *Metodo: obtenerPermisosModulos
     *Entrada: 
     *Tipo:publico
     *Salida: 
     *Descripcion: obtiene de la base de datos los modulos existentes para el sistema de far_modulos
     * y los asigna al bean, todos los modulos existentes deben estar agregados dentro
     * de la clase, si se agrega hay que actualizarla aqui
     */
    public beansModulos obtenerPermisosModulos(Connection conn) {
        // Each row needs id_modulo and permiso. Ids are compared as text, and ids not listed, such
        // as 12, are ignored.
        String sql = "select * from far_modulos";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The bean is created before the query, so it exists on every path that reaches the
        // return.
        beansModulos bean = new beansModulos();
        try {
            stmt = conn.prepareStatement(sql);

            rs = stmt.executeQuery();
            while (rs.next()) {
                // A NULL id_modulo throws here. That ends the loop and leaves the remaining
                // modules at the bean's defaults.
                if (rs.getString("id_modulo").equalsIgnoreCase("1")) {
                    bean.setModuloFacturacionInventarios(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("2")) {
                    bean.setModuloCajaGeneralChica(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("3")) {
                    bean.setModuloCxCyCxP(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("4")) {
                    bean.setModuloProduccion(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("5")) {
                    bean.setModuloGarantias(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("6")) {
                    bean.setModuloTransormaciones(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("7")) {
                    bean.setModuloPedidosEnLinea(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("8")) {
                    bean.setModuloEnviosDomicilio(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("9")) {
                    bean.setDetf07(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("10")) {
                    bean.setModuloCanalesVenta(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("11")) {
                    bean.setModuloZonaDigital(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("13")) {
                    bean.setModuloGastosCaja(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("14")) {
                    bean.setModuloInventarios(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("15")) {
                    bean.setModuloCompras(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("16")) {
                    bean.setModuloCargarJson(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("17")) {
                    bean.setModuloGiftcardsporNC(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("18")) {
                    bean.setModuloAbastecimientoWms(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("19")) {
                    bean.setModuloPuntosWings(rs.getBoolean("permiso"));
                }
            }
        } catch (Exception ejf) {
            // Errors are only printed, and the partly filled bean is still returned.
            ejf.printStackTrace();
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
        // This is never null. With no rows the caller gets a bean holding only its defaults.
        return bean;
    }


    /**
     * Shared by all methods to report errors.
     */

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


    /**
     * Declaracion de variables de uso general.
     */
	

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

/**
 * General utility class: database lookup helpers for countries, document types,
 * taxes, series, and related combo-box loaders, plus configuration loading and
 * date formatting helpers.
 */

    
    public void loadPaises(Connection conn, Vector idPais, JComboBox nombrePais) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select id_pais, nombre_pais from far_paises where activo = 'A' ORDER BY NOMBRE_pais";
            System.out.println(sql);
            // The empty id goes in with the prompt text so that idPais and the combo stay
            // index-aligned: position n in the Vector is the id of item n in the combo.
            idPais.add("");
            nombrePais.addItem("--- Elija un Pais ---");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idPais.add(rs.getString("id_pais"));
                nombrePais.addItem(rs.getString("nombre_pais"));
            }
            rs.close();
            stmt.close();
            // Selects the entry whose id is "2". If that id is not in the list, indexOf gives -1
            // and the combo is left with no selection.
            nombrePais.setSelectedIndex(idPais.indexOf("2"));
        } catch (Exception e) {System.out.println(e);}
    }
    
     public beansTipoDocumentos loadTipoImpresionDocumento(Connection conn, String idTipoOperacion) {
        beansTipoDocumentos bean = new beansTipoDocumentos();
        try {
            // Builds one "?" per comma-separated id, so "'3','5'" becomes "?,?" and binds 3 and 5.
            // An empty string still gives one placeholder, bound to "".
            String[] ids = idTipoOperacion.split(",");
            StringBuilder marcadores = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                marcadores.append(i == 0 ? "?" : ",?");
            }
            String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion,b.documento_impresion,a.columna_correlativo,b.documento_impresion,b.jasper,a.maximo_lineas, ifnull(a.impresor,'') as impresor from far_tipo_operaciones a, far_tipo_operaciones_impresiones b "
                    + "where a.id_tipo_operacion=b.id_tipo_operacion "
                    + "and   b.id_sucursal=? "
                    + "and   a.id_tipo_operacion in (" + marcadores + ") "
                    + "order by id_TIPO_OPERACION";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, String.valueOf(FrameMain.IdSucursal));
            for (int i = 0; i < ids.length; i++) {
                // The offset is 2 because parameter 1 is the branch id.
                stmt.setString(i + 2, valorLista(ids[i]));
            }
            ResultSet rs = stmt.executeQuery();
            // Every row overwrites the same bean, so when several rows match, the bean holds the
            // last row in id order. With no rows, or on error, the bean comes back empty.
            while (rs.next()) {
                bean.setNombreTipoDocumento(rs.getString("nombre_TIPO_OPERACION"));
                bean.setIdTipoDocumento(rs.getString("id_TIPO_OPERACION"));
                bean.setJasperPreCompilado(rs.getString("documento_impresion"));
                bean.setImpresor(rs.getString("IMPRESOR"));

                bean.setJasperBlob(rs.getBlob("jasper"));
                bean.setImpresor(rs.getString("impresor"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
        }
        return bean;

    }

    /**
     * Strips one pair of surrounding single quotes, so callers can pass an SQL-style list and
     * still bind raw values. For example, " '12' " gives 12. A lone "'" is left as is.
     */
    private static String valorLista(String valor) {
        String v = valor.trim();
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    
     /**
      * A URL, when given, is used instead of the local file. Returns null when the file does not
      * exist, when nothing could be opened, or when opening fails. Callers must check for null.
      */
     public static Properties cargarConfiguracion(String urlWebConfig){
        Properties prop = null;
        InputStream input = null;
        File f = null;
        try {
            if(urlWebConfig != null){
                input = new URL(urlWebConfig).openStream();
            }else{
                String absolutePath = LogIn.class.getProtectionDomain().getCodeSource().getLocation().getPath();
                // Drops the last path segment, the jar name, to keep only its folder.
                absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf("/")); // Ruta Donde esta ubicado el *.jar
                // Only encoded spaces are decoded. Other percent-escapes in the path stay as they
                // are.
                absolutePath = absolutePath.replaceAll("%20", " ");
                // The file name is joined with a backslash separator.
                f = new File(absolutePath + "\\config.properties");
                if (f.exists()) {
                    input = new FileInputStream(absolutePath + "\\config.properties");
                }
            }
            if (input != null) {
                prop = new Properties();
                prop.load(input);
            }           
        }catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return prop;
    }// fin del metodo.
    
    
    /**
     * Returns 0.0 when the function yields no row or the query fails. Errors are reported and not
     * thrown.
     */
    public double obtenerProductoPorcentajeExtra(Connection conn, String idSucursal, String idProducto){
        String sql = "select obtenerProductoPorcentajeExtra(?,?) as porcentaje";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double porcentaje = 0.0;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            stmt.setString(2, idProducto);
            rs = stmt.executeQuery();
            while(rs.next()){
                porcentaje = rs.getDouble("porcentaje");
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return porcentaje;
    }
    
    /**
     * Returns 0.0 when the product is not found or the query fails.
     */
    public double obtenerPrecioPromedio (Connection conn, String idSucursal, String idProducto){
        String sql = "select PRECIO_PROMEDIO FROM far_productos where ID_PRODUCTO = ?";
        System.out.println(sql);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double precioPromedio = 0.0;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            rs = stmt.executeQuery();
            while(rs.next()){
                precioPromedio = rs.getDouble("PRECIO_PROMEDIO");
                System.out.println(precioPromedio);
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return precioPromedio;
        
    }
    
    /**
     * True only when a row has empty_combustible equal to 1. A missing company or an error gives
     * false. The finally block still runs after the early return.
     */
    public boolean esEmpresaCombustible(Connection conn, String idEmpresa){
        String sql = "select empresa_combustible from aco_empresas where id_empresa = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while(rs.next()){
                if (rs.getInt("empresa_combustible") == 1) {
                    band = true;
                }
            }
        }catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }
    
    /**
     * True when the operation exists with documento_abierto = 1. A missing operation or an error
     * gives false.
     */
    public boolean esDocumentoAbierto(Connection conn, String idOperacion){
        String sql = "select id_operacion from far_operaciones where id_operacion = ? and documento_abierto = 1";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            rs = stmt.executeQuery();
            while(rs.next()){
                band = true;
            }
        }catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
        
    }
    
    /**
     * Writes the flag as a boolean parameter. The update count is not checked, so an unknown id
     * changes nothing and reports nothing.
     */
    public void actualizarEstadoDocumentoAbierto(Connection conn, String idOperacion, boolean estaAbierto){
        String sql = "update far_operaciones set documento_abierto = ? where id_operacion = ?";
        PreparedStatement stmt = null;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setBoolean(1, estaAbierto);
            stmt.setString(2, idOperacion);
            stmt.executeUpdate();
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Clears the open flag on every open operation of this user in one statement.
     */
    public void actualizarEstadoDocumentoAbiertosPorVendedor (Connection conn, String idVendedor){
        String sql = "update far_operaciones set documento_abierto = 0 where id_usuario = ? and documento_abierto = 1";
        PreparedStatement stmt = null;
         
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idVendedor);
            stmt.executeUpdate();
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Joins every matching employee as "id - nombreapellidos" with commas and drops the trailing
     * comma. There is no space between first and last names. Returns "" when no employee matches
     * or the query fails.
     */
    public String validarEmpleadosAsociados(Connection conn, String usuario)
    {
      String sql = " SELECT CONCAT(id_empleado,' - ',nombre_empleado,apellidos_empleado) empleado "
              + "  FROM per_empleados_admon "
              + "WHERE id_vendedor = ?  ";
      String EsAsociado = "";
      try {
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, usuario);
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          EsAsociado = EsAsociado + rs.getString("empleado") + ",";
        }
        rs.close();
        stmt.close();
        return EsAsociado.equals("") ? EsAsociado : EsAsociado.substring(0, EsAsociado.length() - 1);
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
      return EsAsociado;
    }
    
    /**
     * Defaults to "Si" when the branch is not found or the query fails. Otherwise returns the
     * column value unchanged, which may be null.
     */
    public String validarDuiSucursal(Connection conn, String idSucursal)
    {
      String sql = "select DUI_OBLIGATORIO from far_sucursales where id_sucursal = ?  ";
      String EsObligatorio = "Si";
      try {
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, idSucursal);
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
        {
          EsObligatorio = rs.getString("DUI_OBLIGATORIO");
        }
        rs.close();
        stmt.close();
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
      return EsObligatorio;
    }
    
    /**
     * Defaults to true when the branch is not found or the query fails. Only the exact value "Si"
     * turns it true from the column. A null column raises an exception that is caught, so band
     * keeps its value from before that row.
     */
    public Boolean validarCalcularRetencionCompras(Connection conn, String idSucursal)
    {
      String sql = "select CALCULAR_RETENCION_COMPRAS from far_sucursales where id_sucursal = ?";
      PreparedStatement stmt = null;
      ResultSet rs = null;
        boolean band = true;
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while(rs.next()){
                // If several rows match, the last row decides the result.
                band = rs.getString("CALCULAR_RETENCION_COMPRAS").equals("Si");
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return band;
    }
   
   /**
    * Fixed list. The first item, with an empty code, is the "choose" prompt. Si, No and Ns are the
    * codes paired with each label.
    */
   public void loadTipoGravamenes(Connection conn, javax.swing.JComboBox tipoGravamen) {
        tipoGravamen.addItem(new beansTipoGravamenes("","- Elija -"));
        tipoGravamen.addItem(new beansTipoGravamenes("Si","Gravado"));
        tipoGravamen.addItem(new beansTipoGravamenes("No","Exento"));
        tipoGravamen.addItem(new beansTipoGravamenes("Ns","No Sujeto"));
    }
      
  /**
   * Clears the combo first, so repeated calls do not duplicate items. Item 0 is the default with
   * id "0", rate 0.00 and "No".
   */
  public void loadTipoDocumentosGastos(Connection conn, JComboBox idTipoDocumento, String valorPredeterminado) {
        try {
            Statement stmt = conn.createStatement();
            // The percentage is turned into a fraction, so a stored 13 becomes 0.13.
            String sql="Select a.ID_TIPO_DOCUMENTO, a.NOMBRE_TIPO_DOCUMENTO, a.PORCENTAJE_RETENCION/100 AS PR, a.aplica_iva "
                    + "FROM  far_gastos_tipos_documentos a "
                    + "WHERE a.ACTIVO = 'A' ";
            System.out.println(sql);
            idTipoDocumento.removeAllItems();
            idTipoDocumento.addItem(new beansTiposDocumentosGastos("0",valorPredeterminado,0.00, "No"));
            String codigo="";
            ResultSet rs=stmt.executeQuery(sql);
            while(rs.next()) 
                idTipoDocumento.addItem(new beansTiposDocumentosGastos(rs.getString("ID_TIPO_DOCUMENTO"), rs.getString("NOMBRE_TIPO_DOCUMENTO"), rs.getDouble("pr"), rs.getString("aplica_iva")));
            rs.close();
            stmt.close();
        } catch (Exception e) {Ap.GetMessage(e.toString(), 1, "");}
    }  // fin del metodo.
  
  /**
   * Both halves of the UNION filter on the same serial, so the same value is bound twice, once per
   * half. The first half reads sale warranties against customers, the second reads purchase
   * warranties against suppliers.
   */
  public beansSerieDatos loadSerieDatos(Connection conn, String numSerie) {
        beansSerieDatos bsd = new  beansSerieDatos();
        String sql="";
        // DOC is the linked purchase's acronym plus its supplier invoice when ID_COMPRA > 0, and
        // '' otherwise.
        sql="SELECT a.descripcion AS descripcion,d.nombre_cliente AS nombre,b.num_Documento,b.fecha_operacion, c.tipo,c.siglas,IF(b.ID_COMPRA>0,(SELECT CONCAT((SELECT SIGLAS FROM far_tipo_operaciones WHERE ID_TIPO_OPERACION=prov.ID_TIPO_OPERACION),' ',prov.FACTURA_PROVEEDOR)  FROM far_operaciones prov WHERE prov.ID_OPERACION=b.ID_COMPRA),'') AS DOC " +
            "FROM far_operaciones_garantias a, far_operaciones b ,far_tipo_operaciones c,far_clientes d "
                + "WHERE b.id_tipo_operacion = c.id_tipo_operacion "
                 +  "and a.id_operacion = b.id_operacion "
                + "AND b.id_cliente = d.id_cliente "
                      +   "AND c.tipo != 'x'"
                + "and a.codigo = ?  "+
              " union all  " +
          "SELECT a.descripcion AS descripcion,d.nombre_proveedor as nombre,b.num_Documento,b.fecha_operacion,c.tipo,c.siglas "
                +",IF(b.ID_COMPRA>0,(SELECT CONCAT((SELECT SIGLAS FROM far_tipo_operaciones WHERE ID_TIPO_OPERACION=prov.ID_TIPO_OPERACION),' ',prov.FACTURA_PROVEEDOR)  " +
                "FROM far_operaciones prov WHERE prov.ID_OPERACION=b.ID_COMPRA),'') AS DOC "
                + "FROM  far_operaciones b ,far_tipo_operaciones c,far_operaciones_garantias_compras a,far_proveedores d "
                + "WHERE b.id_tipo_operacion = c.id_tipo_operacion "
                 + "AND a.id_operacion = b.id_operacion "
                 + "AND b.id_proveedor = d.id_proveedor "
                  + "AND c.tipo != 'x' "
                 + "AND a.codigo = ?";
        //proveedor:  far_proveedores.id_proveedor
        System.out.println(sql);
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, numSerie);
            stmt.setString(2, numSerie);
            ResultSet rs=stmt.executeQuery();
            while(rs.next()) {
                bsd.setProducto(rs.getString("descripcion"));
                // Rows with tipo "E" fill the purchase fields, all others fill the sale fields. A
                // later row of the same kind overwrites an earlier one. A null tipo raises an
                // exception that is caught and reported.
                if(rs.getString("tipo").equals("E")) {//El documento es una operacion de entrada.
                    // Format: acronym + document number + two spaces + DOC, for example "FC" +
                    // "100" + "  " + "" gives "FC100  ".
                    bsd.setFacturaCompra(rs.getString("siglas")+rs.getString("num_documento")+"  "+rs.getString("DOC"));
                    bsd.setProveedor(rs.getString("nombre"));
                    bsd.setFechaCompra(rs.getString("fecha_operacion"));
                }
                else {//El documento es una operacion de salida.
                    bsd.setFacturaVenta(rs.getString("siglas")+rs.getString("num_documento")+"  "+rs.getString("DOC"));
                    bsd.setCliente(rs.getString("nombre"));
                    bsd.setFechaVenta(rs.getString("fecha_operacion"));
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {Ap.GetMessage(e.toString(), 1, "");}
        return bsd;
    }
  
  public void loadRecatecosCif(Connection conn, JComboBox retaceo, String textoPredeterminado) {
        String sql = "select * from far_retaceos where activo = 'A'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The default item is added before the query, so index 0 is always the prompt, even when
        // the query fails. aplicaCosto is not set on it.
        beansRetaceosOtrosCif bean = new beansRetaceosOtrosCif();
        bean.setId("");
        bean.setNombre(textoPredeterminado);
        bean.setAplicaIvaCif(false);
        bean.setImportarPartidaContable(false);
        retaceo.addItem(bean);
        try{
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while(rs.next()){
                // A new bean is made for each row, because the combo holds references and reusing
                // one bean would make every item the same.
                bean = new beansRetaceosOtrosCif();
                bean.setId(rs.getString("id_retaceo"));
                bean.setNombre(rs.getString("nombre_retaceo"));
                bean.setAplicaIvaCif(rs.getBoolean("APLICA_IVA_CIF"));
                bean.setImportarPartidaContable(rs.getBoolean("IMPORTAR_PARTIDA_CONTABLE_COMPRA"));
                bean.setAplicaCosto(rs.getBoolean("aplica_costo"));
                retaceo.addItem(bean);
            }
        }catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } 
        finally
        {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) {Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
    }

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public static String convertDateToString(java.util.Date date, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        String s = f.format(date);
        return s;
    }//fin del metodo.
    
    public static String convertDateToString(java.util.Date date) {
        // The default pattern gives a four-digit year, a two-digit month and a two-digit day,
        // separated by slashes.
        return convertDateToString(date, "yyyy/MM/dd");
    }//fin del metodo.

/**
 * Helpers that run on a Connection supplied by the caller and never close it. Most errors are
 * reported through Ap and the method then returns its default value.
 */


    /**
     * One shared instance reports errors for every GeneralTools object.
     */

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

/**
 * Shared helpers for Swing forms: they fill combo boxes from database tables and hold settings in
 * static fields. Errors are printed or shown and never passed to the caller, so each method
 * returns its fallback value or leaves the combo partly filled.
 */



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

	/**
	 * The rate is a fraction (0.13, not 13) and is written to the iva column of every new header.
	 */
	/**
	 * One message helper is shared by all instances and by the static methods.
	 */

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

/**
 * Shared lookups and invoice-line helpers. Most methods catch every exception and fall back to a
 * default value (false, 0.0, "" or an unfilled bean), so callers cannot tell a failure from an
 * empty result.
 */


    /**
     * Tax rate used as (1 + IVA) to strip tax from prices and written as the iva column of detail
     * rows.
     */

    /**
     * Folder for price-change templates, also passed to the shell to open it.
     */
    

    public static boolean esProductoPerecedero(Connection conn, String idProducto) {
        boolean val = false;
        String sql = " SELECT id_tipo_producto  FROM far_productos WHERE id_producto =  ?";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();

            // Any matching row with id_tipo_producto 1 makes the result true; no row or a failure
            // gives false.
            while (rs.next()) {
                if (rs.getInt("id_tipo_producto") == 1) {
                    val = true;
                }
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    public boolean validarConfiguracion(Connection conn, String idConfiguracion){
        
        boolean val = false;
        String sql = "select estado from far_empresas_configuraciones where id_empresa_configuracion = ?";
        
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, idConfiguracion);
            ResultSet rs = st.executeQuery();
            
            // Only an "A" state on the first row counts as active; no row or a failure gives
            // false.
            if (rs.next() && "A".equals(rs.getString("estado"))) {
                val = true;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return val;
    }


    public boolean EsPista(Connection conn, String Sucursal) {

        String sql = "Select ACCESO_PISTA from aco_empresas where ID_EMPRESA = (SELECT id_empresa FROM far_sucursales WHERE id_sucursal = ?) ";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, Sucursal);
            ResultSet rs = st.executeQuery();

            // No company row for the sucursal, or a failure, gives false.
            if (rs.next()) {
                return rs.getBoolean("ACCESO_PISTA");
            }

        } catch (Exception e) {
            System.out.print(e);

        }
        return false;
    }

    public void generarPlantillaCambioPrecio(String IdClasificacion, String NombreArchivo, boolean VerCarpeta, String separador) {

        String Cadena = "";
        File f = new File(DIRECCION_ARCHIVO_PLANTILLA);

        try {

            // Only clasificacion "1" gets a header line; any other value writes an empty file. A
            // null IdClasificacion throws here, and the exception is caught and only printed.
            if (IdClasificacion.equals("1")) {
                Cadena = "Codigo Producto" + separador + "Precio 1 " + separador + "Precio 2" + separador + "Precio 3" + separador + "Precio 4" + separador + "Precio 5";
            }

            if (!f.exists()) {
                // mkdirs creates any missing parent folders as well.
                f.mkdirs();
            }
            OutputStream salida = new FileOutputStream(f.getAbsolutePath() + "/" + NombreArchivo + ".csv");

            // '*' en la cadena se escribe como salto de linea CRLF
            for (int i = 0; i < Cadena.length(); i++) {
                int caracter = (int) Cadena.charAt(i);
                if (caracter == 42) {
                    salida.write((char) 13);
                    salida.write((char) 10);

                } else {
                    // write(int) keeps only the low 8 bits of each char, so only single-byte
                    // characters survive unchanged.
                    salida.write(caracter);
                }

            }
            // Opens the template folder through the Windows shell, and waitFor blocks until
            // cmd.exe returns.
            if (VerCarpeta == true) {
                String command[] = new String[4];
                command[0] = "cmd.exe";
                command[1] = "/C";
                command[2] = "Start";
                command[3] = DIRECCION_ARCHIVO_PLANTILLA;
                Process child = Runtime.getRuntime().exec(command);
                child.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean tabGraduaciones(Connection conn, String Sucursal) {

        boolean val = false;

        String sql = "Select TAB_GRADUACIONES from aco_empresas where ID_EMPRESA = (SELECT id_empresa FROM far_sucursales WHERE id_sucursal = ?) ";

        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, Sucursal);
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            // Only the value 1 enables the tab; no row or a failure gives false.
            if (rs.next() && rs.getInt("TAB_GRADUACIONES") == 1) {
                val = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    public boolean existePantallasVentasAbiertas() {
        Boolean band = false;
        Frame frames[] = JFrame.getFrames();

        // Stops at the first visible frame of a listed type and shows one message. Hidden frames
        // of those types do not block closing.
        for (int i = 0; i < frames.length; i++) {

            String specificFrameName = frames[i].getClass().getName();
            System.out.println(specificFrameName + ": " + frames[i].isVisible());

            if (frames[i] instanceof SalidaFactura && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de facturacion, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof pedidosNuevo && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Pedidos, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof enviosNuevo && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ordenes de Envio, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof ajusteAverias && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ajustes por Averias, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof ajusteExcedentes && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ajustes por Excedentes, antes de cerrar la aplicacion");
                band = true;
                break;

            } else if (frames[i] instanceof ajusteSalidas && frames[i].isVisible()) {
                Ap.getMensajeInformacion("Debe de cerrar todas las pantallas de Ajustes de Inventario, antes de cerrar la aplicacion");
                band = true;
                break;
            }
        }

        return band;
    }

    public Double loadStock(Connection conn, String idProducto, String idSucursal) {

        String sql = "select obtenerstock(?,?) as stock";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Returns 0.0 when the function yields no row or the query fails. If several rows come
        // back, the last one wins.
        Double stock = 0.0;

        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            stmt.setString(2, idSucursal);
            rs = stmt.executeQuery();
            
            while(rs.next()){
                stock = rs.getDouble(1);
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return stock;
    }

    public void loadStock(Connection conn, String idProducto, String idSucursal, JTextField total, JTextField reservadas) {
        // Sucursal "220" gets fixed values (1000 available, 0.00 reserved) with no query.
        if (idSucursal.equals("220")) {

            Connection connNav = null;
            PreparedStatement stmtCD = null;
            ResultSet rsCD = null;

            try {
                total.setText("1000");
                reservadas.setText("0.00");

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rsCD != null) {
                    try {
                        rsCD.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (stmtCD != null) {
                    try {
                        stmtCD.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (connNav != null) {
                    try {
                        connNav.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                long tiempo = System.currentTimeMillis();
                // Both fields are reset to "0" first, so they read 0 when no row comes back or the
                // query fails.
                total.setText("0");
                reservadas.setText("0");
                String sql = queryCentral.queryStock(idSucursal, idProducto, true, false, ".", "", "", "", false, "",false);
                //Recuperando Stock 

                Statement stmt = conn.createStatement();
                System.out.println(sql);
                ResultSet rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    // The available figure is existencias minus reservadas; for example, 10 - 3
                    // shows "7.0". If several rows come back, the last one wins.
                    total.setText(Double.toString(rs.getDouble("existencias") - rs.getDouble("reservadas")));
                    reservadas.setText(rs.getString("reservadas"));
                }
                rs.close();
                stmt.close();
                System.out.println("Existencias: " + total.getText());
                System.out.println("reservadas: " + reservadas.getText());
                System.out.println("Tiempo: " + (System.currentTimeMillis() - tiempo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public beanFarSucursales getSucursalById(Connection conn, String idSucursal) {

        String sql = "select a.id_sucursal, a.nombre_sucursal, a.sucursal_propia, b.conexion, a.id_sucursal_wms,b.cod_empresa,a.ping_equipo, a.id_centro_costo "
                + "from far_sucursales a, far_empresas b "
                + "where a.id_empresa = b.id_empresa and "
                + "  a.id_sucursal = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        // A bean is always returned. It is left unfilled when the sucursal is not found or the
        // query fails.
        beanFarSucursales bean = new beanFarSucursales();
        
        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            
            while(rs.next()){
                bean.setIdSucursal(rs.getInt(1));
                bean.setNombreSucursal(rs.getString(2));
                bean.setSucursalPropia(rs.getString(3));
                bean.setIpConexion(rs.getString(4));
                // cod_empresa comes from the joined far_empresas row, not from the sucursal.
                bean.setCodigoSucursal(rs.getString("cod_empresa"));
                bean.setIdSucursalWms(rs.getString("id_sucursal_wms"));
                bean.setPingEquipo(rs.getString("ping_equipo"));
                bean.setIdCentroCosto(rs.getString("id_centro_costo"));
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return bean;
    }

    public void cargarVectorFactura(Connection conn, String idOperacion, String idSucursal, String idSucursalVenta, String idTipoOperacion, String idTipoPedido, String Gravado, int cantidadItems, double porcentajeRecargo,
            String cantidad, String descripcion, String descuento, String precio, String idFamilia, String idProducto, String idCombo, String idAutorizacion, String idCliente, String descuentoAcumulable, String no_cupon, String nombre_cupon, String fechaCupon, boolean actualizarFilaOperacion) {

        // Forwards with null and "" for the two trailing arguments.
        cargarVectorFactura(conn, idOperacion, idSucursal, idSucursalVenta, idTipoOperacion, idTipoPedido,
                Gravado, cantidadItems, porcentajeRecargo,
                cantidad, descripcion, descuento,
                precio, idFamilia, idProducto,
                idCombo, idAutorizacion, idCliente,
                descuentoAcumulable, no_cupon,
                nombre_cupon, fechaCupon,
                actualizarFilaOperacion, null, "");
    }

    public boolean productoTieneTintes(Connection conn, String idProducto) {

        String sql = "select distinct id_producto from far_productos_tintes where id_producto = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        boolean band = false;
        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            rs = stmt.executeQuery();
            
            // At least one tint row is enough to return true.
            while(rs.next()){
                band = true;
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return band;
    }

    public String obtenerFechaCorteInventario(Connection conn, String fecha) {

        String fechaCorte = "";

        // The cut-off date is computed by the database for its own current date; the result is ""
        // when no row comes back or the query fails.
        String sql = "select obtenerFechaCorteInventario(curdate()) as fecha";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            
            while(rs.next()){
                fechaCorte = rs.getString("fecha");
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
       
        return fechaCorte;
    }


    public void cargarVectorFacturaMoust(Connection conn, String idOperacion, String idSucursal, String idSucursalVenta, String idTipoOperacion, String idTipoPedido,
            String Gravado, int cantidadItems, double porcentajeRecargo,
            String cantidad, String descripcion, String descuento,
            String precio, String idFamilia, String idProducto,
            String idCombo, String idAutorizacion, String idCliente,
            String descuentoAcumulable, String no_cupon,
            String nombre_cupon, String fechaCupon, boolean actualizarFilaOperacion, Boolean esProductoClientePrecioAdhoc, String adValorem, String vendedor) {
        long tiempo = System.currentTimeMillis();

        PreparedStatement stmt;
        double totalDescuento = 0;
        Vector vectorFactura = new Vector();
        vectorFactura.removeAllElements();
        vectorFactura.add(cantidad);   // &0  Cantidad Requerida
        vectorFactura.add(descripcion);   // &1  Descripcion del Producto
        vectorFactura.add(descuento);   // &2  Descuento
        // For operation or order type "103", or an untaxed line, the incoming price includes IVA
        // and is divided back out. For example, 11.30 / 1.13 = 10.0. Client "62665" gets that
        // result rounded with "#.##"; every other client keeps full precision.
        if (idTipoOperacion.equals("103") || idTipoPedido.equals("103") || Gravado.equals("No") ) {
        
           if("62665".equals(idCliente))
                precio = FormatValue("#.##", Double.parseDouble(precio) / (1 + IVA));
            else
                precio = Double.toString( Double.parseDouble(precio) / (1 + IVA) );
        }
                
        vectorFactura.add(FormatValue("#.#####",Double.parseDouble(precio)));   // &3  PRECIO DE VENTA

        //Calculando el Total a Cobrar
        double totalcobrar = Double.parseDouble(cantidad) * Double.parseDouble(precio);
        totalDescuento = totalcobrar * (Double.parseDouble(descuento) / 100);
        // An untaxed line puts the net amount in exenta (&4) and "0.00" in gravada (&5). A taxed
        // line does the reverse, rounded to 2 decimals.
        if (Gravado.equals("No")) {

            vectorFactura.add(FormatValue("#.##",totalcobrar - (totalcobrar * (Double.parseDouble(descuento) / 100))));   // &4  Excenta
            vectorFactura.add("0.00");   // &5  Gravada
        } else {

            vectorFactura.add("0.00");   // &4  Excenta
            vectorFactura.add(Double.toString(round((totalcobrar - totalDescuento), 2)));   // &5  totalGravada
        }

        vectorFactura.add("");   // &6
        vectorFactura.add("");   // &7  Fecha de Vencimiento
        vectorFactura.add(FormatValue("#.#####",Double.parseDouble(precio) ));   // &8  Precio origen

        // Only type "103" writes 0 to the iva column. An untaxed line that is not type "103" still
        // records 0.13 here.
        if (idTipoOperacion.equals("103") || idTipoPedido.equals("103")) {
            vectorFactura.add("0");   // &9  IVA
        } else {
            vectorFactura.add(Double.toString(IVA));   // &9  IVA
        }
        vectorFactura.add(idFamilia);   // &10  Familia
        vectorFactura.add(idProducto);   // &11  idProducto
        
        // cantidad, precio, descuento and adValorem must parse as numbers. A NumberFormatException
        // from these parses happens outside the try, so it reaches the caller before anything is
        // written. For example, 0.25 × 4 units = 1.0 stored as ADVALOREM.
        double totalAdvalorem = Double.parseDouble(adValorem) * Double.parseDouble(cantidad);
        
        // correlativo is cantidadItems + 1. The increment is on a copy of the int, so the caller's
        // count is unchanged.
        int contador = (cantidadItems += 1);
        if (actualizarFilaOperacion == true) {
            // A repeated code updates the existing row instead of inserting one. On that path the
            // card surcharge and equivalent-code steps below are not run.
            actualizarTransaccionFacturaPorCodigoRepetido(conn, idOperacion, idProducto, cantidad);
        } else {
            //Ingresando el Vector a DetalleFactura
            String sql = "INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN, ID_COMBO, ID_AUTORIZACION, DESCUENTO_ACUMULABLE, ID_SUCURSAL_VENTA, NO_CUPON, NOMBRE_CUPON, FECHA_EMISION_CUPON,ADVALOREM,PRECIO_ADVALOREM,VENDEDOR)"
                    + "values("
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,'',"
                    + "0,"
                    + "?," // Precio
                    + "?," // Descuento
                    + "?," // Cantidad
                    + "?," // Excenta
                    + "?," // Gravada
                    + "?,"
                    + "?," // Fecha Vencimiento
                    + "?," // Nombre Producto
                    + "?," // Id Familia
                    + "?," // IVA
                    + "'',"
                    + "?," // Precio ORIGEN
                    + "?,"
                    + "?,?,?,?,?,?,"
                    + "?,"
                    + "(select PRECIO_ADVALOREM from far_productos where id_producto = ?),"
                    + "?"
                    + ")";

            try {
                System.out.println(sql + "\n aqui error XD");
                stmt = conn.prepareStatement(sql);
                setParametro(stmt, 1, idOperacion);
                setParametro(stmt, 2, idSucursal);
                // Placeholder positions are tied to the vector slots: &11 is the product, &3 the
                // price, &2 the discount, &0 the quantity, &4 and &5 are exenta and gravada.
                stmt.setString(3, vectorFactura.elementAt(11).toString());
                stmt.setInt(4, contador);
                // Commas are removed so the numeric text reaches the database with no comma
                // separators.
                setParametro(stmt, 5, vectorFactura.elementAt(3).toString().replaceAll(",", ""));
                setParametro(stmt, 6, vectorFactura.elementAt(2).toString().replaceAll(",", ""));
                setParametro(stmt, 7, vectorFactura.elementAt(0).toString().replaceAll(",", ""));
                setParametro(stmt, 8, vectorFactura.elementAt(4).toString().replaceAll(",", ""));
                setParametro(stmt, 9, vectorFactura.elementAt(5).toString().replaceAll(",", ""));
                stmt.setString(10, String.valueOf(FrameMain.idUsuario));
                stmt.setString(11, vectorFactura.elementAt(7).toString());
                stmt.setString(12, vectorFactura.elementAt(1).toString());
                setParametro(stmt, 13, vectorFactura.elementAt(10).toString());
                setParametro(stmt, 14, vectorFactura.elementAt(9).toString());
                setParametro(stmt, 15, vectorFactura.elementAt(8).toString().replaceAll(",", ""));
                if (idCombo == null) {
                    stmt.setNull(16, Types.VARCHAR);
                } else {
                    stmt.setString(16, idCombo);
                }
                setParametro(stmt, 17, idAutorizacion);
                setParametro(stmt, 18, descuentoAcumulable);
                setParametro(stmt, 19, idSucursalVenta);
                // String.valueOf turns a null coupon value into the text "null", not SQL NULL,
                // because these three skip setParametro.
                stmt.setString(20, String.valueOf(no_cupon));
                stmt.setString(21, String.valueOf(nombre_cupon));
                stmt.setString(22, String.valueOf(fechaCupon));
                stmt.setDouble(23, totalAdvalorem);
                // Position 24 repeats idProducto to feed the PRECIO_ADVALOREM subquery.
                stmt.setString(24, vectorFactura.elementAt(11).toString());
                // vendedor must not be null. The NullPointerException would be caught below, and
                // the row is not inserted.
                setParametro(stmt, 25, vendedor.toString());
                stmt.executeUpdate();
                stmt.close();

                // The surcharge runs only after a successful insert, once per inserted line.
                recargoTarjetaCredito(conn, idOperacion, porcentajeRecargo);

                // Equivalent codes receive the price after any IVA removal, and only when a client
                // is given.
                if(idCliente != null)
                actualizarCodigosEquivalentes(conn, vectorFactura.elementAt(11).toString(), idCliente, precio);
            } catch (Exception ex) {

                // Insert failures are shown and logged but not rethrown, so the caller cannot tell
                // the line was not stored.
                Ap.GetMessage(ex.toString(), 1, "");
                ex.printStackTrace();
            }

        }
        System.out.println("Tiempo de Ingreso de Producto: " + (System.currentTimeMillis() - tiempo));
    }

    /**
     * A null value, or the text "null" in any case with surrounding spaces, binds SQL NULL.
     * Anything else is bound trimmed, so "  5.00 " becomes "5.00".
     */
    private static void setParametro(PreparedStatement stmt, int indice, String valor) throws SQLException {
        if (valor == null || "null".equalsIgnoreCase(valor.trim())) {
            stmt.setNull(indice, Types.NULL);
        } else {
            stmt.setString(indice, valor.trim());
        }
    }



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


    
    
    /**
     * Reformats a date string from one pattern to another, e.g. FormatEntrada "dd/MM/yyyy" and
     * FormatSalida "yyyy/MM/dd" move the year to the front.
     */
    public String ConvetirFecha(String Fecha, String FormatEntrada ,String FormatSalida){
         Format f = new SimpleDateFormat(FormatSalida);
         SimpleDateFormat formato = new SimpleDateFormat(FormatEntrada);
         Date d = null;
            
            try {
                d = formato.parse(Fecha);
            } catch (ParseException e) {
            }
         
         String s = f.format (d);
        
        return s;
    }
    
    /**
     * True only when the branch row exists and its flag equals 1; a missing row or any error
     * yields false.
     */
    public boolean aplicaPrecioSucursal(Connection conn, String Sucursal) {
        boolean val = false;
        String sql = "Select APLICA_PRECIO_SUCURSAL from far_sucursales where ID_SUCURSAL = ? ";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, Sucursal);
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            if (rs.next() && rs.getInt("APLICA_PRECIO_SUCURSAL") == 1) {
                val = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    
    /**
     * The branch is found through the operation, so an unknown operation id yields false.
     */
    public boolean AplicaWifuel(Connection conn, String IdOperacion) {
        boolean val = false;
        String sql = "SELECT b.`ACCESA_WIFUEL` FROM `far_sucursales` b  \n" +
"            WHERE b.`ID_SUCURSAL` = ( SELECT a.id_sucursal FROM `far_operaciones` a WHERE a.id_operacion= ?) ";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, IdOperacion);
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            if (rs.next() && rs.getInt("ACCESA_WIFUEL") == 1) {
                val = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }
    
    
    /**
     * Counts matching documents of this operation type, leaving out rows with ESTADO 'X'; any
     * count above zero means the number is taken.
     */
    public static Boolean existeDocumento(String numDocumento, String idTipoOperacion){     
        Boolean val = false;     
        String sql = "SELECT COUNT(1) as cant FROM far_operaciones WHERE NUM_DOCUMENTO = ?"
                     + " AND ID_TIPO_OPERACION = ? AND FECHA_OPERACION >= '2024/01/27' AND ESTADO <> 'X' ";
        
        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, numDocumento);
            st.setString(2, idTipoOperacion);
            try ( ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    System.out.println(sql);
                }
                System.out.println("Numero Documento Existe " + rs.getInt("cant"));
                if(rs.getInt("cant") > 0){
                    val = true;
                }
            }

        } catch (Exception e) {
           e.printStackTrace();
        }
        return val;
    }
    
    
    /**
     * SUM over no rows gives SQL NULL, which getDouble reads as 0, so a day with no records
     * returns 0.0, the same as an error.
     */
    public static double obtenerFaltanteCajaDia(String fecha, String sucursal) {
        double totalFaltante = 0.0;

        String sql = "SELECT SUM(FALTANTES) AS FALTANTES FROM far_cierres_caja_aperturas WHERE ID_SUCURSAL = ? AND FECHA_APERTURA = ? ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalFaltante = rs.getDouble(1);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalFaltante;

    }

    public static double obtenerSobranteCajaDia(String fecha, String sucursal) {
        double totalSobrante = 0.0;

        String sql = "SELECT SUM(SOBRANTES) AS SOBRANTES FROM far_cierres_caja_aperturas WHERE ID_SUCURSAL = ? AND FECHA_APERTURA = ? ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalSobrante = rs.getDouble(1);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalSobrante;

    }

    public static double obtenerAnticiposCajaDia(String fecha, String sucursal) {

        double totalCantidad = 0.0;

        String sql = "SELECT SUM(CANTIDAD) AS CANTIDAD FROM per_descuentos_empleado_admon WHERE ID_SUCURSAL = "
                + "? AND FECHA_APLICACION = ? AND ID_CLASE_DESCUENTO = '5'";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalCantidad = rs.getDouble(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalCantidad;

    }

    public static double obtenerAutoconsumoCajaDia(String fecha, String sucursal) {
        double totalCantidad = 0.0;

        String sql = "SELECT SUM(TOTAL_CON_IVA) AS CANTIDAD FROM far_operaciones WHERE ID_SUCURSAL = ? AND FECHA_OPERACION = ? AND ESTADO = 'A' AND ID_FORMA_PAGO = 725 ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalCantidad = rs.getDouble(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalCantidad;
    }

    public static double obtenerSumaComprasCajaDia(String fecha, String sucursal) {
        double totalCompras = 0.0;

        String sql = "SELECT SUM(a.TOTAL_CON_IVA) AS TOTAL FROM far_operaciones a,far_tipo_operaciones b, far_cierres_caja_aperturas c "
                + "WHERE a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION and a.ID_CIERRE_CAJA_GENERAL = c.ID_CIERRE_CAJA "
                + "AND b.MOSTRAR_REPORTES = 'C' "
                + "AND a.ID_FORMA_PAGO = 1 "
                + "AND a.ESTADO = 'A' "
                + "AND c.FECHA_APERTURA = ? "
                + "AND a.ID_SUCURSAL= ?  ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            // Unlike the sibling methods, fecha is bound first here because the date placeholder
            // comes before the branch in this query.
            st.setString(1, fecha);
            st.setString(2, sucursal);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalCompras = rs.getDouble(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalCompras;

    }

    public Boolean ObtenerCierre_Aaperturado(Connection conn, String idSucursal) { // Verdadero si esta caja tiene un cierre sin cerrar de un dia anterior
        String idCierre = "0";
        boolean val = false;

        // IFNULL turns "no open closure" into 0, so any other id means an earlier day still has an
        // empty fecha_cierre for this register.
        String sql = "  SELECT IFNULL(MAX(a.id_cierre_caja),0) AS idCierre " +
                     "       FROM far_cierres_caja_aperturas a " +
                     "       WHERE a.id_sucursal = ? " +
                     "       AND id_caja = ? " +
                     "       AND a.`FECHA_APERTURA` < DATE_FORMAT(CURDATE() + 0,'%Y/%m/%d') " +
                     "      AND a.fecha_cierre = '';";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            // The branch comes from FrameMain.IdSucursal and the register id from
            // obtenerNombrePc().
            st.setString(1, String.valueOf(FrameMain.IdSucursal));
            st.setString(2, String.valueOf(obtenerNombrePc()));
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            if (rs.next()) {
                if (rs.getInt("idCierre") != 0) {
                    val = true;
                }
            }

            rs.close();

        } catch (Exception e) {

            System.out.println(e.toString());

        }

        return val;

    }

    /**
     * Returns "" when the client has no row; if several rows match, the last one read wins, and a
     * NULL email comes back as null.
     */
    public String obtenerCorreoCliente(Connection conn, String idCliente) {
        String sql = "SELECT email FROM far_clientes where id_cliente = ?; ";

        String dat = "";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idCliente);
            try (ResultSet rs = stmt.executeQuery()) {

                while (rs.next()) {
                    dat = rs.getString("email");
                }
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
            e.printStackTrace();
        }
        return dat;
    }
    
    /**
     * The balance is computed by the database function of the same name; no row or an error leaves
     * 0.0.
     */
    public static double obtenerSaldoDisponibleNC(Connection conn, ApplicationMessages Ap, String idOperacion){
        String sql = "select obtenerSaldoDisponibleNC(?) AS SALDO";
        double saldo = 0.0;
        try {
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, idOperacion);
        ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                saldo = rs.getDouble("saldo");
            }
        rs.close();
        stmt.close();
        
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        return saldo;
    }
    
    /**
     * Appends a first placeholder item showing valorPredeterminado with empty ids, then one bean
     * per operation type printed at the current branch. Items are added to whatever the combo
     * already holds.
     */
    public void loadTipoOperacionesParaAdminDTE(Connection conn, JComboBox nombreTipoDocumento, String valorPredeterminado) {
        try {
            
            System.out.println("Aplica DTE: "+ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
            // DOCUMENTO_DTE is selected in both branches of the condition (an empty string when
            // electronic invoicing is off), so the read below always finds the column. VERSION_DOC
            // becomes 2 when the branch has assignment 11, else 1.
            String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion,b.documento_impresion,a.columna_correlativo," +
                    "b.documento_impresion,b.jasper,a.maximo_lineas, a.impresor, a.aplica_iva, a.siglas, "
                    + (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? "( SELECT c.`DOCUMENTO_DTE` "
                    + "FROM far_tipo_operaciones_form_dte c "
                    + "WHERE a.id_tipo_operacion = c.`ID_TIPO_OPERACION` "
                    + "AND VERSION_DOC = (SELECT IF(COUNT(1) > 0,2, 1) "
                    + "FROM far_sucursales_configuraciones_asignaciones "
                    + "WHERE ID_SUCURSAL_CONFIGURACION =  11 "
                    + "AND ID_SUCURSAL = b.`ID_SUCURSAL`))" : "''") + " AS DOCUMENTO_DTE \n"
                    + "from far_tipo_operaciones a, far_tipo_operaciones_impresiones b,   far_tipo_operaciones_form_dte d "
                    + "WHERE a.id_tipo_operacion = b.id_tipo_operacion and b.id_sucursal=?"
                    +" AND d.`ID_TIPO_OPERACION`=a.`ID_TIPO_OPERACION` AND d.`JASPER` IS NOT NULL order by id_TIPO_OPERACION  ";

            System.out.println(sql);

            beansTipoDocumentos bean = new beansTipoDocumentos();
            bean.setNombreTipoDocumento(valorPredeterminado);
            bean.setIdTipoDocumento("");
            bean.setJasperPreCompilado("");
            bean.setImpresor("");
            bean.setJasperBlob(null);
            nombreTipoDocumento.addItem(bean);
            String codigo = "";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, String.valueOf(FrameMain.IdSucursal));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                bean = new beansTipoDocumentos();
                bean.setNombreTipoDocumento(rs.getString("nombre_TIPO_OPERACION"));
                bean.setIdTipoDocumento(rs.getString("id_TIPO_OPERACION"));
                bean.setJasperPreCompilado(rs.getString("documento_impresion"));
                bean.setImpresor(rs.getString("IMPRESOR"));
                bean.setJasperBlob(rs.getBlob("jasper"));
                // Only the exact text "Si" counts as applying IVA. A NULL value throws here,
                // ending the load with an error message and leaving the items already added in the
                // combo.
                bean.setAplicaIva(rs.getString("aplica_iva").equals("Si"));
                bean.setSiglas(rs.getString("siglas"));
                bean.setDocumentoDTE(rs.getString("DOCUMENTO_DTE"));
                nombreTipoDocumento.addItem(bean);
                
            }

            rs.close();
            stmt.close();

            System.out.println("* Fin de Seleccion de tipos de ventas *");

        } catch (Exception e) {

            Ap.GetMessage(e.toString(), 1, "Error");

        }

    }
    
    
    public void setConstantesSistemaSucursal(Connection conn, String idSucursal) {
        String sql = "SELECT asig.`ID_SUCURSAL_CONFIGURACION`, conf.`VALOR`, conf.`IMAGEN`\n"
                + "FROM far_sucursales_configuraciones_asignaciones asig\n"
                + "INNER JOIN far_sucursales_configuraciones conf ON asig.`ID_SUCURSAL_CONFIGURACION` = conf.`ID_SUCURSAL_CONFIGURACION`\n"
                + "WHERE asig.ID_SUCURSAL = ?;";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Reset to 1 first, so a branch with no row for configuration 11 does not keep the
            // version set for a previous branch.
            ConstantesSistema.setVERSION_FORMATO_DTE(1);
            stmt  = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while(rs.next()){
                // If several rows carry this id, the last one read decides the version.
                if (rs.getInt("ID_SUCURSAL_CONFIGURACION") == 11) {
                    ConstantesSistema.setVERSION_FORMATO_DTE(rs.getInt("VALOR"));
                }
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
            e.printStackTrace();
        }
        finally{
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
    }
     
        /**
         * DATEDIFF returns fecha_operacion minus fecha in days. An operation dated 10 days after
         * fecha gives 10 and passes; one dated before fecha gives a negative number and fails. No
         * active operation with that id yields false.
         */
        public boolean validarFechaCupon(Connection conn, String fecha, String idOperacion) {
        boolean val = false;

        try {
            String sql = "SELECT DATEDIFF(b.fecha_operacion, ?) as diferencia\n"
                    + "FROM far_operaciones b\n"
                    + "WHERE b.id_operacion = ? \n"
                    + "AND b.estado = 'A' ";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, fecha);
            stmt.setString(2, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                if (rs.getInt("diferencia") >= 0 && rs.getInt("diferencia") <= 30) {
                    val = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return val;
    }
    
        /**
         * Returns a one-letter code: "R" when the coupon has no active sale and the price is not
         * negative, "U" when it already appears in this operation, "D" when the price plus a
         * matching sale price is not "0", and "E" when the checks pass. "" is returned only if an
         * error occurs before any code is set.
         */
        public String validarNumCupon(Connection conn, String numeroCupon, String precio, String idOperacion) {
        String msj = "";
        
        String sql = "SELECT COUNT(*) cantidad\n"
                    + "FROM far_operaciones_detalle a, far_operaciones b, far_transacciones_cupones c\n"
                    + "WHERE a.ID_OPERACION = b.ID_OPERACION\n"
                    + "and a.`ID_TRANSACCION` = c.`ID_TRANSACCION`\n"
                    + "AND b.ESTADO = 'A'\n"
                    + "AND c.NO_CUPON =  ?;"; //existencia

        // The entered price is bound as text and added to each stored sale price by the database.
        String sql2 = "SELECT a.PRECIO_VENTA + ? suma\n"
                    + "FROM far_operaciones_detalle a\n"
                    + "INNER JOIN far_operaciones b ON b.ID_OPERACION = a.ID_OPERACION\n"
                    + "inner join `far_transacciones_cupones` c on a.ID_TRANSACCION = c.ID_TRANSACCION\n"
                    + "WHERE c.NO_CUPON =  ?\n"
                    + "AND b.ESTADO = 'A'\n"
                    + "AND a.estado_item IN ('N', 'G');";//ausencia
        
        String sql3 = "SELECT COUNT(*) repetido\n"
                    + "FROM far_operaciones_detalle a, far_operaciones b, far_transacciones_cupones c\n"
                    + "WHERE a.id_operacion = b.id_operacion \n"
                    + "AND a.ID_TRANSACCION = c.ID_TRANSACCION\n"
                    + "and c.no_cupon = ?\n"
                    + "AND a.id_operacion = ?\n"
                    + "AND b.estado = 'A'\n"
                    + "AND a.estado_item IN ('N', 'G');";//repetido en misma operacion
        
        System.out.println(sql3);
        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, numeroCupon);
            ResultSet rs = st.executeQuery();
            PreparedStatement st2 = conn.prepareStatement(sql2);
            st2.setString(1, precio);
            st2.setString(2, numeroCupon);
            ResultSet rs2 = st2.executeQuery();
            PreparedStatement st3 = conn.prepareStatement(sql3);
            st3.setString(1, numeroCupon);
            st3.setString(2, idOperacion);
            ResultSet rs3 = st3.executeQuery();
            
           // Order matters: every code other than "E" returns at once, so the first failing check
           // wins and "E" survives only when all checks passed.
           while (rs.next()) {
               if (rs.getInt("cantidad") == 0) {
                   // A negative price with no earlier sale is accepted; the existing comment marks
                   // these as voided entries.
                   if (Double.parseDouble(precio) < 0) {
                       msj = "E"; //ingreso de anulados
                   } else {
                       msj = "R";
                       return msj;
                   }
               } else {
                    while (rs3.next()) {
                        // The count is compared as text, so only the exact string "0" means the
                        // coupon is not repeated in this operation.
                        if(rs3.getString("repetido").equals("0")){
                            msj = "E";
                        }
                        else{
                            msj = "U"; //ya ha sido utilizado en la misma operacion
                            return msj;
                        }   
                   }
                    
                   while (rs2.next()) {
                       // The sum is zero when the entered price cancels a stored sale price, e.g.
                       // -10 against a sale of 10. It is compared as text with "0".
                       if (rs2.getString("suma").equals("0")) {
                           System.out.println(rs2.getString("suma"));
                           msj = "E";
                       } else {
                           msj = "D";
                           return msj;
                       }

                   }

               }

           }
           
           rs.close();
           rs2.close();
           rs3.close();
           st.close();
           st2.close();
           st3.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msj;
    }


	/**
	 * Product id that marks points-redemption lines on an operation.
	 */
	
	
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
