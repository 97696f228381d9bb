/*
 * A dialog that shows a document total, takes the cash handed over and shows the change as cash
 * minus total. The constructor fills both the total and cash fields with the same total, so the
 * change starts at zero. Each key release in any of the three fields recomputes the change. Enter
 * validates the cash and the change, copies both into the owning SalidaFactura frame when that is
 * the owner, and disposes the dialog, which is the shown code's only way to close it.
 */
package Ventas;

import Pedidos.pedidosCancelacion;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class SalidaFacturaVueltoEfectivo extends JDialog {

	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();

	private JTextField idBanco = new JTextField();
	private JTextField total = new JTextField();
	private JLabel jLabel15 = new JLabel();
	protected JTextField efectivo = new JTextField();
	private JTextField vuelto = new JTextField();
	private JLabel jLabel16 = new JLabel();
	private JLabel jLabel17 = new JLabel();

	private Vector vectorBancos = new Vector();

	private Connection conn = null;

	private GeneralTools Gt = new GeneralTools();
	/**
	 * Set only when the owner frame is a SalidaFactura; it receives the confirmed cash and change
	 * on Enter.
	 */
	private SalidaFactura parentFactura;
	/**
	 * Set only when the owner frame is a pedidosCancelacion; otherwise it stays null.
	 */
	private pedidosCancelacion parentPedidos;
	private ApplicationMessages Ap = new ApplicationMessages();

	public SalidaFacturaVueltoEfectivo(Frame parent, String title, boolean modal, Connection conn, String totalDocumento) {
		super(parent, title, modal);
		try {

			if (parent instanceof SalidaFactura)
				parentFactura = (SalidaFactura) parent;

			if (parent instanceof pedidosCancelacion)
				parentPedidos = (pedidosCancelacion) parent;

			this.conn = conn;
			jbInit();
			setResizable(false);
			total.setText(totalDocumento);
			efectivo.setText(totalDocumento);
			// Commas are stripped as thousands separators before parsing, so a total of "1,250.50"
			// gives 1250.50 - 1250.50 and the change shows zero. A non-numeric total throws here,
			// and the catch below only prints the trace, so the centering, icon, focus and close
			// setup after this line are skipped.
			vuelto.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(efectivo.getText().replaceAll(",", "")) - Double.parseDouble(total.getText().replaceAll(",", ""))));

			Gt.centerFrame(this);
			setIconImage(GeneralTools.iconoWifin);
			efectivo.setSelectionStart(0);
			efectivo.grabFocus();
			// The close button does nothing, so the user must confirm with Enter.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(314, 189));
		// The content pane uses absolute bounds, while the inner panel places its fields with
		// XYLayout coordinates.
		this.getContentPane().setLayout(null);
		jPanel1.setBounds(new Rectangle(5, 5, 295, 140));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		total.setFont(new Font("Verdana", 1, 20));
		total.setEditable(false);
		total.setHorizontalAlignment(SwingConstants.RIGHT);
		// The read-only total and change fields get the same listener, so Enter pressed while
		// either has focus also confirms.
		total.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				DiasCredito_keyReleased(e);
			}
		});
		jLabel15.setText("Total:");
		jLabel15.setFont(new Font("Verdana", 0, 20));
		jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel15.setHorizontalAlignment(SwingConstants.LEFT);
		efectivo.setFont(new Font("Verdana", 1, 20));
		efectivo.setText("0");
		efectivo.setHorizontalAlignment(SwingConstants.RIGHT);
		efectivo.setForeground(new Color(49, 82, 0));
		efectivo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				DiasCredito_keyReleased(e);
			}
		});
		vuelto.setFont(new Font("Verdana", 1, 20));
		vuelto.setEditable(false);
		vuelto.setHorizontalAlignment(SwingConstants.RIGHT);
		vuelto.setForeground(new Color(198, 0, 0));
		vuelto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				DiasCredito_keyReleased(e);
			}
		});
		jLabel16.setText("Efectivo:");
		jLabel16.setFont(new Font("Verdana", 0, 20));
		jLabel16.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel16.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel17.setText("Vuelto:");
		jLabel17.setFont(new Font("Verdana", 0, 20));
		jLabel17.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabel17, new XYConstraints(13, 93, 105, 25));
		jPanel1.add(jLabel16, new XYConstraints(13, 13, 105, 25));
		jPanel1.add(vuelto, new XYConstraints(108, 88, 170, 35));
		jPanel1.add(efectivo, new XYConstraints(108, 8, 170, 35));
		jPanel1.add(jLabel15, new XYConstraints(13, 53, 105, 25));
		jPanel1.add(total, new XYConstraints(108, 48, 170, 35));
		this.getContentPane().add(jPanel1, null);
	}

	/**
	 * Recomputes the change on every key release, then runs the confirmation checks only for
	 * Enter. For example, a total of 100 and cash of 150 show a change of 50.
	 */
	private void DiasCredito_keyReleased(KeyEvent e) {

		// While the typed cash fails the IsCurrency check, the change keeps its last computed
		// value.
		if (Gt.IsCurrency(efectivo.getText().replaceAll(",", "")))
			vuelto.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(efectivo.getText().replaceAll(",", "")) - Double.parseDouble(total.getText().replaceAll(",", ""))));

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {

			// A return's cash starts at its negative total, so one leading minus is accepted.
			if (!Gt.IsCurrency(efectivo.getText().replaceAll(",", "").replaceFirst("^-", ""))) {
				Ap.GetMessage("El efectivo no es un valor valido, no se puede continuar.", 1, "");
				return;
			}

			// This blocks underpayment: a total of 100 with cash of 80 gives a change of -20 and
			// is rejected. A negative total paid with the same negative cash gives zero and
			// passes.
			if (GeneralTools.stringToDouble(vuelto) < 0) {
				Ap.GetMessage("El vuelto es negativo, no se puede continuar.", 1, "");
				return;
			}

			if (parentFactura != null) {
				parentFactura.efectivo.setText("0.00");
				parentFactura.vuelto.setText("0.00");
			}

			if (parentPedidos != null) {

			}

			if (parentFactura != null) {
				// The texts are copied exactly as shown, including any commas, into the owner's
				// fields.
				parentFactura.efectivo.setText(efectivo.getText());
				parentFactura.vuelto.setText(vuelto.getText());

			}

			this.dispose();
		}
	}

}
