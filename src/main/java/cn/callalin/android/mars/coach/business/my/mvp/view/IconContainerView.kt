/*
 * Binds the children of the icon container layout once inflation finishes: a RecyclerView for the
 * icons, plus a coin overdue guide frame and a coin count text. A presenter reaches these fields
 * through getView. Nothing here sets an adapter or layout manager on the RecyclerView.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.mars.R

class IconContainerView : FrameLayout, PresenterView {

    lateinit var bgvIconContainer: RecyclerView
    lateinit var coinOverdueGuide: FrameLayout
    lateinit var coinCount: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * All three ids must exist in the layout with these view types, or initView fails during
     * inflation.
     */
    private fun initView() {
        bgvIconContainer = findViewById(R.id.bgv_icon_container)
        coinOverdueGuide = findViewById(R.id.fl_coin_overdue_guide)
        coinCount = findViewById(R.id.tv_coin_count)
    }

    /**
     * Binding happens here rather than in a constructor, because children from the XML exist only
     * once inflation is finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }


    companion object {

        fun newInstance(context: Context?): IconContainerView {
            // The cast throws ClassCastException unless the icon container layout's root is this
            // class.
            return ViewInflater.inflate(context, R.layout.mars_coach__my_center_icon_container) as IconContainerView
        }

        fun newInstance(parent: ViewGroup?): IconContainerView {
            return ViewInflater.inflate(parent, R.layout.mars_coach__my_center_icon_container) as IconContainerView
        }
    }

}
