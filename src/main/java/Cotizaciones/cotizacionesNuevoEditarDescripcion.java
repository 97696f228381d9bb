/*
 * Reuses SalidasFacturaEditarDescripcionProducto for quotation lines. The constructor passes
 * idTransaccion before descripcionActual, the reverse of its own parameter order, and tablaDetalle
 * names far_cotizaciones_detalle.
 */
package Cotizaciones;

import Ventas.SalidasFacturaEditarDescripcionProducto;

import java.awt.Frame;
import java.sql.Connection;

/**
 * Modal window to edit the description of one document line (far_cotizaciones_detalle.descripcion).
 */
public class cotizacionesNuevoEditarDescripcion extends SalidasFacturaEditarDescripcionProducto {

    public cotizacionesNuevoEditarDescripcion(Frame parent, String title, boolean modal, Connection conn, String descripcionActual, String idTransaccion) {
        super(parent, title, modal, conn, idTransaccion, descripcionActual);
    }

    protected String tablaDetalle() {
        return "far_cotizaciones_detalle";
    }
}
