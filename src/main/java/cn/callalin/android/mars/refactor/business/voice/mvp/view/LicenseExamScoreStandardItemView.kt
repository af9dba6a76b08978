/*
 * Wraps one row of the voice exam score-standard list as an MVP view, binding the standard
 * description and its score text views once inflation finishes.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 语音中考试评分标准列表的itemView
 * **/
class LicenseExamScoreStandardItemView : LinearLayout,MvpView{
    constructor(context: Context):super(context)
    constructor(context: Context,attrs:AttributeSet):super(context,attrs)

    /**
     * Both fields are assigned only in initView, so a row must come from layout inflation, not
     * from the single-argument constructor, before a presenter touches them.
     */
    lateinit var examStandardInfo: TextView
        private set
    lateinit var examScore:TextView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        examStandardInfo = findViewById(R.id.exam_standard_info) as TextView
        examScore = findViewById(R.id.exam_score) as TextView
    }


    /**
     * getView returns the row itself, so the MVP framework treats this layout root as the whole
     * view.
     */
    override fun getView(): View  = this

    companion object {
        fun inflateFromParent(group: ViewGroup?): LicenseExamScoreStandardItemView {
            return ViewUtils.inflate(group, R.layout.mars__item_license_exam_score_standard) as LicenseExamScoreStandardItemView
        }

        fun inflateFromContext(context: Context?): LicenseExamScoreStandardItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_license_exam_score_standard) as LicenseExamScoreStandardItemView
        }
    }
}
