/*
 * Round-trips a Character through a real in-memory SQLite table using CharacterConverter's column
 * type, write value and cursor read, for both a letter and null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacterConverterTest {
    @Test
    public void storesTheCodeUnitInAnIntegerColumnAndReadsItBack() {
        CharacterConverter converter = new CharacterConverter();
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (c " + converter.getColumnDbType() + ")");
        db.execSQL("INSERT INTO t VALUES (?), (?)", new Object[] {converter.toDbValue('A'), converter.toDbValue(null)});
        // typeof(c) reports the stored class, showing the char is kept as its numeric code unit
        // rather than as text. ORDER BY rowid keeps the 'A' row first and the null row second.
        try (Cursor cursor = db.rawQuery("SELECT c, typeof(c) FROM t ORDER BY rowid", null)) {
            cursor.moveToNext();
            assertEquals("integer", cursor.getString(1));
            assertEquals(Character.valueOf('A'), converter.getFieldValue(cursor, 0));
            cursor.moveToNext();
            assertNull(converter.getFieldValue(cursor, 0));
        }
        db.close();
    }
}
