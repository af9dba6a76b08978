/*
 * Fills the empty-state row of the gift list. bind hands the model to renderEmptyState, which
 * writes the coach count into a formatted tip and wires the add-student button; a null model
 * leaves the view unchanged.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.api.eo.StudentGroup;
import cn.callalin.android.mars.refactor.business.settings.model.GiftListModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftEmptyView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class GiftEmptyPresenter extends MvpPresenter {
    @Override
    public void bind(BaseModel model) {
        // This is an unchecked cast, so passing any model other than a gift item model throws
        // ClassCastException.
        GiftListModel.GiftItemModel listModel = (GiftListModel.GiftItemModel) model;
        renderEmptyState(listModel);
    }

    public GiftEmptyPresenter(GiftEmptyView view) {
        super(view);
    }

    public void renderEmptyState(GiftListModel.GiftItemModel model) {
        if (model != null) {
            ((GiftEmptyView) view).getTips().setText(StringUtils.getString(R.string.red_package_empty_text, model.getCoachCount()));
            ((GiftEmptyView) view).getAddStudent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogHelper.logWithDefaultGroup("我的-我的礼物-添加学员");
                    // The click is logged under the default group first, then the add-student
                    // screen opens preset to the first subject group's service value.
                    StudentAddActivity.start(v.getContext(), StudentGroup.SUBJECT_1.getServiceValue());
                }
            });
        }
    }
}
