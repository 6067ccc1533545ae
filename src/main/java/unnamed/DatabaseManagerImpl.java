/*
 * Runs deletes, updates and raw SQL for entity classes against one SQLite database, opened in
 * private mode under the config's name. Each delete and update first looks up the entity's
 * EntityTable with the inherited getDao and calls createTableIfAbsent on it through table(). It
 * then builds quoted SQL with ? placeholders and hands it, with its arguments, to execSqlInfo,
 * which compiles, binds and runs it. Calls that take an entity match rows by its id column through
 * idClause. Failures from the database reach the caller as a DbException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The database manager over one SQLite file of the app, named by its {@link DaoConfig}. A table is
 * created the first time a statement needs it.
 */
public final class DatabaseManagerImpl extends AbstractDbManager {
    /**
     * Shared by all instances and used only to turn Character bind arguments into their stored
     * form.
     */
    private static final CharacterConverter CHARACTERS = new CharacterConverter();

    private final DaoConfig daoConfig;
    private final SQLiteDatabase database;

    public DatabaseManagerImpl(Context context, DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
        this.database = context.openOrCreateDatabase(daoConfig.getDbName(), Context.MODE_PRIVATE, null);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public int delete(Class<?> entityType, WhereClause whereBuilder) throws DbException {
        return execSqlInfo("DELETE FROM \"" + table(entityType).getName() + "\" WHERE " + whereBuilder.getSql(),
            whereBuilder.getValue());
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        execSqlInfo("DELETE FROM \"" + table(entityType).getName() + "\"");
    }

    @Override
    public void delete(Object entity) throws DbException {
        // Targets the rows whose id column equals this entity's id value.
        delete(entity.getClass(), idClause(entity));
    }

    @Override
    public int update(Class<?> entityType, WhereClause whereBuilder, KeyValuePair... nameValuePairs)
        throws DbException {
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table(entityType).getName()).append("\" SET ");
        List<Object> args = new ArrayList<>();
        for (KeyValuePair pair : nameValuePairs) {
            // The first pair opens with a bare quote and later ones with a comma, so pairs a and b
            // give SET "a" = ?, "b" = ?, with args holding their values in placeholder order.
            sql.append(args.isEmpty() ? "\"" : ", \"").append(pair.key).append("\" = ?");
            args.add(pair.value);
        }
        args.add(whereBuilder.getValue());
        return execSqlInfo(sql.append(" WHERE ").append(whereBuilder.getSql()).toString(), args.toArray());
    }

    /** Stores the named columns of the entity, or all but its id when none is named. */
    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        EntityTable<?> table = getDao(entity.getClass());
        List<KeyValuePair> pairs = new ArrayList<>();
        // With no names given, every mapped column is taken in the table's column order; the check
        // below skips the id, so it stays the row key and is never rewritten.
        for (String name : updateColumnNames.length > 0 ? List.of(updateColumnNames) : table.getColumns().keySet()) {
            if (!name.equals(table.getIdName())) {
                pairs.add(new KeyValuePair(name, table.getColumnValue(entity, name)));
            }
        }
        update(entity.getClass(), idClause(entity), pairs.toArray(new KeyValuePair[0]));
    }

    @Override
    public Cursor execQuery(String sql, String... selectionArgs) throws DbException {
        try {
            return database.rawQuery(sql, selectionArgs);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    @Override
    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    @Override
    public int execSqlInfo(String sql, Object... bindArgs) throws DbException {
        // try-with-resources closes the compiled statement whether it runs or throws.
        try (SQLiteStatement statement = database.compileStatement(sql)) {
            for (int i = 0; i < bindArgs.length; i++) {
                Object arg = bindArgs[i];
                // SQLite bind positions start at 1, hence i + 1; a Character goes through the
                // shared converter first, and any other value goes to DatabaseUtils as it is.
                DatabaseUtils.bindObjectToProgram(statement, i + 1,
                    arg instanceof Character ? CHARACTERS.toDbValue((Character) arg) : arg);
            }
            // The result is the number of rows that the DELETE or UPDATE changed.
            return statement.executeUpdateDelete();
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    private EntityTable<?> table(Class<?> entityType) throws DbException {
        EntityTable<?> table = getDao(entityType);
        // Runs before the caller builds SQL that names the table.
        createTableIfAbsent(table);
        return table;
    }

    private WhereClause idClause(Object entity) throws DbException {
        EntityTable<?> table = getDao(entity.getClass());
        Object id = table.getIdName() == null ? null : table.getColumnValue(entity, table.getIdName());
        // This fails both when the class has no id column and when its id field holds null, so a
        // delete or update by entity never runs without a key.
        if (id == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        return new WhereClause(table.getIdName(), "=", id);
    }
}
