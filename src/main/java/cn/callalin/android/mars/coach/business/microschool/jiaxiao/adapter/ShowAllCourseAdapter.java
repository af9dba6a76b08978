/*
 * Builds course rows by pairing each SchoolDetailSelectSignUpCourseItemView with a
 * SchoolDetailSignUpCoursePresenter, and every presenter receives the same course id and source
 * string.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.QueryPriceManager;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter.SchoolDetailSignUpCoursePresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView;

public class ShowAllCourseAdapter extends BaseAdapter2 {
    public long courseId;
    public String ref;

    public ShowAllCourseAdapter(long courseId) {
        this.courseId = courseId;
        // The source is read once from QueryPriceManager here; a later change there does not reach
        // rows created afterwards unless ref is reassigned.
        this.ref = QueryPriceManager.getInstance().getSource();
    }


    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        return SchoolDetailSelectSignUpCourseItemView.newInstance(parent);
    }

    @Override
    public BasePresenter2 createPresenter(View view, int viewType) {
        // courseId and ref are read at the moment each row is created, so every presenter gets the
        // values the public fields hold then.
        return new SchoolDetailSignUpCoursePresenter((SchoolDetailSelectSignUpCourseItemView) view,
                courseId,
                ref);
    }
}
