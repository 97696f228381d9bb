/*
 * Mutable holder for one document of a quedan. QuedanNuevo's table shows its number, amount and
 * payment date, while idOperacion and suma are carried for callers.
 */
package Quedans;

import java.util.Date;

/** A document of a quedan (payment promise to a supplier). */
public class beanQuedanNuevo {
    private String noDocumento;
    private double monto;
    /**
     * This may stay null, and QuedanNuevo then shows a blank date.
     */
    private Date fechaPago;
    private long idOperacion;
    private boolean suma;

    public String getNoDocumento() {
        return noDocumento;
    }

    public void setNoDocumento(String noDocumento) {
        this.noDocumento = noDocumento;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public Date getFechaPago() {
        return fechaPago;
    }

    public void setFechaPago(Date fechaPago) {
        this.fechaPago = fechaPago;
    }

    public long getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(long idOperacion) {
        this.idOperacion = idOperacion;
    }

    public boolean isSuma() {
        return suma;
    }

    public void setSuma(boolean suma) {
        this.suma = suma;
    }

}
