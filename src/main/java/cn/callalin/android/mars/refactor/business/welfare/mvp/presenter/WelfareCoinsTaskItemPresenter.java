/*
 * Binds one coin task to a WelfareCoinTaskItemView and handles its clicks. showTask fills the
 * image, texts and action button, disables the button for completed tasks, and attaches one
 * listener to both the button and the whole row. On click, the listener drops rapid repeats and
 * sends logged-out users to login. It also blocks the real-name task while certification is under
 * review; otherwise it opens the task's action URL, adds user identifiers for invite tasks, and
 * logs a click event.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.StringUtils;
import image.ImageLoader;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareGainCoinsTaskModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareCoinTaskItemView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WelfareCoinsTaskItemPresenter extends BasePresenter {

    /**
     * Titles whose action URL gets user parameters added on click; the list is filled by showTask.
     */
    private List<String> inviteTitles = new ArrayList<>();// 邀请任务

    /**
     * The button and the row share one listener and this field, so a tap on either counts toward
     * the 500 ms window.
     */
    private long lastClickTime = 0;

    // 点击统计的事件名，为空时按任务标题生成
    private String source = null;

    public WelfareCoinsTaskItemPresenter(WelfareCoinTaskItemView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        WelfareGainCoinsTaskModel welfareGainCoinsTaskModel = (WelfareGainCoinsTaskModel) model;
        showTask(welfareGainCoinsTaskModel);
    }

    /**
     * 绑定子item数据
     */
    public void showTask(final WelfareGainCoinsTaskModel model) {
        // These titles are added on every call, so the list grows with repeated binds; contains
        // gives the same answer either way.
        inviteTitles.add("邀请教练");
        inviteTitles.add("邀请学员");
        if (model != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 500ms 内的重复点击不处理
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        // Because the time is refreshed even on ignored clicks, steady rapid
                        // tapping keeps being dropped until the user pauses for 500 ms.
                        lastClickTime = System.currentTimeMillis();
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // A logged-out user only gets the login flow; the task action is not resumed
                    // here afterwards.
                    if (!MarsUserManager.getInstance().isLogin()) {
                        MarsUserManager.getInstance().login();
                    } else if ("实名认证".equals(model.getTitle()) && MarsUserManager.getInstance().getMarsUser() != null && MarsUserManager.getInstance().getMarsUser().getCertificationStatus() == CertificationStatus.CERT_ING.ordinal()) {
                        ToastUtils.showToast("认证中，请耐心等待审核结果");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // Parameters are joined with "&" directly onto the action URL.
                        sb.append(model.getActionUrl());
                        if (inviteTitles.contains(model.getTitle())) {
                            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                            MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
                            if (authUser != null) {
                                // Each identifier is added only when its user object exists, so
                                // either, both or neither may appear.
                                sb.append("&callalinId=").append(authUser.getCallalinId());
                            }
                            if (marsUser != null) {
                                try {
                                    // The name is URL-encoded as UTF-8 so Chinese characters
                                    // survive in the query. If encoding throws, "&coachName=" has
                                    // already been added and stays with no value, and coachId is
                                    // still added.
                                    sb.append("&coachName=").append(URLEncoder.encode(marsUser.getName(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                sb.append("&coachId=").append(marsUser.getCoachId());
                            }
                        }
                        // Navigation happens before the click is logged.
                        UrlRouter.navigate(((WelfareCoinTaskItemView) view).getContext(), sb.toString());

                        logTaskClick(model.getTitle());
                    }

                }
            };

            // The gift-pack drawable is passed as the loader's default. The button is disabled for
            // completed tasks below, but the row keeps the same listener, so tapping the row still
            // runs the click logic.
            ImageLoader.displayImage(((WelfareCoinTaskItemView) view).getWelfareImage(),
                    model.getIconUrl(),
                    R.drawable.jl_ic_fuli_vipbaoguo);

            ((WelfareCoinTaskItemView) view).getWelfareTitle().setText(model.getTitle());
            ((WelfareCoinTaskItemView) view).getWelfareMessage().setText(model.getRemark());
            ((WelfareCoinTaskItemView) view).getWelfareInfo().setText(model.getDesc());
            ((WelfareCoinTaskItemView) view).getWelfareAction().setText(model.getActionName());
            ((WelfareCoinTaskItemView) view).getWelfareAction().setEnabled(!model.isCompleted());
            // The activity badge loads only when extra data exists, with -1 as its default image;
            // otherwise the badge view is left untouched.
            if (model.getExtraData() != null) {
                ImageLoader.displayImage(((WelfareCoinTaskItemView) view).getWelfareActivityIcon(), model.getExtraData().getJiaolianActivityIcon(), -1);
            }
            ((WelfareCoinTaskItemView) view).getWelfareAction().setOnClickListener(onClickListener);
            ((WelfareCoinTaskItemView) view).setOnClickListener(onClickListener);
        }
    }

    /**
     * The value is read when a click happens, so setting it after showTask still affects listeners
     * that already exist.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * With an empty source, the title "邀请教练" logs "邀请教练-福利-领金币"; any non-empty source replaces the
     * whole event name.
     */
    private void logTaskClick(String actionName) {
        String tag = actionName + "-福利-领金币";
        LogHelper.onEvent(StringUtils.isNotEmpty(source) ? source : tag);
    }
}
