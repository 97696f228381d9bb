/*
 * Decides whether a user may use one or more option ids, granting access when the user is active
 * and has the option assigned either directly or through one of their profiles. ValidarOpcion can
 * fall back to the ClaveSeguridad dialog, where someone else types credentials. That dialog calls
 * back into the password overload of ValidarOpcionUsuario, and its verdict comes back through a
 * JTextField. Every check returns a boolean that is true as soon as the query yields any row. SQL
 * errors are printed to standard output rather than thrown.
 */
package Permisos;

import Tools.ApplicationMessages;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JTextField;

public class SeguridadClase {
    private ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Each close is wrapped on its own, so a failure closing the ResultSet still lets the
     * Statement close. Null arguments are skipped.
     */
    private static void cerrar(ResultSet rs, Statement stmt) {
        try { if (rs != null) rs.close(); } catch (SQLException e) { }
        try { if (stmt != null) stmt.close(); } catch (SQLException e) { }
    }
    public SeguridadClase() {
    }
    
    public boolean ValidarOpcion(String IdOpcion,String idUsuario,Connection conn,boolean pedirContrasena,boolean showMessage)
    {
        // Same check with the default prompt asking for the administrator's password.
        return ValidarOpcion(IdOpcion,idUsuario,conn,pedirContrasena,showMessage,"Ingrese la contraseña del Administrador");
        
    }
    /**
     * IdOpcion is pasted into both IN lists, so a value like "12,15" checks either id. idUsuario
     * is bound twice, once per UNION branch.
     */
    public boolean ValidarOpcion(String IdOpcion,String idUsuario,Connection conn,boolean pedirContrasena,boolean showMessage,String mensaje){
        String sql = "SELECT ID_OPCION FROM (" +
         "select b.id_opcion from far_usuario_opciones b, far_usuarios c " +
         "where b.id_usuario = c.id_usuario and " +
         "      b.id_usuario = ? and " +
         "      b.id_opcion in (" + IdOpcion + ") and " +
         "      c.activo = 'A' " +
         "UNION " +
         "SELECT DISTINCT " +
         "b.`ID_OPCION` " +
         "FROM `far_usuarios_perfiles_det` a, `far_usuarios_perfiles_opciones` b, far_usuarios c " +
         "WHERE a.`ID_PERFIL_USUARIO` = b.`ID_PERFIL_USUARIO` and " +
         "      a.ID_USUARIO = c.id_usuario AND " +
         "      a.`ID_USUARIO` = ? " +
         "AND b.`ID_OPCION` IN (" + IdOpcion + ") and " +
         "      c.activo = 'A' ) AS TABLA";
        // The whole IdOpcion string is bound as a single parameter here, used only to fetch a
        // description for the prompt.
        String sqlP=" select nombre_opcion from far_opciones where id_opcion in( ? )";
        String descripcionPermiso="";
        boolean band = false;
        PreparedStatement  stmt = null, stmt2 = null;
        ResultSet rs = null, rs2 = null;
        try 
        {
            stmt = conn.prepareStatement(sql); 
            stmt.setString(1, idUsuario);
            stmt.setString(2, idUsuario);
            stmt2 = conn.prepareStatement(sqlP);   
            stmt2.setString(1, IdOpcion);
            rs = stmt.executeQuery();  
            rs2 = stmt2.executeQuery();              
            
            // Any returned row grants access; the loop only drains the result.
            while (rs.next()) {
                band = true;
            } 
            
            // If several rows come back, the last name read wins.
            while (rs2.next()) {
                descripcionPermiso = rs2.getString(1);
            } 
            // The statements are closed before the modal dialog can open. The finally block closes
            // them again, which JDBC treats as a no-op.
            rs2.close();
            stmt2.close();
            rs.close();
            stmt.close();   
            // The prompt appears only when the direct check failed and the caller asked for it.
            // The dialog receives the same IdOpcion as its Opcion.
            if(pedirContrasena && !band){
                JTextField Permiso = new JTextField();
                // A throwaway owner frame for the dialog, disposed once the modal dialog returns.
                Frame dueno = new Frame();
                ClaveSeguridad cs = new ClaveSeguridad(dueno,"",true,Permiso,IdOpcion,conn,mensaje+"  para el permiso "+IdOpcion+"\n"+descripcionPermiso);
                cs.setVisible(true);
                dueno.dispose();
                // setVisible blocks because the dialog is modal, so Permiso already holds the
                // user's outcome here.
                if(Permiso.getText().equals("Si")){
                    band = true;
                }
            }
            // The denial message shows only if access is still refused after any prompt.
            if (showMessage && !band)
                Ap.GetMessage("Acceso Denegado.... Consulte al administrador del sistema",1,"");     
        } 
        catch (SQLException e)
        {System.out.println(e);
        }   
        finally
        {
            cerrar(rs2, stmt2);
            cerrar(rs, stmt);
        }
       
        return band;
    }
    
    //Una opcion
    public boolean ValidarOpcionUsuario(String IdUsuario,String Pass,String Opcion, Connection conn) {
        // Like ValidarOpcion's query, but both branches also require the stored password to equal
        // Pass exactly. Parameters are bound in the order user, password, user, password.
        String sql = "select b.id_opcion from far_usuarios a, far_usuario_opciones b " +
                     "where a.id_usuario = b.id_usuario and "+
                     "a.id_usuario = ? AND a.contrasena = ? and " +
                     "b.id_opcion in (" + Opcion + ") and a.activo = 'A' " + 
                     "UNION " +
                     "SELECT DISTINCT b.`ID_OPCION` " +
                     "FROM `far_usuarios_perfiles_det` a, `far_usuarios_perfiles_opciones` b, far_usuarios c " +
                     "WHERE a.`ID_PERFIL_USUARIO` = b.`ID_PERFIL_USUARIO` and "+
                     "      a.id_usuario = c.id_usuario AND "+
                     "a.`ID_USUARIO` = ? AND b.`ID_OPCION` IN (" + Opcion + ") " +
                     "and   c.CONTRASENA = ? "+
                     "and   c.activo = 'A' "; 
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdUsuario);
            stmt.setString(2, Pass);
            stmt.setString(3, IdUsuario);
            stmt.setString(4, Pass);
            ResultSet rs = stmt.executeQuery();
            // One matching row is enough to grant access.
            while (rs.next()) { 
                band = true;
            } 
            rs.close();
            stmt.close();           
        } catch (SQLException e) {
            // An SQL error leaves band false unless a row had already been read.
            System.out.println(e);
        }       
        return band;
    }
    
    //Una opcion
    public boolean ValidarOpcionUsuario(String IdUsuario,String Opcion, Connection conn) 
    {
        // Same direct-or-profile check as ValidarOpcion, without a password, prompt or message.
        String sql = "select b.id_opcion from far_usuarios a, far_usuario_opciones b " + 
                     "where a.id_usuario = b.id_usuario and "+
                     "a.id_usuario = ? AND " + 
                     "b.id_opcion in (" + Opcion + ") and a.activo = 'A' " +
                     "UNION " +
                     "SELECT DISTINCT " +
                     "b.`ID_OPCION` " +
                     "FROM `far_usuarios_perfiles_det` a, `far_usuarios_perfiles_opciones` b, far_usuarios c " +
                     "WHERE a.`ID_PERFIL_USUARIO` = b.`ID_PERFIL_USUARIO` and "+
                     "      a.id_usuario = c.id_usuario AND "+
                     "      a.`ID_USUARIO` = ? AND b.`ID_OPCION` IN (" + Opcion + ") " +
                     "and   c.activo = 'A' "; 
        boolean band = false;
        try 
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdUsuario);
            stmt.setString(2, IdUsuario);
            ResultSet rs = stmt.executeQuery();       
            // Any matching row grants access; an SQL error is printed and normally yields false.
            while (rs.next()) 
            { 
                band = true;
            } 
            rs.close();
            stmt.close();  
        } 
        catch (SQLException e) 
        {System.out.println(e);}
        return band;
    }
    

}
