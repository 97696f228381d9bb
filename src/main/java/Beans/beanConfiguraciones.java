package Beans;

import Tools.ApplicationMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * How a branch shows the lines of its sale documents, read once from far_sucursales: which of the
 * lot, unit and serial columns are shown, how many decimals each amount column has, and whether
 * a Credito Fiscal (type "3") shows its prices and taxed amounts without IVA.
 */
public class beanConfiguraciones {

    private boolean mostrarColumnaSerie = false;
    private boolean mostrarColumnaLote = false;
    private boolean mostrarColumnaSiglasUnidadMedida = false;
    private boolean desglosarIvaCcf = false;
    private int decimalesCantidad = 2;
    private int decimalesDescuento = 2;
    private int decimalesPrecio = 2;
    private int decimalesExcenta = 2;
    private int decimalesGravada = 2;

    public beanConfiguraciones(Connection conn, String idSucursal) {
        String sql = "SELECT DESGLOSAR_IVA_CCF, FACTURA_MOSTRAR_SERIE, FACTURA_MOSTRAR_LOTE, FACTURA_MOSTRAR_SIGLAS_UM, "
                + "FACTURA_DECIMALES_CANTIDAD, FACTURA_DECIMALES_DESCUENTO, FACTURA_DECIMALES_PRECIO, "
                + "FACTURA_DECIMALES_EXCENTA, FACTURA_DECIMALES_GRAVADA "
                + "FROM far_sucursales WHERE ID_SUCURSAL = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                desglosarIvaCcf = "Si".equals(rs.getString("DESGLOSAR_IVA_CCF"));
                mostrarColumnaSerie = "Si".equals(rs.getString("FACTURA_MOSTRAR_SERIE"));
                mostrarColumnaLote = "Si".equals(rs.getString("FACTURA_MOSTRAR_LOTE"));
                mostrarColumnaSiglasUnidadMedida = "Si".equals(rs.getString("FACTURA_MOSTRAR_SIGLAS_UM"));
                decimalesCantidad = decimales(rs, "FACTURA_DECIMALES_CANTIDAD");
                decimalesDescuento = decimales(rs, "FACTURA_DECIMALES_DESCUENTO");
                decimalesPrecio = decimales(rs, "FACTURA_DECIMALES_PRECIO");
                decimalesExcenta = decimales(rs, "FACTURA_DECIMALES_EXCENTA");
                decimalesGravada = decimales(rs, "FACTURA_DECIMALES_GRAVADA");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            new ApplicationMessages().GetMessage(e.toString(), 1, "");
        }
    }

    /** A NULL column keeps two decimals. */
    private static int decimales(ResultSet rs, String columna) throws Exception {
        int valor = rs.getInt(columna);
        return rs.wasNull() ? 2 : valor;
    }

    /** The decimal part of a number pattern, appended by the callers to "#.": 2 gives "00". */
    private static String patron(int decimales) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < decimales; i++) {
            s.append('0');
        }
        return s.toString();
    }

    public boolean mostrarFacturaColumnSerie() {
        return mostrarColumnaSerie;
    }

    public boolean mostrarFacturaColumnLote() {
        return mostrarColumnaLote;
    }

    public boolean mostrarFacturaColumnSiglasUnidadMedida() {
        return mostrarColumnaSiglasUnidadMedida;
    }

    /** True for a Credito Fiscal (type "3") when the branch breaks out IVA on them. */
    public boolean desglozarIva(String idTipoDocumento) {
        return desglosarIvaCcf && "3".equals(idTipoDocumento);
    }

    public String getFacturaDecimalesColumnCantidad() {
        return patron(decimalesCantidad);
    }

    public String getFacturaDecimalesColumnDescuento() {
        return patron(decimalesDescuento);
    }

    public String getFacturaDecimalesColumnPrecio() {
        return patron(decimalesPrecio);
    }

    public String getFacturaDecimalesColumnExcenta() {
        return patron(decimalesExcenta);
    }

    public String getFacturaDecimalesColumnGravada() {
        return patron(decimalesGravada);
    }
}
