/*
 * Presenter for one template chip, which is either the "新增" entry or a named template. A template
 * chip can be toggled and, unless it is a default template, deleted. Clicks go to the listener:
 * the add chip calls onEditCancelled, delete passes the template id to onTemplateIdSelected, and a
 * tap reports the toggled state through onItemSelectedChanged. isSelected tracks what the chip
 * currently draws.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter

import android.graphics.Color
import android.view.View
import app.presenter.BasePresenter2
import views.ViewBackgroundUtils
import ui.ViewClickBinder
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.student.listener.EditMessageListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentLabelItemView
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.MessageTemplateItemModel

class StudentMessageTemplateItemPresenter(view: StudentLabelItemView, val listener: EditMessageListener) : BasePresenter2<StudentLabelItemView, MessageTemplateItemModel>(view) {

    /**
     * Reset from model.isSelected on every bind and flipped by each tap through setSelectedState.
     */
    private var isSelected = false

    override fun bind(model: MessageTemplateItemModel?) {

        // Only the add icon is hidden; the label, background and delete icon keep whatever an
        // earlier bind set.
        if (model == null) {
            view.addLabelIcon.visibility = View.GONE
            return
        }
        // The add chip always draws unselected with no delete icon, and a tap on it reports
        // onEditCancelled rather than a selection.
        if (model.type == MessageTemplateItemModel.LabelType.ADD_NEW) {
            view.addLabelIcon.visibility = View.VISIBLE
            view.labelContent.text = "新增"
            ViewBackgroundUtils.setTextColor(view.labelContent, Color.parseColor("#333333"))
            view.deleteIcon.visibility = View.GONE
            view.labelContentBg.setBackground(view.context.getResources().getDrawable(R.drawable.mars__student_label_item_bg))
            ViewClickBinder.bindClick(view.labelContentBg) {
                if (listener == null) {
                    return@bindClick
                }
                listener.onEditCancelled()
            }
        } else {
            view.addLabelIcon.visibility = View.GONE;
            view.labelContent.text = model.title
            isSelected = model.isSelected
            setSelectedState(isSelected)
            // INVISIBLE, not GONE, so the hidden icon still takes up its space in the layout.
            if (model.isDefaultTemplate) {
                view.deleteIcon.visibility = View.INVISIBLE
            } else {
                view.deleteIcon.visibility = View.VISIBLE
                ViewClickBinder.bindClick(view.deleteIcon) {
                    if (listener == null) {
                        return@bindClick
                    }
                    listener.onTemplateIdSelected(model.id)
                }
            }

            // The listener gets the new state before the chip redraws. This code never writes
            // model.isSelected, so a later bind redraws from whatever the model holds.
            ViewClickBinder.bindClick(view.labelContentBg) {
                if (listener == null) {
                    return@bindClick
                }
                listener.onItemSelectedChanged(model, !isSelected)
                setSelectedState(!isSelected)
            }
        }
    }

    /**
     * Selected means the pressed background with white text, and unselected means the normal
     * background with dark text. The flag is updated afterwards so the next tap toggles from the
     * drawn state.
     */
    private fun setSelectedState(selectedState : Boolean) {
        if (selectedState) {
            view.labelContentBg.setBackground(view.context.getResources().getDrawable(R.drawable.mars__student_label_item_pressed_bg))
            ViewBackgroundUtils.setTextColor(view.labelContent, Color.parseColor("#FFFFFF"))
        } else {
            view.labelContentBg.setBackground(view.context.getResources().getDrawable(R.drawable.mars__student_label_item_bg))
            ViewBackgroundUtils.setTextColor(view.labelContent, Color.parseColor("#333333"))
        }

        isSelected = selectedState
    }
}
