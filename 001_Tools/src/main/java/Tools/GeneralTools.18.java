package Tools;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JComboBox;

public class GeneralTools {

    
    private static ApplicationMessages Ap = new ApplicationMessages();
    
    /**
     * Reformats a date string from one pattern to another, e.g. FormatEntrada "dd/MM/yyyy" and
     * FormatSalida "yyyy/MM/dd" move the year to the front.
     */
    public String ConvetirFecha(String Fecha, String FormatEntrada ,String FormatSalida){
         Format f = new SimpleDateFormat(FormatSalida);
         SimpleDateFormat formato = new SimpleDateFormat(FormatEntrada);
         Date d = null;
            
            try {
                d = formato.parse(Fecha);
            } catch (ParseException e) {
            }
         
         String s = f.format (d);
        
        return s;
    }
    
    /**
     * True only when the branch row exists and its flag equals 1; a missing row or any error
     * yields false.
     */
    public boolean aplicaPrecioSucursal(Connection conn, String Sucursal) {
        boolean val = false;
        String sql = "Select APLICA_PRECIO_SUCURSAL from far_sucursales where ID_SUCURSAL = ? ";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, Sucursal);
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            if (rs.next() && rs.getInt("APLICA_PRECIO_SUCURSAL") == 1) {
                val = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    
    /**
     * The branch is found through the operation, so an unknown operation id yields false.
     */
    public boolean AplicaWifuel(Connection conn, String IdOperacion) {
        boolean val = false;
        String sql = "SELECT b.`ACCESA_WIFUEL` FROM `far_sucursales` b  \n" +
"            WHERE b.`ID_SUCURSAL` = ( SELECT a.id_sucursal FROM `far_operaciones` a WHERE a.id_operacion= ?) ";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, IdOperacion);
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            if (rs.next() && rs.getInt("ACCESA_WIFUEL") == 1) {
                val = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }
    
    
    /**
     * Counts matching documents of this operation type, leaving out rows with ESTADO 'X'; any
     * count above zero means the number is taken.
     */
    public static Boolean existeDocumento(String numDocumento, String idTipoOperacion){     
        Boolean val = false;     
        String sql = "SELECT COUNT(1) as cant FROM far_operaciones WHERE NUM_DOCUMENTO = ?"
                     + " AND ID_TIPO_OPERACION = ? AND FECHA_OPERACION >= '2024/01/27' AND ESTADO <> 'X' ";
        
        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, numDocumento);
            st.setString(2, idTipoOperacion);
            try ( ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    System.out.println(sql);
                }
                System.out.println("Numero Documento Existe " + rs.getInt("cant"));
                if(rs.getInt("cant") > 0){
                    val = true;
                }
            }

        } catch (Exception e) {
           e.printStackTrace();
        }
        return val;
    }
    
    
    /**
     * SUM over no rows gives SQL NULL, which getDouble reads as 0, so a day with no records
     * returns 0.0, the same as an error.
     */
    public static double obtenerFaltanteCajaDia(String fecha, String sucursal) {
        double totalFaltante = 0.0;

        String sql = "SELECT SUM(FALTANTES) AS FALTANTES FROM far_cierres_caja_aperturas WHERE ID_SUCURSAL = ? AND FECHA_APERTURA = ? ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalFaltante = rs.getDouble(1);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalFaltante;

    }

    public static double obtenerSobranteCajaDia(String fecha, String sucursal) {
        double totalSobrante = 0.0;

        String sql = "SELECT SUM(SOBRANTES) AS SOBRANTES FROM far_cierres_caja_aperturas WHERE ID_SUCURSAL = ? AND FECHA_APERTURA = ? ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalSobrante = rs.getDouble(1);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalSobrante;

    }

    public static double obtenerAnticiposCajaDia(String fecha, String sucursal) {

        double totalCantidad = 0.0;

        String sql = "SELECT SUM(CANTIDAD) AS CANTIDAD FROM per_descuentos_empleado_admon WHERE ID_SUCURSAL = "
                + "? AND FECHA_APLICACION = ? AND ID_CLASE_DESCUENTO = '5'";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalCantidad = rs.getDouble(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalCantidad;

    }

    public static double obtenerAutoconsumoCajaDia(String fecha, String sucursal) {
        double totalCantidad = 0.0;

        String sql = "SELECT SUM(TOTAL_CON_IVA) AS CANTIDAD FROM far_operaciones WHERE ID_SUCURSAL = ? AND FECHA_OPERACION = ? AND ESTADO = 'A' AND ID_FORMA_PAGO = 725 ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            st.setString(1, sucursal);
            st.setString(2, fecha);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalCantidad = rs.getDouble(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalCantidad;
    }

    public static double obtenerSumaComprasCajaDia(String fecha, String sucursal) {
        double totalCompras = 0.0;

        String sql = "SELECT SUM(a.TOTAL_CON_IVA) AS TOTAL FROM far_operaciones a,far_tipo_operaciones b, far_cierres_caja_aperturas c "
                + "WHERE a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION and a.ID_CIERRE_CAJA_GENERAL = c.ID_CIERRE_CAJA "
                + "AND b.MOSTRAR_REPORTES = 'C' "
                + "AND a.ID_FORMA_PAGO = 1 "
                + "AND a.ESTADO = 'A' "
                + "AND c.FECHA_APERTURA = ? "
                + "AND a.ID_SUCURSAL= ?  ";

        try ( PreparedStatement st = FrameMain.conn.prepareStatement(sql)) {
            // Unlike the sibling methods, fecha is bound first here because the date placeholder
            // comes before the branch in this query.
            st.setString(1, fecha);
            st.setString(2, sucursal);
            try ( ResultSet rs = st.executeQuery()) {

                while (rs.next()) {
                    totalCompras = rs.getDouble(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalCompras;

    }

    public Boolean ObtenerCierre_Aaperturado(Connection conn, String idSucursal) { // Verdadero si esta caja tiene un cierre sin cerrar de un dia anterior
        String idCierre = "0";
        boolean val = false;

        // IFNULL turns "no open closure" into 0, so any other id means an earlier day still has an
        // empty fecha_cierre for this register.
        String sql = "  SELECT IFNULL(MAX(a.id_cierre_caja),0) AS idCierre " +
                     "       FROM far_cierres_caja_aperturas a " +
                     "       WHERE a.id_sucursal = ? " +
                     "       AND id_caja = ? " +
                     "       AND a.`FECHA_APERTURA` < DATE_FORMAT(CURDATE() + 0,'%Y/%m/%d') " +
                     "      AND a.fecha_cierre = '';";

        try {

            PreparedStatement st = conn.prepareStatement(sql);
            // The branch comes from FrameMain.IdSucursal and the register id from
            // obtenerNombrePc().
            st.setString(1, String.valueOf(FrameMain.IdSucursal));
            st.setString(2, String.valueOf(obtenerNombrePc()));
            ResultSet rs = st.executeQuery();
            System.out.print(sql);

            if (rs.next()) {
                if (rs.getInt("idCierre") != 0) {
                    val = true;
                }
            }

            rs.close();

        } catch (Exception e) {

            System.out.println(e.toString());

        }

        return val;

    }

    /**
     * Returns "" when the client has no row; if several rows match, the last one read wins, and a
     * NULL email comes back as null.
     */
    public String obtenerCorreoCliente(Connection conn, String idCliente) {
        String sql = "SELECT email FROM far_clientes where id_cliente = ?; ";

        String dat = "";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idCliente);
            try (ResultSet rs = stmt.executeQuery()) {

                while (rs.next()) {
                    dat = rs.getString("email");
                }
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
            e.printStackTrace();
        }
        return dat;
    }
    
    /**
     * The balance is computed by the database function of the same name; no row or an error leaves
     * 0.0.
     */
    public static double obtenerSaldoDisponibleNC(Connection conn, ApplicationMessages Ap, String idOperacion){
        String sql = "select obtenerSaldoDisponibleNC(?) AS SALDO";
        double saldo = 0.0;
        try {
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, idOperacion);
        ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                saldo = rs.getDouble("saldo");
            }
        rs.close();
        stmt.close();
        
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        return saldo;
    }
    
    /**
     * Appends a first placeholder item showing valorPredeterminado with empty ids, then one bean
     * per operation type printed at the current branch. Items are added to whatever the combo
     * already holds.
     */
    public void loadTipoOperacionesParaAdminDTE(Connection conn, JComboBox nombreTipoDocumento, String valorPredeterminado) {
        try {
            
            System.out.println("Aplica DTE: "+ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
            // DOCUMENTO_DTE is selected in both branches of the condition (an empty string when
            // electronic invoicing is off), so the read below always finds the column. VERSION_DOC
            // becomes 2 when the branch has assignment 11, else 1.
            String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion,b.documento_impresion,a.columna_correlativo," +
                    "b.documento_impresion,b.jasper,a.maximo_lineas, a.impresor, a.aplica_iva, a.siglas, "
                    + (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? "( SELECT c.`DOCUMENTO_DTE` "
                    + "FROM far_tipo_operaciones_form_dte c "
                    + "WHERE a.id_tipo_operacion = c.`ID_TIPO_OPERACION` "
                    + "AND VERSION_DOC = (SELECT IF(COUNT(1) > 0,2, 1) "
                    + "FROM far_sucursales_configuraciones_asignaciones "
                    + "WHERE ID_SUCURSAL_CONFIGURACION =  11 "
                    + "AND ID_SUCURSAL = b.`ID_SUCURSAL`))" : "''") + " AS DOCUMENTO_DTE \n"
                    + "from far_tipo_operaciones a, far_tipo_operaciones_impresiones b,   far_tipo_operaciones_form_dte d "
                    + "WHERE a.id_tipo_operacion = b.id_tipo_operacion and b.id_sucursal=?"
                    +" AND d.`ID_TIPO_OPERACION`=a.`ID_TIPO_OPERACION` AND d.`JASPER` IS NOT NULL order by id_TIPO_OPERACION  ";

            System.out.println(sql);

            beansTipoDocumentos bean = new beansTipoDocumentos();
            bean.setNombreTipoDocumento(valorPredeterminado);
            bean.setIdTipoDocumento("");
            bean.setJasperPreCompilado("");
            bean.setImpresor("");
            bean.setJasperBlob(null);
            nombreTipoDocumento.addItem(bean);
            String codigo = "";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, String.valueOf(FrameMain.IdSucursal));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                bean = new beansTipoDocumentos();
                bean.setNombreTipoDocumento(rs.getString("nombre_TIPO_OPERACION"));
                bean.setIdTipoDocumento(rs.getString("id_TIPO_OPERACION"));
                bean.setJasperPreCompilado(rs.getString("documento_impresion"));
                bean.setImpresor(rs.getString("IMPRESOR"));
                bean.setJasperBlob(rs.getBlob("jasper"));
                // Only the exact text "Si" counts as applying IVA. A NULL value throws here,
                // ending the load with an error message and leaving the items already added in the
                // combo.
                bean.setAplicaIva(rs.getString("aplica_iva").equals("Si"));
                bean.setSiglas(rs.getString("siglas"));
                bean.setDocumentoDTE(rs.getString("DOCUMENTO_DTE"));
                nombreTipoDocumento.addItem(bean);
                
            }

            rs.close();
            stmt.close();

            System.out.println("* Fin de Seleccion de tipos de ventas *");

        } catch (Exception e) {

            Ap.GetMessage(e.toString(), 1, "Error");

        }

    }
    
    
    public void setConstantesSistemaSucursal(Connection conn, String idSucursal) {
        String sql = "SELECT asig.`ID_SUCURSAL_CONFIGURACION`, conf.`VALOR`, conf.`IMAGEN`\n"
                + "FROM far_sucursales_configuraciones_asignaciones asig\n"
                + "INNER JOIN far_sucursales_configuraciones conf ON asig.`ID_SUCURSAL_CONFIGURACION` = conf.`ID_SUCURSAL_CONFIGURACION`\n"
                + "WHERE asig.ID_SUCURSAL = ?;";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Reset to 1 first, so a branch with no row for configuration 11 does not keep the
            // version set for a previous branch.
            ConstantesSistema.setVERSION_FORMATO_DTE(1);
            stmt  = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while(rs.next()){
                // If several rows carry this id, the last one read decides the version.
                if (rs.getInt("ID_SUCURSAL_CONFIGURACION") == 11) {
                    ConstantesSistema.setVERSION_FORMATO_DTE(rs.getInt("VALOR"));
                }
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
            e.printStackTrace();
        }
        finally{
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
     
        /**
         * DATEDIFF returns fecha_operacion minus fecha in days. An operation dated 10 days after
         * fecha gives 10 and passes; one dated before fecha gives a negative number and fails. No
         * active operation with that id yields false.
         */
        public boolean validarFechaCupon(Connection conn, String fecha, String idOperacion) {
        boolean val = false;

        try {
            String sql = "SELECT DATEDIFF(b.fecha_operacion, ?) as diferencia\n"
                    + "FROM far_operaciones b\n"
                    + "WHERE b.id_operacion = ? \n"
                    + "AND b.estado = 'A' ";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, fecha);
            stmt.setString(2, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                if (rs.getInt("diferencia") >= 0 && rs.getInt("diferencia") <= 30) {
                    val = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return val;
    }
    
        /**
         * Returns a one-letter code: "R" when the coupon has no active sale and the price is not
         * negative, "U" when it already appears in this operation, "D" when the price plus a
         * matching sale price is not "0", and "E" when the checks pass. "" is returned only if an
         * error occurs before any code is set.
         */
        public String validarNumCupon(Connection conn, String numeroCupon, String precio, String idOperacion) {
        String msj = "";
        
        String sql = "SELECT COUNT(*) cantidad\n"
                    + "FROM far_operaciones_detalle a, far_operaciones b, far_transacciones_cupones c\n"
                    + "WHERE a.ID_OPERACION = b.ID_OPERACION\n"
                    + "and a.`ID_TRANSACCION` = c.`ID_TRANSACCION`\n"
                    + "AND b.ESTADO = 'A'\n"
                    + "AND c.NO_CUPON =  ?;"; //existencia

        // The entered price is bound as text and added to each stored sale price by the database.
        String sql2 = "SELECT a.PRECIO_VENTA + ? suma\n"
                    + "FROM far_operaciones_detalle a\n"
                    + "INNER JOIN far_operaciones b ON b.ID_OPERACION = a.ID_OPERACION\n"
                    + "inner join `far_transacciones_cupones` c on a.ID_TRANSACCION = c.ID_TRANSACCION\n"
                    + "WHERE c.NO_CUPON =  ?\n"
                    + "AND b.ESTADO = 'A'\n"
                    + "AND a.estado_item IN ('N', 'G');";//ausencia
        
        String sql3 = "SELECT COUNT(*) repetido\n"
                    + "FROM far_operaciones_detalle a, far_operaciones b, far_transacciones_cupones c\n"
                    + "WHERE a.id_operacion = b.id_operacion \n"
                    + "AND a.ID_TRANSACCION = c.ID_TRANSACCION\n"
                    + "and c.no_cupon = ?\n"
                    + "AND a.id_operacion = ?\n"
                    + "AND b.estado = 'A'\n"
                    + "AND a.estado_item IN ('N', 'G');";//repetido en misma operacion
        
        System.out.println(sql3);
        try {

            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, numeroCupon);
            ResultSet rs = st.executeQuery();
            PreparedStatement st2 = conn.prepareStatement(sql2);
            st2.setString(1, precio);
            st2.setString(2, numeroCupon);
            ResultSet rs2 = st2.executeQuery();
            PreparedStatement st3 = conn.prepareStatement(sql3);
            st3.setString(1, numeroCupon);
            st3.setString(2, idOperacion);
            ResultSet rs3 = st3.executeQuery();
            
           // Order matters: every code other than "E" returns at once, so the first failing check
           // wins and "E" survives only when all checks passed.
           while (rs.next()) {
               if (rs.getInt("cantidad") == 0) {
                   // A negative price with no earlier sale is accepted; the existing comment marks
                   // these as voided entries.
                   if (Double.parseDouble(precio) < 0) {
                       msj = "E"; //ingreso de anulados
                   } else {
                       msj = "R";
                       return msj;
                   }
               } else {
                    while (rs3.next()) {
                        // The count is compared as text, so only the exact string "0" means the
                        // coupon is not repeated in this operation.
                        if(rs3.getString("repetido").equals("0")){
                            msj = "E";
                        }
                        else{
                            msj = "U"; //ya ha sido utilizado en la misma operacion
                            return msj;
                        }   
                   }
                    
                   while (rs2.next()) {
                       // The sum is zero when the entered price cancels a stored sale price, e.g.
                       // -10 against a sale of 10. It is compared as text with "0".
                       if (rs2.getString("suma").equals("0")) {
                           System.out.println(rs2.getString("suma"));
                           msj = "E";
                       } else {
                           msj = "D";
                           return msj;
                       }

                   }

               }

           }
           
           rs.close();
           rs2.close();
           rs3.close();
           st.close();
           st2.close();
           st3.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msj;
    }
}
