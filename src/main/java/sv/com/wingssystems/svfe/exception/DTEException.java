package sv.com.wingssystems.svfe.exception;

/** Rechazo o error devuelto por MH (o por el gestor) al tratar un DTE. */
public class DTEException extends Exception {

	public DTEException(String message) {
		super(message);
	}

	public DTEException(String message, Throwable cause) {
		super(message, cause);
	}
}
