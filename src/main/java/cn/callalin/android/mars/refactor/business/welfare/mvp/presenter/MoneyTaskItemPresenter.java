/*
 * Renders one money task row and opens its action URL on tap. renderItem fills the icon, title,
 * description, earning text and button label, plus the recommend badge and recommend text when
 * present. It then sets one listener on both the button and the row. A tap requires login, then
 * appends the coach's ids and name to the URL, logs the click and navigates.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.MoneyTaskItemModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.MoneyTaskItemView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import imageloader.ImageLoader2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MoneyTaskItemPresenter extends BasePresenter<MoneyTaskItemView, MoneyTaskItemModel> {
    public MoneyTaskItemPresenter(MoneyTaskItemView view) {
        super(view);
    }

    @Override
    public void bind(MoneyTaskItemModel model) {
        renderItem(model);
    }

    public void renderItem(final MoneyTaskItemModel item) {
        if (item != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When not logged in, login starts and this tap is ignored; unlike the coin
                    // task rows there is no debounce, so quick repeated taps each navigate.
                    if (!MarsUserManager.getInstance().isLoggedIn()) {
                        MarsUserManager.getInstance().login();
                        return;
                    } else {
                        // Parameters are added with a leading &, so actionUrl is expected to carry
                        // a query already, e.g. …?a=1 becomes …?a=1&callalinId=….
                        StringBuilder stringBuilder = new StringBuilder(item.getActionUrl());
                        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                        MarsUser marsUser = MarsUserManager.getInstance().getUser();
                        // For example, actionUrl a?x=1 with callalinId u1 and a coach named Wu Di
                        // with id 42 gives a?x=1&callalinId=u1&coachName=Wu+Di&coachId=42.
                        if (authUser != null) {
                            stringBuilder.append("&callalinId=").append(authUser.getCallalinId());
                        }
                        if (marsUser != null) {
                            try {
                                // Only the coach name is URL-encoded. callalinId and coachId are
                                // appended as they are.
                                stringBuilder.append("&coachName=").append(URLEncoder.encode(marsUser.getName(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                // The coachName key is appended before encode runs, so a failure
                                // leaves it with an empty value; UTF-8 is a charset every Java
                                // runtime must support.
                                e.printStackTrace();
                            }
                            // This runs outside the try, so coachId is added even if encoding
                            // failed.
                            stringBuilder.append("&coachId=").append(marsUser.getCoachId());
                        }
                        // The click is logged before navigation, unlike the coin task rows, which
                        // log after it.
                        LogHelper.logWithDefaultGroup(item.getTitle() + "-福利-赚钱");
                        UrlRouter.navigate(view.getContext(), stringBuilder.toString());
                    }
                }
            };
            ImageLoader2.displayImage(view.getWelfareImage(), item.getIcon(), R.drawable.jl_ic_fuli_vipbaoguo);
            // The badge loads only when there is a recommend icon URL; otherwise the badge view
            // keeps its current image.
            if (StringUtils.isNotEmpty(item.getRecommendIcon())) {
                ImageLoader2.displayImage(view.getWelfareActivityIcon(), item.getRecommendIcon(), 0);
            }
            view.getWelfareTitle().setText(item.getTitle());
            view.getWelfareMessage().setText(item.getDesc());
            view.getWelfareInfo().setText(item.getEarnText());
            // Empty recommend text leaves the label's existing text in place.
            if (StringUtils.isNotEmpty(item.getRecommendDesc())) {
                view.getWelfareRecommend().setText(item.getRecommendDesc());
            }
            view.getWelfareAction().setText(item.getButtonText());
            view.getWelfareAction().setOnClickListener(onClickListener);
            view.setOnClickListener(onClickListener);
        }
    }
}
