/*
 * Exposes the parts of an icon tile (image, extra message, badge, red dot, title and description)
 * for a presenter to fill. The companion inflate functions build it from its layout and cast the
 * root to this class; onFinishInflate binds each child by id. Every property has a private setter
 * and stays unset until that binding runs, so reading one earlier throws.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.qichetoutiao.lib.widget.DrawableCenterTextView
import cn.callalin.android.ui.framework.mvp.MvpView

class NewStyleMainIconView : LinearLayout, MvpView {
    lateinit var icon: CallalinImageView
        private set

    lateinit var extraMsg: DrawableCenterTextView
        private set

    lateinit var badge: TextView
        private set
    lateinit var redDot: TextView
        private set

    lateinit var title: TextView
        private set

    lateinit var desc: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun inflate(parent: ViewGroup): NewStyleMainIconView {
            // The cast needs the layout's root element to be this class.
            return ViewInflateUtils.inflateInParent(parent, R.layout.mars__new_style_main_icon_view) as NewStyleMainIconView
        }

        fun inflate(context: Context): NewStyleMainIconView {
            return ViewInflateUtils.inflateWithContext(context, R.layout.mars__new_style_main_icon_view) as NewStyleMainIconView
        }
    }

    override fun onFinishInflate() {
        // Super runs first, then the lookups, which need the inflated children.
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        icon = findViewById(R.id.icon) as CallalinImageView
        // extra_msg must be a DrawableCenterTextView in the layout, or the cast throws.
        extraMsg = findViewById(R.id.extra_msg) as DrawableCenterTextView
        badge = findViewById(R.id.badge) as TextView
        redDot = findViewById(R.id.red_dot) as TextView
        title = findViewById(R.id.title) as TextView
        desc = findViewById(R.id.desc) as TextView
    }

    override fun getView(): View {
        return this
    }
}
