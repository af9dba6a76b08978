/*
 * Fills a row of enrollment-template tiles from an EnrollmentTemplateData and wires the row's
 * show-all link. bind passes the model to renderTemplates, which hides the container when there is
 * nothing to show. Otherwise it sizes every EnrollmentTemplateItemView child to a third of the
 * usable width and binds list item i to child i through a new EnrollmentTemplatePresenter. Extra
 * children turn invisible, so they keep their space in the row. A show-all click asks a logged-out
 * user to log in and opens RecruitStudentActivity for a logged-in one.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeTemplateContainerView;
import cn.callalin.android.mars.coach.business.tools.microschool.activity.RecruitStudentActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.EnrollmentTemplatePresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.EnrollmentTemplateItemView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class HomeTemplateContainerPresenter extends BasePresenter<HomeTemplateContainerView, EnrollmentTemplateData> {
    public HomeTemplateContainerPresenter(HomeTemplateContainerView homeTemplateContainerView) {
        super(homeTemplateContainerView);
    }

    @Override
    public void bind(EnrollmentTemplateData model) {
        renderTemplates(model);
    }

    public void renderTemplates(EnrollmentTemplateData enrollmentTemplateData) {
        // A null model or an empty item list hides the container and returns before the loop and
        // the click listener run, so no child is touched.
        if (enrollmentTemplateData == null || CollectionUtils.isEmpty(enrollmentTemplateData.getItemList())) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        LinearLayout templateContainer = view.getHomeTemplateGroup();
        // three templates per row
        int itemWidth = (ScreenUtils.getScreenWidth(CallalinConfig.getCurrentActivity().getWindowManager()) - DensityUtils.dip2px(58f)) / 3;
        for (int i = 0; i < templateContainer.getChildCount(); i++) {
            // Index i counts every child, including skipped ones, so list item i always pairs with
            // child i; a non-template child at position i leaves item i unshown.
            if (!(templateContainer.getChildAt(i) instanceof EnrollmentTemplateItemView)) {
                continue;
            }
            EnrollmentTemplateItemView enrollmentTemplateItemView = (EnrollmentTemplateItemView)templateContainer.getChildAt(i);
            enrollmentTemplateItemView.getLayoutParams().width = itemWidth;
            enrollmentTemplateItemView.getImgEnrollmentTemplate().getLayoutParams().height = DensityUtils.dip2px(138f);
            EnrollmentTemplatePresenter enrollmentTemplatePresenter = new EnrollmentTemplatePresenter(enrollmentTemplateItemView);
            // This check runs after child i has already been sized. When there are fewer items
            // than children, the extra children are hidden and the loop moves on.
            if (enrollmentTemplateData.getItemList().size() <= i) {
                enrollmentTemplateItemView.setVisibility(View.INVISIBLE);
                continue;
            }
            // Visibility is reset here so that a child made invisible by an earlier, shorter list
            // reappears when a longer list is bound.
            enrollmentTemplateItemView.setVisibility(View.VISIBLE);
            enrollmentTemplatePresenter.bindView(enrollmentTemplateData.getItemList().get(i), true, false);
        }

        // setOnClickListener replaces any listener set by a previous render, so repeated binds
        // leave a single handler.
        view.getTvShowAllTemplate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUtils.onEvent("招生模板-招生页-查看更多");
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else {
                    RecruitStudentActivity.start(v.getContext(), 0);
                }
            }
        });
    }
}
