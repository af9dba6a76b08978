/*
 * A home-page card that opens the coach list page. After XML inflation it looks up its enter
 * button. A tap opens the H5 coach list through the current activity and logs an event. The
 * companion helpers inflate the card's layout, and the cast works only if that layout's root is
 * this class.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.H5PageLauncher
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.MvpView
import org.jetbrains.anko.onClick

class CoachCollegeEntranceView : LinearLayout, MvpView {

    /**
     * This is set in onFinishInflate, so it is only set when the view comes from XML. Built
     * through a constructor alone, it stays uninitialised.
     */
    private lateinit var enterButton: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        enterButton = findViewById(R.id.enter_button)
        enterButton.onClick {
            // The activity comes from the global config, not from this view's context.
            val activity = CallalinConfig.getCurrentActivity()
            H5PageLauncher.openListCoachPage(activity)
            MarsUtils.onEvent("教练学院-首页")
        }
    }

    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup): CoachCollegeEntranceView {
            return ViewInflateUtils.inflateView(parent, R.layout.mars__view_coach_college_entrance) as CoachCollegeEntranceView
        }

        fun inflateFromContext(context: Context): CoachCollegeEntranceView {
            return ViewInflateUtils.inflateViewFromContext(context, R.layout.mars__view_coach_college_entrance) as CoachCollegeEntranceView
        }
    }
}
