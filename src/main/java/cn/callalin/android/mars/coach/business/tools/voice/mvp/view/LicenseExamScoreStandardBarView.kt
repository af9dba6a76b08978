/*
 * A tab bar row for the driving test scoring standards, built as a LinearLayout from a layout
 * resource. Both factory methods cast the inflated result to this class, so that layout's root
 * must be this view. When inflation finishes, the view looks up its icon and title children and
 * exposes them read-only to callers. As a BaseView, it hands itself back from getView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 驾考科目评分标准TabBarView
 */
class LicenseExamScoreStandardBarView : LinearLayout, BaseView {

    /**
     * Both children are set only in onFinishInflate, so reading them before inflation completes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var icon: CallalinCircleImageView
        private set

    lateinit var title: TextView
        private set

    companion object {
        fun inflateFromParent(parent: ViewGroup?): LicenseExamScoreStandardBarView {
            return ViewUtils.inflate(parent, R.layout.mars__tab_bar_license_exam) as LicenseExamScoreStandardBarView
        }

        fun inflateFromContext(context: Context?): LicenseExamScoreStandardBarView {
            return ViewUtils.inflate(context, R.layout.mars__tab_bar_license_exam) as LicenseExamScoreStandardBarView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Child views declared in XML exist only once inflation ends, so the lookups are made here and
     * not in the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        icon = findViewById(R.id.icon) as CallalinCircleImageView
        title = findViewById(R.id.title) as TextView
    }

    override fun getView(): View {
        return this
    }

}
