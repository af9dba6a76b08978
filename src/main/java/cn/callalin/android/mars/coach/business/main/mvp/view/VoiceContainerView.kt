/*
 * A linear layout holding two subject tiles, each with an animated GIF. After XML inflation,
 * onFinishInflate looks up the tiles and GIF views and loads one GifDrawable per tile. The tiles
 * are exposed read-only so a presenter can attach click handlers, and startAnimation and
 * stopAnimation drive both GIFs together.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView
import org.jetbrains.anko.onClick
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class VoiceContainerView : LinearLayout, BaseView {

    companion object {
        /**
         * Both factories cast the inflated root, so the layout's root element must be this class.
         */
        fun inflateFromParent(parent: ViewGroup): VoiceContainerView {
            return InflateUtils.inflate(parent, R.layout.mars__voice_container_view) as VoiceContainerView
        }

        fun inflateFromContext(context: Context): VoiceContainerView {
            return InflateUtils.inflate(context, R.layout.mars__voice_container_view) as VoiceContainerView
        }
    }

    lateinit var subject2: RelativeLayout
        private set
    lateinit var subject3: RelativeLayout
        private set

    /**
     * These are nullable and used only through safe calls, so start and stop do nothing while a
     * drawable is absent.
     */
    private var subject2Drawable: GifDrawable? = null
    private var subject3Drawable: GifDrawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Child views exist only once inflation finishes, so the lookups happen here rather than in a
     * constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        subject2 = findViewById(R.id.subject2)
        subject3 = findViewById(R.id.subject3)

        val subject2Gif = findViewById<GifImageView>(R.id.subject2_gif)
        val subject3Gif = findViewById<GifImageView>(R.id.subject3_gif)
        subject2Drawable = GifDrawable.createFromResource(resources, R.drawable.mars_jl_subject_2_entrance_gif)
        subject3Drawable = GifDrawable.createFromResource(resources, R.drawable.mars_jl_subject_3_entrance_gif)
        subject2Gif.setImageDrawable(subject2Drawable)
        subject3Gif.setImageDrawable(subject3Drawable)
    }

    fun startAnimation() {
        // Each GIF is started on its own, so one missing drawable does not keep the other from
        // animating.
        subject2Drawable?.start()
        subject3Drawable?.start()
    }

    fun stopAnimation() {
        subject2Drawable?.stop()
        subject3Drawable?.stop()
    }

    fun initListener() {
        subject2.onClick { }
    }

    override fun getView(): View {
        return this
    }
}
