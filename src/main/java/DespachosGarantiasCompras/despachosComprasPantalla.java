package DespachosGarantiasCompras;

import DespachosGarantias.despachosPantalla;

import java.awt.Frame;
import java.sql.Connection;

/**
 * Serials of a purchase or return: the warranty lines of the operation (far_operaciones_garantias_compras, filled by
 * VENTAS_INGRESAR_GARANTIAS_COMPRAS) with the serial (codigo) typed for each unit.
 */
public class despachosComprasPantalla extends despachosPantalla {
    public despachosComprasPantalla(Frame parent, Connection conn, String idOperacion) {
        super(parent, "Garantias de Compras", conn, idOperacion);
    }

    protected String tablaGarantias() {
        return "far_operaciones_garantias_compras";
    }
}
