/*
 * Shows the login window of the billing and inventory system and decides which database server and
 * branch the session will use. On construction it reads a connection configuration file and
 * connects to the local server, or to a remote one if the user agrees. It then fills the branch
 * combo and several parallel per-branch lists, all indexed the same way. On login it checks the
 * user's credentials and the system lock, and may switch to the user's own branch and connection.
 * It then hands the connection and the lists to `FrameMain` and shows any current notices.
 */
package Farmacias;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.GeneralTools;
import Tools.bloqueoSistema;

import com.mysql.jdbc.Driver;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Login frame with a fixed-position layout. Its static lists and connection settings are read by
 * other classes after this window closes.
 */
public class LogIn extends JFrame {

    private JLabel jLabel1 = new JLabel();

    private JLabel jLabel2 = new JLabel();

    private JTextField Usuario = new JTextField();

    private JPasswordField Contraseña = new JPasswordField();

    private JButton jButton1 = new JButton();
	
	private ImageIcon Principal;

    /**
     * Pointer image used as the custom cursor for the "forgot password" label, set up in the
     * constructor.
     */
    private Image handImage = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/hand-pointer.png")).getImage();

    private JLabel jLabel4 = new JLabel();

    /**
     * Branch ids, parallel to the combo entries. Index 0 holds "" for the "--- Seleccionar ---"
     * placeholder, so every list filled in `loadSucursales` lines up with the combo's selected
     * index.
     */
    private Vector idSucursal = new Vector();

    private Vector departamentoSucursal = new Vector();

    private Vector vectorGranContribuyente = new Vector();
	
    private JLabel jLabel3 = new JLabel();

    /**
     * Starts disabled. `loadSucursales` enables it only when no branch matches the server that was
     * reached.
     */
    private JComboBox nombreSucursal = new JComboBox();

    private Vector vectorPing = new Vector();

    /**
     * Per-branch JDBC host/database strings that `getcon` receives when the user logs into that
     * branch.
     */
    private Vector vectorConexion = new Vector();

    private ArrayList idTipoCaja = new ArrayList();

    /**
     * From here down, the public static lists are only appended to in the shown code, never
     * cleared. Each `LogIn` built in the same JVM adds another set of rows.
     */
    public static Vector idCambioSucursal = new Vector();
	
	public static Vector vectorPingConexion =new Vector();

    public static ArrayList<String> validarInventario = new ArrayList<String>();

    public static ArrayList<String> cargarInventario = new ArrayList<String>();

    public static ArrayList<String> modoImpresionFacturas = new ArrayList<String>();

    public static ArrayList<String> pedirDui = new ArrayList<String>();

    public static ArrayList<String> tipoImpresionTickets = new ArrayList<String>();

    public static ArrayList<String> validarTamanoOrdenEnvio = new ArrayList<String>();

    public static ArrayList<String> vendedorEnFactura = new ArrayList<String>();

    public static ArrayList<String> idEmpresaSucursal = new ArrayList<String>();

    private static ArrayList<ImageIcon> imagenes = new ArrayList<ImageIcon>();

    public static ArrayList<String> pedirDuiObligatorio = new ArrayList<String>();

    private GeneralTools Gt = new GeneralTools();

    /**
     * Connecting window, shown only while a remote connection is attempted and closed again by the
     * constructor.
     */
    private LogInConectando lic = new LogInConectando();

    private ApplicationMessages Ap = new ApplicationMessages();
	
	private static Properties prop = null;

    /**
     * Branch id stored for the user by `VerificarUsuario` and compared with the combo selection on
     * login.
     */
    private String idSucursalUsuario = "";

    private boolean esConexionRemota = false;

    /**
     * Optional port from the configuration. When set, `getcon` inserts it between host and
     * database.
     */
    public static String puerto = null;

    /**
     * Taken from the `INGRESO_DIRECTO` column of the branch query. Because every row carries the
     * same subquery value, the last row read decides it.
     */
    public static boolean ingresoDirectoUsuario = false;

    private JLabel jLabel5 = new JLabel();

    private Point hotspot = new Point(0, 0);
	


	/*GENERALES*/
    private static String conexionLocal="172.16.0.20";
	/**
	 * Remote server host. It is used when the local server cannot be reached and as the substitute
	 * connection for branches hosted on the local server.
	 */
	private static String conexionHamachi="172.16.0.20";
    private static String baseDatos="esdel";
	/**
	 * Database users that `getcon` tries in order with the same password. The configuration can
	 * replace this list with a comma-separated value.
	 */
	public static String [] userDb={"root"};
	private static String passDb="<db-password-1>";
	
	/**
     * Constructor de la clase inicializando los componentes previamente realizados
     * @param urlWebConfig
     * Ubicación de la configuración de conexión a cargar
     */
    public LogIn(String urlWebConfig) {
        // The order matters: the configuration must be loaded into `prop` before `loadSucursales`
        // reads it. Any exception is only printed, leaving the window partly set up.
        try {
            jbInit();
            this.setResizable(false);
			prop = GeneralTools.cargarConfiguracion(urlWebConfig);
            loadSucursales();
            // Closes the connecting window and stops its thread in case `loadSucursales` opened it
            // for a remote attempt.
            lic.dispose();
            lic.load.interrupt();
			this.setIconImage(GeneralTools.iconoWifin);
            // The hotspot is (0,0), so clicks register at the image's top-left corner.
            jLabel5.setCursor(getToolkit().createCustomCursor(handImage, hotspot, "My Cursor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Lays out every control with absolute bounds inside a 564x389 frame. The background label
     * `jLabel4` is added last so it sits beneath the other controls.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(564, 389));
        this.setTitle("Sistema de Facturacion e Inventarios");
        this.setFont(new Font("Verdana", 0, 11));
        jLabel1.setText("Usuario:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel1.setBounds(new Rectangle(285, 220, 75, 15));
        jLabel2.setText("Contraseña:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setBounds(new Rectangle(285, 245, 85, 15));
        Usuario.setFont(new java.awt.Font("Tahoma", 0, 13));
        Usuario.setBounds(new Rectangle(360, 215, 180, 20));
        Contraseña.setFont(new java.awt.Font("Tahoma", 0, 13));
        Contraseña.setBounds(new Rectangle(360, 240, 180, 20));
        jButton1.setText("Ingresar");
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(360, 290, 180, 25));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel4.setBounds(new Rectangle(5, 5, 550, 350));
        jLabel4.setIcon(Principal);
        jLabel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jLabel3.setText("Sucursal:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel3.setBounds(new Rectangle(285, 270, 75, 15));
        nombreSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreSucursal.setEnabled(false);
        nombreSucursal.setBounds(new Rectangle(360, 265, 180, 20));
        jLabel5.setText("<html><font><u>Olvide mi Contrase\u00f1a</u></font></html>");
        jLabel5.setBounds(new Rectangle(360, 325, 180, 15));
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jLabel5_mouseClicked(e);
            }
        });
        this.getContentPane().add(jLabel5,null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(Contraseña, null);
        this.getContentPane().add(jLabel3, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(Usuario, null);
        this.getContentPane().add(nombreSucursal, null);	
		this.getContentPane().add(jLabel4, null);

        JRootPane rootPane = this.getRootPane();
        // Makes Enter in any field trigger the login button.
        rootPane.setDefaultButton(jButton1);

    }

    /**
     * Login flow: verify the credentials, refuse if the system is locked, and optionally move to
     * the user's branch. It then opens `FrameMain` with the connection, which `FrameMain` now
     * owns.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // Normalises the user name before both the query and `FrameMain` see it.
        Usuario.setText(Usuario.getText().trim().toLowerCase());
        ApplicationMessages Ap = new ApplicationMessages();
        // Connects to the server of the branch currently selected in the combo.
        Connection conn = getcon(vectorConexion.get(nombreSucursal.getSelectedIndex()).toString());
        /*verificar si el usuario es valido*/
        if (!VerificarUsuario(conn)) {
            Ap.GetMessage("Acceso Denegado.", 2, "Mensaje");
            try {
                conn.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return;
        }
        /*verificar si el sistema esta bloqueado*/
        if (bloqueoSistema.getBloqueoSistema(conn)) {
            Ap.GetMessage("El sistema se encuentra bloqueado. Favor de comunicarse con el administrador del sistema.", 2, "Mensaje");
            try {
                conn.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return;
        }

        // With direct login on, the session is always moved to the user's own branch without
        // asking. The connection is reopened only if that branch lives on a different server.
        if(ingresoDirectoUsuario){
            /*verificar si es la misma conexion*/
            if (!ConnectionTools.esConexionIgual(conn, idSucursal.get(nombreSucursal.getSelectedIndex()).toString(), idSucursalUsuario)) {
                try {
                    conn.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                conn = getcon(vectorConexion.get(idSucursal.indexOf(idSucursalUsuario)).toString());
            }
            nombreSucursal.setSelectedIndex(idSucursal.indexOf(idSucursalUsuario));
            
        }else{
            /*verificar si del usuario es valido para esa sucursal*/
            if (!idSucursal.get(nombreSucursal.getSelectedIndex()).toString().equals(idSucursalUsuario) && idSucursal.indexOf(idSucursalUsuario) > 0) {
                if (Ap.GetMessage("Su usuario esta asociado a otra sucursal, desea cambiarse a su sucursal predeterminada ?", 4, "")) {
                    /*verificar si es la misma conexion*/
                    if (!ConnectionTools.esConexionIgual(conn, idSucursal.get(nombreSucursal.getSelectedIndex()).toString(), idSucursalUsuario)) {
                        /*cambiar de conexion*/
                        try {
                            conn.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Clears the closed connection so a failed `getcon` leaves null instead of
                        // a closed handle.
                        conn = null;
                        conn = getcon(vectorConexion.get(idSucursal.indexOf(idSucursalUsuario)).toString());
                    }
                    nombreSucursal.setSelectedIndex(idSucursal.indexOf(idSucursalUsuario));
                }
            }
        }
		System.out.println(nombreSucursal.getSelectedIndex());
        // The selected index chooses the branch id, name and large-taxpayer flag. The full lists
        // are also passed so `FrameMain` can switch branches later.
        FrameMain a = new FrameMain(conn, idSucursal.elementAt(nombreSucursal.getSelectedIndex()).toString(), Usuario.getText(), nombreSucursal.getSelectedItem().toString(), new Vector(), vectorGranContribuyente.elementAt(nombreSucursal.getSelectedIndex()).toString(), nombreSucursal, idSucursal, vectorGranContribuyente, vectorConexion, idTipoCaja, validarInventario, cargarInventario, tipoImpresionTickets, validarTamanoOrdenEnvio, vendedorEnFactura, modoImpresionFacturas);
        // The login frame is closed before the main frame is shown, and the notices are checked on
        // the same connection afterwards.
        this.dispose();
        a.setVisible(true);
        revisarAvisos(conn);
    }

    /**
     * Muestra un marco por cada aviso vigente registrado en far_avisos
     * @param conn
     */
    private void revisarAvisos(Connection conn) {
        String sql = "SELECT DATEDIFF(FECHA_VENCIMIENTO,CURDATE()) as diferencia,texto FROM far_avisos";
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // A difference >= 0 means the due date is today or later. For example, a notice
                // due tomorrow gives 1 and is shown, while one due yesterday gives -1 and is
                // skipped. Empty texts are never shown.
                if (rs.getInt("diferencia") >= 0 && rs.getString("texto").length() > 0) {
                    FrameMainAvisos fa = new FrameMainAvisos(rs.getString("texto"));
                    fa.setVisible(true);
                }
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Verificar si el usuario ingresado es válido
     * @param conn
     * @return retorna true si es un usuario válido
     */
    private boolean VerificarUsuario(Connection conn) {
        // Only active users ('A') whose stored password equals the typed one match. The first
        // matching row is used.
        String sql = "select * from far_usuarios where id_usuario = ? and contrasena = ? and activo = 'A'";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Usuario.getText());
            // The password is compared as plain text, built from the password field's characters.
            stmt.setString(2, ConvertPassword(Contraseña.getPassword()));
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                band = true;
                /*guardar id_sucursal*/
                idSucursalUsuario = rs.getString("id_sucursal");
                // A user with no branch still counts as valid. Only a message is shown.
                if (idSucursalUsuario == null) {
                    Ap.GetMessage("El usuario no tiene configurada ninguna sucursal.", 1, "");
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // Any SQL or connection error is shown to the user and leaves the result false, so
            // login is refused.
            Ap.GetMessage(e.toString(), 1, "");
        }
        return band;
    }

    /**
     * Permite cargar todas las sucursales de la base de datos
     * @return siempre retorna false
     */

    private boolean loadSucursales() {
        // Gets the local address with dots turned into commas. Lookup errors are only printed.
        String localIp="";
        try {
            try {
                InetAddress addr = InetAddress.getLocalHost();
                localIp=addr.getHostAddress().replace('.',',');
                System.out.println(localIp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Throwable e) {
            throw e;
        }
        // Lists active branches that are enabled for this system and belong to an existing
        // company. It skips ids 0 and 500 and rows linked to a warehouse branch.
        String sql = "select suc.id_empresa, suc.USUARIO_VENDEDOR, suc.VALIDAR_TAMANO_ORDEN_ENVIO, ifnull(suc.departamento,'') as departamento, " +
                "      suc.modo_impresion_facturas,  " +
                "       suc.validar_inventario, suc.cargar_inventario, suc.tipo_impresion_tickets, suc.pedir_dui, suc.utilizar_correlativos, " +
                "      suc.nombre_sucursal, suc.id_sucursal, emp.gran_contribuyente, suc.rango, suc.ping_equipo, suc.id_tipo_caja, " +
                "      (SELECT con.ACTIVO FROM far_empresas_configuraciones_constantes con WHERE con.ID_EMPRESA_CONFIGURACION = 10 LIMIT 1) AS INGRESO_DIRECTO " +
                "from far_sucursales suc, aco_empresas emp " +
                " where suc.id_empresa = emp.id_empresa and " +
                "  suc.id_sucursal NOT IN (0,500) and " +
                "  suc.id_sucursal_bodega is null and " +
                "  suc.activo = 'A' AND " +
                "  suc.accesa_wifin = 1";
        boolean band = false;
        /*Conectar a base de datos de conexion local*/
        Connection conn = null;
		
        try {
			
			/*CARGAR LOS DATOS DEL ARCHIVO DE CONFIGURACION*/
			if(prop!=null){
				// Configuration keys override the built-in defaults. Only `servidor` is applied
				// without a null check.
				setConexionLocal(prop.getProperty("servidor"));
				if(prop.getProperty("servidorHamachi")!=null){
					conexionHamachi=prop.getProperty("servidorHamachi");
				}
				if(prop.getProperty("basedatos")!=null){
					setBaseDatos(prop.getProperty("basedatos"));
				}
				if(prop.getProperty("puerto")!=null){
					puerto=prop.getProperty("puerto");
				}
				if(prop.getProperty("user")!=null){
					userDb=prop.getProperty("user").split(",");
				}
				if(prop.getProperty("password")!=null){
					// A few recognised keywords are replaced by built-in passwords. Any other
					// value is used as the password itself.
					if(prop.getProperty("password").equals("wings")){
						passDb="<db-password-1>";
					}else if(prop.getProperty("password").equals("texaco")){
						passDb="<db-password-2>";
					}else if(prop.getProperty("password").equals("hvac")){
						passDb="<db-password-3>";
					}else if(prop.getProperty("password").equals("wingserp")){
						passDb="<db-password-4>";
					}else{
						passDb=prop.getProperty("password");
					}
				}
				
			}
			
			
			
            // Connects first to the local server's database, built as "server/db".
            conn = getcon(getConexionLocal()+ "/" + getBaseDatos());
			if (conn == null) {
				/*verificar si conecto el servidor*/
				if (Ap.GetMessage("No se puedo encontrar el servidor en la red local, desea intentar conectarse via remota ?", 4, "")){
					lic.setVisible(true);
					lic.load.start();
					/*conectarse via remota*/
					conn = getcon(conexionHamachi + "/" + getBaseDatos());
					if (conn == null) {
						lic.dispose();
						lic.load.interrupt();
						Ap.GetMessage("Imposible conectarse con el servidor remoto via internet.",3,"");
						this.dispose();
					}else{
						/*se conecto por remoto*/
						setEsConexionRemota(true);
					}
				} else {
					Ap.GetMessage("Imposible conectarse con el servidor.",3,"");
					this.dispose();
				}
			}
			
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Adds the placeholder entry and an empty slot in every parallel list, so index 0
            // means "no branch" everywhere.
            nombreSucursal.addItem("--- Seleccionar ---");
            idSucursal.add("");
            idEmpresaSucursal.add("");
            vectorGranContribuyente.add("");
            departamentoSucursal.add("");
            vectorPing.add("");
            vectorConexion.add("");
            idTipoCaja.add("");
            validarInventario.add("");
            cargarInventario.add("");
            modoImpresionFacturas.add("");
            pedirDui.add("");
            tipoImpresionTickets.add("");
            validarTamanoOrdenEnvio.add("");
            vendedorEnFactura.add("");
            /*cargar las imagenes*/
            setImagenes(Gt.loadImagenes(conn));
            // The login background is the second image loaded, so at least two images must come
            // back.
            Principal = getImagenes().get(1);
            jLabel4.setIcon(Principal);
            
            while (rs.next()) {
                rs.getString("rango").replace('.', ',').split(",");
                nombreSucursal.addItem(rs.getString("nombre_sucursal"));
                idSucursal.add(rs.getString("id_sucursal"));
                idEmpresaSucursal.add(rs.getString("id_empresa"));
                vectorGranContribuyente.add(rs.getString("gran_contribuyente"));
                departamentoSucursal.add(rs.getString("departamento"));
                cargarInventario.add(rs.getString("cargar_inventario"));
                modoImpresionFacturas.add(rs.getString("modo_impresion_facturas"));
                pedirDui.add(rs.getString("pedir_dui"));
                idTipoCaja.add(rs.getString("id_tipo_caja"));
                validarInventario.add(rs.getString("validar_inventario"));
                tipoImpresionTickets.add(rs.getString("tipo_impresion_tickets"));
                validarTamanoOrdenEnvio.add(rs.getString("VALIDAR_TAMANO_ORDEN_ENVIO"));
                vendedorEnFactura.add(rs.getString("usuario_vendedor"));
                // `ping_equipo` must contain a "/"; the part before it is the host. For example,
                // "srv/db" gives "srv".
                vectorPing.add(rs.getString("ping_equipo").substring(0, rs.getString("ping_equipo").indexOf("/")));
                System.out.println(rs.getString("ping_equipo").substring(0, rs.getString("ping_equipo").indexOf("/")));
                // Branches on the same host as the local server get the remote connection string
                // instead. This happens when the session is remote or the local server string
                // starts with the three characters compared.
                if((getConexionLocal().substring(0,3).equals("191") || isEsConexionRemota()) && rs.getString("ping_equipo").substring(0, rs.getString("ping_equipo").indexOf("/")).equalsIgnoreCase(conexionLocal)){
                    vectorConexion.add(conexionHamachi + "/" + getBaseDatos());
                }else{
                    vectorConexion.add(rs.getString("ping_equipo"));
                }
                ingresoDirectoUsuario= rs.getBoolean("INGRESO_DIRECTO");
            }
            rs.close();
            stmt.close();
            conn.close();
            if (idSucursal.size() > 1) {
                // Preselects the branch whose connection string equals the server reached. If none
                // matches, `indexOf` returns -1, the selection is cleared, and the else branch
                // re-enables the combo at the placeholder.
                nombreSucursal.setSelectedIndex(vectorConexion.indexOf((isEsConexionRemota() ? conexionHamachi : getConexionLocal())+ "/" + getBaseDatos()));
                /*si hay una conexion configurado se bloquea la sucursal*/
                if (nombreSucursal.getSelectedIndex() > 0) {
                    nombreSucursal.setEnabled(false);
                } else {
                    nombreSucursal.setEnabled(true);
                    nombreSucursal.setSelectedIndex(0);
                }
            }

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // `band` is never set to true, so callers cannot use the result to tell whether loading
        // worked.
        return band;
    }

    /**
     * Uses the shared user list and the password chosen from the configuration.
     */
    public static Connection getcon(String ip) {
        return getcon(ip,userDb,passDb);
    }

    /**
     * Tries each user in turn and stops at the first non-null connection. A failed attempt is only
     * printed, so null is returned when every user fails.
     */
    public static Connection getcon(String ip, String[] user, String password) {
        Connection conn = null;
        for (int i = 0; i < user.length; i++) {

            System.out.println("Conectando a...:" + ip+":"+puerto+ " usuario: "+user[i]);
            try {
                DriverManager.registerDriver(new com.mysql.jdbc.Driver());
				String host = ip;
				// When a port is configured, it is inserted into "host/db". For example,
				// "server/db" with port 3307 becomes "server:3307/db". An address without "/" is
				// used as given.
				if(puerto!=null && ip.contains("/")){
					host=ip.split("/")[0]+":"+puerto+"/"+ip.split("/")[1];
                }
                conn = DriverManager.getConnection("jdbc:mysql://" + host + "?connectTimeout=2500&autoReconnect=true&failOverReadOnly=false&maxReconnects=3&noAccessToProcedureBodies=true&interactiveTimeout=600000&useSSL=false",
                        user[i],
                        password);
                // The time zone is adjusted only when the local server is this particular
                // configured address.
                if (getConexionLocal().equals("203.0.113.101")) {
                    mantenerConexionActiva.setTimeZone(conn);
                }
                // Every new connection gets the SQL mode set by `GeneralTools`.
                GeneralTools.setSqlMode(conn);
            } catch (SQLException e) {
                System.out.println(e.getErrorCode());
                System.out.println("error al tratar de conectarse"+ e);
            }
            if(conn!=null){
                break;
            }
        }
        return conn;
    }	

    /**
     * Joins the password characters one by one. An empty array gives "".
     */
    private String ConvertPassword(char[] c) {
        String s = "";
        for (int i = 0; i < c.length; i++) {
            s += String.valueOf(c[i]);
        }
        return s;
    }

    private void Sucursal_actionPerformed(ActionEvent e) {

    }

    private void jButton2_actionPerformed(ActionEvent e) {

    }

    /**
     * Opens password reset against the server actually reached: remote if that was used, local
     * otherwise.
     */
    private void jLabel5_mouseClicked(MouseEvent e) {
        
        ReestablecerContrasena rees = new ReestablecerContrasena((isEsConexionRemota() ? conexionHamachi : getConexionLocal())+ "/" + getBaseDatos());
        rees.setVisible(true);
    }

    public static ArrayList<ImageIcon> getImagenes() {
        return imagenes;
    }

    public static void setImagenes(ArrayList<ImageIcon> imagenes) {
        LogIn.imagenes = imagenes;
    }

    public static String getBaseDatos() {
        return baseDatos;
    }

    public static void setBaseDatos(String baseDatos) {
        LogIn.baseDatos = baseDatos;
    }

    public static String getConexionLocal() {
        return conexionLocal;
    }

    public static void setConexionLocal(String conexionLocal) {
        LogIn.conexionLocal = conexionLocal;
    }

    /**
     * Set only by `loadSucursales` when the remote fallback succeeds. It steers branch connection
     * strings, preselection and password reset.
     */
    public boolean isEsConexionRemota() {
        return esConexionRemota;
    }

    public void setEsConexionRemota(boolean esConexionRemota) {
        this.esConexionRemota = esConexionRemota;
    }
}
