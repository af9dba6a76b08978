/*
 * Binds a relative-layout list row whose layout holds an avatar image, a description, a time
 * label, a thanks label and an already-thanked block, and exposes each one as a read-only property
 * for a presenter. The layout is inflated through the companion factories. When inflation
 * finishes, the child views are looked up once and stored. findCachedView and clearViewCache offer
 * a lazily built id-to-view map for other children, which callers may reset.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.pay.R
import cn.callalin.android.ui.framework.mvp.BaseView

class GiftItemView : RelativeLayout, BaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs after the layout's children exist, so the lookups cannot happen in the constructors. A
     * view built in code without this layout leaves every lateinit property unset, and reading one
     * throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinImageView
        // Ids here come from more than one R class. A missing id makes findViewById return null,
        // and the non-null cast then throws during inflation.
        desc = findViewById(com.zenranix.jiakao.android.kehuo.R.id.desc) as TextView
        time = findViewById(cn.callalin.android.mars.R.id.time) as TextView
        thanks = findViewById(cn.callalin.android.mars.R.id.thanks) as TextView
        thanksAlready = findViewById(cn.callalin.android.mars.R.id.thanks_already) as LinearLayout
    }

    lateinit var avatar: CallalinImageView
        private set

    lateinit var desc: TextView
        private set

    lateinit var time: TextView
        private set

    lateinit var thanks: TextView
        private set

    lateinit var thanksAlready: LinearLayout
        private set

    override fun getView(): View {
        return this
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id once and remembers the result
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {

        fun inflateInParent(parent: ViewGroup?): GiftItemView {
            return InflateUtils.inflateFromParent(parent, cn.callalin.android.mars.R.layout.mars__view_gift_item) as GiftItemView
        }

        fun inflateWithContext(context: Context?): GiftItemView {
            return InflateUtils.inflateFromContext(context, cn.callalin.android.mars.R.layout.mars__view_gift_item) as GiftItemView
        }
    }
}
