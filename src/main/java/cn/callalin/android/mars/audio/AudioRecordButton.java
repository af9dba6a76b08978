package cn.callalin.android.mars.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import sound.AudioRecorder;

/**
 * Records the microphone while it is held down; on release a recording of at least a second is
 * handed to the finish listener with its length and file.
 */
public class AudioRecordButton extends TextView {

    public interface AudioRecordFinishListener {
        void onRecordFinished(float seconds, String filePath);
    }

    private final AudioRecorder recorder = new AudioRecorder();
    private AudioRecordFinishListener audioRecordFinishListener;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioRecordFinishListener(AudioRecordFinishListener audioRecordFinishListener) {
        this.audioRecordFinishListener = audioRecordFinishListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(recorder.start());
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                String filePath = recorder.stop();
                if (filePath != null && audioRecordFinishListener != null) {
                    audioRecordFinishListener.onRecordFinished(recorder.getAudioTime() / 1000f, filePath);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                recorder.release();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
