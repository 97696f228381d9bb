/*
 * Keeps the in-memory list of one work order's images and shows it in a given JTable through a
 * one-column table model of thumbnails. loadImagenFromDataBase fills the list from
 * far_ordenes_imagenes, while agregarImagen and eliminarImagen change only the list. guardar
 * replaces the order's stored rows with the list in its current order. After each list change
 * fireTable runs, which reinstalls the model and clears the selection; a failed load sets
 * cargaIncompleta, and guardar then refuses to run.
 */
package GalroTix;

import Farmacias.FrameMain;

import Ficheros.FicherosTools;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;

import javax.sql.rowset.serial.SerialBlob;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class GalroTix_TableImagenes{
        private ApplicationMessages Ap=new ApplicationMessages();
        private GeneralTools Gt=new GeneralTools();
        private Connection conn=null;
        private JTable jTableImagenes=new JTable();
	/**
	 * Holds one entry per image; an entry's index is both its table row and, on save, its stored
	 * orden value.
	 */
	private ArrayList<dataGridImagenes> columns=new ArrayList<dataGridImagenes>();
        /**
         * Set when loading throws. Because guardar deletes every row of the order before
         * reinserting the list, saving a partly loaded list would drop the images that never
         * loaded.
         */
        private boolean cargaIncompleta=false;

        /**
         * Reads rows straight from columns, so the table shows the list itself and there is no
         * copy to keep in step.
         */
        TableModel dataModel = new AbstractTableModel() {
            String[] colNames = {"Imagen"};
            public int getColumnCount() {return colNames.length;}
            public int getRowCount() {return columns.size();}
            public Object getValueAt(int row, int col) {
				dataGridImagenes bean=columns.get(row);
				if(col==0)return bean.getImagen();
                return "";
            }
            public String getColumnName(int column) {return colNames[column];}
            // The class is taken from row 0's value; with ImageIcon thumbnails, JTable's default
            // renderer draws the image instead of text.
            public Class getColumnClass(int c) {
                if(getValueAt(0, c)==null)return String.class;
                return getValueAt(0, c).getClass();
            }
            public boolean isCellEditable(int row, int col) { return false; }
            // Cells are not editable, so this only fires an update and stores nothing.
            public void setValueAt(Object aValue, int row, int column) {fireTableCellUpdated(row, column);}
        };
         public GalroTix_TableImagenes(Connection conn,JTable jTableImagenes) {
             this.conn=conn;
             this.jTableImagenes=jTableImagenes;
         }
        public void loadImagenFromDataBase(String idOrden) {
                    String sql ="select b.id_orden_imagen, b.imagen, b.extension, b.orden \n"+
                                "from far_ordenes_imagenes b \n" +
                                "where b.id_orden = ?";
                // Cleared at the start of each load; rows are appended to columns without clearing
                // the list first.
                cargaIncompleta=false;
                PreparedStatement stmt = null;
                try {
                        stmt = conn.prepareStatement(sql);
                        stmt.setString(1, idOrden);
                        ResultSet rs = stmt.executeQuery();
                        while(rs.next()){
                                Blob blob=rs.getBlob("IMAGEN");
                                // Rows with no image data are skipped, so the list can be shorter
                                // than the number of database rows.
                                if(blob==null)continue;
                                // Blob offsets start at 1, and the length is cast to int to size
                                // the array.
                                byte[] bytes = blob.getBytes(1, (int)blob.length());
						dataGridImagenes bean=new dataGridImagenes();
														
						bean.setIdProductoImagen(rs.getString("id_orden_imagen"));
                        bean.setExtension(rs.getString("extension"));
                        bean.setOrden(rs.getInt("orden"));
                        bean.setImagenGrande(new ImageIcon(bytes));
						// The thumbnail is a 225x225 resized copy, matching the 225-pixel row
						// height set in fireTable; the Blob itself is kept for zoom and save.
						bean.setImagen(new ImageIcon(FicherosTools.createResizedCopy(bytes, 225, 225, false,bean.getExtension())));
						bean.setBlobData(blob);
                                columns.add(bean);

                        }

                        rs.close();
                        stmt.close();
						fireTable();
                } catch (Exception ex) {cargaIncompleta=true;ex.printStackTrace();}
                finally {if(stmt!=null){try{stmt.close();}catch(Exception ex){ex.printStackTrace();}}}

        }
		
		public void fireTable(){
				// Setting the model again makes the table reread the list after any change;
				// because the selection is cleared, a later Borrar needs a new row click.
				jTableImagenes.setModel(dataModel);
				jTableImagenes.setRowHeight(225);   
				jTableImagenes.setFont(new Font("Tahoma", 0, 13));
				jTableImagenes.clearSelection();
		}
        public ArrayList<dataGridImagenes> getColumns() {
            return this.columns;
        }
        public void agregarImagen(){
            String imagenExtension="";
            try{
                JFileChooser jfc = new JFileChooser();
                // Only the image filter is offered, so the chooser lists png, gif, jpg, jpeg and
                // webp files.
                jfc.setAcceptAllFileFilterUsed(false);
                FileFilter filter = new FileNameExtensionFilter("Imagenes (*.png, *.gif, *.jpg, *.jpeg, *.webp)", "png","gif","jpg","jpeg","webp");
                jfc.addChoosableFileFilter(filter);
                // Cancel or close returns without changes.
                if(jfc.showOpenDialog(new Frame())!=JFileChooser.APPROVE_OPTION)return;
                File f=jfc.getSelectedFile();if(f==null)return;
                byte[] byteImagen=Gt.InputStream_To_Byte(new FileInputStream(f));
				
                imagenExtension=FicherosTools.getFileExtension(f);
				
                             dataGridImagenes bean=new dataGridImagenes();
                                                            
							// New images get id "0" and orden 0; guardar uses neither and takes
							// orden from the list position.
							bean.setIdProductoImagen("0");
                            bean.setExtension(imagenExtension);
                            bean.setOrden(0);
                            bean.setImagenGrande(new ImageIcon(byteImagen));
							bean.setImagen(new ImageIcon(FicherosTools.createResizedCopy(byteImagen, 225, 225, false,bean.getExtension())));
							// Held as an in-memory SerialBlob, so zoom and save read it the same
							// way as a database Blob.
							bean.setBlobData(new SerialBlob(byteImagen));
                            columns.add(bean);
                fireTable();
            }catch(Exception e1){System.out.println(e1);}
        }
        public void eliminarImagen(){
            // Does nothing without a selection; otherwise the selected row's index removes the
            // same list entry.
            if(jTableImagenes.getSelectedRow()<0)return;
            columns.remove(jTableImagenes.getSelectedRow());
			fireTable();
        }
        /**
         * Returns, in execution order, the SQL text of each statement that ran, paired with its
         * image bytes (null for the delete).
         */
        public ArrayList<dataListImagenes> guardar(Connection conn,String idOrden)throws Exception{
            if(cargaIncompleta)throw new Exception("No se cargaron todas las imagenes de la orden; no se pueden guardar.");
            String sql="";
            PreparedStatement stmt=null;
            ArrayList<dataListImagenes> list=new ArrayList<dataListImagenes>();
            
            try{                
                // The delete and the inserts run as separate prepared statements on the given
                // connection, and committing or rolling back is left to the caller.
                stmt=conn.prepareStatement("delete from far_ordenes_imagenes where id_orden = ?");
                stmt.setString(1,idOrden);
                stmt.executeUpdate();
                stmt.close();
                // Text form of the same delete, with the id escaped by quoteText, kept only for
                // the returned list.
                sql="delete from far_ordenes_imagenes where id_orden = '"+quoteText(idOrden)+"'";
                list.add(new dataListImagenes(sql,null));
    
				for (int i=0;i<columns.size();i++){
					stmt=conn.prepareStatement("insert into far_ordenes_imagenes(id_orden,imagen,otro,extension,orden,id_usuario_crea)" +
							"values(?,?,?,?,?,?)");
					stmt.setString(1,idOrden);
					stmt.setBlob(2,columns.get(i).getBlobData());
                    stmt.setObject(3,null,Types.VARCHAR);
					stmt.setString(4,String.valueOf(columns.get(i).getExtension()));
					// The position in the list becomes the stored orden, so after additions or
					// deletions the images are numbered again from 0.
					stmt.setInt(5,i);
					stmt.setString(6,String.valueOf(FrameMain.idUsuario));
					stmt.executeUpdate();
					stmt.close();
					// The text form keeps ? for imagen and otro, and the image bytes travel beside
					// it in the list entry.
					sql="insert into far_ordenes_imagenes(id_orden,imagen,otro,extension,orden,id_usuario_crea)" +
							"values(" +
							"'"+quoteText(idOrden)+"'," +
							"?," +
							"?," +
							"'"+quoteText(String.valueOf(columns.get(i).getExtension()))+"'," +
							+i+"," +
							"'"+quoteText(String.valueOf(FrameMain.idUsuario))+"'" +
							")";
                    list.add(new dataListImagenes(sql,columns.get(i).getBlobData().getBytes(1, (int)columns.get(i).getBlobData().length())));
				}
            }catch(Exception ex){list.clear();throw ex;}
            finally{
                if(stmt!=null){try{stmt.close();}catch(Exception ex){Ap.getMensajeError(ex.getMessage());}}
            }
            return list;
        }
        private static String quoteText(String value){
            // Doubles backslashes and single quotes, so a'b\c becomes a''b\\c; null stays null.
            return value==null?null:value.replace("\\", "\\\\").replace("'", "''");
        }
	/**
	 * Non-static inner class, so each instance needs an enclosing table object. imagen is the
	 * 225-pixel thumbnail shown in the table, imagenGrande the full-size icon, blobData the
	 * original bytes used for zoom and save, and idProductoImagen the database id or "0" for an
	 * unsaved image.
	 */
	public class dataGridImagenes{
        private String idProductoImagen,extension;
		private ImageIcon imagen,imagenGrande;
        private Integer orden;
		private Blob blobData;
		public String getIdProductoImagen() {return idProductoImagen;}
		public void setIdProductoImagen(String idProductoImagen) {this.idProductoImagen = idProductoImagen;}
		public ImageIcon getImagen() {return imagen;}
		public void setImagen(ImageIcon imagen) {this.imagen = imagen;}
		public ImageIcon getImagenGrande() {	return imagenGrande;}
		public void setImagenGrande(ImageIcon imagenGrande) {this.imagenGrande = imagenGrande;}
		public String getExtension() {return extension;}
		public void setExtension(String extension) {this.extension = extension;}
		public Integer getOrden() {return orden;}
		public void setOrden(Integer orden) {this.orden = orden;}
		public Blob getBlobData() {return blobData;}
		public void setBlobData(Blob blobData) {this.blobData = blobData;}
    }
	/**
	 * Pair of SQL text and image bytes that guardar returns.
	 */
	public class dataListImagenes {
		private String sql;
		private byte[] imagen;
        public dataListImagenes(String sql,byte[] imagen){setImagen(imagen);setSql(sql);}
		public String getSql() {return sql;}
		public void setSql(String sql) {this.sql = sql;}
		public byte[] getImagen() {return imagen;}
		public void setImagen(byte[] imagen) {this.imagen = imagen;}
	}

}
