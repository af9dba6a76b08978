/*
 * Binds five child views of a title layout to read-only properties, one of them a GIF-capable
 * image. A presenter reads them after getting the view through getView. Each factory method
 * inflates the layout and casts its root to this RelativeLayout subclass. onFinishInflate, which
 * runs after the children are attached, does the lookups, so the properties are unusable before
 * that point.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

import pl.droidsonroids.gif.GifImageView

class TitleView : RelativeLayout, MvpView {
    lateinit var title: TextView
        private set
    lateinit var subTitle: TextView
        private set
    lateinit var rightText: TextView
        private set
    /**
     * Typed as GifImageView from the android-gif-drawable library, so the layout must declare that
     * class at this id or the cast below fails.
     */
    lateinit var gainCoinsMark: GifImageView
        private set
    lateinit var newTag: ImageView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The title property is bound to the id label, not to an id matching its own name.
        title = findViewById(R.id.label) as TextView
        subTitle = findViewById(R.id.sub_title) as TextView
        rightText = findViewById(R.id.right_text) as TextView
        gainCoinsMark = findViewById(R.id.gain_coins_mark) as GifImageView
        newTag = findViewById(R.id.new_tag) as ImageView
    }

    companion object {
        fun createFromParent(parent: ViewGroup): TitleView {
            val v = ViewInflateUtils.inflateFromParent(parent, R.layout.mars__main_title) as TitleView
            return v
        }

        fun createFromContext(context: Context): TitleView {
            val v = ViewInflateUtils.inflateFromContext(context, R.layout.mars__main_title) as TitleView
            return v
        }
    }

    /**
     * Returns this because the inflated root is the title view itself.
     */
    override fun getView(): View {
        return this
    }

}
