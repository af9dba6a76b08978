/*
 * Embeddable widget that records a clip while its button is held, then plays or deletes it. Status
 * moves from RECORD to RECORDING and then to PLAY, toggles between PLAY and PLAYING, and returns
 * to RECORD on delete, a too-short recording or a load failure. Listener and countdown-timer
 * classes drive it through the static call* methods, and updateViewForStatus is the single place
 * that stores the status and updates the views. After each successful recording the result goes to
 * AudioRecordCallback. The recorder and player are dropped on detach and rebuilt on reattach.
 */
package cn.callalin.android.media.audio.ui;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewInflater;

import sound.AudioPlayer;
import sound.AudioRecorder;

import observer.PlayObserver;
import observer.RecordListener;

import handler.DeleteClickListener;
import handler.PlayCountdownTimer;
import handler.RecordButtonClickListener;
import handler.RecordButtonTouchListener;
import audiorecord.RecordCountdownTimer;
import handler.RecordListenerImpl;
import handler.ViewPlayObserver;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.media.R;
import cn.callalin.android.media.audio.AudioRecordResult;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 录音
 */
public class AudioRecordView extends RelativeLayout {

    public ImageView recordButton;
    public TextView playTimeView, recordTextView;
    public View deleteView;

    /**
     * The record timer runs 60 s in 1 s steps, and the play timer runs for the player's duration
     * in 1 s steps.
     */
    public CountDownTimer recordCountDownTimer, playCountDownTimer;

    /**
     * Created with the view and set to null in onDetachedFromWindow; onAttachedToWindow rebuilds
     * whichever is null.
     */
    public AudioRecorder recorder = new AudioRecorder();
    public AudioPlayer player = new AudioPlayer();

    public String filePath;
    public Status status = Status.RECORD;
    public AudioRecordCallback audioRecordCallback;

    /**
     * Final fields keep these listeners reachable, since the recorder and player hold only
     * WeakReferences to them.
     */
    public final RecordListener recordListener = new RecordListenerImpl(this);
    public final PlayObserver playObserver = new ViewPlayObserver(this);

    /**
     * Cast assumes the root of the inflated layout is an AudioRecordView.
     */
    public static AudioRecordView newInstance(Context context) {
        return (AudioRecordView) ViewInflater.inflate(context,
                R.layout.media__audio_record_view);
    }

    public AudioRecordView(Context context) {
        super(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach both objects already exist and nothing happens. After a detach they
        // are rebuilt and rewired, and a view that was in PLAY or PLAYING reloads its file into
        // the new player, showing PLAY, or RECORD if loading fails.
        if (recorder == null) {
            recorder = new AudioRecorder();
            recorder.setRecordListener(new WeakReference<>(recordListener));
        }
        if (player == null) {
            player = new AudioPlayer();
            player.setPlayObserver(new WeakReference<>(playObserver));
            if (status == Status.PLAY || status == Status.PLAYING) {
                updateViewForStatus(loadRecordedFile() ? Status.PLAY : Status.RECORD);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Playback and recording stop before the references are dropped, and both countdowns are
        // cancelled so no tick reaches the view after detach.
        super.onDetachedFromWindow();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
        }
        if (playCountDownTimer != null) {
            playCountDownTimer.cancel();
        }
    }

    @Override
    public void onFinishInflate() {
        // The views must be found before updateViewForStatus(Status.RECORD), which writes to them.
        super.onFinishInflate();
        deleteView = findViewById(R.id.delete);
        recordButton = findViewById(R.id.record_button);
        recordTextView = findViewById(R.id.record_text);
        playTimeView = findViewById(R.id.play_time);
        deleteView.setVisibility(GONE);
        recordButton.setOnClickListener(new RecordButtonClickListener(this));
        recordButton.setOnTouchListener(new RecordButtonTouchListener(this));
        deleteView.setOnClickListener(new DeleteClickListener(this));
        player.setPlayObserver(new WeakReference<>(playObserver));
        recorder.setRecordListener(new WeakReference<>(recordListener));
        updateViewForStatus(Status.RECORD);
    }

    /**
     * 获取当前录音状态
     */
    public static Status getStatus(AudioRecordView view) {
        return view.status;
    }


    /**
     * 将录音结果通知回调
     */
    private void notifyRecordFinished() {
        if (audioRecordCallback != null) {
            AudioRecordResult result = new AudioRecordResult();
            result.setAudioTime((int) (recorder.getAudioTime() / 1000L));// ms 转秒
            result.setFilePah(filePath);
            File musicFile = new File(filePath);
            if (musicFile.exists()) {
                result.setFileSize(musicFile.length());
            }
            audioRecordCallback.onRecordResult(result);
        }
    }

    /**
     * 播放完成处理
     * 1、更新界面
     * 2、停止播放
     * 3、取消计时器
     */
    private void onPlaybackStopped() {
        updateViewForStatus(Status.PLAY);
        player.stop();
        if (playCountDownTimer != null) {
            playCountDownTimer.cancel();
        }
    }

    public static void callOnPlaybackStopped(AudioRecordView view) {
        view.onPlaybackStopped();
    }

    /**
     * 开始录音
     * 1、更新界面
     * 2、开始录音
     * 3、计时器开始
     */
    private void startRecording() {
        updateViewForStatus(Status.RECORDING);

        // Recording is capped at 60 s. The timer is created before recorder.start() and started
        // after it.
        recordCountDownTimer = new RecordCountdownTimer(this, 60 * 1000, 1000);
        recorder.start();
        recordCountDownTimer.start();
    }

    public static void callStartRecording(AudioRecordView view) {
        view.startRecording();
    }

    /**
     * 结束录音
     * 1、取消计时器
     * 2、停止录音
     * 3、返回数据
     * 4、更新页面状态
     */
    private void stopRecording() {
        // An empty path from the recorder shows a "too short" toast and resets to RECORD.
        // Otherwise the callback gets the result before loading, so it still receives it if
        // loading fails.
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
        }

        filePath = recorder.stop();

        if (StringUtils.isEmpty(filePath)) {
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_LONG).show();
            updateViewForStatus(Status.RECORD);
        } else {
            notifyRecordFinished();
            updateViewForStatus(loadRecordedFile() ? Status.PLAY : Status.RECORD);
        }
    }

    public static void callStopRecording(AudioRecordView view) {
        view.stopRecording();
    }

    /**
     * 开始播放
     * 1、更新界面
     * 2、播放文件
     * 3、播放倒数计时开始
     */
    private void startPlayback() {
        updateViewForStatus(Status.PLAYING);
        player.start(filePath);

        // The countdown length is read from the player after start; playback end is handled
        // through onPlaybackStopped.
        playCountDownTimer = new PlayCountdownTimer(this, player.getDuration(), 1000);
        playCountDownTimer.start();
    }

    public static void callStartPlayback(AudioRecordView view) {
        view.startPlayback();
    }

    /**
     * 删除录制记录
     * 1、停止播放，取消播放计时
     * 2、删除文件路径上的文件
     * 3、更新界面状态
     */
    private void delete() {
        // Expects filePath to be set, since new File(null) throws NullPointerException.
        if (player.isPlaying()) {
            player.stop();
        }
        if (playCountDownTimer != null) {
            playCountDownTimer.cancel();
        }
        FileUtils.deleteFile(new File(this.filePath));
        this.filePath = null;

        updateViewForStatus(Status.RECORD);
    }

    public static void callDelete(AudioRecordView view) {
        view.delete();
    }

    public void setAudioRecordCallback(AudioRecordCallback callback) {
        this.audioRecordCallback = callback;
    }

    /**
     * Shows an existing recording; an empty or unloadable path leaves the view in RECORD.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        updateViewForStatus(loadRecordedFile() ? Status.PLAY : Status.RECORD);
    }

    /**
     * 尝试加载录制的文件
     *
     * @return 是否加载成功
     */
    private boolean loadRecordedFile() {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }

        try {
            player.load(filePath);
            return true;
        } catch (IOException e) {
            Toast.makeText(getContext(), "加载语音文件失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 更新页面的状态
     */
    private void updateViewForStatus(final Status status) {
        // The status is stored before the views change, so getStatus reflects the new state right
        // away.
        this.status = status;

        switch (status) {
            case RECORD:
                recordButton.setImageResource(R.drawable.media__microphone);
                deleteView.setVisibility(GONE);
                playTimeView.setText("");
                recordTextView.setText("按住录音");
                break;
            case RECORDING:
                recordButton.setImageResource(R.drawable.media__microphone);
                deleteView.setVisibility(GONE);
                break;
            case PLAY:
                recordButton.setImageResource(R.drawable.media__microphone_play);
                deleteView.setVisibility(VISIBLE);
                // The duration appears only when positive; 75000 ms becomes 75 s and shows
                // "01:15".
                if (player.getDuration() > 0) {
                    playTimeView.setText(formatTime(player.getDuration() / 1000));
                }
                recordTextView.setText("点击播放");
                break;
            case PLAYING:
                recordButton.setImageResource(R.drawable.media__microphone_stop);
                deleteView.setVisibility(VISIBLE);
                recordTextView.setText("点击停止");
                break;
        }
    }

    /**
     * 格式化时间
     */
    public static String formatDuration(AudioRecordView view, int time) {
        return view.formatTime(time);
    }

    /**
     * 将秒格式化为 mm:ss
     */
    private String formatTime(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 获取录音的CountDownTimer
     */
    public static CountDownTimer getRecordCountDownTimer(AudioRecordView view) {
        return view.recordCountDownTimer;
    }

    public static TextView getRecordTextView(AudioRecordView view) {
        return view.recordTextView;
    }

    public static TextView getPlayTimeView(AudioRecordView view) {
        return view.playTimeView;
    }

    public interface AudioRecordCallback {
        void onRecordResult(AudioRecordResult result);
    }

    public enum Status {
        RECORD,
        RECORDING,
        PLAY,
        PLAYING
    }
}
