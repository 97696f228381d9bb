package Pedidos;
import Beans.beanFarClientesSucursales;
import Beans.beanFarOperacionesDetalle;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import Ficheros.FarClientesSucursales.farClientesSucursalesAdministrador;

import Listas.ListaClienteDTE;
import Listas.ListaClientesSalidaFactura;
import Listas.ListaClientesSalidaFacturaGranContribuyente;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class pedidosNuevo extends JFrame{

	private JTextField nombreCliente = new JTextField();

	private JTextField idCliente = new JTextField();

	private JTextField CodigoProducto = new JTextField();

	private JTextField CodigoBarra = new JTextField();

	private JTextField NombreProducto = new JTextField();

	private JTextField Costo = new JTextField();

	private JTextField Unidades = new JTextField();

	private JTextField Descuento = new JTextField();

	private JTextField Municipio = new JTextField();

	private JTextField Departamento = new JTextField();

	private Vector idVendedorBusqueda = new Vector();

	private Vector nombreVendedorBusqueda = new Vector();

	private JTextField clienteGranContribuyente = new JTextField();

	private JTextField idBanco = new JTextField("0");

	private JTextField numReferencia = new JTextField("");

	private JTextField titularReferencia = new JTextField("");

	private JComboBox nombreTipoDocumento = new JComboBox();

	private JTextField direccionCliente = new JTextField();

	private JTextField nitCliente = new JTextField();

	private JTextField clienteLimiteCredito = new JTextField("0.0");

	private JTextField clienteDiasCredito = new JTextField("0");

	private JTextField noRegistroCliente = new JTextField();

	private JTextField clienteSaldo = new JTextField();

	private JTextField idVendedor = new JTextField();

	private JTextField nombreVendedor = new JTextField();

	private JTextField duiCliente = new JTextField();

	private JTextField noDocumento = new JTextField();

	private JComboBox comboClienteSucursal = new JComboBox();

	private JTextField idTipoDocPredeterminado = new JTextField();

	private JTextField DescuentoFactura = new JTextField();

	private JComboBox Lote = new JComboBox();

	private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");

	private JTextField DiasCredito = new JTextField();

	private JComboBox nombreFormasPago = new JComboBox();

	private JTextField mostrarPrecio1 = new JTextField();

	private JTextField mostrarPrecio2 = new JTextField();

	private JTextField mostrarPrecio3 = new JTextField();
	
	private JTextField mostrarPrecio4 = new JTextField();
	
	private JTextField mostrarPrecio5 = new JTextField();

	private String IdSucursal = "";

	private Connection conn = null;

	private ApplicationMessages Ap = new ApplicationMessages();
	
	GeneralTools Gt = new GeneralTools();

	private String idOperacion = "";

	
	private Connection connServerWeb;
	
	ArrayList<beansDTE> columnsDTE = new ArrayList();
	
	private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();		
	
	/**
	 * Cash sale: credit days are forced to 0 and locked.
	 */
	private void Contado_mouseClicked(MouseEvent e) {

		DiasCredito.setEditable(false);

		DiasCredito.setText("0");

	}

	/**
	 * Credit sale: credit days become editable and take focus.
	 */
	private void Credito_mouseClicked(MouseEvent e) {

		DiasCredito.setEditable(true);

		DiasCredito.grabFocus();

	}

	private void CodigiProducto_actionPerformed(ActionEvent e) {

	}


	private void jButton2_actionPerformed(ActionEvent e) {

	}


	
	public void buscarCliente(){

		// Snapshot of the current client id taken before the lookup overwrites idCliente; the
		// price-profile check below compares the new client's prices against this previous client.
		JTextField idClienteAnterior = new JTextField(idCliente.getText());

		String sql = "select a.id_cliente,"

				+ "a.nombre_cliente,"  

				+ "a.registro,"  

				+ "a.nit,"  

				+ "a.dui,"  

				+ "a.giro,"  

				+ "a.departamento,"  

				+ "a.municipio,"  

				+ "gran_contribuyente,"   

				+ "a.limite_credito,"  

				+ "a.id_vendedor,"  

				+ "a.direccion,"  

				+ "b.nombre_tipo_cliente,"  

				+ "a.dias_credito,"

				+ "a.dui,"

				+ "b.precio1, "

				+ "b.precio2,"

				+ "b.precio3,"
				
				+ "b.precio4,"
				
				+ "b.precio5 "

				+ "from far_clientes a, far_clientes_tipos b "

				+ "where a.id_tipo_cliente = b.id_tipo_cliente AND a.ACTIVO = 'A' "

				+ "AND a.registro = ?"
				;

		try{

			PreparedStatement stmt = conn.prepareStatement(sql);

			stmt.setString(1, noRegistroCliente.getText());

			ResultSet rs = stmt.executeQuery();

			// If no active client has this registro, the fields keep their previous values; if
			// several do, the last row wins.
			while(rs.next()){

				idCliente.setText(rs.getString("id_cliente"));

				nombreCliente.setText(rs.getString("nombre_cliente"));

				nitCliente.setText(rs.getString("nit"));

				duiCliente.setText(rs.getString("dui"));

				direccionCliente.setText(rs.getString("direccion"));

				clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));

				// A blank gran_contribuyente opens a dialog that writes the chosen value into
				// clienteGranContribuyente.
				if(rs.getString("gran_contribuyente").equals("")){

					ListaClientesSalidaFacturaGranContribuyente lgc = 

							new ListaClientesSalidaFacturaGranContribuyente(new Frame(),"",true,conn,idCliente.getText(),clienteGranContribuyente);

					lgc.setVisible(true);

				}

				// vendedorEnFactura is indexed by the position of the current branch in
				// idCambioSucursal; in mode "3" the vendor comes from the client record.
				if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){

					if(!rs.getString("id_vendedor").equals("0") && !rs.getString("id_vendedor").equals("")){

						idVendedor.setText(rs.getString("id_vendedor"));

						// idVendedorBusqueda and nombreVendedorBusqueda are parallel by index, and
						// ids are looked up in lowercase, so both vectors must be built in the
						// same order with lowercase ids.
						nombreVendedor.setText(nombreVendedorBusqueda.elementAt(idVendedorBusqueda.indexOf(rs.getString("id_vendedor").toLowerCase())).toString());

					}else if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")){

						nombreVendedor.setText("");

						idVendedor.setText("");

					}

				}

				clienteLimiteCredito.setText(rs.getString("limite_credito"));

				clienteDiasCredito.setText(rs.getString("dias_credito"));

				mostrarPrecio1.setText(rs.getString("precio1"));

				mostrarPrecio2.setText(rs.getString("precio2"));

				mostrarPrecio3.setText(rs.getString("precio3"));

				mostrarPrecio4.setText(rs.getString("precio4"));
				
				mostrarPrecio5.setText(rs.getString("precio5"));
				
				clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));

				duiCliente.setText(rs.getString("dui"));

				direccionCliente.setText(rs.getString("direccion"));

			}

			rs.close();

			stmt.close();

		}catch(Exception e){

			e.printStackTrace();

		}
		
        // With configuration "2" on, a client with an empty registro cannot take document type "3"
        // (the message calls it Credito Fiscal). Client, document and payment fields are reset,
        // and the return skips the table reload and the focus move.
        if ((Gt.validarConfiguracion(conn, "2")) && (!idCliente.getText().equals("")) && (!nombreCliente.getText().equals("")) && (Gt.clienteRegistro(conn, idCliente.getText()).equals("")) && 
                (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")))
              {
            this.Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
            this.idCliente.setText("");
            this.nombreCliente.setText("");
            this.nitCliente.setEditable(false);
            this.duiCliente.setEditable(false);
            this.direccionCliente.setEditable(false);
            this.noRegistroCliente.setText("");
            this.nitCliente.setText("");
            this.duiCliente.setText("");
            this.direccionCliente.setText("");
            
            this.noDocumento.setText("");
            this.Fecha.setText(this.Gt.ObtenerFecha(0, this.conn));
            this.DiasCredito.setText("0");
            this.DiasCredito.setEditable(false);
            
            this.idBanco.setText("0");
            this.numReferencia.setText("");
            this.titularReferencia.setText("");
            return;
          }
        // The bitwise OR is zero only when there is no web order id and no web connection, so
        // products are dropped on a price-profile change only for orders entered locally.
        if (((getIdPedidoWeb() != null ? 1 : 0) | (connServerWeb != null ? 1 : 0)) == 0) {
            if ((!listaDetalleProductos.isEmpty()) && (!idClienteAnterior.equals("")) && 
              (Gt.verificarPerfilPrecios(conn, idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText() )))
            {
              this.Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
              this.Gt.eliminarProductosIngresados(this.conn, this.idOperacion);
            }
          }
        // Reload after any deletion so the grid matches the stored lines.
        LoadTable();

		// Focus goes to the document type if it can still change, else to DUI when it is editable,
		// else to the payment form.
		if(nombreTipoDocumento.isEnabled()){

			nombreTipoDocumento.grabFocus();

		}else{

			if(duiCliente.isEditable()){

				duiCliente.grabFocus();

			}else{

				nombreFormasPago.grabFocus();

			}

		}

	}
	
	private void jButton1_actionPerformed(ActionEvent e) {

		// This local field shadows the idVendedor member; the dialog writes the client's vendor
		// into it, and it reaches this.idVendedor only through the mode "3" branch below.
		JTextField idVendedor = new JTextField();
		JTextField idClienteAnterior = new JTextField(idCliente.getText());
		ListaClientesSalidaFactura a =  new ListaClientesSalidaFactura(this,"",true,conn,idCliente,
				nombreCliente,
				direccionCliente,
				Municipio,
				Departamento,
				noRegistroCliente,
				nitCliente,
				duiCliente,
				new JTextField(),
				clienteGranContribuyente,
				IdSucursal, 
				idVendedor,
				clienteLimiteCredito,
				clienteDiasCredito,
				mostrarPrecio1,
				mostrarPrecio2,
				mostrarPrecio3,
				mostrarPrecio4,
				mostrarPrecio5,
				new JTextField(),
				new JTextField(),
				idTipoDocPredeterminado
				);

		a.setVisible(true);

		// Client id "1" has its name, NIT, DUI and address typed by hand, with no credit days and
		// a zero balance; it also skips the DTE data load below.
		if(idCliente.getText().equals("1")){

			nombreCliente.setEditable(true);

			nombreCliente.grabFocus();

			nombreCliente.setSelectionStart(0);

			if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")){

				nombreVendedor.setText("");

				this.idVendedor.setText("");

			}

			DiasCredito.setText("0");

			nitCliente.setEditable(true);

			duiCliente.setEditable(true);

			direccionCliente.setEditable(true);

			clienteSaldo.setText("0.00");

		}else{

			nombreCliente.setEditable(false);

			try{

				DiasCredito.setText("0");

				DiasCredito.setText(clienteDiasCredito.getText());

				// Set to 0.00 first so that if the balance lookup throws, the swallowed exception
				// leaves 0.00 rather than the previous client's balance.
				clienteSaldo.setText("0.00");

				clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));



				if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){

					if(!idVendedor.getText().equals("0") && !idVendedor.getText().equals("")){

						this.idVendedor.setText(idVendedor.getText());

						nombreVendedor.setText(nombreVendedorBusqueda.elementAt(idVendedorBusqueda.indexOf(idVendedor.getText().toLowerCase())).toString());

					}else if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")){

						nombreVendedor.setText("");

						this.idVendedor.setText("");

					}

				}

				// Only branches whose activo starts with "A" (any case) are listed.
				comboClienteSucursal.removeAllItems();

				for(beanFarClientesSucursales clienteSucursal:farClientesSucursalesAdministrador.getSucursalesCliente(idCliente.getText(), conn)){

					if(clienteSucursal.getActivo().substring(0,1).equalsIgnoreCase("A")){

						comboClienteSucursal.addItem(clienteSucursal);

					}

				}

				// The branch combo can be changed only when the client has more than one active
				// branch.
				comboClienteSucursal.setEnabled((comboClienteSucursal.getItemCount() > 1));

			}catch(Exception e1){



			}

		} 		
		
	       // Same document-type rule as in buscarCliente, applied after the client dialog closes.
	       if ((Gt.validarConfiguracion(conn, "2")) && (!idCliente.getText().equals("")) && (!nombreCliente.getText().equals("")) && (Gt.clienteRegistro(conn, idCliente.getText()).equals("")) && 
	               (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")))
	             {
	           this.Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
	           this.idCliente.setText("");
	           this.nombreCliente.setText("");
	           this.nitCliente.setEditable(false);
	           this.duiCliente.setEditable(false);
	           this.direccionCliente.setEditable(false);
	           this.noRegistroCliente.setText("");
	           this.nitCliente.setText("");
	           this.duiCliente.setText("");
	           this.direccionCliente.setText("");
	           
	           this.noDocumento.setText("");
	           this.Fecha.setText(this.Gt.ObtenerFecha(0, this.conn));
	           this.DiasCredito.setText("0");
	           this.DiasCredito.setEditable(false);
	           
	           this.idBanco.setText("0");
	           this.numReferencia.setText("");
	           this.titularReferencia.setText("");
	           return;
	         }		

	       // Cleared on every selection so DTE columns from the previous client do not carry over.
	       columnsDTE.clear();

	       if (! "1".equals(idCliente.getText())) {
	    	   ListaClienteDTE dteCl = new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), 
	                   columnsDTE, "");
	           dteCl.loadDatosDTE(idCliente.getText());
	       }

	       // Same condition as in buscarCliente: only orders with no web order id and no web
	       // connection lose their lines on a price-profile change.
	       if ((getIdPedidoWeb() == null && connServerWeb == null) && (!listaDetalleProductos.isEmpty()) && (!idClienteAnterior.equals("")) && 
	                 (Gt.verificarPerfilPrecios(conn, idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText())))
	               {
	             this.Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
	             this.Gt.eliminarProductosIngresados(this.conn, this.idOperacion);
	           }	    	
	    	LoadTable();		

		if(nombreTipoDocumento.isEnabled()){

			nombreTipoDocumento.grabFocus();

		}else{

			if(duiCliente.isEditable()){

				duiCliente.grabFocus();

			}else{

				nombreFormasPago.grabFocus();

			}

		}

	}
	
	private void Descuent1_keyReleased(KeyEvent e) {

		// The line discount follows the invoice-level discount while it is being typed.
		Descuento.setText(DescuentoFactura.getText());

	}

	private void LimpiarCampos(){

		CodigoProducto.setText("");

		CodigoBarra.setText("");

		NombreProducto.setText("");

		Costo.setText("");

		Unidades.setText("");

		// The line discount resets to the invoice discount, not to blank.
		Descuento.setText(DescuentoFactura.getText());

		Lote.removeAllItems();

	}

	/**
	 * Validation runs only on Enter, in this order: empty, literal "0", then non-numeric; passing
	 * all three moves focus to the discount.
	 */
	private void Unidades_keyReleased(KeyEvent e) {

		if(e.getKeyCode() == KeyEvent.VK_ENTER){

			if(Unidades.getText().length() == 0){

				Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");

				return;

			}

			if(Unidades.getText().equals("0")){

				Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");

				return;

			}

			if(!Gt.IsNumber(Unidades.getText())){

				Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");

				return;

			}

			Descuento.grabFocus();

		}

	}

	private void Descuento_keyReleased(KeyEvent e) {

		// An emptied discount becomes "0" so the field always holds a number.
		if(Descuento.getText().length() == 0){

			Descuento.setText("0");

		}

	}
	private void jButton4_actionPerformed(ActionEvent e) {

		// Nothing to delete without at least one selected row.
		if(this.jTable1.getSelectedRows().length == 0){

			Ap.getMensajeAdvertencia("Debe de seleccionar al menos un registro a eliminar.");

			return;	

		}



		EliminarProducto();
		
		// Selection is cleared because the rows are rebuilt from the database.
		jTable1.clearSelection();

	}


	/**
	 * Deletes the selected lines through VENTAS_BORRAR_LINEA(operation, transaction, counter). A
	 * combo line removes every line sharing its combo id and counter. With configuration "5" on, a
	 * promotion line does the same by promotion id. Any other line is removed alone. If the user
	 * declines the prompt, nothing is deleted for that row.
	 */
	private void EliminarProducto() {



		try {

			// Lines already deleted, alone or with their group, go here so that several selected
			// rows from one combo or promotion call the procedure only once per line.
			ArrayList<beanFarOperacionesDetalle> detallesEliminados = 

					new ArrayList<beanFarOperacionesDetalle>();

			CallableStatement cs= conn.prepareCall("{call VENTAS_BORRAR_LINEA(?,?,?)}");

			for (int row:this.jTable1.getSelectedRows()){

				// column -1 holds the row's detail bean
				beanFarOperacionesDetalle detalleEliminar= 

						(beanFarOperacionesDetalle) this.jTable1.getValueAt(row, -1);

				if(!detallesEliminados.contains(detalleEliminar)){

					// The combo check comes first, so a line with both a combo and a promotion is
					// handled as a combo.
					if(!GeneralTools.isNullOrEmpty(detalleEliminar.getIdCombo())){

						if(Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de un combo,\n"+

								"no se puede eliminar independientemente\n"+

								"¿Desea eliminar todo el combo?")){

							for (beanFarOperacionesDetalle detalleCombo:listaDetalleProductos){

								if((!GeneralTools.isNullOrEmpty(detalleCombo.getIdCombo())) &&

										(detalleCombo.getIdCombo().equals(detalleEliminar.getIdCombo())) &&

										(Objects.equals(detalleCombo.getContador(), detalleEliminar.getContador())) && 

										(!detallesEliminados.contains(detalleCombo))

										){

									cs.setLong(1, detalleCombo.getIdOperacion().longValue());

									cs.setLong(2, detalleCombo.getIdTransaccion().intValue());

									cs.setLong(3, detalleCombo.getContador().intValue());

									cs.execute();

									detallesEliminados.add(detalleCombo);

								}

							}

						}

					}else if(Gt.validarConfiguracion(conn, "5") && !GeneralTools.isNullOrEmpty(detalleEliminar.getIdPromocion())){

						if(Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de una promocion mix and mach,\n"+

								"no se puede eliminar independientemente\n"+

								"¿Desea eliminar toda la promocion?")){

							for (beanFarOperacionesDetalle detalleCombo:listaDetalleProductos){

								if((!GeneralTools.isNullOrEmpty(detalleCombo.getIdPromocion())) &&

										(detalleCombo.getIdPromocion().equals(detalleEliminar.getIdPromocion())) &&

										(Objects.equals(detalleCombo.getContador(), detalleEliminar.getContador())) && 

										(!detallesEliminados.contains(detalleCombo))

										){

									cs.setLong(1, detalleCombo.getIdOperacion().longValue());

									cs.setLong(2, detalleCombo.getIdTransaccion().intValue());

									cs.setLong(3, detalleCombo.getContador().intValue());

									cs.execute();

									detallesEliminados.add(detalleCombo);

								}

							}

						}

					}else{

						cs.setLong(1, detalleEliminar.getIdOperacion().longValue());

						cs.setLong(2, detalleEliminar.getIdTransaccion().intValue());

						cs.setLong(3, detalleEliminar.getContador().intValue());

						cs.execute();

						detallesEliminados.add(detalleEliminar);	

					}

				}

			}

			cs.close();

		} catch (SQLException ex) {

			// On a database error the message is shown, the table still reloads and the entry
			// fields are cleared; nothing here rolls back lines deleted before the error.
			Ap.GetMessage(ex.toString(),1,"Error");

		}

		LoadTable();
		LimpiarCampos();
	}
	
}
