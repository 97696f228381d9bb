/*
 * Holds one far_clientes row as a mutable bean and writes it to the database through JDBC. Callers
 * fill fields with setters, many of which start with defaults, then call insert; insert takes its
 * key from LoadMaxId and binds 40 parameters in the column order of its SQL. The update, anular,
 * desactivarUsuarioPortal and delete methods each run one statement keyed by idCliente, so
 * idCliente must be set before calling them. Equality and hash depend only on idCliente, and
 * toString returns the client name.
 */
package Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanFarClientes {

  /**
   * Starts null and is filled by the String constructor or setIdCliente; insert ignores it and
   * computes its own key, and the new key is not stored back here.
   */
  private Integer idCliente= null;
  /**
   * Fields with initial values are bound as they are when insert runs without the matching setter
   * having been called, e.g. ID_EMPRESA 1 and ID_PAIS 2.
   */
  private Integer  idEmpresa=1;
  private String  idCuenta="0";
  private Integer  idSucursal=null;
  private Integer  idTipoCliente=0;
  /**
   * Not part of insert's column list; only carried in memory with the bean.
   */
  private String nombreTipoCliente="0";
  private Integer  idPerfilCrediticio=0;
  private String nombreCliente=null;
  private String direccion=null;
  private String telefono=null;
  private String fax=null;
  private String empresa=null;
  private String celular=null;
  private String municipio=null;
  private String departamento=null;
  private Integer  idDepartamento=0;
  private Integer idMunicipio=0;
  private String registro=null;
  private String giro=null;
  private String otrosDatos=null;
  private String otrosDocumentos=null;
  private String nit=null;
  private String dui=null;
  private String granContribuyente=null;
  /**
   * Only granContribuyente is written by insert (parameter 23); this name field is kept in memory
   * only.
   */
  private String  nombregranContribuyente=null;
  private String  idFormaPago="";
  private String idVendedor="";
  private Double limiteCredito= 0.0;
  private Integer diasCredito= 0;
  /**
   * Defaults to null, which setObject with Types.INTEGER writes as SQL NULL in
   * DIAS_CREDITO_IMPRESION.
   */
  private Integer diasCreditoImpresion=null;
  private String  email="";
  private String  noClientePromotor="";
  /**
   * Yes/no flags are kept as the strings "Si"/"No" and written as VARCHAR, not booleans.
   */
  private String  asegurado="No";
  private String  malRecord="No";
  private String  validarMora="Si";
  private String  personaNatural="No";
  private Integer idPais=2;
  private String  idUsuarioCreacion=null;
  private String  fechaCreacion=null;
  private String  idUsuarioMod=null;
  private String  fechaMod=null;
  /**
   * "A" is written on insert; anular writes 'N' to the row but leaves this field unchanged.
   */
  private String  activo="A";
  /**
   * These portal and billing fields are not in insert's SQL; passwordPortal reaches the database
   * only through updatePasswordPortal.
   */
  private Boolean alertaVentaIniciada=false;
  private Boolean requiereAutorizacionFacturacion;
  private String passwordPortal;
  private String idClientePortal;

    public void setFacPorCosto(String facPorCosto) {
        this.facPorCosto = facPorCosto;
    }

    public String getFacPorCosto() {
        return facPorCosto;
    }
  /**
   * Not written by any SQL in this class.
   */
  private String facPorCosto=null;
  /**
   * An empty id gives a null idCliente; otherwise parseInt turns "15" into 15. It throws
   * NumberFormatException for non-numeric text, and a null id throws NullPointerException.
   */
  public beanFarClientes(String id, String nombre){
      idCliente = id.equals("")  ? null : Integer.parseInt(id);
      nombreCliente = nombre;
  }
  
  public beanFarClientes(){}

  public void setIdCliente(Integer idCliente){
    this.idCliente=idCliente;
  }

  public Integer getIdCliente(){
    return idCliente;
  }

  public void setIdEmpresa(Integer idEmpresa){
    this.idEmpresa=idEmpresa;
  }

  public Integer getIdEmpresa(){
    return idEmpresa;
  }

  public void setIdCuenta(String idCuenta){
    this.idCuenta=idCuenta;
  }

  public String getIdCuenta(){
    return idCuenta;
  }

  public void setIdSucursal(Integer idSucursal){
    this.idSucursal=idSucursal;
  }

  public Integer getIdSucursal(){
    return idSucursal;
  }

  public void setIdTipoCliente(Integer idTipoCliente){
    this.idTipoCliente=idTipoCliente;
 }

  public Integer getIdTipoCliente(){
    return idTipoCliente;
  }

  public void setNombreTipoCliente(String nombreTipoCliente){
    this.nombreTipoCliente=nombreTipoCliente;
 }

  public String getNombreTipoCliente(){
    return nombreTipoCliente;
  }

  public void setIdPerfilCrediticio(Integer idPerfilCrediticio){
    this.idPerfilCrediticio=idPerfilCrediticio;
  }

  public Integer getIdPerfilCrediticio(){
    return idPerfilCrediticio;
  }

  public void setNombreCliente(String nombreCliente){
    this.nombreCliente=nombreCliente;
  }

  public String getNombreCliente(){
    return nombreCliente;
  }

  public void setDireccion(String direccion){
    this.direccion=direccion;
  }

  public String getDireccion(){
    return direccion;
  }

  public void setTelefono(String telefono){
    this.telefono=telefono;
  }

  public String getTelefono(){
    return telefono;
  }

  public void setFax(String fax){
    this.fax=fax;
  }

  public String getFax(){
    return fax;
  }

  public void setEmpresa(String empresa){
    this.empresa=empresa;
  }

  public String getEmpresa(){
    return empresa;
  }

  public void setCelular(String celular){
    this.celular=celular;
  }

  public String getCelular(){
    return celular;
  }

  public void setMunicipio(String municipio){
    this.municipio=municipio;
  }

  public String getMunicipio(){
    return municipio;
  }

  public void setDepartamento(String departamento){
    this.departamento=departamento;
  }

  public String getDepartamento(){
    return departamento;
  }

  public void setIdDepartamento(Integer idDepartamento){
    this.idDepartamento=idDepartamento;
  }

  public Integer getIdDepartamento(){
    return idDepartamento;
  }

  public void setIdMunicipio(Integer idMunicipio){
    this.idMunicipio=idMunicipio;
  }

  public Integer getIdMunicipio(){
    return idMunicipio;
  }

  public void setRegistro(String registro){
    this.registro=registro;
  }

  public String getRegistro(){
    return registro;
  }

  public void setGiro(String giro){
    this.giro=giro;
  }

  public String getGiro(){
    return giro;
  }

  public void setOtrosDatos(String otrosDatos){
    this.otrosDatos=otrosDatos;
  }

  public String getOtrosDatos(){
    return otrosDatos;
  }

  public void setOtrosDocumentos(String otrosDocumentos){
    this.otrosDocumentos=otrosDocumentos;
  }

  public String getOtrosDocumentos(){
    return otrosDocumentos;
  }

  public void setNit(String nit){
    this.nit=nit;
  }

  public String getNit(){
    return nit;
  }

  public void setDui(String dui){
    this.dui=dui;
  }

  public String getDui(){
    return dui;
  }

  public void setGranContribuyente(String granContribuyente){
    this.granContribuyente=granContribuyente;
  }

  public String getGranContribuyente(){
    return granContribuyente;
  }

  public void setNombreGranContribuyente(String nombregranContribuyente){
    this.nombregranContribuyente=nombregranContribuyente;
  }

  public String getNombreGranContribuyente(){
    return nombregranContribuyente;
  }

  public void setIdFormaPago(String idFormaPago){
    this.idFormaPago=idFormaPago;
  }

  public String getIdFormaPago(){
    return idFormaPago;
  }

  public void setIdVendedor(String idVendedor){
    this.idVendedor=idVendedor;
  }

  public String getIdVendedor(){
    return idVendedor;
  }

  public void setLimiteCredito(Double limiteCredito){
    this.limiteCredito=limiteCredito;
  }

  public Double getLimiteCredito(){
    return limiteCredito;
  }

  public void setDiasCredito(Integer diasCredito){
    this.diasCredito=diasCredito;
  }

  public Integer getDiasCredito(){
    return diasCredito;
  }

  public void setDiasCreditoImpresion(Integer diasCreditoImpresion){
    this.diasCreditoImpresion=diasCreditoImpresion;
  }

  public Integer getDiasCreditoImpresion(){
    return diasCreditoImpresion;
  }

    public void setEmail(String email){
    this.email=email;
  }

  public String getEmail(){
    return email;
  }

  public void setNoClientePromotor(String noClientePromotor){
    this.noClientePromotor=noClientePromotor;
  }

  public String getNoClientePromotor(){
    return noClientePromotor;
  }

    public void setAsegurado(String asegurado){
    this.asegurado=asegurado;
  }

  public String getAsegurado(){
    return asegurado;
  }

    public void setMalRecord(String malRecord){
    this.malRecord=malRecord;
  }

  public String getMalRecord(){
    return malRecord;
  }

    public void setValidarMora(String validarMora){
    this.validarMora=validarMora;
  }

  public String getValidarMora(){
    return validarMora;
  }

    public void setPersonaNatural(String personaNatural){
    this.personaNatural=personaNatural;
  }

  public String getPersonaNatural(){
    return personaNatural;
  }

  public void setIdPais(Integer idPais){
    this.idPais=idPais;
  }

  public Integer getIdPais(){
    return idPais;
  }

  public void setIdUsuarioCreacion(String idUsuarioCreacion){
    this.idUsuarioCreacion=idUsuarioCreacion;
  }

  public String getIdUsuarioCreacion(){
    return idUsuarioCreacion;
  }

  public void setFechaCreacion(String fechaCreacion){
    this.fechaCreacion=fechaCreacion;
  }

  public String getFechaCreacion(){
    return fechaCreacion;
  }

  public void setIdUsuarioMod(String idUsuarioMod){
    this.idUsuarioMod=idUsuarioMod;
  }

  public String getIdUsuarioMod(){
    return idUsuarioMod;
  }

  public void setFechaMod(String fechaMod){
    this.fechaMod=fechaMod;
  }

  public String getFechaMod(){
    return fechaMod;
  }

  public void setActivo(String activo){
    this.activo=activo;
  }

  public String getActivo(){
    return activo;
  }

  /**
   * Casts and compares ids; any exception (b null or another type, or either idCliente null)
   * returns false. So a bean with a null id is not equal even to itself, while hashCode gives it
   * 0.
   */
  public boolean equals(Object b){
    try {
      return (((beanFarClientes)b).getIdCliente().equals(this.getIdCliente()));
    } catch (Exception e){
      return false;
    }
  }

  public int hashCode(){
    return idCliente == null ? 0 : idCliente.hashCode();
  }

  /**
   * Returns null when no name has been set.
   */
  public String toString(){
    return this.nombreCliente;
  }

  
  public void insert(Connection conn, String idUsuario) throws Exception {
    String sql;
    PreparedStatement stmt;
    // Placeholder positions 1–40 follow this column list exactly, so adding or moving a column
    // means renumbering every setObject below.
    sql = "INSERT INTO far_clientes(ID_CLIENTE,ID_EMPRESA,ID_CUENTA,ID_SUCURSAL,ID_TIPO_CLIENTE,ID_PERFIL_CREDITICIO,NOMBRE_CLIENTE,DIRECCION,TELEFONO,FAX,EMPRESA,CELULAR,MUNICIPIO,DEPARTAMENTO,ID_DEPARTAMENTO,ID_MUNICIPIO,REGISTRO,GIRO,OTROS_DATOS,OTROS_DOCUMENTOS,NIT,DUI,GRAN_CONTRIBUYENTE,ID_FORMA_PAGO,ID_VENDEDOR,LIMITE_CREDITO,DIAS_CREDITO,DIAS_CREDITO_IMPRESION,EMAIL,NO_CLIENTE_PROMOTOR,ASEGURADO,MAL_RECORD,VALIDAR_MORA,PERSONA_NATURAL,ID_PAIS,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MOD,ACTIVO)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    stmt = conn.prepareStatement(sql);
    try {
    // If LoadMaxId failed it returns "0", so the row is inserted with ID_CLIENTE 0; parseInt also
    // throws if the query returned something non-numeric.
    stmt.setObject(1,Integer.parseInt(LoadMaxId(conn)),java.sql.Types.INTEGER);
    stmt.setObject(2,this.getIdEmpresa(),java.sql.Types.INTEGER);
    stmt.setObject(3,this.getIdCuenta(),java.sql.Types.VARCHAR);
    stmt.setObject(4,this.getIdSucursal(),java.sql.Types.INTEGER);
    stmt.setObject(5,this.getIdTipoCliente(),java.sql.Types.INTEGER);
    stmt.setObject(6,this.getIdPerfilCrediticio(),java.sql.Types.INTEGER);
    stmt.setObject(7,this.getNombreCliente(),java.sql.Types.VARCHAR);
    stmt.setObject(8,this.getDireccion(),java.sql.Types.VARCHAR);
    stmt.setObject(9,this.getTelefono(),java.sql.Types.VARCHAR);
    stmt.setObject(10,this.getFax(),java.sql.Types.VARCHAR);
    stmt.setObject(11,this.getEmpresa(),java.sql.Types.VARCHAR);
    stmt.setObject(12,this.getCelular(),java.sql.Types.VARCHAR);
    stmt.setObject(13,this.getMunicipio(),java.sql.Types.VARCHAR);
    stmt.setObject(14,this.getDepartamento(),java.sql.Types.VARCHAR);
    stmt.setObject(15,this.getIdDepartamento(),java.sql.Types.INTEGER);
    stmt.setObject(16,this.getIdMunicipio(),java.sql.Types.INTEGER);
    stmt.setObject(17,this.getRegistro(),java.sql.Types.VARCHAR);
    stmt.setObject(18,this.getGiro(),java.sql.Types.VARCHAR);
    stmt.setObject(19,this.getOtrosDatos(),java.sql.Types.VARCHAR);
    stmt.setObject(20,this.getOtrosDocumentos(),java.sql.Types.VARCHAR);
    stmt.setObject(21,this.getNit(),java.sql.Types.VARCHAR);
    stmt.setObject(22,this.getDui(),java.sql.Types.VARCHAR);
    stmt.setObject(23,this.getGranContribuyente(),java.sql.Types.VARCHAR);
    stmt.setObject(24,this.getIdFormaPago(),java.sql.Types.VARCHAR);
    stmt.setObject(25,this.getIdVendedor(),java.sql.Types.VARCHAR);
    stmt.setObject(26,this.getLimiteCredito(),java.sql.Types.DOUBLE);
    stmt.setObject(27,this.getDiasCredito(),java.sql.Types.INTEGER);
    stmt.setObject(28,this.getDiasCreditoImpresion(),java.sql.Types.INTEGER);
    stmt.setObject(29,this.getEmail(),java.sql.Types.VARCHAR);
    stmt.setObject(30,this.getNoClientePromotor(),java.sql.Types.VARCHAR);
    stmt.setObject(31,this.getAsegurado(),java.sql.Types.VARCHAR);
    stmt.setObject(32,this.getMalRecord(),java.sql.Types.VARCHAR);
    stmt.setObject(33,this.getValidarMora(),java.sql.Types.VARCHAR);
    stmt.setObject(34,this.getPersonaNatural(),java.sql.Types.VARCHAR);
    stmt.setObject(35,this.getIdPais(),java.sql.Types.INTEGER);
    // The same user is recorded as creator and last modifier, and each timestamp comes from its
    // own GeneralTools.getTimeStamp call.
    stmt.setObject(36,idUsuario,java.sql.Types.VARCHAR);
    stmt.setObject(37,GeneralTools.getTimeStamp(conn),java.sql.Types.VARCHAR);
    stmt.setObject(38,idUsuario,java.sql.Types.VARCHAR);
    stmt.setObject(39,GeneralTools.getTimeStamp(conn),java.sql.Types.VARCHAR);
    stmt.setObject(40,this.getActivo(),java.sql.Types.VARCHAR);
    stmt.execute();
    } finally {
    stmt.close();
    }
    stmt=null;
  }

    public void updatePortalCliente(Connection conn, String idUsuario) throws Exception {
        String sql;
        PreparedStatement stmt;
        // FECHA_MOD here comes from the database's CURRENT_TIMESTAMP, unlike insert, which takes
        // it from GeneralTools.
        sql = "UPDATE far_clientes SET ACCESA_PORTAL_CLIENTE = 1,"
                + "ID_USUARIO_MOD = ?, FECHA_MOD = CURRENT_TIMESTAMP "
                + "WHERE ID_CLIENTE = ?";
        stmt = conn.prepareStatement(sql);
        // Parameters are bound by index, so the order of these calls doesn't matter; a null
        // idCliente throws NullPointerException on unboxing before execute.
        stmt.setInt(2, this.getIdCliente());
        stmt.setObject(1, idUsuario, java.sql.Types.VARCHAR);
        stmt.execute();
        stmt.close();
        stmt = null;
    }

    /**
     * Writes passwordPortal to CONTRASENA exactly as held in the bean; a null value becomes SQL
     * NULL through setObject.
     */
    public void updatePasswordPortal(Connection conn, String idUsuario) throws Exception {
        String sql;
        PreparedStatement stmt;
        sql = "UPDATE far_clientes SET CONTRASENA = ?, "
                + "ID_USUARIO_MOD = ?, FECHA_MOD = CURRENT_TIMESTAMP "
                + "WHERE ID_CLIENTE = ?";
        stmt = conn.prepareStatement(sql);
        stmt.setInt(3, this.getIdCliente());
        stmt.setObject(1, this.getPasswordPortal(), java.sql.Types.VARCHAR);
        stmt.setObject(2, idUsuario, java.sql.Types.VARCHAR);
        stmt.execute();
        stmt.close();
        stmt = null;
    }
    
    /**
     * Marks the row inactive with 'N' instead of removing it, so the row and its ID_CLIENTE stay
     * in the table.
     */
    public void anular(Connection conn) throws Exception {
        String sql;
        PreparedStatement stmt;
        sql = "update far_clientes set activo = 'N' WHERE ID_CLIENTE = ?";
        stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdCliente());
        stmt.execute();
        stmt.close();
        stmt = null;
    }

    /**
     * Turns off portal access and the billing-authorization flag together in one statement.
     */
    public void desactivarUsuarioPortal(Connection conn) throws Exception {
        String sql;
        PreparedStatement stmt;
        sql = "update far_clientes set ACCESA_PORTAL_CLIENTE = 0, "
                + "REQUIERE_AUTORIZACION_FACTURACION = 0 "
                + "WHERE ID_CLIENTE = ?";
        stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdCliente());
        stmt.execute();
        stmt.close();
        stmt = null;
    }
  
  /**
   * Removes the row outright, in contrast to anular, which only flags it.
   */
  public void delete(Connection conn) throws Exception {
    String sql;
    PreparedStatement stmt;
    sql = "DELETE FROM far_clientes WHERE ID_CLIENTE = ?";
    stmt = conn.prepareStatement(sql);
      stmt.setInt(1,this.getIdCliente());
      stmt.execute();
      stmt.close();
      stmt=null;
  }

  public void deleteAllChilds(Connection conn, String id) throws Exception{
  }
  
  /**
   * Returns MAX(ID_CLIENTE)+1 as text, e.g. a highest id of 41 gives "42". On an empty table MAX
   * is NULL, NULL+1 is NULL, getString returns null and the method returns "1". On any exception
   * it prints the error and returns "0".
   */
  public String LoadMaxId(Connection conn){
    Statement stmt=null;
    ResultSet rs=null;
    try{
      stmt=conn.createStatement();
      String sql;
      sql="Select max(ID_CLIENTE) + 1 as max from far_clientes";
        System.out.println(sql);
      String MaxId="";
      rs = stmt.executeQuery(sql);
      // The aggregate query yields a single row; the loop keeps the last value read.
      while(rs.next()){
        MaxId=rs.getString("max");
      }
      // The null check must come before equals, which would otherwise throw on a null string.
      if (MaxId == null)
          MaxId ="1";
      if (MaxId.equals(""))
          MaxId="1";
      rs.close();
      stmt.close();
      return MaxId;
    } catch(Exception e){
        System.out.println(e);
      return "0";
    } finally {
      // The finally block closes the result set and statement again after the early closes; errors
      // from these repeat closes are swallowed.
      try { if (rs != null) rs.close(); } catch (Exception e) {}
      try { if (stmt != null) stmt.close(); } catch (Exception e) {}
    }
  }

    public Boolean getAlertaVentaIniciada() {
        return alertaVentaIniciada;
    }

    public void setAlertaVentaIniciada(Boolean alertaVentaIniciada) {
        this.alertaVentaIniciada = alertaVentaIniciada;
    }

    public Boolean getRequiereAutorizacionFacturacion() {
        return requiereAutorizacionFacturacion;
    }

    public void setRequiereAutorizacionFacturacion(Boolean requiereAutorizacionFacturacion) {
        this.requiereAutorizacionFacturacion = requiereAutorizacionFacturacion;
    }

    public String getPasswordPortal() {
        return passwordPortal;
    }

    public void setPasswordPortal(String passwordPortal) {
        this.passwordPortal = passwordPortal;
    }

    public String getIdClientePortal() {
        return idClientePortal;
    }

    public void setIdClientePortal(String idClientePortal) {
        this.idClientePortal = idClientePortal;
    }

}
