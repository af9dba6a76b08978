/*
 * Renders one coin task row and decides what a tap does. renderItem fills the icon, title, remark,
 * reward text and action label, then attaches one shared click listener to both the action button
 * and the whole row. A tap without an action URL only opens the sign-in page, and only for the
 * jlbdqdxz task. With a URL, the tap is debounced and login is required. The 实名认证 task is blocked
 * while review is pending. Otherwise the URL opens, with coach details added for invite tasks, and
 * the click is logged.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.refactor.H5PageLauncher;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskItemModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskItemView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class JifenTaskItemPresenter extends BasePresenter<JifenTaskItemView, JifenTaskItemModel> {

    /**
     * Tasks with these titles get callalinId, coachName and coachId appended to their action URL.
     */
    private List<String> inviteTitles = new ArrayList<>();
    /**
     * Time of the last tap in milliseconds, whether accepted or rejected; it starts at 0, so the
     * first tap always passes the 500 ms check.
     */
    private long lastClickTime = 0l;
    /**
     * When non-empty, this replaces the default event name built in reportClick.
     */
    private String logName = null;

    @Override
    public void bind(JifenTaskItemModel model) {
        renderItem(model);
    }

    public JifenTaskItemPresenter(JifenTaskItemView view) {
        super(view);
    }

    public void renderItem(final JifenTaskItemModel item) {
        // Both invite titles are added on each call, before the listener reads them; contains
        // still matches when entries repeat.
        inviteTitles.add("邀请教练");
        inviteTitles.add("邀请学员");
        if (item != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(item.getActionUrl())) {
                        // 没有跳转链接时，仅 jlbdqdxz 任务打开固定页面
                        if ("jlbdqdxz".equals(item.getName())) {
                            H5PageLauncher.INSTANCE.openSignInPage();
                        }
                    } else {
                        // 500 毫秒内的重复点击不处理
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            // A rejected tap still moves the timestamp, so with taps 400 ms apart
                            // only the first runs, because each later tap is under 500 ms from the
                            // one before.
                            lastClickTime = System.currentTimeMillis();
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        if (!MarsUserManager.getInstance().isLoggedIn()) {
                            // When not logged in, login starts and this tap is dropped; the user
                            // taps again afterwards.
                            MarsUserManager.getInstance().login();
                            return;
                        } else if ("实名认证".equals(item.getTitle())
                                && MarsUserManager.getInstance().getUser().getCertificationStatus()
                                == CertificationStatus.CERT_ING.ordinal()) {
                            // Only the 实名认证 task is blocked, and only while the user's status
                            // equals the ordinal of CERT_ING; any other status goes on to open the
                            // URL.
                            ProgressDialogs.showToast("认证中，请耐心等待审核结果");
                        } else {
                            // Uri.Builder keeps the URL's existing query and encodes appended
                            // values. For example, a task titled 邀请教练 and named yqjl0 with URL
                            // path?x=1 becomes
                            // path?x=1&callalinId=…&coachName=…&coachId=…&source=welfare.
                            Uri.Builder builder = Uri.parse(item.getActionUrl()).buildUpon();
                            if (inviteTitles.contains(item.getTitle())) {
                                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                                MarsUser marsUser = MarsUserManager.getInstance().getUser();
                                // Each source is checked on its own, so a missing account only
                                // drops callalinId and a missing coach profile only drops
                                // coachName and coachId.
                                if (authUser != null) {
                                    builder.appendQueryParameter("callalinId", authUser.getCallalinId());
                                }
                                if (marsUser != null) {
                                    builder.appendQueryParameter("coachName", marsUser.getName());
                                    builder.appendQueryParameter("coachId", String.valueOf(marsUser.getCoachId()));
                                }
                            }
                            if ("yqjl0".equals(item.getName())) {
                                builder.appendQueryParameter("source", "welfare");
                            }
                            UrlRouter.navigate(view.getContext(), builder.toString());
                            // The click is logged only after navigation starts, so login prompts,
                            // debounced taps and the certification toast are not logged.
                            reportClick(item.getTitle());
                        }
                    }
                }
            };
            ImageLoader2.displayImage(view.getWelfareImage(), item.getIconUrl(), R.drawable.jl_ic_fuli_vipbaoguo);
            view.getWelfareTitle().setText(item.getTitle());
            view.getWelfareMessage().setText(item.getRemark());
            view.getWelfareInfo().setText(item.getScore() + "金币奖励");
            view.getWelfareAction().setText(item.getActionName());
            // The jlbdqdxz button is never disabled here and keeps whatever state the view had.
            // Other tasks disable their button once completed, but the row itself keeps the
            // listener either way.
            if (!"jlbdqdxz".equals(item.getName())) {
                view.getWelfareAction().setEnabled(!item.isCompleted());
            }
            // The activity badge loads only when extra data exists; otherwise the badge view keeps
            // its current image.
            if (item.getExtraData() != null) {
                ImageLoader2.displayImage(view.getWelfareActivityIcon(), item.getExtraData().getJiaolianActivityIcon(), -1);
            }
            view.getWelfareAction().setOnClickListener(onClickListener);
            view.setOnClickListener(onClickListener);
        }
    }


    public void setLogName(String logName) {
        this.logName = logName;
    }

    private void reportClick(String title) {
        String logButtonName = title + "-福利-领金币";
        // For example, title 邀请学员 with no logName logs 邀请学员-福利-领金币; an empty logName counts as
        // unset.
        LogHelper.logWithDefaultGroup(StringUtils.isNotEmpty(logName) ? logName : logButtonName);
    }
}
