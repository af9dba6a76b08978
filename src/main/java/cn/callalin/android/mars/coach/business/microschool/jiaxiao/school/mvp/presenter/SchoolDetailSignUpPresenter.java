/*
 * Fills the sign-up tab with course rows for one school. It first records a price-query source,
 * then appends at most three course rows to the view's layout, each bound by its own
 * SchoolDetailSignUpCoursePresenter. When the course count is over three it also appends a row
 * that opens ShowAllActivity at index 0. Rows are always appended, so binding the same view twice
 * adds a second set.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.QueryPriceManager;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter.SchoolDetailSignUpCoursePresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Course;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;

import java.util.List;

public class SchoolDetailSignUpPresenter extends BasePresenter2<SchoolDetailSelectContentView, JiaXiaoDetail> {

    public SchoolDetailSignUpPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetail detail) {
        if (detail == null) {
            return;
        }
        // The source is set before any rows are built, so queries started from this tab report the
        // homepage button. The view-all click switches it to the class-list source.
        QueryPriceManager.getInstance().setSource("school-homepage-bottombutton");

        // 班型
        boolean isShowAll;
        List<Course> courses = detail.getCourses();
        // The limit and the total in the label come from getCourseCount, while the loop is also
        // bounded by the real list size. With a count of 5 and a list of 2, two rows are added
        // plus a "共5个" row.
        int courseCount = detail.getCourseCount();

        int showCount;
        if (courseCount <= 3) {
            showCount = courseCount;
            isShowAll = true;  //显示全部
        } else {
            showCount = 3;
            isShowAll = false; //显示比较少的
        }

        // The null check on courses sits inside the loop condition, so a null list adds no rows
        // but can still add the view-all row.
        for (int i = 0; courses != null && i < courses.size() && i < showCount; i++) {
            Course course = courses.get(i);
            SchoolDetailSelectSignUpCourseItemView itemView = SchoolDetailSelectSignUpCourseItemView.newInstance(view.getLayout());
            view.getLayout().addView(itemView);
            // The school id is narrowed to int for the row presenter.
            new SchoolDetailSignUpCoursePresenter(itemView, (int) detail.getJiaxiaoId(), "school-homepage-classbutton").bind(course);

            // The divider under the last row is hidden only when every course is listed, because
            // otherwise the view-all row follows it. With a count of 3, the row at index 2 loses
            // its line.
            if (i == showCount - 1 && showCount == courseCount) {
                itemView.getLine().setVisibility(View.INVISIBLE);
            }
        }
        if (!isShowAll) {
            // 查看全部班型
            SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.newInstance(view.getLayout());
            view.getLayout().addView(moreView);

            moreView.getTv().setText(Utils.formatText("查看全部班型（共%d个）", courseCount));
            moreView.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QueryPriceManager.getInstance().setSource("school-classlist-button");
                    ShowAllActivity.start(view.getContext(), detail, 0);
                }
            });
        }

    }
}
