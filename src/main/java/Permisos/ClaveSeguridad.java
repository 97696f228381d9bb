/*
 * A modal login dialog that asks for a user name and password and checks whether that user holds
 * the option ids in Opcion. It reports the result by writing into the caller's Permiso text field
 * rather than by returning a value. On a match the field gets "Si" and the dialog disposes itself.
 * Pressing Close or closing the window writes "NO". Because the dialog is modal, a caller can read
 * Permiso right after setVisible(true) returns, as SeguridadClase.ValidarOpcion does.
 */
package Permisos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ClaveSeguridad extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JPasswordField txtContrasena = new JPasswordField();
    private JTextField txtUsuario = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    /**
     * Replaced in the constructor by the caller's field; only the exact text "Si" is read as
     * granted.
     */
    JTextField Permiso = new JTextField();
    /**
     * Inserted unchanged into the SQL IN clause by ValidarOpcionUsuario, so it may hold a
     * comma-separated list of option ids.
     */
    String Opcion = "";
    Connection conn = null;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    
    private JLabel jLabel3 = new JLabel();
    /**
     * jbInit runs before the fields are stored; any exception is only printed, which can leave the
     * dialog partly configured. mensaje replaces jLabel3's placeholder text.
     */
    public ClaveSeguridad(Frame parent, String title, boolean modal,JTextField Permiso,String Opcion,Connection conn,String mensaje) {
        super(parent, title, modal);
        try {   
            jbInit();
            this.setResizable(false);
            this.Permiso = Permiso;
            this.Opcion = Opcion;
            this.conn = conn;
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoWifin);
            jLabel3.setText(mensaje);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses absolute bounds (null layout), while the credential fields sit in
     * jPanel1 under XYLayout constraints.
     */
    private void jbInit() throws Exception {
        // Routes the title-bar close to this_windowClosing so that closing the window also records
        // a denial.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        this.setSize(new Dimension(409, 173));
        this.getContentPane().setLayout(null);
        this.setTitle("Contraseña");
        jPanel1.setBounds(new Rectangle(5, 30, 395, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel1.setText("Usuario:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Contraseña:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtContrasena.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtContrasena.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                txtContrasena_keyReleased(e);
            }
        });
        txtUsuario.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setText("Aceptar");
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(5, 100, 195, 30));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Cerrar");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setBounds(new Rectangle(205, 100, 195, 30));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        // Placeholder only; the constructor overwrites it with mensaje.
        jLabel3.setText("jLabel3");
        jLabel3.setBounds(new Rectangle(5, 10, 395, 15));
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.add(txtUsuario, new XYConstraints(83, 8, 295, 20));
        jPanel1.add(txtContrasena, new XYConstraints(83, 33, 295, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 38, 115, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 115, 15));
        this.getContentPane().add(jLabel3, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton1, null);
    }

    /**
     * Checks the typed credentials against Opcion on conn. On success it writes "Si" and disposes,
     * which lets the caller's modal setVisible return. On failure it writes "No", shows an error
     * and keeps the dialog open for another try.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        SeguridadClase s = new SeguridadClase();
        if(s.ValidarOpcionUsuario(txtUsuario.getText(),ConvertPassword(txtContrasena.getPassword()),this.Opcion,conn)){
            Permiso.setText("Si");
            this.dispose();
        }else{
            Permiso.setText("No");
            Ap.GetMessage("Acceso Denegado !!",1,"Error de Acceso!");
        }
    }

    /**
     * Joins the characters one by one, so ['a','b'] gives "ab" and an empty array gives "".
     */
    private String ConvertPassword(char[] c){
        String s = "";
        for(int i=0;i<c.length;i++){
            s = s + String.valueOf(c[i]);
        }
        return s;
    }

    /**
     * Callers compare against "Si", so "NO" here and "No" above both count as denied.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        Permiso.setText("NO");
        this.dispose();
    }

    private void this_windowClosing(WindowEvent e) {
        Permiso.setText("NO");
        this.dispose();
    }

    /**
     * Enter in the password field runs the same path as the Accept button.
     */
    private void txtContrasena_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            jButton1.doClick();
        }
    }
}
