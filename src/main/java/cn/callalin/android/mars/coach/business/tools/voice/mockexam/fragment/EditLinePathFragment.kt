/*
 * Shows a route's instruction list in a list that cannot be pulled to refresh, and sends add,
 * select and update events to an OnLineEditListener that it shares with the adapter. It also shows
 * a GPS warning while the signal is lost. updateRoute stores the route and, for subject three,
 * either removes the light item (index -1) and shows the add-light button, or puts a newly built
 * light item at the head of the list. It then numbers the other items from 1 and passes the list
 * to the adapter. The GPS listener registered in onInflated is unregistered in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.LineLightType
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.EditLinePathAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.GpsStatusListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView
import org.jetbrains.anko.onClick

class EditLinePathFragment : BaseEditFragment() {

    /**
     * Created with the fragment, so setLineEditListener can be called before the view exists. The
     * adapter gets the same listener instance as the fragment.
     */
    private val adapter = EditLinePathAdapter()
    private var lineEditListener: OnLineEditListener? = null
    private lateinit var addLight: View
    private var routeModel: RouteModel? = null
    /**
     * Holds the exact instance that was registered, so onDestroyView can remove it from
     * GpsManager.
     */
    private var gpsStatusListener: GpsStatusListener? = null

    override fun getLayoutResId(): Int = R.layout.mars__fragment_edit_line_path

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        val listView = contentView.findViewById<View>(R.id.list_view) as PullToRefreshListView
        val gpsStatusTips = contentView.findViewById<View>(R.id.gps_status_bad_tips) as View
        // DISABLED mode turns off pulling, so the widget acts as a plain list.
        listView.mode = PullToRefreshBase.Mode.DISABLED
        listView.adapter = adapter
        val addView = contentView.findViewById<View>(R.id.add) as View
        // Passing null tells the listener that no existing item was picked, which the add button
        // uses to mean a new instruction.
        addView.onClick { lineEditListener?.onItemSelected(null) }
        addLight = contentView.findViewById(R.id.add_light)
        // Sends the current route, converted to an UploadRouteModel, to the light voice screen in
        // edit mode. activity!! throws if the fragment is detached when the button is clicked.
        addLight.onClick { AddLineLightVoiceActivity.startForEdit(activity!!, UploadRouteModel.from(routeModel), true) }
        // The also block saves the anonymous listener before it is registered, so it can be
        // removed later.
        GpsManager.getInstance().addGpsStatusListener(object : GpsStatusListener {
            override fun onGpsSignalLost() {
                gpsStatusTips.visibility = View.VISIBLE
            }

            override fun onGpsSignalFound() {
                gpsStatusTips.visibility = View.GONE
            }
        }.also { gpsStatusListener = it })
    }

    override fun onDestroyView() {
        gpsStatusListener?.let { GpsManager.getInstance().removeGpsStatusListener(it) }
        super.onDestroyView()
    }

    override fun onStartLoading() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 777: request code used when adding the line light voice
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            // The cast is to a non-null type, so the result must carry a route model extra. A
            // missing extra or null data makes the cast throw.
            val uploadRouteModel = data?.getSerializableExtra("__extra_route_model__") as UploadRouteModel
            var voiceModel: VoiceModel? = null
            // A voice model is read only for the hand light type. For every other type the
            // listener gets null.
            if (uploadRouteModel.lightType == LineLightType.HAND.type) {
                voiceModel = data?.getSerializableExtra("__extra_from_edit_mode__") as VoiceModel?
            }
            lineEditListener?.onModelUpdated(uploadRouteModel.lightType, voiceModel)
        }
    }

    fun setLineEditListener(lineEditListener: OnLineEditListener?) {
        adapter.listener = lineEditListener
        this.lineEditListener = lineEditListener
    }

    /**
     * Touches addLight, which is lateinit, so this must run after onInflated. The model's list is
     * changed in place, and the same list object is given to the adapter.
     */
    fun updateRoute(model: RouteModel) {
        this.routeModel = model
        if (SubjectManager.getCurrentSubject() == Subject.THREE) {
            val current = this.routeModel
            if (current != null && current.lightType == LineLightType.NO.type) {
                addLight.visibility = View.VISIBLE
                // Collecting first and removing afterwards avoids changing the list while the for
                // loop is still iterating over it.
                val iterator = mutableListOf<RouteItemModel>()
                for (item in model.getInstructionList()) {
                    if (item.index == -1) {
                        iterator.add(item)
                    }
                }
                for (item in iterator) {
                    model.getInstructionList().remove(item)
                }
            } else {
                addLight.visibility = View.GONE
                // Builds a new light item on each call. Its title comes from the voice title for
                // the hand type, or from the type name otherwise.
                val lightModel = RouteItemModel()
                lightModel.index = -1
                if (model.lightType == LineLightType.HAND.type) {
                    lightModel.title = model.lightVoiceTitle
                } else {
                    lightModel.title = model.lightTypeName
                }
                lightModel.iconUrl = model.lightVoiceIconUrl
                lightModel.voiceId = model.lightVoiceId
                // findLightItem reads routeModel, which was just set to model, so this checks the
                // list being edited.
                val existedItem = findLightItem()
                if (existedItem == null) {
                    model.getInstructionList().add(0, lightModel)
                } else {
                    // Expects the existing light item to be at position 0 and replaces it there,
                    // so the list keeps a single head entry.
                    model.getInstructionList().removeAt(0)
                    model.getInstructionList().add(0, lightModel)
                }
            }
        }

        // Number all items except the light item, starting at 1
        val iterator = mutableListOf<RouteItemModel>()
        for (item in model.getInstructionList()) {
            if (item.index != -1) {
                iterator.add(item)
            }
        }
        // For example, [light(-1), a(5), b(2)] becomes a=1 and b=2, while the light item keeps -1.
        var index = 0
        for (item in iterator) {
            item.index = ++index
        }

        adapter.setData(model.getInstructionList())
    }

    /** The light item is the one marked with index -1. */
    fun findLightItem(): RouteItemModel? {
        val filter = routeModel?.instructionList?.filter { it.index == -1 }
        // isEmpty() != false is true both when the filter result is empty and when routeModel is
        // null, so either case returns null.
        return if (filter?.isEmpty() != false) {
            null
        } else filter?.get(0)
    }

    /**
     * Redraws rows after the listener or a caller changes items in the shared list without calling
     * updateRoute.
     */
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    companion object {

        fun newInstance(): EditLinePathFragment {
            val arguments = Bundle()
            val fragment = EditLinePathFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
