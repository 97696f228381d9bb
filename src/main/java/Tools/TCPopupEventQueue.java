package Tools;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Event queue that gives every text field a right-click menu with Cortar, Copiar, Pegar and
 * Seleccionar Todo.
 */
public class TCPopupEventQueue extends EventQueue {

    public TCPopupEventQueue() {
        super();
    }

    @Override
    protected void dispatchEvent(AWTEvent event) {
        // Dispatching first lets the component and its own listeners handle the click before this
        // menu is considered; the checks below only decide whether to add the extra menu.
        super.dispatchEvent(event);
        if (!(event instanceof MouseEvent)) {
            return;
        }
        MouseEvent me = (MouseEvent) event;
        if (!me.isPopupTrigger() || !(me.getSource() instanceof Component)) {
            return;
        }
        // The source may be a container such as a window, so the deepest component under the point
        // is taken as the one actually clicked.
        Component c = SwingUtilities.getDeepestComponentAt((Component) me.getSource(), me.getX(), me.getY());
        if (!(c instanceof JTextComponent)) {
            return;
        }
        // If a menu is already open, such as the component's own popup, no second menu is shown.
        if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0) {
            return;
        }
        final JTextComponent t = (JTextComponent) c;
        JPopupMenu menu = new JPopupMenu();
        // Cut needs an editable field with a selection, Copy only a selection, and Paste an
        // editable, enabled field; Select All is always enabled.
        menu.add(new AbstractAction("Cortar") {
            public void actionPerformed(ActionEvent e) {
                t.cut();
            }
        }).setEnabled(t.isEditable() && t.getSelectedText() != null);
        menu.add(new AbstractAction("Copiar") {
            public void actionPerformed(ActionEvent e) {
                t.copy();
            }
        }).setEnabled(t.getSelectedText() != null);
        menu.add(new AbstractAction("Pegar") {
            public void actionPerformed(ActionEvent e) {
                t.paste();
            }
        }).setEnabled(t.isEditable() && t.isEnabled());
        menu.addSeparator();
        menu.add(new AbstractAction("Seleccionar Todo") {
            public void actionPerformed(ActionEvent e) {
                t.selectAll();
            }
        });
        // The click point is relative to the event source, so it is converted into the text
        // component's coordinates before the menu is placed.
        java.awt.Point p = SwingUtilities.convertPoint((Component) me.getSource(), me.getPoint(), t);
        menu.show(t, p.x, p.y);
    }
}
