package store;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The community's file store (drafts, images) in the app's files folder; init makes its folder.
 */
public class StoreManager {
    private static final StoreManager INSTANCE = new StoreManager();
    public File dir;

    public static StoreManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        dir = new File(CallalinConfig.getContext().getFilesDir(), "saturn");
        dir.mkdirs();
    }
}
