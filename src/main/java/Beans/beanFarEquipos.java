/*
 * Carries one equipment row for a combo box. The two-string constructor turns a text id into an
 * Integer, and toString shows the plate.
 */
package Beans;

/**
 * A vehicle or piece of equipment (far_equipos) as a combo item, shown by its plate number.
 */
public class beanFarEquipos {

    /**
     * Integer so that null can stand for no id, which the constructor sets for an empty string.
     */
    private Integer idEquipo;
    private String noPlaca = "";
    private String marca;
    private String modelo;
    private int year;

    public beanFarEquipos() {
    }

    public beanFarEquipos(String idEquipo, String noPlaca) {
        // An empty id gives null. Any other text must parse as an int, or Integer.parseInt throws
        // NumberFormatException; a null idEquipo throws NullPointerException.
        this.idEquipo = idEquipo.equals("") ? null : Integer.parseInt(idEquipo);
        this.noPlaca = noPlaca;
    }

    public Integer getIdEquipo() {
        return idEquipo;
    }

    public void setIdEquipo(Integer idEquipo) {
        this.idEquipo = idEquipo;
    }

    public String getNoPlaca() {
        return noPlaca;
    }

    public void setNoPlaca(String noPlaca) {
        this.noPlaca = noPlaca;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return noPlaca;
    }
}
