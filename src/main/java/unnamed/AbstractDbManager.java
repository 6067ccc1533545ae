/*
 * Caches one EntityTable per entity class and creates each table's schema lazily, while subclasses
 * supply the row-level delete and update operations. getDao builds a descriptor on first request
 * and reuses it afterwards. createTableIfAbsent runs the generated CREATE statement, then any
 * extra SQL the descriptor supplies, then marks the table created and notifies the configured
 * listener. dropAllTables drops every table listed in sqlite_master, resets the created flags and
 * empties the cache, so later getDao calls build fresh descriptors whose tables get created again.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.HashMap;

import org.xutils.ex.DbException;

public abstract class AbstractDbManager implements DatabaseManager {

    /**
     * Keyed by entity class. getDao and dropAllTables guard it by synchronizing on the map itself.
     */
    public final HashMap<Class<?>, EntityTable<?>> entityCache = new HashMap<Class<?>, EntityTable<?>>();

    @Override
    public abstract int delete(Class<?> entityType, WhereClause whereBuilder) throws DbException;

    @Override
    public abstract void delete(Class<?> entityType) throws DbException;
    @Override
    public abstract void delete(Object entity) throws DbException;

    @Override
    public abstract int update(Class<?> entityType, WhereClause whereBuilder, KeyValuePair... nameValuePairs) throws DbException;

    @Override
    public abstract void update(Object entity, String... updateColumnNames) throws DbException;

    @Override
    public void dropAllTables() throws DbException {
        // sqlite_sequence is SQLite's internal AUTOINCREMENT bookkeeping table, so it is left out
        // of the drop list.
        Cursor cursor = execQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence'");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // A failed DROP is logged and the loop moves on, so one bad table does not
                    // stop the rest from being dropped.
                    try {
                        String tableName = cursor.getString(0);
                        execNonQuery("DROP TABLE " + tableName);
                    } catch (Throwable e) {
                        LogHelper.error(e.getMessage(), e);
                    }
                }
                // Flags are reset before the map is cleared, so a caller still holding an older
                // EntityTable goes through createTableIfAbsent again instead of assuming its table
                // exists.
                synchronized (entityCache) {
                    for (EntityTable<?> dao : entityCache.values()) {
                        dao.setTableCreated(false);
                    }
                    entityCache.clear();
                }
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                IoHelper.closeQuietly(cursor);
            }
        }
    }

    @Override
    public <T> EntityTable<T> getDao(Class<T> entityType) throws DbException {
        synchronized (entityCache) {
            // The unchecked cast holds because getDao is the only writer shown, and it stores each
            // table under the class it was built for.
            EntityTable<T> dao = (EntityTable<T>) entityCache.get(entityType);
            if (dao == null) {
                try {
                    dao = new EntityTable<T>(this, entityType);
                } catch (Throwable e) {
                    // Nothing is cached on failure, so the next getDao call for that class tries
                    // again.
                    throw new DbException(e);
                }
                entityCache.put(entityType, dao);
            }
            return dao;
        }
    }

    public void createTableIfAbsent(EntityTable<?> dao) throws DbException {
        // Double-checked: the unlocked test skips locking once created, and the second test stops
        // two threads that both passed the first from running CREATE twice. The lock is the
        // descriptor's runtime class, shared by every EntityTable of that class.
        if (!dao.isTableCreated()) {
            synchronized (dao.getClass()) {
                if (!dao.isTableCreated()) {
                    execSqlInfo(SqlStatementBuilder.buildCreateTableSql(dao));
                    String execAfterTableCreated = dao.getOnCreatedSql();
                    if (!TextUtils.isEmpty(execAfterTableCreated)) {
                        execNonQuery(execAfterTableCreated);
                    }
                    // The flag is set only after the SQL ran without throwing, so a failed create
                    // is retried on the next call. The listener fires once per successful
                    // creation.
                    dao.setTableCreated(true);
                    DatabaseManager.TableCreateListener listener = getDaoConfig().getTableCreateListener();
                    if (listener != null) {
                        listener.onTableCreated(this, dao);
                    }
                }
            }
        }
    }
}
