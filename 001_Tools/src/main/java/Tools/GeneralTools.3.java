package Tools;
import Beans.beanFarOperacionesDetalle;
import Beans.beanLotes;

import Farmacias.FrameMain;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class GeneralTools {

    private static ApplicationMessages Ap = new ApplicationMessages();
    public String[] LoadMaxCorrelativo(String idSucursal, String idTipoOperacion, String idVendedor){
        String cad[] = new String[3];
        try{
            String vendedor = "";
            String sqlv = "SELECT ID_TIPO_CAJA FROM far_sucursales WHERE id_sucursal = ?";
            String sql = "";
            PreparedStatement stmtv = FrameMain.conn.prepareStatement(sqlv);
            stmtv.setObject(1, FrameMain.IdSucursal);
            ResultSet rs1 = stmtv.executeQuery();
            rs1.next();
            ArrayList<Object> params = new ArrayList<>();
            if(rs1.getString("ID_TIPO_CAJA").equals("3")){
                boolean porCaja = FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2");
                sql = "SELECT T.MAX, T.id_correlativo, T.id_tipo_operacion  from ( "
                        + "SELECT a.no_actual + 1 AS MAX, a.id_correlativo, a.id_tipo_operacion   FROM far_sucursales_correlativos a, far_usuarios_por_documentos_correlativos b, far_usuarios c "
                        + " where a.id_sucursal = ?"
                        + "  AND a.id_correlativo = b.id_correlativo "
                        + " AND b.id_usuario = c.id_usuario "
                      + " and id_tipo_operacion = ? AND b.id_usuario = ? "
                        + (porCaja?"and a.id_caja = ? ":" ")
                        +"and a.hasta <> a.no_actual "
                        + "UNION ALL "
                        + " SELECT g.Correlativo + 1 AS MAX, d.id_correlativo, d.id_tipo_operacion   FROM far_sucursales_correlativos d, far_usuarios_por_documentos_correlativos e, far_usuarios f, far_correlativos_documentos_unicos g "
                        + " where d.id_sucursal = ?"
                        + "  AND d.id_correlativo = e.id_correlativo "
                        + " AND e.id_usuario = f.id_usuario "
                        + ((idTipoOperacion.equals("103"))?"and d.id_tipo_operacion = 998 ":" and d.id_tipo_operacion = 999 ")
                        + "and g.id_tipo_operacion = ? AND e.id_usuario = ?"
                        + " AND d.id_correlativo = g.id_correlativo "
                        + (porCaja?"and d.id_caja = ? ":" ")
                        + "and d.hasta <> d.no_actual "
                        + " ) AS T order by T.id_correlativo asc ";
                params.add(idSucursal);
                params.add(idTipoOperacion);
                params.add(idVendedor);
                if(porCaja)
                    params.add(obtenerNombrePc());
                params.add(idSucursal);
                params.add(idTipoOperacion);
                params.add(idVendedor);
                if(porCaja)
                    params.add(obtenerNombrePc());
                System.out.println(sql);
            }else{
                boolean porCaja = FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2");
                sql = " Select T.max, T.id_correlativo, T.id_tipo_operacion from "
                        + "(Select a.no_actual + 1 as max, a.id_correlativo, a.id_tipo_operacion from far_sucursales_correlativos a where a.id_sucursal = ? "
                        + " and a.id_tipo_operacion = ? "
                        + (porCaja?" and a.id_caja = ? ":" ")
                        + " and a.hasta <> a.no_actual "
                        + " union all Select c.correlativo + 1 as max, b.id_correlativo, b.id_tipo_operacion from far_sucursales_correlativos b, far_correlativos_documentos_unicos c "
                        + " where b.id_sucursal = ? "+((idTipoOperacion.equals("103"))?"and b.id_tipo_operacion = 998 ":" and b.id_tipo_operacion = 999")
                        + " AND c.id_tipo_operacion = ? "
                        + (porCaja?" and b.id_caja = ? ":" ")
                        + " and b.hasta <> b.no_actual ) AS T order by T.id_correlativo asc ";
                params.add(idSucursal);
                params.add(idTipoOperacion);
                if(porCaja)
                    params.add(obtenerNombrePc());
                params.add(idSucursal);
                params.add(idTipoOperacion);
                if(porCaja)
                    params.add(obtenerNombrePc());
            }
            System.out.println(sql);
            String MaxId = "";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setObject(i + 1, params.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            if (rs.next()){
                cad[0] = rs.getString("max");
                cad[1] = rs.getString("id_correlativo");
                cad[2] = rs.getString("id_tipo_operacion");
            }
            rs.close();
            stmt.close();
            rs1.close();
            stmtv.close();
            return cad;
        }catch(Exception e){
            System.out.println(e);
        }
        return cad;
    }

    public void actualizarCorrelativo(Connection conn, String idCorrelativo, String noActual, String docUni, String idTipoOperacion, String idDocumento){
        String sql = "update far_sucursales_correlativos set no_actual = ? where id_correlativo = ?";
        String sqlv = "update far_sucursales_correlativos set no_actual = no_actual + 1 where id_correlativo = ?";
        String correlativoDocUn = "select correlativo + 1 as correlativo from far_correlativos_documentos_unicos where id_correlativo = ? and id_tipo_operacion = ?";
        try {
            if(docUni.equals("999") || docUni.equals("998")){
                PreparedStatement stmt = conn.prepareStatement(sqlv);
                stmt.setString(1, idCorrelativo);
                stmt.executeUpdate();
                stmt.close();
            }else{
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, noActual);
                stmt.setString(2, idCorrelativo);
                stmt.executeUpdate();
                stmt.close();
            }
            if(idTipoOperacion.equals("999") || docUni.equals("999") || idTipoOperacion.equals("998") || docUni.equals("998")){
                PreparedStatement stb = conn.prepareStatement(correlativoDocUn);
                stb.setString(1, idCorrelativo);
                stb.setString(2, idDocumento);
                ResultSet rs = stb.executeQuery();
                if(rs.next()){
                    docUni = rs.getString("correlativo");
                }
                stb.close();
                String sqlDC = "update far_correlativos_documentos_unicos set correlativo = ? where id_correlativo = ? and id_tipo_operacion = ?";
                PreparedStatement st = conn.prepareStatement(sqlDC);
                st.setString(1, docUni);
                st.setString(2, idCorrelativo);
                st.setString(3, idDocumento);
                st.execute();
                st.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int GenerarCodigo(Connection conn, String ID, String Tabla){
        int NextValue = 0;
        String sql = "select ifnull(MAX("+ID+") + 1,1) as maximo from "+Tabla;
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            rs = stmt.executeQuery(sql);
            while (rs.next()){
                NextValue = rs.getInt("maximo");
            }
            rs.close();
            stmt.close();
            if(NextValue == 0)
                NextValue = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NextValue;
    }

    public void loadStock(Connection conn, String idProducto, String idSucursal, JTextField total, JTextField reservadas, JTextField consignacion) {
        loadStock(conn, idProducto, idSucursal, "", total, reservadas, consignacion);
    }

    public void loadStock(Connection conn, String idProducto, String idSucursal, String lote, JTextField total, JTextField reservadas, JTextField consignacion) {
        try {
            long tiempo = System.currentTimeMillis();
            total.setText("0");
            reservadas.setText("0");
            String sql = queryCentral.querystock(idSucursal, idProducto, lote, true, "");
            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            double stock        = 0;
            double reserv       = 0;
            double consig       = 0;
            while (rs.next()) {
                stock += (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion"));
                reserv += rs.getDouble("reservadas");
                consig += rs.getDouble("consignacion");
            }
            rs.close();
            stmt.close();
            total.setText(Double.toString(stock));
            reservadas.setText(Double.toString(reserv));
            consignacion.setText(Double.toString(consig));
            System.out.println("Existencias: "+total.getText());
            System.out.println("reservadas: "+reservadas.getText());
            System.out.println("Tiempo: "+(System.currentTimeMillis() - tiempo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Double getStockLoteFechaVencimiento(Connection conn, String idProducto, String idSucursal, String lote, String fechaVence){
        String sql = "select obtenerStockLote(?,?,?,?)";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Double stock = 0.0;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,idSucursal);
            stmt.setString(2,idProducto);
            stmt.setString(3, lote);
            stmt.setString(4, fechaVence);
            rs = stmt.executeQuery();
            while (rs.next()) {
                stock = rs.getDouble(1);
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if(stmt!=null){
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs!=null){
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return stock;
    }

    public void InsertarLotesSugeridos(Connection conn, String idProducto, String idSucursal, Integer idCargaTotal, Double cantidadProducto, Integer idTurnoSucursal) {
        ArrayList<beanLotes> lotes = loadLotesLista(conn, idProducto, idSucursal);

        for (beanLotes bean : lotes) {
            if(bean.getExistencias() >= cantidadProducto){
                return;
            }
            cantidadProducto -= bean.getExistencias();
        }
    }

    public ArrayList<beanLotes> loadLotes(Connection conn, String idProducto, String idSucursal) {
        try {
            String sql = queryCentral.querystock(idSucursal, idProducto, "", true, "");
            ArrayList<beanLotes> listaLotes = new ArrayList<>();
            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                if((rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) > 0){
                    beanLotes bean = new beanLotes(rs.getString("lote"), rs.getString("fecha_vencimiento"), rs.getString("lote") + " - " + rs.getString("fecha_vencimiento") + " (" + (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) + ")", (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")));
                    listaLotes.add(bean);
                }
            }
            rs.close();
            stmt.close();
            return listaLotes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadLotes(Connection conn, String idProducto, String idSucursal, JComboBox combo, String fecha) {
        try {
            String sql = queryCentral.querystock(idSucursal, idProducto, "", true, fecha);

            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            combo.removeAllItems();
            combo.addItem(new beanLotes("", "", "S/L", 0.0));
            while (rs.next()) {
                if((rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) > 0){
                    beanLotes bean = new beanLotes(rs.getString("lote"), rs.getString("fecha_vencimiento"), rs.getString("lote") + " - " + rs.getString("fecha_vencimiento") + " (" + (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) + ")", (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")));
                    combo.addItem(bean);
                }
            }
            rs.close();
            stmt.close();
            if(combo.getItemCount() == 2){
                combo.setSelectedIndex(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<beanLotes> loadLotesLista(Connection conn, String idProducto, String idSucursal) {
        ArrayList<beanLotes> list = new ArrayList<>();
        try {
            String sql = queryCentral.querystock(idSucursal, idProducto, "", true, "");
            Statement stmt = conn.createStatement();
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            list.clear();
            while (rs.next()) {
                if((rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) > 0){
                    beanLotes bean = new beanLotes(rs.getString("lote"), rs.getString("fecha_vencimiento"), rs.getString("lote") + " - " + rs.getString("fecha_vencimiento") + " (" + (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")) + ")", (rs.getDouble("existencias") - rs.getDouble("reservadas") - rs.getDouble("consignacion")));
                    list.add(bean);
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list.size() == 0)
            list.add(new beanLotes("", "", "", 0.0, ""));
        return list;
    }

    public void cancelarDocumentosPagados(Connection conn, int idAbono, boolean esCompra, String idUsuario) throws Exception{
        CallableStatement cs = conn.prepareCall("{call CXC_GUARDAR_RECIBO(?,?,?)}");
        cs.setInt(1, idAbono);
        cs.setBoolean(2, esCompra);
        cs.setString(3, idUsuario);
        cs.execute();
        cs.close();
    }

    public String ConvertirFecha(String Fecha, String FormatEntrada, String FormatSalida) {
        Format f = new SimpleDateFormat(FormatSalida);
        SimpleDateFormat formato = new SimpleDateFormat(FormatEntrada);
        Date d = null;
        try {
           d = formato.parse(Fecha);
        } catch (ParseException e) {
        }
        String s = f.format(d);
        return s;
    }

    public boolean esFechaValida(String fecha, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = sdf.parse(fecha);
        } catch (ParseException e) {
            return false;
        }
        if ( !sdf.format(d).equals(fecha) ) {
            return false;
        }
        return true;
    }

    public boolean productoRepetido(String idProducto, String nombreSucursal, Vector columns, int posicion, int numeroColumnas) {
        boolean band = false;
        for (int i = 0; i < columns.size(); i += numeroColumnas) {
            if(idProducto.equals(columns.elementAt(i+posicion).toString()) && nombreSucursal.equals(columns.elementAt(i+6).toString())){
                band = true;
                break;
            }
        }
        return band;
    }

    public boolean verificarDocumentosEnTransitoNoPagados(Connection conn, String idCliente) {
        String sql = "SELECT COUNT(1) as cantidad FROM far_operaciones WHERE id_cliente = ? AND id_forma_pago = 8 AND PAGO_TRANSITO = 'No' AND estado = 'A' AND ID_TIPO_OPERACION IN (2,3,4) AND DATEDIFF(CURDATE(),fecha_operacion) > (5 + diasRango(fecha_operacion,CURDATE(),1))";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCliente);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                if(rs.getInt("cantidad") > 0){
                    band = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return band;
    }

    public void recargoTarjetaCredito(Connection conn, String idOperacion, double recargo) {
        String sql = "UPDATE far_operaciones_detalle sET PRECIO_VENTA = ROUND(PRECIO_VENTA_ORIGEN * (1+("+recargo+"/100)),5), "
                + "EXENTA       = CASE EXENTA <> 0 WHEN TRUE THEN ROUND(UNIDADES_VENDIDAS * (PRECIO_VENTA_ORIGEN*(1-((DESCUENTO+DESCUENTO_GENERAL)/100))) * (1+("+recargo+"/100))," + ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE() + ") ELSE 0 END, "
                + "GRAVADA      = CASE GRAVADA <> 0 WHEN TRUE THEN ROUND(UNIDADES_VENDIDAS * (PRECIO_VENTA_ORIGEN*(1-((DESCUENTO+DESCUENTO_GENERAL)/100))) * (1+("+recargo+"/100))," + ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE() + ") ELSE 0 END "
                + "WHERE ID_OPERACION = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public boolean sucursalNoPermiteTransito(Connection conn, String idSucursal) {
        String sql = "select permitir_transito from far_sucursales where id_sucursal = ?";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                if(rs.getString("permitir_transito").equals("No")){
                    band = true;
                }else
                    band = false;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return band;
    }

    public boolean sumatoriasNoValidas(JTable jTable, Vector columns, double totalGravada, double totalExenta) {
        boolean band = false;
        float gravada = 0;
        float exenta = 0;
        for (int i = 0; i < columns.size(); i+=jTable.getModel().getColumnCount()) {
            gravada += Double.parseDouble(columns.elementAt(i+5).toString().replaceAll(",", ""));
            exenta += Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""));
        }

        if(round(totalGravada, 2) != round(gravada, 2) || round(totalExenta, 2) != round(exenta, 2)) {
            band = true;
        }
        return band;
    }

    public boolean sumatoriasNoValidas(JTable jTable, double totalGravada, double totalExenta) {
        boolean band    = false;
        double gravada  = 0.0;
        double exenta   = 0.0;

        for (int i = 0; i < jTable.getRowCount(); i++) {
            beanFarOperacionesDetalle detalle = (beanFarOperacionesDetalle)jTable.getValueAt(i,-1);
            gravada += detalle.getGravada();
            exenta  += detalle.getExenta();
        }

        double difGravada   = round(totalGravada - gravada, 2);
        double difExenta    = round(totalExenta - exenta, 2);

        if (difGravada > 0.01 || difGravada < -0.01 || difExenta > 0.01 || difExenta < -0.01)
            band = true;

        return band;
    }

    public double round(double d, int decimalPlace){
        return round(d, decimalPlace, false);
    }

    public double round(double d, int decimalPlace, boolean redondearHaciaAbajo) {
        String valor = Double.toString(d);
        BigDecimal bd = new BigDecimal(valor);
        bd = bd.setScale(decimalPlace, redondearHaciaAbajo?BigDecimal.ROUND_HALF_DOWN:BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public void copiarComboBox(JComboBox comboVacio, JComboBox comboLLeno){
        for (int i = 0; i < comboLLeno.getItemCount(); i++) {
            comboVacio.addItem(comboLLeno.getItemAt(i));
        }
    }

    public static boolean validarNit(String nit){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
            Calendar cal = Calendar.getInstance();
            String ano = nit.replaceAll("-", "").substring(8, 10);
            if(ano.equals("00"))
                ano = "2000";
            if(nit.replaceAll("-", "").length() != 14)
                return false;
            cal.set(Integer.parseInt(ano), Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1, Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)));
            if(sdf.format(cal.getTime()).equals(nit.replaceAll("-", "").substring(4, 10))){
                return true;
            }else
                return false;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return false;
    }

    public void recalcularCostos(Connection conn, String idOperacion, boolean mostrarBarraProgreso) {
        recalcularCostos(conn, idOperacion, mostrarBarraProgreso, false);
    }
}
