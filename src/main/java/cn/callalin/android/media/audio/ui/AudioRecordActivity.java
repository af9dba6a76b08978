/*
 * Screen for recording a voice clip by holding a button, then playing, discarding or returning it.
 * A RecordStatus field drives the flow: INITIAL, then RECORDING on touch down, then STOP on touch
 * up when a file was produced, toggling with PLAY on clicks, and back to INITIAL on cancel. Two
 * java.util.Timer fields run a RecordTickTask during recording and a VoiceLoopTimerTask during
 * playback, both every 50 ms. The public static getters and setters let those tasks and the
 * permission, play and stop helpers read and change this activity's state. Back and the complete
 * button return an AudioRecordResult under EXTRA_AUDIO_DATA through setResult.
 */
package cn.callalin.android.media.audio.ui;

import util.PermissionHelper;
import cn.callalin.android.core.utils.ToastUtils;

import sound.AudioPlayer;
import sound.AudioRecorder;

import config.RecordConfig;

import observer.PlayObserver;

import handler.ActivityPlayObserver;
import audiorecord.AudioRecordPermissionListener;
import handler.PlaybackStoppedTask;
import audiorecord.MaxRecordSecondsConfig;
import audiorecord.RecordTickTask;
import audiorecord.VoiceLoopTimerTask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.media.R;
import cn.callalin.android.media.audio.AudioRecordResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 语音录制
 */
public class AudioRecordActivity extends CallalinActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Key for a previously recorded file; init reads the same literal "file_path".
     */
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_AUDIO_DATA = "audio_data";

    public static final int DEFAULT_MAX_RECORD_SECONDS = 60;
    public static final int TIMER_PERIOD = 50;
    /**
     * Milliseconds after stopRecording during which any touch on the record button is swallowed.
     */
    public static final long MIN_ACTION_INTERVAL = 200L;
    public static final int MAX_VOICE_LEVEL = 100;
    public TextView timeTextView;
    public View cancelView, completeLayout;
    public View backButton, recordButton;
    public ImageView playButton;
    public TextView recordTextView;

    public static final String EXTRA_MAX_RECORD_SECONDS = "__max_record_seconds__";
    public RecordConfig config;

    /**
     * Set only by stopRecording; it starts at 0, so the first touch always passes the interval
     * check.
     */
    public long lastActionTime;

    public AudioRecorder recorder;
    public AudioPlayer player;

    public RecordStatus status;
    public Timer recordTimer;
    /**
     * Clip length in whole seconds. init sets it from the player duration, the INITIAL state
     * resets it to 0, and helpers change it through setAudioTime.
     */
    public int audioTime;
    public Timer playTimer;
    public int voiceIndex;
    /**
     * Replaced by a new list, not cleared, on INITIAL, and the new list is handed to waveView.
     */
    public List<Integer> voices = new ArrayList<>();

    public String filePath;

    public AudioWaveView waveView;

    /**
     * Held in a field because the player receives only a WeakReference to it, and this field keeps
     * the observer reachable while the activity lives.
     */
    public PlayObserver playObserver = new ActivityPlayObserver(this);

    @Override
    public String getStatName() {
        return CallalinConfig.getContext().getString(R.string.media__audio_page);
    }

    /**
     * An empty path gives RESULT_CANCELED. Otherwise the result carries the duration and path,
     * plus the size if the file exists. The complete button also ends up here, so both exits
     * deliver the clip.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(filePath)) {
            setActivityResult(null);
        } else {
            final AudioRecordResult result = new AudioRecordResult();
            result.setAudioTime(audioTime);
            result.setFilePah(filePath);
            File musicFile = new File(filePath);
            if (musicFile.exists()) {
                result.setFileSize(musicFile.length());
            }
            setActivityResult(result);
        }
        if (status == RecordStatus.PLAY) {
            player.stop();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Calls super directly, so no result is set and playback is not stopped here, unlike
        // onBackPressed above.
        if (viewId == R.id.back) {
            super.onBackPressed();
        } else if (viewId == R.id.play_button) {
            // Playback starts only from STOP with a file. The observer is attached after start.
            if (status == RecordStatus.STOP && !TextUtils.isEmpty(filePath)) {
                status = RecordStatus.PLAY;
                updateViewForStatus();
                // 播放
                player.start(filePath);
                player.setPlayObserver(new WeakReference<PlayObserver>(playObserver));
            } else if (status == RecordStatus.PLAY) {
                // 停止
                status = RecordStatus.STOP;
                updateViewForStatus();
                player.stop();
            }
        } else if (viewId == R.id.cancel_layout) {
            if (status == RecordStatus.PLAY) {
                player.stop();
            }
            // The status is set before deleteRecordedFile and updateViewForStatus, so the INITIAL
            // branch resets the counters and the wave.
            status = RecordStatus.INITIAL;
            deleteRecordedFile();
            updateViewForStatus();
        } else if (viewId == R.id.complete_layout) {
            onBackPressed();
        }
    }

    /**
     * filePath is cleared only when the file existed; a path to a missing file is kept.
     */
    private void deleteRecordedFile() {
        if (TextUtils.isEmpty(filePath)) return;
        File recordedFile = new File(filePath);
        if (recordedFile.exists()) {
            recordedFile.delete();
            filePath = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media__audio_record);
        init();
        requestPermissions();
    }

    private void requestPermissions() {
        // If any one of the three permissions is missing, all three are requested together, and
        // AudioRecordPermissionListener receives the outcome.
        if (!PermissionHelper.hasPermission("android.permission.RECORD_AUDIO") ||
                !PermissionHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") ||
                !PermissionHelper.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            PermissionHelper.requestPermissions(this, new AudioRecordPermissionListener(this), "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 语音录制页面
        if (status == RecordStatus.RECORDING) {
            stopRecording();
        } else if (status == RecordStatus.PLAY) {
            // Setting STOP before calling onPlaybackStopped gives the same result as
            // updateViewForStatus(STOP).
            status = RecordStatus.STOP;
            player.stop();
            onPlaybackStopped();
        }
    }

    @Override
    public void onDestroy() {
        recorder.release();
        super.onDestroy();
    }

    /**
     * Cancels the playback timer, restores the play icon and text, and hands a PlaybackStoppedTask
     * to ToastUtils.post.
     */
    private void onPlaybackStopped() {
        cancelView.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.media__microphone_play);
        recordTextView.setText(getString(R.string.media__click_play));
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        ToastUtils.post(new PlaybackStoppedTask(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every branch returns true, so the button keeps receiving the events that follow
        // ACTION_DOWN, including ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: a stop at t=1000 ms and a press at t=1150 ms give 150 < 200, so the
                // press is ignored.
                if (System.currentTimeMillis() - lastActionTime < MIN_ACTION_INTERVAL)
                    return true;
                else if (filePath != null) {
                    // An existing clip makes the recorder release before starting again.
                    recorder.release();
                }
                long startTime = System.currentTimeMillis();
                boolean result = recorder.start();
                // startTime now holds how long recorder.start() took, in milliseconds.
                startTime = System.currentTimeMillis() - startTime;
                if (!result) {
                    // 录音失败
                    if (!PermissionHelper.hasPermission("android.permission.RECORD_AUDIO")) {
                        ToastUtils.showToast(CallalinConfig.getContext().getString(R.string.media__audio_record_failed));
                    } else if (!PermissionHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ToastUtils.showToast("录音失败，请保证有存储权限");
                    } else {
                        ToastUtils.showToast("录音失败");
                    }
                    return true;
                }
                // 启动录音耗时过长时不进入录音状态
                if (startTime > 600) {
                    return true;
                }
                status = RecordStatus.RECORDING;
                recordTimer = new Timer();
                // Ticks start immediately and repeat every 50 ms until stopRecording cancels the
                // timer.
                recordTimer.schedule(new RecordTickTask(this), 0, 50);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases are held to the same 200 ms interval measured from the last stop.
                if (System.currentTimeMillis() - lastActionTime < MIN_ACTION_INTERVAL)
                    return true;
                try {
                    stopRecording();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * The timestamp is taken first so the next touch interval counts from this stop. The
     * recorder's returned path replaces filePath before the check. The && binds tighter than ||,
     * so the clip is discarded when the path is empty or when the status is neither RECORDING nor
     * STOP. For example, a release after a failed start leaves the status INITIAL, and any
     * returned file is deleted.
     */
    private void stopRecording() {
        lastActionTime = System.currentTimeMillis();
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        filePath = recorder.stop();
        if (TextUtils.isEmpty(filePath) || status != RecordStatus.RECORDING && status != RecordStatus.STOP) {
            deleteRecordedFile();
            filePath = null;
            status = RecordStatus.INITIAL;
        } else
            status = RecordStatus.STOP;
        updateViewForStatus();
    }

    private void init() {
        // The config is built before the recorder because the recorder's constructor takes it.
        config = new MaxRecordSecondsConfig(this);
        recorder = new AudioRecorder(config);
        player = new AudioPlayer();
        backButton = findViewById(R.id.back);
        timeTextView = findViewById(R.id.record_time);
        recordButton = findViewById(R.id.record_button);
        playButton = findViewById(R.id.play_button);
        cancelView = findViewById(R.id.cancel_layout);
        completeLayout = findViewById(R.id.complete_layout);
        recordTextView = findViewById(R.id.record_text);
        waveView = findViewById(R.id.audio_wave);
        backButton.setOnClickListener(this);
        recordButton.setOnTouchListener(this);
        playButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        completeLayout.setOnClickListener(this);

        if (getIntent() != null) {
            filePath = getIntent().getStringExtra("file_path");
        }
        // A passed-in file opens the screen in STOP. Its duration in milliseconds becomes whole
        // seconds, so 12500 shows "12''". If loading fails the status stays STOP with audioTime 0.
        if (TextUtils.isEmpty(filePath))
            status = RecordStatus.INITIAL;
        else {
            status = RecordStatus.STOP;
            try {
                player.load(filePath);
                audioTime = player.getDuration() / 1000;
                timeTextView.setText(audioTime + "''");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateViewForStatus();
    }

    /**
     * RECORDING makes no view changes here. STOP delegates to onPlaybackStopped, which also posts
     * the stopped task. PLAY starts a VoiceLoopTimerTask every 50 ms on a new playTimer.
     */
    private void updateViewForStatus() {
        switch (status) {
            case INITIAL:
                audioTime = 0;
                voiceIndex = 0;
                timeTextView.setText("0''");
                if (playTimer != null) {
                    playTimer.cancel();
                    playTimer = null;
                }
                voices = new ArrayList<>();
                waveView.setVoices(voices);
                cancelView.setVisibility(View.GONE);
                completeLayout.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                recordTextView.setText(getString(R.string.media__press_record));
                break;
            case STOP:
                onPlaybackStopped();
                break;
            case PLAY:
                cancelView.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.media__microphone_stop);
                recordTextView.setText(getString(R.string.media__click_stop));
                playTimer = new Timer();
                playTimer.schedule(new VoiceLoopTimerTask(this), 0, 50);
                break;
            case RECORDING:
            default:
                break;
        }
    }

    /** 录音机的状态 */
    public enum RecordStatus {
        /** 初始 */
        INITIAL,
        /** 录音中 */
        RECORDING,
        /** 播放中 */
        PLAY,
        /** 停止 */
        STOP
    }

    /**
     * 设置录音机的状态
     */
    public static RecordStatus setStatus(AudioRecordActivity activity, RecordStatus status) {
        // The static setters return the value they store, so callers can assign and use it in one
        // expression.
        activity.status = status;
        return status;
    }

    public static int getVoiceIndex(AudioRecordActivity activity) {
        return activity.voiceIndex;
    }

    /**
     * 获取录音时长
     */
    public static int getAudioTime(AudioRecordActivity activity) {
        return activity.audioTime;
    }

    /**
     * 获取语音录制的配置信息
     */
    public static RecordConfig getConfig(AudioRecordActivity activity) {
        return activity.config;
    }

    /**
     * 获取录音计时的timer
     */
    public static Timer getRecordTimer(AudioRecordActivity activity) {
        return activity.recordTimer;
    }

    /**
     * 获取录音时长的文本框
     */
    public static TextView getTimeTextView(AudioRecordActivity activity) {
        return activity.timeTextView;
    }

    public static AudioRecorder getRecorder(AudioRecordActivity activity) {
        return activity.recorder;
    }

    public static List getVoices(AudioRecordActivity activity) {
        return activity.voices;
    }

    public static AudioWaveView getWaveView(AudioRecordActivity activity) {
        return activity.waveView;
    }

    /**
     * 更新view界面
     */
    public static void updateViewForStatus(AudioRecordActivity activity) {
        activity.updateViewForStatus();
    }

    /**
     * 设置录音时长
     */
    public static int setAudioTime(AudioRecordActivity activity,int audioTime) {
        activity.audioTime = audioTime;
        return audioTime;
    }

    public static int setVoiceIndex(AudioRecordActivity activity,int voiceIndex) {
        activity.voiceIndex = voiceIndex;
        return voiceIndex;
    }

    /**
     * 设置页面返回的录音结果
     */
    private void setActivityResult(AudioRecordResult audioRecordResult) {
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. A cancel carries no data Intent.
        if (audioRecordResult != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_AUDIO_DATA, audioRecordResult);
            setResult(-1, intent);
        } else {
            setResult(0, null);
        }
    }

    /**
     * 设置录音定时器
     */
    public static Timer setRecordTimer(AudioRecordActivity activity,Timer recordTimer) {
        activity.recordTimer = recordTimer;
        return recordTimer;
    }

}
