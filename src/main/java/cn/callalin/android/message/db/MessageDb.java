package cn.callalin.android.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.entity.MessageItemEntity;

/**
 * The messages kept on the device (message_center.db): one row a message, with its group and whether it was read.
 */
public class MessageDb extends SQLiteOpenHelper {
    private static final String TABLE = "t_message";
    private static MessageDb instance;

    private MessageDb(Context context) {
        super(context, "message_center.db", null, 1);
    }

    public static synchronized MessageDb getInstance() {
        if (instance == null) {
            instance = new MessageDb(CallalinConfig.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (message_id text primary key, group_id text, group_title text,"
                + " title text, content text, action_url text, create_time integer, is_read integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores messages not yet kept; one already kept keeps its read mark. Returns how many were new. */
    public int saveItems(List<MessageItemEntity> items) {
        int added = 0;
        SQLiteDatabase db = getWritableDatabase();
        for (MessageItemEntity item : items) {
            ContentValues values = new ContentValues();
            values.put("message_id", item.getMessageId());
            values.put("group_id", item.getGroupId());
            values.put("group_title", item.getGroupTitle());
            values.put("title", item.getTitle());
            values.put("content", item.getContent());
            values.put("action_url", item.getActionUrl());
            values.put("create_time", item.getCreateTime());
            if (db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                added++;
            }
        }
        return added;
    }

    /** The group's messages, newest first. */
    public List<MessageItemEntity> getItemList(String groupId) {
        List<MessageItemEntity> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, "group_id = ?", new String[]{groupId},
                null, null, "create_time desc");
        try {
            while (cursor.moveToNext()) {
                MessageItemEntity item = new MessageItemEntity();
                item.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
                item.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                item.setGroupTitle(cursor.getString(cursor.getColumnIndex("group_title")));
                item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                item.setActionUrl(cursor.getString(cursor.getColumnIndex("action_url")));
                item.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                item.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) != 0);
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** The group with its newest message's group title and its unread count; null when it holds no message. */
    public MessageGroupEntity getGroup(String groupId) {
        Cursor cursor = getReadableDatabase().rawQuery("select group_title,"
                + " (select count(*) from " + TABLE + " where group_id = ? and is_read = 0) from " + TABLE
                + " where group_id = ? order by create_time desc limit 1", new String[]{groupId, groupId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MessageGroupEntity group = new MessageGroupEntity();
            group.setGroupId(groupId);
            group.setTitle(cursor.getString(0));
            group.setUnreadCount(cursor.getInt(1));
            return group;
        } finally {
            cursor.close();
        }
    }

    /** Marks the group's messages read; returns how many were unread. */
    public int markGroupRead(String groupId) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        return getWritableDatabase().update(TABLE, values, "group_id = ? and is_read = 0", new String[]{groupId});
    }
}
