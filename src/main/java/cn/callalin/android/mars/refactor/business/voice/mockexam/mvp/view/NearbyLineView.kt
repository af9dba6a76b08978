/*
 * Row view built from mars__nearby_line that holds an avatar, a title, an info line and a distance
 * label. It binds these children in onFinishInflate and has no behaviour of its own. All content
 * comes from callers through the read-only properties.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class NearbyLineView : RelativeLayout, MvpView {
    /**
     * Declared as CallalinCircleImageView, so the avatar element in the layout must be that class
     * or the cast in initView throws.
     */
    lateinit var avatar: CallalinCircleImageView
        private set
    lateinit var title: TextView
        private set
    lateinit var info: TextView
        private set
    lateinit var distance: TextView
        private set

    /**
     * When the view is built in code with only a Context, onFinishInflate never runs and every
     * property stays uninitialized. The companion factories avoid this.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinCircleImageView
        title = findViewById(R.id.title) as TextView
        info = findViewById(R.id.info) as TextView
        distance = findViewById(R.id.distance) as TextView
    }

    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup) = ViewUtils.inflate(parent, R.layout.mars__nearby_line) as NearbyLineView
        fun inflateFromContext(context: Context) = ViewUtils.inflateWithContext(context, R.layout.mars__nearby_line) as NearbyLineView
    }
}
