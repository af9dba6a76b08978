/*
 * List adapter for ask-price offer rows. Each row pairs a HomeAskPriceStudentItemView with a
 * HomeAskPriceStudentItemPresenter, which binds one OfferItemInfo to it. The view type is ignored,
 * so every row has the same layout.
 */
package cn.callalin.android.mars.refactor.business.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeAskPriceStudentItemPresenter;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeAskPriceStudentItemView;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class HomeAskPriceStudentAdapter extends MvpListAdapter<OfferItemInfo> {

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        return HomeAskPriceStudentItemView.inflate(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View itemView, int viewType) {
        // The cast only holds because newView always inflates a HomeAskPriceStudentItemView. A
        // different view type there would throw ClassCastException here.
        return new HomeAskPriceStudentItemPresenter((HomeAskPriceStudentItemView)itemView);
    }
}
