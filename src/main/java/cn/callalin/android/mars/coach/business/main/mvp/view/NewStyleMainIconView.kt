/*
 * A LinearLayout item, inflated from a fixed layout, that looks up its icon, extra message, badge,
 * red dot, title and description views once inflation finishes and exposes them as public fields
 * for a presenter to fill. Instances come from the two newInstance factories, which cast the
 * inflated root to this class. The fields are lateinit, so reading one before onFinishInflate has
 * run throws.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.qichetoutiao.lib.widget.DrawableCenterTextView
import cn.callalin.android.mars.R

class NewStyleMainIconView : LinearLayout, PresenterView {

    lateinit var icon: CallalinImageView

    lateinit var extraMsg: DrawableCenterTextView

    lateinit var badge: TextView

    lateinit var redDot: TextView

    lateinit var title: TextView

    lateinit var desc: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs only from onFinishInflate, when the children exist; each id must be present in the
     * layout with a type matching its field.
     */
    private fun initView() {
        icon = findViewById(R.id.icon)
        extraMsg = findViewById(R.id.tv_extra_msg)
        badge = findViewById(R.id.badge)
        redDot = findViewById(R.id.redDot)
        title = findViewById(R.id.title)
        desc = findViewById(R.id.desc)
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so neighbouring views do not shift when it
     * toggles.
     */
    fun hideRedDot() {
        redDot.visibility = View.INVISIBLE
    }

    fun showRedDot() {
        redDot.visibility = View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {

        /**
         * The cast succeeds only if the layout's root element is this class.
         */
        fun newInstance(context: Context): NewStyleMainIconView {
            return ViewInflater.inflateFromContext(context, R.layout.main__fragment_main_new_style_icon) as NewStyleMainIconView
        }

        /**
         * Same layout as the Context variant, but the parent ViewGroup is passed to the inflater.
         */
        fun newInstance(parent: ViewGroup): NewStyleMainIconView {
            return ViewInflater.inflateFromParent(parent, R.layout.main__fragment_main_new_style_icon) as NewStyleMainIconView
        }
    }

    /**
     * The presenter works on the view itself.
     */
    override fun getView(): View = this
}
