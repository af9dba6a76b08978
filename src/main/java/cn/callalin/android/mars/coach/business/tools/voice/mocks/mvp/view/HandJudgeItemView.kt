/*
 * Row view for a manual judging list. It exposes a content text and a deducted-score text, which
 * are filled after the view is inflated through newInstance.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class HandJudgeItemView: RelativeLayout,PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var itemContent:TextView
    lateinit var itemDeductScore:TextView

    companion object {
        /**
         * Both factories inflate the same layout and cast its root, so that layout's root must be
         * this class.
         */
        fun newInstance(parent:ViewGroup) : HandJudgeItemView = ViewInflater.inflate(parent,R.layout.tools_view_hand_judge_item) as HandJudgeItemView
        fun newInstance(context: Context) : HandJudgeItemView = ViewInflater.inflate(context,R.layout.tools_view_hand_judge_item) as HandJudgeItemView
    }

    override fun getView(): View = this

    /**
     * Binds the two lateinit fields; reading them before inflation completes throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        itemContent = findViewById<View>(R.id.item_content) as TextView
        itemDeductScore = findViewById<View>(R.id.item_deduct_score) as TextView
    }
}
