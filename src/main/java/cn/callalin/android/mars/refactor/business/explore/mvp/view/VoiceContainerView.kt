/*
 * Shows two subject entries, each with an animated GIF, and lets the host start or stop both
 * animations together. onFinishInflate binds the two containers, decodes both GIF resources into
 * GifDrawable instances and sets them on their image views. startAnimation and stopAnimation then
 * act on those same drawables. The factory methods inflate the layout and cast its root to this
 * class.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

import org.jetbrains.anko.onClick

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class VoiceContainerView : LinearLayout, MvpView {

    lateinit var subject2: RelativeLayout
        private set
    lateinit var subject3: RelativeLayout
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * These are declared below onFinishInflate but are still set to null during construction,
     * before inflation calls onFinishInflate. They stay null if the view is never inflated, and
     * the start and stop methods then do nothing through the safe calls.
     */
    private var subject2Gif: GifDrawable? = null
    private var subject3Gif: GifDrawable? = null

    private fun initView() {
        subject2 = findViewById(R.id.subject2) as RelativeLayout
        subject3 = findViewById(R.id.subject3) as RelativeLayout

        val subject2GifView = findViewById(R.id.subject2_gif) as GifImageView
        val subject3GifView = findViewById(R.id.subject3_gif) as GifImageView

        // Each drawable is decoded once per inflation and kept in a field, so the start and stop
        // methods control the very instances the image views display.
        subject2Gif = GifDrawable.createFromResource(resources, R.drawable.mars_jl_subject_2_entrance_gif)
        subject3Gif = GifDrawable.createFromResource(resources, R.drawable.mars_jl_subject_3_entrance_gif)

        subject2GifView.setImageDrawable(subject2Gif)
        subject3GifView.setImageDrawable(subject3Gif)
    }

    fun startAnimation() {
        subject2Gif?.start()
        subject3Gif?.start()
    }

    fun stopAnimation() {
        subject2Gif?.stop()
        subject3Gif?.stop()
    }

    fun initListener() {
        subject2.onClick {

        }
    }

    companion object {
        fun createFromParent(parent: ViewGroup): VoiceContainerView {
            val v = ViewInflateUtils.inflateFromParent(parent, R.layout.mars__voice_container_view) as VoiceContainerView
            return v
        }

        fun createFromContext(context: Context): VoiceContainerView {
            val v = ViewInflateUtils.inflateFromContext(context, R.layout.mars__voice_container_view) as VoiceContainerView
            return v
        }
    }

    override fun getView(): View {
        return this
    }

}
