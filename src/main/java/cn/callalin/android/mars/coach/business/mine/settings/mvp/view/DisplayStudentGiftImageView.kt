/*
 * A scrollable gift-display screen that binds the coach name, a content container, a "has more"
 * label, a QR image and a share container once XML inflation ends. The public properties are
 * lateinit with private setters, so they can only be read after onFinishInflate and only this
 * class assigns them. Instances are created through the companion inflate helpers, which cast the
 * layout root to this type.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class DisplayStudentGiftImageView : ScrollView, MvpView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * Children can only be looked up after inflation has finished, so binding happens here rather
     * than in the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Reading any of these properties before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvCoachName: TextView
        private set

    lateinit var lfContentView: LinearLayout
        private set

    lateinit var tvHasMoreView: TextView
        private set

    lateinit var ivQrCode: ImageView
        private set

    lateinit var shareView: LinearLayout
        private set

    /**
     * Each cast throws if its id is missing from the layout, so every id listed here must exist in
     * it.
     */
    private fun initView() {
        tvCoachName = findViewById(R.id.tv_coach_name) as TextView
        lfContentView = findViewById(R.id.ll_content_view) as LinearLayout
        tvHasMoreView = findViewById(R.id.tv_has_more_view) as TextView
        ivQrCode = findViewById(R.id.iv_qr_code) as ImageView
        shareView = findViewById(R.id.ll_share_view) as LinearLayout
    }

    /**
     * The ScrollView itself is the root view given to the MVP framework.
     */
    override fun getView(): View = this

    private var viewCache: MutableMap<Int, View>? = null

    // Looks up a child view by id, caching the result.
    fun findCachedView(resId: Int): View? {
        // The map is created on first use, so a view that never calls this allocates no cache.
        val cache = viewCache ?: (hashMapOf<Int, View>().also { viewCache = it })
        return cache[resId] ?: findViewById<View>(resId).also { cache[resId] = it }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        fun inflate(parent: ViewGroup?): DisplayStudentGiftImageView {
            return InflateUtils.inflate(parent, R.layout.mars__view_display_gift_from_students) as DisplayStudentGiftImageView
        }

        fun inflateFromContext(context: Context?): DisplayStudentGiftImageView {
            return InflateUtils.inflate(context, R.layout.mars__view_display_gift_from_students) as DisplayStudentGiftImageView
        }
    }
}
