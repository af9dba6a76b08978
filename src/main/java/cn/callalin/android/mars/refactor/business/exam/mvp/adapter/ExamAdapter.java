/*
 * Binds ExamInfo items into a list by pairing each row view, inflated through
 * ExamItemView.inflate, with an ExamItemPresenter that fills it. The viewType argument is ignored,
 * so every row gets the same view class and presenter.
 */
package cn.callalin.android.mars.refactor.business.exam.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.exam.mvp.model.ExamInfo;
import cn.callalin.android.mars.refactor.business.exam.mvp.presenter.ExamItemPresenter;
import cn.callalin.android.mars.refactor.business.exam.mvp.view.ExamItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class ExamAdapter extends MvpListAdapter<ExamInfo> {

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        return ExamItemView.inflate(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int viewType) {
        return new ExamItemPresenter((ExamItemView) view);
    }
}
