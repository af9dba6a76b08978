/*
 * Binds a title text and an icon RecyclerView from its layout once inflation finishes. It exposes
 * itself to a presenter through getView, which fills in both.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R

class IconTitleContainerView : LinearLayout, PresenterView {

    lateinit var tvContainerTitle: TextView
    /**
     * IconContainerView uses the same id, bgv_icon_container. findViewById searches only this
     * view's own children, so the two lookups do not clash.
     */
    lateinit var bgvIconContainer: RecyclerView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        tvContainerTitle = findViewById(R.id.tv_container_title)
        bgvIconContainer = findViewById(R.id.bgv_icon_container)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }


    companion object {

        fun newInstance(context: Context?): IconTitleContainerView {
            // The cast requires the icon title container layout's root to be this class.
            return ViewInflater.inflate(context, R.layout.mars_coach__icon_title_container) as IconTitleContainerView
        }

        fun newInstance(parent: ViewGroup?): IconTitleContainerView {
            return ViewInflater.inflate(parent, R.layout.mars_coach__icon_title_container) as IconTitleContainerView
        }
    }

}
