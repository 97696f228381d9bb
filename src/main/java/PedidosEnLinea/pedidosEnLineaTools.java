package PedidosEnLinea;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Web orders (xportal_pedidos): whether an order is fully billed in the program, and its billing
 * and delivery state written back to the web shop.
 */
public class pedidosEnLineaTools {

    /**
     * True when the valid documents of the program that carry the web order (far_operaciones
     * with its ID_PEDIDO_WEB, not counting orders already turned into an invoice) add up to its
     * total.
     */
    public static boolean pedidoFacturadoCompleto(Connection conn, String idPedidoWeb, Double totalPedido) {
        double facturado = 0;
        try (PreparedStatement ps = conn.prepareStatement("select ifnull(sum(total_con_iva),0) as facturado from far_operaciones "
                    + "where id_pedido_web = ? and estado = 'A' and id_operacion_factura is null")) {
            ps.setString(1, idPedidoWeb);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next())
                    facturado = rs.getDouble("facturado");
                rs.close();
            }
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalPedido != null && facturado >= totalPedido - 0.005;
    }

    /**
     * Writes the state of the web order: billed or not, the document that billed it, and the
     * delivery state, company and date when given (null leaves them as they are). It goes to the
     * web shop's database, or to the local copy of the orders when no web connection is open
     * (annulling a sale).
     */
    public static void actualizarEstadoPedido(Connection conn, Connection connServerWeb, String idPedidoWeb, boolean facturado, String documento,
                                              String idEstadoEnvio, String idEmpresaEnvio, java.util.Date fechaEntrega) throws SQLException {
        Connection destino = connServerWeb != null ? connServerWeb : conn;
        try (PreparedStatement ps = destino.prepareStatement("update xportal_pedidos set facturado = ?, documento_factura = ?, "
                + "id_estado_envio = ifnull(?, id_estado_envio), id_empresa_envio = ifnull(?, id_empresa_envio), "
                + "fecha_entrega = ifnull(?, fecha_entrega), fecha_mod = now() where id_pedido = ?")) {
            ps.setBoolean(1, facturado);
            ps.setString(2, facturado ? documento : null);
            ps.setString(3, idEstadoEnvio);
            ps.setString(4, idEmpresaEnvio);
            ps.setDate(5, fechaEntrega == null ? null : new java.sql.Date(fechaEntrega.getTime()));
            ps.setString(6, idPedidoWeb);
            ps.executeUpdate();
            ps.close();
        }
    }
}
