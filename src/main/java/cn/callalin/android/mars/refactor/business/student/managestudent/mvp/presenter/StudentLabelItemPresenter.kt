/*
 * Binds one label chip to a label model and forwards its taps to an optional listener. A null
 * model only hides the add icon; an ADD_NEW model becomes a fixed "新增" entry that asks the
 * listener for a new label. Any other model shows its name and a selectable background, plus a
 * delete icon unless it is a default label. The isSelected field holds the chip's current look:
 * bindLabel seeds it from the model, and each tap flips it through setSelectedState.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.graphics.Color
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.student.managestudent.listener.StudentLabelListener
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentLabelItemView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class StudentLabelItemPresenter(
    view: StudentLabelItemView,
    val listener: StudentLabelListener?
) : BasePresenter<StudentLabelItemView, BaseModel>(view) {
    private var isSelected = false

    override fun bind(model: BaseModel) {
        // The unchecked cast throws ClassCastException if any other model type is bound here.
        this.bindLabel(model as StudentLabelItemModel)
    }

    /**
     * 绑定每一个标签控件
     *
     * @param model 标签对象
     */
    fun bindLabel(model: StudentLabelItemModel?) {
        if (model == null) {
            // Only the add icon is touched, so text, background and delete icon keep whatever an
            // earlier bind left on the view.
            view.addLabelIcon.visibility = View.GONE
        } else if (model.getType() == StudentLabelItemModel.LabelType.ADD_NEW) {
            view.addLabelIcon.visibility = View.VISIBLE
            view.labelContent.text = "新增"
            view.deleteIcon.visibility = View.GONE
            view.labelContentBg.background = view.context.resources.getDrawable(R.drawable.mars__bg_student_label_item_usual)
            view.labelContentBg.onClick {
                if (listener != null) {
                    listener.onAddNewLabel()
                }
            }
        } else {
            view.addLabelIcon.visibility = View.GONE
            view.labelContent.text = model.getName()
            // INVISIBLE rather than GONE keeps the icon's space, so default and removable labels
            // keep the same layout.
            if (model.isIsDefault) {
                // 如果是默认标签。不显示删除按钮
                view.deleteIcon.visibility = View.INVISIBLE
            } else {
                view.deleteIcon.visibility = View.VISIBLE
                view.deleteIcon.onClick {
                    if (listener != null) {
                        // Deletion is reported through onLabelClick with the model, and the
                        // analytics event fires only when a listener exists.
                        listener.onLabelClick(model)
                        MarsUtils.onEvent("学员详情-删除标签")
                    }
                }
            }
            // The state is reseeded from the model on every bind, so a reused presenter does not
            // carry over the previous label's selection.
            isSelected = model.isSelected
            setSelectedState(isSelected)
            view.labelContentBg.onClick {
                if (listener != null) {
                    // The listener receives the new value before the view toggles. Example: a chip
                    // bound unselected passes true on the first tap and turns selected; the second
                    // tap passes false. With no listener a tap changes nothing.
                    listener.onLabelCheckedChanged(model, !isSelected)
                    setSelectedState(!isSelected)
                    MarsUtils.onEvent("学员详情-点击标签")
                }
            }
        }
    }

    private fun setSelectedState(selectedState: Boolean) {
        if (selectedState) {
            view.labelContentBg.background = view.context.resources.getDrawable(R.drawable.mars__bg_student_label_item_selected)
            view.labelContent.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            view.labelContentBg.background = view.context.resources.getDrawable(R.drawable.mars__bg_student_label_item_usual)
            view.labelContent.setTextColor(Color.parseColor("#333333"))
        }
        // Keeping the field in step with the drawn state is what lets the next tap compute the
        // opposite value.
        isSelected = selectedState
    }
}
