package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Comparator;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * Shared part of the beans of the reports gathered from every branch's database: reading the
 * rows of one branch's query into beans and sorting the rows of all branches.
 */
public abstract class beanReporte {

    /** Orders texts ignoring case, with null taken as the empty text. */
    static final Comparator<String> TEXTO = (a, b) -> texto(a).compareToIgnoreCase(texto(b));

    /** Reads this bean's columns from the current row of rs. */
    abstract void leer(ResultSet rs) throws SQLException;

    /**
     * Runs the report's query on one branch's connection and adds one bean per row to data,
     * which the threads of the other branches fill at the same time.
     */
    static void cargar(Connection conn, String sql, Vector data, Supplier<? extends beanReporte> nuevo) throws Exception {
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            while (rs.next()) {
                beanReporte bean = nuevo.get();
                bean.leer(rs);
                data.add(bean);
            }
        }
    }

    /** Sorts the rows of all branches, which are all of type T. */
    @SuppressWarnings("unchecked")
    static <T> void ordenar(Vector data, Comparator<T> orden) {
        data.sort(orden);
    }

    static String texto(String s) {
        return s == null ? "" : s;
    }
}
