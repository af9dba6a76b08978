/*
 * Shows one light voice template as a title and content pair, inflated from the
 * tools_voice_item_light_voice_template layout and bound when inflation completes.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R

class LightVoiceTemplateItemView : LinearLayout, PresenterView {

    lateinit var tvVoiceTitle: TextView
    lateinit var tvVoiceContent: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The text views stay unset until onFinishInflate calls this, so a presenter should only
     * receive views produced by the newInstance factories or by XML inflation.
     */
    private fun initView() {
        tvVoiceTitle = findViewById(R.id.tv_light_voice_title) as TextView
        tvVoiceContent = findViewById(R.id.tv_light_voice_content) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The cast throws unless the layout's root element is this class.
         */
        fun newInstance(parent: ViewGroup?): LightVoiceTemplateItemView {
            return ViewInflater.inflateFromParent(parent, R.layout.tools_voice_item_light_voice_template) as LightVoiceTemplateItemView
        }

        fun newInstance(context: Context?): LightVoiceTemplateItemView {
            return ViewInflater.inflateFromContext(context, R.layout.tools_voice_item_light_voice_template) as LightVoiceTemplateItemView
        }
    }
}
