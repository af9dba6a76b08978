/*
 * Fills the three coin summary labels of a JifenTaskTitleView from a MySettingJifenSummaryModel.
 * bind only forwards to showSummary, so both entry points render the same way.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskTitleView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class JifenInfoContainerPresenter extends BasePresenter<JifenTaskTitleView, MySettingJifenSummaryModel> {
    public JifenInfoContainerPresenter(JifenTaskTitleView view) {
        super(view);
    }

    @Override
    public void bind(MySettingJifenSummaryModel model) {
        showSummary(model);
    }

    public void showSummary(MySettingJifenSummaryModel model) {
        // A null model means no summary is available, so all three labels show a dash instead of
        // keeping their old text.
        if (model == null) {
            view.getGainJifenClueNum().setText("——");
            view.getTotalGainJifenNum().setText("——");
            view.getTodayGainJifenNum().setText("——");
        } else {
            // Numbers get unit suffixes, e.g. a count of 3 shows 3条 and 120 coins show 120个; no
            // special count values are filtered here.
            view.getGainJifenClueNum().setText(model.getPayInquiryCount() + "条");
            view.getTotalGainJifenNum().setText(model.getCoin() + "个");
            view.getTodayGainJifenNum().setText(model.getTodayCoin() + "个");
        }
    }
}
