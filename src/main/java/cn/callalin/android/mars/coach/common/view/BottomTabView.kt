package cn.callalin.android.mars.coach.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.mars.R

/**
 * One tab of the main pages' bottom bar: its icon, its name and a red dot for news. The children
 * are found once the layout is inflated.
 */
class BottomTabView : RelativeLayout, PresenterView {

    private lateinit var tabIcon: ImageView
    private lateinit var tabText: TextView
    private lateinit var redDot: View

    enum class Tab(val title: String, val iconResId: Int) {
        COACH_MAIN("教练宝典", R.drawable.mars__bottom_tab_coach_home_selector),
        TOOLS("教练工具", R.drawable.mars__bottom_tab_teach_selector),
        WELFARE("福利", R.drawable.mars__bottom_tab_welfare_selector),
        SATURN("社区", R.drawable.mars__bottom_tab_saturn_selector),
        MY("我的", R.drawable.mars__bottom_tab_my_selector),
        MAIN("首页", R.drawable.mars__bottom_tab_coach_home_selector),
        COACH("教练", R.drawable.mars__bottom_tab_coach_selector),
        STUDENT("学员", R.drawable.mars__bottom_tab_student_selector),
        SCHOOL_MY("我的", R.drawable.mars__bottom_tab_my_selector)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabIcon = findViewById(R.id.tab_icon)
        tabText = findViewById(R.id.tab_text)
        redDot = findViewById(R.id.red_dot)
    }

    /**
     * The hidden dot keeps its place, so the icon and name never move.
     */
    fun setRedDotVisible(visible: Boolean) {
        redDot.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun getView(): View = this

    companion object {
        /**
         * A tab without a parent; the tab strip adds it.
         */
        fun createForTab(context: Context, tab: Tab): BottomTabView {
            val tabView = ViewInflater.inflate(context, R.layout.mars__view_bottom_tab) as BottomTabView
            tabView.tabIcon.setImageResource(tab.iconResId)
            tabView.tabText.text = tab.title
            return tabView
        }
    }
}
