/*
 * One row of a route list whose marker views switch between three visibility states: all markers
 * hidden, a completed state that also shows nike, and a current state that shows currentDistance
 * instead of nike. Child views are bound in onFinishInflate, so rows must come from inflating the
 * layout, as newInstance does. Text and icon fields have public getters with private setters, so
 * callers fill in content while the bound references stay fixed. Each divider can be hidden on its
 * own, letting a caller drop the top or bottom line of a row.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.R
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

/**
 * 导航详情 item
 */
class RouteItemView : RelativeLayout, PresenterView {

    /**
     * Private views change only through the state and divider methods below.
     */
    private lateinit var topDivider: View
    private lateinit var belowDivider: View
    private lateinit var correctView: View
    /**
     * Readable by callers, but the private setter means only initView assigns it.
     */
    lateinit var blueDot: View
        private set
    private lateinit var nike: ImageView
    lateinit var distance: TextView
        private set
    lateinit var currentDistance: TextView
        private set

    lateinit var titleIcon: CallalinImageView
        private set
    lateinit var titleText: TextView
        private set
    lateinit var titleContent: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        topDivider = findViewById(R.id.voice_nav_route_container_top_divider)
        belowDivider = findViewById(R.id.voice_nav_route_container_below_divider)

        correctView = findViewById(R.id.voice_nav_route_item_correct_side)
        blueDot = findViewById(R.id.voice_nav_route_item_blue_dot)
        nike = findViewById(R.id.voice_nav_route_item_nike)
        distance = findViewById(R.id.voice_nav_route_item_distance)

        titleIcon = findViewById(R.id.voice_nav_route_item_iconView)
        titleText = findViewById(R.id.voice_nav_route_item_title)
        titleContent = findViewById(R.id.voice_nav_route_item_content)
        currentDistance = findViewById(R.id.voice_nav_route_item_current_distance)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding runs after super so every findViewById target is already inflated.
        initView()
    }

    fun hideMarkers() {
        // INVISIBLE rather than GONE keeps each marker's space, so the row layout does not shift
        // between states.
        distance.visibility = INVISIBLE
        correctView.visibility = INVISIBLE
        blueDot.visibility = INVISIBLE
        nike.visibility = INVISIBLE
        currentDistance.visibility = INVISIBLE
    }

    fun showCorrectState() {
        distance.visibility = INVISIBLE
        correctView.visibility = VISIBLE
        blueDot.visibility = VISIBLE
        nike.visibility = VISIBLE
        currentDistance.visibility = INVISIBLE
    }

    /**
     * distance is not touched here, so it keeps its previous visibility; after hideMarkers or
     * showCorrectState it stays invisible.
     */
    fun showCurrentState() {
        correctView.visibility = VISIBLE
        blueDot.visibility = VISIBLE
        nike.visibility = INVISIBLE
        currentDistance.visibility = VISIBLE
    }

    fun hideTopDivider() {
        topDivider.visibility = INVISIBLE
    }

    fun hideBelowDivider() {
        belowDivider.visibility = INVISIBLE
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(context: Context): RouteItemView {
            // The cast requires the layout root to be RouteItemView, or it throws
            // ClassCastException.
            return ViewInflater.inflateFromContext(context, R.layout.view_voice_item_route) as RouteItemView
        }

        fun newInstance(parent: ViewGroup): RouteItemView {
            // Same layout and cast as above, passing the parent to the inflater.
            return ViewInflater.inflateFromParent(parent, R.layout.view_voice_item_route) as RouteItemView
        }
    }
}
