package sqlbuilder;

/**
 * 提供静态方法, 创建数据库操作常用sql
 */
public class SqlBuilder {

    /**
     * 双引号括住sql合法字段名称<br/>
     * {@code input --> output}    <br/>
     * {@code owner --> "owner"}   <br/>
     */
    public static StringBuilder appendQuoted(StringBuilder sb, String fieldName) {
        // Quoting keeps the name's case and lets reserved words such as user serve as column
        // names.
        return sb.append('"').append(fieldName).append('"');
    }

    /**
     * 符合sql set子句样式的赋值列表<br/>
     * {@code input --> output}  <br/>
     * owner --> "owner"=?       <br/>
     */
    public static StringBuilder appendEqualsPlaceholders(StringBuilder sb, String[] fieldNames) {
        // Commas go only between items, so an empty array leaves sb unchanged.
        for (int i = 0; i < fieldNames.length; ++i) {
            appendQuoted(sb, fieldNames[i]).append("=?");
            if (i < fieldNames.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * 以表名或别名限定的字段名称<br/>
     * {@code inputs --> output}  <br/>
     * ab, owner --> ab."owner"   <br/>
     */
    public static StringBuilder appendQualified(StringBuilder sb, String alias, String column) {
        // alias is appended unquoted; buildDelete and buildUpdate pass it already wrapped in
        // double quotes.
        return sb.append(alias).append(".\"").append(column).append('"');
    }

    /**
     * {@code input --> output}             <br/>
     * owner, lastSeenIn --> "owner","lastSeenIn"   <br/>
     */
    public static StringBuilder appendQuotedList(StringBuilder sb, String[] fieldNames) {
        for (int i = 0, len = fieldNames.length; i < len; i++) {
            sb.append('"').append(fieldNames[i]).append('"');
            if (i < len - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * 创建包含指定个数的参数占位符字符串<br/>
     * {@code input --> output}         <br/>
     * 4 --> ?,?,?,?                    <br/>
     */
    public static StringBuilder appendPlaceholderList(StringBuilder sb, int n) {
        // n of zero or less appends nothing; n = 3 gives ?,?,?.
        for (int i = 0; i < n; ++i) {
            if (i < n - 1) {
                sb.append("?,");
            } else {
                sb.append('?');
            }
        }
        return sb;
    }

    /**
     * 匹配"SET"子句样式的参数占位符<br/>
     * {@code input --> output}      <br/>
     * ab, owner, lastSeenIn --> ab."owner"=?,ab."lastSeenIn"=?  <br/>
     */
    public static StringBuilder appendQualifiedAssignments(StringBuilder sb, String alias, String[] fieldNames) {
        for (int i = 0; i < fieldNames.length; ++i) {
            appendQualified(sb, alias, fieldNames[i]).append("=?");
            if (i < fieldNames.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * sql插入语句  <br/>
     * {@code inputs --> output}   <br/>
     * INSERT INTO , users, id, name --> INSERT INTO "users" ("id","name") VALUES (?,?)
     */
    public static String buildInsert(String prefix, String tableName, String[] fieldNames) {
        // prefix is copied verbatim, so it must end with a space, as in "INSERT INTO ".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append('"').append(tableName).append('"').append(" (");
        // The placeholder count equals fieldNames.length, so values bind in the same order as the
        // column list.
        appendQuotedList(sb, fieldNames).append(") VALUES (");

        //INSERT INTO "users" ("id","name","email") VALUES (?,?,?)
        return appendPlaceholderList(sb, fieldNames.length).append(')').toString();
    }

    /**
     * sql删除语句  <br/>
     * {@code input --> output}                 <br/>
     * users --> DELETE FROM "users"            <br/>
     */
    public static String buildDelete(String tabName, String[] fieldNames) {
        // The quoted name also serves as the qualifier, giving "users"."id"=?.
        String qualifiedTabName = "\"" + tabName + "\"";
        StringBuilder sb = new StringBuilder("DELETE FROM ").append(qualifiedTabName);

        // A null or empty fieldNames gives a statement with no WHERE clause, which affects every
        // row.
        if ((fieldNames != null) && (fieldNames.length > 0)) {
            sb.append(" WHERE ");
            appendQualifiedAssignments(sb, qualifiedTabName, fieldNames);
        }
        return sb.toString();
    }

    /**
     * 根据数据库表表名, 赋值列名, 条件列名, 创建sql更新语句<br/>
     * {@code input --> output}                                    <br/>
     * users, name, id --> UPDATE "users" SET "name"=? WHERE "users"."id"=?  <br/>
     */
    public static String buildUpdate(String tabName, String[] assignFieldNames, String[] eqlFieldNames) {
        String qualifiedTabName = "\"" + tabName + "\"";
        StringBuilder sb = new StringBuilder("UPDATE ").append(qualifiedTabName).append(" SET ");
        // assignFieldNames must not be null, since its length is read.
        appendEqualsPlaceholders(sb, assignFieldNames);
        // As in buildDelete, a null or empty eqlFieldNames leaves out WHERE, so every row is
        // updated.
        if (eqlFieldNames != null && eqlFieldNames.length > 0) {
            sb.append(" WHERE ");
            appendQualifiedAssignments(sb, qualifiedTabName, eqlFieldNames);
        }
        return sb.toString();
    }
}
