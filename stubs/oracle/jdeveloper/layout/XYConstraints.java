/*
 * Stand-in for JDeveloper's oracle.jdeveloper.layout.XYConstraints, which no public registry
 * serves: the x, y, width and height that XYLayout gives a component (width or height <= 0 means
 * the component's preferred size).
 */
package oracle.jdeveloper.layout;

public class XYConstraints {
    int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
