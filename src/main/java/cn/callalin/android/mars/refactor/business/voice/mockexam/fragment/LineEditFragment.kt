/*
 * Hosts the editor for a recorded driving route: a name field, a map pane and a path pane in a
 * ViewSwitcher, and a save that uploads the edited route. The route comes either as JSON in the
 * arguments or from the server by id, and it is held in routeModel, which both child fragments
 * draw. The children report user actions back through the OnLineEditListener callbacks. Those
 * callbacks change routeModel's instruction list in place and redraw the children. GPS fixes
 * arrive through a listener that caches the latest position, and new or recalibrated instructions
 * take that position.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ViewSwitcher

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.refactor.business.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.LineLightType
import cn.callalin.android.mars.refactor.business.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.LineApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.LineCacheApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.VoiceGridModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.refactor.business.voice.utils.LocationUtils
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceUtils
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.refactor.common.view.Tab2View
import cn.callalin.android.mars.util.DialogHelper

import com.baidu.mapapi.model.LatLng

import json.GsonUtils

import org.jetbrains.anko.onClick

class LineEditFragment : BaseEditFragment(), OnLineEditListener {

    private lateinit var switcher: ViewSwitcher
    private lateinit var mapFragment: EditLineMapFragment
    private lateinit var pathFragment: EditLinePathFragment
    /**
     * Set to true by each editing callback and never reset in this class, so isModified reports
     * whether anything was touched since the fragment was created.
     */
    private var modified: Boolean = false
    /**
     * Holds the built-in voices loaded in onStartLoading; the pick-a-voice dialogs read its list,
     * so they show whatever has loaded so far.
     */
    private var voiceGridModel = VoiceGridModel()

    private val textReader = TextReader.getTextReader(null, null)
    private lateinit var tabView: Tab2View
    private lateinit var routeNameView: EditText

    /**
     * Null until it is parsed from arguments in onInflated or fetched in onStartLoading; most
     * handlers dereference it with !!, so they rely on it being loaded first.
     */
    private var routeModel: RouteModel? = null
    /**
     * Stays -1 when the fragment was built with newInstanceWithLineData; that value is what makes
     * onInflated parse JSON instead.
     */
    private var routeId: Long = -1L
    private var lastLocation: LatLng? = null

    /**
     * Lets the map pane receive the route only on the first switch to it after load; later
     * switches reuse what the map already drew.
     */
    private var needsMapRefresh = true

    /**
     * Only keeps the most recent position; status and speed are ignored. Registered in onInflated
     * and removed in onDestroy.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(currentLoaction: LatLng?, status: Float, speed: Float) {
            lastLocation = currentLoaction
        }
    }

    override fun onStartLoading() {
        // 加载线路数据
        runInBackground(this, {
            // A route already parsed from JSON is reused, so the server is queried only when the
            // fragment was opened by id.
            routeModel ?: VoiceBroadcastRouteApi().getRoute(routeId)
        }, { route ->
            routeModel = route
            // A null route from the server throws here.
            pathFragment.setRoute(route!!)
            TextViewUtils.setTextKeepCursorAtEnd(routeNameView, route.routeName)
        }, true)

        // 加载已有的语音
        runInBackground(this, {
            // Loads the voices of the current subject for the voice grid; an empty result leaves
            // the grid untouched, and the isAdded check skips the update after the fragment was
            // detached.
            LineCacheApi().listBuiltInVoices(SubjectManager.getInstance().currentSubject.id)
        }, { voiceModels ->
            if (CollectionUtils.isNotEmpty(voiceModels) && isAdded) {
                voiceGridModel.itemModelList = voiceModels
                mapFragment.updateGrid(voiceGridModel)
            }
        })
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // Arguments must be present; the route id takes precedence, and the JSON key is read only
        // when no id was supplied.
        routeId = arguments!!.getLong(routeIdKey, -1L)
        if (routeId == -1L) {
            routeModel = GsonUtils.getGson().fromJson(arguments?.getString(lineDataKey), RouteModel::class.java)
        }

        routeNameView = contentView.findViewById<EditText>(R.id.line_name)
        contentView.findViewById<View>(R.id.save).onClick {
            // Saving the name takes two checks: the local check (login and non-empty), then the
            // server's check of the name. Only when the server accepts it is the name written into
            // routeModel; the upload still happens separately.
            if (validateName(routeNameView.text.toString().trim())) {
                runInBackground(this, {
                    LineApi().checkRouteName(routeNameView.text.toString().trim())
                }, { success ->
                    if (success) {
                        routeModel?.routeName = routeNameView.text.toString().trim()
                        VoiceUtils.playText(textReader, "线路名称已保存")
                    } else {
                        ToastUtils.showToast("线路名称有违禁词，请修改")
                    }
                }, true, false, "验证中...")
            }
        }
        switcher = contentView.findViewById<ViewSwitcher>(R.id.switcher)
        initTitleBar(contentView)
        initChildFragments()
        GpsManager.getInstance().addLocationListener(locationListener)
    }

    /**
     * Returns false without a message when logged out, after starting the login flow; the user
     * must tap save again once logged in.
     */
    private fun validateName(text: String): Boolean {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            return false
        } else {
            if (StringUtils.isEmpty(text)) {
                ToastUtils.showToast("线路名称不能为空，请修改")
                return false
            }
            return true
        }
    }

    private fun initTitleBar(contentView: View) {
        contentView.findViewById<View>(R.id.back).onClick {
            activity?.onBackPressed()
        }
        tabView = contentView.findViewById<Tab2View>(R.id.tab)
        tabView.setButtonTexts("地图", "轨迹")
        tabView.setOnTabClickListener(object : Tab2View.OnTabClickListener {
            override fun onLeftTabClick() {
                switcher.setInAnimation(context, R.anim.mars__anim_left_in)
                switcher.setOutAnimation(context, R.anim.mars__anim_right_out)
                // The left tab shows the map pane. The first time it is shown with a loaded route,
                // setRoute is posted 500 ms later, after the switch has started, and the flag
                // stops further reloads.
                switcher.showPrevious()
                if (needsMapRefresh && routeModel != null) {
                    ToastUtils.postDelayed(Runnable { mapFragment.setRoute(routeModel!!) }, 500)
                    needsMapRefresh = false
                }
            }

            override fun onRightTabClick() {
                // Before the first map refresh no slide animations are set here, so the first
                // switch uses whatever animations the switcher already has.
                if (!needsMapRefresh) {
                    switcher.setInAnimation(context, R.anim.mars__anim_right_in)
                    switcher.setOutAnimation(context, R.anim.mars__anim_left_out)
                }
                switcher.showNext()
            }
        })

        contentView.findViewById<View>(R.id.save_route).onClick {
            uploadRoute()
        }
    }

    /**
     * Asks before leaving with edits. One listener uploads the route, which finishes the activity
     * only when the upload succeeds. The other dismisses and finishes the activity, discarding the
     * edits.
     */
    fun confirmSave() {
        DialogHelper.showConfirmDialog(context!!,
                "温馨提示",
                "确定保存修改后的线路吗？",
                "取消", "确定", true,
                DialogInterface.OnClickListener { dialog, which ->
                    uploadRoute()
                    dialog.dismiss()
                }, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            activity?.finish()
        })
    }

    fun isModified(): Boolean {
        return modified
    }

    private fun uploadRoute() {
        // An empty instruction list is refused with a spoken prompt and nothing is sent.
        if (CollectionUtils.isEmpty(routeModel!!.instructionList)) {
            VoiceUtils.playText(textReader, "请至少添加一个指令后保存")
            return
        }
        val data = UploadRouteModel.from(routeModel)
        // The light instruction is removed from the upload copy's line list, so only ordinary
        // instructions go up as line items.
        stripLightInstructions(data.lineModelList)
        runInBackground(this, {
            LineApi().updateRoute(routeModel!!.routeId, data)
        }, { routeModel ->
            if (routeModel != null) {
                VoiceUtils.playText(textReader, "线路保存成功")
                // On success the simulator opens with the server's copy of the route and this
                // editor closes.
                ExamSimulatorActivity.start(context, routeModel)
                activity?.finish()
            } else {
                VoiceUtils.playText(textReader, "线路保存失败，请稍后再试")
            }
        }, true, false, "正在保存...")
    }

    // 添加子 Fragment
    private fun initChildFragments() {
        mapFragment = EditLineMapFragment.newInstance()
        pathFragment = EditLinePathFragment.newInstance()
        // Both children call back into this fragment, so every edit made in either pane passes
        // through the handlers below.
        pathFragment.setListener(this)
        mapFragment.setLineEditListener(this)
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()
        childFragmentManager.beginTransaction().replace(R.id.path_container, pathFragment).commit()
        tabView.setLeftChecked(false)
    }

    /**
     * Here this callback deletes instructions. For the light item it clears the light type and
     * strips every light entry. Otherwise it removes each entry equal to the given one and
     * renumbers the rest.
     */
    override fun onRoutePreview(routeItemModel: RouteItemModel) {
        modified = true
        if (routeItemModel.getIndex() == lightIndex) {
            DialogHelper.showConfirmDialog(context!!,
                    "温馨提示",
                    "确定删除灯光指令吗？",
                    "取消", "确定", true,
                    DialogInterface.OnClickListener { dialog, which ->
                        routeModel!!.lightType = LineLightType.NO.type
                        stripLightInstructions(routeModel!!.instructionList)
                        pathFragment.setRoute(routeModel!!)
                        dialog.dismiss()
                    })
        } else {
            DialogHelper.showConfirmDialog(context!!,
                    "温馨提示",
                    "确定删除指令吗？",
                    "取消", "确定", true,
                    DialogInterface.OnClickListener { dialog, which ->
                        val filterList = routeModel?.instructionList?.filter { item ->
                            item == routeItemModel
                        }
                        filterList?.forEach { item ->
                            routeModel?.instructionList?.remove(item)
                            // Renumbers the non-light instructions 1, 2, 3… in list order. For
                            // example, deleting the instruction numbered 2 from 1,2,3 leaves 1,2.
                            // The renumbering and both redraws run once per removed match.
                            routeModel?.instructionList?.filter { item ->
                                item.getIndex() != lightIndex
                            }?.forEachIndexed { index, item ->
                                item.index = index + 1
                            }
                            pathFragment.refreshList()
                            mapFragment.setRoute(routeModel!!)
                        }
                        dialog.dismiss()
                    })
        }
    }

    private fun stripLightInstructions(instructionList: MutableList<RouteItemModel>?) {
        // Filtering first makes a separate list, so removing from instructionList does not modify
        // the list being iterated. A null list is a no-op.
        instructionList?.filter { item ->
            item.getIndex() == lightIndex
        }?.forEach { instructionList.remove(it) }
    }

    override fun onRouteEdit(routeItemModel: RouteItemModel) {
        // Recalibration needs a GPS fix and a cached position; without them a spoken warning is
        // given and the instruction is left unchanged.
        if (!GpsManager.getInstance().isGpsFixed || lastLocation == null) {
            VoiceUtils.playText(textReader, "当前GPS信号不稳定，无法保存位置点，请稍后再试")
            return
        }
        modified = true
        val distance = GpsManager.getInstance().getDistance(routeItemModel.getLatLng(), lastLocation!!)
        // When the instruction lies more than 100 units (as returned by getDistance) from the
        // current position, the user must confirm; closer points are moved at once.
        if (distance > 100) {
            DialogHelper.showConfirmDialog(context!!,
                    "温馨提示",
                    "当前位置与原指令所在位置点相差较远，确定要校准到当前位置吗？",
                    "取消", "确定", true,
                    DialogInterface.OnClickListener { dialog, which ->
                        applyLocation(routeItemModel)
                        dialog.dismiss()
                    })
        } else {
            applyLocation(routeItemModel)
        }
    }

    /**
     * Overwrites the instruction's coordinates with the last cached fix and redraws both panes;
     * the index and voice are kept.
     */
    private fun applyLocation(routeItemModel: RouteItemModel) {
        routeItemModel.latitude = lastLocation!!.latitude
        routeItemModel.longitude = lastLocation!!.longitude
        pathFragment.refreshList()
        mapFragment.setRoute(routeModel!!)
        VoiceUtils.playText(textReader, "校准成功")
    }

    override fun onRouteDelete(routeItemModel: RouteItemModel) {
        modified = true
        // For the light item this opens the light-voice activity on a snapshot of the route. Its
        // result reaches pathFragment through onActivityResult.
        if (routeItemModel.getIndex() == lightIndex) {
            AddLineLightVoiceActivity.start(CallalinConfig.getCurrentActivity(), UploadRouteModel.from(routeModel), true)
        } else {
            // For ordinary items a voice picker replaces the voice, title and icon in place; the
            // position and index stay the same.
            val dialog = EditVoiceDialogFragment.newInstance()
            dialog.setDialogData("指令顺序：${routeItemModel.getIndex()}",
                    voiceGridModel.itemModelList, object : VoiceItemPresenter.OnItemClickListener {
                override fun onItemClick(model: VoiceModel) {
                    routeItemModel.voiceId = model.voiceId
                    routeItemModel.title = model.title
                    routeItemModel.iconUrl = model.iconUrl
                    pathFragment.refreshList()
                    mapFragment.setRoute(routeModel!!)
                    VoiceUtils.playText(textReader, "替换成功")
                    dialog.dismiss()
                }
            })
            dialog.show2(activity!!)
        }
    }

    override fun onRouteSelected(routeItemModel: RouteItemModel?) {
        modified = true
        // The new index depends on whether the path pane has a light item. Without one, 3
        // instructions give index 4; with a light entry among 4 list entries, the index is also 4,
        // because the light entry takes a list slot without a number.
        val index = if (pathFragment.findLightItem() == null) {
            routeModel!!.instructionList.size + 1
        } else {
            routeModel!!.instructionList.size
        }
        if (routeItemModel != null) {
            // If the new item sits where the last one does, the last one is dropped and the new
            // item takes its number. For example, index 4 becomes 3 and the list stays at 3
            // entries.
            routeItemModel.index = if (dropDuplicateTail(routeItemModel)) index - 1 else index
            // This branch redraws only the path pane, not the map.
            routeModel!!.instructionList.add(routeItemModel)
            pathFragment.refreshList()
        } else {
            val dialog = EditVoiceDialogFragment.newInstance()
            // When no item is given, the user picks a voice and the new instruction is placed at
            // the current GPS position. The index shown and used was computed before the dialog
            // opened.
            dialog.setDialogData("指令顺序：${index}",
                    voiceGridModel.itemModelList, object : VoiceItemPresenter.OnItemClickListener {
                override fun onItemClick(model: VoiceModel) {
                    // The GPS state is checked at the moment of the pick rather than when the
                    // dialog opened.
                    if (GpsManager.getInstance().isGpsFixed && lastLocation != null) {
                        val currentModel = RouteItemModel()
                        currentModel.voiceId = model.voiceId
                        currentModel.title = model.title
                        currentModel.iconUrl = model.iconUrl
                        currentModel.latitude = lastLocation!!.latitude
                        currentModel.longitude = lastLocation!!.longitude
                        val i = if (dropDuplicateTail(currentModel)) index - 1 else index
                        currentModel.index = i
                        routeModel!!.instructionList.add(currentModel)
                        pathFragment.refreshList()
                        mapFragment.setRoute(routeModel!!)
                        dialog.dismiss()
                    } else {
                        VoiceUtils.playText(textReader, "当前GPS信号不稳定，无法保存位置点，请稍后再试")
                        dialog.dismiss()
                    }
                }
            })
            dialog.show2(activity!!)
        }
    }

    // 新指令与最后一条指令位置相同时移除最后一条
    private fun dropDuplicateTail(routeItemModel: RouteItemModel): Boolean {
        // An empty list never counts as a duplicate. Only the last instruction is compared, never
        // earlier ones.
        val get = routeModel!!.instructionList.lastOrNull() ?: return false
        val sameLocation = LocationUtils.isSameLocation(get.getLatLng(), routeItemModel.getLatLng())
        if (sameLocation) {
            routeModel!!.instructionList.removeAt(routeModel!!.instructionList.size - 1)
            return true
        } else {
            return false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All activity results are forwarded to the path pane, including those from the
        // light-voice activity started in onRouteDelete.
        pathFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onVoiceChanged(lightType: Int, voiceModel: VoiceModel?) {
        modified = true
        routeModel?.lightType = lightType
        // The display name is derived from the type. The voice fields change only when a voice is
        // given, so a null voiceModel keeps the previous light voice.
        routeModel?.lightTypeName = LineLightType.from(lightType).typeName
        voiceModel?.let {
            routeModel?.lightVoiceId = it.voiceId
            routeModel?.lightVoiceIconUrl = it.iconUrl
            routeModel?.lightVoiceTitle = it.title
        }
        pathFragment.setRoute(routeModel!!)
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_line_edit
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the text reader and unregisters the GPS listener added in onInflated, so no
        // callbacks reach the destroyed fragment.
        textReader.destroy()
        GpsManager.getInstance().removeLocationListener(locationListener)
    }

    companion object {
        val lineDataKey = "__extra_line_data__"
        val routeIdKey = "__extra_route_id__"
        /**
         * Instructions whose index equals this value are treated as the light instruction by every
         * filter and check in this class.
         */
        var lightIndex: Int = -1

        /**
         * Passes the route as JSON; onInflated parses it because no route id is set.
         */
        fun newInstanceWithLineData(lineData: String): LineEditFragment {
            val args = Bundle()
            args.putString(lineDataKey, lineData)
            val fragment = LineEditFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Passes only the id; the route is then fetched in onStartLoading.
         */
        fun newInstanceWithRouteId(routeId: Long): LineEditFragment {
            val args = Bundle()
            args.putLong(routeIdKey, routeId)
            val fragment = LineEditFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
