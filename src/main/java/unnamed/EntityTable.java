/*
 * Maps one annotated entity class to its table for the database layer. The constructor reads the
 * table name and the SQL for after creation from @Table, and collects each @Column field, made
 * accessible and keyed by column name, in the order met. getColumnValue reads a field by column
 * name through reflection. isTableCreated asks sqlite_master through the owning DatabaseManager
 * and remembers a positive answer, which setTableCreated can overwrite.
 */
package unnamed;

import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The table of one entity class: its name and SQL to run once created from {@code @Table}, its
 * columns from the fields marked {@code @Column}.
 */
public final class EntityTable<T> {
    private final DatabaseManager db;
    private final String name;
    private final String onCreated;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private String idName;
    private volatile boolean tableCreated;

    public EntityTable(DatabaseManager db, Class<T> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) {
            // Without @Table there is no table name, so construction fails at once.
            throw new IllegalArgumentException(entityType.getName() + " has no @Table");
        }
        this.db = db;
        this.name = table.name();
        this.onCreated = table.onCreated();
        for (Field field : entityType.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                field.setAccessible(true);
                columns.put(column.name(), field);
                // If several fields are marked as id, the last one met wins.
                if (column.isId()) {
                    idName = column.name();
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getOnCreatedSql() {
        return onCreated;
    }

    public Map<String, Field> getColumns() {
        return columns;
    }

    public String getIdName() {
        return idName;
    }

    public Object getColumnValue(Object entity, String columnName) throws DbException {
        Field field = columns.get(columnName);
        // An unknown name fails as a DbException instead of returning null, so a missing column is
        // never mistaken for a null field.
        if (field == null) {
            throw new DbException("no column " + columnName + " in table " + name);
        }
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Until it is known created, asks the database whether the table exists. */
    public boolean isTableCreated() throws DbException {
        // Only a false flag leads to a query; once it is true, no query runs until
        // setTableCreated(false).
        if (!tableCreated) {
            Cursor cursor = db.execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", name);
            try {
                // An empty cursor and a count of 0 both give false.
                tableCreated = cursor.moveToNext() && cursor.getInt(0) > 0;
            } finally {
                IoHelper.closeQuietly(cursor);
            }
        }
        return tableCreated;
    }

    public void setTableCreated(boolean tableCreated) {
        this.tableCreated = tableCreated;
    }
}
