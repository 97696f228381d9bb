package Ventas;

import BeansRepository.beansTipoDocumentos;
import Listas.ListaProductosSalidaConCodigo;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.sql.Connection;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class SalidaFactura extends JFrame {

    private JTextField idCliente = new JTextField();
    private JTextField clienteGranContribuyente = new JTextField();
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JTextField noRegistroCliente = new JTextField();
    private JTextField duiCliente = new JTextField();
    private JTabbedPane tabContainer = new JTabbedPane();

    private JTextField mostrarPrecio1 = new JTextField();
    private JTextField mostrarPrecio2 = new JTextField();
    private JTextField mostrarPrecio3 = new JTextField();
    private JTextField mostrarPrecio4 = new JTextField();
    private JTextField mostrarPrecio5 = new JTextField();
    private Connection conn = null;

    GeneralTools Gt = new GeneralTools();
    Icon consignacion = new ImageIcon(getClass().getResource("/Consignaciones/Imagenes/handshake.png"));
    /**
     * This path is resolved against this class's package, while the other icons use absolute
     * paths. A missing image fails construction.
     */
    Icon anticipos = new ImageIcon(getClass().getResource("Imagenes/hand_money.png"));
    Icon seriales = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));
    Icon dtecontactos = new ImageIcon(getClass().getResource("/Ventas/Imagenes/user1_mobilephone.png"));

    public void verificarTipoDocumento() {

        // Assumes a document type is selected, since a null selection makes the getIdTipoDocumento
        // call fail. Types "2", "11" and "9" share the open-entry path with customer id "1".
        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")
                || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")
                || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9")) {

            idCliente.setText("1");

            // The default name is set only for type "2", when setting "13" holds and the name is
            // still empty, so a typed name is kept.
            if (Gt.validarConfiguracion(conn, "13") && nombreCliente.getText().equals("")
                    && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")) {
                nombreCliente.setText("CONSUMIDOR FINAL");
                idCliente.setText("1");
            }
            clienteGranContribuyente.setText("No");
            nombreCliente.setEditable(true);
            noRegistroCliente.setText("");
            noRegistroCliente.setEditable(false);
            direccionCliente.setEditable(true);
            nitCliente.setEditable(true);
            duiCliente.setEditable(true);
            nombreCliente.grabFocus();
            //capturar perfil precios para clientes
            Gt.obtenerPerfilPreciosClienteNuevo(conn, mostrarPrecio1,
                    mostrarPrecio2, mostrarPrecio3, mostrarPrecio4, mostrarPrecio5);

        } else {
            // Clears the customer id and leaves only the registration number editable, which then
            // takes focus.
            idCliente.setText("");
            nombreCliente.setEditable(false);
            noRegistroCliente.setText("");
            noRegistroCliente.setEditable(true);
            direccionCliente.setEditable(false);
            nitCliente.setEditable(false);
            duiCliente.setEditable(false);
            noRegistroCliente.grabFocus();
        }

        //Consignación de vehiculos
        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {

            // Assumes the tab pane has at least two tabs, or index 1 throws
            // IndexOutOfBoundsException.
            tabContainer.setEnabledAt(1, true);//activar consignacion de vehiculo
            jLabelCesc.setVisible(false);
            totalCesc.setVisible(false);
            totalCIF.setVisible(true);


        } else {
            tabContainer.setEnabledAt(1, false);//desactivar consignacion de vehiculo
            jLabelTotalCIF.setVisible(false);
            totalCIF.setVisible(false);
        }
    }
    private JTextField totalCesc = new JTextField();
    private JLabel jLabelCesc = new JLabel();
    private JTextField totalCIF = new JTextField();
    private JLabel jLabelTotalCIF = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private String idOperacion = "";

    private int ContKeys = 0;
    Icon comprasrecepcion = new ImageIcon(getClass().getResource("Imagenes/document_add.png"));
    private boolean bandEditar = false;
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaEmbarque = new JPanelDatePicker("yyyy/MM/dd");
    private int cantidadItems = 0;
    Icon Print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));
    /**
     * Field initializers run in textual order, so this list receives the values present at
     * construction: a null connection, empty customer and operation ids, and empty price texts.
     * Later changes to these fields are not seen through these arguments.
     */
    ListaProductosSalidaConCodigo lps = new ListaProductosSalidaConCodigo(this, "", true, this.conn, "0",
            new JTextField("Si"), idCliente.getText(), idOperacion, 0, mostrarPrecio1.getText(),
            mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText());

}
