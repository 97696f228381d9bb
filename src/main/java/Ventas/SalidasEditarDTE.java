/*
 * A Swing window that edits the customer name, DUI, NIT, NRC and address recorded on one sales
 * operation, and the same data on the linked customer record. The constructor builds the form and
 * loads the operation's customer data through a join of the two tables. It then blocks saving for
 * customers whose country id is not 2 and locks the NIT for homologated customers. Saving checks
 * the name and address, updates both tables in one transaction, writes a log row, closes the
 * window and asks the parent window to reload its table. The load fills the hidden idCliente
 * field, and the save uses it to pick the customer row.
 */
package Ventas;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window for one operation, created by an AdministradorDTE, whose LoadTable is called after a
 * successful save.
 */
public class SalidasEditarDTE extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JTextField idBanco = new JTextField("0");
    /**
     * Never added to the panel, so it is only a holder for a value; obtenerSaldoDisponibleCliente
     * parses it as a credit limit.
     */
    private JTextField clienteLimiteCredito = new JTextField();
    /**
     * Hidden holder for the customer id read by LoadDatosGeneral; guardar uses it as the key of
     * the far_clientes update.
     */
    private JTextField idCliente = new JTextField();
    private JTextField Total = new JTextField();
    private JButton jButton1 = new JButton();
    private Vector VendedorVector = new Vector();
    private Connection conn = null;
    private String idOperacion = "";
    private String diasCreditoCliente = "";
    private String IdUsuario = "";
    private String IdtipoOperacion = "";
    private JTabbedPane tabContainer = new JTabbedPane();
    private String idPedidoWeb = null;
    private JLabel labelLayer = new JLabel();
    private String idFormaPagoAnterior = null;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JTextField txtNombre = new JTextField();
    private JTextField txtDui = new JTextField();
    private JTextField txtNit = new JTextField();
    private JTextField Nrc = new JTextField();
    private JTextArea txtDireccion = new JTextArea();
    /**
     * Country id from the customer record; stays 0 if the load finds no row, which the constructor
     * then treats as a foreign customer.
     */
    int pais = 0;
    /**
     * 1 marks a homologated customer, as read from ES_HOMOLOGADO.
     */
    int esHomologado = 0;
    private JCheckBox jCheckBox1 = new JCheckBox();

    public SalidasEditarDTE(Frame parent, Connection conn,
                            String idOperacion, String IdUsuario, String Idtipo) {
        try {
            // The cast needs an AdministradorDTE; any other Frame throws here, and the catch below
            // only prints the trace, leaving the form unbuilt.
            this.parent = (AdministradorDTE)parent;
            this.conn = conn;
            this.IdUsuario = IdUsuario;
            this.idOperacion = idOperacion;
            this.IdtipoOperacion = Idtipo;
            jbInit();
            setResizable(false);
            jCheckBox1.setSelected(false);
            // Must run after jbInit, because it writes into the formatted DUI/NIT fields that
            // jbInit creates and may disable the save button.
            this.LoadDatosGeneral();
            // The isEnabled check skips the warning when a failed load has already disabled
            // saving; otherwise any country other than 2 (including 0 from a missing row) shows it
            // and disables saving.
            if(pais != 2 && jButton1.isEnabled()){
                Ap.getMensajeAdvertencia("Es un cliente Extrangero no se puede modificar desde esta pantalla");
                jButton1.setEnabled(false);
            }
            // Homologated customers get the display-only checkbox ticked and a NIT that cannot be
            // typed over.
            if (esHomologado == 1){

                jCheckBox1.setSelected(true);
                txtNit.setEditable(false);

            }


            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoWifin);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    private AdministradorDTE parent = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private SeguridadClase s = new SeguridadClase();
    /**
     * Field initializers run before the constructor body and in textual order, so Gt already
     * exists when this icon path is read.
     */
    Icon Save = new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));




    private void jbInit() throws Exception {


        // With '_' as placeholder, an untouched DUI field reads "________-_" and an untouched NIT
        // field reads "____-______-___-_"; guardar compares against exactly these strings.
        MaskFormatter mfCC = new MaskFormatter("########-#");
        mfCC.setPlaceholderCharacter('_');

        MaskFormatter mfCC1 = new MaskFormatter("####-######-###-#");
        mfCC1.setPlaceholderCharacter('_');

        jCheckBox1.setText("Homologado");
        jCheckBox1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }

        });
        // Replaces the plain text fields created at declaration; this has to happen before the
        // fields are added to the panel below, so the masked fields are the ones shown and read.
        txtDui = new JFormattedTextField(mfCC);
        txtNit = new JFormattedTextField(mfCC1);

        txtDireccion.setLineWrap(true);
        txtDireccion.setWrapStyleWord(false);
        // Null layout, so the tab pane, button and border label are placed by the absolute bounds
        // set below.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(465, 415));
        this.setTitle("Edicion de Documento");

        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        tabContainer.setBounds(new Rectangle(5, 5, 450, 300));
        labelLayer.setSize(new Dimension(385, 67));
        labelLayer.setBounds(new Rectangle(70, 310, 385, 70));
        labelLayer.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));

        jLabel1.setText("Nombre: ");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Dui: ");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Nit: ");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Nrc: ");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Direccion: ");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtDireccion.setFont(new Font("Tahoma", Font.PLAIN, 13));


        jButton1.setText("Guardar");
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setIcon(Save);
        jButton1.setBounds(new Rectangle(5, 315, 60, 65));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }

            });

        jPanel1.add(jCheckBox1, new XYConstraints(323, 13, 95, 20));
        jScrollPane1.getViewport().add(txtDireccion, null);
        jPanel1.add(jScrollPane1,
                new XYConstraints(108, 168, 310, 60));
        jPanel1.add(Nrc, new XYConstraints(108, 133, 95, 20));
        jPanel1.add(txtNit, new XYConstraints(108, 103, 155,
                                                                              20));
        jPanel1.add(txtDui, new XYConstraints(108, 73, 110, 20));
        jPanel1.add(txtNombre, new XYConstraints(108, 43, 310, 20));
        jPanel1.add(jLabel5, new XYConstraints(23, 168, 70, 15));
        jPanel1.add(jLabel4, new XYConstraints(23, 138, 34, 14));
        jPanel1.add(jLabel3, new XYConstraints(23, 108, 34, 14));
        jPanel1.add(jLabel2, new XYConstraints(23, 78, 27, 16));
        jPanel1.add(jLabel1, new XYConstraints(23, 48, 70, 15));
        tabContainer.addTab("General", jPanel1);


        this.getContentPane().add(tabContainer, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(labelLayer, null);
        jScrollPane1.getViewport().add(txtDireccion, null);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The checkbox only reflects ES_HOMOLOGADO; the user cannot change it.
        jCheckBox1.setEnabled(false);
    }

    private void formasPago_actionPerformed(ActionEvent e) {
        JComboBox c = (JComboBox)e.getSource();
    }

    private void LoadVendedores() {

    }

    /**
     * Reads the name, address, DUI and NIT stored on the operation, falling back to the customer
     * record's values where the operation has null, plus NRC, homologation flag and country from
     * the customer.
     */
    private void LoadDatosGeneral(){
        PreparedStatement stmt = null;
        try {
            // The customer data as the document holds them (the client file's where the document has none).
            String sql = "select c.id_cliente,ifnull(a.nombre_cliente,c.nombre_cliente) as nombre_cliente,ifnull(a.direccion_cliente,c.direccion) as direccion,"+
                         "ifnull(a.dui_cliente,c.dui) as dui,ifnull(a.nit_cliente,c.nit) as nit,c.registro,c.ES_HOMOLOGADO,c.ID_PAIS"+
                         "  from far_operaciones a, far_clientes c " +
                         "where a.id_cliente = c.id_cliente and a.id_operacion= ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs=stmt.executeQuery();
            // If several rows match, the last one wins; if none match, the fields stay empty and
            // pais and esHomologado stay 0.
            while(rs.next()){
                txtNombre.setText(rs.getString("nombre_cliente"));
                idCliente.setText(rs.getString("id_cliente"));
                txtDireccion.setText(rs.getString("direccion"));
                txtDui.setText(rs.getString("dui"));
                txtNit.setText(rs.getString("nit"));
                Nrc.setText(rs.getString("registro"));
                pais = rs.getInt("ID_PAIS");
                esHomologado = rs.getInt("ES_HOMOLOGADO");

            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage("No se pudieron cargar los datos del cliente: " + e.toString(), 1, "");
            // A failed load leaves the form unreliable, so saving is switched off.
            jButton1.setEnabled(false);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }

    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Only empty text is rejected; a name or address of just spaces passes.
        if(txtNombre.getText().length() == 0){
            Ap.GetMessage("Debe de digitar el nombre del cliente.",
                            1, "");
                return;
        }
        if(txtDireccion.getText().length() == 0){
            Ap.GetMessage("Debe de digitar la direccion del cliente.",
                            1, "");
                return;
        }
        // For operation type "202" the checks still run but nothing is saved and the window stays
        // open.
        if(!IdtipoOperacion.equals("202")){
            guardar();
        }
    }
    
    private void guardar(){
        // NIT counts as given only if the field is neither empty nor the bare mask; without it the
        // NIT column is left out of both updates, so the stored NIT is kept.
        boolean conNit = !txtNit.getText().equals("") && !txtNit.getText().equals("____-______-___-_");
        // The DUI mask with nothing typed means no DUI, saved as empty.
        String dui = txtDui.getText().equals("________-_") ? "" : txtDui.getText();
        // The SQL is built with optional columns, and the parameter binding below must follow the
        // same conditions in the same order. Example: without NIT the statement has 4 placeholders
        // (name, DUI, address, id); with NIT it has 5.
        String sql = "update far_operaciones SET NOMBRE_CLIENTE = ?," +
            " DUI_CLIENTE = ?, ";
        if(conNit){
            sql += "NIT_CLIENTE = ?, ";
        }
        sql += "DIRECCION_CLIENTE = ?" +
               " WHERE ID_OPERACION = ?";
        String sql1 = "update far_clientes SET nombre_cliente = ?," +
            " dui = ?, ";
        // Same test as conNit, applied again to the field text.
        if(!txtNit.getText().equals("") && !txtNit.getText().equals("____-______-___-_")){
            sql1 += "nit = ?, ";
        }
         // An empty NRC leaves the stored registro unchanged instead of clearing it.
         if(!Nrc.getText().equals(""))
            sql1 += "registro = ?, ";
        sql1 += "direccion = ?" +
               " WHERE ID_Cliente = ?";
        System.out.println(sql);
        PreparedStatement stmt = null;
        PreparedStatement stmt1 = null;
        try {
            // Both updates share one transaction: either the operation and the customer change
            // together, or the catch rolls both back and the window stays open showing the error.
            GeneralTools.START_TRANSACTION();
            stmt = conn.prepareStatement(sql);
            // The index is advanced only for the columns actually present in sql, so the WHERE id
            // always lands on the last placeholder.
            int i = 1;
            stmt.setString(i++, txtNombre.getText());
            stmt.setString(i++, dui);
            if(conNit){
                stmt.setString(i++, txtNit.getText());
            }
            stmt.setString(i++, txtDireccion.getText());
            stmt.setString(i++, idOperacion);
            stmt.executeUpdate();
            stmt.close();
            stmt1 = conn.prepareStatement(sql1);
            int j = 1;
            stmt1.setString(j++, txtNombre.getText());
            stmt1.setString(j++, dui);
            if(conNit){
                stmt1.setString(j++, txtNit.getText());
            }
            if(!Nrc.getText().equals("")){
                stmt1.setString(j++, Nrc.getText());
            }
            stmt1.setString(j++, txtDireccion.getText());
            stmt1.setString(j++, idCliente.getText());
            stmt1.executeUpdate();
            stmt1.close();
            GeneralTools.COMMIT();
            // The log is written after the commit, so a failed log insert cannot undo the edit.
            guardarLog("Edito los datos");
            this.dispose();
            // Called after dispose so the parent's table shows the edited data.
            parent.LoadTable();
        } catch (Exception ex) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(ex.toString(), 1, "");
            ex.printStackTrace();
        } finally {
            try {
                if (stmt != null) stmt.close();
                if (stmt1 != null) stmt1.close();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    private void idCierreAnulacion_actionPerformed(ActionEvent e) {

    }

    /**
     * Inserts one audit row with the operation id, user, action text and operation type; any error
     * is only printed, so callers always continue.
     */
    public void guardarLog(String Accion){
        String sql = "INSERT INTO far_operaciones_dte_modificaciones_log" +
        "(ID_OPERACION, ID_USUARIO, ACCION, TIPO_OPERACION) " +
        "VALUES(?,?,?,?)";
            
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, idOperacion);
            st.setString(2, IdUsuario);
            st.setString(3, Accion);
            st.setString(4, IdtipoOperacion);
            st.executeUpdate();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Calls the OBTENER_SALDO_CLIENTE procedure with the customer id, the total and the credit
     * limit, and returns its fourth, output parameter.
     */
    private double obtenerSaldoDisponibleCliente(){
        double saldo = 0.00;
        try{
            CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_CLIENTE(?,?,?,?)}");
            cs.setString(1,idCliente.getText());
            // Thousands separators are stripped before parsing, so "1,250.50" is sent as 1250.5;
            // empty or non-numeric text throws, the catch shows the message, and 0.00 is returned.
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",","")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",","")));
            cs.registerOutParameter(4,java.sql.Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);
        }catch(Exception e){
            Ap.GetMessage(e.toString(), 1, "");
        }
     return saldo;
        
    }
    
    
}
