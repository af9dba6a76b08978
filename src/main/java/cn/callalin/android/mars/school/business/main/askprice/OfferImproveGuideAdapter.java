/*
 * Single-type adapter: every row, whatever its viewType, gets an OfferImproveGuideView with an
 * OfferImproveGuidePresenter bound to it, so the cast in createPresenter always matches the view
 * from createView.
 */
package cn.callalin.android.mars.school.business.main.askprice;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

public class OfferImproveGuideAdapter extends BaseAdapter2<OfferImproveGuideModel> {
    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        return OfferImproveGuideView.Companion.newInstance(parent);
    }

    @Override
    public BasePresenter2 createPresenter(View view, int viewType) {
        return new OfferImproveGuidePresenter((OfferImproveGuideView) view);
    }
}
