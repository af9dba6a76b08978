/*
 * Renders a template row into a HomeTemplateContainerView from the template data held by a
 * SchoolListItemViewModel. renderTemplates hides the container when the model, its template data
 * or the item list is missing or empty. Otherwise it sizes every EnrollmentTemplateItemView child
 * to a third of the usable width and hands item i to child i through updateView on a new
 * EnrollmentTemplatePresenter. The loop never changes a child's visibility. The show-all link
 * routes a logged-out user to login and a logged-in one to RecruitStudentActivity.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeTemplateContainerView;
import cn.callalin.android.mars.refactor.business.microschool.activity.RecruitStudentActivity;
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.EnrollmentTemplatePresenter;
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.EnrollmentTemplateItemView;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.school.business.main.model.SchoolListItemViewModel;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class SchoolHomeTemplateContainerPresenter extends BasePresenter<HomeTemplateContainerView, SchoolListItemViewModel> {
    public SchoolHomeTemplateContainerPresenter(HomeTemplateContainerView view) {
        super(view);
    }

    @Override
    public void bind(SchoolListItemViewModel model) {
        renderTemplates(model);
    }

    public void renderTemplates(SchoolListItemViewModel model) {
        // The checks run left to right, so getTemplateData is only called once the model is known
        // to be non-null, and getItemList only once the template data is.
        if (model == null || model.getTemplateData() == null || CollectionUtils.isEmpty(model.getTemplateData().getItemList())) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        LinearLayout templateContainer = view.getHomeTemplateGroup();
        // three templates per row
        int itemWidth = (ScreenUtils.getScreenWidth(CallalinConfig.getCurrentActivity().getWindowManager()) - DensityUtils.dip2px(58f)) / 3;
        LinearLayout.LayoutParams templateParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);   // 只重新指定宽度，高度使用view的高度
        for (int i = 0; i < templateContainer.getChildCount(); i++) {
            // Skipped children still advance i, which keeps list item i paired with child i.
            if (!(templateContainer.getChildAt(i) instanceof EnrollmentTemplateItemView)) {
                continue;
            }
            EnrollmentTemplateItemView enrollmentTemplateItemView = (EnrollmentTemplateItemView)templateContainer.getChildAt(i);
            // The existing LayoutParams objects are edited in place, and the image height is fixed
            // at dip2px(138f) for every tile.
            enrollmentTemplateItemView.getLayoutParams().width = itemWidth;
            enrollmentTemplateItemView.getImgEnrollmentTemplate().getLayoutParams().height = DensityUtils.dip2px(138f);
            EnrollmentTemplatePresenter enrollmentTemplatePresenter = new EnrollmentTemplatePresenter(enrollmentTemplateItemView);
            // Stop binding once the list is shorter than the child count; the "show all" listener
            // is still attached below.
            if (model.getTemplateData().getItemList().size() <= i) {
                break;
            }
            // updateView receives only the item and a false flag, so the child's visibility stays
            // as the layout or an earlier render left it.
            enrollmentTemplatePresenter.updateView(model.getTemplateData().getItemList().get(i), false);
        }

        // The listener is attached on every non-empty render and replaces the previous one; an
        // empty render returns before this point.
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
