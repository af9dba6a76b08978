/*
 * Applies one single-choice item's data to its text view. Null data leaves the view as it was.
 * Otherwise it sets the selected flag, a fixed color state list, a background, 14sp centered text
 * and the item name.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import android.util.TypedValue
import android.view.Gravity

import cn.callalin.android.ui.framework.mvp.BasePresenter

import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.SingleChoiceItemView
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChoiceModel

class SingleChoiceItemPresenter(view: SingleChoiceItemView) :
        BasePresenter<SingleChoiceItemView, SingleChoiceModel.ItemData>(view) {
    override fun bind(data: SingleChoiceModel.ItemData?) {
        if (data == null) {
            return
        }

        // The selected flag is set first so that the state-dependent color list and background can
        // show this item as chosen.
        view.isSelected = data.isSelected

        // Both values are fixed resource ids, so every item gets the same styling and only the
        // selection and name differ.
        view.setTextColor(view.resources.getColorStateList(2131099972))
        view.setBackgroundResource(2131231889)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        view.gravity = Gravity.CENTER
        view.text = data.name
    }
}
