/*
 * Shows one subject's voices in a drag-to-reorder list and uploads the new order. After the
 * content view is created, the list and adapter are set up and the subject id is read. Loading
 * then fills the adapter from a background fetch. Drag swaps mark the order as changed, which
 * callers can check through isOrderChanged before calling saveOrder.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.adapter.DragVoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.view.DragListView

class DragEditVoiceFragment : MarsNoneLoadFragment() {
    private lateinit var dragVoiceAdapter: DragVoiceAdapter
    private lateinit var dragVoiceListView: DragListView

    private var subjectId: Int = Subject.TWO.voicePackageId
    /**
     * Set by every swap request, even one the adapter rejects, and never cleared, so dragging
     * items back to their old places still counts as a change.
     */
    private var orderChanged: Boolean = false

    private var viewCache: HashMap<Int, View?>? = null

    override fun getContentLayout(): Int = R.layout.fragment_drag_edit_voice

    override fun onContentViewCreated(contentView: View, bundle: Bundle?) {
        super.onContentViewCreated(contentView, bundle)

        initView()
        readSubjectFromArguments()
    }

    private fun initView() {
        dragVoiceListView = view?.findViewById<View>(R.id.drag_voice_list_view) as DragListView
        dragVoiceAdapter = DragVoiceAdapter()
        dragVoiceListView.adapter = dragVoiceAdapter
        dragVoiceListView.setDragItemListener(dragListener)
    }

    private fun readSubjectFromArguments() {
        val intentArguments = arguments
        if (intentArguments != null) {
            // If arguments exist but lack this key, the default subject is kept.
            subjectId = intentArguments.getInt("__extra_subject_id_", subjectId)
        }
    }

    override fun onStartLoading() {
        loadVoiceData()
    }

    private fun loadVoiceData() {
        runInBackgroundFragment({
            VoiceApi().getVoiceList(subjectId)
        }, { data ->
            if (!isFragmentActive(this)) return@runInBackgroundFragment

            // A null result keeps whatever list the adapter already holds.
            if (data != null) {
                dragVoiceAdapter.data = data
            }
        })
    }

    fun isOrderChanged(): Boolean = orderChanged

    fun saveOrder() {
        runInBackgroundFragment({
            // Voice ids in their current order, each followed by a comma
            val builder = StringBuilder()
            // Null data sends an empty string; ids 3 then 7 produce "3,7," with a trailing comma.
            for (voiceModel in dragVoiceAdapter.data ?: emptyList<VoiceModel>()) {
                builder.append(voiceModel.voiceId).append(",")
            }

            VoiceApi().updateOrder(subjectId, builder.toString())
        }, {
            ToastUtils.showToast("保存成功")
            activity?.finish()
        }, true, false)
    }

    private val dragListener = object : DragListView.SimpleAnimationDragItemListener() {
        override fun onPrepareDrag(view: View?) {}

        override fun onCreateDragBitmap(view: View?, categoryBitmap: Bitmap?): Bitmap? = categoryBitmap

        // The touch x decides whether a drag may begin, so items can't be picked up by touching
        // elsewhere in the row.
        override fun canStartDrag(view: View?, x: Int, y: Int): Boolean = isInEdgeZone(x)

        override fun shouldSwap(fromPosition: Int, targetPosition: Int): Boolean {
            orderChanged = true
            return dragVoiceAdapter.swapItems(fromPosition, targetPosition)
        }
    }

    // Dragging may only start within the rightmost 70dp of the list
    private fun isInEdgeZone(x: Int): Boolean {
        // With a 1080px wide list at density 3, 70dp is 210px, so a drag starts only when x is
        // above 870.
        return x > dragVoiceListView.width - DensityUtils.dip2px(70f)
    }

    /**
     * The cache is created on first use; an id that finds no view stores null, so it is searched
     * again on each later call.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var view: View? = viewCache?.get(id)
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache?.put(id, view)
        }

        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Views cached from the destroyed hierarchy are dropped so a later view lookup searches
        // the new view.
        clearViewCache()
    }
}
