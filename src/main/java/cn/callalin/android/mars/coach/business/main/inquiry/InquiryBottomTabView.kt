/*
 * A bottom navigation tab, inflated from the inquiry__inquiry_bottom_tab layout, that holds an
 * icon, a label and a red dot. When inflation finishes, onFinishInflate binds the three children,
 * so the tab properties work only on inflated instances such as those the factories return. create
 * picks the icon selector and label for a Tab value. findCachedView is a separate id-keyed lookup
 * cache that clearViewCache empties.
 */
package cn.callalin.android.mars.coach.business.main.inquiry

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.mars.R

import java.util.HashMap

class InquiryBottomTabView : RelativeLayout, PresenterView {

    /**
     * Bound in initView, so reading these before onFinishInflate runs, or on an instance built by
     * calling a constructor directly, throws UninitializedPropertyAccessException.
     */
    lateinit var tabIcon: ImageView
        private set
    lateinit var tabText: TextView
        private set
    lateinit var redDot: View
        private set
    /**
     * Created on the first findCachedView call and null until then, so clearViewCache does nothing
     * before that call.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    private fun initView() {
        tabIcon = findViewById<View>(R.id.tab_icon) as ImageView
        tabText = findViewById<View>(R.id.tab_text) as TextView
        redDot = findViewById<View>(R.id.tab_red_dot) as View
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun setRedDotVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the dot's space in the layout, so the icon and text do
        // not shift when it toggles.
        redDot.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    // 按id缓存已查找过的View
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        // A null lookup result is stored too, but it reads back as a miss, so an id that is not
        // found is searched again on every call.
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    enum class Tab {
        INQUIRY_GROUND, // 询价广场TAB
        MY_INQUIRY      // 我的询价TAB
    }

    companion object {

        fun newInstance(parent: ViewGroup): InquiryBottomTabView {
            return ViewInflater.inflateWithParent(parent, R.layout.inquiry__inquiry_bottom_tab) as InquiryBottomTabView
        }

        fun create(context: Context, tab: Tab): InquiryBottomTabView {
            val tabView = ViewInflater.inflateWithContext(context, R.layout.inquiry__inquiry_bottom_tab) as InquiryBottomTabView
            when (tab) {
                Tab.INQUIRY_GROUND -> {
                    tabView.tabIcon.setImageResource(R.drawable.selector_main_bottom_inquiry_ground)
                    tabView.tabText.text = "询价广场"
                }
                Tab.MY_INQUIRY -> {
                    tabView.tabIcon.setImageResource(R.drawable.selector_main_bottom_my_inquiry)
                    tabView.tabText.text = "我的询价"
                }
                else -> {
                }
            }

            return tabView
        }
    }

}
