/*
 * Supplies BaseAdapter2 with coach rows: for each row it creates a MarsSchoolDetailCoachItemView
 * inside the parent and drives it with a SchoolDetailCoachItemPresenter.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailCoachItemPresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.MarsSchoolDetailCoachItemView;

public class ShowAllCoachAdapter extends BaseAdapter2 {

    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        return MarsSchoolDetailCoachItemView.newInstance(parent);
    }

    @Override
    public BasePresenter2 createPresenter(View itemView, int viewType) {
        // The cast relies on the item view being the one createView built, since both methods
        // serve the same adapter.
        return new SchoolDetailCoachItemPresenter((MarsSchoolDetailCoachItemView) itemView);
    }
}
