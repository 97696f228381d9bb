package Beans;

/**
 * Combo item with a text id and the name shown in the list. Items are chosen with
 * setSelectedItem(new beansGenericoString(id, "")), so two items are equal when their ids are.
 */
public class beansGenericoString {

    private String id = "";
    private String nombre = "";

    public beansGenericoString() {
    }

    public beansGenericoString(String id) {
        this.id = id;
    }

    public beansGenericoString(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public boolean equals(Object b) {
        if (!(b instanceof beansGenericoString)) {
            return false;
        }
        String otro = ((beansGenericoString) b).getId();
        return id == null ? otro == null : id.equals(otro);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return nombre;
    }
}
