/*
 * Binds StudentClaimInfo rows in a list by creating, for each row, a StudentClaimItemView and a
 * StudentClaimPresenter that drives that view.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.refactor.business.student.mvp.presenter.StudentClaimPresenter;
import cn.callalin.android.mars.refactor.business.student.mvp.view.StudentClaimItemView;
import cn.callalin.android.ui.framework.adapter.MvpListAdapter;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class StudentClaimAdapter extends MvpListAdapter<StudentClaimInfo> {

    @Override
    protected BaseView newView(ViewGroup viewGroup, int i) {
        return StudentClaimItemView.newInstance(viewGroup);
    }

    @Override
    protected BasePresenter newPresenter(View view, int i) {
        // The cast requires the view handed in to be a StudentClaimItemView, which is what newView
        // builds; any other view type throws ClassCastException here.
        return new StudentClaimPresenter((StudentClaimItemView) view);
    }
}
