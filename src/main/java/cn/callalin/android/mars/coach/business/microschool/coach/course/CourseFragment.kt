package cn.callalin.android.mars.coach.business.microschool.coach.course

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.ChooseCourseTypeView
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import utils.NumberParser

/**
 * Form for one course of the coach: a new one, or one to edit given by id (loaded here) or by
 * model. The host's save button calls submit; fields the form does not show keep the edited
 * course's values.
 */
class CourseFragment : Fragment() {

    private var courseId = 0L
    private var course: CourseModel? = null

    private lateinit var typeView: ChooseCourseTypeView
    private lateinit var remarkEdit: EditText
    private lateinit var priceEdit: EditText
    private lateinit var trainingTimeEdit: EditText
    private lateinit var studentsPerCarEdit: EditText
    private lateinit var descriptionEdit: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.microschool__fragment_course, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        typeView = view.findViewById(R.id.course_type)
        remarkEdit = view.findViewById(R.id.course_remark)
        priceEdit = view.findViewById(R.id.course_price)
        trainingTimeEdit = view.findViewById(R.id.course_training_time)
        studentsPerCarEdit = view.findViewById(R.id.course_students_per_car)
        descriptionEdit = view.findViewById(R.id.course_description)

        course = arguments?.getSerializable(EXTRA_COURSE) as CourseModel?
        courseId = arguments?.getLong(EXTRA_ID) ?: 0L
        course?.let { fill(it) }
        if (course == null && courseId > 0) {
            runInBackgroundFragment({ CourseApi().getCourse(courseId) }, { loaded: CourseModel? ->
                course = loaded
                loaded?.let { fill(it) }
            }, true)
        }
    }

    private fun fill(model: CourseModel) {
        courseId = model.jiaxiaoCourseId
        typeView.setType(model.type)
        remarkEdit.setText(model.remark)
        priceEdit.setText(if (model.price > 0) model.price.toString() else null)
        trainingTimeEdit.setText(if (model.trainingTime > 0) model.trainingTime.toString() else null)
        studentsPerCarEdit.setText(if (model.studentsPerCar > 0) model.studentsPerCar.toString() else null)
        descriptionEdit.setText(model.description)
    }

    /**
     * Checks the form, then creates the course (no id) or updates it; on success the host closes
     * with RESULT_OK.
     */
    fun submit() {
        val type = typeView.type
        val price = NumberParser.parseIntOrDefault(priceEdit.text.toString(), 0)
        if (StringUtils.isEmpty(type)) {
            ToastUtils.showToast("请选择驾照类型")
            return
        }
        if (price <= 0) {
            ToastUtils.showToast("请输入课程费用")
            return
        }
        val remark = remarkEdit.text.toString()
        val trainingTime = NumberParser.parseIntOrDefault(trainingTimeEdit.text.toString(), 0)
        val studentsPerCar = NumberParser.parseIntOrDefault(studentsPerCarEdit.text.toString(), 0)
        val description = descriptionEdit.text.toString()
        val old = course
        runInBackgroundFragment({
            val api = CourseApi()
            if (courseId > 0) {
                api.updateCourse(courseId, type, old?.courseClass ?: 0, remark, price, trainingTime, studentsPerCar,
                        old?.pickUpType ?: 0, old?.chargeMode ?: 0, old?.examEndTime ?: 0, description, 0, 0, 0,
                        old?.carTypeCode ?: 0)
            } else {
                api.createCourse(type, 0, remark, price, trainingTime, studentsPerCar, 0, 0, 0, description, 0, 0, 0, 0)
            }
        }, { saved: Boolean ->
            if (saved) {
                ToastUtils.showToast("保存成功")
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else {
                ToastUtils.showToast("保存失败，请重试")
            }
        }, true, false, "提交中...")
    }

    companion object {
        private const val EXTRA_ID = "ID"
        private const val EXTRA_COURSE = "COURSE"

        fun newInstance(): CourseFragment = CourseFragment()

        fun newInstanceWithId(id: Long): CourseFragment =
                CourseFragment().also { it.arguments = Bundle().apply { putLong(EXTRA_ID, id) } }

        fun newInstanceWithCourse(model: CourseModel?): CourseFragment =
                CourseFragment().also { it.arguments = Bundle().apply { putSerializable(EXTRA_COURSE, model) } }
    }
}
