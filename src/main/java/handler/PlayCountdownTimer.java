package handler;

import android.os.CountDownTimer;

import cn.callalin.android.media.audio.ui.AudioRecordView;

/**
 * Shows the seconds left of the record view's playback.
 */
public class PlayCountdownTimer extends CountDownTimer {
    public final AudioRecordView view;

    public PlayCountdownTimer(AudioRecordView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AudioRecordView.getPlayTimeView(view).setText(AudioRecordView.formatDuration(view, (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        AudioRecordView.getPlayTimeView(view).setText(AudioRecordView.formatDuration(view, 0));
    }
}
