/*
 * Waits for a pause in document edits: each insert, remove or attribute change restarts one Swing
 * timer. The change listeners are called only when the timer fires after the set quiet time, on
 * the event dispatch thread, with this object as the event source.
 */
package Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that tells its change listeners once typing pauses for the given number of
 * milliseconds (each edit restarts the wait).
 */
public class DeferredDocumentChangedListener implements DocumentListener {
    private final Timer timer;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public DeferredDocumentChangedListener(int milisegundos) {
        timer = new Timer(milisegundos, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ChangeEvent ce = new ChangeEvent(DeferredDocumentChangedListener.this);
                // Works on a copy, so a listener that registers another listener during the call
                // does not break the loop.
                for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
                    l.stateChanged(ce);
                }
            }
        });
        // Without this, the timer would keep firing every period after the first pause instead of
        // once per pause.
        timer.setRepeats(false);
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void insertUpdate(DocumentEvent e) {
        timer.restart();
    }

    public void removeUpdate(DocumentEvent e) {
        timer.restart();
    }

    public void changedUpdate(DocumentEvent e) {
        timer.restart();
    }
}
