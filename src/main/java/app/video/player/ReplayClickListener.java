/*
 * Dialog button handler that, whatever button was pressed, calls Analytics.clearPlayback and then
 * plays the stored url with its title and autoplay flag.
 */
package app.video.player;

import android.content.DialogInterface;

import cn.callalin.android.video.widgets.CallalinVideoView;

public final class ReplayClickListener implements DialogInterface.OnClickListener {
    public final CallalinVideoView view;
    public final String url;
    public final String title;
    public final boolean autoPlay;

    public ReplayClickListener(CallalinVideoView view, String url, String title, boolean autoPlay) {
        this.view = view;
        this.url = url;
        this.title = title;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.clearPlayback();
        Analytics.playVideo(view, url, title, autoPlay);
    }
}
