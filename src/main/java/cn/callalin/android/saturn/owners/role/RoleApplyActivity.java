/*
 * Collects a free-text application for one of two roles on a tag and hands the checked text to a
 * background runnable. onCreate reads the role and tag id from the intent, stops early when either
 * is missing, and wires the buttons and the text watcher. submitApply accepts trimmed text of 30
 * to 140 characters, shows a shared progress dialog, sets the submitting flag and queues
 * SubmitRunnable. finish asks for confirmation while unsubmitted text remains. The static helpers
 * run work in the background, show a reason dialog on the current activity, and start an apply
 * request after network and login checks.
 */
package cn.callalin.android.saturn.owners.role;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.saturn.LoginHelper;

import handlers.CancelExitListener;
import handlers.ConfirmExitListener;
import handlers.DismissListener;
import handlers.ExecuteRunnable;
import handlers.GobackClickListener;
import handlers.InputTextWatcher;
import handlers.LookApplyClickListener;
import handlers.RoleApplyCallback;
import handlers.RoleApplyRequest;
import handlers.ShowRoleDialogRunnable;
import handlers.SubmitClickListener;
import handlers.SubmitRunnable;
import handlers.UpdateTipsRunnable;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;
import cn.callalin.android.saturn.owners.role.api.CanApplyApi;
import cn.callalin.android.saturn.owners.role.utils.OpenManager;

import statistics.StatisticsLogger;

public class RoleApplyActivity extends SaturnCoreBaseActivity {

    public static final String ROLE = "role";
    public static final String TAG_ID = "tag_id";

    public EditText input;
    public TextView tips;
    public ProgressDialog dialog;
    /**
     * Set to true once a submission is queued. It blocks repeat submits and lets finish skip the
     * discard prompt; nothing in this class sets it back to false.
     */
    public boolean submitting;

    public int role;
    public long tagId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        submitting = false;
        // The -1 defaults make a missing extra fail the check below, so a valid role or tag id
        // must be zero or greater.
        role = getIntent().getIntExtra(ROLE, -1);
        tagId = getIntent().getLongExtra(TAG_ID, -1);

        if (role < 0 || tagId < 0) {
            ToastUtils.showToast("数据发生错误~");
            finish();
            return;
        }

        setContentView(R.layout.saturn__activity_role_apply);

        findViewById(R.id.goback).setOnClickListener(new GobackClickListener(this));
        ((TextView) findViewById(R.id.title)).setText(getName() + "申请");
        findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.look_apply).setOnClickListener(new LookApplyClickListener(this));
        ((TextView) findViewById(R.id.look_text)).setText("查看" + getName() + "职责");

        input = (EditText) findViewById(R.id.apply_input);
        tips = (TextView) findViewById(R.id.text_num_tips);

        input.addTextChangedListener(new InputTextWatcher(this));

        StatisticsLogger.beginPage("标签详情页-申请页");
    }

    public void updateTips(String content) {
        // The view change itself is done by UpdateTipsRunnable, which is posted through ToastUtils
        // rather than applied here.
        ToastUtils.post(new UpdateTipsRunnable(this, content));
    }

    public void submitApply() {
        if (submitting) {
            return;
        }
        // Both length limits are checked on the trimmed text. For example, 25 characters with 10
        // surrounding spaces count as 25 and are rejected.
        String content = input.getText().toString().trim();

        if (content.length() < 30) {
            ToastUtils.showToast("至少要填30个字哦～");
            return;
        }

        if (content.length() > 140) {
            ToastUtils.showToast("不能超过140个字哦～");
            return;
        }

        // The dialog is created lazily on the first submit and then reused; later submits only
        // re-show it if it is hidden.
        if (null == dialog) {
            dialog = ProgressDialog.show(this, null, "正在提交...", true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The flag is set before the runnable is queued, so a second tap returns at the top of
        // this method.
        submitting = true;
        CallalinConfig.execute(new SubmitRunnable(this, content));
        StatisticsLogger.onEvent("标签详情页-申请页-提交", getName());
    }

    public String getName() {
        return isHuiZhang() ? "会长" : "副会长";
    }

    @Override
    public void finish() {
        // input is null when onCreate bailed out on invalid extras
        if (input != null && !StringUtils.isEmpty(input.getText().toString()) && !submitting) {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("退出后无法保存编辑内容, 确认退出吗?")
                    .setPositiveButton("确认", new ConfirmExitListener(this))
                    .setNegativeButton("取消", new CancelExitListener(this))
                    .create()
                    .show();
        } else {
            super.finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onCreate finished early, role can still be -1, and getName then maps it to the second
        // label.
        StatisticsLogger.endPage("标签详情页-申请页", getName());
    }

    public void showRoleDialog() {
        ToastUtils.post(new ShowRoleDialogRunnable(this));
    }

    public boolean isHuiZhang() {
        // The role is matched by the integer value of OpenManager.Role.huizhang. Any other value,
        // including -1, counts as the other role.
        return OpenManager.Role.huizhang.getValue() == role;
    }

    public static void executeAsync(final int role, final Runnable runnable) {
        CallalinConfig.execute(
                new ExecuteRunnable(role, runnable)
        );
    }

    public static void showReasonDialog(CanApplyApi.CanApplyEntity entity) {
        // With no current activity there is nothing to attach the dialog to, so the reason is
        // dropped without notice.
        if (null == CallalinConfig.getCurrentActivity()) {
            return;
        }
        // The dialog is not cancelable, so only the button closes it.
        new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setCancelable(false)
                .setPositiveButton("知道了", new DismissListener())
                .setTitle("")
                .setMessage(entity.reason)
                .show();
    }

    public static void requestApply(final int role, final long tagId) {
        // Network availability is checked before login, so an offline user never reaches the login
        // step.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast("网络不给力哦～");
            return;
        }

        // The request is built before login and handed to RoleApplyCallback together with the
        // role.
        RoleApplyRequest request = new RoleApplyRequest(role, tagId);
        LoginHelper.requireLoginThen("会长副会长申请登陆", new RoleApplyCallback(role, request));
    }

    @Override
    public String getStatName() {
        return "标签管理页";
    }


}
