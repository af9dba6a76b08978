/*
 * Binds one earn-money product to a WelfareMoneyTaskItemView and opens its page on click.
 * showMoneyTask loads the icon and an optional recommend badge, then sets the title, description,
 * earnings text, a monthly recommendation line and the button text. It attaches one listener to
 * both the button and the row. That listener sends logged-out users to login; otherwise it adds
 * the user's ids and the URL-encoded coach name to every product's action URL, logs an event and
 * navigates. Unlike the coin-task item, there is no repeat-click window and no completed state.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.StringUtils;
import image.ImageLoader;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareMakeMoneyTaskModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareMoneyTaskItemView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *  赚钱任务视图绑定器
 */
public class WelfareMoneyTaskItemPresenter extends BasePresenter {

    public WelfareMoneyTaskItemPresenter(WelfareMoneyTaskItemView view) {
        super(view);
    }


    @Override
    public void bind(BaseModel model) {
        WelfareMakeMoneyTaskModel welfareMakeMoneyTaskModel = (WelfareMakeMoneyTaskModel) model;
        showMoneyTask(welfareMakeMoneyTaskModel);
    }

    /**
     * 绑定子item数据
     */
    public void showMoneyTask(final WelfareMakeMoneyTaskModel model) {

        // A null model leaves every field of the view as it was.
        if (model != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Logged-out users only get the login flow; the product page is not opened
                    // afterwards.
                    if (!MarsUserManager.getInstance().isLogin()) {
                        MarsUserManager.getInstance().login();
                    } else {
                        // getActionUrl must not be null, because StringBuilder's String
                        // constructor throws on null.
                        StringBuilder sb = new StringBuilder(model.getActionUrl());
                        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
                        // Each identifier is added only when its user object exists, joined with
                        // "&" onto the action URL.
                        if (authUser != null) {
                            sb.append("&callalinId=").append(authUser.getCallalinId());
                        }
                        if (marsUser != null) {
                            try {
                                // If UTF-8 encoding throws, "&coachName=" stays with no value and
                                // coachId is still added.
                                sb.append("&coachName=").append(URLEncoder.encode(marsUser.getName(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            sb.append("&coachId=").append(marsUser.getCoachId());
                        }
                        // The event is logged before navigation; a product titled X logs
                        // "去推荐-福利-赚钱-X".
                        LogHelper.onEvent("去推荐-福利-赚钱-" + model.getTitle());
                        UrlRouter.navigate(((WelfareMoneyTaskItemView) view).getContext(), sb.toString());
                    }

                }
            };

            // The gift-pack drawable is the loader's default for the product icon.
            ImageLoader.displayImage(((WelfareMoneyTaskItemView) view).getWelfareImage(),
                    model.getIcon(),
                    R.drawable.jl_ic_fuli_vipbaoguo);

            // The badge loads only for a non-empty recommend icon, with 0 as its default;
            // otherwise the badge view is left untouched.
            if (StringUtils.isNotEmpty(model.getRecommendIcon())) {
                ImageLoader.displayImage(((WelfareMoneyTaskItemView) view).getWelfareActivityIcon(),
                        model.getRecommendIcon(), 0);
            }

            ((WelfareMoneyTaskItemView) view).getWelfareTitle().setText(model.getTitle());
            ((WelfareMoneyTaskItemView) view).getWelfareMessage().setText(model.getDesc());
            ((WelfareMoneyTaskItemView) view).getWelfareInfo().setText(model.getEarnText());

            // The count is a string put in with %s, so "5" shows "本月已推荐了5名学员", while a null or
            // empty count shows the 0 text.
            if (StringUtils.isNotEmpty(model.getThisMonthRecommendCount())) {
                ((WelfareMoneyTaskItemView) view).getWelfareRecommend().setText(String.format("本月已推荐了%s名学员", model.getThisMonthRecommendCount()));
            } else {
                ((WelfareMoneyTaskItemView) view).getWelfareRecommend().setText("本月已推荐了0名学员");
            }


            ((WelfareMoneyTaskItemView) view).getWelfareAction().setText(model.getButtonText());
            ((WelfareMoneyTaskItemView) view).getWelfareAction().setOnClickListener(onClickListener);
            ((WelfareMoneyTaskItemView) view).setOnClickListener(onClickListener);
        }
    }

}
