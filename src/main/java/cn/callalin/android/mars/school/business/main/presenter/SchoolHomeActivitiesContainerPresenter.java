/*
 * Fills the home page's release-activity section from a row's activity template data. With no
 * data, or an empty item list, the whole section is hidden. Otherwise it sets the title bar with a
 * "more" link, sizes each template child of the group to a third of the usable screen width, and
 * binds data items to template children by index.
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
 * 驾校端-首页-发布活动模板
 *
 */
public class SchoolHomeActivitiesContainerPresenter extends BasePresenter2<HomeTemplateContainerView, SchoolListItemViewModel> {

    public SchoolHomeActivitiesContainerPresenter(HomeTemplateContainerView view) {
        super(view);
    }

    @Override
    public void bind(SchoolListItemViewModel model) {
        // A null model, null activity data or an empty item list all hide the whole section.
        if (model == null
                || model.getAcitvitiesData() == null
                || CollectionUtils.isEmpty(model.getAcitvitiesData().getItemList())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            new TitlePresenter(view.getTitleView())
                    .bind(new TitleModel(
                            "发布活动",
                            null,
                            "更多",
                            "http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity",
                            false));
            LinearLayout layout = view.getHomeTemplateGroup();
            // Screen width minus 58dp, integer-divided by 3; on a 1080px screen at density 3, 58dp
            // is 174px, so each item is (1080-174)/3 = 302px wide.
            int width = (ScreenUtil.getScreenWidth(CallalinConfig.getCurrentActivity().getWindowManager()) - DensityUtils.dip2px(58)) / 3;
            // i is the child index, not a count of template views, so any other kind of child
            // before a template view shifts which data item that view gets.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof EnrollmentTemplateItemView) {
                    EnrollmentTemplateItemView itemView = (EnrollmentTemplateItemView) layout.getChildAt(i);
                    itemView.getLayoutParams().width = width;
                    itemView.getImgEnrollmentTemplate().getLayoutParams().height = DensityUtils.dip2px(138);
                    EnrollmentTemplatePresenter itemPresenter = new EnrollmentTemplatePresenter(itemView);
                    // The first template child with no data item at its index ends bind, so it
                    // keeps its new width but no new content, and later children are not touched.
                    if (model.getAcitvitiesData().getItemList().size() > i) {
                        // The last argument is true here, while the poster template presenter
                        // passes false.
                        itemPresenter.bindView(model.getAcitvitiesData().getItemList().get(i), true, true);
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
