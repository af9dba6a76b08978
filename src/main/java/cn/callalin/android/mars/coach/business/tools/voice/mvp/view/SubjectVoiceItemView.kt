/*
 * Shows one voice read-out entry as an icon slot and a title, where the slot holds an image, an
 * animated GIF or a text icon. onFinishInflate binds the children and loads the voicing animation
 * into the GIF view once. A caller then switches the slot with showImageIcon, showGifIcon or
 * showTextIcon and sets the title and icon content through the public fields. Each switch makes
 * one icon VISIBLE and the other two INVISIBLE, so exactly one icon shows after any of the three
 * calls.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R

import cn.callalin.android.image.view.CallalinImageView

import pl.droidsonroids.gif.GifImageView

/**
 * 语音报读item视图
 */
class SubjectVoiceItemView : LinearLayout, PresenterView {
    override fun getView() = this

    lateinit var flIconBackground: FrameLayout
    lateinit var tvTextIcon: TextView
    lateinit var ivImageIcon: CallalinImageView
    lateinit var gifVoicingIcon: GifImageView
    lateinit var tvTitle: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        flIconBackground = findViewById(R.id.fl_icon_background) as FrameLayout
        ivImageIcon = findViewById(R.id.iv_image_icon) as CallalinImageView
        gifVoicingIcon = findViewById(R.id.gif_voicing_icon) as GifImageView
        tvTextIcon = findViewById(R.id.tv_text_icon) as TextView
        tvTitle = findViewById(R.id.tv_title) as TextView

        // The animation is set once here, so switching to the GIF later only needs a visibility
        // change, not a reload.
        gifVoicingIcon.setImageResource(R.drawable.mars__voice_icon)
    }

    /**
     * 显示图片类型的icon
     */
    fun showImageIcon() {
        ivImageIcon.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the hidden icons in the layout, so changing the icon type
        // does not change how the slot is measured.
        gifVoicingIcon.visibility = View.INVISIBLE
        tvTextIcon.visibility = View.INVISIBLE
    }

    /**
     * 显示Gif类型的icon
     */
    fun showGifIcon() {
        gifVoicingIcon.visibility = View.VISIBLE
        ivImageIcon.visibility = View.INVISIBLE
        tvTextIcon.visibility = View.INVISIBLE
    }

    /**
     * 显示文本icon
     */
    fun showTextIcon() {
        tvTextIcon.visibility = View.VISIBLE
        gifVoicingIcon.visibility = View.INVISIBLE
        ivImageIcon.visibility = View.INVISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(context: Context?): SubjectVoiceItemView {
            return ViewInflater.newView(context, R.layout.mars__subject_voice_item) as SubjectVoiceItemView
        }

        fun newInstance(parent: ViewGroup?): SubjectVoiceItemView {
            return ViewInflater.inflate(parent, R.layout.mars__subject_voice_item) as SubjectVoiceItemView
        }
    }
}
