/*
 * Lets a user pick a radius in kilometres and, for roles other than JIAXIAO, a training address,
 * then saves both. onInflated seeds range and address from the arguments built by newInstance and
 * wires up the seek bar, the address row and the action bar. request() then fetches the stored
 * setting in the background, and onDataLoaded overwrites the fields with it. A location picked in
 * LocationSearchActivity comes back through onActivityResult and replaces the address and
 * coordinates. Tapping the action bar sends the current fields through updateRange() and closes
 * the activity once the server reports success.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.uicore.view.SelectRangeSeekBar
import com.baidu.mapapi.search.core.PoiInfo
import ui.onClick as onViewClick
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils

@Suppress("PrivatePropertyName", "SpellCheckingInspection", "ConstPropertyName")
class InquirySettingFragment : MarsAsyncLoadFragment<AskPriceSwitchModel>() {
    /**
     * Current radius in km. Once the bar has moved, the seek bar listener keeps it at progress +
     * MIN_RANGE, so it stays within 1 to 30.
     */
    private var range = 0
    private var address: String? = null
    /**
     * Baseline for isRangeChanged(). It is set from the arguments and set again from the loaded
     * setting.
     */
    private var originalRange: Int = 0
    private var rangeSeekBar: SelectRangeSeekBar? = null
    private var addressView: TextView? = null
    private var message: TextView? = null
    /**
     * The stored location's, as loaded, until a location is picked; updateRange() sends them with
     * the address.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0

    private fun updateRange() {
        MarsUtils.onEvent("招生信息-接收距离询价范围")
        // The API call runs off the main thread. On a null or unsuccessful result nothing is shown
        // and the screen stays open.
        runInBackgroundFragment(this, {
            MySettingApi().updateRange(range, address, longitude, latitude)
        }, { result ->
            if (result?.isSuccess == true) {
                ToastUtils.showToast("保存成功")
                activity?.finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            // Expects data to be present whenever the result is RESULT_OK. The POI name becomes
            // both the shown text and the address that gets saved.
            val poi = data!!.getParcelableExtra<PoiInfo>("location_search_result")
            val location = poi.location
            longitude = location.longitude
            latitude = location.latitude
            addressView!!.text = MarsUtils.getPoiName(poi)
            address = MarsUtils.getPoiName(poi)
        }
    }

    override fun request(): AskPriceSwitchModel? {
        try {
            return MySettingApi().let { api ->
                api.getAskPriceSwitch()
            }
        } catch (e: Exception) {
            Logger.d(InquirySettingFragment::class.java.name, e.message)
            return null
        }
    }

    /**
     * Only the radius counts here, so picking a new address alone leaves this false.
     */
    fun isRangeChanged(): Boolean {
        return originalRange != range
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        val args = arguments
        if (args != null) {
            range = args.getInt(EXTRA_RANGE)
            address = args.getString(EXTRA_ADDRESS)
            originalRange = range
        }
        rangeSeekBar = contentView.findViewById(R.id.range_seekbar)
        message = contentView.findViewById(R.id.tv_message)

        val user = MarsUserManager.getInstance().marsUser
        // With no logged-in user, or for JIAXIAO, the address row is made invisible but keeps its
        // layout space, so the address cannot be changed on this screen.
        if (user != null && user.role !== UserRole.JIAXIAO) {
            contentView.findViewById<View>(R.id.linear_train_address)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val user = MarsUserManager.getInstance().marsUser
                        LocationSearchActivity.launchFromFragment(
                            this@InquirySettingFragment,
                            user!!.cityName, REQUEST_LOCATION
                        )
                    }
                })
        } else {
            val addressLl = contentView.findViewById<View>(R.id.linear_train_address)
            addressLl.visibility = View.INVISIBLE
        }

        addressView = contentView.findViewById(R.id.tv_address)

        // Marks sit at progress key - MIN_RANGE, so 1, 10, 20 and 30 km land at 0, 9, 19 and 29 on
        // a bar whose max is 29.
        for (key in RANGE_OPTIONS) {
            rangeSeekBar!!.addMark(key - MIN_RANGE, "$key$RANGE_UNIT")
        }

        rangeSeekBar!!.max = MAX_RANGE - MIN_RANGE
        rangeSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Example: progress 9 gives range 10, which still selects inquiry_range_onton,
                // while progress 10 gives 11 and switches to inquiry_range_onto.
                range = progress + MIN_RANGE
                rangeSeekBar!!.setProgressText(range.toString() + RANGE_UNIT)

                if (range <= 10) {
                    message!!.setText(R.string.inquiry_range_onton)
                } else {
                    message!!.setText(R.string.inquiry_range_onto)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        val actionBar = view?.findViewById<View>(R.id.ab__actionbar) as View
        // Tapping the action bar saves the current range, address and coordinates.
        actionBar.onViewClick { updateRange() }


    }

    override fun onDataLoaded(data: AskPriceSwitchModel?) {
        // request() returns null on failure, so the argument values are shown instead.
        if (data == null) {
            ToastUtils.showToast("加载失败")
            rangeSeekBar!!.progress = range - MIN_RANGE
            rangeSeekBar!!.setProgressText(range.toString() + RANGE_UNIT)
            return
        }
        range = data.range
        originalRange = range
        // SeekBar calls its listener only when the progress actually changes, so the label is also
        // set directly on the next line.
        rangeSeekBar!!.progress = range - MIN_RANGE
        rangeSeekBar!!.setProgressText(range.toString() + RANGE_UNIT)

        address = data.address
        longitude = data.longitude
        latitude = data.latitude
        addressView!!.text = data.address
    }

    override fun getContentLayout(): Int {
        return R.layout.inquiry_setting_fragment
    }

    companion object {
        const val EXTRA_RANGE = "extra.range"
        const val EXTRA_ADDRESS = "extra.address"
        private const val MIN_RANGE = 1
        private const val MAX_RANGE = 30
        private const val RANGE_UNIT = "km"
        private val RANGE_OPTIONS = intArrayOf(1, 10, 20, 30)

        /**
         * Matched in onActivityResult to recognise the result coming back from the location
         * picker.
         */
        const val REQUEST_LOCATION = 1951

        /**
         * Stores the values under the keys that onInflated reads back. The setting loaded by
         * request() later replaces them.
         */
        fun newInstance(range: Int, address: String?): InquirySettingFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_RANGE, range)
            bundle.putString(EXTRA_ADDRESS, address)
            val fragment = InquirySettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
