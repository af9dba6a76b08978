/*
 * Fills the three number fields of a JifenTaskTitleView from a coin summary. A null model puts a
 * dash in each field, so none of them shows stale or empty text.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter;

import app.presenter.BasePresenter2;

import cn.callalin.android.mars.coach.business.my.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskTitleView;

public class JifenInfoContainerPresenter extends BasePresenter2<JifenTaskTitleView, MySettingJifenSummaryModel> {

    public JifenInfoContainerPresenter(JifenTaskTitleView view) {
        super(view);
    }

    @Override
    public void bind(MySettingJifenSummaryModel model) {
        // A dash in all three fields marks the data as missing.
        if (model == null) {
            view.getGainJifenClueNum().setText("——");
            view.getTotalGainJifenNum().setText("——");
            view.getTodayGainJifenNum().setText("——");
            return;
        }

        // A unit suffix follows each number; for example a count of 3 shows as "3条", and a coin
        // total of 120 shows as "120个".
        view.getGainJifenClueNum().setText(model.getPayInquiryCount() + "条");
        view.getTotalGainJifenNum().setText(model.getCoin() + "个");
        view.getTodayGainJifenNum().setText(model.getTodayCoin() + "个");
    }
}
