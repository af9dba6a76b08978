/*
 * Binds one exam field row by writing the field's name and address into the shared field item
 * view; unlike the training field row, it attaches no click handler.
 */
package cn.callalin.android.mars.school.business.me.mvp.presenter

import cn.callalin.android.core.utils.Logger
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ManageFieldItemView
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolExamFieldModel
import com.alibaba.fastjson.JSON

class ManageExamFieldItemPresenter(view: ManageFieldItemView) : BasePresenter2<ManageFieldItemView, SchoolExamFieldModel>(view) {
    override fun bind(model: SchoolExamFieldModel?) {
        if (model == null) return
        // subjectsJson is parsed into a local list of Ints. Any parse failure is only logged at
        // debug level, so binding goes on and the name and address are still shown.
        val subjectList = ArrayList<Int>()
        try {
            subjectList.clear()
            subjectList.addAll(JSON.parseArray(model.subjectsJson, Int::class.java))
        } catch (e: Exception) {
            Logger.d(this::class.java.name, e.message)
        }

        view.tvFieldName.text = model.name
        view.tvFieldAddress.text = model.address
    }
}
