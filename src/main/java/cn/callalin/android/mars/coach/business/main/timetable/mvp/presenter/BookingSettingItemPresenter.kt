/*
 * Binds an editable course row in the booking settings list. It shows the subject, time, detail
 * for some train types and a rest marker, and chooses a locked or editable icon depending on
 * whether any student has booked. Tapping edit either refuses with a toast or opens
 * BookingSettingDialog. On a successful submit, the row's changeListener hears first, then
 * CourseManager notifies its listeners.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.BookingSettingDialog
import cn.callalin.android.mars.coach.business.main.timetable.CourseManager
import cn.callalin.android.mars.coach.business.main.timetable.OnSingleCourseChangedListener
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingItemView
import ui.bindClick

class BookingSettingItemPresenter(view: BookingSettingItemView) : BasePresenter2<BookingSettingItemView, BookingCourseModel>(view) {

    /**
     * Set by the owner of this presenter; when it is null, a successful edit only reaches
     * CourseManager.
     */
    var changeListener : OnSingleCourseChangedListener? = null

    override fun bind(courseModel: BookingCourseModel?) {
        courseModel?.run {
            view.bookSubject.text = trainTypeName
            view.bookTime.text = "$startTime-$endTime"

            // Only train types 0 and 2 show the detail in parentheses; other types hide it with
            // INVISIBLE, which keeps its space.
            if (trainType == 0 || trainType == 2) {
                view.skill.text = "($trainDetailDesc)"
                view.skill.visibility = View.VISIBLE
            } else {
                view.skill.visibility = View.INVISIBLE
            }

            // The rest marker and its line use GONE, so non-rest rows give up that space entirely.
            if (courseModel.isRest) {
                view.rest.visibility = View.VISIBLE
                view.restLine.visibility = View.VISIBLE
            } else {
                view.rest.visibility = View.GONE
                view.restLine.visibility = View.GONE
            }

            if (CollectionUtils.isNotEmpty(courseModel.bookedStudentList)) {
                view.edit.setImageResource(R.drawable.mars__icon_book_uneditable)
            } else {
                view.edit.setImageResource(R.drawable.mars__icon_book_editable)
            }

            view.edit.bindClick {
                // The booked list is checked again at tap time on the captured model, so the toast
                // follows the list as it is when tapped, not only the icon chosen at bind.
                if (CollectionUtils.isNotEmpty(courseModel.bookedStudentList)) {
                    ToastUtils.showToast("已有学员预约，不可修改课程")
                } else {
                    BookingSettingDialog(view.context, R.style.core__duration_selector_dialog).apply {
                        bindCourseModel(courseModel)
                        setOnSubmitSuccessListener(object : BookingSettingDialog.OnSubmitSuccessListener {
                            override fun onSubmitSuccess(model: BookingCourseModel?) {
                                // The single-row listener gets the submitted model before the
                                // global notify.
                                changeListener?.onCourseChanged(model)
                                CourseManager.getInstance().notifyListeners()
                            }
                        })

                    }.show()
                }
            }
        }

    }

}
