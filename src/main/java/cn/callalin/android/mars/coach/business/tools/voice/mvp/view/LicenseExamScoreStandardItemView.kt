/*
 * A scoring standard list row, built as a LinearLayout from its own layout resource. After
 * inflation it exposes two TextViews, one for the standard's description and one for its score.
 * Callers fill in the text themselves, and getView hands back the row itself. The factory methods
 * cast the inflated result, so the layout root must be this class.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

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
 * 驾考科目评分标准ItemView
 */
class LicenseExamScoreStandardItemView : LinearLayout, BaseView {

    /**
     * Assigned in initView after inflation, and only read-only from outside, so callers must not
     * touch these before onFinishInflate has run.
     */
    lateinit var examStandardInfo: TextView
        private set

    lateinit var examScore: TextView
        private set

    companion object {
        fun inflateFromParent(parent: ViewGroup?): LicenseExamScoreStandardItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_license_exam_score_standard) as LicenseExamScoreStandardItemView
        }

        fun inflateFromContext(context: Context?): LicenseExamScoreStandardItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_license_exam_score_standard) as LicenseExamScoreStandardItemView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each cast throws if the layout lacks that id or holds a view of another type there.
     */
    private fun initView() {
        examStandardInfo = findViewById(R.id.exam_standard_info) as TextView
        examScore = findViewById(R.id.exam_score) as TextView
    }

    override fun getView(): View {
        return this
    }
}
