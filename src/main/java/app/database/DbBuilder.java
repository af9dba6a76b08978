package app.database;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;

/**
 * Builds a Db: its file name, version, create script (an asset path) and upgrade callback.
 */
public class DbBuilder {
    private String name;
    private int version = 1;
    private String assetDir;
    private Db.Callback callback;

    public DbBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DbBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public DbBuilder setAssetDir(String assetDir) {
        this.assetDir = assetDir;
        return this;
    }

    public DbBuilder setCallback(Db.Callback callback) {
        this.callback = callback;
        return this;
    }

    public Db build() {
        return new Db(name, version, CallalinConfig.getContext(), assetDir, callback);
    }
}
