/*
 * Binds one exam field row: its name and address, a checkbox that mirrors the model's selection
 * flag and the licence types joined into one line.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamRoomAddressModel
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ManageFieldItemView

class ManageExamFieldItemPresenter(view: ManageFieldItemView) :
    BasePresenter2<ManageFieldItemView, ExamRoomAddressModel>(view) {

    /**
     * The separator goes only between items: ["C1","C2"] gives "C1、C2", and a null or empty list
     * gives "".
     */
    private fun joinDriveLicenceTypes(list: List<String>?): String {
        var joined = ""
        list?.forEachIndexed { index, s ->
            joined += s
            if (index < list.size - 1) {
                joined += "、"
            }
        }
        return joined
    }

    override fun bind(model: ExamRoomAddressModel?) {
        model ?: return

        view.tvFieldName.text = model.name
        view.tvFieldAddress.text = model.address
        view.checkBox.isChecked = model.isSelected
        view.examType.text = joinDriveLicenceTypes(model.driveLicenceTypeList)
    }
}
