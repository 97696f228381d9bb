/*
 * Reads and writes per-branch setup rows over the one JDBC connection given at construction:
 * printers and register data per machine, document number ranges, credit profiles with their
 * payment forms, and e-mail addresses. Several lookups key rows by branch id plus the local
 * machine's host name, so their answers depend on which computer runs them. Each database method
 * catches its own exceptions and prints them instead of throwing. On failure, callers get false,
 * an empty Vector or a write that did not happen. Where two tables are deleted from, the rows in
 * the linked table go first.
 */
package Configuraciones;

import Tools.ConstantesSistema;
import Tools.GeneralTools;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JTextField;

public final class ConfiguracionesClass {

    /**
     * Shared by every method here and never closed by this class; the caller owns its lifetime.
     */
    private Connection conn = null;
    /**
     * Supplies the PC name stored with new number ranges and the transaction calls used when
     * deleting an e-mail.
     */
    private GeneralTools Gt = new GeneralTools();

    public ConfiguracionesClass(Connection conn) {
        this.conn = conn;
    }

    /**
     * True when at least one printer row exists for this branch and this computer. False when
     * there is no row or when anything fails, including the host name lookup.
     */
    public boolean ObtenerEquiposConfigurados(String IdSucursal) {
        String sql = "SELECT COUNT(*) AS Total FROM far_sucursales_impresores WHERE id_sucursal = ? AND nombre_equipo = ?";
        try {
            // The local host name is the key, so the same branch gives different answers on
            // different machines.
            String NombreEquipo = java.net.InetAddress.getLocalHost().getHostName();
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, IdSucursal);
                stmt.setString(2, NombreEquipo);
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        return rs.getInt("Total") > 0;
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Error en ObtenerEquiposConfigurados: " + ex.getMessage());
        }
        return false;
    }

    public void GuardarNuevoEquipoImpresor(String IdSucursal, String NombreEquipo, String ImpFacturas, String ImpTickets, String noCaja, String esCaja) {
        // The trimmed length only decides whether NO_CAJA is written. With "  " the insert has
        // five columns and five placeholders and the column keeps its default. With "3" it has
        // six, and the untrimmed value is bound. noCaja must not be null, because this line runs
        // outside the try.
        int noCajaAux = noCaja.trim().length();
        String sql = "insert into far_sucursales_impresores(ES_CAJA,ID_SUCURSAL,NOMBRE_EQUIPO,IMPRESOR_FACTURAS,IMPRESOR_TICKETS" + (noCajaAux == 0 ? "" : ",NO_CAJA")
                + ") values(?,?,?,?,?" + (noCajaAux == 0 ? "" : ",?") + ")";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, esCaja);
            stmt.setString(2, IdSucursal);
            stmt.setString(3, NombreEquipo);
            stmt.setString(4, ImpFacturas);
            stmt.setString(5, ImpTickets);
            // The sixth placeholder exists only when the column was added above, so binding it
            // unconditionally would fail on the five-column form.
            if (noCajaAux != 0) {
                stmt.setString(6, noCaja);
            }
            stmt.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a flat Vector with five entries per matching row, in the order facturas, tickets,
     * serie, es_caja, no_caja. Row k therefore sits at indices 5k to 5k+4. The Vector is empty
     * when nothing matches or on error.
     */
    public Vector ObtenerImpresoresConfigurados(String IdSucursal) {
        Vector imp = new Vector();
        try {
            String NombreEquipo = java.net.InetAddress.getLocalHost().getHostName();
            // ifnull turns a missing register number into "" so callers see an empty string, not
            // null.
            String sql = "select impresor_facturas,impresor_tickets, serie, es_caja, ifnull(no_caja, '') as no_caja from far_sucursales_impresores where id_sucursal = ? and nombre_equipo = ?";
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, IdSucursal);
                stmt.setString(2, NombreEquipo);
                ResultSet rs = stmt.executeQuery();
                try {
                    while (rs.next()) {
                        imp.add(rs.getString("impresor_facturas"));
                        imp.add(rs.getString("impresor_tickets"));
                        imp.add(rs.getString("serie"));
                        imp.add(rs.getString("es_caja"));
                        imp.add(rs.getString("no_caja"));
                    }
                } finally {
                    rs.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imp;
    }

    /**
     * Targets the row by the NombreEquipo argument, not the local host name, so it can edit
     * another machine's setup. If no row matches, nothing changes and no error is reported.
     */
    public void UpdateImpresoresConfigurados(String IdSucursal, String NombreEquipo, String ImpresorFacturas, String ImpresorTickets, String serie, String esCaja, boolean chkDuplicarPantalla, String numCaja) {
        String sql = "update far_sucursales_impresores set IMPRESOR_FACTURAS=?, IMPRESOR_TICKETS=?, serie = ?,es_caja = ?, no_caja = ?"
                + ", PANTALLA_DUPLICADA = ?"
                + " where ID_SUCURSAL=? and NOMBRE_EQUIPO=?";
        // Only the statement text is printed, without the bound values.
        System.out.println(sql);
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, ImpresorFacturas);
            stmt.setString(2, ImpresorTickets);
            stmt.setString(3, serie);
            stmt.setString(4, esCaja);
            // A blank register number is stored as NULL rather than an empty string. numCaja must
            // not be null.
            stmt.setString(5, numCaja.trim().length() == 0 ? null : numCaja);
            stmt.setBoolean(6, chkDuplicarPantalla);
            stmt.setString(7, IdSucursal);
            stmt.setString(8, NombreEquipo);
            stmt.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a number range whose current number starts one below its first number, so the next
     * document gets Desde. For example, Desde 1001 and Hasta 2000 store NO_ACTUAL 1000. The caller
     * supplies the id.
     */
    public void GuardarCorrelativosDocumento(int IdCorrelativo, String IdSucursal, String IdTipoOperacion, int Desde, int Hasta, String NoAutorizacion, String SerieAutorizadaInicio, String SerieAutorizadaFin, String Fecha, String serieAutorizada) {
        String sql = "insert into far_sucursales_correlativos(ID_CORRELATIVO,ID_SUCURSAL,ID_TIPO_OPERACION,DESDE,HASTA,NO_ACTUAL,NO_AUTORIZACION,"
                + "SERIE_AUTORIZADA_INICIO,SERIE_AUTORIZADA_FIN,FECHA_AUTORIZACION,ID_CAJA,SERIE_AUTORIZADA) values(?,?,?,?,?,?,?,?,?,?,?,?)";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setInt(1, IdCorrelativo);
            stmt.setString(2, IdSucursal);
            stmt.setString(3, IdTipoOperacion);
            stmt.setInt(4, Desde);
            stmt.setInt(5, Hasta);
            stmt.setInt(6, Desde - 1);
            stmt.setString(7, NoAutorizacion);
            stmt.setString(8, SerieAutorizadaInicio);
            stmt.setString(9, SerieAutorizadaFin);
            stmt.setString(10, Fecha);
            // ID_CAJA is filled from the PC name reported by Gt, not from a parameter.
            stmt.setString(11, Gt.obtenerNombrePc());
            stmt.setString(12, serieAutorizada);
            stmt.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the insert, the caller sets NO_ACTUAL directly, and ID_CAJA is left unchanged.
     */
    public void UpdateCorrelativoDocumento(String IdCorrelativo, String IdSucursal,
            String IdTipoOperacion, int Desde, int Hasta, int NoActual, String NoAutorizacion,
            String SerieAutorizadaInicio, String SerieAutorizadaFin, String Fecha, String serieAutorizada) {
        String sql = "update far_sucursales_correlativos set ID_SUCURSAL=?, ID_TIPO_OPERACION=?, DESDE=?, HASTA=?, NO_ACTUAL=?, NO_AUTORIZACION=?,"
                + " SERIE_AUTORIZADA_INICIO=?, SERIE_AUTORIZADA_FIN=?, FECHA_AUTORIZACION=?,serie_autorizada = ? where ID_CORRELATIVO=?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, IdSucursal);
            stmt.setString(2, IdTipoOperacion);
            stmt.setInt(3, Desde);
            stmt.setInt(4, Hasta);
            stmt.setInt(5, NoActual);
            stmt.setString(6, NoAutorizacion);
            stmt.setString(7, SerieAutorizadaInicio);
            stmt.setString(8, SerieAutorizadaFin);
            stmt.setString(9, Fecha);
            stmt.setString(10, serieAutorizada);
            stmt.setString(11, IdCorrelativo);
            stmt.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void GuardarPerfilCrediticio(String IdPerfil, String NombrePerfil) {
        String sql = "insert into far_perfiles_crediticios(ID_PERFIL_CREDITICIO,NOMBRE_PERFIL_CREDITICIO) values(?, ?)";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, IdPerfil);
            stmt.setString(2, NombrePerfil);
            stmt.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * fp holds four entries per payment form, of which offsets 1, 2 and 3 are read as days, limit
     * and amount; offset 0 is not used. fpId drives the loop, so fp needs at least 4 × fpId.size()
     * entries.
     */
    public void GuardarPerfilFormasPago(String IdPerfil, Vector fp, Vector fpId) {
        JTextField txt = new JTextField();
        for (int i = 0; i < fpId.size(); i++) {
            // The amount passes through a text field and then loses its commas before it enters
            // the SQL, so "1,250.50" is inserted as 1250.50.
            txt.setText(fp.get(i * 4 + 3).toString());
            // The limit is inserted as a quoted string, while the profile id, form id, days and
            // amount are inserted unquoted.
            String sql = "insert into far_perfiles_formas_pago(ID_PERFIL_CREDITICIO,ID_FORMA_PAGO,DIAS_CREDITO,LIMITE_CREDITO,MONTO) "
                    + "values(" + IdPerfil + "," + fpId.get(i) + "," + fp.get(i * 4 + 1) + ",'" + fp.get(i * 4 + 2) + "',"
                    + txt.getText().replaceAll(",", "") + ")";
            // Each row uses its own statement and catch, so a failing row is printed and the loop
            // goes on, which can leave the profile with only some of its forms.
            try (Statement stmt = conn.createStatement()) {
                stmt.execute(sql);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Removes the profile's payment-form rows and then the profile row itself, doing the same as
     * EliminarPerfilCrediticio.
     */
    public void UpdatePerfilFormaPago(String IdPerfil) {
        String sql = "delete from far_perfiles_crediticios where id_perfil_crediticio = " + IdPerfil;
        String sql2 = "delete from far_perfiles_formas_pago where id_perfil_crediticio = " + IdPerfil;
        try (Statement stmt2 = conn.createStatement()) {
            try (Statement stmt = conn.createStatement()) {
                // Payment forms are deleted before the profile they belong to.
                stmt2.execute(sql2);
                stmt.execute(sql);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void EliminarCorrelativoDocumento(String IdCorrelativo) {
        String sql = "delete from far_sucursales_correlativos where id_correlativo = " + IdCorrelativo;
        try (Statement stmt = conn.createStatement()) {
            stmt.execute(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void EliminarPerfilCrediticio(String IdPerfil) {
        String sql = "delete from far_perfiles_crediticios where id_perfil_crediticio = " + IdPerfil;
        String sql2 = "delete from far_perfiles_formas_pago where id_perfil_crediticio = " + IdPerfil;
        try (Statement stmt2 = conn.createStatement()) {
            try (Statement stmt = conn.createStatement()) {
                stmt2.execute(sql2);
                stmt.execute(sql);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
 

    /**
     * The id is computed just before the insert, as the current maximum plus one.
     */
    public void GuardarNuevoCorreo(String nombreCorreo, String direccion) {
        String idCorreo = LoadMaxIdCorreos();
        String sql = "insert into far_correos(ID_CORREO,NOMBRE_CORREO,DIRECCION) values(?, ?, ?)";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idCorreo);
            stmt.setString(2, nombreCorreo);
            stmt.setString(3, direccion);
            stmt.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String LoadMaxIdCorreos() {
        // COALESCE returns 1 for an empty table; otherwise the maximum plus one, so a maximum of 7
        // gives 8.
        String sql = "SELECT COALESCE(MAX(id_correo) + 1, 1) AS max FROM far_correos";
        try {
            ResultSet rs = conn.createStatement().executeQuery(sql);
            try {
                if (rs.next()) {
                    return rs.getString("max");
                }
            } finally {
                rs.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Also returned when the query fails, so an error falls back to id 1.
        return "1";
    }

    /**
     * Deletes the automatic-report links for the address first and then the address itself, inside
     * Gt's transaction.
     */
    public void EliminarCorreo(String idCorreo) {
        String sql = "delete from far_correos_reportes_automaticos where id_correo = " + idCorreo;
        String sql2 = "delete from far_correos where id_correo = " + idCorreo;
        try (Statement stmt = conn.createStatement()) {
            Gt.START_TRANSACTION();
            stmt.execute(sql);
            stmt.clearBatch();
            stmt.execute(sql2);
            Gt.COMMIT();
        } catch (Exception ex) {
            // Any failure in either delete triggers Gt's rollback before the trace is printed.
            Gt.ROLLBACK();
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns true without querying when electronic invoicing does not apply to the branch.
     * Otherwise it is true only when this computer's row is marked es_caja 'sí' and has a
     * non-empty register number. It returns false on error.
     */
    public boolean esCajaConNumeroAsignado(String idSucursal) {
        if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) return true;
        
        String sql = "SELECT COUNT(*) AS Total FROM far_sucursales_impresores WHERE id_sucursal = ? " +
                     "AND nombre_equipo = ? " +
                     "AND es_caja = 'sí' " +
                     "AND no_caja IS NOT NULL " +
                     "AND no_caja != ''";
        try {
            String nombreEquipo = java.net.InetAddress.getLocalHost().getHostName();
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, idSucursal);
                stmt.setString(2, nombreEquipo);
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        return rs.getInt("Total") > 0;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
