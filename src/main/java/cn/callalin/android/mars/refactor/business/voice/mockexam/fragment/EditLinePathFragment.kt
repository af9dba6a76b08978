/*
 * Lists a route's instructions for editing and, for subject THREE, manages an extra light-voice
 * entry at the head of that list. setRoute stores the route and then inserts, replaces or removes
 * the light entry according to the route's lightType. It renumbers the other items and hands the
 * list to the adapter. The listener passed to setListener is shared with the adapter and receives
 * add, light-voice and voice-change events. A successful light-voice result is reported back
 * through that listener, and a GPS status listener toggles a tips view.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.LineLightType
import cn.callalin.android.mars.refactor.business.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.adapter.EditLinePathAdapter
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.GpsStatusListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView
import org.jetbrains.anko.onClick

class EditLinePathFragment : BaseEditFragment() {
    private lateinit var addLight: View
    /**
     * Set through setListener and null until then; every call made on it is skipped while it is
     * null.
     */
    private var listener: OnLineEditListener? = null
    private var routeModel: RouteModel? = null
    private val adapter = EditLinePathAdapter()

    override fun getLayoutResId() = R.layout.mars__fragment_edit_line_path

    override fun onStartLoading() {
        
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        val listView = contentView.findViewById(R.id.list_view) as PullToRefreshListView
        val tipsView = contentView.findViewById(R.id.gps_status_bad_tips) as View
        // Pull-to-refresh is switched off, so the widget serves only as a list.
        listView.mode = PullToRefreshBase.Mode.DISABLED
        listView.setAdapter(adapter)

        (contentView.findViewById(R.id.add) as View).onClick {
            listener?.onRouteSelected(null)
        }

        addLight = contentView.findViewById(R.id.add_light)
        // Needs the fragment to be attached, since activity is forced non-null here.
        addLight.onClick {
            // 添加车灯语音
            AddLineLightVoiceActivity.from(activity!!, UploadRouteModel.from(routeModel), true)
        }

        // A new listener is registered on the GpsManager singleton each time onInflated runs. It
        // shows tipsView once GPS starts and hides it once GPS stops.
        GpsManager.getInstance().addGpsStatusListener(object : GpsStatusListener {
            override fun onGpsStarted() {
                tipsView.visibility = View.VISIBLE
            }

            override fun onGpsStopped() {
                tipsView.visibility = View.GONE
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result carrying the light-voice request code is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == AddLineLightVoiceActivity.getReqCode()) {
            val uploadRouteModel = data?.getSerializableExtra(PickLineMapFragment.resultKey) as UploadRouteModel
            uploadRouteModel?.let {
                // A voice model is read only for the HAND light type; every other type is reported
                // with a null voice.
                val voiceModel = if (it.lightType == LineLightType.HAND.getType()) {
                    data!!.getSerializableExtra(AddLineLightVoiceFragment.resultKey) as VoiceModel?
                } else null
                listener?.onVoiceChanged(it.lightType, voiceModel)
            }
        }
    }

    fun setListener(listener: OnLineEditListener?) {
        // The adapter gets the same listener, so item events from the list and the fragment's own
        // events reach one place.
        adapter.setLineEditListener(listener)
        this.listener = listener
    }

    fun setRoute(routeModel: RouteModel) {
        // Stored before findLightItem runs below, since that method reads this field.
        this.routeModel = routeModel

        // The light entry is managed only for subject THREE. addLight is lateinit and assigned in
        // onInflated, so this branch needs the view inflated first.
        if (SubjectManager.getInstance().getCurrentSubject() == Subject.THREE) {
            // When lightType is NO, the add-light button is shown and any light entry is stripped
            // from the list.
            if (this.routeModel != null && this.routeModel!!.lightType == LineLightType.NO.getType()) {
                // 无车灯语音
                addLight.visibility = View.VISIBLE
                // 移除
                val items = routeModel.instructionList
                // filter builds a new list, so removing from instructionList inside forEach does
                // not disturb the iteration.
                items.filter { it.index == LineEditFragment.getLightIndex() }
                        .forEach { routeModel.instructionList.remove(it) }
            } else {
                addLight.visibility = View.GONE
                // 设置车灯语音的序号, 并添加到头
                val item = RouteItemModel()
                item.index = LineEditFragment.getLightIndex()
                item.title = if (routeModel.lightType == LineLightType.HAND.getType())
                    routeModel.lightVoiceTitle else routeModel.lightTypeName
                item.iconUrl = routeModel.lightVoiceIconUrl
                item.voiceId = routeModel.lightVoiceId

                // When a light entry already exists, it is taken to be the head entry, so the head
                // is replaced rather than a second light entry being added.
                if (findLightItem() == null) {
                    routeModel.instructionList.add(0, item)
                } else {
                    // 移除原来的车灯语音, 添加现在的车灯语音
                    routeModel.instructionList.removeAt(0)
                    routeModel.instructionList.add(0, item)
                }
            }
        }

        // 重新调整序号: 除开"车灯语音"
        routeModel.instructionList.filter { item ->
            item.index != LineEditFragment.getLightIndex()
        }.forEachIndexed { index, routeItemModel ->
            routeItemModel.index = (index + 1)
        }

        // By this point, non-light items are renumbered from 1 in list order, while the light
        // entry keeps getLightIndex(). For example, light, x (index 5), y (index 7) becomes light,
        // x 1, y 2.
        adapter.setData(routeModel.instructionList)
    }

    fun findLightItem(): RouteItemModel? {
        // Returns the first item whose index equals getLightIndex(), or null when there is no such
        // item or no route has been set. The return inside forEach exits the whole function.
        val instructionList = routeModel?.instructionList
        instructionList
                ?.filter { it.index == LineEditFragment.getLightIndex() }
                ?.forEach { return it }
        return null
    }

    fun refreshList() {
        // Redraws the rows after items have been changed in place without a new setData call.
        adapter.notifyDataSetChanged()
    }

    companion object {
        fun newInstance() : EditLinePathFragment{
            val bundle = Bundle()
            val fragment = EditLinePathFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
