/*
 * Holds one payment-method record and writes it to the far_formas_pago table. insert takes a fresh
 * id from LoadMaxId, which never returns a value below 500, and binds the fields in column order.
 * update rewrites a subset of the columns for a given id. delete refuses ids below 500 and shows a
 * message instead of deleting. Whether TARJETA_COMIS takes part in insert and update depends on
 * FrameMain.permisoModulos.isModuloZonaDigital(). The caller supplies the Connection; statements
 * are closed here, but the connection is not, and nothing here commits.
 */
package Beans;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanFarFormasPago {

    /**
     * insert does not bind this field, because it takes its id from LoadMaxId, and nothing writes
     * the generated id back here. equals and toString depend on it, and update uses its own id
     * argument instead.
     */
    private Integer idFormaPago = null;
    /**
     * Written to ID_FORMA_PAGO_CLASIFICACION by both insert and update, with a default of 1.
     */
    private Integer idFormaPagoClasificacion = 1;
    /**
     * Neither insert nor update writes this name, so it exists only in memory.
     */
    private String nombreFormaPagoClasificacion = "1";
    private String nombreFormaPago = null;
    /**
     * Bound as a DOUBLE, so a new bean stores 0.0 rather than NULL.
     */
    private Double recargo = 0.0;
    private String venta = null;
    private String devolucion = null;
    private String abonos = null;
    private String abonosCxp = null;
    private String transito = null;
    private String compras = null;
    /**
     * These "No" flags are stored as text. Of them, only PEDIR_DATOS_BANCO is rewritten by update;
     * APLICAR_CLIENTE, APLICAR_PROVEEDOR and APLICA_CXC keep the value written at insert.
     */
    private String pedirDatosBanco = "No";
    private String aplicarCliente = "No";
    private String aplicarProveedor = "No";
    private String aplicaCxc = "No";
    /**
     * Bound as BOOLEAN at insert only. Like BLOQUEADO, update leaves APLICA_CONTABILIDAD
     * unchanged.
     */
    private Boolean aplicaContabilidad = true;
    /**
     * Null unless set, and then N_CUOTAS is written as SQL NULL by both insert and update.
     */
    private Integer nCuotas = null;
    private Integer idCuentaBancaria = null;
    private String nombreCuentaBancaria = null;
    private Boolean bloqueado = false;
    /**
     * Written to ACTIVO by both insert and update, with a default of "A".
     */
    private String activo = "A";
    /**
     * Held as text but bound with Types.INTEGER in both insert and update, and a null writes NULL.
     */
    private String idTransaccionBancaria = null;
    /**
     * Written to TARJETA_COMIS only when isModuloZonaDigital() is true. Otherwise it stays in
     * memory.
     */
    private double comision = 0;
    /**
     * Written to APLICAR_RECARGO as text, with a default of "1".
     */
    private String AplicarRecargo = "1";
    /**
     * delete uses this to show its refusal message for ids below 500.
     */
    private ApplicationMessages Ap = new ApplicationMessages();

    public beanFarFormasPago(String id, String descripcion) {
    }

    public beanFarFormasPago() {
    }

    public void setComision(double comision) {
        this.comision = comision;
    }

    public double getComision() {
        return comision;
    }

    public void setIdFormaPago(Integer idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public Integer getIdFormaPago() {
        return idFormaPago;
    }

    public void setIdFormaPagoClasificacion(Integer idFormaPagoClasificacion) {
        this.idFormaPagoClasificacion = idFormaPagoClasificacion;
    }

    public Integer getIdFormaPagoClasificacion() {
        return idFormaPagoClasificacion;
    }

    public void setNombreFormaPagoClasificacion(String nombreFormaPagoClasificacion) {
        this.nombreFormaPagoClasificacion = nombreFormaPagoClasificacion;
    }

    public String getNombreFormaPagoClasificacion() {
        return nombreFormaPagoClasificacion;
    }

    public void setNombreFormaPago(String nombreFormaPago) {
        this.nombreFormaPago = nombreFormaPago;
    }

    public String getNombreFormaPago() {
        return nombreFormaPago;
    }

    public void setRecargo(Double recargo) {
        this.recargo = recargo;
    }

    public Double getRecargo() {
        return recargo;
    }

    public void setVenta(String venta) {
        this.venta = venta;
    }

    public String getVenta() {
        return venta;
    }

    public void setDevolucion(String devolucion) {
        this.devolucion = devolucion;
    }

    public String getDevolucion() {
        return devolucion;
    }

    public void setAbonos(String abonos) {
        this.abonos = abonos;
    }

    public String getAbonos() {
        return abonos;
    }

    public void setAbonosCxp(String abonosCxp) {
        this.abonosCxp = abonosCxp;
    }

    public String getAbonosCxp() {
        return abonosCxp;
    }

    public void setTransito(String transito) {
        this.transito = transito;
    }

    public String getTransito() {
        return transito;
    }

    public void setCompras(String compras) {
        this.compras = compras;
    }

    public String getCompras() {
        return compras;
    }

    public void setPedirDatosBanco(String pedirDatosBanco) {
        this.pedirDatosBanco = pedirDatosBanco;
    }

    public String getPedirDatosBanco() {
        return pedirDatosBanco;
    }

    public void setAplicarCliente(String aplicarCliente) {
        this.aplicarCliente = aplicarCliente;
    }

    public String getAplicarCliente() {
        return aplicarCliente;
    }

    public void setAplicarProveedor(String aplicarProveedor) {
        this.aplicarProveedor = aplicarProveedor;
    }

    public String getAplicarProveedor() {
        return aplicarProveedor;
    }

    public void setAplicaCxc(String aplicaCxc) {
        this.aplicaCxc = aplicaCxc;
    }

    public String getAplicaCxc() {
        return aplicaCxc;
    }

    public void setAplicaContabilidad(Boolean aplicaContabilidad) {
        this.aplicaContabilidad = aplicaContabilidad;
    }

    public Boolean getAplicaContabilidad() {
        return aplicaContabilidad;
    }

    public void setNCuotas(Integer nCuotas) {
        this.nCuotas = nCuotas;
    }

    public Integer getNCuotas() {
        return nCuotas;
    }

    public void setIdCuentaBancaria(Integer idCuentaBancaria) {
        this.idCuentaBancaria = idCuentaBancaria;
    }

    public Integer getIdCuentaBancaria() {
        return idCuentaBancaria;
    }

    public void setNombreCuentaBancaria(String nombreCuentaBancaria) {
        this.nombreCuentaBancaria = nombreCuentaBancaria;
    }

    public String getNombreCuentaBancaria() {
        return nombreCuentaBancaria;
    }

    public void setBloqueado(Boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    public Boolean getBloqueado() {
        return bloqueado;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public String getActivo() {
        return activo;
    }

    public void setAplicarRecargo(String AplicarRecargo) {
        this.AplicarRecargo = AplicarRecargo;
    }

    public String getAplicarRecargo() {
        return AplicarRecargo;
    }

    /**
     * Two beans are equal when their idFormaPago values are equal, whatever the other fields hold.
     * The argument is cast without a type check, so a non-bean argument throws ClassCastException,
     * and a null id on the argument throws NullPointerException.
     */
    @Override
    public boolean equals(Object b) {
        if (b != null && ((beanFarFormasPago) b).getIdFormaPago().equals(this.getIdFormaPago())) {
            return true;
        }
        return false;
    }

    /**
     * Returns only the id as text, and a null id throws NullPointerException.
     */
    @Override
    public String toString() {
        return idFormaPago.toString();
    }

    /**
     * Inserts this bean as a new row under a freshly computed id, with idUsuario going to
     * id_usuario_creacion. With the module on there are 23 placeholders, the last bound to
     * comision. With it off there are 22, ending at APLICAR_RECARGO.
     */
    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO far_formas_pago(ID_FORMA_PAGO,ID_FORMA_PAGO_CLASIFICACION,NOMBRE_FORMA_PAGO,RECARGO,"
                + "VENTA,DEVOLUCION,ABONOS,ABONOS_CXP,TRANSITO,COMPRAS,PEDIR_DATOS_BANCO,"
                + "APLICAR_CLIENTE,APLICAR_PROVEEDOR,APLICA_CXC,APLICA_CONTABILIDAD,N_CUOTAS,"
                + "ID_CUENTA_BANCARIA,id_transaccion_bancaria,BLOQUEADO,ACTIVO,id_usuario_creacion,APLICAR_RECARGO";
        // This check, the one that adds a placeholder and the one that binds parameter 23 must all
        // give the same answer. Otherwise the column list, the placeholders and the bindings fall
        // out of step.
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            sql = sql + ",TARJETA_COMIS";
        }
        sql = sql + ",FECHA_CREACION)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            sql = sql + ",?";
        }
        // The placeholders bind in column order. FECHA_CREACION is filled by the
        // database clock, not by a parameter.
        sql = sql + ",?,current_timestamp)";
        System.out.println(sql);
        // LoadMaxId returns "0" when its query fails, so the insert stops there.
        String maxId = this.LoadMaxId(conn);
        if (maxId.equals("0")) {
            throw new Exception("No se pudo obtener el id de la forma de pago.");
        }
        // Closing in finally releases the statement even when execute or a binding throws.
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
            // For example, if the highest stored id is 512, LoadMaxId returns "513" and 513 is
            // bound here.
            stmt.setObject(1, Integer.parseInt(maxId), java.sql.Types.INTEGER);
            stmt.setObject(2, getIdFormaPagoClasificacion(), java.sql.Types.INTEGER);
            stmt.setObject(3, getNombreFormaPago(), java.sql.Types.VARCHAR);
            stmt.setObject(4, getRecargo(), java.sql.Types.DOUBLE);
            stmt.setObject(5, getVenta(), java.sql.Types.VARCHAR);
            stmt.setObject(6, getDevolucion(), java.sql.Types.VARCHAR);
            stmt.setObject(7, getAbonos(), java.sql.Types.VARCHAR);
            stmt.setObject(8, getAbonosCxp(), java.sql.Types.VARCHAR);
            stmt.setObject(9, getTransito(), java.sql.Types.VARCHAR);
            stmt.setObject(10, getCompras(), java.sql.Types.VARCHAR);
            stmt.setObject(11, getPedirDatosBanco(), java.sql.Types.VARCHAR);
            stmt.setObject(12, getAplicarCliente(), java.sql.Types.VARCHAR);
            stmt.setObject(13, getAplicarProveedor(), java.sql.Types.VARCHAR);
            stmt.setObject(14, getAplicaCxc(), java.sql.Types.VARCHAR);
            stmt.setObject(15, getAplicaContabilidad(), java.sql.Types.BOOLEAN);
            stmt.setObject(16, getNCuotas(), java.sql.Types.INTEGER);
            stmt.setObject(17, getIdCuentaBancaria(), java.sql.Types.INTEGER);
            stmt.setObject(18, getIdTransaccionBancaria(), java.sql.Types.INTEGER);
            stmt.setObject(19, getBloqueado(), java.sql.Types.BOOLEAN);
            stmt.setObject(20, getActivo(), java.sql.Types.VARCHAR);
            stmt.setObject(21, idUsuario, java.sql.Types.VARCHAR);
            stmt.setObject(22, getAplicarRecargo(), java.sql.Types.VARCHAR);
            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                stmt.setObject(23, comision, java.sql.Types.DOUBLE);
            }
            stmt.execute();
        } finally {
            stmt.close();
        }
    }

    /**
     * Rewrites the editable columns of the row whose ID_FORMA_PAGO equals id, stamping
     * id_usuario_mod with idUsuario and fecha_mod with the database clock. APLICAR_CLIENTE,
     * APLICAR_PROVEEDOR, APLICA_CXC, APLICA_CONTABILIDAD and BLOQUEADO are not in the SET list, so
     * their stored values survive. The key comes from the id argument, bound as VARCHAR, not from
     * idFormaPago.
     */
    public void update(Connection conn, String idUsuario, String id) throws Exception {
        String sql = "UPDATE far_formas_pago SET "
                + "ID_FORMA_PAGO_CLASIFICACION = ?,"
                + "NOMBRE_FORMA_PAGO = ?,"
                + "RECARGO = ?,"
                + "VENTA = ?,"
                + "DEVOLUCION = ?,"
                + "ABONOS = ?,"
                + "ABONOS_CXP = ?,"
                + "TRANSITO = ?,"
                + "COMPRAS = ?,"
                + "PEDIR_DATOS_BANCO = ?,"
                + "N_CUOTAS = ?,"
                + "ID_CUENTA_BANCARIA = ?,"
                + "ID_TRANSACCION_BANCARIA = ?,"
                + "APLICAR_RECARGO = ?,"
                + "id_usuario_mod = ?,"
                + " fecha_mod = current_timestamp,"
                + " ACTIVO = ? ";
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            sql = sql + ",TARJETA_COMIS = ? ";
        }
        sql = sql + "WHERE ID_FORMA_PAGO = ? ";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setObject(1, getIdFormaPagoClasificacion(), java.sql.Types.INTEGER);
        stmt.setObject(2, getNombreFormaPago(), java.sql.Types.VARCHAR);
        stmt.setObject(3, getRecargo(), java.sql.Types.DOUBLE);
        stmt.setObject(4, getVenta(), java.sql.Types.VARCHAR);
        stmt.setObject(5, getDevolucion(), java.sql.Types.VARCHAR);
        stmt.setObject(6, getAbonos(), java.sql.Types.VARCHAR);
        stmt.setObject(7, getAbonosCxp(), java.sql.Types.VARCHAR);
        stmt.setObject(8, getTransito(), java.sql.Types.VARCHAR);
        stmt.setObject(9, getCompras(), java.sql.Types.VARCHAR);
        stmt.setObject(10, getPedirDatosBanco(), java.sql.Types.VARCHAR);
        stmt.setObject(11, getNCuotas(), java.sql.Types.INTEGER);
        stmt.setObject(12, getIdCuentaBancaria(), java.sql.Types.INTEGER);
        stmt.setObject(13, getIdTransaccionBancaria(), java.sql.Types.INTEGER);
        stmt.setObject(14, getAplicarRecargo(), java.sql.Types.VARCHAR);
        stmt.setObject(15, idUsuario, java.sql.Types.VARCHAR);
        stmt.setObject(16, getActivo(), java.sql.Types.VARCHAR);
        // The key parameter follows the optional column. With the module on, comision takes 17 and
        // id takes 18; with it off, id takes 17.
        int index = 17;
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            stmt.setObject(index++, this.getComision(), java.sql.Types.DOUBLE);
        }
        stmt.setObject(index, id, java.sql.Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    /**
     * Deletes only ids of 500 or more, the range LoadMaxId hands out. Lower ids are kept, and a
     * message is shown without throwing. A null id throws NullPointerException at the comparison.
     */
    public void delete(Connection conn, Integer id) throws Exception {
        if (id.intValue() >= 500) {
            String sql = "DELETE FROM far_formas_pago WHERE ID_FORMA_PAGO = '" + String.valueOf(id) + "' ";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.execute();
            stmt.close();
        } else {
            Ap.GetMessage("No se puede borrar Forma de Pago.", 1, "");
        }
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    /**
     * Computes the next id: one past the current maximum when that maximum is at least 500,
     * otherwise 500. For example, a highest id of 512 gives "513". A highest id of 120, or an
     * empty table, gives "500", because MAX over no rows is NULL and the CASE falls to ELSE. Any
     * exception is printed and "0" is returned.
     */
    public String LoadMaxId(Connection conn) {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            String sql = "SELECT CASE WHEN MAX(ID_FORMA_PAGO) >= 500 THEN MAX(ID_FORMA_PAGO)+1 ELSE 500 END AS ID_FORMA_PAGO FROM far_formas_pago";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate query yields a single row, and the loop keeps the last value read.
            while (rs.next()) {
                MaxId = rs.getString("ID_FORMA_PAGO");
            }
            // A NULL column value, or no row at all (leaving ""), falls back to "500", the same
            // floor the query uses.
            if (MaxId == null) {
                MaxId = "500";
            }
            if (MaxId.equals("")) {
                MaxId = "500";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    public String getIdTransaccionBancaria() {
        return idTransaccionBancaria;
    }

    public void setIdTransaccionBancaria(String idTransaccionBancaria) {
        this.idTransaccionBancaria = idTransaccionBancaria;
    }
}
