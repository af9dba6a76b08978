/*
 * Fills one award-record row view from an AwardRecordModel. The type label's colour depends on the
 * activity type name. The award text becomes either a grey "not won" label or a signed,
 * two-decimal amount. The avatar, name, type, award and date are then written in one pass.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.mvp.presenter;

import utils.DateUtils2;

import app.presenter.BasePresenter2;

import android.graphics.Color;
import android.util.TypedValue;

import cn.callalin.android.mars.coach.business.main.redpacket.Utils;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.AwardRecordModel;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.view.AwardRecordView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

public class AwardRecordPresenter extends BasePresenter2<AwardRecordView, AwardRecordModel> {

    public AwardRecordPresenter(AwardRecordView view) {
        super(view);
    }

    @Override
    public void bind(AwardRecordModel model) {
        // A null model returns at once, so the view keeps whatever it showed before.
        if (model == null) {
            return;
        }

        // Calling equals on the literal is null-safe. A missing type name simply takes the second
        // colour.
        if ("限时特惠".equals(model.getActivityTypeName())) {
            view.getType().setTextColor(Color.parseColor("#FE4648"));
        } else {
            view.getType().setTextColor(Color.parseColor("#1DACF9"));
        }

        String desc;
        if (model.getAmount() <= 0) {
            view.getAward().setTextColor(Color.parseColor("#999999"));
            // Both branches set the text size, so a reused row never keeps the size from its
            // previous binding.
            view.getAward().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            desc = "未中奖";
        } else {
            view.getAward().setTextColor(Color.parseColor("#333333"));
            // The amount is passed through Utils.centsToYuan and formatted with two decimal places
            // behind a plus sign.
            desc = "+" + String.format("%.2f", Utils.centsToYuan(model.getAmount()));
            view.getAward().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        MarsImageUtils.loadPlaceholderImage(view.getAvatar(), model.getUserAvatar());

        view.getName().setText(model.getUserName());
        view.getType().setText(model.getActivityTypeName());
        view.getAward().setText(desc);
        view.getDate().setText(DateUtils2.formatDate(model.getCreateTime()));
    }
}
