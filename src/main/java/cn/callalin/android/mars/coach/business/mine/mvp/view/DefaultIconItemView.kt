/*
 * Builds one icon entry of the page: an icon, its name and a red dot, found by id once the item
 * layout is inflated. The get operators inflate the vertical item layout and cast its root to this
 * class, and onFinishInflate then fills the three fields. The class is open so
 * HorizontalIconItemView can reuse the same lookups with another layout, which must hold the same
 * three ids.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

open class DefaultIconItemView : LinearLayout, BaseView {

    lateinit var ivIcon: ImageView
        private set // 图标
    lateinit var tvName: TextView
        private set // 图标名
    lateinit var ivRedDot: ImageView
        private set // 红点

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Reading any of these lateinit fields before this runs throws. A missing id makes its cast
     * throw here.
     */
    private fun initView() {
        ivIcon = findViewById(R.id.iv_icon) as ImageView
        ivRedDot = findViewById(R.id.iv_red_dot) as ImageView
        tvName = findViewById(R.id.tv_name) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        operator fun get(parent: ViewGroup?): DefaultIconItemView {
            val result = ViewUtils.inflate(parent, R.layout.mars__item_my_page_vertical_icon_view) as DefaultIconItemView
            return result
        }

        operator fun get(context: Context?): DefaultIconItemView {
            val result = ViewUtils.inflate(context, R.layout.mars__item_my_page_vertical_icon_view) as DefaultIconItemView
            return result
        }
    }
}
