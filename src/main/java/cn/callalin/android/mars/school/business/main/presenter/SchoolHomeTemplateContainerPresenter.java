/*
 * Fills the home page's recruitment poster template section from a row's template data. With no
 * data, or an empty item list, the whole section is hidden. Otherwise it sets the title bar with a
 * "more" link, sizes each template child to a third of the usable screen width, and binds data
 * items to children by index. It matches the release-activity presenter except for its data field,
 * title, link and last bindView argument.
 */
package cn.callalin.android.mars.school.business.main.presenter;

import util.ScreenUtil;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel;
import cn.callalin.android.mars.coach.business.main.mvp.presenter.TitlePresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.EnrollmentTemplatePresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.EnrollmentTemplateItemView;
import cn.callalin.android.mars.school.business.main.model.SchoolListItemViewModel;
import cn.callalin.android.mars.school.business.main.view.HomeTemplateContainerView;

/**
 * 驾校端-首页-招生海报模板
 *
 */
public class SchoolHomeTemplateContainerPresenter extends BasePresenter2<HomeTemplateContainerView, SchoolListItemViewModel> {

    public SchoolHomeTemplateContainerPresenter(HomeTemplateContainerView view) {
        super(view);
    }

    @Override
    public void bind(SchoolListItemViewModel model) {
        // A null model, null template data or an empty item list all hide the section.
        if (model == null
                || model.getTemplateData() == null
                || CollectionUtils.isEmpty(model.getTemplateData().getItemList())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            new TitlePresenter(view.getTitleView())
                    .bind(new TitleModel(
                            "招生海报模板",
                            null,
                            "更多",
                            "http://jiaxiao.nav.callalin.cn/home/recruit-template",
                            false));
            LinearLayout layout = view.getHomeTemplateGroup();
            // Screen width from the current activity minus 58dp, integer-divided by 3, using the
            // same formula as the activity section so both rows line up.
            int width = (ScreenUtil.getScreenWidth(CallalinConfig.getCurrentActivity().getWindowManager()) - DensityUtils.dip2px(58)) / 3;
            // Only EnrollmentTemplateItemView children are sized and bound; others are skipped but
            // still advance i.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof EnrollmentTemplateItemView) {
                    EnrollmentTemplateItemView itemView = (EnrollmentTemplateItemView) layout.getChildAt(i);
                    itemView.getLayoutParams().width = width;
                    itemView.getImgEnrollmentTemplate().getLayoutParams().height = DensityUtils.dip2px(138);
                    EnrollmentTemplatePresenter itemPresenter = new EnrollmentTemplatePresenter(itemView);
                    // Stops at the first template child beyond the data size; that child is
                    // resized but keeps its old content.
                    if (model.getTemplateData().getItemList().size() > i) {
                        // The last argument is false here, while the activity section passes true.
                        itemPresenter.bindView(model.getTemplateData().getItemList().get(i), true, false);
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
