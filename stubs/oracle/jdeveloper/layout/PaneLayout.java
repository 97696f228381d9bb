/*
 * Stand-in for JDeveloper's oracle.jdeveloper.layout.PaneLayout, which no public registry serves:
 * the "Root" component fills the container; each further component takes its proportion of the
 * named component's area on the given side, the named component keeps the rest.
 */
package oracle.jdeveloper.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaneLayout implements LayoutManager2 {
    private final Map<Component, PaneConstraints> constraints = new LinkedHashMap<Component, PaneConstraints>();

    public PaneLayout() {
    }

    public void addLayoutComponent(Component comp, Object c) {
        if (c instanceof PaneConstraints) {
            constraints.put(comp, (PaneConstraints) c);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /**
     * The areas are worked out afresh on every layout, in the order the components were added, and
     * nothing lies between panes. JDeveloper's PaneLayout is a splitter layout with dividers the
     * user can drag to resize panes; this one has no dividers and no gap.
     */
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            Rectangle all = new Rectangle(in.left, in.top, parent.getWidth() - in.left - in.right,
                                          parent.getHeight() - in.top - in.bottom);
            Map<String, Rectangle> areas = new HashMap<String, Rectangle>();
            Map<String, Component> byName = new HashMap<String, Component>();
            for (Map.Entry<Component, PaneConstraints> e : constraints.entrySet()) {
                PaneConstraints c = e.getValue();
                Rectangle split = areas.get(c.splitComponentName);
                if ("Root".equalsIgnoreCase(c.position) || split == null) {
                    areas.put(c.name, new Rectangle(all));
                } else {
                    Rectangle mine = new Rectangle(split);
                    Rectangle rest = new Rectangle(split);
                    if ("Top".equalsIgnoreCase(c.position) || "Bottom".equalsIgnoreCase(c.position)) {
                        mine.height = Math.round(split.height * c.proportion);
                        rest.height = split.height - mine.height;
                        if ("Top".equalsIgnoreCase(c.position)) rest.y += mine.height;
                        else mine.y += rest.height;
                    } else {
                        mine.width = Math.round(split.width * c.proportion);
                        rest.width = split.width - mine.width;
                        if ("Left".equalsIgnoreCase(c.position)) rest.x += mine.width;
                        else mine.x += rest.width;
                    }
                    areas.put(c.splitComponentName, rest);
                    areas.put(c.name, mine);
                }
                byName.put(c.name, e.getKey());
            }
            for (Map.Entry<String, Component> e : byName.entrySet()) {
                e.getValue().setBounds(areas.get(e.getKey()));
            }
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int w = 0, h = 0;
            for (Component comp : constraints.keySet()) {
                Dimension d = comp.getPreferredSize();
                w = Math.max(w, d.width);
                h = Math.max(h, d.height);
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

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
