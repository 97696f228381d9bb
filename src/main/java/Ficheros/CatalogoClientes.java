/*
 * Shows a window for browsing and maintaining the far_clientes table, with a searchable client
 * list on the left and a tabbed detail form on the right. Selecting a row calls SelectValue, which
 * fills every form field, the branch table and, when electronic invoicing per branch is on, the
 * DTE contact list held in columnsDTE. Edit and Delete only switch the form into a mode through
 * SetEditableUpdate or SetEditableDelete. The Confirmar buttons then validate and run Actualizar
 * or Eliminar inside a transaction, after which the list is reloaded and SetNotEditable locks the
 * form. The country, taxpayer type, legal person and Homologado handlers each re-decide which
 * fiscal fields are editable, so the order in which they run decides the final state.
 */
package Ficheros;

import Beans.beanFarClientesSucursales;
import Beans.beanTipoContribuyente;
import Beans.beansDTE;
import Beans.beansGenericoString;
import Beans.beansSincronizacionCatalogos;

import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;

import Ficheros.FarClientesSucursales.farClientesSucursalesAdministrador;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.DbErrors;
import Tools.DeferredDocumentChangedListener;
import Tools.GeneralTools;
import Tools.TextPrompt;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window state lives in these fields and every handler shares it: Campo1 holds the loaded client's
 * id and is the key for updates, deletes, branches and DTE contacts, while editar, SelectedItem
 * and the Confirmar buttons' visibility record which mode the form is in.
 */
@SuppressWarnings("serial")
public class CatalogoClientes extends JFrame {
  
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private JLabel jLabel2 = new JLabel();
  /**
   * Client name; it must not be empty before an update is confirmed.
   */
  private JTextField Campo2 = new JTextField();
  /**
   * Client id, always read-only; SelectValue fills it, and Actualizar, Eliminar and the branch
   * window use its text as the key.
   */
  private JTextField Campo1 = new JTextField();
  /**
   * Confirms an update; it shares its bounds with jButton2, and the mode setters keep only one of
   * the two visible.
   */
  private JButton jButton1 = new JButton();
  /**
   * Confirms a delete; it sits in the same spot as jButton1.
   */
  private JButton jButton2 = new JButton();
  private JButton jButton3 = new JButton();
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();
  private JScrollPane jScrollPane2 = new JScrollPane();
  /**
   * Main address (direccion); an empty value is rejected only after the user accepts the update
   * prompt.
   */
  private JTextArea Campo3 = new JTextArea();
  /**
   * Second address line, saved as DIRECCION2.
   */
  private JTextArea direccion2 = new JTextArea();
  /**
   * Phone (telefono); Campo5 below holds the mobile number (celular).
   */
  private JTextField Campo4 = new JTextField();
  private JTextField Campo5 = new JTextField();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel9 = new JLabel();
  private JLabel jLabel10 = new JLabel();
  private JLabel jLabel11 = new JLabel();
  /**
   * The constructor replaces this with a masked JFormattedTextField before jbInit places it.
   */
  private JTextField dui = new JTextField();
  private JTextField Campo12 = new JTextField();
  private JTextField Campo13 = new JTextField();
  private JScrollPane jScrollPane3 = new JScrollPane();
  /**
   * Free text saved as otros_datos.
   */
  private JTextArea Campo11 = new JTextArea();
  /**
   * Fax number.
   */
  private JTextField Campo14 = new JTextField();
  private JLabel jLabel13 = new JLabel();
  /**
   * Economic activity name shown to the user; the id actually saved as ID_GIRO is kept in
   * idGiroEconomico.
   */
  private JTextField giro = new JTextField();
  private JLabel jLabel14 = new JLabel();
  /**
   * Registry number; whether it is saved or written as null depends only on whether the field is
   * editable at update time.
   */
  private JTextField noRegistro = new JTextField();
  private JLabel jLabel15 = new JLabel();
  /**
   * The constructor replaces this with a masked JFormattedTextField, like dui.
   */
  private JTextField nit = new JTextField();
  private JLabel jLabel16 = new JLabel();
  /**
   * Holds the entries "", "Activo" and "Inactivo"; its first letter, A or I, is what gets saved as
   * ACTIVO.
   */
  private JComboBox Campo18 = new JComboBox();
  private JLabel jLabel17 = new JLabel();
  /**
   * Holds beanTipoContribuyente items; their id decides which fiscal fields are editable and
   * whether ID_GIRO is written.
   */
  private JComboBox idTipoContribuyente = new JComboBox();
  private JLabel jLabel18 = new JLabel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private XYLayout xYLayout4 = new XYLayout();
  private JButton jButton12 = new JButton();
  private JButton jButton11 = new JButton();
  // Recibir la sucursal por defectop
  private String idSucursal = "";
  /**
   * Type ids in the same order as the nombreTipoCliente entries, with "" at index 0 to match the
   * blank entry, so a combo index maps straight to an id.
   */
  private Vector idTipoCliente = new Vector();
  private JLabel jLabel19 = new JLabel();
  private JComboBox nombreTipoCliente = new JComboBox();
  private JComboBox nombreVendedor = new JComboBox();
  private JLabel jLabel112 = new JLabel();
  /**
   * Email; it is validated only when electronic invoicing per branch is active and the field is
   * not empty.
   */
  private JTextField Campo9 = new JTextField();
  private JLabel jLabel12 = new JLabel();
  /**
   * Credit limit, saved unquoted after commas are removed; it is editable only with its own
   * permission option.
   */
  private JTextField limiteCredito = new JTextField();
  private JLabel jLabel110 = new JLabel();
  private JLabel jLabel111 = new JLabel();
  /**
   * Credit days, handled the same way as limiteCredito.
   */
  private JTextField diasCredito = new JTextField();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  /**
   * The constructor replaces this with the GeneralTools.opcionesGps result; only "Si" adds the
   * position and map tabs and turns on map loading and the coordinate checks.
   */
  private String opcionesGps = "Si";
  /**
   * Map image label; its current width and height set the requested image size in loadMapa.
   */
  private JLabel mapa = new JLabel();
  private JPanel jPanel5 = new JPanel();
  private XYLayout xYLayout5 = new XYLayout();
  /**
   * Latitude text, starting at "0"; commas are stripped before it goes into the map URL.
   */
  private JTextField latitud = new JTextField("0");
  private JLabel jLabel113 = new JLabel();
  private JLabel jLabel114 = new JLabel();
  private JTextField longitud = new JTextField("0");
  private JComboBox geoZona = new JComboBox();
  private JLabel jLabel115 = new JLabel();
  private JLabel jLabel116 = new JLabel();
  /**
   * Items "Si" and "No", saved as ESTADO_CUENTA_VENDEDOR.
   */
  private JComboBox ecVendedor = new JComboBox();
  private JComboBox depto = new JComboBox();
  private JComboBox municipio = new JComboBox();
  private JTextField licencia = new JTextField();
  private JLabel jLabel20 = new JLabel();
  /**
   * The constructor adds the items "", "Si" and "No"; the blank first entry makes the confirm step
   * fail until one of the others is chosen.
   */
  private JComboBox personaJuridica = new JComboBox();
  private JLabel jLabel21 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  private JComboBox nombrePais = new JComboBox();
  /**
   * Result of Gt.validarDuiSucursal for this branch; only "Si" enforces the nine-digit DUI check.
   */
  private String VDUI;
  private JButton jButton6 = new JButton();
  private JPanel jPanel6 = new JPanel();
  private XYLayout xYLayout6 = new XYLayout();
  private JButton jButton7 = new JButton();
  private JScrollPane jScrollPane4 = new JScrollPane();
  private JScrollPane jScrollPane5 = new JScrollPane();
  private JTable jTable2 = new JTable();
  private JCheckBox chkEnviarEcEmail = new JCheckBox();
  private JLabel jLabel7 = new JLabel();
  private JLabel jLabel22 = new JLabel();
  private JLabel jLabel23 = new JLabel();
  private JLabel jLabel24 = new JLabel();
  private JTextField zona = new JTextField();
  private XYLayout xYLayout2 = new XYLayout();
  private JComboBox nombreTipoDocumento = new JComboBox();
  private JLabel jLabel117 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel119 = new JLabel();
  private JScrollPane jScrollPane6 = new JScrollPane();
  private JLabel jLabel1110 = new JLabel();
  private JTextField nombreComercial = new JTextField();
  private JLabel jLabel25 = new JLabel();
  private JLabel jLabel26 = new JLabel();
  private JComboBox tipoDocExtranjero = new JComboBox();
  private JTextField docExtranjero = new JTextField();
  private JTextField txtBuscar = new JTextField();
  private JLabel jLabel1111 = new JLabel();
  private JTextField codigoAntiguo = new JTextField();
  /**
   * When ticked, DUI becomes editable and NIT is cleared and locked; unticking reverses that.
   */
  private JCheckBox chkHomologado = new JCheckBox();
  private JTextField pasaporte = new JTextField();
  private JLabel jLabel118 = new JLabel();
  private JButton jButton8 = new JButton();
  /**
   * Never added to any panel: it holds the economic activity id that CatalogoGiros fills along
   * with giro, which is checked on confirm and saved as ID_GIRO.
   */
  private JTextField idGiroEconomico = new JTextField();
  private XYLayout xYLayout7 = new XYLayout();
  private JPanel jPanel3 = new JPanel();
  private JScrollPane jScrollPane8 = new JScrollPane();
  private JTable jTable3 = new JTable();
  private JButton btnEliminarDTE = new JButton();
  private JButton btnAgregarDTE = new JButton();

  JTextField nombreBusqueda = new JTextField();
  JTextField noRegistroBusqueda = new JTextField();
  JTextField nitBusqueda = new JTextField();  
  private JLabel jLabel27 = new JLabel();
  /**
   * Saved through GeneralTools.ConvertPassword; it is editable during an update only when the
   * points module is enabled.
   */
  private JPasswordField noClientePromotor = new JPasswordField();
  /**
   * Connection passed in by the caller and used for every query; this class never closes it.
   */
  private Connection conn = null;
  /**
   * The Edit button sets this true and SelectValue sets it back to false; while it is false,
   * nombrePais_actionPerformed does nothing.
   */
  public boolean editar = false;
  public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente"};
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  /**
   * Becomes true when a row is selected and false after a delete; Edit and Delete refuse to act
   * while it is false.
   */
  public boolean SelectedItem = false;
  private JLabel jLabel28 = new JLabel();
  /**
   * Alert count that CleanDetail resets to 3; Actualizar parses it with Integer.valueOf, so
   * non-numeric text makes the update fail and roll back.
   */
  private JTextField txtNumMinimoAlerta = new JTextField();
  
  
  
  // Constructor de la Clase
  public CatalogoClientes(Connection conn,String idSucursal) {
    // Everything in the constructor runs inside one try, so any exception from a mask pattern or a
    // loader is only printed and leaves the window partly set up.
    try {      
      this.conn = conn;
      // Obtener la sucursal por defecto
      this.idSucursal = idSucursal;      
      // With the '_' placeholder, an untouched DUI field reads "________-_", which is exactly the
      // text Actualizar treats as no DUI and stores as null.
      MaskFormatter mfCC = new MaskFormatter("########-#");
      mfCC.setPlaceholderCharacter('_');
      
      // NIT follows the same rule: an empty field reads "____-______-___-_".
      MaskFormatter mfCC1 = new MaskFormatter("####-######-###-#");
      mfCC1.setPlaceholderCharacter('_');      
      
      // The masked fields must replace the plain ones before jbInit, because jbInit adds and
      // configures whatever objects dui and nit point to at that moment.
      dui = new JFormattedTextField(mfCC);
      nit = new JFormattedTextField(mfCC1);
    
      // Builds and places all the widgets; the steps below fill and adjust the widgets it created.
      jbInit();                
      // Deshabilitar el boton Maximizar
      setResizable(false);

      // The blank first entry stands for not chosen, and jButton1_actionPerformed rejects index 0.
      personaJuridica.addItem("");
      personaJuridica.addItem("Si");
      personaJuridica.addItem("No");      
      // Cargar los combos de Direccion
      Gt.loadDepartamentos(conn,depto,"-- Departamento -- ");
      // Cargar el combo de Vendedores
      Gt.loadVendedores(conn,nombreVendedor,"- Elija -");
      // Cargar los tipo documentos
      Gt.loadTiposDocumentos(conn, tipoDocExtranjero, "- Elija -");
      // Shows or hides the DTE table and buttons according to the electronic invoicing flag.
      VerDTE();      
      // Fills idTipoCliente and nombreTipoCliente together; this must happen before any row is
      // selected, because SelectValue maps type ids to combo indexes.
      loadTiposClientes();      
      // Cargar el combo de Paises
      Gt.loadPaises(conn,idPais,nombrePais);
      // Cargar el tipo de Contribuyentes
      Gt.loadTipoContribuyente(conn,idTipoContribuyente,"- Elija -");
      // Tipo documentos 
      Gt.loadTipoOperacionesParaVenta(conn, nombreTipoDocumento,"");
      
      // Initial load with no filters: up to 500 clients, sorted by name.
      LoadTable("", "", "", "");
      // Inicializar el mapa
      opcionesGps = GeneralTools.opcionesGps(Ap,idSucursal);
      // These tabs are added after jbInit, so they come after the DTE tab; with any value other
      // than "Si", the map and coordinates stay hidden.
      if (opcionesGps.equals("Si")) {
        
        jTabbedPane1.addTab("Datos de Posicionamiento", jPanel5);
        jTabbedPane1.addTab("Ubicacion Mapa", mapa);               
      }
      // Decides whether the DUI length check in jButton1_actionPerformed applies.
      VDUI = Gt.validarDuiSucursal(conn, idSucursal);
      // Centrar la ventana
      Gt.centerFrame(this);
      // Obtener el icono para todas las ventanas
      setIconImage(GeneralTools.iconoWifin);
            
      // Both header labels show the shared FrameMain.layer icon.
      jLabel22.setIcon(FrameMain.layer);
      jLabel23.setIcon(FrameMain.layer);
      // Deshabilitar los campos
      SetNotEditable();      
      
      // Search box wiring: text changes on txtBuscar are routed through this listener, built with
      // 500, and each change it reports reloads the list.
      DeferredDocumentChangedListener listener = 
                            new DeferredDocumentChangedListener(500);

      
      listener.addChangeListener(new ChangeListener() {
          // This method is called whenever a change occurs in
          // the deferring-document
          public void stateChanged(ChangeEvent e) {
        	  // Only the name filter is used, with registry, NIT and DUI left empty, so typing
        	  // replaces any result from the advanced search.
        	  LoadTable(txtBuscar.getText(), "", "", "");
          }
      });        

      txtBuscar.getDocument().addDocumentListener(listener);   
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  ApplicationMessages Ap = new ApplicationMessages();
  DbErrors De = new DbErrors();
  GeneralTools Gt = new GeneralTools();
  /**
   * Country ids passed with nombrePais to Gt.loadPaises; SelectValue and Actualizar map between a
   * country id and a combo index through this vector.
   */
  private Vector idPais = new Vector();
  
  // Tabla para leer y colocar valores DTE
  ArrayList<beansDTE> columnsDTE = new ArrayList();
  /**
   * Table model that reads and writes columnsDTE directly instead of its own row storage; the add
   * dialog, the remove button, loadDatosDTE and Actualizar all work on that same list object.
   */
  DefaultTableModel dataModelDTE = new DefaultTableModel() {
	  
	    String[] colNames = { "Nombre Contacto", "Cargo Lab", "Tipo Envio", "Envio a" };
			
	    @Override
	    public int getColumnCount() {
	        return colNames.length;
	    }
	    
	    @Override
	    public int getRowCount() {
	        // The row count follows columnsDTE, so after the list changes the table shows it only
	        // once the model fires a change.
	        return columnsDTE.size();
	    }
	    
	    @Override
	    public Object getValueAt(int row, int col) {
	        // Each row is the beansDTE at the same list index.
	        beansDTE bean = columnsDTE.get(row);
	        switch (col) {
	        case 0:
	            return bean.getNombreContacto();
	        case 1:
	            return bean.getCargoContacto();
	        case 2:
	        	return bean.getNombreEnvio();
	        case 3:
	            return bean.getDatoDeEnvio();
	        default:
	            return "";
	        }
	    }
	    
	    public String getColumnName(int column) {
	        return colNames[column];
	    }
	    
	    @Override
	    public Class getColumnClass(int c) {
	        // The column type is taken from row 0, falling back to String when that cell is null.
	        if (getValueAt(0, c) == null) {
	            return String.class;
	        }
	        return getValueAt(0, c).getClass();
	    }
	    
	    @Override
	    public boolean isCellEditable(int row, int col) {
	    	// Contact name, position and destination can be edited; the delivery type column
	    	// cannot.
	    	if(col == 0 || col == 1 || col == 3){
	    		return true;
	    	}	        
	        return false;
	    }
	    
	    @Override
	    public void setValueAt(Object aValue, int row, int column) {
	        beansDTE bean = columnsDTE.get(row);
	        // Name and position are stored as typed, with no check.
	        if (column == 0 ){
	            bean.setNombreContacto(aValue.toString());
	        }
	        if (column == 1 ){
	            bean.setCargoContacto(aValue.toString());
	        }
	        // The destination is checked against the row's delivery type id. Type "1" needs
	        // exactly 8 digits, so 71234567 is kept and 7123456 is refused. Type "2" needs an
	        // address that Gt.validarEmail accepts. A refused value only shows a message and
	        // leaves the bean unchanged. With any other type id, the value is dropped without a
	        // message.
	        if (column == 3 ){
	        	if(bean.getIdTipoEnvio().equals("1"))
	        	{
	        		if(aValue.toString().length() == 8 && (Gt.IsNumber(aValue.toString()))){
		        		bean.setDatoDeEnvio(aValue.toString());
		        	}
		        	else
		        	{
		        		Ap.GetMessage("El formato de numero no es valido.", 3, "Mensaje de Sistema");
		        	}        		
	        	}
	        	else if(bean.getIdTipoEnvio().equals("2"))
	        	{
	        		if(!Gt.validarEmail(aValue.toString().trim()))
	        		{
	        			Ap.GetMessage("El formato del correo no es valido.", 3, "Mensaje de Sistema");
	        		}
	        		else
	        		{
	        			bean.setDatoDeEnvio(aValue.toString());
	        		}
	        	}
	        		
	        }
	        // Fired even when a value was refused, so the cell repaints with the stored value.
	        fireTableCellUpdated(row, column);
	    }
	    
	};
  
  // Creacion de variables para tablas de DTE
  DTETools dt = new DTETools();
  
  
  // Tabla General
  Vector columns = new Vector();
  // Tabla para el nombre de las columnas
  Vector Nombrecolumns = new Vector();
  // Objeto TableModel para el objeto JTable
  TableModel dataModel = new AbstractTableModel() {

    @Override
    public int getColumnCount() {
      // Three columns per row: id, name and the TIENE_DTE flag, stored one after another in the
      // columns vector that LoadTable fills.
      return 3;
    }

    @Override
    public int getRowCount() {
      // Three entries per row, so 1500 entries give 500 rows.
      return columns.size() / 3;
    }

    @Override
    public Object getValueAt(int row, int col) {
      // The index works out to 3*row+col; row 2, column 1 reads entry 7, the name of the third
      // client.
      return columns.elementAt(3 * ((row + 1) - 1) + col);
    }

    @Override
    public String getColumnName(int column) {
      return Nombrecolumns.elementAt(column).toString();
    }

    @Override
    public Class getColumnClass(int c) {
      // The class comes from the first row, so the boolean third column renders as a check box
      // under JTable's default renderers.
      return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
      // The list is read-only; all editing happens in the detail form.
      return false;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
      // Appends instead of replacing; JTable never calls this during editing, because no cell is
      // editable.
      columns.add(aValue);
    }
  };
  // Cargar las imagenes para los botones
  Icon Buscar = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_BUSCAR));
  Icon Reload = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_RELOAD));
  Icon Delete = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
  Icon Edit = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
  Icon New = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
  Icon Ok = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
  /**
   * A relative path resolves against this class's package, unlike the absolute path used for
   * importar.
   */
  Icon sucursales = new ImageIcon(getClass().getResource("Imagenes/houses.png"));
  private Icon importar = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/import1.png"));
  /**
   * Branches of the loaded client; SelectValue replaces this list and fireSucursales shows it.
   */
  private ArrayList<beanFarClientesSucursales> _sucursales = new ArrayList<beanFarClientesSucursales>();
  
  /**
   * Builds the window. The content pane has no layout manager, so every direct child needs
   * setBounds; the form panels use XYLayout and take their positions from XYConstraints.
   */
  private void jbInit() throws Exception {
    // Establecer el layout por defecto
    getContentPane().setLayout(null);
    // Establecer el tamano de la ventana
    setSize(new Dimension(999, 628));
    // Establecer el titulo de la ventana
    setTitle("Fichero de Clientes");
    
    jPanel4.setLayout(xYLayout4);
    jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel5.setLayout(xYLayout5);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel2.setLayout(xYLayout2);

    // Acciones de DTE panel 3
    jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel3.setLayout(xYLayout7);
    jScrollPane8.setBounds(new Rectangle(25, 25, 405, 180));
    
    jTable3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);    
    
    // Clicks on the DTE table are routed to jTable1_mouseClicked, the same handler the client list
    // uses.
    jTable3.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    
    jScrollPane1.setBounds(new Rectangle(5, 40, 520, 485));
    
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    
    jLabel2.setText("C\u00f3digo:");
    jLabel2.setFont(new Font("Tahoma", 0, 13));
    
    jButton1.setFont(new Font("Tahoma", 0, 13));
    // Both Confirmar buttons start disabled; the mode setters enable the one that applies.
    jButton1.setEnabled(false);
    jButton2.setFont(new Font("Tahoma", 0, 13));
    jButton2.setEnabled(false); 
    
    // The blank item lets CleanDetail clear the status; Actualizar saves the first letter of the
    // chosen text.
    Campo18.addItem("");
    Campo18.addItem("Activo");
    Campo18.addItem("Inactivo"); 
    
    ecVendedor.addItem("Si");
    ecVendedor.addItem("No");    
    
    jPanel2.add(txtNumMinimoAlerta,  new XYConstraints(393, 143, 45, 20));
    jPanel2.add(jLabel28, new XYConstraints(328, 143, 65, 20));
    jPanel2.add(codigoAntiguo,  new XYConstraints(118, 8, 140, 20));
    jPanel2.add(jLabel1111,  new XYConstraints(3, 8, 115, 15));    
    jPanel2.add(nombreComercial,  new XYConstraints(118, 33, 320, 20));
    jPanel2.add(noClientePromotor, new XYConstraints(118, 143, 170, 20));
    jPanel2.add(jLabel27, new XYConstraints(3, 143, 115, 20));
    jPanel2.add(jLabel1110,  new XYConstraints(3, 33, 115, 15));
    jScrollPane6.getViewport().add(direccion2, null);
    jPanel2.add(jScrollPane6,  new XYConstraints(118, 58, 320, 55));
    jPanel2.add(jLabel119,  new XYConstraints(3, 58, 115, 15));
    jPanel2.add(jLabel117,  new XYConstraints(3, 118, 110, 20));
    jPanel2.add(nombreTipoDocumento, new XYConstraints(118, 118, 170, 20));
    
    jPanel1.add(jButton8, new XYConstraints(413, 358, 25, 20));
    jPanel1.add(jLabel118, new XYConstraints(243, 223, 70, 15));
    jPanel1.add(pasaporte, new XYConstraints(308, 218, 130, 20));
    jPanel1.add(chkHomologado, new XYConstraints(333, 3, 105, 20));
    jPanel1.add(jLabel3, new XYConstraints(3, 248, 80, 15));
    jPanel1.add(docExtranjero,  new XYConstraints(313, 308, 125, 20));
    jPanel1.add(tipoDocExtranjero,  new XYConstraints(313, 283, 125, 20));
    jPanel1.add(jLabel26, new XYConstraints(228, 313, 95, 10));
    jPanel1.add(jLabel25,  new XYConstraints(228, 288, 85, 15));
    jPanel1.add(zona,  new XYConstraints(308, 193, 130, 20));
    jPanel1.add(jLabel24,  new XYConstraints(243, 198, 95, 15));
    jPanel1.add(jLabel7,  new XYConstraints(3, 463, 99, 16));
    jPanel1.add(chkEnviarEcEmail,  new XYConstraints(108, 458, 20, 20));
    jPanel1.add(nombrePais,  new XYConstraints(108, 283, 115, 20));
    jPanel1.add(jLabel1,  new XYConstraints(3, 288, 100, 15));
    jPanel1.add(jLabel21,  new XYConstraints(243, 98, 125, 15));
    jPanel1.add(personaJuridica,  new XYConstraints(373, 93, 65, 20));
    jPanel1.add(jLabel20,  new XYConstraints(3, 198, 100, 15));
    jPanel1.add(licencia,  new XYConstraints(108, 218, 130, 20));
    jPanel1.add(municipio,  new XYConstraints(308, 168, 130, 20));
    jPanel1.add(depto,  new XYConstraints(108, 168, 130, 20));
    jPanel1.add(ecVendedor,  new XYConstraints(228, 458, 55, 20));
    jPanel1.add(jLabel116,  new XYConstraints(138, 463, 100, 15));
    jPanel1.add(diasCredito,  new XYConstraints(313, 433, 125, 20));
    jPanel1.add(jLabel111,  new XYConstraints(233, 438, 80, 15));
    jPanel1.add(jLabel110,  new XYConstraints(3, 438, 80, 15));
    jPanel1.add(limiteCredito,  new XYConstraints(108, 433, 120, 20));
    jPanel1.add(jLabel12,  new XYConstraints(243, 148, 60, 15));
    jPanel1.add(Campo9,  new XYConstraints(308, 143, 130, 20));
    jPanel1.add(jLabel112,  new XYConstraints(3, 413, 75, 15));
    jPanel1.add(nombreVendedor,  new XYConstraints(108, 408, 330, 20));
    jPanel1.add(nombreTipoCliente,  new XYConstraints(108, 383, 330, 20));
    jPanel1.add(jLabel19,  new XYConstraints(3, 388, 85, 15));
    jPanel1.add(jLabel18,  new XYConstraints(3, 98, 90, 15));
    jPanel1.add(idTipoContribuyente,  new XYConstraints(108, 93, 130, 20));
    jPanel1.add(jLabel17,  new XYConstraints(308, 463, 50, 15));
    jPanel1.add(Campo18,  new XYConstraints(353, 458, 85, 20));
    jPanel1.add(jLabel16,  new XYConstraints(3, 338, 80, 15));
    jPanel1.add(nit, new XYConstraints(108, 333, 330, 20));
    jPanel1.add(jLabel15, new XYConstraints(3, 313, 65, 15));
    jPanel1.add(noRegistro,  new XYConstraints(108, 308, 115, 20));
    jPanel1.add(jLabel14, new XYConstraints(3, 363, 80, 15));
    jPanel1.add(giro,  new XYConstraints(108, 358, 300, 20));
    jPanel1.add(jLabel13,  new XYConstraints(243, 123, 60, 15));
    jPanel1.add(Campo14, new XYConstraints(308, 118, 130, 20));
    jScrollPane3.getViewport().add(Campo11, null);
    jPanel1.add(jScrollPane3, new XYConstraints(108, 243, 330, 35));    
    jPanel1.add(dui,  new XYConstraints(108, 193, 130, 20));
    jPanel1.add(jLabel11,  new XYConstraints(3, 223, 70, 15));
    jPanel1.add(jLabel10,  new XYConstraints(3, 33, 50, 15));
    jPanel1.add(jLabel9, new XYConstraints(243, 173, 65, 15));
    jPanel1.add(jLabel8, new XYConstraints(3, 173, 100, 15));
    jPanel1.add(jLabel6, new XYConstraints(3, 148, 100, 15));
    jPanel1.add(jLabel5, new XYConstraints(3, 123, 100, 15));
    jPanel1.add(jLabel4, new XYConstraints(3, 63, 60, 15));
    jPanel1.add(Campo5, new XYConstraints(108, 143, 130, 20));
    jPanel1.add(Campo4, new XYConstraints(108, 118, 130, 20));
    jScrollPane2.getViewport().add(Campo3, null);
    jPanel1.add(jScrollPane2, new XYConstraints(108, 53, 330, 35));
    jPanel1.add(Campo2, new XYConstraints(108, 28, 330, 20));
    jPanel1.add(Campo1,  new XYConstraints(108, 3, 155, 20));
    jPanel1.add(jLabel3, new XYConstraints(3, 248, 100, 15));
    jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));  
    
    
    jPanel5.add(jLabel115,  new XYConstraints(3, 63, 70, 15));
    jPanel5.add(geoZona,  new XYConstraints(83, 58, 305, 20));
    jPanel5.add(longitud,  new XYConstraints(83, 33, 305, 20));
    jPanel5.add(jLabel114,  new XYConstraints(3, 38, 70, 15));
    jPanel5.add(jLabel113,  new XYConstraints(3, 13, 50, 15));
    jPanel5.add(latitud,  new XYConstraints(83, 8, 305, 20));
    
    // Panel de DTE
    jScrollPane8.getViewport().add(jTable3, null);
    jPanel3.add(btnAgregarDTE, new XYConstraints(333, 243, 81, 21));
    jPanel3.add(btnEliminarDTE, new XYConstraints(248, 243, 75, 21));
    jPanel3.add(jScrollPane8,  new XYConstraints(28, 33, 400, 200));
    // Adding the buttons again with null constraints keeps them in jPanel3; because the panel's
    // layout is later set to null, their setBounds values decide where they appear.
    jPanel3.add(btnAgregarDTE,  null);
    jPanel3.add(btnEliminarDTE,  null);
    
    
    jScrollPane5.getViewport().add(jTable2, null);
    // jPanel1 is added twice. JTabbedPane removes the earlier tab when the same component is added
    // again, so the panel shows once, as the first tab, under the second title.
    jTabbedPane1.addTab("Generales", jPanel1);
    jTabbedPane1.addTab("General",jPanel1);    
    jTabbedPane1.addTab("Sucursales", jScrollPane5);
    jTabbedPane1.addTab("Otros Datos", jPanel2);
    jTabbedPane1.addTab("DTE", jPanel3);
    getContentPane().add(txtBuscar, null);
    getContentPane().add(jButton7, null);
    jPanel6.add(jLabel23,  new XYConstraints(-1, -1, 105, 70));
    getContentPane().add(jPanel6, null);
    getContentPane().add(jTabbedPane1, null);
    jPanel4.add(jLabel22,  new XYConstraints(-1, -1, 310, 70));
    getContentPane().add(jPanel4, null);
    jScrollPane1.getViewport().add(jTable1, null);
    getContentPane().add(jScrollPane1, null);
    getContentPane().add(jButton3, null);
    getContentPane().add(jButton4, null);
    getContentPane().add(jButton5, null);
    getContentPane().add(jButton2, null);
    getContentPane().add(jButton11, null);
    getContentPane().add(jButton12, null);
    getContentPane().add(jButton6, null);
    getContentPane().add(jButton1, null);
    
    // Selection model of the client list; its listener, not a mouse handler, is what loads a
    // client.
    ListSelectionModel rowSM = jTable1.getSelectionModel();

    // Listener para el boton Nuevo
    jButton3.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jButton2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton4.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jButton5.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });
    Campo2.setEditable(false);
    Campo1.setEditable(false);

    // Listener para la tabla
    rowSM.addListSelectionListener(new ListSelectionListener() {

      // Acts only once a selection settles. An empty selection, such as the one LoadTable produces
      // by clearing it, just prints a message and leaves SelectedItem unchanged.
      public void valueChanged(ListSelectionEvent e) {
        // Ignore extra messages.
        if (e.getValueIsAdjusting()) {
          return;
        }
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        } else {
          TableModel model = jTable1.getModel();
          int selectedRow = lsm.getMinSelectionIndex();
          model.getValueAt(selectedRow, 0);
          // Loads the client whose id is in column 0, then relocks the form, which also cancels
          // any edit or delete mode in progress.
          SelectValue(jTable1.getValueAt(selectedRow, 0).toString());
          SelectedItem = true;
          SetNotEditable();
        }
      }

    });
    
    jLabel28.setText("N Alerta: ");
    jLabel28.setFont(new Font("Tahoma", 0, 13));
    
    jLabel27.setText("No Prom:");
    jLabel27.setFont(new Font("Tahoma", 0, 13));
    
    
    // Both fields start read-only; SetEditableUpdate opens them only when the points module is
    // enabled.
    noClientePromotor.setEditable(false);
    txtNumMinimoAlerta.setEditable(false);
    
    jButton8.setText("...");
    jButton8.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton8_actionPerformed(e);
      }
    });
    
    btnEliminarDTE.setText("Eliminar");
    btnEliminarDTE.setBounds(new Rectangle(275, 225, 75, 21));
    btnEliminarDTE.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnEliminarDTE_actionPerformed(e);
        }
    });
    
    btnAgregarDTE.setText("Agregar");
    btnAgregarDTE.setBounds(new Rectangle(360, 225, 75, 21));
    btnAgregarDTE.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnAgregarDTE_actionPerformed(e);
        }
    });
    
    // The layout is removed after the components were added, so jPanel3 places its children by
    // their own bounds: the setBounds rectangles of jScrollPane8 and the DTE buttons decide the
    // layout, not the XYConstraints.
    jPanel3.setLayout(null);
    
    
    jLabel118.setText("Pasaporte:");
    jLabel118.setFont(new Font("Tahoma", 0, 13));
    
    chkHomologado.setText("Homologado");
    chkHomologado.setFont(new Font("Tahoma", 0, 13));
    chkHomologado.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chkHomologado_actionPerformed(e);
      }
    });
    
    codigoAntiguo.setEditable(false);
    
    jLabel1111.setFont(new Font("Tahoma", 0, 13));
    jLabel1111.setText("C\u00f3digo Antiguo:");
    
    txtBuscar.setBounds(new Rectangle(5, 15, 520, 20));
    txtBuscar.setToolTipText("<html>Buscar cliente por , nombre Presione Enter para busqueda Avanzada</html>");
    txtBuscar.setFont(new Font("Tahoma", 0, 13));
    
    jLabel1110.setFont(new Font("Tahoma", 0, 13));
    jLabel1110.setText("Nombre Comercial:");
    
    nombreComercial.setEditable(false);
    
    jLabel119.setFont(new Font("Tahoma", 0, 13));
    jLabel119.setText("2\u00aa Direcci\u00f3n:");
    jScrollPane6.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane6.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
    jLabel3.setText("Otros:");
    jLabel3.setFont(new Font("Tahoma", 0, 13));
    jLabel3.setToolTipText("null");
    
    jLabel117.setFont(new Font("Tahoma", 0, 13));
    jLabel117.setText("Doc.Fiscal.Predet.:");
    
    jLabel25.setText("Tipo Doc Extranjero");
    jLabel25.setFont(new Font("Tahoma", 0, 13));
    
    jLabel26.setText("N\u00ba Documento:");
    jLabel26.setFont(new Font("Tahoma", 0, 13));
    
    tipoDocExtranjero.setEnabled(false);
    
    docExtranjero.setEditable(false);
    
    jLabel24.setText("Zona");
    jLabel24.setFont(new Font("Tahoma", 0, 13));
    
    zona.setEditable(false);
    nombreTipoDocumento.setEnabled(false); 
    
    jLabel7.setText("Enviar E/C Email:");
    jLabel7.setFont(new Font("Tahoma", 0, 13));
    jLabel7.setToolTipText("Enviar Estado de Cuenta por Email:");
    
    
    chkEnviarEcEmail.setFont(new Font("Tahoma", 0, 13));
    chkEnviarEcEmail.setHorizontalTextPosition(SwingConstants.LEFT);
    
    jButton7.setText("Ver Suc.");
    jButton7.setBounds(new Rectangle(810, 530, 65, 70));
    jButton7.setFont(new Font("Tahoma", 0, 13));
    // The branches button is enabled only by SetEditableUpdate.
    jButton7.setEnabled(false);
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton7.setIcon(sucursales);
    jButton7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton7_actionPerformed(e);
      }
    });
    jPanel6.setLayout(xYLayout6);
    jPanel6.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jPanel6.setBounds(new Rectangle(880, 530, 105, 65));
    jPanel6.setSize(new Dimension(105, 70));    

    jButton6.setText("Importar");
    jButton6.setBounds(new Rectangle(145, 530, 65, 70));
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton6.setMargin(new Insets(1, 2, 1, 2));
    jButton6.setIcon(importar);
    jButton6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton6_actionPerformed(e);
      }
    });

    jLabel1.setText("Pais:");
    jLabel1.setFont(new Font("Tahoma", 0, 13));
    nombrePais.setEnabled(false);
    nombrePais.setFont(new Font("Tahoma", 0, 13));
    // Country changes re-decide the fiscal fields, but only while editar is true.
    nombrePais.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nombrePais_actionPerformed(e);
      }
    });
    
    personaJuridica.setFont(new Font("Tahoma", 0, 13));
    personaJuridica.setBackground(SystemColor.window);
    personaJuridica.setEnabled(false);
    // The legal person choice is handled by personaNatural_actionPerformed.
    personaJuridica.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        personaNatural_actionPerformed(e);
      }
    });
    
    jLabel21.setFont(new Font("Tahoma", 0, 13));
    jLabel21.setText("Persona Juridica:");
    jLabel20.setFont(new Font("Tahoma", 0, 13));
    jLabel20.setText("DUI:");
    jLabel116.setText("E/C Vendedor:");
    jLabel116.setFont(new Font("Tahoma", 0, 13));
    ecVendedor.setEnabled(false);
    municipio.setFont(new Font("Tahoma", 0, 13));
    municipio.setEnabled(false);
    municipio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        municipio_actionPerformed(e);
      }
    });
    licencia.setEditable(false);
    depto.setFont(new Font("Tahoma", 0, 13));
    depto.setEnabled(false);
    // A department change reloads the municipality combo.
    depto.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        depto_actionPerformed(e);
      }
    });
    jLabel115.setFont(new Font("Tahoma", 0, 13));
    jLabel115.setText("Geo Zona:");
    jLabel114.setFont(new Font("Tahoma", 0, 13));
    jLabel114.setText("Longitud:");
    longitud.setEditable(false);
    longitud.setToolTipText("null");
    longitud.setFont(new Font("Tahoma", 0, 13));
    latitud.setEditable(false);
    latitud.setToolTipText("null");
    latitud.setFont(new Font("Tahoma", 0, 13));
    jLabel113.setFont(new Font("Tahoma", 0, 13));
    jLabel113.setText("Latitud:");
    mapa.setText("");
    // The tabs fill the right side, while the list and the search box take the left 525 pixels.
    jTabbedPane1.setBounds(new Rectangle(530, 5, 455, 520));
    jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
    
    
    diasCredito.setEditable(false);
    chkHomologado.setEnabled(false);
    pasaporte.setEditable(false);
    diasCredito.setFont(new Font("Tahoma", 0, 13));
    jLabel111.setText("Dias Credito:");
    jLabel111.setFont(new Font("Tahoma", 0, 13));
    limiteCredito.setEditable(false);
    limiteCredito.setFont(new Font("Tahoma", 0, 13));
    jLabel110.setText("Limite Credito");
    jLabel110.setFont(new Font("Tahoma", 0, 13));
    Campo9.setFont(new Font("Tahoma", 0, 13));
    Campo9.setEditable(false);
    jLabel12.setFont(new Font("Tahoma", 0, 13));
    jLabel12.setText("@:");
    jLabel112.setText("Vendedor:");
    jLabel112.setFont(new Font("Tahoma", 0, 13));
    nombreVendedor.setFont(new Font("Tahoma", 0, 13));
    nombreVendedor.setEnabled(false);
    jLabel19.setText("Tipo Cliente:");
    jLabel19.setFont(new Font("Tahoma", 0, 13));
    nombreTipoCliente.setEnabled(false);
    nombreTipoCliente.setFont(new Font("Tahoma", 0, 13));
    jButton11.setIcon(Buscar);
    jButton11.addActionListener(new ActionListener() {      
      public void actionPerformed(ActionEvent e) {
        jButton11_actionPerformed(e);
      }
    });
    jButton11.setToolTipText("Buscar Registro");
    jButton11.setBounds(new Rectangle(5, 530, 65, 70));
    jButton11.setText("Buscar");
    jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton11.setMargin(new Insets(1, 2, 1, 2));
    jButton12.setIcon(Reload);
    jButton12.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton12_actionPerformed(e);
      }
    });
    jButton12.setToolTipText("Todos los Registros");
    jButton12.setBounds(new Rectangle(75, 530, 65, 70));
    jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton12.setMargin(new Insets(1, 2, 1, 2));
    jButton12.setText("Limpiar");
    jPanel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jPanel4.setBounds(new Rectangle(215, 530, 310, 65));
    jPanel4.setSize(new Dimension(310, 70));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jLabel18.setText("Tipo Contri.:");
    jLabel18.setFont(new Font("Tahoma", 0, 13));
    idTipoContribuyente.setEnabled(false);    
    idTipoContribuyente.setFont(new Font("Tahoma", 0, 13));
    idTipoContribuyente.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        idTipoContribuyente_actionPerformed(e);
      }
    });
    
    jButton4.setToolTipText("Eliminar Registro");
    jLabel17.setFont(new Font("Tahoma", 0, 13));
    jLabel17.setText("Activo:");
    Campo18.setFont(new Font("Tahoma", 0, 13));
    Campo18.setEnabled(false);
    jButton2.setIcon(Ok);
    // jButton2 and jButton1 share this position; the mode setters toggle their visibility.
    jButton2.setBounds(new Rectangle(740, 530, 65, 70));
    jButton2.setText("Confirmar");
    jButton2.setMargin(new Insets(1, 1, 1, 1));
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setIcon(Ok);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setMargin(new Insets(1, 1, 1, 1));
    jButton1.setText("Confirmar");
    jButton1.setBounds(new Rectangle(740, 530, 65, 70));
    jLabel16.setFont(new Font("Tahoma", 0, 13));
    jLabel16.setText("Nit:");
    nit.setEditable(false);
    nit.setFont(new Font("Tahoma", 0, 13));
    jLabel15.setText("Registro:");
    jLabel15.setFont(new Font("Tahoma", 0, 13));
    noRegistro.setFont(new Font("Tahoma", 0, 13));
    noRegistro.setEditable(false);
    jLabel14.setFont(new Font("Tahoma", 0, 13));
    jLabel14.setText("Giro:");
    giro.setEditable(false);
    giro.setFont(new Font("Tahoma", 0, 13));
    giro.setEnabled(false);
    jLabel13.setText("Fax:");
    jLabel13.setFont(new Font("Tahoma", 0, 13));
    Campo14.setFont(new Font("Tahoma", 0, 13));
    Campo14.setEditable(false);
    Campo11.setFont(new Font("Tahoma", 0, 13));
    Campo11.setEditable(false);
    Campo11.setLineWrap(true);
    Campo11.setWrapStyleWord(true);
    jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    dui.setFont(new Font("Tahoma", 0, 13));
    dui.setEditable(false);
    jLabel11.setText("Licencia:");
    jLabel11.setFont(new Font("Tahoma", 0, 13));
    Campo3.setEditable(false);
    direccion2.setEditable(false);
    Campo4.setEditable(false);
    Campo5.setEditable(false);
    Campo3.setFont(new Font("Tahoma", 0, 13));
    direccion2.setFont(new Font("Tahoma", 0, 13));
    Campo4.setFont(new Font("Tahoma", 0, 13));
    Campo4.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Campo4_actionPerformed(e);
        }
    });
    
    Campo5.setFont(new Font("Tahoma", 0, 13));
    jLabel10.setFont(new Font("Tahoma", 0, 13));
    jLabel10.setText("Nombre:");
    jLabel9.setFont(new Font("Tahoma", 0, 13));
    jLabel9.setText("Municipio:");
    jLabel8.setFont(new Font("Tahoma", 0, 13));
    jLabel8.setText("Departamento:");
    jLabel6.setFont(new Font("Tahoma", 0, 13));
    jLabel6.setText("Celular:");
    jLabel5.setFont(new Font("Tahoma", 0, 13));
    jLabel5.setText("Tel\u00e9fono:");
    jLabel4.setFont(new Font("Tahoma", 0, 13));
    jLabel4.setText("Direccion:");
    Campo3.setLineWrap(true);
    Campo3.setWrapStyleWord(true);
    direccion2.setLineWrap(true);
    direccion2.setWrapStyleWord(true);
    jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jButton5.setToolTipText("Actualizar Registro");
    jButton3.setToolTipText("Ingresar Nuevo");
    Campo2.setToolTipText("null");
    Campo1.setFont(new Font("Tahoma", 0, 13));
    Campo2.setFont(new Font("Tahoma", 0, 13));
    jButton4.setIcon(Delete);
    jButton4.setBounds(new Rectangle(670, 530, 65, 70));
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.setMargin(new Insets(1, 2, 1, 2));
    jButton4.setText("Borrar");
    jButton5.setIcon(Edit);
    jButton5.setBounds(new Rectangle(600, 530, 65, 70));
    jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton5.setMargin(new Insets(1, 2, 1, 2));
    jButton5.setText("Editar");
    jButton3.setIcon(New);
    jButton3.setBounds(new Rectangle(530, 530, 65, 70));
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton3.setMargin(new Insets(1, 2, 1, 2));
    jButton3.setText("Nuevo");

    Campo12.setText("");
    Campo13.setText("");

    chkEnviarEcEmail.setEnabled(false);
    chkEnviarEcEmail.setToolTipText("Enviar Estado de Cuenta por Email:");
    //Hint for text field
    TextPrompt.PlaceHolder("Buscar Cliente", txtBuscar);
  }
  
  
  //Evento para la tabla de Clientes
  private void jTable1_mouseClicked(MouseEvent e) {
  }
  
  //Carga de la tabla de Clientes
  public void LoadTable(String nombre, String noRegistro, String nit, String dui) {
    // Filters combine with AND, and each one is a substring match: nombre "ana" becomes LIKE
    // '%ana%'. An empty string skips that filter.
    try {
      String sql = "select *,";
      // La condicion es para ver si esta activo nuevo sistema Factura Electronica por sucural
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
      {
    	  // TIENE_DTE is true when the client has at least one row in
    	  // far_clientes_tipos_envios_dte.
    	  sql += " (SELECT IF(COUNT(dte.ID_CLIENTE) > 0, TRUE, FALSE) FROM `far_clientes_tipos_envios_dte` dte WHERE dte.ID_CLIENTE = cl.ID_CLIENTE) AS TIENE_DTE ";
      }
      else
      {
    	  // Without the flag, the column is still selected as a constant FALSE, so the read loop
    	  // can always call getBoolean on it.
    	  sql += "FALSE AS TIENE_DTE ";
      }
      // Ids 0 and 1 are never listed.
      sql += " from  far_clientes cl where cl.id_cliente > 1 ";
      
      // Aplicar el filtro deseado:
      ArrayList<String> filtros = new ArrayList<String>();
      // Each condition adds its pattern to filtros in the same order as its placeholder, which the
      // binding loop relies on.
      if (nombre.length() > 0) {
        sql += "and cl.nombre_cliente like ? ";
        filtros.add("%" + nombre + "%");
      }
      if (noRegistro.length() > 0) {
        sql += "and cl.REGISTRO like ? ";
        filtros.add("%" + noRegistro + "%");
      }
      
      if (nit.length() > 0) {
        sql += "and cl.NIT like ? ";
        filtros.add("%" + nit + "%");
      }
      
      if (dui.length() > 0) {
        sql += "and cl.DUI like ? ";
        filtros.add("%" + dui + "%");
      }
      // The list never shows more than 500 clients; narrower filters are needed to reach the rest.
      sql += "ORDER BY cl.nombre_cliente limit 0,500";
      PreparedStatement stmt = conn.prepareStatement(sql);
      for (int i = 0; i < filtros.size(); i++) {
        // JDBC parameters are 1-based, hence i + 1.
        stmt.setString(i + 1, filtros.get(i));
      }
      ResultSet rs = stmt.executeQuery();
      System.out.println(sql);

      // Both buffers are rebuilt before the model is reattached, so old and new rows are never
      // mixed.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("C\u00f3digo");
      Nombrecolumns.add("Nombre");
      //mostrar la columna de dte si el parametro es verdadero
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
      {
    	  Nombrecolumns.add("Dte");
      }
      else
      {
    	  // Without the flag, the third column has an empty header but still shows the constant
    	  // value.
    	  Nombrecolumns.add("");
      }

      while (rs.next()) {
        columns.add(rs.getString("ID_cliente"));
        columns.add(rs.getString("NOMBRE_cliente"));
        columns.add(rs.getBoolean("TIENE_DTE"));
      }

      rs.close();
      stmt.close();

      // Reattaching the model makes JTable rebuild its columns from the header names, which resets
      // the widths, so they are set again right after.
      jTable1.setModel(dataModel);

      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(120);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(350);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(30);
      jTable1.setRowHeight(20);

      jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
      // Clearing the selection sends the selection listener into its empty branch; the detail form
      // keeps its content.
      jTable1.clearSelection();
      

    } catch (SQLException e) {
      // SQL errors are only printed to the console.
      System.out.println(e);
    }
  }
  
  //Seleccionar el Valor de la tabla de clientes
  public void SelectValue(String code) {
    // Leaves edit mode and locks the form before loading, so a half-edited client is not carried
    // over.
    editar = false;
    SetNotEditable();
    try {
      // code is placed into the query text unquoted, so it has to be a bare numeric id, such as
      // the list's first column provides.
      Statement stmt = conn.createStatement();
      // Consultar el cliente seleccionado
      String sql = "select a.*, IFNULL(c.NOMBRE_ZONA, '') AS ZONA FROM far_clientes a, far_departamentos_ciudades b LEFT JOIN far_zonas_ciudades c ON b.`ID_ZONA` = c.`ID_ZONA`  where a.id_cliente =" + code + " AND a.ID_CIUDAD = b.ID_CIUDAD ";
      // The inner join on far_departamentos_ciudades means a client whose ID_CIUDAD has no row
      // there returns nothing, and the form then keeps the previous client's values. The zone
      // comes through a left join and becomes '' when missing.
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        Campo1.setText(rs.getString("ID_cliente"));
        Campo2.setText(rs.getString("NOMBRE_cliente"));
        Campo3.setText(rs.getString("direccion"));
        Campo4.setText(rs.getString("telefono"));
        Campo5.setText(rs.getString("celular"));
        // Combos are selected with new beans that carry only the id, so which entry gets chosen
        // depends on how those bean classes compare themselves.
        idTipoContribuyente.setSelectedItem(new beanTipoContribuyente(rs.getString("GRAN_CONTRIBUYENTE"),""));
        depto.setSelectedItem(new beansGenericoString(rs.getString("id_departamento"),""));
        municipio.setSelectedItem(new beansGenericoString(rs.getString("ID_CIUDAD"),""));
        docExtranjero.setText(rs.getString("DOC_EXTRANJERO"));
        // A null foreign document type is selected as "0".
        tipoDocExtranjero.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_DOC_EXTRANJERO")==null?"0":rs.getString("ID_TIPO_DOC_EXTRANJERO"),""));
        dui.setText(rs.getString("DUI"));
        Campo9.setText(rs.getString("email"));
        Campo11.setText(rs.getString("otros_datos"));
        Campo14.setText(rs.getString("fax"));
        giro.setText(rs.getString("giro"));
        noRegistro.setText(rs.getString("registro"));
        nit.setText(rs.getString("nit"));        
        licencia.setText(rs.getString("LICENCIA"));
        pasaporte.setText(rs.getString("PASAPORTE"));
        // Agregar las coordenadas de posicionamiento
        latitud.setText(rs.getString("latitud"));
        longitud.setText(rs.getString("longitud"));
        // ecVendedor only holds "Si" and "No"; since the combo is not editable, any other stored
        // value leaves the previous selection in place.
        ecVendedor.setSelectedItem(rs.getString("ESTADO_CUENTA_VENDEDOR"));
        // Colocar los campos de Credito
        limiteCredito.setText(GeneralTools.FormatValue("#.##", rs.getDouble("limite_credito")));
        diasCredito.setText(rs.getString("dias_credito"));
        
        nombreVendedor.setSelectedItem(new beansGenericoString(rs.getString("id_vendedor"),""));
        // The stored type id is turned into an index through idTipoCliente; an id missing from the
        // active list gives -1, which leaves the combo with no selection.
        nombreTipoCliente.setSelectedIndex(idTipoCliente.indexOf(rs.getString("id_tipo_cliente")));
        personaJuridica.setSelectedItem(rs.getString("PERSONA_JURIDICA"));
        // The country uses the same index mapping, through idPais.
        nombrePais.setSelectedIndex(idPais.indexOf(rs.getString("id_pais")));
        
        chkEnviarEcEmail.setSelected(rs.getBoolean("ENVIAR_ESTADO_CUENTA_EMAIL"));
        if (rs.getString("TIPO_DOC_PREDEFINIDO") != null)
        	nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(rs.getString("TIPO_DOC_PREDEFINIDO")));
        else
        	nombreTipoDocumento.setSelectedItem("");	
        direccion2.setText(rs.getString("direccion2"));
        // Any status other than "A" is shown as Inactivo.
        if (rs.getString("ACTIVO").equals("A")) {
          Campo18.setSelectedItem("Activo");
        } else {
          Campo18.setSelectedItem("Inactivo");
        }
        zona.setText(rs.getString("ZONA"));
        
        nombreComercial.setText(rs.getString("NOMBRE_COMERCIAL"));
        codigoAntiguo.setText(rs.getString("CODIGO_ANTIGUO"));
        chkHomologado.setSelected(rs.getBoolean("ES_HOMOLOGADO"));           
        
        // With GPS options on, every load fetches a fresh map image over the network.
        if (opcionesGps.equals("Si")) {
          loadMapa();
        }
        
        idGiroEconomico.setText(rs.getString("ID_GIRO"));
        
        noClientePromotor.setText(rs.getString("NO_CLIENTE_PROMOTOR"));
        
        txtNumMinimoAlerta.setText(rs.getString("N_MOVIMIENTOS_PCP"));
      }
      
      // DTE contacts are read after the loop, using the requested code rather than the form field.
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
      {
    	  loadDatosDTE(code);
      }
      
      
      rs.close();
      stmt.close();
      
      // Branches are read by the id now in Campo1 and pushed to the Sucursales table.
      _sucursales = farClientesSucursalesAdministrador.getSucursalesCliente(Campo1.getText(), conn);
      this.fireSucursales(); //final del metodo para cargar view sucursales
    } catch (SQLException e) {
      // SQL errors are only printed; any fields already set stay filled.
      System.out.println(e);
    }
  }
  
  // Habilitar los campos para el Update
  private void SetEditableUpdate() {
    // Opens the form for an update. The order matters: general fields first, then the country
    // branch, then personaNatural_actionPerformed and idTipoContribuyente_actionPerformed, whose
    // rules for registry, NIT and giro override what was set before them.
    jButton8.setEnabled(true);
    btnAgregarDTE.setEnabled(true);
    btnEliminarDTE.setEnabled(true);
    Campo2.setEditable(true);
    Campo3.setEditable(true);
    Campo4.setEditable(true);
    Campo5.setEditable(true);
    personaJuridica.setEnabled(true);
    municipio.setEnabled(true);
    zona.setEnabled(false);
    depto.setEnabled(true);      
    dui.setEditable(true);
    nombreTipoCliente.setEnabled(true);
    latitud.setEditable(true);
    longitud.setEditable(true);     
    Campo9.setEditable(true);
    // Agrega los permisos para modificar el limite de Credito de un Cliente
    if (FrameMain.s.ValidarOpcion("90", FrameMain.idUsuario, conn, false, false)) {
      // Credit limit and credit days each need their own option code, checked with
      // FrameMain.s.ValidarOpcion for the current user.
      limiteCredito.setEditable(true);
    }
    // Agrega los permisos para modificar los dias de Credito de un Cliente
    if (FrameMain.s.ValidarOpcion("91", FrameMain.idUsuario, conn, false, false)) {
      diasCredito.setEditable(true);
    }
    nombreVendedor.setEnabled(true);
    Campo11.setEditable(true);
    Campo14.setEditable(true);
    giro.setEditable(true);    
    jButton8.setEnabled(true);
    noRegistro.setEditable(true);
    nit.setEditable(true);
    licencia.setEditable(true);
    pasaporte.setEditable(true);
    nombrePais.setEnabled(true);
    
    // Outside EL SALVADOR, only the foreign document fields open and the local fiscal ids stay
    // locked; the country name must match that text exactly.
    if(!nombrePais.getSelectedItem().toString().equals("EL SALVADOR")){
      tipoDocExtranjero.setEnabled(true);
      docExtranjero.setEditable(true);
      noRegistro.setEditable(false);
      giro.setEditable(false);      
      jButton8.setEnabled(false);
      dui.setEditable(false);
      nit.setEditable(false);
    }else{
      tipoDocExtranjero.setEnabled(false);
      docExtranjero.setEditable(false);
      noRegistro.setEditable(true);
      giro.setEditable(true);
      jButton8.setEnabled(true);
      dui.setEditable(true);
      nit.setEditable(true);
    }
    
    Campo18.setEnabled(true);
    idTipoContribuyente.setEnabled(true);
    nombreTipoDocumento.setEnabled(true);
    ecVendedor.setEnabled(true);
    jButton1.setEnabled(true);
    // Shows the update confirmation and hides the delete confirmation in the same spot.
    jButton2.setEnabled(false);    
    jButton7.setEnabled(true);
    jButton1.setVisible(true);    
    jButton2.setVisible(false);
    
    // Called with null because the handlers ignore the event and read the combos' current
    // selections.
    personaNatural_actionPerformed(null);
    idTipoContribuyente_actionPerformed(null);
    
    chkEnviarEcEmail.setEnabled(true);
    direccion2.setEditable(true);
    nombreComercial.setEditable(true);
    codigoAntiguo.setEditable(true);
    chkHomologado.setEnabled(true);
    jTable3.setEnabled(true);
    // The promoter number and the alert count follow the points module permission.
    noClientePromotor.setEditable(FrameMain.permisoModulos.isModuloPuntosWings());
    txtNumMinimoAlerta.setEditable(FrameMain.permisoModulos.isModuloPuntosWings());
  }
  
  // Habilitar los Campos para Eliminar
  private void SetEditableDelete() {
    // Delete mode locks every field and shows only the delete confirmation, so what gets confirmed
    // is exactly what is displayed.
    jButton8.setEnabled(false);
    btnAgregarDTE.setEnabled(false);
    btnEliminarDTE.setEnabled(false);
    Campo2.setEditable(false);
    Campo3.setEditable(false);
    Campo4.setEditable(false);
    Campo5.setEditable(false);
    zona.setEnabled(false);
    municipio.setEnabled(false);
    personaJuridica.setEnabled(false);
    depto.setEnabled(false);        
    dui.setEditable(false);    
    Campo9.setEditable(false);
    Campo11.setEditable(false);
    Campo14.setEditable(false);
    giro.setEditable(false);    
    jButton8.setEnabled(false);
    noRegistro.setEditable(false);
    nit.setEditable(false);
    licencia.setEditable(false);
    pasaporte.setEditable(false);
    latitud.setEditable(false);
    longitud.setEditable(false);
    nombreTipoCliente.setEnabled(false);
    limiteCredito.setEditable(false);
    chkHomologado.setEnabled(false);
    diasCredito.setEditable(false);
    nombreVendedor.setEnabled(false);
    nombrePais.setEnabled(false);
    Campo18.setEnabled(false);
    idTipoContribuyente.setEnabled(false);
    nombreTipoDocumento.setEnabled(false);
    ecVendedor.setEnabled(false);
    jButton1.setEnabled(false);
    // jButton2 becomes the visible, enabled confirmation; jButton1 is hidden.
    jButton2.setEnabled(true);
    jButton7.setEnabled(false);
    jButton1.setVisible(false);
    jButton2.setVisible(true);
    
    chkEnviarEcEmail.setEnabled(false);
    direccion2.setEditable(false);
    nombreComercial.setEditable(false);
    codigoAntiguo.setEditable(false);
    noClientePromotor.setEditable(false);
    txtNumMinimoAlerta.setEditable(false);
  }
  
  // Deshabilitar los Campos
  private void SetNotEditable() {
    // Read-only state used after loads and confirms: both confirm buttons are disabled, with
    // jButton2 left visible. jButton7 is not touched here, so it keeps whatever state the last
    // mode gave it.
    jButton8.setEnabled(false);
    btnAgregarDTE.setEnabled(false);
    btnEliminarDTE.setEnabled(false);
    Campo2.setEditable(false);
    Campo3.setEditable(false);
    Campo4.setEditable(false);
    Campo5.setEditable(false);
    personaJuridica.setEnabled(false);
    zona.setEnabled(false);
    municipio.setEnabled(false);
    tipoDocExtranjero.setEnabled(false);
    docExtranjero.setEditable(false);
    depto.setEnabled(false);        
    dui.setEditable(false);    
    Campo9.setEditable(false);
    Campo11.setEditable(false);
    Campo14.setEditable(false);
    giro.setEditable(false);    
    jButton8.setEnabled(false);
    noRegistro.setEditable(false);
    nit.setEditable(false);
    licencia.setEditable(false);
    pasaporte.setEditable(false);
    idTipoContribuyente.setEnabled(false);
    nombreTipoDocumento.setEnabled(false);
    ecVendedor.setEnabled(false);
    Campo18.setEnabled(false);    
    latitud.setEditable(false);
    longitud.setEditable(false);
    
    limiteCredito.setEditable(false);
    diasCredito.setEditable(false);
    nombreTipoCliente.setEnabled(false);
    nombreVendedor.setEnabled(false);
    jButton1.setEnabled(false);    
    jButton2.setEnabled(false);
    jButton2.setEnabled(false);
    jButton1.setVisible(false);
    jButton2.setVisible(true);
    
    nombrePais.setEnabled(false);
    
    chkEnviarEcEmail.setEnabled(false);
    chkHomologado.setEnabled(false);
    zona.setEnabled(false);
    direccion2.setEditable(false);
    nombreComercial.setEditable(false);
    codigoAntiguo.setEditable(false);
    
    // Para detalles DTE
    jTable3.setEnabled(false);
    noClientePromotor.setEditable(false);
    txtNumMinimoAlerta.setEditable(false);
  }
  
  // Limpiar los campos del detalle
  public void CleanDetail() {
    // Resets the detail form after a delete or a new entry; it does not change which fields are
    // editable.
    Campo2.setText("");
    Campo1.setText("");
    Campo3.setText("");
    Campo4.setText("");
    Campo5.setText("");
    // Department and municipality are reset by selecting beans built with fixed ids.
    depto.setSelectedItem(new beansGenericoString("0", ""));
    municipio.setSelectedItem(new beansGenericoString("269", ""));
    zona.setText("");
    dui.setText("");
    Campo9.setText("");
    Campo11.setText("");
    Campo14.setText("");
    giro.setText("");
    idGiroEconomico.setText("");
    noRegistro.setText("");
    latitud.setText("");
    longitud.setText("");
    nit.setText("");
    licencia.setText("");
    pasaporte.setText("");
    limiteCredito.setText("");
    diasCredito.setText("");
    // Index 0 is the first entry, which the confirm checks treat as not chosen.
    nombreVendedor.setSelectedIndex(0);
    nombreTipoCliente.setSelectedIndex(0);
    idTipoContribuyente.setSelectedIndex(0);
    personaJuridica.setSelectedIndex(0);
    Campo18.setSelectedItem("");
    nombreTipoDocumento.setSelectedIndex(0);
    // ecVendedor has no "" entry, so this leaves its current selection unchanged.
    ecVendedor.setSelectedItem("");
    chkEnviarEcEmail.setSelected(false);
    direccion2.setText("");
    nombreComercial.setText("");
    codigoAntiguo.setText("");
    chkHomologado.setSelected(false);
    
    jTable3.clearSelection();
    // Defaults for a cleared form: promoter number "0" and alert count 3.
    noClientePromotor.setText("0");
    
    txtNumMinimoAlerta.setText("3");    
    
  }
  
  // Boton para Actualizar un cliente
  private void jButton5_actionPerformed(ActionEvent e) {
	// editar is set before SetEditableUpdate runs, so nombrePais_actionPerformed reacts to country
	// changes during the edit.
	editar = true;
    if (SelectedItem) {
      // Eliminar vacia la lista de contactos DTE; se vuelve a leer para no borrarlos al actualizar
      if (jButton2.isEnabled() && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) loadDatosDTE(Campo1.getText());
      SetEditableUpdate();
    } else {
      Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
    }
  }
  
  // Boton para Eliminar un cliente
  private void jButton4_actionPerformed(ActionEvent e) {
    // Delete only switches the mode; the actual delete waits for jButton2.
    if (SelectedItem) {
      SetEditableDelete();
      // An empty id matches no DTE rows, so this empties columnsDTE and the DTE table while in
      // delete mode; the Edit button reloads them.
      loadDatosDTE("");
    } else {
      Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
    }
  }


  // Metodo para actualizar el cliente en la base de datos
  private boolean Actualizar() {
    boolean band = false;
    try {
    	
    // Everything up to COMMIT runs in one transaction; any exception while building the SQL,
    // running it or saving the DTE contacts lands in the catch, which rolls back and returns
    // false.
    GeneralTools.START_TRANSACTION();
    Statement stmt = conn.createStatement();
    
    // Text values go through sqlTexto before being quoted. dui and nit are written as null while
    // they still show their empty mask, and registro is null whenever its field is not editable.
    // limite_credito and dias_credito go in unquoted after commas are removed, so 1,250.50 becomes
    // 1250.50. ACTIVO takes the first letter of the status; a blank status throws and the update
    // rolls back.
    String sql = "UPDATE  far_clientes " +
    "SET NOMBRE_cliente ='" + sqlTexto(Campo2.getText()) + "', " +
    "direccion ='" + sqlTexto(Campo3.getText()) + "', " +
    "telefono ='" + sqlTexto(Campo4.getText()) + "', " +
    "celular ='" + sqlTexto(Campo5.getText()) + "', " +    
    "id_departamento ='" + sqlTexto(((beansGenericoString)depto.getSelectedItem()).getId()) + "', " +
    "ID_CIUDAD ='" + sqlTexto(((beansGenericoString)municipio.getSelectedItem()).getId()) + "', " +
    "departamento ='" + sqlTexto(((beansGenericoString)depto.getSelectedItem()).getNombre()) + "', " +
    "municipio ='" + sqlTexto(((beansGenericoString)municipio.getSelectedItem()).getNombre()) + "', " +
    "persona_juridica ='" + sqlTexto(String.valueOf(personaJuridica.getSelectedItem())) + "', " +
    "dui = " + (!dui.getText().equals("________-_") ? "'" + sqlTexto(dui.getText()) + "'" : "null") + ", " +
    "fax ='" + sqlTexto(Campo14.getText()) + "', " +
    "giro ='" + sqlTexto(giro.getText()) + "', " +
    "registro =" + (this.noRegistro.isEditable() ? "'" + sqlTexto(noRegistro.getText()) + "'" : "null") + ", " +
    "nit =" + (!nit.getText().equals("____-______-___-_") ? "'" + sqlTexto(nit.getText()) + "'" : "null") + ", " +
    "LICENCIA ='" + sqlTexto(licencia.getText()) + "', " +
    "PASAPORTE ='" + sqlTexto(pasaporte.getText()) + "', " +    
    "email = '" + sqlTexto(Campo9.getText()) + "', " +
    "otros_datos = '" + sqlTexto(Campo11.getText()) + "', " +
    "ID_USUARIO_MOD = '" + sqlTexto(String.valueOf(FrameMain.idUsuario)) + "', " +
    "gran_contribuyente ='" + sqlTexto(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente()) + "', " +
    "ESTADO_CUENTA_VENDEDOR ='" + sqlTexto(ecVendedor.getSelectedItem().toString()) + "', " +
    "id_vendedor = '" + sqlTexto(((beansGenericoString)nombreVendedor.getSelectedItem()).getId()) + "', " +
    "limite_credito = " + limiteCredito.getText().replaceAll(",", "") + ", " +
    "dias_credito = " + diasCredito.getText().replaceAll(",", "") + ", " +
    "id_pais = " + idPais.elementAt(nombrePais.getSelectedIndex()) + ", " +
    "id_tipo_cliente ='" + sqlTexto(String.valueOf(idTipoCliente.elementAt(nombreTipoCliente.getSelectedIndex()))) + "', " +    
    "ACTIVO = '" + sqlTexto(Campo18.getSelectedItem().toString().substring(0, 1)) + "',ENVIAR_ESTADO_CUENTA_EMAIL=" + chkEnviarEcEmail.isSelected() + ", " +
    "DIRECCION2 = '" + sqlTexto(direccion2.getText()) + "',NOMBRE_COMERCIAL ='" + sqlTexto(nombreComercial.getText()) + "',CODIGO_ANTIGUO ='" + sqlTexto(codigoAntiguo.getText()) + "'," +
    "ES_HOMOLOGADO = " + chkHomologado.isSelected() + ", ";
    
    // The predefined document is written only when one is chosen; otherwise the column keeps its
    // stored value.
    if (!((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals(""))
    	sql += "TIPO_DOC_PREDEFINIDO =" + ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento() + ", ";      
    
    // The foreign document type is null while its combo is disabled, which SetEditableUpdate does
    // for EL SALVADOR.
    sql += "ID_TIPO_DOC_EXTRANJERO = " + (tipoDocExtranjero.isEnabled() ? "'" + sqlTexto(((beansGenericoString)tipoDocExtranjero.getSelectedItem()).getId()) + "'" : "null") + "," +
    	   "DOC_EXTRANJERO = '" + sqlTexto(docExtranjero.getText()) + "'" + 
    	   ",ENVIAR_ESTADO_CUENTA_EMAIL=" + chkEnviarEcEmail.isSelected() +
    	   ", NO_CLIENTE_PROMOTOR = '" + sqlTexto(GeneralTools.ConvertPassword(this.noClientePromotor.getPassword())) + "', N_MOVIMIENTOS_PCP = " + Integer.valueOf(this.txtNumMinimoAlerta.getText()) + " " ;
    		   
    // Aplicable si es de comprobante fiscal
    if(!((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")){
    	// ID_GIRO is left untouched for type Na, and written as null while the giro picker button
    	// is disabled.
    	sql += ", ID_GIRO =" + (jButton8.isEnabled() ? "'" + sqlTexto(idGiroEconomico.getText()) + "'" : "null");
    }
    // Campo1 is appended unquoted as the key.
    sql += " where ID_cliente = " + Campo1.getText() + "";
    System.out.println(sql);
    
    stmt.executeUpdate(sql);
    stmt.close();
    
    if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
    {
    	//Para guardar en el detalle DTE
    	if (!columnsDTE.isEmpty()){
			// Ends any cell still being edited, so its text reaches columnsDTE before saving; with
			// no active editor, getCellEditor returns null, and the resulting exception is only
			// printed.
			try{
				jTable3.getCellEditor().stopCellEditing();
			}
			catch(Exception e){
				System.out.println(e);
			}
			
		}
		// Passes the whole list, possibly empty, to dt.guardarDetalleDTE before COMMIT.
		dt.guardarDetalleDTE(conn,columnsDTE,Campo1.getText());
    }
    
    // Indicar que la transaccion se completo
    GeneralTools.COMMIT();

    // Refreshes the map with the coordinates just saved.
    if (opcionesGps.equals("Si")) {
      loadMapa();
    }


    // These steps run after COMMIT. When client catalogs are synchronised, the update SQL is
    // queued with TrasladoCatalogos.insertQuery; when either client option is on, the transfer
    // window opens.
    beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn,FrameMain.IdSucursal);
    // Hacer Envio automatico a portal de clientes siempre y cuando ya este activa la opcion en la bd
    if(bean.getClientes().equals("Si") || bean.getPortalClientes().equals("Si")) {
    		if(bean.getClientes().equals("Si")) {
    			TrasladoCatalogos.insertQuery(conn, sql, null, null);
    		}
      TrasladoCatalogos tc = new TrasladoCatalogos(conn);
      tc.setVisible(true);
      tc.toFront();
    }      
    return true;

    } catch (Exception e) {
      // Rolls back and shows the exception text; the caller then shows its own error message as
      // well.
      GeneralTools.ROLLBACK();
      Ap.GetMessage(e.toString(), 1, "");
      return false;
    }
  }
  // Escapa un valor de texto para usarlo dentro de un literal SQL entre comillas simples
  private static String sqlTexto(String valor) {
    // null stays null, which concatenates as the text null inside the quotes.
    if (valor == null) {
      return null;
    }
    // Doubles each backslash and each single quote, so it's becomes it''s and the value cannot end
    // the surrounding literal early.
    return valor.replace("\\", "\\\\").replace("'", "''");
  }
  // Elimina el registro del Cliente
  private boolean Eliminar() {
    boolean band = false;
    try {
      // Deletes the row keyed by Campo1 inside a transaction and returns false after a rollback on
      // any exception.
      GeneralTools.START_TRANSACTION();
      Statement stmt = conn.createStatement();
      String sql = "delete from  far_clientes where id_cliente = " + Campo1.getText() + "";
      System.out.println(sql);

      stmt.executeUpdate(sql);
      stmt.close();
      
      // Unlike Actualizar, the delete SQL is queued before COMMIT and without checking the sync
      // option; the transfer window opens only when client sync is Si.
      TrasladoCatalogos.insertQuery(conn, sql, null, null);
      GeneralTools.COMMIT();
      beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn,FrameMain.IdSucursal);
      if(bean.getClientes().equals("Si")) {
        TrasladoCatalogos tc = new TrasladoCatalogos(conn);
        tc.setVisible(true);
        tc.toFront();
      }        
      return true;
    } catch (Exception e) {
      GeneralTools.ROLLBACK();
      Ap.GetMessage(e.toString(), 1, "");
      return false;
    }

  }
  // Boton para confirmar la Actualizacion
  private void jButton1_actionPerformed(ActionEvent e) {

    // The checks run in order; the first failure shows a message, focuses the field and stops, and
    // nothing is saved until all checks pass and the user confirms.
    if (Campo2.getText().length() == 0) {
      Ap.GetMessage("El nombre de el Cliente no puede ser vacio !!!", 3, "Mensaje de Sistema");
      Campo2.grabFocus();
      return;
    }


    // Index 0 is the blank entry the constructor added.
    if(personaJuridica.getSelectedIndex() == 0){
      Ap.GetMessage("Debe de seleccionar si el cliente es persona natural o no.", 3, "Mensaje de Sistema");
      Campo3.grabFocus();
      return;      
    }      
    
    // The first taxpayer type entry counts as not chosen.
    if(idTipoContribuyente.getSelectedIndex() == 0){
      Ap.GetMessage("Debe de seleccionar si el cliente es gran contribuyente o no.", 3, "Mensaje de Sistema");
      idTipoContribuyente.grabFocus();
      return;
    }    

    // With VDUI set to Si, an editable DUI must hold nine digits once dashes and placeholders are
    // removed: 12345678-9 gives 123456789. With any other VDUI, the DUI field is locked before
    // saving.
    if (VDUI.compareTo("Si") == 0) {        
      if (dui.isEditable() && dui.getText().replaceAll("[-_]", "").length() != 9) {
          Ap.GetMessage("El dui de el Cliente debe de ser valido. (01193551-9) agregue todos los ceros.", 3, "Mensaje de Sistema");
          dui.grabFocus();
          return;
      }
    }
    else
    {
        dui.setEditable(false);
    }

    // Registry is required only while its field is editable.
    if(noRegistro.isEditable() && noRegistro.getText().length() == 0){
      Ap.GetMessage("El Registro no puede ser vacio !!!", 3, "Mensaje de Sistema");    
      noRegistro.grabFocus();
      return;
    }      
    
    if(personaJuridica.getSelectedItem().equals("Si")){
    }      
    
    // El giro es requerido cuando el tipo de contribuyente no es Na
    if(!((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")){
      System.out.println("es  " + ((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente() + "   " + giro.getText());
      // Giro is required for every type except Na, but only while the giro picker button is
      // enabled; the check reads the hidden id field.
      if (jButton8.isEnabled() && idGiroEconomico.getText().length() == 0) {
          Ap.GetMessage("El Giro no puede ser vacio !!!", 3, "Mensaje de Sistema");
          giro.grabFocus();
          return;
      }
    }
    
    // Using <= 0 also catches -1, meaning no selection.
    if(nombrePais.getSelectedIndex() <= 0){
      Ap.GetMessage("Debe de elegir el pais.", 3, "Mensaje de Sistema");
      nombrePais.grabFocus();
      return;
    }
    
    // Tipo de Cliente 
    if (nombreTipoCliente.getSelectedIndex() == 0) {
      Ap.GetMessage("Debe de seleccionar el tipo de cliente.", 1, "");
      return;      
    }

    // nombreVendedor
    if (nombreVendedor.getSelectedIndex() == 0) {
      Ap.GetMessage("Debe de seleccionar el vendedor.", 3, "Mensaje de Sistema");
      nombreVendedor.grabFocus();
      return;
    }    
    
    // Limite de Credito
    if (!Gt.IsCurrency(limiteCredito.getText().replaceAll(",", ""))) {
      Ap.GetMessage("El limite de Credito no es valido.", 3, "Mensaje de Sistema");
      limiteCredito.setSelectionStart(0);
      limiteCredito.grabFocus();
      return;      
    }

    // Credit days go through the same currency check as the limit.
    if (!Gt.IsCurrency(diasCredito.getText().replaceAll(",", ""))) {
      Ap.GetMessage("Los Dias de Credito no es valido.", 3, "Mensaje de Sistema");
      diasCredito.setSelectionStart(0);
      diasCredito.grabFocus();
      return;      
    }
    
    // Coordinates are checked only when GPS options are on.
    if (opcionesGps.equals("Si")) {
      // Latitud y Longitud
      if(!GeneralTools.isCurrencyByJava(longitud.getText())){
        Ap.GetMessage("El valor de longitug no es valido.", 1, "");
        longitud.setSelectionStart(0);
        longitud.grabFocus();        
        return;
      }
      if(!GeneralTools.isCurrencyByJava(latitud.getText())){
        Ap.GetMessage("El valor de latitud no es valido.", 1, "");
        latitud.setSelectionStart(0);
        latitud.grabFocus();                        
        return;
      }
    }

    // Validacion de correo electronico
    if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && !(Campo9.getText().equals("")) &&  !Gt.validarEmail(Campo9.getText().trim())){
    	// Email is checked only under the invoicing flag and only when the field is not empty.
    	Ap.GetMessage("El formato del correo no es valido. Si esta seguro que es correcto Contacte con el Administrador", 3, "Mensaje de Sistema");
    	Campo9.grabFocus();     
    	return;
    }
    
    
    // The address check comes after the confirmation prompt, so an empty address is reported only
    // once the user has said yes.
    if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
    	
    	if(Campo3.getText().equals("")){
    		Ap.GetMessage("Debe digitar una direccion.", 3, "Mensaje de Sistema");
            Campo3.grabFocus();      
            return;
    	}
    	
      // Whatever Actualizar returns, the list is reloaded and the form locked, while the fields
      // keep showing the client.
      if (!Actualizar()) {
        Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");
      }
      // recargar tabla
      this.LoadTable("", "", "", "");
      SetNotEditable();
    }
    
  }
  // Boton para Eliminar
  private void jButton2_actionPerformed(ActionEvent e) {
    // After a delete, the list is reloaded, the form cleared and SelectedItem reset, so Edit and
    // Delete need a new selection.
    if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4,"Mensaje de Sistema")) {

      if (!Eliminar()) {
        Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1,"Mensaje de Sistema");
      }
      this.LoadTable("", "", "", "");
      CleanDetail();
      SelectedItem = false;
      SetNotEditable();
    }
  }
  
  // Boton para Ingresar un nuevo Cliente
  private void jButton3_actionPerformed(ActionEvent e) {
    // Opens the entry window for a new client in this branch; afterwards the form is cleared and
    // locked and the list is reloaded.
    IngresarCliente Frame = new IngresarCliente(this,"",true,conn,new JTextField(),idSucursal);
    Frame.setVisible(true);
    CleanDetail();
    Campo1.setText("");
    SetNotEditable();
    this.LoadTable("", "", "", "");
  }
  
  private void Campo8_actionPerformed(ActionEvent e) {
    
  }
  
  // Boton para todos los Registros
  private void jButton12_actionPerformed(ActionEvent e) {
    this.LoadTable("", "", "", "");
  }
  
  // Boton para realizar una Busqueda
  private void jButton11_actionPerformed(ActionEvent e) {
    // Four empty fields are handed to the search window, which writes the criteria into them. They
    // are read as soon as setVisible returns and passed to LoadTable in name, registry, NIT, DUI
    // order.
    JTextField nombre = new JTextField();
    JTextField noRegistro = new JTextField();
    JTextField nit = new JTextField();
    JTextField capturarDui = new JTextField();
    CatalogoClientesBusqueda p = new CatalogoClientesBusqueda(new Frame() , "",true,nombre, noRegistro,nit,capturarDui);
    p.setVisible(true);
    this.LoadTable(nombre.getText(), noRegistro.getText(), nit.getText(), capturarDui.getText());
  }       

  // Cargar los tipos de Clientes
  private void loadTiposClientes() {
    try {
      Statement stmt = conn.createStatement();
      // Only active types ('A') are offered.
      String sql = "Select * from far_clientes_tipos where activo = 'A' ";
System.out.println(sql);      
      nombreTipoCliente.removeAllItems();
      // A blank entry goes into both the vector and the combo first, keeping their indexes
      // aligned.
      idTipoCliente.add("");
      nombreTipoCliente.addItem("");
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        idTipoCliente.add(rs.getString("id_tipo_cliente"));
        nombreTipoCliente.addItem(rs.getString("nombre_tipo_cliente"));
      }
      rs.close();
    stmt.close();      
    } catch (Exception e) {
      System.out.println(e);
    }    
  }  
  
  private void VerDTE() {
	  
	  // Without the invoicing flag, the DTE tab stays but its table and buttons are hidden.
	  if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
		  jTable3.setVisible(true);
		  btnAgregarDTE.setVisible(true);
		  btnEliminarDTE.setVisible(true);
	  }else{
		  jTable3.setVisible(false);
		  btnAgregarDTE.setVisible(false);
		  btnEliminarDTE.setVisible(false);
	  }
  }
  
  // Cargar el mapa marcando la posicion del Cliente
  private void loadMapa() {
    try {
      // Builds a static map request centred on the client with a red marker and sized to the map
      // label; commas are stripped from both coordinates.
      String imageUrl = "http://maps.googleapis.com/maps/api/staticmap?center=" + latitud.getText().replaceAll(",","") + ",%20" + longitud.getText().replaceAll(",","") + "&zoom=16&size=" + mapa.getWidth() + "x" + mapa.getHeight() + "&markers=color:red%7Clabel:S%7C" + latitud.getText().replaceAll(",","") + ",%20" + longitud.getText().replaceAll(",","") + "&format=jpg";
      // The image is also written to image.jpg in the working directory, overwriting it on each
      // load.
      String destinationFile = "image.jpg";
      URL url = new URL(imageUrl);
      InputStream is = url.openStream();
      OutputStream os = null;
      ByteArrayOutputStream imagen = new ByteArrayOutputStream();
      // The nested finally blocks close the input even if writing fails, and close the file even
      // if closing the input fails.
      try {
      os = new FileOutputStream(destinationFile);
  
      byte[] buffer = new byte[2048];
      int length;
      while ((length = is.read(buffer)) != -1) {
        os.write(buffer, 0, length);
        imagen.write(buffer, 0, length);
      }
  
      } finally {
        try {
          is.close();
        } finally {
          if (os != null) {
            os.close();
          }
        }
      }
      // The icon is made from the bytes kept in memory, scaled to the label size.
      mapa.setIcon(new ImageIcon(new ImageIcon(imagen.toByteArray()).getImage().getScaledInstance(mapa.getWidth(), mapa.getHeight(), Image.SCALE_SMOOTH)));
    } catch (IOException e) {
      // On an I/O failure, the old map is removed and the error is shown.
      mapa.setIcon(null);
      Ap.GetMessage(e.toString(),1,"");
    }
  }  
  
  private void formaPago_actionPerformed(ActionEvent e) {
  }

  private void nombreFormaPago_actionPerformed(ActionEvent e) {
  }

  
  private void depto_actionPerformed(ActionEvent e) {    
    // Skips the reload while the department combo is empty.
    if (depto.getItemCount() > 0)
      Gt.loadMunicipio(conn, municipio, depto, "-- Municipio --");
  }    

  /**
   * Legal person Si opens registry, NIT and giro, and any other value locks them. The Homologado
   * rule runs first and the taxpayer type rule last, so the taxpayer type has the final say.
   */
  private void personaNatural_actionPerformed(ActionEvent e) {
    if (personaJuridica.getSelectedItem().equals("Si")) {
      this.chkHomologado_actionPerformed(null);
      noRegistro.setEditable(true);
      nit.setEditable(true);
      giro.setEditable(true);
    }
    else{
      this.chkHomologado_actionPerformed(null);
      noRegistro.setEditable(false);
      nit.setEditable(false);
      giro.setEditable(false);      
    }
    this.idTipoContribuyente_actionPerformed(null);
  }
  
  private void idTipoContribuyente_actionPerformed(ActionEvent e) {
	  // With no selection (-1), nothing changes.
	  if (idTipoContribuyente.getSelectedIndex() >= 0){
		  // indexOf is a substring test: Na, Gb and Ex all match, and so would an empty id. For
		  // those, registry and giro are locked, and NIT is locked only for Ex. Other types open
		  // all three fields only when the country is EL SALVADOR; otherwise the fields keep their
		  // state.
		  if("Na,Gb,Ex".indexOf(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente()) >= 0 ) {
			  noRegistro.setEditable(false);
			  giro.setEditable(false);
			  if("Ex".indexOf(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente()) >= 0){
				  nit.setEditable(false);
			  }
			  else{
				  nit.setEditable(true);
			  }		      
		  }
		  else {
			  if(nombrePais.getSelectedItem().toString().equals("EL SALVADOR")){
				  noRegistro.setEditable(true);
				  giro.setEditable(true);
		          nit.setEditable(true);
			  }
		  }
	  	
	  }	  
  }
  
  private void jButton6_actionPerformed(ActionEvent e) {
    CatalogoClientesImportar cc = new CatalogoClientesImportar(this,conn);
    cc.setVisible(true);    
  }



  private void jButton7_actionPerformed(ActionEvent e) {
	// Opens the branches window for the client in Campo1 and Campo2.
	farClientesSucursalesAdministrador sucs = new farClientesSucursalesAdministrador(this,this.conn,idSucursal,Campo1.getText(),Campo2.getText());
	sucs.setVisible(true);
  }
  
  /**
   * ***********************
   * getter & setters *
   * ***********************
   */
  public String getSelectedClient() {
    // Empty when no client is loaded or after CleanDetail.
    return this.Campo1.getText();
  }
  
  public ArrayList<beanFarClientesSucursales> getClienteSucursales(){
	  return _sucursales;
  }
  
  public void setClientesSucursales(ArrayList<beanFarClientesSucursales> sucursales){
	  // Replaces the list but does not refresh jTable2; fireSucursales does that.
	  this._sucursales = sucursales;
  }
  	// Metodo para la tabla de clientes sucursales
 	public void fireSucursales() {
	
	// A new model is built on every call and reads _sucursales live, so this must be called again
	// whenever that field is replaced.
	jTable2.setModel(new SortableTableModel() {

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public int getRowCount() {
			return _sucursales.size();
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return "Nombre Sucursal";
			case 1:
				return "Telefono";
			default:
				return "";
			}
		}

		@Override
		public Class getColumnClass(int c) {
			switch (c) {
			case 1:
				return String.class;
			default:
				return beanFarClientesSucursales.class;
			}
		}

		

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		@Override
		public Object getValueAt(int row, int column) {
			beanFarClientesSucursales bean = _sucursales.get(row);
			switch (column) {
			case 0:
				return bean.getNombreClienteSucursal();
			case 1:
				return bean.getTelefonoSucursal();
			default:
				return bean;
			}
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			// No column is writable; the call only fires an update.
			beanFarClientesSucursales bean = _sucursales.get(row);

			switch (column) {
			}
			fireTableCellUpdated(row, column);
		}

		
	});

	jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(100);
	jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(35);
	jTable2.setRowHeight(20);

	jTable2.setFont(new java.awt.Font("Tahoma", 0, 13));
	// Clicking a header sorts the rows, after which view order no longer matches list order.
	jTable2.setAutoCreateRowSorter(true);
	jTable2.clearSelection();

	}
  
 private void jComboBox1_actionPerformed(ActionEvent e) {
        
 }

 private void municipio_actionPerformed(ActionEvent e) {
    // Fills the zona text from the chosen municipality, skipping while the combo is empty.
    if (municipio.getItemCount() > 0)
      Gt.loadZonaMunicipio(conn, zona, municipio, "-- Zona --");  
 }

  private void nombrePais_actionPerformed(ActionEvent e) {
    // Outside edit mode, country changes, including those SelectValue makes, leave the fields
    // alone.
    if(editar){      
        if(!nombrePais.getSelectedItem().toString().equals("EL SALVADOR")){
          tipoDocExtranjero.setEnabled(true);
          docExtranjero.setEditable(true);
          noRegistro.setEditable(false);
          giro.setEditable(false);
          dui.setEditable(false);
          jButton8.setEnabled(false);
          nit.setEditable(false);
        }else{
          tipoDocExtranjero.setEnabled(false);
          docExtranjero.setEditable(false);
          idTipoContribuyente.actionPerformed(e);
          this.chkHomologado_actionPerformed(null);
          jButton8.setEnabled(true);
          giro.setEditable(true);
          // Reapplies the whole update mode, which repeats the country and taxpayer type rules.
          this.SetEditableUpdate();
        }
    }
  }
 
  
  /**
   * Reads a client's DTE contacts into columnsDTE and refreshes jTable3. code is quoted, so ""
   * matches no client and leaves the list empty.
   */
  public void loadDatosDTE(String code){
	//Variables
	String sql = "SELECT cl.ID_CLIENTE_TIPO_ENVIO_DTE, dt.ID_TIPO_ENVIO_DTE, dt.NOMBRE_TIPO_ENVIO_DTE, cl.ENVIO_A, cl.NOMBRE_CONTACTO, cl.CARGO_PUESTO_LAB\n" + 
	             "FROM far_clientes_tipos_envios_dte cl, far_tipos_envios_dte dt\n" + 
		         "WHERE cl.ID_TIPO_ENVIO = dt.ID_TIPO_ENVIO_DTE\n" + 
		         "AND id_cliente = '"+code+"'";
	    
				System.out.println(sql);
				try
				    	  {
				    	  		Statement st = conn.createStatement();
				    	  		ResultSet rs = st.executeQuery(sql);
				    	  		// The list is cleared only after the query succeeds, so a failing
				    	  		// query keeps the previous rows.
				    	  		this.columnsDTE.clear();
				    	  		
				    	  		
				    	  
				    	  		while(rs.next()){ 
				    	  	    	beansDTE bean = new beansDTE();
				    	            bean.setIdEnvioDte(rs.getString("ID_CLIENTE_TIPO_ENVIO_DTE"));
				    	  		    bean.setIdTipoEnvio(rs.getString("ID_TIPO_ENVIO_DTE"));
				    	  		    bean.setNombreEnvio(rs.getString("NOMBRE_TIPO_ENVIO_DTE"));
									bean.setDatoDeEnvio(rs.getString("ENVIO_A"));
									bean.setNombreContacto(rs.getString("NOMBRE_CONTACTO"));
									bean.setCargoContacto(rs.getString("CARGO_PUESTO_LAB"));
							    	  		    
				    	  		    this.columnsDTE.add(bean);
				    	  			
				    	  		}
				    	  		st.close();
				    	  		rs.close();
				    	  	}
				    	   catch (Exception e){
				    	 	  e.printStackTrace();
				    	   }
			
			
			// reload runs even after an error.
			reload();

  }
  
  /**
   * Attaches dataModelDTE and sets the column widths, but only when the invoicing flag is on;
   * otherwise jTable3 keeps its model.
   */
  public void reload(){
	  
	if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){ 
		jTable3.setModel(this.dataModelDTE);
		
		jTable3.getColumn(jTable3.getColumnName(0)).setPreferredWidth(100);
		jTable3.getColumn(jTable3.getColumnName(1)).setPreferredWidth(110);
		jTable3.getColumn(jTable3.getColumnName(2)).setPreferredWidth(70);
		jTable3.getColumn(jTable3.getColumnName(3)).setPreferredWidth(130);
	
		jTable3.setFont(new java.awt.Font("Tahoma", 0, 13));		
		// Renderer para el Header
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(JLabel.CENTER);
	    renderer.setBackground(new Color(224,223,227));
	    renderer.setFont(new Font("Verdana", Font.BOLD, 10));
	    renderer.setBorder(jTable3.getBorder());	    
	}  
  }     

  private void jButton8_actionPerformed(ActionEvent e) {
    // CatalogoGiros receives giro and the hidden idGiroEconomico, so the chosen activity's name
    // and id both land in the form.
    CatalogoGiros cg = new CatalogoGiros(null,"",conn,true,giro,idGiroEconomico);
    cg.setVisible(true);
  }

  private void chkHomologado_actionPerformed(ActionEvent e) {
    // Homologado clients use DUI instead of NIT, so NIT is cleared as well as locked.
    if (chkHomologado.isSelected()) {
      dui.setEditable(true);  
      nit.setEditable(false);
      nit.setText(null);
    }
    else {
      dui.setEditable(false);    
      nit.setEditable(true);
    }
  }

  private void btnAgregarDTE_actionPerformed(ActionEvent e) {
	  // The dialog receives columnsDTE itself, the same list the DTE table reads.
	  IngresarInformacionDTE inDTE = new IngresarInformacionDTE(this, null, null, "", true, this.conn,this.columnsDTE,false);
	  inDTE.setVisible(true);
  	
  }

  private void btnEliminarDTE_actionPerformed(ActionEvent e) {
  	  // With no selection (-1), nothing happens. jTable3 has no sorter, so the view row is also
  	  // the list index.
  	  int selectedRow = jTable3.getSelectedRow();
  	  if (selectedRow < 0) {
  		  return;
  	  }
  	  // Removing from columnsDTE and then firing a data change redraws the table from the list.
  	  columnsDTE.remove(selectedRow);
  	  ((DefaultTableModel)jTable3.getModel()).fireTableDataChanged();
   }

private void Campo4_actionPerformed(ActionEvent e) {
}
 
}
