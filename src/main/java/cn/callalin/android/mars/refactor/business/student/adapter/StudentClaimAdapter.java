/*
 * Displays StudentClaimInfo rows. Each StudentClaimItemView inflated from the parent is paired
 * with a StudentClaimPresenter.
 */
package cn.callalin.android.mars.refactor.business.student.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.refactor.business.student.mvp.presenter.StudentClaimPresenter;
import cn.callalin.android.mars.refactor.business.student.mvp.view.StudentClaimItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import listadapter.BaseMvpListAdapter;

public class StudentClaimAdapter extends BaseMvpListAdapter<StudentClaimInfo> {
    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // The view type is ignored, so every row uses the same item view.
        return StudentClaimItemView.inflateFromParent(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int viewType) {
        // The cast holds because newView only ever inflates a StudentClaimItemView.
        return new StudentClaimPresenter((StudentClaimItemView) view);
    }
}
