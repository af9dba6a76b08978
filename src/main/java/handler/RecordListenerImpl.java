package handler;

import cn.callalin.android.media.audio.ui.AudioRecordView;
import observer.RecordListener;

/**
 * The record view's recording has reached its longest time: it is stopped as if released.
 */
public class RecordListenerImpl implements RecordListener {
    public final AudioRecordView view;

    public RecordListenerImpl(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onMaxDurationReached() {
        if (AudioRecordView.getStatus(view) == AudioRecordView.Status.RECORDING) {
            AudioRecordView.callStopRecording(view);
        }
    }
}
