// Stand-in for xUtils 2's WhereBuilder: "col op ?" terms (an array with "in" gives "col IN (?, ?)")
// joined by AND, with the values kept as bind arguments. Column names and operators are written as
// given (an empty name yields "WHERE  ?").
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(column).append(' ');
        if (value == null && "=".equals(op)) {
            sql.append("IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            sql.append("IS NOT NULL");
        } else if ("in".equalsIgnoreCase(op) && value instanceof Object[]) {
            Object[] values = (Object[]) value;
            sql.append("IN (");
            for (int i = 0; i < values.length; i++) {
                sql.append(i == 0 ? "?" : ", ?");
                args.add(values[i]);
            }
            sql.append(')');
        } else {
            sql.append("!=".equals(op) ? "<>" : op).append(" ?");
            args.add(value);
        }
        return this;
    }

    /** The WHERE text without the keyword; empty when no term was added. */
    public String toSql() {
        return sql.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }
}
