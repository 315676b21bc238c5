// Stand-in for xUtils 2's SqlInfo: an SQL text with its bind arguments.
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {
    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public String getSql() {
        return sql;
    }

    /** The bind arguments as strings (null stays null), for SQLiteDatabase.rawQuery. */
    public String[] getBindArgsAsStrArray() {
        if (bindArgs == null) {
            return null;
        }
        String[] out = new String[bindArgs.length];
        for (int i = 0; i < bindArgs.length; i++) {
            out[i] = bindArgs[i] == null ? null : String.valueOf(bindArgs[i]);
        }
        return out;
    }
}
