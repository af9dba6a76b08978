/*
 * Lets a coach score each key point of one training item for one student, optionally attach one
 * recorded voice note, and submit the evaluation. The launch intent carries the student id and
 * item code. afterViews makes sure a coach is logged in, then refreshData fills the score list
 * from the item's key points and asks the log manager for the student's training record.
 * showTrainingEvaluation receives that record and stores the recordId that submission requires.
 * Submitting either sends the scores directly, or first uploads the voice file off the UI thread
 * and then sends the scores with the upload result; UI callbacks dismiss the waiting dialog and
 * report the outcome.
 */
package cn.callalin.android.mars.activity.teach;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.TrainEvaluateAdapter;
import cn.callalin.android.mars.common.api.pojo.StudentTrainingView;
import cn.callalin.android.mars.audio.AudioRecordButton;
import cn.callalin.android.mars.audio.Recorder;
import cn.callalin.android.mars.core.api.MarsSmallFileUploadApi;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.core.manager.TrainItemManager;
import cn.callalin.android.mars.core.manager.vo.TrainItemPoint;
import cn.callalin.android.mars.common.manager.TrainLogManager;
import cn.callalin.android.mars.common.manager.impl.TrainLogManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseDesignUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.common.uiinterface.TrainEvaluateUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import sound.AudioPlayer;
import player.PlayerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrainEvaluateActivity extends MarsBaseDesignUIActivity implements View.OnClickListener, TrainEvaluateUI {
    /**
     * studentId and itemCode are read from the launch extras in parseExtras, and Bundle returns 0
     * for either when the extra is missing.
     */
    private long studentId = 0;
    private int itemCode = 0;
    /**
     * Sum of all key-point scores, rebuilt from the full score list on every change rather than
     * adjusted by the one changed score.
     */
    private int totalScore = 0;
    /**
     * Stays 0 until showTrainingEvaluation stores the record's id, and the submit handler refuses
     * to submit while it is 0.
     */
    private long recordId = 0;
    /**
     * Holds at most one recording: a finished recording replaces the previous one and delete
     * empties the list; playback always uses element 0.
     */
    private List<Recorder> recorders = new ArrayList<>();
    private TopBarBackTitleActionAdapter topBarAdapter2;
    private TrainEvaluateAdapter evaluateAdapter;
    /**
     * Kept as a field because the player is handed only a WeakReference to it; without this strong
     * reference the listener could be garbage collected and completion would no longer reset the
     * icon.
     */
    private PlayerListener playerListener;
    private WeakReference<PlayerListener> playerListenerRef;
    private AudioPlayer audioPlayer = new AudioPlayer();
    private TrainLogManager trainLogManager = new TrainLogManagerImpl(this);
    /**
     * Null until showTrainingEvaluation arrives; the top-bar action checks it before opening the
     * record screen.
     */
    private StudentTrainingView studentTrainingView = null;

    private TextView recorderLengthView;
    private TextView deleteView;
    private TextView submitView;
    private TextView nameView;
    private TextView scoreView;
    private TextView subjectView;
    private TextView timeView;
    private CallalinCircleImageView avatarView;
    private ListView listView;
    private FrameLayout voiceLayout;
    private LinearLayout recorderLayout;
    private AudioRecordButton recordButton;
    private View voiceIcon;
    /**
     * Recording length rounded to whole seconds, shown in the recorder bar and sent along with the
     * uploaded audio.
     */
    private int recordSeconds;
    /**
     * Path of the kept recording, set when recording finishes and reset to an empty string on
     * delete; submitEvaluation uses its emptiness to decide whether an upload happens.
     */
    private String audioFilePath;
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onLogout(MarsUser user) {

        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            // The login result can arrive after the screen has begun closing, so nothing is
            // touched in that case.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Only coaches may evaluate, so any other role closes the screen instead of loading
            // data.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            refreshData();
        }

        @Override
        public void onLoginFailed() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Without a login there is nothing to load, so a failed login closes the screen.
            finish();
        }
    };

    /**
     * 从activity中点击按钮跳转至此
     * param studentId     学员id
     * param itemCode      该学员本次提交训练记录的训练项目编码
     */
    public static void startFromActivity(Activity activity, long studentId, int itemCode) {
        // Started without a request code, so the RESULT_OK set after a successful submit is not
        // delivered to this caller.
        Intent intent = new Intent(activity, TrainEvaluateActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("itemCode", itemCode);
        activity.startActivity(intent);
    }


    /**
     * 从fragment中点击按钮跳转至此
     * param studentId     学员id
     * param itemCode      该学员本次提交训练记录的训练项目编码
     * param requestCode   用于onActivityResult
     */
    public static void startFromFragment(Fragment fragment, long studentId, int itemCode, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TrainEvaluateActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("itemCode", itemCode);
        // Started for a result so that the fragment's onActivityResult receives the RESULT_OK that
        // showEvaluateLoading sets after a successful submission.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getScrollFlags() {
        return 2;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mars__layout_train_evaluate_activity_top;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_evaluate;
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.train_evaluate_listview);
        avatarView = (CallalinCircleImageView) findViewById(R.id.train_evaluate_avatar);
        nameView = (TextView) findViewById(R.id.train_evaluate_name);
        scoreView = (TextView) findViewById(R.id.train_evaluate_score);
        subjectView = (TextView) findViewById(R.id.train_evaluate_subject);
        timeView = (TextView) findViewById(R.id.train_evaluate_time_value);
        recordButton = (AudioRecordButton) findViewById(R.id.audio_record_button);
        submitView = (TextView) findViewById(R.id.train_evaluate_submit_btn);
        recorderLayout = (LinearLayout) findViewById(R.id.layout_recorder);
        // The voice bar's views are looked up inside recorderLayout; voiceIcon is the first child
        // of the voice frame, and its background is swapped between the static ripple and the
        // playing animation.
        voiceLayout = (FrameLayout) recorderLayout.findViewById(R.id.tv_voice);
        voiceIcon = voiceLayout.getChildAt(0);
        recorderLengthView = (TextView) recorderLayout.findViewById(R.id.tv_recorder_length);
        deleteView = (TextView) recorderLayout.findViewById(R.id.tv_delete);

        // The adapters are created here but are installed on the top bar and the list only in
        // refreshData, once a coach login is confirmed.
        initAdapters();
    }

    private void initAdapters() {
        topBarAdapter2 = new TopBarBackTitleActionAdapter();
        evaluateAdapter = new TrainEvaluateAdapter();
    }

    @Override
    public void parseExtras(Bundle extras) {
        studentId = extras.getLong("studentId");
        itemCode = extras.getInt("itemCode");
    }

    @Override
    public void bindListeners() {
        topBarAdapter2.setOnBackClickListener(this);
        topBarAdapter2.setActionClickListener(this);
        submitView.setOnClickListener(this);
        evaluateAdapter.setScoreListener(new TrainEvaluateAdapter.OnScoreChangedListener() {
            @Override
            public void onScoreChanged(int score) {
                // The average is shown as integer division: scores 3, 4 and 4 give totalScore 11
                // and display 3, not 3.67.
                List<Integer> scoreList = evaluateAdapter.getScoreList();
                totalScore = 0;
                for (int s : scoreList) {
                    totalScore += s;
                }
                scoreView.setText("" + totalScore / scoreList.size());
            }
        });
        recordButton.setAudioRecordFinishListener(new AudioRecordButton.AudioRecordFinishListener() {
            @Override
            public void onRecordFinished(float seconds, String filePath) {
                // The new recording replaces any earlier one because the list is cleared before
                // the new Recorder is added.
                audioFilePath = filePath;
                Recorder recorder = new Recorder(seconds, filePath);
                recorders.clear();
                recorders.add(recorder);
                recorderLayout.setVisibility(View.VISIBLE);
                // Math.round turns 4.6 seconds into 5 and 4.4 into 4 before the length is
                // formatted.
                recordSeconds = Math.round(seconds);
                recorderLengthView.setText(MarsCoreUtils.formatSeconds(recordSeconds));
                // The button keeps a disabled-looking background while a recording is held, and
                // delete restores the normal one.
                recordButton.setBackgroundResource(R.drawable.mars__btn_recorder_enable_false);
            }
        });
        voiceLayout.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        //音频播放器打开和停止的监听
        playerListener = new PlayerListener() {
            @Override
            public void onStart(AudioPlayer audioPlayer) {
            }

            @Override
            public void onPause(AudioPlayer audioPlayer) {
            }

            @Override
            public void onStop(AudioPlayer audioPlayer) {
            }

            @Override
            public void onComplete(AudioPlayer audioPlayer) {
                // When playback ends on its own, the icon returns to the static ripple and the
                // flag clears, so the next tap starts playback instead of stopping it.
                voiceIcon.setBackgroundResource(R.drawable.mars__ic_record_ripple);
                isPlaying = false;
            }

            @Override
            public void onProgress(AudioPlayer audioPlayer, int i, int i1) {
            }

            @Override
            public void onError(AudioPlayer audioPlayer) {
            }
        };
        playerListenerRef = new WeakReference<>(playerListener);
        audioPlayer.addPlayerListener(playerListenerRef);
    }

    @Override
    public void afterViews() {
        // The listener is registered before login is requested, so the login outcome reaches
        // userListener, which then calls refreshData or finishes the screen.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            refreshData();
        }
    }

    private void refreshData() {
        // The adapters are attached only here, after login is confirmed, rather than in initViews.
        topBarView.setAdapter(topBarAdapter2);
        listView.setAdapter(evaluateAdapter);
        // The key points of the launched item become the rows to be scored.
        List<TrainItemPoint> points = TrainItemManager.getInstance()
                .findItemInAnySubject(itemCode)
                .getKeyPoints();
        evaluateAdapter.setDataList(points);
        evaluateAdapter.notifyDataSetChanged();
        //设置顶栏
        topBarAdapter2.setRightText("训练记录");
        topBarAdapter2.setRightVisible(true);
        topBarAdapter2.setTitle(getTitle().toString());
        topBarAdapter2.notifyDataSetChanged();
        //发起网络请求获取studentTrainingView
        showWaitingDialog();
        trainLogManager.updateLogStatus(studentId, itemCode);
    }

    @Override
    protected void onStop() {
        // Leaving the foreground stops the voice note and resets its icon, so the audio does not
        // keep playing behind another screen.
        stopPlayback();
        super.onStop();
    }

    /**
     * Tracks whether the voice note is playing, so a tap on the voice bar toggles between play and
     * stop.
     */
    private boolean isPlaying = false;

    private void stopPlayback() {
        audioPlayer.stop();
        isPlaying = false;
        voiceIcon.setBackgroundResource(R.drawable.mars__ic_record_ripple);
    }

    public void onEmptyData() {
    }

    @Override
    public String getStatName() {
        return "发表训练评价";
    }

    @Override
    public void onClick(View v) {
        // This one handler serves the top-bar back and action views as well as the submit, voice
        // and delete views, and it dispatches on the view id.
        switch (v.getId()) {
            case R.id.mars__topbar_back_image_view:
                super.onBackPressed();
                break;
            case R.id.mars__topbar_action_text_view:
                //去查看训练记录
                if (studentTrainingView != null && studentTrainingView.getTrainTimes() > 0) {
                    TrainRecordActivity.start(this, studentId, itemCode);
                } else {
                    ToastUtils.showToast("暂无训练记录");
                }
                MarsUtils.onEvent("查看训练记录");
                break;
            case R.id.train_evaluate_submit_btn:
                MarsUtils.onEvent("提交评价");
                // 获取评价的数据，提交，调用接口，展示成功与否
                final List<Long> codeList = evaluateAdapter.getCodeList();
                final List<Integer> scoreList = evaluateAdapter.getScoreList();
                // A score of 0 counts as not yet rated, so a single unrated point blocks
                // submission and prompts the coach to rate.
                if (scoreList.contains(0)) {
                    MarsCoreUtils.showToast("请评分");
                    MarsUtils.onEvent("未填信息提交报错");
                    return;
                }
                // Without the record id from showTrainingEvaluation the scores have nothing to
                // attach to, so the coach is asked to reload the page.
                if (recordId == 0) {
                    MarsCoreUtils.showToast("获取训练记录数据失败，请重新加载页面");
                    return;
                }
                //显示等待框，遮罩点击下层
                showWaitingDialog();
                submitEvaluation(codeList);
                break;
            case R.id.tv_voice:
                //播放语音
                voiceIcon.setBackgroundResource(R.drawable.mars__anim_play_audio);
                ((AnimationDrawable) voiceIcon.getBackground()).start();
                if (isPlaying) {
                    stopPlayback();
                } else {
                    MarsUtils.onEvent("教练试听评价留言");
                    isPlaying = true;
                    audioPlayer.play(recorders.get(0).getFilePath());
                }
                break;
            case R.id.tv_delete:
                // Deletion needs confirmation. On confirm, playback is stopped first, then the
                // path, the recording list, the recorder bar and the button background are reset
                // to the no-recording state.
                new AlertDialog.Builder(this).setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isPlaying) {
                            stopPlayback();
                        }
                        audioFilePath = "";
                        recorders.clear();
                        recorderLayout.setVisibility(View.GONE);
                        recordButton.setBackgroundResource(R.drawable.mars__btn_recorder_normal);
                    }
                }).setMessage("确定删除留言吗？").setTitle("提示").show();
                break;
            default:
                break;
        }
    }

    private void submitEvaluation(final List<Long> codeList) {
        //提交发表
        if (StringUtils.isEmpty(audioFilePath)) {
            trainLogManager.addTrainLogBatch(recordId, codeList, evaluateAdapter.getScoreList(), "", 0);
        } else {
            //上传audioFilePath，再通知服务器上传成功了
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // The upload API is built with the MIME type for AAC audio.
                    String type = "audio/x-aac";
                    MarsSmallFileUploadApi api = new MarsSmallFileUploadApi(type);
                    try {
                        String result = api.upload(audioFilePath);
                        // The evaluation is submitted only when the upload returned a non-empty
                        // result; an empty one fails the submission.
                        if (StringUtils.isNotEmpty(result)) {
                            // The upload result replaces the empty audio value used when there is
                            // no recording, and it is sent together with the rounded length.
                            trainLogManager.addTrainLogBatch(recordId, codeList, evaluateAdapter.getScoreList(), result, recordSeconds);
                        } else {
                            // An empty result is reported on the UI thread through
                            // hideEvaluateLoading, which dismisses the dialog and shows a
                            // submission-failed toast.
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideEvaluateLoading();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any upload exception is logged and shown to the user with its message,
                        // and the waiting dialog is dismissed on the UI thread so the screen
                        // becomes usable again.
                        Logger.d("默认替换", e);
                        MarsCoreUtils.showToast("录音文件上传出错啦!" + e.getMessage());
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showEvaluateLoading() {
        // Reports success: it dismisses the dialog, shows a success toast, sets RESULT_OK for a
        // fragment caller and closes the screen through the base back handling.
        dismissWaitingDialog();
        MarsCoreUtils.showToast("成功发表训练评价");
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void hideEvaluateLoading() {
        // Dismisses the dialog and shows a submission-failed toast; the screen stays open, so the
        // coach can submit again.
        dismissWaitingDialog();
        MarsCoreUtils.showToast("提交失败");
    }

    @Override
    public void showTrainingEvaluation(StudentTrainingView studentTrainingView) {
        // Stores the loaded record and its id, which unlocks both submission and the record
        // screen, then fills the header with the student's avatar, name, item name and time spent.
        dismissWaitingDialog();
        TrainEvaluateActivity.this.studentTrainingView = studentTrainingView;
        recordId = studentTrainingView.getRecordId();
        // 更换界面上的信息
        MarsImageUtils.setAvatar(avatarView, studentTrainingView.getAvatar());
        nameView.setText(studentTrainingView.getName());
        // The item name comes from the record's own item code, looked up the same way as the key
        // points in refreshData.
        subjectView.setText(TrainItemManager.getInstance().
                findItemInAnySubject(studentTrainingView.getTrainItemCode()).getItem());
        timeView.setText(studentTrainingView.getCostTime());
    }

    @Override
    public void onEvaluateSubmitted() {
        // Dismisses the dialog and shows a toast saying the training record could not be loaded.
        dismissWaitingDialog();
        MarsCoreUtils.showToast("获取训练记录数据失败");
    }
}
