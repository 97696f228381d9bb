package Ficheros;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
* Detalle de Catalogo de Productos
*/
public class CatalogoProductos extends JFrame {
	/**
	 * Starts as null and is passed unchanged to s.ValidarOpcion on each edit request.
	 */
	private Connection conn = null;
	/**
	 * All components are built by field initializers, so they exist before any constructor body
	 * runs and before SetEditableDelete, SetNotEditable or CleanDetail can touch them.
	 */
	private JButton jButton2 = new JButton();

	/**
	 * Delete mode locks every detail component so the record is shown read-only. jButton2 is left
	 * as the only enabled action, and jButton1 is hidden rather than only disabled.
	 */
	private void SetEditableDelete() {
		comboIva.setEnabled(false);
		idMarca.setEnabled(false);
		nombreProducto.setEditable(false);
		codigoBarra.setEditable(false);
		jTableMinimosMaximos.setEnabled(false);
		jTableRegistros.setEnabled(false);
		jTableAtributos.setEnabled(false);		
		jTableFarProductosPorcentajesExtras.setEnabled(false);
		jTableProductosUbicaciones.setEnabled(false);
		especificaciones.setEditable(false);
		porcentaje1.setEditable(false);
		porcentaje2.setEditable(false);
		porcentaje3.setEditable(false);
		porcentaje4.setEditable(false);
		porcentaje5.setEditable(false);
		PrecioVenta1.setEditable(false);
		PrecioVenta2.setEditable(false);				
		PrecioVenta3.setEditable(false);
		PrecioVenta4.setEditable(false);
		PrecioVenta5.setEditable(false);		
		Descuento.setEditable(false);
		editarDescripcion.setEnabled(false);
		menosPrecioCosto.setEnabled(false);
		materiaPrima.setEnabled(false);
		garantia.setEditable(false);
		nSerie.setEnabled(false);
		Campo9.setEditable(false);
		Campo24.setEditable(false);
		Campo25.setEnabled(false);
		nombreFamiliaProductos.setEnabled(false);		
		idCategoria.setEnabled(false);
		idGrupo.setEnabled(false);
		unidadMedidaVenta.setEnabled(false);
		unidadMedidaCompra.setEnabled(false);
		Gravado.setEnabled(false);
		Campo20.setEnabled(false);
		jButton1.setEnabled(false);
		jButton2.setEnabled(true);
		jButton1.setVisible(false);
		jButton2.setVisible(true);
		jButton6.setEnabled(false);
		jButton6.setEnabled(false);
		isr.setEditable(false);
		fovial.setEditable(false);
		cotrans.setEditable(false);
		fosalud.setEditable(false);
		jTableFarProductosPorcentajesExtras.setEnabled(false);
		jTableProductosUbicaciones.setEnabled(false);
		cesc.setEnabled(false);
		txtWeb.setEditable(false);
		btnAgregarAtributo.setEnabled(false);
		btnBorrarAtributo.setEnabled(false);
		categoriaBienes.setEnabled(false);
		referenciaLibros.setEnabled(false);
		checkMostrarEcommerce.setEnabled(false);
		checkMostrarPrecioEcommerce.setEnabled(false);
		txtDescripcionSEO.setEnabled(false);
		txtKeywordsSEO.setEditable(false);
		txtRobotsSEO.setEditable(false);
		urlVideo.setEditable(false);
		factorAnalisis.setEditable(false);
		gastosIndirectos.setEnabled(false);
		adValorem.setEditable(false);
		// cbMantenimiento is locked here only when the ZonaDigital module is active in
		// FrameMain.permisoModulos. Otherwise its enabled state is left untouched.
		if (FrameMain.permisoModulos.isModuloZonaDigital())
			cbMantenimiento.setEnabled(false);
		btnAgregar.setEnabled(false);
		btnEliminar.setEnabled(false);
		txtEstante.setEditable(false);		
		acumularPuntos.setEnabled(false);
		cbPuntosEquivalencia.setEnabled(false);
	}

	/**
	 * Read-only view with the same locking as delete mode, except that jButton2 stays visible but
	 * disabled, so no action is offered. Here cbMantenimiento is locked regardless of module, and
	 * cbPista is locked as well.
	 */
	private void SetNotEditable() {
		idMarca.setEnabled(false);
		comboIva.setEnabled(false);
		jTableRegistros.setEnabled(false);
		jTableRegistros.setEnabled(false);
		nombreProducto.setEditable(false);
		codigoBarra.setEditable(false);
		jTableMinimosMaximos.setEnabled(false);
		jTableRegistros.setEnabled(false);
		jTableAtributos.setEnabled(false);		
		jTableFarProductosPorcentajesExtras.setEnabled(false);
		jTableProductosUbicaciones.setEnabled(false);
		especificaciones.setEditable(false);
		porcentaje1.setEditable(false);
		garantia.setEditable(false);
		nSerie.setEnabled(false);
		porcentaje2.setEditable(false);
		porcentaje3.setEditable(false);
		porcentaje4.setEditable(false);
		porcentaje5.setEditable(false);
		PrecioVenta1.setEditable(false);
		PrecioVenta2.setEditable(false);
		PrecioVenta3.setEditable(false);
		PrecioVenta4.setEditable(false);
		PrecioVenta5.setEditable(false);
		Descuento.setEditable(false);
		editarDescripcion.setEnabled(false);
		menosPrecioCosto.setEnabled(false);
		materiaPrima.setEnabled(false);
		adValorem.setEditable(false);
		Campo9.setEditable(false);		
		Campo25.setEnabled(false);
		nombreFamiliaProductos.setEnabled(false);
		idCategoria.setEnabled(false);
		idGrupo.setEnabled(false);
		unidadMedidaVenta.setEnabled(false);
		unidadMedidaCompra.setEnabled(false);
		Campo24.setEditable(false);
		Gravado.setEnabled(false);
		Campo20.setEnabled(false);
		jButton1.setEnabled(false);
		jButton2.setEnabled(false);	
		jButton1.setVisible(false);	
		jButton2.setVisible(true);
		jButton6.setEnabled(false);
		jButton6.setEnabled(false);
		isr.setEditable(false);
		fovial.setEditable(false);
		cotrans.setEditable(false);
		fosalud.setEditable(false);
		cesc.setEnabled(false);
		txtWeb.setEditable(false);
		btnAgregarAtributo.setEnabled(false);
		btnBorrarAtributo.setEnabled(false);
		categoriaBienes.setEnabled(false);
		referenciaLibros.setEnabled(false);
		checkMostrarEcommerce.setEnabled(false);
		checkMostrarPrecioEcommerce.setEnabled(false);
		txtDescripcionSEO.setEnabled(false);
		txtKeywordsSEO.setEditable(false);
		txtRobotsSEO.setEditable(false);
		urlVideo.setEditable(false);
		factorAnalisis.setEditable(false);
		gastosIndirectos.setEnabled(false);
		cbMantenimiento.setEnabled(false);
		cbPista.setEnabled(false);
		btnAgregar.setEnabled(false);
		btnEliminar.setEnabled(false);
		txtEstante.setEditable(false);
		acumularPuntos.setEnabled(false);
		cbPuntosEquivalencia.setEnabled(false);
	}

	/**
	 * Resets the detail values for a blank record. Apart from jButton6, gastosIndirectos and
	 * cbMantenimiento, which it disables, it leaves each component's editable or enabled state as
	 * the current mode set it.
	 */
	public void CleanDetail() {
		nombreProducto.setText("");
		Campo1.setText("");
		codigoBarra.setText("");
		porcentaje1.setText("");
		porcentaje3.setText("");
		porcentaje4.setText("");
		porcentaje5.setText("");
		Campo9.setText("");	
		Campo21.setText("");
		Campo15.setText("");
		Campo16.setText("");
		Campo17.setText("");
		Campo18.setText("");
		garantia.setText("");
		nSerie.setSelectedIndex(0);
		idMarca.setSelectedIndex(0);
		Campo19.setText("");
		especificaciones.setText("");
		Campo24.setText("");		
		porcentaje1.setText("");
		porcentaje2.setText("");
		porcentaje3.setText("");
		porcentaje4.setText("");
		porcentaje5.setText("");
		PrecioVenta1.setText("");
		PrecioVenta2.setText("");
		PrecioVenta3.setText("");
		Descuento.setText("");		
		editarDescripcion.setSelectedIndex(0);
		menosPrecioCosto.setSelectedIndex(0);
		// materiaPrima is the only combo reset to index 1 rather than 0, so it must hold at least
		// two items. The others reset to 0 need at least one. setSelectedIndex throws
		// IllegalArgumentException for an index past the end.
		materiaPrima.setSelectedIndex(1);
		// On a non-editable JComboBox, setSelectedItem("") changes the selection only if "" is one
		// of its items; otherwise the previous choice stays. The same applies to the
		// unit-of-measure combos below.
		Campo20.setSelectedItem("");
		
		Campo25.setSelectedIndex(0);
		nombreFamiliaProductos.setSelectedIndex(0);
		unidadMedidaVenta.setSelectedItem("");
		unidadMedidaCompra.setSelectedItem("");
		Gravado.setSelectedIndex(0);		
		jButton6.setEnabled(false);
		jButton6.setEnabled(false);
		isr.setText("");
		fovial.setText("");
		cotrans.setText("");
		fosalud.setText("");
		cesc.setSelectedIndex(0);
		adValorem.setText("");
		txtWeb.setText("");
		categoriaBienes.setSelectedIndex(0);
		referenciaLibros.setSelectedIndex(0);
		checkMostrarPrecioEcommerce.setSelected(false);
		checkMostrarEcommerce.setSelected(false);
		txtDescripcionSEO.setText("");
		txtKeywordsSEO.setText("");
		txtRobotsSEO.setText("");
		urlVideo.setText("");
		factorAnalisis.setText("");
		gastosIndirectos.setEnabled(false);
		cbMantenimiento.setEnabled(false);
		cbMantenimiento.setSelected(false);
		txtEstante.setText("");
		acumularPuntos.setSelectedIndex(0);
		cbPuntosEquivalencia.setSelectedIndex(0);
	}

	/**
	 * Edit mode is entered only when s.ValidarOpcion returns true for option "1059" and a record
	 * is selected. When the permission check fails, this method itself shows no message.
	 */
	private void jButton5_actionPerformed(ActionEvent e) {
		if(s.ValidarOpcion("1059", idUsuario, conn, true, false)){			
			if (SelectedItem)
				SetEditableUpdate();		
			else
				Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
		}
	}

	/**
	* Deshabilita los componentes del detalle y deja activo jButton2
	* @param e ActionEvent
	*/
	private void jButton4_actionPerformed(ActionEvent e) {		
		// Delete mode depends only on the selection flag.
		if (SelectedItem)
			SetEditableDelete();
		else
			Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
	}
	

	/**
	 * Public and false at start; jButton4 and jButton5 refuse to change mode until it is true.
	 */
	public boolean SelectedItem = false;
	private JTextField Campo1 = new JTextField();

	private JButton jButton1 = new JButton();
	
	private JTable jTableFarProductosPorcentajesExtras = new JTable();
	private JTextField porcentaje1 = new JTextField();
	private JTextField Campo9 = new JTextField();
	private JTextField Campo15 = new JTextField();
	private JTextField Campo16 = new JTextField();
	private JTextField Campo17 = new JTextField();
	private JTextField Campo18 = new JTextField();
	private JTextField Campo19 = new JTextField();
	private JComboBox Campo20 = new JComboBox();
	
	private JTextField Campo21 = new JTextField();
	private JTextField PrecioVenta1 = new JTextField();
	private JTextField Campo24 = new JTextField();
	private JComboBox Campo25 = new JComboBox(); // combo
	private JComboBox nombreFamiliaProductos = new JComboBox();//combo
	private JTextField PrecioVenta2 = new JTextField();
	private JTextField porcentaje2 = new JTextField();
	private JTextField PrecioVenta3 = new JTextField();
	private JTextField porcentaje3 = new JTextField();
	private JTextField Descuento = new JTextField();
	private JTextField codigoBarra = new JTextField();
	
	private JComboBox Gravado = new JComboBox();
	private JTextField PrecioVenta4 = new JTextField();
	private JTextField porcentaje4 = new JTextField();
	private JTextField PrecioVenta5 = new JTextField();
	private JTextField porcentaje5 = new JTextField();
	
	private JButton jButton6 = new JButton();
	ApplicationMessages Ap = new ApplicationMessages();
	private JTextArea nombreProducto = new JTextArea();
	private JComboBox editarDescripcion = new JComboBox();
	private JTable jTableMinimosMaximos = new JTable();
	private JComboBox materiaPrima = new JComboBox();
	private JComboBox menosPrecioCosto = new JComboBox();
	private JComboBox unidadMedidaVenta = new JComboBox();
	private JComboBox unidadMedidaCompra = new JComboBox();	
	private JTextField garantia = new JTextField();
	private JTextArea especificaciones = new JTextArea();
	private JTextField fovial = new JTextField();
	private JTextField cotrans = new JTextField();
	private JTextField isr = new JTextField();
	private JTextField fosalud = new JTextField();
	private JTable jTableRegistros = new JTable();
	private JComboBox cesc = new JComboBox();

	/**
	 * Static, so a single SeguridadClase is shared by every CatalogoProductos frame.
	 */
	public static SeguridadClase s = new SeguridadClase();
	private String idUsuario;
	private JComboBox nSerie = new JComboBox();
	private JComboBox idMarca = new JComboBox();
	private JTextField txtWeb = new JTextField();
	private JButton btnAgregarAtributo = new JButton();
	private JButton btnBorrarAtributo = new JButton();
	private JTable jTableAtributos = new JTable();
	private JComboBox categoriaBienes = new JComboBox();
	private JComboBox referenciaLibros = new JComboBox();
	private JCheckBox checkMostrarEcommerce = new JCheckBox();
	
	private JTextArea txtDescripcionSEO = new JTextArea();
	private JTextField txtKeywordsSEO = new JTextField();
	private JTextField txtRobotsSEO = new JTextField();
	private JCheckBox checkMostrarPrecioEcommerce = new JCheckBox();
	private JTextField urlVideo = new JTextField();
	private JTextField factorAnalisis = new JTextField();
	private JComboBox comboIva = new JComboBox();
	private JComboBox gastosIndirectos = new JComboBox();
	private JCheckBox cbMantenimiento = new JCheckBox();
	private JCheckBox cbPista = new JCheckBox();
	private JComboBox idCategoria = new JComboBox();
	private JComboBox idGrupo = new JComboBox();
	private JButton btnAgregar = new JButton();
	private JButton btnEliminar = new JButton();
	private JTextField adValorem = new JTextField();
	private JTextField txtEstante = new JTextField();
	private JTable jTableProductosUbicaciones = new JTable();
	private JComboBox acumularPuntos = new JComboBox();
	private JComboBox cbPuntosEquivalencia = new JComboBox();

}
