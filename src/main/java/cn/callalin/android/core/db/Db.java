package cn.callalin.android.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A SQLite database of IdEntity rows. An entity class maps to table "t_" + its name in snake case
 * without a trailing "Entity" (CommentSendPost: t_comment_send_post, DbCacheEntity: t_db_cache), each
 * field to a column of its name in snake case (createTime: create_time), id to "_id". Tables are
 * made from the entities when first used; a database built with a create script (an asset) runs it
 * first. On a new version the callback upgrades the database, or, without one, the tables are
 * dropped and made again.
 */
public class Db {
    private final String name;
    private final int version;
    private final Context context;
    private final String createScriptAsset;
    private final Callback callback;
    private final Set<Class<?>> knownTables = new HashSet<>();
    private SQLiteOpenHelper helper;

    /** Upgrades the database from oldVersion to newVersion. */
    public interface Callback {
        void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
    }

    /** Reads one value from the first row of a query. */
    public interface ValueMapper<T> {
        T map(Cursor cursor);
    }

    /** On the app's context, taken when the database is first used. */
    public Db(String name, int version) {
        this(name, version, null);
    }

    public Db(String name, int version, Context context) {
        this(name, version, context, null, null);
    }

    public Db(String name, int version, Context context, String createScriptAsset, Callback callback) {
        this.name = name;
        this.version = version;
        this.context = context;
        this.createScriptAsset = createScriptAsset;
        this.callback = callback;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            Context base = context != null ? context : CallalinConfig.getContext();
            final Context appContext = base.getApplicationContext() != null ? base.getApplicationContext() : base;
            helper = new SQLiteOpenHelper(appContext, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    if (createScriptAsset != null) {
                        runScript(db, readAsset(appContext, createScriptAsset));
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (callback != null) {
                        callback.onUpgrade(db, oldVersion, newVersion);
                        return;
                    }
                    Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name like 't\\_%' escape '\\'", null);
                    try {
                        while (cursor.moveToNext()) {
                            db.execSQL("drop table if exists " + cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public long insert(IdEntity entity) {
        long id = table(entity.getClass()).insertOrThrow(tableName(entity.getClass()), null, toValues(entity));
        entity.setId(id);
        return id;
    }

    public void insertAll(List<? extends IdEntity> entities) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (IdEntity entity : entities) {
                insert(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int update(IdEntity entity) {
        return table(entity.getClass()).update(tableName(entity.getClass()), toValues(entity), "_id = ?", new String[]{String.valueOf(entity.getId())});
    }

    /** Inserts an entity without id, updates one with. */
    public void save(IdEntity entity) {
        if (entity.getId() == null) {
            insert(entity);
        } else {
            update(entity);
        }
    }

    public int delete(Class<? extends IdEntity> clazz, String where, String[] args) {
        return table(clazz).delete(tableName(clazz), where, args);
    }

    public int delete(Class<? extends IdEntity> clazz, long id) {
        return delete(clazz, "_id = ?", new String[]{String.valueOf(id)});
    }

    public int deleteById(Class<? extends IdEntity> clazz, long id) {
        return delete(clazz, id);
    }

    public <T extends IdEntity> T load(Class<T> clazz, long id) {
        return queryFirst(clazz, SqlQuery.create("select * from " + tableName(clazz) + " where _id = ?", String.valueOf(id)));
    }

    public <T extends IdEntity> T loadById(Class<T> clazz, long id) {
        return load(clazz, id);
    }

    public <T extends IdEntity> T queryById(Class<T> clazz, long id) {
        return load(clazz, id);
    }

    /** The number of rows of the entity's table. */
    public long count(Class<? extends IdEntity> clazz) {
        Cursor cursor = table(clazz).rawQuery("select count(*) from " + tableName(clazz), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public <T extends IdEntity> List<T> queryList(Class<T> clazz, SqlQuery query) {
        Cursor cursor = table(clazz).rawQuery(query.getSql(), query.getArgs());
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first row, or null. */
    public <T extends IdEntity> T queryFirst(Class<T> clazz, SqlQuery query) {
        List<T> list = queryList(clazz, query);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T extends IdEntity> T queryOne(Class<T> clazz, SqlQuery query) {
        return queryFirst(clazz, query);
    }

    /** The mapped first row, or null when the query has none. */
    public <T> T queryValue(ValueMapper<T> mapper, SqlQuery query) {
        Cursor cursor = getDatabase().rawQuery(query.getSql(), query.getArgs());
        try {
            return cursor.moveToFirst() ? mapper.map(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every row of the query, mapped. */
    public <T> List<T> queryValues(ValueMapper<T> mapper, SqlQuery query) {
        Cursor cursor = getDatabase().rawQuery(query.getSql(), query.getArgs());
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                result.add(mapper.map(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Sets the given columns on the rows that match; the number of rows changed. */
    public int updateValues(Class<? extends IdEntity> clazz, ContentValues values, String where, String[] args) {
        return table(clazz).update(tableName(clazz), values, where, args);
    }

    static String tableName(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (name.endsWith("Entity") && name.length() > "Entity".length()) {
            name = name.substring(0, name.length() - "Entity".length());
        }
        return "t_" + snakeCase(name);
    }

    static String snakeCase(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    builder.append('_');
                }
                builder.append(Character.toLowerCase(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private synchronized SQLiteDatabase table(Class<?> clazz) {
        SQLiteDatabase db = getDatabase();
        if (knownTables.add(clazz)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(clazz))
                    .append(" (_id integer primary key autoincrement");
            for (Field field : columns(clazz)) {
                sql.append(", ").append(snakeCase(field.getName())).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** The persisted fields: all instance fields below IdEntity of a supported type. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != IdEntity.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type.isEnum()) {
            return "text";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == byte[].class) {
            return "blob";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "integer";
        }
        return null;
    }

    private static ContentValues toValues(IdEntity entity) {
        ContentValues values = new ContentValues();
        if (entity.getId() != null) {
            values.put("_id", entity.getId());
        }
        try {
            for (Field field : columns(entity.getClass())) {
                String column = snakeCase(field.getName());
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Enum) {
                    values.put(column, ((Enum<?>) value).name());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends IdEntity> T fromCursor(Class<T> clazz, Cursor cursor) {
        try {
            T entity = clazz.newInstance();
            int idIndex = cursor.getColumnIndex("_id");
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                entity.setId(cursor.getLong(idIndex));
            }
            for (Field field : columns(clazz)) {
                int index = cursor.getColumnIndex(snakeCase(field.getName()));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == Date.class) {
                    value = new Date(cursor.getLong(index));
                } else {
                    value = cursor.getBlob(index);
                }
                field.set(entity, value);
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot build " + clazz.getName(), e);
        }
    }

    private static String readAsset(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("no create script " + asset, e);
        }
    }

    private static void runScript(SQLiteDatabase db, String script) {
        for (String statement : script.split(";")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }
}
