/*
 * Stores a Character column as its integer code and reads it back by casting the stored int to
 * char, with null mapping to SQL NULL in both directions.
 */
package unnamed;

import android.database.Cursor;

import org.xutils.db.sqlite.ColumnDbType;

public class CharacterConverter implements ColumnConverter<Character> {

    @Override
    public Object toDbValue(Character fieldValue) {
        if (fieldValue == null) {
            return null;
        } else {
            // For example, 'A' is stored as 65.
            return (int) fieldValue;
        }
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

    @Override
    public Character getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }
}
