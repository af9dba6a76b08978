/*
 * Holds a nearby-line row laid out in mars__nearby_line and exposes its child views as fields for
 * a presenter to fill. It finds those children only once inflation finishes and binds no data of
 * its own. Callers must get it through the companion inflate methods or XML before touching the
 * fields.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class NearbyLineView : RelativeLayout, BaseView {

    override fun getView(): View = this

    /**
     * Set once by initView. These are lateinit, so access before inflation throws instead of
     * returning null.
     */
    lateinit var avatar: CallalinCircleImageView
        private set
    lateinit var title: TextView
        private set
    lateinit var info: TextView
        private set
    lateinit var distance: TextView
        private set
    lateinit var more: ImageView
        private set

    /**
     * Constructing in code alone never triggers onFinishInflate, which leaves every field unset.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The avatar element in the layout must be a CallalinCircleImageView, and the other ids must
        // match their types. Otherwise the casts throw.
        avatar = this.findViewById(R.id.avatar) as CallalinCircleImageView
        title = this.findViewById(R.id.title) as TextView
        info = this.findViewById(R.id.info) as TextView
        distance = this.findViewById(R.id.distance) as TextView
        more = this.findViewById(R.id.more) as ImageView
    }

    companion object {
        fun inflate(parent: ViewGroup): NearbyLineView {
            // The cast holds only if the layout's root element is a NearbyLineView.
            return ViewUtils.inflate(parent, R.layout.mars__nearby_line) as NearbyLineView
        }

        fun inflate(context: Context): NearbyLineView {
            return ViewUtils.inflate(context, R.layout.mars__nearby_line) as NearbyLineView
        }
    }
}
