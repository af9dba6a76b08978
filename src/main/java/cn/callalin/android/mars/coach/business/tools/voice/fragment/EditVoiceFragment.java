/*
 * Screen for creating or editing one voice entry, which arrives as JSON in the arguments along
 * with a subject and a create flag. The title sits in an EditText, while the content and the
 * hidden flag go through a VoiceContentPresenter bound to a VoiceContentView. onInflated reads the
 * arguments, finds the views, builds the presenter and wires the reset/delete button, and initData
 * then fills the views from model. save and back compare the edited fields with model to decide
 * whether to send, ask or just close. Each server call runs in an AsyncTask that shows a
 * ProgressDialog first and dismisses it in onPostExecute; success closes the activity, except
 * reset, which reloads the screen.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.VoiceContentPresenter;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.VoiceContentView;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

/**
 * 创建和编辑页面
 */
public class EditVoiceFragment extends MarsNoneLoadFragment {

    // 页面操作类型
    public static final String IS_CREATE_KEY = "is_create";
    // 页面数据
    public static final String VOICE_MODEL_KEY = "voice_model";
    // 来源科目参数
    public static final String FROM_SUBJECT_KEY = "from_subject";

    public EditText title;
    public VoiceContentPresenter presenter;
    public VoiceContentView contentView;
    /**
     * Read from the arguments: true sends save through CreateTask and false through UpdateTask.
     */
    public boolean isCreate;
    public LinearLayout actionLayout;
    public TextView actionText;
    /**
     * Holds only the most recently shown progress dialog; showProgress dismisses the previous one
     * before it replaces this field.
     */
    public ProgressDialog dialog;
    /**
     * Subject number from the arguments; it is pushed to the presenter and sent as a string when a
     * voice is created.
     */
    public int subject;
    /**
     * The voice as loaded or as returned by a reset. Its id addresses update, delete and reset,
     * and its title, content and hidden flag are the baseline that save and back compare against.
     */
    public VoiceModel model;
    /**
     * Set by save only when the title and content are unchanged but the hidden flag differs; it is
     * passed to updateVoice along with the new values.
     */
    public boolean hiddenChanged;

    @Override
    public int getContentLayout() {
        return R.layout.mars_coach__fragment_edit_voice;
    }

    @Override
    public void onStartLoading() {
        // Needs model, the presenter and the views, all of which onInflated sets up.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is notified after the parent class has torn down the views; it must exist,
        // since onInflated creates it.
        presenter.onExit();
    }

    // 初始化事件绑定
    @Override
    public void onInflated(@NonNull View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // Order matters: initView reads model, so the arguments must be read first, and the
        // presenter wraps the contentView that initView looks up.
        readArguments();
        initView();
        createPresenter();
        bindActionClick();
    }

    private void bindActionClick() {
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置 or 删除， 需要弹框提示
                String actionName = model.isResetAble() ? "重置" : "删除";
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否确定" + actionName + "此语音")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 重置 or 删除
                        if (model.isResetAble()) {
                            showProgress("正在重置");
                            LogHelper.logEvent("jiaxiaozhijia", "语音-重置");
                            new ResetTask().execute();
                        } else if (model.isDeleteAble()) {
                            showProgress("正在删除");
                            LogHelper.logEvent("jiaxiaozhijia", "语音-删除");
                            new DeleteTask().execute();
                        }
                    }
                }).show();
            }
        });
    }

    private void showProgress(String title) {
        // Dismissing first keeps an earlier dialog from staying on screen once the field points to
        // the new one.
        dismissProgress();
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(title);
        dialog.setMessage("正在处理中，请稍候...");
        dialog.show();
    }

    private void dismissProgress() {
        // A dialog that is not showing, or a fragment no longer attached to its activity, is left
        // alone.
        if (dialog != null && dialog.isShowing() && isAdded()) {
            dialog.dismiss();
        }
    }

    private void createPresenter() {
        presenter = new VoiceContentPresenter(contentView);
    }

    /**
     * Runs at start and again after a successful reset, so it re-derives the subject, content,
     * title and button state from whatever model currently holds.
     */
    private void initData() {
        // 更新视图的科目信息
        presenter.setSubject(subject);
        // 绑定页面，语音内容的初始化
        presenter.bind(model);
        // 赋值标题
        title.setText(model.getTitle());
        // 没有重置和删除权限的，action Layout 不显示
        actionLayout.setVisibility(model.isResetAble() || model.isDeleteAble() ? View.VISIBLE : View.GONE);
        // 设置文字内容
        if (model.isResetAble()) {
            // When both flags are set, this reset label is used and the delete label is not,
            // because this branch is checked first.
            actionText.setText("恢复默认设置");
        } else if (model.isDeleteAble()) {
            actionText.setText("删除");
        }
    }

    private void initView() {
        title = findViewById(R.id.voice_title);
        contentView = findViewById(R.id.voice_content);
        actionText = findViewById(R.id.action_text);
        actionLayout = findViewById(R.id.action_container);
        // The extra tip line is added to the layout's text only for resettable voices, once for
        // each onInflated call.
        if (model.isResetAble()) {
            TextView tip = findViewById(R.id.edit_tip);
            tip.setText(tip.getText().toString() + "\n4、选择隐藏后，本条语音指令将不会出现在手动播报指令中，可在内容编辑中选择恢复指令");
        }
    }

    private void readArguments() {

        if (getArguments() != null) {
            // If parsing yields null, an empty-title, empty-content model is used so that later
            // calls on model have an object to work on.
            model = JsonUtils.getInstance().fromJson(getArguments().getString(VOICE_MODEL_KEY), VoiceModel.class);
            if (model == null) {
                model = new VoiceModel("", "");
            }
            // Bundle returns 0 and false for missing keys, so an absent subject reads as 0 and an
            // absent flag means editing.
            subject = getArguments().getInt(FROM_SUBJECT_KEY);
            isCreate = getArguments().getBoolean(IS_CREATE_KEY);
        }
    }

    /**
     * Checks run in the order network, title, content, and each one stops with a toast. Example:
     * title and content equal model's but hidden goes from false to true, so hiddenChanged becomes
     * true and UpdateTask runs; if hidden also matches, the activity just closes with no request.
     */
    public void save() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("网络连接失败，请检查网络");
            return;
        }
        if (StringUtils.isEmpty(title.getText().toString())) {
            ToastUtils.showToast("标题不能为空");
            return;
        }
        if (StringUtils.isEmpty(presenter.getContent())) {
            ToastUtils.showToast("正文不能为空");
            return;
        }

        if (title.getText().toString().equals(model.getTitle()) && presenter.getContent().equals(model.getContent())) {
            if (presenter.isHidden() == model.isHidden()) {
                getActivity().finish();
                return;
            } else {
                // 隐藏属性值改变
                hiddenChanged = true;
            }
        }

        // From here exactly one request is sent; the progress dialog stays until that task's
        // onPostExecute.
        showProgress("正在保存");
        LogHelper.logEvent("jiaxiaozhijia", "语音-保存");

        if (isCreate) {
            // A new voice is sent with its title and content only; the hidden flag is not part of
            // creation.
            new CreateTask().execute(new VoiceModel(title.getText().toString(), presenter.getContent()));
        } else {
            new UpdateTask().execute(new VoiceModel(title.getText().toString(), presenter.getContent(), presenter.isHidden()));
        }
    }

    /**
     * Closes without asking when both fields are empty or both match model; TextUtils.equals also
     * treats two nulls as equal. A change to only the hidden flag does not bring up the prompt.
     */
    public void back() {

        if (StringUtils.isEmpty(title.getText().toString()) && StringUtils.isEmpty(presenter.getContent())) {
            getActivity().finish();
            return;
        }

        if (TextUtils.equals(title.getText().toString(), model.getTitle())
                && TextUtils.equals(presenter.getContent(), model.getContent())) {
            getActivity().finish();
            return;
        }

        // The dialog is built from the host activity, so it is skipped when the fragment is
        // detached.
        if (!isAdded()) return;

        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("是否放弃对资料的编辑")
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog is the callback parameter, which shadows the progress dialog field.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * @description 创建网络请求
     */
    private class CreateTask extends AsyncTask<VoiceModel, Void, VoiceModel> {
        /**
         * Reading is stopped before the request. Any exception is logged and becomes null, which
         * onPostExecute reports as a failed save.
         */
        @Override
        public VoiceModel doInBackground(VoiceModel... models) {

            // 停止朗读
            presenter.stopReading();
            VoiceModel voiceModel = models[0];
            try {
                VoiceApi voiceApi = new VoiceApi();
                return voiceApi.createVoice(String.valueOf(subject), voiceModel.getTitle(), voiceModel.getContent());
            } catch (Exception e) {
                Logger.e(CreateTask.class.getName(), e.getMessage());
                return null;
            }
        }

        @Override
        public void onPostExecute(VoiceModel voiceModel) {
            super.onPostExecute(voiceModel);

            dismissProgress();
            // On failure the screen stays open with the edits intact; on success it closes only if
            // the fragment is still attached.
            if (voiceModel == null) {
                ToastUtils.showToast("保存失败");
            } else {
                ToastUtils.showToast("保存成功");
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * @description 修改网络请求
     */
    private class UpdateTask extends AsyncTask<VoiceModel, Void, VoiceModel> {

        @Override
        public VoiceModel doInBackground(VoiceModel... models) {

            presenter.stopReading();
            // 当前的编辑区域内容
            VoiceModel voiceModel = models[0];

            try {
                VoiceApi voiceApi = new VoiceApi();
                // 返回编辑成功的model，区别于点击事件中的model
                return voiceApi.updateVoice(String.valueOf(model.getVoiceId()), voiceModel.getTitle(), voiceModel.getContent(), voiceModel.isHidden(), hiddenChanged);
            } catch (Exception e) {
                // 记录异常
                Logger.d(UpdateTask.class.getName(), e.getMessage());
                return null;
            }
        }

        @Override
        public void onPostExecute(VoiceModel voiceModel) {
            super.onPostExecute(voiceModel);

            dismissProgress();
            if (voiceModel == null) {
                ToastUtils.showToast("保存失败");
            } else {
                ToastUtils.showToast("保存成功");
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        }
    }


    /**
     * @description 删除网络请求
     */
    private class DeleteTask extends AsyncTask<Void, Void, BaseErrorModel> {
        @Override
        public BaseErrorModel doInBackground(Void... voids) {
            VoiceApi voiceApi = new VoiceApi();
            return voiceApi.deleteVoice(String.valueOf(model.getVoiceId()));
        }

        @Override
        public void onPostExecute(BaseErrorModel baseErrorModel) {
            dismissProgress();
            // A null result counts as success, just like isSuccess(); only a non-null result that
            // reports failure keeps the screen open and shows its message.
            if (baseErrorModel == null || baseErrorModel.isSuccess()) {
                // 成功
                ToastUtils.showToast("删除成功");
                if (isAdded()) {
                    getActivity().finish();
                }
            } else {
                // 提示错误 message
                ToastUtils.showToast(baseErrorModel.getMessage());
            }
        }
    }

    /**
     * @description 重置网络请求
     */
    private class ResetTask extends AsyncTask<Void, Void, VoiceModel> {
        @Override
        public VoiceModel doInBackground(Void... voids) {
            try {
                VoiceApi voiceApi = new VoiceApi();
                // Exceptions are logged and turned into null, which is shown as a failed reset.
                return voiceApi.resetVoice(String.valueOf(model.getVoiceId()));
            } catch (Exception e) {
                Logger.d(ResetTask.class.getName(), e.getMessage());
                return null;
            }
        }

        @Override
        public void onPostExecute(VoiceModel voiceModel) {
            super.onPostExecute(voiceModel);
            dismissProgress();

            if (voiceModel == null) {
                ToastUtils.showToast("重置失败");
            } else {
                ToastUtils.showToast("重置成功");
                // Instead of closing, the returned model replaces model and initData redraws from
                // it, so later calls to save and back compare against the reset values.
                model = voiceModel;
                initData();
            }
        }
    }
}
