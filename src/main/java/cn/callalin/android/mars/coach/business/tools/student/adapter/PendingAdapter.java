/*
 * Supplies the rows of a list of StudentItem values by pairing each row view from
 * WaitingTrainingView with a WaitingTrainingPresenter built on that view.
 */
package cn.callalin.android.mars.coach.business.tools.student.adapter;

import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.WaitingTrainingPresenter;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.WaitingTrainingView;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import viewadapter.MvpViewAdapter;

public class PendingAdapter extends MvpViewAdapter<StudentItem> {

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return WaitingTrainingView.Companion.newInstance(parent);
    }

    @Override
    protected MvpPresenter createPresenter(MvpView holder, int viewType) {
        // The cast throws ClassCastException for any holder that is not a WaitingTrainingView, so
        // createView and createPresenter must change together.
        return new WaitingTrainingPresenter((WaitingTrainingView) holder);
    }
}
