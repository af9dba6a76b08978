/*
 * Binds one subject row. It shows the subject name and attaches the listener supplied at
 * construction to the stick toggle. The caller can then enable or disable the row, and disabling
 * hides the stick controls.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.view.View
import android.widget.CompoundButton

import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.SelectSubjectItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.SelectSubjectItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SelectSubjectItemPresenter(view: SelectSubjectItemView,
        private val stickStateChangedListener: CompoundButton.OnCheckedChangeListener?) : BasePresenter(view) {

    /**
     * The model is cast straight to SelectSubjectItemModel, so a model of any other type throws
     * ClassCastException, while null is passed on and ignored.
     */
    override fun bind(model: BaseModel?) {
        bindSubject(model as SelectSubjectItemModel?)
    }

    fun bindSubject(model: SelectSubjectItemModel?) {
        if (model != null) {
            (view as SelectSubjectItemView).subjectTitle.text = model.subjectName
            (view as SelectSubjectItemView).stickState.setOnCheckedChangeListener(stickStateChangedListener)
        }
    }

    /**
     * For example, updateStickState(false, true) disables the subject checkbox, hides both the
     * stick description and the toggle, and still marks the hidden toggle as checked. Changing
     * isChecked fires any listener already attached by bindSubject.
     */
    fun updateStickState(enabled: Boolean, checked: Boolean) {
        (view as SelectSubjectItemView).subjectCheckedState.isEnabled = enabled
        (view as SelectSubjectItemView).ifStickDesc.visibility = if (enabled) View.VISIBLE else View.GONE
        (view as SelectSubjectItemView).stickState.visibility = if (!enabled) View.GONE else View.VISIBLE
        (view as SelectSubjectItemView).stickState.isChecked = checked
    }
}
