/*
 * Wraps the voice exam score-standard title bar layout as an MVP view, binding its circular icon
 * and title once inflation finishes so a presenter can fill them.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 语音中考试评分标准的titleBarView
 * **/

class LicenseExamScoreStandardBarView : LinearLayout, MvpView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Reading icon or title before onFinishInflate has run throws, since these lateinit fields are
     * only assigned in initView.
     */
    lateinit var icon: CallalinCircleImageView
        private set
    lateinit var title: TextView
        private set


    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        icon = findViewById(R.id.icon) as CallalinCircleImageView
        title = findViewById(R.id.title) as TextView
    }

    override fun getView(): View = this

    companion object {
        /**
         * These factories take a nullable parent or context and pass it straight to
         * ViewUtils.inflate; the result is still cast to this class, so the layout root must be of
         * this type.
         */
        fun inflateFromParent(group: ViewGroup?): LicenseExamScoreStandardBarView {
            return ViewUtils.inflate(group, R.layout.mars__tab_bar_license_exam) as LicenseExamScoreStandardBarView
        }

        fun inflateFromContext(context: Context?): LicenseExamScoreStandardBarView {
            return ViewUtils.inflate(context, R.layout.mars__tab_bar_license_exam) as LicenseExamScoreStandardBarView
        }
    }
}
