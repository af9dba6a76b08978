/*
 * Wraps one titled section of the page: a title text above a RecyclerView of icons, both found by
 * id. The get operators inflate the section layout and cast its root to this class, and
 * onFinishInflate then binds the two fields. Its RecyclerView has the same id, bgv_icon_container,
 * as the one in IconContainerView, but findViewById searches only this view's own children.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class IconTitleContainerView : LinearLayout, BaseView {

    lateinit var tvContainerTitle: TextView
        private set
    lateinit var bgvIconContainer: RecyclerView
        private set

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private fun initView() {
        tvContainerTitle = findViewById(R.id.tv_container_title) as TextView
        bgvIconContainer = findViewById(R.id.bgv_icon_container) as RecyclerView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Callers can write IconTitleContainerView[parent] or IconTitleContainerView[context].
         * Each form passes its argument to ViewUtils.inflate unchanged.
         */
        operator fun get(parent: ViewGroup?): IconTitleContainerView {
            val result = ViewUtils.inflate(parent, R.layout.mars__view_my_page_title_container_view) as IconTitleContainerView
            return result
        }

        operator fun get(context: Context?): IconTitleContainerView {
            val result = ViewUtils.inflate(context, R.layout.mars__view_my_page_title_container_view) as IconTitleContainerView
            return result
        }
    }
}
