package handler;

import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.media.audio.ui.AudioRecordView;

/**
 * Holding the record view's button records; letting go stops. Once a recording is made, touches
 * go on to the click listener.
 */
public class RecordButtonTouchListener implements View.OnTouchListener {
    public final AudioRecordView view;

    public RecordButtonTouchListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AudioRecordView.Status status = AudioRecordView.getStatus(view);
        if (status != AudioRecordView.Status.RECORD && status != AudioRecordView.Status.RECORDING) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && status == AudioRecordView.Status.RECORD) {
            AudioRecordView.callStartRecording(view);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && status == AudioRecordView.Status.RECORDING) {
            AudioRecordView.callStopRecording(view);
        }
        return true;
    }
}
