package cn.callalin.android.core.db;

/**
 * A select statement with its "?" arguments.
 */
public class SqlQuery {
    private final String sql;
    private final String[] args;

    public SqlQuery(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }

    public static SqlQuery create(String sql, String... args) {
        return new SqlQuery(sql, args);
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args;
    }
}
