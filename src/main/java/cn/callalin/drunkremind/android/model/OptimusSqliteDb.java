package cn.callalin.drunkremind.android.model;

import cn.callalin.android.core.db.Db;

/**
 * The buy-car library's own database (the cars put in the comparison).
 */
public class OptimusSqliteDb {
    private static final OptimusSqliteDb INSTANCE = new OptimusSqliteDb();
    private final Db db = new Db("optimus.db", 1);

    public static OptimusSqliteDb getInstance() {
        return INSTANCE;
    }

    public Db getDb() {
        return db;
    }
}
