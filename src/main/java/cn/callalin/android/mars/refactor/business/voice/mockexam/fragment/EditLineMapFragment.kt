/*
 * Shows route items as numbered markers on a Baidu map and lets the user pick one to act on. A
 * marker click reads the RouteItemModel stored in that marker's extras, highlights the marker,
 * opens an info window with three action buttons and animates the map to the marker's position.
 * selectedMarker and selectedModel hold the single current selection. Either the next marker click
 * or the first map touch after the window opens restores the selected marker to normal and clears
 * the selection. A button tap forwards the model to lineEditListener and resets the marker.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel
import cn.callalin.android.mars.util.MarsUtils
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.Marker
import org.jetbrains.anko.onClick

class EditLineMapFragment : MapFragment() {
    /**
     * Marker currently drawn highlighted, kept together with selectedModel so its normal icon and
     * zIndex can be rebuilt later; both are null when nothing is selected.
     */
    private var selectedMarker: Marker? = null
    private var selectedModel: RouteItemModel? = null

    override fun onStartLoading() {

    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // Called before super.onInflated, so the setting is already in place when the base class's
        // inflation code runs.
        setAutoCenter(false)
        super.onInflated(contentView, savedInstanceState)

        baiduMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Each marker must carry a RouteItemModel in its extra bundle under getExtraKey();
                // a marker without one makes this cast throw.
                val model = marker.extraInfo.getSerializable(getExtraKey()) as RouteItemModel
                highlightMarker(marker, model)
                showInfoWindow2(marker, model)
                presenter.animateToLatLng(marker.position)
                // Returning true marks the click as handled.
                return true
            }
        })
    }

    private fun showInfoWindow2(marker: Marker, model: RouteItemModel) {
        // The window is anchored at the marker's position with a y offset of minus 63 dp, which
        // DimensionUtils converts to pixels.
        val layoutParams = InfoWindow(createInfoView(marker, model), marker.position,
            -DimensionUtils.dip2px(63.0f))
        baiduMap.showInfoWindow(layoutParams)

        // One-shot touch listener: the first map touch after the window opens closes it, gives the
        // selected marker back its normal label and zIndex, clears the selection and then
        // unregisters itself.
        baiduMap.setOnMapTouchListener {
            baiduMap.hideInfoWindow()
            selectedMarker?.let { marker -> selectedModel?.let { model ->
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                    presenter.createMarkerBitmap(model.index.toString() + "." + model.title, false)
                ))
                marker.zIndex = model.index
            }}
            selectedMarker = null
            selectedModel = null
            baiduMap.setOnMapTouchListener(null)
        }
    }

    private fun createInfoView(marker: Marker, model: RouteItemModel): View {
        // All three buttons run the same steps: notify lineEditListener, skipped when it is null,
        // restore the marker's normal icon, close the window and log an analytics event.
        val contentView =  View.inflate(context!!, R.layout.mars__line_map_info_window, null)

        (contentView.findViewById(R.id.correct) as View).onClick {
            lineEditListener?.onRouteEdit(model)
            resetMarkerIcon(marker, model)
            baiduMap.hideInfoWindow()
            MarsUtils.onEvent("校准-地图-语音播报")
        }

        (contentView.findViewById(R.id.replace) as View).onClick {
            lineEditListener?.onRouteDelete(model)
            resetMarkerIcon(marker, model)
            baiduMap.hideInfoWindow()
            MarsUtils.onEvent("替换-地图-语音播报")
        }

        (contentView.findViewById(R.id.delete) as View).onClick {
            lineEditListener?.onRoutePreview(model)
            resetMarkerIcon(marker, model)
            baiduMap.hideInfoWindow()
            MarsUtils.onEvent("删除-地图-语音播报")
        }
        return contentView
    }

    // 恢复上一个选中的标记, 并高亮当前标记
    private fun highlightMarker(marker: Marker, model: RouteItemModel) {
        // Inside this block, model is the previously selected model, not the parameter. The old
        // marker is redrawn unhighlighted with its own label, so index 3 and title A give 3.A, and
        // its zIndex goes back to its index.
        selectedMarker?.let {
            selectedModel?.let { model ->
                it.setIcon(BitmapDescriptorFactory.fromBitmap(
                    presenter.createMarkerBitmap(model.index.toString() + "." + model.title, false)
                ))
                it.zIndex = model.index
            }
        }

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
            presenter.createMarkerBitmap(model.index.toString() + "." + model.title, true)))
        // A zIndex of 200 draws the highlighted marker above the others, whose zIndex is their
        // index, as long as those indexes stay below 200.
        marker.zIndex = 200

        // Recorded only after the old marker has been restored, so the next click or map touch
        // restores this one.
        this.selectedModel = model
        this.selectedMarker = marker
    }

    // 恢复标记的默认图标
    private fun resetMarkerIcon(marker: Marker, model: RouteItemModel) {
        // The icon is rebuilt with createMarkerBitmap's default for the highlight argument; the
        // zIndex reset below acts on selectedMarker, not on the marker parameter.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
            presenter.createMarkerBitmap(model.index.toString() + "." + model.title)))
        selectedMarker?.let { it.zIndex = selectedModel!!.index }
    }

    fun setRoute(routeModel: RouteModel) {
        // A route with a null instructionList leaves the presenter's items unchanged.
        routeModel.instructionList?.let {
            presenter.setRouteItems(it)
        }
    }

    companion object {
        /**
         * Key under which each marker's RouteItemModel is stored and then read back in the click
         * listener.
         */
        private var routeItemExtraKey = "__extra_route_item_model__"
        fun getExtraKey() = routeItemExtraKey

        fun newInstance(): EditLineMapFragment {
            val bundle = Bundle()
            val fragment = EditLineMapFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
