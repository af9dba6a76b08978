/*
 * Gates the older coach verification flow behind login and the current verification status.
 * onCreate registers a login listener; if no one is logged in it starts login and waits for the
 * callback, otherwise it loads the status at once. loadVerifyStatus shows a loading tip and asks
 * VerifyStatusManager for the status. It then either shows SubmitVerifyFragment with the launch
 * refer, or shows a toast and finishes. A null status shows an empty view whose refresh retries
 * the load.
 */
package cn.callalin.android.mars.coach.business.my.verify.activity;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.my.verify.VerifyLogHelper;
import cn.callalin.android.mars.coach.business.my.verify.fragment.SubmitVerifyFragment;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;

/**
 * 老版申请教练认证页
 */
public class OldVerifyActivity extends MarsBaseTitleActivity {

    /**
     * Key for the caller's refer in both the Intent and the fragment arguments; VerifyActivity
     * uses the same key string.
     */
    public static final String EXTRA_REFER = "__extra_refer__";
    public ViewGroup container;
    /**
     * Only login outcomes act here. A failed login, or a successful login by a non-coach, closes
     * the page; a coach login continues with the status load that onCreate skipped.
     */
    public MarsUserListener listener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            // The callback can arrive while the page is already closing, and then it does nothing.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            loadVerifyStatus();
        }

        @Override
        public void onLoginFailed() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }

        @Override
        public void onLogout(@Nullable MarsUser user) {
        }
    };

    private void loadVerifyStatus() {
        // Looked up on every call, because retries from the empty view come back through this
        // method.
        container = (ViewGroup) findViewById(2131367793);
        container.setBackgroundColor(Color.WHITE);
        TipsViewUtils.getTipsView(container, TipsType.LOADING);
        VerifyStatusManager.getInstance().requestStatus(status -> {
            TipsViewUtils.removeTips(container, TipsType.LOADING);
            // A null status is handled as a failed request: the refresh hides the empty view and
            // calls this method again, as often as the user taps.
            if (status == null) {
                EmptyTipsUtils.showEmpty(container, () -> {
                    EmptyTipsUtils.hideEmpty(container);
                    loadVerifyStatus();
                });
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_REFER, getIntent().getStringExtra(EXTRA_REFER));
            // Only the two states where the user can still submit keep the page open. In-review,
            // approved and any other status end with a toast and finish().
            switch (status) {
                case NO_VERIFY:
                    setTitle(StringUtils.getString(2131755923));
                    fragment = (SubmitVerifyFragment) Fragment.instantiate(this, SubmitVerifyFragment.class.getName(), bundle);
                    // Both submit cases build the same fragment with the same arguments; they
                    // differ only in the title and the logged event.
                    setTitleView(fragment);
                    VerifyLogHelper.logVerifyNotSubmitted();
                    break;

                case VERIFY_FAILED:
                    setTitle(StringUtils.getString(2131755916));
                    fragment = (SubmitVerifyFragment) Fragment.instantiate(this, SubmitVerifyFragment.class.getName(), bundle);
                    setTitleView(fragment);
                    VerifyLogHelper.logVerifyFailed();
                    break;

                case VERIFY_PROCESS:
                    // 审核中状态
                    ToastUtils.showToast(2131755917);
                    finish();
                    break;

                case VERIFY_SUCCESS:
                    // 已经审核通过了
                    ToastUtils.showToast(2131755918);
                    finish();
                    break;

                default:
                    ToastUtils.showToast(2131755908);
                    finish();
                    break;
            }
        });
    }

    /**
     * 入口
     *
     * @param context
     * @param refer   引用来源，用来区分是哪个位置
     */
    public static void launch(Context context, String refer) {
        Intent start = new Intent(context, OldVerifyActivity.class);
        if (!(context instanceof Activity)) {
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // refer is stored even when it is null, so the fragment can receive a null refer.
        start.putExtra(EXTRA_REFER, refer);
        context.startActivity(start);
    }

    @Override
    public String getTitleText() {
        return StringUtils.getString(2131755923);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the login check so that the result of login() below reaches the
        // listener.
        MarsUserManager.getInstance().addListener(listener);
        // 如果没有登录，就做登录
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            // Returns without loading. A successful coach login resumes through the listener's
            // loadVerifyStatus, which does not record the page event below.
            MarsUserManager.getInstance().login();
            return;
        }
        loadVerifyStatus();
        MarsUtils.onEventPage("申请教练认证页");
    }
}
