/*
 * Builds a Swing window that collects filters for an inventory-stock report and runs it through
 * ReportManager. The constructor fills the branch, category, group, family and brand combos from
 * the database, lays out the controls in jbInit, and creates the product picker. Selecting a
 * category or group reloads the dependent combos. On "Generar Reporte", jButton1_actionPerformed
 * turns the selections into a parameter map of mostly SQL fragments, picks the connection for the
 * chosen branch, and runs the report chosen in the "mostrar" combo.
 */
package Reportes;

import Beans.beansCategoriasProductos;
import Beans.beansComboReportes;
import Beans.beansGenericoString;
import Beans.beansSucursales;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaProductos;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.MyComboBoxModel;
import Tools.ReportManager;

import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteExistenciasInventario extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JLabel jLabel5 = new JLabel();
  private String IdSucursal="";
  private JLabel jLabel1 = new JLabel();
  private JComboBox mostrarCeros = new JComboBox();
  private JComboBox nombreFamiliaProductos = new JComboBox();
  private JLabel jLabel2 = new JLabel();
  private JTextField idProducto = new JTextField();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JTextField nombreProducto = new JTextField();
  private JLabel jLabel8 = new JLabel();
  private JComboBox estado = new JComboBox();
  private JButton jButton2 = new JButton();
  private JPanel jPanel2 = new JPanel();
  private JComboBox nombreSucursal = new JComboBox();
  private JLabel jLabel4 = new JLabel();
  private String NombreSucursal = "";
  private JComboBox unidadMedida = new JComboBox();
  private JLabel jLabel9 = new JLabel();
  private Vector vecUnidadesMedidas = new Vector();
  private Vector vecUnidadesMedidasValores = new Vector();
  private Vector vecUnidadesMedidasOperadores = new Vector();
  private JComboBox mostrar = new JComboBox();
  private JLabel jLabel10 = new JLabel();
  private JComboBox formatoSalida = new JComboBox();
  private JLabel jLabel11 = new JLabel();
  private JComboBox ordenarPor = new JComboBox();
  private JLabel jLabel12 = new JLabel();
  private JComboBox comboMarcas = new JComboBox();
  private JLabel jLabel3 = new JLabel();
  private JComboBox verCodigo = new JComboBox();
  private JLabel jLabel14 = new JLabel();
  private JLabel jLabel13 = new JLabel();
  private JLabel jLabel15 = new JLabel();
  private JComboBox nombreCategoria = new JComboBox();
  private JComboBox nombreGrupo = new JComboBox();
  /**
   * Connection handed to the constructor, used for every combo lookup and the product picker; the
   * report itself may run on a different one.
   */
  Connection conn = null;
  ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private ConstantesSistema Constantes = new ConstantesSistema();
  /**
   * Resolves report names from codes in the constructor and executes the chosen report.
   */
  ReportManager rm = new ReportManager();
  // Created in the constructor, once conn is set.
  ListaProductos listaProductos;
    private XYLayout xYLayout2 = new XYLayout();
  public ReporteExistenciasInventario(Connection conn,String IdSucursal, String NombreSucursal) {
    try {
      // Option "128" is checked for the current user. Without it, only that branch's warehouses
      // are loaded; with it, all are loaded and the combo is replaced by the one
      // permitirTodasLasSucursales returns. The parameter conn is used because this.conn is not
      // set until later.
      if (!FrameMain.s.ValidarOpcion("128", FrameMain.idUsuario, conn, false, false)) {
        Gt.loadBodegasPorSucursal(conn, IdSucursal, nombreSucursal, " - Seleccione - ", true);
      } else {
        Gt.loadBodegasTodas(conn, nombreSucursal, "- Seleccione -", false);
        // The reassignment must happen before jbInit, which sets the font and adds nombreSucursal
        // to the panel; a later swap would leave the old combo on screen.
        nombreSucursal = Gt.permitirTodasLasSucursales(nombreSucursal);          
    }
      // Preselects the logged-in branch with a bean that carries only its id, so whether an item
      // matches depends on how beansSucursales compares items.
      nombreSucursal.setSelectedItem(new beansSucursales(FrameMain.IdSucursal,"",""));    
      MyComboBoxModel model = new MyComboBoxModel(MyComboBoxModel.NONE, "a", "the", "other");
      model.setSelectedItem(null);
      jbInit();
      // Items are added after jbInit has attached the listeners, so adding the first item to an
      // empty combo fires its listener; mostrar_actionPerformed guards against an empty combo for
      // this reason.
      unidadMedida.addItem("Unidad Medida de Venta");
      unidadMedida.addItem("Unidad Medida de Compra");
      mostrarCeros.addItem("Todos los Productos");
      mostrarCeros.addItem("Solo Con Existencias");
      mostrarCeros.addItem("Solo saldos Negativos");
      estado.addItem("Activos");
      estado.addItem("Inactivos");
      
      // Each report code is looked up, and an empty result falls back to the built-in report name.
      // Add order fixes the indexes: mostrar_actionPerformed treats index 2 as the guarantees
      // report.
      String  nombreReporte=rm.getReportePorCodigo(conn, "INVENTARIO_EXISTENCI");      
      mostrar.addItem(new beansComboReportes(("".equals(nombreReporte))?"ReporteExistenciasInventario":nombreReporte,"Solo Existencias"));

      nombreReporte=rm.getReportePorCodigo(conn, "INVENT_EXIST_LOTE");  
      mostrar.addItem(new beansComboReportes(("".equals(nombreReporte))?"ReporteExistenciasInventarioConLote":nombreReporte,"Existencias, Lotes y Vencimientos"));
      nombreReporte=rm.getReportePorCodigo(conn, "kkkkk");  

      mostrar.addItem(new beansComboReportes(("".equals(nombreReporte))?"ReporteExistenciasInventarioGarantias":nombreReporte,"Existencias y Garantias"));

      
      GeneralTools.setRendererFormatosSalidasReportes(formatoSalida);
      // The ids are column expressions sent as the "ordenarPor" parameter, not plain values.
      ordenarPor.addItem(new beansGenericoString("b.NOMBRE_PRODUCTO","Descripcion de Producto"));
      ordenarPor.addItem(new beansGenericoString("b.ID_PRODUCTO","Código de Producto"));
      verCodigo.addItem("Por Codigo");
      verCodigo.addItem("Por UPC/Codigo Barra");
      setResizable(false);
      this.IdSucursal=IdSucursal;
      this.conn=conn;
      listaProductos =
          new ListaProductos(new Frame(), "", true, this.conn, idProducto, new JTextField(),
                             new JTextField(),new JTextField());
      this.NombreSucursal=NombreSucursal;


      // Loading categories can fire the category listener, which already fills groups and
      // families. Clearing and reloading them here leaves one fresh copy with no category filter.
      Gt.loadCategoriasProductos(this.conn, nombreCategoria, "- Todas -");
      nombreGrupo.removeAllItems();
      Gt.loadGruposByCategoria(this.conn, nombreGrupo, null, "- Todas -");
      nombreFamiliaProductos.removeAllItems();
      Gt.loadFamiliasProductos(this.conn, nombreFamiliaProductos, "- Todas -");
      Combos.getMarcas(this.conn, comboMarcas, "- Todas -");
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoWifin);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets fixed sizes and absolute XYConstraints positions; the frame is 477 by 440 with resizing
   * off, so any new control needs free coordinates inside jPanel1's 345 by 360 area.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout( xYLayout1 );
    this.setTitle("Reporte de Inventario de Existencias");
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    this.setSize(477, 440);
    xYLayout1.setWidth(477);
    xYLayout1.setHeight(440);
    // Takes the side-panel image at index 3 of the images loaded by LogIn.
    Icon splashIcon = (Icon)LogIn.getImagenes().get(3);
    jButton1.setText("Generar Reporte");
    jButton1.setFont(new Font("Tahoma",0,13));
    jButton1.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
          }
        });
    jLabel5.setIcon(splashIcon);
    jLabel1.setText("Mostrar:");
    jLabel1.setFont(new Font("Tahoma",0,13));
    mostrarCeros.setFont(new Font("Tahoma",0,13));
    nombreFamiliaProductos.setFont(new Font("Tahoma",0,13));
    jLabel2.setText("Familia:");
    jLabel2.setFont(new Font("Tahoma",0,13));
    idProducto.setFont(new Font("Tahoma",0,13));
    idProducto.addKeyListener(new KeyAdapter() {

          public void keyReleased(KeyEvent e) {
            idProducto_keyReleased(e);
          }
        });
    jLabel6.setText("Codigo:");
    jLabel6.setFont(new Font("Tahoma",0,13));
    jLabel7.setText("Nombre:");
    jLabel7.setFont(new Font("Tahoma",0,13));
    nombreProducto.setFont(new Font("Tahoma",0,13));
    jLabel8.setText("Productos:");
    jLabel8.setFont(new Font("Tahoma",0,13));
    estado.setFont(new Font("Tahoma",0,13));
    jButton2.setText("jButton2");
    jButton2.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            jButton2_actionPerformed(e);
          }
        });
    nombreSucursal.setFont(new Font("Tahoma",0,13));
    jLabel4.setText("Sucursal:");
    jLabel4.setFont(new Font("Tahoma",0,13));
    unidadMedida.setFont(new Font("Tahoma",0,13));
    jLabel9.setText("U. Medida:");
    jLabel9.setFont(new Font("Tahoma",0,13));
    mostrar.setFont(new Font("Tahoma",0,13));
    mostrar.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            mostrar_actionPerformed(e);
          }
        });
    jLabel10.setText("Reporte:");
    jLabel10.setFont(new Font("Tahoma",0,13));
    formatoSalida.setFont(new Font("Tahoma",0,13));
    jLabel11.setText("Formato:");
    jLabel11.setFont(new Font("Tahoma",0,13));
    ordenarPor.setFont(new Font("Tahoma",0,13));
    jLabel12.setText("Orden Por:");
    jLabel12.setFont(new Font("Tahoma",0,13));
    comboMarcas.setFont(new Font("Tahoma",0,13));
    jLabel3.setText("Marca:");
    jLabel3.setFont(new Font("Tahoma",0,13));
    verCodigo.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            verCodigo_actionPerformed(e);
          }
        });
    jLabel14.setText("Ver Codigo:");
    jLabel14.setFont(new Font("Tahoma",0,13));
    jLabel13.setText("Grupo:");
    jLabel13.setFont(new Font("Tahoma",0,13));
    jLabel15.setText("Categoría:");
    jLabel15.setFont(new Font("Tahoma",0,13));
    nombreCategoria.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            nombreCategoria_actionPerformed(e);
          }
        });
    nombreGrupo.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            nombreGrupo_actionPerformed(e);
          }
        });
    jPanel1.add(nombreGrupo, new XYConstraints(83, 53, 240, 20));
    jPanel1.add(nombreCategoria, new XYConstraints(83, 28, 240, 20));
    jPanel1.add(jLabel15, new XYConstraints(3, 33, 100, 15));
    jPanel1.add(jLabel13, new XYConstraints(3, 58, 65, 15));
    jPanel1.add(jLabel14, new XYConstraints(3, 133, 68, 16));
    jPanel1.add(verCodigo, new XYConstraints(83, 128, 240, 20));
    jPanel1.add(jLabel3, new XYConstraints(3, 108, 65, 15));
    jPanel1.add(comboMarcas, new XYConstraints(83, 103, 240, 20));
    jPanel1.add(jLabel12, new XYConstraints(3, 308, 75, 15));
    jPanel1.add(ordenarPor, new XYConstraints(83, 303, 240, 20));
    jPanel1.add(jLabel11, new XYConstraints(3, 333, 75, 15));
    jPanel1.add(formatoSalida, new XYConstraints(83, 328, 155, 20));
    jPanel1.add(jLabel10, new XYConstraints(3, 283, 75, 15));
    jPanel1.add(mostrar, new XYConstraints(83, 278, 240, 20));
    jPanel1.add(jLabel9, new XYConstraints(3, 233, 75, 15));
    jPanel1.add(unidadMedida, new XYConstraints(83, 228, 240, 20));
    jPanel1.add(jLabel4, new XYConstraints(3, 258, 75, 15));
    jPanel1.add(nombreSucursal, new XYConstraints(83, 253, 240, 20));
    // The small button beside the code field opens the product list, which was given idProducto
    // when it was built.
    jPanel1.add(jButton2, new XYConstraints(173, 153, 20, 20));
    jPanel1.add(estado, new XYConstraints(83, 203, 90, 20));
    jPanel1.add(jLabel8, new XYConstraints(3, 208, 90, 15));
    jPanel1.add(nombreProducto, new XYConstraints(83, 178, 220, 20));
    jPanel1.add(jLabel7, new XYConstraints(3, 183, 90, 15));
    jPanel1.add(jLabel6, new XYConstraints(3, 158, 90, 15));
    jPanel1.add(idProducto, new XYConstraints(83, 153, 90, 20));
    jPanel1.add(jLabel2, new XYConstraints(3, 83, 100, 15));
    jPanel1.add(nombreFamiliaProductos, new XYConstraints(83, 78, 240, 20));
    jPanel1.add(mostrarCeros, new XYConstraints(83, 3, 240, 20));
    jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
    jPanel2.add(jLabel5, new XYConstraints(49, 4, -1, -1));
    this.getContentPane().add(jPanel2, new XYConstraints(5, 5, 105, 395));
    this.getContentPane().add(jPanel1, new XYConstraints(120, 5, 345, 360));
    this.getContentPane().add(jButton1, new XYConstraints(120, 370, 345, 30));
    jPanel2.setLayout(xYLayout2);
    jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jPanel2.setBackground(SystemColor.window);
    jLabel5.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    jLabel5.setBackground(SystemColor.window);
  }

  /**
   * Validates the branch, then builds the report parameters. Most values are SQL text that starts
   * with AND or is empty, so an unset filter adds nothing. Each run also chooses the connection
   * for the selected branch.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    // Index 0 is accepted only when its item's name is exactly " - Todas - "; any other first
    // entry, such as the " - Seleccione - " placeholder, stops here with a message.
    if (nombreSucursal.getSelectedIndex()==0 && !((beansSucursales)nombreSucursal.getSelectedItem()).getNombre().equals(" - Todas - ")) {
      ApplicationMessages   Ap = new ApplicationMessages();
      Ap.GetMessage("Debe de seleccionar una sucursal.",1,"");
      return;
    }
      try {
        GeneralTools Gt = new GeneralTools();
        Map map = new HashMap();
        map.put("NombreReporte","Existencias en Inventario");
        // With index 0 the value is " 1 or 1=1", so a condition built from it is true for every
        // branch; otherwise it is the branch id followed by a space.
        if (nombreSucursal.getSelectedIndex()==0)
          map.put("IdSucursal"," 1 or 1=1");
        else
          map.put("IdSucursal",((beansSucursales)nombreSucursal.getSelectedItem()).getId()+" ");
          map.put("NombreSucursal",nombreSucursal.getSelectedItem().toString());
          map.put("NS",nombreSucursal.getSelectedItem().toString());
          map.put("UsuarioImpresion",FrameMain.idUsuario);
          // Index 0 gives "Si" (all products), 1 gives "No" (only with stock) and 2 gives "Ne"
          // (only negative balances).
          map.put("mostrarCeros",(mostrarCeros.getSelectedIndex()==0)?"Si":(mostrarCeros.getSelectedIndex()==1)?"No":"Ne");
        // The first letter of the chosen state is compared to ACTIVO: "Activos" gives 'A' and
        // "Inactivos" gives 'I'.
        map.put("estado","AND b.ACTIVO = '"+estado.getSelectedItem().toString().substring(0,1)+"'");
        // Index 0 is the "- Todas -" entry, so only a real selection adds a category, group or
        // family condition.
        if(nombreCategoria.getSelectedIndex()>0) {
          map.put("categoria","AND f.ID_PRODUCTO_CATEGORIA = "+((beansCategoriasProductos)nombreCategoria.getSelectedItem()).getId()+" ");
        } else {
          map.put("categoria","");
        }
        if(nombreGrupo.getSelectedIndex()>0) {
          map.put("grupo","AND c.ID_GRUPO = "+((beansGenericoString)nombreGrupo.getSelectedItem()).getId()+" ");
        } else {
          map.put("grupo","");
        }
        if(nombreFamiliaProductos.getSelectedIndex()>0) {
          map.put("familia","AND c.ID_PRODUCTO_FAMILIA = "+((beansGenericoString)nombreFamiliaProductos.getSelectedItem()).getId()+" ");
        } else {
          map.put("familia","");
        }

        // Exactly one of the two code modes matches. Code mode sets "idProducto" and never
        // "codBarra"; barcode mode sets "codBarra" and never "idProducto". An empty field sets the
        // active key to an empty string.
        if(verCodigo.getSelectedItem().equals("Por Codigo")){
            map.put("Codigo1","true");
            if(idProducto.getText().length()>0){
                // The typed text is resolved to a product id first; a null result means no product
                // matches, so the report stops with an error instead of running unfiltered.
                String  codigoProducto=Gt.getProductosPorCodigos(conn,idProducto.getText());
                if(codigoProducto==null){
                    FrameMain.Ap.getMensajeError("El codigo/upc del Producto no Existe");
                    return;
                }

                map.put("idProducto"," AND b.id_producto = '"+textoLiteralSql(codigoProducto)+"' ");
            }else{
                map.put("idProducto","");
            }
        }
        if(verCodigo.getSelectedItem().equals("Por UPC/Codigo Barra")){
            map.put("Codigo1","false");
            if(idProducto.getText().length()>0){
                    // backslashes and quotes are escaped so the text stays inside the SQL literal
                    map.put("codBarra"," and b.CODIGO_BARRA = '"+textoLiteralSql(idProducto.getText())+"' ");
            }else{
                    map.put("codBarra","");
            }
        }
            // Example: "ACIDO FOLICO" gives "and (Ucase(b.nombre_producto) like '%ACIDO%'  OR
            // Ucase(b.nombre_producto) like '%FOLICO%' ) ". Two spaces in a row give an empty
            // word, whose '%%' pattern matches every name.
            if(nombreProducto.getText().length()>0){
            String   nombreProductoBusqueda = "";
            nombreProductoBusqueda = nombreProductoBusqueda+"and (";
            // each word of the name becomes an OR'ed LIKE condition
            String [] nombre = nombreProducto.getText().replace(' ',',').split(",");
              for (int i=0; i < nombre.length; i++) {
                  if (i > 0)
                    nombreProductoBusqueda = nombreProductoBusqueda+" OR ";
                  nombreProductoBusqueda = nombreProductoBusqueda+"Ucase(b.nombre_producto) like '%"+textoLiteralSql(nombre[i].toUpperCase())+"%' ";
              }
              nombreProductoBusqueda = nombreProductoBusqueda+") ";
              map.put("nombreProducto",nombreProductoBusqueda);
            } else {
            map.put("nombreProducto","");
          }
          // The label is shown in the report title text, and the index (0 for sale unit, 1 for
          // purchase unit) is sent as an Integer to choose the quantity.
          map.put("unidadMedida" ," - "+unidadMedida.getSelectedItem().toString());
          map.put("unidadMedidaCantidad",unidadMedida.getSelectedIndex());
          map.put("ordenarPor",((beansGenericoString)ordenarPor.getSelectedItem()).getId());
          if (comboMarcas.getSelectedIndex()>0) {
            map.put("idMarca",((beansGenericoString)comboMarcas.getSelectedItem()).getId());
          } else {
            // With no brand chosen, "0 or 1=1" makes a brand condition built from it true for
            // every row.
            map.put("idMarca","0 or 1=1");
          }
          map.put("nombreEmpresa", ConstantesSistema.getNOMBRE_EMPRESA());
          
          // a branch with its own database needs a separate connection, closed after the report;
          // it is held in this local, so the frame's own connection stays open
          Connection conn;
          Boolean bandDesconectar=false;        
          // A separate connection is opened only when the database is not centralized and the
          // selected branch's connection differs from the main frame's.
          if(!ConstantesSistema.getES_BASE_CENTRALIZADA() && !ConnectionTools.esConexionIgual(FrameMain.conn, 
                                                                                       FrameMain.IdSucursal, 
                                                                                       ((beansSucursales)nombreSucursal.getSelectedItem()).getId())){

            conn = LogIn.getcon(((beansSucursales)nombreSucursal.getSelectedItem()).getConexion());                                                                                                           
            bandDesconectar=true;
          } else{
            conn = FrameMain.conn;
          }
          // The output format is sent as a report parameter only when the database name contains
          // this marker; ExecuteReport always receives it as an argument.
          if(LogIn.getBaseDatos().indexOf("wingsjava14_grupojdr")>=0){
               map.put("formato",formatoSalida.getSelectedItem().toString());
          }
          try {
            rm.ExecuteReport(((beansComboReportes)mostrar.getSelectedItem()).getNombreReporte(),formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
          } finally {
            if(bandDesconectar){
              conn.close();
            }
          }
      } catch (Exception e1) {
        System.out.println(e1);
        Ap.getMensajeError("No se pudo generar el reporte.");
      }
  }
  /**
   * Doubles backslashes and single quotes so the text stays one SQL string literal; for example
   * O'Brien becomes O''Brien and a\b becomes a\\b.
   */
  private static String textoLiteralSql(String texto) {
    return texto.replace("\\", "\\\\").replace("'", "''");
  }
  /**
   * The table is reloaded each time, so products changed since the last opening are shown.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    listaProductos.LoadTable();
    listaProductos.setVisible(true);
  }
  private void idProducto_keyReleased(KeyEvent e) {
  }

  /**
   * The unit-of-measure choice is disabled for the third report (index 2), and enabled for the
   * other two.
   */
  private void mostrar_actionPerformed(ActionEvent e) {
    if (mostrar.getItemCount() > 0) {
      if (mostrar.getSelectedIndex() == 2) {
        unidadMedida.setEnabled(false);
      } else {
        unidadMedida.setEnabled(true);
      }
    }
  }
  /**
   * Both branches clear both fields, so text typed for one code mode is never read as the other
   * kind of code.
   */
  private void verCodigo_actionPerformed(ActionEvent e) {
    if(verCodigo.getSelectedIndex()==0) {
      idProducto.setText("");
      nombreProducto.setText("");
    } else {
      idProducto.setText("");
      nombreProducto.setText("");
    }
  }
  /**
   * A chosen category reloads its groups and leaves families with only "- Todas -" until a group
   * is chosen. Going back to "- Todas -" reloads every group and every family.
   */
  private void nombreCategoria_actionPerformed(ActionEvent e) {
     if(nombreCategoria.getSelectedIndex()>0) {
       nombreGrupo.removeAllItems();
       Gt.loadGruposByCategoria(this.conn, nombreGrupo, ((beansCategoriasProductos)nombreCategoria.getSelectedItem()).getId(),  "- Todas -");                   
       nombreFamiliaProductos.removeAllItems();
       nombreFamiliaProductos.addItem("- Todas -");      
     } else {
      nombreGrupo.removeAllItems();
      Gt.loadGruposByCategoria(this.conn, nombreGrupo, null,  "- Todas -");         
       nombreFamiliaProductos.removeAllItems();     
       Gt.loadFamiliasProductos(this.conn, nombreFamiliaProductos, "- Todas -");
     }
  }
  /**
   * A chosen group narrows families to that group; the "- Todas -" entry restores the full family
   * list. Each removeAllItems call can fire this listener again, with no selection.
   */
  private void nombreGrupo_actionPerformed(ActionEvent e) {
    if(nombreGrupo.getSelectedIndex()>0) {
      nombreFamiliaProductos.removeAllItems();    
      Gt.loadFamiliasProductosByGrupo(this.conn, nombreFamiliaProductos,((beansGenericoString)nombreGrupo.getSelectedItem()).getId(),  "- Todas -");
    } else {
      nombreFamiliaProductos.removeAllItems();     
      Gt.loadFamiliasProductos(this.conn, nombreFamiliaProductos, "- Todas -");
    }                   
  }
}
