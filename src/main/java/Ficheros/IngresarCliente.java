/*
 * Collects a new customer's data in a modal form, validates it and writes it to far_clientes as
 * one INSERT inside a transaction. The constructor builds the form, fills the combo boxes from the
 * open connection, and locks fields according to user options and branch settings. After that,
 * action handlers make registro, nit, dui, giro and the foreign-document fields editable or
 * read-only as the country, contributor type, legal-person choice and homologated box change. The
 * insert button runs the checks in order, calls Insertar, saves the DTE contact rows in columnsDTE
 * under the new code and closes the dialog. The chosen code is written back into the caller's
 * idCliente text field, and the same SQL may be replayed through TrasladoCatalogos when catalog
 * sync for clients is on.
 */
package Ficheros;

import Beans.beanTipoContribuyente;
import Beans.beansDTE;
import Beans.beansGenericoString;
import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Form state lives in the Swing components and a few parallel vectors. Insertar reads the
 * components directly, so the editable and enabled states set by the handlers decide which values
 * reach the database.
 */
public class IngresarCliente extends JDialog {

    private JButton jButton1 = new JButton();
    private JTable jTable1 = null;
    private Connection conn = null;
    /**
     * Holds the last INSERT text after a successful Insertar. LoadMaxId declares its own local
     * variable of the same name.
     */
    private String sql2 = "";
    Font Tahoma = new Font("Tahoma", 0, 11);
    DefaultTableModel dtm = new DefaultTableModel();
    /**
     * Country ids, filled by Gt.loadPaises together with nombrePais. Insertar reads an id at
     * nombrePais's selected index.
     */
    private Vector idPais = new Vector();
    /**
     * Flat row-major storage for dataModel: each row takes two consecutive elements, so the
     * element count divided by 2 is the row count.
     */
    Vector columns = new Vector();
    /**
     * Column headers for dataModel, read by position.
     */
    Vector Nombrecolumns = new Vector();
    /**
     * Read-only two-column model over the flat columns vector.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // 2 * ((row + 1) - 1) + col reduces to 2 * row + col, so row 1, column 1 reads element
            // 3.
            return columns.elementAt(2 * ((row + 1) - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The column class is taken from row 0, so it needs at least one row to be present.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Appends the value to columns without using row or column, so each call adds exactly one
        // element.
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };

    /**
     * DTE contact rows shared by dataModelDTE, the IngresarInformacionDTE dialog, the delete
     * button and DTETools.guardarDetalleDTE after the insert. Cell edits change the beans in
     * place.
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    

    /**
     * Table model that ignores DefaultTableModel's own storage and routes every count, value and
     * edit to columnsDTE.
     */
    DefaultTableModel dataModelDTE = new DefaultTableModel() {
        String []colNames = {"Tipo Envio", "Envio a"};
        

            public int getColumnCount() {
                return colNames.length;
            }

            public int getRowCount() {
                return columnsDTE.size();
            }

            public Object getValueAt(int row, int col) {
                // The row index is the list index. Column 0 shows the send-type name, column 1 the
                // destination, and any other column an empty string.
                beansDTE bean = columnsDTE.get(row);
                switch (col){
                    case 0: return bean.getNombreEnvio();
                    case 1: return bean.getDatoDeEnvio();
                }
                return "";
            }

            public String getColumnName(int column) {
                return colNames[column];
                }    

            // The type comes from row 0's value, like the flat model above.
            public Class getColumnClass(int c) {
                if(getValueAt(0,c).getClass() == null)
                    return String.class;
                else
                    return getValueAt(0, c).getClass();
            }

            public boolean isCellEditable(int row, int col) {
                // Only the destination column can be edited; the send type is fixed when the row
                // is added.
                if(col == 1)
                    return true;
                else
                    return false;
            }
            
            // Edits to column 1 are checked against the row's id type before they are stored. A
            // rejected value keeps the old destination and shows a message. Id types other than
            // "1" and "2" store nothing.
            public void setValueAt(Object aValue, int row, int column) {
                beansDTE bean = columnsDTE.get(row);
                if(column == 1){
                if(bean.getIdTipoEnvio().equals("1")){
                    // Type "1" accepts exactly 8 characters that Gt.IsNumber accepts. For example,
                    // 71234567 is stored, while the 7-character 7123456 is rejected.
                    if(aValue.toString().length() == 8 && Gt.IsNumber(aValue.toString()))
                        bean.setDatoDeEnvio(aValue.toString());
                    else
                        Ap.GetMessage("El formato de numero no es valido.", 3, "Mensaje de Sistema");
                }else if(bean.getIdTipoEnvio().equals("2")){
                    // Type "2" stores the value only when GeneralTools.validarEmail accepts it.
                    if(!GeneralTools.validarEmail(aValue.toString()))
                        Ap.GetMessage("El formato del correo no es valido.", 3, "Mensaje de Sistema");
                    else
                        bean.setDatoDeEnvio(aValue.toString());
                }
                }
                // Fired whether or not the value was stored, so the cell repaints with whatever
                // the bean now holds.
                fireTableCellUpdated(row, column);
            }

        };

    /**
     * Re-enabled just before the dialog is disposed, in both the insert and close handlers.
     */
    private JFrame Ventana = new JFrame();
    private JTextField Campo12 = new JTextField();
    private JTextField Campo13 = new JTextField();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel15 = new JLabel();
    private JTextField noRegistro = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JTextField giro = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private JTextField Campo14 = new JTextField();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea Campo11 = new JTextArea();
    /**
     * Replaced in the constructor by a field masked as ########-#, before jbInit places it on the
     * panel.
     */
    private JFormattedTextField dui = new JFormattedTextField();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JTextField Campo5 = new JTextField();
    private JTextField Campo4 = new JTextField();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea Campo3 = new JTextArea();
    private JTextField Campo2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel16 = new JLabel();
    /**
     * Replaced in the constructor by a field masked as ####-######-###-#, before jbInit places it
     * on the panel.
     */
    private JFormattedTextField nit = new JFormattedTextField();
    Icon Ok = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/check2.png"));
    Icon Cerrar = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/delete2.png"));
    private String IdSucursal = "";
    private JLabel jLabel18 = new JLabel();
    private JComboBox idTipoContribuyente = new JComboBox();
    private JTextField idCliente = new JTextField();
    /**
     * The constructor assigns this field, not IdSucursal. Insertar writes it unquoted as
     * id_sucursal, and Gt.validarDuiSucursal reads the same branch id.
     */
    private String idSucursal = "";
    private JLabel jLabel19 = new JLabel();
    /**
     * Client-type ids kept in step with nombreTipoCliente's items. Index 0 is the blank entry in
     * both, so a combo index is also the vector index of its id.
     */
    private Vector idTipoCliente = new Vector();
    private JComboBox nombreTipoCliente = new JComboBox();
    private JLabel jLabel110 = new JLabel();
    private JComboBox nombreVendedor = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JTextField Campo9 = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JLabel jLabel111 = new JLabel();
    private JTextField limiteCredito = new JTextField();
    private JLabel jLabel113 = new JLabel();
    private JTextField diasCredito = new JTextField();
    private JComboBox depto = new JComboBox();
    private JComboBox municipio = new JComboBox();
    private JTextField licencia = new JTextField();
    private JLabel jLabel17 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    private JComboBox personaJuridica = new JComboBox();
    private JLabel jLabel114 = new JLabel();
    private JComboBox nombrePais = new JComboBox();
    /**
     * Set from Gt.validarDuiSucursal. Only the value "Si" makes the insert button demand a
     * complete dui.
     */
    String VDUI;
    /**
     * Written unquoted into ID_USUARIO_WEB. If setIdUsuarioWeb was never called, string
     * concatenation turns it into the SQL literal null.
     */
    private String idUsuarioWeb;
    private JComboBox tipoDocExtranjero = new JComboBox();
    private JTextField docExtranjero = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel115 = new JLabel();
    private JTextField pasaporte = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton btnEliminarDTE = new JButton();
    private JButton btnAgregarDTE = new JButton();
    private JTable jTable2 = new JTable();
    private JButton btnGiro = new JButton();
    /**
     * Holds the id of the chosen giro. It is never added to a panel; CatalogoGiros fills it, and
     * Insertar writes it as ID_GIRO.
     */
    private JTextField idGiroEconomico = new JTextField();
    /**
     * Switches between dui and nit entry; see chkHomologado_actionPerformed.
     */
    private JCheckBox chkHomologado = new JCheckBox();

    DTETools dt = new DTETools();
    ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Builds and fills the form. idCliente is the caller's field that receives the new code, and
     * conn stays in use for every later query. Any exception during setup is only printed, which
     * can leave a partly built dialog.
     */
    public IngresarCliente(Frame parent, String title, boolean modal, Connection conn, JTextField idCliente, String idSucursal) {
        //Calling the JDialog constructor 
        super(parent, title, modal);
        //adding formats to "DUI" 
        //and "NIT"
        try {
            // The masks must be in place before jbInit, because jbInit adds whichever dui and nit
            // instances the fields hold at that moment. The first mask takes 9 digits, as
            // 12345678-9; the second takes 14.
            MaskFormatter mfCC = new MaskFormatter("########-#");
            mfCC.setPlaceholderCharacter('_');
            MaskFormatter mfCC1 = new MaskFormatter("####-######-###-#");
            mfCC1.setPlaceholderCharacter('_');
            dui = new JFormattedTextField(mfCC);
            nit = new JFormattedTextField(mfCC1);
            jbInit();
            setResizable(false);
            VerDTE();
            personaJuridica.addItem("");
            personaJuridica.addItem("Si");
            personaJuridica.addItem("No");
            // Replaces the form's own idCliente with the caller's field, so Insertar's setText
            // reaches the caller. conn is set after jbInit and before every loader that queries
            // it.
            this.idCliente = idCliente;
            this.idSucursal = idSucursal;
            this.conn = conn;
            Gt.loadPaises(conn, idPais, nombrePais);
            Gt.loadTipoContribuyente(conn, idTipoContribuyente, "- Elija -");
            // Also fills idTipoCliente, which the option "132" check below searches.
            loadTiposClientes();
            Gt.loadTiposDocumentos(conn, tipoDocExtranjero, "- Elija -");
            Gt.loadVendedores(conn, nombreVendedor, "- Elija -");
            //Centers the form
            Gt.centerFrame(this);

            // When FrameMain.s.ValidarOpcion returns false for these option codes, the credit
            // fields become read-only and keep their defaults of 0.00 and 0.
            if (!FrameMain.s.ValidarOpcion("90", FrameMain.idUsuario, conn, false, false)) {
                limiteCredito.setEditable(false);
            }
            if (!FrameMain.s.ValidarOpcion("91", FrameMain.idUsuario, conn, false, false)) {
                diasCredito.setEditable(false);
            }
            if (!FrameMain.s.ValidarOpcion("132", FrameMain.idUsuario, conn, false, false)) {
                // Selects the client type whose id is "0" and disables the combo so the user
                // cannot change it.
                nombreTipoCliente.setSelectedIndex(idTipoCliente.indexOf("0"));
                nombreTipoCliente.setEnabled(false);
            }
            // This value is consulted only by the dui check in jButton1_actionPerformed.
            VDUI=Gt.validarDuiSucursal(conn, idSucursal);
            setIconImage(GeneralTools.iconoWifin);
            Gt.loadDepartamentos(conn, depto, "-- Departamento --");
            // dataModelDTE is attached only when ConstantesSistema's branch flag is on. Otherwise
            // jTable2 keeps its default model, and VerDTE has already hidden it.
            if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
                loadDatosDTE();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization 
    private void jbInit() throws Exception {
        // The content pane uses absolute bounds. The tab panels use XYLayout, where each
        // XYConstraints gives x, y, width and height. A 522 by 579 window holds the 500 by 505
        // tabs at 10,10 and the button at y 525.
        getContentPane().setLayout(null);
        setSize(new Dimension(522, 579));
        setTitle("Nuevo Cliente");
        setFont(new Font("Verdana", Font.PLAIN, 11));
        jButton1.setText("Ingresar");
        jButton1.setBounds(new Rectangle(195, 525, 110, 25));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setIcon(Ok);
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);

        btnEliminarDTE.setText("Eliminar");
        btnEliminarDTE.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnEliminarDTE_actionPerformed(e);
                }
            });
        btnAgregarDTE.setText("Agregar");
        btnAgregarDTE.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnAgregarDTE_actionPerformed(e);
                }
            });
        btnGiro.setText("...");
        btnGiro.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnGiro_actionPerformed(e);
                }
            });
        chkHomologado.setText("Homologado ");
        chkHomologado.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkHomologado.setHorizontalAlignment(SwingConstants.RIGHT);
        chkHomologado.setFont(new Font("Tahoma", Font.PLAIN, 13));
        chkHomologado.setActionCommand("Homologado");
        chkHomologado.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    chkHomologado_actionPerformed(e);
                }
            });
        jLabel15.setText("Registro(*):");
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noRegistro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setText("Giro(*):");
        giro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // giro starts read-only and is normally filled through btnGiro and CatalogoGiros. The
        // handlers may later make it editable.
        giro.setEditable(false);
        jLabel13.setText("Fax:");
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo14.setFont(new Font("Verdana", Font.PLAIN, 11));
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        Campo11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo11.setLineWrap(true);
        Campo11.setWrapStyleWord(true);
        dui.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel11.setText("Dui:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Nombre(*):");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Municipio:");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Departamento:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Celular:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Teléfono:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        Campo5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        Campo3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo3.setLineWrap(true);
        Campo3.setWrapStyleWord(true);
        Campo2.setToolTipText("null");
        Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Otros Datos:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setToolTipText("null");
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("Nit(*):");
        nit.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel18.setText("Tipo Contri.:(*)");
        jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoContribuyente.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoContribuyente.setBackground(SystemColor.window);
        idTipoContribuyente.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    idTipoContribuyente_actionPerformed(e);
                }
            });
        jLabel19.setText("(*)Campos Obligatorios");
        jLabel19.setFont(new Font("Verdana", Font.BOLD, 10));
        nombreTipoCliente.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreTipoCliente.setBackground(SystemColor.window);
        jLabel110.setText("Tipo Cliente(*):");
        jLabel110.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreVendedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreVendedor.setBackground(SystemColor.window);
        jLabel112.setText("Vendedor(*):");
        jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("@:");
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel111.setText("Limite Credito(*):");
        jLabel111.setFont(new Font("Tahoma", Font.PLAIN, 13));
        limiteCredito.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // These defaults pass the Gt.IsCurrency checks when the credit fields are locked.
        limiteCredito.setText("0.00");
        jLabel113.setText("Dias Credito(*):");
        jLabel113.setFont(new Font("Tahoma", Font.PLAIN, 13));
        diasCredito.setFont(new Font("Tahoma", Font.PLAIN, 13));
        diasCredito.setText("0");
        depto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        depto.setBackground(SystemColor.window);
        depto.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    depto_actionPerformed(e);
                }
            });
        municipio.setBackground(SystemColor.window);
        jLabel17.setText("Licencia:");
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel21.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel21.setText("Persona Juridica:");
        personaJuridica.setFont(new Font("Tahoma", Font.PLAIN, 13));
        personaJuridica.setBackground(SystemColor.window);
        personaJuridica.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    personaNatural_actionPerformed(e);
                }
            });
        jLabel114.setText("Pais (*):");
        jLabel114.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombrePais.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombrePais.setBackground(SystemColor.window);
        nombrePais.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombrePais_actionPerformed(e);
                }
            });
        // The foreign-document fields start locked. nombrePais_actionPerformed opens them for any
        // country other than EL SALVADOR.
        tipoDocExtranjero.setEnabled(false);
        docExtranjero.setEditable(false);
        jLabel1.setText("Tip.Doc.Ext:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Nº Doc.Ext:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel115.setText("Pasaporte:");
        jLabel115.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(10, 10, 500, 505));
        jPanel1.add(chkHomologado, new XYConstraints(328, 168, 135, 20));
        jPanel1.add(btnGiro, new XYConstraints(433, 338, 25, 20));
        jPanel1.add(pasaporte, new XYConstraints(328, 193, 135, 20));
        jPanel1.add(jLabel115, new XYConstraints(258, 198, 70, 15));
        jPanel1.add(jLabel2, new XYConstraints(258, 293, 110, 15));
        jPanel1.add(jLabel1, new XYConstraints(258, 268, 85, 15));
        jPanel1.add(docExtranjero, new XYConstraints(328, 288, 135, 20));
        jPanel1.add(tipoDocExtranjero, new XYConstraints(328, 263, 135, 20));
        jPanel1.add(nombrePais, new XYConstraints(123, 263, 130, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 268, 85, 15));
        jPanel1.add(personaJuridica, new XYConstraints(398, 68, 65, 20));
        jPanel1.add(jLabel21, new XYConstraints(258, 73, 115, 15));
        jPanel1.add(jLabel17, new XYConstraints(3, 198, 55, 15));
        jPanel1.add(licencia, new XYConstraints(123, 193, 130, 20));
        jPanel1.add(municipio, new XYConstraints(328, 143, 135, 20));
        jPanel1.add(depto, new XYConstraints(123, 143, 130, 20));
        jPanel1.add(diasCredito, new XYConstraints(348, 413, 115, 20));
        jPanel1.add(jLabel113, new XYConstraints(253, 418, 95, 15));
        jPanel1.add(limiteCredito, new XYConstraints(123, 413, 115, 20));
        jPanel1.add(jLabel111, new XYConstraints(3, 418, 110, 15));
        jPanel1.add(jLabel12, new XYConstraints(258, 123, 40, 15));
        jPanel1.add(Campo9, new XYConstraints(328, 118, 135, 20));
        jPanel1.add(jLabel112, new XYConstraints(3, 393, 120, 15));
        jPanel1.add(nombreVendedor, new XYConstraints(123, 388, 340, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 368, 95, 15));
        jPanel1.add(nombreTipoCliente, new XYConstraints(123, 363, 340, 20));
        jPanel1.add(jLabel19, new XYConstraints(173, 458, 285, 15));
        jPanel1.add(idTipoContribuyente, new XYConstraints(123, 68, 130, 20));
        jPanel1.add(jLabel18, new XYConstraints(3, 73, 110, 15));
        jPanel1.add(nit, new XYConstraints(123, 313, 340, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 318, 80, 15));
        jPanel1.add(jLabel15, new XYConstraints(3, 293, 80, 15));
        jPanel1.add(noRegistro, new XYConstraints(123, 288, 130, 20));
        jPanel1.add(jLabel14, new XYConstraints(3, 343, 50, 15));
        jPanel1.add(giro, new XYConstraints(123, 338, 305, 20));
        jPanel1.add(jLabel13, new XYConstraints(258, 98, 40, 15));
        jPanel1.add(Campo14, new XYConstraints(328, 93, 135, 20));
        jScrollPane3.getViewport().add(Campo11, null);
        jPanel1.add(jScrollPane3, new XYConstraints(123, 218, 340, 40));
        jPanel1.add(dui, new XYConstraints(123, 168, 130, 20));
        jPanel1.add(jLabel11, new XYConstraints(3, 173, 115, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 8, 80, 15));
        jPanel1.add(jLabel9, new XYConstraints(258, 148, 65, 15));
        jPanel1.add(jLabel8, new XYConstraints(3, 148, 100, 15));
        jPanel1.add(jLabel6, new XYConstraints(3, 123, 75, 15));
        jPanel1.add(jLabel5, new XYConstraints(3, 98, 80, 15));
        jPanel1.add(jLabel4, new XYConstraints(5, 40, 60, 15));
        jPanel1.add(Campo5, new XYConstraints(123, 118, 130, 20));
        jPanel1.add(Campo4, new XYConstraints(123, 93, 130, 20));
        jScrollPane2.getViewport().add(Campo3, null);
        jPanel1.add(jScrollPane2, new XYConstraints(123, 28, 340, 35));
        jPanel1.add(Campo2, new XYConstraints(123, 3, 340, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 223, 115, 15));
        jScrollPane3.getViewport();
        jScrollPane2.getViewport();
        jTabbedPane1.addTab("Datos Generales", jPanel1);

		jPanel2.add(btnAgregarDTE, new XYConstraints(383, 218, 75, 21));
		jPanel2.add(btnEliminarDTE, new XYConstraints(383, 178, 75, 21));
		// jTable2 sits in this scroll pane, which VerDTE leaves visible even when it hides the
		// table.
		jScrollPane1.setBorder(BorderFactory.createTitledBorder("Contacto DTE"));
        jScrollPane1.getViewport().add(jTable2, null);
		jPanel2.add(jScrollPane1, new XYConstraints(28, 28, 335, 205));
		jTabbedPane1.addTab("DTE",jPanel2);

        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(jButton1, null);
        Campo12.setText("");
        Campo13.setText("");
    }

    /**
     * Opens the transaction with GeneralTools.START_TRANSACTION, runs one INSERT, may queue the
     * same statement for catalog sync, then commits. On any exception it rolls back, shows the
     * error and returns false. It returns true only after COMMIT, with the caller's idCliente set
     * to the chosen code.
     */
    public boolean Insertar() {
        String sql = "";
        try {
            GeneralTools.START_TRANSACTION();
            System.out.println(dui.getValue());
            String codigo = "", codigoCliente = null;
            // Picks the id_cliente code in priority order: registro, then dui, then nit, then the
            // next number from LoadMaxId. codigoCliente is set only in the LoadMaxId cases;
            // otherwise it stays null and becomes the SQL literal null. For example, registro
            // 123-4 gives the code 1234.
            if (!noRegistro.getText().trim().equals("")) {
                codigo = noRegistro.getText().replaceAll("-", "");
            } else if (dui.getValue() != null && !dui.getText().trim().equals("")) { //Si el campo dui ha sido llenado
                // A complete dui is 10 characters once the placeholders are removed, such as
                // 12345678-9, and then the code is its 9 digits, 123456789. A partly filled dui
                // falls back to LoadMaxId; both inner branches do the same thing.
                if (dui.getText().replaceAll("_", "").length() != 10)
                     //Si el DUI esta incompleto el codigo se toma de la secuencia
                {
                    if (dui.isEditable() && dui.getText().replaceAll("-", "").length() != 9)
                    {
                        codigo = LoadMaxId();
                        codigoCliente = codigo;
                    } else {
                        codigo = LoadMaxId();
                        codigoCliente = codigo;
                    }
                } else {
                    codigo = dui.getText().replaceAll("-", "");
                }
            } else if (nit.getValue() != null && !nit.getText().trim().equals("")) {
                // The nit text has 14 characters once its dashes are removed, and the code keeps
                // the first 11. For example, 1234-567890-123-4 becomes 12345678901.
                codigo = nit.getText().replaceAll("-", "").substring(0, 11);
            } else {
                codigo = LoadMaxId();
                codigoCliente = codigo;
            }
            // The column and value lists must stay aligned: ID_GIRO appears in both only while
            // btnGiro is enabled. ES_HOMOLOGADO receives the checkbox state as a bare true or
            // false. Text values go through escaparTexto, while the ids, branch, company, user and
            // credit values are placed unquoted. Commas are stripped from the credit fields, so
            // 1,250.00 is written as 1250.00. dui and nit are written only when editable and not
            // the empty mask; otherwise they are null. Registro is null when not editable, and the
            // foreign-document type is '0' when its combo is disabled.
            sql =
                "INSERT INTO  far_clientes(id_cliente,codigo_cliente,NOMBRE_cliente,direccion,telefono,celular,ID_DEPARTAMENTO,ID_CIUDAD,dui,otros_datos,fax,giro,registro,nit,gran_contribuyente,id_sucursal,ID_EMPRESA," +
                "ID_TIPO_CLIENTE,ID_VENDEDOR,LIMITE_CREDITO, DIAS_CREDITO,EMAIL,DEPARTAMENTO,MUNICIPIO,LICENCIA,id_pais,persona_juridica,ID_USUARIO_WEB,ID_TIPO_DOC_EXTRANJERO," +
                "DOC_EXTRANJERO,PASAPORTE " + (btnGiro.isEnabled() ? ", ID_GIRO " : "") + ", ES_HOMOLOGADO " +")values('" + escaparTexto(codigo) + "'," + codigoCliente + ",'" +
                escaparTexto(Campo2.getText()) + "','" + escaparTexto(Campo3.getText()) + "','" +
                escaparTexto(Campo4.getText()) + "','" + escaparTexto(Campo5.getText()) + "','" + escaparTexto(((beansGenericoString)depto.getSelectedItem()).getId()) + "','" + escaparTexto(((beansGenericoString)municipio.getSelectedItem()).getId()) + "'," +
                (dui.isEditable() &&!dui.getText().equals("________-_") && !dui.getText().trim().equals("") ? ("'" + escaparTexto(dui.getText().trim()) + "'") : "null") + ",'" + escaparTexto(Campo11.getText()) +
                "','" + escaparTexto(Campo14.getText()) +
                "'," + (btnGiro.isEnabled() ? "'" + escaparTexto(giro.getText()) + "'":"''")+ "," +(noRegistro.isEditable()?("'" + escaparTexto(noRegistro.getText()) + "'"):"null") +","+(nit.isEditable()&&!nit.getText().equals("____-______-___-_")? ("'" + escaparTexto(nit.getText()) + "'"):"null") +",'"+escaparTexto(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente())+"',"+
                                  idSucursal+","+ConstantesSistema.getID_EMPRESA()+","+idTipoCliente.elementAt(nombreTipoCliente.getSelectedIndex())+",'"+escaparTexto(((beansGenericoString)nombreVendedor.getSelectedItem()).getId())+"',"+
                               limiteCredito.getText().replaceAll(",", "")+","+diasCredito.getText().replaceAll(",", "")+",'"+escaparTexto(Campo9.getText())+"','"+escaparTexto(((beansGenericoString)depto.getSelectedItem()).getNombre())+"','"+escaparTexto(((beansGenericoString)municipio.getSelectedItem()).getNombre())+
                               "','"+escaparTexto(licencia.getText())+"',"+idPais.elementAt(nombrePais.getSelectedIndex())+
                               ",'"+ escaparTexto(String.valueOf(personaJuridica.getSelectedItem()))+"',"+idUsuarioWeb+",'"+(tipoDocExtranjero.isEnabled()?escaparTexto(((beansGenericoString)tipoDocExtranjero.getSelectedItem()).getId()): "0")+"','"+escaparTexto(docExtranjero.getText())+
                                "','"+escaparTexto(pasaporte.getText())+"'" + (btnGiro.isEnabled() ? ",'" + escaparTexto(idGiroEconomico.getText()) + "'":"")+ ","+chkHomologado.isSelected()+")";
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            try {
                stmt.executeUpdate(sql);
            } finally {
                stmt.close();
            }
            // When clients are synced for FrameMain.IdSucursal, the same SQL text goes to
            // TrasladoCatalogos.insertQuery before COMMIT, so an exception there also rolls back
            // the insert.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            if (bean.getClientes().equals("Si"))
                TrasladoCatalogos.insertQuery(conn, sql, null, null);
            GeneralTools.COMMIT();
            // Set only after COMMIT. jButton1_actionPerformed then uses this text as the key for
            // the DTE rows.
            idCliente.setText(codigo);
            sql2 = sql;
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
        }
        return false;
    }

    /**
     * Doubles each single quote so text can sit inside a quoted SQL literal; for example, O'Neil
     * becomes O''Neil. A null input is returned as null.
     */
    private static String escaparTexto(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a message and
     * usually focusing the related field. The insert runs only when every check passes.
     * existeElCliente, the only check that queries the database, runs after all the field checks.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (Campo3.getText().equals("")) {
            Ap.GetMessage("Debe digitar la direccion.", 3, "Mensaje de Sistema");
            Campo3.grabFocus();
            return;
        }
        // For each of these combos, index 0 counts as no choice. For personaJuridica and
        // nombreTipoCliente, index 0 is the blank entry added in this class.
        if (idTipoContribuyente.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el cliente es gran contribuyente o no.", 3,
                          "Mensaje de Sistema");
            idTipoContribuyente.grabFocus();
            return;
        }
        if(depto.getSelectedIndex() == 0 ){
            Ap.GetMessage("Debe seleccionar un departamento", 3, "Mensaje de Sistema");
            depto.grabFocus();
            return;
        }
        if(municipio.getSelectedIndex() == 0){
            Ap.GetMessage("Debe seleccionar un municipio", 3, "Mensaje de Sistema");
            municipio.grabFocus();
            return;
        }
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre de el Cliente no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (personaJuridica.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el cliente es persona natural o no.", 3,
                          "Mensaje de Sistema");
            Campo3.grabFocus();
            return;
        }
        // Applies only when VDUI is "Si" and dui is editable. Dashes and underscores are stripped
        // first, so 12345678-9 leaves 9 digits and passes, while 1234____-_ leaves 4 and fails.
        if (VDUI.compareTo("Si")==0 && dui.isEditable() && dui.getText().replaceAll("[-_]", "").length() != 9) {
            Ap.GetMessage("El dui de el Cliente debe de ser valido. (01193551-9) agregue todos los ceros.",
                          3, "Mensaje de Sistema");
            dui.grabFocus();
            return;
        }

        if (noRegistro.isEditable() && noRegistro.getText().length() == 0) {
            Ap.GetMessage("El Registro no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        System.out.println(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente());
        // A giro id is required only while btnGiro is enabled and the contributor type id is not
        // "Na".
        if (btnGiro.isEnabled() && idGiroEconomico.getText().length() == 0 &&
            !((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")) {
            Ap.GetMessage("El Giro no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        // A full 14-digit nit is required only for a legal person ("Si") whose nit field is
        // editable.
        if (nit.isEditable() && personaJuridica.getSelectedItem().toString().equals("Si") && nit.getText().replaceAll("[-_]", "").length() != 14) {
            Ap.GetMessage("El NIT debe de ser valido.", 3, "Mensaje de Sistema");

            nit.grabFocus();
            return;
        }
        if (nombreTipoCliente.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar Clasificación del Cliente.", 3, "Mensaje de Sistema");
            nombreTipoCliente.grabFocus();
            return;
        }
        if (nombreVendedor.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el vendedor.", 3, "Mensaje de Sistema");
            nombreVendedor.grabFocus();
            return;
        }
        
        if(nombrePais.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de elegir el pais.", 3, "Mensaje de Sistema");
            nombrePais.grabFocus();
            return;
        }
        // Checks the credit text with commas removed, which is the same text Insertar writes.
        if (!Gt.IsCurrency(limiteCredito.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El limite de Credito no es valido.", 3, "Mensaje de Sistema");
            limiteCredito.setSelectionStart(0);
            limiteCredito.grabFocus();
            return;
        }
        if (!Gt.IsCurrency(diasCredito.getText().replaceAll(",", ""))) {
            Ap.GetMessage("Los Dias de Credito no es valido.", 3, "Mensaje de Sistema");
            diasCredito.setSelectionStart(0);
            diasCredito.grabFocus();
            return;
        }
        // A duplicate registro is rejected only when registro is editable and filled in.
        if (noRegistro.isEditable() && !noRegistro.getText().equals("") && existeElCliente()) {
            Ap.GetMessage("El registro del cliente ya existe.", 3, "Mensaje de Sistema");
            noRegistro.grabFocus();
            return;
        }
        // The email format is checked only when the branch flag is on and the field is not empty.
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && !Campo9.getText().equals("")){
            if(!GeneralTools.validarEmail(Campo9.getText().trim())){
                  Ap.GetMessage("El formato del correo no es valido. Si esta seguro que es correcto Contacte con el Administrador", 3, "Mensaje de Sistema");
                  Campo9.grabFocus();
                  return;
            }
        }
        // The DTE rows are saved under idCliente's text, which Insertar has just set to the new
        // code.
        if (Insertar()) {
            if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
                dt.guardarDetalleDTE(conn, columnsDTE, idCliente.getText());
            Ventana.setEnabled(true);

            dispose();
            // Runs after dispose; the sync settings are read again, and the TrasladoCatalogos
            // window opens when clients are synced.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            if (bean.getClientes().equals("Si")) {
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
        }
    }

    /**
     * Closes the dialog without inserting anything.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }

    private void Campo8_actionPerformed(ActionEvent e) {


    }

    /**
     * Returns one more than the highest non-null codigo_cliente, as text; for example, a highest
     * value of 41 gives "42". With no such rows, max is null and the result is "1". On any
     * exception it prints the error and returns "0".
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql2 = "Select max(codigo_cliente)  + 1 as max from far_clientes where codigo_cliente is not null";
            System.out.println(sql2);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql2);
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
        } catch (Exception e) {
            System.out.println(e);
        }
        return "0";
    }

    /**
     * Fills nombreTipoCliente and idTipoCliente in step from the active rows of
     * far_clientes_tipos, each list starting with a blank entry.
     */
    private void loadTiposClientes() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select * from far_clientes_tipos where activo = 'A' ";
            System.out.println(sql);
            nombreTipoCliente.removeAllItems();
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

    private void formaPago_actionPerformed(ActionEvent e) {
        javax.swing.JComboBox c = ((javax.swing.JComboBox)e.getSource());
    }

    /**
     * Binds registro as a parameter and returns true if any customer row matches it exactly as
     * typed, dashes included. On an error it prints the trace and returns false.
     */
    private boolean existeElCliente() {
        String sql = "select * from far_clientes where registro = ?";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, noRegistro.getText());
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return band;
    }

    /**
     * Reloads the municipio list whenever the department changes, including when
     * setDatosClienteWeb selects a department.
     */
    private void depto_actionPerformed(ActionEvent e) {
        Gt.loadMunicipio(conn, municipio, depto, "-- Municipio --");
    }

    /**
     * Applies the homologated rule first, then makes registro, nit and giro editable for "Si" and
     * read-only otherwise, then reapplies the contributor-type rule. Later calls override earlier
     * ones, so nit's final state can come from any of the three.
     */
    private void personaNatural_actionPerformed(ActionEvent e) {
        if(personaJuridica.getSelectedItem().equals("Si")){
            chkHomologado_actionPerformed(null);
            noRegistro.setEditable(true);
            nit.setEditable(true);
            giro.setEditable(true);
        } else{
            chkHomologado_actionPerformed(null);
            noRegistro.setEditable(false);
            nit.setEditable(false);
            giro.setEditable(false);
        }
        idTipoContribuyente_actionPerformed(null);
    }

    /**
     * The index guard covers an empty combo; the null event from other handlers is never read.
     * "Na,Gb,Ex".indexOf is a substring test: an id such as "Gb" is found at position 3 and locks
     * registro and giro, and an id found in "Ex" also locks nit. Other ids reopen all three only
     * when the country is EL SALVADOR and leave them unchanged otherwise.
     */
    private void idTipoContribuyente_actionPerformed(ActionEvent e) {
        if(idTipoContribuyente.getSelectedIndex() >= 0)
         if("Na,Gb,Ex".indexOf(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente()) >=0){
             noRegistro.setEditable(false);
             giro.setEditable(false);
             if("Ex".indexOf(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente()) >=0)
                 nit.setEditable(false);
             else
                 nit.setEditable(true);
         }
        else if(nombrePais.getSelectedItem().toString().equals("EL SALVADOR")){
            noRegistro.setEditable(true);
            giro.setEditable(true);
            nit.setEditable(true);
        }
    }

    public String getIdUsuarioWeb() {
        return idUsuarioWeb;
    }

    /**
     * Must be called before the insert for ID_USUARIO_WEB to receive a value.
     */
    public void setIdUsuarioWeb(String idUsuarioWeb) {
        this.idUsuarioWeb = idUsuarioWeb;
    }

    /**
     * Prefills the form from a web customer. Selecting depto fires its action, which reloads
     * municipio, so depto must be selected before municipio. JComboBox matches the new
     * beansGenericoString, which has an empty name, against its items using equals.
     */
    public void setDatosClienteWeb(String nombre, String dir, String telefono, String email, String idDep, String idCiudad){
        Campo2.setText(nombre);
        Campo3.setText(dir);
        Campo4.setText(telefono);
        Campo9.setText(email);
        depto.setSelectedItem(new beansGenericoString(idDep, ""));
        municipio.setSelectedItem(new beansGenericoString(idCiudad, ""));
    }
    /**
     * For any country other than EL SALVADOR, only the foreign-document fields stay open, and
     * btnGiro is disabled, which drops ID_GIRO from the INSERT and skips the giro check. For EL
     * SALVADOR, it reapplies the contributor-type and homologated rules and reopens giro.
     */
    private void nombrePais_actionPerformed(ActionEvent e) {
        if(!nombrePais.getSelectedItem().toString().equals("EL SALVADOR")){
            tipoDocExtranjero.setEnabled(true);
            docExtranjero.setEditable(true);
            noRegistro.setEditable(false);
            btnGiro.setEnabled(false);
            dui.setEditable(false);
            nit.setEditable(false);
        }else{
            tipoDocExtranjero.setEnabled(false);
            docExtranjero.setEditable(false);
            idTipoContribuyente_actionPerformed(e);
            chkHomologado_actionPerformed(null);
            btnGiro.setEnabled(true);
            giro.setEditable(true);
        }
    }
    
    /**
     * Shows or hides the DTE table and its buttons according to the branch flag; the DTE tab
     * itself is always present.
     */
    private void VerDTE(){
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            jTable2.setVisible(true);
            btnAgregarDTE.setVisible(true);
            btnEliminarDTE.setVisible(true);
         }else{
             jTable2.setVisible(false);
             btnAgregarDTE.setVisible(false);
             btnEliminarDTE.setVisible(false);
         }
        
    }
    /**
     * Attaches dataModelDTE to jTable2 and sets the column widths to 300 and 200.
     */
    public void loadDatosDTE(){
        jTable2.setModel(dataModelDTE);
        jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(300);
        jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(200);
        jTable2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224,223,227));
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTable2.getBorder());
    }
    
    /**
     * The dialog receives the same columnsDTE list, so the rows it adds show up in jTable2 through
     * dataModelDTE.
     */
    private void btnAgregarDTE_actionPerformed(ActionEvent e) {
        IngresarInformacionDTE inDTE = new IngresarInformacionDTE(null, this, null, "", true, conn, columnsDTE, false);
        inDTE.setVisible(true);
    }

    /**
     * Uses the selected row index directly as the list index, matching how dataModelDTE maps rows.
     * A value of -1 means nothing is selected, and nothing is removed.
     */
    private void btnEliminarDTE_actionPerformed(ActionEvent e) {
        int row = jTable2.getSelectedRow();
        if (row < 0)
            return;
        columnsDTE.remove(row);
        ((DefaultTableModel)jTable2.getModel()).fireTableDataChanged();
    }

    /**
     * CatalogoGiros receives the giro text field and idGiroEconomico, and fills them with the
     * chosen giro.
     */
    private void btnGiro_actionPerformed(ActionEvent e) {
        CatalogoGiros cg = new CatalogoGiros(this, "", conn, true, giro, this.idGiroEconomico);
        cg.setVisible(true);
    }

    /**
     * Makes one of dui and nit editable and the other read-only and cleared, so Insertar writes
     * the locked one as null. When the box is checked, dui is used and nit is cleared; otherwise
     * the reverse.
     */
    private void chkHomologado_actionPerformed(ActionEvent e) {
        if(chkHomologado.isSelected()){
            dui.setEditable(true);
            nit.setEditable(false);
            nit.setText(null);
        }else{
            dui.setEditable(false);
            dui.setText(null);
            nit.setEditable(true);
        }
      
    }
}
