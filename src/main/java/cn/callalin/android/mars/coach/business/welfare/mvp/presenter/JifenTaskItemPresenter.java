/*
 * Binds one coin task to its row and handles taps on it. bind fills the icon, title, remark,
 * reward and button text, and puts one shared click listener on both the button and the whole row.
 * A click goes through a series of checks: a missing URL, a 500 ms repeat guard, login and
 * certification. It then builds the task's H5 URL, adds user parameters for the invite tasks,
 * launches the page and logs the title. fromPage and customLogName only change the log name, and
 * must be set before the click to have an effect.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;
import util.H5Launcher;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import image.ImageLoader;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskItemModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskItemView;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;

import java.util.ArrayList;
import java.util.List;

public class JifenTaskItemPresenter extends BasePresenter2<JifenTaskItemView, JifenTaskItemModel> {
    /**
     * Time of the last tap, shared by the button and the row, so a tap on either one counts for
     * the repeat guard.
     */
    public long lastClickTime = 0;
    /**
     * Titles that get user parameters added to their URL. It is filled in bind, not in the
     * constructor.
     */
    public List<String> inviteTypes;
    /**
     * When non-empty, it replaces the whole log name, which then ignores both the title and
     * fromPage.
     */
    public String customLogName;

    public void setCustomLogName(String customLogName) {
        this.customLogName = customLogName;
    }

    /**
     * The page the task list is shown on, logged after the task's title.
     */
    public String fromPage;

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public JifenTaskItemPresenter(JifenTaskItemView view) {
        super(view);
        inviteTypes = new ArrayList<>();
    }

    @Override
    public void bind(final JifenTaskItemModel model) {
        // These are added on every bind call, including one with a null model, so a presenter
        // bound twice holds four entries; contains() still behaves the same.
        inviteTypes.add("邀请教练");
        inviteTypes.add("邀请学员");
        if (model == null) {
            return;
        }
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a URL the task opens nothing, except the task named jlbdqdxz, which
                // opens the sign-in page. This path skips the repeat guard and the login check.
                if (StringUtils.isEmpty(model.getActionUrl())) {
                    if ("jlbdqdxz".equals(model.getName())) {
                        H5PageLauncher.openSignInPage();
                    }
                    return;
                }
                // A tap within 500 ms of the previous one is dropped but still resets the timer.
                // With taps at 0, 300, 700 and 1300 ms, only the first and the last go through,
                // because 700 − 300 = 400 is below 500.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                final MarsUserManager marsUserManager = MarsUserManager.getInstance();
                // The tap is used up by the login prompt, so after logging in the user must tap
                // again.
                if (!marsUserManager.isLoggedIn()) {
                    marsUserManager.login();
                    return;
                }

                // The status is compared with the enum's ordinal, so it relies on the order of
                // CertificationStatus.
                if ("实名认证".equals(model.getTitle())
                        && marsUserManager.getMarsUser().getCertificationStatus() == CertificationStatus.CERT_ING.ordinal()) {
                    ToastUtils.showToast("认证中，请耐心等待审核结果");
                    return;
                }

                // Parameters are appended to the query the URL already has.
                Uri.Builder builder = Uri.parse(model.getActionUrl()).buildUpon();
                // Invite tasks carry callalinId, coachName and coachId. Each parameter is added only
                // when its user object is non-null.
                if (inviteTypes.contains(model.getTitle())) {
                    AuthUser user = AccountManager.getInstance().getCurrentUser();
                    MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
                    if (user != null) {
                        builder.appendQueryParameter("callalinId", user.getCallalinId());
                    }
                    if (marsUser != null) {
                        builder.appendQueryParameter("coachName", marsUser.getName());
                        builder.appendQueryParameter("coachId", String.valueOf(marsUser.getCoachId()));
                    }
                }
                // Matched by name, not title, so this can apply together with the invite
                // parameters.
                if ("yqjl0".equals(model.getName())) {
                    builder.appendQueryParameter("source", "welfare");
                }
                // The page is launched before the tap is logged.
                H5Launcher.launch(view.getContext(), builder.toString());

                //记录点击的福利item
                logWelfareItem(model.getTitle());
            }
        };
        ImageLoader.displayImage(view.getWelfareImage(), model.getIconUrl(), R.drawable.mars__welfare_btn_default_icon);
        view.getWelfareTitle().setText(model.getTitle());
        view.getWelfareMessage().setText(model.getRemark());
        // For example, a score of 50 shows as "50金币奖励".
        view.getWelfareInfo().setText(model.getScore() + "金币奖励");
        view.getWelfareAction().setText(model.getActionName());
        // The jlbdqdxz button's enabled state is never changed here, so it keeps its earlier
        // value. Because the row has the same listener, tapping the row of a completed task still
        // runs the click logic.
        if (!"jlbdqdxz".equals(model.getName())) {
            view.getWelfareAction().setEnabled(!model.isCompleted());
        }
        // When there is no extra data, the activity icon view is not touched.
        if (model.getExtraData() != null) {
            ImageLoader.displayImage(view.getWelfareActivityIcon(), model.getExtraData().getJiaolianActivityIcon(), -1);

        }
        view.getWelfareAction().setOnClickListener(buttonClickListener);
        view.setOnClickListener(buttonClickListener);
    }

    private void logWelfareItem(String welfareTitle) {
        // The name is the title plus fromPage, or the default suffix when fromPage is null; for
        // example, the title "实名认证" with no fromPage logs "实名认证-福利-领金币".
        String name = welfareTitle + (fromPage != null ? fromPage : "-福利-领金币");
        if (StringUtils.isNotEmpty(customLogName)) {
            name = customLogName;
        }
        LogHelper.logMessage(name);
    }
}
