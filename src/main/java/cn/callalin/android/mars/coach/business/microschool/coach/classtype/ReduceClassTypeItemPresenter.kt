/*
 * Binds one class-type row from a CourseModel: a title of type plus class name, a description
 * line, a price, and a take-license duration line. All binding happens in fillContent, since bind
 * is empty. Selection is left to the caller: the action callback gets this presenter once right
 * away when the row's course id matches the selected id, and again on every click. toggle flips
 * the row's checkbox and reports the new state.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import cn.callalin.android.core.utils.StringUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.TakeLicenseTime
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import ui.onClick

class ReduceClassTypeItemPresenter(view: ReduceClassTypeItemView) : BasePresenter2<ReduceClassTypeItemView, CourseModel>(view) {
    override fun bind(t: CourseModel?) {}

    fun fillContent(model: CourseModel?, selectedCourseId: Long?, action: (ReduceClassTypeItemPresenter) -> Unit) {
        if (model == null) {
            return
        }
        val banxing = view.findViewById<TextView>(R.id.banxingName)
        banxing.text = "${model.type}  ${model.courseClassName}"
        // The description is hidden only when all three parts are empty. If any part has text, the
        // line is shown.
        if (StringUtils.isEmpty(model.pickUpTypeString) && StringUtils.isEmpty(model.trainingTimeDesc) && StringUtils.isEmpty(model.studentsPerCarDesc)) {
            view.findViewById<TextView>(R.id.desc).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.desc).visibility = View.VISIBLE
            // A null pick-up type becomes an empty string. The other two parts are added only when
            // non-empty, each after two spaces.
            var desc = "${model.pickUpTypeString ?: ""}"
            desc += if (StringUtils.isNotEmpty(model.trainingTimeDesc)) "  ${model.trainingTimeDesc}" else ""
            desc += if (StringUtils.isNotEmpty(model.studentsPerCarDesc)) "  ${model.studentsPerCarDesc}" else ""
            view.findViewById<TextView>(R.id.desc).text = desc
        }
        // The origin price wins over price. If both are 0 or below, the price text is left as it
        // was.
        if (model.originPrice > 0) {
            view.findViewById<TextView>(R.id.price).text = "￥${model.originPrice}"
        } else if (model.price > 0) {
            view.findViewById<TextView>(R.id.price).text = "￥${model.price}"
        }
        // The duration line appears only when no account is logged in and examEndTime maps to a
        // TakeLicenseTime.
        if (MarsUserManager.getInstance().isAccountLoggedIn) {
            view.findViewById<TextView>(R.id.takeLicenseDuration).visibility = View.GONE
        } else {
            val takeLicenseTime = TakeLicenseTime.parseTimeById(model.examEndTime)
            if (takeLicenseTime != null) {
                view.findViewById<TextView>(R.id.takeLicenseDuration).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.takeLicenseDuration).text = "拿本时长：${takeLicenseTime.durationDaysDesc}"
            } else {
                view.findViewById<TextView>(R.id.takeLicenseDuration).visibility = View.GONE
            }
        }
        val selected = (selectedCourseId == model.jiaxiaoCourseId)
        if (selected) {
            action.invoke(this)
        }
        // Clicking does not toggle by itself. The action receives this presenter and decides, for
        // example by calling toggle.
        view.onClick {
            action.invoke(this)
        }
    }

    /**
     * Returns the checkbox state after the flip: an unchecked box returns true.
     */
    fun toggle(): Boolean {
        view.findViewById<CheckBox>(R.id.checkBox).isChecked = !view.findViewById<CheckBox>(R.id.checkBox).isChecked
        return view.findViewById<CheckBox>(R.id.checkBox).isChecked
    }
}
