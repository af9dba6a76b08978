/*
 * The open base view for one gift entry: a LinearLayout that, after XML inflation, binds the gift
 * icon, gift name and student name from fixed ids. Its id cache methods are open so that
 * subclasses such as DisplaySingleStudentGiftView can replace them. The companion inflate helpers
 * build it from its item layout and cast the root to this type.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

open class DisplayStudentGiftItemView : LinearLayout, MvpView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * onFinishInflate also runs for subclasses, so any layout used by a subclass must contain the
     * three ids bound in initView.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    lateinit var ivGiftIcon: ImageView
        private set

    lateinit var tvGiftName: TextView
        private set

    lateinit var tvStudentName: TextView
        private set

    private fun initView() {
        ivGiftIcon = findViewById(R.id.iv_gift_icon) as ImageView
        tvGiftName = findViewById(R.id.tv_gift_name) as TextView
        tvStudentName = findViewById(R.id.tv_student_name) as TextView
    }

    override fun getView(): View = this

    /**
     * Private to this class: overriding subclasses cannot reach it and must keep their own map.
     */
    private var viewCache: MutableMap<Int, View>? = null

    // Looks up a child view by id, caching the result.
    open fun findCachedView(resId: Int): View? {
        val cache = viewCache ?: (hashMapOf<Int, View>().also { viewCache = it })
        // A lookup whose result is cached keeps returning that view until clearViewCache runs.
        return cache[resId] ?: findViewById<View>(resId).also { cache[resId] = it }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        fun inflate(parent: ViewGroup?): DisplayStudentGiftItemView {
            // The cast fails if the layout root is a different class, including a subclass's
            // layout.
            return InflateUtils.inflate(parent, R.layout.mars__item_display_gift_from_student_view) as DisplayStudentGiftItemView
        }

        fun inflateFromContext(context: Context?): DisplayStudentGiftItemView {
            return InflateUtils.inflate(context, R.layout.mars__item_display_gift_from_student_view) as DisplayStudentGiftItemView
        }
    }
}
