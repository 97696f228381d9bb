package Tools;

/**
 * Security helper that the purchase and credit-note screens keep as a field. The screens build it
 * and call nothing on it.
 */
public class Seguridad_2 {
    public Seguridad_2() {
    }
}
