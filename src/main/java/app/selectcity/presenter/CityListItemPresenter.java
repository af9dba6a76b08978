package app.selectcity.presenter;

import app.presenter.BasePresenter2;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.selectcity.adapter.mvp.CityListItemView;

/**
 * Shows a city of the list by its name.
 */
public class CityListItemPresenter extends BasePresenter2<CityListItemView, CityNameCodeMapping.CallalinPOI> {

    public CityListItemPresenter(CityListItemView view) {
        super(view);
    }

    @Override
    public void bind(CityNameCodeMapping.CallalinPOI poi) {
        view.setText(poi.cityName);
    }
}
