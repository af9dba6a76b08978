/*
 * Container for two learning-time input rows that, unlike its sibling views, are created in code
 * rather than found by id. Once the layout is inflated, onFinishInflate builds both rows and
 * appends them, and the companion factories inflate the layout and cast its root to this class.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.view.InputTypeItemView
import cn.callalin.android.ui.framework.mvp.MvpView

class EditInfoLearningTimeView : LinearLayout, MvpView {

    lateinit var subject2Time: InputTypeItemView
        private set
    lateinit var subject3Time: InputTypeItemView
        private set


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each inflation makes fresh rows, which are appended after any children declared in the
     * layout XML, subject2Time first and then subject3Time.
     */
    private fun initView() {
        subject2Time = InputTypeItemView.inflateWithContext(context)
        subject3Time = InputTypeItemView.inflateWithContext(context)
        addView(subject2Time)
        addView(subject3Time)
    }

    override fun getView(): View {
        return this
    }


    companion object {
        fun inflateFromParent(parent: ViewGroup): EditInfoLearningTimeView {
            return LayoutInflateUtils.inflateInParent(parent, R.layout.mars__view_edit_info_learning_time_info) as EditInfoLearningTimeView
        }

        fun inflateFromContext(context: Context): EditInfoLearningTimeView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_edit_info_learning_time_info) as EditInfoLearningTimeView
        }
    }
}
