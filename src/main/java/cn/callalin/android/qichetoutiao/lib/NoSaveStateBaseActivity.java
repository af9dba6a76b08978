package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the news library's screens. It keeps no saved state: a screen the system recreates
 * starts fresh instead of restoring fragments whose data is gone.
 */
public abstract class NoSaveStateBaseActivity extends CallalinActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
