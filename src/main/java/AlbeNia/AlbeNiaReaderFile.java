/*
 * Turns a supplier's DTE JSON file into a beanJsonDocumento whose detail lines are beanCompra
 * purchase rows. getBeanDte cleans and parses the text, then resolves the issuer to a provider
 * through the shared jsonReaderTools helper. If the provider is unknown or not configured, it
 * opens Swing windows before going on. Depending on the provider's single-product flag, it builds
 * either one line per tax category from the resumen totals or one line per cuerpoDocumento item,
 * then adds lines for certain resumen tributos. Every line goes through agregarItem, which looks
 * up the product and splits prices into with-tax and without-tax values.
 */
package AlbeNia;

import Beans.beanFarProductos;

import Compras.beanCompra;

import Farmacias.FrameMain;

import Ficheros.IngresarProveedor;

import java.io.File;
import java.sql.Connection;

import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AlbeNiaReaderFile {

    /**
     * Shared helper for all database lookups here: provider, operation type, payment form and
     * product. Both getBeanDte and agregarItem call it with the caller's connection.
     */
    jsonReaderTools tools = new jsonReaderTools();

    /**
     * Retorna el bean con toda la informacion del DTE
     * @param conn
     * @param jsonFile  DTE
     * @param idSucursal
     * @param valorIva
     * @param nombreSucursal
     * @param idCentroCosto
     * @return
     */
    public beanJsonDocumento getBeanDte(Connection conn, File jsonFile, String idSucursal, Double valorIva, String nombreSucursal, String idCentroCosto) throws Exception {

        // Strips those marker characters and also every question mark anywhere in the text, not
        // only at the start, before the search for the opening brace.
        String content = FileUtils.readFileToString(jsonFile,"UTF-8").toString().trim().replace("ï»¿","").replace("»","").replace("¿","").replace("?","");                
        // Drops up to 14 leading characters before the first "{". A brace further in is not found,
        // and the JSONObject constructor then gets the text unchanged. Text shorter than the
        // scanned position makes substring throw.
        for(int i = 0; i < 15; i++){            
            if("{".equals(content.substring(i, i+1))){
                content = content.substring(i,content.length());
                break;
            }            
        }
        // Malformed text makes the org.json constructor throw a JSONException, which leaves this
        // method before any provider lookup or window.
        JSONObject json = new JSONObject(content);

        beanJsonDocumento documento = new beanJsonDocumento();        

        // getJSONObject throws when a key is missing, so identificacion, resumen and emisor are
        // required. The two arrays below are optional.
        JSONObject identificacion = json.getJSONObject("identificacion");
        JSONObject resumen = json.getJSONObject("resumen");
        JSONObject emisor = json.getJSONObject("emisor");
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // yields a null array here.
        JSONArray formasPago = resumen.isNull("pagos") ? null : resumen.getJSONArray("pagos");
        JSONArray tributos   = resumen.isNull("tributos") ? null: resumen.getJSONArray("tributos");        
        
        //Consultar el Proveedor Mediante NRC,NIT,DUI,Nombre
        beanDatosProveedor proveedor = tools.getIdProveedor(conn, emisor.getString("nrc"), emisor.getString("nit"), emisor.isNull("dui") ? null : emisor.getString("dui"), emisor.getString("nombre"));

        // The lookup by NRC, NIT, DUI and name found no provider, so a registration window is
        // prefilled from the emisor data.
        if(proveedor.getIdProveedor()== null){            
            JTextField id        = new JTextField();
            IngresarProveedor prov = new IngresarProveedor(null, "", true, conn, "1", id);
            // Every emisor field read here, including direccion and its parts, must be present or
            // getString throws before the window opens.
            prov.setDatosProveedor(emisor.getString("nrc"),emisor.getString("nit"),emisor.getString("nombre"),emisor.getJSONObject("direccion").getString("complemento"),emisor.getString("codActividad"),emisor.getString("descActividad"),emisor.getJSONObject("direccion").getString("departamento"),emisor.getJSONObject("direccion").getString("municipio"),emisor.getString("telefono"),emisor.getString("correo"));
            prov.setVisible(true);
            // The id field is read as soon as setVisible returns, so an empty field means no
            // provider was saved and the import aborts. Otherwise the provider is looked up again
            // by the returned id.
            if(id.getText().equals("")){
                throw new Exception("Proveedor no configurado.");                
            }
            else{
                proveedor = tools.getIdProveedor(conn, id.getText());
            }
        }
        
        // A provider with no single-product setting gets a configuration window first. The
        // proveedor object itself is not reloaded afterwards.
        if (proveedor.getEsProductoUnico() == null){
            proveedorConfiguracion pc = new proveedorConfiguracion(conn, proveedor);
            pc.setVisible(true);
        }

        // Stays null in the single-product branch, where the ternaries always pick the provider's
        // single product code, and is set per item in the detailed branch.
        String idProducto = null;
        Boolean tributoIva = false;

        // The tipoDte code is mapped to an internal id. Later, an id equal to "1" decides whether
        // the single-product taxed line counts its price as before tax.
        documento.setIdTipoOperacion(tools.getIdTipoOperacion(conn, identificacion.get("tipoDte").toString()));
        // Dates are kept as given with slashes instead of dashes, for example 2024-01-31 becoming
        // 2024/01/31.
        documento.setFecha(identificacion.get("fecEmi").toString().replace("-","/"));
        documento.setIdProveedor(proveedor.getIdProveedor());
        documento.setCodigoGeneracion(identificacion.get("codigoGeneracion").toString());
        documento.setNoControl(identificacion.getString("numeroControl"));
        // Precedence for the reception stamp: top-level selloRecibido, then
        // responseMH.selloRecibido, and otherwise an empty string.
        if(json.isNull("selloRecibido")){
            if(json.isNull("responseMH")){
                documento.setSelloRecibido("");
            }
            else{
                documento.setSelloRecibido(json.getJSONObject("responseMH").getString("selloRecibido"));
            }
        }
        else{
            documento.setSelloRecibido(json.getString("selloRecibido"));
        }

        if (formasPago != null){
            // Only the first payment entry is used, even when pagos lists several.
            documento.setIdFormaPago(tools.getIdFormaPago(conn, formasPago.getJSONObject(0).get("codigo").toString()));
            // A null plazo prints as the string "null" and becomes 0 credit days. A missing plazo
            // key makes get throw instead.
            documento.setDiasCredito(formasPago.getJSONObject(0).get("plazo").toString().equals("null") ? 0 : formasPago.getJSONObject(0).getInt("plazo"));
        }
        if(proveedor.getEsProductoUnico()){            
            tributoIva = resumen.getDouble("totalGravada") > 0 ? true : false;           
            
            // Single-product mode builds at most three lines. For a taxed total of 100 with a
            // discount of 10, it adds one unit priced 90 with gravada 90.
            if(resumen.getDouble("totalGravada") > 0){
                documento.addDet(agregarItem(
                                                conn,                                                proveedor.getEsProductoUnico() ? proveedor.getCodigoProductoUnico() : idProducto,
                                                idSucursal,
                                                1.0,
                                                    documento.getIdTipoOperacion().equals("1"),                                                 
                                                resumen.getDouble("totalGravada") > 0 ? valorIva : 0.0,
                                                resumen.getDouble("totalGravada") - resumen.getDouble("descuGravada"),
                                                0.0,
                                                resumen.getDouble("totalGravada") - resumen.getDouble("descuGravada"),
                                                0.0,
                                                0.0,                                                
                                                nombreSucursal,
                                                idCentroCosto));
            }
            // Exempt and non-taxed totals are merged into one exempt line, and only the exempt
            // discount is subtracted. For example 30 + 20 - 5 gives a price and exenta of 45.
            if(resumen.getDouble("totalExenta") + resumen.getDouble("totalNoGravado") > 0){
                documento.addDet(agregarItem(
                                                conn, 
                                                proveedor.getEsProductoUnico() ? proveedor.getCodigoProductoUnico() : idProducto, 
                                                idSucursal, 
                                                1.0, 
                                                    false, 
                                                0.0, 
                                                (resumen.getDouble("totalExenta") + resumen.getDouble("totalNoGravado")) - resumen.getDouble("descuExenta"), 
                                                0.0, 
                                                0.0, 
                                                (resumen.getDouble("totalExenta") + resumen.getDouble("totalNoGravado")) - resumen.getDouble("descuExenta"), 
                                                0.0, 
                                                nombreSucursal, 
                                                idCentroCosto));
            }

            //Producto no sujeto
            if(resumen.getDouble("totalNoSuj") > 0){
                // The non-subject line uses tax rate 0 and puts the net amount in noSujeta. For
                // example 50 - 0 gives 50.
                documento.addDet(agregarItem(
                                                conn, 
                                                proveedor.getEsProductoUnico() ? proveedor.getCodigoProductoUnico() : idProducto, 
                                                idSucursal, 
                                                1.0,                                                 
                                                    false, 
                                                0.0,
                                                resumen.getDouble("totalNoSuj") - resumen.getDouble("descuNoSuj"), 
                                                0.0, 
                                                0.0, 
                                                0.0,
                                                resumen.getDouble("totalNoSuj") - resumen.getDouble("descuNoSuj"), 
                                                nombreSucursal,
                                                idCentroCosto));
            }
        }
        else{
            // The detailed mode requires the cuerpoDocumento array and checks every product code
            // before any line is added, so a partial document is never built.
            JSONArray jsonArrayDetalle = json.getJSONArray("cuerpoDocumento");

            //Verificar que todos los productos del documento esten configurados            
            ConfigurarProductos conf = new ConfigurarProductos(conn, FrameMain.idUsuario);
            // Becomes true if any item code has no product mapped for this provider. Each such
            // code is queued in the configuration window.
            Boolean productosSinConfigurar = false;
            for(int i=0; i < jsonArrayDetalle.length(); i++){
                JSONObject det = jsonArrayDetalle.getJSONObject(i);
                if(tools.getIdProducto(conn, proveedor.getIdProveedor(), det.getString("codigo").toString(), false) == null){
                    conf.agregarItem(proveedor.getIdProveedor(), det.getString("codigo").toString(), det.getString("descripcion"));
                    productosSinConfigurar = true;
                }
            }

            // The window is shown only when something is unmapped. If the user leaves without
            // completing it, the whole import fails.
            if(productosSinConfigurar){
                conf.fireTableModel();
                conf.setVisible(true);
                if(!conf.getProcesoCompleto()){
                    throw new Exception("Los productos no fueron configurados.");
                }
            }
            else{ //Si no hay productos sin configurar cerramos el frame
                // The window was created before the check, so it is disposed here when there is
                // nothing to configure.
                conf.dispose();
            }

            //Agregar items
            for(int i=0; i < jsonArrayDetalle.length(); i++){
                JSONObject det = jsonArrayDetalle.getJSONObject(i);

                if(!det.isNull("ivaItem")){
                    // When ivaItem is present it alone decides tributoIva for this item. Otherwise
                    // the item's tributos list decides: code "20" sets it true and a missing list
                    // sets it false. A list without "20" also sets it false.
                    tributoIva = det.getDouble("ivaItem") > 0 ? false : true;
                }
                else{
                    // Reset for every item so that a flag from a previous item never carries over.
                    tributoIva = false;
                    JSONArray jsonArrayTrbutos = det.isNull("tributos") ? null : det.getJSONArray("tributos");                
                    if (jsonArrayTrbutos != null){
                        for(int j = 0; j < jsonArrayTrbutos.length(); j++){
                            String detTributo = jsonArrayTrbutos.get(j).toString();
                            // Only the tributo code "20" counts. Any number of other codes leaves
                            // the flag false, and a repeated "20" has no extra effect.
                            if("20".equals(detTributo)){
                                tributoIva = true;                            
                            }
                        }
                    }
                    else {
                        tributoIva = false;
                    }
                }
                // By this point every code has been mapped by the configuration step, so this
                // lookup resolves the internal product id for the line.
                idProducto = tools.getIdProducto(conn, proveedor.getIdProveedor(), det.getString("codigo"), true);
                documento.addDet(agregarItem(
                                                conn,
                                                idProducto,
                                                idSucursal,
                                                det.getDouble("cantidad"),
                                                    tributoIva,
                                                valorIva,
                                                det.getDouble("precioUni"),
                                                (det.getDouble("precioUni") * det.getDouble("cantidad")) > 0 ? (det.getDouble("montoDescu") / ((det.getDouble("precioUni") * det.getDouble("cantidad"))) * 100.0) : 0.0,
                                                det.getDouble("ventaGravada"),
                                                det.getDouble("ventaExenta"),
                                                det.getDouble("ventaNoSuj"),                                                
                                                nombreSucursal,
                                                idCentroCosto));
            }
        }
        
        //Verificando Impuesto Ventas Detalle
        if (tributos != null){
            // Each resumen tributo with code "D1" or "C8" adds one extra line on a fixed product
            // code. Its valor is used both as the pre-tax price and as the exempt amount. Other
            // codes are ignored.
            for (int j=0; j < tributos.length(); j++){
                String detTributo = tributos.getJSONObject(j).getString("codigo");
                if ("D1".equals(detTributo)){
                    documento.addDet(agregarItem(
                                                    conn, 
                                                    "FOV01", 
                                                    idSucursal, 
                                                    1.0, 
                                                        true, 
                                                    valorIva, 
                                                    tributos.getJSONObject(j).getDouble("valor"), 
                                                    0.0, 
                                                    0.0, 
                                                    tributos.getJSONObject(j).getDouble("valor"), 
                                                    0.0, 
                                                    nombreSucursal,
                                                    idCentroCosto));
                }
                if ("C8".equals(detTributo)){
                    documento.addDet(agregarItem(
                                                    conn, 
                                                    "COTR01", 
                                                    idSucursal, 
                                                    1.0, 
                                                        true, 
                                                    valorIva, 
                                                    tributos.getJSONObject(j).getDouble("valor"), 
                                                    0.0, 
                                                    0.0, 
                                                    tributos.getJSONObject(j).getDouble("valor"), 
                                                    0.0, 
                                                    nombreSucursal,
                                                    idCentroCosto));
                }
            }        
        }
        // Attaches the provider used for the lines, which is the re-fetched one when it was
        // registered during this call.
        documento.setProveedor(proveedor);
        return documento;
    }

    /**
     * Builds one purchase line. When tributoIva is true, the price is taken as before tax; when it
     * is false, the price is taken as including tax.
     */
    private beanCompra agregarItem(
                                    Connection conn, 
                                    String idProducto, 
                                    String idSucursal,
                                    Double unidades,
                                    Boolean tributoIva,
                                    Double valorIva,                                    
                                    Double precioUnitario, 
                                    Double montoDescuento, 
                                    Double gravada, 
                                    Double exenta,  
                                    Double noSujeta,
                                    String nombreSucursal,
                                    String idCentroCosto) throws Exception{
        beanCompra documentoDet = new beanCompra();        

        // Product data from the database supplies the description, presentation, unit, family and
        // type. The lookup result is used without a null check.
        beanFarProductos productoDte = tools.getIdProducto(conn, idProducto);
        documentoDet.setIdSucursal(idSucursal);
        documentoDet.setIdProducto(idProducto);        
        documentoDet.setUnidades(unidades);
        // With valorIva 0.13 and price 90, tributoIva true gives 90 without tax and 101.7 with
        // tax. tributoIva false gives about 79.65 without tax and 90 with tax.
        documentoDet.setPrecioCompraSinImpuestos(precioUnitario / (tributoIva ? 1 : (1 + valorIva)));
        documentoDet.setPrecioCompraConImpuestos(precioUnitario * (tributoIva ? (1 + valorIva) : 1));
        documentoDet.setDescripcion(productoDte.getNombreProducto());
        documentoDet.setDescuento(montoDescuento);
        documentoDet.setExenta(exenta);
        // The taxed amount follows the same rule as the unit price, so a tax-inclusive 90 is
        // stored as about 79.65.
        documentoDet.setGravada(gravada / (tributoIva ? 1 : (1 + valorIva)));
        documentoDet.setNoSujeto(noSujeta);
        // Lot, expiry and transaction id start empty and used units start at zero, for later steps
        // to fill in.
        documentoDet.setLote("");
        documentoDet.setFechaVencimiento("");        
        documentoDet.setPresentacion(productoDte.getPresentacion());
        documentoDet.setUnidadMedida(productoDte.getUnidadMedida());        
        documentoDet.setUnidadesUtilizadas(0.0);
        documentoDet.setIdFamilia(Integer.toString(productoDte.getIdProductoFamilia()));
        documentoDet.setIdTransaccion("");
        documentoDet.setIdTipoProducto(Integer.toString(productoDte.getIdTipoProducto()));
        documentoDet.setNombreSucursal(nombreSucursal);
        documentoDet.setIsr(0.0);
        // The rate is checked against the raw gravada argument, so a line with no taxed amount
        // carries an IVA of 0.0 whatever valorIva is.
        documentoDet.setIva(gravada > 0 ? valorIva : 0.0);
        documentoDet.setIdCentroCosto(idCentroCosto);

        return documentoDet;
    }    
}
