/*
 * Drives the screen for editing one voice broadcast entry. bind fills the text field and hide
 * switch from a VoiceModel and attaches listeners for inserting pauses, previewing with
 * text-to-speech, toggling the hide switch and deleting. Previewing shows a progress dialog, and
 * the shared ttsListener swaps the play button between its stop and preview states on start and
 * finish, dismissing that dialog each time. The subject field, set through setSubject, only
 * chooses which log text is sent. getContent and isHidden read the current values back from the
 * view.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.VoiceContentView;
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager;
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader;
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager;
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.common.util.MarsUtils;

/**
 * 语音播报详情
 */
public class VoiceContentPresenter extends BasePresenter2<VoiceContentView, VoiceModel> {

    public int subject;
    /**
     * Each callback goes through refreshPlayState, so the dialog shown on a preview tap is
     * dismissed as soon as speech starts, or when it finishes if no start arrives.
     */
    public TextReader.SimpleReaderListener ttsListener = new TextReader.SimpleReaderListener() {
        @Override
        public void onStart(TextReader.TTSType ttsType, String utteranceId) {
            refreshPlayState(true);
        }

        @Override
        public void onFinished() {
            refreshPlayState(false);
        }
    };
    /**
     * Built during field initialization from whichever activity CallalinConfig reports as current
     * when the presenter is created.
     */
    public ProgressDialog dialog = new ProgressDialog(CallalinConfig.getCurrentActivity());


    public VoiceContentPresenter(VoiceContentView view) {
        super(view);
        dialog.setTitle("合成语音");
        dialog.setMessage("合成中,请稍候...");
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    /**
     * Does not stop the reader itself; it only resets the button to its preview state, through a
     * runnable posted with ToastUtils.post.
     */
    public void stopReading() {
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                refreshPlayState(false);
            }
        });
    }

    public String getContent() {
        return view.getContent().getText().toString();
    }

    public boolean isHidden() {
        return view.getHideOrder().isChecked();
    }

    /**
     * Dismisses the dialog before updating the button, so any play-state change ends the waiting
     * dialog.
     */
    private void refreshPlayState(boolean playing) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (playing) {
            view.getActionIcon().setImageResource(R.drawable.mars_student__voice_mode_stop);
            view.getActionText().setText("停止");
        } else {
            view.getActionIcon().setImageResource(R.drawable.mars_student__voice_play);
            view.getActionText().setText("试听");
        }
    }

    @Override
    public void bind(VoiceModel model) {
        // Stops any preview still running from a previous bind before the view is refilled.
        TextReaderManager.INSTANCE.stopReading();
        if (model != null) {
            // Empty content leaves the field's existing text as it is; only a null model clears
            // it.
            if (!StringUtils.isEmpty(model.getContent())) {
                view.getContent().setText(model.getContent());
            }
            // The layout is only ever made visible here; a model that cannot be reset leaves its
            // visibility unchanged.
            if (model.isResetAble()) {
                view.getHideOrderLayout().setVisibility(View.VISIBLE);
            }
            view.getHideOrder().setChecked(model.isHidden());
        } else {
            view.getContent().setText("");
        }
        view.getInsertDeadlock1s().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceTextUtils.insertPause(view.getContent());
                // Compares against the voice package id of Subject.TWO. Any other value, including
                // the default 0 when setSubject was not called, logs the second message.
                if (subject == Subject.TWO.getVoicePackageId()) {
                    LogHelper.logMessage("插入停顿1秒-科二播报-添加语音");
                } else {
                    LogHelper.logMessage("插入停顿1秒-科三播报-添加语音");
                }
            }
        });

        // Uses the subject stored by SubjectManager rather than the subject field. For other
        // subjects the 30-second button keeps its current visibility and gets no listener here.
        if (SubjectManager.INSTANCE.loadSubject() == Subject.TWO) {
            view.getInsertDeadlock30s().setVisibility(View.VISIBLE);
            view.getInsertDeadlock30s().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoiceTextUtils.insertPause30s(view.getContent());
                    MarsUtils.onEvent("语音播报-插入30秒-科二添加语音页");
                }
            });
        }

        view.getPlayLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: a tap while speech is running only stops it and returns.
                if (TextReaderManager.INSTANCE.isReaderBusy()) {
                    TextReaderManager.INSTANCE.stopReading();
                    return;
                }

                String content = view.getContent().getText().toString();

                // An empty field starts nothing and shows no dialog.
                if (StringUtils.isEmpty(content)) {
                    return;
                }

                // The dialog stays up until ttsListener reports a start or a finish.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                TextReaderManager.INSTANCE.speak(content, ttsListener);
                LogHelper.logEvent("jiaxiaozhijia", "语音-试听");

            }
        });
        view.getHideOrderLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row flips the switch, so tapping anywhere on it toggles the hidden
                // flag that isHidden reads later.
                view.getHideOrder().setChecked(!view.getHideOrder().isChecked());
                if (subject == Subject.TWO.getVoicePackageId()) {
                    MarsUtils.onEvent("语音播报-隐藏单项指令-科二修改语音页");
                } else {
                    MarsUtils.onEvent("语音播报-隐藏单项指令-科三修改语音页");
                }
            }
        });

        view.getContent().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Delete is handled. Returning true consumes it, so the
                // field's own deletion does not run for that press and the edit is left to
                // VoiceTextUtils.removePause. The key-up and every other key pass through.
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
                    VoiceTextUtils.removePause(view.getContent());
                    return true;
                }
                return false;
            }
        });

    }
}
