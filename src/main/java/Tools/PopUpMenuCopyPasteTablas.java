/*
 * Adds a right-click Copy/Paste popup to a JTable that acts on the cell under the pointer. The
 * mouse listener stores that cell's model row and column in static fields before showing the menu.
 * The menu actions then read those fields to copy the cell's text to the system clipboard, or to
 * write clipboard text into the cell. The fields are static, so every table set up here shares
 * them, and the last right-click on any of them picks the cell.
 */
package Tools;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class PopUpMenuCopyPasteTablas {
    
    /**
     * Model coordinates, not view coordinates, of the last right-clicked cell.
     */
    private static int rowIndex;
    private static int columnIndex;
    
    /**
     * tabla: JTable
     * mostrarCopy: TIPO BOOLEAN . SI SOLO QUIERO VER COPY
     * mostrarPaste: TIPO BOOLEAN. SI SOLO QUIERO VER PASTE
     */
    public static void setMenuCopyPasteTablas(final JTable tabla, Boolean mostrarCopy, Boolean mostrarPaste){
    
        final JPopupMenu popup = new JPopupMenu();
        popup.setName("popupMenu");
        
        JMenuItem menuItemCopy = new JMenuItem();
        menuItemCopy.setText("Copy");
        menuItemCopy.setName("copy");
        if(mostrarCopy)
            popup.add(menuItemCopy);
        
        // The separator is added whatever the flags are, so with both flags false the popup holds
        // only the separator.
        popup.addSeparator();
        JMenuItem menuItemPaste = new JMenuItem();
        menuItemPaste.setText("Paste");
        menuItemPaste.setName("paste");
        if(mostrarPaste)
            popup.add(menuItemPaste);
        
        
        menuItemCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // String.valueOf turns a null cell into the text "null" on the clipboard.
                StringSelection stringSelection = new StringSelection(String.valueOf(tabla.getModel().getValueAt(rowIndex, columnIndex)));
                Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
                clpbrd.setContents(stringSelection, null);
            }
        });
        menuItemPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();

                try {
                    
                    // The clipboard String goes to the model's setValueAt as is; clipboard content
                    // that is not text raises UnsupportedFlavorException, which is printed and
                    // leaves the cell unchanged.
                    tabla.getModel().setValueAt(clpbrd.getData(DataFlavor.stringFlavor),rowIndex, columnIndex);
                    
                } catch (UnsupportedFlavorException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }


            }
        });
        
        tabla.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Button 3 is MouseEvent.BUTTON3; other buttons leave the stored cell and the
                // popup alone.
                if (e.getButton() == 3) {
                    int viewRow = tabla.rowAtPoint(e.getPoint());
                    int viewColumn = tabla.columnAtPoint(e.getPoint());
                    // rowAtPoint and columnAtPoint return -1 outside the cells, so no menu appears
                    // and the stored cell is kept.
                    if (viewRow < 0 || viewColumn < 0)
                        return;
                    // Converting to model indices keeps Copy and Paste on the right cell after
                    // sorting or column reordering.
                    rowIndex = tabla.convertRowIndexToModel(viewRow);
                    columnIndex = tabla.convertColumnIndexToModel(viewColumn);
                    popup.show(e.getComponent(), e.getX(), e.getY());
                }
            }

        });
    }
                
    
}
