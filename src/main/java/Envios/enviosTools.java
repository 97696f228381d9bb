/*
 * Holds one static helper that turns the lines of a shipment reception into lines of the invoicing
 * document. It reads the reception's detail rows in transaction order and builds one
 * beanFarOperacionesDetalle per row, which GeneralTools inserts. Any error ends the loop and is
 * shown in a message.
 */
package Envios;

import Beans.beanFarOperacionesDetalle;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Herramientas de las recepciones de envios.
 */
public class enviosTools {

    /**
     * Copia los productos de una recepcion de envio al documento de venta (recibo) que la
     * factura, con las unidades recibidas y su costo como precio.
     */
    public static void insertProductosFactura(Connection conn, String idRecepcion, String idOperacionFactura) {
        GeneralTools Gt = new GeneralTools();
        // Cost is purchase price plus retaceo, with a missing retaceo counted as 0; the branch id
        // comes from the reception header, so every line gets the reception's branch.
        String sql = "select a.id_producto, a.lote, a.fecha_vencimiento, a.descripcion, a.unidades_recibidas, "
                + "a.precio_compra + ifnull(a.precio_retaceo,0) as costo, c.id_sucursal "
                + "from far_operaciones_detalle a, far_operaciones c "
                + "where c.id_operacion = ? and a.id_operacion = c.id_operacion order by a.id_transaccion";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, idRecepcion);
            ResultSet rs = ps.executeQuery();
            int contador = 0;
            while (rs.next()) {
                double unidades = rs.getDouble("unidades_recibidas");
                double precio = rs.getDouble("costo");
                beanFarOperacionesDetalle det = new beanFarOperacionesDetalle();
                // A non-numeric invoice id throws NumberFormatException on the first row, before
                // any line is inserted; with no rows nothing is parsed.
                det.setIdOperacion(Long.parseLong(idOperacionFactura));
                det.setIdSucursal(rs.getString("id_sucursal"));
                det.setIdProducto(rs.getString("id_producto"));
                det.setContador(++contador);
                det.setLote(rs.getString("lote"));
                det.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                det.setDescripcion(rs.getString("descripcion"));
                det.setUnidadesVendidas(unidades);
                det.setPrecioVenta(precio);
                det.setPrecioVentaOrigen(precio);
                det.setDescuento(0.0);
                det.setExenta(0.0);
                // Rounded to cents, and only gravada carries the amount while exempt, tax and CESC
                // stay zero. Example: 2 units at 1.333 give 2.666, times 100 is 266.6, Math.round
                // gives 267, so gravada is 2.67.
                det.setGravada(Math.round(unidades * precio * 100) / 100.0);
                det.setIva(0.0);
                det.setCesc(0.0);
                det.setPresentacion(1.0);
                det.setNumRef("");
                det.setVendedor("");
                Gt.insertarDetalleFactura(conn, det);
            }
            rs.close();
        } catch (Exception e) {
            new Tools.ApplicationMessages().GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }
}
