/*
 * Fills a sign-up section with one row per course of a school and, when there are more than three
 * courses, a trailing row that opens the full course list. Before building rows it sets the
 * price-query source on the shared QueryPriceManager. The more row switches that source again when
 * tapped. Each course row gets its own SchoolDetailSignUpCoursePresenter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.refactor.business.jiaxiao.QueryPriceManager;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter.SchoolDetailSignUpCoursePresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Course;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.List;

public class SchoolDetailSignUpPresenter extends MvpPresenter<SchoolDetailSelectContentView, JiaXiaoDetail> {

    public SchoolDetailSignUpPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetail model) {
        showSignUp(model);
    }

    public void showSignUp(final JiaXiaoDetail model) {
        if (model == null) {
            return;
        }
        QueryPriceManager.getInstance().setSource("school-homepage-bottombutton");
        List<Course> courses = model.getCourses();
        int courseCount = model.getCourseCount();
        // courseCount, not the list size, decides the layout. For example, 2 gives displayCount 2
        // and no more row; 5 gives displayCount 3 and a more row that shows a total of 5.
        boolean showAll = courseCount <= 3;
        int displayCount = showAll ? courseCount : 3;
        if (courses != null) {
            // Every course in the list gets a row; displayCount only chooses which row hides its
            // divider.
            for (int i = 0; i < courses.size(); i++) {
                Course course = courses.get(i);
                SchoolDetailSelectSignUpCourseItemView itemView = SchoolDetailSelectSignUpCourseItemView
                        .createFromParent(view.getLayout());
                view.getLayout().addView(itemView);
                new SchoolDetailSignUpCoursePresenter(itemView, (int) model.getJiaxiaoId(), "school-homepage-classbutton").bindCourse(course);
                // The divider is hidden only when all courses fit, on the row at index
                // displayCount - 1. For example, with 2 courses that is row 1, the last one.
                if (i == (displayCount - 1) && displayCount == courseCount) {
                    itemView.getLine().setVisibility(View.INVISIBLE);
                }
            }
        }
        // Rows are added to view.getLayout() in order, so the more row comes after every course
        // row.
        if (!showAll) {
            SchoolDetailSelectSignUpMoreView m = SchoolDetailSelectSignUpMoreView.createFromParent(view.getLayout());
            view.getLayout().addView(m);
            m.getTv().setText(Utils.formatWithArgs("查看全部班型（共%d个）", courseCount));
            m.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QueryPriceManager.getInstance().setSource("school-classlist-button");
                    ShowAllActivity.start(view.getContext(), model, 0);
                }
            });
        }
    }
}
