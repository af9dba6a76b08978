/*
 * Updates only the clue-count field of a JifenTaskTitleView, showing a dash for two specific count
 * values and the count with a unit suffix otherwise.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter;

import app.presenter.BasePresenter2;

import cn.callalin.android.mars.coach.business.my.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskTitleView;

public class JifenInfoInquiryPresenter extends BasePresenter2<JifenTaskTitleView, MySettingJifenSummaryModel> {

    public JifenInfoInquiryPresenter(JifenTaskTitleView view) {
        super(view);
    }

    @Override
    public void bind(MySettingJifenSummaryModel model) {
        // Unlike JifenInfoContainerPresenter, a null model leaves the field as it was.
        if (model == null) {
            return;
        }
        // These two exact values are shown as a dash rather than as a number; any other count,
        // negative ones included, is shown as is, so -5 becomes "-5条".
        if (model.getPayInquiryCount() == -9999 || model.getPayInquiryCount() == -401) {
            view.getGainJifenClueNum().setText("——");
        } else {
            view.getGainJifenClueNum().setText(model.getPayInquiryCount() + "条");
        }
    }
}
