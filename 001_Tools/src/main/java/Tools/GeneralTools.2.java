package Tools;

import Farmacias.FrameMain;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class GeneralTools {

    private static ApplicationMessages Ap = new ApplicationMessages();

    public String ConvertirNumerosATexto(String Cadena) {
        Vector CadenaVector = new Vector();
        String Elemento = "", CadenaValue = "";
        String CadenaDolares = "", CadenaCentavos;
        boolean band = true;
        try {
            if (Cadena.indexOf(".") >= 0) //if the number has a decimal point, take only the integer part
            {
                CadenaDolares = RellenarCadena(Cadena.substring(0, Cadena.indexOf(".")), 9, "", "0"); //pad the integer part to 9 digits
            } else {
                CadenaDolares = RellenarCadena(Cadena, 9, "", "0"); //no decimal point, pad the whole number
            }
            CadenaCentavos = ""; //initialization of the String that saves the cents of the Dollar

            if (Cadena.indexOf(".") >= 0) //if the number has a decimal point, the digits after it are the cents
            {
                CadenaCentavos = Cadena.substring(Cadena.indexOf(".") + 1, Cadena.length());
            }
            if (CadenaCentavos.length() == 1) {
                CadenaCentavos = CadenaCentavos + "0"; //a single cents digit gets a trailing zero
            }
            for (int i = 0; i < CadenaDolares.length(); i++) //fill the CadenaVector with the digits of the CadenaDolares string
            {
                CadenaVector.add(CadenaDolares.substring(i, i + 1));
            }

            String All = "";
            for (int i = 0; i < CadenaVector.size(); i += 3) {
                if (!CadenaValue.equals("") && i == 3) {
                    All += " Millones ";
                }
                if (!CadenaValue.equals("") && i == 6) {
                    All += "";
                }
                CadenaValue = "";
                band = true;

                Elemento = CadenaVector.elementAt(i).toString();
                //If it'start with 1 then make the interpretation according to what's next
                if (Elemento.equals("1")) {
                    if (CadenaVector.elementAt(i + 1).toString().equals("0") && CadenaVector.elementAt(i + 2).toString().equals("0")) {
                        CadenaValue = "Cien " + CadenaValue; //if the next values are zero, it means that the number is a hundred.
                    } else {
                        CadenaValue = "Ciento " + CadenaValue; //otherwise the number is 101-199
                    }
                }
                //if it starts with 2 then it means the number its a 200-299
                if (Elemento.equals("2")) {
                    CadenaValue = "Doscientos " + CadenaValue;
                }

                //if it starts with 3 then it means the number its a 300-399
                if (Elemento.equals("3")) {
                    CadenaValue = "Trecientos " + CadenaValue;
                }

                //if it starts with 4 then it means the number its a 400-499
                if (Elemento.equals("4")) {
                    CadenaValue = "Cuatrocientos " + CadenaValue;
                }

                //if it starts with 5 then it means the number its a 500-599
                if (Elemento.equals("5")) {
                    CadenaValue = "Quinientos " + CadenaValue;
                }

                //if it starts with 6 then it means the number its a 600-699
                if (Elemento.equals("6")) {
                    CadenaValue = "Seiscientos " + CadenaValue;
                }

                //if it starts with 7 then it means the number its a 700-799
                if (Elemento.equals("7")) {
                    CadenaValue = "Setecientos " + CadenaValue;
                }

                //if it starts with 8 then it means the number its a 800-899
                if (Elemento.equals("8")) {
                    CadenaValue = "Ochocientos " + CadenaValue;
                }

                //if it starts with 9 then it means the number its a 900-999
                if (Elemento.equals("9")) {
                    CadenaValue = "Novecientos " + CadenaValue;
                }

                //the middle digit of the group of three (tens)
                Elemento = CadenaVector.elementAt(i + 1).toString();

                //if the one of the middle is one, then the system interpretate this one in a different way
                if (Elemento.equals("1")) {
                    band = false;
                    if (CadenaVector.elementAt(i + 2).toString().equals("0")) {
                        CadenaValue = CadenaValue + "Diez ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("1")) {
                        CadenaValue = CadenaValue + "Once ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("2")) {
                        CadenaValue = CadenaValue + "Doce ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("3")) {
                        CadenaValue = CadenaValue + "Trece ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("4")) {
                        CadenaValue = CadenaValue + "Catorce ";
                    }
                    if (CadenaVector.elementAt(i + 2).toString().equals("5")) {
                        CadenaValue = CadenaValue + "Quince ";
                    }
                    if (Integer.parseInt(CadenaVector.elementAt(i + 2).toString()) > 5) {
                        CadenaValue = CadenaValue + "dieci";
                        band = true;
                    }
                }
                //if the one of the middle is 2 then the number is in the twenties
                if (Elemento.equals("2")) {
                    CadenaValue = CadenaValue + "Veinti";
                }

                if (Elemento.equals("3")) {
                    CadenaValue = CadenaValue + "Treinta y ";
                }
                if (Elemento.equals("4")) {
                    CadenaValue = CadenaValue + "Cuarenta y ";
                }
                if (Elemento.equals("5")) {
                    CadenaValue = CadenaValue + "Cincuenta y ";
                }
                if (Elemento.equals("6")) {
                    CadenaValue = CadenaValue + "Sesenta y ";
                }
                if (Elemento.equals("7")) {
                    CadenaValue = CadenaValue + "Setenta y ";
                }
                if (Elemento.equals("8")) {
                    CadenaValue = CadenaValue + "Ochenta y ";
                }
                if (Elemento.equals("9")) {
                    CadenaValue = CadenaValue + "Noventa y ";
                }

                //the last digit of the group of three (units)
                Elemento = CadenaVector.elementAt(i + 2).toString();
                if (band == true) {
                    if (Elemento.equals("1")) {
                        CadenaValue = CadenaValue + "";
                    }
                    if (Elemento.equals("2")) {
                        CadenaValue = CadenaValue + "";
                    }
                    if (Elemento.equals("3")) {
                        CadenaValue = CadenaValue + "Tres";
                    }
                    if (Elemento.equals("4")) {
                        CadenaValue = CadenaValue + "Cuatro";
                    }
                    if (Elemento.equals("5")) {
                        CadenaValue = CadenaValue + "Cinco";
                    }
                    if (Elemento.equals("6")) {
                        CadenaValue = CadenaValue + "Seis";
                    }
                    if (Elemento.equals("7")) {
                        CadenaValue = CadenaValue + "Siete";
                    }
                    if (Elemento.equals("8")) {
                        CadenaValue = CadenaValue + "Ocho";
                    }
                    if (Elemento.equals("9")) {
                        CadenaValue = CadenaValue + "Nueve";
                    }
                }
                All = All + CadenaValue;
            }
            CadenaValue = All;

            if (CadenaValue.trim().equals("Veinti")) {
                CadenaValue = "Veinte";
            }

            if (CadenaValue.length() >= 3) {
                if (CadenaValue.substring(CadenaValue.length() - 3, CadenaValue.length()).equals("")) {
                    CadenaValue = CadenaValue.substring(0, CadenaValue.length() - 3);
                }
            }

            if (CadenaValue.equals("")) {
                CadenaValue = "";
            }
            CadenaValue = CadenaValue + " " + CadenaCentavos + "/100 Dolares (US).";
            String CadenaValueCentavos = "";
            CadenaValue = CadenaValue.substring(0, 1).toUpperCase() + CadenaValue.substring(1);
        } catch (Exception e) {
            System.out.println(e);
        }
        return CadenaValue.toUpperCase();
    }

    public void actualizarPrecioProveedor(String idProveedor, String idProducto, double precio, double precioRetaceo, Statement stmt) {
        String sql = "INSERT INTO  far_productos_proveedores"
                + "(ID_PRODUCTO,ID_PROVEEDOR,PRECIO_COSTO,PRECIO_RETACEO)"
                + "VALUES "
                + "(?,"
                + "?,"
                + "?,"
                + "?)";
        try {
            Connection conn = stmt.getConnection();
            System.out.println("actualizando precios: " + sql);
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, idProducto);
                ps.setString(2, idProveedor);
                ps.setDouble(3, precio);
                ps.setDouble(4, precioRetaceo);
                ps.executeUpdate();
                System.out.println("actualizando precios: " + sql);
            } catch (Exception e) {
                sql = "update  far_productos_proveedores set precio_costo = ?, precio_RETACEO = ? "
                        + "where id_producto = ? and id_proveedor = ?";
                try (PreparedStatement ps = conn.prepareStatement(sql)) {
                    ps.setDouble(1, precio);
                    ps.setDouble(2, precioRetaceo);
                    ps.setString(3, idProducto);
                    ps.setString(4, idProveedor);
                    ps.executeUpdate();
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public double loadProductosReservados(Connection conn, String idProducto) {
        String sql = "select sum(unidades_vendidas) as cantidad from far_operaciones a, far_operaciones_detalle b where a.id_operacion = b.id_operacion and a.estado = 'A' AND a.ID_OPERACION_FACTURA = 0 AND a.RESERVADO = 'Si' AND b.ID_PRODUCTO = ?";
        double cantidad = 0;
        try {
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, idProducto);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    cantidad = rs.getDouble("cantidad");
                }

                rs.close();
                stmt.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return cantidad;
    }

    public void actualizarMaximoLineasDocumento(Connection conn, String idTipoOperacion, int cantidad) {
        String sql = "update far_tipo_operaciones set maximo_lineas = ? where id_tipo_operacion = ?";

        try {
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setInt(1, cantidad);
                stmt.setString(2, idTipoOperacion);
                stmt.executeUpdate();
                stmt.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public void abrirCajon() {
        try {
            FileOutputStream os = new FileOutputStream("");
            PrintStream ps = new PrintStream(os);
            char[] c = {};
            ps.print(c);
            ps.close();
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
            System.out.println("Exception occurred: " + e);
        }
    }

    public String loadImpresorSeleccionado(String tipoImpresor) {
        String impresor = "";
        if (tipoImpresor.equals("IMPRESOR_TICKETS")) {
            impresor = FrameMain.impresoras[1].toString();
        } else if (tipoImpresor.equals("IMPRESOR_FACTURAS")) {
            impresor = FrameMain.impresoras[0].toString();
        } else if (tipoImpresor.equals("XML_POST")) {
            impresor = "XML_POST";
        } else {
            impresor = "";
        }

        return impresor;
    }

    public void actualizarCodigosEquivalentes(Connection conn, String idProducto, String idCliente, String precio) {
        String sql = "insert into  far_productos_clientes(id_producto, id_cliente, ultimo_precio) values (?,?,?) ";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            stmt.setString(2, idCliente);
            stmt.setString(3, precio.replaceAll(",", ""));
            stmt.executeUpdate();
            stmt.close();
        } catch (SQLException e) {
            // duplicate key: the row already exists, update the last price instead
            if (e.getErrorCode() == 1062) {
                sql = "update  far_productos_clientes set ultimo_precio = ? where id_producto = ? and id_cliente = ?";
                try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                    stmt.setString(1, precio.replaceAll(",", ""));
                    stmt.setString(2, idProducto);
                    stmt.setString(3, idCliente);
                    stmt.executeUpdate();
                    stmt.close();
                } catch (SQLException ex) {
                }
            }
        }
    }

    public String[] loadCuentasEmpresa(Connection conn, String idEmpresa) {
        String[] cuentas = new String[40];
        try {
            String sql = "select * from aco_empresas where id_empresa = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet res = stmt.executeQuery();
            if (res.next()) {
                cuentas[0] = res.getString("cuenta_iva_compras");
                cuentas[1] = res.getString("");
                cuentas[2] = res.getString("");
                cuentas[3] = res.getString("cuenta_iva_retencion");
                cuentas[4] = res.getString("cuenta_IVA_COBRAR");
                cuentas[5] = res.getString("CUENTA_RESULTADOS");
                cuentas[6] = res.getString("CUENTA_RESERVA_LEGAL");
                cuentas[7] = res.getString("RESERVA_LEGAL");
                cuentas[8] = res.getString("cuenta_UTILIDADES");
                cuentas[9] = res.getString("cuenta_DEFICIT");

                cuentas[10] = res.getString("pago_cuenta");
                cuentas[11] = res.getString("impuesto_por_pagar");

                cuentas[13] = res.getString("ACTIVO_CORRIENTE");
                cuentas[14] = res.getString("PASIVO_CORRIENTE");
                cuentas[15] = res.getString("INVENTARIOS");
                cuentas[16] = res.getString("CAJA");
                cuentas[29] = res.getString("CAJA_CHICA");

                cuentas[17] = res.getString("BANCOS");
                cuentas[18] = res.getString("CUENTAS_COBRAR");
                cuentas[19] = res.getString("VENTAS_CREDITO");
                cuentas[20] = res.getString("VENTAS");
                cuentas[21] = res.getString("COSTO_VENTAS");
                cuentas[22] = res.getString("CUENTAS_PAGAR");
                cuentas[23] = res.getString("COMPRAS_PROVEEDORES");

                cuentas[24] = res.getString("ACTIVO_TOTAL");
                cuentas[25] = res.getString("ACTIVO_FIJO");
                cuentas[26] = res.getString("PASIVO_TOTAL");
                cuentas[27] = res.getString("PATRIMONIO");
                cuentas[28] = res.getString("UTILIDAD_NETA");
            }

            res.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return cuentas;
    }

    public void eliminarContabilidadAbonos(Connection conn, String idAbono) {
        String sql = "select * from aco_partidas_detalle where id_abono = ? order by linea DESC ";
        try {
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, idAbono);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {

                }

                rs.close();
                stmt.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public BufferedImage iconToImage(Icon icon) {
        BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();

        return BufferedImageBuilder.toBufferedImage(img);
    }

    public void LoadImageToLabel(Blob blob, JLabel imagen) {
        try {
            InputStream input = blob.getBinaryStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[127];
            int ch = 0;

            while ((ch = input.read(rb)) != -1) {
                output.write(rb, 0, ch);
            }

            byte[] b = output.toByteArray();
            input.close();
            output.close();

            ImageIcon ByteImage = new ImageIcon(b);

            imagen.setIcon(new javax.swing.ImageIcon(ByteImage.getImage().getScaledInstance(imagen.getWidth(), imagen.getHeight(), BufferedImage.SCALE_DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            imagen.setIcon(null);

        }
    }

    public ImageIcon LoadImage(Blob blob) {
        ImageIcon ByteImage = null;
        try {
            InputStream input = blob.getBinaryStream();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[100000];
            int ch = 0;

            while ((ch = input.read(rb)) > 0) {
                output.write(rb, 0, ch);
            }

            byte[] b = output.toByteArray();
            input.close();
            output.close();

            ByteImage = new ImageIcon(b);
            return ByteImage;
        } catch (Exception e) {
            System.out.println("GeneralTools :: Error al cargar Imagenes");
        }
        return ByteImage;
    }

    public byte[] InputStream_To_Byte(InputStream input) {
        byte[] b = null;
        try {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[100000];
            int ch = 0;

            while ((ch = input.read(rb)) > 0) {
                output.write(rb, 0, ch);
            }
            output.flush();
            b = output.toByteArray();
            input.close();
            output.close();
        } catch (Exception e) {
            System.out.println("GeneralTools :: Error al cargar Imagenes");
        }
        return b;
    }

    public void LoadImage(Blob blob, JLabel imagen) {
        try {
            InputStream input = blob.getBinaryStream();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[127];
            int ch = 0;
            while ((ch = input.read(rb)) != -1) {
                output.write(rb, 0, ch);
            }
            byte[] b = output.toByteArray();
            input.close();
            output.close();
            ImageIcon ByteImage = new ImageIcon(b);
            imagen.setIcon(new ImageIcon(ByteImage.getImage()));
        } catch (Exception e) {
            imagen.setIcon(null);
        }
    }

    public String loadCierreCaja(Connection conn, String idSucursal) {
        String idCierre = "0";

        try {

            CallableStatement cs = conn.prepareCall("{call OBTENER_CIERRE_CAJA(?,?,?,?)}");
            cs.setString(1, idSucursal);

            cs.setString(2, GeneralTools.obtenerNombrePc());
            cs.setString(3,
                    FrameMain.idTipoCajaCambioSucursal.get(
                            FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString());

            cs.registerOutParameter(4, java.sql.Types.INTEGER);
            cs.execute();

            idCierre = Integer.toString(cs.getInt(4));
            cs.close();
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return idCierre;
    }

    public double LoadMaxCaja(Connection conn, String idSucursal) {
        double Maximo = 0.00;
        try {
            String sql = " Select LIMITE_CAJA from far_sucursales where id_sucursal = ? ";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Maximo = rs.getDouble("LIMITE_CAJA");
            }
            rs.close();
            stmt.close();
            return Maximo;
        } catch (Exception e) {
            System.out.println(e);
        }
        return Maximo;
    }

    public boolean montoCajaV(Connection conn, String IdSucursal, String idCierre, String montoOperacion) {
        double monto = 0, limite = 0;
        try {
            String sql = " SELECT SUM(a.monto) AS monto, b.limite_caja  "
                    + "FROM (  SELECT a.id_sucursal, IFNULL(Entregado_100*100,0.0) + IFNULL(Entregado_50*50,0.0) + IFNULL(entregado_20*20,0.0) +IFNULL(entregado_10*10,0.0)+IFNULL(entregado_5*5,0)+IFNULL(entregado_1,0.0)+IFNULL(monedas,0.0)+IFNULL(cheques,0.0) AS monto "
                    + " FROM far_cierres_caja_aperturas a WHERE a.id_sucursal = ? "
                    + " AND a.id_cierre_caja = ?    "
                    + "UNION ALL  SELECT a.id_sucursal, IFNULL(SUM(monto),0.0) AS monto "
                    + " FROM far_ingresos a "
                    + " WHERE a.id_sucursal = ? "
                    + " AND a.id_cierre_caja = ? "
                    + " and a.activo = 'A' "
                    + " UNION ALL  SELECT a.id_sucursal, IFNULL(SUM(monto)*-1,0.0) AS monto "
                    + " FROM far_gastos a "
                    + " WHERE a.id_sucursal = ? "
                    + " AND a.id_cierre_caja = ? "
                    + " and a.id_forma_pago = 1 "
                    + " and a.activo = 'A' "
                    + " UNION ALL  SELECT  a.id_sucursal, IFNULL(SUM(a.total_con_iva * CASE a.id_cierre_caja IS NULL WHEN TRUE THEN -1 ELSE 1 END),0.0) AS monto  \n"
                    + " FROM far_operaciones a, far_operaciones_formas_pago b  "
                    + " WHERE a.id_operacion = b.id_operacion  "
                    + " AND (a.id_cierre_caja = ? OR a.id_cierre_caja_general = ?)  "
                    + " AND b.id_forma_pago = 1  "
                    + " AND a.estado = 'A' "
                    + " UNION ALL \n"
                    + "     SELECT b.id_Sucursal,((SUM(IFNULL(a.D20*20,0.0))*-1) +(SUM(IFNULL(a.D10*10,0.0)))*-1+(SUM(IFNULL(a.D5*5,0)))*-1+(SUM(IFNULL(a.D1,0.0)))*-1+(SUM(IFNULL(a.Dmonedas,0.0)))*-1+(SUM(IFNULL(a.Dcheques,0.0)))*-1) AS monto\n"
                    + "     FROM far_cierres_caja_devoluciones a JOIN far_cierres_caja_aperturas b ON a.id_cierre_caja = b.id_cierre_caja\n"
                    + "     WHERE a.activo= 'A'\n"
                    + "     AND fecha_cierre = ''\n"
                    + "     AND a.id_cierre_caja =?) AS a, far_sucursales b "
                    + "WHERE a.id_sucursal = b.id_sucursal "
                    + "GROUP BY b.limite_caja";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, IdSucursal);
            stmt.setString(2, idCierre);
            stmt.setString(3, IdSucursal);
            stmt.setString(4, idCierre);
            stmt.setString(5, IdSucursal);
            stmt.setString(6, idCierre);
            stmt.setString(7, idCierre);
            stmt.setString(8, idCierre);
            stmt.setString(9, idCierre);
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                monto = rs.getDouble("monto");
                limite = rs.getDouble("Limite_caja");
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        monto = monto + Double.parseDouble(montoOperacion);
        if (monto > limite) {
            return true;
        } else {
            return false;
        }
    }
}
