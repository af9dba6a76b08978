/*
 * Lets the user pick one course from a list, enter an activity price and a start and end date,
 * then send them as a new or updated discount activity. onViewCreated reads a serialized
 * ReduceCourseModel from the arguments, wires the date pickers and the renew toggle, then initView
 * fills the form and builds one item view per course. The selected course, the price bound and the
 * dates live in mutable fields that the click handlers write and that validateInput and submit
 * read when tapped. A nonzero activityId, taken from an existing activity, switches submit from
 * create to update.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import utils.DateUtils2
import utils.NumberParser
import cn.callalin.android.core.utils.ToastUtils
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import kotlinx.android.synthetic.main.reduce_course_create_class_type.*
import ui.onClick
import java.util.concurrent.TimeUnit

class CreateReduceClassTypeFragment : MarsNoneLoadFragment() {
    var reduceCourse: ReduceCourseModel? = null
    var courseList: List<CourseModel>? = null
    /**
     * The presenter whose item the user last turned on, so a tap on another item can turn it off;
     * null when none is remembered.
     */
    private var selectedPresenter: ReduceClassTypeItemPresenter? = null
    /**
     * Zero means no course is chosen, and validateInput rejects submission in that state.
     */
    private var selectedCourseId: Long = 0
    /**
     * List price of the chosen course, used as the upper bound for the activity price.
     */
    private var classPrice: Int = 0

    /**
     * Stays 0 for a new activity; submit treats any value above 0 as an edit.
     */
    private var activityId: Long = 0
    private var startTimeMillis = System.currentTimeMillis()
    /**
     * The default window is 30 days, so the end starts 2,592,000,000 ms after the start.
     */
    private var endTimeMillis = startTimeMillis + TimeUnit.DAYS.toMillis(30)

    private fun initView() {
        // A null activity means creating; otherwise the form is loaded from it.
        val item = reduceCourse?.courseActivity

        if (item == null) {//新增
            startTime.setFunctionViewText(DateUtils2.formatDate(startTimeMillis))
            endTime.setFunctionViewText(DateUtils2.formatDate(endTimeMillis))

        } else {//编辑
            activityId = item.id
            TextViewUtils.setTextAndMoveCursor(price, item.price.toString())
            startTimeMillis = item.startTime
            endTimeMillis = item.endTime
            startTime.setFunctionViewText(DateUtils2.formatDate(item.startTime))
            endTime.setFunctionViewText(DateUtils2.formatDate(item.endTime))
            autoRenewCheckBox.isChecked = item.autoRenew
            selectedCourseId = item.courseId
            // The price bound comes from the matching course in the list; if no course id matches,
            // the activity's own price is used, e.g. an activity price of 800 with no listed
            // course gives a bound of 800.
            classPrice = courseList?.firstOrNull { it.jiaxiaoCourseId == item.courseId }?.price ?: item.price
        }

        courseList?.forEach {
            val view = ReduceClassTypeItemView.newInstance(context!!)
            val presenter = ReduceClassTypeItemPresenter(view)
            // The existing activity's course id is passed so the matching item can start selected,
            // but selectedPresenter is not set for it here.
            presenter.fillContent(it, reduceCourse?.courseActivity?.courseId) { select ->
                val currentSelect = select.toggle()
                // Tapping a different item turns the remembered one off and moves the selection,
                // id and price bound to the tapped course.
                if (selectedPresenter != select) {
                    selectedPresenter?.toggle()
                    selectedPresenter = select
                    selectedCourseId = it.jiaxiaoCourseId
                    classPrice = it.price
                } else {
                    // The same item tapped again drops the remembered presenter, and the id and
                    // price bound reset to 0 only when toggle returned false.
                    selectedPresenter = null
                    if (!currentSelect) {
                        selectedCourseId = 0
                        classPrice = 0
                    }
                }
            }
            classContainer.addView(view)
        }

        ok.onClick {
            submit()
        }
    }

    private fun submit() {
        if (!validateInput()) return

        // The first block makes the create or update call; its result reaches the second block as
        // it, which only on true shows a success toast and closes the activity.
        runInBackgroundFragment(this, {
            // The price is reread from the field here rather than reused from validateInput.
            val price = NumberParser.parseInt(price.text.toString())
            val autoRenew = autoRenewCheckBox.isChecked
            if (activityId > 0) {
                ReduceCourseApi().updateCourseActivity(activityId, selectedCourseId, price, startTimeMillis, endTimeMillis, autoRenew)
            } else {
                ReduceCourseApi().createCourseActivity(selectedCourseId, price, startTimeMillis, endTimeMillis, autoRenew)
            }
        }, {
            if (it) {
                ToastUtils.showToast(if (activityId > 0) "优惠班型修改成功" else "优惠班型设置成功")
                activity?.finish()
            }
        }, true, false, "提交中...")
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a course chosen, price above
     * 0, price not above the course price, start strictly before end. For example, a price of 0
     * fails the second check even if the dates are also wrong.
     */
    private fun validateInput(): Boolean {
        val price = NumberParser.parseInt(price.text.toString())
        if (selectedCourseId == 0L) {
            ToastUtils.showToast("请您选择要设置优惠的班型")
            return false
        }
        if (price <= 0) {
            ToastUtils.showToast("请您输入正确的活动价格")
            return false
        }
        if (price > classPrice) {
            ToastUtils.showToast("活动价格必须小于班型价格")
            return false
        }
        if (startTimeMillis >= endTimeMillis) {
            ToastUtils.showToast("请您输入正确的活动时间")
            return false
        }
        return true
    }

    /**
     * Each handler reads the date fields when tapped, so values later set by initView are used.
     */
    private fun setupListeners() {
        startTime.onClick {
            DatePickerDialog.Builder(context)
                    .setCancelable(false)
                    .setTitleText("请选择活动开始时间")
                    .setInitialTimeMillis(startTimeMillis)
                    .setOnOkClickListener(object : DatePickerDialog.OnOkClickListener {
                        override fun onOkClick(timeMillis: Long) {
                            startTimeMillis = timeMillis
                            startTime.setFunctionViewText(DateUtils2.formatDate(timeMillis))
                        }
                    })
                    .create()
                    .show()
        }

        endTime.onClick {
            DatePickerDialog.Builder(context)
                    .setCancelable(false)
                    .setTitleText("请选择活动结束时间")
                    .setMinDate(startTimeMillis)
                    .setInitialTimeMillis(endTimeMillis)
                    .setOnOkClickListener(object : DatePickerDialog.OnOkClickListener {
                        override fun onOkClick(timeMillis: Long) {
                            endTimeMillis = timeMillis
                            endTime.setFunctionViewText(DateUtils2.formatDate(timeMillis))
                        }
                    })
                    .create()
                    .show()
        }

        // Tapping the row flips the checkbox, so the whole row acts as the toggle.
        autoRenew.onClick {
            autoRenewCheckBox.isChecked = !autoRenewCheckBox.isChecked
        }

    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            // Without arguments, reduceCourse and courseList stay null, so initView takes the
            // create path and adds no course items.
            reduceCourse = arguments.getSerializable(EXTRA_COURSE) as ReduceCourseModel?
            courseList = reduceCourse?.itemList
        }

        setupListeners()
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getContentLayout(): Int {
        return R.layout.reduce_course_create_class_type
    }

    companion object {
        const val EXTRA_COURSE = "ex|course"

        /**
         * Wraps the model in the arguments bundle, which onViewCreated reads back under
         * EXTRA_COURSE.
         */
        fun newInstance(reduceCourseModel: ReduceCourseModel): CreateReduceClassTypeFragment {
            val createReduceClassFragment = CreateReduceClassTypeFragment()
            val bundle = Bundle().apply {
                putSerializable(EXTRA_COURSE, reduceCourseModel)
            }
            createReduceClassFragment.arguments = bundle
            return createReduceClassFragment
        }
    }
}
