/*
 * Runs the screen for editing a voice-broadcast route, holding one shared RouteModel that two
 * child fragments, a map and a path list, both display. The route comes either from a JSON
 * argument or, given a route id, from VoiceBroadcastRouteApi in onStartLoading. The children
 * report edits back through OnLineEditListener. Each callback changes routeModel.instructionList
 * or its light fields, then refreshes the path list, the map or both. A GPS listener keeps the
 * latest fix in location for new and recalibrated points. Saving takes a map snapshot, uploads it
 * as the preview image and then sends the route through LineApi.updateRoute.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ViewSwitcher
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.LineLightType
import cn.callalin.android.mars.coach.business.tools.voice.route.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineCacheApi
import cn.callalin.android.mars.coach.business.tools.voice.route.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.VoiceGridModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.utils.MarsLocationUtils
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.coach.common.view.Tab2View
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showConfirmDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.core.util.MarsImageUploader
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import ui.onClick as clickWith

class LineEditFragment : BaseEditFragment(), OnLineEditListener {

    /**
     * Arguments hold either route JSON or a numeric route id; NO_ROUTE_ID (-1) is the default that
     * selects the JSON path.
     */
    companion object {
        const val EXTRA_LINE_DATA = "__extra_line_data__"
        const val EXTRA_ROUTE_ID = "__extra_route_id__"
        const val NO_ROUTE_ID = -1

        fun newInstance(lineData: String): LineEditFragment {
            return LineEditFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_LINE_DATA, lineData)
                }
            }
        }

        fun newInstanceByRouteId(routeId: Long): LineEditFragment {
            return LineEditFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_ROUTE_ID, routeId)
                }
            }
        }
    }

    /**
     * Set to true by every OnLineEditListener callback and never reset; saving a new route name
     * does not set it.
     */
    private var edited = false
    /**
     * Stays -1 when the fragment was built with newInstance, because only a string argument is
     * stored then.
     */
    private var routeId: Long = NO_ROUTE_ID.toLong()
    private var routeModel: RouteModel? = null
    private var voiceGridModel = VoiceGridModel()
    private var location: LatLng? = null
    /**
     * Only read by the second-tab handler.
     */
    private var tabAnimated: Boolean = true

    private lateinit var switcher: ViewSwitcher
    private lateinit var routeName: EditText
    private lateinit var tabView: Tab2View

    private lateinit var mapFragment: EditLineMapFragment
    private lateinit var pathFragment: EditLinePathFragment

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_line_edit
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // Throws if the fragment has no arguments at all. A missing id falls back to -1, which
        // means the route is parsed from JSON below.
        routeId = arguments?.getLong(EXTRA_ROUTE_ID, NO_ROUTE_ID.toLong())!!
        if (routeId == NO_ROUTE_ID.toLong()) {
            routeModel = JsonUtils.getInstance().fromJson(arguments?.getString(EXTRA_LINE_DATA), RouteModel::class.java)
        }

        routeName = contentView.findViewById(R.id.routeName)
        contentView.findViewById<View>(R.id.saveRouteName).clickWith {
            val name = routeName.text.toString()
            // The name is trimmed before validation and again before the server check and the
            // assignment, so surrounding spaces are never stored.
            if (validateRouteName(name.trim())) {
                runInBackgroundFragment({
                    LineApi().checkRouteName(routeName.text.toString().trim())
                }, {
                    // The result is true when the server accepts the name. Only then is it written
                    // into routeModel, and only if a route is already loaded.
                    if (it) {
                        routeModel?.routeName = routeName.text.toString().trim()
                        TextReaderManager.speakMessage("线路名称已保存")
                    } else {
                        ToastUtils.showToast("线路名称有违禁词，请修改")
                    }
                }, true, false, "验证中...")
            }
        }

        switcher = contentView.findViewById(R.id.nav_switcher)

        // Must run before setupFragments, because setupFragments calls tabView, which is assigned
        // here.
        initTitleBar(contentView)
        setupFragments()

        // Paired with the removal in onDestroy; the listener only records the latest position.
        GpsManager.addLocationListener(locationListener)

        if (routeModel != null) {
            // Delayed by 500 ms because the map fragment was only just committed, and commit runs
            // asynchronously.
            ToastUtils.postDelayed(Runnable { mapFragment.showRouteModel(routeModel!!) }, 500L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GpsManager.removeLocationListener(locationListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to the path fragment without calling super.
        pathFragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both children get this fragment as their listener before they are committed, so their first
     * callbacks reach it.
     */
    private fun setupFragments() {
        mapFragment = EditLineMapFragment.newInstance()
        pathFragment = EditLinePathFragment.newInstance()
        pathFragment.setEditListener(this)
        mapFragment.setLineEditListener(this)

        fragmentManager
                ?.beginTransaction()
                ?.replace(R.id.map_placeholder_view, mapFragment)
                ?.commit()

        fragmentManager
                ?.beginTransaction()
                ?.replace(R.id.path_placeholder_view, pathFragment)
                ?.commit()

        tabView.setSelectedTab(true)
    }

    private fun validateRouteName(routeName: String): Boolean {
        // A logged-out user is sent to login, and the name is not checked this time.
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            return false
        }

        if (StringUtils.isEmpty(routeName)) {
            ToastUtils.showToast("线路名称不能为空，请修改")
            return false
        }

        return true
    }

    private fun initTitleBar(view: View) {
        view.findViewById<View>(R.id.title_bar_left_view)
                .clickWith { activity?.onBackPressed() }

        tabView = view.findViewById(R.id.tab_view_group)
        tabView.setTabTexts("地图", "轨迹")
        tabView.setOnTabClickListener(object : Tab2View.OnTabClickListener {
            override fun onFirstTabClick() {
                switcher.apply {
                    setInAnimation(this@LineEditFragment.context, R.anim.slide_in_left)
                    setOutAnimation(this@LineEditFragment.context, R.anim.slide_out_right)
                    showPrevious()
                }
            }

            override fun onSecondTabClick() {

                // The ViewSwitcher holds two views, so showPrevious goes back to the map and
                // showNext goes to the path list.
                switcher.apply {
                    // tabAnimated starts true and is never changed here, so the slide animations
                    // for this direction are always set.
                    if (tabAnimated) {
                        setInAnimation(this@LineEditFragment.context, R.anim.slide_in_right)
                        setOutAnimation(this@LineEditFragment.context, R.anim.slide_out_left)
                    }
                    showNext()
                }
            }
        })

        view.findViewById<View>(R.id.sahre).clickWith {
            saveRoute()
        }
    }

    fun refreshMap() {
        mapFragment.exitEditMode()
    }

    fun isEditMode(): Boolean {
        return mapFragment.isEditMode()
    }

    /**
     * Does nothing when no route is loaded. With zero instructions it speaks a prompt instead of
     * saving.
     */
    private fun saveRoute() {
        val routeModel = routeModel ?: return
        if (CollectionUtils.isEmpty(routeModel.instructionList)) {
            TextReaderManager.speakMessage("请至少添加一个指令后保存")
            return
        }

        val uploadRouteModel = UploadRouteModel.from(this.routeModel)
        // Removes the index -1 entries only from the upload copy; routeModel itself keeps them.
        removeNewItems(uploadRouteModel.lineModelList)

        mapFragment.takeSnapshot(BaiduMap.SnapshotReadyCallback { snapshot ->
            if (snapshot == null) {
                // Each failure path, including the snapshot failing here, calls enableLocation
                // again before reporting.
                mapFragment.enableLocation()
                TextReaderManager.speakMessage("线路保存失败，请稍后再试")
            } else {
                runWithErrorCallbackFragment({
                    // Runs in the background. An empty upload URL makes the block return null,
                    // which leads to the same failure branch as a failed update.
                    val imageUrl = MarsImageUploader.getInstance(MarsImageUploader.Bucket.WATER_MARK_BUCKET).uploadBitmap(snapshot).url
                    if (StringUtils.isNotEmpty(imageUrl)) {
                        uploadRouteModel.previewImageUrl = imageUrl
                        LineApi().updateRoute(this.routeModel!!.routeId, uploadRouteModel)
                    } else {
                        null
                    }
                }, {
                    if (it != null) {
                        TextReaderManager.speakMessage("线路保存成功")
                        // The result returned by updateRoute opens the exam detail screen, and
                        // this screen then closes.
                        MocksExamDetailActivity.start(context, it)
                        activity?.finish()
                    } else {
                        mapFragment.enableLocation()
                        TextReaderManager.speakMessage("线路保存失败，请稍后再试")
                    }
                }, { _, message ->
                    mapFragment.enableLocation()
                    ToastUtils.showToast(message)
                }, true, false, "正在保存...")
            }
        })

        // Logged as soon as the snapshot is requested, whether or not the save later succeeds.
        MarsUtils.onEvent("模考线路-保存-${SubjectManager.loadSubject().shortName}编辑线路详情页")
    }

    override fun onStartLoading() {
        runInBackgroundFragment<RouteModel?>({
            // A route already parsed from JSON is reused, so the server is asked only when
            // routeModel is null.
            if (routeModel == null) VoiceBroadcastRouteApi().viewRoute(routeId) else routeModel
        }, {
            if (it != null) {
                this@LineEditFragment.routeModel = it
                ToastUtils.postDelayed(Runnable {
                    mapFragment.showRouteModel(it)
                }, 500L)
                // The path list and the name field are bound at once, while the map waits 500 ms,
                // as in onInflated.
                pathFragment.bindRouteModel(it)
                TextViewUtils.setTextAndMoveCursor(routeName, it.routeName)
            }
        }, true)

        runInBackgroundFragment({ LineCacheApi().getVoiceList(SubjectManager.loadSubject().voicePackageId) }, {
            // An empty voice list leaves the previous grid items in place. The isAdded check
            // ignores results that arrive after the fragment has been detached.
            if (CollectionUtils.isNotEmpty(it) && isAdded) {
                voiceGridModel.itemModelList = it
            }
        })
    }

    fun isEdited(): Boolean {
        return edited
    }

    fun showSaveConfirmDialog() {
        // The first listener saves the route. The second closes the activity without saving.
        showConfirmDialog(context!!, "温馨提示", "确定保存修改后的线路吗？", "取消", "确定", true,
                DialogInterface.OnClickListener { dialog, _ ->
                    saveRoute()
                    dialog.dismiss()
                },
                DialogInterface.OnClickListener { dialog, button ->
                    dialog.dismiss()
                    activity?.finish()
                })
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(latLng: LatLng, accuracy: Float, bearing: Float) {
            location = latLng
        }
    }

    /**
     * A null mapLocation means the stored GPS fix is used. onCorrect only gets here when that fix
     * is non-null in that case.
     */
    private fun calibrateLocation(navigateItemModel: RouteItemModel, mapLocation: LatLng?) {
        if (mapLocation == null) {
            // 使用当前位置
            navigateItemModel.latitude = location!!.latitude
            navigateItemModel.longitude = location!!.longitude
        } else {
            // 使用地图中选择的位置
            navigateItemModel.latitude = mapLocation.latitude
            navigateItemModel.longitude = mapLocation.longitude
        }

        pathFragment.refreshAdapter()
        // Both children are redrawn because they share the same RouteItemModel object that was
        // just changed.
        mapFragment.showRouteModel(routeModel!!)

        TextReaderManager.speakMessage("校准成功")
    }

    /**
     * 如果即将插入的位置点与线路中最后一个点位置相同，则移除最后一个点
     *
     * @param model 即将插入到线路中的位置点
     * @return 如果当前位置与上一个点相同，返回true，否则返回false
     */
    private fun removeLastIfSameLocation(model: RouteItemModel): Boolean {
        val instructions: MutableList<RouteItemModel> = routeModel!!.instructionList

        // An empty list returns false and removes nothing.
        val lastInstruction = instructions.lastOrNull() ?: return false
        return if (MarsLocationUtils.isSameLocation(lastInstruction.latLng, model.latLng)) {
            routeModel!!.instructionList.removeAt(routeModel!!.instructionList.size - 1)
            true
        } else false

    }

    override fun onFocus(model: RouteItemModel?) {
        edited = true

        if (routeModel == null) return

        // The next order number: with 3 instructions and no item from findLightItem, len is 4; if
        // findLightItem returns an item, len is 3.
        val len =
            if (pathFragment.findLightItem() == null) routeModel!!.instructionList.size + 1 else routeModel!!.instructionList.size

        if (model != null) {
            // If the new point has the same location as the last one, the last is removed first.
            // The new item then takes its number, len - 1, so the count stays the same.
            model.index = if (removeLastIfSameLocation(model)) len - 1 else len
            routeModel!!.instructionList.add(model)
            pathFragment.refreshAdapter()
        } else {
            val dialog = EditVoiceDialogFragment.newInstance()
            dialog.setDialogData("指令顺序：$len", voiceGridModel.itemModelList, object : VoiceItemPresenter.OnItemClickListener {
                override fun onItemClick(voiceModel: VoiceModel) {
                    // A new point needs both a GPS lock and a stored fix. Otherwise the dialog
                    // closes without adding anything.
                    if (!GpsManager.isGpsLocked || location == null) {
                        TextReaderManager.speakMessage("当前GPS信号不稳定，无法保存位置点，请稍后再试")
                        dialog.dismiss()
                        return
                    }

                    val item = RouteItemModel()
                    item.voiceId = voiceModel.voiceId
                    item.title = voiceModel.title
                    item.iconUrl = voiceModel.iconUrl
                    item.latitude = location!!.latitude
                    item.longitude = location!!.longitude
                    item.index = if (removeLastIfSameLocation(item)) len - 1 else len

                    routeModel!!.instructionList.add(item)
                    pathFragment.refreshAdapter()

                    mapFragment.showRouteModel(routeModel!!)
                    dialog.dismiss()
                }
            })
            dialog.showInActivity(activity!!)
        }
    }

    override fun onInsert(model: RouteItemModel) {
        edited = true

        // Index -1 marks the light instruction, which is edited in a separate activity rather than
        // in the voice dialog.
        if (model.index == -1) {
            val activity = CallalinConfig.getCurrentActivity()
            val uploadRouteModel = UploadRouteModel.from(routeModel)
            AddLineLightVoiceActivity.start(activity, uploadRouteModel, true)
        } else {
            val dialog = EditVoiceDialogFragment.newInstance()
            dialog.setDialogData("指令顺序：" + model.index, voiceGridModel.itemModelList, object : VoiceItemPresenter.OnItemClickListener {
                override fun onItemClick(voiceModel: VoiceModel) {
                    // Only the voice of the existing item is replaced; its position and index stay
                    // as they are.
                    model.voiceId = voiceModel.voiceId
                    model.title = voiceModel.title
                    model.iconUrl = voiceModel.iconUrl

                    pathFragment.refreshAdapter()
                    mapFragment.showRouteModel(routeModel!!)

                    TextReaderManager.speakMessage("替换成功")
                    mapFragment.exitEditMode()
                    dialog.dismiss()
                }
            })
            dialog.showInActivity(activity!!)
        }
    }

    override fun onRemove(model: RouteItemModel) {
        edited = true

        // Removing the light instruction resets lightType to NO, drops every index -1 item and
        // rebinds the path list.
        if (model.index == -1) {
            showConfirmDialog(context!!, "温馨提示", "确定删除灯光指令吗？", "取消", "确定", true,
                DialogInterface.OnClickListener { dialog, _ ->
                    routeModel!!.lightType = LineLightType.NO.type
                    removeNewItems(routeModel!!.instructionList)
                    pathFragment.bindRouteModel(routeModel!!)
                    dialog.dismiss()
                })
        } else {
            showConfirmDialog(context!!, "温馨提示", "确定删除指令吗？", "取消", "确定", true,
                DialogInterface.OnClickListener { dialog, button ->
                    routeModel?.instructionList?.filter {
                        it == model
                    }?.forEach {
                        routeModel?.instructionList?.remove(it)
                        // Only numbered items are renumbered from 1: removing 2 from 1, 2, 3
                        // leaves 1, 2, while index -1 items keep -1.
                        routeModel?.instructionList
                            ?.filter { model -> model.index != -1 }
                            ?.forEachIndexed { index, model ->  // 删除位置点之后，重新编号
                                model.index =  index + 1
                            }

                        pathFragment.refreshAdapter()
                        mapFragment.showRouteModel(routeModel!!)
                        MarsUtils.onEvent("模考线路-确定-删除指令弹窗-地图tab-${SubjectManager.loadSubject().shortName}编辑线路详情页")
                    }

                    dialog.dismiss()
                },
                null,
                DialogInterface.OnDismissListener { mapFragment.exitEditMode() }
            )
        }
    }

    override fun onCorrect(model: RouteItemModel, location: LatLng?) {
        // A map point is enough on its own. Without one, both a GPS lock and a stored fix are
        // needed.
        if (location == null && (!GpsManager.isGpsLocked || this.location == null)) {
            TextReaderManager.speakMessage("当前GPS信号不稳定，无法保存位置点，请稍后再试")
            return
        }

        // A point chosen on the map wins over the GPS fix, which the check above ensures is
        // non-null when needed.
        val currentLocation = location ?: this.location!!
        edited = true

        // 计算当前位置同位置点是否相差较远
        val navigateLocation = model.latLng
        val distance = GpsManager.getDistance(navigateLocation, currentLocation)
        // A distance over 100, in the units of GpsManager.getDistance, asks for confirmation
        // first. The original location argument is passed on, so null still means the GPS fix is
        // used.
        if (distance > 100) {
            showConfirmDialog(context!!, "温馨提示", "当前位置与原指令所在位置点相差较远，确定要校准到当前位置吗？", "取消", "确定", true,
                    DialogInterface.OnClickListener { dialog, button ->
                        calibrateLocation(model, location)
                        dialog.dismiss()
                    })
        } else {
            calibrateLocation(model, location)
        }
    }

    override fun onVoiceUpdate(lightType: Int, voiceModel: VoiceModel?) {
        edited = true

        routeModel!!.lightType = lightType
        routeModel!!.lightTypeName = LineLightType.from(lightType).typeName
        // With a null voiceModel only the light type and its name change, and the previous light
        // voice fields are kept.
        if (voiceModel != null) {
            routeModel!!.lightVoiceId = voiceModel.voiceId
            routeModel!!.lightVoiceIconUrl = voiceModel.iconUrl
            routeModel!!.lightVoiceTitle = voiceModel.title
        }

        // Only the path list is rebound; the map is not redrawn for light changes.
        pathFragment.bindRouteModel(routeModel!!)
    }

    private fun removeNewItems(instructionList: MutableList<RouteItemModel>?) {
        // A null list is ignored. filter copies the matches first, so each is removed from the
        // original list without disturbing the iteration.
        instructionList?.filter { it.index == -1 }
                        ?.forEach { instructionList.remove(it) }
    }

}
