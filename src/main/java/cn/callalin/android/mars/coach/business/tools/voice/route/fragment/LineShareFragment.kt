/*
 * Shows a saved route on a Baidu map that cannot be scrolled or rotated, and shares it as a single
 * image. onInflated parses the route from the arguments JSON, sets up the map, wires the share
 * buttons and renders an off-screen footer with the user, route stats and a QR code.
 * onStartLoading then fetches the route's instructions in the background and draws them on the
 * map. A share tap stacks the map snapshot above the footer's drawing cache and sends the combined
 * bitmap to the chosen channel.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import fragment.LazyLoadFragment
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.route.TextureMapOverlayHelper
import cn.callalin.android.mars.coach.business.tools.voice.route.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.shareBitmap
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.createQRCodeBitmap
import cn.callalin.android.share.refactor.ShareChannel
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import resource.SplashAd
import kotlinx.android.synthetic.main.mars__voice_route_share.*
import kotlinx.android.synthetic.main.mars__voice_route_share_layout.view.*
import ui.onClick
import cn.callalin.android.core.utils.DensityUtils
import util.ScreenUtil

class LineShareFragment : LazyLoadFragment() {

    private var lineModel: MyLineModel? = null
    private lateinit var bottomView: View
    private lateinit var baiduMap: BaiduMap

    companion object {

        /**
         * The route is kept as a raw JSON string under the same key onInflated reads, so parsing
         * waits until the view is inflated.
         */
        fun newInstance(lineData: String): LineShareFragment {
            val bundle = Bundle().apply {
                putString("__extra_line_data__", lineData)
            }
            return LineShareFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Location, rotation and scrolling are turned off, zoom controls are hidden and zoom is set to
     * 18.
     */
    private fun setupMap() {
        mapView.map.apply {
            isMyLocationEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isScrollGesturesEnabled = false
        }
        baiduMap = mapView.map
        mapView.showZoomControls(false)
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f))
    }

    @SuppressLint("SetTextI18n")
    private fun createBottomView(): View {
        val marsUser = MarsUserManager.getInstance().marsUser
        val bottom = View.inflate(context, R.layout.mars__voice_route_share_layout, null)
        MarsImageUtils.displayCircleImage(bottom.avatar, marsUser?.avatar)
        bottom.name.text = marsUser?.name
        bottom.school.text = marsUser?.jiaxiaoName
        // lineModel must already be parsed, which onInflated does before calling this method.
        bottom.lineName.text = lineModel!!.routeName
        // Under 1000 the distance is shown in metres as is, so 850 gives 全长850m; otherwise it is
        // multiplied by 0.001 and printed with grouping and two decimals, so 2500 gives 全长2.50km;
        // the three parts are joined with three spaces.
        bottom.lineInfo.text = StringBuilder("${if (lineModel!!.routeDistance < 1000) "全长${lineModel!!.routeDistance}m" else "全长${"%1\$,.2f".format(lineModel!!.routeDistance * 0.001)}km"}   ")
                .append("${lineModel!!.instructionCount}条指令")
                .append("   ")
                .append("${MarsUtils.formatCount(lineModel!!.routeUseCount)}人使用过").toString()
        // The QR code encodes a share link ending in the routeId and is drawn 80dp square.
        bottom.qrCode.setImageBitmap(createQRCodeBitmap("https://share.example/jiaolianbaodian-mnxl/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-mnxl&placeKey=jiaolianbaodian-mnxl&id=${lineModel!!.routeId}", DensityUtils.dip2px(80f), DensityUtils.dip2px(80f)))
        // The footer is never attached to a window, so its drawing cache is enabled and it is
        // measured and laid out by hand, at most screen width by 158dp.
        bottom.isDrawingCacheEnabled = true
        measureAndLayout(bottom, ScreenUtil.getScreenWidth(activity!!.windowManager), DensityUtils.dip2px(158F))
        return bottom
    }

    private fun initShareLayout() {
        wx.onClick { shareSnapshot(ShareChannel.WEIXIN) }
        wxTimeLine.onClick { shareSnapshot(ShareChannel.WEIXIN_MOMENT) }
        qq.onClick { shareSnapshot(ShareChannel.QQ) }
        qqZone.onClick { shareSnapshot(ShareChannel.QQ_ZONE) }
        cancel.onClick {
            activity?.finish()
        }
    }

    private fun shareSnapshot(channel:ShareChannel) {
        // The snapshot arrives in a callback; a null bitmap means nothing is shared.
        mapView.map.snapshot { bitmap ->
            if (bitmap != null) {
                bottomView.buildDrawingCache()
                // The combined image takes the snapshot's width and the snapshot's height plus the
                // footer's measured height, with the footer drawn starting at y equal to the map
                // height.
                val bmMap = Bitmap.createBitmap(bitmap.width, bitmap.height + bottomView.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmMap)
                canvas.drawBitmap(bitmap, 0F, 0F, null)
                canvas.drawBitmap(bottomView.drawingCache, 0F, bitmap.height.toFloat(), null)
                shareBitmap(SplashAd.prepareShareImage(bmMap), channel)
            }
        }
    }

    // Exact size, unless the layout param is WRAP_CONTENT, which only caps the size
    private fun buildMeasureSpec(size: Int, layoutParams: Int): Int {
        return if (layoutParams != LinearLayout.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST)
        }
    }

    private fun measureAndLayout(view: View, width: Int, height: Int) {
        // Both dimensions pass WRAP_CONTENT, so both specs are AT_MOST and the footer may come out
        // smaller than the limits; layout at the origin gives the drawing cache that measured
        // size.
        view.measure(buildMeasureSpec(width, LinearLayout.LayoutParams.WRAP_CONTENT), buildMeasureSpec(height, LinearLayout.LayoutParams.WRAP_CONTENT))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    override fun onStartLoading() {
        // The route is fetched only when the arguments parsed to a model, and its instructionList
        // is drawn on the UI thread.
        if (lineModel != null) {
            runInBackgroundFragment(callable = { VoiceBroadcastRouteApi().viewRoute(lineModel!!.routeId) },
                    onUiThread = {
                        TextureMapOverlayHelper(mapView).updateItems(it.instructionList)
                    })
        }
    }

    override fun getLayoutResId(): Int = R.layout.mars__voice_route_share

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        lineModel = JsonUtils.getInstance().fromJson(arguments?.getString("__extra_line_data__"), MyLineModel::class.java)
        setupMap()
        initShareLayout()
        bottomView = createBottomView()
    }

    override fun onResume() {
        // The map view's lifecycle follows the fragment's, and ?. skips the call when the
        // synthetic mapView lookup returns null.
        mapView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        super.onDestroyView()
    }
}
