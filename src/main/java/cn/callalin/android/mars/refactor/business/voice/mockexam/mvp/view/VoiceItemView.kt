/*
 * Item view built from mars__voice_item that shows a circular icon and a name. onFinishInflate
 * binds both children. After that, a presenter reaches them through getView or the read-only
 * properties.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class VoiceItemView : LinearLayout, MvpView {

    lateinit var icon: CallalinCircleImageView
        private set
    lateinit var name: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The icon element in mars__voice_item must be a CallalinCircleImageView. A plain ImageView
        // there makes this cast throw.
        icon = findViewById(R.id.icon) as CallalinCircleImageView
        // A missing name id, or a non-TextView element under it, makes this cast throw during
        // inflation.
        name = findViewById(R.id.name) as TextView
    }

    /**
     * Returns the item itself, so the presenter's view and this row are the same object.
     */
    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup) = ViewUtils.inflate(parent, R.layout.mars__voice_item) as VoiceItemView
        /**
         * Takes only a Context instead of a parent ViewGroup. The result is cast the same way, so
         * the layout's root element must be a VoiceItemView.
         */
        fun inflateFromContext(context: Context) = ViewUtils.inflateWithContext(context, R.layout.mars__voice_item) as VoiceItemView
    }
}
