/*
 * Renders one AwardRecordModel onto an AwardRecordView. It picks the type label colour from the
 * activity name, then sets the award text, colour and size from the amount, and finally fills the
 * avatar, name, type, award and date views. bind only forwards to renderModel, and a null model
 * leaves the view untouched.
 */
package cn.callalin.android.mars.refactor.business.redpacket.mvp.presenter;

import android.graphics.Color;
import android.util.TypedValue;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.mars.refactor.business.redpacket.Utils;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.AwardRecordModel;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.view.AwardRecordView;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class AwardRecordPresenter extends BasePresenter<AwardRecordView, AwardRecordModel> {

    public AwardRecordPresenter(AwardRecordView view) {
        super(view);
    }

    @Override
    public void bind(AwardRecordModel model) {
        renderModel(model);
    }

    public void renderModel(AwardRecordModel model) {
        if (model == null) {
            return;
        }

        // Calling equals on the literal lets a null activity name reach the second colour without
        // a separate null check.
        if ("限时特惠".equals(model.getActivityTypeName())) {
            view.getType().setTextColor(Color.parseColor("#FE4648"));
        } else {
            view.getType().setTextColor(Color.parseColor("#1DACF9"));
        }

        // Kept as the text for zero or negative amounts; only the positive branch replaces it.
        String awardStr = "未中奖";
        if (model.getAmount() <= 0) {
            view.getAward().setTextColor(Color.parseColor("#999999"));
            view.getAward().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            view.getAward().setTextColor(Color.parseColor("#333333"));
            // A leading plus sign and two decimals; String.format without a locale uses the device
            // default, so the decimal separator follows the device.
            awardStr = "+" + String.format("%.2f", Utils.centsToYuan(model.getAmount()));
            view.getAward().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        ImageUtils.setAvatar(view.getAvatar(), model.getUserAvatar());
        view.getName().setText(model.getUserName());
        view.getType().setText(model.getActivityTypeName());
        view.getAward().setText(awardStr);

        view.getDate().setText(DateUtils.formatDate(model.getCreateTime()));
    }

}
