/*
 * A header row with a title, a subtitle, right-side text with an arrow, a GIF mark and a new tag.
 * The factories inflate view_title, and onFinishInflate then binds every field.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.R
import pl.droidsonroids.gif.GifImageView
import cn.callalin.android.core.utils.ViewInflater

class TitleView : RelativeLayout, PresenterView {

    /**
     * These fields are lateinit, so reading any of them before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: TextView
    lateinit var subTitle: TextView
    lateinit var rightText: TextView
    lateinit var gainCoinsMark: GifImageView
    lateinit var newTag: ImageView
    lateinit var rightTextLayout: View
    lateinit var arrow: View

    override fun getView(): View = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // Each lookup is cast to a non-null type, so a missing id throws during inflation instead
        // of leaving a null field.
        title = findViewById<View>(R.id.title) as TextView
        subTitle = findViewById<View>(R.id.sub_title) as TextView
        rightText = findViewById<View>(R.id.right_text) as TextView
        gainCoinsMark = findViewById<View>(R.id.gain_coins_mark) as GifImageView
        newTag = findViewById<View>(R.id.new_tag) as ImageView
        rightTextLayout = findViewById<View>(R.id.right_text_layout) as View
        arrow = findViewById<View>(R.id.right_text_arrow) as View
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Runs once the children exist, which is the earliest point at which every lateinit field
        // can be set.
        initView()
    }

    companion object {

        /**
         * Both factories cast the inflated root, so view_title must have TitleView as its root.
         */
        fun newInstance(context: Context): TitleView {
            return ViewInflater.inflateFromContext(context, R.layout.view_title) as TitleView
        }

        fun newInstance(parent: ViewGroup): TitleView {
            return ViewInflater.inflate(parent, R.layout.view_title) as TitleView
        }
    }
}
