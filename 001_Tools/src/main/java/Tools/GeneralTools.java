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
	
}
