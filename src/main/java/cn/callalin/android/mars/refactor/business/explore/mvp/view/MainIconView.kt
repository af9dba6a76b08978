/*
 * Icon tile whose child views are each looked up from the mars__main_icon_view layout after
 * inflation finishes. Callers read these fields to fill or toggle the children, and the companion
 * helpers build the tile from that layout.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class MainIconView : LinearLayout, MvpView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    lateinit var icon: CallalinImageView
        private set
    lateinit var title: TextView
        private set
    lateinit var badge: TextView
        private set
    lateinit var redDot: View
        private set
    /**
     * Unlike the fields above, this one keeps a public setter, so code outside the class may
     * replace it.
     */
    lateinit var newTag: ImageView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Every field is lateinit, so each must be assigned here before use. Reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    private fun initView() {
        icon = findViewById(R.id.icon) as CallalinImageView
        title = findViewById(R.id.title) as TextView
        badge = findViewById(R.id.badge) as TextView
        redDot = findViewById(R.id.red_dot) as View
        newTag = findViewById(R.id.new_tag) as ImageView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): MainIconView {
            return InflateUtils.inflate(parent, R.layout.mars__main_icon_view) as MainIconView
        }

        fun inflateWithContext(context: Context): MainIconView {
            return InflateUtils.newView(context, R.layout.mars__main_icon_view) as MainIconView
        }
    }
}
