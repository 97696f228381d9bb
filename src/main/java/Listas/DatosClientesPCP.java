/*
 * Provides a modal dialog that generates a client's membership number for the points system from
 * one of the client's identity data items. The caller creates it, sets the public duiCliente,
 * telefonoCliente, nrcCliente and nitCliente fields, then calls llenarCriterio to offer only the
 * items that are filled in, and then shows it. "Generar" sends the client id and the letter for
 * the selected item to the stored procedure GENERAR_CODIGO_PTS_PCP. It keeps the returned number
 * in noGenerado, sets generado, and closes the dialog. Because the dialog is modal, the caller can
 * read noGenerado and generado once setVisible returns.
 */
package Listas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Dialogo que muestra el cliente y los datos disponibles para generar su
 * numero de afiliacion al sistema de puntos.
 */

public class  DatosClientesPCP extends JDialog {
    private JPanel       jPanel1        = new JPanel();
    private XYLayout     xYLayout1      = new XYLayout();
    private JLabel       jLabel1        = new JLabel();
    private JTextField       txtNombreCliente     = new JTextField();
    DefaultTableModel    dtm            = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", 0, 13);
    public  boolean      SelectedItem   = false;
    private String idCliente = "";
    private Connection conn;
    private JButton btnGenerarCodigoPCP = new JButton();
    private String idOperacion = "";
    private JLabel jLabel2 = new JLabel();
    private JComboBox cbCritGeneracion = new JComboBox();
    /**
     * Input fields filled by the caller before llenarCriterio; each must be non-null because
     * llenarCriterio trims it.
     */
    public String duiCliente = "";
    public String telefonoCliente = "";
    public String nrcCliente = "";
    public String nitCliente = "";
    /**
     * Results read by the caller after the dialog closes. noGenerado is set only on success and
     * otherwise keeps its earlier value.
     */
    public String noGenerado = "";
    public boolean generado = false;
    private String tipo = "";

    public DatosClientesPCP(Connection conn, String idCliente , String nombreCliente, String idOperacion) {
        // Modal with a new hidden Frame as owner, so setVisible(true) blocks the caller until
        // dispose() runs.
        super(new Frame(),"",true);
        try {
            txtNombreCliente.setText(nombreCliente);
            this.conn = conn;
            jbInit();
            this.idCliente = idCliente;
            this.idOperacion = idOperacion;
            Gt.centerFrame(this);
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These fields sit below the constructor, but Java runs field initializers before the
     * constructor body, so Gt is ready when the constructor calls centerFrame.
     */
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools  Gt = new GeneralTools();
    JFrame parent = null;

    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        this.setSize(new Dimension(545, 136));
        this.setTitle("Contenido del envio");
        jPanel1.setBounds(new Rectangle(10, 5, 510, 100));
        btnGenerarCodigoPCP.setText("Generar");
        btnGenerarCodigoPCP.setFont(new Font("Tahoma", 0, 13));
        btnGenerarCodigoPCP.setActionCommand("Generar");
        btnGenerarCodigoPCP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGenerarCodigoPCP_actionPerformed(e);
            }
        });
        jLabel2.setText("Dato base:");
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setText("Cliente: ");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        txtNombreCliente.setPreferredSize(new Dimension(6, 21));
        txtNombreCliente.setEditable(false);
        jPanel1.setBorder(BorderFactory.createTitledBorder("Información del Envio"));
        jPanel1.setLayout(xYLayout1);
        jPanel1.add(cbCritGeneracion, new XYConstraints(80, 29, 310, 20));
        jPanel1.add(jLabel2, new XYConstraints(5, 29, 75, 20));
        jPanel1.add(btnGenerarCodigoPCP, new XYConstraints(400, 29, 80, 20));
        jPanel1.add(txtNombreCliente, new XYConstraints(60, 4, 330, 20));
        jPanel1.add(jLabel1, new XYConstraints(5, 4, 50, 20));
        getContentPane().add(jPanel1, null);
    }

    /**
     * Adds options in a fixed order; "Generar" sends the selected one as tipo. Each call appends
     * again, so repeated calls duplicate entries.
     */
    public void llenarCriterio (){
        if(!duiCliente.trim().isEmpty()){
            cbCritGeneracion.addItem("NUMERO DUI");
            tipo = "D";
        }
        if(!telefonoCliente.trim().isEmpty()){
            cbCritGeneracion.addItem("NUMERO TELEFONO");
        }
        if(!nrcCliente.trim().isEmpty()){
            cbCritGeneracion.addItem("NUMERO REGISTRO");
        }
        if(!nitCliente.trim().isEmpty()){
            cbCritGeneracion.addItem("NUMERO NIT");
        }
    }

    private void btnGenerarCodigoPCP_actionPerformed(ActionEvent e) {

        // The combo is empty when the client has none of the four data items or llenarCriterio was
        // never called. In that case the dialog stays open and nothing is generated.
        if(cbCritGeneracion.getItemCount()==0){
            Ap.getMensajeInformacion("El cliente no cuenta con los datos necesarios para la generacion del numero de afiliacion.");
            return;
        }

        // tipo is the selected criterion's letter (D DUI, T telefono, R registro, N NIT). A
        // non-numeric idCliente throws here and counts as a failed generation.
        tipo = cbCritGeneracion.getSelectedItem().toString().substring(7, 8);
        // try-with-resources closes the statement on both paths. Parameter 1 is the numeric client
        // id, 2 is the criterion letter, and 3 returns the generated number as VARCHAR.
        try(CallableStatement cs = conn.prepareCall("{call GENERAR_CODIGO_PTS_PCP(?,?,?)}")) {
            cs.setInt(1,Integer.valueOf(idCliente));
            cs.setString(2,this.tipo);
            cs.registerOutParameter(3, java.sql.Types.VARCHAR);
            cs.execute();
            noGenerado = cs.getString(3);
            generado = true;
        }catch (Exception ex){
            ex.printStackTrace();
            generado = false;
        }

        if(generado) {
            Ap.getMensajeInformacion("El cliente a sido agreado satisfactoriamente al sistema de puntos.");

        }else {
            Ap.getMensajeError("Hubo un problema al afiliar al cliente.");
        }

        // The dialog closes after either message, which releases the blocked caller to read
        // generado and noGenerado.
        this.dispose();

    }
}
