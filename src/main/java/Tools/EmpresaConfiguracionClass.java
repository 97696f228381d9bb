package Tools;

/**
 * Company configuration switches (far_empresas_configuraciones). validarConfiguracion(conn, id)
 * is GeneralTools' own check.
 */
public class EmpresaConfiguracionClass extends GeneralTools {
    public EmpresaConfiguracionClass() {
        super();
    }
}
