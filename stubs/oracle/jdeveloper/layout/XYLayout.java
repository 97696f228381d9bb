/*
 * Stand-in for JDeveloper's oracle.jdeveloper.layout.XYLayout, which no public registry serves:
 * places each component at the x, y, width and height of its XYConstraints (width or height <= 0
 * means the preferred size). setWidth/setHeight give the container's preferred size.
 */
package oracle.jdeveloper.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
    private int width;
    private int height;
    private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

    public XYLayout() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object c) {
        if (c instanceof XYConstraints) {
            constraints.put(comp, (XYConstraints) c);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private Dimension size(Component comp, XYConstraints c) {
        Dimension pref = comp.getPreferredSize();
        return new Dimension(c.width > 0 ? c.width : pref.width, c.height > 0 ? c.height : pref.height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int w = 0, h = 0;
            if (width > 0 && height > 0) {
                w = width;
                h = height;
            } else {
                // Without a set size the container is as big as the components reach.
                for (Component comp : parent.getComponents()) {
                    XYConstraints c = constraints.get(comp);
                    if (c == null || !comp.isVisible()) continue;
                    Dimension d = size(comp, c);
                    w = Math.max(w, c.x + d.width);
                    h = Math.max(h, c.y + d.height);
                }
                if (width > 0) w = width;
                if (height > 0) h = height;
            }
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            for (Component comp : parent.getComponents()) {
                XYConstraints c = constraints.get(comp);
                // A component added without XYConstraints keeps the bounds it was given.
                if (c == null) continue;
                Dimension d = size(comp, c);
                comp.setBounds(in.left + c.x, in.top + c.y, d.width, d.height);
            }
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
