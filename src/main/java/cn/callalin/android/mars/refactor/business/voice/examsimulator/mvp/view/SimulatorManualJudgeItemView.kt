/*
 * Gives callers the two text views of a manual-judgement row in the exam simulator: the item
 * description and the deducted score. They are bound in onFinishInflate; callers can read them but
 * only this class assigns them. The companion factories inflate the row layout and cast its root
 * to this class.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 模拟考试 人工判定 子项 View
 */
class SimulatorManualJudgeItemView : LinearLayout, BaseView {

    lateinit var itemContent: TextView
        private set

    lateinit var itemDeductScore: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Reading itemContent or itemDeductScore before inflation has finished throws, since both are
     * lateinit and are assigned only here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    private fun initView() {
        itemContent = findViewById(R.id.item_content)
        itemDeductScore = findViewById(R.id.item_deduct_score)
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The cast throws ClassCastException if the root of the layout is not this class.
         */
        fun inflateFromParent(parent: ViewGroup): SimulatorManualJudgeItemView {
            return ViewUtils.inflateInParent(parent, R.layout.mars__exam_simulator_manual_judge_item_view) as SimulatorManualJudgeItemView
        }

        fun inflateFromContext(context: Context): SimulatorManualJudgeItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_manual_judge_item_view) as SimulatorManualJudgeItemView
        }
    }
}
