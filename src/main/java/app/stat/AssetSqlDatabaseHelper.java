/*
 * Creates a Db on demand from assets named after the database, and upgrades it by running one SQL
 * asset per version. getDb registers this object as the Db callback, so onUpgrade receives the old
 * and new versions. Each later version's script is read, split on semicolons and run, all inside
 * one transaction.
 */
package app.stat;

import cn.callalin.android.core.utils.Logger;
import util.StreamUtils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.core.db.Db;

import app.database.DbBuilder;

public class AssetSqlDatabaseHelper implements Db.Callback {
    public static final String LOG_TAG = "INC_DB";
    public String mDbName;
    public Db mDb;
    public int mDbVersion;

    public AssetSqlDatabaseHelper(String dbName, int initVersion) {
        mDbName = dbName;
        mDbVersion = initVersion;
    }

    /**
     * For a name of "news" this gives "news_create.sql", which getDb passes to setAssetDir.
     */
    public String getCreateSqlAssetName() {
        return String.format("%s_create.sql", mDbName);
    }

    /**
     * Built on the first call and reused after that. mDbName and mDbVersion are read only at that
     * first build, so changing them later has no effect on the returned Db.
     */
    public final Db getDb() {
        if (mDb == null) {
            mDb = new DbBuilder()
                    .setAssetDir(getCreateSqlAssetName())
                    .setName(String.format("%s.db", mDbName))
                    .setVersion(mDbVersion)
                    .setCallback(this)
                    .build();
        }
        return mDb;
    }

    public String getUpgradeSqlAssetName(int updateVersion) {
        return mDbName + "_update_" + updateVersion + ".sql";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();
            // Going from version 2 to 4 runs news_update_3.sql and then news_update_4.sql. A
            // version whose asset reads as null is skipped.
            for (int i = oldVersion + 1; i <= newVersion; ++i) {
                final String sqlAssetName = getUpgradeSqlAssetName(i);
                final String content = StreamUtils.readAsset(sqlAssetName);
                if (content == null) {
                    continue;
                }
                String[] sqls = content.split(";");
                Log.i(LOG_TAG, "executing upgrading sql ==>" + sqlAssetName);
                for (String sql : sqls) {
                    sql = sql.trim();
                    // Drops blank pieces, such as the empty text after a script's final semicolon.
                    if (!TextUtils.isEmpty(sql)) {
                        Log.i(LOG_TAG, "executing sql ==>" + sql + "<==");
                        db.execSQL(sql);
                    }
                }
            }
            // Reached only if every statement of every version succeeded. On any exception the
            // error is logged, and endTransaction without a success mark rolls back all versions
            // together.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("Exception", e);
        } finally {
            db.endTransaction();
        }
    }
}
