package cn.callalin.android.mars.refactor.business.ranking.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.MyRankingPagerPresenter;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankingPagerView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class MyRankingAdapter extends MvpListAdapter<MyRankPageModel.MyRankModel> {
    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // Every row gets the same view; viewType is not consulted.
        return MyRankingPagerView.createFromParent(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int i) {
        // The cast relies on newView always returning a MyRankingPagerView; any other view type
        // there would throw ClassCastException.
        return new MyRankingPagerPresenter((MyRankingPagerView) view);
    }
}
