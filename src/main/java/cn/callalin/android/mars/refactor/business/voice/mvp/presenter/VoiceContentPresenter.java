/*
 * Shows an editable voice script and lets the user add pauses, preview it through a TextReader and
 * save a synthesized copy. renderModel fills the text box, stops any playback and wires the pause
 * button, the listen/stop toggle and the delete key. Every TextReader callback ends in
 * updateActionState, which closes the progress dialog and switches the action icon and label
 * between stop and listen. readAloud hands the current text to the reader for synthesis to its
 * cache file. unbind destroys the reader, so nothing should be played after it.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.presenter;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.business.voice.mvp.view.VoiceContentView;
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader;
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceTextUtils;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class VoiceContentPresenter extends BasePresenter<VoiceContentView, VoiceModel> {

    /**
     * Only compared with 200, to choose which of two log labels the pause button records; any
     * other value, including the default 0, logs the second label.
     */
    private int subject;

    /**
     * Each callback calls updateActionState, so the dialog shown by the play button closes on
     * whichever comes first: start, stop, completion or error. onError shows a toast only when the
     * message is non-empty.
     */
    private TextReader.ReaderListener readerListener = new TextReader.ReaderListener() {
        @Override
        public void onSpeakStart(TextReader.TTSType type, String text) {
            updateActionState(true);
        }

        @Override
        public void onStop() {
            updateActionState(false);
        }

        @Override
        public void onComplete(TextReader.TTSType type, String text) {
            updateActionState(false);
        }

        @Override
        public void onError(TextReader.TTSType type, String text, String message) {
            if (!StringUtils.isEmpty(message)) {
                ToastUtils.showToast(message);
            }
            updateActionState(false);
        }
    };
    /**
     * No init-error listener is passed, so synthesizer init failures are not reported to this
     * presenter.
     */
    private TextReader textReader = TextReader.create(readerListener, null);
    /**
     * Field initializers run after super(view) and before the rest of the constructor, so the
     * dialog is tied to the activity that is current when the presenter is built.
     */
    private ProgressDialog progressDialog = new ProgressDialog(CallalinConfig.getCurrentActivity());

    @Override
    public void bind(VoiceModel model) {
        renderModel(model);
    }

    public VoiceContentPresenter(VoiceContentView view) {
        super(view);
        progressDialog.setTitle("合成语音");
        progressDialog.setMessage("合成中,请稍候...");
    }

    /**
     * A null model or empty content clears the box. textReader.stop() always fires onStop, which
     * resets the action button to the listen state. Each call replaces the three listeners rather
     * than adding more.
     */
    public void renderModel(VoiceModel model) {
        if (model == null || StringUtils.isEmpty(model.getContent())) {
            view.getContent().setText("");
        } else {
            view.getContent().setText(model.getContent());
        }
        textReader.stop();

        view.getInsertHold().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceTextUtils.insertPause(view.getContent());
                if (subject == 200) {
                    LogHelper.logWithDefaultGroup("插入停顿1秒-科二播报-添加语音");
                } else {
                    LogHelper.logWithDefaultGroup("插入停顿1秒-科三播报-添加语音");
                }
            }
        });

        view.getPlayLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works as a toggle. Empty text does nothing and shows no dialog. Otherwise the
                // dialog opens first and is closed by the reader's first callback.
                if (textReader.isPlaying()) {
                    textReader.stop();
                } else {
                    String content = view.getContent().getText().toString();
                    if (!StringUtils.isEmpty(content)) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // The text is converted to SSML so that pause tags become one-second
                        // breaks.
                        textReader.play(VoiceTextUtils.toSsml(content));
                        LogHelper.logEvent("jiaxiaozhijia", "语音-试听");
                    }
                }
            }
        });

        view.getContent().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is consumed, so the EditText's own deletion never
                // runs. deletePause then removes either a whole pause tag or one character before
                // the cursor.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    VoiceTextUtils.deletePause(view.getContent());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        textReader.destroy();
    }

    public String getContent() {
        return view.getContent().getText().toString();
    }

    /**
     * The reset is queued through ToastUtils.post and runs whether or not synthesis succeeded.
     */
    public void readAloud() {
        textReader.synthesizeToFile(VoiceTextUtils.toSsml(view.getContent().getText().toString()));
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                updateActionState(false);
            }
        });
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    /**
     * When isPlaying is true, the button shows stop; when it is false, it shows listen. The dialog
     * is dismissed in both cases.
     */
    private void updateActionState(boolean isPlaying) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isPlaying) {
            view.getActionIcon().setImageResource(R.drawable.jiaolian_ic_xiugaiyuyin_tingzhi);
            view.getActionText().setText("停止");
        } else {
            view.getActionIcon().setImageResource(R.drawable.jiaolian_ic_tianjiayuyin_shiting);
            view.getActionText().setText("试听");
        }
    }
}
