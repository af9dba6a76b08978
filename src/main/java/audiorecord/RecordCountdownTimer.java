/*
 * Counts elapsed recording seconds on a CountDownTimer and writes each new count, formatted by the
 * view, into the view's record text. When a run of the timer ends, it starts the countdown timer
 * that the view holds.
 */
package audiorecord;

import android.os.CountDownTimer;

import cn.callalin.android.media.audio.ui.AudioRecordView;

public class RecordCountdownTimer extends CountDownTimer {

    public final AudioRecordView view;

    /**
     * Only incremented in this class, on each tick and on finish, so the count carries over when
     * the timer is started again.
     */
    public int seconds = 0;

    public RecordCountdownTimer(AudioRecordView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        advanceSeconds();
    }

    @Override
    public void onFinish() {
        advanceSeconds();
        AudioRecordView.getRecordCountDownTimer(view).start();
    }

    private void advanceSeconds() {
        seconds++;
        AudioRecordView.getRecordTextView(view).setText(AudioRecordView.formatDuration(view, seconds));
    }
}
