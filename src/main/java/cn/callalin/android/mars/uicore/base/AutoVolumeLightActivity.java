package cn.callalin.android.mars.uicore.base;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * A title page that reads voice instructions aloud during practice: its screen stays lit, and the
 * volume keys set the media volume that the reading plays at.
 */
public abstract class AutoVolumeLightActivity extends MarsBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
