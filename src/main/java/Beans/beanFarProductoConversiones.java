package Beans;

/**
 * The sale units of a product. Each unit is a {@link Conversion}: the unit, how many base units
 * it holds and the extra percentage charged when selling in it.
 */
public class beanFarProductoConversiones {

    /**
     * One sale unit of a product as a combo item, shown by the unit's name. The sale pickers read
     * its public fields: a quantity in this unit times valorConversion gives base units, and the
     * prices rise by porcentajeExtraVenta percent.
     */
    public static class Conversion {

        public Integer idUnidadMedida;
        public String nombreUnidadMedida;
        public double valorConversion = 1;
        public double porcentajeExtraVenta = 0;

        public Conversion(Integer idUnidadMedida, String nombreUnidadMedida, double valorConversion, double porcentajeExtraVenta) {
            this.idUnidadMedida = idUnidadMedida;
            this.nombreUnidadMedida = nombreUnidadMedida;
            this.valorConversion = valorConversion;
            this.porcentajeExtraVenta = porcentajeExtraVenta;
        }

        @Override
        public String toString() {
            return nombreUnidadMedida;
        }
    }
}
