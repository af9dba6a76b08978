package cn.callalin.android.saturn.core.activity;

import android.os.Build;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the community's own full-screen pages: a plain activity that may colour the status bar.
 */
public abstract class SaturnCoreBaseActivity extends CallalinActivity {

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
