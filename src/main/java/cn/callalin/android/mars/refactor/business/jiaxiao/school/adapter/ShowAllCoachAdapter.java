/*
 * Lists coaches by pairing each row's MarsSchoolDetailCoachItemView, inflated into the parent
 * group, with a SchoolDetailCoachItemPresenter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailCoachItemPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class ShowAllCoachAdapter extends MvpListAdapter {

    @Override
    protected MvpView newView(ViewGroup viewGroup, int i) {
        return MarsSchoolDetailCoachItemView.inflateInGroup(viewGroup);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int i) {
        // The cast assumes the view passed here is the MarsSchoolDetailCoachItemView that newView
        // creates; any other MvpView type would throw ClassCastException.
        return new SchoolDetailCoachItemPresenter((MarsSchoolDetailCoachItemView) view);
    }
}
