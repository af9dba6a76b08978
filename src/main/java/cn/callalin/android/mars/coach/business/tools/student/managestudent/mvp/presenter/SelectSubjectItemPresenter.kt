/*
 * Binds one exam subject row that has a title, a checkbox and a "stick" toggle. bind sets the
 * title and attaches the caller's toggle listener. updateCheckState then enables the checkbox and
 * shows or hides the toggle and its description.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2
import android.view.View
import android.widget.CompoundButton
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.SelectSubjectItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.SelectSubjectItemView

class SelectSubjectItemPresenter(view: SelectSubjectItemView, private val stickStateChangedListener: CompoundButton.OnCheckedChangeListener?) :
        BasePresenter2<SelectSubjectItemView, SelectSubjectItemModel>(view) {

    override fun bind(model: SelectSubjectItemModel?) {
        model ?: return
        view.subjectTitle.text = model.subjectName
        view.stickState.setOnCheckedChangeListener(stickStateChangedListener)
    }

    /**
     * When canCheck is false, the checkbox is disabled and the toggle and its description are
     * hidden. isChecked is still set in either case, and a change in state can fire the listener
     * attached in bind.
     */
    fun updateCheckState(canCheck: Boolean, isSelect: Boolean){
        view.subjectCheckedState.isEnabled = canCheck
        view.ifStickDesc.visibility = if(canCheck) View.VISIBLE else View.GONE
        view.stickState.visibility = if(!canCheck) View.GONE else View.VISIBLE
        view.stickState.isChecked = isSelect
    }
}
