/*
 * Binds a student row for adding students to an exam plan, with an avatar, a name and a delete
 * label. Either factory inflates the layout and casts its root to this RelativeLayout.
 * onFinishInflate then calls initView to assign the three lateinit fields by id, and getView
 * returns this instance for the presenter.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.uicore.view.MarsCircleImageView

/**
 * @Discription:添加模拟考试学员Item View
 */
class ExamPlanStudentItemView : RelativeLayout, PresenterView {

    companion object {
        fun newInstance(parent: ViewGroup): ExamPlanStudentItemView {
            // This works only if mars__exam_plan_student_item has this class as its root element;
            // any other root fails the cast.
            return ViewInflater.inflate(parent, R.layout.mars__exam_plan_student_item) as ExamPlanStudentItemView
        }

        fun newInstance(context: Context): ExamPlanStudentItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__exam_plan_student_item) as ExamPlanStudentItemView
        }
    }


    lateinit var avatar: MarsCircleImageView
    lateinit var name: TextView
    lateinit var delete: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    private fun initView() {
        // The view with this id must be a MarsCircleImageView; a plain ImageView here throws
        // ClassCastException.
        avatar = findViewById(R.id.iv_mars__exam_plan_student_item_avatar) as MarsCircleImageView
        name = findViewById(R.id.tv_mars__exam_plan_student_item_name) as TextView
        delete = findViewById(R.id.tv_mars__exam_plan_student_item_delete) as TextView
    }

    /**
     * The framework calls onFinishInflate after the children are inflated, so the lookups belong
     * here rather than in the constructors, where findViewById would not yet find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
