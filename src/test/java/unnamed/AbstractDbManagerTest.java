/*
 * Tests DatabaseManagerImpl on a real SQLite database under Robolectric. A Person entity goes
 * through getDao and its table is created. Rows are inserted by raw SQL, then updated, deleted and
 * dropped through the manager and read back by SQL. The table-create listener collects each table
 * it hears about, so creations can be counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@RunWith(RobolectricTestRunner.class)
public class AbstractDbManagerTest {
    /**
     * The onCreated SQL runs after the table is made; the first test checks that this index
     * exists.
     */
    @Table(name = "person", onCreated = "CREATE INDEX person_name ON person(name)")
    public static class Person {
        @Column(name = "id", isId = true)
        Integer id;
        @Column(name = "name")
        String name;
        @Column(name = "grade")
        Character grade;

        Person(Integer id, String name, Character grade) {
            this.id = id;
            this.name = name;
            this.grade = grade;
        }
    }

    private final List<EntityTable<?>> created = new ArrayList<>();
    private final DatabaseManagerImpl db = new DatabaseManagerImpl(RuntimeEnvironment.getApplication(),
        new DatabaseManager.DaoConfig("test.db").setTableCreateListener((manager, table) -> created.add(table)));

    private String query(String sql) throws DbException {
        try (Cursor cursor = db.execQuery(sql)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    private String rows() throws DbException {
        // Joins the id, name and grade of each row in id order, separated by spaces; on an empty
        // table group_concat gives NULL and rows() returns null.
        return query("SELECT group_concat(id || name || grade, ' ') FROM (SELECT * FROM person ORDER BY id)");
    }

    @Test
    public void createsEachTableOnceRunsItsSqlAndTellsTheListener() throws DbException {
        EntityTable<Person> dao = db.getDao(Person.class);
        assertSame(dao, db.getDao(Person.class));
        db.createTableIfAbsent(dao);
        db.createTableIfAbsent(dao);
        // The second create call must neither create the table nor notify the listener again.
        assertEquals(List.of(dao), created);
        assertEquals("1", query("SELECT COUNT(*) FROM sqlite_master WHERE type='index' AND name='person_name'"));
    }

    @Test
    public void dropAllTablesDropsEveryTableAndMarksThemNotCreated() throws DbException {
        EntityTable<Person> dao = db.getDao(Person.class);
        db.createTableIfAbsent(dao);
        db.dropAllTables();
        assertEquals("0", query("SELECT COUNT(*) FROM sqlite_master WHERE type='table'"));
        assertFalse(dao.isTableCreated());
        // After the drop, getDao hands out a new table object, not the cached one.
        assertNotSame(dao, db.getDao(Person.class));
    }

    @Test
    public void deleteAndUpdateByClauseAndByEntity() throws DbException {
        db.createTableIfAbsent(db.getDao(Person.class));
        for (Object[] row : new Object[][] {{1, "ann", 'A'}, {2, "bob", 'B'}, {3, "cid", 'B'}}) {
            db.execSqlInfo("INSERT INTO person (id, name, grade) VALUES (?, ?, ?)", row);
        }
        // Grades print as codes (65 for A, 66 for B, 67 for C); the two B rows are updated, so 2
        // comes back.
        assertEquals(2, db.update(Person.class, new WhereClause("grade", "=", 'B'), new KeyValuePair("name", "x")));
        // Naming a column writes only that column: row 1 keeps grade A (65) even though the entity
        // has C.
        db.update(new Person(1, "amy", 'C'), "name");
        assertEquals("1amy65 2x66 3x66", rows());
        // With no column named, every column is written, so grade becomes C (67).
        db.update(new Person(1, "al", 'C'));
        assertEquals(1, db.delete(Person.class, new WhereClause("id", ">", 2)));
        // Deleting by entity goes by its id alone, so the null fields don't matter.
        db.delete(new Person(2, null, null));
        assertEquals("1al67", rows());
        db.delete(Person.class);
        assertEquals(null, rows());
    }

    @Test
    public void failuresComeBackAsDbExceptions() {
        assertThrows(DbException.class, () -> db.getDao(Object.class));
        // A null id and an unknown column name fail as DbException; an operator outside the
        // allowed list is refused as the clause is built.
        assertThrows(DbException.class, () -> db.delete(new Person(null, "ann", 'A')));
        assertThrows(DbException.class, () -> db.update(new Person(1, "ann", 'A'), "age"));
        assertThrows(IllegalArgumentException.class, () -> new WhereClause("id", "; DROP TABLE person; --", 1));
    }
}
