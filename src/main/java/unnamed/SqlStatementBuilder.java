/*
 * Turns an entity table's name, column map and id name into one CREATE TABLE IF NOT EXISTS
 * statement, choosing a SQLite column type from each field's Java type.
 */
package unnamed;

import org.xutils.db.sqlite.ColumnDbType;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Builds the CREATE TABLE statement of an entity table.
 */
public final class SqlStatementBuilder {
    private SqlStatementBuilder() {
    }

    /**
     * Names are double-quoted and columns follow the map's iteration order; e.g. an Integer id
     * column and a String name column give ("id" INTEGER PRIMARY KEY, "name" TEXT).
     */
    public static String buildCreateTableSql(EntityTable<?> table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getName()).append("\" (");
        String separator = "";
        for (Map.Entry<String, Field> column : table.getColumns().entrySet()) {
            sql.append(separator).append('"').append(column.getKey()).append("\" ")
                .append(columnDbType(column.getValue().getType()));
            if (column.getKey().equals(table.getIdName())) {
                sql.append(" PRIMARY KEY");
            }
            separator = ", ";
        }
        return sql.append(')').toString();
    }

    private static ColumnDbType columnDbType(Class<?> type) {
        // The char and floating-point checks must come before isPrimitive, which is also true for
        // char, float and double and would otherwise turn them into INTEGER.
        if (type == char.class || type == Character.class) {
            return new CharacterConverter().getColumnDbType();
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return ColumnDbType.REAL;
        }
        if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class
            || type == Byte.class || type == Boolean.class) {
            return ColumnDbType.INTEGER;
        }
        return type == byte[].class ? ColumnDbType.BLOB : ColumnDbType.TEXT;
    }
}
