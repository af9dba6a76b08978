/*
 * Renders a list of StudentItem rows through the MVP list adapter. Each WaitingTrainingView
 * created from the parent is paired with a WaitingTrainingPresenter.
 */
package cn.callalin.android.mars.refactor.business.student.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.reservation.mvp.presenter.WaitingTrainingPresenter;
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.WaitingTrainingView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class PendingAdapter extends MvpListAdapter<StudentItem> {
    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        return WaitingTrainingView.companion.createFromParent(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int viewType) {
        // The cast holds because newView only ever creates a WaitingTrainingView, whatever the
        // view type.
        return new WaitingTrainingPresenter((WaitingTrainingView) view);
    }
}
