/*
 * Inflates mars_view_edit_student_info_learning_time and then adds two InputTypeItemView rows
 * built in code, one for subject 2 and then one for subject 3. Presenters reach the two rows
 * through the public fields once inflation has finished.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.common.view.InputTypeItemView

class EditInfoLearningTimeView: LinearLayout, PresenterView {

    lateinit var subject2Time: InputTypeItemView
    lateinit var subject3Time: InputTypeItemView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs once per inflation, from onFinishInflate. Each call creates and appends two new rows
     * rather than finding existing ones.
     */
    private fun initView() {
        // The rows are created with this view's context, so they share its theme.
        subject2Time = InputTypeItemView.newInstance(context)
        subject3Time = InputTypeItemView.newInstance(context)

        // The rows go after any children the layout already declares, in this order, so subject 2
        // sits above subject 3.
        addView(subject2Time)
        addView(subject3Time)
    }

    companion object {
        /**
         * Both overloads cast the inflated root, so the layout root must be this class.
         */
        fun newInstance(parent: ViewGroup): EditInfoLearningTimeView {
            return ViewInflater.fromParent(parent, R.layout.mars_view_edit_student_info_learning_time) as EditInfoLearningTimeView
        }

        fun newInstance(context: Context): EditInfoLearningTimeView {
            return ViewInflater.fromContext(context, R.layout.mars_view_edit_student_info_learning_time) as EditInfoLearningTimeView
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * The rows are added only after the layout's own children are in place.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
