/*
 * Stand-in for JDeveloper's oracle.jdeveloper.layout.PaneConstraints, which no public registry
 * serves: names a component of a PaneLayout, the named component whose area it splits, the side
 * it takes ("Root", "Top", "Bottom", "Left", "Right") and the share of that area it takes.
 */
package oracle.jdeveloper.layout;

public class PaneConstraints {
    String name;
    String splitComponentName;
    String position;
    float proportion;

    public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
        this.name = name;
        this.splitComponentName = splitComponentName;
        this.position = position;
        this.proportion = proportion;
    }
}
