/*
 * Builds one bottom navigation tab from a layout holding an icon, a label and a red dot marker,
 * and returns itself as the MvpView. create inflates the layout and picks the icon selector
 * drawable from the Tab value, leaving the label for callers to set. The width is forced at
 * measure time to a fixed fraction of the screen width, so tabs placed side by side split it
 * evenly whatever width the parent offers.
 */
package cn.callalin.android.mars.refactor.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.ui.framework.mvp.MvpView

class BottomTabView : RelativeLayout, MvpView {

    public lateinit var tabIcon: ImageView
        private set
    public lateinit var tabText: TextView
        private set
    public lateinit var redDot: View
        private set

    /**
     * create maps each value to an icon drawable; MAIN reuses the COACH_MAIN icon and SCHOOL_MY
     * reuses the MY icon.
     */
    enum class Tab {
        COACH_MAIN,
        TOOLS,
        WELFARE,
        SATURN,
        MY,
        MAIN,
        COACH,
        STUDENT,
        SCHOOL_MY
    }

    constructor(context : Context) : super(context)

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        tabIcon = findViewById(R.id.tab_icon) as ImageView
        tabText = findViewById(R.id.tab_text) as TextView
        redDot = findViewById(R.id.red_dot) as View
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space in the layout while it is hidden.
     */
    public fun hideRedDot() {
        redDot.visibility = View.INVISIBLE
    }

    public fun showRedDot() {
        redDot.visibility = View.VISIBLE
    }

    override fun getView() : View {
        return this
    }

    /**
     * The width spec passed in is discarded and replaced with an EXACTLY spec, while the height
     * spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
        val instance = MarsUserManager.getInstance()
        // Each tab takes an equal share of the screen width
        val tabCount = if(instance.isJiaxiaoUser()) 4 else 5
        // For example, a 1080 px wide screen gives 1080 / 5 = 216 px per tab, or 1080 / 4 = 270 px
        // when isJiaxiaoUser is true; toInt drops any fraction.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec((DisplayUtils.getDisplayMetrics().widthPixels * 1.0f / tabCount).toInt(), View.MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    companion object {
        fun inflateWithParent(parent : ViewGroup) : BottomTabView {
            return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__view_bottom_tab) as BottomTabView
        }

        fun create(context : Context, tab : Tab) : BottomTabView {
            // Inflation has already run onFinishInflate, so tabIcon is bound by the time the icon
            // is set below.
            val tabView = LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_bottom_tab) as BottomTabView
            when (tab) {
                BottomTabView.Tab.COACH_MAIN -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_coach_home_selector)
                BottomTabView.Tab.TOOLS -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_teach_selector)
                BottomTabView.Tab.WELFARE -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_welfare_selector)
                BottomTabView.Tab.SATURN -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_saturn_new_selector)
                BottomTabView.Tab.MY -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_my_selector)

                BottomTabView.Tab.MAIN -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_coach_home_selector)
                BottomTabView.Tab.COACH -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_coach_selector)
                BottomTabView.Tab.STUDENT -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_student_selector)
                BottomTabView.Tab.SCHOOL_MY -> tabView.tabIcon.setImageResource(R.drawable.mars__bottom_tab_my_selector)
                else -> {
                }
            }
            return tabView
        }
    }
}
