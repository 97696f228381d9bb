package Listas;

import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JTextField;

/**
 * Lists the other active documents of the supplier, of the same type as the original one, that still have
 * a balance (obtenerSaldoDocumento), so the credit note can be applied to one of them. The chosen operation id is
 * written into the caller's field; closing without choosing leaves it as it was.
 */
public class ListaDocumentosNotaCreditoCompras extends ListaDocumentosNotaCredito {
    public ListaDocumentosNotaCreditoCompras(Frame parent, String title, boolean modal, Connection conn, String idProveedor, String idOperacion, JTextField idElegido) {
        super(parent, title, modal, conn, idProveedor, idOperacion, idElegido);
    }

    protected String consultaDocumentos() {
        return "select * from (select a.ID_OPERACION, concat(b.siglas,' ',ifnull(a.FACTURA_PROVEEDOR,'')) as documento,"
                + " date_format(a.FECHA_OPERACION,'%d/%m/%Y') as fecha, a.TOTAL_CON_IVA,"
                + " round(obtenerSaldoDocumento(a.ID_OPERACION),2) as saldo"
                + " from far_operaciones a, far_tipo_operaciones b"
                + " where a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION"
                + " and a.ID_PROVEEDOR = ? and a.ESTADO = 'A' and b.TIPO = 'E' and a.ID_OPERACION <> ?"
                + " and a.ID_TIPO_OPERACION = (select x.ID_TIPO_OPERACION from far_operaciones x where x.ID_OPERACION = ?)) d"
                + " where d.saldo > 0 order by d.ID_OPERACION desc";
    }
}
