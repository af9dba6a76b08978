/*
 * A tappable entrance card inflated from coach_college_entrance that hands itself to presenters as
 * its own view. Once inflation ends, it binds a click handler that looks up the current activity,
 * passes it to H5PageLauncher.openCoachList and records a fixed event name through MarsUtils.
 */
package cn.callalin.android.mars.coach.business.home.mvp.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.mars.R
import app.presenter.PresenterView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.utils.ViewInflater
import ui.ViewClickBinder

class CoachCollegeEntranceView : FrameLayout, PresenterView {
    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        ViewClickBinder.click(this) {
            // The activity is fetched when the tap happens, not when the view is built.
            val activity: Activity = CallalinConfig.getCurrentActivity()
            H5PageLauncher.openCoachList(activity)
            MarsUtils.onEvent("教练学院-首页")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding happens only here, so a view built by its constructors alone, without layout
        // inflation, gets no click handler.
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup): CoachCollegeEntranceView {
            return ViewInflater.inflate(parent, R.layout.coach_college_entrance) as CoachCollegeEntranceView
        }

        fun newInstance(context: Context): CoachCollegeEntranceView {
            return ViewInflater.create(context, R.layout.coach_college_entrance) as CoachCollegeEntranceView
        }
    }

}
