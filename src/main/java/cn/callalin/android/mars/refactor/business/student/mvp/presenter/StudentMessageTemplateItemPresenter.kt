/*
 * Binds one chip in a list of message-template labels. A null model only hides the add icon. An
 * ADD_NEW model shows a fixed "add" chip whose tap calls onEditCancelled. Any other model shows
 * its title, selection styling, and a delete icon unless it is the default template. Tapping a
 * normal chip reports the toggled selection to the listener and flips the local flag and styling.
 * The model's own isSelected is read once at bind and never written back.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.presenter

import android.graphics.Color
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.student.listener.EditMessageListener
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentLabelItemView
import cn.callalin.android.mars.refactor.business.student.mvp.model.MessageTemplateItemModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

class StudentMessageTemplateItemPresenter(
        view: StudentLabelItemView,
        val listener: EditMessageListener) :
        BasePresenter<StudentLabelItemView, BaseModel>(view) {
    /**
     * Local selection state, copied from the model at bind and flipped on each tap.
     */
    private var isSelected: Boolean = false

    override fun bind(model: BaseModel?) {
        bindModel(model as MessageTemplateItemModel?)
    }

    fun bindModel(model: MessageTemplateItemModel?) {
        if (model == null) {
            view.addLabelIcon.visibility = View.GONE
        } else if (model.type == MessageTemplateItemModel.LabelType.ADD_NEW) {// 新增标签项
            view.addLabelIcon.visibility = View.VISIBLE
            view.labelContent.setText("新增")
            view.deleteIcon.visibility = View.GONE

            // The add chip always uses the unselected background.
            view.labelContentBg.setBackground(view.context.getResources().getDrawable(R.drawable.mars__bg_student_label_item_usual))
            view.labelContentBg.onClick {
                if (listener != null) {
                    listener.onEditCancelled()
                }
            }
        } else {// 正常显示标签项
            view.addLabelIcon.visibility = View.GONE
            view.labelContent.setText(model.title)
            isSelected = model.isSelected
            setSelectedState(isSelected)
            // 非默认模板显示删除图标
            if (model.isDefaultTemplate) {
                // INVISIBLE keeps the icon's space in the layout, so default and normal chips line
                // up.
                view.deleteIcon.visibility = View.INVISIBLE
            } else {
                view.deleteIcon.visibility = View.VISIBLE
                view.deleteIcon.onClick {
                    // 删除短信模板
                    if (listener != null) {
                        // Tapping delete reports the template's id through onTemplateIdSelected.
                        listener.onTemplateIdSelected(model.id)
                    }
                }
            }

            view.labelContentBg.onClick {
                if (listener != null) {
                    // 选择模板
                    listener.onTemplateSelectChanged(model, !isSelected)
                    setSelectedState(!isSelected)
                }
            }
        }

    }

    /**
     * Applies the background drawable and text color for the state and records it in isSelected.
     */
    private fun setSelectedState(selectedState: Boolean) {
        if (selectedState) {
            view.labelContentBg.setBackground(view.context.getResources().getDrawable(R.drawable.mars__bg_student_label_item_selected))
            view.labelContent.textColor = Color.parseColor("#FFFFFF")
        } else {
            view.labelContentBg.setBackground(view.context.getResources().getDrawable(R.drawable.mars__bg_student_label_item_usual))
            view.labelContent.textColor = Color.parseColor("#333333")
        }
        isSelected = selectedState
    }
}
