/*
 * Holds the child views of one highlight read-out item: a text icon, an image icon, a title, a
 * content line and a button. It has no behaviour of its own. Once inflation ends, onFinishInflate
 * binds the five fields by id, and the caller fills them directly. Use the newInstance factories
 * to build it, because only a view inflated from its layout has the children these lookups expect.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.R

/**
 * 点睛报读item视图
 */
class StickLightVoiceItemView : ConstraintLayout, PresenterView {
    override fun getView() = this

    lateinit var tvTextIcon: TextView
    lateinit var ivIcon: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var tvStickButton: TextView

    /**
     * A view built with this constructor alone is not inflated, so onFinishInflate never runs and
     * the fields stay unset.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        tvTextIcon = findViewById(R.id.tv_text_icon) as TextView
        ivIcon = findViewById(R.id.iv_icon) as ImageView
        tvTitle = findViewById(R.id.tv_title) as TextView
        tvContent = findViewById(R.id.tv_content) as TextView
        tvStickButton = findViewById(R.id.tv_stick_button) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(context: Context?): StickLightVoiceItemView {
            return ViewInflater.newView(context, R.layout.mars__stick_light_voice_item) as StickLightVoiceItemView
        }

        fun newInstance(parent: ViewGroup?): StickLightVoiceItemView {
            return ViewInflater.inflate(parent, R.layout.mars__stick_light_voice_item) as StickLightVoiceItemView
        }
    }
}
