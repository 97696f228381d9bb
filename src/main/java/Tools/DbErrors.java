package Tools;

/**
 * Database error helper that the catalogue and list screens keep as a field. The screens build it
 * and call nothing on it.
 */
public class DbErrors {
    public DbErrors() {
    }
}
