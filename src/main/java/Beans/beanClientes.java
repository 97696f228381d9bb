package Beans;

/**
 * A client's contact data (far_clientes) as GeneralTools.getDatosCliente reads it. It is
 * beanFarClientes with the client id also taken as text, as it comes from the result set.
 */
public class beanClientes extends beanFarClientes {

    public void setIdCliente(String idCliente) {
        setIdCliente(idCliente == null || idCliente.equals("") ? null : Integer.valueOf(idCliente));
    }
}
