/*
 * Runs a modal dialog that takes a coupon or gift card number, a holder name and an issue date,
 * checks the number against the database through GeneralTools, and writes the accepted values into
 * three text fields owned by the caller. Pressing Validar sends the number to validarCupon or
 * validarGiftcard, chosen by the title. Both react to a one-letter status code and then call
 * loadOtherValues to prefill a stored name and date. Agregar then checks the entries and copies
 * them out before disposing. The dialog uses the caller's Connection and never opens its own.
 */
package Listas;

import Tools.ApplicationMessages;
import Tools.DbErrors;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class DatosCupon extends JDialog
{

    /**
     * Date picker with pattern yyyy/MM/dd; its text is the date that gets checked and copied into
     * fechaCupon.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private Connection conn = null;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new java.awt.Font("Tahoma", 0, 11);

    public boolean SelectedItem = false;
    /**
     * The constructor replaces this with the caller's field, so setText in
     * jButton1_actionPerformed writes straight into the caller's form; the same holds for
     * titularCupon and fechaCupon.
     */
    public JTextField noCupon = new JTextField();
    public JTextField titularCupon = new JTextField();
    private JFrame Ventana = new JFrame();
    private JLabel jLabel2 = new JLabel();
    private JTextField txtNumeroCupon = new JTextField();
    /**
     * Parsed with Double.valueOf when parentb is non-null or a gift card balance is checked, so it
     * must then hold a number.
     */
    private String precioVenta = "";
    private String idOperacion = "";

    private JLabel jLabel3 = new JLabel();
    private JTextField fechaCupon = new JTextField();
    private JButton jButton2 = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    /**
     * Besides the window caption, this selects the validation branch: only "Cupon" and "Giftcard"
     * are handled, and only "Cupon" gets the date check in Agregar.
     */
    private String title = "";
    /**
     * Left null when the caller passes null; null versus non-null decides the sign of the price
     * sent to validation, and its class name gates the gift card balance check.
     */
    private JDialog parentb = null;

    public DatosCupon(ListaProductosCompra parent, JDialog parentb, boolean modal, String title, Connection conn, JTextField noCupon, JTextField titularCupon, String precioVenta, String idOperacion, JTextField fechaCupon)
    {
        super(parent, modal);
        try
        {
            this.conn = conn;

            this.noCupon = noCupon;
            this.titularCupon = titularCupon;
            this.precioVenta = precioVenta;
            this.idOperacion = idOperacion;
            this.fechaCupon = fechaCupon;
            this.title = title;

            if (parentb != null)
            {
                this.parentb = parentb;
            }

            // The date text field can't be typed into, so the date comes only from the picker
            // button, enabled on status "E", or from loadOtherValues.
            this.calendarPanel.setTextFieldEnabled(false);
            // jbInit sets the 340x121 size, so it runs before the dialog is centred.
            jbInit();
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoWifin);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Java runs these field initialisers before the constructor body, so Gt already exists when
     * the constructor calls centerFrame.
     */
    ApplicationMessages Ap = new ApplicationMessages();
    DbErrors De = new DbErrors();
    GeneralTools Gt = new GeneralTools();

    private void jbInit() throws Exception
    {
        // The content pane has no layout, so jPanel1 needs the explicit bounds set below; inside
        // the panel, XYLayout places each component at fixed x, y, width and height.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(340, 121));
        this.setTitle("Agregar Datos de " + this.title);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Verdana", 0, 11));
        calendarPanel.setEnabled(false);
        jButton1.setText("Agregar");
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Stays disabled until a validation method finishes; both enable it at their end whatever
        // the status, so the checks in jButton1_actionPerformed are what block incomplete data.
        this.jButton1.setEnabled(false);
        this.jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        this.jLabel4.setText("Numero:");
        this.jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jButton2.setText("Validar");
        this.jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        this.jLabel3.setText("F. Emision: ");
        this.jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jLabel2.setText("Numero:");
        this.jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.txtNumeroCupon.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                txtNumeroCupon_keyTyped(e);
            }
        });
        this.jLabel1.setText("Titular:");
        this.jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.Nombre.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.Nombre.setEnabled(false);
        calendarPanel.setButtonEnabled(false);
        this.jPanel1.setBounds(new Rectangle(10, 5, 320, 85));
        this.jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        this.jPanel1.setLayout(xYLayout1);
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                this_windowClosing(e);
            }
        });
        // Rows by y: 3 holds the name, 28 the number and Validar, and 53 the date and Agregar.
        jPanel1.add(this.jLabel4, new XYConstraints(8, 28, 60, 20));
        jPanel1.add(this.txtNumeroCupon, new XYConstraints(58, 28, 175, 20));
        jPanel1.add(this.jButton2, new XYConstraints(238, 28, 70, 20));
        jPanel1.add(this.jLabel3, new XYConstraints(8, 53, 70, 20));
        jPanel1.add(this.txtNumeroCupon, new XYConstraints(58, 28, 175, 20));
        jPanel1.add(this.jLabel2, new XYConstraints(8, 28, 60, 20));
        jPanel1.add(calendarPanel, new XYConstraints(78, 53, 110, 20));
        jPanel1.add(jButton1, new XYConstraints(218, 53, 90, 20));
        jPanel1.add(this.Nombre, new XYConstraints(58, 3, 250, 20));
        jPanel1.add(this.jLabel1, new XYConstraints(8, 3, 105, 20));
        getContentPane().add(this.jPanel1, null);

    }

    private void this_windowClosing(WindowEvent e)
    {
        this.Ventana.setEnabled(true);
    }

    /**
     * The checks run in order and stop at the first failure: the name needs at least 9 characters
     * ("Ana Perez" passes, "Ana Pere" fails), the number needs at least 3, and the date must not
     * be empty.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        if (Nombre.getText().length() < 9)
        {
            Ap.GetMessage("Ingrese correctamente el nombre", 3, "Mensaje de Sistema");
            return;
        }

        if (txtNumeroCupon.getText().length() < 3)
        {
            Ap.GetMessage("Ingrese correctamente el numero de cupon", 3, "Mensaje de Sistema");
            return;
        }

        if (calendarPanel.getText().length() < 1)
        {
            Ap.GetMessage("Ingrese correctamente la fecha del cupon.", 3, "Mensaje de Sistema");
            return;
        }

        // For coupons, validarFechaCupon also receives idOperacion; a false result shows the
        // expiry message and nothing is copied.
        if ("Cupon".equals(this.title))
        {
            if (!Gt.validarFechaCupon(conn, calendarPanel.getText(), idOperacion))
            {
                if ("Cupon".equals(this.title))
                {
                    Ap.GetMessage("Este cupon a expirado, tiene mas de 30 dias", 3, "");
                    return;
                }
            }
        }

        // The caller's fields change only here, after every check has passed, so on any early
        // return they keep their old values.
        noCupon.setText(txtNumeroCupon.getText());
        titularCupon.setText(Nombre.getText());
        fechaCupon.setText(calendarPanel.getText());

        Ventana.setEnabled(true);
        this.dispose();
    }

    /**
     * Looks up the typed number among active operations (b.estado 'A') whose item state is N or G.
     * Each row overwrites the name and date, so the last row wins. It returns true if at least one
     * row came back; an SQLException is printed and gives false.
     */
    public boolean loadOtherValues()
    {

        boolean val = false;
        try
        {

            String sql = "SELECT NOMBRE_CUPON, FECHA_EMISION_CUPON\n" +
                         "FROM far_operaciones_detalle a, far_operaciones b, far_transacciones_cupones c\n" +
                         "WHERE a.id_operacion = b.id_operacion\n" +
                         "AND a.ID_TRANSACCION = c.ID_TRANSACCION\n" +
                         "AND c.no_cupon = ? \n" +
                         "AND b.estado = 'A' \n" +
                         "AND a.estado_item in ('N', 'G')";

            System.out.println(sql);
            // The number is bound as a parameter rather than joined into the SQL, and
            // try-with-resources closes the statement and result set.
            try (PreparedStatement stmt = conn.prepareStatement(sql))
            {
                stmt.setString(1, this.txtNumeroCupon.getText());
                try (ResultSet rs = stmt.executeQuery())
                {
                    while (rs.next())
                    {
                        this.Nombre.setText(rs.getString("NOMBRE_CUPON"));
                        this.calendarPanel.setText(rs.getString("FECHA_EMISION_CUPON"));
                        val = true;
                    }
                }
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return val;

    }

    /**
     * An empty number stops here with a message; any title other than the two handled leaves the
     * button doing nothing more.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        if (txtNumeroCupon.getText().length() < 1)
        {
            Ap.GetMessage("Ingrese el numero de " + this.title, 2, "Mensaje del Sistema");
            return;
        }

        if ("Cupon".equals(this.title))
        {
            validarCupon();
        }
        else if ("Giftcard".equals(this.title))
        {
            validarGiftcard();
        }
    }

    private void txtNumeroCupon_keyTyped(KeyEvent e)
    {
        // Only digits '0'..'9' are accepted
        int key = e.getKeyChar();
        // 48 and 57 are the character codes of '0' and '9'; consuming the event drops the
        // character before the field inserts it.
        boolean numeros = key >= 48 && key <= 57;
        if (!numeros)
        {
            e.consume();
        }
    }

    public void validarCupon()
    {
        // With a non-null parentb the price is negated, for example "150" becomes "-150.0". The
        // status F, R, D or U clears the number, E unlocks name and date, and any other code
        // matches no case.
        switch (Gt.validarNumCupon(conn, txtNumeroCupon.getText(), this.parentb == null ? precioVenta : String.valueOf(Double.valueOf(precioVenta) * -1), idOperacion))
        {
        case "F":
            Ap.GetMessage("El numero de Giftcard ya esta registrado.", 3, "Mensaje de Sistema");
            txtNumeroCupon.setText("");
            break;
        case "R":
            Ap.GetMessage("El numero de cupon no esta registrado.", 3, "Mensaje de Sistema");
            txtNumeroCupon.setText("");
            break;
        case "D":
            Ap.GetMessage("Los datos ingresados no concuerdan con los almacenados.", 3, "Mensaje de Sistema");
            txtNumeroCupon.setText("");
            break;
        case "U":
            Ap.GetMessage("El numero de cupón ya fue utilizado en esta operación.", 3, "Mensaje de Sistema");
            txtNumeroCupon.setText("");
            break;
        case "E":
            // On "E" the number is locked so the validated value can't change, and Validar is
            // disabled so it runs only once.
            Nombre.setEnabled(true);
            calendarPanel.setButtonEnabled(true);
            this.txtNumeroCupon.setEnabled(false);
            Nombre.grabFocus();
            this.jButton2.setEnabled(false);
            break;
        }
        
        // This runs after every status, using the number field's current text, which is empty
        // after F, R, D or U cleared it. A stored name longer than 9 characters locks name and
        // date to the loaded values; a 9-character name stays editable, though Agregar would
        // accept it.
        if (loadOtherValues() && Nombre.getText().length() > 9){
            Nombre.setEnabled(false);
            calendarPanel.setButtonEnabled(false);
            Nombre.grabFocus();
            this.jButton2.setEnabled(false);
        }
        jButton1.setEnabled(true);
    }

    public void validarGiftcard()
    {
        // Fully qualified class name of the second parent, or "" when there is none.
        String clPadre = this.parentb != null ? this.parentb.getClass().getName() : "";

        // Only for this parent, the balance is checked before any other validation. For example, a
        // balance of 80.0 against a precioVenta of "100" shows the message and returns, so
        // validarNumGiftcard is never called.
        if ("Ventas.SalidaFacturaVueltos".equals(clPadre))
        {
            Double saldo = GeneralTools.validarSaldoGiftcard(conn, txtNumeroCupon.getText());

            if (saldo < Double.valueOf(precioVenta))
            {
                Ap.GetMessage("El saldo de la Giftcard es insuficiente. Saldo disponible: " + saldo, 3, "Mensaje de Sistema");
                return;
            }
        }

        // Same price sign rule as for coupons. Gift cards have no date check, and the status cases
        // are the same except "F".
        switch (Gt.validarNumGiftcard(conn, txtNumeroCupon.getText(), this.parentb == null ? precioVenta : String.valueOf(Double.valueOf(precioVenta) * -1)))
        {
        case "R":
            Ap.GetMessage("El numero de cupon no esta registrado.", 3, "Mensaje de Sistema");
            txtNumeroCupon.setText("");
            break;
        case "D":
            Ap.GetMessage("Los datos ingresados no concuerdan con los almacenados.", 3, "Mensaje de Sistema");
            txtNumeroCupon.setText("");
            break;
        case "U":
            Ap.GetMessage("El numero de cupón ya fue utilizado en esta operación.", 3, "Mensaje de Sistema");
            txtNumeroCupon.setText("");
            break;
        case "E":
            Nombre.setEnabled(true);
            calendarPanel.setButtonEnabled(true);
            this.txtNumeroCupon.setEnabled(false);
            Nombre.grabFocus();
            this.jButton2.setEnabled(false);
            break;
        case "F":
            // For the SalidaFacturaVueltos parent an "F" status shows no message and keeps the
            // number.
            if (!"Ventas.SalidaFacturaVueltos".equals(clPadre))
            {
                Ap.GetMessage("El numero de Giftcard ya esta registrado.", 3, "Mensaje de Sistema");
                txtNumeroCupon.setText("");
            }
            break;
        }
        
        // Same prefill step as in validarCupon, run whatever the status.
        if (loadOtherValues() && Nombre.getText().length() > 9){
            Nombre.setEnabled(false);
            calendarPanel.setButtonEnabled(false);
            Nombre.grabFocus();
            this.jButton2.setEnabled(false);
        }
        jButton1.setEnabled(true);
    }

}
