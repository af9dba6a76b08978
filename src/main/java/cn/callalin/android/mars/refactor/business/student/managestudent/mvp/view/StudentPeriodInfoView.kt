/*
 * Shows a student's period information: a settings text, a content block with two subject times,
 * and an empty-state text. The factories inflate the period layout and cast its root here, and
 * onFinishInflate then resolves all five children by id. The view holds no logic of its own, so
 * whoever holds it sets every text and visibility. The fields are read-only references that throw
 * until inflation completes.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class StudentPeriodInfoView : LinearLayout, MvpView {

    lateinit var periodSetting: TextView
        private set

    lateinit var studentPeriodInfoContent: LinearLayout
        private set

    lateinit var subject2Time: TextView
        private set

    lateinit var subject3Time: TextView
        private set

    lateinit var periodInfoEmptyView: TextView
        private set

    /**
     * Inflation from XML uses the two-argument constructor. A view built directly in code with
     * either constructor never gets onFinishInflate, so every field stays uninitialized.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun createFromParent(parent: ViewGroup): StudentPeriodInfoView {
            return ViewUtils.inflate(parent, R.layout.mars__view_student_period_info) as StudentPeriodInfoView
        }

        fun createFromContext(context: Context): StudentPeriodInfoView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__view_student_period_info) as StudentPeriodInfoView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each findViewById searches this view's subtree. A missing id makes the cast throw on null.
     */
    private fun initView() {
        periodSetting = findViewById(R.id.period_setting) as TextView
        studentPeriodInfoContent = findViewById(R.id.student_period_info_content) as LinearLayout
        subject2Time = findViewById(R.id.subject2_time) as TextView
        subject3Time = findViewById(R.id.subject3_time) as TextView
        periodInfoEmptyView = findViewById(R.id.period_info_empty_view) as TextView
    }

    override fun getView(): View {
        return this
    }
}
