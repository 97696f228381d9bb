/*
 * Represents one document type with its print settings and flags, and lets combos find it by id.
 * equals and hashCode both look only at idTipoDocumento and treat a null id as a value, so any two
 * types with the same id match, whatever their other fields hold. The one-argument constructor
 * builds exactly such a probe, with an empty name and default flags.
 */
package BeansRepository;

import java.sql.Blob;

/**
 * A document type (far_tipo_operaciones) as a combo item: id, shown name, the report that prints
 * it (precompiled name or the blob of far_tipo_operaciones_impresiones), its printer, its DTE
 * report and its flags. Equal by id, so a type is chosen with setSelectedItem(new
 * beansTipoDocumentos(id)).
 */
public class beansTipoDocumentos {

    private String idTipoDocumento = "";
    private String nombreTipoDocumento = "";
    private String jasperPreCompilado = "";
    private String impresor = "";
    /**
     * Stays null unless given by the six-argument constructor or the setter.
     */
    private Blob jasperBlob;
    private boolean aplicaIva;
    private boolean importarLibrosIva;
    private String siglas = "";
    /**
     * tipo and suma start null, unlike the empty-string text fields above them.
     */
    private String tipo;
    private String suma;
    private String documentoDTE = "";
    private boolean enviaDte;

    public beansTipoDocumentos() {
    }

    public beansTipoDocumentos(String idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    /**
     * Fills the print settings only. aplicaIva, importarLibrosIva and enviaDte stay false, siglas
     * stays "", and tipo and suma stay null.
     */
    public beansTipoDocumentos(String idTipoDocumento, String nombreTipoDocumento, String impresor, String jasperPreCompilado, Blob jasperBlob, String documentoDTE) {
        this.idTipoDocumento = idTipoDocumento;
        this.nombreTipoDocumento = nombreTipoDocumento;
        this.impresor = impresor;
        this.jasperPreCompilado = jasperPreCompilado;
        this.jasperBlob = jasperBlob;
        this.documentoDTE = documentoDTE;
    }

    public String getIdTipoDocumento() {
        return idTipoDocumento;
    }

    public void setIdTipoDocumento(String idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public String getNombreTipoDocumento() {
        return nombreTipoDocumento;
    }

    public void setNombreTipoDocumento(String nombreTipoDocumento) {
        this.nombreTipoDocumento = nombreTipoDocumento;
    }

    public String getJasperPreCompilado() {
        return jasperPreCompilado;
    }

    public void setJasperPreCompilado(String jasperPreCompilado) {
        this.jasperPreCompilado = jasperPreCompilado;
    }

    public String getImpresor() {
        return impresor;
    }

    public void setImpresor(String impresor) {
        this.impresor = impresor;
    }

    public Blob getJasperBlob() {
        return jasperBlob;
    }

    public void setJasperBlob(Blob jasperBlob) {
        this.jasperBlob = jasperBlob;
    }

    /**
     * Boolean getters here use get rather than is, except isEnviaDte.
     */
    public boolean getAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIva(boolean aplicaIva) {
        this.aplicaIva = aplicaIva;
    }

    public boolean getImportarLibrosIva() {
        return importarLibrosIva;
    }

    public void setImportarLibrosIva(boolean importarLibrosIva) {
        this.importarLibrosIva = importarLibrosIva;
    }

    public String getSiglas() {
        return siglas;
    }

    public void setSiglas(String siglas) {
        this.siglas = siglas;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * suma is only written as text; the matching getter below turns it into a boolean.
     */
    public void setSuma(String suma) {
        this.suma = suma;
    }

    public String getDocumentoDTE() {
        return documentoDTE;
    }

    public void setDocumentoDTE(String documentoDTE) {
        this.documentoDTE = documentoDTE;
    }

    public boolean isEnviaDte() {
        return enviaDte;
    }

    public void setEnviaDte(boolean enviaDte) {
        this.enviaDte = enviaDte;
    }

    /** True when the type adds to the balance (column SUMA is "Si"). */
    public boolean getSuma() {
        // Any value other than exactly "Si", null or "si" included, gives false.
        return "Si".equals(suma);
    }

    @Override
    public boolean equals(Object b) {
        // Only another beansTipoDocumentos can match. This class does not extend
        // beansGenericoString, so items of that hierarchy are never equal to it.
        if (!(b instanceof beansTipoDocumentos)) {
            return false;
        }
        String otro = ((beansTipoDocumentos) b).getIdTipoDocumento();
        return idTipoDocumento == null ? otro == null : idTipoDocumento.equals(otro);
    }

    @Override
    public int hashCode() {
        // Returning 0 for a null id keeps hashCode in step with equals, which also treats two null
        // ids as equal.
        return idTipoDocumento == null ? 0 : idTipoDocumento.hashCode();
    }

    @Override
    public String toString() {
        // The name is what a combo shows; the id-only probe shows an empty text.
        return nombreTipoDocumento;
    }
}
