package Tools;
import Beans.beanEmpresaTransporte;
import Beans.beanIncoterms;
import Beans.beanPuertoDestino;
import Beans.beanPuertoEmbarque;
import Beans.beanViaTransporte;
import Beans.beansSucursales;
import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import javax.swing.JComboBox;

public class GeneralTools {
  private static ApplicationMessages Ap = new ApplicationMessages();


  /**
   * The placeholders are bound out of order: 1 is the new password and 2 is the user id. Errors
   * are only shown to the user, so the caller cannot tell whether the update happened.
   */
  public void udpateContrasenaUsuario(Connection conn, String idUsuario, String pass){
    String sql = "update far_usuarios set contrasena = ? where id_usuario = ?";
    PreparedStatement stmt = null;
    try{
      stmt = conn.prepareStatement(sql);
      stmt.setString(2,idUsuario);
      stmt.setString(1,pass);
      stmt.executeUpdate();
    }catch(Exception e){
      Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  /**
   * Returns the combo's items in order, including the "- Elija -" placeholder (id "0") at position
   * 0. It is filtered by the current user's warehouse permissions.
   */
  public Vector<beansSucursales> loadBodegasPorSucursal(Connection conn, String idSucursal){
    Vector<beansSucursales> beanBodegas = new Vector<beansSucursales>();
    JComboBox combo = new JComboBox();
    loadSucursalesBodegas(conn, idSucursal, combo, "- Elija -", false, true, true);
    for (int i = 0; i < combo.getItemCount(); i++){
        beanBodegas.add((beansSucursales) combo.getItemAt(i));
    }
    return beanBodegas;
  }


  /**
   * Same as loadBodegasPorSucursal without a branch filter; the placeholder is still at position
   * 0.
   */
  public Vector<beansSucursales> loadBodegasTodas(Connection conn){
    Vector<beansSucursales> beanBodegas = new Vector<beansSucursales>();
    JComboBox combo = new JComboBox();
    loadBodegasTodas(conn, combo, "- Elija -", false);
    for (int i = 0; i < combo.getItemCount(); i++){
        beanBodegas.add((beansSucursales) combo.getItemAt(i));
    }
    return beanBodegas;
  }


  public void loadBodegasTodas(Connection conn, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, elegirBodegaPredeterminada, true, true);
  }


  public void loadBodegasTodas(Connection conn, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada, boolean aplicarPermisoUsuario){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, elegirBodegaPredeterminada, true, aplicarPermisoUsuario);
  }


  public void loadBodegasPorSucursal(Connection conn, String idSucursal, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada){
    loadSucursalesBodegas(conn, idSucursal, nombreBodega, valorDefault, elegirBodegaPredeterminada, true, true);
  }


  /**
   * Passes mostrarBodegas false, so only branches without an id_sucursal_bodega are listed.
   */
  public void loadSucursales(Connection conn, JComboBox nombreBodega, String valorDefault){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, false, false, true);
  }


  /**
   * The user-permission filter is off, so every active warehouse is listed regardless of the
   * current user's access.
   */
  public void loadBodegasRecepcionTodas(Connection conn, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada){
    loadSucursalesBodegas(conn, "", nombreBodega, valorDefault, elegirBodegaPredeterminada, true, false);
  }


  /**
   * Fills the combo with a placeholder at index 0, then active branches and warehouses, sorted by
   * name. The first union branch lists warehouses (rows with id_sucursal_bodega set) and the
   * second lists branches without one. idSucursal must not be null, and an empty string means no
   * branch filter.
   */
  public void loadSucursalesBodegas(Connection conn, String idSucursal, JComboBox nombreBodega, String valorDefault, boolean elegirBodegaPredeterminada, boolean mostrarBodegas, boolean aplicarPermisoUsuario){
    // When mostrarBodegas is false the literal comparison becomes 'true' = 'false', so the first
    // branch returns no rows and only branches are listed. The user-permission clause limits only
    // the first branch, never the second.
    String sql = "select a.id_sucursal, a.nombre_sucursal, b.ping_equipo, a.bodega_predeterminada, "+
                 "      ifnull(a.id_sucursal_bodega, a.id_sucursal) as id_sucursal_bodega from far_sucursales a, far_sucursales b where a.id_sucursal_bodega = b.id_sucursal "+

                 (idSucursal.equals("") ? "" : "and   a.id_sucursal_bodega = (select ifnull(x.id_sucursal_bodega,x.id_sucursal) from far_sucursales x where x.id_sucursal = ?) ")+

                 "and   a.id_sucursal_bodega is not null "+
                 "and   a.activo = 'A' "+
                 "and   'true' = '"+mostrarBodegas+"' "+
                 "and   a.id_sucursal not in (0,500) "+(aplicarPermisoUsuario ? "and   a.id_sucursal in (select bod.id_sucursal from far_usuarios_bodegas bod where bod.id_usuario = ? and bod.acceso = true)" : "")+

                 "union all "+
                 "select id_sucursal, nombre_sucursal, ping_equipo, bodega_predeterminada, "+
                 "      ifnull(id_sucursal_bodega, id_sucursal) as id_sucursal_bodega from far_sucursales where activo = 'A' "+

                 (idSucursal.equals("") ? "" : "and id_sucursal = (select ifnull(x.id_sucursal_bodega,x.id_sucursal) from far_sucursales x where x.id_sucursal = ?) ")+

                 "and   id_sucursal_bodega is null "+
                 "and   id_sucursal not in (0,500) "+
                 "order by nombre_sucursal ";
    System.out.println(sql);

    try{
      PreparedStatement stmt  = conn.prepareStatement(sql);
      // parameters follow the order of the optional clauses in the query
      int param = 1;
      // The bound values follow the placeholders in the SQL text. With a branch filter its id is
      // bound twice, once per union branch. When the user filter is on, FrameMain.idUsuario goes
      // between those two because its clause closes the first branch.
      if (!idSucursal.equals("")){
        stmt.setString(param++, idSucursal);
      }
      if (aplicarPermisoUsuario){
        stmt.setString(param++, String.valueOf(FrameMain.idUsuario));
      }
      if (!idSucursal.equals("")){
        stmt.setString(param++, idSucursal);
      }
      ResultSet rs = stmt.executeQuery();
      beansSucursales bean = new beansSucursales("0",valorDefault,"0.0.0.0");
      nombreBodega.addItem(bean);
      int index = -1;
      // Starts at 1 because the placeholder holds index 0, so cont matches each row's combo index.
      // If several rows are marked "Si", the last one wins.
      int cont = 1;
      while (rs.next()){
        bean = new beansSucursales(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), rs.getString("ping_equipo"));
        bean.setIdSucursalBodega(rs.getString("id_sucursal_bodega"));
        nombreBodega.addItem(bean);

        if ("Si".equals(rs.getString("bodega_predeterminada")) && elegirBodegaPredeterminada) {
          index = cont;
        }
        cont++;
      }
      rs.close();
      stmt.close();

      if (!permitirElegirBodega(conn, idSucursal) && !idSucursal.equals("")){
        // JComboBox.setSelectedItem looks for an equal item in the list. If the combo is not
        // editable and no item is equal, the selection stays as it was. In either case the combo
        // is locked.
        nombreBodega.setSelectedItem(new beansSucursales(idSucursal, "", ""));
        nombreBodega.setEnabled(false);
      } else {
       nombreBodega.setSelectedIndex(0);
       nombreBodega.setEnabled(true);
       // With exactly one real entry besides the placeholder, that entry is chosen for the user.
       if (nombreBodega.getItemCount() == 2){
        nombreBodega.setSelectedIndex(1);
       }
      }

      // Runs after the lock/unlock step, so a default warehouse overrides that selection, even on
      // a locked combo.
      if (index > 0){
        nombreBodega.setSelectedIndex(index);
      }

    }catch(Exception e){
      FrameMain.Ap.GetMessage(e.toString(), 1, "");
    }
  }


  /**
   * The placeholder with an empty id is added before the query runs, so it stays at index 0 even
   * when the query fails. Items are appended, so a combo that is not empty ends up with repeated
   * entries.
   */
  public void loadPuertosDestino(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_destino, nombre_destino from far_puerto_destino order by nombre_destino";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanPuertoDestino("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanPuertoDestino(rs.getString("id_destino"),rs.getString("nombre_destino")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadPuertosEmbarque(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_embarque as id, nombre_embarque as nombre from far_puerto_embarque order by nombre_embarque";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanPuertoEmbarque("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanPuertoEmbarque(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadEmpresaTransporte(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_empresa_transporte as id, nombre_empresa_transporte as nombre from far_empresas_transporte order by nombre_empresa_transporte";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanEmpresaTransporte("", valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanEmpresaTransporte(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadViaTransporte(Connection conn, JComboBox combo, String valorPredeterminado){
    String sql = "select id_via_transporte as id, nombre_via_transporte as nombre from far_vias_transporte order by nombre_via_transporte";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanViaTransporte("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanViaTransporte(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  public void loadIncoterms(Connection conn, JComboBox combo, String valorPredeterminado){
    // Sorted by id rather than by name, unlike the other lookup lists.
    String sql = "SELECT ID_INCOTERMS AS ID, NOMBRE_INCOTERMS AS NOMBRE FROM far_incoterms ORDER by ID_INCOTERMS";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    combo.addItem(new beanIncoterms("",valorPredeterminado));
    try{
       stmt = conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while(rs.next()){
         combo.addItem(new beanIncoterms(rs.getString("id"), rs.getString("nombre")));
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (stmt != null){
       try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  /**
   * Only operation types with mostrar_reportes = 'C' are listed, in no fixed order. aplica_iva is
   * true only for the text "Si", while importar_libros_iva is read as a SQL boolean.
   */
  public void loadTipoDocumentosCompra(Connection conn, JComboBox tipoDocumento, String textoPredeterminado){
    String sql = "select id_tipo_operacion, nombre_tipo_operacion, "+
                 "       aplica_iva, importar_libros_iva, siglas, TIPO, SUMA from far_tipo_operaciones where mostrar_reportes = 'C' ";
    PreparedStatement pst = null;
    ResultSet rs = null;
    beansTipoDocumentos bean = new beansTipoDocumentos();
    bean.setIdTipoDocumento("");
    bean.setNombreTipoDocumento(textoPredeterminado);
    bean.setAplicaIva(false);
    bean.setImportarLibrosIva(false);
    tipoDocumento.addItem(bean);
    try{
       pst = conn.prepareStatement(sql);
       rs = pst.executeQuery();
       while(rs.next()){
        bean = new beansTipoDocumentos();
        bean.setIdTipoDocumento(rs.getString("id_tipo_operacion"));
        bean.setNombreTipoDocumento(rs.getString("nombre_tipo_operacion"));
        bean.setAplicaIva("Si".equals(rs.getString("aplica_iva")));
        bean.setImportarLibrosIva(rs.getBoolean("importar_libros_iva"));
        bean.setSiglas(rs.getString("siglas"));
        bean.setTipo(rs.getString("TIPO"));
        bean.setSuma(rs.getString("SUMA"));
        tipoDocumento.addItem(bean);
       }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (pst != null){
       try {pst.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
      if (rs != null){
       try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(),1,"");}
      }
    }
  }


  /**
   * True when an active operation (estado 'A') has a detail line that points to this transaction
   * as its consignment. Lines whose own transaction equals the consignment are ignored. A query
   * failure returns false.
   */
  public boolean esConsignacionUtilizada(Connection conn, String idTransaccion){
    String sql = "select a.id_operacion from far_operaciones_detalle a, far_operaciones b "+
                 "where a.id_operacion = b.id_operacion "+
                 "and   a.id_transaccion <> a.id_transaccion_consignacion "+
                 "and   b.estado = 'A' "+
                 "and   a.id_transaccion_consignacion = ?";

    PreparedStatement pst = null;
    ResultSet rs = null;
    boolean band = false;
    try{
      pst = conn.prepareStatement(sql);
      pst.setString(1, idTransaccion);
      rs = pst.executeQuery();
      // Any single row is enough; the remaining rows only repeat the same result.
      while(rs.next()){
        band = true;
      }
    }catch(Exception e){
       Ap.GetMessage(e.getMessage(),1,"");
    }finally{
      if (pst != null){
        try {pst.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1,"");}
      }
      if (rs != null){
        try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1,"");}
      }
    }
    return band;
  }

}
