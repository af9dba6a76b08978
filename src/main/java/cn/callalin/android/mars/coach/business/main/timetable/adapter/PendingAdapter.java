/*
 * Binds StudentItem rows for the base item adapter: each row view comes from WaitingTrainingView's
 * factory and gets a WaitingTrainingPresenter built over that same view.
 */
package cn.callalin.android.mars.coach.business.main.timetable.adapter;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.WaitingTrainingPresenter;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.WaitingTrainingView;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

public class PendingAdapter extends BaseItemAdapter<StudentItem> {
    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        return WaitingTrainingView.Companion.newInstance(parent);
    }

    @Override
    public BasePresenter2 createPresenter(PresenterView view, int viewType) {
        // The cast relies on the view having come from createView above.
        return new WaitingTrainingPresenter((WaitingTrainingView) view);
    }
}
