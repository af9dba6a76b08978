/*
 * Renders one label chip and routes its taps to the optional listener. bind picks one of three
 * cases: a null model only hides the add icon, an ADD_NEW model shows the add chip whose tap asks
 * to manage labels, and any other model shows its name, a delete icon unless it is a default
 * label, and a selectable background. isSelected mirrors the chip's drawn state so each tap flips
 * it.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2

import android.graphics.Color
import android.view.View

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.student.managestudent.listener.StudentLabelListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentLabelItemView
import cn.callalin.android.mars.common.util.MarsUtils

import ui.ViewClickBinder
import views.ViewBackgroundUtils

class StudentLabelItemPresenter(
        view: StudentLabelItemView,
        val listener: StudentLabelListener?
) : BasePresenter2<StudentLabelItemView, StudentLabelItemModel>(view) {

    /**
     * Tracks the drawn state so repeated taps toggle it without rereading the model.
     */
    private var isSelected = false

    override fun bind(model: StudentLabelItemModel?) {
        if (model == null) {
            view.addLabelIcon.visibility = View.GONE
        } else if (model.type == StudentLabelItemModel.LabelType.ADD_NEW) {
            view.addLabelIcon.visibility = View.VISIBLE
            view.labelContent.text = "新增"
            view.deleteIcon.visibility = View.GONE
            view.labelContentBg.background = view.context.resources.getDrawable(R.drawable.mars_student__label_bg_normal)
            ViewClickBinder.onClick(view.labelContentBg
                    , {
                if (listener == null) return@onClick
                listener.onManageLabelsClick()
            })
        } else {
            view.addLabelIcon.visibility = View.GONE
            view.labelContent.text = model.name
            // Default labels get an INVISIBLE icon, which keeps its layout space, and no delete
            // handler is bound for them.
            if (model.isIsDefault) view.deleteIcon.visibility = View.INVISIBLE else {
                view.deleteIcon.visibility = View.VISIBLE
                ViewClickBinder.onClick(view.deleteIcon, {
                    if (listener == null) return@onClick
                    listener.onLabelClick(model)
                    MarsUtils.onEvent("学员详情-删除标签")
                })
            }

            // The chip starts in the model's stored selection.
            isSelected = model.isSelected
            setSelectedState(isSelected)

            ViewClickBinder.onClick(view.labelContentBg, {
                if (listener == null) return@onClick
                // The listener receives the new state before the chip is redrawn; an unselected
                // chip passes true and then draws as selected.
                listener.onLabelChecked(model, !isSelected)
                setSelectedState(!isSelected)
                MarsUtils.onEvent("学员详情-点击标签")
            })
        }
    }

    private fun setSelectedState(selectedState: Boolean) {
        if (selectedState) {
            view.labelContentBg.background = view.context.resources.getDrawable(R.drawable.mars_student__label_bg_selected)
            ViewBackgroundUtils.setTextColor(view.labelContent, Color.parseColor("#FFFFFF"))
        } else {
            view.labelContentBg.background = view.context.resources.getDrawable(R.drawable.mars_student__label_bg_normal)
            ViewBackgroundUtils.setTextColor(view.labelContent, Color.parseColor("#333333"))
        }
        // Writing the field here keeps it in step with what was last drawn.
        isSelected = selectedState
    }
}
