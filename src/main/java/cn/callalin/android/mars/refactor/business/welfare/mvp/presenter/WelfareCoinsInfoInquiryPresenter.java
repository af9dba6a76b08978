/*
 * Shows the paid inquiry count on the same WelfareCoinsInfoContainerView that
 * WelfareCoinsInfoContainerPresenter fills, but from a settings summary model instead of the coin
 * model. The two presenters write to separate fields of that one view.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareCoinsInfoContainerView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 显示付费询价数量
 */
public class WelfareCoinsInfoInquiryPresenter extends BasePresenter {
    public WelfareCoinsInfoInquiryPresenter(WelfareCoinsInfoContainerView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // Only MySettingJifenSummaryModel is accepted here; any other model type fails the cast.
        MySettingJifenSummaryModel mySettingJifenSummaryModel = (MySettingJifenSummaryModel) model;
        showInquiryCount(mySettingJifenSummaryModel);
    }

    /**
     * 展示付费询价数量
     */
    public void showInquiryCount(MySettingJifenSummaryModel model) {

        // The count goes through String.valueOf, so a count of 3 shows as "3"; a null model skips
        // the update and keeps the old text.
        if (model != null) {
            ((WelfareCoinsInfoContainerView) view).getGainCoinsClueNum()
                    .setText(String.valueOf(model.getPayInquiryCount()));
        }

    }
}
