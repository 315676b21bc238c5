// Stand-in for xUtils 2's DbUtils: a small reflection ORM over android.database.sqlite. A bean class
// annotated with @Table maps to that table; every non-static field of type String, int, double or
// boolean is a column named exactly like the field (other types are skipped); the int field "id" is
// the INTEGER PRIMARY KEY AUTOINCREMENT key. Tables are created on first write, running the
// annotation's execAfterTableCreated SQL once. Reads of a missing table give null. Values are bound
// as parameters. Writes are serialised on the instance.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    /**
     * Keyed by the resolved database path and guarded by create's class lock; an entry whose
     * database has been closed is replaced on the next create.
     */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    /**
     * Each bean class is reflected once and then reused by every DbUtils instance; tableOf guards
     * it by locking the map itself.
     */
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    /**
     * Table names already confirmed or created, so tableExists queries sqlite_master only for a
     * name it has not seen; names are added here and never removed.
     */
    private final Set<String> knownTables = Collections.synchronizedSet(new HashSet<String>());

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file (the name is a file under the app's databases folder). */
    public static synchronized DbUtils create(Context context, String dbName) {
        // The key is the full path, while openOrCreateDatabase takes the bare name; both point at
        // the same file under the app's databases folder.
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils db = INSTANCES.get(path);
        // A closed database is reopened; otherwise every caller for that path shares the one
        // SQLiteDatabase.
        if (db == null || !db.database.isOpen()) {
            // The application context is used, so the cached instance does not keep the caller's
            // Context alive.
            db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, db);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---------------------------------------------------------------- reads

    public <T> T findFirst(Selector selector) throws DbException {
        // Limit 1 goes into the SQL; null comes back both when the table has not been created yet
        // and when no row matches.
        List<T> list = query(selector, 1);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        // Passes -1 as the limit; the result is null, not an empty list, while the table does not
        // exist.
        return query(selector, -1);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            // Any failure, runtime errors included, becomes a DbException; the caller owns the
            // returned cursor and must close it.
            return database.rawQuery(sql, null);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        try {
            // Bind arguments go to rawQuery as strings; the caller closes the cursor.
            return database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, int limit) throws DbException {
        // The mapping is resolved before the existence check, so a class without @Table or an int
        // id fails even when no table exists.
        TableInfo table = tableOf(selector.getEntityType());
        if (!tableExists(table)) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        // Each row is turned into a bean by TableInfo.read; the finally block closes the cursor
        // even when a row fails to map.
        Cursor cursor = execQuery(selector.toSqlInfo(table.name, limit));
        try {
            while (cursor.moveToNext()) {
                result.add((T) table.read(cursor));
            }
        } catch (Exception e) {
            // Reflection failures while building a bean, such as a missing no-argument
            // constructor, surface as DbException.
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---------------------------------------------------------------- writes

    public synchronized void save(Object entity) throws DbException {
        TableInfo table = tableOf(entity.getClass());
        // The table is created on first save; withId false leaves the id out of the INSERT, so the
        // row always gets a new autoincrement id and the bean's id field is not written back.
        createTableIfNotExist(table);
        insert(table, entity, false);
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // The first element's class picks the table for the whole list; an element of another
        // class makes Field.get throw, which becomes a DbException.
        TableInfo table = tableOf(entities.get(0).getClass());
        createTableIfNotExist(table);
        // One transaction for the batch: if any insert throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back every row.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(table, entity, false);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** id == 0: insert and write the new id back; otherwise insert or replace the row with that id. */
    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        TableInfo table = tableOf(entities.get(0).getClass());
        createTableIfNotExist(table);
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                // Example: for beans with ids 0 and 7, the first is inserted and its id set to the
                // new rowid, and the row with id 7 is inserted or replaced as a whole.
                insert(table, entity, true);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = tableOf(entityType);
        if (!tableExists(table)) {
            return;
        }
        // A missing table makes delete a no-op with no error.
        String sql = "DELETE FROM \"" + table.name + "\"";
        Object[] args = new Object[0];
        // A null builder, or one whose SQL is empty, deletes every row; otherwise its SQL follows
        // WHERE and its args are bound in order.
        if (whereBuilder != null && whereBuilder.toSql().length() > 0) {
            sql += " WHERE " + whereBuilder.toSql();
            args = whereBuilder.getArgs();
        }
        exec(sql, args);
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        TableInfo table = tableOf(entityType);
        if (tableExists(table)) {
            // Same as delete with no WhereBuilder; a missing table is skipped silently.
            exec("DELETE FROM \"" + table.name + "\"", new Object[0]);
        }
    }

    /** UPDATE the named columns (all columns when none are named) of the row with the entity's id. */
    public synchronized void update(Object entity, String... columns) throws DbException {
        TableInfo table = tableOf(entity.getClass());
        // A missing table makes update do nothing; the row is matched only by the entity's id, so
        // a bean whose id is still 0 updates no row, since autoincrement ids start at 1.
        if (tableExists(table)) {
            updateRow(table, entity, columns);
        }
    }

    public synchronized void updateAll(List<?> entities, String... columns) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        TableInfo table = tableOf(entities.get(0).getClass());
        if (!tableExists(table)) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                updateRow(table, entity, columns);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Named columns are looked up ignoring case; a name that is not a mapped column throws before
     * any SQL runs, and "id" is among those names, since it is not in columns.
     */
    private void updateRow(TableInfo table, Object entity, String[] columns) throws DbException {
        List<Field> fields = new ArrayList<Field>();
        if (columns == null || columns.length == 0) {
            fields.addAll(table.columns);
        } else {
            for (String column : columns) {
                Field f = table.column(column);
                if (f == null) {
                    throw new DbException("no column " + column + " in " + table.name);
                }
                fields.add(f);
            }
        }
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
        // One argument per SET column plus the id last, e.g. update(bean, "name", "price") gives
        // UPDATE "t" SET "name" = ?, "price" = ? WHERE "id" = ? with three arguments.
        Object[] args = new Object[fields.size() + 1];
        for (int i = 0; i < fields.size(); i++) {
            // The field's declared name is written, not the name passed, so asking for "NAME"
            // still sets the column "name".
            sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" = ?");
            args[i] = table.get(fields.get(i), entity);
        }
        sql.append(" WHERE \"id\" = ?");
        args[fields.size()] = table.get(table.id, entity);
        exec(sql.toString(), args);
    }

    private void insert(TableInfo table, Object entity, boolean withId) throws DbException {
        // The id is kept only for saveOrUpdateAll with a nonzero id; save and saveAll never send
        // it.
        boolean keepId = withId && ((Integer) table.get(table.id, entity)) != 0;
        List<Field> fields = new ArrayList<Field>(table.columns);
        if (keepId) {
            fields.add(table.id);
        }
        // INSERT OR REPLACE makes SQLite delete any existing row with the same id before
        // inserting, so columns the bean does not map lose their old values.
        StringBuilder sql = new StringBuilder(keepId ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"")
                .append(table.name).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < fields.size(); i++) {
            // Example: a bean with columns name and price and kept id 7 gives INSERT OR REPLACE
            // INTO "t" ("name", "price", "id") VALUES (?, ?, ?).
            sql.append(i == 0 ? "\"" : ", \"").append(fields.get(i).getName()).append('"');
            marks.append(i == 0 ? "?" : ", ?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        try {
            SQLiteStatement statement = database.compileStatement(sql.toString());
            try {
                for (int i = 0; i < fields.size(); i++) {
                    bind(statement, i + 1, table.get(fields.get(i), entity));
                }
                // With an INTEGER PRIMARY KEY, the returned rowid is the new id.
                long rowId = statement.executeInsert();
                if (withId && !keepId) {
                    // The rowid is narrowed to int, so a rowid above Integer.MAX_VALUE would be
                    // truncated.
                    table.id.setInt(entity, (int) rowId);
                }
            } finally {
                statement.close();
            }
        } catch (DbException e) {
            throw e;
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql, Object[] args) throws DbException {
        try {
            // Used for DELETE, UPDATE and table creation alike; arguments are bound by position
            // starting at 1.
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                for (int i = 0; i < args.length; i++) {
                    bind(statement, i + 1, args[i]);
                }
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    /**
     * Booleans are stored as 0 or 1 integers, Integer and Long as INTEGER, Double and Float as
     * REAL, null as NULL, and anything else as its toString text; TableInfo.read turns any nonzero
     * int back into true.
     */
    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    // ---------------------------------------------------------------- tables

    private boolean tableExists(TableInfo table) throws DbException {
        // A cached name skips the sqlite_master lookup.
        if (knownTables.contains(table.name)) {
            return true;
        }
        // NOCASE follows SQLite's case-insensitive table names, so a table created as "Goods" is
        // found when "goods" is asked for.
        Cursor cursor = execQuery(new SqlInfo(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", table.name));
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                knownTables.add(table.name);
                return true;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private void createTableIfNotExist(TableInfo table) throws DbException {
        if (tableExists(table)) {
            return;
        }
        // id is always the first column; String fields become TEXT, double REAL, and int and
        // boolean INTEGER.
        StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(table.name)
                .append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : table.columns) {
            Class<?> t = f.getType();
            sql.append(", \"").append(f.getName()).append("\" ")
                    .append(t == String.class ? "TEXT" : t == double.class ? "REAL" : "INTEGER");
        }
        sql.append(')');
        // The CREATE and the execAfterTableCreated SQL share one transaction, so a failing extra
        // statement also rolls back the new table.
        database.beginTransaction();
        try {
            exec(sql.toString(), new Object[0]);
            if (table.execAfterTableCreated.length() > 0) {
                exec(table.execAfterTableCreated, new Object[0]);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Reached only when no statement threw, so a failed creation is not remembered and is
        // tried again on the next write.
        knownTables.add(table.name);
    }

    private static TableInfo tableOf(Class<?> type) throws DbException {
        synchronized (TABLES) {
            TableInfo info = TABLES.get(type);
            if (info == null) {
                // A class that fails to map is not cached, so the DbException is thrown again on
                // every call.
                info = new TableInfo(type);
                TABLES.put(type, info);
            }
            return info;
        }
    }

    /** The mapping of one bean class: table name, id field and column fields. */
    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final String execAfterTableCreated;
        final Field id;
        final List<Field> columns = new ArrayList<Field>();

        TableInfo(Class<?> type) throws DbException {
            Table table = type.getAnnotation(Table.class);
            if (table == null) {
                throw new DbException(type.getName() + " has no @Table");
            }
            this.type = type;
            // Without a name, the class name with dots turned into underscores is used, e.g.
            // a.b.Goods becomes a_b_Goods.
            this.name = table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            this.execAfterTableCreated = table.execAfterTableCreated();
            Field idField = null;
            // Only the class's own fields are mapped, not inherited ones, and column order follows
            // getDeclaredFields, whose order the JDK does not specify.
            for (Field f : type.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Only the primitives int, double and boolean and String are mapped, so boxed
                // fields such as Integer are skipped, as are the synthetic fields of inner
                // classes.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
                        || !(t == String.class || t == int.class || t == double.class || t == boolean.class)) {
                    continue;
                }
                f.setAccessible(true);
                // The key must be a primitive int named exactly "id".
                if ("id".equals(f.getName()) && t == int.class) {
                    idField = f;
                } else {
                    columns.add(f);
                }
            }
            // Every mapped class has an int id, which update and saveOrUpdateAll rely on to
            // address a row.
            if (idField == null) {
                throw new DbException(type.getName() + " has no int id field");
            }
            this.id = idField;
        }

        Field column(String name) {
            for (Field f : columns) {
                // Matched ignoring case, and the first matching field wins.
                if (f.getName().equalsIgnoreCase(name)) {
                    return f;
                }
            }
            return null;
        }

        Object get(Field f, Object entity) throws DbException {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        Object read(Cursor cursor) throws Exception {
            // Needs a no-argument constructor that reflection can call from here; NULL columns
            // leave the field at the value the constructor gave it.
            Object entity = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String col = cursor.getColumnName(i);
                // "id" is matched exactly while other names ignore case; a result column that
                // matches no field, such as an alias in a custom query, is skipped.
                Field f = "id".equals(col) ? id : column(col);
                if (f == null || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(entity, cursor.getString(i));
                } else if (t == int.class) {
                    f.setInt(entity, cursor.getInt(i));
                } else if (t == double.class) {
                    f.setDouble(entity, cursor.getDouble(i));
                } else {
                    // Only boolean fields reach this branch, since the mapping keeps just four
                    // types.
                    f.setBoolean(entity, cursor.getInt(i) != 0);
                }
            }
            return entity;
        }
    }
}
