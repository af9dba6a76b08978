/*
 * Shows and edits a route's voice broadcast items, kept in the RouteModel given to bindRouteModel
 * and listed through EditLinePathAdapter. For subject three, a light row marked with index -1 is
 * put at the head of the list or removed, depending on the light type. The other items are
 * renumbered from 1. Results with request code 777 are passed on as voice updates. A GPS listener
 * shows or hides a tip and is removed in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import ui.ViewClickBinder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.LineLightType
import cn.callalin.android.mars.coach.business.tools.voice.route.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.EditLinePathAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.GpsStatusListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView

/**
 * 编辑路线播报控制的Fragment
 */
class EditLinePathFragment() : BaseEditFragment() {
    companion object {
        fun newInstance(): EditLinePathFragment {
            val args = Bundle().apply {
            }
            val fragment = EditLinePathFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onInflated. bindRouteModel uses it for subject three, so call bindRouteModel only
     * after the view is inflated.
     */
    private lateinit var addLight: View

    private var routeModel: RouteModel? = null
    private var editListener: OnLineEditListener? = null
    private var gpsStatusListener: GpsStatusListener? = null
    private val adapter = EditLinePathAdapter()

    /**
     * 查找index为-1的播报项
     */
    fun findLightItem(): RouteItemModel? {
        // Returns the first item with index -1, or null when no route is bound or none matches. It
        // does not check where that item sits in the list.
        routeModel?.instructionList?.filter {
            it.index == -1
        }?.firstOrNull()?.let {
            return it
        }
        return null
    }

    /**
     * 刷新列表
     */
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_coach__fragment_route_voice_edit_mode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results with request code 777 are handled; any others are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            // 读取返回的路线模型,手动类型时再读取播报语音
            val uploadRouteModel = data?.getSerializableExtra("__extra_route_model__") as UploadRouteModel
            var lightVoiceContent: VoiceModel?
            if (uploadRouteModel.lightType == LineLightType.HAND.type) {
                lightVoiceContent = data?.getSerializableExtra("__extra_from_edit_mode__") as VoiceModel?
            } else {
                lightVoiceContent = null
            }
            editListener?.onVoiceUpdate(uploadRouteModel.lightType, lightVoiceContent)
        }
    }

    fun bindRouteModel(routeModel: RouteModel) {
        this.routeModel = routeModel
        // 判断课目类型
        var currentSubject = SubjectManager.loadSubject()
        // The light row logic runs only for subject three. For other subjects the list is just
        // renumbered.
        if (currentSubject === Subject.THREE) {
            //科三判断是否需要
            if (this.routeModel != null && this.routeModel!!.lightType == LineLightType.NO.type) {
                addLight.visibility = View.VISIBLE
                // 移除index为-1的项
                var removeList = routeModel.instructionList.filter {
                    it.index == -1
                }
                removeList.forEach {
                    routeModel.instructionList.remove(it)
                }
            } else {
                addLight.visibility = View.GONE
                // Otherwise build a light row from the route. Its title is the voice title for
                // HAND type and the light type name for other types.
                val lightItem = RouteItemModel().apply {
                    index = -1
                    this.title = if (routeModel.lightType == LineLightType.HAND.type) {
                        routeModel.lightVoiceTitle
                    } else {
                        routeModel.lightTypeName
                    }
                    this.iconUrl = routeModel.lightVoiceIconUrl
                    this.voiceId = routeModel.lightVoiceId
                }
                // An existing light item is assumed to be at position 0 and is replaced there.
                // Without one, the new row is inserted at the head.
                if (findLightItem() == null) {
                    routeModel.instructionList.add(0, lightItem)
                } else {
                    routeModel.instructionList.removeAt(0)
                    routeModel.instructionList.add(0, lightItem)
                }
            }
        }
        // Renumbers ordinary items 1..n in list order and skips the light row. For example,
        // indices [-1, 5, 9, 2] become [-1, 1, 2, 3].
        var sortForIndexList = ArrayList<RouteItemModel>()
        // 对routeModel.instructionList中的项重新编号
        routeModel.instructionList.forEach {
            if (it.index != -1) {
                sortForIndexList.add(it)
            }
        }
        sortForIndexList.forEachIndexed { index, lightItem ->
            lightItem.index = index + 1
        }
        // The adapter gets the route's own list, so in-place edits appear after refreshAdapter.
        adapter.setData(routeModel.instructionList)
    }

    fun setEditListener(editListener: OnLineEditListener?) {
        // Sent to the adapter for rows created later, and kept here for the divider click and
        // onActivityResult.
        adapter.setEditListener(editListener)
        this.editListener = editListener
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        val listView = contentView.findViewById<View>(R.id.list_view) as PullToRefreshListView
        val layoutTipsGps = contentView.findViewById<View>(R.id.layout_tips_gps) as View
        listView.mode = PullToRefreshBase.Mode.DISABLED
        listView.setAdapter(adapter)
        val divider = contentView.findViewById<View>(R.id.divider) as View
        ViewClickBinder.onClick(divider) {
            editListener?.onFocus(null)
        }
        addLight = contentView.findViewById<View>(R.id.add_light)
        ViewClickBinder.onClick(addLight) {
            //添加手动路况播报界面
            val model = UploadRouteModel.from(this@EditLinePathFragment.routeModel)
            AddLineLightVoiceActivity.start(this@EditLinePathFragment.activity!!, model, true)
        }
        // Hides the GPS tip while GPS is on and shows it while GPS is off. The listener is saved
        // in gpsStatusListener so it can be removed later.
        GpsManager.addGpsStatusListener(object : GpsStatusListener {
            override fun onGpsEnabled() {
                layoutTipsGps.visibility = View.GONE
            }

            override fun onGpsDisabled() {
                layoutTipsGps.visibility = View.VISIBLE
            }
        }.also { gpsStatusListener = it })
    }

    override fun onDestroyView() {
        // Removed before super tears down the view, so the listener no longer touches
        // layoutTipsGps in a destroyed layout.
        gpsStatusListener?.let { GpsManager.removeGpsStatusListener(it) }
        super.onDestroyView()
    }

    /**
     * Nothing is loaded here; the list is filled through bindRouteModel.
     */
    override fun onStartLoading() {
    }
}
