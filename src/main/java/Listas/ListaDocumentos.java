/*
 * A Swing dialog that loads a supplier's open credit documents from the database into a checkbox
 * table and appends the checked ones, as beanQuedanNuevo objects, to a list the caller passes in.
 * The constructor builds the widgets, stores the connection, supplier id and target list, then
 * runs the query once; "Buscar" runs it again, filtered by the typed document number. Rows live in
 * one flat Vector of seven cells per row, and the table model, the loader and the "Agregar"
 * handler all share it, so all three must keep the same column order. Selecting a row copies its
 * operation id and document text into two public text fields.
 */
package Listas;

import Quedans.beanQuedanNuevo;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaDocumentos extends JDialog {

    private JScrollPane jScrollPane1 = new JScrollPane( );
    private JTable jTable1 = new JTable( );
    public JTextField IdProducto = new JTextField( );
    public JTextField NombreProducto = new JTextField( );
    private JPanel jPanel1 = new JPanel( );
    private XYLayout xYLayout1 = new XYLayout( );
    private JLabel jLabel1 = new JLabel( );
    private JTextField Nombre = new JTextField( );
    private JButton jButton1 = new JButton( );
    /**
     * Replaced in the constructor by the caller's list, so beans added here reach the caller
     * without a return value.
     */
    private ArrayList< beanQuedanNuevo > columnsQuedan = new ArrayList< beanQuedanNuevo > (  );
    private JPanel jPanel2 = new JPanel( );
    private JButton jButton2 = new JButton( );
    private Connection conn = null;
    ApplicationMessages Ap = new ApplicationMessages( );
    GeneralTools Gt = new GeneralTools( );
    String IdProveedor = "";
    
    /**
     * Row-major table data, seven cells per row: selection flag, siglas plus document number,
     * formatted amount, payment date, "Si", operation id, SUMA.
     */
    Vector columns = new Vector (  );
    /**
     * Header texts, cleared and refilled on every load.
     */
    Vector Nombrecolumns = new Vector (  );

    TableModel dataModel =   new AbstractTableModel() 
    {
      public int getColumnCount() { return 7; }
      // Integer division by the seven cells per row, so 21 stored cells give 3 rows.
      public int getRowCount() { return columns.size()/7;}
      // The cell index reduces to 7*row+col; for example, row 2, column 3 reads element 17.
      public Object getValueAt(int row, int col) { return columns.elementAt(7 * (row + 1 - 1) + col); }
      public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
      // The class comes from the first row's value, so the Boolean in column 0 makes JTable draw a
      // checkbox.
      public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
      // Only the checkbox column accepts edits; the other cells are read-only.
      public boolean isCellEditable(int row, int col) {if (col == 0){ return true;}else{ return false;}}
        public void setValueAt(Object aValue, int row, int column) {
            // Writes the edited value back into the flat Vector at the same 7*row+col index, so
            // the "Agregar" handler sees the checked state.
            columns.setElementAt(aValue, (row * 7) + column);
            fireTableCellUpdated(row, column);
        }
    };

    /**
     * jbInit must run before LoadTable, because the loader reads the search field and configures
     * jTable1, and conn and IdProveedor must be set before the query uses them. Any exception is
     * only printed, and the dialog is still constructed.
     */
    public ListaDocumentos( Frame parent, String title, boolean modal, Connection conn, String IdProveedor, ArrayList<beanQuedanNuevo> columnsQuedan ) 
    {
        super( parent, title, modal );
        try {
            jbInit( );
            this.setResizable( false );
            this.conn = conn;
            this.IdProveedor = IdProveedor;
            this.columnsQuedan = columnsQuedan;
            LoadTable( );
            Gt.centerFrame( this );
            this.setIconImage( GeneralTools.iconoWifin );
            
        } catch( Exception e ) {
            e.printStackTrace( );
        }
    }

    private void jbInit( ) throws Exception 
    {
        this.getContentPane( ).setLayout( null );
        this.setSize( new Dimension( 508, 557 ) );
        this.setTitle( "Lista de Documentos" );
        jScrollPane1.setBounds( new Rectangle( 10, 45, 485, 430 ) );
        jTable1.addMouseListener( new MouseAdapter( ) {

            public void mouseClicked( MouseEvent e ) 
            {
                jTable1_mouseClicked( e );
            }
           
        } );
        
        ListSelectionModel rowSM = jTable1.getSelectionModel( );
        jScrollPane1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        jScrollPane1.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        // Reacts only when the selection has settled. It takes the lowest selected index and reads
        // model columns 5 (operation id) and 1 (document text); those columns stay in the model
        // even when hidden from view.
        rowSM.addListSelectionListener(
                new ListSelectionListener( ) 
                {
                    public void valueChanged( ListSelectionEvent e ) 
                    {
                        if( ! e.getValueIsAdjusting( ) ) 
                        {
                            ListSelectionModel lsm = ( ListSelectionModel )e.getSource( );
                            if( lsm.isSelectionEmpty( ) ) 
                            {
                                System.out.println( "No rows are selected." );
                            } 
                            else 
                            {
                                TableModel model = jTable1.getModel( );
                                int selectedRow = lsm.getMinSelectionIndex( );
                                Object data = model.getValueAt( selectedRow,5 );
                                IdProducto.setText( data.toString( ) );
                                NombreProducto.setText( model.getValueAt( selectedRow, 1 ).toString( ) );
                            }
                        }
                    }
                });
        jButton2.setText( "Agregar" );
        jButton2.setFont( new Font( "Tahoma", 0, 13 ) );
        jButton2.addActionListener( new ActionListener( ) 
                    {

            public void actionPerformed( ActionEvent e ) 
            {
                jButton2_actionPerformed( e );
            }
            
           });


        jPanel2.setBounds( new Rectangle( 10, 480, 485, 40 ) );
        jPanel2.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );
        jButton1.setText( "Buscar" );
        jButton1.setFont( new Font( "Tahoma", 0, 13 ) );
        jButton1.addActionListener( new ActionListener( ) {

            public void actionPerformed( ActionEvent e ) 
            {
                jButton1_actionPerformed(e);
            }
           });
        jLabel1.setText( "No.Doc.:" );
        jLabel1.setFont( new Font( "Tahoma", 0, 13 ) );
        Nombre.setFont( new Font( "Tahoma", 0, 13 ) );
        jPanel1.setBounds( new Rectangle( 10, 5, 485, 35 ) );
        jPanel1.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );
        jPanel1.setLayout( xYLayout1 );
        this.addWindowListener( new WindowAdapter( ) 
                                    {

            public void windowClosing( WindowEvent e ) {
                this_windowClosing( e );
            }
           });
        jScrollPane1.getViewport( ).add( jTable1, null );
        jPanel1.add( jButton1,new XYConstraints(393, 3, 75, 20 ) );
        jPanel1.add( Nombre, new XYConstraints( 58, 3, 325, 20 ) );
        jPanel1.add( jLabel1, new XYConstraints(5, 10, 105, 15 ) );
        jPanel2.add( jButton2, null );
        this.getContentPane( ).add( jPanel2, null );
        this.getContentPane( ).add( jPanel1, null );
        this.getContentPane( ).add( jScrollPane1, null );
    }

    private void jTable1_mouseClicked( MouseEvent e ) 
    {

    }

    /**
     * Queries the supplier's operations with positive credit days, no quedan assigned (ID_QUEDAN =
     * 0), no linked return, state 'A' and operation type 'E'. The payment date is the operation
     * date plus the credit days, formatted as dd/MM/yyyy, the same pattern the add handler parses.
     */
    private void LoadTable( ) 
    {
        try 
        {
            String sql = "select a.ID_OPERACION,a.FACTURA_PROVEEDOR AS NUM_DOCUMENTO,a.DIAS_CREDITO,"
                    + "round(obtenerSaldoDocumento(a.ID_OPERACION),2) as TOTAL_CON_IVA,b.siglas,"
                    + "date_format(DATE_ADD(a.FECHA_OPERACION, INTERVAL a.DIAS_CREDITO DAY),'%d/%m/%Y') AS FECHA_PAGO, b.TIPO, b.SUMA "
                    + "from far_operaciones a, far_tipo_operaciones b "
                    + "where a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION"
                    + " AND a.ID_PROVEEDOR = ?" + 
                    " AND a.DIAS_CREDITO > 0 AND a.ID_QUEDAN = 0 AND a.id_operacion_devolucion is null "
                    + "AND a.estado = 'A' and b.TIPO = 'E' ";
            // The LIKE clause is added only when the search field has text. The binding of
            // parameter 2 below checks the same condition, so placeholders and bindings stay
            // matched.
            if(Nombre.getText().length() > 0)
            {
                sql += "and Ucase(a.NUM_DOCUMENTO) like ? ";
            }    
            sql += " order by a.ID_OPERACION DESC";
            PreparedStatement stmt = conn.prepareStatement( sql );
            try {
            stmt.setString( 1, IdProveedor );
            if(Nombre.getText().length() > 0)
            {
                // The pattern is uppercased and wrapped in wildcards: typing "f12" binds "%F12%",
                // matching against the uppercased column.
                stmt.setString( 2, "%" + Nombre.getText().toUpperCase() + "%" );
            }
            ResultSet rs = stmt.executeQuery( );
            
            // Clearing first makes each search replace the rows instead of appending them; any
            // checkmarks made earlier are lost.
            columns.removeAllElements( );
            Nombrecolumns.removeAllElements( );
            Nombrecolumns.add( " " );
            Nombrecolumns.add( "No.Doc." );
            Nombrecolumns.add( "Monto" );
            Nombrecolumns.add( "Fec.Pago" );
            Nombrecolumns.add( "Completa?" );
            Nombrecolumns.add( "id operacon");
            Nombrecolumns.add( "suma" );
            
            while( rs.next( ) )
            {
                // Each row starts unchecked, and the Boolean type drives the checkbox rendering in
                // column 0.
                columns.add( new Boolean(false) );
                columns.add( rs.getString( "siglas" ) + rs.getString( "num_documento" ) );
                // The amount is stored as formatted text; the add handler strips commas before
                // parsing it back to a double.
                columns.add( GeneralTools.FormatValue("#.####", rs.getDouble( "total_CON_IVA" ) ) );
                columns.add( rs.getString( "fecha_pago" ) );
                // This constant fills the hidden "Completa?" column.
                columns.add( "Si" );
                columns.add( rs.getString("id_operacion" ) );
                // The raw SUMA value is kept as text; the add handler turns it into a flag by
                // comparing it with "Si".
                columns.add( rs.getString( "SUMA" ) );
            }
            
            rs.close( );
            } finally {
            // Closing in finally releases the statement even when binding or executing throws.
            stmt.close( );
            }
            // Setting the model makes the table rebuild its columns, so the widths, hidden columns
            // and editor below are applied again after every load.
            jTable1.setModel( dataModel );
            jTable1.getColumn( jTable1.getColumnName( 0 ) ).setPreferredWidth( 30 );
            jTable1.getColumn( jTable1.getColumnName( 1 ) ).setPreferredWidth( 75 );
            
            // Columns 4 to 6 are hidden only in the view; their values stay in the model for the
            // selection listener and the add handler.
            GeneralTools.ocultarColumna( jTable1, 4 );
            GeneralTools.ocultarColumna( jTable1, 5 );
            GeneralTools.ocultarColumna( jTable1, 6 );
            JCheckBox box = new JCheckBox( );
            // A checkbox editor lets the Boolean in column 0 be toggled in place.
            jTable1.getColumn( jTable1.getColumnName( 0 ) ).setCellEditor( new DefaultCellEditor( box ) );
            jTable1.setRowHeight( 20 );
            jTable1.setFont( new Font( "Tahoma", 0, 13 ) );
                // A shared renderer gives every header cell centered, bold text on a grey
                // background.
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer( );
                renderer.setHorizontalAlignment( SwingConstants.CENTER );
                renderer.setBackground( new Color( 224,223,227 ) );
                renderer.setFont(new Font( "Verdana", Font.BOLD, 10) );
                renderer.setBorder( jTable1.getBorder( ) );
                JTableHeader tj = jTable1.getTableHeader( );
                tj.setDefaultRenderer( renderer );     
        }
        catch( SQLException e ) { System.out.println( e ); }
    }

    private void this_windowClosing( WindowEvent e ) {
    }

    private void jButton1_actionPerformed( ActionEvent e ) 
    {
        // Runs the query again with the current contents of the document-number field.
        LoadTable( );            
    }

    private void jButton2_actionPerformed( ActionEvent e ) 
    {
        boolean band = true;
        // Steps through the flat Vector one row at a time; i points at the row's selection flag.
        for( int i = 0; i < columns.size( ); i += 7 ) 
        {
            // The edited Boolean's text form is "true" only for checked rows.
            if( columns.elementAt( i ).toString( ).equals( "true" ) ) 
            {
                beanQuedanNuevo bean = new beanQuedanNuevo( );
                    bean.setNoDocumento( columns.elementAt( i + 1 ).toString( ) );                
                    // Commas are removed before parsing, so "1,234.50" becomes 1234.5.
                    bean.setMonto( Double.parseDouble( columns.elementAt( i + 2 ).toString( ).replaceAll( ",", "" ) ) );
                    // Parses the date with the same dd/MM/yyyy pattern the query used to format
                    // it.
                    bean.setFechaPago( GeneralTools.convertirStringToDate( columns.elementAt( i + 3 ).toString( ), "dd/MM/yyyy" ) );
                    // Column 5 holds the operation id as text, from ID_OPERACION.
                    bean.setIdOperacion( Long.parseLong( columns.elementAt( i + 5 ).toString( ) ) );
                    // The flag is true only when the stored SUMA text is exactly "Si".
                    bean.setSuma( ( "Si".equals( columns.elementAt( i + 6 ) ) ) );
                    columnsQuedan.add( bean );
                band = false;
                // Disposing does not stop the loop, so every checked row is still added to the
                // caller's list.
                this.dispose( );
            }
        }
        // band stays true only when no row was checked, and then a warning is shown instead of
        // closing the dialog.
        if(band)
        {
            Ap.GetMessage( "No ha seleccionado ningun documento a agregar.", 2, "" );
        } 
       
    }

   
}
