/*
 * Holds one icon item made of an icon, a red-dot image, a name and a count, each looked up by id
 * after inflation. The class is open so that a subclass such as HorizontalIconItemView can reuse
 * these bindings with its own layout.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R

open class DefaultIconItemView : LinearLayout, PresenterView {

    lateinit var ivIcon: ImageView
    lateinit var ivRedDot: ImageView
    lateinit var tvName: TextView
    lateinit var tvCount: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        ivIcon = findViewById(R.id.iv_icon)
        ivRedDot = findViewById(R.id.iv_red_dot)
        tvName = findViewById(R.id.tv_name)
        // The count text is bound to the view whose id is badge.
        tvCount = findViewById(R.id.badge)
    }

    /**
     * initView is private, so subclasses get the same bindings only through this override. Their
     * layouts need all four ids with matching view types.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }


    companion object {

        fun newInstance(context: Context?): DefaultIconItemView {
            // Inflates the default-style layout. The cast needs that layout's root to be this
            // class.
            return ViewInflater.inflate(context, R.layout.mars_coach__my_center_default_style_icon_item) as DefaultIconItemView
        }

        fun newInstance(parent: ViewGroup?): DefaultIconItemView {
            return ViewInflater.inflate(parent, R.layout.mars_coach__my_center_default_style_icon_item) as DefaultIconItemView
        }
    }

}
