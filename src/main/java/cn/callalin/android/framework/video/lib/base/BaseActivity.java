package cn.callalin.android.framework.video.lib.base;

import android.support.v7.app.AppCompatActivity;

import cn.callalin.android.framework.video.lib.utils.event.Event;

/**
 * Base screen of the video library: a screen handles the events it receives and the retry that
 * its load view asks for by overriding these.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void onEvent(Event event) {
    }

    public void onRetry() {
    }
}
