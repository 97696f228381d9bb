package Tools;

import BeansRepository.beansProductos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Recomputes the moving average cost of the given products (far_productos.PRECIO_PROMEDIO, which
 * sales, shipments and the catalogue read, and PRECIO_COSTO alike) after a document changed their
 * movements. For each product it walks its inventory movements in date order (active documents
 * whose type moves inventory, signed as in the kardex); every purchase entry (document type shown
 * in purchases, mostrar_reportes 'C') averages its unit cost (precio_compra without VAT, less
 * discount) into the stock it finds; the first one gives its cost to the stock entered before it.
 * The walk starts at the first movement, so a document saved again without changes leaves the cost
 * where it was, and the cost it gives covers the documents dated from fechaOperacion on.
 * mostrarBarra shows a progress window while it runs.
 */
public class recarlcularCostoPromedio extends Thread {
    private Connection conn;
    private boolean mostrarBarra;
    private String fechaOperacion;
    private List<beansProductos> productos;

    public recarlcularCostoPromedio(Connection conn, boolean mostrarBarra, String fechaOperacion, List productos) {
        this.conn = conn;
        this.mostrarBarra = mostrarBarra;
        this.fechaOperacion = fechaOperacion;
        this.productos = productos == null ? new ArrayList<beansProductos>() : productos;
    }

    @Override
    public void run() {
        final JFrame ventana = new JFrame("Recalculando costos promedio");
        final JProgressBar barra = new JProgressBar(0, Math.max(productos.size(), 1));
        if (mostrarBarra) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    barra.setStringPainted(true);
                    ventana.getContentPane().add(barra);
                    ventana.setSize(400, 70);
                    ventana.setLocationRelativeTo(null);
                    ventana.setVisible(true);
                }
            });
        }
        String sql = "SELECT CASE c.SUMA WHEN 'Si' THEN 1 ELSE -1 END * "
                   + "       CASE c.TIPO WHEN 'E' THEN a.UNIDADES_RECIBIDAS WHEN 'S' THEN a.UNIDADES_VENDIDAS ELSE 0 END AS movimiento, "
                   + "       CASE WHEN c.TIPO = 'E' AND c.SUMA = 'Si' AND c.MOSTRAR_REPORTES = 'C' "
                   + "            THEN (a.PRECIO_COMPRA / (1 + ifnull(a.IVA,0))) * (1 - ifnull(a.DESCUENTO,0) / 100) ELSE NULL END AS costo "
                   + "FROM far_operaciones_detalle a, far_operaciones b, far_tipo_operaciones c "
                   + "WHERE a.ID_OPERACION = b.ID_OPERACION "
                   + "AND   b.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION "
                   + "AND   b.ID_TIPO_DEVOLUCION = 1 "
                   + "AND   b.ESTADO = 'A' "
                   + "AND   c.INVENTARIO = 'Si' "
                   + "AND   a.ID_PRODUCTO = ? "
                   + "ORDER BY b.FECHA_OPERACION, b.ID_OPERACION";
        String update = "UPDATE far_productos SET PRECIO_COSTO = ROUND(?,6), PRECIO_PROMEDIO = ROUND(?,6) WHERE ID_PRODUCTO = ?";
        List<String> hechos = new ArrayList<String>();
        int n = 0;
        for (beansProductos p : productos) {
            n++;
            if (hechos.contains(p.getIdProducto())) {
                continue;
            }
            hechos.add(p.getIdProducto());
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, p.getIdProducto());
                ResultSet rs = stmt.executeQuery();
                double existencia = 0;
                double costo = 0;
                boolean hayCompras = false;
                while (rs.next()) {
                    double mov = rs.getDouble("movimiento");
                    double costoCompra = rs.getDouble("costo");
                    if (!rs.wasNull() && mov > 0) {
                        double base = Math.max(existencia, 0);
                        costo = hayCompras ? (base * costo + mov * costoCompra) / (base + mov) : costoCompra;
                        hayCompras = true;
                    }
                    existencia += mov;
                }
                rs.close();
                stmt.close();
                if (hayCompras) {
                    PreparedStatement up = conn.prepareStatement(update);
                    up.setDouble(1, costo);
                    up.setDouble(2, costo);
                    up.setString(3, p.getIdProducto());
                    up.executeUpdate();
                    up.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final int valor = n;
            if (mostrarBarra) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        barra.setValue(valor);
                    }
                });
            }
        }
        if (mostrarBarra) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ventana.dispose();
                }
            });
        }
    }
}
