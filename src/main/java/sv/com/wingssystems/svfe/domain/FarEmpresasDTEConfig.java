/*
 * Carries one company's configuration row for electronic documents as plain properties. These
 * cover endpoints for authentication, reception, batch reception, queries, contingency and
 * annulment, plus login data, a token, signing data, and templates and flags for email and wp
 * messages. Every method only gets or sets a field, so nothing here checks URLs, looks at activo
 * or renews the token. Callers pick the fields they need, and a field stays null or false until a
 * setter runs.
 */
package sv.com.wingssystems.svfe.domain;

/** Fila de far_empresas_dte_config: URLs y credenciales de MH, certificado de firma y plantillas de envio. */
public class FarEmpresasDTEConfig {
	private int idEmpresaDTEConfig;
	private int idEmpresa;
	private String nit;
	private String passwordPri;
	/**
	 * A plain flag: an inactive row can still be loaded and used unless callers test it.
	 */
	private boolean activo;
	private String urlAuth;
	/**
	 * The endpoint for single-document reception. Separate fields hold the batch endpoints (Lote)
	 * and the GET variant for queries.
	 */
	private String urlRecepcionDTE;
	private String urlRecepcionDTELote;
	private String urlConsultaDTE;
	private String urlConsultaDTELote;
	private String urlContingencia;
	private String urlAnularDTE;
	private String authUser;
	private String authPass;
	/**
	 * Nothing here fills, checks or expires the token; it holds whatever the last setToken call
	 * stored.
	 */
	private String token;
	/**
	 * Stored as a String; this class does not fix whether it holds a path or the certificate
	 * content.
	 */
	private String certificado;
	private String emailBody;
	private String emailSubject;
	private String wpMsgTemplate;
	/**
	 * These two flags are independent; the class neither stops both from being true nor ties them
	 * to wpMsgTemplate.
	 */
	private boolean enviarJSONWP;
	private boolean enviarDTESeparadoWP;
	private String urlConsultaDTEGet;
	/**
	 * Free text; the accepted values are decided by callers, not checked here.
	 */
	private String tipoAlmacenaje;

	public int getIdEmpresaDTEConfig() { return idEmpresaDTEConfig; }
	public void setIdEmpresaDTEConfig(int idEmpresaDTEConfig) { this.idEmpresaDTEConfig = idEmpresaDTEConfig; }
	public int getIdEmpresa() { return idEmpresa; }
	public void setIdEmpresa(int idEmpresa) { this.idEmpresa = idEmpresa; }
	public String getNit() { return nit; }
	public void setNit(String nit) { this.nit = nit; }
	public String getPasswordPri() { return passwordPri; }
	public void setPasswordPri(String passwordPri) { this.passwordPri = passwordPri; }
	public boolean isActivo() { return activo; }
	public void setActivo(boolean activo) { this.activo = activo; }
	public String getUrlAuth() { return urlAuth; }
	public void setUrlAuth(String urlAuth) { this.urlAuth = urlAuth; }
	public String getUrlRecepcionDTE() { return urlRecepcionDTE; }
	public void setUrlRecepcionDTE(String urlRecepcionDTE) { this.urlRecepcionDTE = urlRecepcionDTE; }
	public String getUrlRecepcionDTELote() { return urlRecepcionDTELote; }
	public void setUrlRecepcionDTELote(String urlRecepcionDTELote) { this.urlRecepcionDTELote = urlRecepcionDTELote; }
	public String getUrlConsultaDTE() { return urlConsultaDTE; }
	public void setUrlConsultaDTE(String urlConsultaDTE) { this.urlConsultaDTE = urlConsultaDTE; }
	public String getUrlConsultaDTELote() { return urlConsultaDTELote; }
	public void setUrlConsultaDTELote(String urlConsultaDTELote) { this.urlConsultaDTELote = urlConsultaDTELote; }
	public String getUrlContingencia() { return urlContingencia; }
	public void setUrlContingencia(String urlContingencia) { this.urlContingencia = urlContingencia; }
	public String getUrlAnularDTE() { return urlAnularDTE; }
	public void setUrlAnularDTE(String urlAnularDTE) { this.urlAnularDTE = urlAnularDTE; }
	public String getAuthUser() { return authUser; }
	public void setAuthUser(String authUser) { this.authUser = authUser; }
	public String getAuthPass() { return authPass; }
	public void setAuthPass(String authPass) { this.authPass = authPass; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getCertificado() { return certificado; }
	public void setCertificado(String certificado) { this.certificado = certificado; }
	public String getEmailBody() { return emailBody; }
	public void setEmailBody(String emailBody) { this.emailBody = emailBody; }
	public String getEmailSubject() { return emailSubject; }
	public void setEmailSubject(String emailSubject) { this.emailSubject = emailSubject; }
	public String getWpMsgTemplate() { return wpMsgTemplate; }
	public void setWpMsgTemplate(String wpMsgTemplate) { this.wpMsgTemplate = wpMsgTemplate; }
	public boolean isEnviarJSONWP() { return enviarJSONWP; }
	public void setEnviarJSONWP(boolean enviarJSONWP) { this.enviarJSONWP = enviarJSONWP; }
	public boolean isEnviarDTESeparadoWP() { return enviarDTESeparadoWP; }
	public void setEnviarDTESeparadoWP(boolean enviarDTESeparadoWP) { this.enviarDTESeparadoWP = enviarDTESeparadoWP; }
	public String getUrlConsultaDTEGet() { return urlConsultaDTEGet; }
	public void setUrlConsultaDTEGet(String urlConsultaDTEGet) { this.urlConsultaDTEGet = urlConsultaDTEGet; }
	public String getTipoAlmacenaje() { return tipoAlmacenaje; }
	public void setTipoAlmacenaje(String tipoAlmacenaje) { this.tipoAlmacenaje = tipoAlmacenaje; }
}
