package handler;

import cn.callalin.android.media.audio.ui.AudioRecordView;
import observer.PlayObserver;

/**
 * The record view's playback has played to its end: the view shows its play button again.
 */
public class ViewPlayObserver implements PlayObserver {
    public final AudioRecordView view;

    public ViewPlayObserver(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onPlayStopped() {
        AudioRecordView.callOnPlaybackStopped(view);
    }
}
