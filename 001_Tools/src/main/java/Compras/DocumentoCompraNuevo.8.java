package Compras;

import Beans.beanComprasOtrosCif;
import Beans.beanFormasPago;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;

import AlbeNia.CentroCostoElegir;
import AlbeNia.AlbeNiaReaderFile;
import AlbeNia.beanJsonDocumento;

import DespachosGarantiasCompras.despachosComprasPantalla;
import Farmacias.FrameMain;

import Listas.ListaOrdenesCompra;
import Listas.ListaProveedorDTE;

import ProduccionV2.ordenProduccionNuevo;

import Quedans.QuedanNuevo;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.mailClass;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Window for entering a new purchase document. It keeps the product lines, the import-expense
 * lines and the other CIF lines, and it recalculates totals with an IVA rate that depends on the
 * selected document type.
 */
public class DocumentoCompraNuevo extends JFrame {
    private JLabel jLabel3 = new JLabel();
    private JTextField NombreProveedor = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField proveedorGranContribuyente=new JTextField();
    private JLabel jLabel22 = new JLabel();
    private JTextField RegistroProveedor = new JTextField();
    private JTextField idProveedor = new JTextField();
    private JComboBox tipoDocumento = new JComboBox<>();
    private JComboBox cajaChica = new JComboBox<>();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabel29 = new JLabel();
    private JLabel jLabel30 = new JLabel();
    private JTextField txtSerie = new JTextField();
    private JTextField txtResolucion = new JTextField();
    private JTextField numReferencia = new JTextField();
    private JCheckBox chkRetencion = new JCheckBox();
    private JTextField icvDocumentoUnico = new JTextField();
    private JTextField DiasCredito = new JTextField();
    private String idOrdenProduccion = null;
    private String idQuedan = null;
    private JTextField NumComprobanteRetencion = new JTextField();
    private JComboBox formasPago = new JComboBox<>();
    private String  defaultDirectoryJson;
    //es variable tipo File para almacenar el archivo seleccionado
    File jsonFileCompra = null;
    ArrayList<beansDTE> columnsDTE = new ArrayList<>();
    private String IdSucursal = "";
    private Connection conn = null;
    Boolean emitidoDTE=false;
    DTETools dt = new DTETools();

    private String idOperacion = "";
    private String Usuario = "";
    String NombreSucursal = "";
    public String cargarInventario = "0";
    private boolean emisorDTE = false;
    private String idQuedanAsoc = "";
    ArrayList<beanCompra> columnsProductos  = new ArrayList<>();
    ArrayList<beanComprasOtrosCif> columnsGastosImportacion  = new ArrayList<>();
    ArrayList<beanComprasOtrosCif> columnsOtrosCif  = new ArrayList<>();
    private double valorIvaDocumento = 0.00;
    private JTextField idOrdenCompra = new JTextField();
    private QuedanNuevo parentQuedan = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();




    private void FechaContable_keyReleased(KeyEvent e) {
        // A locked fechaIva follows fechaContable on every key release, not only on Enter.
        if(!fechaIva.isEditable()){
            fechaIva.setText(fechaContable.getText());
        }
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            // On Enter, focus skips fechaIva when it cannot be edited.
            if(fechaIva.isEditable()){
                fechaIva.grabFocus();
            }else{
                noDocumento.grabFocus();
            }
        }
    }
    private void FechaEntrega_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER)
            NumComprobanteRetencion.grabFocus();
    }
    private void Factura_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            this.jButton3_actionPerformed(null);
        }
    }

    private void Fecha_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            fechaContable.grabFocus();
        }
    }
    private void IdProveedor_keyReleased(KeyEvent e) {

    }


    private void this_windowOpened(WindowEvent e) {
        RegistroProveedor.grabFocus();
    }

    private void RegistroProveedor_actionPerformed(ActionEvent e) {

    }

    private void RegistroProveedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarProveedor(true);
            formasPago.grabFocus();
        }
        // This runs on every key release, so a "Si" gran contribuyente checks retention. This
        // handler only ever sets the checkbox, never clears it.
        if (proveedorGranContribuyente.getText().equals("Si")) {
            chkRetencion.setSelected(true);
        }
    }

    private void DiasCredito_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            numReferencia.grabFocus();
        }
    }

    private void btnImportarOrden_actionPerformed(ActionEvent e) {
        idOrdenCompra.getText();
        ListaOrdenesCompra loc=new ListaOrdenesCompra(this, "", true, conn,idOrdenCompra);
        loc.setVisible(true);
        // The text is read right after the order list closes, so an empty field means no order was
        // picked and the current data is kept.
        if(idOrdenCompra.getText().length()>0){
            LoadDatosGeneral(idOrdenCompra.getText(),false);
            LoadDatosDetalle(idOrdenCompra.getText(),true,false);
            // After an order is imported, the document date is cleared so it must be entered
            // again.
            Fecha.setValue("");
        }
        if(proveedorGranContribuyente.getText().equals("Si"))
            chkRetencion.setSelected(true);
        // LoadTable runs even when no order was imported.
        LoadTable();
    }

    private void NumComprobanteRetencion_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
            noDocumento.grabFocus();
    }

    private void tipoDocumento_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
            this.Fecha.grabFocus();
    }

    public String getIdTipoOperacion(){
        String OpFactura = "";
        // A document type must be selected; a null selection fails on the cast result.
        OpFactura = ((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento();
        return OpFactura;
    }

    private void tipoDocumento_actionPerformed(ActionEvent e) {
        // The rate is Gt.IVA only when the selected type applies IVA, otherwise 0.00. It is set
        // before LoadTable so the totals use the new rate.
        this.valorIvaDocumento = ((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getAplicaIva()?Gt.IVA:0.00;
        LoadTable();
        if(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getImportarLibrosIva()){
             // fechaIva is editable only when the setting does not force it to equal the
             // accounting date. When it is locked, the key handler for the accounting date copies
             // that date into it.
             if(GeneralTools.isFECHA_IVA_IGUAL_FECHA_CONTABLE()){
                 fechaIva.setEditable(false);
             }else{
                 fechaIva.setEditable(true); 
             }
            fechaIva.setVisible(true);
            jLabel22.setVisible(true);
        }else{
            fechaIva.setEditable(false);
            fechaIva.setVisible(false);
            jLabel22.setVisible(false);
        }
    }

    private void totalCesc_keyReleased(KeyEvent e) {
        if(Gt.isCurrencyByJava(this.totalCesc.getText())){
            LoadTable();
        }
    }

    private void Retencion_keyReleased(KeyEvent e) {
        LoadTable();
    }

    private void btnAsignarSeriales_actionPerformed(ActionEvent e) {
        // Serials can be assigned here only when cargarInventario is "1". Any other value means
        // partial receipts.
        if(!this.cargarInventario.equals("1")){
            Ap.GetMessage("La compra esta configurada para recepciones parciales, para asignar los seriales debe de ingresar a la opcion de las recepciones parciales.",JOptionPane.INFORMATION_MESSAGE,"");
            return;
        }else if(FrameMain.s.ValidarOpcion("23",Usuario, conn, true,false)){
            try{
                // With the guarantees module, the procedure must succeed before the dispatch
                // screen opens. On failure the message is shown and the screen stays closed.
                if(FrameMain.permisoModulos.isModuloGarantias()){
                    CallableStatement cs1=conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS_COMPRAS(?)}");
                    cs1.setString(1, idOperacion);
                    cs1.execute();
                    cs1.close();
                }
            }catch(Exception e1) {
                Ap.GetMessage(e1.toString(),JOptionPane.INFORMATION_MESSAGE,"");
                return;
            }
        despachosComprasPantalla dcp = new despachosComprasPantalla(this,conn,idOperacion);
        dcp.setVisible(true);
        }
    }

    public String getIdOrdenProduccion() {
        return idOrdenProduccion;
    }

    public void setIdOrdenProduccion(String idOrdenProduccion) {
        this.idOrdenProduccion = idOrdenProduccion;
    }

    public ordenProduccionNuevo getParentProduccion() {
        return parentProduccion;
    }

    public void setParentProduccion(ordenProduccionNuevo parentProduccion) {
        this.parentProduccion = parentProduccion;
    }

    private ordenProduccionNuevo parentProduccion = null;

    public String getIdQuedan() {
        return idQuedan;
    }

    public void setIdQuedan(String idQuedan) {
        this.idQuedan = idQuedan;
    }

    public QuedanNuevo getParentQuedan() {
        return parentQuedan;
    }

    public void setParentQuedan(QuedanNuevo parentQuedan) {
        this.parentQuedan = parentQuedan;
    }

    public void setIdProveedor(String idProveedor) {
        this.idProveedor.setText(idProveedor);
    }

    private void numReferencia_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            // On Enter, an enabled petty-cash combo gets focus with its list open; otherwise focus
            // moves to the document type.
            if(this.cajaChica.isEnabled()){
                this.cajaChica.grabFocus();
                this.cajaChica.showPopup();
            }else{
                tipoDocumento.grabFocus();
            }            
        }
    }

    private void chkRetencion_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void txtSerie_keyReleased(KeyEvent e) {
        // For DTE emitters the unique-document field is always read-only, checked before the serie
        // suffix.
        if(emisorDTE) {
            icvDocumentoUnico.setEditable(false);
            return;
        }

        // An empty serie leaves editability as it was. AbilitarNumdoc instead clears the field and
        // locks it.
        if(txtSerie.getText().length()>0){
            // A serie ending in "U", such as "A01U", makes the unique-document field editable.
            if("U".equals(txtSerie.getText().substring(txtSerie.getText().length()-1))){
                icvDocumentoUnico.setEditable(true);
            }else{
                icvDocumentoUnico.setEditable(false);
            }
        }
    }

    /**
     * Sums costoSinImpuestos from import-expense and other CIF lines whose aplicaCosto is true and
     * whose idProducto matches. For example, matching lines of 10.00 and 5.50 give 15.50, and no
     * match gives 0.00. idProducto must not be null, because equals is called on it.
     */
    private Double calcularRetaceoPorProducto(String idProducto){
        Double totalRetaceo=0.00;
        for(int i=0;i<columnsGastosImportacion.size();i++){
            if(columnsGastosImportacion.get(i).getAplicaCosto() && idProducto.equals(columnsGastosImportacion.get(i).getIdProducto()))
                totalRetaceo += columnsGastosImportacion.get(i).getCostoSinImpuestos();
        }
        
        for(int i=0;i<columnsOtrosCif.size();i++){
            if(columnsOtrosCif.get(i).getAplicaCosto() && idProducto.equals(columnsOtrosCif.get(i).getIdProducto()))
                totalRetaceo += columnsOtrosCif.get(i).getCostoSinImpuestos();
        }
        return totalRetaceo;
    }
    private void PrintForm() {
        try {
        Map map = new HashMap();
        map.put("idOperacion",this.idOperacion);
        // The background is added only with electronic invoicing and type "202" or "47".
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())|| "47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()))){
            map.put("Fondo", dt.getBackGround(conn,((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()));
        }
        ReportManager rm= new ReportManager();
        // The report runs only after emitidoDTE is set. Otherwise nothing prints, and errors go
        // only to the console.
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() &&  emitidoDTE){
            if("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())){
                rm.ExecuteReport(DTETools.getDocumentoDte(conn, "202"),"DTE",map, conn,0, new Vector());
            }else if("47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())){
                rm.ExecuteReport(DTETools.getDocumentoDte(conn, "47"),"DTE",map, conn,0,new Vector());
            }
        }
        }catch(Exception e) {
            System.out.println(e);
        }
    }
    private void DTE_actionPerformed(ActionEvent e) {
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())|| "47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()))){
            ListaProveedorDTE dte = new ListaProveedorDTE(conn,this.idProveedor.getText(),this.NombreProveedor.getText(),columnsDTE,"");
            dte.setVisible(true);
        }
    }
    private void AbilitarNumdoc() {
        if(txtSerie.getText().length()>0 && "U".equals(txtSerie.getText().substring(txtSerie.getText().length()-1)) && !emisorDTE) {
            icvDocumentoUnico.setEditable(true);
        }else{
            icvDocumentoUnico.setText("");
            icvDocumentoUnico.setEditable(false);
        }
    }
    private void btnAsocQuedan_actionPerformed(ActionEvent e) {
        // Both a provider and a document number are required before listing quedans without an
        // associated document.
        if(idProveedor.getText().length()<1){
            Ap.getMensajeError("Debe seleccionar un proveedor para utilizar esta opción");
            return;
        }
        if("".equals(noDocumento.getText().trim())){
            Ap.getMensajeError("Debe ingresar un numero de documento para utilizar esta opción");
            return;
        }
        ListaQuedansSinDocAsociado quedanSinAsoc = new ListaQuedansSinDocAsociado(this,"",true,conn,idProveedor.getText(), noDocumento.getText());
        quedanSinAsoc.txtNombreProveedor.setText(this.NombreProveedor.getText());
        quedanSinAsoc.setVisible(true); 
        // Takes whatever id the dialog holds after it closes.
        idQuedanAsoc = quedanSinAsoc.getId();
    }


    /**Loading Json from file*/
    private void btnCargarJson_actionPerformed(ActionEvent e) {
        // Without the JSON module the option stops here with a plan message.
        if(!FrameMain.permisoModulos.isModuloCargarJson()){
            Ap.GetMessage("Esta opción no está incluida en su plan actual. Para acceder a esta funcionalidad, por favor solicite una cotización.",3,"Mensaje");
            return;
        }
        try{
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setAcceptAllFileFilterUsed(false);
            //Archivos Json
            FileFilter filter = new FileNameExtensionFilter("Json (*.json)", "json");
            fileChooser.addChoosableFileFilter(filter);
            if(defaultDirectoryJson!=null){
                fileChooser.setCurrentDirectory(new File(defaultDirectoryJson));
            }
            
            // Switches the chooser to the details view before it is shown.
            Action details = fileChooser.getActionMap().get("viewTypeDetails");
            details.actionPerformed(null);
            fileChooser.setPreferredSize(new Dimension(800, 500));
            fileChooser.showOpenDialog(this);
            jsonFileCompra = fileChooser.getSelectedFile();
            // A cancelled chooser returns null and nothing on the form changes.
            if (jsonFileCompra == null) {
                return;
            }
            
            CentroCostoElegir cce = new CentroCostoElegir(new Frame(), true, this.conn, this.IdSucursal, this.Usuario);
            cce.setVisible(true);
            // The load stops only when both warehouse and cost center are null; either one is
            // enough to continue.
            if(cce.getIdBodegaSeleccionada()==null && cce.getIdCentroCostoSeleccionado()==null){
                Ap.getMensajeError("Bodega y/o centro de costo no seleccionado.");
                return;
            }
            // Products are cleared only after file and choices are confirmed, then replaced by the
            // parsed detail below.
            columnsProductos.clear();
            // The folder is remembered for the next chooser only after a load gets this far.
            defaultDirectoryJson = jsonFileCompra.getParent();
            AlbeNiaReaderFile cj= new AlbeNiaReaderFile();
            beanJsonDocumento datos = cj.getBeanDte(this.conn,  jsonFileCompra,cce.getIdBodegaSeleccionada(), this.Gt.IVA,cce.getNombreBodegaSeleccionada().toString(),cce.getIdCentroCostoSeleccionado());
            this.tipoDocumento.setSelectedItem(new beansTipoDocumentos(datos.getIdTipoOperacion()));
            this.formasPago.setSelectedItem(new beanFormasPago(datos.getIdFormaPago()));
            this.idProveedor.setText(datos.getProveedor().getIdProveedor());
            this.proveedorGranContribuyente.setText(datos.getProveedor().getGranContribuyente());
            this.RegistroProveedor.setText(datos.getProveedor().getNrc());
            this.NombreProveedor.setText(datos.getProveedor().getNombreProveedor());
            // Runs after the provider id, NRC and name fields are filled.
            cargarDatosProveedor();
            // The file date comes as yyyy/MM/dd and the field expects dd/MM/yyyy.
            this.Fecha.setText(this.Gt.ConvertirFecha(datos.getFecha(), "yyyy/MM/dd", "dd/MM/yyyy"));
            // In DTE mode these fields hold generation code, received seal and control number,
            // matching the labels set in cambiarEtiquetaParaDte.
            this.noDocumento.setText(datos.getCodigoGeneracion());
            this.txtSerie.setText(datos.getSelloRecibido());
            this.txtResolucion.setText(datos.getNoControl());
            // A missing credit-days value leaves the field empty.
            this.DiasCredito.setText(datos.getDiasCredito()==null?"":datos.getDiasCredito().toString());
            columnsProductos = datos.getDetalleProducto();
            // Totals are recalculated from the loaded lines.
            LoadTable();
            
            
        }catch(Exception e1){
            Ap.GetMessage(e1.toString(),JOptionPane.INFORMATION_MESSAGE,"");
            e1.printStackTrace();
        }
    }

    public void cambiarEtiquetaParaDte(){

        // Labels switch between DTE terms and the classic document, serie and resolution terms.
        if (emisorDTE) {
            jLabel3.setText("Cod.Gener.:");
            jLabel29.setText("Sello.Rec.:");
            jLabel30.setText("No.Control:");
        } else {
            jLabel3.setText("Doc.Prove.:");
            jLabel29.setText("Serie:");
            jLabel30.setText("No.Resol.:");
        }

    }


    private void jTable1_mouseClicked(MouseEvent e) {

    }

    /**
     * Background thread that mails a cost-change alert for this operation only when
     * verificarSiHayCambioDeCostos finds rows.
     */
    public class callEmail extends Thread {
        @Override
        public void run(){
            if(verificarSiHayCambioDeCostos()){
                mailClass m= new mailClass(conn);
                Map map = new HashMap();
                // This value is a query fragment with the operation id, not a bare id.
                map.put("idOperacion","AND a.ID_OPERACION = "+idOperacion+" ");
                // Start date, end date and range all use today's date from ObtenerFecha(0), so the
                // range reads "date-date".
                map.put("FechaInicio",Gt.ObtenerFecha(0, FrameMain.conn));
                map.put("FechaFin",Gt.ObtenerFecha(0, FrameMain.conn));
                map.put("RangoFecha",Gt.ObtenerFecha(0, FrameMain.conn)+"-"+Gt.ObtenerFecha(0, FrameMain.conn));
                map.put("NombreSucursal",FrameMain.NombreSucursal);
                m.enviarEmailAutomaticoCierre(FrameMain.conn,map,"Alerta de Cambio de Costos","","CP");
            }
        }
        //verificar si hay cambios de precio durante la compra
        public boolean verificarSiHayCambioDeCostos(){
            // Counts product-provider rows of this operation whose price change has not been
            // authorized.
            String sql = "select count(1) as cant from  far_productos_proveedores where id_operacion = "+idOperacion+" and cambio_precio_autorizado  = 'No'";
            boolean band = false;
            try {
                Statement stmt = FrameMain.conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                while(rs.next()){
                    if(rs.getInt("cant")>0){
                        band = true;
                    }
                }
                rs.close();
                stmt.close();
            } catch (Exception e) {
                FrameMain.Ap.GetMessage(e.toString(),JOptionPane.INFORMATION_MESSAGE,"");
            }
            return band;
        }
    }

}
