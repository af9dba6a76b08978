/*
 * Entry page for coach verification. It first makes sure a user is logged in, then fetches the
 * verification status asynchronously. From that status it either shows a toast or swaps in the
 * submit, retry or complete fragment, and sets a matching title and log event. userListener
 * handles the login outcome: a coach loads the status, any other role closes the page, and a
 * cancelled login also closes it. The refer string given to launch is forwarded unchanged to
 * whichever fragment is shown.
 */
package cn.callalin.android.mars.refactor.business.verify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.verify.VerifyLogHelper;
import cn.callalin.android.mars.refactor.business.verify.fragment.CompleteVerifyFragment;
import cn.callalin.android.mars.refactor.business.verify.fragment.RetryVerifyFragment;
import cn.callalin.android.mars.refactor.business.verify.fragment.SubmitVerifyFragment;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.view.EmptyView;

import tips.TipsHelper;

/**
 * 教练申请认证页面
 */
public class VerifyActivity extends MarsBaseTitleActivity {
    /**
     * Used both as the intent extra key and as the fragment argument key, so fragments read refer
     * under the same name.
     */
    public static final String EXTRA_REFER = "__extra_refer__";

    private ViewGroup container;

    public static void launch(Context context, String refer) {
        Intent intent = new Intent(context, VerifyActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_REFER, refer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before login may be started, so the login result reaches userListener.
        MarsUserManager.getInstance().addListener(userListener);

        // Nothing loads here when logged out. The listener loads the status after login or closes
        // the page on cancel.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            loadVerifyStatus();
            MarsUtils.onEvent("页面-申请教练认证页");
        }
    }

    @Override
    protected String getTitleText() {
        return ResourceUtils.getString(R.string.verify_submit_title);
    }

    private void loadVerifyStatus() {
        // Looked up on each call. It hosts the loading tip, the empty view and the fragments.
        container = (ViewGroup) findViewById(R.id.ui_framework__fragment_container);
        TipsHelper.showTips(container, TipsType.LOADING);
        VerifyStatusManager.getInstance().getVerifyStatusAsync(new VerifyStatusManager.VerifyStatusCallback() {
            @Override
            public void onResult(VerifyStatusManager.VerifyStatus status) {
                TipsHelper.hideTips(container, new TipsType[]{TipsType.LOADING});
                // A null status is treated as a failed load. The empty view's refresh hides itself
                // and calls this method again, which shows the loading tip again.
                if (status == null) {
                    EmptyTipsUtils.showEmpty(container, new EmptyView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            EmptyTipsUtils.hideEmpty(container);
                            loadVerifyStatus();
                        }
                    });
                    return;
                }

                Bundle bundle = new Bundle();
                // Null if the page was launched without refer. It is forwarded as is.
                bundle.putString(EXTRA_REFER, getIntent().getStringExtra(EXTRA_REFER));

                switch (status) {
                    // Success and processing only show a toast. No fragment is replaced for these
                    // states.
                    case VERIFY_SUCCESS:
                        MainThreadUtils.showToast(R.string.verify_status_success);
                        break;
                    case VERIFY_PROCESS:
                        MainThreadUtils.showToast(R.string.verify_status_processing);
                        break;
                    // Each of the three remaining states sets its own title, creates its fragment
                    // with the refer bundle, swaps it in and logs the matching show event.
                    case NO_VERIFY:
                        setTitle(ResourceUtils.getString(R.string.verify_submit_title));
                        fragment = (SubmitVerifyFragment) Fragment.instantiate(VerifyActivity.this,
                                SubmitVerifyFragment.class.getName(), bundle);
                        replaceFragment(fragment);

                        VerifyLogHelper.logSubmitShow();
                        break;
                    case VERIFY_FAILED:
                        setTitle(ResourceUtils.getString(R.string.verify_retry_title));
                        fragment = (RetryVerifyFragment) Fragment.instantiate(VerifyActivity.this,
                                RetryVerifyFragment.class.getName(), bundle);
                        replaceFragment(fragment);

                        VerifyLogHelper.logRetryShow();
                        break;
                    case VERIFY_NEED_COMPLETE:
                        setTitle(ResourceUtils.getString(R.string.verify_complete_title));
                        fragment = (CompleteVerifyFragment) Fragment.instantiate(VerifyActivity.this,
                                CompleteVerifyFragment.class.getName(), bundle);
                        replaceFragment(fragment);

                        VerifyLogHelper.logCompleteShow();
                        break;
                    // Any other status value only shows the change tip toast.
                    default:
                        MainThreadUtils.showToast(R.string.verify_change_tips);
                }
            }
        });
    }

    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            // The login callback can arrive after the page has started closing, and then it is
            // ignored.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Only users with the COACH role go on to the verification status, and any other role
            // closes the page.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }

            loadVerifyStatus();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onUserChanged(@Nullable MarsUser user) {

        }

        @Override
        public void onLoginCancelled() {
            // With the login cancelled there is no user to check, so the page closes unless it is
            // already closing.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }
    };
}
