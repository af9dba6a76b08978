/*
 * Dialog button handler that, for any button, calls Analytics.stopAllPlayback and then resets the
 * stored video view to PlayState.none.
 */
package app.video.player;

import android.content.DialogInterface;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

public final class StopPlaybackClickListener implements DialogInterface.OnClickListener {
    public final CallalinVideoView view;

    public StopPlaybackClickListener(CallalinVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.stopAllPlayback();
        view.setPlayState(PlayState.none);
    }
}
