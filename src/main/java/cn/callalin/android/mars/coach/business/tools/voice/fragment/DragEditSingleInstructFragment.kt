/*
 * Shows the light-voice single instructions in a drag-to-reorder list and saves the new order to
 * the server. onStartLoading fetches the list in the background. If an item is of the dead-lock
 * type, it is removed from the list and kept aside, so it cannot be moved. Each swap the list asks
 * for is applied to the adapter's list in place. saveOrderedVoice puts the kept item back at the
 * front, sends all codes in order as one comma-separated string, then shows a toast and closes the
 * activity.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.adapter.DragSingleInstructAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.view.DragListView
import java.util.Collections

/**
 * 灯光语音单项指令拖拽编辑页
 */
class DragEditSingleInstructFragment : MarsNoneLoadFragment() {

    private lateinit var dragVoiceListView: DragListView
    private lateinit var dragVoiceAdapter: DragSingleInstructAdapter

    //保存时固定在首位的指令
    private var templateVoiceModel: LightVoiceItemModel? = null

    /**
     * Becomes true on the first swap the list asks for; nothing here sets it back to false.
     */
    private var dragging: Boolean = false

    private val dragListener = object : DragListView.SimpleAnimationDragItemListener() {

        override fun onPrepareDrag(downView: View?) {
        }

        override fun canStartDrag(downView: View?, downX: Int, downY: Int): Boolean {
            // A drag may start only when the touch is within the rightmost 70 dp of the list. For
            // example, with a list 1080 px wide at density 3, 70 dp is 210 px, so downX must be
            // greater than 870.
            return isInDeleteZone(downX)
        }

        override fun onCreateDragBitmap(downView: View?, bm: Bitmap?): Bitmap? {
            return bm
        }

        override fun shouldSwap(fromPosition: Int, toPosition: Int): Boolean {
            dragging = true
            // Every requested swap is accepted, because onItemMove always returns true.
            return this@DragEditSingleInstructFragment.onItemMove(fromPosition, toPosition)
        }
    }

    private fun loadVoiceData() {
        runInBackgroundFragment({
            SingleInstructionApi().fetchOriginSingleOrders()
        }, { data ->
            if (isFragmentActive(this) && data != null) {
                var templateVoiceIndex = -1
                // If several items match, the last one wins. Only that one is removed, and any
                // earlier matches stay in the draggable list.
                data.forEachIndexed { index, lightVoiceItemModel ->
                    if (VoiceUtils.isDeadLockType(lightVoiceItemModel.pattern)) {
                        templateVoiceIndex = index
                        templateVoiceModel = lightVoiceItemModel
                    }
                }
                if (templateVoiceIndex >= 0) {
                    data.removeAt(templateVoiceIndex)
                }
                dragVoiceAdapter.data = data
            }
        })
    }

    private fun isInDeleteZone(downX: Int): Boolean {
        return downX > dragVoiceListView.width - DensityUtils.dip2px(70f)
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_drag_edit_single_instruct
    }

    override fun onStartLoading() {
        loadVoiceData()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initView()
    }

    private fun initView() {
        dragVoiceListView = view?.findViewById<View>(R.id.listview_voice_items) as DragListView
        dragVoiceAdapter = DragSingleInstructAdapter()
        dragVoiceListView.adapter = dragVoiceAdapter
        dragVoiceListView.setDragItemListener(dragListener)
    }

    /**
     * Swaps the two entries in the adapter's own list and redraws it. Returning true tells
     * DragListView to go on with the swap.
     */
    fun onItemMove(from: Int, to: Int): Boolean {
        Collections.swap(dragVoiceAdapter.data, from, to)
        dragVoiceAdapter.notifyDataSetChanged()
        return true
    }

    /**
     * 保存指令单排序
     */
    fun saveOrderedVoice() {
        // Copies the list before the background work starts. Adding the kept item to the copy
        // leaves the adapter's list unchanged.
        val orderedVoices = dragVoiceAdapter.data?.toMutableList()
        runInBackgroundFragment({
            val voices = orderedVoices
            if (voices != null) {
                templateVoiceModel?.let { voices.add(0, it) }
                var codeList = ""
                voices.forEach {
                    // Each code is followed by a comma, including the last one. For example, a
                    // kept item T followed by A and B gives "T,A,B,".
                    codeList += "${it.code},"
                }
                VoiceApi().updateOrder(Subject.LIGHT_SINGLE_ORDER.voicePackageId, codeList)
            } else {
                null
            }
        }, {
            // The callback ignores the request's result and always shows the success toast before
            // finishing.
            ToastUtils.showToast("保存成功")
            activity?.finish()
        }, true, false)
    }

    fun isDragging() = dragging

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
