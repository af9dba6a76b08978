/*
 * A row view inflated from tools__nearby_line_item_view that exposes a circular avatar, a title,
 * info, distance and a more button as fields. onFinishInflate fills them once the children exist,
 * so a presenter can use them only on instances built by inflation, as newInstance does.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.coach.R

class NearbyLineView : RelativeLayout, PresenterView {

    lateinit var avatar: CallalinCircleImageView
    lateinit var title: TextView
    lateinit var info: TextView
    lateinit var distance: TextView
    lateinit var more: ImageView

    /**
     * These constructors alone leave all five lateinit fields unset, because onFinishInflate runs
     * only after layout inflation.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private fun initView() {
        // The cast throws unless the layout's avatar id is a CallalinCircleImageView.
        avatar = findViewById(R.id.avatar) as CallalinCircleImageView
        // A missing id or a widget of another type makes the cast fail.
        title = findViewById(R.id.title) as TextView
        info = findViewById(R.id.info) as TextView
        distance = findViewById(R.id.distance) as TextView
        more = findViewById(R.id.more) as ImageView
    }

    override fun onFinishInflate() {
        // initView must follow super so that the child views are in place.
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(context: Context): NearbyLineView {
            // The inflated root is cast to NearbyLineView, so the layout's root element must be
            // this class.
            return ViewInflater.inflateFromContext(context, R.layout.tools__nearby_line_item_view) as NearbyLineView
        }

        fun newInstance(parent: ViewGroup): NearbyLineView {
            return ViewInflater.inflate(parent, R.layout.tools__nearby_line_item_view) as NearbyLineView
        }
    }
}
