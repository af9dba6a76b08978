/*
 * A list row view for one teaching video, created by inflating teach_video_item_view. Its child
 * views are looked up once the layout is inflated, and the presenter reads them as public fields.
 * A separate lazily built map can cache any other child lookups by id.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.android.mars.coach.R

class TeachVideoItemView : LinearLayout, PresenterView {

    /**
     * Created on the first findCachedView call, and emptied but kept by clearCachedViews.
     */
    private var viewCache: HashMap<Int, View>? = null

    lateinit var video: FrameLayout

    lateinit var logo: CallalinRoundCornerImageView
    lateinit var title: TextView
    lateinit var subTitle: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {

        fun newInstance(parent: ViewGroup): TeachVideoItemView {
            // The cast succeeds only if the layout's root element is this class.
            return ViewInflater.fromParent(parent, R.layout.teach_video_item_view) as TeachVideoItemView
        }

        fun newInstance(context: Context): TeachVideoItemView {
            return ViewInflater.fromContext(context, R.layout.teach_video_item_view) as TeachVideoItemView
        }

    }

    private fun initView() {
        video = findViewById<View>(R.id.video) as FrameLayout

        logo = findViewById<View>(R.id.icon) as CallalinRoundCornerImageView
        title = findViewById<View>(R.id.title) as TextView
        subTitle = findViewById<View>(R.id.sub_title) as TextView
    }

    /**
     * The lateinit fields are assigned here, so reading them before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    /**
     * A missing id is stored as null, and because null counts as a miss, it is searched again on
     * every later call.
     */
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

    fun clearCachedViews() {
        viewCache?.clear()
    }

}
