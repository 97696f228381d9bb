/*
 * Swing window for browsing and maintaining supplier records in far_proveedores, together with
 * each supplier's list of DTE contacts. LoadTable fills the left table. Selecting a row calls
 * SelectValue, which copies that supplier into the read-only form and loads its contacts through
 * loadDatosDTE. The Edit and Delete buttons only unlock fields through SetEditableUpdate or
 * SetEditableDelete; the shared confirm slot then runs the validation chain and Actualizar, or
 * Eliminar, after which the table is reloaded and the form is locked again by SetNotEditable. The
 * SelectedItem flag is set by the selection listener and cleared after a delete, and it decides
 * whether Edit and Delete are allowed.
 */
package Ficheros;

import Beans.beanTipoContribuyente;
import Beans.beansDTE;
import Beans.beansGenericoString;
import Beans.beansSincronizacionCatalogos;

import AlbeNia.ConfigurarProductos;

import Farmacias.FrameMain;

import Listas.ListaProductos;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * jbInit builds the frame, with absolute positions on the content pane and XYLayout inside the two
 * tabs; the constructor then fills the combos and the supplier table from the connection it
 * receives.
 */
public class CatalogoProveedores extends JFrame {
    private JButton jButton11 = new JButton();
    private JButton jButton12 = new JButton();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JLabel jLabel2 = new JLabel();
    private JTextField Campo2 = new JTextField();
    private JTextField Campo1 = new JTextField();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JComboBox nombrePais = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    /**
     * Country ids kept at the same positions as the items of nombrePais. A selected combo index
     * maps to its id through elementAt, and a stored id maps back to a combo position through
     * indexOf.
     */
    private Vector idPais = new Vector();
    private JLabel jLabel3 = new JLabel();
    private JComboBox personaJuridica = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JTextField diasCredito = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JComboBox comboProveedorTipo = new JComboBox();
    private JLabel jLabel13 = new JLabel();
    private JComboBox tipoDocExtranjero = new JComboBox();
    private JLabel jLabel14 = new JLabel();
    private JTextField docExtranjero = new JTextField();
    private JCheckBox chkHomologado = new JCheckBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel5 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    private JTable jTable2 = new JTable();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable jTable3 = new JTable();
    private JButton btn_Agregar = new JButton();
    private JButton btn_Eliminar = new JButton();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea Campo3 = new JTextArea();
    private JTextField Campo4 = new JTextField();
    private JTextField Campo7 = new JTextField();
    private JTextField Campo9 = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JTextField Campo8 = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField Campo10 = new JTextField();
    private JTextField noRegistro = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JComboBox Campo16 = new JComboBox();
    private JLabel jLabel17 = new JLabel();
    private JComboBox idTipoContribuyente = new JComboBox();
    private JLabel jLabel110 = new JLabel();
    private String IdEmpresa = "";
    private JTextField giro = new JTextField();
    private JLabel jLabel111 = new JLabel();
    private JLabel jLabel15 = new JLabel();
    private JCheckBox emiteDte = new JCheckBox();
    private JLabel jLabel112 = new JLabel();
    private JTextField dui = new JTextField();
    private JTextField nit = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JButton jButton6 = new JButton();
    /**
     * Hidden field, never added to a panel, that holds the economic activity id next to the
     * visible giro text. It is passed to CatalogoGiros together with giro, checked by the confirm
     * handler and written by Actualizar into ID_GIRO.
     */
    private JTextField idGiroEconomico = new JTextField();
    private JLabel jLabel20 = new JLabel();
    Icon iconProductosDte = new ImageIcon(getClass().getResource("Imagenes/package_find.png"));
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    /**
     * True once a table row has been loaded into the form, and reset to false after a delete; the
     * Edit and Delete handlers refuse to act while it is false.
     */
    public boolean SelectedItem = false;
    /**
     * Flat row storage for jTable1, with three consecutive entries per supplier (code, name,
     * has-DTE flag), so after LoadTable the entry count is a multiple of three.
     */
    Vector columns = new Vector();
    /**
     * Header texts for the three columns, rebuilt by LoadTable on every load and read by
     * getColumnName.
     */
    Vector Nombrecolumns = new Vector();
    /**
     * Read-only view over the flat columns vector: row r, column c is element r*3+c, so row 2,
     * column 1 is element 7.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 3;
        }

        public int getRowCount() {
            // Integer division of the flat size by the fixed width of three, so 12 stored values
            // give four rows.
            return columns.size() / 3;
        }

        public Object getValueAt(int row, int col) {
            // The (row + 1 - 1) term equals row, so the index works out to row*3+col.
            return columns.elementAt((row + 1 - 1) * 3 + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }
        // The column type is taken from the first row, which lets the table draw the Boolean
        // TIENE_DTE value of the third column as a check box.
        public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
        public boolean isCellEditable(int row, int col){return false;}
        // isCellEditable returns false, so the table never calls this for an edit; the method
        // appends to the vector instead of replacing a cell.
        public void setValueAt(Object aValue, int row, int column) {columns.add(aValue);}
    };
    /**
     * Connection passed in by the caller and shared by every query here and by the child dialogs
     * opened from this window.
     */
    private Connection conn = null;
    private JLabel jLabel21 = new JLabel();
    private JLabel jLabel113 = new JLabel();
    /**
     * Holds three fixed entries added by the constructor: '- Elija -', 'Si' and 'No'. Actualizar
     * stores ES_PRODUCTO_UNICO as true only for 'Si'.
     */
    private JComboBox<String> esProductoUnico = new JComboBox<>();
    private JLabel jLabel114 = new JLabel();
    private JLabel jLabel115 = new JLabel();
    private JTextField nombreProductoDte = new JTextField();
    /**
     * Hidden id of the single product, never placed on a panel. Actualizar writes it to
     * ID_PRODUCTO_UNICO only when esProductoUnico shows 'Si'.
     */
    private JTextField idProductoDte = new JTextField();
    private JButton jButton7 = new JButton();
    private JButton btnProductosDte = new JButton();
    private JComboBox cbDepto = new JComboBox();
    private JLabel jLabel22 = new JLabel();
    private JComboBox cbDistrito = new JComboBox();

    /**
     * jbInit runs first, so the components exist and their listeners are attached before the
     * combos and the table are filled. The first table load uses empty filters, which lists every
     * supplier except id 0.
     */
    public CatalogoProveedores(Connection conn, String IdEmpresa) {
        try {
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            jbInit();
            setResizable(false);
            Gt.loadTiposDocumentos(conn, tipoDocExtranjero, "Elija");

            Gt.loadTipoContribuyente(conn, idTipoContribuyente, "- Elija -");
            LoadTable("", "", "");
            Gt.centerFrame(this);
            Gt.loadPaises(conn, idPais, nombrePais);
            Gt.loadDepartamentos(conn, cbDepto, "-- Departamento -- ");
            Combos.getProveedoresTipos(conn, comboProveedorTipo, "--Selecione--");
            this.setIconImage(GeneralTools.iconoWifin);
            esProductoUnico.addItem("- Elija -");
            esProductoUnico.addItem("Si");
            esProductoUnico.addItem("No");

            // When electronic invoicing does not apply to the branch, the DTE contacts tab and the
            // economic activity picker are switched off and giro stays enabled. Otherwise the
            // picker is active and giro is disabled.
            if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                jPanel5.setEnabled(false);
                jButton6.setEnabled(false);
                giro.setEnabled(true);
                Gt.habilitarCamposFicheros(jPanel5, false);
            } else {
                jButton6.setEnabled(true);
                giro.setEnabled(false);
                Gt.habilitarCamposFicheros(jPanel5, true);
            }

            // Button captions are set after jbInit, and the text that jbInit gave btnProductosDte
            // is replaced here.
            jButton11.setText(Gt.underlineString("Buscar", 1));
            jButton12.setText(Gt.underlineString("Limpiar<br>Busqued.", 1));
            jButton3.setText(Gt.underlineString("Nuevo", 1));
            jButton5.setText(Gt.underlineString("Editar", 1));
            jButton4.setText(Gt.underlineString("Borrar", 1));
            jButton1.setText(Gt.underlineString("Confirm.", 1));
            jButton2.setText(Gt.underlineString("Confirm.", 1));
            btnProductosDte.setText(Gt.underlineString("Ver<br>Produc.", 1));
            jLabel21.setIcon(FrameMain.layer);
            jLabel20.setIcon(FrameMain.layer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * These fields are declared after the constructor but are instance initializers, so they are
     * set before the constructor body runs; jbInit can therefore already use Gt and the icons.
     */
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    Icon Buscar = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_BUSCAR));
    Icon Reload = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_RELOAD));
    /**
     * Working list of DTE contacts for the supplier on screen. loadDatosDTE refills it, the add
     * dialog and the Eliminar button work on this same list object, and Actualizar hands it to
     * DTETools for saving.
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList<>();
    /**
     * Table model over columnsDTE with four columns. Contact name, job title and destination can
     * be edited in place; the send-type name cannot.
     */
    DefaultTableModel dataModelDTE = new DefaultTableModel() {
        String[] colNames = new String[]{"Nombre Contacto", "Cargo Lab", "Tipo Envio", "Envio a"};
        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columnsDTE.size();
        }

        public Object getValueAt(int row, int col) {
            beansDTE bean = columnsDTE.get(row);
            switch(col){
                case 0:
                    return bean.getNombreContacto();
                case 1:
                    return bean.getCargoContacto();
                case 2:
                    return bean.getNombreEnvio();
                case 3:
                    return bean.getDatoDeEnvio();
            }
            return "";
        }
        public String getColumnName(int column) {
            return colNames[column];
        }
        public Class getColumnClass(int c) {
            // A null first value falls back to String, so the table still picks a default renderer
            // for that column.
            if (getValueAt(0, c) == null) {
                return String.class;
            }
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col){
            if (col == 0 || col == 1 || col == 3) {
                return true;
            } else {
                return false;
            }
        }
        // Name and job title are stored exactly as typed. A destination is first checked against
        // the contact's send type, and a value that fails the check is dropped with a message, so
        // the old value stays in the bean.
        public void setValueAt(Object aValue, int row, int column) {
            beansDTE bean = columnsDTE.get(row);
            if(column == 0){bean.setNombreContacto(aValue.toString());}
            if(column == 1){bean.setCargoContacto(aValue.toString());}
            if(column == 3){
                // Send type "1" needs exactly eight characters that also pass Gt.IsNumber:
                // "22223333" is stored, while "2222-3333" has nine characters and is refused. Send
                // type "2" must pass GeneralTools.validarEmail. For any other send type the
                // destination edit is ignored.
                if(bean.getIdTipoEnvio().equals("1")){
                    if(aValue.toString().length() == 8 && Gt.IsNumber(aValue.toString())){
                        bean.setDatoDeEnvio(aValue.toString());
                    }else{
                        Ap.GetMessage("El formato de numero no es valido.", 3, "Mensaje de Sistema");
                    }
                }else if(bean.getIdTipoEnvio().equals("2")){
                    if(!GeneralTools.validarEmail(aValue.toString().trim())){
                        Ap.GetMessage("El formato del correo no es valido.", 3, "Mensaje de Sistema");
                    }else{
                        bean.setDatoDeEnvio(aValue.toString());
                    }
                }
            }
            // The cell is repainted even when the value was refused, so the table goes back to
            // showing the value still held in the bean.
            fireTableCellUpdated(row, column);
        }
    };
    /**
     * Helper used only to save the contact list after a supplier update.
     */
    DTETools dt = new DTETools();

    /**
     * Creates and places every component and wires each listener to its handler method. Most data
     * fields start read-only or disabled and are unlocked later by the edit and delete modes.
     */
    private void jbInit() throws Exception {
        Icon Delete = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(this.getClass().getResource("Imagenes/check2_24.png"));
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        // The content pane has a null layout, so each of its direct children needs explicit
        // bounds; this is why the bottom buttons, the framed labels, the tabs and the table scroll
        // pane all call setBounds.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(834, 674));
        this.setTitle("Fichero de Proveedores");
        this.setResizable(false);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel5.setLayout(xYLayout5);
        jScrollPane1.setBounds(new Rectangle(5, 5, 405, 555));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        jLabel2.setText("Código:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setEnabled(false);
        // jButton1 confirms an update and jButton2 confirms a delete. Both use the same bounds,
        // and the mode methods decide which of the two is visible.
        jButton1.setBounds(new Rectangle(610, 565, 60, 70));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setEnabled(false);
        jButton2.setBounds(new Rectangle(610, 565, 60, 70));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        // The empty first item makes index 0 mean that nothing was chosen, which the confirm
        // handler rejects. Actualizar stores the first letter of the chosen text, so Activo
        // becomes 'A' and Inactivo becomes 'I'.
        Campo16.addItem("");
        Campo16.addItem("Activo");
        Campo16.addItem("Inactivo");
        
        jPanel1.add(cbDistrito,              new XYConstraints(293, 168, 100, 20));
        jPanel1.add(jLabel22,              new XYConstraints(243, 173, 55,
                                                             15));
        jPanel1.add(cbDepto,             new XYConstraints(108, 168, 120, 20));
        jPanel1.add(jButton7,                  new XYConstraints(373, 468, 20,
                                                                 20));
        jPanel1.add(nombreProductoDte,       new XYConstraints(108, 468, 260, 20));
        jPanel1.add(jLabel115,                       new XYConstraints(3, 473, 95,
                                                                 15));
        jPanel1.add(jLabel114,             new XYConstraints(178, 448, 125, 15));
        jPanel1.add(esProductoUnico,                new XYConstraints(308, 443, 85,
                                                                 20));
        jPanel1.add(jLabel113,           new XYConstraints(283, 8, 85, 15));
        jPanel1.add(jLabel15,                             new XYConstraints(3, 448,
                                                                       95, 15));
        jPanel1.add(emiteDte,                                 new XYConstraints(103,
                                                                          443, 20,
                                                                          20));
        jPanel1.add(jButton6,                                    new XYConstraints(373,
                                                                                  268,
                                                                                  20,
                                                                                  20));
        jPanel1.add(chkHomologado,                               new XYConstraints(368,
                                                                                   3,
                                                                                   25,
                                                                                   20));
        jPanel1.add(docExtranjero,                new XYConstraints(108, 318, 285,
                                                                    20));
        jPanel1.add(jLabel14,                  new XYConstraints(3, 323, 95, 15));
        jPanel1.add(tipoDocExtranjero,            new XYConstraints(108, 293, 285,
                                                                    20));
        jPanel1.add(jLabel13,                  new XYConstraints(3, 298, 85, 15));
        jPanel1.add(comboProveedorTipo,  new XYConstraints(108, 418, 285, 20));
        jPanel1.add(jLabel9,             new XYConstraints(3, 423, 110, 16));
        jPanel1.add(diasCredito,          new XYConstraints(108, 393, 90, 20));
        jPanel1.add(jLabel6,             new XYConstraints(3, 398, 105, 15));
        jPanel1.add(personaJuridica,          new XYConstraints(108, 93, 60, 20));
        jPanel1.add(jLabel3,             new XYConstraints(3, 98, 140, 15));
        jPanel1.add(jLabel1,             new XYConstraints(3, 148, 70, 15));
        jPanel1.add(nombrePais,         new XYConstraints(108, 143, 285, 20));
        jPanel1.add(jLabel18,                new XYConstraints(3, 348, 80, 15));
        jPanel1.add(jLabel19,              new XYConstraints(3, 373, 80, 15));
        jPanel1.add(nit,               new XYConstraints(108, 343, 235, 20));
        jPanel1.add(dui,             new XYConstraints(108, 368, 105, 20));
        jPanel1.add(jLabel112,                              new XYConstraints(3,
                                                                              173,
                                                                              100,
                                                                              15));
        jPanel1.add(jLabel111,                             new XYConstraints(3, 273,
                                                                             80,
                                                                             15));
        jPanel1.add(giro,                               new XYConstraints(108, 268,
                                                                          260, 20));
        jPanel1.add(jLabel110,                            new XYConstraints(3, 123,
                                                                            85,
                                                                            15));
        jPanel1.add(idTipoContribuyente,        new XYConstraints(108, 118, 285,
                                                                  20));
        jPanel1.add(jLabel17,          new XYConstraints(3, 498, 50, 15));
        jPanel1.add(Campo16,          new XYConstraints(108, 493, 80, 20));
        jPanel1.add(jLabel16,       new XYConstraints(208, 98, 80, 15));
        jPanel1.add(noRegistro,         new XYConstraints(288, 93, 105, 20));
        jPanel1.add(Campo10,           new XYConstraints(238, 243, 155, 20));
        jPanel1.add(jLabel12,         new XYConstraints(213, 248, 35, 15));
        jPanel1.add(Campo8,           new XYConstraints(293, 218, 100, 20));
        jPanel1.add(jLabel11,         new XYConstraints(213, 223, 80, 15));
        jPanel1.add(jLabel10,         new XYConstraints(3, 33, 50, 15));
        jPanel1.add(jLabel8,          new XYConstraints(3, 223, 100, 15));
        jPanel1.add(jLabel7,          new XYConstraints(3, 248, 50, 15));
        jPanel1.add(jLabel5,          new XYConstraints(3, 198, 80, 15));
        jPanel1.add(jLabel4,          new XYConstraints(3, 63, 60, 15));
        jPanel1.add(Campo9,             new XYConstraints(108, 243, 100, 20));
        jPanel1.add(Campo7,             new XYConstraints(108, 218, 100, 20));
        jPanel1.add(Campo4,             new XYConstraints(108, 193, 285, 20));
        // The address is typed in a wrapped multi-line area, so it sits inside its own scroll pane
        // rather than directly on the panel.
        jScrollPane2.getViewport().add(Campo3, null);
        jPanel1.add(jScrollPane2,                              new XYConstraints(108, 53,
                                                                                 285,
                                                                                 35));
        jPanel1.add(Campo2,           new XYConstraints(108, 28, 285, 20));
        jPanel1.add(Campo1,           new XYConstraints(108, 3, 170, 20));
        jPanel1.add(jLabel2,       new XYConstraints(3, 8, 50, 15));
        // Supplier data is the first tab and DTE contacts the second; jPanel5 is the panel that
        // the branch electronic-invoice setting switches on or off.
        jTabbedPane1.addTab("Datos Proveedor", jPanel1);
        jPanel5.add(btn_Eliminar,                              new XYConstraints(203,
                                                                                 183,
                                                                                 190,
                                                                                 30));
        jPanel5.add(btn_Agregar, new XYConstraints(3, 183, 195, 30));
        jScrollPane3.getViewport().add(jTable3, null);
        jPanel5.add(jScrollPane3, new XYConstraints(3, 3, 390, 175));
        jTabbedPane1.addTab("Contactos DTE", jPanel5);
        getContentPane().add(btnProductosDte, null);
        getContentPane().add(jLabel21, null);
        getContentPane().add(jLabel20, null);
        getContentPane().add(jTabbedPane1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jButton3, null);
        getContentPane().add(jButton5, null);
        getContentPane().add(jButton4, null);
        getContentPane().add(jButton11, null);
        getContentPane().add(jButton12, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(jButton2, null);
        // Selection model of the supplier table. Its listener below loads a record; the mouse
        // handler is empty.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton12.setToolTipText("Todos los Registros");
        jButton12.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton12_actionPerformed(e);
                }
            });
        jButton12.setIcon(Reload);
        jButton12.setBounds(new Rectangle(70, 565, 60, 70));
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton12.setMargin(new Insets(1, 2, 1, 2));
        jButton11.setToolTipText("Buscar Registro");
        jButton11.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton11_actionPerformed(e);
                }
            });
        jButton11.setIcon(Buscar);
        jButton11.setBounds(new Rectangle(5, 565, 60, 70));
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton11.setMargin(new Insets(1, 2, 1, 2));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel18.setToolTipText("null");
        jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel18.setText("N.I.T.:");
        jLabel19.setToolTipText("null");
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel19.setText("D.U.I.:");
        nit.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nit.setEditable(false);
        dui.setFont(new Font("Tahoma", Font.PLAIN, 13));
        dui.setEditable(false);
        jLabel112.setText("Departamento: ");
        jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel112.setToolTipText("null");
        jLabel111.setToolTipText("null");
        jLabel111.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel111.setText("Giro:");
        giro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        giro.setEditable(false);
        jLabel110.setText("Tipo Contrib.:");
        jLabel110.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoContribuyente.setEnabled(false);
        idTipoContribuyente.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoContribuyente.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    idTipoContribuyente_actionPerformed(e);
                }
            });
        personaJuridica.setEnabled(false);
        personaJuridica.setFont(new Font("Tahoma", Font.PLAIN, 13));
        personaJuridica.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    perJuridica_actionPerformed(e);
                }
            });
        jButton4.setToolTipText("Eliminar Registro");
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel17.setText("Activo:");
        Campo16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo16.setEnabled(false);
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
        // Events that arrive while the selection is still adjusting are skipped. Otherwise the
        // lowest selected row is loaded by the code in column 0 and the form is locked, so a new
        // selection cancels any edit or delete in progress.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // Clearing the selection, as LoadTable does, ends here, and the form keeps its
                    // last values.
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data = model.getValueAt(selectedRow, 0);
                        SelectValue(data.toString());
                        SelectedItem = true;
                        SetNotEditable();
                    }
                }
            });
        jLabel22.setText("Distrito: ");
        jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cbDistrito.setEnabled(false);
        cbDistrito.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cbDistrito_actionPerformed(e);
                }
            });
        btnProductosDte.setText("jButton8");
        btnProductosDte.setBounds(new Rectangle(675, 565, 60, 70));
        btnProductosDte.setEnabled(false);
        btnProductosDte.setIcon(iconProductosDte);
        btnProductosDte.setHorizontalTextPosition(SwingConstants.CENTER);
        btnProductosDte.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnProductosDte.setMargin(new Insets(1, 2, 1, 2));
        btnProductosDte.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnProductosDte_actionPerformed(e);
                }
            });
        cbDepto.setEnabled(false);
        cbDepto.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cbDepto_actionPerformed(e);
                }
            });
        jButton7.setText("jButton7");
        jButton7.setEnabled(false);
        jButton7.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            });
        nombreProductoDte.setEditable(false);
        jLabel115.setText("Producto DTE:");
        jLabel114.setText("Producto Unico DTE:");
        jLabel21.setText("jLabel20");
        jLabel21.setBounds(new Rectangle(135, 565, 275, 70));
        jLabel21.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                                                          1));
        jLabel113.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel113.setText("Homologado:");
        esProductoUnico.setEnabled(false);
        esProductoUnico.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    esProductoUnico_actionPerformed(e);
                }
            });
        jLabel20.setText("jLabel20");
        jLabel20.setBounds(new Rectangle(750, 565, 75, 70));
        jLabel20.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                                                          1));
        emiteDte.setVerticalTextPosition(SwingConstants.TOP);
        emiteDte.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jCheckBox1_actionPerformed(e);
                }
            });
        jLabel15.setText("Emite DTE:");
        jButton6.setText("jButton6");
        jButton6.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            });
        btn_Agregar.setText("Agregar");
        btn_Agregar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btn_Agregar_actionPerformed(e);
                }
            });
        btn_Eliminar.setText("Eliminar");
        btn_Eliminar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btn_Eliminar_actionPerformed(e);
                }
            });
        jTabbedPane1.setBounds(new Rectangle(415, 5, 410, 555));
        chkHomologado.setFont(new Font("Tahoma", Font.PLAIN, 13));
        chkHomologado.setActionCommand("Homologado");
        chkHomologado.setEnabled(false);
        chkHomologado.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    chkHomologado_actionPerformed(e);
                }
            });
        docExtranjero.setEditable(false);
        jLabel14.setText("Otro doc.");
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel13.setText("TipoDoc");
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 13));
        tipoDocExtranjero.setEnabled(false);
        jLabel9.setText("Tipo Proveedor:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboProveedorTipo.setEnabled(false);
        comboProveedorTipo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        diasCredito.setEditable(false);
        diasCredito.setText("0");
        diasCredito.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Días crédito:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Persona Jurídica:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Pais:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombrePais.setEnabled(false);
        nombrePais.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombrePais.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombrePais_actionPerformed(e);
                }
            });
        jLabel16.setToolTipText("null");
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("No. Registro:");
        noRegistro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noRegistro.setEditable(false);
        Campo10.setEditable(false);
        Campo10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("@:");
        Campo9.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Campo8_actionPerformed(e);
                }
            });
        Campo8.setFont(new Font("Verdana", Font.PLAIN, 11));
        Campo8.setEditable(false);
        jLabel11.setText("Telefono #2:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo7.setEditable(false);
        Campo9.setEditable(false);
        Campo3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Nombre:");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Telefono#1:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("Fax:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Contacto:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        Campo3.setLineWrap(true);
        Campo3.setWrapStyleWord(true);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setToolTipText("Actualizar Registro");
        jButton3.setToolTipText("Ingresar Nuevo");
        Campo2.setToolTipText("null");
        Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton4.setIcon(Delete);
        jButton4.setBounds(new Rectangle(545, 565, 60, 70));
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setMargin(new Insets(1, 2, 1, 2));
        jButton5.setIcon(Edit);
        jButton5.setBounds(new Rectangle(480, 565, 60, 70));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setIcon(New);
        jButton3.setBounds(new Rectangle(415, 565, 60, 70));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        // The empty first entry makes index 0 mean not chosen, which the confirm handler rejects.
        // In SetEditableUpdate only the value 'No' unlocks the DUI field.
        personaJuridica.addItem("");
        personaJuridica.addItem("Si");
        personaJuridica.addItem("No");
    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Reloads jTable1 with the suppliers that match the given text fragments. An empty argument
     * skips that filter, so LoadTable("", "", "") lists every supplier except id 0, ordered by
     * name.
     */
    private void LoadTable(String nombre, String nRegistro, String nit) {
        try {
            // TIENE_DTE is true when the supplier has at least one row in
            // far_proveedores_tipos_envios_dte, and it fills the third column.
            String sql = "select *,"
                    + "(SELECT IF(COUNT(dte.ID_PROVEEDOR) > 0, TRUE, FALSE) "
                    + "          FROM far_proveedores_tipos_envios_dte dte "
                    + "          WHERE dte.ID_PROVEEDOR = pr.ID_PROVEEDOR) AS TIENE_DTE "
                    + "            from  far_proveedores pr where pr.id_proveedor <> 0 ";
            // Each non-empty filter adds one LIKE condition, and its value is wrapped in % signs
            // below, so the name filter "far" matches any name that contains "far".
            if (nombre.length() > 0)
                sql += "and pr.nombre_proveedor like ? ";
            if (nRegistro.length() > 0)
                sql += "and pr.CREDITO_FISCAL like ? ";
            if (nit.length() > 0)
                sql += "and pr.NIT like ? ";
            sql += "ORDER BY pr.nombre_proveedor";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Los filtros de busqueda se pasan como parametros en el mismo orden en que se agregaron
            int paramIndex = 1;
            if (nombre.length() > 0)
                stmt.setString(paramIndex++, "%" + nombre + "%");
            if (nRegistro.length() > 0)
                stmt.setString(paramIndex++, "%" + nRegistro + "%");
            if (nit.length() > 0)
                stmt.setString(paramIndex++, "%" + nit + "%");
            ResultSet rs = stmt.executeQuery();
            // The flat vector and the headers are rebuilt from scratch before the loop, so a
            // reload never mixes old rows with new ones.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Dte");

            while (rs.next()) {
                columns.add(rs.getString("ID_proveedor"));
                columns.add(rs.getString("NOMBRE_proveedor"));
                columns.add(rs.getBoolean("TIENE_DTE"));
            }
            rs.close();
            stmt.close();
            jTable1.setModel(dataModel);
            // Columns are looked up by the header names that were just placed in Nombrecolumns, so
            // the widths must be set after the model is attached.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(280);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(30);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
            // A reload removes the highlight, but the form keeps showing the previous supplier
            // until another row is selected.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    /**
     * Copies one supplier, found by its code, into every form field and then loads its DTE
     * contacts. It only fills values; the caller decides whether the fields can be edited.
     */
    public void SelectValue(String code) {
        try {
            // nombre_producto_unico looks up the single product's name in far_productos and falls
            // back to an empty string when no product is linked.
            String sql =
                    "select a.id_proveedor,a.nombre_proveedor,a.direccion,a.contacto,a.id_pais,a.telefono1,a.telefono2, a.fax, a.email, a.id_departamento, a.id_ciudad,a.id_giro,a.giro,a.credito_fiscal,a.nit,a.dui,a.doc_extranjero,a.id_tipo_doc_extranjero,a.gran_contribuyente,a.persona_juridica,a.dias_credito,a.activo, a.es_homologado,a.id_tipo_proveedor,a.emite_dte,a.es_producto_unico,a.id_producto_unico, "
                    + "ifnull((select prod.nombre_producto from far_productos prod where prod.id_producto = a.id_producto_unico),'') as nombre_producto_unico "
                    + "FROM far_proveedores a where a.ID_proveedor = " + code;
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // One row is expected for a code. If none matches, the fields keep their previous
            // values, but the contact list is still reloaded below.
            while (rs.next()) {
                Campo1.setText(rs.getString("ID_proveedor"));
                Campo2.setText(rs.getString("NOMBRE_proveedor"));
                Campo3.setText(rs.getString("direccion"));
                Campo4.setText(rs.getString("CONTACTO"));
                // Maps the stored country id back to its combo position through idPais. An id that
                // is not in the vector gives -1, which leaves the combo with no selection.
                nombrePais.setSelectedIndex(idPais.indexOf(rs.getString("id_pais")));
                Campo7.setText(rs.getString("telefono1"));
                Campo8.setText(rs.getString("telefono2"));
                Campo9.setText(rs.getString("fax"));
                Campo10.setText(rs.getString("email"));
                // Selecting with a new bean that has an empty name picks an existing entry only
                // where beansGenericoString equality matches on the id. A null id from the
                // database is turned into an empty id first.
                cbDepto.setSelectedItem(new beansGenericoString(rs.getString("id_departamento") != null ? rs.getString("id_departamento") : "", ""));
                cbDistrito.setSelectedItem(new beansGenericoString(rs.getString("ID_CIUDAD") != null ? rs.getString("ID_CIUDAD") : "", ""));
                idGiroEconomico.setText(rs.getString("ID_GIRO"));
                giro.setText(rs.getString("giro"));
                noRegistro.setText(rs.getString("credito_fiscal"));
                nit.setText(rs.getString("NIT"));
                dui.setText(rs.getString("DUI"));
                docExtranjero.setText(rs.getString("DOC_EXTRANJERO"));
                // A supplier with no foreign-document type is shown with the entry whose id is
                // "0".
                tipoDocExtranjero.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_DOC_EXTRANJERO") == null ? "0" : rs.getString("ID_TIPO_DOC_EXTRANJERO") , ""));
                idTipoContribuyente.setSelectedItem(new beanTipoContribuyente(rs.getString("GRAN_CONTRIBUYENTE"), ""));
                personaJuridica.setSelectedItem(rs.getString("PERSONA_JURIDICA"));
                diasCredito.setText(rs.getString("DIAS_CREDITO"));
                // Any stored value other than "A", not only "I", is shown as Inactivo.
                if (rs.getString("ACTIVO"). equals("A"))
                    Campo16.setSelectedItem("Activo");
                else
                    Campo16.setSelectedItem("Inactivo");
                chkHomologado.setSelected(rs.getBoolean("ES_HOMOLOGADO"));
                comboProveedorTipo.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_PROVEEDOR"), ""));
                
                emiteDte.setSelected(rs.getBoolean("EMITE_DTE"));
                System.out.println(rs.getInt("es_producto_unico")==1);
                // The flag is read as a boolean, so this selects only Si or No and never the '-
                // Elija -' entry.
                esProductoUnico.setSelectedItem(rs.getBoolean("es_producto_unico") ? "Si":"No");
                idProductoDte.setText(Gt.myNvl(rs.getString("id_producto_unico"),""));
                nombreProductoDte.setText(rs.getString("nombre_producto_unico"));
                // The product-configuration button is enabled only for a supplier that emits DTE
                // and is not set to a single product, and only when the user's modules include
                // JSON loading.
                btnProductosDte.setEnabled(FrameMain.permisoModulos.isModuloCargarJson() && "No".equals(esProductoUnico.getSelectedItem().toString()) && emiteDte.isSelected());   
            }
            // Contacts are reloaded even when no supplier row was found, which empties the list
            // for an unknown code.
            loadDatosDTE(code);
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Edit mode unlocks the data fields, shows jButton1 as the confirm button and hides the delete
     * confirm. Which tax fields open depends on the country and the person type currently shown.
     */
    private void SetEditableUpdate() {
        Campo2.setEditable(true);
        Campo3.setEditable(true);
        Campo4.setEditable(true);
        Campo7.setEditable(true);
        Campo9.setEditable(true);
        Campo8.setEditable(true);
        Campo10.setEditable(true);
        cbDepto.setEnabled(true);
        cbDistrito.setEnabled(true);
        // Country id 2 unlocks giro, registration number and NIT and locks the foreign-document
        // fields; any other country does the reverse. A country id that is not numeric throws
        // here.
        if (Integer.parseInt(idPais.elementAt(nombrePais.getSelectedIndex()).toString()) == 2) {
            giro.setEditable(true);
            noRegistro.setEditable(true);
            nit.setEditable(true);
            tipoDocExtranjero.setEnabled(false);
            docExtranjero.setEditable(false);
        } else {
            tipoDocExtranjero.setEnabled(true);
            docExtranjero.setEditable(true);
            giro.setEditable(false);
            noRegistro.setEditable(false);
            nit.setEditable(false);
            
        }
        personaJuridica.setEnabled(true);
        diasCredito.setEditable(true);
        // DUI is unlocked only for a person who is not juridical. With 'Si' or the empty choice it
        // keeps its current state.
        if (personaJuridica.getSelectedItem().equals("No"))
            dui.setEditable(true);
        idTipoContribuyente.setEnabled(true);
        personaJuridica.setEnabled(true);
        nombrePais.setEnabled(true);
        Campo16.setEnabled(true);
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
        comboProveedorTipo.setEnabled(true);
        docExtranjero.setEditable(true);
        chkHomologado.setEnabled(true);
        // The single-product controls follow the JSON-loading module permission here, not the
        // emiteDte box.
        esProductoUnico.setEnabled(FrameMain.permisoModulos.isModuloCargarJson());
        btn_Agregar.setEnabled(true);
        btn_Eliminar.setEnabled(true);
        jButton7.setEnabled(FrameMain.permisoModulos.isModuloCargarJson());
        jButton6.setEnabled(true);
    }

    /**
     * Delete mode locks the data fields and shows jButton2 as the only confirm button, so the
     * record is reviewed read-only before it is removed.
     */
    private void SetEditableDelete() {
        Campo2.setEditable(false);
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo7.setEditable(false);
        Campo8.setEditable(false);
        Campo9.setEditable(false);
        Campo10.setEditable(false);
        cbDepto.setEnabled(false);
        cbDistrito.setEnabled(false);
        giro.setEditable(false);
        personaJuridica.setEnabled(false);
        nit.setEditable(false);
        dui.setEditable(false);
        idTipoContribuyente.setEnabled(false);
        personaJuridica.setEnabled(false);
        noRegistro.setEditable(false);
        nombrePais.setEnabled(false);
        Campo16.setEnabled(false);
        comboProveedorTipo.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
        diasCredito.setEditable(false);
        btn_Agregar.setEnabled(false);
        btn_Eliminar.setEnabled(false);
        
        esProductoUnico.setEnabled(false);
        jButton6.setEnabled(false);
        jButton7.setEnabled(false);
    }

    /**
     * View mode, used after a selection, a save, a delete or an insert. It locks the form and
     * disables both confirm buttons, leaving jButton2 visible but inactive in the shared slot.
     */
    private void SetNotEditable() {
        Campo2.setEditable(false);
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo7.setEditable(false);
        Campo8.setEditable(false);
        Campo9.setEditable(false);
        Campo10.setEditable(false);
        cbDepto.setEnabled(false);
        cbDistrito.setEnabled(false);
        tipoDocExtranjero.setEnabled(false);
        docExtranjero.setEditable(false);
        giro.setEditable(false);
        nit.setEditable(false);
        dui.setEditable(false);
        personaJuridica.setEnabled(false);
        idTipoContribuyente.setEnabled(false);
        personaJuridica.setEnabled(false);
        noRegistro.setEditable(false);
        nombrePais.setEnabled(false);
        Campo16.setEnabled(false);
        comboProveedorTipo.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
        diasCredito.setEditable(false);
        docExtranjero.setEditable(false);
        chkHomologado.setEnabled(false);
        btn_Agregar.setEnabled(false);
        btn_Eliminar.setEnabled(false);
        esProductoUnico.setEnabled(false);
        jButton6.setEnabled(false);
        jButton7.setEnabled(false);
        // The contacts tab is switched on or off as a whole by the branch electronic-invoice
        // setting, separately from the field locks above.
        if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            jPanel5.setEnabled(false);
            Gt.habilitarCamposFicheros(jPanel5,false);
        }else{
            Gt.habilitarCamposFicheros(jPanel5,true);
        }
        
    }
    
    /**
     * Blanks the form after a delete or an insert. The combos go back to their first entries or to
     * specific ids instead of being left empty.
     */
    public void CleanDetail() {
        Campo2.setText("");
        Campo1.setText("");
        Campo3.setText("");
        Campo4.setText("");
        Campo7.setText("");
        Campo8.setText("");
        Campo9.setText("");
        Campo10.setText("");
        cbDepto.setSelectedItem(new beansGenericoString("0", ""));
        // The department is asked for id "0" and the district for id "269". Each takes effect only
        // if that id exists in the combo and bean equality matches it.
        cbDistrito.setSelectedItem(new beansGenericoString("269", ""));
        giro.setText("");
        noRegistro.setText("");
        nit.setText("");
        dui.setText("");
        Campo16.setSelectedItem("");
        comboProveedorTipo.setSelectedIndex(0);
        nombrePais.setSelectedIndex(0);
        personaJuridica.setSelectedItem("");
        personaJuridica.setSelectedIndex(0);
        diasCredito.setText("");
        chkHomologado.setSelected(false);
        jButton6.setEnabled(false);
        emiteDte.setSelected(false);
        esProductoUnico.setSelectedItem("");
    }

    /**
     * Edit only switches the form into edit mode; nothing is saved until jButton1 confirms.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (SelectedItem)
            SetEditableUpdate();
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2,
                          "Mensaje");
    }

    /**
     * Delete likewise only prepares the form; jButton2 performs the removal.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (SelectedItem)
            SetEditableDelete();
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2,
                          "Mensaje");
    }

    /**
     * Builds one UPDATE for the supplier on screen from the form and runs it between GeneralTools'
     * transaction calls. It passes the same SQL text to TrasladoCatalogos, commits, and then saves
     * the DTE contacts when electronic invoicing applies. On an exception it rolls back, shows the
     * exception text and returns false.
     */
    private boolean Actualizar() {
        boolean band = false;
        String idDepto = "";
        String idDistr = "";
        Statement stmt = null;
        try {
            GeneralTools.START_TRANSACTION();
            stmt = conn.createStatement();
            // Department and district ids are taken from the combos only for country id 2; any
            // other country stores "0" for both.
            if("2".equals(idPais.elementAt(nombrePais.getSelectedIndex()))){
                idDepto = ((beansGenericoString)cbDepto.getSelectedItem()).getId();
                idDistr = ((beansGenericoString)cbDistrito.getSelectedItem()).getId();
            }else{
                idDepto = "0";
                idDistr = "0";
            }
            // Text values go through sqlTexto before being put between quotes. NIT and DUI become
            // SQL null when their field is locked or still shows the empty underscore pattern.
            // credito_fiscal becomes null when it is blank. A disabled foreign-document type is
            // joined into the text as the word null.
            String sql =
                    "UPDATE far_proveedores sET NOMBRE_proveedor ='" + sqlTexto(Campo2.getText()) +"'" +
                    ", direccion ='" + sqlTexto(Campo3.getText()) +
                    "', id_pais = " + idPais.elementAt(nombrePais.getSelectedIndex()) +
                    ", contacto ='" + sqlTexto(Campo4.getText()) +
                    "', telefono1 ='" + sqlTexto(Campo7.getText()) +
                    "', telefono2 = '" + sqlTexto(Campo8.getText()) +
                    "', fax ='" + sqlTexto(Campo9.getText()) +
                    "', email ='" + sqlTexto(Campo10.getText()) +
                    "', nit ="+((nit.isEditable() && !nit.getText().equals("____-______-___-_")) ? "'" + sqlTexto(nit.getText()) + "'" : "null" )+
                    ",dui ="+((dui.isEditable() && !dui.getText().equals("________-_")) ? "'" + sqlTexto(dui.getText()) + "'" : "null" )+
                    ",gran_contribuyente ='"+sqlTexto(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente())+"'"+
                    ", PERSONA_JURIDICA ='" + sqlTexto(personaJuridica.getSelectedItem().toString()) + "', " +
                    "id_departamento ='" + sqlTexto(idDepto) + "', "+
                    "id_ciudad ='" + sqlTexto(idDistr) + "', "+
                    "giro ='" + sqlTexto(giro.getText()) +"', "+
                    "credito_fiscal ="+(!noRegistro.getText().equals("")?  "'" + sqlTexto(noRegistro.getText()) + "'":"null")+
                    ", DIAS_CREDITO ='" + sqlTexto(diasCredito.getText()) + "', " +
                    "ACTIVO = '" + Campo16.getSelectedItem().toString().substring(0, 1) + "', "+
                    "DOC_EXTRANJERO ='" + sqlTexto(docExtranjero.getText()) + "', " +
                    "ID_TIPO_DOC_EXTRANJERO = " + (tipoDocExtranjero.isEnabled() ? ((beansGenericoString)tipoDocExtranjero.getSelectedItem()).getId() : null) + ", " +
                    "ID_TIPO_PROVEEDOR = " + ((beansGenericoString)comboProveedorTipo.getSelectedItem()).getId() +","+
                    "ES_HOMOLOGADO = "+chkHomologado.isSelected()+", "+
                    "ES_PRODUCTO_UNICO = "+("Si".equals(esProductoUnico.getSelectedItem().toString()))+", "+
                    "ID_PRODUCTO_UNICO = "+( ("Si".equals(esProductoUnico.getSelectedItem().toString())) ?"'"+sqlTexto(idProductoDte.getText())+"'" : "null" )+", "+
                    "EMITE_DTE = "+emiteDte.isSelected();
            
            // ID_GIRO is written only under electronic invoicing and for a taxpayer type other
            // than "Na", and it is null when the giro picker button is disabled.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && !((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")) {
             sql += ", ID_GIRO ="+ ((jButton6.isEnabled()) ? "'"+sqlTexto(idGiroEconomico.getText())+"'" : "null");
            }
            // The WHERE clause uses the code in Campo1, which SelectValue filled from the selected
            // row.
            sql += " where ID_proveedor = " + Campo1.getText() + "";
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            //Para ingresar en TrasladoCatalogos
            TrasladoCatalogos.insertQuery(conn, sql, null,null);
            
            GeneralTools.COMMIT();
            // After the commit, when the branch's synchronisation settings mark suppliers as "Si",
            // the TrasladoCatalogos window is opened and brought to the front.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn,FrameMain.IdSucursal);
            if(bean.getProveedores().equals("Si")){
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
            
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                // Contacts are saved after the commit and the synchronisation check. An exception
                // from this call still reaches the catch below.
                dt.guardarDetalleDTEProveedor(conn,columnsDTE, Campo1.getText());
            }
            return true;
        } catch (Exception e) {
            // On any exception the statement is closed if it was created, and e.toString() is
            // shown to the user.
            GeneralTools.ROLLBACK();
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ex) {
            }
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        }
    }

    /**
     * Doubles backslashes and single quotes so a value can be placed between quotes in the SQL
     * text. For example, O'Neil becomes O''Neil and a\b becomes a\\b. A null value stays null and,
     * inside the quotes, is written as the text null.
     */
    private static String sqlTexto(String valor) {
        if (valor == null) {
            return null;
        }
        return valor.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Deletes the supplier and its far_proveedores_empresas rows with one multi-table DELETE,
     * passes the SQL to TrasladoCatalogos and commits. Any exception rolls back and shows a
     * message about existing transactions.
     */
    private boolean Eliminar() {
        boolean band = false;
        try {
            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            // Because of the INNER JOIN, rows are removed only for a supplier that has at least
            // one far_proveedores_empresas row. With no such row, nothing is deleted and the
            // method still returns true.
            String sql = "DELETE a1, a2 FROM far_proveedores AS a1 INNER JOIN far_proveedores_empresas AS a2\n" +
"WHERE a1.ID_PROVEEDOR = a2.ID_PROVEEDOR AND a1.ID_PROVEEDOR LIKE "+ Campo1.getText() +"";
            
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            
            TrasladoCatalogos.insertQuery(conn, sql, null,null);
            
            jTable1.clearSelection();
            
            GeneralTools.COMMIT();
            // Same synchronisation check after the commit as in Actualizar.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn,FrameMain.IdSucursal);
            if(bean.getProveedores().equals("Si")){
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage("ERROR AL ELIMINAR: Verifique si el Proveedor ya tiene una o más transacciones realizadas", 1, "");
            return false;
        }
    }

    /**
     * Confirms an edit by checking the fields in a fixed order. It stops at the first failure with
     * a message and moves focus to that field. Actualizar runs only when every check passes and
     * the user confirms.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        
        // Index 0 of each of these combos is the empty or choose entry, so selecting it counts as
        // no choice.
        if (idTipoContribuyente.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de elegir si el proveedor es GRAN COTRIBUYENTe.", 3, "Mensaje de Sistema");idTipoContribuyente.grabFocus();
            return;
        }
        if (nombrePais.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de elegir el pais.", 3, "Mensaje de Sistema");nombrePais.grabFocus();
            return;            
        }
        // For country id 2 with DUI editable, the DUI must have nine characters once dashes are
        // removed: 01193551-9 becomes 011935519, which is nine characters long.
        if (Integer.parseInt(idPais.elementAt(nombrePais.getSelectedIndex()).toString()) == 2 && dui.isEditable() && dui.getText().replaceAll("-", "").length() != 9) {
            Ap.GetMessage("El dui de el Cliente debe de ser valido. (01193551-9) agregue todos los ceros.", 3, "Mensaje de Sistema");dui.grabFocus();
            return;            
        }
        if (!((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")) {
            System.out.println("es  "+((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente()+"   "+giro.getText());
            
            // Giro is required only when the picker button is enabled and the taxpayer type is not
            // "Na". The check reads the hidden id field, not the giro text on screen.
            if (jButton6.isEnabled() && idGiroEconomico.getText().length() == 0) {
                Ap.GetMessage("El Giro no puede ser vacio !!!", 3, "Mensaje de Sistema");
                giro.grabFocus();
                return;
            }
        }
        if (personaJuridica.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de elegir si es Persona Jurídica", 3, "Mensaje de Sistema");
            personaJuridica.grabFocus();
            return;
        }
        if (comboProveedorTipo.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de elegir el tipo de proveedor", 3, "Mensaje de Sistema");
            comboProveedorTipo.grabFocus();
            comboProveedorTipo.showPopup();
            return;
        }
        if (Campo16.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de elegir si el proveedor esta Activo", 3, "Mensaje de Sistema");
            Campo16.grabFocus();
            return;
        }
        
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            // Under electronic invoicing the e-mail is optional, but a non-empty one must pass
            // GeneralTools.validarEmail after trimming.
            if (!Campo10.getText().equals("") && !GeneralTools.validarEmail(Campo10.getText().trim())) {
                Ap.GetMessage("El formato del correo no es valido. Si esta seguro que es correcto Contacte con el Administrador", 3, "Mensaje de Sistema");
                Campo10.grabFocus();
                return;
            }
        }
        // Choosing a single product requires that the product picker has filled idProductoDte.
        if ("Si".equals(esProductoUnico.getSelectedItem().toString()) && idProductoDte.getText().equals("")) {
            Ap.getMensajeError("Debe de configurar un producto unico para lectura de DTE");              
            return;
        }
        // Department and district are checked before the confirmation dialog, so the dialog does
        // not appear when either is missing.
        if(validarSeleccionDepartamentoDistrito() && Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4,
                      "Mensaje de Sistema")) {
            if (!Actualizar())
                Ap.GetMessage("Se produjo un Error en la Actualizacion !!!",
                              1, "Mensaje de Sistema");
            // The table is reloaded and the form locked whether or not the update succeeded.
            LoadTable("", "", "");
            SetNotEditable();
        }
    }

    /**
     * After a confirmed delete the form is cleared and SelectedItem is reset, so Edit and Delete
     * refuse until another row is chosen. This also happens when Eliminar fails.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema"))
            {
            if (!Eliminar())
                Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, 
                              "Mensaje de Sistema");
            LoadTable("", "", "");
            CleanDetail();
            SelectedItem = false;
            SetNotEditable();
        }
    }

    /**
     * Opens IngresarProveedor with a blank code and a throwaway text field, then refreshes. When
     * that dialog is modal, setVisible blocks, so the refresh runs after it closes.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        IngresarProveedor Frame =
            new IngresarProveedor(null, "", true, conn, "", new JTextField());
        Frame.setVisible(true);
        CleanDetail();
        Campo1.setText("");
        SetNotEditable();
        LoadTable("", "", "");
        jTable1.clearSelection();
    }

    private void Campo8_actionPerformed(ActionEvent e) {
    }

    /**
     * Opens CatalogoGiros with the giro field and the hidden idGiroEconomico field, the two values
     * that the confirm handler and Actualizar read.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        CatalogoGiros cg = new CatalogoGiros(null, "", conn, true, giro,idGiroEconomico);
        cg.setVisible(true);
    }

    /**
     * The search dialog receives three empty fields to fill. Whatever text they hold afterwards
     * becomes the name, registration and NIT filters, and a field left blank applies no filter.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        
        JTextField busquedaNombre = new JTextField();
        JTextField busquedaNRegistro = new JTextField();
        JTextField busquedaNit = new JTextField();
        CatalogoProveedoresBusqueda p = new CatalogoProveedoresBusqueda(new Frame(),
                                                                    "", true, busquedaNombre,
                                                                    busquedaNRegistro,busquedaNit);
        p.setVisible(true);
        LoadTable(busquedaNombre.getText(), busquedaNRegistro.getText(), busquedaNit.getText());
    }

    /**
     * Drops any search by reloading without filters.
     */
    private void jButton12_actionPerformed(ActionEvent e) {
        LoadTable("", "", "");
    }

    /**
     * Both branches make the same call, so any change of the juridical-person choice applies the
     * homologado DUI/NIT rule again.
     */
    private void perJuridica_actionPerformed(ActionEvent e) {
        
        
        if(personaJuridica.getSelectedItem().equals("Si")){
                chkHomologado_actionPerformed(null);              
        }else{
                chkHomologado_actionPerformed(null);
        }           
    }

    /**
     * Sets which tax fields can be typed for the chosen taxpayer type. A code found in the text
     * "Na,Gb,Ex" locks registration number and giro, and of those only "Na" also locks NIT. Any
     * other code unlocks all three.
     */
    private void idTipoContribuyente_actionPerformed(ActionEvent e) {
        if (idTipoContribuyente.getSelectedIndex()>=0){
            if (("Na,Gb,Ex").indexOf(((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente())>=0){
                noRegistro.setEditable(false);
                giro.setEditable(false);
                if (((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na"))
                    nit.setEditable(false);
                else
                    nit.setEditable(true);
            }else{
                noRegistro.setEditable(true);
                giro.setEditable(true);
                nit.setEditable(true);
            }
        }
    }

    /**
     * Tests the display name rather than the id from idPais that SetEditableUpdate and Actualizar
     * use. For any other country the local tax fields are locked and department and district are
     * reset to id "0". For the named country the tax fields are set again by the taxpayer-type and
     * homologado handlers.
     */
    private void nombrePais_actionPerformed(ActionEvent e) {
        if (!nombrePais.getSelectedItem().toString().equals("EL SALVADOR")){
            tipoDocExtranjero.setEnabled(true);
            docExtranjero.setEditable(true);
            noRegistro.setEditable(false);
            giro.setEditable(false);
            dui.setEditable(false);
            nit.setEditable(false);
            cbDepto.setEnabled(false);
            cbDistrito.setEnabled(false);
            cbDepto.setSelectedItem(new beansGenericoString("0",""));
            cbDistrito.setSelectedItem(new beansGenericoString("0",""));
        }
        else{
            tipoDocExtranjero.setEnabled(false);
            docExtranjero.setEditable(false);    
            idTipoContribuyente_actionPerformed(e);
            chkHomologado_actionPerformed(null);
            cbDepto.setEnabled(true);
            cbDistrito.setEnabled(true);
        }
    }
    
    /**
     * Replaces columnsDTE with the supplier's contact rows, joined to their send-type names, and
     * rebinds jTable3. Errors are only printed, and reload still runs, showing whatever the list
     * then holds.
     */
    public void loadDatosDTE(String code) {        
                 
        String sql = "SELECT cl.ID_PROVEEDOR_TIPO_ENVIO_DTE, dt.ID_TIPO_ENVIO_DTE, dt.NOMBRE_TIPO_ENVIO_DTE, "
                + "cl.ENVIO_A, cl.NOMBRE_CONTACTO, cl.CARGO_PUESTO_LAB\n" +
                "FROM far_proveedores_tipos_envios_dte cl, far_tipos_envios_dte dt\n" +
                "WHERE cl.ID_TIPO_ENVIO = dt.ID_TIPO_ENVIO_DTE\n" +
                "AND ID_PROVEEDOR = '" + code +"'";                             
        try {
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            // The list is cleared only after the query has succeeded, so a failed query leaves the
            // previous supplier's contacts in place.
            columnsDTE.clear();
            while (rs.next()) {
                beansDTE bean = new beansDTE();
                bean.setIdEnvioDte(rs.getString("ID_PROVEEDOR_TIPO_ENVIO_DTE"));
                bean.setIdTipoEnvio(rs.getString("ID_TIPO_ENVIO_DTE"));
                bean.setNombreEnvio(rs.getString("NOMBRE_TIPO_ENVIO_DTE"));
                bean.setDatoDeEnvio(rs.getString("ENVIO_A"));
                bean.setNombreContacto(rs.getString("NOMBRE_CONTACTO"));
                bean.setCargoContacto(rs.getString("CARGO_PUESTO_LAB"));
                columnsDTE.add(bean);
            }
            st.close();
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reload();
    }

    private void btn_Agregar_actionPerformed(ActionEvent e) {
        // The dialog receives this window and the columnsDTE list object itself, so any change it
        // makes to that list shows in jTable3 and is saved by Actualizar.
        IngresarInformacionDTE inDTE = new IngresarInformacionDTE(this, null, null, "", true, conn, columnsDTE, false,true);
        inDTE.setVisible(true);
    }

    /**
     * Removes the selected contact from the list only; nothing is written to the database here.
     * Without a selection nothing happens.
     */
    private void btn_Eliminar_actionPerformed(ActionEvent e) {
        int selectedRow = jTable3.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }
        // The row index can be used as the list index because dataModelDTE reads columnsDTE by
        // position.
        columnsDTE.remove(selectedRow);
        ((DefaultTableModel) jTable3.getModel()).fireTableDataChanged();
    }
    
    /**
     * Binds jTable3 to dataModelDTE and sets the column widths by header name; it runs after each
     * contact load.
     */
    public void reload() {
        jTable3.setModel(dataModelDTE);
        jTable3.getColumn(jTable3.getColumnName(0)).setPreferredWidth(100);
        jTable3.getColumn(jTable3.getColumnName(1)).setPreferredWidth(110);
        jTable3.getColumn(jTable3.getColumnName(2)).setPreferredWidth(70);
        jTable3.getColumn(jTable3.getColumnName(3)).setPreferredWidth(130);
        jTable3.setFont(new Font("Tahoma",Font.PLAIN,13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTable3.getBorder());
    }

    /**
     * Homologado switches the identification field. When checked, DUI becomes editable and NIT is
     * locked and cleared; when unchecked, the reverse happens, but DUI is not cleared.
     */
    private void chkHomologado_actionPerformed(ActionEvent e) {
        if (chkHomologado.isSelected()) {
            dui.setEditable(true);
            nit.setEditable(false);
            nit.setText(null);
        } else {
            dui.setEditable(false);
            nit.setEditable(true);
        }
    }

    /**
     * The product picker is enabled only while 'Si' is chosen. Switching to 'No' also clears the
     * chosen product id and name.
     */
    private void esProductoUnico_actionPerformed(ActionEvent e) {
        jButton7.setEnabled("Si".equals(esProductoUnico.getSelectedItem().toString()));
        if ("No".equals(esProductoUnico.getSelectedItem().toString())) {
            idProductoDte.setText("");
            nombreProductoDte.setText("");
        }
    }

    private void jButton7_actionPerformed(ActionEvent e) {
        // The product list receives idProductoDte and nombreProductoDte as its target fields; the
        // other two text fields are new objects that nothing here reads.
        ListaProductos lp =new ListaProductos(new JFrame(),"",true,conn,idProductoDte,nombreProductoDte,new JTextField(),new JTextField());
        lp.setVisible(true);
    }

    /**
     * The single-product controls are usable only when the supplier emits DTE and the JSON-loading
     * module is allowed.
     */
    private void jCheckBox1_actionPerformed(ActionEvent e) {
        if (emiteDte.isSelected() && FrameMain.permisoModulos.isModuloCargarJson()) {
            esProductoUnico.setEnabled(true);
            jButton7.setEnabled(true);
        } else {
            esProductoUnico.setEnabled(false);
            jButton7.setEnabled(false);
        }
    }

    /**
     * Opens product configuration for the current user, loaded with the code of the supplier on
     * screen.
     */
    private void btnProductosDte_actionPerformed(ActionEvent e) {
       ConfigurarProductos prodDte=new ConfigurarProductos(conn, FrameMain.idUsuario);
       prodDte.loadTable(Campo1.getText());
       prodDte.setVisible(true);
    }

    /**
     * Reloads the district list for the newly chosen department; the item-count check skips events
     * fired while cbDepto is still empty.
     */
    private void cbDepto_actionPerformed(ActionEvent e) {
        if (cbDepto.getItemCount() > 0) {
            Gt.loadMunicipio(conn, cbDistrito, cbDepto, "-- Distrito --");
        }
    }

    private void cbDistrito_actionPerformed(ActionEvent e) {

    }
    
    /**
     * Metodo para validar la seleccion de departamento y distrito
     */
    private boolean validarSeleccionDepartamentoDistrito() {
        // Si el país seleccionado es El Salvador
        if ("2".equals(idPais.elementAt(nombrePais.getSelectedIndex()))) {
            // Obtener el departamento seleccionado
            beansGenericoString deptoSeleccionado = (beansGenericoString) cbDepto.getSelectedItem();
            // A department id that is empty or "0" counts as not chosen, while for the district
            // only an empty id does.
            beansGenericoString distritoSeleccionado = (beansGenericoString) cbDistrito.getSelectedItem();

            if (deptoSeleccionado == null || deptoSeleccionado.getId().isEmpty() || "0".equals(deptoSeleccionado.getId())) {
                Ap.getMensajeAdvertencia("Debe seleccionar un Departamento.");
                return false;
            }
            if (distritoSeleccionado == null || distritoSeleccionado.getId().isEmpty()) {
                Ap.getMensajeAdvertencia("Debe seleccionar un Distrito.");
                return false;
            }
        }
        // Countries other than id 2 pass without any department or district check.
        return true;
    }
}
