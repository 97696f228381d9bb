/*
 * Shows modal Swing dialogs with a type-specific icon, all parented to one shared Frame.
 * GetMessage picks the dialog from a numeric code: 1 error, 2 warning, 3 information, 4 yes/no
 * question. The getMensaje* methods show the same dialogs with fixed titles.
 */
package Tools;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ApplicationMessages extends Frame {

    /**
     * Icons are resolved relative to the Tools package, so an Images folder with these files must
     * sit beside this class on the classpath.
     */
    private ImageIcon error        = new ImageIcon(this.getClass().getResource("Images/error.png"));
    private ImageIcon warning      = new ImageIcon(this.getClass().getResource("Images/warning.png"));
    private ImageIcon information  = new ImageIcon(this.getClass().getResource("Images/information.png"));
    private ImageIcon help         = new ImageIcon(this.getClass().getResource("Images/help.png"));
    /**
     * Static, so every instance's dialogs share the same parent frame.
     */
    private static Frame f        = new Frame();

    // An empty or missing TituloVentana keeps the fixed title of the message type.
    private static String titulo(String TituloVentana, String fijo) {
        return TituloVentana == null || TituloVentana.isEmpty() ? fijo : TituloVentana;
    }

    /**
     * Returns true after a type 1–3 dialog is closed. For type 4 it returns true only for Yes. Any
     * other code shows nothing and returns false.
     */
    public boolean GetMessage(String Mensaje, int Tipo, String TituloVentana) {

        int val = 0;

        if(Tipo==1){
            JOptionPane.showMessageDialog(f,Mensaje,titulo(TituloVentana,"Error"),JOptionPane.ERROR_MESSAGE,error);
            return true;
        }

        if(Tipo==2){
            JOptionPane.showMessageDialog(f,Mensaje,titulo(TituloVentana,"Advertencia"),JOptionPane.WARNING_MESSAGE,warning);
            return true;
        }

        if(Tipo==3){
            JOptionPane.showMessageDialog(f,Mensaje,titulo(TituloVentana,"Informacion"),JOptionPane.INFORMATION_MESSAGE,information);
            return true;
        }

        if(Tipo==4){
           val = JOptionPane.showConfirmDialog(f,Mensaje,titulo(TituloVentana,"Confirmación"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,help);
           // 0 is JOptionPane.YES_OPTION; No gives 1 and closing the window gives -1, both
           // returning false.
           if (val==0) {
            return true;
           }
           else{
               return false;
           }
        }
        return false;
    }
    
    public void getMensajeError(String Mensaje){
        JOptionPane.showMessageDialog(f,Mensaje,"Error",JOptionPane.ERROR_MESSAGE,error);
    }

    public void getMensajeAdvertencia(String Mensaje){
        JOptionPane.showMessageDialog(f,Mensaje,"Advertencia",JOptionPane.WARNING_MESSAGE,warning);
    }

    public void getMensajeInformacion(String Mensaje){
        JOptionPane.showMessageDialog(f,Mensaje,"Información",JOptionPane.INFORMATION_MESSAGE,information);
    }
    
    /**
     * Same question dialog as GetMessage type 4, with a fixed title and the same Yes-only true
     * result.
     */
    public boolean getMensajePregunta(String Mensaje){
        int val = 0;
        val = JOptionPane.showConfirmDialog(f,Mensaje,"Confirmación",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,help);
           if (val==0) {
            return true;
           }else{
              return false;
           }
    }
}
