/*
 * Wraps the page's icon area: a RecyclerView for the icons, a frame for the coin overdue guide and
 * a text for the coin count. The get operators inflate the container layout and cast its root to
 * this class. onFinishInflate then binds the three fields through initView. The class only exposes
 * these children and sets no adapter or content itself, so callers must wait until inflation
 * finishes before they use them.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 图标容器
 */
class IconContainerView : FrameLayout, BaseView {

    lateinit var bgvIconContainer: RecyclerView
        private set

    lateinit var coinOverdueGuide: FrameLayout
        private set

    lateinit var coinCount: TextView
        private set

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * The ids are looked up in the layout inflated by the get operators. A missing id makes its
     * cast throw, so the fields after it are never assigned.
     */
    private fun initView() {
        bgvIconContainer = findViewById(R.id.bgv_icon_container) as RecyclerView
        coinOverdueGuide = findViewById(R.id.fl_coin_overdue_guide) as FrameLayout
        coinCount = findViewById(R.id.tv_coin_count) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        operator fun get(parent: ViewGroup?): IconContainerView {
            val result = ViewUtils.inflate(parent, R.layout.mars__view_my_page_icon_container) as IconContainerView
            return result
        }

        operator fun get(context: Context?): IconContainerView {
            val result = ViewUtils.inflate(context, R.layout.mars__view_my_page_icon_container) as IconContainerView
            return result
        }
    }
}
