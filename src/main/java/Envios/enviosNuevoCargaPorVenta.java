package Envios;

import RalviLio.ralviLioNuevo;

import java.sql.Connection;

import javax.swing.JDialog;

/**
 * Screen not part of this source: the plainest window that the "Descarg. Venta" buttons of the
 * shipment order and the requisition open. It keeps the values its callers set.
 */
public class enviosNuevoCargaPorVenta extends JDialog {

    private String idSucursalOrigen;
    private String idSucursalDestino;
    private String categoria;
    private int tipoGeneracion;
    private ralviLioNuevo requisicion;

    public enviosNuevoCargaPorVenta(Connection conn) {
        super((java.awt.Frame) null, "Carga por Venta", true);
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

    public void setIdSucursalOrigen(String idSucursalOrigen) {
        this.idSucursalOrigen = idSucursalOrigen;
    }

    public void setIdSucursalDestino(String idSucursalDestino) {
        this.idSucursalDestino = idSucursalDestino;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setTipoGeneracion(int tipoGeneracion) {
        this.tipoGeneracion = tipoGeneracion;
    }

    public void setRequisicion(ralviLioNuevo requisicion) {
        this.requisicion = requisicion;
    }
}
