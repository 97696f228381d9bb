/*
 * Builds and shows itself in its constructor, then changes only when the sales form calls its
 * methods. LoadTable replaces the line list, and the other setters fill the product labels and the
 * total. The table model reads each cell straight from that list. It formats each value with the
 * column's decimals from configuracionVista and, per cell, checks the document type selected in
 * the shared combo to decide whether prices and taxable amounts are shown without IVA.
 */
package Ventas;

import Beans.beanConfiguraciones;
import Beans.beanFarOperacionesDetalle;

import BeansRepository.beansTipoDocumentos;

import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Customer-facing window of the sales form, shown on a second monitor: the lines of the document
 * (with the same columns and rules as the form), the last product added with its picture, and
 * the grand total.
 */
public class SalidaFacturaVentanaCliente extends JFrame {

    private beanConfiguraciones configuracionVista;
    private JComboBox nombreTipoDocumento;
    /**
     * Replaced whole by LoadTable; the table model reads from whatever list is held here.
     */
    private ArrayList<beanFarOperacionesDetalle> lineas = new ArrayList<beanFarOperacionesDetalle>();

    private JLabel totalMaximizado = new JLabel("0.00", SwingConstants.RIGHT);
    private JLabel nombre = new JLabel();
    private JLabel unidades = new JLabel();
    private JLabel precio = new JLabel();
    private JLabel imagen = new JLabel();

    private String[] colNames = { "Cantidad", "Descripción", "Descuento", "Precio", "Exenta", "Gravada" };
    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return lineas.size(); }
        public String getColumnName(int col) { return colNames[col]; }
        public Object getValueAt(int row, int col) {
            beanFarOperacionesDetalle detalle = lineas.get(row);
            // Worked out per cell from the combo's current item, so changing the document type
            // changes the display on the next repaint; an item that is not a beansTipoDocumentos
            // means no split.
            boolean desglosarIva = nombreTipoDocumento.getSelectedItem() instanceof beansTipoDocumentos
                    && configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
            switch (col) {
            case 0:
                // Units are shown per presentation: 24 units sold in a presentation of 12 show as
                // 2.
                return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnCantidad(), detalle.getUnidadesVendidas() / detalle.getPresentacion());
            case 1:
                return detalle.getDescripcion();
            case 2:
                // Shows the line discount and the general discount added together: 5 and 10 show
                // as 15.
                return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnDescuento(), detalle.getDescuento() + detalle.getDescuentoGeneral());
            case 3:
                // The price is given per presentation, and with the split it is divided by 1 +
                // IVA: 1.13 × 10 with IVA 0.13 shows 10.00.
                return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnPrecio(),
                        desglosarIva ? detalle.getPrecioVenta() * detalle.getPresentacion() / (1 + detalle.getIva()) : detalle.getPrecioVenta() * detalle.getPresentacion());
            case 4:
                return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnExcenta(), detalle.getExenta());
            default:
                // With the split, the taxable amount drops its IVA the same way as the price.
                return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnGravada(),
                        desglosarIva ? detalle.getGravada() / (1 + detalle.getIva()) : detalle.getGravada());
            }
        }
    };

    public SalidaFacturaVentanaCliente(Connection conn, beanConfiguraciones configuracionVista, JComboBox nombreTipoDocumento) {
        super("Cliente");
        this.configuracionVista = configuracionVista;
        this.nombreTipoDocumento = nombreTipoDocumento;
        JTable jTable1 = new JTable(dataModel);
        jTable1.setFont(new Font("Tahoma", 0, 16));
        jTable1.setRowHeight(24);
        // Disabled so the customer's screen accepts no selection or editing.
        jTable1.setEnabled(false);
        totalMaximizado.setFont(new Font("Verdana", 1, 48));
        nombre.setFont(new Font("Verdana", 1, 22));
        unidades.setFont(new Font("Verdana", 0, 20));
        precio.setFont(new Font("Verdana", 0, 20));
        JPanel datos = new JPanel(new GridLayout(3, 1));
        datos.add(nombre);
        datos.add(unidades);
        datos.add(precio);
        JPanel producto = new JPanel(new BorderLayout());
        producto.add(imagen, BorderLayout.WEST);
        producto.add(datos, BorderLayout.CENTER);
        JPanel abajo = new JPanel(new BorderLayout());
        abajo.add(producto, BorderLayout.CENTER);
        abajo.add(totalMaximizado, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(abajo, BorderLayout.SOUTH);
        setSize(1024, 700);
        setIconImage(GeneralTools.iconoWifin);
        // Shown as soon as it is built; a JFrame does not block, so the constructor returns at
        // once.
        setVisible(true);
    }

    /**
     * Copies the list, though not the beans, so later additions to the caller's list appear only
     * after the next call; every row is redrawn.
     */
    public void LoadTable(ArrayList<beanFarOperacionesDetalle> listaDetalleProductos) {
        lineas = new ArrayList<beanFarOperacionesDetalle>(listaDetalleProductos);
        dataModel.fireTableDataChanged();
    }

    public void setTotalMaximizado(String total) {
        totalMaximizado.setText(total);
    }

    public void setNombre(String texto) {
        nombre.setText(texto);
    }

    /**
     * Prefixes the label so the customer reads the text as a quantity.
     */
    public void setUnidades(String texto) {
        unidades.setText("Cantidad: " + texto);
    }

    public void setPrecio(String texto) {
        precio.setText("Precio: " + texto);
    }

    /**
     * Passing null removes the picture.
     */
    public void setImagen(Icon icono) {
        imagen.setIcon(icono);
    }
}
