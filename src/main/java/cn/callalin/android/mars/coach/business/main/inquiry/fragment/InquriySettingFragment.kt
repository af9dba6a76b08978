/*
 * A settings screen for the distance, in kilometres, within which price inquiries are received,
 * plus an optional training address. newInstance stores the starting range and address in the
 * arguments, and init reads them back. init also wires the seek bar, the address picker and the
 * save button. The base class's request/onDataLoaded hooks then fetch the stored config and
 * overwrite range and address. A picked location arrives through onActivityResult and fills the
 * coordinates. Saving sends range, address and coordinates, and closes the activity on success.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel
import cn.callalin.android.mars.coach.business.tools.microschool.widget.SelectRangeSeekBar
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import com.baidu.mapapi.search.core.PoiInfo
import org.jetbrains.anko.onClick
import org.jetbrains.anko.toast

class InquriySettingFragment : MarsAsyncLoadFragment() {

    /**
     * Both stay 0.0 unless a location is picked, so a save without picking sends 0.0 coordinates.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    /**
     * Kilometres, 1 to 20, kept in step with the seek bar as progress + 1.
     */
    private var range: Int = 0
    /**
     * The baseline that isRangeChanged compares against; reset whenever a range comes from the
     * arguments or from the server.
     */
    private var originalRange: Int = 0
    private var address: String? = null

    private var trainAddressView: TextView? = null
    private var rangeSeekBar: SelectRangeSeekBar? = null
    private var message: TextView? = null
    /**
     * Created on first lookup, keyed by view id, and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onDataLoaded(data: Any?) {
        applyAskPriceSwitch(data as AskPriceSwitchModel?)
    }

    override fun request(): Any? {
        return fetchAskPriceSwitch()
    }

    override fun init(root: View, savedInstanceState: Bundle?) {
        super.init(root, savedInstanceState)
        val intent = arguments

        if (intent != null) {
            // Bundle.getInt gives 0 when the key is absent.
            range = intent.getInt(EXTRA_RANGE)
            address = intent.getString(EXTRA_ADDRESS)
            originalRange = range
        }

        rangeSeekBar = root.findViewById<View>(R.id.seek_bar) as SelectRangeSeekBar
        message = root.findViewById<View>(cn.callalin.android.pay.R.id.message) as TextView

        val me = MarsUserManager.getInstance().getMarsUser()
        // Only a logged-in user whose role is not JIAXIAO gets the address picker; for everyone
        // else the row is hidden, so the address stays as passed in or loaded.
        if (me != null && me.role != UserRole.JIAXIAO) {
            root.findViewById<View>(R.id.linear_train_address)
                .setOnClickListener {
                    val marsUser = MarsUserManager.getInstance().getMarsUser()
                    // The picked place comes back in onActivityResult under REQUEST_CODE_LOCATION.
                    LocationSearchActivity.startFromFragment(this@InquriySettingFragment, marsUser!!.cityName, REQUEST_CODE_LOCATION)
                }
        } else {
            root.findViewById<View>(R.id.linear_train_address).visibility = View.INVISIBLE
        }

        trainAddressView = root.findViewById<View>(R.id.train_address) as TextView?

        for (range in RANGE_OPTIONS) {
            // Labels sit at index range - 1, so "5km" lands at index 4, which matches progress =
            // range - 1.
            rangeSeekBar!!.setTextAt(range - 1, range.toString() + UNIT)
        }
        // A max of 19 gives progress 0..19, which maps to 1..20 km.
        rangeSeekBar!!.max = MAX_RANGE - MIN_RANGE
        rangeSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress starts at 0 while the smallest range is 1 km
                range = progress + 1
                rangeSeekBar!!.setProgressText(range.toString() + "km")
                // Progress 9 gives 10 km and the near message; progress 10 gives 11 km and the far
                // one.
                if (range <= 10) {
                    message!!.setText(R.string.mars__ask_price_range_near)
                } else {
                    message!!.setText(R.string.mars__ask_price_range_far)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        (view?.findViewById<View>(com.zenranix.jiakao.android.kehuo.R.id.save) as View).onClick { updateRange() }
    }

    private fun updateRange() {
        MarsUtils.onEvent("招生信息-接收距离询价范围")
        // Sends the current range, address and coordinates. Only a non-null successful response
        // shows the toast and finishes the host activity.
        httpRequest(this, {
            MySettingApi().updateRange(range, address, longitude, latitude)
        }, { model ->
            if (model != null && model.isSuccess) {
                activity?.toast("保存成功")
                activity?.finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            // The location activity returns its PoiInfo under this key.
            val poiInfo = data!!.getParcelableExtra<PoiInfo>("location_search_result")
            longitude = poiInfo!!.location.longitude
            latitude = poiInfo.location.latitude
            trainAddressView!!.text = MarsUtils.formatPoiAddress(poiInfo)
            // The stored address is the same formatted text that is shown.
            address = MarsUtils.formatPoiAddress(poiInfo)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__fragment_ask_price_range
    }

    /**
     * Any exception is logged and turned into null, which leaves applyAskPriceSwitch with nothing
     * to apply.
     */
    fun fetchAskPriceSwitch(): AskPriceSwitchModel? {
        return try {
            MySettingApi().inquiryReceiveConfig
        } catch (e: Exception) {
            Logger.d(InquriySettingFragment::class.java.name, e.message)
            null
        }

    }

    fun applyAskPriceSwitch(data: AskPriceSwitchModel?) {
        if (data != null) {
            range = data.range
            originalRange = range
            // This reverses the listener's mapping, e.g. range 15 becomes progress 14. A SeekBar
            // also reports programmatic changes to its listener, so the near/far message updates
            // as well.
            rangeSeekBar!!.progress = range - 1
            rangeSeekBar!!.setProgressText(range.toString() + UNIT)
            address = data.address
            trainAddressView!!.text = data.address

        }
    }

    /**
     * True once the slider has moved away from the last loaded or passed-in range.
     */
    fun isRangeChanged(): Boolean {
        return originalRange != range
    }

    /**
     * Returns null before the fragment view exists. A null lookup is stored, but it is looked up
     * again on the next call.
     */
    override fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var childView = viewCache!![viewId]
        if (childView == null) {
            val rootView = view ?: return null
            childView = rootView.findViewById(viewId)
            viewCache!![viewId] = childView
        }

        return childView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {

        const val EXTRA_RANGE = "extra.range"
        const val EXTRA_ADDRESS = "extra.address"
        private const val REQUEST_CODE_LOCATION = 1951
        private const val MIN_RANGE = 1
        private const val MAX_RANGE = 20
        private const val UNIT = "km"
        private val RANGE_OPTIONS = intArrayOf(1, 5, 10, 15, 20)

        /**
         * Builds the arguments bundle that init reads under EXTRA_RANGE and EXTRA_ADDRESS.
         */
        fun newInstance(range: Int, address: String?): InquriySettingFragment {
            val intent = Bundle()
            intent.putInt(EXTRA_RANGE, range)
            intent.putString(EXTRA_ADDRESS, address)
            val fragment = InquriySettingFragment()
            fragment.arguments = intent
            return fragment
        }
    }
}
