/*
 * Lets the user pick a light type from a row of checkbox items and, for the hand type, a voice
 * from a two-column grid of built-in voices, writing both choices into the route model passed in
 * the arguments. onInflated must run first: it reads the route model and edit flag, wires the
 * click handlers and sets each row's checkbox from the model. onStartLoading then fetches voices
 * in the background and fills the adapter. The current voice choice lives in
 * SimpleLightItemPresenter's static selected id, which is set before each notifyDataSetChanged.
 * Saving either returns the model and chosen voice as an activity result (edit mode) or opens
 * AddLineOrderActivity, and finishes the activity in both cases.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MiscUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.refactor.business.voice.mockexam.LineLightType
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.AddLineOrderActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.adapter.SimpleLightItemAdapter
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.LineCacheApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.SimpleLightItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel

import java.io.Serializable

import base.BaseFragment

import org.jetbrains.anko.onClick

class AddLineLightVoiceFragment : BaseFragment() {

    private lateinit var recycleView: RecyclerView

    /**
     * The checked box of the chosen row; it is unchecked before another row's box is checked, so
     * at most one row stays checked.
     */
    private var selectedCheckBox: CheckBox? = null
    private var routeModel: UploadRouteModel? = null
    /**
     * Sent back as a result extra only in edit mode.
     */
    private var selectedVoice: VoiceModel? = null
    private val adapter = SimpleLightItemAdapter()
    private var fromEditMode = false

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_add_light_voice
    }

    override fun onStartLoading() {
        runInBackground(this,
            { LineCacheApi().listBuiltInVoices(300) },
            { list: List<VoiceModel>? ->
                if (!CollectionUtils.isNotEmpty(list)) return@runInBackground
                // An id of 0 means no voice is chosen yet, so the first voice becomes the default.
                // For example, with voices [id 5, id 9] and no choice, both the presenter and the
                // route model get 5.
                if (SimpleLightItemPresenter.getSelectedId() == 0L) {
                    SimpleLightItemPresenter.setSelectedId(list!![0].voiceId)
                    selectedVoice = list[0]
                    routeModel!!.lightVoiceId = list[0].voiceId
                }
                adapter.setData(list)
            }
        )
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // The cast fails if the route model argument is missing; newInstance always supplies it.
        routeModel = arguments?.getSerializable(PickLineMapFragment.getRouteModelKey()) as UploadRouteModel
        fromEditMode = arguments?.getBoolean(EDIT_MODE_EXTRA_KEY, false)!!
        // Seeds the shared selection from the model so that an existing voice shows as chosen.
        SimpleLightItemPresenter.setSelectedId(routeModel!!.lightVoiceId)
        (view.findViewById(R.id.save) as View).onClick {
            if (fromEditMode) {
                val intent = Intent().apply {
                    putExtra(PickLineMapFragment.getRouteModelKey(), routeModel as Serializable?)
                    putExtra(EDIT_MODE_EXTRA_KEY_ALT, selectedVoice as Serializable?)
                }
                activity?.setResult(Activity.RESULT_OK, intent)
            } else {
                // Outside edit mode the flow continues to the order screen with the updated route
                // model.
                AddLineOrderActivity.start(context!!, routeModel!!)
            }
            activity?.finish()
        }
        recycleView = view.findViewById(R.id.voice_grid) as RecyclerView
        recycleView.layoutManager = GridLayoutManager(context, 2)
        recycleView.adapter = adapter

        // The voice grid only matters for the hand light type.
        if (routeModel!!.lightType== LineLightType.HAND.type)
            recycleView.visibility = View.VISIBLE

        (view.findViewById(R.id.item_layout) as LinearLayout).run {
            (0 until childCount)
                    .filter { getChildAt(it) is RelativeLayout }
                    .forEach {
                        // Checks the tapped row's box, stores its type in the model and shows the
                        // grid only for the hand type.
                        getChildAt(it).onClick {
                            selectedCheckBox?.let { c -> c.isChecked = false }
                            selectedCheckBox = findFirstCheckBox(it as ViewGroup)
                            selectedCheckBox?.let { c -> c.isChecked = true }
                            // The checkbox tag holds the type as text; a tag that does not parse
                            // gives 0.
                            routeModel!!.lightType = MiscUtils.parseInt(selectedCheckBox?.tag as String, 0)

                            if (routeModel!!.lightType==LineLightType.HAND.type)
                                recycleView.visibility = View.VISIBLE
                            else recycleView.visibility = View.INVISIBLE

                        }
                        // The child index is compared with the light type, so each row's position
                        // in item_layout must equal its type value. For example, lightType 2
                        // checks the box in child 2. The index counts every child, not only
                        // RelativeLayouts.
                        if (it == routeModel!!.lightType) {
                            selectedCheckBox = findFirstCheckBox(getChildAt(it) as ViewGroup)
                            selectedCheckBox?.let { c -> c.isChecked = true }

                            if (it==LineLightType.HAND.type) {
                                SimpleLightItemPresenter.setSelectedId(routeModel!!.lightVoiceId)
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            val checkBox = findFirstCheckBox(getChildAt(it) as ViewGroup)
                            checkBox?.let { c -> c.isChecked = false }
                        }

                        if (!(it==LineLightType.HAND.type)){
                            SimpleLightItemPresenter.setSelectedId(0)
                        }
                    }
        }

        adapter.setLightItemClickListener(object : SimpleLightItemPresenter.OnLightItemClickListener {
            override fun onLightItemClick(model: VoiceModel) {
                // selectedVoice is only read in edit mode, so it is only tracked there.
                if (fromEditMode) selectedVoice = model
                routeModel!!.lightVoiceId = model.voiceId
                SimpleLightItemPresenter.setSelectedId(model.voiceId)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Searches direct children only and returns null when the group has no CheckBox child.
     */
    private fun findFirstCheckBox(group: ViewGroup) =
            (0 until group.childCount)
                    .filter { group.getChildAt(it) is CheckBox }
                    .map { group.getChildAt(it) as CheckBox }
                    .firstOrNull()

    companion object {

        private val EDIT_MODE_EXTRA_KEY = "__extra_from_edit_mode__"
        private val EDIT_MODE_EXTRA_KEY_ALT = "__extra_from_edit_mode__"

        // fromEditMode defaults to false, which leads to the order screen on save.
        fun newInstance(routeModel: UploadRouteModel, fromEditMode: Boolean = false): AddLineLightVoiceFragment {
            return AddLineLightVoiceFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PickLineMapFragment.getRouteModelKey(), routeModel as Serializable)
                    putBoolean(EDIT_MODE_EXTRA_KEY, fromEditMode)
                }
            }
        }

        // Lets callers read the same keys used for the arguments and the result intent.
        fun getEDIT_MODE_EXTRA_KEY() = EDIT_MODE_EXTRA_KEY

        fun getEDIT_MODE_EXTRA_KEY_ALT() = EDIT_MODE_EXTRA_KEY_ALT
    }
}
