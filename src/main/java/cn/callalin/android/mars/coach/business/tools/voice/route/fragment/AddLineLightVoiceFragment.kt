/*
 * Lets the user name a new exam route and pick its light-voice option, then passes the route model
 * on to line picking or back to the calling activity. onInflated reads the route model and edit
 * flag from the arguments, wires the row selection, the voice grid and the done button, and starts
 * a location lookup that pre-fills the name. onStartLoading loads the built-in voice list into the
 * grid. The selected voice id lives in SimpleLightItemPresenter.currentVoiceId, a property reached
 * through the class rather than an instance. It is written here from the arguments, from row
 * setup, from voice taps and from the loaded list.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.CollectionUtils
import utils.NumberParser
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import fragment.LazyLoadFragment
import ui.onClick as clicked

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.LineLightType
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.SimpleLightItemAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.PickLineActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineCacheApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.SimpleLightItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

class AddLineLightVoiceFragment : LazyLoadFragment() {
    private var routeModel: UploadRouteModel? = null
    private lateinit var recycleView: RecyclerView
    private lateinit var routeName: EditText

    private var selectedCheckBox: CheckBox? = null
    private var lightVoice: VoiceModel? = null
    private var fromEditMode: Boolean = false

    private var lastLocateTime: Long = 0

    override fun getLayoutResId(): Int = R.layout.mars_fragment_add_line_light_voice

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        if (SubjectManager.loadSubject() == Subject.TWO) {
            (view?.findViewById<View>(R.id.hand_light_area) as View).visibility = View.GONE
        }
        // The route model comes in under the same key that createWithModel writes; a missing
        // argument leaves routeModel null, and the block below handles that.
        arguments?.getSerializable("__extra_route_model__")?.let {
            routeModel = it as UploadRouteModel
        }
        // With no model passed in, a fresh one is built; for Subject.TWO its light type starts at
        // NO, which matches hiding the hand-light area above.
        if (routeModel == null) {
            routeModel = UploadRouteModel()
            if (SubjectManager.loadSubject() == Subject.TWO) {
                routeModel!!.lightType = LineLightType.NO.type
            }
        }
        fromEditMode = arguments?.getBoolean(EXTRA_FROM_EDIT_MODE_KEY, false)?: false
        // Seeds the shared selected-voice id from the model, so a route being edited shows its
        // voice as selected.
        SimpleLightItemPresenter.currentVoiceId = routeModel!!.lightVoiceId
        routeName = view?.findViewById<View>(R.id.route_name) as EditText
        if (fromEditMode) {
            (view?.findViewById<View>(R.id.ll_hint) as View).visibility = View.GONE
            (view?.findViewById<View>(R.id.ll_switch) as View).visibility = View.GONE
        }
        // Runs the location lookup once on open; this also sets lastLocateTime, so the locate icon
        // is throttled for the first five seconds.
        requestLocation()
        (contentView.findViewById<View>(R.id.done_button) as View).clicked {
            // In edit mode the done button skips name validation and the server check, and returns
            // the model plus the voice picked during this session (null if none was tapped).
            if (fromEditMode) {
                activity?.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("__extra_route_model__", routeModel)
                    putExtra(EXTRA_FROM_EDIT_MODE_ALIAS, lightVoice)
                })
                activity?.finish()
                return@clicked
            }
            val name = routeName.text.toString().trim()
            if (!validateRouteName(name)) return@clicked
            // Only Subject.THREE requires a light-type choice; -1 is treated as "nothing chosen
            // yet".
            if ((SubjectManager.loadSubject() == Subject.THREE)) {
                if (routeModel!!.lightType == -1) {
                    ToastUtils.showToast("请选择是否增加灯光语音")
                    return@clicked
                }
            }
            // The route name is checked by LineApi off the UI path, showing the given progress
            // message; a true result accepts it, false means it holds banned words.
            runInBackgroundFragment(
                { LineApi().checkRouteName(name) },
                { result ->
                    if (result) {
                        routeModel!!.routeName = name
                        ToastUtils.showToast("线路名称已保存")
                        if (fromEditMode) {
                            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("__extra_route_model__", routeModel)
                                putExtra(EXTRA_FROM_EDIT_MODE_ALIAS, lightVoice)
                            })
                        } else {
                            // Outside edit mode the accepted model is handed to PickLineActivity,
                            // and this screen finishes either way.
                            PickLineActivity.start(context, routeModel)
                        }
                        activity?.finish()
                    } else {
                        ToastUtils.showToast("线路名称有违禁词，请修改")
                    }
                },
                true,
                false,
                "正在验证线路名称..."
            )
        }
        (view?.findViewById<View>(R.id.ac_imageView) as View).clicked {
            MarsUtils.onEvent("模考线路-自动命名-${SubjectManager.loadSubject().shortName}新建考试线路页")
            // Taps within LOCATE_THROTTLE_MS of the last request are refused; e.g. a tap 3000 ms
            // after the last request gives 3000 <= 5000, so a toast is shown and no lookup starts.
            if (System.currentTimeMillis() - lastLocateTime <= LOCATE_THROTTLE_MS) {
                ToastUtils.showToast("您已经点击使用路标,请勿频繁点击")
                return@clicked
            }
            requestLocation()
        }

        recycleView = contentView.findViewById<View>(R.id.recycler_view) as RecyclerView
        recycleView.layoutManager = GridLayoutManager(context, 2)
        // The adapter field is set during construction, so it already exists here; the grid shows
        // two columns.
        recycleView.adapter = adapter
        if (routeModel!!.lightType == LineLightType.HAND.type) {
            recycleView.visibility = View.VISIBLE
        }
        // Each RelativeLayout child of content_layout is one light-type row, and its index among
        // all children is compared with lightType below, so row order in the layout must match the
        // type values.
        val content = contentView.findViewById<View>(R.id.content_layout) as LinearLayout
        ((0..(content.childCount - 1)).filter { content.getChildAt(it) is RelativeLayout }).forEach { index ->
            content.getChildAt(index).clicked {
                // Makes the rows behave like radio buttons: the previous box is cleared before the
                // tapped row's box is checked.
                selectedCheckBox?.isChecked = false
                selectedCheckBox = findFirstCheckBox(it as ViewGroup)
                selectedCheckBox?.isChecked = true
                // The light type comes from the checked box's String tag; an unparsable tag falls
                // back to 0.
                routeModel!!.lightType = NumberParser.parseInt(selectedCheckBox?.tag as String, 0)
                if (routeModel!!.lightType == LineLightType.HAND.type) {
                    recycleView.visibility = View.VISIBLE
                } else {
                    recycleView.visibility = View.GONE
                }
            }
            // The row whose index equals the model's current light type starts checked; for the
            // HAND row the grid is also refreshed with the model's voice id.
            if (index == routeModel!!.lightType) {
                selectedCheckBox = findFirstCheckBox(content.getChildAt(index) as ViewGroup)
                selectedCheckBox?.isChecked = true
                if (index == LineLightType.HAND.type) {
                    SimpleLightItemPresenter.currentVoiceId = routeModel!!.lightVoiceId
                    adapter.notifyDataSetChanged()
                }
            } else {
                findFirstCheckBox(content.getChildAt(index) as ViewGroup)?.isChecked = false
            }
            // Each row that is not HAND resets the shared voice id to 0, the value onStartLoading
            // treats as "no voice chosen".
            if (index != LineLightType.HAND.type) {
                SimpleLightItemPresenter.currentVoiceId = 0L
            }
        }

        adapter.setOnLightItemClickListener(object : SimpleLightItemPresenter.OnLightItemClickListener {
            // A tapped voice always updates the model and the shared id; lightVoice is kept only
            // in edit mode, because only that mode returns it.
            override fun onItemClick(item: VoiceModel) {
                if (fromEditMode) {
                    lightVoice = item
                }
                routeModel!!.lightVoiceId = item.voiceId
                SimpleLightItemPresenter.currentVoiceId = item.voiceId
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Looks only at direct children and returns the first CheckBox, or null when the row has none.
     */
    private fun findFirstCheckBox(viewGroup: ViewGroup): CheckBox? {
        return (0..(viewGroup.childCount - 1))
            .filter { viewGroup.getChildAt(it) is CheckBox }
            .map { viewGroup.getChildAt(it) as CheckBox }
            .firstOrNull()
    }

    /**
     * Shows a progress dialog, then configures the location client inside CallalinConfig.execute:
     * no GPS, address lookup on, gcj02 coordinates.
     */
    private fun requestLocation() {
        lastLocateTime = System.currentTimeMillis()
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage("正在获取路标...")
        progressDialog.show()
        CallalinConfig.execute {
            // A fix without a street triggers a new request until retryCount reaches 3, so at most
            // four callbacks arrive before giving up with a toast.
            var retryCount = 0
            val maxRetryCount = 3
            val locationClient = LocationClient(CallalinConfig.getContext())
            val localOption = LocationClientOption()
            localOption.setOpenGps(false)
            localOption.prodName = "callalin"
            localOption.setIsNeedAddress(true)
            localOption.coorType = "gcj02"
            locationClient.locOption = localOption
            locationClient.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(bdLocation: BDLocation?) {
                    if (hasStreet(bdLocation)) {
                        // The name is filled through ToastUtils.post instead of directly from the
                        // listener callback.
                        ToastUtils.post {
                            fillRouteNameFromLocation(bdLocation)
                        }
                        stopAndDismissLoadingDialog()
                    } else {
                        if (retryCount < maxRetryCount) {
                            retryCount++
                            locationClient.requestLocation()
                        } else {
                            stopAndDismissLoadingDialog()
                            ToastUtils.showToast("获取路标失败，请手动输入")
                        }
                    }
                }

                fun hasStreet(location: BDLocation?): Boolean {
                    return location != null && location.street != null
                }

                // Stops the client and closes the dialog; the dismiss listener set below also
                // stops the client if the user closes the dialog first.
                fun stopAndDismissLoadingDialog() {
                    locationClient.stop()
                    progressDialog.dismiss()
                }
            })
            locationClient.start()
            locationClient.requestLocation()
            progressDialog.setOnDismissListener {
                locationClient.stop()
            }
        }
    }

    /**
     * Loads the built-in voices for Subject.LIGHT; a null or empty result leaves the grid and the
     * model unchanged.
     */
    override fun onStartLoading() {
        runInBackgroundFragment(
            asyncAction = { LineCacheApi().getBuiltInVoiceList(Subject.LIGHT.voicePackageId) },
            onSuccess = { result ->
                if (CollectionUtils.isNotEmpty(result)) {
                    // Only when no voice is selected does the first voice become the default, for
                    // the shared id, lightVoice and the model alike; an existing selection is
                    // kept.
                    if (SimpleLightItemPresenter.currentVoiceId == 0L) {
                        SimpleLightItemPresenter.currentVoiceId = result!![0].voiceId
                        lightVoice = result[0]
                        routeModel!!.lightVoiceId = result[0].voiceId
                    }

                    adapter.setData(result)
                }
            }
        )
    }

    /**
     * 处理位置回调
     */
    private fun fillRouteNameFromLocation(location: BDLocation?) {
        if (location == null) return
        // Names are kept near 10 characters. A street longer than 10 keeps its last 10 characters,
        // e.g. 12 becomes 10. A 4-character street plus a 3-character district gives 7 < 10, so
        // the name is district, street and a suffix. A 6-character street plus a 4-character
        // district gives 10, which is not < 10, so the name is street plus suffix.
        val name =
                if (location.street == null) {
                    ToastUtils.showToast("获取路标失败，请手动输入")
                    return
                } else if (location.street.length > 10) {
                    location.street.substring(location.street.length - 10, location.street.length)
                } else {
                    if (location.district != null && location.street.length + location.district.length < 10) {
                        location.district + location.street + "线路"
                    } else {
                        location.street + "线路"
                    }
                }
        routeName.setText(name)
        // Puts the cursor at the end of the filled name.
        routeName.setSelection(name.length)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 验证线路名称
     * @param routeName 线路名称
     * @return true 验证通过
     *          false 验证失败
     */
    private fun validateRouteName(routeName: String): Boolean {
        // A logged-out user is sent to login and the tap ends; the user must press done again
        // after logging in.
        if (!MarsUserManager.getInstance().isLoggedIn){
            MarsUserManager.getInstance().login()
            return false
        }
        // The caller has already trimmed the name, so a name made only of spaces fails here.
        if (StringUtils.isEmpty(routeName)) {
            ToastUtils.showToast("线路名称不能为空")
            return false
        }
        return true
    }

    private val adapter = SimpleLightItemAdapter()

    companion object {
        const val MAX_NAME_LENGTH = 10
        const val LOCATE_THROTTLE_MS = 5000L
        const val EXTRA_FROM_EDIT_MODE_KEY = "__extra_from_edit_mode__"
        // The alias holds the same string as the edit-mode key, so the returned voice goes into
        // the result intent under that key.
        const val EXTRA_FROM_EDIT_MODE_ALIAS= EXTRA_FROM_EDIT_MODE_KEY

        // Writes both argument keys that onInflated reads; fromEditMode defaults to false.
        fun createWithModel(routeModel: UploadRouteModel, fromEditMode: Boolean = false): AddLineLightVoiceFragment {
            val args = Bundle().apply {
                putSerializable("__extra_route_model__", routeModel)
                putBoolean(EXTRA_FROM_EDIT_MODE_KEY, fromEditMode)
            }
            return AddLineLightVoiceFragment().apply {
                arguments = args
            }
        }

        // Creates the fragment with no arguments, so onInflated builds a fresh route model.
        fun newInstance() = AddLineLightVoiceFragment()
    }

}
