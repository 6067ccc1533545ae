package unnamed;

import android.database.Cursor;

import org.xutils.db.sqlite.ColumnDbType;

/**
 * Converts a field's value to the value stored in its column and back.
 */
public interface ColumnConverter<T> {
    Object toDbValue(T fieldValue);

    ColumnDbType getColumnDbType();

    T getFieldValue(Cursor cursor, int index);
}
