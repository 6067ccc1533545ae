package unnamed;

import android.database.Cursor;

import org.xutils.ex.DbException;

/**
 * A database of entity tables (classes marked with xutils' {@code @Table} and {@code @Column}):
 * deletes and updates by entity or by where clause, and raw SQL whose values are bound.
 */
public interface DatabaseManager {

    int delete(Class<?> entityType, WhereClause whereBuilder) throws DbException;

    void delete(Class<?> entityType) throws DbException;

    void delete(Object entity) throws DbException;

    int update(Class<?> entityType, WhereClause whereBuilder, KeyValuePair... nameValuePairs) throws DbException;

    void update(Object entity, String... updateColumnNames) throws DbException;

    void dropAllTables() throws DbException;

    <T> EntityTable<T> getDao(Class<T> entityType) throws DbException;

    DaoConfig getDaoConfig();

    Cursor execQuery(String sql, String... selectionArgs) throws DbException;

    void execNonQuery(String sql) throws DbException;

    /** Runs one statement with its values bound in order; returns the rows it changed. */
    int execSqlInfo(String sql, Object... bindArgs) throws DbException;

    interface TableCreateListener {
        void onTableCreated(DatabaseManager db, EntityTable<?> table);
    }

    /** Which database file to open, and who hears of new tables. */
    final class DaoConfig {
        private final String dbName;
        private TableCreateListener tableCreateListener;

        public DaoConfig(String dbName) {
            this.dbName = dbName;
        }

        public String getDbName() {
            return dbName;
        }

        public TableCreateListener getTableCreateListener() {
            return tableCreateListener;
        }

        public DaoConfig setTableCreateListener(TableCreateListener tableCreateListener) {
            this.tableCreateListener = tableCreateListener;
            return this;
        }
    }
}
