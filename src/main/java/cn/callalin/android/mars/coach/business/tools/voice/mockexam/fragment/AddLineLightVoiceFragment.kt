/*
 * Collects the settings for a new or edited exam route: its name, whether light voice prompts are
 * added, and which built-in light voice is used. onInflated reads the route model and edit flag
 * from the arguments, wires the save button, the location-based auto-name button, the light-type
 * rows and the voice grid, and onStartLoading then fills the grid. The selected voice is held both
 * in routeModel.lightVoiceId and in the static SimpleLightItemPresenter.selectedVoiceId that the
 * adapter reads, so every selection change updates both and redraws the grid. Saving either
 * returns the model to the caller in edit mode or checks the name remotely and opens
 * AddLineOrderActivity.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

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
import cn.callalin.android.core.utils.MiscUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.LineLightType
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity.AddLineOrderActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.SimpleLightItemAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.http.LineCacheApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.SimpleLightItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.request

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

import base.BaseFragment

import org.jetbrains.anko.onClick
import org.jetbrains.anko.toast

class AddLineLightVoiceFragment : BaseFragment() {

    private lateinit var recycleView: RecyclerView
    /**
     * Route being built; onInflated always leaves it non-null, and later code dereferences it with
     * !! on that basis.
     */
    private var routeModel: UploadRouteModel? = null
    /**
     * Voice picked from the grid; it is sent back in the result intent when in edit mode.
     */
    private var voiceModel: VoiceModel? = null
    /**
     * CheckBox of the currently chosen light-type row, so that it can be unchecked when another
     * row is tapped.
     */
    private var selectedCheckBox: CheckBox? = null
    private var editMode = false
    private lateinit var routeName: EditText
    /**
     * Time of the last accepted auto-name click; it is not updated by rejected clicks.
     */
    private var lastClickTime: Long = 0
    private val lightItemAdapter = SimpleLightItemAdapter()

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_add_light_voice
    }

    /**
     * Loads the built-in voices of the light voice package into the grid. It assumes routeModel
     * has already been set by onInflated.
     */
    override fun onStartLoading() {
        request(this,
                {
                    LineCacheApi().listBuiltInVoices(Subject.LIGHT.voicePackageId)
                },
                {
                    // An empty or null list leaves the grid and selection untouched; if no voice
                    // is selected yet (id 0), the first voice becomes the default in both the
                    // shared selection and the route model.
                    if (it.isNullOrEmpty().not()) {
                        if (SimpleLightItemPresenter.selectedVoiceId == 0L) {
                            SimpleLightItemPresenter.selectedVoiceId = it!![0].voiceId
                            voiceModel = it[0]
                            routeModel!!.lightVoiceId = it[0].voiceId
                        }
                        lightItemAdapter.setData(it)
                    }
                })
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // For subject TWO the light options are hidden but still take up space, and a fresh model
        // gets lightType NO.
        if (SubjectManager.subject == Subject.TWO) {
            (getView()?.findViewById<View>(R.id.light_layout) as View).visibility = View.INVISIBLE
        }
        // The argument key matches the one written by createWithRoute; without it a new empty
        // model is created.
        arguments?.getSerializable("__extra_route_model__")?.let {
            routeModel = it as UploadRouteModel
        }
        if (routeModel == null) {
            routeModel = UploadRouteModel()
            if (SubjectManager.subject == Subject.TWO) {
                routeModel!!.lightType = LineLightType.NO.type
            }
        }
        editMode = arguments?.getBoolean(EXTRA_EDIT_MODE_KEY, false) ?: false
        // Syncs the shared grid selection with the voice already stored in the model.
        SimpleLightItemPresenter.selectedVoiceId = routeModel!!.lightVoiceId
        routeName = getView()?.findViewById<View>(R.id.name) as EditText
        // In edit mode the name cannot be changed, so the name rows are hidden.
        if (editMode) {
            (getView()?.findViewById<View>(R.id.line_name) as View).visibility = View.GONE
            (getView()?.findViewById<View>(R.id.name_layout) as View).visibility = View.GONE
        }
        (view.findViewById<View>(com.zenranix.jiakao.android.kehuo.R.id.save) as View).onClick {
            // In edit mode the model goes straight back to the calling activity without a name
            // check.
            if (editMode) {
                val intent = Intent()
                intent.putExtra("__extra_route_model__", routeModel)
                intent.putExtra(EXTRA_EDIT_MODE_KEY, voiceModel)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            } else {
                val name = routeName.text.toString().trim()
                // Stops here if the user is not logged in or the name is blank; isRouteNameValid
                // shows the reason.
                if (!isRouteNameValid(name)) {
                    return@onClick
                }
                if (SubjectManager.subject == Subject.THREE) {
                    // For subject THREE a lightType of -1 is treated as no choice made, and saving
                    // is blocked until a light row is picked.
                    if (routeModel!!.lightType == -1) {
                        activity?.toast("请选择是否增加灯光语音")
                        return@onClick
                    }
                }
                // Checks the name remotely, showing the given progress message; only a passing
                // result stores the name and leaves this screen.
                request(this,
                        {
                            LineApi().checkRouteName(name)
                        },
                        { pass ->
                            if (pass) {
                                routeModel!!.routeName = name
                                UiUtils.showToast("线路名称已保存")
                                if (editMode) {
                                    val intent = Intent()
                                    intent.putExtra("__extra_route_model__", routeModel)
                                    intent.putExtra(EXTRA_EDIT_MODE_KEY, voiceModel)
                                    activity?.setResult(Activity.RESULT_OK, intent)
                                } else {
                                    AddLineOrderActivity.start(context, routeModel)
                                }
                                activity?.finish()
                            } else {
                                UiUtils.showToast("线路名称有违禁词，请修改")
                            }
                        }, true, false, "正在验证线路名称...")
            }
        }
        (getView()?.findViewById<View>(R.id.auto_name) as View).onClick {
            MarsUtils.onEvent("模考线路-自动命名-" + SubjectManager.subject.shortName + "新建考试线路页")
            // Debounce: a click within 5000 ms of the last accepted one only shows a toast. For
            // example, clicks at 0 s and 3 s start one lookup, and a click at 6 s starts another.
            if (System.currentTimeMillis() - lastClickTime <= 5000) {
                activity?.toast("您已经点击使用路标,请勿频繁点击")
            } else {
                lastClickTime = System.currentTimeMillis()
                val dialog = ProgressDialog(context)
                dialog.setMessage("正在获取路标...")
                dialog.show()
                // The location lookup runs inside CallalinConfig.execute after the progress dialog
                // is shown.
                CallalinConfig.execute {
                    // 获取当前定位
                    val maxCount = 3
                    // Counts re-requests; with maxCount 3, a location without a street is retried
                    // three times before the failure toast.
                    var currentCount = 0
                    // 定位客户端定义
                    val locationClient = LocationClient(CallalinConfig.getContext())
                    // 初始化定位
                    val option = LocationClientOption()
                    // 国测局经纬度坐标系 ：gcj02
                    option.coorType = "gcj02"
                    // Address details are needed because the name is built from the street and
                    // district.
                    option.setIsNeedAddress(true)
                    option.setOpenGps(false)
                    option.setProdName("sampleapp")
                    locationClient.locOption = option
                    locationClient.registerLocationListener(object : BDAbstractLocationListener() {
                        override fun onReceiveLocation(bdLocation: BDLocation?) {
                            // A result with a street ends the lookup: the name is filled through
                            // UiUtils.post, and the client and dialog are shut down.
                            if (hasStreet(bdLocation)) {
                                UiUtils.post { fillRouteName(bdLocation) }
                                stopAndDismiss()
                            } else {
                                if (currentCount < maxCount) {
                                    currentCount++
                                    locationClient.requestLocation()
                                } else {
                                    stopAndDismiss()
                                    UiUtils.showToast("获取路标失败，请手动输入")
                                }
                            }
                        }

                        fun hasStreet(location: BDLocation?): Boolean {
                            return location != null && location.street != null
                        }

                        fun stopAndDismiss() {
                            locationClient.stop()
                            dialog.dismiss()
                        }
                    })
                    locationClient.start()
                    locationClient.requestLocation()
                    // Dismissing the dialog in any way also stops the location client.
                    dialog.setOnDismissListener { dialogInterface -> locationClient.stop() }
                }
            }
        }

        recycleView = view.findViewById<View>(R.id.voice_grid) as RecyclerView
        // Voices are shown in two columns.
        recycleView.layoutManager = GridLayoutManager(context, 2)
        recycleView.adapter = lightItemAdapter
        // The grid is shown only when the route uses hand-picked (HAND) light voices.
        if (routeModel!!.lightType == LineLightType.HAND.type) {
            recycleView.visibility = View.VISIBLE
        }

        val itemLayout = view.findViewById<View>(R.id.item_layout) as LinearLayout
        // 加载 CheckBox
        val positionList = ArrayList<Int>()
        // Only RelativeLayout children are light-type rows; their child index in itemLayout is
        // compared with lightType below, so row positions match lightType values.
        for (i in 0 until itemLayout.childCount) {
            val childAt = itemLayout.getChildAt(i)
            if (childAt is RelativeLayout) {
                positionList.add(i)
            }
        }
        for (i in positionList) {
            val childAt = itemLayout.getChildAt(i)
            childAt.onClick { v ->
                if (selectedCheckBox != null) {
                    selectedCheckBox!!.isChecked = false
                }
                selectedCheckBox = findFirstCheckBox(v as ViewGroup)
                selectedCheckBox?.isChecked = true
                // The row's CheckBox tag holds its lightType as text; a tag that cannot be parsed
                // yields 0.
                routeModel!!.lightType = MiscUtils.parseInt(selectedCheckBox?.tag as String, 0)
                if (routeModel!!.lightType == LineLightType.HAND.type) {
                    recycleView.visibility = View.VISIBLE
                } else {
                    recycleView.visibility = View.GONE
                }
            }
            // Restores the saved choice: the row whose index equals lightType is checked, and for
            // HAND the stored voice is reselected and the grid redrawn.
            if (i == routeModel!!.lightType) {
                selectedCheckBox = findFirstCheckBox(itemLayout.getChildAt(i) as ViewGroup)
                selectedCheckBox?.isChecked = true
                if (i == LineLightType.HAND.type) {
                    SimpleLightItemPresenter.selectedVoiceId = routeModel!!.lightVoiceId
                    lightItemAdapter.notifyDataSetChanged()
                }
            } else {
                val checkBox = findFirstCheckBox(itemLayout.getChildAt(i) as ViewGroup)
                checkBox?.isChecked = false
            }
            // Clears the shared voice selection for every row index other than HAND.
            if (i != LineLightType.HAND.type) {
                SimpleLightItemPresenter.selectedVoiceId = 0L
            }
        }

        lightItemAdapter.setClickListener(object : SimpleLightItemPresenter.OnLightItemClickListener {
            // A tapped voice becomes the route's light voice and the shared selection, and the
            // grid is redrawn so the highlight moves.
            override fun onItemClick(model: VoiceModel) {
                if (editMode) {
                    voiceModel = model
                }
                routeModel!!.lightVoiceId = model.voiceId
                SimpleLightItemPresenter.selectedVoiceId = model.voiceId
                lightItemAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Builds a route name from the located address and places the cursor at its end. For example,
     * a 12-character street becomes its last 10 characters with no suffix; a 3-character district
     * with a 4-character street (7 < 10) becomes district + street + "线路"; a 5-character district
     * with a 6-character street (11) becomes street + "线路".
     */
    private fun fillRouteName(bdLocation: BDLocation?) {
        if (bdLocation == null) {
            return
        }
        if (bdLocation.street == null) {
            UiUtils.showToast("获取路标失败，请手动输入")
            return
        }
        val name: String
        if (bdLocation.street.length > STREET_NAME_MAX_LENGTH) {
            name = bdLocation.street.substring(
                    bdLocation.street.length - 10,
                    bdLocation.street.length)
        } else {
            if (bdLocation.district != null && bdLocation.street.length + bdLocation.district.length < 10) {
                name = bdLocation.district + bdLocation.street + "线路"
            } else {
                name = bdLocation.street + "线路"
            }
        }
        routeName.setText(name)
        routeName.setSelection(name.length)
    }

    /**
     * Triggers login and rejects the name when the user is not logged in; otherwise only an empty
     * name is rejected.
     */
    private fun isRouteNameValid(routeName: String): Boolean {
        val marsUserManager = MarsUserManager.getInstance()
        if (!marsUserManager.isLogin) {
            MarsUserManager.getInstance().login()
            return false
        }
        if (StringUtils.isEmpty(routeName)) {
            UiUtils.showToast("线路名称不能为空")
            return false
        }
        return true
    }

    /**
     * Returns the first direct CheckBox child of the layout, or null if there is none; nested
     * CheckBoxes are not searched.
     */
    private fun findFirstCheckBox(layout: ViewGroup): CheckBox? {
        val indexList = ArrayList<Int>()
        for (i in 0 until layout.childCount) {
            if (layout.getChildAt(i) is CheckBox) {
                indexList.add(i)
            }
        }
        for (i in indexList) {
            return layout.getChildAt(i) as CheckBox
        }
        return null
    }

    companion object {

        const val CLICK_INTERVAL_MS = 5000L
        const val STREET_NAME_MAX_LENGTH = 10

        const val EXTRA_EDIT_MODE_KEY = "__extra_from_edit_mode__"
        const val EXTRA_EDIT_MODE_KEY_ALIAS = EXTRA_EDIT_MODE_KEY

        /**
         * No arguments are set, so onInflated creates a fresh model and edit mode is off.
         */
        fun newInstance(): AddLineLightVoiceFragment {
            return AddLineLightVoiceFragment()
        }

        /**
         * Packs the route and edit flag under the keys that onInflated reads back.
         */
        fun createWithRoute(routeModel: UploadRouteModel, fromEditMode: Boolean = false): AddLineLightVoiceFragment {
            return AddLineLightVoiceFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("__extra_route_model__", routeModel)
                    putBoolean(EXTRA_EDIT_MODE_KEY, fromEditMode)
                }
            }
        }
    }

}
