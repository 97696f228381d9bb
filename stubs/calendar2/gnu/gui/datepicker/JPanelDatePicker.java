/*
 * Stand-in for calendar2.gnu.gui.datepicker.JPanelDatePicker, a date picker library that no public
 * registry serves: a panel with a caption label, a text field holding the date in the
 * SimpleDateFormat pattern given to the constructor, and a button that opens a calendar
 * (JCalendar from com.toedter:jcalendar) whose chosen day is written into the text field.
 */
package calendar2.gnu.gui.datepicker;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class JPanelDatePicker extends JPanel {
    private final SimpleDateFormat formato;
    private final JLabel label = new JLabel();
    private final JTextField textField = new JTextField();
    private final JButton button = new JButton("...");
    private final JPopupMenu popup = new JPopupMenu();
    private final JCalendar calendar = new JCalendar();

    public JPanelDatePicker(String pattern) {
        formato = new SimpleDateFormat(pattern);
        formato.setLenient(false);
        setLayout(new BorderLayout());
        button.setMargin(new java.awt.Insets(0, 2, 0, 2));
        add(label, BorderLayout.WEST);
        add(textField, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
        popup.add(calendar);
        calendar.getDayChooser().setAlwaysFireDayProperty(true);
        calendar.getDayChooser().addPropertyChangeListener("day", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (popup.isVisible()) {
                    popup.setVisible(false);
                    textField.setText(formato.format(calendar.getDate()));
                }
            }
        });
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The calendar opens on the date in the field, or today when the field holds none.
                Date d = new Date();
                try {
                    if (textField.getText().trim().length() > 0) d = formato.parse(textField.getText().trim());
                } catch (ParseException ex) {
                }
                calendar.setDate(d);
                popup.show(button, button.getWidth() - popup.getPreferredSize().width, button.getHeight());
            }
        });
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void setTextFont(Font font) {
        textField.setFont(font);
    }

    public void setLabelPreferedSize(Dimension d) {
        label.setPreferredSize(d);
        revalidate();
    }

    public void setTextFieldEditable(boolean b) {
        textField.setEditable(b);
    }

    public void setTextFieldEnabled(boolean b) {
        textField.setEnabled(b);
    }

    public void setButtonEnabled(boolean b) {
        button.setEnabled(b);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        textField.setEnabled(b);
        button.setEnabled(b);
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        textField.setToolTipText(text);
        button.setToolTipText(text);
    }

    public void grabFocus() {
        textField.grabFocus();
    }
}
