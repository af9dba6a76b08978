/*
 * Updates only the clue count label of a JifenTaskTitleView from the coin summary, and bind
 * forwards to showInquiryCount.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskTitleView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class JifenInfoInquiryPresenter extends BasePresenter<JifenTaskTitleView, MySettingJifenSummaryModel> {
    public JifenInfoInquiryPresenter(JifenTaskTitleView view) {
        super(view);
    }

    @Override
    public void bind(MySettingJifenSummaryModel model) {
        showInquiryCount(model);
    }

    public void showInquiryCount(MySettingJifenSummaryModel model) {
        // A null model leaves the label untouched, unlike JifenInfoContainerPresenter, which
        // writes dashes.
        if (null != model) {
            // These two values show a dash; any other count, e.g. 0 or 5, shows as 0条 or 5条.
            if (model.getPayInquiryCount() != -9999 && model.getPayInquiryCount() != -401) {
                view.getGainJifenClueNum().setText(String.valueOf(model.getPayInquiryCount()) + "条");
            } else {
                view.getGainJifenClueNum().setText("——");
            }
        }
    }
}
