package AbonosCuenta;

import java.sql.Connection;

import javax.swing.JFrame;

/**
 * Screen not part of this source: the plainest window that paying an order in instalments opens
 * for the down payment. It keeps the values its caller sets.
 */
public class CreditosAbonosNuevo extends JFrame {

    private String idCliente;
    private String nombreCliente;
    private String monto;
    private String noContrato;
    private boolean formatoImpresionPrima;
    private String idVendedor;

    public CreditosAbonosNuevo(Connection conn, String idSucursal, boolean cuentasPorPagar) {
        super("Abono de Cuenta por Cobrar");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public void setNoContrato(String noContrato) {
        this.noContrato = noContrato;
    }

    public void setFormatoImpresionPrima(boolean formatoImpresionPrima) {
        this.formatoImpresionPrima = formatoImpresionPrima;
    }

    public void setIdVendedor(String idVendedor) {
        this.idVendedor = idVendedor;
    }
}
