package sound;

import android.media.MediaRecorder;

import java.io.File;
import java.lang.ref.WeakReference;

import cn.callalin.android.core.config.CallalinConfig;
import config.RecordConfig;
import observer.RecordListener;

/**
 * Records the microphone to an AMR file in the app's cache folder. A recording shorter than one
 * second is dropped: stop() deletes its file and returns null.
 */
public class AudioRecorder {
    public static final long MIN_RECORD_MILLIS = 1000L;

    private final RecordConfig config;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private long audioTime;
    private WeakReference<RecordListener> recordListener;

    public AudioRecorder() {
        this(new RecordConfig());
    }

    public AudioRecorder(RecordConfig config) {
        this.config = config;
    }

    public void setRecordListener(WeakReference<RecordListener> recordListener) {
        this.recordListener = recordListener;
    }

    /** Starts a new recording; false when the microphone or the file can't be opened. */
    public boolean start() {
        release();
        File dir = CallalinConfig.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = CallalinConfig.getContext().getCacheDir();
        }
        filePath = new File(dir, "record_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.setMaxDuration(config.getMaxRecordSeconds() * 1000);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    RecordListener listener = recordListener == null ? null : recordListener.get();
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && listener != null) {
                        listener.onMaxDurationReached();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            filePath = null;
            return false;
        }
        mediaRecorder = recorder;
        startTime = System.currentTimeMillis();
        return true;
    }

    /** Ends the recording; the recorded file's path, or null when nothing usable was recorded. */
    public String stop() {
        if (mediaRecorder == null) {
            return null;
        }
        audioTime = System.currentTimeMillis() - startTime;
        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (!recorded || audioTime < MIN_RECORD_MILLIS) {
            new File(filePath).delete();
            filePath = null;
        }
        return filePath;
    }

    /** Drops a recording still running, keeping no file of it. */
    public void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
            new File(filePath).delete();
        }
    }

    /** Length of the last finished recording, in ms. */
    public long getAudioTime() {
        return audioTime;
    }

    /** Loudest sample since the last call, 0 to 32767. */
    public int getMaxAmplitude() {
        try {
            return mediaRecorder == null ? 0 : mediaRecorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
