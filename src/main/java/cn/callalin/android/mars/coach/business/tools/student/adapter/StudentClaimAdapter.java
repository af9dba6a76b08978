/*
 * Supplies the rows of a list of StudentClaimInfo values by pairing a StudentClaimItemView with a
 * StudentClaimPresenter for each row, through the newView and newPresenter hooks of
 * MvpListAdapter.
 */
package cn.callalin.android.mars.coach.business.tools.student.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.StudentClaimPresenter;
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.StudentClaimItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

/**
 * 待认领学员Adapter
 */
public class StudentClaimAdapter extends MvpListAdapter<StudentClaimInfo> {

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        return StudentClaimItemView.newInstance(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int viewType) {
        // The view is cast to StudentClaimItemView, so this method relies on newView having made
        // that type; any other view type fails with ClassCastException.
        return new StudentClaimPresenter((StudentClaimItemView) view);
    }
}
