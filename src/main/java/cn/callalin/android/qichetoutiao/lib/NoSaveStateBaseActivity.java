package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import lifecycle.DestroyCheck;

/**
 * Base of the news library's screens. It keeps no saved state: a screen the system recreates
 * starts fresh instead of restoring fragments whose data is gone.
 */
public abstract class NoSaveStateBaseActivity extends CallalinActivity implements DestroyCheck {
    /** Tells the tasks posted back to this screen whether it is gone; handler is the same check. */
    public final DestroyCheck destroyCheck = this;
    protected final DestroyCheck handler = destroyCheck;

    public boolean isActivityFinished() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
