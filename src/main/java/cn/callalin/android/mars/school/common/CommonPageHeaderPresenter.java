/*
 * Fills the shared page header from its data model: title, description and a count. Counts of
 * 10000 or more are shown divided by 10000 with up to two decimals and the unit label shown;
 * smaller counts are shown whole with the unit hidden.
 */
package cn.callalin.android.mars.school.common;

import app.presenter.BasePresenter2;

import android.view.View;

import java.text.DecimalFormat;

public class CommonPageHeaderPresenter extends BasePresenter2<CommonPageHeaderView, CommonPageHeaderDataModel> {

    public CommonPageHeaderPresenter(CommonPageHeaderView view) {
        super(view);
    }

    @Override
    public void bind(CommonPageHeaderDataModel model) {
        if (model == null) {
            return;
        }
        view.getTitleText().setText(model.getTitle());
        view.getRankDescText().setText(model.getDesc());
        if (model.getCount() >= 10000L) {
            view.getUnitText().setVisibility(View.VISIBLE);
            // For example, 12345 becomes 1.2345 and is formatted as "1.23"; 15000 gives "1.5".
            view.getRankText().setText(new DecimalFormat("#.##").format(model.getCount() / 10000.f));
        }
        else {
            view.getUnitText().setVisibility(View.GONE);
            view.getRankText().setText(String.valueOf(model.getCount()));
        }
    }

}
