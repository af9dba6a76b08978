package cn.callalin.android.common.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.common.config.CommonConfig;

/** The message center's messages: flags 0 is new, 1 is seen. */
public final class MessageStore {

    private static SQLiteDatabase database;

    private MessageStore() {
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = CommonConfig.getContext().openOrCreateDatabase("message_center.db", Context.MODE_PRIVATE, null);
            database.execSQL("create table if not exists message_center (_id integer primary key autoincrement,"
                    + " message_id text unique, title text, url text, flags integer default 0)");
        }
        return database;
    }

    /** Stores a message not seen before; false when it is already there. */
    static boolean add(String id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("message_id", id);
        values.put("title", title);
        values.put("url", url);
        return getDatabase().insertWithOnConflict("message_center", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    private static String get(String column, String id) {
        Cursor cursor = getDatabase().rawQuery("select " + column + " from message_center where message_id=?", new String[]{id});
        try {
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getMessageUrl(String id) {
        return get("url", id);
    }

    public static String getMessageTitle(String id) {
        return get("title", id);
    }

    public static boolean hasNewMessage() {
        Cursor cursor = getDatabase().rawQuery("select count(*) from message_center where flags=0", null);
        try {
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public static void onMessageShown(String id) {
        getDatabase().execSQL("update message_center set flags=1 where message_id=?", new Object[]{id});
    }
}
