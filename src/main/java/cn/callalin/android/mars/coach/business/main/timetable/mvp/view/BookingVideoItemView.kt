/*
 * Holds the parts of a video entry: a frame for the video, a rounded logo image, a title and a
 * duration label. The layout is inflated through the companion factories, and its children are
 * bound once in onFinishInflate. After that a presenter reads the public fields or asks
 * getCachedView for other ids.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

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
import cn.callalin.android.mars.R

public class BookingVideoItemView : LinearLayout, PresenterView {
    public lateinit var video: FrameLayout
        private set
    public lateinit var logo: CallalinRoundCornerImageView
        private set
    public lateinit var title: TextView
        private set
    public lateinit var videoDuration: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each result is force-cast, so a missing id or a child of another type throws during
     * inflation rather than later in the presenter.
     */
    private fun initView() {
        video = findViewById<View>(R.id.video) as FrameLayout
        logo = findViewById<View>(R.id.logo) as CallalinRoundCornerImageView
        title = findViewById<View>(R.id.title) as TextView
        videoDuration = findViewById<View>(R.id.video_duration) as TextView
    }

    companion object {
        fun newInstance(parent: ViewGroup): BookingVideoItemView {
            // Whether the parent is used for attachment or only for layout parameters depends on
            // ViewInflater; only the cast to this class is checked here.
            return ViewInflater.inflate(parent, R.layout.mcjx__booking_video_item) as BookingVideoItemView
        }

        fun newInstance(context: Context): BookingVideoItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcjx__booking_video_item) as BookingVideoItemView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The map is created on the first call, so every later call reuses the same instance until
        // clearViewCache empties it.
        var v = viewCache!![i]
        if (v == null) {
            v = findViewById(i)
            viewCache!![i] = v
        }
        return v
    }

    override fun getView(): View {
        return this
    }

    fun clearViewCache() {
        // Before the first getCachedView call the safe call does nothing; afterwards the next
        // lookup queries the view tree again.
        viewCache?.clear()
    }
}
