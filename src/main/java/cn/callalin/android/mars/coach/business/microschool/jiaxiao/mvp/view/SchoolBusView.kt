/*
 * Route-bus screen view inflated from R.layout.activity_route_bus, whose root must be this class
 * for the casts in newInstance to succeed. When inflation finishes, initView binds the view fields
 * and configures the Baidu map. On the map it turns off overlooking gestures and the compass, sets
 * a custom my-location icon, applies an optional custom style and hides the zoom controls. Debug
 * builds also reveal the sensor-direction, drive-direction and speed views. As a PresenterView it
 * returns itself as its view, and it memoizes findViewById results in a lazily created map.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.uicore.util.MarsCoreUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationConfiguration

import java.io.File

class SchoolBusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), PresenterView {
    private var viewCache: HashMap<Int, View>? = null

    companion object {
        fun newInstance(parent: ViewGroup): SchoolBusView =
                ViewInflater.inflate(parent, R.layout.activity_route_bus) as SchoolBusView

        fun newInstance(context: Context): SchoolBusView =
                ViewInflater.inflateWithContext(context, R.layout.activity_route_bus) as SchoolBusView
    }

    /**
     * These fields are assigned in initView, so reading any of them before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvLineStart: TextView
    lateinit var tvLineEnd: TextView
    lateinit var back: ImageView
    lateinit var tvBustLineShortTitle: TextView
    lateinit var locate: View
    lateinit var mapView: MapView
    lateinit var baiduMap: BaiduMap
    lateinit var vgBusLineFullDisplay: View
    lateinit var selectLines: ViewGroup
    lateinit var busLineStatusView: BusLineStatusView
    lateinit var bottomSheet: ViewGroup
    lateinit var senserDirection: ImageView
    lateinit var driveDirection: ImageView
    lateinit var driveSpeed: TextView

    private fun initView() {
        vgBusLineFullDisplay = findViewById(R.id.rl_bus_line_full_display)
        tvLineStart = findViewById(R.id.tv_from)
        tvLineEnd = findViewById(R.id.tv_end)
        mapView = findViewById(R.id.map_view)
        back = findViewById(R.id.back)
        tvBustLineShortTitle = findViewById(R.id.tv_line_title_short)
        locate = findViewById(R.id.locate)
        busLineStatusView = findViewById(R.id.bus_line_status)
        selectLines = findViewById(R.id.vg_bottom_title)
        bottomSheet = findViewById(R.id.bottom_sheet)
        // baiduMap can be taken only after mapView is bound above, and its settings are applied
        // here before any caller receives the view.
        baiduMap = mapView.getMap()
        baiduMap.getUiSettings()?.setOverlookingGesturesEnabled(false)
        baiduMap.getUiSettings()?.setCompassEnabled(false)
        // true enables direction display, and the two 0 values are the accuracy circle's fill and
        // stroke colors.
        baiduMap.setMyLocationConfiguration(
            MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                BitmapDescriptorFactory.fromResource(R.drawable.ic_student_location_map),
                0,
                0))
        mapView?.let {
            // The style JSON is copied from an asset of the same name into internal storage,
            // because the map takes the style as a file path. The style is enabled only when
            // copyAssetToFile returns true; otherwise the default map style stays.
            val file = File(context.filesDir, "route_bus_map_config.json")

            if (MarsCoreUtils.copyAssetToFile(context, file.name, file, false)) {
                it.setMapCustomStylePath(file.absolutePath)
                it.setMapCustomStyleEnable(true)
            }
        }
        mapView.showZoomControls(false)
        // Bound in every build; only their visibility depends on the debug check below.
        senserDirection = findViewById(R.id.iv_senser_direction)
        driveDirection = findViewById(R.id.iv_drive_direction)
        driveSpeed = findViewById(R.id.tv_drive_speed)
        if (CallalinConfig.isDebug()) {
            findViewById<View>(R.id.vg_senser_direction).visibility = View.VISIBLE
            findViewById<View>(R.id.vg_drive_direction).visibility = View.VISIBLE
            driveSpeed.visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs here because children declared in the layout exist only once inflation completes,
        // which both newInstance paths go through.
        initView()
    }

    override fun getView(): View {
        return this
    }

    /**
     * 根据id获取view
     *
     * @param id 目标view的id
     * @return 返回目标view
     */
    fun findCachedViewById(id: Int): View {
        // A cache hit skips findViewById; call clearViewCache if child views are replaced, or the
        // old reference is returned.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
