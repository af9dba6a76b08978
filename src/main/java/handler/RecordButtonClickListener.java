package handler;

import android.view.View;

import cn.callalin.android.media.audio.ui.AudioRecordView;

/**
 * A tap on the record view's button plays a finished recording, or stops its playback.
 */
public class RecordButtonClickListener implements View.OnClickListener {
    public final AudioRecordView view;

    public RecordButtonClickListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AudioRecordView.Status status = AudioRecordView.getStatus(view);
        if (status == AudioRecordView.Status.PLAY) {
            AudioRecordView.callStartPlayback(view);
        } else if (status == AudioRecordView.Status.PLAYING) {
            AudioRecordView.callOnPlaybackStopped(view);
        }
    }
}
