/*
 * Entry screen for coach verification: it makes sure the user is logged in, fetches the
 * verification status, then either shows the submit form or leaves with a toast. onCreate
 * registers userListener first, so a login started here comes back through onLogin, which
 * refreshes the status for coach users and finishes for any other role; a cancelled login also
 * finishes. refreshVerifyStatus shows a loading tip in the fragment container. Its callback
 * replaces that tip with a retry view on failure, or with SubmitVerifyFragment when the user has
 * not verified or was rejected. The launch referer travels from the intent into the fragment's
 * arguments.
 */
package cn.callalin.android.mars.coach.business.mine.verify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.mine.verify.VerifyLogHelper;
import cn.callalin.android.mars.coach.business.mine.verify.fragment.SubmitVerifyFragment;
import cn.callalin.android.mars.coach.common.listener.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;
import cn.callalin.android.ui.framework.view.EmptyView;

/**
 * 教练认证Activity
 */
public class VerifyActivity extends MarsBaseTitleActivity {
    /**
     * Intent extra key for the referer; refreshVerifyStatus reuses the same key in the fragment
     * arguments it builds.
     */
    public static final String EXTRA_REFER = "__extra_refer__";
    /**
     * Fragment container that holds the loading, empty and retry tips; it is looked up again on
     * every refresh.
     */
    private ViewGroup container;

    public static void launch(Context context, String referer) {
        Intent intent = new Intent(context, VerifyActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Stored even when null, in which case getStringExtra in refreshVerifyStatus yields null
        // and the fragment receives a null referer.
        intent.putExtra(EXTRA_REFER, referer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any login call, so the result of login() below reaches userListener.
        MarsUserManager.getInstance().addListener(userListener);

        // When the user is not logged in, the status is loaded later from onLogin, and the page
        // event in the else branch is not recorded for that visit.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            refreshVerifyStatus();
            MarsUtils.onEventPage("申请教练认证页");
        }
    }

    @Override
    protected String getTitleText() {
        return ResourceUtils.getString(R.string.verify_submit_title);
    }

    private void refreshVerifyStatus() {
        container = (ViewGroup) findViewById(R.id.ui_framework__fragment_container);
        TipsViewUtils.showTips(container, TipsType.LOADING);

        VerifyStatusManager.getInstance().loadVerifyStatus(new VerifyStatusManager.VerifyStatusCallback() {
            @Override
            public void onVerifyStatus(final VerifyStatusManager.VerifyStatus status) {
                // The loading tip is removed on both the failure and success paths before anything
                // else is shown.
                TipsViewUtils.hideTips(container, new TipsType[]{TipsType.LOADING});

                // A null status marks a failed load; the empty view's refresh hides itself and
                // calls refreshVerifyStatus again, which shows the loading tip anew.
                if (status == null) {
                    // 刷新状态失败
                    EmptyTipsUtils.showEmpty(container, new EmptyView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            EmptyTipsUtils.hideEmpty(container);
                            refreshVerifyStatus();
                        }
                    });

                } else {
                    Bundle arguments = new Bundle();
                    // Forwards the referer from the launching intent so SubmitVerifyFragment can
                    // read it under the same key.
                    arguments.putString(EXTRA_REFER, getIntent().getStringExtra(EXTRA_REFER));
                    switch (status) {
                        case NO_VERIFY:
                            setTitle(ResourceUtils.getString(R.string.verify_submit_title));
                            currentFragment = (SubmitVerifyFragment) Fragment.instantiate(VerifyActivity.this,
                                    SubmitVerifyFragment.class.getName(), arguments);
                            showFragment(currentFragment);

                            VerifyLogHelper.logSubmitShow();
                            break;

                        // Shows the same fragment as NO_VERIFY; only the title and the logged show
                        // event differ.
                        case VERIFY_FAILED:
                            // 重新申请认证
                            setTitle(ResourceUtils.getString(R.string.verify_retry_title));
                            currentFragment = (SubmitVerifyFragment) Fragment.instantiate(VerifyActivity.this,
                                    SubmitVerifyFragment.class.getName(), arguments);
                            showFragment(currentFragment);

                            VerifyLogHelper.logRetryShow();
                            break;

                        // Statuses that need no form show a toast and leave through onBackPressed;
                        // the default case covers any status not listed here.
                        case VERIFY_PROCESS:
                            ToastUtils.showToast(R.string.verify_status_processing);
                            onBackPressed();
                            break;
                        case VERIFY_SUCCESS:
                            ToastUtils.showToast(R.string.verify_status_success);
                            onBackPressed();
                            break;

                        default:
                            ToastUtils.showToast(R.string.verify_change_tips);
                            onBackPressed();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 监听用户登录信息变化
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onLogout(@Nullable MarsUser user) {

        }

        @Override
        public void onLoginCancelled() {
            // Guarded so that a cancelled login does not call finish on an activity that is
            // already closing or destroyed.
            if (!isDestroyed() && !isFinishing()) {
                finish();
            }
        }

        @Override
        public void onLogin(@NonNull MarsUser user) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Only coach accounts stay on this screen; any other role closes it without loading a
            // status.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            refreshVerifyStatus();
        }
    };

}
