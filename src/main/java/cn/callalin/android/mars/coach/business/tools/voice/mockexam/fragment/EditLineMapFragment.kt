/*
 * Shows a route's instruction points as markers on a Baidu map for editing. Tapping a marker
 * highlights it, opens an info window with correct, replace and delete buttons, and pans the map
 * to it. The chosen action goes to lineEditListener, the marker icon is redrawn and an analytics
 * event is logged. The fields marker and routeItemModel hold the current selection, which
 * applySelection replaces and the next map touch clears. showRoute passes a route's instruction
 * list to the presenter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.common.util.MarsUtils

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.Marker

import org.jetbrains.anko.onClick

class EditLineMapFragment : MapFragment() {

    /**
     * Overridden with an empty body, which replaces the inherited loading step.
     */
    override fun onStartLoading() {
    }

    override fun onInitView(view: View, savedInstanceState: Bundle?) {
        // Location following is turned off before the base setup in super.onInitView runs.
        setFollowLocation(false)
        super.onInitView(view, savedInstanceState)

        baiduMap.setOnMarkerClickListener {
            // Each marker must carry its RouteItemModel in extraInfo under EXTRA_ROUTE_ITEM_MODEL
            // for this cast to succeed.
            val model = it.extraInfo.getSerializable(EXTRA_ROUTE_ITEM_MODEL) as RouteItemModel
            applySelection(it, model)
            showInfoWindow2(it, model)
            presenter.animateToLatLng(it.position)
            // Returning true tells the map the click was handled.
            return@setOnMarkerClickListener true
        }
    }

    private fun showInfoWindow2(marker: Marker, model: RouteItemModel) {
        val position = marker.position
        // The negative y offset of 63dp, converted to pixels, lifts the window above the marker's
        // anchor point.
        val infoWindow = InfoWindow(createInfoView(marker, model), position, -DimensionUtils.dip2px(63f))
        baiduMap.showInfoWindow(infoWindow)

        // Any touch on the map closes the info window and deselects the marker
        baiduMap.setOnMapTouchListener {
            baiduMap.hideInfoWindow()
            // Redraws the selected marker's unselected icon and restores its index-based z order
            // before the selection is cleared.
            if (this.marker != null && routeItemModel != null) {
                this.marker!!.setIcon(BitmapDescriptorFactory.fromBitmap(presenter.createMarkerBitmap("${routeItemModel!!.index}.${routeItemModel!!.title}", false)))
                this.marker!!.zIndex = routeItemModel!!.index
            }
            this.marker = null
            this.routeItemModel = null
            // The listener removes itself, so further map touches do nothing until another marker
            // is tapped.
            baiduMap.setOnMapTouchListener(null)
        }
    }

    /**
     * Builds the info window view, and needs the fragment attached because context is asserted
     * non-null. Each of the three buttons calls its lineEditListener method, redraws the marker
     * with the two-argument createMarkerBitmap, hides the window and logs its own event name.
     */
    private fun createInfoView(marker: Marker, model: RouteItemModel): View {
        val infoView = View.inflate(context!!, R.layout.mars__line_map_info_window, null)
        (infoView.findViewById<View>(R.id.correct) as View).onClick {
            lineEditListener?.onCorrect(model)
            updateMarkerIcon(marker, model)
            baiduMap.hideInfoWindow()
            MarsUtils.onEvent("校准-地图-语音播报")
        }
        (infoView.findViewById<View>(R.id.replace) as View).onClick {
            lineEditListener?.onReplace(model)
            updateMarkerIcon(marker, model)
            baiduMap.hideInfoWindow()
            MarsUtils.onEvent("替换-地图-语音播报")
        }
        (infoView.findViewById<View>(R.id.delete) as View).onClick {
            lineEditListener?.onDelete(model)
            updateMarkerIcon(marker, model)
            baiduMap.hideInfoWindow()
            MarsUtils.onEvent("删除-地图-语音播报")
        }
        return infoView
    }

    /**
     * Currently highlighted marker and its model. Both are null when nothing is selected, and they
     * are always set or cleared together.
     */
    private var marker: Marker? = null
    private var routeItemModel: RouteItemModel? = null

    // Restores the previously selected marker, then highlights the given one on top
    private fun applySelection(marker: Marker, routeItemModel: RouteItemModel) {
        if (this.marker != null && this.routeItemModel != null) {
            // Example: a previous selection with index 3 and title A is redrawn with the label
            // "3.A" in its unselected form, and its zIndex goes back to 3.
            this.marker!!.setIcon(BitmapDescriptorFactory.fromBitmap(presenter.createMarkerBitmap("${this.routeItemModel!!.index}.${this.routeItemModel!!.title}", false)))
            this.marker!!.zIndex = this.routeItemModel!!.index
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(presenter.createMarkerBitmap("${routeItemModel.index}.${routeItemModel.title}", true)))
        // A zIndex of 200 draws the selected marker above the others, whose zIndex is their index,
        // provided indices stay below 200.
        marker.zIndex = 200

        this.routeItemModel = routeItemModel
        this.marker = marker
    }

    private fun updateMarkerIcon(marker: Marker, model: RouteItemModel) {
        // Redraws without the selected flag that applySelection passes.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(presenter.createMarkerBitmap("${model.index}.${model.title}")))
        // Restores the zIndex from the stored selection rather than from the argument. The !!
        // holds because routeItemModel is set whenever marker is.
        if (this.marker != null) {
            this.marker!!.zIndex = routeItemModel!!.index
        }
    }

    /**
     * A route whose instruction list is null leaves the presenter's items unchanged.
     */
    fun showRoute(model: RouteModel) {
        val instructionList = model.instructionList
        if (instructionList != null) {
            presenter.setRouteItems(instructionList)
        }
    }

    /**
     * This fragment's own lookup cache, filled and read only by the override below.
     */
    private var viewCache: HashMap<Int, View>? = null
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache!!.put(id, view)
            }
        }
        return view
    }

    /**
     * Emptying the cache after the base teardown keeps views from the destroyed hierarchy from
     * being returned later.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    companion object {
        /**
         * Key under which each marker's extraInfo stores the RouteItemModel that the marker click
         * listener reads.
         */
        const val EXTRA_ROUTE_ITEM_MODEL = "__extra_route_item_model__"

        /**
         * Attaches an empty argument Bundle, and the route arrives later through showRoute.
         */
        fun newInstance(): EditLineMapFragment {
            val bundle = Bundle()
            val fragment = EditLineMapFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
