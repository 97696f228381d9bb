/*
 * Carries one profile assigned to a user, plus the profile's name for display, and adds that
 * assignment to far_usuarios_perfiles_det through the shared beanTorraRix.ejecutar helper. The
 * setters fill the fields first. insert then reads idUsuario and idPerfilUsuario, so both must be
 * set before it is called.
 */
package Beans;

import java.sql.Connection;

/**
 * A profile given to a user (far_usuarios_perfiles_det), with the profile's name
 * (far_usuarios_perfiles) to show.
 */
public class beanTorraRixPerfilesDet {

    /**
     * Row id of the assignment; insert never sends it, since the table supplies it.
     */
    private int idUsuarioPerfilDet;
    private String idUsuario;
    private int idPerfilUsuario;
    private String idUsuarioCreacion;
    /**
     * Kept as text. insert does not use it, because the database stamps FECHA_CREACION with
     * current_timestamp.
     */
    private String fechaCreacion;
    private String idUsuarioMod;
    private String fechaMod;
    /**
     * Display only: the profile's name is not part of the inserted row.
     */
    private String nombrePerfilUsuario;

    public int getIdUsuarioPerfilDet() {
        return idUsuarioPerfilDet;
    }

    public void setIdUsuarioPerfilDet(int idUsuarioPerfilDet) {
        this.idUsuarioPerfilDet = idUsuarioPerfilDet;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public int getIdPerfilUsuario() {
        return idPerfilUsuario;
    }

    public void setIdPerfilUsuario(int idPerfilUsuario) {
        this.idPerfilUsuario = idPerfilUsuario;
    }

    public String getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getIdUsuarioMod() {
        return idUsuarioMod;
    }

    public void setIdUsuarioMod(String idUsuarioMod) {
        this.idUsuarioMod = idUsuarioMod;
    }

    public String getFechaMod() {
        return fechaMod;
    }

    public void setFechaMod(String fechaMod) {
        this.fechaMod = fechaMod;
    }

    public String getNombrePerfilUsuario() {
        return nombrePerfilUsuario;
    }

    public void setNombrePerfilUsuario(String nombrePerfilUsuario) {
        this.nombrePerfilUsuario = nombrePerfilUsuario;
    }

    /**
     * Inserts the profile for idUsuario (the row id is given by the table) and returns the
     * statement as SQL text, for the other branches.
     */
    public String insert(Connection conn, String idUsuarioCreacion) throws Exception {
        // The creating user bound here is the method's parameter, which shadows the field of the
        // same name, so a value set with setIdUsuarioCreacion is not what gets stored.
        String sql = "INSERT INTO far_usuarios_perfiles_det(ID_USUARIO,ID_PERFIL_USUARIO,ID_USUARIO_CREACION,FECHA_CREACION)"
                + "values(?,?,?,current_timestamp)";
        return beanTorraRix.ejecutar(conn, sql, idUsuario, idPerfilUsuario, idUsuarioCreacion);
    }
}
