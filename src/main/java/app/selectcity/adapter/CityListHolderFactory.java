/*
 * Supplies views and presenters for a list of POI city entries: newView makes a CityListItemView
 * for any view type, and newPresenter wraps that view in a CityListItemPresenter.
 */
package app.selectcity.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseAdapter2;
import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import app.selectcity.presenter.CityListItemPresenter;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.selectcity.adapter.mvp.CityListItemView;

public class CityListHolderFactory extends BaseAdapter2<CityNameCodeMapping.CallalinPOI> {

    @Override
    public PresenterView newView(ViewGroup parent, int viewType) {
        return CityListItemView.newInstance(parent);
    }

    @Override
    public BasePresenter2 newPresenter(View view, int viewType) {
        // The cast expects the view created by newView.
        return new CityListItemPresenter((CityListItemView) view);
    }

}
