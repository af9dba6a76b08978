/*
 * A list-row view for voice routes, built only from the mars_coach_voice_route_item layout, that
 * hands a presenter its icon, name and text-icon children. The three lateinit fields are bound in
 * onFinishInflate, so they exist only once the layout has been inflated.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R

class VoiceItemView : LinearLayout, PresenterView{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var icon: CallalinCircleImageView
    lateinit var name: TextView
    lateinit var textIcon: TextView

    /**
     * The casts assume the layout holds these ids with these exact types; a missing id or a
     * different type fails here during inflation.
     */
    private fun initView(){
        icon = findViewById(R.id.iv_voice_icon) as CallalinCircleImageView
        name = findViewById(R.id.text_voice_route_name) as TextView
        textIcon = findViewById(R.id.tv_voice_icon) as TextView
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
         * Both factories cast the inflated root to VoiceItemView, so the layout's root element
         * must be this class. One inflates against a parent, the other from a bare context.
         */
        fun newInstance(parent: ViewGroup): VoiceItemView{
            return ViewInflater.inflateInParent(parent, R.layout.mars_coach_voice_route_item) as VoiceItemView
        }

        fun newInstance(context: Context): VoiceItemView{
            return ViewInflater.inflateFromContext(context, R.layout.mars_coach_voice_route_item) as VoiceItemView
        }
    }
}
