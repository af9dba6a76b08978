package cn.callalin.android.core.config;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the app's screens.
 */
public abstract class CallalinActivity extends AppCompatActivity {

    /** The screen's name in statistics. */
    public String getStatName() {
        return getClass().getSimpleName();
    }
}
