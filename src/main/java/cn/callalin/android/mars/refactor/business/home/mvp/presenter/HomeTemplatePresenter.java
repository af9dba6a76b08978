/*
 * Fills a home-page enrollment template card from its model and makes the card's image open the
 * template's page. bindTemplate writes the logo, use count, activity name, optional use type and
 * used marker into HomeTemplateItemView. It then attaches a click handler that captures the model
 * and the card's index. A click asks for login when no user is logged in; otherwise it opens the
 * activity URL in one of two web activities and logs an event that carries the index.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.utils.StringUtils;
import image.ImageLoader;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeTemplateItemView;
import cn.callalin.android.mars.refactor.business.microschool.AutoRefreshH5Activity;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateItemModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class HomeTemplatePresenter extends BasePresenter<HomeTemplateItemView, EnrollmentTemplateItemModel> {
    public HomeTemplatePresenter(HomeTemplateItemView view) {
        super(view);
    }

    @Override
    public void bind(EnrollmentTemplateItemModel model) {
        onTemplateBound(model);
    }

    public void onTemplateBound(EnrollmentTemplateItemModel model) {
    }

    /**
     * A null model only hides the use-count text, using INVISIBLE so the card keeps its layout
     * space; the other views and any earlier click handler stay as they were.
     */
    public void bindTemplate(final EnrollmentTemplateItemModel model, final int index) {
        if (model == null) {
            view.getTvHomeTemplate().setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.displayImage(view.getMcIvHomeTemplate(), model.getLogo(), R.drawable.home_activity_template_default_image);
            // The count is put in front of a fixed suffix, so a use count of 12 shows 12位教练已使用.
            view.getTvHomeTemplate().setText(model.getUseCount() + "位教练已使用");
            view.getTvHomeTemplateActivityName().setText(model.getActivityName());
            // The use-type label takes no space when the type is null or empty.
            if (model.getUseCheckType() != null && !StringUtils.isEmpty(model.getUseCheckType())) {
                view.getTvHomeTemplateUseType().setVisibility(View.VISIBLE);
                view.getTvHomeTemplateUseType().setText(model.getUseCheckType());
            } else {
                view.getTvHomeTemplateUseType().setVisibility(View.GONE);
            }
            if (model.isUsed()) {
                view.getIvHomeTemplateUsed().setVisibility(View.VISIBLE);
            } else {
                view.getIvHomeTemplateUsed().setVisibility(View.GONE);
            }
            bindClickListener(model, index);
        }
    }

    private void bindClickListener(final EnrollmentTemplateItemModel model, final int index) {
        view.getMcIvHomeTemplate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    HtmlExtra.Builder extraBuilder = new HtmlExtra.Builder();
                    // The option button is turned on only for templates the coach has not used
                    // yet.
                    if (!model.isUsed()) {
                        extraBuilder.setShowOptionButton(true);
                    }
                    extraBuilder.setUrl(model.getActivityUrl());
                    // Templates in the ACTIVITY category open in AutoRefreshH5Activity; any other
                    // category opens in HTML5Activity.
                    if (model.getActivityCategory() == EnrollmentTemplateItemModel.ActivityType.ACTIVITY.getType()) {
                        AutoRefreshH5Activity.start(view.getContext(), extraBuilder.build());
                    } else {
                        HTML5Activity.start(view.getContext(), extraBuilder.build());
                    }
                    // The event name embeds the index, e.g. index 2 logs 模板2-教学页.
                    MarsUtils.onEvent("模板" + index + "-教学页");
                }
            }
        });
    }
}
