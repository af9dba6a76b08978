/*
 * Pager adapter that turns each MyRankModel page into a MyRankingPagerView built from the parent
 * container, and pairs that view with a MyRankingPagerPresenter.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.MyRankingPagerPresenter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankingPagerView;

import cn.callalin.android.mars.uicore.adapter.BasePagerAdapter;

public class MyRankingAdapter extends BasePagerAdapter<MyRankPageModel.MyRankModel> {
    @Override
    public PresenterView createItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every page gets the same view type whatever the adapter reports.
        return MyRankingPagerView.newInstance(parent);
    }

    /**
     * The index i is unused, so each page gets a fresh presenter bound only to its own view.
     */
    @Override
    public BasePresenter2 createPresenter(View view, int i) {
        // The cast relies on createItemView always returning a MyRankingPagerView; any other view type
        // there would throw ClassCastException.
        return new MyRankingPagerPresenter((MyRankingPagerView) view);
    }
}
