/*
 * Binds one training field row with its name and address and makes the whole row open the edit
 * screen for that field.
 */
package cn.callalin.android.mars.school.business.me.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ManageFieldItemView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.school.business.me.activity.TrainFieldEditActivity
import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel
import ui.ViewClickBinder

class ManageTrainFieldItemPresenter(view: ManageFieldItemView) : BasePresenter2<ManageFieldItemView, TrainFieldDetailModel>(view) {
    override fun bind(model: TrainFieldDetailModel?) {
        if (model == null) return
        view.tvFieldName.text = model.name
        view.tvFieldAddress.text = model.address

        // The click lambda captures this bind's model, so a tap opens the edit screen for the
        // field id most recently bound to the row and then records the management edit event.
        ViewClickBinder.onClick(view) {
            TrainFieldEditActivity.startEdit(view.context, model.trainFieldId)
            MarsUtils.onEvent("驾校训练场管理-编辑")
        }
    }
}
